/*
 * Provides the tile helpers shared by the party tests, plus a test of the party home screen.
 * labels lays the screen out at a fixed size so the RecyclerView binds its tiles, then returns
 * their texts. tap calls labels for that same layout, clicks one tile and returns the Intent the
 * click started. The test checks the six tile labels and where the branch, news and activity tiles
 * lead.
 */
package com.soldanor.qhlgbapp.home.party;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartyTest extends AppTestSupport {

    /** The tile labels, the screen laid out on a 1080x1920 display. */
    static List<String> labels(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return texts(a.findViewById(R.id.recycle_view));
    }

    /** Taps tile i; returns the Intent it started. */
    static Intent tap(Activity a, int i) {
        // This call is made only for its layout step; the returned list is dropped. Without it, a
        // tap before any labels call would find no view holder at i.
        labels(a);
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        // getNextStartedActivity removes the Intent from the queue. So as long as every earlier
        // Intent was read, each tap returns only the one started by this click.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tilesOpenBranchPageAndBranchActivities() {
        loggedIn();
        // HomeView's grid tile 党建之窗 passes only the title
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), PartyActivity.class).putExtra("title", "党建之窗"));
        assertEquals("党建之窗", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Arrays.asList("我的支部", "支部活动", "在线学习", "党费记录", "出勤记录", "党建资讯"),
                labels(a));

        Intent branch = tap(a, 0);
        assertEquals(WebViewActivityNew.class.getName(), branch.getComponent().getClassName());
        // The branch page URL is url_http plus a fixed path with partyId=p01 as its query.
        assertEquals(a.getString(R.string.url_http) + "public/PartyZone/branchInfo.html?partyId=p01",
                branch.getStringExtra("htmlurl"));
        assertEquals("我的支部", branch.getStringExtra("titletext"));
        // The news tile, position 5, opens a fixed address that is not built from url_http.
        assertEquals("http://www.qhsdj.gov.cn?show=qhlgb", tap(a, 5).getStringExtra("htmlurl"));

        // Opening the Intent that tile 1 started shows that its title extra reaches the next
        // screen's header.
        Activity life = open(tap(a, 1));
        assertEquals(OrganizeLifeActivity.class, life.getClass());
        assertEquals("支部活动", ((TextView) life.findViewById(R.id.title_name)).getText().toString());
    }
}
