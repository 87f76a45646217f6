/*
 * Shows a bottom sheet explaining the spot trade price models. It rebuilds its container content
 * as a data-bound inflation tied to the TransactionViewModel, and offers a single close action
 * that dismisses it.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.bz_trade.viewmodel.TransactionViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.databinding.PopupSpotTradePriceModelBinding;

public class SpotTradePriceModelPopup extends BottomPopupView {
    private TransactionViewModel viewModel;
    PopupSpotTradePriceModelBinding binding;

    public SpotTradePriceModelPopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Emptied so that the bound layout attached by the next call is the sheet's only content.
        bottomPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_price_model, bottomPopupContainer, true);

        // The layout's bound values come from this shared view model.
        binding.setVariable(13, viewModel);
        // tv_close is the only wired control; it records the click and closes the sheet.
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotTradePriceModelPopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Names the same layout that onCreate inflates again through data binding.
        return R.layout.popup_spot_trade_price_model;
    }
}
