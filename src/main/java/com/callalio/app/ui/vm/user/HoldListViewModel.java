/*
 * Holds state for a list of orders: the orders list, a pair of visible and expanded flags, a
 * loading flag and a page counter. Data-bound commands reset the counter to 1 or advance it by
 * one.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.TransactionData;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

public class HoldListViewModel extends MyBaseViewModel {
    public class FlagState {
        public ObservableBoolean visibleFlag = new ObservableBoolean(false);

        public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    }

    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();
    public FlagState flags = new FlagState();
    public ObservableBoolean isLoading = new ObservableBoolean(false);

    /**
     * Starts at 1. resetPageCommand sets it back to 1 and nextPageCommand adds one each call, with
     * no upper bound.
     */
    private int page = 1;

    public BindingCommand resetPageCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            page = 1;
        }
    });

    public BindingCommand nextPageCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            page++;
        }
    });

    public int count = 0;
    /**
     * A SingleLiveEvent delivers each value to observers once rather than replaying it.
     */
    public MutableLiveData<Boolean> finishLive = new SingleLiveEvent<>();


    public void initData(Context context) {
    }


    public void onLoadResult(int count, int pageSize) {

    }


    public HoldListViewModel(Application application) {
        super(application);
    }
}
