/*
 * Tracks the current copy-trade mode from two RxBus streams and signals each change by flipping
 * changeFlag, whose value itself means nothing; only the flip matters. Subscriptions open in
 * onStart and are removed in onStop, so the mode only updates while the owner is started.
 * Observers of changeFlag read the public currentType and currentFlag fields to learn the new
 * mode.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.holder.CopyTradeEvent;

import io.reactivex.disposables.Disposable;

import app.event.MarketItem;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.KLog;

public class ContractEventViewModel extends BaseViewModel {

    /**
     * Toggled rather than set, so every change produces a property-changed notification whatever
     * its previous value.
     */
    public ObservableBoolean changeFlag = new ObservableBoolean(false);

    public boolean active = true;

    /**
     * Starts as TYPE_NORMAL; replaced by the type of a differing CopyTradeEvent, and reset from
     * TYPE_TEMPORARY by a pinned market item with id 3.
     */
    public int currentType = CopyTradeEvent.TYPE_NORMAL;

    public boolean currentFlag = false;

    private Disposable disposable;

    private Disposable marketDisposable;

    public ContractEventViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky subscription: the last sticky CopyTradeEvent is delivered on subscribing, so the
        // mode is right as soon as the owner starts.
        disposable = RxBus.getDefault().toObservableSticky(CopyTradeEvent.class).subscribe(new Consumer<CopyTradeEvent>() {
            @Override
            public void accept(CopyTradeEvent it) {
                int cache = currentType;
                try {
                    // Only a different type counts as a change; an event with the same type but
                    // another flag leaves currentFlag and changeFlag untouched.
                    if (currentType != it.getType()) {
                        currentType = it.getType();
                        currentFlag = it.isFlag();
                        changeFlag.set(!changeFlag.get());
                    }
                } catch (Exception e) {
                    // Puts back the type saved before the update if reading the event or notifying
                    // observers throws.
                    currentType = cache;
                    KLog.d("test", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) {

            }
        });
        RxSubscriptions.add(disposable);
        // Not sticky, so only market items posted while started are seen.
        marketDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem it) {
                // Only a pinned item with id 3 acts, and only out of the temporary mode:
                // TYPE_TEMPORARY becomes TYPE_NORMAL and changeFlag flips, while any other current
                // type is left alone.
                if (it.itemId == 3 && it.pinned) {
                    int cache = currentType;
                    if (currentType == CopyTradeEvent.TYPE_TEMPORARY) {
                        try {
                            currentType = CopyTradeEvent.TYPE_NORMAL;
                            changeFlag.set(!changeFlag.get());
                        } catch (Exception e) {
                            currentType = cache;
                            KLog.d("test", e);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) {

            }
        });
        RxSubscriptions.add(marketDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops both subscriptions so a stopped view model stops reacting; the next onStart
        // creates fresh ones.
        RxSubscriptions.remove(disposable);
        RxSubscriptions.remove(marketDisposable);

    }
}
