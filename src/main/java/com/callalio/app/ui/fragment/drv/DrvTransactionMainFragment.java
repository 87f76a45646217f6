/*
 * Switches one container between three child fragments (trade, copy and copy-trade) by reading
 * viewModel.tradeMode whenever viewModel.modeChanged fires. initViewObservable picks up children
 * the child fragment manager already holds, adds the trade child if it is absent, and registers
 * the mode callback. The copy and copy-trade children are created by their show methods on first
 * use. Each show method hides the other two and shows its own child in one transaction. Becoming
 * visible or resumed pushes an event into a subject throttled to 200 ms, whose main-thread handler
 * tells the child for the current mode to refresh.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.app.R;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionMainViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import app.databinding.FrameLayoutBinding;
import event.OptionTabEvent;

/**
 * Hosts three child fragments in one container and shows one of them according to viewModel.tradeMode. The
 * others are hidden, not removed, so their state is kept.
 */
public class DrvTransactionMainFragment extends LazyFragment<FrameLayoutBinding, DrvTransactionMainViewModel> {

    private DrvTransactionFragment transactionFragment;
    private CopyTransactionFragment copyTransactionFragment;
    private  CopyFragment copyFragment;
    /**
     * Receives refresh requests, and only the last one in each 200 ms window reaches
     * updateChildFragment, so onHiddenChanged and onResume firing close together lead to a single
     * refresh.
     */
    private PublishSubject<String> throttleSubject;
    /**
     * Subscription to the throttled stream, created in the constructor and disposed in onDestroy.
     */
    private Disposable disposable;

    public DrvTransactionMainFragment()
    {
        this.throttleSubject = PublishSubject.create();
        // throttleLast runs its timer on RxJava's computation scheduler, so observeOn brings
        // delivery back to the main thread before any child fragment is touched.
        this.disposable = this.throttleSubject.throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> onThrottledUpdate(text), error -> Log.e("DrvTransactionMain", "Throttled update failed", error));
    }

    /**
     * Picks the child to refresh by mode: TRADE and TRADE_RELOAD share the trade child, COPY goes
     * to the copy child and any other mode goes to the copy-trade child. The null checks cover
     * children that have not been created yet.
     */
    private void updateChildFragment()
    {
        if (viewModel.tradeMode == OptionTabEvent.TRADE || viewModel.tradeMode == OptionTabEvent.TRADE_RELOAD) {
            if (transactionFragment != null) {
                transactionFragment.updateData();
            }
        } else if (viewModel.tradeMode == OptionTabEvent.COPY) {
            if (copyFragment != null)
               copyFragment.jumpToFollow();

        } else {
            if (copyTransactionFragment != null)
                copyTransactionFragment.openPerpetualPage();
        }

    }

    /**
     * On first use the copy child is added in the same transaction that hides the others. isAdded
     * is still false before commit, so show is skipped, and the newly added fragment appears
     * visible anyway; on later calls it is already added and show brings it back.
     */
    public void showCopyFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Add on first use

        if (copyFragment == null) {
            copyFragment = new CopyFragment();
            transaction.add(R.id.fragment_container, copyFragment);
        }
        // If another fragment is on the page, hide it
        final Fragment fFragment = transactionFragment;
        // Only children already attached are hidden; a null or never-added one has nothing on
        // screen.
        if (null!= fFragment && fFragment.isAdded())
            transaction.hide(transactionFragment);
        final Fragment cFragment = copyTransactionFragment;
        if (null!= cFragment && cFragment.isAdded())
          transaction.hide(copyTransactionFragment);
        // If you have already been added, show it
        if (copyFragment.isAdded())
            transaction.show(copyFragment);

        transaction.commit();
    }

    /**
     * Works like showCopyFragment for the copy-trade child: first use adds it, later calls show
     * it, and the trade and copy children are hidden in the same transaction.
     */
    public void showCopyTransactionFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Add on first use
        if (copyTransactionFragment == null) {
            copyTransactionFragment = new CopyTransactionFragment();
            transaction.add(R.id.fragment_container, copyTransactionFragment);
        }
        // If another fragment is on the page, hide it
        if (null!= transactionFragment && transactionFragment.isAdded())
            transaction.hide(transactionFragment);
        final Fragment cpFragment = copyFragment;
        if (null!=cpFragment && cpFragment.isAdded())
            transaction.hide(copyFragment);
        // If you have already been added, show it
        if (copyTransactionFragment.isAdded())
            transaction.show(copyTransactionFragment);

        transaction.commit();

    }

    /**
     * Unlike the other two show methods, this one never creates its child; the trade child is
     * added only in initViewObservable.
     */
    public void showTransactionFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        final Fragment cFragment = copyTransactionFragment;
        if (null!=cFragment && cFragment.isAdded())
            transaction.hide(copyTransactionFragment);
        final Fragment cpFragment = copyFragment;
        if (null!=cpFragment && cpFragment.isAdded())
            transaction.hide(copyFragment);
        // transactionFragment is created in initViewObservable, so this assumes initViewObservable has run. Before that it is null
        // and this line throws.
        if (transactionFragment.isAdded())
            transaction.show(transactionFragment);
        // commit is asynchronous, so the visibility change applies on a later pass of the main
        // loop, not when this method returns.
        transaction.commit();

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction_main;
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (this.disposable != null)
        {
            this.disposable.dispose();
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Runs when a parent transaction hides or shows this fragment. isActive mirrors visibility for
     * the view model. On becoming visible in TRADE mode, the trade child is brought back if it was
     * left hidden, and then a throttled refresh is requested.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (viewModel != null) {
            viewModel.isActive = !hidden;

            if (viewModel.isActive) {
                if (viewModel.tradeMode == OptionTabEvent.TRADE) {
                    if (transactionFragment.isHidden()) {
                        showTransactionFragment();
                    }
                }

                // Start throttled update
                throttleSubject.onNext("");
            }
        }
    }

    /**
     * Forwards resume to the child for the current mode, using the same split as
     * updateChildFragment. It then requests a throttled refresh only when MainActivity reports tab
     * 3 as selected; the cast requires the host activity to be MainActivity.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (viewModel.tradeMode == OptionTabEvent.TRADE || viewModel.tradeMode == OptionTabEvent.TRADE_RELOAD)
        {
            if (transactionFragment != null)
                transactionFragment.onParentResume();
        }
        else if ((viewModel.tradeMode == OptionTabEvent.COPY)){
            if (copyFragment!= null)
                copyFragment.refreshData();
        }
        else {
            if (copyTransactionFragment != null)
                copyTransactionFragment.resumeTradeData();
        }

        if ((((MainActivity) getActivity())).isTabSelected(3)) {
            // Start throttled update
            throttleSubject.onNext("");
        }
    }

    /**
     * After re-creation the child fragment manager restores earlier children, so this loop rebinds
     * the fields to them instead of adding duplicates into the container. Only a missing trade
     * child is created here.
     */
    @Override
    public void initViewObservable() {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof DrvTransactionFragment) {
                transactionFragment = (DrvTransactionFragment) f;
            } else if (f instanceof CopyTransactionFragment) {
                copyTransactionFragment = (CopyTransactionFragment) f;
            } else if (f instanceof CopyFragment) {
                copyFragment = (CopyFragment) f;
            }
        }
        if (transactionFragment == null) {
            transactionFragment = new DrvTransactionFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, transactionFragment).commit();
        }

        // In TRADE mode, tradeFlag chooses between entering order mode and leaving it, and leaving
        // happens only once the trade child reports its data ready. TRADE_RELOAD shows and reloads
        // the trade child, COPY shows the copy child, and any other value shows the copy-trade
        // child.
        viewModel.modeChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.tradeMode == OptionTabEvent.TRADE) {
                    showTransactionFragment();
                    if (viewModel.tradeFlag) {

                        transactionFragment.enterOrderMode(true);
                    } else if (transactionFragment.isDataReady()){
                        transactionFragment.exitOrderMode(true);

                    }
                } else if (viewModel.tradeMode == OptionTabEvent.TRADE_RELOAD) {
                    showTransactionFragment();
                    transactionFragment.reloadData();
                } else if ((viewModel.tradeMode == OptionTabEvent.COPY)){
                    showCopyFragment();
                }
                else {
                    showCopyTransactionFragment();
                }
            }
        });
    }

    /**
     * The text is ignored, because each event only signals that a refresh is due.
     */
    private void onThrottledUpdate(String text) throws Exception
    {
        updateChildFragment();
    }

    @Override
    public void initData() {


    }
}
