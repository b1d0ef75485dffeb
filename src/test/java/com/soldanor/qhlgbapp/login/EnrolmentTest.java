/*
 * Runs the school registration flow against the fake backend: entrance list, ID-card login,
 * registration, terms, brochures, the user's enrolments and course choice. Registration-system
 * calls are POSTs to a servlet path with a JSON body. sent() parses the recorded request strings
 * to pull out each call's servlet_parameter, so tests can check what the app sent. Several tests
 * read or edit server.data(), the backend's seed tables, and then check the screens and stored
 * rows that follow. Screens are chained by opening the Intent each click starts, so each test
 * moves through the screens in the order a user would.
 */
package com.soldanor.qhlgbapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.utils.SlpMD5;
import com.soldanor.qhlgbapp.web.WebViewActivity;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** The 老干部大学 registration system: entrance, ID-card login, registration, brochures and enrolment. */
@RunWith(RobolectricTestRunner.class)
public class EnrolmentTest extends AppTestSupport {

    /**
     * These are the values the entrance row passes on as zzbh and zzmc. Each later screen is
     * expected to receive them unchanged.
     */
    static final String ZZBH = "LGBDX01", ZZMC = "青海省老干部大学";

    /** The list laid out as on a phone, and row i of it. */
    static View row(Activity a, int i) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        // Only rows that fit in the laid-out 1920-pixel height get view holders. For a row beyond
        // that, findViewHolderForAdapterPosition returns null and reading itemView throws a
        // NullPointerException.
        return ((RecyclerView) a.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** servlet_parameter of each registration-system request with that method, oldest first. */
    static List<JSONObject> sent(BackendServer server, String method) {
        List<JSONObject> out = new ArrayList<>();
        for (String r : server.requests()) {
            // A recorded request holds the method and path, then " data=" and the JSON body, so i
            // + 6 skips the six characters of " data=". i > 0 also drops requests that have no
            // body.
            int i = r.indexOf(" data=");
            // Only servlet POSTs are parsed; any other recorded request is skipped.
            if (r.startsWith("POST /lgbdx/servlet") && i > 0) {
                JSONObject p = JSON.parseObject(r.substring(i + 6)).getJSONObject("servlet_parameter");
                // The list keeps recording order, so get(0) is the first call of that method and
                // get(1) the second.
                if (method.equals(p.getString("method"))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** The entrance list as SunsetSchooActivity's 在线报名 tile opens it: the brochures open today. */
    static Activity entrance(BackendServer server) {
        // subList(0, 1) keeps only the first brochure row, the one the school screen was seen to
        // hand over as open. Turning it into a JSON string and back yields SrBrochureBean objects.
        List<SrBrochureBean> open = JSON.parseArray(server.data().getJSONArray("LGB_BMSJXZ").subList(0, 1).toString(),
                SrBrochureBean.class);
        // isLgb "lgb" marks an entrance opened from the school. The login-screen test expects "no"
        // for the entrance opened from there.
        return AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), LgbdxBmActivity.class)
                .putExtra("data", (Serializable) open).putExtra("isLgb", "lgb"));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** As LoginAc leaves it for the approved seed user (row L1). */
    private void approvedUserLoggedIn() {
        // The first user row, ID L1, is copied into a LoginUEntity. Its PASSWD is then set to the
        // plain PASSWORD rather than kept from the table row.
        LoginUEntity l1 = JSON.parseObject(server.data().getJSONArray("LGB_USER_BASE").getJSONObject(0).toJSONString(),
                LoginUEntity.class);
        l1.setPASSWD(PASSWORD);
        App.getInstance().setLoginUEntity(l1);
    }

    private Intent enrolmentsIntent() {
        // jzId JZ2024 and isCs true match the extras the brochure row passes on in the terms test,
        // so the list opens as it would from there.
        return new Intent(RuntimeEnvironment.getApplication(), SignedUpAc.class).putExtra("zzbh", ZZBH)
                .putExtra("zzmc", ZZMC).putExtra("jzId", "JZ2024").putExtra("isCs", true);
    }

    @Test
    public void entranceFromTheSchoolLogsAnApprovedUserIn() {
        loggedIn();
        Activity list = entrance(server);
        assertTrue(texts(list).contains(ZZMC + "报名入口"));
        row(list, 0).performClick();
        // The click starts backend calls, and settle runs before the test reads what was sent or
        // started.
        settle();
        // looked up by the plain ID card, then logged in with the encrypted one and the main password
        assertEquals(ACCOUNT, sent(server, "getAll").get(0).getString("ID_CARD"));
        JSONObject login = sent(server, "login").get(0);
        assertEquals(ACCOUNT, BackendServer.decrypt(login.getString("ID_CARD")));
        assertEquals(ZZBH, login.getString("ZZBH"));
        // An approved user who is already logged in goes from the entrance row straight to the
        // terms screen, with no login screen in between.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MztkAC.class.getName(), next.getComponent().getClassName());
        assertEquals(ZZBH, next.getStringExtra("zzbh"));
        assertEquals(ZZMC, next.getStringExtra("zzmc"));
        // After this, the session's user is the backend row L1.
        assertEquals("L1", App.getInstance().getLoginUEntity().getID());
    }

    @Test
    public void entranceFromTheLoginScreenAndIdCardLogin() {
        // No loggedIn call is made here, so the session starts empty.
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        View entry = start.findViewById(R.id.tv_foget_pwd);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent toList = shadowOf(start).getNextStartedActivity();
        // The entrance opened from the login screen carries isLgb "no", and its row then leads to
        // LoginAc rather than logging in directly.
        assertEquals("no", toList.getStringExtra("isLgb"));
        Activity list = open(toList);
        row(list, 0).performClick();
        Intent toLogin = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginAc.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(ZZBH, toLogin.getStringExtra("zzbh"));
        assertEquals(ZZMC, toLogin.getStringExtra("zzmc"));
        Activity login = open(toLogin);

        type(login, R.id.tv_account, "630102195003051233"); // wrong check digit
        type(login, R.id.tv_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("该身份证号码不存在！", ShadowToast.getTextOfLatestToast());
        // The card is refused at lookup, so no login request goes out. That makes the
        // wrong-password attempt below the first recorded login, and the successful one get(1).
        assertTrue(sent(server, "login").isEmpty());

        type(login, R.id.tv_account, ACCOUNT);
        type(login, R.id.tv_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // After a wrong password the button is enabled again, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        type(login, R.id.tv_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        JSONObject sentLogin = sent(server, "login").get(1);
        assertEquals(ACCOUNT, BackendServer.decrypt(sentLogin.getString("ID_CARD")));
        // The password is sent as the SlpMD5 check code of the plain text, never as the plain text
        // itself.
        assertEquals(SlpMD5.generateCheckCode(PASSWORD), sentLogin.getString("PASSWD"));
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(MztkAC.class.getName(), terms.getComponent().getClassName());
        assertEquals(ZZBH, terms.getStringExtra("zzbh"));
        // LoginAc finishes itself once it starts the terms screen, so Back does not return to it.
        assertTrue(login.isFinishing());
        assertEquals("L1", App.getInstance().getLoginUEntity().getID());
    }

    @Test
    public void termsBrochureAndMyEnrolmentsWithPaymentDeadline() {
        approvedUserLoggedIn();
        // BM_DATE on the first enrolment row is the date the payment deadline in the status text
        // is counted from.
        server.data().getJSONArray("LGB_BMB").getJSONObject(0).put("BM_DATE", "2024-02-27");
        Activity terms = open(new Intent(RuntimeEnvironment.getApplication(), MztkAC.class)
                .putExtra("zzbh", ZZBH).putExtra("zzmc", ZZMC));
        terms.findViewById(R.id.btn_commit).performClick();
        // Accepting the terms finishes MztkAC, and the brochure list is the activity it started.
        assertTrue(terms.isFinishing());

        Activity brochures = next(terms);
        assertEquals("招生简章", text(brochures, R.id.title_name));
        List<String> shown = texts(row(brochures, 0));
        assertEquals("2024年秋季招生简章", shown.get(0));
        assertTrue(shown.contains("报名进行中"));
        // Row 0 shows enrolment in progress and row 1 shows it ended.
        assertTrue(texts(row(brochures, 1)).contains("报名已结束"));
        row(brochures, 0).performClick();
        Intent toPage = shadowOf(brochures).getNextStartedActivity();
        assertTrue(toPage.getBooleanExtra("isCs", false));
        assertEquals("JZ2024", toPage.getStringExtra("jzId"));

        Activity page = open(toPage);
        assertEquals("招生简章", text(page, R.id.title_name));
        // The brochure page is loaded from the local fake server at its port, with the brochure id
        // JZ2024 as its query.
        String url = "http://127.0.0.1:" + server.port() + "/wap/public/sunsetHarbor/brochure.html?id=JZ2024";
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.btn_bm).performClick();
        Activity mine = next(page);
        // The enrolment list is fetched by a getYBM call that sends the user ID L1.
        assertEquals("L1", sent(server, "getYBM").get(0).getString("ID"));
        assertEquals("添加报名", text(mine, R.id.title_right));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.title_right).getVisibility());
        TextView unpaid = row(mine, 0).findViewById(R.id.tv_jf), voided = row(mine, 1).findViewById(R.id.tv_jf);
        assertEquals("国画", ((TextView) row(mine, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("未缴费", unpaid.getText().toString());
        assertEquals(Color.BLACK, unpaid.getCurrentTextColor());
        assertEquals("已作废", voided.getText().toString());
        // The tv_jf status colour depends on the state: black for unpaid, the red colour resource
        // for voided.
        assertEquals(mine.getResources().getColor(R.color.red), voided.getCurrentTextColor());

        // the unpaid enrolment: pay within five days of enrolling (27 Feb 2024 + 5 = 3 March)
        row(mine, 0).performClick();
        Activity info = next(mine);
        assertEquals(ACCOUNT, text(info, R.id.tv_idcard));
        assertEquals("王建国", text(info, R.id.tv_userName));
        assertEquals("已报课程：国画", text(info, R.id.tv_kc1));
        // The deadline in this text comes from the BM_DATE set at the start of the test, so
        // changing either one means changing the other.
        assertEquals("报名状态：您已报名未缴费,请携带人民币300元于2024-03-03前到老干部大学教学楼305缴费，如过期未缴费，该名额将作废！",
                text(info, R.id.tv_bz));
    }

    @Test
    public void coursesEnrolUpToTwoAndAFullOneIsRefused() {
        approvedUserLoggedIn();
        // The controller is kept so the list can be paused and resumed later, which reloads it
        // after the new enrolment.
        ActivityController<SignedUpAc> mine = Robolectric.buildActivity(SignedUpAc.class, enrolmentsIntent()).setup();
        settle();
        mine.get().findViewById(R.id.title_right).performClick();
        Intent toCourses = shadowOf(mine.get()).getNextStartedActivity();
        assertEquals("JZ2024", toCourses.getStringExtra("jzId"));
        Activity courses = open(toCourses);
        // Row 0 has no one enrolled out of 30 places, while row 1 is full.
        assertEquals("招生人数:0/30人", ((TextView) row(courses, 0).findViewById(R.id.tv_number)).getText().toString());
        TextView full = row(courses, 1).findViewById(R.id.tv_bm);
        assertEquals("已招满", full.getText().toString());
        assertFalse(full.isClickable());
        full.performClick();
        // A full course's button is not clickable, and clicking it opens no confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel);
        // the full row's view recycled for an open course shows its button again
        RecyclerView rv = courses.findViewById(R.id.recycle_view);
        RecyclerView.ViewHolder fullRow = rv.findViewHolderForAdapterPosition(1);
        // Binding the full row's holder to position 0 checks that the adapter restores the text
        // and clickability for an open course. Otherwise a recycled view would keep 已招满 and stay
        // disabled.
        rv.getAdapter().bindViewHolder(fullRow, 0);
        assertEquals("报名", full.getText().toString());
        assertTrue(full.isClickable());
        // Binding the holder back to position 1 restores that row before the test goes on.
        rv.getAdapter().bindViewHolder(fullRow, 1);

        row(courses, 0).findViewById(R.id.tv_bm).performClick();
        RxDialogSureCancel confirm = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("每人只限报2门专业，一旦确认不可更改！"));
        confirm.getSureView().performClick();
        settle();
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(courses.isFinishing());
        JSONArray held = server.data().getJSONArray("LGB_BMB");
        // The two seed rows plus the new one make three, so index 2 is the enrolment just made.
        assertEquals(3, held.size());
        assertEquals("L1", held.getJSONObject(2).getString("USER_ID"));
        assertEquals("ZY01", held.getJSONObject(2).getString("ZYID"));
        assertEquals("JZ2024", held.getJSONObject(2).getString("JZ_ID"));

        // back on my enrolments: two that count, so no more adding
        mine.pause().resume();
        settle();
        // Three rows are shown, but one of them is the voided seed row. The two that count reach
        // the limit, so title_right is hidden.
        assertEquals(3, ((RecyclerView) mine.get().findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, mine.get().findViewById(R.id.title_right).getVisibility());

        // a third one is refused by the server, and the screen stays
        Activity again = open(toCourses);
        // The same courses Intent is reopened and course 2 is chosen. The server refuses it: a
        // toast appears, the screen stays open and the table keeps three rows.
        row(again, 2).findViewById(R.id.tv_bm).performClick();
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getSureView().performClick();
        settle();
        assertEquals("每人只限报2门专业", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(3, held.size());
    }

    @Test
    public void registrationAndThenLoginOfAPendingUser() {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginAc.class)
                .putExtra("zzbh", ZZBH).putExtra("zzmc", ZZMC).putExtra("isLgb", "login"));
        login.findViewById(R.id.btn_regist).performClick();
        Intent toRegist = shadowOf(login).getNextStartedActivity();
        assertEquals(ZZBH, toRegist.getStringExtra("zzbh"));
        Activity regist = open(toRegist);
        type(regist, R.id.tv_username, "赵志刚");
        type(regist, R.id.tv_idcard, "630102200001011230"); // born 2000
        type(regist, R.id.tv_pwd, "246810");
        regist.findViewById(R.id.btn_regist).performClick();
        settle();
        assertEquals("小于50岁的不能报名！", ShadowToast.getTextOfLatestToast());
        // The age check runs before any request, so no register call is recorded.
        assertTrue(sent(server, "register").isEmpty());

        // This second card passes the age check.
        String card = "630102195503151256";
        type(regist, R.id.tv_idcard, card);
        regist.findViewById(R.id.btn_regist).performClick();
        settle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(regist.isFinishing());
        // The new user is the third row of LGB_USER_BASE. It holds the SlpMD5 check code of the
        // password and SHTG "0".
        JSONObject row = server.data().getJSONArray("LGB_USER_BASE").getJSONObject(2);
        assertEquals(card, row.getString("ID_CARD"));
        assertEquals("赵志刚", row.getString("USER_NAME"));
        assertEquals(SlpMD5.generateCheckCode("246810"), row.getString("PASSWD"));
        assertEquals(ZZMC, row.getString("ZZMC"));
        assertEquals("0", row.getString("SHTG"));

        // not approved yet: the login leads to the personal-information form, not the terms
        type(login, R.id.tv_account, card);
        type(login, R.id.tv_password, "246810");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        // With SHTG still "0", login leads to UserInfoActivity with an empty isLgb extra instead
        // of to the terms.
        Intent toForm = shadowOf(login).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), toForm.getComponent().getClassName());
        assertEquals("", toForm.getStringExtra("isLgb"));
        assertEquals(ZZBH, toForm.getStringExtra("zzbh"));
        Activity form = open(toForm);
        assertEquals("赵志刚", text(form, R.id.ed_userName));
        assertEquals(card, text(form, R.id.ed_idcard));
        assertEquals(View.GONE, form.findViewById(R.id.isSh).getVisibility());
        // The form is prefilled from the registration, the isSh view is hidden, and the relatives
        // field can still be edited.
        assertTrue(form.findViewById(R.id.ed_relatives_name).isEnabled());
    }
}
