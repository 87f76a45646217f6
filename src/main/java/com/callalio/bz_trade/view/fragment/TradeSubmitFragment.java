/*
 * Shows the open orders list in a RecyclerView through SubmitAdapter over viewModel.orders.
 * Tapping a row opens its detail, and tapping a child view cancels that order by position. An
 * empty view driven by LoginStatusViewModel shows either a no-data or a login-first title,
 * depending on TokenData events from the bus. viewModel.dataChanged refreshes the adapter,
 * loadFinished feeds the empty view's networkAvailable, and typeLive filters the rows.
 */
package com.callalio.bz_trade.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.SubmitAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.databinding.LinearTextBinding;
import app.databinding.RecyclerTextBinding;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.trade2.CurrentOrdersViewModel;

import event.OrderListChangedEvent;

public class TradeSubmitFragment extends BaseFragment<RecyclerTextBinding, CurrentOrdersViewModel> {

    private LinearTextBinding emptyBinding;
    private SubmitAdapter submitAdapter;
    private LoginStatusViewModel submitViewModel;
    private Disposable subscription;
    private Observable.OnPropertyChangedCallback dataChangedCallback;
    /**
     * Read once in initViewModel to set liveUpdates, so it must be set before the view model is
     * created. Later changes only affect event posting.
     */
    public boolean refreshEnabled = false;

    @Override
    public CurrentOrdersViewModel initViewModel() {
        CurrentOrdersViewModel currentOrdersViewModel = new ViewModelProvider(this).get(CurrentOrdersViewModel.class);
        currentOrdersViewModel.liveUpdates = refreshEnabled;
        return currentOrdersViewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription, then releases the empty view binding and the login view
        // model so none outlive the fragment.
        RxSubscriptions.remove(subscription);
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (submitViewModel != null) {
            submitViewModel.onDestroy();
            submitViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes any earlier subscription first, so a recreated view does not stack TokenData
        // subscribers.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // A logged-in token shows the no-data title; otherwise the empty view asks the
                // user to log in.
                submitViewModel.loggedIn.set(tokenData.loginFlag);
                submitViewModel.title.set(LangManager.getString2(tokenData.loginFlag ? R.string.App_TradeOpenOrdersEmpty_NoData : R.string.App_BalanceIndexNoLogin_LoginFirst));
            }
        }, new Consumer<Throwable>() {
            // Stream errors are swallowed, and no further TokenData is received after one.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(subscription);

    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_submit;
    }

    @Override
    public void initData() {
        viewModel.initOptions(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Row positions from the click listeners index into the same viewModel.orders list passed
        // here.
        submitAdapter = new SubmitAdapter(getContext(), viewModel.orders, true);
        binding.recyclerView.setAdapter(submitAdapter);
        submitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openOrderDetail(position);
            }
        });

        submitAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.cancelOrder(position);
            }
        });
        // Inflated with no parent and bound to the login view model, so the empty view's text
        // follows login and network state.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        submitViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        submitViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, submitViewModel);

        submitAdapter.setEmptyView(emptyBinding.getRoot());
        // Removing the old callback first means repeated initViewObservable calls leave exactly
        // one registered.
        if (dataChangedCallback != null) {
            viewModel.dataChanged.removeOnPropertyChangedCallback(dataChangedCallback);
        }
        dataChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                submitAdapter.notifyDataSetChanged();
                // OrderListChangedEvent(0) tells listeners that this list changed. It is only posted when
                // live refresh is enabled.
                if (refreshEnabled) {
                    RxBus.getDefault().post(new OrderListChangedEvent(0));
                }
            }
        };
        viewModel.dataChanged.addOnPropertyChangedCallback(dataChangedCallback);
        // Observed with the fragment as lifecycle owner, so updates stop after it is destroyed.
        viewModel.loadFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (submitViewModel != null) {
                    // Guarded because onDestroy nulls submitViewModel.
                    submitViewModel.networkAvailable.set(aBoolean);
                }
            }
        });
        viewModel.typeLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Each new type string is handed to the adapter, which filters the rows it shows.
                submitAdapter.filterOrders(s);
            }
        });
    }

}
