/*
 * Drives a password-reset screen for a logged-in or previously logged-in user. initialize loads
 * the saved account and cached user, then picks phone or email as the active verification channel,
 * preferring email when one is bound. Captcha success calls back into onSuccess, which requests a
 * one-time code for currentAccount() and starts a 60-second resend countdown. Typing in the bound
 * fields runs textWatcher, which recomputes the password rule flags and canSubmit; submitCommand
 * validates again before calling the reset endpoint. initialize must run first, because it sets
 * the context, labels and account data that every command reads.
 */
package com.callalio.app.ui.vm

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import app.storage.CacheManager
import app.storage.SpUtils
import com.callalio.app.R
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CryptoUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import com.google.gson.reflect.TypeToken
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import app.http.service.LoginApi
import app.http.service.RegisterService
import util.EmailValidator
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

/**
 * Implements CommUtils.SuccessCallback so that it can pass itself as the captcha listener;
 * onSuccess is the bridge from a solved captcha to sendCode.
 */
class ResetPasswordViewModel2(application: Application) : AppBaseViewModel(application),
    CommUtils.SuccessCallback {

    val selectedLabel = ObservableField("")
    val enabled      = ObservableBoolean(true)
    /**
     * Filled once by initialize with the type names that have no masked value; they are not
     * cleared, so a second initialize call would append duplicates.
     */
    val missingTypes = ArrayList<String>()
    /**
     * Holds phone then email type names, in that order, for each channel with a non-empty masked
     * value; its size decides hasMultiple and whether the switch dialog may open.
     */
    val boundTypes   = ArrayList<String>()
    val hasMultiple  = ObservableBoolean(true)
    val showSwitch   = ObservableBoolean(false)
    val displayAccount = ObservableField("")
    val maskedAccount  = ObservableField<String?>("")

    /**
     * Countdown length in milliseconds, converted to Long when the timer is built; with 1-second
     * ticks the button shows roughly 59s down to 0s.
     */
    private val countDownMillis = 60_000
    private var countDownTimer: CountDownTimer? = null

    val code            = ObservableField("")
    val otpHint         = ObservableField("")
    val sendButtonText  = ObservableField(getString(R.string.App_OtcBindPhoneNumber_SendOtp))
    val canResend       = ObservableBoolean(true)
    val canSubmit       = ObservableBoolean(false)

    /**
     * Set only by initialize; captchaCommand and onSuccess read it, so both pass null if
     * initialize was never called.
     */
    private var context: Context? = null

    /**
     * The lambda reads context at click time rather than at construction, so it sees the value
     * that initialize stored.
     */
    val captchaCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction { openCaptcha(context) })

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Runs after every edit of any field bound to this watcher, keeping the rule flags and
        // canSubmit in step with the current text.
        override fun afterTextChanged(s: Editable) {
            updatePasswordRules()
            updateSubmitState()
        }
    }

    val submitCommand = BindingCommand<Any?>(BindingAction { submit() })

    val passwordError     = ObservableField("")
    val showPasswordError = ObservableBoolean(false)
    val confirmError      = ObservableField("")
    val showConfirmError  = ObservableBoolean(false)

    val password        = ObservableField("")
    val confirmPassword = ObservableField("")

    val lengthValid  = ObservableBoolean(false)
    val digitValid   = ObservableBoolean(false)
    val upperValid   = ObservableBoolean(false)
    val symbolValid  = ObservableBoolean(false)
    private val spaceInvalid = ObservableBoolean(false)

    val backCommand   = BindingCommand<Any?>(BindingAction { finish() })
    /**
     * The switch dialog opens only when both channels are bound, so a single-channel user never
     * sees it.
     */
    val switchCommand = BindingCommand<Any?>(BindingAction {
        if (boundTypes.size > 1 && hasMultiple.get()) showSwitch.set(true)
    })
    val dismissCommand = BindingCommand<Any?>(BindingAction { showSwitch.set(false) })

    private var maskedPhone   = ""
    private var maskedEmail   = ""
    private var phoneLabel    = ""
    private var emailLabel    = ""
    private var phoneOtpHint  = ""
    private var emailOtpHint  = ""
    private var phoneTypeName = ""
    private var emailTypeName = ""

    /**
     * Public read-only name of the active channel, updated by initialize and switchAccountType
     * together with the label and hint.
     */
    var currentTypeName = ""
        private set

    private var cachedUser: UserData? = null
    private var fallbackAccount: String? = null

    /**
     * The active channel is identified by comparing the label text, so phoneLabel and emailLabel
     * must differ for this to tell them apart.
     */
    private fun isPhoneSelected(): Boolean =
        selectedLabel.get() == phoneLabel

    /**
     * Cancels any running timer and restores the resend text and flag; used both when the timer
     * finishes and when the channel switches mid-countdown.
     */
    private fun resetCountdown() {
        countDownTimer?.cancel()
        sendButtonText.set(getString(R.string.App_OtcBindPhoneNumber_Resend))
        canResend.set(true)
    }

    private fun updatePasswordRules() {
        val pwd = password.get()
        // Length rule is 12 to 32 characters inclusive; for example, an 11-character password
        // fails and a 12-character one passes.
        lengthValid.set(EmailValidator.matches("^.{12,32}\$", pwd))
        digitValid.set(EmailValidator.matches(".*[0-9]+.*", pwd))
        upperValid.set(EmailValidator.matches(".*[A-Z]+.*", pwd))
        symbolValid.set(EmailValidator.matches(".*[~`!@#\$%^&*()_\\-+={}\\[\\];,<>.?/]+.*", pwd))
        // True when the password contains a space and also when it is null, since only a definite
        // false from contains clears it; "Abc 123" gives true.
        spaceInvalid.set(!(pwd?.contains(" ") == false))
    }

    /**
     * Sets the label, hint and type name as a group so they always describe the same channel.
     */
    private fun switchAccountType(isPhone: Boolean) {
        if (!isPhone) {
            selectedLabel.set(emailLabel)
            otpHint.set(emailOtpHint)
            currentTypeName = emailTypeName
        } else {
            selectedLabel.set(phoneLabel)
            otpHint.set(phoneOtpHint)
            currentTypeName = phoneTypeName
        }
    }

    private fun startCaptcha(context: Context?) =
        showCaptchaDialog(context, currentAccount())

    private fun showCaptchaDialog(context: Context?, account: String?) =
        CaptchaUtil.showCaptcha(context, "", this@ResetPasswordViewModel2, account)

    /**
     * Recomputes the rules first so that submission never relies on flags left over from an
     * earlier edit.
     */
    private fun submit() {
        updatePasswordRules()
        showPasswordError.set(false)
        showConfirmError.set(false)
        val pwd     = password.get()
        val confirm = confirmPassword.get()

        // A space outranks the other failures: "Ab1! xyz" reports the space message even though it
        // is also too short.
        if (!lengthValid.get() || !digitValid.get() || !upperValid.get() ||
            !symbolValid.get() || spaceInvalid.get()) {
            if (spaceInvalid.get())
                passwordError.set(getString(R.string.App_Cannot_Space))
            else
                passwordError.set(getString(R.string.APP_PWD_ERROR))
            showPasswordError.set(true)
            return
        }
        // Confirmation is checked only after the password itself passes, so at most one of the two
        // error messages shows at a time.
        if (pwd != confirm) {
            confirmError.set(getString(R.string.App_SetPassword_PasswordError2))
            showConfirmError.set(true)
            return
        }
        requestResetPassword()
    }

    /**
     * Sends the account, entered code and encrypted password; the subscription is tied to the
     * lifecycle, and the progress dialog opens on subscribe and closes in either callback.
     */
    @SuppressLint("CheckResult")
    private fun requestResetPassword() {
        RetrofitClient.withAccessToken()
            .createService(LoginApi::class.java)
            .resetPassword(currentAccount(), code.get(), CryptoUtils.encrypt(password.get()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { onResetResponse(it) },
                { onResetError(it) }
            )
    }

    /**
     * The response is cast to BaseResponse unchecked; these three error codes build their message
     * from the first argument of data, which is cast to TokenData.
     */
    private fun onResetResponse(response: Any) {
        dismissDialog()
        val body = response as BaseResponse<*>
        when {
            // On success the timer stops, other activities close, the session is logged out, the
            // login step opens and TokenData(false) is posted on RxBus.
            body.isSuccess -> {
                countDownTimer?.cancel()
                ToastUtils.showInfo(LangManager.getString2(R.string.App_ResetPassword_ModifySuccessToast))
                CommUtils.finishNonMainActivities()
                CommUtils.logout2()
                openLoginStep()
                RxBus.getDefault().post(TokenData(false))
            }
            body.errcode == "200085" || body.errcode == "200024" || body.errcode == "200012" -> {
                ToastUtils.showInfo(
                    String.format(
                        ErrorMessages.translate(body.errcode),
                        (body.data as TokenData).args[0]
                    )
                )
            }
            else -> {
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(body))
            }
        }
    }

    /**
     * Network failures only close the dialog and are logged, so the user gets no toast.
     */
    private fun onResetError(t: Throwable) {
        dismissDialog()
        KLog.d(t)
    }

    // Without a cached user the account comes from the fallback value.
    private fun currentAccount(): String? {
        val user = cachedUser ?: return fallbackAccount
        // With a cached user, the raw phone or email is chosen to match the active channel.
        return if (isPhoneSelected()) user.phone else user.email
    }

    /**
     * Reads login state from SpUtils; the cached user is loaded only when the login flag is set,
     * so a logged-out user has empty masked values and falls back to the phone channel.
     */
    fun initialize(ctx: Context) {
        context = ctx
        // The fallback is the account name saved at the last login.
        fallbackAccount = SpUtils.getDefault().getString("sp_account_name")
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            cachedUser = CacheManager.get(ctx).getObject("cache_user", object : TypeToken<UserData>() {})
            cachedUser?.let {
                maskedPhone = it.getShowStr(it.phone)
                maskedEmail = it.getShowStr(it.email)
            }
        }
        phoneLabel    = getString(R.string.App_0608_B1)
        emailLabel    = getString(R.string.App_0608_B6)
        phoneOtpHint  = getString(R.string.App_WithdrawDetail_EnterPhoneOtp)
        emailOtpHint  = getString(R.string.App_WithdrawDetail_EnterMailOtp)
        phoneTypeName = getString(R.string.Web_1228_C79)
        emailTypeName = getString(R.string.Web_1228_C78)

        // Email wins whenever a masked email exists; phone is chosen even if the masked phone is
        // also empty.
        if (!TextUtils.isEmpty(maskedEmail)) {
            selectedLabel.set(emailLabel)
            otpHint.set(emailOtpHint)
            currentTypeName = emailTypeName
        } else {
            selectedLabel.set(phoneLabel)
            otpHint.set(phoneOtpHint)
            currentTypeName = phoneTypeName
        }
        if (isPhoneSelected()) displayAccount.set(maskedPhone)
        else displayAccount.set(maskedEmail)

        // For a user with both values, boundTypes becomes [phone, email] and missingTypes stays
        // empty.
        if (!TextUtils.isEmpty(maskedPhone)) boundTypes.add(phoneTypeName)
        if (!TextUtils.isEmpty(maskedEmail)) boundTypes.add(emailTypeName)
        if (TextUtils.isEmpty(maskedEmail)) missingTypes.add(emailTypeName)
        if (TextUtils.isEmpty(maskedPhone)) missingTypes.add(phoneTypeName)

        hasMultiple.set(boundTypes.size > 1)
        // Stores what maskAccount returns for the displayed masked value, which may be null when
        // no fallback account is stored.
        maskedAccount.set(maskAccount(displayAccount.get() ?: ""))
    }

    /**
     * Position 0 selects phone and any other position selects email; a request for an unbound
     * channel does nothing and leaves the dialog open.
     */
    fun switchType(position: Int) {
        if (position == 0) {
            if (!TextUtils.isEmpty(maskedPhone)) {
                if (selectedLabel.get() != phoneLabel) {
                    switchAccountType(true)
                    displayAccount.set(maskedPhone)
                    selectedLabel.set(phoneLabel)
                    otpHint.set(phoneOtpHint)
                    code.set("")
                    showSwitch.set(false)
                    // Switching clears the entered code and ends a running countdown, so a code
                    // requested for one channel cannot be reused after switching.
                    if (!canResend.get()) resetCountdown()
                } else {
                    showSwitch.set(false)
                }
            }
        } else {
            if (!TextUtils.isEmpty(maskedEmail)) {
                if (selectedLabel.get() != emailLabel) {
                    switchAccountType(false)
                    displayAccount.set(maskedEmail)
                    selectedLabel.set(emailLabel)
                    otpHint.set(emailOtpHint)
                    code.set("")
                    showSwitch.set(false)
                    if (!canResend.get()) resetCountdown()
                } else {
                    showSwitch.set(false)
                }
            }
        }
    }

    /**
     * Reads the captcha id cached by the captcha flow and asks the service to send a code to the
     * active account; this runs from onSuccess after a solved captcha.
     */
    @SuppressLint("CheckResult")
    fun sendCode(context: Context?) {
        val captchaId = CacheManager.get(context).getString("cache_captcha_id")
        RetrofitClient.withAccessToken()
            .createService(RegisterService::class.java)
            .checkFindPasswordCaptcha(currentAccount(), captchaId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { onSendCodeResponse(it) },
                { onSendCodeError(it) }
            )
    }

    private fun onSendCodeResponse(response: Any) {
        dismissDialog()
        val body = response as BaseResponse<*>
        if (body.isSuccess) {
            canResend.set(false)
            // The timer is started only on success; canResend is set false first, so switchType
            // can detect an active countdown.
            countDownTimer = object : CountDownTimer(countDownMillis.toLong(), 1_000L) {
                override fun onTick(remaining: Long) {
                    // Integer seconds, for example remaining 42_500 becomes "42s".
                    sendButtonText.set("${remaining / 1_000}s")
                }
                override fun onFinish() {
                    resetCountdown()
                }
            }.start()
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MailRegister_OtpSentToast))
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(body))
        }
    }

    private fun onSendCodeError(t: Throwable) {
        dismissDialog()
        KLog.d(t)
    }

    /**
     * Cancels the timer so that it stops updating fields after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
    }

    /**
     * Only checks that all three fields are non-empty; the password rules are enforced later in
     * submit.
     */
    fun updateSubmitState() {
        canSubmit.set(
            !TextUtils.isEmpty(code.get()) &&
                    !TextUtils.isEmpty(password.get()) &&
                    !TextUtils.isEmpty(confirmPassword.get())
        )
    }

    fun openCaptcha(context: Context?) = startCaptcha(context)

    /**
     * Called by CaptchaUtil after the captcha is solved, using the context stored by initialize.
     */
    override fun onSuccess() = sendCode(context)

    // An unmasked account is replaced by the fallback account, or null when there is none.
    fun maskAccount(account: String): String? {
        try {
            if (!account.contains("*")) {
                val source = fallbackAccount
                if (source != null) {
                    if (EmailValidator.isEmail(source)) {
                        val parts = source.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        parts[0].substring(0, 3)
                        parts[1]
                    } else {
                        account.substring(0, 3)
                        account.substring(account.length - 4)
                    }
                    return source
                }
                return null
            }
        } catch (e: Exception) {
        }
        // Reached when the account already contains "*" or when a substring or split step throws,
        // so the input is returned unchanged.
        return account
    }

}
