package com.callalio.bz_trade.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.http.api.margin.ShareConfigData;
import app.storage.CacheManager;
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;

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
    private io.reactivex.disposables.Disposable noticeDisposable;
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
    private io.reactivex.disposables.Disposable marketDisposable;
    private io.reactivex.disposables.Disposable depthDisposable;
    private String currentPriceText;
    private io.reactivex.disposables.Disposable tradeDisposable;
    public long kLineTime;
    public String positionTitle;
    /**
     * Declared as ArrayList, not List, so callers can rely on index access and in-place changes.
     */
    private ArrayList<String> depthPrecisionList;
    private TranWarnDialog tranWarnDialog;
    private io.reactivex.disposables.Disposable assetDisposable;
    public String positionSideText;
    public String tpslText;
    private io.reactivex.disposables.Disposable orderDisposable;
    public String highText;
    public String leverageText;
    private CacheManager cacheStore;
    private ShareConfigData shareConfigData;
    private io.reactivex.disposables.Disposable loginDisposable;
    public String lowText;
    private double marginRate;
    public String marginText;
    private CustomerDialog loginDialog;
    private io.reactivex.disposables.Disposable collectDisposable;
    public String volumeText;
    public String openPriceText;
    public String shareLink;
    private io.reactivex.disposables.Disposable positionDisposable;
    public String changeText;
    private String currentPair;
    public String buyTitle;
    private io.reactivex.disposables.Disposable kLineDisposable;
    public String amountHint;
    private String tradeType;
    public String sellTitle;
    private io.reactivex.disposables.Disposable marginDisposable;
    public String priceHint;
    private String currentSymbol;
    public String marketTitle;
    private io.reactivex.disposables.Disposable refreshDisposable;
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
    public androidx.databinding.ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public androidx.databinding.ObservableField<String> pairText;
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
    public androidx.databinding.ObservableField<String> selectedOrderType;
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
    public androidx.databinding.ObservableField<String> priceInput;
    public androidx.databinding.ObservableField<String> amountInput;
    public androidx.databinding.ObservableField<String> totalInput;
    public androidx.databinding.ObservableField<String> stopPriceInput;
    public BindingCommand loginCommand;
    public String shareCode;
    public BindingCommand shareCommand;
    public MutableLiveData shareEvent;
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
    public androidx.databinding.ObservableField<String> etfTipText;
    public BindingCommand etfTipCommand;
    public ObservableBoolean showOrders;
    public androidx.databinding.ObservableField<String> orderCountText;
    /**
     * The buy, sell and combined order lists are separate ArrayList instances; a change to one is
     * not reflected in the others.
     */
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> allOrders;
    public androidx.databinding.ObservableField<String> latestPrice;
    public androidx.databinding.ObservableField<String> latestPriceFiat;
    public androidx.databinding.ObservableField<String> priceChange;
    public androidx.databinding.ObservableField<String> highPrice;
    public androidx.databinding.ObservableField<String> lowPrice;
    public androidx.databinding.ObservableField<String> dayVolume;
    public androidx.databinding.ObservableField<String> dayAmount;
    public androidx.databinding.ObservableField<String> markPrice;
    public androidx.databinding.ObservableField<String> indexPrice;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean showMarkPrice;
    public ObservableBoolean showIndexPrice;
    public ObservableBoolean isSellSelected;
    public ObservableBoolean isBuySelected;
    public ObservableBoolean showBuyOrders;
    public ObservableBoolean showSellOrders;
    public ObservableBoolean showAllOrders;
    public androidx.databinding.ObservableField<String> buyAvailableValue;
    public androidx.databinding.ObservableField<String> sellAvailableValue;
    public int buyProgress;
    public int sellProgress;
    public double buyMaxAmount;
    public double sellMaxAmount;
    public ObservableInt buySliderProgress;
    public ObservableInt sellSliderProgress;
    public ObservableBoolean isSliderTouching;
    public androidx.databinding.ObservableField<String> sliderPercentText;
    public double buyPrice;
    public double sellPrice;
    public double buyAmount;
    public double sellAmount;
    public androidx.databinding.ObservableField<String> buyPriceInput;
    public androidx.databinding.ObservableField<String> sellPriceInput;
    public androidx.databinding.ObservableField<String> buyAmountInput;
    public androidx.databinding.ObservableField<String> sellAmountInput;
    public androidx.databinding.ObservableField<String> buyTotalInput;
    public androidx.databinding.ObservableField<String> sellTotalInput;
    public androidx.databinding.ObservableField<String> buyStopPriceInput;
    public androidx.databinding.ObservableField<String> sellStopPriceInput;
    public androidx.databinding.ObservableField<String> buyPriceFiat;
    public androidx.databinding.ObservableField<String> sellPriceFiat;
    public androidx.databinding.ObservableField<String> buyFeeText;
    public androidx.databinding.ObservableField<String> sellFeeText;
    public androidx.databinding.ObservableField<String> buyMaxValue;
    public androidx.databinding.ObservableField<String> sellMaxValue;
    public androidx.databinding.ObservableField<String> buyPriceHint;
    public androidx.databinding.ObservableField<String> sellPriceHint;
    public androidx.databinding.ObservableField<String> buyAmountHint;
    public androidx.databinding.ObservableField<String> sellAmountHint;
    public ObservableInt priceSelection;
    public ObservableBoolean priceEditing;
    public ObservableInt amountSelection;
    public ObservableInt totalSelection;
    public androidx.databinding.ObservableField<String> totalText;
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
    public MutableLiveData<String> kLineTypeEvent;
    public ObservableBoolean isKLineLoading;
    public androidx.databinding.ObservableField<String> openText;
    public androidx.databinding.ObservableField<String> closeText;
    public androidx.databinding.ObservableField<String> highValue;
    public androidx.databinding.ObservableField<String> lowValue;
    public androidx.databinding.ObservableField<String> volumeValue;
    public androidx.databinding.ObservableField<String> changeValue;
    public androidx.databinding.ObservableField<String> changeRateValue;
    public androidx.databinding.ObservableField<String> amplitudeText;
    public androidx.databinding.ObservableField<String> timeText;
    public androidx.databinding.ObservableField<String> kLineTypeText;
    public androidx.databinding.ObservableField<String> indicatorText;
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
    public MutableLiveData<Boolean> positionChangedEvent;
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
    public androidx.databinding.ObservableField<String> closePriceInput;
    public ObservableBoolean showClosePrice;
    public androidx.databinding.ObservableField<String> closeAmountInput;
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
    public androidx.databinding.ObservableField<String> takeProfitPriceInput;
    public androidx.databinding.ObservableField<String> stopLossPriceInput;
    public ObservableBoolean showTpsl;
    public androidx.databinding.ObservableField<String> takeProfitHint;
    public androidx.databinding.ObservableField<String> stopLossHint;
    public androidx.databinding.ObservableField<String> takeProfitRateText;
    public androidx.databinding.ObservableField<String> stopLossRateText;
    public androidx.databinding.ObservableField<String> positionSizeText;
    public androidx.databinding.ObservableField<String> positionValueText;
    public androidx.databinding.ObservableField<String> openAvgPriceText;
    public androidx.databinding.ObservableField<String> markPriceValue;
    public androidx.databinding.ObservableField<String> liquidationPriceValue;
    public androidx.databinding.ObservableField<String> marginValue;
    public androidx.databinding.ObservableField<String> unrealizedPnlText;
    public ObservableInt pnlColor;
    public ObservableInt pnlRateColor;
    public androidx.databinding.ObservableField<String> unrealizedPnlRateText;
    public androidx.databinding.ObservableField<String> marginRatioValue;
    public androidx.databinding.ObservableField<String> leverageValue;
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
    public androidx.databinding.ObservableField<String> marginLevelText;
    public androidx.databinding.ObservableField<String> riskRateText;
    public ObservableBoolean isHighRisk;
    public BindingCommand riskCommand;
    public androidx.databinding.ObservableField<String> borrowableText;
    public androidx.databinding.ObservableField<String> borrowedText;
    public androidx.databinding.ObservableField<String> interestText;
    public androidx.databinding.ObservableField<String> repayValueText;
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
    public androidx.databinding.ObservableField<String> leverageInput;
    public androidx.databinding.ObservableField<String> leverageHint;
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
    public androidx.databinding.ObservableField<String> hideOtherPairsText;
    public ObservableBoolean hideOtherPairs;
    public ObservableBoolean showCancelAll;
    public ObservableBoolean showNoticeBar;
    public BindingCommand noticeCommand;
    public BindingCommand noticeCloseCommand;
    public ArrayList<NoticeData.Bean> noticeList;
    public androidx.databinding.ObservableField<String> buyRatioText;
    public androidx.databinding.ObservableField<String> sellRatioText;
    public androidx.databinding.ObservableField<String> depthBuyTotal;
    public androidx.databinding.ObservableField<String> depthSellTotal;
    public androidx.databinding.ObservableField<Integer> buyRatio;
    public androidx.databinding.ObservableField<Integer> sellRatio;
    public androidx.databinding.ObservableField<String> depthPrecisionText;
    public ObservableBoolean showDepthPrecision;
    public MutableLiveData<Integer> depthPrecisionEvent;
    public MutableLiveData<Boolean> scrollTopEvent;
    public MutableLiveData<Integer> tabChangeEvent;
    public MutableLiveData<Boolean> refreshEvent;
    public PageState.OnShowListener showListener;
    public PageState.OnChangeListener changeListener;
    public PageState.OnDismissListener dismissListener;
    public int positionCount;
    public androidx.databinding.ObservableField<PositionsBean> positions;
    public ObservableBoolean showPositions;
    public androidx.databinding.ObservableField<Integer> positionTabIndex;
    public androidx.databinding.ObservableField<String> positionCountText;
    public androidx.databinding.ObservableField<String> currentOrderCountText;
    public ObservableBoolean showAssets;
    public ObservableBoolean hideSmallAssets;
    public androidx.databinding.ObservableField<String> assetTotalText;
    public androidx.databinding.ObservableField<String> assetAvailableText;
    public androidx.databinding.ObservableField<String> assetFrozenText;
    public ObservableBoolean showAssetEmpty;
    public ObservableBoolean showPositionEmpty;
    public BindingCommand<Void> assetCommand;
    public BindingCommand<Void> hideSmallAssetsCommand;
    public androidx.databinding.ObservableField<Integer> buyTabColor;
    public androidx.databinding.ObservableField<Integer> sellTabColor;
    public androidx.databinding.ObservableField<String> buyButtonLabel;
    public androidx.databinding.ObservableField<String> sellButtonLabel;
    public androidx.databinding.ObservableField<String> submitText;
    public ObservableInt submitBackground;
    public androidx.databinding.ObservableField<String> marginBorrowText;
    public androidx.databinding.ObservableField<String> marginRepayText;
    public androidx.databinding.ObservableField<String> marginTransferText;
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
