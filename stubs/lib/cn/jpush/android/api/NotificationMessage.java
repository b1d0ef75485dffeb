/*
 * Stand-in for the JPush SDK's NotificationMessage: a delivered notification as handed to
 * JPushMessageReceiver; notificationExtras is the JSON text of the custom fields.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
