/*
 * Tracks which option trading tab is active and tells bound views when it changes. A sticky
 * OptionTabEvent subscription updates tradeMode and tradeFlag when a different tab arrives. A
 * CloseEvent subscription moves the mode from TAB_CLOSE back to TAB_TRADE. Both cases flip
 * modeChanged so observers re-read tradeMode.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.CloseEvent;
import event.OptionTabEvent;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.utils.KLog;

public class DrvTransactionMainViewModel extends MyBaseViewModel {
    public boolean isActive = true;
    public ObservableBoolean modeChanged = new ObservableBoolean(false);
    private Disposable subscriptions;
    private Disposable tabSubscription;

    //当前交易模式
    public int tradeMode = OptionTabEvent.TAB_TRADE;

    public boolean tradeFlag = false;

    public DrvTransactionMainViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The sticky stream can deliver a tab event that was posted before this registration.
        tabSubscription = RxBus.getDefault().toObservableSticky(OptionTabEvent.class).subscribe(event -> {
            int originalMode = tradeMode;
            try {
                    // A repeat of the current tab changes nothing, so observers are not notified
                    // twice.
                    if (originalMode != event.getTab()) {
                        tradeMode = event.getTab();
                        tradeFlag = event.isTradeFlag();
                        // Flipped so that every real mode change notifies, whatever the previous
                        // value was.
                        modeChanged.set(!modeChanged.get());
                    }
            } catch (Exception e) {
                tradeMode = originalMode;
                KLog.e("test", e);
            }
                },
                throwable -> {

                });
        RxSubscriptions.add(tabSubscription);

        // The sticky subscription is kept in its own field, so removeRxBus removes both
        // subscriptions.
        subscriptions = RxBus.getDefault().toObservable(CloseEvent.class).subscribe(closeEvent -> {
            // Only a successful CloseEvent of type 3 counts, and only while the close tab is
            // active; any other mode is left alone.
            if (closeEvent.type == 3 && closeEvent.success) {
                int originalMode = tradeMode;
                if (tradeMode == OptionTabEvent.TAB_CLOSE) {
                    try {
                        tradeMode = OptionTabEvent.TAB_TRADE;
                        modeChanged.set(!modeChanged.get());
                    } catch (Exception e) {
                        tradeMode = originalMode;
                        KLog.e("test", e);
                    }
                }
            }
        },throwable -> {

        });
        RxSubscriptions.add(subscriptions);
    }

    /**
     * Removes both bus subscriptions that registerRxBus added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tabSubscription);
        RxSubscriptions.remove(subscriptions);
    }
}
