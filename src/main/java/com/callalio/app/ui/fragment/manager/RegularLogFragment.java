/*
 * Lists subscription records with pull-to-refresh, paging and a wheel picker for the filter.
 * initData lets FundRecordViewModel read the arguments, flushes the bindings and starts a refresh.
 * initViewObservable sets up the adapter, the empty view and the wheel, then reacts to the view
 * model: loading flags close the spinners, recordsChanged redraws the list and turns load-more on
 * or off, loadFinished drives the empty view's network flag, and optionsChanged refills the wheel.
 * Picking a wheel item only stores the choice in the view model.
 */
package com.callalio.app.ui.fragment.manager;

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

import me.goldze.mvvmhabit.base.BaseFragment;

import app.viewmodel2.FundRecordViewModel;

import app.databinding.LinearTextBinding;
import app.databinding.WheelPickerBinding5;

/**
 * 认购记录
 */
public class RegularLogFragment extends BaseFragment<WheelPickerBinding5, FundRecordViewModel> {

    private SubscribeAdapter adapter;
    private LinearTextBinding emptyBinding;
    /**
     * Backs the empty view; its networkAvailable flag follows loadFinished.
     */
    private LoginStatusViewModel emptyViewModel;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular_log;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initViewState(getArguments(),getContext());
        binding.executePendingBindings(); // the pull's listener is set before the refresh starts
        binding.refreshLayout.startRefresh();
    }

    @Override
    public void initViewObservable() {
        // The adapter is given viewModel.records, and changes to that list are shown through
        // notifyDataSetChanged when recordsChanged fires.
        adapter = new SubscribeAdapter(viewModel.records);
        binding.recyclerView.setAdapter(adapter);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        binding.wheelView.setOffset(1);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only the item text and its index are stored; no reload starts from here.
                viewModel.currentFilterValue = item;
                viewModel.selectedFilterType = selectedIndex;
            }
        });

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // 控制刷新状态
        viewModel.loadingState.recordsLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadingState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // 更新列表
        viewModel.recordsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                // Load-more stays enabled only while hasMoreRecords is true, as read at the moment
                // the records change.
                binding.refreshLayout.setEnableLoadmore(viewModel.hasMoreRecords);
            }
        });

        // The LiveData observer is tied to this fragment's lifecycle, so it gets updates only
        // while the fragment is started and is removed on destroy.
        viewModel.loadFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });

        // 过滤器选项
        viewModel.optionsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.wheelView.setItems(viewModel.activeFilterOptions);
                // A negative selectedIndex leaves the selection to setItems; otherwise the stored
                // index is applied after the items are replaced.
                if (viewModel.selectedIndex >= 0) {
                    binding.wheelView.setSeletion(viewModel.selectedIndex);
                }
            }
        });

    }
}
