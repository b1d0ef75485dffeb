/*
 * Stand-in for the JPush SDK's JPushMessageReceiver: the stand-in push service delivers a
 * notification event as the broadcast "cn.jpush.android.intent.RECEIVE_MESSAGE" with String
 * extras "cn.jpush.android.EVENT" ("arrived" | "opened" | "dismissed") and
 * "cn.jpush.android.EXTRA" (the extras JSON, "{}" when missing). onReceive hands it to the
 * matching method. On "arrived", a Notification returned by getNotification is posted first
 * (the default returns null: nothing is shown).
 */
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    private static final String EXTRA_EXTRAS = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        NotificationMessage message = new NotificationMessage();
        String extras = intent.getStringExtra(EXTRA_EXTRAS);
        message.notificationExtras = extras == null ? "{}" : extras;
        String event = intent.getStringExtra(EXTRA_EVENT);
        if ("arrived".equals(event)) {
            Notification notification = getNotification(context, message);
            if (notification != null) {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.notify(message.notificationExtras.hashCode(), notification);
                }
            }
            onNotifyMessageArrived(context, message);
        } else if ("opened".equals(event)) {
            onNotifyMessageOpened(context, message);
        } else if ("dismissed".equals(event)) {
            onNotifyMessageDismiss(context, message);
        }
    }

    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }
}
