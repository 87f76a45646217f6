/*
 * Schedules repeating AlarmManager alarms that start a given service, and cancels them. Both
 * methods build the same intent: the same service class, the fixed action and request code 0. That
 * lets stopPolling match the PendingIntent created by startPolling, since cancel compares intents
 * by action and component, not by flags.
 */
package com.callalio.app.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 轮询调度器
 */
public class PollingScheduler {

    /**
     * 开始轮询服务
     *
     * @param context 上下文
     * @param triggerAtMillis 要开始轮询的时间(毫秒)
     * @param intervalSeconds 轮询间隔(秒)
     * @param serviceClass 要启动的服务类
     */
    public static void startPolling(Context context, long triggerAtMillis, long intervalSeconds, Class<?> serviceClass) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, serviceClass);
        // This fixed action is part of the intent identity that stopPolling must reproduce exactly
        // for cancel to find the alarm.
        intent.setAction("com.callalio.app.service.PollingService");

        PendingIntent pendingIntent;
        // From Android 12 (API S), a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
        // used there and FLAG_UPDATE_CURRENT on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // 为0时在0.9个间隔后开始
        if (triggerAtMillis == 0) {
            // triggerAtMillis is on the elapsedRealtime clock, not wall time. For example, a
            // 60-second interval gives (int)(54.0) * 1000 = 54000 ms from now; 5 seconds gives
            // (int)4.5 = 4, so 4000 ms.
            triggerAtMillis = SystemClock.elapsedRealtime() + ((int)(intervalSeconds * 0.9f) * 1000);
        }

        // ELAPSED_REALTIME is the non-wakeup alarm type, so alarms due while the device sleeps are
        // delivered when it wakes. The interval is converted from seconds to milliseconds.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                triggerAtMillis,
                intervalSeconds * 1000, pendingIntent);
        KLog.d("startPollingService:" + DateUtils.formatSecondsDateTime(triggerAtMillis / 1000));
    }

    /**
     * 开始轮询服务
     */
    public static void startPollingWithInterval(Context context, long intervalSeconds, Class<?> serviceClass) {
        startPolling(context, 0, intervalSeconds, serviceClass);
    }

    /**
     * 停止轮询服务
     *
     * @param context 上下文
     * @param serviceClass 服务类
     */
    public static void stopPolling(Context context, Class<?> serviceClass) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, serviceClass);
        intent.setAction("com.callalio.app.service.PollingService");

        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Cancels every alarm whose PendingIntent matches this one, which stops the repeating
        // schedule set by startPolling.
        alarmManager.cancel(pendingIntent);
    }
}
