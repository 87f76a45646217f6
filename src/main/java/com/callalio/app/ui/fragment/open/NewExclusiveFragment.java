/*
 * Shows a refreshable list backed by viewModel.profitList and sends user actions back to
 * OpenProfitViewModel. initData asks the view model to load. initViewObservable wires the adapter,
 * an empty view, a footer link and the pull-to-refresh layout. The view model reports back only
 * through three observable fields: refreshing and loadingMore stop the matching animation, and
 * dataChanged makes the adapter rebind the shared profitList. Taps on rows and on row children go
 * to the view model by position.
 */
package com.callalio.app.ui.fragment.open;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ListFooterBinding;
import app.databinding.RefreshListBinding15;
import app.tortevo.OpenProfitViewModel;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.open.OpenListAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NewExclusiveFragment extends BaseFragment<RefreshListBinding15, OpenProfitViewModel> {

    /**
     * Created in initViewObservable over the view model's profitList, so the adapter and the view
     * model share one backing list.
     */
    private OpenListAdapter adapter;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_new_exclusive;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless Build.MANUFACTURER equals the literal below, ignoring case, the spacer view takes
        // the status bar's height and the status bar color is set with 0 as the color argument.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.viewLine1.getLayoutParams();
            linearParams.height = CommUtils.getStatusBarHeight();
            binding.viewLine1.setLayoutParams(linearParams);
            StatusBarUtils.setStatusBarColor(getActivity(), 0, null);
        }
        adapter = new OpenListAdapter(viewModel.profitList);
        binding.rvList.setAdapter(adapter);
        // Header and footer stay shown while the list is empty, so the footer link below can still
        // be tapped when there are no rows.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setFooterWithEmptyEnable(true);
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setNestedScrollingEnabled(false);

        // The empty view binds to a LoginStatusViewModel scoped to this fragment; the click
        // handler it gets for titleText does nothing.
        ListFooterBinding emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_arrow, null, false);
        LoginStatusViewModel loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);

        loginStatusViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        loginStatusViewModel.setOnClick(v -> {
        }, emptyBinding.titleText);
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);

        adapter.setEmptyView(emptyBinding.getRoot());

        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_open_fund, null);
        ((TextView) view.findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.Web_1228_C11));
        ((TextView) view.findViewById(R.id.tv_info)).setCompoundDrawables(null, null, null, null);
        // Tapping the footer passes the canonical class name of OpenRegularMainFragment to the
        // view model's container navigation.
        view.setOnClickListener(v -> {
            viewModel.torteVoContainer(OpenRegularMainFragment.class.getCanonicalName());
        });
        adapter.addFooterView(view);

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Both gestures are enabled, so each depends on its matching observable below to stop its
        // animation.
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // Any change of refreshing ends the pull-to-refresh animation, whatever the new value is;
        // loadingMore does the same for load-more below.
        viewModel.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // The view model changes profitList in place and then flips dataChanged, so the adapter
        // needs a full rebind to show the new rows.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        // A row tap opens the detail and a tap on a row child subscribes; both pass the position
        // the adapter reports.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.torteVoDetail(getContext(), position);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.subscribe(getContext(), position);
            }
        });
    }
}
