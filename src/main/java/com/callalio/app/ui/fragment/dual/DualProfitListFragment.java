/*
 * Shows one paged, pull-to-refresh list of dual profit records for the product type given at
 * creation. newInstance stores the type in the arguments, initViewModel reads it back into the
 * productType of a view model scoped to this fragment, and initData requests page 1.
 * initViewObservable connects the refresh layout, adapter and empty view to the view model. Two
 * loading flags end the refresh and load-more animations, hasLoaded redraws the list,
 * finishRefresh sets the empty view's network state, and toastEvent triggers refreshCommand.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.DualBinding;
import app.databinding.LinearTextBinding;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.dual.DualProfitDetailAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.dual.DualRecordViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DualProfitListFragment extends BaseFragment<DualBinding, DualRecordViewModel> {
    /**
     * Product type for this page; DualProfitDetailFragment creates pages with 1 and 0. It is
     * reread from the arguments in initViewModel.
     */
    private int tabType;
    private DualProfitDetailAdapter adapter;

    /**
     * tabType is set on the field and also kept in arguments, so it survives if the system
     * recreates the fragment.
     */
    public static DualProfitListFragment newInstance(int tabType) {
        DualProfitListFragment fragment = new DualProfitListFragment();
        fragment.tabType = tabType;
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DualRecordViewModel initViewModel() {
        // Scoped to this fragment, so each of the two list pages gets its own view model even
        // under the same parent.
        DualRecordViewModel model = new ViewModelProvider(this).get(DualRecordViewModel.class);
        if (getArguments() != null) {
            // If the arguments are absent, the current field value is kept as the fallback.
            tabType = getArguments().getInt("tabType", tabType);
        }
        model.productType=tabType;

        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_profit_list;
    }

    @Override
    public void initData() {

        // Labels are set first, then page 1 is requested, then onStart runs; paging starts at 1,
        // not 0.
        viewModel.initLabels();
        viewModel.loadPage(1);
        viewModel.onStart();
    }

    /**
     * BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Both pull-down refresh and pull-up load-more are enabled, with a custom header and a
        // ball-pulse footer.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // Any change to spotFlag ends the pull-down animation and any change to contractFlag ends
        // the load-more animation. The flag values themselves are never read.
        viewModel.loadingFlags.spotFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.loadingFlags.contractFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();

            }
        });

        // The adapter is built from the view model's dataList and the same tabType that the view
        // model received.
        adapter = new DualProfitDetailAdapter(viewModel.dataList,tabType);
        binding.recyclerView.setAdapter(adapter);

        // The empty view is inflated with no parent and bound to a LoginStatusViewModel whose
        // empty message is the no-data string.
        LinearTextBinding mEmptyViewBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        // Scoped to this fragment, like the list view model.
        LoginStatusViewModel loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);
        loginStatusViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        mEmptyViewBinding.setVariable(BR.viewModel, loginStatusViewModel);
        adapter.setEmptyView(mEmptyViewBinding.getRoot());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Forwards only the row index to the view model.
                viewModel.onItemClick(position);
            }
        });

        viewModel.hasLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every hasLoaded change redraws the whole list rather than a range of items.
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.finishRefresh.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (null != loginStatusViewModel){
                    // Each posted finishRefresh value is copied into networkAvailable on the empty
                    // view's model.
                    loginStatusViewModel.networkAvailable.set(aBoolean);
                }
            }
        });

        viewModel.toastEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                // The posted string is ignored; every toastEvent post runs refreshCommand.
                viewModel.refreshCommand.execute();
            }
        });
    }
}
