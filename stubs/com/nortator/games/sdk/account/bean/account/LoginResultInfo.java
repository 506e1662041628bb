// Stand-in for the publisher's account SDK login result.
package com.nortator.games.sdk.account.bean.account;

public class LoginResultInfo {
    private final int status;
    private final int loginType;
    private final String token;
    private final int code;
    private final String message;

    public LoginResultInfo(int status, int loginType, String token, int code, String message) {
        this.status = status;
        this.loginType = loginType;
        this.token = token;
        this.code = code;
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginResultInfo{status=" + status + ", loginType=" + loginType + ", token=" + token
                + ", code=" + code + ", message=" + message + "}";
    }
}
