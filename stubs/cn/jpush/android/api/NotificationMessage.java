/*
 * Stand-in for cn.jpush.android.api.NotificationMessage (JPush Android SDK), written for this build: the SDK is
 * not served and its push service cannot be had here. The notification fields the app reads.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    public NotificationMessage() {
    }
}
