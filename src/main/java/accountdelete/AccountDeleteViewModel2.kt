/*
 * Drives an account-deletion screen. init stores the context and bundle, builds the agreement
 * popup and calls refreshUserState, which reads the cached user to decide which verification
 * factors are shown: email code, phone code or authenticator code. Each send command asks for a
 * captcha until one has been passed, then requests a code for the stored address and starts a
 * 60-second countdown that disables that send button. Every text change calls onInputChanged to
 * gate submit. deleteCommand sends all codes to closeMember, and on success logs out, broadcasts a
 * logged-out TokenData and opens the success screen.
 */
package accountdelete

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import com.callalio.app.ui.dialog.AccountAgreementDeleteVerifyPopup
import com.callalio.app.ui.fragment.accountmanager.AccountManagerDeleteFragment
import com.callalio.app.ui.fragment.accountmanager.AccountManagerSuccessDeleteFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.event.LogoutEvent
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.RxUtils
import app.http.service.AccountDeleteApi
import theme.ThemeUtils

class AccountDeleteViewModel2(
    application: Application
) : AppBaseViewModel(application) {

    val phoneText: ObservableField<String> = ObservableField("")
    val emailText: ObservableField<String> = ObservableField("")
    /**
     * Unmasked contact values copied from the cached user; the send requests use these, while
     * phoneText and emailText only hold the masked form for display. Both stay empty when the
     * cache has no value.
     */
    private var phone: String = ""
    private var email: String = ""

    val hasPhone = ObservableBoolean(false)
    val hasEmail = ObservableBoolean(false)
    val gaOpen = ObservableBoolean(false)
    private val isVip = ObservableBoolean(false)
    val phoneOtpEnabled = ObservableBoolean(true)
    val emailOtpEnabled = ObservableBoolean(true)
    val phoneOtpText = ObservableField("")
    val emailOtpText = ObservableField("")

    val phoneOtp = ObservableField("")
    val emailOtp = ObservableField("")
    val gaCode = ObservableField("")
    val submitEnabled = ObservableBoolean(false)

    /**
     * Passed to the captcha dialog by both send commands; it is filled from the cached user in
     * refreshUserState.
     */
    private var account: String? = ""


    private val backCommand44 = BindingCommand<Any>(BindingAction { finish() })
    val backCommand: BindingCommand<Any>
        get() = backCommand44

    private var tipText: String? = null
    var agreementText: String? = null
        private set
    private var context: Context? = null
    private var bundle: Bundle? = null
    private var agreementPopup: AccountAgreementDeleteVerifyPopup? = null

    /**
     * If bundle_asset parses above zero, the same bundle goes on to AccountManagerDeleteFragment
     * instead of showing the popup. A null bundle makes this a no-op, and the popup is null until
     * init runs.
     */
    val agreementCommand = BindingCommand<Any>(BindingAction {
        bundle?.let {
            if (NumberUtils.parseDecimal(it.getString("bundle_asset")) > 0) {
                openContainerBarWithArgs(
                    AccountManagerDeleteFragment::class.java.getCanonicalName(),
                    bundle
                )
            } else {
                agreementPopup?.show()
            }
        }
    })

    val emailSendCommand = BindingCommand<Any>(BindingAction {
        // The captcha is only required before the first code request
        if (captchaAttempts <= 0) {
            // The success callback bumps captchaAttempts before sending. Because the phone command
            // reads the same counter, passing the captcha once for either channel skips it for
            // both afterwards.
            CaptchaUtil.showCaptcha(context, "", {
                captchaAttempts++
                sendEmailOtp()
            }, account)
        } else {
            sendEmailOtp()
        }
    })
    /**
     * Requests a code for the unmasked email with type "41". The progress dialog opens on
     * subscribe and closes on success, server error and network error alike. Only a successful
     * result starts the email countdown.
     */
    @SuppressLint("CheckResult")
    fun sendEmailOtp() {
        RetrofitClient.getInstance().createService(AccountDeleteApi::class.java)
            .sendCaptcha(email, "41")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
            .doOnSubscribe(Consumer<Disposable> {
                showDialog()
            })
            .subscribe(Consumer { result ->
                dismissDialog()
                if (result.isSuccess) {
                    startEmailCountdown()
                    ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast))
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(result))
                }
            }, Consumer { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }
    private var textColor = 0
    private var primaryColor = 0

    val passwordVisible = ObservableBoolean(false)

    val togglePasswordCommand = BindingCommand<Any>(BindingAction {
        passwordVisible.set(!passwordVisible.get())
    })
    private var userData: UserData? = null

    val deleteCommand = BindingCommand<Any>(BindingAction {
        requestDeleteAccount()
    })

    /**
     * Mirrors emailSendCommand for the phone and shares its captchaAttempts counter.
     */
    val phoneSendCommand = BindingCommand<Any>(BindingAction {
        if (captchaAttempts <= 0) {
            CaptchaUtil.showCaptcha(context, "", {
                captchaAttempts++
                sendPhoneOtp()
            }, account)
        } else {
            sendPhoneOtp()
        }
    })

    /**
     * Only afterTextChanged does work, so any edit in a field using this watcher re-checks whether
     * submit can be enabled.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            onInputChanged()
        }
    }

    /**
     * Must run before any command fires, because the captcha, the popup and the theme lookups all
     * read the stored context, and agreementCommand reads the stored bundle.
     */
    fun init(context: Context, bundle: Bundle?) {
        this.context = context
        this.bundle = bundle

        tipText = LangManager.getString2(R.string.Flexi_1212_D0)

        agreementText = LangManager.getString2(R.string.accept) + "&" + LangManager.getString2(R.string.App_1027_C3)

            agreementPopup =
                XPopup.Builder(context).asCustom(AccountAgreementDeleteVerifyPopup(context, this)) as AccountAgreementDeleteVerifyPopup

        refreshUserState()
    }

    /**
     * Can be called again after init. It resets both send labels; if a countdown is running, its
     * next tick overwrites the label again. The has flags are only ever set to true here.
     */
    fun refreshUserState() {

        textColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2)
        primaryColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active)
        phoneOtpText.set(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp))
        emailOtpText.set(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp))

        // UserDataTypeToken supplies the full UserData type so the cached object under
        // "cache_user" can be rebuilt. If nothing is cached, every factor stays hidden.
        userData = CacheManager.getInstance(context).getObject(
            "cache_user",
            UserDataTypeToken())
        userData?.let {
            if (!TextUtils.isEmpty(it.getEmail())) {
                hasEmail.set(true)
                emailText.set(CommUtils.maskEmailOrPhone(it.getEmail()))
                email = it.getEmail()
            }
            if (!TextUtils.isEmpty(it.getPhone())) {
                hasPhone.set(true)
                phoneText.set(CommUtils.maskEmailOrPhone(it.getPhone()))
                phone = it.getPhone()
            }
            gaOpen.set(it.isGaOpen)
            account = it.account
        }
    }

    @SuppressLint("CheckResult")
    fun sendPhoneOtp() {
        RetrofitClient.getInstance().createService(AccountDeleteApi::class.java)
            .sendCaptcha(phone, "41")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
            .doOnSubscribe(Consumer<Disposable> {
                showDialog()
            })
            .subscribe(Consumer { result ->
                dismissDialog()
                if (result.isSuccess) {
                    startPhoneCountdown()
                    ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast))
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(result))
                }
            }, Consumer { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    private var phoneTimer: CountDownHelper? = null
    private var emailTimer: CountDownHelper? = null


    /**
     * Sends the raw cached email and phone, the codes from all three input fields and bundle_msg.
     * Fields for hidden factors keep their default empty value. On success the logout runs first,
     * and the TokenData(false) it posts also reaches this model's own token listener if it is
     * started. The success screen opens last.
     */
    @SuppressLint("CheckResult")
    fun requestDeleteAccount() {
        RetrofitClient.getInstance().createService(AccountDeleteApi::class.java)
            .closeMember(
                userData?.getGa_open(),
                gaCode.get(),
                userData?.getEmail(),
                emailOtp.get(),
                userData?.getPhone(),
                phoneOtp.get(),
                bundle?.getString("bundle_msg")
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
            .doOnSubscribe(Consumer<Disposable> {
                showDialog()
            })
            .subscribe(Consumer { result ->
                dismissDialog()
                if (result.isSuccess) {
                    CommUtils.logout2()
                    RxBus.getDefault().post(TokenData(false))
                    openContainerBar(AccountManagerSuccessDeleteFragment::class.java.canonicalName)
                }else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(result))
                }
            }, Consumer { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    /**
     * A fresh subscription is made on each start and removed in onStop, so token and logout events
     * only close the screen while it is started. The error consumers are empty, so stream errors
     * are ignored.
     */
    override fun onStart() {
        super.onStart()
        tokenSubscription = RxBus.getDefault().toObservable(
            TokenData::class.java
        )
            .subscribe({ tokenData ->
                if (!tokenData.loginFlag) {
                    finish()
                }
            }, Consumer {
            })
        RxSubscriptions.add(tokenSubscription)
        logoutSubscription = RxBus.getDefault().toObservable(
            LogoutEvent::class.java
        )
            .subscribe(Consumer { finish() }, Consumer {
            })
        RxSubscriptions.add(logoutSubscription)
    }

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(logoutSubscription)
    }

    /**
     * Cancels both timers so no ticks can update fields after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        emailTimer?.cancelTimer()
        emailTimer = null
        phoneTimer?.cancelTimer()
        phoneTimer = null
    }

    private var tokenSubscription: Disposable? = null
    private var logoutSubscription: Disposable? = null

    /**
     * Counts captcha passes from either send command; only zero versus above zero matters.
     */
    private var captchaAttempts = 0


    /**
     * Example: with email and authenticator shown and phone hidden, emailOtp "123456" and an empty
     * gaCode give false. Filling gaCode then gives true. When no factor is shown, submitEnabled
     * keeps its last value, which starts as false.
     */
    fun onInputChanged() {
        var enabled = true
        if (hasEmail.get()) {
            // Every enabled factor must have its code filled; submit is enabled only when all of
            // them are.
            enabled = enabled && !TextUtils.isEmpty(emailOtp.get())
        }
        if (hasPhone.get()) {
            enabled = enabled && !TextUtils.isEmpty(phoneOtp.get())
        }
        if (gaOpen.get()) {
            enabled = enabled && !TextUtils.isEmpty(gaCode.get())
        }
        if (hasEmail.get() || hasPhone.get() || gaOpen.get()) {
            submitEnabled.set(enabled)
        }
    }

    /**
     * Any running phone timer is cancelled first, so only one counts down at a time. The label
     * uses integer division, so 59500 ms left shows "59s". Updates are skipped unless isActive
     * holds. On finish the button is re-enabled and the send label restored.
     */
    fun startPhoneCountdown() {
        phoneTimer?.cancelTimer()
        phoneTimer = null
        phoneOtpEnabled.set(false)
        phoneTimer = object : CountDownHelper(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                val seconds = millisUntilFinished / 1000
                phoneOtpText.set("${seconds}s")
            }

            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                phoneOtpEnabled.set(true)
                phoneOtpText.set(
                    LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp)
                )
            }
        }
        phoneTimer?.startTimer()
    }

    /**
     * Same flow as startPhoneCountdown, applied to the email button and label.
     */
    fun startEmailCountdown() {
        emailTimer?.cancelTimer()
        emailTimer = null
        emailOtpEnabled.set(false)
        emailTimer = object : CountDownHelper(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                val seconds = millisUntilFinished / 1000
                emailOtpText.set("${seconds}s")
            }

            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                emailOtpEnabled.set(true)
                emailOtpText.set(
                    LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp)
                )
            }
        }
        emailTimer?.startTimer()
    }

    /**
     * A Gson TypeToken subclass that captures UserData as the type the cache should deserialize
     * into.
     */
    class UserDataTypeToken internal constructor() : TypeToken<UserData>()
}
