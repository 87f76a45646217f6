/*
 * Drives a follower margin screen. initFromArguments reads a FollowInfoData from the bundle and
 * fills the balance and margin fields from it, then calls requestFollowerInfo to overwrite them
 * with server values formatted in USDT. Positions arrive over RxBus as OrderItemHolder events;
 * each one stores the position and may toggle marginAdjustVisible. showAdjustMarginDialog hands
 * that position to a reused adjust dialog whose confirm calls adjustMargin, and a successful
 * adjustment shows a tip and refreshes the account info. Other subscriptions close the page on
 * logout, on any PayloadHolder, or on GO_FOLLOW, and removeRxBus releases them; initFromArguments
 * must run first because it sets the lateinit fields.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.ToastDialog
import com.callalio.app.ui.dialog.TipDialog
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.contract.data.model.DrvPositionBean
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginNewDialog
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.follow.api.FollowApi
import app.viewmodel.PositionShareViewModel
import app.event.PagingState
import app.event.PayloadHolder
import app.holder.CopyTradeEvent
import app.holder.OrderItemHolder
import app.holder.Placeholder
import follow.CopyFollowEvent
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils
import me.goldze.mvvmhabit.utils.KLog
import app.storage.SpUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.lxj.xpopup.core.BasePopupView
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Follower margin management ViewModel.
 * Handles account info and margin adjustment for copy trading followers.
 */
class FollowerMarginViewModel(context: Application) : AppBaseViewModel(context) {

    // Configuration
    lateinit var currency: String
    /**
     * Set only in initFromArguments; because it is lateinit, getTitleText throws if called before
     * that.
     */
    private lateinit var titleText: String
    private var showUid: String = ""
    /**
     * Taken from followInfo.uid, not show_uid, and sent as the follower_show_uid property in
     * requestFollowerInfo.
     */
    private var followerUid: String = ""
    /**
     * addMarginTip and reduceMarginTip are the messages confirmDialog shows after a successful
     * adjustment, chosen by the adjust type that was sent.
     */
    private lateinit var addMarginTip: String
    private lateinit var reduceMarginTip: String
    private var defaultTabIndex = 4
    private var posterPath: String? = null

    // Data holders
    private lateinit var followInfo: FollowInfoData
    /**
     * Holds the position from the latest qualifying OrderItemHolder event. adjustMargin and
     * onMarginClicked dereference it with !!, so they need such an event to have arrived first.
     */
    private var position: DrvPositionBean? = null
    private var historyHelper: PositionShareViewModel? = null

    // Dialogs and popups
    lateinit var infoDialog: CommonInfoDialog
    private var confirmDialog: TipDialog? = null
    private var progressDialog: ToastDialog? = null
    /**
     * Created on the first showAdjustMarginDialog call together with adjustMarginViewModel, then
     * reused by every later call.
     */
    private var adjustMarginDialog: AdjustMarginNewDialog? = null
    private var adjustMarginViewModel: AdjustMarginViewModel? = null
    private var popupView: BasePopupView? = null

    // RxBus subscriptions
    private var positionSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null
    private var positionUpdateSubscription: Disposable? = null
    private var tokenSubscription: Disposable? = null
    private var followEventSubscription: Disposable? = null
    private var tradeEventSubscription: Disposable? = null

    // Observable fields
    private var positionData: PagingState? = null
    /**
     * Flipped rather than set on each final PagingState. An ObservableBoolean notifies only when
     * its value changes, so flipping makes bound views see every update.
     */
    private var positionLoaded = ObservableBoolean(false)
    private var marginAdjustVisible = ObservableBoolean(false)
    private val sharePosterVisible = ObservableBoolean(false)
    /**
     * Flipped once per finished requestFollowerInfo, whether the call succeeds, returns a failure
     * or errors, so observers get one change per request.
     */
    private var loadingFlag = ObservableBoolean(false)
    private var placeholderText = ObservableField("")
    private var balanceText = ObservableField("")
    private var availableLabel = ObservableField("")
    private var currencyUnit = ObservableField("")
    private var availableAmount = ObservableField("")
    private var marginHint = ObservableField("")
    private var followMarginAmount = ObservableField("")
    private var tipText = ObservableField("")
    private val expandFlag = ObservableBoolean(false)

    // Binding commands
    private val backCommand = BindingCommand<Any?> (BindingAction { finish() })
    /**
     * Relies on infoDialog, which initFromArguments creates, so this command must not run before
     * that.
     */
    private val showInfoCommand = BindingCommand<Any?> (BindingAction {
        infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_0825_A70, R.string.digi_app_exchange_copytrading_0806D).show()
    })
    private val toggleCommand = BindingCommand<Any?> (BindingAction {
        expandFlag.set(!expandFlag.get())
    })

    private val posterCommand = BindingCommand<Any?> (BindingAction {
        posterPath = AppGlobals.imagePath + DateUtils.getTimestamp() + ".png"
        sharePosterVisible.set(!sharePosterVisible.get())
    })

    private val shareCommand = BindingCommand<Any?> (BindingAction {
        finish()
        RxBus.getDefault().post(CopyTradeEvent(CopyTradeEvent.EVENT_SHOW_UID_BACK))
    })

    // Getters for observables
    fun getAvailableBalance(): ObservableField<String> = availableAmount
    fun getBackCommand(): BindingCommand<*> = backCommand
    fun getBalanceText(): ObservableField<String> = balanceText
    fun getPositionData(): PagingState? = positionData
    fun getFollowMarginAmount(): ObservableField<String> = followMarginAmount
    fun getShowInfoCommand(): BindingCommand<*> = showInfoCommand
    fun getMarginAdjustVisible(): ObservableBoolean = marginAdjustVisible
    fun getLoadingFlag(): ObservableBoolean = loadingFlag
    fun getMarginHint(): ObservableField<String> = marginHint
    fun getAvailableLabel(): ObservableField<String> = availableLabel
    fun getCurrencyUnit(): ObservableField<String> = currencyUnit
    fun getTipText(): ObservableField<String> = tipText
    fun getHistoryHelper(): PositionShareViewModel? = historyHelper
    fun getTitleText(): String = titleText
    fun getShowUid(): String = showUid
    fun getFollowerUid(): String = followerUid
    fun getPositionLoaded(): ObservableBoolean = positionLoaded

    // Setters
    fun setPopupView(popupView: BasePopupView?) { this.popupView = popupView }

    /**
     * Request follower account information from API.
     *
     * @param showLoading Whether to show loading dialog
     */
    @SuppressLint("CheckResult")
    fun requestFollowerInfo(showLoading: Boolean) {
        // The body is a JSON object with the single property follower_show_uid, sent as UTF-8
        // application/json.
        val params = JsonObject().apply {
            addProperty("follower_show_uid", followerUid)
        }
        val body = params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // The two compose steps bind the call to the page's lifecycle provider and apply the
        // shared scheduler setup before subscribing.
        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .getExpertFollowerAccountInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The loading dialog opens only when the caller asks for it, but dismissDialog() runs on
                // every result and every error.
                if (showLoading) showDialog()
            }
            .subscribe({ response ->
                dismissDialog()
                // This flip runs on both success and failure responses, before the amounts are
                // checked.
                loadingFlag.set(!loadingFlag.get())
                if (response.isSuccess) {
                    val data = response.data
                    // All three amounts are formatted with the currency set in initFromArguments
                    // and the same flag as the initial values, so server values replace bundle
                    // values in the same display form.
                    balanceText.set(
                        NumberFormatUtils.formatCurrencyValue(data.balance, currency, true)
                    )
                    availableAmount.set(
                        NumberFormatUtils.formatCurrencyValue(data.available, currency, true)
                    )
                    followMarginAmount.set(
                        NumberFormatUtils.formatCurrencyValue(data.follow_margin, currency, true)
                    )
                } else {
                    // A failed response leaves the previous amounts on screen and only shows the
                    // built error message.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }) { throwable ->
                dismissDialog()
                // On a network error the amounts also stay as they were; the error goes to the
                // shared handler, and loadingFlag still flips.
                CommUtils.handleNetworkError(throwable)
                loadingFlag.set(!loadingFlag.get())
            }
    }

    /**
     * Sends a margin adjustment for the current position; does nothing when not logged in.
     *
     * @param adjustType 1 or 2, from the adjust dialog's selection
     * @param amount Amount entered in the adjust dialog
     */
    private fun adjustMargin(adjustType: Int, amount: String?) {
        // When the stored sp_login flag reads false, nothing is sent and no dialog appears, so
        // confirming the adjust dialog has no visible effect.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        // instrumentId and posiDirection identify which position's margin changes. Both come from
        // the position stored by the last OrderItemHolder event.
        val instrumentId = position!!.instrumentId
        val posiDirection = position!!.posiDirection
        val params = JsonObject().apply {
            addProperty("instrument_id", instrumentId)
            addProperty("adjust_type", adjustType)
            // posiDirection and amount are passed through the formatter helpers before being added
            // to the body, not sent as the raw stored values.
            addProperty("posi_direction", DigitalAmountFormatter.toIntOrZero(posiDirection))
            addProperty("amount", NumberUtils.toAmount(amount))
        }
        val body = params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .adjustFollowMargin(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // Unlike requestFollowerInfo, this request always opens the loading dialog.
                showDialog()
            }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // adjustType 1 selects addMarginTip, and any other value selects
                    // reduceMarginTip, for the auto-dismissing confirmation.
                    if (adjustType == 1) {
                        confirmDialog?.setMessage(addMarginTip)
                    } else {
                        confirmDialog?.setMessage(reduceMarginTip)
                    }
                    confirmDialog?.showAutoDismiss()
                    // Refreshes balance, available amount and follow margin after a success; false
                    // keeps a second loading dialog from opening.
                    requestFollowerInfo(false)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            }) { throwable ->
                dismissDialog()
                CommUtils.handleNetworkError(throwable)
            }
    }

    /**
     * Display margin adjustment dialog.
     *
     * @param context Activity context
     */
    fun showAdjustMarginDialog(context: Context) {
        // The dialog, its view model and the confirm listener are built only once. Later calls
        // skip this block, so the listener keeps reading the same adjustMarginViewModel.
        if (adjustMarginDialog == null) {
            adjustMarginViewModel = AdjustMarginViewModel(context)
            adjustMarginDialog = AdjustMarginNewDialog(context, adjustMarginViewModel)

            adjustMarginViewModel!!.setDialog(adjustMarginDialog)

            // Set callbacks
            adjustMarginDialog!!.setConfirmListener {
                // useFullBalance true maps to adjust type 1 and false to type 2. marginInput may
                // be null and is passed through unchanged.
                adjustMargin(
                    if (adjustMarginViewModel!!.useFullBalance.get()) 1 else 2,
                    adjustMarginViewModel!!.marginInput.get()
                )
            }
        }

        // Runs on every call, so the dialog shows the most recently selected position.
        // useFullBalance is reset to true, so each opening starts as type 1 before refreshDisplay
        // updates the view.
        adjustMarginViewModel!!.position = position
        adjustMarginViewModel?.let {
            it.useFullBalance.set(true)
        }
        adjustMarginViewModel?.refreshDisplay()

        adjustMarginDialog!!.show()
    }

    /**
     * Initialize ViewModel from bundle arguments.
     *
     * @param context Activity context
     * @param bundle Bundle containing data
     */
    fun initFromArguments(context: Context, bundle: Bundle) {
        // Initialize dialogs
        infoDialog = CommonInfoDialog(context)

        // Set titles
        titleText = context.getString(R.string.App_0329_E33)

        addMarginTip = getString(R.string.App_1022_D18)
        reduceMarginTip = getString(R.string.App_1022_D19)

        // The cast requires an Activity context; passing any other Context throws here.
        confirmDialog = TipDialog(context as Activity, getString(R.string.App_1022_D24))
        progressDialog = ToastDialog(context)

        // Extract data from bundle
        followInfo = bundle.getParcelable<FollowInfoData>("bundle_first") as FollowInfoData
        historyHelper = PositionShareViewModel()

        // Extract UIDs from follow info
        showUid = followInfo.show_uid
        followerUid = followInfo.uid

        // Set initial values
        currency = "USDT"
        currencyUnit.set("($currency)")

        // Builds the label as the resource string followed directly by the unit, for example
        // "<label>(USDT)".
        availableLabel.set(
            context.getString(R.string.App_0102_B4) + currencyUnit.get()
        )

        // Shows the bundle's values until requestFollowerInfo returns and overwrites them. The
        // available amount stays empty until that response arrives.
        balanceText.set(
            NumberFormatUtils.formatCurrencyValue(followInfo.balance, currency, true)
        )

        marginHint.set(context.getString(R.string.Web_CopyTrading_0825_A13))
        tipText.set(context.getString(R.string.Web_CopyTrading_0825_A70))
        followMarginAmount.set(
            NumberFormatUtils.formatCurrencyValue(followInfo.follow_margin, currency, true)
        )

        // Request follower info
        requestFollowerInfo(true)
    }

    /**
     * Handle margin adjustment click.
     *
     * @param viewId Clicked view ID
     */
    fun onMarginClicked(viewId: Int) {
        // Only the ll_margin view ID proceeds. OrderItemHolder events pass their index here as if
        // it were a view ID.
        if (viewId != R.id.ll_margin) return

        // For a cross-margin position the visibility is left unchanged; otherwise each matching
        // click flips it.
        val isCrossMargin = position!!.isCross
        if (!isCrossMargin) {
            marginAdjustVisible.set(!marginAdjustVisible.get())
        }
    }

    /**
     * Subscribes to RxBus events.
     */
    override fun registerRxBus() {
        // super runs first, so the base class registers its subscriptions before these five.
        super.registerRxBus()

        // Subscribe to follow events
        followEventSubscription = RxBus.getDefault()
            .toObservable(OrderItemHolder::class.java)
            .subscribe({ event ->
                try {
                    // Only hidden events of type 1 select a position. The position is stored
                    // before onMarginClicked reads it, and a null position makes that call throw,
                    // which the catch logs.
                    if (event.hidden) {
                        if (event.type == 1) {
                            position = event.position
                            onMarginClicked(event.index)
                        }
                    }
                } catch (e: Exception) {
                    KLog.d("test", e)
                }
            }) {
            }
        RxSubscriptions.add(followEventSubscription)

        // Subscribe to refresh events
        refreshSubscription = RxBus.getDefault()
            .toObservable(PayloadHolder::class.java)
            .subscribe({ finish() }) {
            }
        // The PayloadHolder subscription above closes the page for every event, whatever its
        // content. It is registered with RxSubscriptions like the others so that removeRxBus can
        // release it.
        RxSubscriptions.add(refreshSubscription)

        // Subscribe to token events
        tokenSubscription = RxBus.getDefault()
            .toObservable(TokenData::class.java)
            .subscribe({
                // Any TokenData whose loginFlag is false closes the page; other TokenData events
                // are ignored.
                if (!it.loginFlag) {
                    finish()
                }
            }) {
            }
        RxSubscriptions.add(tokenSubscription)

        // Subscribe to position events
        positionSubscription = RxBus.getDefault()
            .toObservable(PagingState::class.java)
            .subscribe({ event ->
                try {
                    // Only a PagingState with hasMore false is kept; events that report more pages
                    // are ignored.
                    if (!event.hasMore) {
                        positionData = event
                        positionLoaded.set(!positionLoaded.get())
                    }
                } catch (e: Exception) {
                }
            }) {
            }
        RxSubscriptions.add(positionSubscription)

        // Subscribe to trade events
        tradeEventSubscription = RxBus.getDefault()
            .toObservable(CopyFollowEvent::class.java)
            .subscribe({
                // Only the GO_FOLLOW type closes the page; other CopyFollowEvent types are
                // ignored.
                if (it.type == CopyFollowEvent.CopyFollowEventType.GO_FOLLOW) {
                    finish()
                }
            }) {
            }
        RxSubscriptions.add(tradeEventSubscription)
    }

    /**
     * Unsubscribes from RxBus events.
     */
    override fun removeRxBus() {
        // Calls the base class cleanup first, then removes each subscription field from
        // RxSubscriptions, mirroring registerRxBus.
        super.removeRxBus()
        RxSubscriptions.remove(positionSubscription)
        RxSubscriptions.remove(refreshSubscription)
        RxSubscriptions.remove(followEventSubscription)
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(tradeEventSubscription)
        RxSubscriptions.remove(positionUpdateSubscription)
    }
}
