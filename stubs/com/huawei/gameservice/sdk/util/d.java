// Stand-in for the game service SDK's package and resource helpers.
package com.huawei.gameservice.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class d {
    public static boolean a(Context context, String pkg, long minVersion) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int f(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String g(Context context, String name) {
        return context.getString(f(context, name));
    }

    public static String a(Context context, String name, Object[] args) {
        return context.getString(f(context, name), args);
    }

    public static String d(Context context) {
        return context.getPackageName();
    }
}
