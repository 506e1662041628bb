// Stand-in for the publisher's account SDK network: reads the login server's JSON ({"code":0,"data":{"token":..}} or {"code":n,"msg":..}).
package com.nortator.games.sdk.account.network;

import android.app.Activity;
import android.os.Bundle;

import com.nortator.games.sdk.account.interfaces.OnRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNetwork {
    private static final AccountNetwork INSTANCE = new AccountNetwork();

    public static AccountNetwork getInstance() {
        return INSTANCE;
    }

    public void channelCreateLoginResult(Activity activity, String response, Bundle bundle, OnRequestCallback callback) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code != 0) {
                callback.onRequestFailed(code, json.optString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            bundle.putString("VERIFY_TOKEN", data.getString("token"));
            callback.onRequestSuccess(data, bundle);
        } catch (JSONException e) {
            callback.onRequestFailed(-1, "bad login response: " + e.getMessage());
        }
    }
}
