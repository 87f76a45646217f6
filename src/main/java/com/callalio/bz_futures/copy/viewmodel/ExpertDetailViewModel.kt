/*
 * Drives a copy-trading expert detail screen. initData reads an ExpertDetailData and a source type
 * from a Bundle, fills the observable fields the layout binds to, then requests fresh expert
 * detail and the account type. Account info comes from the AppGlobals cache or from a request.
 * Whether the follow button is enabled depends on the expert detail, the account's follow flag and
 * specialAccount, and updateFollowEnabled recomputes it after each response that changes one of
 * these. followCommand either shows a warning, registers a copy account, opens the login step or
 * opens FollowFragment. RxBus events for token changes, payloads and cancelled follows trigger
 * reloads. initData must run before any command or request, because expertDetail and infoDialog
 * are lateinit.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.BaseViewModel
import com.callalio.bz_futures.contract.view.dialog.LimitNoticeDialog
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.view.fragment.FollowFragment
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.event.PayloadHolder
import app.follow.api.FollowApi
import follow.CopyFollowEvent
import io.reactivex.disposables.Disposable
import app.resource.LangManager
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.storage.SpUtils
import me.goldze.mvvmhabit.utils.RxUtils
import app.viewmodel.PositionShareViewModel
import theme.ThemeUtils

class ExpertDetailViewModel(context: Application) : BaseViewModel(context) {

    /**
     * Set first in initData from the bundle, then replaced as a whole by each successful
     * loadExpertDetail. Reading it before initData, for example through reloadCommand, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var expertDetail: ExpertDetailData
    lateinit var infoDialog: CommonInfoDialog
    /**
     * Read only in initData from the "bundle_second" int, with 0 when the key is absent.
     */
    var sourceType: Int = 0
        private set

    /** 当前账户信息 */
    private var accountInfo: AccountInfoData? = null
    /**
     * True once account info is known (from the cache or a response with data) or after
     * registerFollower succeeds. It becomes false on any TokenData event or when a successful
     * account response has null data. followCommand uses it to choose between registering first
     * and opening FollowFragment directly.
     */
    private var accountLoaded = false
    /**
     * The three disposables are kept so that removeRxBus can remove exactly the subscriptions that
     * registerRxBus added.
     */
    private var tokenDisposable: Disposable? = null
    private var userEventDisposable: Disposable? = null
    private var cancelFollowDisposable: Disposable? = null

    /**
     * Re-runs the detail request with the show_uid of the current expertDetail.
     */
    val reloadCommand = BindingCommand<Any>(BindingAction { loadExpertDetail() })


    val collapsedFlag = ObservableBoolean(false)
    val collapseCommand = BindingCommand<Any>(BindingAction { collapsedFlag.set(collapsedFlag.get().not()) })
    private var pendingText = ObservableField("")

    /** 业绩概览区 */
    var nickName = ObservableField("")          // 状態概要 - 交易员名
        private set
    var followers = ObservableField("")         // 状態概要 - 跟单人数
        private set
    private var followersTotal = ObservableField("")    // 状態概要 - 累计跟单人数
    /**
     * initData adds the "/" prefix, so a max_followers value of "100" is stored as "/100" and can
     * sit right after the followers count, as in "12/100".
     */
    var maxFollowers = ObservableField("")      // 状態概要 - 跟单上限人数（带"/"前缀）
        private set
    var avatarUrl = ObservableField("")         // 状態概要 - 头像 URL
        private set
    var shareRate = ObservableField("")         // 状態概要 - 分润比例（百分比已格式化）
        private set
    var description = ObservableField("")       // 情報概要 - 交易员简介
        private set

    /** 交易員所述区域 */
    val expandedFlag = ObservableBoolean(false)

    /** 交易能力区 */
    var winRate7d = ObservableField("")         // 経歴評価 - 7日勝率（百分比已格式化）
        private set
    var winRate3w = ObservableField("")         // 経歴評価 - 3週間総合勝率（百分比已格式化）
        private set
    var tradeDays = ObservableField("")         // 経歴評価 - 交易日数
        private set
    private var profitCount = ObservableField("")       // 経歴評価 - 盈利天数
    private var settledDays = ObservableField("")       // 経歴評価 - 受注日数
    private var ordersCount = ObservableField("")       // 経歴評価 - 累计受注数

    /** 利益明細区 */
    private var profitTitle = ObservableField("")       // 収益 - 标题（含单位 USDT）
    private var followProfit7d = ObservableField("")    // 収益 - 7日利益


    /** 分润比例说明弹窗 */
    val shareCommand = BindingCommand<Any>(BindingAction { infoDialog.setTitleAndInfo(LangManager.getFormattedString(R.string.App_0329_E18, shareRate.get()),LangManager.getFormattedString(R.string.App_0329_E19, shareRate.get()),).show() })
    val descToggleCommand = BindingCommand<Any>(BindingAction { expandedFlag.set(expandedFlag.get().not()) })

    private var showUid = ""

    // 账户类型不是2（或未登录）时为true
    var accountFlag = ObservableBoolean(false)
        private set

    // 交易员状态为Following
    var followingFlag = ObservableBoolean(false)
        private set

    // 跟单按钮是否可用
    val followEnabled = ObservableBoolean(true)

    private val pendingFlag = ObservableBoolean(false)

    var panelFlag = ObservableBoolean(false)
        private set
    val togglePanelCommand = BindingCommand<Any>(BindingAction { panelFlag.set(panelFlag.get().not())})


    val shareFlag = ObservableBoolean(false)
    var toggleShareCommand = BindingCommand<Any>(BindingAction { shareFlag.set(shareFlag.get().not()) })

    /**
     * Unlike followCommand, this opens FollowFragment with no login, account or special-account
     * check. The bundle carries accountInfo as it is, which is null if no account info has been
     * loaded.
     */
    val openFollowCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle().apply {
            putSerializable("bundle_first", expertDetail)
            putSerializable("bundle_second", accountInfo)
        }
        openContainerBarWithArgs(FollowFragment::class.java.canonicalName, bundle)
    })

    var shareHelper: PositionShareViewModel? = null
        private set

    // 头像保存路径
    private var avatarPath: String? = null
    private val avatarSaved = ObservableBoolean(false)
    /**
     * Flipping avatarSaved, instead of setting it to true, makes every tap a value change, so
     * observers of the ObservableBoolean are notified each time. The timestamp id gives each saved
     * file its own name.
     */
    private val saveAvatarCommand = BindingCommand<Any>(BindingAction {
        avatarPath = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png"
        avatarSaved.set(avatarSaved.get().not())
    })

    // 主题黑色文字颜色
    var blackTextColor: Int = 0
        private set

    // 主题禁用文字颜色
    var disabledTextColor: Int = 0
        private set


    /**
     * Set only by loadAccountType, true when the account type is 3. It blocks following both
     * through isAlreadyFollowing and through the warning branch of followCommand.
     */
    private var specialAccount = false

    // 跟单交易
    val followCommand = BindingCommand<Any>(BindingAction {

        // A special account always gets the warning dialog, and none of the follow flow runs.
        if (specialAccount) {
            infoDialog.setTitleInfoButtonIcon(
                R.string.Web_CopyTrading_0825_A5,
                R.string.App_0329_E70,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn)
            infoDialog.show()
        } else {

            // These are the same three conditions updateFollowEnabled uses to disable the button.
            // When any of them holds, no follow flow starts.
            if (expertDetail.isFull || expertDetail.follow_type == 1 || isAlreadyFollowing()) {

            } else {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    // With no copy account known, registerFollower runs first, and its success
                    // handler opens FollowFragment itself.
                    if (accountLoaded.not()) {
                        //没有账户（第一次进入）
                        requestFollow()
                    } else {
                        val bundle = Bundle().apply {
                            putSerializable("bundle_first", expertDetail)
                            putSerializable("bundle_second", accountInfo)
                        }
                        openContainerBarWithArgs(
                            FollowFragment::class.java.canonicalName,
                            bundle
                        )
                    }
                } else {
                    // Logged out users are sent to login, and nothing else happens on this tap.
                    openLoginStep()
                }
            }
        }
    })


    @SuppressLint("CheckResult")
    fun loadAccountType() {
        // When logged out, no request is made, so specialAccount keeps its previous value, false
        // on a fresh instance.
        if (SpUtils.getDefault().getBoolean("sp_login").not()) return
        val body = JsonObject()
        val request: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), body.toString().toByteArray())

        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .getAccountTypes(request)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    // updateFollowEnabled must follow, because specialAccount feeds
                    // isAlreadyFollowing and so the button state.
                    specialAccount = (it.data!!.type == 3)
                    updateFollowEnabled()
                }
            }, {})
    }


    /**
     * Must be called once before any command or request. It creates infoDialog, reads the theme
     * colors, and takes expertDetail from "bundle_first"; the cast throws if that entry is missing
     * or of another type.
     */
    fun initData(context: Context, bundle: Bundle) {
        infoDialog = CommonInfoDialog(context)
        blackTextColor = ThemeUtils.getThemeColor(context, R.attr.color_black_black)
        disabledTextColor = ThemeUtils.getThemeColor(context, R.attr.color_disabled_text)
        expertDetail = bundle.getSerializable("bundle_first") as ExpertDetailData
        sourceType = bundle.getInt("bundle_second", 0)
        followingFlag.set(expertDetail.follow_type == 1)  // 是否跟随中
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // A cached AccountInfoData avoids a request. Only when the cache is null does
            // loadAccountInfo run, and it fills the same fields asynchronously.
            AppGlobals.cachedAccountInfo?.let { cached ->
                accountLoaded = true
                accountInfo = cached
                accountFlag.set(cached.type != 2)
            } ?: loadAccountInfo()
        } else {
            accountFlag.set(true)
        }
        // Created here because shareExpert dereferences it with !!, which fails if initData has
        // not run.
        shareHelper = PositionShareViewModel()
        // Gives the button an initial state from the bundle detail and whatever account state is
        // already known, before any response arrives.
        updateFollowEnabled()
        // This copy is taken once from the bundle detail. unfollowExpert and shareExpert use it
        // even after loadExpertDetail replaces expertDetail.
        showUid = expertDetail.show_uid
        // 状態概要
        avatarUrl.set(ImageUtils.resolveUrl(expertDetail.avatar))
        nickName.set(expertDetail.nick_name)
        followers.set(expertDetail.followers)
        followersTotal.set(expertDetail.followers_total)
        maxFollowers.set("/" + expertDetail.max_followers)

        // 交易員概要
        description.set(expertDetail.desc)

        // 交易能力
        winRate7d.set(DigitalAmountFormatter.formatPercentTwoDigits(expertDetail.win_rate_7_d))
        winRate3w.set(DigitalAmountFormatter.formatPercentTwoDigits(expertDetail.win_rate_3_w))
        tradeDays.set(expertDetail.trade_days)
        profitCount.set(expertDetail.profit_count)
        settledDays.set(expertDetail.settled_days)
        ordersCount.set(expertDetail.orders_count)

        // 利益明細
        followProfit7d.set(NumberFormatUtils.formatCurrencyOrZero(expertDetail.follow_profit_7_d, 2))
        profitTitle.set("${context.getString(R.string.App_0329_E15)}(USDT)")

        // Both requests start after every field is filled, so their responses overwrite the bundle
        // values rather than being overwritten by them.
        loadExpertDetail()
        loadAccountType()
        // The notice is shown while "sp_copy_limit_notice" is true, and an unset key counts as
        // true. This class never writes that key.
        if (SpUtils.getDefault().getBooleanOr("sp_copy_limit_notice", true)) {

            XPopup.Builder(context).asCustom(LimitNoticeDialog(context)).show()
        }
    }

    /**
     * 取消跟随交易
     */
    @SuppressLint("CheckResult")
    fun unfollowExpert() {
        if (SpUtils.getDefault().getBoolean("sp_login").not()) return

        // With an empty uid no request is sent and no feedback is shown.
        if (showUid.isNotEmpty()) {
            val body = JsonObject().apply {
                addProperty("expert_show_uid", showUid)
            }
            val request: RequestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), body.toString().toByteArray())
            RetrofitClient.withTracking()
                .createService(FollowApi::class.java)
                .cancelFollowSetting(request)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({
                    dismissDialog()
                    if (it.isSuccess) {
                        // On success, local state is updated without a reload. The following flag
                        // is cleared, follow_type becomes 3, and isFollow is cleared so that
                        // isAlreadyFollowing is false unless specialAccount is set. The button is
                        // enabled directly rather than through updateFollowEnabled.
                        followingFlag.set(false)
                        followEnabled.set(true)
                        expertDetail.follow_type = 3
                        accountInfo?.isFollow = false
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                    }
                }, {
                    dismissDialog()
                    AppUtils.handleNetworkError(it)
                })
        }
    }

    /**
     * 判断是否已跟过此交易员，或为特殊账户。
     */
    fun isAlreadyFollowing(): Boolean {
        // A null accountInfo counts as not following, but specialAccount alone is enough to return
        // true.
        return accountInfo?.isFollow == true||specialAccount
    }


    /**
     * 请求 交易员详情
     */
    @SuppressLint("CheckResult")
    fun loadExpertDetail() {
        // Uses the show_uid of the current expertDetail, which after the first response is the
        // server's copy and not the bundle's.
        val body = JsonObject().apply {
            addProperty("expert_show_uid", expertDetail.show_uid)
        }
        val request: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), body.toString().toByteArray())

        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .getExpertDetail(request)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    // Replaces the whole detail object; shareRate, the following flag and the
                    // follow button are refreshed from it, the other fields keep the initData values.
                    expertDetail = it.data!!
                    // The share rate, the following flag and the button are refreshed from the new
                    // object. The other observable fields keep the values set in initData.
                    updateShareRate()
                    followingFlag.set(expertDetail.follow_type == 1)
                    updateFollowEnabled()
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                }
            }, {
                dismissDialog()
                AppUtils.handleNetworkError(it)
            })
    }

    private fun updateShareRate() {
        shareRate.set(DigitalAmountFormatter.formatPercentTwoDigits(expertDetail.share_rate))
    }

    /**
     * 请求 跟单账户注册（账户未注册时调用）。
     */
    @SuppressLint("CheckResult")
    fun requestFollow() {
        // Registration sends an empty JSON object as its body.
        if (SpUtils.getDefault().getBoolean("sp_login").not()) return
        val body = JsonObject()
        val request: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), body.toString().toByteArray())

        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .registerFollower(request)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    // After this, the next follow tap skips registration. The bundle carries the
                    // current accountInfo, which this response does not update.
                    accountLoaded = true
                    val bundle = Bundle().apply {
                        putSerializable("bundle_first", expertDetail)
                        putSerializable("bundle_second", accountInfo)
                    }
                    openContainerBarWithArgs(FollowFragment::class.java.canonicalName, bundle)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it))
                }
            }, {
                dismissDialog()
                AppUtils.handleNetworkError(it)
            })
    }


    /**
     * 更新跟单按钮启用状态。
     *
     * 条件（满足任一即禁用跟单按钮）：
     * - 交易员跟单人数已满（isFull）
     * - 已在跟随该交易员（follow_type == 1）
     * - 已跟随或为特殊账户（isAlreadyFollowing）
     */
    private fun updateFollowEnabled() {
        // Example: isFull false, follow_type 2, isFollow false and specialAccount false give an
        // enabled button. Turning any one of them the other way, such as specialAccount true,
        // disables it.
        val disabled = expertDetail.isFull
                || expertDetail.follow_type == 1
                || isAlreadyFollowing()
        followEnabled.set(!disabled)
    }

    /**
     * 请求 账户信息（含跟单账户状态）。
     */
    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        // Unlike the detail request, this one shows no loading dialog, and network errors are
        // ignored.
        if (SpUtils.getDefault().getBoolean("sp_login").not()) return
        val body = JsonObject()
        val request: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(), body.toString().toByteArray())
        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .getAccountInfo(request)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    // A successful response with no data means there is no copy account, so
                    // followCommand will register one before opening FollowFragment.
                    if (it.data == null) {
                        accountLoaded = false
                    } else {
                        accountLoaded = true
                        accountInfo = it.data!!
                        // Caching the account lets later initData calls skip this request.
                        AppGlobals.cachedAccountInfo = it.data
                        accountFlag.set(it.data!!.type != 2)
                        updateFollowEnabled()
                    }
                }
            }, {})
    }


    /**
     * 生成交易员分享页 URL 并交给分享帮助类，然后处理分享弹窗。
     * URL 格式：{host}/{lang}/copy-trade/expert/{base64(showUid)}
     *
     * @param context 用于获取当前语言代码
     */
    fun shareExpert(context: Context) {
        // The current language code becomes the first path segment of the share URL.
        val lang = LangManager.getCurrentLanguage(context)
        // The uid is Base64 encoded with NO_WRAP, so the path segment has no line break; e.g. uid
        // "abc" becomes "YWJj".
        var url = String.format("https://www.market.example/%s/copy-trade/expert/", lang) +
                Base64.encodeToString(showUid.toByteArray(), Base64.NO_WRAP)
        if (SpUtils.getDefault().getBooleanOr("sp_envi_flag", false)) {
            val domain = SpUtils.getDefault().getStringOr("sp_envi_domain", "market-test.example")
            url = url.replace("market-test.example", domain)
        }
        // Hands the detail and the URL to the helper before the popup is shown, so the popup
        // displays this expert. The !! fails if initData has not created shareHelper.
        shareHelper!!.bindExpertDetail(context, expertDetail, url, "")
        // popupView is null until something assigns it, and then no popup is shown.
        popupView.let {
            it?.show()
        }
    }

    // 分享弹窗实例
    var popupView: BasePopupView? = null

    override fun registerRxBus() {
        super.registerRxBus()
        // Any token event clears accountLoaded. Account info is re-requested only when the event
        // reports a login, so after a logout the next follow tap goes to the login step.
        tokenDisposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({
                accountLoaded = false
                if (it.isLoginFlag) {
                    loadAccountInfo()
                }
            }, {})
        RxSubscriptions.add(tokenDisposable)

        // Every PayloadHolder event reloads the detail, whatever its content.
        userEventDisposable = RxBus.getDefault().toObservable(PayloadHolder::class.java)
            .subscribe({ loadExpertDetail() }, {})
        RxSubscriptions.add(userEventDisposable)

        cancelFollowDisposable = RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe({
                // Of the CopyFollowEvent types, only CANCEL_FOLLOW reloads the detail, which
                // refreshes the following flag and the button state.
                if (it.type == CopyFollowEvent.CopyFollowEventType.CANCEL_FOLLOW) {
                    loadExpertDetail()
                }
            }, {})
        RxSubscriptions.add(cancelFollowDisposable)
    }

    /**
     * Removes the same three disposables that registerRxBus stored, so no event handler keeps
     * running against this view model afterwards.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(tokenDisposable)
        RxSubscriptions.remove(userEventDisposable)
        RxSubscriptions.remove(cancelFollowDisposable)
    }
}
