/*
 * Adds a DrvOptionFragment to fragment_option_container through the activity's fragment manager,
 * either when the main thread first goes idle after initData or when changedFlag fires while
 * selectedVisible is true, whichever comes first. Both paths check optionFragment for null, so
 * only one instance is created and kept. Later changedFlag events with selectedVisible true only
 * refresh it.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.bz_futures.contract.viewmodel.ContractStateViewModel;

import app.databinding.OverlayFrameBinding;

public class DrvTransactionTotalFragment extends LazyFragment<OverlayFrameBinding, ContractStateViewModel> {

    /**
     * Shared by the idle handler and the changedFlag callback; it stays null until one of them
     * adds the fragment.
     */
    DrvOptionFragment optionFragment;
    private boolean firstLoad = true;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_transaction_total;
    }

    @Override
    public void initData() {

        // 主线程空闲时添加 DrvOptionFragment
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (optionFragment == null) {
                    optionFragment = new DrvOptionFragment();
                    // The activity's manager is used, not this fragment's child manager, so the
                    // option fragment's lifecycle is tied to the activity and not to this
                    // fragment.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_option_container, optionFragment)
                            .show(optionFragment)
                            .commitNow();
                    optionFragment.refreshViewModel(); // as the selection path does: the white list its guide and trade choices read
                }
                return false;
            }
        });

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        viewModel.changedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // With selectedVisible false nothing happens; an option fragment already added is
                // neither hidden nor removed.
                if (viewModel.selectedVisible.get()) {
                    if (optionFragment == null) {
                        optionFragment = new DrvOptionFragment();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(R.id.fragment_option_container, optionFragment)
                                .show(optionFragment)
                                .commitNow();
                    }
                    // Runs after a synchronous commit, so the fragment is attached when it is
                    // refreshed.
                    optionFragment.refreshViewModel();
                }
            }
        });
    }
}
