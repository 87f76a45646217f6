/*
 * Backs a copy-trading expert detail screen. initWithBundle must run first: it creates the dialog
 * and share helper, reads the expert detail from the bundle, fills the bound fields, then starts
 * the expert-detail and account-type requests. Each request posts a JSON body through CopyService,
 * and its handler dismisses the loading dialog, updates the shared expertDetail, accountInfo or
 * isSpecialUid, then recomputes followEnabled. The follow button, unfollow and share paths all
 * read that shared state. RxBus subscriptions reset tokenRequested on login changes and close the
 * screen on close or cancel-follow events.
 */
package com.callalio.app.ui.vm.copy

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import api.CopyService
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.follow.AccountInfoData
import com.callalio.app.http.api.follow.AccountTypeData
import com.callalio.app.http.api.follow.ExpertDetailData
import com.callalio.app.http.api.token.TokenData
import app.storage.SpUtils
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.drv.LimitNoticeDialog
import com.callalio.app.ui.fragment.copy.FollowFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.user.PositionShareHelper
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import event.ClosePageEvent
import follow.CopyFollowEvent
import network.ApiErrorUtils
import app.network2.ApiClient
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.utils.RxUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.CommonUtils

class TraderDetailViewModel(application: Application) : MyBaseViewModel(application) {

    val backCommand = BindingCommand<Any>(BindingAction { finish() })

    val expanded = ObservableBoolean(false)
    val expandCmd = BindingCommand<Any>(BindingAction { toggleExpanded() })

    private val traderUid: ObservableField<String> = ObservableField<String>("")
    val nickName: ObservableField<String> = ObservableField<String>("")

    // 当前跟单人数
    val followers: ObservableField<String> = ObservableField<String>("")

    // 累计跟单人数
    val followersTotal: ObservableField<String> = ObservableField<String>("")

    // 跟单人数上限 "/10"
    val maxFollowers: ObservableField<String> = ObservableField<String>("")

    // 专家头像
    val avatar: ObservableField<String> = ObservableField<String>("")

    // 分润比例
    val shareRate: ObservableField<String> = ObservableField<String>("")
    val desc: ObservableField<String> = ObservableField<String>("")

    val descExpanded = ObservableBoolean(false)

    // 近 7 天胜率
    val winRate7d: ObservableField<String> = ObservableField<String>("")

    // 近 3 周胜率
    val winRate3w: ObservableField<String> = ObservableField<String>("")

    // 交易天数
    val tradeDays: ObservableField<String> = ObservableField<String>("")

    val profitCount: ObservableField<String> = ObservableField<String>("")

    // 周期结算天数
    val settledDays: ObservableField<String> = ObservableField<String>("")

    val ordersCount: ObservableField<String> = ObservableField<String>("")

    // 跟单收益以usdt计价
    val copyTitle: ObservableField<String> = ObservableField<String>("")

    // 近 7 天跟单收益
    val follow7dProfit: ObservableField<String> = ObservableField<String>("")

    val showDialogCmd = BindingCommand<Any>(BindingAction { showConfirmDialog() })
    val descExpandCommand = BindingCommand<Any>(BindingAction { toggleDescExpanded() })

    /**
     * Copied from the bundle detail in initWithBundle. It is the uid encoded into the share link
     * and sent when cancelling a follow, and while it is empty requestCancelFollow does nothing.
     */
    var showUid = ""
        private set

    /**
     * True unless the account type equals 2, and set to true for logged-out users.
     */
    val isSpotKol = ObservableBoolean(false)

    // 是否跟单中
    val isFollowing = ObservableBoolean(false)

    private val isExpert = ObservableBoolean(false)
    private val saveImageFlag = ObservableBoolean(false)
    private val saveImageCommand = BindingCommand<Any>(BindingAction { refreshImagePath() })
    private val showShare = ObservableBoolean(false)
    private val shareCommand = BindingCommand<Any>(BindingAction { toggleShare() })

    // 是否可点击跟单
    val followEnabled = ObservableBoolean(true)
    val continueFollow = BindingCommand<Any>(BindingAction { onFollowClicked() })

    val showTradeRules = ObservableBoolean(false)
    val showRulesCommand = BindingCommand<Any>(BindingAction { toggleRules() })
    val showFollowCmd = BindingCommand<Any>(BindingAction { openFollowFragment() })

    /**
     * lateinit, so any command or handler that reads it before initWithBundle throws.
     * handleExpertDetail later replaces it with the fetched detail.
     */
    lateinit var expertDetail: ExpertDetailData
    /**
     * One instance serves both the share-rate confirmation and the restricted-account warning, so
     * each use sets its own content before showing.
     */
    lateinit var dialog: CommonInfoDialog

    /**
     * Stays null until cached or fetched account info arrives. Null counts as not following in
     * isFollowBlocked and is put into the follow bundle as is.
     */
    private var accountInfo: AccountInfoData? = null
    private var tokenSubscription: Disposable? = null
    private var closeSubscription: Disposable? = null
    private var cancelFollowSubscription: Disposable? = null

    // 分享图片路径
    private var imgPath: String? = null

    /**
     * Set when the account type response has type 3. It disables following and makes
     * onFollowClicked show a warning instead.
     */
    private var isSpecialUid = false

    var blackColor = 0
        private set
    var disabledColor = 0
        private set

    /**
     * Set once account info is present or the follow check has succeeded, which lets
     * onFollowClicked open the follow screen without checking again. It is cleared by every
     * TokenData event and by an account info reply with no data.
     */
    private var tokenRequested = false
    private var popupView: BasePopupView? = null

    var shareHelper: PositionShareHelper? = null
        private set

    /**
     * Handles the follow check result. On success it sets tokenRequested, so later taps skip the
     * check, and opens FollowFragment with the detail and account info; on failure it shows the
     * server message.
     */
    private fun handleFollowResponse(o: Any) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            tokenRequested = true
            val bundle = Bundle()
            bundle.putSerializable("bundle_first", expertDetail)
            bundle.putSerializable("bundle_second", accountInfo)
            startContainerActivity(FollowFragment::class.java.canonicalName, bundle)
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * Both strings are formatted with the current shareRate, which is empty until
     * handleExpertDetail succeeds.
     */
    private fun showConfirmDialog() {
        dialog.setTitleAndInfo(
            AppUtils.getFormatString("App_0329_E18", shareRate.get()),
            AppUtils.getFormatString("App_0329_E19", shareRate.get())
        ).show()
    }

    /**
     * Flipping the flag instead of setting it to true guarantees a change, so observers are
     * notified on every call, not only the first.
     */
    private fun refreshImagePath() {
        imgPath = AppConfig.imageDir + DateUtils.getTimestamp() + ".png"
        saveImageFlag.set(!saveImageFlag.get())
    }

    /**
     * A success with data caches the info both here and in AppConfig, so a later initWithBundle
     * reuses it without a request. A failure response changes nothing, not even tokenRequested.
     */
    private fun handleAccountInfo(o: Any) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            val data = response.data
            if (data == null) {
                tokenRequested = false
            } else {
                tokenRequested = true
                accountInfo = data as AccountInfoData
                AppConfig.accountInfo = data
                // Same rule as initWithBundle: any type other than 2 sets isSpotKol.
                isSpotKol.set(2 != data.type)
                updateFollowEnabled()
            }
        }
    }

    /**
     * A failure response leaves isSpecialUid as it was, so following stays governed by the earlier
     * value.
     */
    private fun handleAccountType(o: Any) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess) {
            isSpecialUid = (response.data as AccountTypeData).type == 3
            updateFollowEnabled()
        }
    }

    /**
     * On success it updates local state without refetching: not following, follow_type set to 3,
     * and the account's follow flag cleared so isFollowBlocked depends only on isSpecialUid.
     * followEnabled is set to true directly, so isFull and isSpecialUid are not consulted here.
     */
    private fun handleUnfollowResult(o: Any) {
        val response = o as BaseResponse<*>
        dismissDialog()
        if (response.isSuccess) {
            isFollowing.set(false)
            followEnabled.set(true)
            expertDetail.follow_type = 3
            if (accountInfo != null) {
                accountInfo!!.setFollow(false)
            }
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * Order matters: the restricted-account warning comes first, then the same blockers as
     * updateFollowEnabled silently ignore the tap, then logged-out users go to login. Only
     * logged-in users reach the follow check, or go straight to FollowFragment when tokenRequested
     * is already set.
     */
    private fun onFollowClicked() {
        if (isSpecialUid) {
            dialog.setTitleInfoButtonIcon(
                R.string.Web_CopyTrading_0825_A5,
                R.string.App_0329_E70,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            dialog.show()
            return
        }
        if (!expertDetail.isFull && expertDetail.follow_type != 1 && !isFollowBlocked()) {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                if (!tokenRequested) {
                    requestFollow()
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("bundle_first", expertDetail)
                    bundle.putSerializable("bundle_second", accountInfo)
                    startContainerActivity(FollowFragment::class.java.canonicalName, bundle)
                }
            } else {
                toLogin()
            }
        }
    }

    /**
     * Example: isFull false, follow_type 2, isFollow false and isSpecialUid false give
     * followDisabled false, so the button is enabled. Any one of those conditions alone disables
     * it.
     */
    private fun updateFollowEnabled() {
        val followDisabled = expertDetail.isFull || expertDetail.follow_type == 1 || isFollowBlocked()
        followEnabled.set(!followDisabled)
    }

    private fun handleExpertDetail(o: Any) {
        val response = o as BaseResponse<*>
        dismissDialog()
        if (response.isSuccess) {
            // This replaces the detail passed in the bundle; the share rate, following flag and
            // follow button state are refreshed from it, and the other displayed fields keep the bundle values.
            expertDetail = response.data as ExpertDetailData
            updateShareRate()
            isFollowing.set(expertDetail.follow_type == 1)
            updateFollowEnabled()
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * Opens FollowFragment without the login, full or blocked checks that onFollowClicked applies.
     */
    private fun openFollowFragment() {
        val bundle = Bundle()
        bundle.putSerializable("bundle_first", expertDetail)
        bundle.putSerializable("bundle_second", accountInfo)
        startContainerActivity(FollowFragment::class.java.canonicalName, bundle)
    }

    // 跟单前校验
    @SuppressLint("CheckResult")
    fun requestFollow() {
        // Does nothing when logged out. Otherwise it posts an empty JSON object and shows the
        // loading dialog on subscribe, and both the success and error paths dismiss it.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray(Charsets.UTF_8)
        )
        ApiClient.getInstance().create(CopyService::class.java).checkFollow(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ handleFollowResponse(it) }, {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }

    /**
     * Needs initWithBundle to have run, since that sets showUid and creates shareHelper.
     */
    fun shareExpertLink(context: Context) {
        val str3 = String.format(
            "https://www.copytrade.example/%s/copy-trade/expert/",
            CommonUtils.getLanguageCode(context)
        )
        // Base64.NO_WRAP keeps the encoded uid on one line, and that text is appended to
        // the link as is.
        val urlSuffix = Base64.encodeToString(
            showUid.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        // Example: a showUid of "ab" encodes to "YWI=", which becomes the last path segment.
        var fullUrl = str3 + urlSuffix
        // 测试环境替换域名
        if (SpUtils.getDefault().getBooleanOr("sp_envi_flag", false)) {
            // The stored domain falls back to the same text being replaced, so when the setting is
            // missing the link is unchanged.
            fullUrl = fullUrl.replace(
                "copytrade-env.example",
                SpUtils.getDefault().getStringOr(
                    "sp_envi_domain",
                    "copytrade-env.example"
                )
            )
        }
        // popupView is shown only if setPopupView has supplied one.
        shareHelper!!.share(context, expertDetail, fullUrl, "")
        popupView?.show()
    }

    // 获取账户信息
    @SuppressLint("CheckResult")
    fun requestAccountInfo() {
        // Shows no loading dialog and ignores errors, so a failed request leaves accountInfo null
        // and following not blocked by it.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray(Charsets.UTF_8)
        )
        ApiClient.getInstance().create(CopyService::class.java).getAccountInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ handleAccountInfo(it) }, { })
    }

    /**
     * Each subscription is also added to RxSubscriptions so removeRxBus can take it out. A
     * TokenData event always clears tokenRequested but refetches account info only when its login
     * flag is set. A ClosePageEvent, or a CopyFollowEvent of type CANCEL_FOLLOW, finishes the
     * screen.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({
                tokenRequested = false
                if (it.isLoginFlag) {
                    requestAccountInfo()
                }
            }, { })
        RxSubscriptions.add(tokenSubscription)
        closeSubscription = RxBus.getDefault().toObservable(ClosePageEvent::class.java)
            .subscribe({ finish() }, { })
        RxSubscriptions.add(closeSubscription)
        cancelFollowSubscription = RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe({
                if (it.type == CopyFollowEvent.Type.CANCEL_FOLLOW) {
                    finish()
                }
            }, { })
        RxSubscriptions.add(cancelFollowSubscription)
    }

    // 获取账户类型
    @SuppressLint("CheckResult")
    fun requestAccountType() {
        // Like requestAccountInfo, it skips when logged out and ignores errors, so on those paths
        // isSpecialUid stays false.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray(Charsets.UTF_8)
        )
        ApiClient.getInstance().create(CopyService::class.java).getAccountType(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ handleAccountType(it) }, { })
    }

    /**
     * Removes the three subscriptions that registerRxBus added.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(closeSubscription)
        RxSubscriptions.remove(cancelFollowSubscription)
    }

    /**
     * The bundle must hold an ExpertDetailData under bundle_first; a missing or different value
     * makes the cast throw.
     */
    fun initWithBundle(context: Context, bundle: Bundle) {
        dialog = CommonInfoDialog(context)
        blackColor = AppUtils.getAttrColor(context, R.attr.color_black_black)
        disabledColor = AppUtils.getAttrColor(context, R.attr.color_disabled_text)

        expertDetail = bundle.getSerializable("bundle_first") as ExpertDetailData
        isFollowing.set(expertDetail.follow_type == 1)

        // When logged in with cached AppConfig account info, it reuses that info and sets
        // tokenRequested, so following skips the check. Without a cache, it fetches the info.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            val data2 = AppConfig.accountInfo
            if (data2 != null) {
                tokenRequested = true
                accountInfo = data2
                isSpotKol.set(data2.type != 2)
            } else {
                requestAccountInfo()
            }
        } else {
            isSpotKol.set(true)
        }

        shareHelper = PositionShareHelper()
        // Computed with whatever accountInfo is cached at this point. A later account info,
        // account type or detail reply recomputes it.
        updateFollowEnabled()

        showUid = expertDetail.show_uid
        avatar.set(AppUtils.getImageUrl(expertDetail.avatar))
        nickName.set(expertDetail.nick_name)
        followers.set(expertDetail.followers)
        followersTotal.set(expertDetail.followers_total)
        // Example: max_followers 10 is shown as "/10" after the current count.
        maxFollowers.set("/" + expertDetail.max_followers)
        desc.set(expertDetail.desc)
        winRate7d.set(AppUtils.formatPercent(expertDetail.win_rate_7_d))
        winRate3w.set(AppUtils.formatPercent(expertDetail.win_rate_3_w))
        tradeDays.set(expertDetail.trade_days)
        profitCount.set(expertDetail.profit_count)
        settledDays.set(expertDetail.settled_days)
        ordersCount.set(expertDetail.orders_count)
        follow7dProfit.set(NumberFormatUtils.format(expertDetail.follow_profit_7_d, 2))
        copyTitle.set(context.getString(R.string.App_0329_E15) + "(USDT)")

        // Both requests start after the fields are filled, so their replies refine the bundle
        // values. The expert detail is fetched even when logged out.
        requestExpertDetail()
        requestAccountType()

        // The notice shows unless the preference is explicitly false, because a missing value
        // counts as true.
        if (SpUtils.getDefault().getBooleanOr("sp_copy_limit_notice", true)) {
            XPopup.Builder(context).asCustom(LimitNoticeDialog(context)).show()
        }
    }

    // 终止跟单
    fun requestCancelFollow() {
        // Skipped when logged out or when showUid is empty. The body carries only expert_show_uid.
        if (SpUtils.getDefault().getBoolean("sp_login") && showUid.isNotEmpty()) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("expert_show_uid", showUid)
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonObject.toString().toByteArray(Charsets.UTF_8)
            )
            ApiClient.getInstance().create(CopyService::class.java).cancelFollow(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe({ handleUnfollowResult(it) }, {
                    dismissDialog()
                    AppUtils.handleError(it)
                })
        }
    }

    // 获取专家详情
    @SuppressLint("CheckResult")
    fun requestExpertDetail() {
        // Has no login check, so guests also fetch the detail. It sends the show_uid of the
        // current expertDetail.
        val jsonObject = JsonObject()
        jsonObject.addProperty("expert_show_uid", expertDetail.show_uid)
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            jsonObject.toString().toByteArray(Charsets.UTF_8)
        )
        ApiClient.getInstance().create(CopyService::class.java).getExpertDetail(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ handleExpertDetail(it) }, {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }

    private fun toggleExpanded() {
        expanded.set(!expanded.get())
    }

    /**
     * Called only from handleExpertDetail, so shareRate stays empty until the detail request
     * succeeds.
     */
    private fun updateShareRate() {
        shareRate.set(AppUtils.formatShareRate(expertDetail.share_rate))
    }

    private fun toggleRules() {
        showTradeRules.set(!showTradeRules.get())
    }

    private fun toggleShare() {
        showShare.set(!showShare.get())
    }

    private fun toggleDescExpanded() {
        descExpanded.set(!descExpanded.get())
    }

    // 已跟单或为受限账户
    fun isFollowBlocked(): Boolean = accountInfo?.isFollow == true || isSpecialUid

    /**
     * Stores the popup that shareExpertLink shows after sharing. Passing null means nothing extra
     * is shown.
     */
    fun setPopupView(view: BasePopupView?) {
        popupView = view
    }
}
