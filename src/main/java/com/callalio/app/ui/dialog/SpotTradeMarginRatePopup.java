/*
 * Shows a bottom sheet explaining how the margin rate is calculated. After re-inflating through
 * data binding and binding the TransactionViewModel, it sets one text made of two string
 * resources. The second part is coloured with the theme's danger colour. The close button
 * dismisses the sheet.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

import databinding.SpotTradeMarginRateBinding;

public class SpotTradeMarginRatePopup extends BottomPopupView {
    private TransactionViewModel viewModel;
    SpotTradeMarginRateBinding binding;

    public SpotTradeMarginRatePopup(@NonNull Context context, TransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        bottomPopupContainer.removeAllViews();
        //绑定
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_margin_rate, bottomPopupContainer, true);

        binding.setVariable(13, viewModel);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The two parts are joined in this order, so the boundary between them is desc.length().
        String desc = getContext().getString(R.string.Place_order_margin_rate_calc_desc);
        String desc1 = getContext().getString(R.string.Place_order_margin_rate_calc_desc_1);
        SpannableString ss = new SpannableString(desc + desc1);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppUtils.getThemeColor(getContext(), R.attr.color_danger_default));
        // If desc is 10 characters and desc1 is 6, the span covers 10..16, so only desc1 is
        // tinted. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        ss.setSpan(colorSpan, desc.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces whatever text the layout gave textView.
        binding.textView.setText(ss);
        // The only action wired here: a tap records the click and dismisses.
        binding.btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventEnter(view);
                SpotTradeMarginRatePopup.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_margin_rate;
    }
}
