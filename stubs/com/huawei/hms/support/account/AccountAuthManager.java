// Stand-in for the HMS account manager: the sign-in result is read from the result intent's extras and becomes the signed-in account.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    private static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        // The params are ignored in this stub, unlike HMS, where they decide what the sign-in asks
        // for.
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(EXTRA_OPEN_ID);
        signedIn = TextUtils.isEmpty(openId) ? null : new AuthAccount(openId,
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_ACCESS_TOKEN));
        if (signedIn == null) {
            return new Task<>(null, new ApiException(1, "no sign-in result"));
        }
        return new Task<>(signedIn, null);
    }

    public static AuthAccount getSignedInAccount() {
        return signedIn;
    }
}
