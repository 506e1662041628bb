/*
 * Shows full-screen splash ads over a game activity and reports their progress to Lua scripts
 * through the Cocos2d-x bridge. The static methods keep one SplashAdObject per ad flow type,
 * created on the first show for that type and reused afterwards, and pass lifecycle calls to every
 * object in the map. Each object inflates an overlay layout, loads a SplashView into it on the UI
 * thread and starts an 8000 ms timeout. Load, display, dismiss and timeout callbacks post to the
 * GL thread to call Lua globals. init must run before the first show, because the objects use the
 * stored activity and listener.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.lanse.chinachess.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.UiHelper;

/**
 * Every member is static, so the class is used as a holder for the shared map and the forwarding
 * methods rather than as a running activity.
 */
public class SplashAd extends Activity {

    /**
     * View work is posted with runOnUiThread, and every Lua call in this class is posted with
     * runOnGLThread.
     */
    public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
    private static Activity _activity;
    /**
     * Keyed by ad flow type. Entries are only ever added, so an object is kept and reused by each
     * later show of the same type.
     */
    private static Map<Integer, SplashAdObject> adObjectMap = new HashMap();

    public static void init(final Activity activity, Cocos2dxHelper.Cocos2dxHelperListener cocos2dxHelperListener) {
        _activity = activity;
        sCocos2dxHelperListener   = cocos2dxHelperListener;
    }

    /**
     * Example: the first show(id, 2) creates and stores an object for type 2. A second show(id, 2)
     * reuses it, and its addAdView replaces the earlier overlay.
     */
    public static  void show(String strPosID,int adFlowType){
        System.out.println("开屏广告 adFlowType = " + adFlowType);
        if (adObjectMap.get(adFlowType) == null) {
            SplashAdObject adObject = new SplashAdObject(adFlowType);
            adObjectMap.put(adFlowType, adObject);
        }
        adObjectMap.get(adFlowType).show(strPosID, adFlowType);
    }

    /**
     * Releases only the SplashViews. Overlay views stay attached, unlike removeSplashAd, which
     * also detaches them.
     */
    public static void destroy() {
        for (Map.Entry<Integer, SplashAdObject> entry : adObjectMap.entrySet()) {
            entry.getValue().destroy();
        }
    }

    /**
     * Cancels the timeouts and detaches every overlay through clear, without the Lua launch
     * callback that removeAdView sends for flow type 1.
     */
    public static void removeSplashAd() {
        System.out.println("开屏广告 removeSplashAd");
        for (Map.Entry<Integer, SplashAdObject> entry : adObjectMap.entrySet()) {
            entry.getValue().clear();
        }
    }

    /**
     * Objects that have no SplashView yet, or whose view was destroyed, are skipped.
     */
    public static void onAdResume(){
        System.out.println("开屏广告 onResume");
        for (Map.Entry<Integer, SplashAdObject> entry : adObjectMap.entrySet()) {
            if( entry.getValue().splashAdView != null){
                entry.getValue().splashAdView.resumeView();
            }
        }
    }

    public static void onAdPause(){
        System.out.println("开屏广告 onAdPause");
        for (Map.Entry<Integer, SplashAdObject> entry : adObjectMap.entrySet()) {
            if( entry.getValue().splashAdView != null){
                entry.getValue().splashAdView.pauseView();
            }
        }
    }

    /**
     * Sets the shared hasPaused flag whenever any object has an overlay and cancels that object's
     * timeout. While stopped, a removeAdView from dismissal then leaves the overlay in place.
     */
    public static void onAdStop(){
        System.out.println("开屏广告 onStop");
        for (Map.Entry<Integer, SplashAdObject> entry : adObjectMap.entrySet()) {
            if( entry.getValue()._adView != null){
                entry.getValue().removeTimeoutHandler();
                SplashAdObject.hasPaused = true;
            }
        }
    }
    /**
     * The flag is reset before removeAdView, so each attached overlay is cleared and flow type 1
     * still gets the launch callback.
     */
    public static void onAdRestart(){
        System.out.println("开屏广告 onRestart");
        for (Map.Entry<Integer, SplashAdObject> entry : adObjectMap.entrySet()) {
            if( entry.getValue()._adView != null){
                entry.getValue().removeTimeoutHandler();
                SplashAdObject.hasPaused = false;
                entry.getValue().removeAdView();
            }
        }
    }

    /**
     * True from addAdView until the UI-thread part of clear has run for any object.
     */
    public static boolean getInSplashAd() {
        for (Map.Entry<Integer, SplashAdObject> entry : adObjectMap.entrySet()) {

            if(entry.getValue().getInSplashAd() == true){
                return true;
            }
        }
        return false;
    }

    /**
     * Per flow type state: the inflated overlay _adView, the SplashView found inside it and a
     * timeout handler.
     */
    public static class SplashAdObject{
        public int nAdFlowType = -1;
        public View             _adView     = null;
        public SplashView splashAdView = null;
        /**
         * Static, so one stop and restart pair pauses removal for every flow type at once.
         */
        public static boolean             hasPaused           = false;
        /**
         * Milliseconds between addAdView and the timeout message.
         */
        public final int AD_TIMEOUT     = 8000;
        public final int MSG_AD_TIMEOUT = 1001;
        /**
         * Built with the main looper of _activity, so init must run before the first
         * SplashAdObject is created. The message fires AD_TIMEOUT (8000 ms) after addAdView unless
         * clear, removeTimeoutHandler or a newer addAdView cancels it first.
         */
        private Handler timeoutHandler                    = new Handler(_activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                System.out.println("开屏广告 广告展示超时消息");
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_doReportPageEvent", "启动开屏/热开屏-加载超时");
                    }
                });
                // The timeout ends the same way as a dismissal: unless hasPaused is set, the
                // overlay is cleared and flow type 1 gets the launch callback.
                removeAdView();
            }
        };
        public SplashAdObject( int nAdFlowType) {
            this.nAdFlowType = nAdFlowType;
        }

        public void removeTimeoutHandler(){
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        }
        /**
         * Nulling the field lets onAdResume and onAdPause skip this object afterwards.
         */
        public void destroy(){
            if (splashAdView != null) {
                splashAdView.destroyView();
                splashAdView = null;
            }
        }

        /**
         * The timeout is cancelled at once on the calling thread, but view removal is posted to
         * the UI thread. getInSplashAd stays true until that runnable runs.
         */
        public void clear() {
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            sCocos2dxHelperListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_adView != null) {
                        ((ViewGroup) _adView.getParent()).removeView(_adView);
                        _adView = null;
                    }
                    destroy();
                }
            });
        }
        public void show(String ID, final int adFlowType)
        {
            // Portrait gives 1 and landscape gives 0. The value is passed as the orientation
            // argument of load.
            int orientation = 0;
            if (!UiHelper.isLandscape(_activity)) {
                //竖屏
                orientation = 1;
            }
            final int finalOrientation = orientation;
            sCocos2dxHelperListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Must come first: it replaces any earlier overlay and starts the timeout, and
                    // the SplashView is then looked up inside the new overlay.
                    addAdView();
                    AdParam adParam = new AdParam.Builder().build();
                    splashAdView = _adView.findViewById(R.id.splash_ad_view);
                    splashAdView.setAdDisplayListener(getAdDisplayListener(adFlowType));
                    splashAdView.setAudioFocusType(1);
                    splashAdView.load(ID, finalOrientation, adParam, getSplashAdLoadListener(adFlowType));
                }
            });
        }

        //广告加载监听器
        private SplashView.SplashAdLoadListener getSplashAdLoadListener(final int adFlowType) {
            return new SplashView.SplashAdLoadListener() {
                @Override
                public void onAdLoaded() {
                    System.out.println("开屏广告 onAdLoaded");
                    sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Flow type 1 sends the launch splash report string. Every other type
                            // sends the hot splash string.
                            if (adFlowType == 1) {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_doReportPageEvent", "启动开屏-加载成功展示");
                            } else {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_doReportPageEvent", "热开屏-加载成功展示");
                            }
                        }
                    });


                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // No error is reported once the overlay is already gone, for example after a
                    // timeout or dismissal has removed it.
                    if(_adView == null){
                        return;
                    }
                    System.out.println("开屏广告 onAdFailedToLoad: " + errorCode);
                    // Uses clear rather than removeAdView, so a failure sends the error report and
                    // the error callback with the flow type instead of the launch callback.
                    clear();
                    final String sError = String.valueOf(errorCode);
                    // 广告加载失败给游戏回调
                    sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if(adFlowType == 1){
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_doReportPageEvent", "启动开屏-加载错误：" + sError);
                            }else{
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_doReportPageEvent", "热开屏-加载错误：" + sError);
                            }
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adFlowType));

                        }
                    });

                }

                @Override
                public void onAdDismissed() {
                    System.out.println("HotSplashAd onAdDismissed");
                    // Goes through removeAdView, so it obeys hasPaused and sends the launch
                    // callback for flow type 1.
                    removeAdView();
                }
            };
        }

        private SplashAdDisplayListener getAdDisplayListener(final int adFlowType) {
            return new SplashAdDisplayListener() {
                @Override
                public void onAdShowed() {
                    System.out.println("开屏广告展示");
                    // The overlay was added as GONE in addAdView and becomes visible only here. A
                    // slow or failed load does not cover the game.
                    if (_adView != null) {
                        _adView.setVisibility(View.VISIBLE);
                    }

                    sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_success", String.valueOf(adFlowType));
                        }
                    });
                }

                @Override
                public void onAdClick() {
                    System.out.println("开屏广告点击");
                    sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                        @Override public void run() {

                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_click_ad_success", String.valueOf(adFlowType));
                        }
                    });
                }
            };
        }

        /**
         * Any previous overlay is detached and its SplashView destroyed before a new one is
         * inflated, so an object holds one overlay at a time.
         */
        private void addAdView() {
            if (_adView != null) {
                ((ViewGroup)_adView.getParent()).removeView(_adView);
                _adView = null;
                destroy();
            }

            _adView = LayoutInflater.from(_activity).inflate(R.layout.activity_splash, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            _activity.addContentView(_adView, layoutParams);
            _adView.setVisibility(View.GONE);
            // Removing before sending restarts the window. Example: a second show at t=5000 ms
            // moves the timeout from t=8000 to t=13000.
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
        }

        public void removeAdView() {
            if (_adView == null) {
                return;
            }

            // While hasPaused is true the call does nothing. The overlay stays until onAdRestart
            // clears the flag and calls this again.
            if (hasPaused == false) {
                clear();
                if(nAdFlowType == 1){    //冷开屏
                    sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_lanuchSplashAd_after", "");
                        }
                    });
                }
            }
        }

        public boolean getInSplashAd() {
            return _adView != null;
        }
    }
}
