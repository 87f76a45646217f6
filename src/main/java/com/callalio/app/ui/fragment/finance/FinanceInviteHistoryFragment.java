/*
 * Shows a paged list of reward history records backed by FinanceRewardHistoryViewModel; tapping a
 * record calls openDetail with its show uid. Pull-down sets page to 0 and pull-up increments it,
 * both then calling loadHistory. The view model fires dataChanged to redraw the adapter and
 * toggles tabFlags.firstTabChanged or secondTabChanged to close the refresh or load-more
 * animation. When records is empty the adapter shows an empty-state layout bound to a
 * fragment-scoped LoginStatusViewModel, which is released in onDestroy.
 */
package com.callalio.app.ui.fragment.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.finance.FinanceRewardAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;

import app.finance.FinanceRewardHistoryViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding10;

public class FinanceInviteHistoryFragment extends BaseFragment<RefreshListBinding10, FinanceRewardHistoryViewModel> {

    private LinearTextBinding emptyBinding;

    private LinearTextBinding secondEmptyBinding;

    private LoginStatusViewModel emptyViewModel;
    private BaseQuickAdapter adapter;

    private RecyclerView recyclerView;


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_finance_invite_history;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());
    }

    @Override
    public void initViewObservable() {
        // The adapter is built from viewModel.records, the same list the click handler indexes
        // into, so row positions match list positions.
        adapter = new FinanceRewardAdapter(getContext(), viewModel.records);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Inflated without a parent so the adapter can attach it as its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // ViewModelProvider(this) keeps this empty-state view model tied to the fragment;
        // bindFragment gives it the fragment and BR.viewModel binds it into the empty layout.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the list reference is null-checked; position comes from the tapped row of
                // the adapter built on this list.
                if (viewModel.records != null) {
                    viewModel.openDetail(viewModel.records.get(position).getShowUid());
                }
            }
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if (viewModel != null) {
                    // Starting over at page 0 means the next loadHistory asks for the first page,
                    // e.g. page 3 after several load-mores drops back to 0.
                    viewModel.page = 0;
                    viewModel.loadHistory();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (viewModel != null) {
                    // The counter is raised before loading, so the first load-more after a refresh
                    // asks for page 1.
                    viewModel.page++;
                    viewModel.loadHistory();
                }
            }
        });
        // The redraw is posted to the main thread with runOnUiThread, and skipped when the
        // fragment has no activity.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        // firstTabChanged ends the pull-down animation and secondTabChanged ends load-more; the
        // view model toggles whichever matches the load it just finished.
        viewModel.tabFlags.firstTabChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefresh();
            }
        });
        viewModel.tabFlags.secondTabChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * Adds no handling of its own, so back behaviour is exactly the base class's.
     */
    @Override
    public boolean isBackPressed() {
        return super.isBackPressed();
    }

    /**
     * Unbinds each empty-state binding and destroys emptyViewModel, null-checking and then nulling
     * each so a repeated call has no effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.emptyBinding != null) {
            this.emptyBinding.unbind();
            this.emptyBinding = null;
        }

        if (this.secondEmptyBinding != null) {
            this.secondEmptyBinding.unbind();
            this.secondEmptyBinding = null;
        }

        if (this.emptyViewModel != null) {
            this.emptyViewModel.onDestroy();
            this.emptyViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
