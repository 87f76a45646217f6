/*
 * Shows one page of fund products, either the regular list or the special list chosen by listType,
 * inside a pull-to-refresh layout that also pages. The settings currency, filterValue and listType
 * are held in fields, saved and restored through the instance state, and copied into
 * FundListViewModel both in initData and again in onLazyLoad. The view model reports back through
 * observables: refresh and load-more flags close the layout's spinners, dataChanged redraws the
 * whole list, and isSubscribed redraws only the row at selectedPosition. Row taps and child-view
 * taps are forwarded to two separate view-model methods.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.manager.RegularListAdapter;
import com.callalio.app.ui.adapter.manager.SpecialListAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import app.viewmodel2.FundListViewModel;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshRecyclerBinding6;
import app.databinding.ListFooterBinding;

import event.TabSwitchEvent;

import me.goldze.mvvmhabit.bus.RxBus;

public class RegularListFragment extends LazyFragment<RefreshRecyclerBinding6, FundListViewModel> {

    public String currency = "USDT";
    public String filterValue = "0";
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    private BaseQuickAdapter adapter;
    /**
     * 1 selects RegularListAdapter over regularItems; any other value selects SpecialListAdapter
     * over productItems.
     */
    private int listType = 1;

    /**
     * Fields are set directly rather than through arguments, so currency, filterValue and listType
     * survive recreation through onSaveInstanceState.
     */
    public static RegularListFragment newInstance(String type, String filterValue, int listType) {
        RegularListFragment fragment = new RegularListFragment();
        fragment.currency = type;
        fragment.filterValue = filterValue;
        fragment.listType = listType;
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        // The settings are copied again just before the refresh starts, so the refresh uses the
        // fragment's current values.
        viewModel.coinFilter = filterValue;
        viewModel.listType = listType;
        viewModel.currencyCode = currency;
        // Only starts the layout's refresh; its spinner closes when the view model changes
        // isRefreshing.
        binding.refreshLayout.startRefresh();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        if (savedInstanceState != null) {
            // getString without a default returns null for a missing key, so unlike the other two
            // settings, currency is not kept when "type" is absent.
            currency = savedInstanceState.getString("type");
            filterValue = savedInstanceState.getString("filterValue", filterValue);
            listType = savedInstanceState.getInt("listType", listType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            // The empty-view model was bound to this fragment in initViewObservable, so it is told
            // to release itself and then dropped.
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("type", currency);
        outState.putString("filterValue", filterValue);
        outState.putInt("listType", listType);
    }

    @Override
    public void initData() {
        viewModel.currencyCode = currency;
        viewModel.coinFilter = filterValue;
        viewModel.listType = listType;
        // Only here does the view model receive a Context for its dialogs.
        viewModel.initDialogs(getContext());
    }

    @Override
    public void initViewObservable() {
        if (listType == 1) {
            adapter = new RegularListAdapter(viewModel.regularItems);
        } else {
            adapter = new SpecialListAdapter(getContext(), viewModel.productItems);
        }
        binding.recyclerView.setAdapter(adapter);
        // Lets a header view show together with the empty view when the list has no items.
        adapter.setHeaderWithEmptyEnable(true);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        ListFooterBinding emptyArrowBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_arrow, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_0925_B27));
        // A tap on the empty view's titleText is tracked and posts TabSwitchEvent(0, 2) on the
        // RxBus.
        emptyViewModel.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                RxBus.getDefault().post(new TabSwitchEvent(0, 2));
            }
        }, emptyArrowBinding.titleText);
        emptyArrowBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyArrowBinding.getRoot());

        View footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_fund_balance_1, null);
        ((TextView) footView.findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.App_0716_B46));
        ((TextView) footView.findViewById(R.id.tv_info)).setCompoundDrawables(null, null, null, null);
        adapter.addFooterView(footView);

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // Both callbacks ignore the new value, so any change to either flag closes the matching
        // spinner.
        viewModel.isRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.isLoadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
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

        // A tap anywhere on a row goes to onDetailClick, while taps on child views that the
        // adapter registers go to onItemClick below.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onDetailClick(getContext(), position);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onItemClick(getContext(), position);
            }
        });

        viewModel.isSubscribed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the row at selectedPosition is rebound, so the view model must set
                // selectedPosition before it changes isSubscribed.
                adapter.notifyItemChanged(viewModel.selectedPosition);
            }
        });

    }
}
