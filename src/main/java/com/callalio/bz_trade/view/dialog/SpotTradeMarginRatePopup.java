/*
 * Shows a bottom sheet bound to the SpotTradeViewModel from the constructor, with a text view
 * holding two joined string resources, the second drawn in the theme's danger colour. onCreate
 * replaces the base popup's inflated layout with a data-bound copy, builds the coloured text and
 * sets it directly on valueView. A tap on the title closes the sheet.
 */
package com.callalio.bz_trade.view.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.databinding.BaseInfoBinding;
import app.trade2.SpotTradeViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import theme.ThemeUtils;

/**
 * 现货杠杆交易-保证金比例说明弹窗
 */
public class SpotTradeMarginRatePopup extends BottomPopupView {


    BaseInfoBinding binding;

    private SpotTradeViewModel viewModel;

    public  SpotTradeMarginRatePopup(@NonNull Context context, SpotTradeViewModel vm) {
        super(context);
        this.viewModel=vm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_margin_rate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The base class has already inflated the same layout; removing it keeps the bound copy
        // from being shown next to an unbound one.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_margin_rate, bottomPopupContainer, true);

        binding.setVariable(BR.viewModel, viewModel);


        //特殊字体颜色
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The two parts come from separate resources so the boundary between them is known, which
        // lets the span start exactly where the first part ends.
        String descText = getContext().getString(R.string.Place_order_margin_rate_calc_desc);
        String highlightText = getContext().getString(R.string.Place_order_margin_rate_calc_desc_1);

        // Concatenating before making the SpannableString gives one text whose offsets match
        // descText followed by highlightText.
        SpannableString styledText = new SpannableString(descText+highlightText);

        // Colours from descText.length() to the end, which covers exactly highlightText. For example, with descText
        // of 10 chars and highlightText of 5, chars 10 to 14 are coloured. When highlightText is empty the span is
        // empty.
        styledText.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(getContext(), R.attr.color_danger_default)),
                descText.length(), styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set on the view directly rather than through the binding, so the span is applied.
        binding.valueView.setText(styledText);

        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title logs the click and calls dismiss().
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
            }
        });

    }

}
