/*
 * Stand-in for the JPush SDK's BasicPushNotificationBuilder: holds the notification defaults
 * (Notification.DEFAULT_* flags). The stand-in push service does not use it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
