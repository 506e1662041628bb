/*
 * Robolectric tests of the Huawei channel implementation. Each test starts a local LoginServer,
 * points dl_sdk_base_url at it and resets the static init flag and attribution JSON. It then
 * builds an AccountActivity registered with DLCore and calls onAppCreate. Tests drive initSdk,
 * startLogin with onActivityResult, and the life-cycle calls. They judge the outcome from log
 * counts, HMS static fields (lastAppParams, updateInfo, initFailure), the LoginServer's last
 * parameters, toasts, dialogs and the host's finishing state. tearDown clears the properties and
 * static switches so no test leaks into the next.
 */
package com.nortator.games.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.lua.AppActivityTest.logged;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.nortator.games.sdk.account.bean.account.LoginResultInfo;
import com.nortator.games.sdk.account.config.AccConfig;
import com.nortator.games.sdk.account.ui.AccountActivity;
import com.nortator.games.sdk.account.utils.BiUtils;
import com.nortator.games.sdk.channel.utils.HwUtils;
import com.nortator.games.sdk.core.DLCore;
import com.nortator.games.sdk.server.LoginServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelImplTest {
    /**
     * One channel object serves all steps of a test, so its per-instance state carries from init
     * through login and destroy.
     */
    private final ChannelImpl channel = new ChannelImpl();
    private LoginServer server;
    private AccountActivity activity;
    private LoginResultInfo result;

    /**
     * Content provider that answers every query with one attribution row. Both the header and the
     * row are cut to the first columns entries, so a test can offer fewer than five.
     */
    public static class TrackProvider extends ContentProvider {
        static int columns;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With columns = 4 the "track" column and its value "track-7" are dropped.
            MatrixCursor cursor = new MatrixCursor(Arrays.copyOf(new String[]{"id", "enter", "installed", "download", "track"}, columns));
            cursor.addRow(Arrays.copyOf(new Object[]{"1", "100", "300", "200", "track-7"}, columns));
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; getPort reports the one it got.
        server = new LoginServer(0);
        server.start();
        System.setProperty("dl_sdk_base_url", "http://127.0.0.1:" + server.getPort());
        // isInit is static, so an earlier test's initSdk would otherwise make this test's init a
        // no-op.
        ReflectionHelpers.setStaticField(ChannelImpl.class, "isInit", false);
        // The attribution JSON is static too; a fresh object makes getTrackId start empty.
        ReflectionHelpers.setStaticField(HwUtils.class, "json", new JSONObject());
        activity = host();
        channel.onAppCreate();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dl_sdk_base_url");
        System.clearProperty("dl_sdk_hw_appid");
        // The update info and the init failure are static switches on the HMS classes; leaving
        // them set would change the next test's init.
        AppUpdateClient.updateInfo = null;
        JosApps.initFailure = null;
    }

    private static AccountActivity host() {
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        DLCore.sharedInstance().init(a);
        return a;
    }

    /**
     * Counts log lines under a tag whose message equals msg exactly.
     */
    private static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.equals(msg) ? 1 : 0;
        }
        return n;
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each round so
     * callbacks posted from worker threads run. It does not fail on timeout; the assertions that
     * follow do.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the loop runs work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void trackProvider(int columns) {
        TrackProvider.columns = columns;
        // Registers the provider under the app market's authority, where the channel reads
        // attribution at init.
        Robolectric.buildContentProvider(TrackProvider.class).create("com.huawei.appmarket.commondata");
    }

    /**
     * Starts login, checks that the sign-in page was opened with the login request code, and
     * answers it with RESULT_OK. The answer carries the open id, a display name and access token
     * "at-" + openId.
     */
    private void signIn(String openId) {
        channel.startLogin(activity, info -> result = info);
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HwConstants.LOGIN_REQUEST_CODE, page.requestCode);
        channel.onActivityResult(page.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(AccountAuthManager.EXTRA_OPEN_ID, openId)
                .putExtra(AccountAuthManager.EXTRA_DISPLAY_NAME, "Name")
                .putExtra(AccountAuthManager.EXTRA_ACCESS_TOKEN, "at-" + openId));
    }

    @Test
    public void initShowsFloatWindowAndUpdateDialog() {
        // A non-null update info makes the update check find an update, so the update dialog is
        // shown.
        AppUpdateClient.updateInfo = new ApkUpgradeInfo();
        channel.initSdk(activity);
        assertEquals(1, count(Games.TAG, "showFloatWindow"));
        assertTrue(logged("HMS", "showUpdateDialog"));
    }

    @Test
    public void initOnceFailureAndAntiAddiction() {
        // A second initSdk after a successful one must not init again: the same AppParams object
        // and still one float window.
        channel.initSdk(activity);
        AppParams first = JosApps.lastAppParams;
        channel.initSdk(activity);
        assertSame(first, JosApps.lastAppParams);
        assertEquals(1, count(Games.TAG, "showFloatWindow"));
        assertFalse(logged("HMS", "showUpdateDialog"));
        // The anti-addiction exit passed in AppParams finishes the host activity.
        first.getAntiAddictionCallback().onExit();
        assertTrue(activity.isFinishing());

        AccountActivity other = host();
        // onDestroy lets the next initSdk run again, this time on a new host.
        channel.onDestroy();
        // A failure with status 1 shows no float window and leaves the host open.
        JosApps.initFailure = new ApiException(1, "busy");
        channel.initSdk(other);
        assertNotSame(first, JosApps.lastAppParams);
        assertEquals(1, count(Games.TAG, "showFloatWindow"));
        assertFalse(other.isFinishing());
        channel.onDestroy();
        // A failure with status 7401, unlike status 1, finishes the host.
        JosApps.initFailure = new ApiException(7401, "anti-addiction");
        channel.initSdk(other);
        assertTrue(other.isFinishing());
    }

    @Test
    public void initStoresOaidAndAttribution() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        trackProvider(5);
        channel.initSdk(activity);
        // Each provider column maps to its own key: enter to enter_ag_time, installed to
        // installed_finish_time, download to start_download_time and track to track_id.
        assertEquals("{\"enter_ag_time\":\"100\",\"installed_finish_time\":\"300\",\"start_download_time\":\"200\",\"track_id\":\"track-7\"}",
                HwUtils.getTrackId().toString());
        // The OAID arrives asynchronously, so the test waits until it is non-empty before
        // comparing.
        await(() -> !HwUtils.getOAID(activity).isEmpty());
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), HwUtils.getOAID(activity));
    }

    @Test
    public void attributionNeedsProviderAndFiveColumns() {
        channel.initSdk(activity);
        assertEquals(0, HwUtils.getTrackId().length());
        channel.onDestroy();
        trackProvider(4);
        channel.initSdk(activity);
        assertEquals(0, HwUtils.getTrackId().length());
    }

    @Test
    public void loginPostsPlayerAndReturnsServerToken() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        trackProvider(5);
        // Set to true so the test can see a finished login reset it.
        AccConfig.channelAutoLogin = true;
        channel.initSdk(activity);
        await(() -> !HwUtils.getOAID(activity).isEmpty());
        signIn("alice");
        // A loading dialog is shown while the player data is posted to the login server.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> result != null);
        Map<String, String> p = server.getLastParams();
        assertEquals("alice", p.get("openid"));
        assertEquals("at-alice", p.get("accesstoken"));
        // These values depend on the player and the clock, so only their presence is checked.
        assertTrue(p.keySet().containsAll(Arrays.asList("ts", "playerid", "playerlevel", "playerssign", "openidsign")));
        assertEquals(DLCore.config().getConfigStringValue("dl_sdk_hw_appid"), p.get("appid"));
        assertEquals(DLCore.config().getConfigStringValue("dl_sdk_hw_cpid"), p.get("cpid"));
        assertEquals(DLCore.config().getConfigStringValue("dl_sdk_game_id"), p.get("gameid"));
        assertEquals("device-1", p.get("deviceid"));
        assertEquals(HwUtils.getOAID(activity), p.get("oaid"));
        assertEquals(HwUtils.getTrackId().toString(), p.get("channelinfo"));
        assertEquals(BiUtils.getInstance().getJson(), p.get("appinfo"));
        // The callback's token must equal the lowercase hex SHA-256 of the posted playerid
        // followed by ts.
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                .digest((p.get("playerid") + p.get("ts")).getBytes(StandardCharsets.UTF_8))), result.getToken());
        assertFalse(loading.isShowing());
        // After success the loading dialog is dismissed, no LANDING fragment is added and the host
        // finishes.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LANDING"));
        assertTrue(activity.isFinishing());
        assertFalse(AccConfig.channelAutoLogin);
    }

    @Test
    public void loginFailuresToastAndReachTheCallback() throws Exception {
        AccConfig.channelAutoLogin = true;
        channel.initSdk(activity);
        channel.startLogin(activity, info -> result = info);
        // A cancelled sign-in with no data shows a toast, clears auto login, posts nothing and
        // still calls back, with a null token.
        channel.onActivityResult(HwConstants.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("华为账号登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AccConfig.channelAutoLogin);
        assertNull(server.getLastParams());
        assertNull(result.getToken());

        result = null;
        // An empty appid property makes the login stop before posting, with "appid is missing".
        System.setProperty("dl_sdk_hw_appid", "");
        signIn("bob");
        // Two toasts are expected: the cancel toast from the first half and the missing-appid
        // toast.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("appid is missing", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("LoginResultInfo{status=1, loginType=4, token=null, code=1, message=appid is missing}", result.toString());
        // A failed login leaves the host open, unlike a successful one.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifeCycleTogglesFloatWindowAndExits() {
        channel.initSdk(activity);
        channel.onPause();
        assertEquals(1, count(Games.TAG, "hideFloatWindow"));
        channel.onResume();
        assertEquals(2, count(Games.TAG, "showFloatWindow"));
        channel.exit(activity);
        assertTrue(activity.isFinishing());
        // After onDestroy, initSdk runs in full again and shows the float window a third time.
        channel.onDestroy();
        channel.initSdk(activity);
        assertEquals(3, count(Games.TAG, "showFloatWindow"));
    }
}
