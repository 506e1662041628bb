/*
 * Launches AppActivity under Robolectric and replays a text file of calls line by line. Blank and
 * # lines are skipped; idle, pause, resume, stop, restart and destroy act on the activity
 * controller; any other word is read as Class.method with arguments and invoked as a static
 * method. After startup and after each line, settle() runs the main looper and prints the Lua log
 * messages not yet printed, tracked in luaSeen.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.nortator.sdk.ChannelSdkUtil;
import com.nortator.sdk.ad.AdUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does and makes the calls of a file as the game's Lua code makes them:
 * mvn -q test -Dtest=Start -Dcalls=examples/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Index of the next Lua log entry to print; it persists across settle() calls so each message
     * is printed once.
     */
    private int luaSeen = 0;

    @Test
    public void run() throws Exception {
        // A phone has a device id; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a2e7b1d4c80");
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("> AppActivity started");
        settle();
        // The file path comes from the "calls" system property, relative to the working directory,
        // and all lines are read before any runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            // Splitting on whitespace means an argument cannot contain spaces; a line of only
            // spaces gives one empty word and is skipped.
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            switch (w[0]) {
                // The number after idle is in milliseconds of main-looper time, which is what lets
                // delayed ad loads and countdowns progress.
                case "idle": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1]))); break;
                case "pause": app.pause(); break;
                case "resume": app.resume(); break;
                case "stop": app.stop(); break;
                case "restart": app.restart(); break;
                case "destroy": app.destroy(); break;
                default: call(w);
            }
            settle();
        }
    }

    private void call(String[] w) throws IllegalAccessException {
        // For example, "AdUtil.showBanner bn1 2 40 30" gives class AdUtil, method showBanner and
        // four arguments; any prefix other than AdUtil or ChannelSdkUtil targets AppActivity.
        String cls = w[0].substring(0, w[0].indexOf('.'));
        String name = w[0].substring(cls.length() + 1);
        Class<?> target = cls.equals("AdUtil") ? AdUtil.class
                : cls.equals("ChannelSdkUtil") ? ChannelSdkUtil.class : AppActivity.class;
        for (Method m : target.getMethods()) {
            // A method matches on name, static modifier and argument count; with two overloads of
            // equal count, the first in getMethods() order wins.
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == w.length - 1) {
                Class<?>[] types = m.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < args.length; i++) {
                    // "" stands for an empty string, since whitespace splitting can never yield an
                    // empty argument.
                    String s = w[i + 1].equals("\"\"") ? "" : w[i + 1];
                    // Only int and boolean parameters are converted; Boolean.parseBoolean gives
                    // false for anything but "true" in any case, and other parameter types receive
                    // the raw string.
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(s)
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(s) : s;
                }
                try {
                    Object result = m.invoke(null, args);
                    System.out.println("  returned " + (m.getReturnType() == void.class ? "(void)" : result));
                } catch (InvocationTargetException | RuntimeException e) {
                    // Exceptions thrown inside the called method arrive wrapped in
                    // InvocationTargetException and are unwrapped, so the printed line names the
                    // real cause, such as a JSONException.
                    Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                    System.out.println("  threw " + t);
                }
                return;
            }
        }
        System.out.println("  no such call: " + w[0] + " with " + (w.length - 1) + " arguments");
    }

    /** Runs what is due on the main looper, then prints what Lua was told since the last call. */
    private void settle() {
        // idle() runs only tasks already due, so delayed work waits for an "idle N" line.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> lua = ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG);
        for (; luaSeen < lua.size(); luaSeen++) {
            System.out.println("  Lua <- " + lua.get(luaSeen).msg);
        }
    }
}
