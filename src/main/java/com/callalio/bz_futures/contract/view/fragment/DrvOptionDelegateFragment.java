/*
 * Shows an option order book as two lists, bids and asks, backed by OptionDepthViewModel. initData
 * passes the mark id and depth flag to the view model and calls initUnit. initViewObservable
 * builds one adapter per side and replaces their data whenever the view model's loading flag
 * changes. It also updates the price precision of both adapters each time liveData emits a value.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.DelegateOptionAdapter;
import com.callalio.app.ui.widget.recycle.MyLinearLayoutManager;
import com.callalio.bz_futures.contract.viewmodel.OptionDepthViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FollowContractsBinding;

public class DrvOptionDelegateFragment  extends BaseFragment<FollowContractsBinding, OptionDepthViewModel> {
    /**
     * This class never assigns symbol or enabledFlag, so initData passes null and false unless something
     * else sets them.
     */
    private String symbol;
    private boolean enabledFlag = false;
    private DelegateOptionAdapter leftAdapter, rightAdapter;
    private int precision = 2;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_delegate;
    }

    @Override
    public void initData() {
        viewModel.markId = symbol;
        // initUnit runs only after markId and hasDepth are set from the fields.
        viewModel.hasDepth = enabledFlag;

        viewModel.initUnit();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        binding.recyclerFirst.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerSecond.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Both adapters start at the default precision of 2 until liveData delivers a value; they
        // differ only in their list and in the value 1 or 2.
        leftAdapter = new DelegateOptionAdapter(getActivity(), viewModel.bids, 1, precision, true);
        binding.recyclerFirst.setAdapter(leftAdapter);
        rightAdapter = new DelegateOptionAdapter(getActivity(), viewModel.asks, 2, precision, true);
        binding.recyclerSecond.setAdapter(rightAdapter);

        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setNewData hands each adapter the view model's current bids and
                            // asks, so lists that the view model has replaced are picked up as
                            // well.
                            leftAdapter.setNewData(viewModel.bids);
                            rightAdapter.setNewData(viewModel.asks);
                        }
                    });
                }
            }
        });
        viewModel.liveData.observe(this,new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PairLimitEntity pairLimit = CommUtils.getPairLimit(s);
                if(pairLimit!=null){
                    // A stored pair limit supplies the price precision; when getPairLimit returns
                    // null, the adapters fall back to 8 decimals, so the smallest step shown is
                    // 0.00000001.
                    precision = pairLimit.getPricePrecision();
                }else {
                    precision = 8;
                }
                leftAdapter.setPrecision(precision);
                rightAdapter.setPrecision(precision);
            }
        });
    }

}
