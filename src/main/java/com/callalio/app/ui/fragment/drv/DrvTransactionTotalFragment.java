/*
 * Hosts an option fragment that is added to fragment_option_container through the activity's
 * fragment manager. It is added either when the main thread first goes idle after initData or when
 * the view model's toggle fires with selectedFlag set, whichever comes first. Both paths share
 * optionFragment, and their null checks let only the first one create it.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.drv.DrvTransactionTotalViewModel;

import app.databinding.ContractOptionBinding;

public class DrvTransactionTotalFragment extends LazyFragment<ContractOptionBinding, DrvTransactionTotalViewModel>{

    DrvOptionFragment optionFragment;
    private boolean firstLaunch = true;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction_total;
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void initData() {
        // Add the option fragment once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (null == optionFragment) {
                    optionFragment = new DrvOptionFragment();
                    // The fragment goes through the activity's manager rather than
                    // getChildFragmentManager, so the option fragment belongs to the activity.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_option_container,  optionFragment)
                            .show(optionFragment)
                            .commit();
                }
                // Returning false removes this idle handler after one run, so the add is attempted
                // only once.
                return false;
            }
        });
    }

    @Override
    public void initViewObservable() {

        viewModel.toggledFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each toggle with selectedFlag set refreshes the option fragment, creating it
                // first if the idle handler has not run yet; a toggle while unselected does
                // nothing.
                if (viewModel.selectedFlag.get()) {
                    if (optionFragment == null) {
                        optionFragment = new DrvOptionFragment();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(R.id.fragment_option_container,  optionFragment)
                                .show(optionFragment)
                                .commit();
                    }

                    optionFragment.onRefresh();
                }
            }
        });

    }
}
