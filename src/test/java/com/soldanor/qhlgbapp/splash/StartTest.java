/*
 * Checks SplashActivity. It first asks the server whether a newer app version exists. It then does
 * one of four things: opens login after a delay, logs in again from a saved login and opens the
 * main screen, offers a download and install, or reports a network error. splash() builds the
 * activity and settles, and started() names the next started activity or returns null.
 */
package com.soldanor.qhlgbapp.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.login.LoginActivity;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /**
     * setup() runs the create, start and resume steps before settle() is called.
     */
    private static SplashActivity splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return a;
    }

    /**
     * Null when nothing has been started yet. Each call consumes the intent it returns.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void freshInstallChecksVersionThenShowsLoginAfterOneSecond() {
        SplashActivity a = splash();
        // The version check sends the package key and the current version 1.0 as query parameters.
        assertTrue(server.requests().contains("GET /App_Version_Servlet?apkname=qhlgb_lgb&version=1.0"));
        // No screen has started yet; login follows only after one more second.
        assertNull(started(a));
        settleFor(1000);
        assertEquals(LoginActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedLoginLogsInAgainAndOpensMainScreen() {
        loggedIn();
        SplashActivity a = splash();
        // A saved login is posted again rather than reused. The token therefore changes, and the
        // server maps the new one to u1001.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /loginForApp?appMark=APP")));
        assertEquals(MainActivity.class.getName(), started(a));
        String token = App.getInstance().getToken();
        assertNotEquals("test-token", token);
        assertEquals("u1001", server.data().getJSONObject("tokens").getString(token));
    }

    @Test
    public void newerVersionOffersDownloadAndInstallOrGoesOnToLogin() throws Exception {
        // A server version of 1.1, above the app's 1.0, makes the splash show the update dialog.
        server.data().getJSONObject("versions").getJSONObject("qhlgb_lgb").put("version", "1.1");
        SplashActivity a = splash();
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("发现新的版本，是否下载更新？", dialog.getContentView().getText().toString());
        // Sure downloads the package into the app's external files directory. It then starts an
        // ACTION_VIEW intent with the APK MIME type through the app's FileProvider authority.
        dialog.getSureView().performClick();
        settle();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(a.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The file named by the URI's last path segment holds the body the server sent for version
        // 1.1.
        File apk = new File(a.getExternalFilesDir(null), install.getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("qhlgb_lgb version 1.1"));

        // A second splash shows the same dialog, and cancel skips the update and goes on to login.
        SplashActivity b = splash();
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getCancelView().performClick();
        assertEquals(LoginActivity.class.getName(), started(b));
    }

    @Test
    public void serverDownGivesNetworkErrorAndLogin() {
        // With the server stopped the version check fails, but the splash still goes to login and
        // shows a toast.
        server.stop();
        SplashActivity a = splash();
        assertEquals(LoginActivity.class.getName(), started(a));
        assertEquals("网络连接错误！", ShadowToast.getTextOfLatestToast());
    }
}
