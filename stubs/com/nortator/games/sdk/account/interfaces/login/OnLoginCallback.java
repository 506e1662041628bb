// Stand-in for the publisher's account SDK login callback.
package com.nortator.games.sdk.account.interfaces.login;

import com.nortator.games.sdk.account.bean.account.LoginResultInfo;

public interface OnLoginCallback {
    void onResult(LoginResultInfo info);
}
