/*
 * Runs the multi-step login and register screen by wiring data-binding callbacks on
 * LoginRegisterViewModel to UI actions or back into view-model calls such as submitLogin,
 * sendCaptcha and submitRegisterWithAccount. A three-tab selector sets the account kind, and a
 * saved login method from preferences can preselect a tab and prefill its field. Input errors are
 * shown by selecting or flagging a field, and a Handler message keyed by a view-model type value
 * clears that state two seconds later. A biometric prompt is rebuilt whenever fingerprintEnabled
 * changes. On success it requests passkey options, and after repeated failures it falls back to
 * checkAccountAndCaptcha. Google sign-in results come back through onActivityResult, and the
 * AutoSize design size follows the physical screen diagonal.
 */
package com.callalio.app.ui.activity.login

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.FoldUtils
import com.callalio.app.Utils.LinkSpan
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConstants
import com.callalio.app.ui.widget.PasswordInputEdt
import com.callalio.app.ui.widget.SimpleTabEntity
import com.callalio.app.ui.widget.customer.CommonTabLayout
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import databinding.LoginStepBinding
import app.resource.LangManager
import app.resource.LanguageSwitcher
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.base.BaseActivity
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import app.storage.SpUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.callalio.app.ui.widget.TabEntity
import theme.ThemeUtils
import transition.TransitionAdapter
import app.register.LoginRegisterViewModel
import com.callalio.app.Utils.TextViewUtils

class LoginStepActivity :
    BaseActivity<LoginStepBinding, LoginRegisterViewModel>() {
    /**
     * Replaced each time initBiometricPrompt runs and kept so that onBiometricAttemptFailed can
     * cancel the authentication in progress.
     */
    private var biometricPrompt: BiometricPrompt? = null
    private var attemptCount = 0 // 当前尝试次数
    /**
     * Loaded from "sp_second" in initData and read by setupTermsText to choose the format string
     * and link targets, so it stays false if initData has not run first.
     */
    private var isSecondBrand = false
    /**
     * Last diagonal in inches measured by updateAutoSizeConfig; because it starts at 0.0, the
     * first real measurement always differs and is applied.
     */
    private var diagonalInches = 0.0

    /**
     * A missing or empty "sp_method" leaves the default tab. Otherwise the selection is posted to
     * the tab layout's queue, so it runs on a later main-thread turn after initViewObservable has
     * finished wiring the tabs and callbacks.
     */
    private fun restoreLoginTab() {
        val spMethod = SpUtils.getDefault().getString("sp_method")
        if (!TextUtils.isEmpty(spMethod)) {
            viewModel?.let { vm ->
                binding?.tablayout?.post {
                    selectSavedLoginTab(spMethod, vm)
                }
            }
        }
    }

    /**
     * The order of the entries fixes the positions as 0 Password, 1 Email and 2 Phone, and
     * selectSavedLoginTab relies on these through its setCurrentTab indexes.
     */
    private fun setupTabs() {
        val tabEntities: ArrayList<CustomTabEntity> = ArrayList()
        tabEntities.add(SimpleTabEntity(getString(R.string.Password), 0, 0))
        tabEntities.add(SimpleTabEntity(getString(R.string.Email), 0, 0))
        tabEntities.add(SimpleTabEntity(getString(R.string.Phone), 0, 0))
        binding?.tablayout?.setExtendIndicatorWidth(false)
        binding?.tablayout?.setTabData(tabEntities)
        binding?.tablayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The raw tab position is stored as accountType, and then submit enablement is
                // recomputed for the new kind.
                viewModel.accountType.set(position)
                viewModel.updateSubmitEnabled()
            }

            override fun onTabReselect(position: Int) = Unit
        })
    }

    /**
     * 延时清除输入框的错误状态
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        // Messages come from sendMessageDelayed. A what equal to typeUsernameValue clears the code
        // error and the banned flag, and typeSocialValue deselects the password field and hides
        // errorVisible. Any other what value does nothing. Resetting accountBanned to false
        // notifies its callback again, but that callback only acts on true, so no new message is
        // queued.
        override fun handleMessage(msg: Message) {
            if (msg.what == viewModel.typeUsernameValue) {
                binding.etCode.setError(false)
                viewModel.accountBanned.set(false)
            } else if (msg.what == viewModel.typeSocialValue) {
                binding.etPassword.setSelected(false)
                viewModel.errorVisible.set(false)
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login_step
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        isSecondBrand = SpUtils.getDefault().getBooleanOr("sp_second", false)
        val foldUtils = FoldUtils()
        foldUtils.initFoldActivity(this)
        val bundle = intent.extras
        // The "bundle_name" extra, when present, prefills phoneInput; without it the field keeps
        // whatever the view model holds.
        if (bundle != null && bundle.getString("bundle_name") != null) {
            viewModel?.phoneInput?.set(bundle.getString("bundle_name"))
        }
        binding?.let { b ->
            val tip = LangManager.getString2(R.string.digi_app_exchange_reg)
            val spannableString = SpannableString(tip)
            // Only the first "10" in the localized tip is colored. If it starts at index 4, the
            // span covers characters 4 up to 6 exclusive. When there is no "10", the tip is shown
            // plain.
            if (tip.contains("10") && (tip.indexOf("10") + 2 <= tip.length)) {
                spannableString.setSpan(ForegroundColorSpan(ThemeUtils.getColor(this, R.attr.color_text_0)), tip.indexOf("10"), (tip.indexOf("10") + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            b.tvRegisterTip.setText(spannableString)
        }
        // The view model is initialized only after phoneInput may have been prefilled from the
        // intent.
        viewModel?.initialize(this)
        // Before each adaptation pass the design size is recomputed from the display of the
        // activity being adapted.
        AutoSizeConfig.getInstance().setOnAdaptListener(object : onAdaptListener {
            override fun onAdaptBefore(target: Any, activity: Activity) {
                KLog.i("onAdaptBefore")
                updateAutoSizeConfig(activity)
            }

            override fun onAdaptAfter(target: Any, activity: Activity) {}
        })
    }

    /**
     * Each side is measured in inches as pixels divided by dpi, and the diagonal follows from
     * Pythagoras. For example, 1080 px at 400 xdpi gives 2.7 in, 2340 px at 400 ydpi gives 5.85
     * in, and the diagonal is sqrt(7.29 + 34.22) ≈ 6.44 in.
     */
    private fun updateAutoSizeConfig(activity: Activity) {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val xInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val yInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val newDiagonalInches = kotlin.math.sqrt(Math.pow(xInches.toDouble(), 2.0) + Math.pow(yInches.toDouble(), 2.0))
        // The early return on an identical diagonal keeps repeated adapt passes from rewriting the
        // global config.
        if (diagonalInches == newDiagonalInches) {
            return
        }
        diagonalInches = newDiagonalInches
        KLog.i("diagonalInInches = $diagonalInches")
        // A screen above 7 inches switches to wideDesignWidthDp × 360 dp. Anything else, such as
        // the 6.44 in example, uses 360 × 640 dp.
        if (diagonalInches > 7) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(AppConstants.wideDesignWidthDp).setDesignHeightInDp(360)
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(640)
        }
    }

    override fun initViewObservable() {
        TransitionAdapter.setupStandardTransitions(this)
        // The status bar spacer is sized to the real status bar height unless the manufacturer
        // equals this literal, ignoring case. The cast requires the spacer's parent to give it
        // LinearLayoutCompat.LayoutParams.
        if (!Build.MANUFACTURER.equals("1OPPO1", ignoreCase = true)) {
            val params = binding?.statusBar?.layoutParams as LinearLayoutCompat.LayoutParams
            params.height = CommUtils.getStatusBarHeight()
            binding?.statusBar?.setLayoutParams(params)
        }
        // Tabs must get their data before restoreLoginTab can select one.
        setupTabs()
        restoreLoginTab()
        setupTermsText()
        // These callbacks run on every change notification whatever the new value, except where
        // they read and test it.
        viewModel.fingerprintEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Every change builds a new prompt and shows it at once.
                initBiometricPrompt()
            }
        })
        viewModel.nextEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                viewModel.submitLogin()
            }
        })
        viewModel.successTrigger.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                viewModel.sendCaptcha(this@LoginStepActivity)
            }
        })
        viewModel.agreementChecked.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                viewModel.submitRegisterWithAccount(this@LoginStepActivity)
            }
        })
        viewModel.loginEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Marks the password field as selected, and the typeSocialValue message undoes
                // this after 2 s.
                binding.etPassword.setSelected(true)
                sendMessageDelayed(viewModel.typeSocialValue)
            }
        })
        viewModel.existingAccount.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Selects the phone field for the phone kind and the email field otherwise. The
                // queued what is getTypePhone or getTypeEmail, which handleMessage acts on only if
                // it equals one of its two values.
                if (viewModel.accountType.get() == viewModel.getTypePhone()) {
                    binding.etPhone.setSelected(true)
                    sendMessageDelayed(viewModel.getTypePhone())
                } else {
                    binding.etEmail.setSelected(true)
                    sendMessageDelayed(viewModel.getTypeEmail())
                }
            }
        })
        viewModel.accountBanned.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (viewModel.accountBanned.get()) {
                    binding.etCode.setError(true)
                    sendMessageDelayed(viewModel.typeUsernameValue)
                }
            }
        })
        // Every change copies the typed code into verificationCode, and a completed code also
        // submits the registration.
        binding.etCode.setOnInputOverListener(object : PasswordInputEdt.OnInputListener {
            override fun onInputChanged(psw: String) {
                viewModel.verificationCode.set(psw)
            }

            override fun onInputOver(psw: String) {
                viewModel.verificationCode.set(psw)
                viewModel.submitRegisterWithAccount(this@LoginStepActivity)
            }
        })
        viewModel?.let { vm ->
            vm.confirmVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    viewModel.openTelegramLogin(this@LoginStepActivity)
                }
            })
            vm.telegramReady.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    viewModel?.loginWithTelegram(this@LoginStepActivity)
                }
            })
            vm.googleSignInIntent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    // Setting the field to null also notifies, so it is launched only when
                    // non-null. onActivityResult does not check request code 0.
                    if (viewModel.googleSignInIntent.get() != null) {
                        startActivityForResult(viewModel.googleSignInIntent.get()!!, 0)
                    }
                }
            })
            // PasswordFocusCallback is a nested, not inner, class, so it receives the view model
            // and the activity explicitly.
            vm.step.addOnPropertyChangedCallback(PasswordFocusCallback(vm, this))
        }
        binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        viewModel.passkeyCredential.observe(this, object : Observer<PasskeyPublicKeyCredentialData?> {
            override fun onChanged(credential: PasskeyPublicKeyCredentialData?) {
                TODO("Not yet implemented")
            }
        })
        setupInputViews()
    }

    /**
     * Formats the agreement sentence with four labels, then turns the first occurrence of each
     * label into a bold link. Each label must appear in the formatted text: otherwise indexOf
     * gives -1, and setSpan rejects a negative start. If a label also occurs earlier inside other
     * wording, the link lands on that earlier spot.
     */
    private fun setupTermsText() {
        val colorText = ThemeUtils.getColor(this, R.attr.color_text_2)
        val textTerms = getString(R.string.Terms_of_Service)
        val pri = getString(R.string.Privacy_Policy)
        val risk = getString(R.string.Risk_Warning)
        val antiMoneyText = getString(R.string.MYPRO_0417_A3)
        // The four labels fill the format arguments in this order: terms, privacy, risk,
        // anti-money.
        val textContent = getString(if (isSecondBrand) R.string.MYPRO_0417_A2_P else R.string.MYPRO_0417_A2, textTerms, pri, risk, antiMoneyText)
        LangManager.isAvailable(this)
        // The link targets follow the same isSecondBrand choice as the format string.
        val agreementUrl = if (isSecondBrand)
            "https://brand-two.example/hc/en-us/articles/40534744821017--Contract-List-Terms-and-Conditions"
        else
            "https://brand-one.example/hc/en-us/articles/360011676013--Contract-List-Terms-of-Use"
        val privacyUrl = if (isSecondBrand)
            "https://brand-two.example/hc/en-us/articles/40534829617177--Contract-List-Privacy-Policy"
        else
            "https://brand-one.example/hc/en-us/articles/360011675993--Contract-List-Privacy-policy"
        val riskUrl = if (isSecondBrand)
            "https://brand-two.example/hc/en-us/articles/40534892790681--Contract-List-Disclaimer"
        else
            "https://brand-one.example/hc/en-us/articles/360015565594--Contract-List-Risk-warning"
        val antiMoneyUrl = if (isSecondBrand)
            "https://brand-two.example/hc/en-us/articles/40534931024281--Contract-List-Anti-Money-Laundering-Know-Your-Customer-AML-KYC-Policy"
        else
            "https://brand-one.example/hc/en-us/articles/360011677553--Contract-List-Anti-Money-Laundering-Know-Your-Customer-AML-KYC-Policy"
        val s = SpannableString(textContent)
        var index = s.toString().indexOf(textTerms)
        s.setSpan(LinkSpan(this, agreementUrl, colorText, true, true), index, index + textTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(StyleSpan(Typeface.BOLD), index, index + textTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = s.toString().indexOf(pri)
        s.setSpan(LinkSpan(this, privacyUrl, colorText, true, true), index, index + pri.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(StyleSpan(Typeface.BOLD), index, index + pri.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = s.toString().indexOf(risk)
        s.setSpan(LinkSpan(this, riskUrl, colorText, true, true), index, index + risk.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(StyleSpan(Typeface.BOLD), index, index + risk.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = s.toString().indexOf(antiMoneyText)
        s.setSpan(LinkSpan(this, antiMoneyUrl, colorText, true, true), index, index + antiMoneyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(StyleSpan(Typeface.BOLD), index, index + antiMoneyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.tvTerms?.setText(s)
        // LinkMovementMethod is what makes the LinkSpan ranges respond to taps, and the
        // transparent highlight hides the tap flash.
        binding?.tvTerms?.setMovementMethod(android.text.method.LinkMovementMethod.getInstance())
        binding?.tvTerms?.highlightColor = resources.getColor(android.R.color.transparent)
    }

    /**
     * Each call posts a fresh Message 2000 ms ahead. Earlier pending messages are not removed, so
     * repeated triggers each clear the state in turn.
     */
    private fun sendMessageDelayed(what: Int) {
        val message = Message()
        message.what = what
        handler.sendMessageDelayed(message, 2000)
    }

    override fun initTheme() {
        CommUtils.applyDayNightTheme(this)
    }

    /**
     * Each branch prefills the saved "sp_name" and marks passwordFilled true. "phone" puts it in
     * passwordInput with the phone type on tab 2, "email" puts it in emailInput on tab 1, and any
     * other value puts it in phoneInput with the username type on tab 0. A missing tab layout
     * aborts the whole step.
     */
    private fun selectSavedLoginTab(spMethod: String?, vm: LoginRegisterViewModel) {
        val tabLayout: CommonTabLayout? = binding?.tablayout
        if (tabLayout == null) {
            return
        }
        if ("phone" == spMethod) {
            vm.accountType.set(vm.getTypePhone())
            vm.passwordInput.set(SpUtils.getDefault().getString("sp_name"))
            tabLayout.setCurrentTab(2)
            vm.passwordFilled.set(true)
        } else if ("email" == spMethod) {
            vm.emailInput.set(SpUtils.getDefault().getString("sp_name"))
            vm.accountType.set(vm.getTypeEmail())
            tabLayout.setCurrentTab(1)
            vm.passwordFilled.set(true)
        } else {
            vm.phoneInput.set(SpUtils.getDefault().getString("sp_name"))
            vm.accountType.set(vm.getUserNameType())
            tabLayout.setCurrentTab(0)
            vm.passwordFilled.set(true)
        }
    }

    /**
     * Callbacks run on the main executor, so they may touch views and the view model directly. The
     * androidx PromptInfo builder needs negative button text here because device credentials are
     * not enabled.
     */
    private fun initBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Errors, including the user pressing the negative button, set the count to 3,
                    // so the next call skips straight to the fallback.
                    attemptCount = 3
                    onBiometricAttemptFailed()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    onBiometricAttemptFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Success only asks the view model for passkey options; the result arrives
                    // through passkeyCredential.
                    viewModel?.requestPasskeyOptions()
                }
            }
        )
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(LangManager.getString2(R.string.Basic_unlock_42))
            .setSubtitle("")
            .setNegativeButtonText(LangManager.getString2(R.string.Basic_unlock_33))
            .build()
        biometricPrompt?.authenticate(promptInfo)
    }

    /**
     * From 0, the first failure makes 1 and the second makes 2. The third failure cancels the
     * prompt, resets the count to 0 and falls back to checkAccountAndCaptcha.
     */
    fun onBiometricAttemptFailed() {
        if (attemptCount < 2) {
            attemptCount++
        } else {
            biometricPrompt?.cancelAuthentication() // 取消生物识别流程
            attemptCount = 0
            viewModel?.checkAccountAndCaptcha(this)
        }
    }

    fun setAttemptCount(count: Int) {
        attemptCount = count
    }

    /**
     * The base context is wrapped with the current locale before super, so resources resolve in
     * the chosen language, and the locale is then applied to newBase as well.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        val wrapped = LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this))
        super.attachBaseContext(wrapped)
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this))
    }

    override fun getDelegate(): AppCompatDelegate {
        return BaseContextWrappingDelegate(super.getDelegate())
    }


    /**
     * Reacts to step changes, but only for the username kind at step 2: focus moves from the
     * username field to the password field, and CommUtils.requestInputFocus is called on it.
     */
    private class PasswordFocusCallback(private val viewModel: LoginRegisterViewModel, private val activity: LoginStepActivity) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, i: Int) {
            if (viewModel.accountType.get() == viewModel.getUserNameType() && viewModel.step.get() == 2) {
                val binding = activity.binding
                if (binding != null) {
                    binding.etUsername.clearFocus()
                    binding.etPassword.requestFocus()
                    CommUtils.requestInputFocus(binding.etPassword)
                }
            }
        }
    }

    /**
     * Blocks spaces in all five text inputs, including the verification code field.
     */
    private fun setupInputViews() {
        binding?.let { b ->
            TextViewUtils.disableSpaces(b.etUsername)
            TextViewUtils.disableSpaces(b.etPassword)
            TextViewUtils.disableSpaces(b.etEmail)
            TextViewUtils.disableSpaces(b.etPhone)
            TextViewUtils.disableSpaces(b.etCode)
        }
    }

    /**
     * Every result is parsed as a Google sign-in whatever requestCode is. A failure or
     * cancellation raises ApiException, whose message is shown as a toast, and a success passes
     * the account to handleGoogleAccount.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)
            viewModel.handleGoogleAccount(this, account)
        } catch (e: ApiException) {
            ToastUtils.showInfo(e.localizedMessage)
        }
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause, while the window still has focus.
        CommUtils.hideKeyboardFor(this)
        super.onPause()
    }

    override fun onDestroy() {
        // A null token removes every pending clear message, so none touches the binding of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
