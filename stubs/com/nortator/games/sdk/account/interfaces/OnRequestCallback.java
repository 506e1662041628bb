// Stand-in for the publisher's account SDK request callback.
package com.nortator.games.sdk.account.interfaces;

import android.os.Bundle;

public interface OnRequestCallback {
    void onRequestSuccess(Object resultObject, Bundle bundle);

    void onRequestFailed(int statusCode, String content);
}
