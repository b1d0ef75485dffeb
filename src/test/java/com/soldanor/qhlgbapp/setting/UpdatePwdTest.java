/*
 * Checks UpdatePwdActivity in three cases: local validation of the old, new and confirm fields, a
 * change the server refuses, and a change that stores the new MD5 hash and logs in again. commit()
 * fills all three fields, taps commit and returns the latest toast, so each check is one call.
 * screen holds the activity that openScreen() opens, and each test calls that first.
 */
package com.soldanor.qhlgbapp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.utils.SlpMD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdTest extends AppTestSupport {

    /**
     * The toast for any new password outside 8 to 16 characters, or missing an upper-case letter,
     * a lower-case letter or a digit.
     */
    private static final String RULE = "新密码应由8-16位，必须包含大小写字母和数字的组合，可以使用特殊字符！";

    private UpdatePwdActivity screen;

    /**
     * Returns the latest toast even when this commit showed none, so a silent commit would return
     * the previous message.
     */
    private String commit(String old, String neu, String again) {
        ((EditText) screen.findViewById(R.id.ed_oldpwd)).setText(old);
        ((EditText) screen.findViewById(R.id.ed_newpwd)).setText(neu);
        ((EditText) screen.findViewById(R.id.ed_relpwd)).setText(again);
        screen.findViewById(R.id.btn_commit).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The first user's password as the server holds it, an MD5 hex digest.
     */
    private String storedPassword() {
        return server.data().getJSONArray("users").getJSONObject(0).getString("password");
    }

    private void openScreen() {
        loggedIn();
        screen = (UpdatePwdActivity) open(new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class));
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        openScreen();
        assertEquals(RULE, commit(PASSWORD, "abcd1234", "abcd1234"));          // no upper case
        assertEquals(RULE, commit(PASSWORD, "ABCD1234", "ABCD1234"));          // no lower case
        assertEquals(RULE, commit(PASSWORD, "Abcdefgh", "Abcdefgh"));          // no digit
        assertEquals(RULE, commit(PASSWORD, "Abc1234", "Abc1234"));            // 7 chars
        // The confirm field differs here too, yet the rule message is shown, so the rule is
        // checked before the two fields are compared.
        assertEquals(RULE, commit(PASSWORD, "Abcd123456789012x", "x"));         // 17 chars
        assertEquals("确认密码不能为空！", commit(PASSWORD, "Abcd123456789012", ""));
        assertEquals("旧密码不能为空！", commit("", "Abcd1234", "Abcd1234"));
        assertEquals("新密码和确认密码不一致！！", commit(PASSWORD, "Abcd1234", "Abcd12345"));
        // None of the refused attempts sent a request whose line contains /password/.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/password/")));
        screen.findViewById(R.id.btn_cancle).performClick();
        assertTrue(screen.isFinishing());
        settle(); // lets ButterKnife's click debounce (static, posted) re-enable before the next test
    }

    @Test
    public void wrongOldPasswordFails() {
        openScreen();
        // The server refuses an old password that is not the current one. The stored hash, the
        // token and the open screen all stay as they were.
        assertEquals("修改失败！", commit("654321", "Abcd1234", "Abcd1234"));
        assertEquals(SlpMD5.generateCheckCode(PASSWORD), storedPassword());
        assertEquals("test-token", App.getInstance().getToken());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changeStoresTheNewPasswordAndLogsInAgain() {
        openScreen();
        assertEquals("修改成功！", commit(PASSWORD, "Abcd1234", "Abcd1234"));
        // The server stores the MD5 of the new password. App keeps that same hash plus a new
        // token, which the server maps to u1001, along with the profile and account, and the
        // screen closes.
        String md5 = SlpMD5.generateCheckCode("Abcd1234");
        assertEquals(md5, storedPassword());
        App app = App.getInstance();
        assertEquals(md5, app.getPassWord());
        assertNotEquals("test-token", app.getToken());
        assertEquals("u1001", server.data().getJSONObject("tokens").getString(app.getToken()));
        assertEquals("王建国", app.getUserInfo().getName());
        assertEquals(ACCOUNT, app.getAcount());
        assertTrue(screen.isFinishing());
    }
}
