/*
 * Backs the copy-trading account screen: it fills observable text fields for balance,
 * availability, frozen funds, experience, profit and follower count, and it opens related pages
 * and dialogs through binding commands. bindAccountInfo must run first, because it sets the
 * lateinit currency and commonDialog, builds the dialogs and seeds every field from the
 * AccountInfoData passed in the bundle. onStart subscribes to RxBus events; the handlers refresh
 * fields, toggle flags, or end the screen with finish(). onStop removes those subscriptions. A
 * margin change runs from showAdjustDialog to requestAdjust, which posts JSON to
 * FollowApi.adjustMargin, and the reply goes to onAdjustResult or onAdjustError.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.follow.api.FollowApi
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.dialog.ToastDialog
import com.callalio.app.ui.dialog.TipDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.contract.data.model.DrvPositionBean
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginNewDialog
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.CopyAccountUpdateData
import com.callalio.bz_futures.copy.view.fragment.BonusHisFragment
import com.callalio.bz_futures.copy.view.fragment.MyTraderListFragment
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import app.event.PagingState
import app.event.PayloadHolder
import follow.CopyFollowEvent
import holder.HolderEvent
import app.holder.OrderItemHolder
import io.reactivex.disposables.Disposable
import app.resource.LangManager
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import app.viewmodel.PositionShareViewModel
import app.storage.SpUtils

class CopyAccountViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * Created together with adjustDialog the first time showAdjustDialog runs. Until then it is
     * null, so the ?. call in onHyCopyAccountUpdate does nothing.
     */
    private var adjustMarginViewModel: AdjustMarginViewModel? = null
    /**
     * Not the request spinner, which uses showDialog/dismissDialog. After a successful adjustment,
     * its message is set to the add or reduce tip and it is shown with auto-dismiss.
     */
    private var loadingDialog: TipDialog? = null
    private var shareDialog: ToastDialog? = null

    /**
     * Holds the latest PagingState whose hasMore was false. It is stored just before followToggle
     * flips, so observers of the toggle can read it.
     */
    var followState: PagingState? = null
        private set
    /**
     * Set only from an OrderItemHolder event. onPositionItemClick and requestAdjust dereference it
     * with !!, so it must be set before those run.
     */
    private var position: DrvPositionBean? = null
    /**
     * Set by generateShareImage to pictures dir + timestamp + ".png" each time a share image is
     * requested.
     */
    private var imagePath: String? = null
    /**
     * Set to "USDT" in bindAccountInfo. Reading it earlier throws, and the account-update handlers
     * catch and log that.
     */
    lateinit var currency: String
    private var accountInfo: AccountInfoData? = null
    /**
     * Resolved in bindAccountInfo. onAdjustResult shows addMarginTip for type 1 and
     * reduceMarginTip for any other type.
     */
    private var addMarginTip: String? = null
    private var reduceMarginTip: String? = null
    private var popupView: BasePopupView? = null
    var chartHelper: PositionShareViewModel? = null
        private set

    // ⎯⎯ 基础字段 start ⎯⎯
    lateinit var commonDialog: CommonInfoDialog      // 提示框

    /**
     * Prefix for followerText, which always reads label(count).
     */
    private var followLabel: String? = null
    // ⎯⎯ 基础字段 end ⎯⎯

    // ----------------- RxBus 订阅句柄（停止时解绑） -----------------
    private var hyCopyAccountDisposable: Disposable? = null
    private var payloadDisposable: Disposable? = null
    private var positionDisposable: Disposable? = null
    private var tokenDisposable: Disposable? = null
    private var followStateDisposable: Disposable? = null
    private var followEventDisposable: Disposable? = null
    private var copyAccountDisposable: Disposable? = null
    /**
     * Last value from calcAvailableBalance with clamping off, so it can be negative.
     */
    private var availableBalance: Double = 0.0
    /**
     * Built once and reused on later calls to showAdjustDialog, so its confirm listener is
     * attached only once.
     */
    private var adjustDialog: AdjustMarginNewDialog? = null

    /**
     * Ends the screen. It is exposed read-only through refreshCommandProperty.
     */
    private val refreshCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        finish()
    })

    val refreshCommandProperty: me.goldze.mvvmhabit.binding.command.BindingCommand<*>
        get() = refreshCommand

    // ---------------- 页面展示字段 start ----------------
    private val tipText: ObservableField<String> = ObservableField("")

    /**
     * 显示的uid
     */
    val uidText: ObservableField<String> = ObservableField("")

    /**
     * 余额
     */
    val balanceText: ObservableField<String> = ObservableField("")

    /**
     * 经验金
     */
    val experienceText: ObservableField<String> = ObservableField("")

    val assetLabel: ObservableField<String> = ObservableField("")

    /**
     * 币种标签
     */
    val currencyText: ObservableField<String> = ObservableField("")

    /**
     *  跟单净收益
     */
    val followProfitText: ObservableField<String> = ObservableField("")

    val actionText: ObservableField<String> = ObservableField("")

    /**
     * 可用
     */
    val availableText: ObservableField<String> = ObservableField("")

    val copyTradeText: ObservableField<String> = ObservableField("")

    /**
     * 冻结
     */
    val frozenText: ObservableField<String> = ObservableField("")

    val tipBannerText: ObservableField<String> = ObservableField("")

    /**
     * 展示提示弹框
     */
    val showTipCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        showWebTipDialog()
    })

    /** 说明弹框 */
    val showConfirmCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        showConfirmDialog()
    })

    /**
     * 划转跳转
     */
    val openTransferCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        openTransferPage()
    })

    /**
     * 查看日志跳转
     */
    val openLogCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        openLogPage()
    })

    val followerText: ObservableField<String> = ObservableField("")

    /**
     * 查看玩家列表
     */
    val openTraderListCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        openTraderList()
    })

    /**
     * 查看奖励记录
     */
    val openBonusCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        openBonusHistory()
    })

    /**
     * 展开收起
     */
    private val expanded: ObservableBoolean = ObservableBoolean(false)
    private val toggleExpandCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        toggleExpanded()
    })

    private var tabIndex: Int = 4

    // 留存当前资产tag
    private var totalAssetsTag: String = ""

    /**
     * Flipped rather than set to true, because ObservableBoolean notifies only when the value
     * changes; flipping guarantees a notification for every event.
     */
    val followToggle: ObservableBoolean = ObservableBoolean(false)

    // 保证金触发
    val marginToggle: ObservableBoolean = ObservableBoolean(false)

    // 生成分享图片时触发
    private val shareImageVisible: ObservableBoolean = ObservableBoolean(false)
    /**
     * Runs reloadAndNotify, which ends this screen and posts a notify HolderEvent.
     */
    val generateImageCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        reloadAndNotify()
    })
    /**
     * Stores a new image path and flips shareImageVisible so the view reacts again on each tap.
     */
    private val shareCommand: me.goldze.mvvmhabit.binding.command.BindingCommand<Any> = me.goldze.mvvmhabit.binding.command.BindingCommand<Any>(BindingAction {
        generateShareImage()
    })

    private fun showWebTipDialog() {
        commonDialog.setTitleAndInfoRes(R.string.Web_0919_D1, R.string.Web_0919_D2).show()
    }

    private fun showConfirmDialog() {
        commonDialog.setTitleAndInfoRes(R.string.App_0329_E12, R.string.App_0329_E30).show()
    }

    /**
     * finish() comes first; the HolderEvent posted afterwards lets other subscribers refresh.
     */
    private fun reloadAndNotify() {
        finish()
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(HolderEvent(HolderEvent.TYPE_NOTIFY))
    }

    private fun generateShareImage() {
        val imagePath = "${AppGlobals.picturesDir}${DateUtils.getTimeStamp()}.png"
        this.imagePath = imagePath
        // Toggling instead of setting true keeps repeated taps producing change notifications.
        shareImageVisible.set(!shareImageVisible.get())
    }

    private fun openTransferPage() {
        val bundle = Bundle()
        // These keys and values are read by TransferFragment; the page is opened in a container
        // with these arguments.
        bundle.putBoolean("bundle_flag", true)
        bundle.putBoolean("bundle_object", true)
        bundle.putInt("bundle_type", 5)
        openContainerBarWithArgs(TransferFragment::class.java.canonicalName, bundle)
    }

    private fun openLogPage() {
        val bundle = Bundle()
        bundle.putInt("bundle_position", 5)
        openContainerBarWithArgs(LogFragment::class.java.canonicalName, bundle)
    }

    private fun toggleExpanded() {
        expanded.set(!expanded.get())
    }

    private fun openBonusHistory() {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        openContainerBarWithArgs(BonusHisFragment::class.java.canonicalName, bundle)
    }

    private fun openTraderList() {
        openContainerBar(MyTraderListFragment::class.java.canonicalName)
    }

/// ---------------- RxBus 回调实现 ----------------

    /**
     * 账户数据更新，刷新余额与可用
     */
    private fun onHyCopyAccountUpdate(data: HyCopyAccountUpdateData) {
        try {
            // Without the logged-in flag the update is ignored and fields keep their previous
            // text.
            if (!SpUtils.getDefault().getBoolean("sp_login")) return

            // The event payload is not used. Figures come from AppGlobals.accountUpdate, and
            // nothing changes while that is null.
            AppGlobals.accountUpdate?.let { bean ->
                val available = calcAvailableBalance(bean, false)
                availableBalance = available
                // Refreshes the margin dialog's available text, but only once the dialog exists.
                adjustMarginViewModel?.updateAvailableText()
                balanceText.set(NumberFormatUtils.formatAmount(bean.equity, currency, true))
                availableText.set(NumberFormatUtils.formatAmount(available.toString(), currency, true))
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }

    }

    private fun onCopyAccountUpdate(data: CopyAccountUpdateData) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) return

            // Updates are applied only when copyFlag is set; other account updates leave frozen
            // and experience text untouched.
            if (!data.copyFlag) return

            frozenText.set(NumberFormatUtils.formatAmount(data.getData().frozen, currency, true))
            // Same "(formatted tag)" shape as in bindAccountInfo, with experience rounded to 2
            // decimals.
            experienceText.set(
                "(${
                    LangManager.format(
                        totalAssetsTag,
                        NumberFormatUtils.formatDecimal(data.getData().experience, 2)
                    )
                })"
            )
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    /**
     * 点击仓位
     */
    private fun onPositionUpdate(event: OrderItemHolder) {
        try {

            // Only events with hidden set are handled here. Type 1 stores the position, then
            // passes the event index on as a clicked view id.
            if (!event.hidden) return

            if (event.type == 1) {
                // 更新仓位
                position = event.position
                onPositionItemClick(event.index)
            }
        } catch (e: Exception) {
            KLog.d("test", e)
        }
    }

    private fun onFollowState(event: PagingState) {
        try {
            // Intermediate pages (hasMore true) are skipped; only the final state is kept and
            // signalled.
            if (event.hasMore) return
            followState = event
            followToggle.set(!followToggle.get())
        } catch (e: Exception) {
        }
    }

    private fun onTokenData(data: TokenData) {
        // A token event without loginFlag closes the screen.
        if (!data.loginFlag) {
            finish()
        }
    }

    /**
     * Any PayloadHolder event closes the screen, whatever its content.
     */
    private fun onFollowChange(event: PayloadHolder) {
        finish()
    }

    /**
     * 跟单玩家数目更新
     */
    private fun onFollowChangeLabel(event: CopyFollowEvent) {
        // Cancelling resets the count to 0 in place. A new follow instead closes the screen.
        if (event.type == CopyFollowEvent.CopyFollowEventType.CANCEL_FOLLOW) {
            followerText.set("${followLabel ?: null}(0)")
        } else if (event.type == CopyFollowEvent.CopyFollowEventType.GO_FOLLOW) {
            finish()
        }

    }

    /**
     * 计算可用余额（额外扣除未实现亏损）
     */
    private fun calcAvailableBalance(
        bean: HyAccountUpdateData.DataBean?, clampNegative: Boolean
    ): Double {
        // A null bean yields 0.0 whatever clampNegative is.
        if (bean == null) return 0.0
        val totalLossSum = DigitalAmountFormatter.parseDecimal(bean.unrealized_pnl)
        val isolateLossSum = DigitalAmountFormatter.parseDecimal(bean.isolate_unrealized_pnl)
        // Cross-margin unrealized loss: total minus isolated. Example: unrealized_pnl -30 and
        // isolate_unrealized_pnl -10 give loss -20.
        val loss = totalLossSum - isolateLossSum
        var availableBalance = DigitalAmountFormatter.parseDecimal(bean.avail_balance)
        // Only a loss reduces the balance. With avail_balance 100 and loss -20 the result is 80; a
        // positive result of the subtraction adds nothing.
        if (loss < 0) availableBalance += loss
        // Returns 0.0 only when clamping is on and the result is negative. Example: avail 10 and
        // loss -20 give -10 unclamped, or 0.0 clamped.
        return if (!clampNegative || !(availableBalance < 0)) availableBalance else 0.0
    }

    fun setPopupView(popupView: BasePopupView?) {
        this.popupView = popupView
    }

    /**
     * 显示调整保证金弹窗
     */
    fun showAdjustDialog(context: Context) {

        // The confirm listener reads the dialog model at click time. useFullBalance true sends
        // adjust type 1, otherwise type 2, with marginInput as the amount string.
        if (adjustDialog == null) {
            adjustMarginViewModel = AdjustMarginViewModel(context)
            adjustDialog = AdjustMarginNewDialog(context, adjustMarginViewModel!!)
            adjustMarginViewModel!!.setDialog(adjustDialog)

            adjustDialog!!.setConfirmListener {
                requestAdjust(
                    if (adjustMarginViewModel!!.useFullBalance
                            .get()
                    ) 1 else 2, adjustMarginViewModel!!.marginInput
                        .get() as String?
                )
            }
        }
        // Every show re-targets the current position, resets useFullBalance to true and redraws,
        // so no state from the previous opening carries over.
        adjustMarginViewModel!!.position = position
        adjustMarginViewModel?.useFullBalance?.set(true)
        adjustMarginViewModel?.refreshDisplay()
        adjustDialog!!.show()
    }

    /**
     * The two sticky subscriptions deliver the last posted account data as soon as they subscribe,
     * so fields refresh on each start. The others receive only events posted afterwards. Every
     * handle is registered with RxSubscriptions so onStop can remove it.
     */
    override fun onStart() {
        super.onStart()

        // 账户数据更新
        hyCopyAccountDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(HyCopyAccountUpdateData::class.java)
            .subscribe(
                { data -> onHyCopyAccountUpdate(data) },
                { e -> KLog.d("test", e) }
            )
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(hyCopyAccountDisposable)

        // 跟单账户数据更新
        copyAccountDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(CopyAccountUpdateData::class.java)
            .subscribe(
                { data -> onCopyAccountUpdate(data) },
                { e -> KLog.d("test", e) }
            )
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(copyAccountDisposable)

        // Errors on this and the following subscriptions are discarded without logging.
        positionDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OrderItemHolder::class.java).subscribe(
            { event -> onPositionUpdate(event) }, { e -> })
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(positionDisposable)

        payloadDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(PayloadHolder::class.java).subscribe(
            { v -> onFollowChange(v) }, { e -> })
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(payloadDisposable)

        tokenDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(TokenData::class.java).subscribe(
            { data -> onTokenData(data) }, { e -> })
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tokenDisposable)

        followStateDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(PagingState::class.java).subscribe(
            { i -> onFollowState(i) }, { e -> })
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(followStateDisposable)

        followEventDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe({ a -> onFollowChangeLabel(a) }, { e -> })
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(followEventDisposable)

    }

    /**
     * Removes all seven handles added in onStart, so no handler runs while the screen is stopped.
     */
    override fun onStop() {
        super.onStop()

        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(hyCopyAccountDisposable)
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(payloadDisposable)
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(positionDisposable)
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(tokenDisposable)
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(followStateDisposable)
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(followEventDisposable)
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(copyAccountDisposable)
    }

    /**
     * context is cast to Activity for both dialogs, so a non-Activity context throws here.
     */
    fun bindAccountInfo(context: Context, bundle: Bundle) {
        commonDialog = CommonInfoDialog(context)
        followLabel = context.getString(R.string.App_0329_E33)
        addMarginTip = getString(R.string.App_1022_D18)
        reduceMarginTip = getString(R.string.App_1022_D19)
        loadingDialog = TipDialog(context as Activity, getString(R.string.App_1022_D24))
        shareDialog = ToastDialog(context as Activity)

        // accountInfo!! just below throws if the bundle lacks "bundle_first".
        accountInfo = bundle.getSerializable("bundle_first") as AccountInfoData?
        followerText.set(
            followLabel + "(" +
                    (if (accountInfo!!.isFollow()) 1 else 0) + ")"
        )

        chartHelper = PositionShareViewModel()

        uidText.set(accountInfo?.show_uid)
        balanceText.set(accountInfo?.getBalanceStr())
        currency = "USDT"
        currencyText.set("(${currency})")
        assetLabel.set(context.getString(R.string.App_0102_B4) + currencyText.get())
        // Replaces the getBalanceStr text set above with the amount formatted in currency.
        balanceText.set(
            NumberFormatUtils.formatAmount(
                accountInfo?.balance,
                currency, true
            )
        )
        totalAssetsTag =
            context.getString(R.string.digi_app_exchange_copytrade_followerHome_totalassets_tag)
        experienceText.set(
            "(" + LangManager.format(
                totalAssetsTag,
                NumberFormatUtils.formatDecimal(
                    accountInfo?.experience,
                    2
                )
            ) + ")"
        )
        // Static labels come from string resources; the amounts below are formatted with currency.
        copyTradeText.set(context.getString(R.string.Web_CopyTrading_0825_A13))
        availableText.set(
            NumberFormatUtils.formatAmount(
                accountInfo?.available,
                currency, true
            )
        )
        actionText.set(context.getString(R.string.Web_0919_D1))
        followProfitText.set(
            NumberFormatUtils.formatAmount(
                accountInfo?.follow_net_profit,
                currency, true
            )
        )
        tipBannerText.set(context.getString(R.string.App_0329_E12))
    }

    /**
     * 根据点击的元素id处理
     * @param id
     */
    fun onPositionItemClick(id: Int) {
        // 逐仓时的保证金展开事件
        if (id == R.id.ll_margin) {
            // Only a non-cross (isolated) position toggles margin expansion; position must already
            // be set.
            if (!position!!.isCross()) {
                marginToggle.set(!marginToggle.get())
            }
        }

    }
    /**
     * 发起调整保证金请求
     * @param type 调整类型
     * @param margin 数量
     */
    private fun requestAdjust(type: Int, margin: String?) {
        // When not logged in, no request is sent and no dialog appears.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return
        // position!! means a confirm before any position event throws here.
        val positionId = position!!.instrumentId
        val direction = position!!.posiDirection

        val params = JsonObject()
        params.addProperty("instrument_id", positionId);
        params.addProperty("adjust_type", type);
        // Direction is sent as an integer, with 0 when it cannot be converted.
        params.addProperty("posi_direction", DigitalAmountFormatter.toIntOrZero(direction));
        params.addProperty("amount", NumberUtils.toAmount(margin))

        val body: RequestBody = params.toString()
            .toByteArray()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Bound to the lifecycle so the request is dropped when the screen ends. The spinner shows
        // on subscribe, and the result is routed with the adjust type it was sent with.
        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .adjustMargin(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { loadingDialogShow() }
            .subscribe({ result -> onAdjustResult(type, result) },
                { e -> onAdjustError(e) })
    }

    private fun loadingDialogShow() {
        showDialog()
    }

    private fun onAdjustResult(type: Int, result: Any) {
        // The spinner is dismissed on both success and failure. On failure, the error message
        // built from the response is shown as a toast.
        val response = result as BaseResponse<*>
        dismissDialog()
        if (response.isSuccess()) {
            if (type == 1) {
                this.loadingDialog?.let {
                    it.setMessage(addMarginTip.orEmpty())
                }
            } else {
                this.loadingDialog?.let {
                    it.setMessage(reduceMarginTip.orEmpty())
                }
            }

            this.loadingDialog?.showAutoDismiss()
        } else {
            ToastUtils.showInfo(
                ErrorMessages.buildErrorMessage(
                    response
                )
            )
        }
    }

    /**
     * Closes the spinner, then hands the throwable to the shared error handler.
     */
    private fun onAdjustError(e: Throwable) {
        dismissDialog()
        CommUtils.handleError(e)
    }

}
