/*
 * Switches between a normal and a selected layout in response to CopyTradeEvent posts on RxBus,
 * exposing the two states as a pair of visibility flags. Listening starts in onStart and stops in
 * onStop. A TYPE_NORMAL event also posts a CopyTradeRefreshEvent on the same bus for other
 * subscribers.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.holder.CopyTradeEvent;
import copytrade.CopyTradeRefreshEvent;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.KLog;

public class ContractStateViewModel extends BaseViewModel {
    public ContractStateViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * normalVisible and selectedVisible are always set as a pair, one true and the other false.
     */
    public ObservableBoolean normalVisible = new ObservableBoolean(true);
    public ObservableBoolean selectedVisible = new ObservableBoolean(false);

    /**
     * Flipped on every event so observers are notified even when the visibility pair did not
     * change.
     */
    public ObservableBoolean changedFlag = new ObservableBoolean(false);
    private Disposable disposable;

    @Override
    public void onStart() {
        super.onStart();
        // Not sticky, so events posted before onStart are missed and the normal layout stays until
        // the next event arrives.
        disposable = RxBus.getDefault().toObservable(CopyTradeEvent.class).subscribe(new Consumer<CopyTradeEvent>() {
            @Override
            public void accept(CopyTradeEvent it) {
                try {
                    // TYPE_SELECTED shows the selected layout; every other type, including
                    // TYPE_NORMAL, shows the normal one.
                    if (CopyTradeEvent.TYPE_SELECTED == it.getType()) {
                        normalVisible.set(false);
                        selectedVisible.set(true);
                        changedFlag.set(!changedFlag.get());

                    } else {
                        normalVisible.set(true);
                        selectedVisible.set(false);
                        changedFlag.set(!changedFlag.get());
                    }
                    // Checked apart from the branch above: of the non-selected types, only
                    // TYPE_NORMAL triggers the refresh post.
                    if (CopyTradeEvent.TYPE_NORMAL == it.getType()) {
                        RxBus.getDefault().post(new CopyTradeRefreshEvent());
                    }
                } catch (Exception e) {
                    // Catching here logs the failure and drops only this event; an exception
                    // escaping the consumer would end the subscription through the empty error
                    // handler.
                    KLog.e("e = " + e.toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) {

            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(disposable);
    }

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
}
