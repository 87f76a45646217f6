/*
 * Answers whether the active network runs over Wi-Fi, cellular or Ethernet, using a singleton
 * created lazily through a holder class. The ConnectivityManager is fetched from the application
 * instance on first use and then cached.
 */
package com.callalio.app.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import me.goldze.mvvmhabit.base.BaseApplication;

public class NetworkStatus {


    /**
     * The instance is built when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {
        static NetworkStatus instance = new NetworkStatus();
    }

    public static NetworkStatus getInstance() {
        return NetworkStatus.Holder.instance;
    }

    private ConnectivityManager connectivityManager;


    public boolean isNetworkAvailable() {

        // If the service is not available, the field stays null and the lookup is tried again on
        // the next call.
        if (this.connectivityManager == null)
            this.connectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (this.connectivityManager == null) return false;


        Network net = this.connectivityManager.getActiveNetwork();
        if (net != null) {

            NetworkCapabilities ninfo = this.connectivityManager.getNetworkCapabilities(net);
            // An active network that uses some other transport, or that has no capabilities, gives
            // false.
            if (ninfo!=null && (ninfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || ninfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || ninfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
                return true;

        }

        return false;
    }


}
