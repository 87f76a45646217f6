/*
 * Shows a bottom sheet whose data-bound layout reads from the SpotTradeViewModel passed to the
 * constructor. onCreate removes the base popup's copy of the layout, inflates a bound one and lets
 * the close button log the click and dismiss.
 */
package com.callalio.bz_trade.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.databinding.PopupSpotTradePriceModelBinding;
import app.trade2.SpotTradeViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

public class SpotTradePriceModelPopup extends BottomPopupView {


    PopupSpotTradePriceModelBinding binding;

    private SpotTradeViewModel viewModel;

    public  SpotTradePriceModelPopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel=vm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_price_model;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The container already holds the layout from getImplLayoutId(); it is emptied so the
        // bound copy inflated next is the only one.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_price_model, bottomPopupContainer, true);

        // The view model is attached after inflation, so the layout's bindings read its current
        // state.
        binding.setVariable(BR.viewModel, viewModel);
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only logs the click and calls dismiss().
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

    }

}
