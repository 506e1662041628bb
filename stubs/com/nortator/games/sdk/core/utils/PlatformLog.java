// Stand-in for the publisher's SDK log: android.util.Log under the tag "DLSDK".
package com.nortator.games.sdk.core.utils;

import android.util.Log;

public class PlatformLog {

    public static void d(String msg) {
        Log.d("DLSDK", msg);
    }
}
