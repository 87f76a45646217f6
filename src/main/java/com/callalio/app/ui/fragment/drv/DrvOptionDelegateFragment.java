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

import databinding.DrvOptionDelegateBinding;

/**
 * Order-book view with separate bid and ask lists; the decimal precision follows the pair
 * currently shown.
 */
public class DrvOptionDelegateFragment extends BaseFragment<DrvOptionDelegateBinding, DrvOptionDelegateViewModel> {
    private boolean isMerged = false;
    /**
     * The value 2 is used only until liveTitle first reports a pair.
     */
    private int precision = 2;
    private DelegateOptionAdapter buyAdapter;
    private DelegateOptionAdapter sellAdapter;

    /**
     * symbol is never assigned in this class, so markId gets whatever value is present when o0
     * runs.
     */
    private String symbol;

    @Override
    public void o0() {
        c.markId = symbol;
        c.enabled = isMerged;
        c.loadAmountUnit();
    }

    @Override
    public int q0() {
        return 13;
    }

    @Override
    public int n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_delegate;
    }


    @Override
    public void s0() {
        b.bidsRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        b.asksRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The ints 1 and 2 tell the shared adapter class which side it renders: bids or asks.
        buyAdapter = new DelegateOptionAdapter(getActivity(), c.bids,1, precision,true);
        b.bidsRecyclerView.setAdapter(buyAdapter);
        sellAdapter = new DelegateOptionAdapter(getActivity(), c.asks,2, precision,true);
        b.asksRecyclerView.setAdapter(sellAdapter);

        c.depthChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (DrvOptionDelegateFragment.this.getActivity() != null) {
                    DrvOptionDelegateFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both sides are swapped together so the two lists always come from
                            // the same depth update.
                            buyAdapter.setNewData(c.bids);
                            sellAdapter.setNewData(c.asks);
                        }
                    });
                }

            }
        });

        // Falls back to 8 decimal places when the pair has no limit entry
        c.liveTitle.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Example: a pair with a limit entry of precision 4 renders prices to 4 places; an
                // unknown pair uses 8.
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
