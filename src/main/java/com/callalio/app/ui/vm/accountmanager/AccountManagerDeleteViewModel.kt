/*
 * Runs an account-deletion screen. init stores the context, reads the cached user to set which of
 * the email, phone and Google codes the form needs, and builds the verify popup. Each send-code
 * command passes a one-time captcha, then requests a code for the stored email or phone; on
 * success a 60-second countdown disables that send button. Text edits re-run updateSubmitEnabled,
 * and submit sends every code and the bundle reason to the delete endpoint. On success the session
 * is logged out, a TokenData(false) is posted and the success page opens.
 */
package com.callalio.app.ui.vm.accountmanager

import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import api.AccountApi
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppCountDownTimer
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.callalio.app.ui.dialog.AccountDeleteVerifyPopup
import com.callalio.app.ui.fragment.accountmanager.AccountManagerSuccessDeleteFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import events.AccountManagerCloseEvent
import io.reactivex.disposables.Disposable
import app.network2.ApiClient
import network.ApiErrorUtils
import resource.ResourceUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class AccountManagerDeleteViewModel(application: Application) : MyBaseViewModel(application) {
    val agreeChecked = ObservableBoolean(false)
    val agreeToggle = ObservableBoolean(false)
    /**
     * Resolved from a theme attribute in init, so it stays null until init runs.
     */
    var checkIcon: Drawable? = null
        private set
    val captchaChecked = ObservableBoolean(false)
    val gaOpen = ObservableBoolean(false)
    val hasEmail = ObservableBoolean(false)
    val hasPhone = ObservableBoolean(false)
    val emailMasked = ObservableField("")
    val phoneMasked = ObservableField("")
    val title = ObservableField("")
    /**
     * Set from the cached user and passed to the captcha dialog.
     */
    private var account: String? = ""
    /**
     * Unmasked address used when requesting a code; it stays empty if the cached user has no
     * email.
     */
    private var email = ""
    private var phone = ""
    val emailCaptcha = ObservableField("")
    val emailSendEnabled = ObservableBoolean(true)
    val emailSendText = ObservableField("")
    val googleCaptcha = ObservableField("")
    val phoneCaptcha = ObservableField("")
    val phoneSendEnabled = ObservableBoolean(true)
    val phoneSendText = ObservableField("")
    val submitEnabled = ObservableBoolean(false)

    // The captcha is only shown until it has been passed once.
    private var captchaStatus = 0
    /**
     * Kept from init because loadUserData, the theme lookups and the captcha dialog all need it,
     * so init must run before any command fires.
     */
    private var context: Context? = null
    private var emailCountDownTimer: AppCountDownTimer? = null
    private var phoneCountDownTimer: AppCountDownTimer? = null
    private var primaryColor = 0
    /**
     * Taken from the bundle's "bundle_msg" and sent unchanged with the delete request; it stays
     * null when there is no bundle.
     */
    private var reason: String? = null
    private var secondaryTextColor = 0
    /**
     * Kept so removeRxBus can unregister the same TokenData subscription that registerRxBus added.
     */
    private var subscription: Disposable? = null
    private var user: UserData? = null
    private var verifyPopup: AccountDeleteVerifyPopup? = null
    /**
     * Each command forwards to a private helper and passes this view model to it.
     */
    val backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { goBack(this) })
    val closeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { closePage(this) })
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismissVerifyPopup(this) })
    val sendEmailCodeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { sendEmailCodeWithCaptcha(this) })
    val sendPhoneCodeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { sendPhoneCodeWithCaptcha(this) })
    val submitCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { callSubmitDelete(this) })
    /**
     * Only afterTextChanged does anything, so every edit in a bound field recomputes
     * submitEnabled.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            this@AccountManagerDeleteViewModel.updateSubmitEnabled()
        }

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
    val toggleAgreeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleAgree(this) })
    val toggleCaptchaCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleCaptcha(this) })

    /**
     * The context is stored first because loadUserData reads theme colors and the cache through
     * it.
     */
    fun init(context: Context, bundle: Bundle?) {
        this.context = context

        checkIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);

        loadUserData()

        // The popup gets this view model, so its bindings work on the same fields.
        verifyPopup = XPopup.Builder(context)
            .asCustom(AccountDeleteVerifyPopup(context, this)) as AccountDeleteVerifyPopup
        // With bundle_asset "5" the title is the my_assets string followed by "5USDT"; if the key
        // is missing, Kotlin string concatenation inserts the text "null".
        bundle?.let {
            title.set(ResourceUtils.getString(R.string.my_assets) + it.getString("bundle_asset") + "USDT")
            reason = it.getString("bundle_msg")
        }
    }

    fun loadUserData() {
        secondaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_2)
        primaryColor = ThemeUtils.getColor(context, R.attr.color_primary_active)
        phoneSendText.set(ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp))
        emailSendText.set(ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp))

        // If nothing is cached under "cache_user", user stays null and hasEmail, hasPhone and
        // gaOpen keep their false defaults.
        user = CacheManager.get(context).getObject<UserData>(
            "cache_user",
            object : TypeToken<UserData>() {})
        user?.let {
            if (!TextUtils.isEmpty(it.getEmail())) {
                hasEmail.set(true)
                // Only the masked form is shown in the UI; the raw value is kept in the private
                // field for the send request.
                emailMasked.set(AppUtils.maskAccount(it.getEmail()))
                email = it.getEmail()
            }
            if (!TextUtils.isEmpty(it.getPhone())) {
                hasPhone.set(true)
                phoneMasked.set(AppUtils.maskAccount(it.getPhone()))

                phone = it.getPhone()
            }
            gaOpen.set(it.isGaOpen())
            account = it.getAccount()
        }

    }


    /**
     * The checks run email, then phone, then Google, and each one combines its result with the
     * earlier ones, so every enabled factor must have a code. With none of the three present,
     * submitEnabled keeps its previous value, false from construction.
     */
    fun updateSubmitEnabled() {
        // Example: email and Google are enabled, the email code is "123" and the Google code is
        // empty. The email step sets true, then the Google step turns it to false, so submit stays
        // disabled.
        var enabled = true
        if (hasEmail.get()) {
            enabled = enabled && !TextUtils.isEmpty(emailCaptcha.get())
            submitEnabled.set(enabled)
        }

        if (hasPhone.get()) {
            enabled = enabled && !TextUtils.isEmpty(phoneCaptcha.get())
            submitEnabled.set(enabled)
        }

        if (gaOpen.get()) {
            enabled = enabled && !TextUtils.isEmpty(googleCaptcha.get())
            submitEnabled.set(enabled)
        }
    }

    /**
     * Cancelling the earlier timer first stops two timers from writing the same button text.
     */
    fun startEmailCountDown() {
        emailCountDownTimer?.cancelTimer()
        emailCountDownTimer = null

        emailSendEnabled.set(false)

        // The timer runs 60000 ms with 1000 ms ticks, and integer division turns 59999 ms into
        // "59s".
        val timer = object : AppCountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                // Ticks that come while isActive is false are ignored and leave the text as it
                // was.
                if (!isActive) {
                    return
                }
                emailSendText.set("${millisUntilFinished / 1000}s")
            }

            override fun onFinish() {
                super.onFinish()
                if (!isActive) {
                    return
                }
                // The send button is enabled again and gets its label back only when the full
                // countdown ends.
                emailSendEnabled.set(true)
                emailSendText.set(ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp))
            }
        }
        emailCountDownTimer = timer
        timer.startTimer()
    }

    @SuppressLint("CheckResult")
    fun sendEmailCode() {
        // The request is tied to the lifecycle and runs through the library's scheduler and
        // exception transformers. The loading dialog shows on subscribe and is dismissed on both
        // the success and the error path.
        ApiClient.getInstance().create(AccountApi::class.java).sendVerifyCode(email, "41")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { disposable ->
                showDialog()
            }
            .subscribe(
                {
                    dismissDialog()
                    val resp = it
                    if (resp.isSuccess()) {
                        // The countdown starts only on a successful response, so after a failed
                        // send the button stays enabled for a retry.
                        startEmailCountDown()

                        ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast))
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp))
                    }
                },
                { throwable ->
                    dismissDialog()
                    AppUtils.handleError(throwable)
                })
    }

    /**
     * Works like the email countdown but has its own timer and fields, so the two buttons count
     * down on their own.
     */
    fun startPhoneCountDown() {
        phoneCountDownTimer?.cancelTimer()
        phoneCountDownTimer = null

        phoneSendEnabled.set(false)

        val timer = object : AppCountDownTimer(60000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) {
                    return
                }
                phoneSendText.set("${millisUntilFinished / 1000}s")
            }

            override fun onFinish() {
                super.onFinish()
                if (!isActive) {
                    return
                }
                phoneSendEnabled.set(true)
                phoneSendText.set(ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp))
            }
        }
        phoneCountDownTimer = timer
        timer.startTimer()
    }

    @SuppressLint("CheckResult")
    fun sendPhoneCode() {
        // Same flow as sendEmailCode, but the code goes to the stored phone number and success
        // starts the phone countdown.
        ApiClient.getInstance().create(AccountApi::class.java).sendVerifyCode(phone, "41")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { disposable ->
                showDialog()
            }
            .subscribe(
                {
                    dismissDialog()
                    val resp = it
                    if (resp.isSuccess()) {
                        startPhoneCountDown()

                        ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast))
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp))
                    }
                },
                { throwable ->
                    dismissDialog()
                    AppUtils.handleError(throwable)
                })
    }

    @SuppressLint("CheckResult")
    fun submitDelete() {
        val json = JsonObject()
        json.addProperty("ga_open", user?.getGa_open())
        json.addProperty("google_captcha", googleCaptcha.get())
        json.addProperty("email", user?.getEmail())
        json.addProperty("email_captcha", emailCaptcha.get())
        json.addProperty("phone", user?.getPhone())
        json.addProperty("reason", reason)

        // Email and phone come from the cached user, not from the masked fields; ga_open falls
        // back to 0 when no user is cached.
        ApiClient.getInstance().create(AccountApi::class.java).deleteAccount(
            user?.getGa_open() ?: 0,
            googleCaptcha.get(),
            user?.getEmail(),
            emailCaptcha.get(),
            user?.getPhone(),
            phoneCaptcha.get(),
            reason
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { disposable ->
                showDialog()
            }
            .subscribe(
                {
                    dismissDialog()
                    val resp = it
                    if (resp.isSuccess()) {
                        // The session is logged out and TokenData(false) is posted before the
                        // success page opens, so any TokenData listeners see the logout first.
                        AppUtils.logout2()
                        RxBus.getDefault().post(TokenData(false))
                        startContainerBar(AccountManagerSuccessDeleteFragment::class.java.canonicalName)
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp))
                    }
                },
                { throwable ->
                    dismissDialog()
                    AppUtils.handleError(throwable)
                })
    }

    /**
     * Any TokenData with loginFlag false finishes this page, and that includes the one
     * submitDelete posts after a deletion. Errors are swallowed by the empty handler.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        val tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe(
                { tokenData ->
                    if (!tokenData.loginFlag) {
                        finish()
                    }
                }, { _ -> })
        subscription = tokenSubscription
        RxSubscriptions.add(tokenSubscription)

    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(subscription)
    }

    /**
     * Both timers are cancelled so they do not keep updating observable fields after the view
     * model is cleared.
     */
    override fun onCleared() {
        emailCountDownTimer?.cancelTimer()
        emailCountDownTimer = null
        phoneCountDownTimer?.cancelTimer()
        phoneCountDownTimer = null
        super.onCleared()
    }


    private fun toggleCaptcha(viewModel: AccountManagerDeleteViewModel) {
        viewModel.captchaChecked.set(!viewModel.captchaChecked.get())
    }

    private fun goBack(viewModel: AccountManagerDeleteViewModel) {
        viewModel.finish()
    }

    /**
     * The page finishes first, then AccountManagerCloseEvent is posted for any other screens that
     * listen for it.
     */
    private fun closePage(viewModel: AccountManagerDeleteViewModel) {
        viewModel.finish()
        RxBus.getDefault().post(AccountManagerCloseEvent())
    }

    /**
     * agreeChecked is copied from agreeToggle after each flip, so the two always hold the same
     * value after this runs.
     */
    private fun toggleAgree(viewModel: AccountManagerDeleteViewModel) {
        viewModel.agreeToggle.set(!viewModel.agreeToggle.get())
        viewModel.agreeChecked.set(viewModel.agreeToggle.get())
    }

    private fun callSubmitDelete(viewModel: AccountManagerDeleteViewModel) {
        viewModel.submitDelete()
    }

    /**
     * Shows the popup built in init; if init has not run, verifyPopup is null and nothing happens.
     */
    private fun dismissVerifyPopup(viewModel: AccountManagerDeleteViewModel) {
        viewModel.verifyPopup?.show()
    }

    /**
     * captchaStatus starts at 0, so the first send opens the captcha, and its success callback
     * raises the counter before it sends. The email and phone paths share the counter, so passing
     * the captcha on either one skips it for both afterwards.
     */
    private fun sendEmailCodeWithCaptcha(viewModel: AccountManagerDeleteViewModel) {
        if (viewModel.captchaStatus <= 0) {
            CaptchaUtil.showCaptcha(viewModel.context, "", {
                viewModel.captchaStatus++
                viewModel.sendEmailCode()
            }, viewModel.account)
        } else {
            viewModel.sendEmailCode()
        }
    }

    /**
     * Same gate as the email path, but it ends in sendPhoneCode.
     */
    private fun sendPhoneCodeWithCaptcha(viewModel: AccountManagerDeleteViewModel) {
        if (viewModel.captchaStatus <= 0) {
            CaptchaUtil.showCaptcha(viewModel.context, "", {
                viewModel.captchaStatus++
                viewModel.sendPhoneCode()
            }, viewModel.account)
        } else {
            viewModel.sendPhoneCode()
        }
    }
}
