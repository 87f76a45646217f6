/*
 * Stand-in for cn.jpush.android.service.JPushMessageReceiver (JPush Android SDK), written for this build: the SDK is
 * not served and its push service cannot be had here. The receiver base class: each callback logs what it is given;
 * an opened notification, as with the SDK, opens the app's launcher screen unless a subclass starts another.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive " + (intent != null ? intent.getAction() : null));
    }

    public void onRegister(Context context, String registrationId) {
        Log.d(TAG, "onRegister " + registrationId);
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d(TAG, "onNotifyMessageOpened " + (message != null ? message.notificationTitle : null));
        Intent launch = context == null ? null : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launch);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onAliasOperatorResult");
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onTagOperatorResult");
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onCheckTagOperatorResult");
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        Log.d(TAG, "onMobileNumberOperatorResult");
    }
}
