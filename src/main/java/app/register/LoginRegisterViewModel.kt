/*
 * Drives a sign-in and registration screen through data-binding fields, where accountType (1
 * email, 2 phone, anything else the free-form field) decides which input is validated, read and
 * sent. Login tries a passkey for free-form accounts, then a fingerprint check when a key and
 * biometric support exist, and otherwise falls back to a captcha. Registration requests a code,
 * runs a 60-second countdown and submits, and handleLoginResult routes each server result to a
 * toast, a verification screen or an inline error. initialize must run first, since later calls
 * read the context, strings and dialog it stores, and registerRxBus feeds country picks, Telegram
 * users and passkey results back in.
 */
package app.register

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingConsumer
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
import androidx.lifecycle.MutableLiveData
import app.http.service.FingerprintLoginApi
import app.http.service.LoginApi
import app.http.service.RegisterService
import app.passkey.PasskeyRepository
import app.passkey2.PasskeyAddViewModel
import app.passkey2.PasskeyVerifyViewModel
import app.resource.LangManager
import app.event.PayloadHolder
import app.event.TextHolder
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.CryptoUtils
import com.callalio.app.Utils.FingerprintKeys
import com.callalio.app.Utils.FirebaseTracker
import crypto.HashUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.fingerlogin.FingerInitData
import com.callalio.app.http.api.register.CountryNumData
import com.callalio.app.http.api.token.TelegramUser
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.RegionCodeData
import com.callalio.app.ui.activity.CountryActivity
import com.callalio.app.ui.activity.VerificationActivity
import com.callalio.app.ui.activity.login.RegisterStepActivity
import com.callalio.app.ui.dialog.ForgetPwdPopup
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.TGGoogleBindFragment
import com.callalio.app.ui.vm.BaseViewModel
import com.callalio.app.ui.vm.ForgotPasswordViewModel
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData
import com.callalio.bz_account.view.PasskeyVerifyFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.bus.RxBus
import io.reactivex.disposables.CompositeDisposable
import me.goldze.mvvmhabit.base.BaseApplication
import util.EmailValidator
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.network2.RetrofitClient
import app.network2.ErrorMessages
import app.storage.CacheManager
import app.storage.SpUtils
import theme.ThemeUtils
import java.security.DigestException
import java.security.NoSuchAlgorithmException

/**
 * Also acts as the CaptchaUtil success callback: checkAccountAndCaptcha passes this instance, so a
 * passed captcha arrives in onSuccess.
 */
class LoginRegisterViewModel(context: Application) : BaseViewModel(context), CommUtils.SuccessCallback {

    private val passwordVisible = ObservableBoolean(false)

    /**
     * Screen step. requestCaptcha and checkAccountAndCaptcha move it to 2, and handleLoginResult
     * returns to 2 on code errors.
     */
    val step = ObservableInt(1)

    /**
     * Shared by all three input watchers and by updateSubmitEnabled, so whichever ran last decides
     * the value; updatePasswordRules only fires nextEvent while it is true.
     */
    val submitEnabled = ObservableBoolean(false)

    /**
     * Each watcher reads the bound ObservableField rather than the Editable it is given, so the
     * field must already hold the new text when afterTextChanged runs.
     */
    val emailWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            submitEnabled.set(EmailValidator.isValid(emailInput.get()?.trim()))
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }
    }

    val phoneWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            submitEnabled.set(!TextUtils.isEmpty(phoneInput.get()?.trim()))
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }
    }

    val passwordWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Despite its name, this watcher checks passwordInput for 6 to 20 digits, the same
            // test checkAccountAndCaptcha uses for the phone type, since the phone branches read
            // that field.
            submitEnabled.set(NumberUtils.isDigits6To20(passwordInput.get()?.trim()))
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }
    }

    /**
     * Always kept with a leading sign, because requestCaptcha and submitRegister strip the first
     * character: "+1" is sent as "1".
     */
    val countryCode = ObservableField("+1")

    val passwordInput = ObservableField("")

    val emailInput = ObservableField("")

    val passwordFilled = ObservableBoolean(false)

    val confirmPasswordWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Unlike the other watchers, this one does not trim, so a confirm field holding only
            // spaces still counts as filled.
            passwordFilled.set(!TextUtils.isEmpty(confirmPasswordInput.get()))
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }
    }

    /**
     * Starts at 0, which matches none of the type constants, so until the view sets it every
     * branch below takes its final else path and works on phoneInput.
     */
    val accountType: ObservableInt = ObservableInt(0)

    /**
     * Flipped rather than set, because an ObservableBoolean only notifies when its value changes;
     * the same pattern holds for nextEvent, fingerprintEnabled, telegramReady, successTrigger and
     * loginEnabled, whose change is the signal rather than their value.
     */
    val existingAccount = ObservableBoolean(false)

    val errorVisible = ObservableBoolean(false)

    val accountBanned = ObservableBoolean(false)

    val errorMessage = ObservableField("")

    private val loginSuccess = ObservableBoolean(false)

    private val successMessage = ObservableField("")

    val fingerprintEnabled = ObservableBoolean(false)

    val telegramEnabled = ObservableBoolean(false)

    val phoneInput = ObservableField("")

    val verifyTarget = ObservableField("")

    /**
     * Never written in the shown code, so submitRegister sends whatever it holds, which starts as
     * an empty string.
     */
    private val referralCode = ObservableField("")

    val verificationCode = ObservableField("")

    val verifyErrorText = ObservableField("")

    val verifyErrorVisible = ObservableBoolean(false)

    val nextEvent = ObservableBoolean(false)

    val confirmPasswordVisible = ObservableBoolean(false)

    val countdownText = ObservableField("")

    /**
     * Starts true, so sendCaptchaRetry does nothing until a countdown has run to its end and
     * cleared it.
     */
    val countdownRunning = ObservableBoolean(true)

    val telegramReady = ObservableBoolean(false)

    val successTrigger = ObservableBoolean(false)

    // Flipped so the screen submits the registration again with its context.
    val agreementChecked = ObservableBoolean(false)

    // Flipped on a password error so the screen marks the password input and clears the error later.
    val loginEnabled = ObservableBoolean(false)

    val confirmVisible = ObservableField<Boolean>(true)

    val passkeyCredential = MutableLiveData<PasskeyPublicKeyCredentialData>()

    private val authRepository = PasskeyRepository()

    /**
     * Needs injectLifecycleProvider and init, which initialize performs in that order.
     */
    private val loginManager = PasskeyAddViewModel(context)

    private val togglePasswordCommand = BindingCommand<Any>(BindingAction { this.togglePasswordVisibility() })
    /**
     * Despite the target's name, this command only toggles nextEvent, and only while submitEnabled
     * is true.
     */
    val nextCommand = BindingCommand<Any>(BindingAction { this.updatePasswordRules() })
    val countryCommand = BindingCommand<Any>(BindingAction { this.openCountryPicker() })
    val registerCommand = BindingCommand<Any>(BindingAction { this.openRegisterStep() })
    val forgetPwdCommand = BindingCommand<Any>(BindingAction { this.openForgetPwd() })
    val closeCommand = BindingCommand<Any>(BindingAction { this.closePage() })
    /**
     * Reuses nextCommand, so a resend goes through the same submitEnabled gate as the first send.
     */
    val resendCommand = BindingCommand<Any>(BindingAction { this.sendCaptchaRetry() })

    /**
     * The view reads this intent to launch the Google sign-in flow; the result comes back through
     * handleGoogleAccount.
     */
    val googleSignInIntent = ObservableField<Intent>()
    val googleSignInCommand = BindingCommand<Void>(BindingAction {
        // Asks for an ID token as well as the email, because handleGoogleAccount only proceeds
        // when the returned account carries a non-empty ID token.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // When the application context is null, client is null and the intent field is set to
        // null.
        val client = context.applicationContext?.let { GoogleSignIn.getClient(it, options) }
        googleSignInIntent.set(client?.signInIntent)
    })

    val confirmPasswordInput = ObservableField("")

    val toggleConfirmCommand = BindingCommand<Any>(BindingAction {
        // The confirm password can only be revealed once the confirm field holds text.
        if (passwordFilled.get()) {
            confirmPasswordVisible.set(!confirmPasswordVisible.get())
        }
    })

    val toggleVisibilityCommand = BindingCommand<Void>(BindingAction {
        // The field starts as true, so the forced unwrap holds as long as nothing sets it to null.
        confirmVisible.set(!confirmVisible.get()!!)
    })

    /**
     * Numeric account types compared against accountType; the view reads them through
     * getTypeEmail, getTypePhone and the getters at the end of the class.
     */
    private val typeEmail: Int = 1
    private val typePhone: Int = 2
    private val typeUsername: Int = 3
    private val typeSocial: Int = 4
    private val typeOther: Int = 5

    /**
     * The account in use for the current login, written by submitLogin and read by the passkey,
     * fingerprint and bus-result paths, so those paths use whatever submitLogin last stored.
     */
    private var account: String = ""

    private var countDownTimer: CountDownHelper? = null

    private var primaryColor = 0
    private var textColor = 0

    /**
     * Stays 0 in the shown code, the same as accountType's start value; handleLoginResult compares
     * accountType with it to pick the success toast.
     */
    private var userNameType: Int = 0

    /**
     * Set once a passkey start succeeds; when it is true, a successful registration does not
     * attach the register-success text to the event posted afterwards.
     */
    private var registerVerified: Boolean = false

    // Context reference (set in initialize)
    private var activityContext: Context? = null

    // String resources
    private var loginHint = ""
    private var otpSentToast = ""
    private var registerHint = ""
    private var accountErrorHint = ""
    private var successToast = ""
    private var successToastDetail = ""
    private var invalidPhoneMessage = ""
    private var phoneAccountError = ""
    private var emailAccountError = ""
    private var existingAccountMessage = ""

    // Popups
    private var infoDialog: CommonInfoDialog? = null
    private var forgetPwdPopup: ForgetPwdPopup? = null

    // Telegram login
    private var telegramUser: TelegramUser? = null

    // Fingerprint data
    private lateinit var fingerInitData: FingerInitData

    // Forget password VM
    private var forgetPwdViewModel: ForgotPasswordViewModel? = null

    override fun onSuccess() {
        // Flipped so the view sees a change on every passed captcha, even several in a row.
        successTrigger.set(!successTrigger.get())
    }

    private fun closePage() {
        finish()
    }

    fun openPasskeyVerify() {
        val bundle = Bundle()
        // The login verify type is also what the PayloadHolder listener in registerRxBus matches
        // when the passkey screen reports back.
        bundle.putString("type", PasskeyVerifyViewModel.VerifyType.PASSKEY_VERIFY_TYPE_LOGIN.value)
        // Sends the account last stored by submitLogin, so this must be called after that
        // assignment.
        bundle.putString("account", account)
        bundle.putBoolean("passkey_verify_bundle", true)
        openContainerBarWithArgs(PasskeyVerifyFragment::class.java.canonicalName, bundle)
    }

    private fun togglePasswordVisibility() {
        passwordVisible.set(passwordVisible.get().not())
    }

    private fun updatePasswordRules() {
        if (submitEnabled.get()) {
            nextEvent.set(!nextEvent.get())
        }
    }

    private fun openForgetPwd() {
        // The view model and popup are created on first use and kept, so later opens reuse the
        // same state and loadSecondVerify runs only once.
        if (forgetPwdViewModel == null) {
            forgetPwdViewModel = ForgotPasswordViewModel(getLifecycleProvider(), this)
            forgetPwdViewModel?.loadSecondVerify(activityContext)
        }
        if (forgetPwdPopup == null) {
            // Needs activityContext from initialize; the forced unwraps fail if the popup is
            // opened before it.
            forgetPwdPopup = XPopup.Builder(activityContext)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(ForgetPwdPopup(activityContext!!, forgetPwdViewModel!!)) as ForgetPwdPopup
        }
        forgetPwdPopup?.show()
    }

    private fun openCountryPicker() {
        val bundle = Bundle()
        bundle.putString("bundle_value", countryCode.get())
        // The tag lets the CountryNumData listener in registerRxBus send the picked code to
        // countryCode and not to the forgot-password form, which uses "sp_login".
        bundle.putString("bundle_tag", "sp_register")
        startActivityWithBundle(CountryActivity::class.java, bundle)
    }

    private fun openRegisterStep() {
        startActivity(RegisterStepActivity::class.java)
        // The screen closes itself after handing off to the register flow.
        finish()
    }

    private fun sendCaptchaRetry() {
        if (!countdownRunning.get()) {
            nextCommand.execute()
        }
    }

    private fun getAccountTypeName(): String {
        // Maps accountType to the method name the server expects: 2 gives "phone", 1 gives "email"
        // and every other value, 0 included, gives "password".
        return if (accountType.get() == typePhone) {
            "phone"
        } else if (accountType.get() == typeEmail) {
            "email"
        } else {
            "password"
        }
    }

    private fun getAccountInput(): String {
        // For the phone type the account comes from passwordInput, for email from emailInput and
        // for any other type from phoneInput; the forced unwraps hold because all three fields
        // start as empty strings.
        return if (accountType.get() == typePhone) {
            passwordInput.get()!!.trim()
        } else if (accountType.get() == typeEmail) {
            emailInput.get()!!.trim()
        } else {
            phoneInput.get()!!.trim()
        }
    }

    private fun startCountdown() {
        // Cancels any running timer first, so a resend restarts from 60 seconds instead of running
        // two timers that both write countdownText.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countdownRunning.set(true)
        // Counts 60000 ms in 1000 ms ticks; a tick at 45300 ms left shows 45, since the division
        // truncates.
        countDownTimer = (object : CountDownHelper(60000L, 1000L) {
            override fun onFinish() {
                super.onFinish()
                // When isActive is false the callback returns before touching the bound fields.
                if (!isActive) return
                countdownRunning.set(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                countdownText.set(
                    LangManager.getCrowdinFormattedString(
                        "MYPRO_0417_A11",
                        (millisUntilFinished / 1000).toString()
                    )
                )
            }
        }).also { it.start() }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer with the view model, so no tick writes to a cleared screen.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Same checks as the three watchers but chosen by accountType, so it gives the value that
     * matches the current type after a type switch.
     */
    fun updateSubmitEnabled() {
        if (accountType.get() == typeEmail) {
            submitEnabled.set(EmailValidator.isValid(emailInput.get()?.trim()))
        } else if (accountType.get() == typePhone) {
            submitEnabled.set(NumberUtils.isDigits6To20(passwordInput.get()?.trim()))
        } else {
            submitEnabled.set(!TextUtils.isEmpty(phoneInput.get()?.trim()))
        }
    }

    @SuppressLint("CheckResult")
    fun requestPasskeyOptions() {
        val service =
            RetrofitClient.withAccessToken().createService(FingerprintLoginApi::class.java)
        // Fetches the challenge for the stored account; on success it stores it and goes on to
        // requestFingerInit, which reads it, while a failed response only closes the loading
        // dialog.
        service.initFingerprintLogin(account)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    fingerInitData = response.data as FingerInitData
                    requestFingerInit()
                }
            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
            })
    }

    fun getTypeEmail(): Int = typeEmail

    fun getTypePhone(): Int = typePhone

    fun getUserNameType(): Int = userNameType

    @SuppressLint("CheckResult")
    fun loginWithTelegram(context: Context) {
        // Does nothing until the TelegramUser listener in registerRxBus has stored a user.
        if (telegramUser != null) {
            RetrofitClient.getInstance().createService(LoginApi::class.java)
                .loginByTelegram(
                    "www", telegramUser!!.id, telegramUser!!.auth_date,
                    telegramUser!!.hash, telegramUser!!.username,
                    telegramUser!!.firstName, telegramUser!!.lastName,
                    telegramUser!!.photoUrl
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ response ->
                    dismissDialog()
                    if (response.isSuccess()) {
                        // New users are sent to the bind screen with the registration id,
                        // signature and Telegram username; known users get their registration info
                        // saved and are logged in.
                        if (response.data.isNew_user) {
                            val bundle = Bundle()
                            bundle.putString("bundle_first", response.data.reg_id)
                            bundle.putString("bundle_second", response.data.reg_sign)
                            bundle.putString("bundle_object", telegramUser!!.username)
                            openContainerBarWithArgs(
                                TGGoogleBindFragment::class.java.canonicalName,
                                bundle
                            )
                        } else {
                            AppUtils.saveRegInfo(
                                response.data.reg_id, response.data.reg_sign
                            )
                            completeLogin(context, response.data)
                        }
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                    }
                }, { throwable ->
                    dismissDialog()
                    CommUtils.handleNetworkError(throwable)
                })
        }
    }

    @SuppressLint("CheckResult")
    fun requestBindStatus(context: Context, idToken: String?, sessionId: String?) {
        // Called by requestGoogleBind with the loading dialog already showing, which is why there
        // is no doOnSubscribe here and each outcome dismisses the dialog.
        val service = RetrofitClient.getInstance().createService(LoginApi::class.java)
        service.bindGoogleAccount(idToken, sessionId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    completeLogin(context, response.data)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    @SuppressLint("CheckResult")
    fun loadRegionCode(context: Context) {
        // A stored code wins; without one the default comes from the cached region data, and if
        // reading that cache throws, from the bundled country.json asset.
        val cachedCode = SpUtils.getDefault().getStringOr("sp_code", "")
        if (!TextUtils.isEmpty(cachedCode)) {
            countryCode.set("+$cachedCode")
        } else {
            var cachedData: RegionCodeData?
            try {
                cachedData = cache.CacheManager.getInstance().get(
                    "cache_code",
                    object : TypeToken<RegionCodeData>() {}
                )
            } catch (e: Exception) {
                cachedData = Gson().fromJson<RegionCodeData>(
                    CommUtils.readAssetFile("country.json", context),
                    object : TypeToken<RegionCodeData>() {}.type
                )
            }
            if (cachedData != null) {
                countryCode.set("+" + cachedData.defaultCode.region_code)
            }
        }

        val service = RetrofitClient.getInstance().createService(RegisterService::class.java)
        service.regionCodes
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                if (response.isSuccess()) {
                    val data = response.data
                    // When a stored code exists, the response does not overwrite countryCode, so a
                    // code the user picked earlier stays.
                    data.clearCode()
                    if (TextUtils.isEmpty(cachedCode)) {
                        countryCode.set("+" + data.defaultCode.region_code)
                    }
                    // The IP warning is shown at most once per day
                    val lastWarnTime = SpUtils.getDefault().getLong("sp_login_ip_warn_time", 0L)
                    // Whole days since the epoch in UTC: 172800000 ms gives day 2, so the warning
                    // is checked at most once per UTC day.
                    val currentDay = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
                    if (lastWarnTime != currentDay) {
                        // The day is recorded before the area checks, so a day whose response has
                        // no warning to show still uses up that day's check.
                        SpUtils.getDefault().putLong("sp_login_ip_warn_time", currentDay)
                        val areaConfig = data.areaConfig
                        // The warning is shown only when service_tips is 1 and touch_element is
                        // empty; the title is built from the reported IP and country name.
                        if (areaConfig != null && areaConfig.service_tips == 1 &&
                            TextUtils.isEmpty(areaConfig.touch_element)
                        ) {
                            // infoDialog is created in initialize, which calls this method only
                            // after doing so, so the null checks matter only when this is called
                            // on its own.
                            if (infoDialog != null) {
                                infoDialog!!.setTitle(
                                    getStringWithArgs(
                                        R.string.App_0111_D7,
                                        areaConfig.ip,
                                        areaConfig.country_name
                                    )
                                )
                            }
                            if (infoDialog != null) {
                                infoDialog!!.show()
                            }
                        }
                    }
                    // The fresh data replaces the cache that the next call falls back on when no
                    // code is stored; network errors are ignored and keep the values already set.
                    cache.CacheManager.getInstance().put("cache_code", data)
                }
            }, { throwable -> })
    }

    @SuppressLint("CheckResult")
    fun requestCaptcha(context: Context) {
        val captchaId = CacheManager.get(context).getString("cache_captcha_id")
        val accountInput = getAccountInput()
        val accountType = getAccountTypeName()

        val service = RetrofitClient.getInstance().createService(RegisterService::class.java)
        // Drops the leading sign, so "+44" is sent as "44"; this relies on countryCode holding at
        // least one character.
        val countryCodeValue = countryCode.get()!!.substring(1)
        // Phone accounts send type "1" and all others "2".
        val sendType = if (this.accountType.get() == typePhone) "1" else "2"
        service.sendOclrCaptcha(
            accountInput, accountType, countryCodeValue, captchaId, sendType, "register"
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    // When the existing field contains "..", the account is taken as registered:
                    // the inline error shows and the register step opens with the account name
                    // instead of going on to the code step.
                    if (response.data.existing.contains("..")) {
                        existingAccount.set(!existingAccount.get())
                        errorVisible.set(true)
                        errorMessage.set(existingAccountMessage)
                        val bundle = Bundle()
                        bundle.putString("bundle_name", getAccountInput())
                        startActivityWithBundle(RegisterStepActivity::class.java, bundle)
                    } else {
                        ToastUtils.showInfo(otpSentToast)
                        // Otherwise the screen moves to the code step, the resend countdown starts
                        // and the masked target shows where the code went.
                        step.set(2)
                        startCountdown()
                        if (this@LoginRegisterViewModel.accountType.get() == typeEmail) {
                            // Email uses emailInput directly, while other types use
                            // getAccountInput, which for the phone type reads passwordInput.
                            verifyTarget.set(CommUtils.maskEmailOrPhone(emailInput.get()))
                        } else {
                            verifyTarget.set(CommUtils.maskEmailOrPhone(getAccountInput()))
                        }
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    fun handleGoogleAccount(context: Context, account: GoogleSignInAccount?) {
        if (account != null) {
            KLog.d("Google", "getId:" + account.id)
            KLog.d("Google", "getDisplayName:" + account.displayName)
            KLog.d("Google", "getEmail:" + account.email)
            // Only the presence of the ID token is logged, masked as "***", never its value.
            KLog.d("Google", "getIdToken:" + if (TextUtils.isEmpty(account.idToken)) "" else "***")
            // Without an ID token the Google account is logged and otherwise ignored.
            if (!TextUtils.isEmpty(account.idToken)) {
                requestGoogleBind(context, account.idToken!!)
            }
        }
    }

    /**
     * Must run before any command or request that reads activityContext, the cached strings,
     * infoDialog or the theme colors, since each holds an empty or null start value until here.
     */
    fun initialize(context: Context) {
        activityContext = context
        loginHint = context.getString(R.string.App_0108_D3)
        otpSentToast = context.getString(R.string.App_MailRegister_OtpSentToast)
        registerHint = context.getString(R.string.App_0617_D1)
        accountErrorHint = context.getString(R.string.ErrCode_280117)
        successToast = context.getString(R.string.App_0824_C20)
        // The detail toast puts the base success message on a second line, and handleLoginResult
        // picks one of the two.
        successToastDetail = context.getString(R.string.App_0824_C22) + "\n" + successToast
        invalidPhoneMessage = context.getString(R.string.ErrCode_200002)
        phoneAccountError = context.getString(R.string.App_PhoneRegister_AccountError)
        emailAccountError = context.getString(R.string.App_MailRegister_AccountError)
        existingAccountMessage = context.getString(R.string.App_0108_D2)

        // Created once per initialize and reused by loadRegionCode, which only changes its title
        // before showing it.
        infoDialog = CommonInfoDialog(context)
        infoDialog!!.setTextsAndIcon(
            "",
            context.getString(R.string.App_0111_D8),
            context.getString(R.string.App_0111_D9),
            R.drawable.icon_dialog_warn
        )
        infoDialog?.setIconSize(CommUtils.dpToPx(48f))
        infoDialog?.hideCloseButton()

        textColor = ThemeUtils.getColor(context, R.attr.color_text_0)
        primaryColor = ThemeUtils.getColor(context, R.attr.color_primary_active)

        // Both loads run at once and fail silently, leaving the defaults in place.
        loadRegionCode(context)
        loadTelegramBotInfo()

        // loginManager is bound to the lifecycle here, once the view has injected it, and then
        // receives the context.
        loginManager.injectLifecycleProvider(getLifecycleProvider())
        loginManager.init(context)
    }

    @SuppressLint("CheckResult")
    fun submitRegister(accountName: String, context: Context) {
        // The confirm field is encrypted into encodedRef when non-empty, otherwise an empty string
        // is sent; the same value is stored with the login state and passed on to verification.
        val encodedRef = if (!TextUtils.isEmpty(confirmPasswordInput.get())) {
            CryptoUtils.encrypt(confirmPasswordInput.get())
        } else ""
        val accountType = getAccountTypeName()
        // Strips the sign only when there is more than the sign: "+1" gives "1", while a lone "+"
        // gives an empty string.
        val countryCodeVal = if (countryCode.get()!!.length > 1) {
            countryCode.get()!!.substring(1)
        } else ""

        val service = RetrofitClient.getInstance().createService(LoginApi::class.java)
        service.loginOrRegisterByOclr(
            accountName, encodedRef, accountType, verificationCode.get(),
            "", countryCodeVal, referralCode.get(),
            AppGlobals.registerChannel, AppGlobals.registerSource, "", "register"
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                handleLoginResult(accountName, encodedRef, accountType, countryCodeVal, context, response)
            }, { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    private fun handleLoginResult(
        accountName: String, encodedRef: String?, accountType: String,
        countryCodeVal: String, context: Context, response: me.goldze.mvvmhabit.http.BaseResponse<TokenData>
    ) {
        dismissDialog()
        // Built up front with the submitted values so the verification branches can pass them on
        // unchanged.
        val bundle = Bundle()
        bundle.putString("bundle_name", accountName)
        bundle.putString("bundle_pwd", encodedRef)
        bundle.putString("bundle_method", accountType)
        bundle.putString("bundle_code", verificationCode.get())
        bundle.putString("bundle_country", countryCodeVal)

        if (response.isSuccess()) {
            val textHolder = TextHolder()
            // Login state is saved before the toast and delayed close, so it is stored even if the
            // screen is left during the 2000 ms delay.
            CommUtils.saveLoginState(
                context, response.data, accountName, countryCodeVal, encodedRef
            )
            FirebaseTracker.sendEvent("initial_login", Bundle())
            loginSuccess.set(true)
            val toast: String
            // The detail toast is used when accountType differs from userNameType and encodedRef
            // is non-empty: type 1 with an encrypted value gives successToastDetail, while type 0
            // gives successToast.
            if (this.accountType.get() != userNameType && !TextUtils.isEmpty(encodedRef)) {
                toast = successToastDetail
            } else {
                toast = successToast
                if (!registerVerified) {
                    textHolder.setText("com.callalio.app.event.RegisterSuccessEvent")
                }
            }
            successMessage.set(toast)
            ToastUtils.showInfo(toast)
            SpUtils.getDefault().putString("sp_name", accountName)
            SpUtils.getDefault().putString("sp_method", accountType)

            // After 2000 ms the screen posts an empty PayloadHolder and the text holder, then
            // closes, so the toast is seen first.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    RxBus.getDefault().post(PayloadHolder())
                    RxBus.getDefault().post(textHolder)
                    finish()
                }
            }, 2000L)
        } else if ("200008" == response.errcode) {
            // Type 11 is passed when need_google_captcha is 1 and type 1 otherwise; the
            // verification screen gets any send type and send account the server returned.
            if (response.data.need_google_captcha == 1) {
                bundle.putInt("bundle_type", 11)
            } else {
                bundle.putInt("bundle_type", 1)
            }
            val sendType = response.data.need_send_type
            if (!TextUtils.isEmpty(sendType)) {
                bundle.putString("bundle_send_type", sendType)
            }
            // For the free-form type the input is passed as an email when it is one and as a phone
            // otherwise.
            if (this.accountType.get() != typePhone && this.accountType.get() != typeEmail) {
                val username = phoneInput.get()!!.trim()
                if (!EmailValidator.isValid(username)) {
                    bundle.putString("bundle_phone", username)
                } else {
                    bundle.putString("bundle_email", username)
                }
            }
            bundle.putString("bundle_send_account", response.data.need_send_account)
            startActivityWithBundle(VerificationActivity::class.java, bundle)
        } else if ("200009" == response.errcode) {
            bundle.putInt("bundle_type", 2)
            startActivityWithBundle(VerificationActivity::class.java, bundle)
        } else if ("200084" == response.errcode) {
            errorVisible.set(true)
            loginEnabled.set(!loginEnabled.get())
            // This branch and the 200086 one read args[0] from the response and flip loginEnabled.
            errorMessage.set(getStringWithArgs(R.string.ErrCode_200084, response.data.args[0]))
        } else if ("200085" == response.errcode || "200024" == response.errcode || "200012" == response.errcode) {
            // Code errors show under the code input with the server's first argument formatted
            // into the translated text, and the screen stays on step 2.
            verifyErrorVisible.set(true)
            verifyErrorText.set(
                String.format(
                    ErrorMessages.translate(response.errcode),
                    response.data.args[0]
                )
            )
            step.set(2)
        } else if ("200086" == response.errcode) {
            errorVisible.set(true)
            loginEnabled.set(!loginEnabled.get())
            errorMessage.set(getStringWithArgs(R.string.ErrCode_200086, response.data.args[0]))
        } else if ("200004" == response.errcode) {
            errorVisible.set(true)
            errorMessage.set(ErrorMessages.translate(response.errcode))
            // A fresh bundle carries only the account name to the register step, not the submitted
            // password or code.
            val existingBundle = Bundle()
            existingBundle.putString("bundle_name", getAccountInput())
            startActivityWithBundle(RegisterStepActivity::class.java, existingBundle)
        } else {
            // Any other error code is translated and shown inline.
            errorVisible.set(true)
            errorMessage.set(ErrorMessages.translate(response.errcode))
        }
    }

    @SuppressLint("CheckResult")
    private fun loginWithAccount(account: String) {
        // Subscribes on the io scheduler and observes on the main thread directly, instead of
        // using the shared scheduler transformer.
        authRepository.startPasskey(account)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showDialog() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    // Marks the passkey path as used, then opens the passkey screen, whose result
                    // returns through the PayloadHolder listener.
                    registerVerified = true
                    openPasskeyVerify()
                } else {
                    // A failed response or a thrown error falls back to loginOrCaptcha, so a
                    // missing passkey never blocks login.
                    loginOrCaptcha()
                }
            }, { throwable ->
                dismissDialog()
                loginOrCaptcha()
            })
    }

    fun isValidPassword(sequence: CharSequence?): Boolean {
        // Accepts 6 to 20 letters or digits that are not all digits: "abc123" passes, "123456"
        // fails and "abc" fails on length.
        return EmailValidator.matches("^(?!\\d+$)[\\da-zA-Z]{6,20}$", sequence)
    }

    fun submitRegisterWithAccount(context: Context) {
        // Hides the previous error before submitting again with the account chosen by accountType.
        errorVisible.set(false)
        submitRegister(getAccountInput(), context)
    }

    fun checkAccountAndCaptcha(context: Context?) {
        if (accountType.get() == typeEmail) {
            if (EmailValidator.isValid(emailInput.get()!!.trim())) {
                // Valid input goes to the captcha check, which reports back through onSuccess;
                // invalid input shows the error for its type.
                CaptchaUtil.verify(context, "", this, emailInput.get()!!.trim())
            } else {
                errorMessage.set(emailAccountError)
                errorVisible.set(true)
            }
        } else if (accountType.get() == typePhone) {
            if (NumberUtils.isDigits6To20(passwordInput.get()!!.trim())) {
                CaptchaUtil.verify(context, "", this, passwordInput.get()!!.trim())
            } else {
                errorMessage.set(phoneAccountError)
                errorVisible.set(true)
            }
        } else {
            val phone = phoneInput.get()!!.trim()
            // Only rejects when every check fails: with "+86", "abc" is not digits, not 11
            // characters, not an email and too short for isValidPassword, so it errors, while
            // under any other country code this branch always moves on to step 2.
            if (!NumberUtils.isDigits6To20(phone) && countryCode.get() == "+86" &&
                phone.length != 11 && !EmailValidator.isValid(phone) && !isValidPassword(phone)
            ) {
                errorVisible.set(true)
                errorMessage.set(invalidPhoneMessage)
            } else {
                errorVisible.set(false)
                step.set(2)
            }
        }
    }

    fun submitLogin() {
        if (accountType.get() == typeEmail) {
            // Stores the account for the later passkey, fingerprint and bus-result steps before
            // any request starts.
            account = emailInput.get()!!.trim()
            loginOrCaptcha()
        } else if (accountType.get() == typePhone) {
            account = passwordInput.get()!!.trim()
            loginOrCaptcha()
        } else {
            account = phoneInput.get()!!.trim()
            // Only the free-form type tries a passkey first; email and phone types go straight to
            // the fingerprint or captcha choice.
            loginWithAccount(account)
        }
    }

    @SuppressLint("CheckResult")
    fun requestGoogleBind(context: Context, idToken: String) {
        val service = RetrofitClient.getInstance().createService(LoginApi::class.java)
        service.loginByGoogleCode(idToken)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                if (response.isSuccess()) {
                    val data = response.data
                    // These three actions open the bind screen with the token, session id, action
                    // and email; any other action finishes through requestBindStatus with the same
                    // token and session id.
                    if (data.action == "register" || data.action == "multi_bound" || data.action == "once_bound") {
                        dismissDialog()
                        val bundle = Bundle()
                        bundle.putString("bundle_value", idToken)
                        bundle.putString("bundle_id", data.s_id)
                        bundle.putString("bundle_tag", data.action)
                        bundle.putString("bundle_name", data.email)
                        openContainerBarWithArgs(
                            TGGoogleBindFragment::class.java.canonicalName,
                            bundle
                        )
                    } else {
                        requestBindStatus(context, idToken, data.s_id)
                    }
                } else {
                    // The dialog stays open on the requestBindStatus path, which dismisses it
                    // itself.
                    dismissDialog()
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            })
    }

    // The bus subscriptions made in registerRxBus; removeRxBus disposes them with the screen.
    private val busSubscriptions = CompositeDisposable()

    override fun registerRxBus() {
        super.registerRxBus()
        busSubscriptions.add(
            RxBus.getDefault().toObservable(CountryNumData::class.java)
                .subscribe({ countryNumData ->
                    if (countryNumData.tag == "sp_register") {
                        countryCode.set(countryNumData.codeStr)
                    } else if (countryNumData.tag == "sp_login") {
                        forgetPwdViewModel?.countryCodeLabel?.set(countryNumData.codeStr)
                    }
                }, { throwable -> })
        )
        busSubscriptions.add(
            RxBus.getDefault().toObservable(TelegramUser::class.java)
                .subscribe({ user ->
                    KLog.d("Telegram", "getId:" + user.id)
                    KLog.d("Telegram", "getFirstName:" + user.firstName)
                    KLog.d("Telegram", "getLastName:" + user.lastName)
                    KLog.d("Telegram", "getUsername:" + user.username)
                    KLog.d("Telegram", "getPhotoUrl:" + user.photoUrl)
                    telegramUser = user
                    telegramReady.set(!telegramReady.get())
                }, { throwable ->
                    ToastUtils.showInfo(throwable.localizedMessage)
                })
        )
        busSubscriptions.add(
            RxBus.getDefault().toObservable(PayloadHolder::class.java)
                .subscribe { pair ->
                    if (PasskeyVerifyViewModel.VerifyType.PASSKEY_VERIFY_TYPE_LOGIN.value == pair.first) {
                        if (pair.second == "1") {
                            val tokenData = pair.payload as TokenData
                            CommUtils.saveLoginState(activityContext, tokenData, account, "", "")
                            FirebaseTracker.sendEvent("initial_login", Bundle())
                            ToastUtils.showInfo(successToast)
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    RxBus.getDefault().post(PayloadHolder())
                                    RxBus.getDefault().post(TextHolder())
                                    finish()
                                }
                            }, 2000L)
                        } else if (pair.second == "2") {
                            loginOrCaptcha()
                        }
                    } else {
                        // Any PayloadHolder whose first is not the login verify type closes the
                        // screen.
                        finish()
                    }
                }
        )
    }

    override fun removeRxBus() {
        super.removeRxBus()
        // clear disposes the subscriptions but keeps the container usable, so a later
        // registerRxBus can add them again.
        busSubscriptions.clear()
    }

    fun sendCaptcha(context: Context) {
        errorVisible.set(false)
        // Resets the shared captcha flag before each send.
        AppGlobals.captchaVerified = false
        requestCaptcha(context)
    }

    fun loginOrCaptcha() {
        // The fingerprint path needs both a stored public key for the account and biometric
        // support; without either the captcha check runs.
        if (FingerprintKeys.hasPublicKey(account) &&
            CommUtils.checkBiometricSupport(activityContext)
        ) {
            requestFingerStatus()
        } else {
            checkAccountAndCaptcha(activityContext)
        }
    }

    @SuppressLint("CheckResult")
    fun requestFingerStatus() {
        val service =
            RetrofitClient.withAccessToken().createService(FingerprintLoginApi::class.java)
        // Uses the account stored by submitLogin; only an open status flips fingerprintEnabled,
        // while a closed status, a failed response or a network error all fall back to
        // checkAccountAndCaptcha.
        service.getFingerprintStatus(account)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    if (response.data!!.isOpen) {
                        // Flipping the value makes the view start the fingerprint prompt.
                        fingerprintEnabled.set(!fingerprintEnabled.get())
                    } else {
                        checkAccountAndCaptcha(activityContext)
                    }
                } else {
                    checkAccountAndCaptcha(activityContext)
                }
            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
                checkAccountAndCaptcha(activityContext)
            })
    }

    @SuppressLint("CheckResult")
    @Throws(DigestException::class, NoSuchAlgorithmException::class)
    fun requestFingerInit() {
        // Reads the challenge code stored by requestPasskeyOptions, so it only works after that
        // request succeeded.
        val fingerprintName = fingerInitData.code
        val deviceId = account
        val payload = "account=$deviceId&code=$fingerprintName"
        // Signed with the key held for the account, then digested, and the digest is sent with the
        // code and account.
        val signed = FingerprintKeys.signData(deviceId, payload)
        val hashed = HashUtils.digest(signed)

        val service =
            RetrofitClient.withAccessToken().createService(FingerprintLoginApi::class.java)
        service.fingerprintLogin(fingerprintName, hashed, account)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    ToastUtils.showSuccess(successToast)
                    // The login state is saved under the account with an empty country code and
                    // password, and the screen closes after 2000 ms.
                    CommUtils.saveLoginState(
                        activityContext, response.data, deviceId, "", ""
                    )
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            finish()
                        }
                    }, 2000L)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                KLog.e(throwable)
                CommUtils.handleNetworkError(throwable)
            })
    }

    fun openTelegramLogin(context: Context) {
        WebViewActivity.startWithEnvDomain(
            context,
            "https://www.exchange.example/" + LangManager.getCurrentLanguage(BaseApplication.getInstance()) + "/n/tgLoginForApp?type=App",
            "Telegram Sign-In"
        )
    }

    @SuppressLint("CheckResult")
    fun loadTelegramBotInfo() {
        val service = RetrofitClient.getInstance().createService(LoginApi::class.java)
        service.getThirdPartyInfo("m")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                if (response.isSuccess()) {
                    // Telegram sign-in is enabled only when the server names a bot; errors are
                    // ignored and leave it disabled.
                    telegramEnabled.set(!TextUtils.isEmpty(response.data.tele_bot_name))
                }
            }, { throwable -> })
    }

    private fun completeLogin(context: Context, data: TokenData) {
        // Saves the login with an empty account, country and password, since the Google and
        // Telegram paths have none to store.
        CommUtils.saveLoginState(context, data, "", "", "")
        FirebaseTracker.sendEvent("initial_login", Bundle())
        // The marketing flag is cleared only when it is set, then the screen closes after a 2000
        // ms toast.
        if (SpUtils.getDefault().getBooleanOr("sp_marketing_again", false)) {
            CommUtils.clearMarketingFlag()
        }
        ToastUtils.showInfo(successToast)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 2000L)
    }

    /**
     * Read-only access for bindings to the private type constants and to the colors, which stay 0
     * until initialize reads the theme.
     */
    val typeUsernameValue: Int get() = typeUsername
    val typeSocialValue: Int get() = typeSocial
    val primaryColorValue: Int get() = primaryColor
    val textColorValue: Int get() = textColor
}
