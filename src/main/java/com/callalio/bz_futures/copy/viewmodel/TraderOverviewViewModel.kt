/*
 * Backs a copy-trading trader overview screen. bindExpert must run first: it stores the expert
 * detail, builds the four period label arrays, fills the observable fields and requests statistics
 * for that expert. The account check and the account-opening request decide whether a follow click
 * opens FollowFragment, asks for login or first opens an account. onCreate registers three RxBus
 * listeners that reload account or page data, and onDestroy removes them. statisToggle is flipped
 * whenever statistics or the selected period change, so views reread getStatisItems, which returns
 * items for the current periodIndex.
 */
package com.callalio.bz_futures.copy.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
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
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.copy.data.model.AccountInfoData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.StatisBean
import com.callalio.bz_futures.copy.view.dialog.TextSelectPopup
import com.callalio.bz_futures.copy.view.fragment.FollowFragment
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import copyapi.CopyApiService
import follow.FollowEvent
import event.RefreshEvent
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.RxUtils
import com.callalio.app.Utils.DateUtils

class TraderOverviewViewModel(application: Application?): MyBaseViewModel(application) {

    /**
     * Bound command whose action calls loadData through refreshPage.
     */
    private val refreshCommand = BindingCommand<Any>(
        BindingAction { refreshPage() }
    )

    /**
     * Listener for TokenData events; created in onCreate and removed in onDestroy, like the two
     * listeners below.
     */
    private var tokenSubscription: Disposable? = null
    /**
     * Set true after a successful account fetch with data or a successful account opening. Reset
     * to false on every TokenData event and on an account response with null data. onFollowClick
     * uses it to choose between requestFollow and direct navigation.
     */
    private var accountLoaded: Boolean = false

    /**
     * Becomes false once the loaded account has type 2.
     */
    private var showFollowButton = ObservableBoolean(false)

    private var refreshSubscription: Disposable? = null
    private var cancelFollowSubscription: Disposable? = null

    /**
     * Image file path built by refreshAvatar from the image directory and a timestamp.
     */
    private var sharePath: String? = null

    private var isLoading = ObservableBoolean(false)
    /**
     * Assigned only in bindExpert; any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expertDetail: ExpertDetailData
    /**
     * Indexes the four-entry label arrays, so it must stay within 0..3; selectPeriod and
     * bindExpert store it without a range check.
     */
    private var periodIndex: Int = 0

    /**
     * Filled by bindExpert in the order 7, 30, 90, 180 days, matching roiLabels and periodLabels.
     */
    private lateinit var winRateLabels: Array<String>
    private lateinit var roiLabels: Array<String>

     private lateinit var periodLabels: Array<String>

    private var selectPopup: TextSelectPopup? = null

    lateinit var infoDialog: CommonInfoDialog
    val profitRate: ObservableField<String> = ObservableField("")
    /**
     * Holds riseColor or fallColor, chosen by the sign of the current profit rate.
     */
    final val profitColor = ObservableInt()

    /**
     * 收益率标签, ex 7天收益率
     * */
    final val roiLabel = ObservableField("")
    final val winRate = ObservableField("")  // 胜率

    final val winRateColor = ObservableInt()

    final val winRateLabel = ObservableField("")    // 标签：7天胜率
    final val equityLabel = ObservableField("")
    final val follow7DayProfit = ObservableField("")

    /**
     * 带单订单数量
     * */
    final val ordersCount = ObservableField("")

    /**
     * 跟单者权益
     * */
    final val followerEquity = ObservableField("")

    final val profitCount = ObservableField("")   // 盈利次数

    final val lossCount = ObservableField("")

    final val followersTotal = ObservableField("")

    /*
    * 时间段标签: 近7天
    * */
    final val periodLabel = ObservableField("")

    /**
     * 切换数据, 用于显示统计数据
     * */
    final val statisToggle = ObservableBoolean()
    private val showRefresh = ObservableBoolean(false)

    /**
     * 展示一些带绘制的view，如分享
     * */

    private val shareTrigger = ObservableBoolean(false)

    /**
     * Bound command that makes a new share path and flips shareTrigger.
     */
    private val avatar = BindingCommand<Any>(
        BindingAction { refreshAvatar() }
    )

    private var DetailVisible = ObservableBoolean(false)

    private val followEnabled = ObservableBoolean(true)

    private val infoVisible = ObservableBoolean(false)

    private var infoCommand = BindingCommand<Any>(
        BindingAction { toggleInfo() }
    )

    private val openFollowCommand = BindingCommand<Any>(
        BindingAction { navigateToFollow() }
    )

    private val followCommand = BindingCommand<Any>(
        BindingAction { onFollowClick() }
    )

    private val toggleDetailCommand = BindingCommand<Any>(
        BindingAction { toggleDetail() }
    )


    /**
     * Resolved from the context in bindExpert; both stay 0 until then.
     */
    private var riseColor: Int = 0
    private var fallColor: Int = 0
    /**
     * When true, onFollowClick shows a warning dialog instead of following, and isFollowed reports
     * true.
     */
    private var followRestricted: Boolean = false
    private var accountInfo: AccountInfoData? = null

    private var emptyText: String = ""

    /**
     * Last successfully loaded statistics; while null, getStatisItems returns an empty list.
     */
    private var statisBean: StatisBean? = null

    /**
     * The same four period titles as periodLabels, in list form.
     */
    lateinit var periodItems: ArrayList<String>

    /**
     * Passes the clicked view and the application to onViewClick.
     */
    var viewClickCommand = BindingCommand<View>(
        BindingConsumer<View> { view -> onViewClick(application, view) }
    )

    private fun onViewClick(application: Application?, view: View) {
        // All four type labels open the one shared popup; the safe call makes the click do nothing
        // if setSelectPopup was never called.
        when (view.id) {
            R.id.tv_roi_type,  R.id.tv_trade_type, R.id.tv_return_type, R.id.tv_drawdown_type ->
                selectPopup?.show()
            R.id.tv_ques -> {
                // The question icon fills the shared infoDialog with the drawdown title and
                // explanation from the application strings.
                infoDialog.setTitleAndInfo(
                    application?.getString(
                        R.string.digi_app_exchange_copytrade_traderInt_Overview_Drawdown
                    ), application?.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_info)
                ).show()
                infoDialog.show()
            }

        }
    }

    /**
     * 满员、不可跟随或已跟随时禁用跟单
     * */
    private fun updateFollowState() {
        // Same condition that onFollowClick checks; for example, a full expert or follow_type 1
        // disables following whatever the account state is.
        val followBlocked = expertDetail.isFull || expertDetail.follow_type == 1 || isFollowed
        followEnabled.set(!followBlocked)
    }

    private fun navigateToFollow() {
        // expertDetail goes under bundle_first and accountInfo under bundle_second; accountInfo
        // can still be null here.
        val bundle = Bundle()
        bundle.putSerializable(
            "bundle_first",
            expertDetail
        )
        bundle.putSerializable(
            "bundle_second",
            accountInfo
        )
        startContainerBar(
            FollowFragment::class.java.canonicalName,
            bundle
        )
    }

    private fun refreshAvatar() {
        // Flipping the value instead of setting true gives a change on every call, since
        // ObservableBoolean only notifies when its value actually changes.
        sharePath = AppConfig.imageDir + DateUtils.getTimestamp() + ".png"
        shareTrigger.set(!shareTrigger.get())
    }

    private fun toggleInfo() { infoVisible.set(!infoVisible.get()) }

    private fun toggleDetail() {
        DetailVisible.set(!DetailVisible.get())
    }

    /**
     * The progress dialog is dismissed first in every case. A failed response changes nothing, so
     * accountLoaded keeps its earlier value.
     */
    private fun onAccountInfoLoaded(data: BaseResponse<*>) {


        dismissDialog()
        if ( data.isSuccess) {
            if (data.data == null) {
                accountLoaded = false
                return
            }
            accountLoaded = true
            // The account is stored both here and in the global AppConfig.
            accountInfo = data.data as AccountInfoData
            AppConfig.accountInfo = data.data as AccountInfoData
            // Type 2 hides the follow button; any other type shows it. The follow state is then
            // recomputed because isFollowed depends on the new account.
            showFollowButton.set(2 != (data.data as AccountInfoData).type)
            updateFollowState()
        }
    }

    /**
     * 按当前周期刷新收益率、胜率及对应标签
     * */
    private fun refreshPeriodData() {
        // Text and color both come from the rate at periodIndex. A rate of -0.5 picks fallColor,
        // while 0 counts as rising and picks riseColor.
        profitRate.set(NumberUtils.formatRate(expertDetail.getProfitRate(periodIndex)))
        profitColor.set(
            if ( expertDetail.getProfitRate(periodIndex).toDouble() >= 0.0) riseColor else fallColor
        )
        roiLabel.set(roiLabels[periodIndex])
        winRate.set(NumberUtils.formatRate(expertDetail.getWinRate(periodIndex)))
        // Win rate is colored by the same sign rule as the profit rate.
        winRateColor.set(
            if (expertDetail.getWinRate(periodIndex).toDouble() >= 0.0) riseColor else fallColor
        )
        winRateLabel.set(winRateLabels[periodIndex])
        periodLabel.set(periodLabels[periodIndex])
    }

    private fun onFollowClick() {
        // Restriction is checked before anything else, so a restricted user sees the warning even
        // when the other follow conditions pass.
        if (followRestricted) {
            infoDialog.setTitleInfoButtonIcon(R.string.Web_CopyTrading_0825_A5, R.string.App_0329_E70, R.string.App_Common_Ok, R.drawable.icon_dialog_warn)
            infoDialog.show()
            return
        }
        // When following is blocked, the click does nothing and shows no message. A logged-in user
        // without a loaded account goes through requestFollow, whose success handler navigates. A
        // logged-in user with an account navigates at once. Anyone else goes to startLoginStep.
        if (!(expertDetail.isFull || expertDetail.follow_type == 1 || isFollowed)) {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                when {
                    !accountLoaded ->  // 尚无账户信息
                        requestFollow()
                    else -> navigateToFollow()
                };return
            };startLoginStep();return
        }
    }

    /**
     * On success the bean is cached, even if null, and statisToggle is flipped so views reread the
     * items. On failure the error is shown as a toast and the old bean is kept.
     */
    private fun onStatisLoaded(data: BaseResponse<*>) {
        dismissDialog()
        if (data.isSuccess) {
            statisBean = data.data as StatisBean?
            statisToggle.set(!statisToggle.get())
            return
        };ToastUtils.showInfo(
        ApiErrorUtils.getErrorMessage(data))
    }

    /**
     * On success the response data is not read; the bundle matches navigateToFollow's and carries
     * whatever accountInfo already holds.
     */
    private fun onFollowResult(data: BaseResponse<*>) {
        dismissDialog()
        if (data.isSuccess) {
            accountLoaded = true
            val bundle = Bundle()
            bundle.putSerializable(
                "bundle_first",
                expertDetail
            )
            bundle.putSerializable(
                "bundle_second",
                accountInfo
            )
            startContainerBar(
                 FollowFragment::class.java.canonicalName,
                bundle
            )
            return
        }
        ToastUtils.showInfo( ApiErrorUtils.getErrorMessage(data))
    }

    /**
     * Must run before any member that reads expertDetail, infoDialog or the label arrays.
     * initialIndex must be 0..3. It ends by requesting statistics for this expert.
     */
    fun bindExpert(context: Context, data: ExpertDetailData, initialIndex: Int) {
        infoDialog =  CommonInfoDialog(context)
        riseColor = AppUtils.getRiseFallColor(context, true, 1)
        fallColor = AppUtils.getRiseFallColor(context, false, 1)
        expertDetail = data
        periodIndex = initialIndex
        // The three label arrays share one order, so a single periodIndex selects the matching
        // win-rate, ROI and period label.
        winRateLabels = arrayOf(
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_7DayWinRate),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_30DayWinRate),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_90DayWinRate),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_180DayWinRate)
        )
        roiLabels = arrayOf(
            context.getString(
                R.string.digi_app_exchange_copytrade_traderInt_Overview_7DayROI
            ),
            context.getString(
                R.string.digi_app_exchange_copytrade_traderInt_Overview_30DayROI
            ),
            context.getString(
                R.string.digi_app_exchange_copytrade_traderInt_Overview_90DayROI
            ),
            context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_180DayROI)
        )
        val tabTitles = arrayOf(
                context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_7Days),
                context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_30Days),
                context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_90Days),
                context.getString(R.string.digi_app_exchange_copytrade_traderInt_Overview_180Days)
            )
        periodLabels = tabTitles

        // tabTitles and periodLabels are the same array, so this list holds the four period titles
        // in order.
        periodItems = arrayListOf(tabTitles[0], periodLabels[1], periodLabels[2], periodLabels[3])
        refreshPeriodData()
        // Amounts are formatted to two decimal places.
        follow7DayProfit.set(DecimalUtils.format( expertDetail.follow_profit_7_d, 2))
        equityLabel.set(context.getString(R.string.App_0329_E15) + "(USDT)")
        ordersCount.set(expertDetail.orders_count)
        followerEquity.set(DecimalUtils.format( expertDetail.follower_equitity, 2))
        profitCount.set(expertDetail.profit_count)
        lossCount.set(expertDetail.loss_count)
        followersTotal.set(expertDetail.followers_total)
        loadExpertOverview()
    }

    /**
     * 切换周期:
     * 周期数据刷新
     * */
    fun selectPeriod(index: Int) {
        // Only local fields are recomputed here; flipping statisToggle makes statistics views
        // reread getStatisItems with the new index, without a new request.
        periodIndex = index
        refreshPeriodData()
        statisToggle.set(!statisToggle.get())
        selectPopup?.dismiss()
    }

    /**
     * 必须登录
     * */
    fun loadAccountInfo() {
        // Returns silently when not logged in. The request body is an empty JSON object, and
        // errors are ignored by the empty error handler.
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return
        val requestBody = JsonObject().toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request =
            ApiClient.getInstance().create(CopyApiService::class.java)
        val it = request.getAccountInfo(requestBody)
        it
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
            { onAccountInfoLoaded(it as BaseResponse<*>) },
            { }
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Every token event clears accountLoaded. Account info is reloaded only when the event
        // reports a login.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({
                accountLoaded = false;
                if (it.isLoginFlag) { loadAccountInfo() } },
                { })
        RxSubscriptions.add(tokenSubscription)

        refreshSubscription = RxBus.getDefault().toObservable( RefreshEvent::class.java)
            .subscribe({ loadData() } , { })
        RxSubscriptions.add(refreshSubscription)

        cancelFollowSubscription = RxBus.getDefault().toObservable(FollowEvent::class.java)
            .subscribe({
                // Only cancel-follow events reload the page; other follow event types are ignored.
                if (it.type === FollowEvent.FollowEventType.CANCEL_FOLLOW) loadData()
            }, { })
        RxSubscriptions.add(cancelFollowSubscription)
    }

    fun loadExpertOverview() {
        // The request body carries only the expert's show_uid.
        val requestBody = JsonObject().also {
            it.addProperty("expert_show_uid", expertDetail.show_uid)
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = ApiClient.getInstance().create(CopyApiService::class.java)
        val it = request.getExpertStatis(requestBody)
            // The progress dialog is shown on subscribe and dismissed on both success and error,
            // the success path doing it inside onStatisLoaded.
            it.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ onStatisLoaded(it as BaseResponse<*>) },
                { dismissDialog()
                    AppUtils.handleError(it) })
    }

    /**
     * Unregisters the three bus listeners added in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(refreshSubscription)
        RxSubscriptions.remove(cancelFollowSubscription)
    }

    private fun refreshPage() {
        loadData()
    }

    /**
     * Opens a copy account with an empty JSON body, doing nothing when not logged in. The progress
     * dialog wraps the request, and success continues in onFollowResult.
     */
    fun requestFollow() {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return
        val requestBody = JsonObject().toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request =
            ApiClient.getInstance().create(CopyApiService::class.java)
        val it = request.openAccount(requestBody)
            it
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ onFollowResult(it as BaseResponse<*>) },
                { dismissDialog()
                    AppUtils.handleError(it) })
    }

    /**
     * A null accountInfo counts as not followed unless followRestricted is set.
     */
    val isFollowed: Boolean get() = (accountInfo?.isFollow == true || followRestricted)
    fun setSelectPopup(popup: TextSelectPopup?) {
        selectPopup = popup
    }

    /**
     * Items follow the current periodIndex. The result is an empty list when no statistics have
     * loaded or the lookup returns null.
     */
    fun getStatisItems(type: Int): List<StatisBean.ItemBean> {
        return statisBean?.getDataByType(type, periodIndex) ?: ArrayList()
    }
}
