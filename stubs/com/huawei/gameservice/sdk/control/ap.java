// Stand-in for the game service SDK's download reporter: reports are logged.
package com.huawei.gameservice.sdk.control;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;

class ap {
    private static final ap INSTANCE = new ap();

    static ap a() {
        return INSTANCE;
    }

    static void a(Context context, int resultCode, int type, String packages) {
        LogUtil.i("ap", "download report " + context.getPackageName() + ": result=" + resultCode
                + ", type=" + type + ", packages=" + packages);
    }
}
