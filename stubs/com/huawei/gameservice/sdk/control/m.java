// Stand-in for the game service SDK's download watchdog: reports failure and closes.
package com.huawei.gameservice.sdk.control;

import android.content.DialogInterface;

class m implements Runnable {
    private final DummyActivity activity;

    m(DummyActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void run() {
        al.b().a(3);
        if (activity.d_2 != null) {
            activity.d_2.a((DialogInterface.OnDismissListener) null);
            activity.d_2.b();
        }
        activity.finish();
    }
}
