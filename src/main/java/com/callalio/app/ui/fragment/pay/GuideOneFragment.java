/*
 * Shows the first buy guide page: it passes the arguments to BankGuideViewModel to load bank info,
 * then builds the guide text for tvUnit.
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

import app.databinding.ItemInfoBinding;

import app.evrerix.BankGuideViewModel;

public class GuideOneFragment extends BaseFragment<ItemInfoBinding, BankGuideViewModel> {
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_guide_one;
    }

    @Override
    public void initData() {
        viewModel.loadBankInfo(getArguments(), getContext());
    }

    @Override
    public void initViewObservable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString remark = new SpannableString(LangManager.getString2(R.string.App_BuyDfcGuide1_GuideInfo2));
        // The span covers the whole of the second guide string and colors it with the theme's
        // up_red; the other parts keep the default text color.
        remark.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(getContext(), R.attr.up_red)), 0, remark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The result is Info1, then Info2 in red, then a line break, then Info3.
        builder.append(LangManager.getString2(R.string.App_BuyDfcGuide1_GuideInfo1))
                .append(remark)
                .append("\n").append(LangManager.getString2(R.string.App_BuyDfcGuide1_GuideInfo3));
        binding.tvUnit.setText(builder);
    }
}
