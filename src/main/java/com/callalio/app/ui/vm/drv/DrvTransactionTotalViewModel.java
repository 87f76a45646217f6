/*
 * Maps each OptionTabEvent onto the visibility state of a total tab. Selecting TAB_TOTAL hides the
 * empty view and marks the tab selected; any other tab does the reverse. toggledFlag flips on
 * every event so views refresh, and a TAB_TRADE event also posts an OptionPopupEvent on the bus.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.OptionPopupEvent;
import event.OptionTabEvent;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.utils.KLog;

public class DrvTransactionTotalViewModel extends MyBaseViewModel {
    /**
     * Starts true, so the empty view shows until a TAB_TOTAL event arrives.
     */
    public ObservableBoolean showEmpty = new ObservableBoolean(true);
    public ObservableBoolean selectedFlag = new ObservableBoolean(false);
    public ObservableBoolean toggledFlag = new ObservableBoolean(false);
    private Disposable subscription;

    /**
     * Bindable command that does nothing when invoked.
     */
    public BindingCommand noopCommand = new BindingCommand<>(() -> {
        // noop
    });

    public DrvTransactionTotalViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Plain, non-sticky subscription, so tab events posted before registration are not
        // received.
        subscription = RxBus.getDefault().toObservable(OptionTabEvent.class).subscribe(tabEvent -> {
            try {
                if (OptionTabEvent.TAB_TOTAL == (tabEvent.getTab())) {
                    showEmpty.set(false);
                    selectedFlag.set(true);
                    // Flipped on both branches so observers are notified even when showEmpty and
                    // selectedFlag already hold the new values.
                    toggledFlag.set(!toggledFlag.get());
                } else {
                    showEmpty.set(true);
                    selectedFlag.set(false);
                    toggledFlag.set(!toggledFlag.get());
                }
                // Checked separately from the TAB_TOTAL branch, so a TAB_TRADE event both resets
                // selection and posts the popup event.
                if (OptionTabEvent.TAB_TRADE == (tabEvent.getTab())) {
                    RxBus.getDefault().post(new OptionPopupEvent());
                }
            } catch (Exception e) {
                KLog.e("e = " + e.toString());
            }
                },
                throwable -> {

                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
