/*
 * Lists orders in a RecyclerView through a SubmitAdapter that shares viewModel.orders. Row taps
 * call openEntrust, child-view taps call cancelOrder, and both pass the adapter position. An
 * empty-state view with its own EmptyViewModel is set as the adapter's empty view. It is updated
 * from TokenData posted on the RxBus and from the loadFinished LiveData. Each ordersChanged signal
 * refreshes the adapter and, inside the trade page, posts an OrderRefreshEvent.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.SubmitAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.transaction.TradeSubmitViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.base.BaseFragment;

import t3.FragmentTradeSubmitBinding;
import app.databinding.LinearTextBinding;

import event.OrderRefreshEvent;

public class TradeSubmitFragment extends BaseFragment<FragmentTradeSubmitBinding, TradeSubmitViewModel> {
    private SubmitAdapter adapter;
    private Disposable tokenDisposable;
    private LinearTextBinding emptyBinding;
    private EmptyViewModel emptyViewModel;
    private androidx.databinding.Observable.OnPropertyChangedCallback ordersChangedCallback;
    /**
     * Must be set before the view model is created, because initViewModel copies it into
     * isFirstLoad. It also gates the OrderRefreshEvent post.
     */
    public boolean inTradePage = false;

    @Override
    public TradeSubmitViewModel initViewModel() {
        // The view model is scoped to this fragment.
        TradeSubmitViewModel viewModel = ViewModelProviders.of(this).get(TradeSubmitViewModel.class);
        viewModel.isFirstLoad = inTradePage;
        return viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_submit;
    }

    @Override
    public void initData() {
        viewModel.initTabs(getContext());
    }

    @Override
    public void onDestroy() {
        // Drops the token subscription, then unbinds and releases the empty view's binding and
        // view model. Setting them to null makes the loadFinished observer skip them.
        super.onDestroy();
        RxSubscriptions.remove(tokenDisposable);
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes any earlier subscription first, so a recreated view does not leave two token
        // listeners.
        RxSubscriptions.remove(tokenDisposable);
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // loginFlag picks both the message key and the state: the no-data text when logged
                // in, the login prompt otherwise. It relies on emptyViewModel having been created
                // in initViewObservable.
                emptyViewModel.loggedIn.set(data.loginFlag);
                emptyViewModel.showState(AppUtils.getString(data.loginFlag ? "App_TradeOpenOrdersEmpty_NoData" : "App_BalanceIndexNoLogin_LoginFirst"), data.loginFlag);
            }
        }, new Consumer<Throwable>() {
            // Bus errors end here and are ignored, rather than going to RxJava's global error
            // handler.
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void initViewObservable() {
        // The adapter holds the view model's order list, so notifyDataSetChanged in the callback
        // below is enough to show changes.
        adapter = new SubmitAdapter(getContext(), viewModel.orders, true);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openEntrust(position);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.cancelOrder(position);
            }
        });

        // The empty-state layout gets its own fragment-scoped view model, bound through the same
        // variable id as the main layout.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        // Detaches the previous callback before adding a new one, so repeated setup does not stack
        // refreshes.
        if (ordersChangedCallback != null) {
            viewModel.ordersChanged.removeOnPropertyChangedCallback(ordersChangedCallback);
        }
        ordersChangedCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                if(inTradePage) {
                    RxBus.getDefault().post(new OrderRefreshEvent(0));
                }
            }
        };
        viewModel.ordersChanged.addOnPropertyChangedCallback(ordersChangedCallback);

        // Mirrors the load state into the empty view's loadingFlag, and skips this once onDestroy
        // has cleared it.
        viewModel.loadFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (emptyViewModel != null) {
                    emptyViewModel.loadingFlag.set(aBoolean);
                }
            }
        });

        // Passes each tab string to the adapter.
        viewModel.tabTrigger.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                adapter.setTabText(s);
            }
        });
    }
}
