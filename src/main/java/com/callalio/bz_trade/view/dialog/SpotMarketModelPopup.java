/*
 * Shows a bottom sheet bound to the SpotTradeViewModel from the constructor, with two round images
 * taken from the view model's base and quote logos. onCreate swaps the base class's inflated
 * layout for a data-bound copy, loads the two images and makes the name view close the sheet.
 */
package com.callalio.bz_trade.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.ImageLoadUtils;
import app.databinding.UserProfileBinding;
import app.trade2.SpotTradeViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

public class SpotMarketModelPopup extends BottomPopupView {

    UserProfileBinding binding;

    private SpotTradeViewModel viewModel;

    public SpotMarketModelPopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel=vm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_market_model;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Drops the unbound layout the base popup inflated, so only the bound copy inflated next
        // is shown.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_market_model, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
        // The logo values are read once, when the sheet is created; these calls do not reload the
        // images if baseLogo or quoteLogo change later.
        ImageLoadUtils.loadCircleImage(viewModel.baseLogo.get(),binding.iconView);
        ImageLoadUtils.loadCircleImage(viewModel.quoteLogo.get(),binding.avatarView);
        binding.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name logs the click and calls dismiss().
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });
    }

}
