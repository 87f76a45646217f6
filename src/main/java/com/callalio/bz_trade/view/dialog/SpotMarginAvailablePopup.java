/*
 * Shows a centred popup, at most 320 dp wide, whose layout is bound to the SpotTradeViewModel
 * handed to the constructor. The base popup inflates getImplLayoutId() into centerPopupContainer;
 * onCreate throws that copy away and inflates the same layout through DataBindingUtil so the views
 * receive the view model. The close and confirm buttons log the click and dismiss the popup.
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
import app.databinding.ConfirmDialogBinding;
import app.trade2.SpotTradeViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 现货交易-杠杆可用弹窗
 */
public class SpotMarginAvailablePopup extends CenterPopupView {

    ConfirmDialogBinding binding;

    private SpotTradeViewModel viewModel;

    public  SpotMarginAvailablePopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel=vm;
    }

    /**
     * Overrides the base width cap, converting 320 dp through CommUtils.dpToPx.
     */
    @Override
    protected int getMaxWidth() {
        return CommUtils.dpToPx(320.0F);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_margin_avaiable;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The layout from getImplLayoutId() is already in the container here; removing it first
        // keeps two copies from stacking when the bound copy is inflated below.
        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_margin_avaiable, centerPopupContainer, true);

        // The bound layout reads its values from this view model, so the popup shows whatever
        // state the caller's view model holds when it opens.
        binding.setVariable(BR.viewModel, viewModel);
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only record the click and call dismiss(); neither one changes any state.
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
    }

}
