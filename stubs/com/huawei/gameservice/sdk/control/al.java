// Stand-in for the game service SDK's GameBox download/install results: logged and kept.
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.util.LogUtil;

public class al {
    private static final al INSTANCE = new al();
    // The last results reported, null before any.
    public Integer downloadResult;
    public Integer installResult;

    public static al b() {
        return INSTANCE;
    }

    public void a(int result) {
        LogUtil.i("al", "silent download result:" + result);
        downloadResult = result;
    }

    public void b(int result) {
        LogUtil.i("al", "install result:" + result);
        installResult = result;
    }

    public long c() {
        return 70101200L;
    }
}
