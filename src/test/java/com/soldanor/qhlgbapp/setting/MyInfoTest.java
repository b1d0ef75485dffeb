/*
 * Drives MyInfoActivity against the local BackendServer and checks two things: how the stored
 * profile is shown, including the masked ID number, and how the title-bar button switches phone
 * editing on and sends a changed number. Each test calls loggedIn() before opening the screen.
 * Results are read from three places: the views, server.data() (the JSON the server keeps) and
 * server.requests() (the request lines it received). The three private helpers keep each check to
 * a single call.
 */
package com.soldanor.qhlgbapp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest extends AppTestSupport {

    /**
     * Casts the result of the inherited open(Intent). Calling it again after server.data() is
     * edited shows the edited profile, which the first test relies on.
     */
    private MyInfoActivity open() {
        return (MyInfoActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
    }

    /**
     * Accepts any TextView subclass, so it also reads the EditText behind ed_phone. It throws if
     * the id is not in the layout, because findViewById then returns null.
     */
    private static String text(MyInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts logged request lines that contain path anywhere, whatever the method, query or body.
     * The count covers every request of the test so far, so later checks expect growing totals.
     */
    private long requests(String path) {
        return server.requests().stream().filter(r -> r.contains(path)).count();
    }

    @Test
    public void showsTheProfileWithTheIdCardMasked() {
        loggedIn();
        MyInfoActivity a = open();
        assertEquals("王建国", text(a, R.id.tv_userName));
        assertEquals("男", text(a, R.id.tv_sex));
        assertEquals("1950-03-05", text(a, R.id.tv_bothday));
        assertEquals("13800000001", text(a, R.id.ed_phone));
        // first 4 and last 4 characters kept, the 10 between starred
        assertEquals("6301**********1232", text(a, R.id.tv_id));

        // Gives the first stored user another sex id and an ID number ending in X. On reopening,
        // the sex label must change and the X must survive in the last four characters.
        server.data().getJSONArray("users").getJSONObject(0).put("dictSex", "8adcf7c96a48fae4016a4925e37d");
        server.data().getJSONArray("users").getJSONObject(0).put("idCard", "63010219500305123X");
        a = open();
        assertEquals("女", text(a, R.id.tv_sex));
        assertEquals("6301**********123X", text(a, R.id.tv_id));
    }

    @Test
    public void editingSavesOnlyAChangedPhoneNumber() {
        loggedIn();
        MyInfoActivity a = open();
        EditText phone = a.findViewById(R.id.ed_phone);
        // The phone field stays read-only until the title-right button is tapped. The first tap
        // enables it and relabels the button, and the next tap submits.
        assertFalse(phone.isEnabled());
        a.findViewById(R.id.title_right).performClick();
        assertTrue(phone.isEnabled());
        assertEquals("完成", text(a, R.id.title_right));

        // Submitting the unchanged number is refused with a toast before any phone-check request,
        // so the count is still 0.
        a.findViewById(R.id.title_right).performClick();
        settle();
        assertEquals("修改手机号码不可与原号码一致！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/users/list/appPhone"));

        // a number the server refuses (another user's) changes nothing and leaves the field open
        phone.setText("13800000002");
        a.findViewById(R.id.title_right).performClick();
        settle();
        assertEquals("13800000001", server.data().getJSONArray("users").getJSONObject(0).getString("phonenumber"));
        // The refused number cost exactly one check request. The stored phone keeps its old value
        // and the field stays editable for another try.
        assertEquals(1, requests("/users/list/appPhone"));
        assertTrue(phone.isEnabled());

        // A free number passes the check and is stored by the server. The screen then leaves edit
        // mode, restores the button label and shows the new number.
        phone.setText("13900000009");
        a.findViewById(R.id.title_right).performClick();
        settle();
        assertEquals("13900000009", server.data().getJSONArray("users").getJSONObject(0).getString("phonenumber"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isEnabled());
        assertEquals("修改", text(a, R.id.title_right));
        // Two profile fetches in all by this point, counting the one made when the screen opened.
        assertEquals(2, requests("/users/forApp/u1001/lgb"));
        assertEquals("13900000009", text(a, R.id.ed_phone));
    }

    @Test
    public void aNumberTypedWhenTheProfileDidNotLoadIsSaved() {
        // With the server stopped before the screen opens, the profile never loads, so there is no
        // original number to compare a typed one against.
        server.stop();
        loggedIn();
        MyInfoActivity a = open();
        // A new server on port 18931 replaces the stopped one, and the login is set up again
        // before the save is tried.
        server = BackendServer.start(18931);
        loggedIn();
        // With nothing loaded, the typed number is treated as a change, so it is sent and stored
        // for the first user.
        a.findViewById(R.id.title_right).performClick();
        ((EditText) a.findViewById(R.id.ed_phone)).setText("13900000009");
        a.findViewById(R.id.title_right).performClick();
        settle();
        assertEquals("13900000009", server.data().getJSONArray("users").getJSONObject(0).getString("phonenumber"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }
}
