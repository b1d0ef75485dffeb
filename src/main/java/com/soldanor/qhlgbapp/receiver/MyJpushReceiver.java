/*
 * Handles JPush notification callbacks and turns a tapped notification into the screen that fits
 * it. onNotifyMessageOpened does the main work: it resets the launcher badge, parses the
 * notification's JSON extras, reads "Id" and "msgClass", and switches on msgClass to choose a
 * target activity. It fills one Bundle with keys such as "id", "htmlurl", "titletext", "title" or
 * "type" for that target. Web targets get an address built from a string resource base or a fixed
 * address, plus the message's "msgId" and, for several pages, the token and user fields read from
 * App. The other callbacks log, adjust a local builder, or hand off to the JPushMessageReceiver
 * base class.
 */
package com.soldanor.qhlgbapp.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.home.carefor.CareforActivity;
import com.soldanor.qhlgbapp.home.lifehealthcare.LifeHealthCareActivity;
import com.soldanor.qhlgbapp.home.party.OrganizeLifeActivity;
import com.soldanor.qhlgbapp.home.party.PartyActivity;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetCareforActivity;
import com.soldanor.qhlgbapp.splash.SplashActivity;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;

/**
 * The only state it holds is the log tag, so each callback works from its arguments and from
 * App.getInstance() alone and keeps nothing between notifications.
 */
public class MyJpushReceiver extends JPushMessageReceiver {

    /**
     * Log tag shared by the Log.e call in onNotifyMessageOpened and the Log.d calls in the arrival
     * and dismissal callbacks.
     */
    private static final String TAG = "MyReceiver";


    /**
     * Returns the base class result unchanged, so whatever notification the SDK builds from the
     * message is the one shown; replacing it means building and returning a new Notification here.
     */
    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        /**
         * 分别为 App 在前台运行、后台运行、完全 退出三种状态下收到消息需要展示时，SDK 会 把消息内容、附加字段等信息写入 notification 对象，回调给开发者。 在回调 onNotifyMessageArrived 之后，可以根据需要，就收到的内容 修改 notification 结构，也可以提交新的 notification
         */

        return super.getNotification(context, notificationMessage);
    }

    /**
     * Runs when the user taps a shown notification. Control goes from badge reset to JSON parse to
     * a single switch branch that starts one activity with FLAG_ACTIVITY_NEW_TASK. Which activity
     * opens, and which extras it receives, depends only on the "msgClass" string in the extras.
     * The other fields come from "msgId" and "Id" and from the user data held by App.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // The base class handling runs first, before this method resets the badge and starts its
        // own activity.
        super.onNotifyMessageOpened(context, notificationMessage);

        //清除角标
        JPushInterface.setBadgeNumber(context, 0);

        // This parse sits outside the try block below, so a fastjson JSONException from malformed
        // extras leaves this method uncaught. Only exceptions raised inside the switch reach the
        // catch.
        JSONObject jsonObject = JSONObject.parseObject(notificationMessage.notificationExtras);

        // The key is read with a capital "I" but stored in the bundle under lowercase "id".
        // fastjson's getString gives null for an absent key, and that null is what the branches
        // pass on.
        String id = jsonObject.getString("Id");

        // Written at error level on every tap. An absent "Id" prints as "onNotifyMessageOpened:
        // null" because string concatenation turns null into "null".
        Log.e(TAG, "onNotifyMessageOpened: "+id );

        // Created once and filled by whichever branch matches. The default branch never attaches
        // it to its intent.
        Bundle bundle = new Bundle();

        // Only fastjson's JSONException is caught here. Any other exception thrown while building
        // a URL or starting an activity propagates out of this method. Each case label must equal
        // the "msgClass" extra exactly, character for character; a missing one matches none. Only
        // one branch runs, so the single Bundle is filled once.
        try {
            // String.valueOf turns a null from getString into the text "null" instead of throwing
            // NullPointerException, which a switch on a null String would do. Example: extras
            // {"Id":"7"} with no msgClass switch on "null", no label equals it, and control falls
            // to default.
            switch (String.valueOf(jsonObject.getString("msgClass"))) {
                // Builds a page address from the url_new_http resource, the "index/index" path,
                // the raw msgId and the current token and user id. Example: msgId "abc" gives base
                // + "index/index?guid=abc&token=" + token + "&userId=" + id +
                // "&userType=0&newsType=0". An absent msgId is concatenated as the text "null".
                case "工作动态":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "index/index?guid=" +
                            jsonObject.getString("msgId") + "&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=0");
                    bundle.putString("titletext", "工作动态");
                    // X5WebViewActivity receives the bundle with the "htmlurl" and "titletext"
                    // keys set above.
                    Intent intent1 = new Intent(context, X5WebViewActivity.class);
                    intent1.putExtras(bundle);

                    // A BroadcastReceiver context is not an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context. Every
                    // branch in this switch sets it for that reason.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                    break;


                // Builds exactly the same address as the previous branch, with userType=0 and
                // newsType=0. Only the "titletext" value differs.
                case "图片新闻":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "index/index?guid=" +
                            jsonObject.getString("msgId") + "&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=0");
                    bundle.putString("titletext", "图片新闻");

                    Intent intent18 = new Intent(context, X5WebViewActivity.class);
                    intent18.putExtras(bundle);

                    intent18.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent18);
                    break;
                // Uses the "workDynamics/workDynamics" path with type=1 and sends userType=1 and
                // newsType=1, where the two branches above send 0 for both. The token and user id
                // are read again from App at tap time.
                case "每日播报":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "workDynamics/workDynamics?guid=" + jsonObject.getString("msgId") + "&type=1" +
                            "&token=" + App.getInstance().getToken() + "&userId=" + App.getInstance().getUserInfo().getId()+"&userType=1&newsType=1");
                    bundle.putString("titletext", "每日播报");
                    Intent intent17 = new Intent(context, X5WebViewActivity.class);
                    intent17.putExtras(bundle);

                    intent17.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent17);
                    break;
                // Uses the url_http resource rather than url_new_http and sends only the msgId as
                // guid, with no token or user id in the address.
                case "欢迎新成员":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) +
                            "public/notice/keepSakeDetails.html?guid=" + jsonObject.getString("msgId"));
                    bundle.putString("titletext", "欢迎新成员");
                    Intent intent2 = new Intent(context, X5WebViewActivity.class);
                    intent2.putExtras(bundle);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    break;
                // Opens the same keepSakeDetails page as the previous branch with the same guid
                // parameter. Only the title passed to the web view differs.
                case "追忆与思念":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) +
                            "public/notice/keepSakeDetails.html?guid=" + jsonObject.getString("msgId"));
                    bundle.putString("titletext", "追忆与思念");
                    Intent intent3 = new Intent(context, X5WebViewActivity.class);
                    intent3.putExtras(bundle);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent3);
                    break;
                // Same pattern as the keepSakeDetails branches, but the msgId goes to the
                // activityDetails page.
                case "活动通知":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) +
                            "public/notice/activityDetails.html?guid=" + jsonObject.getString("msgId"));
                    bundle.putString("titletext", "活动通知");
                    Intent intent4 = new Intent(context, X5WebViewActivity.class);
                    intent4.putExtras(bundle);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                    break;
                // Opens a fixed list page that ignores msgId; type=1 here and type=2 in the next
                // branch select the variant. The target is WebViewActivityNew rather than
                // X5WebViewActivity.
                case "老同志电话":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/cadre-information/cadre-phone.html?type=1&flag=0");
                    bundle.putString("titletext", "老同志电话");
                    Intent intent5 = new Intent(context, WebViewActivityNew.class);
                    intent5.putExtras(bundle);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent5);
                    break;
                // The same cadre-phone page as the previous branch with type=2, still without any
                // per-message value.
                case "工作人员电话":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/cadre-information/cadre-phone.html?type=2&flag=0");
                    bundle.putString("titletext", "工作人员电话");
                    Intent intent6 = new Intent(context, WebViewActivityNew.class);
                    intent6.putExtras(bundle);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent6);
                    break;
                // Opens a native screen instead of a web view. It receives "type" set to "5" and
                // "title" rather than "titletext", and no "htmlurl".
                case "政策问答":
                    bundle.putString("id", id);
                    bundle.putString("type", "5");
                    bundle.putString("title", "政策问答");
                    Intent intent7 = new Intent(context, SunsetCareforActivity.class);
                    intent7.putExtras(bundle);
                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent7);
                    break;
                // Fixed page with no per-message or per-user value in the address.
                case "友情链接":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/working-records/servicePhone.html");
                    bundle.putString("titletext", "友情链接");
                    Intent intent8 = new Intent(context, WebViewActivityNew.class);
                    intent8.putExtras(bundle);
                    intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent8);
                    break;

                // LifeHealthCareActivity receives "title" plus an "htmlurl" built from msgId. The
                // label is also repeated as a title query parameter in the address.
                case "生活保健":
                    bundle.putString("id", id);
                    bundle.putString("title", "生活保健");
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/working-records/life-healthcare-deatil.html?guid=" +
                            jsonObject.getString("msgId") + "&title=生活保健");

                    Intent intent9 = new Intent(context, LifeHealthCareActivity.class);
                    intent9.putExtras(bundle);
                    intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent9);
                    break;
                // Shares its page with the next branch but appends type=1. Both branches pass the
                // same "titletext" value.
                case "住院登记":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/working-records/hospitalization-management.html?type=1");
                    bundle.putString("titletext", "住院管理");
                    Intent intent10 = new Intent(context, WebViewActivityNew.class);
                    intent10.putExtras(bundle);
                    intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent10);
                    break;
                // Same page as the previous branch without the type parameter.
                case "住院管理":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/working-records/hospitalization-management.html");
                    bundle.putString("titletext", "住院管理");
                    Intent intent11 = new Intent(context, WebViewActivityNew.class);
                    intent11.putExtras(bundle);
                    intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent11);
                    break;
                // Uses a fixed external address instead of a resource base. The user's phone
                // number from App is appended as the mobile parameter and followed by "#/".
                case "便捷服务":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", "https://xn.service-portal.example/index/?mobile=" + App.getInstance().getUserInfo().getPhonenumber() + "#/");
                    bundle.putString("titletext", "便捷服务");
                    Intent intent12 = new Intent(context, X5WebViewActivity.class);
                    intent12.putExtras(bundle);
                    intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent12);
                    break;
                // The only branch that encrypts before navigating. It joins idCard, userName and
                // userPhone from App's user info into one query-style string and passes it to
                // AesUtils.encrypt.
                case "就医指南":

                    bundle.putString("id", id);
                    // The key bytes come from String.getBytes() with no charset argument, so the
                    // platform default charset converts the literal. The encrypt result is
                    // appended to the fixed address as the sign parameter.
                    bundle.putString("htmlurl", "https://www.health-guide.example:8089/lgjapp/main?sign=" +
                            AesUtils.encrypt("idCard=" + App.getInstance().getUserInfo().getIdCard() + "&userName=" +
                                    App.getInstance().getUserInfo().getName() + "&userPhone=" +
                                    App.getInstance().getUserInfo().getPhonenumber(), "YOUR_AES_KEY_16B".getBytes()));
                    bundle.putString("titletext", "就医指南");
                    Intent intent19 = new Intent(context, WebViewActivityNew.class);
                    intent19.putExtras(bundle);
                    intent19.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent19);
                    break;
                // The first of six branches that open the same "composition/composition" page with
                // newsType=3, the token and the user id. Only the label placed in the title
                // parameter and in "titletext" differs among them.
                case "活动掠影":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "composition/composition?guid=" +
                            jsonObject.getString("msgId") + "&title=&title=活动掠影&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=3");
                    bundle.putString("titletext", "活动掠影");
                    Intent intent20 = new Intent(context, X5WebViewActivity.class);
                    intent20.putExtras(bundle);
                    intent20.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent20);
                    break;
                // Same composition page as the previous branch; the label carried in the address
                // and title is this case's own.
                case "手工作品":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "composition/composition?guid=" +
                            jsonObject.getString("msgId") + "&title=&title=手工作品&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=3");
                    bundle.putString("titletext", "手工作品");
                    Intent intent21 = new Intent(context, X5WebViewActivity.class);
                    intent21.putExtras(bundle);
                    intent21.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent21);
                    break;
                // Same composition page and parameters as the branches above, with this label.
                case "往事回顾":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "composition/composition?guid=" +
                            jsonObject.getString("msgId") + "&title=&title=往事回顾&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=3");
                    bundle.putString("titletext", "往事回顾");
                    Intent intent22 = new Intent(context, X5WebViewActivity.class);
                    intent22.putExtras(bundle);
                    intent22.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent22);
                    break;
                // Same composition page and parameters as the branches above, with this label.
                case "多彩人生":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "composition/composition?guid=" +
                            jsonObject.getString("msgId") + "&title=&title=多彩人生&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=3");
                    bundle.putString("titletext", "多彩人生");
                    Intent intent23 = new Intent(context, X5WebViewActivity.class);
                    intent23.putExtras(bundle);
                    intent23.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent23);
                    break;
                // Same composition page and parameters as the branches above, with this label.
                case "摄影作品":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "composition/composition?guid=" +
                            jsonObject.getString("msgId") + "&title=&title=摄影作品&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=3");
                    bundle.putString("titletext", "摄影作品");
                    Intent intent24 = new Intent(context, X5WebViewActivity.class);
                    intent24.putExtras(bundle);
                    intent24.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent24);
                    break;
                // Last of the six composition branches; it follows the same address pattern with
                // its own label.
                case "书画作品":

                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_new_http) + "composition/composition?guid=" +
                            jsonObject.getString("msgId") + "&title=&title=书画作品&token=" + App.getInstance().getToken() +
                            "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=3");
                    bundle.putString("titletext", "书画作品");
                    Intent intent25 = new Intent(context, X5WebViewActivity.class);
                    intent25.putExtras(bundle);
                    intent25.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent25);
                    break;

                // Opens OrganizeLifeActivity with only "id" and "title". The next branch and the
                // "支部活动" branch start the same activity and differ only in that title.
                case "余热生辉":
                    bundle.putString("id", id);
                    bundle.putString("title", "余热生辉");
                    Intent intent14 = new Intent(context, OrganizeLifeActivity.class);
                    intent14.putExtras(bundle);
                    intent14.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent14);
                    break;

                // Same target and keys as the previous branch; only the "title" value changes.
                case "金色年华":
                    bundle.putString("id", id);
                    bundle.putString("title", "金色年华");
                    Intent intent15 = new Intent(context, OrganizeLifeActivity.class);
                    intent15.putExtras(bundle);
                    intent15.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent15);
                    break;

                // Fixed page in WebViewActivityNew that carries no msgId, so every notification of
                // this class opens the same address.
                case "在线投票":

                    bundle.putString("id", id);
                    bundle.putString("titletext", "在线投票");
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/stillHeart/online-vote.html");
                    Intent intent30 = new Intent(context, WebViewActivityNew.class);
                    intent30.putExtras(bundle);

                    intent30.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent30);
                    break;
                // Passes msgId under the "id" query name rather than "guid", as the advice-context
                // page expects it here.
                case "建言献策":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/stillHeart/advice-context.html?id=" +
                            jsonObject.getString("msgId"));
                    bundle.putString("titletext", "建言献策");
                    Intent intent16 = new Intent(context, X5WebViewActivity.class);
                    intent16.putExtras(bundle);

                    intent16.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent16);
                    break;

                // Uses the "pub_stillHeart" path, unlike the neighbouring "stillHeart" branches,
                // and sends msgId as id together with a title parameter.
                case "发挥作用":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/pub_stillHeart/vanguard-context.html?id=" +
                            jsonObject.getString("msgId") + "&title=发挥作用");
                    bundle.putString("titletext", "发挥作用");
                    Intent intent31 = new Intent(context, X5WebViewActivity.class);
                    intent31.putExtras(bundle);

                    intent31.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent31);
                    break;

                // Fixed list page with scope=province and a title parameter. msgId is not used.
                case "先进典型":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) +
                            "public/stillHeart/national-recongnize-mainlist.html?scope=province&title=先进典型");
                    bundle.putString("titletext", "先进典型");
                    Intent intent32 = new Intent(context, WebViewActivityNew.class);
                    intent32.putExtras(bundle);
                    intent32.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent32);
                    break;

                // One of four branches ("五老风采", "典型经验", "校园风采", "大学动态") that open the same detail
                // page with msgId as guid. Only the title parameter and "titletext" differ.
                case "五老风采":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "worker/PartyZone/PartySunsetCareforDetail.html?guid=" +
                            jsonObject.getString("msgId") + "&title=五老风采");
                    bundle.putString("titletext", "五老风采");
                    Intent intent33 = new Intent(context, X5WebViewActivity.class);
                    intent33.putExtras(bundle);
                    intent33.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent33);
                    break;
                // Same detail page as the previous branch with this label as title.
                case "典型经验":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "worker/PartyZone/PartySunsetCareforDetail.html?guid=" +
                            jsonObject.getString("msgId") + "&title=典型经验");
                    bundle.putString("titletext", "典型经验");
                    Intent intent34 = new Intent(context, X5WebViewActivity.class);
                    intent34.putExtras(bundle);
                    intent34.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent34);
                    break;

                // Sends only msgId as guid to the dynamicDetails page under the url_http base.
                case "关工委动态":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/carefor/dynamicDetails.html?guid=" +
                            jsonObject.getString("msgId"));
                    bundle.putString("titletext", "关工委动态");
                    Intent intent35 = new Intent(context, X5WebViewActivity.class);
                    intent35.putExtras(bundle);
                    intent35.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent35);
                    break;
                // Opens the native CareforActivity with "id" and "title" and no address.
                case "关心下一代":
                    bundle.putString("id", id);
                    bundle.putString("title", "关心下一代");
                    Intent intent36 = new Intent(context, CareforActivity.class);
                    intent36.putExtras(bundle);
                    intent36.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent36);
                    break;
                // Same detail page as the "五老风采" branch with this label as title.
                case "校园风采":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "worker/PartyZone/PartySunsetCareforDetail.html?guid=" +
                            jsonObject.getString("msgId") + "&title=校园风采");
                    bundle.putString("titletext", "校园风采");
                    Intent intent37 = new Intent(context, X5WebViewActivity.class);
                    intent37.putExtras(bundle);
                    intent37.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent37);
                    break;
                // Same detail page as the "五老风采" branch with this label as title.
                case "大学动态":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "worker/PartyZone/PartySunsetCareforDetail.html?guid=" +
                            jsonObject.getString("msgId") + "&title=大学动态");
                    bundle.putString("titletext", "大学动态");
                    Intent intent38 = new Intent(context, X5WebViewActivity.class);
                    intent38.putExtras(bundle);
                    intent38.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent38);
                    break;
                // Fixed external address loaded in X5WebViewActivity. It carries no message or
                // user data.
                case "网络课程":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", "https://resource.qhoe.cn/mobile/qhlnList.html");
                    bundle.putString("titletext", "网络课程");
                    Intent intent39 = new Intent(context, X5WebViewActivity.class);
                    intent39.putExtras(bundle);
                    intent39.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent39);
                    break;

                // From here through "党费记录", each branch opens a fixed page under url_http in
                // WebViewActivityNew. None of them reads msgId, so the notification only decides
                // which page opens.
                case "课程安排":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/sunsetHarbor/curriculum-schedule-list.html");
                    bundle.putString("titletext", "课程安排");
                    Intent intent40 = new Intent(context, WebViewActivityNew.class);
                    intent40.putExtras(bundle);
                    intent40.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent40);
                    break;
                // Fixed university list page; no per-message value.
                case "老干部大学":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/sunsetHarbor/university-list.html");
                    bundle.putString("titletext", "老干部大学");
                    Intent intent41 = new Intent(context, WebViewActivityNew.class);
                    intent41.putExtras(bundle);
                    intent41.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent41);
                    break;
                // Fixed data list page; no per-message value.
                case "数据统计":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/cadre-information/data-list.html");
                    bundle.putString("titletext", "数据统计");
                    Intent intent42 = new Intent(context, WebViewActivityNew.class);
                    intent42.putExtras(bundle);
                    intent42.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent42);
                    break;
                // Fixed cadre list page; no per-message value.
                case "老同志信息":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/cadre-information/cadre-list.html");
                    bundle.putString("titletext", "老同志信息");
                    Intent intent43 = new Intent(context, WebViewActivityNew.class);
                    intent43.putExtras(bundle);
                    intent43.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent43);
                    break;

                // Fixed online learning page; no per-message value.
                case "在线学习":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/onlineLearning.html");
                    bundle.putString("titletext", "在线学习");
                    Intent intent46 = new Intent(context, WebViewActivityNew.class);
                    intent46.putExtras(bundle);
                    intent46.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent46);
                    break;

                // Fixed attendance page under the "worker" path rather than "public".
                case "出勤记录":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "worker/PartyZone/attenceRecord.html");
                    bundle.putString("titletext", "出勤记录");
                    Intent intent47 = new Intent(context, WebViewActivityNew.class);
                    intent47.putExtras(bundle);
                    intent47.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent47);
                    break;

                // Fixed party fee page, also under the "worker" path.
                case "党费记录":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "worker/PartyZone/partyFeeRecord.html");
                    bundle.putString("titletext", "党费记录");
                    Intent intent48 = new Intent(context, WebViewActivityNew.class);
                    intent48.putExtras(bundle);
                    intent48.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent48);
                    break;

                // The first of seven branches that open organizeLifeDetails with msgId as guid.
                // The label goes into a titleName parameter, not title, and is repeated in
                // "titletext".
                case "其他":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?guid=" +
                            jsonObject.getString("msgId") + "&titleName=其他");
                    bundle.putString("titletext", "其他");
                    Intent intent49 = new Intent(context, X5WebViewActivity.class);
                    intent49.putExtras(bundle);
                    intent49.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent49);
                    break;

                // Same organizeLifeDetails pattern with this label as titleName.
                case "民主评议党员":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?guid=" +
                            jsonObject.getString("msgId") + "&titleName=民主评议党员");
                    bundle.putString("titletext", "民主评议党员");
                    Intent intent50 = new Intent(context, X5WebViewActivity.class);
                    intent50.putExtras(bundle);
                    intent50.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent50);
                    break;
                // Same organizeLifeDetails pattern with this label as titleName.
                case "主题党日活动":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?guid=" +
                            jsonObject.getString("msgId") + "&titleName=主题党日活动");
                    bundle.putString("titletext", "主题党日活动");
                    Intent intent51 = new Intent(context, X5WebViewActivity.class);
                    intent51.putExtras(bundle);
                    intent51.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent51);
                    break;

                // Same organizeLifeDetails pattern with this label as titleName.
                case "党课":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?guid=" +
                            jsonObject.getString("msgId") + "&titleName=党课");
                    bundle.putString("titletext", "党课");
                    Intent intent52 = new Intent(context, X5WebViewActivity.class);
                    intent52.putExtras(bundle);
                    intent52.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent52);
                    break;

                // Same organizeLifeDetails pattern with this label as titleName.
                case "党小组会":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?guid=" +
                            jsonObject.getString("msgId") + "&titleName=党小组会");
                    bundle.putString("titletext", "党小组会");
                    Intent intent53 = new Intent(context, X5WebViewActivity.class);
                    intent53.putExtras(bundle);
                    intent53.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent53);
                    break;

                // Same organizeLifeDetails pattern with this label as titleName.
                case "支委会":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?guid=" +
                            jsonObject.getString("msgId") + "&titleName=支委会");
                    bundle.putString("titletext", "支委会");

                    Intent intent54 = new Intent(context, X5WebViewActivity.class);
                    intent54.putExtras(bundle);

                    intent54.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent54);
                    break;

                // Last of the organizeLifeDetails branches, with this label as titleName.
                case "党员大会":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?guid=" +
                            jsonObject.getString("msgId") + "&titleName=党员大会");
                    bundle.putString("titletext", "党员大会");

                    Intent intent55 = new Intent(context, X5WebViewActivity.class);
                    intent55.putExtras(bundle);

                    intent55.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent55);
                    break;

                // Same target and keys as the "余热生辉" and "金色年华" branches, with this title.
                case "支部活动":
                    bundle.putString("id", id);
                    bundle.putString("title", "支部活动");
                    Intent intent56 = new Intent(context, OrganizeLifeActivity.class);
                    intent56.putExtras(bundle);
                    intent56.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent56);
                    break;

                // The address depends on the user's party id from App rather than on anything in
                // the notification, so users tapping the same notification can open different
                // pages.
                case "我的支部":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/branchInfo.html?partyId=" +
                            App.getInstance().getUserInfo().getPartyId());
                    bundle.putString("titletext", "我的支部");
                    Intent intent57 = new Intent(context, WebViewActivityNew.class);
                    intent57.putExtras(bundle);

                    intent57.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent57);
                    break;

                // Opens the native PartyActivity with "id" and "title" only.
                case "党建之窗":
                    bundle.putString("id", id);
                    bundle.putString("title", "党建之窗");
                    Intent intent58 = new Intent(context, PartyActivity.class);
                    intent58.putExtras(bundle);
                    intent58.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent58);
                    break;

                // Fixed external address in WebViewActivityNew with a show parameter; no message
                // or user data.
                case "党建资讯":
                    bundle.putString("id", id);
                    bundle.putString("htmlurl", "http://www.qhsdj.gov.cn?show=qhlgb");
                    bundle.putString("titletext", "党建资讯");
                    Intent intent59 = new Intent(context, WebViewActivityNew.class);
                    intent59.putExtras(bundle);
                    intent59.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent59);
                    break;
                default:
                    // Any msgClass not listed above, or none, lands here and opens the splash screen. This
                    // is the only target started without the bundle, so it receives no "id".
                    Intent intent60 = new Intent(context, SplashActivity.class);
                    // The same flag is required here as in every other branch, because this start
                    // also comes from the receiver's context.
                    intent60.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent60);
                    break;
            }
        } catch (JSONException e) {
            // Only prints the stack trace. A JSONException thrown inside the switch ends the
            // method without starting any further activity.
            e.printStackTrace();
        }

    }


    /**
     * Called when a notification arrives, before any tap. It logs, prepares a local builder, then
     * lets the base class continue.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.d(TAG, "Arrived");
        // The builder is local to this call and is not stored in a field or passed on in this
        // method.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);

        // DEFAULT_ALL combines the default sound, vibration and lights flags into the builder's
        // notificationDefaults.
        builder.notificationDefaults = Notification.DEFAULT_ALL;  // 设置为铃声与震动都要

        // Base class handling runs last, after the log line and the builder setup.
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    /**
     * Called when the user clears a notification without opening it. It only logs and then
     * delegates, so no badge reset or navigation happens on this path.
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.d(TAG, "Dismiss");
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

}
