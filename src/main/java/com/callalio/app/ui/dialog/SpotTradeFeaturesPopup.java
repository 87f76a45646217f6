/*
 * Shows a bottom sheet describing spot trade features. It is bound to the TransactionViewModel and
 * can only be dismissed.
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

import databinding.SpotTradeFeaturesBinding;

public class SpotTradeFeaturesPopup extends BottomPopupView {
    private TransactionViewModel viewModel;
    SpotTradeFeaturesBinding binding;

    public SpotTradeFeaturesPopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Clearing first keeps the sheet from holding two copies of the layout once the bound one
        // is attached.
        bottomPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_features, bottomPopupContainer, true);

        // Supplies the view model that the layout's bound text reads from.
        binding.setVariable(13, viewModel);
        // The only interactive control wired here; a tap records the click and closes the sheet.
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotTradeFeaturesPopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_features;
    }
}
