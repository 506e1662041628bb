/*
 * Writes debug, info and error logs under one fixed tag. It also turns HMS objects into one-line
 * key=value strings for those logs: API errors, update intents, signed-in accounts, players and
 * extra player info. The format methods call getters on their argument and do not check it for
 * null.
 */
package com.nortator.games.sdk.channel.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * 华为渠道日志
 */
public class HwLog {

    /**
     * Shared by all three log methods, so the channel's lines can be filtered by this one tag, as
     * ChannelStart does.
     */
    private static final String TAG = "DL_HW_CHANNEL";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static String formatApiException(ApiException e) {
        return "statusCode=" + e.getStatusCode() + ", message=" + e.getMessage();
    }

    /**
     * Lists every extra as key=value inside braces, or gives "{}" when the intent has no extras.
     */
    public static String formatAppUpdateIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder sb = new StringBuilder("{");
        if (extras != null) {
            for (String key : extras.keySet()) {
                // The separator is added only once something follows the opening brace, because
                // the length then exceeds 1. Extras a=1 and b=2 give "{a=1, b=2}".
                sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(extras.get(key));
            }
        }
        return sb.append('}').toString();
    }

    public static String formatAuthAccount(AuthAccount account) {
        return "openId=" + account.getOpenId() + ", displayName=" + account.getDisplayName();
    }

    public static String formatPlayer(Player player) {
        return "playerId=" + player.getPlayerId() + ", openId=" + player.getOpenId()
                + ", level=" + player.getLevel() + ", signTs=" + player.getSignTs();
    }

    public static String formatPlayerExtraInfo(PlayerExtraInfo info) {
        return "isRealName=" + info.getIsRealName() + ", isAdult=" + info.getIsAdult();
    }
}
