package com.soldanor.qhlgbapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.login.UserInfoBean;
import com.soldanor.qhlgbapp.utils.SlpMD5;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/**
 * Shared by the tests and the launcher: the backend stand-in on its port, waiting for the app's
 * background requests, and reading what a screen shows.
 */
public abstract class AppTestSupport {

    /** Seed user u1001 (account = ID card) and its password, from stubs/server/data.json. */
    public static final String ACCOUNT = "630102195003051232";
    public static final String PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startServer() {
        // the backend stand-in listens where the app's url setting points
        server = BackendServer.start(android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort());
        // a device has shared storage, and knows which package runs under the app's uid
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
    }

    /** The user's grant of all-files access in system settings. */
    public static void grantAllFilesAccess() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void stopServer() {
        // ButterKnife's click debounce is re-enabled by a post: run it, or later tests' clicks are lost
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until no request or download of the app is under way. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (appThreadBusy()) {
                quiet = 0;
                sleep(20);
            } else {
                quiet++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed posts (the splash's 1 s wait) come due, then settles. */
    public static void settleFor(long millis) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement f : e.getValue()) {
                if (f.getClassName().startsWith("com.soldanor.qhlgbapp.")) {
                    return true;
                }
            }
        }
        return false;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Saves the seed user's login as a real login leaves it: App state and a token the server knows. */
    protected void loggedIn() {
        server.data().getJSONObject("tokens").put("test-token", "u1001");
        App app = App.getInstance();
        app.setUserInfo(JSON.parseObject(server.data().getJSONArray("users").getJSONObject(0).toJSONString(),
                UserInfoBean.class));
        app.setToken("test-token");
        app.setPassWord(SlpMD5.generateCheckCode(PASSWORD));
        app.setAcount(ACCOUNT);
    }

    /** Starts the activity an Intent names, as Android would for startActivity. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the given one started, opened. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return open(intent);
    }

    /** Every text shown on screen under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
