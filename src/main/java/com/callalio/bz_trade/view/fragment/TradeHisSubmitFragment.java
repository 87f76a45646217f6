/*
 * Shows past orders, or past trades when tradeMode is set, in one list backed by the view model's
 * orders, with pull-to-refresh and a wheel for choosing the date range. The factory methods set
 * marketEntity, showDefault and tradeMode. initData copies them into the view model, fills the
 * wheel entries and starts loading. initViewObservable then picks the adapter, wires the wheel and
 * turns view-model flags into refresh-layout and adapter updates. Login state arrives both from
 * RxBus TokenData events and from the stored "sp_login" flag, and it controls load-more and the
 * empty view.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.HisOrderAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.view.adapter.HisTradeAdapter;

import io.reactivex.functions.Consumer;

import app.resource.LangManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.trade2.OrderHistoryViewModel2;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.storage.SpUtils;

import app.databinding.PanelBinding;
import app.databinding.WheelPageBinding;

public class TradeHisSubmitFragment extends BaseFragment<WheelPageBinding, OrderHistoryViewModel2> {
    private HisTradeAdapter tradeAdapter;
    private Disposable disposable;
    /**
     * Date-range labels that initData fills and initViewObservable hands to the wheel.
     */
    private ArrayList<String> wheelItems = new ArrayList<>();
    private HisOrderAdapter orderAdapter;
    private PanelBinding emptyBinding;
    private LoginStatusViewModel statusViewModel;
    private MarketEntity marketEntity;
    /**
     * False only when newInstance gets a null market. initData then unlinks the market and clears
     * marketOnly.
     */
    private boolean showDefault = true;

    /**
     * True selects HisTradeAdapter and filterByKind and sets onlyCompleted on the view model;
     * false selects HisOrderAdapter and filter.
     */
    private boolean tradeMode = false;

    public static TradeHisSubmitFragment newInstance(MarketEntity marketEntity) {
        TradeHisSubmitFragment mTradeFeeRateFragment = new TradeHisSubmitFragment();

        if (marketEntity == null) {
            mTradeFeeRateFragment.showDefault = false;
        } else {
            mTradeFeeRateFragment.marketEntity = marketEntity;
        }
        return mTradeFeeRateFragment;
    }


    /**
     * Unlike newInstance, a null market here leaves showDefault true, so initData still sets
     * marketLinked to true.
     */
    public static TradeHisSubmitFragment newTradeInstance(MarketEntity marketEntity,boolean tradeMode) {
        TradeHisSubmitFragment mTradeFeeRateFragment = new TradeHisSubmitFragment();
        mTradeFeeRateFragment.marketEntity = marketEntity;
        mTradeFeeRateFragment.tradeMode= tradeMode;
        return mTradeFeeRateFragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }

        // The view model is destroyed and nulled here, which is why setUserVisibleHint checks for
        // null before using it.
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RxSubscriptions.remove(disposable);
        // Dropping the old disposable first leaves at most one TokenData subscription; the
        // consumer updates only statusViewModel.loggedIn.
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                statusViewModel.loggedIn.set(tokenData.loginFlag);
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
        return R.layout.fragment_trade_his_submit;

    }

    @Override
    public void initData() {
        // These fields must be set before initOptions and L0 run. wheelItems is filled here,
        // before initViewObservable hands it to the wheel.
        viewModel.market = marketEntity;
        viewModel.marketLinked = showDefault;
        if (!showDefault) {
            viewModel.marketOnly.set(false);
        }
        viewModel.onlyCompleted = tradeMode;
        viewModel.initOptions(getContext());
        viewModel.reload();
        // Cleared first so that a repeated initData does not add the entries twice.
        wheelItems.clear();
        wheelItems.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        wheelItems.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        wheelItems.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        wheelItems.add(LangManager.getString2(R.string.Web_0422_B2));
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view model exists, hence the check. Becoming hidden sets
        // initialized false, and becoming visible while "sp_login" is true forces a refresh.
        if (viewModel != null) {
            viewModel.initialized = isVisibleToUser;
        }
        if(isVisibleToUser && viewModel!=null){
            if(SpUtils.getDefault().getBoolean("sp_login"))
                viewModel.refreshCommand.execute();
        }
    }


    @Override
    public void initViewObservable() {
        // Both adapters wrap the same viewModel.orders list, but only the one tradeMode chooses is
        // created, so later code picks tradeAdapter or orderAdapter by the same test.
        if (tradeMode) {
            tradeAdapter = new HisTradeAdapter(this, viewModel.orders);
            binding.mRecyclerView.setAdapter(tradeAdapter);

            tradeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    viewModel.openOrderDetail(position);
                }
            });
        }else {
            orderAdapter = new HisOrderAdapter(this, viewModel.orders);
            binding.mRecyclerView.setAdapter(orderAdapter);


            orderAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    viewModel.openOrderDetail(position);
                }
            });

        }
        // One empty-view binding serves whichever adapter was created and shows statusViewModel's
        // login and network state.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_trade, null, false);
        statusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        statusViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, statusViewModel);

        if (tradeMode) {
            tradeAdapter.setEmptyView(emptyBinding.getRoot());
        } else {
            orderAdapter.setEmptyView(emptyBinding.getRoot());
        }

        // With offset 1, the index that onSelected reports is lowered by one to give dateIndex: an
        // index of 2 gives dateIndex 1. defaultDateText keeps the selected label's text.
        binding.mWheelView.setOffset(1);
        binding.mWheelView.setItems(wheelItems);
        binding.mWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                viewModel.defaultDateText = item;
                viewModel.dateIndex = index - 1;
            }
        });

        // refreshTrigger ends pull-to-refresh and re-arms load-more; loadMoreTrigger ends
        // load-more.
        viewModel.loadState.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.mRefreshLayout.finishRefresh();
                binding.mRefreshLayout.setNoMoreData(false);
            }
        });

        viewModel.loadState.loadMoreTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.mRefreshLayout.finishLoadMore();
            }
        });

        // Load-more is enabled from the stored "sp_login" flag now and on each loginChanged event,
        // and later from hasMore; the last call wins.
        viewModel.loginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
                binding.mRefreshLayout.setEnableLoadMore(isLogin);
            }
        });
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        binding.mRefreshLayout.setEnableLoadMore(isLogin);
        binding.mRefreshLayout.setNoMoreData(false);
        // Load-more runs reloadCommand, while pull-to-refresh runs refreshCommand, the same
        // command setUserVisibleHint uses.
        binding.mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.reloadCommand.execute();
            }
        });

        binding.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refreshCommand.execute();
            }
        });

        viewModel.hasMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.mRefreshLayout.setEnableLoadMore(viewModel.hasMore.get());
            }
        });

        // The notify is posted to the UI thread, so it runs there whichever thread sets
        // dataChanged. getActivity is null once the fragment is detached, and the adapter notified
        // is the one tradeMode created.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tradeMode) {
                                tradeAdapter.notifyDataSetChanged();
                            } else{
                                orderAdapter.notifyDataSetChanged();
                            }

                        }
                    });

                }
            }
        });

        // The value from loadFinished is passed to networkAvailable on statusViewModel, which the
        // empty view binds.
        viewModel.loadFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                statusViewModel.networkAvailable.set(result);
            }
        });

        // Each text value from toastText filters the active adapter: filterByKind in trade mode,
        // filter otherwise.
        viewModel.toastText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                if (tradeMode) {
                    tradeAdapter.filterByKind(msg);
                } else {
                    orderAdapter.filter(msg);
                }
            }
        });
    }
}
