// Stand-in for the Huawei game service SDK's sign-in result.
package com.huawei.gameservice.sdk.model;

public class UserResult extends Result {
    public Integer isAuth;
    public Integer isChange;
    public String playerId;
    public String ts;
    public String gameAuthSign;

    @Override
    public String toString() {
        return "UserResult{rtnCode=" + rtnCode + ", isAuth=" + isAuth + ", isChange=" + isChange
                + ", playerId=" + playerId + ", ts=" + ts + ", gameAuthSign=" + gameAuthSign + "}";
    }
}
