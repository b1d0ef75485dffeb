/*
 * Opens the care screen with only a title extra and lays it out so its grid shows tiles. It then
 * checks the three tiles: each click's Intent is read from the activity's started-activity queue
 * before the next tap, and must name the expected screen, type extra and title extra. Last, it
 * checks that no read-receipt request reached the backend.
 */
package com.soldanor.qhlgbapp.home.carefor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetCareforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CareforTest extends AppTestSupport {

    @Test
    public void tilesOpenCommitteeNewsAndTheTwoArticleLists() {
        loggedIn();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), CareforActivity.class).putExtra("title", "关心下一代"));
        assertEquals("关心下一代", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // RecyclerView creates no view holders until it has been measured and laid out, so without
        // these steps findViewHolderForAdapterPosition below would return null.
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        RecyclerView grid = a.findViewById(R.id.recycle_view);
        assertEquals(Arrays.asList("关工委动态", "典型经验", "五老风采"), texts(grid));

        // Each row holds the target class name, the expected "type" extra and the expected "title"
        // extra. The first tile's null means its Intent must carry no "type" extra at all, since
        // getStringExtra returns null for a missing key.
        String[][] expected = {{WorkingCommitteActivity.class.getName(), null, "关工委动态"},
                {SunsetCareforActivity.class.getName(), "3", "典型经验"},
                {SunsetCareforActivity.class.getName(), "4", "五老风采"}};
        for (int i = 0; i < expected.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(expected[i][0], next.getComponent().getClassName());
            assertEquals(expected[i][1], next.getStringExtra("type"));
            assertEquals(expected[i][2], next.getStringExtra("title"));
        }
        // no push id: no read receipt
        assertNull(server.requests().stream().filter(r -> r.contains("PushMessage/read")).findFirst().orElse(null));
    }
}
