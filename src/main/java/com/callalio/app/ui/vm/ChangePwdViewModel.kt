/*
 * Backs a change-password screen. It loads the logged-in user's phone and email from cache, lets
 * the user pick one of them as the account, sends a verification code after a captcha, and then
 * checks and submits the new password. initAccount must run first, because it stores the context
 * and fills the labels that isPhoneAccount and getCurrentAccount compare against. The code flow
 * runs from captchaCommand through CaptchaUtil, onSuccess and sendVerificationCode to a
 * ResendCountdownTimer. The password flow uses textWatcher for the live rule flags and
 * submitCommand for trySubmit and requestReset.
 */
package com.callalio.app.ui.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import util.EmailValidator
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.EncryptUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.google.gson.reflect.TypeToken
import com.callalio.app.persistence.SpHelper
import resource.ResourceUtils
import me.goldze.mvvmhabit.http.BaseResponse
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import api.AccountApi
import app.http.service.LoginApi

/**
 * Implements AppUtils.CaptchaCallback so that CaptchaUtil can call onSuccess once the captcha
 * passes.
 */
class ChangePwdViewModel(application: Application) : MyBaseViewModel(application), AppUtils.CaptchaCallback {
    /**
     * Kept from initAccount so that captchaClick and onSuccess, which receive no context of their
     * own, can pass one on.
     */
    private var context: Context? = null
    val accountLabel = ObservableField("")
    val enabled = ObservableBoolean(true)
    /**
     * Tags of the accounts whose display string is empty; filled only in initAccount.
     */
    val missingAccounts = ArrayList<String>()
    /**
     * Holds phoneTag, emailTag, both or neither, so its size is 0 to 2 after one initAccount call.
     */
    val availableAccounts = ArrayList<String>()//有效的绑定的账号
    val multipleAccounts = ObservableBoolean(true)
    val showSwitchTip = ObservableBoolean(false)
    val accountDisplay = ObservableField("")
    val maskedAccount = ObservableField("")
    /**
     * Resend countdown length in milliseconds: 60000 is 60 seconds, ticking once per second in
     * ResendCountdownTimer.
     */
    private val countdownMillis = 60000
    val verificationCode = ObservableField("")
    val codeHint = ObservableField("")
    val resendText = ObservableField(getString(R.string.App_OtcBindPhoneNumber_SendOtp))
    val resendEnabled = ObservableBoolean(true)
    val submitEnabled = ObservableBoolean(false)
    /**
     * Read in initAccount only when the sp_login flag is set; while it is null, getCurrentAccount
     * falls back to the account field.
     */
    private var userData: UserData? = null
    private var account: String? = null
    private var phoneDisplay: String = ""
    private var emailDisplay: String = ""
    private var phoneLabel: String = ""
    private var emailLabel: String = ""
    private var phoneCodeHint: String = ""
    private var emailCodeHint: String = ""
    private var phoneTag: String = ""
    private var emailTag: String = ""
    /**
     * Tag of the account mode in use; it can be read outside but is set only in initAccount and
     * applyAccountMode.
     */
    var currentTag: String = ""
        private set
    /**
     * The running resend countdown; cancelled by resetCountdown and by a successful reset.
     */
    private var timer: CountDownTimer? = null

    /**
     * Stops the countdown and turns the button back into an enabled Resend; called when the timer
     * finishes or when the account is switched mid-countdown.
     */
    private fun resetCountdown() {
        timer?.cancel()
        resendText.set(getString(R.string.App_OtcBindPhoneNumber_Resend))
        resendEnabled.set(true)
    }

    val passwordError = ObservableField("")
    val passwordErrorVisible = ObservableBoolean(false)
    val confirmError = ObservableField("")
    val confirmErrorVisible = ObservableBoolean(false)
    val newPassword = ObservableField("")
    val confirmPassword = ObservableField("")
    /**
     * Live rule flags shown to the user, refreshed by validatePassword on every text change and
     * again in trySubmit.
     */
    val lengthValid = ObservableBoolean(false)
    val hasDigit = ObservableBoolean(false)
    val hasUppercase = ObservableBoolean(false)
    val hasSymbol = ObservableBoolean(false)
    /**
     * Not bound to the view; only trySubmit reads it, to choose the space-specific error.
     */
    private val containsSpace = ObservableBoolean(false)
    val finishCommand = BindingCommand<Any>(BindingAction { finishOnClick(this) })
    val showSwitchTipCommand = BindingCommand<Any>(BindingAction { showSwitchTipIfMultiple(this) })
    val hideSwitchTipCommand = BindingCommand<Any>(BindingAction { hideSwitchTipAction(this) })
    val captchaCommand = BindingCommand<Any>(BindingAction { captchaClick(this) })
    /**
     * Runs after each edit of a bound field, refreshing the rule flags first and then submit
     * availability.
     */
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            validateOnTextChange(this@ChangePwdViewModel)
            updateSubmitEnabled()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
    val submitCommand = BindingCommand<Any>(BindingAction { submitClick(this) })

    /**
     * Each flag is a regex test of the whole new password. For example, "Abcdefghij1!" has 12
     * characters, a digit, an uppercase letter and a symbol, so all four flags become true, while
     * "Abcdefghij1" fails only hasSymbol.
     */
    private fun validatePassword() {
        val newPwd = newPassword.get()
        lengthValid.set(EmailValidator.matches("^.{12,32}$", newPwd))
        hasDigit.set(EmailValidator.matches(".*[0-9]+.*", newPwd))
        hasUppercase.set(EmailValidator.matches(".*[A-Z]+.*", newPwd))
        hasSymbol.set(EmailValidator.matches(".*[~`!@#\$%^&*()_\\-+={}\\[\\];,<>.?/]+.*", newPwd))
        // a missing password counts as containing a space
        if (newPwd != null) {
            containsSpace.set(newPwd.contains(" "))
        } else {
            containsSpace.set(true)
        }
    }

    /**
     * Validates again so the flags match the current text even if no edit fired, and hides both
     * error labels before deciding.
     */
    private fun trySubmit() {
        validatePassword()
        passwordErrorVisible.set(false)
        confirmErrorVisible.set(false)

        val newPwd = newPassword.get()
        val confirm = confirmPassword.get()
        // A valid password needs all four rules true and no space.
        val valid = lengthValid.get()!! && hasDigit.get()!! && hasUppercase.get()!! && hasSymbol.get()!! && !containsSpace.get()!!
        if (!valid) {
            // A space takes priority over the generic message, so "Abcdefghij 1!" shows the space
            // error even though the other rules pass.
            if(containsSpace.get()!!){
                passwordError.set(getString(R.string.App_Cannot_Space))
            }else{
                passwordError.set(getString(R.string.APP_PWD_ERROR))
            }
            passwordErrorVisible.set(true)
        } else if (newPwd != confirm) {
            confirmError.set(getString(R.string.App_SetPassword_PasswordError2))
            confirmErrorVisible.set(true)
        } else {
            requestReset()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestReset() {
        val accountStr = getCurrentAccount()
        val code = verificationCode.get()
        val newPwd = EncryptUtils.encrypt(newPassword.get())
        ApiClient.getInstance().create(LoginApi::class.java).resetPassword(accountStr, code, newPwd)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer { baseResponse ->
                onResetResult(this, baseResponse)
            }, Consumer { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })
    }

    /**
     * With a cached user, the phone or the email is chosen by the current label, so the choice
     * follows switchAccount; without one, the account field is returned.
     */
    private fun getCurrentAccount(): String? {
        val data = userData
        return if (data != null) {
            if (isPhoneAccount()) data.phone else data.email
        } else account
    }

    /**
     * Returns the input unchanged when it contains "*" or when an exception is thrown; otherwise
     * returns the account field, which may be null.
     */
    fun maskAccount(account: String): String? {
        var ret: String? = account
        if (!account.contains("*")) {
            try {
                var masked: String? = null
                val acc = this.account
                if (acc != null) {
                    if (EmailValidator.isEmail(acc)) {
                        val temp = acc.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val title = temp[0].substring(0, 3)
                        val end = temp[1]
                    } else {
                        val start = account.substring(0, 3)
                        val end = account.substring(account.length - 4)
                    }
                    masked = acc
                }
                ret = masked
            } catch (e: Exception) {
            }
        }
        return ret
    }

    /**
     * Must be called before the other methods: it stores the context, loads the display strings,
     * picks the default mode and builds both account lists.
     */
    fun initAccount(context: Context?) {
        this.context = context
        // 从缓存读取用户数据
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            userData = CacheManager.get(context).getObject("cache_user", object : TypeToken<UserData>() {})
            userData?.let {
                phoneDisplay = it.getShowStr(it.phone)
                emailDisplay = it.getShowStr(it.email)
            }
        }
        // 初始化国际化标签
        phoneLabel = getString(R.string.App_0608_B1)
        emailLabel = getString(R.string.App_0608_B6)
        phoneCodeHint = getString(R.string.App_WithdrawDetail_EnterPhoneOtp)
        emailCodeHint = getString(R.string.App_WithdrawDetail_EnterMailOtp)
        phoneTag = getString(R.string.Web_1228_C79)
        emailTag = getString(R.string.Web_1228_C78)
        // 设置默认显示为邮箱
        if (!TextUtils.isEmpty(emailDisplay)) {
            accountLabel.set(emailLabel)
            codeHint.set(emailCodeHint)
            currentTag = emailTag
        } else {
            accountLabel.set(phoneLabel)
            codeHint.set(phoneCodeHint)
            currentTag = phoneTag
        }
        // Reads the label set just above, so the shown account matches the chosen default.
        if (isPhoneAccount()) {
            accountDisplay.set(phoneDisplay)
        } else {
            accountDisplay.set(emailDisplay)
        }
        // 收集可用账号标签
        if (!TextUtils.isEmpty(phoneDisplay)) {
            availableAccounts.add(phoneTag)
        }
        if (!TextUtils.isEmpty(emailDisplay)) {
            availableAccounts.add(emailTag)
        }

        if (TextUtils.isEmpty(emailDisplay)) {
            missingAccounts.add(emailTag)
        }
        if (TextUtils.isEmpty(phoneDisplay)) {
            missingAccounts.add(phoneTag)
        }
        // 是否允许多账号切换
        multipleAccounts.set(availableAccounts.size > 1)
        // accountDisplay was set to a non-null string just above, so the !! holds.
        maskedAccount.set(maskAccount(accountDisplay.get()!!))
    }

    /**
     * Position 0 selects phone and any other position selects email. Nothing happens if the target
     * has no display string, and choosing the mode already shown only hides the tip. On a real
     * switch, the typed code and any running countdown are cleared, because a code sent earlier
     * went to the previous account.
     */
    fun switchAccount(position: Int) {
        if (position == 0) { // 切换为手机
            if (!TextUtils.isEmpty(phoneDisplay)) {
                if (accountLabel.get() != phoneLabel) {
                    applyAccountMode(true)
                    accountDisplay.set(phoneDisplay)
                    accountLabel.set(phoneLabel)
                    codeHint.set(phoneCodeHint)
                    verificationCode.set("")
                    showSwitchTip.set(false)
                    if (!resendEnabled.get()!!) resetCountdown()
                } else {
                    showSwitchTip.set(false)
                }
            }
        } else { // 切换为邮箱
            if (!TextUtils.isEmpty(emailDisplay)) {
                if (accountLabel.get() != emailLabel) {
                    applyAccountMode(false)
                    accountDisplay.set(emailDisplay)
                    accountLabel.set(emailLabel)
                    codeHint.set(emailCodeHint)
                    verificationCode.set("")
                    showSwitchTip.set(false)
                    if (!resendEnabled.get()!!) resetCountdown()
                } else {
                    showSwitchTip.set(false)
                }
            }
        }
    }

    /**
     * switchAccount passes true for phone and false for email; the label set here is what
     * isPhoneAccount and getCurrentAccount read.
     */
    private fun applyAccountMode(email: Boolean) {
        if (!email) { // email true 手机
            accountLabel.set(emailLabel)
            currentTag = emailTag
            codeHint.set(emailCodeHint)
        } else {
            accountLabel.set(phoneLabel)
            codeHint.set(phoneCodeHint)
            currentTag = phoneTag
        }
    }

    @SuppressLint("CheckResult")
    fun sendVerificationCode(context: Context?) {
        // 1. 获取验证码
        val captchaId = CacheManager.get(context).getString("cache_captcha_id")
        ApiClient.getInstance().create(AccountApi::class.java).sendCode(getCurrentAccount(),  captchaId)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer { baseResponse ->
                onSendCodeResult(this, baseResponse)
            }, Consumer { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })
    }

    private fun startCaptcha(context: Context?) {
        showCaptcha(context, getCurrentAccount())
    }

    private fun showCaptcha(context: Context?, account: String?) {
        // Passes this view model as the callback, so a passed captcha lands in onSuccess.
        CaptchaUtil.show(context, "", this, account)
    }

    fun requestCaptcha(context: Context?) {
        startCaptcha(context)
    }

    /**
     * Uses the context saved by initAccount.
     */
    override fun onSuccess() {
        sendVerificationCode(context)
    }

    fun updateSubmitEnabled() {
        // Only checks that the three fields are non-empty; trySubmit enforces the password rules
        // later.
        submitEnabled.set(!TextUtils.isEmpty(verificationCode.get()) && !TextUtils.isEmpty(newPassword.get()) && !TextUtils.isEmpty(confirmPassword.get()))
    }

    /**
     * The mode is derived from the label text, so the phone and email labels must differ for this
     * check to tell them apart.
     */
    private fun isPhoneAccount(): Boolean = accountLabel.get() == phoneLabel

    /**
     * Static helpers let the binding commands and ResendCountdownTimer reach private members
     * through an explicit model.
     */
    companion object {
        @JvmStatic
        fun onCountdownFinished(model: ChangePwdViewModel) {
            model.resetCountdown()
        }

        private fun submitClick(model: ChangePwdViewModel) {
            model.trySubmit()
        }

        /**
         * On success, the timer is stopped, the user is logged out and the cache cleared, the
         * login step starts and a TokenData(false) is posted on RxBus. For errcode 200085, 200024
         * or 200012, the data is cast to TokenData and its first arg fills that code's message
         * format; any other error shows the standard message.
         */
        private fun onResetResult(model: ChangePwdViewModel, resultBase: Any) {
            model.dismissDialog()
            val baseResponse = resultBase as BaseResponse<*>
            if (baseResponse.isSuccess) {
                model.timer?.cancel()
                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_ResetPassword_ModifySuccessToast))
                AppUtils.logout2()
                AppUtils.clearCache()
                model.startLoginStep()
                RxBus.getDefault().post(TokenData(false))
            } else if ("200085" == baseResponse.errcode || "200024" == baseResponse.errcode || "200012" == baseResponse.errcode) {
                val data = baseResponse.data as TokenData
                ToastUtils.showInfo(String.format(ApiErrorUtils.getFormat(baseResponse.errcode), data.args[0]))
            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(baseResponse))
            }
        }

        private fun onSendCodeResult(model: ChangePwdViewModel, resultBase: Any) {
            model.dismissDialog()
            val baseResponse = resultBase as BaseResponse<*>
            if (baseResponse.isSuccess) {
                model.resendEnabled.set(false)
                // Resend stays disabled until the 60000 ms timer finishes and calls
                // onCountdownFinished.
                model.timer = ResendCountdownTimer(model, model.countdownMillis.toLong()).start()
                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MailRegister_OtpSentToast))
            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(baseResponse))
            }
        }

        private fun showSwitchTipIfMultiple(model: ChangePwdViewModel) {
            // Both checks must pass for the tip to show; multipleAccounts mirrors the list size
            // set in initAccount.
            if (model.availableAccounts.size > 1 && model.multipleAccounts.get()!!) {
                model.showSwitchTip.set(true)
            }
        }

        private fun finishOnClick(model: ChangePwdViewModel) {
            model.finish()
        }

        private fun hideSwitchTipAction(model: ChangePwdViewModel) {
            model.showSwitchTip.set(false)
        }

        @JvmStatic
        fun validateOnTextChange(model: ChangePwdViewModel) {
            model.validatePassword()
        }

        private fun captchaClick(model: ChangePwdViewModel) {
            model.requestCaptcha(model.context)
        }
    }
}
