/*
 * Backs a copy-trading follower detail screen with Android data binding, RxJava and a shared
 * RxBus. initData must run first: it reads a FollowInfoData from the bundle, sets up dialogs and
 * fills the bound texts, then calls loadAccountInfo to refresh balance, available and retained
 * margin from CopyService. registerRxBus subscribes to position, order, refresh, token and follow
 * events that update the held position, flip bound flags or close the screen, and removeRxBus
 * drops them. showAdjustMargin opens a reusable margin dialog whose confirm calls adjustMargin,
 * which posts the change and then shows the share dialog.
 */
package com.callalio.app.ui.vm.copy

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import api.CopyService
import me.goldze.mvvmhabit.binding.command.BindingCommand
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
import com.callalio.app.http.api.follow.FollowInfoData
import com.callalio.app.http.api.token.TokenData
import app.storage.SpUtils
import com.callalio.app.ui.dialog.LoadingDialog
import com.callalio.app.ui.dialog.ShareDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.dialog.drv.PositionDialog
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.vm.user.PositionShareHelper
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import follow.CopyFollowEvent
import appevents.OrderEvent
import event.OptionTabEvent
import events.PositionEvent
import event.RefreshEvent
import event.UserEvent
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import network.ApiErrorUtils
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.callalio.app.Utils.DateUtils

class FollowDetailViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Each disposable holds one RxBus subscription so that removeRxBus can remove it from
     * RxSubscriptions.
     */
    private var followDisposable: Disposable? = null
    private var refreshDisposable: Disposable? = null
    private var positionDisposable: Disposable? = null
    private var tokenDisposable: Disposable? = null
    private var orderEventDisposable: Disposable? = null
    private var shareDisposable: Disposable? = null
    private var labelPrimaryTitle: String? = null
    private var positionDialog: PositionDialog? = null
    private var adjustMarginViewModel: AdjustMarginViewModel? = null
    private var shareDialog: ShareDialog? = null
    private var loadingDialog: LoadingDialog? = null
    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })
    var position: DrvPositionBean? = null
    lateinit var infoDialog: CommonInfoDialog
    /**
     * infoDialog is lateinit and is only set in initData, so running this command before initData
     * throws.
     */
    val tipCommand = BindingCommand<Any>(BindingAction {
        infoDialog.setTitleAndInfoRes(R.string.Web_CopyTrading_0825_A70, R.string.digi_app_exchange_copytrading_0806D).show()
    })
    private val toggleTipCommand = BindingCommand<Any>(BindingAction {
        tipVisible.set(!tipVisible.get())
    })
    /**
     * The path is the image directory plus a timestamp plus ".png". shareVisible is toggled rather
     * than set, so observers react to every change.
     */
    val shareCommand = BindingCommand<Any>(BindingAction {
        shareLink = AppConfig.IMAGE_DIR + DateUtils.getTimestamp() + ".png"
        shareVisible.set(!shareVisible.get())
    })
    var userEvent: UserEvent? = null
    private lateinit var openText: String
    private lateinit var closeText: String
    private var titleText = ObservableField<String>("")
    private val tipVisible = ObservableBoolean(false)
    private lateinit var followInfo: FollowInfoData
    private val shareVisible = ObservableBoolean(false)
    var balanceText = ObservableField<String>("")
    var availableText = ObservableField<String>("")
    var marginLabel = ObservableField<String>("")
    var currencySuffix = ObservableField<String>("")
    var tipTextOne = ObservableField<String>("")
    var tipTextTwo = ObservableField<String>("")
    var followMarginText = ObservableField<String>("")
    lateinit var currency: String
    var showUid: String = ""
    var followerUid: String = ""
    /**
     * Toggled on each unhandled OrderEvent. Bound views react to the flip, not to the true or
     * false value.
     */
    var positionChanged: ObservableBoolean = ObservableBoolean(false)
    private var selectedMarginIndex: Int = 4
    var marginDialogVisible = ObservableBoolean(false)
    var popupView: BasePopupView? = null
    var positionShareHelper: PositionShareHelper? = null
    /**
     * Flipped after every account response, success or failure, so a bound refresh view can always
     * end its loading state.
     */
    var refreshFlag = ObservableBoolean(false)
    private var shareLink: String? = null
    /**
     * Closes this screen, then asks listeners to switch to the copy tab.
     */
    private val refreshOptionCommand = BindingCommand<Any>(BindingAction {
        finish()
        RxBus.getDefault().post(OptionTabEvent(OptionTabEvent.TAB_COPY))
    })

    /**
     * The dialog and its view model are built once and reused. Later calls only refresh the
     * position, reset the side to long and redraw.
     */
    fun showAdjustMargin(context: Context) {
        if (null == positionDialog) {
            adjustMarginViewModel = AdjustMarginViewModel(context)

            positionDialog = PositionDialog(context, adjustMarginViewModel!!)
            adjustMarginViewModel?.setDialog(positionDialog!!)
            positionDialog?.setOnConfirmListener {
                // Read at confirm time: a long side sends type 1 and any other side sends 2.
                // inputAmount is cast to String.
                adjustMargin(if (adjustMarginViewModel!!.longSide.get()) 1 else 2, adjustMarginViewModel!!.inputAmount.get() as String)
            }
        }
        // Reassigned on each show because the reused dialog would otherwise keep a stale position.
        adjustMarginViewModel?.position = position
        // 设置默认开多
        adjustMarginViewModel?.longSide?.set(true)
        adjustMarginViewModel?.refreshDisplay()
        positionDialog?.show()
    }

    /**
     * context must be an Activity because both dialogs cast it. The bundle is expected to hold the
     * follow info under "bundle_first".
     */
    fun initData(context: Context, bundle: Bundle) {
        infoDialog = CommonInfoDialog(context)
        labelPrimaryTitle = context.getString(R.string.App_0329_E33)
        openText = (getString(AppConstants.KEY_OPEN_TEXT))
        closeText = (getString(AppConstants.KEY_CLOSE_TEXT))
        shareDialog = ShareDialog((context as Activity), getString(AppConstants.KEY_SHARE_TITLE))
        loadingDialog = LoadingDialog((context as Activity))
        followInfo = bundle.getParcelable("bundle_first")
        positionShareHelper = PositionShareHelper()
        showUid = followInfo.show_uid
        followerUid = followInfo.uid
        // The currency is fixed, so currencySuffix becomes "(USDT)" and marginLabel becomes the
        // label string followed by "(USDT)".
        currency = "USDT"
        currencySuffix.set("($currency)")
        marginLabel.set(context.getString(R.string.App_0102_B4) + currencySuffix.get())
        // Bundle values are shown until loadAccountInfo replaces them with server values.
        balanceText.set(NumberFormatUtils.format(followInfo.balance, currency, true))
        tipTextOne.set(context.getString(R.string.Web_CopyTrading_0825_A13))
        tipTextTwo.set(context.getString(R.string.Web_CopyTrading_0825_A70))
        followMarginText.set(NumberFormatUtils.format(followInfo.follow_margin, currency, true))
        loadAccountInfo(true)
    }

    /**
     * Toggles margin dialog visibility only for the ll_margin view and only when the position is
     * not cross. position must be non-null here.
     */
    fun onMarginClick(side: Int) {
        // 变更保证金模式
        if (side == R.id.ll_margin) {
            // 非全仓才可进行保证金操作
            if (!position!!.isCross) {
                marginDialogVisible.set(!marginDialogVisible.get())
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadAccountInfo(loadings: Boolean) {
        val requestJson = JsonObject()
        requestJson.addProperty("follower_show_uid", followerUid)


        // 创建包含JSON数据的RequestBody对象
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestJson.toString().toByteArray())

        ApiClient.getInstance().create(CopyService::class.java)
            .getAccountInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { if (loadings) showDialog() }
            .subscribe({ it ->
                dismissDialog()
                val httpResponse: BaseResponse<AccountInfoData> = it as BaseResponse<AccountInfoData>
                // Flipped before the success check so that failed responses also end the refresh.
                refreshFlag.set(!refreshFlag.get())
                if (httpResponse.isSuccess) {
                    val data: AccountInfoData? = httpResponse.data
                    //总资产
                    //账户权益(USDT)
                    balanceText.set(NumberFormatUtils.format(data!!.balance, currency, true))
                    //可用
                    availableText.set(NumberFormatUtils.format(data!!.available, currency, true))
                    //留存保证金
                    followMarginText.set(NumberFormatUtils.format(data!!.follow_margin, currency, true))
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse))
                }

            }, {
                // Network or parse errors go to AppUtils.handleError, and refreshFlag still flips.
                dismissDialog()
                AppUtils.handleError(it)
                refreshFlag.set(!refreshFlag.get())

            })

    }

    /**
     * Each subscription passes an empty error handler.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        positionDisposable = RxBus.getDefault().toObservable(PositionEvent::class.java)
            .subscribe(
                { event ->
                    try {
                        // Only follow-related position events of type 1 update the position and
                        // forward the clicked view id.
                        if (!event.isFollowEvent) {
                            return@subscribe
                        }
                        if (event.type == 1) {
                            position = event.position
                            onMarginClick(event.viewId)
                        }
                    } catch (e: Exception) {
                        // Catching here keeps the subscription alive. An exception thrown from
                        // onNext would otherwise end the stream.
                        KLog.d("test", e)
                    }
                }, {}
            )
        RxSubscriptions.add(positionDisposable)

        refreshDisposable = RxBus.getDefault().toObservable(RefreshEvent::class.java)
            .subscribe(
                {
                    // Any RefreshEvent closes the screen.
                    finish()
                }, {}
            )
        RxSubscriptions.add(refreshDisposable)

        tokenDisposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe(
                {
                    // A token update with loginFlag false closes the screen.
                    if (!it.loginFlag) {
                        finish()

                    }
                }, {}
            )
        RxSubscriptions.add(tokenDisposable)
        orderEventDisposable = RxBus.getDefault().toObservable(OrderEvent::class.java)
            .subscribe(
                {
                    try {
                        // Events already marked handled are skipped. Otherwise the event is stored
                        // and the positionChanged flip signals bound views.
                        if (it.isHandled) {
                            return@subscribe
                        }
                        userEvent = it
                        positionChanged.set(!positionChanged.get())
                    } catch (e: Exception) {
                    }
                }, {}
            )
        RxSubscriptions.add(orderEventDisposable)

        shareDisposable = RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe(
                {
                    // Only GO_FOLLOW events close the screen. Other event types are ignored.
                    if (it.type == CopyFollowEvent.CopyFollowEventType.GO_FOLLOW) {
                        finish()

                    }
                }, {}
            )
        RxSubscriptions.add(shareDisposable)
    }

    /**
     * Removes the same disposables registered above, plus followDisposable.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(followDisposable)
        RxSubscriptions.remove(refreshDisposable)
        RxSubscriptions.remove(positionDisposable)
        RxSubscriptions.remove(tokenDisposable)
        RxSubscriptions.remove(orderEventDisposable)
        RxSubscriptions.remove(shareDisposable)
    }

    /**
     * Returns with no request and no feedback when the stored login flag is false. position must
     * be non-null.
     */
    private fun adjustMargin(type: Int, amount: String) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val instrument_id = position!!.instrumentId
        val posiDirection = position!!.posiDirection
        val adjustType = type
        val jsonObj = JsonObject()
        jsonObj.addProperty("instrument_id", instrument_id)
        jsonObj.addProperty("adjust_type", adjustType)
        // The direction and amount strings are converted with AppUtils before being sent.
        jsonObj.addProperty("posi_direction", AppUtils.parseInt(posiDirection))
        jsonObj.addProperty("amount", AppUtils.parseAmount(amount))

        // 创建包含JSON数据的RequestBody对象
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObj.toString().toByteArray())

        val observable = ApiClient
            .getInstance()
            .create(CopyService::class.java)
            .adjustMargin(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }

        observable.subscribe({
            dismissDialog()
            val httpResponse = it as BaseResponse<Any>
            if (httpResponse.isSuccess) {
                // Type 1 shows openText and type 2 shows closeText. Both are read in initData,
                // which must have run.
                if (type == 1) {
                    shareDialog?.setMessage(openText)
                } else {
                    shareDialog?.setMessage(closeText)
                }
                shareDialog?.showDialog()

            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse))
            }
        }, {
            dismissDialog()
            AppUtils.handleError(it)
        })
    }
}
