/*
 * Drives one account tab of the balance screen, where the account type is 1 spot, 2 margin, 3
 * derivative, 4 OTC or 5 wealth, as getAccountTypeName maps it. initialize stores the context,
 * reads saved preferences, builds dialogs and then calls refreshAll, which fires three independent
 * requests: main asset totals, the derivative instrument list and the finance market list. When
 * the main asset request succeeds, updateTotalAsset formats the headline total and
 * refreshByAccountType picks the loader for the current type; each loader rebuilds coinList, and
 * refreshDisplayList derives filteredCoinList and displayCoinList from it. Many ObservableBooleans
 * are flipped rather than set to a meaning, purely to notify bound views that data changed. RxBus
 * events for market data, the eye toggle, currency, login and time period feed back into this
 * state. openCoinDetail gathers the matching market entities for one coin and shows the popup,
 * which must first be injected through setItemDetailPopup.
 */
package com.callalio.app.ui.vm.balance

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Filter
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.http.service.AssetApi
import api.CoinApi
import app.http.service.FinanceAdvApi
import app.http.service.FundApi
import api.QueryAssetApi
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import chart.ChartPoint
import com.callalio.app.R
import com.callalio.app.Utils.AnalyticsUtils
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DecimalUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.Utils.EntityUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.webSocket.drv.KlineData
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.http.api.asset.HyAssetData
import com.callalio.app.http.api.asset.MarginListData
import com.callalio.app.http.api.balance.BalanceCurrencyListData
import com.callalio.app.http.api.balance.BalanceLineChartData
import com.callalio.app.http.api.balance.BalanceMainAssetData
import com.callalio.app.http.api.draw.AddressListData
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo
import com.callalio.app.http.api.financeadv.InactiveCurrency
import com.callalio.app.http.api.financeadv.TransferAutoInfo
import com.callalio.app.http.api.manager.AssetStatisData
import com.callalio.app.http.api.manager.ManagerListData
import com.callalio.app.http.api.otc.OtcAssetData
import com.callalio.app.http.api.recharge.AddressData
import com.callalio.app.http.api.token.TokenData
import app.storage.CacheManager
import app.storage.SpUtils
import com.callalio.app.persistence.database.entity.UserEntityNew
import com.callalio.app.ui.activity.ContainerBarActivity
import com.callalio.app.ui.dialog.DoubleWarnDialog
import com.callalio.app.ui.dialog.LoadingDialog
import com.callalio.app.ui.dialog.balance.BalanceItemDetailPopup
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.fragment.AddFragment
import com.callalio.app.ui.fragment.CoinFragment
import com.callalio.app.ui.fragment.LogFragment
import com.callalio.app.ui.fragment.OpenGoogleFragment
import com.callalio.app.ui.fragment.asset.MarginLogFragment
import com.callalio.app.ui.fragment.balance.BalanceSpotChildFragment
import com.callalio.app.ui.fragment.draw.DrawListFragment
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment
import com.callalio.app.ui.fragment.otc.CreditCardFragment
import com.callalio.app.ui.fragment.otc.OtcFragment
import com.callalio.app.ui.fragment.otc.OtcLogFragment
import com.callalio.app.ui.fragment.otc.TransferFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.app.ui.widget.customer.BalanceSpotDepositPopup
import com.callalio.bz_futures.contract.data.model.InstrumentListData
import com.callalio.bz_trade.data.model.MarketData
import com.callalio.bz_trade.data.model.MarketEntity
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import util.StringUtils
import api.InstrumentApi
import events.CurrencySelectEvent
import events.EyeEvent
import events.OtcTotalEvent
import events.TimeSelectEvent
import event.TradeJumpEvent
import event.RefreshEvent
import io.reactivex.disposables.Disposable
import app.livedata.SingleLiveEvent
import margin.MarginSelectEvent
import app.network2.ApiClient
import network.ApiErrors
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.UserRepository
import resource.ResourceUtils
import theme.ThemeUtils
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import com.callalio.app.http.api.asset.AssetData.Coin
import ef.CompareUtils

class BalanceChildViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Custom XPopup for deposit choices, built in initialize with this view model passed in; the
     * open and close commands are no-ops while it is still null.
     */
    private var depositPopup: BasePopupView? = null

    /**
     * Stored by initialize and used for dialogs, drawables, colours and withdraw navigation; it
     * stays null until initialize runs.
     */
    private var context: Context? = null

    /**
     * Result of loadCurrencyList, with the legal currency abbreviation and one extra string entry
     * appended after the server list.
     */
    private var currencyListData: BalanceCurrencyListData? = null

    /**
     * Rise colour from AppUtils.getRiseFallColor, applied by updateTotalAsset when the total's
     * rate is positive; downColor below is used when the rate is negative.
     */
    private var upColor = 0

    private var downColor = 0

    /**
     * Spot market for the coin in the detail popup, rebuilt by openCoinDetail from spotMarkets
     * through EntityUtils.copy; tradeSpotCommand dereferences it with !!.
     */
    private var spotEntity: MarketEntity? = null

    /**
     * Latest deposit address from requestDepositAddress; addressLoaded flips each time it is
     * replaced.
     */
    private var depositAddress: AddressData? = null

    /**
     * Margin market for the selected coin, taken directly from marginMarkets by openCoinDetail;
     * depositEvent type 2 and tradeMarginCommand use it.
     */
    private var marginEntity: MarketEntity? = null

    /**
     * Sticky MarketData subscription; the other Disposables below hold the eye, currency, login
     * and time subscriptions, all released in removeRxBus.
     */
    private var marketSubscription: Disposable? = null

    /**
     * Derivative instrument for the selected coin, matched by base currency in openCoinDetail.
     */
    private var derivativeEntity: MarketEntity? = null

    private var eyeSubscription: Disposable? = null

    /**
     * Leveraged token market, matched by the coin mark plus "3L" in openCoinDetail.
     */
    private var etfEntity: MarketEntity? = null

    private var statisSubscription: Disposable? = null

    private var loginSubscription: Disposable? = null

    private var timeSubscription: Disposable? = null

    /**
     * Latest successful main asset response; updateTotalAsset returns early while it is null, and
     * loadBalanceChart dereferences it, so the chart expects loadMainAsset to have succeeded
     * first.
     */
    private var mainAssetData: BalanceMainAssetData? = null

    /**
     * Set by openCoinDetail to whether the current account type is 2.
     */
    private var marginAccount = false

    /**
     * Coin shown in the detail popup, set by openCoinDetail; the deposit and withdraw commands
     * dereference it with !!, so they depend on a coin having been opened.
     */
    private var selectedCoin: AssetData.Coin? = null

    /**
     * Notice dialog recreated by each openSuspendedDialog call; callers set its title and content
     * afterwards.
     */
    private var confirmDialog: LoadingDialog? = null

    /**
     * Search box listener built in initialize; the view reads it through getSearchWatcher.
     */
    private var searchWatcher: TextWatcher? = null

    private var checkDrawable: Drawable? = null

    private var cacheStore: CacheManager? = null

    /**
     * Two-button warning dialog whose second button opens OpenGoogleFragment, wired in initialize.
     */
    private var doubleWarnDialog: DoubleWarnDialog? = null

    /**
     * Finance market list from loadFinanceAdvMarket; openCoinDetail searches it for the coin's
     * earn product.
     */
    private var financeMarketData: FinanceAdvCurrentMarketData? = null

    /**
     * Statistics from loadAssetStatis, read by the view after dataLoaded flips.
     */
    private var statisData: AssetStatisData? = null

    private var infoDialog: CommonInfoDialog? = null

    /**
     * Detail popup injected by the view; openCoinDetail and several commands call it with !!, so
     * it must be set before a coin is opened.
     */
    private var itemDetailPopup: BalanceItemDetailPopup? = null

    /**
     * Auto-transfer info kept from the last loadAutoTransfer response that had is_show true.
     */
    private var autoTransferInfo: FinanceAutoTransferInfo? = null

    private var primaryTextColor: Int = 0

    private var secondaryTextColor: Int = 0

    private var regularTypeface: Typeface? = null

    private var boldTypeface: Typeface? = null

    /**
     * Chart series built by loadBalanceChart; chartDataVersion flips whenever it is replaced.
     */
    private var balanceChartData: KlineData? = null

    // 搜索关键词
    private val searchKeyword = ObservableField<String>()

    // 账户类型
    private val accountType = ObservableInt(0)

    /**
     * Its refresh flag is flipped by the loaders when they finish so the view can stop a
     * pull-to-refresh indicator.
     */
    private val loadingState = ToggleState()

    /**
     * Display currency for the total; initialize and the currency events set it, and it defaults
     * to "USDT".
     */
    private val selectedCurrency = ObservableField("")

    // 余额是否隐藏
    private val balanceVisible = ObservableBoolean(true)

    // 权益变化，利润 颜色
    private val changeColor = ObservableField(0)

    // 权益变化，利润
    private val changeText = ObservableField("")

    /**
     * Flipped when the finance market list arrives, as a change signal.
     */
    private val openFlag = ObservableBoolean(true)

    /**
     * Flipped after an asset list or statistics arrive so the view redraws the list.
     */
    private val dataLoaded = ObservableBoolean(true)

    private val tipToggle = ObservableBoolean(false)

    private val title1 = ObservableField("")

    private val title2 = ObservableField("")

    /**
     * Starts true; refreshByAccountType, loadInstruments and loadFinanceAdvMarket each set it
     * false.
     */
    private val refreshing = ObservableBoolean(true)

    private val estimationText = ObservableField("")

    private val estimationVisible = ObservableBoolean(false)

    private val accountVisible = ObservableBoolean(true)

    private val marginVisible = ObservableBoolean(true)

    private val etfVisible = ObservableBoolean(true)

    private val sortVisible = ObservableBoolean(true)

    private val refreshVisible = ObservableBoolean(true)

    private val headline = ObservableField("")

    private val subtitle = ObservableField("")

    private val subtitle2 = ObservableField("")

    private val showAmountText = ObservableField("")

    private val label2 = ObservableField("")

    private val tip = ObservableField("")

    private val footer = ObservableField("")

    private val indicatorLabel1 = ObservableField("")

    private val indicatorLabel2 = ObservableField("")

    private val caption = ObservableField("")

    private val zeroBalance = ObservableBoolean(false)

    private val emptyState = ObservableBoolean(false)

    // 完整金额文案
    private val totalAssetText = ObservableField("")

    // 金额是否刷新
    private val totalAssetRefresh = ObservableBoolean(false)

    /**
     * Chart period: 1 day, 2 week, 3 month, 4 half year, as the period commands set it; initialize
     * restores it from "sp_account_select_time", default 2.
     */
    private val selectedTime = ObservableInt(2)

    /**
     * SingleLiveEvent backing, so each posted message is delivered once.
     */
    private val toastMsg: MutableLiveData<String> = SingleLiveEvent()

    /**
     * Flipped each time balanceChartData is replaced.
     */
    private val chartDataVersion = ObservableBoolean(true)

    private val currencyMenuVisible = ObservableBoolean(true)

    private val changeIcon = ObservableField<Drawable>()

    private val changeVisible = ObservableBoolean(true)

    private val trendVisible = ObservableBoolean(true)

    /**
     * Chart expanded state, persisted under "sp_balance_chart_opon" and defaulting to expanded.
     */
    private val chartExpanded = ObservableBoolean(
        SpUtils.getDefault().getBooleanOr("sp_balance_chart_opon", true)
    )

    private val futuresTransferText = ObservableField("")

    private val futuresTradeText = ObservableField("")

    private val marginTabVisible = ObservableBoolean(false)

    private val marginSecondVisible = ObservableBoolean(false)

    // 自动赚币
    private val autoEarnOn = ObservableBoolean(false)

    private val autoEarnVisible = ObservableBoolean(false)

    private val coinsVisible = ObservableBoolean(false)

    private val menuShown = ObservableBoolean(false)

    private val activeCurrencyText = ObservableField("")

    private val autoEarnActive = ObservableBoolean(false)

    private val autoEarnOffToggle = ObservableBoolean(false)

    // 自动赚币toggle
    private val autoEarnToggle = ObservableBoolean(false)

    private val marginRatioText = ObservableField("")

    /**
     * Formatted margin ratio kept even while balances are hidden; marginRatioText shows "******"
     * instead in that case.
     */
    private var marginRatio = ""

    /**
     * Full coin list for the current account type, rebuilt by the loaders and sorted by
     * refreshDisplayList; getCoinList hands out this same instance.
     */
    private val coinList = ArrayList<AssetData.Coin>()

    /**
     * The list the view shows: coinList, filteredCoinList or searchResults, depending on the hide
     * flag and the search keyword.
     */
    private val displayCoinList = ArrayList<AssetData.Coin>()

    private val otherCoinList = ArrayList<AssetData.Coin>()

    /**
     * Copy of the last finance market list.
     */
    private val currentMarketList = ArrayList<CurrentMarketData>()

    // 过滤后的列表（隐藏小额后）
    private val filteredCoinList = ArrayList<AssetData.Coin>()

    // 小额资产 隐藏，显示
    private val hideSmallAssets = ObservableBoolean(true)

    private val searchActive = ObservableBoolean(false)

    private val searchFiltered = ObservableBoolean(false)

    // 切换数据刷新
    private val refreshCheck = ObservableBoolean()

    /**
     * Search filter that rebuilds displayCoinList from the keyword.
     */
    private val coinFilter = CoinFilter()

    /**
     * Coins matched by the last CoinFilter run.
     */
    private val searchResults = ArrayList<AssetData.Coin>()

    /**
     * Finance product shown on the wealth card: the USDT entry, or else the first entry by
     * currency mark.
     */
    private val currentMarketLive = ObservableField<CurrentMarketData>()

    private val subscribeVisible = ObservableBoolean(false)

    private val tradeVisible = ObservableBoolean(false)

    private val spotVisible = ObservableBoolean(false)

    private val spotButtonsVisible = ObservableBoolean(false)

    private val spotDepositVisible = ObservableBoolean(false)

    private val transferVisible = ObservableBoolean(false)

    private val wealthVisible = ObservableBoolean(false)

    /**
     * Estimated total text from the last account-specific response; it is a plain String, so
     * readers should take it after dataLoaded flips.
     */
    private var estimateText = ""

    private val hideAssetsText: String? = ResourceUtils.getString(R.string.hide_assets_1usd)

    // 行情相关
    private val spotMarkets = CopyOnWriteArrayList<MarketEntity>()

    private val marginMarkets = CopyOnWriteArrayList<MarketEntity>()

    /**
     * Filled by loadInstruments rather than from MarketData.
     */
    private val derivativeMarkets = CopyOnWriteArrayList<MarketEntity>()

    private val etfMarkets = CopyOnWriteArrayList<MarketEntity>()

    private val currencyName = ObservableField("")

    /**
     * Finance product for the selected coin, falling back to BTC when the coin has none.
     */
    private val currentMarket = ObservableField<CurrentMarketData>()

    /**
     * Up to four market entities for the detail popup, in the order spot, margin, derivative, ETF.
     */
    private val marketEntities: MutableList<MarketEntity> = ArrayList()

    // 按钮文字
    private val depositLabel = ObservableField("")

    private val withdrawLabel = ObservableField("")

    /**
     * Default withdraw label; depositDefault below holds the default deposit label.
     */
    private val withdrawDefault = ObservableField(getString(R.string.App_BalanceDetail_Withdraw))

    private val depositDefault = ObservableField(getString(R.string.App_BalanceDetail_Deosit))

    private val depositEnabled = ObservableBoolean(true)

    private val withdrawEnabled = ObservableBoolean(true)

    /**
     * Whether the user has a saved withdraw address for the selected coin; only loadDepositCheck
     * for account type 1 updates it.
     */
    private val hasWithdrawAddress = ObservableBoolean(true)

    /**
     * Set by openCoinDetail to whether the account type is 1.
     */
    private val spotAccountFlag = ObservableBoolean(true)

    // 现货充币可用
    private val depositAllowed = ObservableBoolean(true)

    /**
     * Primary action in the detail popup, branched on account type: 1 fetches a deposit address or
     * shows the suspended notice, 2 and 3 jump to trading, 4 opens the OTC screen with the coin,
     * and 5 opens a transfer with bundle_type 4.
     */
    private val depositEvent = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        // selectedCoin is dereferenced before the branch, so every type needs openCoinDetail to
        // have run.
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + selectedCoin!!.currency_mark + "_button_1", Bundle())
        when (accountType.get()) {
            1 -> {
                if (depositAllowed.get()) {
                    requestDepositAddress(context, selectedCoin!!)
                } else if (selectedCoin!!.showDeposit()) {
                    // openSuspendedDialog must run first because it creates the confirmDialog that
                    // the next lines dereference.
                    openSuspendedDialog()
                    confirmDialog!!.setTitleText(getString(R.string.Web_BasicInformation_SuspendedDeposit))
                    confirmDialog!!.setContentText(selectedCoin!!.deposit.close_reason)
                    confirmDialog!!.show()
                }
            }
            2 -> {
                if (marginEntity != null) {
                    // Both events are sticky, so a trade screen that subscribes later still
                    // receives the market and the jump.
                    RxBus.getDefault().postSticky(MarginSelectEvent(marginEntity))
                    RxBus.getDefault().postSticky(TradeJumpEvent(2, marginEntity, true, false))
                }
            }
            3 -> {
                if (derivativeEntity != null) {
                    // Plain posts here, unlike the margin branch; only current subscribers see
                    // them.
                    RxBus.getDefault().post(TradeJumpEvent(3, derivativeEntity!!.instrument_id))
                    RxBus.getDefault().post(RefreshEvent(RefreshEvent.TYPE_ALL))
                }
            }
            4 -> {
                val marketBundle = Bundle()
                marketBundle.putString("bundle_market", selectedCoin?.currency_mark)
                startContainerActivity(OtcFragment::class.java.canonicalName, marketBundle)
            }
            5 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 4)
                bundle.putString("bundle_value", selectedCoin?.currency_mark)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
        }
        // The popup closes after every branch, including a type with no matching branch.
        itemDetailPopup?.dismiss()
    })

    /**
     * Secondary action: for type 1 it opens withdraw when an address exists and otherwise the
     * add-address prompt; types 2, 3 and 4 open TransferFragment with bundle_type 1, 2 and 3; type
     * 5 only logs and closes the popup.
     */
    private val withdrawEvent = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + selectedCoin!!.currency_mark + "_button_2", Bundle())
        when (accountType.get()) {
            1 -> {
                if (hasWithdrawAddress.get()) {
                    AppUtils.openWithdraw(selectedCoin, false, context)
                } else if (!hasWithdrawAddress.get()) {
                    openPopupForWithdraw()
                } else if (selectedCoin!!.showWithdraw()) {
                    openSuspendedDialog()
                    if (confirmDialog != null) {
                        confirmDialog!!.setTitleText(getString(R.string.Web_BasicInformation_SuspendedWithdrawal))
                        confirmDialog!!.setContentText(selectedCoin!!.withdraw.close_reason)
                        confirmDialog!!.show()
                    }
                }
            }
            2 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 1)
                bundle.putString("bundle_value", selectedCoin?.currency_mark)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            3 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 2)
                bundle.putString("bundle_value", selectedCoin?.currency_mark)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            4 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 3)
                bundle.putString("bundle_value", selectedCoin?.currency_mark)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
        }
        itemDetailPopup?.dismiss()
    })

    private val dismissDetailCommand = BindingCommand<Any>(BindingAction {
        itemDetailPopup!!.dismiss()
    })

    private val earnCommand = BindingCommand<Any>(BindingAction {
        // Returns early when no finance product was matched for the coin, so nothing opens.
        if (currentMarket.get() == null) return@BindingAction
        val bundle = Bundle()
        // The product id is passed as a String under "bundle_id".
        bundle.putString("bundle_id", currentMarket.get()!!.currency_id.toString())
        startContainerActivity(CurrentFinanceTransferInFragment::class.java.canonicalName, bundle)
        itemDetailPopup!!.dismiss()
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + currentMarket.get()!!.currency_mark + "_earn", Bundle())
    })

    private val tradeSpotCommand = BindingCommand<Any>(BindingAction {
        // Requires spotEntity; openCoinDetail leaves it null when no spot USDT pair matched.
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + spotEntity!!.currency_mark + "_trade_spot", Bundle())
        RxBus.getDefault().postSticky(TradeJumpEvent(2, spotEntity))
        itemDetailPopup!!.dismiss()
    })

    private val tradeMarginCommand = BindingCommand<Any>(BindingAction {
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + marginEntity!!.currency_mark + "_trade_margin", Bundle())
        RxBus.getDefault().postSticky(MarginSelectEvent(marginEntity))
        RxBus.getDefault().postSticky(TradeJumpEvent(2, marginEntity, true, false))
        itemDetailPopup!!.dismiss()
    })

    private val tradeDerivativeCommand = BindingCommand<Any>(BindingAction {
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + derivativeEntity!!.currency_mark + "_trade_derivative", Bundle())
        RxBus.getDefault().post(TradeJumpEvent(3, derivativeEntity!!.instrument_id))
        RxBus.getDefault().post(RefreshEvent(RefreshEvent.TYPE_ALL))
        itemDetailPopup!!.dismiss()
    })

    private val tradeEtfCommand = BindingCommand<Any>(BindingAction {
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + etfEntity!!.currency_mark + "_trade_etf", Bundle())
        // The market entity is assigned after construction before the sticky post.
        val event = TradeJumpEvent(2, 2)
        event.marketEntity = etfEntity
        RxBus.getDefault().postSticky(event)
        itemDetailPopup!!.dismiss()
    })

    private val wealthApyCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        // Reads currentMarketLive, which only loadFinanceAdvMarket sets.
        bundle.putString("bundle_id", currentMarketLive.get()!!.currency_id.toString())
        startContainerActivity(CurrentFinanceTransferInFragment::class.java.canonicalName, bundle)
        AnalyticsUtils.logEvent("asset_wealth_APY_plan", Bundle())
    })

    private val toggleChartCommand = BindingCommand<Any>(BindingAction {
        // The flipped value is persisted right away so the next screen opening restores it.
        chartExpanded.set(!chartExpanded.get())
        SpUtils.getDefault().putBoolean("sp_balance_chart_opon", chartExpanded.get())
        if (chartExpanded.get()) {
            AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_expand", Bundle())
        } else {
            AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_collapse", Bundle())
        }
    })

    private val trendCommand = BindingCommand<Any>(BindingAction {
        // Both chart-mode commands also hide the estimation tooltip shown by updateEstimation.
        trendVisible.set(true)
        estimationVisible.set(false)
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_trend", Bundle())
    })

    private val pieCommand = BindingCommand<Any>(BindingAction {
        trendVisible.set(false)
        estimationVisible.set(false)
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_pie", Bundle())
    })

    private val menuToggleCommand = BindingCommand<Any>(BindingAction {
        menuShown.set(!menuShown.get())
    })

    private val emptyCommand = BindingCommand<Any>(BindingAction {
    })

    /**
     * Opens the log screen for the account type: 1, 2 and 4 use their own log fragments in a bar
     * container, while 3 and 5 reuse LogFragment with bundle_position 2 and 4.
     */
    private val financialLogCommand = BindingCommand<Any>(BindingAction {
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_financial_log", Bundle())
        when (accountType.get()) {
            1 -> {
                startContainerBar(LogFragment::class.java.canonicalName)
            }
            4 -> {
                startContainerBar(OtcLogFragment::class.java.canonicalName)
            }
            2 -> {
                startContainerBar(MarginLogFragment::class.java.canonicalName)
            }
            3 -> {
                val bundle = Bundle()
                bundle.putInt("bundle_position", 2)
                startContainerActivity(LogFragment::class.java.canonicalName, bundle)
            }
            5 -> {
                val bundle = Bundle()
                bundle.putInt("bundle_position", 4)
                startContainerActivity(LogFragment::class.java.canonicalName, bundle)
            }
        }
    })

    private val openDepositPopupCommand = BindingCommand<Any>(BindingAction {
        depositPopup?.show()
    })

    private val closeDepositPopupCommand = BindingCommand<Any>(BindingAction {
        depositPopup?.dismiss()
    })

    private val coinFragmentCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        startContainerActivity(CoinFragment::class.java.canonicalName, bundle)
        // The deposit popup closes after the coin list opens; creditCardCommand does the same.
        closeDepositPopupCommand.execute()
    })

    private val creditCardCommand = BindingCommand<Any>(BindingAction {
        startContainerBar(CreditCardFragment::class.java.canonicalName)
        closeDepositPopupCommand.execute()
    })

    private val drawListCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("bundle_flag", true)
        startContainerActivity(DrawListFragment::class.java.canonicalName, bundle)
    })

    /**
     * Opens a transfer with bundle_type depending on account type: 1 gives 3, 2 gives 1, 3 gives
     * 2, 4 gives 3 and 5 gives 4.
     */
    private val transferTypeCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        when (accountType.get()) {
            1 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 3)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            2 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 1)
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
    })

    /**
     * Type 1 opens a transfer with bundle_type 0, 2 and 3 post trade jumps, 4 opens the OTC screen
     * with an empty bundle, and 5 does nothing.
     */
    private val otcTransferCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        when (accountType.get()) {
            1 -> {
                bundle.putBoolean("bundle_flag", true)
                bundle.putInt("bundle_type", 0)
                startContainerActivity(TransferFragment::class.java.canonicalName, bundle)
            }
            2 -> {
                RxBus.getDefault().post(TradeJumpEvent(2, 1))
            }
            3 -> {
                RxBus.getDefault().post(TradeJumpEvent(3, 0))
                RxBus.getDefault().post(RefreshEvent(RefreshEvent.TYPE_ALL))
            }
            4 -> {
                startContainerActivity(OtcFragment::class.java.canonicalName, bundle)
            }
        }
    })

    private val derivativeFinanceCommand = BindingCommand<Any>(BindingAction {
        startContainerBar(CurrentFinancingAdvMainFragment::class.java.canonicalName)
    })

    /**
     * Toggles hiding of coins worth less than 1 USD and rebuilds what the list shows.
     */
    private val hideAssetsCommand = BindingCommand<Any>(BindingAction {
        hideSmallAssets.set(!hideSmallAssets.get())
        // Without a keyword the display list is the full or filtered base list; with one, the
        // filter reruns so the search respects the new hide flag.
        if (StringUtils.isEmpty(searchKeyword.get())) {
            displayCoinList.clear()
            displayCoinList.addAll(if (hideSmallAssets.get()) filteredCoinList else coinList)
            searchFiltered.set(false)
        } else {
            searchFiltered.set(true)
            // Uppercased because CoinFilter matches with a case-sensitive contains on the currency
            // mark.
            coinFilter.filter(searchKeyword.get()!!.uppercase(Locale.getDefault()))
        }
        // Saved in the preferences instance named by the current "sp_account", so each account
        // keeps its own choice.
        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
            .putBoolean("sp_hide", hideSmallAssets.get())
        refreshCheck.set(!refreshCheck.get())
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_hide", Bundle())
    })

    private val tipToggleCommand = BindingCommand<Any>(BindingAction {
        tipToggle.set(!tipToggle.get())
    })

    private val autoEarnCommand = BindingCommand<Any>(BindingAction {
        // autoEarnToggle flips on every click; autoEarnOn flips only while no auto-earn currency
        // is active, and autoEarnOffToggle otherwise.
        autoEarnToggle.set(!autoEarnToggle.get())
        if (!autoEarnActive.get()) {
            autoEarnOn.set(!autoEarnOn.get())
            AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_autoearn_on", Bundle())
        } else {
            AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_autoearn_off", Bundle())
            autoEarnOffToggle.set(!autoEarnOffToggle.get())
        }
    })

    private val toggleAutoEarnCommand = BindingCommand<Any>(BindingAction {
        autoEarnOn.set(!autoEarnOn.get())
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_autoearn_activate", Bundle())
    })

    private val refreshCommand = BindingCommand<Any>(BindingAction {
        refreshAll()
    })

    private val currencyMenuCommand = BindingCommand<Any>(BindingAction {
        currencyMenuVisible.set(!currencyMenuVisible.get())
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_currency_menu", Bundle())
    })

    private val eyeCommand = BindingCommand<Any>(BindingAction {
        // Flips balance masking, persists it per account under "sp_eye" and reformats the total.
        balanceVisible.set(!balanceVisible.get())
        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
            .putBoolean("sp_eye", balanceVisible.get())
        updateTotalAsset()
        // This instance's own eyeSubscription also receives the event and re-reads the value just
        // saved, so it ends in the same state.
        RxBus.getDefault().post(EyeEvent(balanceVisible.get()))
    })

    private val dayCommand = BindingCommand<Any>(BindingAction {
        // Returns early when the period is already selected, so no save or chart reload happens.
        if (selectedTime.get() == 1) return@BindingAction
        selectedTime.set(1)
        // saveTimeSelection posts a TimeSelectEvent, which timeSubscription turns into a chart
        // reload; the period commands reload the chart only through the bus.
        saveTimeSelection()
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_day", Bundle())
    })

    private val weekCommand = BindingCommand<Any>(BindingAction {
        if (selectedTime.get() == 2) return@BindingAction
        selectedTime.set(2)
        saveTimeSelection()
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_week", Bundle())
    })

    private val monthCommand = BindingCommand<Any>(BindingAction {
        if (selectedTime.get() == 3) return@BindingAction
        selectedTime.set(3)
        saveTimeSelection()
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_1month", Bundle())
    })

    private val halfYearCommand = BindingCommand<Any>(BindingAction {
        if (selectedTime.get() == 4) return@BindingAction
        selectedTime.set(4)
        saveTimeSelection()
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_6month", Bundle())
    })

    // 现货充值地址
    private val addressLoaded = ObservableBoolean(false)

    /**
     * Filter whose performFiltering returns empty results; publishResults, which Android runs on
     * the main thread, does the matching against the shared lists. Example: query "BT" with base
     * list BTC, ETH, WBTC yields BTC and WBTC.
     */
    inner class CoinFilter : Filter() {

        override fun performFiltering(query: CharSequence): FilterResults {
            // The lists are shared with the main thread, so matching runs in publishResults.
            return FilterResults()
        }

        override fun publishResults(query: CharSequence, results: FilterResults) {
            searchResults.clear()
            // The base list follows the hide flag, so hidden small coins are never search hits.
            val baseList = if (hideSmallAssets.get()) filteredCoinList else coinList
            if (!StringUtils.isEmpty(query)) {
                for (coin in baseList) {
                    if (coin.currency_mark.contains(query)) {
                        searchResults.add(coin)
                    }
                }
            }
            // The display list is replaced in place; the flip of refreshCheck below tells the view
            // to redraw.
            displayCoinList.clear()
            // An empty query shows the whole base list.
            displayCoinList.addAll(if (StringUtils.isEmpty(query)) baseList else searchResults)
            refreshCheck.set(!refreshCheck.get())
        }
    }

    /**
     * Holds the refresh flag that loaders flip on completion; only that flag has a getter.
     */
    class ToggleState {
        private val refresh = ObservableBoolean(false)
        private val extra = ObservableBoolean(false)

        fun getRefresh(): ObservableBoolean = refresh
    }

    /**
     * Must run before commands that need context or dialogs. accountType is set before
     * updateTabTitles because that method branches on it, and the method ends by loading all data.
     */
    fun initialize(context: Context, type: Int) {
        this.context = context
        // Read from the preferences instance named by the current account, default true.
        hideSmallAssets.set(
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_hide", true)
        )
        cacheStore = CacheManager.get(context)
        accountType.set(type)
        updateTabTitles()
        checkDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked)
        searchWatcher = object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            // Reads the two-way bound searchKeyword instead of the Editable; an empty keyword
            // restores the base list without running the filter.
            override fun afterTextChanged(p0: Editable) {
                if (StringUtils.isEmpty(searchKeyword.get())) {
                    displayCoinList.clear()
                    displayCoinList.addAll(if (hideSmallAssets.get()) filteredCoinList else coinList)
                    refreshCheck.set(!refreshCheck.get())
                } else {
                    searchFiltered.set(true)
                    coinFilter.filter(searchKeyword.get()!!.uppercase(Locale.getDefault()))
                }
            }

        }
        upColor = AppUtils.getRiseFallColor(context, true, 1)
        downColor = AppUtils.getRiseFallColor(context, false, 1)
        // Default "USDT"; an empty stored value is also replaced with "USDT".
        selectedCurrency.set(SpUtils.getDefault().getStringOr("sp_account_select_currency", "USDT"))
        if (TextUtils.isEmpty(selectedCurrency.get())) {
            selectedCurrency.set("USDT")
        }
        // A stored fiat code found in AppConfig.fiatCurrencies is swapped for the current legal
        // currency abbreviation.
        if (AppConfig.fiatCurrencies.containsKey(selectedCurrency.get())) {
            selectedCurrency.set(AppUtils.getLegalCurrency().abbr)
        }
        balanceVisible.set(
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_eye", true)
        )
        doubleWarnDialog = DoubleWarnDialog(context)
        // The first listener just dismisses; the second opens OpenGoogleFragment in
        // ContainerBarActivity and then dismisses.
        doubleWarnDialog!!.setOnClickListeners({
            doubleWarnDialog!!.dismiss()
        }, {
            val intent = Intent(context, ContainerBarActivity::class.java)
            intent.putExtra("fragment", OpenGoogleFragment::class.java.canonicalName)
            context.startActivity(intent)
            doubleWarnDialog!!.dismiss()
        })
        primaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_0)
        secondaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_2)
        regularTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium)
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        // Restores the chart period saved by saveTimeSelection, default 2 (week).
        selectedTime.set(SpUtils.getDefault().getIntOr("sp_account_select_time", 2))
        depositPopup = XPopup.Builder(context)
            .asCustom(BalanceSpotDepositPopup(context, this))
        refreshAll()
    }

    /**
     * Sets tab titles and button visibility per account type. For type 3, title2 is set twice and
     * the futures account string is the final value. autoEarnVisible is set only for types 1, 2
     * and 5; loadAutoTransfer can overwrite it later.
     */
    private fun updateTabTitles() {
        when (accountType.get()) {
            1 -> {
                title1.set(ResourceUtils.getString(R.string.App_BalanceSpot_Spot))
                title2.set(ResourceUtils.getString(R.string.App_Transfer_SpotAccount))
                spotButtonsVisible.set(true)
                spotDepositVisible.set(true)
                transferVisible.set(false)
                wealthVisible.set(false)
                autoEarnVisible.set(true)
            }
            2 -> {
                title1.set(ResourceUtils.getString(R.string.App_0618_B0))
                title2.set(ResourceUtils.getString(R.string.App_Transfer_MarginAccount))
                autoEarnVisible.set(false)
                spotButtonsVisible.set(false)
                spotDepositVisible.set(false)
                transferVisible.set(true)
                wealthVisible.set(false)
            }
            3 -> {
                marginTabVisible.set(true)
                marginSecondVisible.set(true)
                title2.set(ResourceUtils.getString(R.string.App_Transfer_MarginAccount))
                futuresTransferText.set(ResourceUtils.getString(R.string.Web_Common_Transfer))
                futuresTradeText.set(ResourceUtils.getString(R.string.App_CoinDetailOtc_Trade))
                title1.set(ResourceUtils.getString(R.string.Futures))
                title2.set(ResourceUtils.getString(R.string.Futures_Account))
                spotButtonsVisible.set(false)
                spotDepositVisible.set(false)
                transferVisible.set(true)
                wealthVisible.set(false)
            }
            4 -> {
                title1.set(ResourceUtils.getString(R.string.App_BalanceSpot_Otc))
                title2.set(ResourceUtils.getString(R.string.App_Transfer_OtcAccount))
                spotButtonsVisible.set(false)
                spotDepositVisible.set(false)
                transferVisible.set(true)
                wealthVisible.set(false)
            }
            5 -> {
                title1.set(ResourceUtils.getString(R.string.App_0925_B1))
                title2.set(ResourceUtils.getString(R.string.App_0925_B32))
                autoEarnVisible.set(true)
                coinsVisible.set(true)
                spotButtonsVisible.set(false)
                spotDepositVisible.set(false)
                transferVisible.set(false)
                wealthVisible.set(true)
            }
        }
    }

    /**
     * Subscribes to five bus events; each error handler ignores the error. The MarketData
     * subscription is sticky, so the latest market snapshot arrives immediately.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        marketSubscription = RxBus.getDefault().toObservableSticky(MarketData::class.java)
            .subscribe(
                { data -> parseMarketData(data) },
                { }
            )
        RxSubscriptions.add(marketSubscription)
        eyeSubscription = RxBus.getDefault().toObservable(EyeEvent::class.java)
            .subscribe(
                {
                    balanceVisible.set(
                        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBooleanOr("sp_eye", true)
                    )
                    updateTotalAsset()
                },
                { }
            )
        // Receives CurrencySelectEvent, including ones posted by saveSelectedCurrency, and
        // reformats the total; exceptions are swallowed.
        statisSubscription = RxBus.getDefault().toObservable(CurrencySelectEvent::class.java)
            .subscribe(
                {
                    try {
                        selectedCurrency.set(it.currency)
                        updateTotalAsset()
                    } catch (e: Exception) {
                    }
                },
                { }
            )
        loginSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe(
                {
                    // Only a login (loginFlag true) triggers a full reload; a logout event changes
                    // nothing here.
                    if (it.loginFlag) {
                        refreshing.set(true)
                        refreshAll()
                    }
                },
                { }
            )
        timeSubscription = RxBus.getDefault().toObservable(TimeSelectEvent::class.java)
            .subscribe(
                {
                    // Reloads the chart without the loading dialog after the period changes
                    // anywhere; exceptions are swallowed.
                    try {
                        selectedTime.set(SpUtils.getDefault().getIntOr("sp_account_select_time", 2))
                        loadBalanceChart(false)
                    } catch (e: Exception) {
                    }
                },
                { }
            )
        RxSubscriptions.add(marketSubscription)
        RxSubscriptions.add(eyeSubscription)
        RxSubscriptions.add(statisSubscription)
        RxSubscriptions.add(loginSubscription)
        RxSubscriptions.add(timeSubscription)
    }

    /**
     * Releases the same five subscriptions from RxSubscriptions.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(marketSubscription)
        RxSubscriptions.remove(eyeSubscription)
        RxSubscriptions.remove(statisSubscription)
        RxSubscriptions.remove(loginSubscription)
        RxSubscriptions.remove(timeSubscription)
    }

    /**
     * The three requests run independently and in no guaranteed order; loadMainAsset(true) also
     * loads the chart after its success.
     */
    fun refreshAll() {
        loadMainAsset(true)
        loadInstruments()
        loadFinanceAdvMarket()
    }

    @SuppressLint("CheckResult")
    fun loadMainAsset(isChart: Boolean) {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getMainAsset(selectedTime.get(), 0)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.doOnSubscribe {
        }.subscribe(
            { result ->
                if (result.isSuccess) {
                    loadingState.getRefresh().set(!loadingState.getRefresh().get())
                    val data: BalanceMainAssetData = result.data
                    mainAssetData = data
                    zeroBalance.set(NumberUtils.toDouble(data.getTotalAsset(accountType.get())) <= 0.0)
                    updateTotalAsset()
                    refreshByAccountType()
                    if (isChart) {
                        loadBalanceChart(false)
                    }
                }
            },
            { throwable ->
                loadingState.getRefresh().set(!loadingState.getRefresh().get())
                KLog.e(throwable)
            }
        )
    }

    // Sorts by value and keeps a list of coins worth at least 1 USD
    private fun refreshDisplayList() {
        // Sort key is convertToUsd. Example: count "0.1" BTC with price 30000 sorts as 3000.0;
        // with no prices loaded the raw count is used.
        coinList.sortByDescending { convertToUsd(it.count, it.currency_mark) }

        filteredCoinList.clear()
        for (coin in coinList) {
            // When AppConfig.coinPrices is empty no coin is added, so filteredCoinList stays empty
            // and a hidden-small-assets view shows no coins.
            if (!AppConfig.coinPrices.isEmpty()) {
                if (convertToUsd(coin.count, coin.currency_mark) >= 1.0) {
                    filteredCoinList.add(coin)
                }
            }
        }

        displayCoinList.clear()
        // Display list follows the hide flag; a search keyword is not applied here.
        displayCoinList.addAll(if (hideSmallAssets.get()) filteredCoinList else coinList)
    }

    @SuppressLint("CheckResult")
    fun loadSpotAssets() {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getSubAccountAssets()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.subscribe(
            { result ->
                if (result.isSuccess) {
                    val hyAssetData: HyAssetData = result.data
                    estimateText = hyAssetData.total_usdt_estimation_accounts
                    coinList.clear()
                    displayCoinList.clear()
                    filteredCoinList.clear()
                    // With the "sp_video" preference set, BTC, ETH, EOS and USDT entries are
                    // skipped and every other name is masked by AppUtils.maskCurrency.
                    if (SpUtils.getDefault().getBooleanOr("sp_video", false)) {
                        for (bean in hyAssetData.balance_list) {
                            if (bean.clear_currency != "BTC" && bean.clear_currency != "ETH" && bean.clear_currency != "EOS" && bean.clear_currency != "USDT") {
                                // The name is overwritten on the response object itself. The total
                                // is looked up with the original name first.
                                val total = hyAssetData.getTotalForSubaccount(bean.clear_currency)
                                bean.clear_currency = AppUtils.maskCurrency(bean.clear_currency)
                                coinList.add(
                                    AssetData.Coin(
                                        bean,
                                        total
                                    )
                                )
                            }
                        }
                    } else {
                        for (bean in hyAssetData.balance_list) {
                            coinList.add(
                                AssetData.Coin(
                                    bean,
                                    hyAssetData.getTotalForSubaccount(bean.clear_currency)
                                )
                            )
                        }
                    }
                    refreshDisplayList()
                    // Flipped only on success, after refreshDisplayList has rebuilt the lists.
                    dataLoaded.set(!dataLoaded.get())
                }
            },
            { }
        )
    }

    @SuppressLint("CheckResult")
    fun loadManagerAssets() {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getManagerAssets()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.subscribe(
            { result ->
                if (result.isSuccess) {
                    val managerList: ManagerListData = result.data
                    estimateText = managerList.total_usdt_estimation
                    coinList.clear()
                    displayCoinList.clear()
                    filteredCoinList.clear()
                    for (bean in managerList.balance_list) {
                        coinList.add(
                            AssetData.Coin(bean)
                        )
                    }
                    refreshDisplayList()
                    loadAssetStatis()
                }
            },
            { }
        )
    }

    @SuppressLint("CheckResult")
    fun loadMarginAssets() {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getMarginAssets()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.subscribe(
            { result ->
                if (result.isSuccess) {
                    val marginLists: MarginListData = result.data
                    estimateText = marginLists.list.total_balance
                    coinList.clear()
                    displayCoinList.clear()
                    filteredCoinList.clear()
                    val listsData = marginLists.list
                    marginRatio = formatMarginRatio(listsData.margin_ratio)
                    if (balanceVisible.get()) {
                        marginRatioText.set(marginRatio)
                    } else {
                        marginRatioText.set("******")
                    }
                    val cny = NumberUtils.toDouble(listsData.price_transfer.getCNY())
                    for (bean in listsData.details) {
                        coinList.add(
                            AssetData.Coin(bean, cny)
                        )
                    }
                    refreshDisplayList()
                    // Stored globally in AppConfig; the parsed ratio is truncated by toInt, so
                    // "5.8" becomes 5.
                    AppConfig.marginLeverage = NumberUtils.toDouble(listsData.leverage_ratio).toInt()
                    dataLoaded.set(!dataLoaded.get())
                }
                // Flipped on any response, success or not.
                loadingState.getRefresh().set(!loadingState.getRefresh().get())
            },
            { }
        )
    }

    @SuppressLint("CheckResult")
    fun loadOtcAssets() {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getOtcAssets()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.subscribe(
            { result ->
                if (result.isSuccess) {
                    val otcAssetData: OtcAssetData = result.data
                    estimateText = otcAssetData.total_usdt
                    coinList.clear()
                    displayCoinList.clear()
                    filteredCoinList.clear()
                    for (bean in otcAssetData.assets) {
                        coinList.add(
                            AssetData.Coin(bean)
                        )
                    }
                    refreshDisplayList()
                    RxBus.getDefault().post(OtcTotalEvent(otcAssetData.total, otcAssetData.total_usdt, 3))
                    dataLoaded.set(!dataLoaded.get())
                }
            },
            { }
        )
    }

    @SuppressLint("CheckResult")
    fun loadAssetStatis() {
        val observable = ApiClient.primary().create(FundApi::class.java)
            .getAssetStatis()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.subscribe(
            { result ->
                statisData = result.data
                dataLoaded.set(!dataLoaded.get())
            },
            { }
        )
    }

    @SuppressLint("CheckResult")
    fun loadAllAssets() {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getSpotAssets()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.subscribe(
            { result ->
                if (result.isSuccess) {
                    val assetData: AssetData = result.data
                    coinList.clear()
                    displayCoinList.clear()
                    coinList.addAll(assetData.plist)
                    coinList.addAll(assetData.blist)
                    estimateText = assetData.allmoneysUsdt
                    refreshDisplayList()
                    dataLoaded.set(!dataLoaded.get())
                }
                loadingState.getRefresh().set(!loadingState.getRefresh().get())
            },
            { }
        )
    }

    /**
     * Picks the per-account loader. A zero total skips every list request: the list is emptied,
     * type 5 shows the empty state and type 2 shows "----" as its ratio.
     */
    private fun refreshByAccountType() {
        refreshing.set(false)
        if (zeroBalance.get()) {
            if (accountType.get() == 5) {
                emptyState.set(true)
            }
            if (accountType.get() == 2) {
                marginRatio = "----"
                marginRatioText.set("----")
            }
            displayCoinList.clear()
            dataLoaded.set(!dataLoaded.get())
            return
        }
        when (accountType.get()) {
            1 -> {
                // Types 1 and 5 also fetch auto-earn info alongside their asset list.
                loadAutoTransfer()
                loadAllAssets()
            }
            2 -> loadMarginAssets()
            3 -> loadSpotAssets()
            4 -> loadOtcAssets()
            5 -> {
                loadAutoTransfer()
                loadManagerAssets()
            }
        }
    }

    /**
     * Formats the headline total and change line, or masks both with "******" while balances are
     * hidden. Example: change "10", rate "2.5" gives "10  (+2.5%)" in upColor with the up arrow;
     * rate "-1.2", change "-5" gives "-5  (-1.2%)" in downColor.
     */
    fun updateTotalAsset() {
        if (mainAssetData == null) {
            return
        }

        if (balanceVisible.get()) {
            totalAssetText.set(DecimalUtils.formatAsset(mainAssetData!!.getTotalAsset(accountType.get()), selectedCurrency.get(), true))
            totalAssetRefresh.set(!totalAssetRefresh.get())
            changeVisible.set(true)
            if (NumberUtils.toDouble(mainAssetData!!.total_asset.rate) > 0.0) {
                changeText.set("${mainAssetData!!.total_asset.change}  (+${mainAssetData!!.total_asset.rate}%)")
                changeColor.set(upColor)
                changeIcon.set(DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_balance_arrow_rate_up))
            } else if (NumberUtils.toDouble(mainAssetData!!.total_asset.rate) == 0.0) {
                changeVisible.set(false)
                changeText.set("+${mainAssetData!!.total_asset.change}")
                changeColor.set(ThemeUtils.getColor(context, R.attr.color_text_2))
            } else {
                changeText.set("${mainAssetData!!.total_asset.change}  (${mainAssetData!!.total_asset.rate}%)")
                changeColor.set(downColor)
                changeIcon.set(DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_balance_arrow_rate_down))
            }
        } else {
            totalAssetText.set("******")
            changeVisible.set(false)
            changeText.set("******")
            changeColor.set(ThemeUtils.getColor(context, R.attr.color_text_2))
        }
    }

    @SuppressLint("CheckResult")
    fun loadBalanceChart(isChart: Boolean) {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getLineChart(
                accountType.get(),
                selectedTime.get()
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.doOnSubscribe {
            if (isChart) {
                showDialog()
            }
        }.subscribe(
            { result ->
                if (isChart) {
                    dismissDialog()
                }

                if (result.isSuccess) {
                    val chartData: BalanceLineChartData = result.data
                    // An empty series gets a zero point at now, plus a second zero point 100
                    // seconds later for any period other than day, so the chart has something to
                    // draw.
                    if (chartData.timestamp.isEmpty()) {
                        chartData.timestamp.add((System.currentTimeMillis() / 1000).toString()) // 当前时间
                        chartData.currency_money.add("0") // 默认权益为 0
                        if (1 != selectedTime.get()) {
                            chartData.timestamp.add(((System.currentTimeMillis() / 1000) + 100).toString())
                            chartData.currency_money.add("0")
                        }
                    }
                    // For the day period the current total is appended as a live point.
                    if (1 == selectedTime.get()) {
                        chartData.timestamp.add((System.currentTimeMillis() / 1000).toString())
                        chartData.currency_money.add(mainAssetData!!.getTotalAsset(accountType.get()))
                    }
                    // The last value is always replaced with the current total. Example: week with
                    // no data gives timestamps [now, now+100] and values ["0", total]; day with no
                    // data gives [now, now] and ["0", total].
                    chartData.currency_money[chartData.currency_money.size - 1] = mainAssetData!!.getTotalAsset(accountType.get())
                    balanceChartData = KlineData(chartData)
                    chartDataVersion.set(!chartDataVersion.get())
                }
                loadingState.getRefresh().set(!loadingState.getRefresh().get())
            },
            {
                if (isChart) {
                    dismissDialog()
                }
            }
        )
    }

    /**
     * For a user with whitelist status 1 it builds the add-address dialog, whose confirm opens
     * AddFragment, and re-checks saved addresses. It then shows whatever infoDialog was last
     * built; if none was ever built, nothing appears.
     */
    fun openPopupForWithdraw() {
        val user: UserEntityNew? = UserRepository.getInstance().getUser(SpUtils.getDefault().getString("sp_account"))
        if (user != null && user.getWhitelistStatus() == 1) {
            infoDialog = CommonInfoDialog(context)
            infoDialog!!.setContent(
                R.string.App_Chain_Address_050805,
                R.string.App_Chain_Address_050806,
                R.string.App_Common_Add,
                R.string.App_Common_Cancel,
                R.drawable.icon_dialog_warn
            )
            infoDialog!!.setOnConfirmListener {
                startContainerActivity(AddFragment::class.java.canonicalName, Bundle())
                infoDialog!!.dismiss()
            }
            loadDepositCheck(selectedCoin!!.currency_mark)
        }
        infoDialog?.show()
    }

    @SuppressLint("CheckResult")
    fun requestDepositAddress(context: Context?, coin: AssetData.Coin) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val observable = ApiClient.primary().create(CoinApi::class.java)
            .getDepositAddress(
                coin.currency_mark,
                coin.addressType
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.doOnSubscribe {
            showDialog()
        }.subscribe(
            { result ->
                if (result.isSuccess) {
                    depositAddress = result.data
                    addressLoaded.set(!addressLoaded.get())
                } else {
                    ToastUtils.showInfo(ApiErrors.getMessage(result))
                }
                dismissDialog()
            },
            { throwable ->
                dismissDialog()
                AppUtils.showError(throwable)
            }
        )
    }

    /**
     * Opens the detail for one coin. Type 1 navigates to BalanceSpotChildFragment and returns, so
     * the rest runs only for types 2 to 5.
     */
    fun openCoinDetail(coin: AssetData.Coin) {
        if (accountType.get() == 1) {
            val bundle = Bundle()
            bundle.putSerializable("bundle_coin", coin)
            bundle.putInt("bundle_flag", accountType.get())
            startContainerActivity(BalanceSpotChildFragment::class.java.canonicalName, bundle)
            return
        }
        // Because type 1 returned above, this is always false here, which also makes
        // depositAllowed false.
        spotAccountFlag.set(accountType.get() == 1)
        marginAccount = accountType.get() == 2
        depositAllowed.set(spotAccountFlag.get() && coin.is_recharge == 1)
        AnalyticsUtils.logEvent("asset_" + getAccountTypeName() + "_" + coin.currency_mark + "_more", Bundle())
        selectedCoin = coin
        val user: UserEntityNew? = UserRepository.getInstance().getUser(SpUtils.getDefault().getString("sp_account"))
        // All per-coin entities are cleared first so none survives from the previously opened
        // coin.
        currentMarket.set(null)
        spotEntity = null
        marginEntity = null
        etfEntity = null
        derivativeEntity = null
        spotVisible.set(true)
        tradeVisible.set(true)
        subscribeVisible.set(true)
        if (user != null && user.getWhitelistStatus() == 1) {
            loadDepositCheck(selectedCoin!!.currency_mark)
        }
        updateActionTexts()
        currencyName.set(coin.currency_mark)

        // 理财账户，没有对应币种时取 BTC
        val marketData = financeMarketData
        // An exact finance product match sets currentMarket; without one, subscribe is hidden and
        // the BTC product is shown instead.
        if (marketData != null) {
            for (data in marketData.list) {
                if (data.currency_mark == coin.currency_mark) {
                    currentMarket.set(data)
                }
            }
            if (currentMarket.get() == null) {
                subscribeVisible.set(false)
                for (data in marketData.list) {
                    if (data.currency_mark == "BTC") {
                        currentMarket.set(data)
                    }
                }
            }
        }

        // 现货数据
        if (spotMarkets.isNotEmpty()) {
            // USDT has no USDT pair of its own, so BTC/USDT stands in. The loops do not break, so
            // the last matching entry wins.
            if (coin.currency_mark != "USDT") {
                for (entity in spotMarkets) {
                    if (entity.currency_mark == coin.currency_mark && entity.trade == "USDT") {
                        spotEntity = EntityUtils.copy(entity, entity)
                    }
                }
            } else {
                for (entity in spotMarkets) {
                    if (entity.currency_mark == "BTC" && entity.trade == "USDT") {
                        spotEntity = EntityUtils.copy(entity, entity)
                    }
                }
            }
            spotEntity?.title = ResourceUtils.getString(R.string.App_BalanceSpot_Spot)
        }

        // 杠杆数据
        if (marginMarkets.isNotEmpty()) {
            if (coin.currency_mark != "USDT") {
                for (entity in marginMarkets) {
                    if (entity.currency_mark == coin.currency_mark && entity.trade == "USDT") {
                        // Margin, derivative and ETF entities are the list objects themselves, so
                        // the title assignments below change entries inside those market lists.
                        marginEntity = entity
                    }
                }
            } else {
                for (entity in marginMarkets) {
                    if (entity.currency_mark == "BTC" && entity.trade == "USDT") {
                        marginEntity = entity
                    }
                }
            }
            marginEntity?.title = ResourceUtils.getString(R.string.App_0618_B0)
        }

        // 衍生品数据
        if (derivativeMarkets.isNotEmpty()) {
            if (coin.currency_mark != "USDT") {
                for (entity in derivativeMarkets) {
                    // Derivatives match on base_currency and an instrument_id containing "USDT",
                    // not on currency_mark.
                    if (entity.base_currency == coin.currency_mark && entity.instrument_id.contains("USDT")) {
                        derivativeEntity = entity
                    }
                }
            } else {
                for (entity in derivativeMarkets) {
                    if (entity.base_currency == "BTC" && entity.instrument_id.contains("USDT")) {
                        derivativeEntity = entity
                    }
                }
            }
            derivativeEntity?.title = ResourceUtils.getString(R.string.Web_0911_B39)
        }

        // ETF数据
        if (etfMarkets.isNotEmpty()) {
            if (coin.currency_mark != "USDT") {
                for (entity in etfMarkets) {
                    // Matches the "3L" token for the coin; for example "ETH" looks for "ETH3L"
                    // traded in USDT.
                    if (entity.currency_mark == "${coin.currency_mark}3L" && entity.trade == "USDT") {
                        etfEntity = entity
                    }
                }
            } else {
                for (entity in etfMarkets) {
                    if (entity.currency_mark == "BTC3L" && entity.trade == "USDT") {
                        etfEntity = entity
                    }
                }
            }
            etfEntity?.title = ResourceUtils.getString(R.string.Web_0710_C0)
        }

        marketEntities.clear()
        spotEntity?.let {
            marketEntities.add(it)
        }
        marginEntity?.let {
            marketEntities.add(it)
        }
        derivativeEntity?.let {
            marketEntities.add(it)
        }
        etfEntity?.let {
            marketEntities.add(it)
        }

        // The trade section shows only when at least one entity was found.
        tradeVisible.set(marketEntities.isNotEmpty())
        itemDetailPopup?.refreshData()
        // itemDetailPopup must have been injected, or this throws.
        itemDetailPopup!!.show()
    }

    /**
     * Builds a notice with empty title and content and a confirm button that dismisses it; callers
     * fill in the text and call show.
     */
    fun openSuspendedDialog() {
        confirmDialog = DialogUtils.createNotice(
            context,
            "",
            "",
            getString(R.string.App_Common_Confirm)
        )
        confirmDialog!!.setOnConfirmClick {
            confirmDialog!!.dismiss()
        }
    }

    /**
     * A positive ratio is formatted to two decimals by NumberUtils.format with "%" appended; zero
     * or a negative value gives "----", for example "0" gives "----".
     */
    fun formatMarginRatio(ratio: String): String {
        return if (NumberUtils.toDouble(ratio) > 0.0) {
            NumberUtils.format(NumberUtils.toDouble(ratio), 2) + "%"
        } else {
            "----"
        }
    }

    /**
     * Rebuilds spot, ETF and margin lists from one sticky market snapshot; derivativeMarkets is
     * left alone. Taken-down pairs are excluded from spot and ETF, but the margin check ignores
     * takeDown, so one pair can be in both spot and margin.
     */
    private fun parseMarketData(data: MarketData) {
        spotMarkets.clear()
        etfMarkets.clear()
        marginMarkets.clear()
        for (cate in data.list) {
            for (table in cate.list) {
                val entity = MarketEntity(cate, cate.title, table, 0)
                if (!AppUtils.isEtf(entity.pairTrade) && !entity.takeDown) {
                    // Lists are rebuilt from each sticky event.
                    spotMarkets.add(entity)
                }
                if (AppUtils.isEtf(entity.pairTrade) && !entity.takeDown) {
                    etfMarkets.add(entity)
                }
                if (entity.is_margin == 1) {
                    marginMarkets.add(entity)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadInstruments() {
        val observable = ApiClient.primary().create(InstrumentApi::class.java)
            .getInstrumentList("2")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.subscribe(
            { result ->
                val listResult: InstrumentListData = result.data
                for (bean in listResult.normal) {
                    val entity = MarketEntity(bean, "3", 0)
                    derivativeMarkets.add(entity)
                }
                refreshing.set(false)
            },
            { }
        )
    }

    @SuppressLint("CheckResult")
    fun loadDepositCheck(currency_mark: String?) {
        val observable = ApiClient.primary().create(QueryAssetApi::class.java)
            .getAddressList(currency_mark, "1", "0", "")
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.doOnSubscribe {
        }.subscribe(
            { result ->
                if (accountType.get() == 1) {
                    val addressListData: AddressListData = result.data
                    if (addressListData.list.size == 0) {
                        hasWithdrawAddress.set(false)
                    } else {
                        hasWithdrawAddress.set(true)
                    }
                }
            },
            { }
        )
    }

    /**
     * Sets button labels per type. Only type 1 re-enables both buttons and type 5 disables
     * withdraw; types 2 to 4 keep whatever enabled state they had, and type 5 keeps the previous
     * withdraw label.
     */
    private fun updateActionTexts() {
        when (accountType.get()) {
            1 -> {
                depositLabel.set(getString(R.string.App_BalanceDetail_Deosit))
                withdrawLabel.set(getString(R.string.App_BalanceDetail_Withdraw))
                depositEnabled.set(true)
                withdrawEnabled.set(true)
            }
            2 -> {
                depositLabel.set(getString(R.string.App_0113_B64))
                withdrawLabel.set(getString(R.string.App_OtcBuy_TransferButton))
            }
            3 -> {
                depositLabel.set(getString(R.string.App_0113_B64))
                withdrawLabel.set(getString(R.string.App_OtcBuy_TransferButton))
            }
            4 -> {
                depositLabel.set(getString(R.string.App_0531_C8))
                withdrawLabel.set(getString(R.string.App_OtcBuy_TransferButton))
            }
            5 -> {
                depositLabel.set(getString(R.string.App_OtcBuy_TransferButton))
                withdrawEnabled.set(false)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadFinanceAdvMarket() {
        val jsonObject: JsonElement = JsonObject()
        val body = jsonObject.toString().toRequestBody("application/json".toMediaType())
        val observable = ApiClient.secondary().create(FinanceAdvApi::class.java)
            .getCurrentMarket(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.doOnSubscribe {
        }.subscribe(
            { result ->
                val listResult: FinanceAdvCurrentMarketData = result.data
                val sortLists = listResult.list.sortedBy { it.currency_mark }
                var usdt: CurrentMarketData? = null
                for (item in listResult.list) {
                    if ("USDT" == item.currency_mark) {
                        usdt = item
                    }
                }
                financeMarketData = listResult
                if (usdt == null) {
                    currentMarketLive.set(sortLists[0])
                } else {
                    currentMarketLive.set(usdt)
                }
                currentMarketList.clear()
                currentMarketList.addAll(listResult.list)
                openFlag.set(!openFlag.get())
                refreshing.set(false)
            },
            { }
        )
    }

    @SuppressLint("CheckResult")
    fun loadCurrencyList() {
        val observable = ApiClient.primary().create(AssetApi::class.java)
            .getCurrencyList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
        observable.doOnSubscribe {
            showDialog()
        }.subscribe(
            { result ->
                dismissDialog()
                if (result.isSuccess) {
                    currencyListData = result.data
                    currencyListData!!.currency_list.add(AppUtils.getLegalCurrency().abbr)
                    currencyListData!!.currency_list.add(ResourceUtils.getString(R.string.App_0329_E16))
                    currencyMenuVisible.set(!currencyMenuVisible.get())
                }
            },
            { throwable ->
                dismissDialog()
                KLog.e(throwable)
            }
        )
    }

    @SuppressLint("CheckResult")
    fun loadAutoTransfer() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val observable = ApiClient.secondary().create(FinanceAdvApi::class.java)
            .getAutoTransferInfo()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
        observable.subscribe(
            { response ->
                dismissDialog()
                if (response.isSuccess && response.data.is_show()) {
                    val info: FinanceAutoTransferInfo = response.data
                    var currency = ""
                    // Builds a space-separated list of active currencies; BTC and ETH give "BTC
                    // ETH " with a trailing space, and autoEarnActive is true whenever it is
                    // non-empty.
                    for (coinPlus: InactiveCurrency in info.active_currency) {
                        currency = "${currency}${coinPlus.currency_mark} "
                    }
                    autoEarnVisible.set(info.is_show())
                    autoEarnActive.set(currency.isNotEmpty())
                    activeCurrencyText.set(currency)
                    autoTransferInfo = info
                }
            },
            { dismissDialog() }
        )
    }

    /**
     * Persists the choice and posts CurrencySelectEvent; statisSubscription receives it and
     * reformats the total.
     */
    fun saveSelectedCurrency(value: String) {
        SpUtils.getDefault().putString("sp_account_select_currency", value)
        selectedCurrency.set(value)
        RxBus.getDefault().post(CurrencySelectEvent(selectedCurrency.get()))
    }

    /**
     * Shows the chart point under the finger. The time is in seconds, so it is multiplied by 1000
     * for formatting; the value is masked while balances are hidden.
     */
    fun updateEstimation(data: ChartPoint?) {
        if (data == null) {
            estimationVisible.set(false)
            return
        }
        estimationVisible.set(true)
        if (balanceVisible.get()) {
            estimationText.set("${DecimalUtils.formatAmount(data.value, "USDT", "0", 2)} ${TimeUtils.formatDate(NumberUtils.toLong(data.time) * 1000)}")
        } else {
            estimationText.set("****** ${TimeUtils.formatDate(NumberUtils.toLong(data.time) * 1000)}")
        }
    }

    /**
     * Multiplies the amount by the coin's price in AppConfig.coinPrices, for example amount "2" at
     * price "1500" gives 3000.0; with an empty price map it returns the bare amount.
     */
    fun convertToUsd(amount: String, coinMark: String): Double {
        if (!AppConfig.coinPrices.isEmpty()) {
            return NumberUtils.toDouble(amount) * NumberUtils.toDouble(AppConfig.coinPrices[coinMark])
        }
        return NumberUtils.toDouble(amount)
    }

    /**
     * Persists the period globally and posts TimeSelectEvent, which makes timeSubscription reload
     * the chart.
     */
    private fun saveTimeSelection() {
        SpUtils.getDefault().putInt("sp_account_select_time", selectedTime.get())
        RxBus.getDefault().post(TimeSelectEvent(selectedTime.get()))
    }

    @SuppressLint("CheckResult")
    fun saveTransferAuto(is_open: Int, derivative: List<Int>, financial: List<Int>) {
        var dcurId = ""
        var fcurId = ""
        try {
            for (id in derivative) {
                dcurId += "${id.toInt()}"
                dcurId += ","
            }
            if (!TextUtils.isEmpty(dcurId)) {
                // Drops the trailing comma left by the loop.
                dcurId = dcurId.substring(0, dcurId.length - 1)
            }
            for (id in financial) {
                fcurId += "${id.toInt()}"
                fcurId += ","
            }
            if (!TextUtils.isEmpty(fcurId)) {
                fcurId = fcurId.substring(0, fcurId.length - 1)
            }
        } catch (e: Exception) {}
        // The second constructor argument is always true here.
        val data = TransferAutoInfo(is_open, true, dcurId, fcurId)
        val gson = Gson()
        val json: String = gson.toJson(data)
        val type: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body: RequestBody = RequestBody.create(type, json)
        val observable = ApiClient.secondary().create(FinanceAdvApi::class.java)
            .setTransferAuto(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
        observable.doOnSubscribe {
            showDialog()
        }.subscribe(
            {
                dismissDialog()
                if (it.isSuccess) {
                    loadAutoTransfer()
                } else {
                    AppUtils.showResponseError(it)
                }
            },
            {
                dismissDialog()
                AppUtils.showError(it)
            }
        )
    }

    /**
     * Used as the middle of analytics event names, for example "asset_spot_hide"; an unknown type
     * gives "".
     */
    fun getAccountTypeName(): String {
        return when (accountType.get()) {
            1 -> "spot"
            2 -> "margin"
            3 -> "derivative"
            4 -> "otc"
            5 -> "wealth"
            else -> ""
        }
    }

    fun getEstimationVisible(): ObservableBoolean {
        return estimationVisible
    }

    fun getDataLoaded(): ObservableBoolean {
        return dataLoaded
    }

    fun getEstimateText(): String {
        return estimateText
    }

    fun getAccountType(): ObservableInt {
        return accountType
    }

    fun getFinancialLogCommand(): BindingCommand<*> {
        return financialLogCommand
    }

    fun getPieCommand(): BindingCommand<*> {
        return pieCommand
    }

    /**
     * Returns the live list that loaders clear and refill, not a copy.
     */
    fun getCoinList(): ArrayList<AssetData.Coin> {
        return coinList
    }

    fun getCloseDepositPopupCommand(): BindingCommand<*> {
        return closeDepositPopupCommand
    }

    fun getFilteredCoinList(): ArrayList<AssetData.Coin> {
        return filteredCoinList
    }

    fun getDismissDetailCommand(): BindingCommand<*> {
        return dismissDetailCommand
    }

    /**
     * Same instance the view binds; redraw after refreshCheck or dataLoaded flips.
     */
    fun getDisplayCoinList(): ArrayList<AssetData.Coin> {
        return displayCoinList
    }

    fun getAutoEarnOn(): ObservableBoolean {
        return autoEarnOn
    }

    fun getOtcTransferCommand(): BindingCommand<*> {
        return otcTransferCommand
    }

    fun getSecondaryTextColor(): Int {
        return secondaryTextColor
    }

    fun getSearchResults(): ArrayList<AssetData.Coin> {
        return searchResults
    }

    fun getTransferTypeCommand(): BindingCommand<*> {
        return transferTypeCommand
    }

    fun setItemDetailPopup(popup: BalanceItemDetailPopup?) {
        itemDetailPopup = popup
    }

    fun getPrimaryTextColor(): Int {
        return primaryTextColor
    }

    fun getMenuShown(): ObservableBoolean {
        return menuShown
    }

    fun getLoadingState(): ToggleState {
        return loadingState
    }

    /**
     * Null until the first successful chart load.
     */
    fun getBalanceChartData(): KlineData? {
        return balanceChartData
    }

    fun getCoinsVisible(): ObservableBoolean {
        return coinsVisible
    }

    fun getOtherCoinList(): ArrayList<AssetData.Coin> {
        return otherCoinList
    }

    fun getDrawListCommand(): BindingCommand<*> {
        return drawListCommand
    }

    fun getMarginRatioText(): ObservableField<String> {
        return marginRatioText
    }

    /**
     * Unmasked ratio, unlike getMarginRatioText, which shows "******" while balances are hidden.
     */
    fun getMarginRatio(): String {
        return marginRatio
    }

    fun getCoinFilter(): CoinFilter {
        return coinFilter
    }

    /**
     * Null until requestDepositAddress succeeds.
     */
    fun getDepositAddress(): AddressData? {
        return depositAddress
    }

    fun getRefreshCommand(): BindingCommand<*> {
        return refreshCommand
    }

    fun getToggleChartCommand(): BindingCommand<*> {
        return toggleChartCommand
    }

    fun getCurrencyMenuCommand(): BindingCommand<*> {
        return currencyMenuCommand
    }

    fun getCurrencyMenuVisible(): ObservableBoolean {
        return currencyMenuVisible
    }

    fun getChartExpanded(): ObservableBoolean {
        return chartExpanded
    }

    fun getDepositEvent(): BindingCommand<*> {
        return depositEvent
    }

    fun getZeroBalance(): ObservableBoolean {
        return zeroBalance
    }

    fun getDepositEnabled(): ObservableBoolean {
        return depositEnabled
    }

    fun getStatisData(): AssetStatisData? {
        return statisData
    }

    fun getDepositLabel(): ObservableField<String> {
        return depositLabel
    }

    fun getEmptyState(): ObservableBoolean {
        return emptyState
    }

    fun getWithdrawEvent(): BindingCommand<*> {
        return withdrawEvent
    }

    fun getCurrentMarketLive(): ObservableField<CurrentMarketData> {
        return currentMarketLive
    }

    fun getWithdrawEnabled(): ObservableBoolean {
        return withdrawEnabled
    }

    fun getCurrentMarketList(): ArrayList<CurrentMarketData> {
        return currentMarketList
    }

    fun getWithdrawLabel(): ObservableField<String> {
        return withdrawLabel
    }

    fun getRegularTypeface(): Typeface? {
        return regularTypeface
    }

    fun getTradeEtfCommand(): BindingCommand<*> {
        return tradeEtfCommand
    }

    fun getEmptyCommand(): BindingCommand<*> {
        return emptyCommand
    }

    fun getMenuToggleCommand(): BindingCommand<*> {
        return menuToggleCommand
    }

    fun getSubscribeVisible(): ObservableBoolean {
        return subscribeVisible
    }

    fun getCurrencyListData(): BalanceCurrencyListData? {
        return currencyListData
    }

    fun getToggleAutoEarnCommand(): BindingCommand<*> {
        return toggleAutoEarnCommand
    }

    fun getEarnCommand(): BindingCommand<*> {
        return earnCommand
    }

    fun getHideSmallAssets(): ObservableBoolean {
        return hideSmallAssets
    }

    fun getAccountVisible(): ObservableBoolean {
        return accountVisible
    }

    fun getHasWithdrawAddress(): ObservableBoolean {
        return hasWithdrawAddress
    }

    fun getTradeDerivativeCommand(): BindingCommand<*> {
        return tradeDerivativeCommand
    }

    fun getHeadline(): ObservableField<String> {
        return headline
    }

    fun getEyeCommand(): BindingCommand<*> {
        return eyeCommand
    }

    fun getTradeVisible(): ObservableBoolean {
        return tradeVisible
    }

    fun getTip(): ObservableField<String> {
        return tip
    }

    fun getBalanceVisible(): ObservableBoolean {
        return balanceVisible
    }

    fun getMarketEntities(): MutableList<MarketEntity> {
        return marketEntities
    }

    fun getMarginVisible(): ObservableBoolean {
        return marginVisible
    }

    fun getSearchFiltered(): ObservableBoolean {
        return searchFiltered
    }

    fun getTradeMarginCommand(): BindingCommand<*> {
        return tradeMarginCommand
    }

    fun getSubtitle(): ObservableField<String> {
        return subtitle
    }

    fun getAutoEarnCommand(): BindingCommand<*> {
        return autoEarnCommand
    }

    fun getCurrentMarket(): ObservableField<CurrentMarketData> {
        return currentMarket
    }

    fun getFooter(): ObservableField<String> {
        return footer
    }

    fun getAutoEarnActive(): ObservableBoolean {
        return autoEarnActive
    }

    fun getTradeSpotCommand(): BindingCommand<*> {
        return tradeSpotCommand
    }

    fun getEtfVisible(): ObservableBoolean {
        return etfVisible
    }

    fun getAutoEarnVisible(): ObservableBoolean {
        return autoEarnVisible
    }

    fun getCurrencyName(): ObservableField<String> {
        return currencyName
    }

    fun getSubtitle2(): ObservableField<String> {
        return subtitle2
    }

    fun getActiveCurrencyText(): ObservableField<String> {
        return activeCurrencyText
    }

    fun getOpenDepositPopupCommand(): BindingCommand<*> {
        return openDepositPopupCommand
    }

    fun getIndicatorLabel1(): ObservableField<String> {
        return indicatorLabel1
    }

    fun getAutoTransferInfo(): FinanceAutoTransferInfo? {
        return autoTransferInfo
    }

    fun getAddressLoaded(): ObservableBoolean {
        return addressLoaded
    }

    fun getSortVisible(): ObservableBoolean {
        return sortVisible
    }

    fun getWealthApyCommand(): BindingCommand<*> {
        return wealthApyCommand
    }

    fun getTipToggleCommand(): BindingCommand<*> {
        return tipToggleCommand
    }

    fun getShowAmountText(): ObservableField<String> {
        return showAmountText
    }

    fun getAutoEarnOffToggle(): ObservableBoolean {
        return autoEarnOffToggle
    }

    fun getTipToggle(): ObservableBoolean {
        return tipToggle
    }

    fun getIndicatorLabel2(): ObservableField<String> {
        return indicatorLabel2
    }

    fun getSelectedCoin(): AssetData.Coin? {
        return selectedCoin
    }

    fun getRefreshVisible(): ObservableBoolean {
        return refreshVisible
    }

    fun getCreditCardCommand(): BindingCommand<*> {
        return creditCardCommand
    }

    fun getSelectedCurrency(): ObservableField<String> {
        return selectedCurrency
    }

    fun getLabel2(): ObservableField<String> {
        return label2
    }

    fun getCoinFragmentCommand(): BindingCommand<*> {
        return coinFragmentCommand
    }

    fun getSelectedTime(): ObservableInt {
        return selectedTime
    }

    fun getCaption(): ObservableField<String> {
        return caption
    }

    fun getHideAssetsCommand(): BindingCommand<*> {
        return hideAssetsCommand
    }

    fun getBoldTypeface(): Typeface? {
        return boldTypeface
    }

    fun getItemDetailPopup(): BalanceItemDetailPopup? {
        return itemDetailPopup
    }

    fun getHideAssetsText(): String? {
        return hideAssetsText
    }

    fun getRefreshing(): ObservableBoolean {
        return refreshing
    }

    fun getCheckDrawable(): Drawable? {
        return checkDrawable
    }

    fun getDerivativeFinanceCommand(): BindingCommand<*> {
        return derivativeFinanceCommand
    }

    fun getChartDataVersion(): ObservableBoolean {
        return chartDataVersion
    }

    /**
     * Null until initialize builds the watcher.
     */
    fun getSearchWatcher(): TextWatcher? {
        return searchWatcher
    }

    fun getSearchKeyword(): ObservableField<String> {
        return searchKeyword
    }

    fun getDayCommand(): BindingCommand<*> {
        return dayCommand
    }

    fun getSpotButtonsVisible(): ObservableBoolean {
        return spotButtonsVisible
    }

    fun getRefreshCheck(): ObservableBoolean {
        return refreshCheck
    }

    fun getWeekCommand(): BindingCommand<*> {
        return weekCommand
    }

    fun getWealthVisible(): ObservableBoolean {
        return wealthVisible
    }

    fun getMonthCommand(): BindingCommand<*> {
        return monthCommand
    }

    fun getTransferVisible(): ObservableBoolean {
        return transferVisible
    }

    fun getHalfYearCommand(): BindingCommand<*> {
        return halfYearCommand
    }

    fun getSpotDepositVisible(): ObservableBoolean {
        return spotDepositVisible
    }

    fun getTitle1(): ObservableField<String> {
        return title1
    }

    fun getTrendVisible(): ObservableBoolean {
        return trendVisible
    }

    fun getTitle2(): ObservableField<String> {
        return title2
    }

    fun getTrendCommand(): BindingCommand<*> {
        return trendCommand
    }

    fun getTotalAssetText(): ObservableField<String> {
        return totalAssetText
    }

    fun getEstimationText(): ObservableField<String> {
        return estimationText
    }

    fun getOpenFlag(): ObservableBoolean {
        return openFlag
    }

    fun getTotalAssetRefresh(): ObservableBoolean {
        return totalAssetRefresh
    }


    /**
     * Error handler that logs through KLog.e; LogErrorSecond to LogErrorNinth have the same body.
     */
    object LogErrorFirst : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    /**
     * Error handler that discards the throwable; IgnoreErrorSecond to IgnoreErrorFifth do the
     * same.
     */
    object IgnoreErrorFirst : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    /**
     * Subscription callback that does nothing; DisposableIgnoreSecond and DisposableIgnoreThird
     * are the same.
     */
    object DisposableIgnoreFirst : (Disposable) -> Unit {
        override fun invoke(p1: Disposable) {}
    }

    object LogErrorSecond : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object IgnoreErrorSecond : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    object LogErrorThird : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object DisposableIgnoreSecond : (Disposable) -> Unit {
        override fun invoke(p1: Disposable) {}
    }

    object LogErrorFourth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object IgnoreErrorThird : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    object LogErrorFifth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object IgnoreErrorFourth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    object LogErrorSixth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object LogErrorSeventh : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object LogErrorEighth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object LogErrorNinth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object DisposableIgnoreThird : (Disposable) -> Unit {
        override fun invoke(p1: Disposable) {}
    }

    object IgnoreErrorFifth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    /**
     * On subscribe, shows the view model's loading dialog only when showDialog is true.
     */
    class ShowLoadingOnSubscribe(
        private val showDialog: Boolean,
        private val viewModel: BalanceChildViewModel
    ) : (Disposable) -> Unit {
        override fun invoke(p0: Disposable) {
            if (showDialog) {
                viewModel.showDialog()
            }
        }
    }

    /**
     * Dismisses the dialog under the same flag, so it pairs with ShowLoadingOnSubscribe, and logs
     * the error either way.
     */
    class HideLoadingOnError(
        private val showDialog: Boolean,
        private val viewModel: BalanceChildViewModel
    ) : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            if (showDialog) {
                viewModel.dismissDialog()
            }
            KLog.e(p0)
        }
    }

    // Sorts coins by their converted value, highest first
    class AssetCoinValueComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // The casts limit this to lists of Coin; each value comes from
            // NumberUtils.getCurrencyValue with an empty third argument.
            val aCoin = a as Coin
            val aValue = NumberUtils.parseDouble(NumberUtils.getCurrencyValue(aCoin.currency_mark, aCoin.count, ""))
            val bValue = NumberUtils.parseDouble(NumberUtils.getCurrencyValue((b as Coin).currency_mark, b.count, ""))
            // Comparing b before a gives descending order.
            return CompareUtils.compareValues(bValue, aValue)
        }
    }

    // Sorts markets by annualized rate, highest first
    class CurrentMarketComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // Both values are parsed from annualization and compared b before a, so the highest
            // rate comes first.
            val aRate = NumberUtils.parseDouble((a as CurrentMarketData).annualization)
            val bRate = NumberUtils.parseDouble((b as CurrentMarketData).annualization)
            return CompareUtils.compareValues(bRate, aRate)
        }
    }
}
