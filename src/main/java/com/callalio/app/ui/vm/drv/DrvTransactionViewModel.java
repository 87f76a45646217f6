/*
 * Only field declarations make up this class body: display strings, drawables, colors, typefaces,
 * dialog and popup references, market and instrument data, data-binding observables and commands,
 * RxJava subscription handles, timers, and numeric scales, limits and timestamps. Only
 * cachedPrices has an initializer. Every other field keeps the Java default of null, 0, 0.0 or
 * false until some code assigns it, so any reader must handle those starting values. Only
 * currentTabIndex and cachedPrices are static, which means every instance in the process shares
 * them; the rest belong to one view model. Several ideas are split across separate fields that
 * nothing here links, such as the leverage values and the paired mode flags, so code that changes
 * one must update the others itself.
 */
package com.callalio.app.ui.vm.drv;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import bus.BusEvent;
import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.KLineSet;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.http.api.trade.HyDepthBean;
import com.callalio.app.http.api.trade.TradeData;
import com.callalio.app.http.api.trade.TransactionData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.MarginDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.BackhandPopup;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.CountDownDialog;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.dialog.drv.OrderDialog;
import com.callalio.app.ui.dialog.drv.OrderPopup;
import com.callalio.app.ui.dialog.drv.PositionCloseDialog;
import com.callalio.app.ui.dialog.drv.PostModelSelectPopup;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.dialog.drv.PriceModifyPopup;
import com.callalio.app.ui.dialog.drv.QuickClosingPopup;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The class carries the NBSInstrumented annotation from the imported instrumentation package;
 * nothing declared in this body reads it or depends on it.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    /**
     * Because it is static, one value is shared by every instance and persists for as long as the
     * class stays loaded, so a new view model reads whatever an earlier one wrote. It starts at 0.
     */
    public static int currentTabIndex;
    /**
     * This is the only field with an initializer, and the map is created once when the class
     * loads. It is static, so every instance reads and writes the same String-to-String map.
     * ArrayMap does no locking of its own, so access from more than one thread needs outside
     * coordination.
     */
    public static ArrayMap<String, String> cachedPrices = new ArrayMap<>();
    /**
     * String fields like this one start null. Concatenating a null String produces the text
     * "null", while calling a method such as length() on it throws NullPointerException.
     */
    public String cancelLabel;
    /**
     * Dialog and popup references like this one start null. Code that shows, updates or dismisses
     * one must create it or null-check it first.
     */
    public PositionCloseDialog positionCloseDialog;
    public String stopLossLabel;
    public String shareLabel;
    public String highPriceLabel;
    /**
     * selectedPosition and selectedOrder, declared further down, are independent references.
     * Nothing here keeps them consistent with each other or with positionList.
     */
    public DrvPositionBean selectedPosition;
    public String minOrderLabel;
    public String openContractLabel;
    public String buyConfirmTitle;
    public String simulationLabel;
    public String cancelAllLabel;
    /**
     * Drawable fields start null. Passing null to a view's drawable setter typically clears the
     * image rather than failing, so a missed assignment shows up as a blank spot instead of a
     * crash.
     */
    public Drawable checkedDrawable;
    public String triggerPriceLabel;
    public String adjustMarginLabel;
    public String lowPriceLabel;
    public DrvOrderBean selectedOrder;
    public String maxOrderLabel;
    public String openContractTip;
    public String sellConfirmTitle;
    public String confirmLabel;
    public String executePriceLabel;
    public String closePriceLabel;
    public String maintenanceMarginLabel;
    public String openContractButton;
    public String orderPriceLabel;
    /**
     * This field is private, unlike most here, so only code inside this class can replace it or
     * read it.
     */
    private HyDepthBean depthBean;
    public String loginLabel;
    public String lastPriceTypeLabel;
    public String changeLabel;
    public String equityLabel;
    public String initialMarginLabel;
    public Drawable noticeDrawable;
    public String orderAmountLabel;
    public String depthTitle;
    public String registerLabel;
    /**
     * A long timestamp field that starts at 0. An elapsed-time check against a current clock
     * reading would treat the first update as very old, because the difference from 0 is the whole
     * clock value.
     */
    public long lastUpdateTime;
    public String markPriceTypeLabel;
    public String amplitudeLabel;
    /**
     * This field starts at 0.0. Any division by it before assignment gives Infinity, or NaN for
     * 0.0 / 0.0, and no exception is thrown, so a bad result can spread silently into displayed
     * numbers.
     */
    public double contractValue;
    public String frozenLabel;
    public String contractInfoLabel;
    public Drawable closeDrawable;
    public String orderValueLabel;
    public String shareTitle;
    public String depthPriceLabel;
    public String transferLabel;
    /**
     * Android's CountDownTimer is abstract, so whatever is stored here is a subclass instance.
     * Once started, it keeps delivering onTick and onFinish callbacks until cancel() is called on
     * it.
     */
    public CountDownTimer countDownTimer;
    public String indexPriceTypeLabel;
    /**
     * priceScale and the other scale ints below (amountScale, leverageScale, marginScale,
     * feeScale, valueScale, rateScale) all start at 0. Until they are set, any value formatted
     * with them gets no fractional digits.
     */
    public int priceScale;
    public String volumeShortLabel;
    public String bonusLabel;
    private IOCWarnDialog iocWarnDialog;
    public String bonusTipTitle;
    public String orderLeverageLabel;
    public String shareContent;
    public String depthAmountLabel;
    public String depositLabel;
    public String openLabel;
    public int amountScale;
    public String moreLabel;
    public String bonusTipContent;
    public String orderMarginLabel;
    public String shareSaveLabel;
    public String depthTotalLabel;
    public String feeLabel;
    public Drawable uncheckedDrawable;
    public String closeLabel;
    public int leverageScale;
    public String indicatorLabel;
    public String transferTitle;
    public String orderFeeLabel;
    public String shareCancelLabel;
    public String quantityLabel;
    public Drawable arrowUpDrawable;
    public String longLabel;
    public int marginScale;
    /**
     * Color ints like this one start at 0. In Android's packed ARGB format, 0 is fully
     * transparent, so anything drawn with an unassigned color is invisible.
     */
    public int buyButtonColor;
    public KlineData klineData;
    public String transferContent;
    public String orderLiquidationLabel;
    public String shareProfitLabel;
    public String costLabel;
    public Drawable arrowDownDrawable;
    public String shortLabel;
    public int feeScale;
    public int sellButtonColor;
    public Drawable eyeDrawable;
    public String transferConfirm;
    public String orderTypeConfirmLabel;
    public String shareEntryLabel;
    public String maxLabel;
    public Drawable favoriteDrawable;
    public String maxBuyLabel;
    public int valueScale;
    public int disabledColor;
    public String insufficientTitle;
    public String shareMarkLabel;
    public String crossLabel;
    public String maxSellLabel;
    public int rateScale;
    public int selectedTextColor;
    public Drawable riseDrawable;
    public String insufficientContent;
    public String isolatedLabel;
    public String buyCostLabel;
    /**
     * minLeverage, maxLeverage and currentLeverage all start at 0, so until assigned the allowed
     * range collapses to the single value 0. A clamp such as max(min, min(max, x)) would then
     * return 0 for every input; for example, x = 20 gives 0.
     */
    public int minLeverage;
    public int normalTextColor;
    public String bestPriceLabel;
    public String walletBalanceLabel;
    public Drawable fallDrawable;
    public String sellCostLabel;
    public int maxLeverage;
    public Drawable buyButtonDrawable;
    public String counterPartyLabel;
    public String marginBalanceLabel;
    public String estimatedFeeLabel;
    public int currentLeverage;
    public Drawable sellButtonDrawable;
    public PostModelSelectPopup postModelSelectPopup;
    public String liquidationPriceLabel;
    public int depthCount;
    public Drawable disabledButtonDrawable;
    /**
     * contractType, marginType and positionType start at 0. Because of that, an unset field cannot
     * be told apart from one deliberately set to 0.
     */
    public int contractType;
    public BackhandPopup backhandPopup;
    public String marginRatioLabel;
    public Drawable selectedTabDrawable;
    public int marginType;
    private String selectedPrecision;
    public String unrealizedPnlLabel;
    public int positionType;
    public String positionMarginLabel;
    public ClosePopup closePopup;
    private String selectedLeverage;
    public String realizedPnlLabel;
    public MarginDialog marginDialog;
    public int buyColor;
    public String returnRateLabel;
    /**
     * amountConfirmDialog and riskConfirmDialog, declared below, share the CustomerDialog type but
     * are separate private references. Each one must be created and dismissed on its own.
     */
    private CustomerDialog amountConfirmDialog;
    public int sellColor;
    public String trailingDistanceLabel;
    private CustomerDialog riskConfirmDialog;
    public int textColor;
    public String callbackRateLabel;
    /**
     * The Typeface fields start null. A null Typeface given to a TextView falls back to the
     * default font, so a missing assignment changes how text looks rather than failing.
     */
    public Typeface boldTypeface;
    private CommonInfoDialog commonInfoDialog;
    public int hintColor;
    public String activationPriceLabel;
    /**
     * closingPosition, closePrice and closeAmount are private and sit apart in the declarations.
     * Nothing here ties the price and amount strings to the position they were captured for.
     */
    private DrvPositionBean closingPosition;
    public String unitTip;
    public Typeface regularTypeface;
    public SpUtils cacheDatabase;
    public int lineColor;
    public String triggerHintLabel;
    public String networkErrorLabel;
    public String volumeLabel;
    public int backgroundColor;
    public String priceHintLabel;
    /**
     * usdtMarket, coinMarket, selectedMarket, previousMarket, defaultMarket and currentMarket are
     * six separate MarketBean references. Assigning one leaves the others pointing wherever they
     * pointed before.
     */
    public MarketBean usdtMarket;
    private String closePrice;
    public String retryLabel;
    public String turnoverLabel;
    public PositionShareHelper positionShareHelper;
    public String amountHintLabel;
    public MarketBean coinMarket;
    private String closeAmount;
    /**
     * A ScheduledExecutorService keeps running its scheduled tasks until it is shut down. Whoever
     * starts it must call shutdown() or shutdownNow() when the view model is finished, or those
     * tasks continue.
     */
    private ScheduledExecutorService scheduler;
    public String high24hLabel;
    public DrvTradeHelper tradeHelper;
    public RxBus busHelper;
    public String totalHintLabel;
    public MarketBean selectedMarket;
    public String low24hLabel;
    public DrvPositionHelper positionHelper;
    public String minAmountLabel;
    public PriceModifyPopup priceModifyPopup;
    public MarketBean previousMarket;
    public String quickCloseLabel;
    public String adlLabel;
    public String emptyText;
    public String markPriceLabel;
    public DrvOrderHelper orderHelper;
    public String maxAmountLabel;
    public MarketBean defaultMarket;
    public String adlTipTitle;
    public String indexPriceLabel;
    public DrvAccountHelper accountHelper;
    public String priceLimitLabel;
    public String adlTipContent;
    public String fundingRateLabel;
    public DrvMarketHelper marketHelper;
    public String amountUnitLabel;
    public String modeSwitchTitle;
    public String countDownLabel;
    public MarketBean currentMarket;
    /**
     * currentInstrument and previousInstrument are private copies of the nested
     * InstrumentListData.ItemBean type. Both start null, so code that compares them must handle
     * the first switch, when no previous value exists.
     */
    private InstrumentListData.ItemBean currentInstrument;
    public String modeSwitchContent;
    /**
     * availableBalance and maxOpenAmount start at 0.0. A check such as amount > availableBalance
     * therefore rejects every positive amount until real values arrive.
     */
    public double availableBalance;
    public String marginUnitLabel;
    private CountDownDialog countDownDialog;
    public String titleLabel;
    public double maxOpenAmount;
    public String priceLabel;
    public String favoriteAddedLabel;
    public String contractUnitLabel;
    private InstrumentListData.ItemBean previousInstrument;
    /**
     * The characters of a SpannableString are fixed once it is built, but its spans can still be
     * added or removed. Changing the text means building a new instance and storing it here.
     */
    public SpannableString riskSpannable;
    public String amountLabel;
    public String favoriteRemovedLabel;
    public Typeface numberTypeface;
    public String totalLabel;
    /**
     * A private array that starts null. Reading its length or any element before assignment throws
     * NullPointerException.
     */
    private String[] depthPrecisions;
    public String availableLabel;
    public Drawable checkboxOnDrawable;
    public String buyLabel;
    private TipDialog tipDialog;
    /**
     * Each Disposable field holds the handle of one RxJava subscription. The stream stays
     * subscribed until dispose() is called on its handle. Overwriting the field without disposing
     * the old handle first leaves that subscription running with no reference left to stop it.
     */
    private Disposable depthDisposable;
    public Drawable checkboxOffDrawable;
    /**
     * memberInstrumentInfo and previousMemberInstrumentInfo are two public slots of the same type.
     * Moving the current value into the previous slot is up to the code that swaps them.
     */
    public MemberInstrumentInfoData memberInstrumentInfo;
    public String sellLabel;
    private Disposable tradeDisposable;
    public Drawable leverageDrawable;
    public Drawable shareDrawable;
    public MemberInstrumentInfoData previousMemberInstrumentInfo;
    public String openLongLabel;
    /**
     * A private configuration object that starts null. Code using it before it is loaded must
     * null-check it.
     */
    private ShareConfigData shareConfig;
    public String positionsTabLabel;
    private Disposable tickerDisposable;
    public Drawable marginModeDrawable;
    public String cancelOrderTitle;
    public String openShortLabel;
    public String orderTypeLabel;
    public String openOrdersTabLabel;
    private Disposable positionDisposable;
    public String buyRatioLabel;
    public String cancelOrderContent;
    public String closeLongLabel;
    public String limitOrderLabel;
    public String assetsTabLabel;
    private Disposable orderDisposable;
    public String sellRatioLabel;
    public String cancelAllTitle;
    public String closeShortLabel;
    public String marketOrderLabel;
    private Disposable assetDisposable;
    public String iocWarnTitle;
    public String cancelAllContent;
    public String noticeTitleLabel;
    public String preferenceTitle;
    public String copyValraTia;
    public String protocolLabel;
    public String limitLabel;
    public String triggerOrderLabel;
    public String emptyPositionsLabel;
    private Disposable klineDisposable;
    public String iocWarnContent;
    public String closeAllTitle;
    public String insuranceFundLabel;
    public String noticeMoreLabel;
    public String orderConfirmLabel;
    public OrderPopup orderPopup;
    public String protocolLink;
    public String marketLabel;
    public String trailingOrderLabel;
    public String emptyOrdersLabel;
    private Disposable fundingDisposable;
    public String iocWarnConfirm;
    public String closeAllContent;
    public String contractValueLabel;
    public String riskTipTitle;
    public String closeConfirmLabel;
    public String protocolAgreeLabel;
    public String triggerLabel;
    public PreferencesDialog preferencesDialog;
    public String postOnlyLabel;
    public String loginHintLabel;
    private Disposable markPriceDisposable;
    public String iocWarnCancel;
    public CommonData commonData;
    public String marketCloseLabel;
    public String tickSizeLabel;
    public String riskTipContent;
    public String reverseConfirmLabel;
    public String protocolTip;
    public String leverageLabel;
    public QuickClosingPopup quickClosingPopup;
    public String gtcLabel;
    public String viewAllLabel;
    private Disposable indexPriceDisposable;
    public String noRemindLabel;
    public String assetLabel;
    public String settlementLabel;
    public String riskTipConfirm;
    public String tpslConfirmLabel;
    public String marginLabel;
    private OrderDialog orderDialog;
    public String iocLabel;
    public String sizeLabel;
    private Disposable loginDisposable;
    public String percentLabel;
    public String knowLabel;
    public String limitCloseLabel;
    public String deliveryLabel;
    public String riskTipCancel;
    public String languageLabel;
    public String positionLabel;
    private ErrorDialog errorDialog;
    public String fokLabel;
    public String entryPriceLabel;
    public String flashCloseLabel;
    public String perpetualLabel;
    public String agreementTitle;
    public String depthStyleLabel;
    public String gridLabel;
    public String orderLabel;
    /**
     * The notice list starts null rather than empty, so size() or iteration before assignment
     * throws NullPointerException.
     */
    public ArrayList<NoticeListData> noticeList;
    public String reduceOnlyLabel;
    public String closeAllLabel;
    public String timeLabel;
    public String reverseLabel;
    public String fundingIntervalLabel;
    public String agreementContent;
    public String colorStyleLabel;
    public String botLabel;
    public String historyLabel;
    /**
     * A private Context reference that starts null. Anything that needs resources or system
     * services through it has to run after it is set.
     */
    private Context context;
    public String takeProfitLabel;
    public String closePositionLabel;
    public String openPriceLabel;
    public String maxLeverageLabel;
    public String agreementConfirm;
    public String unitSettingLabel;
    public String strategyLabel;
    /**
     * An androidx ObservableBoolean notifies bound views when set() receives a value different
     * from the current one. Setting the same value again triggers no refresh.
     */
    public ObservableBoolean refreshing;
    /**
     * Raw BindingCommand fields like this one carry no type argument. Any value they pass to their
     * callback arrives untyped and has to be cast by the receiver.
     */
    public BindingCommand refreshCommand;
    /**
     * An ObservableField<String> constructed without an initial value returns null from get().
     * Bound text views and any string handling must cope with null until set() is called.
     */
    public ObservableField<String> priceText;
    public ObservableField<String> amountText;
    public ObservableField<String> totalText;
    public ObservableField<String> availableText;
    public ObservableField<String> leverageText;
    public ObservableField<String> marginText;
    public ObservableField<String> costText;
    public ObservableField<String> maxOpenText;
    /**
     * selectedSide starts at 0, so until assigned it reads as whichever side is coded as 0.
     */
    public int selectedSide;
    public BindingCommand sideSwitchCommand;
    /**
     * The market lists all start null and are separate lists. Filling one does not fill the
     * others.
     */
    public List<MarketBean> marketList;
    public List<MarketBean> favoriteMarketList;
    public List<MarketBean> usdtMarketList;
    public List<MarketBean> coinMarketList;
    public List<MarketBean> searchMarketList;
    public ObservableBoolean showMarketList;
    public ObservableBoolean showDepth;
    public ObservableBoolean showKline;
    public ObservableField<String> marketName;
    public ObservableField<String> lastPrice;
    public ObservableField<String> changeRate;
    public ObservableField<String> priceInFiat;
    public String currentInstrumentId;
    public String baseCurrency;
    public ObservableField<String> fundingCountDown;
    public String quoteCurrency;
    public ObservableField<String> fundingRate;
    public ObservableField<String> markPrice;
    public ObservableField<String> indexPrice;
    public ObservableField<String> high24h;
    public ObservableField<String> low24h;
    public ObservableBoolean isLogin;
    /**
     * firstLoad is a plain boolean and starts false. Any logic that expects it to be true on the
     * first pass has to set it explicitly first.
     */
    public boolean firstLoad;
    public ObservableBoolean showClosePopup;
    public ObservableField<String> volume24h;
    public ObservableField<String> turnover24h;
    public ObservableField<String> openInterest;
    public ObservableField<String> longShortRatio;
    public ObservableField<String> fundingTime;
    public ObservableField<String> settleTime;
    /**
     * A private HashMap, which accepts one null key and null values. A get() returning null
     * therefore cannot tell a missing key from a key mapped to null.
     */
    private HashMap<String, String> paramsMap;
    public ObservableField<String> unitText;
    public ObservableField<String> unitHint;
    public String unit;
    /**
     * priceFocused, amountFocused and triggerFocused hold boxed Boolean values, unlike the
     * ObservableBoolean fields. get() can return null, and unboxing that null in a condition
     * throws NullPointerException.
     */
    public ObservableField<Boolean> priceFocused;
    public ObservableField<Boolean> amountFocused;
    public ObservableField<Boolean> triggerFocused;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean showTradeList;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    /**
     * An ObservableInt starts at 0 once constructed. Like ObservableBoolean, it notifies only when
     * set() receives a different value.
     */
    public ObservableInt dealCount;
    /**
     * The depth string list starts null; it is separate from the OrderEntity depth lists declared
     * further down.
     */
    public ArrayList<String> depthList;
    /**
     * No initializer here, so it stays null until assigned.
     */
    public String emptyValue;
    public String bidLabel;
    public String askLabel;
    public ArrayList<String> leverageList;
    public ArrayList<String> precisionList;
    public String currentPrice;
    /**
     * priceStep is private and starts at 0.0. Adding it to a price leaves the price unchanged, and
     * dividing by it gives Infinity or NaN.
     */
    private double priceStep;
    public ObservableBoolean showPriceStep;
    /**
     * isCoinMargin and isUsdtMargin are independent booleans, both false at first. Nothing in the
     * declarations prevents both from being false, or both true, at the same moment.
     */
    public boolean isCoinMargin;
    public boolean isUsdtMargin;
    public String settleCurrency;
    public long serverTime;
    /**
     * depthLoaded and tradeLoaded are private flags that start false. Each one changes only when
     * code inside this class sets it.
     */
    private boolean depthLoaded;
    private boolean tradeLoaded;
    public ObservableField<String> orderTypeText;
    public BindingCommand orderTypeCommand;
    public BindingCommand limitCommand;
    public BindingCommand marketCommand;
    public BindingCommand triggerCommand;
    public ObservableBoolean postOnlyChecked;
    public BindingCommand postOnlyCommand;
    public ObservableBoolean reduceOnlyChecked;
    public ObservableBoolean reduceOnlyEnabled;
    public BindingCommand reduceOnlyCommand;
    public ObservableBoolean takeProfitChecked;
    public BindingCommand takeProfitCommand;
    public ObservableBoolean stopLossChecked;
    public BindingCommand stopLossCommand;
    /**
     * gtcChecked, iocChecked and fokChecked are three separate ObservableBooleans. The
     * declarations do not keep at most one of them true; any exclusive choice must be enforced
     * where they are set.
     */
    public ObservableBoolean gtcChecked;
    public BindingCommand gtcCommand;
    public ObservableBoolean iocChecked;
    public BindingCommand iocCommand;
    public ObservableBoolean fokChecked;
    public BindingCommand fokCommand;
    public BindingCommand tabCommand;
    public ObservableBoolean showPositionsTab;
    public ObservableBoolean showOrdersTab;
    public BindingCommand hideOtherCommand;
    public BindingCommand leverageCommand;
    public BindingCommand marginModeCommand;
    /**
     * isCrossMode/isIsolatedMode and isHedgeMode/isOneWayMode are pairs of independent
     * observables, and positionMode is a separate int observable. Keeping each pair opposite and
     * consistent with positionMode is the job of whatever code updates them.
     */
    public ObservableBoolean isCrossMode;
    public ObservableBoolean isIsolatedMode;
    public ObservableBoolean isHedgeMode;
    public ObservableBoolean isOneWayMode;
    public ObservableInt positionMode;
    public BindingCommand positionModeCommand;
    public BindingCommand transferCommand;
    public BindingCommand calculatorCommand;
    public BindingCommand settingCommand;
    public BindingCommand klineCommand;
    public ObservableBoolean showSetting;
    public ObservableBoolean showCalculator;
    public BindingCommand favoriteCommand;
    public ObservableBoolean isFavorite;
    public ObservableBoolean showFavoriteTip;
    public ObservableBoolean hideOtherPairs;
    public ObservableBoolean showHistory;
    public ObservableBoolean showKlineChart;
    public ObservableField<String> klinePeriod;
    /**
     * buyOrders, sellOrders, buyDepthOrders and sellDepthOrders are four distinct list references
     * that all start null. Each must be created before items are added to it.
     */
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> buyDepthOrders;
    public ArrayList<OrderEntity> sellDepthOrders;
    public ObservableField<String> bestBidPrice;
    public ObservableField<String> bestAskPrice;
    public ObservableField<String> bidVolume;
    public ObservableField<String> askVolume;
    public ObservableField<String> spreadText;
    public ObservableField<String> depthPrecision;
    public ObservableField<String> depthUnit;
    public String depthMergeValue;
    public ObservableBoolean showBuyDepth;
    public ObservableBoolean showSellDepth;
    public ObservableBoolean showAllDepth;
    /**
     * depthMode is a plain int starting at 0. Changing it does not notify views by itself, which
     * is why the separate depthModeChanged observable exists alongside it.
     */
    public int depthMode;
    public ObservableBoolean depthModeChanged;
    public ObservableBoolean isAssetReady;
    /**
     * An RxJava PublishSubject passes each event only to observers subscribed at the moment it is
     * emitted and keeps no replay. Events sent before subscription, or after eventDisposable is
     * disposed, are lost.
     */
    private io.reactivex.subjects.PublishSubject<BusEvent> eventSubject;
    private Disposable eventDisposable;
    public ObservableBoolean isAmountByPercent;
    public ObservableBoolean isPriceInvalid;
    public ObservableField<String> availableBalanceText;
    public ObservableField<String> maxOpenAmountText;
    /**
     * percentSelected, sliderProgress, sliderMax and sliderStep all start at 0. Integer division
     * by sliderMax or sliderStep before assignment throws ArithmeticException; for example,
     * sliderProgress * 100 / sliderMax with both at 0 throws rather than giving 0.
     */
    public int percentSelected;
    public int sliderProgress;
    public int sliderMax;
    public int sliderStep;
    public ObservableBoolean showSliderTip;
    /**
     * inputPrice, inputAmount and inputTriggerPrice start at 0.0. A product such as inputPrice *
     * inputAmount stays 0.0 until both have been assigned.
     */
    public double inputPrice;
    public double inputAmount;
    public double inputTriggerPrice;
    public ObservableField<String> buyCostText;
    public ObservableField<String> sellCostText;
    public ObservableField<String> maxBuyText;
    public ObservableField<String> maxSellText;
    public ObservableField<String> estimatedFeeText;
    public ObservableField<String> liquidationPriceText;
    public String buyButtonLabel;
    public String sellButtonLabel;
    public String longButtonLabel;
    public String shortButtonLabel;
    public ObservableField<String> buyButtonText;
    public ObservableField<String> sellButtonText;
    public ObservableField<String> triggerPriceText;
    public ObservableField<String> takeProfitText;
    public ObservableField<String> stopLossText;
    public ObservableInt orderTypeIndex;
    public ObservableBoolean showTriggerPrice;
    public ObservableInt triggerTypeIndex;
    public ObservableField<String> amountUnitText;
    public ObservableBoolean showAmountUnit;
    public ObservableBoolean isContractUnit;
    public ObservableInt amountUnitIndex;
    public ObservableField<String> leverageValueText;
    public ObservableBoolean showLeverage;
    public BindingCommand amountUnitCommand;
    public ObservableBoolean showAmountUnitPopup;
    /**
     * Unlike the raw BindingCommand fields, this one and stopLossTypeCommand are typed with Void.
     * Their callbacks take no argument value.
     */
    public BindingCommand<Void> priceEditCommand;
    public BindingCommand amountEditCommand;
    public ObservableInt priceSelection;
    public ObservableField<String> percentText;
    public ObservableBoolean percentChecked;
    public BindingCommand percentCommand;
    public ObservableBoolean showPercentPopup;
    public BindingCommand bestPriceCommand;
    public ObservableBoolean isBestPrice;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public BindingCommand openLongCommand;
    public BindingCommand openShortCommand;
    public ObservableBoolean isSubmitting;
    public BindingCommand closeLongCommand;
    public BindingCommand closeShortCommand;
    public BindingCommand loginCommand;
    public ObservableInt bestPriceIndex;
    public ObservableBoolean showBestPricePopup;
    public ObservableField<String> bestPriceText;
    public BindingCommand counterPartyCommand;
    public ObservableBoolean isTakeProfitEnabled;
    public ObservableBoolean isStopLossEnabled;
    public ObservableBoolean showTakeProfit;
    public ObservableBoolean showStopLoss;
    /**
     * The four take-profit and stop-loss doubles are private and start at 0.0. A price of 0.0 is
     * therefore the "not set" state as well as a possible real value.
     */
    private double takeProfitPrice;
    private double stopLossPrice;
    private double takeProfitTrigger;
    private double stopLossTrigger;
    public ObservableBoolean showAdvanced;
    public ObservableBoolean isAdvancedChecked;
    public BindingCommand advancedCommand;
    public BindingCommand takeProfitTypeCommand;
    public BindingCommand<Void> stopLossTypeCommand;
    public BindingCommand tpslCommand;
    public BindingCommand tpslTipCommand;
    /**
     * Plain booleans and Strings such as isTpslChecked and takeProfitType do not notify bound
     * views when they change. Any on-screen state tied to them must be pushed through an
     * observable.
     */
    private boolean isTpslChecked;
    private String takeProfitType;
    private String stopLossType;
    public ObservableBoolean showTpslPopup;
    public ObservableBoolean isTpslAvailable;
    private double lastPriceValue;
    private boolean isPriceEdited;
    public boolean isAmountEdited;
    /**
     * isIocChecked is an observable of its own, separate from iocChecked declared earlier. Setting
     * one leaves the other unchanged.
     */
    public ObservableBoolean showIocWarn;
    public ObservableBoolean isIocChecked;
    public BindingCommand iocWarnCommand;
    public BindingCommand iocConfirmCommand;
    public String warnLabel;
    /**
     * noRemind is observable, but iocWarnShown, just below, is a plain boolean. Only changes to
     * noRemind reach bound views.
     */
    public ObservableBoolean noRemind;
    public boolean iocWarnShown;
    /**
     * buyProgress and sellProgress start at 0 and are independent ObservableInts. Nothing here
     * makes them sum to any fixed total.
     */
    public ObservableInt buyProgress;
    public ObservableInt sellProgress;
    public ObservableBoolean showProgress;
    /**
     * No initializer here, so it reads 0 until assigned.
     */
    private int refreshInterval;
    /**
     * lastAvailable is a private double starting at 0.0. The first comparison against it sees
     * every positive balance as a change.
     */
    private double lastAvailable;
    private boolean isDepthMerged;
    /**
     * buyType and sellType are ints with no initializer here, so both read 0 until assigned.
     */
    public int buyType;
    public int sellType;
    /**
     * isPaused is a private flag starting false, so the instance reads as not paused until code
     * sets it.
     */
    private boolean isPaused;
    /**
     * The field's type is a nested type of OrderTypeDialog from another package, and the field
     * starts null.
     */
    public OrderTypeDialog.OrderType contractInfo;
    public String contractName;
    public ObservableBoolean showContractInfo;
    public ObservableBoolean showRiskLimit;
    public ObservableBoolean showFundingInfo;
    public ObservableBoolean showInsurance;
    /**
     * isLongSelected and isShortSelected are independent plain booleans, both false at first.
     * Nothing here stops both from being true together.
     */
    public boolean isLongSelected;
    public boolean isShortSelected;
    public double positionAmount;
    public ArrayList<TransactionData.DataBean.OrdersBean> orderHistory;
    private boolean isOrderLoading;
    public ObservableBoolean showOrderEmpty;
    /**
     * This observable holds a boxed Double. get() can return null, and unboxing that null into a
     * double throws NullPointerException.
     */
    public ObservableField<Double> currentLeverageValue;
    /**
     * leverageValue is a plain int, apart from currentLeverage and currentLeverageValue. The three
     * leverage fields are not linked, so updating one leaves the other two as they were.
     */
    public int leverageValue;
    /**
     * lastDepthTime, lastTradeTime and lastTickerTime start at 0. A throttle that compares a
     * current clock reading against one of them lets the first update through, because the gap
     * from 0 exceeds any interval.
     */
    private long lastDepthTime;
    public long lastTradeTime;
    private long lastTickerTime;
    public ObservableBoolean isDepthReady;
    /**
     * A private int array that starts null. Indexing into it before assignment throws
     * NullPointerException.
     */
    private int[] depthColors;
    public String depthPrecisionLabel;
    public String depthModeLabel;
    public ObservableBoolean showPrecisionPopup;
    public ObservableBoolean showDepthModePopup;
    public ObservableField<String> buyRatio;
    public ObservableBoolean showRatio;
    /**
     * refreshEvent is a raw MutableLiveData with no type argument, so observers receive Object. On
     * a MutableLiveData, setValue must be called on the main thread, while postValue may be called
     * from any thread.
     */
    public MutableLiveData refreshEvent;
    public ObservableBoolean showAsset;
    public ObservableBoolean hideBalance;
    public BindingCommand assetCommand;
    public BindingCommand hideBalanceCommand;
    public ObservableBoolean showPositionPopup;
    public ObservableField<String> equity;
    public ObservableField<String> frozen;
    public ObservableBoolean showBonus;
    public BindingCommand bonusCommand;
    public ObservableField<String> bonus;
    public ObservableField<String> walletBalance;
    public ObservableField<String> marginBalance;
    public ObservableField<String> positionMargin;
    public BindingCommand marginCommand;
    public ObservableBoolean showMarginTip;
    /**
     * orderPageSize and positionPageSize have no initializer, so both read 0 until assigned.
     */
    public int orderPageSize;
    public int positionPageSize;
    /**
     * positionCount is observable and separate from positionList. Its value matches the list size
     * only if the code that changes the list also sets it.
     */
    public ObservableInt positionCount;
    public BindingCommand closeAllCommand;
    public BindingCommand cancelAllCommand;
    public ObservableField<String> positionTabText;
    public ObservableField<String> orderTabText;
    public ObservableField<String> triggerTabText;
    public ObservableField<String> historyTabText;
    public ObservableBoolean showCancelAll;
    public BindingCommand positionTabCommand;
    public BindingCommand orderTabCommand;
    public ObservableBoolean showTriggerTab;
    public BindingCommand triggerTabCommand;
    public ObservableBoolean showCloseAll;
    public ObservableBoolean isHideOther;
    public BindingCommand hideOtherPairsCommand;
    public ObservableField<String> closeTip;
    /**
     * closeTypes starts null and must be created before entries are added or read.
     */
    public ArrayList<String> closeTypes;
    public ObservableBoolean showLimitClose;
    public ObservableBoolean showFlashClose;
    public ObservableBoolean showReverse;
    public BindingCommand limitCloseCommand;
    public BindingCommand flashCloseCommand;
    public BindingCommand reverseCommand;
    public BindingCommand sharePositionCommand;
    public BindingCommand adjustMarginCommand;
    public BindingCommand tpslPositionCommand;
    /**
     * selectedTab is per instance, while the static currentTabIndex declared at the top is shared.
     * The two can hold different values unless code copies one into the other.
     */
    public ObservableInt selectedTab;
    public ObservableBoolean showTabRedDot;
    public BindingCommand tabPositionCommand;
    public BindingCommand tabOrderCommand;
    public BindingCommand tabTriggerCommand;
    public BindingCommand tabHistoryCommand;
    public ObservableInt orderFilterIndex;
    public BindingCommand orderFilterCommand;
    public BindingCommand orderHistoryCommand;
    public BindingCommand refreshOrdersCommand;
    /**
     * Stays null until assigned. isFilterChanged, just below, starts false until code
     * sets it.
     */
    public String defaultFilter;
    public boolean isFilterChanged;
    /**
     * showQuickClose is observable, but isQuickClose, just below, is a plain boolean. Only the
     * first change reaches bound views.
     */
    public ObservableBoolean showQuickClose;
    public boolean isQuickClose;
    public ObservableBoolean showCountDown;
    public ObservableBoolean showCountDownTip;
    public ObservableBoolean countDownEnabled;
    public ObservableBoolean showInstrumentList;
    /**
     * positionList and positionMap are separate collections, both null at first. An entry added to
     * or removed from one is not reflected in the other unless the same code updates both.
     */
    public List<DrvPositionBean> positionList;
    public ArrayMap<String, DrvPositionBean> positionMap;
    public ObservableBoolean hasPosition;
    private long lastPositionTime;
    /**
     * openOrderCount and lastOrderTime start at 0, and lastOrderTime is a plain long that views
     * cannot observe.
     */
    public ObservableInt openOrderCount;
    public long lastOrderTime;
    public String riskLimitLabel;
    public String guideLabel;
    public ObservableBoolean showGuide;
    public KLineSet kLineSet;
    public int klineType;
    /**
     * Unlike refreshEvent, klineTypeEvent is typed with String, so observers receive String values
     * without a cast.
     */
    public MutableLiveData<String> klineTypeEvent;
    public ObservableBoolean showKlineTypes;
    public ObservableField<String> klineTypeText;
    /**
     * klineIndex starts at 0. As an index it refers to the first element, which throws
     * IndexOutOfBoundsException if the list it indexes is empty.
     */
    public int klineIndex;
    /**
     * The kline text fields are ObservableField<String>, and each returns null from get() until
     * set.
     */
    public ObservableField<String> klineOpen;
    public ObservableField<String> klineHigh;
    public ObservableField<String> klineLow;
    public ObservableField<String> klineClose;
    public ObservableField<String> klineChange;
    public ObservableField<String> klineAmplitude;
    public ObservableField<String> klineVolume;
    public ObservableField<String> klineTime;
    public ObservableField<String> klineMa5;
    public ObservableField<String> klineMa10;
    public ObservableBoolean showKlineInfo;
    public ObservableBoolean isMainIndicatorOn;
    public ObservableBoolean isSubIndicatorOn;
    public ObservableBoolean isFullScreen;
    public ObservableBoolean isTimeSharing;
    public ObservableBoolean showDepthChart;
    public ObservableField<String> indicatorText;
    public BindingCommand klinePeriodCommand;
    public BindingCommand klineMoreCommand;
    public BindingCommand klineIndicatorCommand;
    public BindingCommand klineFullScreenCommand;
    public BindingCommand klineSettingCommand;
    public BindingCommand klineDepthCommand;
    public BindingCommand klineTimeCommand;
    public BindingCommand klineMaCommand;
    public BindingCommand klineBollCommand;
    public BindingCommand klineMacdCommand;
    public BindingCommand klineKdjCommand;
    public BindingCommand klineRsiCommand;
    public BindingCommand klineWrCommand;
    public BindingCommand klineHideMainCommand;
    public BindingCommand klineHideSubCommand;
    /**
     * klineMaxPrice and klineMinPrice both start at 0.0. A scale such as (price - min) / (max -
     * min) therefore gives Infinity for a positive price, or NaN for 0.0, until both bounds are
     * assigned.
     */
    public double klineMaxPrice;
    public double klineMinPrice;
    /**
     * klineLastClose is private and starts at 0.0. A change ratio computed against it, such as
     * (close - 0.0) / 0.0, is Infinity before the first close is stored.
     */
    private double klineLastClose;
    public double klineScale;
    /**
     * klineStartTime starts at 0. Read as an epoch time, 0 is the epoch itself rather than any
     * chart time.
     */
    public long klineStartTime;
    /**
     * isKlineLoading starts false once constructed, so a loading indicator bound to it stays
     * hidden until code sets it to true.
     */
    public ObservableBoolean isKlineLoading;
}
