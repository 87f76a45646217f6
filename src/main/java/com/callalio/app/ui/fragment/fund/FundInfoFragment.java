/*
 * Shows the purchase form for one fund. initData loads the view model from the fragment arguments
 * and sends a page-view analytics event; initViewObservable styles the agreement and limit texts,
 * attaches the amount watcher, turns error and confirm observables into dialogs, then asks the
 * view model to load fund info. The watcher reformats each edit and reports it to the view model
 * while detached from the field.
 */
package com.callalio.app.ui.fragment.fund;

import android.graphics.Paint;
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
import android.widget.RelativeLayout;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.LinkSpan;

import app.resource.LangManager;

import app.fund.FundPurchaseViewModel;

import statusbar.StatusBarUtils;

import theme.ThemeUtils;

import app.databinding.FragmentFundInfoBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundInfoFragment extends BaseFragment<FragmentFundInfoBinding, FundPurchaseViewModel> {
    private String confirmText;
    private int bottomHeight;
    /**
     * One instance is kept in a field because removeTextChangedListener drops a watcher by
     * identity, so add and remove must receive this same object.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke is passed to CommUtils.formatDecimalInput with the argument 3 and
            // the amount field, before afterTextChanged runs.
            CommUtils.formatDecimalInput(s, 3, binding.etAmount);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // detach while the view model updates the input to avoid re-entering this watcher
            removeAmountWatcher();
            // Mode 1 is reported after each edit of this amount field.
            viewModel.onInputModeChanged(1);
            addAmountWatcher();
        }
    };

    private void addAmountWatcher() {
        binding.etAmount.addTextChangedListener(amountWatcher);
    }

    private void removeAmountWatcher() {
        binding.etAmount.removeTextChangedListener(amountWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_info;
    }


    @Override
    public void initData() {
        // Must run first: the analytics bundle below reads viewModel.fundItem, which this call is
        // expected to fill from the arguments.
        viewModel.initData(getContext(), getArguments());
        // Screen width minus 115dp, in pixels.
        bottomHeight = CommUtils.getScreenWidth() - CommUtils.dpToPx(115);
        confirmText = LangManager.getString2(R.string.App_Common_Confirm);
        Bundle bundle = new Bundle();
        // Event type "1" plus the fund id; the click event in initViewObservable sends the same
        // pair.
        bundle.putString("type", "1");
        bundle.putString("id", viewModel.fundItem.getFund_id());
        FirebaseTracker.sendEvent("fund_pay_view", bundle);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Same status-bar spacer handling as the list screen, applied to vBar.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.vBar.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.vBar.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        binding.tvReset.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // If the localized keyword occurs in unitLabel, only that substring becomes a link whose
        // help article depends on LangManager.isAvailable. Example: a 9-character keyword at index
        // 16 gets the span 16 to 25, end exclusive. No match leaves plain text.
        SpannableString unitSpan = new SpannableString(viewModel.unitLabel);
        String keyWord = LangManager.getString2(R.string.App_0416_B0);
        int index = viewModel.unitLabel.indexOf(keyWord);
        if (index != -1) {
            String url = "";
            if (LangManager.isAvailable(getContext())) {
                url = "https://support.example/hc/en-us/articles/fund-subscription-agreement";
            } else {
                url = "https://support.example/hc/zh-cn/articles/fund-subscription-agreement";
            }
            unitSpan.setSpan(new LinkSpan(getActivity(), url, true), index, index + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.tvAgree.setText(unitSpan);
        // LinkMovementMethod makes the span respond to taps, and the transparent highlight hides
        // the pressed background.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));


        // The keyword in maxHint takes the theme's text_title color; without a match the hint is
        // shown unstyled.
        SpannableString maxSpan = new SpannableString(viewModel.maxHint);
        keyWord = LangManager.getString2(R.string.App_0507_B1);
        index = viewModel.maxHint.indexOf(keyWord);
        if (index != -1) {
            maxSpan.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(getContext(), R.attr.text_title)), index, index + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.tvHint.setText(maxSpan);

        binding.etAmount.addTextChangedListener(amountWatcher);

        // Fires on any change of errorVisible and always opens a dialog whose message is looked up
        // from viewModel.errorCode.
        viewModel.errorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String errMsg = LangManager.getCrowdinString(viewModel.errorCode);
                DialogUtils.showMessageDialog(getContext(), LangManager.getString2(R.string.App_0113_B44), errMsg, confirmText)
                        .show();
            }
        });

        // A change of sliderVisible opens the view model's confirm dialog and logs the click event
        // for this fund.
        viewModel.sliderVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showConfirmDialog(getContext());
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("id", viewModel.fundItem.getFund_id());
                FirebaseTracker.sendEvent("fund_pay_click", bundle);
            }
        });

        viewModel.loadFundInfo();
    }
}
