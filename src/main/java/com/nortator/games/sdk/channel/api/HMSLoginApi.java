/*
 * Drives an HMS game login through chained asynchronous steps. login opens the account sign-in
 * screen with LOGIN_REQUEST_CODE, and onActivityResult parses the returned intent. A successful
 * sign-in fetches the game Player, then the player's real-name and adult status is queried and
 * sent with the player to the server through HwNetwork. The host must pass the sign-in result to
 * onActivityResult, since nothing else continues the chain. Each path ends in onFailure with a
 * message or, after server verification, onSuccess with the token from the response bundle. The
 * activity and callback are static and replaced on each login call, so results go to the latest
 * callback.
 */
package com.nortator.games.sdk.channel.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nortator.games.sdk.account.config.AccConfig;
import com.nortator.games.sdk.account.interfaces.OnRequestCallback;
import com.nortator.games.sdk.channel.HwConstants;
import com.nortator.games.sdk.channel.callback.OnHwLoginCallback;
import com.nortator.games.sdk.channel.network.HwNetwork;
import com.nortator.games.sdk.channel.utils.HwLog;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class HMSLoginApi {

    /**
     * Static fields shared by all instances; later steps use whatever the most recent login call
     * stored.
     */
    private static Activity mActivity = null;
    private static OnHwLoginCallback loginCallback = null;

    public HMSLoginApi(Activity activity) {
        mActivity = activity;
    }

    /**
     * 拉起登录页
     * 
     * @param activity
     *            当前Activity
     * @param callback
     *            登录回调
     */
    public void login(Activity activity, OnHwLoginCallback callback) {
        // Stored before launching sign-in because onActivityResult and the later async steps read
        // these fields instead of taking parameters.
        mActivity = activity;
        loginCallback = callback;
        AccountAuthParams authParams = new AccountAuthParamsHelper(
                AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        AccountAuthService service = AccountAuthManager.getService(activity, authParams);
        Intent intent = service.getSignInIntent();
        activity.startActivityForResult(intent, HwConstants.LOGIN_REQUEST_CODE);
    }

    /**
     * 处理登录回调
     */
    public void onActivityResult(Intent data) {
        // With no prior login call there is no callback to report to, so only the auto-login flag
        // is cleared and the result is dropped.
        if (mActivity == null || loginCallback == null) {
            AccConfig.channelAutoLogin = false;
            HwLog.e("Activity或callback为空,登录失败");
            return;
        }
        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
        // A null parse result and an unsuccessful task both reach the caller as the same failure
        // message.
        if (authAccountTask == null) {
            HwLog.e("获取华为登录信息为空,登录失败");
            loginCallback.onFailure("华为账号登录失败");
            return;
        }

        if (authAccountTask.isSuccessful()) {
            AuthAccount account = authAccountTask.getResult();
            HwLog.d("华为账号登录成功：" + HwLog.formatAuthAccount(account));
            // The AuthAccount is only logged; the next step identifies the user through the
            // Players client instead.
            getLoginResult();
        } else {
            Exception exception = authAccountTask.getException();
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                HwLog.e("华为账号登录失败：" + HwLog.formatApiException(apiException));
            }
            loginCallback.onFailure("华为账号登录失败");
        }
    }

    /**
     * 登录成功后获取Player实例
     */
    private void getLoginResult() {
        // Uses the activity stored by the latest login call, not one passed in.
        Task<Player> task = Games.getPlayersClient(mActivity).getGamePlayer(true);
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                if (player != null) {
                    HwLog.d("登录成功：" + HwLog.formatPlayer(player));
                    checkRealName(player);
                } else {
                    HwLog.e("获取登录信息为空,登录失败.");
                    // A successful task with a null player is treated as a login failure, just
                    // like a failed task.
                    loginCallback.onFailure("游戏登录失败");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    HwLog.e("获取登录数据失败：" + HwLog.formatApiException(apiException));
                } else {
                    HwLog.e("获取登录数据失败：" + e.toString());
                }
                loginCallback.onFailure("游戏登录失败");
            }
        });
    }

    /**
     * 检查实名制信息
     *
     * @param player player Player 实例对象
     */
    private void checkRealName(final Player player) {
        Games.getPlayersClient(mActivity).getPlayerExtraInfo(null)
                .addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                    @Override
                    public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                        // Both flags default to true when the info is null. Example: info with
                        // isRealName false forces isAdult to false whatever getIsAdult reports;
                        // isRealName true takes isAdult from the info.
                        boolean isRealName = true;
                        boolean isAdult = true;
                        if (playerExtraInfo != null) {
                            HwLog.d("华为获取实名信息成功：" + HwLog.formatPlayerExtraInfo(playerExtraInfo));
                            isRealName = playerExtraInfo.getIsRealName();
                            if (isRealName) {
                                isAdult = playerExtraInfo.getIsAdult();
                            } else {
                                isAdult = false;
                            }
                        }
                        requestLogin(player, isRealName, isAdult);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            HwLog.e("华为获取实名信息失败：" + HwLog.formatApiException(apiException));
                        } else {
                            HwLog.e("华为获取实名信息失败：" + e.toString());
                        }
                        // Failing to fetch the info does not stop login; the player is still
                        // verified with both flags false, unlike a null result, which sends both
                        // true.
                        requestLogin(player, false, false);

                    }
                });
    }

    private void requestLogin(Player player, boolean isRealName, boolean isAdult) {
        Bundle bundle = new Bundle();
        // Both flags travel to HwNetwork.requestLogin in this bundle under these keys, along with
        // the player.
        bundle.putBoolean("IS_REAL_NAME", isRealName);
        bundle.putBoolean("IS_ADULT", isAdult);
        HwNetwork.requestLogin(mActivity, player, bundle, new OnRequestCallback() {

            @Override
            public void onRequestSuccess(Object resultObject, Bundle bundle) {
                if (loginCallback != null) {
                    // The token comes from the response bundle; if the "VERIFY_TOKEN" key is
                    // absent, getString yields null and onSuccess gets a null token.
                    loginCallback.onSuccess(bundle.getString("VERIFY_TOKEN"));
                }
            }

            @Override
            public void onRequestFailed(int statusCode, String content) {
                // The server's response content is both logged and passed to the caller as the
                // failure message.
                HwLog.e("华为登录验证Token失败:" + content);
                if (loginCallback != null) {
                    loginCallback.onFailure(content);
                }
            }
        });
    }

}
