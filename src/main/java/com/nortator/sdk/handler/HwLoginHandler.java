/*
 * Turns a login result into ChannelSdkUtil calls. Failure and authenticated success are posted to
 * the Cocos GL thread with runOnGLThread, while a change flag starts another login right away on
 * the calling thread.
 */
package com.nortator.sdk.handler;

import android.util.Log;

import com.nortator.sdk.ChannelSdkUtil;
import com.huawei.gameservice.sdk.model.Result;
import com.huawei.gameservice.sdk.model.UserResult;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HwLoginHandler extends HwBaseGameEventHandler {
    private Cocos2dxActivity thisActivity = null;

    public  HwLoginHandler(Cocos2dxActivity activity)
    {
        this.thisActivity = activity;
    }

    @Override
    public void onResult(Result result)
    {
        System.out.println("华为登录结果：" + result.toString());
        // Any non-zero rtnCode counts as failure; the result is cast only on the success path, the
        // only one that reads UserResult fields.
        if (result.rtnCode != 0) {
            Log.i("ghome", "login failed:" + result.toString());
            thisActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    ChannelSdkUtil.onLoginError("登陆失败！");
                }
            });
            return;
        } else {
            UserResult userResult = (UserResult)result;
            // isAuth and isChange are null-checked before being unboxed for the comparison with 1.
            // isAuth wins when both are 1, and when neither is set the result is only logged.
            if (userResult.isAuth != null && userResult.isAuth == 1) {
                // Copied into locals so the anonymous Runnable can capture them.
                String playerId =userResult.playerId;
                String ts=userResult.ts;
                String gameAuthSign=userResult.gameAuthSign;
                thisActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ChannelSdkUtil.onLoginComplete(playerId,ts,gameAuthSign);
                    }
                });
            } else if (userResult.isChange != null && userResult.isChange == 1) {
                Log.i("ghome", "--------1");
                ChannelSdkUtil.doSdkLogin();
            } else {
                Log.i("ghome", "--------2");
            }

            return;
        }
    }
}
