/*
 * Backs a verification screen that sends a captcha to the logged-in user's email or phone and
 * checks the code the user enters. loadUser must run first: it fills the hint texts and, when the
 * sp_login flag is set, reads the cached user and picks the starting account. sendCode disables
 * the send button, and on success startCountdown runs a timer whose ticks write countdownText
 * until it re-enables the button. countdownCommand switches the account between email and phone
 * and cancels that timer. verifyCode checks account and code with the server and flips
 * passwordVisible when the server accepts them.
 */
package com.callalio.app.ui.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.http.service.LoginApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.user.UserData
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.google.gson.reflect.TypeToken
import app.resource.LangManager
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import app.storage.CacheManager
import app.storage.SpUtils

class SecurityVerifyViewModel(context: Application) : AppBaseViewModel(context) {


    private var titleText: String? = null
    var buttonText: String = ""
        private set

    private val ratio = ObservableField<Float>(0f)
    private var userData: UserData? = null

    var phone: String? = null
        private set
    var email: String? = null
        private set
    var countryCode: String? = null
        private set
    var secondaryHint = ""
        private set
    var emailHint = ""
        private set
    var phoneHint = ""
        private set
    var hintText: String = ""
        private set

    var checkedState = ObservableBoolean(false)
        private set
    /**
     * useEmail is false while account holds the email and true while it holds the phone, as set by
     * loadUser and countdownCommand.
     */
    var useEmail = ObservableBoolean(false)
        private set
    var bound = ObservableBoolean(false)
        private set
    var needBind = ObservableBoolean(false)
        private set
    var passwordVisible = ObservableBoolean(false)
        private set
    /**
     * Gates the send-code action: false from the moment a send starts until it fails, errors, or
     * the countdown ends or is cancelled.
     */
    var enabled = ObservableBoolean(true)
        private set

    var countdownText = ObservableField<String>("")
        private set
    private var account = ObservableField<String>("")
        set

    var code = ObservableField<String>("")
        private set
    var codeEnabled = ObservableBoolean(false)
        private set
    /**
     * At most one timer is kept; each place that replaces or drops it stops the old one first.
     */
    private var countDownHelper: CountDownHelper? = null

    private var tipText: String? = null
    private val loginBarCommand = BindingCommand<Any?>(BindingAction {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
        }
    })
    val resetCommand = BindingCommand<Any?>(BindingAction {
        finish()
    })
    val sendCodeCommand = BindingCommand<Any?>(BindingAction {
        sendCode()
    })
    val verifyCodeCommand = BindingCommand<Any?>(BindingAction {
        verifyCode()
    })
    // 在邮箱与手机号之间切换验证账号
    val countdownCommand = BindingCommand<Any?>(BindingAction {
        // Does nothing until loadUser has found a cached user.
        if (userData != null) {
            countryCode = "+" + userData!!.country_code
            // Switches to the other contact; the new account may be null or empty when the user
            // has no such contact, and sendCode and verifyCode send it as is.
            if (useEmail.get()) {
                account.set(userData!!.email)
                useEmail.set(false)
            } else {
                account.set(userData!!.phone)
                useEmail.set(true)
            }
            // A countdown started for the previous account must not keep the button locked for the
            // new one, so the timer is cancelled and the button and label are reset.
            if (countDownHelper != null) {
                countDownHelper!!.stopTimer()
                countDownHelper = null
            }
            enabled.set(true)
            countdownText.set(LangManager.getString2(R.string.Basic_unlock_35))
        }
    })
    private val loginCommand = BindingCommand<Any?>(BindingAction {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
        } else {
            openContainerBar(CurrentFinanceBillListTotalFragment::class.java.canonicalName)
        }
    })

    /**
     * Subclassing TypeToken keeps the UserData type at runtime so the cache can rebuild the stored
     * object.
     */
    class UserDataTypeToken : TypeToken<UserData>()


    fun startCountdown() {
        if (countDownHelper != null) {
            countDownHelper!!.stopTimer()
            countDownHelper = null
        }
        // Any running timer was stopped above, so only this one writes countdownText.
        countDownHelper = object : CountDownHelper(60000, 1000) {
            override fun onFinish() {
                super.onFinish()
                // Timer callbacks skip binding updates when isActive is false.
                if (!isActive) return
                enabled.set(true)
                countdownText.set(LangManager.getString2(R.string.Basic_unlock_35))
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                // Whole seconds come from integer division, e.g. 45300 ms left shows "45s".
                countdownText.set("" + millisUntilFinished / 1000 + "s")
            }
        }
        countDownHelper!!.startTimer()
    }

    @SuppressLint("CheckResult")
    fun verifyCode() {
        RetrofitClient.getInstance().createService(LoginApi::class.java)
                .validateCaptcha(account.get(), code.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ baseResponse: BaseResponse<*> ->
                    dismissDialog()
                    if (baseResponse.isSuccess()) {
                        // A successful check toggles passwordVisible rather than setting it, so a
                        // second success hides it again.
                        passwordVisible.set(!passwordVisible.get())
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse))
                    }
                }) { throwable: Throwable ->
                    dismissDialog()
                    // Stream errors are only logged; unlike a failed response, the user sees no
                    // toast.
                    KLog.e(throwable)
                }
    }


    fun loadUser(context: Context) {
        titleText = LangManager.getString2(R.string.Flexi_1212_D0)
        buttonText = LangManager.getString2(R.string.Basic_unlock_34)
        secondaryHint = LangManager.getString2(R.string.Basic_unlock_40)
        emailHint = LangManager.getString2(R.string.Basic_unlock_38)
        phoneHint = LangManager.getString2(R.string.Basic_unlock_37)
        hintText = LangManager.getString2(R.string.Basic_unlock_36)
        countdownText.set(LangManager.getString2(R.string.Basic_unlock_35))
        // Without the sp_login flag no user is loaded, so account stays empty and countdownCommand
        // does nothing.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            userData = CacheManager.get(context).getObject("cache_user", UserDataTypeToken())
            if (userData != null) {
                phone = userData!!.phone
                email = userData!!.email
                countryCode = "+" + userData!!.country_code
                // Email is preferred when present; otherwise the phone is used, even if it is
                // empty too.
                if (!email.isNullOrEmpty()) {
                    useEmail.set(false)
                    account.set(userData!!.email)
                } else {
                    useEmail.set(true)
                    account.set(userData!!.phone)
                }
                // needBind turns on if either contact is missing, e.g. email set but phone empty;
                // nothing here clears it.
                if (email.isNullOrEmpty()) {
                    needBind.set(true)
                }
                if (phone.isNullOrEmpty()) {
                    needBind.set(true)
                }
            }
        }
        tipText = LangManager.getString2(R.string.Operation_0310_B2)
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    fun sendCode() {
        // Disabled before the request so repeated taps cannot send twice while it runs. Only the
        // success path leaves it off, handing control to the countdown, which re-enables it in
        // onFinish.
        enabled.set(false)
        RetrofitClient.getInstance().createService(LoginApi::class.java)
                .sendCaptcha(account.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ baseResponse: BaseResponse<*> ->
                    dismissDialog()
                    if (baseResponse.isSuccess()) {
                        startCountdown()
                    } else {
                        // A rejected send unlocks the button at once, so the user can retry
                        // without waiting for a countdown.
                        enabled.set(true)
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse))
                    }
                }) { throwable: Throwable ->
                    dismissDialog()
                    enabled.set(true)
                    KLog.e(throwable)
                }
    }

}
