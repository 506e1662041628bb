/*
 * Drives AdUtil's ad flows against a running AppActivity under Robolectric. Each test checks three
 * things: the views placed last in the activity's content frame, the flags AdUtil reports, and the
 * messages logged under tag "Lua", counted by prefix. Time moves only when a test idles the main
 * looper, so the tests mix calls with idle steps to let loads, countdowns and closes happen. The
 * ad classes keep static state that outlives one test, so start() clears it by reflection before
 * each test builds a fresh activity.
 */
package com.nortator.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.ExSplashServiceConnection;
import com.huawei.hms.ads.HwAds;
import com.lanse.chinachess.R;

import java.time.Duration;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric clears its log store between tests, so lua() sees only this test's messages; static
 * fields of the app's own classes are not reset, which start() covers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    private ActivityController<AppActivity> app;

    @Before
    public void start() {
        // Each listed class must have a static Map named adObjectMap, or ReflectionHelpers throws.
        // Clearing it drops ad objects cached by an earlier test, such as the videos preloaded in
        // rewardVideo().
        for (Class<?> c : new Class<?>[] {SplashAd.class, DCNativeAd.class, RewardVideoAd.class, FullVideoAd.class}) {
            ReflectionHelpers.<Map<?, ?>>getStaticField(c, "adObjectMap").clear();
        }
        // Nulling adverView makes each of these classes start with no ad view left from an earlier
        // test's activity.
        for (Class<?> c : new Class<?>[] {NativeSplashAd.class, InterstialAd.class, BannerAd.class}) {
            ReflectionHelpers.setStaticField(c, "adverView", null);
        }
        // The paused flags are reset so that a pause recorded in an earlier test cannot hold back
        // a splash's dismissal here.
        SplashAd.SplashAdObject.hasPaused = NativeSplashAd.hasPaused = false;
        RewardVideoAd.blackBg = FullVideoAd.blackBg = null;
        AdUtil.setShouldPlayVideo(false);
        // setup() takes the activity through create, start and resume; the ad views are added to
        // its content frame, so it must exist before any show call.
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Counts rather than just detects, so a duplicate call shows up as 2. The match is by prefix,
     * so an empty prefix counts every Lua message; lateResultsAndResumeDuringLoad() and
     * nothingBeforeSdk() use that to assert Lua heard nothing.
     */
    private int lua(String call) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            n += item.msg.startsWith(call) ? 1 : 0;
        }
        return n;
    }

    /**
     * Moves the main looper's clock forward by ms and runs each task that falls due, which is how
     * posted loads and countdown ticks run; idle(0) runs only what is already due.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        return app.get().findViewById(id);
    }

    /**
     * Ads are appended to android.R.id.content, so the newest is its last child. With no children
     * the index is -1 and getChildAt gives null, which is what assertNull(top()) relies on.
     */
    private View top() {
        ViewGroup content = app.get().findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Converts with UIUtils.dp2px on the activity, so expected sizes follow the emulated screen
     * density.
     */
    private int dp(int dp) {
        return UIUtils.dp2px(app.get(), dp);
    }

    @Test
    public void splash() {
        AdUtil.showSplashAd("sp1", 1);
        // The view is added at once but stays GONE until the load finishes within 100 ms; the flow
        // number 1 comes back in the success call.
        View ad = top();
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(AdUtil.getInSplashAd());
        idle(100);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, lua("Jave_call_show_ad_success(1)"));
        assertEquals(1, lua("Java_call_doReportPageEvent(启动开屏-加载成功展示)"));
        // The splash ends in under 3600 ms. It then leaves the view tree, clears the flag and
        // sends Jave_call_lanuchSplashAd_after once.
        idle(3500);
        assertNull(ad.getParent());
        assertFalse(AdUtil.getInSplashAd());
        assertEquals(1, lua("Jave_call_lanuchSplashAd_after"));
    }

    @Test
    public void splashHotStartErrorAndRemove() {
        AdUtil.showSplashAd("sp2", 2);
        idle(100);
        // Flow 2 reports a different page event label than flow 1 does in splash().
        assertEquals(1, lua("Java_call_doReportPageEvent(热开屏-加载成功展示)"));
        idle(3500);
        assertFalse(AdUtil.getInSplashAd());
        // An empty id with flow 2 fails without entering splash state and reports the error with
        // that flow number.
        AdUtil.showSplashAd("", 2);
        idle(100);
        assertFalse(AdUtil.getInSplashAd());
        assertEquals(1, lua("Jave_call_show_ad_error(2)"));
        AdUtil.showSplashAd("sp2", 1);
        // Removing right after show clears the flag at once, and in the 9000 ms that follow the
        // removed ad never reports success; the count of 1 is from the first show. Neither the
        // flow-2 ending nor the removal sends lanuchSplashAd_after.
        AdUtil.removeSplashAd();
        assertFalse(AdUtil.getInSplashAd());
        idle(9000);
        assertEquals(0, lua("Jave_call_lanuchSplashAd_after"));
        assertEquals(1, lua("Jave_call_show_ad_success"));
    }

    @Test
    public void splashFollowsActivity() {
        AdUtil.showSplashAd("sp3", 1);
        idle(1100);
        app.pause();
        // At 1100 ms the splash is up. The 3000 ms spent paused do not end it, although 1100 +
        // 3000 exceeds the time splash() needed; after resume it ends within 2500 ms.
        idle(3000);
        assertTrue(AdUtil.getInSplashAd());
        app.resume();
        idle(2500);
        assertFalse(AdUtil.getInSplashAd());
        AdUtil.showSplashAd("sp3", 1);
        idle(100);
        // Stopped for 10 s, the splash stays, and no page event starting with that prefix is
        // reported meanwhile.
        app.pause().stop();
        idle(10000);
        assertTrue(AdUtil.getInSplashAd());
        assertEquals(0, lua("Java_call_doReportPageEvent(启动开屏/"));
        // Restarting ends the splash on the first idle. The total of 2 is one lanuchSplashAd_after
        // for each flow-1 splash in this test.
        app.restart();
        idle(0);
        assertFalse(AdUtil.getInSplashAd());
        assertEquals(2, lua("Jave_call_lanuchSplashAd_after"));
    }

    @Test
    public void nativeSplash() {
        AdUtil.showNativeSplashAd("ns1", 1);
        View ad = top();
        assertEquals(View.GONE, ad.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The title shows "Ad " followed by the id, and the countdown starts at 5s.
        assertEquals("Ad ns1", text(R.id.ad_title));
        assertEquals("5s", text(R.id.time_text));
        assertEquals(1, lua("Jave_call_show_ad_success(1)"));
        // After 5600 ms the countdown reads 0s, yet the splash is still up; it closes within the
        // next 1000 ms.
        idle(5500);
        assertEquals("0s", text(R.id.time_text));
        assertTrue(AdUtil.getInSplashAd());
        idle(1000);
        assertNull(ad.getParent());
        assertFalse(AdUtil.getInSplashAd());
        assertEquals(1, lua("Jave_call_lanuchSplashAd_after"));
    }

    @Test
    public void nativeSplashCloseAndLifecycle() {
        AdUtil.showNativeSplashAd("ns2", 2);
        idle(100);
        // While stopped for 10 s the countdown does not move: after restart it still reads 5s, and
        // resume takes the first second off at once.
        app.pause().stop();
        idle(10000);
        app.restart();
        assertEquals("5s", text(R.id.time_text));
        app.resume();
        idle(0);
        assertEquals("4s", text(R.id.time_text));
        // The close button ends the splash straight away; flow 2 sends no lanuchSplashAd_after, as
        // the final count of 1 confirms.
        view(R.id.image_close).performClick();
        assertFalse(AdUtil.getInSplashAd());
        AdUtil.showNativeSplashAd("ns3", 1);
        idle(100);
        app.pause().stop();
        // A close clicked while stopped is held: the splash stays and Lua hears nothing until
        // restart.
        view(R.id.image_close).performClick();
        idle(0);
        assertTrue(AdUtil.getInSplashAd());
        assertEquals(0, lua("Jave_call_lanuchSplashAd_after"));
        app.restart();
        idle(0);
        assertFalse(AdUtil.getInSplashAd());
        assertEquals(1, lua("Jave_call_lanuchSplashAd_after"));
    }

    @Test
    public void banner() {
        // The third argument becomes the top margin of express_container, here 40. Hiding and
        // resuming before the load finishes still leaves the ad visible once loaded.
        AdUtil.showBanner("bn1", 2, 40, 30);
        View ad = top();
        assertEquals(View.GONE, ad.getVisibility());
        AdUtil.hideBanner();
        AdUtil.resumeBanner();
        assertEquals(40, ((ViewGroup.MarginLayoutParams) view(R.id.express_container).getLayoutParams()).topMargin);
        idle(100);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, lua("Jave_call_show_ad_success(2)"));
        // getBannerHide reflects the last hideBanner or resumeBanner call.
        AdUtil.hideBanner();
        assertTrue(AdUtil.getBannerHide());
        AdUtil.resumeBanner();
        assertFalse(AdUtil.getBannerHide());
        AdUtil.closeBanner();
        assertNull(ad.getParent());
    }

    @Test
    public void nativeAd() {
        // Width comes from the fourth argument and the background height from the fifth plus 20
        // px, here dp(300) wide and dp(100) + 20 high.
        AdUtil.showNativeAD("na1", 3, 40, 300, 100, false);
        View ad = top();
        idle(100);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad na1", text(R.id.ad_title));
        assertEquals(dp(300), view(R.id.background).getLayoutParams().width);
        assertEquals(dp(100) + 20, view(R.id.ad_bg).getLayoutParams().height);
        assertEquals(1, lua("Jave_call_show_ad_success(3)"));
        // hideNativeAD only sets GONE and resumeNativeAD restores it; only closeNativeAD removes
        // the view.
        AdUtil.hideNativeAD();
        assertEquals(View.GONE, ad.getVisibility());
        AdUtil.resumeNativeAD();
        assertEquals(View.VISIBLE, ad.getVisibility());
        AdUtil.closeNativeAD();
        assertNull(ad.getParent());
    }

    @Test
    public void nativeAdFlows() {
        // With the last argument true the height is dp(136) + 20 rather than dp(100) + 20; with
        // false and flow 2 it is dp(66) + 20.
        AdUtil.showNativeAD("na2", 2, 40, 300, 100, true);
        idle(100);
        assertEquals(dp(136) + 20, view(R.id.ad_bg).getLayoutParams().height);
        AdUtil.showNativeAD("na2", 2, 40, 300, 100, false);
        // This flow-2 native ad behaves as a banner: closeNativeAD leaves it in place and only
        // closeBanner removes it, as the end of the test checks.
        View banner = top();
        idle(100);
        assertEquals(dp(66) + 20, view(R.id.ad_bg).getLayoutParams().height);
        // Flow 7 reports through Java_call_native_ad_success. Hiding it sends
        // Java_call_native_ad_closed without touching the banner-hidden flag.
        AdUtil.showNativeAD("na7", 7, 40, 300, 100, false);
        View ad = top();
        idle(100);
        assertEquals(1, lua("Java_call_native_ad_success"));
        AdUtil.hideNativeAD();
        idle(0);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(1, lua("Java_call_native_ad_closed"));
        assertFalse(AdUtil.getBannerHide());
        AdUtil.resumeNativeAD();
        idle(0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(2, lua("Java_call_native_ad_success"));
        // hideBanner sets its flag but leaves the flow-7 ad visible.
        AdUtil.hideBanner();
        assertTrue(AdUtil.getBannerHide());
        assertEquals(View.VISIBLE, ad.getVisibility());
        AdUtil.resumeBanner();
        assertFalse(AdUtil.getBannerHide());
        // The unlike button removes the flow-7 ad and reports both the flow's close and a second
        // native close.
        ad.findViewById(R.id.unlike_iv).performClick();
        idle(0);
        assertNull(ad.getParent());
        assertEquals(1, lua("Java_call_ad_closed(7)"));
        assertEquals(2, lua("Java_call_native_ad_closed"));
        AdUtil.closeNativeAD();
        assertNotNull(banner.getParent());
        AdUtil.closeBanner();
        assertNull(banner.getParent());
    }

    @Test
    public void interstitial() {
        AdUtil.showInterstitialAd("in1", 3);
        View ad = top();
        // The interstitial flag is true from the show call, before the 100 ms load.
        assertTrue(AdUtil.getInInterstitialAd());
        idle(100);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad in1", text(R.id.ad_title));
        assertEquals(1, lua("Jave_call_show_ad_success(3)"));
        view(R.id.unlike_iv).performClick();
        idle(0);
        assertFalse(AdUtil.getInInterstitialAd());
        assertEquals(1, lua("Java_call_ad_closed(3)"));
    }

    @Test
    public void lateResultsAndResumeDuringLoad() {
        // Each ad is closed, removed or cleared before its load finishes. After the loads would
        // have landed, nothing is on screen and Lua heard nothing, so late load results are
        // dropped.
        AdUtil.showNativeAD("na8", 7, 40, 300, 100, false);
        AdUtil.closeNativeAD();
        AdUtil.showNativeSplashAd("ns4", 1);
        AdUtil.removeSplashAd();
        AdUtil.showInterstitialAd("in2", 3);
        InterstialAd.clear();
        idle(200);
        assertNull(top());
        assertEquals(0, lua(""));
        // A second show before the first load lands replaces it: only na10 is displayed and
        // success is reported once.
        AdUtil.showNativeAD("na9", 7, 40, 300, 100, false);
        AdUtil.showNativeAD("na10", 7, 40, 300, 100, false);
        idle(200);
        assertEquals("Ad na10", text(R.id.ad_title));
        assertEquals(1, lua("Java_call_native_ad_success"));
        AdUtil.closeNativeAD();
        // Of three interstitial shows only the last, in3, is displayed, and the pending empty-id
        // request reports no error because in3 replaced it.
        AdUtil.showInterstitialAd("in4", 3);
        AdUtil.showInterstitialAd("", 4);
        AdUtil.showInterstitialAd("in3", 3);
        idle(200);
        assertEquals("Ad in3", text(R.id.ad_title));
        assertEquals(0, lua("Jave_call_show_ad_error"));
        InterstialAd.clear();
        // Two shows of the same splash plus a pause and resume during loading still give one
        // countdown: it drops from 5s to 3s in 2500 ms, one tick per second.
        AdUtil.showNativeSplashAd("ns5", 2);
        AdUtil.showNativeSplashAd("ns5", 2);
        app.pause().resume();
        idle(100);
        assertEquals("5s", text(R.id.time_text));
        idle(2500);
        assertEquals("3s", text(R.id.time_text));
    }

    @Test
    public void rewardVideo() throws Exception {
        // Preloading takes a JSON object whose idList names the ids. After it, showing rv2 sets
        // blackBg during the call and reports success on the first idle, with no load wait.
        AdUtil.preLoadRewardVideoAd("{\"idList\":[\"rv1\",\"rv2\"]}");
        idle(100);
        AdUtil.showRewardVideoAd("rv2", 6, "x");
        assertNotNull(RewardVideoAd.blackBg);
        idle(0);
        assertEquals(1, lua("Jave_call_show_ad_success(6)"));
        // The reward comes after 3000 ms with argument 0, and the close follows 500 ms later,
        // clearing blackBg. After another 600 ms the same id can be shown again.
        idle(3000);
        assertEquals(1, lua("Jave_call_play_reward_ad_success(0)"));
        idle(500);
        assertEquals(1, lua("Java_call_ad_closed(6)"));
        assertNull(RewardVideoAd.blackBg);
        idle(600);
        AdUtil.showRewardVideoAd("rv2", 6, "x");
        assertNotNull(RewardVideoAd.blackBg);
    }

    @Test
    public void rewardVideoBeforeSdkAndBadList() {
        // With the SDK flag off, showing a reward video sets the flag itself and only then loads,
        // so blackBg appears after 100 ms rather than at once.
        ReflectionHelpers.setStaticField(AppActivity.class, "sAdSDKInit", false);
        AdUtil.showRewardVideoAd("rv3", 7, "x");
        assertTrue(AppActivity.getAdSDKInit());
        assertNull(RewardVideoAd.blackBg);
        idle(100);
        assertNotNull(RewardVideoAd.blackBg);
        assertEquals(1, lua("Jave_call_show_ad_success(7)"));
        // A JSON object without idList makes preloading throw JSONException.
        assertThrows(JSONException.class, () -> AdUtil.preLoadRewardVideoAd("{}"));
        // Once the activity is finishing, a show fails with flow 8's error and no black
        // background.
        app.get().finish();
        AdUtil.showRewardVideoAd("rv4", 8, "x");
        idle(100);
        assertEquals(1, lua("Jave_call_show_ad_error(8)"));
        assertNull(RewardVideoAd.blackBg);
    }

    @Test
    public void fullVideo() throws Exception {
        // A preloaded full video counts as cached only after its 100 ms load. Showing it puts
        // blackBg on top and uses up the cache entry, and about 600 ms after the close the id is
        // cached again.
        AdUtil.preLoadFullVideoAd("{\"idList\":[\"fv1\"]}");
        assertFalse(AdUtil.getFullVideoCached("fv1"));
        idle(100);
        assertTrue(AdUtil.getFullVideoCached("fv1"));
        AdUtil.showFullVideoAd("fv1", 5);
        assertSame(FullVideoAd.blackBg, top());
        assertFalse(AdUtil.getFullVideoCached("fv1"));
        idle(0);
        assertEquals(1, lua("Jave_call_show_ad_success(5)"));
        idle(3000);
        assertEquals(1, lua("Java_call_ad_closed(5)"));
        assertNull(FullVideoAd.blackBg);
        idle(600);
        assertTrue(AdUtil.getFullVideoCached("fv1"));
    }

    @Test
    public void emptyIdsFail() {
        // An empty id fails each of these shows. Each flow number 1 to 6 gets exactly one error,
        // the closing parenthesis keeping the prefix match exact, and no view or flag remains.
        AdUtil.showNativeSplashAd("", 1);
        AdUtil.showBanner("", 2, 0, 0);
        AdUtil.showNativeAD("", 3, 0, 100, 100, false);
        AdUtil.showInterstitialAd("", 4);
        AdUtil.showFullVideoAd("", 5);
        AdUtil.showRewardVideoAd("", 6, "x");
        idle(200);
        assertNull(top());
        for (int flow = 1; flow <= 6; flow++) {
            assertEquals(1, lua("Jave_call_show_ad_error(" + flow + ")"));
        }
        assertFalse(AdUtil.getInSplashAd() || AdUtil.getInInterstitialAd());
    }

    @Test
    public void optionsAndLifecycle() {
        // The request options store the inverse of the personalized setting as 1 or 0; child
        // protection stores 1 or 0 directly.
        AdUtil.updatePersonalizedAd(false);
        assertEquals(1, (int) HwAds.getRequestOptions().getNonPersonalizedAd());
        AdUtil.updatePersonalizedAd(true);
        assertEquals(0, (int) HwAds.getRequestOptions().getNonPersonalizedAd());
        AdUtil.enableForChildProtection(true);
        assertEquals(1, (int) HwAds.getRequestOptions().getTagForChildProtection());
        AdUtil.enableForChildProtection(false);
        assertEquals(0, (int) HwAds.getRequestOptions().getTagForChildProtection());
        // Startup binds a service whose first connection is an ExSplashServiceConnection.
        assertTrue(shadowOf(app.get().getApplication()).getBoundServiceConnections().get(0) instanceof ExSplashServiceConnection);
        AdUtil.showBanner("bn2", 2, 0, 0);
        idle(100);
        ViewGroup box = (ViewGroup) view(R.id.express_container);
        assertEquals(1, box.getChildCount());
        // Destroying the activity empties the banner container.
        app.pause().stop().destroy();
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void nothingBeforeSdk() throws Exception {
        // Setting personalized first gives a known option value of 0. The later false call, made
        // while the SDK flag is off, is then shown to be ignored.
        AdUtil.updatePersonalizedAd(true);
        ReflectionHelpers.setStaticField(AppActivity.class, "sAdSDKInit", false);
        AdUtil.showSplashAd("x", 1);
        AdUtil.showNativeSplashAd("x", 1);
        AdUtil.showBanner("x", 2, 0, 0);
        AdUtil.showNativeAD("x", 3, 0, 100, 100, false);
        AdUtil.showInterstitialAd("x", 3);
        // With the SDK flag off, even "{}", which lacks idList, goes through without an exception.
        AdUtil.preLoadFullVideoAd("{}");
        AdUtil.showFullVideoAd("x", 5);
        AdUtil.updatePersonalizedAd(false);
        idle(5000);
        assertNull(top());
        assertEquals(0, lua(""));
        assertFalse(AdUtil.getFullVideoCached("x"));
        assertEquals(0, (int) HwAds.getRequestOptions().getNonPersonalizedAd());
    }
}
