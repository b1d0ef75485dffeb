/*
 * Tests the paged list screens of the home area, each started directly by Intent with the extras
 * its tile would pass. A test seeds ten more rows into one server list, opens the screen, and
 * hands it to browse(), which runs one fixed script of empty search, two pull-ups, search, clear,
 * search and pull-down, checking row counts and the last request after each step. Screen-specific
 * tests then check request filters, rows left out and the detail URL a tapped row opens. Helpers
 * work on ids shared by all these screens: recycle_view, refreshLayout, search_edit, search_btn,
 * search_clear and tv_title.
 */
package com.soldanor.qhlgbapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.home.carefor.WorkingCommitteActivity;
import com.soldanor.qhlgbapp.home.goldenAutumnStyle.PaintListActivity;
import com.soldanor.qhlgbapp.home.lifehealthcare.LifeHealthCareActivity;
import com.soldanor.qhlgbapp.home.party.AdviceActivity;
import com.soldanor.qhlgbapp.home.party.MakingItWorkActivity;
import com.soldanor.qhlgbapp.home.party.OrganizeLifeListActivity;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetCareforActivity;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The paged list screens: rows, search, pull-down, pull-up, detail page. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends AppTestSupport {

    /**
     * Read when JUnit creates the instance for each test, after the application exists.
     */
    private final String web = RuntimeEnvironment.getApplication().getString(R.string.url_http);

    /**
     * Extras are read in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static Intent screen(Class<?> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** Ten more server rows like row `index` of list `key`, titled 补充条目n in `field`. */
    private void tenMore(String key, int index, String field) {
        JSONArray rows = server.data().getJSONArray(key);
        for (int n = 1; n <= 10; n++) {
            // Clones row index so every field but id and the title field matches it; ids run
            // key1..key10, e.g. tenMore("advice", 0, "content") adds advice1..advice10 with
            // contents 补充条目1..补充条目10.
            JSONObject copy = (JSONObject) rows.getJSONObject(index).clone();
            copy.put("id", key + n);
            copy.put(field, "补充条目" + n);
            rows.add(copy);
        }
    }

    private static View layOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    /** The titles of the rows shown, in order. */
    private static List<String> titles(Activity a) {
        // Lays out again on every call since the adapter contents may have changed since the last
        // layout.
        layOut(a);
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            // A row not bound after layout is counted as "(off screen)", so the list size always
            // equals the adapter count even when only its titles are partial.
            out.add(row == null ? "(off screen)" : ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private static Intent tapRow(Activity a, int i) {
        layOut(a);
        ((RecyclerView) a.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(i).itemView.performClick();
        // Settles after the click so any work the tap starts is done before the Intent is read;
        // every detail page here opens in X5WebViewActivity.
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void drag(Activity a, float fromY, float toY) {
        layOut(a);
        View v = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // x 500 keeps the touch mid-screen; fromY above toY (400 to 100) pulls up for the next
        // page, 100 to 400 pulls down to reload.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, toY, 0));
        settle();
    }

    private static void search(Activity a, String word) {
        ((EditText) a.findViewById(R.id.search_edit)).setText(word);
        a.findViewById(R.id.search_btn).performClick();
        settle();
    }

    /** The last request the screen sent to the list path. */
    private String last(String path) {
        List<String> r = server.requests();
        // Scans from the end, so the newest matching request wins; the path must be followed by
        // "?" to match.
        for (int i = r.size() - 1; i >= 0; i--) {
            if (r.get(i).startsWith("GET /lgbsmp/api/v1/" + path + "?")) {
                // The appended "&" lets callers match "name=value&" for any parameter, the last
                // one included, and keeps "currentPage=1&" from matching currentPage=10.
                return r.get(i) + "&";
            }
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * The started list screen shows the first ten rows; an empty search is refused and changes nothing; pull-up
     * adds page 2 (all rows); a search for `word` (sent as `param`) shows its single hit; clearing the box and
     * pulling down both go back to page 1 without the word.
     */
    private Activity browse(Activity a, String path, String param, String word, int all) {
        assertEquals(10, titles(a).size());
        assertTrue(last(path).contains("currentPage=1&"));
        // An empty search only shows the toast; the pull-up right after still starts from page 1.
        search(a, "");
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        drag(a, 400, 100);
        assertEquals(all, titles(a).size());
        assertTrue(last(path).contains("currentPage=2&"));
        // A second pull-up after the last page adds nothing.
        drag(a, 400, 100);
        assertEquals("no page after the last", all, titles(a).size());

        search(a, word);
        assertEquals(1, titles(a).size());
        assertTrue(titles(a).get(0).contains(word));
        // The word is sent under the screen's own parameter name, e.g. headline or content.
        assertTrue(last(path).contains(param + "=" + word + "&"));
        a.findViewById(R.id.search_clear).performClick();
        settle();
        assertEquals(10, titles(a).size());
        // Clearing sends the parameter with an empty value and returns to ten rows.
        assertTrue(last(path).contains(param + "=&"));

        search(a, word);
        // Pull-down after a search reloads page 1 with the word dropped, not kept.
        drag(a, 100, 400);
        assertEquals(10, titles(a).size());
        assertTrue(last(path).contains(param + "=&") && last(path).contains("currentPage=1&"));
        return a;
    }

    @Test
    public void makingItWork() {
        loggedIn();
        tenMore("playRole", 0, "headline");
        Activity a = browse(open(screen(MakingItWorkActivity.class, "title", "发挥作用")), "playRoleForApp", "headline", "乡村", 12);
        // This screen's requests carry the org scope 1000.
        assertTrue(last("playRoleForApp").contains("orgIdForDataSelect=1000"));
        assertEquals("发挥作用", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // Row index 1 opens id r2, the second row's id.
        assertEquals(web + "public/pub_stillHeart/vanguard-context.html?id=r2&title=发挥作用", tapRow(a, 1).getStringExtra("htmlurl"));
    }

    @Test
    public void adviceAddsAndReloadsOnReturn() {
        loggedIn();
        tenMore("advice", 0, "content");
        // Built through an ActivityController, not open(), so the test can later pause, stop and
        // restart the same activity.
        ActivityController<AdviceActivity> c = Robolectric.buildActivity(AdviceActivity.class,
                screen(AdviceActivity.class, "title", "建言献策")).setup();
        settle();
        Activity a = browse(c.get(), "OfferAdviceAndSuggestions/forApp", "content", "智能手机", 12);
        assertEquals(web + "public/stillHeart/advice-context.html?id=s2", tapRow(a, 1).getStringExtra("htmlurl"));

        // Loads page 2 first, so the reload on return must reset the list back to page 1 of ten
        // rows.
        drag(a, 400, 100);
        TextView add = a.findViewById(R.id.title_right);
        assertEquals("添加", add.getText().toString());
        add.performClick();
        assertEquals(web + "public/stillHeart/advice-add.html", shadowOf(a).getNextStartedActivity().getStringExtra("htmlurl"));
        // the add page stores a new advice; back on the list it shows on top, from page 1 again
        c.pause().stop();
        server.data().getJSONArray("advice").add(0, JSONObject.parseObject(
                "{\"id\":\"s9\",\"content\":\"新建议\",\"submitUserName\":\"王建国\",\"releaseTime\":\"2024-06-09 09:00:00\"}"));
        // Coming back through restart must reload: the new row is first and the request is for
        // page 1.
        c.restart().start().resume();
        settle();
        assertEquals(10, titles(a).size());
        assertEquals("新建议", titles(a).get(0));
        assertTrue(last("OfferAdviceAndSuggestions/forApp").contains("currentPage=1&"));
    }

    @Test
    public void lifeHealthCare() {
        loggedIn();
        tenMore("convenient", 0, "name");
        Activity a = browse(open(screen(LifeHealthCareActivity.class, "title", "生活保健")), "convenientForApp", "name", "养老", 12);
        // Checked on page 1 after browse().
        assertFalse("type 2 row", titles(a).contains("老年大学报名咨询"));
        assertEquals(web + "public/working-records/life-healthcare-deatil.html?guid=h2&title=生活保健",
                tapRow(a, 1).getStringExtra("htmlurl"));
    }

    @Test
    public void paintListShowsApprovedWorksOfItsType() {
        loggedIn();
        tenMore("production", 0, "headline");
        // Passed through unchanged as the type extra, and sent as the type parameter checked
        // below.
        String painting = "8adcf7dd6ac4dd9e016ac4dd9e33";
        Activity a = browse(open(screen(PaintListActivity.class, "type", painting, "title", "书画作品")),
                "appProduction/findAllForApp", "headline", "山水", 11);
        assertTrue(last("appProduction/findAllForApp").contains("type=" + painting + "&"));
        // a2 is of this type but not approved; a3..a5 are other types
        drag(a, 400, 100);
        assertFalse(titles(a).contains("行书条幅（待审）"));
        // Unlike the other screens, works open a url_new_http page that carries the token and user
        // fields.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.url_new_http)
                        + "composition/composition?guid=a1&title=书画作品&token=test-token&userId=u1001&userType=0&newsType=3",
                tapRow(a, 0).getStringExtra("htmlurl"));
    }

    @Test
    public void partyInformationByType() {
        loggedIn();
        // Copies row 4, so the ten extra rows keep that row's type and other fields.
        tenMore("partyInformation", 4, "headline");
        // 政策问答 (OrganizeLifeActivity tile): type 5, filtered to the province's answers, own detail page
        Activity a = browse(open(screen(SunsetCareforActivity.class, "type", "5", "title", "政策问答")),
                "partyinformation/forApp", "headline", "医疗", 11);
        assertTrue(last("partyinformation/forApp").contains("type=5&") && last("partyinformation/forApp").contains("orgIdForDataSelect=1000"));
        assertEquals(web + "public/working-records/policy-answer-deatil.html?guid=pi5", tapRow(a, 0).getStringExtra("htmlurl"));

        // the other types (CareforActivity, SunsetSchooActivity tiles)
        Activity b = open(screen(SunsetCareforActivity.class, "type", "3", "title", "典型经验"));
        assertEquals(List.of("典型经验：银龄互助"), titles(b));
        // The type 3 request has no org scope, unlike the type 5 one above.
        assertFalse(last("partyinformation/forApp").contains("orgIdForDataSelect"));
        assertEquals(web + "worker/PartyZone/PartySunsetCareforDetail.html?guid=pi3&title=典型经验", tapRow(b, 0).getStringExtra("htmlurl"));
    }

    @Test
    public void workingCommittee() {
        loggedIn();
        tenMore("workingCommitte", 0, "headline");
        Activity a = browse(open(screen(WorkingCommitteActivity.class, "title", "关工委动态")),
                "working-committe/forApp", "headline", "交流", 12);
        assertEquals(web + "public/carefor/dynamicDetails.html?guid=c2", tapRow(a, 1).getStringExtra("htmlurl"));
    }

    @Test
    public void branchActivitiesOfOneKind() {
        loggedIn();
        // The numbered titles go into activityNoticeName, while browse() searches by activityName.
        tenMore("orgLife", 1, "activityNoticeName");
        // as the 党课 tile of 支部活动 opens it
        Activity a = browse(open(screen(OrganizeLifeListActivity.class, "flag", "zzsh04", "title", "党课")),
                "orgLifeForApp", "activityName", "红色", 11);
        // The flag extra is sent as dictOrgLife.
        assertTrue(last("orgLifeForApp").contains("dictOrgLife=zzsh04&"));
        drag(a, 400, 100);
        assertFalse("other kinds", titles(a).contains("第二季度党员大会"));
        assertEquals(web + "public/PartyZone/organizeLifeDetails.html?guid=o2&titleName=党课", tapRow(a, 0).getStringExtra("htmlurl"));
    }

    @Test
    public void rowTappedWhileASearchLoadsOpensThatRow() {
        loggedIn();
        String works = RuntimeEnvironment.getApplication().getString(R.string.url_new_http)
                + "composition/composition?guid=a1&title=书画作品&token=test-token&userId=u1001&userType=0&newsType=3";
        // Each entry pairs a screen's Intent with the URL its first row opens.
        Object[][] screens = {
                {screen(WorkingCommitteActivity.class, "title", "关工委动态"), web + "public/carefor/dynamicDetails.html?guid=c1"},
                {screen(LifeHealthCareActivity.class, "title", "生活保健"), web + "public/working-records/life-healthcare-deatil.html?guid=h1&title=生活保健"},
                {screen(PaintListActivity.class, "type", "8adcf7dd6ac4dd9e016ac4dd9e33", "title", "书画作品"), works},
                {screen(MakingItWorkActivity.class, "title", "发挥作用"), web + "public/pub_stillHeart/vanguard-context.html?id=r1&title=发挥作用"},
                {screen(AdviceActivity.class, "title", "建言献策"), web + "public/stillHeart/advice-context.html?id=s1"},
                {screen(OrganizeLifeListActivity.class, "flag", "zzsh04", "title", "党课"), web + "public/PartyZone/organizeLifeDetails.html?guid=o2&titleName=党课"},
                {screen(SunsetCareforActivity.class, "type", "3", "title", "典型经验"), web + "worker/PartyZone/PartySunsetCareforDetail.html?guid=pi3&title=典型经验"}};
        for (Object[] s : screens) {
            Activity a = open((Intent) s[0]);
            // the search is sent; until its answer the old rows stay on screen and open their own page
            ((EditText) a.findViewById(R.id.search_edit)).setText("无此条目");
            a.findViewById(R.id.search_btn).performClick();
            assertEquals(s[1], tapRow(a, 0).getStringExtra("htmlurl"));
        }
    }
}
