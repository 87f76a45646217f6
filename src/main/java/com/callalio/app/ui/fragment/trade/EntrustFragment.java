/*
 * Shows the fill list of one spot order passed in the arguments under bundle_value. initData hands
 * the order to the view model and then looks up the pair's price precision. The adapter built in
 * initViewObservable formats prices with that precision, and the whole list is redrawn whenever
 * isExpanded changes.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.databinding.ListBaseBinding;
import app.market.OrderDetailViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.adapter.EntrustAdapter;
import com.callalio.bz_trade.data.model.TransactionData;

import me.goldze.mvvmhabit.base.BaseFragment;

public class EntrustFragment extends BaseFragment<ListBaseBinding, OrderDetailViewModel> {

    /**
     * This is the number of decimal places for prices; it stays 8 when no pair limit is stored for
     * the order's pair.
     */
    private int decimal = 8;//默认小数位数

    private EntrustAdapter mAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_entrust;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        viewModel.order = ((TransactionData.DataBean.OrdersBean) bundle.getSerializable("bundle_value"));
        viewModel.bindOrder(getContext());
        // The key is read after bindOrder has run and joins the two pairParts with an underscore;
        // for example, BTC and USDT give BTC_USDT.
        PairLimitEntity pair = CommUtils.getPairLimit(viewModel.pairParts[0] + "_" + viewModel.pairParts[1]);
        if (pair != null) {
            decimal = pair.getPricePrecision();
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        // decimal is an int passed by value, so it must be final before this point; later changes
        // would not reach the adapter.
        mAdapter = new EntrustAdapter(viewModel.billList, decimal);
        binding.recyclerView.setAdapter(mAdapter);
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
