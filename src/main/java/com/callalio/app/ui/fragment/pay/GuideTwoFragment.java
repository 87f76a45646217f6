/*
 * Passes the arguments to BuyGuideThreeViewModel, then builds two remark lines, each ending in an
 * orange highlighted part. One SpannableStringBuilder is reused for both lines.
 */
package com.callalio.app.ui.fragment.pay;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.databinding.FragmentGuideTwoBinding;

import app.evrerix.BuyGuideThreeViewModel;

public class GuideTwoFragment extends BaseFragment<FragmentGuideTwoBinding, BuyGuideThreeViewModel> {
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_guide_two;
    }

    @Override
    public void initData() {
        viewModel.initArguments(getArguments(),getContext());
    }

    @Override
    public void initViewObservable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString remark = new SpannableString(LangManager.getString2(R.string.App_BuyDfcGuide3_TransferRemarkInfo12));
        // The orange span covers the whole of the second string only.
        remark.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(getContext(),R.attr.text_orange)), 0, remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(LangManager.getString2(R.string.App_BuyDfcGuide3_TransferRemarkInfo11))
                .append(remark);
        binding.tvRemark1.setText(builder);
        // Empties the builder of text and spans so it can be reused for the second remark.
        builder.clear();
        remark = new SpannableString(LangManager.getString2(R.string.App_BuyDfcGuide3_TransferRemarkInfo22));
        remark.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(getContext(),R.attr.text_orange)), 0, remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(LangManager.getString2(R.string.App_BuyDfcGuide3_TransferRemarkInfo21))
                .append(remark).append(getString(R.string.instr_2_3));
        binding.tvRemark2.setText(builder);
    }
}
