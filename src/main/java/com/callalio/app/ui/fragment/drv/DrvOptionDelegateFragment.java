/*
 * Shows order-book depth as two lists, bids and asks. initData passes symbol and isMerged to the
 * view model and calls loadAmountUnit. initViewObservable gives each side its own
 * DelegateOptionAdapter over viewModel.bids or viewModel.asks, both using the shared precision. It
 * refreshes both lists together when depthChanged fires, and resets precision whenever liveTitle
 * emits a pair.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.DelegateOptionAdapter;
import com.callalio.app.ui.vm.drv.DrvOptionDelegateViewModel;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractInfoBinding2;

public class DrvOptionDelegateFragment extends BaseFragment<ContractInfoBinding2, DrvOptionDelegateViewModel> {
    private boolean isMerged = false;
    /**
     * The starting decimal precision, used until liveTitle first emits and replaces it.
     */
    private int precision = 2;
    private DelegateOptionAdapter buyAdapter;
    private DelegateOptionAdapter sellAdapter;

    /**
     * symbol is never assigned in this class, so markId gets whatever value is present when initData
     * runs.
     */
    private String symbol;

    @Override
    public void initData() {
        viewModel.markId = symbol;
        viewModel.enabled = isMerged;
        viewModel.loadAmountUnit();
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_delegate;
    }


    @Override
    public void initViewObservable() {
        binding.bidsRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.asksRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Side 1 goes to the bid adapter and side 2 to the ask adapter; both start with the same
        // precision.
        buyAdapter = new DelegateOptionAdapter(getActivity(), viewModel.bids,1, precision,true);
        binding.bidsRecyclerView.setAdapter(buyAdapter);
        sellAdapter = new DelegateOptionAdapter(getActivity(), viewModel.asks,2, precision,true);
        binding.asksRecyclerView.setAdapter(sellAdapter);

        // Both sides are replaced in one UI-thread task, so bids and asks are redrawn together.
        // The task is skipped while detached.
        viewModel.depthChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (DrvOptionDelegateFragment.this.getActivity() != null) {
                    DrvOptionDelegateFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buyAdapter.setNewData(viewModel.bids);
                            sellAdapter.setNewData(viewModel.asks);
                        }
                    });
                }

            }
        });

        // Falls back to 8 decimal places when the pair has no limit entry
        viewModel.liveTitle.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The title string is the key for the pair-limit lookup. For example, an entry
                // with precision 4 sets both adapters to 4, and no entry sets both to 8.
                PairLimitEntity pairLimitEntity = AppUtils.getPairLimit(s);
                if (pairLimitEntity != null) {
                    precision = pairLimitEntity.getPrecision();
                } else {
                    precision = 8;
                }
                buyAdapter.setPrecision(precision);
                sellAdapter.setPrecision(precision);
            }
        });
    }
}
