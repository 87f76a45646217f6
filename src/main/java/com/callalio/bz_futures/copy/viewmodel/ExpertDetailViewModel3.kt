/*
 * Backs a screen that shows one trader's copy-trading figures and lets the user start following
 * them. bind() must run first: it stores the detail data and period index, creates the dialog,
 * resolves the colours and labels, fills the display fields and requests statistics. Most later
 * steps dereference expertDetail or the lateinit fields, so they fail before bind(). periodIndex
 * (0–3) selects the values and labels shown, and periodChanged is flipped so the view re-reads
 * getStatisItems. Bus events reload account info after a login, or close the screen. onFollowClick
 * checks blocking rules, then opens login, registers a follower or navigates.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.event.PayloadHolder
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.follow.api.FollowApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.BaseViewModel
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.StatisBean
import com.callalio.bz_futures.copy.view.dialog.TextSelectPopup
import com.callalio.bz_futures.copy.view.fragment.FollowFragment
import com.google.gson.JsonObject
import follow.CopyFollowEvent
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils

class ExpertDetailViewModel3(context: Application) : BaseViewModel(context) {
    private val backCommand19 = BindingCommand<Any>(BindingAction { closeView() })

    // 业务变量
    private var expertUid = ""
    /**
     * Set in onAccountInfoLoaded to true whenever the account type is anything other than 2.
     */
    private val isNormalAccount = ObservableBoolean(false)
    private val loadingVisible = ObservableBoolean(false)
    lateinit var dialog: CommonInfoDialog
    /**
     * Only the flip matters, not the value: it is toggled after statistics load and after a period
     * change so that bound views re-read getStatisItems.
     */
    private val periodChanged = ObservableBoolean(false)
    private var popup: TextSelectPopup? = null
    /**
     * The four day labels, in the same order as periodIndex 0–3.
     */
    lateinit var periodOptions: ArrayList<String>
    private var positiveColor = 0
    private var negativeColor = 0
    private var statistics: StatisBean? = null
    private var accountInfo: AccountInfoData? = null
    private var loginDisposable: Disposable? = null
    private var reloadDisposable: Disposable? = null
    private var followEventDisposable: Disposable? = null
    private var shareImagePath: String? = null
    private val showShare = ObservableBoolean(false)
    private val shareReady = ObservableBoolean(false)
    private val detailExpanded = ObservableBoolean(false)
    /**
     * When true, onFollowClick shows a warning dialog instead of following, and isFollowing
     * reports true.
     */
    private var followBlocked = false
    private val canFollow = ObservableBoolean(true)
    private val popupVisible = ObservableBoolean(false)

    // 流程控制
    private var hasAccountInfo = false

    // 依赖
    private var expertDetail: ExpertDetailData? = null
    /**
     * Shared index into the three label arrays and into the per-period getters; any value outside
     * 0–3 throws on the label lookup in refreshPeriodValues.
     */
    private var periodIndex = 0
    /**
     * These arrays are filled only by bind(), so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var winRateLabels: Array<String>
    private lateinit var roiLabels: Array<String>
    private lateinit var dayLabels: Array<String>

    // 展示字段
    private val roiText = ObservableField("")
    private val roiColor = ObservableInt()
    private val roiPeriodLabel = ObservableField("")
    private val winRateText = ObservableField("")
    private val winRateColor = ObservableInt()
    private val winRatePeriodLabel = ObservableField("")
    private val amountLabel = ObservableField("")
    private val profit7d = ObservableField("")
    private val ordersCount = ObservableField("")
    private val followerEquity = ObservableField("")
    private val profitCount = ObservableField("")
    private val lossCount = ObservableField("")
    private val followersTotal = ObservableField("")
    private val dayLabel = ObservableField("")

    /**
     * Each subscription keeps its Disposable so removeRxBus can detach it; the error handlers do
     * nothing, so a failing event is dropped without notice.
     */
    override fun registerRxBus() {
        super.registerRxBus()

        // 登录状态监听
        loginDisposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({ token -> onTokenChanged(token) }, { e -> ignoreTokenError(e) })
        RxSubscriptions.add(loginDisposable)

        // 事件监听，收到后关闭页面
        reloadDisposable = RxBus.getDefault().toObservable(PayloadHolder::class.java)
            .subscribe({ holder: PayloadHolder -> onReloadEvent(holder) },
                { e -> ignoreReloadError(e) })
        RxSubscriptions.add(reloadDisposable)

        // 跟单事件监听
        followEventDisposable = RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe({ event -> onFollowEvent(event) }, { e -> ignoreFollowEventError(e) })
        RxSubscriptions.add(followEventDisposable)
    }

    /**
     * Must mirror registerRxBus, removing the same three disposables it stored.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(loginDisposable)
        RxSubscriptions.remove(reloadDisposable)
        RxSubscriptions.remove(followEventDisposable)
    }

    private fun closeView() {
        finish()
    }

    /**
     * The untyped response is cast to BaseResponse<StatisBean>. On success it stores the
     * statistics and flips periodChanged so the lists refresh for the current period; otherwise it
     * toasts the server message.
     */
    private fun onStatisLoaded(o: Any?) {
        dismissDialog()
        val response = o as BaseResponse<StatisBean>
        if (response.isSuccess()) {
            statistics = response.getData()
            // 翻转以通知界面刷新
            periodChanged.set(!periodChanged.get())
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
        }
    }

    private fun onStatisError(e: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(e)
    }

    /**
     * Opens the loading dialog when the follow request starts; onFollowResult or onFollowError
     * closes it.
     */
    private fun onFollowSubscribe(d: Disposable) {
        showDialog()
    }

    /**
     * Opens the loading dialog when the statistics request starts; onStatisLoaded or onStatisError
     * closes it.
     */
    private fun onStatisSubscribeLoading(d: Disposable) {
        showDialog()
    }

    /**
     * A successful registration sets hasAccountInfo, so the next follow click navigates directly
     * instead of calling requestFollow again.
     */
    private fun onFollowResult(o: Any?) {
        dismissDialog()
        val response = o as BaseResponse<*>
        if (response.isSuccess()) {
            hasAccountInfo = true
            navigateFollow()
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
        }
    }

    private fun onFollowError(e: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(e)
    }

    private val viewClickCommand: BindingCommand<View> =
        BindingCommand<View> { view -> onPopupClick(context, view) }

    // 点击周期类型时弹出选择框，点击问号时显示说明
    private fun onPopupClick(application: Application?, view: View) {
        when (view.id) {
            R.id.tv_roi_type, R.id.tv_trade_type, R.id.tv_return_type, R.id.tv_drawdown_type -> popup?.show()
            R.id.tv_ques -> {
                dialog.setTitleAndInfo(
                    application?.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_Drawdown),
                    application?.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_info)
                ).show()
                dialog.show()
            }
        }
    }

    /**
     * Every token event clears hasAccountInfo, but account info is reloaded only when the token
     * reports a login.
     */
    private fun onTokenChanged(data: TokenData) {
        hasAccountInfo = false
        if (data.isLoginFlag()) {
            loadAccountInfo()
        }
    }

    private fun ignoreTokenError(e: Throwable) {
    }

    /**
     * Any PayloadHolder on the bus closes the screen, whatever its content.
     */
    private fun onReloadEvent(v: PayloadHolder) {
        finish()
    }

    private fun ignoreReloadError(e: Throwable) {
    }

    /**
     * Only CANCEL_FOLLOW closes the screen; other event types are ignored.
     */
    private fun onFollowEvent(event: CopyFollowEvent) {
        when (event.getType()) {
            CopyFollowEvent.CopyFollowEventType.CANCEL_FOLLOW -> finish()
            else -> {}
        }
    }

    private fun ignoreFollowEventError(e: Throwable) {
    }

    /**
     * A success with null data clears hasAccountInfo and keeps the previous accountInfo. With
     * data, it caches the account globally, marks type 2 as not a normal account and recomputes
     * canFollow. A failure response changes nothing and shows no message.
     */
    private fun onAccountInfoLoaded(o: Any?) {
        dismissDialog()
        val response = o as BaseResponse<AccountInfoData>
        if (response.isSuccess()) {
            hasAccountInfo = if (response.getData() == null) {
                false
            } else {
                accountInfo = response.getData()
                AppGlobals.accountInfoCache = accountInfo
                isNormalAccount.set(2 != response.getData().getType())
                updateFollowState()
                true
            }
        }
    }

    private fun ignoreAccountError(e: Throwable) {
    }

    /**
     * Blocked if the trader is full, if follow_type is 1, or if isFollowing is true. For example,
     * not full, follow_type 0 and an account whose isFollow is true gives blocked, so canFollow
     * becomes false.
     */
    private fun updateFollowState() {
        val blocked =
            if (expertDetail!!.isFull()) true
            else (expertDetail!!.getFollow_type() == 1 || isFollowing)
        canFollow.set(!blocked)
    }

    private fun toggleExpand() {
        detailExpanded.set(!detailExpanded.get())
    }

    private val getToggleCommand: BindingCommand<Any> = BindingCommand<Any> (BindingAction { toggleExpand() })

    private fun togglePopup() {
        popupVisible.set(!popupVisible.get())
    }

    /**
     * Example: periodIndex 1 picks the second entry of each label array alongside that period's
     * rate values. Zero counts as non-negative, so it gets the positive colour.
     */
    private fun refreshPeriodValues() {
        val detail = expertDetail!!
        roiText.set(DigitalAmountFormatter.formatSignedPercent(detail.getProfitRate(periodIndex)))
        roiColor.set(if (detail.getProfitRate(periodIndex).toDouble() >= 0.0) positiveColor else negativeColor)
        roiPeriodLabel.set(roiLabels[periodIndex])
        winRateText.set(DigitalAmountFormatter.formatSignedPercent(detail.getWinRate(periodIndex)))
        winRateColor.set(if (detail.getWinRate(periodIndex).toDouble() >= 0.0) positiveColor else negativeColor)
        winRatePeriodLabel.set(winRateLabels[periodIndex])
        dayLabel.set(dayLabels[periodIndex])
    }

    /**
     * Builds a fresh name from the pictures directory, a timestamp id and ".png", then flips
     * shareReady so the view can react; no file is written here.
     */
    private fun prepareShare() {
        shareImagePath =
            AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png"
        shareReady.set(!shareReady.get())
    }

    private val shareImageCommand: BindingCommand<Any> = BindingCommand<Any> (BindingAction { prepareShare() })

    /**
     * accountInfo may still be null here, for example right after a successful requestFollow
     * without a prior account load.
     */
    private fun navigateFollow() {
        val bundle = Bundle()
        bundle.putSerializable("bundle_first", expertDetail)
        bundle.putSerializable("bundle_second", accountInfo)
        openContainerBarWithArgs(FollowFragment::class.java.canonicalName, bundle)
    }

    /**
     * Checks run in this order: blocked shows a warning; a full trader does nothing; follow_type 1
     * or already following does nothing; logged out opens login; logged in without account info
     * registers a follower; otherwise it opens the follow screen.
     */
    private fun onFollowClick() {
        if (followBlocked) {
            dialog.setTitleInfoButtonIcon(
                R.string.Web_CopyTrading_0825_A5,
                R.string.App_0329_E70,
                R.string.App_Common_Ok,
                R.drawable.icon_dialog_warn
            )
            dialog.show()
            return
        }
        if (expertDetail!!.isFull()) return
        if (expertDetail!!.getFollow_type() != 1 && !isFollowing) {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                if (!hasAccountInfo) requestFollow()
                else navigateFollow()
            } else {
                openLoginStep()
            }
        }
    }

    /**
     * Sends an empty JSON object; does nothing when the stored login flag is false. The request is
     * tied to the lifecycle and shows the loading dialog while pending.
     */
    @SuppressLint("CheckResult")
    fun requestFollow() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.getInstance().createService(FollowApi::class.java).registerFollower(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { d: Disposable -> onFollowSubscribe(d) }
            .subscribe({ o: Any? -> onFollowResult(o) },
                { e: Throwable -> onFollowError(e) })
    }

    /**
     * True when the loaded account reports it is following, or when followBlocked is set; false
     * while accountInfo is null and followBlocked is false.
     */
    val isFollowing: Boolean
        get() = (accountInfo != null && accountInfo!!.isFollow()) || followBlocked

    fun getFollowerEquity(): ObservableField<String> {
        return followerEquity
    }

    /**
     * Returns an empty list while statistics are not loaded, or when none exist for type i in the
     * current periodIndex.
     */
    fun getStatisItems(i: Int): List<StatisBean.ItemBean> {
        if (statistics != null) {
            val items = statistics!!.getDataByType(i, periodIndex)
            if (items != null) {
                return items
            }
        }
        return ArrayList()
    }

    fun getFollowersTotal(): ObservableField<String> {
        return followersTotal
    }

    fun getLossCount(): ObservableField<String> {
        return lossCount
    }

    fun getPeriodChanged(): ObservableBoolean {
        return periodChanged
    }

    fun getViewClickCommand(): BindingCommand<View> {
        return viewClickCommand
    }

    fun getOrdersCount(): ObservableField<String> {
        return ordersCount
    }

    fun getProfitCount(): ObservableField<String> {
        return profitCount
    }

    fun getRoiColor(): ObservableInt {
        return roiColor
    }

    fun getRoiText(): ObservableField<String> {
        return roiText
    }

    fun getProfit7d(): ObservableField<String> {
        return profit7d
    }

    fun getDayLabel(): ObservableField<String> {
        return dayLabel
    }

    fun getRoiPeriodLabel(): ObservableField<String> {
        return roiPeriodLabel
    }

    fun getAmountLabel(): ObservableField<String> {
        return amountLabel
    }

    fun getWinRatePeriodLabel(): ObservableField<String> {
        return winRatePeriodLabel
    }

    fun getWinRateColor(): ObservableInt {
        return winRateColor
    }

    fun getWinRateText(): ObservableField<String> {
        return winRateText
    }

    /**
     * Must be the first call. The label arrays are ordered 7, 30, 90 and 180 days, matching
     * periodIndex 0–3. This method ends by requesting statistics, which shows the loading dialog.
     */
    fun bind(context: Context, data: ExpertDetailData, index: Int) {
        this.dialog = CommonInfoDialog(context)
        positiveColor = CommUtils.getPriceColor(context, true, 1)
        negativeColor = CommUtils.getPriceColor(context, false, 1)
        expertDetail = data
        periodIndex = index
        winRateLabels = arrayOf(
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_7DayWinRate),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_30DayWinRate),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_90DayWinRate),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_180DayWinRate)
        )
        roiLabels = arrayOf(
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_7DayROI),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_30DayROI),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_90DayROI),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_180DayROI)
        )
        dayLabels = arrayOf(
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_7Days),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_30Days),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_90Days),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_180Days)
        )
        periodOptions = arrayListOf(dayLabels[0], dayLabels[1], dayLabels[2], dayLabels[3])
        refreshPeriodValues()
        profit7d.set(NumberFormatUtils.formatDecimal(expertDetail!!.getFollow_profit_7_d(), 2))
        // The fixed "(USDT)" suffix is appended to the localized label, not taken from the data.
        amountLabel.set(context.getString(R.string.App_0329_E15) + "(USDT)")
        ordersCount.set(expertDetail!!.getOrders_count())
        followerEquity.set(NumberFormatUtils.formatDecimal(expertDetail!!.getFollower_equitity(), 2))
        profitCount.set(expertDetail!!.getProfit_count())
        lossCount.set(expertDetail!!.getLoss_count())
        followersTotal.set(expertDetail!!.getFollowers_total())
        loadStatis()
    }

    /**
     * Stores the index without a range check, refreshes the labelled values, flips periodChanged
     * so the lists re-read their items, then closes the popup if there is one.
     */
    fun onPeriodSelected(i: Int) {
        periodIndex = i
        refreshPeriodValues()
        periodChanged.set(!periodChanged.get())
        popup?.dismiss()
    }

    fun setPopup(popup: TextSelectPopup?) {
        this.popup = popup
    }

    private val getFollowCommand: BindingCommand<Any> = BindingCommand<Any> (BindingAction { onFollowClick() })

    private val getPopupCommand: BindingCommand<Any> = BindingCommand<Any> (BindingAction { togglePopup() })

    private val getFollowFragmentCommand: BindingCommand<Any> = BindingCommand<Any> (BindingAction { navigateFollow() })

    /**
     * Runs only when logged in and sends an empty JSON body. It shows no loading dialog, and
     * errors are swallowed, which leaves hasAccountInfo false.
     */
    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.getInstance().createService(FollowApi::class.java).getAccountInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ o: Any? -> onAccountInfoLoaded(o) },
                { e: Throwable -> ignoreAccountError(e) })
    }

    /**
     * The only request field is the trader's show uid, so expertDetail must already be bound.
     */
    @SuppressLint("CheckResult")
    fun loadStatis() {
        val payload = JsonObject()
        payload.addProperty("expert_show_uid", expertDetail!!.getShow_uid())
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            payload.toString().toByteArray()
        )
        RetrofitClient.getInstance().createService(FollowApi::class.java).getExpertStatis(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { d: Disposable -> onStatisSubscribeLoading(d) }
            .subscribe({ o: Any? -> onStatisLoaded(o) },
                { e: Throwable -> onStatisError(e) })
    }
}
