/*
 * Callback for initialization: success, failure with a message, or a forced exit.
 */
package com.nortator.games.sdk.channel.callback;

/**
 * 华为初始化回调
 */
public interface OnHwInitCallback {

    void onSuccess();

    void onFailure(String msg);

    /**
     * 防沉迷限制,需要退出游戏
     */
    void onExit();
}
