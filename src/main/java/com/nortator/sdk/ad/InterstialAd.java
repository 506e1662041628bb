/*
 * Shows a native ad as an overlay panel on the game's activity and reports its lifecycle to Lua
 * global functions. init stores the activity and helper listener. show replaces any current panel,
 * inflates a hidden container holding a NativeView inside a ScrollView, and starts a
 * NativeAdLoader whose callback fills the view through addNativeAdView. The static adverView marks
 * the panel currently on screen, and each load callback compares it with the panel its own show
 * created, so results for a cleared or replaced panel are dropped. clear removes the panel and
 * frees the ad on dislike, on a close-button click, on a load failure, and when the loader is
 * still busy.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.lanse.chinachess.R;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class InterstialAd extends Activity {
    public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
    private static Activity _activity;
    /**
     * The panel added by the latest show, or null after clear; getInInterstitialAd and the
     * stale-callback checks rely on it.
     */
    private static View adverView;
    /**
     * Loader from the latest show; addNativeAdView checks it to refuse an ad while loading is
     * still in progress.
     */
    private static NativeAdLoader adNativeLoader;
    /**
     * The ad bound to mExpressContainer, kept so destroy can release it.
     */
    private static NativeAd adNativeView;
    private static NativeView mExpressContainer;
    public static int nAdFlowType = 3;

    public static void init(Activity activity, Cocos2dxHelper.Cocos2dxHelperListener cocos2dxHelperListener) {
        _activity = activity;

        sCocos2dxHelperListener = cocos2dxHelperListener;
    }

    /**
     * Releases the native ad and its NativeView and nulls both, so repeated calls do nothing more.
     * It does not detach adverView; clear and show do that.
     */
    public static void destroy() {
        if(null != adNativeView) {
            adNativeView.destroy();
            adNativeView = null;
        }
        if(null != mExpressContainer) {
            mExpressContainer.destroy();
            mExpressContainer = null;
        }
    }

    /**
     * Posts to the UI thread, so SDK and click callbacks can call it. Nulling adverView makes any
     * pending load callback for this panel discard its result.
     */
    public static void clear() {

        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adverView != null) {
                    ViewParent viewParent = adverView.getParent();
                    // A panel that was never attached or was already removed has a null parent, so
                    // the instanceof check skips removal.
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(adverView);
                    }
                    adverView = null;
                }

                destroy();
            }
        });

    }

    /**
     * Every call starts fresh: the previous panel and ad are removed first, so at most one panel
     * is present. The adFlowType passed here is what every Lua callback for this panel reports.
     */
    public static void show(final String ID, final int adFlowType) {
        System.out.println("showNativeAD show ID = " + ID);

        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adverView != null) {
                    ViewParent viewParent = adverView.getParent();
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(adverView);
                    }
                    adverView = null;
                }

                destroy();
                LayoutInflater mInflater = LayoutInflater.from(_activity);
                adverView = mInflater.inflate(R.layout.activity_interstial_native_parent, null);
                // This call's own panel; the listeners compare it with adverView to tell whether
                // this show is still current.
                final View shownView = adverView;
                // Full width and content height, added on top of the game views.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                _activity.addContentView(adverView, params);
                // Stays hidden until onNativeAdLoaded makes it visible, so a slow or failed load
                // shows nothing.
                adverView.setVisibility(View.GONE);

                ScrollView scrollView=adverView.findViewById(R.id.scroll_view_ad);
                // The NativeView that the ad is bound to, placed inside the layout's scroll view.
                mExpressContainer = (NativeView) LayoutInflater.from(_activity).inflate(R.layout.activity_interstial_native, null);
                scrollView.addView(mExpressContainer);

                adNativeLoader = new NativeAdLoader.Builder(_activity, ID)
                        .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd ad) {
                                System.out.println("showNativeAD  onNativeAdLoaded");
                                // A result for a cleared ad or an earlier show is released.
                                if (adverView != shownView) {
                                    ad.destroy();
                                    return;
                                }
                                adverView.setVisibility(View.VISIBLE);
                                addNativeAdView(ad, adFlowType);
                            }
                        })
                        .setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                System.out.println("showNativeAD  onAdLoaded");
                            }

                            @Override
                            public void onAdFailed(int errorCode) {
                                // Another adverView means clear or a later show has run, so a
                                // failure that arrives late is dropped without notifying Lua.
                                if (adverView != shownView) {
                                    return;
                                }

                                System.out.println("showNativeAD  errorCode =" + errorCode);

                                // The hidden panel is removed and the ad freed before Lua hears of
                                // the error with this show's flow type.
                                clear();
                                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_error", String.valueOf(adFlowType));
                                    }
                                });
                            }

                            @Override
                            public void onAdClicked() {
                                System.out.println("showNativeAD  onAdClicked");
                                // Clicks are forwarded to Lua on the GL thread with this show's
                                // flow type.
                                sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_click_ad_success", String.valueOf(adFlowType));
                                    }
                                });
                            }
                        }).build();
                AdParam adParam = new AdParam.Builder().build();
                adNativeLoader.loadAd(adParam);
            }
        });
    }

    /**
     * Binds a loaded ad to mExpressContainer on the UI thread and, in the same call, posts
     * show-success to Lua. If the loader is still busy or the ad is null, the panel is cleared and
     * nothing is reported. Title and media are always filled. Source and call-to-action text are
     * set only when the ad supplies them, and their views otherwise become INVISIBLE, keeping
     * their layout space.
     */
    private static void addNativeAdView(final NativeAd nativeAd, final int adFlowType) {
        if (adNativeLoader.isLoading() || nativeAd == null) {
            // The current ad is being loaded or loaded.
            System.out.println("not bCanShowAd");
            clear();
            return;
        }
        sCocos2dxHelperListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("showNativeAD addNativeAdView");

                // Storing the ad here lets destroy release it when the panel is cleared.
                adNativeView = nativeAd;

                mExpressContainer.setTitleView(mExpressContainer.findViewById(R.id.ad_title));
                // Display the ad title.
                ((TextView) mExpressContainer.getTitleView()).setText(nativeAd.getTitle());


                mExpressContainer.setMediaView(mExpressContainer.findViewById(R.id.ad_media));
                mExpressContainer.getMediaView().setMediaContent(nativeAd.getMediaContent());

                mExpressContainer.setAdSourceView(mExpressContainer.findViewById(R.id.ad_source));
                mExpressContainer.setCallToActionView(mExpressContainer.findViewById(R.id.ad_call_to_action));

                // The text displayed on the button must be obtained from the ad object.
                if (nativeAd.getAdSource() != null)
                {
                    ((TextView) mExpressContainer.getAdSourceView()).setText(nativeAd.getAdSource());
                }
                mExpressContainer.getAdSourceView().setVisibility(
                        nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
                if (nativeAd.getCallToAction() != null)
                {
                    ((Button) mExpressContainer.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
                mExpressContainer.getCallToActionView().setVisibility(
                        nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

                // Binding the ad comes after every asset view has been registered and filled.
                mExpressContainer.setNativeAd(nativeAd);

                // Register a dislike listener.
                adNativeView.setDislikeAdListener(new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                        clear();
                        sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adFlowType));
                            }
                        });
                    }
                });

                // The close icon ends the same way as an SDK dislike: the panel is cleared and Lua
                // is told the ad closed with this flow type.
                mExpressContainer.findViewById(R.id.unlike_iv).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clear();
                        sCocos2dxHelperListener.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Java_call_ad_closed", String.valueOf(adFlowType));
                            }
                        });
                    }
                });
            }
        });

        // Tell Lua that the ad is shown.
        sCocos2dxHelperListener.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("Jave_call_show_ad_success", String.valueOf(adFlowType));
            }
        });
    }

    /**
     * True from show until clear runs, including while the ad is still loading and the panel is
     * hidden.
     */
    public static boolean getInInterstitialAd() {
        return adverView != null;
    }
}
