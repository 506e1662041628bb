/*
 * Walks the full host sequence of the channel against a local LoginServer and prints each step
 * with the new log lines from selected tags; it asserts nothing. The sign-in answer uses the
 * openId and name system properties, defaulting to player1 and Player One. The sequence is
 * onAppCreate, initSdk, startLogin and the sign-in result, then pause, resume, exit and destroy.
 */
package com.nortator.games.sdk.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.hms.support.account.AccountAuthManager;
import com.nortator.games.sdk.account.bean.account.LoginResultInfo;
import com.nortator.games.sdk.account.interfaces.login.OnLoginCallback;
import com.nortator.games.sdk.account.ui.AccountActivity;
import com.nortator.games.sdk.core.DLCore;
import com.nortator.games.sdk.server.LoginServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the publisher SDK's part as host of ChannelImpl, signing in as the given player:
 * mvn -q test -Dtest=ChannelStart -DopenId=alice -Dname=Alice
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelStart {
    /**
     * Only log lines under these tags are printed.
     */
    private static final List<String> TAGS = Arrays.asList("DL_HW_CHANNEL", "HmsGames", "HMS", "DLCore", "PlatformSdk");
    /**
     * Index of the first log line not yet printed, shared by step and the login callback so each
     * line is printed once.
     */
    private int seen = 0;
    private LoginResultInfo result;

    @Test
    public void run() throws Exception {
        LoginServer server = new LoginServer(0);
        server.start();
        // Points the SDK at the local server. The finally block clears the property and stops the
        // server even if a step throws.
        System.setProperty("dl_sdk_base_url", "http://127.0.0.1:" + server.getPort());
        try {
            step("login server on port " + server.getPort());
            // A phone has a device id; Robolectric's has none until one is set.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a2e7b1d4c80");
            Activity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
            DLCore.sharedInstance().init(activity);
            step("AccountActivity opened and handed to DLCore");
            ChannelImpl channel = new ChannelImpl();
            channel.onAppCreate();
            step("onAppCreate");
            channel.initSdk(activity);
            step("initSdk");
            channel.startLogin(activity, new OnLoginCallback() {
                @Override
                public void onResult(LoginResultInfo info) {
                    result = info;
                    logs();
                    System.out.println("  OnLoginCallback <- " + info);
                }
            });
            // startLogin opens the sign-in page for a result; its request code is passed back
            // unchanged so the channel accepts the answer.
            ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
            step("startLogin: opened " + signIn.intent.getAction() + " for request " + signIn.requestCode);
            Intent answer = new Intent()
                    .putExtra(AccountAuthManager.EXTRA_OPEN_ID, System.getProperty("openId", "player1"))
                    .putExtra(AccountAuthManager.EXTRA_DISPLAY_NAME, System.getProperty("name", "Player One"));
            channel.onActivityResult(signIn.requestCode, Activity.RESULT_OK, answer);
            step("onActivityResult: signed in, waiting for the login server");
            // Waits up to 100 rounds of 50 ms for the callback, idling the main looper so posted
            // callbacks run. On timeout it goes on and prints whatever the server got, possibly
            // null.
            for (int i = 0; i < 100 && result == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            step("server got " + server.getLastParams());
            System.out.println("  landing page finishing: " + activity.isFinishing());
            channel.onPause();
            step("onPause");
            channel.onResume();
            step("onResume");
            channel.exit(activity);
            step("exit");
            channel.onDestroy();
            step("onDestroy");
        } finally {
            System.clearProperty("dl_sdk_base_url");
            server.stop();
        }
    }

    /**
     * Prints the step label, runs pending main-looper work, then prints the log lines that work
     * produced.
     */
    private void step(String what) {
        System.out.println("> " + what);
        shadowOf(Looper.getMainLooper()).idle();
        logs();
    }

    private void logs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Advances the shared index through the logs, printing only those under the chosen tags.
        for (; seen < logs.size(); seen++) {
            if (TAGS.contains(logs.get(seen).tag)) {
                System.out.println("  " + logs.get(seen).tag + ": " + logs.get(seen).msg);
            }
        }
    }
}
