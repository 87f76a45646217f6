/*
 * Receives Firebase Cloud Messaging messages and turns those with a notification payload into
 * system notifications that open MainActivity. onMessageReceived filters on the title. A title of
 * a single space rebinds the device push channel instead of showing anything. Any other title is
 * shown only while the stored sp_login flag is true. The tap target URL comes from JSON in the
 * data entry "intent", parsed into PushData; if that path throws for a normal title, the
 * notification is still shown with an empty URL. showNotification builds the PendingIntent,
 * creates the channel on Android O and later, and posts under an incrementing global id.
 */
package com.callalio.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.PushData;
import com.callalio.app.ui.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import notification.NoOpHelper;
import notification.NotificationChannelFactory;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.KLog;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public MyFirebaseMessagingService() {
                KLog.d("test", "MyFirebaseMessagingService");
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        KLog.d("test", "onNewToken");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        KLog.d("test", "onMessageReceived");

        // Data-only messages have no notification part and are ignored here.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            String title = notification.getTitle();
            try {
                if (title != null) {
                    if (!title.equals(" ")) {
                        if (SpUtils.getDefault().getBoolean("sp_login")) {
                            String strInfo = remoteMessage.getData().get("intent");
                            Type structType = new TypeToken<PushData>() {
                            }.getType();

                            // Gson returns null for a null string, so a message without an intent
                            // entry leaves pushData null. Then getUrl throws, and the catch below
                            // turns that into a notification without a URL.
                            PushData pushData = new Gson().fromJson(strInfo, structType);

                            showNotification(getApplicationContext(), notification, pushData.getUrl());
                        }
                    } else {
                        // 内容为单个空格时只重新绑定推送 token，不弹通知
                        KLog.d("test", "effect fcm token");
                        // Assigns lastTradeKey to lastMarketKey and passes that same value as the
                        // second argument of the rebind.
                        CommUtils.bindDeviceChannel("1", AppGlobals.lastMarketKey = AppGlobals.lastTradeKey, "apply");
                    }
                }
            } catch (Exception e) {
                // title is non-null here, since the try body can only throw after the null check
                // passed; a single-space title still shows nothing.
                if (!title.equals(" ")) {
                    showNotification(getApplicationContext(), notification, "");
                }
            }
        }
    }

    private void showNotification(Context context, RemoteMessage.Notification notice, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        // In the fallback case the URL is empty, so it parses to an empty Uri and MainActivity
        // gets no usable data.
        intent.setData(Uri.parse(url));
        intent.putExtra("bundle_name", "sampleexchange");
        // On tap, CLEAR_TOP removes any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent ;
        // Android 12 and later require an explicit mutability flag. Older versions use
        // FLAG_UPDATE_CURRENT so a matching pending intent takes the newest extras.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder  = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notice.getTitle())
                .setContentText(notice.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_HIGH;

        // Channels exist only from Android O. The id is the package name, matching setChannelId
        // below; creating an already existing channel again does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NoOpHelper.noOp();
            NotificationChannel channel = NotificationChannelFactory.createChannel(context.getPackageName(),
                    LangManager.getString2(R.string.app_name), importance);
            notifyMgr.createNotificationChannel(channel);

        }
        builder.setChannelId(context.getPackageName());
        // The global counter is post-incremented, so each notification gets a new id and earlier
        // ones stay visible instead of being replaced.
        notifyMgr.notify(AppGlobals.notificationId ++, builder.build());
    }

}
