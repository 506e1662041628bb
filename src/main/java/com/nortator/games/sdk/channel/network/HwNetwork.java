/*
 * Submits a Huawei player's signed login data to the game backend and routes the answer.
 * requestLogin shows a loader, builds encoded headers and the /sdk/huawei/login URL, and posts the
 * player signature fields together with app, device, OAID and attribution values. A success
 * response goes to AccountNetwork with the caller's bundle and callback, a failure goes straight
 * to the callback, and onFinish hides the loader. The OAID and channel info come from HwUtils
 * caches, so they carry real values only if HwUtils.setOAID and initTrackId ran earlier.
 */
package com.nortator.games.sdk.channel.network;

import android.app.Activity;
import android.os.Bundle;

import com.nortator.games.sdk.account.interfaces.OnRequestCallback;
import com.nortator.games.sdk.account.network.AccountNetwork;
import com.nortator.games.sdk.account.utils.BiUtils;
import com.nortator.games.sdk.channel.HwConstants;
import com.nortator.games.sdk.channel.utils.HwUtils;
import com.nortator.games.sdk.core.DLCore;
import com.nortator.games.sdk.core.core.PlatformSdk;
import com.nortator.games.sdk.core.network.HttpOption;
import com.nortator.games.sdk.core.network.HttpRequest;
import com.nortator.games.sdk.core.network.HttpRequestCallback;
import com.nortator.games.sdk.core.network.HttpUtils;
import com.huawei.hms.jos.games.player.Player;

import java.util.HashMap;
import java.util.Map;

/**
 * 华为网络访问
 */

public class HwNetwork {
    /**
     * 请求登录,将华为玩家信息提交到服务端
     *
     * @param activity 当前Activity
     * @param player   用户信息
     * @param bundle   Bundle
     * @param callback 回调
     */
    public static void requestLogin(final Activity activity, Player player, final Bundle bundle, final OnRequestCallback callback) {

        // Paired with dismissLoading in onFinish below.
        PlatformSdk.showLoading(activity);

        final String appInfo = BiUtils.getInstance().getJson();

        Map<String, Object> headers = HttpUtils.setEncodeHeaders("deviceid", "device_id");
        final String url = HttpRequest.getInstance().getBaseUrl() + "/sdk/huawei/login";

        HttpOption options = new HttpOption.Builder()
                .setUrl(url)
                .setHeaders(headers)
                .build();

        HashMap<String, Object> params = new HashMap<>();
        params.put("ts", player.getSignTs());
        params.put("playerid", player.getPlayerId());
        // The level is sent as a string, while the other player fields go as their getters return
        // them.
        params.put("playerlevel", String.valueOf(player.getLevel()));
        params.put("playerssign", player.getPlayerSign());
        params.put("openid", player.getOpenId());
        params.put("openidsign", player.getOpenIdSign());
        params.put("accesstoken", player.getAccessToken());
        params.put("appid", DLCore.config().getConfigStringValue(HwConstants.APP_ID));
        params.put("cpid", DLCore.config().getConfigStringValue(HwConstants.CP_ID));
        params.put("deviceid", PlatformSdk.config().deviceId());
        params.put("gameid", PlatformSdk.config().gameId());
        // Reads the persisted OAID, or the in-memory value from HwUtils.setOAID when none is
        // stored; that value is empty before setOAID has set it.
        params.put("oaid", HwUtils.getOAID(activity.getApplicationContext()));
        // The attribution JSONObject filled by HwUtils.initTrackId; it stays empty if that has not
        // run or its query failed.
        params.put("channelinfo", HwUtils.getTrackId());
        params.put("appinfo", appInfo);

        HttpRequest.getInstance().request(options, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw response is not parsed here; AccountNetwork turns it into the login
                // result and drives the callback.
                AccountNetwork.getInstance().channelCreateLoginResult(activity, response, bundle, callback);
            }

            @Override
            public void onFailed(int code, String reason) {
                // The callback may be null, and failures are then dropped.
                if (callback != null) {
                    callback.onRequestFailed(code, reason);
                }
            }

            @Override
            public void onFinish() {
                PlatformSdk.dismissLoading();
            }
        });
    }

}
