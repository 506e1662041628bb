// Stand-in for the Cocos2d-x engine's activity: no GL view; the GL thread is the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
