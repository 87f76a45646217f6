/*
 * Shows a centred dialog about the maximum margin, no wider than 320dp. onCreate empties the
 * container and inflates popup_spot_margin_max through data binding so that the
 * TransactionViewModel can drive it. It then makes both the close and confirm buttons dismiss the
 * popup. Nothing outside the popup is called on confirm.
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

import databinding.SpotMarginMaxBinding;

public class SpotMarginMaxPopup extends CenterPopupView {
    private TransactionViewModel viewModel;
    SpotMarginMaxBinding binding;

    public SpotMarginMaxPopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Without this clear, the container could hold the layout the library inflated as well as
        // the bound copy added next.
        centerPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_margin_max, centerPopupContainer, true);

        // The view model is shared with the caller, so the dialog shows its state as it is when
        // bound.
        binding.setVariable(13, viewModel);
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotMarginMaxPopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same handler as btnClose; confirming does not trigger anything beyond dismissing.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotMarginMaxPopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_margin_max;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the dialog at 320dp, converted to pixels through AppUtils.dp.
        return AppUtils.dp(320f);
    }

}
