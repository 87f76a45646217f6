/*
 * Shows a bottom sheet whose layout is inflated with data binding and bound to the
 * SpotTradeViewModel given at construction. onCreate replaces the base popup's copy of the layout
 * with the bound one and lets a tap on the title close the sheet.
 */
package com.callalio.bz_trade.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.databinding.CardBindingBase;
import app.trade2.SpotTradeViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 现货交易功能弹窗
 */
public class SpotTradeFeaturesPopup extends BottomPopupView {



    CardBindingBase binding;

    private SpotTradeViewModel viewModel;

    public  SpotTradeFeaturesPopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel=vm;
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_features;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The base popup has already inflated getImplLayoutId() here; clearing it first leaves
        // only the data-bound copy inflated on the next line.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_features, bottomPopupContainer, true);

        // The view model is set on the binding after inflation, so the layout's bound fields read
        // the caller's view model.
        binding.setVariable(BR.viewModel, viewModel);

        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is the only click target. It logs the click and calls dismiss().
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

    }

}
