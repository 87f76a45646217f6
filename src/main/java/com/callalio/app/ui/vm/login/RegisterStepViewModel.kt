/*
 * Drives a two-step sign-up screen: step 1 takes an email or phone account, an optional invite
 * code and a region code, and step 2 takes a verification code and a password. Text watchers keep
 * validAccount current. onNextClick asks the server to send a code, choosing the new-account or
 * bound-account request by whether bundle_value or bundle_first came in the bundle. A successful
 * send moves stepIndex to 2, writes the masked account into hashedPassword and starts a 60-second
 * resend countdown; submitRegister then picks one of three register calls, and onRegisterResponse
 * turns the reply into saved login data, a verification screen or error fields. initFromArguments
 * must run first, since it loads the texts and bundle values the later calls read.
 */
package com.callalio.app.ui.vm.login

import me.goldze.mvvmhabit.binding.command.BindingAction

import util.EmailValidator
import me.goldze.mvvmhabit.utils.RxUtils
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
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AppCountDownTimer
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.EncryptUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.CommonData
import com.callalio.app.http.api.register.CountryNumData
import com.callalio.app.http.api.token.TokenData
import app.storage.CacheManager
import com.callalio.app.ui.activity.CountryActivity
import com.callalio.app.ui.activity.VerificationActivity
import com.callalio.app.ui.activity.login.LoginStepActivity
import com.callalio.app.ui.dialog.RegisterRetainPopup
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.CommUtils
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import events.LoginEvent
import event.RefreshEvent4
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import api.AccountApi
import app.http.service.LoginApi

/**
 * Serves as the CommUtils.SuccessCallback handed to CaptchaUtil.show, so a finished captcha
 * arrives in onSuccess. Several ObservableBooleans here (exitVisible, loginClicked,
 * agreementChecked, captchaSuccess, passwordFormatError, accountTypeToggled) are flipped instead
 * of set to true, because an ObservableBoolean notifies only when its value changes; flipping
 * makes every event a change, even when the same event fires twice.
 */
class RegisterStepViewModel(application: Application) : MyBaseViewModel(application), CommUtils.SuccessCallback {

    // 当前步骤：1 = 输入注册账号，2 = 输入验证码/密码
    val stepIndex = ObservableInt(1)

    // 账号类型：0 = 邮箱，1 = 手机
    val emailType = 0
    val phoneType = 1
    /**
     * Read only in onRegisterResponse, where it selects defaultSuccessText; getTrimmedAccount and
     * getAccountTypeName put any value other than phoneType or emailType into their fallback
     * branch.
     */
    private val passwordType = 2
    val thirdType = 3
    val fourthType = 4
    val fifthType = 5
    /**
     * Selects which of emailAccount and phoneAccount is validated, sent, masked and submitted;
     * initFromArguments sets it from whether the incoming name contains "@", and it stays 0
     * (email) when there is no bundle.
     */
    val accountType = ObservableInt(0)

    // 第一步时按返回切换
    val exitVisible = ObservableBoolean(false)

    // 传入的账号为手机号时切换
    val accountTypeToggled = ObservableBoolean(false)

    // 返回：第一步时切换 exitVisible，否则回到上一步
    val backCommand = BindingCommand<Any>(BindingAction { goBack() })

    // 由 loginCommand 切换
    val loginClicked = ObservableBoolean(false)
    /**
     * Only flips loginClicked; it starts no navigation by itself.
     */
    val loginCommand = BindingCommand<Any>(BindingAction { onLoginStep() })

    // 账号输入是否有效
    val validAccount = ObservableBoolean(false)

    // 邮箱输入
    val emailAccount = ObservableField("")
    /**
     * afterTextChanged checks emailAccount instead of the Editable it receives, and trims it
     * first, so spaces at either end do not fail the check.
     */
    val emailWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            validAccount.set(EmailValidator.isValid(emailAccount.get()?.trim()))
        }
    }

    // 手机号输入
    val phoneAccount = ObservableField("")
    val phoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // A number beginning with "00" is rejected before NumberUtils runs; for example "0044…"
        // always gives validAccount false, whatever NumberUtils would say.
        override fun afterTextChanged(s: Editable) {
            // 以 00 开头的号码视为无效
            if (phoneAccount.get()?.startsWith("00") == true) {
                validAccount.set(false)
            } else {
                validAccount.set(NumberUtils.isValidPhone(phoneAccount.get()?.trim()))
            }
        }
    }

    // 账号校验（及邀请码校验）通过后切换
    val agreementChecked = ObservableBoolean(false)

    // 验证码输入
    val verificationCode = ObservableField("")
    /**
     * Runs onRegisterClick, which does nothing until validAccount is true; resendIfCountdownDone
     * runs it as well.
     */
    val resendCommand = BindingCommand<Any>(BindingAction { onRegisterClick() })

    // 邀请码输入
    val inviteCode = ObservableField("")

    // 区号输入
    val countryCode = ObservableField("+1")

    // 选择国家区号
    val selectCountryCommand = BindingCommand<Any>(BindingAction { openCountrySelect() })

    // 密码输入
    val passwordInput = ObservableField("")

    // 密码是否已输入
    val clearButtonVisible = ObservableBoolean(false)

    // 明文/暗文密码切换
    val passwordShown = ObservableBoolean(false)
    /**
     * Toggles password visibility through togglePasswordShown, which ignores the tap while
     * passwordInput is empty.
     */
    val backPressCommand = BindingCommand<Any>(BindingAction { togglePasswordShown() })

    // 密码输入变化时更新 clearButtonVisible
    val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // clearButtonVisible tracks whether passwordInput is non-empty, and togglePasswordShown
        // relies on it as its guard.
        override fun afterTextChanged(s: Editable) {
            clearButtonVisible.set(!TextUtils.isEmpty(passwordInput.get()))
        }
    }

    // 错误信息
    val errorMessage = ObservableField("")

    // 错误信息是否展示
    val errorVisible = ObservableBoolean(false)

    // 邀请码或账号相关的错误信息
    val errorText = ObservableField("")
    /**
     * Set true when the invite-code check fails and for error code 200015, with errorText holding
     * the message.
     */
    val errorTipVisible = ObservableBoolean(false)

    // 密码格式错误时切换
    val passwordFormatError = ObservableBoolean(false)

    /**
     * Filled by onRegisterResponse for codes 200085, 200024 and 200012, together with
     * lockedVisible.
     */
    val lockedMessage = ObservableField("")

    val lockedVisible = ObservableBoolean(false)

    // 注册成功
    private val registerSuccess = ObservableBoolean(false)

    // 注册成功提示文字
    private val successMessage = ObservableField("")

    // 脱敏后的账号
    val hashedPassword = ObservableField("")

    // 打开登录页
    val retryCommand = BindingCommand<Any>(BindingAction { openLoginStep() })

    // 拿到的参数
    private var bundleValue = ""
    /**
     * Bundle values that route the flow: if both bundleValue and bundleFirst are empty, the
     * new-account requests are used; otherwise bundleValue (with bundleId) takes priority for
     * registerWithId, then bundleFirst (with bundleSecond) for registerWithFirst.
     */
    private var bundleId = ""
    private var bundleFirst = ""
    private var bundleSecond = ""
    private var bundleTag = ""
    /**
     * Both success texts are loaded in initFromArguments; successWithSetupText is a second
     * resource string, a newline, then defaultSuccessText.
     */
    private var defaultSuccessText = ""
    private var successWithSetupText = ""

    // 发送验证码间隔倒计时
    val countdownText = ObservableField("")

    // 是否展示发送验证码倒计时
    val countdownActive = ObservableBoolean(true)

    // 人机验证成功时切换
    val captchaSuccess = ObservableBoolean(false)

    // 倒计时结束后可重新发送
    val resendCodeCommand = BindingCommand<Any>(BindingAction { resendIfCountdownDone() })

    /**
     * Only one timer is kept: startCountdown cancels any earlier one before making a new one, and
     * onDestroy cancels it and clears the reference.
     */
    private var countDownTimer: AppCountDownTimer? = null

    // 登录刷新事件订阅
    private var loginDisposable: Disposable? = null

    // 国家选择返回订阅
    private var countryDisposable: Disposable? = null

    /**
     * Resolved from theme attributes in initFromArguments and stay 0 until it runs; they are
     * readable from outside but set only here.
     */
    var themeTextColor = 0
        private set
    var primaryColorValue = 0
        private set
    /**
     * Toast and error texts loaded in initFromArguments; until then they are empty strings.
     */
    private var passwordTooShortText = ""
    private var codeSentText = ""
    private var checkFailedText = ""
    private var blockedText = ""

    var retainPopup: RegisterRetainPopup? = null

    /**
     * Subscribes to sticky RxBus streams, so an event posted before this ViewModel existed is
     * still delivered. Any RefreshEvent4 closes the screen. A CountryNumData copies its code into
     * countryCode only when its tag is "sp_register", the tag openCountrySelect sends. Errors are
     * dropped by the empty handlers. Both disposables are registered with RxSubscriptions so that
     * onDestroy can remove them.
     */
    override fun onCreate() {
        super.onCreate()
        loginDisposable = RxBus.getDefault().toObservableSticky(RefreshEvent4::class.java).subscribe({
            finish()
        }, {

        })

        countryDisposable = RxBus.getDefault().toObservableSticky(CountryNumData::class.java).subscribe({
            if (it.tag == "sp_register") {
                countryCode.set(it.codeStr)
            }
        }, {})

        RxSubscriptions.add(loginDisposable)
        RxSubscriptions.add(countryDisposable)
    }

    /**
     * Captcha callback; flipping captchaSuccess makes each success, repeated ones included, a
     * change the view can observe.
     */
    override fun onSuccess() {
        captchaSuccess.set(!captchaSuccess.get())
    }

    /**
     * Removes both bus subscriptions and cancels the timer, so its callbacks stop writing
     * countdownText after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(loginDisposable)
        RxSubscriptions.remove(countryDisposable)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun close() {
        finish()
    }

    /**
     * Texts are loaded before the bundle is read. A name containing "@" goes to emailAccount with
     * the email type. Any other name, including the empty default, goes to phoneAccount with the
     * phone type and flips accountTypeToggled. checkAccountValid then runs so the prefilled
     * account is judged without waiting for a text change. Theme colours are read last, and
     * CommUtils.loadRegionCode is given countryCode to fill.
     */
    fun initFromArguments(context: Context, bundle: Bundle?) {
        passwordTooShortText = context.getString(R.string.App_0108_D3)
        codeSentText = context.getString(R.string.App_MailRegister_OtpSentToast)
        checkFailedText = context.getString(R.string.App_0617_D1)
        blockedText = context.getString(R.string.ErrCode_280117)
        defaultSuccessText = context.getString(R.string.App_0824_C20)
        successWithSetupText = context.getString(R.string.App_0824_C22) + "\n" + defaultSuccessText
        bundle?.let {
            bundleValue = it.getString("bundle_value", "")
            bundleId = it.getString("bundle_id", "")
            bundleFirst = it.getString("bundle_first", "")
            bundleSecond = it.getString("bundle_second", "")
            bundleTag = it.getString("bundle_tag", "")
            val account = it.getString("bundle_name", "")
            if (account.contains("@")) {
                emailAccount.set(account)
                accountType.set(emailType)
            } else {
                phoneAccount.set(account)
                accountType.set(phoneType)
                accountTypeToggled.set(!accountTypeToggled.get())
            }
            checkAccountValid()
        }
        themeTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0)
        primaryColorValue = ThemeUtils.getThemeColor(context, R.attr.color_primary_active)
        CommUtils.loadRegionCode(context, getLifecycleProvider(), countryCode)
    }

    /**
     * Clears AppConfig.isCaptchaPending, then routes. For example, with bundle_value "" and
     * bundle_first "", sendCodeForNewAccount runs; if either one is non-empty,
     * sendCodeForBoundAccount runs.
     */
    fun onNextClick(context: Context) {
        AppConfig.isCaptchaPending = false
        if (TextUtils.isEmpty(bundleValue) && TextUtils.isEmpty(bundleFirst)) {
            sendCodeForNewAccount(context)
        } else {
            sendCodeForBoundAccount(context)
        }
    }

    /**
     * passwordInput starts as "" and is read with !!. A password shorter than 8 characters fails
     * before RegisterViewModel.isValidPassword is consulted; for example "abc1234" (7 characters)
     * is rejected, shows checkFailedText and flips passwordFormatError. A valid password hides the
     * error and submits the trimmed account.
     */
    fun onSubmitClick(context: Context) {
        val password = passwordInput.get()!!
        if (password.length < 8 || !RegisterViewModel.isValidPassword(password)) {
            errorMessage.set(checkFailedText)
            errorVisible.set(true)
            passwordFormatError.set(!passwordFormatError.get())
        } else {
            errorVisible.set(false)
            submitRegister(getTrimmedAccount(), context)
        }
    }

    /**
     * Opens the captcha only when the current account passes the same validator the watchers use;
     * invalid input does nothing. Passing this makes onSuccess the receiver of the result.
     */
    fun showCaptcha(context: Context) {
        if (accountType.get() == emailType) {
            if (EmailValidator.isValid(emailAccount.get()!!.trim())) {
                CaptchaUtil.show(context, "", this, emailAccount.get()!!.trim())
            }
        } else if (accountType.get() == phoneType) {
            if (NumberUtils.isValidPhone(phoneAccount.get()!!.trim())) {
                CaptchaUtil.show(context, "", this, phoneAccount.get()!!.trim())
            }
        }
    }

    /**
     * Unlike phoneWatcher, it does not apply the "00" prefix rule, so a prefilled number is judged
     * by NumberUtils alone.
     */
    fun checkAccountValid() {
        if (accountType.get() == emailType) {
            validAccount.set(EmailValidator.isValid(emailAccount.get()?.trim()))
        } else {
            validAccount.set(NumberUtils.isValidPhone(phoneAccount.get()?.trim()))
        }
    }

    /**
     * Runs 60000 ms in 1000 ms steps; countdownText shows whole seconds left, so
     * millisUntilFinished 59400 displays "59". countdownActive stays true while counting, and
     * onFinish sets it false, which lets resendIfCountdownDone resend. Both callbacks return early
     * while isActive is false.
     */
    private fun startCountdown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countdownActive.set(true)

        countDownTimer = object : AppCountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                countdownText.set(ResourceUtils.getString(R.string.MYPRO_0417_A11, (millisUntilFinished / 1000).toString()))
            }

            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                countdownActive.set(false)
            }
        }
        countDownTimer?.start()
    }

    private fun togglePasswordShown() {
        if (!clearButtonVisible.get()) {
            return
        }
        passwordShown.set(!passwordShown.get())
    }

    /**
     * With a non-empty invite code, agreementChecked flips only after the server accepts the code
     * in onInviteCheckResult; with no code, it flips at once.
     */
    private fun onRegisterClick() {
        if (!validAccount.get()) {
            return
        }
        if (!TextUtils.isEmpty(inviteCode.get())) {
            checkInviteCode()
        } else {
            agreementChecked.set(!agreementChecked.get())
        }
    }

    /**
     * The tag "sp_register" is the value the CountryNumData subscriber in onCreate filters on, so
     * only its own selection updates countryCode.
     */
    private fun openCountrySelect() {
        val bundle = Bundle().apply {
            putString("bundle_value", countryCode.get())
            putString("bundle_tag", "sp_register")
        }
        startActivity(CountryActivity::class.java, bundle)
    }

    /**
     * Passes the trimmed account with bundleValue and bundleId, but not bundleFirst or
     * bundleSecond. retryCommand runs it when a code request does not pass its check.
     */
    private fun openLoginStep() {
        val bundle = Bundle().apply {
            putString("bundle_name", getTrimmedAccount())
            putString("bundle_value", bundleValue)
            putString("bundle_id", bundleId)
        }
        startActivity(LoginStepActivity::class.java, bundle)
    }

    /**
     * Taps are ignored while countdownActive is true; since it starts true, they are also ignored
     * before any countdown has run.
     */
    private fun resendIfCountdownDone() {
        if (!countdownActive.get()) {
            resendCommand.execute()
        }
    }

    /**
     * Posts RefreshEvent4 with loginFlag true and a LoginEvent before finishing this screen.
     */
    private fun finishAfterRegister() {
        RxBus.getDefault().post(RefreshEvent4().apply { loginFlag = true })
        RxBus.getDefault().post(LoginEvent())
        finish()
    }

    /**
     * Values are read with !!, relying on the fields starting as "". For any accountType other
     * than phone or email, it returns hashedPassword, which holds the masked account.
     */
    private fun getTrimmedAccount(): String {
        return if (accountType.get() == phoneType) {
            phoneAccount.get()!!.trim()
        } else if (accountType.get() == emailType) {
            emailAccount.get()!!.trim()
        } else {
            hashedPassword.get()!!.trim()
        }
    }

    /**
     * Maps accountType to the name the server receives; for example, 1 gives "phone", and any
     * value besides 0 and 1 gives "password".
     */
    private fun getAccountTypeName(): String {
        return when (accountType.get()) {
            phoneType -> "phone"
            emailType -> "email"
            else -> "password"
        }
    }

    /**
     * On step 1 it flips exitVisible instead of leaving; on step 2 it steps back to 1, since
     * stepIndex is only ever set to 1 or 2.
     */
    fun goBack() {
        if (1 == stepIndex.get()) {
            exitVisible.set(!exitVisible.get())
        } else {
            stepIndex.set(stepIndex.get() - 1)
        }
    }

    private fun onLoginStep() {
        loginClicked.set(!loginClicked.get())
    }

    /**
     * The request is bound to the lifecycle provider and is dropped when that lifecycle ends;
     * failures close the dialog and go to CommonUtils.handleError.
     */
    @SuppressLint("CheckResult")
    fun checkInviteCode() {
        ApiClient.getInstance().create(AccountApi::class.java)
            .checkInviteCode(inviteCode.get())
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe({ response ->
                onInviteCheckResult(response)
            }, { throwable ->
                dismissDialog()
                CommonUtils.handleError(throwable)
            })
    }

    /**
     * On success it flips agreementChecked, the same signal onRegisterClick sends when there is no
     * invite code, so both paths continue the same way. On failure the errcode message goes to
     * errorText.
     */
    private fun onInviteCheckResult(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        if (response.isSuccess) {
            agreementChecked.set(!agreementChecked.get())
        } else {
            errorText.set(ApiErrorUtils.getErrorMessage(response.errcode))
            errorTipVisible.set(true)
        }
    }

    /**
     * The captcha id is read from the cache under "cache_captcha_id". The first character of
     * countryCode is dropped, so "+1" becomes "1"; countryCode must hold at least one character or
     * substring throws. The channel argument is "1" for phone and "2" otherwise, and the reply
     * goes to handleExistingResult.
     */
    @SuppressLint("CheckResult")
    fun sendCodeForNewAccount(context: Context) {
        val cacheStore = CacheManager.get(context)
        val captchaId = cacheStore.getString("cache_captcha_id")
        val account = getTrimmedAccount()
        val accountTypeName = getAccountTypeName()
        ApiClient.getInstance().create(AccountApi::class.java)
            .sendRegisterCode(account, accountTypeName, countryCode.get()!!.substring(1), captchaId, if (accountType.get() == phoneType) "1" else "2", "register")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                handleExistingResult(response)
            }, { throwable ->
                dismissDialog()
                CommonUtils.handleError(throwable)
            })
    }

    /**
     * The scene is "1" when bundleFirst is set, otherwise "3" when bundleValue is set; for
     * example, bundleValue "x" with bundleFirst "" gives "3". The reply goes to handleCheckResult.
     */
    @SuppressLint("CheckResult")
    fun sendCodeForBoundAccount(context: Context) {
        val cacheStore = CacheManager.get(context)
        val captchaId = cacheStore.getString("cache_captcha_id")
        val account = getTrimmedAccount()
        var scene = if (TextUtils.isEmpty(bundleValue)) "1" else "3"
        scene = if (TextUtils.isEmpty(bundleFirst)) scene else "1"
        ApiClient.getInstance().create(AccountApi::class.java)
            .sendBindCode(countryCode.get()!!.substring(1), account, scene, captchaId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                handleCheckResult(response)
            }, { throwable ->
                dismissDialog()
                CommonUtils.handleError(throwable)
            })
    }

    /**
     * On success with check_result 1, it toasts codeSentText, moves to step 2, starts the
     * countdown and masks the current account into hashedPassword. Any other check_result toasts
     * passwordTooShortText and runs retryCommand, which opens the login screen. A failed response
     * shows its error message as a toast.
     */
    private fun handleCheckResult(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        dismissDialog()
        if (response.isSuccess) {
            if ((response.data as CommonData).check_result == 1) {
                ToastUtils.showInfo(codeSentText)
                stepIndex.set(2)
                startCountdown()
                if (accountType.get() == emailType) {
                    hashedPassword.set(CommonUtils.maskAccount(emailAccount.get()))
                } else {
                    hashedPassword.set(CommonUtils.maskAccount(phoneAccount.get()))
                }
            } else {
                ToastUtils.showInfo(passwordTooShortText)
                retryCommand.execute()
            }
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * Follows the same steps as handleCheckResult, but decides by whether CommonData.existing ends
     * with "..".
     */
    private fun handleExistingResult(result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        dismissDialog()
        if (response.isSuccess) {
            if ((response.data as CommonData).existing.endsWith("..")) {
                ToastUtils.showInfo(codeSentText)
                stepIndex.set(2)
                startCountdown()
                if (accountType.get() == emailType) {
                    hashedPassword.set(CommonUtils.maskAccount(emailAccount.get()))
                } else {
                    hashedPassword.set(CommonUtils.maskAccount(phoneAccount.get()))
                }
            } else {
                ToastUtils.showInfo(passwordTooShortText)
                retryCommand.execute()
            }
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * The password is hashed with EncryptUtils.hash only when it is non-empty, otherwise "" is
     * sent. The country code loses its first character only when longer than one character, so
     * "+1" gives "1" and "+" gives "". The endpoint follows the same priority as the code request:
     * bundleValue, then bundleFirst, then the plain register call.
     */
    @SuppressLint("CheckResult")
    fun submitRegister(account: String, context: Context) {
        val hash = if (!TextUtils.isEmpty(passwordInput.get())) EncryptUtils.hash(passwordInput.get()) else ""
        val accountTypeName = getAccountTypeName()
        val countryCodeValue = if (countryCode.get()!!.length > 1) countryCode.get()!!.substring(1) else ""
        (if (!TextUtils.isEmpty(bundleValue))
            ApiClient.getInstance().create(LoginApi::class.java)
                .registerWithId(bundleValue, bundleId, hash, verificationCode.get(), account, countryCodeValue, inviteCode.get())
        else if (!TextUtils.isEmpty(bundleFirst))
            ApiClient.getInstance().create(LoginApi::class.java)
                .registerWithFirst(bundleFirst, bundleSecond, hash, verificationCode.get(), account, countryCodeValue, inviteCode.get())
        else
            ApiClient.getInstance().create(LoginApi::class.java)
                .register(account, hash, accountTypeName, verificationCode.get(), "", countryCodeValue, inviteCode.get(), AppConfig.registerChannel, AppConfig.registerSource, "", "register"))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                onRegisterResponse(account, hash, accountTypeName, countryCodeValue, context, response)
            }, { throwable ->
                dismissDialog()
                CommonUtils.handleError(throwable)
            })
    }

    /**
     * The bundle built first carries the name, the hashed password, the method, the code and the
     * country, and is used only by the VerificationActivity branches. On success, the login is
     * saved, two analytics events are tracked, and a message is chosen: the passwordType or an
     * empty hash gives defaultSuccessText, otherwise successWithSetupText. The screen finishes
     * 2000 ms later.
     */
    private fun onRegisterResponse(name: String, pwd: String, method: String, country: String, context: Context, result: Any) {
        dismissDialog()
        val response = result as BaseResponse<*>
        val bundle = Bundle().apply {
            putString("bundle_name", name)
            putString("bundle_pwd", pwd)
            putString("bundle_method", method)
            putString("bundle_code", verificationCode.get())
            putString("bundle_country", country)
        }
        if (response.isSuccess) {
            val loginData = response.data as TokenData
            AppUtils.saveLoginInfo(context, loginData, name, country, pwd)
            AnalyticsUtils.trackEvent("initial_login", Bundle())
            AnalyticsUtils.trackEvent("app_register", Bundle())
            registerSuccess.set(true)
            val message = when {
                accountType.get() == passwordType || TextUtils.isEmpty(pwd) -> defaultSuccessText
                else -> successWithSetupText
            }
            successMessage.set(message)
            ToastUtils.showInfo(message)
            Handler().postDelayed({
                finishAfterRegister()
            }, 2000)
        } else if (response.errcode == "200008") {
            // need_google_captcha 1 sets bundle_type 11, any other value sets 1; bundle_send_type
            // is added only when need_send_type is non-empty.
            if ((response.data as TokenData).need_google_captcha == 1) {
                bundle.putInt("bundle_type", 11)
            } else {
                bundle.putInt("bundle_type", 1)
            }
            val needSendType = (response.data as TokenData).need_send_type
            if (!TextUtils.isEmpty(needSendType)) {
                bundle.putString("bundle_send_type", needSendType)
            }
            bundle.putString("bundle_send_account", (response.data as TokenData).need_send_account)
            startActivity(VerificationActivity::class.java, bundle)
        } else if (response.errcode == "200009") {
            bundle.putInt("bundle_type", 2)
            startActivity(VerificationActivity::class.java, bundle)
        } else if (response.errcode == "200084") {
            errorVisible.set(true)
            // Inserts data.args[0] into the message, so this branch expects at least one argument
            // in the response.
            errorMessage.set(getString2(R.string.ErrCode_200084, (response.data as TokenData).args[0]))
        } else if (response.errcode == "200085" || response.errcode == "200024" || response.errcode == "200012") {
            // These three codes show lockedMessage and keep the user on step 2.
            lockedVisible.set(true)
            lockedMessage.set(ApiErrorUtils.getErrorMessage(response.errcode))
            stepIndex.set(2)
        } else if (response.errcode == "200086") {
            errorVisible.set(true)
            errorMessage.set(getString2(R.string.ErrCode_200086, (response.data as TokenData).args[0]))
        } else if (response.errcode == "200015") {
            // Returns to step 1 and shows the message in errorText instead of errorMessage.
            errorTipVisible.set(true)
            stepIndex.set(1)
            errorText.set(ApiErrorUtils.getErrorMessage(response.errcode))
        } else {
            // Any other error code is shown through errorMessage.
            errorVisible.set(true)
            errorMessage.set(ApiErrorUtils.getErrorMessage(response.errcode))
        }
    }
}
