/*
 * Backs a copy-trading follower's account detail screen. initData reads a FollowInfoData from the
 * bundle, fills the observable texts from it, then requestFollowInfo replaces balance, available
 * and follow margin with server values. Margin changes go through showAdjustMarginDialog, whose
 * confirm listener calls requestAdjustMargin, which posts to CopyApiService and reports the result
 * in a ConfirmDialog. registerRxBus listens for bus events that swap the position, replace
 * balanceProvider or close the screen, and removeRxBus detaches them. position is lateinit, so a
 * TradeEvent of type 1 or an outside assignment must set it before any margin method runs.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import accountKey.BalanceProvider
import event.RefreshEvent4
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberKTo0
import com.callalio.app.Utils.RetainResidue
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.toIntOrZero
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.dialog.ConfirmDialog
import com.callalio.app.ui.dialog.PopupDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.user.UserInfoHelper
import com.callalio.bz_futures.contract.data.model.DrvPositionBean
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginDialog
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import io.reactivex.disposables.Disposable
import event.AssetEvent
import event.RefreshEvent
import events.TradeEvent
import copyapi.CopyApiService
import follow.FollowEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.DateUtils

class FollowDetailViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Assigned only in initData; reading it before initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currencyUnit : String
    /**
     * Filled from the "bundle_first" parcel; initData dereferences it with !!, so a bundle without
     * that entry throws there.
     */
    private var followInfo: FollowInfoData? = null
    private var title: String? = null
    /**
     * These two labels become the confirm dialog text after a successful margin add (type 1) or
     * reduce (type 2) respectively.
     */
    private var firstActionLabel: String? = null
    private var secondActionLabel: String? = null
    var popupView: BasePopupView? = null
    lateinit var commonInfoDialog: CommonInfoDialog
    var userModel: UserInfoHelper? = null

    private var confirmDialog: ConfirmDialog? = null
    private var popupDialog: PopupDialog? = null
    var balanceProvider: BalanceProvider? = null
    /**
     * Closes the screen without posting any event, unlike backCommand.
     */
    val refreshCommand171: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
            this.finish()
    })
    private var adjustMarginDialog: AdjustMarginDialog? = null
    private var adjustMarginViewModel: AdjustMarginViewModel? = null

    /**
     * The subscription handles are kept so removeRxBus can remove them from RxSubscriptions.
     */
    private var stateSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null
    private var positionSubscription: Disposable? = null
    private var tokenSubscription: Disposable? = null
    private var assetSubscription: Disposable? = null
    private var followSubscription: Disposable? = null

    val marginInput: ObservableField<String> = ObservableField("")

    var showUid: String = ""
        private set

    /**
     * Copied from followInfo.uid and sent as follower_show_uid by requestFollowInfo.
     */
    var followerShowUid: String = ""
        private set

    val balanceText: ObservableField<String> = ObservableField("")
    val balanceLabel: ObservableField<String> = ObservableField("")
    val currencyLabel: ObservableField<String> = ObservableField("")
    val availableText: ObservableField<String> = ObservableField("")
    val hintText: ObservableField<String> = ObservableField("")
    val followMarginText: ObservableField<String> = ObservableField("")
    val submitLabel: ObservableField<String> = ObservableField("")

    val showDialogCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
        // commonInfoDialog is lateinit and built in initData, so this command throws if run before
        // initData.
        commonInfoDialog.setTitleAndInfoRes(
            R.string.Web_CopyTrading_0825_A70,
            R.string.digi_app_exchange_copytrading_0806D
        ).show()
    })

    val marginPanelVisible: ObservableBoolean = ObservableBoolean(false)
    val togglePanelCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
        marginPanelVisible.set(!marginPanelVisible.get())
    })

    /**
     * Flipped rather than set, so bindings react to each change; from false, one response makes it
     * true and the next makes it false, on success and on error alike.
     */
    val refreshing: ObservableBoolean = ObservableBoolean(false)
    private var maxDecimalPlaces: Int = 4
    /**
     * Flipped on every non-skipped AssetEvent to tell bindings that balanceProvider was replaced.
     */
    val followToggle: ObservableBoolean = ObservableBoolean(false)
    val isolatedMarginVisible: ObservableBoolean = ObservableBoolean(false)
    val screenshotFlag: ObservableBoolean = ObservableBoolean(false)
    val screenshotCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
        // The path is built before the flag flips, e.g. IMAGE_PATH + current timestamp + ".png",
        // giving each capture its own file name.
        screenshotPath = AppConfig.IMAGE_PATH + DateUtils.getTimeStamp() + ".png"
        screenshotFlag.set(!screenshotFlag.get())
    })
    private var screenshotPath: String? = null

    val backCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
        // Closes first, then broadcasts RefreshEvent.TYPE_BACK to other bus listeners.
        finish()
        RxBus.getDefault().post(RefreshEvent(RefreshEvent.TYPE_BACK))
    })

    // adjustType is 1 when margin is added, 2 when it is reduced
    private fun requestAdjustMargin(adjustType: Int, amount: String) {
        // Without a stored login flag the method returns silently: no dialog and no request.
        if (!SpHelper.getInstance().getBoolean("sp_login"))return
        val instrumentId = position.instrumentId
        val posiDirection = position.posiDirection
        val paramJson = JsonObject()
        paramJson.addProperty("instrument_id", instrumentId)
        paramJson.addProperty("adjust_type", adjustType)
        // The direction and amount pass through the project's conversion helpers before being
        // placed in the JSON body.
        paramJson.addProperty("posi_direction", posiDirection.toIntOrZero())
        paramJson.addProperty("amount", amount.NumberKTo0())
        val body = paramJson.toString().toByteArray().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.getInstance().create(CopyApiService::class.java)
            .adjustMargin(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The loading dialog opens on subscribe; both the success and the error consumers
                // dismiss it.
                showDialog()
            }.subscribe(Consumer { data ->
                dismissDialog()
                if (data.isSuccess) {

                    // adjustType picks the message: 1 shows firstActionLabel, any other value
                    // shows secondActionLabel.
                    if (adjustType == 1) {
                        confirmDialog?.setContent(firstActionLabel)
                    } else {
                        confirmDialog?.setContent(secondActionLabel)
                    }

                    // confirmDialog is created in initData; if it is still null, nothing is shown.
                    confirmDialog?.showDialog()
                } else {
                    // A response that is not a success shows the API error text as a toast, with
                    // no confirm dialog.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data))
                }
            }, Consumer {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }
    lateinit var position: DrvPositionBean

    fun showAdjustMarginDialog(context: Context) {
        // The dialog, its view model and the confirm listener are created once and reused; the
        // listener reads addMargin and amount when confirm is pressed, not at creation time.
        if (adjustMarginDialog == null) {
            adjustMarginViewModel = AdjustMarginViewModel(context)
            adjustMarginDialog = AdjustMarginDialog(context, adjustMarginViewModel!!)
            adjustMarginViewModel!!.setDialog(adjustMarginDialog)
            adjustMarginDialog!!.setOnConfirmListener {
                // addMargin true sends type 1, false sends type 2; a null amount throws at the !!.
                requestAdjustMargin(
                    if (adjustMarginViewModel!!.addMargin.get()) 1 else 2,
                    adjustMarginViewModel!!.amount.get()!!
                )
            }
        }
        // Each opening resets the dialog to the current position and to add mode, then refreshes
        // its data.
        this.adjustMarginViewModel!!.setPosition(position)
        this.adjustMarginViewModel?.addMargin?.set(true)
        this.adjustMarginViewModel?.refreshData()
        this.adjustMarginDialog!!.show()
    }

    fun initData(context: Context, bundle: Bundle) {
        // Must run before showDialogCommand and before any margin request, since it creates the
        // dialogs those use.
        commonInfoDialog = CommonInfoDialog(context)
        title = context.getString(R.string.App_0329_E33)
        firstActionLabel = getString3(R.string.App_1022_D18)
        secondActionLabel = getString3(R.string.App_1022_D19)
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        confirmDialog = ConfirmDialog(context as Activity, getString3(R.string.App_1022_D24))
        popupDialog = PopupDialog(context)
        followInfo = bundle.getParcelable<FollowInfoData>("bundle_first")
        userModel = UserInfoHelper()
        showUid = followInfo!!.show_uid
        followerShowUid = followInfo!!.uid
        currencyUnit = "USDT"
        // With currencyUnit "USDT" the label becomes "(USDT)" and is appended to the balance title
        // string.
        currencyLabel.set("(" + currencyUnit + ")")
        balanceLabel.set(context.getString(R.string.App_0102_B4) + currencyLabel.get())
        // Bundle values are shown at once and overwritten when requestFollowInfo succeeds.
        balanceText.set(followInfo!!.balance.RetainResidue(currencyUnit,true))
        hintText.set(context.getString(R.string.Web_CopyTrading_0825_A13))
        submitLabel.set(context.getString(R.string.Web_CopyTrading_0825_A70))
        followMarginText.set(followInfo!!.follow_margin.RetainResidue(currencyUnit, true))
        // The first fetch shows the loading dialog.
        requestFollowInfo(true)
    }

    fun onMarginClick(viewId: Int) {
        // Only the ll_margin view of a position that is not cross toggles the isolated margin
        // panel; position must already be set.
        if (viewId == R.id.ll_margin && !position.isCross()) {
            isolatedMarginVisible.set(!isolatedMarginVisible.get())
        }
    }

    @SuppressLint("CheckResult")
    fun requestFollowInfo(isShowLoading: Boolean) {
        val paramJson = JsonObject()
        // The body is a single-field JSON object {"follower_show_uid": followerShowUid}.
        paramJson.addProperty("follower_show_uid", followerShowUid)
        val body = paramJson.toString().toByteArray().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.getInstance().create(CopyApiService::class.java)
            .getFollowerAccountInfo(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The loading dialog opens only when isShowLoading is true, but dismissDialog runs
                // in both consumers either way.
                if (isShowLoading)
                    showDialog()
            }.subscribe(Consumer { data ->
                dismissDialog()
                refreshing.set(!refreshing.get())
                if (data.isSuccess) {
                    // Only a successful response updates the three amount texts; a failure keeps
                    // the previous values.
                    balanceText.set(data.data.balance.RetainResidue(currencyUnit, true))
                    availableText.set(data.data.available.RetainResidue(currencyUnit, true))
                    followMarginText.set(data.data.follow_margin.RetainResidue(currencyUnit, true))
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data))
                }
            }, Consumer {
                dismissDialog()
                AppUtils.handleError(it)
                refreshing.set(!refreshing.get())
            })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Five subscriptions are created here, each added to RxSubscriptions so removeRxBus can
        // release it.
        stateSubscription = RxBus.getDefault().toObservable(TradeEvent::class.java).subscribe(
            Consumer {
                try {
                    // Invalid events are dropped; a type 1 event replaces position and then
                    // applies its viewId to onMarginClick, and any exception is logged and
                    // swallowed.
                    if (!it.isValid)return@Consumer
                    if (it.type == 1) {
                        this.position = it.position
                        onMarginClick(it.viewId)
                    }
                } catch (ignored: Exception) {
                    KLog.d("test",ignored)
                }
            }, Consumer {}
        )
        RxSubscriptions.add(stateSubscription)
        refreshSubscription = RxBus.getDefault().toObservable(RefreshEvent4::class.java).subscribe(
            Consumer{
                // Any RefreshEvent4 closes the screen whatever its contents.
                this.finish()
             }, Consumer {}
        )
        RxSubscriptions.add(refreshSubscription)

        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java).subscribe(
            Consumer {
                // A TokenData with loginFlag false closes the screen.
                if(!it.loginFlag) {
                    this.finish()
                }
            }, Consumer {}
        )
        RxSubscriptions.add(tokenSubscription)


        assetSubscription = RxBus.getDefault().toObservable(AssetEvent::class.java).subscribe(
            Consumer{
                try {
                    // Events flagged skip are ignored; others are stored as balanceProvider before
                    // the toggle flips.
                    if(it.skip)return@Consumer
                    this.balanceProvider = it
                    followToggle.set(!followToggle.get())
                }catch (ignored:Exception){}
            }, Consumer {}
        )
        RxSubscriptions.add(assetSubscription)

        followSubscription = RxBus.getDefault().toObservable(FollowEvent::class.java).subscribe(Consumer {
            // Only the GO_FOLLOW type closes the screen; other FollowEvent types are ignored.
            if(it.type == FollowEvent.FollowEventType.GO_FOLLOW){
                finish()
            }
    }, Consumer {})
        RxSubscriptions.add(followSubscription)
    }

    override fun removeRxBus() {
        // Removes every handle held in the subscription fields from RxSubscriptions, after the
        // base class's own cleanup.
        super.removeRxBus()
        RxSubscriptions.remove(stateSubscription)
        RxSubscriptions.remove(refreshSubscription)
        RxSubscriptions.remove(positionSubscription)
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(assetSubscription)
        RxSubscriptions.remove(followSubscription)
    }
}
