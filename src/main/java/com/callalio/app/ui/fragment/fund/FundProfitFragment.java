/*
 * Shows a pull-to-refresh, load-more list of profit records from FundProfitViewModel2. The adapter
 * is built on viewModel.profitList and is told to redraw only when listChanged fires.
 * refreshingChanged and loadingMoreChanged end the matching refresh-layout animation, and
 * loadResultEvent feeds the empty view's network flag. A first refresh starts once every callback
 * is in place.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding18;
import app.fund.FundProfitViewModel2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.fund.ProfitAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundProfitFragment extends BaseFragment<RefreshListBinding18, FundProfitViewModel2> {

    private ProfitAdapter adapter;
    private LoginStatusViewModel loginStatusViewModel;
    private LinearTextBinding emptyBinding;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_profit;
    }

    @Override
    public void initData() {
        viewModel.initTitles(getArguments(), getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        adapter = new ProfitAdapter(viewModel.profitList);
        binding.recyclerView.setAdapter(adapter);

        // The empty view uses a LoginStatusViewModel scoped to this fragment through
        // ViewModelProvider, bound to the fragment before it is set on the layout.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        // Load-more starts enabled and is then switched by hasMoreData after each list change.
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        viewModel.refreshingChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadingMoreChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                // Once hasMoreData is false, the footer stops offering load-more until a later
                // list change turns it back on.
                binding.refreshLayout.setEnableLoadmore(viewModel.hasMoreData);
            }
        });
        viewModel.loadResultEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (loginStatusViewModel != null) {
                    // Each load result is copied into networkAvailable on the empty view's model.
                    loginStatusViewModel.networkAvailable.set(aBoolean);
                }
            }
        });

        // Started last so the callbacks above are registered before the first refresh can
        // complete.
        binding.refreshLayout.startRefresh();
    }
}
