// Stand-in for the publisher's SDK request callback.
package com.nortator.games.sdk.core.network;

public interface HttpRequestCallback {
    void onSuccess(String response);

    void onFailed(int code, String reason);

    void onFinish();
}
