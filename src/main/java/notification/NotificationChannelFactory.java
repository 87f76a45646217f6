/*
 * Builds an Android NotificationChannel from a caller-supplied id, display name and importance
 * level.
 */
package notification;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
