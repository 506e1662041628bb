// Stand-in for the publisher's SDK HTTP client: a form-encoded POST on a background thread, answered on the main looper.
package com.nortator.games.sdk.core.network;

import android.os.Handler;
import android.os.Looper;

import com.nortator.games.sdk.core.DLCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpRequest {
    private static final HttpRequest INSTANCE = new HttpRequest();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpRequest getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return DLCore.config().getConfigStringValue("dl_sdk_base_url");
    }

    public void request(final HttpOption option, final Map<String, Object> params, final HttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body = null;
                String reason;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(option.url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    for (Map.Entry<String, Object> header : option.headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(form(params).getBytes(StandardCharsets.UTF_8));
                    out.close();
                    code = conn.getResponseCode();
                    reason = conn.getResponseMessage();
                    if (code / 100 == 2) {
                        body = read(conn.getInputStream());
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    code = -1;
                    reason = e.toString();
                }
                answer(callback, code, body, reason);
            }
        }).start();
    }

    private void answer(final HttpRequestCallback callback, final int code, final String body, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailed(code, reason);
                }
                callback.onFinish();
            }
        });
    }

    private static String form(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
