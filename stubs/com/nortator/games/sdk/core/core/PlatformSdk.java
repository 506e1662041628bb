// Stand-in for the publisher's SDK platform: exit finishes the host activity; loading is a ProgressDialog.
package com.nortator.games.sdk.core.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.provider.Settings;
import android.util.Log;

import com.nortator.games.sdk.core.DLCore;

public class PlatformSdk {
    private static final Config CONFIG = new Config();
    private static ProgressDialog loading;

    public static Config config() {
        return CONFIG;
    }

    public static void onExit() {
        Log.i("PlatformSdk", "onExit");
        Activity activity = DLCore.sharedInstance().getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void showLoading(Activity activity) {
        dismissLoading();
        loading = ProgressDialog.show(activity, null, "Loading...");
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public static class Config {
        public String deviceId() {
            return Settings.Secure.getString(DLCore.sharedInstance().getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        public String gameId() {
            return DLCore.config().getConfigStringValue("dl_sdk_game_id");
        }
    }
}
