// Stand-in for the publisher's SDK core: keeps the host activity given to init; settings: manifest meta-data, a same-named system property wins.
package com.nortator.games.sdk.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class DLCore {
    private static final DLCore INSTANCE = new DLCore();
    private static final Config CONFIG = new Config();
    private Activity activity;

    public static DLCore sharedInstance() {
        return INSTANCE;
    }

    public static Config config() {
        return CONFIG;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void exit(Activity activity) {
        Log.i("DLCore", "exit " + activity.getClass().getName());
        activity.finish();
    }

    public static class Config {
        public String getConfigStringValue(String key) {
            String value = System.getProperty(key);
            if (value != null) {
                return value;
            }
            Activity context = INSTANCE.activity;
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                Object found = meta == null ? null : meta.get(key);
                return found == null ? null : String.valueOf(found);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
