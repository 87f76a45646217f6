/*
 * Shows a centred popup, at most 320 dp wide, whose data-bound layout reads from the
 * SpotTradeViewModel given at construction. As in the other popups here, onCreate clears the copy
 * the base class inflated and inflates the layout again with a binding. Both text views are
 * closing targets only.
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
import app.databinding.ContractTextBinding;
import app.trade2.SpotTradeViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 现货交易-杠杆最大值弹窗
 */
public class SpotMarginMaxPopup extends CenterPopupView {


    ContractTextBinding binding;

    private SpotTradeViewModel viewModel;

    public  SpotMarginMaxPopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel=vm;
    }

    @Override
    protected int getMaxWidth() {
        return CommUtils.dpToPx(320.0F);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_margin_max;
    }

    /**
     * Runs when the popup is first built, after the constructor has stored the view model that the
     * binding needs.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        // Clearing first stops the base class's unbound copy of the layout from staying beside the
        // bound one.
        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_margin_max, centerPopupContainer, true);

        // The view model must already be set, because it is passed to the binding right here.
        binding.setVariable(BR.viewModel, viewModel);

        binding.tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both text views act only as closing targets: they log the click and call dismiss().
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
        binding.tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

    }

}
