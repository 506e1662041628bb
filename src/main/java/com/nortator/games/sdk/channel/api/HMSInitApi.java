/*
 * Runs HMS game initialization for an activity and reports the outcome to a registered
 * OnHwInitCallback. doInit needs both the activity from the constructor and a callback from
 * setCallback; otherwise it only records INIT_FAIL. It builds game auth params with an
 * anti-addiction exit hook and starts the asynchronous JosApps init. On success it records
 * INIT_SUCCESS, notifies the callback, then checks for an app update and shows the update dialog
 * when upgrade info comes back. The activity and callback are static, so all instances share
 * whichever were set last, while status and the update client belong to each instance.
 */
package com.nortator.games.sdk.channel.api;

import android.app.Activity;
import android.content.Intent;

import com.nortator.games.sdk.channel.HwConstants;
import com.nortator.games.sdk.channel.callback.OnHwInitCallback;
import com.nortator.games.sdk.channel.utils.HwLog;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public class HMSInitApi {

    /**
     * Static: each new instance replaces the activity that every instance uses.
     */
    private static Activity mActivity = null;
    private static OnHwInitCallback initCallback = null;

    private AppUpdateClient updateClient = null;

    /**
     * 初始化状态
     */
    private int status = HwConstants.INIT_FAIL;

    public HMSInitApi(Activity activity) {
        mActivity = activity;
    }

    /**
     *
     * 设置初始化回调
     * @param callback 初始化回调
     */
    public void setCallback(OnHwInitCallback callback) {
        initCallback = callback;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 执行初始化
     */
    public void doInit() {
        // No task is started here, so no callback is ever notified of this failure.
        if (mActivity == null || initCallback == null) {
            status = HwConstants.INIT_FAIL;
            HwLog.e("Activity或callback为空,初始化失败");
            return;
        }
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // This exit hook can fire even after a successful init, which sets status back to
        // INIT_FAIL and asks the callback to exit.
        AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                status = HwConstants.INIT_FAIL;
                HwLog.i("触发防沉迷,退出游戏");
                if (initCallback != null) {
                    initCallback.onExit();
                }
            }
        });
        Task<Void> task = JosApps.getJosAppsClient(mActivity).init(appParams);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                HwLog.i("华为初始化成功");
                status = HwConstants.INIT_SUCCESS;
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
                // The update check runs only after init succeeds and after the callback has been
                // told.
                doCheckUpdate();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                status = HwConstants.INIT_FAIL;
                if (initCallback != null) {
                    initCallback.onFailure("游戏初始化失败");
                }

                // For status code 7401 the callback receives onFailure first and then onExit; any
                // other failure gets only onFailure.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    HwLog.e("华为初始化失败：" + HwLog.formatApiException(apiException));
                    if (apiException.getStatusCode() == 7401) { //防沉迷限制，游戏无法使用，请退出
                        if (initCallback != null) {
                            initCallback.onExit();
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查游戏更新
     */
    private void doCheckUpdate() {
        if (mActivity == null) {
            HwLog.e("Activity为空,检查更新失败");
            return;
        }
        updateClient = JosApps.getAppUpdateClient(mActivity);
        updateClient.checkAppUpdate(mActivity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // Returns early when the client is null or no intent arrived, so the dialog is
                // never shown in those cases.
                if (updateClient == null || intent == null) {
                    return;
                }
                HwLog.i("华为检查更新结果：" + HwLog.formatAppUpdateIntent(intent));
                // Only an ApkUpgradeInfo under this extra key opens the update dialog; a missing
                // or different value is ignored.
                Serializable info = intent.getSerializableExtra(
                                                    "updatesdk_update_info");
                if (null != info && info instanceof ApkUpgradeInfo) {
                    updateClient.showUpdateDialog(mActivity, (ApkUpgradeInfo) info, false);
                }
            }

            // Store and market install results are received but take no action.
            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int i) {
            }

            @Override
            public void onUpdateStoreError(int i) {
            }
        });

    }
}
