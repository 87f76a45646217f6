/*
 * Backs a single-coin balance detail screen with data-binding observables and commands. It reads
 * the coin and an account-type flag from the launching bundle. It then fires four independent
 * Retrofit/Rx requests: the balance chart, the futures instruments, the earn market and the full
 * asset list. Market data posted on RxBus fills the spot, margin and ETF lists, and the instrument
 * response fills the futures list and then calls updateTradeList, which picks at most one entry
 * per list for the trade shortcuts. Many flags are flipped to their negation rather than set, so
 * bound views see a change on every update. initialize must run first, because it sets the
 * context, colors, popups and warn dialog that later calls depend on.
 */
package com.callalio.app.ui.vm.balance

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import api.AddressApi
import app.http.service.AssetApi
import app.http.service.FinanceApi
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import chart.ChartPoint
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.webSocket.drv.KlineData
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.http.api.balance.BalanceLineChartData
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData
import com.callalio.app.http.api.recharge.AddressData
import com.callalio.app.http.api.stake.StakeListData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.dialog.DoubleWarnDialog
import com.callalio.app.ui.dialog.balance.BalanceChildAVGBottomPopup
import com.callalio.app.ui.dialog.balance.BalanceChildCMLBottomPopup
import com.callalio.app.ui.dialog.draw.WithdrawTypeDialog
import com.callalio.app.ui.fragment.CoinFragment
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.OpenGoogleFragment
import com.callalio.app.ui.fragment.asset.MarginLogFragment
import com.callalio.app.ui.fragment.draw.DrawFragment
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment
import com.callalio.app.ui.fragment.otc.OtcLogFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.contract.data.model.InstrumentListData
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import util.StringUtils
import contract.FuturesEvent
import api.InstrumentApi
import event.BalanceVisibilityEvent
import event.TimeRangeEvent
import event.TradeJumpEvent
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import resource.ResourceUtils
import app.livedata.SingleLiveEvent
import margin.MarginMarketEvent
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import theme.ThemeUtils
import com.callalio.app.Utils.DigitalAmountFormatter

class BalanceSpotChildViewModel(
    application: Application
) : MyBaseViewModel(application) {
    /**
     * Only read by toggleHideSmall. When it holds text, that toggle marks search as active instead
     * of rebuilding showList.
     */
    private val searchText = ObservableField<String>()
    /**
     * Taken from the bundle's "bundle_flag". It is passed to the chart request and picks the
     * targets in openLog and openTransfer. A value of 2 makes updateTradeList set isMargin.
     */
    private val accountType = ObservableInt(0)
    /**
     * Its loadingFlag is flipped after every asset-list or chart response, including unsuccessful
     * ones, but not after a transport error.
     */
    private val loadingState = LoadingState()
    /**
     * Currency that totalAmount is formatted in. initialize resolves it from preferences, with
     * USDT as the fallback, and may swap it for the rate config's abbr.
     */
    val selectCurrency = ObservableField("")
    /**
     * True shows real figures; false makes updateAmount and onChartSelect mask them with
     * asterisks. The value is persisted per account under "sp_eye".
     */
    val eyeFlag = ObservableBoolean(true)
    /**
     * Chosen once in initialize from the sign of the coin's pnl. A zero pnl takes the neutral text
     * color, and a USDT coin always takes the rise color.
     */
    val pnlColor = ObservableField(0)
    val pnlRatioColor = ObservableField(0)
    private val balanceText = ObservableField("")
    private val assetsVisible = ObservableBoolean(true)
    private val totalVisible = ObservableBoolean(true)
    private val detailVisible = ObservableBoolean(false)
    private val labelText: ObservableField<String> = ObservableField("")
    private val labelVisible = ObservableBoolean(true)
    val chartSelectText: ObservableField<String> = ObservableField("")
    val chartSelectVisible = ObservableBoolean(false)
    private val headerVisible: ObservableBoolean = ObservableBoolean(true)
    private val ordersVisible = ObservableBoolean(true)
    private val actionsVisible = ObservableBoolean(true)
    private val footerVisible: ObservableBoolean = ObservableBoolean(true)
    private val transferVisible = ObservableBoolean(true)
    private val titleText = ObservableField("")
    private val subtitleText = ObservableField("")
    private val hintText = ObservableField("")
    private val tipText: ObservableField<String> = ObservableField("")
    private val unitText: ObservableField<String> = ObservableField("")
    private val priceText = ObservableField("")
    private val rateText: ObservableField<String> = ObservableField("")
    private val changeText = ObservableField("")
    private val volumeText = ObservableField("")
    private val timeText = ObservableField("")
    val emptyVisible = ObservableBoolean(false)
    private val moreVisible = ObservableBoolean(false)
    val totalAmount = ObservableField("")
    /**
     * Theme colors and fonts resolved in initialize. They stay 0 or null until then.
     */
    var textColorPrimary = 0
        private set
    var textColorTertiary = 0
        private set
    var mediumTypeface: Typeface? = null
        private set
    var boldTypeface: Typeface? = null
        private set
    /**
     * Selected chart range, from 1 to 4, written only by the four range commands. It starts at 2
     * and is then overwritten from "sp_account_select_time" in initialize.
     */
    val timeRange = ObservableInt(2)
    private val messageEvent = SingleLiveEvent<String>()
    /**
     * Rebuilt from each successful chart response. Views are told to redraw by the chartRefresh
     * flip that follows.
     */
    var klineData: KlineData? = null
        private set
    val chartRefresh = ObservableBoolean(true)
    private val chartEnabled = ObservableBoolean(true)
    private var riseColor = 0
    private var fallColor = 0
    private val amountVisible = ObservableBoolean(true)
    val detailFlag = ObservableBoolean(true)
    /**
     * Read once from preferences, defaulting to true. toggleChart flips it and writes it back
     * under the same key.
     */
    private val chartOpen = ObservableBoolean(SpHelper.getInstance().getBoolean("sp_balance_chart_opon", true))
    val showTips = ObservableBoolean(false)
    val tipsText = ObservableField("")
    var remark = ""
        private set
    /**
     * Filled by getAssetList with plist entries followed by blist entries. assetListLoaded tells a
     * list that loaded empty apart from one never fetched, and showWithdrawDialog relies on that
     * difference.
     */
    private val coinList = ArrayList<AssetData.Coin>()
    private var assetListLoaded = false
    /**
     * Rows to display. toggleHideSmall refills it from hideList or coinList when no search text is
     * set.
     */
    private val showList = ArrayList<AssetData.Coin>()
    private val marketList = ArrayList<CurrentMarketData>()
    private val hideList = ArrayList<AssetData.Coin>()
    private val hideSmall = ObservableBoolean(false)
    private val searchEmpty = ObservableBoolean(false)
    private val searchActive = ObservableBoolean(false)
    private val listRefresh = ObservableBoolean()
    private var checkedDrawable: Drawable? = null
    private var warnDialog: DoubleWarnDialog? = null
    private var financeMarketData: FinanceAdvCurrentMarketData? = null
    val earnVisible = ObservableBoolean(false)
    val tradeVisible = ObservableBoolean(false)
    private val tradeEnabled = ObservableBoolean(false)
    val tradeRefresh = ObservableBoolean(false)
    /**
     * Trade targets picked by updateTradeList, and null when no pair matches. The margin, futures
     * and ETF entries are the list objects themselves, so the titles updateTradeList writes land
     * on the shared list entries.
     */
    private var spotEntity: MarketEntity? = null
    private var marginEntity: MarketEntity? = null
    private var futuresEntity: MarketEntity? = null
    private var etfEntity: MarketEntity? = null
    /**
     * Rebuilt in the fixed order spot, margin, futures, ETF, skipping null entries. It therefore
     * holds zero to four items.
     */
    val tradeList: MutableList<MarketEntity> = ArrayList()
    private var selectMark: String = ""
    val currentCoin: ObservableField<AssetData.Coin> = ObservableField()
    val currencyMark: ObservableField<String> = ObservableField("")
    val availableNum: ObservableField<String> = ObservableField("")
    val frozenNum: ObservableField<String> = ObservableField("")
    val avgCost: ObservableField<String> = ObservableField("")
    val pnl: ObservableField<String> = ObservableField("")
    val pnlRatio: ObservableField<String> = ObservableField("")
    private var cmlPopup: BalanceChildCMLBottomPopup? = null
    private var avgPopup: BalanceChildAVGBottomPopup? = null
    private var context: Context? = null
    val currentMarket: ObservableField<CurrentMarketData> = ObservableField()
    /**
     * Copy-on-write lists. Loops in updateTradeList iterate a snapshot, so entries appended by
     * addMarket or getInstrumentList during a loop cannot throw a concurrent-modification error.
     */
    private val spotList = CopyOnWriteArrayList<MarketEntity>()
    private val marginList = CopyOnWriteArrayList<MarketEntity>()
    private val futuresList = CopyOnWriteArrayList<MarketEntity>()
    private val etfList = CopyOnWriteArrayList<MarketEntity>()
    private val withdrawText: ObservableField<String> =
        ObservableField(getString3(R.string.App_BalanceDetail_Withdraw))
    private val depositText: ObservableField<String> =
        ObservableField(getString3(R.string.App_BalanceDetail_Deosit))
    private val actionVisible: ObservableBoolean = ObservableBoolean(true)
    /**
     * Set in updateTradeList when accountType is 2.
     */
    private var isMargin = false
    var tradeCoin: AssetData.Coin? = null
        private set

    /**
     * Each command wraps one private action. The screen binds to the public ones.
     */
    val backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })
    private val chartSwitchCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleChart() })
    private val detailOnCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { showDetail() })
    private val detailOffCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { hideDetail() })
    val earnCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openEarn() })
    val cmlCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { showCmlPopup() })
    val avgCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { showAvgPopup() })
    private val emptyCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { })
    private val logCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openLog() })
    private val depositCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openDeposit() })
    private val spotDepositCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openSpotDeposit() })
    private val transferCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openTransfer() })
    private val hideSmallCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleHideSmall() })
    val eyeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { toggleEye() })
    /**
     * The four range commands share one pattern. They act only when the range actually changes, so
     * tapping the current range does nothing. A change persists and broadcasts the range through
     * saveTimeRange, then reloads the chart with a progress dialog.
     */
    val rangeFirstCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (1 != timeRange.get()) {
            timeRange.set(1)
            saveTimeRange()
            getLineChart(true)
        }
    })
    val rangeSecondCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (2 != timeRange.get()) {
            timeRange.set(2)
            saveTimeRange()
            getLineChart(true)
        }
    })
    val rangeThirdCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (3 != timeRange.get()) {
            timeRange.set(3)
            saveTimeRange()
            getLineChart(true)
        }
    })
    val rangeFourthCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        if (4 != timeRange.get()) {
            timeRange.set(4)
            saveTimeRange()
            getLineChart(true)
        }
    })
    val drawCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openDraw() })
    val internalDrawCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openInternalDraw() })
    val withdrawCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openWithdraw() })
    val addressDepositCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openAddressDeposit() })
    val spotTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openSpotTrade() })
    val marginTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openMarginTrade() })
    val futuresTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openFuturesTrade() })
    val etfTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openEtfTrade() })
    /**
     * Flipped after each successful address fetch, so observers re-read addressData.
     */
    val addressRefresh: ObservableBoolean = ObservableBoolean(false)
    var addressData: AddressData? = null
        private set
    /**
     * Created in registerRxBus and removed from RxSubscriptions in removeRxBus.
     */
    private var marketSubscription: Disposable? = null
    private val stakeList = ArrayList<StakeListData>()

    /**
     * Must run before any command or request: it stores the context that popups, dialogs and
     * access checks reuse. The context is force-unwrapped for the font lookup, so a null context
     * fails there.
     */
    fun initialize(context: Context?, bundle: Bundle?) {
        this.context = context
        riseColor = AppUtils.getRiseFallColor(context, true, 1)
        fallColor = AppUtils.getRiseFallColor(context, false, 1)
        // The bottom popups are built once here. showCmlPopup and showAvgPopup only call show on
        // them.
        cmlPopup = XPopup.Builder(context).asCustom(BalanceChildCMLBottomPopup(context)) as BalanceChildCMLBottomPopup
        avgPopup = XPopup.Builder(context).asCustom(BalanceChildAVGBottomPopup(context)) as BalanceChildAVGBottomPopup

        // Without a bundle, currentCoin stays null. updateAmount then does nothing, and
        // getLineChart returns early.
        if (bundle != null) {
            currentCoin.set(bundle.getSerializable("bundle_coin") as AssetData.Coin?)
            accountType.set(bundle.getInt("bundle_flag"))
            currencyMark.set(currentCoin.get()?.currency_mark)
            // Colors are chosen in three passes, and later passes win. Example: pnl "-3" gives the
            // fall color. pnl "0" first gets the rise color, then the neutral text color. A USDT
            // coin ends with the rise color whatever its pnl.
            if (NumberUtils.toDouble(currentCoin.get()?.pnl) >= 0.0) {
                pnlColor.set(riseColor)
            } else {
                pnlColor.set(fallColor)
            }
            if (NumberUtils.toDouble(currentCoin.get()?.pnl_ratio) >= 0.0) {
                pnlRatioColor.set(riseColor)
            } else {
                pnlRatioColor.set(fallColor)
            }

            if (NumberUtils.toDouble(currentCoin.get()?.pnl) == 0.0) {
                pnlColor.set(ThemeUtils.getColor(this.context, R.attr.color_text_0))
            }
            if (NumberUtils.toDouble(currentCoin.get()?.pnl_ratio) == 0.0) {
                pnlRatioColor.set(ThemeUtils.getColor(this.context, R.attr.color_text_0))
            }
            // Checked after the zero test, so a USDT coin keeps the rise color even when its pnl
            // is zero.
            if ("USDT" == currentCoin.get()!!.currency_mark) {
                pnlColor.set(riseColor)
            }
            if ("USDT" == currentCoin.get()!!.currency_mark) {
                pnlRatioColor.set(riseColor)
            }
            AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}")
            AnalyticsUtils.track("asset_currency")
        }
        // hideSmall and eyeFlag come from a named store keyed by the "sp_account" value, so each
        // account keeps its own settings.
        hideSmall.set(
            SpHelper.getNamedInstance(SpHelper.getInstance().getString("sp_account"))
                .getBoolean("sp_hide", false)
        )
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked)

        // Resolution order: stored value, then USDT if it is empty, then
        // AppUtils.getRateConfig().abbr when the value is a key of CURRENCY_MAP.
        selectCurrency.set(SpHelper.getInstance().getStringOrDefault("sp_account_select_currency", "USDT"))
        if (TextUtils.isEmpty(selectCurrency.get())) selectCurrency.set("USDT")
        if (AppConfig.CURRENCY_MAP.containsKey(selectCurrency.get())) {
            selectCurrency.set(AppUtils.getRateConfig().abbr)
        }
        eyeFlag.set(
            SpHelper.getNamedInstance(SpHelper.getInstance().getString("sp_account"))
                .getBoolean("sp_eye", true)
        )
        warnDialog = DoubleWarnDialog(context)
        // The first listener closes the dialog. The second opens the OpenGoogleFragment screen
        // through openGoogleAuth, which also closes it.
        warnDialog!!.setListeners({ dismissWarnDialog() }, { openGoogleAuth(context!!) })
        textColorPrimary = ThemeUtils.getColor(context, R.attr.color_text_0)
        textColorTertiary = ThemeUtils.getColor(context, R.attr.color_text_2)
        mediumTypeface = ResourcesCompat.getFont(context!!, R.font.manrope_medium)
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        // Must be set before loadData, because getLineChart sends timeRange with its request.
        timeRange.set(SpHelper.getInstance().getInt("sp_account_select_time", 2))

        // The requests are asynchronous, so updateAmount runs at once with the bundle's coin
        // rather than with fetched data.
        loadData()

        updateAmount()
    }

    /**
     * A null point hides the label. Otherwise it shows the value with 2 decimals and the point's
     * time. Time is in seconds, so a time of 60 becomes 60000 ms. With eyeFlag off, the value is
     * masked but the time is still shown.
     */
    fun onChartSelect(point: ChartPoint?) {
        if (point == null) {
            chartSelectVisible.set(false)
        } else {
            chartSelectVisible.set(true)
            if (eyeFlag.get()) {
                chartSelectText.set(
                    DecimalUtils.formatValue(point.value, currentCoin.get()!!.currency_mark, "0", 2) +
                        " " + TimeUtils.formatMillisDateTime(NumberUtils.toLong(point.time) * 1000)
                )
            } else {
                chartSelectText.set("****** " + TimeUtils.formatMillisDateTime(NumberUtils.toLong(point.time) * 1000))
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getAssetList(showWithdraw: Boolean) {
        val api = RetrofitClient.getInstance().createService(AssetApi::class.java)
        api.getAssetList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    coinList.clear()
                    coinList.addAll((response.data as AssetData).plist)
                    coinList.addAll((response.data as AssetData).blist)
                    assetListLoaded = true
                    if (showWithdraw) {
                        showWithdrawDialog(context, currentCoin.get())
                    }
                }
                loadingState.loadingFlag.set(!loadingState.loadingFlag.get())
            }, { throwable -> KLog.e(throwable) })
    }

    @SuppressLint("CheckResult")
    fun getAddress(context: Context?, item: AssetData.Coin) {
        if (!SpHelper.getInstance().getBooleanOrFalse("sp_login")) return

        val api = RetrofitClient.getInstance().createService(AddressApi::class.java)
        api.getAddress(item.currency_mark, item.addressType)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    // On success the address is stored and addressRefresh is flipped. On failure a
                    // toast built from the response is shown, and addressData keeps its old value.
                    addressData = response.data as AddressData?
                    addressRefresh.set(!addressRefresh.get())
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                dismissDialog()
            }, { throwable ->
                dismissDialog()
                AppUtils.handleError(throwable)
            })
    }

    /**
     * If the asset list is not loaded yet, it is fetched with showWithdraw set, and this method
     * runs again from that callback. If the list comes back empty, the dialog uses the coin passed in.
     */
    fun showWithdrawDialog(context: Context?, coin: AssetData.Coin?) {
        if (coin == null) return
        // Fetch only when nothing has loaded yet. A list that loaded empty skips the fetch, so the
        // dialog opens with the coin passed in instead of looping.
        if (coinList.isEmpty() && !assetListLoaded) {
            getAssetList(true)
            return
        }
        var finalCoin: AssetData.Coin = coin
        // Matches on currentCoin's currency_id, not the passed coin's, and the last match wins.
        // The fetched entry replaces the bundle copy when one is found.
        for (item in coinList) {
            if (item.currency_id == currentCoin.get()!!.currency_id) {
                finalCoin = item
            }
        }
        val dialog = WithdrawTypeDialog(context, finalCoin)
        // Both choices run the same commands as the screen's buttons: internal leads to
        // openInternalDraw and chain leads to openDraw.
        dialog.setListener(object : WithdrawTypeDialog.OnSelectListener {
            override fun onInternal() {
                internalDrawCommand.execute()
                AnalyticsUtils.logEvent("Withdraw_internal", Bundle())
                AnalyticsUtils.track("withdraw_popup_internal")
            }

            override fun onChain() {
                drawCommand.execute()
                AnalyticsUtils.logEvent("Withdraw_on_chain", Bundle())
                AnalyticsUtils.track("withdraw_popup_chain")
            }
        })
        dialog.showDialog()
        AnalyticsUtils.track("withdraw_popup")
    }

    /**
     * Null-safe entry point used by openAddressDeposit before getAddress.
     */
    fun requestAddress(context: Context?, item: AssetData.Coin?) {
        if (item == null) return
        getAddress(context, item)
    }

    @SuppressLint("CheckResult")
    fun getFinanceMarket() {
        val json: JsonElement = JsonObject()

        val api = RetrofitClient.getInstance().createService(FinanceApi::class.java)
        api.getCurrentMarket(
            json.toString()
                .toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ result ->
                val data = (result as BaseResponse<*>).data as FinanceAdvCurrentMarketData?
                financeMarketData = data
                // A null payload leaves earnVisible and currentMarket unchanged. currentMarket is
                // never cleared here, so an earlier match survives a later miss. Among several
                // matches, the last one wins.
                if (data != null) {
                    for (item in data.list) {
                        if (item.currency_mark == currentCoin.get()!!.currency_mark) {
                            currentMarket.set(item)
                        }
                    }

                    if (currentMarket.get() == null) {
                        earnVisible.set(false)
                    } else {
                        earnVisible.set(true)
                    }
                }
            }, { throwable -> KLog.e(throwable) })
    }

    /**
     * Matching rules: spot and margin need the same currency_mark with trade "USDT". Futures need
     * the same base_currency and an instrument_id containing "USDT". ETF needs the mark plus "3L"
     * against USDT. A USDT coin is matched as if it were BTC. Example: for ETH, spot takes the
     * ETH/USDT entry and ETF takes ETH3L/USDT.
     */
    fun updateTradeList(coin: AssetData.Coin) {
        isMargin = accountType.get() == 2
        tradeCoin = coin
        spotEntity = null
        marginEntity = null
        etfEntity = null
        futuresEntity = null
        // tradeVisible is forced true here and then recomputed at the end from whether any pair
        // matched.
        tradeEnabled.set(true)
        tradeVisible.set(true)
        if (!spotList.isEmpty()) {
            if (coin.currency_mark != "USDT") {
                for (entity in spotList) {
                    if (entity.currency_mark == coin.currency_mark && entity.trade == "USDT") {
                        spotEntity = AppUtils.deepCopy(entity)
                    }
                }
            } else {
                for (entity in spotList) {
                    if (entity.currency_mark == "BTC" && entity.trade == "USDT") {
                        spotEntity = AppUtils.deepCopy(entity)
                    }
                }
            }
            // A title is set only when a match exists. The safe call skips it when nothing
            // matched.
            spotEntity?.title = ResourceUtils.getString(R.string.App_BalanceSpot_Spot)
        }
        if (!marginList.isEmpty()) {
            if (coin.currency_mark != "USDT") {
                for (entity in marginList) {
                    if (entity.currency_mark == coin.currency_mark && entity.trade == "USDT") marginEntity = entity
                }
            } else {
                for (entity in marginList) {
                    if (entity.currency_mark == "BTC" && entity.trade == "USDT") marginEntity = entity
                }
            }
            marginEntity?.title = ResourceUtils.getString(R.string.App_0618_B0)
        }
        if (!futuresList.isEmpty()) {
            if (coin.currency_mark != "USDT") {
                for (entity in futuresList) {
                    if ((entity.base_currency == coin.currency_mark) && entity.instrument_id.contains("USDT")) {
                        futuresEntity = entity
                    }
                }
            } else {
                for (entity in futuresList) {
                    if ((entity.base_currency == "BTC") && entity.instrument_id.contains("USDT")) {
                        futuresEntity = entity
                    }
                }
            }
            futuresEntity?.title = ResourceUtils.getString(R.string.Web_0911_B39)
        }
        if (!etfList.isEmpty()) {
            // leveraged tokens are matched by their "3L" mark
            if (coin.currency_mark != "USDT") {
                for (entity in etfList) {
                    if (entity.currency_mark == coin.currency_mark + "3L" && entity.trade == "USDT") etfEntity =
                        entity
                }
            } else {
                for (entity in etfList) {
                    if (entity.currency_mark == "BTC3L" && entity.trade == "USDT") etfEntity = entity
                }
            }
            etfEntity?.title = ResourceUtils.getString(R.string.Web_0710_C0)
        }
        tradeList.clear()
        spotEntity?.let { tradeList.add(it) }
        marginEntity?.let { tradeList.add(it) }
        futuresEntity?.let { tradeList.add(it) }
        etfEntity?.let { tradeList.add(it) }

        // The flip tells bound views to re-read tradeList, even when its contents are unchanged.
        tradeRefresh.set(!tradeRefresh.get())
        tradeVisible.set(!tradeList.isEmpty())
    }

    /**
     * Does nothing when currentCoin is null. With eyeFlag on, it shows the formatted total and the
     * coin's own strings, and USDT shows "-" for pnl and pnl ratio. With eyeFlag off, every field,
     * including balanceText, is masked.
     */
    fun updateAmount() {
        val item = currentCoin.get()
        if (item != null) {
            if (eyeFlag.get()) {
                totalAmount.set(
                    DigitalAmountFormatter.formatCurrencyValue(
                        item.count,
                        selectCurrency.get(),
                        item.currency_mark,
                        false
                    )
                )
                availableNum.set(item.availNum)
                frozenNum.set(item.getForzen_num(2))
                avgCost.set(item.avgCostStr)
                pnl.set(item.pnlStr)
                pnlRatio.set(item.pnlRatioStr)

                if ("USDT" == item.currency_mark) {
                    pnl.set("-")
                    pnlRatio.set("-")
                }

                amountVisible.set(true)
            } else {
                totalAmount.set("******")
                amountVisible.set(false)
                balanceText.set("******")
                availableNum.set("******")
                frozenNum.set("******")
                avgCost.set("******")
                pnl.set("******")
                pnlRatio.set("******")
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getInstrumentList() {
        val api = RetrofitClient.getInstance().createService(InstrumentApi::class.java)
        api.getInstrumentList("2")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                val data = (result as BaseResponse<*>).data as InstrumentListData
                for (bean in data.normal) {
                    // Each normal bean becomes a MarketEntity built with "3" and 0. The futures
                    // matching in updateTradeList reads its base_currency and instrument_id.
                    val entity = MarketEntity(bean, "3", 0)
                    futuresList.add(entity)
                }
                updateTradeList(currentCoin.get()!!)
            }, { throwable -> KLog.e(throwable) })
    }

    /**
     * Every MarketData post goes to addMarket, and stream errors are swallowed. The subscription
     * is registered with RxSubscriptions so removeRxBus can drop it.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        val observable = RxBus.getDefault().toObservable(MarketData::class.java)
        marketSubscription = observable.subscribe(
            { data -> addMarket(data as MarketData) },
            { }
        )
        RxSubscriptions.add(marketSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(marketSubscription)
    }

    @SuppressLint("CheckResult")
    fun getLineChart(showDialog: Boolean) {
        if (currentCoin.get() == null) return
        val api = RetrofitClient.getInstance().createService(AssetApi::class.java)
        api.getBalanceChart(accountType.get(), timeRange.get(), currentCoin.get()?.currency_id)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                if (showDialog) showDialog()
            }
            .subscribe({ result ->
                if (showDialog) dismissDialog()
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    val chartData = response.data as BalanceLineChartData
                    // an empty chart still needs points to draw a line
                    if (chartData.timestamp.isEmpty()) {
                        // Worked case with no data and range 2: the points become now with "0" and
                        // now+100 s with "0". The last value is then replaced by the balance,
                        // which gives a flat-to-balance line of two points.
                        chartData.timestamp.add((System.currentTimeMillis() / 1000).toString())
                        chartData.currency_money.add("0")
                        if (1 != timeRange.get()) {
                            chartData.timestamp
                                .add((System.currentTimeMillis() / 1000 + 100).toString())
                            chartData.currency_money.add("0")
                        }
                    }
                    // Range 1 always appends a point at the current time with the balance. An
                    // empty range-1 chart therefore also ends with two points: "0" now, then the
                    // balance now.
                    if (1 == timeRange.get()) {
                        chartData.timestamp.add((System.currentTimeMillis() / 1000).toString())
                        chartData.currency_money.add(currentCoin.get()!!.getNum(8))
                    }
                    // the last point always shows the current balance
                    chartData.currency_money.set(
                        chartData.currency_money.size - 1,
                        currentCoin.get()!!.getNum(8)
                    )
                    klineData = KlineData(chartData)
                    chartRefresh.set(!chartRefresh.get())
                }
                loadingState.loadingFlag.set(!loadingState.loadingFlag.get())
            }, { throwable ->
                if (showDialog) dismissDialog()
                KLog.e(throwable)
            })
    }

    /**
     * Each trade entry of each bean becomes one entity. Live ETF pairs go to etfList and other
     * live pairs go to spotList. Margin membership depends only on is_margin, so a taken-down or
     * ETF pair can still enter marginList. Entries are appended without de-duplication.
     */
    private fun addMarket(data: MarketData) {
        for (bean in data.list) {
            for (tradeInfo in bean.list) {
                val entity = MarketEntity(bean, bean.title, tradeInfo, 0)
                if (!AppUtils.isEtfPair(entity.pairTrade) && !entity.takeDown) spotList.add(entity)
                if (AppUtils.isEtfPair(entity.pairTrade) && !entity.takeDown) etfList.add(entity)
                if (entity.is_margin == 1) marginList.add(entity)
            }
        }
    }

    /**
     * Persists the range and posts a TimeRangeEvent, so other subscribers follow the selection.
     */
    private fun saveTimeRange() {
        SpHelper.getInstance().putInt("sp_account_select_time", timeRange.get())
        RxBus.getDefault().post(TimeRangeEvent(timeRange.get()))
    }

    /**
     * Starts all four requests without waiting on one another, so their callbacks may finish in
     * any order.
     */
    fun loadData() {
        getLineChart(true)
        getInstrumentList()
        getFinanceMarket()
        getAssetList(false)
    }

    /**
     * Flips the chart-open flag and writes it back to the same preference key that initializes
     * chartOpen.
     */
    private fun toggleChart() {
        chartOpen.set(!chartOpen.get())
        SpHelper.getInstance().putBoolean("sp_balance_chart_opon", chartOpen.get())
    }

    /**
     * Both detail toggles also hide the chart selection label.
     */
    private fun showDetail() {
        detailFlag.set(true)
        chartSelectVisible.set(false)
    }

    private fun hideDetail() {
        detailFlag.set(false)
        chartSelectVisible.set(false)
    }

    /**
     * Does nothing until getFinanceMarket has matched a market. The market's currency_id is passed
     * as a string under "bundle_id".
     */
    private fun openEarn() {
        if (currentMarket.get() == null) return
        AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}_earn")
        val bundle = Bundle()
        bundle.putString("bundle_id", currentMarket.get()!!.currency_id.toString())
        startContainerActivity(CurrentFinanceTransferInFragment::class.java.canonicalName, bundle)
    }

    private fun showCmlPopup() {
        AnalyticsUtils.track("asset_currency_cml_pnl")
        cmlPopup?.show()
    }

    private fun showAvgPopup() {
        AnalyticsUtils.track("asset_currency_avg_cost")
        avgPopup?.show()
    }

    /**
     * Account types 1, 3 and 5 all open LogFragment, with 3 and 5 adding tab positions 2 and 4.
     * Types 4 and 2 open their own log screens, and any other value does nothing.
     */
    private fun openLog() {
        if (accountType.get() == 1) {
            startContainerActivity(LogFragment::class.java.canonicalName)
        } else if (accountType.get() == 4) {
            startContainerActivity(OtcLogFragment::class.java.canonicalName)
        } else if (accountType.get() == 2) {
            startContainerActivity(MarginLogFragment::class.java.canonicalName)
        } else if (accountType.get() == 3) {
            val bundle = Bundle()
            bundle.putInt("bundle_position", 2)
            startContainerActivity(LogFragment::class.java.canonicalName, bundle)
        } else if (accountType.get() == 5) {
            val bundle = Bundle()
            bundle.putInt("bundle_position", 4)
            startContainerActivity(LogFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * Opens the same coin screen as openSpotDeposit. The two differ only in the analytics events
     * they log.
     */
    private fun openDeposit() {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        startContainerActivity(CoinFragment::class.java.canonicalName, bundle)
        AnalyticsUtils.logEvent("crypto_deposit", Bundle())
        AnalyticsUtils.logEvent("Balance_deposit", Bundle())
    }

    private fun openSpotDeposit() {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        startContainerActivity(CoinFragment::class.java.canonicalName, bundle)
        AnalyticsUtils.logEvent("asset_spot_deposit", Bundle())
    }

    /**
     * accountType maps to bundle_type as 1 to 0, 2 to 4, 3 to 2, 4 to 3 and 5 to 4. Types 2 and 5
     * share 4, and any other value starts nothing.
     */
    private fun openTransfer() {
        val bundle = Bundle()
        when (accountType.get()) {
            1 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 0)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            2 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 4)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            3 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 2)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            4 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 3)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            5 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 4)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
        }
    }

    /**
     * Without search text, showList is rebuilt from hideList or coinList. With search text, only
     * searchActive is set and the list is left alone. Either way the choice is saved per account
     * and listRefresh is flipped.
     */
    private fun toggleHideSmall() {
        hideSmall.set(!hideSmall.get())
        if (StringUtils.isEmpty(searchText.get())) {
            showList.clear()
            showList.addAll(if (hideSmall.get()) hideList else coinList)
            searchActive.set(false)
        } else {
            searchActive.set(true)
        }
        SpHelper.getNamedInstance(SpHelper.getInstance().getString("sp_account"))
            .putBoolean("sp_hide", hideSmall.get())
        listRefresh.set(!listRefresh.get())
    }

    /**
     * Persists the new state per account, refreshes the shown figures and broadcasts
     * BalanceVisibilityEvent so other screens follow.
     */
    private fun toggleEye() {
        eyeFlag.set(!eyeFlag.get())
        SpHelper.getNamedInstance(SpHelper.getInstance().getString("sp_account"))
            .putBoolean("sp_eye", eyeFlag.get())
        updateAmount()
        RxBus.getDefault().post(BalanceVisibilityEvent(eyeFlag.get()))
    }

    /**
     * The bundle is built first, but the screen opens only when checkUserAccess passes.
     */
    private fun openDraw() {
        val bundle = Bundle()
        bundle.putSerializable("bundle_coin", currentCoin.get())
        if (AppUtils.checkUserAccess(context, false, true)) {
            startContainerActivity(DrawFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * Differs from openDraw by sending "bundle_flag" false and "bundle_msg" "internal" to the same
     * fragment.
     */
    private fun openInternalDraw() {
        if (AppUtils.checkUserAccess(context, false, true)) {
            val bundle = Bundle()
            bundle.putBoolean("bundle_flag", false)
            bundle.putSerializable("bundle_coin", currentCoin.get())
            bundle.putString("bundle_msg", "internal")
            startContainerActivity(DrawFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * May first trigger an asset-list fetch. The dialog then appears from that fetch's callback.
     */
    private fun openWithdraw() {
        showWithdrawDialog(context, currentCoin.get())
        AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}_withdraw")
    }

    private fun openAddressDeposit() {
        requestAddress(context, currentCoin.get())
        AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}_deposit")
    }

    /**
     * A sticky post lets a trade screen created after this one finishes still receive the selected
     * pair.
     */
    private fun openSpotTrade() {
        AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}_trade_spot")
        RxBus.getDefault().postSticky(TradeJumpEvent(2, spotEntity))
        finish()
    }

    private fun openMarginTrade() {
        AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}_trade_margin")
        // The margin market event is posted before the trade jump, and both are sticky.
        RxBus.getDefault().postSticky(MarginMarketEvent(marginEntity))
        RxBus.getDefault().postSticky(TradeJumpEvent(2, marginEntity, true, false))
        finish()
    }

    private fun openFuturesTrade() {
        AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}_trade_future")
        // Needs futuresEntity to have been set by updateTradeList. These two posts are not sticky,
        // so only current subscribers receive them.
        RxBus.getDefault().post(TradeJumpEvent(3, futuresEntity!!.instrument_id))
        RxBus.getDefault().post(FuturesEvent(FuturesEvent.TYPE_OPEN))
        finish()
    }

    private fun openEtfTrade() {
        AnalyticsUtils.track("asset_${currentCoin.get()?.currency_mark}_trade_etf")
        // The entity is attached to the event before the sticky post, so subscribers see the ETF
        // pair.
        val event = TradeJumpEvent(2, 2)
        event.entity = etfEntity
        RxBus.getDefault().postSticky(event)
        finish()
    }

    private fun dismissWarnDialog() {
        warnDialog!!.dismiss()
    }

    /**
     * Starts the container activity on the given context, then closes the warn dialog.
     */
    private fun openGoogleAuth(context: Context) {
        val intent = Intent(context, ContainerBarActivity::class.java)
        intent.putExtra("fragment", OpenGoogleFragment::class.java.canonicalName)
        context.startActivity(intent)
        warnDialog!!.dismiss()
    }

    /**
     * Holds the flag flipped after chart and asset-list responses.
     */
    class LoadingState {
        val loadingFlag: ObservableBoolean = ObservableBoolean(false)
        private val refreshFlag: ObservableBoolean = ObservableBoolean(false)
    }
}
