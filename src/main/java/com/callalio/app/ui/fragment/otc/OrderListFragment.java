/*
 * Shows one pageable list of OTC orders for a single type code, inside a refresh layout with
 * pull-to-refresh and load-more. The type is set by newInstance, saved across recreation and
 * copied into the view model, which loads the orders into orderList. The adapter shares that list
 * and redraws when dataChanged fires. Each fragment builds an empty-state view with its own
 * LoginStatusViewModel and releases it in onDestroy. A date-range wheel offers four preset ranges,
 * and the pick is stored as a pending text and index in the view model.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.otc.OrderAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.LinearTextBinding;
import app.databinding.WheelRefreshBinding;
import app.otc.OtcOrderListViewModel;
import app.resource.LangManager;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

public class OrderListFragment extends BaseFragment<WheelRefreshBinding, OtcOrderListViewModel> {
    /**
     * Order type code. Types "10" and "20" get the pending filter and timeRangeFilter 0 in
     * initData; every other value gets timeRangeFilter 2.
     */
    public String type = "00";
    public String currency = "USDT";
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    private ArrayList<String> dateOptions = new ArrayList<>();
    private OrderAdapter adapter;

    /**
     * Sets the fields directly rather than through arguments. After the system recreates the
     * fragment, only type comes back, restored in onCreate; currency is not saved.
     */
    public static OrderListFragment newInstance(String type, String currency) {
        OrderListFragment fragment = new OrderListFragment();
        fragment.type = type;
        fragment.currency = currency;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // Restores the type written by onSaveInstanceState; on a fresh start the newInstance value
        // is kept.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null if initViewObservable never ran, hence the checks. Setting them to null
        // drops the fragment's references to the empty view and its view model.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    //刷新控制
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Orders are reloaded each time the page becomes visible in the pager; before creation viewModel
        // is null, so the reload is skipped.
        if (isVisibleToUser) {
            if (viewModel != null) {
                viewModel.reloadOrders();
            }
        }
    }

    /**
     * Needs viewModel to exist, so it is called from initData. It resets the selection to the
     * first range: that label goes into filterInputValue and inputText, and tempTimeRangeIndex
     * becomes 0.
     */
    private void initDateOptions() {
        dateOptions.clear();
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(LangManager.getString2(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateOptions.add(LangManager.getString2(R.string.Web_0422_B2));
        viewModel.filterInputValue.set(dateOptions.get(0));
        viewModel.inputText = dateOptions.get(0);
        viewModel.tempTimeRangeIndex=0;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return R.layout.fragment_order_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The repository is set up first and orderSource is set before loadOrders, which is the
        // last step here.
        viewModel.initRepository(getContext());
        viewModel.orderSource = type;
        initDateOptions();
        // Example: type "20" turns on filterPending with timeRangeFilter 0, while type "00" or
        // "30" leaves filterPending alone and uses timeRangeFilter 2.
        if (type.equals("10")||type.equals("20")) {
            viewModel.filterPending.set(true);
            viewModel.timeRangeFilter=0;
        }else {
            viewModel.timeRangeFilter=2;
        }
        viewModel.loadOrders(1);
    }

    @Override
    public void initViewObservable() {
        // The adapter is built on viewModel.orderList itself, so the view model changes that list
        // and fires dataChanged to make the adapter redraw.
        adapter = new OrderAdapter(viewModel.orderList,getActivity(),type);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Inflated with no parent; its root becomes the adapter's empty view, which shows when
        // orderList has no rows. Its view model comes from a ViewModelProvider scoped to this
        // fragment.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(OrderListFragment.this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(OrderListFragment.this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // These two callbacks end the header refresh and the footer load-more state once the view
        // model reports that a load is done.
        viewModel.refreshFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadMoreFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.showFilterDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshCommand.execute();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onItemClick(position);
            }
        });
        binding.wheelView.setOffset(1);
        binding.wheelView.setItems(dateOptions);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                viewModel.inputText = item;
                // Stores the label and the index minus one, so a reported index of 1 gives 0, the
                // value initDateOptions uses for the first range. timeRangeFilter itself is not
                // changed here.
                viewModel.tempTimeRangeIndex=index-1;
            }
        });
    }
}
