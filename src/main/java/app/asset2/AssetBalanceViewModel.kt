/*
 * Backs a screen for one coin's balance. It reads the coin and an account type from a launch
 * bundle and loads the coin's balance-history chart, the asset list, futures instruments and earn
 * products. The results reach the view through observable fields and binding commands.
 * initViewModel must run first: it stores the context, reads the bundle and the saved per-account
 * flags, then calls loadData and refreshCoinInfo. Spot, margin and ETF pairs arrive as MarketData
 * events over RxBus, and futures pairs come from the contract API; matchMarkets turns both into
 * the trade targets for the coin. Several booleans (chartRefresh, listChanged, marketsChanged,
 * addressLoaded, refreshFinish) are flipped rather than set, so each update fires a change
 * notification whatever the previous value was.
 */
package app.asset2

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
import androidx.lifecycle.MutableLiveData
import app.http.service.AssetApi
import app.http.service.FinanceAdvApi
import app.http.service.RechargeService
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import chart.ChartPoint
import com.callalio.app.R
import com.callalio.app.Utils.BalancePeriod
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.FirebaseTracker
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.SerializationUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.webSocket.drv.KlineData
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.http.api.balance.BalanceLineChartData
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData
import com.callalio.app.http.api.recharge.AddressData
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.dialog.DoubleWarnDialog
import com.callalio.app.ui.dialog.balance.BalanceChildAVGBottomPopup
import com.callalio.app.ui.dialog.balance.BalanceChildCMLBottomPopup
import com.callalio.app.ui.fragment.CoinFragment
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.OpenGoogleFragment
import com.callalio.app.ui.fragment.asset.MarginLogFragment
import com.callalio.app.ui.fragment.draw.DrawFragment
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment
import com.callalio.app.ui.fragment.otc.OtcLogFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import util.StringUtils
import app.contract.api.ContractApi
import app.dialog2.ChannelSelectDialog
import event.BalancePeriodEvent
import event.EyeStatusEvent
import event.TradeJumpEvent
import futures.FuturesTabEvent
import io.reactivex.disposables.Disposable
import app.livedata.SingleLiveEvent
import margin.MarginPairEvent
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.LangManager
import app.storage.SpUtils
import theme.ThemeUtils
import java.util.concurrent.CopyOnWriteArrayList
import com.callalio.app.Utils.NumberUtils

/**
 * Network results arrive through RxJava subscriptions bound to lifecycleProvider, so responses
 * after the lifecycle ends are not delivered to these handlers. Errors are mostly only logged.
 */
class AssetBalanceViewModel(context: Application) : AppBaseViewModel(context) {

    var searchText: ObservableField<String> = ObservableField()
    /**
     * Filled from the int under "bundle_flag" in initViewModel. It is sent with the chart request
     * and picks the record and transfer destinations; matchMarkets treats 4 as margin.
     */
    private var accountType: ObservableInt = ObservableInt(0)
    /**
     * Only its refreshFinish flag is used here. It is flipped after every chart or asset response,
     * whether or not that response succeeded.
     */
    private var uiState: UIChangeObservable = UIChangeObservable()
    /**
     * Read from the "sp_account_select_currency" preference with "USDT" as default. initViewModel
     * also falls back to "USDT" when the stored value is empty, and switches to the rate config's
     * abbr when the value is a key of AppGlobals.excludedCurrencies.
     */
    var valuationCurrency: ObservableField<String> = ObservableField("")
        private set
    /**
     * When false, refreshCoinInfo and onChartSelected show "******" instead of amounts. The value
     * is stored per account under "sp_eye".
     */
    var eyeOpen: ObservableBoolean = ObservableBoolean(true)
        private set
    /**
     * Chosen once in initViewModel from the sign of the coin's pnl: the rise color for positive,
     * the fall color for negative and the theme text color for exactly zero. A USDT coin always
     * gets the rise color.
     */
    var pnlColor: ObservableField<Int> = ObservableField(0)
        private set
    var pnlRatioColor: ObservableField<Int> = ObservableField(0)
        private set
    val totalText: ObservableField<String> = ObservableField("")
    private var totalVisible: ObservableBoolean = ObservableBoolean(true)
    private val subTotalText: ObservableField<String> = ObservableField("")
    private var subTotalVisible: ObservableBoolean = ObservableBoolean(true)
    val chartTipText: ObservableField<String> = ObservableField("")
    var chartTipVisible: ObservableBoolean = ObservableBoolean(false)
        private set
    private var headerVisible: ObservableBoolean = ObservableBoolean(true)
    private var assetRowVisible: ObservableBoolean = ObservableBoolean(true)
    private var pnlRowVisible: ObservableBoolean = ObservableBoolean(true)
    private var costRowVisible: ObservableBoolean = ObservableBoolean(true)
    private var tradeRowVisible: ObservableBoolean = ObservableBoolean(true)
    val labelText: ObservableField<String> = ObservableField("")
    val titleText: ObservableField<String> = ObservableField("")
    private val amountText: ObservableField<String> = ObservableField("")
    private val priceText: ObservableField<String> = ObservableField("")
    val rateText: ObservableField<String> = ObservableField("")
    private val totalAmountText: ObservableField<String> = ObservableField("")
    private val dateText: ObservableField<String> = ObservableField("")
    private val unitText: ObservableField<String> = ObservableField("")
    private val tipText: ObservableField<String> = ObservableField("")
    private val hintText: ObservableField<String> = ObservableField("")
    var emptyVisible: ObservableBoolean = ObservableBoolean(false)
        private set
    val valuationText: ObservableField<String> = ObservableField("")
    /**
     * Starts as ONE_WEEK, but initViewModel overwrites it with BalancePeriod.getSelected() before
     * the first chart request. currentPeriod() reads it and treats null as ONE_WEEK.
     */
    val period: ObservableField<BalancePeriod> = ObservableField(BalancePeriod.ONE_WEEK)
    /**
     * Read-only copies of the four period values, available outside the class for comparison with
     * period.
     */
    val oneDay: BalancePeriod = BalancePeriod.ONE_DAY
    val oneWeek: BalancePeriod = BalancePeriod.ONE_WEEK
    val oneMonth: BalancePeriod = BalancePeriod.ONE_MONTH
    val halfYear: BalancePeriod = BalancePeriod.HALF_YEAR
    private var messageEvent: MutableLiveData<String> = SingleLiveEvent()
    /**
     * Replaced on each successful chart response. chartRefresh is flipped right after, so anyone
     * watching that flag finds the new data already in place.
     */
    var klineData: KlineData? = null
        private set
    var chartRefresh: ObservableBoolean = ObservableBoolean(true)
        private set
    var chartVisible: ObservableBoolean = ObservableBoolean(true)
    private var riseColor: Int = 0
    private var fallColor: Int = 0
    var amountVisible: ObservableBoolean = ObservableBoolean(true)
    var lineChartSelected: ObservableBoolean = ObservableBoolean(true)
        private set
    /**
     * Starts from the "sp_balance_chart_opon" preference, true when unset. chartToggleCommand
     * writes back to the same key.
     */
    var chartOpen: ObservableBoolean =
        ObservableBoolean(SpUtils.getDefault().getBooleanOr("sp_balance_chart_opon", true))
    var infoExpanded: ObservableBoolean = ObservableBoolean(false)
        private set
    val noticeText: ObservableField<String> = ObservableField("")
    var notice: String = ""
        private set
    val hideLabelText: ObservableField<String> = ObservableField("")
    val flexiLabelText: ObservableField<String> = ObservableField("")
    val flexiValueText: ObservableField<String> = ObservableField("")
    val fundLabelText: ObservableField<String> = ObservableField("")
    val fundValueText: ObservableField<String> = ObservableField("")
    val titleLabelText: ObservableField<String> = ObservableField("")
    val earningLabelText: ObservableField<String> = ObservableField("")
    val switchLabelText: ObservableField<String> = ObservableField("")
    val flexiVisible: ObservableBoolean = ObservableBoolean(false)
    val coinVisible: ObservableBoolean = ObservableBoolean(true)
    val fundsVisible: ObservableBoolean = ObservableBoolean(false)
    val leftVisible: ObservableBoolean = ObservableBoolean(true)
    val switchOn: ObservableBoolean = ObservableBoolean(false)
    val marketSignVisible: ObservableBoolean = ObservableBoolean(false)
    val balanceLabelVisible: ObservableBoolean = ObservableBoolean(true)
    val balanceUnitVisible: ObservableBoolean = ObservableBoolean(true)
    val balanceHideVisible: ObservableBoolean = ObservableBoolean(false)
    val balanceTrendVisible: ObservableBoolean = ObservableBoolean(true)
    val primaryEnabled: ObservableBoolean = ObservableBoolean(true)
    val primaryVisible: ObservableBoolean = ObservableBoolean(true)
    val secondaryVisible: ObservableBoolean = ObservableBoolean(true)
    val tabIndex: ObservableInt = ObservableInt(0)
    /**
     * The entry command only turns search on. The search action clears the text but leaves
     * searchActive unchanged.
     */
    val entryCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { searchActive.set(true) })
    val searchActionCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { searchText.set("") })
    val switchCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { switchOn.set(!switchOn.get()) })
    /**
     * Filled by loadAssets from the response's plist and then its blist. showWithdrawDialog treats
     * an empty list as "not loaded yet".
     */
    private var allCoins: ArrayList<AssetData.Coin> = ArrayList()
    /**
     * hideSmallCommand refills this list from either nonZeroCoins or allCoins, depending on
     * hideSmall.
     */
    private var displayCoins: ArrayList<AssetData.Coin> = ArrayList()
    private var nonZeroCoins: ArrayList<AssetData.Coin> = ArrayList()
    var hideSmall: ObservableBoolean = ObservableBoolean(false)
    private var listLoading: ObservableBoolean = ObservableBoolean(false)
    var searchActive: ObservableBoolean = ObservableBoolean(false)
    var listChanged: ObservableBoolean = ObservableBoolean()
    var textColor0: Int = 0
        private set
    var textColor2: Int = 0
        private set
    var mediumTypeface: Typeface? = null
        private set
    var boldTypeface: Typeface? = null
        private set
    var checkedDrawable: Drawable? = null
    /**
     * Assigned in initViewModel. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleWarnDialog: DoubleWarnDialog
    private var currentMarketData: FinanceAdvCurrentMarketData? = null
    var hasEarn: ObservableBoolean = ObservableBoolean(false)
        private set
    var hasTradeMarkets: ObservableBoolean = ObservableBoolean(false)
        private set
    var tradeVisible: ObservableBoolean = ObservableBoolean(false)
    var marketsChanged: ObservableBoolean = ObservableBoolean(false)
        private set
    /**
     * These four are reset to null and chosen again on each matchMarkets call. The trade commands
     * post whichever one was picked.
     */
    private var spotMarket: MarketEntity? = null
    private var marginMarket: MarketEntity? = null
    private var futuresMarket: MarketEntity? = null
    private var etfMarket: MarketEntity? = null
    /**
     * Rebuilt by matchMarkets in a fixed order: spot, margin, futures, then ETF. Only markets that
     * matched are included.
     */
    var tradeMarkets: MutableList<MarketEntity> = ArrayList()
        private set
    private var keyword: String = ""
    val coin: ObservableField<AssetData.Coin> = ObservableField()
    val coinMark: ObservableField<String> = ObservableField("")
    val availableText: ObservableField<String> = ObservableField("")
    val frozenText: ObservableField<String> = ObservableField("")
    val avgCostText: ObservableField<String> = ObservableField("")
    val pnlText: ObservableField<String> = ObservableField("")
    val pnlRatioText: ObservableField<String> = ObservableField("")
    private var cmlPopup: BalanceChildCMLBottomPopup? = null
    private var avgPopup: BalanceChildAVGBottomPopup? = null
    /**
     * Set in initViewModel. It is passed to the access checks and to the withdraw dialog, so those
     * commands need initViewModel to have run.
     */
    private var mContext: Context? = null
    val earnMarket: ObservableField<CurrentMarketData> = ObservableField()
    /**
     * parseMarkets clears and refills these lists when an event arrives, while matchMarkets may
     * iterate them. Iterating a CopyOnWriteArrayList reads a snapshot, so iteration does not throw
     * ConcurrentModificationException when the list changes.
     */
    private var spotMarkets: CopyOnWriteArrayList<MarketEntity> = CopyOnWriteArrayList()
    private var marginMarkets: CopyOnWriteArrayList<MarketEntity> = CopyOnWriteArrayList()
    private var futuresMarkets: CopyOnWriteArrayList<MarketEntity> = CopyOnWriteArrayList()
    private var etfMarkets: CopyOnWriteArrayList<MarketEntity> = CopyOnWriteArrayList()
    var withdrawLabel: ObservableField<String> =
        ObservableField(getString(R.string.App_BalanceDetail_Withdraw))
    var depositLabel: ObservableField<String> =
        ObservableField(getString(R.string.App_BalanceDetail_Deosit))
    /**
     * Set in matchMarkets to whether the account type is 4.
     */
    private var isMargin: Boolean = false
    /**
     * The coin most recently passed to matchMarkets.
     */
    var tradeCoin: AssetData.Coin? = null
        private set

    var backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })
        private set

    // Shows or hides the chart and remembers the choice
    var chartToggleCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        chartOpen.set(!chartOpen.get())
        // The new state is written right after toggling, so the next instance starts with it
        // through the chartOpen initializer.
        SpUtils.getDefault().put("sp_balance_chart_opon", chartOpen.get())
    })

    var lineChartCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Both chart-style commands also hide the point tip that onChartSelected shows.
        lineChartSelected.set(true)
        chartTipVisible.set(false)
    })

    var barChartCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        lineChartSelected.set(false)
        chartTipVisible.set(false)
    })

    var earnCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // earnMarket stays null until loadEarnMarkets finds an earn product whose currency_mark
        // equals the coin's, so the tap does nothing before that.
        if (earnMarket.get() == null) {
            return@BindingAction
        }
        FirebaseTracker.track("asset_${coin.get()?.currency_mark}_earn")
        val bundle = Bundle()
        // The earn product's currency_id is passed as a string under "bundle_id".
        bundle.putString("bundle_id", earnMarket.get()!!.currency_id.toString())
        startContainerActivity(CurrentFinanceTransferInFragment::class.java.canonicalName, bundle)
    })
        private set

    var cmlPnlCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        FirebaseTracker.track("asset_currency_cml_pnl")
        // The popup is built in initViewModel, so before that the safe call makes the tap a no-op
        // apart from the tracking event.
        cmlPopup?.show()
    })
        private set

    var avgCostCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        FirebaseTracker.track("asset_currency_avg_cost")
        // Same pattern as the cml popup: tracked every time, shown only once initViewModel has
        // built it.
        avgPopup?.show()
    })
        private set

    val emptyCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { })

    // Opens the record page that belongs to the current account type
    private var recordCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Account type 1 opens LogFragment with no bundle. Types 3 and 2 open the same fragment
        // with "bundle_position" 2 and 4. Any type outside 1 to 5 starts nothing.
        if (accountType.get() == 1) {
            startContainerActivity(LogFragment::class.java.canonicalName)
        } else if (accountType.get() == 5) {
            startContainerActivity(OtcLogFragment::class.java.canonicalName)
        } else if (accountType.get() == 4) {
            startContainerActivity(MarginLogFragment::class.java.canonicalName)
        } else if (accountType.get() == 3) {
            val bundle = Bundle()
            bundle.putInt("bundle_position", 2)
            startContainerActivity(LogFragment::class.java.canonicalName, bundle)
        } else if (accountType.get() == 2) {
            val bundle = Bundle()
            bundle.putInt("bundle_position", 4)
            startContainerActivity(LogFragment::class.java.canonicalName, bundle)
        }
    })

    private var depositCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Opens CoinFragment with "bundle_flag" true and logs two events. spotDepositCommand opens
        // the same page and logs a single, different event.
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        startContainerActivity(CoinFragment::class.java.canonicalName, bundle)
        FirebaseTracker.logEvent("crypto_deposit", Bundle())
        FirebaseTracker.logEvent("Balance_deposit", Bundle())
    })

    private var spotDepositCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        startContainerActivity(CoinFragment::class.java.canonicalName, bundle)
        FirebaseTracker.logEvent("asset_spot_deposit", Bundle())
    })

    // Opens the transfer page with the transfer type matching the account type
    private var transferCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        // Types 2 and 4 both send "bundle_type" 4. For any other type the bundle is built but no
        // activity starts.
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
                bundle.putInt("bundle_type", 4)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            5 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 3)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
        }
    })

    var hideSmallCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // The new state is applied right away. With empty search text, displayCoins is replaced by
        // nonZeroCoins or allCoins and search is turned off. With search text present,
        // displayCoins is left alone and searchActive is set to true instead.
        hideSmall.set(!hideSmall.get())
        if (StringUtils.isEmpty(searchText.get())) {
            displayCoins.clear()
            displayCoins.addAll(if (hideSmall.get()) nonZeroCoins else allCoins)
            searchActive.set(false)
        } else {
            searchActive.set(true)
        }
        // Stored in the preferences instance named by the "sp_account" string, so each account
        // keeps its own setting. initViewModel reads it back from there.
        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_hide", hideSmall.get())
        // Flipped so observers rebuild the list even when hideSmall ends up with the same value as
        // a previous refresh.
        listChanged.set(!listChanged.get())
    })

    var eyeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // The new state is saved per account, then refreshCoinInfo rewrites every amount field for
        // it. EyeStatusEvent lets other RxBus subscribers follow the same setting.
        eyeOpen.set(!eyeOpen.get())
        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_eye", eyeOpen.get())
        refreshCoinInfo()
        RxBus.getDefault().post(EyeStatusEvent(eyeOpen.get()))
    })
        private set

    var oneDayCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // A tap on the period already shown returns before any request. selectPeriod runs first
        // because loadChartData builds its request from currentPeriod().
        val target = BalancePeriod.ONE_DAY
        if (target == currentPeriod()) {
            return@BindingAction
        }
        selectPeriod(target)
        loadChartData(true)
    })
        private set

    var oneWeekCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Same flow as the one-day command, for one week.
        val target = BalancePeriod.ONE_WEEK
        if (target == currentPeriod()) {
            return@BindingAction
        }
        selectPeriod(target)
        loadChartData(true)
    })
        private set

    var oneMonthCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Same flow as the one-day command, for one month.
        val target = BalancePeriod.ONE_MONTH
        if (target == currentPeriod()) {
            return@BindingAction
        }
        selectPeriod(target)
        loadChartData(true)
    })
        private set

    var halfYearCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Same flow as the one-day command, for half a year.
        val target = BalancePeriod.HALF_YEAR
        if (target == currentPeriod()) {
            return@BindingAction
        }
        selectPeriod(target)
        loadChartData(true)
    })
        private set

    var chainWithdrawCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // The on-chain path sends only the coin under "bundle_coin". The internal path adds
        // "bundle_flag" false and "bundle_msg" "internal".
        val bundle = Bundle()
        bundle.putSerializable("bundle_coin", coin.get())
        // The withdraw page opens only when CommUtils.checkUserAccess allows it; otherwise nothing is
        // started here.
        if (CommUtils.checkUserAccess(mContext, false, true)) {
            startContainerActivity(DrawFragment::class.java.canonicalName, bundle)
        }
    })
        private set

    var internalWithdrawCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Here the access check runs before the bundle is built. The page opens only when
        // checkUserAccess returns true.
        if (CommUtils.checkUserAccess(mContext, false, true)) {
            val bundle = Bundle()
            bundle.putBoolean("bundle_flag", false)
            bundle.putSerializable("bundle_coin", coin.get())
            bundle.putString("bundle_msg", "internal")
            startContainerActivity(DrawFragment::class.java.canonicalName, bundle)
        }
    })
        private set

    var withdrawCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // showWithdrawDialog may first load the asset list and open the dialog later. The tracking
        // event is logged at once either way.
        showWithdrawDialog(mContext, coin.get())
        FirebaseTracker.track("asset_${coin.get()?.currency_mark}_withdraw")
    })
        private set

    var rechargeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // recharge passes the coin on to getRechargeAddress, which returns early when not logged
        // in. The deposit event is logged in every case.
        recharge(coin.get())
        FirebaseTracker.track("asset_${coin.get()?.currency_mark}_deposit")
    })
        private set

    var spotTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        FirebaseTracker.track("asset_${coin.get()?.currency_mark}_trade_spot")
        // Posts whatever matchMarkets picked, which is null when no spot pair matched. The screen
        // then finishes.
        RxBus.getDefault().post(TradeJumpEvent(2, spotMarket))
        finish()
    })
        private set

    var marginTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        FirebaseTracker.track("asset_${coin.get()?.currency_mark}_trade_margin")
        // MarginPairEvent is posted before the jump event, carrying the same market. The
        // TradeJumpEvent also takes two extra flags, true and false.
        RxBus.getDefault().post(MarginPairEvent(marginMarket))
        RxBus.getDefault().post(TradeJumpEvent(2, marginMarket, true, false))
        finish()
    })
        private set

    var futuresTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        FirebaseTracker.track("asset_${coin.get()?.currency_mark}_trade_future")
        // Requires futuresMarket to have been set by matchMarkets; the !! throws
        // NullPointerException otherwise. Only its instrument_id is sent.
        RxBus.getDefault().post(TradeJumpEvent(3, futuresMarket!!.instrument_id))
        RxBus.getDefault().post(FuturesTabEvent(FuturesTabEvent.SWITCH))
        finish()
    })
        private set

    var etfTradeCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        FirebaseTracker.track("asset_${coin.get()?.currency_mark}_trade_etf")
        // The ETF market is attached after the event is built, through its market property.
        val event = TradeJumpEvent(2, 2)
        event.market = etfMarket
        RxBus.getDefault().post(event)
        finish()
    })
        private set

    /**
     * Holds the last successful getRechargeAddress result. addressLoaded is flipped after each
     * update so observers can read it.
     */
    var addressData: AddressData? = null
        private set
    /**
     * Kept so removeRxBus can detach the MarketData subscription it added.
     */
    private var marketSubscription: Disposable? = null
    var addressLoaded: ObservableBoolean = ObservableBoolean(false)
        private set

    private fun refreshCoinInfo() {
        // Does nothing until a coin has been set from the launch bundle.
        val item = coin.get()
        if (item != null) {
            if (eyeOpen.get()) {
                // The valuation uses the coin's count, the chosen valuation currency and 2 decimal
                // places. Frozen amounts are shown to 8 places.
                valuationText.set(
                    DigitalAmountFormatter.formatApproxLocalized(
                        item.count,
                        valuationCurrency.get(),
                        item.currency_mark,
                        2,
                        false
                    )
                )
                availableText.set(item.availNum)
                frozenText.set(item.getForzen_num(8))
                avgCostText.set(item.avgCostStr)
                pnlText.set(item.pnlStr)
                pnlRatioText.set(item.pnlRatioStr)
                // For USDT the pnl values are overwritten with "-", even though they were set just
                // above.
                if ("USDT" == item.currency_mark) {
                    pnlText.set("-")
                    pnlRatioText.set("-")
                }
                amountVisible.set(true)
            } else {
                // totalText is written only on this masked path. The open path leaves it
                // unchanged.
                valuationText.set("******")
                amountVisible.set(false)
                totalText.set("******")
                availableText.set("******")
                frozenText.set("******")
                avgCostText.set("******")
                pnlText.set("******")
                pnlRatioText.set("******")
            }
        }
    }

    private fun parseMarkets(data: MarketData) {
        // The lists are rebuilt from each MarketData event.
        spotMarkets.clear()
        etfMarkets.clear()
        marginMarkets.clear()
        // Every trade entry under every group becomes a MarketEntity. A pair that is not an ETF
        // and not taken down goes to spotMarkets, and an ETF pair that is not taken down goes to
        // etfMarkets. marginMarkets checks only is_margin, so a margin pair also sits in
        // spotMarkets, even when taken down.
        for (bean in data.list) {
            for (tradeInfo in bean.list) {
                val entity = MarketEntity(bean, bean.title, tradeInfo, 0)
                if (!CommUtils.isEtfPair(entity.pairTrade) && !entity.takeDown) {
                    spotMarkets.add(entity)
                }
                if (CommUtils.isEtfPair(entity.pairTrade) && !entity.takeDown) {
                    etfMarkets.add(entity)
                }
                if (entity.is_margin == 1) {
                    marginMarkets.add(entity)
                }
            }
        }
    }

    private fun selectPeriod(target: BalancePeriod) {
        // Besides setting the field, the period's keepCode is called and its code is posted as a
        // string in BalancePeriodEvent for other subscribers.
        period.set(target)
        target.keepCode()
        RxBus.getDefault().post(BalancePeriodEvent(target.code.toString()))
    }

    private fun currentPeriod(): BalancePeriod {
        // Null means no period was ever stored, which falls back to the same default the field
        // starts with.
        return period.get() ?: BalancePeriod.ONE_WEEK
    }

    /**
     * Picks the spot, margin, futures and ETF markets that belong to the given coin;
     * USDT falls back to the BTC markets.
     */
    fun matchMarkets(target: AssetData.Coin) {
        isMargin = accountType.get() == 4
        tradeCoin = target
        spotMarket = null
        marginMarket = null
        etfMarket = null
        futuresMarket = null
        // Both flags start true. hasTradeMarkets is corrected at the end from whether any market
        // matched.
        tradeVisible.set(true)
        hasTradeMarkets.set(true)
        if (spotMarkets.isNotEmpty()) {
            if (target.currency_mark != "USDT") {
                // The loop does not stop at a match, so the last matching entry wins. For example,
                // coin ETH picks the entry with currency_mark ETH and trade USDT, while coin USDT
                // uses BTC against USDT.
                for (entity in spotMarkets) {
                    if (entity.currency_mark == target.currency_mark && entity.trade == "USDT") {
                        // Only the spot match goes through SerializationUtils.deepCopy before its
                        // title is overwritten below.
                        spotMarket = SerializationUtils.deepCopy(entity, entity)
                    }
                }
            } else {
                for (entity in spotMarkets) {
                    if (entity.currency_mark == "BTC" && entity.trade == "USDT") {
                        spotMarket = SerializationUtils.deepCopy(entity, entity)
                    }
                }
            }
            spotMarket?.title = LangManager.getString2(R.string.App_BalanceSpot_Spot)
        }
        if (marginMarkets.isNotEmpty()) {
            if (target.currency_mark != "USDT") {
                for (entity in marginMarkets) {
                    if (entity.currency_mark == target.currency_mark && entity.trade == "USDT") {
                        // Margin, futures and ETF matches are references to the list entries
                        // themselves, so the title assignments below write into those entries.
                        marginMarket = entity
                    }
                }
            } else {
                for (entity in marginMarkets) {
                    if (entity.currency_mark == "BTC" && entity.trade == "USDT") {
                        marginMarket = entity
                    }
                }
            }
            marginMarket?.title = LangManager.getString2(R.string.App_0618_B0)
        }
        if (futuresMarkets.isNotEmpty()) {
            if (target.currency_mark != "USDT") {
                for (entity in futuresMarkets) {
                    // Futures match on base_currency, and instrument_id only has to contain "USDT"
                    // somewhere in it.
                    if (entity.base_currency == target.currency_mark && entity.instrument_id.contains("USDT")) {
                        futuresMarket = entity
                    }
                }
            } else {
                for (entity in futuresMarkets) {
                    if (entity.base_currency == "BTC" && entity.instrument_id.contains("USDT")) {
                        futuresMarket = entity
                    }
                }
            }
            futuresMarket?.title = LangManager.getString2(R.string.Web_0911_B39)
        }
        if (etfMarkets.isNotEmpty()) {
            if (target.currency_mark != "USDT") {
                for (entity in etfMarkets) {
                    // ETF pairs are found by adding "3L" to the coin's mark: ETH looks for "ETH3L"
                    // against USDT, and USDT uses "BTC3L".
                    if (entity.currency_mark == target.currency_mark + "3L" && entity.trade == "USDT") {
                        etfMarket = entity
                    }
                }
            } else {
                for (entity in etfMarkets) {
                    if (entity.currency_mark == "BTC3L" && entity.trade == "USDT") {
                        etfMarket = entity
                    }
                }
            }
            etfMarket?.title = LangManager.getString2(R.string.Web_0710_C0)
        }
        tradeMarkets.clear()
        spotMarket?.let { tradeMarkets.add(it) }
        marginMarket?.let { tradeMarkets.add(it) }
        futuresMarket?.let { tradeMarkets.add(it) }
        etfMarket?.let { tradeMarkets.add(it) }
        // Flipped so observers redraw the market list even when its contents are the same as
        // before.
        marketsChanged.set(!marketsChanged.get())
        hasTradeMarkets.set(tradeMarkets.isNotEmpty())
    }

    @SuppressLint("CheckResult")
    fun loadFuturesInstruments() {
        // Each instrument in response.data.normal is wrapped as MarketEntity(bean, "3", 0) and
        // appended to futuresMarkets. matchMarkets then runs for the current coin, which must be
        // set because of the !!. Failures are only logged.
        RetrofitClient.getInstance().createService(ContractApi::class.java).getInstrumentList("2")
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                for (bean in response.data.normal) {
                    val entity = MarketEntity(bean, "3", 0)
                    futuresMarkets.add(entity)
                }
                matchMarkets(coin.get()!!)
            }, { e ->
                KLog.e(e)
            })
    }

    @SuppressLint("CheckResult")
    fun loadChartData(showLoading: Boolean) {
        // Without a coin there is nothing to chart, so no request is made and refreshFinish is not
        // flipped.
        if (coin.get() == null) {
            return
        }
        RetrofitClient.getInstance().createService(AssetApi::class.java)
            .getBalanceLineChart(accountType.get(), currentPeriod().code.toString(), coin.get()?.currency_id.toString())
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The loading dialog is shown only on request. Both the success and the error
                // handler dismiss it under the same flag.
                if (showLoading) {
                    showDialog()
                }
            }
            .subscribe({ response ->
                if (showLoading) {
                    dismissDialog()
                }
                // Only a successful response changes the chart. refreshFinish below is flipped for
                // any response that arrives, but not when the request fails.
                if (response.isSuccess) {
                    val chart = response.data as BalanceLineChartData
                    // An empty history still needs at least one point (two outside the one-day view)
                    if (chart.timestamp.isEmpty()) {
                        // Timestamps are in seconds. In the one-week view an empty response
                        // becomes two points, [now, now+100] with ["0", "0"]. The last-point step
                        // below then turns this into ["0", current balance].
                        val timestamp = chart.timestamp
                        val currentTimeMillis = System.currentTimeMillis()
                        val divisor = 1000L
                        timestamp.add((currentTimeMillis / divisor).toString())
                        chart.currency_money.add("0")
                        if (currentPeriod() != BalancePeriod.ONE_DAY) {
                            chart.timestamp.add((System.currentTimeMillis() / divisor + 100).toString())
                            chart.currency_money.add("0")
                        }
                    }
                    // In the one-day view a point for now with the current balance is appended,
                    // even when the server sent data. An empty one-day response therefore also
                    // ends with two points: "0", then the balance.
                    if (currentPeriod() == BalancePeriod.ONE_DAY) {
                        chart.timestamp.add((System.currentTimeMillis() / 1000).toString())
                        chart.currency_money.add(coin.get()!!.getNum(8))
                    }
                    // The last point always shows the current balance
                    chart.currency_money[chart.currency_money.size - 1] = coin.get()!!.getNum(8)
                    klineData = KlineData(chart)
                    chartRefresh.set(!chartRefresh.get())
                }
                uiState.refreshFinish.set(!uiState.refreshFinish.get())
            }, { e ->
                if (showLoading) {
                    dismissDialog()
                }
                KLog.e(e)
            })
    }

    fun onChartSelected(point: ChartPoint?) {
        // Null clears the tip. Otherwise the tip shows the point's value with 2 decimals in the
        // coin's unit and its time. point.time is in seconds and is multiplied by 1000 for
        // formatDateTime.
        if (point == null) {
            chartTipVisible.set(false)
        } else {
            chartTipVisible.set(true)
            if (eyeOpen.get()) {
                chartTipText.set(
                    NumberUtils.formatAmount(point.value, coin.get()!!.currency_mark, "0", 2) +
                        " " + DateUtils.formatDateTime(NumberFormatUtils.parseLong(point.time) * 1000)
                )
            } else {
                // With the eye closed the date still shows, but the amount is masked.
                chartTipText.set("****** " + DateUtils.formatDateTime(NumberFormatUtils.parseLong(point.time) * 1000))
            }
        }
    }

    fun loadData() {
        // The four requests start together and their responses can arrive in any order. Only the
        // chart request shows the loading dialog, and loadAssets(false) does not open the withdraw
        // dialog.
        loadChartData(true)
        loadFuturesInstruments()
        loadEarnMarkets()
        loadAssets(false)
    }

    @SuppressLint("CheckResult")
    fun loadAssets(showWithdraw: Boolean) {
        RetrofitClient.getInstance().createService(AssetApi::class.java).getAssetList()
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                if (response.isSuccess) {
                    allCoins.clear()
                    // plist entries come first and blist entries after them.
                    allCoins.addAll(response.data.plist)
                    allCoins.addAll(response.data.blist)
                    // This is how showWithdrawDialog resumes after waiting for the list. The
                    // non-empty check stops an empty response from leading into another load.
                    if (showWithdraw && allCoins.isNotEmpty()) {
                        showWithdrawDialog(mContext, coin.get())
                    }
                }
                uiState.refreshFinish.set(!uiState.refreshFinish.get())
            }, { e ->
                KLog.e(e)
            })
    }

    @SuppressLint("CheckResult")
    fun getRechargeAddress(item: AssetData.Coin) {
        // When the "sp_login" preference is false, no request is made and addressLoaded does not
        // change.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        RetrofitClient.getInstance().createService(RechargeService::class.java)
            .getAddress(item.currency_mark, item.addressType)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                if (response.isSuccess) {
                    addressData = response.data
                    // Flipped so observers react to every new address, even when the data is the
                    // same as before.
                    addressLoaded.set(!addressLoaded.get())
                } else {
                    // A failed response is turned into a toast message, and addressData keeps its
                    // previous value.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                dismissDialog()
            }, { e ->
                dismissDialog()
                CommUtils.showError(e)
            })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Each MarketData event rebuilds the spot, margin and ETF lists. The error handler is
        // empty, and an error still ends this subscription.
        marketSubscription = RxBus.getDefault().toObservable(MarketData::class.java)
            .subscribe({ data -> parseMarkets(data) }, { })
        RxSubscriptions.add(marketSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        // Removes the same disposable that registerRxBus stored.
        RxSubscriptions.remove(marketSubscription)
    }

    @SuppressLint("CheckResult")
    fun loadEarnMarkets() {
        // The request body is an empty JSON object, "{}", sent as application/json.
        val element: JsonElement = JsonObject()
        RetrofitClient.getInstance().createService(FinanceAdvApi::class.java)
            .getCurrentMarket(element.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ response ->
                val data = response.data
                // The whole response is kept even when no product matches. When data is null,
                // earnMarket and hasEarn stay as they were.
                currentMarketData = data
                if (data != null) {
                    for (item in data.list) {
                        // Each product whose currency_mark equals the current coin's is assigned
                        // in turn, so the last match wins; the !! needs a coin to be set.
                        // earnMarket is never cleared here, so hasEarn stays true once any match
                        // was set.
                        if (item.currency_mark == coin.get()!!.currency_mark) {
                            earnMarket.set(item)
                        }
                    }
                    if (earnMarket.get() == null) {
                        hasEarn.set(false)
                    } else {
                        hasEarn.set(true)
                    }
                }
            }, { e ->
                KLog.e(e)
            })
    }

    fun showWithdrawDialog(context: Context?, selected: AssetData.Coin?) {
        // With no coin there is nothing to withdraw and no load is started.
        if (selected == null) {
            return
        }
        // The withdraw dialog needs the full asset list; load it first and come back here
        if (allCoins.isEmpty()) {
            loadAssets(true)
            return
        }
        var target: AssetData.Coin = selected
        // Matching compares against the coin field, not the selected argument, and the last match
        // wins. When nothing matches, selected is used as it is.
        for (item in allCoins) {
            if (item.currency_id == coin.get()!!.currency_id) {
                target = item
            }
        }
        val dialog = ChannelSelectDialog(context, target)
        dialog.setListener(object : ChannelSelectDialog.ChannelSelectListener {
            // The two choices run the internal or on-chain command. Each of those repeats the
            // access check before opening the withdraw page.
            override fun onInternalSelected() {
                internalWithdrawCommand.execute()
                FirebaseTracker.logEvent("Withdraw_internal", Bundle())
                FirebaseTracker.track("withdraw_popup_internal")
            }

            override fun onNormalSelected() {
                chainWithdrawCommand.execute()
                FirebaseTracker.logEvent("Withdraw_on_chain", Bundle())
                FirebaseTracker.track("withdraw_popup_chain")
            }
        })
        dialog.showBottom()
        FirebaseTracker.track("withdraw_popup")
    }

    fun recharge(item: AssetData.Coin?) {
        // Null coins are ignored. Otherwise the work is left to getRechargeAddress, whose result
        // arrives through addressData and addressLoaded.
        if (item == null) {
            return
        }
        getRechargeAddress(item)
    }

    fun initViewModel(context: Context, bundle: Bundle?) {
        // The context, colors and popups are set up first, because the bundle step below uses the
        // rise and fall colors and mContext.
        mContext = context
        riseColor = CommUtils.getUpDownColor(context, true, 1)
        fallColor = CommUtils.getUpDownColor(context, false, 1)
        cmlPopup = XPopup.Builder(context).asCustom(BalanceChildCMLBottomPopup(context)) as BalanceChildCMLBottomPopup
        avgPopup = XPopup.Builder(context).asCustom(BalanceChildAVGBottomPopup(context)) as BalanceChildAVGBottomPopup
        if (bundle != null) {
            coin.set(bundle.getSerializable("bundle_coin") as AssetData.Coin?)
            // The account type comes from "bundle_flag", an int that defaults to 0 when missing.
            accountType.set(bundle.getInt("bundle_flag"))
            coinMark.set(coin.get()?.currency_mark)
            // Example: pnl "-3.2" picks the fall color, and "0" first gets the rise color, then
            // the theme text color from the zero check below. The ratio color follows the same
            // steps.
            if (NumberFormatUtils.parseDouble(coin.get()?.pnl) >= 0.0) {
                pnlColor.set(riseColor)
            } else {
                pnlColor.set(fallColor)
            }
            if (NumberFormatUtils.parseDouble(coin.get()?.pnl_ratio) >= 0.0) {
                pnlRatioColor.set(riseColor)
            } else {
                pnlRatioColor.set(fallColor)
            }
            if (NumberFormatUtils.parseDouble(coin.get()?.pnl) == 0.0) {
                pnlColor.set(ThemeUtils.getThemeColor(mContext, R.attr.color_text_0))
            }
            if (NumberFormatUtils.parseDouble(coin.get()?.pnl_ratio) == 0.0) {
                pnlRatioColor.set(ThemeUtils.getThemeColor(mContext, R.attr.color_text_0))
            }
            // This runs after the zero checks, so a USDT coin gets the rise color for both values
            // even when they are zero.
            if ("USDT" == coin.get()!!.currency_mark) {
                pnlColor.set(riseColor)
            }
            if ("USDT" == coin.get()!!.currency_mark) {
                pnlRatioColor.set(riseColor)
            }
            FirebaseTracker.track("asset_${coin.get()?.currency_mark}")
            FirebaseTracker.track("asset_currency")
        }
        // Read from the per-account preferences, with false as default.
        hideSmall.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_hide", false))
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked)
        valuationCurrency.set(SpUtils.getDefault().getStringOr("sp_account_select_currency", "USDT"))
        if (TextUtils.isEmpty(valuationCurrency.get())) {
            valuationCurrency.set("USDT")
        }
        if (AppGlobals.excludedCurrencies.containsKey(valuationCurrency.get())) {
            valuationCurrency.set(CommUtils.getRateConfig().abbr)
        }
        // The eye state comes from the per-account preferences and defaults to open. It has to be
        // set before refreshCoinInfo below so the first render uses it.
        eyeOpen.set(SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_eye", true))
        googleWarnDialog = DoubleWarnDialog(context)
        // The first listener only dismisses the dialog. The second opens OpenGoogleFragment in a
        // ContainerBarActivity and then dismisses it.
        googleWarnDialog.setClickListeners({
            googleWarnDialog.dismiss()
        }, {
            val intent = Intent(context, ContainerBarActivity::class.java)
            intent.putExtra("fragment", OpenGoogleFragment::class.java.canonicalName)
            context.startActivity(intent)
            googleWarnDialog.dismiss()
        })
        textColor0 = ThemeUtils.getThemeColor(context, R.attr.color_text_0)
        textColor2 = ThemeUtils.getThemeColor(context, R.attr.color_text_2)
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium)
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        // Set before loadData so the first chart request uses the stored period rather than the
        // field's default.
        period.set(BalancePeriod.getSelected())
        loadData()
        // This runs as soon as the requests are started and does not wait for any response, so it
        // shows the values from the bundle's coin.
        refreshCoinInfo()
    }

    /**
     * Holds the flags the view watches for the end of a refresh. refreshFinish is flipped after
     * chart and asset responses.
     */
    class UIChangeObservable {
        var refreshFinish: ObservableBoolean = ObservableBoolean(false)
            private set
        private var loadMoreFinish: ObservableBoolean = ObservableBoolean(false)
    }
}
