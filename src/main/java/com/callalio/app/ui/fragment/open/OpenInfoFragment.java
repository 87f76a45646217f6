/*
 * Drives a purchase screen whose view model is loaded from the fragment arguments, with a confirm
 * label cached for dialogs. The view setup sizes the status-bar spacer, builds the risk notice
 * with a tappable link and three rule texts with a coloured phrase each, attaches the amount
 * watcher, and ties view-model flags to an error dialog or a purchase call. Every edit of
 * errorIconView is passed through decimal formatting and then revalidated, with the watcher
 * detached while validation runs. Purchase info is reloaded on every resume.
 */
package com.callalio.app.ui.fragment.open;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

import app.databinding.BaseDataBinding;
import app.tortevo.TorteVoPurchaseViewModel;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.LinkSpan;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

/**
 * Purchase screen bound to TorteVoPurchaseViewModel; the amount field is revalidated on every
 * edit, and view-model flags are turned into dialogs.
 */
public class OpenInfoFragment extends BaseFragment<BaseDataBinding, TorteVoPurchaseViewModel> {
    private int maxWidth;
    private String confirmText;

    // 输入框监听器（避免循环回调）
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 格式化小数位数
            CommUtils.formatDecimalInput(s, viewModel.decimalPlaces, binding.errorIconView);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detaching first means any text change made during validateAmount does not call
            // afterTextChanged again and recurse; reattaching afterwards keeps later keystrokes
            // watched.
            removeInputWatcher();
            viewModel.validateAmount(1);
            addInputWatcher();
        }
    };

    private void addInputWatcher() {
        binding.errorIconView.addTextChangedListener(amountWatcher);
    }

    private void removeInputWatcher() {
        binding.errorIconView.removeTextChangedListener(amountWatcher);
    }

    // 高亮文本中指定部分
    private void highlightText(TextView targetView, String fullText, String keyword) {
        SpannableString spannableString = new SpannableString(fullText);
        int startIndex = fullText.indexOf(keyword);
        if (startIndex != -1) {
            int color = ThemeUtils.getThemeColor(getContext(), R.attr.text_title);
            spannableString.setSpan(
                    new ForegroundColorSpan(color),
                    startIndex,
                    startIndex + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        targetView.setText(spannableString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen fetches the
        // purchase info again.
        viewModel.loadPurchaseInfo();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_info;
    }

    @Override
    public void initData() {
        // 从Bundle加载数据
        viewModel.initFromBundle(getContext(), getArguments());

        // 初始化参数
        maxWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(115.0F);
        confirmText = LangManager.getString2(R.string.App_Common_Confirm);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // 状态栏适配
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.vBar.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.vBar.setLayoutParams(params);
            StatusBarUtils.setStatusBarColor(getActivity(), 0, null);
        }

        // 处理风险提示高亮链接
        SpannableString riskNotice = new SpannableString(viewModel.labelNote4);
        String riskKeyword = LangManager.getString2(R.string.App_0925_B30);
        int keywordIndex = viewModel.labelNote4.indexOf(riskKeyword);

        // When labelNote4 lacks the keyword, the notice is still shown, but as plain text with no
        // link; the link target is chosen by LangManager.isAvailable.
        if (keywordIndex != -1) {
            String riskDocUrl;
            if (LangManager.isAvailable(getContext())) {
                riskDocUrl = "https://support.example/hc/en-us/articles/900002950246";
            } else {
                riskDocUrl = "https://support.example/hc/zh-cn/articles/900002871883";
            }
            riskNotice.setSpan(
                    new LinkSpan(getActivity(), riskDocUrl, true),
                    keywordIndex,
                    keywordIndex + riskKeyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.rechargeButton.setText(riskNotice);
        // Without this movement method the LinkSpan would be drawn but taps would not reach it;
        // the transparent highlight colour below hides the press highlight on the linked phrase.
        binding.rechargeButton.setMovementMethod(LinkMovementMethod.getInstance());
        binding.rechargeButton.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // 处理协议说明高亮
        highlightText(binding.otcButton, viewModel.labelRule1, viewModel.labelRule2);
        highlightText(binding.selectButton, viewModel.labelRule3, viewModel.labelRule4);
        highlightText(binding.retryButton, viewModel.labelRule5, viewModel.labelRule6);

        // 绑定输入框监听
        binding.errorIconView.addTextChangedListener(amountWatcher);

        // 错误弹窗监听
        viewModel.showErrorFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The message is looked up from errorCode when the flag changes, so the view model
                // has to set errorCode before toggling showErrorFlag; a new dialog is built and
                // shown on each change.
                String errorMsg = LangManager.getCrowdinString(viewModel.errorCode);
                DialogUtils.showMessageDialog(
                        getContext(),
                        LangManager.getString2(R.string.App_0113_B44),
                        errorMsg,
                        confirmText
                ).show();
            }
        });

        // 确认弹窗监听
        viewModel.showConfirmFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of showConfirmFlag goes straight to confirmPurchase; the flag's value
                // is not read here.
                viewModel.confirmPurchase(getContext());
            }
        });

        // 空实现
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable v, int i) {
            }
        });
    }
}
