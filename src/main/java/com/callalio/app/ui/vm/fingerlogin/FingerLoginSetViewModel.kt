/*
 * Drives a screen that turns fingerprint login on or off for the cached user after a second
 * verification by Google authenticator, email or phone code. initialize reads the cached user,
 * builds the list of verification types, picks a default, resolves the account, asks the server
 * for the current fingerprint status and builds the verification popup. A code request goes
 * through a captcha, then requestCode, then a 60-second countdown. Turning the feature on chains
 * fetchFingerInit, onInitResult and then the signed verifyAndLogin call, and turning it off calls
 * disableFingerLogin. Every network call shows a dialog on subscribe, and its handlers dismiss it.
 * initialize must run first, since several methods force-unwrap context.
 */
package com.callalio.app.ui.vm.fingerlogin

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.biometric.BiometricManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import api.FingerLoginApi
import app.http.service.UserApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.FingerprintKeys
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.ParamEncoder
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.CommonData
import com.callalio.app.http.api.fingerlogin.FingerInitData
import com.callalio.app.http.api.fingerlogin.FingerStatusData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import app.storage.CacheManager
import com.callalio.app.persistence.SpHelper
import com.callalio.app.persistence.database.entity.UserEntityNew
import com.callalio.app.ui.adapter.FingerLoginSetAdapter
import com.callalio.app.ui.dialog.FingerLoginVerifyPopup
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.garble.utils.TrackLog
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.disposables.Disposable
import java.security.DigestException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.regex.Pattern
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import resource.ResourceUtils
import theme.ThemeUtils

class FingerLoginSetViewModel(application: Application) : MyBaseViewModel(application) {

    private val marketData = ObservableField<String>("")           // 当前验证账号
    val latestDeals = ObservableField<String>("")          // 脱敏后的账号
    /**
     * Filled from the server in onFingerStatus and flipped by the open and close success handlers;
     * toggleFingerLogin reads it to decide whether to close or open.
     */
    val contractMode = ObservableBoolean(false) // 指纹 toggle 是否打开
    val isBiometricAvailable = ObservableBoolean(false)
    val buttonText = ObservableField<String>("")

    /**
     * Labels in the order Google, email, phone, filled once in initialize. The same list is handed
     * to the adapter, so a click position indexes straight into it.
     */
    private val loginTypes = ArrayList<String>()
    val hasMultipleTypes = ObservableBoolean(true)
    private val isTypeListOpen = ObservableBoolean(false)  // 下拉列表展开

    /**
     * With the 1000 ms tick, the button reads the remaining whole seconds by integer division,
     * e.g. 59400 ms left shows "59s".
     */
    private val countDownMillis = 60_000
    val codeInput = ObservableField<String>("")
    val hintText = ObservableField<String>("")
    val sendCodeText = ObservableField<String>("")      // 发送按钮文字
    val isSendEnabled = ObservableBoolean(true)
    val isConfirmEnabled = ObservableBoolean(false) // 确认按钮可用
    val isGaOpen = ObservableBoolean(true)

    // 登录方式选中类型常量
    private val typeEmail = 1
    /**
     * These values are matched against loginType. Before initialize, loginType is 0, which matches
     * none of them: refreshLoginTypeUi then changes nothing, and currentAccount falls back to
     * email.
     */
    private val typePhone = 2
    private val typeGoogle = 3

    private val loginType = ObservableInt(0)   // 当前选中登录方式 1=邮箱 2=手机 3=谷歌
    val isMoreMenuOpen = ObservableBoolean(false)

    @JvmField
    var isChartPanelOpen = ObservableBoolean(true)

    val toggleTypeListCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleTypeList() })
    val sendCodeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { startCaptcha() })

    init {
        sendCodeText.set(getString(R.string.App_OtcBindPhoneNumber_SendOtp))
    }

    private var subscription: Disposable? = null
    private var smsTimer: CountDownHelper? = null
    /**
     * Listens for TokenData events so the screen closes when the login state ends. Stream errors
     * are swallowed by NoOpErrorHandler, and the disposable is kept so removeRxBus can drop the
     * same subscription.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        subscription = RxBus.getDefault()
            .toObservable(TokenData::class.java)
            .subscribe(::onTokenEvent, NoOpErrorHandler)
        RxSubscriptions.add(subscription)
    }

    private fun onTokenEvent(data: TokenData) {
        if (!data.loginFlag) finish()
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(subscription)
    }

    private fun toggleTypeList() {
        // 只有多种方式才允许展开
        if (loginTypes.size > 1 && hasMultipleTypes.get()) {
            // The list is only ever opened here; closeTypeList or selectLoginType close it.
            isTypeListOpen.set(true)
            isChartPanelOpen.set(!isChartPanelOpen.get())
        }
    }

    /**
     * label is compared with the labels loaded in initialize. An unknown label leaves loginType
     * unchanged, but the code is still cleared and the UI refreshed.
     */
    fun selectLoginType(label: String) {
        // 切换账户类型时重置验证码输入
        codeInput.set("")
        if (label == googleLabel) {
            loginType.set(typeGoogle)
        } else if (label == phoneLabel) {
            loginType.set(typePhone)
        } else if (label == emailLabel) {
            loginType.set(typeEmail)
        }
        refreshLoginTypeUi()
        isTypeListOpen.set(false)
    }

    val closeTypeListCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { closeTypeList() })

    private var email: String? = null
    private var phone: String? = null

    /**
     * Runs updateConfirmEnabled after every edit, so the confirm button follows whether the code
     * field is empty.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateConfirmEnabled()
        }
    }

    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { onConfirm() })

    val pasteCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { pasteFromClipboard() })

    val isVisible = ObservableBoolean(false)
    val toggleVisibilityCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleVisibility() })
    val isSwitchOn = ObservableBoolean(false)  // 开关默认关闭
    val toggleSwitchCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { isVerified() })

    private var verifyPopup: FingerLoginVerifyPopup? = null

    @SuppressLint("CheckResult")
    fun verify() {
        val loginTypeStr =
            if (loginType.get() == typeGoogle) "2" else "1"
        val code = codeInput.get()
        RetrofitClient.getInstance().createService(FingerLoginApi::class.java)
            .verify(loginTypeStr, code, currentAccount()).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe( {
                onVerifyResult(it)
            }, {
                dismissDialog()
                KLog.e(it)
            })
    }

    private var adapter: FingerLoginSetAdapter? = null
    private var title: String? = null

    private fun onConfirm() {
        val codeVal = codeInput.get() ?: ""
        // codeVal is never null after the elvis, so only an empty code makes confirm a no-op.
        if (codeVal.isNullOrEmpty()) return
        // 关闭弹层并提交验证
        verifyPopup?.dismiss()
        verify()
    }

    // 发送验证码成功后开始倒计时
    fun startCountDown() {
        // The previous timer is cancelled first, so two timers never write sendCodeText at once.
        // The callbacks return early while isActive is false, and on finish the button shows a
        // different string from the initial send text.
        smsTimer?.cancel()
        smsTimer = null
        isSendEnabled.set(false)
        smsTimer = object : CountDownHelper(countDownMillis.toLong(), 1000) {
            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                isSendEnabled.set(true)
                sendCodeText.set(ResourceUtils.getString(R.string.Basic_unlock_35))
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                sendCodeText.set("${millisUntilFinished / 1000}s")
            }
        }
        smsTimer?.start()
    }

    private var userData: UserData? = null
    private var context: Context? = null
    var primaryColor: Int = 0
        private set
    var textColor: Int = 0
        private set
    private var account: String? = null

    /**
     * Order matters: the labels must be set before loginTypes is built and before
     * refreshLoginTypeUi copies one into selectedLabel. If the cache read fails, userData stays
     * null, the list stays empty and the type falls through to phone. Example: a user with Google
     * auth and an email gets [Google, email], hasMultipleTypes true, and Google selected.
     */
    fun initialize(ctx: Context) {
        this.context = ctx
        title = ResourceUtils.getString(R.string.Flexi_1212_D0)
        phoneLabel = ResourceUtils.getString(R.string.Web_1228_C79)
        emailLabel = ResourceUtils.getString(R.string.Web_1228_C78)
        googleLabel = ResourceUtils.getString(R.string.google_authentication)
        try {
            userData = CacheManager.get(ctx)
                .getObject("cache_user", UserDataTypeToken())
        } catch (_: Exception) {

        }
        if (!userData?.email.isNullOrEmpty()) {
            email = userData?.email
        }
        if (!userData?.phone.isNullOrEmpty()) {
            phone = userData?.phone
        }
        if (userData?.isGaOpen == true) {
            loginTypes.add(googleLabel)
        }
        if (!email.isNullOrEmpty()) loginTypes.add(emailLabel)
        if (!phone.isNullOrEmpty()) loginTypes.add(phoneLabel)
        hasMultipleTypes.set(loginTypes.size > 1)

        isGaOpen.set(userData?.isGaOpen ?: false)
        if (isGaOpen.get()) {
            loginType.set(typeGoogle)
        } else {
            if (!email.isNullOrEmpty()) {
                loginType.set(typeEmail)
            } else {
                loginType.set(typePhone)
            }
        }
        refreshLoginTypeUi()
        // account is only assigned here, so on the first call the stored user entity's account is
        // looked up by the "sp_account" value, falling back to that raw value.
        if (TextUtils.isEmpty(account)) {
            val uen: UserEntityNew? = CacheManager.getInstance().findUser(SpHelper.getInstance().getString("sp_account"))
            account = if (uen != null)
                uen.account
            else
                SpHelper.getInstance().getString("sp_account")
        }
        fetchFingerStatus()
        setupAdapter()
    }

    // 图形验证通过后发送短信或邮箱验证码
    @SuppressLint("CheckResult")
    fun requestCode() {
        val captchaId = CacheManager.get(context).getString(
            "cache_captcha_id"
        )
        val accountValue = currentAccount()
        val codeType = currentAccountType()
        RetrofitClient.getInstance().createService(UserApi::class.java)
            .sendCode(
                accountValue,
                codeType,
                "", captchaId,
                if (loginType.get() == typePhone) "1" else "2",
                "login"
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe( {
                onSendCodeResult(it)
            }, {
                dismissDialog()
                CommonUtils.handleError(it)
            })
    }

    /**
     * Needs context to be set. The adapter shares loginTypes and starts highlighting the label
     * chosen by refreshLoginTypeUi, and the popup is built once around this view model and the
     * adapter.
     */
    fun setupAdapter() {
        primaryColor = ThemeUtils.getColor(context!!, R.attr.color_primary_active)
        textColor = ThemeUtils.getColor(context!!, R.attr.color_text_2)
        adapter = FingerLoginSetAdapter(loginTypes, ArrayList())
        adapter?.setSelectedLabel(selectedLabel)
        adapter?.setOnItemClickListener { adapter1, view, position ->
            onItemClick(adapter1, view, position)
        }
        verifyPopup =
            XPopup.Builder(context).asCustom(FingerLoginVerifyPopup(context!!, this@FingerLoginSetViewModel, adapter!!)) as FingerLoginVerifyPopup
    }

    // 查询指纹登录是否已经开启
    @SuppressLint("CheckResult")
    fun fetchFingerStatus( ) {
        // Returns silently when the "sp_login" flag is false, so no dialog is shown and
        // contractMode keeps its value.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        RetrofitClient.getInstance().createService(FingerLoginApi::class.java)
            .getStatus(account)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                {
                    onFingerStatus(it)
                }, {
                    dismissDialog()
                    KLog.e(it)
                }
            )

    }

    // 获取开启指纹登录所需的初始化数据
    @SuppressLint("CheckResult")
    fun fetchFingerInit() {
        // Same login guard as fetchFingerStatus. On success, onInitResult continues straight into
        // verifyAndLogin.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        RetrofitClient.getInstance().createService(FingerLoginApi::class.java)
            .getInitData(account)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                {
                    onInitResult(it)
                }, {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }

    @Throws(DigestException::class, NoSuchAlgorithmException::class)
    @SuppressLint("CheckResult")
    fun verifyAndLogin() {
        val v = fingerInitData!!.code
        val loginTypeStr =
            if (loginType.get() == typeGoogle) "2" else "1"
        val codeStr = codeInput.get()
        val accountStr = currentAccount()
        val pubKey = FingerprintKeys.getUserFingerprint(context!!)
        // 请求参数签名
        val sign = FingerprintKeys.signData(
            accountStr,
            "account=" + accountStr + "&captcha=" + codeStr + "&code=" + v + "&pub_key=" + pubKey + "&type=" + loginTypeStr
        )
        RetrofitClient.getInstance().createService(FingerLoginApi::class.java)
            .open(
                v,
                loginTypeStr,
                codeStr,
                ParamEncoder.encode(sign),
                accountStr,
                ParamEncoder.encode(pubKey)
            ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                {
                    onFingerprintOn(it)
                }, {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }

    private var selectedLabel: String = ""

    private var fingerInitData: FingerInitData? = null

    private var phoneLabel: String = ""

    private var emailLabel: String = ""

    private var googleLabel: String = ""

    private var phoneButtonText: String? = getString(R.string.App_0608_B1)
    private var emailButtonText: String? = getString(R.string.App_0608_B6)
    private var googleButtonText: String? = getString(R.string.google_authentication)
    private var phoneHint: String? = getString(R.string.App_WithdrawDetail_EnterPhoneOtp)
    private var emailHint: String? = getString(R.string.App_WithdrawDetail_EnterMailOtp)
    private var googleHint: String? = getString(R.string.App_WithdrawDetail_EnterMailOtp)

    // 状态未知或未录入生物识别数据时返回 true
    fun checkBiometric(context: Context): Boolean {
        // BIOMETRIC_SUCCESS, the two hardware errors and any other status return false, so a
        // usable sensor yields false.
        val biometricManager = BiometricManager.from(context)
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                TrackLog.d("CommUtils", "应用可以进行生物识别技术进行身份验证。")
                return false
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                TrackLog.d("CommUtils", "该设备上没有搭载可用的生物特征功能。")
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                TrackLog.d("CommUtils", "生物识别功能当前不可用。")
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                TrackLog.d("CommUtils", "用户没有录入生物识别数据。")
                return true
            }

            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                TrackLog.d(
                    "CommUtils",
                    "不知道是否可以进行验证。通常在旧版本的Android手机上出现，当出现这个错误是，仍然可以尝试进行验证。"
                )
                return true
            }
        }
        return false
    }

    private fun dismissPopup() {
        verifyPopup?.dismiss()
    }

    private fun toggleVisibility() {
        isVisible.set(!isVisible.get())
    }

    /**
     * Closing uses the code currently typed; opening first fetches the init data.
     */
    fun toggleFingerLogin() {
        if (contractMode.get()) {
            disableFingerLogin()
        } else {
            fetchFingerInit()
        }
    }

    @SuppressLint("CheckResult")
    fun disableFingerLogin() {
        // Same login guard as the fetches; the type and account mapping match verify.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return
        val loginTypeStr =
            if (loginType.get() == typeGoogle) "2" else "1"
        val codeStr = codeInput.get()
        val accountStr = currentAccount()
        RetrofitClient.getInstance().createService(FingerLoginApi::class.java)
            .close(loginTypeStr, codeStr, accountStr)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                {
                    onDisableFingerLogin(it)
                }, {
                    dismissDialog()
                    KLog.e(it)
                }
            )
    }

    /**
     * isGaOpen is reset first, so only the Google branch turns it back on. Google clears both
     * account fields, while email and phone show the raw and masked account.
     */
    fun refreshLoginTypeUi() {
        isGaOpen.set(false)
        if (loginType.get() == typeGoogle) {
            isGaOpen.set(true)
            marketData.set("")
            latestDeals.set("")
            buttonText.set(googleButtonText)
            hintText.set(googleHint)
            selectedLabel = googleLabel
        } else if (loginType.get() == typeEmail) {
            hintText.set(emailHint)
            buttonText.set(emailButtonText)
            marketData.set(currentAccount())
            latestDeals.set(CommonUtils.maskAccount(marketData.get()))
            selectedLabel = emailLabel
        } else if (loginType.get() == typePhone) {
            hintText.set(phoneHint)
            buttonText.set(phoneButtonText)
            marketData.set(currentAccount())
            latestDeals.set(CommonUtils.maskAccount(marketData.get()))
            selectedLabel = phoneLabel
        }
    }

    private fun isVerified() {
        isSwitchOn.set(!isSwitchOn.get())
    }

    /**
     * Google, and the unset value 0, both map to "password".
     */
    private fun currentAccountType(): String {
        return when (loginType.get()) {
            typePhone -> "phone"
            typeEmail -> "email"
            else -> "password"
        }
    }

    /**
     * Google has no account of its own and reuses email, which may be null.
     */
    private fun currentAccount(): String? {
        return when (loginType.get()) {
            typePhone -> phone
            typeEmail -> email
            else -> email
        }
    }

    /**
     * Only the first clip item is used. If it is not numeric per CommonUtils.isNumeric, every
     * non-digit is stripped, e.g. "Code: 12-34" becomes "1234". Exceptions while reading the clip
     * are swallowed, leaving the input unchanged.
     */
    private fun pasteFromClipboard() {
        val clipboard = context?.getSystemService("clipboard") as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip == null) return
        try {
            if (clip.itemCount <= 0) return
            var text = clip.getItemAt(0).text.toString()
            if (!CommonUtils.isNumeric(text)) {
                val matcher = Pattern.compile("[^0-9]").matcher(text)
                while (matcher.find()) {
                    text = text.replace(matcher.group(), "", false)
                }
            }
            codeInput.set(text)
        } catch (_: Exception) {
        }
    }

    private fun closeFingerPrint() {
        finish()
    }

    // 关闭下拉列表
    private fun closeTypeList() {
        isTypeListOpen.set(false)
    }

    val dismissPopupCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismissPopup() })
    val closeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { closeFingerPrint() })
    val cancelCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { onCancel() })

    /**
     * Clears the code, then flips isBiometricAvailable when checkBiometric returns true (not
     * enrolled or unknown); otherwise it shows the verification popup.
     */
    private fun onCancel() {
        codeInput.set("")
        val isSupported =
            checkBiometric(context!!)
        if (isSupported) {
            isBiometricAvailable.set(!isBiometricAvailable.get())
        } else {
            verifyPopup?.show()
        }
    }

    private fun onItemClick(
        adapter1: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // position indexes loginTypes, which is the list the adapter displays. The highlight is
        // updated and the popup's F is called before the type switch.
        adapter?.setSelectedLabel(loginTypes[position])
        adapter?.notifyDataSetChanged()
        verifyPopup?.F()
        selectLoginType(loginTypes[position])
    }

    /**
     * The code request itself runs only after the captcha succeeds, via requestCode.
     */
    fun startCaptcha() {
        startCaptchaFlow(context!!)
    }

    private fun startCaptchaFlow(ctx: Context) {
        startCaptchaWithSign(ctx, currentAccount())
    }

    private fun startCaptchaWithSign(ctx: Context, accountValue: String?) {
        CaptchaUtil.showCaptcha(
            ctx, "",
            {
                requestCode()
            },
            accountValue
        )
    }

    fun updateConfirmEnabled() {
        isConfirmEnabled.set(!TextUtils.isEmpty(codeInput.get()))
    }

    // region ==================== 网络请求回调处理 ====================
    private fun onFingerStatus(it: Any?) {
        dismissDialog()
        val data =
            it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (data.isSuccess) {
            if (FingerprintKeys.hasPublicKey(account)) {
                contractMode.set((data.data as FingerStatusData).getIsOpen())
            }
        }
    }

    @Throws(DigestException::class, NoSuchAlgorithmException::class)
    private fun onInitResult(it: Any?) {
        dismissDialog()
        val data =
            it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (data.isSuccess()) {
            fingerInitData = (data.data as FingerInitData)
            verifyAndLogin()
        }
    }

    /**
     * The state is flipped rather than set, so it relies on contractMode being false when opening
     * started.
     */
    private fun onFingerprintOn(it: Any?) {
        dismissDialog()
        val data =
            it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (data.isSuccess()) {
            ToastUtils.showSuccess(ResourceUtils.getString(R.string.ql_turned_on))
            contractMode.set(!contractMode.get())
        }
    }

    private fun onDisableFingerLogin(it: Any?) {
        dismissDialog()
        val data =
            it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (data.isSuccess()) {
            ToastUtils.showSuccess(ResourceUtils.getString(R.string.ql_turned_off))
            contractMode.set(!contractMode.get())
        }
    }

    /**
     * The countdown starts only when existing does not contain ".."; in that case no toast is
     * shown either.
     */
    private fun onSendCodeResult(it: Any?) {
        dismissDialog()
        val data =
            it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (data.isSuccess()) {
            if (!(data.data as CommonData).existing.contains("..")) {
                ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MailRegister_OtpSentToast))
                startCountDown()
            }
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data))
        }
    }

    /**
     * A successful verify flips isMoreMenuOpen, so each success toggles it.
     */
    private fun onVerifyResult(it: Any?) {
        dismissDialog()
        val data =
            it as me.goldze.mvvmhabit.http.BaseResponse<*>
        if (data.isSuccess()) {
            isMoreMenuOpen.set(!isMoreMenuOpen.get())
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data))
        }
    }
}
