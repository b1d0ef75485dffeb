/*
 * Sends push "opened" broadcasts with message extras as JSON and checks which screen the receiver
 * starts for each msgClass. Each case also checks the extras passed and the URL built. The tests
 * further check the badge reset and the read marking of a branch message. opened() broadcasts to
 * this package, idles the main looper so the receiver runs, and requires FLAG_ACTIVITY_NEW_TASK on
 * the started intent. An unknown or absent msgClass falls back to SplashActivity with no id.
 */
package com.soldanor.qhlgbapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.soldanor.qhlgbapp.AppTestSupport;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.home.lifehealthcare.LifeHealthCareActivity;
import com.soldanor.qhlgbapp.home.party.OrganizeLifeActivity;
import com.soldanor.qhlgbapp.home.party.PartyActivity;
import com.soldanor.qhlgbapp.splash.SplashActivity;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The user taps a notification with these extras; returns the screen started for it. */
    private Intent opened(String extras) {
        // setPackage limits delivery to this app's receivers. "opened" is the event for a user
        // tapping the notification.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EVENT", "opened").putExtra("cn.jpush.android.EXTRA", extras));
        // Runs the queued broadcast so the receiver has started its screen before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The screen is started from a receiver, not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void openedNotificationOpensTheScreenOfItsClassAndClearsBadge() {
        loggedIn();
        Intent news = opened("{\"Id\":\"5\",\"msgClass\":\"图片新闻\",\"msgId\":\"n1\"}");
        assertScreen(X5WebViewActivity.class, news);
        assertEquals("5", news.getStringExtra("id"));
        assertEquals("图片新闻", news.getStringExtra("titletext"));
        // The news URL puts msgId in guid and adds the token and user id of the session that
        // loggedIn() set up.
        assertEquals(app.getString(R.string.url_new_http) + "index/index?guid=n1&token=test-token&userId=u1001&userType=0&newsType=0",
                news.getStringExtra("htmlurl"));
        // The default of -1 separates "badge reset to 0" from "badge never written".
        assertEquals(0, app.getSharedPreferences("jpush", 0).getInt("badge", -1));

        Intent party = opened("{\"Id\":\"6\",\"msgClass\":\"党建之窗\",\"msgId\":\"p1\"}");
        assertScreen(PartyActivity.class, party);
        assertEquals("党建之窗", party.getStringExtra("title"));
        assertEquals("6", party.getStringExtra("id"));
        // Opening the party screen must show its title text.
        assertTrue(texts(open(party)).contains("党建之窗"));

        Intent health = opened("{\"Id\":\"7\",\"msgClass\":\"生活保健\",\"msgId\":\"h1\"}");
        assertScreen(LifeHealthCareActivity.class, health);
        assertEquals("7", health.getStringExtra("id"));
        assertEquals("生活保健", health.getStringExtra("title"));

        Intent branch = opened("{\"Id\":\"p-71\",\"msgClass\":\"支部活动\",\"msgId\":\"q1\"}");
        assertScreen(OrganizeLifeActivity.class, branch);
        // By the time the branch screen has opened and shown its list, the server must have
        // recorded this message id as read.
        assertTrue(texts(open(branch)).contains("党员大会"));
        assertTrue(server.data().getJSONArray("readMessages").contains("p-71"));

        Intent phones = opened("{\"Id\":\"8\",\"msgClass\":\"老同志电话\",\"msgId\":\"x\"}");
        assertScreen(WebViewActivityNew.class, phones);
        assertEquals("老同志电话", phones.getStringExtra("titletext"));
        assertEquals(app.getString(R.string.url_http) + "public/cadre-information/cadre-phone.html?type=1&flag=0",
                phones.getStringExtra("htmlurl"));
        assertEquals("8", phones.getStringExtra("id"));

        Intent unknown = opened("{\"Id\":\"9\",\"msgClass\":\"新栏目\",\"msgId\":\"z\"}");
        assertScreen(SplashActivity.class, unknown);
        // The fallback carries no id, and a message without msgClass falls back the same way.
        assertFalse(unknown.hasExtra("id"));
        assertScreen(SplashActivity.class, opened("{\"Id\":\"10\",\"msgId\":\"z\"}"));
    }
}
