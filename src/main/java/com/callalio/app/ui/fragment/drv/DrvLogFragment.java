/*
 * Shows the paged finance log and reacts to the view model's observables. initViewObservable
 * builds the adapter over the view model's financeList, attaches an empty view, and listens for
 * flags the view model flips to signal finished loads, changed data and refilled wheel items. The
 * wheel only reports a tentative choice; the view model's confirm command applies it. A bus
 * subscription keeps the empty view's login state current.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import gen.main.app.databinding.FragmentDrvLogBinding;
import app.databinding.LinearTextBinding;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.bonus.MarginLogAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvLogViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DrvLogFragment extends BaseFragment<FragmentDrvLogBinding, DrvLogViewModel> {

    private MarginLogAdapter logAdapter;
    private LinearTextBinding emptyBinding;
    private EmptyViewModel emptyViewModel;
    private Disposable subscription;

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_log;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing first keeps a recreated view from leaving the earlier subscription registered
        // alongside the new one.
        RxSubscriptions.remove(subscription);
        subscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Each posted TokenData copies its login flag into the empty view model.
                        emptyViewModel.loggedIn.set(tokenData.loginFlag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Paired with RxSubscriptions.remove in onDestroy; the subscription is registered here and handed back
        // there.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void initData() {
        // initFromArguments creates the colors and option lists that the view model's tab and
        // confirm commands read.
        viewModel.initFromArguments(getArguments(), getContext());
        binding.refreshLayout.g();
    }

    @Override
    public void initViewObservable() {
        logAdapter = new MarginLogAdapter(viewModel.financeList);
        binding.recyclerView.setAdapter(logAdapter);
        // Inflated without a parent so the adapter can take the root as its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment, so later lookups from the same fragment return this instance.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        // Uses the same variable id, 1, that initVariableId returns for the page's own view model.
        emptyBinding.setVariable(1, emptyViewModel);
        logAdapter.setEmptyView(emptyBinding.getRoot());

        binding.wheelView.setOffset(1);
        // Only records the scrolled-to item and index; nothing is filtered until confirmCommand
        // compares pendingValue with the current filter.
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                viewModel.pendingValue = item;
                viewModel.pendingPosition = selectedIndex;
            }
        });

        // Refresh
        binding.refreshLayout.setHeaderView(CommonUtils.getRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // The view model flips these booleans instead of setting them true, so each finished
        // refresh or load-more produces a change and reaches these callbacks; finishLoadIndicator
        // picks the trigger by whether pageIndex was still 0.
        viewModel.loadState.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.f();
            }
        });
        viewModel.loadState.loadMoreTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.e();
            }
        });

        // Toggled after each successful page, once financeList has been cleared or appended to in
        // place; the adapter holds that same list.
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                logAdapter.notifyDataSetChanged();
            }
        });

        // true after a successful page, false after a failed response or error; forwarded as the
        // empty view's network state.
        viewModel.loadResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(success);
                }
            }
        });

        // A tab command refills wheelItems and sets selectedIndex before flipping wheelToggle, so
        // both are current here.
        viewModel.wheelToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.wheelView.setItems(viewModel.wheelItems);
                // selectedIndex is -1 when the tab's current filter text is not in its option
                // list; the wheel's selection is then left unchanged.
                if (viewModel.selectedIndex >= 0) {
                    binding.wheelView.setSeletion(viewModel.selectedIndex);
                }
            }
        });
    }

}
