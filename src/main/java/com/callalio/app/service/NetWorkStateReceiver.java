/*
 * Posts a NetworkStateEvent on the RxBus when a connectivity broadcast arrives. Each disconnected
 * broadcast is posted, while the first connected broadcast this receiver instance gets is dropped;
 * for example, connected, connected, disconnected posts two events.
 */
package com.callalio.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import events.NetworkStateEvent;

import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.Utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * <p>当网络状态发生变化时，发布rx事件
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private long lastCheckTime = 0;
    /**
     * Per-instance state, so each newly registered receiver drops its own first connected
     * broadcast.
     */
    private boolean firstEventSkipped = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if(CommonUtils.isNetworkConnected(context)) { // 如果网络状态可用
            if (!firstEventSkipped) {  // 首次事件跳过
                firstEventSkipped = true;
                return;
            }

            RxBus.getDefault().post(new NetworkStateEvent());
        } else {
            RxBus.getDefault().post(new NetworkStateEvent());// 发送rx事件
        }
    }
}
