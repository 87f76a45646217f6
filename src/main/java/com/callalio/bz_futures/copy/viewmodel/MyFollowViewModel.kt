/*
 * Drives a follower's copy-trading account screen. initData fills the bindable text fields from
 * the AccountInfoData passed in the bundle, and the RxBus subscriptions set up in registerRxBus
 * keep the balance, available, frozen and experience figures current as account updates arrive. A
 * copy TradeEvent stores the tapped position. showAdjustMarginDialog hands that position to a
 * dialog built on first use, and the dialog's confirm callback posts a margin adjustment through
 * requestAdjustMargin. The other binding commands open container pages or info dialogs, and
 * several bus events close the screen. The update handlers read fields that only initData sets, so
 * initData must run first.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import copyapi.CopyApiService
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.dialog.LoadingDialog
import com.callalio.app.ui.dialog.ResultDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.user.UserViewModel
import com.callalio.bz_futures.contract.data.model.DrvPositionBean
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginDialog
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.CopyAccountUpdateData
import com.callalio.bz_futures.copy.view.fragment.BonusHisFragment
import com.callalio.bz_futures.copy.view.fragment.MyTraderListFragment
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import account.AccountEvent
import event.RefreshEvent4
import follow.FollowEvent
import io.reactivex.disposables.Disposable
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import resource.ResourceUtils
import event.RefreshEvent
import events.TradeEvent
import com.callalio.app.Utils.DateUtils

class MyFollowViewModel(application: Application) : MyBaseViewModel(application) {
    var popupView: BasePopupView? = null
    /**
     * Set to "USDT" in initData and used for every formatted amount and label. Being lateinit,
     * reading it before initData throws, and inside the bus handlers that exception is caught and
     * logged.
     */
    lateinit var currency: String

    var copyViewModel: UserViewModel? = null
        private set
    /**
     * Format template loaded in initData and reused by the copy-account handler to rebuild
     * experienceText. It is empty until initData runs.
     */
    private var totalAssetsTag: String = ""
    /**
     * Written by the account update handler with the unclamped result of calcAvailBalance, so it
     * can be negative. It is set just before adjustMarginViewModel is told to update its available
     * amount.
     */
    var availBalance = 0.0
    private var tabIndex = 4
    private var loadingDialog: LoadingDialog? = null
    private var confirmDialog: ResultDialog? = null
    private lateinit var accountInfo: AccountInfoData
    private lateinit var followText: String
    private var sharePicPath: String? = null
    private var confirmTip: String? = null
    private var cancelTip: String? = null
    var accountEvent: AccountEvent? = null
    /**
     * Set from copy TradeEvents of type 1. It is read by onMarginLayoutClick, by
     * showAdjustMarginDialog and, through !!, by requestAdjustMargin, so a margin request needs a
     * trade event to have arrived first.
     */
    var position: DrvPositionBean? = null
    /**
     * Each subscription handle is kept so that removeRxBus can take it back out of
     * RxSubscriptions.
     */
    private var hyCopyAccountDisposable: Disposable? = null
    private var refreshDisposable: Disposable? = null
    private var positionDisposable: Disposable? = null
    private var tokenDisposable: Disposable? = null
    private var accountDisposable: Disposable? = null
    private var followDisposable: Disposable? = null
    private var copyAccountDisposable: Disposable? = null
    /**
     * Created once in initData. Both info commands reuse this one dialog and only swap its title
     * and body resources.
     */
    lateinit var infoDialog: CommonInfoDialog
    /**
     * Built together with adjustMarginViewModel on the first showAdjustMarginDialog call and kept
     * for later calls. Both stay null until then.
     */
    private var marginDialog: AdjustMarginDialog? = null
    private var adjustMarginViewModel: AdjustMarginViewModel? = null

    val backCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        goBack()
    })

    private val accountName: ObservableField<String> = ObservableField("")
    val uid: ObservableField<String> = ObservableField("")
    val balanceText: ObservableField<String> = ObservableField("")
    val experienceText: ObservableField<String> = ObservableField("")
    val balanceLabel: ObservableField<String> = ObservableField("")
    val currencyLabel: ObservableField<String> = ObservableField("")
    val followProfit: ObservableField<String> = ObservableField("")
    val infoTip: ObservableField<String> = ObservableField("")
    val availableText: ObservableField<String> = ObservableField("")
    val copyTradingTip: ObservableField<String> = ObservableField("")
    val frozenText: ObservableField<String> = ObservableField("")
    val profitTip: ObservableField<String> = ObservableField("")
    val infoCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        showTipDialog()
    })
    val tipCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        showInfoDialog()
    })
    val transferCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        showTransferPage()
    })
    val logCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        showLogPage()
    })
    val followTitle: ObservableField<String> = ObservableField("")
    val traderListCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        openTraderList()
    })
    val bonusCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        showBonusPage()
    })
    private val descriptionVisible: ObservableBoolean = ObservableBoolean(false)
    private val toggleCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        toggleDescription()
    })
    val accountVisible: ObservableBoolean = ObservableBoolean(false)
    val marginExpanded: ObservableBoolean = ObservableBoolean(false)
    private val shareImageVisible: ObservableBoolean = ObservableBoolean(false)
    private val shareCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        toggleShareImage()
    })
    val reloadCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        postRefreshEvent()
    })

    /**
     * Requires an Activity as the context, because of the cast for ResultDialog. It also requires
     * an AccountInfoData under "bundle_first", or the cast fails. It builds the dialogs and sets
     * the starting text of every bound field.
     */
    fun initData(context: Context, bundle: Bundle) {
        infoDialog = CommonInfoDialog(context)
        this.followText =
            context.getString(R.string.App_0329_E33)
        confirmTip = getString(R.string.App_1022_D18)
        cancelTip = getString(R.string.App_1022_D19)
        confirmDialog = ResultDialog(context as Activity, getString(R.string.App_1022_D24))
        loadingDialog = LoadingDialog(context)
        accountInfo = bundle.getSerializable("bundle_first") as AccountInfoData
        // The title carries a follow count of 1 or 0. For example, if followText were "F" and
        // isFollow() true, the title would read "F(1)". The FollowEvent handler later sets it to
        // "F(0)".
        followTitle.set(
            followText + '(' + (if (accountInfo.isFollow()) 1 else 0) + ')'
        )
        copyViewModel = UserViewModel()
        uid.set(accountInfo.show_uid)
        balanceText.set(accountInfo.balanceStr)
        currency = "USDT"
        // The label wraps the currency in parentheses, giving "(USDT)", and balanceLabel appends
        // that to its resource text.
        currencyLabel.set("($currency)")
        balanceLabel.set(context.getString(R.string.App_0102_B4) + currencyLabel.get())
        balanceText.set(
            DecimalUtils.formatAmount(accountInfo.balance, currency, true)
        )
        totalAssetsTag =
            context.getString(R.string.digi_app_exchange_copytrade_followerHome_totalassets_tag)
        // Experience is cut to 2 decimals, inserted into the totalAssetsTag template and wrapped
        // in parentheses. The copy-account handler rebuilds it the same way.
        experienceText.set(
            "(" + ResourceUtils.format(
                totalAssetsTag,
                DecimalUtils.keepDecimals(accountInfo.experience, 2)
            ) + ')'
        )
        copyTradingTip.set(context.getString(R.string.Web_CopyTrading_0825_A13))
        availableText.set(
            DecimalUtils.formatAmount(accountInfo.available, currency, true)
        )
        infoTip.set(context.getString(R.string.Web_0919_D1))
        followProfit.set(
            DecimalUtils.formatAmount(
                accountInfo.follow_net_profit,
                currency, true
            )
        )
        profitTip.set(
            context.getString(R.string.App_0329_E12)
        )
    }

    /**
     * On the first call it creates the view model and dialog, links each to the other, and routes
     * confirm to adjustMarginConfirm. Every call then pushes the current position, resets the mode
     * to add, refreshes and shows the dialog, so a reopened dialog always starts in add mode.
     */
    fun showAdjustMarginDialog(context: Context) {
        if (marginDialog == null) {
            adjustMarginViewModel = AdjustMarginViewModel(context)
            marginDialog = AdjustMarginDialog(context, adjustMarginViewModel)
            adjustMarginViewModel!!.setDialog(marginDialog)
            marginDialog!!.setConfirm {
                    adjustMarginConfirm()
            }
        }
        adjustMarginViewModel!!.setPosition(position)
        adjustMarginViewModel?.isAdd?.set(true)
        adjustMarginViewModel?.refresh()
        marginDialog!!.show()
    }

    /**
     * Only a click on ll_margin for a position that is not cross margin flips marginExpanded.
     * Other view ids, and cross positions, leave it unchanged.
     */
    fun onMarginLayoutClick(id: Int) {
        if (id == R.id.ll_margin && !position?.isCross!!) {
            marginExpanded.set(!marginExpanded.get())
        }
    }

    /**
     * Each subscription is stored in its field and added to RxSubscriptions so that removeRxBus
     * can release it. The two account streams are sticky, so they also replay the latest event
     * posted before subscribing.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        // The event's own content is not read. The handler takes AppConfig.accountData, and only
        // while the "sp_login" flag is set, so logged-out users see no update.
        val hyCopyAccountUpdateDataFlowable =
            RxBus.getDefault().toObservableSticky(
                HyCopyAccountUpdateData::class.java
            )
        hyCopyAccountDisposable = hyCopyAccountUpdateDataFlowable
            .subscribe({
                try {
                    if (SpHelper.getInstance()
                            .getBoolean("sp_login")
                    ) {
                        val data: HyAccountUpdateData.DataBean? = AppConfig.accountData
                        if (data != null) {
                            // Passing false skips the clamp at zero, so both availBalance and
                            // availableText can show a negative amount.
                            val balance =
                                calcAvailBalance(data, false)
                            availBalance = balance
                            adjustMarginViewModel?.updateAvailable()
                            // The balance line shows equity, while the available line shows the
                            // derived balance rather than the raw avail_balance.
                            balanceText.set(
                                DecimalUtils.formatAmount(
                                    data.equity,
                                    currency, true
                                )
                            )
                            availableText.set(
                                DecimalUtils.formatAmount(
                                    balance.toString(),
                                    currency, true
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    KLog.e("test", e)
                }
            }) {
                KLog.e("test", it)
            }
        RxSubscriptions.add(hyCopyAccountDisposable)
        // Only events with copyFlag set update the frozen amount and the experience text. Other
        // events, and any event while logged out, leave the fields as they are.
        val copyAccountUpdateDataFlowable =
            RxBus.getDefault().toObservableSticky(
                CopyAccountUpdateData::class.java
            )
        copyAccountDisposable = copyAccountUpdateDataFlowable
            .subscribe({
                try {
                    if (SpHelper.getInstance()
                            .getBoolean("sp_login")
                    ) {
                        if (it.copyFlag) {
                            frozenText.set(
                                DecimalUtils.formatAmount(it.data.frozen, currency, true)
                            )
                            experienceText.set(
                                "(" + ResourceUtils.format(
                                    totalAssetsTag,
                                    DecimalUtils.keepDecimals(it.data.experience, 2)
                                ) + ")"
                            )
                        } else {
                            return@subscribe
                        }
                    }
                } catch (e: Exception) {
                    KLog.e("test", e)
                }
            }) {
                KLog.e("test", it)
            }
        RxSubscriptions.add(copyAccountDisposable)

        // Not sticky, so only trades posted while subscribed arrive. Non-copy events are dropped.
        // Type 1 stores the event's position and passes its view id to onMarginLayoutClick, which
        // may expand the margin layout.
        val positionFlowable = RxBus.getDefault().toObservable(
            TradeEvent::class.java
        )
        positionDisposable = positionFlowable
            .subscribe({ event: TradeEvent ->
                try {
                    if (!event.isCopy) {
                        return@subscribe
                    }
                    when (event.type) {
                        1 -> {
                            this.position = event.position
                            onMarginLayoutClick(event.viewId)
                        }
                    }
                } catch (e: Exception) {
                    KLog.e("test", e)
                }
            }) { }
        RxSubscriptions.add(positionDisposable)

        // Any RefreshEvent4 closes this screen.
        val refreshFlowable = RxBus.getDefault().toObservable(
            RefreshEvent4::class.java
        )
        refreshDisposable = refreshFlowable
            .subscribe(
                {
                    goBack()
                }
            ) {
            }
        RxSubscriptions.add(refreshDisposable)

        // A token update whose loginFlag is false closes the screen. One with loginFlag true is
        // ignored.
        val tokenFlowable =
            RxBus.getDefault().toObservable(TokenData::class.java)
        tokenDisposable = tokenFlowable
            .subscribe({
                if (!it.loginFlag) {
                    finish()
                }
            }) {
            }
        RxSubscriptions.add(tokenDisposable)
        // Events already marked handled are skipped. Each other event is kept in accountEvent and
        // flips accountVisible, so two unhandled events in a row restore the original visibility.
        val accountFlowable = RxBus.getDefault().toObservable(
            AccountEvent::class.java
        )
        accountDisposable = accountFlowable
            .subscribe(
                {
                    try {
                        if (it.handled) return@subscribe
                        accountEvent = it
                        accountVisible.set(!accountVisible.get())
                    } catch (ignore: Exception) {
                    }
                }
            ) {
            }
        RxSubscriptions.add(accountDisposable)
        // Cancelling a follow resets the title count to 0 and keeps the screen open. A GO_FOLLOW
        // event closes it. Other types do nothing.
        val followFlowable =
            RxBus.getDefault().toObservable(
                FollowEvent::class.java
            )
        followDisposable = followFlowable
            .subscribe({
                if (it.type == FollowEvent.FollowEventType.CANCEL_FOLLOW) {
                    followTitle.set("$followText(0)")
                } else if (it.type == FollowEvent.FollowEventType.GO_FOLLOW) {
                    finish()
                }
            }) {
            }
        RxSubscriptions.add(followDisposable)
    }

    /**
     * Removes all seven subscriptions added in registerRxBus. Any that was never created is still
     * null here.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(hyCopyAccountDisposable)
        RxSubscriptions.remove(refreshDisposable)
        RxSubscriptions.remove(positionDisposable)
        RxSubscriptions.remove(tokenDisposable)
        RxSubscriptions.remove(accountDisposable)
        RxSubscriptions.remove(followDisposable)
        RxSubscriptions.remove(copyAccountDisposable)
    }

    /**
     * Closes this screen first, then posts a RefreshEvent of type TYPE_MY_FOLLOW for the other
     * subscribers to act on.
     */
    private fun postRefreshEvent() {
        finish()
        RxBus.getDefault()
            .post(RefreshEvent(RefreshEvent.TYPE_MY_FOLLOW))
    }


    /**
     * Bound to infoCommand. It shows the Web_0919 pair, whose title resource is the same one used
     * for infoTip.
     */
    private fun showTipDialog() {
        infoDialog.setTitleAndInfoRes(
            R.string.Web_0919_D1,
            R.string.Web_0919_D2
        ).show()
    }

    /**
     * Bound to tipCommand. It shows the App_0329 pair, whose title resource is the same one used
     * for profitTip.
     */
    private fun showInfoDialog() {
        infoDialog.setTitleAndInfoRes(
            R.string.App_0329_E12,
            R.string.App_0329_E30
        ).show()
    }

    // A net unrealized loss lowers the available balance; optionally clamped at zero.
    private fun calcAvailBalance(
        data: HyAccountUpdateData.DataBean?,
        isolate: Boolean
    ): Double {
        if (data == null) {
            return 0.0
        }
        // Only the unrealized PnL outside isolated positions counts: the total minus the isolated
        // part. For example, a total of -30 and an isolated part of -10 give -20, so an
        // avail_balance of 100 becomes 80. A net gain is never added.
        val fillProfit: Double = NumberUtils.parseDouble(
            data.unrealized_pnl
        ) - NumberUtils.parseDouble(data.isolate_unrealized_pnl)
        var balance = NumberUtils.parseDouble(data.avail_balance)
        if (fillProfit < 0) {
            balance += fillProfit
        }
        // With avail_balance 10 and fillProfit -20 the balance is -10. It is returned as -10 when
        // isolate is false and as 0.0 when isolate is true.
        if (isolate) {
            if (balance < 0) {
                balance = 0.0
            }
        }
        return balance
    }

    /**
     * Opens the transfer page with both flags set and type 5 in the bundle.
     */
    private fun showTransferPage() {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        bundle.putBoolean("bundle_object", true)
        bundle.putInt("bundle_type", 5)
        startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
    }

    /**
     * Each toggle creates a fresh timestamp-named .png path under AppConfig.imageDir before
     * flipping the image's visibility.
     */
    private fun toggleShareImage() {
        sharePicPath = AppConfig.imageDir + DateUtils.getTimeStamp() + ".png"
        shareImageVisible.set(!shareImageVisible.get())
    }

    /**
     * Opens the log page with position 5 in the bundle.
     */
    private fun showLogPage() {
        val bundle = Bundle()
        bundle.putInt("bundle_position", 5)
        startContainerActivity(LogFragment::class.java.canonicalName, bundle)
    }

    private fun toggleDescription() {
        descriptionVisible.set(!descriptionVisible.get())
    }

    private fun openTraderList() {
        startContainerActivity(MyTraderListFragment::class.java.canonicalName)
    }

    private fun showBonusPage() {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        startContainerActivity(BonusHisFragment::class.java.canonicalName, bundle)
    }

    private fun goBack() {
        finish()
    }

    /**
     * Returns silently when logged out. Otherwise it needs a non-null position. It posts a JSON
     * body with the instrument, the adjust type (1 for add and 2 for reduce, as set by
     * adjustMarginConfirm), the direction parsed to an int, and the parsed amount.
     */
    private fun requestAdjustMargin(type: Int, amount: String) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return
        }
        val ins = position!!.instrumentId
        val posiDirection = position!!.posiDirection
        val obj = JsonObject()
        obj.addProperty("instrument_id", ins)
        obj.addProperty("adjust_type", type)
        obj.addProperty("posi_direction", NumberUtils.parseInt(posiDirection))
        obj.addProperty("amount", NumberUtils.parseAmount(amount))
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            obj.toString().toByteArray()
        )
        // The request is bound to the view model's lifecycle and runs through the shared scheduler
        // transformer. The loading dialog appears on subscribe and is dismissed on both success
        // and error before any message is shown.
        ApiClient.getInstance().create(CopyApiService::class.java)
            .adjustMargin(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                {
                    dismissDialog()
                    // On success, an add shows confirmTip and a reduce shows cancelTip in the
                    // result dialog. A failed response shows the API error message as a toast.
                    if (it.isSuccess) {
                        if (type == 1) {
                            confirmDialog?.setMessage(confirmTip)
                        } else {
                            confirmDialog?.setMessage(cancelTip)
                        }
                        confirmDialog?.display()
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(it))
                    }
                }
            ) {
                dismissDialog()
                AppUtils.handleError(it)
            }
    }

    /**
     * Maps the dialog's add/reduce state to adjust type 1 or 2. The amount must be a String,
     * because the cast throws on null or any other type.
     */
    private fun adjustMarginConfirm() {
        requestAdjustMargin(
            if (adjustMarginViewModel!!.isAdd.get()) 1 else 2,
            adjustMarginViewModel!!.amount.get() as String
        )
    }
}
