/*
 * Shows the purchase form for one dual investment product. It styles the fixed texts, limits the
 * amount input and recalculates it as the user types, and reacts to three view model events.
 * errorEvent opens a message dialog for viewModel.errCode. confirmEvent hands over to the view
 * model's confirmation dialog. refreshEvent recomputes the expected returns from payConfig and the
 * entered amount and redraws two tip lines.
 */
package com.callalio.app.ui.fragment.dual;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.ui.vm.dual.DualBuyViewModel;

import app.databinding.DualInvestBinding;
import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

public class DualInfoFragment extends BaseFragment<DualInvestBinding, DualBuyViewModel> {
    /**
     * This is one shared instance so that addAmountWatcher and removeAmountWatcher can detach and
     * reattach exactly this listener. It is first attached in initViewObservable.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 限制输入位数
            CommUtils.formatDecimalInput(s, viewModel.amountScale, binding.amountInput);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is detached while calculateAmount(1) runs so that any edit made to the
            // input during the recalculation does not fire this watcher again. It is reattached
            // right after.
            removeAmountWatcher();
            viewModel.calculateAmount(1);
            addAmountWatcher();
        }
    };
    /**
     * Button label for the error dialog, loaded once in initData.
     */
    private String confirmText;
    private int contentWidth;

    /**
     * 添加金额输入框的文本监听器
     */
    private void addAmountWatcher() {
        binding.amountInput.addTextChangedListener(amountWatcher);
    }

    /**
     * 移除金额输入框的文本监听器
     */
    private void removeAmountWatcher() {
        binding.amountInput.removeTextChangedListener(amountWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pay configuration is requested again on every resume. refreshEvent later reads
        // payConfig to compute the returns.
        viewModel.loadPayConfig();
    }

    @Override
    public void initData() {
        // The view model receives the context and arguments before anything else.
        // initViewObservable later reads texts such as app0925B31Text from it.
        viewModel.initResources(getContext(), getArguments());
        contentWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(115);
        confirmText = LangManager.getString2(R.string.App_Common_Confirm);
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_info;
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer matches the literal checked here, the top divider takes the
        // status bar's height and the status bar is made translucent. This keeps the content below
        // the system bar.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.dividerOne.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.dividerOne.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
        SpannableString spannableString = new SpannableString(viewModel.app0925B31Text);
        String text = LangManager.getString2(R.string.App_0925_B30);

        // Only the first occurrence of the App_0925_B30 string inside the title becomes a link. If
        // the title does not contain it, the title is shown with no link.
        int clickStart = viewModel.app0925B31Text.indexOf(text);
        if (clickStart != -1) {
            // The target is one of two help articles, chosen by LangManager.isAvailable for the
            // current context.
            LinkSpan linkSpan = new LinkSpan(getActivity(), LangManager.isAvailable(getContext()) ? "https://help.example/hc/en-us/articles/900002950246" : "https://help.example/hc/zh-cn/articles/900002871883", true);

            spannableString.setSpan(linkSpan, clickStart, clickStart + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.titleText.setText(spannableString);
        // LinkMovementMethod lets the LinkSpan receive taps. The transparent highlight hides the
        // pressed background.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // Each call colours and bolds a keyword within its sentence; see highlightKeyword.
        highlightKeyword(binding.detailFourText, viewModel.web1228C26Text, viewModel.web1228C27Text);
        highlightKeyword(binding.detailThreeText, viewModel.web1228C28Text, viewModel.web1228C29Text);
        highlightKeyword(binding.labelThreeText, viewModel.web1228C30Text, viewModel.web1228C31Text);

        binding.amountInput.addTextChangedListener(amountWatcher);

        // Every change of errorEvent shows a new dialog titled App_0113_B44, with the text looked
        // up for the current errCode. The event's own value is not read.
        viewModel.errorEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String msg = LangManager.getCrowdinString(viewModel.errCode);
                Dialog dialog = DialogUtils.showMessageDialog(getContext(), LangManager.getString2(R.string.App_0113_B44), msg,confirmText);
                dialog.show();
            }
        });

        viewModel.confirmEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showConfirmDialog(getContext());
            }
        });
        // Both tip lines are rebuilt on each refresh signal. Nothing is drawn while payConfig is
        // still null.
        viewModel.refreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel != null && viewModel.payConfig != null) {
                    String markText = viewModel.payConfig.getCurrency_mark();
                    double usdtPrice = DigitalAmountFormatter.parseDecimal(viewModel.payConfig.getUsdt_price());
                    double peggedPrice = DigitalAmountFormatter.parseDecimal(viewModel.payConfig.getPegged_price());
                    // expected_annualize is a percentage, so 36.5 becomes a rate of 0.365.
                    double rate = DigitalAmountFormatter.parseDecimal(viewModel.payConfig.getExpected_annualize()) / 100f;
                    int days = DigitalAmountFormatter.toIntOrZero(viewModel.payConfig.getCycle());
                    double payValue = DigitalAmountFormatter.parseDecimal(viewModel.amount.get());

                    String firstCurrencyTipPrefix;
                    String firstUsdtTipPrefix;
                    String firstCurrency;
                    String firstUsdt;
                    String peggedText;

                    // 按年化收益率和周期计算到期金额
                    if (viewModel.productTypeTwo) {
                        // Example with rate 0.365, 10 days, peggedPrice 2 and amount 100: the
                        // growth factor is 1 + 0.365 / 365 * 10 = 1.01. So price is 2.02,
                        // returnUsdt is 202 and returnCurrency is 101.
                        double price = peggedPrice * rate / 365f * days + peggedPrice;
                        double returnUsdt = price * payValue;
                        double returnCurrency = payValue * (1f * rate / 365f * days + 1f);
                        // The prefixes are placed before the pegged price in the tips. This branch
                        // uses ≥ for the USDT tip and < for the currency tip; the other branch
                        // uses > and ≤.
                        firstUsdtTipPrefix = "≥ ";
                        firstCurrencyTipPrefix = "< ";
                        peggedText = NumberFormatUtils.formatAmount(peggedPrice);
                        firstUsdt = NumberFormatUtils.formatAmount(returnUsdt);
                        firstCurrency = NumberFormatUtils.formatAmount(returnCurrency);

                    } else {
                        // The same example in this branch gives returnUsdt = 100 * 1.01 = 101 and
                        // returnCurrency = 100 / 2 * 1.01 = 50.5. Here the amount is divided by
                        // the peg before it grows.
                        double returnUsdt = payValue * rate / 365f * days + payValue;
                        double returnCurrency = payValue / peggedPrice * (rate / 365f * days + 1);
                        firstUsdtTipPrefix = "> ";
                        firstCurrencyTipPrefix = "≤ ";
                        peggedText = NumberFormatUtils.formatAmount(peggedPrice);
                        firstUsdt = NumberFormatUtils.formatAmount(returnUsdt);
                        firstCurrency = NumberFormatUtils.formatAmount(returnCurrency);

                    }
                    // With an empty amount both lines show a dash placeholder in place of a value.
                    // finalUsdt holds firstCurrency with the currency mark, and finalCurrency
                    // holds firstUsdt with USDT. Each starts with a newline so the value sits on
                    // its own line.
                    String finalUsdt = TextUtils.isEmpty(viewModel.amount.get()) ? "\n—— " + markText : ("\n" + firstCurrency + " " + markText);
                    String finalCurrency = TextUtils.isEmpty(viewModel.amount.get()) ? "\n—— " + "USDT" : "\n" + firstUsdt + " " + "USDT";
                    {
                        // The prefixed pegged price and the amount line fill the localized
                        // template in that order.
                        String tipText = LangManager.format(viewModel.app0311D14Text,
                                firstCurrencyTipPrefix + peggedText, finalUsdt);
                        SpannableString spannableString = new SpannableString(tipText);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ThemeUtils.getColor(R.color.color_blue));
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                        // lastIndexOf finds the amount line inside the formatted text. Only that
                        // tail becomes blue, bold and 12dp, over its full length.
                        int startIndex = tipText.lastIndexOf(finalUsdt);
                        spannableString.setSpan(blueSpan, startIndex, startIndex + finalUsdt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + finalUsdt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(sizeSpan, startIndex, startIndex + finalUsdt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.labelSevenText.setText(spannableString);
                    }

                    {

                        // The second tip gets the same styling, built from the other template with
                        // firstUsdtTipPrefix and finalCurrency.
                        String tipText = LangManager.format(viewModel.app0311D15Text,
                                firstUsdtTipPrefix + peggedText, finalCurrency);
                        SpannableString spannableString = new SpannableString(tipText);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ThemeUtils.getColor(R.color.color_blue));
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                        int startIndex = tipText.lastIndexOf(finalCurrency);
                        spannableString.setSpan(blueSpan, startIndex, startIndex + finalCurrency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + finalCurrency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(sizeSpan, startIndex, startIndex + finalCurrency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.detailFiveText.setText(spannableString);
                    }
                }
            }
        });
    }

    /**
     * Marks the first occurrence of keyword in source with the theme's text_title colour and bold.
     * When keyword is absent, source is set without styling.
     */
    private void highlightKeyword(TextView view, String source, String keyword) {
        SpannableString spannableString = new SpannableString(source);
        int startIndex = source.indexOf(keyword);
        if (startIndex != -1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.text_title));
            spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannableString);
    }
}
