/*
 * Shows a paged list of past orders or, in trade-history mode, past trades for a market, with a
 * date wheel and an empty-state panel. A factory sets the mode and market before the fragment is
 * attached. initData copies them into TradeHisSubmitViewModel and starts loading.
 * initViewObservable builds one of two adapters over the view model's shared orders list and wires
 * view-model observables to the refresh layout, the adapter and the empty panel. Login state comes
 * both from TokenData bus events and from the stored "sp_login" flag.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.token.TokenData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.HisOrderAdapter;
import com.callalio.app.ui.adapter.trade.HisTradeAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.transaction.TradeHisSubmitViewModel;
import com.callalio.app.ui.widget.WheelView;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import t3.FragmentTradeHisSubmitBinding;
import app.databinding.PanelBinding;

public class TradeHisSubmitFragment extends BaseFragment<FragmentTradeHisSubmitBinding, TradeHisSubmitViewModel> {
    private MarketEntity market;
    /**
     * Cleared only by newInstance when it gets a null market; initData copies it into the view
     * model's allPairs flag.
     */
    private boolean marketEnabled = true;
    /**
     * Selects the mode: true builds HisTradeAdapter and sets the view model's spotOnly, false
     * builds HisOrderAdapter; only newTradeInstance sets it.
     */
    private boolean isTradeHistory = false;

    /**
     * Empty-state panel built in initViewObservable and released in onDestroy; its view model is
     * also written by the TokenData consumer.
     */
    private PanelBinding emptyBinding;
    private EmptyViewModel emptyViewModel;
    private HisOrderAdapter orderAdapter;
    private HisTradeAdapter tradeAdapter;
    /**
     * Labels for the date wheel, filled in initData and handed to the wheel in initViewObservable.
     */
    private ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * TokenData subscription, registered with RxSubscriptions in onViewCreated and removed in
     * onDestroy.
     */
    private Disposable tokenDisposable;

    public static TradeHisSubmitFragment newInstance(MarketEntity marketEntity) {
        TradeHisSubmitFragment fragment = new TradeHisSubmitFragment();
        // A null market leaves market unset and turns marketEnabled off, so initData later sets
        // allPairs and hideCancelled to false.
        if (marketEntity == null) {
            fragment.marketEnabled = false;
        } else {
            fragment.market = marketEntity;
        }
        return fragment;
    }

    public static TradeHisSubmitFragment newTradeInstance(MarketEntity marketEntity,boolean is) {
        // Never touches marketEnabled, so allPairs stays true even when marketEntity is null.
        TradeHisSubmitFragment fragment = new TradeHisSubmitFragment();
        fragment.market = marketEntity;
        fragment.isTradeHistory = is;
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_his_submit;
    }

    // Binding variable id of the view model
    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void initData() {
        // Market and mode are copied into the view model before initTabs and reloadOrders are
        // called.
        viewModel.market = market;
        // Assigns allPairs and tests the assigned value: after newInstance(null), marketEnabled is
        // false, so allPairs becomes false and hideCancelled is forced to false; otherwise
        // hideCancelled keeps its current value.
        if (!(viewModel.allPairs = marketEnabled)) {
            viewModel.hideCancelled.set(false);
        }
        viewModel.spotOnly = isTradeHistory;
        viewModel.initTabs(getContext());
        viewModel.reloadOrders();

        // Cleared first so a repeated initData does not append a second set of four labels.
        dateOptions.clear();
        dateOptions.add(AppUtils.getString("App_TradeOrderHistoryDateSelect_ThreeDay"));
        dateOptions.add(AppUtils.getString("App_TradeOrderHistoryDateSelect_OneMonth"));
        dateOptions.add(AppUtils.getString("App_TradeOrderHistoryDateSelect_ThreeMonth"));
        dateOptions.add(AppUtils.getString("Web_0422_B2"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops TokenData events from reaching emptyViewModel once the fragment is torn down.
        RxSubscriptions.remove(tokenDisposable);
        // Pending bindings on the empty panel are flushed before it is dropped, and its view model
        // is told to clean up before being released.
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The consumer writes to emptyViewModel, so it relies on initViewObservable having
        // assigned it. The second consumer handles stream errors by doing nothing, which keeps
        // them away from RxJava's global error handler.
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        emptyViewModel.loggedIn.set(tokenData.loginFlag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public void initViewObservable() {
        // Only the adapter for the current mode is created, and the other field stays null, so
        // every later branch on isTradeHistory must make the same choice. Both adapters wrap
        // viewModel.orders, so list changes only need a notify.
        if (isTradeHistory) {
            tradeAdapter = new HisTradeAdapter(this, viewModel.orders);
            binding.recyclerView.setAdapter(tradeAdapter);
            tradeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    viewModel.openEntrust(position);
                }
            });
        } else {
            orderAdapter = new HisOrderAdapter(this, viewModel.orders);
            binding.recyclerView.setAdapter(orderAdapter);
            orderAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    viewModel.openEntrust(position);
                }
            });
        }

        // Inflated without a parent because the adapter attaches its root as the empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_trade, null, false);
        // ViewModelProviders scopes it to this fragment, so repeated lookups during the fragment's
        // lifetime return the same instance.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        // 13 is the binding variable id of the empty view model
        emptyBinding.setVariable(13, emptyViewModel);

        if (isTradeHistory) {
            tradeAdapter.setEmptyView(emptyBinding.getRoot());
        } else {
            orderAdapter.setEmptyView(emptyBinding.getRoot());
        }

        // The wheel index is reduced by one before it is stored, so index 1 gives dateIndex 0 and
        // index 4 gives dateIndex 3.
        binding.wheelView.setOffset(1);
        binding.wheelView.setItems(dateOptions);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String text) {
                viewModel.searchText = text;
                viewModel.dateIndex = index - 1;
            }
        });
        // Each time the first-page flag changes, m() is called on the refresh layout and C(false)
        // is applied again, matching the initial setup below.
        viewModel.flags.firstPageLoaded.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                binding.refreshLayout.m();
                binding.refreshLayout.C(false);
            }
        });

        // A change to the more-pages flag only calls j() on the refresh layout.
        viewModel.flags.morePagesLoaded.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                binding.refreshLayout.j();
            }
        });

        // Re-reads the stored login flag instead of a view-model value and passes it to the same B
        // call that canLoadMore drives, so whichever callback fires last sets the value.
        viewModel.loginChanged.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                boolean login = SpUtils.getDefault().getBoolean("sp_login");
                binding.refreshLayout.B(login);
            }
        });
        // Seeds B with the stored login flag before any callback has fired.
        boolean login = SpUtils.getDefault().getBoolean("sp_login");
        binding.refreshLayout.B(login);
        binding.refreshLayout.C(false);
        // Pull-to-refresh runs reloadCommand, while load-more runs resetCommand, the same command
        // used when the fragment becomes visible.
        binding.refreshLayout.G(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.reloadCommand.execute();
            }
        });
        binding.refreshLayout.H(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.resetCommand.execute();
            }
        });
        viewModel.canLoadMore.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                binding.refreshLayout.B(viewModel.canLoadMore.get());
            }
        });
        // The callback may fire off the main thread, so the adapter refresh is posted to the UI
        // thread; with no attached activity, nothing is posted.
        viewModel.hasData.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isTradeHistory) {
                                tradeAdapter.notifyDataSetChanged();
                            } else {
                                orderAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        // Observed against this fragment's lifecycle; each loadFinished value becomes the empty
        // panel's networkAvailable flag.
        viewModel.loadFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                emptyViewModel.networkAvailable.set(b);
            }
        });
        // The selected string goes to whichever adapter exists: filterByKind for trades,
        // applyFilter for orders.
        viewModel.dateSelected.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (isTradeHistory) {
                    tradeAdapter.filterByKind(s);
                } else {
                    orderAdapter.applyFilter(s);
                }
            }
        });
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view model exists, for example when a pager sets the hint before the
        // view is created, hence the null checks.
        if (viewModel != null) {
            viewModel.loadedOnce = isVisibleToUser;
        }
        // loadedOnce mirrors visibility; becoming visible while the stored login flag is true runs
        // resetCommand again.
        if (isVisibleToUser && viewModel != null && SpUtils.getDefault().getBoolean("sp_login")) {
            viewModel.resetCommand.execute();
        }
    }
}
