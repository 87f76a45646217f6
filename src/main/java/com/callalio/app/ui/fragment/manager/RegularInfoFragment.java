/*
 * Shows the purchase form for one fund product: it formats and validates the amount typed into
 * mInputField, turns part of the rules text into a support link, colours part of the cancel label,
 * and fills two rate summaries once product details arrive. initData reads the fund from the
 * fragment arguments and logs a view event. initViewObservable wires the views and registers
 * callbacks on the view model's observables, and only then calls loadProductDetail. errorShown
 * opens an error dialog, sheetVisible opens the confirm dialog and logs a tap, and onResume
 * reloads purchase info on every return. All shared state lives in the view model.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.LinkSpan;

import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.viewmodel2.FundPurchaseViewModel;

import app.databinding.FormBaseBinding;
import com.callalio.app.Utils.NumberUtils;

public class RegularInfoFragment extends BaseFragment<FormBaseBinding, FundPurchaseViewModel> {

    /**
     * Screen height in pixels minus 115dp, set in initData.
     */
    private int popupHeight;
    /**
     * Localized confirm label, cached once and used as the button text of every error dialog.
     */
    private String confirmText;

    /**
     * Reformats and revalidates the amount on each edit of mInputField; it is attached in
     * initViewObservable.
     */
    private android.text.TextWatcher priceWatcher =
            new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The field is passed along with the text, so CommUtils can rewrite the input
                    // while the edit is still in progress; 3 is passed as given.
                    CommUtils.formatDecimalInput(s, 3, binding.mInputField);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher is detached around validateInput(1), so any change the
                    // validation makes to mInputField does not re-enter this watcher; re-adding it
                    // restores handling for the next keystroke.
                    removePriceWatcher();
                    viewModel.validateInput(1);
                    addPriceWatcher();
                }
            };

    private void addPriceWatcher() {
        binding.mInputField.addTextChangedListener(priceWatcher);
    }

    private void removePriceWatcher() {
        binding.mInputField.removeTextChangedListener(priceWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Purchase info is requested on every resume, not only the first.
        viewModel.loadPurchaseInfo();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Runs before regularData is read below and before initViewObservable uses the view model.
        viewModel.initFromArguments(getContext(), getArguments());
        // For example, a 2000px screen at density 3 gives 2000 - 345 = 1655px.
        popupHeight = CommUtils.getScreenHeight() - CommUtils.dp2px(115.0F);
        confirmText = LangManager.getString2(R.string.App_Common_Confirm);
        Bundle bundle = new Bundle();
        // The type is "2" when mSpecialFlag is set and "0" otherwise, the same values the click
        // event logs, so view and click events can be matched.
        bundle.putString("type", viewModel.regularData.mSpecialFlag ? "2" : "0");
        bundle.putString("id", viewModel.regularData.getFund_id());
        FirebaseTracker.logEvent("fund_pay_view", bundle);
    }

    @Override
    public void initViewObservable() {
        // The status-bar spacer and translucent bar are set up only when Build.MANUFACTURER
        // differs from this literal, ignoring case; otherwise mDividerTop keeps its inflated
        // height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.mDividerTop.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.mDividerTop.setLayoutParams(params);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        // 处理超链接
        SpannableString desp = new SpannableString(viewModel.fundRulesText);
        String interestTip = LangManager.getString2(R.string.App_0925_B30);
        // Only the first occurrence is linked; -1 means the tip text is absent and the rules text
        // shows with no link.
        int start = viewModel.fundRulesText.indexOf(interestTip);
        if (start != -1) {
            // The target is one of two support articles chosen by LangManager.isNotChinese();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
            // edges.
            desp.setSpan(new LinkSpan(getActivity(), LangManager.isNotChinese() ? "https://support.example/hc/en-us/articles/900002950246" : "https://support.example/hc/zh-cn/articles/900002871883",true), start, start + interestTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.mTitleText.setText(desp);
        // Without a LinkMovementMethod, clickable spans in a TextView do not receive taps.
        binding.mTitleText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from being painted with a selection
        // background.
        binding.mTitleText.setHighlightColor(getResources().getColor(android.R.color.transparent));

        SpannableString spanText = new SpannableString(viewModel.cancelLabel);
        String cancel = LangManager.getString2(R.string.App_0507_B1);
        // Again only the first occurrence of the cancel word gets the theme's text_title colour,
        // and nothing is coloured when it is missing.
        int cancelStart = viewModel.cancelLabel.indexOf(cancel);
        if (cancelStart != -1) {
            spanText.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.text_title)), cancelStart, cancelStart + cancel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.mActionText.setText(spanText);

        binding.mInputField.addTextChangedListener(priceWatcher);

        // The callback ignores sender and propertyId and reads errorCode only when it fires, so
        // errorCode must be set before errorShown changes.
        viewModel.errorShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String error = LangManager.getInstance().getErrorMessage(viewModel.errorCode);
                DialogUtils.buildMessageDialog(getContext(), LangManager.getString2(R.string.App_0113_B44), error, confirmText).show();
            }
        });

        viewModel.sheetVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showConfirmDialog(getContext());
                Bundle bundle = new Bundle();
                bundle.putString("type", viewModel.regularData.mSpecialFlag ? "2" : "0");
                bundle.putString("id", viewModel.regularData.getFund_id());
                FirebaseTracker.logEvent("fund_pay_click", bundle);
            }
        });

        viewModel.detailLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Nothing is built until baseInfo exists; a change that fires earlier is ignored.
                if (viewModel != null && viewModel.baseInfo != null) {
                    String asset = viewModel.regularData.getCollect_currency_mark();
                    String lang;
                    String lowSign;
                    String highSign;
                    // Product type "1" uses the Web_1116_B64 template with ≥ for the first summary
                    // and < for the second; any other type joins App_1210_B2 and App_1210_B3 and
                    // uses ≤ and > instead.
                    if (viewModel.baseInfo.getProduct_type().equals("1")) {
                        lang = LangManager.getString2(R.string.Web_1116_B64);
                        lowSign = "≥";
                        highSign = "<";
                    } else {
                        lang = LangManager.getString2(R.string.App_1210_B2) + LangManager.getString2(R.string.App_1210_B3);
                        lowSign = "≤";
                        highSign = ">";
                    }
                    // priceCondition reads like "≥$1.05" and is built from the pegged price.
                    String priceCondition = lowSign + "$" + viewModel.baseInfo.getPegged_price();
                    String minRate = viewModel.baseInfo.getMin_profit_rate();
                    minRate = NumberUtils.formatRate(minRate);
                    // The typed amount is parsed once and feeds both the low-side and the
                    // high-side amounts.
                    double inputAmount = DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get());
                    String amountText = viewModel.baseInfo.getLow(inputAmount) + asset;
                    // Web_1116_B63 takes three parts, as SpecialDetailFragment fills it; amountText is left over.
                    String fmtText = String.format(LangManager.getString2(R.string.Web_1116_B63), asset, priceCondition, minRate, amountText);
                    SpannableString span = new SpannableString(fmtText);
                    int mainColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_blue);
                    int index;
                    // Each indexOf takes the first place the value appears in fmtText, and the
                    // span runs for the value's length from there.
                    index = fmtText.indexOf(asset);
                    span.setSpan(new ForegroundColorSpan(mainColor), index, index + asset.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = fmtText.indexOf(priceCondition);
                    span.setSpan(new ForegroundColorSpan(mainColor), index, index + priceCondition.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = fmtText.indexOf(minRate);
                    span.setSpan(new ForegroundColorSpan(mainColor), index, index + minRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.mPhoneText.setText(span);

                    // The second summary reuses priceCondition with the opposite comparison sign and keeps the
                    // low rate, minRate.
                    priceCondition = highSign + "$" + viewModel.baseInfo.getPegged_price();
                    String maxRate = viewModel.baseInfo.getMax_profit_rate();
                    maxRate = NumberUtils.formatRate(maxRate);
                    // amountText becomes a range, such as "10USDT ~ 20USDT", running from the low-side to
                    // the high-side amount.
                    amountText = amountText + " ~ " + viewModel.baseInfo.getHigh(inputAmount) + asset;
                    // The lang template takes four parts in this order, as SpecialDetailFragment fills
                    // Web_1116_B64: asset, priceCondition, minRate, maxRate; amountText is left over.
                    fmtText = String.format(lang, asset, priceCondition, minRate, maxRate, amountText);
                    // A new SpannableString is needed because fmtText was rebuilt; the four values
                    // are coloured the same way as in the first summary.
                    span = new SpannableString(fmtText);
                    index = fmtText.indexOf(asset);
                    span.setSpan(new ForegroundColorSpan(mainColor), index, index + asset.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = fmtText.indexOf(priceCondition);
                    span.setSpan(new ForegroundColorSpan(mainColor), index, index + priceCondition.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = fmtText.indexOf(minRate);
                    span.setSpan(new ForegroundColorSpan(mainColor), index, index + minRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = fmtText.indexOf(maxRate);
                    span.setSpan(new ForegroundColorSpan(mainColor), index, index + maxRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.mEmailText.setText(span);
                }
            }
        });

        // Called last, after every callback above is registered, so the detailLoaded change is
        // observed however soon it comes.
        viewModel.loadProductDetail();
    }
}
