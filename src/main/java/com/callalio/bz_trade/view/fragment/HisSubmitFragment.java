/*
 * Lists order history for one market, or for all markets when no market is given. A wheel picks
 * the date range, and pull-to-refresh and load-more are enabled only while the stored login flag
 * is set. initData hands the market and auto-refresh flag to the view model, reloads, and fills
 * the date options. initViewObservable then builds the adapter, the empty view and wheel, and the
 * refresh layout, and binds view model callbacks once. List changes redraw the adapter and, when a
 * market was given, broadcast an OrderListChangedEvent. Login changes toggle refreshing, and token
 * events on the bus update the empty view's login state.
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
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.LinearTextBinding;
import app.databinding.WheelPickerBinding7;
import app.resource.LangManager;
import app.trade2.OrderHistoryViewModel;

import com.callalio.app.Utils.CommUtils;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import event.OrderListChangedEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class HisSubmitFragment extends BaseFragment<WheelPickerBinding7, OrderHistoryViewModel> {
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel statusViewModel;
    private Disposable disposable;
    private HisOrderAdapter orderAdapter;
    /**
     * The wheel is given this same list, so initDateOptions clears and refills it in place rather
     * than replacing it.
     */
    private ArrayList<String> dateOptions = new ArrayList<>();

    private MarketEntity market;
    /**
     * Stays true unless newInstance received a null market. It drives both viewModel.autoRefresh
     * and the OrderListChangedEvent broadcast.
     */
    private boolean typeFlag = true;
    private boolean callbacksBound;

    /**
     * A null market means no market filter; it also turns off auto refresh and the OrderListChangedEvent
     * broadcast.
     */
    public static HisSubmitFragment newInstance(MarketEntity market) {
        HisSubmitFragment fragment = new HisSubmitFragment();
        if (market == null) {
            fragment.typeFlag = false;
        }else {
            fragment.market = market;
        }
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_his_submit;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // These fields are set before reload, so the first load already uses the market filter and
        // the auto-refresh setting.
        viewModel.market = market;
        viewModel.autoRefresh = typeFlag;
        viewModel.initLabels(getContext());
        viewModel.reload();
        // Options are only filled in here, while the wheel gets the same list in initViewObservable; this works
        // only if initData runs before initViewObservable.
        initDateOptions();
    }

    private void initWheelView() {
        // The empty view is inflated without a parent and handed to the adapter. This requires
        // initRecyclerView to have created orderAdapter first.
        emptyBinding = (LinearTextBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        statusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        statusViewModel.bindFragment(this);
        // The empty view binds the login view model under the same variable id that initVariableId returns.
        emptyBinding.setVariable(BR.viewModel, statusViewModel);
        orderAdapter.setEmptyView(emptyBinding.getRoot());

        // With an offset of 1, the stored dateIndex is selectedIndex minus one. For example, a
        // selectedIndex of 2 is stored as dateIndex 1.
        binding.wheelView.setOffset(1);
        binding.wheelView.setItems(dateOptions);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.defaultDateRange = item;
                viewModel.dateIndex = selectedIndex - 1;
            }
        });
    }

    private void observeViewModel() {
        // The view model outlives the view; its callbacks read the current binding and adapter
        // fields, so they are bound once per fragment instance.
        if (callbacksBound) return;
        callbacksBound = true;
//        加载更多或刷新
        viewModel.pageFlags.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to refreshFlag ends the pull-to-refresh animation, whatever value it
                // now holds.
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.pageFlags.loadMoreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        viewModel.loginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The login state is read from the stored preference, not from the property that
                // changed. Refresh and load-more are both switched on or off together.
                boolean login = SpUtils.getDefault().getBoolean("sp_login");
                binding.refreshLayout.setEnableRefresh(login);
                binding.refreshLayout.setEnableLoadmore(login);
            }
        });
//        列表数据改变
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                orderAdapter.notifyDataSetChanged();
                // The broadcast happens only when a market was given. The no-market history list
                // only redraws.
                if (typeFlag) RxBus.getDefault().post(new OrderListChangedEvent(1));
            }
        });

        viewModel.loadSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A successful or failed load sets networkAvailable on the login view model that
                // backs the empty view.
                statusViewModel.networkAvailable.set(aBoolean);
            }
        });

        viewModel.messageEvent2.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Each string from messageEvent2 is passed to the adapter as a filter on the shown
                // orders.
                orderAdapter.filter(s);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter is built over viewModel.orders. The listChanged callback calls
        // notifyDataSetChanged to show changes to it.
        orderAdapter = new HisOrderAdapter(this, viewModel.orders);
        binding.recyclerView.setAdapter(orderAdapter);

        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter position is passed straight to the view model, which resolves the
                // order itself.
                viewModel.onOrderClick(position);
            }
        });
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void initRefreshLayout() {
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // This sets the initial enabled state. Later changes come from the loginChanged callback.
        boolean login = SpUtils.getDefault().getBoolean("sp_login");
        binding.refreshLayout.setEnableRefresh(login);
        binding.refreshLayout.setEnableLoadmore(login);
    }

    private void initDateOptions() {
        // Clearing first keeps repeated calls from duplicating entries. The list always ends with
        // three options: three days, one month, three months.
        dateOptions.clear();
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
    }

    @Override
    public void initViewObservable() {
        // Order matters here: the adapter must exist before initWheelView attaches the empty view
        // to it.
        initRecyclerView();
        initWheelView();
        initRefreshLayout();
        observeViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // Restored values override what initParam and newInstance set. The market is read only
        // when it was saved, because onSaveInstanceState skips a null market.
        if (savedInstanceState != null) {
            typeFlag = savedInstanceState.getBoolean("type");
            if (savedInstanceState.containsKey("mark")) {
                market = (MarketEntity) savedInstanceState.getSerializable("mark");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the token subscription opened in onViewCreated.
        RxSubscriptions.remove(disposable);
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (viewModel != null) {
            viewModel.onDestroy();
            // viewModel is nulled after its own onDestroy, so the null check in setUserVisibleHint
            // skips any later visibility hint.
            viewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("type", typeFlag);
        if (market != null)
            outState.putSerializable("mark", market);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any earlier subscription is removed before a new one is made. This keeps views that are
        // created again from stacking token listeners.
        RxSubscriptions.remove(disposable);
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // Each TokenData on the bus copies its loginFlag into the empty view's login
                // state.
                statusViewModel.loggedIn.set(data.loginFlag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel is null before the fragment is set up; the visibility hint can arrive earlier.
        if (isVisibleToUser && viewModel != null) {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                // Refresh is started only when logged in, which matches refresh being enabled only
                // in that state.
                binding.refreshLayout.startRefresh();
            }
        }
    }
}
