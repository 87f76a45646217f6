/*
 * Lists profit records for one type in either current mode (status "3") or history mode (status
 * "4"), with pull-to-refresh, load-more, item clicks passed to the view model, and an empty-state
 * view. newInstance stores type and showHistory in the arguments; initViewModel reads them back,
 * derives status again and hands all three to a fragment-scoped OpenProfitListViewModel. The
 * adapter draws viewModel.records and is fully redrawn whenever loadingFlag changes, and each
 * message on toastLiveData triggers refreshCommand.
 */
package com.callalio.app.ui.fragment.open;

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

import app.databinding.LinearTextBinding;
import app.databinding.ListRefreshBinding3;
import app.tortevo.OpenProfitListViewModel;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.open.OpenProfitDetailAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

public class OpenProfitListFragment extends BaseFragment<ListRefreshBinding3, OpenProfitListViewModel> {

    private OpenProfitDetailAdapter adapter;
    /**
     * Kept as the string "3" or "4" and given to the view model as fundId.
     */
    private String status; // 纪录状态
    private boolean showHistory; // 是否显示历史记录
    private int type; // 类型标识

    /**
     * Fragment fields set here are also kept in the arguments Bundle, so they survive
     * re-creation from saved state.
     */
    public static OpenProfitListFragment newInstance(int type, boolean showHistory) {
        OpenProfitListFragment fragment = new OpenProfitListFragment();
        fragment.type = type;
        // 根据是否历史记录设置状态
        int tempStatus = showHistory ? 4 : 3;
        // Example: showHistory true gives tempStatus 4 and status "4", false gives "3". Only type
        // and showHistory go into the bundle, since status is derived from showHistory again in
        // initViewModel.
        fragment.status = tempStatus+"";
        fragment.showHistory = showHistory;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("showHistory", showHistory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OpenProfitListViewModel initViewModel() {
        Bundle args = getArguments();
        if (args != null) {
            // getInt and getBoolean return 0 and false for missing keys; with null arguments the
            // fields keep their current values, which for a fragment not built by newInstance are
            // 0, false and null.
            type = args.getInt("type");
            showHistory = args.getBoolean("showHistory");
            status = (showHistory ? 4 : 3) + "";
        }
        // Fragment-scoped, so later lookups in this fragment return this same instance; its three
        // fields are overwritten on every call.
        OpenProfitListViewModel viewModel = new ViewModelProvider(this).get(OpenProfitListViewModel.class);
        viewModel.fundId = status; // 传入状态参数
        viewModel.recordType = type;
        viewModel.hasMore = showHistory;
        return viewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_profit_list;
    }

    @Override
    public void initData() {
        viewModel.initLabels(); // 初始化标签

        viewModel.loadRecords(1); // 加载首页数据

        viewModel.resetRecords();


    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        viewModel.refreshEvents.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable v, int id) {
                binding.refreshLayout.finishRefreshing(); // 完成刷新
            }
        });

        viewModel.refreshEvents.loadMoreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable v, int id) {
                binding.refreshLayout.finishLoadmore(); // 完成加载更多
            }
        });

        adapter = new OpenProfitDetailAdapter(viewModel.records, type);
        binding.recyclerView.setAdapter(adapter);
        LinearTextBinding emptyBinding = DataBindingUtil
                .inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Same fragment-scoped provider but a different class, so this is a separate instance;
        // showEmpty sets the no-data text the adapter's empty view shows while records is empty.
        LoginStatusViewModel loginViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginViewModel.bindFragment(this);
        loginViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        emptyBinding.setVariable(BR.viewModel, loginViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onItemClick(position);
            }
        });
        viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Every change of loadingFlag redraws the whole list rather than a changed range.
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.finishLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                if (loginViewModel != null) {
                    // A null value is passed to networkAvailable unchanged.
                    loginViewModel.networkAvailable.set(show);
                }
            }
        });
        viewModel.toastLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
             // Every message, including null, starts a full refresh; the text itself is not shown
             // here.
             viewModel.refreshCommand.execute();
            }
        });
    }

}
