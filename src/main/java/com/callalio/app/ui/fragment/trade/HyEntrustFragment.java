/*
 * Shows one contract order's details and its trade list, using the order and calculation values
 * held by the view model. initData reads the serialized order from the fragment arguments and has
 * the view model bind it. initViewObservable then strikes through three labels and gives the view
 * model's trade list to the adapter. Each time refreshFlag changes, it pushes qtyMode,
 * positionMargin and inverse into the adapter and redraws every row. Tapping the second header
 * opens a coupon popup for the order, but only when the order says a loss coupon should be shown.
 */
package com.callalio.app.ui.fragment.trade;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.view.adapter.HyEntrustAdapter;
import com.callalio.bz_futures.contract.view.dialog.CouponInfoDialog;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;

import app.market.OrderDetailViewModel2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.OrderDetailBinding3;

public class HyEntrustFragment extends BaseFragment<OrderDetailBinding3, OrderDetailViewModel2> {

    private HyEntrustAdapter entrustAdapter;


    /**
     * Built on the first tap that shows a coupon and reused after that; it stays null until then.
     */
    private CouponInfoDialog couponDialog;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_hy_entrust;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Set the order on the view model before bindOrder, since the click handler below reads
        // viewModel.order; a missing arguments bundle throws here.
        viewModel.order = (DrvOrderBean) bundle.getSerializable("bundle_value");
        viewModel.bindOrder(getContext(), bundle);


    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // OR-ing the strike-through bit into the current flags keeps whatever flags the paint
        // already has.
        binding.tvItem12.getPaint().setFlags(binding.tvItem12.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvItem11.getPaint().setFlags(binding.tvItem11.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        entrustAdapter = new HyEntrustAdapter(viewModel.tradeList);
        binding.rvList.setAdapter(entrustAdapter);
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The parameters go in before the redraw so that rebound rows use the latest
                // quantity mode, margin and inverse values.
                entrustAdapter.setCalcParams( viewModel.qtyMode, viewModel.positionMargin, viewModel.inverse);
                entrustAdapter.notifyDataSetChanged();
            }
        });

        binding.tvItem2.getPaint().setFlags(binding.tvItem2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 止损券
        binding.llHeader2.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            DrvOrderBean order = viewModel.order;
            // Taps on an order without a loss coupon do nothing.
            if (order.isShowLossCoupon()) {
                if (couponDialog == null) {
                    couponDialog = (CouponInfoDialog) new XPopup.Builder(getContext()).asCustom(new CouponInfoDialog(getContext(), order));
                }
                // The order is rebound before every show, because the cached dialog was created
                // with the order that was current at the first tap.
                couponDialog.bindOrder(order);
                couponDialog.show();
            }
        });
    }

}
