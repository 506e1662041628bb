// Stand-in for the publisher's SDK HTTP helpers: headers from name/value pairs, values Base64-encoded.
package com.nortator.games.sdk.core.network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    public static Map<String, Object> setEncodeHeaders(String... nameValuePairs) {
        Map<String, Object> headers = new HashMap<>();
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
            headers.put(nameValuePairs[i], Base64.encodeToString(
                    nameValuePairs[i + 1].getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        return headers;
    }
}
