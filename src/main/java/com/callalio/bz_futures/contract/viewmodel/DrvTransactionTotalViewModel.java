/*
 * Switches a transaction screen between a positions view and a totals view according to the mode
 * of each RefreshEvent posted after onCreate. MODE_OPTION shows totals and hides positions, and
 * any other mode does the reverse. stateChanged flips on every event so observers re-read both
 * flags. A MODE_NORMAL event also posts a TotalRefreshEvent on the same bus.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent;
import events.TotalRefreshEvent;

import me.goldze.mvvmhabit.utils.KLog;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class DrvTransactionTotalViewModel extends MyBaseViewModel {
    private Disposable subscription;
    /**
     * Positions start shown and totals hidden until the first RefreshEvent arrives.
     */
    public ObservableBoolean showPositions = new ObservableBoolean(true);
    public ObservableBoolean showTotal = new ObservableBoolean(false);
    public ObservableBoolean stateChanged = new ObservableBoolean(false);

    public DrvTransactionTotalViewModel(Application application) {
        super(application);
    }

    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });


    @Override
    public void onCreate() {
        super.onCreate();
        // Not sticky, so an event posted before onCreate is not received.
        subscription = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) {
                        try {
                            if (RefreshEvent.MODE_OPTION == refreshEvent.getMode()) {
                                showPositions.set(false);
                                showTotal.set(true);
                                stateChanged.set(!stateChanged.get());
                            } else {
                                showPositions.set(true);
                                showTotal.set(false);
                                stateChanged.set(!stateChanged.get());
                            }
                            // Checked apart from the branch above, so only MODE_NORMAL, not every
                            // mode other than MODE_OPTION, posts the extra TotalRefreshEvent.
                            if (RefreshEvent.MODE_NORMAL == refreshEvent.getMode()) {
                                RxBus.getDefault().post(new TotalRefreshEvent());
                            }
                        } catch (Exception e) {
                            // An exception is logged, and the flags keep whatever was set before
                            // it was thrown.
                            KLog.e("e = " + e.toString());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(subscription);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the RefreshEvent subscription registered in onCreate.
        RxSubscriptions.remove(subscription);
    }
}
