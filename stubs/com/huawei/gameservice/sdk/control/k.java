// Stand-in for the game service SDK's download dialog dismiss listener: the user gave up.
package com.huawei.gameservice.sdk.control;

import android.content.DialogInterface;

class k implements DialogInterface.OnDismissListener {
    private final DummyActivity activity;

    k(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        al.b().a(7);
        activity.finish();
    }
}
