/*
 * Shows one Huawei banner ad over a Cocos2d-x activity, driven by static calls from the game and
 * reporting results back to Lua. init must run first, because every other method uses the stored
 * activity and helper listener. show rebuilds the banner view on the UI thread and starts a load;
 * the listener from getAdListener reveals the view or tears it down. hideBanner, resumeBanner and
 * clear set shared static flags at once, then change views on the UI thread. Those flags
 * (bCanShowAd, bAdReady, bInHide) let a load that finishes late respect hide or clear calls made
 * while it was pending.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.lanse.chinachess.R;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * All members are static, so the banner state is shared by every caller rather than held per
 * instance.
 */
public class BannerAd extends Activity {
    public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
    private static Activity _activity;
    private static FrameLayout mExpressContainer;
    /**
     * Set by show and cleared by clear; onAdLoaded checks it so that an ad arriving after clear is
     * torn down instead of shown.
     */
    private static boolean bCanShowAd = true;
    private static boolean bAdReady = false;
    /**
     * Records a hide request so that onAdLoaded keeps the view GONE when the game hid the banner
     * before the load finished.
     */
    private static boolean bInHide = false;
    private static BannerView bannerView;
    private static View adverView;
    private static ImageView adBg;

    /**
     * Must be called before any other method, since they dereference the stored activity and
     * listener without null checks.
     */
    public static void init (final Activity activity, Cocos2dxHelper.Cocos2dxHelperListener c2dxHelperListener) {
        _activity = activity;
        sCocos2dxHelperListener = c2dxHelperListener;
    }

    /**
     * Touches views, so callers run it on the UI thread; it frees only the BannerView and leaves
     * the inflated adverView in the layout.
     */
    public static void destroy () {
        if (bannerView != null) {
            if (mExpressContainer != null) {
                mExpressContainer.removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * The flag is cleared before the runnable is posted, so a load callback that runs before the
     * teardown already sees false.
     */
    public static void clear () {
        bCanShowAd = false;
        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroy();
                if (adverView != null) {
                    ViewParent mParent = adverView.getParent();
                    if (mParent instanceof ViewGroup) {
                        ((ViewGroup)mParent).removeView(adverView);
                    }
                    adverView = null;
                }
            }
        });
    }

    /**
     * The flag changes immediately and the visibility change happens later on the UI thread.
     */
    public static void hideBanner() {
        System.out.println("showBanner hideBanner");
        bInHide = true;
        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adverView != null) {
                    adverView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The view is shown only if a load has already succeeded; otherwise onAdLoaded reveals it
     * later because bInHide is now false.
     */
    public static void resumeBanner() {
        System.out.println("showBanner resumeBanner");
        bInHide = false;
        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adverView != null && bAdReady) {
                    adverView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * adFlowType is only echoed back to Lua in the listener callbacks, and slideTime is only
     * logged.
     */
    public static void show (String adId, int adFlowType, int paddingTop, int slideTime){
        System.out.println("showBanner show");
        bInHide = false;
        bCanShowAd = true;
        bAdReady = false;
        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes any previous banner first so that each show leaves one banner layer in
                // the activity content.
                destroy();
                if (adverView != null) {
                    ViewParent mParent = adverView.getParent();
                    if (mParent instanceof ViewGroup) {
                        ((ViewGroup)mParent).removeView(adverView);
                        adverView = null;
                    }
                }
                LayoutInflater inflater = LayoutInflater.from(_activity);
                adverView=inflater.inflate(R.layout.activity_express_banner, null ,false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // addContentView layers the banner layout over the existing game content rather
                // than replacing it.
                _activity.addContentView(adverView, layoutParams);
                // Stays hidden until the ad has loaded
                adverView.setVisibility(View.GONE);

                mExpressContainer = adverView.findViewById(R.id.express_container);

                // The cast requires the container's parent layout to give it MarginLayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mExpressContainer.getLayoutParams();
                params.topMargin = paddingTop;
                mExpressContainer.setLayoutParams(params);
                mExpressContainer.removeAllViews();

                RelativeLayout adBgContainer = adverView.findViewById(R.id.ad_bg_container);
                ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) adBgContainer.getLayoutParams();
                // The background starts 10 px above the banner; for example, a paddingTop of 100
                // puts the container at 100 and the background at 90.
                mParams.topMargin = paddingTop - 10;
                adBgContainer.setLayoutParams(mParams);
                adBg = adBgContainer.findViewById(R.id.ad_bg);

                bannerView = new BannerView(_activity);
                bannerView.setAdId(adId);
                bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);

                System.out.println("showBanner slideTime = " + slideTime);
                if (mExpressContainer != null) {
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(bannerView);
                }

                AdParam adParam = new AdParam.Builder().build();
                bannerView.loadAd(adParam);
                // The listener is attached right after loadAd is called, and its callbacks read
                // the static fields current when they fire.
                bannerView.setAdListener(getAdListener(adFlowType));
            }
        });
    }

    /**
     * Each callback tags its Lua call with adFlowType, so the game can tell which flow requested
     * the banner.
     */
    public static com.huawei.hms.ads.AdListener getAdListener(final int adFlowType) {
        return new com.huawei.hms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("showBanner onAdLoaded");
                DisplayMetrics dm = _activity.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                // Full-width banner keeps the 360x57 aspect ratio
                int height = (width * 57) / 360;
                if (adBg != null) {
                    ViewGroup.LayoutParams params = adBg.getLayoutParams();
                    params.width = width;
                    // Together with the 10 px upward shift in show, the extra 20 px makes the
                    // background extend 10 px above and 10 px below the banner.
                    params.height = height + 20;
                    adBg.setLayoutParams(params);
                }
                System.out.println("showBanner onAdReady width = " + width + "height = " + height);
                // A load that completes after clear is discarded by running clear again, and Lua
                // is not told of success.
                if (!bCanShowAd) {
                    System.out.println("not bCanShowAd");
                    BannerAd.clear();
                    return;
                }
                bAdReady = true;
                if (!bInHide) {
                    // The view stays GONE if hideBanner was called after show; resumeBanner can
                    // reveal it later because bAdReady is now true.
                    adverView.setVisibility(View.VISIBLE);
                }
                // Lua functions are invoked through runOnGLThread so that they run on the game's
                // thread.
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_success", String.valueOf(adFlowType));

                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_doReportPageEvent", "banner广告-加载成功展示");
                    }
                });
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A null bannerView means clear or show already destroyed it, so the failure is
                // ignored and not reported to Lua.
                if (bannerView == null) {
                    return;
                }
                System.out.println("showBanner onAdFailed:errMsg=" + (errorCode));
                BannerAd.clear();
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adFlowType));
                    }
                });
            }

            @Override
            public void onAdOpened() {
                System.out.println("showBanner onAdOpened");
            }

            @Override
            public void onAdClicked() {
                System.out.println("mBannerAd onAdClick");
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_click_ad_success", String.valueOf(adFlowType));
                    }
                });
            }

            @Override
            public void onAdLeave() {
            }

            @Override
            public void onAdClosed() {
                System.out.println("mBannerAd onAdClosed");
                // Closing removes the banner entirely, so showing it again needs a new call to
                // show.
                BannerAd.clear();
                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adFlowType));
                    }
                });
            }
        };
    }

    /**
     * Returns true while a view exists but is GONE, which includes the wait for a load after show;
     * it returns false when no view exists.
     */
    public static boolean getBannerHide() {
        if (adverView != null && adverView.getVisibility() == View.GONE) {
            return true;
        }
        return false;
    }
}
