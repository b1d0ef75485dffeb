/*
 * Checks the settings tab of MainActivity and the AboutUs screen. It covers the user summary and
 * the screen each entry starts, switching between normal and care font modes, and logout behind a
 * confirm dialog. The font test works through the fontSize shared preferences, whose fontSizeType
 * value the reopened main screen applies as its font scale. Every test starts from loggedIn().
 */
package com.soldanor.qhlgbapp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.login.LoginActivity;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /**
     * Opens the main screen and taps the settings tab, so the settings views can be found by id on
     * the returned activity.
     */
    private MainActivity settingsPage() {
        loggedIn();
        MainActivity a = (MainActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        a.findViewById(R.id.tab_setting).performClick();
        return a;
    }

    /**
     * Taps the view and returns the class name of the activity it started. It throws if the tap
     * started nothing, because getNextStartedActivity then returns null.
     */
    private static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndOpensEachSetting() {
        MainActivity a = settingsPage();
        // containsAll ignores order and any other text on the screen.
        assertTrue(texts(a).containsAll(java.util.List.of("王建国", "离退休干部第一党支部", "积分：86分")));
        assertEquals(TypefaceActivity.class.getName(), tap(a, R.id.btn_typeface));
        assertEquals(MyInfoActivity.class.getName(), tap(a, R.id.rel_myInfo));
        assertEquals(UpdatePwdActivity.class.getName(), tap(a, R.id.rel_updatePwd));
        assertEquals(MyProductActivity.class.getName(), tap(a, R.id.rel_myWorks));
        assertEquals(AboutUsActivity.class.getName(), tap(a, R.id.rel_about));
    }

    @Test
    public void fontModeSwitchSavesTheScaleAndRestartsTheApp() {
        // Same preferences file and key that TypefaceTest reads.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("fontSize", Context.MODE_PRIVATE);
        MainActivity a = settingsPage();
        // In normal mode the entry offers care mode. One tap stores the scale string 1.3, shows a
        // toast and restarts the app.
        assertEquals("关怀模式", ((TextView) a.findViewById(R.id.tv_font)).getText().toString());
        a.findViewById(R.id.rel_font).performClick();
        assertEquals("1.3", prefs.getString("fontSizeType", null));
        assertEquals("APP即将重启！", ShadowToast.getTextOfLatestToast());
        // The restart is a launcher intent carrying FLAG_ACTIVITY_CLEAR_TASK, so the existing
        // activities of the task are cleared.
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the restarted main screen is in the larger type and offers the way back
        MainActivity again = settingsPage();
        // Reopening applies the stored 1.3 as the configuration's fontScale, and the 0.001
        // tolerance absorbs float rounding.
        assertEquals(1.3f, again.getResources().getConfiguration().fontScale, 0.001f);
        assertEquals("正常模式", ((TextView) again.findViewById(R.id.tv_font)).getText().toString());
        // In care mode the same entry switches back and stores 1, the normal scale.
        again.findViewById(R.id.rel_font).performClick();
        assertEquals("1", prefs.getString("fontSizeType", null));
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndShowsLogin() {
        MainActivity a = settingsPage();
        // Cancel must start nothing and leave the logged-in user in place.
        a.findViewById(R.id.btn_loginOut).performClick();
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getCancelView().performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("王建国", App.getInstance().getUserInfo().getName());

        a.findViewById(R.id.btn_loginOut).performClick();
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        // Sure clears the user, token and password kept in App. It then starts LoginActivity,
        // finishes the main screen and dismisses the dialog.
        dialog.getSureView().performClick();
        assertNull(App.getInstance().getUserInfo());
        assertNull(App.getInstance().getToken());
        assertNull(App.getInstance().getPassWord());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        loggedIn();
        // Opened directly rather than through the tab. The version label is matched as one whole
        // string.
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertTrue(texts(a).contains("青海老干部老同志"));
        assertTrue(texts(a).contains("版本号：1.0"));
    }
}
