/*
 * Covers the my-works screens. MyProductActivity shows six category tiles, and each tap starts
 * MyProductListActivity with that tile's type id and its label as title. The title-right button
 * opens the add form in WebViewActivityNew. The list tests open one category and check which works
 * it shows, the search box, the detail link and the play icon. RecyclerView rows are read or
 * tapped only after layout() has measured the window.
 */
package com.soldanor.qhlgbapp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWorksTest extends AppTestSupport {

    /**
     * Type id of the second tile. It is used both in the tile check and to add another user's work
     * of the same category.
     */
    private static final String PAINTING = "8adcf7dd6ac4dd9e016ac4dd9e33";

    /**
     * Opens the tile screen as the logged-in user and lays it out, so the tile rows exist before
     * tapRow is called.
     */
    private MyProductActivity tiles() {
        loggedIn();
        MyProductActivity a = (MyProductActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyProductActivity.class));
        layout(a);
        return a;
    }

    /**
     * Measures and lays out the whole window at a fixed 1080 x 1920 size, so the list binds
     * holders for the positions that fit on screen. Returns the recycle_view list.
     */
    private static RecyclerView layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return a.findViewById(R.id.recycle_view);
    }

    /**
     * Lays the screen out again before looking up the holder, since a search may have changed the
     * rows. If position i has no bound holder, the lookup returns null and the click throws.
     */
    private static void tapRow(Activity a, int i) {
        layout(a).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Taps tile i and opens the list it starts. */
    private Activity list(int tile) {
        MyProductActivity a = tiles();
        tapRow(a, tile);
        return next(a);
    }

    @Test
    public void tilesOpenTheirCategoryAndAddOpensTheForm() {
        MyProductActivity a = tiles();
        assertEquals(List.of("摄影作品", "书画作品", "多彩人生", "往事回顾", "手工作品", "活动掠影"), texts(layout(a)));
        String[] types = {"8adcf7dd6ac4dd9e016ac4de05db", PAINTING, "2c92b68b6d70b54a016e102497b2",
                "2c92b68b6d70b54a016e1024c19d", "2c92b68b6d70b54a016e1024e7c4", "2c92b68b6d70b54a016e1025121f"};
        // getNextStartedActivity removes each intent it returns, so each loop pass reads exactly
        // the intent its own tap started. Tile i must carry types[i] and its own label as title.
        for (int i = 0; i < 6; i++) {
            tapRow(a, i);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(MyProductListActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
            assertEquals(texts(layout(a)).get(i), started.getStringExtra("title"));
        }
        a.findViewById(R.id.title_right).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivityNew.class.getName(), add.getComponent().getClassName());
        // The form address is the url_http string resource with the page path appended.
        assertEquals(a.getString(R.string.url_http) + "public/my_Product/myProductAdd.html", add.getStringExtra("htmlurl"));
    }

    @Test
    public void listShowsOnlyTheUsersWorksOfTheTypeAndOpensOne() {
        // someone else's approved work of the same type must not appear
        server.data().getJSONArray("production").add(JSONObject.parseObject("{\"id\":\"b9\",\"type\":\"" + PAINTING
                + "\",\"userId\":\"u1002\",\"headline\":\"他人山水\",\"submitDate\":\"2024-05-02\","
                + "\"breviaryUrl\":\"/files/b9.jpg\",\"dictApproverStatus\":\"8adcf7c96a48fae4016a49260629\"}"));
        // Tile 1 lists only the logged-in user's two works of that type, each shown as title,
        // submit time and review status. The other user's approved work added above is absent.
        Activity a = list(1);
        assertTrue(texts(a).contains("书画作品"));
        RecyclerView rv = layout(a);
        assertEquals(List.of("山水长卷", "2024-05-01 10:00:00", "已审核", "行书条幅（待审）", "2024-05-03 10:00:00", "未审核"),
                texts(rv));
        // Works in this category hide the play icon, unlike the video list checked in the last
        // test.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_play).getVisibility());

        // An empty search box is refused with a toast.
        a.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.search_edit)).setText("行书");
        // The list is read after settle(), once the search reply has replaced the rows with the
        // one matching title.
        a.findViewById(R.id.search_btn).performClick();
        settle();
        assertEquals(List.of("行书条幅（待审）", "2024-05-03 10:00:00", "未审核"), texts(layout(a)));

        // Row 0 is now the searched work, so the detail page carries its id a2 under the category
        // title.
        tapRow(a, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("书画作品", detail.getStringExtra("titletext"));
        assertEquals(a.getString(R.string.url_http) + "public/my_Product/myProductContext.html?id=a2", detail.getStringExtra("htmlurl"));

        // a search that gets no answer leaves the rows shown, and a tap opens the row tapped
        server.stop();
        ((EditText) a.findViewById(R.id.search_edit)).setText("山水");
        a.findViewById(R.id.search_btn).performClick();
        settle();
        // With no reply to the second search, row 0 still holds the earlier result, and the same
        // a2 page opens.
        tapRow(a, 0);
        assertEquals(a.getString(R.string.url_http) + "public/my_Product/myProductContext.html?id=a2",
                shadowOf(a).getNextStartedActivity().getStringExtra("htmlurl"));
    }

    @Test
    public void videoWorksShowThePlayIcon() {
        // Tile 5 lists one work, and its row shows the play icon.
        RecyclerView rv = layout(list(5));
        assertEquals(List.of("重阳登高活动", "2024-04-10 10:00:00", "已审核"), texts(rv));
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_play).getVisibility());
    }
}
