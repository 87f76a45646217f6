/*
 * Runs a screen that turns fingerprint login on or off for the logged-in user, after the user
 * proves their identity with a one-time code sent by phone or email or read from an authenticator.
 * Cached user data decides which verification channels appear in a picker and which one is
 * selected first. refreshAccountTypeUi then fills the observable label, hint and account fields
 * that the layout binds to. Sending a code runs a captcha first, then requests the code and starts
 * a 60-second countdown on the send button. Enabling fetches a server challenge, signs it with a
 * device key and posts it, while disabling posts the code directly; either path flips
 * fingerprintEnabled only on success.
 */
package app.model.finger

import android.annotation.SuppressLint
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.biometric.BiometricManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.http.service.FingerprintLoginApi
import app.http.service.RegisterService
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.FingerprintKeys
import crypto.HashUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.CommonData
import com.callalio.app.http.api.fingerlogin.FingerInitData
import com.callalio.app.http.api.fingerlogin.FingerStatusData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import com.callalio.app.ui.adapter.FingerLoginSetAdapter
import com.callalio.app.ui.dialog.FingerLoginVerifyPopup
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.garble.utils.TrackLog
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.storage.CacheManager
import app.storage.SpUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import java.security.DigestException
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

/**
 * Screen state lives in data-binding observables, so setting a field updates the layout without
 * further calls; initEvent or fingerLogin must run before any command, because they set context,
 * the channel list and the popup.
 */
class AccountSecurityViewModel(application: Application) : AppBaseViewModel(application) {

    /**
     * Set only by initEvent or fingerLogin; setAdapter and openFingerprint dereference it with !!,
     * so one of those entry points must run first.
     */
    private var context: Context? = null

    // --- Fingerprint / header ---
    private var pageTitle = ""

    /**
     * The unmasked address of the selected channel, empty for the authenticator; maskedAccount is
     * always derived from it in refreshAccountTypeUi.
     */
    private val accountValue = ObservableField("")

    val maskedAccount = ObservableField("")
    val fingerprintEnabled = ObservableBoolean(false)
    val biometricVisible = ObservableBoolean(false)
    val actionLabel = ObservableField("")

    /**
     * Channel labels the user actually has, appended by getCurrUserData in the order
     * authenticator, email, phone; the picker adapter and its click handler index into this same
     * list.
     */
    private val accountTypes = ArrayList<String>()
    val hasMultipleAccounts = ObservableBoolean(true)
    private val showAccountDropdown = ObservableBoolean(false)
    /**
     * Countdown length in milliseconds for the resend button: 60000 ms with 1000 ms ticks gives
     * about 60 updates.
     */
    private val counts = 60000
    val codeInput = ObservableField("")
    val codeHint = ObservableField("")
    val sendBtnText = ObservableField(getString(R.string.App_OtcBindPhoneNumber_SendOtp))
    val sendEnabled = ObservableBoolean(true)
    /** Whether the code input field has any content. */
    val hasCheckInput = ObservableBoolean(false)
    val tvGa = ObservableBoolean(true)

    /**
     * Channel codes stored in selectedAccountType; its initial 0 matches none of them until
     * getCurrUserData picks one.
     */
    private val TYPE_EMAIL = 1
    private val TYPE_PHONE = 2
    private val TYPE_GA = 3
    private val selectedAccountType = ObservableInt(0)

    /**
     * Flipped on each successful submitCode, so observers react to the change itself rather than
     * to a true or false value.
     */
    val fingerSwitchFlag = ObservableBoolean(false)
    @JvmField
    var isDropDown = ObservableBoolean(true)

    /**
     * Attached to the code input; after every edit it recomputes hasCheckInput through
     * onCheckChange.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            onCheckChange()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    // --- Derived labels used for display and selection ---
    private var phoneLabel: String = ""
    private var emailLabel: String = ""
    private var googleAuthLabel: String = ""
    /**
     * These strings are resolved once at construction, unlike the labels above, which are filled
     * through LangManager in initEvent or fingerLogin.
     */
    private var phoneU: String = getString(R.string.App_0608_B1)
    private var emailU: String = getString(R.string.App_0608_B6)
    private var googleAuthCodeU: String = getString(R.string.google_authentication)
    private var verifyCodeSentHint: String = getString(R.string.App_WithdrawDetail_EnterPhoneOtp)
    private var emailSubjectU: String = getString(R.string.App_WithdrawDetail_EnterMailOtp)
    private var googleAuthSubjectU: String = getString(R.string.App_WithdrawDetail_EnterMailOtp)

    /** Cached user + account type fields */
    private var cachedUser: UserData? = null
    /**
     * Label of the current channel, written by refreshAccountTypeUi and handed to the picker
     * adapter as its initial selection.
     */
    private var selectedAccountTypeName: String = ""

    // --- RxBus subscriptions ---
    private var subscription: Disposable? = null
    private var pop: FingerLoginVerifyPopup? = null
    private var fingerAdapter: FingerLoginSetAdapter? = null

    // --- Mutable login state ---
    private var account = ""
    private var phone: String? = null
    private var email: String? = null
    /**
     * Challenge returned by openFingerInit; openFingerprint reads its code with !!, so it may run
     * only after that request succeeds.
     */
    private var fingerInitData: FingerInitData? = null
    /**
     * At most one countdown exists; startCountDown cancels and drops any earlier one before
     * creating the next.
     */
    private var countDownHelper: CountDownHelper? = null
    /**
     * Theme colors resolved in setAdapter; callers can read them but not set them.
     */
    var primaryColor = 0
        private set
    var textColor = 0
        private set
    // region Init

    fun initEvent(context: Context?) {
        // The labels must be set before getCurrUserData, which adds them to accountTypes and
        // compares against them. getCurrUserData resolves account, which requestFingerStatus then
        // sends. setAdapter runs last so the adapter sees the filled list and the chosen name.
        this.context = context
        pageTitle = LangManager.getString2(R.string.Flexi_1212_D0)
        phoneLabel = LangManager.getString2(R.string.Web_1228_C79)
        emailLabel = LangManager.getString2(R.string.Web_1228_C78)
        googleAuthLabel = LangManager.getString2(R.string.google_authentication)
        getCurrUserData()

        requestFingerStatus()
        setAdapter()
    }

    /** Toggle fingerprint OFF. */
    @SuppressLint("CheckResult")
    fun closeFingerprint() {
        // Returns at once unless the stored login flag is set. verifyType is "2" for the
        // authenticator and "1" for a sent code. The code and the account are force-unwrapped, and
        // for the authenticator the email is sent as the account.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return
        val verifyType = if (selectedAccountType.get() == TYPE_GA) "2" else "1"
        val code = codeInput.get()!!
        val acc = currAccountWithSelectedType()!!
        RetrofitClient.getInstance()
            .createService(FingerprintLoginApi::class.java)
            .closeFingerprintLogin(verifyType, code, acc)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    ToastUtils.showSuccess(LangManager.getString2(R.string.ql_turned_off))
                    // Flips rather than sets false; setFinger calls this only while
                    // fingerprintEnabled is true, so a success ends with the switch off.
                    fingerprintEnabled.set(!fingerprintEnabled.get())

                }
            }, {
                dismissDialog()
                KLog.e(it)
            })
    }

    /** Toggle fingerprint ON. */
    @SuppressLint("CheckResult")
    @Throws(DigestException::class, NoSuchAlgorithmException::class)
    fun openFingerprint() {
        // The server challenge from openFingerInit; verifyType and the account follow the same
        // mapping as closeFingerprint.
        val random = fingerInitData!!.code
        val verifyType = if (selectedAccountType.get() == TYPE_GA) "2" else "1"
        val code = codeInput.get()!!
        val acc = currAccountWithSelectedType()!!

        val userFingerprint = FingerprintKeys.getUserFingerprint(context!!)
        val signedData = FingerprintKeys.signData(acc, "account=" + acc
                + "&captcha=" + code
                + "&code=" + random
                + "&pub_key=" + userFingerprint
                + "&type=" + verifyType)
        // Both the signature and the public key pass through HashUtils.digest before they are
        // sent; the @Throws annotation declares the java.security checked exceptions for Java
        // callers.
        val signMsg = HashUtils.digest(signedData)
        val pubKey = HashUtils.digest(userFingerprint)

        RetrofitClient.getInstance()
            .createService(FingerprintLoginApi::class.java)
            .openFingerprintLogin(random, verifyType, code, signMsg, acc, pubKey)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    ToastUtils.showSuccess(LangManager.getString2(R.string.ql_turned_on))
                    fingerprintEnabled.set(!fingerprintEnabled.get())
                }
            }, {
                dismissDialog()
                KLog.e(it)
            })
    }

    /**
     * Same setup as initEvent, but it skips the server status request and marks fingerprint as
     * already on, so setFinger on this path goes to closeFingerprint.
     */
    fun fingerLogin(context: Context?) {
        this.context = context
        pageTitle = LangManager.getString2(R.string.Flexi_1212_D0)
        phoneLabel = LangManager.getString2(R.string.Web_1228_C79)
        emailLabel = LangManager.getString2(R.string.Web_1228_C78)
        googleAuthLabel = LangManager.getString2(R.string.google_authentication)
        getCurrUserData()

        fingerprintEnabled.set(true)
        setAdapter()
    }

    /** Builds the finger-login account picker adapter + popup. */
    fun setAdapter() {
        primaryColor = ThemeUtils.getColor(context, R.attr.color_primary_active)
        textColor = ThemeUtils.getColor(context, R.attr.color_text_2)
        fingerAdapter = FingerLoginSetAdapter(accountTypes, ArrayList())
        fingerAdapter!!.setSelected(selectedAccountTypeName)
        // A tap marks the label selected, redraws the list, closes the popup and then lets
        // switchAccountType reset the code and the channel fields.
        fingerAdapter?.setOnItemClickListener { _, _, position ->
            fingerAdapter?.setSelected(accountTypes[position])
            fingerAdapter?.notifyDataSetChanged()

            pop?.dismissPopup()
            switchAccountType(accountTypes[position])

        }

        // The popup is created only here, so pop stays null until setAdapter runs, and the pop?.
        // calls elsewhere do nothing before that.
        pop = XPopup.Builder(context)
            .asCustom(FingerLoginVerifyPopup(context!!, this, fingerAdapter)) as FingerLoginVerifyPopup
    }

    /** Pulls the current fingerprint status from the server. */
    @SuppressLint("CheckResult")
    fun requestFingerStatus() {
        // The server's isOpen is applied only when this device also holds a public key for
        // account; otherwise the switch keeps its current value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return
        RetrofitClient.getInstance()
            .createService(FingerprintLoginApi::class.java)
            .getFingerprintStatus(account)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess && FingerprintKeys.hasPublicKey(account)) {
                    fingerprintEnabled.set(it.data!!.isOpen)
                }
            }, {
                dismissDialog()
                KLog.e(it)
            })
    }

    // endregion

    // region Display-oriented state

    /** Returns true when the biometric status is unknown or no biometric data is enrolled. */
    fun checkBioDeviceSupport(context: Context?): Boolean {
        // SUCCESS, no hardware, unavailable and any unlisted status return false from inside the
        // when; only the two branches that just log fall through to the final return true.
        val biometricManager = BiometricManager.from(context!!)
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                TrackLog.d("CommUtils", "应用可以进行生物识别技术进行身份验证。")
                return false
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                TrackLog.d("CommUtils", "该设备上没有搭载可用的生物特征功能。")
                return false
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                TrackLog.d("CommUtils", "生物识别功能当前不可用。")
                return false
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                TrackLog.d("CommUtils", "用户没有录入生物识别数据。")
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN ->
                TrackLog.d("CommUtils", "不知道是否可以进行验证。通常在旧版本的Android手机上出现，当出现这个错误是，仍然可以尝试进行验证。")
            else -> return false
        }
        return true
    }

    /** Switch displayed account type from the dropdown. */
    fun switchAccountType(item: String) {
        // A label that matches no channel leaves the type unchanged, but the code is still
        // cleared, the fields refreshed and the dropdown hidden.
        codeInput.set("")
        if (item == googleAuthLabel) {
            selectedAccountType.set(TYPE_GA)
        } else if (item == phoneLabel) {
            selectedAccountType.set(TYPE_PHONE)
        } else if (item == emailLabel) {
            selectedAccountType.set(TYPE_EMAIL)
        }
        refreshAccountTypeUi()
        showAccountDropdown.set(false)
    }

    /** Sync the header fields with the currently selected account type. */
    fun refreshAccountTypeUi() {

        // tvGa is cleared first so only the authenticator branch leaves it true; with type 0 no
        // branch runs, and the other fields keep their old values.
        tvGa.set(false)
        if (selectedAccountType.get() == TYPE_GA) {
            tvGa.set(true)
            accountValue.set("")
            maskedAccount.set("")
            actionLabel.set(googleAuthCodeU)
            codeHint.set(googleAuthSubjectU)
            selectedAccountTypeName = googleAuthLabel
        } else if (selectedAccountType.get() == TYPE_EMAIL) {
            codeHint.set(emailSubjectU)
            actionLabel.set(emailU)
            accountValue.set(currAccountWithSelectedType())
            maskedAccount.set(CommUtils.maskEmailOrPhone(accountValue.get()))
            selectedAccountTypeName = emailLabel
        } else if (selectedAccountType.get() == TYPE_PHONE) {
            codeHint.set(verifyCodeSentHint)
            actionLabel.set(phoneU)
            accountValue.set(currAccountWithSelectedType())
            maskedAccount.set(CommUtils.maskEmailOrPhone(accountValue.get()))
            selectedAccountTypeName = phoneLabel
        }
    }

    // endregion

    // region HTTP-bound actions

    /** Sends a verification code for whichever account type is currently selected. */
    @SuppressLint("CheckResult")
    fun sendVerificationCode() {
        // Reads a captcha id cached under "cache_captcha_id". type becomes "phone", "email" or
        // "password", and targetType is "1" only for phone, else "2". The purpose is always
        // "login".
        val captchaId = CacheManager.get(context)
            .getString("cache_captcha_id")
        val acc = currAccountWithSelectedType()
        val type = currentAccountTypeName()
        val targetType = if (selectedAccountType.get() == TYPE_PHONE) "1" else "2"

        RetrofitClient.getInstance()
            .createService(RegisterService::class.java)
            .sendOclrCaptcha(acc, type, "", captchaId, targetType, "login")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    // On success, the toast and countdown happen only when the response's existing
                    // value contains no ".."; existing is force-unwrapped.
                    if (!it.data.existing!!.contains("..")) {
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MailRegister_OtpSentToast))
                        startCountDown()
                    }
                } else {
                    val msg = ErrorMessages.buildErrorMessage(it)
                    ToastUtils.showInfo(msg)
                }
            }, {
                dismissDialog()
                CommUtils.handleNetworkError(it)
            })
    }

    /** Toggles fingerprint ON/OFF for the selected account type. */
    fun setFinger() {
        // Enabling goes through openFingerInit, which chains into openFingerprint; disabling posts
        // directly. Both paths read the current codeInput.
        if (fingerprintEnabled.get()) {
            closeFingerprint()
        } else {
            openFingerInit()
        }
    }



    // endregion

    // region Click commands

    /** Open the account-type dropdown. */
    val showDropDownCommand: BindingCommand<Any> = BindingCommand<Any> { ->
        if (accountTypes.size > 1 && hasMultipleAccounts.get()) {
            showAccountDropdown.set(true)
            isDropDown.set(!isDropDown.get())
        }
        Unit
    }

    /** Kick off the captcha flow that precedes sending a verification code. */
    val sendCodeCommand: BindingCommand<Any> = BindingCommand<Any> { -> startCaptchaFlow() }

    /**
     * The code request runs only from the captcha's completion callback, with the current account
     * and an empty channel string.
     */
    fun startCaptchaFlow() {
        startCaptchaVerification(context)
    }

    private fun startCaptchaVerification(context: Context?) {
        showCaptchaDialog(context, currAccountWithSelectedType())
    }

    private fun showCaptchaDialog(context: Context?, account: String?) {
        val channel = ""
        CaptchaUtil.showCaptcha(context, channel, { sendVerificationCode() }, account)
    }


    /**
     * Toggled by OnVisableClick; nothing else in this class reads it.
     */
    val isVisiableRead = ObservableBoolean(false)

    val OnVisableClick: BindingCommand<Any> = BindingCommand<Any> { ->
        isVisiableRead.set(!isVisiableRead.get())
    }

    /**
     * Toggled on each phone click; onPhoneChildClick only hides the dropdown.
     */
    val isPhoneSwitchSvg = ObservableBoolean(false)
    val onPhoneClick: BindingCommand<Any> = BindingCommand<Any> { -> isPhoneSwitchSvg.set(!isPhoneSwitchSvg.get()) }

    val onPhoneChildClick: BindingCommand<Any> = BindingCommand<Any> { -> showAccountDropdown.set(false) }

    /** Pastes the first clipboard item into the code input, stripping non-digits when needed. */
    val pasteBtnClick: BindingCommand<Any> = BindingCommand<Any> { ->
        val clipboard = context
            ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With no primary clip the command returns without touching the input.
        val primaryClip = clipboard.primaryClip ?: return@BindingCommand
        try {
            if (primaryClip.itemCount > 0) {
                val item = primaryClip.getItemAt(0)
                var code = item.text.toString()
                // Text that already passes isSixDigitCode is kept as it is. Otherwise every
                // non-digit is removed, so "Code: 123 456" becomes "123456". Any exception leaves
                // the input unchanged.
                if (!CommUtils.isSixDigitCode(code)) {
                    val m = Pattern.compile("[^0-9]").matcher(code)
                    while (m.find()) {
                        code = code.replace(m.group(), "")
                    }
                }
                codeInput.set(code)
            }
        } catch (ignored: Exception) {
        }
    }

    /** Dismiss the verification popup. */
    val closeCodeClick: BindingCommand<Any> = BindingCommand<Any> { -> pop?.dismiss() }

    /** Closes the screen. */
    val closeOnclick: BindingCommand<Any> = BindingCommand<Any> { -> finish() }
    /** Clears the code, then toggles the biometric hint or shows the verification popup. */
    val showCodeClick: BindingCommand<Any> = BindingCommand<Any> { ->
        codeInput.set("")
        // The code is cleared first. A true support result toggles the biometric hint; any other
        // result shows the verification popup, if one exists.
        if (checkBioDeviceSupport(context)) {

                biometricVisible.set(!biometricVisible.get())
        } else {
            pop?.show()
        }
    }

    // endregion

    // region Internals — login state loading and captcha flow

    fun onCheckChange() {
        // Null and empty both count as no input.
        hasCheckInput.set(!TextUtils.isEmpty(codeInput.get()))
    }


    /** Request the one-shot challenge used for fingerprint enablement. */
    @SuppressLint("CheckResult")
    fun openFingerInit() {
        // Needs the stored login flag. On success it stores the challenge and calls
        // openFingerprint at once; a failed response ends silently.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return
        RetrofitClient.getInstance()
            .createService(FingerprintLoginApi::class.java)
            .initFingerprintOpen(account)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    fingerInitData = it.data
                    openFingerprint()
                }
            }, {
                dismissDialog()
                KLog.e(it)
            })
    }

    /**
     * The send button stays disabled for the whole countdown. Each tick shows whole seconds left,
     * so 59999 ms shows "59s". onFinish enables the button again and sets its text. Both callbacks
     * return early when isActive is false.
     */
    fun startCountDown() {
        if (countDownHelper != null) {
            countDownHelper!!.cancel()
            countDownHelper = null
        }
        sendEnabled.set(false)
        countDownHelper = object : CountDownHelper(counts.toLong(), 1000) {
            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                sendEnabled.set(true)
                sendBtnText.set(LangManager.getString2(R.string.Basic_unlock_35))
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                val second = millisUntilFinished / 1000
                sendBtnText.set("${second}s")

            }
        }
        countDownHelper!!.start()
    }



    /** Account type name sent with the captcha request (phone/email/password). */
    private fun currentAccountTypeName(): String {
        // Any type other than phone or email, including the authenticator and the initial 0, is
        // sent as "password".
        return if (selectedAccountType.get() == TYPE_PHONE) {
            "phone"
        } else if (selectedAccountType.get() == TYPE_EMAIL) {
            "email"
        } else {
            "password"
        }
    }

    /** Resolve the account string used as `account` in api calls. */
    private fun currAccountWithSelectedType(): String? {
        // The authenticator and the unset type both resolve to email, so authenticator-based calls
        // carry the email as the account.
        return if (selectedAccountType.get() == TYPE_PHONE) {
            phone
        } else if (selectedAccountType.get() == TYPE_EMAIL) {
            email
        } else {
            email
        }
    }
    @SuppressLint("CheckResult")
    fun submitCode() {
        // Same "2" or "1" mapping as the toggle calls. A failure response shows the server's
        // message, while a transport error is only logged.
        val verifyType = if (selectedAccountType.get() == TYPE_GA) "2" else "1"
        val code = codeInput.get()!!
        RetrofitClient.getInstance()
            .createService(FingerprintLoginApi::class.java)
            .validateFingerprintOpen(verifyType, code, currAccountWithSelectedType()!!)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    // Toggle flow open/close
                    fingerSwitchFlag.set(!fingerSwitchFlag.get())
                } else {
                    val msg = ErrorMessages.buildErrorMessage(it)
                    ToastUtils.showInfo(msg)
                }
            }, {
                dismissDialog()
                KLog.e(it)

            })
    }

    /**
     * Empty input does nothing. Otherwise the popup closes before the code is submitted.
     */
    val sureCodeClick: BindingCommand<Any> = BindingCommand<Any> { ->
        if (!codeInput.get().isNullOrEmpty()) {
            pop?.dismiss()
            submitCode()
        }
        Unit
    }

    /**
     * A failed cache read leaves cachedUser unchanged. The default channel order is authenticator,
     * then email, then phone, and phone is chosen even when no phone is stored.
     */
    private fun getCurrUserData() {
        try {
            cachedUser = CacheManager.get(context).getObject("cache_user", UserDataTypeToken())
        } catch (ignored: Exception) {
        }
        if (cachedUser != null && !TextUtils.isEmpty(cachedUser!!.email)) {
            email = cachedUser!!.email
        }
        if (cachedUser != null && !TextUtils.isEmpty(cachedUser!!.phone)) {
            phone = cachedUser!!.phone
        }
        if (cachedUser != null && cachedUser!!.isGaOpen) {
            accountTypes.add(googleAuthLabel)
        }
        if (!TextUtils.isEmpty(email)) {
            accountTypes.add(emailLabel)
        }
        if (!TextUtils.isEmpty(phone)) {
            accountTypes.add(phoneLabel)
        }
        hasMultipleAccounts.set(accountTypes.size > 1)
        tvGa.set(cachedUser != null && cachedUser!!.isGaOpen)
        if (tvGa.get()) {
            selectedAccountType.set(TYPE_GA)
        } else if (!TextUtils.isEmpty(email)) {
            selectedAccountType.set(TYPE_EMAIL)
        } else {
            selectedAccountType.set(TYPE_PHONE)
        }
        refreshAccountTypeUi()
        if (TextUtils.isEmpty(account)) {
            // This is a different cache class from the imported app.storage.CacheManager. A stored
            // user's account wins; otherwise the raw "sp_account" value is used.
            val user = cache.CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"))
            account = if (user != null) user.account else SpUtils.getDefault().getString("sp_account")
        }
    }

    // Close the screen when the login token is cleared.
    override fun onCreate() {
        super.onCreate()
        // Any TokenData event whose loginFlag is false closes the screen, and stream errors are
        // ignored. The subscription is registered here and removed in onDestroy.
        subscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({
                if (!it.loginFlag) finish()
            }, {})
        RxSubscriptions.add(subscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(subscription)
    }

    // endregion

    private class UserDataTypeToken : TypeToken<UserData>()
}
