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
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.HisOrderAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.view.adapter.HisTradeAdapter;

import functions.Consumer;

import app.resource.LangManager;

import refresh.RefreshableLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.trade2.OrderHistoryViewModel2;

import listener.LoadMoreListener;
import listener.RefreshListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import bus.RxBus;
import bus.RxSubscriptions;

import prefs.SpUtils;

import app.databinding.PanelBinding;
import app.databinding.WheelPageBinding;

/**
 * History of orders or trades over a date range chosen on a wheel. tradeMode picks HisTradeAdapter
 * over HisOrderAdapter and is passed on as onlyCompleted.
 */
public class TradeHisSubmitFragment extends BaseFragment<WheelPageBinding, OrderHistoryViewModel2> {
    private HisTradeAdapter tradeAdapter;
    private Disposable disposable;
    private ArrayList<String> wheelItems = new ArrayList<>();
    private HisOrderAdapter orderAdapter;
    private PanelBinding emptyBinding;
    private LoginStatusViewModel viewModel;
    private MarketEntity marketEntity;
    /**
     * False only when newInstance gets a null market. q0 then unlinks the market and clears
     * marketOnly.
     */
    private boolean showDefault = true;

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
     * Unlike newInstance, showDefault stays true here even when the market is null.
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
            emptyBinding.Q();
            emptyBinding = null;
        }

        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                viewModel.loginEnabled.set(tokenData.loginFlag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public int p0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_trade_his_submit;

    }

    @Override
    public void q0() {
        // These fields must be set before initOptions and L0 run. wheelItems is filled here,
        // before u0 hands it to the wheel.
        f0.market = marketEntity;
        f0.marketLinked = showDefault;
        if (!showDefault) {
            f0.marketOnly.set(false);
        }
        f0.onlyCompleted = tradeMode;
        f0.initOptions(getContext());
        f0.L0();
        // Cleared first so that a repeated q0 does not add the entries twice.
        wheelItems.clear();
        wheelItems.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        wheelItems.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        wheelItems.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        wheelItems.add(LangManager.getString2(R.string.Web_0422_B2));
    }

    @Override
    public int s0() {
        return 15;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (f0 != null) {
            f0.initialized = isVisibleToUser;
        }
        if(isVisibleToUser && f0!=null){
            if(SpUtils.getInstance().getBoolean("sp_login"))
                f0.refreshCommand.b();
        }
    }


    @Override
    public void u0() {
        if (tradeMode) {
            tradeAdapter = new HisTradeAdapter(this, f0.orders);
            e0.mRecyclerView.setAdapter(tradeAdapter);

            tradeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    f0.openOrderDetail(position);
                }
            });
        }else {
            orderAdapter = new HisOrderAdapter(this, f0.orders);
            e0.mRecyclerView.setAdapter(orderAdapter);


            orderAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    f0.openOrderDetail(position);
                }
            });

        }
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_trade, null, false);
        viewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        viewModel.bindFragment(this);
        emptyBinding.setVariable(15, viewModel);

        if (tradeMode) {
            tradeAdapter.setEmptyView(emptyBinding.a());
        } else {
            orderAdapter.setEmptyView(emptyBinding.a());
        }

        // With an offset of 1 the wheel reports indexes starting at 1. Subtracting 1 in onSelected
        // gives dateIndex 0 for the first entry, up to 3 for the fourth.
        e0.mWheelView.setOffset(1);
        e0.mWheelView.setItems(wheelItems);
        e0.mWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                f0.defaultDateText = item;
                f0.dateIndex = index - 1;
            }
        });

        f0.loadState.refreshDone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                e0.mRefreshLayout.m();
                e0.mRefreshLayout.C(false);
            }
        });

        f0.loadState.loadMoreDone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                e0.mRefreshLayout.j();
            }
        });

        f0.loginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                boolean isLogin = SpUtils.getInstance().getBoolean("sp_login");
                e0.mRefreshLayout.B(isLogin);
            }
        });
        boolean isLogin = SpUtils.getInstance().getBoolean("sp_login");
        e0.mRefreshLayout.B(isLogin);
        // After a refresh the layout is set back to not-finished, so loading more can resume.
        e0.mRefreshLayout.C(false);
        e0.mRefreshLayout.G(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshableLayout refreshLayout) {
                // Load-more goes through reloadCommand, while a pull-to-refresh goes through
                // refreshCommand.
                f0.reloadCommand.b();
            }
        });

        e0.mRefreshLayout.H(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshableLayout refreshLayout) {
                f0.refreshCommand.b();
            }
        });

        f0.hasMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                e0.mRefreshLayout.B(f0.hasMore.get());
            }
        });

        f0.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Posts the notify to the UI thread, and skips it when there is no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // tradeMode decides which of the two adapters was created, so only
                            // that one is touched.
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

        f0.loadFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                // Unlike SubmitFragment, this does not check viewModel for null.
                viewModel.networkAvailable.set(result);
            }
        });

        f0.toastText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                if (tradeMode) {
                    tradeAdapter.updateText(msg);
                } else {
                    orderAdapter.updateText(msg);
                }
            }
        });
    }
}
