/*
 * Starts AppActivity and runs what its start posted to the main looper. It then checks that the
 * init and update-check results were logged under tag "ghome" and that the ad SDK flag is set.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * A prefix match, so a logged result may carry more text after these words; gives true on the
     * first such message.
     */
    public static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsGameServiceAndAds() {
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("ghome", "华为初始化结果"));
        assertTrue(logged("ghome", "华为检查更新结果"));
        assertTrue(AppActivity.getAdSDKInit());
    }
}
