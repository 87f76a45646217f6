/*
 * Shows the sell side of an OTC order for an order passed in the arguments. A change on isExpanded
 * starts a verification step with this fragment. A successful result coming back under request
 * code 1009 is passed to the view model's handleOrderStatus as a BaseResponse.
 */
package com.callalio.app.ui.fragment.otc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.otc.OtcOrderData;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.databinding.EditFormBinding2;
import app.otc.OtcOrderDetailViewModel2;

public class OrderSellDealFragment extends BaseFragment<EditFormBinding2, OtcOrderDetailViewModel2> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_order_sell_deal;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores everything except RESULT_OK with request code 1009. A missing Intent or missing
        // extras ends the method without calling the view model.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1009) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The extra under "bundle_value" must be a BaseResponse, or the cast fails.
                viewModel.handleOrderStatus((BaseResponse) bundle.getSerializable("bundle_value"));
            }
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Arguments must hold bundle_value as an OtcOrderData.ListBean, and a null bundle throws.
        // The order goes into orderInfo before initOrderInfo is called.
        viewModel.orderInfo= (OtcOrderData.ListBean)bundle.getSerializable("bundle_value");
        viewModel.initOrderInfo(getContext());
    }

    @Override
    public void initViewObservable() {
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Passes the fragment itself to the view model, rather than a context.
                viewModel.startVerification(OrderSellDealFragment.this);
            }
        });
    }

}
