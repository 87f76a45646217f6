/*
 * Shows a paged history list that is either a distribution list or a mining list, filtered by year
 * and month. initData reads the mode and an optional starting filter from the arguments.
 * initViewObservable sets up pull-to-refresh and load-more, picks the adapter for the mode,
 * attaches an empty view backed by a separate LoginStatusViewModel, and starts the first refresh.
 * Tapping the title takes the month from the date picker, updates the filter and label, hides the
 * menu and refreshes again.
 */
package com.callalio.app.ui.fragment.bonus;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.DatePickerListBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.ui.adapter.DftAdapter;
import com.callalio.app.ui.adapter.MiniAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import util.StringUtils;

import app.asset.MiningHistoryViewModel;

public class DftHisFragment extends BaseFragment<DatePickerListBinding, MiningHistoryViewModel> {

    private LoginStatusViewModel statusViewModel;
    private ViewDataBinding emptyBinding;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) emptyBinding.unbind();
        if (statusViewModel != null) {
            statusViewModel.onDestroy();
            statusViewModel = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dft_his;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Arguments are required here. bundle_flag set to true selects the distribution list and
        // hint, and false selects the mining ones.
        viewModel.isFbMode = arguments.getBoolean("bundle_flag");
        viewModel.hint.set(LangManager.getString2(viewModel.isFbMode ? R.string.his_distribution : R.string.his_mining));
        String string = arguments.getString("bundle_value");
        // Only a value longer than 7 characters sets the filter, and only its first 7 characters
        // are kept, so a 10-character value yields its 7-character prefix. Shorter or empty values
        // leave currencyFilter as it was.
        if (!StringUtils.isEmpty(string) && string.length() > 7) {
            viewModel.currencyFilter = string.substring(0, 7);
        }
        viewModel.content.set(DateUtils.formatCurrentYearLocalized());
    }

    private BaseQuickAdapter adapter;

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // The adapter follows isFbMode, so it wraps fbList in distribution mode and miniList
        // otherwise. listChanged below redraws whichever one was chosen.
        adapter = viewModel.isFbMode ? new DftAdapter(viewModel.fbList) : new MiniAdapter(viewModel.miniList);
        binding.recyclerView.setAdapter(adapter);
        // The empty view is inflated with no parent and then handed to the adapter. Its binding is
        // unbound in onDestroy.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // The status view model is scoped to this fragment and bound to it before it becomes the
        // empty view's variable.
        statusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        statusViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, statusViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        // When the view model's refreshing or loadingMore state changes, the matching spinner on
        // the refresh layout is closed.
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // Shows the refresh header and begins a refresh, just as a pull by the user would.
        binding.refreshLayout.startRefresh();
        // Looks up the platform's internal id for the day column of the date picker. A result of 0
        // means it was not found, and then the day column stays visible. Hiding it leaves only the
        // year and month to pick.
        int resourceId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (resourceId != 0) {
            View dayPicker = binding.datePicker.findViewById(resourceId);
            if (dayPicker != null) {
                dayPicker.setVisibility(View.GONE);
            }
        }
        binding.titleText.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            //选择对应的字段
            int year = binding.datePicker.getYear();
            // DatePicker months count from 0, so 1 is added: index 0 becomes month 1.
            int month = binding.datePicker.getMonth() + 1;
            viewModel.currencyFilter = year + "-" + DigitalAmountFormatter.padTwoDigits(month);
            viewModel.content.set(DateUtils.formatYearMonthLocalized(viewModel.currencyFilter));
            viewModel.menuVisible.set(false);
            binding.refreshLayout.startRefresh();
        });
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
