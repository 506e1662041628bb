/*
 * Callback for login: success carries a verify token, failure a message.
 */
package com.nortator.games.sdk.channel.callback;

/**
 * 华为登录回调
 */
public interface OnHwLoginCallback {

    void onSuccess(String verifyToken);

    void onFailure(String msg);
}
