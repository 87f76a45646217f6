/*
 * Drives a code-verification screen for the cached account: it sends a code to the current email
 * or phone, waits 60 seconds before another send is allowed, and submits the entered code for
 * checking. initData must run first, since it fills the texts and, when the login flag is stored,
 * loads the cached user that changeAccountCommand depends on and the account text that sendCode
 * and verify send. submitEnabled acts as the resend gate: sendCode clears it, and it comes back on
 * a send failure or error, when the countdown ends, or when the account is switched. One field
 * holds the countdown timer; it is replaced on restart and cancelled on switch and in onCleared.
 */
package com.callalio.app.ui.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.AppCountDownTimer
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.google.gson.reflect.TypeToken
import resource.ResourceUtils
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import app.http.service.LoginApi

class FingerVerifyViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * A named subclass is used so Gson's TypeToken captures UserData as the generic type when
     * reading the cache.
     */
    private class UserDataTypeToken : TypeToken<UserData>()

    /**
     * Opens the login flow only when no login flag is stored; with one, the action does nothing.
     */
    private val noLoginCommand = BindingCommand<Any>(BindingAction {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
        }
    })

    val backCommand = BindingCommand<Any>(BindingAction { finish() })
    val sendCodeCommand = BindingCommand<Any>(BindingAction { sendCode() })
    val verifyCommand = BindingCommand<Any>(BindingAction { verify() })

    /**
     * Switches accountText between the cached email and phone and flips useEmail, so useEmail
     * false means the email is shown. For example, starting with useEmail false, one tap shows the
     * phone and sets useEmail true. Any running countdown is cancelled and sending is re-enabled,
     * so a code can be requested for the new account at once.
     */
    val changeAccountCommand = BindingCommand<Any>(BindingAction {
        // Nothing happens until initData has loaded a cached user.
        if (user != null) {
            countryCode = "+" + user?.getCountry_code()
            if (useEmail.get()) {
                accountText.set(user?.getEmail())
                useEmail.set(false)
            } else {
                accountText.set(user?.getPhone())
                useEmail.set(true)
            }
            if (countDownTimer != null) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
            submitEnabled.set(true)
            countdownText.set(ResourceUtils.getString(R.string.Basic_unlock_35))
        }
    })

    /**
     * Sends users without a stored login flag to the login flow instead of the bill list.
     */
    private val navigateBillCommand = BindingCommand<Any>(BindingAction {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
            return@BindingAction
        }
        startContainerBar(CurrentFinanceBillListTotalFragment::class.java.canonicalName)
    })

    val useEmail = ObservableBoolean(false)
    val voiceVisible = ObservableBoolean(false)
    val noContactFlag = ObservableBoolean(false)
    val successFlag = ObservableBoolean(false)
    private val progress = ObservableField(0.0f)
    val loadingVisible = ObservableBoolean(false)
    val submitEnabled = ObservableBoolean(true)
    val countdownText = ObservableField("")
    private val accountText = ObservableField("")
    val verifyCode = ObservableField("")
    val codeFlag = ObservableBoolean(false)

    var phone: String? = null
        private set
    var email: String? = null
        private set
    var countryCode: String? = null
        private set
    var titleText: String = ""
        private set
    var hintPrefix: String = ""
        private set
    var tipText: String = ""
        private set
    var errorText: String = ""
        private set
    var codeHint: String = ""
        private set

    private var countDownTimer: AppCountDownTimer? = null
    private var actionText: String? = null
    private var hintText: String? = null
    private var user: UserData? = null

    private fun onSendCodeResponse(response: Any) {
        dismissDialog()
        val httpResponse = response as BaseResponse<*>
        if (httpResponse.isSuccess) {
            startCountdown()
        } else {
            submitEnabled.set(true)
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse))
        }
    }

    private fun onVerifyResponse(response: Any) {
        dismissDialog()
        val httpResponse = response as BaseResponse<*>
        if (httpResponse.isSuccess) {
            // The flag is toggled rather than set to true because an ObservableBoolean only
            // notifies observers when its value changes, so every success fires a change event.
            successFlag.set(!successFlag.get())
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse))
        }
    }

    fun initData(context: Context) {
        hintText = ResourceUtils.getString(R.string.Flexi_1212_D0)
        codeHint = ResourceUtils.getString(R.string.Basic_unlock_34)
        hintPrefix = ResourceUtils.getString(R.string.Basic_unlock_40)
        tipText = ResourceUtils.getString(R.string.Basic_unlock_38)
        errorText = ResourceUtils.getString(R.string.Basic_unlock_37)
        titleText = ResourceUtils.getString(R.string.Basic_unlock_36)
        countdownText.set(ResourceUtils.getString(R.string.Basic_unlock_35))
        // Without the stored login flag, user stays null and phone, email and countryCode stay
        // unset.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            val cachedUser = CacheManager.get(context).getObject("cache_user", UserDataTypeToken())
            user = cachedUser
            if (cachedUser != null) {
                phone = cachedUser.getPhone()
                email = cachedUser.getEmail()
                countryCode = "+" + cachedUser.getCountry_code()
                if (!email.isNullOrEmpty()) {
                    useEmail.set(false)
                    accountText.set(cachedUser.getEmail())
                } else {
                    useEmail.set(true)
                    accountText.set(cachedUser.getPhone())
                }
                // A missing email or a missing phone marks noContactFlag; this class only ever
                // sets it to true, never back to false.
                if (email.isNullOrEmpty()) {
                    noContactFlag.set(true)
                }
                if (phone.isNullOrEmpty()) {
                    noContactFlag.set(true)
                }
            }
        }
        actionText = ResourceUtils.getString(R.string.Operation_0310_B2)
    }

    @SuppressLint("CheckResult")
    fun sendCode() {
        // Sending is disabled before the request so repeated taps cannot send twice. After a
        // successful send it stays off for the whole countdown.
        submitEnabled.set(false)
        ApiClient.getInstance().create(LoginApi::class.java).sendVerifyCode(accountText.get())
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                onSendCodeResponse(response)
            }) { error ->
                dismissDialog()
                // A network or parsing error re-enables sending right away, with no countdown.
                submitEnabled.set(true)
                KLog.e(error)
            }
    }

    fun startCountdown() {
        // Any earlier timer is cancelled first so two timers never write countdownText at once.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // Runs for 60000 ms with 1000 ms ticks; seconds come from integer division, so 59999 ms
        // remaining shows as 59s.
        val timer = object : AppCountDownTimer(60000L, 1000L) {
            override fun onFinish() {
                super.onFinish()
                // the timer's own flag decides whether the UI is still updated
                if (isActive) {
                    submitEnabled.set(true)
                    countdownText.set(ResourceUtils.getString(R.string.Basic_unlock_35))
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (isActive) {
                    countdownText.set(((millisUntilFinished / 1000).toString() + "s"))
                }
            }
        }
        countDownTimer = timer
        timer.start()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer along with the ViewModel so its callbacks no longer update this
        // instance's fields.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @SuppressLint("CheckResult")
    fun verify() {
        // Sends whichever account is currently shown, so after changeAccountCommand the code is
        // checked against the other contact.
        ApiClient.getInstance().create(LoginApi::class.java).verifyAccountCode(accountText.get(), verifyCode.get())
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                onVerifyResponse(response)
            }) { error ->
                dismissDialog()
                KLog.e(error)
            }
    }
}
