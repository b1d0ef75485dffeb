/*
 * Tests the three list tabs of MainActivity's home screen: news, daily report and work dynamics.
 * Each test seeds extra rows into the backend data so the lists span two pages of five, builds
 * MainActivity, then selects tabs through the TabLayout and drags each tab's refresh layout upward
 * to load more. tab() checks the first page, the final row count, the requests sent and the Intent
 * a row tap starts. pullUp() only drives the gesture and leaves settle() to the caller, so a test
 * can stop the server or destroy the activity while answers are pending. Field a must be set
 * before page(), pullUp() or tab() run, since all three search it.
 */
package com.soldanor.qhlgbapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestSupport {

    private MainActivity a;
    /**
     * Fragment classes in tab order, so KINDS[i] is the page shown at tab index i; the loops over
     * i depend on this match.
     */
    private static final Class<?>[] KINDS = {NewsFragment.class, EveryDayFragment.class, WorkDynamicsFragment.class};

    /** Adds published rows so that each list has a second page (5 rows a page). */
    private void addRows(String key, int copyOf, int n) {
        JSONArray rows = server.data().getJSONArray(key);
        for (int i = 0; i < n; i++) {
            // Each copy is a clone, so setting its id leaves the seed row unchanged; ids
            // key0..key(n-1) keep the copies distinct, e.g. addRows("news", 8, 4) appends
            // news0..news3, all copies of row 8.
            JSONObject r = rows.getJSONObject(copyOf).clone();
            r.put("id", key + i);
            rows.add(r);
        }
    }

    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t and sit at x 200, 50 ms apart; from 400 to 100 moves
        // the finger up by 300 px, the gesture the callers use for loading the next page.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, to, 0));
    }

    /** Selects the tab; returns its page. */
    private View page(int index, Class<?> kind) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Lays the window out at 1080x1920 so the newly selected page has its views measured and
        // its rows bound before they are searched.
        HomeTest.layout(a);
        View page = null;
        // Scans every attached fragment; the last one of the given class wins, and page stays null
        // when none matches, so the caller's findViewById then throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                page = f.getView();
            }
        }
        return page;
    }

    /** Opens the tab, checks its first page, pulls up until isMore is 0, taps the first row. */
    private Intent tab(int index, Class<? extends Fragment> kind, String path, int total, String firstRow) {
        View page = page(index, kind);
        settle();
        RecyclerView rv = page.findViewById(R.id.recycle_view);
        // The first answer fills exactly one page of five rows, the pageSize the requests carry.
        assertEquals(5, rv.getAdapter().getItemCount());
        List<String> row = texts(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(row.toString(), row.contains(firstRow));
        // The first pull fetches page 2; the second, once isMore is 0, must send nothing, which
        // the request count of 2 below checks.
        for (int pull = 0; pull < 2; pull++) {
            pullUp(index, kind);
            settle();
        }
        assertEquals(total, rv.getAdapter().getItemCount());
        // Counts requests containing both the tab's path and pageSize=5: page 1 at start-up plus
        // page 2, no more.
        long asked = server.requests().stream().filter(r -> r.contains(path) && r.contains("pageSize=5")).count();
        assertEquals(2, asked);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains(path) && r.contains("currentPage=2&pageSize=5")));

        // The pulls left the list scrolled to its end, so position 0 may be unbound; scrolling
        // back and laying out again makes findViewHolderForAdapterPosition(0) non-null.
        rv.scrollToPosition(0);
        HomeTest.layout(a);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Selects the tab and pulls its list up past its end, not waiting for the answer. */
    private RecyclerView pullUp(int index, Class<?> kind) {
        View page = page(index, kind);
        RecyclerView rv = page.findViewById(R.id.recycle_view);
        // Scrolls to the last row and lays out so the list sits at its end, where an upward drag
        // asks for more rather than just scrolling.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        HomeTest.layout(a);
        drag(page.findViewById(R.id.refreshLayout), 400, 100);
        return rv;
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        // Seeded before the activity is built, so the first page each tab requests already sees
        // the extra rows.
        addRows("dailyReport", 0, 4);
        addRows("news", 8, 4);
        loggedIn();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // With the server down, each tab's page-2 request fails while its five rows stay on
        // screen.
        server.stop();
        for (int i = 0; i < 3; i++) {
            pullUp(i, KINDS[i]);
            settle();
        }
        // Restarts on the port taken from R.string.url so the app's configured address reaches the
        // new server; its data starts fresh, hence the seeding again.
        server = BackendServer.start(Uri.parse(a.getString(R.string.url)).getPort());
        addRows("dailyReport", 0, 4);
        addRows("news", 8, 4);
        loggedIn();
        // Expected counts per tab index, the same totals eachTabListsPagesAndOpensDetails reaches;
        // reaching them shows the failed page 2 is requested again rather than skipped.
        int[] total = {7, 6, 6};
        for (int i = 0; i < 3; i++) {
            RecyclerView rv = pullUp(i, KINDS[i]);
            settle();
            assertEquals(total[i], rv.getAdapter().getItemCount());
        }
    }

    @Test
    public void answersAfterTheHomeScreenIsClosedAreDropped() {
        addRows("dailyReport", 0, 4);
        addRows("news", 8, 4);
        loggedIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        a = home.get();
        settle();
        // No settle() inside the loop, so all three page-2 answers are still pending when the
        // activity is torn down.
        for (int i = 0; i < 3; i++) {
            pullUp(i, KINDS[i]);
        }
        // Destroys the activity before the answers are delivered; the test passes when the
        // settle() after it throws nothing.
        home.pause().stop().destroy();
        settle();
    }

    @Test
    public void eachTabListsPagesAndOpensDetails() {
        addRows("dailyReport", 0, 4);
        addRows("news", 8, 4);
        loggedIn();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        String h5 = a.getString(R.string.url_new_http);
        // The news tab is matched by its path with type=1; the work dynamics tab below is matched
        // only by type=2, so the same news list serves both tabs.
        Intent news = tab(0, NewsFragment.class, "news/forApp?token=test-token&type=1", 7, "全省老干部工作会议召开");
        assertEquals(WebViewActivityNew.class.getName(), news.getComponent().getClassName());
        assertEquals(h5 + "index/index?guid=n1&token=test-token&userId=u1001&userType=0&newsType=0&type=1",
                news.getStringExtra("htmlurl"));

        // Daily reports open in X5WebViewActivity with a URL that has no token and uses userType=1
        // and newsType=1, unlike the other two tabs.
        Intent daily = tab(1, EveryDayFragment.class, "daily-report/forApp", 6, "老干部工作每日简报（6月7日）");
        assertEquals(X5WebViewActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals(h5 + "workDynamics/workDynamics?guid=d1&userId=u1001&userType=1&newsType=1",
                daily.getStringExtra("htmlurl"));

        Intent work = tab(2, WorkDynamicsFragment.class, "type=2", 6, "省委老干部局召开季度工作推进会");
        assertEquals(X5WebViewActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(h5 + "index/index?guid=w1&token=test-token&userId=u1001&userType=0&newsType=0&type=2",
                work.getStringExtra("htmlurl"));
    }
}
