/*
 * Switches one container between three child pages, a contract trading page, a copy page and a
 * copy-transaction page, by hiding and showing them under this fragment's child fragment manager.
 * initViewObservable takes over restored children or adds the contract page, then listens to the
 * view model's changeFlag and picks the page by currentType. OPTION also lands on the contract
 * page, on its order tab. Refresh requests from onHiddenChanged and onResume pass through a
 * PublishSubject, debounced by 200 ms, before reaching the child matching currentType. When this
 * fragment is hidden, it passes the hidden state on to the current child itself.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.bz_futures.contract.viewmodel.ContractEventViewModel;

import app.databinding.FrameLayoutBinding;
import app.holder.CopyTradeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.goldze.mvvmhabit.utils.KLog;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * Hosts the contract, copy and copy-transaction child pages in one container and shows the one
 * matching viewModel.currentType.
 */
public class DrvTransactionMainFragment extends LazyFragment<FrameLayoutBinding, ContractEventViewModel> {


    /**
     * Each child is created at most once and then kept; switching hides and shows rather than
     * replaces, so children keep their state across switches.
     */
    private DrvTransactionFragment transactionFragment;
    private CopyTransactionFragment copyTransactionFragment;
    private CopyFragment copyFragment;

    // 刷新请求
    private PublishSubject<String> refreshSubject = PublishSubject.create();
    
    // 间隔（毫秒）
    private static final int DEBOUNCE_TIME_MS = 200;
    
    // 刷新请求的订阅
    private io.reactivex.disposables.Disposable refreshDisposable;

    /**
     * Subscribing in the constructor makes the pipeline ready before any lifecycle call, so a
     * request from the first onResume is not lost. Debounce lets an item through only after 200 ms
     * with no newer one. For example, onHiddenChanged at 0 ms and onResume at 50 ms give a single
     * notifyCurrentFragment at about 250 ms. observeOn brings that call back to the main thread.
     * An error is only logged and ends the subscription.
     */
    public DrvTransactionMainFragment() {
        // 刷新请求按 200ms 间隔交给 onRefreshTriggered 处理
        refreshDisposable = refreshSubject.debounce(DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTriggered, throwable -> KLog.e(throwable));
    }

    private void onRefreshTriggered(String ignored) throws Exception {
        notifyCurrentFragment();
    }

    /**
     * The null checks cover a type whose child page has not been created yet. Every type other
     * than CONTRACT and COPY goes to the copy-transaction page.
     */
    private void notifyCurrentFragment() {
        if (viewModel.currentType == CopyTradeEvent.CONTRACT) {
            if (transactionFragment != null) {
                transactionFragment.refreshOnResume();
            }
        } else if (viewModel.currentType == CopyTradeEvent.COPY) {
            if (copyFragment != null) {
                copyFragment.refreshData();
            }
        } else {
            if (copyTransactionFragment != null) {
                copyTransactionFragment.resumeMarket();
            }
        }
    }

    @Override
    protected void onLazyLoad() {

    }
    /**
     * A new copy page is added in this same transaction, so isAdded() is still false and show is
     * skipped; an added fragment is visible by default. commitAllowingStateLoss lets the switch go
     * through after state has been saved, but then the change is not restored if the activity is
     * recreated.
     */
    public void showCopyFragment(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (copyFragment == null) {
            copyFragment = new CopyFragment();
            transaction.add(R.id.fragment_container, copyFragment);
        }
        if (transactionFragment != null && transactionFragment.isAdded()) {
            transaction.hide(transactionFragment);
        }
        if (copyTransactionFragment != null && copyTransactionFragment.isAdded()) {
            transaction.hide(copyTransactionFragment);
        }
        if (copyFragment.isAdded()) {
            transaction.show(copyFragment);
        }

        transaction.commitAllowingStateLoss();
    }
    /**
     * Same pattern as showCopyFragment: create and add on first use, hide whichever other pages
     * are added, and show only a page that was already added.
     */
    public void showCopyTransactionFragment(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (copyTransactionFragment == null) {
            copyTransactionFragment = new CopyTransactionFragment();
            transaction.add(R.id.fragment_container, copyTransactionFragment);
        }
        if (transactionFragment != null && transactionFragment.isAdded()) {
            transaction.hide(transactionFragment);
        }
        if (copyFragment != null && copyFragment.isAdded()) {
            transaction.hide(copyFragment);
        }
        if (copyTransactionFragment.isAdded()) {
            transaction.show(copyTransactionFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示 DrvTransactionFragment，隐藏其余子页面
     */
    public void showTransactionFragment() {
        // Unlike the other two show methods, this one never creates the contract page, so it
        // depends on initViewObservable having set transactionFragment. If that page's first add
        // has not run yet, isAdded() is false and show is skipped, but the new page is visible by
        // default.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (copyTransactionFragment != null && copyTransactionFragment.isAdded()) {

            transaction.hide(copyTransactionFragment);
        }
        if (copyFragment != null && copyFragment.isAdded()) {
            transaction.hide(copyFragment);
        }
        if (transactionFragment.isAdded()) {
            transaction.show(transactionFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // The constructor's subscription holds this fragment through the method reference;
        // disposing it stops debounced refreshes from reaching a destroyed fragment.
        super.onDestroy();
        // 释放订阅
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden-state change that comes before the view model exists is ignored.
        if (viewModel != null) {
            viewModel.active = !hidden;
            if (viewModel.active) {
                if (viewModel.currentType == CopyTradeEvent.CONTRACT) {
                    // transactionFragment is dereferenced without a null check, so this branch
                    // assumes initViewObservable has already run.
                    if(transactionFragment.isHidden()){
                        showTransactionFragment();
                    }
                }
                // The refresh goes through the debounce, so it merges with an onResume request
                // that comes close behind.
                refreshSubject.onNext("");
            } else {
                // Hiding this fragment does not call onHiddenChanged on its children, so only the
                // child matching currentType is told directly.
                if (viewModel.currentType == CopyTradeEvent.CONTRACT) {
                    if (transactionFragment != null) {
                        transactionFragment.onHiddenChanged(true);
                    }
                }
                if (viewModel.currentType == CopyTradeEvent.COPY_TRANSACTION) {
                    if (copyTransactionFragment != null) {
                        copyTransactionFragment.onHiddenChanged(true);
                    }
                }
                if (viewModel.currentType == CopyTradeEvent.COPY) {
                    if (copyFragment != null) {
                        copyFragment.onHiddenChanged(true);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden instance refreshes nothing. Otherwise the current child is refreshed at once.
        // When the MainActivity host reports isFragmentVisible(3), a debounced refresh is queued
        // as well, so that child can be refreshed twice within about 200 ms. The cast requires the
        // host activity to be MainActivity.
        if (!isHidden()) {
            if (viewModel.currentType == CopyTradeEvent.CONTRACT) {
                if (transactionFragment != null) {
                    transactionFragment.refreshOnResume();
                }
            } else if (viewModel.currentType == CopyTradeEvent.COPY) {
                if (copyFragment != null) {
                    copyFragment.refreshData();
                }
            } else {
                if (copyTransactionFragment != null) {
                    copyTransactionFragment.resumeMarket();
                }
            }


            if (((MainActivity) getActivity()).isFragmentVisible(3)) {
                refreshSubject.onNext("");
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction_main;
    }

    @Override
    public void initData() {

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Children restored by the child fragment manager are taken over, not added a second time.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof DrvTransactionFragment) {
                transactionFragment = (DrvTransactionFragment) f;
            } else if (f instanceof CopyTransactionFragment) {
                copyTransactionFragment = (CopyTransactionFragment) f;
            } else if (f instanceof CopyFragment) {
                copyFragment = (CopyFragment) f;
            }
        }
        // Only the contract page is created up front; the copy pages wait until changeFlag selects
        // them.
        if (transactionFragment == null) {
            transactionFragment = new DrvTransactionFragment();
            // commit() is asynchronous, so isAdded() may still be false for a short time after this.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, transactionFragment)
                    .commit();
        }

        // currentType and currentFlag are read when changeFlag fires, so the view model has to set
        // them before changing changeFlag. For CONTRACT, the chart tab opens when currentFlag is
        // true, or otherwise only once the contract page reports its data loaded.
        viewModel.changeFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.currentType == CopyTradeEvent.CONTRACT) {
                    showTransactionFragment();
                    if (viewModel.currentFlag) {
                        transactionFragment.showChartTab(true);
                    } else {
                        if (transactionFragment.isDataLoaded()) {
                            transactionFragment.showChartTab(true);
                        }
                    }

                } else if (viewModel.currentType == CopyTradeEvent.OPTION){
                    showTransactionFragment();
                    transactionFragment.showOrderTab(true);
                } else if (viewModel.currentType == CopyTradeEvent.COPY) {
                    showCopyFragment();
                } else {
                    showCopyTransactionFragment();
                }
            }
        });
    }
}
