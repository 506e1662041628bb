// Stand-in for the game service SDK's holder of what GameServiceSDK.init kept.
package com.huawei.gameservice.sdk.b;

import android.content.Context;

public class e {
    private static final e INSTANCE = new e();
    private Info info;

    public static e a() {
        return INSTANCE;
    }

    public Info e() {
        return info;
    }

    public void a(Info info) {
        this.info = info;
    }

    public static class Info {
        public final Context context;
        public final String appId;
        public final String cpId;
        final String authority;

        public Info(Context context, String appId, String cpId, String authority) {
            this.context = context;
            this.appId = appId;
            this.cpId = cpId;
            this.authority = authority;
        }

        public String c() {
            return authority;
        }
    }
}
