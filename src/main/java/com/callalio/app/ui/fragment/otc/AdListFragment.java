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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.otc.AdAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.RefreshListBinding20;
import app.databinding.LinearTextBinding;
import app.otc.AdListViewModel;
import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * One page of the ad list, filtered by type; type survives recreation through the saved state, not
 * through arguments.
 */
public class AdListFragment extends BaseFragment<RefreshListBinding20, AdListViewModel> {
    /**
     * Not final; callers and initData rely on SELL being 0 and BUY being 1.
     */
    public static int TYPE_SELL = 0;
    public static int TYPE_BUY = 1;

    public int type = TYPE_BUY;

    private AdAdapter adapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;

    /**
     * type is set on the instance rather than in arguments, so it is restored only from
     * onSaveInstanceState in onCreate.
     */
    public static AdListFragment newInstance(int type) {
        AdListFragment fragment = new AdListFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_ad_list;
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
            // Restored after initParam(); a bundle without "type" yields 0, the sell type.
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onDestroy() {
        // The empty-state binding and view model are released here because they are created by
        // hand in initViewObservable and not owned by the base fragment.
        super.onDestroy();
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel can still be null when the pager sets the hint before the view model exists, hence
        // the check.
        if (isVisibleToUser) {
            if (viewModel!= null){
                // Resetting page to 1 makes the reload start from the first page instead of
                // appending.
                viewModel.page =1;
                viewModel.loadAds(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add-ad screen shows new data; together
        // with initData and the visibility hint this can request page 1 more than once.
        viewModel.loadAds(1);
    }

    @Override
    public void initData() {
        viewModel.adType = type;
        // The empty hint is shown only for type 1, the buy list.
        viewModel.emptyVisible.set(viewModel.adType==1);
        viewModel.loadAds(1);
    }


    @Override
    public void initViewObservable() {
        // The adapter shares viewModel.ads, so listChanged only needs notifyDataSetChanged, not a new
        // list.
        adapter = new AdAdapter(viewModel.ads, getActivity(), type,viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        // Variable id 15 matches the id returned by initVariableId for the view model binding.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        viewModel.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // C and B end the refresh and load-more animations when the view model flips the
                // matching flag.
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Child button clicks pass the view id so the view model can tell which button in
                // the row was tapped.
                viewModel.onItemButtonClick(getContext(), view.getId(), i);
            }
        });
        viewModel.visible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                Bundle args = new Bundle();
                // bundle_flag true opens AddAdFragment through the view model's navigation.
                args.putBoolean("bundle_flag", true);
                viewModel.startContainerActivity(AddAdFragment.class.getCanonicalName(),args);
            }
        });
    }
}
