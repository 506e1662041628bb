// Stand-in for the publisher's SDK result codes.
package com.nortator.games.sdk.core.code;

public enum ErrorResult {
    LOGIN_SUCCESS(0, "login success"),
    LOGIN_FAILED(1, "login failed");

    private final int code;
    private final String message;

    ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
