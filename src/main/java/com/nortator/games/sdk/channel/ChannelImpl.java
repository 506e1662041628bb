/*
 * Connects the account framework's channel hooks to Huawei Mobile Services (HMS). App creation
 * registers the application with HMS. initSdk runs a one-time init whose success shows the game's
 * floating buoy, and startLogin hands off to the HMS login API and turns its token or error
 * message into a LoginResultInfo for the caller. Lifecycle hooks show the buoy on resume and hide
 * it on pause. onDestroy clears the static init flag so the next initSdk runs again, and activity
 * results are forwarded to HMSAgent, which is where the sign-in result comes back.
 */
package com.nortator.games.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.nortator.games.sdk.account.base.AbstractChannel;
import com.nortator.games.sdk.account.bean.account.LoginResultInfo;
import com.nortator.games.sdk.account.config.AccConfig;
import com.nortator.games.sdk.account.interfaces.login.OnLoginCallback;
import com.nortator.games.sdk.account.ui.AccountActivity;
import com.nortator.games.sdk.channel.callback.OnHwInitCallback;
import com.nortator.games.sdk.channel.callback.OnHwLoginCallback;
import com.nortator.games.sdk.channel.utils.HwLog;
import com.nortator.games.sdk.channel.utils.HwUtils;
import com.nortator.games.sdk.core.DLCore;
import com.nortator.games.sdk.core.code.ErrorResult;
import com.nortator.games.sdk.core.core.PlatformSdk;
import com.nortator.games.sdk.core.utils.PlatformLog;
import com.nortator.games.sdk.core.utils.PlatformUtils;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.games.Games;

public class ChannelImpl extends AbstractChannel {

    /**
     * Static, so it is shared by every ChannelImpl instance; it is set before the asynchronous
     * init finishes, so it means init was started, not that it succeeded.
     */
    private static boolean isInit = false;

    @Override
    public void onAppCreate() {
        HuaweiMobileServicesUtil.setApplication(getApplication());
    }

    @Override
    public void initSdk(final Activity activity) {
        HwLog.d("华为initSdk()接口触发 : " + activity.getClass().getName());
        // Later calls return here until onDestroy resets the flag, and onFailure below does
        // nothing, so a failed init is not retried in between.
        if (isInit) {
            return;
        }
        isInit = true;
        HMSAgent.init(activity);
        // The callback is registered before doInit because HMSInitApi.doInit only records
        // INIT_FAIL and returns when its callback is null.
        HMSAgent.getInitApi().setCallback(new OnHwInitCallback() {
            @Override
            public void onSuccess() {
                showHWFloatWindow();
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onExit() {
                // Runs when the anti-addiction check ends play or init fails with the exit status,
                // sending the game through the platform SDK's exit path.
                PlatformSdk.onExit();
            }
        });
        HMSAgent.getInitApi().doInit();
        // Runs right after doInit starts, without waiting for the asynchronous init result.
        HwUtils.setOAID(activity.getApplicationContext());
        HwUtils.initTrackId(activity.getApplicationContext());
    }

    @Override
    public void startLogin(final Activity activity, final OnLoginCallback callback) {
        HwLog.i("华为login()接口触发: " + activity.getClass().toString());
        HMSAgent.getLoginApi().login(activity, new OnHwLoginCallback() {

            @Override
            public void onSuccess(final String verifyToken) {
                HwLog.i("华为login()收到登录成功回调");
                // Success handling is posted to getHandler() instead of running inline, while the
                // failure branch below runs inline on whatever thread delivers it.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on both the success and failure paths once a login attempt ends.
                        AccConfig.channelAutoLogin = false;
                        if (callback != null) {
                            // The first argument is 0 here and 1 in the failure branch; the second
                            // is 4 in both.
                            callback.onResult(new LoginResultInfo(0,
                                    4, verifyToken,
                                    ErrorResult.LOGIN_SUCCESS.getCode(),
                                    ErrorResult.LOGIN_SUCCESS.getMessage()));
                        }
                        // Only a login started from AccountActivity dismisses the "LANDING" dialog
                        // and finishes the activity; other host activities stay open.
                        if (activity instanceof AccountActivity) {
                            HwLog.i("登录成功关闭着陆页");
                            closeFragment((FragmentActivity) activity,
                                    "LANDING");
                            activity.finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                HwLog.e("华为login()收到登录失败回调: " + msg);
                AccConfig.channelAutoLogin = false;
                PlatformUtils.showToast(activity, msg);
                if (callback != null) {
                    callback.onResult(new LoginResultInfo(1, 4, null,
                            ErrorResult.LOGIN_FAILED.getCode(), msg));
                }
            }
        });
    }

    @Override
    public void exit(Activity activity) {
        DLCore.sharedInstance().exit(activity);
    }

    /**
     * Does nothing when getActivity() has no current activity; called after init succeeds and on
     * every resume.
     */
    private void showHWFloatWindow() {
        if (getActivity() != null) {
            PlatformLog.d("===显示悬浮球");
            Games.getBuoyClient(getActivity()).showFloatWindow();
        }
    }

    /**
     * Returns quietly for a null activity, empty tag, missing manager or missing or hidden
     * fragment; the fragment under the tag is cast to DialogFragment.
     */
    private void closeFragment(FragmentActivity activity, String tag) {
        if (activity == null || TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag(tag);
        if (dialogFragment != null && dialogFragment.isVisible()) {
            // dismissAllowingStateLoss lets the dismiss go ahead even after the activity has saved
            // its state, where plain dismiss would throw.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        showHWFloatWindow();
    }

    @Override
    public void onPause() {
        if (getActivity() != null) {
            PlatformLog.d("===隐藏悬浮球");
            Games.getBuoyClient(getActivity()).hideFloatWindow();
        }
    }

    @Override
    public void onDestroy() {
        // Lets the next initSdk call run the full HMS init again.
        isInit = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not passed on; only requestCode and the result intent reach HMSAgent.
        HMSAgent.onActivityResult(requestCode, data);
    }
}
