/*
 * Runs one of three flows, picked in onCreate by the launching intent's action: an agreement
 * check, a silent market download of up to two packages, or an APK install. Each flow's result
 * comes back in onActivityResult under request code 1000, 2000 or 3000. For the download flow,
 * onActivityResult records the needed packages in c and registers a receiver for three market
 * actions. The static access$ methods read the extras of download-status, progress and
 * install-status intents, and each accepted one restarts the delayed m task through c(). a()
 * closes the activity once every entry in c is true, while f, g_3 and h decide which package d_2
 * shows.
 */
package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.gameservice.sdk.b.e;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.d;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DummyActivity extends Activity {
    static final String a = DummyActivity.class.getSimpleName();

    /**
     * Holds the pending m task; c() and onDestroy clear all of its callbacks at once.
     */
    private Handler i;

    /**
     * Set only when the 2000 result is 0, so it stays null on every other path.
     */
    private BroadcastReceiver b_3;

    /**
     * Maps a package name to its finished flag: onActivityResult adds each needed package as false
     * and a() sets it to true. Broadcasts naming a package absent from this map are ignored.
     */
    Map<String, Boolean> c = new HashMap<>();

    /**
     * Delay in milliseconds that c() uses for the m task; it starts at 20 000 and becomes 60 000
     * after a download status of 4.
     */
    long e_2 = 20 * 1000;

    /**
     * Created by g.a on the first progress broadcast that takes the display, then reused for every
     * later package.
     */
    g d_2;

    /**
     * Package whose progress d_2 currently shows; it stays null until the first accepted progress
     * broadcast.
     */
    String f = null;

    // Handles download status broadcasts from the app market.
    static void access$1600(DummyActivity activity, Intent intent) {
        int status = intent.getIntExtra("downloadtask.status", 0);
        String packageName = intent.getStringExtra("UpgradePkgName");
        LogUtil.d(a, "hiapp download status:" + status + ", packageName:" + packageName);
        // A name that onActivityResult did not add to c is dropped, and the timer is left alone.
        if (!activity.c.containsKey(packageName)) {
            LogUtil.e(a, "ignore download status:" + packageName);
        } else {
            // Any accepted status pushes the m task back by e_2.
            activity.c();
            switch (status) {
                // Statuses 3, 5, 6 and 8 take the same path: a() marks the package true in c and
                // may close the activity.
                case 3:
                case 5:
                case 6:
                case 8:
                    activity.a(packageName);
                    break;
                case 4:
                    // The c() call above still used the old delay, so the timer is restarted here
                    // to wait 60 s; the longer delay also holds for every later restart.
                    activity.e_2 = 60000L;
                    activity.c();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the package done, then closes only when no entry in c is false. Otherwise, if another
     * package's progress was held back in g_3, d_2 is switched to that package and its stored
     * value h.
     */
    final void a(String packageName) {
        if (c.containsKey(packageName)) {
            c.put(packageName, true);
        }

        // With an empty map the loop never runs, so allDone stays true and the activity closes.
        boolean allDone = true;
        for (Map.Entry<String, Boolean> entry : c.entrySet()) {
            if (!entry.getValue()) {
                allDone = false;
                break;
            }
        }

        if (allDone) {
            if (d_2 != null) {
                // The cast selects the overload of a that takes an OnDismissListener, so null is
                // passed as that listener before d_2.b() runs.
                d_2.a((DialogInterface.OnDismissListener) null);
                d_2.b();
            }

            // Reports 0 through al.b().a before closing; the failure paths in onActivityResult
            // report 3 or 7 instead.
            al.b().a(0);
            finish();
        } else if (g_3 != null) {
            f = g_3;
            if (d_2 != null) {
                d_2.a(d.a(this, "buoy_download_notification_tips",
                        new Object[] {b(g_3)}));
                d_2.a(h);
            }
        }
    }

    /**
     * Minimum version code for the game-box package, read from the minHiGameVersionCode extra. It
     * is 70101200 when there is no intent or no extra, and a value of 70203000 selects other d_2
     * options and other dialog text.
     */
    final long b() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return 70101200L;
        }

        return intent.getLongExtra("minHiGameVersionCode", 70101200L);
    }

    /**
     * Package whose progress arrived while f named a different one; h keeps that progress capped
     * at 99 until a() switches to it.
     */
    String g_3 = null;
    int h = 0;

    /**
     * Gives a display label, via d.g, for the two package names that onActivityResult can add to
     * c; any other name gives an empty string.
     */
    final String b(String packageName) {
        if ("com.huawei.hwid".equals(packageName)) {
            return d.g(this, "buoy_hms_appname");
        } else if ("com.huawei.gamebox".equals(packageName)) {
            return d.g(this, "buoy_gamebox_appname");
        } else {
            return "";
        }
    }

    // Handles download progress broadcasts; progress is capped at 99 until the install finishes.
    static void access$1700(DummyActivity activity, Intent intent) {
        int progress = intent.getIntExtra("UpgradeDownloadProgress", 0);
        String packageName = intent.getStringExtra("UpgradePkgName");
        LogUtil.d(a, "hiapp download progress, progress:" + progress + ", packageName:" + packageName);
        // Null names and names absent from c are ignored; accepted ones push the m task back.
        if (packageName != null && activity.c.containsKey(packageName)) {
            activity.c();
            // f is null on the first accepted broadcast, so the first package claims d_2, and
            // later broadcasts for other names wait in g_3 and h.
            if (activity.f != null && !packageName.equals(activity.f)) {
                // Another package is being shown; remember this one for later.
                activity.g_3 = packageName;
                activity.h = progress < 99 ? progress : 99;
            } else {
                activity.f = packageName;
                // d_2 is built only once. Both option calls get true, and a k listener is added,
                // when b() is 70203000; otherwise both get false.
                if (activity.d_2 == null) {
                    activity.d_2 = g.a(activity);
                    activity.d_2.c();
                    if (activity.b() == 70203000L) {
                        activity.d_2.a(true);
                        activity.d_2.b(true);
                        activity.d_2.a(new k(activity));
                    } else {
                        activity.d_2.a(false);
                        activity.d_2.b(false);
                    }
                }

                // Example: a progress of 100 is shown as 99; d_2 only reaches 100 through install
                // status 2 in access$1800.
                int shownProgress = progress < 99 ? progress : 99;
                activity.d_2.a(d.a(activity, "buoy_download_notification_tips",
                        new Object[] {activity.b(packageName)}));
                activity.d_2.a(shownProgress);
            }
        } else {
            LogUtil.e(a, "ignore download progress:" + packageName);
        }
    }

    /**
     * Clears every pending callback on i before posting a fresh m, so the earlier m task is
     * dropped and each call restarts the e_2 countdown.
     */
    final void c() {
        i.removeCallbacksAndMessages(null);
        i.postDelayed(new m(this, (byte) 0), e_2);
    }

    // Handles install status broadcasts from the app market.
    static void access$1800(DummyActivity activity, Intent intent) {
        String packageName = intent.getStringExtra("packagename");
        // Status defaults to 100 when the extra is absent; that value falls to the default case,
        // which only restarts the timer.
        int status = intent.getIntExtra("status", 100);
        LogUtil.i(a, "hiapp install status:" + status + ", packageName:" + packageName);
        if (!activity.c.containsKey(packageName)) {
            LogUtil.e(a, "ignore install:" + packageName);
        } else {
            activity.c();
            switch (status) {
                // Statuses -1 and -2 report event 15140302 with the status appended, then count
                // the package as finished so the remaining packages can still complete the flow.
                case -2:
                case -1:
                    com.huawei.gameservice.sdk.b.b.a().a(activity, "15140302", "01",
                            d.d(activity) + "|0|" + packageName + "|" + status);
                    activity.a(packageName);
                    break;
                // Status 2 sets d_2 to 100, reports the same event ending in 0, and marks the
                // package done.
                case 2:
                    if (activity.d_2 != null) {
                        activity.d_2.a(d.a(activity, "buoy_download_notification_tips",
                                new Object[] {activity.b(packageName)}));
                        activity.d_2.a(100);
                    }
                    com.huawei.gameservice.sdk.b.b.a().a(activity, "15140302", "01",
                            d.d(activity) + "|0|" + packageName + "|0");
                    activity.a(packageName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Agreement result: the result code is passed to bn.a().a and the activity closes.
        if (requestCode == 1000) {
            LogUtil.d(a, "check user agreement onActivityResult:" + resultCode);
            bn.a().a(resultCode);
            finish();
        } else if (requestCode == 2000) {
            LogUtil.i(a, "silent download onActivityResult:" + resultCode);
            // Rebuilds the list of packages still below their versions, using al.b().c() as the
            // game-box minimum, and adds each to c as false.
            StringBuffer packageName = new StringBuffer();
            if (!d.a(this, "com.huawei.gamebox", al.b().c())) {
                packageName.append("com.huawei.gamebox");
                this.c.put("com.huawei.gamebox", false);
            }

            if (!d.a(this, "com.huawei.hwid", 20302000L)) {
                String packages;
                // Names are joined with a plus sign; when both are needed the string is the
                // game-box name, a plus, then the other name.
                if (packageName.toString().isEmpty()) {
                    packages = "com.huawei.hwid";
                    packageName.append(packages);
                } else {
                    packages = "+com.huawei.hwid";
                    packageName.append(packages);
                }

                this.c.put("com.huawei.hwid", false);
            }

            String packages = packageName.toString();
            ap.a();
            // ap.a receives the result code, 0 and the joined package list, whatever the outcome.
            ap.a(this, resultCode, 0, packages);
            // On 0, reports event 15140301 with the package list, registers b_3 for the two
            // download actions and the install action, and starts a 20 s m task that later
            // broadcasts restart through c().
            if (resultCode == 0) {
                com.huawei.gameservice.sdk.b.b.a().a(this, "15140301", "01", d.d(this) + "|0|" + packages + "|0");
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.huawei.appmarket.service.downloadservice.Receiver");
                filter.addAction("com.huawei.appmarket.service.downloadservice.progress.Receiver");
                filter.addAction("com.huawei.appmarket.service.installerservice.Receiver");
                this.b_3 = new l(this);
                this.registerReceiver(this.b_3, filter);
                this.i.postDelayed(new m(this, (byte) 0), 20 * 1000);
            } else {
                // Any other result reports 7 for code 4 and 3 for the rest, then closes.
                if (resultCode == 4) {
                    al.b().a(7);
                } else {
                    al.b().a(3);
                }

                finish();
            }
        } else if (requestCode == 3000) {
            // finish() only schedules closing, so the version check and the reporting below still
            // run.
            this.finish();
            // Checks the installed game-box version again against al.b().c(), then reports 0 or 3
            // through al.b().b, along with event 15140302 ending in 0 or -2.
            if (d.a(this, "com.huawei.gamebox", al.b().c())) {
                com.huawei.gameservice.sdk.b.b.a().a(this, "15140302", "01", d.d(this) + "|1|com.huawei.gamebox|0");
                al.b().b(0);
            } else {
                com.huawei.gameservice.sdk.b.b.a().a(this, "15140302", "01", d.d(this) + "|1|com.huawei.gamebox|-2");
                al.b().b(3);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes right after
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = this.getIntent();
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LogUtil.d(a, "action:" + action);
            if ("com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT".equals(action)) {
                try {
                    // The result returns as request code 1000; if the start throws, bn gets
                    // RESULT_CANCELED directly and the activity closes.
                    Intent intent1 = new Intent("com.huawei.gamebox.transferactivity");
                    intent1.setPackage("com.huawei.gamebox");
                    intent1.setAction("com.huawei.gamebox.ACTION_INIT_GAME_SERVICE");
                    intent1.putExtra("isFirst", "0");
                    this.startActivityForResult(intent1, 1000);
                } catch (Exception e1) {
                    LogUtil.e(a, "start transfer activity exception", e1);
                    bn.a().a(RESULT_CANCELED);
                    this.finish();
                }
            } else if ("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD".equals(action)) {
                try {
                    Intent appMarketIntent = new Intent("com.huawei.appmarket.intent.action.ThirdUpdateAction");
                    appMarketIntent.setPackage("com.huawei.appmarket");
                    long minGameBoxVersion = this.b();
                    // Lists only packages below their minimum: the game-box package is checked
                    // against b() and the other against 20302000, with each entry holding pkgName
                    // and versioncode.
                    JSONArray array = new JSONArray();
                    if (!d.a(this, "com.huawei.gamebox", minGameBoxVersion)) {
                        JSONObject obj = new JSONObject();
                        obj.put("pkgName", "com.huawei.gamebox");
                        obj.put("versioncode", minGameBoxVersion);
                        array.put(obj);
                    }

                    if (!d.a(this, "com.huawei.hwid", 20302000L)) {
                        JSONObject obj = new JSONObject();
                        obj.put("pkgName", "com.huawei.hwid");
                        obj.put("versioncode", 20302000L);
                        array.put(obj);
                    }

                    appMarketIntent.putExtra("params", array.toString());
                    appMarketIntent.putExtra("isHmsOrApkUpgrade", true);
                    appMarketIntent.putExtra("buttonDlgY", d.g(this, "buoy_start"));
                    appMarketIntent.putExtra("buttonDlgN", d.g(this, "buoy_cancel"));
                    // The dialog text resource depends on whether the minimum equals 70203000; %P
                    // is passed as the format argument.
                    if (minGameBoxVersion == 70203000L) {
                        appMarketIntent.putExtra("upgradeDlgContent", this.getString(d.f(this, "buoy_dialog_openbuoy_install_gamebox_hms_msg"), new Object[] {"%P"}));
                    } else {
                        appMarketIntent.putExtra("upgradeDlgContent", this.getString(d.f(this, "buoy_dialog_install_gamebox_hms_msg"), new Object[] {"%P"}));
                    }

                    this.startActivityForResult(appMarketIntent, 2000);
                } catch (Exception e1) {
                    // Any failure while building or starting the intent reports 3 and closes.
                    LogUtil.e(a, "start silent download activity exception", e1);
                    al.b().a(3);
                    this.finish();
                }
            } else if ("com.huawei.gamebox.INSTALL_PACKAGE".equals(action)) {
                String path = intent.getStringExtra("filePath");
                if (!TextUtils.isEmpty(path)) {
                    // Without e.a().e() there is no authority for a content URI, so the activity
                    // closes.
                    if (e.a().e() != null) {
                        String authority = e.a().e().c();
                        File file = new File(path);

                        try {
                            // Makes the APK executable and readable by everyone but writable only
                            // by the owner, so the installer can read it; each failure is only
                            // logged.
                            if (!file.setExecutable(true, false)) {
                                LogUtil.e(a, "setExecutable failed");
                            }

                            if (!file.setReadable(true, false)) {
                                LogUtil.e(a, "setReadable failed");
                            }

                            if (!file.setWritable(true, true)) {
                                LogUtil.e(a, "setWritable failed");
                            }
                        } catch (Exception e1) {
                            LogUtil.e(a, "set the install APK executable exception");
                        }

                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && com.huawei.gameservice.sdk.util.b.e() >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(this, authority, file);
                            if (uri == null) {
                                LogUtil.e(a, "install the package exception, the install uri is null:" + authority);
                            } else {
                                Intent install = (new Intent(Intent.ACTION_INSTALL_PACKAGE)).setData(uri);
                                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                this.startActivityForResult(install, 3000);
                            }
                        } else {
                            Intent install = new Intent();
                            install.setAction(Intent.ACTION_INSTALL_PACKAGE);
                            install.setData(Uri.fromFile(file));
                            this.startActivityForResult(install, 3000);
                        }
                    } else {
                        this.finish();
                    }
                }
            }
        } else {
            // Reached when there is no intent or no action; nothing is started, so the activity
            // closes.
            LogUtil.e(a, "intent or action is null");
            this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(a, "onDestroy");
        LogUtil.d(a, "unRegistReceiver");
        // b_3 is set only on the 2000 success path, so other flows skip unregistering.
        if (b_3 != null) {
            unregisterReceiver(b_3);
        }
        // Drops any pending m task so that none runs after the activity is gone.
        i.removeCallbacksAndMessages(null);
    }

    /**
     * Handler() binds to the Looper of the constructing thread, and the platform creates
     * activities on the main thread.
     */
    public DummyActivity() {
        this.i = new Handler();
    }
}
