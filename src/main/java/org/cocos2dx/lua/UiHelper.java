/*
 * Tells whether an activity's current configuration is landscape; any other orientation value
 * counts as not landscape.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.res.Configuration;

public class UiHelper {

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
