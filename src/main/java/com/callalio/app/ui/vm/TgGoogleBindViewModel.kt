/*
 * Backs a screen where the user enters an email or phone account and a one-time code, and finishes
 * registration or binding. showAccountArea (EMAIL or PHONE) decides which input, method string,
 * account type and hint every step uses. A code is requested through showCaptcha, whose callback
 * onSuccess runs sendRegisterCode and then the 60-second countdown; otpSubmitCommand runs
 * sendVerifyCode, which saves login and binding data or routes to VerificationActivity by error
 * code. initData must run first because it sets appContext, the dialog and the region, and
 * onCreate wires the RxBus country and refresh subscriptions that onDestroy removes.
 */
package com.callalio.app.ui.vm

import me.goldze.mvvmhabit.binding.command.BindingAction

import util.EmailValidator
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
import androidx.databinding.ObservableInt
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.register.CountryNumData
import com.callalio.app.http.api.user.RegionCodeData
import app.storage.CacheManager
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CountryActivity
import com.callalio.app.ui.activity.VerificationActivity
import com.callalio.app.ui.activity.login.RegisterStepActivity
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import event.RefreshEvent4
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import api.AccountApi
import app.http.service.LoginApi

/**
 * Holds a Context and a dialog in fields, hence the lint suppression; it implements
 * SuccessCallback so CaptchaUtil can call onSuccess after the check passes.
 */
@SuppressLint("StaticFieldLeak")
class TgGoogleBindViewModel(application: Application) : MyBaseViewModel(application),
    CommUtils.SuccessCallback {

    /**
     * Stays null until initData runs; captchaCommand, otpSubmitCommand, onSuccess and the
     * countdown's onFinish all read it.
     */
    var appContext: Context? = null
        private set
    /**
     * At most one timer is kept: startCountDown cancels any previous one, and onDestroy cancels
     * the last.
     */
    private var countDownTimer: CountDownHelper? = null
    private var countryDisposable: Disposable? = null
    private var eventDisposable: Disposable? = null
    private var bundleTag = ""
    /**
     * Built once in initData with fixed texts; loadDefaultRegion sets its title and shows it at
     * most once per day.
     */
    private var warnDialog: CommonInfoDialog? = null


    /**
     * These values are stored in showAccountArea and compared by every method that branches on the
     * tab.
     */
    val EMAIL = 0
    val PHONE = 1

    private var mailOtpHint: String? = null
    private var phoneOtpHint: String? = null

    /**
     * True only when the extras carry bundle_first; it decides whether a successful register saves
     * the first or the second binding.
     */
    val firstLogin = ObservableBoolean(false)
    val showAccountArea = ObservableInt(EMAIL)

    val phoneAccount = ObservableField<String>("")
    val accountEmailInput = ObservableField<String>("")
    /**
     * Always kept with a leading plus; callers drop the first character before sending, so "+44"
     * becomes "44" and "+" becomes "".
     */
    val countryCode = ObservableField<String>("+1")
    
    val accountError = ObservableBoolean(false)
    val accountErrorTitle = ObservableField<String>("")

    val verifyCode = ObservableField<String>("")
    val otpHint = ObservableField<String>("")
    /**
     * Replaced with the remaining seconds during the countdown and with another string when it
     * ends.
     */
    val otpBtnStr = ObservableField<String>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp))

    /**
     * Recomputed by checkInput; otpSubmitCommand does nothing while it is false.
     */
    val btnEnable = ObservableBoolean(false)
    val otpBtnEnable = ObservableBoolean(true)

    /**
     * Filled only in the non-first mode of initData and passed to saveFirstBinding.
     */
    var bindValue = ""
        private set
    var bindId = ""
        private set

    /**
     * Filled only in the first-login mode of initData and passed to saveSecondBinding.
     */
    var bindFirst: String = ""
        private set
    var bindSecond: String = ""
        private set


    val bindIcon = ObservableField<String>("")

    /**
     * Must be called before any command fires, since it supplies the context they use.
     */
    fun initData(extras: Bundle?, context: Context?) {
        appContext = context
        phoneOtpHint = getString3(R.string.App_WithdrawDetail_EnterPhoneOtp)
        mailOtpHint = getString3(R.string.App_WithdrawDetail_EnterMailOtp)

        extras?.let {

            // The mere presence of the key selects first-login mode, even when its value is empty.
            if (it.containsKey("bundle_first")) {
                firstLogin.set(true)
                bindIcon.set(it.getString("bundle_object"))
                bindFirst = it.getString("bundle_first", "")
                bindSecond = it.getString("bundle_second", "")
            } else {
                firstLogin.set(false)
                // In the other mode the passed name is both shown (after formatAccount) and
                // prefilled as the email input.
                bindIcon.set(com.callalio.app.Utils.CommonUtils.formatAccount(it.getString("bundle_name")))
                accountEmailInput.set(it.getString("bundle_name"))
                bindValue = it.getString("bundle_value", "")
                bindId = it.getString("bundle_id", "")
                bundleTag = it.getString("bundle_tag", "")
            }
        }
        // The title stays empty here; loadDefaultRegion fills it with the IP and country before
        // showing it.
        warnDialog = CommonInfoDialog(context)
        warnDialog?.setTextsAndIcon(
            "", context?.getString(R.string.App_0111_D8),
            context?.getString(R.string.App_0111_D9), R.drawable.icon_dialog_warn
        )
        warnDialog?.setIconSize(CommonUtils.dp(48f))
        warnDialog?.hideCloseButton()

        // Runs before the user edits the country code; a slow region response replaces the code only
        // when sp_code is empty and the code has not been changed in the meantime.
        loadDefaultRegion(context)


        // Sets the hint for the starting tab, EMAIL by default.
        updateOtpHint()


    }

    private fun getLoginMethod(): String {
        return if (showAccountArea.get() == PHONE) "phone" else "email"
    }

    /**
     * 提交验证码完成注册
     */
    @SuppressLint("CheckResult")
    fun sendVerifyCode(account: String, context: Context?) {
        val method = getLoginMethod()
        // Example: "+1" gives "1"; a bare "+" gives an empty country code.
        val code = if (countryCode.get()!!.length > 1) countryCode.get()!!.substring(1) else ""
        // Sends the account, method, entered code, country digits, flavor, version name and the
        // "register" tag; the other arguments are passed empty.
        ApiClient.getInstance().create(LoginApi::class.java)
            .register(
                account,
                "",
                method,
                verifyCode.get(),
                "",
                code,
                "",
                AppConfig.FLAVOR,
                AppConfig.VERSION_NAME,
                "", "register"

            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ resp ->

                dismissDialog()

                // Built before the result is checked because both VerificationActivity routes
                // extend it; the success path does not use it.
                val bundle = Bundle()
                bundle.putString("bundle_name", account)
                bundle.putString("bundle_pwd", "")
                bundle.putString("bundle_method", method)
                bundle.putString("bundle_code", verifyCode.get())
                bundle.putString("bundle_country", code)

                // On success the login info is saved, events and a toast are sent, the binding for
                // the current mode is saved, RefreshEvent4 is posted and the screen finishes.
                if (resp.isSuccess) {

                    CommonUtils.saveLoginInfo(context, resp.data, account, code, "")

                    //上报首次登录事件
                    AnalyticsUtils.trackEvent("initial_login", Bundle())
                    //上报注册成功事件
                    AnalyticsUtils.trackEvent("app_register", Bundle())

                    ToastUtils.showInfo(context?.getString(R.string.App_0824_C20))
                    CommonUtils.saveLoginInfo(context, resp.data, getAccount(), code, "")
                    if (!firstLogin.get()) {
                        CommonUtils.saveFirstBinding(bindValue, bindId)
                    } else {
                        CommonUtils.saveSecondBinding(bindFirst, bindSecond)
                    }
                    // The subscriber from onCreate also receives this event; it finishes the
                    // screen and, when the event's d flag is false, saves both bindings.
                    RxBus.getDefault().post(RefreshEvent4())

                    finish()
                } else if (resp.errcode == "200008") {
                    if (resp.data.need_google_captcha == 1) {
                        bundle.putInt(
                            "bundle_type",
                            11
                        )
                    } else {
                        bundle.putInt(
                            "bundle_type",
                            1
                        )
                    }
                    val need_send_type = resp.data.need_send_type
                    if (!TextUtils.isEmpty(need_send_type)) {
                        bundle.putString(
                            "bundle_send_type",
                            need_send_type
                        )
                    }
                    val need_send_account = resp.data.need_send_account
                    bundle.putString(
                        "bundle_send_account",
                        need_send_account
                    )
                    startActivity(VerificationActivity::class.java, bundle)
                } else if (resp.errcode == "200009") {
                    bundle.putInt(
                        "bundle_type",
                        2
                    )
                    startActivity(VerificationActivity::class.java, bundle)
                } else if (resp.errcode == "200085" || resp.errcode == "200024" || resp.errcode == "200012") {
                    accountError.set(true)
                    val tip = ApiErrorUtils.getErrorMessage(resp.errcode)
                    accountErrorTitle.set(String.format(tip, resp.data.args[0]))
                } else {
                    ToastUtils.showError(
                        ApiErrorUtils.getErrorMessage(resp)
                    )
                }
            }, { throwable ->
                run {
                    // On a network or stream error the progress dialog is closed before the shared
                    // handler runs.
                    dismissDialog()
                    com.callalio.app.Utils.CommonUtils.handleError(throwable)
                }
            })
    }

    fun checkInput() {
        // Cleared first, so every early return leaves the button disabled.
        btnEnable.set(false)
        if (TextUtils.isEmpty(verifyCode.get())) {
            return
        }
        // Only the current tab's account is validated; for example, on the email tab a bad phone
        // number does not matter.
        if (showAccountArea.get() == EMAIL) {
            if (!EmailValidator.isValid(accountEmailInput.get()?.trim())) {
                return
            }
        }
        if (showAccountArea.get() == PHONE) {
            if (!NumberUtils.isValidNumber(phoneAccount.get()?.trim())) {
                return
            }
        }
        btnEnable.set(true)

    }

    /**
     * Rechecks the form after each edit of the email field.
     */
    val accountListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            checkInput()
        }
    }

    private fun getAccount(): String {
        return if (showAccountArea.get() == PHONE) phoneAccount.get()!!.trim() else accountEmailInput.get()!!.trim()

    }

    fun updateOtpHint() {
        if (showAccountArea.get() == EMAIL) {
            otpHint.set(mailOtpHint)
        } else {
            otpHint.set(phoneOtpHint)
        }
    }

    /**
     * Reads the cached captcha id and asks whether the account exists, sending account type "1"
     * for phone and "2" for email. If the returned existing text contains "..", it opens
     * RegisterStepActivity with the account; any other success starts the countdown.
     */
    @SuppressLint("CheckResult")
    fun sendRegisterCode(context: Context?) {
        val captchaId = CacheManager.get(context)
            .getString("cache_captcha_id")
        val account = getAccount()
        val method = getLoginMethod()
        ApiClient.getInstance().create(AccountApi::class.java)
            .checkExisting(
                account,
                method,
                if (countryCode.get()!!.length > 1) countryCode.get()!!.substring(1) else "",
                captchaId,
                if (showAccountArea.get() == PHONE) "1" else "2",
                "register"
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ resp ->

                dismissDialog()
                dismissDialog()
                if (resp.isSuccess) {
                    if (resp.data.existing.contains("..")) {
                        val bundle = Bundle()
                        bundle.putString("bundle_name", getAccount())
                        startActivity(RegisterStepActivity::class.java, bundle)
                    } else {
                        startCountDown()
                    }
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp))
                }
            }, { throwable ->

                run {
                    dismissDialog()
                    com.callalio.app.Utils.CommonUtils.handleError(throwable)
                }
            })
    }

    /**
     * Uses appContext, so it depends on initData having run.
     */
    val captchaCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        showCaptcha(appContext)
    })

    /**
     * Does nothing when the current tab's account fails validation, so no captcha and no code
     * request follow.
     */
    fun showCaptcha(context: Context?) {
        if (showAccountArea.get() == EMAIL) {
            if (EmailValidator.isValid(accountEmailInput.get()!!.trim())) {
                CaptchaUtil.show(context, "", this, accountEmailInput.get()!!.trim())
            }
        } else if (showAccountArea.get() == PHONE) {
            if (NumberUtils.isValidNumber(phoneAccount.get()!!.trim())) {
                CaptchaUtil.show(context, "", this, phoneAccount.get()!!.trim())
            }
        }
    }

    val phoneListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(str: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(str: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // A number starting with "00" keeps the button disabled without further checks, e.g.
            // "0044123" stays off while "44123" goes through checkInput.
            if (phoneAccount.get()?.startsWith("00") == true) {
                btnEnable.set(false)
            } else {
                checkInput()
            }
        }
    }

    val countryListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(str: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(str: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            checkInput()
        }
    }


    /**
     * The tag "sp_register" is what the onCreate subscriber matches, so only this screen's picks
     * update the code.
     */
    val countryCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putString("bundle_value", countryCode.get())
        bundle.putString("bundle_tag", "sp_register")
        startActivity(CountryActivity::class.java, bundle)
    })

    val otpSubmitCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {

        // Rechecks the gate because the command can fire while the button is disabled.
        if (!btnEnable.get()) {
            return@BindingAction
        }
        sendVerifyCode(getAccount(), appContext)
    })

    override fun onCreate() {
        super.onCreate()

        // Subscriptions are kept in fields so onDestroy can remove them; their error handlers
        // ignore failures.
        RxBus.getDefault().toObservable(CountryNumData::class.java)
            .subscribe({ countryNumData -> //更新选择的区号和地区
                if (countryNumData.tag == "sp_register") {
                    countryCode.set(countryNumData.codeStr)
                }
            }, { })
            .also { countryDisposable = it }
        RxSubscriptions.add(countryDisposable)

        // Any RefreshEvent4, including the one this class posts, finishes the screen.
        RxBus.getDefault().toObservable(RefreshEvent4::class.java)
            .subscribe({ event ->
                if (!event.d) {
                    CommonUtils.saveFirstBinding(bindValue, bindId)
                    CommonUtils.saveSecondBinding(bindFirst, bindSecond)
                }
                finish()
            }, { })
            .also { eventDisposable = it }
        RxSubscriptions.add(eventDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(countryDisposable)
        RxSubscriptions.remove(eventDisposable)
        countDownTimer?.cancel()
    }

    /**
     * The captcha passed: the global flag is cleared before the account check and code request
     * start.
     */
    override fun onSuccess() { //人机验证通过后检查账号并发送验证码
        AppConfig.captchaRequired = false
        sendRegisterCode(appContext)
    }

    /**
     * Picks the starting country code: the saved sp_code first, otherwise the cached region data,
     * falling back to the bundled country.json only when reading the cache throws. A cache read
     * that returns null without throwing leaves "+1". It then fetches the region from the server;
     * a failed request is ignored.
     */
    @SuppressLint("CheckResult")
    fun loadDefaultRegion(context: Context?) {
        val sp_region = SpHelper.getInstance().getString("sp_code", "")
        if (!TextUtils.isEmpty(sp_region)) {
            countryCode.set("+$sp_region")
        } else {
            val regionCodeData: RegionCodeData? = try {
                cache.CacheManager.getInstance()
                    .get("cache_code", object : TypeToken<RegionCodeData>() {})
            } catch (e: Exception) {
                val result = CommonUtils.readAsset("country.json", context)
                Gson().fromJson<RegionCodeData>(
                    result,
                    object : TypeToken<RegionCodeData>() {}.type
                )
            }
            if (regionCodeData != null) {
                countryCode.set("+" + regionCodeData.defaultCode.region_code)
            }
        }
        // Snapshot of the code at request time; if the user picks "+44" while "+1" is shown, the
        // late response no longer matches and leaves "+44".
        val shownCode = countryCode.get()
        ApiClient.getInstance()
            .create(AccountApi::class.java)
            .regionCode
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ resp ->

                if (resp.isSuccess) {
                    val instance = resp.data
                    // The data is cleared through clearCode before it is used and cached.
                    instance.clearCode()
                    if (TextUtils.isEmpty(sp_region) && countryCode.get() == shownCode) {
                        countryCode.set("+" + instance.defaultCode.region_code)
                    }
                    val saveTime =
                        SpHelper.getInstance().getLong("sp_login_ip_warn_time", 0L)
                    // Whole days since the epoch, e.g. 172,800,000 ms / 86,400,000 gives day 2;
                    // the warning can show at most once per such day.
                    val time = System.currentTimeMillis() / (24 * 3600 * 1000)
                    if (saveTime != time) {
                        // The day is stored before service_tips is checked, so a day without the
                        // tip still uses up that day's chance.
                        SpHelper.getInstance().putLong("sp_login_ip_warn_time", time)
                        val config = instance.areaConfig
                        if (config != null && config.service_tips == 1) {
                            warnDialog?.setTitle(getString2(R.string.App_0111_D7, config.ip, config.country_name))
                            warnDialog?.show()
                        }
                    }
                    // Saved for the cache branch of the next loadDefaultRegion call.
                    cache.CacheManager.getInstance().put("cache_code", instance)
                }
            }, { })

    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Cancels any running timer so only one updates the button text.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        otpBtnEnable.set(false)
        // Runs 60 seconds with a one-second tick; both callbacks return early when isActive is
        // false.
        countDownTimer = object : CountDownHelper(60 * 1000L, 1000L) {
            override fun onFinish() {
                super.onFinish()
                if (!isActive) {
                    return
                }
                otpBtnEnable.set(true)
                otpBtnStr.set(appContext?.getString(R.string.OTCnew_1213_Z70))
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) {
                    return
                }
                // Shows whole seconds left, e.g. 42,500 ms left gives "42".
                otpBtnStr.set(
                    ResourceUtils.getStringByKey(
                        "MYPRO_0417_A11",
                        (millisUntilFinished / 1000).toString() + ""
                    )
                )
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Called on a tab switch: clears the code and the error of the previous tab and sets the code
     * hint for the tab now shown.
     */
    fun resetInput() {
        verifyCode.set("")
        accountError.set(false)
        updateOtpHint()
    }
}
