package com.callalio.app.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.callalio.app.service.InitService;
import com.callalio.app.service.NetWorkStateReceiver;

import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The application: BaseApplication keeps the instance that BaseApplication.getInstance() hands
 * out and the activity stack. Here the key-value store is opened before any screen reads it, the
 * start-up data service is started and the network receiver is registered.
 */
public class App extends BaseApplication {

    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV has to be initialised before the first SpUtils.getDefault().
        SpUtils.initialize(this);
        // Channel, coin icons, HttpDNS, languages, rates, limits and IM set-up run on the
        // service's worker thread; it goes to the foreground itself in onCreate.
        ContextCompat.startForegroundService(this, new Intent(this, InitService.class));
        // The receiver keeps state between broadcasts, so one instance is registered for the
        // life of the process.
        // A changed setting (EnviFragment posts EmptyRecordEvent) moves the addresses to the
        // environment it names.
        me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(event.EmptyRecordEvent.class)
                .subscribe(changed -> AppConstants.applyEnvironment(), error -> { });
        netWorkStateReceiver = new NetWorkStateReceiver();
        ContextCompat.registerReceiver(this, netWorkStateReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
