/*
 * Shows the user's orders in one RecyclerView and swaps between an open-orders adapter and a
 * history adapter when limitOrderSelected changes. The fragment has two layouts. With a market it
 * uses secondListView, the paging refreshLayout and auto-refresh tied to resume and pause. Without
 * one it uses listView and twinkleRefreshLayout. The view model does the loading and reports back
 * through observable flags, and the fragment reacts by stopping spinners, enabling or disabling
 * load-more and notifying the attached adapter. Login events from RxBus and network results both
 * feed one EmptyViewModel that is shared by the two empty views. hasMarket and market have to be
 * set, by newInstance or by the restore in onCreate, before initViewModel reads them.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.app.http.api.token.TokenData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.SubmitAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.transaction.SubmitViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.databinding.RefreshListBinding7;
import app.databinding.PanelBinding;

/**
 * 委托fragment
 */
public class SubmitFragment extends BaseFragment<RefreshListBinding7, SubmitViewModel> {

    /**
     * RxBus subscription for TokenData events. It is registered with RxSubscriptions in
     * onViewCreated and removed there before each new subscription, and again in onDestroy.
     */
    private Disposable subscription;
    /**
     * Chooses the list view, the refresh layout, the paging wiring and whether auto-refresh runs.
     * It is set in newInstance and read back from the saved bundle in onCreate.
     */
    public boolean hasMarket = false;
    /**
     * Null when the fragment was made without a market. It is handed to viewModel.setup and saved
     * as a Serializable under "mark".
     */
    private MarketEntity market;
    /**
     * Wraps viewModel.openOrders. Item taps open the order, and child clicks cancel a limit order.
     */
    private SubmitAdapter openAdapter;
    /**
     * Wraps viewModel.historyOrders. Only its child clicks do anything, and they cancel a
     * stop-limit order.
     */
    private SubmitAdapter historyAdapter;
    /**
     * Set once in each initViewObservable call. Both adapters take turns on this one view.
     */
    private RecyclerView recyclerView;
    /**
     * Inflated with no parent and used as the open adapter's empty view. It is bound to the shared
     * emptyViewModel.
     */
    private PanelBinding openEmptyBinding;
    private PanelBinding historyEmptyBinding;
    private EmptyViewModel emptyViewModel;
    /**
     * Kept in a field so onDestroyView can detach it from limitOrderSelected.
     */
    private Observable.OnPropertyChangedCallback limitOrderCallback;

    /**
     * hasMarket follows whether entity is non-null: null gives hasMarket false and market null,
     * and anything else sets both. These are plain fields rather than arguments, so after
     * recreation they come back only through onSaveInstanceState and onCreate.
     */
    public static Fragment newInstance(MarketEntity entity) {
        SubmitFragment fragment = new SubmitFragment();
        if (entity == null) {
            fragment.hasMarket = false;
        } else {
            fragment.hasMarket = true;
            fragment.market = entity;
        }
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_submit;
    }

    @Override
    public int initVariableId() {
        // The empty-view bindings in initViewObservable use the same id 13 with setVariable.
        return 13;
    }

    @Override
    public SubmitViewModel initViewModel() {
        // The view model is scoped to this fragment, so it survives a configuration change.
        // hasMarket is pushed into its marginMode on every creation, and without a market the
        // "only current market" filter (currentPairOnly) is forced off.
        SubmitViewModel submitViewModel = ViewModelProviders.of(this).get(SubmitViewModel.class);
        submitViewModel.marginMode.set(hasMarket);
        if (!hasMarket) {
            submitViewModel.currentPairOnly.set(false);
        }

        return submitViewModel;
    }

    /**
     * Restores the fields written by onSaveInstanceState. It pushes them into the view model only
     * when viewModel is already set.
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        initParam();
        if (saveInstanceState != null) {
            hasMarket = saveInstanceState.getBoolean("type");
            market = (MarketEntity) saveInstanceState.getSerializable("mark");
            if (viewModel != null) {
                viewModel.marginMode.set(hasMarket);
                // currentMarket is filled only when it is still empty and the bundle really holds
                // a "mark" entry, so an existing market is not overwritten.
                if (viewModel.currentMarket == null && saveInstanceState.containsKey("mark")) {
                    viewModel.currentMarket = market;
                }
                // Falls back to true, meaning open orders, when the key is absent.
                viewModel.limitOrderSelected.set(saveInstanceState.getBoolean("value", true));
            }
        }
    }

    @Override
    public void initData() {
        // market is null here when the fragment has no market.
        viewModel.setup(getContext(), market);
    }

    /**
     * The fragment-scoped view model outlives the view. Removing the callback keeps it from
     * swapping adapters on a recycler view from a destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (limitOrderCallback != null) {
            viewModel.limitOrderSelected.removeOnPropertyChangedCallback(limitOrderCallback);
            limitOrderCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the login subscription so TokenData events stop reaching an emptyViewModel that is
        // about to be cleared.
        RxSubscriptions.remove(subscription);
        if (openEmptyBinding != null) {
            // Flushes pending binding work before the references to the empty views are released.
            openEmptyBinding.executePendingBindings();
            openEmptyBinding = null;
        }
        if (historyEmptyBinding != null) {
            historyEmptyBinding.executePendingBindings();
            historyEmptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewModel == null) {
            return;
        }
        // Auto-refresh stays allowed only while the fragment is visible. The guard covers calls
        // made before the view model exists.
        viewModel.autoRefreshEnabled = !hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the startAutoRefresh call in onResume, so auto-refresh only runs for the
        // market layout while the fragment is resumed.
        if (hasMarket) {
            viewModel.stopAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends a twinkle spinner that was still running when the fragment paused. The call happens
        // only when that layout is present.
        if (binding.twinkleRefreshLayout != null) {
            binding.twinkleRefreshLayout.finishRefreshing();
        }

        if (hasMarket) {
            viewModel.startAutoRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "type", "mark" and "value" must match the ones onCreate reads.
        outState.putBoolean("type", hasMarket);
        outState.putSerializable("mark", market);
        // viewModel must be set by this point, since it is read without a null check.
        outState.putBoolean("value", viewModel.limitOrderSelected.get());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //判断是否显示登录 文案
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // A logged-in flag selects the open-orders empty text, and a logged-out flag
                // selects the login-first text. The flag itself goes to showState as the second
                // argument. emptyViewModel has to be set by initViewObservable before an event
                // arrives.
                emptyViewModel.showState(AppUtils.getLocalizedString(data.loginFlag?"App_TradeOpenOrdersEmpty_NoData":"App_BalanceIndexNoLogin_LoginFirst"), data.loginFlag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // errors are ignored
            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void initViewObservable() {
        // The open-orders adapter is attached first. After that, only the limitOrderSelected
        // callback swaps adapters.
        openAdapter = new SubmitAdapter(getContext(), viewModel.openOrders, true);
        // The market layout uses secondListView, and the other layout uses listView.
        if (hasMarket) {
            recyclerView = binding.secondListView;
        } else {
            recyclerView = binding.listView;
        }
        recyclerView.setAdapter(openAdapter);
        historyAdapter = new SubmitAdapter(getContext(), viewModel.historyOrders, false);
        // Without a market, nested scrolling is turned off, so an enclosing container handles
        // scrolling.
        if (!hasMarket) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }
        openAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position is the row index in the open adapter and is passed as is to the view
                // model.
                viewModel.openEntrust(position);
            }
        });

        openAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.cancelLimitOrder(position);
            }
        });

        // History rows ignore item taps. Only their child views respond.
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });


        historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.cancelStopLimitOrder(position);
            }
        });

        // A switch between open and history orders restarts paging at page 1, reloads, and
        // attaches the matching adapter. The list is empty until the reload reports back through
        // ordersChangedFlag.
        limitOrderCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.pageNo = 1;
                viewModel.refreshOrders();
                recyclerView.setAdapter(viewModel.limitOrderSelected.get() ? openAdapter : historyAdapter);
            }
        };
        viewModel.limitOrderSelected.addOnPropertyChangedCallback(limitOrderCallback);
        // Both empty views are bound to one fragment-scoped EmptyViewModel, so showState and
        // networkAvailable changes appear in whichever list is empty.
        openEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_trade, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        openEmptyBinding.setVariable(13, emptyViewModel);
        // LinkMovementMethod makes link spans in the empty-view title clickable.
        openEmptyBinding.title.setMovementMethod(LinkMovementMethod.getInstance());
        openAdapter.setEmptyView(openEmptyBinding.getRoot());

        historyEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_trade, null, false);
        historyEmptyBinding.setVariable(13, emptyViewModel);
        historyEmptyBinding.title.setMovementMethod(LinkMovementMethod.getInstance());

        historyAdapter.setEmptyView(historyEmptyBinding.getRoot());
        // The market layout uses refreshLayout with paging. Refresh and load-more go through the
        // view model commands, and the flags below close the matching spinner.
        if (hasMarket) {
            viewModel.tabState.openOrdersFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    binding.refreshLayout.finishRefresh();
                    // Clearing the no-more-data state after a refresh lets paging start again from
                    // the first page.
                    binding.refreshLayout.setNoMoreData(false);
                }
            });
            viewModel.tabState.historyOrdersFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    binding.refreshLayout.finishLoadMore();

                }
            });
            viewModel.loginChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Load-more is allowed only while the stored "sp_login" flag is true.
                    boolean login = SpUtils.getDefault().getBoolean("sp_login");
                    binding.refreshLayout.setEnableLoadMore(login);
                }
            });
            // Sets the same login-based load-more state once at setup, before any loginChangedFlag
            // change.
            boolean login = SpUtils.getDefault().getBoolean("sp_login");
            binding.refreshLayout.setEnableLoadMore(login);
            binding.refreshLayout.setNoMoreData(false);
            binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    viewModel.loadMoreCommand.execute();
                }
            });
            viewModel.hasMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Both this callback and the login callback write the load-more setting, so
                    // the most recent change wins.
                    binding.refreshLayout.setEnableLoadMore(viewModel.hasMore.get());
                }
            });
            binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    viewModel.refreshCommand.execute();
                }
            });
        } else {
            // Without a market, twinkleRefreshLayout gets a header from AppUtils and a ball-pulse
            // footer. Its spinners are closed by the two flags below.
            binding.twinkleRefreshLayout.setHeaderView(AppUtils.createRefreshHeader(getActivity()));
            binding.twinkleRefreshLayout.setBottomView(new BallPulseView(getContext()));
            binding.twinkleRefreshLayout.setEnableLoadmore(true);
            binding.twinkleRefreshLayout.setEnableRefresh(true);
            viewModel.tabState.openOrdersFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    binding.twinkleRefreshLayout.finishRefreshing();
                }
            });
            viewModel.tabState.historyOrdersFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    binding.twinkleRefreshLayout.finishLoadmore();

                }
            });
            // Starts a refresh right away. The spinner stops when openOrdersFlag changes.
            binding.twinkleRefreshLayout.startRefresh();

        }
        viewModel.ordersChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Adapter notifications are posted to the UI thread. They are skipped when the
                // fragment has no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the adapter that is attached is notified. The other one
                            // refreshes when it is attached again by the limitOrderSelected callback.
                            if (viewModel.limitOrderSelected.get()) {
                                openAdapter.notifyDataSetChanged();
                            } else {
                                historyAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        // Passes the Boolean from each load to networkAvailable, which both empty views observe.
        // The null check covers events that arrive after onDestroy cleared emptyViewModel.
        viewModel.loadFinishedEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (emptyViewModel == null) {
                    return;
                }
                emptyViewModel.networkAvailable.set(aBoolean);
            }
        });
        viewModel.tabSelectedLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The tab string filters only the adapter that is currently selected.
                if (viewModel.limitOrderSelected.get()) {
                    openAdapter.filterOrders(s);
                } else {
                    historyAdapter.filterOrders(s);
                }
            }
        });


    }
}
