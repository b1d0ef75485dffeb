/*
 * Runs the same checks on both web screens: X5WebViewActivity, built on the X5 WebView, and
 * WebViewActivityNew, built on the platform WebView. Each page loads under the given title and
 * marks its message read. The JavaScript bridge named Android gives token and profile only to this
 * server's pages and can change the title. The page's file input gets a picked photo or null. For
 * X5 the checks reach the platform WebView through getView(), so one WebView shadow serves both
 * screens.
 */
package com.soldanor.qhlgbapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.view.ActionSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends AppTestSupport {

    /**
     * A page on the local test server. The screens receive it as the htmlurl extra, and m7 as the
     * message id.
     */
    private static final String PAGE = "http://127.0.0.1:18931/h5/index/index?guid=n1";

    /**
     * Starts screen with the three extras these web screens read: URL, title and message id.
     */
    private Activity openPage(Class<? extends Activity> screen) {
        loggedIn();
        return open(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("htmlurl", PAGE).putExtra("titletext", "图片新闻").putExtra("id", "m7"));
    }

    /** The page is loaded under its title and the message is marked read. */
    private void checkLoaded(Activity a, android.webkit.WebView web) {
        // getLastLoadedUrl is the shadow's record of the last loadUrl call.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("图片新闻", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // The exact request line, with the token as a query parameter and a JSON body holding the
        // message id.
        assertTrue(server.requests().contains("POST /lgbsmp/api/v1/PushMessage/read?token=test-token {\"id\":\"m7\"}"));
        assertTrue(server.data().getJSONArray("readMessages").contains("m7"));
    }

    /**
     * Only name and account are checked; other fields of the JSON may vary.
     */
    private static void checkUserInfo(String json) {
        JSONObject user = JSON.parseObject(json);
        assertEquals("王建国", user.getString("name"));
        assertEquals(ACCOUNT, user.getString("account"));
    }

    /**
     * Clicks every item whose text equals item, and nothing if no label matches. A null item taps
     * the sheet's cancel view instead.
     */
    private static void tapSheet(String item) {
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        if (item == null) {
            sheet.findViewById(R.id.action_sheet_cancel).performClick();
            return;
        }
        ViewGroup items = sheet.findViewById(R.id.action_sheet_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The page's file input: 图片 in the sheet, a photo picked in PictureSelector, reaches the page;
     * a cancelled sheet answers null. showChooser opens the chooser with the given answer list.
     */
    private static void checkFileInput(Activity a, Consumer<List<Uri[]>> showChooser) throws Exception {
        // A real small file, so the path the picker returns points at something that exists.
        File photo = new File(a.getExternalFilesDir("Pictures"), "p1.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // the picker ignores an open within 0.8 s of the last (a static that outlives a test, not a process)
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // A time far in the past, so the next open is not within 0.8 s of the last one.
        lastOpen.setLong(null, -1000L);
        // The chooser callback adds each answer to this list, so its size counts the answers.
        List<Uri[]> answers = new ArrayList<>();
        showChooser.accept(answers);
        tapSheet("图片");
        // The picker is started for a result, and the result below is sent back to the activity as
        // one chosen photo.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Exactly one answer, holding one URI whose last segment is the photo's file name.
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).length);
        assertEquals("p1.jpg", answers.get(0)[0].getLastPathSegment());

        // A second chooser, where cancelling the sheet must still send an answer, and that answer
        // is null.
        showChooser.accept(answers);
        tapSheet(null);
        settle();
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void x5PageLoadsMarksReadAnswersBridgeAndTakesPhoto() throws Exception {
        X5WebViewActivity a = (X5WebViewActivity) openPage(X5WebViewActivity.class);
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.x5_web_view);
        // The cast requires X5's view to be the platform WebView, which lets the WebView shadow
        // inspect it.
        android.webkit.WebView web = (android.webkit.WebView) x5.getView();
        checkLoaded(a, web);

        // The bridge object registered under the name Android, cast to this screen's own interface
        // class.
        X5WebViewActivity.webAppInterface js = (X5WebViewActivity.webAppInterface) shadowOf(web).getJavascriptInterface("Android");
        assertEquals("test-token", js.getToken());
        checkUserInfo(js.getUserInfo());
        assertEquals("lgb", js.getUserType());
        // The new title shows after settle(); the colour argument is not checked.
        js.showAppTitle("活动详情", "#c0392b");
        settle();
        assertEquals("活动详情", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // a page of another site gets no token or profile
        x5.loadUrl("http://www.qhsdj.gov.cn/?show=qhlgb");
        // Once a page of another host is loaded, getToken and getUserInfo both return null.
        assertNull(js.getToken());
        assertNull(js.getUserInfo());

        // a link with a time after the last slash is loaded in the page; one to port 808 is handed out
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // false keeps the URL in the WebView. true means the screen handled it, here by starting
        // an activity with the URL as its data.
        assertFalse(client.shouldOverrideUrlLoading(web, PAGE + "&time=09:30"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:808/report"));
        assertEquals("http://127.0.0.1:808/report", shadowOf(a).getNextStartedActivity().getDataString());

        // An inner class, so it is built on the activity instance.
        X5WebViewActivity.MyChromeWebClient chrome = a.new MyChromeWebClient();
        // answers::add serves as the file chooser's callback, and the chooser parameters are null.
        checkFileInput(a, answers -> chrome.onShowFileChooser(x5, answers::add, null));
    }

    @Test
    public void systemWebPageLoadsMarksReadAnswersBridgeAndTakesPhoto() throws Exception {
        WebViewActivityNew a = (WebViewActivityNew) openPage(WebViewActivityNew.class);
        android.webkit.WebView web = a.findViewById(R.id.web_view);
        checkLoaded(a, web);

        WebViewActivityNew.webAppInterface js = (WebViewActivityNew.webAppInterface) shadowOf(web).getJavascriptInterface("Android");
        assertEquals("test-token", js.getToken());
        checkUserInfo(js.getUserInfo());
        assertEquals("lgb", js.getUserType());
        js.showAppTitle("活动详情", "#c0392b");
        settle();
        assertEquals("活动详情", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        web.loadUrl("http://www.qhsdj.gov.cn/?show=qhlgb");
        assertNull(js.getToken());
        assertNull(js.getUserInfo());

        // Uses the WebChromeClient the screen set on the platform WebView.
        checkFileInput(a, answers -> shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null));
    }
}
