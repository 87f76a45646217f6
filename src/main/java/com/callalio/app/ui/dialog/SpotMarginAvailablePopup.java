/*
 * Shows a centred dialog about available margin, no wider than 320dp. onCreate swaps the
 * container's content for a data-binding inflation of the layout that getImplLayoutId names. It
 * then hands the shared TransactionViewModel to the binding and wires both buttons. Close and
 * confirm do the same thing: each only dismisses the popup.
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

public class SpotMarginAvailablePopup extends CenterPopupView {
    private TransactionViewModel viewModel;
    ConfirmDialogBinding binding;

    public SpotMarginAvailablePopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Clears the container before inflating with attachToParent set to true, so the data-bound
        // copy is the only content left in it.
        centerPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_margin_avaiable, centerPopupContainer, true);

        // Gives the binding the shared view model, which is where the layout's bound values come
        // from.
        binding.setVariable(13, viewModel);
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking enter and exit calls wrap the dismiss, so a click is recorded in
                // the same way on either button.
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotMarginAvailablePopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Confirm starts no action of its own; like close, it only dismisses.
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotMarginAvailablePopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_margin_avaiable;
    }

    @Override
    protected int getMaxWidth() {
        // AppUtils.dp converts 320dp to pixels, which the popup library uses as its width cap.
        return AppUtils.dp(320f);
    }
}
