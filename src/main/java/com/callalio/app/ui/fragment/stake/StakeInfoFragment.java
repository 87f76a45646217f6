/*
 * Provides the staking lock input screen. initData gives the view model the context and arguments,
 * and every onResume reloads the stake info. initViewObservable colors one localized phrase inside
 * lockHintLabel and turns another phrase inside tipText into a tappable link chosen by language.
 * It also attaches a watcher that formats the amount input and then asks the view model to clamp
 * it.
 */
package com.callalio.app.ui.fragment.stake;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.stake.StakeLockViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.LinkSpan;

import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.PairPageBinding;

import theme.ThemeUtils;

/**
 * The type Stake info fragment.
 */
public class StakeInfoFragment extends BaseFragment<PairPageBinding, StakeLockViewModel> {

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_stake_info;
    }

    @Override
    public void initData() {
        viewModel.init(getContext(), getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so the shown info is reloaded
        // each time.
        viewModel.loadStakeInfo();
    }

    @Override
    public void initViewObservable() {

        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        SpannableString spannableString = new SpannableString(viewModel.lockHintLabel);

        String hintLabel = LangManager.getString2(R.string.App_0507_B1);
        // indexOf finds only the first occurrence. If the phrase is missing from lockHintLabel,
        // the label is shown without color.
        int start = viewModel.lockHintLabel.indexOf(hintLabel);

        if (start != -1) {
            // The span covers exactly the phrase; for example, a 6-character phrase found at 10
            // spans 10 to 16. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
            // color.
            spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.text_orange)), start, start + hintLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.amountText.setText(spannableString);

        // 设置富文本内容
        SpannableString spannableString1 = new SpannableString(viewModel.tipText);
        String tipLabel = LangManager.getString2(R.string.App_1108_C27);
        int start1 = viewModel.tipText.indexOf(tipLabel);

        // When tipText lacks the phrase, no link is attached, but the text is still shown.
        if (start1 != -1) {
            // 创建点击事件 Span
            LinkSpan qualifiedInvestorSpan = new LinkSpan(
                    getActivity(),
                    LangManager.isNotChinese() ? "https://help.example/hc/en-us/articles/360011676013" : "https://help.example/hc/zh-cn/articles/360011676013",
                    true
            );
            // The link target depends on LangManager.isNotChinese, which picks one of two help
            // article addresses. The clickable span covers only the phrase.
            spannableString1.setSpan(qualifiedInvestorSpan, start1, start1 + tipLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.titleText.setText(spannableString1);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance()); // 需要设置以处理点击事件
        binding.titleText.setHighlightColor(getResources().getColor(android.R.color.transparent)); // 点击时不显示背景色

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formats the text on each change, passing 8 as the decimal limit to
                // formatDecimalInput.
                CommUtils.formatDecimalInput(s, 8, binding.searchInput);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including edits made by formatDecimalInput, so
                // clampAmount sees the final text of each change.
                viewModel.clampAmount();
            }
        });

    }
}
