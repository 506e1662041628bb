/*
 * Bridges a Cocos2d-x Lua game to the game service SDK. init stores the activity in a static field
 * that every other method uses, so it must run first. doSdkPay checks a login flag: while it is
 * false, the call only starts login, and onLoginComplete sets the flag so a later doSdkPay opens
 * the payment screen. pay signs six order fields with an RSA private key, then hands those fields,
 * the signature and the display options to startPay. The SDK completion callbacks move to the GL
 * thread and call global Lua functions.
 */
package com.nortator.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.nortator.sdk.handler.HwInitHandler;
import com.nortator.sdk.handler.HwLoginHandler;
import com.nortator.sdk.handler.HwPayHandler;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.control.GameEventHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.LuajHelper;

public class ChannelSdkUtil {
    private static Cocos2dxActivity thisActivity = null;
    /**
     * Set to true only in onLoginComplete and never cleared here, so it stays true for the rest of
     * the process.
     */
    private static Boolean _bLoginState = false;

    //初始化
    public static void init(Cocos2dxActivity ca){
        thisActivity = ca;
        Log.i("ghome","sdk init");
        // HwInitHandler receives the result of SDK initialisation.
        GameServiceSDK.init(thisActivity, "YOUR_APP_ID", "YOUR_PAY_ID", "", new HwInitHandler(thisActivity));
    }

    //支付
    /**
     * 跳转到华为游戏付款界面
     * @param activity 上下文对象
     * @param amount 商品金额
     * @param productName 商品名称
     * @param productDesc 商品描述
     * @param requestId 商户订单号
     * @param extReserved 商家附加信息
     * @param callback 回调方法
     */
    public static void pay(Activity activity, String amount, String productName, String productDesc, String requestId, String extReserved, GameEventHandler callback) {
        // Only these six fields are signed; extReserved and the display options are added to
        // signMap later and are outside the signature.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", "YOUR_PAY_ID");
        params.put("applicationID", "YOUR_APP_ID");
        params.put("amount", amount);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("requestId", requestId);
        String noSign = HuaweiPayUtil.getSignData(params);
        Log.i("ghome", "noSign：" + noSign);
        // The private key comes from GlobalParam; the resulting sign is sent as the "sign" entry
        // below.
        String sign = Rsa.sign(noSign, GlobalParam.PAY_RSA_PRIVATE);
        Log.i("ghome", "sign：" + sign);
        // Values are Object because showLog is a Boolean and screentOrient is an Integer.
        Map<String, Object> signMap = new HashMap<String, Object>();
        signMap.put("amount", amount);
        signMap.put("productName", productName);
        signMap.put("requestId", requestId);
        signMap.put("productDesc", productDesc);
        signMap.put("extReserved", extReserved);
        signMap.put("userName", "Example Corp");
        signMap.put("applicationID", "YOUR_APP_ID");
        signMap.put("userID", "YOUR_PAY_ID");
        signMap.put("sign", sign);
        signMap.put("serviceCatalog", "X6");
        signMap.put("showLog", true);
        signMap.put("screentOrient", 1);
        GameServiceSDK.startPay(activity, signMap, callback);
    }

    public static void doSdkPay() {
        // While logged out, the call starts login and returns without paying; nothing queues the
        // purchase, so Lua must call doSdkPay again after login.
        if (!_bLoginState)
        {
            Log.i("ghome","------dosdkpay");
            doSdkLogin();
        }
        else {
            // SDK screens are opened on the UI thread.
            thisActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SSS", Locale.US);
                    // The request id is the current time down to milliseconds, in the pattern
                    // above.
                    String requestId = df.format(new Date());
                    String mExtReserved = LuajHelper.getMobileId();
                    System.out.println("调起支付 requestId = " + requestId);
                    // Price and product text are fixed here, so every purchase is the same item.
                    pay(thisActivity, "6.00", "解锁棋谱功能", "解锁棋谱功能", requestId,
                            mExtReserved, new HwPayHandler(thisActivity));
                }
            });
        }
    }

    //登陆
    public static void doSdkLogin() {
        Log.i("ghome","do sdk login");
        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameServiceSDK.login(thisActivity, new HwLoginHandler(thisActivity), 1);
            }
        });
    }

    public static void onResume() {
        GameServiceSDK.showFloatWindow(thisActivity);
    }

    public static void onPause() {
        GameServiceSDK.hideFloatWindow(thisActivity);
    }

    public static void destroy() {
        // Skips the SDK call when init never ran or destroy already ran.
        if (thisActivity != null) {
            GameServiceSDK.destroy(thisActivity);
        }
        thisActivity = null;
    }

    public static String createGameSign(String serverId) {
        return "";
    }

    public static void onLoginError(final String error)
    {
    }

    public static void onLoginComplete(final String playerId,final String ts,final String gameAuthSign)
    {
        Log.i("ghome","登陆成功");
        _bLoginState = true;
        // The Lua call is posted to the GL thread, where Cocos2d-x runs the Lua engine.
        thisActivity.runOnGLThread(new Runnable(){
            public void run() {
                // The player id and auth sign are not passed on; Lua only gets an empty string.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_onSdkLoginComplete", "");
            }
        });
    }

    public static void onPayComplete()
    {
        Log.i("ghome","支付成功");
        thisActivity.runOnGLThread(new Runnable() {
            public void run() {
                // The Lua global's name must match exactly, including its lowercase "java" prefix.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("java_call_onSdkPay", "");
            }
        });
    }

    public static void printResult(String result) {
        System.out.println(result);
    }
}
