/*
 * Shows the apply-as-trader layout and makes part of its agreement checkbox label a clickable
 * link. The label is a formatted string that embeds a shorter topic string. The topic's position
 * inside it gets a LinkSpan to a help article, coloured with the theme's active primary colour.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.ui.vm.drv.ApplyTraderViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import app.databinding.ContractOptionBinding2;

public final class ApplyTraderFragment extends BaseFragment<ContractOptionBinding2, ApplyTraderViewModel> {

    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_apply_trader;
    }

    @Override
    public int initVariableId() {
        return AppUtils.getBindingVariableId();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {
        final String topicText = this.getString(R.string.Web_CopyTrading_0825_A121);
        final String dialogTitle = this.getString(R.string.Web_CopyTrading_0825_A151, topicText);
        // The A151 text must contain the A121 text as its format argument, and the span covers the
        // first occurrence; a topic of length 10 found at index 5 gives the range 5 to 15.
        int startIndex = dialogTitle.indexOf(topicText);
        int endIndex = startIndex + topicText.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(dialogTitle);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
        // link.
        builder.setSpan(new LinkSpan(this.getContext(),
                        "https://help.exchange.example/hc/en-us/articles/9851421317145--Contract-List-Agreement-of-Copy-Trading-Learders"
                , AppUtils.getAttrColor(this.getContext(), R.attr.color_primary_active),
                false, false),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.checkBox.setText(builder);
        // Without LinkMovementMethod the span is drawn but taps on it are not dispatched, so the
        // link would not open.
        if (binding!=null&&binding.checkBox!=null)
        binding.checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
