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
import com.callalio.app.ui.dialog.SpotMarginAvailablePopup;
import com.callalio.app.ui.dialog.SpotMarginMaxPopup;
import com.callalio.app.ui.dialog.SpotMarketModelPopup;
import com.callalio.app.ui.dialog.SpotMarketModelSellBuyPopup;
import com.callalio.app.ui.dialog.SpotTradeFeaturesPopup;
import com.callalio.app.ui.dialog.SpotTradeMarginRatePopup;
import com.callalio.app.ui.dialog.SpotTradePriceModelPopup;
import com.callalio.app.ui.dialog.SpotTradeMarginLevelChangePopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import page.PageState;
import me.goldze.mvvmhabit.base.BaseApplication;
import android.app.Application;
import android.os.Bundle;
import androidx.databinding.ObservableField;
import appevent.OrderTabEvent;
import appevent.PageSwitchEvent;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.FormatUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.ChoiceFragment;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import resource.ResourceUtils;
import app.livedata.SingleLiveEvent;
import socket.MarketSocketManager;
import theme.ThemeUtils;
import tradeevent.RefreshTradeEvent;
import android.text.TextUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.lxj.xpopup.XPopup;
import me.goldze.mvvmhabit.utils.RxUtils;
import android.widget.SeekBar;
import androidx.core.content.res.ResourcesCompat;
import com.callalio.app.ui.dialog.FetchDialog;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;
import api.MarketApi;
import listener.DialogClickListener;
import io.reactivex.functions.Consumer;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.utils.KLog;
import n3.FavoriteManager;
import event.MarketChangeEvent;
import events.MarketSwitchEvent;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.ui.dialog.ConfirmDialog2;
import com.callalio.bz_trade.data.model.StatementData;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import app.http.service.UserApi;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.MarketData;
import me.goldze.mvvmhabit.http.BaseResponse;
import service.SimulationApi;
import android.text.Spanned;
import util.StringUtils;
import event.FilterEvent;
import java.math.BigDecimal;
import com.callalio.app.http.api.token.TokenData;
import events.DnsStatusEvent;
import event.RefreshEvent3;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import event.ApiRequestHelper;
import events.PositionEvent;
import event.RefreshEvent;
import com.callalio.app.http.api.lang.CurrencyInfo;
import chart.CandleItem;
import app.http.service.IndexApi;
import app.http.service.LangApi;
import com.callalio.app.ui.widget.webview.js.JsTradeBean;
import events.DnsTestEvent;
import com.lxj.xpopup.enums.PopupAnimation;
import com.callalio.app.Utils.CommUtils;

/**
 * View model of the trade screen: it holds the observable state of the
 * spot and margin order forms, the order book and K-line data, and the
 * dialogs and popups of the screen. It posts orders, leverage and position changes to the
 * server. initViews must run before any of it is shown, since nearly every field starts out unset.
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
    private long lastClickTime;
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
    public ObservableField<String> quoteCoin;
    public String positionPriceText;
    public String triggerText;
    public ObservableInt depthMode;
    public String cancelText;
    public ObservableField<String> feeText;
    public String pairName;
    public String liquidationPriceText;
    public Drawable depthAllIcon;
    public String confirmText;
    public String feeRateText;
    public String marginRatioText;
    public Drawable depthBuyIcon;
    public ObservableField<String> tipText;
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
    private String loginText;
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
    public ObservableField<String> buyMaxText;
    private AssetTradeBean assetTradeBean;
    public String noticeContent;
    public String noticeLink;
    /**
     * Balances and amounts are held as double, so values like 0.1 are not exact; compare or format
     * them with the precision of the market rather than with ==.
     */
    public double buyAvailableAmount;
    public ObservableField<String> sellMaxText;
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
    public ObservableField<String> lastPrice;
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
    public ObservableField<String> highText;
    public String leverageText;
    private CacheManager cacheStore;
    private ShareConfigData shareConfigData;
    private io.reactivex.disposables.Disposable loginDisposable;
    public ObservableField<String> lowText;
    private double marginRate;
    public ObservableField<String> marginText;
    private CustomerDialog loginDialog;
    private io.reactivex.disposables.Disposable collectDisposable;
    public String volumeText;
    public ObservableField<String> openPriceText;
    public String shareLink;
    private io.reactivex.disposables.Disposable positionDisposable;
    public String changeText;
    private String currentPair;
    public String buyTitle;
    private io.reactivex.disposables.Disposable kLineDisposable;
    public String amountHint;
    public ObservableInt tradeType;
    public String sellTitle;
    private io.reactivex.disposables.Disposable marginDisposable;
    public String priceHint;
    public String currentSymbol;
    public String marketTitle;
    private io.reactivex.disposables.Disposable refreshDisposable;
    public String totalHint;
    private String currentMarketType;
    public String limitTitle;
    public String stopPriceHint;
    public ObservableField<String> closePriceText;
    public int tradeTabIndex;
    public String stopLimitTitle;
    public String buyPriceText;
    public String triggerPriceHint;
    public ObservableField<String> closeAmountText;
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
    public ObservableBoolean isEtf;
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
    public double indexPrice;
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
    public ObservableInt buyProgress;
    public ObservableInt sellProgress;
    public double buyMaxAmount;
    public double sellMaxAmount;
    public ObservableInt buySliderProgress;
    public ObservableInt sellSliderProgress;
    public ObservableBoolean isSliderTouching;
    public androidx.databinding.ObservableField<String> sliderPercentText;
    public String buyPrice;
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
    public ObservableField<String> positionMargin;
    private ObservableField<String> positionPnl;
    private boolean isPositionLoading;
    public MutableLiveData<Boolean> positionChangedEvent;
    private boolean isClosing;
    private boolean isTpslSetting;
    public double closeAmount;
    public boolean isCloseAll;
    public ArrayList<OrderEntity> historyOrders;
    public ObservableInt orderTabIndex;
    public ObservableBoolean showOrderEmpty;
    public PositionsBean.DetailsBean positionDetail;
    public ObservableBoolean showCloseDialog;
    public ObservableField<String> closeTypeText;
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
    public ObservableInt leverageValue;
    public int tpslType;
    public ObservableInt closeType;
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
    private CustomerDialog borrowTipDialog;
    private CustomerDialog marginInfoDialog;
    public int position;
    public String pairTrade;
    public String pairId;
    public int decimalCount;
    public int amountDecimal;
    public String currencyName;
    private TransactionClosePop closePop;
    public String limitPriceLabel;
    private TransactionTPSLDialog tpslDialog;
    public String marketPriceLabel;
    public String conditionPriceLabel;
    private AssetTradeBean assetTrade;
    public String tradeName;
    public double maxAmount;
    private SpotTradePriceModelPopup priceModelPopup;
    private SpotMarketModelPopup marketModelPopup;
    public double maxCloseAmount;
    public String marginLevel;
    private ShareConfigData shareConfig;
    private io.reactivex.disposables.Disposable subscription;
    private CustomerDialog marginRateDialog;
    public String defaultIndexName;
    public boolean dataLoaded;
    public ObservableField<MarketEntity> market;
    public BindingCommand switchPairCommand;
    public ObservableBoolean menuToggle;
    public ObservableBoolean isMargin;
    public List<String> tabTitles;
    public ObservableBoolean chartVisible;
    public ObservableBoolean fullScreen;
    public boolean initialized;
    public ObservableBoolean guideShow;
    public ObservableBoolean orderBookShow;
    public ObservableBoolean kLineSettingShow;
    public ObservableBoolean indicatorShow;
    public BindingCommand menuCommand;
    public ObservableBoolean collected;
    public ArrayList<String> periodNames;
    public ArrayList<String> periodValues;
    public ObservableField<String> depthMergeText;
    public ObservableBoolean depthMergeShow;
    public BindingCommand depthMergeCommand;
    public BindingCommand emptyCommand;
    public BindingCommand periodLineCommand;
    public BindingCommand period1Command;
    public BindingCommand period2Command;
    public BindingCommand period3Command;
    public BindingCommand period5Command;
    public BindingCommand period10Command;
    public BindingCommand period15Command;
    public BindingCommand period30Command;
    public BindingCommand period60Command;
    public BindingCommand period120Command;
    public BindingCommand period180Command;
    public BindingCommand period240Command;
    public BindingCommand period24Command;
    public BindingCommand period7200Command;
    public BindingCommand period7Command;
    public long lastRequestTime;
    public boolean refreshing;
    public boolean firstLoad;
    public BindingCommand closeGuideCommand;
    public ObservableField<String> volume;
    public ObservableField<String> turnover;
    public BindingCommand estPnlCommand;
    public String selectedCoin;
    public MutableLiveData entryEvent;
    public BindingCommand entryEventCommand;
    public BindingCommand entryEventAltCommand;
    public BindingCommand transferBaseCommand;
    public BindingCommand transferQuoteCommand;
    public ObservableBoolean isSpot;
    public ObservableBoolean marginTipShow;
    public ObservableBoolean riskShow;
    public ObservableBoolean bannerShow;
    public BindingCommand switchTabCommand;
    public ObservableBoolean expandFlag;
    public ObservableBoolean refreshFlag;
    public boolean firstResume;
    public ObservableBoolean noticeVisible;
    public ObservableBoolean depthVisible;
    public ObservableField<String> noticeText;
    public BindingCommand closeNoticeCommand;
    public ObservableBoolean triggerShow;
    public ObservableField<String> triggerPrice;
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> planOrders;
    public ObservableField<String> priceCny;
    public ObservableInt buyPercent;
    public ObservableInt sellPercent;
    public double buyAvailable;
    public ObservableField<String> sellAvailable;
    public ObservableBoolean priceFocus;
    public ObservableBoolean amountFocus;
    public ObservableBoolean showPercent;
    public ObservableBoolean insufficient;
    public ObservableBoolean limitWarn;
    public ObservableBoolean amountChanged;
    public ObservableBoolean buyEnable;
    public ObservableBoolean sellEnable;
    public ObservableField<String> baseAvailable;
    public ObservableField<String> quoteAvailable;
    public int priceScale;
    public int amountScale;
    public double buyMax;
    public double sellMax;
    public ObservableBoolean showAvailable;
    public ObservableField<String> estimateAmount;
    public double baseBalance;
    public double quoteBalance;
    public double baseFrozen;
    public double quoteFrozen;
    public ObservableField<String> borrowBaseText;
    public ObservableField<String> borrowQuoteText;
    public ObservableField<String> interestBaseText;
    public ObservableField<String> interestQuoteText;
    public ObservableField<String> spotBaseAsset;
    public ObservableField<String> spotQuoteAsset;
    public ObservableField<String> etfAsset;
    public ObservableField<String> etfQuoteAsset, marginBaseAsset, marginQuoteAsset, marginBaseDebt, marginQuoteDebt, marginRisk, loanBase, loanQuote, accruedBase, accruedQuote, priceModeLabel, mainIndexName, ma5Text, ma10Text, ma30Text, bollUpText, bollMidText, bollLowText, macdText, kdjText, rsiText, wrText, riskLevelText, marginRateLabel, closeSymbol, closeSide, closeEntryPrice, closeMarkPrice, closeHoldAmount, closePnl, closeAvailable, closeConfirmTitle, closeConfirmButton, closePercentText, takeProfitPercent, stopLossPercent, maxTotalText, positionValue, positionRate, couponText, rebateText, searchText, closeFee, closeValue, closeEstimate, closeMargin, closeRatioText, tpslTitle, tpslAmount, tpslAvailable, tpTrigger, slTrigger, tpslEstimate, tpInput, tpRate, tpRateText, slInput, slRate, slRateText;
    public ObservableField<Integer> closeStart, closeEnd, tpslPercent, tpProgress, slProgress;
    public ObservableBoolean autoBorrow, buyAutoRepay, sellAutoRepay, buyLoading, sellLoading, mainIndexShow, maShow, bollShow, macdShow, kdjShow, rsiShow, wrShow, inputFocus, positionEmpty, positionShow, closeLoading, tpslLoading, buyConfirm, sellConfirm, couponShow, maxAmountFilled, rebateShow, riskHigh, closeAll, closeSubmit, shareShow, sharePending, shareConfigShow, borrowTipEnable, orderFilterShow, quickMenuShow, priceModelToggle, hideOthers, hideOthersMenu, sortMenu, closeRatioShow, tpslFull, tpslEnable, confirmStep, takeProfitOn, stopLossOn;
    public ObservableInt priceMode, marketMode, closePriceSelection, closeAmountPercent, orderFilter, historyTab, orderListTab, tpColor, slColor;
    public BindingCommand ordersTabCommand, marginRateInfoCommand, marginInfoCommand, closeCancelCommand, closeBackCommand, closeConfirmCommand, fillMaxCommand, shareConfigCommand, borrowTipCommand, allPositionsCommand, closeOrderFilterCommand, quickToolCommand, tradeDetailCommand, feeCommand, orderBookModeCommand, orderBookDepthCommand, triggerMinusCommand, triggerPlusCommand, totalMinusCommand, totalPlusCommand, buyConfirmCommand, sellConfirmCommand, couponCommand, depthAllCommand, depthBuyCommand, depthSellCommand, limitPriceModeCommand, marketPriceModeCommand, conditionPriceModeCommand, marketModeAmountCommand, marketModeTotalCommand, historyOpenCommand, historyDealCommand, historyPlanCommand, hideOthersCommand, sortCommand, takeProfitCommand, stopLossCommand;
    public MutableLiveData<Integer> seekProgressEvent, closeProgressEvent;
    public MutableLiveData<Boolean> seekTouchEvent, closeTouchEvent;
    public SingleLiveEvent<Integer> kLineEvent;
    public SingleLiveEvent<Boolean> warnEvent;
    public androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged seekProgressListener;
    public androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch seekStartListener;
    public androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch seekStopListener;
    public ArrayList<String> orderTabs, filterList;
    public ArrayList<PositionsBean.DetailsBean> positionList;
    /** The position the close popup was opened for; null while the popup is closed. */
    public PositionsBean.DetailsBean closingPosition;
    public String buyFee, sellFee, positionId, closeOrderId, closePositionId;
    public String loggedInPriceText, markVolText, unitMarginText;
    public int kLineIndex, closeTypeLimit, closeTypeMarket, closeTypeTpsl, closePriceScale, closeAmountScale, pnlScale, filterAll, filterCurrent;
    public double minStep, closePriceStep, closeAmountStep, priceDeviation, lastPriceValue;
    public long lastTpslTime;
    public PageCallback pageCallback;
    public boolean totalEdited, priceWarned, showPriceWarn, shareRequested, sideChanged;

    public TransactionViewModel(Application application) {
        super(application);
        // Leverage runs from 1x up to 100x, the fallback bound the trade view models use.
        minLeverage = 1;
        maxLeverage = 100;
        // A single boxed zero is shared as the start value of several progress fields and events.
        Integer integer = 0;
        dataLoaded = false;
        market = new ObservableField<>();
        latestDeals = new ArrayList<>();
        // The dash pair is the placeholder shown until real market or account values arrive.
        lastPrice = new ObservableField<>("\u2014\u2014");
        BindingAction backAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeReturn", new Bundle());
                TransactionViewModel.this.finish();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        backCommand = new BindingCommand<>(backAction);
        BindingAction switchPairAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeSwitchToken", new Bundle());
                Bundle bundle = new Bundle();
                // The pair name and id are read from market before the null-checked analytics
                // block. This command therefore needs a market.
                bundle.putString("bundle_name", TransactionViewModel.this.market.get().getPairTrade());
                bundle.putBoolean("bundle_flag", false);
                bundle.putInt("bundle_position", TransactionViewModel.this.position);
                // tradeType goes to the picker, so it comes back knowing which trade type was
                // open.
                bundle.putInt("bundle_value", TransactionViewModel.this.tradeType.get());
                bundle.putString("bundle_id", TransactionViewModel.this.market.get().getPairId());
                TransactionViewModel.this.startContainerActivity(ChoiceFragment.class.getCanonicalName(), bundle);
                AnalyticsUtils.logEvent("trade_switch_click", new Bundle());
                Bundle bundle1 = new Bundle();
                if (TransactionViewModel.this.market.get() != null) {
                    bundle1.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                if (TransactionViewModel.this.isSpot.get()) {
                    AnalyticsUtils.logEvent("Spot_change_symbols_click", bundle1);
                } else {
                    AnalyticsUtils.logEvent("Margin_change_symbols_click", bundle1);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        switchPairCommand = new BindingCommand<>(switchPairAction);
        menuToggle = new ObservableBoolean(false);
        isMargin = new ObservableBoolean(false);
        isEtf = new ObservableBoolean(false);
        tabTitles = new ArrayList<>();
        chartVisible = new ObservableBoolean(true);
        fullScreen = new ObservableBoolean(false);
        initialized = false;
        guideShow = new ObservableBoolean(false);
        orderBookShow = new ObservableBoolean(false);
        kLineSettingShow = new ObservableBoolean(false);
        indicatorShow = new ObservableBoolean(false);
        BindingAction menuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.menuToggle.set(!TransactionViewModel.this.menuToggle.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        menuCommand = new BindingCommand<>(menuAction);
        collected = new ObservableBoolean(false);
        BindingAction collectAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Collecting requires login, otherwise the login page opens. In both cases the
                // quick menu flips and the click is logged with sort "3".
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    AnalyticsUtils.logEvent("TradeCollection", new Bundle());
                    TransactionViewModel.this.toggleFavorite();
                } else {
                    TransactionViewModel.this.startLoginStep();
                }
                TransactionViewModel.this.quickMenuShow.set(!TransactionViewModel.this.quickMenuShow.get());
                Bundle bundle = new Bundle();
                bundle.putString("sort", "3");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        collectCommand = new BindingCommand<>(collectAction);
        periodNames = new ArrayList<>();
        periodValues = new ArrayList<>();
        depthMergeText = new ObservableField<>("");
        depthMergeShow = new ObservableBoolean(false);
        BindingAction depthMergeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.depthMergeShow.set(!TransactionViewModel.this.depthMergeShow.get());
                if (TransactionViewModel.this.depthMergeShow.get()) {
                    // Merge options load only when the panel opens, not when it closes.
                    TransactionViewModel.this.loadDepthMerge();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        depthMergeCommand = new BindingCommand<>(depthMergeAction);
        BindingAction emptyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        emptyCommand = new BindingCommand<>(emptyAction);
        BindingAction periodLineAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Every period command returns early when that period is already selected, so
                // tapping the current period does not reload the chart. 0 selects the line view.
                if (TransactionViewModel.this.klineIndex.get() != 0) {
                    TransactionViewModel.this.loadKLine(0);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        periodLineCommand = new BindingCommand<>(periodLineAction);
        BindingAction period1Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 1) {
                    Bundle bundle = new Bundle();
                    // Only the 1-minute choice logs an event. It reads market without a null
                    // check, so a market must already be set.
                    bundle.putString("source", TransactionViewModel.this.market.get().getCurrency_id());
                    AnalyticsUtils.logEvent("KChart1Minute", bundle);
                    TransactionViewModel.this.loadKLine(1);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period1Command = new BindingCommand<>(period1Action);
        BindingAction period2Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 2) {
                    TransactionViewModel.this.loadKLine(2);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period2Command = new BindingCommand<>(period2Action);
        BindingAction period3Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 3) {
                    TransactionViewModel.this.loadKLine(3);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period3Command = new BindingCommand<>(period3Action);
        BindingAction period5Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 5) {
                    TransactionViewModel.this.loadKLine(5);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period5Command = new BindingCommand<>(period5Action);
        BindingAction period10Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 10) {
                    TransactionViewModel.this.loadKLine(10);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period10Command = new BindingCommand<>(period10Action);
        BindingAction period15Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 15) {
                    TransactionViewModel.this.loadKLine(15);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period15Command = new BindingCommand<>(period15Action);
        BindingAction period30Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 30) {
                    TransactionViewModel.this.loadKLine(30);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period30Command = new BindingCommand<>(period30Action);
        BindingAction period60Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 60) {
                    TransactionViewModel.this.loadKLine(60);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period60Command = new BindingCommand<>(period60Action);
        BindingAction period120Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 120) {
                    TransactionViewModel.this.loadKLine(120);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period120Command = new BindingCommand<>(period120Action);
        BindingAction period180Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 180) {
                    TransactionViewModel.this.loadKLine(180);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period180Command = new BindingCommand<>(period180Action);
        BindingAction period240Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 240) {
                    TransactionViewModel.this.loadKLine(240);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period240Command = new BindingCommand<>(period240Action);
        BindingAction period24Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 24) {
                    TransactionViewModel.this.loadKLine(24);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period24Command = new BindingCommand<>(period24Action);
        BindingAction period7200Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 7200) {
                    TransactionViewModel.this.loadKLine(7200);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period7200Command = new BindingCommand<>(period7200Action);
        BindingAction period7Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.klineIndex.get() != 7) {
                    TransactionViewModel.this.loadKLine(7);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period7Command = new BindingCommand<>(period7Action);
        lastRequestTime = 0L;
        refreshing = false;
        firstLoad = false;
        lastClickTime = 0L;
        BindingAction kLineSettingAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.kLineSettingShow.set(!TransactionViewModel.this.kLineSettingShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        kLineSettingCommand = new BindingCommand<>(kLineSettingAction);
        BindingAction closeGuideAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.guideShow.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeGuideCommand = new BindingCommand<>(closeGuideAction);
        highPrice = new ObservableField<>("\u2014\u2014");
        lowPrice = new ObservableField<>("\u2014\u2014");
        volume = new ObservableField<>("\u2014\u2014");
        turnover = new ObservableField<>("\u2014\u2014");
        BindingAction estPnlAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // This dialog needs context to be set before the command runs.
                CommonInfoDialog dialog = new CommonInfoDialog(TransactionViewModel.this.context);
                dialog.setTexts(TransactionViewModel.this.context.getString(R.string.Est_PNL),
                        TransactionViewModel.this.context.getString(R.string.Est_PNL_Intro),
                        TransactionViewModel.this.context.getString(R.string.App_Common_Confirm));
                dialog.show();
                if (dialog.getConfirmView() != null) {
                    dialog.getConfirmView().setTextColor(ThemeUtils.getAttrColor(TransactionViewModel.this.context, R.attr.color_text_0));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        estPnlCommand = new BindingCommand<>(estPnlAction);
        selectedCoin = "";
        BindingAction depositAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Deposit needs login and a market for the currency mark and trade. The quick menu
                // is toggled and the click logged whether or not the user is logged in.
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putString("bundle_curreny", TransactionViewModel.this.market.get().getCurrency_mark());
                    bundle.putString("bundle_value", TransactionViewModel.this.market.get().getTrade());
                    TransactionViewModel.this.startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLoginStep();
                }
                Bundle bundle = new Bundle();
                bundle.putString("sort", "1");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                TransactionViewModel.this.quickMenuShow.set(!TransactionViewModel.this.quickMenuShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        depositCommand = new BindingCommand<>(depositAction);
        entryEvent = new SingleLiveEvent<>();
        BindingAction entryEventAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // entryEvent is a single-shot event: 1 and 2 tell the observer which entry was
                // pressed. Both presses log sort "4".
                TransactionViewModel.this.entryEvent.postValue(1);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "4");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        entryEventCommand = new BindingCommand<>(entryEventAction);
        BindingAction entryEventAltAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.entryEvent.postValue(2);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "4");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        entryEventAltCommand = new BindingCommand<>(entryEventAltAction);
        BindingAction transferAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeFundsTransfer", new Bundle());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    // bundle_flag is true for margin and false for spot, so the transfer page
                    // opens on the matching account.
                    bundle.putBoolean("bundle_flag", !TransactionViewModel.this.isSpot.get());
                    bundle.putBoolean("bundle_object", true);
                    TransactionViewModel.this.startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLoginStep();
                }
                TransactionViewModel.this.quickMenuShow.set(!TransactionViewModel.this.quickMenuShow.get());
                Bundle bundle = new Bundle();
                bundle.putString("sort", "2");
                AnalyticsUtils.logEvent("more_quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        transferCommand = new BindingCommand<>(transferAction);
        BindingAction transferBaseAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeFundsTransfer", new Bundle());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !TransactionViewModel.this.isSpot.get());
                    bundle.putBoolean("bundle_object", true);
                    // The preselected asset comes from the spot or margin asset fields of the
                    // current mode. It can be null until those fields are filled.
                    bundle.putString("bundle_value",
                            (TransactionViewModel.this.isSpot.get() ? TransactionViewModel.this.spotBaseAsset
                            : TransactionViewModel.this.marginBaseAsset).get());
                    TransactionViewModel.this.startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLoginStep();
                }
                TransactionViewModel.this.quickMenuShow.set(!TransactionViewModel.this.quickMenuShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        transferBaseCommand = new BindingCommand<>(transferBaseAction);
        BindingAction transferQuoteAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeFundsTransfer", new Bundle());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", !TransactionViewModel.this.isSpot.get());
                    bundle.putBoolean("bundle_object", true);
                    bundle.putString("bundle_value",
                            (TransactionViewModel.this.isSpot.get() ? TransactionViewModel.this.spotQuoteAsset
                            : TransactionViewModel.this.marginQuoteAsset).get());
                    TransactionViewModel.this.startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    TransactionViewModel.this.startLoginStep();
                }
                TransactionViewModel.this.quickMenuShow.set(!TransactionViewModel.this.quickMenuShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        transferQuoteCommand = new BindingCommand<>(transferQuoteAction);
        isSpot = new ObservableBoolean(true);
        marginTipShow = new ObservableBoolean(false);
        riskShow = new ObservableBoolean(false);
        bannerShow = new ObservableBoolean(false);
        BindingAction switchTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RxBus.getDefault().post(new PageSwitchEvent(1));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        switchTabCommand = new BindingCommand<>(switchTabAction);
        expandFlag = new ObservableBoolean(false);
        refreshFlag = new ObservableBoolean(false);
        // firstResume starts true, so the first resume can be told apart from later ones.
        firstResume = true;
        noticeVisible = new ObservableBoolean(false);
        depthVisible = new ObservableBoolean(true);
        noticeText = new ObservableField<>("");
        BindingAction closeNoticeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.noticeVisible.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeNoticeCommand = new BindingCommand<>(closeNoticeAction);
        triggerShow = new ObservableBoolean(false);
        triggerPrice = new ObservableField<>("");
        openOrders = new ArrayList<>();
        historyOrders = new ArrayList<>();
        planOrders = new ArrayList<>();
        priceInput = new ObservableField<>("0");
        priceCny = new ObservableField<>("0");
        amountInput = new ObservableField<>("");
        buyPercent = new ObservableInt(0);
        sellPercent = new ObservableInt(0);
        buyAvailable = 0;
        sellAvailable = new ObservableField<>("0");
        totalInput = new ObservableField<>("");
        feeText = new ObservableField<>("");
        priceFocus = new ObservableBoolean(false);
        amountFocus = new ObservableBoolean(false);
        showPercent = new ObservableBoolean(true);
        insufficient = new ObservableBoolean(false);
        limitWarn = new ObservableBoolean(false);
        amountChanged = new ObservableBoolean(false);
        buyEnable = new ObservableBoolean(false);
        sellEnable = new ObservableBoolean(false);
        baseAvailable = new ObservableField<>("\u2014\u2014");
        quoteAvailable = new ObservableField<>("\u2014\u2014");
        // Price and amount scales default to 8 decimals until a market sets them.
        priceScale = 8;
        amountScale = 8;
        buyMax = 0.0;
        sellMax = 0.0;
        buyProgress = new ObservableInt();
        sellProgress = new ObservableInt();
        showAvailable = new ObservableBoolean(true);
        estimateAmount = new ObservableField<>("0");
        baseBalance = 0.0;
        quoteBalance = 0.0;
        baseFrozen = 0.0;
        quoteFrozen = 0.0;
        riskRateText = new ObservableField<>("\u2014\u2014");
        borrowBaseText = new ObservableField<>("\u2014\u2014");
        borrowQuoteText = new ObservableField<>("\u2014\u2014");
        interestBaseText = new ObservableField<>("\u2014\u2014");
        interestQuoteText = new ObservableField<>("\u2014\u2014");
        spotBaseAsset = new ObservableField<>();
        spotQuoteAsset = new ObservableField<>();
        etfAsset = new ObservableField<>();
        etfQuoteAsset = new ObservableField<>();
        marginBaseAsset = new ObservableField<>();
        marginQuoteAsset = new ObservableField<>();
        marginBaseDebt = new ObservableField<>();
        marginQuoteDebt = new ObservableField<>();
        marginRisk = new ObservableField<>();
        loanBase = new ObservableField<>();
        loanQuote = new ObservableField<>();
        accruedBase = new ObservableField<>();
        accruedQuote = new ObservableField<>();
        leverage = 0;
        autoBorrow = new ObservableBoolean(false);
        priceMode = new ObservableInt(0);
        marketMode = new ObservableInt(0);
        priceModeLabel = new ObservableField<>();
        buyAutoRepay = new ObservableBoolean(false);
        sellAutoRepay = new ObservableBoolean(false);
        buyLoading = new ObservableBoolean(false);
        sellLoading = new ObservableBoolean(false);
        // Default steps are used until a market supplies its own: 1e-8 for minimum and amount,
        // 0.0001 for price. Scales default to 8 decimals.
        minStep = 1e-08;
        priceStep = 0.0001;
        amountStep = 1e-08;
        // klineIndex starts at 15 and the range is period × 150 × 60, so the first chart window
        // covers 150 candles: 15 × 150 × 60 = 135000 seconds.
        klineDuration = (klineIndex = new ObservableInt(15)).get() * 150 * 60;
        klineLoading = new ObservableBoolean(false);
        kLineSet = new KLineSet();
        kLineIndex = 0;
        kLineEvent = new SingleLiveEvent<>();
        mainIndexShow = new ObservableBoolean(false);
        String indexName = this.defaultIndexName;
        mainIndexName = new ObservableField<>(indexName);
        ma5Text = new ObservableField<>("");
        ma10Text = new ObservableField<>("");
        ma30Text = new ObservableField<>("");
        bollUpText = new ObservableField<>("");
        bollMidText = new ObservableField<>("");
        bollLowText = new ObservableField<>("");
        macdText = new ObservableField<>("");
        kdjText = new ObservableField<>("");
        rsiText = new ObservableField<>("");
        wrText = new ObservableField<>("");
        maShow = new ObservableBoolean(false);
        bollShow = new ObservableBoolean(false);
        macdShow = new ObservableBoolean(false);
        kdjShow = new ObservableBoolean(false);
        this.rsiShow = new ObservableBoolean(false);
        this.wrShow = new ObservableBoolean(false);
        pageCallback = new PageCallback(this);
        this.inputFocus = new ObservableBoolean(false);
        BindingAction orderTypeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.showPricePopup();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.orderTypeCommand = new BindingCommand<>(orderTypeAction);
        BindingAction leverageAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onLeverageClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.leverageCommand = new BindingCommand<>(leverageAction);
        BindingAction marginModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onMarginModeClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marginModeCommand = new BindingCommand<>(marginModeAction);
        BindingAction feeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onFeeClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.feeCommand = new BindingCommand<>(feeAction);
        BindingAction orderBookModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onOrderBookModeClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.orderBookModeCommand = new BindingCommand<>(orderBookModeAction);
        BindingAction orderBookDepthAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.onOrderBookDepthClick();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.orderBookDepthCommand = new BindingCommand<>(orderBookDepthAction);
        BindingAction priceMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double price = NumberUtils.toDouble(TransactionViewModel.this.priceInput.get());
                AnalyticsUtils.logEvent("TradePriceMinus", new Bundle());
                // The price only drops when at least one step remains, so it never goes below
                // zero. At 0.00005 with step 0.0001 nothing changes.
                if (price >= TransactionViewModel.this.priceStep) {
                    TransactionViewModel.this.priceInput.set(NumberUtils.format(NumberUtils.sub(price, TransactionViewModel.this.priceStep), TransactionViewModel.this.priceScale));
                    TransactionViewModel.this.updatePriceState();
                    TransactionViewModel.this.refreshValues(0);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.priceMinusCommand = new BindingCommand<>(priceMinusAction);
        BindingAction pricePlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradePricePlus", new Bundle());
                double price = NumberUtils.toDouble(TransactionViewModel.this.priceInput.get());
                // Raising the price has no upper bound. Either way updatePriceState runs before
                // refreshValues(0), so the price state is current when the other fields are
                // worked out from it.
                TransactionViewModel.this.priceInput.set(NumberUtils.format(NumberUtils.add(price, TransactionViewModel.this.priceStep), TransactionViewModel.this.priceScale));
                TransactionViewModel.this.updatePriceState();
                TransactionViewModel.this.refreshValues(0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.pricePlusCommand = new BindingCommand<>(pricePlusAction);
        BindingAction amountMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double amount = NumberUtils.toDouble(TransactionViewModel.this.amountInput.get());
                // The amount only drops when at least one amountStep remains. Input kind 1 marks
                // an amount edit.
                if (amount >= TransactionViewModel.this.amountStep) {
                    AnalyticsUtils.logEvent("TradeQuantityMinus", new Bundle());
                    TransactionViewModel.this.amountInput.set(NumberUtils.format(NumberUtils.sub(amount, TransactionViewModel.this.amountStep), TransactionViewModel.this.amountScale));
                    TransactionViewModel.this.refreshValues(1);
                    // amountChanged is flipped instead of set so that every step notifies
                    // observers.
                    TransactionViewModel.this.amountChanged.set(!TransactionViewModel.this.amountChanged.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.amountMinusCommand = new BindingCommand<>(amountMinusAction);
        BindingAction amountPlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double amount = NumberUtils.toDouble(TransactionViewModel.this.amountInput.get());
                double max = TransactionViewModel.this.maxAmount;
                // A maxAmount of 0 means no cap. Otherwise the amount can only grow while it is
                // below the cap, so one step can pass it by less than amountStep.
                if (max == 0.0 || amount < max) {
                    AnalyticsUtils.logEvent("TradeQuantityPlus", new Bundle());
                    TransactionViewModel.this.amountInput.set(NumberUtils.format(NumberUtils.add(amount, TransactionViewModel.this.amountStep), TransactionViewModel.this.amountScale));
                    TransactionViewModel.this.refreshValues(1);
                    TransactionViewModel.this.amountChanged.set(!TransactionViewModel.this.amountChanged.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.amountPlusCommand = new BindingCommand<>(amountPlusAction);
        BindingAction triggerMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double trigger = NumberUtils.toDouble(TransactionViewModel.this.triggerPrice.get());
                // Trigger price steps share priceStep and priceScale with the order price. They do
                // not call refreshValues, so amount and total are left alone.
                if (trigger >= TransactionViewModel.this.priceStep) {
                    TransactionViewModel.this.triggerPrice.set(NumberUtils.format(NumberUtils.sub(trigger, TransactionViewModel.this.priceStep), TransactionViewModel.this.priceScale));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.triggerMinusCommand = new BindingCommand<>(triggerMinusAction);
        BindingAction triggerPlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double trigger = NumberUtils.toDouble(TransactionViewModel.this.triggerPrice.get());
                TransactionViewModel.this.triggerPrice.set(NumberUtils.format(NumberUtils.add(trigger, TransactionViewModel.this.priceStep), TransactionViewModel.this.priceScale));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.triggerPlusCommand = new BindingCommand<>(triggerPlusAction);
        BindingAction totalMinusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double total = NumberUtils.toDouble(TransactionViewModel.this.totalInput.get());
                if (total >= TransactionViewModel.this.priceStep) {
                    // The total steps by priceStep and is rounded to priceScale, not amountScale.
                    // Input kind 5 tells refreshValues that the total was edited.
                    TransactionViewModel.this.totalInput.set(NumberUtils.format(NumberUtils.sub(total, TransactionViewModel.this.priceStep), TransactionViewModel.this.priceScale));
                    TransactionViewModel.this.refreshValues(5);
                    TransactionViewModel.this.amountChanged.set(!TransactionViewModel.this.amountChanged.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        totalMinusCommand = new BindingCommand<>(totalMinusAction);
        BindingAction totalPlusAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double total = NumberUtils.toDouble(TransactionViewModel.this.totalInput.get());
                double max = TransactionViewModel.this.maxAmount;
                // The total cap is maxAmount times the current price. For example, maxAmount 2 at
                // price 100 allows growth while the total is below 200. A maxAmount of 0 again
                // means no cap.
                if (max == 0.0 || total < max * NumberUtils.toDouble(TransactionViewModel.this.priceInput.get())) {
                    TransactionViewModel.this.totalInput.set(NumberUtils.format(NumberUtils.add(total, TransactionViewModel.this.priceStep), TransactionViewModel.this.priceScale));
                    TransactionViewModel.this.refreshValues(5);
                    TransactionViewModel.this.amountChanged.set(!TransactionViewModel.this.amountChanged.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.totalPlusCommand = new BindingCommand<>(totalPlusAction);
        totalEdited = false;
        buyFee = "0";
        sellFee = "0";
        buyConfirm = new ObservableBoolean(false);
        sellConfirm = new ObservableBoolean(false);
        BindingAction buyConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_buy2_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_buy2_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_buy2_click", new Bundle());
                }
                TransactionViewModel.this.buyConfirm.set(!TransactionViewModel.this.buyConfirm.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        buyConfirmCommand = new BindingCommand<>(buyConfirmAction);
        BindingAction sellConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_sell2_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_sell2_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_sell2_click", new Bundle());
                }
                TransactionViewModel.this.sellConfirm.set(!TransactionViewModel.this.sellConfirm.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sellConfirmCommand = new BindingCommand<>(sellConfirmAction);
        couponShow = new ObservableBoolean(false);
        maxAmountFilled = new ObservableBoolean(false);
        rebateShow = new ObservableBoolean(false);
        BindingAction couponAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The coupon page requires login. The early return closes the instrumentation
                // before leaving.
                if (!SpHelper.getInstance().isTrue("sp_login")) {
                    TransactionViewModel.this.startLoginStep();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                AnalyticsUtils.log("Rebate_voucher_entrance_click");
                // The sp_envi_flag preference chooses between the two hosts. The language path
                // comes from the application context, not the view context.
                if (!SpHelper.getInstance().getBoolean("sp_envi_flag", false)) {
                    WebViewActivity.startWithEnvDomain(TransactionViewModel.this.context,
                            "https://www.exchange.example/" + ResourceUtils.getLanguage(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
                } else {
                    WebViewActivity.startWithEnvDomain(TransactionViewModel.this.context,
                            "https://www.exchange-test.example/" + ResourceUtils.getLanguage(BaseApplication.getInstance()) + "/n/coupon?type=App", "");
                }
                Bundle bundle = new Bundle();
                bundle.putString("sort", "1");
                if (TransactionViewModel.this.market.get() != null) {
                    bundle.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                AnalyticsUtils.logEvent("quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        couponCommand = new BindingCommand<>(couponAction);
        // priceDeviation starts at 3.0. Price warnings start enabled and not yet shown.
        priceDeviation = 3.0;
        lastPriceValue = 0.0;
        priceWarned = false;
        warnEvent = new SingleLiveEvent<>();
        showPriceWarn = true;
        shareRequested = false;
        indexPrice = 0.0;
        // sideChanged starts true, so the first side update is handled like a switch.
        sideChanged = true;
        this.positionList = new ArrayList<>();
        this.tradeType = new ObservableInt(0);
        this.positionEmpty = new ObservableBoolean(true);
        this.positionDetail = new PositionsBean.DetailsBean();
        this.positionShow = new ObservableBoolean(false);
        this.positionId = "";
        this.closeLoading = new ObservableBoolean(false);
        this.tpslLoading = new ObservableBoolean(false);
        BindingAction refreshAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RxBus.getDefault().post(new RefreshTradeEvent(false));
                // Refresh posts a non-forced trade refresh and re-subscribes depth, deal and
                // ticker for the current pair. It adds the user-order stream only when logged in.
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                MarketSocketManager.getInstance().dealStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                MarketSocketManager.getInstance().tickerStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                if (SpHelper.getInstance().isTrue("sp_login")) {
                    MarketSocketManager.getInstance().subscribeUserOrders(TransactionViewModel.this.market.get().getPair_trade());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.refreshCommand = new BindingCommand<>(refreshAction);
        BindingAction ordersTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RxBus.getDefault().post(new OrderTabEvent(0));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.ordersTabCommand = new BindingCommand<>(ordersTabAction);
        this.riskLevelText = new ObservableField<>("");
        riskHigh = new ObservableBoolean(false);
        String marginRate = ResourceUtils.getFormatString(R.string.Web_ExchangeMargin_MarginRate, "\u2014\u2014");
        this.marginRateLabel = new ObservableField<>(marginRate);
        BindingAction marginRateInfoAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // These info commands show dialogs that must be created before the first tap.
                TransactionViewModel.this.marginRateDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marginRateInfoCommand = new BindingCommand<>(marginRateInfoAction);
        BindingAction marginInfoAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.marginInfoDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marginInfoCommand = new BindingCommand<>(marginInfoAction);
        // Close types are 0 for limit, 2 for market and 3 for TP/SL, and closeType starts at
        // limit. Any other value takes the full-close branch of the confirm command.
        this.closeTypeLimit = 0;
        closeTypeMarket = 2;
        closeTypeTpsl = 3;
        closingPosition = null;
        int limitType = this.closeTypeLimit;
        closeType = new ObservableInt(limitType);
        closeSymbol = new ObservableField<>();
        closeSide = new ObservableField<>();
        closeAll = new ObservableBoolean(false);
        closeEntryPrice = new ObservableField<>();
        closeMarkPrice = new ObservableField<>();
        closeHoldAmount = new ObservableField<>();
        closePnl = new ObservableField<>();
        closeAvailable = new ObservableField<>();
        closePriceInput = new ObservableField<>();
        closeAmountInput = new ObservableField<>();
        closePriceText = new ObservableField<>();
        closeAmountText = new ObservableField<>();
        closeConfirmTitle = new ObservableField<>();
        closeConfirmButton = new ObservableField<>();
        closePriceSelection = new ObservableInt();
        closeAmountPercent = new ObservableInt();
        closePercentText = new ObservableField<>("0%");
        takeProfitPercent = new ObservableField<>("0%");
        stopLossPercent = new ObservableField<>("0%");
        this.closePriceScale = 8;
        this.closeAmountScale = 8;
        // Close steps start at 0.0. Any stepping that uses them does nothing until a position sets
        // real steps.
        this.closePriceStep = 0.0;
        this.closeAmountStep = 0.0;
        BindingAction closeCancelAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The TP/SL dialog is dismissed only if it exists. closePop is dismissed without a
                // check, so it must exist whenever cancel or back can run.
                if (TransactionViewModel.this.tpslDialog != null) {
                    TransactionViewModel.this.tpslDialog.dismiss();
                }
                // Cancel has two stages. During confirmation it returns to the edit step and
                // restores the first title and button text. Otherwise it drops closingPosition and
                // closes the popup.
                if (TransactionViewModel.this.confirmStep.get()) {
                    TransactionViewModel.this.confirmStep.set(false);
                    TransactionViewModel.this.closeConfirmTitle.set(TransactionViewModel.this.getString(R.string.Web_1116_D19));
                    TransactionViewModel.this.closeConfirmButton.set(TransactionViewModel.this.getString(R.string.App_0417_B6));
                } else {
                    TransactionViewModel.this.closingPosition = null;
                    TransactionViewModel.this.closePop.dismiss();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.closeCancelCommand = new BindingCommand<>(closeCancelAction);
        BindingAction closeBackAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Back leaves the confirmation step but, unlike cancel, keeps the confirm title
                // and button text as they are.
                if (TransactionViewModel.this.confirmStep.get()) {
                    TransactionViewModel.this.confirmStep.set(false);
                    // Every early return ends the instrumentation first, so each preRunMethod
                    // still gets its matching sufRunMethod.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                TransactionViewModel.this.closingPosition = null;
                TransactionViewModel.this.closePop.dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.closeBackCommand = new BindingCommand<>(closeBackAction);
        this.closeSubmit = new ObservableBoolean(false);
        BindingAction closeConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double takeProfit = NumberUtils.toDouble(TransactionViewModel.this.tpInput.get());
                // closingPosition is dereferenced before the close type is read, so this command
                // assumes a position has been chosen when the close popup opened.
                double entryPrice = NumberUtils.toDouble(TransactionViewModel.this.closingPosition.getPrice());
                double closeAmount = NumberUtils.toDouble(TransactionViewModel.this.closeAmountInput.get());
                int type = TransactionViewModel.this.closeType.get();
                if (type == TransactionViewModel.this.closeTypeLimit) {
                    TransactionViewModel.this.closePriceText.set(FormatUtils.formatNumber(TransactionViewModel.this.closePriceInput.get()));
                } else {
                    int type1 = TransactionViewModel.this.closeType.get();
                    if (type1 == TransactionViewModel.this.closeTypeMarket) {
                        TransactionViewModel.this.closePriceText.set(TransactionViewModel.this.getString(R.string.App_TradeLimitPrice_MarketPrice));
                    } else {
                        int type2 = TransactionViewModel.this.closeType.get();
                        if (type2 == TransactionViewModel.this.closeTypeTpsl) {
                            if (TransactionViewModel.this.takeProfitOn.get()) {
                                // TP/SL checks run against the position's entry price. A long's
                                // take-profit may not be below it and a short's may not be above
                                // it. The first failing check shows its message and stops the
                                // submit.
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_long") && takeProfit < entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B4));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_short") && takeProfit > entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B5));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                            }
                            // A long's stop-loss may not be above the entry price and a short's
                            // may not be below it. Neither check runs while its switch is off.
                            if (TransactionViewModel.this.stopLossOn.get()) {
                                double stopLoss = NumberUtils.toDouble(TransactionViewModel.this.slInput.get());
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_long") && stopLoss > entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B8));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                                if (TransactionViewModel.this.closingPosition.getSide().equals("go_short") && stopLoss < entryPrice) {
                                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B9));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                    return;
                                }
                            }
                        } else if (closeAmount == NumberUtils.toDouble(TransactionViewModel.this.closingPosition.getAmount())) {
                            TransactionViewModel.this.checkFullClose(TransactionViewModel.this.market.get().getTradePair());
                        }
                    }
                }
                TransactionViewModel.this.closeAmountText.set(FormatUtils.formatNumber(TransactionViewModel.this.closeAmountInput.get()));
                TransactionViewModel.this.closeConfirmTitle.set(TransactionViewModel.this.getString(R.string.Web_0911_B12));
                TransactionViewModel.this.closeConfirmButton.set(TransactionViewModel.this.getString(R.string.App_1211_D2));
                int type1 = TransactionViewModel.this.closeType.get();
                // Outside TP/SL the first press only opens the confirmation step
                if (type1 != TransactionViewModel.this.closeTypeTpsl && !TransactionViewModel.this.confirmStep.get()) {
                    TransactionViewModel.this.confirmStep.set(true);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The cap check runs only after the confirmation step is open, or at once for
                // TP/SL. An amount above maxCloseAmount shows a message and does not submit.
                if (closeAmount > TransactionViewModel.this.maxCloseAmount) {
                    ToastUtils.showInfo(TransactionViewModel.this.getString(R.string.App_0908_B11));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // closeSubmit is flipped rather than set to true. Each confirmed press then
                // changes the value, so observers fire even on a second submit.
                TransactionViewModel.this.closeSubmit.set(!TransactionViewModel.this.closeSubmit.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.closeConfirmCommand = new BindingCommand<>(closeConfirmAction);
        this.closeOrderId = "";
        this.closePositionId = "";
        this.shareShow = new ObservableBoolean(false);
        this.shareEnabled = new ObservableBoolean(true);
        BindingAction fillMaxAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The max button copies the displayed maxAmountText into the amount field. Before
                // any value arrives that text is the placeholder dash pair.
                TransactionViewModel.this.amountInput.set(TransactionViewModel.this.maxAmountText.get());
                TransactionViewModel.this.refreshValues(1);
                ObservableBoolean ob = TransactionViewModel.this.maxAmountFilled;
                // maxAmountFilled is toggled so that each press notifies observers, whatever the
                // previous value.
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.fillMaxCommand = new BindingCommand<>(fillMaxAction);
        BindingAction shareAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // shareRequested stays true once set. The press also flips shareShow.
                TransactionViewModel.this.shareRequested = true;
                TransactionViewModel.this.shareShow.set(!TransactionViewModel.this.shareShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        shareCommand = new BindingCommand<>(shareAction);
        BindingAction shareConfigAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The share config loads on first use. Later presses only toggle its panel.
                if (TransactionViewModel.this.shareConfig == null) {
                    TransactionViewModel.this.getShareConf(true);
                } else {
                    TransactionViewModel.this.shareConfigShow.set(!TransactionViewModel.this.shareConfigShow.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        shareConfigCommand = new BindingCommand<>(shareConfigAction);
        this.sharePending = new ObservableBoolean(false);
        shareConfigShow = new ObservableBoolean(false);
        maxAmountText = new ObservableField<>("\u2014\u2014");
        maxTotalText = new ObservableField<>("\u2014\u2014");
        borrowTipEnable = new ObservableBoolean(false);
        BindingAction borrowTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The borrow tip opens only while borrowTipEnable is set. The dialog must exist by
                // then.
                if (TransactionViewModel.this.borrowTipEnable.get()) {
                    TransactionViewModel.this.borrowTipDialog.show();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        borrowTipCommand = new BindingCommand<>(borrowTipAction);
        positionValue = new ObservableField<>("\u2014\u2014");
        positionPnl = new ObservableField<>("\u2014\u2014");
        positionMargin = new ObservableField<>("\u2014\u2014");
        positionRate = new ObservableField<>("\u2014\u2014");
        BindingAction allPositionsAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsUtils.logEvent("TradeAllPosition", new Bundle());
                TransactionViewModel.this.startContainerActivity(MarginHoldFragment.class.getCanonicalName());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        allPositionsCommand = new BindingCommand<>(allPositionsAction);
        orderFilterShow = new ObservableBoolean(false);
        filterAll = 0;
        filterCurrent = 1;
        // The order filter uses 0 for all and 1 for the current pair, and starts at all.
        orderFilter = new ObservableInt(0);
        BindingAction orderFilterAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.orderFilterShow.set(!TransactionViewModel.this.orderFilterShow.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        orderFilterCommand = new BindingCommand<>(orderFilterAction);
        BindingAction closeOrderFilterAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.orderFilterShow.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeOrderFilterCommand = new BindingCommand<>(closeOrderFilterAction);
        couponText = new ObservableField<>("");
        rebateText = new ObservableField<>("");
        BindingAction quickToolAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.showFeaturesPopup();
                Bundle bundle = new Bundle();
                bundle.putString("sort", "3");
                if (TransactionViewModel.this.market.get() != null) {
                    bundle.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                AnalyticsUtils.logEvent("quick_access_click", bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        quickToolCommand = new BindingCommand<>(quickToolAction);
        BindingAction tradeDetailAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", TransactionViewModel.this.market.get());
                TransactionViewModel.this.startContainerActivity(TradeDetailFragment.class.getCanonicalName(), bundle);
                Bundle bundle1 = new Bundle();
                bundle1.putString("sort", "2");
                if (TransactionViewModel.this.market.get() != null) {
                    bundle1.putString("symbol", TransactionViewModel.this.market.get().getPairTrade());
                }
                AnalyticsUtils.logEvent("quick_access_click", bundle1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        tradeDetailCommand = new BindingCommand<>(tradeDetailAction);
        isBuy = new ObservableBoolean(true);
        BindingAction buyTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_buy1_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_buy1_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_buy1_click", new Bundle());
                }
                // Switching side sets sideChanged before updateTradeSide, so the update knows the
                // side has just changed. Inputs are cleared afterwards.
                TransactionViewModel.this.isBuy.set(true);
                TransactionViewModel.this.sideChanged = true;
                TransactionViewModel.this.updateTradeSide();
                TransactionViewModel.this.resetTradeInputs();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        buyTabCommand = new BindingCommand<>(buyTabAction);
        BindingAction sellTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (TransactionViewModel.this.isMargin.get()) {
                    AnalyticsUtils.logClick("trade_margin_sell1_click", new Bundle());
                } else if (TransactionViewModel.this.isEtf.get()) {
                    AnalyticsUtils.logClick("trade_etf_sell1_click", new Bundle());
                } else {
                    AnalyticsUtils.logClick("trade_spot_sell1_click", new Bundle());
                }
                TransactionViewModel.this.isBuy.set(false);
                TransactionViewModel.this.sideChanged = true;
                TransactionViewModel.this.updateTradeSide();
                TransactionViewModel.this.resetTradeInputs();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sellTabCommand = new BindingCommand<>(sellTabAction);
        orderTabs = new ArrayList<>();
        depthMode = new ObservableInt(0);
        quickMenuShow = new ObservableBoolean(false);
        BindingAction depthAllAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The depth filter is 0 for all, 1 for buy and 2 for sell. Each choice
                // re-subscribes depth for the pair so the book is refilled under the new filter.
                TransactionViewModel.this.depthMode.set(0);
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.depthAllCommand = new BindingCommand<>(depthAllAction);
        BindingAction depthBuyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.depthMode.set(1);
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.depthBuyCommand = new BindingCommand<>(depthBuyAction);
        BindingAction depthSellAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.depthMode.set(2);
                MarketSocketManager.getInstance().depthStream.subscribe(TransactionViewModel.this.market.get().getPair_trade());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.depthSellCommand = new BindingCommand<>(depthSellAction);
        this.priceModelToggle = new ObservableBoolean(false);
        BindingAction limitPriceModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Price modes are 0 for limit, 1 for market and 2 for conditional. Inputs are
                // reset before the label changes, so values from the old mode do not carry over.
                TransactionViewModel.this.priceMode.set(0);
                TransactionViewModel.this.resetTradeInputs();
                TransactionViewModel.this.priceModelToggle.set(!TransactionViewModel.this.priceModelToggle.get());
                TransactionViewModel.this.priceModeLabel.set(TransactionViewModel.this.limitPriceLabel);
                if (TransactionViewModel.this.priceModelPopup != null) {
                    TransactionViewModel.this.priceModelPopup.dismiss();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.limitPriceModeCommand = new BindingCommand<>(limitPriceModeAction);
        BindingAction marketPriceModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Market mode then calls updateMarketMode so the market sub-mode, amount or total,
                // takes effect.
                TransactionViewModel.this.priceMode.set(1);
                TransactionViewModel.this.resetTradeInputs();
                TransactionViewModel.this.priceModelToggle.set(!TransactionViewModel.this.priceModelToggle.get());
                TransactionViewModel.this.priceModeLabel.set(TransactionViewModel.this.marketPriceLabel);
                if (TransactionViewModel.this.priceModelPopup != null) {
                    TransactionViewModel.this.priceModelPopup.dismiss();
                }
                TransactionViewModel.this.updateMarketMode();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marketPriceModeCommand = new BindingCommand<>(marketPriceModeAction);
        BindingAction conditionPriceModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.priceMode.set(2);
                TransactionViewModel.this.resetTradeInputs();
                // Conditional mode also clears the price after the general reset, leaving the
                // field empty rather than at its reset value.
                TransactionViewModel.this.priceInput.set("");
                TransactionViewModel.this.priceModelToggle.set(!TransactionViewModel.this.priceModelToggle.get());
                TransactionViewModel.this.priceModeLabel.set(TransactionViewModel.this.conditionPriceLabel);
                if (TransactionViewModel.this.priceModelPopup != null) {
                    TransactionViewModel.this.priceModelPopup.dismiss();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.conditionPriceModeCommand = new BindingCommand<>(conditionPriceModeAction);
        BindingAction marketModeAmountAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Market sub-modes are 0 for amount and 1 for total. Switching clears inputs and
                // reapplies the market layout.
                TransactionViewModel.this.marketMode.set(0);
                TransactionViewModel.this.resetTradeInputs();
                if (TransactionViewModel.this.marketModelPopup != null) {
                    TransactionViewModel.this.marketModelPopup.dismiss();
                }
                TransactionViewModel.this.updateMarketMode();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marketModeAmountCommand = new BindingCommand<>(marketModeAmountAction);
        BindingAction marketModeTotalAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.marketMode.set(1);
                TransactionViewModel.this.resetTradeInputs();
                if (TransactionViewModel.this.marketModelPopup != null) {
                    TransactionViewModel.this.marketModelPopup.dismiss();
                }
                TransactionViewModel.this.updateMarketMode();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marketModeTotalCommand = new BindingCommand<>(marketModeTotalAction);
        this.orderListTab = new ObservableInt();
        historyTab = new ObservableInt();
        BindingAction historyOpenAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The history tabs are 0, 1 and 2, from first to third tab.
                TransactionViewModel.this.historyTab.set(0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        historyOpenCommand = new BindingCommand<>(historyOpenAction);
        BindingAction historyDealAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.historyTab.set(1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        historyDealCommand = new BindingCommand<>(historyDealAction);
        BindingAction historyPlanAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.historyTab.set(2);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        historyPlanCommand = new BindingCommand<>(historyPlanAction);
        searchText = new ObservableField<>("");
        hideOthers = new ObservableBoolean(false);
        hideOthersMenu = new ObservableBoolean(false);
        sortMenu = new ObservableBoolean(false);
        BindingAction hideOthersAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.hideOthersMenu.set(!TransactionViewModel.this.hideOthersMenu.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        hideOthersCommand = new BindingCommand<>(hideOthersAction);
        BindingAction sortAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                TransactionViewModel.this.sortMenu.set(!TransactionViewModel.this.sortMenu.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sortCommand = new BindingCommand<>(sortAction);
        filterList = new ArrayList<>();
        closeFee = new ObservableField<>();
        closeValue = new ObservableField<>();
        closeEstimate = new ObservableField<>();
        closeMargin = new ObservableField<>();
        closeStart = new ObservableField<>(integer);
        closeEnd = new ObservableField<>(integer);
        closeRatioText = new ObservableField<>("0%");
        closeRatioShow = new ObservableBoolean(false);
        seekProgressEvent = new MutableLiveData<>(integer);
        Boolean falseValue = Boolean.FALSE;
        seekTouchEvent = new MutableLiveData<>(falseValue);
        closeProgressEvent = new MutableLiveData<>(integer);
        closeTouchEvent = new MutableLiveData<>(falseValue);
        TransactionViewModel model = this;
        // The lambdas capture model, so the seek-bar listeners and TP/SL switches call back into
        // this instance.
        seekProgressListener = (bar, progress, fromUser) -> model.onCloseSeekBarProgress(bar, progress, fromUser);
        seekStartListener = bar -> model.onCloseSeekBarStart(bar);
        seekStopListener = bar -> model.onCloseSeekBarStop(bar);
        pnlScale = 8;
        tpslTitle = new ObservableField<>();
        tpslFull = new ObservableBoolean(true);
        tpslPercent = new ObservableField<>(integer);
        tpslAmount = new ObservableField<>();
        tpslAvailable = new ObservableField<>();
        tpslEnable = new ObservableBoolean(true);
        confirmStep = new ObservableBoolean(false);
        tpTrigger = new ObservableField<>();
        slTrigger = new ObservableField<>();
        tpslEstimate = new ObservableField<>();
        // Take-profit starts on and stop-loss off. That matches the TP/SL checks, which test only
        // the switches that are on.
        takeProfitOn = new ObservableBoolean(true);
        stopLossOn = new ObservableBoolean(false);
        BindingAction takeProfitAction = () -> model.toggleTakeProfit();
        takeProfitCommand = new BindingCommand<>(takeProfitAction);
        BindingAction stopLossAction = () -> model.toggleStopLoss();
        stopLossCommand = new BindingCommand<>(stopLossAction);
        tpProgress = new ObservableField<>(integer);
        slProgress = new ObservableField<>(integer);
        tpInput = new ObservableField<>();
        tpRate = new ObservableField<>();
        tpRateText = new ObservableField<>("0%");
        tpColor = new ObservableInt();
        slInput = new ObservableField<>();
        slRate = new ObservableField<>();
        slRateText = new ObservableField<>("0%");
        slColor = new ObservableInt();
        lastTpslTime = 0L;
    }
    public int isolatedLeverageIndex;
    public ObservableField<String> maxAmountText;
    public int popupHeightTotal;
    public UserInfoHelper riskDialogHelper;
    public Drawable primaryDrawable;
    public int colorBlack;
    public int loggedInFlag;
    private CustomerDialog tipDialog;
    private CustomerDialog positionText;
    public String loggedOutPriceText;
    public String useTypeText;
    public String rhoText;
    public String closeLimitLabel;
    public String closeDefaultLabel;
    public Drawable normalLeftBg;
    public Drawable normalRightBg;
    private boolean lastPriceInitialized;
    public Drawable handicapDefault;
    public Drawable handicapBuy;
    public Drawable handicapSell;
    public Drawable handicapDefaultSelected;
    public Drawable handicapSellSelected;
    public Drawable handicapBuySelected;
    public double anyDouble;
    private SpotTradeFeaturesPopup featuresPopup;
    private SpotMarginAvailablePopup marginAvailablePopup;
    public String closeMarketValue;
    private io.reactivex.disposables.Disposable disposable;
    public String closeLimitValue;
    private CustomerDialog customerDialog;
    public String alertMessage;
    public int popupWidth;
    public int crossLeverageIndex;
    public ObservableBoolean isContractMode;
    public MutableLiveData liveData;
    public BindingCommand clickCommand;
    public BindingCommand checkCommand;
    public BindingCommand switchCommand;
    public BindingCommand selectCommand;
    public int pricePrecision;
    public ObservableField<String> currencyMark;
    public ObservableBoolean isCrossMargin;
    public int closeLimitType;
    public int closeMarketType;
    public int marginTab;
    public volatile PositionsBean.DetailsBean positionDetails;
    public ObservableField<String> tradePairText;  // 交易对文本
    public ObservableBoolean isBuyMode;
    public ObservableField<String> pairLabelText;
    public ObservableField<String> longPriceText;
    public ObservableField<String> shortPriceText;
    public ObservableField<String> leverageDisplayText;
    public ObservableField<String> buyAmountText;
    public ObservableField<String> firstTabLabel;
    public ObservableField<String> secondTabLabel;
    public ObservableInt buyRatioSlider;
    public ObservableInt sellRatioSlider;
    public ObservableField<String> percentInputB;
    public ObservableField<String> maxFlag;
    public int basePrecision;
    public int sizePrecision;
    public double availableBase;
    public double minTotal;
    public ObservableField<String> leverageText2;
    public ObservableField<String> unrealizedProfitDisplay;  // 未实现盈亏
    public ObservableBoolean isProfitPositive;  // 盈亏是否为正
    public ObservableBoolean isPriceEditable;
    public ObservableField<String> lastPriceDisplay;
    public ObservableField<String> costPriceDisplay;  // 成本价格显示
    public ObservableField<String> totalAmountText;
    public ObservableBoolean isBuyMode2;
    public ObservableBoolean isMarginPartial;
    public ObservableField<String> marginInput;
    public ObservableField<String> longAmountInput;
    public ObservableInt longRatioSlider;
    public ObservableField<String> entryPrice;
    public ObservableField<String> marginPercentText;
    public ObservableInt shortRatioSlider;

    private void initThemeDrawables(Context context) {
        this.colorBlack = theme.ThemeUtils.getAttrColor(context, R.attr.color_black_black);
        this.loggedInFlag = theme.ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        this.normalLeftBg = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_left));
        this.normalRightBg = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_right));
        this.handicapDefault = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_default_normal));
        this.handicapBuy = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_buy_normal));
        this.handicapSell = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_sell_normal));
        this.handicapSellSelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_sell_selected));
        this.handicapBuySelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_buy_selected));
        this.handicapDefaultSelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_trans_handicap_default_selected));
        this.primaryDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
    }

    private void updateContractMode(String pairName) {
        // Group 4 of the configured pair groups lists the contract pairs. A missing group means no
        // pair is in contract mode.
        List<String> contractPairs = AppConfig.pairGroups.get(4);
        if (contractPairs != null) {
            this.isContractMode.set(contractPairs.contains(pairName));
        } else {
            this.isContractMode.set(false);
        }
    }

    // "A_B" -> "B_A"
    private String swapPairName(String input) {
        // Splits a pair such as "btc_usdt" into its two sides. Trailing empty parts are dropped by
        // split, so "btc_" yields one part and is rejected, and "a__b" yields three.
        String[] parts = input.split("_");
        if (parts.length != 2) {
            // Callers inside updateOrderInfo rely on this throwing. The exception is swallowed
            // there and the rest of the refresh is skipped.
            throw new IllegalArgumentException("Input string must contain exactly one underscore.");
        }
        // Example: "btc_usdt" becomes "usdt_btc", the key order used for the pair-limit lookup.
        return parts[1] + "_" + parts[0];
    }

    private void showFeaturesPopup() {
        // Each popup is built lazily on first use and then reused. State inside it persists
        // between shows, and it stays bound to the context held at creation time.
        if (featuresPopup == null) {
            featuresPopup = (SpotTradeFeaturesPopup) new XPopup.Builder(context)
                    .asCustom(new SpotTradeFeaturesPopup(context, this));
        }
        featuresPopup.show();
    }

    private void showMarginRatePopup() {
        if (spotTradeMarginRatePopup == null) {
            spotTradeMarginRatePopup = (SpotTradeMarginRatePopup) new XPopup.Builder(context)
                    .asCustom(new SpotTradeMarginRatePopup(context, this));
        }
        spotTradeMarginRatePopup.show();
    }

    private void showMarketModelPopup() {
        // Same lazy build-once rule as the other popups.
        if (marketModelPopup == null) {
            marketModelPopup = (SpotMarketModelPopup) new XPopup.Builder(context)
                    .asCustom(new SpotMarketModelPopup(context, this));
        }
        marketModelPopup.show();
    }

    private void updateOrderInfo() {
        // Every step below runs inside one catch-all. The first failure, such as a null
        // positionDetails, a side or pair string that fails, or an unset dialog, silently leaves
        // all later fields holding their previous values. Keep cheap, safe steps ahead of risky
        // ones.
        try {
            // The label is built only once; later refreshes keep whatever text is already set.
            if (TextUtils.isEmpty(this.priceLabel)) {
                this.priceLabel = this.getString3(R.string.Web_0115_D27) + ":";
            }

            isPriceEditable.set(false);

            firstTabLabel.set(getString3(R.string.Web_1116_D19));

            secondTabLabel.set(getString3(R.string.App_0417_B6));

            // 设置交易对名称
            tradePairText.set(CommUtils.reversePairSlash(positionDetails.getTrade_pair()));

            // 多空方向
            isBuyMode.set(positionDetails.getSide().equals("go_long"));
            // 设置买卖模式相关显示
            pairLabelText.set((isBuyMode.get() ? loggedOutPriceText : rhoText) + "\u00b7" + leverageText2.get());

            longPriceText.set(isBuyMode.get() ? loggedOutPriceText : rhoText);

            shortPriceText.set(isBuyMode.get() ? rhoText : loggedOutPriceText);

            // 设置杠杆显示
            leverageDisplayText.set(leverageText2.get());

            // 获取交易对精度信息

            PairLimitEntity pairLimit = AppUtils.getPairLimit(swapPairName(positionDetails.getTrade_pair()));
            if (pairLimit != null) {
                basePrecision = pairLimit.getBasePrecision();
                sizePrecision = pairLimit.getAmountPrecision();
                availableBase = pairLimit.getAvailableBase();
                minTotal = pairLimit.getMinVolume();
            } else {
                // 默认精度
                basePrecision = 8;
                sizePrecision = 8;
            }

            // 初始化交易类型和提示文本
            int closeTypeValue = closeType.get();
            // The branches are tested in this order, so if two type constants hold the same value,
            // the earlier branch wins.
            if (closeTypeValue == closeLimitType) {
                closeTypeText.set(closeLimitLabel);
                maxFlag.set(closeLimitValue);
            } else if (closeTypeValue == marginTab) {
                // 保持默认提示
            } else if (closeTypeValue == closeMarketType) {
                // Market close reuses the limit label but shows its own hint value.
                closeTypeText.set(closeLimitLabel);
                maxFlag.set(closeMarketValue);
            } else {
                closeTypeText.set(closeDefaultLabel);
                maxFlag.set(alertMessage);
            }

            // 更新最大数量
            anyDouble = NumberUtils.parseDouble(positionDetails.getAmount(sizePrecision));
            if (anyDouble < 0) {
                anyDouble = 0;
            }
            // 设置最大数量
            buyAmountText.set(NumberUtils.format(anyDouble, sizePrecision));

            // 重置滑块为100%
            buyRatioSlider.set(100);
            sellRatioSlider.set(100);
            buyRatioText.set("100%");
            percentInputB.set("100%");

            // 更新仓位盈亏显示
            if (NumberUtils.parseDouble(positionDetails.getUnrealized_profit_str()) > 0) {
                unrealizedProfitDisplay.set(DecimalUtils.formatWithScale("+" + positionDetails.getUnrealized_profit_str(), basePrecision) + " " + positionDetails.getTrade());
            } else {
                unrealizedProfitDisplay.set(DecimalUtils.formatWithScale(positionDetails.getUnrealized_profit_str(), basePrecision) + " " + positionDetails.getTrade());
            }
            isProfitPositive.set(NumberUtils.parseDouble(positionDetails.getUnrealized_profit_str()) > 0);

            // 更新仓位数量显示
            positionSizeText.set(NumberUtils.format(anyDouble, sizePrecision) + " " + positionDetails.getPair());

            // 重置价格输入框状态
            lastPriceInitialized = false;

            buyAmountInput.set("");
            lastPriceDisplay.set("");
            // 设置成本价格
            costPriceDisplay.set(DecimalUtils.formatNumber(positionDetails.getCost_price(pricePrecision)) + " " + positionDetails.getTrade());
            totalAmountText.set(NumberUtils.format(anyDouble, sizePrecision));

            isBuyMode2.set(true);
            marginInput.set("");
            longAmountInput.set("0");
            longRatioSlider.set(0);
            isMarginPartial.set(false);
            entryPrice.set("");
            marginPercentText.set("0");
            shortRatioSlider.set(0);
            // Both dialogs must already exist here. They are reset first and then given the
            // clamped maximum, so the old limit never survives a position change.
            transactionClosePop.reset();
            transactionClosePop.setAmountMax(anyDouble);
            tpslDialog.reset();
            tpslDialog.setAmountMax(anyDouble);

        } catch (Exception e) {
            // 忽略更新异常
        }

    }

    private void initPopupSizes(Context context) {
        // Reads marketEntity, so it must be set before this runs. The leverage list size must also
        // be available.
        popupWidth = AppUtils.dp2px(180.0F);
        crossLeverageIndex = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        isolatedLeverageIndex = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        // One row per leverage option plus two extra rows. For example, 3 options give 5 times the
        // row height.
        popupHeightTotal = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_h)
                * (marketEntity.get().getLeverage_ratio_list().size() + 2);

        // The chosen value is a pixel offset read from dimension resources, picked by cross or
        // isolated margin mode.
        this.leverageValue.set(isCrossMargin.get() ? crossLeverageIndex : isolatedLeverageIndex);
        // Margin is enabled only when is_margin equals exactly 1.
        this.isMargin.set(marketEntity.get().is_margin == 1);
        this.currencyMark.set(marketEntity.get().getCurrency_mark());
        this.quoteCoin.set(marketEntity.get().getTrade());

        // 初始化对话框
        customerDialog = DialogUtils.buildConfirmDialog(context,
                context.getString(R.string.Web_MarginBalance_MarginRateInfo),
                context.getString(R.string.App_Common_Ok));

        positionText = DialogUtils.buildConfirmDialog(context,
                context.getString(R.string.Web_ExchangeMargin_PLInfo),
                context.getString(R.string.App_Common_Ok));

        // Called after currency and quote coin are set, so the price refresh sees the current
        // market's fields.
        refreshPriceValue();

        riskDialogHelper = new UserInfoHelper();
        riskDialogHelper.init(context);
        tranWarnDialog = new TranWarnDialog(context);
    }

    private void showMarginAvailablePopup() {
        // Same lazy build-once rule as the other popups.
        if (marginAvailablePopup == null) {
            marginAvailablePopup = (SpotMarginAvailablePopup) new XPopup.Builder(context)
                    .asCustom(new SpotMarginAvailablePopup(context, this));
        }
        marginAvailablePopup.show();
    }

    private void showMarginMaxPopup() {
        // Same lazy build-once rule as the other popups.
        if (spotMarginMaxPopup == null) {
            spotMarginMaxPopup = (SpotMarginMaxPopup) new XPopup.Builder(context)
                    .asCustom(new SpotMarginMaxPopup(context, this));
        }
        spotMarginMaxPopup.show();
    }

    private void showMarketModelSellBuyPopup() {
        // Same lazy build-once rule as the other popups.
        if (spotMarketModelSellBuyPopup == null) {
            spotMarketModelSellBuyPopup = (SpotMarketModelSellBuyPopup)
                    new XPopup.Builder(context)
                            .asCustom(new SpotMarketModelSellBuyPopup(context, this));
        }
        spotMarketModelSellBuyPopup.show();
    }
    public ArrayList<String> buyItems;
    public ArrayList<String> sellItems;
    public ObservableBoolean isLongSide;
    public String initialPrice;

    public ObservableField<String> limitPrice;

    private CustomerDialog marginNoRiskDialog;
    public ArrayList<String> orderTypeItems;
    public String sizeText;
    public String amountHeader;
    public String positionHeader;
    public String orderTabText;
    public String plText;
    public String plaLabel;
    public String openOrdersText;
    public String maxBuyHint;
    public String maxSellHint;
    public String currentTradeType;
    public String pendingOrderPrice;
    private FetchDialog insufficientMarginDialog;
    public String tab0Text;
    public String tab1Text;
    public String tab2Text;
    public Drawable slideRedIcon;
    public Drawable slideGreenIcon;
    public ObservableBoolean canOrder;
    public ObservableInt amountMode;
    public String shortText;
    public ObservableInt orderTab;
    public ObservableBoolean isFavorite;
    public int colorText0;
    public int blackColor;
    public String pairSymbol;
    public ObservableField<String> valraTia;
    public ObservableField<String> availableLabel;
    public int currentTab;
    public int pendingCount;
    public String marginModeText;
    public ObservableField<String> priceText = new ObservableField<>();
    public String spotText;
    public String buyLabel;
    public String availableBuyText;
    public String availableSellText;
    public ObservableField<String> currencyMarkLabel;
    public ObservableInt klineIndexObservable;

    private double fallbackPriceStep;
    private double priceStep;
    private double amountStep;
    public String quoteSymbol;
    public String currencyPair;
    public String pairCode;
    public int amountPrecision;
    public double minOrderAmount;
    public double maxQuantity;
    public String buyLimitText;
    public String ratioText10;
    public String ratioText15;
    public String ratioText30;
    public String kline1WeekText;
    public String ratioText1;
    public String ratioText5;
    public String sideBuyCode;
    public String ratioText2;
    public String timeText1;
    public String timeText2;
    public String timeText3;
    public String timeText4;
    public String intervalText1;
    public String intervalText5;
    public String quoteAmount;
    public String amountValue;
    public String baseAmount;
    public ObservableField<String> quantityHint;
    public ObservableField<String> quickKlineTitle;
    public BindingCommand quickKlineCommand;
    public String tradeHintText;
    private String cancelFavoriteToast;
    private String addFavoriteToast;
    private CustomerDialog plInfoDialog;
    public String orderHistoryText;
    public String sellLimitText;
    public String maxBuyText;
    public ObservableBoolean limitInfoRefresh;
    public ObservableField<String> leverageDisplay;
    public ObservableField<Integer> leverageProgress;
    public String newestPriceText;

    public ObservableBoolean sliderDragging;
    public String shortSideLabel;
    public String longSideLabel;
    public ObservableField<String> settlementLabel;
    public String lastPrice2;
    public String orderTypeLimitText;
    public String orderTypeStopText;
    public ObservableField<String> pairTradeText;

    public int blueColor;
    public int whiteColor;

    public double leverage;

    private String percentText0;
    private String percentText1;
    private String percentText2;
    private String percentText3;

    public String detailLabel;
    public String marketOrderLabel;
    public String triggerOrderLabel;
    public String baseCurrency;
    public String numberText;
    public String positionLabel;
    public String orderHintText;
    private ArrayList<String> favoritePairs;
    public boolean isSwitched;
    public BindingCommand tipCommand;
    public MutableLiveData<Integer> primarySliderValue;
    public MutableLiveData<Boolean> primarySliderChanged;
    public MutableLiveData<Integer> secondarySliderValue;
    public MutableLiveData<Boolean> secondarySliderChanged;

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void initViews(Context context, Bundle bundle) {
        // Leverage is built by concatenating the ratio to an empty string and parsing it, so
        // whatever type the entity returns ends up as a double; the same two assignments run again
        // before initDefaults.
        leverage = NumberUtils.parseDouble(marketEntity.get().getLeverage_ratio() + "");
        leverageText2.set(marketEntity.get().getLeverage_ratio() + "X");
        loginText = context.getString(R.string.App_Login_Login);
        confirmText = context.getString(R.string.App_0618_B5);
        settlementLabel.set(context.getString(R.string.Web_0511_D4));
        valraTia.set("(" + marketEntity.get().getTrade() + ")");
        availableLabel.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        currencyMarkLabel.set("(" + marketEntity.get().getCurrency_mark() + ")");
        cancelText = context.getString(R.string.App_Common_Cancel);

        positionTitle = context.getString(R.string.App_0912_Z3) + "：";
        tab0Text = context.getString(R.string.App_0908_B0);
        tab1Text = context.getString(R.string.App_0908_B1);
        tab2Text = context.getString(R.string.App_0908_B2);
        amountHeader = context.getString(R.string.App_DepositHistoryDetail_Amount);
        insufficientMarginDialog = AppUtils.createLoadingDialog(context, context.getString(R.string.App_0316_C0));
        slideRedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_red));
        slideGreenIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_green));
        buyPrice = context.getString(R.string.App_0528_C1);
        currentTradeType = context.getString(R.string.APP_Common_ClearCache);
        pendingOrderPrice = context.getString(R.string.App_0528_C3);


        cacheStore = CacheManager.get(context);
        // Favourites are cached under "cache_favorite"; toggleFavorite writes the list back under
        // the same key, so both keys must stay the same.
        favoritePairs = cacheStore.getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
        });

        // A missing cache entry gives an empty list, so toggleFavorite can add to or remove from
        // it without a null check.
        if (favoritePairs == null) {
            favoritePairs = new ArrayList<>();
        }

        // Without a bundle, canOrder, orderTab and isLongSide keep their current values.
        if (bundle != null) {
            // When ordering is allowed the screen opens on tab 0, otherwise on tab 1; a missing
            // flag counts as allowed.
            canOrder.set(bundle.getBoolean("bundle_flag", true));
            orderTab.set(canOrder.get() ? 0 : 1);
            // Position 0, which is also the default, means the long side; any other value selects
            // short.
            isLongSide.set(bundle.getInt("bundle_position", 0) == 0);
        }

        currentTab = ThemeUtils.getColor(context, R.attr.text_normal);
        pendingCount = ThemeUtils.getColor(context, R.attr.text_title);
        blueColor = ThemeUtils.getColor(context, R.attr.text_blue);
        whiteColor = ThemeUtils.getColor(context, R.attr.text_white);

        // The lists are cleared before filling, so calling initViews again does not duplicate
        // entries.
        buyItems.clear();
        buyItems.add(context.getString(R.string.App_WithdrawDetail_All));
        buyItems.add(context.getString(R.string.Web_Exchange_SpotExchange));
        buyItems.add(context.getString(R.string.Web_Exchange_MarginExchange));

        sellItems.clear();
        sellItems.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        sellItems.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        sellItems.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));

        detailLabel = ResourceUtils.getString(R.string.NFT_0725_D13) + ">";
        marginNoRiskDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        marginNoRiskDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                marginNoRiskDialog.dismiss();
            }
        });


        pairName = context.getString(R.string.App_TradeLimitPrice_Available3);

        leverageText = context.getString(R.string.Web_MarginBalance_Transfer);
        pairSymbol = context.getString(R.string.App_0924_B1);

        loggedOutPriceText = context.getString(R.string.App_ExchangeMargin_Long);

        shortText = context.getString(R.string.App_ExchangeMargin_Short);

        buyText = context.getString(R.string.App_PairDetail_Buy);
        sellText = context.getString(R.string.App_PairDetail_Sell);

        initialPrice = context.getString(R.string.Place_order_type_limit);
        marketOrderLabel = context.getString(R.string.Place_order_type_market);
        triggerOrderLabel = context.getString(R.string.Place_order_type_trigger);

        limitPrice.set(initialPrice);

        baseCurrency = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        marginModeText = context.getString(R.string.App_ExchangeMargin_CanBuy);
        priceText.set(context.getString(R.string.App_ExchangeMargin_CanSell));
        spotText = context.getString(R.string.App_BalanceSpot_Spot);
        quoteSymbol = context.getString(R.string.App_0618_B0);
        currencyPair = context.getString(R.string.App_0908_B10);
        pairCode = context.getString(R.string.Place_order_aval);
        buyLimitText = context.getString(R.string.App_PairDetail_RecentTrade);
        buyLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        availableBuyText = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        availableSellText = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        longSideLabel = context.getString(R.string.Web_ExchangeMargin_Long);
        shortSideLabel = context.getString(R.string.Web_ExchangeMargin_Short);

        pairTradeText.set(marketEntity.get().getPairTrade());
        quickKlineTitle.set(ResourceUtils.format(R.string.APP_quick_kline, pairTradeText.get()));

        lastPrice2 = context.getString(R.string.App_1121_A3);
        orderTypeLimitText = context.getString(R.string.App_1121_A1);
        orderTypeStopText = context.getString(R.string.App_1121_A2);

        orderTypeItems.clear();
        orderTypeItems.add(lastPrice2);
        orderTypeItems.add(orderTypeLimitText);
        orderTypeItems.add(orderTypeStopText);

        // Copies the entity's leverage options into the list that is already bound instead of
        // replacing it, so existing observers keep the same list object.
        leverageList.clear();
        leverageList.addAll(marketEntity.get().getLeverageList());
        numberText = context.getString(R.string.App_DftRewardsMyLock_Number);
        sizeText = context.getString(R.string.App_0618_B4);
        limitPriceText = context.getString(R.string.Web_ExchangeMargin_LIQPrice);


        positionHeader = context.getString(R.string.Web_ExchangeMargin_Position);

        orderTabText = context.getString(R.string.App_0908_B3);

        stopLossText = context.getString(R.string.App_0730_B3);
        takeProfitText = context.getString(R.string.App_0730_B15);
        alertMessage = context.getString(R.string.App_0730_B16);

        plText = context.getString(R.string.Web_ExchangeMargin_PL);
        plaLabel = context.getString(R.string.Web_ExchangeMargin_PLA);

        positionLabel = context.getString(R.string.App_ExchangeMargin_Position) + " >";

        quoteAmount = context.getString(R.string.Web_SpotBalance_Deposit);
        amountValue = context.getString(R.string.App_OtcMerchantApply_Transfer);
        baseAmount = context.getString(R.string.App_1121_A4);
        pairTrade = context.getString(R.string.App_1121_A6);
        tradeHintText = context.getString(R.string.App_1121_A5);
        cancelFavoriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavoriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        openOrdersText = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        orderHistoryText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);


        sellLimitText = context.getString(R.string.App_0618_B33);
        maxBuyText = context.getString(R.string.App_0618_B26);
        feeRateText = context.getString(R.string.App_1121_A11);

        orderHintText = context.getString(R.string.Web_Exchange_OrderTotal);

        percentText0 = context.getString(R.string.Web_0918_Z0);
        percentText1 = context.getString(R.string.Web_0918_Z1);
        percentText2 = context.getString(R.string.Web_0918_Z2);
        percentText3 = context.getString(R.string.Web_0918_Z3);

        newestPriceText = context.getString(R.string.App_Exchange_NewestPrice);
        maxBuyHint = context.getString(R.string.Place_order_max_buy);
        maxSellHint = context.getString(R.string.Place_order_max_sell);

        currentSymbol = getString(R.string.OTCnew_1104_Z1);


        // The same format string is filled with 1, 5, 2, 3, 10, 15 and 30, giving one label per
        // value; the "3" result is stored in sideBuyCode.
        ratioText1 = context.getString(R.string.Web_0524_C20, "1");
        ratioText5 = context.getString(R.string.Web_0524_C20, "5");
        ratioText2 = context.getString(R.string.Web_0524_C20, "2");
        sideBuyCode = context.getString(R.string.Web_0524_C20, "3");
        ratioText10 = context.getString(R.string.Web_0524_C20, "10");
        ratioText15 = context.getString(R.string.Web_0524_C20, "15");
        ratioText30 = context.getString(R.string.Web_0524_C20, "30");
        kline1WeekText = getString(R.string.App_PairDetail_Kline1Week);

        leverage = NumberUtils.parseDouble(marketEntity.get().getLeverage_ratio() + "");
        leverageText2.set(marketEntity.get().getLeverage_ratio() + "X");
        // Runs after leverage is set for the second time, so initDefaults sees the parsed ratio.
        initDefaults(context);

        timeText1 = context.getString(R.string.Web_0524_C19, "1");
        timeText2 = context.getString(R.string.Web_0524_C19, "2");
        timeText3 = context.getString(R.string.Web_0524_C19, "3");
        timeText4 = context.getString(R.string.Web_0524_C19, "4");

        // Integers are passed here, while the other format calls above pass numeric strings.
        intervalText1 = context.getString(R.string.Web_0524_C18, 1);
        intervalText5 = context.getString(R.string.Web_0524_C18, 5);
        // Margin is on only when is_margin equals exactly 1; any other value turns it off.
        isMargin.set(marketEntity.get().is_margin == 1);
        refreshCurrencyPair();

        currencyMark.set(marketEntity.get().getCurrency_mark());
        quoteCoin.set(marketEntity.get().getTrade());

        loadCurrencyLogos();
        confirmText = context.getString(R.string.App_0618_B5);

        customerDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), context.getString(R.string.App_Common_Ok));
        plInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), context.getString(R.string.App_Common_Ok));

        // initData runs only after the labels, currency fields and dialogs above are filled in.
        initData();


        riskDialogHelper = new UserInfoHelper();
        riskDialogHelper.init(context);


        cancelText = context.getString(R.string.App_Common_Cancel);
        positionTitle = context.getString(R.string.App_0912_Z3) + "：";
        tab0Text = context.getString(R.string.App_0908_B0);
        tab1Text = context.getString(R.string.App_0908_B1);
        tab2Text = context.getString(R.string.App_0908_B2);
        amountHeader = context.getString(R.string.App_DepositHistoryDetail_Amount);
        // Built once with the builder flag set to false and kept, so the same popup instance is
        // reused every time it is shown.
        transactionClosePop = (TransactionClosePop) new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(new TransactionClosePop(context, this));
        tranWarnDialog = new TranWarnDialog(context);
        blackColor = ThemeUtils.getColor(context, R.attr.color_black_black);
        colorText0 = ThemeUtils.getColor(context, R.attr.color_text_0);
        settlementLabel.set(context.getString(R.string.Web_0511_D4));
        valraTia.set("(" + marketEntity.get().getTrade() + ")");
        availableLabel.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        currencyMarkLabel.set("(" + marketEntity.get().getCurrency_mark() + ")");
        primaryTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        secondaryTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);

    }

    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;

    private void updateSlideValue() {
        // The quantity hint follows the slider only while klineIndexObservable is 1; with any
        // other index it keeps its last value.
        if (klineIndexObservable.get() != 1) {
            return;
        }
        // When amountMode is 0 the hint comes from leverageDisplay; any other mode copies
        // amountInput.
        if (amountMode.get() == 0) {
            quantityHint.set(leverageDisplay.get());
        } else {
            quantityHint.set(amountInput.get());
        }
    }

    private void showPricePopup() {
        // The popup is created lazily on the first call and reused after that.
        if (priceModelPopup == null) {
            priceModelPopup = (SpotTradePriceModelPopup) new XPopup.Builder(context).asCustom(new SpotTradePriceModelPopup(context, this));
        }
        priceModelPopup.show();
    }

    @SuppressLint("CheckResult")
    private void toggleFavorite() {
        // Logged-out users get no request and no message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        (isFavorite.get() ? ApiClient.getInstance().create(MarketApi.class).removeFavorite(marketEntity.get().getTradePair())
                : ApiClient.getInstance().create(MarketApi.class).addFavorite(marketEntity.get().getTradePair()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        dismissDialog();
                        // isFavorite is read before it is flipped, so the toast and the list
                        // change both follow the state from before the request; flipping it any
                        // earlier would reverse both.
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(isFavorite.get() ? cancelFavoriteToast : addFavoriteToast);
                            if (isFavorite.get()) {
                                favoritePairs.remove(marketEntity.get().getTradePair());
                            } else {
                                favoritePairs.add(marketEntity.get().getTradePair());
                            }
                            isFavorite.set(!isFavorite.get());
                            // The shared AppConfig list is cleared and refilled from the local
                            // list so the two stay equal; then the new list is saved and a bus
                            // event tells other screens to refresh.
                            AppConfig.favoriteList.clear();
                            AppConfig.favoriteList.addAll(favoritePairs);
                            cacheStore.putObject("cache_favorite", favoritePairs);
                            RxBus.getDefault().post("bus_favorite_transaction");
                        } else {
                            // On a failed response the favourite state and the cache stay
                            // unchanged.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The loading dialog is closed on both paths, so a network error does not
                        // leave it on screen.
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    private void loadPairLimit() {
        // Limits come from a per-pair lookup; when it returns null the fallback below is used.
        PairLimitEntity entity = AppUtils.getPairLimit(marketEntity.get().getPair_trade());
        int netWorkResult = 1;

        if (entity != null) {
            pricePrecision = entity.getPricePrecision();
            amountPrecision = entity.getAmountPrecision();
            minOrderAmount = entity.getAmountMinimum();
            maxQuantity = entity.getMaxAmount();
            // Steps are derived from precision, for example precision 2 gives a step of 0.01.
            priceStep = NumberUtils.getStep(pricePrecision);
            amountStep = NumberUtils.getStep(amountPrecision);
            // Mode 0 marks the pair as cross margin.
            isCrossMargin.set(entity.getMode() == 0);
            netWorkResult = 0;
        }


        // no cached limit for this pair: fall back to the default price step
        if (netWorkResult == 1) {
            // Both branches set the fallback step; only non-USDT quotes also force the price
            // precision to 8.
            if (marketEntity.get().getTrade().equals("USDT")) {
                priceStep = fallbackPriceStep;
            } else {
                priceStep = fallbackPriceStep;
                pricePrecision = 8;
            }
        }
        // The value is flipped rather than set to true, so observers see a change on every call,
        // even when the limits are the same as before.
        limitInfoRefresh.set(!limitInfoRefresh.get());
    }

    private void onSeekBarChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user flip sliderDragging; progress set from code leaves it unchanged.
        if (fromUser) {
            sliderDragging.set(!sliderDragging.get());
        }
        // The long and short sides keep separate slider LiveData, so the side that is not selected
        // keeps its own progress.
        if (isLongSide.get()) {
            primarySliderValue.setValue(progress);
            primarySliderChanged.setValue(fromUser);
        } else {
            secondarySliderValue.setValue(progress);
            secondarySliderChanged.setValue(fromUser);
        }
        // Shared progress and percentage are updated for either side after the side-specific value
        // is set.
        leverageProgress.set(progress);
        setPercentage(progress);
    }
    private SubscribContent.MarketBean latestMarket;
    public String pairTradeName;
    public int tradeMode;
    public String marketSymbol;
    private MarketEntity lastMarket;
    public String tradeTitle;
    public double longOrderVolume;
    public KLineData klineData;
    private double buyFeeRate;
    private double sellFeeRate;
    private Disposable balanceDisposable;
    private PendingOrdersBean pendingOrder;
    public ObservableBoolean formExpanded;
    public ObservableBoolean tradeEnabled;
    public BindingCommand buyPriceCommand;
    public BindingCommand limitCommand;
    public BindingCommand cancelCommand;
    public boolean dataLoaded2;
    public ObservableField<String> priceHintText;
    public ObservableField<String> amountHintText;
    public BindingCommand longCommand;
    public BindingCommand closeAllCommand2;
    public ObservableBoolean isLimitMode;
    public boolean canPlaceOrder;
    public ObservableBoolean isStatic;
    public ObservableBoolean buyModeEnabled;
    public ObservableField<String> lastTradeInput;
    public ObservableField<String> buyPercentInput;
    public ObservableField<String> sellPercentInput;
    public ObservableField<String> fiatPriceText;
    public ObservableBoolean isRateUp;
    public double availableMargin;
    public double baseFreeBalance;
    public double marginTotal;
    public double marginUsable;
    public ObservableField<String> quoteBalanceText;
    public ObservableField<String> baseBalanceText;
    public ObservableField<String> marginUsableText;
    public ObservableField<String> marginTotalText;
    public ObservableField<String> balanceMarkLabel;
    public ObservableField<String> tradeMarkLabel;
    private boolean initialDataSent;
    private String longPrice;
    private String shortPrice;
    public ObservableBoolean holdToggle;
    private double totalUnrealizedProfit;
    public MutableLiveData<Boolean> ordersUpdated;
    private boolean firstBookLoad;
    private boolean positionHintShown;
    public double maxDepthTotal;
    public boolean autoFillPending;
    public ArrayList<TransactionData.DataBean.OrdersBean> openOrdersList;
    public ObservableBoolean isProfit;
    public PositionsBean.DetailsBean detailBean;
    public ObservableField<String> sideText;
    public ObservableBoolean isLongSide2;
    public ObservableField<String> marginRateText;
    public ObservableBoolean positionHintVisible;
    public ObservableBoolean emptyPositionVisible;
    public ObservableField<String> amountText;
    public ObservableField<String> costPriceText;
    public ObservableBoolean isBurntPriceZero;
    public ObservableField<String> burntPriceText;
    public ObservableField<String> unrealizedProfitText;
    public ObservableField<String> unrealizedRateText;
    public ObservableField<String> rateText;
    public ObservableField<Integer> percentValue;
    public int depthLimit;
    public ObservableField<PositionsBean> positionsLiveData;
    private long lastRefreshSecond;

    /**
     * Switching market resets form, balances and book, then reloads for the new pair.
     * MarketSwitchEvent goes out first. A second one with the currency and base ids follows 500 ms
     * later through the handler.
     */
    private void applyMarket(MarketEntity market, boolean isBuy) {
        if (market == null)
            return;
        RxBus.getDefault().post(new MarketSwitchEvent());
        placeOrder(market.getPair_trade());
        marketEntity.set(market);
        loadStatementData();
        refreshMarketInfo(true);
        isLongSide.set(isBuy);
        pairTradeText.set(marketEntity.get().getPairTrade());
        quickKlineTitle.set(ResourceUtils.getFormatString(R.string.APP_quick_kline,pairTradeText.get()));
        rateText.set(marketEntity.get().getRateString());
        isRateUp.set(marketEntity.get().getChange_rate() >= 0);
        isPriceUp.set(marketEntity.get().isUpFlag());
        shortPrice = marketEntity.get().getPrice();
        longPrice = marketEntity.get().getPrice();
        lastTradeInput.set("");
        // When logged out, the leverage label shows the market's margin, because no user leverage
        // is loaded.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            leverageText2.set(marketEntity.get().getMargin() + "X");
        }
        // Lets the next order book fill the price field once.
        autoFillPending = true;
        priceInput.set("");
        quoteBalanceText.set("——");
        marginUsableText.set("——");
        baseBalanceText.set("——");
        marginTotalText.set("——");
        longOrderVolume=0;
        buyAvailable=0;
        resetOrderForm();
        firstBookLoad = true;
        loadPairLimit();
        //加载杠杆
        leverageList.clear();
        leverageList.addAll(marketEntity.get().getLeverageList());
        // Leverage index is kept separately for cross and isolated margin; the current mode picks
        // which one is restored.
        leverageValue.set(isCrossMargin.get() ? crossLeverageIndex : isolatedLeverageIndex);
        sellOrders.clear();
        buyOrders.clear();
        sellOrders.addAll(allOrders);
        buyOrders.addAll(allOrders);
        // Inverts the current value rather than setting a fixed mode.
        isLimitMode.set(!isLimitMode.get());

        updateFavoriteState();
        updateConvertedAmount();
        refreshPriceValue();
        subscribeDepth();
        loadAssetTrade();
        if (tradeEnabled.get()) {
            refreshLeverage();
        }
        RxBus.getDefault().postSticky(new MarketChangeEvent(market));
        FavoriteManager.getInstance().pairChangeSubject.publish(marketEntity.get().getPair_trade());
        FavoriteManager.getInstance().pairSelectSubject.publish(marketEntity.get().getPair_trade());
        FavoriteManager.getInstance().pairRefreshSubject.publish(marketEntity.get().getPair_trade());
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            FavoriteManager.getInstance().syncFavorite(marketEntity.get().getPair_trade());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new MarketSwitchEvent(market.getCurrency_id(), market.getBaseid()));
            }
        }, 500);
        valraTia.set("(" + marketEntity.get().getTrade() + ")");
        currencyMarkLabel.set("(" + marketEntity.get().getCurrency_mark() + ")");
        loadCurrencyLogos();
    }

    /**
     * The slider value goes to the long or short side's LiveData, depending on which side is
     * selected. leverageProgress always follows the slider.
     */
    private void onSliderProgress(final SeekBar seekBar) {
        if (isLongSide.get()) {
            primarySliderValue.setValue(seekBar.getProgress());
            primarySliderChanged.setValue(true);
        } else {
            secondarySliderValue.setValue(seekBar.getProgress());
            secondarySliderChanged.setValue(true);
        }
        leverageProgress.set(seekBar.getProgress());
    }
    /**
     * Buy and sell mode exclude each other: turning one on turns the other off. Turning one off
     * leaves the other unchanged.
     */
    private void toggleBuyMode() {
        boolean next = !isBuyMode2.get();
        isBuyMode2.set(next);
        if (next) {
            isMarginPartial.set(false);
        }
    }

    private void toggleSellMode() {
        boolean next = !isMarginPartial.get();
        isMarginPartial.set(next);
        if (next) {
            isBuyMode2.set(false);
        }
    }

    /**
     * Clears amount and percentages to zero for a new market. The form-expanded flag is inverted,
     * not fixed.
     */
    private void resetOrderForm() {
        amountInput.set("0");
        buyPercentInput.set("0%");
        sellPercentInput.set("0%");
        buyPercent.set(0);
        sellPercent.set(0);
        buyPercent.set(0);
        sellPercent.set(0);
        percentValue.set(0);
        quantityHint.set("");
        formExpanded.set(!formExpanded.get());
        setAmountTexts(0, pricePrecision);
    }

    /**
     * Keeps the newest book in pendingOrder before any filtering, so a skipped update still leaves
     * the latest snapshot stored.
     */
    private void updateOrderBook(PendingOrdersBean ordersBean) {
        pendingOrder = ordersBean;
        //每秒最多刷新一次
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        if (lastRefreshSecond == currentTimeSeconds) {
            return;
        }
        lastRefreshSecond = currentTimeSeconds;
        
        // The throttle second is already used up at this point. A book for another pair still
        // blocks any book for the current pair until the next second.
        if (!marketEntity.get().getPair_trade().equals(ordersBean.pariTrade)) {
            return;
        }
        
        buyOrders.clear();
        sellOrders.clear();
        
        // Depth mode 0 shows both sides, each cut to depthLimit rows. For example, with depthLimit
        // 6 and 20 bid rows, only the first 6 are kept. Other modes keep every row.
        if (depthMode.get() == 0) {
            if (ordersBean.getBuy().size() > depthLimit) {
                buyOrders.addAll(ordersBean.getBuy().subList(0, depthLimit));
            } else {
                buyOrders.addAll(ordersBean.getBuy());
            }
            if (ordersBean.getSell().size() > depthLimit) {
                sellOrders.addAll(ordersBean.getSell().subList(0, depthLimit));
            } else {
                sellOrders.addAll(ordersBean.getSell());
            }
        } else {
            buyOrders.addAll(ordersBean.getBuy());
            sellOrders.addAll(ordersBean.getSell());
        }
        
        // Mode 2 leaves out the bid total from the scale, and mode 1 leaves out the ask total. The
        // unused side stays at 0, so Math.max below takes the other side.
        double maxBuyTotal = 0;
        if (depthMode.get() != 2) {
            if (buyOrders.size() > 0) {
                int lastIndex = buyOrders.size() - 1;
                // Takes the bid total from the last row; the ask total is the larger of the first
                // and last rows, as the ask list may be built in either order.
                maxBuyTotal = NumberUtils.toDouble(buyOrders.get(lastIndex).getTotal());
            }
        }
        
        double maxSellTotal = 0;
        if (depthMode.get() != 1) {
            if (sellOrders.size() > 0) {
                maxSellTotal = Math.max(NumberUtils.toDouble(sellOrders.get(0).getTotal()),
                        NumberUtils.toDouble(sellOrders.get(sellOrders.size() - 1).getTotal()));
            }
        }
        
        // Depth bars are scaled against this value. For example, a bid total of 120 and an ask
        // total of 80 give 120.
        maxDepthTotal = Math.max(maxBuyTotal, maxSellTotal);
        autoFillPrice();
        // Observers get true only for the first book after a market switch; applyMarket sets the
        // flag back to true.
        ordersUpdated.postValue(firstBookLoad);
        firstBookLoad = false;
    }

    private void updateLatestTrades(TradeBean tradeBean) {
        // Trades for any other pair are ignored, so a late push from the previous market cannot
        // overwrite the price.
        if (!marketEntity.get().getPair_trade().equals(tradeBean.pariTrade)) {
            return;
        }
        // Expects at least one entry in getLast(); an empty list would throw here.
        latestDeal = tradeBean.getLast().get(0);
        lastPrice.set(latestDeal.getPrice(pricePrecision));
        marketEntity.get().setPrice(DecimalUtils.trimTrailingZeros(lastPrice.get()));
        // The fiat value is the last price times the base price. For example, 2.5 × 7 gives 17.5,
        // formatted with 6 decimals.
        fiatPriceText.set(DecimalUtils.formatFiat(marketEntity.get().getPrice(), marketEntity.get().getTrade(),
                NumberUtils.toDouble(latestDeal.getPrice(pricePrecision)) * marketEntity.get().getBasePrice() + "", 6));
        
        // Only a "buy" taker marks the price as up; any other type, including null, marks it down.
        isPriceUp.set("buy".equals(latestDeal.getType()));
        
        // Runs once per view model, on the first trade received. It fills the converted amount and
        // the order preview as soon as a price exists.
        if (!initialDataSent) {
            initialDataSent = true;
            updateConvertedAmount();
            holdToggle.set(!holdToggle.get());
            refreshOrderPreview(NumberUtils.toDouble(priceInput.get()));
        }
    }

    private void updateAssetAndPositions(TransactionData data) {
        // assetTrade is stored before the pair checks, so it is replaced even when the rest of
        // this update is discarded.
        assetTrade = data.getData().getAsset_trade();
        if (!assetTrade.getTo_mark().equals(marketEntity.get().getTrade())) {
            return;
        }
        if (!data.getTradePair().equals(marketEntity.get().getPairId())) {
            return;
        }
        TransactionData.DataBean.BalanceBean balance = data.getData().getBalance();
        marginTotalText.set(DecimalUtils.formatThousands(NumberUtils.formatValue(assetTrade.getMargin_total(), pricePrecision)));
        // The usable margin text is filled only while it is empty, so a value already shown is not
        // replaced by this snapshot.
        if (TextUtils.isEmpty(marginUsableText.get())) {
            marginUsableText.set(DecimalUtils.formatThousands(NumberUtils.formatValue(assetTrade.getMargin_usable(), pricePrecision)));
        }
        marginTotal = NumberUtils.toDouble(NumberUtils.formatValue(assetTrade.getMargin_total(), pricePrecision));
        marginUsable = NumberUtils.toDouble(NumberUtils.formatValue(assetTrade.getMargin_usable(), pricePrecision));
        balanceMarkLabel.set(assetTrade.getTo_mark());
        tradeMarkLabel.set(assetTrade.getTo_mark());
        // The fee fields are percentages. For example, 0.2 becomes a rate of 0.002.
        buyFeeRate = NumberUtils.toDouble(balance.getCurrency_buy_fee()) / 100.0;
        sellFeeRate = NumberUtils.toDouble(balance.getCurrency_sell_fee()) / 100.0;
        positionsBean = data.getData().getPositions();
        marginRateText.set(getString(R.string.Web_ExchangeMargin_MarginRate, positionsBean.getMarginRateStr()));
        // Starts from an empty detail and zero profit, so a pair with no position does not keep
        // values from the previous update.
        detailBean = new PositionsBean.DetailsBean();
        totalUnrealizedProfit = 0;
        boolean found = false;
        // When several details match the pair, the fields come from the last match, while the
        // unrealized profit adds up all matches.
        for (PositionsBean.DetailsBean bean : positionsBean.getDetails()) {
            if (marketEntity.get().getTradePair().equals(bean.getTrade_pair())) {
                totalUnrealizedProfit += bean.getUnrealized_profit();
                detailBean = bean;
                isLongSide2.set(bean.getSide().equals("go_long"));
                sideText.set(isLongSide2.get() ? longSideLabel : shortSideLabel);
                amountText.set(detailBean.getAmount(amountPrecision));
                costPriceText.set(detailBean.getCost_price(pricePrecision));
                isBurntPriceZero.set(NumberUtils.toDouble(detailBean.getBurnt_price()) <= 0);
                if (!isBurntPriceZero.get()) {
                    burntPriceText.set(detailBean.getBurnt_price(pricePrecision));
                } else {
                    burntPriceText.set("——");
                }
                unrealizedProfitText.set(detailBean.getUnrealized_profit(pricePrecision));
                unrealizedRateText.set(detailBean.getUnrealized_rate() + "%");
                isProfit.set(detailBean.isProfit());
                found = true;
            }
        }
        hasPosition.set(found);
        emptyPositionVisible.set(!found);
        // Without a position, every field shows the placeholder. isProfit is set to true so the
        // colour stays neutral.
        if (!found) {
            sideText.set("");
            amountText.set("——");
            costPriceText.set("——");
            isBurntPriceZero.set(false);
            burntPriceText.set("——");
            unrealizedProfitText.set("——");
            unrealizedRateText.set("——");
            isProfit.set(true);
        } else if (!positionHintShown) {
            positionHintVisible.set(true);
        }
        openOrdersList.clear();
        openOrdersList.addAll(AppConfig.orders);
        //价格、数量同步计算
        double price =NumberUtils.toDouble( priceInput.get());
        if(price>0){
            refreshOrderPreview(price);
        }

        positionsLiveData.set(data.getData().getPositions());
        
        // Refreshes the position opened in a dialog. It matches on both pair and side, because one
        // pair can hold a long and a short at once.
        if (positionDetails != null) {
            if (positionsLiveData.get() != null) {
                for (PositionsBean.DetailsBean bean : positionsLiveData.get().getDetails()) {
                    if (TextUtils.equals(bean.getTrade_pair(), positionDetails.getTrade_pair()) 
                        &&TextUtils.equals(bean.getSide(), positionDetails.getSide())) {
                        positionDetails = bean;
                        // The last price is copied in only when the stored ticker belongs to the
                        // same currency and trade coin.
                        if (latestMarket != null && latestMarket.getCurrency().equals(positionDetails.getPair()) 
                            && latestMarket.getTrade().equals(positionDetails.getTrade())) {
                            positionDetails.setLastPrice(latestMarket.getLast());
                        }
                        updatePositionDisplay(positionDetails);
                    }
                }
            }
        }
    }

    private void updateMarketTicker(SubscribContent.MarketBean marketInfo) {
        // Ticker pushes for other symbols are ignored.
        if (marketEntity.get().getPair_trade().equals(marketInfo.getSymbol())) {
            marketEntity.get().refreshValue(marketInfo);
            rateText.set(marketEntity.get().getRateString());
            isRateUp.set(marketEntity.get().getChange_rate() >= 0);
            isPriceUp.set(marketEntity.get().isUpFlag());
        }
    }

    private void handleBalanceUpdate(PrivateContent privateContent) {
        if (privateContent.getMethod().equals("balance.update")) {
            PrivateContent.BalanceBean balanceBean = privateContent.getBalance();
            KLog.d(className, "currency:" + balanceBean.getCurrency() + balanceBean.getFree() + " num:" + balanceBean.getFree());
            
            // A free balance in currencyMark feeds the base fields, and one in quoteCoin feeds the
            // quote fields and availableMargin. Any other currency only triggers the reload below.
            if (currencyMark.get().equals(balanceBean.getCurrency())) {
                baseBalanceText.set(DecimalUtils.formatThousands(DecimalUtils.formatDecimal(balanceBean.getFree(), pricePrecision)));
                baseFreeBalance = NumberUtils.toDouble(balanceBean.getFree());
            } else if (quoteCoin.get().equals(privateContent.getBalance().getCurrency())) {
                quoteBalanceText.set(DecimalUtils.formatThousands(DecimalUtils.formatDecimal(balanceBean.getFree(), pricePrecision)));
                availableMargin = NumberUtils.toDouble(DecimalUtils.formatDecimal(balanceBean.getFree(), pricePrecision));
            }
            
            loadAssetTrade();
            double price = NumberUtils.toDouble(priceInput.get());
            if (price > 0) {
                refreshOrderPreview(price);
            } else {
                if (canOrder.get()) {
                    buyAvailable = NumberUtils.toDouble(NumberUtils.formatAmount(baseFreeBalance, amountPrecision));
                }
            }
        }
    }

    private void updatePositionDisplay(PositionsBean.DetailsBean bean) {
        costPriceDisplay.set(DecimalUtils.formatNumber(bean.getCost_price(basePrecision)) + " " + bean.getTrade());
        // A negative amount is clamped to 0, so the dialogs never get a negative maximum.
        if ((positionAmount = NumberUtils.toDouble(bean.getAmount(sizePrecision))) < 0) {
            positionAmount = 0;
        }
        if ((positionAmount = NumberUtils.toDouble(bean.getAmount(sizePrecision))) < 0) {
            positionAmount = 0;
        }
        //首次拿到最新价时填入平仓/止盈止损价格
        if (!TextUtils.isEmpty(bean.getLastPrice()) && !lastPriceInitialized) {
            lastPriceInitialized = true;
            closePriceInput.set(DecimalUtils.trimTrailingZeros(DecimalUtils.formatScale(positionDetails.getLastPrice(), basePrecision)));
            takeProfitPriceInput.set(DecimalUtils.trimTrailingZeros(DecimalUtils.formatScale(positionDetails.getLastPrice(), basePrecision)));
            stopLossPriceInput.set(DecimalUtils.trimTrailingZeros(DecimalUtils.formatScale(positionDetails.getLastPrice(), basePrecision)));
        }
        positionSizeText.set(NumberUtils.formatAmount(positionAmount, sizePrecision) + " " + bean.getPair());
        // Only a strictly positive profit gets a "+" sign; zero and losses are shown as they come.
        if (NumberUtils.toDouble(bean.getUnrealized_profit_str()) > 0) {
            unrealizedProfitDisplay.set(DecimalUtils.formatDecimal("+" + bean.getUnrealized_profit_str(), basePrecision) + " " + bean.getTrade());
        } else {
            unrealizedProfitDisplay.set(DecimalUtils.formatDecimal(bean.getUnrealized_profit_str(), basePrecision) + " " + bean.getTrade());
        }
        if (!TextUtils.isEmpty(bean.getLastPrice())) {
            lastPriceDisplay.set(DecimalUtils.formatScale(bean.getLastPrice(), basePrecision) + " " + bean.getTrade());
        }
        // The dialog fields are read into locals once, so a null check and the call use the same
        // instance.
        TransactionClosePop pop = transactionClosePop;
        if (pop != null) {
            pop.setAmountMax(positionAmount);
        }
        TransactionTPSLDialog dialog = tpslDialog;
        if (dialog != null) {
            dialog.setAmountMax(positionAmount);
        }
    }

    private void refreshLoginState() {
        // When logged in, the labels depend on canOrder. When logged out, every balance and
        // position field shows the placeholder and the cached volumes are set to 0.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            priceText.set(canOrder.get() ?loggedInPriceText:loggedOutPriceText);
            noticeText.set(canOrder.get() ?markVolText:rhoText);
        } else {
            priceText.set(unitMarginText);
            noticeText.set(unitMarginText);
            quoteBalanceText.set("——");
            marginUsableText.set("——");
            baseBalanceText.set("——");
            marginTotalText.set("——");
            buyMaxText.set("——");
            sellMaxText.set("——");
            longOrderVolume=0;
            buyAvailable=0;
            sideText.set("");
            amountText.set("——");
            costPriceText.set("——");
            isBurntPriceZero.set(false);
            burntPriceText.set("——");
            unrealizedProfitText.set("——");
            unrealizedRateText.set("——");
            isProfit.set(true);
        }
    }
    public String longLabel;
    public String shortLabel;
    public String insufficientBalanceText;
    public String pairLabel;
    public String coinLabel;
    public KLineData klineData2;
    private io.reactivex.disposables.Disposable contentSubscription;
    private io.reactivex.disposables.Disposable accountDisposable;
    public String marketLabel;
    public ObservableField<String> pricePlaceholder;
    public String androidDownloadUrl;
    public me.goldze.mvvmhabit.binding.command.BindingCommand onClickCommand;
    public ObservableBoolean buyOverLimit;
    public ObservableBoolean sellOverLimit;
    public ObservableField<String> staticContent;
    public ObservableField<String> amountText2;
    public ObservableField<String> availableBuy;
    public ObservableField<String> availableSell;
    public ObservableField<String> marginNeededText;
    public ObservableBoolean enableTrade;
    private double fundingFee;
    /**
     * 倉位详情item对象
     */
    public PositionsBean.DetailsBean detailsBean;
    public ObservableBoolean isSpotMode;
    public ObservableField<String> longRatioText;
    public ObservableField<String> marginFeeText;


    /**
     * Syncs slider percentages from the typed amount in whichever popup is showing: the close
     * popup first, otherwise the TP/SL dialog. Percentages are amount divided by maxAmount,
     * rounded and capped at 100, or 0 when maxAmount is not positive. Example: 2.5 / 10 gives 25%.
     */
    private void refreshRatioPercent() {
        if (transactionClosePop.isShow()) {
            boolean buyTab = this.isBuyMode.get();
            boolean sellTab = !buyTab;
            double selNum = NumberUtils.parseDouble(this.buyAmountText.get());
            if (NumberUtils.parseDouble(this.buyAmountInput.get()) > 0.0D) {
                if (buyTab) {
                    int maxRatioBuy = 0;
                    if (this.maxAmount > 0.0D) {
                        maxRatioBuy = (int) Math.round(selNum / this.maxAmount * 100.0D);
                        if (maxRatioBuy > 100) {
                            maxRatioBuy = 100;
                        }
                    }

                    this.buyRatioSlider.set(maxRatioBuy);
                    this.buyRatioText.set(maxRatioBuy + "%");
                }

                if (sellTab) {
                    int maxRatioSell = 0;
                    if (this.maxAmount > 0.0D) {
                        maxRatioSell = (int) Math.round(selNum / this.maxAmount * 100.0D);
                        if (maxRatioSell > 100) {
                            maxRatioSell = 100;
                        }
                    }

                    this.sellRatioSlider.set(maxRatioSell);
                    this.percentInputB.set(maxRatioSell + "%");
                }
            }
        } else if (tpslDialog.isShow()) {
            // tpslDialog
            boolean isB = isBuyMode2.get();
            double amount = NumberUtils.parseDouble(isB ? longAmountInput.get() : marginInput.get());
            // In the TP/SL dialog the long side only updates when marginPercentText is positive.
            // The other side always updates.
            boolean flag = isB ? NumberUtils.parseDouble(marginPercentText.get()) > 0 : true;
            if (flag) {
                int maxRatioSell = 0;
                if (maxAmount > 0.0D) {
                    maxRatioSell = (int) Math.round(amount / maxAmount * 100.0D);
                    if (maxRatioSell > 100) {
                        maxRatioSell = 100;
                    }
                }
                if (isB) {
                    longRatioSlider.set(maxRatioSell);
                    longRatioText.set(maxRatioSell + "%");

                } else {
                    shortRatioSlider.set(maxRatioSell);
                    marginFeeText.set(maxRatioSell + "%");

                }
            }

        }
    }

    /**
     * Modes 0 and 2 price the long maximum at the lower of the current price and longPrice,
     * falling back to the current price when longPrice is not positive. Mode 1 uses the fixed long
     * and short prices as given.
     */
    final void refreshOrderPreview(double currentPrice) {
        double priceValue = NumberUtils.parseDouble(this.longPrice);
        String buyMaxStr = "";
        String sellMaxStr = "";

        if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
            if (priceValue > 0.0D) {
                priceValue = Math.min(currentPrice, NumberUtils.parseDouble(this.longPrice));
            } else {
                priceValue = currentPrice;
            }
            buyMaxStr = calcMaxOrderText("go_long", priceValue);
            sellMaxStr = calcMaxOrderText("go_short", currentPrice);
        } else if (klineIndexObservable.get() == 1) {
            buyMaxStr = calcMaxOrderText("go_long", NumberUtils.parseDouble(this.longPrice));
            sellMaxStr = calcMaxOrderText("go_short", NumberUtils.parseDouble(this.shortPrice));
        }

        // Long uses the fee rate as is; short uses it negated.
        double feeRate = isLongSide.get() ? this.buyFeeRate : 0.0D - this.buyFeeRate;
        if (canOrder.get()) {
            if (klineIndexObservable.get() == 1) {
                if (isLongSide.get()) {
                    String currencyMark = marketEntity.get().getCurrency_mark();
                    // In mode 1 on the long side, these three currency marks replace the rate with
                    // a fixed 0.05.
                    if (currencyMark.equals("A50") || currencyMark.equals("A500") || currencyMark.equals("A30")) {
                        feeRate = 0.05;
                    }
                }
            }
            if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
                // The volume is the margin divided by (1 + fee) and then by price, rounded to
                // amountPrecision. Example: 1000 / 1.001 / 100 = 9.99000999, which becomes 9.99 at
                // 2 decimals.
                longOrderVolume = NumberUtils.parseDouble(NumberUtils.formatDecimal(availableMargin / (feeRate + 1) / currentPrice, amountPrecision));
            } else if (klineIndexObservable.get() == 1) {
                // Mode 1 divides by the opposite field: shortPrice when long, longPrice when
                // short.
                longOrderVolume = NumberUtils.parseDouble(NumberUtils.formatDecimal(availableMargin / (feeRate + 1) / NumberUtils.parseDouble(isLongSide.get() ? shortPrice : longPrice), amountPrecision));
            }
            buyAvailable = NumberUtils.parseDouble(NumberUtils.formatDecimal(baseFreeBalance, amountPrecision));
        } else {
            // Without canOrder, the limits come straight from the strings returned by
            // calcMaxOrderText. "——" parses through NumberUtils.
            longOrderVolume = NumberUtils.parseDouble(buyMaxStr);
            buyAvailable = NumberUtils.parseDouble(sellMaxStr);
        }


        // Logged-out users see "——" in every amount field, and the sliders are not recalculated.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            availableBuy.set("——");
            availableSell.set("——");
            buyMaxText.set("——");
            sellMaxText.set("——");
            marginNeededText.set("——");
        } else {
            availableBuy.set(canOrder.get() ? NumberUtils.formatDecimal(this.longOrderVolume,
                    this.amountPrecision) : buyMaxStr);
            availableSell.set(canOrder.get() ? NumberUtils.formatDecimal(this.baseFreeBalance,
                    this.pricePrecision) : sellMaxStr);
            if (canOrder.get()) {
                buyMaxText.set(DecimalUtils.formatAmount(
                        this.longOrderVolume, this.amountPrecision));
                sellMaxText.set(DecimalUtils.formatAmount(
                        this.buyAvailable, this.amountPrecision));
                if (klineIndexObservable.get() == 1) {
                    // Needed margin is the free balance times the entry price times (1 + fee),
                    // formatted to pricePrecision.
                    this.marginNeededText.set(DecimalUtils.formatAmount(
                            (this.baseFreeBalance * NumberUtils.parseDouble(isLongSide.get() ? shortPrice :
                                    longPrice)) * (1 + feeRate), this.pricePrecision));
                } else {
                    this.marginNeededText.set(DecimalUtils.formatAmount((this.baseFreeBalance *
                            currentPrice) * (1 + feeRate), this.pricePrecision));
                }
            } else {
                // A price that is not positive would make the limits meaningless, so placeholders
                // are shown instead.
                if (currentPrice > 0.0D) {
                    buyMaxText.set(buyMaxStr);
                    sellMaxText.set(sellMaxStr);
                } else {
                    buyMaxText.set("——");
                    sellMaxText.set("——");
                }
            }
            updateRatioSliders(true, true);
        }
    }

    /**
     * The fiat value is price times basePrice, passed as text with 6 decimals.
     */
    private void refreshPriceValue() {
        double fiatValue = NumberUtils.parseDouble(this.marketEntity.get().getPrice()) *
                this.marketEntity.get().getBasePrice();
        this.fiatPriceText.set(DecimalUtils.formatFiatPrice(
                marketEntity.get().getPrice(), marketEntity.get().getTrade(),
                fiatValue + "", 6));
    }

    /**
     * Returns the market whose currency and trade match the position, or null if none match. As a
     * side effect it copies that market's last price into the details.
     */
    private SubscribContent.MarketBean matchMarketPrice(SubscribContent content, PositionsBean.DetailsBean details) {
        SubscribContent.MarketBean markets;
        SubscribContent.MarketBean current;
        current = null;


        // current is reset to null after every unmatched entry, so only a matched break keeps a
        // value.
        for (Iterator iterator = content.getMarkets().iterator(); iterator.hasNext(); current = null) {
            markets = (SubscribContent.MarketBean) iterator.next();

            if (markets.getCurrency().equals(details.getPair()) && markets.getTrade().equals(details.getTrade())) {
                current = markets;
                details.setLastPrice(markets.getLast());
                break;
            }
        }

        return current;
    }

    // Maximum order amount for the given side at the given price; also refreshes the usable margin text
    private String calcMaxOrderText(String side, double price2) {
        TransactionData.DataBean.OrdersBean ordersBean;
        if (this.assetTrade == null)
            return "——";
        String type1 = "";
        if (side.equals("go_long")) {
            type1 = "sell";
        } else {
            type1 = "buy";
        }
        double total1 = 0; // 手数
        double total2 = 0; // 花费
        double total_num = 0;
        // Opposite-side orders add their notional (entrust amount times price) to total_num. Every
        // other order adds its amount to total1 and its notional to total2. Example: buys of 2 at
        // 10 and 1 at 12 give total1 = 3 and total2 = 32.
        for (TransactionData.DataBean.OrdersBean order : openOrdersList) {
            if ((order.getType()).equals(type1)) {
                total_num += order.getEntrustNum() * NumberUtils.parseDouble(order.getPrice());
            } else {
                total1 += order.getEntrustNum();
                total2 += order.getEntrustNum() * NumberUtils.parseDouble(order.getPrice());
            }
        }

        // When the positions bean exists but has no details, there is no position to offset. The
        // maximum is then (margin_rights times leverage minus pending notional) divided by price.
        // Example: 100 times 10 minus 200, divided by 50, gives 16.
        if (this.positionsBean != null) {
            if (this.positionsBean.getDetails().size() == 0) {
                double key111 = (NumberUtils.parseDouble(assetTrade.getMargin_rights()) * leverage
                        - total2) / price2;

                // A negative result returns "0" before marginUsableText is touched, so the text
                // keeps its previous value.
                if (key111 < 0) {
                    return "0";
                }
                if (price2 > 0.0D)
                    this.marginUsableText.set(DecimalUtils.formatBalance(NumberUtils.formatDecimalText(assetTrade.getMargin_usable(), pricePrecision)));
                else {
                    this.marginUsableText.set("——");
                }
                return Double.isInfinite(key111) || Double.isNaN(key111) ? "0" : NumberUtils.formatDecimal(key111, amountPrecision);
            }
        }
        // The usable margin is first formatted to pricePrecision and then multiplied by leverage.
        // Example: 55.5 with leverage 10 gives a buying power of 555.
        double key12 = leverage * NumberUtils.parseDouble(NumberUtils.formatDecimalText(assetTrade.getMargin_usable(),
                this.pricePrecision));
        String type = "";
        double executableNum = 0;
        double price = 0;
        // With no position detail the type follows the requested side, so the request takes the
        // same-side branch.
        if (this.detailsBean != null) {
            type = detailsBean.getSide();
        } else {
            type = side;
        }
        // Only a position on the other side contributes an amount and a cost price. On the same
        // side, both stay 0.
        if (!type.equals(side)) {
            executableNum = NumberUtils.parseDouble(this.detailsBean.getAmount());
            price = this.detailsBean.getCost_price();
        }
        double key2 = price * executableNum; // 仓位花费U
        // Only a negative funding fee is applied, and it lowers the position value. A positive fee
        // is ignored.
        double key3 = key2 + Math.min(this.fundingFee, 0.0D);
        // This caps closing at whichever is smaller, the position amount or the pending same-side
        // amount.
        double executeAmount = Math.min(executableNum, total1);

        double total = 0;
        if (!type.equals(side)) {
            if (total1 > executableNum) {
                double total_ = executableNum; // 剩余手数
                double total__ = 0; // 总额
                // Sorts openOrdersList in place, which changes its order for later readers. It
                // sorts by descending price for "go_short" and ascending price otherwise.
                Collections.sort(openOrdersList, new Comparator<TransactionData.DataBean.OrdersBean>() {
                    @Override
                    public int compare(TransactionData.DataBean.OrdersBean o1, TransactionData.DataBean.OrdersBean o2) {
                        double price1 = NumberUtils.parseDouble(o1.getPrice());
                        double price2 = NumberUtils.parseDouble(o2.getPrice());
                        if (price1 > price2) {
                            return !side.equals("go_short") ? 1 : -1;
                        } else if (NumberUtils.parseDouble(o1.getPrice()) < NumberUtils.parseDouble(o2.getPrice())) {
                            return side.equals("go_short") ? 1 : -1;
                        } else {
                            return 0;
                        }
                    }
                });
                Iterator<TransactionData.DataBean.OrdersBean> iterator = openOrdersList.iterator();

                // Walking the sorted orders, each non-type1 order first uses up the remaining
                // position amount. Once an order is larger than what is left, only its excess
                // notional is added to total__; after that, whole orders are added. Example:
                // position 5 and orders of 3 at 10 and 4 at 11 give 0 + (4 - 2) times 11 = 22.
                while (iterator.hasNext()) {
                    ordersBean = iterator.next();
                    if (!ordersBean.getType().equals(type1)) {
                        if (total_ > ordersBean.getNumDouble()) {
                            total_ -= ordersBean.getNumDouble();
                        } else {
                            total__ += total_ > 0 ? ((ordersBean.getNumDouble() - total_) * ordersBean.getPriceDouble()) : ordersBean.getNumDouble() * ordersBean.getPriceDouble();
                            total_ = 0;
                        }
                    }
                }
                total = total__;
            }
        }

        // This is the notional of same-side orders beyond the position, net of the position cost
        // and pending notional. It is clamped at 0 so it can never reduce the same-side maximum.
        double d = total - key2 - total2;
        if (d < 0) {
            d = 0;
        }
        double key7;
        if (type.equals(side)) {
            // Same side: (buying power plus excess) divided by price. Example: (555 + 0) / 50 =
            // 11.1.
            key7 = (key12 + d) / price2;
        } else {
            // Opposite side: buying power, position value and opposite-side notional, less the
            // excess, are divided by price. The position amount not yet covered by pending orders
            // is then added.
            key7 = (key12 + key3 + total_num - total) / price2 + executableNum - executeAmount;
        }
        if (key7 < 0) {
            return "0";
        }
        // Only the side matching isLongSide rewrites marginUsableText. It shows the rounded amount
        // times price divided by leverage, or "——" when price is not positive.
        if (isLongSide.get()) {
            if ("go_long".equals(side)) {
                if (price2 > 0.0D)
                    this.marginUsableText.set(NumberUtils.formatDecimal(NumberUtils.parseDouble(NumberUtils
                            .formatDecimal(key7, amountPrecision)) * price2 / this.leverage, this.pricePrecision));
                else {
                    this.marginUsableText.set("——");
                }
            }
        } else {
            if ("go_short".equals(side)) {
                if (price2 > 0.0D)
                    this.marginUsableText.set(NumberUtils.formatDecimal(NumberUtils.parseDouble(NumberUtils
                            .formatDecimal(key7, amountPrecision)) * price2 / this.leverage, this.pricePrecision));
                else {
                    this.marginUsableText.set("——");
                }
            }
        }
        // A price of 0 makes key7 infinite or NaN. NaN passes the earlier negative check, so both
        // cases are turned into "0" here.
        return (new Double(key7).isInfinite()) || (new Double(key7).isNaN()) ? "0" : NumberUtils.formatDecimal(key7, amountPrecision);
    }

    /**
     * Runs only once a positive price is entered. The over-limit flag is set from the unclamped
     * ratio before it is capped at 100, and it is cleared when the limit is 0. Example: amount 12
     * against a limit of 10 gives 120%, which sets the flag and shows 100%.
     */
    private void updateRatioSliders(boolean changeBuy, boolean changeSell) {
        boolean buyTab = this.isLongSide.get();
        boolean sellTab = !buyTab;
        double selNum = NumberUtils.parseDouble(this.amountInput.get());
        if (NumberUtils.parseDouble(this.priceInput.get()) > 0.0D) {
            int maxRatioBuy;
            if (buyTab) {
                maxRatioBuy = 0;
                if (this.longOrderVolume > 0.0D) {
                    maxRatioBuy = (int) Math.round(selNum / this.longOrderVolume * 100.0D);
                    this.buyOverLimit.set(maxRatioBuy > 100);
                    if (maxRatioBuy > 100) {
                        maxRatioBuy = 100;
                    }
                } else {
                    this.buyOverLimit.set(false);
                }

                this.buyPercent.set(maxRatioBuy);
                this.buyPercentInput.set(maxRatioBuy + "%");
            }

            if (sellTab) {
                maxRatioBuy = 0;
                if (this.buyAvailable > 0.0D) {
                    maxRatioBuy = (int) Math.round(selNum / this.buyAvailable * 100.0D);
                    this.sellOverLimit.set(maxRatioBuy > 100);
                    if (maxRatioBuy > 100) {
                        maxRatioBuy = 100;
                    }
                } else {
                    this.sellOverLimit.set(false);
                }

                this.sellPercent.set(maxRatioBuy);
                this.sellPercentInput.set(maxRatioBuy + "%");
            }

        }
    }

    /**
     * Both texts receive the same value formatted to the given number of decimals.
     */
    final void setAmountTexts(double currentPrice, int baseSymbol) {
        marginText.set(NumberUtils.formatDecimalText(currentPrice + "", baseSymbol));
        amountText2.set(NumberUtils.formatDecimalText(currentPrice + "", baseSymbol));
    }

    /**
     * Returns false without showing anything unless there is a position, a share config and a
     * non-empty download URL.
     */
    public boolean showTpslPopup(Context context) {
        if (!hasPosition.get() || shareConfig == null || TextUtils.isEmpty(androidDownloadUrl))
            return false;

        riskDialogHelper.sharePosition(context, positionDetails, shareConfig.getPos(positionDetails.getUnrealizedRateValue()),
                shareConfig.getDescrip(positionDetails.getUnrealizedRateValue()), androidDownloadUrl);
        return true;
    }

    /**
     * Order matters: the context is stored first, and data is initialised before views, observers
     * and defaults, which come before the pair refresh.
     */
    public void initialize(Context context2, Bundle bundle) {
        this.context = context2;
        initPopupSizes(context2);
        initViews(context2, bundle);
        initThemeDrawables(context2);
        initDefaults(context2);
        this.refreshCurrencyPair();
        this.loadCurrencyLogos();
    }

    /**
     * 展示新手引导
     */
    public void showSpotTradeGuide(boolean b) {
        // When b is true, the guide is skipped once the "sp_tran_spot" flag is set. When b is
        // false, it always shows.
        if (b && SpHelper.getInstance().getBoolean("sp_tran_spot")) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // The popup is built once and reused on later calls.
        if (spotTradeGuidePopup == null) {
            spotTradeGuidePopup = (SpotTradeGuidePopup) (new XPopup.Builder(this.context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .hasShadowBg(false)).popupAnimation(com.lxj.xpopup.enums.PopupAnimation.NoAnimation).asCustom(new SpotTradeGuidePopup(this.context, this));
        }
        spotTradeGuidePopup.resetStep();
        spotTradeGuidePopup.show();
    }

    public void showTpslDialog() {
        // The dialog is created lazily on first use and reused afterwards.
        if (tpslDialog == null) {
            tpslDialog = (TransactionTPSLDialog) (new XPopup.Builder(context)
                    .asCustom(new TransactionTPSLDialog(context, this)));
        }
        tpslDialog.show();
    }

    @SuppressLint("CheckResult")
    public void loadStatementData() {
        String currencyMark = this.marketEntity.get().getCurrency_mark();
        ApiClient.getInstance().create(MarketApi.class).getStatement(currencyMark)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<StatementData>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<StatementData>> data) {
                        if (data.isSuccess()) {
                            StatementData statementData = data.getData().get(0);
                            ArrayList temList;
                            // The warning dialog opens only when pop is 1 and this currency mark
                            // is not in the cached list. A missing cache counts as empty.
                            if ((data.getData().get(0)).getPop() == 1) {
                                temList = CacheManager.get(context).getObject("cache_defi_list",
                                        new TypeToken<ArrayList<String>>() {

                                        });
                                if (temList == null) {
                                    temList = new ArrayList<>();
                                }
                                if (!temList.contains(currencyMark)) {
                                    tranWarnDialog.bindData(statementData, currencyMark);
                                    tranWarnDialog.show();
                                }
                            }

                            // Steady and static flags are 1 for on; any other value means off.
                            buyModeEnabled.set(statementData.getSteady() == 1);
                            isStatic.set((statementData.getStatic_next() == 1));
                            staticContent.set(translate((statementData.getStatic_content_key())));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Failures are only logged, so the previous flags stay in place.
                        me.goldze.mvvmhabit.utils.KLog.d("test", e);
                    }
                });
    }

    public void resubmitPendingOrder() {
        PendingOrdersBean pendingOrder = this.pendingOrder;
        if (pendingOrder != null) {
            // lastRefreshSecond is reset to 0 before the stored order is passed on again.
            lastRefreshSecond = 0L;
            updateOrderBook(pendingOrder);
        }
    }

    @SuppressLint("CheckResult")
    public void placeOrder(String data) {
        // The first argument is "1" when canOrder is set and "2" otherwise.
        ApiClient.getInstance().create(MarketApi.class)
                .submitOrder(canOrder.get() ? "1" : "2", data)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                        // Error 350020 opens the insufficient-margin dialog. Only 350030 blocks
                        // further orders; every other code, including success, re-enables them.
                        if (data.getErrcode().equals("350020")) {
                            insufficientMarginDialog.show();
                        }
                        canPlaceOrder = !"350030".equals(data.getErrcode());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // Network errors are ignored and leave canPlaceOrder unchanged.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
    public long pageStep;
    private boolean priceBelowHalf;
    private String buyAboveMarketMsg;
    private String buyBelowMarketMsg;
    private String sellAboveMarketMsg;
    private String sellBelowMarketMsg;
    private String klineSymbol;
    public long klineEndTime;

    public BindingCommand onBuyTabClick;
    public int klineLoadState;
    public MutableLiveData<String> klineTrigger;


    public BindingCommand confirmCommand;
    public ObservableBoolean insufficientBalance;

    public BindingCommand buyCommand;

    public BindingCommand sellCommand;

    public BindingCommand shortCommand;

    public BindingCommand cancelCommand2;

    @SuppressLint("CheckResult")
    public void requestKLineData() {
        // An end time of zero means paging has not started, so nothing is requested.
        if (klineEndTime == 0) {
            return;
        }
        String pair_trade = marketEntity.get().getPair_trade();
        // The interval is stored before the call so the response can tell whether the user has
        // switched interval while the request was in flight.
        klineSymbol = getKlineInterval();
        String symbol = klineSymbol;
        ApiClient.getInstance().create(MarketApi.class)
                .getKLineData(pair_trade, symbol, klineEndTime, String.valueOf(klineEndTime + pageStep))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody data) {
                        try {
                            Gson gson = new Gson();
                            klineData = gson.fromJson(
                                    new String(data.string()),
                                    new TypeToken<KLineData>() {
                                    }.getType()
                            );
                            if (klineData.isSuccess()) {
                                // After a successful page the window moves forward by the step
                                // just used, and the step resets to 10. A failed response leaves
                                // the end time alone and grows the step by 10, so the retry asks
                                // for a wider range. For example, with a step of 10: one failure
                                // makes it 20, and the next success advances the end time by 20.
                                klineEndTime += pageStep;
                                pageStep = 10L;
                                // only publish if the interval has not changed meanwhile
                                if (klineSymbol.equals(getKlineInterval())) {
                                    klineLoadState = 1;
                                    klineTrigger.postValue(klineSymbol);
                                }
                            } else {
                                // widen the requested range for the next attempt
                                pageStep += 10L;
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * The flag is true when the entered amount is below the side's limit. Spot buys compare
     * against longOrderVolume, spot sells against buyAvailable, and margin orders against the
     * parsed available texts. An empty amount counts as 0.
     */
    public void updateInsufficientFlag() {
        double amount = NumberUtils.toDouble(amountInput.get());
        if (isLongSide.get()) {
            if (isSpotMode.get()) {
                insufficientBalance.set(amount < longOrderVolume);
            } else {
                insufficientBalance.set(amount < NumberUtils.toDouble(availableBuy.get()));
            }
        } else {
            if (isSpotMode.get()) {
                insufficientBalance.set(amount < buyAvailable);
            } else {
                insufficientBalance.set(amount < NumberUtils.toDouble(availableSell.get()));
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadAssetTrade() {
        // Asset balances are only fetched for a logged-in session.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(
                MarketApi.class
        ).getAssetTrade(
                marketEntity.get().getTradePair()
        ).compose(
                RxUtils.bindToLifecycle(getLifecycleProvider())
        ).compose(
                RxUtils.schedulersTransformer()
        ).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AssetTradeBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<AssetTradeBean> response) {
                if (response.isSuccess()) {
                    assetTrade = response.getData();
                    // Only the details entry whose currency matches the base or the quote coin is
                    // used. The base amount is scaled to amountPrecision and the quote to
                    // pricePrecision. If an entry is missing, the previous value stays in place.
                    for (AssetTradeBean.DetailsBean detail : assetTrade.getDetails()) {
                        if (currencyMark.get().equals(detail.getCurrency_mark())) {
                            baseBalanceText.set(DecimalUtils.formatBalance(detail.getSpot().getNum(amountPrecision)));
                            baseFreeBalance = NumberUtils.toDouble(detail.getSpot().getNum(amountPrecision));
                        } else if (quoteCoin.get().equals(detail.getCurrency_mark())) {
                            quoteBalanceText.set(DecimalUtils.formatBalance(detail.getSpot().getNum(pricePrecision)));
                            availableMargin = NumberUtils.toDouble(detail.getSpot().getNum(pricePrecision));
                        }
                    }
                    // Margin totals are only refreshed in margin mode, so they keep older values
                    // while in spot mode.
                    if (isMargin.get()) {
                        marginTotalText.set(
                                DecimalUtils.formatBalance(
                                        NumberUtils.setScale(assetTrade.getMargin_total(), pricePrecision)
                                )
                        );
                        marginUsableText.set(
                                DecimalUtils.formatBalance(
                                        NumberUtils.setScale(assetTrade.getMargin_usable(), pricePrecision)
                                )
                        );
                        marginTotal = NumberUtils.toDouble(NumberUtils.setScale(assetTrade.getMargin_total(), pricePrecision));
                        marginUsable = NumberUtils.toDouble(NumberUtils.setScale(assetTrade.getMargin_usable(), pricePrecision));
                    }
                    // Balances change the order preview, so it is rebuilt from the current price
                    // input once the new values are stored.
                    refreshOrderPreview(NumberUtils.toDouble(priceInput.get()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Validates the order form in a fixed order: login, then price, then balance, then trigger
     * price, then minimums. Each failure logs one place-order analytics event with side, type,
     * status and symbol, then returns. Only when every check passes does the flow reach a
     * confirmation dialog that leads to showTradeDialog.
     */
    public void placeOrder(Context c, boolean buy) {
        if (c == null) {
            return;
        }
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            AnalyticsUtils.logEvent(isSpotMode.get() ? (buy ? "TradeBuy" : "TradeSell") : (buy ? "TradeBuyLong" : "TradeSellShort"), new Bundle());
            double amount = NumberUtils.toDouble(amountInput.get());
            double price = NumberUtils.toDouble(priceInput.get());
            double totalQuantity = NumberUtils.toDouble(getDefaultPrice());
            boolean isBalanceEnough = false;
            // Reset on every attempt so a value from an earlier click never carries over. It is
            // set true when the amount is under half the available size. For example, an amount of
            // 4 against an available size of 10 gives true.
            priceBelowHalf = false;
            if (buy) {
                if (isSpotMode.get()) {
                    isBalanceEnough = (amount > longOrderVolume) || (totalQuantity > NumberUtils.toDouble(quoteBalanceText.get()));
                    priceBelowHalf = amount < longOrderVolume / 2d;
                } else {
                    isBalanceEnough = totalQuantity > NumberUtils.toDouble(marginUsableText.get());
                    priceBelowHalf = amount < NumberUtils.toDouble(availableBuy.get()) / 2;
                }
            } else {
                if (isSpotMode.get()) {
                    isBalanceEnough = (amount > buyAvailable) || (totalQuantity > NumberUtils.toDouble(marginNeededText.get()));
                    priceBelowHalf = amount < buyAvailable / 2;
                } else {
                    isBalanceEnough = totalQuantity > NumberUtils.toDouble(marginUsableText.get());
                    priceBelowHalf = amount < NumberUtils.toDouble(availableSell.get()) / 2;
                }
            }

            String side = "";
            if (buy) {
                side = "1";
            } else {
                side = "2";
            }

            // Analytics type codes: "1" for index 0 and "3" for index 2. Index 1 is logged as "2"
            // in its own branches, so here it keeps the empty string.
            String type = "";
            if (klineIndexObservable.get() == 0) {
                type = "1";
            } else if (klineIndexObservable.get() == 2) {
                type = "3";
            }

            String status;

            // Limit (0) and trigger (2) modes need a non-zero price. A missing or unparsable price
            // counts as 0 and ends with status "3" in analytics.
            if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
                if (NumberUtils.toDouble(priceInput.get()) == 0) {
                    ToastUtils.showInfo(c.getString(R.string.App_PriceAlert_EnterPrice));
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    bundle.putString("type", type);
                    status = "3";
                    bundle.putString("status", status);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());

                    if (isSpotMode.get()) {
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                    }
                    return;
                }
            }


            // Despite its name, a true value here means the amount or total exceeds what is
            // available, and the order is stopped. In mode index 1 the flag only logs status "7"
            // or "5" and shows the generic toast. Other modes show the cap taken from the matching
            // balance text.
            if (isBalanceEnough) {
                if (klineIndexObservable.get() == 1) {
                    if (amountMode.get() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        status = "7";
                        bundle.putString("status", status);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        status = "5";
                        bundle.putString("status", status);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                    }

                    ToastUtils.showInfo(ResourceUtils.getString(R.string.Insufficient_available_balance));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    String type2 = "2";
                    bundle.putString("type", type2);
                    String status2 = "7";
                    bundle.putString("status", status2);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());
                    if (isSpotMode.get()) {
                        ToastUtils.showInfo(ResourceUtils.getFormatString(
                                R.string.Place_order_max_order_fund_tips,
                                (buy ? quoteBalanceText : marginNeededText).get()
                        ));
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        ToastUtils.showInfo(ResourceUtils.getFormatString(
                                R.string.Place_order_max_order_fund_tips,
                                (marginUsableText.get())
                        ));
                    }
                }
                return;
            }

            // Trigger mode also needs a trigger price. Only an empty field is caught here, so a
            // value that parses to 0 still goes through.
            if (klineIndexObservable.get() == 2 && TextUtils.isEmpty(lastTradeInput.get())) {
                Bundle bundle = new Bundle();
                bundle.putString("side", side);
                String type2 = "3";
                bundle.putString("type", type2);
                String status2 = "3";
                bundle.putString("status", status2);
                if (marketEntity.get() != null)
                    bundle.putString("symbol", marketEntity.get().getPairTrade());
                if (isSpotMode.get()) {
                    AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                } else {
                    AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                }
                ToastUtils.showInfo(c.getString(R.string.ErrCode_260009));
                return;
            }

            // Only price-based entry modes (index 0 and 2) get past this chain to the deviation
            // check and final dialog. Index 1 always returns from its own branch after showing the
            // confirmation. Any other index returns with no dialog at all.
            if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
                if (totalQuantity < maxQuantity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    String type2 = "";
                    if (klineIndexObservable.get() == 0) {
                        type2 = "1";
                    } else if (klineIndexObservable.get() == 2) {
                        type2 = "3";
                    }
                    bundle.putString("type", type2);
                    String status2 = "6";
                    bundle.putString("status", status2);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());
                    if (isSpotMode.get()) {
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                    }
                    ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_fund_tips, NumberUtils.toPlainString(maxQuantity, 8)));
                    return;
                }

                if (amount < minOrderAmount) {
                    Bundle bundle = new Bundle();
                    bundle.putString("side", side);
                    String type2 = "";
                    if (klineIndexObservable.get() == 0) {
                        type2 = "1";
                    } else if (klineIndexObservable.get() == 2) {
                        type2 = "3";
                    }
                    bundle.putString("type", type2);
                    String status2 = "4";
                    bundle.putString("status", status2);
                    if (marketEntity.get() != null)
                        bundle.putString("symbol", marketEntity.get().getPairTrade());
                    if (isSpotMode.get()) {
                        AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                    } else {
                        AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                    }
                    ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_amount_tips, NumberUtils.toPlainString(minOrderAmount, 8)));
                    return;
                }

            } else if (klineIndexObservable.get() == 1) {
                // With amountMode 1 the minimum-amount check runs before the minimum-fund check.
                // With amountMode 0 the order is reversed, so a too-small order shows a different
                // toast depending on the mode.
                if (amountMode.get() == 1) {
                    if (amount < minOrderAmount) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "4";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_amount_tips, NumberUtils.toPlainString(minOrderAmount, 8)));
                        return;
                    }

                    if (totalQuantity < maxQuantity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "6";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_fund_tips, NumberUtils.toPlainString(maxQuantity, 8)));
                        return;
                    }
                } else {
                    if (totalQuantity < maxQuantity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "6";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_fund_tips, NumberUtils.toPlainString(maxQuantity, 8)));
                        return;
                    }

                    if (amount < minOrderAmount) {
                        Bundle bundle = new Bundle();
                        bundle.putString("side", side);
                        String type2 = "2";
                        bundle.putString("type", type2);
                        String status2 = "4";
                        bundle.putString("status", status2);
                        if (marketEntity.get() != null)
                            bundle.putString("symbol", marketEntity.get().getPairTrade());
                        if (isSpotMode.get()) {
                            AnalyticsUtils.logEvent("Spot_place_order_click", bundle);
                        } else {
                            AnalyticsUtils.logEvent("Margin_place_order_click", bundle);
                        }
                        ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.Place_order_min_order_amount_tips, NumberUtils.toPlainString(minOrderAmount, 8)));
                        return;
                    }
                }

                // Mode index 1 skips the deviation warning and always shows the plain buy/sell
                // confirmation.
                final CustomerDialog dialog = DialogUtils.buildTitledDialog(
                        c,
                        getString3(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell),
                        getString3(R.string.App_Common_Cancel),
                        getString3(R.string.App_Common_Confirm)

                );
                dialog.setClickListeners(
                        new DialogClickListener() {
                            @Override
                            public void onClick() {
                                AppUtils.dismissDialog(dialog);
                            }
                        },
                        new DialogClickListener() {
                            @Override
                            public void onClick() {
                                AppUtils.dismissDialog(dialog);
                                showTradeDialog(c, buy);
                            }
                        }
                );
                dialog.show();
                return;
            } else {
                return;
            }

            // Stays 0 when the side's reference price is missing or fails to parse. That zero
            // turns off the 10% deviation warning below.
            double lastPriceValue = 0;
            try {
                String tempLastPrice = buy ? longPrice : shortPrice;
                tempLastPrice = NumberUtils.setScale(tempLastPrice, pricePrecision);
                lastPriceValue = NumberUtils.toDouble(tempLastPrice);
            } catch (Exception ignored) {
            }

            CustomerDialog dialog;
            // warn when the limit price deviates more than 10% from the reference price
            if (lastPriceValue > 0 && (buy ? price > 1.1 * lastPriceValue : price < 0.9 * lastPriceValue)) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                String orderPrice = ResourceUtils.getFormatString(
                        R.string.App_TradeLimitPrice_OrderPriceWithNumber,
                        priceInput.get(),
                        marketEntity.get().getTrade()
                );
                SpannableString ss = new SpannableString(orderPrice);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(buy ? buyColor : sellColor);
                ss.setSpan(
                        colorSpan,
                        0,
                        ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                stringBuilder.append(
                        c.getString(R.string.App_TradeLimitPrice_OrderPriceWarning)
                ).append("\n").append(
                        ss
                ).append("\n").append(
                        c.getString(
                                R.string.App_TradeLimitPrice_OrderPriceWarningConfirm
                        )
                );

                dialog = DialogUtils.buildSpannedDialog(
                        c,
                        stringBuilder,
                        c.getString(R.string.App_Common_Cancel),
                        c.getString(R.string.App_Common_Confirm)
                );
            } else {
                String content = "";
                // In trigger mode the message depends on whether the trigger is above or below the
                // current price. That price falls back to the market entity's price when lastPrice
                // is empty. The argument order (trigger, unit, limit, unit, amount, coin) must
                // match the placeholders in the four message templates.
                if (klineIndexObservable.get() == 2) {
                    String tradePrice = lastPrice.get();
                    tradePrice = TextUtils.isEmpty(tradePrice) ? marketEntity.get().getPrice(pricePrecision) : tradePrice;
                    tradePrice = DecimalUtils.normalizePrice(tradePrice);
                    String triggerPrice = lastTradeInput.get();
                    String limitPrice = priceInput.get();
                    double limitPrice2 = NumberUtils.toDouble(tradePrice);
                    double triggerPrice2 = NumberUtils.toDouble(triggerPrice);
                    String text2 = " " + marketEntity.get().getTrade();
                    String text = " " + marketEntity.get().getCurrency_mark();
                    if (triggerPrice2 > limitPrice2) {
                        content = translateFormat(buy ? buyAboveMarketMsg : sellAboveMarketMsg,
                                lastTradeInput.get(), text2,
                                limitPrice, text2, amountInput.get(), text);
                    } else {
                        content = translateFormat(buy ? buyBelowMarketMsg : sellBelowMarketMsg,
                                lastTradeInput.get(), text2,
                                limitPrice, text2, amountInput.get(), text);
                    }
                } else {
                    content = getString3(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
                }

                dialog = DialogUtils.buildTitledDialog(
                        c,
                        content,
                        getString3(R.string.App_Common_Cancel),
                        getString3(R.string.App_Common_Confirm)
                );
            }
            // Effectively-final copy so that the anonymous callbacks can refer to the dialog.
            CustomerDialog finalDialog = dialog;
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    AppUtils.dismissDialog(finalDialog);
                }
            }, new DialogClickListener() {
                @Override
                public void onClick() {
                    AppUtils.dismissDialog(finalDialog);
                    showTradeDialog(c, buy);
                }
            });
            finalDialog.show();
        } else {
            // Users who are not logged in are sent to login, and no order analytics event is
            // logged.
            AnalyticsUtils.logClickEvent("trade_login1_click", new Bundle());
            startLoginStep();
        }
    }
    public ObservableBoolean marginEnabled2;
    public ObservableBoolean isPlanMode;
    public ObservableBoolean isPositionLoaded;
    public ObservableBoolean marginRefreshToggle;
    public String lastErrorCode;
    public ObservableBoolean buyAddedToggle;
    public ObservableBoolean sellAddedToggle;
    private MarketEntity cachedMarket;
    public BindingCommand favoriteCommand;
    public BindingCommand klineCommand;
    public BindingCommand orderListCommand;
    public BindingCommand tradeModeCommand;

    /**
     * Sets the margin leverage on the server. On success it stores the value in the view model, in
     * AppConfig and in preferences, so the choice outlives this screen.
     */
    @SuppressLint("CheckResult")
    public void setMarginRate(String rate) {

        // Every server call here returns early for a logged-out user without any message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(MarketApi.class).updateMarginRate(rate).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> commonData) {
                TransactionViewModel.this.dismissDialog();
                lastErrorCode = commonData.getErrcode();
                if (commonData.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.Place_order_margin_choose_multi_desc));
                    // The same rate string is parsed as a double for local math and as an int for
                    // AppConfig, so a fractional rate would differ between the two.
                    leverage = NumberUtils.parseDouble(rate);
                    AppConfig.marginLeverage = NumberUtils.parseInt(rate);
                    leverageText2.set(rate + "X");
                    SpHelper.getInstance().putString("spot_margin_rate", rate);

                    // Flipping the boolean notifies observers even though the value has no meaning
                    // of its own; the other toggles here work the same way.
                    marginRefreshToggle.set(!marginRefreshToggle.get());
                    marginEnabled2.set(true);
                } else if (lastErrorCode.equals("250101") || lastErrorCode.equals("250102")) {
                    marginEnabled2.set(false);
                } else {
                    marginEnabled2.set(false);
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonData).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TransactionViewModel.this.dismissDialog();
            }
        });
    }

    /**
     * Keeps the Android download link from the invite info for later use; network failures are
     * ignored without a message.
     */
    @SuppressLint("CheckResult")
    public void fetchInviteUrl() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(UserApi.class).getInvite().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<InviteData>>() {
                                                                                                                     @Override
                                                                                                                     public void accept(BaseResponse<InviteData> data) {
                                                                                                                         if (data.isSuccess()) {
                                                                                                                             androidDownloadUrl = data.getData().getAndroidurl();
                                                                                                                         } else {
                                                                                                                             ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                                                                                                                         }
                                                                                                                     }
                                                                                                                 }, new Consumer<Throwable>() {
                                                                                                                     @Override
                                                                                                                     public void accept(Throwable throwable) {
                                                                                                                     }
                                                                                                                 }
        );
    }

    /**
     * Records the best bid and best ask from the top of each book, and fills the price only once
     * per autoFillPending. A short order takes the best bid and a long order takes the best ask,
     * so the filled price crosses the spread.
     */
    public void autoFillPrice() {
        if (buyOrders.size() > 0) {
            longPrice = buyOrders.get(0).getPrice();
            if (autoFillPending && !isLongSide.get()) {
                // When klineIndexObservable is 2 the price goes into lastTradeInput instead of
                // priceInput. The preview below still reads priceInput, so in that mode it uses
                // the earlier price or skips when that price is not positive.
                if (klineIndexObservable.get() == 2) {
                    lastTradeInput.set(NumberUtils.toPrecision(buyOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.toPrecision(buyOrders.get(0).getPrice(), pricePrecision));
                }
                autoFillPending = false;
                double price = NumberUtils.parseDouble(priceInput.get());
                // A price of zero or below is not previewed.
                if (price > 0) {
                    refreshOrderPreview(price);
                }
            }
        }
        if (sellOrders.size() > 0) {
            shortPrice = sellOrders.get(0).getPrice();
            if (autoFillPending && isLongSide.get()) {
                if (klineIndexObservable.get() == 2) {
                    lastTradeInput.set(NumberUtils.toPrecision(sellOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.toPrecision(sellOrders.get(0).getPrice(), pricePrecision));
                }
                double price = NumberUtils.parseDouble(priceInput.get());
                if (price > 0) {
                    refreshOrderPreview(price);
                }
                // Here the flag is cleared after the preview, while the bid branch clears it
                // before; both leave it false once a side has filled.
                autoFillPending = false;
            }
        }
    }

    /**
     * Applies a market picked while another was shown, but only if its pair differs from the
     * current one, and then drops the cache so it is applied once. Returns true when a switch
     * happened.
     */
    public boolean checkMarketChanged() {
        if (cachedMarket != null && !cachedMarket.getPair_trade().equals(marketEntity.get().getPair_trade())) {
            switchMarket(cachedMarket);
            cachedMarket = null;
            return true;
        }
        return false;
    }

    /**
     * Loads the current leverage ratio from the server. The label shows the int-truncated value;
     * for example a ratio of "3.5" shows "3X" while leverage keeps 3.5.
     */
    @SuppressLint("CheckResult")
    public void fetchLeverage() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(SimulationApi.class).getMarginList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<MarginListData>>() {
                                                                                                                          @Override
                                                                                                                          public void accept(BaseResponse<MarginListData> marginListData) {
                                                                                                                              if (marginListData.isSuccess()) {
                                                                                                                                  leverage = NumberUtils.parseDouble(marginListData.getData().getList().getLeverage_ratio());
                                                                                                                                  AppConfig.marginLeverage = (int) leverage;
                                                                                                                                  leverageText2.set(AppConfig.marginLeverage + "X");
                                                                                                                              }
                                                                                                                          }
                                                                                                                      }, new Consumer<Throwable>() {
                                                                                                                          @Override
                                                                                                                          public void accept(Throwable throwable) {
                                                                                                                          }
                                                                                                                      }
        );
    }

    /**
     * Maps the form to server fields by orderType: 0 is limit, 1 is market, 2 is plan; any other
     * value sends empty type and side with price "0". positionDetails must be set before calling,
     * since every branch reads its ids, trade and pair.
     */
    @SuppressLint("CheckResult")
    public void placeOrder(Context context, boolean isLongSide, String price, String amount, String stopPrice, int orderType) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        String orderTypeString;
        String side;
        String total;
        String triggerPrice;
        String stopPrice2;
        String lastPriceText;
        if (orderType == 0) {
            side = isLongSide ? "buy" : "sell";
            orderTypeString = "limit";
            stopPrice2 = price;
            triggerPrice = "";
            lastPriceText = "";
            total = "0";
        } else if (orderType == 1) {
            side = isLongSide ? "buy_market" : "sell_market";
            // Market orders send price times amount as the total; for example price "2.5" and
            // amount "4" give "10.0". A price or amount that does not parse contributes whatever
            // NumberUtils.parseDouble returns for it.
            total = "" + NumberUtils.parseDouble(price) * NumberUtils.parseDouble(amount);
            stopPrice2 = "0";
            triggerPrice = "";
            lastPriceText = "";
            orderTypeString = "market";
        } else if (orderType == 2) {//计划委托
            orderTypeString = "plan";
            side = isLongSide ? "buy" : "sell";
            // A plan order sends the trigger price both as the order price and as the trigger
            // field.
            stopPrice2 = triggerPrice = stopPrice;
            // Only plan orders send the current last price, cut to basePrecision digits; the other
            // types leave it empty.
            lastPriceText = DecimalUtils.format(positionDetails.getLastPrice(), basePrecision);
            total = "0";
        } else {
            orderTypeString = "";
            side = "";
            stopPrice2 = "0";
            triggerPrice = "";
            lastPriceText = "";
            total = "0";
        }
        // This buy or sell value follows only the side flag, unlike side above, which gets a
        // "_market" suffix for market orders.
        String ordertype2 = isLongSide ? "buy" : "sell";
        // The fixed "margin" source, autoReset true and source2 1 mark every order from this path
        // as a margin order that clears the form on success.
        submitOrder(context, amount, total, stopPrice2, String.valueOf(positionDetails.getBase_id()), String.valueOf(positionDetails.getCurrency_id()), side, orderTypeString, ordertype2, "margin", DecimalUtils.normalize(lastPriceText), triggerPrice, isLongSide, true, 1, positionDetails.getTrade(), positionDetails.getPair());
    }


    /**
     * Replaces the local favorites list with the server's and marks whether the current pair is
     * one of them.
     */
    @SuppressLint("CheckResult")
    public void loadFavorites() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(MarketApi.class).getFavorites().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FavoriteData>>() {
            @Override
            public void accept(BaseResponse<FavoriteData> favoriteData) {
                if (favoriteData.isSuccess()) {
                    favoritePairs.clear();
                    favoritePairs.addAll(favoriteData.getData().getList());
                    isFavorite.set(favoritePairs.contains(marketEntity.get().getTradePair()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * After a successful position mode change, closes the close-position and TP/SL dialogs if they
     * are showing, so they do not act on the old mode. Both dialogs must already exist before this
     * runs.
     */
    @SuppressLint("CheckResult")
    public void updatePositionMode(String position2) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(SimulationApi.class).updatePosition(position2).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<PositionData>>() {
            @Override
            public void accept(BaseResponse<PositionData> positionData) {
                dismissDialog();
                if (positionData.isSuccess()) {
                    isPositionLoaded.set(true);
                    if (transactionClosePop.isShow()) {
                        transactionClosePop.dismiss();
                    }
                    if (tpslDialog.isShow()) {
                        tpslDialog.dismiss();
                    }
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(positionData).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Refreshes price and change rate for the shown market. Unless autoUpdate is set, a reply for
     * a pair other than the one now shown is dropped, so a slow reply cannot overwrite a newer
     * market.
     */
    @SuppressLint("CheckResult")
    public void refreshMarketInfo(boolean autoUpdate) {

        KLog.d("test", "marketPair:" + marketEntity.get().getTrade() + "/" + marketEntity.get().getCurrency_mark());
        ApiClient.getInstance().create(MarketApi.class).getTradeInfo(marketEntity.get().getTrade(), marketEntity.get().getCurrency_mark()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<MarketData.ListBean.TradeinfoBean>>() {
            @Override
            public void accept(BaseResponse<MarketData.ListBean.TradeinfoBean> tradeinfoBeanHttpResponse) {
                if (tradeinfoBeanHttpResponse.isSuccess()) {
                    MarketEntity marketEntity2 = new MarketEntity(tradeinfoBeanHttpResponse.getData());
                    if (autoUpdate || marketEntity2.getPairTrade().equals(marketEntity.get().getPairTrade())) {
                        // The fields are copied into the existing entity rather than replacing it,
                        // so anyone holding that object sees the new values.
                        marketEntity.get().setBaseid(marketEntity2.getBaseid());
                        marketEntity.get().setCurrency_id(marketEntity2.getCurrency_id());
                        marketEntity.get().setBaseRmb(marketEntity2.getBaseRmb());
                        marketEntity.get().setPrice(marketEntity2.getPrice());
                        rateText.set(marketEntity2.getRateString());
                        // A change rate of zero counts as up.
                        isRateUp.set(marketEntity2.getChange_rate() >= 0);
                        lastPrice.set(marketEntity2.getPrice(pricePrecision));
                        refreshPriceValue();
                        updateConvertedAmount();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Fills the form from a tapped order book row. Empty rows are ignored, and nothing is filled
     * while klineIndexObservable is 1.
     */
    public void fillFromOrder(OrderEntity order, boolean isPrice) {
        if (order != null && !order.isEmpty()) {
            if (klineIndexObservable.get() == 1) return;
            // A price tap sets only the price; a quantity tap also sets the amount from the row's
            // remaining amount, and refreshValues gets 0 or 1 to match.
            if (isPrice) {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderPrice", bundle);
                priceInput.set(NumberUtils.formatScale(order.getPrice(), pricePrecision));
                updateConvertedAmount();
                refreshValues(0);
            } else {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderQuantity", bundle);
                priceInput.set(NumberUtils.formatScale(order.getPrice(), pricePrecision));
                updateConvertedAmount();
                amountInput.set(NumberUtils.formatScale(order.getSurplusNum(), amountPrecision));
                refreshValues(1);
            }
            // Flipped after every fill so observers redraw even when the text is unchanged.
            holdToggle.set(!holdToggle.get());
        }
    }

    /**
     * Posts the order. On success it may record the price and reset the form, closes any open
     * trade dialogs and sends analytics; known error codes get their own messages.
     */
    @SuppressLint("CheckResult")
    public void submitOrder(Context context, String amount, String amount2, String price, String baseId, String currencyId, String ordertype2, String orderType, String side, String source, String price2, String baseId2, boolean isLongSide, boolean autoReset, int source2, String currencyPairBase, String currencyPairQuote) {

        ApiClient.getInstance().create(MarketApi.class).placeOrder(amount, amount2, NumberUtils.toDouble(price), baseId, currencyId, ordertype2, NumberUtils.toInt(orderType), side, source, price2, baseId2, source2).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<JobData>>() {
            @Override
            public void accept(BaseResponse<JobData> jobData) {
                dismissDialog();
                if (jobData.isSuccess()) {
                    ToastUtils.showInfo(getString(isLongSide ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
                    if (autoReset) {
                        // Prices are recorded for the book markers only outside
                        // klineIndexObservable mode 2. The value recorded is priceInput as it is
                        // now, not the price argument, and it is taken before resetOrderForm runs.
                        if (klineIndexObservable.get() != 2) {
                            if (isLongSide) {
                                AppConfig.buyOrderPrices.add(priceInput.get());
                                buyAddedToggle.set(!buyAddedToggle.get());
                            } else {
                                AppConfig.sellOrderPrices.add(priceInput.get());
                                sellAddedToggle.set(!sellAddedToggle.get());

                            }
                        }
                        resetOrderForm();
                    }
                    if (transactionClosePop.isShow()) {
                        transactionClosePop.dismiss();
                    }
                    if (tpslDialog != null && tpslDialog.isShow()) {
                        tpslDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", ordertype2);
                    bundle.putString("symbol", currencyPairQuote + "/" + currencyPairBase);
                    bundle.putString("kind", source);
                    bundle.putString("type2", orderType);
                    // canOrder picks the spot or the margin analytics event name.
                    AnalyticsUtils.trackEvent(canOrder.get() ? "af_spot_number" : "af_margin_number", bundle, true);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("side", isLongSide ? "1" : "2");
                    bundle2.putString("type", "2");
                    bundle2.putString("status", "1");
                    bundle2.putString("symbol", currencyPairQuote + "/" + currencyPairBase);
                    AnalyticsUtils.logEvent(canOrder.get() ? "Spot_place_order_click" : "Margin_place_order_click", bundle2);
                } else if ("210007".equals(jobData.getErrcode())) {
                    // Error 210007 reports the available balance with 8 decimals in the quote
                    // unit; error 210030 reports the maximum quantity in the base unit.
                    ToastUtils.showInfo(getString(R.string.ErrCode_210007, NumberUtils.formatDouble(availableBase, 8), currencyPairQuote));
                } else if ("210030".equals(jobData.getErrcode())) {
                    ToastUtils.showInfo(getString(R.string.ErrCode_210030, NumberUtils.formatDouble(maxQuantity, 8), currencyPairBase));
                } else if ("210031".equals(jobData.getErrcode())) {
                    // The market-order info dialogs close only through their confirm button.
                    final CustomerDialog customerDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.App_TradeMarketPrice_MarketPriceNoSupportInfo), getString(R.string.App_Common_Confirm));
                    customerDialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(customerDialog);
                        }
                    });
                    customerDialog.show();
                } else if ("210032".equals(jobData.getErrcode())) {
                    final CustomerDialog customerDialog = DialogUtils.showSingleButtonDialog(context, getString(isLongSide ? R.string.App_TradeMarketPrice_MarketPriceBuyTooMuchInfo : R.string.App_TradeMarketPrice_MarketPriceSellTooMuchInfo, ""), getString(R.string.App_Common_Confirm));
                    customerDialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(customerDialog);
                        }
                    });
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(jobData).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The loading indicator is dismissed on both success and error, so it never stays
                // on.
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Same as fillFromOrder, but isLimit sends the price to lastTradeInput instead of priceInput.
     */
    public void fillOrderForm(OrderEntity entity, boolean isPrice, boolean isLimit) {
        if (entity != null && !entity.isEmpty()) {
            if (klineIndexObservable.get() == 1) return;
            if (isPrice) {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderPrice", bundle);
                if (isLimit) {
                    lastTradeInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                }
                updateConvertedAmount();
                refreshValues(0);
            } else {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderQuantity", bundle);
                if (isLimit) {
                    lastTradeInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                }
                updateConvertedAmount();
                amountInput.set(NumberUtils.formatScale(entity.getSurplusNum(), amountPrecision));
                refreshValues(1);
            }
            holdToggle.set(!holdToggle.get());
        }
    }

    public Drawable questionIcon;
    public Drawable buyBackground;
    public Drawable sellBackground;
    public Drawable upIcon;
    public Drawable downIcon;
    public int currentIndex;
    public Drawable triangleDownIcon;
    public Drawable triangleUpIcon;
    //计划委托确认文案模板
    private String planBuyAboveTemplate;
    private String planBuyBelowTemplate;
    private String planSellAboveTemplate;
    private String planSellBelowTemplate;
    public BindingCommand ratioCommand;
    private long lastLoadMoreTime;
    public BindingCommand orderCommand;
    public BindingCommand closeFeaturesCommand;
    public BindingCommand rangeCommand;
    public ObservableBoolean showPriceModel;
    public BindingCommand filterCommand;
    //触发价
    public ObservableField<String> triggerPriceInput;
    public ObservableBoolean colorStyleEnabled;
    /**
     * 1 means the market order quantity is entered directly. Any other value means a total is
     * entered.
     */
    public ObservableInt marketInputMode;
    public int limitTab;
    public ObservableInt tradeTab;
    public ObservableBoolean isSellSide;
    public ObservableBoolean isLoadingTab;
    public ObservableBoolean isMarginLimit;
    public ObservableBoolean isMarginPlan;
    public ObservableField<String> marginPriceInput;
    public ObservableField<String> planPriceInput;

    public void setMarginRatio(final String ratio){
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            setMarginRate(ratio);
            Bundle bundle ;
            bundle =  new Bundle();
            // Analytics records ratio 2, 5 and 10 as codes 1, 2 and 3. Any other ratio is logged
            // with an empty bundle, but the rate is still applied.
            if ("2".equals(ratio)){
                bundle.putString("ratio","1");
            }else if ("5".equals(ratio)){
                bundle.putString("ratio","2");
            }else if ("10".equals(ratio)){
                bundle.putString("ratio","3");
            }
            AnalyticsUtils.logEvent("Margin_select_ratio_click",bundle);

        } else {
            // When logged out, the ratio is not applied and the login flow starts instead.
            startLoginStep();
        }
    }

    /**
     * 组装下单参数并提交
     */
    @SuppressLint("CheckResult")
    public void createOrder(Context context, boolean isBuy, boolean isQuickMarket, String quantity) {
        // Nothing is submitted when logged out, and no login prompt is shown, unlike the other
        // entry points.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        String marginAccount = "margin";
        String buyMarketSide = "buy_market";
        String price = "0";
        String buySide = "buy";
        String amount;
        String accountType;
        String orderType;
        String direction;
        String triggerPrice;
        String total;
        String side;
        String stopPrice;
        // A quick market order always goes to the margin account. Its total is the price input ×
        // quantity, rounded to pricePrecision. For example, price 2.5 × quantity 4 gives 10.
        if (isQuickMarket) {
            total = NumberUtils.formatDecimal(NumberUtils.toDouble(priceInput.get()) * NumberUtils.toDouble(quantity), pricePrecision);
            amount = quantity;
            accountType = "margin";
            orderType = "market";
            direction = !isBuy ? "sell" : buySide;
            triggerPrice = "";
            side = !isBuy ? "sell_market" : buyMarketSide;
            stopPrice = "";
        } else {
            if (amountMode.get() == 0) {
                price = priceInput.get();
                side = isBuy ? "buy" : "sell";
                orderType = "limit";
                total = "0";
                triggerPrice = "";
                stopPrice = "";
            } else if (amountMode.get() == 1) {
                // In market mode the total is the default price. On margin it is first scaled by
                // AppConfig.marketRatio and rounded to pricePrecision.
                total = isSpotMode.get() ? getDefaultPrice()
                        : NumberUtils.formatDecimal(NumberUtils.toDouble(getDefaultPrice()) * AppConfig.marketRatio, pricePrecision);
                side = !isBuy ? "sell_market" : buyMarketSide;
                orderType = "market";
                stopPrice = "";
                triggerPrice = "";
            } else if (amountMode.get() == 2) {
                price = priceInput.get();
                String planPrice = lastPrice.get();
                // The plan stop price falls back to the market's current price when no last price
                // has been shown yet.
                stopPrice = TextUtils.isEmpty(planPrice) ? marketEntity.get().getPrice(pricePrecision) : planPrice;
                triggerPrice = triggerPriceInput.get();
                orderType = "plan";
                side = isBuy ? "buy" : "sell";
                total = "0";
            } else {
                total = "0";
                stopPrice = "";
                side = "";
                triggerPrice = "";
                orderType = "";
            }
            direction = !isBuy ? "sell" : buySide;
            amount = amountInput.get();
            accountType = isSpotMode.get() ? "spot" : marginAccount;
        }
        // Thousands separators are stripped from the amount, total and price before submitting, so
        // "1,234.5" is sent as "1234.5". Null or empty values are passed through unchanged.
        String cleanAmount = !StringUtils.isEmpty(amount) ? amount.replaceAll(",", "") : amount;
        String cleanPrice = !StringUtils.isEmpty(price) ? price.replaceAll(",", "") : price;
        submitOrder(context, cleanAmount, !StringUtils.isEmpty(total) ? total.replaceAll(",", "") : total, cleanPrice,
                marketEntity.get().getBaseid(), marketEntity.get().getCurrency_id(), side, orderType, direction, accountType,
                DecimalUtils.normalize(stopPrice), triggerPrice, isBuy, true, 0, marketEntity.get().getTrade(),
                marketEntity.get().getCurrency_mark());
    }

    public void selectTradeRange(int amountMode) {
        if (amountMode == 0) {
            AnalyticsUtils.logEvent("TradeThreeDays",new Bundle());
        } else if (amountMode == 1) {
            AnalyticsUtils.logEvent("TradeAMonths",new Bundle());
        } else if (amountMode == 2) {
            AnalyticsUtils.logEvent("TradeTheeeMonths",new Bundle());
        }
        // Clears the tab loading flag before the filter is broadcast.
        isLoadingTab.set(false);

        // Filter events use key 3 for the time range and key 1 for the account filter. Receivers
        // tell them apart by this key.
        FilterEvent event = new FilterEvent(3, amountMode);
        RxBus.getDefault().post(event);
    }

    public void selectTradeFilter(int tradeFilter) {
        if (tradeFilter == 0) {
            AnalyticsUtils.logEvent("TradeAll",new Bundle());
        } else if (tradeFilter == 1) {
            AnalyticsUtils.logEvent("TradeSpotSelect",new Bundle());
        } else if (tradeFilter == 2) {
            AnalyticsUtils.logEvent("TradeMarginSelect",new Bundle());
        }
        isLoadingTab.set(false);

        FilterEvent event = new FilterEvent(1, tradeFilter);
        RxBus.getDefault().post(event);
    }

    /**
     * 初始默认界面参数
     */
    public void initDefaults(Context context) {
        // Without a current market nothing is set up, including the placeholder book rows and
        // prices.
        if (marketEntity.get() == null) {
            return;
        }

        // 初始化涨跌色
        colorStyleEnabled.set(SpHelper.getInstance().getBooleanWithDefault("sp_color", true));

        // 加载颜色资源
        buyColor = AppUtils.getTrendColor(context, true, 1);
        sellColor = AppUtils.getTrendColor(context, false, 1);

        // 加载背景资源
        buyBackground = DrawableUtils.createBackground(context, AppUtils.getTrendColor(context, true,8));
        sellBackground = DrawableUtils.createBackground(context, AppUtils.getTrendColor(context,false, 8));

        // 加载图标资源（带主题适配）
        upIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_up));
        downIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_down));
        triangleUpIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.nav_ico_triangle_up));
        triangleDownIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.nav_ico_triangle_down_1);
        questionIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_question);


        // The book is filled with depthLimit placeholder rows so it has a fixed height before data
        // arrives. Calling this twice would add the rows again.
        for (int i = 0; i < depthLimit; i++) {
            allOrders.add(new OrderEntity(i));
        }

        // Buy and sell lists start out sharing the same placeholder entity objects, so changing an
        // entity in one list changes it in the other.
        buyOrders.addAll(allOrders);
        sellOrders.addAll(allOrders);

        loadPairLimit();
        refreshLoginState();

        lastPrice.set(marketEntity.get().getPrice(pricePrecision));
        refreshPriceValue();
        isPriceUp.set(marketEntity.get().isUpFlag());
        rateText.set(marketEntity.get().getRateString());
        isRateUp.set(marketEntity.get().getChange_rate() >= 0);
        // Both reference prices for the price-deviation warning start at the market's current
        // price.
        longPrice = marketEntity.get().getPrice();
        shortPrice=marketEntity.get().getPrice();
    }


    @SuppressLint("CheckResult")
    public void subscribeDepth() {
        // Requests 12 depth levels, independent of depthLimit.
        ApiClient.getInstance().create(MarketApi.class).getDepth(marketEntity.get().getPair_trade(), 12)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            // The REST depth snapshot is applied only while firstBookLoad is set.
                            // Otherwise the response is read and dropped.
                            if (firstBookLoad){
                                Gson gson = new Gson();
                                SubscribContent.DepthBean depthBean = gson.fromJson(responseBody.string(),
                                        new TypeToken<SubscribContent.DepthBean>() {
                                        }.getType());
                                PendingOrdersBean bean = new PendingOrdersBean();
                                List<OrderEntity> buy = new ArrayList<>();
                                List<OrderEntity> sell = new ArrayList<>();
                                double value1 = 0;
                                // Bids keep their order. Each row carries the running total of the
                                // amounts so far: amounts 1, 2 and 3 give 1, 3 and 6.
                                for (List<String> strings : depthBean.getBids()) {
                                    value1 += new BigDecimal(strings.get(1)).doubleValue();
                                    OrderEntity entity = new OrderEntity(strings.get(0), strings.get(1), value1);
                                    buy.add(entity);
                                }
                                value1 = 0;
                                // Asks are walked from the end of the list, so the running total
                                // builds up from the last ask back to the first.
                                for (int i = depthBean.getAsks().size() - 1; i >= 0; i--) {
                                    List<String> strings = depthBean.getAsks().get(i);
                                    value1 += new BigDecimal(strings.get(1)).doubleValue();
                                    OrderEntity entity = new OrderEntity(strings.get(0), strings.get(1), value1);
                                    sell.add(entity);
                                }
                                bean.setBuy(buy);
                                bean.setSell(sell);
                                bean.pariTrade = marketEntity.get().getPair_trade();
                                updateOrderBook(bean);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * 按当前委托类型下单
     */
    public void submitCurrentOrder(Context context) {
        // Maps the visible tab to an order type: 0 for the limit tab, 2 for a margin plan order, 1
        // for any tab that is neither limit nor margin. On the margin tab with neither limit nor
        // plan selected, nothing is submitted.
        if (tradeTab.get() == limitTab) {
            checkAndPlaceOrder(context, !isSellSide.get(), buyAmountText.get(), buyAmountInput.get(), null, 0, tradeTab.get());
        } else if (tradeTab.get() == marginTab) {
            if (isMarginLimit.get()) {
                checkAndPlaceOrder(context, !isSellSide.get(), longAmountInput.get(), marginPriceInput.get(), null, 0, tradeTab.get());
            } else if (isMarginPlan.get()) {
                // For plan orders the trigger price field doubles as both the price and the stop
                // price.
                checkAndPlaceOrder(context, !isSellSide.get(), marginPercentText.get(), planPriceInput.get(),
                        planPriceInput.get(), 2, tradeTab.get());
            }
        } else {
            checkAndPlaceOrder(context, !isSellSide.get(), buyAmountText.get(), buyAmountInput.get(), null, 1, tradeTab.get());
        }
    }

    /**
     * 下单前校验
     */
    public void checkAndPlaceOrder(final Context context, final boolean buy, final String quantity, final String pri, final String stopPrice, final int orderType, final int closeType) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            AnalyticsUtils.logEvent(buy?"TradeBuyLong":"TradeSellShort",new Bundle());
            double quantityDouble = NumberUtils.toDouble(quantity);
            double priceDouble = NumberUtils.toDouble(pri);
            double totalPrice = quantityDouble * priceDouble;

            // A plan order (type 2) must carry a trigger price. It is rejected before any amount
            // check.
            if (orderType == 2 && TextUtils.isEmpty(stopPrice)) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }

            // Limit (0) and plan (2) orders check both the quantity against availableBase and the
            // total (quantity × price) against minTotal. Market orders (1) check only one of the
            // two, chosen by marketInputMode.
            if (orderType == 0 || orderType == 2) {
                if (quantityDouble < availableBase) {
                    ToastUtils.showInfo(getString(R.string.ErrCode_210007, NumberUtils.formatNumber(availableBase, 8), positionDetails.getPair()));
                    return;
                }

                if (totalPrice < minTotal) {
                    ToastUtils.showInfo(getString(R.string.ErrCode_210030, NumberUtils.formatNumber(minTotal, 8), positionDetails.getTrade()));
                    return;
                }

                double tradePrice = 0;
                try {
                    // The reference is longPrice for buys and shortPrice for sells, cut to
                    // basePrecision. A parse failure leaves tradePrice at 0, which turns the
                    // deviation warning off.
                    tradePrice = NumberUtils.toDouble(NumberUtils.truncate(buy ? longPrice : shortPrice, basePrecision));

                } catch (Exception ignored) {
                }
                // Warn before placing an order whose price is more than 10% away from the
                // reference price: above 110% of it when buying, below 90% when selling. With a
                // reference of 100, a buy at 111 or a sell at 89 asks for confirmation. A
                // reference of 0 (unparsable or not yet loaded) skips the check.
                if (tradePrice > 0 && (buy ? priceDouble > tradePrice * 1.1 : priceDouble < tradePrice * 0.9)) {
                    SpannableStringBuilder message = new SpannableStringBuilder();
                    SpannableString priceStr = new SpannableString(getString(R.string.App_TradeLimitPrice_OrderPriceWithNumber, pri, positionDetails.getTrade()));
                    priceStr.setSpan(new ForegroundColorSpan(buy ? buyColor : sellColor), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    message.append(getString(R.string.App_TradeLimitPrice_OrderPriceWarning))
                            .append("\n").append(priceStr).append("\n").append(getString(R.string.App_TradeLimitPrice_OrderPriceWarningConfirm));

                    final CustomerDialog dialog = DialogUtils.showSpannedDialog(context, message, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else if (orderType == 2) {
                    double value;
                    value = NumberUtils.toDouble(DecimalUtils.normalize(DecimalUtils.round(positionDetails.getLastPrice(), basePrecision)));
                    double value1 = NumberUtils.toDouble(stopPrice);
                    String dialogMessage;
                    String tradeName = " " + positionDetails.getTrade();
                    String pairName = " " + positionDetails.getPair();
                    // The trigger price is compared with the position's last price, rounded to
                    // basePrecision, to pick the "above" or "below" template. The templates take
                    // different second prices: buy-above and sell-below repeat the trigger price,
                    // while the other two use the order price.
                    if (value1 > value) {
                        if (buy) {
                            dialogMessage = translateFormat(planBuyAboveTemplate, stopPrice, tradeName, stopPrice, tradeName, quantity, pairName);
                        } else {
                            dialogMessage = translateFormat(planSellAboveTemplate, stopPrice, tradeName, pri, tradeName, quantity, pairName);
                        }
                    } else {
                        if (buy) {
                            dialogMessage = translateFormat(planBuyBelowTemplate, stopPrice, tradeName, pri, tradeName, quantity, pairName);
                        } else {
                            dialogMessage = translateFormat(planSellBelowTemplate, stopPrice, tradeName, stopPrice, tradeName, quantity, pairName);
                        }
                    }
                    final CustomerDialog dialog = DialogUtils.showTitledDialog(context, dialogMessage, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else if (closeType == marginTab) {
                    final CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else {
                    placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                }

            } else if (orderType == 1) {
                // marketInputMode 1 means the quantity is entered directly, so only availableBase
                // is checked. Otherwise only the total against minTotal is checked.
                if (marketInputMode.get() == 1) {
                    if (quantityDouble < availableBase) {
                        ToastUtils.showInfo(getString(R.string.ErrCode_210007, NumberUtils.formatNumber(availableBase, 8), positionDetails.getPair()));
                        return;
                    }
                } else {
                    if (totalPrice < minTotal) {
                        ToastUtils.showInfo(getString(R.string.ErrCode_210030, NumberUtils.formatNumber(minTotal, 8), positionDetails.getTrade()));
                        return;
                    }
                }
                // Market orders from the margin tab also need confirmation. Every other tab places
                // them directly.
                if (closeType == marginTab) {
                    final CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setClickListeners(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogClickListener() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else {
                    placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                }

            }

        } else {
            startLoginStep();
        }
    }

    public void dismissFeaturesPopup() {
        // The popup is only closed if it exists and isShow() reports it as showing.
        if (featuresPopup != null && featuresPopup.isShow()) {
            featuresPopup.dismiss();
        }
    }

    public void applyPercent(int percent) {
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        try {
            double currentAmount = NumberUtils.toDouble(buyAmountInput.get());
            switch (percent) {
                case 1:
                    // Every case acts only when the amount input already holds a positive value.
                    // Other percent codes do nothing.
                    if (currentAmount > 0) {
                        refreshRatioPercent();
                    }
                    break;
                case 3:
                    if (currentAmount > 0) {
                        // Fills the quantity as a percentage of maxAmount, rounded to
                        // amountPrecision. maxAmount 2 at 25% gives 0.5.
                        double percentValue = maxAmount * AppUtils.parseAmount(buyRatioText.get()) / 100;
                        buyAmountText.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;
                case 4:
                    if (currentAmount > 0) {
                        double percentValue = maxAmount * AppUtils.parseAmount(percentInputB.get()) / 100;
                        buyAmountText.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;
                case 6:
                    if (currentAmount > 0) {
                        double percentValue = maxAmount * AppUtils.parseAmount(longRatioText.get()) / 100;
                        longAmountInput.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;

                case 7:
                    if (currentAmount > 0) {
                        double percentValue = maxAmount * AppUtils.parseAmount(marginFeeText.get()) / 100;
                        marginPercentText.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }
    private Disposable refreshSubscription;
    private Disposable marketSubscription;
    private Disposable klineDisposable;
    public ObservableBoolean isMarginMode;
    public BindingCommand onOrderTypeClick;
    public String errorText;
    public BindingCommand reloadCommand;
    public ObservableBoolean marginEnabled;
    public ObservableInt resetTab;
    private Disposable assetDisposable2;
    public ObservableField<String> closeLabel;
    public ObservableBoolean closeToggle;
    public ObservableBoolean shareEnabled;
    public ObservableInt positionTab;
    public ObservableBoolean hasUserStatus;
    public MutableLiveData lifecycleOwner;
    public ObservableBoolean isLeverageOpen;
    private Disposable filterDisposable;

    /**
     * Registers every event-bus listener this screen reacts to; the super call runs first so the
     * base model's own listeners are in place before these are added.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(accountDisposable = RxBus.getDefault().toObservable(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
                                                                               @Override
                                                                               public void accept(MarketChangeEvent marketChangeEvent) {
                                                                                   // Exceptions from a handler are caught and dropped
                                                                                   // so one bad event cannot end the subscription and
                                                                                   // stop later events from arriving.
                                                                                   try {
                                                                                       // The cached market is replaced only when the event
                                                                                       // asks for it; the flip below happens for every
                                                                                       // event either way.
                                                                                       if (marketChangeEvent.updateMarket) {
                                                                                           cachedMarket = marketChangeEvent.market;
                                                                                       }
                                                                                       // isSpotMode is flipped rather than set, so every
                                                                                       // MarketChangeEvent gives a fresh value that
                                                                                       // observers see as a change; its true or false value
                                                                                       // itself carries no meaning.
                                                                                       isSpotMode.set(!isSpotMode.get());
                                                                                   } catch (Exception e) {
                                                                                   }
                                                                               }
                                                                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        // The ticker subscription is kept in its own field, apart from the MarketChangeEvent one
        // in accountDisposable; both stay tracked through RxSubscriptions.
        RxSubscriptions.add(tickerSubscription = RxBus.getDefault().toObservable(SubscribContent.MarketBean.class).subscribe(new Consumer<SubscribContent.MarketBean>() {
                                                                        @Override
                                                                        public void accept(SubscribContent.MarketBean marketBean) {
                                                                            try {
                                                                                updateMarketTicker(marketBean);
                                                                            } catch (Exception e) {
                                                                            }
                                                                        }
                                                                    }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // Sticky, so the last TradeBean posted before this screen subscribed is delivered at once
        // and the latest trades show without waiting for the next push.
        RxSubscriptions.add(orderDisposable = RxBus.getDefault().toObservableSticky(TradeBean.class).subscribe(new Consumer<TradeBean>() {
                                                                     @Override
                                                                     public void accept(TradeBean tradeBean) {
                                                                         try {
                                                                             updateLatestTrades(tradeBean);
                                                                         } catch (Exception e) {
                                                                         }
                                                                     }
                                                                 }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        RxSubscriptions.add(balanceDisposable = RxBus.getDefault().toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
                                                                             @Override
                                                                             public void accept(TransactionData transactionData) {
                                                                                 // Failures here are logged under the class name
                                                                                 // instead of dropped, unlike most other handlers.
                                                                                 try {
                                                                                     updateAssetAndPositions(transactionData);
                                                                                 } catch (Exception e) {
                                                                                     KLog.d(className, e);
                                                                                 }
                                                                             }
                                                                         }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // The PrivateContent listener is kept in assetSubscription and tracked through
        // RxSubscriptions.
        RxSubscriptions.add(assetSubscription = RxBus.getDefault().toObservable(PrivateContent.class).subscribe(new Consumer<PrivateContent>() {
                                                                          @Override
                                                                          public void accept(PrivateContent privateContent) {
                                                                              handleBalanceUpdate(privateContent);
                                                                          }
                                                                      }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        RxSubscriptions.add(depthDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
                                                                     @Override
                                                                     public void accept(TokenData tokenEvent) {
                                                                         // The stored "sp_login" flag, not the token payload,
                                                                         // decides which branch runs; either way
                                                                         // refreshLoginState runs afterwards.
                                                                         if (SpHelper.getInstance().getBoolean("sp_login")) {
                                                                             fetchLeverage();
                                                                             fetchInviteUrl();
                                                                             getUserStatus();
                                                                             // marketEntity must already hold a market here; this
                                                                             // handler has no try block, so a null there would
                                                                             // throw out of the consumer.
                                                                             FavoriteManager.getInstance().onLoggedIn(marketEntity.get().getPair_trade());
                                                                         } else {
                                                                             // On logout the user-status flag is cleared straight
                                                                             // away, since no status request is made in this
                                                                             // branch.
                                                                             hasUserStatus.set(false);
                                                                             FavoriteManager.getInstance().onLoggedOut(marketEntity.get().getPair_trade());
                                                                         }
                                                                         refreshLoginState();
                                                                     }
                                                                 }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // This sticky PendingOrdersBean listener is kept in depthSubscription and tracked through
        // RxSubscriptions, so it is disposed along with the others.
        RxSubscriptions.add(depthSubscription = RxBus.getDefault().toObservableSticky(PendingOrdersBean.class).subscribe(new Consumer<PendingOrdersBean>() {
                                                                             @Override
                                                                             public void accept(PendingOrdersBean orderInfoBean) {
                                                                                 try {
                                                                                     updateOrderBook(orderInfoBean);
                                                                                 } catch (Exception e) {
                                                                                 }
                                                                             }
                                                                         }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("test", throwable);
                    }
                }));
        // Sticky, so the last DNS status is applied as soon as the screen subscribes; zeroFlag
        // drives isLimitMode and tryFlag drives isPlanMode.
        RxSubscriptions.add(assetDisposable = RxBus.getDefault().toObservableSticky(DnsStatusEvent.class).subscribe(new Consumer<DnsStatusEvent>() {
                                                                          @Override
                                                                          public void accept(DnsStatusEvent dnsStatusEvent) {
                                                                              try {
                                                                                  // The "tryFlag" in this log prints isPlanMode before
                                                                                  // the new value is set, so it shows the previous
                                                                                  // flag and not the one in the event.
                                                                                  KLog.d("HttpDns", "zeroFlag:" + dnsStatusEvent.zeroFlag + " tryFlag:" + isPlanMode.get());
                                                                                  isLimitMode.set(dnsStatusEvent.zeroFlag);
                                                                                  isPlanMode.set(dnsStatusEvent.tryFlag);
                                                                              } catch (Exception e) {
                                                                                  KLog.d("HttpDns", e);
                                                                              }
                                                                          }
                                                                      }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        // Acts only for a logged-in user: the account is reloaded only when the request asks for
        // refresh, while isLeverageOpen is toggled on every such event to notify observers.
        RxSubscriptions.add(assetDisposable2 = RxBus.getDefault().toObservable(ApiRequestHelper.class).subscribe(new Consumer<ApiRequestHelper>() {
                                                                             @Override
                                                                             public void accept(ApiRequestHelper apiRequestHelper) {
                                                                                 if (SpHelper.getInstance().getBoolean("sp_login")) {
                                                                                     if (apiRequestHelper.refresh)
                                                                                         loadAssetTrade();
                                                                                     isLeverageOpen.set(!isLeverageOpen.get());
                                                                                 }
                                                                             }
                                                                         }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        RxSubscriptions.add(filterDisposable = RxBus.getDefault()
                .toObservable(FilterEvent.class)
                .subscribe(new Consumer<FilterEvent>() {
                               @Override
                               public void accept(FilterEvent filterEvent) {
                                   // Disabled filter events are ignored; for enabled ones the pair
                                   // name is always stored, even when the type selects no tab.
                                   if (filterEvent.enabled) {
                                       pairName = filterEvent.pair;
                                       // Types 0 and 2 select the first and second position tab
                                       if (filterEvent.type == 0) {
                                           positionTab.set(0);
                                           // isLoadingTab is set only when a tab is actually
                                           // chosen, so types other than 0 and 2 leave the tab and
                                           // loading flag as they were.
                                           isLoadingTab.set(true);
                                       } else if (filterEvent.type == 2) {
                                           positionTab.set(1);
                                           isLoadingTab.set(true);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }));
        // Sticky, so the market last chosen elsewhere is applied as soon as this screen
        // subscribes; only events of type 2 with an available market are handled.
        RxSubscriptions.add(marketSubscription = RxBus.getDefault()
                .toObservableSticky(RefreshEvent3.class)
                .subscribe(new Consumer<RefreshEvent3>() {
                    @Override
                    public void accept(RefreshEvent3 refreshEvent3) {
                        if (refreshEvent3.type == 2) {
                            MarketEntity market = refreshEvent3.market;
                            if (market != null && market.isAvailable()) {
                                try {
                                    // The full market switch runs only when the trade pair differs
                                    // from the one shown; reselecting the same pair only re-checks
                                    // the margin tab below.
                                    if (!refreshEvent3.market.getPair_trade().equals(marketEntity.get().getPair_trade())) {
                                        // initLimit runs on the incoming market before any of its
                                        // fields are used to set up the screen.
                                        refreshEvent3.market.initLimit();
                                        isMargin.set(refreshEvent3.market.is_margin == 1);
                                        updateCurrencyMark(refreshEvent3.market.getCurrency_mark());
                                        // In contract mode currentMarket keeps its earlier value,
                                        // so a contract-side switch does not replace the spot
                                        // market kept there.
                                        if (!isContractMode.get()) {
                                            currentMarket = refreshEvent3.market;
                                        }
                                        // Branch order sets the tab: a margin pair outside
                                        // spot-only goes to tab 1 with ordering off; otherwise
                                        // contract mode goes to tab 2 and resets kline index and
                                        // price; otherwise a leftover tab 2 or a non-zero tab on a
                                        // non-margin pair goes back to tab 0.
                                        if (isMargin.get() && !refreshEvent3.spotOnly) {
                                            canOrder.set(false);
                                            orderTab.set(1);
                                        } else if (isContractMode.get()) {
                                            canOrder.set(true);
                                            orderTab.set(2);
                                            klineIndexObservable.set(0);
                                            // The limit price is reset to initialPrice whenever a
                                            // new pair opens in contract mode, so a price from the
                                            // old pair is not carried over.
                                            limitPrice.set(initialPrice);
                                        } else if (!isContractMode.get() && orderTab.get() == 2) {
                                            canOrder.set(true);
                                            orderTab.set(0);
                                        } else if (!isMargin.get() && orderTab.get() != 0 && !isContractMode.get()) {
                                            canOrder.set(true);
                                            orderTab.set(0);
                                        }
                                        currencyMark.set(refreshEvent3.market.getCurrency_mark());
                                        quoteCoin.set(refreshEvent3.market.getTrade());
                                        // applyMarket comes after the mode and tab flags are set,
                                        // so it sees the tab already chosen for the new pair.
                                        applyMarket(refreshEvent3.market, refreshEvent3.refresh);
                                        refreshLoginState();
                                    } else if (isMargin.get() && !refreshEvent3.spotOnly) {
                                        canOrder.set(false);
                                        orderTab.set(1);
                                    }
                                    // A reset request overrides whatever tab the branches above
                                    // picked and forces tab 0, also flagging resetTab.
                                    if (refreshEvent3.reset) {
                                        orderTab.set(0);
                                        resetTab.set(1);
                                    }
                                    // The final tab is saved after all overrides, so the stored
                                    // "sp_tran_tab_position" always matches what the screen shows.
                                    SpHelper.getInstance().putInt("sp_tran_tab_position", orderTab.get());

                                    // The guide is chosen from the final tab: 0 shows the spot
                                    // guide, 1 the margin guide, and tab 2 shows none.
                                    if (orderTab.get()==0){
                                        showSpotTradeGuide(true);
                                    }else if (orderTab.get()==1){
                                        showMarginGuide(true);
                                    }
                                } catch (Exception e) {
                                    KLog.d("e" + e.toString());
                                }
                            }

                        }
                    }
                }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }));
        // This PositionEvent consumer has no error consumer and may throw; it is added to
        // RxSubscriptions right after being created.
        klineDisposable = RxBus.getDefault().toObservable(PositionEvent.class).subscribe(new Consumer<PositionEvent>() {
                                                                     @Override
                                                                     public void accept(PositionEvent holdEvent) throws Exception {
                                                                         // Events with no type are ignored; type values not
                                                                         // listed in the switch fall through with no effect.
                                                                         if (holdEvent.action != null) {
                                                                             switch (holdEvent.action) {
                                                                                 case TYPE_HOLD: {
                                                                                     priceHintText.set(holdEvent.amount);
                                                                                     // The hint text is set before refreshValues runs,
                                                                                     // and the toggle is flipped last so observers react
                                                                                     // only once both are updated.
                                                                                     refreshValues(1);
                                                                                     holdToggle.set(!holdToggle.get());
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_SHARE: {
                                                                                     positionDetails = (PositionsBean.DetailsBean) holdEvent.detail;
                                                                                     // The first share request loads the share config
                                                                                     // first; after that the shareEnabled flip alone
                                                                                     // reacts to the event.
                                                                                     if (shareConfig == null) {
                                                                                         getShareConf(true);
                                                                                     } else {
                                                                                         shareEnabled.set(!shareEnabled.get());
                                                                                     }
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_CLOSE: {
                                                                                     positionDetails = (PositionsBean.DetailsBean) holdEvent.detail;
                                                                                     // Limit close and quick close differ only in close
                                                                                     // type and label; both store the position, reset the
                                                                                     // close form, then flip closeToggle so observers see
                                                                                     // a new event.
                                                                                     closeType.set(closeLimitType);
                                                                                     closeLabel.set(context.getString(R.string.Limit_Close));
                                                                                     resetCloseForm();
                                                                                     closeToggle.set(!closeToggle.get());
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_QUICK_CLOSE: {
                                                                                     positionDetails = (PositionsBean.DetailsBean) holdEvent.detail;
                                                                                     closeType.set(closeMarketType);
                                                                                     closeLabel.set(context.getString(R.string.Market_Close_ALL));
                                                                                     resetCloseForm();
                                                                                     closeToggle.set(!closeToggle.get());
                                                                                     break;
                                                                                 }
                                                                                 case TYPE_TP_SL: {
                                                                                     positionDetails = (PositionsBean.DetailsBean) holdEvent.detail;
                                                                                     // TP/SL reuses closeType with marginTab and opens
                                                                                     // its dialog directly instead of flipping
                                                                                     // closeToggle.
                                                                                     closeType.set(marginTab);
                                                                                     resetCloseForm();
                                                                                     showTpslDialog();
                                                                                     break;
                                                                                 }
                                                                             }
                                                                         }
                                                                     }
                                                                 }
        );

        RxSubscriptions.add(klineDisposable);
        // Any RefreshEvent triggers the same path as the reload command, whatever the event holds.
        RxSubscriptions.add(refreshSubscription = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
                                                                     @Override
                                                                     public void accept(RefreshEvent refreshEvent) {
                                                                         reloadCommand.execute();
                                                                     }
                                                                 }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // Keeps the market data of the selected position up to date
        RxSubscriptions.add(contentSubscription = RxBus.getDefault().toObservable(SubscribContent.class).subscribe(new Consumer<SubscribContent>() {
                                                                               @Override
                                                                               public void accept(SubscribContent subscribContent) {
                                                                                   if (subscribContent != null) {
                                                                                       // Pushes are ignored until a position has been
                                                                                       // chosen through a hold event; positionDetails is
                                                                                       // read without a lock, as it is volatile.
                                                                                       if (positionDetails != null) {
                                                                                           // The matched market is stored before
                                                                                           // updatePositionDisplay runs.
                                                                                           latestMarket = matchMarketPrice(subscribContent, positionDetails);
                                                                                           updatePositionDisplay(positionDetails);
                                                                                       }
                                                                                   }
                                                                               }
                                                                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

    }
    public String base;
    // 加载更多时拉取的K线数据
    public KLineData moreKlineData;
    public String quote;
    private Disposable depthSubscription;
    private Disposable tickerSubscription;
    private Disposable assetSubscription;
    public String selectedInterval;
    public String quoteCurrency;
    public String marketName;
    public ObservableField<String> profitText;
    public ObservableField<String> profitPercentText;
    public ObservableField<String> convertedAmount;
    public ObservableField<String> baseCoinLogo;
    public ObservableField<String> quoteCoinLogo;
    public ObservableInt klineIndex;
    // 每页拉取K线的时间跨度
    public long klineDuration;
    public ObservableBoolean klineLoading;
    public double takerRate;
    public ArrayList<NoticeData.Bean> noticeBeans;

    public void refreshValues(int type) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        try {
            KLog.d("test", "refreshValue:" + type);
            double amount;
            double total;
            // Price comes from the input box, but when klineIndexObservable is 1 it is replaced by
            // the stored long or short price, so typed prices are ignored in that mode.
            double price = NumberUtils.toDouble(priceInput.get());
            if (klineIndexObservable.get() == 1) {
                price = NumberUtils.toDouble(isLongSide.get() ? longPrice : shortPrice);
            }
            amount = NumberUtils.toDouble(amountInput.get());
            double margin = NumberUtils.toDouble(getDefaultPrice());
            int buyRatio = AppUtils.parseInt(buyPercentInput.get());
            int sellRatio = AppUtils.parseInt(sellPercentInput.get());
            double inputTotal = NumberUtils.toDouble(totalInput.get());
            // 做空时手续费系数取负
            double feeCoefficient = isLongSide.get() ? buyFeeRate : (0.0 - buyFeeRate);
            // The type codes name which input changed: 0 price, 1 amount, 3 buy ratio, 4 sell
            // ratio, 5 total, 8 quantity hint; codes not listed fall through and only toggle
            // holdToggle.
            switch (type) {
                case 0:
                    // Unlike the other branches this accepts a price of zero, so a zero price
                    // still refreshes previews and produces a total of 0 rather than the dash
                    // placeholders.
                    if (price >= 0) {
                        // 更新可用
                        refreshOrderPreview(price);
                        //更新总额
                        if (canOrder.get()) {
                            // With canOrder set, the total is notional plus fee; otherwise it is
                            // the margin needed, notional divided by AppConfig.leverage, e.g. 100
                            // * 2 / 10 = 20.
                            total = price * amount * (1 + feeCoefficient); // 计算总金额
                        } else {
                            // AppConfig.leverage of zero makes this division yield Infinity or NaN
                            // rather than throwing, since the operands are doubles.
                            total = price * amount / (AppConfig.leverage);
                        }
                        setAmountTexts(total, pricePrecision);//计算总额
                        updateConvertedAmount();//折合（金额）
                    } else {
                        // A negative price shows the dash placeholder in every availability and
                        // margin field instead of computed values.
                        availableBuy.set("——");
                        availableSell.set("——");
                        buyMaxText.set("——");
                        sellMaxText.set("——");
                        marginNeededText.set("——");
                    }
                    break;
                case 1:
                    if (price > 0) {
                        updateRatioSliders(true, true);
                        if (canOrder.get()) {
                            total = price * amount * (1 + feeCoefficient); // 计算总金额
                        } else {
                            total = price * amount / (AppConfig.leverage);
                        }
                        setAmountTexts(total, pricePrecision);//计算总额
                    }
                    break;
                case 3:
                    // 买入百分比改变
                    if (price > 0) {
                        double buyAmount;
                        if (canOrder.get()) {
                            // At 100 percent or more the full volume is used directly, avoiding
                            // rounding from multiplying by the ratio; e.g. 40 percent of 2.5 gives
                            // 1.0.
                            buyAmount = buyRatio >= 100 ? longOrderVolume : (longOrderVolume * buyRatio / 100.0);
                        } else {
                            // In margin mode the ratio applies to usable margin, and amount is
                            // leverage times that margin over price: 10x, 50 margin, price 100
                            // gives 5.
                            margin = buyRatio >= 100 ? NumberUtils.toDouble(marginUsableText.get()) : (NumberUtils.toDouble(marginUsableText.get()) * buyRatio / 100.0);
                            buyAmount = AppConfig.leverage * margin / (price);
                        }
                        amountInput.set(NumberUtils.format(buyAmount, amountPrecision));

                        if (canOrder.get()) {
                            // The total is recomputed from the formatted amount just written back,
                            // so it matches the precision the user sees rather than the unrounded
                            // buyAmount.
                            setAmountTexts(NumberUtils.toDouble(amountInput.get()) * price * (1 + feeCoefficient), pricePrecision);
                        } else {
                            setAmountTexts(margin, pricePrecision);
                        }
                        updateRatioSliders(false, true);

                        //已经满仓了
                        if ((buyPercent.get() >= 100) || buyRatio >= 100) {
                            if (canOrder.get()) {
                                double freeBalance = NumberUtils.toDouble(isLongSide.get() ? quoteBalanceText.get() : marginNeededText.get());
                                setAmountTexts(freeBalance, pricePrecision);

                                amountInput.set(NumberUtils.format(isLongSide.get() ? longOrderVolume : baseFreeBalance, amountPrecision));
                            } else {
                                setAmountTexts(NumberUtils.toDouble(marginUsableText.get()), pricePrecision);
                                amountInput.set(NumberUtils.format(NumberUtils.toDouble(isLongSide.get() ? buyMaxText.get() : sellMaxText.get()), amountPrecision));
                            }
                        }
                    }
                    // Unlike case 4, the slider refresh here runs even when price is not positive.
                    updateSlideValue();
                    break;
                case 4:
                    // 卖出百分比改变
                    if (price > 0) {
                        double sellAmount;
                        if (canOrder.get()) {
                            // Mirrors case 3 using the sellable volume and sell ratio; a ratio of
                            // 100 or above takes buyAvailable whole.
                            sellAmount = sellRatio >= 100 ? buyAvailable : (buyAvailable * sellRatio / 100.0);
                        } else {
                            margin = sellRatio >= 100 ? NumberUtils.toDouble(marginUsableText.get()) : (NumberUtils.toDouble(marginUsableText.get()) * sellRatio / 100.0);
                            sellAmount = (AppConfig.leverage) * margin / price;
                        }
                        amountInput.set(NumberUtils.format(sellAmount, amountPrecision));

                        if (canOrder.get()) {
                            setAmountTexts(NumberUtils.toDouble(amountInput.get()) * price * (1 + feeCoefficient), pricePrecision);
                        } else {
                            setAmountTexts(margin, pricePrecision);
                        }

                        updateRatioSliders(true, false);

                        //已经满仓了
                        if ((sellPercent.get() >= 100) || sellRatio >= 100) {
                            if (canOrder.get()) {
                                double freeBalance = NumberUtils.toDouble(isLongSide.get() ? quoteBalanceText.get() : marginNeededText.get());
                                setAmountTexts(freeBalance, pricePrecision);
                                amountInput.set(NumberUtils.format(isLongSide.get() ? longOrderVolume : baseFreeBalance, amountPrecision));
                            } else {
                                setAmountTexts(NumberUtils.toDouble(marginUsableText.get()), pricePrecision);
                                amountInput.set(NumberUtils.format(NumberUtils.toDouble(isLongSide.get() ? buyMaxText.get() : sellMaxText.get()), amountPrecision));
                            }
                        }
                        // Here the slider refresh is inside the positive-price check, so a zero
                        // price leaves the slider value untouched.
                        updateSlideValue();
                    }
                    break;
                case 5:
                    if (price > 0) {
                        updateRatioSliders(true, true);
                        // 计算Amount
                        if (canOrder.get()) {
                            // Inverse of the total formula: total 200.4 at price 100 with fee
                            // 0.002 gives amount 2.
                            amount = inputTotal / price / (1 + feeCoefficient);
                        } else {
                            amount = AppConfig.leverage * inputTotal / price;
                        }
                        amountInput.set(NumberUtils.format(amount, amountPrecision));
                        // The typed total is echoed as given, not re-rounded to pricePrecision,
                        // unlike totals set through setAmountTexts.
                        totalText.set("" + inputTotal);
                    }
                    break;
                case 8:
                    // Mode 0 reads the hint as a quote-currency sum and derives amount from it;
                    // any other mode treats it as the amount itself.
                    if (amountMode.get() == 0) {
                        double baseVolume = NumberUtils.toDouble(quantityHint.get());
                        if (price > 0) {
                            if (canOrder.get()) {
                                amount = baseVolume / price / (1 + feeCoefficient);
                            } else {
                                amount = AppConfig.leverage * baseVolume / price;
                            }
                            amountInput.set(NumberUtils.format(amount, amountPrecision));

                            total = baseVolume;
                            setAmountTexts(total, pricePrecision);
                        }
                    } else {
                        double quoteInput = NumberUtils.toDouble(quantityHint.get());
                        // The raw hint string is copied into the amount field without formatting
                        // to amountPrecision.
                        amountInput.set(quantityHint.get());
                        if (price > 0) {
                            if (canOrder.get()) {
                                total = quoteInput * price * (1 + feeCoefficient);
                            } else {
                                total = price * quoteInput / (AppConfig.leverage);
                            }
                            setAmountTexts(total, pricePrecision);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }
        // Flipping this flag on every call, even on early failure, notifies observers that
        // recalculation ran; it is skipped only when not logged in.
        holdToggle.set(!holdToggle.get());
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Every stored subscription is released here so bus events stop reaching this view model
        // after it is torn down.
        RxSubscriptions.remove(accountDisposable);
        RxSubscriptions.remove(tickerSubscription);
        RxSubscriptions.remove(orderDisposable);
        RxSubscriptions.remove(balanceDisposable);
        RxSubscriptions.remove(assetSubscription);
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(depthSubscription);
        RxSubscriptions.remove(assetDisposable);
        RxSubscriptions.remove(assetDisposable2);
        RxSubscriptions.remove(filterDisposable);
        RxSubscriptions.remove(marketSubscription);
        RxSubscriptions.remove(klineDisposable);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(contentSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(buyOrders);
        AppUtils.clearList(sellOrders);
    }

    @SuppressLint("CheckResult")
    public void loadCurrencyLogos() {
        // Both codes go in one comma-separated request, and each returned currency is matched
        // against both, so a pair with equal codes gets the same logo twice.
        String symbols = currencyMark.get() + "," + quoteCoin.get();
        ApiClient.getInstance().create(LangApi.class)
                .getCurrencyLogos(symbols)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CurrencyInfo>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CurrencyInfo> c) {
                        if (c.isSuccess()) {
                            List<CurrencyInfo.Currency> list = c.getData().getList();
                            for (CurrencyInfo.Currency currency : list) {
                                if (currency.getCurrency().equals(currencyMark.get())) {
                                    baseCoinLogo.set(currency.getCurrency_logo());
                                }
                                if (currency.getCurrency().equals(quoteCoin.get())) {
                                    quoteCoinLogo.set(currency.getCurrency_logo());
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    public void initData() {
        loadFavorites();
        getShareConf(false);
        fetchInviteUrl();
        subscribeDepth();
        fetchLeverage();
        loadNotices();
    }

    @SuppressLint("CheckResult")
    public void loadCommonConfig() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(UserApi.class).getCommonData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> commonData) {
                        if (commonData.isSuccess()) {
                            // Any positive deduct count enables the flag; zero or negative clears
                            // it.
                            AppConfig.hasDeductBalance = commonData.getData().getDft_num() > 0 ? true : false;
                            AppConfig.deductSwitch = commonData.getData().isDeduct_switch();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    public void applyFeeInfo(CandleItem item) {
        openText.set(item.formatOpen(pricePrecision));
        highText.set(item.formatHigh(pricePrecision));
        lowText.set(item.formatLow(pricePrecision));
        closeText.set(item.formatClose(pricePrecision));
    }


    public void updateMarginRate() {
        if (!hasPositions()) {
            // A saved rate above zero takes priority but only updates the label;
            // AppConfig.leverage is set only in the fallback to the last list entry.
            if (NumberUtils.toInt(SpHelper.getInstance().getString("spot_margin_rate")) > 0) {
                leverageText2.set(NumberUtils.toInt(SpHelper.getInstance().getString("spot_margin_rate")) + "X");
            } else {
                // 没有保存的倍数时取列表中的最后一项
                if (!leverageList.isEmpty()) {
                    leverageText2.set(leverageList.get(leverageList.size() - 1));
                    // Stripping the X suffix turns a label like 10X into 10 for later margin math.
                    AppConfig.leverage = NumberUtils.toInt(leverageText2.get().replace("X", ""));
                }
            }
        }
    }

    /**
     * 加载K线
     */
    @SuppressLint("CheckResult")
    public void loadKLine(int klineIndex) {
        this.klineIndex.set(klineIndex);
        klineLoading.set(false);
        updateKlineSelection();
        // The time slot is set both before and after computing the interval; the window ends now
        // and starts klineDuration seconds earlier.
        kLineSet.time = this.klineIndex.get();
        klineSymbol = getKlineInterval();
        long t = System.currentTimeMillis() / 1000;
        // lastRefreshTime marks the oldest loaded second, and loading more pages back from it.
        long last = lastRefreshTime = t - klineDuration;
        kLineSet.time = this.klineIndex.get();


        ApiClient.getInstance().create(MarketApi.class).getKLine(marketEntity.get().getPair_trade(), klineSymbol, last, t)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody c) {
                        dismissDialog();
                        try {
                            Gson g = new Gson();
                            klineData = g.fromJson(new String(c.string()), new TypeToken<KLineData>() {
                            }.getType());
                            if (klineData.isSuccess()) {
                                klineEndTime = t;
                                // State 0 marks a fresh load, and state 3 marks an appended page,
                                // so observers of klineTrigger can tell them apart.
                                klineLoadState = 0;
                                klineTrigger.postValue(klineSymbol);
                            }
                        } catch (Exception exception) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }


    /**
     * 加载更多K线
     */
    @SuppressLint("CheckResult")
    public void loadMoreKLine() {
        KLog.e("getKLineLoadMore start");
        // isFirstLoad acts as an in-flight guard set before the request and cleared on response or
        // error; dataLoaded stops paging once history runs out.
        if (isFirstLoad || dataLoaded) {
            return;
        }
        // Successive page loads are spaced at least one second apart; the timestamp is refreshed
        // only on success.
        if ((System.currentTimeMillis() - lastLoadMoreTime) < 1000) {
            return;
        }
        KLog.e("getKLineLoadMore no return ");
        isFirstLoad = true;

        long end = lastRefreshTime;

        String interval = getKlineInterval();

        // Each page covers the span just before the oldest loaded time, e.g. end 1000000 with
        // duration 18000 requests 982000 to 1000000.
        long start = end - klineDuration;
        String pairTrade = marketEntity.get().getPair_trade();
        kLineSet.time = klineIndex.get();

        ApiClient.getInstance().create(MarketApi.class).getKLine(pairTrade, interval, start, end)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody c) {
                        dismissDialog();
                        isFirstLoad = false;

                        try {
                            Gson g = new Gson();
                            moreKlineData = g.fromJson(new String(c.string()), new TypeToken<KLineData>() {
                            }.getType());
                            if (moreKlineData.isSuccess()) {
                                KLog.e("getKLineLoadMore success");
                                // Moving the boundary only on success keeps a failed page
                                // retryable over the same window.
                                lastRefreshTime = start;
                                klineEndTime = end;
                                // A full page is 300 candles; fewer means the start of history was
                                // reached and no more pages are requested.
                                if (moreKlineData.getC().size() < 300) {//不足一页代表已经到底。
                                    dataLoaded = true;
                                }
                                klineLoadState = 3;
                                klineTrigger.postValue(interval);
                                lastLoadMoreTime = System.currentTimeMillis();
                            } else {
                                KLog.e("getKLineLoadMore fail" + moreKlineData.getS());
                            }
                        } catch (Exception exception) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e("getKLineLoadMore fail");
                        isFirstLoad = false;
                        dismissDialog();
                    }
                });

    }


    public void updateConvertedAmount() {
        if (marketEntity.get() != null) {
            double priceValue = NumberUtils.toDouble(priceInput.get());
            // 折算成法币
            convertedAmount.set(DecimalUtils.toFiat(priceInput.get(), marketEntity.get().getTrade(), "" + priceValue * marketEntity.get().getBasePrice(), 6));
        }
    }

    @SuppressLint("CheckResult")
    public void loadNotices() {
        ApiClient.getInstance().create(IndexApi.class).getNoticeList(3)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<NoticeData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<NoticeData> c) {
                        if (c.isSuccess()) {
                            noticeBeans.clear();
                            List<NoticeData.Bean> list = c.getData().getList();
                            for (NoticeData.Bean bean : list) {
                                noticeBeans.add(bean);
                                // The list is capped at five notices even if the server returns
                                // more.
                                if (noticeBeans.size() >= 5) {
                                    break;
                                }
                            }
                            noticeVisible.set(!noticeBeans.isEmpty());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    public void updateProfitLoss() {
        // The display text carries the currency label after a space, which is stripped before
        // parsing.
        double closePriceValue = NumberUtils.toDouble(costPriceDisplay.get().replace(" " + balanceMarkLabel.get(), ""));

        // Any side other than go_long is handled as short; positionDetails must be non-null here.
        if (positionDetails.getSide().equals("go_long")) {//做多
            // Values show only when the close price is on the profitable side and the size is
            // positive; otherwise dashes appear.
            if ((NumberUtils.toDouble(entryPrice.get()) < closePriceValue) && NumberUtils.toDouble(marginPercentText.get()) > 0) {
                profitText.set(DecimalUtils.format((NumberUtils.toDouble(entryPrice.get()) - closePriceValue) * NumberUtils.toDouble(marginPercentText.get()), pricePrecision) + " " + balanceMarkLabel.get());
                // The percent is relative to the close price: entry 110, close 100 gives 10.00
                // percent.
                profitPercentText.set("(" + DecimalUtils.format((NumberUtils.toDouble(entryPrice.get()) - closePriceValue) / closePriceValue * 100, 2) + "%)");
            } else {
                profitText.set("——");
                profitPercentText.set("——");
            }
        } else {//做空
            if ((NumberUtils.toDouble(entryPrice.get()) > closePriceValue) && NumberUtils.toDouble(marginPercentText.get()) > 0) {
                profitText.set(DecimalUtils.format((closePriceValue - NumberUtils.toDouble(entryPrice.get())) * NumberUtils.toDouble(marginPercentText.get()), pricePrecision) + " " + balanceMarkLabel.get());
                profitPercentText.set("(" + DecimalUtils.format((closePriceValue - NumberUtils.toDouble(entryPrice.get())) / closePriceValue * 100, 2) + "%)");

            } else {
                profitText.set("——");
                profitPercentText.set("——");
            }
        }
    }
    public String kline30MinText;
    public String kline1HourText;
    public String sellableText;
    public String kline4HourText;
    public String kline1DayText;
    public String buyableText;
    public int selectedIndex;
    private SpotMarginAvailablePopup availablePopup;
    private io.reactivex.disposables.Disposable priceDisposable;
    public String klineTimeShareText;
    public String kline2MinText;
    public String kline3MinText;
    public String writeOrderText;
    public String kline2HourText;
    public String kline3HourText;
    public String kline5DayText;
    public String kline1MinText;
    public String kline5MinText;
    public String kline15MinText;
    public BindingCommand depthCommand;
    public BindingCommand ruleCommand;
    public ObservableBoolean showKline;
    public ObservableField<String> klineSelection;
    public BindingCommand currentMarket2;

    public void updateProfitLoss2() {
        //去掉计价单位后的价格
        double price = NumberUtils.toDouble(openPriceText.get().replace(" " + balanceMarkLabel.get(), ""));

        // A long position only shows a result when the target price in marginInput is above the
        // open price. A short position only shows one when the target is below it. Both cases also
        // need a positive amount. Every other case shows dashes in both hint fields.
        if (positionDetails.getSide().equals("go_long")) {
            if (NumberUtils.toDouble(marginInput.get()) > price&& NumberUtils.toDouble(longAmountInput.get())>0) {
                //盈亏额 = 价差 * 数量
                priceHintText.set(DecimalUtils.format((NumberUtils.toDouble(marginInput.get()) - price) *  NumberUtils.toDouble(longAmountInput.get()), pricePrecision) + " " + balanceMarkLabel.get());
             //盈亏比例 = 价差 / price
                amountHintText.set("(" + DecimalUtils.format(((NumberUtils.toDouble(marginInput.get()) - price) / price) * 100d, 2) + "%)");
            } else {
                priceHintText.set("——");
                amountHintText.set("——");

            }
        } else {
            if (NumberUtils.toDouble(marginInput.get()) < price&& NumberUtils.toDouble(longAmountInput.get())>0) {
                //盈亏额 = 价差 * 数量
                priceHintText.set(DecimalUtils.format((price-NumberUtils.toDouble(marginInput.get())) *  NumberUtils.toDouble(longAmountInput.get()), pricePrecision) + " " + balanceMarkLabel.get());
                amountHintText.set("(" + DecimalUtils.format(((price-NumberUtils.toDouble(marginInput.get())) / price) * 100d, 2) + "%)");
            } else {
                priceHintText.set("——");
                amountHintText.set("——");
            }
        }
    }



    public String etfTitle;


    /**
     * The index is a period code, not a list position. Values 1 to 240 are minutes, 0 is the
     * time-share view, 24 is one day, 7200 is five days and 7 is one week. The method also updates
     * klineDuration as a side effect, so callers reading that field must call this first.
     */
    public String getKlineInterval() {
        String result;
        int range = klineIndex.get();
        // 时间跨度按 300 根K线计算（秒）
        switch (range) {
            case 0:
                // The time-share view always spans 5 hours (18000 s), whatever the 300-bar rule
                // gives for other periods.
                klineDuration = 5 * 60 * 60;
                result =  "1";
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 10:
            case 15:
            case 30:
            case 60:
            case 120:
            case 180:
            case 240:
                // Minute periods span 300 bars. For example, index 15 gives 15 * 300 * 60 = 270000
                // seconds, and the request interval is "15".
                klineDuration = klineIndex.get() * 300 * 60;
                result = "" + klineIndex.get();
                break;
            case 24:
                klineDuration = 300 * 24 * 60 * 60;
                result = "1D";
                break;
            case 7200:
                klineDuration = 300 * 5 * 24 * 60 * 60;
                result = "5D";
                break;
            case 7:
                klineDuration = 300 * 7 * 24 * 60 * 60;
                result = "1W";
                break;
            // For an unlisted code, the code itself is returned as the interval and klineDuration
            // keeps its previous value.
            default:
                result = "" + klineIndex.get();
                break;
        }
        return result;

    }

    /**
     * Only codes with a label text are handled. Any other code, including 10, leaves
     * klineSelection unchanged. The label fields must be filled before this runs, or null is set.
     */
    public void updateKlineSelection() {
        int index = klineIndex.get();
        switch (index) {
            case 0:
                klineSelection.set(klineTimeShareText);
                break;
            case 1:
                klineSelection.set(kline1MinText);
                break;
            case 2:
                klineSelection.set(kline2MinText);

                break;
            case 3:
                klineSelection.set(kline3MinText);

                break;
            case 5:
                klineSelection.set(kline5MinText);

                break;
            case 15:
                klineSelection.set(kline15MinText);

                break;
            case 30:
                klineSelection.set(kline30MinText);

                break;
            case 60:
                klineSelection.set(kline1HourText);

                break;
            case 120:
                klineSelection.set(kline2HourText);

                break;
            case 180:
                klineSelection.set(kline3HourText);

                break;
            case 240:
                klineSelection.set(kline4HourText);

                break;
            case 24:
                klineSelection.set(kline1DayText);

                break;
            case 7:
                klineSelection.set(kline1WeekText);

                break;
            case 7200:
                klineSelection.set(kline5DayText);
                break;
        }
    }

    /**
     * 获取用户状态
     */
    @SuppressLint("CheckResult")
    public void getUserStatus() {
        // Nothing is requested for a logged-out user, so hasUserStatus keeps its previous value.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(MarketApi.class).queryUserStatus("1").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> data) {
                if (data.isSuccess()) {
                    // hasUserStatus becomes true only when total parses to more than zero. A
                    // failed response or a network error leaves it unchanged, because the error
                    // consumer is empty.
                    hasUserStatus.set(NumberUtils.toInt(data.getData().getTotal()) > 0);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    public void switchToEtf() {

        // Tab 2 is the ETF tab, so reselecting it does nothing.
        if (orderTab.get() == 2) return;
        if (klineIndexObservable.get() == 1) {
            currentMarket2.execute();
        }

        // The pair is remembered only when leaving the spot tab (tab 0). The other tabs use
        // currentMarket to return to that pair later.
        if (orderTab.get() == 0) {
            currentMarket = marketEntity.get();
        }
        orderTab.set(2);
        canOrder.set(true);
        isMargin.set(false);

        if (isContractMode.get()) {
            if (orderTab.get() == 0) {

                double price = NumberUtils.toDouble(priceInput.get());
                refreshOrderPreview(price);
                placeOrder(marketEntity.get().getPair_trade());
                loadStatementData();
                resetOrderForm();
            } else {
                if (currentMarket == null) {
                    currentMarket = new MarketEntity();
                    currentMarket.init();
                }
                currencyMark.set(currentMarket.getCurrency_mark());
                quoteCoin.set(currentMarket.getTrade());
                switchMarket(currentMarket);
            }
        } else {
            MarketEntity market = CacheManager.get(context).getObject("cache_etf_pair", new TypeToken<MarketEntity>() {
            });
            // With no cached ETF pair, a fixed BTC3L/USDT pair is built so the screen always has a
            // market to show.
            if (null == market) {
                JsTradeBean tradeBean;
                // 缓存为空时，默认使用 BTC3L/USDT 交易对
                tradeBean = new JsTradeBean();
                tradeBean.setCurrency_mark("BTC3L");
                tradeBean.setCurrency_id("437");
                tradeBean.setBase_mark("USDT");
                tradeBean.setBase_id("104");
                market = new MarketEntity(tradeBean);
            } else {
                double price = NumberUtils.toDouble(market.getPrice());
                // baseRmb is shift2rmb divided by price. It is only computed for a positive price,
                // to avoid dividing by zero. For example, shift2rmb 700 and price 100 give 7.
                if (price > 0) {
                    market.setBaseRmb(NumberUtils.toDouble(market.getShift2rmb()) / price);
                }
            }
            currencyMark.set(market.getCurrency_mark());
            quoteCoin.set(market.getTrade());
            switchMarket(market);
        }
        refreshLoginState();
    }

    @SuppressLint("CheckResult")
    public void getShareConf(boolean reverse) {
        ApiClient.getInstance().create(SimulationApi.class).getShareConfig().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
            @Override
            public void accept(BaseResponse<ShareConfigData> data) {
                if (data.isSuccess()) {
                    shareConfig = data.getData();
                    CacheManager.get(context).putObject("cache_share_config", shareConfig);
                    // The share switch flips only after a successful load, so it never changes
                    // while the config is missing. The config is cached for later reads on every
                    // success, whether or not the switch flips.
                    if (reverse) {
                        shareEnabled.set(!shareEnabled.get());
                    }
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    public void switchToMargin() {
        // The tab choice is saved and the guide offered before the same-tab check. Reselecting the
        // margin tab therefore still saves the position and can still show the guide.
        SpHelper.getInstance().putInt("sp_tran_tab_position", 1);
        showMarginGuide(true);
        if (orderTab.get() == 1) return;
        AnalyticsUtils.logEvent("TradeMargin", new Bundle());

        canOrder.set(false);
        if (orderTab.get() == 0) {
            currentMarket = marketEntity.get();
        }
        // Returning here happens before orderTab is changed, so the screen stays on its previous
        // tab when there is no pair to carry over.
        if (currentMarket == null) return;

        orderTab.set(1);

        currencyMark.set(currentMarket.getCurrency_mark());
        quoteCoin.set(currentMarket.getTrade());
        // If the current pair already supports margin, it is kept and only the order form and
        // labels are refreshed. Otherwise the screen moves to the cached margin pair, or to
        // BTC/USDT, and the labels are forced to USDT.
        if (isMargin.get()) {
            double price = NumberUtils.toDouble(priceInput.get());
            refreshOrderPreview(price);
            resetOrderForm();
            placeOrder(marketEntity.get().getPair_trade());
            loadStatementData();
            balanceMarkLabel.set(marketEntity.get().getTrade());
            tradeMarkLabel.set(marketEntity.get().getTrade());
        } else {
            MarketEntity market =  CacheManager.get(context).getObject("cache_margin_pair",new TypeToken<MarketEntity>() {
            });
            if (null == market) {
                JsTradeBean tradeBean;
                // 缓存为空时，默认使用 BTC/USDT 交易对
                tradeBean = new JsTradeBean();
                tradeBean.setCurrency_mark("BTC");
                tradeBean.setCurrency_id("30");
                tradeBean.setBase_mark("USDT");
                tradeBean.setBase_id("104");
                market = new MarketEntity(tradeBean);
            } else {
                double price = NumberUtils.toDouble(market.getPrice());
                if (price > 0) {
                    market.setBaseRmb(NumberUtils.toDouble(market.getShift2rmb()) / price);
                }
            }
            balanceMarkLabel.set("USDT");
            tradeMarkLabel.set("USDT");
            currencyMark.set(market.getCurrency_mark());
            quoteCoin.set(market.getTrade());
            switchMarket(market);
        }
        refreshLoginState();
        // The event is posted unless "sp_tran" has been stored as false; a missing value counts as
        // true.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_tran", true)) {
            RxBus.getDefault().post(new DnsTestEvent(false));
        }
    }

    public void switchToSpot() {
        SpHelper.getInstance().putInt("sp_tran_tab_position", 0);

        // As in switchToMargin, the tab is saved and the guide offered even when the spot tab is
        // already selected.
        showSpotTradeGuide(true);

        if (orderTab.get() == 0) return;

        AnalyticsUtils.logEvent("TradeSpot", new Bundle());

        boolean isSwitchFromMerginTab = false;
        // Coming from the margin tab with a margin pair keeps that same pair, since it can also be
        // traded as spot. In every other case the remembered spot pair is restored.
        if (orderTab.get() == 1 && isMargin.get()) {
            //代表这个交易对为杠杆交易对
            isSwitchFromMerginTab = true;
        }
        orderTab.set(0);
        canOrder.set(true);
        if (isSwitchFromMerginTab){
            double price = NumberUtils.toDouble(priceInput.get());
            refreshOrderPreview(price);
            placeOrder(marketEntity.get().getPair_trade());
            loadStatementData();
            resetOrderForm();
        } else {
            // If no spot pair was ever remembered, a default entity from init() is used so the
            // calls below always have a market.
            if (currentMarket == null) {
                currentMarket = new MarketEntity();
                currentMarket.init();
            }
            isMargin.set(currentMarket.is_margin == 1);
            loadIndexPrice(currentMarket.getCurrency_mark());
            currencyMark.set(currentMarket.getCurrency_mark());
            quoteCoin.set(currentMarket.getTrade());
            switchMarket(currentMarket);
        }
        refreshLoginState();

    }
    public ObservableField<String> percentageText;


    public MutableLiveData indexPriceText;

    // isClick 为 true 且引导已显示过时不再显示
    public void showMarginGuide(boolean isClick) {
        // Tapping the tab shows the guide only until it has been marked as seen. A call with
        // isClick false always shows it, as long as a context is present.
        if (isClick && SpHelper.getInstance().getBoolean("sp_tran_margin")) return;
        Context context = this.context;
        if (context == null) {
            return;
        }
        // The popup is built once and reused on later calls. It takes the context held when it was
        // first built.
        if (marginGuidePopup == null) {
            XPopup.Builder builder = new XPopup.Builder(context);
            Boolean disabled = Boolean.FALSE;
            marginGuidePopup = (MarginTradeGuidePopup) builder
                    .dismissOnBackPressed(disabled)
                    .hasShadowBg(disabled)
                    .dismissOnTouchOutside(false)
                    .enableDrag(disabled)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(new MarginTradeGuidePopup(this.context, TransactionViewModel.this));
        }

        marginGuidePopup.resetStep();
        marginGuidePopup.show();
    }

    private MarginTradeGuidePopup marginGuidePopup;


    private void refreshCurrencyPair() {
        loadIndexPrice(marketEntity.get().getCurrency_mark());
    }

    private void onLeverageChanged(SeekBar seekBar) {
        leverageProgress.set(seekBar.getProgress());
    }

    @SuppressLint("CheckResult")
    private void showTradeDialog(Context context, boolean isBuy) {
        createOrder(context, isBuy, false, "");
    }

    private String getDefaultPrice() {
        return pricePlaceholder.get();
    }


    public void updateFavoriteState() {
        // Favorites are matched by the trade-pair string, so favoritePairs must hold values in the
        // same format as getTradePair().
        isFavorite.set(favoritePairs.contains(marketEntity.get().getTradePair()));
    }

    public void setPercentage(int percentage) {
        this.percentageText.set(percentage + "%");
    }

    public void openCurrencyWiki(Context context) {
        WebViewActivity.startWithEnvDomain(
                context,
                "https://www.exchange.example/wiki/" + marketEntity.get().getCurrency_mark() + "?type=App",
                marketEntity.get().getCurrency_mark()
        );
    }


    //设置交易对
    public void switchMarket(MarketEntity tradeBean) {
        applyMarket(tradeBean, true);
    }

    public void clearPairCache() {
        cachedMarket = null;
    }


    public boolean hasPositions() {
        // This returns false when there is no positions object, no details list, or an empty list.
        return positions.get() != null
                && positions.get().getDetails() != null
                && positions.get().getDetails().size() > 0;
    }


    public void refreshLeverage() {
        loadKLine(klineIndex.get());
    }

    public void dismissClosePop() {
        transactionClosePop.dismiss();
    }

    /**
     * Shows the fiat value of the typed price beside the price field, worked out as
     * refreshPriceValue does for the market price.
     */
    private void updatePriceState() {
        MarketEntity entity = market.get();
        if (entity == null) {
            return;
        }
        double fiatValue = NumberUtils.toDouble(priceInput.get()) * entity.getBasePrice();
        priceCny.set(DecimalUtils.formatFiatPrice(priceInput.get(), entity.getTrade(), fiatValue + "", 6));
    }

    /**
     * Clears what the user typed for the order (amount, total, percent sliders) when the side or
     * the price mode changes; the price stays.
     */
    private void resetTradeInputs() {
        amountInput.set("");
        totalInput.set("");
        buyPercent.set(0);
        sellPercent.set(0);
        totalEdited = false;
    }

    /**
     * Applies the side in isBuy: the other side's slider goes back to 0, and right after a switch
     * (sideChanged) the values are worked out again from the price for the new side.
     */
    private void updateTradeSide() {
        if (isBuy.get()) {
            sellPercent.set(0);
        } else {
            buyPercent.set(0);
        }
        if (sideChanged) {
            sideChanged = false;
            refreshValues(0);
        }
    }

    /**
     * Market orders are entered by amount (marketMode 0) or by total (1); in market mode by total
     * the total is the field the user edits.
     */
    private void updateMarketMode() {
        totalEdited = priceMode.get() == 1 && marketMode.get() == 1;
    }

    /**
     * Starts the close or TP/SL form over for the position in positionDetails: the edit step with
     * its first title and button, the position's latest price, no amount and 0 %.
     */
    private void resetCloseForm() {
        closingPosition = positionDetails;
        confirmStep.set(false);
        closeConfirmTitle.set(getString(R.string.Web_1116_D19));
        closeConfirmButton.set(getString(R.string.App_0417_B6));
        closePriceInput.set(positionDetails != null ? positionDetails.getNew_price() : "");
        closeAmountInput.set("");
        closeAmountPercent.set(0);
        closePercentText.set("0%");
        tpInput.set("");
        slInput.set("");
        tpRateText.set("0%");
        slRateText.set("0%");
        tpProgress.set(0);
        slProgress.set(0);
        if (positionDetails != null) {
            maxCloseAmount = NumberUtils.toDouble(positionDetails.getAmount());
        }
    }

    private void toggleTakeProfit() {
        takeProfitOn.set(!takeProfitOn.get());
    }

    private void toggleStopLoss() {
        stopLossOn.set(!stopLossOn.get());
    }

    /**
     * Close slider moved: the percent follows it, and a drag by the user sets the amount to that
     * share of the closable amount.
     */
    private void onCloseSeekBarProgress(SeekBar bar, int progress, boolean fromUser) {
        closeAmountPercent.set(progress);
        closePercentText.set(progress + "%");
        seekProgressEvent.setValue(progress);
        if (fromUser) {
            closeAmountInput.set(NumberUtils.format(maxCloseAmount * progress / 100, closeAmountScale));
        }
    }

    private void onCloseSeekBarStart(SeekBar bar) {
        seekTouchEvent.setValue(true);
    }

    private void onCloseSeekBarStop(SeekBar bar) {
        seekTouchEvent.setValue(false);
    }

    /**
     * Fills the order book's merge choices from the pair's price decimals: one step of the last
     * decimal, then ten and a hundred times coarser. The first is picked when none is.
     */
    private void loadDepthMerge() {
        depthPrecisionList = new ArrayList<>();
        for (int i = 0; i < 3 && priceScale - i >= 0; i++) {
            depthPrecisionList.add(BigDecimal.ONE.movePointLeft(priceScale - i).toPlainString());
        }
        if (TextUtils.isEmpty(depthMergeText.get()) && !depthPrecisionList.isEmpty()) {
            depthMergeText.set(depthPrecisionList.get(0));
        }
    }

    /** A close of the whole amount of the position of this pair is a full close. */
    private void checkFullClose(String tradePair) {
        isCloseAll = closingPosition != null && tradePair != null && tradePair.equals(closingPosition.getTrade_pair());
    }

    /**
     * Index price of a currency: the USDT value that the market shown gives its base currency, 0
     * while the market shown is of another currency.
     */
    private void loadIndexPrice(String currencyMark) {
        MarketEntity entity = marketEntity == null ? null : marketEntity.get();
        indexPrice = entity != null && currencyMark != null && currencyMark.equals(entity.getCurrency_mark()) ? entity.getBaseUsdt() : 0.0;
    }

    private void updateCurrencyMark(String mark) {
        currencyMark.set(mark);
        loadIndexPrice(mark);
    }

    private SpotTradeMarginLevelChangePopup marginLevelPopup;

    /** The leverage field opens the leverage (margin level) picker, built once and reused. */
    private void onLeverageClick() {
        if (marginLevelPopup == null) {
            marginLevelPopup = (SpotTradeMarginLevelChangePopup) new XPopup.Builder(context)
                    .asCustom(new SpotTradeMarginLevelChangePopup(context, this));
        }
        marginLevelPopup.show();
    }

    /** The margin mode switch turns automatic borrowing for margin orders on or off. */
    private void onMarginModeClick() {
        autoBorrow.set(!autoBorrow.get());
    }

    /** The fee text opens the market model popup, which shows the fee and equity texts. */
    private void onFeeClick() {
        showMarketModelPopup();
    }

    private void onOrderBookModeClick() {
        orderBookShow.set(!orderBookShow.get());
    }

    /** The depth field opens or closes the merge choices, as depthMergeCommand does. */
    private void onOrderBookDepthClick() {
        depthMergeCommand.execute();
    }
}
