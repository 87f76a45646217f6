/*
 * Runs a registration screen: it binds RegisterViewModel2 to the layout, switches between two
 * registration types with a tab strip, checks fields when they lose focus, feeds a code input into
 * the view model and builds an agreement sentence with tappable links. Most wiring happens in
 * initViewObservable, where observable callbacks let view model flags drive the views and view
 * listeners push input back. Two handlers carry timing: delayHandler runs the 4-second
 * auto-collapse of the bonus panel, and messageHandler clears error marks two seconds after
 * sendDelayedMessage queues them. delayHandler and widthEvaluator are created in initData and are
 * used by scheduleCollapse and both animations, so initData has to have run first.
 */
package com.callalio.app.ui.fragment.user;

import com.flyco.tablayout.listener.CustomTabEntity;

import databinding.RegisterBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import app.databinding.FormLayoutBinding;
import app.register.RegisterViewModel2;
import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.TabItem;
import com.ft.sdk.FTAutoTrack;

import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.callalio.app.ui.widget.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import util.EmailValidator;

/**
 * Serves as click listener both for the bonus icon and for every link icon built in the hasLinks
 * callback; onClick tells them apart by view id.
 */
public class RegisterNewFragment extends BaseFragment<RegisterBinding, RegisterViewModel2> implements View.OnClickListener{

    /**
     * Handed to the view model in initData; this class never assigns it, so the view model
     * receives whatever value the field holds at that moment.
     */
    public ObservableBoolean loadingState;

    /**
     * Expanded width of bonusLayout in pixels, with 0 meaning not yet read; the first collapse
     * records it and each expand animates back to it.
     */
    private int fullWidth = 0;
    private boolean pendingFlag = true;

    /**
     * Carries the auto-collapse timers; it is created in initData and cleared in onDestroy, which
     * null-checks it.
     */
    private Handler delayHandler;
    private TypeEvaluator<ViewGroup.LayoutParams> widthEvaluator;

    /**
     * Posted on delayHandler by expandLayout so the collapse can be cancelled by clearing that
     * handler; the one-shot timer from scheduleCollapse is posted on the same handler.
     */
    Runnable collapseRunnable = new Runnable() {
        @Override
        public void run() {
            collapseLayout();
        }
    };

    /**
     * Shrinks bonusLayout from fullWidth to 0 over 500 ms and marks it hidden when done; returns
     * at once while passwordVisible is false, so timers that fire after the panel is already
     * closed do nothing.
     */
    private void collapseLayout() {
        if (!viewModel.passwordVisible.get()) return;

        // The width is read only once, while the panel is still at full size, and kept so
        // expandLayout has a target.
        if(fullWidth == 0){
            fullWidth = binding.bonusLayout.getWidth();
        }

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so only the width changes; these two objects
        // only hand start and end widths to widthEvaluator.
        ViewGroup.LayoutParams startParams = new ViewGroup.LayoutParams(fullWidth, -2);
        ViewGroup.LayoutParams endParams = new ViewGroup.LayoutParams(0, -2);

        // Animates the layoutParams property: each frame widthEvaluator writes an interpolated
        // width into bonusLayout's own params and the animator applies them through
        // setLayoutParams.
        ObjectAnimator animator = ObjectAnimator.ofObject(binding.bonusLayout, "layoutParams", widthEvaluator, startParams, endParams);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(500);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // passwordVisible turns false only when the shrink ends; expandLayout uses this
                // flag as its guard.
                viewModel.passwordVisible.set(false);
            }
        });
    }

    /**
     * Each call posts a new runnable on delayHandler, so calling it more than once queues more
     * collapses.
     */
    private void scheduleCollapse() {
        // Start 4-second auto-collapse timer for the bonus view
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseLayout();
            }
        }, 4000);
    }

    private void setupTabs() {
        // Configure the two-tab switcher; switching tabs resets the form
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab order defines registerType: onTabSelect stores the position directly, so position 0
        // is the passwordHint tab and 1 the verifyHint tab.
        tabEntities.add(new TabItem(viewModel.passwordHint, 0, 0));
        tabEntities.add(new TabItem(viewModel.verifyHint, 0, 0));
        binding.tabLayout.setTabSpaceEqual(false);
        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Resets scroll, code input, sent flag, fields and error, so nothing entered under
                // one registration type carries over to the other.
                viewModel.registerType.set(position);
                binding.scrollView.scrollTo(0,0);
                binding.codeInput.reset();
                viewModel.isCodeSent.set(false);
                viewModel.resetFields();
                viewModel.showError.set(false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Selects the tab that matches registerType as it stands, so strip and form start in
        // agreement.
        binding.tabLayout.setCurrentTab(viewModel.registerType.get());
        // Tabs are locked while a code cannot be sent; the canSendCode callback in initViewObservable unlocks them
        // again later.
        if(!viewModel.canSendCode.get()){
            binding.tabLayout.setEnabled(viewModel.canSendCode.get());
        }
    }

    private void bindClearIcons() {
        // Bind TextViewUtils to the input fields
        TextViewUtils.bind(binding.etAccount);
        TextViewUtils.bind(binding.etPassword);
        TextViewUtils.bind(binding.etPhone);
        TextViewUtils.bind(binding.etEmail);
    }

    /**
     * Reverse of collapseLayout: grows bonusLayout from 0 to fullWidth in 500 ms, sets
     * passwordVisible true at the end and returns at once if it is already true.
     */
    private void expandLayout() {
        if (viewModel.passwordVisible.get()) return;

        ViewGroup.LayoutParams startParams = new ViewGroup.LayoutParams(0, -2);
        ViewGroup.LayoutParams endParams = new ViewGroup.LayoutParams(fullWidth, -2);

        ObjectAnimator animator = ObjectAnimator.ofObject(binding.bonusLayout, "layoutParams", widthEvaluator, startParams, endParams);
        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.setDuration(500);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                delayHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                viewModel.passwordVisible.set(true);
                // Each finished expand queues collapseRunnable again, so the panel closes itself 4
                // seconds after opening.
                delayHandler.postDelayed(collapseRunnable, 4000);
            }
        });
    }

    /**
     * Joins six localized pieces into one SpannableString and makes pieces two to five bold links,
     * each given its own article address through LinkSpan.
     */
    private void setupAgreementText() {
        String str1 = LangManager.getString2(R.string.App_0824_C8);
        String str2 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms2);
        String str3 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms3);
        String str4 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms11);
        String str5 = LangManager.getString2(R.string.App_MailRegister_RegisterTerms4);
        String str6 = LangManager.getString2(R.string.App_0824_C9);
        LangManager.isAvailable(getContext());
        SpannableString sp = new SpannableString(str1 + str2 + str3 + str4 + str5 + str6);
        // indexOf returns the first occurrence, so a piece whose text also appears earlier in the
        // sentence gets its span at that earlier spot.
        int ye1 = sp.toString().indexOf(str2);
        String url = "https://support.example/hc/en-us/articles/360011676013--Contract-List-Terms-of-Use";
        // The end index is start + length, so each span covers the whole linked piece.
        sp.setSpan(new LinkSpan(getContext(), url, false, true), ye1, ye1 + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // StyleSpan(1) uses Typeface.BOLD, whose value is 1.
        sp.setSpan(new StyleSpan(1), ye1, ye1 + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int ye2 = sp.toString().indexOf(str3);
        String url1 = "https://support.example/hc/en-us/articles/360011675993--Contract-List-Privacy-policy";
        sp.setSpan(new LinkSpan(getContext(), url1, false, true), ye2, ye2 + str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(1), ye2, ye2 + str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int ye3 = sp.toString().indexOf(str4);
        String url4 = "https://support.example/hc/en-us/articles/360015565594--Contract-List-Risk-warning";
        sp.setSpan(new LinkSpan(getContext(), url4, false, true), ye3, ye3 + str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(1), ye3, ye3 + str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int ye4 = sp.toString().indexOf(str5);
        String url2 = "https://support.example/hc/en-us/articles/360011677553--Contract-List-Anti-Money-Laundering-Know-Your-Customer-AML-KYC-Policy";
        sp.setSpan(new LinkSpan(getContext(), url2, false, true), ye4, ye4 + str5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(1), ye4, ye4 + str5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAgreement.setText(sp);
        // LinkMovementMethod makes the spans react to taps; the transparent highlight color hides
        // the tap highlight.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.iv_bonus:
                expandLayout();
                break;
            // Every view other than iv_bonus lands here as a link icon: its URL comes from the
            // R.id.imageid tag set in the hasLinks callback and is opened with CommUtils.openUrl.
            default:
            {
                String url = v.getTag(R.id.imageid).toString();
                CommUtils.openUrl(url, getContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued error-reset messages so none of them reaches the binding after destruction;
        // delayHandler needs a null check because it only exists once initData has run.
        messageHandler.removeCallbacksAndMessages(null);
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public int initVariableId() {
        return 15;
    }

    @Override
    public void initData() {
        // Must be created before initViewObservable wires expandLayout, which posts on this handler.
        delayHandler = new Handler();
        viewModel.loadingState = loadingState;
        viewModel.initData(getContext(), null);
        // Evaluator used by collapseLayout() and expandLayout()
        widthEvaluator = new TypeEvaluator<ViewGroup.LayoutParams>() {
            @Override
            public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
                // Reuses bonusLayout's current params object rather than startValue or endValue
                // and changes only width; e.g. start 0, end 400, fraction 0.25 gives 0 + 400 *
                // 0.25 = 100 px.
                ViewGroup.LayoutParams params = binding.bonusLayout.getLayoutParams();
                params.width = (int) (startValue.width + (endValue.width - startValue.width) * fraction);
                return params;
            }
        };
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer string equals that constant, ignoring case, the top bar is made
        // shorter by the status bar height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.topBar.getLayoutParams();
            lp.height -= CommUtils.getStatusBarHeight();
            binding.topBar.setLayoutParams(lp);
        }

        // Setup social links click
        viewModel.hasLinks.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a change to true builds icons: one 42 dp square ImageView per linkList
                // entry, 2 dp margins left and right, its URL stored under R.id.imageid and its
                // icon loaded with R.color.transparent as the resource.
                if (viewModel.hasLinks.get()) {
                    binding.llLinks.setVisibility(View.VISIBLE);
                    for (LoginLinkData.LinksBean linksBean : viewModel.linkList) {
                        ImageView imageView = new ImageView(getContext());
                        ViewGroup.MarginLayoutParams lp
                                = new LinearLayout.LayoutParams(CommUtils.dpToPx(42.0F), CommUtils.dpToPx(42.0F));
                        lp.setMargins(CommUtils.dpToPx(2.0F), 0, CommUtils.dpToPx(2.0F), 0);
                        imageView.setLayoutParams(lp);
                        imageView.setTag(R.id.imageid, linksBean.getUrl());
                        imageView.setOnClickListener(RegisterNewFragment.this);
                        binding.llLinks.addView(imageView);
                        ImageUtils.loadImageWithResource(linksBean.getIcon(), imageView, R.color.transparent);
                    }
                }
            }
        });

        // Bonus view click handler
        binding.ivBonus.setOnClickListener(this);
        binding.ivBonus.setMode(1);

        // Setup tabs
        setupTabs();

        // Start auto-collapse timer for the bonus view
        scheduleCollapse();

        // Any change to codeSending, not only a change to true, calls verifyCaptcha.
        viewModel.codeSending.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.verifyCaptcha(getContext());
            }
        });

        // Setup agreement text
        setupAgreementText();

        // Every change of successToggle triggers onResendCode with the fragment's context.
        viewModel.successToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onResendCode(getContext());
            }
        });

        // Toggle tab enabled state and reset the code input
        viewModel.canSendCode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tabLayout.setEnabled(viewModel.canSendCode.get());
                if (viewModel.canSendCode.get()) binding.codeInput.reset();
            }
        });

        // Every change of privacyChecked, to true or to false, calls validateAndRegister.
        viewModel.privacyChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.validateAndRegister(getContext());
            }
        });

        // Handle verification code input
        binding.codeInput.setOnInputOverListener(new PasswordInputEdt.OnInputListener() {
            @Override
            public void onInputOver(String text) {
                // Both callbacks mirror the typed code into captchaCode; only the completed input
                // calls onRegisterClick, and only while needCaptcha is false.
                viewModel.captchaCode.set(text);
                if (!viewModel.needCaptcha.get()) viewModel.onRegisterClick(getContext());
            }

            @Override
            public void onInputChanged(String text) {
                viewModel.captchaCode.set(text);
            }
        });

        // Phone input focus change handling
        binding.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.etPhone.handleFocus(v, hasFocus, viewModel.canSendCode.get());
                // On blur, a trimmed non-empty value failing isDigits6To20 marks the field
                // selected, shows phoneAccountError and queues a TYPE_PHONE reset; a passing value
                // clears mark and error, and an empty one changes nothing.
                if (!hasFocus) {
                    String accountDelHeadTail = viewModel.phoneInput.get().trim();
                    if (!TextUtils.isEmpty(accountDelHeadTail)) {
                        boolean b = DigitalAmountFormatter.isDigits6To20(accountDelHeadTail);
                        if(!b){
                            binding.etPhone.setSelected(true);
                            viewModel.showError.set(true);
                            viewModel.errorText.set(viewModel.phoneAccountError);
                            sendDelayedMessage(viewModel.TYPE_PHONE);
                        }else{
                            binding.etPhone.setSelected(false);
                            viewModel.showError.set(false);
                        }
                    }
                } else {
                    // Gaining focus scrolls the form to 60 dp, as the email, code and password
                    // fields also do.
                    binding.scrollView.scrollTo(0, CommUtils.dpToPx(60.0F));
                }
            }
        });

        // Email input focus change handling
        binding.etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.etEmail.handleFocus(v, hasFocus, viewModel.canSendCode.get());
                if (!hasFocus) {
                    // Same flow as the phone field, using EmailValidator, mailAccountError and a
                    // TYPE_EMAIL reset.
                    String mail = viewModel.emailInput.get().trim();
                    if (!TextUtils.isEmpty(mail)) {
                        boolean validate = EmailValidator.isValid(mail);
                        if(!validate){
                            binding.etEmail.setSelected(true);
                            viewModel.showError.set(true);
                            viewModel.errorText.set(viewModel.mailAccountError);
                            sendDelayedMessage(viewModel.TYPE_EMAIL);
                        }else{
                            binding.etEmail.setSelected(false);
                            viewModel.showError.set(false);
                        }
                    }
                } else {
                    binding.scrollView.scrollTo(0, CommUtils.dpToPx(60.0F));
                }
            }
        });

        // Verification code input focus change handling
        binding.codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) binding.scrollView.scrollTo(0, CommUtils.dpToPx(60.0F));
            }
        });

        // Password input focus change handling
        binding.etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) binding.scrollView.scrollTo(0, CommUtils.dpToPx(60.0F));
            }
        });

        // Scroll listener to show/hide header bar
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header bar is shown only while the form is scrolled away from the top; at
                // scrollY 0 it is GONE.
                binding.headerBar.setVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // Hide the clear icons of the phone and email inputs
        viewModel.resetToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.etPhone.setClearIconVisible(false);
                binding.etEmail.setClearIconVisible(false);
            }
        });

        // Account input focus change handling: accepts a phone number, an e-mail or a value passing isValidPassword
        binding.etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.etAccount.onFocusChange(v, hasFocus);
                if (!hasFocus) {
                    // The value checked on blur is viewModel.passwordInput.
                    String password = viewModel.passwordInput.get();
                    if (!TextUtils.isEmpty(password)) {
                        // Error only when the value fails all three checks, isDigits6To20,
                        // EmailValidator and isValidPassword; the return skips the clearing below
                        // so the mark stays until the TYPE_ACCOUNT message.
                        if (!DigitalAmountFormatter.isDigits6To20(password) && !EmailValidator.isValid(password)) {
                            if (!RegisterViewModel2.isValidPassword(password)) {
                                binding.etAccount.setSelected(true);
                                viewModel.showError.set(true);
                                viewModel.errorText.set(viewModel.invalidPhoneError);
                                sendDelayedMessage(viewModel.TYPE_ACCOUNT);
                                return;
                            }
                        }
                        binding.etAccount.setSelected(false);
                        viewModel.showError.set(false);
                    }
                }
            }
        });

        // Code input error shake
        viewModel.passwordShake.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Error state set here is undone by messageHandler when the TYPE_RESERVED_3
                // message arrives two seconds later.
                binding.codeInput.setError(true);
                sendDelayedMessage(viewModel.TYPE_RESERVED_3);
            }
        });

        // Password input error shake
        viewModel.codeShake.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.etPassword.setSelected(true);
                sendDelayedMessage(viewModel.TYPE_RESERVED_4);
            }
        });

        // Invite code invalid shake
        viewModel.inviteErrorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a change to true marks the field; messageHandler later sets the flag back
                // to false, which fires this callback again but fails this check.
                if (viewModel.inviteErrorVisible.get()) {
                    binding.etInviteCode.setSelected(true);
                    sendDelayedMessage(viewModel.TYPE_RESERVED_5);
                }
            }
        });

        // Scroll to error input when field has validation error
        viewModel.showError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Scrolls to 180 dp each time showError becomes true.
                if (viewModel.showError.get()) binding.scrollView.scrollTo(0, CommUtils.dpToPx(180.0F));
            }
        });

        // Mask the password input
        binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Bind TextViewUtils to the inputs
        bindClearIcons();
    }

    /**
     * Created along with the fragment instance and bound to the Looper of the thread that builds
     * it; it handles the delayed messages from sendDelayedMessage.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Field messages clear a field only while their type equals registerType; e.g. a
            // TYPE_EMAIL message arriving while registerType equals TYPE_EMAIL unselects etEmail.
            if (msg.what == viewModel.registerType.get()) {
                viewModel.showError.set(false);
                if(msg.what == viewModel.TYPE_EMAIL){
                    binding.etEmail.setSelected(false);
                }else if (msg.what == viewModel.TYPE_PHONE) {
                    binding.etPhone.setSelected(false);
                }else if(msg.what == viewModel.TYPE_ACCOUNT){
                    binding.etAccount.setSelected(false);
                }
            }
            // Shake and invite messages are matched whatever registerType holds.
            if (msg.what == viewModel.TYPE_RESERVED_3) {
                // Code input shake
                binding.codeInput.setError(false);
            }else if(msg.what == viewModel.TYPE_RESERVED_4){
                // Password input shake
                binding.etPassword.setSelected(false);
            }else if(msg.what == viewModel.TYPE_RESERVED_5){
                // Invite code error
                binding.etInviteCode.setSelected(false);
                viewModel.inviteErrorVisible.set(false);
            }
            // Hide the error prompt
            viewModel.showError.set(false);
        }
    };

    /**
     * Queues a message whose what is the given type for messageHandler 2 * 1000 = 2000 ms later;
     * each call queues its own message, so repeated errors each get a separate reset.
     */
    private void sendDelayedMessage(int message) {
        Message idsg = new Message();
        idsg.what = message;
        messageHandler.sendMessageDelayed(idsg, 2 * 1000);
    }

}
