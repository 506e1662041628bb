// Stand-in for the publisher's SDK UI helpers: a short toast.
package com.nortator.games.sdk.core.utils;

import android.app.Activity;
import android.widget.Toast;

public class PlatformUtils {

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
