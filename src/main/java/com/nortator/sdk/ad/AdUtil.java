/*
 * Exposes the game's ad features as static calls that forward to one class per format: splash,
 * native splash, banner, interstitial, reward video, full-screen video and native. init must come
 * first. It keeps the activity and Cocos listener, starts the Huawei ads SDK, initializes each
 * format, binds the quick-splash service and applies the personalized-ad setting. While
 * AppActivity.getAdSDKInit() is false, the show, query, lifecycle and destroy calls return early,
 * and queries return false. The exception is showRewardVideoAd, which asks AppActivity to start
 * the SDK. shouldPlayVideo is a shared flag that the preloads clear and the video show calls set.
 */
package com.nortator.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.ads.ExSplashServiceConnection;
import com.huawei.hms.ads.HwAds;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtil {

    /**
     * Set by preInit or init and used by initAdSDK and registerQuickSplash; nothing here clears
     * it.
     */
    private static Activity _activity = null;
    private static boolean sInit = false;
    /**
     * Cleared by both preload methods and set by showRewardVideoAd and showFullVideoAd, so it
     * tells whether the latest video request was a show or a preload.
     */
    private static boolean shouldPlayVideo = false; // 是否应该弹出视频
    /**
     * Public so other code can reach the listener given to init; each format receives this same
     * instance.
     */
    public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener ;

    private static void initAdSDK() {
        HwAds.init(_activity);
    }

    public static void preInit(Activity activity) {
        _activity = activity;
    }

    /**
     * Order matters: HwAds.init runs before the formats are initialized, and the closing
     * updatePersonalizedAd only takes effect if AppActivity.getAdSDKInit() is already true.
     */
    public static void init(Activity activity, Cocos2dxHelper.Cocos2dxHelperListener listener){
        _activity = activity;
        sCocos2dxHelperListener = listener;

        initAdSDK();

        SplashAd.init(_activity, sCocos2dxHelperListener);
        NativeSplashAd.init(_activity, sCocos2dxHelperListener);
        BannerAd.init(_activity, sCocos2dxHelperListener);
        InterstialAd.init(_activity, sCocos2dxHelperListener);
        RewardVideoAd.init(_activity, sCocos2dxHelperListener);
        FullVideoAd.init(_activity, sCocos2dxHelperListener);
        DCNativeAd.init(_activity, sCocos2dxHelperListener);

        registerQuickSplash();
        updatePersonalizedAd(AppActivity.getPersonalizedAd());
    }

    public static void registerQuickSplash() {
        bindService(_activity);
    }

    /**
     * The explicit package limits the intent to the com.huawei.hwid app. The result is true when
     * the bind request was accepted, and registerQuickSplash ignores it.
     */
    public static boolean bindService(Context context) {
        ExSplashServiceConnection service = new ExSplashServiceConnection(context);
        Intent intent = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE");
        intent.setPackage("com.huawei.hwid");
        return context.bindService(intent, service, Context.BIND_AUTO_CREATE);
    }

    /**
     * 广告销毁。
     */
    public static void destroy() {
        // Nothing is reset here, so the stored activity and the init flag outlive destroy.
        if (!AppActivity.getAdSDKInit()) return;

        SplashAd.destroy();
        NativeSplashAd.destroy();
        BannerAd.destroy();
        InterstialAd.destroy();
        RewardVideoAd.destroy();
        FullVideoAd.destroy();
        DCNativeAd.destroy();
    }

    public static void enableForChildProtection(boolean enable) {
        // Maps true to tag 1 and false to 0, and unlike most calls here it runs without the init
        // check.
        HwAds.setRequestOptions(HwAds.getRequestOptions().toBuilder().setTagForChildProtection(enable ? 1 : 0).build());
    }

    /**
     * 个性化联盟广告。
     *
     * @param isPersonalizedAd 展示个性化联盟广告参数为true；展示非个性化联盟广告参数为false
     */
    public static void updatePersonalizedAd(boolean isPersonalizedAd) {
        // The flag is inverted for the SDK: true sets nonPersonalizedAd to 0, and false sets it to
        // 1.
        if (!AppActivity.getAdSDKInit()) return;

        HwAds.setRequestOptions(HwAds.getRequestOptions().toBuilder()
                .setNonPersonalizedAd(isPersonalizedAd ? 0 : 1)
                .build());
    }

    /**
     * sAdList must be a JSON object with an idList array. For example, {"idList":["a","b"]} leads
     * to RewardVideoAd.show("a", 6) and then show("b", 6). Malformed JSON or a missing idList
     * throws JSONException to the caller.
     */
    public static void preLoadRewardVideoAd(final String sAdList) throws JSONException {
        System.out.println("AdUtil::preLoadRewardVideoAd sAdList = " + sAdList);

        if (!AppActivity.getAdSDKInit()) return;

        // Marks what follows as a preload; only the video show calls set it back to true.
        shouldPlayVideo = false;

        JSONObject jCallResult = new JSONObject(sAdList);
        JSONArray list = jCallResult.getJSONArray("idList");

        for (int i = 0; i < list.length(); i++) {
            // Each id goes through show() with the fixed flow type 6.
            RewardVideoAd.show(list.get(i).toString(), 6);
        }
    }

    /**
     * Expects the same idList format as preLoadRewardVideoAd; an empty array only clears
     * shouldPlayVideo.
     */
    public static void preLoadFullVideoAd(final String sAdList) throws JSONException {
        System.out.println("AdUtil::preLoadFullVideoAd sAdList = " + sAdList);

        if (!AppActivity.getAdSDKInit()) return;

        shouldPlayVideo = false;

        JSONObject jCallResult = new JSONObject(sAdList);
        JSONArray list = jCallResult.getJSONArray("idList");

        for (int i = 0; i < list.length(); i++) {
            // Same as the reward preload, but with the fixed flow type 5.
            FullVideoAd.show(list.get(i).toString(), 5);
        }
    }

    public static boolean getFullVideoCached(String sAdId) {

        if (!AppActivity.getAdSDKInit()) return false;

        return FullVideoAd.getCached(sAdId);
    }

    public static void showSplashAd(String sAdId, int adFlowType) {
        System.out.println("AdUtil::showSplashAd");

        if (!AppActivity.getAdSDKInit()) return;

        SplashAd.show(sAdId, adFlowType);
    }

    public static void showNativeSplashAd(String sAdId, int adFlowType) {
        System.out.println("AdUtil::showNativeAD");

        if (!AppActivity.getAdSDKInit()) return;

        NativeSplashAd.show(sAdId, adFlowType);
    }

    public static boolean getInSplashAd() {

        if (!AppActivity.getAdSDKInit()) return false;

        // SplashAd is asked first and NativeSplashAd only when it reports false; either one being
        // true makes the result true.
        boolean adRet = SplashAd.getInSplashAd();
        if (adRet) return true;

        adRet = NativeSplashAd.getInSplashAd();
        if (adRet) return true;

        return false;
    }

    public static void removeSplashAd() {

        if (!AppActivity.getAdSDKInit()) return;

        SplashAd.removeSplashAd();
        NativeSplashAd.removeSplashAd();
    }

    public static void showBanner(String sAdId, int adFlowType, int paddingTop, int slideTime) {
        System.out.println("AdUtil::showBanner");

        if (!AppActivity.getAdSDKInit()) return;

        BannerAd.show(sAdId, adFlowType, paddingTop, slideTime);
    }

    public static void closeBanner() {
        System.out.println("AdUtil::closeBanner");

        if (!AppActivity.getAdSDKInit()) return;

        // Closing the banner also clears the DCNativeAd slot chosen by argument 2, while
        // closeNativeAD uses the overload without an argument.
        BannerAd.clear();
        DCNativeAd.clear(2);
    }

    public static void hideBanner() {
        System.out.println("AdUtil::hideBanner");

        if (!AppActivity.getAdSDKInit()) return;

        BannerAd.hideBanner();
        DCNativeAd.hideNativeAD(2);
    }

    public static void resumeBanner() {
        System.out.println("AdUtil::resumeBanner");

        if (!AppActivity.getAdSDKInit()) return;

        BannerAd.resumeBanner();
        DCNativeAd.resumeNativeAD(2);
    }

    public static boolean getBannerHide() {

        if (!AppActivity.getAdSDKInit()) return false;

        // True if either the banner or DCNativeAd slot 2 reports hidden, with the banner checked
        // first.
        boolean bRet = BannerAd.getBannerHide();
        if (bRet) return true;

        bRet = DCNativeAd.getNativeHide(2);
        if (bRet) return true;

        return false;
    }

    /**
     * 展示原生广告。
     *
     * @param sAdId 广告ID
     * @param nWidth 广告宽度
     * @param nHeight 广告高度
     */
    public static void showNativeAD(String sAdId, int adFlowType, int marginTop, int nWidth, int nHeight, boolean bBigBanner) {
        System.out.println("AdUtil::showNativeAD");

        if (!AppActivity.getAdSDKInit()) return;

        DCNativeAd.show(sAdId, adFlowType, marginTop, nWidth, nHeight, bBigBanner);
    }

    public static void closeNativeAD() {

        if (!AppActivity.getAdSDKInit()) return;

        DCNativeAd.clear();
    }

    public static void hideNativeAD() {
        System.out.println("AdUtil::hideNativeAD");

        if (!AppActivity.getAdSDKInit()) return;

        DCNativeAd.hideNativeAD();
    }

    public static void resumeNativeAD() {
        System.out.println("AdUtil::resumeNativeAD");

        if (!AppActivity.getAdSDKInit()) return;

        DCNativeAd.resumeNativeAD();
    }

    public static void showRewardVideoAd(String sAdId, int adFlowType, String fix) {
        System.out.println("AdUtil::showRewardVideoAd");

        if (!AppActivity.getAdSDKInit()) {
            // Unlike the other show calls, this one is not dropped before init: AppActivity
            // receives the same arguments to start the SDK, and shouldPlayVideo is left unchanged.
            AppActivity.initAdSDKByRewardVideoAd(sAdId, adFlowType, fix);
            return;
        }

        // Set before show, so it is already true while RewardVideoAd.show runs.
        shouldPlayVideo = true;

        RewardVideoAd.show(sAdId, adFlowType);
    }

    public static void showFullVideoAd(String sAdId, int adFlowType) {
        System.out.println("AdUtil::showFullVideoAd");

        if (!AppActivity.getAdSDKInit()) return;

        shouldPlayVideo = true;

        FullVideoAd.show(sAdId, adFlowType);
    }

    public static void showInterstitialAd(String sAdId, int adFlowType) {
        System.out.println("AdUtil::showInterstitialAd");

        if (!AppActivity.getAdSDKInit()) return;

        InterstialAd.show(sAdId, adFlowType);
    }

    public static boolean getInInterstitialAd() {

        if (!AppActivity.getAdSDKInit()) return false;

        return InterstialAd.getInInterstitialAd();
    }

    /**
     * Not guarded by the init check, so it can change at any time.
     */
    public static void setShouldPlayVideo(boolean shouldPlayVideo) {
        AdUtil.shouldPlayVideo = shouldPlayVideo;
    }

    public static boolean getShouldPlayVideo() {
        return shouldPlayVideo;
    }

    /**
     * Lifecycle forwarding here reaches only the two splash formats; the other formats get no
     * resume, stop, restart or pause from this class.
     */
    public static void onResume() {

        if (!AppActivity.getAdSDKInit()) return;

        SplashAd.onAdResume();
        NativeSplashAd.onAdResume();
    }

    public static void onStop() {

        if (!AppActivity.getAdSDKInit()) return;

        SplashAd.onAdStop();
        NativeSplashAd.onAdStop();
    }

    public static void onRestart() {

        if (!AppActivity.getAdSDKInit()) return;

        SplashAd.onAdRestart();
        NativeSplashAd.onAdRestart();
    }

    public static void onPause() {

        if (!AppActivity.getAdSDKInit()) return;

        SplashAd.onAdPause();
        NativeSplashAd.onAdPause();
    }

}
