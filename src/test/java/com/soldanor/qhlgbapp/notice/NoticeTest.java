/*
 * Tests the notice tab tiles and NoticeActivity's list: paging, search, refresh and opening a row,
 * checked against the server's request log. layout() gives the decor view a fixed 1080×1920 size
 * so the RecyclerView lays out its rows and view holders exist. drag() sends a down, move and up
 * sequence. tapRow() lays out, clicks the holder at a position and returns the activity it
 * started.
 */
package com.soldanor.qhlgbapp.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTestSupport {

    /**
     * Without a measure and layout pass a RecyclerView attaches no children, and
     * findViewHolderForAdapterPosition returns null.
     */
    private static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /**
     * All three events share the x of 200 and are 50 ms apart. A from above to (400 to 100) is a
     * pull up that loads more rows; the reverse is a pull down that refreshes.
     */
    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, to, 0));
        settle();
    }

    private static Intent tapRow(Activity a, int i) {
        // Lays out again because the adapter may have changed since the last pass, and new rows
        // need holders.
        layout(a);
        ((RecyclerView) a.findViewById(R.id.recycle_view)).findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycle_view)).getAdapter().getItemCount();
    }

    /**
     * Throws if nothing was logged, so call it only after a request.
     */
    private String lastRequest() {
        List<String> r = server.requests();
        return r.get(r.size() - 1);
    }

    @Test
    public void tilesOpenTheirListsAndWorkDynamicsPage() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_notice).performClick();
        layout(main);
        // After the tab tap, child 1 of main_pages is the notice page, and its grid has four
        // tiles.
        RecyclerView grid = ((ViewGroup) main.findViewById(R.id.main_pages)).getChildAt(1).findViewById(R.id.recycle_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        List<String> seen = new ArrayList<>();
        // The first three tiles open NoticeActivity with state "1" plus their own title and type.
        // The fourth opens a web page instead.
        for (int i = 0; i < 3; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent it = shadowOf(main).getNextStartedActivity();
            assertEquals(NoticeActivity.class.getName(), it.getComponent().getClassName());
            assertEquals("1", it.getStringExtra("state"));
            seen.add(it.getStringExtra("title") + " " + it.getStringExtra("type"));
        }
        // Tile order fixes which title and type pairs appear, so the list is compared in order.
        assertEquals(Arrays.asList("活动通知 40283f816aba7297016aba8229fe", "欢迎新成员 40283f816aba7297016aba81c944",
                "追忆与思念 40283f816aba7297016aba81fc31"), seen);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent work = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivityNew.class.getName(), work.getComponent().getClassName());
        assertEquals(main.getString(R.string.url_http) + "public/workDynamics/workDynamics-list.html", work.getStringExtra("htmlurl"));
        assertEquals("工作动态", work.getStringExtra("titletext"));

        // 欢迎新成员: its own rows only, a tap opens the keepsake page
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Opening the welcome list must show only its own type's single row.
        Activity welcome = next(main);
        assertEquals(1, rows(welcome));
        assertTrue(texts(welcome).contains("欢迎新成员加入老干部之家"));
        assertEquals(main.getString(R.string.url_http) + "public/notice/keepSakeDetails.html?guid=t3",
                tapRow(welcome, 0).getStringExtra("htmlurl"));
    }

    @Test
    public void activityNoticesSearchRefreshPageAndOpen() {
        JSONArray notices = server.data().getJSONArray("notice");
        // Adds ten copies of the first notice with new ids x0 to x9. The copies keep its type, so
        // the list type ends up with 12 rows, more than the 10 on one page.
        for (int i = 0; i < 10; i++) {
            JSONObject n = notices.getJSONObject(0).clone();
            n.put("id", "x" + i);
            notices.add(n);
        }
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("title", "活动通知").putExtra("state", "1").putExtra("type", "40283f816aba7297016aba8229fe");
        Activity a = open(intent);
        assertEquals("活动通知", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // The first page holds 10 rows.
        assertEquals(10, rows(a));

        // pull up at the end: page 2 brings the last 2 of this type's 12 rows
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        View refresh = a.findViewById(R.id.refreshLayout);
        layout(a);
        // Scrolls to the last loaded row and lays out again, so the list is at its end when the
        // pull up starts.
        rv.scrollToPosition(9);
        layout(a);
        drag(refresh, 400, 100);
        // Page 2 adds the remaining 2 rows, for 12, and is requested with currentPage=2 and the
        // same type.
        assertEquals(12, rows(a));
        assertTrue(lastRequest(), lastRequest().contains("currentPage=2&dictNoticeType=40283f816aba7297016aba8229fe"));

        // search
        ((EditText) a.findViewById(R.id.search_edit)).setText("书画");
        a.findViewById(R.id.search_btn).performClick();
        settle();
        assertEquals(1, rows(a));
        // A search resets paging to page 1 and adds the subject to the query.
        assertTrue(lastRequest(), lastRequest().contains("currentPage=1&dictNoticeType=40283f816aba7297016aba8229fe&subject=书画"));
        assertTrue(texts(a).contains("书画摄影作品征集活动通知"));

        // an empty search is refused and keeps the rows
        int asked = server.requests().size();
        ((EditText) a.findViewById(R.id.search_edit)).setText("  ");
        a.findViewById(R.id.search_btn).performClick();
        settle();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests().size());
        assertEquals(1, rows(a));

        // pull down: back to the unfiltered first page
        layout(a);
        drag(refresh, 100, 400);
        assertEquals(10, rows(a));
        // Refresh goes back to page 1 with an empty subject, so the earlier search text is
        // dropped.
        assertTrue(lastRequest(), lastRequest().contains("currentPage=1") && lastRequest().contains("subject=&"));

        Intent detail = tapRow(a, 0);
        assertEquals(X5WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(a.getString(R.string.url_http) + "public/notice/activityDetails.html?guid=t1", detail.getStringExtra("htmlurl"));

        // a search that gets no answer leaves the rows shown, and a tap opens the row tapped
        server.stop();
        ((EditText) a.findViewById(R.id.search_edit)).setText("书画");
        a.findViewById(R.id.search_btn).performClick();
        settle();
        assertEquals(a.getString(R.string.url_http) + "public/notice/activityDetails.html?guid=t1", tapRow(a, 0).getStringExtra("htmlurl"));
    }
}
