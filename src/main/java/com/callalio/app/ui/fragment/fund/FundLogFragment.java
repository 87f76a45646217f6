/*
 * Lists fund subscription records with a wheel picker filter; the view model holds the records,
 * filter state, paging flags and load result. initData prepares the view model from the arguments
 * and starts a refresh, and initViewObservable builds the adapter and empty view and connects
 * observables to refresh completion, list redraw, load-more, the empty view's network state and
 * the wheel's items.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.fund.SubscribeAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.fund.FundRecordViewModel;

import app.databinding.LinearTextBinding;
import app.databinding.WheelPickerBinding5;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundLogFragment extends BaseFragment<WheelPickerBinding5, FundRecordViewModel> {
    private SubscribeAdapter adapter;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_log;
    }

    @Override
    public void initData() {
        viewModel.initData(getArguments(), getContext());
        // Starts a refresh as soon as data is initialised, before initViewObservable wires the result callbacks.
        binding.refreshLayout.startRefresh();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The adapter gets viewModel.records and is redrawn only when dataChanged fires.
        adapter = new SubscribeAdapter(viewModel.records);
        binding.recyclerView.setAdapter(adapter);

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        // This empty view's networkAvailable is driven by loadResult below; loggedIn is left at
        // its default here.
        adapter.setEmptyView(emptyBinding.getRoot());

        binding.wheelView.setOffset(1);
        // A pick only stores the label and position in the view model; no reload is started from
        // here.
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String s) {
                viewModel.selectedFilter = s;
                viewModel.filterIndex = position;
            }
        });

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // Either state change ends the matching spinner, whatever the new value.
        viewModel.loadState.headerState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.loadState.footerState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                // Load-more stays on only while the view model reports more records.
                binding.refreshLayout.setEnableLoadmore(viewModel.hasMore);
            }
        });

        // Observed with this fragment as lifecycle owner, so updates stop after it is destroyed;
        // false marks the empty view as offline.
        viewModel.loadResult.observe(FundLogFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(success);
                }
            }
        });

        viewModel.tabToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The wheel is refilled from visibleFilters on each toggle; a negative
                // selectedIndex leaves the wheel's own default selection.
                binding.wheelView.setItems(viewModel.visibleFilters);
                if (viewModel.selectedIndex >= 0) {
                    binding.wheelView.setSeletion(viewModel.selectedIndex);
                }
            }
        });

    }
}
