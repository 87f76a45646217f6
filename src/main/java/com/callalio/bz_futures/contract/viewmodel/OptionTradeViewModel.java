/*
 * Holds the state and bindable commands of a trading screen that serves both option contracts and
 * contract markets, with experienceFlag choosing which set of inputs the shared commands act on.
 * Data comes in three ways: REST calls through RetrofitClient, which fill market lists, prices and
 * the process-wide maps in AppGlobals; RxBus events from the option socket, which update depth,
 * tickers, account values and the index; and CountDownTimer callbacks, which refresh expiry text
 * or reload the market. initData must run before most commands, because it builds the dialogs, the
 * label strings and the starting market, and it ends by starting loadMarketInfo and the other
 * first loads. registerRxBus wires up the socket events, and removeRxBus and onDestroy release
 * them. Orders go out through the placeOrder and submitOrder overloads once validateAndPlaceOrder,
 * confirmOrder or the close flow has checked the form.
 */
package com.callalio.bz_futures.contract.viewmodel;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.DealConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.TransactionData;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.storage.SpUtils;
import android.app.Application;
import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.otc.OptionTransferFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import app.event.OffsetHolder;
import app.resource.LangManager;
import app.livedata.SingleLiveEvent;
import android.text.TextUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.http.api.message.UserMsgData;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.view.dialog.NoticeDialog2;
import java.util.Collections;
import app.network.OptionSocketClient;
import android.annotation.SuppressLint;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.bz_futures.contract.view.fragment.DrvOptionOrderHistoryFragment;
import app.contract.api.ContractApi;
import app.contract.api.OptionApi;
import events.TradeEvent;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.math.BigDecimal;
import java.util.Date;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import android.view.View;
import com.callalio.app.Utils.DialogUtils;
import com.ft.sdk.FTAutoTrack;
import cache.CacheManager;
import listener.DialogClickListener;
import app.http.service2.MarginService;
import io.reactivex.Observable;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import com.callalio.bz_trade.data.model.JobData;
import event.MarketChangeEvent;
import java.util.Comparator;
import messages.OfferSwitchEvent;
import app.http.service2.TradeService;
import app.viewmodel.PositionShareViewModel;
import app.network.SwapSocketClient;
import util.StringUtils;
import com.callalio.app.http.api.user.UserData;
import com.google.gson.reflect.TypeToken;
import java.util.Iterator;
import android.content.DialogInterface;
import com.callalio.bz_futures.contract.view.dialog.AppDialog;
import theme.ThemeUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionAccountBean;
import com.callalio.app.Utils.webSocket.model.OptionDialogCloseBean;
import com.callalio.app.Utils.webSocket.model.OptionIndexBean;
import com.callalio.app.Utils.webSocket.model.OptionServerToken;
import com.callalio.app.Utils.webSocket.model.OptionTradeJumpBean;
import app.event.MarketItem;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.http.api.user.InviteData;
import app.http.service.UserApi;
import app.holder.SelectionState;

/**
 * View model for the option and futures trade screen. Most commands are bound from the layout.
 * The experienceFlag field picks which set of inputs the price, amount and detail commands act
 * on.
 *
 * View model behind the option trading screen: loads the underlying tabs for the current
 * simulation or real mode, picks one and its exercise date, and drives guide and subsidy flags
 * through observable fields bound to the view.
 *
 * Contract trade view model: sets up labels, drawables, colours and dialogs from a context.
 *
 * Screen state for option and contract trading. Bus events, instrument queries and countdown
 * timers feed the observable fields bound to the view. Several boolean and string fields are only
 * assigned, never created, here, so they must be set before registerRxBus or loadMarketInfo run.
 *
 * Trade screen state for options and contracts. Instrument lists, market picks, order form fields
 * and expiry countdowns live here, and the process-wide lookup maps in AppGlobals are filled from
 * here too.
 */
public class OptionTradeViewModel extends AppBaseViewModel {
    public static int lastSelectedTab;
    public static int orderUnitType = 1;
    public String optionLabelText;
    private String pendingMessage;
    public String askPriceLabel;
    public String strikeLabel;
    private String pendingTitle;
    public ObservableField<String> expiryLabel = new ObservableField<>();
    public String bidPriceLabel;
    public String markPriceLabel;
    private IOCWarnDialog iocWarnDialog;
    public int buyColor;
    public String settlementLabel;
    public String positionLabel;
    public String volumeLabel;
    public String indexPriceLabel;
    public int sellColor;
    public String deliveryPriceLabel;
    public int buyBackgroundColor;
    public int sellBackgroundColor;
    private Disposable marketSubscription;
    public int textColorPrimary;
    private Disposable depthSubscription;
    public int textColorSecondary;
    private Disposable tradeSubscription;
    public Drawable switchIcon;
    private Disposable orderSubscription;
    private Disposable positionSubscription;
    private Disposable balanceSubscription;
    public String underlyingLabel;
    private Disposable tickerSubscription;
    public String strikePriceLabel;
    private Disposable klineSubscription;
    public String callLabel;
    public String putLabel;
    public String amountUnitLabel;
    private Disposable indexSubscription;
    public int longColor;
    public String buyText;
    public long expiryTime;
    public String sellText;
    public String limitOrderText;
    private Disposable accountSubscription;
    public int shortColor;
    public String openInterestLabel;
    OptionTimeCountJumpDialog timeCountJumpDialog;
    public String priceHint;
    /**
     * The one market countdown in use. loadMarketInfo cancels the timer it holds before starting a
     * new one, and removeRxBus cancels it, so at most one market timer ticks at a time.
     */
    public CountDownTimer countDownTimer;
    public String marketOrderText;
    private Disposable timerSubscription;
    public int riseColor;
    public String amountHint;
    public String stopOrderText;
    private Disposable refreshSubscription;
    public int fallColor;
    public String deltaLabel;
    public String totalHint;
    /**
     * Set by fetchShareConfig when the request succeeds and also written to CacheManager.
     * sharePositionCard returns false while it is null.
     */
    private ShareConfigData shareConfig;
    private Disposable configSubscription;
    public int flatColor;
    /**
     * The close commands read the closable amount and the last price from this position and
     * confirmCloseCommand reads its instrument id, so it must be non-null before any of them runs.
     */
    private DrvPositionBean selectedPosition;
    public String gammaLabel;
    public String availableLabel;
    public String maxBuyLabel;
    private Disposable walletSubscription;
    public Drawable buyBackground;
    private String instrumentId;
    public String thetaLabel;
    public String feeLabel;
    public String maxSellLabel;
    public String postOnlyText;
    private Disposable statusSubscription;
    public Drawable sellBackground;
    private String instrumentName;
    public String vegaLabel;
    public String costLabel;
    public String openLabel;
    public String iocText;
    public String confirmTitle;
    public Drawable buyDisabledBackground;
    /**
     * The contract market the screen works on. When it is null, initData takes the cached market
     * or a newly initialised MarketBean. switchMarket, loadMarketInfo and the real-mode matches in
     * loadInstrumentList replace it. Many commands call methods on it without a null check.
     */
    public MarketBean market;
    public String impliedVolLabel;
    public String marginLabel;
    public String closeLabel;
    public String fokText;
    public String confirmMessage;
    public Drawable sellDisabledBackground;
    /**
     * The first delivery market seen in a type "1" instrument list. Once set it is kept, because
     * later loads only fill it while it is null.
     */
    public MarketBean simulationMarket;
    public String errorMessage;
    public String bidIvLabel;
    public String priceUnit;
    public String longLabel;
    public String timeInForceText;
    public String confirmText;
    public MarketBean realMarket;
    public String askIvLabel;
    public String amountUnit;
    private CustomerDialog customerDialog;
    public String shortLabel;
    public String orderTypeText;
    public String cancelText;
    public MarketBean spotMarket;
    public String markIvLabel;
    public String totalUnit;
    /**
     * The option currently chosen. applyOptionItem sets it, and a MarketItem event with total 1
     * replaces it. It is cleared when the countdown reaches expiry or when loadOptionList finds no
     * tab for its underlying. Depth, ticker and order paths return early while it is null.
     */
    public OptionItemContent.OptionItemContentValue optionContent;
    public String marginModeText;
    public String reduceOnlyText;
    public String knowText;
    public String highLabel;
    public String lastPriceLabel;
    private CustomerDialog warnDialog;
    public String riskLabel;
    public String depthTitle;
    public String successText;
    public String lowLabel;
    public String changeRateLabel;
    public SpUtils prefStore;
    public String strikeText;
    public String leverageLabel;
    public String bidLabel;
    public String failureText;
    public String allText;
    private CountDownDialog countDownDialog;
    public Drawable collapseIcon;
    public String highPriceLabel;
    private String orderId;
    public String expiryText;
    public String liquidationLabel;
    public ObservableField<String> askLabel;
    public String emptyText;
    public String historyText;
    private InstrumentListData.ItemBean instrumentItem;
    public Drawable expandIcon;
    public String lowPriceLabel;
    private String orderPrice;
    public String underlyingText;
    public String entryPriceLabel;
    public String sizeLabel;
    public String noDataText;
    public String openOrdersText;
    public String volume24hLabel;
    public String turnoverLabel;
    private String orderAmount;
    public String typeText;
    public String pnlLabel;
    public String sumLabel;
    public String loadingText;
    public String orderHistoryText;
    public Drawable checkedIcon;
    public String amount24hLabel;
    public String fundingLabel;
    private String orderSide;
    public String roeLabel;
    public String tradeHistoryText;
    public Drawable uncheckedIcon;
    public String openPriceLabel;
    public String settleTimeLabel;
    public String orderTypeLabel;
    public String marginRatioLabel;
    public String positionsText;
    public Drawable warnIcon;
    public String closePriceLabel;
    public String countdownLabel;
    public String triggerPriceLabel;
    public OptionWhite optionWhitelist;
    public String closeAllText;
    public String assetsText;
    public String simulationLabel;
    public String exercisePriceLabel;
    public String daysText;
    public String triggerTypeLabel;
    public String closeMarketText;
    public int buyTextColor;
    public String transferText;
    public String realLabel;
    public String exerciseTimeLabel;
    public String hoursText;
    public String executionPriceLabel;
    public String closeLimitText;
    public int sellTextColor;
    public String depositText;
    public String switchLabel;
    public String settleAmountLabel;
    public String minutesText;
    public String takeProfitLabel;
    ExpiryCountdown expiryCountdown;
    public String closeAmountLabel;
    public int normalTextColor;
    public String withdrawText;
    public String guideText;
    public String secondsText;
    /**
     * Stored by initData. checkTradeGuide, the success path of loadOptionList and confirmOrder all
     * read it, so initData has to run before any of them.
     */
    private Context context;
    public ObservableField<String> closePriceText;
    public int hintTextColor;
    public String guideTitle;
    public String expiredText;
    private PreferencesDialog preferencesDialog;
    public String closeConfirmText;
    public int dividerColor;
    public String shareText;
    public String settlingText;
    private DealConfirmDialog dealConfirmDialog;
    public String closeSuccessText;
    public String tradingText;
    private ErrorDialog errorDialog;
    public String closeFailText;
    public String feeRateLabel;
    public String pausedText;
    private CustomerDialog commonDialog;
    public String stopLossLabel;
    public String orderBookText;
    public String makerFeeLabel;
    public String currencyText;
    public String listingText;
    public String stopLossText;
    public String currencyHint;
    public String delistedText;
    /**
     * The underlying tab that loadOptionList picked. Each load sets it to null before the request,
     * so handlers that need it (account, index, option value, trade detail) skip their work until
     * the tab response arrives.
     */
    private OptionTab.ListDTO optionTab;
    public int priceScale;
    public String currencyTitle;
    public String offlineText;
    /**
     * Decimal places used when the option amount field is stepped or estimated; the constructor
     * sets 4.
     */
    public int amountScale;
    public int depthScale;
    public Drawable riseIcon;
    public double markPriceValue;
    public CommonData commonData;
    public Drawable buyIcon;
    public Drawable fallIcon;
    public double indexPriceValue;
    public Drawable favoriteIcon;
    public String takerFeeLabel;
    public Drawable arrowUpIcon;
    public Drawable sellIcon;
    public Drawable unfavoriteIcon;
    public Drawable arrowDownIcon;
    public String tipTitle;
    public Drawable buySelectedIcon;
    public Drawable shareIcon;
    public String stopPriceLabel;
    public Drawable sellSelectedIcon;
    public Drawable moreIcon;
    public String bidSizeLabel;
    public String tipContent;
    public String triggerHint;
    public String askSizeLabel;
    public String tipConfirm;
    public String executionHint;
    public MarketBean selectedMarket;
    public String lastSizeLabel;
    public DrvPositionBean currentPosition;
    public String tipCancel;
    public ObservableBoolean simulationTipVisible = new ObservableBoolean(false);
    /**
     * True while the simulation or real switch is open. simulationSwitchCommand sets it in option
     * mode, and closeSimulationSwitchCommand and the dialog-close bus event set it to false.
     */
    public ObservableBoolean isSimulationSwitchOn = new ObservableBoolean(false);
    public BindingCommand simulationSwitchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // In option mode the command writes back the mode that isMarketEnabled reflects (1
            // when true, 2 when false), both to AppGlobals.optionIndex and to the preference key
            // that loadOptionList and experienceOptionCommand read, and then opens the switch.
            if (experienceFlag.get()) {
                AppGlobals.optionIndex = isMarketEnabled.get() ? 1 : 2;
                SpUtils.getDefault().putInt("key_option_simulation_real", AppGlobals.optionIndex);
                isSimulationSwitchOn.set(true);
            } else {
                // In contract mode it opens DrvChoiceActivity with the current market id and the
                // real-mode flag, so market must be set before the command runs.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_id", market.getMarketId());
                bundle.putBoolean("bundle_second", isActualMode.get());
                startActivity(DrvChoiceActivity.class, bundle);
            }
        }
    });
    /**
     * switchMarket sets this to the localised price label with the new market's unit.
     */
    public ObservableField<String> priceLimitText = new ObservableField<>();
    public ObservableField<String> depthLabel = new ObservableField<>();
    public ObservableField<String> spreadText = new ObservableField<>();
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_0817_B16));
    public BindingCommand togglePostOnlyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPostOnlyOn.set(!isPostOnlyOn.get());
        }
    });
    public ObservableField<String> deliveryTime = new ObservableField<>();
    public ObservableField<String> expiryDate = new ObservableField<>();
    public BindingCommand hideSimulationCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            simulationTipVisible.set(false);
        }
    });
    /**
     * Inverse and delivery markets from a type "2" or "3" instrument list. Both types write to
     * this one list, so whichever answer comes last is the one kept.
     */
    public List<MarketBean> actualMarkets = new ArrayList<>();
    /**
     * Normal markets from a type "2" or "3" instrument list, rebuilt on each such answer.
     */
    public List<MarketBean> swapMarkets = new ArrayList<>();
    /**
     * Normal markets from the type "1" list. optionDeselectMarket switches to its first entry when
     * dialogStatus is 0.
     */
    public List<MarketBean> firstTabMarkets = new ArrayList<>();
    /**
     * Inverse and delivery markets from the type "1" list.
     */
    public List<MarketBean> simulationInverseMarkets = new ArrayList<>();
    /**
     * Delivery markets from the type "1" list only. It is cleared on each type "1" answer, and
     * optionDeselectMarket uses its first entry when dialogStatus is 1.
     */
    public List<MarketBean> marketList = new ArrayList<>(); // 市场列表
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * A change signal, not a state. Market switches and list loads flip it, so views listening for
     * changes refresh whatever its value is.
     */
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    // Fill the amount with a quarter of the available maximum
    public BindingCommand quarterAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // In contract mode the integer estimate is divided with integer division, so an
            // estimate of 10 gives 2. In option mode the decimal margin estimate is divided, so 10
            // gives 2.5.
            if (!experienceFlag.get()) {
                limitAmountText.set("" + DigitalAmountFormatter.toIntOrZero(estimatedText.get()) / 4);
            } else {
                markPrice.set("" + DigitalAmountFormatter.parseDecimal(estimatedMargin.get()) / 4.0);
            }
            // orderTypeIndex records which preset button is lit. updateProgress sets it back to -1
            // when a typed amount matches no preset.
            orderTypeIndex.set(0);
        }
    });
    // Fill the amount with half of the available maximum
    public BindingCommand halfAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!experienceFlag.get()) {
                // Integer division again: an estimate of 7 gives 3.
                limitAmountText.set("" + DigitalAmountFormatter.toIntOrZero(estimatedText.get()) / 2);
            } else {
                markPrice.set("" + DigitalAmountFormatter.parseDecimal(estimatedMargin.get()) / 2.0);
            }
            orderTypeIndex.set(1);
        }
    });
    // Fill the amount with three quarters of the available maximum
    public BindingCommand threeQuarterAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!experienceFlag.get()) {
                // The cast truncates after scaling, so an estimate of 10 gives 7 rather than 7.5.
                // In option mode the same 10 gives 7.5.
                limitAmountText.set("" + (int) (DigitalAmountFormatter.toIntOrZero(estimatedText.get()) * 0.75));
            } else {
                markPrice.set("" + DigitalAmountFormatter.parseDecimal(estimatedMargin.get()) * 0.75);
            }
            orderTypeIndex.set(2);
        }
    });
    // Fill the amount with the whole available maximum
    public BindingCommand fullAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!experienceFlag.get()) {
                // Copies the estimate text unchanged, so any text clearIfLoggedOut placed there is
                // copied too.
                limitAmountText.set(estimatedText.get());
            } else {
                markPrice.set(estimatedMargin.get());
            }
            orderTypeIndex.set(3);
        }
    });
    /**
     * In contract mode this holds the buy upper limit or the sell lower limit for the chosen side.
     * In option mode updateOptionValue puts the chosen option's last price here.
     */
    public ObservableField<String> displayPriceText = new ObservableField<>(); // 显示价格
    /**
     * The buy upper limit price, formatted with priceUnit at pricePrecision. loadMarketInfo and
     * subscribeSelfMarket write it, and resetOrderForm copies it into markPrice2 on the buy side.
     */
    public String buyLabel = ""; // 买入价格
    /**
     * The sell lower limit price, written next to buyLabel and used on the sell side.
     */
    public String lowerLimitText = ""; // 下限价格
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> midPriceText = new ObservableField<>(); // 行权价格
    public ObservableField<String> amountInput = new ObservableField<>();
    public ObservableField<String> deliveryCountdown = new ObservableField<>(); // 倒计时
    public ObservableField<String> countdownText = new ObservableField<>();
    public boolean firstLoad = true;
    public ObservableField<String> buyQuantityText = new ObservableField<>();
    public ObservableField<String> sellQuantityText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>(); // 可用保证金
    public ObservableField<String> optionNameText = new ObservableField<>();
    private HashMap<String, String> optionCache = new HashMap<>();
    public ObservableField<String> rightText = new ObservableField<>();
    public String unitText;
    public ObservableField<String> actionText = new ObservableField<>();
    public ObservableBoolean sideVisible = new ObservableBoolean(true);
    public ObservableBoolean bottomBarVisible = new ObservableBoolean(true);
    public ObservableBoolean hintHidden = new ObservableBoolean(false);
    public String tradeHintText;
    public String tradeHintAltText;
    /**
     * One row per strike, named by the strike, with the id ending in -C and its detail in the left
     * column and the other id in the right column. loadOptionItems rebuilds it and applyOptionList
     * patches it in place from socket rows.
     */
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> buyPrice = new ObservableField<>("");
    public ObservableField<String> changeRateText = new ObservableField<>("");
    public ObservableBoolean inputEnabled = new ObservableBoolean(false);
    /**
     * Currency label of the option prices. loadOptionList sets it to USDT in mode 2 and to the
     * tab's price currency in any other mode.
     */
    public ObservableField<String> emptyPrice = new ObservableField<>("\u2014\u2014");
    public ObservableField<String> depthText = new ObservableField<>(); // 权益
    public ObservableField<String> orderMarginText = new ObservableField<>(); // 委托金额
    public ObservableField<String> turnoverText = new ObservableField<>(); // 未实现盈亏
    public ObservableField<String> deltaText = new ObservableField<>(); // delta
    public ObservableField<String> amountValueText = new ObservableField<>();
    /**
     * The option order price. confirmOrder sends it as the price, applyOptionOrder fills it from a
     * depth row, and applyOptionItem seeds it with the option's last price.
     */
    public ObservableField<String> inputText = new ObservableField<>("");
    /**
     * The option order amount that confirmOrder sends. The option branches of the preset and step
     * commands write it.
     */
    public ObservableField<String> markPrice = new ObservableField<>("");
    /**
     * Option bid levels, best bid first, with at most five kept by applyOptionDepth.
     */
    public ArrayList<OrderOptionEntity> askOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> bidOrders = new ArrayList<>();
    /**
     * Five empty rows that initLabels builds and appends to both askEntries and bidEntries, so the
     * option book shows blank rows before the first depth message.
     */
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();
    public ObservableField<String> leftPriceText = new ObservableField<>();
    public ObservableField<String> lastPriceText = new ObservableField<>();
    public ObservableField<String> indexValueText = new ObservableField<>();
    public ObservableField<String> adjustedStopText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> lowestSellText = new ObservableField<>();
    public ObservableField<String> highestBuyText = new ObservableField<>();
    /**
     * Option-mode estimate of how many contracts can be opened, written by recalcEstimatedMargin
     * and rounded down to amountScale digits.
     */
    public ObservableField<String> estimatedMargin = new ObservableField<>();
    public ObservableField<String> baseCurrencyName = new ObservableField<>();
    public String selectedSymbol = "";
    public ObservableField<Boolean> marketChecked;
    public ObservableField<Boolean> buyChecked;
    public ObservableField<Boolean> newGuideVisible;
    public int tradeIndex;
    /**
     * Recent trade rows. initData adds 20 empty rows, and openTradeDetailCommand copies the list
     * into AppGlobals.tradeListCache before opening the detail screen.
     */
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean tradeListVisible;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ArrayList<String> symbolList;
    public ArrayList<String> marginModes;
    public String marketLabel;
    private double feeRateCache;
    public ObservableBoolean isBuyEnabled;
    public boolean hasInitialized;
    public boolean needRefresh;
    public String lastOrderId;
    public long lastRequestTime;
    private boolean isRequesting;
    private boolean isPaused;
    public ObservableField<String> symbolText = new ObservableField<>();
    public BindingCommand openPriceTypeCommand;
    public BindingCommand openAmountTypeCommand;
    public BindingCommand openTimeInForceCommand;
    public BindingCommand openLeverageCommand;
    public ObservableBoolean isPriceTypeOpen;
    public BindingCommand togglePriceTypeCommand;
    public ObservableBoolean isMarketPrice;
    public ObservableBoolean isLimitPrice;
    public BindingCommand selectMarketPriceCommand;
    public ObservableBoolean isPostOnlySelected;
    public BindingCommand selectPostOnlyCommand;
    public ObservableBoolean isIoc;
    public BindingCommand selectIocCommand;
    public ObservableBoolean isFok;
    public BindingCommand selectFokCommand;
    public BindingCommand confirmPriceTypeCommand;
    public ObservableBoolean isReduceOnly = new ObservableBoolean(false);
    public BindingCommand toggleReduceOnlyCommand;
    public ObservableBoolean isHideSize;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public ObservableBoolean isBuySide;
    public ObservableBoolean isSellSide;
    public BindingCommand switchSideCommand;
    public ObservableBoolean isOrderBookVisible;
    public ObservableBoolean isDepthVisible;
    /**
     * True while the contract side shows real markets rather than simulation markets. It starts
     * true. optionSelectMarket sets it to true and optionDeselectMarket sets it to false, and each
     * of them runs only from the opposite state.
     */
    public ObservableBoolean isActualMode;
    /**
     * True unless the stored mode is 2. loadOptionList sets it before each tab request.
     */
    public ObservableBoolean isMarketEnabled;
    public ObservableBoolean isChartVisible;
    public ObservableInt depthMode;
    public BindingCommand showBuyDepthCommand;
    public BindingCommand showSellDepthCommand;
    public BindingCommand showAllDepthCommand;
    public ObservableBoolean isBuyDepthOnly;
    public ObservableBoolean isSellDepthOnly;
    public BindingCommand changeDepthPrecisionCommand;
    public ObservableBoolean isPrecisionOpen;
    public ObservableBoolean isLogin = new ObservableBoolean(false);
    public ObservableBoolean isOpenAccount;
    public ObservableBoolean isTrading;
    public ObservableField<String> openOrdersTitle;
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> historyOrders;
    public ArrayList<OrderEntity> tradeOrders;
    public ObservableField<String> priceInput;
    /**
     * The contract order amount. Orders send it, and the preset, step and depth-row commands write
     * it.
     */
    public ObservableField<String> limitAmountText;
    public ObservableField<String> triggerPriceInput;
    public ObservableField<String> totalInput;
    public ObservableBoolean isPriceFocused;
    public ObservableBoolean isAmountFocused;
    /**
     * Picks the input set: false works on priceText and limitAmountText for contracts, true works
     * on inputText and markPrice for options. It starts true, and enableExperienceCommand,
     * experienceOptionCommand and a MarketItem event with total 1 set it to true.
     */
    public ObservableBoolean experienceFlag;
    public ObservableBoolean isAmountValid;
    public ObservableBoolean isPriceValid;
    public ObservableBoolean isTotalValid;
    public ObservableField<String> priceErrorText;
    public ObservableField<String> amountErrorText;
    public int priceDigits;
    public int amountDigits;
    public int totalDigits;
    public ObservableBoolean isSeekBarVisible;
    public double minPrice;
    public double maxPrice;
    public double minAmount;
    public double maxAmount;
    /**
     * Contract-mode maximum volume text from getMaxVolume, "0" at first. updateProgress compares
     * the typed amount against it.
     */
    public ObservableField<String> estimatedText;
    public double availableBalance;
    public double frozenBalance;
    public String maxBuyAmount;
    public String maxSellAmount;
    public ObservableField<String> availableBalanceText;
    public ObservableField<String> maxBuyText = new ObservableField<>();
    public ObservableField<String> maxSellText = new ObservableField<>();
    public ObservableField<String> costText;
    public ObservableInt priceColor;
    public ObservableBoolean isPriceUp = new ObservableBoolean(false);
    public ObservableInt changeColor;
    public ObservableInt markPriceColor;
    public ObservableField<String> fundingRateText = new ObservableField<>();
    public ObservableBoolean isFundingVisible;
    public ObservableField<String> nextFundingText;
    public ObservableBoolean isCountdownVisible;
    public ObservableInt countdownColor;
    public ObservableField<String> countdownValueText;
    /**
     * Set by ExpiryCountdown when an option expires. The next loadOptionItems shows the jump
     * dialog once for it and then clears it.
     */
    private boolean isExpired;
    public BindingCommand showExpiryTipCommand;
    public ObservableInt leverageValue;
    public ObservableField<String> leverageText;
    public ObservableBoolean isLeverageOpen;
    public BindingCommand openLeverageDialogCommand;
    public ObservableBoolean isCrossMode;
    public BindingCommand switchMarginModeCommand;
    public ObservableBoolean isPositionMode;
    public BindingCommand openCalculatorCommand;
    public BindingCommand openSettingCommand;
    public BindingCommand openShareCommand;
    public BindingCommand openRuleCommand;
    public ObservableBoolean isMoreOpen;
    public BindingCommand toggleMoreCommand;
    public BindingCommand openTransferCommand;
    public BindingCommand openDepositCommand;
    public ObservableInt tabIndex;
    public ObservableBoolean isTabChanged;
    public ObservableField<String> tabTitle;
    public BindingCommand switchTabCommand;
    public ObservableBoolean isFirstTab;
    public ObservableBoolean isSecondTab;
    public ObservableBoolean isThirdTab;
    public ObservableBoolean isFourthTab;
    private double bestBidPrice;
    private double bestAskPrice;
    private double bestBidAmount;
    private double bestAskAmount;
    public ObservableBoolean isBidSelected;
    public ObservableBoolean isAskSelected;
    public ObservableBoolean isMidSelected;
    public BindingCommand selectBidCommand;
    public BindingCommand selectAskCommand;
    public BindingCommand selectMidCommand;
    public BindingCommand increasePriceCommand;
    public BindingCommand decreasePriceCommand;
    public BindingCommand increaseAmountCommand;
    public BindingCommand decreaseAmountCommand;
    public BindingCommand clearInputCommand;
    private boolean isPriceEdited;
    private String lastPriceInput;
    private String lastAmountInput;
    public ObservableBoolean isAdvancedOpen;
    public ObservableBoolean isAdvancedEnabled;
    /**
     * Step used by the price +/- commands. The constructor starts it at 0.0001, and
     * refreshDecimals resets it to DigitalAmountFormatter.minPrecisionValue at pricePrecision
     * digits.
     */
    private double priceStep;
    private boolean isAmountEdited;
    public BindingCommand openOrdersCommand;
    public BindingCommand openHistoryCommand;
    public BindingCommand openPositionsCommand;
    public BindingCommand openAssetsCommand;
    public String positionTitle;
    public ObservableBoolean isShowAllSymbols;
    public boolean isHideOtherSymbols;
    public ObservableInt openOrderCount;
    public ObservableInt positionCount;
    public ObservableBoolean isOrderListEmpty;
    public int pageIndex;
    private int pageSize;
    private double totalPositionValue;
    private boolean isLoadingMore;
    public int typeOpenOrders;
    public int typePositions;
    private boolean hasMoreData;
    public ObservableBoolean isRefreshing;
    public double unrealizedPnl;
    public ArrayList<TransactionData.DataBean.OrdersBean> recentOrders;
    private boolean isTransactionLoaded;
    public ObservableBoolean isTransactionEmpty;
    public int transactionPage;
    private long lastTransactionTime;
    public long serverTime;
    private long timeOffset;
    public ObservableField<String> serverTimeText;
    public ObservableField<String> localTimeText;
    private String lastBidPrice;
    private String lastAskPrice;
    private long lastDepthTime;
    public int depthLevel;
    public ObservableBoolean isDepthMerged;
    public double depthStep;
    public String depthStepText;
    public ObservableBoolean isDepthPopupOpen;
    public ObservableBoolean isStepPopupOpen;
    public ObservableField<String> stepText = new ObservableField<>();
    public ObservableBoolean isSimulationAccount;
    public MutableLiveData stateObserver;
    public ObservableBoolean isPositionEmpty;
    public ObservableBoolean isOrdersEmpty;
    public BindingCommand refreshPositionsCommand;
    public BindingCommand refreshOrdersCommand;
    public ObservableBoolean isClosing;
    public ObservableField<String> closePriceInput;
    public ObservableField<String> closeAmountInput;
    public ObservableBoolean isCloseMarket;
    public BindingCommand closePositionCommand;
    public ObservableField<String> closeAvailableText;
    public ObservableField<String> closePnlText;
    public ObservableField<String> closeFeeText;
    public ObservableField<String> closeTotalText;
    public BindingCommand confirmCloseCommand;
    public ObservableBoolean isCloseDialogOpen;
    public int closeTypeLimit;
    public int closeTypeMarket;
    public ObservableInt closeType;
    public BindingCommand selectCloseLimitCommand;
    public BindingCommand selectCloseMarketCommand;
    public BindingCommand closeAllCommand;
    public ObservableField<String> closeQuantityText;
    public ObservableField<String> closeRatioText = new ObservableField<>();
    public BindingCommand increaseCloseAmountCommand;
    public BindingCommand decreaseCloseAmountCommand;
    public ObservableBoolean isCloseRatioVisible;
    /**
     * Index of the lit preset amount button: 0 for a quarter, 1 for half, 2 for three quarters, 3
     * for all, and -1 for none.
     */
    public ObservableInt orderTypeIndex = new ObservableInt();
    public BindingCommand showGuideCommand;
    public BindingCommand hideGuideCommand;
    public ObservableField<String> guideStepText;
    public ArrayList<String> guideSteps;
    public ObservableBoolean isGuideStep1;
    public ObservableBoolean isGuideStep2;
    public ObservableBoolean isGuideStep3;
    public ObservableBoolean isGuideStep4;
    public BindingCommand nextGuideCommand;
    public BindingCommand skipGuideCommand;
    public BindingCommand prevGuideCommand;
    public BindingCommand finishGuideCommand;
    public BindingCommand openTradeListCommand;
    public BindingCommand closeTradeListCommand;
    public BindingCommand openChartCommand;
    public BindingCommand closeChartCommand;
    public ObservableInt chartType;
    public ObservableBoolean isFullChart;
    public BindingCommand selectLineChartCommand;
    public BindingCommand selectCandleChartCommand;
    public BindingCommand selectDepthChartCommand;
    public BindingCommand selectInfoCommand;
    public ObservableInt infoTab;
    public BindingCommand showBasicInfoCommand;
    public BindingCommand showGreeksCommand;
    public BindingCommand showRulesCommand;
    public ObservableField<String> infoTitle;
    public BindingCommand closeInfoCommand;
    public boolean isSymbolChanged;
    public ObservableBoolean isSymbolListOpen;
    public ObservableBoolean isFavorite;
    public ObservableBoolean isNoticeVisible;
    public ObservableBoolean isPostOnlyOn = new ObservableBoolean(false);
    public List<DrvPositionBean> positionList;
    /**
     * Holdings keyed by market id plus "2" or "3". adjustLeverageCommand reads the "2" entry as
     * the long holding and the "3" entry as the short holding.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;
    public ObservableBoolean isPositionLoaded;
    public double totalMargin;
    private double totalPnl;
    private double totalValue;
    public long lastPositionTime;
    private int positionTypeAll;
    private int positionTypeLong;
    private int positionTypeShort;
    public ObservableInt positionFilter;
    public ObservableField<String> positionAllText;
    public ObservableField<String> positionLongText;
    public ObservableField<String> positionShortText;
    public ObservableBoolean isFilterOpen;
    public ObservableInt sortType;
    public ObservableBoolean isSortOpen;
    public ObservableInt sortOrder;
    public ObservableBoolean isSearchOpen;
    public ObservableField<String> searchKeyword;
    public ObservableBoolean isSearchEmpty;
    public BindingCommand openFilterCommand;
    public BindingCommand closeFilterCommand;
    public BindingCommand selectAllPositionsCommand;
    public BindingCommand selectLongPositionsCommand;
    public BindingCommand selectShortPositionsCommand;
    public BindingCommand openSortCommand;
    public BindingCommand closeSortCommand;
    public BindingCommand sortByTimeCommand;
    public BindingCommand sortByPnlCommand;
    public BindingCommand clearSearchCommand;
    public ObservableInt listType;
    public ObservableField<String> listTitle;
    public ObservableField<String> listSubtitle;
    public BindingCommand openSimulationCommand;
    public BindingCommand openRealCommand;
    public BindingCommand resetSimulationCommand;
    public BindingCommand claimSimulationCommand;
    public ObservableField<String> simulationBalanceText;
    public ObservableField<String> simulationPnlText;
    public ObservableField<String> simulationRateText;
    public ObservableField<String> simulationRankText;
    public ObservableField<String> simulationDaysText;
    public ObservableField<String> simulationTradesText;
    public ObservableField<String> simulationWinText;
    public ObservableField<String> simulationLossText;
    public ObservableField<String> simulationMaxText;
    public ObservableField<String> simulationMinText;
    public ObservableBoolean isSimulationRanked;
    public boolean isSimulationReset;
    public ObservableField<String> countdownDays;
    public ObservableField<String> countdownHours;
    public ObservableField<String> countdownMinutes;
    public ObservableBoolean isCountdownRunning;
    public BindingCommand openTimeJumpCommand;
    public BindingCommand closeTimeJumpCommand;
    public BindingCommand jumpToNextCommand;
    public BindingCommand jumpToPrevCommand;
    public BindingCommand selectCallCommand;
    public BindingCommand selectPutCommand;
    public BindingCommand selectStrikeCommand;
    public BindingCommand selectExpiryCommand;
    public BindingCommand openOptionListCommand;
    public BindingCommand closeOptionListCommand;
    public BindingCommand refreshOptionCommand;
    private boolean isJumpDialogShown;
    private String jumpTargetId;
    /**
     * Formatted mark price of the contract market. loadMarketInfo and subscribeSelfMarket write
     * it, and so does resetOrderForm, which puts the side's limit price into it.
     * calcMaxVolumeWithLimit reads it as the mark price, and self-market plan checks read it when
     * selectedMarginType is 2.
     */
    public ObservableField<String> markPrice2 = new ObservableField<>();
    /**
     * One half of a stop pair whose other half is buyQuantityText. validateAndPlaceOrder requires
     * both to be filled or both empty, and placeOrder sends them with submitOrderWithStops.
     */
    public ObservableField<String> amountText3 = new ObservableField<>();
    public ArrayList<String> leverageOptions;
    public String androidUrl;
    public String orderNote;
    private CustomerDialog customerDialog3;
    /**
     * The text that showFirstTipCommand shows in the shared dialog.
     */
    private String exerciseDate2;
    private String secondDialogMessage;
    private String thirdDialogMessage;
    public String contractMessage;
    /**
     * The share of available margin that the maximum-volume calculations may use. loadOrderPercent
     * replaces the constructor default with order_open_percent / 100, so an answer of 80 gives
     * 0.8.
     */
    private double contractValue;
    public ObservableBoolean isFullPosition;
    /**
     * Set from receive_pop by loadExperience. When it is true, showExpiryNotice shows the
     * order-number dialog and reports pop type 1.
     */
    public boolean expiryHoursFlag;
    /**
     * Set from recycle_pop by loadExperience. showExpiryNotice checks it only when the hours flag
     * is false.
     */
    public boolean expiryDaysFlag;
    /**
     * The experience amount from loadExperience, shown in both expiry dialogs.
     */
    public String experienceNum;
    public String orderNote2;
    public SpUtils spHelper = SpUtils.getDefault();
    /**
     * Remaining time in seconds from rest_time. showExpiryNotice divides it by 86400 for whole
     * days, so 172800 shows "2".
     */
    public long expirySeconds;
    private boolean hasNextSimulation;
    private boolean hasNextActual;
    /**
     * Set by loadCommonData2 to a localised message with the next online time whenever the server
     * reports a next session.
     */
    public ObservableField<String> errorText;
    public BindingCommand coinPageCommand;
    public BindingCommand coinPageAltCommand;
    public BindingCommand confirmCommand;
    public BindingCommand toggleOptionPanelCommand;
    public ObservableBoolean isFirstPanelOpen;
    public BindingCommand togglePanelCommand;
    public ObservableBoolean isSecondPanel;
    public ObservableBoolean isThirdPanel;
    public BindingCommand toggleThirdPanelCommand;
    public ObservableBoolean isFourthPanel;
    public BindingCommand toggleFourthPanelCommand;
    public ObservableBoolean isFifthPanel;
    public BindingCommand openOrderCommand;
    public ObservableBoolean isSixthPanel;
    public BindingCommand toggleSixthPanelCommand;
    public BindingCommand resetCommand;
    public ObservableBoolean isSeventhPanel;
    public BindingCommand toggleSeventhPanelCommand;
    public ObservableBoolean hasMaxLimit;
    public BindingCommand openOptionTransferCommand;
    public ObservableBoolean isPanelVisibleA;
    public ObservableBoolean isPanelVisibleB;
    public BindingCommand refreshCommand;
    public ObservableBoolean isFormValid;
    public ObservableBoolean isResetVisible;
    public ObservableInt selectedTab;
    public BindingCommand fetchGroupCommand;
    public BindingCommand fetchOrderCommand;
    public BindingCommand resetOptionCommand;
    /**
     * True when the common data reports has_subsidy equal to 1. loadSubsidyStatus sets it only for
     * logged-in users.
     */
    public ObservableBoolean hasSubsidy;
    public ObservableBoolean isLoadingB;
    public BindingCommand noOpCommand;
    public ObservableBoolean isPriceLocked;
    public ObservableBoolean isPanelOpenD;
    public ObservableBoolean isPanelOpenE;
    public ObservableBoolean isPanelOpenN;
    /**
     * Trigger price for plan orders (orderType 2 or 3). validateAndPlaceOrder refuses a zero value
     * and sends it as the trigger to submitOrder.
     */
    public ObservableField<String> orderPriceText = new ObservableField<>();
    public ArrayList<OrderEntity> closedOrders;
    public ArrayList<OrderEntity> cancelledOrders;
    /**
     * The contract price input, "0" at first. Order types 1, 3, 4 and 5 set it to "1", and types 0
     * and 2 clear it.
     */
    public ObservableField<String> priceText;
    /**
     * The contract market's formatted last price. lastPriceText refers to the same object, so
     * setting either updates both.
     */
    public ObservableField<String> lastPrice2;
    public ObservableField<String> changeValueText;
    public ObservableBoolean isStopOrder;
    public ObservableBoolean isPostOnly;
    public ObservableBoolean isReduceFlag;
    public ObservableBoolean isIocFlag;
    public ObservableField<String> bestBidText;
    public ObservableField<String> bestAskText;
    /**
     * Default digit counts until refreshDecimals reads the market: 2 price digits, 7 amount digits
     * and whole-number quantities.
     */
    public int pricePrecision;
    public int amountPrecision;
    public int quantityPrecision;
    /**
     * Colour scheme flag from the sp_color preference, which initThemeResources reads and which
     * defaults to true.
     */
    public ObservableBoolean colorMode;
    public double bidValue;
    public double askValue;
    public double feeRateValue;
    public double indexValue;
    public String assetCode;
    public String settleCurrency;
    public String quoteCurrency;
    public String baseCurrency;
    /**
     * Available funds text that the maximum-volume calculations parse. clearIfLoggedOut puts
     * dashes here.
     */
    public ObservableField<String> availableAmount;
    public ObservableField<String> avgPriceText;
    public ObservableInt pendingCount;
    public ObservableBoolean isDataReady;
    /**
     * Contract order type. The selection commands set 0 and 1 for the first two, 2 and 3 for the
     * third and fourth, 4 for IOC and 5 for FOK. Types 2 and 3 go through the trigger-confirm path
     * of validateAndPlaceOrder.
     */
    public ObservableInt orderType;
    /**
     * Plan order type picked by the plan commands. confirmOrder asks for a price only when it is 0
     * and sends order type "0" for 0 and "4" otherwise.
     */
    public ObservableInt leverageMode;
    public ObservableField<String> balanceText2;
    public ObservableBoolean isCoinSelected;
    public ObservableField<String> sideLabelText;
    /**
     * Set to 1, 2 or 3 by the margin type commands, with 3 at first. On self markets it picks the
     * index, mark or last price used to judge a trigger, and it is sent as the last argument of
     * plan orders.
     */
    public ObservableInt selectedMarginType;
    public ObservableBoolean isConfirmOpen;
    public BindingCommand toggleConfirmCommand;
    /**
     * Reference price type, with 3 at first. submitOrder(String) uses 1, 2 and 3 to compare
     * against the index, mark or last price of the loaded instrument.
     */
    public ObservableInt priceType;
    public ObservableField<String> typeLabelText;
    public ObservableBoolean isTypeOpen;
    public BindingCommand toggleTypeCommand;
    public ObservableBoolean isModeOpen;
    public BindingCommand toggleModeCommand;
    public ObservableBoolean isPositionOpen;
    public BindingCommand togglePositionCommand;
    /**
     * Cleared by resetOptionCommand. experienceOptionCommand checks whether its underlying id
     * matches the stored mode.
     */
    public OptionItemContent.OptionItemContentValue selectedOption;
    /**
     * Upper bound for the contract amount + step. Zero leaves the amount unbounded.
     */
    public double maxOrderAmount;
    public String priceTypeLabelFirst;
    public String priceTypeLabelSecond;
    public String priceTypeLabelThird;
    public String firstOrderTypeLabel;
    public String secondOrderTypeLabel;
    public String thirdOrderTypeLabel;
    public String fourthOrderTypeLabel;
    public String iocOrderTypeLabel;
    public String fokOrderTypeLabel;
    public String firstConditionLabel;
    public String secondConditionLabel;
    public String thirdConditionLabel;
    public String fourthConditionLabel;
    /**
     * Notice shown when plan order types are chosen on a self market while isFormValid is false.
     */
    public String selfMarketNotice;
    public OptionTradeViewModel(Application application) {
        super(application);
        this.isLoading = new ObservableBoolean(false);
        this.isSimulationSwitchOn = new ObservableBoolean(false);
        this.titleText = new ObservableField<>(getString(R.string.App_0817_B16));
        this.buyLabel = "";
        this.markPrice2 = new ObservableField<>();
        this.midPriceText = new ObservableField<>();
        this.amountText3 = new ObservableField<>();
        this.rightText = new ObservableField<>();
        this.inputEnabled = new ObservableBoolean(false);
        this.inputText = new ObservableField<>("");
        this.markPrice = new ObservableField<>("");
        this.askOrders = new ArrayList<>();
        this.availableText = new ObservableField<>();
        this.buyChecked = new ObservableField<>(false);
        this.newGuideVisible = new ObservableField<>(false);
        this.marketChecked = new ObservableField<>(false);
        this.amountScale = 4;
        this.tradeList = new ArrayList<>();
        this.tradeListVisible = new ObservableBoolean(false);
        this.marketEntity = new ObservableField<>();
        this.latestDeals = new ArrayList<>();
        this.leverageOptions = new ArrayList<>();
        this.marginModes = new ArrayList<>();
        this.androidUrl = "";
        // Default share used until loadOrderPercent answers.
        this.contractValue = 0.949999988079071;
        this.isFullPosition = new ObservableBoolean(false);
        this.expiryHoursFlag = false;
        this.expiryDaysFlag = false;
        this.experienceNum = "";
        this.expirySeconds = 0L;
        this.hasNextSimulation = false;
        this.hasNextActual = false;
        this.errorText = new ObservableField<>();
        this.coinPageCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Logged-in users get CoinFragment with bundle_flag true, and everyone else goes
                // to the login step.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                // The coin panel flips whether or not the user is logged in, so each tap toggles
                // it once.
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.coinPageAltCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Same steps as coinPageCommand: the coin page when logged in, the login step
                // otherwise, and then the coin panel flips.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.confirmCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // When logged in this starts the experience request in loadCommonData, whose
                // endpoint depends on whether the market is self.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    loadCommonData();
                } else {
                    openLoginStep();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.toggleOptionPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Only logged-in users can open the option panel. Either way the coin panel flips
                // afterwards.
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    isOptionPanelOpen.set(!isOptionPanelOpen.get());
                } else {
                    openLoginStep();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isFirstPanelOpen = new ObservableBoolean(false);
        this.togglePanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Flips the first panel and the coin panel together, so the two stay in step only
                // if they started in step.
                isFirstPanelOpen.set(!isFirstPanelOpen.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isSecondPanel = new ObservableBoolean(false);
        this.isThirdPanel = new ObservableBoolean(false);
        this.toggleThirdPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isThirdPanel.set(!isThirdPanel.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isFourthPanel = new ObservableBoolean(false);
        this.toggleFourthPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFourthPanel.set(!isFourthPanel.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isFifthPanel = new ObservableBoolean(false);
        this.openOrderCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    // Opens the option order history screen, which is reached only after the login
                    // check made here.
                    showOrderList();
                } else {
                    openLoginStep();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isSixthPanel = new ObservableBoolean(false);
        this.toggleSixthPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isSixthPanel.set(!isSixthPanel.get());
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.resetCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // resetOrderForm needs isBuy and the side's limit prices, so the market
                // information should have loaded first.
                resetOrderForm();
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isSeventhPanel = new ObservableBoolean(false);
        this.toggleSeventhPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isSeventhPanel.set(!isSeventhPanel.get());
            }
        });
        this.hasMaxLimit = new ObservableBoolean(false);
        this.openTransferCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    // Opens TransferFragment with the flag and object extras set and bundle type
                    // 2.
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putBoolean("bundle_object", true);
                    bundle.putInt("bundle_type", 2);
                    startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.openOptionTransferCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    // Opens the option transfer screen when logged in.
                    bundle.putBoolean("bundle_flag", true);
                    startContainerActivity(OptionTransferFragment.class.getCanonicalName(), bundle);
                } else {
                    openLoginStep();
                }
                isCoinPanelOpen.set(!isCoinPanelOpen.get());
            }
        });
        this.isPanelVisibleA = new ObservableBoolean(false);
        this.isPanelVisibleB = new ObservableBoolean(false);
        this.refreshCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Posts an OffsetHolder with value 1 on RxBus for its listeners and changes no
                // state here.
                RxBus.getDefault().post(new OffsetHolder(1));
            }
        });
        // Starts true, so the form opens on the buy tab, and isBuy, which is the same object,
        // reads true.
        this.isFormValid = new ObservableBoolean(true);
        // The order panel's side tab sets isFormValid (tab 0 buys, tab 1 sells); orders and the
        // estimate read the side as isBuy.
        this.isBuy = this.isFormValid;
        this.isBuyEnabled = new ObservableBoolean(true);
        // Starts on the real side. optionSelectMarket returns early until optionDeselectMarket has
        // moved to the simulation side.
        this.isActualMode = new ObservableBoolean(true);
        this.isMarketEnabled = new ObservableBoolean(true);
        this.isResetVisible = new ObservableBoolean(true);
        this.selectedTab = new ObservableInt(0);
        this.fetchGroupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Loads the option whitelist and then flips marketChecked.
                loadWhiteListForMarket();
            }
        });
        this.fetchOrderCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Loads the same whitelist but flips buyChecked, so the view can tell which button
                // asked.
                loadWhiteListForBuy();
            }
        });
        this.resetOptionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // isResetVisible flips on each tap.
                isResetVisible.set(!isResetVisible.get());
                // The selected option is cleared before loadOptionList runs, so the reload starts
                // with no option chosen.
                selectedOption = null;
                loadOptionList(true);
            }
        });
        this.hasSubsidy = new ObservableBoolean(false);
        this.isLoadingB = new ObservableBoolean(false);
        this.noOpCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
            }
        });
        this.isPriceLocked = new ObservableBoolean(false);
        this.isPanelOpenD = new ObservableBoolean(false);
        this.isPanelOpenE = new ObservableBoolean(false);
        this.isPanelOpenN = new ObservableBoolean(false);
        this.orderPriceText = new ObservableField<>("");
        this.openOrders = new ArrayList<>();
        this.closedOrders = new ArrayList<>();
        this.cancelledOrders = new ArrayList<>();
        // Price input starts at "0" and last price and change at "0" until a market arrives.
        this.priceText = new ObservableField<>("0");
        this.limitAmountText = new ObservableField<>("");
        this.lastPrice2 = new ObservableField<>("0");
        this.lastPriceText = this.lastPrice2; // the strip's last price is the market's last price
        this.changeValueText = new ObservableField<>("0");
        this.isStopOrder = new ObservableBoolean(false);
        this.isPostOnly = new ObservableBoolean(false);
        // Option mode is on from the start.
        this.experienceFlag = new ObservableBoolean(true);
        this.isReduceFlag = new ObservableBoolean(false);
        this.isIocFlag = new ObservableBoolean(false);
        this.isAdvancedEnabled = new ObservableBoolean(false);
        // Best bid and ask show dashes until depth arrives.
        this.bestBidText = new ObservableField<>("——");
        this.bestAskText = new ObservableField<>("——");
        this.pricePrecision = 2;
        this.amountPrecision = 7;
        this.quantityPrecision = 0;
        this.colorMode = new ObservableBoolean(true);
        this.bidValue = 0.0;
        this.askValue = 0.0;
        this.feeRateValue = 0.0;
        this.indexValue = 0.0;
        this.estimatedText = new ObservableField<>("0");
        this.assetCode = "0";
        this.settleCurrency = "0";
        this.quoteCurrency = "0";
        this.baseCurrency = "0";
        this.availableAmount = new ObservableField<>("——");
        this.availableBalanceText = new ObservableField<>();
        this.avgPriceText = new ObservableField<>("——");
        this.indexPriceText = new ObservableField<>("——");
        this.pendingCount = new ObservableInt();
        this.isDataReady = new ObservableBoolean(false);
        this.orderType = new ObservableInt(0);
        this.leverageMode = new ObservableInt(0);
        this.balanceText2 = new ObservableField<>();
        this.isCoinSelected = new ObservableBoolean(false);
        this.sideLabelText = new ObservableField<>("");
        this.isLeverageOpen = new ObservableBoolean(false);
        // Margin type and price type both start at 3.
        this.selectedMarginType = new ObservableInt(3);
        this.askLabel = new ObservableField<>();
        this.isConfirmOpen = new ObservableBoolean(false);
        this.toggleConfirmCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isConfirmOpen.set(!isConfirmOpen.get());
            }
        });
        this.priceType = new ObservableInt(3);
        this.typeLabelText = new ObservableField<>();
        this.isTypeOpen = new ObservableBoolean(false);
        this.toggleTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isTypeOpen.set(!isTypeOpen.get());
            }
        });
        this.isModeOpen = new ObservableBoolean(false);
        this.toggleModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isModeOpen.set(!isModeOpen.get());
            }
        });
        this.isPositionOpen = new ObservableBoolean(false);
        this.togglePositionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isPositionOpen.set(!isPositionOpen.get());
            }
        });
        this.selectFirstPriceTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Shows the first price type label, closes the shared menu whose flag is
                // isPositionOpen, and records type 1.
                typeLabelText.set(priceTypeLabelFirst);
                isPositionOpen.set(false);
                priceType.set(1);
            }
        });
        this.selectSecondPriceTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Same steps for price type 2.
                typeLabelText.set(priceTypeLabelSecond);
                isPositionOpen.set(false);
                priceType.set(2);
            }
        });
        this.selectThirdPriceTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Same steps for price type 3, the default.
                typeLabelText.set(priceTypeLabelThird);
                isPositionOpen.set(false);
                priceType.set(3);
            }
        });
        this.isMarginTypeMenuOpen = new ObservableBoolean(false);
        this.selectFirstMarginTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The margin type commands flip their menu rather than closing it, and they label
                // askLabel with the same texts as the price types.
                askLabel.set(priceTypeLabelFirst);
                isMarginTypeMenuOpen.set(!isMarginTypeMenuOpen.get());
                selectedMarginType.set(1);
            }
        });
        this.selectSecondMarginTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                askLabel.set(priceTypeLabelSecond);
                isMarginTypeMenuOpen.set(!isMarginTypeMenuOpen.get());
                selectedMarginType.set(2);
            }
        });
        this.selectThirdMarginTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                askLabel.set(priceTypeLabelThird);
                isMarginTypeMenuOpen.set(!isMarginTypeMenuOpen.get());
                selectedMarginType.set(3);
            }
        });
        // Condition type starts at 2.
        this.conditionType = new ObservableInt(2);
        this.conditionEnabled = new ObservableBoolean(false);
        this.conditionLabel = new ObservableField<>();
        this.toggleTipsCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isTipsOpen.set(!isTipsOpen.get());
            }
        });
        this.isTipsOpen = new ObservableBoolean(false);
        this.hintVisible = new ObservableBoolean(false);
        this.warningVisible = new ObservableBoolean(false);
        this.noticeVisible = new ObservableBoolean(false);
        // Fine steps of 1e-08 for minimum price and contract amount, and 0.0001 for price and
        // option amount. refreshDecimals later changes priceStep.
        this.minPriceStep = 1e-08;
        this.priceStep = 0.0001;
        this.amountStep = 1e-08;
        this.optionAmountStep = 0.0001;
        this.isFirstPopupOpen = new ObservableBoolean(false);
        this.isSecondPopupOpen = new ObservableBoolean(false);
        this.isThirdPopupOpen = new ObservableBoolean(false);
        this.toggleFirstPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFirstPopupOpen.set(!isFirstPopupOpen.get());
            }
        });
        this.toggleThirdPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isThirdPopupOpen.set(!isThirdPopupOpen.get());
            }
        });
        this.decreasePriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Contract mode steps priceText and option mode steps inputText, each down by
                // priceStep.
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(priceText.get());
                    // A value below one step stays as it is, so with a step of 0.0001 the value
                    // 0.00005 is not taken below zero.
                    if (value >= priceStep) {
                        priceText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, priceStep), pricePrecision));
                    }
                } else {
                    double value = NumberUtils.toDouble(inputText.get());
                    if (value >= priceStep) {
                        inputText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, priceStep), pricePrecision));
                    }
                }
            }
        });
        this.increasePriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(priceText.get());
                    // Plain scaled formatting is used in contract mode and the rounding variant in
                    // option mode.
                    priceText.set(NumberUtils.toScaledString(NumberUtils.add(value, priceStep), pricePrecision));
                } else {
                    double value = NumberUtils.toDouble(inputText.get());
                    inputText.set(NumberUtils.toScaledStringRounded(NumberUtils.add(value, priceStep), pricePrecision));
                }
            }
        });
        this.decreaseOrderPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Steps the plan trigger price down by priceStep, with the same lower guard.
                double value = NumberUtils.toDouble(orderPriceText.get());
                if (value >= priceStep) {
                    orderPriceText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, priceStep), pricePrecision));
                }
            }
        });
        this.increaseOrderPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                double value = NumberUtils.toDouble(orderPriceText.get());
                // Steps the plan trigger price up by priceStep with no upper bound.
                orderPriceText.set(NumberUtils.toScaledString(NumberUtils.add(value, priceStep), pricePrecision));
            }
        });
        this.decreaseAmountCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Contract mode steps limitAmountText by amountStep and formats at
                // quantityPrecision digits. Option mode steps markPrice by optionAmountStep at
                // amountScale digits, so 1.0000 becomes 0.9999.
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(limitAmountText.get());
                    if (value >= amountStep) {
                        limitAmountText.set(NumberUtils.toScaledString(NumberUtils.subtract(value, amountStep), quantityPrecision));
                    }
                } else {
                    double value = NumberUtils.toDouble(markPrice.get());
                    if (value >= optionAmountStep) {
                        markPrice.set(NumberUtils.toScaledString(NumberUtils.subtract(value, optionAmountStep), amountScale));
                    }
                }
            }
        });
        this.increaseAmountCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (!experienceFlag.get()) {
                    double value = NumberUtils.toDouble(limitAmountText.get());
                    // A zero limit means no upper bound on the amount
                    if (maxOrderAmount == 0.0 || value < maxOrderAmount) {
                        // The new amount is formatted at quantityPrecision digits before it is
                        // written.
                        limitAmountText.set(NumberUtils.toScaledString(NumberUtils.add(value, amountStep), quantityPrecision));
                    }
                } else {
                    double value = NumberUtils.toDouble(markPrice.get());
                    // The option amount has no upper bound.
                    markPrice.set(NumberUtils.toScaledString(NumberUtils.add(value, optionAmountStep), amountScale));
                }
            }
        });
        this.isPriceManual = false;
        this.buyPriceValue = "0";
        this.sellPriceValue = "0";
        this.isFourthPopupOpen = new ObservableBoolean(false);
        this.isFifthPopupOpen = new ObservableBoolean(false);
        this.priceLimitRatio = 1.015;
        this.firstLoad = true;
        this.submitCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Both submit commands run the same option confirmation.
                confirmOrder();
            }
        });
        this.submitAltCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                confirmOrder();
            }
        });
        this.toggleFourthPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFourthPopupOpen.set(!isFourthPopupOpen.get());
            }
        });
        this.toggleFifthPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFifthPopupOpen.set(!isFifthPopupOpen.get());
            }
        });
        // Face value used when sp_offer is on. adjustLeverageCommand replaces it from
        // NumberUtils.getFaceValueMap for the current market.
        this.contractFaceValue = "1";
        this.contractUnitFlag = new ObservableBoolean(false);
        this.isFirstRequest = true;
        // 8 equals View.GONE, so both input visibilities start in that state.
        this.priceInputVisibility = new ObservableInt(8);
        this.amountInputVisibility = new ObservableInt(8);
        this.inputFocusFlag = new ObservableBoolean(false);
        this.stepCount = 3;
        this.maxPercent = 100;
        this.percentValue = 0.0;
        this.isPercentMode = false;
        this.percentIndex = new ObservableInt(0);
        this.pageIndex = 1;
        this.isRequesting = false;
        this.isEmptyData = new ObservableBoolean(false);
        this.lastPriceValue = 0.0;
        this.positionList = new ArrayList<>();
        this.positionsLoaded = false;
        this.isHoldVisible = new ObservableBoolean(true);
        // Six depth rows per side by default.
        this.depthCount = 6;
        this.lastTradeTime = 0L;
        this.lastDepthTime = 0L;
        this.lastTickerTime = 0L;
        this.buyPercentText = new ObservableField<>("0");
        this.sellPercentText = new ObservableField<>("0");
        this.buyVolume = "0";
        this.sellVolume = "0";
        this.lastUpdateTime = 0L;
        this.refreshInterval = 5;
        this.isSettling = new ObservableBoolean(false);
        this.settlePrice = new ObservableField<>("——");
        this.settleTime = "";
        this.isExpired = false;
        this.isDelivering = new ObservableBoolean(false);
        this.countdownText = new ObservableField<>("");
        this.isCountdownVisible = new ObservableBoolean(false);
        // One-shot refresh event, delivered once to each observer.
        this.refreshEvent = new SingleLiveEvent<>();
        this.isDepthExpanded = new ObservableBoolean(true);
        this.isDepthLoading = new ObservableBoolean(false);
        this.toggleDepthCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isDepthExpanded.set(!isDepthExpanded.get());
            }
        });
        this.toggleMarginInfoCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isMarginInfoOpen.set(!isMarginInfoOpen.get());
            }
        });
        this.isMarginInfoOpen = new ObservableBoolean(false);
        this.marginRatioText = new ObservableField<>("——");
        this.maintenanceMarginText = new ObservableField<>("——");
        this.canShowMarginDialog = new ObservableBoolean(false);
        this.showMarginDialogCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Does nothing while canShowMarginDialog is false, its starting value.
                if (canShowMarginDialog.get()) {
                    customerDialog3.show();
                }
            }
        });
        this.positionMarginText = new ObservableField<>("——");
        this.unrealizedPnlText = new ObservableField<>("——");
        this.realizedPnlText = new ObservableField<>("——");
        this.riskRateText = new ObservableField<>("——");
        this.openMarginHoldCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Opens the margin holdings screen without checking the login state.
                startContainerActivity(MarginHoldFragment.class.getCanonicalName());
            }
        });
        this.isFilterMenuOpen = new ObservableBoolean(false);
        // Filter values: 0 for all and 1 for the current market. filterType starts at 0.
        this.filterTypeAll = 0;
        this.filterTypeCurrent = 1;
        this.filterType = new ObservableInt(0);
        this.toggleFilterMenuCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFilterMenuOpen.set(!isFilterMenuOpen.get());
            }
        });
        this.closeFilterMenuCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isFilterMenuOpen.set(false);
            }
        });
        this.closeSimulationSwitchCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Closes the simulation switch that simulationSwitchCommand opened.
                isSimulationSwitchOn.set(false);
            }
        });
        this.searchText = new ObservableField<>("");
        this.hintText = new ObservableField<>("");
        this.toggleSecondPopupCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isSecondPopupOpen.set(!isSecondPopupOpen.get());
            }
        });
        this.openTradeDetailCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Contract mode passes the market and refills the shared AppGlobals.tradeListCache
                // from tradeList; it is cleared first, so rows from an earlier market do not stay.
                // Option mode opens the option detail screen, which needs optionTab.
                if (!experienceFlag.get()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", market);
                    AppGlobals.tradeListCache.clear();
                    AppGlobals.tradeListCache.addAll(tradeList);
                    startContainerActivity(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                } else {
                    openTradeDetail();
                }
            }
        });
        // The buy price is selected at first, and no depth row is selected (-1).
        this.isBuyPriceSelected = new ObservableBoolean(true);
        this.selectedDepthIndex = new ObservableInt(-1);
        this.useBuyPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // buyPriceValue and sellPriceValue both start as "0", so picking one before they
                // are filled sets the price to "0".
                isBuyPriceSelected.set(true);
                priceText.set(buyPriceValue);
                // priceText is set before updateDisplayPrice runs, so the refresh sees the newly
                // chosen buy or sell price.
                updateDisplayPrice();
            }
        });
        this.useSellPriceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isBuyPriceSelected.set(false);
                priceText.set(sellPriceValue);
                updateDisplayPrice();
            }
        });
        this.currentSymbol = new ObservableField<>();
        this.menuItems = new ArrayList<>();
        this.isCoinPanelOpen = new ObservableBoolean(false);
        this.isOptionPanelOpen = new ObservableBoolean(false);
        this.isOrderTypeMenuOpen = new ObservableBoolean(false);
        this.isPlanOrderTypeMenuOpen = new ObservableBoolean(false);
        this.selectFirstOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                orderType.set(0);
                // updateDisplayPrice runs before priceText changes, so it sees the previous price
                // text. Order types 0 and 2 clear the price. Types 1, 3, 4 and 5 set it to "1".
                updateDisplayPrice();
                priceText.set("");
                // The menu flag flips rather than closes, and balanceText2 takes the label of the
                // chosen type.
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(firstOrderTypeLabel);
            }
        });
        this.selectSecondOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                orderType.set(1);
                updateDisplayPrice();
                // Order type 1 fills the price with "1" instead of a real price.
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(secondOrderTypeLabel);
            }
        });
        this.selectFirstPlanOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Plan type 0 clears the price and labels sideLabelText with the first type's
                // label.
                leverageMode.set(0);
                updateDisplayPrice();
                priceText.set("");
                isPlanOrderTypeMenuOpen.set(!isPlanOrderTypeMenuOpen.get());
                sideLabelText.set(firstOrderTypeLabel);
            }
        });
        this.selectSecondPlanOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Plan type 1 puts "1" in the price and labels sideLabelText with the second
                // type's label.
                leverageMode.set(1);
                updateDisplayPrice();
                priceText.set("1");
                isPlanOrderTypeMenuOpen.set(!isPlanOrderTypeMenuOpen.get());
                sideLabelText.set(secondOrderTypeLabel);
            }
        });
        this.selectIocOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // While SP_IOC_WARN is unset or true, the IOC warning is shown and handed that
                // key. The selection still goes ahead while the warning is open.
                if (SpUtils.getDefault().getBooleanOr("SP_IOC_WARN", true)) {
                    iocWarnDialog.updateWarning("SP_IOC_WARN", LangManager.getString2(R.string.Web_1114_B1));
                    iocWarnDialog.show();
                }
                orderType.set(4);
                updateDisplayPrice();
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(iocOrderTypeLabel);
            }
        });
        this.selectFokOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The FOK choice works the same way under the key SP_KOF_WARN.
                if (SpUtils.getDefault().getBooleanOr("SP_KOF_WARN", true)) {
                    iocWarnDialog.updateWarning("SP_KOF_WARN", LangManager.getString2(R.string.Web_0113_C1));
                    iocWarnDialog.show();
                }
                orderType.set(5);
                updateDisplayPrice();
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(fokOrderTypeLabel);
            }
        });
        this.selectThirdOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // On a self market with isFormValid false (the sell tab, by the alias), the plan
                // types are refused with the notice and nothing else changes.
                if (market.isSelf() && !isFormValid.get()) {
                    customerDialog.setContentText(selfMarketNotice);
                    customerDialog.show();
                    return;
                }
                orderType.set(2);
                updateDisplayPrice();
                priceText.set("");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(thirdOrderTypeLabel);
            }
        });
        this.selectFourthOrderTypeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Type 3 has the same self-market check, and then fills the price with "1".
                if (market.isSelf() && !isFormValid.get()) {
                    customerDialog.setContentText(selfMarketNotice);
                    customerDialog.show();
                    return;
                }
                orderType.set(3);
                updateDisplayPrice();
                priceText.set("1");
                isOrderTypeMenuOpen.set(!isOrderTypeMenuOpen.get());
                balanceText2.set(fourthOrderTypeLabel);
            }
        });
        this.planType = new ObservableInt();
        this.isConditionMenuOpen = new ObservableBoolean(false);
        this.selectFirstConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Condition types 0 and 1 keep the price, and types 2 and 3 also clear it. Each
                // flips the condition menu and sets its label.
                conditionType.set(0);
                updateDisplayPrice();
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(firstConditionLabel);
            }
        });
        this.selectSecondConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                conditionType.set(1);
                updateDisplayPrice();
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(secondConditionLabel);
            }
        });
        this.selectThirdConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                conditionType.set(2);
                updateDisplayPrice();
                priceText.set("");
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(thirdConditionLabel);
            }
        });
        this.selectFourthConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                conditionType.set(3);
                updateDisplayPrice();
                priceText.set("");
                isConditionMenuOpen.set(!isConditionMenuOpen.get());
                conditionLabel.set(fourthConditionLabel);
            }
        });
        this.positionModeIndex = new ObservableInt();
        this.selectFirstPositionModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Position mode index 0, 1 or 2, set by the three commands and not read elsewhere
                // here.
                positionModeIndex.set(0);
            }
        });
        this.selectSecondPositionModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                positionModeIndex.set(1);
            }
        });
        this.selectThirdPositionModeCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                positionModeIndex.set(2);
            }
        });
        // Leverage label starts at 20X.
        this.leverageText = new ObservableField<>("20X");
        this.adjustLeverageCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    // Only self markets are computed. For any other market the command only clears
                    // isLeverageAdjusting.
                    if (market.isSelf()) {
                        DrvPositionBean longPosition = positionMap.get(market.getMarketId() + "2");
                        double indexPrice = NumberUtils.toDouble(AppConfig.priceMap.get(market.getMarketId()));
                        double unitPrice;
                        // With sp_offer on, the last price is divided by the market's face value,
                        // so a last price of 50 with face value 0.5 gives 100 per unit.
                        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                            contractFaceValue = NumberUtils.getFaceValueMap().get(market.getMarketId());
                            unitPrice = NumberUtils.toDouble(lastPrice2.get()) / NumberUtils.toDouble(contractFaceValue);
                        } else {
                            unitPrice = NumberUtils.toDouble(lastPrice2.get());
                        }
                        double positionValue;
                        double longAmount;
                        double usedMargin;
                        int found;
                        if (longPosition != null) {
                            // An inverse market ("1") values a holding as its amount divided by
                            // the unit price. Any other market uses unit price times index price
                            // times amount, so 100 × 2 × 3 gives 600.
                            if ("1".equals(market.getIsInverse())) {
                                positionValue = NumberUtils.toDouble(longPosition.getHoldAmount()) / unitPrice;
                            } else {
                                positionValue = unitPrice * indexPrice * NumberUtils.toDouble(longPosition.getHoldAmount());
                            }
                            longAmount = longPosition.getAmountV();
                            usedMargin = NumberUtils.toDouble(longPosition.getUseMargin());
                            // found records whether either holding exists, and the short branch
                            // sets it too.
                            found = 1;
                        } else {
                            found = 0;
                            positionValue = 0.0;
                            longAmount = 0.0;
                            usedMargin = 0.0;
                        }
                        // The short holding's value and used margin are added to the long ones, so
                        // both legs count together.
                        DrvPositionBean shortPosition = positionMap.get(market.getMarketId() + "3");
                        double shortAmount;
                        if (shortPosition != null) {
                            if ("1".equals(market.getIsInverse())) {
                                positionValue += NumberUtils.toDouble(shortPosition.getHoldAmount()) / unitPrice;
                            } else {
                                positionValue += unitPrice * indexPrice * NumberUtils.toDouble(shortPosition.getHoldAmount());
                            }
                            shortAmount = shortPosition.getAmountV();
                            usedMargin += NumberUtils.toDouble(shortPosition.getUseMargin());
                            found = 1;
                        } else {
                            shortAmount = 0.0;
                        }
                        if (found != 0) {
                            Math.ceil(positionValue / (NumberUtils.toDouble(availableAmount.get()) * contractValue + usedMargin));
                            InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(market.getMarketId());
                            if (instrument != null) {
                                instrument.getMaxLever(Math.abs(longAmount - shortAmount));
                            }
                        }
                    }
                    // Cleared for every logged-in call, whatever the market.
                    isLeverageAdjusting = false;
                } else {
                    openLoginStep();
                }
            }
        });
        this.isLeverageAdjusting = false;
        this.isOpenTabSelected = new ObservableBoolean(false);
        this.isCloseTabSelected = new ObservableBoolean(false);
        this.isPositionTabSelected = new ObservableBoolean(false);
        this.isOrderTabSelected = new ObservableBoolean(false);
        this.positions = new ArrayList<>();
        this.positionMap = new ArrayMap<>();
        this.hasPositionFlag = new ObservableBoolean(false);
        this.totalMargin = 0.0;
        // Maker and taker fee rates both default to 0.0005.
        this.makerFeeRate = 0.0005;
        this.takerFeeRate = 0.0005;
        this.lastPositionTime = 0L;
        // Tab indexes: 0 positions, 1 orders, 2 history.
        this.positionTabIndex = 0;
        this.orderTabIndex = 1;
        this.historyTabIndex = 2;
        this.closeActionType = new ObservableInt(0);
        this.closeDialogTitle = new ObservableField<>();
        this.closeDialogPrice = new ObservableField<>();
        this.closeDialogAmount = new ObservableField<>();
        this.isCloseDialogOpen = new ObservableBoolean(false);
        // Close order type starts at 1 and the close condition at 2.
        this.closeOrderType = new ObservableInt(1);
        this.closeInProgress = new ObservableBoolean(false);
        this.closeConditionType = new ObservableInt(2);
        this.isCloseTypeMenuOpen = new ObservableBoolean(false);
        this.closeConditionLabel = new ObservableField<>();
        this.isClosePriceEditable = new ObservableBoolean(true);
        this.closeByMarketCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Market close sets the price to "1", takes the full closable amount and uses type
                // 1. updateProfitRate then recomputes changePercentText from the close price and
                // amount fields.
                closePriceText.set("1");
                closeAmountText.set(selectedPosition.getEveningUp());
                closeOrderType.set(1);
                updateProfitRate();
            }
        });
        this.closeByIocCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closePriceText.set("1");
                closeAmountText.set(selectedPosition.getEveningUp());
                // IOC close is the same as market close but with type 4.
                closeOrderType.set(4);
                updateProfitRate();
            }
        });
        this.closeByFokCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closePriceText.set("1");
                closeAmountText.set(selectedPosition.getEveningUp());
                // FOK close uses type 5.
                closeOrderType.set(5);
                updateProfitRate();
            }
        });
        this.closeByLimitCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Limit close uses type 0 with the position's last price as the starting price,
                // and closes the type menu.
                closeOrderType.set(0);
                closePriceText.set(selectedPosition.getLastPrice());
                closeAmountText.set(selectedPosition.getEveningUp());
                isCloseTypeMenuOpen.set(false);
                updateProfitRate();
            }
        });
        this.toggleCloseTypeMenuCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isCloseTypeMenuOpen.set(!isCloseTypeMenuOpen.get());
            }
        });
        this.selectFirstCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Each close condition command records 0 to 3, sets the label and closes the menu.
                closeConditionType.set(0);
                closeConditionLabel.set(firstConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.selectSecondCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeConditionType.set(1);
                closeConditionLabel.set(secondConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.selectThirdCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeConditionType.set(2);
                closeConditionLabel.set(thirdConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.selectFourthCloseConditionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                closeConditionType.set(3);
                closeConditionLabel.set(fourthConditionLabel);
                isCloseTypeMenuOpen.set(false);
            }
        });
        this.confirmCloseCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                if (closeActionType.get() == 0) {
                    // Action type 0 submits at once. Any other type first loads the instrument
                    // with type 2, and that success calls submitOrder with instrumentItem filled,
                    // so the reference price uses fresh index, mark or last prices.
                    submitOrder(selectedPosition.getInstrumentId());
                } else {
                    loadInstrumentDetail(selectedPosition.getInstrumentId());
                }
            }
        });
        this.closePercentIndex = new ObservableInt(-1);
        this.closeAmountText = new ObservableField<>("");
        this.closePriceText = new ObservableField<>("1");
        this.closeQuarterCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Integer division on the closable amount, so 7 gives 1.
                closeAmountText.set("" + NumberUtils.toInt(selectedPosition.getEveningUp()) / 4);
                closePercentIndex.set(0);
            }
        });
        this.closeHalfCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Half with integer division, so 7 gives 3.
                closeAmountText.set("" + NumberUtils.toInt(selectedPosition.getEveningUp()) / 2);
                closePercentIndex.set(1);
            }
        });
        this.closeThreeQuartersCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The cast truncates, so 7 gives 5 rather than 5.25.
                closeAmountText.set("" + (int) (NumberUtils.toInt(selectedPosition.getEveningUp()) * 0.75));
                closePercentIndex.set(2);
            }
        });
        this.closeAllCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The full closable amount, as its string.
                closeAmountText.set(selectedPosition.getEveningUp());
                closePercentIndex.set(3);
            }
        });
        this.detailTitle = new ObservableField<>();
        this.detailSide = new ObservableField<>();
        this.detailAmount = new ObservableField<>();
        this.detailOpenPrice = new ObservableField<>();
        this.detailMarkPrice = new ObservableField<>();
        this.detailLiqPrice = new ObservableField<>();
        this.detailMargin = new ObservableField<>();
        this.detailPnl = new ObservableField<>();
        // Detail profit rate shows 0% until filled.
        this.detailPnlRate = new ObservableField<>("0%");
        this.detailLeverage = new ObservableField<>();
        this.isDetailVisible = new ObservableBoolean(false);
        this.isDetailLoaded = false;
        this.profitText = new ObservableField<>();
        this.lossText = new ObservableField<>();
        this.triggerText = new ObservableField<>();
        this.isTipPanelOpen = new ObservableBoolean(false);
        this.toggleTipPanelCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                isTipPanelOpen.set(!isTipPanelOpen.get());
            }
        });
        this.showFirstTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The tip commands reuse customerDialog, which initData builds, so they need
                // initData to have run.
                customerDialog.setContentText(exerciseDate2);
                customerDialog.show();
            }
        });
        this.showSecondTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setContentText(secondDialogMessage);
                customerDialog.show();
            }
        });
        this.showThirdTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setContentText(thirdDialogMessage);
                customerDialog.show();
            }
        });
        this.emptyCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
            }
        });
        this.showFourthTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // The fixed tips show localised texts in the same shared dialog.
                customerDialog.setContentText(getString(R.string.Web_0309_D11));
                customerDialog.show();
            }
        });
        this.showFifthTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setContentText(getString(R.string.Web_0309_D12));
                customerDialog.show();
            }
        });
        this.showSixthTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setContentText(getString(R.string.Web_0309_D13));
                customerDialog.show();
            }
        });
        this.showSeventhTipCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                customerDialog.setContentText(getString(R.string.Web_0309_D5));
                customerDialog.show();
            }
        });
        this.enableExperienceCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                // Only turns option mode on and loads nothing.
                experienceFlag.set(true);
            }
        });
        this.experienceOptionCommand = new BindingCommand<>(new BindingAction() {
            public void call() {
                experienceFlag.set(true);
                // With no option chosen the list is loaded, and that load picks a default option.
                if (selectedOption == null) {
                    loadOptionList(true);
                } else {
                    // Mode 2 expects the app's USDT currency in the underlying id, and mode 1
                    // expects it to be absent. A mismatch reloads the list for the stored mode.
                    if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)
                            && !selectedOption.getUnderlyingId().contains(CommUtils.getUsdtCurrency())) {
                        loadOptionList(true);
                        return;
                    }
                    if (1 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)
                            && selectedOption.getUnderlyingId().contains(CommUtils.getUsdtCurrency())) {
                        loadOptionList(true);
                        return;
                    }
                    // When the chosen option already fits the mode, only inputEnabled flips, which
                    // prompts the view to refresh.
                    inputEnabled.set(!inputEnabled.get());
                }
            }
        });
        this.optionLoaded = false;
        this.optionSymbol = "";
    }
    /**
     * A change signal that applyOptionDepth and resetAll flip after rebuilding the option book.
     */
    public ObservableBoolean isIndexVisible = new ObservableBoolean(false);
    /** Events the option screen listens to (DrvOptionFragment): reset to the first trade tab, the
     * theme guides, the advanced and read-only modes, a trade error to show by its code, and a
     * jump to the history tab. */
    public ObservableBoolean isNotifyOn = new ObservableBoolean(false);
    public ObservableBoolean isLeverageGuide = new ObservableBoolean(false);
    public ObservableBoolean isMarginGuide = new ObservableBoolean(false);
    public ObservableBoolean isAdvancedMode = new ObservableBoolean(false);
    public ObservableBoolean isReadOnly = new ObservableBoolean(false);
    public ObservableBoolean isTradeModeOn = new ObservableBoolean(false);
    public String tradeErrorCode = "";
    public ObservableBoolean scrollToHistory = new ObservableBoolean(false);

    /** Closes the order-type, plan-type, condition and filter menus. */
    public void closeAllPanels() {
        isOrderTypeMenuOpen.set(false);
        isPlanOrderTypeMenuOpen.set(false);
        isConditionMenuOpen.set(false);
        isFilterMenuOpen.set(false);
    }
    /**
     * One-shot flag shared by updateMarket, which copies the last price into buyFeeText, and
     * loadMarketInfo, which seeds priceText. Whichever runs first sets it, so the other skips its
     * seeding.
     */
    private boolean isMaxAmount;
    /**
     * Time in seconds of the last applied contract depth snapshot. switchMarket sets it to 0 so
     * the new market's first snapshot is applied.
     */
    private long lastUpdateTime;
    /**
     * Timestamp of the newest option depth message applied. resetAll sets it to 0 so that the next
     * message is accepted.
     */
    private long lastSyncTime;
    /**
     * The shared scale of the option depth bars, the larger of the two sides' totals.
     */
    public double askTotal;
    public double estimatedFee;
    /**
     * Best option bid and ask, read from the depth lists. calcMaxVolume uses them as the price for
     * non-limit orders.
     */
    private String bidPrice;
    private String askPrice;
    /**
     * Best contract ask and bid from the REST depth or the instrument ticker.
     */
    private String askPrice2;
    private String alternateOrderType;
    private boolean hasLoaded;
    public long lastRefreshTime;
    /**
     * Chooses the target in the market switches: 0 uses the favourite or first-tab market and 1
     * uses actualMarket or the first delivery market. Status 1 also reloads the option list on a
     * switch, allows the countdown dialog and mirrors the next-page flag. A MarketItem event sets
     * it from defaultTradeMode.
     */
    public int dialogStatus;
    public ObservableBoolean infoObservable = new ObservableBoolean(false);
    public ObservableBoolean dialogFlag;
    public ObservableField<String> bestAskValueText = new ObservableField<>();
    public ObservableField<String> bestBidValueText = new ObservableField<>();
    public ObservableBoolean depthUpdated = new ObservableBoolean(false);
    /**
     * Option ask levels, at most five, stored with the best ask last.
     */
    public ArrayList<OrderOptionEntity> askEntries = new ArrayList<>();
    public ObservableField<String> indexPrice2 = new ObservableField<>(); // 指数价格
    public ObservableField<String> buyFeeText = new ObservableField<>();
    public ObservableField<String> sellFeeText = new ObservableField<>();
    public String downLabel;
    public String allLabel;
    public String upLabel;
    public String unitName;
    public String labelSettle;
    public String labelExercise;
    public ObservableField<String> countdownText2 = new ObservableField<>(); // 倒计时文本
    public MutableLiveData commonDataLiveData = new MutableLiveData();
    public ObservableBoolean isCloseOnly = new ObservableBoolean(false);
    public ObservableBoolean isBuy;
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableField<String> feeText = new ObservableField<>();
    public ObservableBoolean isMarginModeAuto = new ObservableBoolean(false);
    public ObservableField<String> marginRatioText;
    public ObservableField<String> bidPriceInput = new ObservableField<>();
    public ObservableBoolean isAutoRefreshOn = new ObservableBoolean(false);
    public ObservableField<String> closeAmountText;
    public ObservableInt selectedSubTab = new ObservableInt();
    public ObservableField<String> closeAmountText2 = new ObservableField<>();
    public ObservableInt priceMode = new ObservableInt();
    public ObservableField<String> availableFundsText = new ObservableField<>();
    public DrvPositionBean position;
    public ObservableField<String> frozenFundsText = new ObservableField<>();
    public ObservableInt selectedLeverageMode = new ObservableInt();
    public ObservableField<String> closeAllLabel = new ObservableField<>();
    public ObservableField<String> averagePriceText = new ObservableField<>();
    public ObservableField<String> avgCostText = new ObservableField<>();
    /**
     * Most rows kept per side by applyHyDepth and the number of blank rows switchMarket adds.
     */
    public int depthLimit;
    /**
     * Rebuilds the contract order book, with bids in openOrders and asks in closedOrders. Each row
     * is tagged when AppGlobals has an own-order key made of the market id, "_" and the parsed
     * price. Each row's ratio is its cumulative total over the larger side's sum, so both sides
     * share one scale: a bid sum of 4 against an ask sum of 10 gives a scale of 10, and a bid row
     * with total 2 gets 0.2.
     */
    private void applyHyDepth(HyDepthBean depthBean) {
        // Snapshots are limited to one per wall-clock second, and a second snapshot in the same
        // second is dropped whole.
        long timestamp = System.currentTimeMillis() / 1000;
        if (lastUpdateTime == timestamp) return;
        lastUpdateTime = timestamp;
        ArrayList<OrderEntity> bids = openOrders;
        bids.clear();
        String marketId = market.getMarketId();
        double bidCount = 0;
        for (OrderEntity order : depthBean.getBuy()) {
            // continue rather than break, so rows past the limit are skipped while the loop still
            // walks the rest of the list.
            if (bids.size() >= depthLimit) continue;
            // The running total is a double, so fractional quantities are summed in full.
            bidCount += DigitalAmountFormatter.parseDecimal(order.getSurplusNum());
            order.isTag = AppGlobals.buyOrderPriceKeys.contains(marketId + "_" + DigitalAmountFormatter.parseDecimal(order.getPrice()));
            bids.add(order);
        }
        if (bids.size() > 0) {
            // The first kept bid's price is stored. loadMarketInfo also writes this field from the
            // ticker's bid.
            alternateOrderType = bids.get(0).getPrice();
        }
        ArrayList<OrderEntity> asks = closedOrders;
        asks.clear();
        depthBean.getSell().size();
        double askCount = 0;
        for (OrderEntity order : depthBean.getSell()) {
            if (asks.size() >= depthLimit) continue;
            askCount += DigitalAmountFormatter.parseDecimal(order.getSurplusNum());
            order.isTag = AppGlobals.sellOrderPriceKeys.contains(marketId + "_" + DigitalAmountFormatter.parseDecimal(order.getPrice()));
            asks.add(order);
        }
        if (asks.size() > 0) {
            // The first kept ask's price is read before the list is reversed.
            askPrice2 = asks.get(0).getPrice();
        }
        // After the reversal, the entry read above is last in the displayed list.
        Collections.reverse(asks);
        estimatedFee = Math.max(bidCount, askCount);
        // Skipped when both sums are zero, which keeps a division by zero out of the ratios and
        // leaves the old ratios on the rows.
        if (estimatedFee > 0.0d) {
            for (OrderEntity order : bids) {
                order.setBili(DigitalAmountFormatter.parseDecimal(order.getTotal()) / estimatedFee + "");
            }
            for (OrderEntity order : asks) {
                order.setBili(DigitalAmountFormatter.parseDecimal(order.getTotal()) / estimatedFee + "");
            }
        }
        // Flipped so the view redraws the book.
        depthUpdated.set(!depthUpdated.get());
    }
    private void applyOptionDepth(OptionDepthBean optionDepthBean) {
        if (optionDepthBean == null || optionDepthBean.getData() == null) return;
        // A message is applied only when it is newer than the last applied timestamp, an option is
        // chosen and the instrument ids match. Stale or foreign messages change nothing.
        if (lastSyncTime >= optionDepthBean.getData().getTimestamp()) return;
        if (optionContent == null) return;
        if (!TextUtils.equals(optionContent.getInstrumentId(), optionDepthBean.getData().getInstrumentId())) return;
        lastSyncTime = optionDepthBean.getData().getTimestamp();
        ArrayMap<String, String> buyMap = new ArrayMap<>();
        for (OrderOptionEntity order : askOrders) {
            buyMap.put(order.getPrice(), order.getNum());
        }
        askOrders.clear();
        for (List<String> item : optionDepthBean.getData().getBids()) {
            // The message's levels overwrite held levels at the same price. Held 1.5 → 3 plus a
            // message ["1.5","0"] leaves 1.5 with amount 0, which the filter below drops.
            buyMap.put(item.get(0), item.get(1));
        }
        double buyCount = 0;
        List<String> buyPrices = new ArrayList<>(buyMap.keySet());
        // Prices are sorted by numeric value from high to low, so "10" ranks above "9.5", which a
        // string sort would not do.
        Collections.sort(buyPrices, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(DigitalAmountFormatter.parseDecimal(b), DigitalAmountFormatter.parseDecimal(a));
            }
        });
        for (String price : buyPrices) {
            String amount = buyMap.get(price);
            if (DigitalAmountFormatter.parseDecimal(amount) <= 0.0d) continue;
            buyCount += DigitalAmountFormatter.parseDecimal(amount);
            askOrders.add(new OrderOptionEntity(price, amount, amount));
            // At most 5 levels are kept, the highest bids, with the best one first.
            if (askOrders.size() >= 5) break;
        }
        // Index 0 is the best bid, and bidPrice is read from it.
        if (askOrders.size() > 0) {
            bidPrice = askOrders.get(0).getPrice();
        }
        ArrayMap<String, String> askMap = new ArrayMap<>();
        for (OrderOptionEntity order : askEntries) {
            askMap.put(order.getPrice(), order.getNum());
        }
        askEntries.clear();
        for (List<String> item : optionDepthBean.getData().getAsks()) {
            askMap.put(item.get(0), item.get(1));
        }
        double askCount = 0;
        List<String> askPrices = new ArrayList<>(askMap.keySet());
        // The asks are sorted from low to high before they are added.
        Collections.sort(askPrices, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(DigitalAmountFormatter.parseDecimal(a), DigitalAmountFormatter.parseDecimal(b));
            }
        });
        for (String price : askPrices) {
            String amount = askMap.get(price);
            if (DigitalAmountFormatter.parseDecimal(amount) <= 0.0d) continue;
            askCount += DigitalAmountFormatter.parseDecimal(amount);
            // Inserting at index 0 while walking up from the lowest price puts the highest of the
            // kept asks first.
            askEntries.add(0, new OrderOptionEntity(price, amount, amount));
            // The break keeps the five lowest asks.
            if (askEntries.size() >= 5) break;
        }
        // The asks are built with the best one last, and askPrice is read from it.
        if (askEntries.size() > 0) {
            askPrice = askEntries.get(askEntries.size() - 1).getPrice();
        }
        // Both sides share one scale, the larger of the two totals. When it is 0, ratios are not
        // recomputed.
        askTotal = Math.max(buyCount, askCount);
        if (askTotal > 0.0d) {
            for (OrderOptionEntity entity : askOrders) {
                entity.setBili(DigitalAmountFormatter.parseDecimal(entity.getTotal()) / askTotal + "");
            }
            for (OrderOptionEntity entity : askEntries) {
                entity.setBili(DigitalAmountFormatter.parseDecimal(entity.getTotal()) / askTotal + "");
            }
        }
        // Flipped so the view redraws the option book.
        isIndexVisible.set(!isIndexVisible.get());
    }
    /**
     * Copies the chosen option's mark, index, last price, price limits and change rate into the
     * header fields. Mark and index are multiplied by "1" at 2 decimals, while last price and
     * limits use priceUnit. The method returns while optionTab is null, because the change rate
     * needs the tab's price precision.
     */
    private void updateOptionValue(OptionItemContent.OptionItemContentValue content) {
        if (optionTab == null) return;
        markPriceText.set(CommUtils.multiplyAndFormat(content.getMarkPrice(), "1", 2));
        indexPrice2.set(CommUtils.multiplyAndFormat(content.getIndexPrice(), "1", 2));
        indexPriceText.set(indexPrice2.get()); // the strip shows the index price
        bestBidValueText.set(CommUtils.multiplyAndFormat(content.getTicker().getNewPrice(), priceUnit, 2));
        // The header's price (textPrice) is the chosen option's last price.
        displayPriceText.set(bestBidValueText.get());
        // The same last price is also formatted with formatUsdtDefault2 for the second best-value
        // field.
        bestAskValueText.set(DigitalAmountFormatter.formatUsdtDefault2(content.getTicker().getNewPrice(), true));
        lowestSellText.set(CommUtils.multiplyAndFormat(content.getOrderPriceLimit().getLowestSell(), priceUnit, 2));
        highestBuyText.set((CommUtils.multiplyAndFormat(content.getOrderPriceLimit().getHighestBuy(), priceUnit, 2)));
        changeRateText.set(content.getChangeRate(optionTab.getPricePrecision()));
        // Only option mode takes the up flag from the option. In contract mode updateMarket sets
        // it.
        if (experienceFlag.get()) {
            isPriceUp.set(content.isUpFlag());
        }
    }
    /**
     * Copies a contract market's name, last price, change and rate into the header. Self markets
     * scale prices by priceUnit at pricePrecision, and other markets use the raw strings.
     */
    private void updateMarket(MarketBean info) {
        updateInstrumentName(info.getInstrumentName());
        if (market.isSelf()) {
            lastPrice2.set(CommUtils.multiplyAndFormat(info.getLastPrice(), priceUnit, pricePrecision));
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(CommUtils.multiplyAndFormat(info.getLastPrice(), priceUnit, pricePrecision)
                    , CommUtils.multiplyAndFormat(info.getValuationPrice(), priceUnit, pricePrecision), true));
        } else {
            lastPrice2.set(info.getLastPrice());
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(info.getLastPrice()
                    , info.getValuationPrice(), true));
        }

        // While isMaxAmount is false the last price is also copied into buyFeeText, once.
        if (!isMaxAmount) {
            isMaxAmount = true;
            buyFeeText.set(lastPrice2.get());
        }

        // closePriceText receives the market's rate string. It is the same field that the close
        // commands set to "1" or to a last price.
        closePriceText.set(info.getRateString());
        isPriceUp.set(info.isUpFlag());
    }
    private void clearIfLoggedOut() {
        // Dashes and zeroes are written only while logged out, so logged-in users keep their
        // values.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            estimatedText.set("——");
            avgPriceText.set("——");
            availableAmount.set("——");
            indexPriceText.set("——");
            availableBalance = 0.0d;
            frozenBalance = 0.0d;
            avgCostText.set("");
            averagePriceText.set("——");
            feeText.set("——");
            isReduceOnly.set(false);
            marginRatioText.set("——");
            availableFundsText.set("——");
            frozenFundsText.set("——");
            // Logging out turns auto refresh on.
            isAutoRefreshOn.set(true);
        }
    }
    private void updateInstrumentName(String instrumentName) {
        // Inserts a line break after the MOVE- prefix so such instrument names wrap onto two
        // lines. The name is the symbol; the header's displayPriceText is a price.
        symbolText.set(CommUtils.stripLeverageSuffix(instrumentName).replace("MOVE-", "MOVE-\n"));
    }
    private void showCountDown() {
        // The countdown dialog is started and shown only when dialogStatus is 1.
        if (dialogStatus == 1) {
            countDownDialog.startTimer();
            countDownDialog.show();
        }
    }
    private void showSettlementDialog(Context ctx, String dateText, String amount) {
        // Builds the message bean with the amount, the USDT currency and the day count for the
        // settlement dialog.
        UserMsgData.DataBean data = new UserMsgData.DataBean();
        data.setNum(amount);
        data.setCurrency_mark("USDT");
        data.setDay(dateText);
        new AppDialog(ctx, data).show();
    }
    private void showOrderNumDialog(Context ctx, String amount) {
        // The order-number dialog gets the amount and USDT but no day.
        UserMsgData.DataBean data = new UserMsgData.DataBean();
        data.setNum(amount);
        data.setCurrency_mark("USDT");
        new NoticeDialog2(ctx, data).show();
    }
    private void resetOrderForm() {
        closeAmountText2.set("");
        orderTypeIndex.set(-1);
        // The side's limit price goes into markPrice2: the buy upper limit when isBuy is true, the
        // sell lower limit otherwise.
        markPrice2.set(isBuy.get() ? buyLabel : lowerLimitText);
    }
    private void resetAll() {
        markPrice.set("");
        changeRateText.set("");
        inputText.set("");
        indexPrice2.set("");
        amountText.set("");
        buyPrice.set("");
        askEntries.clear();
        askOrders.clear();
        // Zeroed so the first depth message for the next option is accepted.
        lastSyncTime = 0L;
        depthText.set("");
        markPriceText.set("");
        adjustedStopText.set("");
        availableText.set("");
        estimatedMargin.set("");
        baseCurrencyName.set("");
        turnoverText.set("");
        leftPriceText.set("");
        deltaText.set("");
        closeAllLabel.set("");
        bestBidValueText.set("0");
        bestAskValueText.set("0");
        // Clears the option socket subscriptions, so no old option's depth arrives after the
        // reset.
        OptionSocketClient.getInstance().clearSubscriptions();
        isIndexVisible.set(!isIndexVisible.get());
    }
    private void submitOrder(String instrumentId) {

        // Modes 1 and 2 need a trigger price in bidPriceInput and check it against a reference
        // price before anything else. Mode 0 skips this.
        if (selectedLeverageMode.get() != 0) {
            String inputPriceStr = bidPriceInput.get();
            if (DigitalAmountFormatter.parseDecimal(inputPriceStr) == 0.0) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }
            // 按所选价格类型取参考价
            double currentPrice = DigitalAmountFormatter.parseDecimal(inputPriceStr);
            // The reference price starts as the position's last price. When instrumentItem is
            // loaded it becomes the index, mark or last price for priceType 1, 2 or 3, multiplied
            // by the currency precision when sp_offer is on.
            double liqPrice = DigitalAmountFormatter.parseDecimal(position.getLastPrice());
            if (instrumentItem != null) {
                if (priceType.get() == 1) {
                    liqPrice = DigitalAmountFormatter.parseDecimal(instrumentItem.getIndex_price());
                } else if (priceType.get() == 2) {
                    liqPrice = DigitalAmountFormatter.parseDecimal(instrumentItem.getMark_price());
                } else if (priceType.get() == 3) {
                    liqPrice = DigitalAmountFormatter.parseDecimal(instrumentItem.getTicker().getNew_price());
                }
                if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                    liqPrice = liqPrice * DigitalAmountFormatter.parseDecimal(CommUtils.getCurrencyPrecision(instrumentId));
                }
            }
            // Mode 1 with isMarginModeAuto true refuses a trigger below the reference, and with it
            // false refuses one above. Mode 2 reverses both. With a reference of 100, mode 1, auto
            // on and a trigger of 95, the first toast shows 100.
            if (selectedLeverageMode.get() == 1) {
                if (isMarginModeAuto.get() && currentPrice < liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C01, liqPrice));
                    return;
                } else if (!isMarginModeAuto.get() && currentPrice > liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C02, liqPrice));
                    return;
                }
            } else if (selectedLeverageMode.get() == 2) {
                if (isMarginModeAuto.get() && currentPrice > liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C03, liqPrice));
                    return;
                } else if (!isMarginModeAuto.get() && currentPrice < liqPrice) {
                    ToastUtils.showInfo(getStringWithArgs(R.string.Web_0207_C04, liqPrice));
                    return;
                }
            }
        }

        // Sub tab 0 needs a nonzero price in closeRatioText, and every tab needs a nonzero amount.
        if (selectedSubTab.get() == 0 && DigitalAmountFormatter.parseDecimal(closeRatioText.get()) == 0) {
            ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
            return;
        }
        if (DigitalAmountFormatter.parseDecimal(closeAmountText.get()) == 0d) {
            ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, 1, unitName));
            return;
        }

        // 根据委托页签和价格模式得出下单类型码
        String typeCode = "";
        // Type codes by sub tab and price mode 0 to 3: tab 0 gives "0"; tab 1 gives 6, 7, 8 or 14;
        // tab 4 gives 1, 2, 3 or 13; tab 5 gives 10, 11, 12 or 15. Any other tab or mode leaves
        // the code empty.
        if (selectedSubTab.get() == 0) {
            typeCode = "0";
        } else if (selectedSubTab.get() == 1) {
            if (priceMode.get() == 0) {
                typeCode = "6";
            } else if (priceMode.get() == 1) {
                typeCode = "7";
            } else if (priceMode.get() == 2) {
                typeCode = "8";
            } else if (priceMode.get() == 3) {
                typeCode = "14";
            }
        } else if (selectedSubTab.get() == 4) {
            if (priceMode.get() == 0) {
                typeCode = "1";
            } else if (priceMode.get() == 1) {
                typeCode = "2";
            } else if (priceMode.get() == 2) {
                typeCode = "3";
            } else if (priceMode.get() == 3) {
                typeCode = "13";
            }
        } else if (selectedSubTab.get() == 5) {
            if (priceMode.get() == 0) {
                typeCode = "10";
            } else if (priceMode.get() == 1) {
                typeCode = "11";
            } else if (priceMode.get() == 2) {
                typeCode = "12";
            } else if (priceMode.get() == 3) {
                typeCode = "15";
            }
        }

        // Mode 0 sends a close order with source 1, so a 310092 reply is measured against the
        // position's closable amount. The side is "4" when isMarginModeAuto is false and "3" when
        // it is true.
        if (selectedLeverageMode.get() == 0) {
            placeOrder(position.getInstrumentId(), false, !isMarginModeAuto.get(), closeRatioText.get(), closeAmountText.get(), typeCode, 1, position.isSelf);
        } else {
            String inputStr = bidPriceInput.get();
            double currentPrice = DigitalAmountFormatter.parseDecimal(position.getLastPrice());
            double temBidP = DigitalAmountFormatter.parseDecimal(inputStr);
            double posPrice = DigitalAmountFormatter.parseDecimal(position.getCost());
            boolean isLong;
            // Self positions with type "0" check the close price in closeRatioText against the
            // position cost, following the same mode and auto rules as the trigger check. isLong
            // comes from the mode and isMarginModeAuto, and is true for any other mode.
            if (position.isSelf) {
                String closeRatioStr = closeRatioText.get();
                double closeRatioNum = DigitalAmountFormatter.parseDecimal(closeRatioStr);
                if (typeCode.equals("0")) {
                    if (selectedLeverageMode.get() == 1) {
                        if (closeRatioNum < posPrice && isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (closeRatioNum > posPrice && !isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    } else if (selectedLeverageMode.get() == 2) {
                        if (closeRatioNum < posPrice && !isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (closeRatioNum > posPrice && isMarginModeAuto.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    }
                }
                if (selectedLeverageMode.get() == 1) {
                    isLong = isMarginModeAuto.get();
                } else if (selectedLeverageMode.get() == 2) {
                    isLong = !isMarginModeAuto.get();
                } else {
                    isLong = true;
                }
            } else {
                // Other positions check the trigger against the cost instead.
                if (selectedLeverageMode.get() == 1) {
                    if (temBidP < posPrice && isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (temBidP > posPrice && !isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                } else if (selectedLeverageMode.get() == 2) {
                    if (temBidP < posPrice && !isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (temBidP > posPrice && isMarginModeAuto.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                }
                // The direction comes from the trigger against the last price, so a trigger of 110
                // over a last price of 100 gives isLong true, and a trigger equal to it gives
                // false.
                if (temBidP > currentPrice) {
                    isLong = true;
                } else {
                    isLong = false;
                }
            }
            // The mode is sent as one more than its value, so mode 1 sends "2" and mode 2 sends
            // "3". A 310092 reply then reads stop_earn for "2" and stop_loss for "3".
            String type = "" + (selectedLeverageMode.get() + 1);
            submitOrder(position.getInstrumentId(), false, !isMarginModeAuto.get(), bidPriceInput.get(), isLong
                    , closeRatioText.get(), closeAmountText.get(), typeCode, position.isSelf, type, "" + priceType.get());
        }
    }
    private void applyOptionList(OptionListBean optionListBean) {
        if (optionListBean == null) return;
        // Patches stockList from socket rows. Column 0 is the instrument id, 2 the best bid, 4 the
        // best ask, 6 the last price, 8 the mark price, 9 and 10 the buy and sell limits, 11 to 15
        // delta, gamma, vega, theta and rho, 17 the mark volatility, 24 the change rate and 25 the
        // unit open margin.
        for (List<String> row : optionListBean.getData()) {
            for (int index = 0; index < row.size(); index++) {
                for (StockBean stock : stockList) {
                    try {
                        // The same id is checked against both columns. A row too short for a
                        // column throws inside the try, and the setters that ran before the throw
                        // keep their values.
                        if (TextUtils.equals(stock.getStockLeftId(), row.get(0))) {
                            OptionItemContent.OptionItemContentValue data = stock.getLeftDetail();
                            data.getTicker().setBestBid(row.get(2));
                            data.getTicker().setBestAsk(row.get(4));
                            data.setMarkPrice(row.get(8));
                            data.getOrderPriceLimit().setHighestBuy(row.get(9));
                            data.getOrderPriceLimit().setLowestSell(row.get(10));
                            data.setDelta(row.get(11));
                            data.setGamma(row.get(12));
                            data.setVega(row.get(13));
                            data.setTheta(row.get(14));
                            data.setRho(row.get(15));
                            data.setMarkVol(row.get(17));
                            data.setUnitOpenMargin(DigitalAmountFormatter.parseDecimal(row.get(25)));
                            data.setChangeRate(row.get(24));
                            data.getTicker().setNewPrice(row.get(6));
                            stock.setLeftDetail(data);
                        }
                        if (TextUtils.equals(stock.getStockRightId(), row.get(0))) {
                            OptionItemContent.OptionItemContentValue data = stock.getRightDetail();
                            data.getTicker().setBestBid(row.get(2));
                            data.getTicker().setBestAsk(row.get(4));
                            data.setMarkPrice(row.get(8));
                            data.getOrderPriceLimit().setHighestBuy(row.get(9));
                            data.getOrderPriceLimit().setLowestSell(row.get(10));
                            data.setDelta(row.get(11));
                            data.setGamma(row.get(12));
                            data.setVega(row.get(13));
                            data.setTheta(row.get(14));
                            data.setRho(row.get(15));
                            data.setMarkVol(row.get(17));
                            data.setUnitOpenMargin(DigitalAmountFormatter.parseDecimal(row.get(25)));
                            data.setChangeRate(row.get(24));
                            data.getTicker().setNewPrice(row.get(6));
                            stock.setRightDetail(data);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
    private void recalcEstimatedMargin() {
        // Returns without touching the estimate when no price has been entered or no option is
        // chosen.
        if (TextUtils.isEmpty(inputText.get())) {
            return;
        }

        if (optionContent == null) {
            return;
        }

        // The budget is the available margin in amountText, which the account event fills. The
        // price and index come from the inputs.
        double qty = DigitalAmountFormatter.parseDecimal(amountText.get());
        double price = DigitalAmountFormatter.parseDecimal(inputText.get());
        double indexPrice = DigitalAmountFormatter.parseDecimal(indexPrice2.get());
        // taker手续费率
        double takerFee = DigitalAmountFormatter.parseDecimal(optionContent.getTakerFee());
        // 订单最高手续费比例
        double orderMaxFee = DigitalAmountFormatter.parseDecimal(optionContent.getOrderMaxFee());
        // 标记价格
        double markPrice = DigitalAmountFormatter.parseDecimal(optionContent.getMarkPrice());
        // 保险费率
        double insuranceRate = DigitalAmountFormatter.parseDecimal(optionContent.getInsuranceRate());
        if (isBuy.get()) {
            // 买入：可开数量 = 金额 / (期权价格 + 开仓手续费)
            double buyQuantity = qty / (price + Math.min(indexPrice * takerFee, orderMaxFee * price));
            // Buy example: budget 100, price 10, index 1000, taker 0.0003, maximum fee 0.125 give
            // a fee of min(0.3, 1.25) = 0.3 and 100 / 10.3 = 9.7087 after rounding down to 4
            // digits.
            estimatedMargin.set(NumberUtils.formatStringDownMax(String.valueOf(buyQuantity), amountScale));
        } else {
            // The sell fee caps index × taker by mark × maximum fee, and the insurance loss is
            // mark × insurance rate.
            double openFee = indexPrice * takerFee;
            openFee = Math.min(openFee, markPrice * orderMaxFee);
            double loss = markPrice * insuranceRate;
            double proportion = DigitalAmountFormatter.parseDecimal(optionContent.getCl());
            // 卖方保证金
            double margin = 1 == optionContent.getOptionDirection()
                    ? Math.max(optionContent.getExercisePrice() * proportion
                    , (optionContent.getUnitOpenMargin() + openFee + loss - price))
                    : Math.max(indexPrice * proportion
                    , (optionContent.getUnitOpenMargin() + openFee + loss - price));
            // Sell example: index 1000 and cl 0.1 give a floor of 100; unit margin 150, fee 0.3,
            // loss 0 and price 10 give 140.3. The margin is 140.3, and 100 / (140.3 + 0.3) =
            // 0.7112. Direction 1 uses the exercise price for the floor instead of the index.
            double fee = Math.min(indexPrice * takerFee, price * orderMaxFee);
            // 卖出：可开数量 = 金额 / (卖方保证金 + 开仓手续费)
            double sellQuantity = qty / (margin + fee);
            estimatedMargin.set(NumberUtils.formatStringDownMax(String.valueOf(sellQuantity), amountScale));
        }
    }
    public String labelVolume;
    public String labelOpenInterest;
    OptionTimeCountJumpDialog countJumpDialog;
    public MarketBean favoriteMarket;
    public MarketBean actualMarket;
    public String closeText;
    private String pricePlaceholder;
    public String highText;
    public String lowText;
    public String titlePositionName;
    public String titlePositionValue;
    ExpiryCountdown countDownHelper;
    public String titleCloseText;
    public String currencyCode;
    public String contractTitle;
    public String labelType;
    public MarketBean firstMarket;
    public ObservableBoolean flagObservable = new ObservableBoolean(false);
    public ObservableField<String> currentTime = new ObservableField<>();
    public ArrayList<OrderOptionEntity> bidEntries = new ArrayList<>();
    public ObservableBoolean isHeaderVisible = new ObservableBoolean(false);
    private double quantityEpsilon;
    public BindingCommand feeReminder;
    public BindingCommand refreshProgress;
    public ObservableBoolean isFeeVisible = new ObservableBoolean(false);
    private double feeRate;
    private double defaultFeeRate;
    public ObservableField<String> balanceText;
    private void optionSelectMarket() {
        // Moves from the simulation side to the real side, so it runs only while isActualMode is
        // false and a market exists.
        if (isActualMode.get() || market == null) {
            return;
        }

        MarketBean targetBean = null;
        // Status 0 remembers the current market in firstMarket and switches to favoriteMarket.
        // Status 1 switches to actualMarket. With a null target nothing changes.
        if (dialogStatus == 0) {
            firstMarket = market;
            targetBean = favoriteMarket;
        } else if (dialogStatus == 1) {
            targetBean = actualMarket;
        }

        if (targetBean != null) {
            switchMarket(targetBean);
            isActualMode.set(true);

            if (dialogStatus == 1) {
                loadOptionList(true);
            }

            clearIfLoggedOut();
            // Event type 6 tells listeners the new mode and whether the new market is self. It is
            // sent after switchMarket, so market already refers to the new bean.
            RxBus.getDefault().post(new TradeEvent(
                    6,
                    isActualMode.get(),
                    market.isSelf()));
        }
    }
    private void optionDeselectMarket() {
        // Moves from the real side to simulation, so it runs only while isActualMode is true.
        if (!isActualMode.get() || market == null) {
            return;
        }

        MarketBean targetBean = null;
        if (dialogStatus == 0) {
            if (firstTabMarkets.size() > 0) {
                targetBean = firstTabMarkets.get(0);
            }
        } else if (dialogStatus == 1) {
            if (marketList.size() > 0) {
                targetBean = marketList.get(0);
            }
        }

        // Status 0 takes the first first-tab market and status 1 the first type "1" delivery
        // market. An empty list means no switch and no event.
        if (targetBean != null) {
            switchMarket(targetBean);
            loadingFlag.set(!loadingFlag.get());
            isActualMode.set(false);

            if (dialogStatus == 1) {
                loadOptionList(true);
            }

            clearIfLoggedOut();
            RxBus.getDefault().post(new TradeEvent(
                    6,
                    isActualMode.get(),
                    market.isSelf()));
        }
    }
    private void initLabels(Context context) {
        // Fills option labels from LangManager. It runs late in initData, so its buyText, sellText
        // and feeText replace the values initData set earlier.
        currencyCode = LangManager.getString2(R.string.Web_0309_D10);
        contractTitle = LangManager.getString2(R.string.Web_1126_C20);
        labelType = LangManager.getString2(R.string.Web_0210_D23);
        labelVolume = LangManager.getString2(R.string.App_0730_B32);
        labelOpenInterest = LangManager.getString2(R.string.Web_0210_D25);
        labelSettle = LangManager.getString2(R.string.Web_0309_D14);
        labelExercise = LangManager.getString2(R.string.App_0730_B28);
        countdownText.set(LangManager.getString2(R.string.Web_Exchange_MaximumBuyInfo));
        buyText = LangManager.getString2(R.string.App_FinancialLogOtc_Buy);
        sellText = LangManager.getString2(R.string.App_FinancialLogOtc_Sell);
        closeText = LangManager.getString2(R.string.App_0814_B2);
        feeText.set(LangManager.getString2(R.string.App_0730_B8));
        placeholderOrders.clear();
        // Creates five empty rows. The same five objects are appended to both the ask and bid
        // lists.
        for (int i = 0; i < 5; i++) {
            OrderOptionEntity orderOptionEntity = new OrderOptionEntity();
            placeholderOrders.add(orderOptionEntity);
        }
        askEntries.addAll(placeholderOrders);
        bidEntries.addAll(placeholderOrders);
        // Created here so loadOptionItems can show the jump dialog when an option expires.
        countJumpDialog = new OptionTimeCountJumpDialog(context);

    }
    private void applyOptionItem(OptionItemContent.OptionItemContentValue optionItemContentValue) {
        optionContent = optionItemContentValue;
        // Resets the option socket and clears the state of its depth and trade channels before the
        // new option's channels are subscribed.
        OptionSocketClient.getInstance().reset();

        OptionSocketClient.getInstance().depthChannel.clearState();
        OptionSocketClient.getInstance().tradesChannel.clearState();
        inputText.set(optionItemContentValue.getTicker().getNewPrice());
        // The app's USDT currency is replaced with "USDT" and CommUtils.removeTwoDigitsAt8 is
        // applied before splitting on "-".
        String instrumentId = CommUtils.removeTwoDigitsAt8(optionItemContentValue.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT"));
        String[] parts = instrumentId.split("-");
        try {
            // Four parts become a two-line name broken after the second part. Fewer parts throw,
            // and the plain id is shown instead.
            buyPrice.set(parts[0] + "-" + parts[1] + "-\n" + parts[2] + "-" + parts[3]);
        } catch (Exception e) {
            buyPrice.set(instrumentId);
        }
        OptionSocketClient.getInstance().serverTokenChannel.subscribe(null);
        OptionSocketClient.getInstance().depthChannel.subscribe(optionItemContentValue.getInstrumentId());

        if (countDownHelper != null) {
            // Releasing detaches the old countdown, so its late ticks cannot write to the label or
            // start a reload.
            countDownHelper.release();
        }

        // 到行权日再加结算秒数为止的剩余毫秒数
        String expirationDate = optionItemContentValue.getExerciseDate();
        Date expirationDateObj = DateUtils.parseDate(expirationDate, "yyyy-MM-dd");
        long serverTime = DateUtils.currentTimeMillis();
        // The exercise date is parsed as a date with no time and the settlement seconds are added:
        // if that date is 3,600,000 ms ahead and settle time is 28,800 s, the total is 32,400,000
        // ms.
        long timeToExpiry = expirationDateObj.getTime() - serverTime + optionItemContentValue.getSettleTime().intValue() * 1000;
        // The countdown writes into leftPriceText. A total at or below zero makes it finish on its
        // first check, which leads into the expiry path.
        countDownHelper = new ExpiryCountdown(timeToExpiry, 1000L, leftPriceText, optionItemContentValue.getInstrumentId());
        countDownHelper.begin();

        // Market and index channels follow the tab's underlying and are subscribed only when a tab
        // is known.
        if (optionTab != null) {
            OptionSocketClient.getInstance().onlineMarketChannel.subscribe(optionTab.getUnderlying());
            OptionSocketClient.getInstance().indexChannel.subscribe(optionTab.getUnderlying());
        }
    }
    private void refreshDecimals() {
        int priceDecimals = 0;
        // Self markets take the fee from the market. With sp_offer on they also take a price unit
        // from the currency precision, whose decimal places are added to the market's price
        // decimals. Other markets use feeRate and keep the current priceUnit.
        if (market.isSelf()) {
            defaultFeeRate = DigitalAmountFormatter.parseDecimal(market.getFee());
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                priceUnit = CommUtils.getCurrencyPrecision(market.getMarketId());
                priceDecimals = DigitalAmountFormatter.countDecimalPlaces(priceUnit);
            } else {
                priceUnit = "1";
            }

        } else {
            defaultFeeRate = feeRate;
        }
        // A market with 2 price decimals and a unit with 3 decimal places gives pricePrecision 5.
        pricePrecision = market.getPriceDecimals() + priceDecimals;
        amountPrecision = market.getAmountDecimals();
        // Quantities are whole numbers, and priceStep follows the new precision.
        quantityPrecision = 0;
        priceStep = DigitalAmountFormatter.minPrecisionValue(pricePrecision);
        quantityEpsilon = DigitalAmountFormatter.minPrecisionValue(quantityPrecision);
        isHeaderVisible.set(true);
        // Both flags are flipped or set so the view redraws with the new digits.
        isFeeVisible.set(!isFeeVisible.get());
    }
    private String getInverseFlag(String instrumentId, String fallback) {
        // Prefers the is_inverse value of the instrument loaded into AppGlobals, as text, and uses
        // the fallback when the instrument is unknown.
        InstrumentListData.ItemBean instrumentModel = AppGlobals.instrumentMap.get(instrumentId);
        if (instrumentModel != null) {
            return instrumentModel.getIs_inverse() + "";
        }
        return fallback;
    }
    private void openTradeDetail() {
        // Needs a tab for the price precision and does nothing without one.
        if (optionTab == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_market", optionContent);
        bundle.putInt("bundle_price_precision", optionTab.getPricePrecision());
        openLandContainerBar("com.callalio.bz_futures.contract.view.fragment.DrvOptionTradeDetailFragment", bundle);
    }
    /**
     * 获取深度数据
     */
    @SuppressLint("CheckResult")
    public void subscribeDepth() {
        String sym = market.getMarketId();
        // Fetches a depth snapshot for the current market and builds rows whose third value is the
        // running total: bid amounts 1 and 2 give totals 1 and 3.
        RetrofitClient.getInstance().createService(ContractApi.class)
                .getOrderBook(sym)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SubscribContent.DepthBean>>() {
                    @Override
                    public void accept(BaseResponse<SubscribContent.DepthBean> response) {
                        // Unsuccessful responses are dropped and the book stays as it was.
                        if (!response.isSuccess()) {
                            return;
                        }
                        HyDepthBean dataBean = new HyDepthBean();
                        dataBean.setInstrument_id(sym);
                        SubscribContent.DepthBean depths = response.getData();
                        List<OrderEntity> buyEntries = new ArrayList<>();
                        List<OrderEntity> sellEntries = new ArrayList<>();
                        double buySum = 0;
                        double sellSum = 0;
                        for (List<String> buy :
                                depths.getBids()) {
                            // A malformed amount makes BigDecimal throw, and RxJava routes that to
                            // the empty error handler, so nothing is shown.
                            buySum += new BigDecimal(buy.get(1)).doubleValue();
                            buyEntries.add(new OrderEntity(buy.get(0), buy.get(1), buySum, priceUnit));
                        }
                        for (List<String> sell :
                                depths.getAsks()) {
                            sellSum += new BigDecimal(sell.get(1)).doubleValue();
                            sellEntries.add(new OrderEntity(sell.get(0), sell.get(1), sellSum, priceUnit));
                        }
                        dataBean.setBuy(buyEntries);
                        dataBean.setSell(sellEntries);
                        // The snapshot goes through applyHyDepth, which applies its one-per-second
                        // limit and its row limit.
                        applyHyDepth(dataBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }
    @SuppressLint("CheckResult")
    public void loadOrderPercent() {
        RetrofitClient.getInstance().createService(ContractApi.class)
                .getContractConfig("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        // The percentage becomes a fraction, so 95 gives 0.95. Failures keep the
                        // earlier value.
                        contractValue = DigitalAmountFormatter.parseDecimal(response.getData().getOrder_open_percent()) / 100;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
    @SuppressLint("CheckResult")
    public void loadExperience() {
        // Skipped while sp_drv is true or unset, while logged out, and in option mode.
        if (SpUtils.getDefault().getBooleanOr("sp_drv", true)) {
            return;
        }
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (experienceFlag.get()) {
            return;
        }
        RetrofitClient.getInstance().createService(ContractApi.class)
                .getExperienceInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (!response.isSuccess()) {
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        CommonData commonData = response.getData();
                        // Fills the experience amount, the remaining seconds and both pop flags,
                        // then flips isFullPosition so the view can decide which notice to show.
                        experienceNum = commonData.getExperience_num();
                        expirySeconds = DigitalAmountFormatter.toLongOrZero(commonData.getRest_time());
                        expiryHoursFlag = commonData.isReceive_pop();
                        expiryDaysFlag = commonData.isRecycle_pop();
                        isFullPosition.set(!isFullPosition.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("test", throwable);
                    }
                });
    }
    @SuppressLint("CheckResult")
    public void dismissPop(int type) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Reports pop type 1 or 2 with status 1. The reply and any error are ignored.
        RetrofitClient.getInstance().createService(ContractApi.class)
                .updatePopStatus(type, 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
    public void subscribeTaskStatus() {
        RetrofitClient.getInstance().createService(OptionApi.class)
                .getTaskStatus("2", "1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionTaskStatus>>() {
                    @Override
                    public void accept(BaseResponse<OptionTaskStatus> response) {
                        // Only failures give feedback, as a toast with the server message.
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }
    public void submitOrder(String instrumentId, boolean isOpen, boolean isLong, String price, boolean postOnly, String amountStr,
                            String stopPriceStr, String tpPriceStr, boolean isMarket, String type, String clientId) {
        // Logged-out calls do nothing. An empty amount becomes "1".
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "1";
        }
        // postOnly picks typeStr "1" when true and "2" when false.
        String typeStr = postOnly ? "1" : "2";
        String sideStr = "2";
        // Side codes: long open "1", long close "4", short open "2", short close "3".
        if (isLong) {
            sideStr = isOpen ? "1" : "4";
        } else {
            if (isOpen) {
                sideStr = "2";
            } else {
                sideStr = "3";
            }
        }

        // With sp_offer on and a unit other than "1", the amount and price are divided by the
        // unit, so 10 and 50 with unit 0.5 are sent as "20.0" and "100.0".
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            priceUnit = CommUtils.getCurrencyPrecision(market.getMarketId());
            if (!priceUnit.equals("1")) {
                amountStr = DigitalAmountFormatter.parseDecimal(amountStr) / DigitalAmountFormatter.parseDecimal(priceUnit) + "";
                price = DigitalAmountFormatter.parseDecimal(price) / DigitalAmountFormatter.parseDecimal(priceUnit) + "";
            }
        }
        RetrofitClient.getInstance().createService(ContractApi.class)
                .placeOrder(instrumentId, DigitalAmountFormatter.toIntOrZero(type), typeStr, sideStr, clientId, price, tpPriceStr, amountStr, stopPriceStr)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (!response.isSuccess()) {
                            // Error 310092 shows the position's closable amount minus the reply's
                            // stop_earn when type is "2" or stop_loss otherwise, so 10 closable
                            // and stop_loss 4 show 6. Negative results show 0.
                            if ("310092".equals(response.getErrcode())) {
                                int maxAmount = DigitalAmountFormatter.toIntOrZero(position.getEveningUp());
                                int closingAmount = type.equals("2") ? response.getData().getStop_earn() : response.getData().getStop_loss();
                                closingAmount = maxAmount - closingAmount;
                                showMinQuantityDialog(closingAmount);
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                            return;
                        }
                        ToastUtils.showInfo(getString(isLong ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));

                        // After success, order type 3 resets the price to "1" and the amount is
                        // cleared.
                        if (orderType.get() == 3) {
                            priceText.set("1");
                        }
                        limitAmountText.set("");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    public void updateProgress(int progress) {
        // Does nothing while logged out, including the isDataReady flip at the end.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        try {
            switch (progress) {
                case 0:
                    updateDisplayPrice();
                    break;
                case 1:
                    // Matches the typed amount against the presets using the estimate: with 10, an
                    // amount of 2 lights 0, 5 lights 1, 7 lights 2, 10 lights 3, and anything else
                    // gives -1.
                    int amount = DigitalAmountFormatter.toIntOrZero(limitAmountText.get());
                    int total = DigitalAmountFormatter.toIntOrZero(estimatedText.get());

                    // A zero amount returns before the flip at the end, so the view is not
                    // signalled.
                    if (amount == 0) {
                        return;
                    }
                    if (amount == total / 4) {
                        orderTypeIndex.set(0);
                    } else if (amount == total / 2) {
                        orderTypeIndex.set(1);
                    } else if (amount == (int) (total * 0.75)) {
                        orderTypeIndex.set(2);
                    } else if (amount == total) {
                        orderTypeIndex.set(3);
                    } else {
                        orderTypeIndex.set(-1);
                    }
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }
        // Flipped after either case so bound views refresh.
        isDataReady.set(!isDataReady.get());
    }
    private String longConfirmFormat;
    public String sellPriceText;
    private String shortConfirmFormat;
    private DrvPositionBean drvPosition;
    private String positionAmount;
    public String minPriceMsgPrefix;
    public String maxPriceMsgPrefix;
    public String minPriceMsgSuffix;
    public String maxPriceMsgSuffix;
    public String remarkText;
    public String buyPriceText2;
    public ObservableField<String> hintText = new ObservableField<>(getString(R.string.App_0817_B16));
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableField<String> statusText = new ObservableField<>();
    public String maxBuyPrice = "";
    public String minSellPrice = "";
    public ObservableField<String> indexPrice = new ObservableField<>(); // 指数价格
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableField<String> optionLabel = new ObservableField<>();
    public ObservableBoolean optionEnabled;
    public String maxBuyVolume;
    public String maxSellVolume;
    public String highLimit;
    public String lowLimit;
    public ObservableField<String> summaryText;
    public ObservableField<String> priceTypeText;
    public ObservableInt selectedSideIndex = new ObservableInt();
    public ObservableField<String> purchaseAmount = new ObservableField<>();
    public ObservableBoolean showAdvanced;
    public ObservableBoolean showDepth;
    private boolean confirmHasDepth;
    public BindingCommand clickCommand;
    public long timestamp;
    private ObservableField<String> currentSymbol;
    public ObservableBoolean isShareEnabled = new ObservableBoolean(false);
    public ObservableInt percentIndex;
    public boolean isOptionPosition;
    public double remainingCap;
    public ObservableField<String> closeTip;
    public ObservableField<String> changePercentText = new ObservableField<>();
    public void validateAndPlaceOrder(Context context, boolean buy) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // On wave markets, once the delivery time (in seconds, times 1000) has passed, a
            // notice is shown and nothing is sent.
            if (market.isWave()) {
                long selectContractDeliveryTime = market.getDeliveryTimeLong() * 1000L;
                if (System.currentTimeMillis() > selectContractDeliveryTime) {
                    DialogUtils.showMessageDialog(context,
                            getString(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention),
                            getString(R.string.App_0824_C4),
                            getString(R.string.App_Common_Confirm));
                    return;
                }
            }
            //止盈止损价格为0的时候，提示不能小于0
            if ((orderType.get() == 2 || orderType.get() == 3)
                    && DigitalAmountFormatter.parseDecimal(orderPriceText.get()) == 0) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }
            //限价模式下，买入价格不能高于上限，卖出价格不能低于下限
            if (orderType.get() == 0) {
                // Only checked while isFormValid is true, the buy tab by the alias. Buys may not
                // exceed maxBuyPrice and sells may not fall below minSellPrice.
                if (isFormValid.get()) {
                    double limitPrice = DigitalAmountFormatter.parseDecimal(priceText.get());
                    double maxBuyLimit = DigitalAmountFormatter.parseDecimal(maxBuyPrice);
                    double minSellLimit = DigitalAmountFormatter.parseDecimal(minSellPrice);
                    if (buy) {
                        if (limitPrice > maxBuyLimit) {
                            ToastUtils.showInfo(getString(R.string.App_0817_B10));
                            return;
                        }
                    } else {
                        if (limitPrice < minSellLimit) {
                            ToastUtils.showInfo(getString(R.string.App_0817_B11));
                            return;
                        }
                    }
                }
            }
            // Types 0 and 2 need a nonzero price. Every type needs a nonzero amount.
            if (orderType.get() == 0 || orderType.get() == 2) {
                if (DigitalAmountFormatter.parseDecimal(priceText.get()) == 0) {
                    ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
                    return;
                }
            }


            if (DigitalAmountFormatter.parseDecimal(limitAmountText.get()) == 0) {
                ToastUtils.showInfo(getStringWithArgs(R.string.ErrCode_210007, 1, unitName));
                return;
            }
            // The stop checks run only for non-plan types with isConfirmOpen on and on the buy
            // tab. buyQuantityText pairs with amountText3 and sellQuantityText with optionLabel,
            // and each pair must be both filled or both empty.
            if (orderType.get() != 2 && orderType.get() != 3) {
                if (isConfirmOpen.get()) {
                    if (isFormValid.get()) {
                        String stopBuyArgument = buyQuantityText.get();
                        String takeProfitPrice = amountText3.get();
                        String stopBuyPrice = sellQuantityText.get();
                        String stopBuyPrice2 = optionLabel.get();
                        if (!TextUtils.isEmpty(stopBuyArgument) && TextUtils.isEmpty(takeProfitPrice)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C02));
                            return;
                        }
                        if (!TextUtils.isEmpty(stopBuyPrice) && TextUtils.isEmpty(stopBuyPrice2)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C02));
                            return;
                        }

                        if (TextUtils.isEmpty(stopBuyArgument) && !TextUtils.isEmpty(takeProfitPrice)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C01));
                            return;
                        }
                        if (TextUtils.isEmpty(stopBuyPrice) && !TextUtils.isEmpty(stopBuyPrice2)) {
                            ToastUtils.showInfo(getString(R.string.Web_0203_C01));
                            return;
                        }

                        if (!TextUtils.isEmpty(stopBuyArgument) || !TextUtils.isEmpty(takeProfitPrice) || !TextUtils.isEmpty(stopBuyPrice) || !TextUtils.isEmpty(stopBuyPrice2)) {
                            //限价止盈止损
                            String takerFee = lastPrice2.get();
                            if (TextUtils.isEmpty(takerFee)) {
                                takerFee = market.getLastPrice();
                            }

                            if (orderType.get() == 0) {
                                takerFee = priceText.get();
                            }
                            // Filled trigger fields must be nonzero.
                            if (!TextUtils.isEmpty(stopBuyArgument)) {
                                //触发价格不能为0
                                double scaleStop2 = DigitalAmountFormatter.parseDecimal(stopBuyArgument);
                                if (scaleStop2 == 0) {
                                    ToastUtils.showInfo(getString(R.string.Web_0203_C07));
                                    return;
                                }
                            }
                            if (!TextUtils.isEmpty(stopBuyPrice)) {
                                //触发价格不能为0
                                double scaleStop2 = DigitalAmountFormatter.parseDecimal(stopBuyPrice);
                                if (scaleStop2 == 0) {
                                    ToastUtils.showInfo(getString(R.string.Web_0203_C07));
                                    return;
                                }
                            }
                            // For buys, amountText3 may not be below the reference, and
                            // optionLabel may neither be above it nor be zero. For sells,
                            // amountText3 may neither be above the reference nor be zero, and
                            // optionLabel may not be below it.
                            if (buy) {
                                //买入
                                //止盈委托价格不能小于最新价格
                                if (!TextUtils.isEmpty(takeProfitPrice)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(takeProfitPrice);
                                    if (scaleStop3 < DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        ToastUtils.showInfo(minPriceMsgPrefix + minPriceMsgSuffix);
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(stopBuyPrice2)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(stopBuyPrice2);
                                    if (scaleStop3 > DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        ToastUtils.showInfo(maxPriceMsgPrefix + maxPriceMsgSuffix);
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(stopBuyPrice2)) {
                                    //止损委托价格不能为0
                                    double scaleStop2 = DigitalAmountFormatter.parseDecimal(stopBuyPrice2);
                                    if (scaleStop2 == 0) {
                                        ToastUtils.showInfo(getString(R.string.Web_0203_C06));
                                        return;
                                    }
                                }
                            } else {
                                //卖出
                                //止盈委托价格不能大于最新价格
                                if (!TextUtils.isEmpty(takeProfitPrice)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(takeProfitPrice);
                                    if (scaleStop3 > DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        ToastUtils.showInfo(minPriceMsgPrefix + maxPriceMsgSuffix);
                                        return;
                                    }
                                    //止盈设置为0
                                    double scaleStop2 = DigitalAmountFormatter.parseDecimal(takeProfitPrice);
                                    if (scaleStop2 == 0) {
                                        ToastUtils.showInfo(getString(R.string.Web_0203_C06));
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(stopBuyPrice2)) {
                                    double scaleStop3 = DigitalAmountFormatter.parseDecimal(stopBuyPrice2);
                                    if (scaleStop3 < DigitalAmountFormatter.parseDecimal(takerFee)) {
                                        ToastUtils.showInfo(maxPriceMsgPrefix + minPriceMsgSuffix);
                                        return;
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Plan orders get a confirm dialog. The current price is the last price, or on self
            // markets the index, mark or last price chosen by selectedMarginType 1, 2 or another
            // value.
            if (orderType.get() == 2 || orderType.get() == 3) {
                String lastPriceText = lastPrice2.get();
                String takerFee = TextUtils.isEmpty(lastPriceText) ? market.getLastPrice() : lastPriceText;
                String triggerPrice = orderPriceText.get();
                String entrustPrice = priceText.get();

                double scalePrice = DigitalAmountFormatter.parseDecimal(takerFee);
                if (market.isSelf()) {
                    scalePrice = DigitalAmountFormatter.parseDecimal(selectedMarginType.get() == 1 ? indexPrice.get()
                            : selectedMarginType.get() == 2 ? markPrice2.get() : lastPrice2.get());
                }
                double scaleTrigger = DigitalAmountFormatter.parseDecimal(triggerPrice);
                String markSuffix = " " + market.getMark();
                String amountSuffix = " " + unitName + market.getInstrumentName();

                String sidePriceText;
                if (buy) {
                    sidePriceText = buyPriceText2;
                } else {
                    sidePriceText = sellPriceText;
                }
                String entrustText = entrustPrice + markSuffix;
                // Type 3 shows purchaseAmount in place of the price with its unit.
                if (orderType.get() == 3) {
                    entrustText = purchaseAmount.get();
                }
                String confirmTitle;
                // A trigger above the current price uses the long format and sets confirmHasDepth
                // to true, so a trigger of 105 against 100 is later sent with typeStr "1". A
                // trigger at or below the current price sets false and sends "2".
                if (scaleTrigger > scalePrice) {
                    //触发价高于现价
                    confirmHasDepth = true;
                    confirmTitle = getFormattedTranslation(longConfirmFormat, orderPriceText.get() + markSuffix,
                            entrustText,
                            sidePriceText,
                            limitAmountText.get() + amountSuffix);
                } else {
                    confirmHasDepth = false;
                    confirmTitle = getFormattedTranslation(shortConfirmFormat, orderPriceText.get() + markSuffix,
                            entrustText,
                            sidePriceText,
                            limitAmountText.get() + amountSuffix);
                }

                // The dialog texts are built now, but the handlers below read the fields again
                // when tapped.
                final CustomerDialog webDialog = DialogUtils.showTitledDialog(context, confirmTitle,
                        getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                webDialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(webDialog);
                    }
                }, new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(webDialog);
                        // orderType is read again when Confirm is tapped, so a type changed while
                        // the dialog is open changes which request goes out.
                        if (orderType.get() != 2 && orderType.get() != 3) {
                            placeOptionOrder(buy);
                        } else {
                            // Type 2 sends "0". Type 3 maps selectedSideIndex 0 to 3 to "6", "7",
                            // "8" and "14".
                            String triggerType = "0";
                            if (orderType.get() == 3) {
                                if (selectedSideIndex.get() == 0) {
                                    triggerType = "6";
                                } else if (selectedSideIndex.get() == 1) {
                                    triggerType = "7";
                                } else if (selectedSideIndex.get() == 2) {
                                    triggerType = "8";
                                } else if (selectedSideIndex.get() == 3) {
                                    triggerType = "14";
                                }
                            }
                            submitOrder(market.getMarketId(), isFormValid.get(), buy, orderPriceText.get(), confirmHasDepth, priceText.get(), limitAmountText.get(), triggerType, market.isSelf(), "1", "" + selectedMarginType.get());
                        }
                    }
                });

            } else if (orderType.get() == 0 || orderType.get() == 1 || orderType.get() == 4 || orderType.get() == 5) {
                // Direct types confirm through dealConfirmDialog while sp_second_notice is unset
                // or true. loadPreferences writes that key from order_verify. With it false the
                // order goes straight out.
                if (SpUtils.getDefault().getBooleanOr("sp_second_notice", true)) {
                    String confirmTitle = buy ? getString(R.string.App_TradeLimitPrice_ConfirmBuy) : getString(R.string.App_TradeLimitPrice_ConfirmSell);
                    dealConfirmDialog.showContent(confirmTitle);
                    dealConfirmDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FTAutoTrack.trackViewOnClick(v);
                            placeOptionOrder(buy);
                        }
                    });
                    dealConfirmDialog.show();
                } else {
                    placeOptionOrder(buy);
                }
            }
        } else {
            openLoginStep();
        }
    }
    public void placeOrder(String instrumentId, boolean isOpen, boolean buy, String volume, String price, String priceType, int source, boolean isSelf) {
        // Logged-out calls do nothing. An empty volume becomes "1".
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String amount;
        if (TextUtils.isEmpty(volume)) {
            amount = "1";
        } else {
            amount = volume;
        }
        SpUtils spUtils = SpUtils.getDefault();
        // With sp_offer on the volume is divided by the unit, so 10 with unit 0.1 becomes "100.0".
        // The price is passed on unscaled.
        if (spUtils.getBooleanOr("sp_offer", false)) {
            priceUnit = CommUtils.getCurrencyPrecision(market.getMarketId());
            amount = "" + DigitalAmountFormatter.parseDecimal(amount) / DigitalAmountFormatter.parseDecimal(priceUnit);
        }
        Observable observable;
        // Opening with isConfirmOpen on and at least one stop field filled uses
        // submitOrderWithStops. Otherwise an open order uses submitOpenOrder, and a close uses
        // submitCloseOrder with "4" for buy and "3" for sell.
        if (isOpen) {
            boolean noStopProfitLoss = TextUtils.isEmpty(buyQuantityText.get()) && TextUtils.isEmpty(amountText3.get())
                    && TextUtils.isEmpty(sellQuantityText.get()) && TextUtils.isEmpty(optionLabel.get());
            observable = isConfirmOpen.get() && !noStopProfitLoss
                    ? RetrofitClient.withAccessToken().createService(ContractApi.class)
                    .submitOrderWithStops(instrumentId, buy ? "1" : "2", price, priceType, amount, "" + selectedMarginType.get(),
                            buyQuantityText.get(), amountText3.get(), sellQuantityText.get(), optionLabel.get(), 0)
                    : RetrofitClient.withAccessToken().createService(ContractApi.class)
                    .submitOpenOrder(instrumentId, buy ? "1" : "2", price, priceType, amount, 0);
        } else {
            observable = RetrofitClient.withAccessToken().createService(ContractApi.class)
                    .submitCloseOrder(instrumentId, buy ? "4" : "3", price, priceType, amount);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            String message = getString(buy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast);
                            ToastUtils.showInfo(message);
                            // Source 0, the order form, clears the amount, the preset and the four
                            // stop fields after success. Source 1 leaves them.
                            if (source == 0) {
                                limitAmountText.set("");
                                percentIndex.set(-1);
                                buyQuantityText.set("");
                                sellQuantityText.set("");
                                amountText3.set("");
                                optionLabel.set("");
                            }
                        } else if ("310092".equals(httpResponse.getErrcode())) {
                            // On 310092 the base is the side's maximum volume, or for source 1 the
                            // position's closable amount. A stop of 0 gets its own toast, and any
                            // other stop shows base minus stop.
                            int numberValue = DigitalAmountFormatter.toIntOrZero(buy ? maxBuyVolume : maxSellVolume);
                            if (source == 1) {
                                numberValue = DigitalAmountFormatter.toIntOrZero(position.getEveningUp());
                            }
                            if (httpResponse.getData().getStop() == 0) {
                                ToastUtils.showInfo(getString(R.string.App_0207_C1));
                                return;
                            }
                            showMinQuantityDialog(numberValue - httpResponse.getData().getStop());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    public String getMaxVolume(int leverage) {
        // Uses the form path of calcMaxVolume.
        return calcMaxVolume(leverage, false);
    }
    /**
     * 计算收益率
     */
    public void updateProfitRate() {
        double closePrice;
        // The close price comes from closeRatioText when priceMode is 0 and from bidPriceInput
        // otherwise. A zero price or amount shows 0%.
        if (priceMode.get() == 0) {
            closePrice = DigitalAmountFormatter.parseDecimal(closeRatioText.get());
        } else {
            closePrice = DigitalAmountFormatter.parseDecimal(bidPriceInput.get());
        }
        double amount = DigitalAmountFormatter.parseDecimal(closeAmountText.get());
        if (closePrice == 0 || amount == 0) {
            changePercentText.set("0%");
            return;
        }
        double profitRate = 0;
        String inverse = getInverseFlag(position.getInstrumentId(), position.getIsInverse());
        // Linear positions ("0") earn multiplier × (close − cost) × amount. The multiplier path
        // runs unless the position is self and priceUnit differs from "1".
        if ("0".equals(inverse)) {
            double volumeMultiple = 1;
            // The currency precision becomes the multiplier and is stored on the position. When it
            // is 0, ids containing BTC use 0.001 and ETH 0.01, and any other id keeps 1.
            if (!position.isSelf || priceUnit.equals("1")) {
                String priceUnit = CommUtils.getCurrencyPrecision(position.getInstrumentId());
                double precision = DigitalAmountFormatter.parseDecimal(priceUnit);
                position.setVolumemultiple("" + precision);
                if (precision == 0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        volumeMultiple = 0.001;
                    } else if (position.getInstrumentId().contains("ETH")) {
                        volumeMultiple = 0.01;
                    }
                } else {
                    volumeMultiple = precision;
                }
            }
            profitRate = volumeMultiple * (closePrice - DigitalAmountFormatter.parseDecimal(position.getCost())) *
                    amount;
            // Direction "3" negates the result, so a rise shows as a loss.
            if (position.getPosiDirection().equals("3")) {
                profitRate = -profitRate;
            }
        } else {
            // Inverse positions earn (1/cost − 1/close) × amount, also negated for direction "3".
            profitRate = (1 / DigitalAmountFormatter.parseDecimal(position.getCost()) - 1 / closePrice) * amount;
            if (position.getPosiDirection().equals("3")) {
                profitRate = -profitRate;
            }
        }
        String useMargin = position.getUseMargin();
        double marginValue = DigitalAmountFormatter.parseDecimal(useMargin);
        // The result is a percentage of used margin: multiplier 0.01, cost 100, close 110 and
        // amount 5 give 0.5, which over a margin of 2 shows 25%.
        profitRate = profitRate / marginValue * 100;
        String formattedRate = DigitalAmountFormatter.formatDownMaxDigits(profitRate, 2) + "%";
        changePercentText.set(formattedRate);
    }
    /**
     * 计算可开张数
     */
    public String calcMaxVolume(int leverage, boolean isInstrument) {
        String result;
        // Self markets use the position variant only when isOptionPosition and the caller asks for
        // it, and the limited variant otherwise.
        if (market.isSelf()) {
            if (isOptionPosition && isInstrument) {
                result = calcMaxVolumeForInstrument(positionAmount, alternateOrderType, leverage);
            } else {
                result = calcMaxVolumeWithLimit(leverage);
            }
            return result;
        }
        // When isFormValid is false, a stored maximum volume is returned instead of being
        // computed.
        if (!isFormValid.get()) {
            return isBuy.get() ? maxBuyVolume : maxSellVolume;
        }
        double availableAmount2 = DigitalAmountFormatter.parseDecimal(availableAmount.get());
        double lastPriceValue = DigitalAmountFormatter.parseDecimal(lastPrice2.get());
        double price;
        // Limit and plan types use the typed price, and other types use the best option ask or bid
        // depending on isBuy. A zero price gives "0".
        if (orderType.get() == 0 || orderType.get() == 2) {
            price = DigitalAmountFormatter.parseDecimal(priceText.get());
        } else {
            price = DigitalAmountFormatter.parseDecimal(isBuy.get() ? askPrice : bidPrice);
        }
        if (price == 0) {
            return "0";
        }
        // A limit price is moved toward the last price, lower for buys and higher for sells, so a
        // buy at 110 with last 100 is costed at 100.
        if (orderType.get() == 0 || orderType.get() == 2) {
            if (isBuy.get()) {
                price = Math.min(price, lastPriceValue);
            } else {
                price = Math.max(price, lastPriceValue);
            }
        }
        String inverse = getInverseFlag(market.getMarketId(), market.getIsInverse());
        double vol;
        // Linear markets use the volume multiple. When it is 0, ids with BTC use 0.001, ETH 0.01,
        // and anything else 1.
        if ("0".equals(inverse)) {
            double m = market.getVolumemultiple();
            if (m == 0) {
                if (market.getMarketId().contains("BTC")) {
                    m = 0.001;
                } else if (market.getMarketId().contains("ETH")) {
                    m = 0.01;
                } else {
                    m = 1;
                }
            }
            // Example: 100 available, multiple 0.01, price 1000, leverage 10 and fee 0.0005 give
            // 100 / (10 × 0.1005) = 99.5, shown as "99".
            vol = availableAmount2 / (m * price * (1.0d / leverage + defaultFeeRate));
        } else {
            // Inverse markets multiply by the price instead of dividing by it.
            vol = availableAmount2 * price / (1.0d / leverage + defaultFeeRate);
        }
        // The cast truncates toward zero.
        result = "" + (int) vol;
        return result;
    }
    /**
     * 按持仓计算可开张数
     */
    public String calcMaxVolumeForInstrument(String priceStr, String unitType, int leverage) {
        // Works from drvPosition's instrument and last price. The taker fee comes from the loaded
        // instrument info, and the budget is the given premium times contractValue.
        String longPosition = drvPosition.getInstrumentId();
        String price = drvPosition.getLastPrice();
        InstrumentListData.ItemBean instrument = CommUtils.getDrvInfo(longPosition);
        boolean isLinear = instrument.getIs_inverse() != 1;
        double takerFee = DigitalAmountFormatter.parseDecimal(instrument.getTaker_fee());
        double premium = DigitalAmountFormatter.parseDecimal(priceStr);
        double amount = premium * contractValue;
        double lastPriceValue = DigitalAmountFormatter.parseDecimal(price);
        // A zero last price gives "0" rather than a division by zero.
        if (lastPriceValue == 0) {
            return "0";
        }
        double vol;
        if (isLinear) {
            double m = 1.0;
            // Linear instruments use a multiplier only when unitType is "1", with the same BTC and
            // ETH fallbacks when the currency precision is 0.
            if (unitType.equals("1")) {
                m = DigitalAmountFormatter.parseDecimal(CommUtils.getCurrencyPrecision(longPosition));
                if (m == 0) {
                    if (longPosition.contains("BTC")) {
                        m = 0.001;
                    } else if (longPosition.contains("ETH")) {
                        m = 0.01;
                    } else {
                        m = 1.0;
                    }
                }
            }
            // Example: premium 100, contractValue 0.9, multiplier 0.01, last 1000 and leverage 10
            // with fee 0.0005 give 90 / 10.05 = 8.9, shown as "8".
            vol = amount / (m * Math.max(lastPriceValue, lastPriceValue) * (1.0d / leverage + takerFee));
        } else {
            vol = amount * Math.min(lastPriceValue, lastPriceValue) / (1.0d / leverage + takerFee);
        }
        return "" + (int) vol;
    }
    /**
     * 计算开仓张数（考虑最大持仓限制）
     */
    public String calcMaxVolumeWithLimit(int leverage) {
        String result;
        // As in calcMaxVolume, a false isFormValid returns a stored maximum, and a zero price
        // gives "0".
        if (!isFormValid.get()) {
            return isBuy.get() ? maxBuyVolume : maxSellVolume;
        }
        double availableAmount2 = DigitalAmountFormatter.parseDecimal(availableAmount.get());
        double lastPriceValue = DigitalAmountFormatter.parseDecimal(lastPrice2.get());
        double price;
        if (orderType.get() == 0 || orderType.get() == 2) {
            price = DigitalAmountFormatter.parseDecimal(priceText.get());
        } else {
            price = DigitalAmountFormatter.parseDecimal(isBuy.get() ? askPrice : bidPrice);
        }
        if (price == 0) {
            return "0";
        }
        // A negative getMaxLimit means there is no position cap. Otherwise the cap is reduced by
        // the gap between the limit values on this side, and the available amount is held to the
        // remaining cap divided by leverage. remainingCap ends up holding that remaining cap.
        remainingCap = market.getMaxLimit(leverage);
        if (remainingCap >= 0) {
            double maxLimit;
            double minLimit;
            if (isBuy.get()) {
                maxLimit = DigitalAmountFormatter.parseDecimal(highLimit);
                minLimit = DigitalAmountFormatter.parseDecimal(lowLimit);
            } else {
                maxLimit = DigitalAmountFormatter.parseDecimal(lowLimit);
                minLimit = DigitalAmountFormatter.parseDecimal(highLimit);
            }
            // Example: a cap of 1000 with high 300 and low 100 on a buy leaves 800, so at leverage
            // 10 the available amount is held to 80.
            if (remainingCap >= maxLimit - minLimit) {
                remainingCap = remainingCap - (maxLimit - minLimit);
            } else {
                remainingCap = 0;
            }
            availableAmount2 = Math.min(remainingCap / leverage, availableAmount2);
            hasMaxLimit.set(true);
        } else {
            hasMaxLimit.set(false);
        }
        // usedMargin is the unfavourable gap between mark and order price and is never positive:
        // buying at 105 with mark 100 gives −5, and buying at 95 gives 0.
        double usedMargin = 0;
        double markPrice = DigitalAmountFormatter.parseDecimal(markPrice2.get());
        if (isBuy.get()) {
            usedMargin = Math.min(markPrice - price, 0);
        } else {
            usedMargin = Math.min(price - markPrice, 0);
        }
        String inverse = getInverseFlag(market.getMarketId(), market.getIsInverse());
        double vol = 0;
        double amount = 0;
        // Linear markets whose priceUnit is "1" use the volume multiple with the BTC and ETH
        // fallbacks. Any other priceUnit counts 1 per contract.
        if ("0".equals(inverse)) {
            if (priceUnit.equals("1")) {
                double m = market.getVolumemultiple();
                if (m == 0) {
                    if (market.getMarketId().contains("BTC")) {
                        m = 0.001;
                    } else if (market.getMarketId().contains("ETH")) {
                        m = 0.01;
                    } else {
                        m = 1;
                    }
                }
                amount = m;
            } else {
                amount = 1;
            }
            // Example: contractValue 0.9, 100 available, leverage 10, price and last 100, multiple
            // 0.01, fee 0.0005 and no gap give 900 / 1.005 = 895.5, shown as "895".
            vol = (contractValue) * (availableAmount2 + 0) * leverage / (Math.max(price, lastPriceValue) * amount * (leverage * defaultFeeRate + 1) - usedMargin * amount * leverage);
        } else {
            // The inverse formula also uses the mark price and the lower of price and last price.
            vol = (contractValue) * (availableAmount2 + 0) * leverage * markPrice * price * Math.min(price, lastPriceValue) / (price * markPrice * 1.0 * (leverage * defaultFeeRate + 1) - usedMargin * 1.0 * leverage * Math.min(price, lastPriceValue));
        }
        long volCount = (long) vol;
        // Negative results are shown as 0.
        if (volCount < 0) {
            volCount = 0;
        }
        result = "" + volCount;
        return result;
    }
    @SuppressLint("CheckResult")
    public void fetchShareConfig(final boolean isHarden) {
        RetrofitClient.getInstance().createService(MarginService.class).getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            shareConfig = httpResponse.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            // Failures go to handleNetworkError. Only isHarden callers flip
                            // isShareEnabled, which signals that the share can proceed.
                            if (isHarden) {
                                isShareEnabled.set(!isShareEnabled.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    public Drawable questionIcon;
    public PositionShareViewModel optionLeg;
    public String openText;
    public int upColorId;
    public long lastWaveTime;
    public String positionText;
    public int downColorId;
    public int upColorAltId;
    public int downColorAltId;
    public Drawable upIconDrawable;
    public Drawable downIconDrawable;
    public Drawable triangleDownDrawable;
    public Drawable triangleUpDrawable;
    public MarketBean cachedMarket;
    public OptionWhite optionWhite;
    public String waveModeText;
    public String normalModeText;
    public String volumeText;
    private FetchDialog dialog;
    private HashMap<String, String> paramMap = new HashMap<>();
    public ObservableBoolean upFlag = new ObservableBoolean(false);
    public ObservableField<String> modeLabel = new ObservableField<>();
    public ObservableBoolean depthUpdated2 = new ObservableBoolean(false);
    private boolean hasDepth;
    public BindingCommand apiRepository;
    public int decimalPlaces;
    private int maxRecords;
    private long lastTradeTime;
    private String lastMarketId;
    public ObservableInt selectionIndex = new ObservableInt();
    public ObservableBoolean waveMode = new ObservableBoolean(false);
    public ObservableField<String> subModeLabel = new ObservableField<>();
    public ObservableField<String> stopPriceInput = new ObservableField<>();
    public boolean isSubscribed;
    @SuppressLint("CheckResult")
    public void loadWhiteListForMarket() {
        RetrofitClient.getInstance().createService(OptionApi.class).getWhiteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).subscribe(new Consumer<BaseResponse<OptionWhite>>() {
            @Override
            public void accept(BaseResponse<OptionWhite> response) {
                if (response.isSuccess()) {
                    // A successful whitelist replaces optionWhite and flips marketChecked.
                    // Failures only show a toast.
                    optionWhite = response.getData();

                    marketChecked.set(!marketChecked.get());
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable.toString());
            }
        });
    }
    public void switchMarket(MarketBean bean) {
        if (!bean.isWave()) {
            // Leaving a wave market switches the labels back.
            if (waveMode.get()) {
                waveMode.set(false);
                updateModeLabels();
            }
            // Non-wave markets on the cached id list are remembered and written to CacheManager
            // under cache_market, which initData reads when no market is set.
            if (AppGlobals.cachedMarketIds.contains(bean.getMarketId())) {
                cachedMarket = bean;
                CacheManager.getInstance().put("cache_market", bean);
            }
        } else {
            waveMode.set(true);
            updateModeLabels();
        }
        // Asks the server whether the new market can be traded. Error 350020 shows the fetch
        // dialog.
        checkTradeLimit("3", bean.getMarketId());
        // The old market's self flag decides whether the swap socket resubscribes and logs out
        // before market is replaced. The new market's self flag decides the subscription at the
        // end.
        if (market.isSelf()) {
            SwapSocketClient.getInstance().resubscribeAll();
            SwapSocketClient.getInstance().logout();
        } else {
            market.isSelf();
        }
        market = bean;
        maxRecords = 100;
        updateInstrumentName(bean.getInstrumentName());
        rateText.set(market.getRateString());
        upFlag.set(market.isUpFlag());
        // The price input and last price take the new market's last price: self markets format it
        // with the current priceUnit and pricePrecision, and others take the raw text.
        if (market.isSelf()) {
            priceText.set(CommUtils.multiplyAndFormat(bean.getLastPrice(), priceUnit, pricePrecision));
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(CommUtils.multiplyAndFormat(bean.getLastPrice(), priceUnit, pricePrecision),
                    CommUtils.multiplyAndFormat(bean.getValuationPrice(), priceUnit, pricePrecision), true));
        } else {
            priceText.set(bean.getLastPrice());
            changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(bean.getLastPrice(), bean.getValuationPrice(), true));
        }
        // Trigger, stop and order fields are cleared so nothing typed for the old market carries
        // over.
        lastPrice2.set(priceText.get());
        bidPriceInput.set("");
        stopPriceInput.set("");
        orderPriceText.set("");
        buyQuantityText.set("");
        availableText.set("");
        sellQuantityText.set("");
        priceLimitText.set(LangManager.getCrowdinFormattedString("App_TradeLimitPrice_PriceWithUnit", market.getMark()));
        // Zeroed so the new market's first depth snapshot is not held back by the once-per-second
        // check.
        lastUpdateTime = 0L;
        openOrders.clear();
        closedOrders.clear();
        // Fills the depth lists with depthLimit empty rows, so the order book shows blank rows
        // until real depth arrives. The rows of the previous market are dropped first.
        cancelledOrders.clear();
        for (int i = 0; i < depthLimit; i++) {
            cancelledOrders.add(new OrderEntity());
        }
        openOrders.addAll(cancelledOrders);
        closedOrders.addAll(cancelledOrders);
        depthUpdated2.set(!depthUpdated2.get());
        // No depth yet and no selected row.
        hasDepth = false;
        selectionIndex.set(-1);
        // Digits are recomputed for the new market after it is assigned.
        refreshDecimals();
        if (market.isSelf()) {
            subscribeDepth();
        }
        isPriceLocked.set(!isPriceLocked.get());
        loadingFlag.set(!loadingFlag.get());
        // A sticky MarketChangeEvent of type 5 carries the new id, the mode and the self flag to
        // listeners that subscribe later.
        RxBus.getDefault().postSticky(new MarketChangeEvent(5, bean.getMarketId(), isActualMode.get(), bean.isSelf()));
        if (market.isSelf()) {
            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
            SwapSocketClient.getInstance().changeAccount(market.getMarketId());
            subscribeSelfMarket();
        } else {
            market.isSelf();
        }
    }
    public void updateModeLabels() {
        // Wave mode selects side index 1 and sub tab 1. Normal mode selects index 2 and sub tab 2.
        // Both labels take the matching mode text.
        selectedSideIndex.set(waveMode.get() ? 1 : 2);
        modeLabel.set(waveMode.get() ? waveModeText : normalModeText);
        selectedSubTab.set(!waveMode.get() ? 2 : 1);
        subModeLabel.set(waveMode.get() ? waveModeText : normalModeText);
    }
    @SuppressLint("CheckResult")
    public void loadWhiteListForBuy() {
        RetrofitClient.getInstance().createService(OptionApi.class).getWhiteList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).subscribe(new Consumer<BaseResponse<OptionWhite>>() {
            @Override
            public void accept(BaseResponse<OptionWhite> response) {
                if (response.isSuccess()) {
                    optionWhite = response.getData();

                    // Same whitelist request as loadWhiteListForMarket, but a success flips
                    // buyChecked.
                    buyChecked.set(!buyChecked.get());
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable.toString());
            }
        });
    }
    public void showExpiryNotice(Context context) {
        // The hours flag wins. Only when it is false is the days flag checked, and each branch
        // reports its pop type before showing its dialog.
        if (expiryHoursFlag) {
            dismissPop(1);
            showOrderNumDialog(context, experienceNum);
        } else if (expiryDaysFlag) {
            dismissPop(2);
            showSettlementDialog(context, expirySeconds / (3600 * 24) + "", experienceNum);
        }
    }
    /**
     * Shows the message in the one-button dialog initData builds.
     */
    public void showAlertMessage(String message) {
        // Does nothing until initData has built the dialog.
        if (customerDialog == null) {
            return;
        }
        customerDialog.setContentText(message);
        customerDialog.show();
    }
    public boolean sharePositionCard(Context context) {
        // Needs the share config and the invite URL from loadInviteUrl. The share text is chosen
        // by the position's account rate.
        if (shareConfig == null || TextUtils.isEmpty(androidUrl)) {
            return false;
        }
        optionLeg.bindPosition(context, position,
                shareConfig.getPos(DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.getAccountRateSafe(position))),
                shareConfig.getDescrip(DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.getAccountRateSafe(position))),
                androidUrl
        );

        return true;
    }
    public void showMinQuantityDialog(int minQty) {
        // Negative counts are shown as 0.
        if (minQty < 0) {
            minQty = 0;
        }
        customerDialog.setContentText(getStringWithArgs(R.string.App_0125_C15, minQty + ""));
        customerDialog.show();
    }
    public void placeOptionOrder(boolean isBuyOrder) {
        // Maps the order tab and its sub tab to the order type code sent with the order
        String orderTypeStr = "";
        // orderType 0 sends "0". Types 1 and 3 map selectedSideIndex 0 to 3 to 6, 7, 8 and 14;
        // type 4 to 1, 2, 3 and 13; type 5 to 10, 11, 12 and 15. Any other combination sends an
        // empty code.
        if (orderType.get() == 0) {
            orderTypeStr = "0";
        } else if (orderType.get() == 1 || orderType.get() == 3) {
            if (selectedSideIndex.get() == 0) {
                orderTypeStr = "6";
            } else if (selectedSideIndex.get() == 1) {
                orderTypeStr = "7";
            } else if (selectedSideIndex.get() == 2) {
                orderTypeStr = "8";
            } else if (selectedSideIndex.get() == 3) {
                orderTypeStr = "14";
            }
        } else if (orderType.get() == 4) {
            if (selectedSideIndex.get() == 0) {
                orderTypeStr = "1";
            } else if (selectedSideIndex.get() == 1) {
                orderTypeStr = "2";
            } else if (selectedSideIndex.get() == 2) {
                orderTypeStr = "3";
            } else if (selectedSideIndex.get() == 3) {
                orderTypeStr = "13";
            }
        } else if (orderType.get() == 5) {
            if (selectedSideIndex.get() == 0) {
                orderTypeStr = "10";
            } else if (selectedSideIndex.get() == 1) {
                orderTypeStr = "11";
            } else if (selectedSideIndex.get() == 2) {
                orderTypeStr = "12";
            } else if (selectedSideIndex.get() == 3) {
                orderTypeStr = "15";
            }
        }
        // Sends the form with source 0 and isFormValid as the open flag, so a success clears the
        // form.
        placeOrder(market.getMarketId(), isFormValid.get(), isBuyOrder, priceText.get(),
                limitAmountText.get(), orderTypeStr, 0, market.isSelf());
    }
    @SuppressLint("CheckResult")
    public void loadCommonData() {
        // Logged-in only. Non-self markets start the experience simulation, and self markets
        // request gainExp for the market id.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (!market.isSelf()
                ? RetrofitClient.withAccessToken().createService(MarginService.class).startExperienceSimulation()
                : RetrofitClient.withAccessToken().createService(ContractApi.class).gainExp(market.getMarketId()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            // The response is stored and posted to commonDataLiveData for
                            // observers. Failures show the server message.
                            commonData = response.getData();
                            commonDataLiveData.postValue(response);

                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    public void initThemeResources(Context context) {
        // Colour ids 1 and 2 give two up and down colours each from the theme.
        colorMode.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        upColorId = CommUtils.getPriceColor(context, true, 1);
        downColorId = CommUtils.getPriceColor(context, false, 1);
        upColorAltId = CommUtils.getPriceColor(context, true, 2);
        downColorAltId = CommUtils.getPriceColor(context, false, 2);
        int upIconId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_up);
        int downIconId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_down);
        upIconDrawable = DrawableUtils.getAppDrawableOrDefault(upIconId);
        downIconDrawable = DrawableUtils.getAppDrawableOrDefault(downIconId);
        triangleUpDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.nav_ico_triangle_up));
        triangleDownDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.nav_ico_triangle_down_1);
        questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_question);

        // Six blank rows are added to the depth lists. switchMarket later rebuilds them with
        // depthLimit rows.
        for (int i = 0; i < 6; i++) {
            cancelledOrders.add(new OrderEntity());
        }
        openOrders.addAll(cancelledOrders);
        closedOrders.addAll(cancelledOrders);
        // refreshDecimals reads market, so initData calls this only after it has set one.
        refreshDecimals();

        clearIfLoggedOut();
    }
    public void restartSocketConnection() {
        // Drops all option subscriptions before the socket is started again.
        OptionSocketClient.getInstance().unsubscribeAll();
        OptionSocketClient.getInstance().start();
    }
    public void subscribeSelfMarket() {
        if (market != null) {
            KLog.d("test", "subscribeSelf");
            // Stamps the time and points the swap socket at the current market each call, even
            // when nothing else changes.
            lastTradeTime = System.currentTimeMillis();
            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
            SwapSocketClient.getInstance().changeAccount(market.getMarketId());
            // Prices are reformatted only when the offer setting changed since the last check
            if (isSubscribed ^ SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                // The new offer setting is stored before the reformat, so the next call with the
                // same setting skips it. false then true reformats, and true again does not.
                isSubscribed = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                RxBus.getDefault().post(new OfferSwitchEvent());
                refreshDecimals();
                isPriceLocked.set(!isPriceLocked.get());
                // Every price is reformatted with the unit that refreshDecimals just set.
                priceText.set(CommUtils.multiplyAndFormat(market.getLastPrice(), priceUnit, pricePrecision));
                lastPrice2.set(priceText.get());
                changeValueText.set(DigitalAmountFormatter.formatCurrencyOrZero(CommUtils.multiplyAndFormat(market.getLastPrice(), priceUnit, pricePrecision), CommUtils.multiplyAndFormat(market.getValuationPrice(), priceUnit, pricePrecision), true));
                markPrice2.set(CommUtils.multiplyAndFormat(market.getMarkPrice(), priceUnit, pricePrecision));
                indexPrice.set(CommUtils.multiplyAndFormat(market.getIndexPrice(), priceUnit, pricePrecision));
                buyLabel = CommUtils.multiplyAndFormat(market.getUpperLimitPrice(), priceUnit, pricePrecision);
                lowerLimitText = CommUtils.multiplyAndFormat(market.getLowerLimitPrice(), priceUnit, pricePrecision);
                // The header shows the limit for the current side.
                displayPriceText.set(isBuy.get() ? buyLabel : lowerLimitText);
                updateDisplayPrice();
            }
        }
    }
    public void clearMarketSubscriptions() {
        // Resubscribes and logs out the swap socket.
        SwapSocketClient.getInstance().resubscribeAll();
        SwapSocketClient.getInstance().logout();
    }
    public void resetState() {
        // Resets login and account state, then reloads the invite URL, subsidy, order percent,
        // experience and instrument lists, and subscribes the swap server token.
        CommUtils.resetLoginState();
        CommUtils.resetAccountState();
        loadInviteUrl();
        loadSubsidyStatus();
        loadOrderPercent();
        loadExperience();
        initVideoSource();
        SwapSocketClient.getInstance().serverToken.subscribe(null);
    }
    @SuppressLint("CheckResult")
    public void checkTradeLimit(String type, String marketId) {
        RetrofitClient.withAccessToken().createService(TradeService.class)
                .checkMarketValid(type, marketId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> data) {
                        // Only the error code is checked, and only 350020 shows the dialog. Other
                        // replies and failures are ignored.
                        if (data.getErrcode().equals("350020")) {
                            dialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
    public void updateDisplayPrice() {
        // Contract mode recomputes the maximum volume, passing decimalPlaces as the leverage.
        // Option mode recomputes the margin estimate.
        if (!experienceFlag.get()) {
            estimatedText.set(getMaxVolume(decimalPlaces));
        } else {
            recalcEstimatedMargin();
        }
    }
    @SuppressLint("CheckResult")
    public void loadOptionItems(String date, String marketId, boolean showLoading) {
        RetrofitClient.getInstance().createService(OptionApi.class).getOptionItems(date, marketId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The loader is dismissed after the request ends, success or not, but only
                        // when the caller showed one.
                        if (showLoading) {
                            dismissDialog();
                        }
                    }
                }).subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
            @Override
            public void accept(BaseResponse<OptionItemContent> response) {
                if (response.isSuccess()) {
                    // stockList is rebuilt from scratch on each success.
                    stockList.clear();
                    OptionItemContent optionItemContent = response.getData();
                    // The server's default id selects the option to show when none is chosen.
                    String code = optionItemContent.getDefaultId();
                    OptionItemContent.OptionItemContentValue allPrice = null;
                    for (String key : optionItemContent.list.keySet()) {
                        System.out.println("Key = " + key);
                        StockBean stockBean = new StockBean();
                        stockBean.setStockName(key);
                        // Ids ending in -C go to the left column, all others to the right
                        for (String lk : optionItemContent.list.get(key).keySet()) {
                            if (lk.endsWith("-C")) {
                                stockBean.setStockLeftId(lk);
                                stockBean.setLeftDetail(optionItemContent.list.get(key).get(lk));
                            } else {
                                stockBean.setStockRightId(lk);
                                stockBean.setRightDetail(optionItemContent.list.get(key).get(lk));
                            }
                            if (StringUtils.isEqual(lk, code)) {
                                allPrice = optionItemContent.list.get(key).get(lk);
                            }
                        }
                        stockList.add(stockBean);
                    }
                    // Strikes are sorted by their names read as integers, so "900" comes before
                    // "1000".
                    Collections.sort(stockList, new Comparator<StockBean>() {
                        @Override
                        public int compare(StockBean o1, StockBean o2) {
                            if (Integer.parseInt(o1.getStockName())
                                    > Integer.parseInt(o2.getStockName())) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                    // A chosen option is reapplied and the default is ignored. Otherwise the
                    // default is used, or the first row's call when there is no default.
                    if (optionContent != null) {
                        applyOptionItem(optionContent);
                    } else if (allPrice != null || !stockList.isEmpty()) {
                        if (allPrice == null) {
                            allPrice = stockList.get(0).getLeftDetail();
                        }
                        // After an expiry, the jump dialog counts down on the new option and
                        // applies it when it finishes. isExpired is cleared so this happens once.
                        if (isExpired) {
                            countJumpDialog.startCountdown(allPrice);
                            countJumpDialog.setFinishListener(new OptionTimeCountJumpDialog.OnCountdownFinishListener() {
                                @Override
                                public void onCountdownFinished(OptionItemContent.OptionItemContentValue value) {
                                    applyOptionItem(value);
                                }
                            });
                            countJumpDialog.show();
                            isExpired = false;
                        } else {
                            applyOptionItem(allPrice);
                        }
                    }
                    // Flipped after each success so the option list view refreshes.
                    inputEnabled.set(!inputEnabled.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e(throwable.toString());
            }
        });
    }
    @SuppressLint("CheckResult")
    public void loadPreferences() {
        RetrofitClient.withAccessToken().createService(ContractApi.class).getPreferenceConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<PreferenceData>>() {
                    @Override
                    public void accept(BaseResponse<PreferenceData> response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            PreferenceData preference = response.getData();
                            SpUtils sp = SpUtils.getDefault();
                            // Writes the server's notice and algo settings into preferences as
                            // booleans, each true when the server sends 1.
                            sp.putBoolean("sp_quick_close_notice", preference.getFast_order_verify() == 1);
                            sp.putBoolean("sp_market_backhand_notice", preference.getBackhand_verify() == 1);
                            sp.putBoolean("sp_second_notice", preference.getOrder_verify() == 1);
                            sp.putBoolean("sp_stop_limit", preference.getAlgo_limit_mode() == 1);
                            sp.putBoolean("sp_stop_limit_notice", preference.getAlgo_limit_popup() == 1);


                            // When it exists, the dialog reloads its switches after the
                            // preferences are written, so it picks up the new values.
                            if (preferencesDialog != null) {
                                preferencesDialog.loadSwitchStates();
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    public String currentUnderlying;
    public String buyPriceText;
    private double lastPrice;
    private String exerciseDate;
    @SuppressLint("CheckResult")
    public void fetchBtcRate() {
        // Joins the whitelist for BTC with the app's USDT currency, with a loader around the
        // request.
        String prefix = "BTC";
        String symbol = prefix + CommUtils.getUsdtCurrency();
        RetrofitClient.getInstance().createService(OptionApi.class).joinWhiteList(symbol)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        OptionTradeViewModel.this.showDialog();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        OptionTradeViewModel.this.dismissDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionWhite>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionWhite> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(OptionTradeViewModel.this.getString(R.string.App_Common_OperationSuccess));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        KLog.e(error.toString());
                    }
                });
    }
    @SuppressLint("CheckResult")
    public void loadOptionList(boolean showProgress) {
        // The guide check starts first, and then the tab and option values are cleared before the
        // request.
        this.checkTradeGuide();
        this.optionTab = null;
        this.resetAll();
        // Mode value 2 disables market orders. Like the request below, the check falls back to 2
        // when nothing is stored.
        if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
            isMarketEnabled.set(false);
        } else {
            isMarketEnabled.set(true);
        }

        // The tab request is sent with the stored mode as text, defaulting to "2".
        RetrofitClient.getInstance().createService(OptionApi.class)
                .getOptionTab(SpUtils.getDefault().getIntOr("key_option_simulation_real", 2) + "")
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (showProgress) {
                            OptionTradeViewModel.this.showDialog();
                        }
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTab>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTab> response) {
                        boolean itemsLoading = false;
                        if (response.isSuccess()) {
                            List<OptionTab.ListDTO> optionList = new ArrayList<>();
                            // The simulation mode only offers underlyings whose id contains "2" or "8"
                            if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                                for (int i = 0; i < response.getData().getList().size(); i++) {
                                    if (response.getData().getList().get(i).getUnderlyingId().contains("2")
                                            || response.getData().getList().get(i).getUnderlyingId().contains("8")) {
                                        optionList.add(response.getData().getList().get(i));
                                    }
                                }
                            } else {
                                optionList.addAll(response.getData().getList());
                            }
                            // An empty tab list changes nothing further, and the loader is
                            // dismissed below.
                            if (optionList.size() > 0) {
                                // With an item selected, the tab whose underlying matches it is
                                // used; when several match, the last one wins. If none matches,
                                // the selection is dropped and the first tab is used.
                                if (optionContent != null) {
                                    Iterator<OptionTab.ListDTO> iterator = optionList.iterator();

                                    while (iterator.hasNext()) {
                                        OptionTab.ListDTO item = iterator.next();
                                        if (TextUtils.equals(item.getUnderlying(), optionContent.getUnderlying())) {
                                            optionTab = item;
                                        }
                                    }
                                    if (optionTab == null) {
                                        optionContent = null;
                                        optionTab = optionList.get(0);
                                    }
                                } else {
                                    optionTab = optionList.get(0);
                                }

                                String selectedExerciseDate = "";
                                // When exerciseDate, set at expiry, equals the first date, the
                                // second date is used, so the expired date is skipped. Otherwise
                                // the first date is used. The chosen option's own date overrides
                                // both.
                                if (TextUtils.equals(exerciseDate, optionTab.getExerciseDate().get(0))) {
                                    selectedExerciseDate = optionTab.getExerciseDate().get(1);
                                } else {
                                    selectedExerciseDate = optionTab.getExerciseDate().get(0);
                                }

                                // Cleared so only the load right after an expiry skips the first
                                // date.
                                exerciseDate = "";
                                if (optionContent != null) {
                                    selectedExerciseDate = optionContent.getExerciseDate();
                                }

                                // The underlying name goes into rightText, and the two label texts
                                // include the currency names.
                                rightText.set(optionTab.getUnderlying());
                                if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                                    emptyPrice.set("USDT");
                                } else {
                                    emptyPrice.set(optionTab.getPriceCurrency());
                                }

                                baseCurrencyName.set(optionTab.getBaseCurrency());
                                // Uses the stored context, so initData must have run.
                                adjustedStopText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_PriceWithUnit), emptyPrice.get()));
                                availableText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_Available2), baseCurrencyName.get()));
                                // Passes showProgress on so the item load shows a loader only when
                                // this one did; the item load dismisses it.
                                loadOptionItems(optionTab.getUnderlyingId(), selectedExerciseDate, showProgress);
                                // Marks that loadOptionItems owns the loader.
                                itemsLoading = true;
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                        // The loader is dismissed here only when no item load took it over.
                        if (showProgress && !itemsLoading) {
                            OptionTradeViewModel.this.dismissDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (showProgress) {
                            OptionTradeViewModel.this.dismissDialog();
                        }
                        CommUtils.handleNetworkError(error);
                    }
                });
    }
    public void checkTradeGuide() {
        // Reads the cached user from storage. A null user always requests the status.
        UserData userData = app.storage.CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        boolean hasLogin = userData != null;
        // A user whose per-user guide key is set skips the request.
        if (hasLogin && SpUtils.getDefault().getBoolean(userData.getShow_uid() + "option_new_guide_trade")) {
            return;
        } else {
            RetrofitClient.getInstance().createService(OptionApi.class).getTaskStatus("2")
                    .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                        }
                    }).doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionTaskStatus> response) {
                            if (response.isSuccess()) {
                                Integer taskStatus = response.getData().getTast_status();
                                // A task status of 0 or less flips newGuideVisible to show the
                                // guide.
                                if (taskStatus.intValue() <= 0) {
                                    ObservableField<Boolean> guideVisible = newGuideVisible;
                                    guideVisible.set(!guideVisible.get().booleanValue());
                                }
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            KLog.e(error.toString());
                        }
                    });
        }
    }
    @SuppressLint("CheckResult")
    public void loadSubsidyStatus() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(ContractApi.class).getCommonData()
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // Only a successful reply updates the flag. Failures are ignored.
                            hasSubsidy.set(response.getData().getHas_subsidy() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
    }
    private String text0730B22;
    public String descText;
    private String text0730B23;
    public String webText0829A0;
    public String text0417B3;
    public String numberText;
    public int popupWidth;
    public String webText0829A1;
    public String webText0115C11;
    public String text0417B2;
    public String text0618B4;
    public int popModelThree;
    public ObservableInt popWindowHeight = new ObservableInt();
    public String liqPriceText;
    public int popModelFour;
    public int popModelTwo;
    public int popModelFive;
    public int popModelSix;
    public String newestPriceText;
    public String plaText;
    public String webText1028B0;
    public String webText1028B1;
    public String balanceAmountText;
    public String positionEntryText;
    public String text1028B0;
    public String label0417B3;
    public String label0417B2;
    public int upRedColor;
    public String text1216B4;
    public String text0730B14;
    public String text0817B16;
    public String transferLabel;
    public String canBuyText;
    public String webText0714D1;
    public String webText0911B37;
    public String webText0917B74;
    public String canSellText;
    public String marketBestPriceText;
    public String webText0714D3;
    public String text0928B2;
    public String text1121A4;
    public String approxPrefix;
    public String webText0714D2;
    public String text0814B0;
    public String text1121A6;
    public String text0730B1;
    public String recentTradeText;
    public String webText0714D4;
    public String text0814B1;
    private CustomerDialog hintDialog;
    public String text1121A5;
    public String webText0917B80;
    public String timeText;
    public String priceLabel;
    public String text1121A13;
    public String text0817B0;
    private CustomerDialog switchDialog;
    public String text1216B2;
    public String text0903C1;
    public String tpslHintA;
    public String text0730B8;
    private CustomerDialog noRiskDialog;
    public String webLabel0917B80;
    public String tpslHintB;
    public String text0814B2;
    public SpUtils spUtils;
    public String webText0630C12;
    public String longText;
    public String limitPriceText;
    public Drawable drvCheckSelectedIcon;
    public String text0730B10;
    private String webText1028B2;
    public String text0618B33;
    public String text0528C1;
    public String shortText;
    public String marketPriceText;
    public Drawable drvCheckNormalIcon;
    public String text0730B11;
    private String text1216B7;
    public String text1119B0;
    public String clearCacheText;
    public String text1121A12;
    public String text0417B6;
    public String text0730B12;
    private String text1216B8;
    public String text1223B1;
    public String text0528C3;
    public String text1121A11;
    public Drawable bgRectLine;
    public String text0814B127;
    public String text0824C2;
    private String text1216B9;
    public String text1223B2;
    public String text0912Z2;
    public Drawable upSideBg;
    public String text0814B92;
    public String text0730B13;
    public String webText0107C55;
    public String webText0911B34;
    public String text0826B0;
    public Drawable downSideBg;
    public String text0817B5;
    public String text0730B3;
    public String webText0107C56;
    public String text0624C0;
    public String text0730B19;
    public String text0730B4;
    public String text0716B25;
    public String text0730B15;
    public String webText0107C57;
    public String webLabel0107C58;
    public int titleTextColor;
    public String text0730B20;
    public String text0730B6;
    public String text0817B2;
    public String text0730B16;
    public String webText0107C58;
    public String webLabel0107C59;
    public String webText0421C1;
    public String text0730B7;
    public String text0730B25;
    public String text0730B14WithB15;
    public String webText0107C59;
    public String webText0119C6;
    public int blueTextColor;
    public String text0730B21;
    public String text0730B5;
    public String text0730B14WithB16;
    public String webText0119C5;
    public int blueTransparentColor;
    public String loginText;
    public String text1012C1;
    public String webText0210D17;
    public int whiteTextColor;
    public String amountLabel;
    public String webText0510D3;
    public String webText0519D1;
    public String webText0510D2;
    public String comingSoonText;
    public String text0618B26;
    public String webText0510D4;
    private FetchDialog loadingDialog;
    public String webText0518D4;
    public String text1216B24;
    public String text0618B6;
    public String text1121A3;
    public String webText0510D5;
    public String webText0714D0;
    public String text1121A1;
    public String webText0510D1;
    public int darkBlueColor;
    public String text1121A2;
    public String webText0511D0;
    public int tradeBgColor;
    public Drawable otcSwitchDrawable;
    public Drawable collectionIcon;
    public Drawable checkNormalIcon;
    public String text0618B5;
    public Drawable blueRectBg;
    public Drawable collectionSelectedIcon;
    public Drawable checkSelectedIcon;
    public Drawable blueStrokeBg;
    public String webText0207C05;
    public Drawable slidRedIcon;
    public Drawable normalLeftBg;
    public Drawable slidGreenIcon;
    public Drawable normalRightBg;
    public String text0730B27;
    public String text0730B32;
    public String text0730B33;
    public ObservableField<String> priceWithUnitText = new ObservableField<>();
    public ObservableField<String> availableWithUnitText = new ObservableField<>();
    public ObservableField<String> selectedOptionText = new ObservableField<>();
    public String noteText = "";
    public ObservableField<String> firstInput = new ObservableField<>();
    public ObservableField<String> secondInput = new ObservableField<>();
    public ObservableField<String> thirdInput = new ObservableField<>();
    // Error codes mapped to the message shown for them
    private HashMap<String, String> errorMessages = new HashMap<>();
    public ObservableField<String> dashValueText = new ObservableField<>("\u2014\u2014");
    public ArrayList<OrderOptionEntity> orderOptions = new ArrayList<>();
    public ArrayList<OrderOptionEntity> planOrderOptions = new ArrayList<>();
    public ArrayList<String> accountTypes = new ArrayList<>();
    public ArrayList<String> dateRanges = new ArrayList<>();
    public ObservableBoolean switchOn = new ObservableBoolean(false);
    public ObservableBoolean isUp = new ObservableBoolean(false);
    public ObservableBoolean isFullMode = new ObservableBoolean(false);
    public ObservableField<String> limitTypeText = new ObservableField<>();
    public ObservableField<String> planLimitTypeText = new ObservableField<>();
    public ObservableField<String> validityText = new ObservableField<>();
    public ObservableField<String> planValidityText = new ObservableField<>();
    public ObservableField<String> triggerText;
    public ObservableField<String> planTriggerText = new ObservableField<>();
    public ObservableField<String> selectedModeText = new ObservableField<>();
    public ArrayList<String> modeOptions = new ArrayList<>();
    public ObservableField<String> planInput;
    public void initData(Context context) {
        // The context is stored first, because later calls in this method and the option loads use
        // it.
        this.context = context;
        spUtils = SpUtils.getDefault();
        text1216B4 = context.getString(R.string.App_1216_B4);
        text0817B16 = context.getString(R.string.App_0817_B16);
        webText0911B37 = context.getString(R.string.Web_0911_B37);
        text0928B2 = context.getString(R.string.App_0928_B2);
        text0814B0 = context.getString(R.string.App_0814_B0);
        text0814B1 = context.getString(R.string.App_0814_B1);
        text0817B0 = context.getString(R.string.App_0817_B0);
        text0730B8 = context.getString(R.string.App_0730_B8);
        text0814B2 = context.getString(R.string.App_0814_B2);
        text0730B10 = context.getString(R.string.App_0730_B10);
        text0730B11 = context.getString(R.string.App_0730_B11);
        text0730B12 = context.getString(R.string.App_0730_B12);
        text0730B13 = context.getString(R.string.App_0730_B13);
        text0730B19 = context.getString(R.string.App_0730_B19);
        text0730B20 = context.getString(R.string.App_0730_B20);
        text0730B21 = context.getString(R.string.App_0730_B21);
        webText0421C1 = context.getString(R.string.Web_0421_C1);
        text0730B4 = context.getString(R.string.App_0730_B4);
        text0730B6 = context.getString(R.string.App_0730_B6);
        text0730B7 = context.getString(R.string.App_0730_B7);
        text0730B5 = context.getString(R.string.App_0730_B5);
        loginText = context.getString(R.string.App_Login_Login);
        webText1028B0 = context.getString(R.string.Web_1028_B0);
        webText1028B1 = context.getString(R.string.Web_1028_B1);
        text0417B3 = context.getString(R.string.App_0417_B3);
        text0417B2 = context.getString(R.string.App_0417_B2);
        label0417B3 = context.getString(R.string.App_0417_B3);
        label0417B2 = context.getString(R.string.App_0417_B2);
        text1028B0 = context.getString(R.string.App_1028_B0);
        webText0207C05 = context.getString(R.string.Web_0207_C05);
        // Account filter entries: all, spot and margin, rebuilt on each call.
        accountTypes.clear();
        accountTypes.add(context.getString(R.string.App_WithdrawDetail_All));
        accountTypes.add(context.getString(R.string.Web_Exchange_SpotExchange));
        accountTypes.add(context.getString(R.string.Web_Exchange_MarginExchange));
        dateRanges.clear();
        dateRanges.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateRanges.add(context.getString(R.string.App_1201_A01));
        webText1028B2 = context.getString(R.string.Web_1028_B2);
        text1216B7 = context.getString(R.string.App_1216_B7);
        text1216B8 = context.getString(R.string.App_1216_B8);
        text1216B9 = context.getString(R.string.App_1216_B9);
        webText0115C11 = context.getString(R.string.Web_0115_C11);
        balanceAmountText = context.getString(R.string.Web_MarginBalance_Amount);
        availableBalanceText.set(context.getString(R.string.Web_MarginBalance_Available));
        transferText = context.getString(R.string.Web_MarginBalance_Transfer);
        longLabel = context.getString(R.string.App_ExchangeMargin_Long);
        shortLabel = context.getString(R.string.App_ExchangeMargin_Short);
        buyText = context.getString(R.string.App_PairDetail_Buy);
        sellText = context.getString(R.string.App_PairDetail_Sell);
        limitPriceText = context.getString(R.string.App_TradeLimitPrice_LimitPrice);
        marketPriceText = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        iocText = "IOC";
        fokText = "FOK";
        text0912Z2 = context.getString(R.string.App_0912_Z2);
        text0826B0 = context.getString(R.string.App_0826_B0);
        limitTypeText.set(limitPriceText);
        planLimitTypeText.set(limitPriceText);
        triggerText.set(text0730B20);
        planTriggerText.set(text0730B20);
        amountLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        canBuyText = context.getString(R.string.App_ExchangeMargin_CanBuy);
        canSellText = context.getString(R.string.App_ExchangeMargin_CanSell);
        // Prefix text that ends with an approximate sign.
        approxPrefix = context.getString(R.string.App_0805_A1) + " \u2248 ";
        text0730B1 = context.getString(R.string.App_0730_B1);
        webLabel0917B80 = context.getString(R.string.Web_0917_B80);
        webText0829A0 = context.getString(R.string.Web_0829_A0);
        webText0829A1 = context.getString(R.string.Web_0829_A1);
        marketBestPriceText = context.getString(R.string.App_TradeMarketPrice_MarketBestPrice);
        availableText.set(context.getString(R.string.App_TradeLimitPrice_Available));
        recentTradeText = context.getString(R.string.App_PairDetail_RecentTrade);
        timeText = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        longText = context.getString(R.string.Web_ExchangeMargin_Long);
        shortText = context.getString(R.string.Web_ExchangeMargin_Short);
        text1121A3 = context.getString(R.string.App_1121_A3);
        text1121A1 = context.getString(R.string.App_1121_A1);
        text1121A2 = context.getString(R.string.App_1121_A2);
        webText0107C55 = context.getString(R.string.Web_0107_C55);
        webText0107C56 = context.getString(R.string.Web_0107_C56);
        webText0107C57 = context.getString(R.string.Web_0107_C57);
        webText0107C58 = context.getString(R.string.Web_0107_C58);
        webText0107C59 = context.getString(R.string.Web_0107_C59);
        text0528C1 = context.getString(R.string.App_0528_C1);
        clearCacheText = context.getString(R.string.APP_Common_ClearCache);
        text0528C3 = context.getString(R.string.App_0528_C3);
        numberText = context.getString(R.string.App_DftRewardsMyLock_Number);
        text0618B4 = context.getString(R.string.App_0618_B4);
        liqPriceText = context.getString(R.string.Web_ExchangeMargin_LIQPrice);
        text0618B26 = context.getString(R.string.App_0618_B26);
        text0618B6 = context.getString(R.string.App_0618_B6);
        plaText = context.getString(R.string.Web_ExchangeMargin_PLA);
        positionEntryText = context.getString(R.string.App_ExchangeMargin_Position) + " >";
        depositText = context.getString(R.string.Web_SpotBalance_Deposit);
        transferLabel = context.getString(R.string.App_OtcMerchantApply_Transfer);
        webText0917B74 = context.getString(R.string.Web_0917_B74);
        text1121A4 = context.getString(R.string.App_1121_A4);
        text1121A6 = context.getString(R.string.App_1121_A6);
        text1121A5 = context.getString(R.string.App_1121_A5);
        text1216B2 = context.getString(R.string.App_1216_B2);
        openOrdersText = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        orderHistoryText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);
        text0618B33 = context.getString(R.string.App_0618_B33);
        text1119B0 = context.getString(R.string.App_1119_B0);
        text1223B1 = context.getString(R.string.App_1223_B1);
        text1223B2 = context.getString(R.string.App_1223_B2);
        webText0911B34 = context.getString(R.string.Web_0911_B34);
        webText0714D0 = getString(R.string.Web_0714_D0);
        text0624C0 = context.getString(R.string.App_0624_C0);
        webLabel0107C58 = context.getString(R.string.Web_0107_C58);
        webLabel0107C59 = context.getString(R.string.Web_0107_C59);
        webText0119C6 = context.getString(R.string.Web_0119_C6);
        webText0119C5 = context.getString(R.string.Web_0119_C5);
        text1121A12 = context.getString(R.string.App_1121_A12);
        text1121A11 = context.getString(R.string.App_1121_A11);
        text0730B22 = context.getString(R.string.App_0730_B22);
        text0730B23 = context.getString(R.string.App_0730_B23);
        newestPriceText = context.getString(R.string.App_Exchange_NewestPrice);
        text0730B27 = context.getString(R.string.App_0730_B27);
        text0730B32 = context.getString(R.string.App_0730_B32);
        text0730B33 = context.getString(R.string.App_0730_B33);
        text1216B24 = context.getString(R.string.App_1216_B24);
        text0618B5 = context.getString(R.string.App_0618_B5);
        text0730B3 = context.getString(R.string.App_0730_B3);
        text0730B15 = context.getString(R.string.App_0730_B15);
        text0730B16 = context.getString(R.string.App_0730_B16);
        text0730B14 = context.getString(R.string.App_0730_B14);
        text0730B14WithB15 = context.getString(R.string.App_0730_B14) + "-" + text0730B15;
        text0730B14WithB16 = context.getString(R.string.App_0730_B14) + "-" + text0730B16;
        webText0714D1 = getString(R.string.Web_0714_D1);
        webText0714D2 = getString(R.string.Web_0714_D2);
        webText0714D3 = getString(R.string.Web_0714_D3);
        webText0714D4 = getString(R.string.Web_0714_D4);
        text1121A13 = context.getString(R.string.App_1121_A13);
        // Replaces the two characters backslash and n with real line breaks.
        tpslHintA = getString(R.string.digi_app_exchange_tpsl_0913A).replace("\\n", "\n");
        tpslHintB = getString(R.string.digi_app_exchange_tpsl_0913B).replace("\\n", "\n");
        text0417B6 = context.getString(R.string.App_0417_B6);
        text0814B127 = context.getString(R.string.App_0814_B127);
        text0814B92 = context.getString(R.string.App_0814_B92);
        text0817B5 = context.getString(R.string.App_0817_B5);
        text0716B25 = context.getString(R.string.App_0716_B25);
        text0817B2 = context.getString(R.string.App_0817_B2);
        text0730B25 = context.getString(R.string.App_0730_B25) + ":";
        webText0917B80 = context.getString(R.string.Web_0917_B80);
        text0903C1 = context.getString(R.string.App_0903_C1);
        webText0210D17 = getString(R.string.Web_0210_D17);
        webText0630C12 = getString(R.string.Web_0630_C12);
        webText0519D1 = getString(R.string.Web_0519_D1);
        comingSoonText = context.getString(R.string.App_EllaTixComing_ComingSoon);
        webText0518D4 = getString(R.string.Web_0518_D4);
        confirmText = context.getString(R.string.App_Common_Confirm);
        cancelText = context.getString(R.string.App_Common_Cancel);
        // These two are replaced right away by LangManager's versions.
        webText0210D17 = LangManager.getString2(R.string.Web_0210_D17);
        webText0630C12 = LangManager.getString2(R.string.Web_0630_C12);
        modeOptions.clear();
        modeOptions.add(text1121A3);
        modeOptions.add(text1121A1);
        modeOptions.add(text1121A2);
        validityText.set(webText0115C11);
        planValidityText.set(webText0115C11);
        text0730B12 = getString(R.string.App_0730_B12);
        text0824C2 = getString(R.string.App_0824_C2);
        text0730B13 = getString(R.string.App_0730_B13);
        // Codes 310117 and 310118 share one message, 310119 and 310089 share another, and 310120
        // and 310121 share a third.
        errorMessages.put("310117", getString(R.string.Web_0629_D3));
        errorMessages.put("310118", getString(R.string.Web_0629_D3));
        errorMessages.put("310119", getString(R.string.Web_0629_D8));
        errorMessages.put("310120", getString(R.string.Web_0629_D4));
        errorMessages.put("310121", getString(R.string.Web_0629_D4));
        errorMessages.put("310089", getString(R.string.Web_0629_D8));
        // Theme drawables and colours are resolved through the context's theme attributes.
        checkNormalIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_check_n));
        checkSelectedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_check_s));
        drvCheckSelectedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_drv_check_s));
        drvCheckNormalIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_drv_check_n));
        normalLeftBg = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_left));
        normalRightBg = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_right));
        tradeBgColor = ThemeUtils.getColor(context, R.attr.bg_trade);
        darkBlueColor = ThemeUtils.getColor(context, R.attr.dark_blue);
        otcSwitchDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_otc_switch));
        switchIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_switch_w);
        // The loading dialog, the deal confirmation and the error dialog are built here, before
        // any command that shows them.
        loadingDialog = AppUtils.createLoadingDialog(context, context.getString(R.string.App_0316_C0));
        dealConfirmDialog = new DealConfirmDialog(context);
        errorDialog = new ErrorDialog(context);
        // An existing market is marked self. Without one, the cached market is used, or a newly
        // initialised MarketBean when the cache is empty.
        MarketBean bean = market;
        if (bean == null) {
            market = CacheManager.getInstance().get("cache_market", new TypeToken<MarketBean>() {});
            if (market == null) {
                market = new MarketBean();
                market.init();
            }
        } else {
            bean.setSelf(true);
        }
        // selectedMarket refers to the same market object.
        selectedMarket = market;
        // Fills the header from the starting market before any network answer.
        updateMarket(market);
        priceWithUnitText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_PriceWithUnit), market.getMark()));
        availableWithUnitText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_Available2), text0817B16));
        // Login state is read once here.
        isLogin.set(SpUtils.getDefault().getBoolean("sp_login"));
        updateInstrumentName(market.getInstrumentName());
        rateText.set(market.getRateString());
        isUp.set(market.isUpFlag());
        collectionIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_transaction_collection));
        collectionSelectedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_transaction_collection_s));
        bgRectLine = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_rect_line);
        upSideBg = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, true, 8));
        downSideBg = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, false, 8));
        slidRedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_red));
        slidGreenIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_green));
        normalTextColor = ThemeUtils.getColor(context, R.attr.text_normal);
        titleTextColor = ThemeUtils.getColor(context, R.attr.text_title);
        upRedColor = ThemeUtils.getColor(context, R.attr.up_red);
        blueTextColor = ThemeUtils.getColor(context, R.attr.text_blue);
        blueTransparentColor = ThemeUtils.getColor(context, R.attr.text_blue_tran);
        whiteTextColor = ThemeUtils.getColor(context, R.attr.text_white);
        // The one-button dialog the alert message and the tips show their words in; Confirm closes it.
        customerDialog = DialogUtils.buildConfirmDialog(context, "", context.getString(R.string.App_Common_Confirm));
        customerDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                customerDialog.dismiss();
            }
        });
        // The hint dialog shows text0730B25 and closes on Confirm.
        hintDialog = DialogUtils.buildConfirmDialog(context, text0730B25, context.getString(R.string.App_Common_Confirm));
        hintDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                hintDialog.dismiss();
            }
        });
        // The switch dialog flips switchOn only on its second button, and the first button just
        // closes it.
        switchDialog = DialogUtils.buildTitledDialog(context, "", context.getString(R.string.App_Common_Cancel),
                context.getString(R.string.Web_2002_C25));
        switchDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                switchDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                switchDialog.dismiss();
                // Confirming flips the switch state
                switchOn.set(!switchOn.get());
            }
        });
        // The no-risk dialog closes on Confirm.
        noRiskDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk),
                context.getString(R.string.App_Common_Confirm));
        noRiskDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                noRiskDialog.dismiss();
            }
        });
        // The IOC and FOK type commands show this dialog, so those commands need initData first.
        iocWarnDialog = new IOCWarnDialog(context);
        // Runs after market is set, because it calls refreshDecimals.
        initThemeResources(context);
        popupWidth = CommUtils.dp2px(180.0F);
        popModelThree = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        popModelFour = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        popModelTwo = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        popModelFive = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_five_1);
        popModelSix = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_six);
        // Popup height follows the full mode flag.
        popWindowHeight.set(isFullMode.get() ? popModelThree : popModelTwo);
        selectedModeText.set(text1121A3);
        // Loads the share config without flipping isShareEnabled.
        fetchShareConfig(false);
        // Runs after initData's own labels, so its texts win where they overlap.
        initLabels(context);
        // A new share helper is made on every call, replacing any earlier one.
        optionLeg = new PositionShareViewModel();
        // The share helper loads its resources for the non-dark setting.
        optionLeg.initResources(context, false);
        // Placeholder rows for the recent trade list
        for (int i = 0; i < 20; i++) {
            tradeList.add(new MarketBean.TradeListBean());
        }
        blueRectBg = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_rect_blue);
        blueStrokeBg = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_blue_stroke);
        // These texts are fetched a second time with getString, replacing the context versions
        // above.
        text0730B3 = getString(R.string.App_0730_B3);
        text0730B15 = getString(R.string.App_0730_B15);
        text0730B16 = getString(R.string.App_0730_B16);
        text0730B14WithB15 = getString(R.string.App_0730_B14) + "-" + text0730B15;
        text0730B14WithB16 = getString(R.string.App_0730_B14) + "-" + text0730B16;
        text1012C1 = getString(R.string.App_1012_C1);
        webText0510D2 = getString(R.string.Web_0510_D2);
        webText0510D3 = getString(R.string.Web_0510_D3);
        webText0510D4 = getString(R.string.Web_0510_D4);
        webText0510D1 = getString(R.string.Web_0510_D1);
        selectedOptionText.set(webText0510D1);
        webText0510D5 = getString(R.string.Web_0510_D5);
        webText0511D0 = getString(R.string.Web_0511_D0);
        text0417B6 = getString(R.string.App_0417_B6);
        text0814B127 = getString(R.string.App_0814_B127);
        text0814B92 = getString(R.string.App_0814_B92);
        text0817B5 = getString(R.string.App_0817_B5);
        text0716B25 = getString(R.string.App_0716_B25);
        text0817B2 = getString(R.string.App_0817_B2);
        text0730B25 = getString(R.string.App_0730_B25) + ":";
        // Built after every method it calls from onDismiss exists, so closing it is always
        // handled.
        countDownDialog = new CountDownDialog(context);
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing cancels the dialog's timer and emits countDownFinished to observers
                // before the market switch.
                countDownDialog.cancelTimer();
                countDownFinished.emitNull();
                // After the countdown, switch to the BTC perpetual contract if it is known
                InstrumentListData.ItemBean item = AppGlobals.instrumentMap.get("BTCUSDTPERP");
                if (item != null) {
                    MarketBean marketBean = new MarketBean(item, text1028B0);
                    switchMarket(marketBean);
                }
            }
        });
        // The first loads start at the end, once labels, dialogs and market are ready.
        loadMarketInfo();
        loadCommonData2();
        loadOrderPercent();
        loadExperience();
    }
    /**
     * Copied into dialogStatus when a MarketItem event of total 1 arrives.
     */
    public static int defaultTradeMode = 1;
    /** Tab the trade screen opens on for a wave market; the screen sets it when it builds its tabs. */
    public static int waveTabPosition;
    public String headerText;
    public String currencyName;
    public String marketName;
    private String cachedText;
    public String noticeText;
 // 交割时间
    public ObservableField<String> settlePrice = new ObservableField<>(); // 结算指数
    /**
     * True when the loaded instrument's contract_type is "1", which picks the delivery countdown
     * in loadMarketInfo.
     */
    public ObservableBoolean deliveryContractFlag = new ObservableBoolean(false);
    /**
     * True while less than 30 minutes remain on the delivery countdown.
     */
    public ObservableBoolean isHedgeOn = new ObservableBoolean(false);
    // Disposable declarations
    private Disposable eventSubscription;
    private Disposable tickSubscription;
    private Disposable priceSubscription;
    private Disposable tokenSubscription;
    private Disposable listSubscription;
    private Disposable tradeJumpSubscription;
    private Disposable dialogCloseSubscription;
    @Override
    public void registerRxBus() {
        // Each subscription is added to RxSubscriptions, and removeRxBus removes each of them by
        // its field.
        super.registerRxBus();

        // On the main thread, as MainViewModel takes MarketItem: a tap in the chain posted while the
        // option socket's thread hands out an update is otherwise delivered on that thread.
        eventSubscription = RxBus.getDefault().toObservable(MarketItem.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem marketItem) {
                try {
                    // Only events with total 1 act. They drop all option subscriptions, switch to
                    // option mode, copy defaultTradeMode into dialogStatus, flip isReduceFlag,
                    // adopt the event's option and reload the list, which reapplies that option.
                    if (marketItem.total == 1) {
                        OptionSocketClient.getInstance().unsubscribeAll();
                        OptionTradeViewModel.this.experienceFlag.set(true);
                        OptionTradeViewModel.this.dialogStatus = OptionTradeViewModel.defaultTradeMode;
                        OptionTradeViewModel.this.isReduceFlag.set(!OptionTradeViewModel.this.isReduceFlag.get());
                        OptionTradeViewModel.this.optionContent = marketItem.option;
                        OptionTradeViewModel.this.loadOptionList(true);
                    }
                } catch (Exception e) {
                    KLog.e(e.toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(eventSubscription);

        // Account messages fill the equity, order margin, unrealized profit, delta and available
        // margin fields, skipping all of them while no tab is chosen.
        accountSubscription = RxBus.getDefault().toObservableSticky(OptionAccountBean.class).subscribe(new Consumer<OptionAccountBean>() {
            @Override
            public void accept(OptionAccountBean optionAccountBean) {
                try {
                    KLog.d("OptionAccountBean" + optionAccountBean.toString());
                    if (OptionTradeViewModel.this.stockList != null && !OptionTradeViewModel.this.stockList.isEmpty()) {
                        // The result is discarded.
                        OptionTradeViewModel.this.stockList.get(0).getLeftDetail().getPricePrecision().intValue();
                    }
                    if (OptionTradeViewModel.this.optionTab == null) {
                        return;
                    }
                    // A message can hold several currencies, and only the row matching the mode's
                    // currency is written.
                    for (OptionAccountBean.DataDTO dataDTO : optionAccountBean.getData()) {
                        // When the stored mode equals 2, or is unset as the tab request assumes,
                        // the row in the app's USDT currency is shown. In any other mode, the row
                        // in the tab's price currency is shown.
                        if (2 == SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)) {
                            if (TextUtils.equals(com.callalio.app.Utils.AppUtils.getUsdtCurrency(), dataDTO.getCurrency())) {
                                OptionTradeViewModel.this.depthText.set(NumberUtils.formatOrDash(dataDTO.getEquity(), 4));
                                OptionTradeViewModel.this.orderMarginText.set(NumberUtils.formatOrDash(dataDTO.getOrderMargin(), 4));
                                OptionTradeViewModel.this.turnoverText.set(NumberUtils.formatOrDash(dataDTO.getUnrealizedPnl(), 4));
                                OptionTradeViewModel.this.deltaText.set(NumberUtils.formatOrDash(dataDTO.getDelta(), 4));
                                OptionTradeViewModel.this.amountText.set(NumberUtils.formatStringDownMax(dataDTO.getAvailMargin(), 4));
                            }
                        } else if (TextUtils.equals(OptionTradeViewModel.this.optionTab.getPriceCurrency(), dataDTO.getCurrency())) {
                            OptionTradeViewModel.this.depthText.set(NumberUtils.formatOrDash(dataDTO.getEquity(), 4));
                            OptionTradeViewModel.this.orderMarginText.set(NumberUtils.formatOrDash(dataDTO.getOrderMargin(), 4));
                            OptionTradeViewModel.this.turnoverText.set(NumberUtils.formatOrDash(dataDTO.getUnrealizedPnl(), 4));
                            OptionTradeViewModel.this.deltaText.set(NumberUtils.formatOrDash(dataDTO.getDelta(), 4));
                            OptionTradeViewModel.this.amountText.set(NumberUtils.formatStringDownMax(dataDTO.getAvailMargin(), 4));
                        }
                    }
                } catch (Exception e) {
                    KLog.e(e.toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(accountSubscription);

        tokenSubscription = RxBus.getDefault().toObservableSticky(OptionServerToken.class).subscribe(new Consumer<OptionServerToken>() {
            @Override
            public void accept(OptionServerToken optionServerToken) {
                try {
                    // Each server token resubscribes the account, position and order channels.
                    // Failures are ignored.
                    OptionSocketClient.getInstance().accountChannel.subscribe(null);
                    OptionSocketClient.getInstance().positionChannel.subscribe(null);
                    OptionSocketClient.getInstance().orderChannel.subscribe(null);
                } catch (Exception unused) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(tokenSubscription);

        listSubscription = RxBus.getDefault().toObservableSticky(OptionListBean.class).subscribe(new Consumer<OptionListBean>() {
            @Override
            public void accept(OptionListBean optionListBean) {
                // Without a chosen option the ticker rows are dropped, and stockList is not
                // patched.
                if (OptionTradeViewModel.this.optionContent == null) {
                    return;
                }
                OptionTradeViewModel.this.applyOptionList(optionListBean);
                // After patching, the header is refreshed from whichever column holds the chosen
                // option.
                for (StockBean stockBean : OptionTradeViewModel.this.stockList) {
                    if (TextUtils.equals(OptionTradeViewModel.this.optionContent.getInstrumentId(), stockBean.getStockLeftId())) {
                        OptionTradeViewModel.this.updateOptionValue(stockBean.getLeftDetail());
                    }
                    if (TextUtils.equals(OptionTradeViewModel.this.optionContent.getInstrumentId(), stockBean.getStockRightId())) {
                        OptionTradeViewModel.this.updateOptionValue(stockBean.getRightDetail());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(listSubscription);

        // Depth errors are logged, so a bad message does not end the subscription.
        depthSubscription = RxBus.getDefault().toObservableSticky(OptionDepthBean.class).subscribe(new Consumer<OptionDepthBean>() {
            @Override
            public void accept(OptionDepthBean optionDepthBean) {
                try {
                    OptionTradeViewModel.this.applyOptionDepth(optionDepthBean);
                } catch (Exception e) {
                    KLog.e(e.toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(depthSubscription);

        indexSubscription = RxBus.getDefault().toObservableSticky(OptionIndexBean.class).subscribe(new Consumer<OptionIndexBean>() {
            @Override
            public void accept(OptionIndexBean optionIndexBean) {
                // Only index updates for the current tab's underlying touch indexPrice2.
                if (OptionTradeViewModel.this.optionTab != null && TextUtils.equals(OptionTradeViewModel.this.optionTab.getUnderlyingId(), optionIndexBean.getData().getUnderlyingId())) {
                    // The new index also changes the option margin estimate, so it is recomputed
                    // at once.
                    OptionTradeViewModel.this.indexPrice2.set(optionIndexBean.getData().getIndexPrice());
                    OptionTradeViewModel.this.recalcEstimatedMargin();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(indexSubscription);

        tradeJumpSubscription = RxBus.getDefault().toObservableSticky(OptionTradeJumpBean.class).subscribe(new Consumer<OptionTradeJumpBean>() {
            @Override
            public void accept(OptionTradeJumpBean optionTradeJumpBean) {
                // Every trade-jump event triggers loadWhiteListForMarket, whatever the bean holds.
                OptionTradeViewModel.this.loadWhiteListForMarket();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(tradeJumpSubscription);

        // On the main thread too: hiding the chain off it threw, which ended this subscription.
        dialogCloseSubscription = RxBus.getDefault().toObservableSticky(OptionDialogCloseBean.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<OptionDialogCloseBean>() {
            @Override
            public void accept(OptionDialogCloseBean optionDialogCloseBean) {
                OptionTradeViewModel.this.isSimulationSwitchOn.set(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        // Registered like the others so removeRxBus can remove it.
        RxSubscriptions.add(dialogCloseSubscription);
    }
    /**
     * Loads details of the current market's instrument with type 1 and rebuilds the price fields
     * and countdown. When the non-delivery timer finishes, the method runs again, so the screen
     * refreshes in a loop until removeRxBus cancels the timer.
     */
    public void loadMarketInfo() {
        RetrofitClient.getInstance().createService(ContractApi.class).getInstrumentInfo(market.getMarketId(), 1).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    InstrumentListData.ItemBean data = httpResponse.getData();
                    // The delivery flag and mode labels are set before the countdown branch that
                    // reads the flag.
                    OptionTradeViewModel.this.deliveryContractFlag.set("1".equals(data.getContract_type()));
                    OptionTradeViewModel.this.updateModeLabels();
                    if (OptionTradeViewModel.this.deliveryContractFlag.get()) {
                        // Delivery contracts count down to the wave finish time computed from the
                        // current time.
                        OptionTradeViewModel.this.lastWaveTime = data.getWaveFinishTime(System.currentTimeMillis());
                        OptionTradeViewModel.this.deliveryTime.set(TimeUtils.formatSecondsDateTime(NumberUtils.toLongOrZero(data.getDelivery_time())));
                        // Any earlier timer is cancelled before a new one is created.
                        CountDownTimer countDownTimer = OptionTradeViewModel.this.countDownTimer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (OptionTradeViewModel.this.lastWaveTime > 0) {
                            OptionTradeViewModel.this.countDownTimer = new CountDownTimer(OptionTradeViewModel.this.lastWaveTime, 1000L) {
                                @Override // android.os.CountDownTimer
                                public void onFinish() {
                                    KLog.d("onFinish");
                                    // At the end the countdown dialog shows when dialogStatus is
                                    // 1, the settle price shows dashes and the expiry label shows
                                    // the expired text.
                                    OptionTradeViewModel.this.showCountDown();
                                    OptionTradeViewModel.this.settlePrice.set("——");
                                    OptionTradeViewModel.this.expiryLabel.set(OptionTradeViewModel.this.expiryText);
                                }

                                @Override
                                // android.os.CountDownTimer
                                public void onTick(long millisUntilFinished) {
                                    // With 29 minutes left this is true, and with 31 minutes left
                                    // it is false.
                                    OptionTradeViewModel.this.isHedgeOn.set(millisUntilFinished < 30 * 60 * 1000);
                                    OptionTradeViewModel.this.countdownText2.set(TimeUtils.formatDurationDhms((int) (millisUntilFinished / 1000)));
                                }
                            }.start();
                        } else {
                            // With no time left, the finished state is shown at once and no timer
                            // starts.
                            OptionTradeViewModel.this.settlePrice.set("——");
                            OptionTradeViewModel.this.expiryLabel.set(OptionTradeViewModel.this.expiryText);
                        }
                    } else {
                        // The non-delivery branch counts down to the finish time. Like the
                        // delivery branch, it starts no timer when the value is zero or
                        // negative.
                        OptionTradeViewModel.this.lastWaveTime = data.getFinishTime(System.currentTimeMillis()); // 获取收盘时间
                        CountDownTimer countDownTimer2 = OptionTradeViewModel.this.countDownTimer;
                        if (countDownTimer2 != null) {
                            countDownTimer2.cancel();
                        }
                        if (OptionTradeViewModel.this.lastWaveTime > 0) {
                            OptionTradeViewModel.this.countDownTimer = new CountDownTimer(OptionTradeViewModel.this.lastWaveTime, 1000L) {
                                @Override // android.os.CountDownTimer
                                public void onFinish() {
                                    // When the non-delivery timer finishes, the market info is
                                    // requested again.
                                    OptionTradeViewModel.this.loadMarketInfo();
                                }

                                @Override // android.os.CountDownTimer
                                public void onTick(long millisUntilFinished) {
                                    OptionTradeViewModel.this.deliveryCountdown.set(TimeUtils.formatDurationHms((int) (millisUntilFinished / 1000)));
                                }
                            }.start();
                        }
                    }
                    // The market is rebuilt from the response with currencyName, and its digits
                    // are recomputed before any price is formatted.
                    OptionTradeViewModel.this.market = new MarketBean(data, OptionTradeViewModel.this.currencyName);
                    OptionTradeViewModel.this.refreshDecimals();
                    OptionTradeViewModel.this.updateInstrumentName(OptionTradeViewModel.this.market.getInstrumentName());
                    OptionTradeViewModel.this.rateText.set(OptionTradeViewModel.this.market.getRateString());
                    OptionTradeViewModel.this.isAdvancedEnabled.set(OptionTradeViewModel.this.market.isUpFlag());
                    String multiplyAndFormat = com.callalio.app.Utils.AppUtils.multiplyAndFormat(OptionTradeViewModel.this.market.getLastPrice(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision);
                    // priceText is seeded only the first time, unless updateMarket has already set
                    // the flag. Later loads leave the user's price alone.
                    if (!OptionTradeViewModel.this.isMaxAmount) {
                        OptionTradeViewModel.this.isMaxAmount = true;
                        OptionTradeViewModel.this.priceText.set(multiplyAndFormat);
                    }
                    OptionTradeViewModel.this.lastPrice2.set(multiplyAndFormat);
                    OptionTradeViewModel.this.changeValueText.set(NumberUtils.formatCurrencyOrZero(com.callalio.app.Utils.AppUtils.multiplyAndFormat(OptionTradeViewModel.this.market.getLastPrice(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision), com.callalio.app.Utils.AppUtils.multiplyAndFormat(OptionTradeViewModel.this.market.getValuationPrice(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision), true));
                    OptionTradeViewModel.this.markPrice2.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getMark_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    OptionTradeViewModel.this.indexPrice.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getIndex_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    OptionTradeViewModel.this.midPriceText.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getStrike_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    OptionTradeViewModel.this.settlePrice.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getEstimated_settle_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    OptionTradeViewModel.this.buyLabel = com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getOrder_price_limit().getBuy_max_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision);
                    OptionTradeViewModel.this.lowerLimitText = com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getOrder_price_limit().getSell_min_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision);
                    // The header shows the buy upper limit or the sell lower limit for the current
                    // side.
                    OptionTradeViewModel.this.displayPriceText.set(OptionTradeViewModel.this.isBuy.get() ? OptionTradeViewModel.this.buyLabel : OptionTradeViewModel.this.lowerLimitText);
                    // The ticker's bid and ask seed the best prices before any depth arrives.
                    OptionTradeViewModel.this.alternateOrderType = data.getTicker().getBid_price();
                    OptionTradeViewModel.this.askPrice2 = data.getTicker().getAsk_price();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
    }
    /**
     * Clears every subscription field, including ones never assigned here, which stay null, and
     * cancels the countdown.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(eventSubscription);
        RxSubscriptions.remove(timerSubscription);
        RxSubscriptions.remove(priceSubscription);
        RxSubscriptions.remove(tickSubscription);
        RxSubscriptions.remove(orderSubscription);
        RxSubscriptions.remove(positionSubscription);
        RxSubscriptions.remove(balanceSubscription);
        RxSubscriptions.remove(klineSubscription);
        RxSubscriptions.remove(accountSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(listSubscription);
        RxSubscriptions.remove(depthSubscription);
        RxSubscriptions.remove(indexSubscription);
        RxSubscriptions.remove(tradeJumpSubscription);
        RxSubscriptions.remove(dialogCloseSubscription);
        // The market countdown is cancelled too, which stops the reload loop.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    public void loadInstrumentDetail(final String instrumentId) {
        // Cleared first, so submitOrder cannot use an earlier instrument's prices.
        this.instrumentItem = null;
        RetrofitClient.getInstance().createService(ContractApi.class).getInstrumentInfo(instrumentId, 2).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // The order goes out only after the instrument has loaded. Failures show a
                    // message and send nothing.
                    OptionTradeViewModel.this.instrumentItem = httpResponse.getData();
                    OptionTradeViewModel.this.submitOrder(instrumentId);
                    return;
                }
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
                AppUtils.handleNetworkError(th2);
            }
        });
    }
    public void initVideoSource() {
        // The type "1" list always loads, then type "3" when sp_video is true or type "2" when it
        // is false or unset.
        loadInstrumentList("1");
        if (this.spHelper.getBoolean("sp_video", false)) {
            loadInstrumentList("3");
        } else {
            loadInstrumentList("2");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The option countdown is released, and the book lists are cleared through AppUtils.
        if (countDownHelper != null) {
            countDownHelper.release();
        }
        AppUtils.clearList(openOrders);
        AppUtils.clearList(closedOrders);
        AppUtils.clearList(askOrders);
        AppUtils.clearList(askEntries);
    }
    public ObservableBoolean hasNextPage = new ObservableBoolean(false);
    public ObservableBoolean isBottomSheetOpen = new ObservableBoolean(false);
    public String buyLabel2;
    private boolean isErrorShown;
    @SuppressLint("CheckResult")
    public void loadInstrumentList(String type) {
        RetrofitClient.withAccessToken().createService(ContractApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> dataHttpResponse) throws Exception {
                        if (dataHttpResponse.isSuccess()) {
                            //不显示合约
                            if (!spHelper.getBooleanOr("sp_hy_switch", true) && type.equals("2")) {
                                return;
                            }

                            // 根据instType决定使用哪个列表
                            List<MarketBean> targetList = type.equals("1") ? firstTabMarkets : swapMarkets;
                            List<MarketBean> targetList2 = type.equals("1") ? simulationInverseMarkets : actualMarkets;

                            // 根据类型清除对应的Key列表
                            if (type.equals("1")) {
                                AppGlobals.contractKeys.clear();
                            } else {
                                if (type.equals("3")) {
                                    AppGlobals.contractPairs.clear();
                                } else {
                                    AppGlobals.contractSymbols.clear();
                                }
                            }
                            //清除数据
                            targetList.clear();
                            // 解析数据
                            for (InstrumentListData.ItemBean itemBean : dataHttpResponse.getData().getNormal()) {
                                // Each normal item becomes a market bean and has its id recorded
                                // in the key list for its type.
                                MarketBean marketBean = new MarketBean(itemBean, currencyName);
                                targetList.add(marketBean);
                                if (type.equals("1")) {
                                    AppGlobals.contractKeys.add(itemBean.getInstrument_id());
                                } else {
                                    if (type.equals("3")) {
                                        AppGlobals.contractPairs.add(itemBean.getInstrument_id());
                                    } else {
                                        AppGlobals.contractSymbols.add(itemBean.getInstrument_id());
                                    }
                                    // In real mode, a fresh bean for the current market id
                                    // replaces market and updates the header. The swap socket
                                    // switches symbol only when it differs, and changes account
                                    // each time.
                                    if (isActualMode.get() && marketBean.getMarketId().equals(market.getMarketId())) {
                                        market = marketBean;
                                        updateMarket(marketBean);
                                        if (!SwapSocketClient.getInstance().getSymbol().equals(market.getMarketId())) {
                                            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
                                        }
                                        SwapSocketClient.getInstance().changeAccount(market.getMarketId());
                                    }
                                }
                                // Precision, volume multiple and full instrument info are recorded
                                // for every item of every type, so the shared maps hold entries
                                // from all loads.
                                AppGlobals.contractMap.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
                                AppGlobals.holdMap.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
                                AppGlobals.instrumentMap.put(itemBean.getInstrument_id(), itemBean);
                            }

                            // 处理第一个市场
                            if (type.equals("1")) {
                                // The first normal type "1" market is remembered, and in
                                // simulation mode the screen switches to it.
                                firstMarket = targetList.get(0);
                                if (!isActualMode.get()) {
                                    switchMarket(firstMarket);
                                }
                            }
                            // The inverse and delivery lists are cleared before they are refilled.
                            targetList2.clear();
                            for (InstrumentListData.ItemBean inverse : dataHttpResponse.getData().getInverse()) {
                                MarketBean marketBean = new MarketBean(inverse, currencyName);
                                targetList2.add(marketBean);
                                if (type.equals("1")) {
                                    AppGlobals.contractKeys.add(inverse.getInstrument_id());
                                } else {
                                    if (type.equals("3")) {
                                        AppGlobals.contractPairs.add(inverse.getInstrument_id());
                                    } else {
                                        AppGlobals.contractSymbols.add(inverse.getInstrument_id());
                                    }
                                    if (isActualMode.get() && marketBean.getMarketId().equals(market.getMarketId())) {
                                        market = marketBean;
                                        updateMarket(marketBean);
                                        if (!SwapSocketClient.getInstance().getSymbol().equals(market.getMarketId())) {
                                            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
                                        }
                                        SwapSocketClient.getInstance().changeAccount(market.getMarketId());
                                    }
                                }
                                AppGlobals.contractMap.put(inverse.getInstrument_id(), inverse.getPrice_precision() + "");
                                AppGlobals.holdMap.put(inverse.getInstrument_id(), inverse.getVolume_multiple());
                                AppGlobals.instrumentMap.put(inverse.getInstrument_id(), inverse);
                            }


                            if (type.equals("1")) {
                                marketList.clear();
                            }
                            for (InstrumentListData.ItemBean itemBean : dataHttpResponse.getData().getDelivery()) {
                                MarketBean marketBean = new MarketBean(itemBean, currencyName);
                                // The first delivery bean of a type "1" or "2" load is kept only
                                // while the field is still null.
                                if (type.equals("1") && simulationMarket == null) {
                                    simulationMarket = marketBean;
                                } else if (type.equals("2") && actualMarket == null) {
                                    actualMarket = marketBean;
                                }
                                targetList2.add(marketBean);
                                if (type.equals("1")) {
                                    AppGlobals.contractKeys.add(itemBean.getInstrument_id());
                                    marketList.add(marketBean);
                                } else {
                                    if (type.equals("3")) {
                                        AppGlobals.contractPairs.add(itemBean.getInstrument_id());
                                    } else {
                                        AppGlobals.contractSymbols.add(itemBean.getInstrument_id());
                                    }
                                    if (isActualMode.get() && marketBean.getMarketId().equals(market.getMarketId())) {
                                        market = marketBean;
                                        updateMarket(marketBean);
                                        if (!SwapSocketClient.getInstance().getSymbol().equals(market.getMarketId())) {
                                            SwapSocketClient.getInstance().switchSymbol(market.getMarketId());
                                        }
                                        SwapSocketClient.getInstance().changeAccount(market.getMarketId());
                                    }
                                }
                                AppGlobals.contractMap.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
                                AppGlobals.holdMap.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
                                AppGlobals.instrumentMap.put(itemBean.getInstrument_id(), itemBean);
                            }


                            // The shared maps and key lists are cached so later starts have them
                            // before the network answers.
                            CacheManager.getInstance().put("cache_volume_multiple", AppGlobals.holdMap);
                            CacheManager.getInstance().put("cache_price_digits", AppGlobals.contractMap);
                            CacheManager.getInstance().put("cache_drv_info", AppGlobals.instrumentMap);
                            if (type.equals("1")) {
                                CacheManager.getInstance().put("cache_simulation_list", AppGlobals.contractKeys);
                            } else {
                                if (type.equals("2")) {
                                    CacheManager.getInstance().put("cache_actual_list", AppGlobals.contractSymbols);
                                } else {
                                    CacheManager.getInstance().put("cache_video_list", AppGlobals.contractPairs);
                                }
                            }
                            // Flipped once per successful load so market lists refresh.
                            loadingFlag.set(!loadingFlag.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are reported. The lists and maps keep whatever they held before.
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }

                });

    }
    @SuppressLint("CheckResult")
    public void loadInviteUrl() {
        if (!SpUtils.getDefault().getBoolean("sp_login"))
            return;
        // The invite URL is stored here and in AppGlobals.registerUrl. Failures show a message,
        // and errors are ignored.
        RetrofitClient.withAccessToken().createService(UserApi.class)
                .getInvite()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> response) {
                        if (response.isSuccess()) {
                            androidUrl = response.getData().getAndroidurl();
                            AppGlobals.registerUrl = androidUrl;
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }

                });
    }
    @SuppressLint("CheckResult")
    public void loadCommonData2() {
        String i;
        // Simulation uses type "1", and real mode uses "3" with sp_video on or "2" otherwise.
        if (isActualMode.get()) {
            if (spHelper.getBooleanOr("sp_video", false)) {
                i = "3";
            } else {
                i = "2";
            }
        } else {
            i = "1";
        }
        final String instType = i;
        RetrofitClient.withAccessToken().createService(ContractApi.class).moveOnlineTime(i)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        if (commonDataHttpResponse.isSuccess()) {
                            boolean isHaveNext = commonDataHttpResponse.getData().getNext() == 1;
                            if (!instType.equals("1")) {
                                hasNextSimulation = isHaveNext;
                            } else {
                                hasNextActual = isHaveNext;
                            }
                            // The next-page flag shows only when dialogStatus is 1.
                            if (dialogStatus == 1) {
                                hasNextPage.set(isHaveNext);
                            }
                            // The next time is formatted as a time of day inside the message.
                            if (isHaveNext) {
                                errorText.set(getStringWithArgs(R.string.Web_0524_D0, DateUtils.formatTimeOfDay(
                                        DigitalAmountFormatter.toLongOrZero(
                                                commonDataHttpResponse.getData().getTime()))));
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }

                });
    }
    public void applyOrderEntity(OrderEntity orderEntity, boolean isPrice) {
        // Empty rows are ignored. Tapping a depth row fills the price, rounded down to
        // pricePrecision, or the remaining amount at quantityPrecision.
        if (orderEntity.isEmpty()) {
            return;
        }
        if (isPrice) {
            isErrorShown = true;
            // 设置价格
            priceText.set(
                    NumberUtils.formatStringDownMax(orderEntity.getPrice(),
                            pricePrecision));
        } else {
            // 设置数量
            limitAmountText.set(NumberUtils.formatStringDownMax(orderEntity
                            .getSurplusNum(),
                    quantityPrecision));
        }
        // Flipped so the view redraws the inputs.
        isHeaderVisible.set(!isHeaderVisible.get());
    }
    public void applyOptionOrder(OrderOptionEntity orderEntity) {
        // Only the option price is filled from the row, rounded down to pricePrecision.
        if (orderEntity.isEmpty()) {
            return;
        }
        // 设置价格
        inputText.set(
                NumberUtils.formatStringDownMax(orderEntity.getPrice(), pricePrecision));
        isHeaderVisible.set(!isHeaderVisible.get());
    }
    public void selectPosition(int index) {
        // Closes the sheet, remembers the chosen entry's text and posts SelectionState 8 with the
        // index.
        isBottomSheetOpen.set(false);
        remarkText = marginModes.get(index);
        RxBus.getDefault().post(new SelectionState(8, index));
    }
    public void confirmOrder() {
        // Nothing happens without a chosen option. Logged-out users go to the login step.
        if (optionContent == null) {
            return;
        }
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
            return;
        }
        // Plan type 0 needs a nonzero price, and every type needs a nonzero amount.
        if (leverageMode.get() == 0 && DigitalAmountFormatter.parseDecimal(inputText.get()) == 0) {
            ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
            return;
        }
        if (DigitalAmountFormatter.parseDecimal(markPrice.get()) == 0) {
            ToastUtils.showInfo(
                    getStringWithArgs(R.string.ErrCode_210007, 1, unitName));
            return;
        }
        String message = getString(isBuy.get() ? R.string.App_TradeLimitPrice_ConfirmBuy
                : R.string.App_TradeLimitPrice_ConfirmSell);
        // The confirm dialog uses the stored context.
        CustomerDialog tipDialog = DialogUtils.showTitledDialog(context, message,
                getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
        tipDialog.setClickListeners(
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        CommUtils.dismissSafely(tipDialog);
                    }
                },
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // Confirm sends side "1" for buy and "2" for sell, with order type "0" for
                        // plan type 0 and "4" otherwise.
                        CommUtils.dismissSafely(tipDialog);
                        placeOrder(optionContent.getInstrumentId(),
                                isBuy.get() ? "1" : "2", inputText.get(),
                                markPrice.get(),
                                leverageMode.get() == 0 ? "0" : "4");
                    }
                }
        );

    }
    public void placeOrder(String contract, String side,
                           String price, String amount,
                           String orderType) {
        // A loader is shown while the request runs and dismissed on any outcome. Success shows a
        // toast, and a failure shows the server message.
        RetrofitClient.getInstance().createService(OptionApi.class)
                .createOrder(contract, side, price, amount, orderType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
                    @Override
                    public void accept(BaseResponse<OptionItemContent> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_ConfirmToast));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }
    // 委托列表（需登录，调用方已判断）
    private void showOrderList() {
        startContainerActivity(DrvOptionOrderHistoryFragment.class.getCanonicalName());
    }
    public void syncMarketSubscription() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Option subscriptions are cleared first, then restored only when an option is chosen and
        // option mode is on.
        OptionSocketClient.getInstance().clearSubscriptions();
        if (optionContent == null) {
            return;
        }
        if (!experienceFlag.get()) {
            return;
        }
        OptionSocketClient.getInstance().serverTokenChannel.subscribe(null);
        OptionSocketClient.getInstance().depthChannel.subscribe(optionContent.getInstrumentId());
        if (optionTab != null) {
            OptionSocketClient.getInstance().onlineMarketChannel.subscribe(optionTab.getUnderlying());
            OptionSocketClient.getInstance().indexChannel.subscribe(optionTab.getUnderlying());
        }
    }
    /**
     * Counts down to an option's settlement into a bound text field, with a one-second tick. When
     * it finishes while still active, it drops the option and reloads the list, and loadOptionList
     * then moves to the next exercise date.
     */
    class ExpiryCountdown extends CountDownTimer {
        String label;
        /**
         * True between begin and release. Ticks and the finish reload act only while it is true.
         */
        private boolean active;
        ObservableField<String> target;


        private ExpiryCountdown(long totalMillis, long tickInterval, ObservableField<String> target, String contractKey) {
            super(totalMillis, tickInterval);
            this.target = target;
            this.label = contractKey;
        }


        /**
         * Detaches from the field and cancels the timer, so a replaced countdown writes nothing
         * more.
         */
        public void release() {
            active = false;
            target = null;
            cancel();
        }

        public void begin() {
            active = true;
            start();
        }


        @Override
        public void onFinish() {
            // The dashes are written before the active check.
            target.set("-----");
            // The expired option's date is kept so loadOptionList can skip it, and isExpired makes
            // loadOptionItems show the jump dialog.
            if (active) {
                if (optionContent != null) {
                    exerciseDate = optionContent.getExerciseDate();
                }
                optionContent = null;
                isExpired = true;
                loadOptionList(true);
            }
        }

        @Override
        public void onTick(long remainingMillis) {
            // Each tick writes the remaining whole seconds in full units.
            if (active) {
                long seconds = remainingMillis / 1000;
                long minutes = (seconds / 60) % 60;
                long secondsOfMinute = seconds % 60;
                String formattedTime = DateUtils.formatDurationFullUnits((int) seconds);
                target.set(formattedTime);
            }
        }
    }
    public BindingCommand selectFirstPriceTypeCommand;
    public BindingCommand selectSecondPriceTypeCommand;
    public BindingCommand selectThirdPriceTypeCommand;
    public ObservableBoolean isMarginTypeMenuOpen;
    public BindingCommand selectFirstMarginTypeCommand;
    public BindingCommand selectSecondMarginTypeCommand;
    public BindingCommand selectThirdMarginTypeCommand;
    public ObservableInt conditionType;
    public ObservableBoolean conditionEnabled;
    public ObservableField<String> conditionLabel;
    public BindingCommand toggleTipsCommand;
    public ObservableBoolean isTipsOpen;
    public ObservableBoolean hintVisible;
    public ObservableBoolean warningVisible;
    public ObservableBoolean noticeVisible;
    /**
     * Step for the option amount: 0.0001.
     */
    public double optionAmountStep;
    public ObservableBoolean isFirstPopupOpen;
    public ObservableBoolean isSecondPopupOpen;
    public ObservableBoolean isThirdPopupOpen;
    public BindingCommand toggleFirstPopupCommand;
    public BindingCommand toggleThirdPopupCommand;
    public BindingCommand decreaseOrderPriceCommand;
    public BindingCommand increaseOrderPriceCommand;
    public boolean isPriceManual;
    public String buyPriceValue;
    public String sellPriceValue;
    public ObservableBoolean isFourthPopupOpen;
    public ObservableBoolean isFifthPopupOpen;
    /**
     * Set to 1.015 by the constructor.
     */
    public double priceLimitRatio;
    public BindingCommand submitCommand;
    public BindingCommand submitAltCommand;
    public BindingCommand toggleFourthPopupCommand;
    public BindingCommand toggleFifthPopupCommand;
    public String contractFaceValue;
    public ObservableBoolean contractUnitFlag;
    public boolean isFirstRequest;
    public ObservableInt priceInputVisibility;
    public ObservableInt amountInputVisibility;
    public ObservableBoolean inputFocusFlag;
    public int stepCount;
    public int maxPercent;
    public double percentValue;
    public boolean isPercentMode;
    public ObservableBoolean isEmptyData;
    public double lastPriceValue;
    public boolean positionsLoaded;
    public ObservableBoolean isHoldVisible;
    public int depthCount;
    public ObservableField<String> buyPercentText;
    public ObservableField<String> sellPercentText;
    public String buyVolume;
    public String sellVolume;
    public int refreshInterval;
    public ObservableBoolean isSettling;
    public String settleTime;
    public ObservableBoolean isDelivering;
    public SingleLiveEvent refreshEvent;
    /**
     * Emitted when the countdown dialog closes.
     */
    public SingleLiveEvent<Void> countDownFinished = new SingleLiveEvent<>();
    public ObservableBoolean isDepthExpanded;
    public ObservableBoolean isDepthLoading;
    public BindingCommand toggleDepthCommand;
    public BindingCommand toggleMarginInfoCommand;
    public ObservableBoolean isMarginInfoOpen;
    public ObservableField<String> maintenanceMarginText;
    public ObservableBoolean canShowMarginDialog;
    public BindingCommand showMarginDialogCommand;
    public ObservableField<String> positionMarginText;
    public ObservableField<String> unrealizedPnlText;
    public ObservableField<String> realizedPnlText;
    public ObservableField<String> riskRateText;
    public BindingCommand openMarginHoldCommand;
    public ObservableBoolean isFilterMenuOpen;
    public int filterTypeAll;
    public int filterTypeCurrent;
    public ObservableInt filterType;
    public BindingCommand toggleFilterMenuCommand;
    public BindingCommand closeFilterMenuCommand;
    public BindingCommand closeSimulationSwitchCommand;
    public ObservableField<String> searchText;
    public BindingCommand toggleSecondPopupCommand;
    public BindingCommand openTradeDetailCommand;
    public ObservableBoolean isBuyPriceSelected;
    public ObservableInt selectedDepthIndex;
    public BindingCommand useBuyPriceCommand;
    public BindingCommand useSellPriceCommand;
    public ObservableBoolean isCoinPanelOpen;
    public ObservableBoolean isOptionPanelOpen;
    public ObservableBoolean isOrderTypeMenuOpen;
    public ObservableBoolean isPlanOrderTypeMenuOpen;
    public BindingCommand selectFirstOrderTypeCommand;
    public BindingCommand selectSecondOrderTypeCommand;
    public BindingCommand selectFirstPlanOrderTypeCommand;
    public BindingCommand selectSecondPlanOrderTypeCommand;
    public BindingCommand selectIocOrderTypeCommand;
    public BindingCommand selectFokOrderTypeCommand;
    public BindingCommand selectThirdOrderTypeCommand;
    public BindingCommand selectFourthOrderTypeCommand;
    public ObservableInt planType;
    public ObservableBoolean isConditionMenuOpen;
    public BindingCommand selectFirstConditionCommand;
    public BindingCommand selectSecondConditionCommand;
    public BindingCommand selectThirdConditionCommand;
    public BindingCommand selectFourthConditionCommand;
    public ObservableInt positionModeIndex;
    public BindingCommand selectFirstPositionModeCommand;
    public BindingCommand selectSecondPositionModeCommand;
    public BindingCommand selectThirdPositionModeCommand;
    public BindingCommand adjustLeverageCommand;
    /**
     * Cleared at the end of each logged-in leverage command.
     */
    public boolean isLeverageAdjusting;
    public ObservableBoolean isOpenTabSelected;
    public ObservableBoolean isCloseTabSelected;
    public ObservableBoolean isPositionTabSelected;
    public ObservableBoolean isOrderTabSelected;
    public ObservableBoolean hasPositionFlag;
    /**
     * Maker and taker rates set by the constructor.
     */
    public double makerFeeRate;
    public double takerFeeRate;
    public int positionTabIndex;
    public int orderTabIndex;
    public int historyTabIndex;
    public ObservableInt closeActionType;
    public ObservableField<String> closeDialogTitle;
    public ObservableField<String> closeDialogPrice;
    public ObservableField<String> closeDialogAmount;
    public ObservableInt closeOrderType;
    public ObservableBoolean closeInProgress;
    public ObservableInt closeConditionType;
    public ObservableBoolean isCloseTypeMenuOpen;
    public ObservableField<String> closeConditionLabel;
    public ObservableBoolean isClosePriceEditable;
    public BindingCommand closeByMarketCommand;
    public BindingCommand closeByIocCommand;
    public BindingCommand closeByFokCommand;
    public BindingCommand closeByLimitCommand;
    public BindingCommand toggleCloseTypeMenuCommand;
    public BindingCommand selectFirstCloseConditionCommand;
    public BindingCommand selectSecondCloseConditionCommand;
    public BindingCommand selectThirdCloseConditionCommand;
    public BindingCommand selectFourthCloseConditionCommand;
    public ObservableInt closePercentIndex;
    public BindingCommand closeQuarterCommand;
    public BindingCommand closeHalfCommand;
    public BindingCommand closeThreeQuartersCommand;
    public ObservableField<String> detailTitle;
    public ObservableField<String> detailSide;
    public ObservableField<String> detailAmount;
    public ObservableField<String> detailOpenPrice;
    public ObservableField<String> detailMarkPrice;
    public ObservableField<String> detailLiqPrice;
    public ObservableField<String> detailMargin;
    public ObservableField<String> detailPnl;
    public ObservableField<String> detailPnlRate;
    public ObservableField<String> detailLeverage;
    public ObservableBoolean isDetailVisible;
    public boolean isDetailLoaded;
    public ObservableField<String> profitText;
    public ObservableField<String> lossText;
    public ObservableBoolean isTipPanelOpen;
    public BindingCommand toggleTipPanelCommand;
    public BindingCommand showFirstTipCommand;
    public BindingCommand showSecondTipCommand;
    public BindingCommand showThirdTipCommand;
    public BindingCommand emptyCommand;
    public BindingCommand showFourthTipCommand;
    public BindingCommand showFifthTipCommand;
    public BindingCommand showSixthTipCommand;
    public BindingCommand showSeventhTipCommand;
    public BindingCommand enableExperienceCommand;
    public BindingCommand experienceOptionCommand;
    public boolean optionLoaded;
    public String optionSymbol;
    public double minPriceStep;
    public double amountStep;
    public long lastTickerTime;
    public ArrayList<Object> menuItems;
    public ArrayList<Object> positions;
}
