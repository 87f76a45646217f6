/*
 * Receives push callbacks from the JPush SDK. Alias, tag, check-tag and mobile-number results go
 * to the PushEventDispatcher singleton before the SDK's own handling. The registration id is saved
 * to the Sensors Data profile. An opened notification is tracked, and its extras are then checked
 * for a Sensors Data payload.
 */
package com.callalio.app.receive;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 消息推送
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Accepts extras as a JSON string or a Map. Null or any other type leaves the payload null,
     * and the method returns early.
     */
    public static void handleSensorsPayload(Object notificationExtras) {
        try {
            String sensorsPayload = null;
            if (notificationExtras != null) {
                if (notificationExtras instanceof String) {
                    JSONObject extraJson = new JSONObject(String.valueOf(notificationExtras));
                    // optString returns an empty string when sf_data is absent, and the isEmpty
                    // check below treats that the same as null.
                    sensorsPayload = extraJson.optString("sf_data");
                } else if (notificationExtras instanceof Map) {
                    // The cast assumes string keys and values and is unchecked.
                    JSONObject extraJson = new JSONObject((Map<String, String>) notificationExtras);
                    sensorsPayload = extraJson.optString("sf_data");
                }
            }

            if (TextUtils.isEmpty(sensorsPayload)) {
                return;
            }

            // sf_data holds its own JSON text, so it is parsed a second time to read the landing
            // type.
            JSONObject sensorsCallback = new JSONObject(sensorsPayload);
            String type = sensorsCallback.optString("sf_landing_type");
            // 如果 type 为 OPEN_APP, 不处理
            if ("OPEN_APP".equals(type)) {
            } else if ("LINK".equals(type)) {
                // the link is read but no action is taken here
                if (TextUtils.isEmpty(sensorsCallback.optString("sf_link_url"))) {
                }
            } else if ("CUSTOMIZED".equals(type)) {
                // the customized payload is read but no action is taken here
                JSONObject customizedJson = sensorsCallback.optJSONObject("customized");
                if (customizedJson != null) {
                }
            }
        } catch (Exception e) {
            // Malformed JSON in either parse lands here and is only printed, so the exception
            // never reaches the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The dispatcher sees the result before super handles it.
        PushEventDispatcher.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().handleMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Tracking needs both values. super is still called when either one is null, and only
        // after that does a null message end the method.
        if (context != null && notificationMessage != null) {
            PushAutoTrackHelper.trackJPushAppOpenNotification(notificationMessage.notificationExtras, notificationMessage.notificationTitle, notificationMessage.notificationContent, null);
        }
        super.onNotifyMessageOpened(context, notificationMessage);
        if (notificationMessage == null) {
            return;
        }

        // This runs after tracking and the SDK's own open handling.
        handleSensorsPayload(notificationMessage.notificationExtras);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        // The SDK registration id s is saved as the push id under the key "jiguang_id".
        SensorsDataAPI.sharedInstance().profilePushId("jiguang_id", s);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
