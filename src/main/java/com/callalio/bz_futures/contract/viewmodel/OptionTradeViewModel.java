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
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.dialog.CommonDialog;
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
import trade.TradeHelper;

public class OptionTradeViewModel extends AppBaseViewModel {
    /**
     * Static, so the value is shared by every instance and outlives this view model.
     */
    public static int lastSelectedTab;
    /**
     * Static and starts at 1; a change from any instance applies to all of them.
     */
    public static int orderUnitType = 1;
    public String optionLabelText;
    private String pendingMessage;
    public String askPriceLabel;
    public String strikeLabel;
    private String pendingTitle;
    public String expiryLabel;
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
    public TradeHelper tradeHelper;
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
    private ShareConfigData shareConfig;
    private Disposable configSubscription;
    public int flatColor;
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
    public MarketBean market;
    public String impliedVolLabel;
    public String marginLabel;
    public String closeLabel;
    public String fokText;
    public String confirmMessage;
    public Drawable sellDisabledBackground;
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
    private CustomerDialog confirmDialog;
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
    public String askLabel;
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
    private Context context;
    public String closePriceText;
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
    private CommonDialog commonDialog;
    public String stopLossLabel;
    public String orderBookText;
    public String makerFeeLabel;
    public String currencyText;
    public String listingText;
    public String stopLossText;
    public String currencyHint;
    public String delistedText;
    private OptionTab.ListDTO optionTab;
    public int priceScale;
    public String currencyTitle;
    public String offlineText;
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
    public ObservableBoolean isSimulationSwitchOn = new ObservableBoolean(false);
    /**
     * In experience mode this only stores the choice: optionIndex becomes 1 when isMarketEnabled
     * is set and 2 otherwise, and it is written under "key_option_simulation_real" so the choice
     * survives a restart. Outside experience mode it opens DrvChoiceActivity instead, so market
     * must be non-null by then.
     */
    public BindingCommand simulationSwitchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // experienceFlag, isMarketEnabled and isActualMode are declared further down without
            // initialisers, so they must be assigned before this command runs or the call throws.
            if (experienceFlag.get()) {
                AppGlobals.optionIndex = isMarketEnabled.get() ? 1 : 2;
                SpUtils.getDefault().putInt("key_option_simulation_real", AppGlobals.optionIndex);
                isSimulationSwitchOn.set(true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_id", market.getMarketId());
                // The receiving screen reads "bundle_second" as the current actual-mode flag, so
                // the value is taken when the tap happens rather than cached.
                bundle.putBoolean("bundle_second", isActualMode.get());
                startActivity(DrvChoiceActivity.class, bundle);
            }
        }
    });
    public ObservableField<String> priceLimitText = new ObservableField<>();
    public ObservableField<String> depthLabel = new ObservableField<>();
    public ObservableField<String> spreadText = new ObservableField<>();
    /**
     * This field initialiser runs after the AppBaseViewModel constructor, so getString can already
     * be used here.
     */
    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_0817_B16));
    /**
     * Each tap inverts isPostOnlyOn, so two quick taps return it to the starting state.
     */
    public BindingCommand togglePostOnlyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPostOnlyOn.set(!isPostOnlyOn.get());
        }
    });
    public ObservableField<String> deliveryTime = new ObservableField<>();
    public ObservableField<String> expiryDate = new ObservableField<>();
    /**
     * This only hides the simulation tip. isSimulationSwitchOn and the stored mode are left as
     * they are.
     */
    public BindingCommand hideSimulationCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            simulationTipVisible.set(false);
        }
    });
    public List<MarketBean> actualMarkets = new ArrayList<>();
    public List<MarketBean> swapMarkets = new ArrayList<>();
    public List<MarketBean> firstTabMarkets = new ArrayList<>();
    public List<MarketBean> simulationInverseMarkets = new ArrayList<>();
    public List<MarketBean> marketList = new ArrayList<>();
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    // Fill the amount with a quarter of the available maximum
    public BindingCommand quarterAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Outside experience mode the maximum is read as a whole number and divided with
            // integer division, so 10 / 4 gives "2". In experience mode the margin is divided as a
            // double, so 10 / 4.0 gives "2.5" and is written into markPrice, not limitAmountText.
            if (!experienceFlag.get()) {
                // If estimatedText cannot be read as a number, toIntOrZero yields 0, so the field
                // is set to "0" and not left empty.
                limitAmountText.set("" + DigitalAmountFormatter.toIntOrZero(estimatedText.get()) / 4);
            } else {
                markPrice.set("" + DigitalAmountFormatter.parseDecimal(estimatedMargin.get()) / 4.0);
            }
            orderTypeIndex.set(0);
        }
    });
    // Fill the amount with half of the available maximum
    public BindingCommand halfAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!experienceFlag.get()) {
                // Integer division drops the remainder, so an odd maximum of 7 fills "3".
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
                // The cast to int truncates toward zero, so a maximum of 10 gives 7.5, which fills
                // as "7".
                limitAmountText.set("" + (int) (DigitalAmountFormatter.toIntOrZero(estimatedText.get()) * 0.75));
            } else {
                // No rounding is applied here, so the string keeps every digit of the double, for
                // example "7.5" or "0.30000000000000004".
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
                // The source string is copied without parsing, so a null or non-numeric maximum
                // passes straight into the amount field.
                limitAmountText.set(estimatedText.get());
            } else {
                // The margin string is copied as-is, the same way estimatedText is in the other
                // branch.
                markPrice.set(estimatedMargin.get());
            }
            orderTypeIndex.set(3);
        }
    });
    public ObservableField<String> displayPriceText = new ObservableField<>();
    public String buyLabel = "";
    public String lowerLimitText = "";
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> midPriceText = new ObservableField<>();
    public ObservableField<String> amountInput = new ObservableField<>();
    public ObservableField<String> deliveryCountdown = new ObservableField<>();
    public ObservableField<String> countdownText = new ObservableField<>();
    public boolean firstLoad = true;
    public ObservableField<String> buyQuantityText = new ObservableField<>();
    public ObservableField<String> sellQuantityText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> optionNameText = new ObservableField<>();
    private HashMap<String, String> optionCache = new HashMap<>();
    public ObservableField<String> rightText = new ObservableField<>();
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> buyPrice = new ObservableField<>("");
    public ObservableField<String> changeRateText = new ObservableField<>("");
    public ObservableBoolean inputEnabled = new ObservableBoolean(false);
    /**
     * Two em dashes act as the placeholder until a real price arrives.
     */
    public ObservableField<String> emptyPrice = new ObservableField<>("\u2014\u2014");
    public ObservableField<String> depthText = new ObservableField<>();
    public ObservableField<String> orderMarginText = new ObservableField<>();
    public ObservableField<String> turnoverText = new ObservableField<>();
    public ObservableField<String> deltaText = new ObservableField<>();
    public ObservableField<String> amountValueText = new ObservableField<>();
    /**
     * Starts as an empty string rather than null, so bound views and string checks see "" before
     * any input.
     */
    public ObservableField<String> inputText = new ObservableField<>("");
    /**
     * In experience mode the fraction commands write the amount here, so this field holds an
     * amount as well as a price.
     */
    public ObservableField<String> markPrice = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> askOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> bidOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();
    public ObservableField<String> leftPriceText = new ObservableField<>();
    public ObservableField<String> lastPriceText = new ObservableField<>();
    public ObservableField<String> indexValueText = new ObservableField<>();
    public ObservableField<String> adjustedStopText = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> lowestSellText = new ObservableField<>();
    public ObservableField<String> highestBuyText = new ObservableField<>();
    public ObservableField<String> estimatedMargin = new ObservableField<>();
    public ObservableField<String> baseCurrencyName = new ObservableField<>();
    public String selectedSymbol = "";
    public ObservableField<Boolean> marketChecked;
    public ObservableField<Boolean> buyChecked;
    public ObservableField<Boolean> newGuideVisible;
    public int tradeIndex;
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
    public ObservableField<String> symbolText;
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
    public ObservableBoolean isReduceOnly;
    public BindingCommand toggleReduceOnlyCommand;
    public ObservableBoolean isHideSize;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public ObservableBoolean isBuySide;
    public ObservableBoolean isSellSide;
    public BindingCommand switchSideCommand;
    public ObservableBoolean isOrderBookVisible;
    public ObservableBoolean isDepthVisible;
    public ObservableBoolean isActualMode;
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
    public ObservableBoolean isLogin;
    public ObservableBoolean isOpenAccount;
    public ObservableBoolean isTrading;
    public ObservableField<String> openOrdersTitle;
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> historyOrders;
    public ArrayList<OrderEntity> tradeOrders;
    public ObservableField<String> priceInput;
    public ObservableField<String> limitAmountText;
    public ObservableField<String> triggerPriceInput;
    public ObservableField<String> totalInput;
    public ObservableBoolean isPriceFocused;
    public ObservableBoolean isAmountFocused;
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
    public ObservableField<String> estimatedText;
    public String availableBalance;
    public String frozenBalance;
    public String maxBuyAmount;
    public String maxSellAmount;
    public ObservableField<String> availableBalanceText;
    public ObservableField<String> maxBuyText;
    public ObservableField<String> maxSellText;
    public ObservableField<String> costText;
    public ObservableInt priceColor;
    public ObservableBoolean isPriceUp;
    public ObservableInt changeColor;
    public ObservableInt markPriceColor;
    public ObservableField<String> fundingRateText;
    public ObservableBoolean isFundingVisible;
    public ObservableField<String> nextFundingText;
    public ObservableBoolean isCountdownVisible;
    public ObservableInt countdownColor;
    public ObservableField<String> countdownValueText;
    public ObservableBoolean isExpired;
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
    public final int typeOpenOrders;
    public final int typePositions;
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
    public ObservableField<String> stepText;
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
    public final int closeTypeLimit;
    public final int closeTypeMarket;
    public ObservableInt closeType;
    public BindingCommand selectCloseLimitCommand;
    public BindingCommand selectCloseMarketCommand;
    public BindingCommand closeAllCommand;
    public ObservableField<String> closeQuantityText;
    public ObservableField<String> closeRatioText;
    public BindingCommand increaseCloseAmountCommand;
    public BindingCommand decreaseCloseAmountCommand;
    public ObservableBoolean isCloseRatioVisible;
    public ObservableInt orderTypeIndex;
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
    public ObservableBoolean isPostOnlyOn;
    public List<DrvPositionBean> positionList;
    public ArrayMap<String, DrvPositionBean> positionMap;
    public ObservableBoolean isPositionLoaded;
    public double totalMargin;
    private double totalPnl;
    private double totalValue;
    public long lastPositionTime;
    private final int positionTypeAll;
    private final int positionTypeLong;
    private final int positionTypeShort;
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
}
