/*
 * Shows a bottom sheet explaining the spot market order model. It re-inflates its layout through
 * data binding, binds the TransactionViewModel, and fills the fee and equity views from the view
 * model's current text. A close button dismisses the sheet.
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
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import databinding.SpotMarketModelBinding;

public class SpotMarketModelPopup extends BottomPopupView {
    private TransactionViewModel viewModel;
    SpotMarketModelBinding binding;

    public SpotMarketModelPopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Emptied first so that the data-bound inflation attached below is the only content in the
        // sheet.
        bottomPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_market_model, bottomPopupContainer, true);

        binding.setVariable(13, viewModel);
        // Reads feeText and equityText once, at creation. Later changes to those fields are not
        // passed to the two views by this code, and a null view model throws here.
        AppUtils.setTextOrGone(viewModel.feeText.get(),binding.feeView);
        AppUtils.setTextOrGone(viewModel.equityText.get(),binding.equityView);
        // Only the close button is wired; the sheet has no confirm action.
        binding.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotMarketModelPopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_market_model;
    }
}
