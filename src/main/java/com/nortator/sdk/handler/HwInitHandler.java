/*
 * Receives the SDK init result for a Cocos2dxActivity. When rtnCode is 0 it starts an update
 * check, and any other code is only logged.
 */
package com.nortator.sdk.handler;

import android.util.Log;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.model.Result;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HwInitHandler extends HwBaseGameEventHandler {
    private Cocos2dxActivity thisActivity = null;
    public HwInitHandler(Cocos2dxActivity activity)
    {
        this.thisActivity = activity;
    }

    @Override
    public void onResult(Result result) {
        Log.i("ghome", "华为初始化结果：" + result.toString());
        if(0 == result.rtnCode)
        {
            // The anonymous handler only logs the update result and inherits getGameSign from the
            // base class.
            GameServiceSDK.checkUpdate(thisActivity,new  HwBaseGameEventHandler() {
                @Override
                public void onResult(Result result) {
                    Log.i("ghome", "华为检查更新结果：" + result.toString());
                }
            });
        }
    }
}
