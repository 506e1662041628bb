// Stand-in for the Huawei game service SDK: no service; answers are posted to the main looper.
package com.huawei.gameservice.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.huawei.gameservice.sdk.b.e;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.model.Result;
import com.huawei.gameservice.sdk.model.UserResult;

import java.util.HashMap;
import java.util.Map;

public class GameServiceSDK {
    private static final String TAG = "GameServiceSDK";
    private static boolean paid;

    // For tests only: makes startPay answer paid.
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static void init(Activity activity, String appId, String cpId, String privateKey, GameEventHandler handler) {
        e.a().a(new e.Info(activity.getApplicationContext(), appId, cpId, activity.getPackageName() + ".fileprovider"));
        answer(handler, new Result());
    }

    public static void checkUpdate(Activity activity, GameEventHandler handler) {
        answer(handler, new Result());
    }

    public static void login(Activity activity, GameEventHandler handler, int authType) {
        e.Info info = e.a().e();
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = handler.getGameSign(info.appId, info.cpId, ts);
        UserResult result = new UserResult();
        if (sign == null) {
            result.rtnCode = -1;
        } else {
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            result.isAuth = 1;
            result.playerId = Integer.toHexString((info.appId + ":" + deviceId).hashCode());
            result.ts = ts;
            result.gameAuthSign = sign;
        }
        answer(handler, result);
    }

    public static void startPay(Activity activity, Map<String, Object> payInfo, GameEventHandler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("requestId", String.valueOf(payInfo.get("requestId")));
        map.put("amount", String.valueOf(payInfo.get("amount")));
        map.put("extReserved", String.valueOf(payInfo.get("extReserved")));
        // Opens no payment screen: it answers at once with returnCode 30000 and "cancel" unless
        // setPaidForTest(true) was called, whereas the real SDK answers after the user acts in its
        // payment page.
        map.put("returnCode", paid ? "0" : "30000");
        map.put("errMsg", paid ? "success" : "cancel");
        answer(handler, new PayResult(map));
    }

    public static void showFloatWindow(Activity activity) {
        Log.i(TAG, "showFloatWindow");
    }

    public static void hideFloatWindow(Activity activity) {
        Log.i(TAG, "hideFloatWindow");
    }

    public static void destroy(Activity activity) {
        Log.i(TAG, "destroy");
    }

    private static void answer(final GameEventHandler handler, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(result);
            }
        });
    }
}
