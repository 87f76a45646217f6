/*
 * Tracks the display mode of a transaction screen from two bus events and tells the view by
 * toggling modeChanged. A sticky RefreshEvent subscription also receives the most recently posted
 * sticky event when it subscribes. When an event's mode differs from the current one, it copies
 * that mode and the event's hidden flag. A visible RefreshEvent3 of type 3 returns the mode from
 * MODE_TEMP to MODE_NORMAL. Both subscriptions are registered in onCreate and removed in
 * onDestroy.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.ui.vm.MyBaseViewModel;

import event.RefreshEvent3;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent;

import me.goldze.mvvmhabit.utils.KLog;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class DrvTransactionMainViewModel extends MyBaseViewModel {
    /**
     * Its value carries no meaning; each flip means mode, and possibly hiddenFlag, has changed.
     */
    public ObservableBoolean modeChanged = new ObservableBoolean(false);
    private Disposable subscription;
    private Disposable stickySubscription;
    public boolean switchFlag = true;
    /**
     * Starts at MODE_NORMAL and is changed only by the two bus handlers.
     */
    public int mode = RefreshEvent.MODE_NORMAL;
    /**
     * Updated only together with a mode change, so an event that repeats the current mode leaves
     * it as it was.
     */
    public boolean hiddenFlag = false;

    public DrvTransactionMainViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stickySubscription = RxBus.getDefault().toObservableSticky(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) {
                        int oldMode = mode;
                        try {
                            // For example, with mode MODE_NORMAL an event carrying MODE_TEMP sets
                            // mode to MODE_TEMP and notifies the view; a second MODE_TEMP event is
                            // then ignored.
                            if (oldMode != refreshEvent.getMode()) {
                                mode = refreshEvent.getMode();
                                hiddenFlag = refreshEvent.isHidden();
                                modeChanged.set(!modeChanged.get());
                            }
                        } catch (Exception e) {
                            // Restores the previous mode if reading the event or notifying
                            // observers throws; hiddenFlag is not restored.
                            mode = oldMode;
                            KLog.e("test", e);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(stickySubscription);
        // Kept in its own field, separate from the sticky one, so onDestroy removes both.
        subscription = RxBus.getDefault().toObservable(RefreshEvent3.class)
                .subscribe(new Consumer<RefreshEvent3>() {
                    @Override
                    public void accept(RefreshEvent3 refreshEvent) {
                        // Events of another type or not visible are ignored, and any mode other
                        // than MODE_TEMP is left unchanged.
                        if (refreshEvent.type == 3 && refreshEvent.visible) {
                            int oldMode = mode;
                            if (oldMode == RefreshEvent.MODE_TEMP) {
                                try {
                                    mode = RefreshEvent.MODE_NORMAL;
                                    modeChanged.set(!modeChanged.get());
                                } catch (Exception e) {
                                    mode = oldMode;
                                    KLog.e("test", e);
                                }
                            }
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
        RxSubscriptions.remove(subscription);
        RxSubscriptions.remove(stickySubscription);
    }
}
