/*
 * Shows a paged bonus history list with pull-to-refresh and load-more on a twinkle-style
 * refreshLayout. isSelf comes from the constructor or the "is_self" argument, and it is passed to
 * both the view model's init and the adapter. The view model signals through refreshEvent,
 * loadMoreEvent and dataChanged. The fragment then closes the matching spinner, or redraws the
 * list and sets load-more from getHasMore. An empty view bound to a fragment-scoped EmptyViewModel
 * shows when the list has no rows.
 */
package com.callalio.app.ui.fragment.copy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.adapter.copy.BonusHisAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.copy.BonusListViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import app.databinding.CopyListBinding2;
import app.databinding.LinearTextBinding;

public final class BonusListFragment extends BaseFragment<CopyListBinding2, BonusListViewModel> {
    private BonusHisAdapter adapter;
    private LinearTextBinding emptyBinding;
    private EmptyViewModel emptyViewModel;
    /**
     * Defaults to true, which is also the fallback when the arguments lack "is_self".
     */
    private boolean isSelf = true;
    /**
     * Only the no-argument constructor is used when the system recreates the fragment, so isSelf is
     * also kept in the arguments, which initData reads back.
     */
    public BonusListFragment(boolean isSelf){
        this.isSelf = isSelf;
        Bundle args = new Bundle();
        args.putBoolean("is_self", isSelf);
        setArguments(args);
    }

    public BonusListFragment() {
    }

    @Override
    public int initVariableId() {
        return com.callalio.app.Utils.AppUtils.getVariableId();
    }
    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bonus_list;
    }

    @Override
    public void initData() {
        // Reading the argument here restores isSelf after the system recreates the fragment with
        // the no-argument constructor.
        if (getArguments() != null) {
            isSelf = getArguments().getBoolean("is_self", true);
        }
        if(viewModel!=null){
            viewModel.init(requireContext(),isSelf);
        }
    }

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setHeaderView(AppUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // The adapter wraps the view model's list directly, so it only redraws when dataChanged
        // calls notifyDataSetChanged.
        adapter = new BonusHisAdapter(viewModel.getBonusList(), isSelf);
        binding.recyclerView.setAdapter(adapter);

        // Inflated with no parent so it can be handed to the adapter as its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(13,emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        viewModel.getRefreshEvent().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull androidx.databinding.Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.getLoadMoreEvent().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull androidx.databinding.Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        viewModel.getDataChanged().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull androidx.databinding.Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                // Load-more follows getHasMore after every data change, so the footer turns off
                // once the last page has loaded.
                binding.refreshLayout.setEnableLoadmore(viewModel.getHasMore());
            }
        });
    }


}
