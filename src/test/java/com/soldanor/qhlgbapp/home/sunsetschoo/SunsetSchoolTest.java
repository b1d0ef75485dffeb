/*
 * Opens the school screen the way the home tile does, then checks its six tiles, the screen and
 * extras each one starts, and the brochure list handed to the enrolment tile. It then moves the
 * enrolment end date of the first brochure row into the past and opens a new screen. That screen
 * must show no enrolment tile. laidOut uses the same measure-and-layout step as the other tile
 * tests, so view holders exist before tap clicks them.
 */
package com.soldanor.qhlgbapp.home.sunsetschoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.login.LgbdxBmActivity;
import com.soldanor.qhlgbapp.login.SrBrochureBean;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SunsetSchoolTest extends AppTestSupport {

    /** Opened as HomeView's 晚晞学堂 tile opens it. */
    private Activity school() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SunsetSchooActivity.class).putExtra("title", "晚晞学堂"));
    }

    static RecyclerView laidOut(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return a.findViewById(R.id.recycle_view);
    }

    private Intent tap(Activity a, int position) {
        laidOut(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreensAndEnrolmentOnlyWhileABrochureIsOpen() {
        loggedIn();
        Activity a = school();
        // The header reads 晚霞学堂 while the extra passed 晚晞学堂, so the header text is not the extra
        // shown as it is.
        assertEquals("晚霞学堂", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Arrays.asList("老干部大学", "课程安排", "网络课程", "大学动态", "校园风采", "在线报名"), texts(laidOut(a)));

        String pages = a.getString(R.string.url_http) + "public/sunsetHarbor/";
        // Each row gives the target class followed by two key/value pairs of string extras to
        // check. The enrolment row checks isLgb twice because it has just that one string extra;
        // its data extra is checked separately below.
        Object[][] expected = {
                {WebViewActivityNew.class, "htmlurl", pages + "university-list.html", "titletext", "老干部大学"},
                {WebViewActivityNew.class, "htmlurl", pages + "curriculum-schedule-list.html", "titletext", "课程安排"},
                {X5WebViewActivity.class, "htmlurl", "https://resource.qhoe.cn/mobile/qhlnList.html", "titletext", "网络课程"},
                {SunsetCareforActivity.class, "type", "1", "title", "大学动态"},
                {SunsetCareforActivity.class, "type", "2", "title", "校园风采"},
                {LgbdxBmActivity.class, "isLgb", "lgb", "isLgb", "lgb"}};
        for (int i = 0; i < expected.length; i++) {
            // Tapping positions in order also checks the tile order, since position i must start
            // row i's class.
            Intent next = tap(a, i);
            assertEquals(((Class<?>) expected[i][0]).getName(), next.getComponent().getClassName());
            assertEquals(expected[i][2], next.getStringExtra((String) expected[i][1]));
            assertEquals(expected[i][4], next.getStringExtra((String) expected[i][3]));
        }
        // 在线报名 hands over the brochures open today
        Intent enrol = tap(a, 5);
        @SuppressWarnings("unchecked")
        List<SrBrochureBean> open = (List<SrBrochureBean>) enrol.getSerializableExtra("data");
        assertEquals(1, open.size());
        assertEquals("JZ2024", open.get(0).getID());
        assertEquals("LGBDX01", open.get(0).getZZBH());

        // once the open brochure's period is over there is nothing to enrol in
        server.data().getJSONArray("LGB_BMSJXZ").getJSONObject(0).put("BMJS_DATE", "2020-12-31");
        Activity later = school();
        List<String> tiles = texts(laidOut(later));
        // Five tiles with no 在线报名 means the enrolment tile alone was removed.
        assertEquals(5, tiles.size());
        assertFalse(tiles.contains("在线报名"));
    }
}
