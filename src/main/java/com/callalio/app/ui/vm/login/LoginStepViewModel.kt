/*
 * Drives a two-step sign-in screen through data-binding observables: step 1 takes an account,
 * email or phone number, and step 2 takes a verification code or password. The text watchers and
 * checkInput keep inputValid and loginEnabled in line with the field that loginType selects. Many
 * commands only flip an event boolean for the view to observe rather than doing the work
 * themselves. next picks the account, tries the fingerprint flow when it is enabled, and otherwise
 * falls back to verifyAccount, which hands this view model to the captcha as its callback.
 * initData needs to run first, because it stores the context, loads the localized texts and builds
 * the warning dialog that loadCountryCode shows. registerRxBus and removeRxBus add and remove the
 * paired bus subscriptions for close, country and Telegram events.
 */
package com.callalio.app.ui.vm.login

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import api.AccountApi
import api.FingerLoginApi
import app.http.service.LoginApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AppCountDownTimer
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.EncodeUtils
import com.callalio.app.Utils.EncryptUtils
import com.callalio.app.Utils.FingerUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.CommonData
import com.callalio.app.http.api.fingerlogin.FingerInitData
import com.callalio.app.http.api.fingerlogin.FingerStatusData
import com.callalio.app.http.api.register.CountryNumData
import com.callalio.app.http.api.token.TelegramUser
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.RegionCodeData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CountryActivity
import com.callalio.app.ui.activity.VerificationActivity
import com.callalio.app.ui.activity.login.RegisterStepActivity
import com.callalio.app.ui.dialog.ForgetPwdPopup
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.TGGoogleBindFragment
import com.callalio.app.ui.vm.ForgetPwdViewModel
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import util.EmailValidator
import com.callalio.app.Utils.LocaleUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import event.CloseLoginEvent
import event.LoginRefreshEvent
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import resource.ResourceUtils
import theme.ThemeUtils
import java.security.DigestException
import java.security.NoSuchAlgorithmException
import com.callalio.app.Utils.CommUtils

/**
 * Implements AppUtils.CaptchaCallback so verifyAccount can pass itself to CaptchaUtil.verify; the
 * callback's onSuccess is the last method here.
 */
class LoginStepViewModel(application: Application) : MyBaseViewModel(application), AppUtils.CaptchaCallback {

    /**
     * Holds the resend countdown. startCountDown cancels and replaces it, so this view model
     * drives at most one timer at a time.
     */
    private var countDownTimer: AppCountDownTimer? = null
    /**
     * Both theme colors are read in initData, from color_primary_active and color_text_0, and they
     * stay 0 until that call.
     */
    var primaryColor = 0
        private set
    var textColor = 0
        private set
    /**
     * Set by initFingerLogin from a successful init response. fingerLogin reads its code with !!,
     * so fingerLogin has to run after that assignment.
     */
    private var fingerInitData: FingerInitData? = null
    /**
     * The context given to initData and null before it. It is used by next, checkFingerStatus and
     * the forgot-password popup.
     */
    private var appContext: Context? = null
    /**
     * Built and styled in initData, and shown by loadCountryCode for the once-a-day IP warning.
     */
    private var commonInfoDialog: CommonInfoDialog? = null
    /**
     * The bus subscriptions are created in registerRxBus, added to RxSubscriptions, and removed
     * again in removeRxBus.
     */
    private var closeSubscription: Disposable? = null
    /**
     * Created on the first forgetPwdCommand and reused on later taps.
     */
    private var forgetPwdPopup: ForgetPwdPopup? = null
    private var countrySubscription: Disposable? = null
    /**
     * Created lazily with this view model as its parent. A country bus event tagged sp_login
     * writes its code into this model's countryCode.
     */
    var forgetPwdViewModel: ForgetPwdViewModel? = null
        private set
    private var telegramSubscription: Disposable? = null
    /**
     * The last Telegram user posted on the bus. telegramLogin does nothing while it is null.
     */
    private var telegramUser: TelegramUser? = null

    val backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })

    // 1: account input step, 2: verification code step
    val currentStep = ObservableInt(1)
    /**
     * An event-style flag: observers react to each change, not to whether it is currently true or
     * false.
     */
    private val toggleEvent = ObservableBoolean(false)
    val telegramVisible = ObservableBoolean(false)
    private val toggleCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        toggleEvent.set(!toggleEvent.get())
    })
    /**
     * Whether the step-1 field for the current loginType passes its check. nextCommand, and
     * through it resendCommand, are gated on it.
     */
    val inputValid = ObservableBoolean(false)
    /**
     * Flipped rather than set to true, so that each accepted tap is a change even if the view
     * never resets it.
     */
    val nextEvent = ObservableBoolean(false)
    val nextCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (inputValid.get()) {
            nextEvent.set(!nextEvent.get())
        }
    })
    /**
     * The trimmed account chosen in next. The status, init and fingerprint login calls send it,
     * and fingerLogin also signs with it.
     */
    private var fingerAccount: String = ""
    /**
     * The code typed in step 2; login sends it untouched, and it also goes into the verification
     * bundle.
     */
    val verifyCode = ObservableField("")
    /**
     * Opens registration and closes this screen.
     */
    val registerCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        startActivity(RegisterStepActivity::class.java)
        finish()
    })
    val forgetPwdCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Both the model and the popup are built once, so the popup keeps its state across
        // repeated taps.
        if (forgetPwdViewModel == null) {
            forgetPwdViewModel = ForgetPwdViewModel(lifecycleProvider, this@LoginStepViewModel)
            // Gets appContext, which is still null if initData has not run.
            forgetPwdViewModel!!.initContext(appContext)
        }
        if (forgetPwdPopup == null) {
            // Outside taps and dragging are turned off for this popup.
            forgetPwdPopup = XPopup.Builder(appContext).dismissOnTouchOutside(false).enableDrag(false)
                .asCustom(ForgetPwdPopup(appContext, forgetPwdViewModel)) as ForgetPwdPopup
        }
        forgetPwdPopup?.show()
    })

    // Login type values
    val loginTypeEmail = 1
    /**
     * getMethod and getAccount treat only phone and email specially. Every other value, including
     * 0, 3 and 4, uses accountInput and the password method.
     */
    val loginTypePhone = 2
    val loginTypeAccount = 0
    val loginTypeThree = 3
    val loginTypeFour = 4
    private val loginTypeFive = 5

    /**
     * Starts at loginTypeAccount (0). It selects the input field, the validity check and the
     * method sent to the server.
     */
    val loginType = ObservableInt(0)

    val accountInput = ObservableField("")
    val accountWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Checks the bound accountInput, not the Editable s. Whitespace-only text trims to
            // empty and leaves inputValid false.
            inputValid.set(!TextUtils.isEmpty(accountInput.get()?.trim()))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    val emailInput = ObservableField("")
    val emailWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // All three watchers write the same inputValid, so the last field edited decides its
            // value. checkInput recomputes it from loginType alone.
            inputValid.set(EmailValidator.isEmail(emailInput.get()?.trim()))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    val phoneInput = ObservableField("")
    val phoneWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Phone validity is decided by NumberUtils.isPhone on the trimmed field.
            inputValid.set(NumberUtils.isPhone(phoneInput.get()?.trim()))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Private and never set in this class, so login passes its initial empty value as the invite
     * code.
     */
    private val inviteCode = ObservableField("")
    /**
     * Stored with a leading plus, such as "+1". sendCode and login drop the first character before
     * sending, so "+86" becomes "86".
     */
    val countryCode = ObservableField("+1")
    val countryCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putString("bundle_value", countryCode.get())
        // The sp_register tag is the tag registerRxBus matches to write a chosen country into
        // countryCode rather than into the forgot-password model.
        bundle.putString("bundle_tag", "sp_register")
        startActivity(CountryActivity::class.java, bundle)
    })
    val passwordInput = ObservableField("")
    /**
     * True once the password is non-empty. Spaces count here, because passwordWatcher does not
     * trim.
     */
    val loginEnabled = ObservableBoolean(false)
    val loginEvent = ObservableBoolean(false)
    /**
     * Does nothing while loginEnabled is false; otherwise it flips loginEvent for the view.
     */
    val loginCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (loginEnabled.get()) {
            loginEvent.set(!loginEvent.get())
        }
    })
    val passwordWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            loginEnabled.set(!TextUtils.isEmpty(passwordInput.get()))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
    /**
     * Inline error pair that callers set together. submitLogin and requestCode clear errorShown
     * before a new attempt.
     */
    val errorText = ObservableField("")
    val errorShown = ObservableBoolean(false)
    /**
     * Flipped in sendCode when the server reports that the account is not registered.
     */
    val notRegisteredEvent = ObservableBoolean(false)
    val optionChecked = ObservableBoolean(false)
    /**
     * Set only in login's last branch, for codes 200085, 200024 and 200012, with the server's
     * first argument formatted into the message.
     */
    val lockMessage = ObservableField("")
    val lockShown = ObservableBoolean(false)
    /**
     * Set on a successful password or code login. The success text matches the toast shown at the
     * same time.
     */
    private val loginSuccess = ObservableBoolean(false)
    private val successText = ObservableField("")
    /**
     * Flipped by checkFingerStatus when the server reports fingerprint login as open.
     */
    val fingerLoginEvent = ObservableBoolean(false)
    /**
     * The account masked by AppUtils.formatAccount, set after a code has been sent.
     */
    val sentAccountText = ObservableField("")

    /**
     * These texts are loaded from resources in initData, so the network callbacks can use them
     * without a Context.
     */
    private var app0108D3Text: String = ""
    private var otpSentToast: String = ""
    private var app0617D1Text: String = ""
    private var errCode280117Text: String = ""
    private var loginSuccessText: String = ""
    private var loginWithPasswordText: String = ""
    private var accountErrorText: String = ""
    private var phoneErrorText: String = ""
    private var emailErrorText: String = ""
    private var notRegisteredText: String = ""

    val countdownText = ObservableField("")
    /**
     * Starts true, so resendCommand stays blocked until a countdown has run and finished. Only the
     * timer's onFinish clears it.
     */
    val countdownRunning = ObservableBoolean(true)
    val telegramUserEvent = ObservableBoolean(false)
    /**
     * Flipped by onSuccess, the captcha callback.
     */
    val captchaSuccessEvent = ObservableBoolean(false)

    // Resend is only possible once the countdown has ended
    val resendCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Re-running nextCommand only flips nextEvent if inputValid is still true.
        if (!countdownRunning.get()) {
            nextCommand.execute()
        }
    })
    /**
     * Holds the Google sign-in intent for the view to launch; googleSignInCommand only builds it.
     */
    val googleSignInIntent = ObservableField<Intent>()
    val googleSignInCommand = BindingCommand<Void>(BindingAction {
        // Requests an ID token and the email. onGoogleSignIn needs that token before it calls
        // checkGoogleToken.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()
        val intent = GoogleSignIn.getClient(getApplication<Application>().applicationContext, options).signInIntent
        googleSignInIntent.set(intent)
    })
    /**
     * Starts true. The toggle inverts it with !!, relying on the field never holding null.
     */
    val passwordHidden = ObservableField<Boolean>(true)
    val togglePasswordCommand = BindingCommand<Void>(BindingAction {
        passwordHidden.set(!passwordHidden.get()!!)
    })

    /**
     * Cancels any running timer first so two timers never write countdownText, then counts 60 s
     * down in 1 s ticks. With 42,300 ms left, the integer division shows 42.
     */
    private fun startCountDown() {
        val timer = countDownTimer
        if (timer != null) {
            timer.cancelTimer()
            countDownTimer = null
        }
        countdownRunning.set(true)
        val newTimer = object : AppCountDownTimer(60000L, 1000L) {
            override fun onFinish() {
                super.onFinish()
                if (!isActive) {
                    return
                }
                // This is the only place that lets resendCommand through.
                countdownRunning.set(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) {
                    return
                }
                countdownText.set(ResourceUtils.getString("MYPRO_0417_A11", (millisUntilFinished / 1000).toString()))
            }
        }
        countDownTimer = newTimer
        newTimer.startTimer()
    }

    /**
     * Maps loginType to the method string sent to the API: "phone", "email", or "password" for
     * every other type.
     */
    private fun getMethod(): String {
        return if (loginType.get() == loginTypePhone) "phone"
        else if (loginType.get() == loginTypeEmail) "email"
        else "password"
    }

    /**
     * Returns the trimmed text of the same field that getMethod's choice points to.
     */
    private fun getAccount(): String {
        return if (loginType.get() == loginTypePhone) phoneInput.get()!!.trim()
        else if (loginType.get() == loginTypeEmail) emailInput.get()!!.trim()
        else accountInput.get()!!.trim()
    }

    /**
     * Shared by the Telegram and Google paths. It saves the token with an empty account, country
     * and password, and logs initial_login. It clears the marketing flag only if
     * sp_marketing_again is set. Unlike login, it posts no bus events.
     */
    private fun onLoginSuccess(context: Context, data: TokenData) {
        AppUtils.saveLoginInfo(context, data, "", "", "")
        AnalyticsUtils.logEvent("initial_login", Bundle())
        if (SpHelper.getInstance().getBoolean("sp_marketing_again", false)) {
            CommUtils.clearMarketingFlag()
        }
        ToastUtils.showInfo(loginSuccessText)
        // finish runs 2000 ms later, after the success toast has been shown.
        Handler().postDelayed({ finish() }, 2000L)
    }

    /**
     * Applies the same three tests as the watchers but without needing a text change, so
     * inputValid follows loginType on its own.
     */
    fun checkInput() {
        if (loginType.get() == loginTypeEmail) {
            inputValid.set(EmailValidator.isEmail(emailInput.get()?.trim()))
        } else if (loginType.get() == loginTypePhone) {
            inputValid.set(NumberUtils.isPhone(phoneInput.get()?.trim()))
        } else {
            inputValid.set(!TextUtils.isEmpty(accountInput.get()?.trim()))
        }
    }

    @SuppressLint("CheckResult")
    fun sendCode(context: Context) {
        // The captcha id comes from app.storage.CacheManager, a different class from the
        // cache.CacheManager that loadCountryCode uses for region data.
        val captchaId = app.storage.CacheManager.get(context).getString("cache_captcha_id")
        val account = getAccount()
        val method = getMethod()
        // The country code loses its plus ("+86" becomes "86"). The type argument is "1" for phone
        // and "2" for every other login type.
        ApiClient.getInstance().create(AccountApi::class.java)
            .sendCode(account, method, countryCode.get()!!.substring(1), captchaId,
                if (loginType.get() == loginTypePhone) "1" else "2", "register")
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    // The response's existing field decides whether the account is unknown. When
                    // it matches, no code is sent and registration opens with the account
                    // prefilled.
                    if ((response.data as CommonData).existing.contains("..")) {
                        notRegisteredEvent.set(!notRegisteredEvent.get())
                        errorShown.set(true)
                        errorText.set(notRegisteredText)
                        val bundle = Bundle()
                        bundle.putString("bundle_name", getAccount())
                        // Registration receives the account as bundle_name; this screen is not
                        // finished here.
                        startActivity(RegisterStepActivity::class.java, bundle)
                    } else {
                        ToastUtils.showInfo(otpSentToast)
                        // Success moves the screen to step 2 and starts the 60 s resend countdown.
                        currentStep.set(2)
                        startCountDown()
                        // Any type other than email shows the phone field here, including the
                        // account type.
                        if (loginType.get() == loginTypeEmail) {
                            sentAccountText.set(AppUtils.formatAccount(emailInput.get()))
                        } else {
                            sentAccountText.set(AppUtils.formatAccount(phoneInput.get()))
                        }
                    }
                } else {
                    // A non-success response is only toasted, so the step and the inputs stay as
                    // they were.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * For email and phone, a valid value goes to the captcha with this view model as the callback,
     * and an invalid one shows the matching inline error.
     */
    fun verifyAccount(context: Context?) {
        if (loginType.get() == loginTypeEmail) {
            if (EmailValidator.isEmail(emailInput.get()!!.trim())) {
                CaptchaUtil.verify(context, "", this, emailInput.get()!!.trim())
            } else {
                errorText.set(emailErrorText)
                errorShown.set(true)
            }
        } else if (loginType.get() == loginTypePhone) {
            if (NumberUtils.isPhone(phoneInput.get()!!.trim())) {
                CaptchaUtil.verify(context, "", this, phoneInput.get()!!.trim())
            } else {
                errorText.set(phoneErrorText)
                errorShown.set(true)
            }
        } else {
            val account = accountInput.get()!!.trim()
            // The account is rejected only when every condition holds at once: not a phone number,
            // country "+86", length not 11, not an email and not a valid account name. With "+1",
            // for example, any text passes straight to step 2 without a captcha.
            if (!NumberUtils.isPhone(account) && countryCode.get() == "+86" && account.length != 11
                && !EmailValidator.isEmail(account) && !LoginViewModel.isValidAccountName(account)
            ) {
                errorShown.set(true)
                errorText.set(accountErrorText)
                return
            }
            // Clears an earlier error before moving on to step 2.
            errorShown.set(false)
            currentStep.set(2)
        }
    }

    /**
     * Logs in with the Telegram user received on the bus. The reply either starts binding for a
     * new user or completes the login.
     */
    @SuppressLint("CheckResult")
    fun telegramLogin(context: Context) {
        val user = telegramUser
        if (user != null) {
            ApiClient.getInstance().create(LoginApi::class.java)
                .telegramLogin("www", user.id, user.auth_date, user.hash, user.username, user.firstName,
                    user.lastName, user.photoUrl)
                .compose(RxUtils.bindToLifecycle(lifecycleProvider))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ result ->
                    dismissDialog()
                    val response = result as BaseResponse<*>
                    if (response.isSuccess) {
                        val data = response.data as TokenData
                        // A new user goes to TGGoogleBindFragment with reg_id, reg_sign and the
                        // Telegram username. An existing user's reg info is saved, and then
                        // onLoginSuccess runs.
                        if (data.isNew_user) {
                            val bundle = Bundle()
                            bundle.putString("bundle_first", data.reg_id)
                            bundle.putString("bundle_second", data.reg_sign)
                            bundle.putString("bundle_object", telegramUser!!.username)
                            startContainerActivity(TGGoogleBindFragment::class.java.canonicalName, bundle)
                        } else {
                            AppUtils.saveRegInfo(data.reg_id, data.reg_sign)
                            onLoginSuccess(context, data)
                        }
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                    }
                }, { e ->
                    dismissDialog()
                    AppUtils.handleError(e)
                })
        }
    }

    /**
     * Builds the content "account=<account>&code=<code>", signs it with FingerUtils.sign under the
     * account, and sends the code, the encoded signature and the account.
     */
    @SuppressLint("CheckResult")
    @Throws(DigestException::class, NoSuchAlgorithmException::class)
    fun fingerLogin() {
        val code = fingerInitData!!.code
        val account = fingerAccount
        val content = "account=$account&code=$code"
        val sign = FingerUtils.sign(account, content)
        ApiClient.getInstance().create(FingerLoginApi::class.java)
            .fingerLogin(code, EncodeUtils.encode(sign), fingerAccount)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                val response = result as BaseResponse<*>
                // A failed response shows the server's error message to the user.
                if (response.isSuccess) {
                    ToastUtils.showInfo(loginSuccessText)
                    // Saves the token with the account but with an empty country and password.
                    AppUtils.saveLoginInfo(appContext, response.data as TokenData, account, "", "")
                    Handler().postDelayed({ finish() }, 2000L)
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                KLog.e(e)
                AppUtils.handleError(e)
            })
    }

    /**
     * Any outcome other than an open fingerprint status, including a failed response or a network
     * error, falls back to verifyAccount so the normal flow continues.
     */
    @SuppressLint("CheckResult")
    fun checkFingerStatus() {
        ApiClient.getInstance().create(FingerLoginApi::class.java)
            .getStatus(fingerAccount)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    if ((response.data as FingerStatusData).isOpen) {
                        fingerLoginEvent.set(!fingerLoginEvent.get())
                    } else {
                        verifyAccount(appContext)
                    }
                } else {
                    verifyAccount(appContext)
                }
            }, { e ->
                dismissDialog()
                KLog.e(e)
                verifyAccount(appContext)
            })
    }

    /**
     * Fetches fingerInitData and, only on a successful response, calls fingerLogin right away.
     * Failures are logged and nothing else happens.
     */
    @SuppressLint("CheckResult")
    fun initFingerLogin() {
        ApiClient.getInstance().create(FingerLoginApi::class.java)
            .init(fingerAccount)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    fingerInitData = response.data as FingerInitData
                    fingerLogin()
                }
            }, { e ->
                dismissDialog()
                KLog.e(e)
            })
    }

    /**
     * Shows the Telegram option only when the server returns a non-empty tele_bot_name. Errors are
     * dropped and telegramVisible keeps its value. No loading dialog is shown.
     */
    @SuppressLint("CheckResult")
    fun loadTelegramConfig() {
        ApiClient.getInstance().create(LoginApi::class.java)
            .getTelegramConfig("m")
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    telegramVisible.set(!TextUtils.isEmpty((response.data as TokenData).tele_bot_name))
                }
            }, { TeleBotErrorIgnorer(it) })
    }

    /**
     * The second Google step, called from checkGoogleToken while that call's loading dialog is
     * still open. This call is the one that dismisses the dialog.
     */
    @SuppressLint("CheckResult")
    fun googleLogin(context: Context, idToken: String?, sId: String?) {
        ApiClient.getInstance().create(LoginApi::class.java)
            .googleLogin(idToken, sId)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe({ result ->
                val response = result as BaseResponse<*>
                dismissDialog()
                if (response.isSuccess) {
                    onLoginSuccess(context, response.data as TokenData)
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // A CloseLoginEvent finishes this screen; login posts one itself after a successful
        // sign-in.
        closeSubscription = RxBus.getDefault().toObservable(CloseLoginEvent::class.java)
            .subscribe({ finish() }, { EventErrorIgnorer(it) })
        countrySubscription = RxBus.getDefault().toObservable(CountryNumData::class.java)
            .subscribe({ data ->
                if (data.tag == "sp_register") {
                    countryCode.set(data.codeStr)
                } else if (data.tag == "sp_login") {
                    forgetPwdViewModel?.countryCode?.set(data.codeStr)
                }
            }, { CountryEventErrorIgnorer(it) })
        // This subscription is added to RxSubscriptions and removed in removeRxBus, like the two
        // above.
        telegramSubscription = RxBus.getDefault().toObservable(TelegramUser::class.java)
            .subscribe({ user ->
                KLog.d("Telegram", "getId:" + user.id)
                KLog.d("Telegram", "getFirstName:" + user.firstName)
                KLog.d("Telegram", "getLastName:" + user.lastName)
                KLog.d("Telegram", "getUsername:" + user.username)
                KLog.d("Telegram", "getPhotoUrl:" + user.photoUrl)
                telegramUser = user
                telegramUserEvent.set(!telegramUserEvent.get())
            }, { ErrorMessageToast(it) })
        RxSubscriptions.add(closeSubscription)
        RxSubscriptions.add(countrySubscription)
        RxSubscriptions.add(telegramSubscription)
    }

    /**
     * Removes the same three subscriptions that registerRxBus added.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(closeSubscription)
        RxSubscriptions.remove(countrySubscription)
        RxSubscriptions.remove(telegramSubscription)
    }

    /**
     * The ID token is logged only as *** or as empty. A null account or a missing token does
     * nothing.
     */
    fun onGoogleSignIn(context: Context, account: GoogleSignInAccount?) {
        if (account != null) {
            KLog.d("Google", "getId:" + account.id)
            KLog.d("Google", "getDisplayName:" + account.displayName)
            KLog.d("Google", "getEmail:" + account.email)
            KLog.d("Google", "getIdToken:" + if (TextUtils.isEmpty(account.idToken)) "" else "***")
            if (!TextUtils.isEmpty(account.idToken)) {
                checkGoogleToken(context, account.idToken)
            }
        }
    }

    /**
     * Sets a country code at once from local data, then refreshes it from the server. A saved
     * sp_code always wins, so sp_code "44" gives "+44" and the server's default does not replace
     * it.
     */
    @SuppressLint("CheckResult")
    fun loadCountryCode(context: Context) {
        val savedCode = SpHelper.getInstance().getString("sp_code", "")
        if (!TextUtils.isEmpty(savedCode)) {
            countryCode.set("+$savedCode")
        } else {
            var data: RegionCodeData?
            try {
                // If the cache read throws, the bundled country.json is parsed instead. A null
                // result without an exception leaves countryCode unchanged.
                data = CacheManager.getInstance().get("cache_code", RegionCodeCacheType())
            } catch (e: Exception) {
                data = Gson().fromJson<RegionCodeData>(
                    AppUtils.readAsset("country.json", context), RegionCodeFallbackType().type
                )
            }
            if (data != null) {
                countryCode.set("+" + data.defaultCode.region_code)
            }
        }
        ApiClient.getInstance().create(AccountApi::class.java)
            .getRegionCode()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    val data = response.data as RegionCodeData
                    data.clearCode()
                    if (TextUtils.isEmpty(savedCode)) {
                        countryCode.set("+" + data.defaultCode.region_code)
                    }
                    // The IP warning is shown at most once per day
                    val lastWarnDay = SpHelper.getInstance().getLong("sp_login_ip_warn_time", 0L)
                    // Days since the epoch: at 86,400,000 ms per day, 1,000,000,000,000 ms gives
                    // day 11574.
                    val today = System.currentTimeMillis() / 86400000
                    if (lastWarnDay != today) {
                        // The day is stored before service_tips is checked, so a day without a tip
                        // still uses up that day's check.
                        SpHelper.getInstance().putLong("sp_login_ip_warn_time", today)
                        val areaConfig = data.areaConfig
                        if (areaConfig != null && areaConfig.service_tips == 1) {
                            // The title carries the IP and the country name. Before initData the
                            // dialog is null and nothing is shown.
                            commonInfoDialog?.setTitle(
                                getString(R.string.App_0111_D7, areaConfig.ip, areaConfig.country_name)
                            )
                            commonInfoDialog?.show()
                        }
                    }
                    // Stored under cache_code, which the next call reads before its own network
                    // request returns.
                    CacheManager.getInstance().put("cache_code", data)
                }
            }, { SilentErrorHandler(it) })
    }

    /**
     * Needs to run before the other entry points. It sets appContext, caches the texts, builds the
     * warning dialog, and then starts the country and Telegram loads.
     */
    fun initData(context: Context) {
        appContext = context
        app0108D3Text = context.getString(R.string.App_0108_D3)
        otpSentToast = context.getString(R.string.App_MailRegister_OtpSentToast)
        app0617D1Text = context.getString(R.string.App_0617_D1)
        errCode280117Text = context.getString(R.string.ErrCode_280117)
        loginSuccessText = context.getString(R.string.App_0824_C20)
        // The password-login notice, a line break, and then the plain success text.
        loginWithPasswordText = context.getString(R.string.App_0824_C22) + "\n" + loginSuccessText
        accountErrorText = context.getString(R.string.ErrCode_200002)
        phoneErrorText = context.getString(R.string.App_PhoneRegister_AccountError)
        emailErrorText = context.getString(R.string.App_MailRegister_AccountError)
        notRegisteredText = context.getString(R.string.App_0108_D2)
        val dialog = CommonInfoDialog(context)
        commonInfoDialog = dialog
        dialog.setTextsAndIcon(
            "", context.getString(R.string.App_0111_D8),
            context.getString(R.string.App_0111_D9),
            R.drawable.icon_dialog_warn
        )
        // The 48 dp padding is converted to pixels by AppUtils.dp2px.
        commonInfoDialog?.setContentPadding(AppUtils.dp2px(48.0f))
        commonInfoDialog?.setSingleButton()
        textColor = ThemeUtils.getColor(context, R.attr.color_text_0)
        primaryColor = ThemeUtils.getColor(context, R.attr.color_primary_active)
        loadCountryCode(context)
        loadTelegramConfig()
    }

    @SuppressLint("CheckResult")
    fun login(account: String, context: Context?) {
        // The password is encrypted only when one was typed; otherwise an empty string is sent.
        val password = if (!TextUtils.isEmpty(passwordInput.get())) {
            EncryptUtils.encrypt(passwordInput.get())
        } else {
            ""
        }
        val method = getMethod()
        // Drops the plus only when more than one character is present: "+86" gives "86", while "+"
        // or "" give "".
        val country = if (countryCode.get()!!.length > 1) {
            countryCode.get()!!.substring(1)
        } else {
            ""
        }
        // Sends the account, password, method, verify code, country and device id and name. The
        // response errcode selects one of the branches below.
        ApiClient.getInstance().create(LoginApi::class.java)
            .register(account, password, method, verifyCode.get(), "", country, inviteCode.get(),
                AppConfig.deviceId, AppConfig.deviceName, "", "register")
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                val response = result as BaseResponse<*>
                // Built for every response, but only the VerificationActivity branches use it.
                val bundle = Bundle()
                bundle.putString("bundle_name", account)
                bundle.putString("bundle_pwd", password)
                bundle.putString("bundle_method", method)
                bundle.putString("bundle_code", verifyCode.get())
                bundle.putString("bundle_country", country)
                if (response.isSuccess) {
                    AppUtils.saveLoginInfo(context, response.data as TokenData, account, country, password)
                    AnalyticsUtils.logEvent("initial_login", Bundle())
                    loginSuccess.set(true)
                    // The password text is chosen only for a non-account type that also sent a
                    // password. An email login with a password, for example, shows
                    // loginWithPasswordText.
                    val message = if (loginType.get() != loginTypeAccount && !TextUtils.isEmpty(password)) {
                        loginWithPasswordText
                    } else {
                        loginSuccessText
                    }
                    successText.set(message)
                    ToastUtils.showInfo(message)
                    SpHelper.getInstance().putString("sp_name", account)
                    SpHelper.getInstance().putString("sp_method", method)
                    // After 2 s, posts CloseLoginEvent, which this screen's own subscription also
                    // handles, and LoginRefreshEvent, then finishes.
                    Handler().postDelayed({
                        RxBus.getDefault().post(CloseLoginEvent())
                        RxBus.getDefault().post(LoginRefreshEvent())
                        finish()
                    }, 2000L)
                } else if ("200008" == response.errcode) {
                    // Further verification is required
                    val data = response.data as TokenData
                    // bundle_type is 11 when need_google_captcha is 1 and 1 otherwise.
                    // bundle_send_type is added only when need_send_type is non-empty.
                    if (data.need_google_captcha == 1) {
                        bundle.putInt("bundle_type", 11)
                    } else {
                        bundle.putInt("bundle_type", 1)
                    }
                    val needSendType = data.need_send_type
                    if (!TextUtils.isEmpty(needSendType)) {
                        bundle.putString("bundle_send_type", needSendType)
                    }
                    // For the account type, the typed value is passed as bundle_email if it is an
                    // email and as bundle_phone otherwise.
                    if (loginType.get() != loginTypePhone && loginType.get() != loginTypeEmail) {
                        val input = accountInput.get()!!.trim()
                        if (!EmailValidator.isEmail(input)) {
                            bundle.putString("bundle_phone", input)
                        } else {
                            bundle.putString("bundle_email", input)
                        }
                    }
                    bundle.putString("bundle_send_account", data.need_send_account)
                    startActivity(VerificationActivity::class.java, bundle)
                } else if ("200009" == response.errcode) {
                    // Code 200009 opens VerificationActivity with bundle_type 2 and the shared
                    // fields.
                    bundle.putInt("bundle_type", 2)
                    startActivity(VerificationActivity::class.java, bundle)
                } else if ("200084" == response.errcode) {
                    errorShown.set(true)
                    // The message takes the first server argument; args needs at least one entry.
                    errorText.set(getString(R.string.ErrCode_200084, (response.data as TokenData).args[0]))
                } else if ("200085" != response.errcode && "200024" != response.errcode
                    && "200012" != response.errcode
                ) {
                    if ("200086" == response.errcode) {
                        errorShown.set(true)
                        errorText.set(getString(R.string.ErrCode_200086, (response.data as TokenData).args[0]))
                    } else if ("200004" == response.errcode) {
                        // Code 200004 shows the error and opens registration with the account,
                        // without finishing this screen.
                        errorShown.set(true)
                        errorText.set(ApiErrorUtils.getErrorMessage(response.errcode))
                        val registerBundle = Bundle()
                        registerBundle.putString("bundle_name", getAccount())
                        startActivity(RegisterStepActivity::class.java, registerBundle)
                    } else {
                        errorShown.set(true)
                        errorText.set(ApiErrorUtils.getErrorMessage(response.errcode))
                    }
                } else {
                    // Formats the server's first argument into the message and keeps the screen on
                    // step 2.
                    lockShown.set(true)
                    lockMessage.set(
                        String.format(
                            ApiErrorUtils.getErrorMessage(response.errcode),
                            (response.data as TokenData).args[0]
                        )
                    )
                    currentStep.set(2)
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * Clears the inline error, then logs in with the field that loginType selects.
     */
    fun submitLogin(context: Context?) {
        errorShown.set(false)
        login(getAccount(), context)
    }

    /**
     * Stores the trimmed account for the fingerprint calls. Fingerprint is tried only when
     * FingerUtils has it enabled for that account and the device supports biometrics; otherwise
     * verifyAccount runs.
     */
    fun next() {
        if (loginType.get() == loginTypeEmail) {
            fingerAccount = emailInput.get()!!.trim()
        } else if (loginType.get() == loginTypePhone) {
            fingerAccount = phoneInput.get()!!.trim()
        } else {
            fingerAccount = accountInput.get()!!.trim()
        }
        if (FingerUtils.isEnabled(fingerAccount) && CommUtils.checkBiometricSupport(appContext)) {
            checkFingerStatus()
        } else {
            verifyAccount(appContext)
        }
    }

    /**
     * Any action other than register, multi_bound or once_bound signs in through googleLogin.
     * Those three open TGGoogleBindFragment with the token, s_id, action and email.
     */
    @SuppressLint("CheckResult")
    fun checkGoogleToken(context: Context, idToken: String?) {
        ApiClient.getInstance().create(LoginApi::class.java)
            .checkGoogleToken(idToken)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    val data = response.data as TokenData
                    if (data.action != "register" && data.action != "multi_bound" && data.action != "once_bound") {
                        googleLogin(context, idToken, data.s_id)
                    } else {
                        dismissDialog()
                        val bundle = Bundle()
                        bundle.putString("bundle_value", idToken)
                        bundle.putString("bundle_id", data.s_id)
                        bundle.putString("bundle_tag", data.action)
                        bundle.putString("bundle_name", data.email)
                        startContainerActivity(TGGoogleBindFragment::class.java.canonicalName, bundle)
                    }
                } else {
                    dismissDialog()
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * Resets AppConfig.codeVerified before each code request.
     */
    fun requestCode(context: Context) {
        errorShown.set(false)
        AppConfig.codeVerified = false
        sendCode(context)
    }

    /**
     * Opens the Telegram sign-in page in WebViewActivity, with the language segment taken from the
     * current locale.
     */
    fun openTelegramLogin(context: Context) {
        WebViewActivity.startWithEnvDomain(
            context,
            "https://www.exchange.example/" + ResourceUtils.getUrlLanguage(LocaleUtils.getLanguage()) + "/n/tgLoginForApp?type=App",
            "Telegram Sign-In"
        )
    }

    /**
     * The captcha callback used by verifyAccount. Flipping captchaSuccessEvent is the only thing
     * it does.
     */
    override fun onSuccess() {
        captchaSuccessEvent.set(!captchaSuccessEvent.get())
    }
}
