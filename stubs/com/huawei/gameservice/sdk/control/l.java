// Stand-in for the game service SDK's app market receiver: hands broadcasts to DummyActivity.
package com.huawei.gameservice.sdk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class l extends BroadcastReceiver {
    private final DummyActivity activity;

    l(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.huawei.appmarket.service.downloadservice.Receiver".equals(action)) {
            DummyActivity.access$1600(activity, intent);
        } else if ("com.huawei.appmarket.service.downloadservice.progress.Receiver".equals(action)) {
            DummyActivity.access$1700(activity, intent);
        } else if ("com.huawei.appmarket.service.installerservice.Receiver".equals(action)) {
            DummyActivity.access$1800(activity, intent);
        }
    }
}
