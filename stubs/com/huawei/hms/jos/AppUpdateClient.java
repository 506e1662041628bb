// Stand-in for the HMS app update client: no update unless a test set updateInfo; the dialog only logs.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** Test-only: when set, update checks report it under "updatesdk_update_info". */
    public static ApkUpgradeInfo updateInfo;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent intent = new Intent();
        if (updateInfo != null) {
            intent.putExtra("updatesdk_update_info", updateInfo);
        }
        callback.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        Log.i("HMS", "showUpdateDialog " + info + ", force=" + forceUpdate);
    }
}
