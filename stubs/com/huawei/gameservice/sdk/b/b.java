// Stand-in for the game service SDK's event reporter: events are logged.
package com.huawei.gameservice.sdk.b;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(Context context, String event, String type, String value) {
        LogUtil.i("GameServiceEvent", event + " " + type + " " + value);
    }
}
