/*
 * Tests the tile screen that shows a different tile set for each title it is opened with. One test
 * checks that the branch-activity tiles come from a dictionary request, that a tile opens a list
 * holding only rows of its own kind, and that with the server stopped the screen shows no tiles
 * and a toast with the shared error text. The other test covers the three fixed tile sets and the
 * screen and extra each tile leads to. Labels and taps go through PartyTest's static helpers,
 * which lay the screen out before reading or clicking.
 */
package com.soldanor.qhlgbapp.home.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.home.goldenAutumnStyle.PaintListActivity;
import com.soldanor.qhlgbapp.home.lifehealthcare.LifeHealthCareActivity;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetCareforActivity;
import com.soldanor.qhlgbapp.network.HttpUtils;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrganizeLifeTest extends AppTestSupport {

    /**
     * Only the title extra is set, and the tests below get a different tile set for each title
     * value.
     */
    private static Activity tiles(String title) {
        return open(new Intent(RuntimeEnvironment.getApplication(), OrganizeLifeActivity.class).putExtra("title", title));
    }

    /**
     * Compares by class name because the Intent's component holds a name, not a Class. A null
     * value passes only when the extra is missing.
     */
    private static void assertOpens(Intent i, Class<?> screen, String key, String value) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(key));
    }

    @Test
    public void branchActivityTilesComeFromTheDictionary() {
        loggedIn();
        Activity a = tiles("支部活动");
        // The fake server records each request as a string that starts with its method and path.
        // The check needs a dictionary GET whose query names 组织生活 as chineseName.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /lgbsmp/api/v1/dictionaryForApp?") && r.contains("chineseName=组织生活")));
        assertEquals(Arrays.asList("党员大会", "支委会", "党小组会", "党课", "主题党日活动", "民主评议党员", "其他"), PartyTest.labels(a));

        // Position 3 is the fourth label, 党课, and its Intent must carry flag zzsh04.
        Intent lesson = PartyTest.tap(a, 3);
        assertOpens(lesson, OrganizeLifeListActivity.class, "flag", "zzsh04");
        assertEquals("党课", lesson.getStringExtra("title"));
        // the list holds that kind's rows only
        assertEquals(Arrays.asList("专题党课：传承红色基因", "老干部活动中心报告厅", "2024-05-15"),
                texts(open(lesson).findViewById(R.id.recycle_view)));

        // no connection: the user is told, no tiles
        server.stop();
        // A new screen is opened after the server stops, so its dictionary fetch fails: the grid
        // stays empty and the latest toast holds HttpUtils.ERROR_TEXT.
        assertEquals(Arrays.asList(), PartyTest.labels(tiles("支部活动")));
        assertEquals(HttpUtils.ERROR_TEXT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fixedTileSetsOpenTheirScreens() {
        loggedIn();
        // The web tiles' URLs are built on the url_http string resource, so the expected URL is
        // derived from it in the same way.
        String web = RuntimeEnvironment.getApplication().getString(R.string.url_http);
        Activity warm = tiles("余热生辉");
        assertEquals(Arrays.asList("先进典型", "发挥作用", "建言献策", "在线投票", "在线答题"), PartyTest.labels(warm));
        assertOpens(PartyTest.tap(warm, 0), WebViewActivityNew.class, "htmlurl",
                web + "public/stillHeart/national-recongnize-mainlist.html?scope=province&title=先进典型");
        assertOpens(PartyTest.tap(warm, 1), MakingItWorkActivity.class, "title", "发挥作用");
        assertOpens(PartyTest.tap(warm, 2), AdviceActivity.class, "title", "建言献策");
        // Position 3 (在线投票) is not tapped. The 在线答题 tile's URL is built on url_exmai and ends with
        // userId=u1001.
        assertOpens(PartyTest.tap(warm, 4), WebViewActivityNew.class, "htmlurl",
                RuntimeEnvironment.getApplication().getString(R.string.url_exmai) + "/ks/#/?userId=u1001");

        Activity service = tiles("便捷服务");
        assertEquals(Arrays.asList("住院登记", "就医指南", "便捷服务", "生活保健", "友情链接", "政策问答"), PartyTest.labels(service));
        assertOpens(PartyTest.tap(service, 3), LifeHealthCareActivity.class, "title", "生活保健");
        Intent policy = PartyTest.tap(service, 5);
        assertOpens(policy, SunsetCareforActivity.class, "type", "5");
        assertEquals("政策问答", policy.getStringExtra("title"));

        Activity golden = tiles("金色年华");
        assertEquals(Arrays.asList("书画作品", "摄影作品", "多彩人生", "往事回顾", "手工作品", "活动掠影"), PartyTest.labels(golden));
        // each tile names its own category, the one its works are stored under
        List<String> types = new ArrayList<>();
        // All six tiles are tapped and their type extras collected. The HashSet size check below
        // then shows that no two tiles share a category.
        for (int i = 0; i < 6; i++) {
            Intent paint = PartyTest.tap(golden, i);
            assertOpens(paint, PaintListActivity.class, "title", PartyTest.labels(golden).get(i));
            types.add(paint.getStringExtra("type"));
        }
        assertEquals(6, new HashSet<>(types).size());
        JSONArray works = server.data().getJSONArray("production"); // a1 书画, a3 摄影, a4 活动掠影, a5 手工
        // Only positions 0, 1, 4 and 5 have seeded works. Their types must equal those of
        // production entries 0, 2, 4 and 3, in that order, which ties each tile to the category
        // its works are stored under.
        assertEquals(Arrays.asList(works.getJSONObject(0).getString("type"), works.getJSONObject(2).getString("type"),
                works.getJSONObject(4).getString("type"), works.getJSONObject(3).getString("type")),
                Arrays.asList(types.get(0), types.get(1), types.get(4), types.get(5)));
    }
}
