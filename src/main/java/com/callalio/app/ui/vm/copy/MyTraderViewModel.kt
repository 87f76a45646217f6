/*
 * Drives a trader's own copy-trading home screen. It fills bindable text fields first from the
 * account passed in at start, then from an expert-detail request and from account updates posted
 * on RxBus, and its click commands open dialogs and container screens. initData must run first,
 * because it builds the dialogs and sets the lateinit accountInfo and currencyUnit that later
 * handlers read. registerRxBus subscribes to account, position-click, position-count and order
 * updates and keeps open orders and plans in maps; removeRxBus drops the same subscriptions. Those
 * maps and positionCount decide canStopFollow, and the margin dialog's confirm action calls
 * adjustMargin, which posts a request and reports through the tip dialog.
 */
package com.callalio.app.ui.vm.copy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import android.util.Base64
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import api.CopyTradeApi
import app.http.service.UserApi
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.drv.DrvPositionBean
import com.callalio.app.http.api.follow.AccountInfoData
import com.callalio.app.http.api.follow.AccountTypeData
import com.callalio.app.http.api.follow.ExpertDetailData
import com.callalio.app.http.api.follow.OrderListData
import com.callalio.app.http.api.follow.StrategyData
import com.callalio.app.http.api.trade.CopyAccountUpdateData
import com.callalio.app.http.api.trade.CopyOrderPlanUpdateData
import com.callalio.app.http.api.trade.CopyOrderUpdateData
import com.callalio.app.http.api.trade.CopyPositionPlanUpdateData
import com.callalio.app.http.api.trade.CopyPositionUpdateData
import com.callalio.app.http.api.trade.HyAccountUpdateData
import com.callalio.app.http.api.trade.HyCopyAccountUpdateData
import com.callalio.app.http.api.trade.HyCopyOrderUpdateData
import com.callalio.app.http.api.user.InviteData
import app.storage.SpUtils
import com.callalio.app.ui.dialog.user.NoticeDialog
import com.callalio.app.ui.dialog.TipDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginDialog
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.copy.BonusHisFragment
import com.callalio.app.ui.fragment.copy.TraderEditFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.user.ExpertShareHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import event.PositionClickEvent
import event.PositionCountEvent
import event.RefreshEvent
import io.reactivex.disposables.Disposable
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import com.callalio.app.Utils.DateUtils

/**
 * A screen model that combines one-off requests (expert detail, strategy, invite, account type,
 * margin adjustment) with long-lived RxBus subscriptions that keep the displayed figures current.
 */
class MyTraderViewModel(application: Application) : MyBaseViewModel(application) {
    private var positionDisposable: Disposable? = null
    private var positionCountDisposable: Disposable? = null
    private var copyAccountDisposable: Disposable? = null
    private var copyOrderDisposable: Disposable? = null
    private var copyOrderPlanDisposable: Disposable? = null
    private var copyPositionDisposable: Disposable? = null
    private var copyPositionPlanDisposable: Disposable? = null
    /**
     * Written only by the futures account-update handler, with no clamp at zero, so it can hold a
     * negative figure.
     */
    var availableValue: Double = 0.0
    private var adjustMarginDialog: AdjustMarginDialog? = null
    private var adjustMarginViewModel: AdjustMarginViewModel? = null
    private var tipDialog: TipDialog? = null
    private var noticeDialog: NoticeDialog? = null
    /**
     * Taken from PositionCountEvent of type 3 and counted by hasOpenOrders as open exposure.
     */
    var positionCount: Int = 0
    /**
     * Read by updateExpertViews and shareExpert; assigned only when loadExpertDetail succeeds.
     */
    lateinit var expertDetail: ExpertDetailData
    var countEvent: PositionCountEvent? = null
    var position: DrvPositionBean? = null
    private var screenshotPath: String? = null
    /**
     * Set in initData; the account-update handlers read it, so an update arriving earlier throws
     * inside their try blocks and is only logged.
     */
    lateinit var currencyUnit: String
    lateinit var accountInfo: AccountInfoData
    private var addMarginTip: String? = null
    private var reduceMarginTip: String? = null
    /**
     * Assigned only when loadStrategy succeeds; canStopFollow and updateStrategy read it, so the
     * strategy must be loaded before either is called.
     */
    lateinit var strategy: StrategyData
    var popupView: BasePopupView? = null
    var shareHelper: ExpertShareHelper? = null
        private set
    lateinit var infoDialog: CommonInfoDialog
    private var hyCopyAccountDisposable: Disposable? = null
    val backCommand = BindingCommand<Any>(BindingAction { finish() })
    val shareVisible = ObservableBoolean(false)
    /**
     * The first tap has no invite data yet and fetches it; loadInvite toggles shareVisible on
     * success, and later taps toggle it directly without another request.
     */
    val shareCommand = BindingCommand<Any>(BindingAction {
        if (inviteUrl.isEmpty()) {
            loadInvite()
        } else {
            shareVisible.set(!shareVisible.get())
        }
    })
    private var inviteUrl = ""
    private var inviteCode = ""
    /**
     * Opens the edit screen with a true flag and the current accountInfo, so initData must have
     * run first.
     */
    val editCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putSerializable("bundle_first", true)
        bundle.putSerializable("bundle_second", accountInfo)
        startContainerActivity(TraderEditFragment::class.java.canonicalName, bundle)
    })
    private var totalAssets = ObservableField<String>("")
    var followers = ObservableField<String>("")
    var followersTotal = ObservableField<String>("")
    var maxFollowers = ObservableField<String>("")
    var floatingProfit = ObservableField<String>("")
    var shareRate = ObservableField<String>("")
    var descText = ObservableField<String>("")
    val expandVisible = ObservableBoolean(false)
    var sharedToday = ObservableField<String>("")
    var balance = ObservableField<String>("")
    var balanceTitle = ObservableField<String>("")
    var experienceText = ObservableField<String>("")
    private var currencySuffix = ObservableField<String>("")
    var sharedTotal = ObservableField<String>("")
    var sharedTotalTitle = ObservableField<String>("")
    var availableBalance = ObservableField<String>("")
    var availableTitle = ObservableField<String>("")
    /**
     * Starts at "0" rather than empty, so the frozen figure shows a number before any copy-account
     * update arrives.
     */
    var frozenAmount = ObservableField<String>("0")
    var frozenTitle = ObservableField<String>("")
    var unsettledTitle = ObservableField<String>("")
    var winRate7d = ObservableField<String>("")
    var winRate3w = ObservableField<String>("")
    private var tradeDays = ObservableField<String>("")
    var profitCount = ObservableField<String>("")
    var settledDays = ObservableField<String>("")
    var ordersCount = ObservableField<String>("")
    var profitTitle = ObservableField<String>("")
    var followProfit7d = ObservableField<String>("")
    var unsettledShared = ObservableField<String>("")
    /**
     * Each tip command shows the shared infoDialog with a title and body resource pair; infoDialog
     * is created in initData.
     */
    val balanceTipCommand = BindingCommand<Any>(BindingAction {
        infoDialog.setTitleAndInfoRes(R.string.App_0102_B4, R.string.App_0329_E28).show()
    })
    val sharedTotalTipCommand = BindingCommand<Any>(BindingAction {
        infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_0825_A105, R.string.Web_CopyTrading_0825_A133).show()
    })
    val availableTipCommand = BindingCommand<Any>(BindingAction {
        infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_0825_A12, R.string.App_0329_E29).show()
    })
    val frozenTipCommand = BindingCommand<Any>(BindingAction {
        infoDialog.setTitleAndInfoRes(R.string.App_0329_E12, R.string.App_0329_E30).show()
    })
    val unsettledTipCommand = BindingCommand<Any>(BindingAction {
        infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_0825_A159, R.string.digi_app_exchange_copytrading_0806G)
            .show()
    })
    /**
     * Both strings are formatted with the share-rate text as currently displayed, so the tip
     * reflects the latest update.
     */
    val shareRateTipCommand = BindingCommand<Any>(BindingAction {
        infoDialog.setTitleAndInfo(
            AppUtils.getFormatString("App_0329_E18", shareRate.get()),
            AppUtils.getFormatString("App_0329_E19", shareRate.get())
        ).show()
    })
    val expandCommand = BindingCommand<Any>(BindingAction { expandVisible.set(!expandVisible.get()) })
    /**
     * Opens the transfer screen with both flags true and a type value of 5 passed through the
     * bundle.
     */
    val transferCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        bundle.putBoolean("bundle_object", true)
        bundle.putInt("bundle_type", 5)
        startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
    })
    val logCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putInt("bundle_position", 5)
        startContainerActivity(LogFragment::class.java.canonicalName, bundle)
    })
    val strategyCommand = BindingCommand<Any>(BindingAction { loadStrategy() })
    val bonusHistoryCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", false)
        startContainerActivity(BonusHisFragment::class.java.canonicalName, bundle)
    })
    val moreVisible = ObservableBoolean(false)
    val moreCommand = BindingCommand<Any>(BindingAction { moreVisible.set(!moreVisible.get()) })
    private var showUid: String = ""
    private var totalAssetsTag = ""
    private var pageSize: Int = 4
    /**
     * Open orders keyed by order id, maintained by updateOrders.
     */
    private var openOrders = ArrayMap<String, OrderListData.ListBean>()
    /**
     * Open plan orders keyed by plan id, maintained by updatePlans.
     */
    private var openPlans = ArrayMap<String, OrderListData.ListBean>()
    private var closedOrders = ArrayMap<String, OrderListData.ListBean>()
    var positionChanged = ObservableBoolean(false)
    var marginModeVisible = ObservableBoolean(false)
    private val stopEditVisible = ObservableBoolean(false)
    private val screenshotRefresh = ObservableBoolean(false)
    /**
     * Builds a timestamped png path under the image directory and flips screenshotRefresh;
     * flipping is used because ObservableBoolean notifies observers only when the value actually
     * changes.
     */
    private val screenshotCommand = BindingCommand<Any>(BindingAction {
        screenshotPath = AppConfig.IMAGE_PATH + DateUtils.getTimestamp() + ".png"
        screenshotRefresh.set(!screenshotRefresh.get())
    })
    private val tipVisible = ObservableBoolean(false)
    private var tipCommand = BindingCommand<Any>(BindingAction { tipVisible.set(!tipVisible.get()) })
    val accountTypeCommand = BindingCommand<Any>(BindingAction { checkAccountType() })
    var strategyVisible = ObservableBoolean(false)

    /**
     * adjustType 1 adds margin and any other value reduces it; showAdjustMargin passes 1 for the
     * long side and 2 otherwise. A logged-out user gets no request and no message.
     */
    private fun adjustMargin(adjustType: Int, amount: String) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        // position must already be set by a type-1 PositionClickEvent before the dialog confirms.
        val instrumentId = position!!.getInstrumentId()
        val posiDirection = position!!.getPosiDirection()
        val json = JsonObject()
        json.addProperty("instrument_id", instrumentId)
        json.addProperty("adjust_type", adjustType)
        // The direction is sent as the integer form produced by AppUtils.directionToInt.
        json.addProperty("posi_direction", AppUtils.directionToInt(posiDirection))
        json.addProperty("amount", AppUtils.formatAmountParam(amount))
        val body = json.toString().toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.getInstance().createService(CopyTradeApi::class.java).adjustMargin(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                // On success the tip dialog shows the add or reduce message chosen by adjustType;
                // both messages are loaded in initData.
                if (response.isSuccess()) {
                    if (adjustType == 1) {
                        tipDialog?.setMessage(addMarginTip)
                    } else {
                        tipDialog?.setMessage(reduceMarginTip)
                    }
                    tipDialog?.showAutoDismiss()
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * Routes all four order and position update streams; updates flagged as positions are ignored
     * here, type 1 goes to plans and every other type to plain orders.
     */
    private fun handleOrderUpdate(data: HyCopyOrderUpdateData) {
        // Catching here keeps a bad update from throwing out of onNext, which in RxJava would end
        // the subscription.
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return
            }
            if (!data.mPositionFlag) {
                if (data.mType == 1) {
                    updatePlans(data)
                } else {
                    updateOrders(data)
                }
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    /**
     * A full snapshot clears the map before applying its entries; otherwise entries are merged
     * into what is already held.
     */
    private fun updateOrders(data: HyCopyOrderUpdateData) {
        val map = openOrders
        if (data.isFull_date()) {
            map.clear()
        }
        for (bean in data.getOrders()) {
            // Only states 0 and 1 count as open. For example, a full snapshot with order A in
            // state 0 and order B in state 2 leaves the map holding only A.
            if (bean.getStateV() != 0 && bean.getStateV() != 1) {
                map.remove(bean.getOrder_id())
                continue
            }
            map.put(bean.getOrder_id(), bean)
        }
    }

    /**
     * Unlike updateOrders, only state 1 keeps a plan; every other state removes it by plan id.
     */
    private fun updatePlans(data: HyCopyOrderUpdateData) {
        val map = openPlans
        if (data.isFull_date()) {
            map.clear()
        }
        for (bean in data.getOrders()) {
            if (bean.getStateV() == 1) {
                map.put(bean.getPlanId(), bean)
                continue
            }
            map.remove(bean.getPlanId())
        }
    }

    // Available balance reduced by the cross-margin loss; optionally clamped at zero.
    private fun calcAvailable(bean: HyAccountUpdateData.DataBean?, nonNegative: Boolean): Double {
        if (bean == null) {
            return 0.0
        }
        // The cross-margin part of unrealized profit is the total minus the isolated part: a total
        // of -30 with -10 isolated gives -20.
        val crossPnl = AppUtils.parseDouble(bean.getUnrealized_pnl()) -
            AppUtils.parseDouble(bean.getIsolate_unrealized_pnl())
        var available = AppUtils.parseDouble(bean.getAvail_balance())
        // Only a loss lowers the figure; a cross profit is never added. With 100 available and -20
        // cross, the result is 80.
        if (crossPnl < 0.0) {
            available += crossPnl
        }
        // Clamping happens only when nonNegative is true. For example, 10 available with -25 cross
        // gives -15, which becomes 0 only when clamped; the one caller in this class passes false.
        return if (!nonNegative || !(available < 0.0)) available else 0.0
    }

    /**
     * True when there is any position, open order or open plan; used by canStopFollow to block
     * stopping.
     */
    private fun hasOpenOrders(): Boolean {
        KLog.d("test", "$positionCount + ${openOrders.size} +${openPlans.size}")
        return positionCount > 0 || openOrders.size > 0 || openPlans.size > 0
    }

    /**
     * Requires expertDetail and currencyUnit to be set. maxFollowers gets a leading slash so it
     * can be shown after the follower count.
     */
    private fun updateExpertViews() {
        shareRate.set(AppUtils.formatRate(expertDetail.getShare_rate()))
        followers.set(expertDetail.getFollowers())
        followersTotal.set(expertDetail.getFollowers_total())
        maxFollowers.set("/" + expertDetail.getMax_followers())
        winRate7d.set(AppUtils.formatWinRate(expertDetail.getWin_rate_7_d()))
        winRate3w.set(AppUtils.formatWinRate(expertDetail.getWin_rate_3_w()))
        tradeDays.set(expertDetail.getTrade_days())
        profitCount.set(expertDetail.getProfit_count())
        settledDays.set(expertDetail.getSettled_days())
        ordersCount.set(expertDetail.getOrders_count())
        followProfit7d.set(NumberFormatUtils.formatAmount(expertDetail.getFollow_profit_7_d(), currencyUnit, true))
    }

    @SuppressLint("CheckResult")
    fun checkAccountType() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = JsonObject().toString().toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.getInstance().createService(CopyTradeApi::class.java).getAccountType(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    if ((response.getData() as AccountTypeData).getLocked() == 2) {
                        infoDialog.setTitleInfoButtonIcon(
                            R.string.Web_CopyTrading_0825_A5,
                            R.string.Web_CopyTrading_0825_A143,
                            R.string.App_Common_Ok,
                            R.drawable.icon_dialog_error
                        )
                        infoDialog.show()
                    } else {
                        finish()
                        RxBus.getDefault().post(RefreshEvent(RefreshEvent.ACCOUNT))
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * When anything is open it shows a notice and returns false; the message depends on whether
     * strategy.follow_expert is 1, so the strategy must already be loaded.
     */
    fun canStopFollow(): Boolean {
        if (hasOpenOrders()) {
            noticeDialog?.setMessageRes(
                if (strategy.getFollow_expert() == 1) R.string.App_0329_E43 else R.string.App_0329_E42
            )
            noticeDialog?.show()
            return false
        }
        return true
    }

    fun shareExpert(context: Context) {
        // expertDetail is lateinit and only assigned by a successful loadExpertDetail; before then
        // this block is skipped.
        if (::expertDetail.isInitialized) {
            // The show uid is Base64-encoded with NO_WRAP so that no line break ends up in the
            // share link.
            val url = String.format(
                "https://www.trade-site.example/%s/copy-trade/expert/",
                AppUtils.getLanguage(context)
            ) + Base64.encodeToString(showUid.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            // When the environment flag is set, the host is swapped for the stored domain with a
            // case-sensitive replace; otherwise the link is used as built.
            val shareUrl = if (SpUtils.getDefault().getBooleanOr("sp_envi_flag", false)) {
                url.replace(
                    "trade-mirror.example",
                    SpUtils.getDefault().getStringOr("sp_envi_domain", "trade-mirror.example"),
                    false
                )
            } else {
                url
            }
            // shareHelper is created in initData; inviteCode holds the invite code only after
            // loadInvite has succeeded.
            shareHelper!!.share(context, expertDetail, shareUrl, inviteCode)
            popupView?.show()
        }
    }

    @SuppressLint("CheckResult")
    fun loadExpertDetail() {
        val json = JsonObject()
        json.addProperty("expert_show_uid", showUid)
        val body = json.toString().toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.getInstance().createService(CopyTradeApi::class.java).getExpertDetail(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    expertDetail = response.getData() as ExpertDetailData
                    updateExpertViews()
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    @SuppressLint("CheckResult")
    fun loadStrategy() {
        val body = JsonObject().toString().toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.getInstance().createService(CopyTradeApi::class.java).getStrategy(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    strategy = response.getData() as StrategyData
                    strategyVisible.set(!strategyVisible.get())
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    @SuppressLint("CheckResult")
    fun updateStrategy() {
        val body = Gson().toJson(strategy).toByteArray(Charsets.UTF_8)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.getInstance().createService(CopyTradeApi::class.java).updateStrategy(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    ToastUtils.showInfoRes(R.string.App_ResetPassword_ModifySuccessToast)
                } else {
                    // Unlike the other requests, a failure here is shown in the notice dialog with
                    // the translated error code instead of a toast.
                    noticeDialog?.setMessage(ErrorMessages.translate(response.getErrcode()))
                    noticeDialog?.show()
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * Each subscription is stored in its own field and added to RxSubscriptions so that
     * removeRxBus can remove the same ones.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        hyCopyAccountDisposable = RxBus.getDefault().toObservable(HyCopyAccountUpdateData::class.java)
            .subscribe({ data ->
                try {
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        return@subscribe
                    }
                    // Copy-flagged updates refresh only the profit-share figures and stop there;
                    // every other update recomputes balances.
                    if (data.copyFlag) {
                        sharedTotal.set(
                            NumberFormatUtils.formatAmount(data.getData().getShared_total(), currencyUnit, true)
                        )
                        sharedToday.set(NumberFormatUtils.formatScale(data.getData().getShared_today(), 8))
                        shareRate.set(AppUtils.formatRate(data.getData().getShare_rate()))
                        frozenAmount.set(
                            NumberFormatUtils.formatAmount(data.getData().getFrozen(), currencyUnit, true)
                        )
                        return@subscribe
                    }
                    // Balances come from the global AppConfig.hyAccountData, not from the event
                    // payload; nothing changes while that is null.
                    val accountData = AppConfig.hyAccountData
                    if (accountData != null) {
                        val available = calcAvailable(accountData, false)
                        // availableValue is stored before refreshDisplay runs, so the margin
                        // dialog refreshes against the new figure.
                        availableValue = available
                        adjustMarginViewModel?.refreshDisplay()
                        balance.set(NumberFormatUtils.formatAmount(accountData.getEquity(), currencyUnit, true))
                        availableBalance.set(
                            NumberFormatUtils.formatAmount(available.toString(), currencyUnit, true)
                        )
                    }
                } catch (e: Exception) {
                    KLog.d("test", e)
                }
            }, { KLog.d("test", it) })
        RxSubscriptions.add(hyCopyAccountDisposable)
        // This stream acts only on copy-flagged updates and also refreshes the unsettled share and
        // the experience label.
        copyAccountDisposable = RxBus.getDefault().toObservable(CopyAccountUpdateData::class.java)
            .subscribe({ data ->
                try {
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        return@subscribe
                    }
                    if (data.copyFlag) {
                        sharedTotal.set(
                            NumberFormatUtils.formatAmount(data.getData().getShared_total(), currencyUnit, true)
                        )
                        sharedToday.set(NumberFormatUtils.formatScale(data.getData().getShared_today(), 8))
                        unsettledShared.set(NumberFormatUtils.formatScale(data.getData().getUnsettled_shared(), 8))
                        shareRate.set(AppUtils.formatRate(data.getData().getShare_rate()))
                        frozenAmount.set(
                            NumberFormatUtils.formatAmount(data.getData().getFrozen(), currencyUnit, true)
                        )
                        experienceText.set(
                            "(" + AppUtils.formatLabel(
                                totalAssetsTag,
                                NumberFormatUtils.formatScale(data.getData().getExperience(), 2)
                            ) + ")"
                        )
                    }
                } catch (e: Exception) {
                    KLog.d("test", e)
                }
            }, { KLog.d("test", it) })
        RxSubscriptions.add(copyAccountDisposable)
        // Only valid events of type 1 are used; the clicked position is stored before handling so
        // onPositionClick can read it.
        positionDisposable = RxBus.getDefault().toObservable(PositionClickEvent::class.java)
            .subscribe({ event ->
                try {
                    if (!event.valid) {
                        return@subscribe
                    }
                    if (event.type == 1) {
                        position = event.position
                        onPositionClick(event.viewId)
                    }
                } catch (e: Exception) {
                    KLog.d("test", e)
                }
            }, { })
        RxSubscriptions.add(positionDisposable)
        // Only type-3 events apply, and skipped events are ignored; flipping positionChanged
        // notifies observers even when the count is unchanged.
        positionCountDisposable = RxBus.getDefault().toObservable(PositionCountEvent::class.java)
            .subscribe({ event ->
                try {
                    if (event.skip) {
                        return@subscribe
                    }
                    if (event.type == 3) {
                        positionCount = event.count
                        countEvent = event
                        positionChanged.set(!positionChanged.get())
                    }
                } catch (e: Exception) {
                }
            }, { })
        RxSubscriptions.add(positionCountDisposable)
        // All four order and position streams share handleOrderUpdate, so each event type must be
        // assignable to HyCopyOrderUpdateData.
        copyOrderDisposable = RxBus.getDefault().toObservable(CopyOrderUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(copyOrderDisposable)
        copyOrderPlanDisposable = RxBus.getDefault().toObservable(CopyOrderPlanUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(copyOrderPlanDisposable)
        copyPositionDisposable = RxBus.getDefault().toObservable(CopyPositionUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(copyPositionDisposable)
        copyPositionPlanDisposable = RxBus.getDefault().toObservable(CopyPositionPlanUpdateData::class.java)
            .subscribe { handleOrderUpdate(it) }
        RxSubscriptions.add(copyPositionPlanDisposable)
    }

    /**
     * The dialog and its view model are created once and reused. Every call resets the position,
     * selects the long side and refreshes the display before showing it.
     */
    fun showAdjustMargin(context: Context) {
        if (adjustMarginDialog == null) {
            adjustMarginViewModel = AdjustMarginViewModel(context)
            adjustMarginDialog = AdjustMarginDialog(context, adjustMarginViewModel)
            adjustMarginViewModel!!.setDialog(adjustMarginDialog)
            // Confirm maps the long side to adjust type 1 and the other side to 2, and sends the
            // typed amount as it stands.
            adjustMarginDialog!!.setOnConfirm {
                adjustMargin(
                    if (adjustMarginViewModel!!.longSide.get()) 1 else 2,
                    adjustMarginViewModel!!.inputAmount.get() as String
                )
            }
        }
        adjustMarginViewModel!!.position = position
        adjustMarginViewModel?.longSide?.set(true)
        adjustMarginViewModel?.refreshDisplay()
        adjustMarginDialog!!.show()
    }

    /**
     * Removes exactly the eight disposables that registerRxBus added.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(hyCopyAccountDisposable)
        RxSubscriptions.remove(positionDisposable)
        RxSubscriptions.remove(positionCountDisposable)
        RxSubscriptions.remove(copyAccountDisposable)
        RxSubscriptions.remove(copyOrderDisposable)
        RxSubscriptions.remove(copyOrderPlanDisposable)
        RxSubscriptions.remove(copyPositionDisposable)
        RxSubscriptions.remove(copyPositionPlanDisposable)
    }

    /**
     * context must be an Activity, because the cast throws otherwise, and the bundle must hold
     * AccountInfoData under "bundle_first".
     */
    fun initData(context: Context, bundle: Bundle) {
        infoDialog = CommonInfoDialog(context)
        addMarginTip = getString(AppConstants.ADJUST_ADD_TIP)
        reduceMarginTip = getString(AppConstants.ADJUST_REDUCE_TIP)
        val activity = context as Activity
        tipDialog = TipDialog(activity, getString(AppConstants.ADJUST_TIP_TITLE))
        noticeDialog = NoticeDialog(activity)
        accountInfo = bundle.getSerializable("bundle_first") as AccountInfoData
        shareHelper = ExpertShareHelper()
        showUid = accountInfo.getShow_uid()
        descText.set(accountInfo.getDesc())
        sharedToday.set(NumberFormatUtils.formatScale(accountInfo.getShared_today(), 8))
        balance.set(accountInfo.getBalanceStr())
        // currencyUnit is set before the titles and amounts below, since each of them is formatted
        // with it.
        currencyUnit = "USDT"
        currencySuffix.set("(" + currencyUnit + ")")
        balanceTitle.set(context.getString(R.string.App_0102_B4) + currencySuffix.get())
        balance.set(NumberFormatUtils.formatAmount(accountInfo.getBalance(), currencyUnit, true))
        totalAssetsTag = context.getString(R.string.digi_app_exchange_copytrade_traderHome_totalassets_tag)
        experienceText.set(
            "(" + AppUtils.formatLabel(
                totalAssetsTag,
                NumberFormatUtils.formatScale(accountInfo.getExperience(), 2)
            ) + ")"
        )
        availableTitle.set(context.getString(R.string.Web_CopyTrading_0825_A12) + currencySuffix.get())
        availableBalance.set(NumberFormatUtils.formatAmount(accountInfo.getAvailable(), currencyUnit, true))
        sharedTotalTitle.set(context.getString(R.string.Web_CopyTrading_0825_A105) + currencySuffix.get())
        sharedTotal.set(NumberFormatUtils.formatAmount(accountInfo.getShared_total(), currencyUnit, true))
        frozenTitle.set(context.getString(R.string.App_0329_E12) + currencySuffix.get())
        unsettledTitle.set(context.getString(R.string.digi_app_exchange_copytrading_0806F) + currencySuffix.get())
        profitTitle.set(context.getString(R.string.App_0329_E15) + currencySuffix.get())
        // The expert request runs last, after showUid and currencyUnit are set, because its
        // success handler reads both.
        loadExpertDetail()
    }

    /**
     * Success stores the invite URL and code and toggles shareVisible, which completes the first
     * tap of shareCommand.
     */
    @SuppressLint("CheckResult")
    fun loadInvite() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        RetrofitClient.getInstance().createService(UserApi::class.java).getInvite()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess()) {
                    inviteUrl = (response.getData() as InviteData).getAndroidurl()
                    inviteCode = (response.getData() as InviteData).getInvite()
                    shareVisible.set(!shareVisible.get())
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleError(e)
            })
    }

    /**
     * Toggles the margin-mode panel only for a tap on the margin view of a position that is not
     * cross margin; position must have been set by the click event.
     */
    fun onPositionClick(viewId: Int) {
        if (viewId == R.id.ll_margin && !position!!.isCross()) {
            marginModeVisible.set(!marginModeVisible.get())
        }
    }
}
