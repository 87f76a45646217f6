/*
 * Lists the user's historical orders with pull-to-refresh, load-more, a date-range wheel, and an
 * empty view that reflects login and network state. The market survives recreation through the
 * saved-state key mark and is handed to the view model in initData. initData also sets the
 * filters, starts the first refresh and fills the four wheel options. initViewObservable wires the
 * adapter, empty view and wheel to the view model and maps its triggers onto the refresh layout. A
 * RxBus subscription made in onViewCreated pushes login state from TokenData events into the empty
 * view's model.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.LinearTextBinding;
import app.databinding.WheelPickerBinding8;
import app.market.OrderHistoryViewModel;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.HisOrderAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.storage.SpUtils;

import event.OrderListChangedEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class HisTradeFragment extends BaseFragment<WheelPickerBinding8, OrderHistoryViewModel> {
    private HisOrderAdapter hisOrderAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * This is the subscription to TokenData events; onViewCreated replaces it, and onDestroy
     * removes it from RxSubscriptions.
     */
    private Disposable tokenDisposable;
    private MarketEntity marketEntity;
    /**
     * These are the wheel labels filled in initData, and their order fixes the index stored as
     * selectedDateIndex.
     */
    private ArrayList<String> dateOptions = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved market is read only when the bundle has the mark key; otherwise marketEntity
        // keeps its current value.
        initParam();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("mark")) {
                marketEntity = (MarketEntity) savedInstanceState.getSerializable("mark");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the TokenData subscription and releases the empty view's binding and view model.
        // Pending bindings are flushed before the binding reference is cleared.
        RxSubscriptions.remove(tokenDisposable);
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The market is saved only when it is non-null, which matches the containsKey check in
        // onCreate.
        if (marketEntity != null) {
            outState.putSerializable("mark", marketEntity);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any earlier subscription is removed first, so a recreated view does not leave two
        // subscribers on TokenData.
        RxSubscriptions.remove(tokenDisposable);
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData commonData) {
                // emptyViewModel is created in initViewObservable; a token event arriving before that would throw
                // a NullPointerException.
                emptyViewModel.loggedIn.set(commonData.loginFlag);
            }
        }, new Consumer<Throwable>() {
            // This consumer drops errors. Supplying it keeps RxJava from sending them to its
            // global error handler, but the stream still ends after an error.
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_his_trade;
    }

    @Override
    public void initData() {
        // The market and filters are set before refresh starts the first load.
        viewModel.market = marketEntity;
        viewModel.initFilters(getContext());
        viewModel.refresh();
        // The wheel options are appended after refresh is called; initViewObservable reads this
        // list when it sets the wheel items.
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateOptions.add(LangManager.getString2(R.string.Web_0422_B2));

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel is null before the fragment is set up; refresh is started only once it exists and the
        // user is logged in.
        if (isVisibleToUser && viewModel != null && SpUtils.getDefault().getBoolean("sp_login")) {
            binding.refreshLayout.startRefresh();
        }
    }

    @Override
    public void initViewObservable() {
        // The adapter shares viewModel.orders, so the view model changes the list in place and the
        // screen is redrawn through notifyDataSetChanged when emptyChanged fires.
        hisOrderAdapter = new HisOrderAdapter(this, viewModel.orders);
        binding.rvList.setAdapter(hisOrderAdapter);
        hisOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The clicked adapter position is passed straight to the view model as the order
                // index.
                viewModel.openOrderDetail(i);
            }
        });
        binding.rvList.setHasFixedSize(true);
        // Nested scrolling is turned off so the list's scrolling is not passed on to a scrolling
        // parent.
        binding.rvList.setNestedScrollingEnabled(false);
        // The empty view is inflated without a parent and handed to the adapter. Its
        // LoginStatusViewModel comes from this fragment's ViewModelProvider and later receives
        // login and network state.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        // 15 is the binding variable id used for the view model, the same value initVariableId returns.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        hisOrderAdapter.setEmptyView(emptyBinding.getRoot());

        binding.wvPicker.setOffset(1);
        binding.wvPicker.setItems(dateOptions);
        binding.wvPicker.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.defaultDate = item;
                // The stored index is one less than the wheel reports, alongside the offset of 1;
                // for example, a reported 2 is saved as 1.
                viewModel.selectedDateIndex = selectedIndex - 1;
            }
        });
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));

        // These two triggers only stop the header and footer animations; the list itself is
        // redrawn through emptyChanged.
        viewModel.loadTriggers.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.loadTriggers.loadMoreTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        viewModel.loginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Refresh and load-more are enabled only while sp_login is true. The flag is read
                // once at setup below and again on each loginChanged.
                boolean login = SpUtils.getDefault().getBoolean("sp_login");
                binding.refreshLayout.setEnableRefresh(login);
                binding.refreshLayout.setEnableLoadmore(login);
            }
        });
        boolean login = SpUtils.getDefault().getBoolean("sp_login");
        binding.refreshLayout.setEnableRefresh(login);
        binding.refreshLayout.setEnableLoadmore(login);


        viewModel.emptyChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                hisOrderAdapter.notifyDataSetChanged();
                // Other screens learn that the list changed through an OrderListChangedEvent
                // carrying the value 1.
                RxBus.getDefault().post(new OrderListChangedEvent(1));
            }
        });

        // LiveData delivers to this fragment only while it is at least started, and the load
        // result sets networkAvailable on the empty view's model.
        viewModel.finishLoadLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                emptyViewModel.networkAvailable.set(isFinish);
            }
        });
        viewModel.toastLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                com.callalio.app.Utils.ToastUtils.showInfo(message);
            }
        });
    }
}
