/*
 * Shows an order list from OrdersViewModel inside a refresh layout with pull-to-refresh and
 * load-more, plus an empty view backed by a separate LoginStatusViewModel. initViewModel obtains
 * the view model from a fragment-scoped ViewModelProvider and sets totalCount from tabType.
 * initViewObservable makes changes to filter.refreshing and filter.loadingMore close the header
 * and footer, makes loading changes redraw the list, and pushes refreshSignal values into the
 * empty view's networkAvailable, then starts a refresh at once. onDestroy flushes and drops the
 * empty-view binding and tears down its view model. onResume closes any refresh header left open.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.user.HoldAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.viewmodel.OrdersViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshRecyclerBinding7;

public class HoldListFragment extends BaseFragment<RefreshRecyclerBinding7, OrdersViewModel> {

    private HoldAdapter adapter;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    /**
     * Always 0 in the code shown, so initViewModel sets totalCount to 0.
     */
    private int tabType = 0;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_hold_list;
    }

    @Override
    public int initVariableId() {
        // The raw id 15 is used for the main binding, and initViewObservable reuses it for the
        // empty view, so both uses must match the generated binding ids.
        return 15;
    }

    @Override
    public OrdersViewModel initViewModel() {
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance comes
        // back while the fragment's store lives, and totalCount is overwritten on each call.
        OrdersViewModel model = new ViewModelProvider(this).get(OrdersViewModel.class);
        model.totalCount = tabType;
        return model;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both empty-view fields are set only in initViewObservable; the null checks cover a
        // fragment destroyed before that ran.
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            // emptyViewModel's onDestroy is called explicitly here, and the field is cleared so
            // later callbacks skip it.
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a refresh header that may still be showing when the fragment comes back to the
        // foreground.
        if (binding.refreshLayout != null)
            binding.refreshLayout.finishRefreshing();
    }

    @Override
    public void initViewObservable() {
        binding.listView.setHasFixedSize(true);
        binding.listView.setNestedScrollingEnabled(false);
        // adapter is not assigned in this class, so it must be set before initViewObservable runs or this call
        // throws.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Both the tapped child's view id and the row position go to onRangeChanged, which
                // decides what the tap means.
                viewModel.onRangeChanged(view.getId(), i);

            }
        });
        // Inflated with no parent and not attached, because the adapter takes the root as its
        // empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        // Variable id 15 matches the id initVariableId returns, binding the empty view's model the same way.
        emptyBinding.setVariable(15, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        viewModel.filter.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.filter.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // The refresh starts only after the refreshing and loadingMore callbacks are registered,
        // so the end of this first load can close the header.
        binding.refreshLayout.startRefresh();
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to loading redraws the whole list, whatever its new value.
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.refreshSignal.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean available) {
                // observe(this) ties the observer to the fragment's lifecycle; the null check
                // covers updates after onDestroy has cleared emptyViewModel.
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(available);
                }
            }
        });

    }
}
