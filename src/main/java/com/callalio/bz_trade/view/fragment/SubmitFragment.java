/*
 * Shows the user's open orders and order history in one list, and swaps the list's adapter
 * whenever the view model's isLimitOrder flag changes. hasMarket is fixed by newInstance and
 * restored from the saved Bundle. It picks the list view and the refresh layout, and decides
 * whether polling runs between onResume and onPause. The view model loads the data and raises
 * flags such as listChanged, the loading states, hasMore and loginChanged, which the fragment
 * turns into adapter notifications and refresh-layout updates. A LoginStatusViewModel, fed by
 * TokenData events from RxBus, drives the empty views. onDestroy ends the bus subscription,
 * unbinds the empty views and destroys and nulls the view model, and the listChanged and
 * resultEvent callbacks check for that null.
 */
package com.callalio.bz_trade.view.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.SubmitAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;

import app.resource.LangManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import app.trade2.OrderViewModel;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.storage.SpUtils;

import app.databinding.PanelBinding;
import app.databinding.RefreshListBinding7;

/**
 * 委托
 */
public class SubmitFragment extends BaseFragment<RefreshListBinding7, OrderViewModel> {
    /**
     * True selects secondListView, the SmartRefreshLayout branch and polling; false selects
     * listView and the twinkle refresh layout. It is saved under "type" and read back in onCreate.
     */
    public boolean hasMarket
            = false;
    private SubmitAdapter orderAdapter;
    private Disposable disposable;
    private RecyclerView recyclerView;
    private SubmitAdapter historyAdapter;
    private PanelBinding emptyBinding;
    private PanelBinding historyEmptyBinding;
    private LoginStatusViewModel statusViewModel;
    private MarketEntity marketEntity;
    /**
     * Kept so onDestroyView can detach it from isLimitOrder, since it refers to recyclerView and
     * both adapters of the current view.
     */
    private Observable.OnPropertyChangedCallback limitOrderCallback;

    /**
     * A null market yields the variant with no market. A non-null market is kept so initData can pass it
     * to the view model and onSaveInstanceState can store it under "mark".
     */
    public static Fragment newInstance(MarketEntity marketEntity) {

        SubmitFragment mSubmitFragment = new SubmitFragment();
        if (marketEntity == null) {
            mSubmitFragment.hasMarket = false;
        } else {
            mSubmitFragment.hasMarket = true;
            mSubmitFragment.marketEntity = marketEntity;
        }

        return mSubmitFragment;
    }

    @Override
    public OrderViewModel initViewModel() {
        // showAllPairs mirrors hasMarket. Without a market the pair filter is also switched off,
        // while with a market pairFilterEnabled keeps whatever value the view model starts with.
        OrderViewModel mViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        mViewModel.showAllPairs.set(hasMarket);
        if (!hasMarket) {
            mViewModel.pairFilterEnabled.set(false);
        }
        return mViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // A saved state replaces the values newInstance set, because a recreated fragment gets
        // them only from the Bundle. currentMarket is filled only when the view model has none
        // yet, so a view model that survived recreation keeps its market. isLimitOrder falls back
        // to true when "value" is missing.
        if (savedInstanceState != null) {
            hasMarket = savedInstanceState.getBoolean("type");
            marketEntity = (MarketEntity) savedInstanceState.getSerializable("mark");
            if (viewModel != null) {
                viewModel.showAllPairs.set(hasMarket);
                if (viewModel.currentMarket == null && savedInstanceState.containsKey("mark")) {
                    viewModel.currentMarket = marketEntity;
                }
                viewModel.isLimitOrder.set(savedInstanceState.getBoolean("value", true));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the callback keeps a view-scoped listener from outliving its view; otherwise
        // each new view wired by initViewObservable would add one more callback that also sets
        // adapters on an old RecyclerView.
        if (limitOrderCallback != null) {
            viewModel.isLimitOrder.removeOnPropertyChangedCallback(limitOrderCallback);
            limitOrderCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the TokenData subscription taken in onViewCreated, using the same disposable
        // reference that was added to RxSubscriptions.
        RxSubscriptions.remove(disposable);
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (historyEmptyBinding != null) {
            historyEmptyBinding.unbind();
            historyEmptyBinding = null;
        }

        // The view model is nulled after its own onDestroy, so callbacks that still arrive must
        // test viewModel before using it.
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean isVisible = !hidden;
        if (viewModel != null) {
            viewModel.autoRefreshEnabled = isVisible;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopPolling here and startPolling in onResume are called as a pair, and only for the market variant.
        if (hasMarket)
            viewModel.stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any twinkle refresh animation still showing when the fragment returns; the null
        // check covers a binding where this layout is absent.
        if(binding.twinkleRefreshLayout != null){
            binding.twinkleRefreshLayout.finishRefreshing();
        }

        if (hasMarket) {
            viewModel.startPolling();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones onCreate reads back; marketEntity is stored even when it is
        // null, so "mark" is always present after a save.
        outState.putBoolean("type", hasMarket);
        outState.putSerializable("mark", marketEntity);
        // viewModel must be non-null here, because unlike onHiddenChanged this line has no null check.
        outState.putBoolean("value", viewModel.isLimitOrder.get());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes viewModel was already created in initViewModel; a TokenData event that arrives earlier
        // would hit a null viewModel. The text shows the empty-orders message when logged in and
        // the log-in prompt otherwise.
        RxSubscriptions.remove(disposable);
        // Removing the previous disposable first keeps a repeated onViewCreated from leaving two
        // live subscriptions. The consumer writes only to statusViewModel, which is assigned in
        // initViewObservable.
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                statusViewModel.loggedIn.set(tokenData.loginFlag);
                statusViewModel.title.set(LangManager.getString2(tokenData.loginFlag ? R.string.App_TradeOpenOrdersEmpty_NoData : R.string.App_BalanceIndexNoLogin_LoginFirst));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_submit;

    }

    @Override
    public void initData() {

        // The no-market variant passes a null marketEntity to setup.
        viewModel.setup(getContext(), marketEntity);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Two adapters share one RecyclerView: orderAdapter wraps orderList with the flag true,
        // and historyAdapter wraps historyList with the flag false. Only one is attached at a
        // time, and orderAdapter is attached first.
        orderAdapter = new SubmitAdapter(getContext(), viewModel.orderList, true);
        recyclerView = hasMarket ? binding.secondListView : binding.listView;
        recyclerView.setAdapter(orderAdapter);
        historyAdapter = new SubmitAdapter(getContext(), viewModel.historyList, false);
        if (!hasMarket) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openOrderDetail(position);
            }
        });


        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // A click on a child view of an open-order row cancels the order at that adapter
                // position.
                viewModel.cancelOrder(position);
            }
        });

        // History rows ignore plain item clicks; only their child views react, through
        // cancelHistoryItem.
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });

        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                viewModel.cancelHistoryItem(position);
            }
        });

        limitOrderCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Switching between open orders and history restarts paging and reloads before the
                // matching adapter is attached. Example: isLimitOrder going from true to false
                // sets pageIndex to 1, calls loadData and puts historyAdapter on recyclerView.
                viewModel.pageIndex = 1;
                viewModel.loadData();
                recyclerView.setAdapter(viewModel.isLimitOrder.get() ? orderAdapter : historyAdapter);
            }
        };
        viewModel.isLimitOrder.addOnPropertyChangedCallback(limitOrderCallback);



        // Each adapter gets its own inflated copy of the empty layout, because a View can have
        // only one parent. Both copies bind the same statusViewModel, so login and network state
        // show in either one.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_trade, null, false);
        statusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        statusViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, statusViewModel);
        // LinkMovementMethod lets link spans in the empty-view title respond to taps.
        emptyBinding.title.setMovementMethod(LinkMovementMethod.getInstance());

        orderAdapter.setEmptyView(emptyBinding.getRoot());
        historyEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_trade, null, false);
        historyEmptyBinding.setVariable(BR.viewModel, statusViewModel);
        historyEmptyBinding.title.setMovementMethod(LinkMovementMethod.getInstance());
        historyAdapter.setEmptyView(historyEmptyBinding.getRoot());

        if(hasMarket){
            // In the market variant, an orderLoading change ends pull-to-refresh and re-arms
            // load-more, and a historyLoading change ends load-more.
            viewModel.loadingState.orderLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int i) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.setNoMoreData(false);
                }
            });

            viewModel.loadingState.historyLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int i) {
                    binding.refreshLayout.finishLoadMore();
                }
            });

            // Load-more is enabled from the stored "sp_login" flag now and on each loginChanged
            // event, and later also from hasMore; whichever of these fires last decides the state.
            viewModel.loginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int i) {
                    boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
                    binding.refreshLayout.setEnableLoadMore(isLogin);
                }
            });
            boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
            binding.refreshLayout.setEnableLoadMore(isLogin);
            binding.refreshLayout.setNoMoreData(false);
            binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    viewModel.loadMoreCommand.execute();
                }
            });

            viewModel.hasMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int i) {
                    binding.refreshLayout.setEnableLoadMore(viewModel.hasMore.get());
                }
            });
            binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    viewModel.refreshCommand.execute();
                }
            });
        }else {
            // The no-market variant uses the twinkle layout with a custom header and a ball-pulse
            // footer, and startRefresh shows the refresh at once. orderLoading and historyLoading
            // changes end its refresh and load-more animations.
            binding.twinkleRefreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
            binding.twinkleRefreshLayout.setBottomView(new BallPulseView(getContext()));
            binding.twinkleRefreshLayout.setEnableLoadmore(true);
            binding.twinkleRefreshLayout.setEnableRefresh(true);

            viewModel.loadingState.orderLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int i) {
                    binding.twinkleRefreshLayout.finishRefreshing();
                }
            });

            viewModel.loadingState.historyLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int i) {
                    binding.twinkleRefreshLayout.finishLoadmore();
                }
            });
            binding.twinkleRefreshLayout.startRefresh();
        }




        // The notify is posted to the UI thread, so it runs there whichever thread sets
        // listChanged. getActivity is null once the fragment is detached, and viewModel can be
        // null after onDestroy by the time the Runnable runs. Only the adapter that isLimitOrder
        // selects is notified.
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewModel == null) {
                                return;
                            }
                            if (viewModel.isLimitOrder.get()) {
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                historyAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }
        });

        // The result is passed to networkAvailable on statusViewModel, the view model both empty
        // views bind.
        viewModel.resultEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (viewModel != null) {
                    statusViewModel.networkAvailable.set(result);
                }
            }
        });

        // The filter text goes only to the adapter that isLimitOrder currently selects.
        viewModel.stringEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                if (viewModel.isLimitOrder.get()) {
                    orderAdapter.filterOrders(msg);
                } else {
                    historyAdapter.filterOrders(msg);
                }
            }
        });
    }
}
