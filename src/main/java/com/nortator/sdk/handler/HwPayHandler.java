/*
 * Calls ChannelSdkUtil.onPayComplete on the Cocos GL thread only when a payment succeeds; every
 * other outcome sends nothing back to the game.
 */
package com.nortator.sdk.handler;

import com.nortator.sdk.ChannelSdkUtil;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.model.Result;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HwPayHandler extends  HwBaseGameEventHandler {
    private Cocos2dxActivity thisActivity = null;

    public  HwPayHandler(Cocos2dxActivity activity)
    {
        this.thisActivity = activity;
    }

    @Override
    public void onResult(Result result)
    {
        System.out.println("华为支付结果：" + result.toString());
        if (0 == result.rtnCode)
        {
            // The cast relies on a zero rtnCode carrying a PayResult. Success also requires the
            // result map's returnCode to be "0" and errMsg to be "success".
            PayResult payResult = (PayResult)result;
            // 支付结果信息
            Map<String, String> payResp = payResult.getResultMap();
            String returnCode = payResp.get("returnCode");   // 支付结果返回码
            String errMsg = payResp.get("errMsg");           // 支付结果信息
            if(returnCode.equals("0") && errMsg.equals("success") ){
                // Posted with runOnGLThread so the callback runs on the game's GL thread rather
                // than the SDK's calling thread.
                thisActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ChannelSdkUtil.onPayComplete();
                    }
                });
            }
        }
    }
}
