/*
 * Shows full-screen interstitial ads for a Cocos2d-x Lua game, keeping one InterstitialAd per
 * ad-unit ID and reporting each ad's lifecycle to Lua global functions. init must run first,
 * because every other method reaches the UI or GL thread through the stored helper listener and
 * shows ads on the stored activity. show either plays an ad that is already loaded or starts a
 * load. On load, the shared listener either plays the ad at once or marks it cached, depending on
 * AdUtil's should-play flag. A black full-screen view covers the game while an ad is on screen and
 * is removed when the ad closes or fails.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.lanse.chinachess.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class FullVideoAd extends Activity {
    /**
     * Set by init; show and every listener callback call through it, so calling them before init
     * throws a NullPointerException.
     */
    public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
    private static Activity _activity;

    /**
     * The one backdrop view; addBlackBg removes the old one before adding another, so backdrops
     * never stack.
     */
    public static View blackBg;

    /**
     * Inflates a black layout sized MATCH_PARENT both ways and adds it over the activity's
     * content, hiding the game behind the ad until removeBlackBg runs.
     */
    private static void addBlackBg() {
        removeBlackBg();

        LayoutInflater mInflater = LayoutInflater.from(_activity);
        blackBg = mInflater.inflate(R.layout.activity_black_bg, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        _activity.addContentView(blackBg, params);
    }

    /**
     * Detaches the backdrop from its parent and nulls the field, so a second call does nothing.
     */
    private static void removeBlackBg() {
        if(blackBg != null){
            ((ViewGroup)blackBg.getParent()).removeView(blackBg);
            blackBg = null;
        }
    }

    /**
     * Per-ID state: the SDK ad, whether a preloaded ad is waiting to be shown, and the flow type
     * that callbacks send back to Lua.
     */
    private static class AdObject
    {
        private InterstitialAd interstitialAd;
        /**
         * Set only when a load finishes with no play pending, and cleared each time the ad is
         * shown.
         */
        private boolean bCached = false;
        /**
         * Overwritten by each show, so callbacks always report the flow type of the most recent
         * show request for this ID.
         */
        private int nAdFlowType = 5;
    }

    /**
     * Keyed by ad-unit ID; entries are created lazily in show and are not removed by any method
     * here.
     */
    private static Map<String, AdObject > adObjectMap = new HashMap<String, AdObject >();

    public static void init(Activity activity, Cocos2dxHelper.Cocos2dxHelperListener cocos2dxHelperListener) {
        _activity = activity;
        sCocos2dxHelperListener = cocos2dxHelperListener;
    }

    /**
     * On the UI thread, builds the InterstitialAd and its listener the first time an ID is seen. A
     * ready preload is shown only when AdUtil asks for a play, and the flag is reset so one
     * request plays one ad. Without a ready preload, a load starts and onAdLoaded decides whether
     * to show.
     */
    public static void show(final String ID, final int adFlowType) {
        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adObjectMap.get(ID) == null) {
                    AdObject adObject = new AdObject();
                    adObjectMap.put(ID, adObject);
                    adObjectMap.get(ID).interstitialAd = new InterstitialAd(_activity);
                    adObjectMap.get(ID).interstitialAd.setAdId(ID);
                    adObjectMap.get(ID).interstitialAd.setAdListener(getAdListener(ID));
                }
                adObjectMap.get(ID).nAdFlowType = adFlowType;
                // bCached records this class's own preload, and isLoaded confirms the SDK still
                // holds that ad; both must hold before showing.
                if (adObjectMap.get(ID).bCached && adObjectMap.get(ID).interstitialAd.isLoaded()) {
                    System.out.println("全屏视频 show bCached = true");
                    if (AdUtil.getShouldPlayVideo()) {
                        System.out.println("全屏视频 getShouldPlayVideo");
                        AdUtil.setShouldPlayVideo(false);
                        addBlackBg();
                        adObjectMap.get(ID).interstitialAd.show(_activity);
                        adObjectMap.get(ID).bCached = false;
                    }
                } else {
                    System.out.println("全屏视频 show bCached = false");
                    // If the should-play flag is still set when this load finishes, onAdLoaded
                    // shows the ad at once; otherwise it only caches it.
                    AdParam adParam = new AdParam.Builder().build();
                    adObjectMap.get(ID).interstitialAd.loadAd(adParam);//预加载
                }
            }
        });
    }

    public static void destroy() {
    }

    /**
     * Created once per ID in show, after the map entry is inserted, so the adObjectMap lookups in
     * every callback find the entry.
     */
    private static AdListener getAdListener(final String ID) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                sCocos2dxHelperListener.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No play pending: the ad is kept as a preload so the next show can play
                        // it without waiting.
                        if (!AdUtil.getShouldPlayVideo()) {
                            System.out.println("全屏视频 onAdLoaded 预加载成功");
                            adObjectMap.get(ID).bCached = true;
                            return;
                        }
                        if (adObjectMap.get(ID).interstitialAd != null && adObjectMap.get(ID).interstitialAd.isLoaded()) {
                            System.out.println("全屏视频 onAdLoaded 播放");
                            // Clearing the flag before showing makes later loads for this ID, such
                            // as the reload after close, only cache their ad.
                            AdUtil.setShouldPlayVideo(false);
                            addBlackBg();
                            adObjectMap.get(ID).interstitialAd.show(_activity);
                            adObjectMap.get(ID).bCached = false;
                        }
                    }
                });
            }

            @Override
            public void onAdFailed(int errorCode) {
                System.out.println("全屏视频 errorCode = " + errorCode);
                // The backdrop is removed on every failure, including a failed preload, so a
                // failure cannot leave the screen black.
                removeBlackBg();
                // A failure with no play pending is not reported; only a requested play that fails
                // triggers both Lua callbacks.
                if(!AdUtil.getShouldPlayVideo()) {
                    return;
                }
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_play_reward_ad_failed", "");
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adObjectMap.get(ID).nAdFlowType));
                    }
                });
            }

            @Override
            public void onAdClosed() {
                // Drops the backdrop, then reports the close to Lua with the flow type of the
                // latest show.
                removeBlackBg();
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adObjectMap.get(ID).nAdFlowType));
                        // Reloading 500 ms after close runs on the UI thread. A play requested
                        // meanwhile has started its own load, so the reload only runs without one
                        // and the new ad is only cached.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("视频广告关闭 预加载");
                                if (AdUtil.getShouldPlayVideo()) return;
                                AdParam adParam = new AdParam.Builder().build();
                                adObjectMap.get(ID).interstitialAd.loadAd(adParam);//预加载
                            }
                        }, 500);
                    }
                });
            }

            @Override
            public void onAdClicked() {
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_click_ad_success", String.valueOf(adObjectMap.get(ID).nAdFlowType));
                    }
                });
            }

            @Override
            public void onAdOpened() {
                System.out.println("视频广告onAdOpened");
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_success", String.valueOf(adObjectMap.get(ID).nAdFlowType));
                    }
                });
            }

            @Override
            public void onAdLeave() {
                // When the AD leaves the app, you can record the parameters.

            }

            @Override
            public void onAdImpression() {
                System.out.println("视频广告onAdImpression");
            }
        };
    }

    /**
     * An ID never passed to show returns true, so callers see an unknown ID the same as one with a
     * ready preload.
     */
    public static boolean getCached(final String ID) {
        if(adObjectMap.get(ID) != null) {
            return adObjectMap.get(ID).bCached;
        }
        else {
            return true;
        }
    }
}
