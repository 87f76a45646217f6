package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.fund.SubscribeAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.fund.FundRecordViewModel;

import app.databinding.LinearTextBinding;
import app.databinding.WheelPickerBinding5;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Subscription record list with a wheel picker that filters the records, refresh and load-more,
 * and a login-aware empty view.
 */
public class FundLogFragment extends BaseFragment<WheelPickerBinding5, FundRecordViewModel> {
    private SubscribeAdapter adapter;
    private LoginStatusViewModel viewModel;
    private LinearTextBinding emptyBinding;

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_log;
    }

    @Override
    public void q0() {
        f0.initData(getArguments(), getContext());
        // Starts a refresh as soon as data is initialised, before u0 wires the result callbacks.
        e0.refreshLayout.E();
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        adapter = new SubscribeAdapter(f0.records);
        e0.recyclerView.setAdapter(adapter);

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        viewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        viewModel.bindFragment(this);
        emptyBinding.setVariable(15, viewModel);
        adapter.setEmptyView(emptyBinding.a());

        // The wheel is given an offset of 1.
        e0.wheelView.setOffset(1);
        e0.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String s) {
                f0.selectedFilter = s;
                f0.filterIndex = position;
            }
        });

        e0.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        e0.refreshLayout.setBottomView(new BallPulseView(getContext()));
        e0.refreshLayout.setEnableLoadmore(true);
        e0.refreshLayout.setEnableRefresh(true);

        f0.loadState.finishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                e0.refreshLayout.C();
            }
        });

        f0.loadState.finishLoadMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                e0.refreshLayout.B();
            }
        });

        f0.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                // Load-more stays on only while the view model reports more pages.
                e0.refreshLayout.setEnableLoadmore(f0.hasMore);
            }
        });

        f0.loadResult.observe(FundLogFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (viewModel != null) {
                    // The empty view's network state follows the last load result, and the null
                    // check covers results that come before the model is created.
                    viewModel.networkAvailable.set(success);
                }
            }
        });

        f0.tabToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The wheel gets the current filter list again, and the stored selection is
                // restored only if it is 0 or more.
                e0.wheelView.setItems(f0.visibleFilters);
                if (f0.selectedIndex >= 0) {
                    e0.wheelView.setSeletion(f0.selectedIndex);
                }
            }
        });

    }
}
