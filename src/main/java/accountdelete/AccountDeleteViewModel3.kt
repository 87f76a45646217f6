/*
 * Runs the account-deletion verification screen. init stores the context and reads the cached user
 * profile, which decides whether the email, phone and Google checks apply. It also builds the
 * verify popup and takes the asset amount and reason from the bundle. Each send-code command
 * passes through a captcha gate once, then calls sendCaptcha; on success a 60-second countdown
 * disables that button and shows the seconds left. Text edits rerun setSave to update sliderOpen.
 * deleteAccountCommand submits every code with the reason, and on success it logs out, posts
 * TokenData(false) and opens the success fragment.
 */
package accountdelete

import me.goldze.mvvmhabit.binding.command.BindingAction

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
import app.event.LogoutEvent
import app.http.service.AccountDeleteApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CaptchaUtil
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.http.api.user.UserData
import com.callalio.app.ui.dialog.AccountDeleteVerifyPopup
import com.callalio.app.ui.fragment.accountmanager.AccountManagerSuccessDeleteFragment
import com.callalio.app.ui.vm.BaseViewModel
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import io.reactivex.functions.Consumer
import cache.CacheManager
import io.reactivex.disposables.Disposable
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils

/**
 * 注销账户验证 ViewModel
 *
 * 管理：
 * - 手机/邮箱验证码输入
 * - Google 验证码输入
 * - 验证码处理：发送与倒计时
 * - 账户删除与后续跳转
 */
class AccountDeleteViewModel3(context: Application) : BaseViewModel(context) {
    /**
     * Set only by init when a bundle is given: the localized assets label, then the bundle_asset
     * value, then "USDT". For example, "100" gives the label followed by "100USDT".
     */
    val assetTitle: ObservableField<String> = ObservableField("")
    /**
     * Holds the TokenData bus subscription created in onStart; onStop removes it from
     * RxSubscriptions, and the next onStart replaces it.
     */
    private var subscription: Disposable? = null
    /**
     * Null until init runs; loadUserData, the captcha dialog and the theme lookups all read it.
     */
    private var context: Context? = null
    private var userData: UserData? = null
    /**
     * Theme-resolved checked drawable, readable from outside but assigned only in init.
     */
    var checkedIcon: Drawable? = null
        private set
    /**
     * Both are resolved from theme attributes each time loadUserData runs.
     */
    private var textColor = 0
    private var primaryColor = 0
    /**
     * Counts captcha callbacks that have run. While it is 0, either send-code command shows the
     * captcha first. Once it is above 0, both email and SMS sends skip the captcha, because they
     * share this counter.
     */
    private var captchaAttempts = 0

    /**
     * One countdown per channel. Starting a new one cancels the old one, and onCleared cancels
     * both.
     */
    private var phoneTimer: CountDownHelper? = null
    private var emailTimer: CountDownHelper? = null
    /**
     * Taken from the bundle_msg extra and sent as is, possibly null, with the delete request.
     */
    private var reason: String? = null
    /**
     * Built in init with this ViewModel as its binding source. Before init it is null, so
     * popupCloseCommand does nothing.
     */
    private var verifyPopup: AccountDeleteVerifyPopup? = null
    /**
     * 勾选框是否选中状态
     */
    val checkboxState: ObservableBoolean = ObservableBoolean(false)
    val auth = ObservableBoolean()
    /**
     * Follows checkboxState: checkboxToggleCommand copies the new value here after flipping it.
     */
    val authCheckboxState = ObservableBoolean(false)
    /**
     * Masked display forms, set only when the cached email or phone is non-empty.
     */
    val maskedPhone: ObservableField<String> = ObservableField("")
    val maskedEmail: ObservableField<String> = ObservableField("")
    /**
     * Raw targets for sendCaptcha; they stay empty strings when the cache has no value.
     */
    private var phoneNumber: String? = ""
    private var email: String? = ""
    /**
     * hasPhone, hasEmail and gaOpen decide which code fields setSave requires.
     */
    val hasPhone = ObservableBoolean(false)
    val hasEmail = ObservableBoolean(false)
    val gaOpen = ObservableBoolean(false)
    /**
     * False while that channel's 60-second countdown runs, true again when it finishes.
     */
    val phoneCodeEnabled = ObservableBoolean(true)
    val emailCodeEnabled = ObservableBoolean(true)
    /**
     * Start as the localized send text; a running countdown replaces it with whole seconds such as
     * "42s".
     */
    val phoneCodeText: ObservableField<String> = ObservableField("")
    val emailCodeText: ObservableField<String> = ObservableField("")
    /**
     * setSave checks these entered codes for emptiness, and requestDeleteAccount sends them.
     */
    val mobileVerify: ObservableField<String> = ObservableField("")
    val emailVerify: ObservableField<String> = ObservableField("")
    val googleVerify: ObservableField<String> = ObservableField("")
    /**
     * Cached account name passed to the captcha dialog; stays empty when no user is cached.
     */
    private var accountName = ""

    /**
     * True only when every required code field is non-empty, as computed by setSave.
     */
    val sliderOpen = ObservableBoolean()
    /**
     * 切换 auth 状态命令
     */
    val authToggleCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        auth.set(!auth.get())
    })
    /**
     * 关闭页面命令
     */
    val versionCloseClick: BindingCommand<Any> = BindingCommand<Any>(BindingAction {  //关闭按钮的点击事件
        finish()
    })
    /**
     * 确定命令
     */
    val openCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        // Closes this screen first, then posts LogoutEvent for bus listeners.
        finish()
        RxBus.getDefault().post(LogoutEvent())
    })
    /**
     * 打开验证弹窗命令
     */
    val popupCloseCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        verifyPopup?.show()
    })
    /**
     * 切换勾选框状态命令
     */
    val checkboxToggleCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        checkboxState.set(!checkboxState.get())
        // The copy keeps authCheckboxState equal to checkboxState after every toggle.
        authCheckboxState.set(checkboxState.get())
    })
    /**
     * 发送邮箱验证码命令
     */
    val sendEmailCodeCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        //发送邮箱验证码的点击事件
        if (captchaAttempts <= 0) {
            // The callback given to the captcha increments the shared counter, then requests the
            // email code.
            CaptchaUtil.showCaptcha(context, "", {
                captchaAttempts++
                requestEmailCode()
            }, accountName)
        } else {
            // Once a captcha callback has run, the code is requested directly.
            requestEmailCode()
        }
    })
    /**
     * 删除账户命令
     */
    val deleteAccountCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        requestDeleteAccount()
    })
    /**
     * 发送短信验证码命令
     */
    val sendSmsCodeCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        // Same gate as sendEmailCodeCommand with the same counter, so passing the captcha once for
        // email also skips it for SMS.
        if (captchaAttempts <= 0) {
            CaptchaUtil.showCaptcha(context, "", {
                captchaAttempts++
                requestSmsCode()
            }, accountName)
        } else {
            requestSmsCode()
        }
    })

    /**
     * Every edit reported to this watcher reruns setSave; the other two callbacks do nothing.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            setSave()
        }
    }


    /**
     * 初始化页面数据
     *
     * 逻辑流程：
     * 1. 获取上下文并初始化组件
     * 2. 读取用户缓存信息
     * 3. 读取资产与注销原因
     */
    fun init(context: Context, bundle: Bundle?) {
        this.context = context
        checkedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked)
        // Must follow the context assignment, because loadUserData reads context for theme and
        // cache lookups.
        loadUserData()
        // The popup receives this ViewModel, so it can bind to these fields and commands.
        // popupCloseCommand shows it.
        verifyPopup = XPopup.Builder(context)
                .asCustom(AccountDeleteVerifyPopup(context, this)) as AccountDeleteVerifyPopup
        // Without a bundle, assetTitle stays empty and reason stays null.
        bundle?.let {
            // If the bundle_asset key is missing, getString returns null and the concatenation
            // inserts the text "null" before "USDT".
            assetTitle.set(LangManager.getString2(R.string.my_assets) + it.getString("bundle_asset") + "USDT")
            reason = it.getString("bundle_msg")
        }
    }

    /**
     * 加载用户资料
     *
     * 逻辑流程：
     * 1. 获取文本与主色调
     * 2. 解析用户数据并配置验证码入口
     */
    fun loadUserData() {
        textColor = ThemeUtils.resolveThemeResourceId(context, R.attr.color_text_2)
        primaryColor = ThemeUtils.resolveThemeResourceId(context, R.attr.color_primary_active)
        // Countdowns overwrite these labels, and onFinish restores this same text.
        phoneCodeText.set(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp))
        emailCodeText.set(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp))

        // The nested TypeToken supplies the generic UserData type for the lookup under the
        // "cache_user" key.
        val data: UserData? = CacheManager.getInstance(context)
                .getObject("cache_user", UserDataTypeToken())
        userData = data

        // With no cached user, all three check flags stay false and accountName stays empty.
        if (data != null) {
            // A channel is enabled only for a non-empty value. Neither flag is reset to false
            // here, so calling this again can only add channels.
            if (!TextUtils.isEmpty(data.email)) {
                hasEmail.set(true)
                maskedEmail.set(CommUtils.maskEmailOrPhone(data.email))
                email = data.email
            }
            if (!TextUtils.isEmpty(data.phone)) {
                hasPhone.set(true)
                maskedPhone.set(CommUtils.maskEmailOrPhone(data.phone))
                phoneNumber = data.phone
            }
            // When true, setSave also requires the Google code.
            gaOpen.set(data.isGaOpen)
            accountName = data.account
        }
    }
    /**
     * 请求邮箱验证码
     *
     * 逻辑流程：
     * 1. 调用邮箱验证码接口
     * 2. 启动邮箱倒计时
     * 3. 异常时提示错误
     */
    @SuppressLint("CheckResult")
    fun requestEmailCode() {
        // Sends the email code request with the fixed type "41". The composed transformers bind
        // the call to the lifecycle, apply the schedulers and convert exceptions before the
        // subscriber runs.
        RetrofitClient.getInstance().createService(AccountDeleteApi::class.java).
        sendCaptcha(email, "41")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(Consumer { showDialog() })
                .subscribe(Consumer {
                    // Both the result and error paths dismiss the progress dialog that
                    // doOnSubscribe opened.
                    dismissDialog()
                    if (it.isSuccess()) {
                        // The countdown starts only when the server reports success, so after a
                        // failed send the button stays enabled.
                        startEmailCountdown()
                        ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast))
                    } else {
                        // A non-success response shows a message built from that response.
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it!!))
                    }
                }, Consumer {
                    dismissDialog()
                    // Exceptions go to the shared network error handler; no countdown starts.
                    CommUtils.handleNetworkError(it)
                })
    }
    override fun onStart() {
        super.onStart()
        // While started, a TokenData with loginFlag false closes this screen, including the
        // TokenData that requestDeleteAccount posts. The empty error consumer ignores stream
        // errors.
        subscription = RxBus.getDefault().toObservable(TokenData::class.java).subscribe(Consumer {
            if (!it.loginFlag) {
                finish()
            }
        }) { }
        RxSubscriptions.add(subscription)
    }

    override fun onStop() {
        super.onStop()
        // Between onStop and the next onStart, TokenData events are not observed.
        RxSubscriptions.remove(subscription)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling both timers stops any further tick or finish callbacks from writing to fields
        // after the ViewModel is cleared.
        emailTimer?.cancel()
        emailTimer = null
        phoneTimer?.cancel()
        phoneTimer = null
    }
    /**
     * 请求删除账户
     *
     * 逻辑流程：
     * 1. 组装请求参数
     * 2. 调用删除账户接口
     * 3. 根据结果执行登出或提示
     */
    @SuppressLint("CheckResult")
    fun requestDeleteAccount() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("ga_open", userData?.ga_open)
        jsonObject.addProperty("google_captcha", googleVerify.get())
        jsonObject.addProperty("email", userData?.email)
        jsonObject.addProperty("email_captcha", emailVerify.get())
        jsonObject.addProperty("phone", userData?.phone)
        jsonObject.addProperty("reason", reason)
        // Sends every code with the profile values and reason; a null userData makes the profile
        // fields null.
        RetrofitClient.getInstance().createService(AccountDeleteApi::class.java)
                .closeMember(userData?.ga_open, googleVerify.get(), userData?.email, emailVerify.get(), userData?.phone, mobileVerify.get(), reason)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(Consumer { showDialog() })
                .subscribe(Consumer {
                    dismissDialog()
                    if (it.isSuccess()) {
                        // Clears the local session first. The TokenData(false) posted next also
                        // reaches this class's onStart listener, which finishes the screen.
                        CommUtils.logout2()
                        //登出事件
                        RxBus.getDefault().post(TokenData(false))
                        // If the fragment class has no canonical name, an empty string is passed.
                        openContainerBar(AccountManagerSuccessDeleteFragment::class.java.canonicalName ?: "")
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it!!))
                    }
                }, Consumer {
                    dismissDialog()
                    CommUtils.handleNetworkError(it)
                })
    }
    /**
     * 请求短信验证码
     *
     * 逻辑流程：
     * 1. 调用短信验证码接口
     * 2. 启动短信倒计时
     * 3. 异常时提示错误
     */
    @SuppressLint("CheckResult")
    fun requestSmsCode() {
        // Same flow as requestEmailCode, but sent to the phone number, and a success starts the
        // phone countdown.
        RetrofitClient.getInstance().createService(AccountDeleteApi::class.java).
        sendCaptcha(phoneNumber, "41")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(Consumer { showDialog() })
                .subscribe(Consumer {
                    dismissDialog()
                    if (it.isSuccess()) {
                        startPhoneCountdown()
                        ToastUtils.showInfo(getString(R.string.App_MailRegister_OtpSentToast))
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it!!))
                    }
                }, Consumer {
                    dismissDialog()
                    CommUtils.handleNetworkError(it)
                })
    }
    /**
     * 更新提交按钮可用状态
     *
     * 逻辑流程：
     * 1. 根据启用的验证方式校验输入
     * 2. 结果写入 sliderOpen
     */
    fun setSave() {
        // Every enabled check must pass for sliderOpen to be true.
        var ready = true
        // Example: email and Google are enabled, the email code is "1234" and the Google code is
        // empty. ready stays true after the email check, then turns false at the Google check, so
        // sliderOpen is false.
        if (hasEmail.get()) {
            ready = ready && !TextUtils.isEmpty(emailVerify.get())
        }
        if (hasPhone.get()) {
            ready = ready && !TextUtils.isEmpty(mobileVerify.get())
        }
        if (gaOpen.get()) {
            ready = ready && !TextUtils.isEmpty(googleVerify.get())
        }
        sliderOpen.set(ready)
    }
    /**
     * 启动邮箱验证码倒计时
     *
     * 逻辑流程：
     * 1. 清理旧倒计时
     * 2. 禁用按钮并执行定时
     * 3. 定时结束后恢复按钮文本
     */
    fun startEmailCountdown() {
        // Cancelling the previous timer keeps two timers from writing the same label.
        if (emailTimer != null) {
            emailTimer?.cancel()
            emailTimer = null
        }
        emailCodeEnabled.set(false)
        // 60,000 ms in total with 1,000 ms ticks. The label shows whole seconds by integer
        // division, so 59,500 ms left shows "59s".
        emailTimer = object : CountDownHelper((60 * 1000).toLong(), 1000) {
            override fun onFinish() {
                super.onFinish()
                // When isActive is false, the callback returns without changing the button state
                // or label.
                if (!isActive) return
                emailCodeEnabled.set(true)
                emailCodeText.set(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp))
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                emailCodeText.set("${millisUntilFinished / 1000}s")
            }
        }
        emailTimer?.start()
    }
    /**
     * 启动短信验证码倒计时
     *
     * 逻辑流程：
     * 1. 清理旧倒计时
     * 2. 禁用按钮并执行定时
     * 3. 定时结束后恢复按钮文本
     */
    fun startPhoneCountdown() {
        // Mirrors startEmailCountdown for the SMS button, using its own timer and fields.
        if (phoneTimer != null) {
            phoneTimer?.cancel()
            phoneTimer = null
        }
        phoneCodeEnabled.set(false)
        phoneTimer = object : CountDownHelper((60 * 1000).toLong(), 1000) {
            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                phoneCodeEnabled.set(true)
                phoneCodeText.set(LangManager.getString2(R.string.App_OtcBindPhoneNumber_SendOtp))
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                phoneCodeText.set("${millisUntilFinished / 1000}s")
            }
        }
        phoneTimer?.start()
    }
    /**
     * Captures the UserData generic type through a subclass so the cache lookup can restore the
     * object.
     */
    class UserDataTypeToken : TypeToken<UserData>()
}
