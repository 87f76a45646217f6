/*
 * Backs a copy trader's own detail page, turning account, expert and strategy data into observable
 * texts and toggle flags that the bound view watches. initData reads the AccountInfoData from the
 * bundle, fills the labels and amounts, then requests the expert detail. registerRxBus keeps the
 * amounts current from sticky account events and fills two caches of open copied orders and plan
 * orders, while click and count events from the copy list set the chosen position and the
 * open-position count. checkNoOpenOrders reads those caches and that count, and adjustMargin sends
 * a margin change for the stored position. initData must run before any command or event that
 * reads the lateinit fields or the dialogs.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import android.util.Base64
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.ui.dialog.TipDialog
import com.callalio.app.ui.dialog.ToastDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.contract.data.model.DrvPositionBean
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData
import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginNewDialog
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.CopyAccountUpdateData
import com.callalio.bz_futures.copy.data.model.CopyOrderPlanUpdateData
import com.callalio.bz_futures.copy.data.model.CopyOrderUpdateData
import com.callalio.bz_futures.copy.data.model.CopyPositionPlanUpdateData
import com.callalio.bz_futures.copy.data.model.CopyPositionUpdateData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.OrderListData
import com.callalio.bz_futures.copy.data.model.StrategyData
import com.callalio.bz_futures.copy.view.fragment.BonusHisFragment
import com.callalio.bz_futures.copy.view.fragment.TraderEditFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import app.holder.CopyTradeEvent
import event.PositionClickEvent
import app.follow.api.FollowApi
import io.reactivex.disposables.Disposable
import app.resource.LangManager
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import event.PositionCountEvent
import app.storage.SpUtils
import app.viewmodel.PositionShareViewModel
import app.http.service.UserApi
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.DecimalUtils

/**
 * Most lateinit fields here are filled by initData or by a successful request; reading one earlier
 * throws UninitializedPropertyAccessException.
 */
class CopyTraderDetailViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Set to "USDT" in initData, and every formatAsset call in this class reads it, so formatting
     * before initData throws.
     */
    lateinit var currencyUnit: String
    /**
     * Comes from the "bundle_first" extra and is passed on unchanged to TraderEditFragment by
     * editTraderCommand.
     */
    lateinit var accountInfo: AccountInfoData
    /**
     * Loaded from string resources in initData; adjustMargin shows this text when adjustType is 1
     * and decreaseSuccessText otherwise.
     */
    private var increaseSuccessText: String? = null
    private var decreaseSuccessText: String? = null
    private var sharePopup: BasePopupView? = null
    var shareHelper: PositionShareViewModel? = null
        private set
    lateinit var infoDialog: CommonInfoDialog
    /**
     * Each of these eight disposables is created and added to RxSubscriptions in registerRxBus and
     * removed again in removeRxBus.
     */
    private var hyCopyAccountDisposable: Disposable? = null
    private var positionClickDisposable: Disposable? = null
    private var positionCountDisposable: Disposable? = null
    private var copyAccountDisposable: Disposable? = null
    private var orderDisposable: Disposable? = null
    private var planOrderDisposable: Disposable? = null
    private var positionDisposable: Disposable? = null
    private var positionPlanDisposable: Disposable? = null
    /**
     * Written only by onHyCopyAccountUpdate, as the unclamped result of getAvailableBalance.
     */
    private var availableBalance = 0.0
    private var adjustDialog: AdjustMarginNewDialog? = null
    private var adjustMarginViewModel: AdjustMarginViewModel? = null
    private var marginResultDialog: TipDialog? = null
    private var tipDialog: ToastDialog? = null
    /**
     * Count of open copy positions taken from count events whose type is 3; hasOpenOrders treats
     * any value above zero as open activity.
     */
    private var positionCount = 0
    var positionCountEvent: PositionCountEvent? = null
        private set
    /**
     * Set by onPositionClickEvent before onPositionClick runs; adjustMargin, onPositionClick and
     * the margin sheet all dereference it with !!, so a position click has to come first.
     */
    private var position: DrvPositionBean? = null
    private var imageName: String? = null
    /**
     * Filled only by a successful getStrategyProtectRequest; saveStrategy and checkNoOpenOrders
     * read it and throw if it has not loaded yet.
     */
    lateinit var strategyData: StrategyData
    /**
     * Filled only by a successful fetchExpertDetail; shareExpert checks isInitialized before it
     * reads this field.
     */
    lateinit var expertDetail: ExpertDetailData

    val backCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction { finish() })
    val inviteDialogVisible = ObservableBoolean(false)
    /**
     * An empty inviteAndroidUrl means invite info has not loaded, so the first tap fetches it and
     * fetchInviteInfo flips the visibility itself on success; later taps only toggle the flag.
     */
    val inviteCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        if (inviteAndroidUrl.isEmpty()) {
            fetchInviteInfo()
        } else {
            inviteDialogVisible.set(!inviteDialogVisible.get())
        }
    })
    private var inviteAndroidUrl: String = ""
    private var inviteCode: String = ""
    /**
     * Opens the edit page with true under "bundle_first" and the current accountInfo under
     * "bundle_second".
     */
    val editTraderCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        openContainerBarWithArgs(
            TraderEditFragment::class.java.canonicalName,
            Bundle().apply {
                putSerializable("bundle_first", true)
                putSerializable("bundle_second", accountInfo)
            }
        )
    })
    private val pendingText = ObservableField("")
    val followersText = ObservableField("")
    val followersTotalText = ObservableField("")
    val maxFollowersText = ObservableField("")
    val strategyCycleText = ObservableField("")
    val shareRateText = ObservableField("")
    val descText = ObservableField("")
    val descExpandFlag = ObservableBoolean(false)
    val sharedTodayText = ObservableField("")
    val balanceText = ObservableField("")
    val balanceLabel = ObservableField("")
    val experienceText = ObservableField("")
    private val unitText = ObservableField("")
    val totalRewardAmount = ObservableField("")
    val totalRewardLabel = ObservableField("")
    val availableText = ObservableField("")
    val availableLabel = ObservableField("")
    /**
     * Starts at "0" instead of empty so the frozen amount shows a number before the first copy
     * account event.
     */
    val frozenCopyBalanceText = ObservableField("0")
    val frozenLabel = ObservableField("")
    val unsettledLabel = ObservableField("")
    val winRate7dText = ObservableField("")
    val winRate3wText = ObservableField("")
    private val tradeDaysText = ObservableField("")
    val profitCountText = ObservableField("")
    val settledDaysText = ObservableField("")
    val ordersCountText = ObservableField("")
    val reward7dLabel = ObservableField("")
    val reward7dText = ObservableField("")
    val unsettledSharedText = ObservableField("")
    val avatarUrl = ObservableField("")

    val mockBonusHistoryCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        // Every tip command below needs infoDialog, which initData creates; a tap before initData
        // throws.
        infoDialog.setTitleAndInfoRes(R.string.App_0102_B4, R.string.App_0329_E28).show()
    })
    val rewardSettlementRecordCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        infoDialog.setTitleAndInfoRes(
            R.string.Web_CopyTrading_0825_A105,
            R.string.Web_CopyTrading_0825_A133
        ).show()
    })
    val copyTraderProfitRateTipCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        infoDialog.setTitleAndInfoRes(
            R.string.Web_CopyTrading_0825_A12,
            R.string.App_0329_E29
        ).show()
    })
    val lastLiquidationTipCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        infoDialog.setTitleAndInfoRes(
            R.string.App_0329_E12,
            R.string.App_0329_E30
        ).show()
    })
    val floatingProfitRateTipCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        infoDialog.setTitleAndInfoRes(
            R.string.Web_CopyTrading_0825_A159,
            R.string.digi_app_exchange_copytrading_0806G
        ).show()
    })
    val closedOrderCountTipCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        // Title and body are both formatted with the current shareRateText, so they show whatever
        // rate the latest expert detail or copy account event wrote.
        infoDialog.setTitleAndInfo(
            LangManager.getFormattedString(R.string.App_0329_E18, shareRateText.get()),
            LangManager.getFormattedString(R.string.App_0329_E19, shareRateText.get())
        ).show()
    })
    val toggleDescCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        descExpandFlag.set(!descExpandFlag.get())
    })
    val quickTransferCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        openContainerBarWithArgs(
            TransferFragment::class.java.canonicalName,
            Bundle().apply {
                putBoolean("bundle_flag", true)
                putBoolean("bundle_object", true)
                // Opens the transfer page with both flags true and type 5; TransferFragment reads
                // these keys.
                putInt("bundle_type", 5)
            }
        )
    })
    val closedOrdersRecordCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        openContainerBarWithArgs(
            LogFragment::class.java.canonicalName,
            Bundle().apply { putInt("bundle_position", 5) }
        )
    })
    val strategyCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        getStrategyProtectRequest()
    })
    val copyTraderRewardRegulationCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        openContainerBarWithArgs(
            BonusHisFragment::class.java.canonicalName,
            Bundle().apply {
                putBoolean("bundle_flag", false)
            }
        )
    })
    /**
     * Like the other ObservableBoolean flags here, this one is flipped rather than set, so every
     * toggle changes its value and notifies the view.
     */
    val strategyCycleFlag = ObservableBoolean(false)

    val toggleStrategyCycleCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        strategyCycleFlag.set(!strategyCycleFlag.get())
    })
    private var showUid: String = ""
    private var totalAssetsTag: String = ""
    private val pageSize = 4
    /**
     * Open copied orders keyed by order_id, kept by updateOrders; hasOpenOrders reads only its
     * size.
     */
    private val copiedOrderCache = ArrayMap<String, OrderListData.ListBean>()
    /**
     * Open plan orders keyed by planId, kept by updatePlanOrders.
     */
    private val positionOrderCache = ArrayMap<String, OrderListData.ListBean>()
    private val pnlOrderCache = ArrayMap<String, OrderListData.ListBean>()
    val positionCountFlag = ObservableBoolean(false)
    val adjustMarginFlag = ObservableBoolean(false)
    private val copyStatusFlag = ObservableBoolean(false)
    private val isInviteDialogVisible = ObservableBoolean(false)
    private val savePictureCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        // Builds a unique file path from the app pictures directory, a timestamp id and a .png
        // suffix, then flips the invite dialog flag.
        imageName = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png"
        isInviteDialogVisible.set(!isInviteDialogVisible.get())
    })
    private val saveShareImageFlag = ObservableBoolean(false)
    private val triggerUpdateCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        saveShareImageFlag.set(!saveShareImageFlag.get())
    })
    val initDataCommand: BindingCommand<*> = BindingCommand<Any> (BindingAction {
        // Runs loadAccountTypes, which either shows the locked dialog or closes the page and posts
        // a refresh event.
        loadAccountTypes()
    })
    val strategyLoadedFlag = ObservableBoolean(false)

    // Available balance reduced by the unrealized loss outside isolated positions
    private fun getAvailableBalance(bean: HyAccountUpdateData.DataBean?, nonNegative: Boolean): Double {
        // A missing account counts as zero available balance.
        if (bean == null) {
            return 0.0
        }
        // Only the part of unrealized PnL outside isolated positions counts: unrealized -30 with
        // isolated -10 gives -20, so avail_balance 100 becomes 80, while a positive result leaves
        // the balance unchanged.
        val crossPnl = NumberFormatUtils.parseDouble(bean.unrealized_pnl) -
            NumberFormatUtils.parseDouble(bean.isolate_unrealized_pnl)
        var available = NumberFormatUtils.parseDouble(bean.avail_balance)
        if (crossPnl < 0.0) {
            available += crossPnl
        }
        // With nonNegative true a negative result clamps to 0.0; the only caller here passes
        // false, so the balance can show below zero.
        return if (nonNegative && available < 0.0) 0.0 else available
    }

    private fun updateOrders(data: HyCopyOrderUpdateData) {
        val orders = copiedOrderCache
        // A full snapshot replaces the cache, while an incremental update only adds or removes its
        // own orders.
        if (data.isFull_date) {
            orders.clear()
        }
        for (bean in data.orders) {
            // Only states 0 and 1 stay cached; an order arriving with any other state is dropped
            // by its order_id, so a partial update can close an order that an earlier snapshot
            // opened.
            if (bean.stateV != 0 && bean.stateV != 1) {
                orders.remove(bean.order_id)
                continue
            }
            orders.put(bean.order_id, bean)
        }
    }

    private fun hasOpenOrders(): Boolean {
        KLog.d("test", "$positionCount + ${copiedOrderCache.size} +${positionOrderCache.size}")
        // Any open position, copied order or plan order makes the trader count as active, which is
        // what checkNoOpenOrders blocks on.
        return positionCount > 0 || copiedOrderCache.size > 0 || positionOrderCache.size > 0
    }

    private fun updatePlanOrders(data: HyCopyOrderUpdateData) {
        val planOrders = positionOrderCache
        if (data.isFull_date) {
            planOrders.clear()
        }
        for (bean in data.orders) {
            // Only stateV 1 keeps a plan order in the cache; every other state removes it by
            // planId.
            if (bean.stateV == 1) {
                planOrders.put(bean.planId, bean)
                continue
            }
            planOrders.remove(bean.planId)
        }
    }

    private fun updateExpertInfo() {
        // Needs both expertDetail and currencyUnit, so it runs only after a successful
        // fetchExpertDetail that follows initData.
        shareRateText.set(NumberFormatUtils.formatRate(expertDetail.share_rate))
        avatarUrl.set(expertDetail.avatar)
        followersText.set(expertDetail.followers)
        followersTotalText.set(expertDetail.followers_total)
        // The "/" prefix lets the view place this right after followersText, so 12 followers with
        // a cap of 100 reads as "12/100".
        maxFollowersText.set("/" + expertDetail.max_followers)
        winRate7dText.set(NumberFormatUtils.formatPercent(expertDetail.win_rate_7_d))
        winRate3wText.set(NumberFormatUtils.formatPercent(expertDetail.win_rate_3_w))
        tradeDaysText.set(expertDetail.trade_days)
        profitCountText.set(expertDetail.profit_count)
        settledDaysText.set(expertDetail.settled_days)
        ordersCountText.set(expertDetail.orders_count)
        reward7dText.set(DecimalUtils.formatAsset(expertDetail.follow_profit_7_d, currencyUnit, true))
    }

    private fun onHyCopyAccountUpdate(data: HyCopyAccountUpdateData) {
        try {
            // Events that arrive while logged out are ignored, so the last shown figures stay on
            // screen.
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return
            }
            // A copy-flagged event updates only the reward, rate and frozen fields and returns
            // before the account totals are touched.
            if (data.copyFlag) {
                totalRewardAmount.set(DecimalUtils.formatAsset(data.data.shared_total, currencyUnit, true))
                sharedTodayText.set(NumberUtils.formatDecimal(data.data.shared_today, 8))
                shareRateText.set(NumberFormatUtils.formatRate(data.data.share_rate))
                frozenCopyBalanceText.set(DecimalUtils.formatAsset(data.data.frozen, currencyUnit, true))
                return
            }
            // The sheet's cap reads the account this event stored (AppGlobals.accountUpdate); hyAccountData is never set.
            adjustMarginViewModel?.updateAvailableText()
            val accountData = AppGlobals.hyAccountData
            if (accountData != null) {
                availableBalance = getAvailableBalance(accountData, false)
                val available = availableBalance
                balanceText.set(DecimalUtils.formatAsset(accountData.equity, currencyUnit, true))
                availableText.set(DecimalUtils.formatAsset(available.toString(), currencyUnit, true))
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    private fun onCopyAccountUpdate(data: CopyAccountUpdateData) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return
            }
            // Unlike the copy account event above, this one also writes the unsettled share and
            // the experience amount; events without copyFlag change nothing here.
            if (data.copyFlag) {
                totalRewardAmount.set(DecimalUtils.formatAsset(data.data.shared_total, currencyUnit, true))
                sharedTodayText.set(NumberUtils.formatDecimal(data.data.shared_today, 8))
                unsettledSharedText.set(NumberUtils.formatDecimal(data.data.unsettled_shared, 8))
                shareRateText.set(NumberFormatUtils.formatRate(data.data.share_rate))
                frozenCopyBalanceText.set(DecimalUtils.formatAsset(data.data.frozen, currencyUnit, true))
                // Wraps the formatted experience in the totalAssetsTag pattern inside brackets,
                // with two decimals, matching what initData shows from accountInfo.
                experienceText.set(
                    "(" + LangManager.format(
                        totalAssetsTag,
                        NumberUtils.formatDecimal(data.data.experience, 2)
                    ) + ")"
                )
                return
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    private fun onPositionClickEvent(event: PositionClickEvent) {
        try {
            // Only taps on copy rows are handled; type 1 stores the tapped position first because
            // onPositionClick dereferences it.
            if (!event.isCopy) {
                return
            }
            if (event.type == 1) {
                position = event.position
                onPositionClick(event.viewId)
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    private fun onPositionCountEvent(event: PositionCountEvent) {
        try {
            // Skipped events and any type other than 3 leave the count and the flag unchanged;
            // exceptions here are dropped without logging.
            if (event.skip) {
                return
            }
            if (event.type == 3) {
                positionCount = event.count
                positionCountEvent = event
                // Storing the event before flipping the flag lets the view read positionCountEvent
                // when it reacts to the change.
                positionCountFlag.set(!positionCountFlag.get())
            }
        } catch (e: Exception) {
        }
    }

    private fun adjustMargin(adjustType: Int, amount: String?) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        // Throws if no position was tapped yet, since position is only set by a type 1 copy click.
        val instrumentId = position!!.instrumentId
        val posiDirection = position!!.posiDirection
        val jsonObject = JsonObject()
        jsonObject.addProperty("instrument_id", instrumentId)
        jsonObject.addProperty("adjust_type", adjustType)
        // posi_direction goes out as an integer and amount through formatAmount, so a null or
        // blank input is passed to that formatter as it is.
        jsonObject.addProperty("posi_direction", NumberFormatUtils.parseInt(posiDirection))
        jsonObject.addProperty("amount", NumberFormatUtils.formatAmount(amount))
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            jsonObject.toString().toByteArray()
        )
        // The default client's signing swaps a JSON body for a form of its common fields: the copy calls go with the token, JSON kept
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .adjustMargin(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                // On success the message matches the direction: type 1 shows the increase text and
                // any other type the decrease text.
                if (response.isSuccess) {
                    if (adjustType == 1) {
                        marginResultDialog?.setMessage(increaseSuccessText.orEmpty())
                    } else {
                        marginResultDialog?.setMessage(decreaseSuccessText.orEmpty())
                    }
                    marginResultDialog?.showAutoDismiss()
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleError(throwable)
            })
    }

    private fun onOrderUpdate(data: HyCopyOrderUpdateData) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return
            }
            // Position-flagged updates never reach the caches; of the rest, mType 1 goes to the
            // plan cache and everything else to the copied-order cache.
            if (!data.mPositionFlag) {
                if (data.mType == 1) {
                    updatePlanOrders(data)
                } else {
                    updateOrders(data)
                }
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    @SuppressLint("CheckResult")
    fun getStrategyProtectRequest() {
        // The request body is an empty JSON object; the strategy comes back for the current
        // session.
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.getInstance().createService(FollowApi::class.java)
            .getStrategyProtect(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // Flipping strategyLoadedFlag after storing the data tells the view it can
                    // read strategyData.
                    strategyData = response.data
                    strategyLoadedFlag.set(!strategyLoadedFlag.get())
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleError(throwable)
            })
    }

    fun setSharePopup(view: BasePopupView?) {
        sharePopup = view
    }

    fun shareExpert(context: Context) {
        // The share link appends the Base64 of showUid to a per-language path. Until a detail has
        // loaded into the lateinit expertDetail, nothing is shared.
        if (::expertDetail.isInitialized) {
            // The path carries the current language code, and the trader id goes out Base64
            // encoded without line breaks.
            val url = String.format(
                "https://www.exchange.example/%s/copy-trade/expert/",
                LangManager.getCurrentLanguage(context)
            ) + Base64.encodeToString(showUid.toByteArray(), Base64.NO_WRAP)
            // With the environment flag set, the fixed host in the link is replaced by the stored
            // sp_envi_domain value; when none is stored, the default leaves the link unchanged.
            val shareUrl = if (SpUtils.getDefault().getBooleanOr("sp_envi_flag", false))
                url.replace(
                    "exchange-net.example",
                    SpUtils.getDefault().getStringOr("sp_envi_domain", "exchange-net.example")
                )
            else url
            // shareHelper is created in initData, so sharing before initData throws here.
            shareHelper!!.bindExpertDetail(context, expertDetail, shareUrl, inviteCode)
            sharePopup?.show()
        }
    }

    fun showAdjustMarginDialog(context: Context) {
        // The dialog and its view model are built once and reused; the confirm listener reads the
        // full-balance switch and the typed amount when it fires, not when it is attached.
        if (adjustDialog == null) {
            adjustMarginViewModel = AdjustMarginViewModel(context)
            adjustDialog = AdjustMarginNewDialog(context, adjustMarginViewModel!!)
            adjustMarginViewModel!!.setDialog(adjustDialog!!)
            adjustDialog!!.setConfirmListener {
                // The full-balance switch picks adjust type 1; otherwise type 2 is sent with the
                // typed margin.
                adjustMargin(
                    if (adjustMarginViewModel!!.useFullBalance.get()) 1 else 2,
                    adjustMarginViewModel!!.marginInput.get()
                )
            }
        }
        // Each opening resets the sheet to the latest tapped position with the full-balance switch
        // on, so earlier input does not carry over.
        adjustMarginViewModel!!.position = position
        adjustMarginViewModel?.useFullBalance?.set(true)
        adjustMarginViewModel?.refreshDisplay()
        adjustMarginViewModel?.updateAvailableText() // the typed amount's cap; else 0 until the next account event
        adjustDialog!!.show()
    }

    @SuppressLint("CheckResult")
    fun saveStrategy() {
        // Sends the whole strategyData as Gson JSON, so it must have been loaded by
        // getStrategyProtectRequest first.
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(strategyData).toByteArray()
        )
        RetrofitClient.getInstance().createService(FollowApi::class.java)
            .updateStrategy(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    ToastUtils.showInfoRes(R.string.App_ResetPassword_ModifySuccessToast)
                } else {
                    // Failures show the translated errcode in the auto-dismissing tip instead of a
                    // toast.
                    tipDialog?.setMessage(ErrorMessages.translate(response.errcode))
                    tipDialog?.showWithAutoDismiss()
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleError(throwable)
            })
    }

    fun initData(context: Context, bundle: Bundle) {
        infoDialog = CommonInfoDialog(context)
        increaseSuccessText = getString(R.string.App_1022_D18)
        decreaseSuccessText = getString(R.string.App_1022_D19)
        // The context has to be an Activity because both dialogs are built on it; any other
        // context makes this cast throw.
        val activity = context as Activity
        marginResultDialog = TipDialog(activity, getString(R.string.App_1022_D24))
        tipDialog = ToastDialog(activity)
        // The "bundle_first" extra must hold an AccountInfoData; a missing or different value
        // makes this cast throw.
        accountInfo = bundle.getSerializable("bundle_first") as AccountInfoData
        shareHelper = PositionShareViewModel()
        showUid = accountInfo.show_uid
        descText.set(accountInfo.desc)
        sharedTodayText.set(NumberUtils.formatDecimal(accountInfo.shared_today, 8))
        // The raw balanceStr is overwritten a few lines below by the formatted balance, so only
        // the formatted value is shown.
        balanceText.set(accountInfo.balanceStr)
        currencyUnit = "USDT"
        unitText.set("(" + currencyUnit + ")")
        // Each label is a localized title followed by the unit in brackets, so the unit text must
        // be set before any label.
        balanceLabel.set(context.getString(R.string.App_0102_B4) + unitText.get())
        balanceText.set(DecimalUtils.formatAsset(accountInfo.balance, currencyUnit, true))
        totalAssetsTag = context.getString(R.string.digi_app_exchange_copytrade_traderHome_totalassets_tag)
        experienceText.set(
            "(" + LangManager.format(
                totalAssetsTag,
                NumberUtils.formatDecimal(accountInfo.experience, 2)
            ) + ")"
        )
        availableLabel.set(context.getString(R.string.Web_CopyTrading_0825_A12) + unitText.get())
        availableText.set(DecimalUtils.formatAsset(accountInfo.available, currencyUnit, true))
        totalRewardLabel.set(context.getString(R.string.Web_CopyTrading_0825_A105) + unitText.get())
        totalRewardAmount.set(DecimalUtils.formatAsset(accountInfo.shared_total, currencyUnit, true))
        frozenLabel.set(context.getString(R.string.App_0329_E12) + unitText.get())
        unsettledLabel.set(context.getString(R.string.digi_app_exchange_copytrading_0806F) + unitText.get())
        reward7dLabel.set(context.getString(R.string.App_0329_E15) + unitText.get())
        // Runs last because the request body needs the showUid read above.
        fetchExpertDetail()
    }

    @SuppressLint("CheckResult")
    fun fetchInviteInfo() {
        // Logged-out users get no request and no dialog.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        RetrofitClient.getInstance().createService(UserApi::class.java)
            .getInvite()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // Caching the URL makes later invite taps only toggle the dialog, while the
                    // code is kept for shareExpert.
                    inviteAndroidUrl = response.data.androidurl
                    inviteCode = response.data.invite
                    inviteDialogVisible.set(!inviteDialogVisible.get())
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleError(throwable)
            })
    }

    fun onPositionClick(viewId: Int) {
        // Only a tap on the margin view of an isolated (non-cross) position opens the adjust
        // sheet; cross positions and other views do nothing.
        if (viewId == R.id.ll_margin && !position!!.isCross) {
            adjustMarginFlag.set(!adjustMarginFlag.get())
        }
    }

    @SuppressLint("CheckResult")
    fun loadAccountTypes() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JsonObject().toString().toByteArray()
        )
        RetrofitClient.getInstance().createService(FollowApi::class.java)
            .getAccountTypes(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // A locked value of 2 keeps the page open behind an error dialog; any other
                    // value closes it and posts a refresh event.
                    if (response.data.locked == 2) {
                        infoDialog.setTitleInfoButtonIcon(
                            R.string.Web_CopyTrading_0825_A5,
                            R.string.Web_CopyTrading_0825_A143,
                            R.string.App_Common_Ok,
                            R.drawable.icon_dialog_error
                        )
                        infoDialog.show()
                    } else {
                        finish()
                        RxBus.getDefault().post(CopyTradeEvent(CopyTradeEvent.TYPE_REFRESH))
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleError(throwable)
            })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Sticky subscriptions replay the last event posted before registration, so the account
        // figures update as soon as this runs.
        hyCopyAccountDisposable = RxBus.getDefault().toObservableSticky(HyCopyAccountUpdateData::class.java)
            .subscribe({ data -> onHyCopyAccountUpdate(data) }, { e -> KLog.d("test", e) })
        RxSubscriptions.add(hyCopyAccountDisposable)
        copyAccountDisposable = RxBus.getDefault().toObservableSticky(CopyAccountUpdateData::class.java)
            .subscribe({ data -> onCopyAccountUpdate(data) }, { e -> KLog.d("test", e) })
        RxSubscriptions.add(copyAccountDisposable)
        // Click and count events are not sticky, so only events posted after registration are
        // seen.
        // The copy list (ContractOrderViewModel2) posts a row's tap as OrderItemHolder(1, row, view id, ...)
        // and its count as PagingState(tradeType, total).
        positionClickDisposable = RxBus.getDefault().toObservable(app.holder.OrderItemHolder::class.java)
            .subscribe({ h -> onPositionClickEvent(PositionClickEvent().apply { isCopy = h.copyOrder != null; type = h.type; position = h.position; viewId = h.index }) }, { })
        RxSubscriptions.add(positionClickDisposable)
        positionCountDisposable = RxBus.getDefault().toObservable(app.event.PagingState::class.java)
            .subscribe({ s -> onPositionCountEvent(PositionCountEvent().apply { type = s.pageIndex; count = s.total }) }, { })
        RxSubscriptions.add(positionCountDisposable)
        // All four order and position event classes feed onOrderUpdate, which takes a
        // HyCopyOrderUpdateData, so each of them is one.
        orderDisposable = RxBus.getDefault().toObservableSticky(CopyOrderUpdateData::class.java)
            .subscribe { data -> onOrderUpdate(data) }
        RxSubscriptions.add(orderDisposable)
        planOrderDisposable = RxBus.getDefault().toObservableSticky(CopyOrderPlanUpdateData::class.java)
            .subscribe { data -> onOrderUpdate(data) }
        RxSubscriptions.add(planOrderDisposable)
        positionDisposable = RxBus.getDefault().toObservableSticky(CopyPositionUpdateData::class.java)
            .subscribe { data -> onOrderUpdate(data) }
        RxSubscriptions.add(positionDisposable)
        positionPlanDisposable = RxBus.getDefault().toObservableSticky(CopyPositionPlanUpdateData::class.java)
            .subscribe { data -> onOrderUpdate(data) }
        RxSubscriptions.add(positionPlanDisposable)
    }

    /**
     * Removes every subscription added in registerRxBus, so no event reaches this view model after
     * it.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(hyCopyAccountDisposable)
        RxSubscriptions.remove(positionClickDisposable)
        RxSubscriptions.remove(positionCountDisposable)
        RxSubscriptions.remove(copyAccountDisposable)
        RxSubscriptions.remove(orderDisposable)
        RxSubscriptions.remove(planOrderDisposable)
        RxSubscriptions.remove(positionDisposable)
        RxSubscriptions.remove(positionPlanDisposable)
    }

    // Shows a tip and returns false while positions or orders are still open
    fun checkNoOpenOrders(): Boolean {
        // The tip depends on strategyData.follow_expert, so strategyData must have loaded before
        // this check.
        if (hasOpenOrders()) {
            tipDialog?.setMessage(
                if (strategyData.follow_expert == 1) R.string.App_0329_E43 else R.string.App_0329_E42
            )
            tipDialog?.showWithAutoDismiss()
            return false
        }
        return true
    }

    @SuppressLint("CheckResult")
    fun fetchExpertDetail() {
        val jsonObject = JsonObject()
        // The trader is looked up by the show_uid taken from the bundle in initData.
        jsonObject.addProperty("expert_show_uid", showUid)
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            jsonObject.toString().toByteArray()
        )
        RetrofitClient.getInstance().createService(FollowApi::class.java)
            .getExpertDetail(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    expertDetail = response.data
                    // The expert texts are written only after a successful response; a failure
                    // leaves them empty and expertDetail unset.
                    updateExpertInfo()
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }, { throwable ->
                dismissDialog()
                CommUtils.handleError(throwable)
            })
    }
}
