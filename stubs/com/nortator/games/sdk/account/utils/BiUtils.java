// Stand-in for the publisher's account SDK analytics facts: the device and app as JSON text.
package com.nortator.games.sdk.account.utils;

import android.os.Build;

import com.nortator.games.sdk.core.DLCore;

import org.json.JSONException;
import org.json.JSONObject;

public class BiUtils {
    private static final BiUtils INSTANCE = new BiUtils();

    public static BiUtils getInstance() {
        return INSTANCE;
    }

    public String getJson() {
        try {
            return new JSONObject()
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("sdk_int", Build.VERSION.SDK_INT)
                    .put("package", DLCore.sharedInstance().getActivity().getPackageName())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
