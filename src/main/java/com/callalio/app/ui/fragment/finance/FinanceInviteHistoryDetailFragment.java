/*
 * Shows a paged list of reward detail records for one currency mark, taken from the arguments,
 * backed by FinanceRewardHistoryDetailViewModel. Pull-down resets page to 0 and pull-up increments
 * it, each then calling loadHistory. The view model signals dataChanged to redraw the adapter, and
 * toggles tabFlags.firstTabChanged or secondTabChanged to close the refresh or load-more
 * animation. An empty-state layout bound to a fragment-scoped LoginStatusViewModel is shown by the
 * adapter when records is empty, and is unbound in onDestroy.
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
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.finance.FinanceRewardDetailAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.lxj.xpopup.core.BasePopupView;

import app.finance.FinanceRewardHistoryDetailViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding13;

public class FinanceInviteHistoryDetailFragment extends BaseFragment<RefreshListBinding13, FinanceRewardHistoryDetailViewModel> {
    private BasePopupView popupView;
    private LinearTextBinding emptyBinding;

    private LinearTextBinding secondEmptyBinding;

    private LoginStatusViewModel emptyViewModel;
    private BaseQuickAdapter adapter;

    private RecyclerView recyclerView;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_finance_invite_history_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // If the arguments lack this key, getString returns null and init receives null as the
        // currency mark.
        String currencyMark = getArguments().getString("bundle_string");
        viewModel.init(getContext(), currencyMark);
    }

    @Override
    public void initViewObservable() {
        // The adapter is built from the view model's records field, so the view model fills that
        // list and only a notifyDataSetChanged is needed to show the change.
        adapter = new FinanceRewardDetailAdapter(getContext(), viewModel.records);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Inflated with no parent because the adapter attaches the root itself through
        // setEmptyView.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // ViewModelProvider(this) scopes the empty-state view model to this fragment; bindFragment
        // hands it the fragment, and BR.viewModel links the empty layout to it.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if (viewModel != null) {
                    // Resetting before loading makes the next loadHistory start from page 0, e.g.
                    // after two load-mores page is 2 and a pull-down sets it back to 0.
                    viewModel.page = 0;
                    viewModel.loadHistory();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (viewModel != null) {
                    // page is incremented before the call, so the first load-more after a refresh
                    // requests page 1.
                    viewModel.page++;
                    viewModel.loadHistory();
                }
            }
        });
        // Redraws on the main thread through runOnUiThread; the update is skipped when the
        // fragment is no longer attached to an activity.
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
        // The view model chooses which flag to toggle: firstTabChanged closes the pull-down
        // animation, secondTabChanged closes the load-more one.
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
     * Releases the empty-state bindings and view model, null-checking each and nulling it
     * afterwards so a repeated call does nothing.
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

    /**
     * Consumes the back press only while popupView is showing, by dismissing it; otherwise the
     * base class decides.
     */
    @Override
    public boolean isBackPressed() {
        if (popupView != null && popupView.isShow()){
            popupView.dismiss();
            return true;
        }
        return super.isBackPressed();

    }


}
