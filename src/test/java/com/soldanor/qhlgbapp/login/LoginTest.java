/*
 * Drives the login screen under Robolectric against the test backend held in the shared base
 * class. login() fills and submits a fresh LoginActivity, and each test then checks the latest
 * toast, the next started activity, the App state and the server's request log. Empty fields must
 * be refused before any request is sent. A wrong password must leave the token null and start
 * nothing. The right password must open MainActivity, finish the login screen and store the push
 * alias.
 */
package com.soldanor.qhlgbapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Each call builds a new activity, so attempts within one test share no form state. settle()
     * runs once after setup and once after the click, so the response is handled before the caller
     * reads toasts or App.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) a.findViewById(R.id.tv_account)).setText(account);
        ((EditText) a.findViewById(R.id.tv_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        settle();
        return a;
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // An empty account with a non-empty password isolates the account check; the next call
        // empties only the password.
        login("", "x");
        assertEquals("登录名不能为空！", ShadowToast.getTextOfLatestToast());
        login(ACCOUNT, "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        // This is checked after both attempts: neither refusal may have reached /loginForApp,
        // which shows both checks happen on the device before any request.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/loginForApp")));
    }

    @Test
    public void wrongPasswordShowsTheServersText() {
        LoginActivity a = login(ACCOUNT, "wrong");
        // A refused login starts no screen, shows a toast containing the server's password
        // wording, and stores no token.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
        assertNull(App.getInstance().getToken());
    }

    @Test
    public void rightPasswordOpensMainScreenAndSetsPushAlias() {
        LoginActivity a = login(ACCOUNT, PASSWORD);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen must finish itself, so that going back from the main screen does not
        // return to it.
        assertTrue(a.isFinishing());
        App app = App.getInstance();
        assertEquals(ACCOUNT, app.getAcount());
        assertEquals("王建国", app.getUserInfo().getName());
        // The token is generated by the server, so it is checked by looking it up among the
        // server's issued tokens rather than against a fixed value.
        assertTrue(server.data().getJSONObject("tokens").containsKey(app.getToken()));
        // Reads the alias from the "jpush" preferences with a null default, so an alias that was
        // never written fails the comparison.
        assertEquals(ACCOUNT, RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", null));
    }
}
