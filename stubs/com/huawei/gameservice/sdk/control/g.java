// Stand-in for the game service SDK's download progress dialog, over android.app.ProgressDialog.
package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

class g {
    private final ProgressDialog dialog;

    private g(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    static g a(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return new g(dialog);
    }

    void c() {
        dialog.show();
    }

    void b() {
        dialog.dismiss();
    }

    void a(String message) {
        dialog.setMessage(message);
    }

    void a(int progress) {
        dialog.setProgress(progress);
    }

    void a(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    void b(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    void a(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
