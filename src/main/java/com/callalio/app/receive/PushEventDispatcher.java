package com.callalio.app.receive;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Takes the results of the JPush alias, tag and mobile-number operations that
 * MyJPushMessageReceiver is handed, and records each one with the kind of operation it answers.
 */
public class PushEventDispatcher {
    private static final String TAG = "JPush";

    private PushEventDispatcher() {
    }

    private static class SingletonHolder {
        private static final PushEventDispatcher instance = new PushEventDispatcher();
    }

    public static PushEventDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        record("alias", jPushMessage);
    }

    public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
        record("check tag", jPushMessage);
    }

    public void handleMobileNumberResult(Context context, JPushMessage jPushMessage) {
        record("mobile number", jPushMessage);
    }

    public void handleTagResult(Context context, JPushMessage jPushMessage) {
        record("tag", jPushMessage);
    }

    private void record(String operation, JPushMessage jPushMessage) {
        KLog.d(TAG, operation + " result: " + jPushMessage);
    }
}
