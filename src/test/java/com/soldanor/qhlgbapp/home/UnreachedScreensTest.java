/*
 * Starts screens directly by Intent and checks what they show and open: the online vote list and
 * its search, the information service tiles, and the signed-up detail page. laidOutList() lays out
 * the window at 1080x1920 and returns its RecyclerView so rows are bound; state() reads a vote
 * row's tv_status only when visible. Vote tests add rows to the backend's webvote list before
 * opening the screen, so the states shown follow from each row's start and end dates. The last
 * test puts a LoginUEntity on App before opening the screen and checks that its ID reaches the
 * request.
 */
package com.soldanor.qhlgbapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.home.informationservice.InformationServiceActivity;
import com.soldanor.qhlgbapp.home.onLine.OnLineVoteActivity;
import com.soldanor.qhlgbapp.login.LoginUEntity;
import com.soldanor.qhlgbapp.login.SignedUpDetaileAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Screens the app never opens, started directly. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest extends AppTestSupport {

    /**
     * Measure and layout with EXACTLY specs are needed before findViewHolderForAdapterPosition
     * returns bound rows.
     */
    private static RecyclerView laidOutList(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return a.findViewById(R.id.recycle_view);
    }

    /** The state a vote row shows, or null when it shows none. */
    private static String state(RecyclerView rv, int i) {
        TextView t = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_status);
        // A hidden or gone status view counts as no state, so it yields null rather than its
        // leftover text.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    private static Intent start(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void voteListShowsEachVotesStateFromItsDates() {
        loggedIn();
        // v3's start and end both lie far ahead of the current date, so it shows the not-started
        // state.
        server.data().getJSONArray("webvote").add(JSONObject.parseObject("{\"id\":\"v3\",\"status\":\"0\",\"headline\":\"书画展投票\","
                + "\"createOrgName\":\"老干部大学\",\"gmtCreate\":\"2024-06-01\",\"timeStart\":\"2098-01-01\",\"timeEnd\":\"2099-01-01\",\"supportCount\":\"0\"}"));
        Activity a = open(start(OnLineVoteActivity.class).putExtra("title", "在线投票"));
        RecyclerView rv = laidOutList(a);
        // Four rows: a showcase row at position 0, then the two seed votes and v3.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("优秀作品展示", "示例单位"), texts(rv.findViewHolderForAdapterPosition(0).itemView));
        String[] states = {"投票进行中>>", "投票已结束", "投票未开始"};
        // Positions 1 to 3 show in progress, ended and not started, in that order.
        for (int i = 1; i <= 3; i++) {
            assertEquals(states[i - 1], ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_status)).getText());
        }

        String web = a.getString(R.string.url_http);
        // The showcase row opens the iframe page, which carries no guid.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(web + "public/stillHeart/online-vote-iframe.html", shadowOf(a).getNextStartedActivity().getStringExtra("htmlurl"));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(web + "public/stillHeart/online-vote-deatil.html?guid=v1&supportCount=128",
                shadowOf(a).getNextStartedActivity().getStringExtra("htmlurl"));
    }

    @Test
    public void voteSearchHitsShowTheirStateAndOpenTheirVotes() {
        loggedIn();
        Activity a = open(start(OnLineVoteActivity.class).putExtra("title", "在线投票"));
        RecyclerView rv = laidOutList(a);
        String detail = a.getString(R.string.url_http) + "public/stillHeart/online-vote-deatil.html?guid=";
        ((EditText) a.findViewById(R.id.search_edit)).setText("评选");
        // The search is sent but not yet answered when row 1 is tapped next.
        a.findViewById(R.id.search_btn).performClick();
        // before the answer the old rows are shown, and open their own votes
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(detail + "v1&supportCount=128", shadowOf(a).getNextStartedActivity().getStringExtra("htmlurl"));
        settle();
        rv = laidOutList(a);
        // the hits have no showcase row before them; rows that showed it show the vote's state
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("投票进行中>>", state(rv, 0));
        assertEquals("投票已结束", state(rv, 1));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(detail + "v1&supportCount=128", shadowOf(a).getNextStartedActivity().getStringExtra("htmlurl"));
    }

    @Test
    public void voteWithOnlyOneDateShowsItsState() {
        loggedIn();
        // v4 has only a start date, already past, so it shows in progress; v5 has only an end
        // date, already past, so it shows ended.
        server.data().getJSONArray("webvote").add(JSONObject.parseObject("{\"id\":\"v4\",\"status\":\"0\",\"headline\":\"书法展投票\","
                + "\"createOrgName\":\"老干部大学\",\"gmtCreate\":\"2024-06-01\",\"timeStart\":\"2020-01-01\",\"timeEnd\":\"\",\"supportCount\":\"0\"}"));
        server.data().getJSONArray("webvote").add(JSONObject.parseObject("{\"id\":\"v5\",\"status\":\"0\",\"headline\":\"摄影展投票\","
                + "\"createOrgName\":\"老干部大学\",\"gmtCreate\":\"2024-06-01\",\"timeStart\":\"\",\"timeEnd\":\"2020-01-01\",\"supportCount\":\"0\"}"));
        RecyclerView rv = laidOutList(open(start(OnLineVoteActivity.class).putExtra("title", "在线投票")));
        // Positions 3 and 4 follow the showcase row and the two seed votes.
        assertEquals("投票进行中>>", state(rv, 3));
        assertEquals("投票已结束", state(rv, 4));
    }

    @Test
    public void informationServiceShowsItsTwoTiles() {
        Activity a = open(start(InformationServiceActivity.class));
        assertEquals("党建之窗", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        RecyclerView rv = laidOutList(a);
        // Expected images by position; getCreatedFromResId gives the resource each drawable was
        // loaded from.
        int[] pics = {R.mipmap.cadreinfo, R.mipmap.datas};
        assertEquals(pics.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < pics.length; i++) {
            View tile = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(pics[i], shadowOf(((ImageView) tile.findViewById(R.id.img_pic)).getDrawable()).getCreatedFromResId());
            // Every tile is clicked; the assertNull below shows no click started an activity.
            tile.performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signedUpDetailShowsTheUsersRow() {
        loggedIn();
        // The entity's ID is what the screen sends; the assertion below looks for "ID":"L1" in a
        // POST to the /lgbdx/servlet path.
        LoginUEntity row = new LoginUEntity();
        row.setID("L1");
        App.getInstance().setLoginUEntity(row);
        Activity a = open(start(SignedUpDetaileAc.class));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /lgbdx/servlet") && r.contains("\"ID\":\"L1\"")));
        // texts(a) covers the whole activity, and each field appears with its label prefix.
        assertTrue(texts(a).containsAll(Arrays.asList("姓名：王建国", "性别：男", "电话：13800000001", "身份证号码：630102195003051232")));
    }
}
