/*
 * Tests the personal-information form reached from the enrolment list, with the recording backend
 * behind it. Helpers fill EditTexts, read TextViews, and find a radio button by its label with a
 * depth-first walk of the view tree. pick() fakes the picture picker by returning a cropped file
 * as the activity result. The first test submits a new record for the third seeded user, checks
 * the upload order, the stored row and the reloaded pending-review state, then checks that a
 * second submit edits that same row by its ID. The second test opens the form while the server is
 * down and checks that the submit still adds a record.
 */
package com.soldanor.qhlgbapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/** The personal-information form of the registration system (UserInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends AppTestSupport {

    /**
     * Gives each test its own directory for the fake cropped pictures; the directory is removed
     * after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Works for EditText ids too, since EditText is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view itself when it is a RadioButton whose text equals the label exactly.
     * Otherwise it returns the first match found among the children, in child order. It returns
     * null when nothing matches, so a caller that clicks the result throws NullPointerException.
     * The loop condition tests instanceof on every pass, so a leaf view skips the loop.
     */
    private static RadioButton radio(View v, String label) {
        if (v instanceof RadioButton && ((RadioButton) v).getText().toString().equals(label)) {
            return (RadioButton) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RadioButton r = radio(((ViewGroup) v).getChildAt(i), label);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Taps the image, and the picker returns a cropped picture. */
    private void pick(Activity form, int imageId, String name) throws Exception {
        // the picker ignores an opening within 0.8 s (wall clock) of the last; a user takes longer
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, so null is the target. Zeroing it lets the second pick in the
        // same test open the picker instead of being dropped.
        last.setLong(null, 0);
        form.findViewById(imageId).performClick();
        // Takes the picker intent that the tap started, so the result below is delivered as the
        // answer to that request.
        Intent picker = shadowOf(form).getNextStartedActivity();
        File cut = tmp.newFile(name);
        // Each picture file gets distinct content from its name, so the two uploads carry
        // different bytes.
        Files.write(cut.toPath(), ("picture " + name).getBytes());
        LocalMedia media = new LocalMedia();
        media.setCutPath(cut.getPath());
        // Only the cut path is set on the media, which is the path the form takes its picture
        // from. The list holds one item, as a single-picture pick returns.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        settle();
    }

    /**
     * Returns the position of the first recorded request containing part, or -1 if none does.
     * Comparing two positions therefore checks order: for example, an add at 5 after an upload at
     * 3.
     */
    private int index(String part) {
        List<String> r = server.requests();
        for (int i = 0; i < r.size(); i++) {
            if (r.get(i).contains(part)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void newRecordIsAddedWithUploadedPicturesThenEditedByItsId() throws Exception {
        // seed user u1003 (no row in the registration system) logged into the app
        loggedIn();
        // Index 2 is the third seeded user. Its JSON is parsed into UserInfoBean so the form takes
        // its identity from the App login, as the form would after a real login.
        JSONObject u1003 = server.data().getJSONArray("users").getJSONObject(2);
        App.getInstance().setUserInfo(JSON.parseObject(u1003.toJSONString(), UserInfoBean.class));
        App.getInstance().setAcount(u1003.getString("account"));
        App.getInstance().setPassWord(u1003.getString("password"));
        String card = u1003.getString("idCard");
        // The permissions are granted up front, so tapping an image opens the picker directly
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Reaches the form the way a user does, by tapping the first row of the enrolment list.
        Activity list = EnrolmentTest.entrance(server);
        EnrolmentTest.row(list, 0).performClick();
        settle();
        Intent toForm = shadowOf(list).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), toForm.getComponent().getClassName());
        assertEquals("lgb", toForm.getStringExtra("isLgb"));
        Activity form = open(toForm);
        // no record yet: identity from the app login and the ID card
        assertEquals(card, sent("getAll").get(1).getString("ID_CARD"));
        // The review notice stays hidden while there is no record.
        assertEquals(View.GONE, form.findViewById(R.id.isSh).getVisibility());
        assertEquals("张德明", text(form, R.id.ed_userName));
        assertEquals(card, text(form, R.id.ed_idcard));
        assertEquals("1942-07-08", text(form, R.id.ed_brith));
        assertEquals("男", text(form, R.id.ed_sex));

        type(form, R.id.ed_nation, "汉族");
        type(form, R.id.ed_userPhone, "13800000003");
        type(form, R.id.ed_relatives_name, "张小红");
        type(form, R.id.ed_relatives_phone, "13900000003");
        type(form, R.id.ed_post, "主任");
        type(form, R.id.ed_address, "西宁市城北区柴达木路3号");
        type(form, R.id.ed_retirement_id, "TX2002003");
        type(form, R.id.ed_bz, "行动不便");
        // The party-membership choice is a RadioButton found by its label, searched from the decor
        // view so the exact container does not matter.
        radio(form.getWindow().getDecorView(), "党员").performClick();
        pick(form, R.id.img_pic, "head.jpg");
        pick(form, R.id.img_txz, "txz.jpg");
        form.findViewById(R.id.btn_commit).performClick();
        settle();

        // both pictures uploaded before the record is added
        JSONArray uploads = server.data().getJSONArray("uploads");
        assertEquals(2, uploads.size());
        // Both positions are first occurrences. The add must come later than the first picture
        // upload, and an add that never happened gives -1 and fails.
        assertTrue(index("method\":\"addUserInfo") > index("POST /header_image"));
        // The new row is the third one; two seeded rows come before it, which matches the size of
        // 3 checked after the edit.
        JSONObject row = server.data().getJSONArray("LGB_USER_BASE").getJSONObject(2);
        // Each picture URL is the server's /files/ base plus the stored upload name, in pick
        // order: head picture first, pass picture second.
        String files = "http://127.0.0.1:" + server.port() + "/files/";
        assertEquals(files + uploads.getString(0), row.getString("HEADURL"));
        assertEquals(files + uploads.getString(1), row.getString("TXZURL"));
        assertEquals(card, row.getString("ID_CARD"));
        assertEquals("张德明", row.getString("USER_NAME"));
        assertEquals("汉族", row.getString("DICT_NATION"));
        assertEquals("张小红", row.getString("QS_NAME"));
        assertEquals("13900000003", row.getString("QS_PHONE"));
        assertEquals("主任", row.getString("ORIGINA"));
        assertEquals("党员", row.getString("DP"));
        assertEquals("TX2002003", row.getString("TXZBH"));
        assertEquals("行动不便", row.getString("BZ"));
        assertEquals("LGBDX01", row.getString("ZZBH"));
        // A newly added row is stored with SHTG set to "0", and the reloaded form then shows the
        // review notice.
        assertEquals("0", row.getString("SHTG"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // reloaded: waiting for review
        assertEquals(View.VISIBLE, form.findViewById(R.id.isSh).getVisibility());
        assertEquals("个人信息已提交，正在审核中，请耐心等待！", text(form, R.id.isSh));
        assertEquals("TX2002003", text(form, R.id.ed_retirement_id));
        assertEquals("行动不便", text(form, R.id.ed_bz));

        // the record exists now: a change is sent as an edit of that record
        type(form, R.id.ed_address, "西宁市城西区胜利路9号");
        form.findViewById(R.id.btn_commit).performClick();
        settle();
        // The second submit must send editUserInfo carrying the new row's ID. It must not send a
        // second add or create a fourth row.
        JSONObject edit = sent("editUserInfo").get(0);
        assertEquals(row.getString("ID"), edit.getString("ID"));
        assertEquals(1, sent("addUserInfo").size());
        assertEquals(3, server.data().getJSONArray("LGB_USER_BASE").size());
        // row was read from the server's live data, so it shows the edited address without a
        // reload.
        assertEquals("西宁市城西区胜利路9号", row.getString("ADRESS"));
    }

    @Test
    public void aFormSubmittedWhenTheQueryGotNoAnswerIsAdded() throws Exception {
        loggedIn();
        JSONObject u1003 = server.data().getJSONArray("users").getJSONObject(2);
        App.getInstance().setUserInfo(JSON.parseObject(u1003.toJSONString(), UserInfoBean.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server is stopped before the form opens, so the form's initial query fails.
        server.stop();
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("zzbh", EnrolmentTest.ZZBH).putExtra("zzmc", EnrolmentTest.ZZMC).putExtra("isLgb", "lgb"));
        // The restarted server replaces the field, so the submit below and sent() both see the new
        // instance.
        server = BackendServer.start(18931);
        // values and fields are parallel arrays, paired by index. Every identity field is typed by
        // hand because nothing was loaded.
        String[] values = {"张德明", u1003.getString("idCard"), "男", "汉族", "1942-07-08", "630104", "13800000003", "张小红", "13900000003", "主任", "西宁市"};
        int[] fields = {R.id.ed_userName, R.id.ed_idcard, R.id.ed_sex, R.id.ed_nation, R.id.ed_brith, R.id.ed_nativeplace,
                R.id.ed_userPhone, R.id.ed_relatives_name, R.id.ed_relatives_phone, R.id.ed_post, R.id.ed_address};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
        pick(form, R.id.img_pic, "head.jpg");
        pick(form, R.id.img_txz, "txz.jpg");
        form.findViewById(R.id.btn_commit).performClick();
        settle();
        // With no record known after the failed query, the submit is sent as an add.
        assertEquals(u1003.getString("idCard"), sent("addUserInfo").get(0).getString("ID_CARD"));
        assertEquals(3, server.data().getJSONArray("LGB_USER_BASE").size());
    }

    /**
     * Delegates to EnrolmentTest with the current server, so it reads the restarted instance's
     * log.
     */
    private List<JSONObject> sent(String method) {
        return EnrolmentTest.sent(server, method);
    }
}
