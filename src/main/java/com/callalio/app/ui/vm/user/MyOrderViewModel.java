/*
 * Runs a filter panel for an order list over RxBus, using FilterEvent in both directions. Received
 * events of type 0 or 2 open the panel, and the user's picks go out as type 1 for a type pick or
 * type 3 for a date pick, carrying the chosen index. The same subscription also receives the
 * events this view model posts, so every FilterEvent it sees, of any type, overwrites selectedDate
 * with that event's date. initFilterItems fills the name lists that the posted indexes refer to.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.disposables.Disposable;

import event.FilterEvent;

import io.reactivex.functions.Consumer;

public class MyOrderViewModel extends MyBaseViewModel {

    public ObservableField<String> title = new ObservableField<>(getString3(R.string.App_My_MyOrders));

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean filterVisible = new ObservableBoolean(false);
    /**
     * True when the panel was opened by a type 0 event and false when opened by type 2; types 1
     * and 3 leave it unchanged.
     */
    public ObservableBoolean allTypes = new ObservableBoolean(true);
    /**
     * initFilterItems appends without clearing, so each call adds three more names to each list.
     */
    public ArrayList<String> typeNames = new ArrayList<>();
    public ArrayList<String> dateNames = new ArrayList<>();
    public String selectedDate = "";

    public MyOrderViewModel(@NonNull Application application) {
        super(application);
    }

    private Disposable subscription;

    public void initFilterItems(Context context) {
        typeNames.add(getString3(R.string.App_WithdrawDetail_All));
        typeNames.add(getString3(R.string.Web_Exchange_SpotExchange));
        typeNames.add(getString3(R.string.Web_Exchange_MarginExchange));
        dateNames.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateNames.add(getString3(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateNames.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
    }


    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(false);
        }
    });

    /**
     * position indexes dateNames, where 0 is the first entry initFilterItems added; the panel is
     * hidden before the event goes out.
     */
    public void postDateFilter(int position) {
        filterVisible.set(false);
        RxBus.getDefault().post(new FilterEvent(3, position));
    }

    /**
     * position indexes typeNames in the order initFilterItems added them.
     */
    public void postTypeFilter(int position) {
        filterVisible.set(false);
        RxBus.getDefault().post(new FilterEvent(1, position));
    }


    /**
     * Added to RxSubscriptions so that removeRxBus can remove this exact subscription.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(FilterEvent.class)
                .subscribe(new Consumer<FilterEvent>() {
                    @Override
                    public void accept(@NonNull FilterEvent event) {
                        if (event.type == 0) {
                            filterVisible.set(true);
                            allTypes.set(true);
                        } else if (event.type == 2) {
                            filterVisible.set(true);
                            allTypes.set(false);
                        }
                        selectedDate = event.date;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable s) {

                    }
                });

        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
