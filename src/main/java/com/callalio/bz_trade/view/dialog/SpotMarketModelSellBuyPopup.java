/*
 * Shows a centred popup, at most 320 dp wide, whose data-bound layout reads from the
 * SpotTradeViewModel passed in. onCreate replaces the base class's inflated layout with a bound
 * copy of the same resource and sets the title and subtitle to log the click and dismiss. Nothing
 * in the popup writes back to the view model.
 */
package com.callalio.bz_trade.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import app.databinding.DualBaseBinding;
import app.trade2.SpotTradeViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;

public class SpotMarketModelSellBuyPopup extends CenterPopupView{

    DualBaseBinding binding;
    private SpotTradeViewModel viewModel;

    public SpotMarketModelSellBuyPopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel = vm;
    }

    /**
     * The width cap is 320 dp converted through CommUtils.dpToPx, the same cap the other centred
     * popups here use.
     */
    @Override
    protected int getMaxWidth() {
        return CommUtils.dpToPx(320.0F);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_market_model_sell_buy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The base class has already put its own inflated layout in centerPopupContainer; it is
        // cleared so the bound copy is the only one shown.
        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_market_model_sell_buy, centerPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);

        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the title and the subtitle are tap targets that only log the click and call
                // dismiss().
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
        binding.tvSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

    }
}
