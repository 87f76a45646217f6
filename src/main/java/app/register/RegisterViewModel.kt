/*
 * Drives a two-step registration screen through bindable observables. In step 1 the user enters an
 * email or phone number and an optional invite code. nextCommand checks the invite code if one is
 * present and then flips captchaEvent; a passed captcha flips captchaSuccessEvent through
 * onSuccess. sendCode then asks the server to send a code: checkExisting runs when the screen was
 * opened without bundle_value or bundle_first, and checkAccount runs otherwise. On success the
 * screen moves to step 2 and starts a 60-second resend countdown. register submits the account,
 * encrypted password, code and country code, then either logs in and finishes, opens the
 * verification screen, or maps the error code onto a field.
 */
package app.register

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.callalio.app.R
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.CryptoUtils
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.Utils.FormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.register.CountryNumData
import com.callalio.app.ui.activity.CountryActivity
import com.callalio.app.ui.activity.VerificationActivity
import com.callalio.app.ui.activity.login.LoginStepActivity
import com.callalio.app.ui.dialog.RegisterRetainPopup
import com.callalio.app.ui.vm.AppBaseViewModel
import app.http.service.LoginApi
import app.http.service.RegisterService
import event.LoginStatusEvent
import app.event.RegisterFinishEvent
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import util.EmailValidator
import me.goldze.mvvmhabit.utils.RxUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import app.storage.CacheManager
import io.reactivex.disposables.Disposable

/**
 * Implements CommUtils.SuccessCallback so that CaptchaUtil.showCaptcha can report a passed captcha
 * back through onSuccess.
 */
class RegisterViewModel(context: Application) : AppBaseViewModel(context), CommUtils.SuccessCallback {

    /**
     * At most one countdown runs at a time, because startCountDown stops any earlier timer before
     * creating a new one, and onCleared stops the last one.
     */
    private var countDownTimer: CountDownHelper? = null

    // 字体颜色(蓝色)
    var contentColorBlue = 0
        private set

    // 字体颜色
    var contentColorNum = 0
        private set

    private var eventDisposable: Disposable? = null
    private var countryDisposable: Disposable? = null

    var retainPopup: RegisterRetainPopup? = null

    /**
     * accountMode compares against these constants, and accountMode starts at 0, so a new screen
     * begins in email mode (emailType).
     */
    val emailType = 0

    // 返回上一步
    val goback: BindingCommand<*> = BindingCommand<Any>(BindingAction { onBack() })

    /**
     * Only 1 (account entry) and 2 (code and password) are set here; onBack walks from 2 back to
     * 1, and from 1 it signals the screen through backEvent.
     */
    val step = ObservableInt(1)

    val stateTerm = ObservableBoolean(false)

    val changeTermCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        stateTerm.set(!stateTerm.get())
    })

    /**
     * Gates nextCommand, so nothing is sent until the active watcher or checkInput has accepted
     * the account format.
     */
    val accountValid = ObservableBoolean(false)

    val backEvent = ObservableBoolean(false)

    val phoneModeEvent = ObservableBoolean(false)

    /**
     * Events such as this one are flipped rather than set to true: ObservableBoolean only notifies
     * when its value changes, so toggling fires observers on every request.
     */
    val captchaEvent = ObservableBoolean(false)

    // 有邀请码时先校验邀请码，否则直接弹出验证
    val nextCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // When the account is invalid the command does nothing at all, with no error message.
        if (accountValid.get()) {
            if (!TextUtils.isEmpty(inviteCode.get())) {
                checkInviteCode()
            } else {
                captchaEvent.set(!captchaEvent.get())
            }
        }
    })

    /**
     * Sent as the code in every register request, and also copied into the bundle that opens the
     * verification screen.
     */
    val verifyCode = ObservableField("")

    // 账号已存在时跳转到登录
    val loginCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // accountInput depends on accountMode, so in phone mode the login screen receives the
        // phone number and in email mode it receives the email.
        val bundle = Bundle()
        bundle.putString("bundle_name", accountInput())
        bundle.putString("bundle_value", bundleValue)
        bundle.putString("bundle_id", bundleId)
        startActivity(LoginStepActivity::class.java, bundle)
    })

    /**
     * Further account-mode values; in register, employedField decides whether the success toast
     * mentions that a password was set.
     */
    val phoneType = 1
    private var employedField = 2
    val freeField = 3
    val output = 4
    val accountType = 5

    /**
     * Selects which input field accountInput, registerMethod, showCaptcha and checkInput read.
     */
    val accountMode = ObservableInt(0)

    // 注册邮箱 输入框内容
    val emailTxt = ObservableField("")

    // 注册邮箱 输入框内容监听
    val emailTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Trims before validating, so leading or trailing spaces do not make an email invalid.
            accountValid.set(EmailValidator.isValid(emailTxt.get()?.trim()))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    // 注册手机 输入框内容
    val phoneTxt = ObservableField("")

    // 注册手机 输入框内容监听
    val phoneTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // 以"00"开头的手机号直接判断为格式错误
            if (phoneTxt.get()?.startsWith("00") == true) {
                // A number such as "0044…" is rejected here before FormatUtils is consulted.
                accountValid.set(false)
            } else {
                // Trims before validating, so surrounding spaces do not make a phone number
                // invalid.
                accountValid.set(FormatUtils.isValidPhone(phoneTxt.get()?.trim()))
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    val inviteCode = ObservableField("")

    // 国家码
    val obCurrentCountryCode = ObservableField("+1")

    // 通用点击选择国家地址
    val obSeledtCurrentCountry: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        // Passes the current code, for example "+1", so the picker can show it as the current
        // selection.
        bundle.putString("bundle_value", obCurrentCountryCode.get())
        // registerRxBus accepts CountryNumData only when its tag equals this value, so picker
        // replies meant for other screens are ignored.
        bundle.putString("bundle_tag", "sp_register")
        startActivity(CountryActivity::class.java, bundle)
    })

    val passwordTxt = ObservableField("")

    val passwordFilled = ObservableBoolean(false)

    val passwordVisible = ObservableBoolean(false)

    val changePasswordType: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Visibility can be toggled only while the field has text; emptying it leaves
        // passwordVisible in whatever state it was in.
        if (passwordFilled.get()) {
            passwordVisible.set(!passwordVisible.get())
        }
    })

    val passwordTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Updates the flag on every edit, which in turn enables or disables the visibility
            // toggle.
            passwordFilled.set(!TextUtils.isEmpty(passwordTxt.get()))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    // The register button flips checkFlag; the screen then calls onRegisterClick with its context.
    val checkFlag = ObservableBoolean(false)

    /**
     * Flipping checkFlag only signals the screen; the password rules are checked in
     * onRegisterClick.
     */
    val registerCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        checkFlag.set(!checkFlag.get())
    })

    val passwordError = ObservableField("")
    val passwordErrorShow = ObservableBoolean(false)

    val accountError = ObservableField("")
    val accountErrorShow = ObservableBoolean(false)

    val passwordInvalidEvent = ObservableBoolean(false)

    val codeError = ObservableField("")
    val codeErrorShow = ObservableBoolean(false)

    private val registerSuccess = ObservableBoolean(false)
    private val successMsg = ObservableField("")

    val accountDisplay = ObservableField("")

    private var accountExistsMsg: String = ""
    private var codeSentMsg: String = ""
    private var passwordRuleMsg: String = ""
    private var errorCodeMsg: String = ""
    private var registerSuccessMsg: String = ""
    private var passwordSetMsg: String = ""
    private var bundleValue: String = ""
    private var bundleId: String = ""
    private var firstFlag: String = ""
    private var secondFlag: String = ""
    private var bundleTag: String = ""

    // 获取验证码按钮上显示的文本
    val obGetCode = ObservableField("")

    /**
     * Starts true, so resend stays blocked until a countdown started by startCountDown has
     * finished.
     */
    val countingDown = ObservableBoolean(true)

    val captchaSuccessEvent = ObservableBoolean(false)

    // 倒计时结束后才能重新发送
    val resendCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // A resend repeats the full nextCommand path, so the invite code is checked again and a
        // new captcha is requested.
        if (!countingDown.get()) {
            nextCommand.execute()
        }
    })

    /**
     * Any mode other than phone or email falls back to the masked accountDisplay text; the !!
     * calls rely on these fields holding their initial empty strings instead of null.
     */
    private fun accountInput(): String {
        return if (accountMode.get() == phoneType) phoneTxt.get()!!.trim()
        else if (accountMode.get() == emailType) emailTxt.get()!!.trim()
        else accountDisplay.get()!!.trim()
    }

    /**
     * Produces the method string sent to the server, and the same value is forwarded to the
     * verification screen in bundle_method.
     */
    private fun registerMethod(): String {
        return if (accountMode.get() == phoneType) "phone" else if (accountMode.get() == emailType) "email" else "password"
    }

    private fun startCountDown() {
        // Stops the old timer first, so a resend cannot leave two timers ticking against the same
        // obGetCode.
        if (countDownTimer != null) {
            countDownTimer?.stopTimer()
            countDownTimer = null
        }
        // Blocks resendCommand again for the whole new interval.
        countingDown.set(true)
        // Runs for 60 seconds with one tick per second; onFinish is what re-enables resend.
        countDownTimer = object : CountDownHelper(60000L, 1000L) {
            override fun onFinish() {
                super.onFinish()
                // Callbacks that arrive after isActive turns false make no changes to the bound
                // fields.
                if (!isActive) {
                    return
                }
                countingDown.set(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) {
                    return
                }
                // Shows the whole seconds left, using integer division: 59 500 ms remaining
                // becomes "59".
                obGetCode.set(LangManager.getFormattedString(R.string.MYPRO_0417_A11, (millisUntilFinished / 1000).toString()))
            }
        }
        countDownTimer?.startTimer()
    }

    /**
     * Must run before any send or register call, because it fills the cached messages and
     * bundle-derived keys that those methods read.
     */
    fun initData(context: Context, bundle: Bundle?) {
        accountExistsMsg = context.getString(R.string.App_0108_D3)
        codeSentMsg = context.getString(R.string.App_MailRegister_OtpSentToast)
        passwordRuleMsg = context.getString(R.string.App_0617_D1)
        errorCodeMsg = context.getString(R.string.ErrCode_280117)
        registerSuccessMsg = context.getString(R.string.App_0824_C20)
        passwordSetMsg = context.getString(R.string.App_0824_C22) + "\n" + registerSuccessMsg
        // Without a bundle the screen keeps its defaults: email mode, empty inputs, and the plain
        // send-code and register paths.
        if (bundle != null) {
            bundleValue = bundle.getString("bundle_value", "")
            bundleId = bundle.getString("bundle_id", "")
            firstFlag = bundle.getString("bundle_first", "")
            secondFlag = bundle.getString("bundle_second", "")
            bundleTag = bundle.getString("bundle_tag", "")
            val name = bundle.getString("bundle_name", "")
            // Any name containing "@" is treated as an email and anything else as a phone number;
            // an empty name therefore opens in phone mode.
            if (name.contains("@")) {
                emailTxt.set(name)
                accountMode.set(emailType)
            } else {
                phoneTxt.set(name)
                accountMode.set(phoneType)
                // Toggled only for phone mode, so observers learn that the screen must show the
                // phone input.
                phoneModeEvent.set(!phoneModeEvent.get())
            }
            // Needed because the watchers fire only on user edits, so a prefilled account would
            // otherwise leave accountValid false.
            checkInput()
        }
        contentColorNum = ThemeUtils.getAttrColor(context, R.attr.color_text_0)
        contentColorBlue = ThemeUtils.getAttrColor(context, R.attr.color_primary_active)
        // May overwrite the "+1" default of obCurrentCountryCode with a loaded region code.
        CommUtils.loadRegionCode(context, getLifecycleProvider(), obCurrentCountryCode)
    }

    fun finishPage() {
        finish()
    }

    /**
     * Does nothing when the current input fails validation; the trimmed account is passed along,
     * and this object is passed as the success callback.
     */
    fun showCaptcha(context: Context) {
        if (accountMode.get() == emailType) {
            if (EmailValidator.isValid(emailTxt.get()!!.trim())) {
                CaptchaUtil.showCaptcha(context, "", this, emailTxt.get()!!.trim())
            }
        } else if (accountMode.get() == phoneType && FormatUtils.isValidPhone(phoneTxt.get()!!.trim())) {
            CaptchaUtil.showCaptcha(context, "", this, phoneTxt.get()!!.trim())
        }
    }

    @SuppressLint("CheckResult")
    fun register(account: String, context: Context) {
        // An empty password is sent as an empty string and is not encrypted.
        val password = if (!TextUtils.isEmpty(passwordTxt.get())) {
            CryptoUtils.encrypt(passwordTxt.get())
        } else {
            ""
        }
        val method = registerMethod()
        // Drops the leading character, so "+44" becomes "44"; a value of length one or less, such
        // as "+", becomes "".
        val countryCode = if (obCurrentCountryCode.get()!!.length > 1) {
            obCurrentCountryCode.get()!!.substring(1)
        } else {
            ""
        }
        // bundle_value takes precedence over bundle_first, and the generic oclr endpoint is used
        // only when both are empty. This mirrors the choice made in sendCode.
        val observable = if (!TextUtils.isEmpty(bundleValue)) {
            RetrofitClient.getInstance().createService(LoginApi::class.java)
                .registerByValue(bundleValue, bundleId, password, verifyCode.get(), account, countryCode, inviteCode.get())
        } else if (!TextUtils.isEmpty(firstFlag)) {
            RetrofitClient.getInstance().createService(LoginApi::class.java)
                .registerByFirst(firstFlag, secondFlag, password, verifyCode.get(), account, countryCode, inviteCode.get())
        } else {
            RetrofitClient.getInstance().createService(LoginApi::class.java)
                .loginOrRegisterByOclr(account, password, method, verifyCode.get(), "", countryCode, inviteCode.get(),
                    AppGlobals.lastMarketKey, AppGlobals.lastOrderKey, "", "register")
        }
        // The request is tied to the lifecycle provider and switched between threads; the progress
        // dialog is shown when subscription starts.
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                // Built before checking the result, so both verification-screen branches carry the
                // account, the encrypted password, the method, the code and the country code.
                val bundle = Bundle()
                bundle.putString("bundle_name", account)
                bundle.putString("bundle_pwd", password)
                bundle.putString("bundle_method", method)
                bundle.putString("bundle_code", verifyCode.get())
                bundle.putString("bundle_country", countryCode)
                // Saves the login state and sends two analytics events before telling the user
                // anything.
                if (response.isSuccess) {
                    CommUtils.saveLoginState(context, response.data, account, countryCode, password)
                    FirebaseTracker.sendEvent("initial_login", Bundle())
                    FirebaseTracker.sendEvent("app_register", Bundle())
                    registerSuccess.set(true)
                    // Example: in email mode with a non-empty password the toast shows
                    // passwordSetMsg (the "password set" line followed by the success text); in
                    // employedField mode it shows registerSuccessMsg only.
                    val msg = if (accountMode.get() != employedField && !TextUtils.isEmpty(password)) {
                        passwordSetMsg
                    } else {
                        registerSuccessMsg
                    }
                    successMsg.set(msg)
                    ToastUtils.showInfo(msg)
                    // The 2-second delay lets the toast show before the page closes.
                    Handler().postDelayed({
                        val event = LoginStatusEvent()
                        event.loggedIn = true
                        // This view model's own LoginStatusEvent subscription also calls finish
                        // when this event is received.
                        RxBus.getDefault().post(event)
                        RxBus.getDefault().post(RegisterFinishEvent())
                        finish()
                    }, 2000L)
                } else if ("200008" == response.errcode) {
                    // A need_google_captcha value of 1 selects verification type 11; any other
                    // value selects type 1.
                    if (response.data.need_google_captcha == 1) {
                        bundle.putInt("bundle_type", 11)
                    } else {
                        bundle.putInt("bundle_type", 1)
                    }
                    val sendType = response.data.need_send_type
                    if (!TextUtils.isEmpty(sendType)) {
                        bundle.putString("bundle_send_type", sendType)
                    }
                    bundle.putString("bundle_send_account", response.data.need_send_account)
                    startActivity(VerificationActivity::class.java, bundle)
                } else if ("200009" == response.errcode) {
                    bundle.putInt("bundle_type", 2)
                    startActivity(VerificationActivity::class.java, bundle)
                } else if ("200084" == response.errcode) {
                    passwordErrorShow.set(true)
                    // Reads the first element of args from the response as the format argument for
                    // the message.
                    passwordError.set(LangManager.getFormattedString(R.string.ErrCode_200084, response.data.args[0]))
                } else if ("200085" == response.errcode || "200024" == response.errcode || "200012" == response.errcode) {
                    // These three codes show the error under the code field and force step 2.
                    codeErrorShow.set(true)
                    codeError.set(ErrorMessages.translate(response.errcode))
                    step.set(2)
                } else if ("200086" == response.errcode) {
                    passwordErrorShow.set(true)
                    passwordError.set(LangManager.getFormattedString(R.string.ErrCode_200086, response.data.args[0]))
                } else if ("200015" == response.errcode) {
                    // This code shows the error under the account field and sends the user back to
                    // step 1.
                    accountErrorShow.set(true)
                    step.set(1)
                    accountError.set(ErrorMessages.translate(response.errcode))
                } else {
                    passwordErrorShow.set(true)
                    passwordError.set(ErrorMessages.translate(response.errcode))
                }
            }, { error ->
                dismissDialog()
                CommUtils.handleNetworkError(error)
            })
    }

    /**
     * Example: "abc1" fails on length alone, because at least 8 characters are required; a longer
     * password must also pass RegisterViewModel2.isValidPassword.
     */
    fun onRegisterClick(context: Context) {
        val password = passwordTxt.get()!!
        if (password.length >= 8 && RegisterViewModel2.isValidPassword(password)) {
            passwordErrorShow.set(false)
            register(accountInput(), context)
            return
        }
        // On failure the message is set before the flag, so the error view is filled in when it
        // becomes visible.
        passwordError.set(passwordRuleMsg)
        passwordErrorShow.set(true)
        // Toggled on every failure so observers react to repeated invalid attempts.
        passwordInvalidEvent.set(!passwordInvalidEvent.get())
    }

    fun sendCode(context: Context) {
        // Clears the global verifyPending flag before each send.
        AppGlobals.verifyPending = false
        // A plain registration uses checkExisting; a screen opened with bundle_value or
        // bundle_first uses checkAccount.
        if (TextUtils.isEmpty(bundleValue) && TextUtils.isEmpty(firstFlag)) {
            checkExisting(context)
        } else {
            checkAccount(context)
        }
    }

    /**
     * Example: from step 2 the user returns to step 1; from step 1 backEvent is flipped and the
     * screen decides what happens next.
     */
    fun onBack() {
        if (1 == step.get()) {
            backEvent.set(!backEvent.get())
        } else {
            step.set(step.get() - 1)
        }
    }

    /**
     * Sends the account with a check type and the captcha id cached under "cache_captcha_id", then
     * moves forward or redirects to login depending on check_result.
     */
    @SuppressLint("CheckResult")
    fun checkAccount(context: Context) {
        val captchaId = CacheManager.get(context).getString("cache_captcha_id")
        val account = accountInput()
        // Example: with bundle_value present and bundle_first empty the check type is "3";
        // whenever bundle_first is present it is "1", whatever bundle_value holds.
        val type = if (!TextUtils.isEmpty(bundleValue)) "3" else "1"
        val checkType = if (TextUtils.isEmpty(firstFlag)) type else "1"
        // substring(1) removes the leading character of the country code, so "+1" is sent as "1".
        RetrofitClient.getInstance().createService(RegisterService::class.java)
            .checkAccount(obCurrentCountryCode.get()!!.substring(1), account, checkType, captchaId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                dismissDialog()
                // Any value of check_result other than 1 is treated as an existing account and
                // opens the login screen prefilled with that account.
                if (response.isSuccess) {
                    // check_result 为 1 时验证码已发送，进入下一步
                    if (response.data.check_result == 1) {
                        ToastUtils.showInfo(codeSentMsg)
                        step.set(2)
                        startCountDown()
                        if (accountMode.get() == emailType) {
                            accountDisplay.set(CommUtils.formatAccount(emailTxt.get()))
                        } else {
                            accountDisplay.set(CommUtils.formatAccount(phoneTxt.get()))
                        }
                    } else {
                        ToastUtils.showInfo(accountExistsMsg)
                        loginCommand.execute()
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { error ->
                dismissDialog()
                CommUtils.handleNetworkError(error)
            })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Any login-status event closes this screen, including the one that register posts itself.
        eventDisposable = RxBus.getDefault().toObservable(LoginStatusEvent::class.java)
            .subscribe({ finish() }, { })
        countryDisposable = RxBus.getDefault().toObservable(CountryNumData::class.java)
            .subscribe({ data ->
                if (data.tag == "sp_register") {
                    // Only codeStr is used, replacing the country code that is shown and sent.
                    obCurrentCountryCode.set(data.codeStr)
                }
            }, { })
        RxSubscriptions.add(eventDisposable)
        RxSubscriptions.add(countryDisposable)
    }

    /**
     * Removes both bus subscriptions added in registerRxBus.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(eventDisposable)
        RxSubscriptions.remove(countryDisposable)
    }

    /**
     * Stops the countdown so that its callbacks do not outlive the view model.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.stopTimer()
        countDownTimer = null
    }

    /**
     * Called by the captcha flow after it passes; only flips captchaSuccessEvent and sends nothing
     * itself.
     */
    override fun onSuccess() {
        captchaSuccessEvent.set(!captchaSuccessEvent.get())
    }

    /**
     * Every mode other than email is validated as a phone number here, without the "00" prefix
     * check done by phoneTextWatcher.
     */
    fun checkInput() {
        if (accountMode.get() == emailType) {
            accountValid.set(EmailValidator.isValid(emailTxt.get()?.trim()))
        } else {
            accountValid.set(FormatUtils.isValidPhone(phoneTxt.get()?.trim()))
        }
    }

    /**
     * Requests a registration code for the current account and method; the channel argument is "1"
     * in phone mode and "2" otherwise.
     */
    @SuppressLint("CheckResult")
    fun checkExisting(context: Context) {
        val captchaId = CacheManager.get(context).getString("cache_captcha_id")
        val account = accountInput()
        val method = registerMethod()
        RetrofitClient.getInstance().createService(RegisterService::class.java)
            .sendOclrCaptcha(account, method, obCurrentCountryCode.get()!!.substring(1), captchaId,
                if (accountMode.get() == phoneType) "1" else "2", "register")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                dismissDialog()
                if (response.isSuccess) {
                    // On a match the code counts as sent: the same step 2, countdown and
                    // masked-account display as in checkAccount.
                    if (response.data.existing == "..") {
                        ToastUtils.showInfo(codeSentMsg)
                        step.set(2)
                        startCountDown()
                        if (accountMode.get() == emailType) {
                            accountDisplay.set(CommUtils.formatAccount(emailTxt.get()))
                        } else {
                            accountDisplay.set(CommUtils.formatAccount(phoneTxt.get()))
                        }
                    } else {
                        // Any other value of existing is treated as an already registered account,
                        // and the user is sent to login with that account prefilled.
                        ToastUtils.showInfo(accountExistsMsg)
                        loginCommand.execute()
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { error ->
                dismissDialog()
                CommUtils.handleNetworkError(error)
            })
    }

    /**
     * Runs only from nextCommand when an invite code was entered; a valid code continues to the
     * captcha.
     */
    @SuppressLint("CheckResult")
    fun checkInviteCode() {
        RetrofitClient.getInstance().createService(RegisterService::class.java)
            .checkInviteCode(inviteCode.get())
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe({ response ->
                dismissDialog()
                // Toggling captchaEvent here continues exactly as nextCommand does when there is
                // no invite code.
                if (response.isSuccess) {
                    captchaEvent.set(!captchaEvent.get())
                } else {
                    // An invalid invite code is shown under the account field, and the captcha is
                    // not requested.
                    accountError.set(ErrorMessages.translate(response.errcode))
                    accountErrorShow.set(true)
                }
            }, { error ->
                dismissDialog()
                CommUtils.handleNetworkError(error)
            })
    }
}
