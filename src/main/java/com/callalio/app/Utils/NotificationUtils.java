/*
 * Reports whether the app's notifications are enabled, using NotificationManagerCompat and
 * returning false if that call throws.
 */
package com.callalio.app.Utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context context) {
        boolean enabled = false;
            try {
                NotificationManagerCompat compat = NotificationManagerCompat.from(context);
                enabled = compat.areNotificationsEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }

        return enabled;
    }
}
