/*
 * Drives an account balance overview screen. It fetches per-account totals, a balance line chart
 * for the selected period, the coin holdings list, top-ranked coins, banners and the
 * display-currency list, and formats them into observable fields and data-binding commands.
 * initialize(context) must run first: it sets colors, popups, the stored display currency and the
 * tab codes, then starts the loads. Network results flow into assetData, allCoins and
 * valuableCoins, and refreshAmounts and updateDisplayedCoins turn these into view state. Between
 * onStart and onStop, bus events for the eye toggle, login, period and display currency re-run
 * those steps, and startPolling refreshes the top coins every three seconds.
 */
package app.asset2

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.BalancePeriod
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.webSocket.drv.KlineData
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.http.api.balance.BalanceAssetItemData
import com.callalio.app.http.api.balance.BalanceAssetListData
import com.callalio.app.http.api.balance.BalanceCurrencyListData
import com.callalio.app.http.api.balance.BalanceLineChartData
import com.callalio.app.http.api.balance.BalanceMainAssetData
import com.callalio.app.http.api.balance.BalanceMainListItemData
import com.callalio.app.http.api.index.BannerListData
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.dialog.balance.BalanceOverHistoryPopup
import com.callalio.app.ui.fragment.CoinFragment
import com.callalio.app.ui.fragment.DebitFragment
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.asset.MarginLogFragment
import com.callalio.app.ui.activity.MainActivity
import com.callalio.app.ui.fragment.draw.DrawListFragment
import com.callalio.app.ui.fragment.otc.CreditCardFragment
import com.callalio.app.ui.fragment.otc.OtcFragment
import com.callalio.app.ui.fragment.otc.OtcLogFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.app.ui.widget.customer.BalanceOverViewDepositPopup
import com.callalio.bz_trade.data.model.MarketEntity
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import app.http.service.AssetApi
import app.http.service.IndexApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import app.event.FlaggedIndex
import app.event.IndexFlag
import app.event.DisplayCurrencyChangedEvent
import app.kline.data.KLineEntry
import app.storage.SpUtils
import me.goldze.mvvmhabit.http.BaseResponse
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.internal.threadFactory
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import app.livedata.SingleLiveEvent
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import theme.ThemeUtils

/**
 * Property initializers run top to bottom at construction, and loggedIn and chartExpanded read
 * preferences at that point. Command lambdas only read fields when they are invoked, so their
 * place relative to later declarations does not matter. No request is made until initialize or
 * another public loader is called.
 */
class BalanceViewModel2(application: Application) : AppBaseViewModel(application) {
    /** 按折算价值降序 */
    class BalanceAssetComparator : Comparator<BalanceAssetItemData> {
        /**
         * Each item's count is converted with NumberUtils.convertAmount for its currency mark and
         * then parsed. The arguments are compared in swapped order, so the list sorts by
         * descending value. Example: values 5.0 and 2.0 give compareValues(2.0, 5.0) < 0, so the
         * 5.0 item sorts first.
         */
        override fun compare(o1: BalanceAssetItemData, o2: BalanceAssetItemData): Int {
            val bidValueO1 = NumberUtils.parseDecimal(NumberUtils.convertAmount(o1.currency_mark, o1.count, ""))
            val bidValueO2 = NumberUtils.parseDecimal(NumberUtils.convertAmount(o2.currency_mark, o2.count, ""))
            return compareValues(bidValueO2, bidValueO1)
        }
    }

    /**
     * loadLineChart flips visibleFlag after every chart response, successful or not, so observers
     * react to the change rather than to the value.
     */
    val flags = BalanceVisibilityFlags()

    /**
     * Groups the flag that loadLineChart toggles; only visibleFlag is visible outside the class.
     */
    class BalanceVisibilityFlags {
        val visibleFlag = ObservableBoolean(false)
        private val hiddenFlag = ObservableBoolean(false)
    }

    /**
     * Each bus subscription below lives from onStart to onStop. Events posted while the screen is
     * stopped are not handled here.
     */
    override fun onStart() {
        super.onStart()
        // Rereads the eye setting from the preferences of the account named under sp_account
        // (default true), then reformats amounts so the masking matches.
        eyeSubscription = RxBus.getDefault().toObservable(IndexFlag::class.java)
            .subscribe({
                eyeOpen.set(
                    SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_eye", true)
                )
                refreshAmounts()
            }, {
            })
        // Mirrors the login state. On login it sets refreshing before refreshAssets, and
        // loadAssetList clears it when its request finishes or fails. On logout only the flag
        // changes and the loaded data stays.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({ data ->
                loggedIn.set(data.loginFlag)
                if (data.loginFlag) {
                    refreshing.set(true)
                    refreshAssets()
                }
            }, {
            })
        // selectPeriod posts this event itself, so a period button press returns here and reloads
        // through loadPeriodData. Any exception inside the handler is swallowed.
        settingsSubscription = RxBus.getDefault().toObservable(FlaggedIndex::class.java)
            .subscribe({ event ->
                try {
                    loadPeriodData(event.enabled)
                } catch (e: Exception) {
                }
            }, {
            })
        // changeCurrency posts this event, so a new display currency reaches the formatted amounts
        // only through this handler.
        currencySubscription = RxBus.getDefault().toObservable(DisplayCurrencyChangedEvent::class.java)
            .subscribe({ event ->
                try {
                    selectedCurrency.set(event.label)
                    refreshAmounts()
                } catch (e: Exception) {
                }
            }, {
            })
        // Registers each Disposable with RxSubscriptions; onStop removes the same five references.
        RxSubscriptions.add(eyeSubscription)
        RxSubscriptions.add(tokenSubscription)
        RxSubscriptions.add(settingsSubscription)
        RxSubscriptions.add(noticeSubscription)
        RxSubscriptions.add(currencySubscription)
    }

    /**
     * Removes the references that onStart added, in the same set.
     */
    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(eyeSubscription)
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(settingsSubscription)
        RxSubscriptions.remove(noticeSubscription)
        RxSubscriptions.remove(currencySubscription)
    }


    /** 法币单位 */
    val selectedCurrency = ObservableField("")

    /** 是否显示余额 */
    val eyeOpen = ObservableBoolean(true)

    /** 总资产为 0 */
    val zeroBalance = ObservableBoolean(false)

    /** banner 数据 */
    val mapLiveData: MutableLiveData<Map<String, Any>> = SingleLiveEvent()

    /** 合约账户金额 */
    private val contractValue = ObservableField("")

    /** 跟单账户金额 */
    private val deriveValue = ObservableField("")

    /** 杠杆账户金额 */
    private val marginValue = ObservableField("")

    /** C2C账户金额 */
    private val otcValue = ObservableField("")

    /** 现货账户金额 */
    private val spotValue = ObservableField("")

    /** 总资产总额 */
    val totalValue = ObservableField("")

    /** 总资产涨跌幅颜色 */
    val changeColor = ObservableField(0)

    /** 总资产涨跌幅 */
    val changeText = ObservableField("")

    /** 刷新金额 */
    val refreshTrigger = ObservableBoolean(true)

    /** 底部资产列表展开 true 收起 false */
    val assetListExpanded = ObservableBoolean(true)

    /** 资产数据 （total_asset） */
    var assetData: BalanceMainAssetData? = null
        private set

    /** 资产总览列表 */
    val balanceItems = arrayListOf<BalanceMainListItemData>()

    /** 账户类型 code 列表 */
    val tabCodes = arrayListOf<String>()

    /** 顶部 banner 列表 */
    val bannerVisible = ObservableBoolean(true)
    val bannerListVisible = ObservableBoolean(false)

    /** Top1~4 币种 */
    val topCoin1 = ObservableField<MarketEntity>()
    val topCoin2 = ObservableField<MarketEntity>()
    val topCoin3 = ObservableField<MarketEntity>()
    val topCoin4 = ObservableField<MarketEntity>()

    /** 是否有Top币种，没有就不显示Top榜单 */
    val topCoinsVisible = ObservableBoolean(false)

    /** 是否登录 */
    val loggedIn = ObservableBoolean(SpUtils.getDefault().getBoolean("sp_login"))

    /** 上下文 */
    private var context: Context? = null

    /**
     * Set in initialize from a string resource; it stays empty until then.
     */
    var symbolText: CharSequence = ""
        private set

    /** 币种列表刷新 */
    val coinsChanged = ObservableBoolean(true)

    val coinListVisible = ObservableBoolean(true)

    /** 是否隐藏 <1 usdt 币种 */
    val hideBalances = ObservableBoolean(true)

    val trendVisible = ObservableBoolean(true)

    val pieChartVisible = ObservableBoolean(true)

    val spotVisible = ObservableBoolean(true)

    val marginVisible = ObservableBoolean(true)

    /** 全部币种列表 */
    private val allCoins = arrayListOf<AssetData.Coin>()

    val spotCountText = ObservableField("")

    val contractCountText = ObservableField("")

    val deriveCountText = ObservableField("")

    val marginCountText = ObservableField("")

    val otcCountText = ObservableField("")

    /** 选中点的金额和日期 */
    val lastUpdateText = ObservableField("")

    /** 当前展示的币种列表，最多 10 条 */
    val displayedCoins = arrayListOf<AssetData.Coin>()

    /** 是否显示选中点信息 */
    val popupVisible = ObservableBoolean(false)

    /**
     * Holds the server's currency list with two entries appended by loadCurrencyList. It stays
     * null until that request succeeds.
     */
    var currencyListData: BalanceCurrencyListData? = null
        private set
    /**
     * Built in initialize. Before that it is null, so historyCommand and the ?.dismiss() calls do
     * nothing.
     */
    private var historyPopup: BalanceOverHistoryPopup? = null

    /**
     * Built in initialize with this view model passed to the popup. depositCommand and
     * dismissPopupCommand do nothing while it is null.
     */
    private var depositPopup: BasePopupView? = null

    /** 余额折线图 */
    var klineData: KlineData? = null
        private set

    val fiatText = ObservableField("")

    val marginPnlText = ObservableField("")

    val spotPnlText = ObservableField("")

    val contractPnlText = ObservableField("")

    val usdPnlText = ObservableField("")
    /**
     * BalanceRefreshTask reads this on every tick. Setting it false skips loadTopCoins but keeps
     * the executor running.
     */
    var autoRefresh = true
    // 1day 1week 1month 6month
    val selectedPeriod = ObservableField(BalancePeriod.ONE_WEEK)
    private val toastLiveData: MutableLiveData<String> = SingleLiveEvent()

    /**
     * A null entry hides the selected-point text. Otherwise entry.date is read as seconds and
     * multiplied by 1000 for the month-day formatter, e.g. "60" becomes 60000 ms. A date that does
     * not parse becomes 0. The price is formatted as USDT with two decimals, or replaced by
     * asterisks when eyeOpen is false.
     */
    fun updateLastUpdate(entry: KLineEntry?) {
        if (entry == null) {
            popupVisible.set(false)
        } else {
            popupVisible.set(true)
            // 隐藏金额后，不显示最后一条 K 线的数值；显示日期。
            if (eyeOpen.get()) {
                lastUpdateText.set("${NumberFormatUtils.formatConverted(entry.price, "USDT", "0", 2)} ${DateUtils.formatMonthDay(NumberUtils.toLongOrZero(entry.date) * 1000)}")
            } else {
                lastUpdateText.set("****** ${DateUtils.formatMonthDay(NumberUtils.toLongOrZero(entry.date) * 1000)}")
            }
        }
    }

    /**
     * Holds the view model through a WeakReference, so the scheduled executor does not keep it
     * reachable. After collection, run does nothing.
     */
    class BalanceRefreshTask(viewModel: BalanceViewModel2) : Runnable {
        private val viewModel: WeakReference<BalanceViewModel2> = WeakReference(viewModel)

        override fun run() {
            // The catch matters because scheduleAtFixedRate suppresses all later runs once a task
            // throws.
            try {
                viewModel.get()?.let {
                    if (it.autoRefresh) {
                        it.loadTopCoins()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private var refreshExecutor: ScheduledExecutorService? = null
    /**
     * Any earlier executor is shut down first, so at most one polling thread exists. A single
     * non-daemon thread runs the task immediately and then every 3 seconds, at a fixed rate.
     */
    fun startPolling() {
        stopPolling()
        refreshExecutor = ScheduledThreadPoolExecutor(
            1, threadFactory("BalanceNewViewModelThread", false)
        )
        if (!refreshExecutor!!.isShutdown) {
            refreshExecutor?.scheduleAtFixedRate(
                BalanceRefreshTask(this),
                0,
                3,
                TimeUnit.SECONDS
            )
        }
    }

    /**
     * shutdownNow stops future runs and interrupts a running one. Nulling the field lets
     * startPolling build a new executor, and repeated calls are harmless.
     */
    fun stopPolling() {
        refreshExecutor?.shutdownNow()
        refreshExecutor = null
    }


    /**
     * Falls back to ONE_WEEK when the field holds null, so request codes always have a period.
     */
    val currentPeriod: BalancePeriod
        get() = selectedPeriod.get() ?: BalancePeriod.ONE_WEEK

    /**
     * After storing the period and calling keepCode, it posts FlaggedIndex. The onStart subscriber
     * turns that into loadPeriodData, so the data reload only happens while the screen is started.
     */
    private fun selectPeriod(period: BalancePeriod) {
        selectedPeriod.set(period)
        period.keepCode()
        RxBus.getDefault().post(FlaggedIndex(period.code, true))
    }


    // 24H
    val dayCommand = BindingCommand<Any>(BindingAction {
        // The early return for the period already selected means a repeated tap neither logs an
        // event nor reloads.
        if (currentPeriod.isOneDay()) return@BindingAction
        FirebaseTracker.sendEvent("asset_overview_day", Bundle())
        selectPeriod(BalancePeriod.ONE_DAY)
    })

    // 1W
    val weekCommand = BindingCommand<Any>(BindingAction {
        // Same guard as dayCommand, for the one-week period.
        if (currentPeriod.isOneWeek()) return@BindingAction
        FirebaseTracker.sendEvent("asset_overview_week", Bundle())
        selectPeriod(BalancePeriod.ONE_WEEK)
    })

    // 1M
    val monthCommand = BindingCommand<Any>(BindingAction {
        // Same guard as dayCommand, for the one-month period.
        if (currentPeriod.isOneMonth()) return@BindingAction
        FirebaseTracker.sendEvent("asset_overview_1month", Bundle())
        selectPeriod(BalancePeriod.ONE_MONTH)
    })

    // 6M
    val halfYearCommand = BindingCommand<Any>(BindingAction {
        // Same guard as dayCommand, for the half-year period.
        if (currentPeriod.isHalfYear()) return@BindingAction
        FirebaseTracker.sendEvent("asset_overview_6month", Bundle())
        selectPeriod(BalancePeriod.HALF_YEAR)
    })

    /** 显示历史金额 */
    val historyCommand = BindingCommand<Any>(BindingAction {
        // Shows the history popup built in initialize, then logs the tap.
        historyPopup?.show()
        FirebaseTracker.logEvent2("asset_overview_history")
    })

    /**
     * The target fragment is named by a class-name string. It receives the coin as a Serializable
     * under bundle_coin and 0 under bundle_flag.
     */
    fun openCoinDetail(coin: AssetData.Coin) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_coin", coin)
        bundle.putInt("bundle_flag", 0)
        openContainerBarWithArgs("com.callalio.app.ui.fragment.balance.BalanceSpotChildFragment", bundle)
    }

    /** 顶部 banner */
    @SuppressLint("CheckResult")
    fun loadBanners() {
        // Loads banners with the access-token client. The stream is tied to the lifecycle
        // provider, so results after teardown are not delivered.
        RetrofitClient.withAccessToken()
            .createService(AssetApi::class.java).getBannerList()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({
                // The cast is unchecked; the response type comes from the declared API method.
                val response = it as BaseResponse<BannerListData>
                val map = hashMapOf<String, Any>()
                if (response.isSuccess) {
                    // Banners are shown only for a successful response with a non-empty list.
                    bannerListVisible.set(response.data.list.isNotEmpty())
                    var bitmapList = mutableListOf<Any>()
                    response.data.list.forEach { data ->
                        bitmapList.add(data.pic)
                    }
                    // The consumer reads by key: "1" holds each banner's pic in server order, "2"
                    // holds the full banner objects at the same indexes.
                    map["1"] = bitmapList
                    map["2"] = response.data.list
                } else {
                    bannerListVisible.set(false)
                    map["1"] = arrayListOf<Any>()
                    map["2"] = arrayListOf<Any>()
                    // On failure a toast is shown and both keys still receive empty lists, so the
                    // consumer clears old banners.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                mapLiveData.value = map
            }, {
                KLog.e(it)
            })
    }

    /** 各账户资产 */
    @SuppressLint("CheckResult")
    fun loadAssetOverview(visible: Boolean) {
        val params = JsonObject()
        params.addProperty("time_type", currentPeriod.code)
        params.addProperty("asset_type", 0)
        // The request sends the current period code and asset type 0. A later period change needs
        // another call.
        RetrofitClient.withAccessToken()
            .createService(AssetApi::class.java)
            .getTotalAssetList(currentPeriod.code, 0)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({
                val response = it as BaseResponse<BalanceMainAssetData>
                if (response.isSuccess) {
                    // assetData is stored before refreshAmounts, which reads it. The chart is
                    // loaded only after this point because loadLineChart writes assetData's total
                    // into its last point. zeroBalance example: total "0.00" parses to 0.0, which
                    // is at most 0, so it becomes true.
                    assetData = response.data
                    // 总资产为0的逻辑使用total
                    zeroBalance.set(
                        (NumberUtils.parseDecimal(response.data.total_asset.total)) <= 0
                    )
                    refreshAmounts()
                    if (visible) {
                        loadLineChart(false)
                    }
                }
            }, {
                KLog.e(it)
            })
    }

    /** 折线图 */
    @SuppressLint("CheckResult")
    fun loadLineChart(isShow: Boolean) {
        // isShow only controls the progress dialog around the request; the data handling is the
        // same either way.
        RetrofitClient.withAccessToken()
            .createService(AssetApi::class.java)
            .getLineChart(0, currentPeriod.code)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                if (isShow) showDialog()
            }
            .subscribe({
                if (isShow) dismissDialog()
                val response = it as BaseResponse<BalanceLineChartData>
                if (response.isSuccess) {
                    // 无数据时补零点
                    if (response.data.timestamp.isEmpty()) {
                        response.data.timestamp.add((System.currentTimeMillis() / 1000).toString())
                        response.data.currency_money.add("0")
                        if (!currentPeriod.isOneDay()) {
                            response.data.timestamp.add((System.currentTimeMillis() / 1000 + 100).toString())
                            response.data.currency_money.add("0")
                        }
                    }
                    // 24H 时补上当前时间的总资产
                    if (currentPeriod.isOneDay()) {
                        response.data.timestamp.add((System.currentTimeMillis() / 1000).toString())
                        response.data.currency_money.add(assetData!!.total_asset.total)
                    }
                    // 最后一点使用总资产
                    response.data.currency_money[response.data.currency_money.size - 1] =
                        assetData!!.total_asset.total
                    klineData = KlineData(response.data)
                    // A pure change signal: the view rebuilds from klineData whenever the value
                    // flips.
                    chartLoaded.set(!chartLoaded.get())
                }
                // Flipped on every delivered response, including unsuccessful ones.
                flags.visibleFlag.set(!flags.visibleFlag.get())
            }, {
                if (isShow) dismissDialog()
                KLog.e(it)
            })
    }

    /** Top 币种 */
    @SuppressLint("CheckResult")
    fun loadTopCoins() {
        // Uses the client without tracking, and no dialog is shown. This is the method called
        // every 3 seconds by polling.
        RetrofitClient.withoutTracking()
            .createService(IndexApi::class.java)
            .getToppingList()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                if (response.isSuccess) {
                    // Fills up to four slots in server order. Slots past the list length keep
                    // their previous values.
                    val marketEntities = response.data.list
                    if (marketEntities.size > 0) {
                        topCoin1.set(MarketEntity(marketEntities[0], 3))
                    }
                    if (marketEntities.size > 1) {
                        topCoin2.set(MarketEntity(marketEntities[1], 3))
                    }
                    if (marketEntities.size > 2) {
                        topCoin3.set(MarketEntity(marketEntities[2], 3))
                    }
                    // The block is shown only when at least four coins arrive. Example: three
                    // coins set slots 1 to 3, but topCoinsVisible becomes false.
                    if (marketEntities.size > 3) {
                        topCoin4.set(MarketEntity(marketEntities[3], 3))
                        topCoinsVisible.set(true)
                    } else {
                        topCoinsVisible.set(false)
                    }
                }
            }, { error ->
                KLog.e(error)
            })
    }

    /** 缓存币种图标 */
    @SuppressLint("CheckResult")
    fun loadCoinList() {
        // Caches logo URLs by currency mark in AppGlobals.currencyLogoMap. Because blist is
        // written after plist, its logo wins when both lists contain the same mark.
        RetrofitClient.withAccessToken().createService(AssetApi::class.java)
            .getSpotAsset()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                val response = it as BaseResponse<AssetData>
                if (response.isSuccess) {
                    response.data.plist.forEach { plist ->
                        AppGlobals.currencyLogoMap[plist.currency_mark] = plist.currency_logo
                    }
                    response.data.blist.forEach { blist ->
                        AppGlobals.currencyLogoMap[blist.currency_mark] = blist.currency_logo
                    }
                }
            }, {
                KLog.e(it)
            })
    }

    /** 获取法币配置 */
    @SuppressLint("CheckResult")
    fun loadCurrencyList(isShow: Boolean) {
        // isShow wraps the request in the progress dialog and, on success, opens the currency
        // picker by flipping currencyPopupVisible.
        RetrofitClient.withAccessToken()
            .createService(AssetApi::class.java)
            .getCurrencyList()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                if (isShow) showDialog()
            }
            .subscribe({
                if (isShow) dismissDialog()
                val response = it as BaseResponse<BalanceCurrencyListData>
                if (response.isSuccess) {
                    currencyListData = response.data
                    // Two entries are appended to each fresh server list: the configured rate
                    // currency's abbr and a localized string.
                    currencyListData!!.currency_list.add(CommUtils.getRateConfig().abbr)
                    currencyListData!!.currency_list.add(LangManager.getString2(R.string.App_0329_E16))
                    if (isShow) {
                        currencyPopupVisible.set(!currencyPopupVisible.get())
                    }
                }
            }, {
                if (isShow) dismissDialog()
                KLog.e(it)
            })
    }

    /** 全量刷新 币种列表、banner 和资产 */
    fun refreshAssets() {
        // Does nothing while logged out. The three requests run independently and may finish in
        // any order.
        if (!loggedIn.get()) return
        loadAssetList()
        loadBanners()
        loadAssetOverview(true)
    }

    /** 获取币种列表 */
    @SuppressLint("CheckResult")
    fun loadAssetList() {
        // Requests the holdings list. The result feeds both coin lists and the displayed slice.
        RetrofitClient.withAccessToken().createService(AssetApi::class.java)
            .getAssetOverview() // 获取币种列表
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
            }
            .subscribe({
                val response = it as BaseResponse<BalanceAssetListData>
                if (response.isSuccess) {
                    // Both lists are cleared only on success, so a failed response leaves the
                    // previous coins in place.
                    allCoins.clear()
                    valuableCoins.clear()
                    val coinList = response.data.list
                    // 按价值降序
                    if (coinList.size > 1) {
                        // Sorting first keeps both filtered lists in descending value order, so
                        // the ten shown are the highest valued.
                        coinList.sortWith(BalanceAssetComparator())
                    }
                    // 筛选>1usdt列表
                    coinList.forEach { coinItemData ->
                        if (NumberUtils.parseDecimal(coinItemData.count) <= 0 || isStableCoin(
                                coinItemData.currency_mark
                            )
                        ) return@forEach
                        // Coins with a count of 0 or less, and the marks in isStableCoin, are left
                        // out of both lists. Every other coin goes into allCoins, and into
                        // valuableCoins only when its converted value is at least 1. Example:
                        // count "2" at price "0.3" gives 0.6, so the coin appears only in
                        // allCoins.
                        var counts = convertAmount(coinItemData.count, coinItemData.currency_mark)
                        if (counts >= 1) {
                            valuableCoins.add(AssetData.Coin(coinItemData))
                        }
                        allCoins.add(AssetData.Coin(coinItemData))
                    }
                    // 处理 >1 usdt 币种
                    updateDisplayedCoins()
                }
                // Clears the refreshing flag set by the login handler, whatever the result.
                refreshing.set(false)
            }, {
                // Error path: refreshing is also cleared here, so the refresh indicator stops.
                refreshing.set(false)
                KLog.e(it)
            })
    }

    /**
     * Exact, case-sensitive match against three marks; any other mark returns false.
     */
    private fun isStableCoin(currencyMark: String): Boolean {
        return when (currencyMark) {
            "USDT2" -> true
            "BTC2" -> true
            "ETH2" -> true
            else -> false
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** 刷新各账户金额 */
    private fun refreshAmounts() {
        // Does nothing until loadAssetOverview has stored assetData. Every amount uses the same
        // selectedCurrency label.
        assetData?.let {
            totalValue.set(
                NumberFormatUtils.formatCurrency(
                    it.total_asset.total, selectedCurrency.get(), true
                )
            )
            // The currency label is appended after each account value, except for currencies
            // listed in AppGlobals.usdtFiatRates, which get an empty suffix.
            var rateStr = selectedCurrency.get()
            if (AppGlobals.usdtFiatRates.containsKey(selectedCurrency.get())) {
                rateStr = ""
            }
            contractValue.set(
                "${
                    NumberFormatUtils.formatCurrency(
                        it.contract, selectedCurrency.get(), true
                    )
                } $rateStr"
            )
            deriveValue.set(
                "${
                    NumberFormatUtils.formatCurrency(
                        it.derive, selectedCurrency.get(), true
                    )
                } $rateStr"
            )
            marginValue.set(
                "${
                    NumberFormatUtils.formatCurrency(
                        it.margin, selectedCurrency.get(), true
                    )
                } $rateStr"
            )
            otcValue.set(
                "${
                    NumberFormatUtils.formatCurrency(
                        it.otc, selectedCurrency.get(), true
                    )
                } $rateStr"
            )
            spotValue.set(
                "${
                    NumberFormatUtils.formatCurrency(
                        it.spot, selectedCurrency.get(), true
                    )
                } $rateStr"
            )
            // 清空列表
            balanceItems.clear()
            // 重新拼装列表数据
            tabCodes.forEach { s ->
                when (NumberUtils.toIntOrZero(s)) {
                    // Codes map to accounts: 1 spot, 2 derive, 3 contract, 4 margin, 5 otc. Codes
                    // outside 1 to 5 add nothing, and the item order follows tabCodes.
                    1 -> balanceItems.add(
                        BalanceMainListItemData(
                            spotValue.get()!!,
                            NumberUtils.toIntOrZero(s),
                            selectedCurrency.get()!!,
                            it.spot_pnl,
                            it.spot_pnl_ratio
                        )
                    )
                    2 -> balanceItems.add(
                        BalanceMainListItemData(
                            deriveValue.get()!!,
                            NumberUtils.toIntOrZero(s),
                            selectedCurrency.get()!!,
                            it.derive_pnl,
                            it.derive_pnl_ratio
                        )
                    )
                    3 -> balanceItems.add(
                        BalanceMainListItemData(
                            contractValue.get()!!,
                            NumberUtils.toIntOrZero(s),
                            selectedCurrency.get()!!,
                            it.contract_pnl,
                            it.contract_pnl_ratio
                        )
                    )
                    4 -> balanceItems.add(
                        BalanceMainListItemData(
                            marginValue.get()!!,
                            NumberUtils.toIntOrZero(s),
                            selectedCurrency.get()!!,
                            it.margin_pnl,
                            it.margin_pnl_ratio
                        )
                    )
                    5 -> balanceItems.add(
                        BalanceMainListItemData(
                            otcValue.get()!!,
                            NumberUtils.toIntOrZero(s),
                            selectedCurrency.get()!!,
                            it.otc_pnl,
                            it.otc_pnl_ratio
                        )
                    )
                }
            }
            // 默认显示
            changeVisible.set(true)
            // The sign of total_asset.rate picks the branch. A positive rate gets a leading "+" on
            // both the change and the rate, plus the up color and up arrow. A negative rate gets
            // "-" on the change and the down color and arrow.
            if (NumberUtils.parseDecimal(it.total_asset.rate) > 0) {
                changeText.set("+${
                    NumberFormatUtils.formatChangeValue(
                        it.total_asset.change,
                        selectedCurrency.get()
                    )
                }  (+${it.total_asset.getMyRateStr(selectedCurrency.get()!!)}%)")
                changeColor.set(upColor)
                arrowIcon.set(DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_balance_arrow_rate_up))
            } else {
                // An exact 0.0 rate hides the arrow, uses the neutral text color and a fixed
                // "(0.00%)".
                if (NumberUtils.parseDecimal(it.total_asset.rate) == 0.0) {
                    changeVisible.set(false)
                    changeText.set("${
                        NumberFormatUtils.formatChangeValue(
                            it.total_asset.change,
                            selectedCurrency.get()
                        )
                    }  (0.00%)")
                    changeColor.set(
                        ThemeUtils.getThemeColor(
                            context, R.attr.color_text_0
                        )
                    )
                } else {
                    changeText.set("-${
                        NumberFormatUtils.formatChangeValue(
                            it.total_asset.change,
                            selectedCurrency.get()
                        )
                    }  (${it.total_asset.getMyRateStr(selectedCurrency.get()!!)}%)")
                    changeColor.set(downColor)
                    arrowIcon.set(DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_balance_arrow_rate_down))
                }
            }
            // Applied after all formatting, so when eyeOpen is false the asterisks replace the
            // headline, account and change texts in every branch.
            if (!eyeOpen.get()) {
                totalValue.set("******")
                contractValue.set("******")
                deriveValue.set("******")
                marginValue.set("******")
                otcValue.set("******")
                spotValue.set("******")
                changeVisible.set(false)
                changeText.set("******")
                changeColor.set(
                    ThemeUtils.getThemeColor(
                        context, R.attr.color_text_2
                    )
                )
            }
            // Flipped last, so observers rebuild only after every field above has been set.
            refreshTrigger.set(!refreshTrigger.get())
        }
    }

    // ---------------------------------------------------------------------------------------------
    var mediumTypeface: Typeface? = null
        private set
    var extraBoldTypeface: Typeface? = null
        private set

    /** 上涨颜色 */
    var upColor = 0
        private set

    /** 下跌颜色 */
    var downColor: Int = 0
        private set

    /** 折线图数据刷新 */
    val chartLoaded = ObservableBoolean(true)

    /** 法币列表刷新 */
    val currencyPopupVisible = ObservableBoolean(true)

    /** 涨跌图标 */
    private val arrowIcon = ObservableField<Drawable>()
    /**
     * Resolved from a theme attribute in initialize; it stays null until then.
     */
    var checkedIcon: Drawable? = null
        private set

    /** 跌涨图标显示 */
    private val changeVisible = ObservableBoolean(true)

    /** 趋势图和饼图 切换按钮 */
    val trendSelected = ObservableBoolean(true)

    /** 折线图和饼图 显示控制 */
    val chartExpanded = ObservableBoolean(SpUtils.getDefault().getBooleanOr("sp_balance_chart_opon", true))

    /** 是否正在刷新币种列表 */
    val refreshing = ObservableBoolean(true)

    val assetsLoaded = ObservableBoolean(false)

    // ---------------------------------------------------------------------------------------------

    // 触发选择时间条件的event
    private fun loadPeriodData(isShow: Boolean) {
        // Takes the period from BalancePeriod.getSelected rather than the event, then reloads the
        // overview and, through it, the chart.
        this.selectedPeriod.set(BalancePeriod.getSelected())
        loadAssetOverview(true)
    }

    /**
     * Reloads totals and amounts without the chart.
     */
    fun loadAssetOverviewOnce() {
        loadAssetOverview(false)
    }

    // ---------------------------------------------------------------------------------------------

    fun changeCurrency(currency: String) {
        // Writes the preference first, then posts the event. The displayed amounts are reformatted
        // by the onStart subscriber, so they update only while the screen is started.
        SpUtils.getDefault().putString("sp_account_select_currency", currency)
        this.selectedCurrency.set(currency)
        RxBus.getDefault().post(DisplayCurrencyChangedEvent(selectedCurrency.get()))
    }

    /**
     * Price lookups come from AppGlobals.coinUsdtRates. While that map is empty the raw count is
     * returned unconverted, so the 1 threshold then applies to the coin amount itself. Example:
     * count "2" at price "0.3" gives 0.6.
     */
    fun convertAmount(count: String, currencyMark: String): Double {
        if (AppGlobals.coinUsdtRates.isNotEmpty()) {
            return NumberUtils.parseDecimal(count) * NumberUtils.parseDecimal(AppGlobals.coinUsdtRates[currencyMark])
        }
        return NumberUtils.parseDecimal(count)
    }

    /** 眼睛状态事件 */
    private var eyeSubscription: Disposable? = null

    /** 登录状态事件 */
    private var tokenSubscription: Disposable? = null

    /** 周期切换事件 */
    private var settingsSubscription: Disposable? = null

    private var noticeSubscription: Disposable? = null

    /** 法币切换事件 */
    private var currencySubscription: Disposable? = null

    /** 文字主题属性颜色 */
    var primaryTextColor = 0
        private set

    /** 文字主题属性颜色 */
    var secondaryTextColor = 0
        private set

    /** 趋势 饼图选中 */
    val pieCommand = BindingCommand<Any>(BindingAction {
        // Each chart-mode switch also hides the selected-point text.
        trendSelected.set(false)
        popupVisible.set(false)
        FirebaseTracker.sendEvent("asset_overview_pie", Bundle())
    })

    /** 趋势 趋势选中 */
    val trendCommand = BindingCommand<Any>(BindingAction {
        trendSelected.set(true)
        popupVisible.set(false)
        FirebaseTracker.sendEvent("asset_overview_trend", Bundle())
    })

    /** 理财账户 */
    val wealthCommand = BindingCommand<Any>(BindingAction {
        // Wealth account: opens the log screen at position 4 via openLogTab.
        openLogTab(2)
    })

    /** 合约账户 */
    val futureCommand = BindingCommand<Any>(BindingAction {
        openLogTab(3)
    })

    /**
     * Opens the debit screen at position 0, then closes the history popup if it is open.
     */
    val debitCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putInt("bundle_position", 0)
        openContainerBarWithArgs(DebitFragment::class.java.canonicalName, bundle)
        historyPopup?.dismiss()
    })

    /** 杠杆账户 */
    val marginCommand = BindingCommand<Any>(BindingAction {
        openLogTab(4)
    })

    /** C2C账户 */
    val otcCommand = BindingCommand<Any>(BindingAction {
        openLogTab(5)
    })

    /** 现货账户 */
    val spotCommand = BindingCommand<Any>(BindingAction {
        openLogTab(1)
    })

    /** 展开/收起图表 */
    val expandCommand = BindingCommand<Any>(BindingAction {
        // The new state is stored under sp_balance_chart_opon, which chartExpanded reads at
        // construction, so it survives recreation.
        chartExpanded.set(!chartExpanded.get())
        // 存储展开状态
        SpUtils.getDefault().putBoolean("sp_balance_chart_opon", chartExpanded.get())
        // 统计 切换结果
        if (chartExpanded.get()) {
            FirebaseTracker.sendEvent("asset_overview_expand", Bundle())
        } else {
            FirebaseTracker.sendEvent("asset_overview_collapse", Bundle())
        }
    })

    /** 展开/收起资产列表 */
    val toggleCommand = BindingCommand<Any>(BindingAction {
        // Only flips the flag; the coin data is untouched.
        assetListExpanded.set(!assetListExpanded.get())
    })
    val hideCommand = BindingCommand<Any>(BindingAction {
        // Stored per account under sp_hide, the key initialize reads. The displayed slice is then
        // rebuilt from the other list.
        hideBalances.set(!hideBalances.get())
        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putBoolean("sp_hide", hideBalances.get())
        updateDisplayedCoins()
    })

    val reloadCommand = BindingCommand<Any>(BindingAction {
        // Starts the login flow.
        openLoginStep()
    })

    val homeCommand = BindingCommand<Any>(BindingAction {
        startActivity(MainActivity::class.java)
    })
    val currencyCommand = BindingCommand<Any>(BindingAction {
        FirebaseTracker.logEvent2("asset_overview_currency")
        // A change signal for the currency picker; the data comes from loadCurrencyList.
        currencyPopupVisible.set(!currencyPopupVisible.get())
    })
    val refreshAllCommand = BindingCommand<Any>(BindingAction {
        // Same as refreshAssets, so it does nothing while logged out.
        refreshAssets()
    })

    val eyeCommand = BindingCommand<Any>(BindingAction {
        // Stored per account under sp_eye, which initialize and the IndexFlag handler read.
        // Amounts are masked or unmasked at once, and the new Boolean is posted on the bus.
        eyeOpen.set(!eyeOpen.get())
        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putBoolean("sp_eye", eyeOpen.get())
        // 刷新金额
        refreshAmounts()
        RxBus.getDefault().post(eyeOpen.get())
    })

    /** 第1个币种的点击监听 */
    val firstCoinCommand = BindingCommand<Any>(BindingAction {
        // Acts only when slot 1 holds a coin. The coin's mark is passed under bundle_value and is
        // also appended to the analytics event name. The next three commands do the same for slots
        // 2 to 4.
        if (topCoin1.get() != null) {
            val bundle = Bundle()
            bundle.putString("bundle_value", topCoin1.get()!!.currency_mark)
            openContainerBarWithArgs(CreditCardFragment::class.java.canonicalName, bundle)
            FirebaseTracker.sendEvent("asset_overview_empty_" + topCoin1.get()!!.currency_mark, Bundle())
        }
    })

    /** 第2个币种的点击监听 */
    val secondCoinCommand = BindingCommand<Any>(BindingAction {
        if (topCoin2.get() != null) {
            val bundle = Bundle()
            bundle.putString("bundle_value", topCoin2.get()!!.currency_mark)
            openContainerBarWithArgs(CreditCardFragment::class.java.canonicalName, bundle)
            FirebaseTracker.sendEvent("asset_overview_empty_" + topCoin2.get()!!.currency_mark, Bundle())
        }
    })

    /** 第3个币种的点击监听 */
    val thirdCoinCommand = BindingCommand<Any>(BindingAction {
        if (topCoin3.get() != null) {
            val bundle = Bundle()
            bundle.putString("bundle_value", topCoin3.get()!!.currency_mark)
            openContainerBarWithArgs(CreditCardFragment::class.java.canonicalName, bundle)
            FirebaseTracker.sendEvent("asset_overview_empty_" + topCoin3.get()!!.currency_mark, Bundle())
        }
    })

    /** 第4个币种的点击监听 */
    val fourthCoinCommand = BindingCommand<Any>(BindingAction {
        if (topCoin4.get() != null) {
            val bundle = Bundle()
            bundle.putString("bundle_value", topCoin4.get()!!.currency_mark)
            openContainerBarWithArgs(CreditCardFragment::class.java.canonicalName, bundle)
            FirebaseTracker.sendEvent("asset_overview_empty_" + topCoin4.get()!!.currency_mark, Bundle())
        }
    })

    /**
     * Shows the deposit popup built in initialize.
     */
    val depositCommand = BindingCommand<Any>(BindingAction {
        depositPopup?.show()
    })

    val dismissPopupCommand = BindingCommand<Any>(BindingAction {
        depositPopup?.dismiss()
    })

    /**
     * Opens the coin screen with bundle_flag true, then closes the deposit popup through
     * dismissPopupCommand.
     */
    val coinCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        openContainerBarWithArgs(CoinFragment::class.java.canonicalName, bundle)
        dismissPopupCommand.execute()
    })

    val creditCardCommand = BindingCommand<Any>(BindingAction {
        // Opens the screen, then closes the deposit popup.
        openContainerBar(CreditCardFragment::class.java.canonicalName)
        dismissPopupCommand.execute()
    })

    val otcFragmentCommand = BindingCommand<Any>(BindingAction {
        openContainerBar(OtcFragment::class.java.canonicalName)
        dismissPopupCommand.execute()
    })

    /** 跳转提币 */
    val withdrawCommand = BindingCommand<Any>(BindingAction {
        // Opens the withdrawal list with bundle_flag true and logs the tap.
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        openContainerBarWithArgs(DrawListFragment::class.java.canonicalName, bundle)
        FirebaseTracker.logEvent2("asset_overview_withdraw")
    })

    /** 跳转划转 */
    val transferCommand = BindingCommand<Any>(BindingAction {
        // Opens the transfer screen with bundle_flag true and logs the tap.
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        openContainerBarWithArgs(TransferFragment::class.java.canonicalName, bundle)
        FirebaseTracker.logEvent2("asset_overview_transfer")
    })

    /**
     * Uses the same codes as tabCodes. 1 opens the log screen at its default tab, 2 at position 4,
     * 3 at position 2, 4 the margin log and 5 the otc log. Any other code opens nothing, and every
     * call closes the history popup.
     */
    private fun openLogTab(type: Int) {
        when (type) {
            1 -> {
                FirebaseTracker.logEvent2("asset_overview_spot")
                openContainerBar(LogFragment::class.java.canonicalName)
            }
            2 -> {
                // 理财账户
                FirebaseTracker.logEvent2("asset_overview_wealth")
                val bundle = Bundle()
                bundle.putInt("bundle_position", 4)
                openContainerBarWithArgs(LogFragment::class.java.canonicalName, bundle)
            }
            3 -> {
                // 合约账户
                FirebaseTracker.logEvent2("asset_overview_future")
                val bundle = Bundle()
                bundle.putInt("bundle_position", 2)
                openContainerBarWithArgs(LogFragment::class.java.canonicalName, bundle)
            }
            4 -> {
                FirebaseTracker.logEvent2("asset_overview_margin")
                openContainerBar(MarginLogFragment::class.java.canonicalName)
            }
            5 -> {
                FirebaseTracker.logEvent2("asset_overview_otc")
                openContainerBar(OtcLogFragment::class.java.canonicalName)
            }
            else -> {}
        }
        historyPopup?.dismiss()
    }

    /**
     * Coins whose converted value is at least 1, filled by loadAssetList in descending order.
     */
    private val valuableCoins = arrayListOf<AssetData.Coin>()

    /**
     * Points to valuableCoins or allCoins itself; assignment does not copy the list.
     */
    var visibleCoins = arrayListOf<AssetData.Coin>()
        private set

    fun updateDisplayedCoins() {
        visibleCoins = if (hideBalances.get()) valuableCoins else allCoins
        // displayedCoins ends up as the first ten of the chosen list. Example: 14 valuable coins
        // give 10, while 6 give all 6.
        displayedCoins.clear()
        if (displayedCoins.isEmpty()) {
            // 最多放 10 条
            if (visibleCoins.size > 10) {
                displayedCoins.addAll(visibleCoins.subList(0, 10))
            } else {
                displayedCoins.addAll(visibleCoins)
            }
        } else {
            val oldSize = displayedCoins.size
            val newSize = visibleCoins.size
            displayedCoins.clear()
            if (oldSize > newSize) {
                // 旧的数量大于新的数量则取新的全部数量
                displayedCoins.addAll(visibleCoins.subList(0, newSize))
            } else {
                // 新的数量大于旧的数量则取旧的数量
                displayedCoins.addAll(visibleCoins.subList(0, oldSize))
            }
        }
        // A change signal for the list view after displayedCoins is replaced.
        coinsChanged.set(!coinsChanged.get())
    }

    /**
     * Must be called before the commands and popups are used, since it stores the context and
     * builds both popups.
     */
    fun initialize(mContext: Context) {
        upColor = CommUtils.getPriceColor(mContext, true, 1)
        downColor = CommUtils.getPriceColor(mContext, false, 1)
        context = mContext
        symbolText = getString(R.string.App_BalanceIndexNoLogin_LoginFirst)
        // The cast works because asCustom returns the popup it was given.
        historyPopup = XPopup.Builder(context)
            .asCustom(BalanceOverHistoryPopup(context!!, this))
                as BalanceOverHistoryPopup
        // An empty stored currency falls back to USDT, and a currency listed in
        // AppGlobals.usdtFiatRates is replaced by the configured rate currency.
        selectedCurrency.set(SpUtils.getDefault().getStringOr("sp_account_select_currency", "USDT"))
        if (TextUtils.isEmpty(selectedCurrency.get())) {
            selectedCurrency.set("USDT")
        }
        if (AppGlobals.usdtFiatRates.containsKey(selectedCurrency.get())) {
            selectedCurrency.set(CommUtils.getRateConfig().abbr)
        }
        eyeOpen.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_eye", true))
        primaryTextColor = ThemeUtils.getThemeColor(mContext, R.attr.color_text_0)
        secondaryTextColor = ThemeUtils.getThemeColor(mContext, R.attr.color_text_2)
        mediumTypeface = ResourcesCompat.getFont(mContext, R.font.manrope_medium)
        extraBoldTypeface = ResourcesCompat.getFont(mContext, R.font.manrope_extra_bold)
        // loadPeriodData loads the overview and chart; refreshAssets below starts another overview
        // request when logged in.
        loadPeriodData(false)
        loadCurrencyList(false)
        // Fixed order of account codes; it sets the row order in balanceItems.
        tabCodes.clear()
        tabCodes.add("1")
        tabCodes.add("2")
        tabCodes.add("3")
        tabCodes.add("4")
        tabCodes.add("5")
        depositPopup = XPopup.Builder(context)
            .asCustom(BalanceOverViewDepositPopup(context!!, this))
        //登录获取各类账户币种列表
        refreshAssets()
        // 获取币种列表
        loadCoinList()
        // Uses the stored context, so it must run after context is assigned above.
        checkedIcon = DrawableUtils.resolveThemeDrawable(context!!, R.attr.ic_drv_check_checked)

        // Uses the same per-account key that hideCommand writes. The default true shows only coins
        // worth at least 1.
        hideBalances.set(
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_hide", true)
        )
    }
}
