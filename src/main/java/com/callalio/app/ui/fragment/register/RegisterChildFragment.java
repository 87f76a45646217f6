/*
 * Shows one registration page, for email when registerType is 0 and for phone otherwise.
 * newInstance stores the page type and bind mode in the arguments, and onCreate restores them.
 * initData passes the mode to the view model and initialises it. initViewObservable styles the
 * account field's hint and connects view-model flags to OTP sending and the captcha. Leaving the
 * account or code field validates it.
 */
package com.callalio.app.ui.fragment.register;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;

import app.databinding.SearchBinding;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.register2.RegisterViewModel;

import util.DensityUtils;

public class RegisterChildFragment extends BaseFragment<SearchBinding, RegisterViewModel> {

    public int registerType; // 0 邮箱；1 电话

    /**
     * The isTradeVerify argument becomes this fragment's isBindMode.
     */
    public static RegisterChildFragment newInstance(int registerType,boolean isTradeVerify) {
        RegisterChildFragment fragment = new RegisterChildFragment();
        fragment.registerType = registerType;
        // isBindMode is set after construction and is also written to the arguments bundle, so it
        // is restored when the system recreates the fragment.
        fragment.isBindMode = isTradeVerify;
        Bundle args = new Bundle();
        args.putInt("registerType", registerType);
        args.putBoolean("isBindMode", isTradeVerify);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays false unless newInstance or the arguments set it; initData passes it to initView.
     */
    private boolean isBindMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values are the defaults, so a missing key keeps whatever was set
            // directly.
            registerType = args.getInt("registerType", registerType);
            isBindMode = args.getBoolean("isBindMode", isBindMode);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_register_child;
    }

    @Override
    public int initVariableId() {
        return 15;
    }

    @Override
    public void initData() {
        // Mail mode is true only for type 0; any other value counts as phone.
        viewModel.isMailRegister.set(registerType==0);
        viewModel.initView(getContext(),isBindMode);
    }

    @Override
    public void initViewObservable() {
        if(registerType==1){
            // Only type 1 gets a 70dp left and 15dp bottom inset; this call also sets top and
            // right padding to zero.
            binding.etSecond.setPadding(DensityUtils.dp2px(70.0F),0,0,DensityUtils.dp2px(15.0F));
        }
        // The second argument true makes the size 14dp rather than 14px; the whole hint is sized
        // and bolded.
        AbsoluteSizeSpan spentSize = new AbsoluteSizeSpan(14, true);
        SpannableString spannableString = new SpannableString(LangManager.getString2(registerType==0?R.string.App_MailRegister_EnterMail:R.string.App_PhoneRegister_EnterPhone));
        spannableString.setSpan(spentSize, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.etSecond.setHint(new SpannedString(spannableString));
        CommUtils.disableSpaces(binding.etSecond);

        // Any change of isExpanded, in either direction, requests an OTP.
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.sendOtp(getContext());
            }
        });

        // Any change of helpVisible opens the captcha.
        viewModel.helpVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // open captcha view
                viewModel.openCaptcha(getContext());
            }
        });
        binding.etSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves the field, not while the user types.
                if (!hasFocus) {
                    viewModel.validateAccount();
                }
            }
        });
        binding.etFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    viewModel.validateOtp();
                }
            }
        });
    }
}
