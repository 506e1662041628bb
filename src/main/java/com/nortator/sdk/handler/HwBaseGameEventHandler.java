/*
 * Gives every subclass the same getGameSign: it signs the UTF-8 bytes of appId, cpId and ts joined
 * together with RSAUtil.sha256WithRsa under GlobalParam.BUOY_SECRET. It returns null if encoding
 * or signing throws.
 */
package com.nortator.sdk.handler;

import com.nortator.sdk.GlobalParam;
import com.nortator.sdk.RSAUtil;
import com.huawei.gameservice.sdk.control.GameEventHandler;

public abstract class HwBaseGameEventHandler implements  GameEventHandler{
    @Override
    public String getGameSign(String appId, String cpId, String ts) {
        String gameSign = null;
        try {
            gameSign = RSAUtil.sha256WithRsa((appId + cpId + ts).getBytes("UTF-8"), GlobalParam.BUOY_SECRET);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gameSign;
    }

}
