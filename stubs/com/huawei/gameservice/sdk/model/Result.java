// Stand-in for the Huawei game service SDK's result: the return code (0 is success).
package com.huawei.gameservice.sdk.model;

public class Result {
    public int rtnCode;

    @Override
    public String toString() {
        return "Result{rtnCode=" + rtnCode + "}";
    }
}
