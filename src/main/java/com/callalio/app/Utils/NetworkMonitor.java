/*
 * Gives a one-time check of whether the active network is connected, and a single static
 * NetworkCallback that posts a BooleanHolder on the RxBus: true when a network becomes available
 * and false when one is lost. registerNetworkListener and unregisterNetworkListener both work on
 * that same callback object, so an unregister is meant to follow a register with it.
 */
package com.callalio.app.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import app.event.BooleanHolder;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.KLog;

public class NetworkMonitor {


    final private static String TAG = "com.callalio.app.Utils.i0";

    // networkType -1 accepts any connected network
    private static boolean isNetworkType(Context context,int networkType) {
        // A null context, a failing system call or no active connected network all give false.
        if (context == null) return false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // For example, passing ConnectivityManager.TYPE_WIFI returns false while the
                // active connection is mobile data.
                if (networkType != -1 && info.getType() != networkType) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isConnected(Context context){
        return isNetworkType(context,-1);
    }

    /**
     * Callbacks arrive separately for each network, so subscribers can receive false for one
     * network while another is still connected.
     */
    private static final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            KLog.i(TAG,"Network is available");
            RxBus.getDefault().post(new BooleanHolder(true));
        }

        @Override
        public void onLost(Network network) {
            KLog.w(TAG,"Network is unavailable");
            RxBus.getDefault().post(new BooleanHolder(false));
        }

    };


    public static void registerNetworkListener(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // A default builder with no extra transports or capabilities added.
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .build();
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
    }

    public static void unregisterNetworkListener(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }


}
