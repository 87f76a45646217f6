/*
 * Shows a refreshable list of history entries held by UsdtDebitViewModel, with a data-bound empty
 * view that has its own EmptyViewModel. initData starts the view model and its first load. After
 * that, view-model events close refresh states and redraw the adapter. Login state arrives over
 * RxBus as TokenData events, subscribed in onViewCreated and removed in onDestroy. Pull-to-refresh
 * is on and load-more is off.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.databinding.FragmentUsdtDebitBinding;
import com.callalio.app.databinding.ItemEmptyBinding;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.UsdtHistoryAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.coin.UsdtDebitViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class UsdtDebitFragment extends BaseFragment<FragmentUsdtDebitBinding, UsdtDebitViewModel> {

    private UsdtHistoryAdapter historyAdapter;
    /**
     * Binding and view model of the empty view. Both are released and nulled in onDestroy.
     */
    private ItemEmptyBinding emptyBinding;
    private EmptyViewModel emptyViewModel;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return 2131558804;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setHeaderView(AppUtils.getRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        // Each change of refreshFinished calls f() on the refresh layout, and each change of
        // loadMoreFinished calls e().
        viewModel.refreshState.refreshFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable observable, int propertyId) {
                binding.refreshLayout.f();

            }
        });

        viewModel.refreshState.loadMoreFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable observable, int propertyId) {
                binding.refreshLayout.e();
            }
        });

        //设置Adapter数据源
        historyAdapter = new UsdtHistoryAdapter(viewModel.historyList);
        binding.recyclerView.setAdapter(historyAdapter);
        // The empty view is inflated without a parent. It gets a fragment-scoped EmptyViewModel,
        // bound at the same variable id used for the main view model.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), 2131558959, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.injectLifecycleProvider(this);
        emptyBinding.setVariable(1, emptyViewModel);
        historyAdapter.setEmptyView(emptyBinding.getRoot());

        // The adapter is built on viewModel.historyList, so listEvent only has to redraw it.
        viewModel.listEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(Observable observable, int propertyId) {
                historyAdapter.notifyDataSetChanged();
            }
        });

        // The showEmpty value is stored in networkAvailable. The null check skips the update once
        // onDestroy has cleared the field.
        viewModel.showEmpty.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });

    }

    @Override
    public void initData() {
        // init runs before the first loadData call.
        viewModel.init();
        viewModel.loadData();
    }

    private Disposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription, then calls o() on the empty binding before releasing the
        // reference.
        RxSubscriptions.remove(disposable);

        if (emptyBinding != null) {
            emptyBinding.o();
            emptyBinding = null;
        }

        if (emptyViewModel != null) {
            // onDestroy is called by hand on the empty view model obtained and given this
            // fragment's lifecycle in initViewObservable.
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each TokenData event passes its login flag to the empty view. This relies on
        // emptyViewModel having been made in initViewObservable() before any event arrives.
        if (disposable != null) {
            // Any earlier subscription is removed first, so a recreated view does not leave two
            // subscribers.
            RxSubscriptions.remove(disposable);
        }
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                emptyViewModel.loggedIn.set(data.loginFlag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(disposable);
    }
}
