// Stand-in for the game service SDK's app facts: the app's targetSdkVersion.
package com.huawei.gameservice.sdk.util;

import com.huawei.gameservice.sdk.b.e;

public class b {
    public static int e() {
        return e.a().e().context.getApplicationInfo().targetSdkVersion;
    }
}
