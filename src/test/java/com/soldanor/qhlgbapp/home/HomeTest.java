/*
 * Tests the home page of MainActivity: two BannerView carousels and a grid of six tiles. home()
 * logs in, builds and settles the activity and lays it out; tapPage() moves a banner's inner
 * ViewPager to a page, collects that page's texts, clicks it and reads the started Intent from the
 * Robolectric shadow. The first test walks both banners and every grid tile; the second edits the
 * backend data before home() so the vote window and the exam flag take effect on the first load.
 * layout() is static because HomeTabsTest uses it too.
 */
package com.soldanor.qhlgbapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lany.banner.BannerView;
import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.home.carefor.CareforActivity;
import com.soldanor.qhlgbapp.home.party.OrganizeLifeActivity;
import com.soldanor.qhlgbapp.home.party.PartyActivity;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetSchooActivity;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    private MainActivity home() {
        loggedIn();
        // setup() runs the activity through create, start and resume; settle() then lets its
        // startup requests answer before layout.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        layout(a);
        return a;
    }

    /**
     * Measures with EXACTLY specs and lays out at 1080x1920; without this, RecyclerViews and
     * ViewPagers bind no children and the find calls return null.
     */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /** Swipes the banner to page i and taps it; returns the page's title strip texts and what it opened. */
    private Intent tapPage(MainActivity a, int bannerId, int i, List<String> titles) {
        // Takes the BannerView's first child as its ViewPager; the cast fails if the banner places
        // another view first.
        ViewPager pager = (ViewPager) ((BannerView) a.findViewById(bannerId)).getChildAt(0);
        // false skips the smooth scroll, so page i is current at once and the layout that follows
        // binds it.
        pager.setCurrentItem(i, false);
        layout(a);
        // Banner pages are found by a tag equal to their position.
        View page = pager.findViewWithTag(i);
        titles.addAll(texts(page));
        page.performClick();
        // getNextStartedActivity removes the Intent it returns, so each tap's Intent is read once
        // and does not reappear on the next read.
        return shadowOf(a).getNextStartedActivity();
    }

    private static int pages(MainActivity a, int bannerId) {
        return ((ViewPager) ((BannerView) a.findViewById(bannerId)).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void bannersAndGridOpenTheirScreens() {
        MainActivity a = home();

        // news banner: open vote, the fixed item, then the 6 newest news
        assertEquals(8, pages(a, R.id.banner));
        List<String> titles = new ArrayList<>();
        Intent vote = tapPage(a, R.id.banner, 0, titles);
        assertEquals(X5WebViewActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals(a.getString(R.string.url_http) + "public/stillHeart/online-vote-deatil.html?guid=v1&supportCount=128",
                vote.getStringExtra("htmlurl"));
        // Page 1 is tapped only for its title; its Intent is discarded so it cannot be mistaken
        // for the next page's.
        tapPage(a, R.id.banner, 1, titles);
        Intent news = tapPage(a, R.id.banner, 2, titles);
        assertEquals(X5WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(a.getString(R.string.url_http) + "public/PartyZone/picNewsDetails.html?guid=n1",
                news.getStringExtra("htmlurl"));
        tapPage(a, R.id.banner, 7, titles);
        // One text per tapped page, in tap order 0, 1, 2, 7.
        assertEquals(Arrays.asList("最美老干部网络评选", "疫情动态", "全省老干部工作会议召开", "老干部大学秋季开学典礼"), titles);

        // shortcut banner: 在线答题 (exam flag set) + the three fixed services, each opens its page
        List<String> shortcuts = new ArrayList<>();
        // pages() is read again on each pass, so the loop covers however many shortcuts the banner
        // built.
        for (int i = 0; i < pages(a, R.id.bannerNews); i++) {
            Intent it = tapPage(a, R.id.bannerNews, i, new ArrayList<>());
            assertEquals(WebViewActivityNew.class.getName(), it.getComponent().getClassName());
            shortcuts.add(it.getStringExtra("titletext"));
            // Only the first two shortcuts have their URL checked: exam by userId, the service
            // page by mobile number.
            if (i == 0) {
                assertEquals(a.getString(R.string.url_exmai) + "/ks/#/?userId=u1001", it.getStringExtra("htmlurl"));
            }
            if (i == 1) {
                assertEquals(a.getString(R.string.url_bmfw) + "#/?mobile=13800000001", it.getStringExtra("htmlurl"));
            }
        }
        assertEquals(Arrays.asList("在线答题", "便民服务", "大美青海", "青海党建"), shortcuts);

        // grid: each tile opens its screen with its title
        RecyclerView grid = ((ViewGroup) a.findViewById(R.id.main_pages)).getChildAt(0).findViewById(R.id.recycle_view);
        // Parallel to names by adapter position; the last three tiles open the same activity and
        // differ only in the title extra.
        Class<?>[] screens = {PartyActivity.class, SunsetSchooActivity.class, CareforActivity.class,
                OrganizeLifeActivity.class, OrganizeLifeActivity.class, OrganizeLifeActivity.class};
        String[] names = {"党建之窗", "晚晞学堂", "关心下一代", "余热生辉", "金色年华", "便捷服务"};
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // Relies on all six tiles being bound after the 1920 px layout; an unbound tile gives
            // a null holder here.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent it = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), it.getComponent().getClassName());
            assertEquals(names[i], it.getStringExtra("title"));
        }
    }

    @Test
    public void voteOutsideItsWindowAndNoExamFlagAreLeftOut() {
        // Moves the first vote's end before the current date so it falls outside its window.
        server.data().getJSONArray("webvote").getJSONObject(0).put("timeEnd", "2021-12-31");
        // Turns the exam flag off so the 在线答题 shortcut is not built.
        server.data().put("examFlag", false);
        MainActivity a = home();

        // One page fewer than in the first test, the vote being gone; page 0 is now the fixed
        // item.
        assertEquals(7, pages(a, R.id.banner));
        List<String> titles = new ArrayList<>();
        tapPage(a, R.id.banner, 0, titles);
        assertEquals(Arrays.asList("疫情动态"), titles);
        List<String> shortcuts = new ArrayList<>();
        for (int i = 0; i < pages(a, R.id.bannerNews); i++) {
            shortcuts.add(tapPage(a, R.id.bannerNews, i, new ArrayList<>()).getStringExtra("titletext"));
        }
        assertEquals(Arrays.asList("便民服务", "大美青海", "青海党建"), shortcuts);
    }
}
