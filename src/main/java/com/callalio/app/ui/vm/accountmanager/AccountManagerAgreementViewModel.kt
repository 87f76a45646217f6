/*
 * Runs the account-deletion agreement screen. init stores the context and arguments, builds the
 * verify popup and fills the masked contact fields and flags from the cached user. The delete
 * command opens the delete page when the passed asset value is positive, and otherwise shows the
 * popup. The popup's send-code commands request e-mail or SMS codes behind a one-time captcha and
 * start 60-second resend countdowns. Typed codes drive submitEnabled through inputWatcher, and
 * submit sends the deletion request; on success the user is logged out and a TokenData(false) is
 * posted, while bus subscriptions close the screen on logout or an AccountKeyEvent.
 */
package com.callalio.app.ui.vm.accountmanager

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.AppCountDownTimer
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.callalio.app.ui.dialog.AccountAgreementDeleteVerifyPopup
import com.callalio.app.ui.fragment.accountmanager.AccountManagerDeleteFragment
import com.callalio.app.ui.fragment.accountmanager.AccountManagerSuccessDeleteFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import org.jetbrains.annotations.NotNull
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import api.ApiService
import event.AccountKeyEvent

class AccountManagerAgreementViewModel(application: Application) : MyBaseViewModel(application) {
    private var titleText: String? = null

    /**
     * Set by init to the accept string, an ampersand and a second resource string; it stays null
     * until init runs, and only this class can assign it.
     */
    var acceptText: String? = null
        private set

    // Masked phone number shown to the user
    @NotNull val phoneMasked: ObservableField<String> = ObservableField("")

    // Masked e-mail address shown to the user
    @NotNull val emailMasked: ObservableField<String> = ObservableField("")

    /**
     * Unmasked phone from the cached user, which sendPhoneCode sends the code to; it stays empty
     * when the user has no phone, and hasPhone then stays false.
     */
    private var phone: String = ""

    private var email: String = ""

    /**
     * hasPhone, hasEmail and gaOpen decide which codes updateSubmitEnabled requires; loadUserInfo
     * only ever sets hasPhone and hasEmail to true, so once set they never return to false.
     */
    @NotNull val hasPhone: ObservableBoolean = ObservableBoolean(false)

    @NotNull val hasEmail: ObservableBoolean = ObservableBoolean(false)

    @NotNull val gaOpen: ObservableBoolean = ObservableBoolean(false)

    private val secondaryFlag: ObservableBoolean = ObservableBoolean(false)

    /**
     * False while a phone resend countdown runs; startPhoneCountdown clears it and the timer's
     * onFinish sets it back.
     */
    @NotNull val phoneSendEnabled: ObservableBoolean = ObservableBoolean(true)

    @NotNull val emailSendEnabled: ObservableBoolean = ObservableBoolean(true)

    /**
     * Holds the send label when idle and the remaining seconds, such as 42s, during a countdown.
     */
    @NotNull val phoneSendText: ObservableField<String> = ObservableField("")

    @NotNull val emailSendText: ObservableField<String> = ObservableField("")

    @NotNull val phoneCode: ObservableField<String> = ObservableField("")

    @NotNull val emailCode: ObservableField<String> = ObservableField("")

    @NotNull val gaCode: ObservableField<String> = ObservableField("")

    @NotNull val submitEnabled: ObservableBoolean = ObservableBoolean(false)

    /**
     * Cached user read in loadUserInfo; deleteAccount takes its raw email, phone and ga_open from
     * here, and it stays null when no user is cached.
     */
    private var userData: UserData? = null

    /**
     * Passed to the captcha dialog; stays empty if no user is cached.
     */
    private var account: String = ""

    private var secondaryTextColor: Int = 0

    private var primaryActiveColor: Int = 0

    private var phoneTimer: AppCountDownTimer? = null

    private var emailTimer: AppCountDownTimer? = null

    // Number of passed captcha checks; the captcha is only shown while this is zero
    private var captchaCount: Int = 0

    private var verifyPopup: AccountAgreementDeleteVerifyPopup? = null

    /**
     * lateinit, so init must run before loadUserInfo, the captcha wrappers or anything else that
     * reads context, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var context: Context

    /**
     * Set by init; navigateToDelete reads bundle_asset and deleteAccount reads bundle_msg from it.
     * With a null bundle the first does nothing and the second sends null.
     */
    private var arguments: Bundle? = null

    /**
     * Held so that removeRxBus unregisters exactly the subscriptions added in registerRxBus.
     */
    private var tokenDisposable: Disposable? = null

    private var eventDisposable: Disposable? = null

    override fun registerRxBus() {
        super.registerRxBus()
        // A TokenData with loginFlag false closes the screen; deleteAccount posts such an event
        // itself after a successful delete, so this handler also fires then while it is
        // registered. Bus errors are ignored.
        tokenDisposable = RxBus.getDefault().toObservable(
            TokenData::class.java
        ).subscribe(
            { tokenData ->
                if (!tokenData.loginFlag) {
                    finish()
                }
            },
            { }
        )
        RxSubscriptions.add(tokenDisposable)

        // Any AccountKeyEvent closes the screen, whatever it carries.
        eventDisposable = RxBus.getDefault().toObservable(
            AccountKeyEvent::class.java
        ).subscribe(
            { finish() },
            { }
        )
        RxSubscriptions.add(eventDisposable)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(tokenDisposable)
        RxSubscriptions.remove(eventDisposable)
    }

    @NotNull
    val backBindingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })

    @NotNull val deleteBindingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { navigateToDelete() })

    @NotNull val emailCodeBindingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { sendEmailCodeWithCaptcha() })

    @NotNull val verifyEnabled: ObservableBoolean = ObservableBoolean(false)

    @NotNull val toggleBindingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleVisibility() })

    @NotNull val submitBindingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { deleteAccount() })

    @NotNull val phoneCodeBindingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { sendPhoneCodeWithCaptcha() })

    /**
     * Re-evaluates submitEnabled after every edit of any field it is attached to, so the button
     * follows typing without a separate call.
     */
    @NotNull val inputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            updateSubmitEnabled()
        }
    }

    /**
     * Must be called once before use: it stores the context and bundle, builds the verify popup
     * around this view model and loads the cached user.
     */
    fun init(context: Context, bundle: Bundle?) {
        this.context = context
        this.arguments = bundle

        this.titleText =
            ResourceUtils.getString(R.string.Flexi_1212_D0)
        this.acceptText =
            ResourceUtils.getString(R.string.accept) + "&" + ResourceUtils.getString(R.string.App_1027_C3)

        // The popup is built once here and reused; navigateToDelete only shows it.
        this.verifyPopup = XPopup.Builder(context)
            .asCustom(AccountAgreementDeleteVerifyPopup(context, this)) as AccountAgreementDeleteVerifyPopup

        loadUserInfo()
    }

    fun loadUserInfo() {
        this.secondaryTextColor =
            ThemeUtils.getAttrColor(this.context, R.attr.color_text_2)

        this.primaryActiveColor =
            ThemeUtils.getAttrColor(this.context, R.attr.color_primary_active)

        this.phoneSendText.set(
            ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp)
        )
        this.emailSendText.set(
            ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp)
        )

        // Reads the user cached under cache_user; if it is absent, userData is null and the block
        // below is skipped, leaving every flag false.
        this.userData =
            CacheManager.get(this.context)
                .getObject("cache_user", object : TypeToken<UserData>() {})

        userData?.let { data ->
            if (!TextUtils.isEmpty(data.email)) {
                hasEmail.set(true)
                emailMasked.set(AppUtils.maskAccount(data.email))
                email = data.email
            }
            if (!TextUtils.isEmpty(data.phone)) {
                hasPhone.set(true)
                phoneMasked.set(AppUtils.maskAccount(data.phone))
                phone = data.phone
            }
            // Unlike the contact flags, gaOpen and account are assigned on every call from the
            // cached values.
            gaOpen.set(data.isGaOpen)
            account = data.account
        }
    }

    @SuppressLint("CheckResult")
    fun sendEmailCode() {
        // Requests a code for the unmasked email with the literal type "41". The progress dialog
        // opens on subscribe and is dismissed on both success and error, and the resend countdown
        // starts only when the response reports success.
        ApiClient.getInstance().create(ApiService::class.java)
            .sendVerifyCode(email, "41")
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { this.showDialog() }
            .subscribe(
                { response ->
                    dismissDialog()
                    if (response.isSuccess) {
                        startEmailCountdown()
                        ToastUtils.showInfo(getString3(R.string.App_MailRegister_OtpSentToast))
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                    }
                },
                { throwable ->
                    dismissDialog()
                    AppUtils.handleError(throwable)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun sendPhoneCode() {
        // Same flow as sendEmailCode, but for the stored phone and the phone countdown.
        ApiClient.getInstance().create(ApiService::class.java)
            .sendVerifyCode(phone, "41")
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { this.showDialog() }
            .subscribe(
                { response ->
                    dismissDialog()
                    if (response.isSuccess) {
                        startPhoneCountdown()
                        ToastUtils.showInfo(getString3(R.string.App_MailRegister_OtpSentToast))
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                    }
                },
                { throwable ->
                    dismissDialog()
                    AppUtils.handleError(throwable)
                }
            )
    }

    // Submit is enabled only when every enabled verification method has a code
    fun updateSubmitEnabled() {
        // Starts true only if at least one method is enabled, so a user with no email, phone or GA
        // gets false. Example: hasEmail and gaOpen true, emailCode "1234" and gaCode empty give
        // true && true && false, so false.
        var enabled = false
        if (hasEmail.get() || hasPhone.get() || gaOpen.get()) {
            enabled = true
        }
        if (hasEmail.get()) {
            enabled = enabled && !TextUtils.isEmpty(emailCode.get())
        }
        if (hasPhone.get()) {
            enabled = enabled && !TextUtils.isEmpty(phoneCode.get())
        }
        if (gaOpen.get()) {
            enabled = enabled && !TextUtils.isEmpty(gaCode.get())
        }
        this.submitEnabled.set(enabled)
    }

    fun startEmailCountdown() {
        // Cancels any running email timer first, so that two timers never write emailSendText at
        // once.
        this.emailTimer?.let {
            it.cancel()
            this.emailTimer = null
        }

        emailSendEnabled.set(false)
        // Runs for 60 s with 1 s ticks; a tick at 42700 ms left shows 42s because the integer
        // division truncates.
        this.emailTimer =
            object : AppCountDownTimer(60000L, 1000L) {

                override fun onFinish() {
                    super.onFinish()
                    // Both callbacks return early when isActive is false, leaving the button state
                    // and text unchanged.
                    if (!this.isActive) return

                    emailSendEnabled.set(true)
                    emailSendText.set(
                        ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp)
                    )
                }

                override fun onTick(millisUntilFinished: Long) {
                    super.onTick(millisUntilFinished)
                    if (!this.isActive) return

                    emailSendText.set(
                        (millisUntilFinished / 1000).toString() + "s"
                    )
                }
            }.also { it.start() }
    }

    fun startPhoneCountdown() {
        // Mirrors startEmailCountdown for the phone button and label.
        this.phoneTimer?.let {
            it.cancel()
            this.phoneTimer = null
        }

        phoneSendEnabled.set(false)
        this.phoneTimer =
            object : AppCountDownTimer(60000L, 1000L) {

                override fun onFinish() {
                    super.onFinish()
                    if (!this.isActive) return

                    phoneSendEnabled.set(true)
                    phoneSendText.set(
                        ResourceUtils.getString(R.string.App_OtcBindPhoneNumber_SendOtp)
                    )
                }

                override fun onTick(millisUntilFinished: Long) {
                    super.onTick(millisUntilFinished)
                    if (!this.isActive) return

                    phoneSendText.set(
                        (millisUntilFinished / 1000).toString() + "s"
                    )
                }
            }.also { it.start() }
    }

    @SuppressLint("CheckResult")
    fun deleteAccount() {
        val api: ApiService =
            ApiClient.getInstance().create(ApiService::class.java)

        // The flag, e-mail and phone come from the cached user, not the masked display fields. Any
        // of them is null (the flag 0) when no user was cached. The codes are sent as typed, even if empty.
        api.deleteAccount(
            userData?.ga_open ?: 0,
            gaCode.get(),
            userData?.email,
            emailCode.get(),
            userData?.phone,
            phoneCode.get(),
            arguments?.getString("bundle_msg")
        )
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { this.showDialog() }
            .subscribe(
                { response ->
                    dismissDialog()
                    // On success the user is logged out locally, a TokenData(false) is broadcast
                    // and the success page is opened; a failed response only shows a toast and the
                    // screen stays.
                    if (response.isSuccess) {
                        AppUtils.logout2()
                        RxBus.getDefault().post(TokenData(false))
                        startContainerBar(AccountManagerSuccessDeleteFragment::class.java.canonicalName)
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                    }
                },
                { throwable ->
                    dismissDialog()
                    AppUtils.handleError(throwable)
                }
            )
    }

    fun toggleVisibility() {
        // Flips verifyEnabled on each call, so two taps restore the original state.
        this.verifyEnabled.set(
            !this.verifyEnabled.get()
        )
    }

    // With remaining assets the delete page is opened, otherwise the verify popup is used
    fun navigateToDelete() {
        // Nothing happens without arguments. Example: a bundle_asset of "0.5" parses above zero
        // and opens the delete page with the same arguments, while "0" shows the verify popup.
        arguments?.let { bundle ->
            val asset: Double = NumberUtils.parseDouble(bundle.getString("bundle_asset"))
            if (asset > 0.0) {
                startContainerBar(
                    AccountManagerDeleteFragment::class.java.canonicalName,
                    arguments
                )
            } else {
                verifyPopup?.show()
            }
        }
    }

    private fun sendEmailCodeWithCaptcha() {
        // captchaCount is only ever incremented. After one passed captcha in either wrapper, later
        // email and phone sends skip the captcha for the life of this view model.
        if (captchaCount <= 0) {
            CaptchaUtil.showCaptcha(
                this.context,
                "",
                {
                    // Runs only when CaptchaUtil invokes this callback; the counter is raised
                    // before the send, so a failed send still counts the captcha as passed.
                    captchaCount++
                    sendEmailCode()
                },
                this.account
            )
        } else {
            sendEmailCode()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelled here so that no tick or finish updates the fields after the view model is
        // cleared.
        this.emailTimer?.cancel()
        this.emailTimer = null
        this.phoneTimer?.cancel()
        this.phoneTimer = null
    }

    /**
     * Same captcha gate as sendEmailCodeWithCaptcha, sharing its counter.
     */
    private fun sendPhoneCodeWithCaptcha() {
        if (captchaCount <= 0) {
            CaptchaUtil.showCaptcha(
                this.context,
                "",
                {
                    captchaCount++
                    sendPhoneCode()
                },
                this.account
            )
        } else {
            sendPhoneCode()
        }
    }
}
