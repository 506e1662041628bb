/*
 * Builds one shared init API and one login API from the same activity and passes login activity
 * results to the login API. Both getters return null until init has run, and onActivityResult then
 * throws for the login request code.
 */
package com.nortator.games.sdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.nortator.games.sdk.channel.api.HMSInitApi;
import com.nortator.games.sdk.channel.api.HMSLoginApi;

/**
 * 华为HMS接口入口
 */
public class HMSAgent {

    private static HMSInitApi initApi = null;
    private static HMSLoginApi loginApi = null;

    public static void init(Activity activity) {
        initApi = new HMSInitApi(activity);
        loginApi = new HMSLoginApi(activity);
    }

    public static HMSInitApi getInitApi() {
        return initApi;
    }

    public static HMSLoginApi getLoginApi() {
        return loginApi;
    }

    public static void onActivityResult(int requestCode, Intent data) {
        // Results with any other request code are ignored, so only the login flow gets sign-in
        // answers.
        if (requestCode == HwConstants.LOGIN_REQUEST_CODE) {
            getLoginApi().onActivityResult(data);
        }
    }
}
