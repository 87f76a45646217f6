/*
 * Runs the login screen: a three-tab switcher for the login mode, on-blur checks for the phone,
 * email and account fields, and view-model observables wired to view changes, with a registration
 * fragment embedded in the content area. Errors are shown by selecting a field and setting
 * errorShown, and every error path calls sendDelayedMessage, so MessageHandler clears the error
 * state 2 seconds later. A promo banner collapses 4 seconds after setup; tapping it expands it,
 * and it collapses again 4 seconds after that. Both banner animations depend on the handler and
 * widthEvaluator created in initData. Closing the screen plays an exit animation before the
 * activity actually finishes.
 */
package com.callalio.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.user.RegisterNewFragment;
import com.callalio.app.ui.vm.login.LoginViewModel;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.TabItem;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.KLog;
import com.callalio.app.Utils.LocaleUtils;
import resource.ResourceUtils;
import statusbar.StatusBarUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import databinding.ActivityLoginBinding;
import com.callalio.app.Utils.CommUtils;

@NBSInstrumented
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> implements View.OnClickListener {

    /**
     * Interpolates only the width of the banner's layout params, and it mutates and returns the
     * banner's own LayoutParams object instead of a new one. It is assigned in initData, so both
     * banner animations need initData to have run first.
     */
    private TypeEvaluator<ViewGroup.LayoutParams> widthEvaluator;

    /**
     * Main-thread handler created in initData, used only to schedule and cancel the automatic
     * re-collapse after expandBanner.
     */
    private Handler handler;
    /**
     * Posted 4 seconds after each expand finishes, so a banner that the user opened shrinks back
     * without further input.
     */
    Runnable collapseRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            collapseBanner();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new MessageHandler(this);

    private boolean initialized = true;

    /**
     * Banner width captured on the first collapse and reused as the target width for every later
     * expand.
     */
    private int fullWidth = 0;

    private Animation pushBottomOutAnim;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 14;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language before super attaches it, so
        // resources loaded afterwards resolve in that locale.
        super.attachBaseContext(LocaleUtils.attachLanguage(newBase, ResourceUtils.getLanguage(this)));

        LocaleUtils.applyLanguage(newBase, ResourceUtils.getLanguage(this));
    }

    /**
     * Shrinks the banner from fullWidth to 0 over 500 ms and clears loginEnabled once the
     * animation ends. It does nothing when loginEnabled is already false, so repeated calls such
     * as the scheduled runnable and collapseRunnable cannot stack animations.
     */
    private void collapseBanner() {
        if (!viewModel.loginEnabled.get())
            return;
        // The width is read only once, on the first collapse, because after collapsing the view's
        // width is 0 and would overwrite the real value.
        if (fullWidth == 0)
            fullWidth = binding.bannerView.getWidth();
        ViewGroup.LayoutParams fromLP =
                new ViewGroup.LayoutParams(fullWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams toLP =
                new ViewGroup.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(binding.bannerView, "layoutParams",
                widthEvaluator, fromLP, toLP);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag flips only at the end, so a second collapse request during the 500 ms
                // animation still passes the guard.
                viewModel.loginEnabled.set(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * Replaces whatever occupies R.id.content with a new registration fragment that shares the
     * view model's showRegisterPrompt observable, so the fragment and this screen react to the
     * same flag.
     */
    private void showRegisterFragment() {
        RegisterNewFragment registerFragment = RegisterNewFragment.newInstance(viewModel.showRegisterPrompt);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, registerFragment);

        // Commit changes
        fragmentTransaction.commit();
    }

    /**
     * Builds three text-only tabs whose positions are written straight into loginType. The type
     * constants compared with loginType elsewhere must therefore match tab indices.
     */
    private void initTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabItem(viewModel.passwordHintLabel, 0, 0));
        tabs.add(new TabItem(viewModel.resendLabel, 0, 0));
        tabs.add(new TabItem(viewModel.sendCodeLabel, 0, 0));
        binding.tabLayout.setTabSpaceEqual(false);
        binding.tabLayout.setTabData(tabs);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.loginType.set(position);
                binding.passwordInputEdt.clearText();
                viewModel.strongPasswordRequired.set(false);
                viewModel.resetForm();
                viewModel.errorShown.set(false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The initial tab is whatever index typeAccount holds.
        binding.tabLayout.setCurrentTab(viewModel.typeAccount);
    }

    /**
     * Reverse of collapseBanner: it grows the banner from 0 back to fullWidth and returns early
     * when it is already expanded.
     */
    private void expandBanner() {
        if (viewModel.loginEnabled.get())
            return;
        ViewGroup.LayoutParams fromLP =
                new ViewGroup.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams toLP =
                new ViewGroup.LayoutParams(fullWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(binding.bannerView, "layoutParams",
                widthEvaluator, fromLP, toLP);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Marks the banner as expanded and schedules collapseRunnable 4 seconds later,
                // which calls collapseBanner and shrinks it again.
                viewModel.loginEnabled.set(true);
                handler.postDelayed(collapseRunnable, 4000);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Builds the terms sentence by concatenating six localized strings. Each of the four middle
     * clauses gets a clickable LinkSpan plus bold styling, while the first and last stay plain
     * text.
     */
    private void initTermsText() {
        String clause00 = ResourceUtils.getString(R.string.App_0824_C8);
        String clause01 = ResourceUtils.getString(R.string.App_MailRegister_RegisterTerms2);
        String clause02 = ResourceUtils.getString(R.string.App_MailRegister_RegisterTerms3);
        String clause10 = ResourceUtils.getString(R.string.App_MailRegister_RegisterTerms11);
        String clause11 = ResourceUtils.getString(R.string.App_MailRegister_RegisterTerms4);
        String clause20 = ResourceUtils.getString(R.string.App_0824_C9);

        ResourceUtils.refreshLanguage(this);

        SpannableString spannableString = new SpannableString(
                clause00 + clause01 + clause02 + clause10 + clause11 + clause20);
        // Each span is placed at the first occurrence of its clause text in the combined string.
        // If a clause's text also appears earlier in the sentence, the link lands on that earlier
        // occurrence.
        int pos = spannableString.toString().indexOf(clause01);
        spannableString.setSpan(new LinkSpan(this, "https://help.example/hc/en-us/articles/360011676013--Contract-List-Terms-of-Use", false, true), pos, pos + clause01.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + clause01.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pos = spannableString.toString().indexOf(clause02);
        spannableString.setSpan(new LinkSpan(this, "https://help.example/hc/en-us/articles/360011675993--Contract-List-Privacy-policy", false, true), pos, pos + clause02.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + clause02.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pos = spannableString.toString().indexOf(clause10);
        spannableString.setSpan(new LinkSpan(this, "https://help.example/hc/en-us/articles/360015565594--Contract-List-Risk-warning", false, true), pos, pos + clause10.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + clause10.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pos = spannableString.toString().indexOf(clause11);
        spannableString.setSpan(new LinkSpan(this, "https://help.example/hc/en-us/articles/360011677553--Contract-List-Anti-Money-Laundering-Know-Your-Customer-AML-KYC-Policy", false, true), pos, pos + clause11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + clause11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.termsText.setText(spannableString);
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以点击
        binding.termsText.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
    }


    /**
     * Every call enqueues a separate message for 2000 ms later; earlier pending messages are not
     * cancelled, so repeated errors each produce their own reset.
     */
    private void sendDelayedMessage(int type) {
        Message msg = new Message();
        msg.what = type;
        messageHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void initData() {
        // The handler is created here, before any banner expand can run, because expandBanner's
        // end listener posts through it.
        handler = new Handler();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        pushBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        pushBottomOutAnim.setInterpolator(new AccelerateInterpolator());

        // The view model receives the launch extras, which can be null when the intent carries
        // none.
        viewModel.initView(this, bundle);

        widthEvaluator = new TypeEvaluator<ViewGroup.LayoutParams>() {
            @Override
            public ViewGroup.LayoutParams evaluate(float fraction,
                                                   ViewGroup.LayoutParams startValue,
                                                   ViewGroup.LayoutParams endValue) {
                ViewGroup.LayoutParams params = binding.bannerView.getLayoutParams();
                // Linear interpolation between start and end widths, truncated to int. Collapsing
                // from 600 to 0 at fraction 0.25 gives 600 + (0 - 600) * 0.25 = 450.
                int w = (int) (startValue.width + (endValue.width - startValue.width) * fraction);
                params.width = w;
                return params;
            }
        };

        Map<String, String> fromMainData = new ArrayMap<>();
    }

    @Override
    public void initViewObservable() {
        StatusBarUtils.setTransparent(this);

        // On every device except the manufacturer matching this string, the header is shortened by
        // the status bar height to offset the transparent status bar set just above.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.headerLayout.getLayoutParams();
            layoutParams.height -= AppUtils.getStatusBarHeight();
            binding.headerLayout.setLayoutParams(layoutParams);
        }

        viewModel.linksVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // For each link the view model supplies, this adds a 42 dp square icon with 2 dp
                // side margins. The link URL is stored under R.id.imageid, and onClick reads it
                // from there.
                if (viewModel.linksVisible.get()) {
                    binding.linksLayout.setVisibility(View.VISIBLE);
                    for (LoginLinkData.LinksBean link : viewModel.loginLinks) {
                        ImageView imageView = new ImageView(LoginActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dp2px(42), AppUtils.dp2px(42));
                        layoutParams.setMargins(AppUtils.dp2px(2), 0, AppUtils.dp2px(2), 0);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setTag(R.id.imageid, link.getUrl());
                        imageView.setOnClickListener(LoginActivity.this);
                        binding.linksLayout.addView(imageView);

                        ImageUtils.loadImage(link.getIcon(), imageView, R.color.transparent);
                    }
                }
            }
        });

        binding.ivBonus.setOnClickListener(this);
        // Called on the banner view with argument 1.
        binding.ivBonus.f(1);

        initTabs();

        // Collapse banner message after some time has elapsed
        scheduleBannerCollapse();

        viewModel.countryPickerEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fires on every change of countryPickerEnabled, whether it turned true or false,
                // and opens the picker each time.
                viewModel.showCountryPicker(LoginActivity.this);
            }
        });


        initTermsText();

        viewModel.loginSuccessToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.resendCode(LoginActivity.this);

            }
        });

        viewModel.submitEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // While submitting is disabled, tab switching is disabled too. When submitting
                // becomes enabled again, the PIN-style input is emptied.
                binding.tabLayout.setEnabled(viewModel.submitEnabled.get());
                if (viewModel.submitEnabled.get()) {
                    binding.passwordInputEdt.clearText();
                }
            }
        });


        viewModel.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.handleAgreement(LoginActivity.this);
            }
        });
        binding.passwordInputEdt.setOnInputOverListener(new PasswordInputEdt.OnInputListener() {
            @Override
            public void onInputOver(String input) {
                viewModel.passwordInput.set(input);
                // Once the code input is complete it is submitted automatically, but only outside
                // account mode; in account mode the completed value is just stored.
                if (!viewModel.accountMode.get()) {
                    viewModel.submitInput(LoginActivity.this);
                }
            }

            @Override
            public void onInputChanged(String input) {
                viewModel.passwordInput.set(input);
            }
        });

        binding.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.phoneEdit.updateFocus(v, hasFocus, viewModel.submitEnabled.get());
                // Validation runs only when the field loses focus. Empty input is skipped, so an
                // earlier error state on the field stays until its scheduled reset.
                if (!hasFocus) {
                    String phone = viewModel.phoneInput.get().trim();
                    if (!TextUtils.isEmpty(phone)) {
                        if (!NumberUtils.isPhoneNumber(phone)) {
                            // A selected field is the error state. Setting errorShown to true also
                            // triggers that flag's own observer, which queues a second reset
                            // message.
                            binding.phoneEdit.setSelected(true);
                            viewModel.errorShown.set(true);
                            viewModel.errorText.set(viewModel.phoneAccountError);
                            sendDelayedMessage(viewModel.typePhone);
                        } else {
                            binding.phoneEdit.setSelected(false);
                            viewModel.errorShown.set(false);
                        }
                    }
                } else {
                    // On focus the scroll view jumps to a fixed 60 dp offset; the email, account,
                    // PIN and password fields all use the same offset.
                    binding.scrollView.scrollTo(0, AppUtils.dp2px(60));
                }
            }
        });

        binding.emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.emailEdit.updateFocus(v, hasFocus, viewModel.submitEnabled.get());
                if (!hasFocus) {
                    String email = viewModel.emailInput.get().trim();
                    if (!TextUtils.isEmpty(email)) {
                        if (!EmailValidator.isEmail(email)) {
                            binding.emailEdit.setSelected(true);
                            viewModel.errorShown.set(true);
                            viewModel.errorText.set(viewModel.mailAccountError);
                            sendDelayedMessage(viewModel.typeEmail);
                        } else {
                            binding.emailEdit.setSelected(false);
                            viewModel.errorShown.set(false);
                        }
                    }
                } else {
                    binding.scrollView.scrollTo(0, AppUtils.dp2px(60));
                }
            }
        });

        viewModel.passwordToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.phoneEdit.setClearIconVisible(false);
                binding.emailEdit.setClearIconVisible(false);
            }
        });

        binding.accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.accountEdit.onFocusChange(v, hasFocus);
                if (!hasFocus) {
                    String email = viewModel.accountInput.get().trim();
                    if (!TextUtils.isEmpty(email)) {
                        // The account field accepts any value that passes the phone check, the
                        // email check or LoginViewModel.isValidPassword; only values failing all
                        // three are marked as errors.
                        if (NumberUtils.isPhoneNumber(email) || EmailValidator.isEmail(email) || LoginViewModel.isValidPassword(email)) {
                            binding.accountEdit.setSelected(false);
                            viewModel.errorShown.set(false);
                        } else {
                            binding.accountEdit.setSelected(true);
                            viewModel.errorShown.set(true);
                            viewModel.errorText.set(viewModel.errorInvalidAccount);
                            sendDelayedMessage(viewModel.typeAccount);
                        }
                    }
                } else {
                    binding.scrollView.scrollTo(0, AppUtils.dp2px(60));
                }
            }
        });

        binding.passwordInputEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.scrollView.scrollTo(0, AppUtils.dp2px(60));
                }
            }
        });
        binding.passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.scrollView.scrollTo(0, AppUtils.dp2px(60));
                }
            }
        });
        viewModel.accountExistsToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Depending on the current login type, either the phone field or the email field
                // is marked as failed, and its reset is scheduled.
                if (viewModel.loginType.get() == viewModel.typePhone) {
                    binding.phoneEdit.setSelected(true);
                    sendDelayedMessage(viewModel.typePhone);
                } else {
                    binding.emailEdit.setSelected(true);
                    sendDelayedMessage(viewModel.typeEmail);
                }
            }
        });

        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The shadow is shown only while the content is scrolled away from the top.
                binding.scrollShadow.setVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.captchaToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Marks the PIN-style input as failed; the typeThird message clears that mark 2
                // seconds later.
                binding.passwordInputEdt.setError(true);
                sendDelayedMessage(viewModel.typeThird);
            }
        });
        viewModel.passwordErrorToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.passwordEdit.setSelected(true);
                sendDelayedMessage(viewModel.typeFourth);
            }
        });
        viewModel.inviteError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reacts only when inviteError becomes true; MessageHandler sets it back to false,
                // which re-enters this callback and takes no action.
                if (viewModel.inviteError.get()) {
                    binding.inviteEdit.setSelected(true);
                    sendDelayedMessage(viewModel.typeFifth);
                }
            }
        });

        viewModel.errorShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.errorShown.get()) {
                    // Any time errorShown turns true, a typeAccount reset is also queued, so a
                    // shown error is cleared after 2 seconds even when no field-specific message
                    // was sent.
                    sendDelayedMessage(viewModel.typeAccount);
                }
            }
        });


        viewModel.showRegisterPrompt.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When the registration prompt is dismissed with a pending account, the login form
                // switches to the phone or email tab according to whether that account parses as a
                // phone number, and leaves account mode.
                if (!viewModel.showRegisterPrompt.get() && !TextUtils.isEmpty(viewModel.pendingAccount)) {
                    int tabIndex = NumberUtils.isPhoneNumber(viewModel.pendingAccount) ? viewModel.typePhone : viewModel.typeEmail;
                    binding.tabLayout.setCurrentTab(tabIndex);
                    viewModel.loginType.set(tabIndex);
                    viewModel.accountMode.set(false);
                    new Handler().postDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            // After the 200 ms delay the form scrolls to the top, its error and
                            // invite state are reset, and focus moves to an emptied PIN-style
                            // input with the soft keyboard raised.
                            binding.scrollView.scrollTo(0, 0);
                            viewModel.strongPasswordRequired.set(false);
                            viewModel.restoreInvite();
                            viewModel.errorShown.set(false);

                            binding.passwordInputEdt.clearText();
                            binding.passwordInputEdt.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(binding.passwordInputEdt, 0);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, 200);
                }
            }
        });

        binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The registration fragment is attached last, after every observer it may trigger is
        // already registered here.
        showRegisterFragment();
    }

    @Override
    public void initTheme() {
        AppUtils.setStatusBar(this);
        boolean isNight = SpHelper.getInstance().getBoolean("sp_theme_night");
        // The status bar mode receives the opposite of the stored night-theme flag, so day and
        // night themes get opposite status bar appearances.
        CommUtils.setStatusBarMode(this, !isNight);
    }


    // Play the exit animation, then finish
    @Override
    public void finish() {
        // The content slides down by one full screen height while the background fades out, both
        // over 300 ms. Finishing itself happens only when the set ends, so this method returns
        // before the activity is gone.
        ObjectAnimator moveToBottom1 = ObjectAnimator.ofFloat(binding.contentLayout, "translationY", 0,
                AppUtils.getScreenHeight());
        ObjectAnimator moveToBottom2 = ObjectAnimator.ofFloat(binding.backgroundView, "alpha", 1, 0);
        moveToBottom1.setInterpolator(new AccelerateInterpolator());
        moveToBottom2.setInterpolator(new AccelerateInterpolator());
        moveToBottom1.setDuration(300);
        moveToBottom2.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveToBottom1, moveToBottom2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The outer class's super is called explicitly; calling this.finish here would
                // restart the exit animation.
                LoginActivity.super.finish();
            }
        });
        animatorSet.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful result for request 1012 is only logged.
            if (requestCode == 1012) {
                KLog.d("test", data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        // The banner tap expands the banner and logs an analytics event named after whether the
        // registration or the login view is showing.
        if (view.getId() == R.id.iv_bonus) {
            expandBanner();
            if (viewModel.showRegisterPrompt.get()) {
                AnalyticsUtils.logEvent("register_banner", new Bundle());
            } else {
                AnalyticsUtils.logEvent("login_banner", new Bundle());
            }
        } else {
            // Every other clicked view is treated as a link icon, so it must carry a tag under
            // R.id.imageid; a missing tag throws a NullPointerException at toString.
            AppUtils.openUrl(view.getTag(R.id.imageid).toString(), this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending reset messages are dropped so MessageHandler does not touch the binding after
        // the activity is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // While the warning is visible, a back press only hides it. Super is skipped for that
        // press, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && viewModel.ipWarningVisible.get()) {
            viewModel.ipWarningVisible.set(false);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Posts a single collapse 4 seconds after the view setup, on a new handler that onDestroy does
     * not cancel.
     */
    private void scheduleBannerCollapse() {
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                collapseBanner();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 4000);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Each call wraps the delegate from super in a new BaseContextWrappingDelegate, so callers
        // get a fresh wrapper object every time.
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    public void onCreate(Bundle b) {
        // The instrumentation begin and end calls bracket the super call, here and in the other
        // lifecycle overrides below.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(b);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
