/*
 * Robolectric tests of ChannelSdkUtil, its init and login handlers, and the game service SDK's
 * DummyActivity flows. Covered are login, pay, game sign, life cycle, user agreement, silent
 * download and package install. setUp resets the static login state and result fields, then builds
 * and resumes AppActivity. Outcomes are read from log lines filtered by tag and message prefix,
 * captured standard output, started activities and the downloadResult, installResult and
 * agreementResult fields. Activity results and download and install broadcasts are fed in by hand,
 * with the main looper idled so they run.
 */
package com.nortator.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.b.e;
import com.huawei.gameservice.sdk.control.DummyActivity;
import com.huawei.gameservice.sdk.control.al;
import com.huawei.gameservice.sdk.control.bn;
import com.huawei.gameservice.sdk.model.UserResult;
import com.lanse.chinachess.R;
import com.nortator.sdk.handler.HwInitHandler;
import com.nortator.sdk.handler.HwLoginHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    /**
     * Game box and HMS package names, and the common prefix of the app market's download-progress
     * and installer receiver actions.
     */
    private static final String GB = "com.huawei.gamebox", HMS = "com.huawei.hwid", MARKET = "com.huawei.appmarket.service.";
    /**
     * Message logged under tag Lua when login completes.
     */
    private static final String LOGIN = "Java_call_onSdkLoginComplete()";
    private ActivityController<AppActivity> ctl;
    private AppActivity app;

    @Before
    public void setUp() {
        // The login state is static, so each test starts logged out.
        ReflectionHelpers.setStaticField(ChannelSdkUtil.class, "_bLoginState", false);
        // Cleared so each test sees only the results of its own flows.
        al.b().downloadResult = null;
        al.b().installResult = null;
        bn.a().agreementResult = null;
        // setup runs create, start and resume, so the float window has been shown once before each
        // test.
        ctl = Robolectric.buildActivity(AppActivity.class).setup();
        app = ctl.get();
        idle();
    }

    @Test
    public void loginTellsLua() {
        ChannelSdkUtil.doSdkLogin();
        idle();
        assertEquals(asList(LOGIN), logs("Lua", ""));
    }

    @Test
    public void failedResultsStopAndAccountChangeLogsInAgain() {
        UserResult bad = new UserResult();
        // With rtnCode 1 the init handler logs one update-check result, and the login handler
        // neither logs to Lua nor sets the login state.
        bad.rtnCode = 1;
        bad.isAuth = 1;
        new HwInitHandler(app).onResult(bad);
        new HwLoginHandler(app).onResult(bad);
        idle();
        assertEquals(1, logs("ghome", "华为检查更新结果").size());
        assertTrue(logs("Lua", "").isEmpty());
        assertFalse((Boolean) ReflectionHelpers.getStaticField(ChannelSdkUtil.class, "_bLoginState"));
        UserResult change = new UserResult();
        // A result with isChange 1 makes the login handler log in again, which logs the login
        // message to Lua.
        change.isChange = 1;
        new HwLoginHandler(app).onResult(change);
        idle();
        assertEquals(asList(LOGIN), logs("Lua", ""));
    }

    @Test
    public void payAfterLoginSignsOrderAndTellsLuaWhenPaid() throws Exception {
        ChannelSdkUtil.doSdkLogin();
        idle();
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Standard output is captured to check the pay request the SDK prints; the finally block
        // restores it.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Makes the game service SDK report the payment as paid; it is switched back in finally so
        // other tests see no payment.
        GameServiceSDK.setPaidForTest(true);
        try {
            ChannelSdkUtil.doSdkPay();
            idle();
        } finally {
            GameServiceSDK.setPaidForTest(false);
            System.setOut(out);
        }
        String noSign = logs("ghome", "noSign：").get(0);
        // Pulls the requestId value out of the unsigned order string logged after "noSign：".
        String id = noSign.replaceAll(".*requestId=([^&]*).*", "$1");
        // The requestId must be four digits, five dash-separated pairs of digits and three more
        // digits, and the order must say amount=6.00.
        assertTrue(id.matches("\\d{4}(-\\d\\d){5}-\\d{3}") && noSign.contains("amount=6.00"));
        // The signature logged after "sign：" must verify over the unsigned string with the public
        // half of PAY_RSA_PRIVATE.
        assertTrue(verifies(noSign, logs("ghome", "sign：").get(0), GlobalParam.PAY_RSA_PRIVATE));
        // The printed request carries the same requestId and the device id as extReserved.
        assertTrue(seen.toString("UTF-8").contains("requestId=" + id) && seen.toString("UTF-8").contains("extReserved=a1b2c3d4"));
        assertEquals(asList(LOGIN, "java_call_onSdkPay()"), logs("Lua", ""));
    }

    @Test
    public void payBeforeLoginLogsInAndUnpaidTellsLuaNothing() {
        // The first pay before login only logs in and signs nothing. The second pay signs once,
        // and since the payment is not reported as paid, Lua hears only the login.
        ChannelSdkUtil.doSdkPay();
        idle();
        assertTrue(logs("ghome", "sign：").isEmpty());
        ChannelSdkUtil.doSdkPay();
        idle();
        assertEquals(1, logs("ghome", "sign：").size());
        assertEquals(asList(LOGIN), logs("Lua", ""));
    }

    @Test
    public void gameSignVerifiesWithBuoyKey() throws Exception {
        // The game sign covers appId, cpId and ts joined with no separator, and verifies with the
        // public half of BUOY_SECRET.
        String sign = new HwLoginHandler(app).getGameSign("app1", "cp2", "1700000000000");
        assertTrue(verifies("app1cp21700000000000", sign, GlobalParam.BUOY_SECRET));
    }

    @Test
    public void lifecycleShowsAndHidesFloatWindowThenDestroys() {
        // Resume in setUp shows the float window, pause hides it and destroy ends the SDK, in that
        // order.
        ctl.pause().stop().destroy();
        assertEquals(asList("showFloatWindow", "hideFloatWindow", "destroy"), logs("GameServiceSDK", ""));
    }

    @Test
    public void userAgreementReportsResultAndFinishes() {
        // The user-agreement flow asks the game box for a result with request code 1000, reports
        // the code it gets (here 5) and finishes.
        DummyActivity d = dummy(new Intent("com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT"));
        IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(1000, r.requestCode);
        assertEquals(GB, r.intent.getPackage());
        shadowOf(d).receiveResult(r.intent, 5, null);
        assertEquals(Integer.valueOf(5), bn.a().agreementResult);
        assertTrue(d.isFinishing());
        // With activity checking on, starting an intent that no installed app resolves fails; the
        // flow then reports RESULT_CANCELED and still finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        d = dummy(new Intent("com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT"));
        assertEquals(Integer.valueOf(Activity.RESULT_CANCELED), bn.a().agreementResult);
        assertTrue(d.isFinishing());
    }

    @Test
    public void silentDownloadShowsProgressAndReportsBothInstalled() {
        // With neither package installed, the silent download asks for both at fixed versions,
        // with request code 2000 and dialog texts from resources.
        DummyActivity d = dummy(new Intent("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD"));
        IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(2000, r.requestCode);
        assertEquals("[{\"pkgName\":\"" + GB + "\",\"versioncode\":70101200},{\"pkgName\":\"" + HMS
                + "\",\"versioncode\":20302000}]", r.intent.getStringExtra("params"));
        assertEquals(d.getString(R.string.buoy_start), r.intent.getStringExtra("buttonDlgY"));
        assertEquals(d.getString(R.string.buoy_cancel), r.intent.getStringExtra("buttonDlgN"));
        assertEquals(d.getString(R.string.buoy_dialog_install_gamebox_hms_msg, "%P"), r.intent.getStringExtra("upgradeDlgContent"));
        shadowOf(d).receiveResult(r.intent, 0, null);
        progress(GB, 50);
        progress(HMS, 30);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(d.getString(R.string.buoy_download_notification_tips, d.getString(R.string.buoy_gamebox_appname)),
                shadowOf(dialog).getMessage().toString());
        progress(GB, 100);
        // A download at 100 percent shows as 99 until the package is reported installed.
        assertEquals(99, dialog.getProgress());
        // Once the game box is installed, the dialog switches to HMS and shows its last progress,
        // 30.
        installed(GB);
        assertEquals(d.getString(R.string.buoy_download_notification_tips, d.getString(R.string.buoy_hms_appname)),
                shadowOf(dialog).getMessage().toString());
        assertEquals(30, dialog.getProgress());
        // Nothing is reported until both packages are installed; then the result is 0 and the
        // activity finishes.
        assertNull(al.b().downloadResult);
        installed(HMS);
        assertEquals(Integer.valueOf(0), al.b().downloadResult);
        assertTrue(d.isFinishing());
    }

    @Test
    public void silentDownloadAsksOnlyMissingAndReportsFailures() {
        // HMS is already installed at the required version, so only the game box is asked for, at
        // minHiGameVersionCode.
        install(HMS, 20302000);
        Intent open = new Intent("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD").putExtra("minHiGameVersionCode", 70203000L);
        // Each pair is the result code fed back and the downloadResult then expected: 4 gives 7, 1
        // gives 3 and 0 gives 3.
        int[][] cases = {{4, 7}, {1, 3}, {0, 3}};
        for (int[] c : cases) {
            al.b().downloadResult = null;
            DummyActivity d = dummy(open);
            IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
            assertEquals("[{\"pkgName\":\"" + GB + "\",\"versioncode\":70203000}]", r.intent.getStringExtra("params"));
            assertEquals(d.getString(R.string.buoy_dialog_openbuoy_install_gamebox_hms_msg, "%P"),
                    r.intent.getStringExtra("upgradeDlgContent"));
            shadowOf(d).receiveResult(r.intent, c[0], null);
            // Moves the looper clock 20 seconds ahead so delayed work runs even when no download
            // broadcast arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertEquals(Integer.valueOf(c[1]), al.b().downloadResult);
            assertTrue(d.isFinishing());
        }
    }

    @Test
    public void installPackageStartsInstallerAndReportsGameBoxInstalled() throws Exception {
        // An empty file is enough, since the installer activity is only started, not run.
        File apk = new File(app.getFilesDir(), "gamebox.apk");
        apk.createNewFile();
        DummyActivity d = dummy(new Intent("com.huawei.gamebox.INSTALL_PACKAGE").putExtra("filePath", apk.getPath()));
        IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(3000, r.requestCode);
        assertEquals("android.intent.action.INSTALL_PACKAGE", r.intent.getAction());
        // The file is shared through the app's file provider under its root path, with read
        // permission only.
        assertEquals("content://com.lanse.chinachess.fileprovider/root" + apk.getAbsolutePath(), r.intent.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, r.intent.getFlags());
        // Starting the install must not make the file writable by other users.
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
        // The game box is installed before the result arrives, so the flow reports 0.
        install(GB, 70101200);
        shadowOf(d).receiveResult(r.intent, 0, null);
        assertEquals(Integer.valueOf(0), al.b().installResult);
        assertTrue(d.isFinishing());
    }

    @Test
    public void installPackageReportsMissingGameBoxAndFinishesBeforeInit() {
        // With no game box installed when the result comes back, the install flow reports 3.
        Intent i = new Intent("com.huawei.gamebox.INSTALL_PACKAGE").putExtra("filePath", new File(app.getFilesDir(), "x.apk").getPath());
        DummyActivity d = dummy(i);
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, 0, null);
        assertEquals(Integer.valueOf(3), al.b().installResult);
        // With the value from e.a().e() replaced by null, the activity starts nothing and
        // finishes; the saved value is put back at once so later tests see it.
        e.Info info = e.a().e();
        e.a().a(null);
        d = dummy(i);
        e.a().a(info);
        assertNull(shadowOf(d).getNextStartedActivityForResult());
        assertTrue(d.isFinishing());
    }

    /**
     * Builds a DummyActivity for the given intent and runs it through create, start and resume,
     * which starts the flow.
     */
    private static DummyActivity dummy(Intent intent) {
        return Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
    }

    /**
     * Broadcasts a download-progress update for one package, in percent.
     */
    private static void progress(String pkg, int p) {
        send(new Intent(MARKET + "downloadservice.progress.Receiver").putExtra("UpgradePkgName", pkg).putExtra("UpgradeDownloadProgress", p));
    }

    /**
     * Broadcasts the installer status 2 for one package.
     */
    private static void installed(String pkg) {
        send(new Intent(MARKET + "installerservice.Receiver").putExtra("packagename", pkg).putExtra("status", 2));
    }

    /**
     * Idles after sending so the registered receivers run before the next assertion.
     */
    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /**
     * Registers a package with the shadow PackageManager so version checks find it.
     */
    private void install(String pkg, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the messages under a tag that start with the prefix, with the prefix cut off; an
     * empty prefix returns every message.
     */
    private static List<String> logs(String tag, String start) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                found.add(item.msg.substring(start.length()));
            }
        }
        return found;
    }

    /**
     * Rebuilds the public key from the CRT private key's modulus and public exponent, then checks
     * a SHA256withRSA signature over the UTF-8 bytes of data.
     */
    private static boolean verifies(String data, String sign, String privateKey) throws Exception {
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // The MIME decoder tolerates line breaks in the key text, while the signature is
        // single-line Base64 and uses the plain decoder.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        s.update(data.getBytes("UTF-8"));
        return s.verify(Base64.getDecoder().decode(sign));
    }
}
