// Stand-in for the Cocos2d-x engine's helper: only the listener the game's Java code is handed.
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public interface Cocos2dxHelperListener {
        void runOnGLThread(Runnable runnable);

        void runOnUiThread(Runnable runnable);
    }
}
