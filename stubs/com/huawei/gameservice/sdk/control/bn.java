// Stand-in for the game service SDK's user agreement result: logged and kept.
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.util.LogUtil;

public class bn {
    private static final bn INSTANCE = new bn();
    // The last result reported, null before any.
    public Integer agreementResult;

    public static bn a() {
        return INSTANCE;
    }

    public void a(int result) {
        LogUtil.i("bn", "user agreement result:" + result);
        agreementResult = result;
    }
}
