/*
 * Handles the password step of registration. It copies the account, code, referral code and
 * country code from the arguments into the view model. It builds a terms sentence whose four
 * linked phrases open pages in a web view. Both password inputs are masked and bold, and each is
 * validated when it loses focus. The view model's referralExpanded flag triggers the submit.
 */
package com.callalio.app.ui.fragment.register;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;

import app.databinding.EditPairBinding;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.register2.SetPasswordViewModel;

import theme.ThemeUtils;

public class SetPwdFragment extends BaseFragment<EditPairBinding, SetPasswordViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_pwd;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The arguments must be present; a null bundle throws here. Missing keys leave the
        // matching view-model values null.
        Bundle bundle = getArguments();
        viewModel.account = bundle.getString("bundle_name");
        viewModel.otp.set( bundle.getString("bundle_code"));
        viewModel.referralCode.set( bundle.getString("bundle_value"));
        viewModel.countryCode = bundle.getString("bundle_string");

        viewModel.initIcons(getContext());
    }

    @Override
    public void initViewObservable() {
        FragmentActivity activity = getActivity();
        // The eight spaces come before the terms text, so every phrase index is found in the full
        // padded string.
        String mineSpan = "        ";
        String text = LangManager.getString2(R.string.App_MailRegister_RegisterTerms1);
        String span1 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms11);
        String span2 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms2);
        String span3 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms3);
        String span4 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms4);
        String span5 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms5);

        LangManager.isAvailable(activity);
        int index = 0;
        String riskUrl = "https://support.example/hc/en-us/articles/360015565594--Contract-List-Risk-warning";
        SpannableString string = new SpannableString(mineSpan  + text + span1 + span2 + span3 + span4 + span5);
        String str = string.toString();
        // indexOf finds the first occurrence, so each link attaches to the first place its phrase
        // appears. span5 is appended but gets no link.
        index = str.indexOf(span1);
        // For example, if the padding plus the first text is 30 characters and span1 has 5, this
        // link covers indices 30 to 35.
        string.setSpan(new TermsLinkSpan(activity,riskUrl), index, index + span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String termUrl = "https://support.example/hc/en-us/articles/360011676013--Contract-List-Terms-of-Use";
        index = str.indexOf(span2);
        string.setSpan(new TermsLinkSpan(activity,termUrl), index, index + span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String policyUrl = "https://support.example/hc/en-us/articles/360011675993--Contract-List-Privacy-policy";
        index = str.indexOf(span3);
        string.setSpan(new TermsLinkSpan(activity,policyUrl), index, index + span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String kycUrl = "https://support.example/hc/en-us/articles/360011677553--Contract-List-Anti-Money-Laundering-Know-Your-Customer-AML-KYC-Policy";
        index = str.indexOf(span4);
        string.setSpan(new TermsLinkSpan(activity,kycUrl), index, index + span4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.titleView.setText(string);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        binding.titleView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link from getting a coloured background.
        binding.titleView.setHighlightColor(getResources().getColor(android.R.color.transparent));

        binding.secondEdit.setTypeface(Typeface.DEFAULT_BOLD);
        // Both fields use bold type and mask their characters with PasswordTransformationMethod.
        binding.secondEdit.setTransformationMethod(new PasswordTransformationMethod());
        binding.firstEdit.setTypeface(Typeface.DEFAULT_BOLD);
        binding.firstEdit.setTransformationMethod(new PasswordTransformationMethod());

        binding.secondEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                   // secondEdit holds the password and firstEdit holds the repeat; each is checked
                   // when focus leaves it.
                   viewModel.validatePassword();
                }
            }
        });
        binding.firstEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    viewModel.validateRepeatPassword();
                }
            }
        });
        // submit when the view model asks for it
       viewModel.referralExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // The new value is ignored, so every change of referralExpanded submits.
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.submit(getContext());
            }
        });
    }
    /**
     * Stores the context and URL for one linked phrase. On click it records the view click and
     * then opens the URL in the web view with an empty third argument. When drawn it uses the
     * theme's text_blue colour and no underline.
     */
    public class TermsLinkSpan extends ClickableSpan {
        private Context c;
        private String url; // 链接地址

        public TermsLinkSpan(Context c, String url) {
            this.c = c;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The click is recorded before the web view is opened.
            FTAutoTrack.trackViewOnClick(getClass(), widget);
            WebViewActivity.startWithEnvDomain(c, url, "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The default link drawing runs first, and the two lines below then replace its colour
            // and underline.
            super.updateDrawState(ds);
            ds.setColor(ThemeUtils.getAttrColor(c, R.attr.text_blue)); // 链接颜色
            ds.setUnderlineText(false); // 去掉下划线
        }
    }
}
