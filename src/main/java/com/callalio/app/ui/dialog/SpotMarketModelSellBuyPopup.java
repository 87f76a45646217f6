/*
 * Shows a centred confirmation dialog for a market buy or sell, no wider than 320dp. onCreate
 * rebuilds the container content with a data-bound inflation and binds the TransactionViewModel.
 * Close and confirm are wired to the same dismiss. No order or callback is started from this
 * class, so any follow-up has to come from whoever shows it.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.bz_trade.viewmodel.TransactionViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.databinding.ConfirmDialogBinding;

public class SpotMarketModelSellBuyPopup extends CenterPopupView {
    private TransactionViewModel viewModel;
    ConfirmDialogBinding binding;

    public SpotMarketModelSellBuyPopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Cleared before the attachToParent inflation so that only one copy of the layout is
        // shown.
        centerPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_market_model_sell_buy, centerPopupContainer, true);

        // The layout's bound expressions read this view model.
        binding.setVariable(13, viewModel);
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotMarketModelSellBuyPopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Confirm behaves exactly like close here: it records the click and dismisses.
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotMarketModelSellBuyPopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_market_model_sell_buy;
    }
    @Override
    protected int getMaxWidth() {
        // AppUtils.dp turns the 320dp limit into pixels.
        return AppUtils.dp(320f);
    }
}
