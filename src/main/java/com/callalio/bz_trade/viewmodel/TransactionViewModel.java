package com.callalio.bz_trade.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.c0_2;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.CacheStore;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.MarginTradeGuidePopup;
import com.callalio.app.ui.dialog.SpotTradeGuidePopup;
import com.callalio.app.ui.dialog.TradeTipDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.SpotMarginMaxPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelSellBuyPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeFeaturesPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeMarginRatePopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import java.util.ArrayList;
import java.util.List;

import command.BindingCommand;

import page.PageState;

/**
 * View model of the trade screen: it holds the observable state of the
 * spot and margin order forms, the order book and K-line data, and the
 * dialogs and popups of the screen.
 */
public class TransactionViewModel extends MyBaseViewModel {
    public int buyColor;
    public String priceLabel;
    public String amountLabel;
    public String totalLabel;
    public int sellColor;
    public String priceUnit;
    public String amountUnit;
    public String totalUnit;
    public String noticeTitle;
    public UserInfoHelper userInfoHelper;
    public String buyText;
    public String sellText;
    private SubscribContent.MarketBean subscribedMarket;
    public Drawable buySelectedBackground;
    public String buyButtonText;
    public String sellButtonText;
    public Drawable positionIcon;
    public int noticeIndex;
    public Typeface boldTypeface;
    public String marketPriceText;
    public String limitPriceText;
    public int noticeCount;
    public Typeface normalTypeface;
    public String stopPriceText;
    /**
     * Kept as a long so millisecond time values fit without overflow; an int would wrap after
     * about 24 days of milliseconds.
     */
    public long lastClickTime;
    private CustomerDialog confirmDialog;
    public String triggerPriceText;
    public String closePositionText;
    private SpotTradeGuidePopup spotTradeGuidePopup;
    private CustomerDialog riskDialog;
    public String orderTypeText;
    /**
     * A decimal count; a value of zero means whole numbers only, and it should not be negative
     * when used to format a price.
     */
    public int priceDecimals;
    public KLineData kLineData;
    public String maxBuyLabel;
    public String takeProfitText;
    private MarginTradeGuidePopup marginTradeGuidePopup;
    public String shareTitle;
    /**
     * Decimal count for amounts, kept separately from the price decimals because the two can
     * differ for one pair.
     */
    public int amountDecimals;
    public String maxSellLabel;
    public String stopLossText;
    private Context context;
    public String shareContent;
    public Drawable buyTabDrawable;
    public String availableText;
    public Drawable sellTabDrawable;
    public String borrowText;
    public Drawable buyTabSelectedDrawable;
    private String baseCoin;
    public String positionAmountText;
    public Drawable sellTabSelectedDrawable;
    private String quoteCoin;
    public String positionPriceText;
    public String triggerText;
    public int depthMode;
    public String cancelText;
    public String feeText;
    private String pairName;
    public String liquidationPriceText;
    public Drawable depthAllIcon;
    public String confirmText;
    public String feeRateText;
    public String marginRatioText;
    public Drawable depthBuyIcon;
    public String tipText;
    public String pnlText;
    public Drawable depthSellIcon;
    public int upColor;
    public String pnlRateText;
    public Drawable depthAllSelectedIcon;
    public int downColor;
    private boolean positionLoaded;
    public Drawable depthBuySelectedIcon;
    public int textColor;
    public Drawable depthSellSelectedIcon;
    public int hintColor;
    public Drawable checkedIcon;
    public Drawable collectIcon;
    public String loginText;
    public Drawable uncheckedIcon;
    public Drawable collectedIcon;
    public Drawable moreIcon;
    private MarketEntity currentMarket;
    TradeData.LatestDealBean latestDeal;
    /**
     * Each subscription handle is kept in its own field so one stream can be replaced or released
     * without touching the others.
     */
    private io.reactivex.disposables.b_2 noticeDisposable;
    public Drawable kLineIcon;
    private TransactionClosePop transactionClosePop;
    public String registerText;
    public String depositText;
    public String buyAvailableLabel;
    private TransactionTPSLDialog transactionTPSLDialog;
    public String transferText;
    public String sellAvailableLabel;
    public String buyMaxText;
    private AssetTradeBean assetTradeBean;
    public String noticeContent;
    public String noticeLink;
    /**
     * Balances and amounts are held as double, so values like 0.1 are not exact; compare or format
     * them with the precision of the market rather than with ==.
     */
    public double buyAvailableAmount;
    public String sellMaxText;
    private SpotTradePriceModelPopup spotTradePriceModelPopup;
    public String noticeId;
    public KLineData lastKLineData;
    public double sellAvailableAmount;
    private SpotMarketModelPopup spotMarketModelPopup;
    public double positionAmount;
    private SpotTradeFeaturesPopup spotTradeFeaturesPopup;
    private TradeTipDialog tradeTipDialog;
    private SpotTradeMarginRatePopup spotTradeMarginRatePopup;
    private PositionsBean positionsBean;
    private SpotMarginMaxPopup spotMarginMaxPopup;
    private MarketEntity selectedMarket;
    private SpotMarginAvailablePopup spotMarginAvailablePopup;
    private SpotMarketModelSellBuyPopup spotMarketModelSellBuyPopup;
    public String withdrawText;
    public String closeAllText;
    public String depthPrecision;
    private double lastPrice;
    private io.reactivex.disposables.b_2 marketDisposable;
    private io.reactivex.disposables.b_2 depthDisposable;
    private String currentPriceText;
    private io.reactivex.disposables.b_2 tradeDisposable;
    public long kLineTime;
    public String positionTitle;
    /**
     * Declared as ArrayList, not List, so callers can rely on index access and in-place changes.
     */
    private ArrayList<String> depthPrecisionList;
    private TranWarnDialog tranWarnDialog;
    private io.reactivex.disposables.b_2 assetDisposable;
    public String positionSideText;
    public String tpslText;
    private io.reactivex.disposables.b_2 orderDisposable;
    public String highText;
    public String leverageText;
    private CacheStore cacheStore;
    private ShareConfigData shareConfigData;
    private io.reactivex.disposables.b_2 loginDisposable;
    public String lowText;
    private double marginRate;
    public String marginText;
    private CustomerDialog loginDialog;
    private io.reactivex.disposables.b_2 collectDisposable;
    public String volumeText;
    public String openPriceText;
    public String shareLink;
    private io.reactivex.disposables.b_2 positionDisposable;
    public String changeText;
    private String currentPair;
    public String buyTitle;
    private io.reactivex.disposables.b_2 kLineDisposable;
    public String amountHint;
    private String tradeType;
    public String sellTitle;
    private io.reactivex.disposables.b_2 marginDisposable;
    public String priceHint;
    private String currentSymbol;
    public String marketTitle;
    private io.reactivex.disposables.b_2 refreshDisposable;
    public String totalHint;
    private String currentMarketType;
    public String limitTitle;
    public String stopPriceHint;
    public String closePriceText;
    public int tradeTabIndex;
    public String stopLimitTitle;
    public String buyPriceText;
    public String triggerPriceHint;
    public String closeAmountText;
    private PendingOrdersBean pendingOrdersBean;
    public int orderTypeIndex;
    public String planTitle;
    public String sellPriceText;
    public String limitPriceHint;
    public String closeConfirmText;
    public ObservableBoolean isLoading;
    public androidx.databinding.l_2<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public androidx.databinding.l_2<String> pairText;
    /**
     * Each BindingCommand is a public field, so layouts bind to the object present at binding
     * time; assigning a new command afterwards does not rebind.
     */
    public BindingCommand backCommand;
    public BindingCommand marketListCommand;
    public ObservableBoolean isBuy;
    public ObservableBoolean isMarginEnable;
    public ObservableBoolean isCollected;
    public List<String> leverageList;
    public ObservableBoolean showKLine;
    public ObservableBoolean showDepth;
    public boolean isFirstLoad;
    public ObservableBoolean showGuide;
    public ObservableBoolean showNotice;
    public ObservableBoolean showTradeTip;
    public ObservableBoolean isLogin;
    public BindingCommand collectCommand;
    public ObservableBoolean showMore;
    public BindingCommand moreCommand;
    public ArrayList<String> orderTypeList;
    public ArrayList<String> marginOrderTypeList;
    public androidx.databinding.l_2<String> selectedOrderType;
    public ObservableBoolean orderTypeExpanded;
    public BindingCommand buyTabCommand;
    public BindingCommand sellTabCommand;
    public BindingCommand orderTypeCommand;
    public BindingCommand priceMinusCommand;
    public BindingCommand pricePlusCommand;
    public BindingCommand amountMinusCommand;
    public BindingCommand amountPlusCommand;
    public BindingCommand percentQuarterCommand;
    public BindingCommand percentHalfCommand;
    public BindingCommand percentThreeQuartersCommand;
    public BindingCommand percentFullCommand;
    public BindingCommand submitCommand;
    public BindingCommand depthModeCommand;
    public BindingCommand depthPrecisionCommand;
    public BindingCommand allOrdersCommand;
    public BindingCommand cancelAllCommand;
    public BindingCommand kLineCommand;
    public long lastRefreshTime;
    public boolean isPriceFocused;
    public boolean isAmountFocused;
    /**
     * Private, unlike the other time fields, so only this class can change it.
     */
    private long lastSubmitTime;
    public BindingCommand depositCommand;
    public BindingCommand transferCommand;
    public androidx.databinding.l_2<String> priceInput;
    public androidx.databinding.l_2<String> amountInput;
    public androidx.databinding.l_2<String> totalInput;
    public androidx.databinding.l_2<String> stopPriceInput;
    public BindingCommand loginCommand;
    public String shareCode;
    public BindingCommand shareCommand;
    public c0_2 shareEvent;
    public BindingCommand registerCommand;
    public BindingCommand guideCommand;
    public BindingCommand featuresCommand;
    public BindingCommand priceModelCommand;
    public BindingCommand marketModelCommand;
    public ObservableBoolean isMarketOrder;
    public ObservableBoolean isLimitOrder;
    public ObservableBoolean isStopOrder;
    public ObservableBoolean showStopPrice;
    public BindingCommand stopPriceCommand;
    public ObservableBoolean showPriceInput;
    public ObservableBoolean showTotalInput;
    public boolean isEtf;
    public ObservableBoolean isEtfTrade;
    public ObservableBoolean showEtfTip;
    public androidx.databinding.l_2<String> etfTipText;
    public BindingCommand etfTipCommand;
    public ObservableBoolean showOrders;
    public androidx.databinding.l_2<String> orderCountText;
    /**
     * The buy, sell and combined order lists are separate ArrayList instances; a change to one is
     * not reflected in the others.
     */
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> allOrders;
    public androidx.databinding.l_2<String> latestPrice;
    public androidx.databinding.l_2<String> latestPriceFiat;
    public androidx.databinding.l_2<String> priceChange;
    public androidx.databinding.l_2<String> highPrice;
    public androidx.databinding.l_2<String> lowPrice;
    public androidx.databinding.l_2<String> dayVolume;
    public androidx.databinding.l_2<String> dayAmount;
    public androidx.databinding.l_2<String> markPrice;
    public androidx.databinding.l_2<String> indexPrice;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean showMarkPrice;
    public ObservableBoolean showIndexPrice;
    public ObservableBoolean isSellSelected;
    public ObservableBoolean isBuySelected;
    public ObservableBoolean showBuyOrders;
    public ObservableBoolean showSellOrders;
    public ObservableBoolean showAllOrders;
    public androidx.databinding.l_2<String> buyAvailableValue;
    public androidx.databinding.l_2<String> sellAvailableValue;
    public int buyProgress;
    public int sellProgress;
    public double buyMaxAmount;
    public double sellMaxAmount;
    public ObservableInt buySliderProgress;
    public ObservableInt sellSliderProgress;
    public ObservableBoolean isSliderTouching;
    public androidx.databinding.l_2<String> sliderPercentText;
    public double buyPrice;
    public double sellPrice;
    public double buyAmount;
    public double sellAmount;
    public androidx.databinding.l_2<String> buyPriceInput;
    public androidx.databinding.l_2<String> sellPriceInput;
    public androidx.databinding.l_2<String> buyAmountInput;
    public androidx.databinding.l_2<String> sellAmountInput;
    public androidx.databinding.l_2<String> buyTotalInput;
    public androidx.databinding.l_2<String> sellTotalInput;
    public androidx.databinding.l_2<String> buyStopPriceInput;
    public androidx.databinding.l_2<String> sellStopPriceInput;
    public androidx.databinding.l_2<String> buyPriceFiat;
    public androidx.databinding.l_2<String> sellPriceFiat;
    public androidx.databinding.l_2<String> buyFeeText;
    public androidx.databinding.l_2<String> sellFeeText;
    public androidx.databinding.l_2<String> buyMaxValue;
    public androidx.databinding.l_2<String> sellMaxValue;
    public androidx.databinding.l_2<String> buyPriceHint;
    public androidx.databinding.l_2<String> sellPriceHint;
    public androidx.databinding.l_2<String> buyAmountHint;
    public androidx.databinding.l_2<String> sellAmountHint;
    public ObservableInt priceSelection;
    public ObservableBoolean priceEditing;
    public ObservableInt amountSelection;
    public ObservableInt totalSelection;
    public androidx.databinding.l_2<String> totalText;
    public ObservableBoolean showBuyMax;
    public ObservableBoolean showSellMax;
    public ObservableBoolean showBorrow;
    public ObservableBoolean showRepay;
    private double borrowAmount;
    private double repayAmount;
    private double interestRate;
    public ObservableInt marginModeIndex;
    public long serverTime;
    public ObservableBoolean showKLineChart;
    public KLineSet kLineSet;
    public int kLineType;
    public c0_2<String> kLineTypeEvent;
    public ObservableBoolean isKLineLoading;
    public androidx.databinding.l_2<String> openText;
    public androidx.databinding.l_2<String> closeText;
    public androidx.databinding.l_2<String> highValue;
    public androidx.databinding.l_2<String> lowValue;
    public androidx.databinding.l_2<String> volumeValue;
    public androidx.databinding.l_2<String> changeValue;
    public androidx.databinding.l_2<String> changeRateValue;
    public androidx.databinding.l_2<String> amplitudeText;
    public androidx.databinding.l_2<String> timeText;
    public androidx.databinding.l_2<String> kLineTypeText;
    public androidx.databinding.l_2<String> indicatorText;
    public ObservableBoolean showMainIndicator;
    public ObservableBoolean showSubIndicator;
    public ObservableBoolean isFullScreen;
    public ObservableBoolean showKLineSetting;
    public ObservableBoolean isDepthChart;
    public ObservableBoolean isTimeLine;
    /**
     * The annotation only silences the lint check for a Handler that can hold a reference to its
     * enclosing object; it does not change behavior, so anything posted to this handler keeps that
     * reference reachable until the message runs or is removed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler;
    public ObservableBoolean showFeatures;
    public BindingCommand marginGuideCommand;
    public BindingCommand spotGuideCommand;
    public BindingCommand marginRateCommand;
    public BindingCommand marginMaxCommand;
    public BindingCommand marginAvailableCommand;
    public BindingCommand marketSellBuyCommand;
    public BindingCommand borrowCommand;
    public BindingCommand repayCommand;
    public BindingCommand fullScreenCommand;
    public BindingCommand indicatorCommand;
    public BindingCommand kLineSettingCommand;
    public BindingCommand depthChartCommand;
    public BindingCommand timeLineCommand;
    public BindingCommand kLineTypeCommand;
    private boolean isMarginTrade;
    private String borrowCoin;
    private String repayCoin;
    public ObservableBoolean showBuyTip;
    public ObservableBoolean showSellTip;
    public BindingCommand buyTipCommand;
    public BindingCommand sellTipCommand;
    public ObservableBoolean hasPosition;
    public ObservableBoolean showPosition;
    public ObservableBoolean showPositionDetail;
    public BindingCommand positionCommand;
    public double positionMargin;
    private double positionPnl;
    private boolean isPositionLoading;
    public c0_2<Boolean> positionChangedEvent;
    private boolean isClosing;
    private boolean isTpslSetting;
    public double closeAmount;
    public boolean isCloseAll;
    public ArrayList<TransactionData.DataBean.OrdersBean> historyOrders;
    public ObservableInt orderTabIndex;
    public ObservableBoolean showOrderEmpty;
    public PositionsBean.DetailsBean positionDetail;
    public ObservableBoolean showCloseDialog;
    public String closeTypeText;
    public ObservableBoolean isMarketClose;
    public ObservableBoolean isLimitClose;
    public BindingCommand closeCommand;
    public BindingCommand tpslCommand;
    public androidx.databinding.l_2<String> closePriceInput;
    public ObservableBoolean showClosePrice;
    public androidx.databinding.l_2<String> closeAmountInput;
    public BindingCommand closeMarketCommand;
    public BindingCommand closeLimitCommand;
    public int closeProgress;
    public int closePricePrecision;
    public int closeAmountPrecision;
    /**
     * Declared volatile, so a write on one thread is seen by later reads on others; a read
     * followed by a write is still not atomic, so a check-then-update on this field can interleave
     * with another thread's update.
     */
    public volatile PositionsBean.DetailsBean currentPositionDetail;
    public ObservableInt closeSliderProgress;
    public androidx.databinding.l_2<String> takeProfitPriceInput;
    public androidx.databinding.l_2<String> stopLossPriceInput;
    public ObservableBoolean showTpsl;
    public androidx.databinding.l_2<String> takeProfitHint;
    public androidx.databinding.l_2<String> stopLossHint;
    public androidx.databinding.l_2<String> takeProfitRateText;
    public androidx.databinding.l_2<String> stopLossRateText;
    public androidx.databinding.l_2<String> positionSizeText;
    public androidx.databinding.l_2<String> positionValueText;
    public androidx.databinding.l_2<String> openAvgPriceText;
    public androidx.databinding.l_2<String> markPriceValue;
    public androidx.databinding.l_2<String> liquidationPriceValue;
    public androidx.databinding.l_2<String> marginValue;
    public androidx.databinding.l_2<String> unrealizedPnlText;
    public ObservableInt pnlColor;
    public ObservableInt pnlRateColor;
    public androidx.databinding.l_2<String> unrealizedPnlRateText;
    public androidx.databinding.l_2<String> marginRatioValue;
    public androidx.databinding.l_2<String> leverageValue;
    public int tpslType;
    public int closeType;
    public double takeProfitPrice;
    public double stopLossPrice;
    public BindingCommand tpslConfirmCommand;
    public BindingCommand tpslCancelCommand;
    public ObservableBoolean tpslChecked;
    public BindingCommand tpslCheckCommand;
    public String takeProfitLabel;
    public String stopLossLabel;
    public ObservableBoolean showCloseAll;
    public ObservableBoolean isReverse;
    public BindingCommand closeAllCommand;
    public BindingCommand reverseCommand;
    public BindingCommand positionHistoryCommand;
    public ObservableBoolean showMarginInfo;
    public ObservableBoolean showLeverage;
    public androidx.databinding.l_2<String> marginLevelText;
    public androidx.databinding.l_2<String> riskRateText;
    public ObservableBoolean isHighRisk;
    public BindingCommand riskCommand;
    public androidx.databinding.l_2<String> borrowableText;
    public androidx.databinding.l_2<String> borrowedText;
    public androidx.databinding.l_2<String> interestText;
    public androidx.databinding.l_2<String> repayValueText;
    public BindingCommand leverageCommand;
    public ObservableBoolean showLeverageSelect;
    /**
     * Being final, this must be assigned exactly once in every constructor; it cannot be changed
     * later to follow a server value.
     */
    public final int maxLeverage;
    /**
     * Final for the same reason as the maximum above; any range check that uses both depends on
     * their being assigned consistently.
     */
    public final int minLeverage;
    public ObservableInt leverageIndex;
    public BindingCommand leverageMinusCommand;
    public BindingCommand leveragePlusCommand;
    public androidx.databinding.l_2<String> leverageInput;
    public androidx.databinding.l_2<String> leverageHint;
    public BindingCommand leverageConfirmCommand;
    public BindingCommand leverageCancelCommand;
    public ObservableBoolean showMarginMode;
    public BindingCommand crossModeCommand;
    public BindingCommand isolatedModeCommand;
    public ArrayList<String> marginModeList;
    public ObservableInt marginModeSelection;
    public ObservableBoolean isCrossMode;
    public BindingCommand marginModeCommand;
    public BindingCommand marginModeConfirmCommand;
    public BindingCommand marginModeCancelCommand;
    public ObservableBoolean showOrderFilter;
    public BindingCommand orderFilterCommand;
    public BindingCommand currentOrdersCommand;
    public BindingCommand historyOrdersCommand;
    public BindingCommand orderRecordCommand;
    public BindingCommand hideOtherPairsCommand;
    public ObservableInt currentOrderCount;
    public ObservableInt historyOrderCount;
    public BindingCommand cancelOrderCommand;
    public BindingCommand editOrderCommand;
    public BindingCommand orderDetailCommand;
    public androidx.databinding.l_2<String> hideOtherPairsText;
    public ObservableBoolean hideOtherPairs;
    public ObservableBoolean showCancelAll;
    public ObservableBoolean showNoticeBar;
    public BindingCommand noticeCommand;
    public BindingCommand noticeCloseCommand;
    public ArrayList<NoticeData.Bean> noticeList;
    public androidx.databinding.l_2<String> buyRatioText;
    public androidx.databinding.l_2<String> sellRatioText;
    public androidx.databinding.l_2<String> depthBuyTotal;
    public androidx.databinding.l_2<String> depthSellTotal;
    public androidx.databinding.l_2<Integer> buyRatio;
    public androidx.databinding.l_2<Integer> sellRatio;
    public androidx.databinding.l_2<String> depthPrecisionText;
    public ObservableBoolean showDepthPrecision;
    public c0_2<Integer> depthPrecisionEvent;
    public c0_2<Boolean> scrollTopEvent;
    public c0_2<Integer> tabChangeEvent;
    public c0_2<Boolean> refreshEvent;
    public PageState.OnShowListener showListener;
    public PageState.OnChangeListener changeListener;
    public PageState.OnDismissListener dismissListener;
    public int positionCount;
    public androidx.databinding.l_2<PositionsBean> positions;
    public ObservableBoolean showPositions;
    public androidx.databinding.l_2<Integer> positionTabIndex;
    public androidx.databinding.l_2<String> positionCountText;
    public androidx.databinding.l_2<String> currentOrderCountText;
    public ObservableBoolean showAssets;
    public ObservableBoolean hideSmallAssets;
    public androidx.databinding.l_2<String> assetTotalText;
    public androidx.databinding.l_2<String> assetAvailableText;
    public androidx.databinding.l_2<String> assetFrozenText;
    public ObservableBoolean showAssetEmpty;
    public ObservableBoolean showPositionEmpty;
    public BindingCommand<Void> assetCommand;
    public BindingCommand<Void> hideSmallAssetsCommand;
    public androidx.databinding.l_2<Integer> buyTabColor;
    public androidx.databinding.l_2<Integer> sellTabColor;
    public androidx.databinding.l_2<String> buyButtonLabel;
    public androidx.databinding.l_2<String> sellButtonLabel;
    public androidx.databinding.l_2<String> submitText;
    public ObservableInt submitBackground;
    public androidx.databinding.l_2<String> marginBorrowText;
    public androidx.databinding.l_2<String> marginRepayText;
    public androidx.databinding.l_2<String> marginTransferText;
    /**
     * The ObservableInt and ObservableBoolean fields notify bound views only when set through
     * their own setters; replacing the field object itself does not update views already bound to
     * the old one.
     */
    public ObservableInt marginRiskColor;
    /**
     * Private like the submit time, so only this class can change it.
     */
    private long lastNoticeTime;
}
