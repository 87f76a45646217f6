/*
 * Shows the detail page for one order. The layout binds to OrderDetailViewModel, and initData
 * takes a buy flag and an order from the fragment arguments and passes both, with a Context, to
 * bindOrder.
 */
package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.pay.OrderListData;

import app.databinding.FragmentOrderDetailBinding2;
import app.evrerix.OrderDetailViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class OrderDetailFragment extends BaseFragment<FragmentOrderDetailBinding2, OrderDetailViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_order_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public void initData() {
        // The arguments must be set. A missing bundle_flag reads as false, and a missing
        // bundle_value gives a null order, which goes to bindOrder unchanged.
        Bundle arguments = getArguments();
        boolean isBuy = arguments.getBoolean("bundle_flag");
        OrderListData.ListBean order = arguments.getParcelable("bundle_value");
        viewModel.bindOrder(getContext(), isBuy, order);
    }
}
