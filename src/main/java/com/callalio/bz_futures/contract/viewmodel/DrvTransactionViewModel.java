package com.callalio.bz_futures.contract.viewmodel;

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
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.OpenAmountData;
import com.callalio.bz_futures.contract.view.dialog.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.AdjustMarginDialog;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_futures.contract.view.dialog.PriceModifyPopup;
import com.callalio.bz_futures.contract.view.dialog.QuickClosingPopup;
import com.callalio.bz_futures.contract.view.dialog.NewDealInfoConfirmDialog;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.TradeData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.Event;
import app.holder.DrvPositionList;
import app.holder.OrderItemHolder;
import android.text.TextWatcher;
import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppKeys;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.bz_futures.contract.view.dialog.LeverageDialog;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import java.util.concurrent.TimeUnit;
import contract.calc.ContractCalc;
import events.DnsTestEvent;
import resource.ResourceUtils;
import app.network.SwapSocketClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.bz_futures.contract.data.model.IsolateSwitchData;
import com.callalio.bz_futures.contract.view.dialog.WalletDialog;
import com.callalio.bz_futures.contract.view.fragment.DrvOptionOrderHistoryFragment;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.math.RoundingMode;
import app.contract.api.ContractApi;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import com.callalio.app.http.api.message.UserMsgData;
import com.callalio.bz_futures.contract.data.model.CouponInfoData;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import com.callalio.bz_futures.contract.data.model.SlippageData;
import com.callalio.bz_futures.contract.view.dialog.NoticeDialog2;
import com.callalio.bz_futures.contract.view.dialog.AppDialog;
import com.lxj.xpopup.core.BasePopupView;
import me.goldze.mvvmhabit.bus.RxBus;
import events.MarketEvent;
import event.PositionCountEvent;
import android.content.DialogInterface;
import android.widget.SeekBar;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_futures.contract.view.dialog.MarketBackhandDialog;
import com.callalio.bz_futures.copy.data.model.AccountTypeData;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import com.google.gson.reflect.TypeToken;
import cache.CacheManager;
import com.callalio.app.Utils.DialogUtils;
import java.math.BigDecimal;
import api.FavoriteApi;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.KLog;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import api.ApiService;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import span.CustomTypefaceSpan;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import userapi.UserApi;
import app.kline.data.KLineEntry;
import com.callalio.app.Utils.DrawableUtils;
import service.SimulationApi;
import event.RefreshEvent;
import android.app.Activity;
import androidx.core.content.res.ResourcesCompat;
import com.callalio.app.ui.dialog.FetchDialog;
import theme.ThemeUtils;
import app.event.MarketItem;
import event.SwitchEvent;
import api.NoticeEvent;
import android.app.Dialog;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.bz_futures.contract.data.model.HyPendingOrdersBean;
import com.callalio.bz_futures.contract.data.model.HyPosUpdateData;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import java.util.Iterator;
import events.DnsStatusEvent;
import appevents.OrderEvent;
import com.callalio.app.Utils.TimeUtils;
import com.google.gson.JsonObject;
import copyapi.CopyApiService;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.Utils.CommUtils;
import android.os.Handler;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.bz_trade.data.model.KLineData;
import api.MarketApi;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import okhttp3.internal.Util;

/**
 * View-model state for the futures trading screen. Every non-static field starts at Java's default
 * value (null, 0, 0.0 or false) until something assigns it. Code that reads these fields must
 * handle the unassigned case.
 *
 * The view model holds only bindable state and commands, so views read and write these fields
 * directly through data binding rather than through accessors.
 *
 * View model for the derivatives trading screen. The constructor only sets initial observable
 * state and wires UI commands, and nearly every command reads fields such as marketBean,
 * position, calculator or the dialogs. Those fields are assigned outside the constructor, so
 * no command may run before they are set, or it fails with a NullPointerException.
 *
 * 合约交易 ViewModel
 *
 * View model for the futures trading screen. initViewModel must run before the view binds, because
 * it fills every label, drawable, colour, dialog and helper that the bindings read.
 *
 * Contract Transaction
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public ObservableField<String> priceHintField;
    /**
     * Static, so one value is shared by every instance of this view model. It outlives any single
     * screen, and a new instance sees whatever the previous one left.
     */
    public static int lastTabIndex;
    /**
     * Created once when the class loads and shared by all instances, so entries persist across
     * screens. ArrayMap is not synchronized, so access should stay on one thread.
     */
    public static ArrayMap<String, String> leverageCache = new ArrayMap<>();
    public Typeface boldTypeface;
    private io.reactivex.disposables.Disposable marketDisposable;
    public Drawable buyDrawable;
    public Drawable checkedDrawable;
    public MemberInstrumentInfoData memberInstrumentInfo;
    public Typeface mediumTypeface;
    private ShareConfigData shareConfig;
    public ObservableField<String> openLongText;
    /** 深度数据订阅 */
    private io.reactivex.disposables.Disposable depthDisposable;
    public Drawable sellDrawable;
    public ObservableField<String> triggerPriceText;
    public ObservableField<String> leverageText = new ObservableField<>();
    public ObservableField<String> openShortText;
    private io.reactivex.disposables.Disposable tradeDisposable;
    public ObservableField<String> indexPriceText;
    public ObservableField<String> markPriceText;
    public ObservableField<String> marginText;
    public ObservableField<String> closeLongText;
    private io.reactivex.disposables.Disposable positionDisposable;
    /** 最新成交价显示 */
    public ObservableField<String> lastPriceText;
    public ObservableField<String> fundingRateText;
    public ObservableField<String> availableText;
    private io.reactivex.disposables.Disposable orderDisposable;
    public String limitOrderText;
    public String nextFundingText;
    public String crossMarginText;
    public String isolatedMarginText;
    public String hedgeModeText;
    public String oneWayModeText;
    public String postOnlyText;
    public String amountText;
    public ObservableField<String> closeShortText;
    private io.reactivex.disposables.Disposable accountDisposable;
    public String marketOrderText;
    public String volume24hText;
    public String high24hText;
    public String low24hText;
    public String iocText;
    public String fokText;
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> maxOpenText;
    private io.reactivex.disposables.Disposable klineDisposable;
    public String triggerOrderText;
    public String takeProfitText;
    public String stopLossText;
    public String reduceOnlyText;
    public ObservableField<String> liquidationPriceText = new ObservableField<>();
    public ObservableField<String> unrealizedPnlText;
    public PreferencesDialog preferencesDialog;
    public ObservableField<String> costText;
    public String maxCloseText;
    /** 行情数据订阅 */
    private io.reactivex.disposables.Disposable tickerDisposable;
    public String planOrderText;
    public CommonData commonData;
    public ObservableField<String> realizedPnlText;
    public ObservableField<String> marginRatioText = new ObservableField<>();
    public ObservableField<String> positionText = new ObservableField<>();
    public ObservableField<String> entryPriceText;
    public String avgPriceText;
    public QuickClosingPopup quickClosingPopup;
    public String feeText;
    public String confirmText;
    private io.reactivex.disposables.Disposable noticeDisposable;
    private io.reactivex.disposables.Disposable refreshEventDisposable;
    public String trailingStopText;
    public String currentInstrumentId;
    public String cancelText;
    public String cancelAllText;
    public String closeAllText;
    private MarketBackhandDialog confirmDialog;
    public ObservableField<String> quantityText = new ObservableField<>();
    public String loginText;
    private io.reactivex.disposables.Disposable timerDisposable;
    public String baseCurrency;
    public ObservableField<String> baseCurrencyText = new ObservableField<>("");
    /** On in the copy-trading subclass; the TP/SL form shares this flag. */
    public ObservableBoolean isCopyMode = new ObservableBoolean(false);
    public String stopLimitText;
    public String closePositionText;
    public String marketCloseText;
    public String limitCloseText;
    public String flashCloseText;
    private ErrorDialog errorDialog;
    public ObservableField<String> unitText = new ObservableField<>();
    public String registerText;
    private io.reactivex.disposables.Disposable refreshDisposable;
    public String riskLimitText;
    public String adjustMarginText;
    public String addMarginText;
    public String reduceMarginText;
    public String shareText;
    public String buyText;
    public ArrayList<NoticeListData> noticeList;
    public String totalText;
    public String depositText;
    public String transferText;
    public String orderBookText;
    public String recentTradesText;
    public String openOrdersText;
    public String historyOrdersText;
    public String copyText;
    public String sellText;
    private Context appContext;
    public ObservableField<String> equityText;
    public String assetText;
    public String bonusText;
    public String positionsText;
    public String tradeHistoryText;
    public String fundingHistoryText;
    public String settingsText;
    public String longText;
    public NewDealInfoConfirmDialog secondNoticeDialog;
    public String marginBalanceText;
    public String walletBalanceText;
    public ObservableField<String> couponText;
    public String emptyPositionText;
    public String emptyOrderText;
    public String calculatorText;
    public String tutorialText;
    public String shortText;
    public Drawable upDrawable;
    public ObservableField<String> frozenText;
    public ObservableField<String> openText;
    public String expireText;
    public DrvOrderBean currentOrder;
    public String sizeText;
    public String filledText;
    public String contractInfoText;
    public String openPositionText;
    public ObservableField<String> profitText;
    public String closeText;
    public ObservableField<String> valueText = new ObservableField<>();
    public String statusText;
    public String feeRateText;
    /** 委托簿数据 */
    private HyDepthBean depthBean;
    public String closingText;
    public String lossText;
    public String closedText;
    public String selectedSymbol;
    public ObservableField<String> marginModeText;
    public Drawable downDrawable;
    public String leverageTipText;
    public String saveImageText;
    public String bestPriceText;
    public long countDownMillis;
    public String roeText;
    public String cancelledText;
    public double lastPriceValue;
    public String selectedContractCode;
    public String marginModeTip;
    public Drawable uncheckedDrawable;
    public ObservableField<String> riskTipText;
    public String marginCallTipText;
    public String inviteText;
    public String counterpartyPriceText;
    public CountDownTimer countDownTimer;
    public String durationText;
    public int priceScale;
    public String partialFilledText;
    public String selectedMarketName;
    private IOCWarnDialog iocWarnDialog;
    public String hedgeModeTip;
    public String orderTypeText;
    public String timeInForceText;
    public String liquidationTipText;
    public String posterText;
    public String queueText;
    public String closeTimeText;
    public int amountScale;
    public String triggeredText;
    public String directionText;
    public String triggerTypeText;
    public String adlTipText;
    public String downloadText;
    /** 百分比输入 */
    public ObservableField<String> percentText = new ObservableField<>();
    public Drawable longBgDrawable;
    public String openTimeText;
    public int valueScale;
    public String failedText;
    public String timeText;
    public String lastPriceTypeText;
    public String fundingTipText;
    public String maxText;
    public Drawable shortBgDrawable;
    public ObservableField<String> closePriceText;
    public int leverageScale;
    public int buyColor;
    public KlineData klineData;
    public String orderPriceText;
    public String markPriceTypeText;
    public String insuranceTipText;
    public String minText;
    public Drawable longSelectedDrawable;
    public String openPriceText;
    public int quantityScale;
    public int sellColor;
    public Drawable favoriteDrawable;
    public String avgFilledPriceText;
    public String indexPriceTypeText;
    public String priceLimitTipText;
    public String availableBuyText;
    public Drawable shortSelectedDrawable;
    public String pnlText;
    public int depthScale;
    public int textColor;
    public String filledAmountText;
    public String maxOrderTipText;
    public String availableSellText;
    public String pnlRatioText;
    public int depthMergeIndex;
    public int secondaryTextColor;
    public Drawable expandDrawable;
    public String orderTimeText;
    public String requiredMarginText;
    public String estimatedText;
    public int depthCount;
    public int hintColor;
    public String priceUnit;
    /** 报价币种 */
    public String quoteCurrency;
    public Drawable collapseDrawable;
    public String estimatedFeeText;
    public String estimatedLiqPriceText;
    public int orderTab;
    public Drawable buyButtonDrawable;
    public String amountUnit;
    public String settleCurrency;
    public ObservableField<String> longPositionText;
    public ObservableField<String> shortPositionText;
    public int positionTab;
    public Drawable sellButtonDrawable;
    public ObservableField<String> maxLongText;
    public PostModelSelectPopup postModelSelectPopup;
    public ObservableField<String> maxShortText;
    public int historyTab;
    public Drawable disabledButtonDrawable;
    public int postModel;
    public ObservableField<String> costLongText;
    public ObservableField<String> costShortText;
    public Drawable loginButtonDrawable;
    public int priceType;
    public String openAmountText;
    private String pendingPrice;
    public ObservableField<String> closeAmountText;
    public ObservableInt orderType;
    public String marginCurrency;
    public String tpSlText;
    public ClosePopup closePopup;
    private String pendingAmount;
    public String tpText;
    public String slText;
    public int upColor;
    public String triggerLabelText;
    public String advancedText;
    private CustomerDialog customerDialog;
    public int downColor;
    public String tpTriggerText;
    public ObservableField<String> orderConfirmText;
    private CustomerDialog riskDialog;
    public int neutralColor;
    public String slTriggerText;
    public String doNotShowText;
    private CommonInfoDialog commonInfoDialog;
    public int backgroundColor;
    public String tpPriceText;
    private DrvPositionBean closingPosition;
    public String shareTitle;
    public String okText;
    public SpHelper spHelper;
    public int dividerColor;
    public String slPriceText;
    public String contractValueText;
    public String priceModeText;
    public String instrumentId;
    public int accentColor;
    public String tpSlTip;
    public MarketBean currentMarket;
    private String closeOrderId;
    public String tickSizeText;
    public String amountModeText;
    public String symbol;
    public PositionShareViewModel userInfoHelper;
    public String planTriggerText;
    public MarketBean usdtMarket;
    public ObservableField<String> closePrice;
    private ScheduledExecutorService scheduledExecutor;
    public String percentageText;
    public String contractName;
    /** The contract's trading-bonus name ("BTCUSDT trading bonus"); contractName is the more menu's Deposit. */
    public ObservableField<String> bonusName = new ObservableField<>();
    public DrvPositionTpslViewModel marginHelper;
    public String planPriceText;
    public MarketBean usdMarket;
    public String lotText;
    public String baseUnit;
    public StopOrderViewModel leverageHelper;
    public String planAmountText;
    public PriceModifyPopup priceModifyPopup;
    public MarketBean coinMarket;
    public String positionSide;
    public String minAmountText;
    public String shareContent;
    public String coinText;
    public String quoteUnit;
    public String planTip;
    public MarketBean deliveryMarket;
    public String maxAmountText;
    public String usdtText;
    public String marginUnit;
    public String trailingTip;
    public String fundingIntervalText;
    public int leverageValue;
    public String callbackRateText;
    public String settlementText;
    public String marginModeValue;
    public MarketBean selectedMarket;
    private InstrumentListData.ItemBean instrumentItem;
    public String deliveryTimeText;
    public double availableBalance;
    public String activationPriceText;
    private CountDownDialog countDownDialog;
    private OpenAmountData openAmountData;
    public double maxOpenAmount;
    public String trailingAmountText;
    private InstrumentListData.ItemBean lastInstrumentItem;
    public SpannableString riskSpan;
    public String openPercentText;
    public Typeface numberTypeface;
    public String closePercentText;
    private String[] orderTypeNames;
    public Drawable selectDrawable;
    private FetchDialog loadingDialog;
    public Drawable unselectDrawable;
    public MemberInstrumentInfoData lastMemberInstrumentInfo;
    /**
     * Observable fields notify bound views only through set(). Assigning a new Observable object
     * to the field leaves existing bindings watching the old instance.
     */
    public ObservableBoolean loginFlag;
    public BindingCommand backCommand;
    public ObservableField<String> titleField;
    public ObservableField<String> lastPriceField = new ObservableField<>();
    public ObservableField<String> lastPriceUsdField;
    public ObservableField<String> changeRateField;
    public ObservableField<String> indexPriceField = new ObservableField<>();
    public ObservableField<String> markPriceField = new ObservableField<>();
    public ObservableField<String> fundingRateField = new ObservableField<>();
    public ObservableField<String> countDownField;
    public int changeColor;
    public BindingCommand marketSwitchCommand;
    public List<MarketBean> marketList = new ArrayList<>();
    public List<MarketBean> usdtMarketList;
    public List<MarketBean> usdMarketList;
    public List<MarketBean> coinMarketList;
    public List<MarketBean> deliveryMarketList;
    public ObservableBoolean marketPopupVisible;
    public ObservableBoolean favoriteFlag;
    public ObservableBoolean klineVisible;
    public ObservableField<String> high24hField;
    public ObservableField<String> low24hField;
    public ObservableField<String> volume24hField;
    public ObservableField<String> turnover24hField;
    public String priceCurrency;
    public String amountCurrency;
    public ObservableField<String> leverageField = new ObservableField<>();
    public String leverageUnit;
    public ObservableField<String> longLeverageField = new ObservableField<>();
    public ObservableField<String> shortLeverageField = new ObservableField<>();
    public ObservableField<String> marginModeField;
    public ObservableField<String> positionModeField;
    public ObservableField<String> postModelField;
    public ObservableBoolean buySelected;
    public boolean isOpen;
    public ObservableBoolean openSelected;
    public ObservableField<String> priceInputField;
    public ObservableField<String> amountInputField;
    public ObservableField<String> triggerPriceField;
    public ObservableField<String> totalField;
    public ObservableField<String> maxBuyField;
    public ObservableField<String> maxSellField;
    public ObservableField<String> buyTotalField;
    public ObservableField<String> sellTotalField;
    public String lastInputPrice;
    /**
     * Boxed Boolean: get() returns null until set() is called, and unboxing that null throws a
     * NullPointerException.
     */
    public ObservableField<Boolean> priceEditable;
    public ObservableField<Boolean> amountEditable;
    public ObservableField<Boolean> triggerEditable;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean depthLoading;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ObservableInt depthMode;
    public ArrayList<String> depthMergeOptions;
    /**
     * Final: assigned exactly once per instance and never reassigned afterwards.
     */
    public String tradeSource;
    public String depthMergeValue;
    public String defaultDepthMerge;
    public ArrayList<String> orderTypeOptions;
    public ArrayList<String> tifOptions;
    public String currentTif;
    public double priceStep;
    public ObservableBoolean tpSlChecked;
    public boolean reduceOnly;
    public boolean postOnly;
    public String lastOrderId;
    public long lastOrderTime;
    private boolean submitting;
    private boolean quickClosing;
    public ObservableField<String> sliderPercentField;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public BindingCommand orderTypeCommand;
    public BindingCommand tifCommand;
    public ObservableBoolean tifPopupVisible;
    public BindingCommand tpSlCommand;
    public ObservableBoolean advancedVisible;
    public ObservableBoolean reduceOnlyChecked = new ObservableBoolean();
    public BindingCommand reduceOnlyCommand;
    public ObservableBoolean postOnlyChecked = new ObservableBoolean();
    public BindingCommand postOnlyCommand;
    public ObservableBoolean percentVisible;
    public BindingCommand percentCommand;
    public ObservableBoolean unitPopupVisible;
    public BindingCommand unitCommand;
    public ObservableBoolean leveragePopupVisible;
    public BindingCommand leverageCommand;
    public ObservableBoolean marginModeVisible;
    public BindingCommand marginModeCommand;
    public BindingCommand positionModeCommand;
    public ObservableBoolean longChecked;
    public ObservableBoolean shortChecked;
    public BindingCommand depositCommand;
    public BindingCommand transferCommand;
    public BindingCommand calculatorCommand;
    public ObservableBoolean depthBuyOnly;
    public ObservableBoolean depthSellOnly;
    public ObservableBoolean depthAll;
    public ObservableBoolean depthPopupVisible;
    public ObservableInt depthShowType;
    public BindingCommand depthModeCommand;
    public BindingCommand depthAllCommand;
    public BindingCommand depthBuyCommand;
    public BindingCommand depthSellCommand;
    public BindingCommand depthMergeCommand;
    public ObservableBoolean depthMergeVisible;
    public ObservableBoolean klineExpanded;
    public BindingCommand klineCommand;
    public ObservableBoolean tradesVisible;
    public ObservableBoolean orderBookVisible;
    public ObservableBoolean emptyVisible;
    public ObservableBoolean networkError;
    public ObservableField<String> emptyTipField;
    /** 买盘委托列表 (最多 maxRows 条) */
    public ArrayList<OrderEntity> buyOrders;
    /** 卖盘委托列表 (最多 maxRows 条) */
    public ArrayList<OrderEntity> buyOrdersCache;
    public ArrayList<OrderEntity> sellOrdersCache;
    public ObservableField<String> askPriceField;
    public ObservableField<String> bidPriceField;
    public ObservableField<String> spreadField;
    public ObservableField<String> askTotalField;
    public ObservableField<String> bidTotalField;
    public ObservableField<String> depthPriceUnitField;
    public ObservableField<String> depthAmountUnitField;
    public String depthUnit;
    public ObservableBoolean showAllOrders;
    public ObservableBoolean hideOtherPairs;
    public ObservableBoolean positionRefresh = new ObservableBoolean();
    public int positionCount;
    public ObservableBoolean ordersRefresh;
    public ObservableBoolean historyRefresh;
    private io.reactivex.subjects.PublishSubject<Event> inputSubject;
    private io.reactivex.disposables.Disposable inputDisposable;
    public ObservableBoolean priceFocus = new ObservableBoolean();
    public ObservableBoolean amountFocus = new ObservableBoolean();
    public ObservableField<String> openCountField;
    public ObservableField<String> orderCountField;
    public int openCount;
    public int orderCount;
    public int planCount;
    public int historyCount;
    public ObservableBoolean countVisible;
    public double maxBuyAmount;
    public double maxSellAmount;
    public double percentValue;
    public ObservableField<String> buyUsdField;
    public ObservableField<String> sellUsdField;
    public ObservableField<String> buyMaxField;
    public ObservableField<String> sellMaxField;
    public ObservableField<String> buyCostField = new ObservableField<>();
    public ObservableField<String> sellCostField;
    public String buyMaxValue;
    public String sellMaxValue;
    public String buyCostValue;
    public String sellCostValue;
    public ObservableField<String> liqPriceBuyField;
    public ObservableField<String> liqPriceSellField;
    public ObservableField<String> marginBuyField;
    public ObservableField<String> marginSellField;
    public ObservableField<String> feeField;
    public ObservableInt sliderProgress;
    public ObservableBoolean sliderTouching;
    public ObservableInt sliderMax;
    public ObservableField<String> sliderTextField;
    public ObservableBoolean priceLocked;
    public ObservableBoolean bboSelected;
    public ObservableInt bboIndex;
    public ObservableField<String> bboField;
    public ObservableBoolean bboPopupVisible;
    public BindingCommand bboCommand;
    public ObservableBoolean tickerExpanded;
    public BindingCommand<Void> tickerCommand;
    public BindingCommand fundingCommand;
    public ObservableInt fundingColor;
    public ObservableField<String> fundingCountDownField;
    public ObservableBoolean noticeVisible = new ObservableBoolean();
    public BindingCommand noticeCommand;
    public ObservableBoolean closeNoticeFlag;
    public BindingCommand closeNoticeCommand;
    public ObservableBoolean guideVisible;
    public BindingCommand guideCommand;
    public BindingCommand moreCommand;
    public BindingCommand favoriteCommand;
    public BindingCommand shareCommand;
    public ObservableBoolean preferencesVisible;
    public BindingCommand preferencesCommand;
    public BindingCommand rulesCommand;
    public BindingCommand infoCommand;
    public ObservableInt currentPage;
    public ObservableBoolean pageLoaded;
    public ObservableField<String> pageTitleField;
    public BindingCommand pageCommand;
    public boolean buyEnabled;
    public boolean sellEnabled;
    public ObservableBoolean buyLoading;
    public ObservableBoolean sellLoading;
    private double buyMaxVolume;
    private double sellMaxVolume;
    private double buyMaxMargin;
    private double sellMaxMargin;
    public ObservableBoolean priceErrorFlag;
    public ObservableBoolean amountErrorFlag;
    public BindingCommand priceMinusCommand;
    public BindingCommand pricePlusCommand;
    public BindingCommand<Void> amountMinusCommand;
    public BindingCommand amountPlusCommand;
    public BindingCommand clearCommand;
    private boolean priceChangedByUser;
    private String lastPriceInput;
    private String lastAmountInput;
    public ObservableBoolean confirmChecked = new ObservableBoolean(false);
    public String confirmCheckText;
    public BindingCommand confirmCheckCommand = new BindingCommand<>(() -> confirmChecked.set(!confirmChecked.get()));
    public ObservableBoolean confirmVisible;
    /** 合约乘数 */
    public double contractSize;
    private boolean inverse;
    public boolean showConfirm;
    public ObservableBoolean ordersEmpty;
    public ObservableBoolean positionsEmpty;
    public BindingCommand cancelAllCommand;
    public BindingCommand closeAllCommand;
    public String closeAllType;
    public ObservableBoolean closeAllVisible;
    public boolean closeAllConfirmed;
    public ObservableInt tabIndex;
    public ObservableInt subTabIndex;
    public ObservableBoolean tabVisible;
    /**
     * Final, so the page size cannot change during the view model's lifetime.
     */
    private final int pageSize;
    private double minAmount;
    private boolean initialized;
    /**
     * Final tab identifiers: they are fixed for the life of the instance.
     */
    public int tabOrders;
    public int tabPositions;
    private boolean pageVisible;
    public OrderTypeDialog.OrderTypeListener positionModeListener;
    public String positionModeName;
    public ObservableBoolean oneWayMode;
    public ObservableBoolean hedgeMode;
    public ObservableBoolean crossMode = new ObservableBoolean();
    public ObservableBoolean isolatedMode;
    public boolean autoMargin;
    public boolean marginAdded;
    public double maintenanceMargin;
    public ArrayList<TransactionData.DataBean.OrdersBean> transactionOrders;
    private boolean loadingOrders;
    public ObservableBoolean ordersLoading;
    /**
     * Boxed Double: get() returns null before the first set(), so unboxing it at that point throws
     * a NullPointerException.
     */
    public ObservableField<Double> balanceField;
    public int retryCount;
    private long lastTickerTime;
    public long serverTime;
    private long lastDepthTime;
    public ObservableBoolean socketConnected;
    private int[] depthLevels;
    public String depthLevel;
    public String depthPrecision;
    public ObservableBoolean marketOpen;
    public ObservableBoolean tradable;
    public ObservableField<String> marketStatusField;
    public ObservableBoolean statusVisible;
    public MutableLiveData refreshLiveData;
    public ObservableBoolean loginVisible;
    public ObservableBoolean accountVisible;
    public BindingCommand loginCommand;
    public BindingCommand registerCommand;
    public ObservableBoolean openAccountVisible;
    public ObservableField<String> equityField = new ObservableField<>();
    public ObservableField<String> availableField = new ObservableField<>();
    public ObservableBoolean balanceHidden;
    public BindingCommand balanceHideCommand;
    public ObservableField<String> unrealizedPnlField = new ObservableField<>();
    public ObservableField<String> marginRatioField = new ObservableField<>();
    public ObservableField<String> maintenanceMarginField;
    public ObservableField<String> positionMarginField;
    public BindingCommand assetCommand;
    public ObservableBoolean assetVisible;
    /**
     * Final order-type identifiers: they are fixed per instance and compared against
     * orderTypeIndex.
     */
    public int typeLimit;
    public int typeMarket;
    /** 当前订单类型 */
    public ObservableInt orderTypeIndex = new ObservableInt();
    public BindingCommand limitTypeCommand;
    public BindingCommand marketTypeCommand;
    public ObservableField<String> limitTypeField;
    public ObservableField<String> marketTypeField;
    public ObservableField<String> planTypeField;
    public ObservableField<String> trailingTypeField;
    public ObservableBoolean planTypeSelected;
    public BindingCommand planTypeCommand;
    public BindingCommand trailingTypeCommand;
    public ObservableBoolean trailingSelected;
    public BindingCommand triggerTypeCommand;
    public ObservableBoolean triggerTypeVisible;
    public ObservableBoolean priceInputVisible;
    public BindingCommand marketPriceCommand;
    public ObservableField<String> triggerTypeField;
    public ArrayList<String> triggerTypeOptions;
    public ObservableBoolean lastPriceTrigger;
    public ObservableBoolean markPriceTrigger;
    public ObservableBoolean indexPriceTrigger;
    public BindingCommand lastPriceTriggerCommand;
    public BindingCommand markPriceTriggerCommand;
    public BindingCommand indexPriceTriggerCommand;
    public BindingCommand tpSlEditCommand;
    public BindingCommand tpSlClearCommand;
    public BindingCommand orderListCommand;
    public ObservableInt recordTab;
    public ObservableBoolean recordTabVisible;
    public BindingCommand openOrdersTabCommand;
    public BindingCommand planOrdersTabCommand;
    public BindingCommand positionsTabCommand;
    public BindingCommand historyTabCommand;
    public ObservableInt planOrderType;
    public BindingCommand planOrderAllCommand;
    public BindingCommand planOrderTriggerCommand;
    public BindingCommand planOrderTpSlCommand;
    /**
     * Final tag, assigned once per instance.
     */
    public String pageTag;
    public boolean firstResume;
    public ObservableBoolean closeModeVisible;
    public boolean closeMode;
    public ObservableBoolean longTabSelected;
    public ObservableBoolean shortTabSelected;
    public ObservableBoolean allTabSelected;
    public ObservableBoolean closeAllFlag;
    public List<DrvPositionBean> positionList = new ArrayList<>();
    /** 持仓缓存: instrumentId + 方向 -> 持仓 */
    public ArrayMap<String, DrvPositionBean> positionMap = new ArrayMap<>();
    public boolean positionLoaded;
    private long lastPositionTime;
    /**
     * This is a boxed Integer that may be null, unlike the ObservableInt index fields, which
     * default to 0.
     */
    public ObservableField<Integer> positionIndex;
    public long lastOrderRefresh;
    public ObservableBoolean klineLoading;
    public KLineSet klineSet;
    public int klineType;
    public MutableLiveData<String> klineLiveData = new MutableLiveData<>();
    public ObservableBoolean klineReady;

    /**
     * Take-profit and stop-loss each come in three forms (above, below, percentage), plus a plain
     * price trigger. NONE stands for no trigger selected.
     */
    public enum TriggerType {
        NONE,
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price
    }

    /**
     * ObservableField values start as null until assigned, so bound text must allow for an empty
     * state before the first update.
     */
    public ObservableField<String> expectedFundingRateText;
    public int decimalIndex;
    public ObservableField<String> unitTextOne = new ObservableField<>();
    public ObservableField<String> unitTextTwo = new ObservableField<>();
    public ObservableField<String> unitTextThree = new ObservableField<>();
    public ObservableField<String> unitTextFour = new ObservableField<>();
    public ObservableField<String> unitTextFive;
    public ObservableField<String> unitTextSix;
    public ObservableField<String> unitTextSeven;
    public ObservableField<String> unitTextEight;
    public ObservableField<String> unitTextNine;
    public ObservableField<String> unitTextTen;
    public ObservableBoolean isBuySelected;
    public ObservableBoolean isSellSelected;
    public ObservableBoolean isTriggerPriceOpen;
    public ObservableBoolean isPlanOrderOpen;
    public ObservableField<String> triggerPriceInput;
    public ObservableBoolean isSecondLabelOpen;
    public ObservableField<String> buttonText;
    public BindingCommand greaterThanCommand;
    public BindingCommand priceIncreaseCommand;
    public BindingCommand priceDecreaseCommand;
    public BindingCommand limitOrderCommand;
    public BindingCommand marketOrderCommand;
    public BindingCommand takeProfitSelectCommand;
    public BindingCommand stopLossSelectCommand;
    public BindingCommand takeProfitStopLossSelectCommand;
    public BindingCommand toggleTriggerPriceCommand;
    public BindingCommand togglePlanOrderCommand;
    public BindingCommand plusCommand;
    public BindingCommand minusCommand;
    public BindingCommand marginTypeCommand;
    public BindingCommand isolatedMarginPickerCommand;
    public double fundingRate;
    public double expectedReturnRate;
    public double marginBalance;
    public long lastRefreshTime2;
    public ObservableBoolean isPositionMode;
    /**
     * These colors are final, so every constructor must assign them exactly once. They cannot be
     * changed after construction.
     */
    private int riseColor;
    private int fallColor;
    public ObservableInt positionRatioIndex;
    public ObservableField<String> positionRatioText;
    public ObservableField<String> positionOrderText;
    public ObservableField<String> positionUnitText;
    public ObservableField<String> contractCountText;
    public ObservableBoolean isCrossMarginPosition;
    public ObservableInt leverageIndex;
    public ObservableBoolean showLeverageDialog;
    public ObservableInt unitIndex;
    public ObservableBoolean showMarkPrice;
    public ObservableField<String> waveShortText = new ObservableField<>();
    public ObservableBoolean isRefreshCountdown;
    public BindingCommand countdownKlineCommand;
    public BindingCommand adjustMarginCommand;
    public BindingCommand leverageClickCommand;
    public BindingCommand closeDialogCommand;
    public BindingCommand goDeliveryCommand;
    public BindingCommand placeOrderCommand;
    public BindingCommand profitCalculatorCommand;
    public BindingCommand crossMarginCommand;
    public BindingCommand isolatedMarginCommand;
    public BindingCommand modifyMarginTypeCommand;
    public BindingCommand confirmMarginAdjustCommand;
    public BindingCommand cancelMarginAdjustCommand;
    public ObservableBoolean isMarginAdjustVisible;
    public BindingCommand openPositionCommand;
    public BindingCommand closePositionCommand;
    public BindingCommand toggleSwitchCommand;
    public ObservableBoolean isSwitchEnabled;
    public ObservableInt ratioIndex = new ObservableInt();
    public ObservableField<String> orderVolumeText = new ObservableField<>();
    public ObservableField<String> priceInputText = new ObservableField<>();
    //预估委托量（成交额)
    public ObservableField<String> marketPriceText = new ObservableField<>();
    public BindingCommand ratioQuarterCommand;
    public BindingCommand ratioHalfCommand;
    public BindingCommand ratioThreeQuarterCommand;
    public BindingCommand ratioFullCommand;
    /**
     * The array is private, so outside code cannot change the ratio values directly.
     */
    private float[] ratioArray;
    public ObservableField<String> exitPriceText;
    public ObservableField<String> costText2 = new ObservableField<>();
    public ObservableField<String> profitRateText = new ObservableField<>();
    public ObservableBoolean hasAvailableData;
    public boolean spOfferFlag;
    public ObservableField<String> currencyName = new ObservableField<>();
    public ObservableField<String> currencyUnit2;
    public ObservableField<String> equityText2;
    public ObservableField<String> equityDisplay;
    public ObservableField<String> frozenDisplay;
    public ObservableField<String> unrealizedDisplay;
    public ObservableBoolean isPnlNegative = new ObservableBoolean();
    public ObservableField<String> marginRatioDisplay = new ObservableField<>();
    public ObservableBoolean showTransferDialog;
    public BindingCommand transferToContractCommand;
    public BindingCommand transferToSpotCommand;
    //保证金模式 全仓、逐仓
    public ObservableBoolean isCrossMargin = new ObservableBoolean();
    public ObservableBoolean isConfirmEnabled;
    public ObservableBoolean isLevelSwitchable;
    public ObservableField<String> longLeverageText;
    public ObservableField<String> shortLeverageText;
    public ObservableField<String> bothLeverageText = new ObservableField<>();
    public String balanceText;
    public ObservableField<String> occupiedText;
    public ObservableField<String> limitText;
    public ObservableField<String> cautionLimitText;
    public ObservableField<String> conditionField;
    public ObservableField<String> orderPriceValueText;
    public ObservableField<String> triggerPriceValueText;
    public ObservableBoolean isCrossMarginFlag = new ObservableBoolean();
    public ObservableField<String> marginAmountText = new ObservableField<>();
    /**
     * This is an ObservableField of Integer rather than an ObservableInt, so it can hold null as
     * well as a value. Readers must not unbox it without checking.
     */
    public ObservableField<Integer> adjustMarginType;
    /**
     * An ObservableInt cannot be null and reads as 0 until set, so 0 cannot be told apart from
     * "never set".
     */
    public ObservableInt adjustMarginValue;
    public ObservableField<String> adjustBalanceText;
    public ObservableField<String> adjustOccupiedText;
    public ObservableField<String> adjustPositionText;
    public ObservableField<String> adjustMarginRatioText;
    //强平价
    public ObservableField<String> symbolText2 = new ObservableField<>();
    public ObservableField<String> maxBuyText;
    public ObservableField<String> maxSellText;
    public BindingCommand positionDirectionCommand;
    public BindingCommand reduceTabCommand;
    public BindingCommand addTabCommand;
    public BindingCommand maxAmountCommand;
    public BindingCommand adjustConfirmCommand;
    public BindingCommand adjustCancelCommand;
    public ObservableBoolean isReduceMode;
    public BindingCommand marginModeTabCommand;
    public BindingCommand percentModeTabCommand;
    public BindingCommand adjustSliderTabCommand;
    public BindingCommand adjustDialogCloseCommand;
    public BindingCommand topConfirmCommand;
    public BindingCommand positionSwitchResetCommand;
    public BindingCommand adjustInputChangedCommand;
    public BindingCommand percentItemClickCommand;
    public BindingCommand percentIncreaseCommand;
    public BindingCommand percentDecreaseCommand;
    public BindingCommand percentTopConfirmCommand;
    public BindingCommand resetPercentModeCommand;
    public TextWatcher textWatcher;
    public ObservableField<String> balanceUnitText;
    public ObservableBoolean isBalanceUnitVisible;
    public ObservableField<String> occupiedUnitText;
    public ObservableField<String> cautionLimitUnitText;
    public ObservableBoolean showCautionLimit;
    public ObservableBoolean showOccupied;
    public ObservableBoolean showOrderPriceValue;
    public ObservableBoolean showTriggerPriceValue;
    public ObservableBoolean showMarginRatio;
    public ObservableBoolean showBalance;
    public ObservableBoolean noPosition;
    public ObservableBoolean isolatedNoPosition;
    public BindingCommand switchViewCommand;
    public BindingCommand adjustIsolatedMarginCommand;
    public BindingCommand adjustCrossMarginCommand;
    public ObservableBoolean isolateEnabled = new ObservableBoolean(false);
    public ObservableBoolean isCountEnabled = new ObservableBoolean();
    public ObservableBoolean isPerpetual;
    public ObservableBoolean isFormReset = new ObservableBoolean();
    public ObservableField<String> percentSymbolText;
    public boolean isScrolling;
    public ObservableBoolean isExpanded;
    /**
     * amountTypeField is the bindable copy of the amount mode, while contractType is a plain
     * field. Updating one does not update the other.
     */
    public ObservableField<OrderTypeDialog.OrderType> amountTypeField = new ObservableField<>();
    /** 下单数量单位 */
    public OrderTypeDialog.OrderType contractType;
    public BindingCommand resetTakeProfitStopLossCommand;
    /**
     * The long and short limits are kept separately and are private, so each direction's ceiling
     * is read only inside this class.
     */
    private double longMaxCost;
    private double shortMaxCost;
    public ObservableBoolean showCaution;
    public ObservableField<String> cautionContentText;
    public ObservableBoolean isOrderTimeout;
    public BindingCommand isolatedSecondInputCommand;
    public ObservableBoolean isOpenPosition = new ObservableBoolean();
    public ObservableBoolean isTriggerPriceReset;
    public BindingCommand stopLossDirectionCommand;
    public ObservableField<String> takeProfitLabel2 = new ObservableField<>();
    public ObservableField<String> takeProfitValue = new ObservableField<>();
    public ObservableField<String> stopLossLabel2 = new ObservableField<>();
    public ObservableField<String> stopLossValue2;
    public ObservableBoolean isReduceOnly = new ObservableBoolean();
    public ObservableBoolean hasTakeProfit = new ObservableBoolean();
    public ObservableBoolean hasStopLoss = new ObservableBoolean();
    /**
     * Unlike the raw BindingCommand fields, these commands are typed to Void, so they take no
     * argument from the view.
     */
    public BindingCommand confirmCommand;
    public BindingCommand cancelCommand;
    public ObservableBoolean showPriceError;
    public ObservableBoolean showTriggerError;
    public ObservableField<String> triggerErrorText;
    public ObservableField<String> priceErrorText;
    public ObservableBoolean validationFailed = new ObservableBoolean();
    /**
     * Observers of this field receive TriggerType values. NONE is available to signal that no
     * trigger applies.
     */
    public MutableLiveData<TriggerType> triggerEvent = new MutableLiveData<>();
    public BindingCommand<Void> openTriggerCommand;
    public BindingCommand<Void> closeTriggerCommand;
    /**
     * These plain booleans are not observable, so changing them does not notify bound views.
     */
    public ObservableBoolean showCountdown;
    public boolean isCountdownRunning;
    public ObservableBoolean isTriggerEnabled;
    public ObservableBoolean isAutoClose = new ObservableBoolean();
    public ObservableBoolean isStopLossEnabled;
    public ObservableField<String> triggerText2 = new ObservableField<>();
    public ObservableBoolean isDropdownOpen = new ObservableBoolean();
    public ObservableBoolean isConfirmShown = new ObservableBoolean();
    public BindingCommand crossModeCommand;
    public BindingCommand isolatedModeCommand;
    public BindingCommand oneWayModeCommand;
    public BindingCommand hedgeModeCommand;
    public ObservableBoolean isPositionModeChanged;
    public BindingCommand marginModeDialogCommand;
    public ObservableBoolean isMarginModeEnabled;
    public ObservableBoolean isLongSelected = new ObservableBoolean();
    public ObservableBoolean isShortSelected;
    public ObservableBoolean isBothSelected;
    public BindingCommand longSelectCommand;
    public BindingCommand shortSelectCommand;
    public ObservableBoolean showPositionModeDialog;
    public BindingCommand positionModeConfirmCommand;
    /**
     * The hedge and one-way flags are independent ObservableBooleans. Nothing in their
     * declarations keeps them mutually exclusive, so any code that sets one must also update the
     * other.
     */
    public ObservableBoolean isHedgeMode;
    public ObservableBoolean isOneWayMode;
    // Fields the constructor and commands set; no part declared them.
    public BindingCommand activateCommand;
    public BindingCommand activateIfNeededCommand;
    public ObservableField<String> amplitudeText;
    public ObservableBoolean assetsHidden;
    public boolean autoRefresh;
    public BindingCommand bestPriceModeCommand;
    public double buyCost;
    public double buyMaxAmount;
    public ObservableInt buyTipVisibility;
    public ObservableBoolean canShowNotice;
    public ObservableField<String> closeAmount;
    public ObservableInt closeAmountScale;
    public BindingCommand closeBestPriceCommand;
    public BindingCommand closeByFirstTypeCommand;
    public BindingCommand closeBySecondTypeCommand;
    public BindingCommand closeByThirdTypeCommand;
    public BindingCommand closeCounterPriceCommand;
    public ObservableBoolean closeEnabled;
    public BindingCommand closeLastPriceCommand;
    public BindingCommand closeMarketPriceCommand;
    public ObservableInt closePercentIndex;
    public BindingCommand closePopupCommand;
    public ObservableInt closePriceType;
    public int closeSide;
    public BindingCommand closeSortCommand;
    public ObservableInt closeTriggerType;
    public ObservableInt closeType;
    public double contractValue;
    public BindingCommand counterPriceModeCommand;
    public BindingCommand currentOrdersTabCommand;
    public BindingCommand dayCommand;
    public BindingCommand deactivateCommand;
    public BindingCommand deactivateIfNeededCommand;
    public ObservableBoolean dealsSubscribed;
    public BindingCommand dealsTabCommand;
    public BindingCommand decreasePriceCommand;
    public String defaultLeverageText;
    public BindingCommand emptyCommand;
    public String endTime;
    public ObservableBoolean filterApplied;
    public ObservableField<String> filterLabel;
    public ObservableField<String> filterText;
    public boolean hasMore;
    public ObservableField<String> highText;
    public BindingCommand historyOrdersTabCommand;
    public BindingCommand hour1Command;
    public BindingCommand hour2Command;
    public BindingCommand hour3Command;
    public BindingCommand hour4Command;
    public BindingCommand increasePriceCommand;
    public ObservableBoolean isBuyAction;
    public boolean isBuyLoading;
    public boolean isClosing;
    public ObservableBoolean isLoadMore;
    public boolean isSellLoading;
    public ObservableInt klinePeriod;
    public app.livedata.SingleLiveEvent klineRefreshEvent;
    public ObservableField<String> klineTimeText;
    public long lastAssetTime;
    public String lastBuyPrice;
    public long lastKlineTime;
    public String lastSellPrice;
    public long lastTradeTime;
    public double lastVolume;
    public String leverage;
    public int limitCloseType;
    public BindingCommand limitPriceModeCommand;
    public String longAvailableValue;
    public ObservableField<String> longAvgPriceText;
    public ObservableField<String> longFrozenText;
    public ObservableField<String> longLiqPriceText;
    public ObservableField<String> lowText;
    public ObservableField<String> ma10Text;
    public ObservableField<String> ma30Text;
    public ObservableField<String> ma5Text;
    public int mainIndexVisibility;
    public ObservableField<String> maintenanceMarginText;
    public BindingCommand marginHoldCommand;
    public ObservableField<String> marginRateText;
    public int marketCloseType;
    public BindingCommand marketPriceModeCommand;
    public double minPriceStep;
    public BindingCommand minute10Command;
    public BindingCommand minute15Command;
    public BindingCommand minute1Command;
    public BindingCommand minute2Command;
    public BindingCommand minute30Command;
    public BindingCommand minute3Command;
    public BindingCommand minute5Command;
    public BindingCommand monthCommand;
    public ObservableBoolean moreMenuToggle;
    public ObservableField<String> nextFundingRate;
    public ObservableField<String> nextFundingTime;
    public ObservableBoolean noMoreData;
    public int openSide;
    public BindingCommand orderTypeIocCommand;
    public BindingCommand orderTypeKofCommand;
    public BindingCommand orderTypeLimitCommand;
    public BindingCommand orderTypeMarketCommand;
    public ObservableBoolean orderTypePickerToggle;
    public BindingCommand orderTypePlanCommand;
    public BindingCommand orderTypeStopCommand;
    public boolean positionChanged;
    public ObservableBoolean postModeEnabled;
    public BindingCommand priceClickCommand;
    public boolean priceEdited;
    public ObservableField<String> priceHint;
    public double priceLimitRatio;
    public ObservableInt priceModeIndex;
    public ObservableBoolean priceModeToggle;
    public boolean quickOrder;
    public int rateScale;
    public app.livedata.SingleLiveEvent refreshEvent;
    public int selectedDepth;
    public String selectedPeriod;
    public double sellCost;
    public double sellMaxAmount;
    public ObservableInt sellTipVisibility;
    public ObservableBoolean settingToggle;
    public String shortAvailableValue;
    public ObservableField<String> shortAvgPriceText;
    public ObservableField<String> shortFrozenText;
    public ObservableField<String> shortLiqPriceText;
    public ObservableBoolean showAdvanced;
    public ObservableBoolean showAmountTip;
    public ObservableBoolean showAssets;
    public ObservableBoolean showBoll;
    public ObservableBoolean showBuyAdvanced;
    public ObservableBoolean showBuyConfirm;
    public ObservableBoolean showBuyDepth;
    public ObservableBoolean showBuyOnly;
    public ObservableBoolean showBuyPanel;
    public ObservableBoolean showBuyTip;
    public ObservableBoolean showBuyTpSl;
    public ObservableBoolean showCloseConfirm;
    public ObservableBoolean showCloseDetail;
    public ObservableBoolean showCloseModeMenu;
    public ObservableBoolean showCloseOption;
    public ObservableBoolean showClosePanel;
    public ObservableBoolean showClosePriceMenu;
    public ObservableBoolean showCloseTriggerMenu;
    public ObservableBoolean showDealEmpty;
    public ObservableBoolean showDealTip;
    public ObservableBoolean showDepthAll;
    public ObservableBoolean showDepthMenu;
    public ObservableBoolean showEmptyView;
    public ObservableBoolean showEndPicker;
    public ObservableBoolean showFilter;
    public ObservableBoolean showFullKline;
    public ObservableBoolean showHistoryEmpty;
    public ObservableBoolean showKdj;
    public ObservableBoolean showKlineSetting;
    public ObservableBoolean showLatestDeals;
    public ObservableBoolean showLeverageTip;
    public ObservableBoolean showLoading;
    public ObservableBoolean showMa;
    public ObservableBoolean showMacd;
    public ObservableBoolean showMarginDetail;
    public ObservableBoolean showMergeMenu;
    public ObservableBoolean showOrderBookMenu;
    public ObservableBoolean showOrderEmpty;
    public ObservableBoolean showOrderTip;
    public ObservableBoolean showOrderTypeMenu;
    public ObservableBoolean showPositionEmpty;
    public ObservableBoolean showPrecisionMenu;
    public ObservableBoolean showPriceMenu;
    public ObservableBoolean showPriceTip;
    public ObservableBoolean showQuickOrder;
    public ObservableBoolean showRsi;
    public ObservableBoolean showSellAdvanced;
    public ObservableBoolean showSellConfirm;
    public ObservableBoolean showSellDepth;
    public ObservableBoolean showSellOnly;
    public ObservableBoolean showSellPanel;
    public ObservableBoolean showSellTip;
    public ObservableBoolean showSellTpSl;
    public ObservableBoolean showSideMenu;
    public ObservableBoolean showSortMenu;
    public ObservableBoolean showStartPicker;
    public ObservableBoolean showStopTriggerMenu;
    public ObservableBoolean showTabTip;
    public ObservableBoolean showTradeMenu;
    public ObservableBoolean showTriggerMenu;
    public ObservableBoolean showTriggerPicker;
    public ObservableBoolean showTriggerTypeMenu;
    public ObservableBoolean showWr;
    public int sortByProfit;
    public int sortByTime;
    public ObservableField<String> sortLabel;
    public ObservableInt sortType;
    public String startTime;
    public boolean stopLossByPrice;
    public ObservableInt stopTriggerType;
    public boolean takeProfitByPrice;
    public double takerFee;
    public BindingCommand timeSharingCommand;
    public BindingCommand toggleActiveCommand;
    public BindingCommand toggleAssetsCommand;
    public BindingCommand toggleCloseDetailCommand;
    public BindingCommand toggleCloseOptionCommand;
    public BindingCommand toggleCloseTriggerMenuCommand;
    public BindingCommand toggleConfirmCommand;
    public BindingCommand toggleDealsCommand;
    public BindingCommand toggleDealsSubscriptionCommand;
    public BindingCommand toggleMarginCommand;
    public BindingCommand toggleOrderBookCommand;
    public BindingCommand togglePrecisionCommand;
    public BindingCommand toggleSortCommand;
    public BindingCommand toggleTpSlCommand;
    public BindingCommand toggleTradeMenuCommand;
    public ObservableBoolean tpSlEnabled;
    public BindingCommand tradeDetailCommand;
    public int triggerCloseType;
    public BindingCommand triggerFirstTypeCommand;
    public BindingCommand triggerPickerCommand;
    public ObservableInt triggerPriceType;
    public BindingCommand triggerSecondTypeCommand;
    public BindingCommand triggerThirdTypeCommand;
    public ObservableField<String> typeLabel;
    public BindingCommand useLastPriceCommand;
    public ObservableField<String> volText;
    public int volumeScale;
    public BindingCommand weekCommand;
    public ArrayList<OrderEntity> buyDepthCache;
    public ArrayList<OrderEntity> buyDepthList;
    public ArrayList<OrderEntity> sellDepthCache;
    public ArrayList<OrderEntity> sellDepthList;
    public ObservableField<String> closeFeeText;
    public ObservableField<String> closeModeLabel;
    public ObservableField<String> closeProfitText;
    public OrderTypeDialog.OrderType closeQuantityMode;
    public OrderTypeDialog.OrderType quantityMode;
    public ObservableField<String> closeTriggerTypeLabel;
    public ObservableField<String> emptyText;
    public io.reactivex.disposables.Disposable eventDisposable;
    public ArrayList<DrvOrderBean> historyList;
    public MutableLiveData<TriggerType> invalidInputEvent;
    public ArrayMap<String, KLineSet> klineCache;
    public int klineRange;
    public ObservableField<String> klineTitle;
    public ArrayList<String> menuItems;
    public ObservableField<String> positionModeText;
    public ObservableField<String> priceModeLabel;
    public int[] tabTypes;
    public ObservableField<String> triggerPriceTypeLabel;
    public BindingCommand addMarginCommand;
    public ObservableField<String> adjustAfterText;
    public ObservableField<String> adjustAvailableText;
    public ObservableField<String> adjustLeverageText;
    public ObservableBoolean adjustLeverageToggle;
    public ObservableField<String> adjustLiqPriceText;
    public ObservableField<String> adjustMaxText;
    public ObservableField<String> adjustTipText;
    public ObservableField<String> adjustUnitText;
    public ObservableField<String> buyButtonText;
    public BindingCommand buyOrderCommand;
    public ObservableBoolean closeAllToggle;
    public ObservableField<String> closeAmountHint;
    public BindingCommand closeBottomSheetCommand;
    public ObservableBoolean closeEditing;
    public BindingCommand closeLeverageDialogCommand;
    public BindingCommand closeModeBestCommand;
    public BindingCommand closeModeCounterCommand;
    public BindingCommand closeModeLimitCommand;
    public BindingCommand closeModeMarketCommand;
    public BindingCommand closeOrderDialogCommand;
    public BindingCommand closePercent100Command;
    public BindingCommand closePercent25Command;
    public BindingCommand closePercent50Command;
    public BindingCommand closePercent75Command;
    public BindingCommand coinModeCommand;
    public ObservableBoolean confirmAgain;
    public ObservableField<String> confirmAmountText;
    public BindingCommand confirmCloseAllCommand;
    public BindingCommand confirmCloseCommand;
    public BindingCommand confirmLeverageCommand;
    public ObservableField<String> confirmPriceText;
    public BindingCommand decreaseMarginCommand;
    public BindingCommand emptyGuideCommand;
    public BindingCommand hideCloseAllCommand;
    public BindingCommand hidePostModePopupCommand;
    public BindingCommand increaseMarginCommand;
    public ObservableBoolean leverageEnabled;
    public ObservableField<String> leverageInput;
    public ObservableField<Integer> leverageProgress;
    public ObservableField<String> leverageProgressText;
    public ObservableBoolean leverageToggle;
    public BindingCommand longLeverageCommand;
    public ObservableField<String> longMarginText;
    public ObservableField<String> longMaxPositionText;
    public BindingCommand marginAllCommand;
    public ObservableField<String> marginAmount;
    public BindingCommand marginHalfCommand;
    public ObservableBoolean marginModeToggle;
    public ObservableField<Integer> marginPercent;
    public ObservableInt marginPercentIndex;
    public BindingCommand marginQuarterCommand;
    public BindingCommand marginTenPercentCommand;
    public BindingCommand marginThreeQuartersCommand;
    public ObservableField<String> marginTipText;
    public TextWatcher marginWatcher;
    public double maxOpenLong;
    public double maxOpenShort;
    public ObservableField<String> maxPositionText;
    public BindingCommand modeSwitchCommand;
    public BindingCommand openOrderCommand;
    public BindingCommand openSettingDialogCommand;
    public boolean positionInited;
    public ObservableField<String> positionRoeText;
    public ObservableBoolean postModeChanged;
    public BindingCommand postModeMenuCommand;
    public ObservableBoolean postModePopupShowing;
    public BindingCommand quantityModeCommand;
    public BindingCommand quickCloseCommand;
    public ObservableBoolean quickCloseToggle;
    public BindingCommand reduceMarginCommand;
    public ObservableBoolean seekBarEnabled;
    public boolean seekTracking;
    public ObservableField<String> sellButtonText;
    public BindingCommand sellOrderCommand;
    public ObservableField<String> sharePriceText;
    public BindingCommand shortLeverageCommand;
    public ObservableField<String> shortMarginText;
    public ObservableField<String> shortMaxPositionText;
    public ObservableBoolean showAssetGuide;
    public ObservableBoolean showBuyButton;
    public ObservableBoolean showCloseAll;
    public ObservableBoolean showCloseGuide;
    public ObservableBoolean showConfirmTip;
    public ObservableBoolean showCost;
    public ObservableBoolean showCostDetail;
    public ObservableBoolean showFeeTip;
    public ObservableBoolean showInputUnit;
    public ObservableBoolean showLiquidation;
    public ObservableBoolean showMaxDetail;
    public ObservableBoolean showModeSwitch;
    public ObservableBoolean showModeTip;
    public ObservableBoolean showOpenGuide;
    public ObservableBoolean showOrderGuide;
    public ObservableBoolean showPositionDetail;
    public ObservableBoolean showPostModeMenu;
    public BindingCommand showPostModePopupCommand;
    public ObservableBoolean showPostModeTip;
    public ObservableBoolean showPostOnlyTip;
    public ObservableBoolean showReduceOnly;
    public ObservableBoolean showReduceTip;
    public ObservableBoolean showReverseTip;
    public ObservableBoolean showRiskTip;
    public ObservableBoolean showSellButton;
    public ObservableBoolean showShare;
    public ObservableBoolean showShareDialog;
    public ObservableBoolean showSimulation;
    public ObservableBoolean showStopLimit;
    public ObservableBoolean showStopMarket;
    public ObservableBoolean showTradeGuide;
    public ObservableBoolean showTrailing;
    public BindingCommand toggleCloseAllCommand;
    public BindingCommand toggleCloseModeCommand;
    public BindingCommand toggleCostDetailCommand;
    public BindingCommand toggleMaxDetailCommand;
    public BindingCommand togglePostModeTipCommand;
    public BindingCommand toggleShareCommand;
    public BindingCommand toggleTradeGuideCommand;
    public BindingCommand unitCoinCommand;
    public ObservableBoolean unitLoading;
    public ObservableBoolean unitSwitching;
    public BindingCommand usdtModeCommand;
    protected static final String TAG = "DrvTransactionViewModel";
    public ArrayList<String> assetTypeList = new ArrayList<>();
    public ArrayList<String> exchangeTypeList = new ArrayList<>();
    public ObservableField<String> assetTypeText = new ObservableField<>();
    public ObservableField<String> currencyText = new ObservableField<>();
    public ObservableField<String> gtcText = new ObservableField<>();
    public ObservableField<String> gtcTextB = new ObservableField<>();
    public ObservableField<String> marginValueText = new ObservableField<>();
    public ObservableField<String> sizeValue = new ObservableField<>();
    public float[] closePercents;
    public String lastTickerRate;
    public ObservableInt marketMode;
    public ObservableField<String> positionAmountText;
    public ObservableField<String> positionAvgPriceText;
    public ObservableField<String> positionLeverageText;
    public ObservableField<String> positionLiqPriceText;
    public ObservableField<String> positionMarginValue;
    public ObservableField<String> positionMarkPriceText;
    public ObservableField<String> positionPnlText;
    public ObservableField<String> positionSideText;
    public ObservableField<String> positionSymbolText;
    public ObservableField<String> postModeText;
    public androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged seekBarChangeListener;
    public androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch seekBarStopListener;
    public ObservableField<String> seekBarText;
    public ObservableField<String> shareMarkPriceText;
    public ObservableField<String> shareOpenPriceText;
    public ObservableField<String> shareProfitText;
    public ObservableField<String> shareRateText;
    public ObservableField<String> shareSymbolText;
    public ObservableField<String> shareTimeText;

    public DrvTransactionViewModel(Application application) {
        super(application);
        menuVisible = new ObservableBoolean(false);
        // The choice screen gets the current market id together with the active-state and
        // futures-mode flags. It can then open showing the same mode the user is in. marketBean
        // must be set before this command fires.
        choiceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_id", currentMarket.getMarketId());
            bundle.putBoolean("bundle_second", activeState.get());
            bundle.putBoolean("bundle_third", isFuturesMode.get());

            startActivity(DrvChoiceActivity.class, bundle);
        });
        coinName = new ObservableField<>();
        pairText = new ObservableField<>();
        leverageLabel = "";
        fundingRateText = new ObservableField<>();
        countdownText = new ObservableField<>();
        indexPriceText = new ObservableField<>("");
        markPriceText = new ObservableField<>();
        volumeText = new ObservableField<>();
        selectedIndex = 0;
        closeMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            menuVisible.set(false);
        });
        allMarkets = new ArrayList<>();
        favoriteMarkets = new ArrayList<>();
        usdtMarkets = new ArrayList<>();
        coinMarkets = new ArrayList<>();
        searchMarkets = new ArrayList<>();
        showAll = new ObservableBoolean(false);
        showFavorite = new ObservableBoolean(false);
        showSearch = new ObservableBoolean(false);
        lastPriceText = new ObservableField<>();
        changeRateText = new ObservableField<>();
        highPriceText = new ObservableField<>();
        lowPriceText = new ObservableField<>();
        searchKey = "";
        filterKey = "";
        availableText = new ObservableField<>();
        availableAmount = "0";
        openLongText = new ObservableField<>();
        openShortText = new ObservableField<>();
        closeLongText = new ObservableField<>();
        closeShortText = new ObservableField<>();
        maxOpenText = new ObservableField<>();
        buySelected = new ObservableBoolean(false);
        firstLoad = true;
        orderConfirmEnabled = new ObservableBoolean(false);
        takeProfitPrice = new ObservableField<>("");
        takeProfitRate = new ObservableField<>("");
        stopLossPrice = new ObservableField<>("");
        stopLossRate = new ObservableField<>("");
        takeProfitEstimate = new ObservableField<>("");
        stopLossEstimate = new ObservableField<>("");
        requestParams = new HashMap<>();
        positionMarginText = new ObservableField<>();
        positionValueText = new ObservableField<>();
        lastMarketId = "";
        showLongTip = new ObservableField<>(false);
        showShortTip = new ObservableField<>(false);
        showCloseTip = new ObservableField<>(false);
        tradeList = new ArrayList<>();
        tradeLoading = new ObservableBoolean(false);
        marketEntity = new ObservableField<>();
        latestDeals = new ArrayList<>();
        dealTab = new ObservableInt(0x0);
        dateOptions = new ArrayList<>();
        // These three labels are resolved once at construction, so they keep the language that was
        // active when the view model was created. threeDaysText is final and cannot be refreshed
        // later.
        threeDaysText = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        oneMonthText = getString(R.string.Web_FulfilledOrderHistory_1Month);
        threeMonthsText = getString(R.string.Web_FulfilledOrderHistory_3Months);
        orderTypeOptions = new ArrayList<>();
        sideOptions = new ArrayList<>();
        selectedInstrumentId = "";
        // The literal is the double widening of the float 0.95f. Comparisons against a plain 0.95
        // therefore differ in the last bits.
        safetyRatio = 0.949999988079071;
        showMarketPicker = new ObservableBoolean(false);
        positionLoaded = false;
        orderLoaded = false;
        lastSymbol = "";
        lastRefreshTime = 0L;
        isRequesting = false;
        isSubscribed = false;
        couponText = new ObservableField<>();
        openCoinCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The next few menu commands share one pattern. They check the "sp_login" flag and
            // fall back to the login flow when it is not set. They toggle offerTrigger on both
            // branches, so the menu closes even when the user is sent to log in.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
            } else {
                startLoginStep();
            }
            offerTrigger.set(!offerTrigger.get());
        });
        openCoinListCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
            } else {
                startLoginStep();
            }
            offerTrigger.set(!offerTrigger.get());
        });
        openRecordCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                openOrderRecord();
            } else {
                startLoginStep();
            }
            offerTrigger.set(!offerTrigger.get());
        });
        toggleSettingCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                settingToggle.set(!settingToggle.get());
            } else {
                startLoginStep();
            }
            offerTrigger.set(!offerTrigger.get());
        });
        showMoreSetting = new ObservableBoolean(false);
        toggleMoreSettingCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showMoreSetting.set(!showMoreSetting.get());
            offerTrigger.set(!offerTrigger.get());
        });
        showMenuGuide = new ObservableBoolean(false);
        showPreference = new ObservableBoolean(false);
        togglePreferenceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showPreference.set(!showPreference.get());
            offerTrigger.set(!offerTrigger.get());
        });
        showSwitchMode = new ObservableBoolean(false);
        switchModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The visibility flag flips before updateModeState(true) runs, so that method sees the
            // new visibility value.
            showSwitchMode.set(!showSwitchMode.get());
            updateModeState(true);
            offerTrigger.set(!offerTrigger.get());
        });
        showRules = new ObservableBoolean(false);
        calculatorCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                openCalculator();
            } else {
                startLoginStep();
            }
            offerTrigger.set(!offerTrigger.get());

        });
        showTutorial = new ObservableBoolean(false);
        toggleTutorialCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showTutorial.set(!showTutorial.get());
            offerTrigger.set(!offerTrigger.get());
        });
        stopLossChecked = new ObservableBoolean(false);
        stopLossCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::toggleStopLoss);
        takeProfitChecked = new ObservableBoolean(false);
        takeProfitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::toggleTakeProfit);
        transferCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                bundle.putBoolean("bundle_object", true);
                // The transfer type is 2 in futures mode and 5 otherwise. TransferFragment reads
                // it from "bundle_type" to choose the transfer direction.
                bundle.putInt("bundle_type", isFuturesMode.get() ? 2 : 5);
                startContainerBar(TransferFragment.class.getCanonicalName(), bundle);
            } else {
                startLoginStep();
            }
            offerTrigger.set(!offerTrigger.get());
        });
        showBanner = new ObservableBoolean(false);
        showNotice = new ObservableBoolean(false);
        dnsTestCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new DnsTestEvent(1));
        });
        showTradeDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::showTradeDialog);
        moreActionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::onMoreActionClick);
        selfTradeEnabled = new ObservableBoolean(true);
        showBuyDepth = new ObservableBoolean(true);
        showSellDepth = new ObservableBoolean(true);
        activeState = new ObservableBoolean(true);
        depthMode = new ObservableInt(0);
        marketMode = new ObservableInt(0);
        isExpanded = new ObservableBoolean(false);
        planOrderChanged = new ObservableBoolean(false);
        deactivateCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            deactivateMarket();
        });
        activateCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            activateMarket();
        });
        // The swap socket client is updated before the local activate or deactivate call. Other readers
        // of the shared state therefore see the change before this view model's own fields follow
        // it.
        toggleActiveCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (activeState.get()) {
                SwapSocketClient.getInstance().setSigned(false);
                deactivateMarket();
            } else {
                SwapSocketClient.getInstance().setSigned(true);
                activateMarket();
            }
        });
        // These guards make activation and deactivation idempotent: they act only when activeState
        // differs from the target. The deactivate variant still toggles the more-menu on every
        // call, including when nothing was deactivated.
        activateIfNeededCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (!activeState.get()) {
                SwapSocketClient.getInstance().setSigned(true);
                activateMarket();
            }
        });
        deactivateIfNeededCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (activeState.get()) {
                SwapSocketClient.getInstance().setSigned(false);
                deactivateMarket();
            }
            offerTrigger.set(!offerTrigger.get());

        });
        showDepthMenu = new ObservableBoolean(false);
        showPriceMenu = new ObservableBoolean(false);
        emptyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
        });
        showLoading = new ObservableBoolean(false);
        showEmptyView = new ObservableBoolean(true);
        isRefreshing = false;
        isLoadMore = new ObservableBoolean(false);
        triggerPriceInput = new ObservableField<>("");
        buyOrders = new ArrayList<>();
        buyOrdersCache = new ArrayList<>();
        sellOrdersCache = new ArrayList<>();
        priceInput = new ObservableField<>("0");
        priceHint = new ObservableField<>("");
        costText = new ObservableField<>("0");
        maxBuyText = new ObservableField<>("0");
        maxSellText = new ObservableField<>("0");
        feeText = "0";
        lastPrice = "0";
        indexPriceValue = "0";
        showBuyPanel = new ObservableBoolean(false);
        showSellPanel = new ObservableBoolean(false);
        showAdvanced = new ObservableBoolean(false);
        selectedDepth = -1;
        showPriceTip = new ObservableBoolean(false);
        showAmountTip = new ObservableBoolean(false);
        // User-driven events go through a subject and are throttled with throttleLast. Within each
        // 300 ms window only the most recent event reaches onThrottledEvent, and earlier ones in
        // the window are dropped. eventDisposable holds the subscription and must be disposed when
        // the view model is cleared, or the subject keeps this instance reachable.
        eventSubject = io.reactivex.subjects.PublishSubject.create();
        // Handles at most one event every 300 ms.
        eventDisposable = eventSubject.throttleLast(300, TimeUnit.MILLISECONDS).subscribe(event -> {
            onThrottledEvent(event);
            postEvent(event);
        });
        showBuyTip = new ObservableBoolean(false);
        showSellTip = new ObservableBoolean(false);
        nextFundingRate = new ObservableField<>("——");
        nextFundingTime = new ObservableField<>("——");
        // These are default display precisions until market data supplies real ones. Prices use 2
        // decimals, amounts 7, volume 0 and rates 4. Formatters such as NumberUtils.formatPrice
        // and formatRoundDown use them directly.
        priceScale = 2;
        amountScale = 7;
        volumeScale = 0;
        rateScale = 4;
        showDepthAll = new ObservableBoolean(true);
        buyMaxAmount = 0.0;
        sellMaxAmount = 0.0;
        availableBalance = 0.0;
        longPositionText = new ObservableField<>("0");
        shortPositionText = new ObservableField<>("0");
        longAvailableText = new ObservableField<>("0");
        shortAvailableText = new ObservableField<>("0");
        longFrozenText = new ObservableField<>("0");
        shortFrozenText = new ObservableField<>("0");
        longPositionValue = "0";
        shortPositionValue = "0";
        longAvailableValue = "0";
        shortAvailableValue = "0";
        longLiqPriceText = new ObservableField<>("——");
        shortLiqPriceText = new ObservableField<>("——");
        positionModeText = new ObservableField<>();
        longAvgPriceText = new ObservableField<>("——");
        shortAvgPriceText = new ObservableField<>("——");
        tabIndex = new ObservableInt();
        showTabTip = new ObservableBoolean(false);
        orderType = new ObservableInt(0x0);
        orderTypeLabel = new ObservableField<>();
        showOrderTypeMenu = new ObservableBoolean(false);
        showTriggerMenu = new ObservableBoolean(false);
        // Trigger price types are numbered 1 to 3 by the triggerFirst/Second/ThirdTypeCommand
        // handlers. The default here is 3, matching the third label.
        triggerPriceType = new ObservableInt(0x3);
        triggerPriceTypeLabel = new ObservableField<>();
        tpSlEnabled = new ObservableBoolean(false);


        toggleTpSlCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            tpSlEnabled.set(!tpSlEnabled.get());
            // Turning TP/SL off clears all four price and rate inputs and resets the calculator.
            // Stale targets are therefore not sent with the next order. Turning it on leaves the
            // fields empty for fresh input.
            if (!tpSlEnabled.get()){
                takeProfitPrice.set("");
                takeProfitRate.set("");
                stopLossPrice.set("");
                stopLossRate.set("");
                calculator.tpSlApplied.set(false);
                calculator.savedForm = null;
            }
        });
        showTriggerPicker = new ObservableBoolean(false);
        triggerPickerCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The trigger picker opens only when the entered price passes isPriceValid().
            // Otherwise errorMessage is set first and then a Price event is posted. Observers of
            // invalidInputEvent can then read errorMessage, and that depends on this order.
            if (isPriceValid()) {
                showTriggerPicker.set(!showTriggerPicker.get());
            }else {
                errorMessage = ResourceUtils.getString(R.string.Future_0404_D4);
                invalidInputEvent.postValue(TriggerType.Price);
            }

        });
        toggleConfirmCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            orderConfirmEnabled.set(!orderConfirmEnabled.get());
        });
        closeTriggerType = new ObservableInt(0x3);
        closeTriggerTypeLabel = new ObservableField<>();
        showCloseOption = new ObservableBoolean(false);
        toggleCloseOptionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseOption.set(!showCloseOption.get());

        });
        showCloseDetail = new ObservableBoolean(false);
        toggleCloseDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseDetail.set(!showCloseDetail.get());

        });
        showCloseTriggerMenu = new ObservableBoolean(false);
        toggleCloseTriggerMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseTriggerMenu.set(!showCloseTriggerMenu.get());

        });
        // The close-trigger selectors set the label, hide the menu and store 1, 2 or 3. These
        // codes use the same numbering as triggerPriceType.
        closeByFirstTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeTriggerTypeLabel.set(firstPriceTypeLabel);
            showCloseTriggerMenu.set(false);
            closeTriggerType.set(1);
        });
        closeBySecondTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeTriggerTypeLabel.set(secondPriceTypeLabel);
            showCloseTriggerMenu.set(false);
            closeTriggerType.set(2);
        });
        closeByThirdTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeTriggerTypeLabel.set(thirdPriceTypeLabel);
            showCloseTriggerMenu.set(false);
            closeTriggerType.set(3);
        });
        showTriggerTypeMenu = new ObservableBoolean(false);
        // Unlike the close-trigger commands, these toggle the menu instead of forcing it closed.
        // If the menu was already hidden when one of them fires, it reopens.
        triggerFirstTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            triggerPriceTypeLabel.set(firstPriceTypeLabel);
            showTriggerTypeMenu.set(!showTriggerTypeMenu.get());
            triggerPriceType.set(1);
        });
        triggerSecondTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            triggerPriceTypeLabel.set(secondPriceTypeLabel);
            showTriggerTypeMenu.set(!showTriggerTypeMenu.get());
            triggerPriceType.set(0x2);
        });
        triggerThirdTypeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            triggerPriceTypeLabel.set(thirdPriceTypeLabel);
            showTriggerTypeMenu.set(!showTriggerTypeMenu.get());
            triggerPriceType.set(0x3);
        });
        stopTriggerType = new ObservableInt(0x2);
        showStopTriggerMenu = new ObservableBoolean(false);
        priceModeLabel = new ObservableField<>();
        // This command reads showOrderBookMenu, which is assigned a few statements later. That is
        // safe because the lambda body runs only when invoked, after construction has finished.
        toggleOrderBookCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showOrderBookMenu.set(!showOrderBookMenu.get());
        });
        showOrderBookMenu = new ObservableBoolean(false);
        showBuyOnly = new ObservableBoolean(false);
        showSellOnly = new ObservableBoolean(false);
        showMergeMenu = new ObservableBoolean(false);
        // Step sizes are fallbacks until market precision is known. minPriceStep, minAmount and
        // amountStep are 1e-8, and priceStep is 1e-4, so the +/- buttons move the trigger price by
        // 0.0001 per tap.
        minPriceStep = 1.0e-8d;
        priceStep = 1.0e-4d;
        minAmount = 1.0e-8d;
        amountStep = 1.0e-8d;
        showPrecisionMenu = new ObservableBoolean(false);
        showTradeMenu = new ObservableBoolean(false);
        togglePrecisionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showPrecisionMenu.set(!showPrecisionMenu.get());
        });
        // An empty lastPrice leaves priceInput unchanged. TP/SL targets are recalculated from the
        // new price only when TP/SL is on, each in its current by-price or by-rate mode.
        useLastPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (!lastPrice.isEmpty()) {
                priceInput.set(NumberUtils.formatPrice(lastPrice, priceScale));
            }
            if (tpSlEnabled.get()) {
                updateTakeProfit(takeProfitByPrice);
                updateStopLoss(stopLossByPrice);
            }
        });
        priceClickCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> onPriceClick());
        decreasePriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double t = NumberUtils.toDouble(triggerPriceInput.get());

            // Decrement is skipped when the value is below one step, so the trigger price never
            // goes negative. With priceStep 1e-4 and scale 2, 0.00 stays 0.00. A value such as
            // 0.01 becomes 0.0099 and is shown as formatted at priceScale. Increment has no upper
            // bound.
            if (t >= priceStep) {
                double number = NumberUtils.subtract(t, priceStep);
                triggerPriceInput.set(NumberUtils.formatValue(number, priceScale));

            }

        });
        increasePriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double t = NumberUtils.toDouble(triggerPriceInput.get());

            double number = NumberUtils.add(t, priceStep);
            triggerPriceInput.set(NumberUtils.formatValue(number, priceScale));
        });
        priceEdited = false;
        lastBuyPrice = "0";
        lastSellPrice = "0";
        showBuyConfirm = new ObservableBoolean(false);
        showSellConfirm = new ObservableBoolean(false);
        // Ratio for a limit-price band of 1.5%. For example, 100 × 1.015 = 101.5.
        priceLimitRatio = 1.015;
        buyEnabled = true;
        sellEnabled = true;
        showOrderTip = new ObservableBoolean(false);
        isBuyAction = new ObservableBoolean(true);
        buyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isBuyAction.set(true);
            showBuyConfirm.set(!showBuyConfirm.get());
        });
        sellCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isBuyAction.set(false);
            showSellConfirm.set(!showSellConfirm.get());
        });
        leverage = "1";
        showLeverageTip = new ObservableBoolean(false);
        autoRefresh = true;
        // 8 is android.view.View.GONE, so both tips start hidden.
        buyTipVisibility = new ObservableInt(8);
        sellTipVisibility = new ObservableInt(8);
        showCountdown = new ObservableBoolean(false);
        maxLeverage = 100;
        contractValue = 0.0;
        isHedgeMode = new ObservableBoolean(false);
        closeSide = 0x0;
        openSide = 0x1;
        isClosing = false;
        quantityMode = OrderTypeDialog.OrderType.ByQty;
        selectedPeriod = "";
        showBuyAdvanced = new ObservableBoolean(false);
        showSellAdvanced = new ObservableBoolean(false);
        showBuyTpSl = new ObservableBoolean(false);
        showSellTpSl = new ObservableBoolean(false);
        isBuyLoading = false;
        isSellLoading = false;
        lastVolume = 0.0;
        pendingOrders = new ArrayList<>();
        hasMore = false;
        noMoreData = new ObservableBoolean(true);
        emptyText = new ObservableField<>();
        pageSize = 10;
        lastOrderTime = 0L;
        lastPositionTime = 0L;
        lastAssetTime = 0L;
        showFilter = new ObservableBoolean(false);
        // Tab type codes 0 to 3, in tab order.
        tabTypes = new int[]{0, 1, 2, 3};
        startTime = "";
        endTime = "";
        showStartPicker = new ObservableBoolean(false);
        showEndPicker = new ObservableBoolean(false);
        filterText = new ObservableField<>("");
        filterApplied = new ObservableBoolean(false);
        refreshEvent = new app.livedata.SingleLiveEvent<>();
        showAssets = new ObservableBoolean(true);
        assetsHidden = new ObservableBoolean(false);
        toggleAssetsCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showAssets.set(!showAssets.get());
        });
        toggleMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showMarginDetail.set(!showMarginDetail.get());
        });
        showMarginDetail = new ObservableBoolean(false);
        marginRateText = new ObservableField<>("——");
        maintenanceMarginText = new ObservableField<>("——");
        canShowNotice = new ObservableBoolean(false);
        noticeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (canShowNotice.get()) {
                noticeDialog.show();
            }
        });
        equityText = new ObservableField<>("——");
        unrealizedPnlText = new ObservableField<>("——");
        realizedPnlText = new ObservableField<>("——");
        frozenText = new ObservableField<>("——");
        marginHoldCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            startContainerBar(MarginHoldFragment.class.getCanonicalName());
        });
        showSortMenu = new ObservableBoolean(false);
        // These are the sort codes. Time is 0 and profit is 1. sortType starts at time.
        sortByTime = 0x0;
        sortByProfit = 0x1;
        sortType = new ObservableInt(0x0);
        toggleSortCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showSortMenu.set(!showSortMenu.get());
        });
        closeSortCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showSortMenu.set(false);
        });
        sortLabel = new ObservableField<>("");
        filterLabel = new ObservableField<>("");
        typeLabel = new ObservableField<>("");
        sideLabel = new ObservableField<>("");
        showSideMenu = new ObservableBoolean(false);
        toggleTradeMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showTradeMenu.set(!showTradeMenu.get());
        });
        tradeDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_market", currentMarket);
            bundle.putSerializable("bundle_flag", isFuturesMode.get());
            AppConfig.tradeListCache.clear();
            AppConfig.tradeListCache.addAll(tradeList);
            startLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
        });
        showLatestDeals = new ObservableBoolean(true);
        toggleDealsCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showLatestDeals.set(!showLatestDeals.get());
        });
        dealsSubscribed = new ObservableBoolean(false);
        showDealTip = new ObservableBoolean(false);
        toggleDealsSubscriptionCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            dealsSubscribed.set(!dealsSubscribed.get());
            if (dealsSubscribed.get()) {
                startDealSubscription();
            } else {
                stopDealSubscription();
            }
        });
        feeRate = null;
        menuItems = new ArrayList<>();
        moreMenuToggle = new ObservableBoolean(false);
        settingToggle = new ObservableBoolean(false);
        orderTypePickerToggle = new ObservableBoolean(false);
        orderTypeLimitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // Order type codes are: 0 limit, 1 market, 2 plan, 3 stop, 4 IOC and 5 KOF.
            changeOrderType(0x0, limitTypeLabel);
        });

        orderTypeMarketCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            changeOrderType(0x1, marketTypeLabel);
        });
        orderTypeIocCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The IOC warning shows until the user opts out. It is stored under "SP_IOC_WARN" and
            // defaults to shown. The order type switches either way, because the dialog is
            // informational and does not block.
            if (SpHelper.getInstance().getBooleanOrDefault("SP_IOC_WARN", true)) {
                iocWarnDialog.updateWarning("SP_IOC_WARN", ResourceUtils.getString(R.string.Web_1114_B1));
                iocWarnDialog.show();
            }

            // IOC and KOF disable post mode and reset inputs. Then priceInput is set to the
            // placeholder "1". That assignment must come after resetInputs(), or the reset
            // would overwrite it.
            orderType.set(0x4);
            postModeEnabled.set(false);
            resetInputs();
            priceInput.set("1");
            orderTypePickerToggle.set(!orderTypePickerToggle.get());
            orderTypeLabel.set(iocTypeLabel);
        });
        orderTypeKofCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBooleanOrDefault("SP_KOF_WARN", true)) {
                iocWarnDialog.updateWarning("SP_KOF_WARN", ResourceUtils.getString(R.string.Web_0113_C1));
                iocWarnDialog.show();
            }

            orderType.set(0x5);
            postModeEnabled.set(false);
            resetInputs();
            priceInput.set("1");
            orderTypePickerToggle.set(!orderTypePickerToggle.get());
            orderTypeLabel.set(kofTypeLabel);
        });
        orderTypePlanCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // On self markets, plan and stop orders need selfTradeEnabled. When it is off, the
            // notice dialog shows and the order type stays unchanged.
            if (currentMarket.isSelf() && !selfTradeEnabled.get()){
                customerDialog.setContentText(selfMarketNotice);
                customerDialog.show();
            }else {
                changeOrderType(0x2, planTypeLabel);
            }
        });
        orderTypeStopCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (currentMarket.isSelf() && !selfTradeEnabled.get()){
                customerDialog.setContentText(selfMarketNotice);
                customerDialog.show();
            }else {
                changeOrderType(0x3, stopTypeLabel);
            }
        });
        priceModeIndex = new ObservableInt();
        priceModeToggle = new ObservableBoolean(false);
        limitPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetInputs();
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(limitPriceLabel);
        });
        marketPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetInputs();
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(marketPriceLabel);
        });
        // Best and counter price modes clear priceInput after the reset, because these modes take
        // no user price.
        bestPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetInputs();
            priceInput.set("");
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(bestPriceLabel);
        });
        counterPriceModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            resetInputs();
            priceInput.set("");
            priceModeToggle.set(!priceModeToggle.get());
            priceModeLabel.set(counterPriceLabel);
        });
        recordTab = new ObservableInt();
        currentOrdersTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            recordTab.set(0x0);
        });
        historyOrdersTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            recordTab.set(0x1);
        });
        dealsTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            recordTab.set(0x2);
        });
        defaultLeverageText = "20X";
        quickOrder = false;
        showQuickOrder = new ObservableBoolean(false);
        positionChanged = false;
        showPositionEmpty = new ObservableBoolean(false);
        showOrderEmpty = new ObservableBoolean(false);
        showHistoryEmpty = new ObservableBoolean(false);
        showDealEmpty = new ObservableBoolean(false);
        historyList = new ArrayList<>();
        klineCache = new ArrayMap<>();
        klineLoading = new ObservableBoolean(false);
        lastKlineTime = 0L;
        // The K-line period is stored in minutes, with 15 as the default. It also carries sentinel
        // codes that are not minute counts: 0 for time-sharing, 24 for day, 7 for week and 7200
        // (0x1c20) for month. Any arithmetic on klinePeriod must special-case these codes.
        klinePeriod = new ObservableInt(0xf);
        // The initial range is period × 150 × 60, which is 150 candles in seconds. For 15 minutes
        // that is 15 × 150 × 60 = 135000. The value is computed once here and is not recomputed
        // from this line when the period changes.
        klineRange = klinePeriod.get() * 150 * 60;
        showKlineSetting = new ObservableBoolean(false);
        klineSet = new KLineSet();
        klineType = 0x0;
        klineRefreshEvent = new app.livedata.SingleLiveEvent<>();
        showFullKline = new ObservableBoolean(false);
        // chartTitle is still null at construction, so this field starts empty until it is set
        // explicitly.
        klineTitle = new ObservableField<>(chartTitle);
        mainIndexVisibility = 0x8;
        ma5Text = new ObservableField<>("");
        ma10Text = new ObservableField<>("");
        ma30Text = new ObservableField<>("");
        openText = new ObservableField<>("");
        highText = new ObservableField<>("");
        lowText = new ObservableField<>("");
        closeText = "";
        changeText = new ObservableField<>("");
        amplitudeText = new ObservableField<>("");
        volText = new ObservableField<>("");
        showMa = new ObservableBoolean(false);
        showBoll = new ObservableBoolean(false);
        showMacd = new ObservableBoolean(false);
        showKdj = new ObservableBoolean(false);
        showRsi = new ObservableBoolean(false);
        showWr = new ObservableBoolean(false);
        klineTimeText = new ObservableField<>("");
        timeSharingCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // Each timeframe command switches only when the period actually changes. This avoids
            // reloading the same chart. Analytics events are logged only for the 1m, 5m, 15m, 30m,
            // 60m and day buttons.
            if (klinePeriod.get() != 0x0) {
                switchTimeframe(0x0);
            }

        });
        minute1Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x1) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart1Minute", bundle);
                switchTimeframe(0x1);
            }

        });
        minute2Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x2) {
                switchTimeframe(0x2);
            }

        });
        minute3Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x3) {
                switchTimeframe(0x3);
            }

        });
        minute5Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x5) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart5Minute", bundle);
                switchTimeframe(0x5);
            }

        });
        minute10Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xa) {
                switchTimeframe(0xa);
            }

        });
        minute15Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xf) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart15Minute", bundle);
                switchTimeframe(0xf);
            }

        });
        minute30Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x1e) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart30Minute", bundle);
                switchTimeframe(0x1e);
            }

        });
        hour1Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x3c) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChart60Minute", bundle);
                switchTimeframe(0x3c);
            }

        });
        hour2Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x78) {
                switchTimeframe(0x78);
            }

        });
        hour3Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xb4) {
                switchTimeframe(0xb4);
            }

        });
        hour4Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0xf0) {
                switchTimeframe(0xf0);
            }

        });
        dayCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x18) {
                Bundle bundle = new Bundle();
                bundle.putString("source", currentMarket.getMarketId());
                AnalyticsUtils.logEvent("KChartDays", bundle);
                switchTimeframe(0x18);
            }

        });
        monthCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x1c20) {
                switchTimeframe(0x1c20);
            }

        });
        weekCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (klinePeriod.get() != 0x7) {
                switchTimeframe(0x7);
            }

        });
        buyCost = 0.0;
        sellCost = 0.0;
        // Default maker and taker fees are both 0.05% (5e-4) until real rates are loaded. For
        // example, a 1000 notional costs 0.5 in fees.
        makerFee = 5.0e-4d;
        takerFee = 5.0e-4d;
        lastTradeTime = 0L;
        showClosePanel = new ObservableBoolean(false);
        // These are the close type codes. Market is 0, limit 1 and trigger 2. confirmCloseCommand
        // treats 0 as market and every other value as limit.
        marketCloseType = 0x0;
        limitCloseType = 0x1;
        triggerCloseType = 0x2;
        closeType = new ObservableInt(0x0);
        closePriceText = new ObservableField<>();
        closeAmountText = new ObservableField<>();
        closeProfitText = new ObservableField<>();
        closeFeeText = new ObservableField<>();
        showCloseConfirm = new ObservableBoolean(false);
        closePriceType = new ObservableInt(0x1);
        showClosePriceMenu = new ObservableBoolean(false);
        closeAmountScale = new ObservableInt(0x2);
        showCloseModeMenu = new ObservableBoolean(false);
        closeModeLabel = new ObservableField<>();
        closeEnabled = new ObservableBoolean(true);
        closePopupCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePopup.dismiss();
        });
        // Market, best and counter closes set the placeholder price "1" and compute the amount
        // without a price. They differ only in closePriceType: 1, 4 and 5. Best and counter leave
        // closePercentIndex untouched, while market resets it. position must be non-null.
        closeMarketPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePrice.set("1");
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.getPositionAmount(position, closeQuantityMode, position.getEveningUp())));
            closePriceType.set(0x1);
            closePercentIndex.set(-1);
            updateCloseEstimate();
        });
        closeBestPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePrice.set("1");
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.getPositionAmount(position, closeQuantityMode, position.getEveningUp())));
            closePriceType.set(0x4);
            updateCloseEstimate();
        });
        closeCounterPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePrice.set("1");
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.getPositionAmount(position, closeQuantityMode, position.getEveningUp())));
            closePriceType.set(0x5);
            updateCloseEstimate();
        });
        // The last-price close sets the price before computing the amount, because
        // closeAmountAtPrice reads closePrice.get().
        closeLastPriceCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {

            closePriceType.set(0x0);
            closePrice.set(position.getLastPrice());
            closeAmount.set(DecimalUtils.toPlainString(ContractCalc.getPositionAmountWithMarkPrice(position, closeQuantityMode, position.getEveningUp(), closePrice.get())));
            showCloseModeMenu.set(false);
            closePercentIndex.set(-1);
            updateCloseEstimate();
        });

        toggleCloseModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseModeMenu.set(!showCloseModeMenu.get());
        });
        closeModeLimitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(limitPriceLabel);
            showCloseModeMenu.set(false);
        });
        closeModeMarketCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(marketPriceLabel);
            showCloseModeMenu.set(false);
        });
        closeModeBestCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(bestPriceLabel);
            showCloseModeMenu.set(false);
        });
        closeModeCounterCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeModeLabel.set(counterPriceLabel);
            showCloseModeMenu.set(false);
        });
        confirmCloseCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The keyboard is hidden only when the popup exists and closePopup.isShow() returns true,
            // because the binding it reaches through belongs to that popup.
            if (closePopup != null && closePopup.isShow()) {
                AppUtils.hideKeyboard(closePopup.getAmountEdit());
            }

            if (closeType.get() == 0) {
                closeByMarket(position.getInstrumentId());
            } else {
                closeByLimit(position.getInstrumentId());
            }
        });
        quickCloseCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The stored flag is the inverse of the checkbox. Checking "don't remind" saves false
            // for "sp_quick_close_notice".
            SpHelper.getInstance().putBoolean("sp_quick_close_notice", !quickClosingPopup.isConfirmChecked());
            AppUtils.hideKeyboard(quickClosingPopup);
            quickCloseToggle.set(!quickCloseToggle.get());
            fastClose(position.getInstrumentId(), position.getPosiDirection());
        });
        quickCloseToggle = new ObservableBoolean(false);
        toggleCloseAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closeAllToggle.set(!closeAllToggle.get());
        });
        hideCloseAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCloseAll.set(false);
        });
        confirmCloseAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The dialog is reset and dismissed before the reverse request runs, so a second tap
            // cannot reopen it with old state.
            confirmDialog.confirmNotice();
            confirmDialog.dismiss();
            submitCloseOrder(position.getInstrumentId(), position.getPosiDirection());
        });
        closeEditing = new ObservableBoolean();
        // The close sheet (ClosePopup, its binding) reads the preset index, the presets and their
        // commands under the ratio names.
        closePercentIndex = ratioIndex;
        ratioIndex.set(-1);
        closeAmount = new ObservableField<>("");
        closeAmountHint = new ObservableField<>("");
        closePrice = new ObservableField<>("1");
        closePercent25Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x0);
        });
        closePercent50Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x1);
        });
        closePercent75Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x2);
        });
        closePercent100Command = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            closePercentIndex.set(0x3);
        });
        // These fractions correspond to percent indexes 0 to 3, set by the 25/50/75/100 commands.
        // An index of -1 means no preset is selected.
        closePercents = new float[]{0.25f, 0.5f, 0.75f, 1.0f};
        ratioArray = closePercents;
        ratioQuarterCommand = closePercent25Command;
        ratioHalfCommand = closePercent50Command;
        ratioThreeQuarterCommand = closePercent75Command;
        ratioFullCommand = closePercent100Command;
        closeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> confirmOrder(position.getInstrumentId()));
        positionSymbolText = new ObservableField<>();
        positionSideText = new ObservableField<>();
        positionLeverageText = new ObservableField<>();
        positionAmountText = new ObservableField<>();
        positionAvgPriceText = new ObservableField<>();
        positionMarkPriceText = new ObservableField<>();
        positionLiqPriceText = new ObservableField<>();
        positionPnlText = new ObservableField<>();
        positionRoeText = new ObservableField<>("0%");
        positionMarginValue = new ObservableField<>();
        showPositionDetail = new ObservableBoolean(false);
        positionInited = false;
        shareSymbolText = new ObservableField<>();
        shareProfitText = new ObservableField<>();
        shareRateText = new ObservableField<>();
        sharePriceText = new ObservableField<>("");
        shareOpenPriceText = new ObservableField<>();
        shareMarkPriceText = new ObservableField<>();
        showShare = new ObservableBoolean(false);
        shareTimeText = new ObservableField<>();
        showShareDialog = new ObservableBoolean(false);
        toggleShareCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showShareDialog.set(!showShareDialog.get());
        });
        shareCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            openShareDialog(appContext);
        });
        marginModeToggle = new ObservableBoolean(true);
        leverageToggle = new ObservableBoolean(true);
        adjustLeverageToggle = new ObservableBoolean(true);
        longLeverageText = new ObservableField<>("20X");
        shortLeverageText = new ObservableField<>("20X");
        crossLeverageText = new ObservableField<>("20X");
        maxPositionText = new ObservableField<>("");
        longMaxPositionText = new ObservableField<>("");
        shortMaxPositionText = new ObservableField<>("");
        marginModeText = new ObservableField<>("");
        marginTipText = new ObservableField<>("");
        riskTipText = new ObservableField<>("");
        longMarginText = new ObservableField<>("");
        shortMarginText = new ObservableField<>("");
        isAddMargin = new ObservableBoolean(true);
        marginAmount = new ObservableField<>("");
        marginPercent = new ObservableField<>(0x0);
        marginPercentIndex = new ObservableInt(-1);
        adjustAvailableText = new ObservableField<>("");
        adjustMaxText = new ObservableField<>("");
        adjustLiqPriceText = new ObservableField<>("");
        adjustLeverageText = new ObservableField<>("");
        adjustAfterText = new ObservableField<>("");
        adjustUnitText = new ObservableField<>("");
        adjustTipText = new ObservableField<>("");
        leverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (leverageEnabled.get()) {
                if (SpHelper.getInstance().getBoolean("sp_login")) {
                    leverageToggle.set(!leverageToggle.get());
                } else {
                    startLoginStep();
                }
            }

        });
        // The order panel's margin mode opens the mode popup (the screen watches marginToggle); its
        // cross and isolated items close it and send the mode.
        marginModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> marginToggle.set(!marginToggle.get()));
        crossModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            dismissMarginModeEvent.set(!dismissMarginModeEvent.get());
            changeMarginMode(true);
        });
        isolatedModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            dismissMarginModeEvent.set(!dismissMarginModeEvent.get());
            changeMarginMode(false);
        });
        longLeverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                selectLeverageSide(true);
                adjustLeverageToggle.set(!adjustLeverageToggle.get());
            } else {
                startLoginStep();
            }
        });
        shortLeverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                selectLeverageSide(false);
                adjustLeverageToggle.set(!adjustLeverageToggle.get());
            } else {
                startLoginStep();
            }

        });
        openOrderCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                submitOrder(true);
            } else {
                startLoginStep();
            }

        });
        buyOrderCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                quickOrder = false;
                buySelected.set(true);
                // plan (trigger) types go through the screen's onOrderClick: its checks and the trigger confirmation
                if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
                    buyPlaceEvent.set(!buyPlaceEvent.get());
                } else {
                    submitOrder(true);
                }
            } else {
                startLoginStep();
            }

        });
        sellOrderCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                quickOrder = false;
                buySelected.set(false);
                // plan (trigger) types go through the screen's onOrderClick: its checks and the trigger confirmation
                if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
                    sellPlaceEvent.set(!sellPlaceEvent.get());
                } else {
                    submitOrder(false);
                }
            } else {
                startLoginStep();
            }
        });
        showOrderGuide = new ObservableBoolean(false);
        emptyGuideCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
        });
        closeOrderDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            orderDialog.dismiss();
        });
        closeLeverageDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            leverageDialog.dismiss();
        });
        addMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isAddMargin.set(true);
            updateLiquidationPrice();
        });
        reduceMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isAddMargin.set(false);
            updateLiquidationPrice();
        });
        marginTenPercentCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // Margin presets take 10%, 25%, 50% and 75% of calculateMaxAmount() and round down to
            // amountScale, so the result never exceeds the maximum. For example, with a max of 3
            // and scale 7, a quarter is 0.7500000. The 100% preset uses formatTruncate instead.
            marginAmount.set(NumberUtils.formatRoundDown(calculateMaxAmount() / 10.0, amountScale));
            marginPercentIndex.set(0x0);
        });
        marginQuarterCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatRoundDown(calculateMaxAmount() / 4.0, amountScale));
            marginPercentIndex.set(0x1);
        });
        marginHalfCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatRoundDown(calculateMaxAmount() / 2.0, amountScale));
            marginPercentIndex.set(0x2);
        });
        marginThreeQuartersCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatRoundDown(calculateMaxAmount() * 0.75, amountScale));
            marginPercentIndex.set(0x3);
        });
        marginAllCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            marginAmount.set(NumberUtils.formatTruncate(calculateMaxAmount(), amountScale));
            marginPercentIndex.set(0x4);
        });
        decreaseMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double value = NumberUtils.toDouble(marginAmount.get());
            // Decrement is allowed only at or above minAmount. Increment is capped by
            // amountUpperLimit, where 0 means no cap. The check happens before adding, so a value
            // just below the cap can go one step past it.
            if (value >= minAmount) {
                double number = NumberUtils.subtract(value, amountStep);
                marginAmount.set(NumberUtils.formatValue(number, amountScale));
            }
        });
        increaseMarginCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            double value = NumberUtils.toDouble(marginAmount.get());
            if (amountUpperLimit == 0 || (value < amountUpperLimit)) {
                double number = NumberUtils.add(value, amountStep);
                marginAmount.set(NumberUtils.formatValue(number, amountScale));
            }
        });
        marginWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                double value = NumberUtils.toDouble(marginAmount.get());
                // When adding margin, the ceiling is the available balance the sheet shows. When
                // reducing, it is the balance that can be withdrawn from the position's account
                // value. Input at or above the ceiling is clamped and shown as 100%. Otherwise the
                // percent is truncated: a value of 2.5 against a max of 10 gives 25. If max is 0,
                // any value of 0 or more takes the clamp branch, so no division by zero happens.
                double max = calculateMaxAmount();
                if (value >= max) {
                    // Setting marginAmount here can call afterTextChanged again through data
                    // binding. The second pass finds value equal to max and settles.
                    marginAmount.set(NumberUtils.formatRoundDown(max, amountScale));
                    marginPercent.set(0x64);
                } else {
                    int number = (int) ((100.0 * value) / max);
                    marginPercent.set(number);
                }
                updateLiquidationPrice();
            }
        };
        orderConfirmText = new ObservableField<>("");
        confirmAgain = new ObservableBoolean(true);
        confirmPriceText = new ObservableField<>("");
        confirmAmountText = new ObservableField<>("");
        showConfirmTip = new ObservableBoolean(false);
        showFeeTip = new ObservableBoolean(false);
        showRiskTip = new ObservableBoolean(false);
        showReduceTip = new ObservableBoolean(false);
        showPostOnlyTip = new ObservableBoolean(false);
        showCloseAll = new ObservableBoolean(false);
        showReverseTip = new ObservableBoolean(false);
        closeAllToggle = new ObservableBoolean(false);
        closeBottomSheetCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            bottomSheetDialog.dismiss();
        });
        openSettingDialogCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            orderConfirmEnabled.set(SpHelper.getInstance().getBoolean(AppKeys.ORDER_CONFIRM_KEY));
            preferencesDialog.show();
        });
        confirmLeverageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // A selected leverage of 0 or less is sent as "1", so leverage is never submitted as
            // zero.
            requestLeverageUpdate(bottomSheetDialog.getTipText(), (bottomSheetDialog.getSelectedLevel() > 0 ? bottomSheetDialog.getSelectedLevel() : 1) + "");

        });
        leverageEnabled = new ObservableBoolean(false);
        showStopLimit = new ObservableBoolean(false);
        showStopMarket = new ObservableBoolean(false);
        showTrailing = new ObservableBoolean(false);
        leverageInput = new ObservableField<>("");
        leverageProgressText = new ObservableField<>("0%");
        seekTracking = false;
        leverageProgress = new ObservableField<>(0x0);
        seekBarChangeListener = (bar, value, flag) -> {
            onSeekChanged(bar, value, flag);
        };
        seekBarStopListener = bar -> {
            onSeekChanged(bar);
        };
        seekBarEnabled = new ObservableBoolean();
        seekBarText = new ObservableField<>();
        closeQuantityMode = OrderTypeDialog.OrderType.ByQty;
        quantityModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            isExpanded.set(!isExpanded.get());
        });
        maxOpenLong = 0.0;
        maxOpenShort = 0.0;
        showLiquidation = new ObservableBoolean(false);
        liquidationText = new ObservableField<>();
        showCostDetail = new ObservableBoolean(false);
        toggleCostDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showCostDetail.set(!showCostDetail.get());
        });
        showCost = new ObservableBoolean(true);
        showMaxDetail = new ObservableBoolean(false);
        toggleMaxDetailCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showMaxDetail.set(!showMaxDetail.get());
        });
        costLongText = new ObservableField<>("");
        costShortText = new ObservableField<>("");
        maxLongText = new ObservableField<>("");
        maxShortText = new ObservableField<>("");
        showInputUnit = new ObservableBoolean(true);
        unitLoading = new ObservableBoolean(false);
        unitSwitching = new ObservableBoolean(false);
        unitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            switchUnit();
        });
        unitCoinCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            switchUnitCoin();
        });
        showBuyButton = new ObservableBoolean(true);
        showSellButton = new ObservableBoolean(true);
        buyButtonText = new ObservableField<>("");
        sellButtonText = new ObservableField<>("");
        showReduceOnly = new ObservableBoolean(false);
        // Starts as NONE, so observers get no error on first subscription.
        invalidInputEvent = new MutableLiveData<>(TriggerType.NONE);
        reduceOnlyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            toggleReduceOnly();
        });
        postOnlyCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            togglePostOnly();
        });
        takeProfitByPrice = true;
        stopLossByPrice = true;
        showPostModeMenu = new ObservableBoolean(false);
        postModeEnabled = new ObservableBoolean(true);
        showPostModeTip = new ObservableBoolean(false);
        postModeText = new ObservableField<>();
        postModePopupShowing = new ObservableBoolean(false);
        postModeChanged = new ObservableBoolean(false);
        postModeMenuCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            if (postModeEnabled.get()) {
                showPostModeMenu.set(!showPostModeMenu.get());
            }
        });
        togglePostModeTipCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showPostModeTip.set(!showPostModeTip.get());
        });
        showPostModePopupCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            // The popup opens only when the inline menu is not showing. The two cannot be visible
            // together.
            if (!showPostModeMenu.get()) {
                postModePopupShowing.set(true);
                postModelPopup.show();
            }
        });
        hidePostModePopupCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            postModePopupShowing.set(false);
            postModelPopup.dismiss();
        });
        showTradeGuide = new ObservableBoolean(false);
        toggleTradeGuideCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(() -> {
            showTradeGuide.set(!showTradeGuide.get());
        });
        showOpenGuide = new ObservableBoolean(false);
        showCloseGuide = new ObservableBoolean(false);
        showAssetGuide = new ObservableBoolean(false);
        isFuturesMode = new ObservableBoolean(true);
        usdtModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::switchToUsdt);
        coinModeCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::switchToCoin);
        showModeSwitch = new ObservableBoolean(false);
        modeSwitchCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(this::toggleModeSwitch);
        showModeTip = new ObservableBoolean(false);
        showSimulation = new ObservableBoolean(false);
    }

    private io.reactivex.disposables.Disposable disposable;
    public LeverageDialog leverageDialog;
    public String thirdPriceTypeLabel;
    public ObservableField<String> currencyUnit = new ObservableField<>();
    public NewDealInfoConfirmDialog orderDialog;
    public String chartTitle;
    public int colorPrimary;
    public int colorSecondary;
    public int colorRise;
    public Drawable disabledDrawable;
    public int colorFall;
    public String secondPriceTypeLabel;
    public int colorRiseBg;
    public String firstPriceTypeLabel;
    public String volumeUnit;
    public int colorFallBg;
    public String selfMarketNotice;
    public int colorText;
    public int colorHint;
    public int colorDivider;
    public PostModelSelectPopup postModelPopup;
    public int colorDisabled;
    public LeverageDialog bottomSheetDialog;
    public String limitTypeLabel;
    private CustomerDialog noticeDialog;
    public String marketTypeLabel;
    public String errorMessage;
    public String iocTypeLabel;
    public String kofTypeLabel;
    public String titleText;
    public String planTypeLabel;
    public String stopTypeLabel;
    public String subTitleText;
    public String marketPriceLabel;
    public String pairName;
    public String bestPriceLabel;
    public TpSlViewModel calculator;
    public String counterPriceLabel;
    public String limitPriceLabel;
    public double amountUpperLimit;
    public ObservableBoolean menuVisible;
    public me.goldze.mvvmhabit.binding.command.BindingCommand choiceCommand;
    public ObservableField<String> coinName;
    public ObservableField<String> pairText;
    public String leverageLabel;
    public ObservableField<String> countdownText;
    public ObservableField<String> volumeText;
    public int selectedIndex;
    public me.goldze.mvvmhabit.binding.command.BindingCommand closeMenuCommand;
    public List<MarketBean> allMarkets;
    public List<MarketBean> favoriteMarkets;
    public List<MarketBean> usdtMarkets;
    public List<MarketBean> coinMarkets;
    public List<MarketBean> searchMarkets;
    public ObservableBoolean showAll;
    public ObservableBoolean showFavorite;
    public ObservableBoolean showSearch;
    public ObservableField<String> changeRateText;
    public ObservableField<String> highPriceText;
    public ObservableField<String> lowPriceText;
    public String searchKey;
    public String filterKey;
    public String availableAmount;
    public boolean firstLoad;
    public ObservableBoolean orderConfirmEnabled;
    public ObservableField<String> takeProfitPrice;
    public ObservableField<String> takeProfitRate;
    public ObservableField<String> stopLossPrice;
    public ObservableField<String> stopLossRate;
    public ObservableField<String> takeProfitEstimate;
    public ObservableField<String> stopLossEstimate;
    private HashMap<String, String> requestParams;
    public ObservableField<String> positionMarginText;
    //20X
    public ObservableField<String> positionValueText;
    public String lastMarketId;
    public ObservableField<Boolean> showLongTip;
    public ObservableField<Boolean> showShortTip;
    public ObservableField<Boolean> showCloseTip;
    public ObservableBoolean tradeLoading;
    public ObservableInt dealTab;
    public ArrayList<String> dateOptions;
    public final String threeDaysText;
    public String oneMonthText;
    public String threeMonthsText;
    public ArrayList<String> sideOptions;
    public String selectedInstrumentId;
    /**
     * The ratio applied for safety, 0.95 widened from a float. Changing it to an exact double
     * literal changes computed results slightly.
     */
    private double safetyRatio;
    public ObservableBoolean showMarketPicker;
    public boolean orderLoaded;
    public String lastSymbol;
    public long lastRefreshTime;
    private boolean isRequesting;
    private boolean isSubscribed;
    public me.goldze.mvvmhabit.binding.command.BindingCommand openCoinCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand openCoinListCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand openRecordCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleSettingCommand;
    public ObservableBoolean showMoreSetting;
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleMoreSettingCommand;
    public ObservableBoolean showMenuGuide;
    public ObservableBoolean showPreference;
    public me.goldze.mvvmhabit.binding.command.BindingCommand togglePreferenceCommand;
    public ObservableBoolean showSwitchMode;
    public me.goldze.mvvmhabit.binding.command.BindingCommand switchModeCommand;
    public ObservableBoolean showRules;
    public ObservableBoolean showTutorial;
    public me.goldze.mvvmhabit.binding.command.BindingCommand toggleTutorialCommand;
    public ObservableBoolean stopLossChecked;
    public me.goldze.mvvmhabit.binding.command.BindingCommand stopLossCommand;
    public ObservableBoolean takeProfitChecked;
    public me.goldze.mvvmhabit.binding.command.BindingCommand takeProfitCommand;
    public ObservableBoolean showBanner;
    public ObservableBoolean showNotice;
    public me.goldze.mvvmhabit.binding.command.BindingCommand dnsTestCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand showTradeDialogCommand;
    public me.goldze.mvvmhabit.binding.command.BindingCommand moreActionCommand;
    public ObservableBoolean selfTradeEnabled;
    public String indexPriceValue;

    /** 币种 Logo 映射表 (币种标记 -> Logo URL) */
    public static ArrayMap<String, String> currencyLogos = new ArrayMap<>();
    public String instrumentName;
    public String marketIdText;
    public String semiQuoteCurrency;
    public String approxValueLabel;
    public String canSellLabel;
    public String marginTransferLabel;
    public Drawable greenSlideDrawable;
    /** 杠杆设置成功后弹窗显示的文本 */
    public String confirmMessage;
    public Drawable redSlideDrawable;
    public String noticeMessage;
    public int decimalPlaces;
    public String contractCode;
    // 当前所选的币币信息
    private ScheduledExecutorService refreshExecutor;
    public String openLabel;
    public MemberInstrumentInfoData instrumentInfo;
    /** 非限价订单时使用的价格输入 */
    public ObservableField<String> triggerInput = new ObservableField<>();
    public ObservableField<String> amountInput = new ObservableField<>();
    //订单类型位置
    public ObservableField<String> stopLossPercentText = new ObservableField<>();
    public ObservableField<String> symbolText = new ObservableField<>();
    public ObservableField<Boolean> tpslEnabled;
    private boolean refreshPositionSuccess;
    public BindingCommand orderTimer;
    public BindingCommand riskLimit;
    /** 平仓模式时不查找对侧持仓 */
    public boolean autoClose;
    /** true=实盘, false=模拟盘 */
    public ObservableBoolean activeState;
    /** 全部卖盘委托 */
    public ArrayList<OrderEntity> allSellOrders = new ArrayList<>();
    /** 限价输入 */
    public ObservableField<String> priceInput;
    /** 数量输入 */
    public ObservableField<String> quantityInput = new ObservableField<>();
    public ObservableField<String> longAmount = new ObservableField<>();
    public ObservableField<String> shortAmount = new ObservableField<>();
    /** 最新成交价原始数据 */
    public String lastPriceDisplay2;
    /** 最新成交价波动方向 */
    public ObservableBoolean isPriceUp = new ObservableBoolean();
    /** 价格精度 */
    public int priceDecimals;
    /** 开多最大可开 (显示文本) */
    public ObservableField<String> maxOpenLongText = new ObservableField<>();
    /** 开空最大可开 (显示文本) */
    public ObservableField<String> maxOpenShortText = new ObservableField<>();
    /** 开多最大可开张数 */
    public ObservableField<String> maxOpenLongQty = new ObservableField<>();
    /** 开空最大可开张数 */
    public ObservableField<String> maxOpenShortQty = new ObservableField<>();
    /** 订单类型标签 */
    public ObservableField<String> orderTypeLabel;
    public ObservableBoolean showSlideText;
    public ObservableBoolean openTransfer;
    /** 盘口刷新通知 (取反触发) */
    public ObservableBoolean depthRefreshing = new ObservableBoolean();
    /** 是否已用最新成交价填充过限价输入 */
    private boolean isFirstLoad;
    /** 卖盘最优价格 */
    private String sellTopPrice;
    /** 买盘最优价格 */
    private String buyTopPrice;
    /** 买卖盘累计数量的最大值 */
    public double maxDepthSum;
    /** 盘口最大行数 */
    public int maxRows = 10;
    /** 上次深度数据更新时间戳 (秒) */
    private long lastDepthSecond;
    public ObservableField<String> rateText = new ObservableField<>();
    /** 是否反向合约 */
    public ObservableBoolean isInverse = new ObservableBoolean();
    /** 订单类型切换通知 (取反触发) */
    public ObservableBoolean isLimitOrder = new ObservableBoolean();
    /** 非全仓设置杠杆时, 是否同时设置另一方向 */
    public boolean syncBothSides;
    public ObservableBoolean isLoading = new ObservableBoolean();
    public ObservableField<String> errorText = new ObservableField<>("");
    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    public ObservableBoolean loadingVisible = new ObservableBoolean(false);
    /** 正在设置杠杆 */
    public ObservableBoolean leverageLoading = new ObservableBoolean();

    /**
     * 下单数量超过最大下单量时返回错误信息
     */
    private String checkMaxOrderAmount(DrvPositionBean position, String option1, String option2) {
        OrderTypeDialog.OrderType posType = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(position.getInstrumentId());

        // Falls back to 10000 when the instrument has no entry in AppConfig.instrumentItems; a
        // max_order_amount that NumberUtils.toInt cannot read gives whatever toInt returns, with
        // no fallback.
        int maxPositions = itemBean != null ? NumberUtils.toInt(itemBean.getMax_order_amount()) : 10000;

        // Integer.parseInt throws NumberFormatException if calcOrderQuantity returns an empty or
        // fractional string, so the quantity must already be a whole contract count.
        int numericTradeAmount = Integer.parseInt(calcOrderQuantity(option1, option2));

        String maxPositionsStr;
        String whichCar;

        if (posType != null) {
            // The limit is compared in contracts but shown in the user's chosen unit; the
            // converted text and unit label are for display only.
            maxPositionsStr = ContractCalc.getPositionAmountWithMarkPrice(position, posType, String.valueOf(maxPositions), option2);
            NumberUtils.toDouble(maxPositionsStr);
            whichCar = ContractCalc.getPositionUnit(position, posType);
        } else {
            maxPositionsStr = NumberUtils.formatNumber(maxPositions, 0);
            whichCar = "";
        }

        // The limit is exclusive: an order of exactly maxPositions contracts passes and returns an
        // empty string.
        if (numericTradeAmount > maxPositions) {
            return getString2(R.string.App_1022_E1, maxPositionsStr + whichCar);
        }

        return "";
    }

    /** 提交买入/卖出订单 */
    private void onSubmitClick(boolean isBuy, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        // A second tap while a request is running is dropped, but the click-exit hook still runs
        // so the instrumentation enter/exit calls stay paired.
        if (isLoading.get()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        submitOrder(isBuy);
        // Loading is hidden right after submitOrder returns, so it does not wait for any
        // asynchronous result submitOrder starts.
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 计算当前仓位的保证金缺口
     * 缺口 = 按标记价格和杠杆计算的保证金 - 已有保证金
     */
    private double calcPositionGap(DrvPositionBean pos, int optionLeverage) {
        if (pos == null) {
            return 0;
        }
        double marginA = 0;
        // Cross positions measure their existing margin by used margin, and isolated positions by
        // position balance.
        if (pos.isCross()) {
            marginA = NumberUtils.toDouble(pos.getUseMargin());
        } else {
            marginA = NumberUtils.toDouble(pos.getPosi_balance());
        }
        // 持仓量
        double volume = NumberUtils.toDouble(pos.getPosition());
        // 开仓均价
        double openPrice = NumberUtils.toDouble(pos.getCost());
        // 标记价格
        double markPrice = NumberUtils.toDouble(AppConfig.priceMap.get(pos.getInstrumentId()));
        // 杠杆
        int leverage = optionLeverage;
        double u_Gap;
        // Linear gap is volume * mark * open / leverage - margin; e.g. 2 * 100 * 1 / 10 - 5 = 15.
        // Inverse gap divides by open * leverage instead; a leverage of zero makes the double
        // result infinite or NaN rather than throwing.
        if (!ContractCalc.isInverseContract(pos.getInstrumentId(), pos.getIsInverse())) {
            // 正向合约
            u_Gap = (volume * markPrice * openPrice / leverage - marginA);
        } else {
            // 反向合约
            u_Gap = (volume * markPrice / (openPrice * leverage) - marginA);
        }
        // The result can be negative when existing margin exceeds what the new leverage needs;
        // callers decide whether to subtract it.
        return u_Gap;
    }

    /**
     * 构建最大开仓量超限错误信息
     */
    private String buildMaxAmountError(boolean isBuy) {
        OrderTypeDialog.OrderType posMode = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(currentMarket.getMarketId());
        // Uses the same 10000 fallback as checkMaxOrderAmount, but as a long so it can be compared
        // with the order total.
        long maxOrderAmount = itemBean != null ? NumberUtils.toLong(itemBean.getMax_order_amount()) : 10000L;
        String maxQtyText;
        String unit;
        if (posMode != null) {
            DrvPositionBean oppositePosition = null;
            // In close-only mode the opposite position is never looked up, so the limit is always
            // shown as if opening.
            if (!autoClose) {
                oppositePosition = findPosition(!isBuy);
            }
            double dealPrice = resolvePrice(isBuy);
            if (oppositePosition == null) {
                switch (posMode) {
                    case ByUsdt: {
                        // Rounded up with CEILING so the displayed maximum is never below the true
                        // contract limit once converted to value.
                        maxQtyText = NumberUtils.formatDecimal(ContractCalc.calcUsdtQuantity(ContractCalc.getContractMultiplier(currentMarket), dealPrice, contractSize, getLeverageDigits(isBuy), maxOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(maxQtyText);
                        break;
                    }
                    case ByCost: {
                        maxQtyText = NumberUtils.formatDecimal(ContractCalc.calcCostQuantity(ContractCalc.getContractMultiplier(currentMarket), dealPrice, contractSize, getLeverageDigits(isBuy), maxOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(maxQtyText);
                        break;
                    }
                    case ByQty:
                        maxQtyText = NumberUtils.formatQty(ContractCalc.multiply(ContractCalc.getContractMultiplier(currentMarket), maxOrderAmount), ContractCalc.countDecimals(ContractCalc.getContractMultiplier(currentMarket)));
                        break;
                    default:
                        maxQtyText = NumberUtils.formatNumber(maxOrderAmount, 0);
                        break;
                }
            } else {
                // When an opposite position exists, the limit text comes from the close-size
                // conversion, since this order partly closes that position.
                maxQtyText = ContractCalc.getPositionAmount(oppositePosition, posMode, String.valueOf(maxOrderAmount));
                NumberUtils.toDouble(maxQtyText);
            }
            unit = ContractCalc.getMarketUnit(currentMarket, posMode);
        } else {
            maxQtyText = String.valueOf((double) maxOrderAmount);
            unit = "";
        }
        NumberUtils.toDouble((isBuy ? longAmount : shortAmount).get());
        // Integer.parseInt requires getOrderAmount to yield a whole number; otherwise
        // NumberFormatException escapes to the caller.
        int totalQty = Integer.parseInt(calcMaxAmount(isBuy, 0));
        NumberUtils.toDouble(lastPriceText.get());
        NumberUtils.toDouble(highPriceText.get());

        // Checks the exchange-wide cap first, then the account's current maximum openable size for
        // the chosen direction.
        if (totalQty > maxOrderAmount) {
            return getString2(R.string.App_1022_E1, maxQtyText + unit);
        }
        // An unparsable maximum-openable text is read through NumberUtils.toLong, so the order is
        // compared against whatever default that yields.
        if (totalQty > NumberUtils.toLong((isBuy ? turnoverText : changeText).get())) {
            return translateFormat("App_1022_E1", (isBuy ? lastPriceText : highPriceText).get() + unit);
        }
        return "";
    }

    private void updateLeverage(String marketId, boolean isCross, String newLeverage, String leverSide, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        // Cleared before the success check so the leverage spinner stops on both success and
        // server rejection.
        leverageLoading.set(false);
        if (response.isSuccess()) {
            // Cached leverage is updated only if the user is still on the market the request was
            // for; a reply for a market they have left leaves the current instrument alone.
            if (marketId.equals(currentMarket.getMarketId())) {
                if (instrumentInfo != null) {
                    if (isCross) {
                        instrumentInfo.setLeverage(newLeverage);
                    } else {
                        // Side "2" is long and anything else is short, matching the "2"/"3"
                        // position-map keys.
                        if (leverSide.equals("2")) {
                            instrumentInfo.setLeverage_long(newLeverage);
                        } else {
                            instrumentInfo.setLeverage_short(newLeverage);
                        }
                    }
                }
            }
            // syncBothSides is cleared before the second request, so the chained call enters the
            // else branch and finishes normally without looping.
            if (!isCross && syncBothSides) {
                syncBothSides = false;
                // 同时设置另一方向的杠杆
                String otherSide = "3";
                // Picks the other side: "3" maps to "2" and any other value to "3".
                if (leverSide.equals("3")) {
                    otherSide = "2";
                }
                Observable<me.goldze.mvvmhabit.http.BaseResponse<CommonData>> leverage = ApiClient.getInstance().create(ContractApi.class).changeLeverage(marketId, newLeverage, otherSide);
                subscribeSetLeverage(marketId, newLeverage, leverage, isCross, otherSide);
            } else {
                if (marketId.equals(currentMarket.getMarketId())) {
                    loadPositions();
                    refreshLeverage();
                }
                // The dialog is dismissed and the confirmation shown for any market, but position
                // and leverage refresh only for the current one.
                bottomSheetDialog.dismiss();
                messageDialog.setMessage(confirmMessage);
                messageDialog.showAutoDismiss();
            }

        } else {
            loadingVisible.set(false);
            errorVisible.set(true);
            errorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }

    }

    /**
     * 下单数量低于最小下单量时返回错误信息
     */
    private String buildMinAmountError(DrvPositionBean position, String option1, String option2) {
        OrderTypeDialog.OrderType posType = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(position.getInstrumentId());

        // The minimum defaults to 1 contract when the instrument has no config entry.
        int minContractNum = itemBean != null ? NumberUtils.toInt(itemBean.getMin_order_amount()) : 1;

        int numericTradeAmount = Integer.parseInt(calcOrderQuantity(option1, option2));

        String minContractNumStr;
        String whichCar;

        if (posType != null) {
            minContractNumStr = ContractCalc.getPositionAmountWithMarkPrice(position, posType, String.valueOf(minContractNum), option2);
            NumberUtils.toDouble(minContractNumStr);
            whichCar = ContractCalc.getPositionUnit(position, posType);
        } else {
            minContractNumStr = NumberUtils.formatNumber(minContractNum, 0);
            whichCar = "";
        }

        // The bound is inclusive: an order equal to minContractNum is accepted.
        if (numericTradeAmount < minContractNum) {
            return getString2(R.string.Web_0218_C01, minContractNumStr, whichCar);
        }

        return "";
    }

    private void onSetLeverageError(Throwable throwable) throws Exception {
        leverageLoading.set(false);
        errorVisible.set(true);
        loadingVisible.set(false);
        errorText.set(getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork));
    }

    /**
     * 深度数据更新, 按秒节流: 同一秒内只处理一次
     */
    private void updateDepth(HyDepthBean depthBean) {
        // The latest book is always stored, even when the per-second throttle below skips the
        // redraw.
        this.depthBean = depthBean;

        long nowSec = System.currentTimeMillis() / 1000L;
        // Only one redraw per wall-clock second; a later update in the same second is stored but
        // not shown until the next one arrives.
        if (lastDepthSecond == nowSec) return;
        lastDepthSecond = nowSec;

        buyOrders.clear();
        String marketId = currentMarket.getMarketId();
        double buyTotal = 0;
        for (OrderEntity order : depthBean.getBuy()) {
            // Uses continue, not break, so iteration goes on past maxRows; for the sell side this
            // lets allSellOrders still collect every level.
            if (buyOrders.size() >= maxRows) continue;
            // The running total is a double, so fractional remaining amounts are summed in full.
            buyTotal += NumberUtils.toDouble(order.getSurplusNum());
            // The tag key joins market id and price parsed to double, so "100.0" and "100" map to
            // the same key.
            order.isTag = AppConfig.buyTags.contains(marketId + "_" + NumberUtils.toDouble(order.getPrice()));
            buyOrders.add(order);
        }
        if (buyOrders.size() > 0) {
            // The top price is kept from the previous update when this side is empty.
            buyTopPrice = DecimalUtils.formatPlain(buyOrders.get(0).getPrice());
        }

        closeOrders.clear();
        allSellOrders.clear();
        depthBean.getSell().size();
        double sellTotal = 0;

        for (OrderEntity order : depthBean.getSell()) {
            allSellOrders.add(order);
            if (closeOrders.size() >= maxRows) continue;

            sellTotal += NumberUtils.toDouble(order.getSurplusNum());
            order.isTag = AppConfig.sellTags.contains(marketId + "_" + NumberUtils.toDouble(order.getPrice()));
            closeOrders.add(order);
        }
        if (closeOrders.size() > 0) {
            sellTopPrice = DecimalUtils.formatPlain(closeOrders.get(0).getPrice());
        }

        // 计算累计深度比例
        maxDepthSum = Math.max(buyTotal, sellTotal);
        // Skipped when both totals are zero to avoid dividing by zero; the bili values from the
        // last update then stay.
        if (maxDepthSum > 0) {
            for (OrderEntity order : buyOrders) {
                order.setBili(NumberUtils.toDouble(order.getTotal()) / maxDepthSum + "");
            }
            for (OrderEntity order : closeOrders) {
                order.setBili(NumberUtils.toDouble(order.getTotal()) / maxDepthSum + "");
            }
        }

        // 通知 View 刷新盘口
        depthRefreshing.set(!depthRefreshing.get());
    }

    /**
     * 可用金额扣除持仓的保证金缺口
     *
     * @param available 可用金额
     * @param callerPos 持仓 (为 null 时不扣减)
     * @param lever     杠杆
     */
    private double subtractPositionMargin(double available, DrvPositionBean callerPos, int lever) {
        if (callerPos != null) {
            boolean flagIsCross = callerPos.isCross();
            if (flagIsCross) {
                // 全仓：多仓 + 空仓
                double gap = 0;
                // Position map keys are instrumentId plus "2" for long or "3" for short.
                DrvPositionBean posLong = positionMap.get(callerPos.getInstrumentId() + "2");
                if (posLong != null) {
                    gap = 0 + calcPositionGap(posLong, lever);
                }
                DrvPositionBean posShort = positionMap.get(callerPos.getInstrumentId() + "3");
                // Cross deducts both sides' gaps, negative ones included, so surplus margin on one
                // side can offset the other.
                return available - (posShort != null ? gap + calcPositionGap(posShort, lever) : gap);
            }
            // 逐仓：只扣减正的缺口
            double gap = calcPositionGap(callerPos, lever);
            // Isolated mode deducts only a positive gap; surplus margin on an isolated position
            // never adds to available.
            if (gap > 0) {
                available -= gap;
            }
        }
        return available;
    }

    /**
     * 构建最小开仓量错误信息
     */
    private String buildMinAmountErrorMessage(boolean isBuy) {
        OrderTypeDialog.OrderType posMode = contractType;
        InstrumentListData.ItemBean itemBean = AppConfig.instrumentItems.get(currentMarket.getMarketId());
        int minOrderAmount = itemBean != null ? NumberUtils.toInt(itemBean.getMin_order_amount()) : 1;
        String minQtyText;
        String unit;
        if (posMode != null) {
            DrvPositionBean oppositePosition = null;
            if (!autoClose) {
                oppositePosition = findPosition(!isBuy);
            }
            double dealPrice = resolvePrice(isBuy);
            if (oppositePosition == null) {
                switch (posMode) {
                    case ByUsdt: {
                        minQtyText = NumberUtils.formatDecimal(ContractCalc.calcUsdtQuantity(ContractCalc.getContractMultiplier(currentMarket), dealPrice, contractSize, getLeverageDigits(isBuy), minOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(minQtyText);
                        break;
                    }
                    case ByCost: {
                        minQtyText = NumberUtils.formatDecimal(ContractCalc.calcCostQuantity(ContractCalc.getContractMultiplier(currentMarket), dealPrice, contractSize, getLeverageDigits(isBuy), minOrderAmount), priceDecimals, RoundingMode.CEILING);
                        NumberUtils.toDouble(minQtyText);
                        break;
                    }
                    case ByQty:
                        minQtyText = NumberUtils.formatQty(ContractCalc.multiply(ContractCalc.getContractMultiplier(currentMarket), minOrderAmount), ContractCalc.countDecimals(ContractCalc.getContractMultiplier(currentMarket)));
                        break;
                    default:
                        minQtyText = NumberUtils.formatNumber(minOrderAmount, 0);
                        break;
                }
            } else {
                String dealPriceText;
                // Order types 0 and 2 use the limit price; the other types use the trigger input.
                if (orderTypeIndex.get() != 0 && orderTypeIndex.get() != 2) {
                    dealPriceText = DecimalUtils.formatPlain(triggerInput.get());
                } else {
                    dealPriceText = priceInput.get();
                }
                // Falls back to the position's mark price when no price has been entered.
                String priceText = TextUtils.isEmpty(dealPriceText) ? oppositePosition.getMarkPrice() : dealPriceText;
                minQtyText = ContractCalc.getPositionAmountWithMarkPrice(oppositePosition, posMode, String.valueOf(minOrderAmount), priceText);
                NumberUtils.toDouble(minQtyText);
            }
            unit = ContractCalc.getMarketUnit(currentMarket, posMode);
        } else {
            minQtyText = String.valueOf((double) minOrderAmount);
            unit = "";
        }
        NumberUtils.toDouble((isBuy ? longAmount : shortAmount).get());
        // The parse must run before the empty-input check, so a non-numeric amount throws even
        // when the user has left the quantity blank.
        int totalQty = Integer.parseInt(calcMaxAmount(isBuy, 0));
        boolean flagEmptyQty;
        if (maxQtyField.get() != null && !maxQtyField.get().isEmpty()) {
            flagEmptyQty = false;
        } else {
            // A blank quantity with a percentage of "0%" or none counts as no input.
            flagEmptyQty = percentText.get() == null || percentText.get().isEmpty() || percentText.get().equals("0%");
        }
        if (flagEmptyQty) {
            // When the maximum openable text is exactly "0", the message says the direction has no
            // openable amount instead of asking for an amount; other zero spellings such as "0.00"
            // are not matched.
            if (isBuy ? lastPriceText.get().equals("0") : highPriceText.get().equals("0")) {
                String direction;
                if (autoClose) {
                    direction = getString(isBuy ? R.string.Web_0917_B61 : R.string.Web_0917_B62);
                } else {
                    direction = getString(isBuy ? R.string.Web_0917_B63 : R.string.Web_0917_B64);
                }
                return direction + getString(R.string.Web_0917_B65);
            }
            return getString(R.string.App_DftRewards_EnterAmount);
        } else if (totalQty < minOrderAmount) {
            return getString2(R.string.Web_0218_C01, minQtyText, unit);
        }
        return "";
    }

    private void onOrderTypeResult(int typeIndex, String label, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            // Local order type state changes only after the server accepts the switch.
            orderTypeIndex.set(typeIndex);
            refreshBindings();
            priceInput.set("");
            isAutoClose.set(false);
            // The flag is toggled so observers hear of the type switch even when the value would
            // not otherwise change.
            isLimitOrder.set(!isLimitOrder.get());
            orderTypeLabel.set(label);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    private void updateTicker(MarketBean ticker) {
        updateSymbolDisplay(ticker.getInstrumentName());
        if (currentMarket.isSelf()) {
            lastPriceText.set(DecimalUtils.formatCoin(ticker.getLastPrice(), quoteCurrency, priceDecimals));
        } else {
            lastPriceText.set(DecimalUtils.formatPrice(ticker.getLastPrice()));
        }
        // 保留原始数据
        lastPriceDisplay2 = ticker.getLastPrice();

        // The limit price is filled from the first ticker only, so later ticks never overwrite
        // what the user types.
        if (!isFirstLoad) {
            isFirstLoad = true;
            priceInput.set(lastPriceText.get());
        }
        rateText.set(ticker.getRateString());

        isInverse.set(ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        isPriceUp.set(ticker.isUpFlag());
    }

    private void onCoinLogosLoaded(String coinName, Context context, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        String logoUrl = "";
        if (response.isSuccess()) {
            // The shared map is cleared only on success; a failed response keeps the logos already
            // cached.
            currencyLogos.clear();
            for (AssetData.Coin coin : ((AssetData) response.getData()).getPlist()) {
                currencyLogos.put(coin.getCurrency_mark(), coin.getCurrency_logo());
                // Blist is read after plist, so when a mark appears in both lists the blist logo
                // wins.
                if (coin.getCurrency_mark().equals(coinName)) {
                    logoUrl = coin.getCurrency_logo();
                }
            }
            for (AssetData.Coin coin : ((AssetData) response.getData()).getBlist()) {
                currencyLogos.put(coin.getCurrency_mark(), coin.getCurrency_logo());
                if (coin.getCurrency_mark().equals(coinName)) {
                    logoUrl = coin.getCurrency_logo();
                }
            }
        }
        // Only a coin with no logo found is stored with an empty URL, so later lookups hit the
        // cache instead of missing.
        if (logoUrl.isEmpty()) {
            currencyLogos.put(coinName, logoUrl);
        }
        dismissDialog();
        new WalletDialog(context, this, logoUrl).show();
    }

    private void onCoinLogosError(Context context, Throwable throwable) throws Exception {
        dismissDialog();
        new WalletDialog(context, this, "").show();
    }

    private void onIsolateSwitchResult(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            // Chooses the real or demo switch to match the current account mode.
            if (activeState.get()) {
                isolateEnabled.set(((IsolateSwitchData) response.getData()).getRealSwitch() == 1);
            } else {
                isolateEnabled.set(((IsolateSwitchData) response.getData()).getDemoSwitch() == 1);
            }
        } else {
            // Any failure turns the isolated option off.
            isolateEnabled.set(false);
        }
    }

    /**
     * 订阅设置杠杆接口
     */
    @SuppressLint("CheckResult")
    private void subscribeSetLeverage(String marketId, String leverage2, Observable<me.goldze.mvvmhabit.http.BaseResponse<CommonData>> observable, boolean isCross, String leverSide) {
        // Bound to the lifecycle so the callback cannot run after the ViewModel is gone; results
        // come back on the main thread.
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    showLoading(disposable);
                })
                .subscribe(response -> updateLeverage(marketId, isCross, leverage2, leverSide, response), throwable -> onSetLeverageError(throwable));
    }
    public String perpetualMark;
    public String priceUnitText;
    public String amountUnitText;
    public AgentLinkViewModel tradeHelper;
    public int maxLeverage;
    public String feeTipText;
    public int minLeverage;
    public String hintMessage;
    public String depthText;
    private CommonInfoDialog infoDialog;
    public MarketBean cachedMarketBean;
    private ScheduledExecutorService scheduledExecutorService;
    public MarketBean nextDeliveryMarket;
    public String symbolName;
    public DrvViewModel orderRepository;
    public MarketBean defaultMarket;
    public double holdingAmount;
    public double frozenAmount;
    public List<MarketBean> depthList = new ArrayList<>();
    public ObservableBoolean expandedFlag = new ObservableBoolean();
    public ObservableBoolean tipVisible;
    public ObservableInt marketTab = new ObservableInt();
    public String currencySymbol;
    public ObservableBoolean dialogVisible = new ObservableBoolean();
    public ObservableBoolean longSelected = new ObservableBoolean();
    public ObservableBoolean shortSelected;
    public ObservableBoolean restoreOrderType = new ObservableBoolean();
    public ObservableBoolean isPostOnly = new ObservableBoolean();
    public BindingCommand slippageCommand;
    public ObservableBoolean tradingActive = new ObservableBoolean();
    public ObservableField<String> amountText2 = new ObservableField<>();
    public ObservableField<String> lastPriceText2 = new ObservableField<>();
    public ObservableField<String> stopPriceText = new ObservableField<>();
    public ObservableField<String> lastPriceDisplay = new ObservableField<>();
    public ObservableBoolean bonusEligible = new ObservableBoolean();
    public int currencyDecimals;
    public int amountDecimals;
    public ObservableField<String> turnoverText = new ObservableField<>();
    public ObservableField<String> changeText;
    public ObservableField<String> availableBalanceText = new ObservableField<>();
    public ObservableField<String> equityBalanceText = new ObservableField<>();
    public ObservableField<String> unrealizedText = new ObservableField<>();
    public ObservableField<String> orderTypeName = new ObservableField<>();
    public ObservableBoolean confirmEnabled;
    private double lastMarketPrice;
    private String BuyPriceK;
    private String sellPriceInput;
    public ObservableBoolean loginRequired = new ObservableBoolean();
    private int[] orderTypeValues;
    public ObservableField<String> availableMarginText = new ObservableField<>();
    public ObservableField<String> liquidationText;
    public ObservableBoolean adlEnabled = new ObservableBoolean();
    public ObservableField<String> maintenanceText = new ObservableField<>();
    public ObservableField<String> feeText2 = new ObservableField<>();
    public ObservableField<String> suffixText = new ObservableField<>();
    public ObservableBoolean autoSwitch = new ObservableBoolean();
    public ObservableBoolean nonMoveFlag = new ObservableBoolean();
    public ObservableField<String> clearCurrencyText = new ObservableField<>();
    public ObservableField<String> currencyNameText = new ObservableField<>();
    public ObservableField<String> equityValueText = new ObservableField<>();
    public ObservableField<String> equityValuationText = new ObservableField<>();
    public ObservableField<String> frozenMarginText = new ObservableField<>();
    public ObservableField<String> unrealizedProfitText = new ObservableField<>();
    public ObservableBoolean orderTypeMenuShown = new ObservableBoolean();
    public ObservableBoolean couponAvailable = new ObservableBoolean();
    public ObservableBoolean isFuturesMode;

    private void updateAccountInfo(MemberInstrumentInfoData data, boolean keepOrderType) {
        ObservableBoolean crossMargin = isCrossMargin;
        int marginMode = data.getMargin_mode();
        int hasPosition = 0;
        crossMargin.set(marginMode == 1);
        // keepOrderType true skips restoring the remembered order type, so a choice the user made
        // in the panel survives the account refresh.
        if (!keepOrderType) {
            // The index from the server picks from both orderTypeValues and orderTypeNames. An
            // out-of-range index or a null array is swallowed here, which leaves the previous
            // order type in place.
            try {
                if (restoreOrderType.get()) {
                    orderTypeIndex.set(orderTypeValues[data.getOrder_type_mem()]);
                    orderTypeMenuShown.set(false);
                    this.orderTypeName.set(orderTypeNames[data.getOrder_type_mem()]);
                }
            } catch (Exception e) {}
        }
        // Cross-margin profit is total unrealized profit minus the isolated part. For example, a
        // total of -30 and isolated -10 gives -20. Only a negative result is applied, so an
        // available 100 becomes 80, while a cross profit never raises the available balance.
        double crossProfit = NumberUtils.parseDouble(data.getUnrealized_profit())
                - NumberUtils.parseDouble(data.getIsolate_unrealized_profit());
        double available = NumberUtils.parseDouble(data.getAvailable());
        // a cross-margin loss reduces what is available
        if (crossProfit < 0.0) {
            available += crossProfit;
        }
        // Both texts round down, so the shown available balance never exceeds the computed amount.
        // They differ only in decimals: amount precision versus currency precision.
        availableBalanceText.set(DecimalUtils.formatWithMode(available, amountDecimals, RoundingMode.DOWN));
        equityBalanceText.set(DecimalUtils.formatWithMode(available, currencyDecimals, RoundingMode.DOWN));
        availableBalance = available;
        // With no cached account for the clearing currency, equity and frozen stay "0" and the
        // currency comes from the market. Otherwise frozen is the sum of the margin, transfer and
        // money parts.
        HyAccountUpdateData.DataBean account = com.callalio.app.app.AppGlobals.accountUpdateMap.get(currentMarket.getClearCurrency());
        String equity = "0";
        String clearCurrency;
        String frozen;
        if (account == null) {
            clearCurrency = currentMarket.getClearCurrency();
            frozen = "0";
        } else {
            clearCurrency = account.getCurrency();
            equity = account.getEquity();
            frozen = BigDecimal.valueOf(NumberUtils.sum(account.getFrozen_margin(), account.getFrozen_transfer(), account.getFrozen_money())).toPlainString();
        }
        // When activeState is off, the suffixed currency codes are shown without their trailing
        // "2". Only these three codes are mapped.
        if (!activeState.get()) {
            if (clearCurrency.equals("USDT2")) {
                clearCurrency = "USDT";
            }
            if (clearCurrency.equals("BTC2")) {
                clearCurrency = "BTC";
            }
            if (clearCurrency.equals("ETH2")) {
                clearCurrency = "ETH";
            }
        }
        clearCurrencyText.set(clearCurrency);
        // The currency name arrives through a callback, so currencyNameText can update after this
        // method has returned.
        AppUtils.getLanguageText("CurrencyName_" + clearCurrency, new AppUtils.TextCallback() {
            @Override
            public void onResult(String text) {
                DrvTransactionViewModel.this.currencyNameText.set("/ " + text);
            }
        });
        equityValueText.set(DecimalUtils.formatDecimal(equity, currencyDecimals));
        equityValuationText.set(NumberUtils.getValuation(equity, clearCurrency, "", currencyDecimals, true));
        frozenMarginText.set(DecimalUtils.formatDecimal(frozen, currencyDecimals));
        unrealizedProfitText.set(DecimalUtils.formatDecimal(data.getUnrealized_profit(), currencyDecimals));
        isPnlNegative.set(NumberUtils.parseDouble(data.getUnrealized_profit()) < 0.0);
        // The margin ratio is shown only if some position's clearing currency matches the one
        // resolved for the current market. Otherwise it is forced to "0%". An empty position list
        // always gives "0%".
        for (DrvPositionBean position : positionList) {
            if (position.getClearCurrency().equals(ContractCalc.getClearCurrency(currentMarket.getMarketId()))) {
                hasPosition = 1;
                break;
            }
        }
        if (hasPosition == 0) {
            marginRatioDisplay.set("0%");
        } else {
            marginRatioDisplay.set(DecimalUtils.formatPercent(data.getMargin_ratio()));
        }
        // Position views and the order estimate are refreshed last, so they read the
        // availableBalance set above.
        refreshPositionSummary();
        currencyUnit.set(AppUtils.getCurrencyUnit(currentMarket.getClearCurrency()));
        updateOrderCalc();
    }

    /**
     * Mirrors each server preference flag into local storage, where a value of 1 means true. A
     * failed response shows a toast and nothing is written. The incoming observable is returned
     * either way, so the chain continues.
     */
    private static io.reactivex.ObservableSource<me.goldze.mvvmhabit.http.BaseResponse> savePreferences(Observable<me.goldze.mvvmhabit.http.BaseResponse> observable,
                                                   me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            PreferenceData data = (PreferenceData) response.getData();
            SpHelper spHelper = SpHelper.getInstance();
            spHelper.putBoolean("sp_quick_close_notice", data.getFast_order_verify() == 1);
            spHelper.putBoolean("sp_market_backhand_notice", data.getBackhand_verify() == 1);
            spHelper.putBoolean("sp_second_notice", data.getOrder_verify() == 1);
            spHelper.putBoolean("sp_stop_limit", data.getAlgo_limit_mode() == 1);
            spHelper.putBoolean("sp_stop_limit_notice", data.getAlgo_limit_popup() == 1);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
        return observable;
    }

    private void updateBonusState() {
        // The bonus can be shown only for eligible, non-inverse markets while activeState is on.
        // If openAmountData has not arrived yet, the flag is left untouched rather than cleared.
        if (bonusEligible.get() && !isInverse.get() && activeState.get()) {
            if (openAmountData != null) {
                tradeHelper.getVisible().set(openAmountData.hasBonus());
            }
        } else {
            tradeHelper.getVisible().set(false);
        }
    }

    /**
     * dismissDialog() runs first on both paths. The dialog is updated only after the three alert switches are
     * stored, so it reads the new values.
     */
    private void handleAlertSettings(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            PreferenceData data = (PreferenceData) response.getData();
            SpHelper spHelper = SpHelper.getInstance();
            spHelper.putBoolean("sp_marketPrice_alert_switch", data.getMarketprice_alert_switch() == 1);
            spHelper.putBoolean("sp_limitPrice_alert_switch", data.getLimitprice_alert_switch() == 1);
            spHelper.putBoolean("sp_adl_alert_switch", data.getAdl_alert_switch() == 1);
            preferencesDialog.setActual(activeState.get());
            if (preferencesDialog.isShow()) preferencesDialog.loadSwitchStates();
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    /**
     * Runs only when logged out, and fills every market and account field with dash placeholders.
     * It also zeros the holding and frozen amounts and sets loginRequired. When logged in it does
     * nothing.
     */
    private void resetPlaceholders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            lastPriceText.set("——");
            highPriceText.set("——");
            lowPriceText.set("——");
            volumeText.set("——");
            turnoverText.set("——");
            changeText.set("——");
            unrealizedText.set("——");
            availableBalanceText.set("——");
            equityBalanceText.set("——");
            equityText.set("——");
            holdingAmount = 0;
            frozenAmount = 0;
            availableMarginText.set("");
            liquidationText.set("——");
            marginRatioText.set("——");
            adlEnabled.set(false);
            maintenanceText.set("——");
            feeText2.set("——");
            leverageText.set("——");
            loginRequired.set(true);
        }
    }

    private void handleRequestError(Throwable throwable) throws Exception {
        dismissDialog();
        AppUtils.showError(throwable);
    }

    /**
     * On failure the message is stored first and errorEvent is then flipped rather than set to
     * true. A toggle always fires a change, even when the same error repeats.
     */
    private void handleSlippageResponse(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            orderRepository.updateSlippage(((SlippageData) response.getData()).getSlippage());
        } else {
            orderRepository.errorMessage = ApiErrorUtils.getErrorMessage(response).toString();
            orderRepository.errorVisible.set(!orderRepository.errorVisible.get());
        }
    }

    /**
     * Chooses the leverage text by mode: cross margin uses the long text, reduce-only uses the
     * short text, and otherwise both. For example, "20X" becomes 20. A null text gives 0.
     */
    private int parseSelectedQuantity() {
        String leverageSource = isCrossMargin.get() ? longLeverageText.get() : (isReduceOnly.get() ? shortLeverageText.get() : bothLeverageText.get());
        if (leverageSource == null) {
            return 0;
        }
        return NumberUtils.parseInt(leverageSource.replace("X", ""));
    }

    /**
     * Errors are shown and reported only when showError is true. Otherwise the failure passes
     * silently.
     */
    private void handleSlippageError(boolean showError, Throwable throwable) throws Exception {
        if (showError) {
            dismissDialog();
            AppUtils.showError(throwable);
            reportError(throwable, "contract/getSlippage");
        }
    }

    /**
     * For names containing "MOVE", nonMoveFlag is cleared and bonusName is left unchanged. If
     * the base and clearing currencies match, the name is rebuilt using the clearing currency with
     * every "2" removed. Any exception falls back to the base currency alone.
     */
    private void updateSymbolDisplay(String symbol) {
        baseCurrencyText.set(currentMarket.getBaseCurrency());
        if (symbol.contains("MOVE")) {
            nonMoveFlag.set(false);
        } else {
            nonMoveFlag.set(true);
            try {
                bonusName.set(currentMarket.getBaseCurrency() + currentMarket.getClearCurrency().replace("USDT2", "USDT") + " "
                        + ResourceUtils.getString(R.string.Web_0113_C13));
                if (currentMarket.getBaseCurrency().equalsIgnoreCase(currentMarket.getClearCurrency())) {
                    bonusName.set(currentMarket.getClearCurrency().replace("2", "") + " " + ResourceUtils.getString(R.string.Web_0113_C13));
                }
            } catch (Exception e) {
                bonusName.set(currentMarket.getBaseCurrency() + ResourceUtils.getString(R.string.Web_0113_C13));
            }
        }
        String formatted = AppUtils.formatInstrumentName(symbol);
        // Perpetual names keep the whole formatted text. Other names split off the last "-" part
        // as the suffix, so "X-Y-0925" becomes symbol "X-Y" and suffix "0925".
        if (symbol.contains(marginLabelC)) {
            symbolText.set(formatted);
            suffixText.set("");
        } else {
            String[] parts = formatted.split("-");
            int length = parts.length;
            if (length > 1) {
                String suffix = parts[length - 1];
                symbolText.set(formatted.replace("-" + suffix, ""));
                suffixText.set(suffix);
            } else {
                symbolText.set(formatted);
                suffixText.set("");
            }
        }
    }

    private void updateTradingState() {
        tradingActive.set(currentMarket.getIs_trading() == 1);
        // The post-only state follows the market's open maximum only in futures mode. Otherwise it
        // is always false.
        if (isFuturesMode.get()) {
            isPostOnly.set(currentMarket.hasOpenMax());
        } else {
            isPostOnly.set(false);
        }
    }

    /**
     * Picks the price used for order calculations. The typed price is used first and the last
     * price is the fallback. Order types 0 and 2 then override it with lastPriceText2, and type 3
     * with amountText2. If all of these parse to 0, the amount input with commas stripped is used
     * as the last resort. A result of 0 is still possible.
     */
    private double resolvePrice(boolean isLimitOrder) {
        double caculPrice = NumberUtils.toDouble(isLimitOrder ? BuyPriceK : sellPriceInput);
        if (caculPrice == 0) {
            caculPrice = NumberUtils.toDouble(lastPriceDisplay.get());
        }
        // This override runs even when a typed price was found above, so for types 0, 2 and 3 the
        // typed price never wins unless the override parses to 0.
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            caculPrice = NumberUtils.parseDouble(lastPriceText2.get());
        } else if (orderTypeIndex.get() == 3) {
            caculPrice = NumberUtils.parseDouble(amountText2.get());
        }

        if (caculPrice == 0) {
            caculPrice = NumberUtils.parseDouble(DecimalUtils.removeComma(amountInput.get()));
        }
        return caculPrice;
    }

    /**
     * A failed response changes nothing, and couponAvailable keeps its previous value. On success
     * the coupon needs both a supported market and a status of 1.
     */
    private void handleCouponResponse(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            MarketBean market = this.currentMarket;
            if (market == null) {
                couponAvailable.set(false);
            } else {
                couponAvailable.set(!ContractCalc.isInverseContract(market.getMarketId(), this.currentMarket.getIsInverse())
                        && ((CouponInfoData) response.getData()).getStatus() == 1);
            }
        }
    }

    private void handleCouponError(Throwable throwable) throws Exception {
        reportError(throwable, "getUserCouponInfo");
        couponAvailable.set(false);
    }

    /**
     * Does nothing if already active or if no current market is set. Tab 0 remembers the current
     * market as the default and switches to the cached market, while tab 1 switches to the next
     * delivery market.
     */
    private void activateMarket() {
        if (!activeState.get()) {

            MarketBean targetMarket;
            if (currentMarket == null) {
                return;
            }
            if (marketTab.get() == 0) {
                defaultMarket = currentMarket;
                targetMarket = cachedMarketBean;

            } else if (marketTab.get() == 1) {
                targetMarket = nextDeliveryMarket;
            } else {
                targetMarket = null;
            }
            if (targetMarket != null) {
                // Auto refresh is stopped before changeMarket and reloaded afterwards, so no
                // refresh runs against a half-switched market.
                if (autoSwitch.get()) {
                    stopRefresh();
                }
                changeMarket(targetMarket);
                activeState.set(true);
                updateBonusState();
                if (autoSwitch.get()) {
                    reloadCurrentTimeframe();
                }
                ToastUtils.showInfo(hintMessage);
                loadInstruments();
                if (marketTab.get() == 1) {
                    loadDeliveryMarkets();
                }
                //重新填充默认值
                resetPlaceholders();
                // Posted last, so listeners see the new activeState and the new current market.
                RxBus.getDefault().post(new MarketEvent(6, activeState.get(), currentMarket.isSelf()));
            }
        }
    }

    /**
     * The visibility flag is toggled, not cleared, so observers are notified even if the value was
     * already false.
     */
    private void closeInfoDialog() {
        infoDialog.dismiss();
        dialogVisible.set(!dialogVisible.get());
    }

    /**
     * Does nothing unless active. The target is the first entry of the market or depth list for
     * the tab, and with an empty list nothing switches.
     */
    private void deactivateMarket() {
        if (activeState.get()) {

            MarketBean targetMarket;
            if (currentMarket == null) {
                return;
            }
            if (marketTab.get() == 0) {
                if (marketList.size() > 0) {
                    targetMarket = marketList.get(0);
                } else {
                    targetMarket = null;
                }
            } else if (marketTab.get() == 1) {
                if (depthList.size() > 0) {
                    targetMarket = depthList.get(0);
                } else {
                    targetMarket = null;
                }
            } else {
                targetMarket = null;
            }
            if (targetMarket != null) {
                if (autoSwitch.get()) {
                    stopRefresh();
                }
                changeMarket(targetMarket);
                // Flipped rather than set, so observers get a change on every deactivation.
                expandedFlag.set(!expandedFlag.get());
                activeState.set(false);
                tradeHelper.getVisible().set(false);
                if (autoSwitch.get()) {
                    reloadCurrentTimeframe();
                }
                if (SpHelper.getInstance().getBooleanDefault("sp_drv_gold", true)) {
                    RxBus.getDefault().postSticky(new DnsTestEvent(4));
                }
                loadInstruments();
                if (marketTab.get() == 1) {
                    loadDeliveryMarkets();
                }
                //重新填充默认值
                resetPlaceholders();
                RxBus.getDefault().post(new MarketEvent(6, activeState.get(), currentMarket.isSelf()));
            }
        }
    }

    private void showCouponDialog(Context context, String day, String num) {
        UserMsgData.DataBean dataBean = new UserMsgData.DataBean();
        dataBean.setNum(num);
        dataBean.setCurrency_mark("USDT");
        dataBean.setDay(day);
        new AppDialog(context, dataBean).show();
    }

    /**
     * Hides the keyboard only while the popup reports true from isShow(). The popup then gets the
     * current price text, the last market price and the precision before it is refreshed.
     */
    private void updatePriceModifyPopup() {
        BasePopupView popup = this.priceModifyPopup;
        if (popup != null) {
            if (popup.isShow()) {
                AppUtils.hideKeyboard(this.priceModifyPopup.getBinding().amountInput);
            }
            this.priceModifyPopup.populate(lastPriceText2.get(), lastMarketPrice, priceDecimals);
            this.priceModifyPopup.show();
        }
    }

    private void showCouponInfoDialog(Context context, String num) {
        UserMsgData.DataBean dataBean = new UserMsgData.DataBean();
        dataBean.setNum(num);
        dataBean.setCurrency_mark("USDT");
        new NoticeDialog2(context, dataBean).show();
    }
    public ObservableBoolean isBaseMode = new ObservableBoolean();

    public ObservableBoolean isCrossMargin2 = new ObservableBoolean(true);
    public ObservableBoolean isEmptyState = new ObservableBoolean();
    public ObservableField<String> useMarginText = new ObservableField<>();
    public ObservableField<String> valraTiaA = new ObservableField<>();
    public String fastLabelA, fastLabelB;
    public ObservableField<String> priceLabelA = new ObservableField<>();
    public ObservableField<String> priceLabelB = new ObservableField<>();
    public ObservableBoolean isSelfPosition = new ObservableBoolean();

    public ObservableField<String> pairLabel = new ObservableField<>();
    public ObservableField<String> sizeField = new ObservableField<>();
    public ObservableField<String> amountField = new ObservableField<>();
    public ObservableField<String> amountSizeField = new ObservableField<>();
    public ObservableField<String> forceCloseText = new ObservableField<>();
    public String confirmLabelI;

    public ObservableField<String> sizeLabel = new ObservableField<>();
    public ObservableField<String> valueLabel = new ObservableField<>();
    public ObservableField<String> clearCurrencyLabel = new ObservableField<>();
    public ArrayList<TradeData.LatestDealBean> gammaText;
    public ArrayList<TransactionData.DataBean.OrdersBean> askMaxVolume;
    public int textColorTwo;
    public int textColorThree;
    public String labelDirection;
    public String labelEntryPrice;
    public String rulesLabel, helpLabelB;
    public int blueTranTextColor, whiteColorWhite;
    public int popupWidth;
    public ObservableInt subOrderIndex = new ObservableInt();
    public ObservableField<String> accountGlText = new ObservableField<>();
    public ObservableField<String> holdAmountText = new ObservableField<>();
    public ObservableField<String> eveningUpText = new ObservableField<>();
    public ObservableBoolean isLong = new ObservableBoolean();
    public ObservableField<String> sideLabel;
    public ObservableField<String> openLabelA = new ObservableField<>();
    public int disabledTextColor;
    public String marginLabelA;
    public ObservableField<String> lastPriceLabel = new ObservableField<>();
    public ObservableInt sideIndex = new ObservableInt();
    public int decimalsLimit;
    public ObservableInt priceSourceIndex = new ObservableInt();   //1-指数价， 2-标记价， 3-最新价
    public ObservableInt marginTypeIndex = new ObservableInt();
    public ObservableField<String> extraText = new ObservableField<>();
    public ObservableBoolean isCloseAllVisible;
    public String confirmLabelA, confirmLabelC;

    public String feeRate;
    public int popupHeightTwo;
    public String openLabelB, openLabelC;

    public OrderTypeDialog.OrderType contractChooser;

    public String orderText;
    private boolean silentChooser;
    public BindingCommand klineTimer;
    public BindingCommand dismissCommand;
    public String openLongLabel;
    public String openShortLabel;
    public String limitLabelA;

    public String copyLabelA, copyLabelB, copyLabelC, copyLabelD;
    public String buyLabelShort;
    public String sellLabelShort;
    public String marginLabelC;
    public String marginLabelK;
    public String limitLabelC;
    public String limitLabelD;
    public String volumeUnitKey;
    public DrvPositionBean position;
    public MarketBean marketBeanD;
    public Drawable iconDrawable;

    /**
     * Validates and submits an order against the current position. sideIndex 0 places a plain
     * close through submitOrder; 1 and 2 are trigger orders sent through placeOrder with side code
     * sideIndex + 1. Every failed check shows a toast and returns without submitting.
     */
    private void confirmOrder(String instId) {
        // Trigger-price checks apply only to sides 1 and 2; a zero or unparsable trigger price is
        // rejected before any comparison.
        if (sideIndex.get() != 0) {
            String price = closePriceText.get();
            double dPrice = NumberUtils.toDouble(price);
            if (dPrice == 0) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }

            // The last price is the fallback reference when no instrument item is loaded, and also
            // when priceSourceIndex is none of 1, 2 or 3.
            double marketPrice = NumberUtils.toDouble(position.getLastPrice());

            // 按所选价格类型取参考价
            if (instrumentItem != null) {
                if (priceSourceIndex.get() == 1) {
                    marketPrice = NumberUtils.toDouble(instrumentItem.getIndex_price());
                } else if (priceSourceIndex.get() == 2) {
                    marketPrice = NumberUtils.toDouble(instrumentItem.getMark_price());
                } else if (priceSourceIndex.get() == 3) {
                    marketPrice = NumberUtils.toDouble(instrumentItem.getTicker().getNew_price());
                }

                // With the "sp_offer" flag on, the reference price is scaled by the instrument's
                // offer rate so it is compared in the same terms as the entered price. For
                // example, a reference of 100 and a rate of 0.5 gives 50.
                if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                    String offerRate = CommUtils.getCurrencyPrecision(instId);
                    marketPrice = marketPrice * NumberUtils.toDouble(offerRate);
                }
            }
            // Side 1 requires a long trigger at or above the reference and a short trigger at or
            // below it; side 2 requires the reverse. An equal price passes both checks.
            if (sideIndex.get() == 1) {
                if (isLong.get() && dPrice < marketPrice) {
                    ToastUtils.showInfo(getString2(R.string.Web_0207_C01, marketPrice));
                    return;
                } else if (!isLong.get() && dPrice > marketPrice) {
                    ToastUtils.showInfo(getString2(R.string.Web_0207_C02, marketPrice));
                    return;
                }
            } else if (sideIndex.get() == 2) {
                if (isLong.get() && dPrice > marketPrice) {
                    ToastUtils.showInfo(getString2(R.string.Web_0207_C03, marketPrice));
                    return;
                } else if (!isLong.get() && dPrice < marketPrice) {
                    ToastUtils.showInfo(getString2(R.string.Web_0207_C04, marketPrice));
                    return;
                }
            }
        }
        // Type 0 needs a non-zero entered price; a blank or unparsable entry reads as 0 and is
        // rejected.
        if (marginTypeIndex.get() == 0) {
            String priceText = marketPriceText.get();
            if (NumberUtils.toDouble(priceText) == 0) {
                ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
                return;
            }
        }

        // Types 0 and 2 validate with the entered price; every other type validates with the
        // position's mark price.
        String typePrice = marketPriceText.get();
        if (marginTypeIndex.get() != 0 && marginTypeIndex.get() != 2) {
            typePrice = position.getMarkPrice();
        }
        String errorTip = validateAndToast(position, orderVolumeText.get(), typePrice);
        // validateAndToast returns a non-empty message when the check fails and is expected to
        // have shown it already, so this only stops here.
        if (!errorTip.isEmpty()) {
            return;
        }

        // 根据委托类型和比例选择下单类型
        String priceType = "";
        // Maps the order type and ratioIndex to the priceType code sent with the order. Types 0
        // and 2 always give "0". Types 1, 4 and 5 each map ratio 0 to 3 onto their own four codes.
        // Any other combination leaves priceType empty.
        if (marginTypeIndex.get() == 0 || marginTypeIndex.get() == 2) {
            priceType = "0";
        } else if (marginTypeIndex.get() == 1) {
            if (ratioIndex.get() == 0) {
                priceType = "6";
            } else if (ratioIndex.get() == 1) {
                priceType = "7";
            } else if (ratioIndex.get() == 2) {
                priceType = "8";
            } else if (ratioIndex.get() == 3) {
                priceType = "14";
            }
        } else if (marginTypeIndex.get() == 4) {
            if (ratioIndex.get() == 0) {
                priceType = "1";
            } else if (ratioIndex.get() == 1) {
                priceType = "2";
            } else if (ratioIndex.get() == 2) {
                priceType = "3";
            } else if (ratioIndex.get() == 3) {
                priceType = "13";
            }
        } else if (marginTypeIndex.get() == 5) {
            if (ratioIndex.get() == 0) {
                priceType = "10";
            } else if (ratioIndex.get() == 1) {
                priceType = "11";
            } else if (ratioIndex.get() == 2) {
                priceType = "12";
            } else if (ratioIndex.get() == 3) {
                priceType = "15";
            }
        }
        // Both branches make the same call; position.isSelf is passed through either way.
        if (sideIndex.get() == 0) {
            if (position.isSelf) {
                submitOrder(position.getInstrumentId(), false, !isLong.get(), marketPriceText.get(), priceInputText.get(), priceType, 1,
                        position.isSelf, true, isHedgeMode.get());
            } else {
                submitOrder(position.getInstrumentId(), false, !isLong.get(), marketPriceText.get(), priceInputText.get(), priceType, 1,
                        position.isSelf, true, isHedgeMode.get());
            }
        } else {
            String price = closePriceText.get();
            double dCurPrice = NumberUtils.toDouble(position.getLastPrice());
            double dWavePrice = NumberUtils.toDouble(price);

            boolean isPlus;

            double dCost = NumberUtils.toDouble(position.getCost());

            // For isSelf positions with priceType "0", the entered price is checked against the
            // position cost, and the direction of the check depends on the side and on long or
            // short. isPlus then follows from the side and direction rather than from price
            // movement.
            if (position.isSelf) {
                double dLimitPrice = NumberUtils.toDouble(marketPriceText.get());
                if (priceType.equals("0")) {
                    if (sideIndex.get() == 1) {
                        if (dLimitPrice < dCost && isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (dLimitPrice > dCost && !isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    } else if (sideIndex.get() == 2) {
                        if (dLimitPrice < dCost && !isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B12));
                            return;
                        } else if (dLimitPrice > dCost && isLong.get()) {
                            ToastUtils.showInfo(getString(R.string.Web_1028_B13));
                            return;
                        }
                    }
                }
                if (sideIndex.get() == 1) {
                    isPlus = isLong.get();
                } else if (sideIndex.get() == 2) {
                    isPlus = !isLong.get();
                } else {
                    // Fallback only; this path is reached with sideIndex not 0, so in practice it
                    // is 1 or 2.
                    isPlus = true;
                }
            } else {
                // For other positions the trigger price itself is checked against cost, and isPlus
                // records whether the trigger lies above the current last price.
                if (sideIndex.get() == 1) {
                    if (dWavePrice < dCost && isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (dWavePrice > dCost && !isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                } else if (sideIndex.get() == 2) {
                    if (dWavePrice < dCost && !isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B7));
                        return;
                    } else if (dWavePrice > dCost && isLong.get()) {
                        ToastUtils.showInfo(getString(R.string.App_0817_B8));
                        return;
                    }
                }
                isPlus = dWavePrice > dCurPrice;
            }
            // The side code is offset by one. For example, sideIndex 1 sends "2".
            String strSide = sideIndex.get() + 1 + "";
            placeOrder(position.getInstrumentId(), false, !isLong.get(), closePriceText.get(),
                    isPlus, marketPriceText.get(), priceInputText.get(), priceType, position.isSelf, strSide, priceSourceIndex.get() + "", true);
        }

    }

    private void onSeekChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onRatioChanged(progress);
        seekBar.requestFocus();
    }

    /**
     * Refreshes the balance, margin and liquidation labels for the current position. Futures mode
     * reads the account for the position's clear currency; other modes read the default account.
     */
    private void updateBalanceLabels() {
        boolean isRawCrypto = activeState.get();
        double rawBalance = getPositionValue(isFuturesMode.get() ? com.callalio.app.app.AppGlobals.accountUpdateMap.get(position.getClearCurrency()) : AppConfig.accountData);
        String label = position.getClearCurrency();
        // Unless activeState is set, the "2"-suffixed currency codes are shown under their base
        // names.
        if (!isRawCrypto) {
            if (label.equals("USDT2")) label = "USDT";
            if (label.equals("BTC2"))  label = "BTC";
            if (label.equals("ETH2"))  label = "ETH";
        }

        boolean isInverse = ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse());
        // Inverse contracts format balances with priceDecimals; others use amountScale.
        int decimals = isInverse ? priceDecimals : amountScale;
        selectedIndex = -1;
        clearCurrencyText.set(label);
        clearCurrencyLabel.set("(" + label + ")");
        maxBuyText.set(NumberUtils.format(rawBalance, decimals, RoundingMode.DOWN));
        marginAmountText.set("");
        maxSellText.set(NumberUtils.format(calcAvailableBalance(NumberUtils.toDouble(position.getAccountgl())), decimals, RoundingMode.HALF_UP));
        useMarginText.set(NumberUtils.format(NumberUtils.toDouble(position.getUseMargin()), decimals, RoundingMode.HALF_UP));
        // A liquidation price that is zero, negative or unparsable is shown as confirmLabelI.
        // Otherwise the price gets a "USDT" suffix for non-inverse instruments and "USD" for
        // inverse ones.
        if (NumberUtils.toDouble(position.getForceClosePriceWithSymbol()) <= 0) {
            forceCloseText.set(confirmLabelI);
        } else {
            forceCloseText.set(position.getForceClosePriceWithSymbol() + " " + (AppUtils.getInstrument(position.getInstrumentId()).getIs_inverse() == 0 ? "USDT" : "USD"));
        }
        symbolText2.set(forceCloseText.get());

    }

    /**
     * Loads the position into the close popup and the order fields for the given side (0 is a
     * plain close; 1 and 2 are trigger sides). It also resets the order type to 1 and clears the
     * sub-order selection.
     */
    private void refreshPositionView(int side) {
        boolean isInverse = ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse());

        contractChooser = ContractCalc.getSavedOrderQuantityType(isInverse);

        int decimalSize = 0;
        isSelfPosition.set(position.isSelf);
        if (position.isSelf) {
            int ws = 0;
            // With "sp_offer" on, the price decimals are widened by the decimals of the offer
            // rate. For example, 2 price decimals plus a rate of "0.001" gives 5.
            if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
                feeRate = CommUtils.getCurrencyPrecision(position.getInstrumentId());
                ws = NumberUtils.countDecimals(feeRate);
            }
            closePopup.priceDecimals = NumberUtils.toInt(position.getPriceDecimals()) + ws;
        } else {
            closePopup.priceDecimals = NumberUtils.toInt(position.getPriceDecimals());
        }
        extraText.set("");
        // Direction "2" is treated as long; any other value is short. findPosition relies on the
        // same rule.
        isLong.set(position.getPosiDirection().equals("2"));
        sideLabel.set(isLong.get() ? buyLabelShort : sellLabelShort);
        leverageText.set(position.getLever() + "X");
        positionValueText.set(marginLabelK + ContractCalc.getPositionAmount(position, contractChooser, position.getEveningUp()) + ContractCalc.getPositionUnit(position, contractChooser));
        priceInputText.set(position.getMaxEveningUp());
        sideIndex.set(side);

        if (position.getInstrumentId().contains("MOVE")) {
            waveShortText.set(limitLabelC);
        } else {
            waveShortText.set(limitLabelD);
        }

        if (side == 1) {
            marginLabelA = AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC);
            openLabelA.set(openLabelB);
        } else if (side == 2) {
            marginLabelA = AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC);
            openLabelA.set(openLabelC);
        } else if (side == 0) {
            marginLabelA = AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC);
            openLabelA.set(currencySymbol);
        }


        // Price, cost and P&L fields are only refreshed for trigger sides; side 0 keeps the
        // previous values.
        if (side != 0) {
            lastPriceLabel.set(position.getLastPrice());
            costText.set(position.getCost());
            holdAmountText.set(position.getHoldAmount());
            eveningUpText.set(position.getEveningUp());
            costText2.set(NumberUtils.formatNumber(NumberUtils.calcPositionCost(position)));
            accountGlText.set(NumberUtils.formatWithDecimals(position.getAccountgl(), position.getAssetDecimals()));
        }
        marginTypeIndex.set(1);
        subOrderIndex.set(-1);

        // Inverse contracts keep decimalSize at 0, so amounts are entered as whole numbers.
        if (!isInverse) {
            if (contractChooser == OrderTypeDialog.OrderType.ByQty) {
                decimalSize = ContractCalc.countDecimals(ContractCalc.getPositionContractValue(position));
            } else if (contractChooser == OrderTypeDialog.OrderType.ByCost) {
                decimalSize = NumberUtils.toInt(position.getPriceDecimals());
            } else if (contractChooser == OrderTypeDialog.OrderType.ByUsdt) {
                decimalSize = NumberUtils.toInt(position.getPriceDecimals());
            }
        }

        closePopup.amountDecimals = decimalSize;
        volumeUnitKey = position.getMarkPrice();
        // The default volume is the maximum closable amount converted to the current position
        // mode, written without exponent notation.
        String decimalString = DecimalUtils.toPlain(ContractCalc.getPositionAmount(position, contractChooser, position.getMaxEveningUp()));
        orderVolumeText.set(decimalString);
    }

    /**
     * Turns on reduce-only and clears all four price and size inputs so no values entered under
     * the other mode carry over.
     */
    private void lockInputs() {
        isReduceOnly.set(true);

        priceText.set("");
        sizeField.set("");
        amountField.set("");
        amountSizeField.set("");
    }

    private void loadCopyTexts() {
        copyLabelA = ResourceUtils.getString(R.string.App_0413_C1);
        copyLabelB = ResourceUtils.getString(R.string.Web_CopyTrading_0825_A38);
        copyLabelC = ResourceUtils.getString(R.string.App_0401_C1);
        copyLabelD = ResourceUtils.getString(R.string.Web_CopyTrading_0825_A86);
    }

    private void unlockInputs() {
        isReduceOnly.set(false);

        priceText.set("");
        sizeField.set("");
        amountField.set("");
        amountSizeField.set("");
    }

    /**
     * The copy instrument list is only replaced when the new list is non-empty; an empty response
     * keeps the previous ids. marketBeanD is only set once, from the first instrument, while it is
     * still null.
     */
    private void loadInstrumentList(InstrumentCopyListData copyListData) {
        List<InstrumentListData.ItemBean> instrumentBeans = copyListData.getList();
        if (instrumentBeans.size() > 0) {
            AppConfig.copyInstrumentIds.clear();
        }
        for (InstrumentListData.ItemBean itemBean : instrumentBeans) {
            AppConfig.copyInstrumentIds.add(itemBean.getInstrument_id());
            if (marketBeanD == null) {
                InstrumentListData.ItemBean marketItem = AppUtils.getInstrument(itemBean.getInstrument_id());
                marketBeanD = new MarketBean(marketItem, marginLabelC);
            }
        }

    }

    private void clearAmountFields() {
        priceText.set("");
        sizeField.set("");
    }

    /**
     * Builds the dialog once. On dismiss it stops the countdown, runs dismissCommand, and switches
     * to the "BTCUSDTPERP" market only if that instrument has been loaded.
     */
    private void initCountDownDialog(Context context) {
        if (countDownDialog == null) {
            countDownDialog = new CountDownDialog(context);
            countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialogInterface) {
                    countDownDialog.cancelTimer();
                    dismissCommand.execute();

                    InstrumentListData.ItemBean itemBean = com.callalio.app.app.AppGlobals.instrumentMap.get("BTCUSDTPERP");
                    if (itemBean != null) {
                        MarketBean marketBean = new MarketBean(itemBean, marginLabelC);
                        changeMarket(marketBean);
                    }
                }
            });
        }
    }

    private void clearPriceFields() {
        amountField.set("");
        amountSizeField.set("");
    }

    /**
     * Returns the first position on the current market whose direction matches, or null if there
     * is none. Direction "2" counts as long and every other value as short.
     */
    private DrvPositionBean findPosition(boolean isLong) {
        for (DrvPositionBean checkPos : positionList) {
            if (checkPos.getInstrumentId().equals(currentMarket.getMarketId())) {
                if (isLong ? checkPos.getPosiDirection().equals("2") : !checkPos.getPosiDirection().equals("2")) {
                    return checkPos;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the confirmation labels for the order dialog. The dialog is created lazily on the
     * first call.
     */
    private void refreshLabels(Context context) {
        if (orderDialog == null) {
            orderDialog = new NewDealInfoConfirmDialog(context, this);
        }
        if (isBaseMode.get()) {
            valraTiaA.set(isCrossMargin2.get() ? openLongLabel : fastLabelA);
        } else {
            valraTiaA.set(isCrossMargin2.get() ? openShortLabel : fastLabelB);
        }

        boolean isQuote = ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse());
        String unitSuffix = isQuote ? "USD" : "USDT";
        String instrument = currentMarket.getMarketId();
        instrument = AppUtils.getInstrumentName(instrument, marginLabelC);
        pairLabel.set(instrument);

        double spotPrice;
        String priceDisplay;
        // Order type 0 shows and uses lastPriceText2. Any other order type shows the market label
        // and prices from amountInput.
        if (orderTypeIndex.get() == 0) {
            priceDisplay = DecimalUtils.formatDisplay(DecimalUtils.toPlain(lastPriceText2.get())) + " " + unitSuffix;
            spotPrice = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
        } else {
            priceDisplay = marketPriceLabel;
            spotPrice = NumberUtils.toDouble(DecimalUtils.toPlain(amountInput.get()));
        }

        sizeLabel.set(priceDisplay);
        valueLabel.set(DecimalUtils.formatDisplay((isBaseMode.get() ? longAmount : shortAmount).get()) + " " + ContractCalc.getMarketUnit(currentMarket, contractType));

        // With "sp_offer" on, the volume multiplier is forced to 1.
        double multiplier = SpHelper.getInstance().getBoolean("sp_offer", false) ? 1.0D : currentMarket.getVolumemultiple();

        updateValueText(isQuote, calcMaxAmount(isBaseMode.get(), 1),
                multiplier, spotPrice, unitSuffix, currentMarket.getClearCurrency(), activeState.get());

        if (isCrossMargin2.get()) {
            String tPriceDisplay = "";
            // An empty take-profit input falls back to the chart's TP/SL price, or to a dash when
            // there is none; the stop-loss line follows the same rule.
            if (TextUtils.isEmpty(priceText.get())) {
                TpSlViewModel.TpSlState marketAlert = calculator.savedForm;
                tPriceDisplay = (marketAlert != null && !TextUtils.isEmpty(marketAlert.takeProfitPrice)
                        ? DecimalUtils.formatDisplay(calculator.savedForm.takeProfitPrice) + " " + unitSuffix
                        : "— " + unitSuffix);
            } else {
                tPriceDisplay = DecimalUtils.formatDisplay(priceText.get()) + " " + unitSuffix;
            }
            priceLabelA.set(tPriceDisplay);

            if (!TextUtils.isEmpty(amountField.get())) {
                tPriceDisplay = DecimalUtils.formatDisplay(amountField.get()) + " " + unitSuffix;
            } else {
                TpSlViewModel.TpSlState t = calculator.savedForm;
                tPriceDisplay = t != null && !TextUtils.isEmpty(t.stopLossPrice)
                        ? DecimalUtils.formatDisplay(calculator.savedForm.stopLossPrice) + " " + unitSuffix
                        : "— " + unitSuffix;
            }
            priceLabelB.set(tPriceDisplay);
        } else {
            priceLabelA.set("—");
            priceLabelB.set("—");
        }

        leverageLabel = (isCrossMargin.get() ? labelDirection : labelEntryPrice) + " " + getLeverageValue() + "X";

        // Only for this mode combination is the position looked up, under the key market id plus a
        // direction code. Futures mode uses 2 for long and 3 for short; the other mode uses 1 for
        // long and 2 for short. For example, market "X" long in futures mode looks up "X2".
        if (!isCrossMargin.get() && isCrossMargin2.get()) {
            if (isFuturesMode.get()) {
                int marginCode = isBaseMode.get() ? 2 : 3;
                DrvPositionBean pos = positionMap.get(currentMarket.getMarketId() + marginCode);
                orderDialog.setPosition(pos);
            } else {
                int marginCode = isBaseMode.get() ? 1 : 2;
                DrvPositionBean pos = positionMap.get(currentMarket.getMarketId() + marginCode);
                orderDialog.setPosition(pos);
            }
        } else {
            isEmptyState.set(true);
        }
    }


    /**
     * 取输入价格，为空时用标记价
     */
    private double resolveMarkPrice(boolean isUp, DrvPositionBean position) {
        // A null position yields 0.
        if (position == null) {
            return 0;
        }
        String price = "";
        boolean enable = true;
        // When isUp is set, the input is only used if the position belongs to the current market.
        // Otherwise, or when the input is empty, the position's mark price is used.
        if (isUp) {
            enable = position.getInstrumentId().equals(currentMarket.getMarketId());
        }
        if (enable) {
            if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
                price = lastPriceText2.get();
            } else {
                price = DecimalUtils.toPlain(amountInput.get());
            }
        }

        price = TextUtils.isEmpty(price) ? position.getMarkPrice() : price;
        return NumberUtils.parseDouble(price);

    }
    private io.reactivex.disposables.Disposable subscription;
    public String defaultText;
    public SpHelper persistenceBean;
    public String recentQuery;
    public MarketBean firstDeliveryMarket;
    public String closeLabel;
    public PlanOrderViewModel orderStore;
    public double balanceValue;
    public List<MarketBean> buyList = new ArrayList<>();
    public List<MarketBean> linearMarkets = new ArrayList<>();
    public List<MarketBean> marketList2 = new ArrayList<>();
    public ObservableField<String> sellPriceField = new ObservableField<>();
    public ObservableBoolean isReady = new ObservableBoolean();
    public BindingCommand triggerCommand;
    public BindingCommand orderCommand;
    public ObservableBoolean hasPosition = new ObservableBoolean();
    public BindingCommand submitCommand;
    public ObservableBoolean isOpenShort = new ObservableBoolean();
    public ObservableBoolean simulationEnabled = new ObservableBoolean();
    public BindingCommand eventCommand;
    public BindingCommand stopSubscription;
    public ObservableField<String> countInput = new ObservableField<>();
    public ObservableBoolean showOrderSheet = new ObservableBoolean();
    private io.reactivex.subjects.PublishSubject<Event> eventSubject;
    private io.reactivex.disposables.Disposable eventSubscription;
    public int pricePrecision;
    public int amountPrecision;
    public int valuePrecision;
    public ObservableBoolean isDirty = new ObservableBoolean();
    public ObservableBoolean isAutoLeverage;
    private double valueStep;
    private double amountStep;
    public ObservableBoolean precisionChanged = new ObservableBoolean();
    public ObservableField<Double> volumeMultiple = new ObservableField<>();
    private double fallbackPrice;
    public ObservableBoolean isCrossMode = new ObservableBoolean();

    private void loadPlanOrders() {
        orderStore.orderList.clear();
        // Rebuilds the list from scratch on each call. Only plan orders that belong to the current
        // position are kept.
        for (DrvOrderBean bean : DrvSubmitViewModel.planOrderMap.values()) {
            if (bean.isPlanForPos(position)) {
                orderStore.orderList.add(bean);
            }
        }
        if (orderStore.orderList.size() > 0) {
            // Sorts newest first: o2 is compared to o1, so later apply times come before earlier
            // ones.
            Collections.sort(orderStore.orderList, new Comparator<DrvOrderBean>() {
                @Override
                public int compare(DrvOrderBean o1, DrvOrderBean o2) {
                    return o2.getApplyTime().compareTo(o1.getApplyTime());
                }
            });
        }
    }

    private void handleOpenAmount(boolean showToast, me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            dismissDialog();
            openAmountData = (OpenAmountData) response.getData();
            // Only the first entry of the user's open amounts is passed on, even when the bonus
            // data holds several.
            if (openAmountData.hasBonus()) {
                tradeHelper.setUserOpenAmount(openAmountData.getUser_open_amounts().get(0));
            }
            updateBonusState();
            // On success, showToast also makes the order panel refresh. On failure the error is
            // shown only when showToast is true; otherwise the failure is silent and
            // openAmountData keeps its old value.
            if (showToast) {
                tradeHelper.toggleDialog();
            }
        } else if (showToast) {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    private void initDecimals() {
        int priceDecimals;
        if (currentMarket.isSelf()) {
            SpHelper spHelper = SpHelper.getInstance();
            // Self markets with the sp_offer flag get extra price decimals taken from the offer
            // precision string. If that string has 2 decimals and the market has 4 price decimals,
            // pricePrecision becomes 6. Without the flag, feeRate is "1" and no decimals are
            // added.
            if (spHelper.getBoolean("sp_offer", false)) {
                feeRate = CommUtils.getCurrencyPrecision(currentMarket.getMarketId());
                priceDecimals = NumberUtils.getDecimalCount(feeRate);
            } else {
                feeRate = "1";
                priceDecimals = 0;
            }
        } else {
            // Non-self markets add no extra decimals and take closePrice from fallbackPrice.
            // feeRate is left as it was.
            closePrice.set(String.valueOf(fallbackPrice));
            priceDecimals = 0;
        }
        // 价格小数位 = 市场价格精度 + 额外小数位；数量小数位来自市场配置
        pricePrecision = currentMarket.getPriceDecimals() + priceDecimals;
        amountPrecision = currentMarket.getAmountDecimals();
        // Value precision is fixed at 0, so valueStep is the step for zero decimals.
        valuePrecision = 0;
        priceStep = NumberUtils.getStep(pricePrecision);
        valueStep = NumberUtils.getStep(valuePrecision);
        amountStep = NumberUtils.getStep(amountPrecision);
        // precisionChanged is flipped rather than set to true, so observers fire on every call
        // even when the new precision equals the old one.
        isDirty.set(true);
        precisionChanged.set(!precisionChanged.get());
    }

    /**
     * 从缓存加载交割市场数据
     */
    public void loadDeliveryMarkets() {
        // Reads the cached delivery list for list 1. A missing cache entry or a null delivery list
        // leaves firstDeliveryMarket unchanged.
        InstrumentListData instrumentList = CacheManager.getInstance().get("sp_instrumentlist_1", new TypeToken<InstrumentListData>() {
        });
        if (instrumentList != null && instrumentList.getDelivery() != null) {
            for (InstrumentListData.ItemBean bean : instrumentList.getDelivery()) {
                MarketBean delivery = new MarketBean(bean, marginLabelC);
                // A market that is already set is never overwritten. When the field is empty, the
                // first delivery item wins and the loop stops.
                if (firstDeliveryMarket == null) {
                    firstDeliveryMarket = delivery;
                    break;
                }
            }
        }

        // Same rule for list 2: only the first delivery item fills nextDeliveryMarket, and only if
        // it is still null.
        InstrumentListData instrumentList2 = CacheManager.getInstance().get("sp_instrumentlist_2", new TypeToken<InstrumentListData>() {
        });
        if (instrumentList2 != null && instrumentList2.getDelivery() != null) {
            for (InstrumentListData.ItemBean bean : instrumentList2.getDelivery()) {
                MarketBean deliveryMarket = new MarketBean(bean, marginLabelC);
                if (nextDeliveryMarket == null) {
                    nextDeliveryMarket = deliveryMarket;
                    break;
                }
            }
        }
    }

    /**
     * Submit failure path. It hides the dialog and clears the loading flag before logging, so the
     * UI is released even if reporting fails. The report is tagged with the mutation name.
     */
    private void onSubmitError(Throwable throwable) throws Exception {
        dismissDialog();
        isLoading.set(false);
        AppUtils.logError(throwable);
        reportError(throwable, "sendPerpetualOrderMutation");
    }

    /**
     * Writes the order value into valueText, rounded to amountPrecision. The unit differs between
     * inverse and linear contracts.
     */
    private void updateValueText(boolean isInverse, String quantity, double contractSize, double price, String usdt2, String currency, boolean b) {
        if (isInverse) {
            // When b is false, the currency names USDT2, BTC2 and ETH2 are shown without the
            // trailing "2". Other names pass through unchanged.
            if (!b) {
                if (currency.equals("USDT2")) {
                    currency = "USDT";
                }
                if (currency.equals("BTC2")) {
                    currency = "BTC";
                }
                if (currency.equals("ETH2")) {
                    currency = "ETH";
                }
            }
            // Inverse value is quantity × contractSize / price. For example, 10 × 100 / 50000 =
            // 0.02 in the coin currency. A price of 0 gives an infinite result.
            valueText.set(DecimalUtils.format(NumberUtils.toDouble(quantity) * contractSize / price, amountPrecision) + " " + currency);
        } else {
            // Linear value is quantity × contractSize × price, labelled with usdt2. For example,
            // 10 × 0.001 × 50000 = 500.
            valueText.set(DecimalUtils.format(NumberUtils.toDouble(quantity) * contractSize * price, amountPrecision) + " " + usdt2);
        }
    }

    private void handleInstrumentList(String type, InstrumentListData instrumentListData) {
        // List type "2" is skipped entirely when the sp_hy_switch setting is off. The setting
        // defaults to on.
        if (!persistenceBean.getBoolean("sp_hy_switch", true) && type.equals("2")) {
            return;
        }

        List<MarketBean> marketList;
        List<MarketBean> marketList2;
        // Type "1" fills marketList/marketList2. Types "2" and "3" both write into
        // linearMarkets/buyList, so whichever arrives last replaces the other's contents.
        if (type.equals("1")) {
            marketList = this.marketList;
            marketList2 = this.marketList2;
        } else {
            marketList = linearMarkets;
            marketList2 = buyList;
        }

        // Instrument ids go to a global list chosen by type: "1" to simulationList, "3" to
        // videoList, anything else to actualList.
        if (type.equals("1")) {
            com.callalio.app.app.AppGlobals.contractKeys.clear();
        } else if (type.equals("3")) {
            com.callalio.app.app.AppGlobals.contractPairs.clear();
        } else {
            com.callalio.app.app.AppGlobals.contractSymbols.clear();
        }

        // 处理正向合约
        marketList.clear();
        for (InstrumentListData.ItemBean bean : instrumentListData.getNormal()) {
            MarketBean marketBean = new MarketBean(bean, marginLabelC);
            marketList.add(marketBean);
            if (type.equals("1")) {
                com.callalio.app.app.AppGlobals.contractKeys.add(bean.getInstrument_id());
            } else {
                if (type.equals("3")){
                    com.callalio.app.app.AppGlobals.contractPairs.add(bean.getInstrument_id());
                }else {
                    com.callalio.app.app.AppGlobals.contractSymbols.add(bean.getInstrument_id());
                }
                // For non-simulation types, a market whose id matches the current one replaces
                // currentMarket with the fresh bean. It then refreshes trading state, volume
                // multiple and ticker, and resubscribes. The trade state is reset only in this
                // normal-contract loop.
                if (simulationEnabled.get() && marketBean.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean);
                    if (!SwapSocketClient.getInstance().getSymbol().equals(currentMarket.getMarketId())) {
                        SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
                    }
                    SwapSocketClient.getInstance().reset();
                    SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
                }
            }
            // The price digits, volume multiple and drv info maps are global. Later types
            // overwrite entries with the same instrument id.
            AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
            AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
            AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
        }

        if (type.equals("1")) {
            // Type "1" makes its first normal market the default. An empty normal list throws
            // here. The market is switched to the default only when simulationEnabled is false.
            defaultMarket = marketList.get(0);
            if (!simulationEnabled.get()) {
                changeMarket(defaultMarket);
            }
        }
        // 处理反向合约
        marketList2.clear();
        for (InstrumentListData.ItemBean bean : instrumentListData.getInverse()) {
            MarketBean marketBean = new MarketBean(bean, marginLabelC);
            marketList2.add(marketBean);

            if (type.equals("1")) {
                com.callalio.app.app.AppGlobals.contractKeys.add(bean.getInstrument_id());
            } else {
                if (type.equals("3")){
                    com.callalio.app.app.AppGlobals.contractPairs.add(bean.getInstrument_id());
                }else {
                    com.callalio.app.app.AppGlobals.contractSymbols.add(bean.getInstrument_id());
                }
                if (simulationEnabled.get() && marketBean.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean);
                    if (!SwapSocketClient.getInstance().getSymbol().equals(currentMarket.getMarketId())) {
                        SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
                    }
                    SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
                }
            }
            AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
            AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
            AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
        }

        if (type.equals("1")) {
            // depthList is cleared and filled only for type "1". Other types leave it untouched.
            depthList.clear();
        }
        if (instrumentListData.getDelivery()!=null){
            for (InstrumentListData.ItemBean bean : instrumentListData.getDelivery()) {
                MarketBean marketBean = new MarketBean(bean, marginLabelC);
                // 记录各列表的第一个交割市场
                if (type.equals("1")) {
                    if (this.firstDeliveryMarket == null) {
                        this.firstDeliveryMarket = marketBean;
                    }
                } else if (type.equals("2")) {
                    if (this.nextDeliveryMarket == null) {
                        this.nextDeliveryMarket = marketBean;
                    }
                }

                marketList2.add(marketBean);

                if (type.equals("1")) {
                    com.callalio.app.app.AppGlobals.contractKeys.add(bean.getInstrument_id());
                    depthList.add(marketBean);
                } else {
                    if (type.equals("3")){
                        com.callalio.app.app.AppGlobals.contractPairs.add(bean.getInstrument_id());
                    }else {
                        com.callalio.app.app.AppGlobals.contractSymbols.add(bean.getInstrument_id());
                    }
                    if (simulationEnabled.get() && marketBean.getMarketId().equals(currentMarket.getMarketId())) {
                        currentMarket = marketBean;
                        updateTradingState();
                        volumeMultiple.set(currentMarket.getVolumemultiple());
                        updateTicker(marketBean);
                        if (!SwapSocketClient.getInstance().getSymbol().equals(currentMarket.getMarketId())) {
                            SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
                        }
                        SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
                    }
                }
                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }
        }


        // 缓存更新
        CacheManager.getInstance().put("cache_volume_multiple", AppConfig.volumeMultipleMap);
        CacheManager.getInstance().put("cache_price_digits", AppConfig.priceDigitsMap);
        CacheManager.getInstance().put("cache_drv_info", AppConfig.drvInfoMap);
        if (type.equals("1")) {
            CacheManager.getInstance().put("cache_simulation_list", com.callalio.app.app.AppGlobals.contractKeys);
        }else if (type.equals("2")){
            CacheManager.getInstance().put("cache_actual_list", com.callalio.app.app.AppGlobals.contractSymbols);
        }else {
            CacheManager.getInstance().put("cache_video_list", com.callalio.app.app.AppGlobals.contractPairs);
        }

        // 刷新 UI
        expandedFlag.set(!expandedFlag.get());
    }

    /**
     * Reload of the actual (type "2") lists from a network response. It fills
     * linearMarkets/buyList and actualList only.
     */
    private void handleInstrumentResponse(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {
        if (response.isSuccess()) {

            // With the switch off, a successful response returns before the market change below. A
            // failed response still reaches it.
            if (!persistenceBean.getBoolean("sp_hy_switch", true)) {
                return;
            }

            List<MarketBean> marketList = this.linearMarkets;
            List<MarketBean> marketList2 = this.buyList;
            com.callalio.app.app.AppGlobals.contractSymbols.clear();
            marketList.clear();
            for (InstrumentListData.ItemBean bean : ((InstrumentListData) response.getData()).getNormal()) {
                MarketBean marketBean = new MarketBean(bean, marginLabelC);
                marketList.add(marketBean);
                com.callalio.app.app.AppGlobals.contractSymbols.add(bean.getInstrument_id());
                if (simulationEnabled.get() && marketBean.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean);
                    if (!SwapSocketClient.getInstance().getSymbol().equals(currentMarket.getMarketId())) {
                        SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
                    }
                    // As in the list handler, trade state is reset only when a normal contract
                    // matches; inverse and delivery matches only resubscribe.
                    SwapSocketClient.getInstance().reset();
                    SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
                }
                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }

            // 处理反向合约
            marketList2.clear();
            for (InstrumentListData.ItemBean bean : ((InstrumentListData) response.getData()).getInverse()) {
                MarketBean marketBean = new MarketBean(bean, marginLabelC);
                marketList2.add(marketBean);
                com.callalio.app.app.AppGlobals.contractSymbols.add(bean.getInstrument_id());
                if (simulationEnabled.get() && marketBean.getMarketId().equals(currentMarket.getMarketId())) {
                    currentMarket = marketBean;
                    updateTradingState();
                    volumeMultiple.set(currentMarket.getVolumemultiple());
                    updateTicker(marketBean);
                    if (!SwapSocketClient.getInstance().getSymbol().equals(currentMarket.getMarketId())) {
                        SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
                    }
                    SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
                }
                AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
            }

            if (response.getData() != null && ((InstrumentListData) response.getData()).getDelivery() != null) {
                for (InstrumentListData.ItemBean bean : ((InstrumentListData) response.getData()).getDelivery()) {
                    MarketBean marketBean = new MarketBean(bean, marginLabelC);

                    // The first delivery market is stored only if none was set before, so an
                    // earlier value survives reloads.
                    if (this.nextDeliveryMarket == null) {
                        this.nextDeliveryMarket = marketBean;
                    }
                    marketList2.add(marketBean);
                    com.callalio.app.app.AppGlobals.contractSymbols.add(bean.getInstrument_id());

                    if (simulationEnabled.get() && marketBean.getMarketId().equals(currentMarket.getMarketId())) {
                        currentMarket = marketBean;
                        updateTradingState();
                        volumeMultiple.set(currentMarket.getVolumemultiple());
                        updateTicker(marketBean);
                        if (!SwapSocketClient.getInstance().getSymbol().equals(currentMarket.getMarketId())) {
                            SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
                        }
                        SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
                    }
                    AppConfig.priceDigitsMap.put(bean.getInstrument_id(), bean.getPrice_precision() + "");
                    AppConfig.volumeMultipleMap.put(bean.getInstrument_id(), bean.getVolume_multiple());
                    AppConfig.drvInfoMap.put(bean.getInstrument_id(), bean);
                }
            }

            // 缓存更新
            CacheManager.getInstance().put("cache_volume_multiple", AppConfig.volumeMultipleMap);
            CacheManager.getInstance().put("cache_price_digits", AppConfig.priceDigitsMap);
            CacheManager.getInstance().put("cache_drv_info", AppConfig.drvInfoMap);
            CacheManager.getInstance().put("cache_actual_list", com.callalio.app.app.AppGlobals.contractSymbols);

            // 刷新 UI
            expandedFlag.set(!expandedFlag.get());
        }

        // Runs whether or not the request succeeded. It switches to nextDeliveryMarket whenever
        // one is known, including a value from an earlier load.
        if (this.nextDeliveryMarket != null) {
            changeMarket(this.nextDeliveryMarket);
        }

    }

    private void onErrorCode(me.goldze.mvvmhabit.http.BaseResponse response) throws Exception {

        // Only error code 350020 opens the dialog. Other codes are ignored here.
        if (response.getErrcode().equals("350020")){
            loadingDialog.show();
        }

    }

    private void checkProfitTrigger() {
        // In count mode, an enabled but empty count input re-applies the input mode before the
        // order sheet is updated. A null input skips that step.
        if (contractType == OrderTypeDialog.OrderType.ByCount) {
            if (isCountEnabled.get() && countInput.get()!=null) {
                if (countInput.get().isEmpty()){
                    setAmountType(contractType);
                }
            }
        }
        updateOrderCalc();
    }

    // isPercent 为 true 时由百分比计算价格，否则由价格计算百分比
    private void updateProfitValue(boolean isTakeProfit, boolean isPercent, int priceDecimals, int amountDecimals, double entryPrice, double percent, double quantity) {
        if (validateEntryPrice()) {
            // The percent is passed as a fraction, so 5 becomes 0.05. A null result is shown as an
            // empty field.
            Double result = ContractCalc.calcReturnRate(getLeverageValue(), isInverseContract(), isPercent, priceDecimals, amountDecimals, entryPrice, percent / 100.0, isReduceOnly.get(), isTakeProfit, false, quantity, false, 1.0);
            if (isPercent) {
                String displayValue = (result == null) ? "" : NumberUtils.format(result);
                // From a percent, the take-profit price goes to sellPriceField and the stop-loss
                // price to quantityInput. From a price, the percents go to buyCostField and
                // stopLossPercentText.
                if (isTakeProfit) {
                    sellPriceField.set(displayValue);
                } else {
                    quantityInput.set(displayValue);
                }
            } else {
                String displayValue = (result == null) ? "" : result + "%";
                if (isTakeProfit) {
                    buyCostField.set(displayValue);
                } else {
                    stopLossPercentText.set(displayValue);
                }
            }
        } else {
            // When the entry price is missing, the field being derived is cleared and a trigger
            // event names which input to flag. postValue delivers it on the main thread.
            errorMessage = ResourceUtils.getString(R.string.Future_0404_D4);
            if (isTakeProfit) {
                if (isPercent) {
                    buyCostField.set("");
                    triggerEvent.postValue(TriggerType.TakeProfitPercentage);
                } else {
                    sellPriceField.set("");
                    triggerEvent.postValue(TriggerType.TakeProfitTop);
                }
            } else {
                if (isPercent) {
                    stopLossPercentText.set("");
                    triggerEvent.postValue(TriggerType.StopLossPercentage);
                } else {
                    quantityInput.set("");
                    triggerEvent.postValue(TriggerType.StopLossTop);
                }
            }
        }
    }

    private boolean validateEntryPrice() {
        boolean isValid = true;
        // Only order types 0 and 2 need a non-empty lastPriceText2; every other type always
        // passes. On failure, validationFailed is flipped so observers fire on each failure.
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            String currentPrice = lastPriceText2.get();
            if (currentPrice == null || currentPrice.length() <= 0) {
                isValid = false;
            }
        }
        if (!isValid) {
            validationFailed.set(!validationFailed.get());
        }
        return isValid;
    }


    // === 错误处理 Helper ===
    private void reportError(Throwable e, String message2) {
        // All exceptions are swallowed so that error reporting never throws into the caller's
        // error path.
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("url", message2);
            args.put("stackTrace", AppUtils.getStackTrace(e));
            AppUtils.trackEvent("error_throwable", args);
        } catch (Exception ignored) {
        }
    }

    private void handleAccountType(me.goldze.mvvmhabit.http.BaseResponse s) throws Exception {
        if (s.isSuccess()) {
            // Account type 2 means cross mode. A failed response leaves isCrossMode unchanged.
            boolean crossMode = 2 == ((AccountTypeData) s.getData()).getType();
            isCrossMode.set(crossMode);
        }
    }

    private void setTradingEnabled(boolean yes) {
        isCrossMargin2.set(yes);
        // When disabled, order types 2 to 5 fall back to type 0. The price, auto-close and label
        // are reset, and isLimitOrder is flipped to notify the view. Leverage and the order panel
        // refresh in every case.
        if (!isCrossMargin2.get() && (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 4 || orderTypeIndex.get() == 5 || orderTypeIndex.get() == 3)) {
            orderTypeIndex.set(0);
            refreshBindings();
            lastPriceText2.set("");
            isAutoClose.set(false);
            isLimitOrder.set(!isLimitOrder.get());
            orderTypeLabel.set(defaultText);
        }
        refreshLeverage();
        updateOrderCalc();
    }
    public String symbolLabel;
    public String buyLabel;
    private Disposable accountSubscription;
    public String sellLabel;
    public String buyTakeProfitTip;
    private String triggerAboveConfirmText;
    public String buyStopLossTip;
    private String triggerBelowConfirmText;
    public String sellTakeProfitTip;
    public String sellStopLossTip;
    public String fokLabel;
    public String placeholderText;
    public String stopLabel;
    private String directionIndex;
    public ApiService apiService;
    public String invalidPriceText;
    public String bidPriceOne;
    public String askPriceOne;
    public ObservableField<String> indexPriceText2 = new ObservableField<>();
    public ObservableField<String> takeProfitRateText;
    public ObservableField<String> stopLossRateText;
    private HashMap<String, String> errorMessageMap = new HashMap<>();
    public String selectedText;
    public ObservableField<Boolean> submitEnabled;
    public ObservableField<Boolean> showTips;
    public ObservableBoolean experienceRefresh = new ObservableBoolean();
    public boolean receivePop;
    public boolean recyclePop;
    public String experienceNum;
    public long restTime;
    public ObservableBoolean showLeverage;
    public ObservableField<String> triggerPrice = new ObservableField<>();
    public ObservableField<String> buyQuantityText = new ObservableField<>();
    public ObservableField<String> sellQuantityText = new ObservableField<>();
    public ObservableBoolean depthToggle;
    public ObservableBoolean tradeToggle;
    public String shortAvailable;
    public String longAvailable;
    public String longHolding;
    public String shortHolding;
    public ObservableInt priceSourceType = new ObservableInt();
    public ObservableBoolean profitLossEnabled = new ObservableBoolean();
    public ObservableInt triggerIndex = new ObservableInt();
    private double cachedPrice;
    public ObservableBoolean priceRefresh;
    public boolean isRefreshing;
    private boolean triggerAbove;
    public boolean noticeShown;
    public String valueMode;
    public ObservableBoolean refreshFlag = new ObservableBoolean();
    public boolean isDirectionMode;
    public ObservableBoolean isAddMargin;
    public ObservableField<String> marginAmountInput = new ObservableField<>();
    public ObservableField<String> estimatedLiquidationPrice = new ObservableField<>();
    public ObservableField<String> currentDirection = new ObservableField<>();
    public ObservableBoolean isLongSide = new ObservableBoolean(true);
    public ObservableField<String> strategyTypeText = new ObservableField<>();

    // 按当前下单单位把输入换算为张数
    private String calcOrderQuantity(String quantityText, String priceText) {
        // The caller's order unit decides how the typed amount becomes a whole contract count.
        // With no unit chosen the result is always "0".
        if (contractType != null) {
            if (contractType == OrderTypeDialog.OrderType.ByCount) {
                // In count mode the input is already a contract count, so it is only reformatted
                // with zero decimals.
                return NumberUtils.formatPlain(NumberUtils.parseDouble(quantityText), 0);
            } else if (contractType == OrderTypeDialog.OrderType.ByUsdt) {
                // In USDT mode one contract is worth its contract value times the price. For
                // example, 100 USDT at price 2000 with contract value 0.01 gives 100 / 20 = 5
                // contracts. Any fraction is dropped.
                double contractValue = ContractCalc.getPositionContractValue(position);
                double price = NumberUtils.toDouble(priceText);
                double total = NumberUtils.toDouble(quantityText);
                return wholeCount(total, BigDecimal.valueOf(contractValue).multiply(BigDecimal.valueOf(price)));
            } else if (contractType == OrderTypeDialog.OrderType.ByQty) {
                // In quantity mode the input is in base units. For example, 0.055 / 0.01 gives
                // 5.5, which is truncated to 5.
                double contractValue = ContractCalc.getPositionContractValue(position);
                double total = NumberUtils.toDouble(quantityText);
                return wholeCount(total, BigDecimal.valueOf(contractValue));
            } else if (contractType == OrderTypeDialog.OrderType.ByCost) {
                // In cost mode the input is margin, so leverage scales it up and the position cost
                // replaces the typed price. For example, 100 margin at 10x, cost 2000 and contract
                // value 0.01 gives 100 * 10 / 20 = 50 contracts.
                double contractValue = ContractCalc.getPositionContractValue(position);
                double cost = NumberUtils.toDouble(position.getCost());
                double margin = contractValue * cost;
                double total = NumberUtils.toDouble(quantityText);
                double lever = NumberUtils.parseInt(position.getLever());
                return "" + (int) (total * lever / margin);
            }
        }
        return "0";
    }

    private static String wholeCount(double amount, BigDecimal divisor) {
        if (divisor.signum() == 0) {
            return "" + (int) (amount / divisor.doubleValue());
        }
        return "" + BigDecimal.valueOf(amount).divide(divisor, 0, RoundingMode.DOWN).intValue();
    }

    /**
     * 下单提交
     */
    private void onPlaceOrderResult(boolean isBuy, String stopType, boolean isSelfSelect, BaseResponse resp) throws Exception {
        // The loading indicator is cleared first so that every branch below, including errors,
        // leaves the screen usable.
        dismissDialog();
        if (resp.isSuccess()) {
            ToastUtils.showInfo(getString3(isBuy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
            // For order type 3 the price field is reset to "1" rather than emptied, matching how
            // that type fills the field.
            if (orderTypeIndex.get() == 3) {
                priceInput.set("1");
            }
            //成功置空发单状态
            longAmount.set("0");
            shortAmount.set("0");
            buyQuantityText.set("0");
            sellQuantityText.set("0");
            resetInputs();
            closePopup.dismiss();//收起弹框
        } else if ("310092".equals(resp.getErrcode())) {
            closePopup.dismiss();//收起弹框
            showOrderSizeTip(NumberUtils.parseInt(position.getEveningUp()) - (stopType.equals("2") ? ((CommonData) resp.getData()).getStop_earn() : ((CommonData) resp.getData()).getStop_loss()), isSelfSelect, isBuy);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
        }
    }

    /**
     * Network or parse failures are both reported and logged under the mutation name, so they can
     * be traced separately from server-side errors.
     */
    private void onPlaceOrderError(Throwable t) throws Exception {
        dismissDialog();
        AppUtils.logError(t);
        reportError(t, "applyPerpetualPlanOrderMutation");
    }

    public void onOrderClick(Context ctx, boolean isBuy) {
        // Logged-out users are routed to login before any validation runs, so the checks below can
        // assume a session.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
            return;
        }
        // 已过交割时间则拦截下单
        if (currentMarket.isWave()) {
            long deliveryTime = currentMarket.getDeliveryTimeLong() * 1000L;
            if (System.currentTimeMillis() > deliveryTime) {
                DialogUtils.showMessageDialog(ctx, getString3(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention), getString3(R.string.App_0824_C4), getString3(R.string.App_Common_Confirm));
                return;
            }
        }
        // Order types 2 and 3 need a non-zero trigger price. An empty or unparsable field counts
        // as zero.
        if ((orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) && NumberUtils.parseDouble(triggerPrice.get()) == 0) {
            ToastUtils.showInfo(getString3(R.string.ErrCode_260009));
            return;
        }
        // For an open limit order, a buy above the best bid or a sell below the best ask is
        // rejected here with a prompt.
        if (orderTypeIndex.get() == 0 && isOpenPosition.get()) {
            double price = NumberUtils.parseDouble(DecimalUtils.normalize(priceInput.get()));
            double bid = NumberUtils.parseDouble(bidPriceOne);
            double ask = NumberUtils.parseDouble(askPriceOne);
            if (isBuy && price > bid) {
                ToastUtils.showInfo(getString3(R.string.App_0817_B10));
                return;
            } else if (!isBuy && price < ask) {
                ToastUtils.showInfo(getString3(R.string.App_0817_B11));
                return;
            }
        }


        // Types 0 and 2 carry a limit price, so a zero price stops the order. Type 3 is excluded
        // because it uses a market price.
        if ((orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) && NumberUtils.parseDouble(DecimalUtils.normalize(lastPriceText2.get())) == 0) {
            ToastUtils.showInfo(getString3(R.string.App_PriceAlert_EnterPrice));
            return;
        }

        //判断是否小于最小下单数量
        String minorderError = "";
        // A failure while building the minimum-amount message is swallowed and treated as "no
        // error", so the maximum check still runs.
        try {
            minorderError = buildMinAmountErrorMessage(isBuy);
        } catch (Exception e) {
        }
        if (!minorderError.isEmpty()) {
            ToastUtils.showInfo(minorderError);
            return;
        }

        //判断是否大于最大下单数量
        String maxorderError = buildMaxAmountError(isBuy);
        if (!maxorderError.isEmpty()) {
            ToastUtils.showInfo(maxorderError);
            return;
        }


        // Take-profit and stop-loss are checked only for opening orders that are not trigger types
        // 2 or 3, and only when at least one of them is filled.
        if (orderTypeIndex.get() != 2 && orderTypeIndex.get() != 3 && profitLossEnabled.get() && isOpenPosition.get()) {
            //止盈止损价格校验
            String takeProfit = takeProfitPrice.get();
            String stopLoss = stopLossPrice.get();
            if (!TextUtils.isEmpty(takeProfit) || !TextUtils.isEmpty(stopLoss)) {
                String displayPrice = lastPriceDisplay.get();
                // Comparisons use the normalized last price, while the message shows the formatted
                // display text.
                String rawPrice = DecimalUtils.normalize(lastPriceDisplay.get());
                //止盈
                if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) == 0) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C07));
                    return;
                }
                //止损
                if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) == 0) {
                    ToastUtils.showInfo(getString3(R.string.Web_0203_C07));
                    return;
                }
                // For a buy, take-profit must not be below the last price and stop-loss must not
                // be above it. A sell mirrors this.
                if (isBuy) {
                    if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) < NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(buyTakeProfitTip, displayPrice));
                        return;
                    }
                    if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) > NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(buyStopLossTip, displayPrice));
                        return;
                    }

                    if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) == 0) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_0203_C06));
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) > NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(sellTakeProfitTip, displayPrice));
                        return;
                    }
                    if (!TextUtils.isEmpty(takeProfit) && NumberUtils.parseDouble(takeProfit) == 0) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_0203_C06));
                        return;
                    }
                    if (!TextUtils.isEmpty(stopLoss) && NumberUtils.parseDouble(stopLoss) < NumberUtils.parseDouble(rawPrice)) {
                        ToastUtils.showInfo(ResourceUtils.format(sellStopLossTip, displayPrice));
                        return;
                    }
                }
            }
        }


        // Trigger orders always go through a confirmation dialog whose wording depends on whether
        // the trigger sits above or below the reference price.
        if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
            String lastPriceText = DecimalUtils.normalize(lastPriceDisplay.get());
            if (TextUtils.isEmpty(lastPriceText)) {
                lastPriceText = currentMarket.getLastPrice();
            }
            String amount = triggerPrice.get();
            String cachePrice = DecimalUtils.normalize(priceInput.get());
            double price = 0;
            // Listed contracts compare against the last price. Self-built contracts pick index,
            // second index or last price by priceSourceType 1, 2 or otherwise.
            if (!currentMarket.isSelf()) {
                price = NumberUtils.parseDouble(lastPriceText);
            } else {
                // 自建合约按价格来源类型取价
                if (priceSourceType.get() == 1) {
                    price = NumberUtils.parseDouble(indexPriceText.get());
                } else if (priceSourceType.get() == 2) {
                    price = NumberUtils.parseDouble(DecimalUtils.normalize(indexPriceText2.get()));
                } else {
                    price = NumberUtils.parseDouble(DecimalUtils.normalize(lastPriceDisplay.get()));

                }
            }
            String title = "";
            String amountValue = amount;
            double amountD = NumberUtils.parseDouble(amountValue);
            double indexVal = price;

            //限价价格
            String price2 = DecimalUtils.formatDisplay(cachePrice) + " " + currentMarket.getMark();
            // Type 3 has no limit price, so the dialog shows the market-price label instead.
            if (orderTypeIndex.get() == 3) {
                price2 = marketPriceText.get();
            }

            String type = "";
            if (isBuy) {
                type = buyLabel;
            } else {
                type = sellLabel;
            }
            type = type + " ";

            String quantity = ContractCalc.getMarketUnit(currentMarket, contractType) + " " + currentMarket.getInstrumentName();

            // A trigger equal to the reference price counts as "below". triggerAbove is kept for
            // the request sent on confirm.
            if (amountD > indexVal) {
                //触发价高于当前价格
                triggerAbove = true;
                String longQuantity = "" + DecimalUtils.formatDisplay((isBuy ? longAmount.get() : shortAmount.get())) + quantity;
                title = translateFormat(triggerAboveConfirmText, DecimalUtils.formatDisplay(triggerPrice.get()) + " " + currentMarket.getMark(), price2, type, longQuantity);
            } else {
                triggerAbove = false;

                String longQuantity = "" + DecimalUtils.formatDisplay((isBuy ? longAmount.get() : shortAmount.get())) + quantity;
                title = translateFormat(triggerBelowConfirmText, DecimalUtils.formatDisplay(triggerPrice.get()) + " " + currentMarket.getMark(), price2, type, longQuantity);
            }
            final CustomerDialog dialog = DialogUtils.buildTitledDialog(ctx, title, getString3(R.string.App_Common_Cancel), getString3(R.string.App_Common_Confirm));
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    AppUtils.dismissDialog(dialog);
                }
            }, new DialogClickListener() {

                @Override
                public void onClick() {
                    AppUtils.dismissDialog(dialog);

                    // The strategy code depends on order type and, for type 3, on triggerIndex.
                    // Any unmatched choice keeps "0".
                    if (orderTypeIndex.get() == 2 || orderTypeIndex.get() == 3) {
                        String opt = "0";
                        if (orderTypeIndex.get() == 3) {
                            if (triggerIndex.get() == 0) {
                                opt = "6";
                            } else if (triggerIndex.get() == 1) {
                                opt = "7";
                            } else if (triggerIndex.get() == 2) {
                                opt = "8";
                            } else if (triggerIndex.get() == 3) {
                                opt = "14";
                            }
                        } else if (orderTypeIndex.get() == 2) {
                            // Type 2 picks its code by comparing the displayed strategy text with
                            // the localized labels, so those labels must match exactly.
                            if (triggerText2.get().equals(fokLabel)) {
                                opt = "4";
                            } else if (triggerText2.get().equals(stopLabel)) {
                                opt = "9";
                            }
                        }

                        // Quantity is taken from calcMaxAmount at confirm time, not from the value
                        // shown when the dialog opened.
                        placeOrder(currentMarket.getMarketId(), isCrossMargin2.get(), isBuy, triggerPrice.get(), triggerAbove, DecimalUtils.normalize(lastPriceText2.get()), calcMaxAmount(isBuy, 1), opt, currentMarket.isSelf(), "1", priceSourceType.get() + "", false);
                    } else {
                        submitOrder(isBuy);
                    }

                }
            });
            dialog.show();
        } else {
            // Non-trigger types show the second-notice dialog only when that preference is set.
            // noticeShown records which path was taken.
            if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 1 || orderTypeIndex.get() == 4 || orderTypeIndex.get() == 5) {
                boolean isReaded = readBooleanSetting("sp_second_notice");
                if (isReaded) {
                    refreshLabels(ctx);
                    orderDialog.setConfirmListener(v -> onSubmitClick(isBuy, v));
                    noticeShown = true;
                    orderDialog.show();
                } else {
                    noticeShown = false;
                    submitOrder(isBuy);
                }
            }
        }

    }

    public void requestLeverageUpdate(String contractId, String leverageValue) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // A direction equal to the default label uses the shared leverage call. Otherwise the long
        // ("2") or short ("3") side is sent.
        boolean isSameDir = labelDirection.equals(entryLabelText.get());
        String direction = isLongSide.get() ? "2" : "3";
        Observable<BaseResponse<CommonData>> request = isSameDir ? ApiClient.getInstance().create(ContractApi.class).changeLeverageSimple(contractId, leverageValue) : ApiClient.getInstance().create(ContractApi.class).changeLeverage(contractId, leverageValue, direction);
        subscribeSetLeverage(contractId, leverageValue, request, isSameDir, direction);
    }

    @SuppressLint("CheckResult")
    public void loadExperienceInfo() {
        // The experience info is fetched only once the futures intro flag is cleared and the user
        // is logged in.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_drv", true)) return;
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(FavoriteApi.class).getExperienceInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                if (response.isSuccess() && response.getData() != null) {
                    CommonData d = response.getData();
                    experienceNum = d.getExperience_num();
                    restTime = NumberUtils.parseLong(d.getRest_time());
                    receivePop = d.isReceive_pop();
                    recyclePop = d.isRecycle_pop();
                    // Toggling the flag notifies observers even when the new values equal the old
                    // ones.
                    experienceRefresh.set(!experienceRefresh.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        });

    }

    /**
     * Counts reset to "0" first, so a market with no position shows zeros. If several entries
     * match one side, the last one wins.
     */
    public void updatePositionCounts() {
        longAvailable = "0";
        shortAvailable = "0";
        longHolding = "0";
        shortHolding = "0";
        for (DrvPositionBean pb : positionList) {
            if (pb.getInstrumentId().equals(currentMarket.getMarketId())) {
                // Any direction other than "2" is treated as short.
                if (pb.getPosiDirection().equals("2")) {
                    longAvailable = pb.getEveningUp();
                    longHolding = pb.getAmount();
                } else {
                    shortAvailable = pb.getEveningUp();
                    shortHolding = pb.getAmount();
                }
            }
        }
    }

    public void refreshLeverage() {
        if (instrumentInfo != null) {
            // Cross margin uses one leverage for both sides. Isolated margin reads each side
            // separately and leaves a side unchanged when its value is empty.
            if (isCrossMargin.get()) {
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage())) {
                    longLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage()), true, false));
                    shortLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage()), false, false));
                }
            } else {
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage_long())) {
                    shortLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage_long()), true, false));
                }
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage_short())) {
                    bothLeverageText.set(formatValue(Integer.parseInt(instrumentInfo.getLeverage_short()), false, false));
                }
            }
        } else {
            // Without instrument info both sides fall back to 20x leverage.
            longLeverageText.set(formatValue(20, true, false));
            shortLeverageText.set(formatValue(20, false, false));
            bothLeverageText.set(formatValue(20, false, false));
        }
        // Order amounts and the sheet depend on leverage, so they are recomputed after every
        // leverage change.
        updateOrderCalc();
        updateAmountLabels();
    }

    public void updateLiquidationPrice() {

        double liquidationPriceB = 0;

        double marginChange = NumberUtils.parseDouble(marginAmountInput.get());
        // With no margin change the estimate is simply the current liquidation price.
        if (marginChange == 0) {
            estimatedLiquidationPrice.set(liquidationPriceText.get());
            return;
        }

        int numberCount = NumberUtils.parseInt(position.getPriceDecimals());
        double holdAmount = NumberUtils.parseDouble(position.getHoldAmount());
        double holdAvgPrice = NumberUtils.parseDouble(position.getCost());//持仓平均价

        // Adding margin raises the position balance and removing it lowers it. That balance feeds
        // every formula below.
        double real_rights = isAddMargin.get() ? marginChange : -marginChange;
        double real_rights2 = NumberUtils.parseDouble(position.getPosi_balance()) + real_rights;
        double maintainRate = NumberUtils.parseDouble(position.getMaintenanceMarginRate());
        Boolean isInverse2 = ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse());

        if (!isInverse2) {
            double coinPrice = 1;
            // When valueMode is "1" amounts are in contracts, so they are scaled by contract
            // value. Otherwise one unit equals one coin.
            if (valueMode.equals("1")) {
                coinPrice = ContractCalc.getPositionContractValue(position);

            }

            if (position.getPosiDirection().equals("2")) {
                // Linear long: (notional - balance) / (size * (1 - fee - maintenance)). For
                // example, size 10, average price 100, balance 200, fee 0 and maintenance 0.02
                // give 800 / 9.8 = 81.63.
                liquidationPriceB = holdAmount * coinPrice * holdAvgPrice - real_rights2;
                liquidationPriceB = liquidationPriceB / (holdAmount * coinPrice * (1 - maxFeeRate - maintainRate));
                // A non-positive result cannot be a real price and shows the invalid-price text
                // instead.
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USDT");
                }

            } else {
                // A linear short mirrors the long case: the balance is added and the rates raise
                // the divisor.
                liquidationPriceB = holdAmount * coinPrice * holdAvgPrice + real_rights2;
                liquidationPriceB = liquidationPriceB / (holdAmount * coinPrice * (1 + maxFeeRate + maintainRate));
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USDT");
                }

            }
        } else {

            if (position.getPosiDirection().equals("2")) {
                // Inverse contracts work in coin value (size / price), so the balance shifts the
                // coin side before inverting back to a USD price.
                liquidationPriceB = holdAmount * 1 / (holdAmount * 1 / holdAvgPrice + real_rights2) * (1 + maxFeeRate + maintainRate);
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USD");
                }
            } else {
                liquidationPriceB = holdAmount * 1 / (holdAmount * 1 / holdAvgPrice - real_rights2) * (1 - maxFeeRate - maintainRate);
                if (liquidationPriceB <= 0) {
                    estimatedLiquidationPrice.set(invalidPriceText);
                } else {
                    estimatedLiquidationPrice.set(NumberUtils.formatFixed(liquidationPriceB, numberCount) + " USD");
                }
            }
        }
    }

    public String getPriceText(int lever, boolean isBuy) {
        // Direction mode builds the label from the stored direction. Otherwise the size text is
        // used.
        if (isDirectionMode) {
            return getMaxQuantityForPosition(directionIndex, directionText, lever, isBuy);
        } else {
            return getMaxOpenQuantity(lever, isBuy, true, true);
        }
    }

    public void refreshValue(int code) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // Refresh errors are logged and swallowed, so the flag below always toggles.
        try {
            // Code -1 refreshes leverage only for order type 3, 1 refreshes market state and 0
            // refreshes leverage. Other codes only toggle the flag.
            switch (code) {
                case -1: {
                    if (3 == orderTypeIndex.get()) {
                        refreshLeverage();
                    }
                    break;
                }
                case 1:
                    loadMemberInstrumentInfo(true);
                    break;
                case 0:
                    refreshLeverage();
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }

        refreshFlag.set(!refreshFlag.get());

    }


    public String getPositionModeLabel(OrderTypeDialog.OrderType contractType) {
        if (contractType == null) return "";
        switch (contractType) {
            case ByCount: {
                String value;
                String currency;
                // Inverse contracts state the contract size in whole USD, rounded down. Linear
                // ones show the exact size in the base currency.
                if (ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse())) {// 反向合约
                    value = NumberUtils.formatRounded(ContractCalc.getContractMultiplier(currentMarket), 0, RoundingMode.FLOOR);
                    currency = "USD";
                } else {
                    value = BigDecimal.valueOf(ContractCalc.getContractMultiplier(currentMarket)).stripTrailingZeros().toPlainString();
                    currency = currentMarket.getBaseCurrency();
                }

                return "1" + ResourceUtils.getString(R.string.App_0817_B16) + "=" + value + currency;
            }
            case ByUsdt:
                return ResourceUtils.getString(R.string.App_0621_D2);
            case ByCost:
                return ResourceUtils.getString(R.string.Web_0727_D54);
            default:
                return "";
        }
    }
    private Disposable disposableG;
    private Disposable disposableI;
    private Disposable disposableK;
    public int highlightColor;
    private InstrumentListData.ItemBean selectedItem;
    public SpannableString highlightedText;
    public Typeface boldTypefaceB; //期货交易对
    public String hintText;
    public ObservableBoolean isLimitOrder2;
    public ObservableField<String> priceField = new ObservableField<>();
    public ObservableField<String> fluctuationInput = new ObservableField<>();
    public ObservableField<String> troughPercentage = new ObservableField<>();
    public ObservableField<String> priceTipText = new ObservableField<>();
    private double openPercent;//开仓占比
    public BindingCommand priceTypeCommand;
    public String longEveningUp;
    public String shortEveningUp;
    public String longPositionValue;
    public String shortPositionValue;
    public BindingCommand closeCommand;
    private String buyPriceInput;
    public boolean addMarginEnabled;
    public String faceValue = "1";
    public String summaryPrice;
    public ObservableBoolean isOrderPanelVisible;
    public ArrayList<TransactionData.DataBean.OrdersBean> orderList = new ArrayList<>();//上次刷新时间
    public double maxLongAmount;//最大可开多数
    public double maxShortAmount;//最大可开空数
    public double maxFeeRate;
    public ObservableField<String> positionSummaryText = new ObservableField<>();
    public ObservableInt closeOrderTypeIndex = new ObservableInt();
    public ObservableField<String> maxQtyField = new ObservableField<>();
    public ObservableBoolean isOrdering = new ObservableBoolean();
    public ObservableField<Integer> sliderIndex = new ObservableField<>();
    public ObservableBoolean addMarginFlag = new ObservableBoolean(true);
    /** True while one of the auto-add-margin options is picked in the order confirm dialog. */
    public ObservableBoolean isFokOrder = new ObservableBoolean(true);
    /** True while the order confirm dialog shows its notice text in full (10 lines, else 2). */
    public ObservableBoolean isGtcOrder = new ObservableBoolean(false);
    public BindingCommand expandCommand = new BindingCommand<>(() -> isGtcOrder.set(!isGtcOrder.get()));
    public BindingCommand switchCommand = new BindingCommand<>(() -> addMarginFlag.set(!addMarginFlag.get()));
    public ObservableBoolean isAllowDepthTrade = new ObservableBoolean();
    public ObservableBoolean isQuoteModeShowUsdt = new ObservableBoolean();
    public ObservableBoolean riskWarningShown = new ObservableBoolean();

    /**
     * 重置输入框
     */
    public void resetInputs() {
        // Clears the slider, the percentage and the amount, then resets the price fields starting
        // from index 0.
        sliderIndex.set(0);
        percentText.set("");
        amountText = "";
        resetPriceFields(0);
    }

    /**
     * 获取可开区间
     * @param lever 杠杆倍数
     * @param longShort 开多，开空
     * @param isCalculate true计算，false 直接拿EveningUp
     * @param isMinus2 计算开仓数量是否减去持仓占用仓位
     * @return String
     */
    public String getMaxOpenQuantity(int lever, boolean longShort, boolean isCalculate, boolean isMinus2) {
        // In isolated mode without calculation, the stored per-side value is returned as is,
        // skipping every step below.
        if (!isCrossMargin2.get() && !isCalculate) {
            return longShort ? longEveningUp : shortEveningUp;
        }
        //计算当前的可开数量
        double maxAmount = getMaxAmount();//总仓位
        if (isMinus2) {
            // Position keys are the market id plus 2 for long or 3 for short. The position's
            // margin is then removed from the available amount.
            DrvPositionBean tempPosition = positionMap.get(currentMarket.getMarketId() + (longShort ? 2 : 3));
            maxAmount = subtractPositionMargin(maxAmount, tempPosition, lever);
        }

        double tPrice = NumberUtils.parseDouble(DecimalUtils.toPlainString(longShort ? buyPriceInput : buyTopPrice));
        // Each later step overrides the price depending on order type. Index 0 or 2 reads the
        // limit input, falling back to amountInput. Index 3 reads amountText2. A final 0 returns
        // "0" before any division by price.
        if (tPrice == 0) {//tPrice为空则取最新价格
            tPrice = NumberUtils.parseDouble(DecimalUtils.toPlainString(lastPriceDisplay.get()));
        }
        //orderTypeIndex 点击限价和STOP LIMIT时 用限价输入框的值计算
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            tPrice = NumberUtils.toDouble(DecimalUtils.toPlainString(lastPriceText2.get()));
            if (tPrice == 0) {
                tPrice = NumberUtils.parseDouble(DecimalUtils.toPlainString(amountInput.get()));
            }
        } else if (orderTypeIndex.get() == 3) {
            tPrice = NumberUtils.toDouble(DecimalUtils.toPlainString(amountText2.get()));
        }
        if (tPrice == 0) {
            return "0";
        }
        // 最大可开
        MemberInstrumentInfoData instrument = this.instrumentInfo;
        double maxLimit;
        // instrumentInfo is filled by loadMemberInstrumentInfo. Until then the limit comes from
        // currentMarket.
        if (instrument != null) {
            maxLimit = instrument.getMaxLimit(lever);
        } else {
            maxLimit = currentMarket.getMaxLimit(lever);
        }
        // A negative maxLimit means no cap. In that case limitResult stays −1 and only the
        // margin-based result applies.
        if (maxLimit >= 0) {
            double[] c;
            if (isFuturesMode.get()) {
                c = DrvSubmitViewModel.getAmountsByInstrument(currentMarket.getMarketId());
            } else {
                c = CopySubmitViewModel.sumOrderAmounts(currentMarket.getMarketId());
            }
            double usd, pendingUsd;
            if (isCrossMargin.get()) {//全仓
                double sameSide, otherSide;
                if (longShort) {
                    sameSide = NumberUtils.toDouble(longPositionValue);
                    otherSide = NumberUtils.toDouble(shortPositionValue);
                } else {
                    sameSide = NumberUtils.toDouble(shortPositionValue);
                    otherSide = NumberUtils.toDouble(longPositionValue);
                }
                // In cross margin the opposite side offsets the same side, so usd can be negative
                // and raise the headroom. Pending orders from both sides are counted.
                usd = sameSide - otherSide;
                pendingUsd = c[0] + c[1];
            } else {
                if (longShort) {
                    usd = NumberUtils.toDouble(longPositionValue);
                } else {
                    usd = NumberUtils.toDouble(shortPositionValue);
                }
                // In isolated mode only the same side's held value and pending orders (c[0] long,
                // c[1] short) count against the limit.
                pendingUsd = longShort ? c[0] : c[1];
            }
            // 扣除持仓和挂单后的剩余额度
            if (maxLimit >= usd + pendingUsd) {
                maxLimit = maxLimit - usd - pendingUsd;
            } else {
                maxLimit = 0.0;
            }

            if (longShort) {
                maxLongAmount = maxLimit;
            } else {
                maxShortAmount = maxLimit;
            }
        }

        double triggerPrice = NumberUtils.toDouble(DecimalUtils.toPlainString(amountInput.get()));//触发价
        // Only the losing side of the gap between trigger and order price is kept (min with 0). A
        // gain never raises the openable amount, while a loss is charged against it.
        double profit = longShort ? Math.min(triggerPrice - tPrice, 0.0) : Math.min(tPrice - triggerPrice, 0.0);//减去实时浮动盈亏中的盈利部分
        long result;
        long limitResult;
        if (!ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse())) {
            double multiplierCoefficient;
            // When faceValue is "1", quantity is counted in contracts, so the per-contract
            // multiple applies. A zero multiple falls back to fixed values keyed on the market id
            // text.
            if (faceValue.equals("1")) {//1张 计算数量要乘面值
                multiplierCoefficient = currentMarket.getVolumemultiple();
                if (multiplierCoefficient == 0) {
                    if (currentMarket.getMarketId().contains("BTC")) {
                        multiplierCoefficient = 0.001;
                    } else if (currentMarket.getMarketId().contains("ETH")) {
                        multiplierCoefficient = 0.01;
                    } else {
                        multiplierCoefficient = 1.0;
                    }
                }
            } else {
                multiplierCoefficient = 1.0;
            }
            // Uses the less favourable price for the side: the lower of the two for long, the
            // higher for short. Swapping min and max here would overstate the result. An empty
            // ask parses to 0 under parseDouble and is skipped on the long side.
            double askPrice = NumberUtils.parseDouble(buyPriceInput);
            double tPrice2 = longShort ? Math.min(tPrice, askPrice > 0.0 ? askPrice : tPrice) : Math.max(tPrice, NumberUtils.parseDouble(buyTopPrice));
            double available = (maxAmount + 0.0) * openPercent;
            double leverage = lever;
            // Linear contract: quantity = margin × leverage / (price × multiplier × (fee ×
            // leverage + 1) − profit × multiplier × leverage). Because profit is never positive,
            // subtracting it enlarges the divisor, so a floating loss lowers the count. Example:
            // margin 100, leverage 10, price 50000, multiplier 0.001, fee 0.0005, no loss gives
            // 1000 / (50 × 1.005) ≈ 19.9, truncated to 19.
            result = (long) (available * leverage / (tPrice2 * multiplierCoefficient * (maxFeeRate * leverage + 1.0) - profit * multiplierCoefficient * leverage));
            if (maxLimit >= 0) {
                // Converts the remaining limit, a value, into a count: value / multiplier / price.
                // Example: 500 / 0.001 / 50000 = 10.
                limitResult = (long) (maxLimit / multiplierCoefficient / tPrice);
            } else {
                limitResult = -1L;
            }
        } else {
            // Inverse contracts take the opposite pick from linear ones (max for long, min for
            // short), matching the inverted price terms in the formula below.
            double tPrice2 = longShort ? Math.max(tPrice, NumberUtils.parseDouble(buyPriceInput)) : Math.min(tPrice, NumberUtils.parseDouble(buyTopPrice));
            double available = (maxAmount + 0.0) * openPercent;
            double leverage = lever;
            // Inverse contract: the price terms enter the numerator, since quantity is counted
            // against the coin value rather than the quote amount. The cast to long truncates
            // toward zero.
            result = (long) (available * leverage * triggerPrice * tPrice * tPrice2 / (triggerPrice * tPrice * 1.0 * (maxFeeRate * leverage + 1.0) - profit * 1.0 * leverage * tPrice2));
            if (maxLimit >= 0) {
                // For inverse contracts the remaining limit times price gives the count.
                limitResult = (long) (maxLimit * tPrice);
            } else {
                limitResult = -1L;
            }
        }
        // The final count is the smaller of the margin-based and limit-based results, and a
        // negative result is reported as 0.
        if (limitResult >= 0L) {
            result = Math.min(result, limitResult);
        }
        return String.valueOf(result >= 0L ? result : 0L);
    }

    /**
     * 按当前持仓计算可开数量
     */
    public String getMaxQuantityForPosition(String amount, String unitType, int lever, boolean longShort) {
        double available = subtractPositionMargin(NumberUtils.toDouble(amount), position, lever);
        double newPrice = NumberUtils.toDouble(selectedItem.getTicker().getNew_price());
        double lastPrice = NumberUtils.toDouble(position.getLastPrice());
        // A zero position price returns early because lastPrice is a divisor in the inverse
        // formula.
        if (lastPrice == 0) {
            return "0";
        }
        double markPrice = NumberUtils.toDouble(AppUtils.convertPrice(selectedItem.getMark_price(), unitType, selectedItem.getPrice_precision()));
        double profit;
        if (longShort) {
            // As in getMaxOpenQuantity, only a floating loss between mark price and position price
            // reduces the count.
            profit = Math.min(markPrice - lastPrice, 0.0);
        } else {
            profit = Math.min(lastPrice - markPrice, 0.0);
        }
        double quantity;
        if (!ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse())) {
            double multiplierCoefficient;
            if (unitType.equals("1")) {
                multiplierCoefficient = NumberUtils.toDouble(selectedItem.getVolume_multiple());
                if (multiplierCoefficient == 0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        multiplierCoefficient = 0.001;
                    } else if (position.getInstrumentId().contains("ETH")) {
                        multiplierCoefficient = 0.01;
                    } else {
                        multiplierCoefficient = 1.0;
                    }
                }
            } else {
                multiplierCoefficient = 1.0;
            }
            // Linear contracts use the higher of the position price and the latest price, while
            // inverse contracts use the lower, so both stay conservative.
            double maxPrice = Math.max(lastPrice, newPrice);
            double margin = (available + 0.0) * openPercent;
            double leverage = lever;
            quantity = margin * leverage / (maxPrice * multiplierCoefficient * (maxFeeRate * leverage + 1.0) - profit * multiplierCoefficient * leverage);
        } else {
            double minPrice = Math.min(lastPrice, newPrice);
            double margin = (available + 0.0) * openPercent;
            double leverage = lever;
            quantity = margin * leverage * markPrice * lastPrice * minPrice / (lastPrice * markPrice * 1.0 * (maxFeeRate * leverage + 1.0) - profit * 1.0 * leverage * minPrice);
        }
        long result = (long) quantity;
        return String.valueOf(result < 0L ? 0L : result);
    }

    /**
     * 请求用户在选中合约中的交易信息
     */
    public void loadMemberInstrumentInfo(boolean isRefresh) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // A refresh within 3000 ms of the previous request is dropped. Non-refresh calls always
        // pass and reset the timer.
        if (isRefresh && System.currentTimeMillis() - lastRefreshTime < 3000L) return;
        lastRefreshTime = System.currentTimeMillis();

        ApiClient.getInstance().create(FavoriteApi.class)
                .getMemberInstrumentInfo(currentMarket.getMarketId())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MemberInstrumentInfoData>>() {
                    @Override
                    public void accept(BaseResponse<MemberInstrumentInfoData> response) {
                        if (response.isSuccess()) {
                            instrumentInfo = response.getData();
                            // maxFeeRate feeds the (fee × leverage + 1) divisor in the quantity
                            // formulas. It stays at its prior value until a successful response
                            // arrives.
                            maxFeeRate = NumberUtils.toDouble(response.getData().getMaxFee());
                            updateAccountInfo(response.getData(), isRefresh);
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
     * 下单
     */
    public void submitOrder(String marketId, boolean price, boolean longShort, String priceInput, String volume, String orderType, int posMode, boolean sign, boolean direction, boolean isPostOnly) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Without a network the event is logged but the order is still sent.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "sendPerpetualOrderMutation");
            AppUtils.logEvent("error_network", map);
        }
        // Order types other than 0, 4, 9 or empty send a limit price of "1". The same "1" is used
        // when the price input is empty.
        String priceValue = TextUtils.isEmpty(priceInput) ? "1" : priceInput;
        if (!"0".equals(orderType) && !"4".equals(orderType) && !"9".equals(orderType) && !TextUtils.isEmpty(orderType)) {
            priceValue = "1";//市价价格固定为1
        }
        if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
            faceValue = NumberUtils.getFaceValueMap().get(currentMarket.getMarketId());
            // When sp_offer is set, the price is divided by the face value. A zero face value
            // would make this Infinity or NaN as text.
            priceValue = NumberUtils.toDouble(priceValue) / NumberUtils.toDouble(faceValue) + "";//面值转换成币
        }
        ArrayMap<String, String> datas = new ArrayMap<>();
        int addMargin;
        // The add-margin amount is sent only for isolated opening orders with the flag set.
        // Otherwise it is 0.
        if (!isCrossMargin.get() && addMarginFlag.get() && price) {
            addMargin = orderDialog.marginOption;
        } else {
            addMargin = 0;
        }
        Observable<BaseResponse<CommonData>> ob;
        if (price) {
            // Take-profit and stop-loss fields are attached only when a position exists and at
            // least one of them, or the chart config, is set.
            boolean isEmpty = TextUtils.isEmpty(priceField.get()) && TextUtils.isEmpty(fluctuationInput.get()) && !calculator.tpSlApplied.get();//止盈止损都为空
            if (hasPosition.get() && !isEmpty) {
                datas.put("instrument_id", marketId);
                datas.put("type", longShort ? "1" : "2");
                datas.put("order_num", volume);
                datas.put("order_type", orderType);
                datas.put("limit_price", priceValue);
                if (calculator.tpSlApplied.get()) {
                    TpSlViewModel.TpSlState tConfig = calculator.savedForm;
                    datas.put("stop_earn_trigger_price_type", tConfig.takeProfitPriceType + "");
                    datas.put("stop_loss_trigger_price_type", tConfig.stopLossPriceType + "");
                    // The order price type is sent as "0" when the config holds 0, and as "8"
                    // otherwise. An empty limit price becomes "1".
                    datas.put("stop_earn_order_price_type", tConfig.takeProfitOrderType == 0 ? "0" : "8");
                    datas.put("stop_loss_order_price_type", tConfig.stopLossOrderType == 0 ? "0" : "8");
                    datas.put("stop_earn_trigger_price", tConfig.takeProfitPrice);
                    datas.put("stop_earn_limit_price", TextUtils.isEmpty(tConfig.takeProfitRatio) ? "1" : tConfig.takeProfitRatio);
                    datas.put("stop_loss_trigger_price", tConfig.stopLossPrice);
                    datas.put("stop_loss_limit_price", TextUtils.isEmpty(tConfig.stopLossRatio) ? "1" : tConfig.stopLossRatio);
                } else {
                    datas.put("stop_earn_trigger_price_type", "3");
                    datas.put("stop_loss_trigger_price_type", "3");
                    datas.put("stop_earn_order_price_type", "8");
                    datas.put("stop_loss_order_price_type", "8");
                    datas.put("stop_earn_trigger_price", priceField.get());
                    datas.put("stop_earn_limit_price", "1");
                    datas.put("stop_loss_trigger_price", fluctuationInput.get());
                    datas.put("stop_loss_limit_price", "1");
                }
            } else {
                datas.put("instrument_id", marketId);
                datas.put("type", longShort ? "1" : "2");
                datas.put("order_num", volume);
                datas.put("order_type", orderType);
                datas.put("limit_price", priceValue);
            }
            if (addMarginEnabled) {
                datas.put("add_margin_max", addMargin + "");
            }
            datas.put("post_only", isPostOnly ? "1" : "0");
            // Type "8" goes to the market endpoint, which takes neither order_type nor
            // limit_price, so both are removed after being added.
            if (orderType.equals("8")) {
                datas.remove("order_type");
                datas.remove("limit_price");
                ob = ApiClient.getInstance().create(ContractApi.class).marketPriceOpenPosition(datas);
            } else {
                ob = ApiClient.getInstance().create(ContractApi.class).openPositionByMap(datas);
            }
        } else {
            if (orderType.equals("8")) {
                ob = ApiClient.getInstance().create(ContractApi.class).marketPriceClosePosition(marketId, longShort ? "4" : "3", volume);
            } else if ("0".equals(orderType)) {
                ob = ApiClient.getInstance().create(ContractApi.class).closePositionPostOnly(marketId, longShort ? "4" : "3", volume, orderType, priceValue, isPostOnly ? "1" : "0");
            } else {
                ob = ApiClient.getInstance().create(ContractApi.class).closePosition(marketId, longShort ? "4" : "3", volume, orderType, priceValue);
            }
            // For closing orders the request is already built from arguments. datas is filled only
            // so the success handler can read limit_price.
            datas.put("instrument_id", marketId);
            datas.put("type", longShort ? "4" : "3");
            datas.put("order_num", volume);
            datas.put("order_type", orderType);
            datas.put("limit_price", priceValue);
            datas.put("post_only", isPostOnly ? "1" : "0");
        }
        String successMsg = getString3(longShort ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast);
        // The extra hint is appended only when a nonzero add-margin amount was actually sent.
        String finalSuccessMsg = price && addMarginEnabled && !isCrossMargin.get() && addMargin != 0
                ? successMsg + "\n" + ResourceUtils.getString(R.string.future_1226_C4) : successMsg;//带补充提示
        ob.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                        isOrdering.set(false);
                        if (response.isSuccess()) {
                            if (isPostOnly) {
                                AppConfig.postOnlyOrderId = response.getData().getOrder_id();
                                AppConfig.postOnlyOrderTime = System.currentTimeMillis();
                                KLog.d("test", AppConfig.postOnlyOrderTime);
                                String limitPrice = datas.get("limit_price");
                                String unitName = AppUtils.getUnitName(marketId, "");
                                String text = getString2(R.string.Future_0323_D7, limitPrice, volume + " " + unitName, "");
                                highlightedText = new SpannableString(text);
                                // 高亮数量和价格
                                int start = text.indexOf(volume + " " + unitName);
                                // Highlight spans are applied only when the text is found in the
                                // formatted message. The first span covers only the volume digits,
                                // not the unit name.
                                if (start != -1) {
                                    highlightedText.setSpan(new ForegroundColorSpan(highlightColor), start, volume.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    highlightedText.setSpan(new CustomTypefaceSpan(boldTypefaceB), start, volume.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                int priceStart = text.indexOf(limitPrice);
                                if (priceStart != -1) {
                                    highlightedText.setSpan(new ForegroundColorSpan(highlightColor), priceStart, limitPrice.length() + priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    highlightedText.setSpan(new CustomTypefaceSpan(boldTypefaceB), priceStart, limitPrice.length() + priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // An order id already present in receivedOrderIds flips
                                // isConfirmShown so that observers react.
                                if (AppConfig.receivedOrderIds.contains(response.getData().getOrder_id())) {
                                    // Toggling the value, rather than setting it, makes each
                                    // change fire even when the state repeats.
                                    isConfirmShown.set(!isConfirmShown.get());
                                }
                            }

                            ToastUtils.showInfo(finalSuccessMsg);
                            // The form is cleared only for posMode 0. With posMode 1 the inputs
                            // are kept.
                            if (posMode == 0) {
                                resetInputs();
                                setAmountType(contractType);
                                priceField.set("");
                                priceText.set("");
                                fluctuationInput.set("");
                                troughPercentage.set("");
                                amountField.set("");
                                priceTipText.set("");
                                calculator.tpSlApplied.set(false);
                                calculator.savedForm = null;
                                isFormReset.set(!isFormReset.get());
                            }
                            if (closePopup.isShow()) {
                                closePopup.dismiss();
                            }
                            refreshFlag.set(!refreshFlag.get());
                            if (price) {
                                loadUserCouponInfo();
                            }
                        } else if ("310092".equals(response.getErrcode())) {
                            closePopup.dismiss();
                            // The amount offered for reduction is the openable maximum minus the
                            // server's stop value. posMode 1 uses the position's value instead,
                            // and a stop of 0 shows a toast.
                            int max = NumberUtils.toInt(longShort ? longEveningUp : shortEveningUp);
                            if (posMode == 1) {
                                max = NumberUtils.toInt(position.getEveningUp());
                            }
                            if (response.getData().getStop() == 0) {
                                ToastUtils.showInfo(getString3(R.string.App_0207_C1));
                                return;
                            }
                            showOrderSizeTip(max - response.getData().getStop(), direction, longShort);
                        } else if ("320133".equals(response.getErrcode())) {
                            riskWarningShown.set(!riskWarningShown.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSubmitError(throwable);
                    }
                });
    }

    public void refreshPositionSummary() {
        if (position != null) {
            // Limit and stop-limit close orders (index 0 or 2) value the position at the live
            // price. Other types use the mark price.
            if (closeOrderTypeIndex.get() == 0 || closeOrderTypeIndex.get() == 2) {//限价和stop limit用实时价格
                summaryPrice = marketPriceText.get();
            } else {
                summaryPrice = position.getMarkPrice();
            }
            positionSummaryText.set(marginLabelK + ContractCalc.getPositionAmountWithMarkPrice(position, contractType, position.getEveningUp(), summaryPrice) + ContractCalc.getPositionUnit(position, contractType));
            if (contractType == OrderTypeDialog.OrderType.ByUsdt) {
                if (closeOrderTypeIndex.get() == 0) {
                    // In ByUsdt mode with a limit order, the estimate is cleared once the summary
                    // price no longer matches the position price.
                    if (!summaryPrice.equals(position.getLastPrice())) {
                        orderVolumeText.set("");
                    }
                }
            }
        }
    }
    public String contractName2;
    public ObservableField<String> leverageLimitText = new ObservableField<>();
    public String assetLabelB;
    public String clearCacheLabel;
    public String unitLabel;
    public String noticeLabel;
    public String feeLabel;
    public String priceLabel;
    public String amountLabel;
    public String longDirectionName;
    public Drawable collectionDrawable;
    public String volumeLabel;
    public ObservableField<String> marginLabel = new ObservableField<>();
    public String marginLabelE;
    public String positionLabel;
    public String profitLabel;
    public String crossLabel;
    public String isolatedLabel;
    public String lossLabel;
    public String contractName3;
    public ObservableField<String> markText = new ObservableField<>();
    public ObservableBoolean buyVisible = new ObservableBoolean();
    public BindingCommand assetTimer;
    public BindingCommand marketTimer;
    public ObservableBoolean isCrossMargin3;
    public BindingCommand positionTimer;
    public ObservableBoolean isReduceOnly3 = new ObservableBoolean();
    public ArrayList<OrderEntity> closeOrders = new ArrayList<>();
    public ArrayList<OrderEntity> pendingOrders;
    public ArrayList<OrderEntity> tempOrders = new ArrayList<>();
    public String fixedSize;
    public ObservableField<String> currentPriceText;
    public ObservableBoolean accountFlag = new ObservableBoolean();
    public ObservableField<String> waveLabel = new ObservableField<>();
    public String volumeTypeIndex;
    public ObservableBoolean isLocked = new ObservableBoolean();
    public ObservableInt klineIndex = new ObservableInt();
    public long klinePeriodMillis;
    public ObservableField<String> stopLossValue = new ObservableField<>();

    public void loadPositions() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // The refresh time is stamped before the "self" check, so it updates even when no request
        // is sent.
        lastRefreshTime2 = System.currentTimeMillis();
        if (!currentMarket.isSelf()) {
            return;
        }
        ApiClient.getInstance().create(ContractApi.class).getMyPosition()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MyPositionData>>() {
                    @Override
                    public void accept(BaseResponse<MyPositionData> response) {
                        if (response.isSuccess()) {
                            // Both collections are rebuilt from scratch on each successful
                            // response, so positions closed on the server disappear here.
                            positionList.clear();
                            positionMap.clear();
                            ArrayList<String> instruments;
                            // Only instruments of the current account kind are kept. A non-active
                            // state uses the real list. Otherwise the video or demo list is used,
                            // depending on the "sp_video" flag.
                            if (!activeState.get()) {
                                instruments = AppUtils.getRealInstrumentIds();
                            } else {
                                instruments = SpHelper.getInstance().getBoolean("sp_video", false) ? AppUtils.getVideoInstrumentIds() : AppUtils.getDemoInstrumentIds();
                            }
                            for (MyPositionData.PositionListBean bean : response.getData().getPosition_list()) {
                                // Direction "2" is labelled with longDirectionName. Every other
                                // direction uses marginLabelE.
                                DrvPositionBean positionBean = new DrvPositionBean(bean, bean.getPosi_direction().equals("2") ? longDirectionName : marginLabelE, AppUtils.getPriceDecimalsMap().get(bean.getInstrument_id()));
                                // The asset precision is applied only when the instrument has an
                                // entry in assetInfoMap. Otherwise the bean keeps its own default.
                                if (AppConfig.assetInfoMap.containsKey(bean.getInstrument_id())) {
                                    positionBean.setAssetDecimals(AppConfig.assetInfoMap.get(bean.getInstrument_id()).getAsset_precision());
                                }
                                if (instruments.contains(bean.getInstrument_id())) {
                                    positionMap.put(bean.getKey(), positionBean);
                                    positionList.add(positionBean);
                                }
                            }

                            // Both values reset to "0" first, so a market with no open position on
                            // a side shows zero rather than a stale amount.
                            shortEveningUp = "0";
                            longEveningUp = "0";
                            for (DrvPositionBean bean : positionList) {
                                if (bean.getInstrumentId().equals(currentMarket.getMarketId())) {
                                    // Direction "2" fills shortEveningUp. Any other direction
                                    // fills longEveningUp.
                                    if (bean.getPosiDirection().equals("2")) {
                                        shortEveningUp = bean.getEveningUp();
                                    } else {
                                        longEveningUp = bean.getEveningUp();
                                    }
                                }
                            }
                            // Counts, leverage and the bus event run only after positionList is
                            // final, so listeners receive the filtered list.
                            updatePositionCounts();
                            refreshLeverage();
                            RxBus.getDefault().postSticky(new DrvPositionList(positionList));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(className, throwable.toString());
                        AppUtils.handleError(throwable);
                    }
                });
    }


    /**
     * Nothing happens while no ratio is selected (index -1). Otherwise the index must be within
     * ratioArray.
     */
    public void updateOrderVolume() {
        if (ratioIndex.get() != -1) {
            float ratio = ratioArray[ratioIndex.get()];
            // The volume is the closable amount times the ratio, capped at the position's maximum
            // order amount. For example, 200 × 0.5 = 100, and a cap of 80 gives 80.
            double value = Math.min(NumberUtils.parseNumber(position.getEveningUp()) * ratio, position.getMax_order_amount());
            orderVolumeText.set(DecimalUtils.formatAmount(ContractCalc.getPositionAmount(position, contractType, value + "")));

        }
    }

    /**
     * The available balance is the position balance minus the larger of the used margin and the
     * maintenance margin plus force-close fee, plus any unrealized loss. It is floored at zero.
     */
    public double calcAvailableBalance(double unrealizedPnl) {
        // Only a loss lowers the result. A profit is clamped to 0, so it never adds to the
        // available amount.
        double unrealizedLoss = Math.min(unrealizedPnl, 0);
        // The larger reserve wins. For example, with used margin 30 and maintenance 20 plus fee 5,
        // reserve is 30.
        double reserve = Math.max(NumberUtils.parseDoubleSafe(position.getUseMargin()), NumberUtils.parseDoubleSafe(position.getMaintain_margin()) + NumberUtils.parseDoubleSafe(position.getForce_close_fee()));
        double balance = NumberUtils.parseDouble(position.getPosi_balance());
        // With balance 100, reserve 30 and PnL -10, this gives 60. If the reserves and loss exceed the
        // balance, the result is 0, never negative.
        return Math.max(balance - reserve + unrealizedLoss, 0);

    }


    /**
     * Requests the preference config and chains the user request after it.
     */
    @SuppressLint("CheckResult")
    public void refreshAccountData() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // An offline state is only reported as an analytics event. The request is still sent and
        // its failure goes to the error handler.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "getPreferenceConfig");
            AppUtils.trackEvent("error_network", eventParams);
        }
        Observable<BaseResponse> preferenceObservable = ((Observable) ApiClient.getInstance().create(ContractApi.class).getPreferenceConfig())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer());

        Observable<BaseResponse> userObservable = (Observable) ApiClient.getInstance().create(api.AlertSettingApi.class).getAlertSettings()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer());

        // The user-info request is chained after the preference config through savePreferences,
        // so it only runs once the first request emits.
        preferenceObservable.doOnSubscribe((Consumer<Disposable>) disposable -> showProgress(disposable)).<BaseResponse>flatMap(response -> savePreferences(userObservable, response)).subscribe(response ->
                handleAlertSettings(response), error -> handleRequestError(error));
    }

    public void changeMarket(MarketBean newMarket) {
        // Non-wave markets are cached only when their id is in AppConfig.marketIdList, and unlock
        // the view. Wave markets lock the view and refresh the wave labels instead.
        if (!newMarket.isWave()) {
            if (AppConfig.marketIdList.contains(newMarket.getMarketId())) {
                selectedMarket = newMarket;
                CacheManager.getInstance().put("cache_market", newMarket);
            }
            isLocked.set(false);
        } else {
            isLocked.set(true);
            refreshWaveLabels();
        }
        fetchMarketDepth("3", newMarket.getMarketId());


        // The previous market's subscriptions and caches are dropped before currentMarket is
        // replaced. This is why the check runs against the outgoing market.
        if (currentMarket.isSelf()) {
            SwapSocketClient.getInstance().resubscribeAll();
            SwapSocketClient.getInstance().logout();

        } else if (currentMarket.isSelf()) {

        }

        currentMarket = newMarket;
        updateTradingState();
        volumeMultiple.set(currentMarket.getVolumemultiple());
        updateSymbolDisplay(currentMarket.getInstrumentName());


        rateText.set(currentMarket.getRateString());
        isInverse.set(ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        updateBonusState();


        isPriceUp.set(currentMarket.isUpFlag());

        // For "self" markets the last price is pre-filled only for order types 0 and 2, formatted
        // with feeRate and priceDecimals. Other types keep the existing text.
        if (currentMarket.isSelf()) {
            if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {

                lastPriceText2.set(AppUtils.formatPrice(newMarket.getLastPrice(), feeRate, priceDecimals));
            }
        } else {
            lastPriceText2.set(newMarket.getLastPrice());

        }

        // The display value is derived from lastPriceText2, so it must follow the branch above.
        lastPriceDisplay.set(DecimalUtils.trimZeros(DecimalUtils.formatAmount(lastPriceText2.get())));
        fixedSize = newMarket.getLastPrice();
        // All order inputs are cleared so values typed for the previous market cannot be submitted
        // against the new one.
        amountText2.set("");
        costText2.set("");
        sellPriceField.set("");
        amountField.set("");
        quantityInput.set("");
        buyCostField.set("");
        stopLossPercentText.set("");
        priceTipText.set("");


        accountFlag.set(false);
        calculator.tpSlApplied.set(false);
        calculator.savedForm = null;
        // Toggling the flag, rather than setting it, forces bound observers to fire on every
        // market change.
        isFormReset.set(!isFormReset.get());


        availableText.set(ResourceUtils.getString(R.string.Web_0511_D4));

        markText.set(currentMarket.getMark());

        // Resetting the depth second lets the first depth update of the new market be accepted.
        lastDepthSecond = 0;
        buyOrders.clear();
        closeOrders.clear();
        pendingOrders.clear();

        // The depth lists are refilled with maxRows blank entries so the order book keeps a fixed
        // row count until real data arrives.
        tempOrders.clear();
        for (int i = 0; i < maxRows; i++) {
            tempOrders.add(new OrderEntity());
        }
        buyOrders.addAll(tempOrders);
        closeOrders.addAll(tempOrders);
        pendingOrders.addAll(tempOrders);
        // Toggled only after all three lists hold placeholders, so the view redraws with complete
        // rows.
        depthRefreshing.set(!depthRefreshing.get());
        isFirstLoad = false;

        startRefreshTimer();
        setAmountType(contractType);
        initDecimals();
        // The depth is loaded and subscriptions are opened only for "self" markets. The
        // subscriptions start after the market event is posted.
        if (currentMarket.isSelf()) {
            loadMarketDepth();
        }
        loadPositions();
        refreshChart();
        isReduceOnly3.set(!isReduceOnly3.get());
        expandedFlag.set(!expandedFlag.get());
        // Event code 5 carries the new market id, the active state and the "self" flag. The
        // futures flag is set separately because the constructor does not take it.
        MarketEvent event = new MarketEvent(5, newMarket.getMarketId(), activeState.get(), newMarket.isSelf());
        event.futuresFlag = isFuturesMode.get();
        RxBus.getDefault().post(event);
        // the record pages (ContractTradeViewModel) follow the contract as SelectionState 5
        RxBus.getDefault().post(new app.holder.SelectionState(5, newMarket.getMarketId(), activeState.get(), newMarket.isSelf()));
        if (currentMarket.isSelf()) {
            SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
            SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
            subscribeMarket();
        } else if (currentMarket.isSelf()) {

        }

    }

    public void refreshWaveLabels() {
        // Locked mode shows contractName3 in both labels. Otherwise both show marketIdText.
        waveLabel.set(isLocked.get() ? contractName3 : marketIdText);
        waveShortText.set(isLocked.get() ? contractName3 : marketIdText);
    }


    /**
     * Returns the kline period label and stores the span of 300 candles, in seconds.
     */
    public String getKlinePeriodLabel() {
        switch (klineIndex.get()) {
            // Index 0 is labelled "1" and stores 18000, which is 300 × 60, the span of 300
            // one-minute candles.
            case 0:
                klinePeriodMillis = 18000L;
                return "1";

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
                // Minute periods: the span of 300 candles in seconds is minutes × 300 × 60, so
                // index 5 gives 90000 and 240 gives 4320000.
                klinePeriodMillis = klineIndex.get() * 300 * 60;
                return "" + klineIndex.get();
            // 300 daily candles span 300 × 86400 = 25920000 seconds.
            case 24:
                klinePeriodMillis = 25920000L;
                return "1D";
            // 300 five-day candles span 300 × 432000 = 129600000 seconds.
            case 7200:
                klinePeriodMillis = 129600000L;
                return "5D";
            // 300 weekly candles span 300 × 604800 = 181440000 seconds.
            case 7:
                klinePeriodMillis = 181440000L;
                return "1W";
            // Any other index keeps the previous klinePeriodMillis and returns the index itself as
            // the label.
            default:
                return "" + klineIndex.get();
        }
    }

    /**
     * The profit rate is the estimated profit at the chosen price and volume, divided by the
     * position's used margin, as a percentage with two decimals.
     */
    public void updateProfitRate() {

        double currentPrice;
        // Margin type 0 uses the market price text. Otherwise the cost text is used as the exit
        // price.
        if (marginTypeIndex.get() == 0) {
            currentPrice = NumberUtils.parseDouble(marketPriceText.get());
        } else {
            currentPrice = NumberUtils.parseDouble(costText2.get());
        }
        double orderVolume = NumberUtils.parseDouble(priceInputText.get());
        // A zero or unparsable price or volume short-circuits to "0%". This keeps the inverse
        // formula below from dividing by a zero price.
        if (currentPrice == 0 || orderVolume == 0) {
            profitRateText.set("0%");
            return;
        }
        double profit = 0;
        // Linear contracts: profit = multiplier × (price − cost) × volume. For example, with
        // multiplier 0.001, price 31000, cost 30000 and volume 10, profit is 10.
        if (!ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse())) {
            double multiple = 1.0;
            // The multiplier stays 1.0 unless the position is not "self" or feeRate is "1". In
            // that case it is looked up per instrument and written back onto the position.
            if (!position.isSelf || feeRate.equals("1")) {
                double contractMultiple = NumberUtils.parseDouble(CommUtils.getCurrencyPrecision(position.getInstrumentId()));
                position.setVolumemultiple("" + contractMultiple);
                // When no multiplier is known, BTC and ETH instruments fall back to 0.001 and
                // 0.01. Other instruments keep 1.0.
                if (contractMultiple == 0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        multiple = 0.001;
                    } else if (position.getInstrumentId().contains("ETH")) {
                        multiple = 0.01;
                    }
                } else {
                    multiple = contractMultiple;
                }
            }
            profit = multiple * (currentPrice - NumberUtils.parseDouble(position.getCost())) * orderVolume;
            // Direction "3" flips the sign, so a price rise is a loss on that side.
            if (position.getPosiDirection().equals("3")) {
                profit =  -profit;
            }
        } else {
            // Inverse contracts: profit = (1/cost − 1/price) × volume. For example, with cost
            // 20000, price 25000 and volume 100000, profit is 1.
            profit = (1 / NumberUtils.parseDouble(position.getCost()) - 1 / currentPrice) * orderVolume;
            if (position.getPosiDirection().equals("3")) {
                profit =  -profit;
            }
        }
        // The result is relative to used margin. A profit of 10 on margin 50 shows "20.00%".
        String rateText = NumberUtils.formatDecimal(profit / NumberUtils.parseDouble(position.getUseMargin()) * 100,2) + "%";
        profitRateText.set(rateText);
    }

    public void changeMarginMode(boolean isCross) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }


        // Choosing the mode that is already active sends no request.
        if (isCrossMargin.get() == isCross) {
            return;
        }

        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "changeMode");
            AppUtils.trackEvent("error_network", eventParams);
        }


        ApiClient.getInstance().create(FavoriteApi.class).changeMode(currentMarket.getMarketId(), isCross ? 1 : 2)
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
                        // The loading indicator is hidden on both success and error paths so it
                        // never stays visible.
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The local flag changes only after the server confirms. A failure
                            // leaves the previous mode in place.
                            isCrossMargin.set(isCross);
                            refreshChart();
                            ToastUtils.showInfo(getString(R.string.App_0817_B9));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleRequestError(throwable);
                        reportError(throwable, "changeMode");
                    }
                });


    }

    @SuppressLint("CheckResult")
    public void loadSlippage(boolean showLoadingIndicator) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "contract/getSlippage");
            AppUtils.trackEvent("error_network", eventParams);
        }
        // This request uses the legacy client and has no lifecycle binding, unlike the other
        // requests here.
        ApiClient.getInstance().create(ContractApi.class).getSlippage(currentMarket.getMarketId()).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // The loading indicator appears only when the caller asks for it. The same flag is
                // passed to the error handler.
                if (showLoadingIndicator) {
                    showDialog();
                }

            }
        }).subscribe(response -> handleSlippageResponse(response), error -> handleSlippageError(showLoadingIndicator, error));
    }

    public void updateUnitTexts(KLineEntry unitPrice) {
        unitTextOne.set(unitPrice.formatOpen(decimalIndex));
        unitTextTwo.set(unitPrice.formatHigh(decimalIndex));
        unitTextThree.set(unitPrice.formatLow(decimalIndex));
        unitTextFour.set(unitPrice.formatClose(decimalIndex));
    }

    public void changeOrderType(int index, String label) {

        // When the isCrossMargin2 flag is off, the order type changes locally with no login check
        // or request. The last price is cleared and the isLimitOrder flag is toggled to notify
        // observers.
        if (!isCrossMargin2.get()) {
            orderTypeIndex.set(index);
            refreshBindings();

            lastPriceText2.set("");

            isAutoClose.set(false);
            isLimitOrder.set(!isLimitOrder.get());
            this.orderTypeLabel.set(label);
            return;
        }

        // A server-side change requires login. Otherwise the login step starts and nothing is
        // sent.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
            return;
        }

        String type;
        // Indexes 0 to 3 map to the same string. Anything else is sent as "0".
        switch (index) {
            case 0:
                type = "0";
                break;
            case 1:
                type = "1";
                break;
            case 2:
                type = "2";
                break;
            case 3:
                type = "3";
                break;
            default:
                type = "0";
                break;
        }
        // The local state is updated in onOrderTypeResult, after the server responds.
        ApiClient.getInstance().create(ContractApi.class).changeOrderTypeMem(currentMarket.getMarketId(), type).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> showDialog()).subscribe(response -> onOrderTypeResult(index, label, response), error -> onLoadError(error));
    }

    public void updateTriggerPrices() {

        // Nothing is updated when no limit has been selected, so the previous labels remain.
        TpSlViewModel.TpSlState limitInfo = calculator.savedForm;


        String suffix = " " + markText.get();
        if (limitInfo != null) {
            // An empty take-profit price hides the take-profit row, but its label and field are
            // still assigned.
            hasTakeProfit.set(!TextUtils.isEmpty(limitInfo.takeProfitPrice));
            takeProfitLabel2.set(limitInfo.takeProfitPrice + suffix);
            sellPriceField.set(limitInfo.takeProfitPrice);

            // Mode 0 shows the fixed take-profit amount with the unit suffix. Any other mode shows
            // the market-price label.
            if (limitInfo.takeProfitOrderType == 0) {
                takeProfitValue.set(limitInfo.takeProfitRatio + suffix);
            } else {
                takeProfitValue.set(marketPriceLabel);
            }

            hasStopLoss.set(!TextUtils.isEmpty(limitInfo.stopLossPrice));
            stopLossLabel2.set(limitInfo.stopLossPrice + suffix);
            buyCostField.set(limitInfo.stopLossPrice);
            // Mode 0 shows the fixed stop-loss amount. Any other mode shows the market-price
            // label.
            if (limitInfo.stopLossOrderType == 0) {
                stopLossValue.set(limitInfo.stopLossRatio + suffix);
            } else {
                stopLossValue.set(marketPriceLabel);
            }
        }


    }

    public void changeUseMargin() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("url", "changeUseMargin");
            AppUtils.trackEvent("error_network", eventParams);
        }

        String instrumentId = position.getInstrumentId();
        String positionSide = position.getPosiDirection();
        // 1 adds margin and 2 takes it back. The same value picks the dialog title on success.
        int marginType = isAddMargin.get() ? 1 : 2;
        ApiClient.getInstance().create(ContractApi.class).changeUseMargin(instrumentId, positionSide, marginType, marginAmount.get())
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
                            messageDialog.setMessage(marginType == 1 ? hintLabelE : isolatedLabel);
                            messageDialog.showAutoDismiss();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleRequestError(throwable);
                        reportError(throwable, "changeUseMargin");
                    }
                });


    }
    public String riskTipLabel;
    public String leverage2Label;
    public String leverage3Label;
    public String leverage2LabelB;
    public String leverage3LabelB;
    public String leverage5Label;
    public String leverage1Label;
    public String leverage5LabelB;
    public String leverage15Label;
    public String leverage30Label;
    public String weekKlineLabel;
    public String leverage1LabelB;
    public String availableLabel;
    public String comingSoonLabel;
    public String leverage3LabelC;
    public String hintLabelA;
    public String rankLabel;
    public String leverage1LabelC;
    public String hintLabelB;
    public String helpLabel;
    public String hintLabelC;
    public String hintLabelD;
    public String inviteCode;
    public int upColorPrimary;
    public String timeLabelB;
    public int downColorPrimary;
    public Drawable markPriceIcon;
    public String hintLabelE;
    public Drawable collectionSelectedDrawable;
    public String shortLabelB;
    public int upColorSecondary;
    public String depositLabelC;
    public int downColorSecondary;
    public Drawable upArrowDrawable;
    public Drawable downArrowDrawable;
    public String weekKlineLabel2;
    public Drawable triangleDownDrawable;
    public Drawable triangleUpDrawable;
    private String tipMessage;
    public PositionShareViewModel userViewModel;
    public ObservableField<String> amountDisplay = new ObservableField<>();
    public ObservableField<String> bidPriceText = new ObservableField<>();
    public ObservableField<String> lowerLimitText = new ObservableField<>();
    public String triggerText;
    public ObservableField<String> buyPriceField;
    public ArrayList<String> tabLabels;
    public String sourceTag;
    public String androidUrl;
    public boolean isHourlySelected;
    public boolean isSelected;
    public long lastRefreshTime3;
    public ObservableBoolean isSimple;
    public ObservableBoolean subsidyFlag = new ObservableBoolean();
    public ObservableField<String> buyLabel2;
    public ObservableBoolean colorSwapped = new ObservableBoolean();
    public ObservableInt subTypeIndex = new ObservableInt();
    public BindingCommand selectCommand;
    public ObservableBoolean marketSwitch;
    private boolean needDisplayLatestOrder;
    public ObservableBoolean isBuySide = new ObservableBoolean();
    public ObservableBoolean shareDialogToggle = new ObservableBoolean();
    public boolean isMarketOpen;
    public ObservableInt countdownType;
    public String displayUnit;
    public ObservableField<String> amountSummary = new ObservableField<>();
    public ObservableBoolean isCrossMarginFlag2 = new ObservableBoolean();
    public ObservableBoolean isCrossMarginDisplay = new ObservableBoolean();
    public ObservableField<String> entryLabelText = new ObservableField<>();
    public ObservableBoolean isLongSide1 = new ObservableBoolean();
    public BindingCommand<Void> stopCommandA;
    public BindingCommand<Void> stopCommandB;
    public ObservableBoolean isSimpleMode = new ObservableBoolean();

    @SuppressLint("CheckResult")
    public void loadUserCouponInfo() {
        // Users who are not logged in never request coupon info.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // 无网络时记录一次请求失败事件，请求仍照常发出
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", "getUserCouponInfo");
            AppUtils.logEvent("error_network", map);
        }
        ApiClient.getInstance().create(ContractApi.class).getUserCouponInfo("0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(response -> handleCouponResponse(response), throwable -> handleCouponError(throwable));
    }

    /**
     * Maps klineIndex to its label. A value not listed, such as 4, leaves countdownText as it
     * was.
     */
    public void updateCountdownText() {
        switch (klineIndex.get()) {
            case 0:
                countdownText.set(riskTipLabel);
                break;
            case 1:
                countdownText.set(leverage1Label);
                break;
            case 2:
                countdownText.set(leverage2Label);
                break;
            case 3:
                countdownText.set(leverage3Label);
                break;
            case 5:
                countdownText.set(leverage5LabelB);
                break;
            case 7:
                countdownText.set(weekKlineLabel);
                break;
            case 15:
                countdownText.set(leverage15Label);
                break;
            case 24:
                countdownText.set(leverage1LabelC);
                break;
            case 30:
                countdownText.set(leverage30Label);
                break;
            case 60:
                countdownText.set(leverage1LabelB);
                break;
            case 120:
                countdownText.set(leverage2LabelB);
                break;
            case 180:
                countdownText.set(leverage3LabelB);
                break;
            case 240:
                countdownText.set(leverage3LabelC);
                break;
            case 7200:
                countdownText.set(leverage5Label);
                break;
        }
    }


    /**
     * 校验输入并弹窗提示
     *
     * @return 错误信息，校验通过时为空
     */
    public String validateAndToast(DrvPositionBean item, String amountStr, String priceStr) {
        // The maximum is checked before the minimum. Only the first error is shown and returned,
        // and an empty string means both checks passed.
        String maxError = checkMaxOrderAmount(item, amountStr, priceStr);
        if (!maxError.isEmpty()) {
            ToastUtils.showInfo(maxError);
            return maxError;
        }
        String minError = buildMinAmountError(item, amountStr, priceStr);
        if (!minError.isEmpty()) {
            ToastUtils.showInfo(minError);
            return minError;
        }
        return "";
    }


    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean shouldRefreshToggle) {
        ApiClient.getInstance().create(SimulationApi.class)
                .getShareConfig().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            // The config is also cached under "cache_share_config" for readers
                            // outside this model.
                            CacheManager.getInstance().put("cache_share_config", shareConfig);

                            if (shouldRefreshToggle) {
                                // Flipping the value makes observers fire even when the new config
                                // equals the old one.
                                shareDialogToggle.set(!shareDialogToggle.get());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the previous shareConfig, which may be null, stays
                    // in place.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    /**
     * Runs only while the order dialog is visible. Otherwise nothing changes.
     */
    public void refreshOrderDialogPrice(String clientOid) {
        if (orderDialog != null && orderDialog.isShowing()) {
            // At 100% the summary shows the full long or short amount followed by the unit.
            if (percentText.get().equals("100%")) {
                amountSummary.set(isBuySide.get() ? longAmount.get() + " " + amountDisplay.get() : shortAmount.get() + " " + amountDisplay.get());
            }
            // For any order type other than 0, clientOid is parsed as the price and the value text
            // is worked out again.
            if (orderTypeIndex.get() != 0) {
                double openPrice = NumberUtils.toDouble(clientOid);
                // With sp_offer on, the multiplier is forced to 1 and the market's volume multiple
                // is ignored.
                double volumemultiple = SpHelper.getInstance().getBooleanOrDefault("sp_offer", false) ? 1 : currentMarket.getVolumemultiple();
                boolean isCoinBase = ContractCalc.isInverseContract(currentMarket.getMarketId(),
                        currentMarket.getIsInverse());

                // Coin-margined contracts are shown in USD, all others in USDT.
                String displayUnit = isCoinBase ? "USD" : "USDT";
                String mHand = calcMaxAmount(isBuySide.get(), 1);

                updateValueText(isCoinBase, mHand, volumemultiple, openPrice, displayUnit, currentMarket.getClearCurrency(), activeState.get());

            }
        }
    }


    /**
     * Works only on tab 1. The dialog is prepared and reset before each show, so it never shows a
     * stale count.
     */
    public void showCountDownDialog(Context context) {
        if (marketTab.get() == 1) {
            initCountDownDialog(context);
            countDownDialog.startTimer();
            countDownDialog.show();
        }
    }

    /**
     * Inputs and contract type are applied before the prices are formatted. The final flip
     * notifies the form even when nothing else changed.
     */
    public void refreshBindings() {
        resetInputs();
        setAmountType(contractType);
        bidPriceText.set(DecimalUtils.formatNumber(bidPriceOne));
        lowerLimitText.set(DecimalUtils.formatNumber(askPriceOne));
        isFormReset.set(!isFormReset.get());
    }

    @SuppressLint("CheckResult")
    public void loadSubsidyStatus() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getSubsidyInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // The flag is true only when has_subsidy is exactly 1.
                            subsidyFlag.set(response.getData().getHas_subsidy() == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors leave subsidyFlag unchanged.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    /**
     * Stops both commands first, then hides the calculator and drops its current item.
     */
    public void disposeSubscriptions() {
        stopCommandA.execute();
        stopCommandB.execute();
        calculator.tpSlApplied.set(false);
        calculator.savedForm = null;
    }

    public void loadStrings() {
        hintLabelA = getString3(R.string.Web_0911_B9);
        hintLabelB = getString3(R.string.Web_1104_B0);
        hintLabelC = getString3(R.string.Web_1104_B1);
        hintLabelD = getString3(R.string.App_0730_B18);
        confirmMessage = getString3(R.string.App_1022_D24);
        hintLabelE = getString3(R.string.App_1022_D18);
        isolatedLabel = getString3(R.string.App_1022_D19);
        adjustMarginText = getString3(R.string.App_0125_C5); // the adjust-margin sheet's amount hint
    }

    public void ensureOrderDialog(Context context) {

        // Created once and reused. Later calls do not pass a new context to it.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new LeverageDialog(context, this);
        }
        // The order confirmation holds the add-margin option an isolated opening order sends.
        if (orderDialog == null) {
            orderDialog = new NewDealInfoConfirmDialog(context, this);
        }
    }

    public void showCountdownToast(Context context) {
        // The hourly choice wins over the other choice. If neither is selected, nothing happens.
        if (isHourlySelected) {

            loadOrderPage(1);
            showCouponInfoDialog(context, instrumentId);
        } else {
            if (isSelected) {
                loadOrderPage(2);
                // Integer division by 86400, so 172800 gives "2".
                showCouponDialog(context, (lastRefreshTime3 / 86400) + "", instrumentId);
            }
        }
    }

    /**
     * Maps orderTypeIndex and subTypeIndex to the order-type code sent with the order. A
     * combination not listed leaves the code as an empty string.
     */
    public void submitOrder(boolean isLong) {
        String orderType = "";
        if (orderTypeIndex.get() == 0 || orderTypeIndex.get() == 2) {
            if (!isSimpleMode.get()) {
                // The choice depends on the text of triggerText2, so fokLabel and stopLabel must
                // hold the same strings the view shows.
                if (triggerText2.get().equals(fokLabel)) {
                    orderType = "4";
                } else if (triggerText2.get().equals(stopLabel)) {
                    orderType = "9";
                } else {
                    orderType = "0";
                }
            } else {
                orderType = "0";
            }
        } else if (orderTypeIndex.get() == 1 || orderTypeIndex.get() == 3) {
            if (subTypeIndex.get() == 0) {
                orderType = "6";
            } else if (subTypeIndex.get() == 1) {
                orderType = "7";

            } else if (subTypeIndex.get() == 2) {
                orderType = "8";

            } else if (subTypeIndex.get() == 3) {
                orderType = "14";

            }
        } else if (orderTypeIndex.get() == 4) {
            if (subTypeIndex.get() == 0) {
                orderType = "1";
            } else if (subTypeIndex.get() == 1) {
                orderType = "2";

            } else if (subTypeIndex.get() == 2) {
                orderType = "3";

            } else if (subTypeIndex.get() == 3) {
                orderType = "13";

            }
        } else if (orderTypeIndex.get() == 5) {
            if (subTypeIndex.get() == 0) {
                orderType = "10";
            } else if (subTypeIndex.get() == 1) {
                orderType = "11";

            } else if (subTypeIndex.get() == 2) {
                orderType = "12";

            } else if (subTypeIndex.get() == 3) {
                orderType = "15";

            }
        }
        // Only tab 0 in simple mode is sent with the isSpot flag.
        boolean isSpot = false;
        if (orderTypeIndex.get() == 0 && isSimpleMode.get()) {
            isSpot = true;
        }
        // The price comes from lastPriceText2 after normalizing. The amount comes from
        // calcMaxAmount for the side with mode 1.
        this.submitOrder(currentMarket.getMarketId(), isCrossMargin2.get(), isLong, DecimalUtils.normalize(lastPriceText2.get()), calcMaxAmount(isLong, 1), orderType, 0, currentMarket.isSelf(), false, isSpot);

    }

    public void showQuickClosingDialog(Context context) {
        // Created once with the amountDecimals of the first call. Later changes to the precision
        // do not reach the existing dialog.
        if (marginDialog == null) {
            marginDialog = new AdjustMarginDialog(context, this, amountDecimals);
        }
        // The flag and margin state are reset before every show.
        isCrossMarginFlag2.set(true);
        resetMarginState();

        marginDialog.show();
    }


    public void showInfoDialog(String content) {
        // infoDialog must be assigned before this is called, because it is used without a null
        // check.
        infoDialog.setInfoText(content);
        infoDialog.show();
    }

    public void initThemeResources(Context context) {
        // The color swap defaults to true when the preference was never stored.
        colorSwapped.set(SpHelper.getInstance().getBooleanOrDefault("sp_color", true));
        upColorPrimary = AppUtils.getRiseFallColor(context, true, 1);
        downColorPrimary = AppUtils.getRiseFallColor(context, false, 1);
        upColorSecondary = AppUtils.getRiseFallColor(context, true, 2);
        downColorSecondary = AppUtils.getRiseFallColor(context, false, 2);
        upArrowDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_up));
        downArrowDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_down));
        triangleUpDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.nav_ico_triangle_up));
        triangleDownDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.nav_ico_triangle_down_1);
        markPriceIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_question);
        // Six placeholder entries, indexed 0 to 5. The same objects are added to all three lists,
        // so a change to one entry shows in every list.
        for (int i = 0; i < 6; i++) {
            tempOrders.add(new OrderEntity(i));
        }
        buyOrders.addAll(tempOrders);
        closeOrders.addAll(tempOrders);
        pendingOrders.addAll(tempOrders);
        initDecimals();
        resetPlaceholders();
    }

    /**
     * Fills the order bottom sheet and shows it. bottomSheetDialog must already exist (see
     * ensureOrderDialog), and currentMarket must be set, because both are used without a null
     * check.
     */
    public void refreshPositionDialog(boolean isLong) {
        boolean self = currentMarket.isSelf();
        int maxLeverage = 100;
        double pos_margin;
        boolean hasPosition;
        if (self) {

            // Positions are keyed by market id plus a suffix: "2" for the long side here and "3"
            // for the short side below.
            DrvPositionBean position = positionMap.get(currentMarket.getMarketId() + "2");

            NumberUtils.toDouble(AppConfig.markMap.get(currentMarket.getMarketId()));
            if (SpHelper.getInstance().getBooleanOrDefault("sp_offer", false)) {

                currencyName.set(AppUtils.getOfferCurrency(currentMarket.getMarketId()));
                NumberUtils.toDouble(DecimalUtils.normalize(lastPriceDisplay.get()));
                NumberUtils.toDouble(currencyName);
            } else {
                NumberUtils.toDouble(DecimalUtils.normalize(lastPriceDisplay.get()));
            }

            double entry_price;
            double pos_balance;
            if (position != null) {
                if ("1".equals(currentMarket.getIsInverse())) {
                    NumberUtils.toDouble(position.getHoldAmount());
                } else {
                    NumberUtils.toDouble(position.getHoldAmount());
                }
                entry_price = position.getAmountV();
                if (position.isCross()) {
                    pos_balance = NumberUtils.toDouble(position.getUseMargin());
                } else {
                    pos_balance = NumberUtils.toDouble(position.getPosi_balance());
                }
                // Only an isolated long keeps this position's own balance as its margin. Every
                // other case starts at zero, and cross mode overwrites it with the combined
                // balance further down.
                if (!isCrossMargin.get() && isLong) {//逐仓
                    hasPosition = true;
                    pos_margin = pos_balance;
                } else {
                    hasPosition = true;
                    pos_margin = 0.0;
                }
            } else {
                hasPosition = false;
                entry_price = 0.0;
                pos_balance = 0.0;
                pos_margin = 0.0;
            }
            DrvPositionBean position2 = positionMap.get(currentMarket.getMarketId() + "3");
            double entry_price_short;
            if (position2 != null) {
                if ("1".equals(currentMarket.getIsInverse())) {
                    NumberUtils.toDouble(position2.getHoldAmount());
                } else {
                    NumberUtils.toDouble(position2.getHoldAmount());
                }
                entry_price_short = position2.getAmountV();
                // The balance adds up both sides, so cross mode can show the total margin of the
                // market.
                pos_balance += position2.isCross() ? NumberUtils.toDouble(position2.getUseMargin()) : NumberUtils.toDouble(position2.getPosi_balance());
                // An isolated short takes the used margin of the short position and replaces the
                // value set above.
                if (!isCrossMargin.get() && !isLong) {
                    pos_margin = NumberUtils.toDouble(position2.getUseMargin());
                }
                hasPosition = true;
            } else {
                entry_price_short = 0.0;
            }
            double[] amounts;
            if (isFuturesMode.get()) {
                amounts = DrvSubmitViewModel.getAmountsByInstrument(currentMarket.getMarketId());
            } else {
                amounts = CopySubmitViewModel.sumOrderAmounts(currentMarket.getMarketId());
            }

            // Cross mode counts pending amounts on both sides. Isolated mode counts only the side
            // being opened.
            double buyPosition;
            if (isCrossMargin.get()) {
                buyPosition = amounts[0] + amounts[1];
            } else {
                buyPosition = isLong ? amounts[0] : amounts[1];
            }
            double orderQty;
            if (isCrossMargin.get()) {
                // Cross mode sizes on the net position. For example, long 5, short 3 and pending 2
                // give |5 - 3| + 2 = 4.
                orderQty = Math.abs(entry_price - entry_price_short) + buyPosition;
            } else {
                orderQty = !isLong ? entry_price_short + buyPosition : entry_price + buyPosition;
            }

            // Tiered limits from instrumentInfo take priority, then the cached instrument list. If
            // neither is available, maxLeverage stays at 100.
            if (instrumentInfo != null) {
                maxLeverage = ContractCalc.findLeverage(orderQty, instrumentInfo.getOpen_max_limits());
            } else {
                InstrumentListData.ItemBean itemBean = com.callalio.app.app.AppGlobals.instrumentMap.get(currentMarket.getMarketId());
                if (itemBean != null) {
                    maxLeverage = itemBean.getMaxLever(orderQty);
                }
            }
            // In cross mode the shown margin is always the summed balance of both sides, whichever
            // branch set it before.
            if (isCrossMargin.get()) {
                pos_margin = pos_balance;
            }
        } else {
            // Markets that are not self get a fixed cap of 100 and no position.
            maxLeverage = 100;
            hasPosition = false;
            pos_margin = 0.0;
        }

        isMarketOpen = false;
        marginModeText.set(AppUtils.getMarginLabel(currentMarket.getMarketId(), marginLabelC));
        isCrossMarginDisplay.set(isCrossMargin.get());
        entryLabelText.set(isCrossMargin.get() ? labelDirection : labelEntryPrice);
        isLongSide1.set(isLong);

        DrvPositionBean position = findPosition(isLong);
        double markPrice;
        double costPrice;
        if (position == null) {
            markPrice = 0.0;
            costPrice = 0.0;
        } else {
            markPrice = NumberUtils.toDouble(AppConfig.markMap.get(position.getInstrumentId()));
            costPrice = NumberUtils.toDouble(position.getCost());
        }
        // The default leverage is 20, taken from "20X". Values in instrumentInfo replace it: the
        // cross value in cross mode, otherwise the value for the side. Integer.parseInt throws on
        // a non-numeric string.
        String defaultLeverage = "20X";
        int currentLeverage = NumberUtils.toInt(defaultLeverage.replace("X", ""));
        if (instrumentInfo != null) {
            if (isCrossMargin.get()) {
                if (!TextUtils.isEmpty(instrumentInfo.getLeverage())) {
                    currentLeverage = Integer.parseInt(instrumentInfo.getLeverage());
                }
            } else {
                if (isLong) {
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_long())) {
                        currentLeverage = Integer.parseInt(instrumentInfo.getLeverage_long());
                    }
                } else {
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_short())) {
                        currentLeverage = Integer.parseInt(instrumentInfo.getLeverage_short());
                    }
                }
            }
        }
        // The amount passed on is the maximum amount scaled by openPercent.
        bottomSheetDialog.bind(
                false,
                position,//持仓信息
                currentMarket.getMark(),
                currencyUnit.get(),
                amountDisplay.get(),
                currentLeverage,//当前杠杆
                100, hasPosition, maxLeverage, //最大杠杆
                currentMarket.getMarketId(),//合约
                DecimalUtils.formatDecimal(pos_margin, amountDecimals),
                getMaxAmount() * openPercent,
                markPrice, costPrice,//标记价格
                activeState.get(),
                contractType,//当前持仓模式
                ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()), isLong, resolveMarkPrice(false, position));
        bottomSheetDialog.show();

    }

    public void dismissPopups() {
        dismissPopupView();
        if (closePopup != null && closePopup.isShow()) {
            closePopup.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public boolean openShareDialog(Context context) {
        // Shares only once the config is loaded and a URL is set. The return value tells whether
        // the share was opened.
        if (shareConfig != null && !TextUtils.isEmpty(androidUrl)) {
            userViewModel.bindPosition(context, position, shareConfig.getPos(NumberUtils.toDouble(NumberUtils.getPositionRate(position))), shareConfig.getDescrip(NumberUtils.toDouble(NumberUtils.getPositionRate(position))), androidUrl);
            return true;
        }
        return false;
    }

    public void dismissPopupView() {
        if (quickClosingPopup != null && quickClosingPopup.isShow()) {
            quickClosingPopup.dismiss();
        }
    }
    public static ArrayMap<String, String> symbolNameCache = new ArrayMap<>();
    public MemberInstrumentInfoData riskLimitInfo;
    public CommonData simulationData;
    public DrvPositionBean selectedPosition;
    public String marketName;
    private String selectedSide;
    private String offerPriceText;
    public double contractAmount;
    public ArrayList<String> leverageList;
    public ArrayList<String> tabTitles;
    private double exchangeRate;
    public ObservableBoolean dialogFlag = new ObservableBoolean();
    public int selectedTab;
    public ObservableField<String> isolatedOpenLongText;
    public ObservableField<String> isolatedOpenShortText;
    public ObservableField<String> isolatedCloseLongText;
    public ObservableField<String> isolatedCloseShortText;
    public ObservableField<String> tipText = new ObservableField<>();
    public int currencyScale;
    public int balanceScale;
    public ObservableBoolean showTip;
    public MutableLiveData<String> simulationEvent = new MutableLiveData<>();
    public boolean leverageDialogShown;
    public ObservableBoolean closeToggle = new ObservableBoolean();
    public ObservableField<String> symbolField = new ObservableField<>();
    public ObservableField<String> crossLeverageText;
    public ObservableBoolean positionCross = new ObservableBoolean();
    public ObservableBoolean positionLong = new ObservableBoolean();
    public ObservableBoolean derivativeMode = new ObservableBoolean();

    /**
     * Fills the leverage dialog for the current position and shows it. It derives the margin, the
     * quantity used for the risk-limit tier and the highest allowed leverage from both sides held
     * on the instrument. this.position and leverageDialog must already be set.
     */
    public void showOrderConfirm(Context context) {
        marginLabel.set(AppUtils.getMarginLabel(this.position.getInstrumentId(), quoteUnit));
        positionCross.set(this.position.isCross());
        marginModeText.set(this.position.isCross() ? crossLabel : isolatedLabel);
        positionLong.set(this.position.getPosiDirection().equals("2"));
        String price = this.position.getLastPrice();
        String instrumentId = this.position.getInstrumentId();
        int leve = NumberUtils.parseInt(this.position.getLever());
        double buyQty = 0.0;
        double sellQty = 0.0;
        double posi_balance;
        double posi_balance1;
        double positionVolume;
        double amountSize;
        // Position map keys are the instrument id plus a direction code. "2" is the long side (see
        // positionLong above) and "3" the short side.
        DrvPositionBean buyBean = positionMap.get(instrumentId + "2");

        double lastPrice = NumberUtils.toDouble(AppConfig.priceMap.get(instrumentId));

        String offerPrice;

        if (SpHelper.getInstance().getBoolean("sp_offer", false)) {
            offerPrice = AppUtils.getOfferPrice(instrumentId);
            NumberUtils.toDouble(price);
            NumberUtils.toDouble(offerPrice);
        } else {
            NumberUtils.toDouble(price);
            offerPrice = "1";
        }
        //开多预估
        InstrumentListData.ItemBean itemBean = AppUtils.getInstrument(instrumentId);
        // is_inverse == 1 marks an inverse contract. The same flag later picks the "USD" or "USDT"
        // unit for the dialog.
        boolean inverse = itemBean.getIs_inverse() == 1;
        boolean position;
        if (buyBean != null) {
            if (inverse) {//反向合约
                buyQty = NumberUtils.toDouble(buyBean.getHoldAmount());
            } else {
                buyQty = NumberUtils.toDouble(buyBean.getHoldAmount());
            }
            positionVolume = buyBean.getAmountV();
            if (buyBean.isCross()) {
                posi_balance = NumberUtils.toDouble(buyBean.getUseMargin());
            } else {
                posi_balance = NumberUtils.toDouble(buyBean.getPosi_balance());
            }
            // posi_balance1 holds the margin of a single side when the current position is
            // isolated. In cross mode it stays zero.
            if (!this.position.isCross()) {
                posi_balance1 = posi_balance;
            } else {
                posi_balance1 = 0.0;
            }
            position = true;
        } else {
            position = false;
            positionVolume = 0.0;
            posi_balance = 0.0;
            posi_balance1 = 0.0;
        }

        //开空预估
        DrvPositionBean sellBean = positionMap.get(instrumentId + "3");
        if (sellBean != null) {
            if (inverse) {
                sellQty = NumberUtils.toDouble(sellBean.getHoldAmount());
            } else {
                sellQty = NumberUtils.toDouble(sellBean.getHoldAmount());
            }
            amountSize = sellBean.getAmountV();
            // posi_balance adds up the margin of both sides. A cross side counts its used margin
            // and an isolated side counts its position balance.
            posi_balance += sellBean.isCross()
                    ? NumberUtils.toDouble(sellBean.getUseMargin())
                    : NumberUtils.toDouble(sellBean.getPosi_balance());
            // In isolated mode this replaces the long-side value, so posi_balance1 ends up holding
            // the short side's used margin whenever a short position exists.
            if (!this.position.isCross()) {
                posi_balance1 = NumberUtils.toDouble(sellBean.getUseMargin());
            }
            position = true;
        } else {
            amountSize = 0.0;
        }

        // Pending order amounts of the instrument: [0] and [1]
        double[] values;
        if (derivativeMode.get()) {
            values = DrvSubmitViewModel.getAmountsByInstrument(instrumentId);
        } else {
            values = CopySubmitViewModel.sumOrderAmounts(instrumentId);
        }
        double amount;
        // Cross mode counts both pending amounts. Isolated mode takes index 0 for a long position
        // and index 1 for a short one.
        if (this.position.isCross()) {
            amount = values[0] + values[1];
        } else if (this.position.getPosiDirection().equals("2")) {
            amount = values[0];
        } else {
            amount = values[1];
        }
        double qty;
        // In cross mode, long and short offset each other before pending orders are added. For
        // example, long 10, short 4 and pending 3 give |10 - 4| + 3 = 9. In isolated mode, the
        // position's side uses its own volume plus pending.
        if (this.position.isCross()) {
            qty = Math.abs(positionVolume - amountSize) + amount;
        } else {
            qty = !this.position.getPosiDirection().equals("2") ? amountSize + amount : positionVolume + amount;
        }

        int maxLever;
        // Member risk-limit tiers take priority over the instrument's own table. If the instrument
        // is unknown too, the cap falls back to 100.
        if (riskLimitInfo != null) {
            maxLever = ContractCalc.findLeverage(qty, riskLimitInfo.getOpen_max_limits());
        } else {
            InstrumentListData.ItemBean itemBean1 = com.callalio.app.app.AppGlobals.instrumentMap.get(instrumentId);
            maxLever = itemBean1 != null ? itemBean1.getMaxLever(qty) : 100;
        }

        // Isolated mode shows one side's margin and cross mode shows the combined margin of both
        // sides.
        double margin = !this.position.isCross() ? posi_balance1 : posi_balance;
        double balance = getPositionValue(com.callalio.app.app.AppGlobals.accountUpdateMap.get(this.position.getClearCurrency()));

        // Set before the dialog is filled, so callers can tell the leverage dialog has been
        // opened.
        leverageDialogShown = true;
        balanceText = NumberUtils.formatNumber(balance, balanceScale);
        offerPriceText = offerPrice;
        boolean isInverseContract = ContractCalc.isInverseContract(this.position.getInstrumentId(), this.position.getIsInverse());

        // The fixed 100 after leve is passed to the dialog as is. The balance is converted with
        // exchangeRate before it is handed over.
        leverageDialog.bind(true, this.position, itemBean.getIs_inverse() == 0 ? "USDT" : "USD", this.position.getClearCurrency(),
                ContractCalc.getPositionUnit(this.position, ContractCalc.getSavedOrderQuantityType(isInverseContract))
                , leve, 100, position, maxLever, instrumentId, DecimalUtils.formatDecimal(margin, balanceScale), balance * exchangeRate, lastPrice, NumberUtils.toDouble(this.position.getCost()),
                dialogFlag.get(), ContractCalc.getSavedOrderQuantityType(isInverseContract), isInverseContract, false, resolveMarkPrice(true, this.position));
        leverageDialog.show();
    }

    public void onRefreshEvent(RefreshEvent event) {
        if (event.refresh) {
            resetTradingState(true);
        }
    }

    /**
     * Shows a tip with the order size that a slider value of "value" yields. Negative values are
     * clamped to zero first.
     */
    public void showOrderSizeTip(int value, boolean isBuy, Boolean isOpen) {
        if (value < 0) {
            value = 0;
        }
        String content;
        try {
            if (isBuy) {
                content = ContractCalc.getPositionAmount(selectedPosition, contractType, String.valueOf(value));
                content += ContractCalc.getPositionUnit(selectedPosition, contractType);
            } else {
                // Both sides start at 20x. Member info overrides them only with non-empty values:
                // the shared leverage in cross mode, or the separate long and short leverage
                // otherwise.
                int buyLiver = NumberUtils.parseInt("20X".replace("X", ""));
                int sellLiver = NumberUtils.parseInt("20X".replace("X", ""));
                boolean tOn = longSelected.get();
                // When longSelected is false the two lookups swap, so buyBean always refers to the
                // side being opened in the current direction.
                DrvPositionBean buyBean = tOn ? findPosition(true) : findPosition(false);
                DrvPositionBean sellBean = tOn ? findPosition(false) : findPosition(true);
                if (memberInstrumentInfo != null) {
                    boolean cOn = crossMode.get();
                    if (cOn) {
                        if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage())) {
                            buyLiver = Integer.parseInt(memberInstrumentInfo.getLeverage());
                            sellLiver = Integer.parseInt(memberInstrumentInfo.getLeverage());
                        }
                    } else {
                        if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_long())) {
                            buyLiver = Integer.parseInt(memberInstrumentInfo.getLeverage_long());
                        }
                        if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_short())) {
                            sellLiver = Integer.parseInt(memberInstrumentInfo.getLeverage_short());
                        }
                    }
                }
                // Without an existing position on that side, the amount is computed from price,
                // margin balance and leverage. With a position, the text is built from that
                // position instead.
                if (isOpen) {
                    if (buyBean == null) {
                        content = ContractCalc.drvFormatByMode(contractType, value,
                                ContractCalc.getContractMultiplier(currentMarket), NumberUtils.toDouble(priceText),
                                marginBalance,
                                buyLiver, currencyScale,
                                ContractCalc.isInverseContract(currentMarket.getMarketId(),
                                        currentMarket.getIsInverse())) + unitText.get();
                    } else {
                        content = ContractCalc.getPositionAmount(buyBean, contractType,
                                String.valueOf(value)) + unitText.get();
                    }
                } else {
                    if (sellBean == null) {
                        content = ContractCalc.drvFormatByMode(contractType, value,
                                ContractCalc.getContractMultiplier(currentMarket), NumberUtils.toDouble(priceText),
                                marginBalance,
                                sellLiver, currencyScale,
                                ContractCalc.isInverseContract(currentMarket.getMarketId(),
                                        currentMarket.getIsInverse())) + unitText.get();
                    } else {
                        content = ContractCalc.getPositionAmount(sellBean, contractType,
                                String.valueOf(value)) + unitText.get();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while parsing leverage or computing the amount still shows a tip, using
            // the raw slider value.
            content = String.valueOf(value);
        }
        infoDialog.setInfoText(getString2(R.string.digi_app_exchange_tpsl_0904A, content));
        infoDialog.show();
    }

    /**
     * shutdownNow interrupts running refresh tasks. Clearing the field lets a later start create a
     * fresh executor.
     */
    public void stopRefresh() {
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }
        refreshExecutor = null;
    }

    public void showSymbolSelect(Context context) {
        String eSymbol = this.symbolField.get();
        // symbolNameCache is static, so names resolved here are shared by every instance of this
        // view model. Names not found in AppConfig.symbolNames open the detail view instead.
        if (symbolNameCache.containsKey(eSymbol)) {
            new WalletDialog(context, this, symbolNameCache.get(eSymbol)).show();
        } else {
            if (AppConfig.symbolNames.containsKey(eSymbol)) {
                String name = AppConfig.symbolNames.get(eSymbol);
                symbolNameCache.put(eSymbol, name);
                new WalletDialog(context, this, name).show();
            } else {
                subscribeNotice(context, eSymbol);
            }
        }
    }

    public void fastClose(String instrumentId,String posiDirection){
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> args = new HashMap<>();
            args.put("url", "fastClosePosition");
            AppUtils.logEvent("error_network", args);

        }
        // Long positions ("2") send close action "5" and every other direction sends "6". The
        // second action depends on the selected position's move flag, not on the instrument passed
        // in.
        String tradeAction1 = posiDirection.equals("2")?"5":"6";
        String tradeAction2 = position.isMove()?"7":"8";

        ApiClient.getInstance().create(ContractApi.class).fastClosePosition(instrumentId,tradeAction1,tradeAction2)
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
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        // Flipped on both success and error replies, so observers of the close
                        // switch always get notified once the call returns.
                        closeToggle.set(!closeToggle.get());
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.Web_0629_D19));
                        } else {
                            // Only these three error codes get the error dialog, with text looked
                            // up in errorMessageMap. All other codes fall back to a toast.
                            if ("310117".equals(commonDataHttpResponse.getErrcode()) ||
                                    "310118".equals(commonDataHttpResponse.getErrcode()) ||
                                    "310120".equals(commonDataHttpResponse.getErrcode())
                            ) {
                                errorDialog.showError(errorMessageMap.get(commonDataHttpResponse.getErrcode()));
                                errorDialog.show();
                            }else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.logError(throwable);
                        reportError(throwable, "fastClosePosition");
                    }
                });
    }

    /**
     * Updates the leverage labels from member info. Only non-empty values replace a label, so
     * older labels stay when the server sends blanks. The profit-trigger check runs only when
     * member info exists.
     */
    public void updateLeverageLabels() {
        if (memberInstrumentInfo != null) {
            boolean crossOn = crossMode.get();
            if (crossOn) {
                if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage())) {
                    crossLeverageText.set(memberInstrumentInfo.getLeverage() + "X");
                }
            } else {
                if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_long())) {
                    longLeverageText.set(memberInstrumentInfo.getLeverage_long() + "X");
                }
                if (!TextUtils.isEmpty(memberInstrumentInfo.getLeverage_short())) {
                    shortLeverageText.set(memberInstrumentInfo.getLeverage_short() + "X");
                }
            }
            checkProfitTrigger();
        }
    }

    @SuppressLint("CheckResult")
    public void loadSimulation() {
        // Users who are not logged in never send this request.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            Map<String, Object> args = new HashMap<>();
            args.put("url", "simulation");
            AppUtils.logEvent("error_network", args);

        }
        Observable<BaseResponse<CommonData>> observable;
        // Markets that are not self-selected load simulation data. Self-selected markets load
        // favorite data for their market id.
        if (!currentMarket.isSelf()) {
            observable = ApiClient.getInstance().create(SimulationApi.class).getSimulation();

        } else {
            observable = ApiClient.getInstance().create(FavoriteApi.class).getFavoriteData(currentMarket.getMarketId());
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            simulationData = commonDataHttpResponse.getData();
                            // The response's error code is posted as the event value. Observers
                            // react to the post, and simulationData is already assigned by then.
                            simulationEvent.postValue(commonDataHttpResponse.getErrcode());

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.logError(throwable);
                        reportError(throwable, "simulation");
                    }
                });
    }
    public Drawable leftBgDrawable;
    public Drawable buyIconDrawable;
    public Drawable downIconDrawable;
    public String liqPriceLabelA;
    public String liqPriceLabelB;
    public String closeLongLabel;
    public String longLabel;
    public String closeShortLabel;
    public String confirmLabel;
    public String detailLabelA;
    public String canBuyLabel;
    public String shortLabel;
    public String cancelButtonLabel;
    public String detailLabelB;
    public String limitOrderLabel;
    public String loginLabel;
    public String leverage10Label;
    public String marketOrderLabel;
    public String depositLabelB;
    public String depthLabel;
    public String stopLossLabel;
    public String confirmLabelB;
    public String gtcLabel;
    public String allLabel;
    public String takeProfitLabel;
    public String cancelLabel;
    public String spotLabel;
    public String tpslLabelC;
    public String blockLabelA;
    public String marginSpotLabel;
    public String arrangeLabel;
    public String blockLabelB;
    public String marginLabelB;
    public String assetLabel;
    public String tpslHintLabelA;
    public String blockLabelC;
    public String recentValraTiaB;
    public String tpslHintLabelB;
    public String blockLabelD;
    public String tpslHintLabelC;
    public String fundLabel;
    public String tpslHintLabelD;
    public String openLabel2;
    public String numberLabel;
    public Drawable checkedIconDrawable;
    public String leverage2LabelC;
    public String marginLabelF;
    public String currentSymbol;
    public String rewardLabel;
    public String cancelLabelB;
    public String marginLabelG;
    public String liqPriceLabelC;
    public String noRiskLabelB;
    public String marginLabelH;
    public String leverageLabel2;
    public int marginProgress;
    public String tpslErrorLabelB;
    public String cancelLabelC;
    public String marginLabelI;
    public int blueTextColor;
    public String tpslErrorLabelC;
    public String marginLabelJ;
    public int decimalScale;
    public String confirmLabelD;
    public String noRiskLabel;
    public String tradeTypeLabel;
    public String marginLabelL;
    public int tradeDirection;
    public String confirmLabelE;
    public String marginLabelM;
    public int orderStatus;
    public Drawable blueRectDrawable;
    public String tpslTitleLabel;
    public String marginLabelN;
    public int upRedColor;
    public String helpLabelC;
    public String newestPriceLabel;
    public Drawable blueStrokeDrawable;
    public String marginLabelO;
    public String unitLabelB;
    public String inviteLabel;
    public String plLabel;
    public String fastLabelC;
    public String unitLabelC;
    public String unitLabelF;
    public String openLabelE;
    private String limitLabelB;
    public String unitLabelG;
    public TipDialog messageDialog;
    public String unitLabelH;
    public String closeLabelA;
    private CustomerDialog confirmDialog2;
    public int popupHeightThree;
    public String closeLabelB;
    private CustomerDialog customerDialogB;
    public int popupHeightFour;
    public String closeLabelC;
    public String firstTabLabel;
    public String closeLabelD;
    public int popupHeightFive;
    public String clearLabel;
    public String closeLabelE;
    public String feeLabelA;
    public String nftLabel;
    public String closeLabelF;
    public String feeLabelB;
    public String tifLabel;
    public String confirmLabelF;
    public String feeLabelC;
    public String marketLabelB;
    public String confirmLabelG;
    public String feeLabelD;
    public String rateLabel;
    public String tradeHintLabel;
    public String confirmLabelH;
    public String feeLabelE;
    public String maxLabel;
    public String feeLabelF;
    public String limitLabelE;
    public String minLabel;
    public String feeLabelG;
    public String limitLabelF;
    public String ratioLabel;
    public String feeLabelH;
    public String tpslLabelD;
    public String amountLabelB;
    public String bestLabel;
    public String bestLabelA;
    public String bestLabelB;
    private String[] leverageOptions2;
    public Drawable bgRectLineDrawable;
    public Drawable leftBgDrawableB;
    public BindingCommand clickCommand;

    /**
     * The context must be an Activity, since it is cast to one for the message dialog further
     * down. Themed drawables and colours are resolved once here against this context's theme.
     */
    public void initViewModel(Context context) {
        // The market mode is pushed to the shared swap socket client first, so anything set up
        // later in this method sees the same mode.
        SwapSocketClient.getInstance().setSigned(marketMode.get() != 0);
        this.appContext = context;
        this.persistenceBean = SpHelper.getInstance();
        initLabels();
        quoteCurrency = context.getString(R.string.App_1216_B4);
        marginLabelF = context.getString(R.string.App_0817_B16);
        marginLabelG = context.getString(R.string.Web_0911_B37);
        marginLabelH = context.getString(R.string.App_0928_B2);
        marginLabelI = context.getString(R.string.App_0814_B0);
        marginLabelJ = context.getString(R.string.App_0814_B1);
        // The trailing space separates this label from the value appended after it in the UI.
        marginLabelK = context.getString(R.string.App_0817_B0) + " ";
        marginLabelL = context.getString(R.string.App_0730_B10);
        marginLabelM = context.getString(R.string.App_0730_B11);
        fastLabelC = context.getString(R.string.App_0730_B13);

        limitLabelC = context.getString(R.string.App_0730_B19);
        limitLabelD = context.getString(R.string.App_0730_B20);
        limitLabelF = context.getString(R.string.App_0730_B21);
        limitLabelE = context.getString(R.string.Web_0421_C1);
        openLongLabel = context.getString(R.string.App_0730_B4);
        openShortLabel = context.getString(R.string.App_0730_B6);

        closeLongLabel = context.getString(R.string.App_0730_B4);
        closeShortLabel = context.getString(R.string.App_0730_B6);

        fastLabelA = context.getString(R.string.App_0730_B7);
        fastLabelB = context.getString(R.string.App_0730_B5);

        loginLabel = context.getString(R.string.App_Login_Login);

        marginLabelA = context.getString(R.string.Web_1028_B0);
        marginLabelB = context.getString(R.string.Web_1028_B1);

        buyLabelShort = context.getString(R.string.App_0417_B3);
        sellLabelShort = context.getString(R.string.App_0417_B2);
        longDirectionName = context.getString(R.string.App_0417_B3);
        marginLabelE = context.getString(R.string.App_0417_B2);
        marginLabelC = context.getString(R.string.App_1028_B0);
        clearLabel = context.getString(R.string.Web_0207_C05);

        // Each shared list is cleared before it is refilled, so calling init again does not
        // duplicate entries.
        exchangeTypeList.clear();
        exchangeTypeList.add(context.getString(R.string.App_WithdrawDetail_All));
        exchangeTypeList.add(context.getString(R.string.Web_Exchange_SpotExchange));
        exchangeTypeList.add(context.getString(R.string.Web_Exchange_MarginExchange));

        leverageOptions.clear();
        // These entries are the values of these fields at the moment init runs. Later changes to
        // the fields do not update this list.
        leverageOptions.add(instrumentId);
        leverageOptions.add(symbolName);
        leverageOptions.add(lastTickerRate);

        gtcLabel = context.getString(R.string.Web_0115_C11);
        contractCode = context.getString(R.string.Web_MarginBalance_Amount);
        costText.set(context.getString(R.string.Web_MarginBalance_Available));
        marginTransferLabel = context.getString(R.string.Web_MarginBalance_Transfer);
        longLabel = context.getString(R.string.App_ExchangeMargin_Long);
        shortLabel = context.getString(R.string.App_ExchangeMargin_Short);
        buyLabel = context.getString(R.string.App_PairDetail_Buy);
        sellLabel = context.getString(R.string.App_PairDetail_Sell);
        defaultText = context.getString(R.string.App_TradeLimitPrice_LimitPrice);
        marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        // The time-in-force codes are literal strings, not translations. Only the explanation in
        // brackets is localised, as in "GTC(<localised text>)".
        firstTabLabel = "GTC";
        fokLabel = "IOC";
        stopLabel = "FOK";
        // The tab positions follow the order added here: 0 is GTC, 1 is IOC, 2 is FOK. Code that
        // selects a tab by index depends on this order.
        tabOptions.clear();
        tabOptions.add(firstTabLabel + "(" + getString(R.string.Future_0323_D2) + ")");
        tabOptions.add(fokLabel + "(" + getString(R.string.Future_0323_D3) + ")");
        tabOptions.add(stopLabel + "(" + getString(R.string.Future_0323_D4) + ")");

        tifLabel = context.getString(R.string.App_0912_Z2);
        marketLabelB = context.getString(R.string.App_0826_B0);
        confirmLabelH = getString(R.string.App_1211_D0);
        // The array index is the order-type choice: 0 is limit, 1 is market, then the two further
        // types. The default selection just below is the limit entry at index 0.
        leverageOptions2 = new String[]{defaultText, marketPriceLabel, tifLabel, marketLabelB};
        sizeValue.set(defaultText);
        waveLabel.set(limitLabelD);
        waveShortText.set(limitLabelD);
        amountLabelB = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);

        canBuyLabel = context.getString(R.string.App_ExchangeMargin_CanBuy);
        canSellLabel = context.getString(R.string.App_ExchangeMargin_CanSell);
        // The label is followed by " ≈ ", so the approximate value can be appended directly.
        approxValueLabel = context.getString(R.string.App_0805_A1) + " ≈ ";
        bestPriceLabel = context.getString(R.string.App_0730_B1);
        unitLabel = context.getString(R.string.Web_0917_B80);
        bestLabelA = context.getString(R.string.Web_0829_A0);
        bestLabelB = context.getString(R.string.Web_0829_A1);
        contractName2 = context.getString(R.string.App_TradeMarketPrice_MarketBestPrice);
        availableLabel = context.getString(R.string.App_TradeLimitPrice_Available);
        recentValraTiaB = context.getString(R.string.App_PairDetail_RecentTrade);
        closeText = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        instrumentName = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        // the close sheet's price label, its close modes and the price field's hint
        priceLabel = instrumentName;
        limitCloseText = context.getString(R.string.Limit_Close);
        marketCloseText = context.getString(R.string.futures_close_market);
        flashCloseText = context.getString(R.string.futures_close_flash);
        currentSymbol = context.getString(R.string.Web_ExchangeMargin_Long);
        shortLabelB = context.getString(R.string.Web_ExchangeMargin_Short);
        allLabel = context.getString(R.string.App_1121_A3);
        spotLabel = context.getString(R.string.App_1121_A1);
        marginSpotLabel = context.getString(R.string.App_1121_A2);

        feeLabelA = context.getString(R.string.Web_0107_C55);
        feeLabelH = context.getString(R.string.Web_0115_D19);

        feeLabelB = context.getString(R.string.App_0730_B15);
        feeLabelC = context.getString(R.string.App_0730_B16);
        feeLabelD = context.getString(R.string.Web_0107_C56);
        feeLabelE = context.getString(R.string.Web_0107_C57);
        feeLabelF = context.getString(R.string.Web_0107_C58);
        feeLabelG = context.getString(R.string.Web_0107_C59);
        openLabel = context.getString(R.string.App_0528_C1);
        clearCacheLabel = context.getString(R.string.APP_Common_ClearCache);
        minText = context.getString(R.string.App_0528_C3);
        numberLabel = context.getString(R.string.App_DftRewardsMyLock_Number);
        rewardLabel = context.getString(R.string.App_0618_B4);

        liqPriceLabelC = context.getString(R.string.Web_ExchangeMargin_LIQPrice);
        liqPriceLabelA = context.getString(R.string.App_0618_B26);
        liqPriceLabelB = context.getString(R.string.App_0618_B6);
        plLabel = context.getString(R.string.Web_ExchangeMargin_PLA);

        // The " >" suffix marks the position label as a link to another view.
        positionLabel = context.getString(R.string.App_ExchangeMargin_Position) + " >";
        contractName = context.getString(R.string.Web_SpotBalance_Deposit);
        feeText = context.getString(R.string.App_OtcMerchantApply_Transfer);
        sizeText = context.getString(R.string.Web_0917_B74);
        detailLabelA = context.getString(R.string.App_1121_A4);
        detailLabelB = context.getString(R.string.App_1121_A6);
        balanceText = context.getString(R.string.App_1121_A5);
        depositLabelB = context.getString(R.string.App_1216_B2);
        leverageLabel = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        amountText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);
        estimatedFeeText = context.getString(R.string.App_0618_B33);

        assetLabel = context.getString(R.string.App_1119_B0);
        assetLabelB = context.getString(R.string.App_1223_B1);
        maxText = context.getString(R.string.App_1223_B2);
        fundLabel = context.getString(R.string.Web_0911_B34);

        rulesLabel = context.getString(R.string.Web_0714_D0);
        unitLabelB = getString(R.string.App_0921_D0);
        unitLabelC = getString(R.string.App_0921_D1);
        hintMessage = getString(R.string.App_0921_D2);
        openLabel2 = context.getString(R.string.App_0624_C0);
        triggerText = context.getString(R.string.Web_0107_C58);
        statusText = context.getString(R.string.Web_0107_C59);

        leverageLabel2 = context.getString(R.string.Web_0119_C6);
        depositLabelC = context.getString(R.string.Web_0119_C5);
        noticeMessage = context.getString(R.string.Web_0207_C01);
        unitLabelF = context.getString(R.string.Web_0207_C03);
        unitLabelH = context.getString(R.string.Web_0207_C04);
        unitLabelG = context.getString(R.string.Web_0207_C02);
        timeLabelB = context.getString(R.string.App_1121_A12);
        displayUnit = context.getString(R.string.App_1121_A11);
        limitLabelA = context.getString(R.string.App_0730_B22);
        limitLabelB = context.getString(R.string.App_0730_B23);
        newestPriceLabel = context.getString(R.string.App_Exchange_NewestPrice);
        rateLabel = context.getString(R.string.App_0730_B27);
        ratioLabel = context.getString(R.string.App_0730_B32);
        maxLabel = context.getString(R.string.App_0730_B28);
        minLabel = context.getString(R.string.App_0730_B30);
        // This builds "<label>(<qualifier>)" from two resources.
        tpslLabelD = context.getString(R.string.App_0730_B33) + "(" + context.getString(R.string.App_1022_D1) + ")";
        bestLabel = context.getString(R.string.App_1216_B24);
        depthLabel = context.getString(R.string.App_0618_B5);

        openLabelB = context.getString(R.string.App_0730_B3);
        openLabelC = context.getString(R.string.App_0730_B15);
        currencySymbol = context.getString(R.string.App_0730_B16);
        limitOrderLabel = context.getString(R.string.App_0730_B14);
        openLabelE = context.getString(R.string.App_0730_B14) + "-" + openLabelC;
        contractName3 = context.getString(R.string.App_0730_B14) + "-" + currencySymbol;
        marketOrderLabel = context.getString(R.string.Web_0714_D1);
        takeProfitLabel = context.getString(R.string.Web_0714_D2);
        stopLossLabel = context.getString(R.string.Web_0714_D3);
        tpslLabelC = context.getString(R.string.Web_0714_D4);
        arrangeLabel = context.getString(R.string.App_1121_A13);
        // The resource holds a literal backslash followed by n. It is turned into a real line
        // break so the hint shows on two lines.
        tpslHintLabelA = context.getString(R.string.digi_app_exchange_tpsl_0913A).replace("\\n", "\n");
        tpslHintLabelB = context.getString(R.string.digi_app_exchange_tpsl_0913B).replace("\\n", "\n");
        tpslHintLabelC = context.getString(R.string.Web_0115_D27);
        tpslHintLabelD = context.getString(R.string.Web_0115_D28);

        confirmLabelC = context.getString(R.string.App_0417_B6);
        tpslErrorLabelB = context.getString(R.string.App_0814_B127);
        tpslErrorLabelC = context.getString(R.string.App_0814_B92);
        confirmLabelD = context.getString(R.string.App_0817_B5);
        tradeTypeLabel = context.getString(R.string.App_0716_B25);
        confirmLabelE = context.getString(R.string.App_0817_B2);
        tpslTitleLabel = context.getString(R.string.App_0730_B25) + ":";
        confirmLabelB = context.getString(R.string.Web_0917_B80);
        cancelLabel = context.getString(R.string.App_0903_C1);
        helpLabel = context.getString(R.string.Web_0210_D17);
        noRiskLabel = context.getString(R.string.Web_0519_D1);
        comingSoonLabel = context.getString(R.string.App_EllaTixComing_ComingSoon);
        helpLabelB = context.getString(R.string.Web_0518_D4);
        confirmLabel = context.getString(R.string.App_Common_Confirm);
        cancelButtonLabel = context.getString(R.string.App_Common_Cancel);
        leverage2LabelC = context.getString(R.string.Web_0107_C56);
        cancelLabelB = context.getString(R.string.Web_0115_D20);
        noRiskLabelB = context.getString(R.string.Web_0107_C57);
        cancelLabelC = context.getString(R.string.Web_0115_D21);
        riskTipLabel = getString(R.string.OTCnew_1104_Z1);

        // The same format resource is filled with different multiplier strings, so each label
        // differs only in the number shown.
        leverage1Label = context.getString(R.string.Web_0524_C20, "1");
        leverage5LabelB = context.getString(R.string.Web_0524_C20, "5");
        leverage2Label = context.getString(R.string.Web_0524_C20, "2");
        leverage3Label = context.getString(R.string.Web_0524_C20, "3");
        leverage10Label = context.getString(R.string.Web_0524_C20, "10");
        leverage15Label = context.getString(R.string.Web_0524_C20, "15");
        leverage30Label = context.getString(R.string.Web_0524_C20, "30");
        weekKlineLabel = getString(R.string.App_PairDetail_Kline1Week);

        leverage1LabelB = context.getString(R.string.Web_0524_C19, "1");
        leverage2LabelB = context.getString(R.string.Web_0524_C19, "2");
        leverage3LabelB = context.getString(R.string.Web_0524_C19, "3");
        leverage3LabelC = context.getString(R.string.Web_0524_C19, "4");

        // This resource is formatted with int arguments, while the two groups above pass strings.
        leverage1LabelC = context.getString(R.string.Web_0524_C18, 1);
        leverage5Label = context.getString(R.string.Web_0524_C18, 5);

        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        // The check drawable comes from a theme attribute, so its look follows the active theme.
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);


        helpLabel = context.getString(R.string.Web_0210_D17);
        assetTypeList.clear();
        assetTypeList.add(allLabel);
        assetTypeList.add(spotLabel);
        assetTypeList.add(marginSpotLabel);

        gtcText.set(gtcLabel);
        gtcTextB.set(gtcLabel);
        marginLabelN = context.getString(R.string.App_1223_B2);
        marginLabelO = context.getString(R.string.App_0824_C2);

        fastLabelC = context.getString(R.string.App_0730_B13);

        // Server error codes are mapped to localised messages. Several codes share one message, so
        // lookups by code must use the exact string key.
        errorMessageMap.put("310117", context.getString(R.string.Web_0629_D3));
        errorMessageMap.put("310118", context.getString(R.string.Web_0629_D3));
        errorMessageMap.put("310119", context.getString(R.string.Web_0629_D8));

        errorMessageMap.put("310120", context.getString(R.string.Web_0629_D4));
        errorMessageMap.put("310121", context.getString(R.string.Web_0629_D4));
        errorMessageMap.put("310089", context.getString(R.string.Web_0629_D8));
        confirmLabelI = ResourceUtils.getString(R.string.App_1022_D33);

        // The order configuration is set up only after the labels and the error-message map above
        // are filled.
        initAmountType();
        tradeHintLabel = getString(R.string.Future_0323_D1);
        // The first time-in-force tab (GTC) is the initial selection.
        triggerText2.set(firstTabLabel);
        boldTypefaceB = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        checkedIconDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_drv_check_s));
        uncheckedDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_drv_check_n));
        leftBgDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_left));
        downIconDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.bg_normal_right));
        loadingDialog = AppUtils.createLoadingDialog(context, context.getString(R.string.App_0316_C0));
        this.preferencesDialog = new PreferencesDialog(context);

        // The confirm dialog gets this view model, so it should be created only after the labels
        // it may show are set.
        this.confirmDialog = new MarketBackhandDialog(context, this);
        this.errorDialog = new ErrorDialog(context);

        // In futures mode, a market that is already set is kept and marked with setSelf(true).
        // Otherwise the cached market is used, and a freshly initialised MarketBean when nothing
        // is cached. Outside futures mode the market is always reset to a new MarketBean.
        if (isFuturesMode.get()) {
            if (this.currentMarket == null) {
                currentMarket = CacheManager.getInstance().getObject("cache_market", new TypeToken<MarketBean>() {
                });
                if (currentMarket == null) {
                    currentMarket = new MarketBean();
                    currentMarket.init();
                }
                // volumeMultiple is only taken from the market when it was just loaded or created.
                // A market kept from before leaves the current value as it is.
                volumeMultiple.set(currentMarket.getVolumemultiple());
            } else {
                currentMarket.setSelf(true);
            }
        } else {
            currentMarket = new MarketBean();
            currentMarket.init();
        }
        // The trading state is refreshed only after currentMarket is settled. The code below
        // relies on currentMarket being non-null, which every branch above ensures.
        updateTradingState();
        // This holds the same object as currentMarket, not a copy.
        cachedMarketBean = currentMarket;

        tipText.set(context.getString(R.string.Web_0511_D4));
        markText.set(currentMarket.getMark());
        currencyText.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        marginValueText.set(marginLabelF);

        bonusEligible.set(SpHelper.getInstance().getBoolean("sp_login"));
        updateSymbolDisplay(currentMarket.getInstrumentName());
        rateText.set(currentMarket.getRateString());
        // Whether the contract is inverse comes from ContractCalc, using both the market id and
        // the market's own inverse flag.
        isInverse.set(ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        isPriceUp.set(currentMarket.isUpFlag());


        collectionDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_transaction_collection));
        collectionSelectedDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_transaction_collection_s));
        bgRectLineDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_rect_line);
        leftBgDrawableB = DrawableUtils.getDrawableOrDefault(context, AppUtils.getRiseFallColor(context, true, 8));
        buyIconDrawable = DrawableUtils.getDrawableOrDefault(context, AppUtils.getRiseFallColor(context, false, 8));
        redSlideDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_red));
        greenSlideDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_green));
        // Each of these int fields receives a theme colour resolved now, whatever its name. A
        // theme change is not picked up until init runs again.
        marginProgress = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        selectedTab = ThemeUtils.getAttrColor(context, R.attr.text_title);
        upRedColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        decimalScale = ThemeUtils.getAttrColor(context, R.attr.color_warning_default);
        blueTranTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue_tran);
        tradeDirection = ThemeUtils.getAttrColor(context, R.attr.text_white);
        orderStatus = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        textColorThree = ThemeUtils.getAttrColor(context, R.attr.color_text_3);
        textColorTwo = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        disabledTextColor = ThemeUtils.getAttrColor(context, R.attr.color_disabled_text);
        whiteColorWhite = ThemeUtils.getAttrColor(context, R.attr.color_white_white);

        // This dialog only shows the TP/SL title and a confirm button. Confirming just closes it.
        confirmDialog2 = DialogUtils.buildConfirmDialog(context, tpslTitleLabel, context.getString(R.string.App_Common_Confirm));
        confirmDialog2.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog2.dismiss();
            }
        });

        this.infoDialog = new CommonInfoDialog(context);
        // The arguments are, in order, three text resources and a warning icon. Confirming routes
        // to closeInfoDialog.
        this.infoDialog.setTitleInfoButtonIcon(R.string.digi_app_exchange_tpsl_0906C, R.string.digi_app_exchange_tpsl_0826J, R.string.digi_app_exchange_tpsl_0906D, R.drawable.icon_dialog_warn);
        this.infoDialog.setButtonActions(DrvTransactionViewModel.this::closeInfoDialog);

        this.customerDialogB = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        customerDialogB.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                customerDialogB.dismiss();
            }
        });
        this.iocWarnDialog = new IOCWarnDialog(context);


        initThemeResources(context);
        // The popup width is 180dp converted to pixels for the current screen density.
        popupWidth = AppUtils.dp2px(180.0f);
        popupHeightThree = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        popupHeightFour = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        popupHeightTwo = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        popupHeightFive = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_five_1);
        // amountPrecision receives a pixel dimension from the popup size resources, not a digit
        // count.
        amountPrecision = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_six);
        // The popup height is chosen from isReady only at init time. It does not follow later
        // changes to isReady.
        popupHeight = isReady.get() ? popupHeightThree : popupHeightTwo;
        assetTypeText.set(allLabel);
        // The helpers are created after the labels, dialogs and market are in place, so the fields
        // of this view model they are given are already set. The user helper is initialised with
        // false as its second argument.
        userViewModel = new PositionShareViewModel();
        userViewModel.initResources(context, false);
        marginHelper = new DrvPositionTpslViewModel();
        marginHelper.initTexts(context, this);
        leverageHelper = new StopOrderViewModel();
        leverageHelper.initTexts(context, this);

        orderStore = new PlanOrderViewModel();
        orderStore.initTexts(context, this);
        calculator = new TpSlViewModel();
        calculator.loadStrings(context, this);
        orderRepository = new DrvViewModel();
        orderRepository.loadStrings(context, this);

        // This appends 20 empty trade entries as placeholders for the trade list. Unlike the lists
        // above, tradeList is not cleared first.
        for (int i = 0; i < 20; i++) {
            this.tradeList.add(new MarketBean.TradeListBean());
        }

        blueRectDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_rect_blue);
        blueStrokeDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_blue_stroke);

        openLabelB = context.getString(R.string.App_0730_B3);
        openLabelC = context.getString(R.string.App_0730_B15);
        currencySymbol = context.getString(R.string.App_0730_B16);

        openLabelE = context.getString(R.string.App_0730_B14) + "-" + openLabelC;
        contractName3 = context.getString(R.string.App_0730_B14) + "-" + currencySymbol;

        closeLabelA = context.getString(R.string.App_1012_C1);
        closeLabelC = context.getString(R.string.Web_0510_D2);
        closeLabelB = context.getString(R.string.Web_0510_D3);
        closeLabelD = context.getString(R.string.Web_0510_D4);
        closeLabelF = context.getString(R.string.Web_0510_D1);
        leverageLimitText.set(closeLabelF);
        closeLabelE = context.getString(R.string.Web_0510_D5);
        confirmLabelF = context.getString(R.string.Web_0511_D0);
        confirmLabelG = getString(R.string.App_0914_D0);

        confirmLabelC = context.getString(R.string.App_0417_B6);

        tpslErrorLabelB = context.getString(R.string.App_0814_B127);
        tpslErrorLabelC = context.getString(R.string.App_0814_B92);
        confirmLabelD = context.getString(R.string.App_0817_B5);
        tradeTypeLabel = context.getString(R.string.App_0716_B25);
        confirmLabelE = context.getString(R.string.App_0817_B2);
        tpslTitleLabel = context.getString(R.string.App_0730_B25) + ":";

        nftLabel = context.getString(R.string.NFT_0725_D13) + ">";
        // The cast throws ClassCastException if init is called with a non-Activity context, such
        // as the application context.
        messageDialog = new TipDialog((Activity) context, getString(R.string.App_1022_D24));
        helpLabelC = getString(R.string.Web_0115_D2);
        inviteLabel = context.getString(R.string.App_1022_E2);
        // Trade data and delivery markets are loaded only after all dialogs and helpers exist.
        initPage();
        loadDeliveryMarkets();

        blockLabelC = getString(R.string.future_1226_C1);
        blockLabelD = getString(R.string.future_1226_C5);
        blockLabelA = getString(R.string.future_1226_C7);
        blockLabelB = getString(R.string.future_1226_C6);

        // tradeHelper is created last, so it is still null while the helpers above run their init.
        tradeHelper = new AgentLinkViewModel();

    }
    public static int sharedFlag;
    public String labelLeverage;
    public String labelFeeHint;
    public String labelMarginMode;
    public String labelSizeUnit;
    public String labelStopLoss;
    public String labelTakeProfit;
    public String labelPositionHint;
    public String labelAvailable;
    public String labelFrozen;
    public String labelUnrealized;
    public String labelClose;
    public String labelIsolated;
    public String leverageHint;
    public String labelCross;
    public String leverageHint2;
    public String labelLiquidation;
    public String labelBuy;
    public String leverageHint3;
    public String labelSell;
    public String labelConfirm;
    public int popupHeight;
    public ObservableBoolean expandedFlag2 = new ObservableBoolean();
    public ObservableField<String> upperLimitText = new ObservableField<>();
    public String lastPrice;
    public String lastQty;
    public String defaultPrice;
    public BindingCommand positionCommand;
    public ObservableField<String> amountDisplayA = new ObservableField<>();
    public ObservableField<String> amountDisplayB = new ObservableField<>();
    public ObservableBoolean isCanTrade = new ObservableBoolean();
    public ObservableField<String> longAvailableText;
    public ObservableField<String> shortAvailableText;
    public ObservableBoolean isTrading;
    public ObservableBoolean hasAsset;
    public ObservableBoolean isFirstTrade;
    private long lastSubscribeTime;
    public ObservableBoolean menuShow = new ObservableBoolean();

    public void reportTimeframe() {
        String timeframe = getTimeframeCode();
        SwapSocketClient.getInstance().candle.subscribe(timeframe, currentMarket.getMarketId());
    }

    @SuppressLint("CheckResult")
    public void subscribeNotice(Context context, String thisMarketId) {
        showDialog();
        ApiClient.getInstance().create(NoticeEvent.class).fetch("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    onCoinLogosLoaded(thisMarketId, context, response);
                }, error -> onCoinLogosError(context, error));
    }

    public void subscribeMarket() {
        if (currentMarket != null) {
            KLog.d("test", "subscribeSelf");
            lastSubscribeTime = System.currentTimeMillis();
            SwapSocketClient.getInstance().changeAccount(currentMarket.getMarketId());
            SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
            boolean offerFlag = SpHelper.getInstance().getBoolean("sp_offer", false);
            // The XOR is true only when the stored flag differs from the persisted "sp_offer"
            // preference, so the reformat below runs once per change of that setting, not on every
            // resubscribe.
            if (spOfferFlag ^ offerFlag){
                // The preference is read again rather than reusing offerFlag, so the field ends
                // equal to what is stored and the next call's XOR sees no change.
                spOfferFlag = SpHelper.getInstance().getBoolean("sp_offer", false);
                RxBus.getDefault().post(new SwitchEvent());
                // Decimals are set up before any price below is formatted, since every formatting
                // call reads priceDecimals.
                initDecimals();
                // Flipping the value fires a change notification on every call, so observers react
                // to the toggle itself rather than to a true or false value.
                isReduceOnly3.set(!isReduceOnly3.get());
                lastPriceText2.set(AppUtils.formatPrice(currentMarket.getLastPrice(), quoteCurrency, priceDecimals));
                lastPriceDisplay.set(DecimalUtils.formatDisplay(lastPriceText2.get()));
                lastPriceDisplay2 = currentMarket.getLastPrice();
                amountInput.set(DecimalUtils.formatPrice(currentMarket.getMarkPrice(), quoteCurrency, priceDecimals));
                // The default price is the formatted mark price with its display formatting
                // stripped, so it keeps the rounding to priceDecimals.
                defaultPrice = DecimalUtils.stripFormat(amountInput.get());
                indexPriceText.set(AppUtils.formatPrice(currentMarket.getIndexPrice(), quoteCurrency, priceDecimals));
                // The upper and lower limit prices are kept in lastPrice and lastQty despite those
                // names; the two display fields below are built from them.
                lastPrice = AppUtils.formatPrice(currentMarket.getUpperLimitPrice(), quoteCurrency, priceDecimals);
                lastQty = AppUtils.formatPrice(currentMarket.getLowerLimitPrice(), quoteCurrency, priceDecimals);
                upperLimitText.set(DecimalUtils.formatDisplay(lastPrice));
                lowerLimitText.set(DecimalUtils.formatDisplay(lastQty));
                refreshLeverage();
            }
        }
    }

    public void initLabels() {
        labelDirection = getString3(R.string.App_1022_D1);
        labelEntryPrice = getString3(R.string.App_1022_D2);
        labelLeverage = getString3(R.string.App_0919_D0);
        labelMarginMode = getString3(R.string.App_1022_D9);
        labelFeeHint = getString3(R.string.Web_0911_B55);
        labelSizeUnit = getString3(R.string.App_1022_D10);
        labelStopLoss = getString3(R.string.App_1022_D11);
        labelTakeProfit = getString3(R.string.App_1022_D12);
        labelPositionHint = getString3(R.string.OTCnew_0929_Z0);
        labelAvailable = getString3(R.string.App_1022_D13);
        labelFrozen = getString3(R.string.App_1022_D14);
        labelUnrealized = getString3(R.string.App_1022_D15);
        labelClose = appContext.getString(R.string.App_1022_D28);
        labelIsolated = getString3(R.string.App_1022_D16);
        labelCross = getString3(R.string.App_1022_D17);
        labelLiquidation = getString3(R.string.App_1022_D25);
        labelBuy = getString3(R.string.App_1022_D6);
        labelSell = getString3(R.string.App_1022_D7);
        labelConfirm = getString3(R.string.App_1022_D8);
        loadStrings();
    }

    public void refreshMarkets() {
        SwapSocketClient.getInstance().logout();
        SwapSocketClient.getInstance().resubscribeAll();
    }

    public double calcAvailable(HyAccountUpdateData.DataBean data, boolean clampToZero){
        if(data == null) return 0d;
        // Cross unrealized PnL is total unrealized PnL minus the isolated part. For example, total
        // -30 and isolated 10 gives -40.
        double unUnrealPnl = NumberUtils.toDouble(data.getUnrealized_pnl()) - NumberUtils.toDouble(data.getIsolate_unrealized_pnl());
        // 跨仓未实现盈亏只计亏损部分，盈利则为0
        double crossUnrealizedPnl = Math.min(unUnrealPnl, 0);
        // 可用余额加上占用中的负值和跨仓亏损
        double available = NumberUtils.toDouble(data.getAvail_balance()) + Math.min(data.getOccupy(), 0) + crossUnrealizedPnl;
        // 为true时负值取0
        if(clampToZero && available < 0){
            available = 0d;
        }
        return available;
    }
    public void loadKlineNotices() {
        // A null global list leaves noticeList and noticeVisible untouched. An empty one does the
        // same, because the list is only rebuilt when entries exist.
        if (AppConfig.noticeList == null) {
            return;
        }

        if (!AppConfig.noticeList.isEmpty()) {
            // Notice online and offline times are compared in seconds, so milliseconds are divided
            // by 1000. Both bounds are inclusive.
            long currentTime = System.currentTimeMillis() / 1000;

            noticeList = new ArrayList<>();
            for (NoticeListData notice : AppConfig.noticeList) {
                // 检查是否为K线公告并且字符串等于"1"
                if ("1".equals(notice.getIs_kline())) {
                    // 检查当前时间是否在上线时间和下线时间之间
                    if (currentTime >= notice.getOnline_time() && currentTime <= notice.getOffline_time()) {
                        // 添加到通知列表
                        noticeList.add(notice);
                    }
                }
            }

            // 如果通知列表为空，直接返回
            if (noticeList.isEmpty()) {
                return;
            }

            // 否则显示公告可见状态
            noticeVisible.set(true);
        }
    }

    public void onRefreshEvent(MarketItem event) {
        try {
            // Events for the other mode are dropped; the XOR is true exactly when the item's
            // pinned (futures) flag differs from this screen's mode.
            if (isFuturesMode.get() ^ event.pinned) return;
            if (event.itemId == 1) {
                RxBus.getDefault().post(new RefreshEvent(RefreshEvent.ACTION_REFRESH));
            } else {
                if (event.selected) {
                    expandedFlag2.set(!expandedFlag2.get());
                }
                // In action 3 the target is checked in order: special keywords first, then it is
                // treated as a market id. The keyword checks must stay ahead of the id comparison.
                if (event.itemId == 3) {
                    if (TextUtils.isEmpty(event.name)) {
                        return;
                    }
                    if ("Simulation".equals(event.name)) {
                        deactivateMarket();
                        return;
                    }
                    if ("getGold".equals(event.name)) {
                        deactivateMarket();
                        assetTimer.execute();
                        return;
                    }
                    if ("show_menu".equals(event.name)) {
                        menuShow.set(true);
                        return;
                    } else if ("dis_menu".equals(event.name)) {
                        menuShow.set(false);
                        return;
                    }
                    // An index of -1 means no index was sent; any other value updates
                    // decimalsLimit and, further below, toggles the menu.
                    if (event.level != -1) {
                        decimalsLimit = event.level;
                    }
                    // This dereferences currentMarket, so a market must already be set before a
                    // market-switch event arrives.
                    if (!event.name.equals(currentMarket.getMarketId())) {
                        MarketBean cachedMarket = null;
                        InstrumentListData.ItemBean item = com.callalio.app.app.AppGlobals.instrumentMap.get(event.name);
                        if (item != null) {
                            cachedMarket = new MarketBean(item, marginLabelC);
                        }
                        // A market missing from instrumentMap gets a placeholder with empty
                        // strings and 2 price decimals, so the later formatting code has values to
                        // work with.
                        if (cachedMarket == null) {
                            cachedMarket = new MarketBean();
                            cachedMarket.setMarketId(event.name);
                            cachedMarket.setInstrumentName("");
                            cachedMarket.setRangRate("");
                            cachedMarket.setLastPrice("");
                            cachedMarket.setPriceDecimals(2);
                            cachedMarket.setValuationPrice("");
                        }
                        // When the target is not a simulation market and the screen is inactive,
                        // the market is stored in cachedMarketBean and activateMarket handles it.
                        // The tab and market are then left unchanged here.
                        if (!cachedMarket.isSimulation() && !activeState.get()) {
                            cachedMarketBean = cachedMarket;
                            activateMarket();
                            return;
                        }
                        // A wave market moves to the sharedFlag tab and any other market moves to
                        // tab 0. showOrderSheet is flipped only when the tab actually changes, so
                        // observers see the switch.
                        if (cachedMarket.isWave() && marketTab.get() != sharedFlag) {
                            marketTab.set(sharedFlag);
                            showOrderSheet.set(!showOrderSheet.get());
                        } else if (!cachedMarket.isWave() && marketTab.get() != 0) {
                            marketTab.set(0);
                            showOrderSheet.set(!showOrderSheet.get());
                        }
                        changeMarket(cachedMarket);
                    }
                    if (event.level != -1) {
                        menuVisible.set(!menuVisible.get());
                    }
                }
            }
        }catch (Exception e){
            KLog.d("test", e);
        }
    }

    public double getSelectedPrice() {
        // Index 0 reads the raw formatted last price, index 1 reads the display-formatted text,
        // and any other type gives 0.
        switch (orderTypeIndex.get()) {
            case 0:
                return NumberUtils.toDouble(lastPriceText2.get());
            case 1:
                return NumberUtils.toDouble(lastPriceDisplay.get());
            default:
                return 0.0;
        }
    }

    /**
     * 初始化下单方式，数量or张数
     */
    public void initAmountType() {
        OrderTypeDialog.OrderType positionMode = null;
        try {
            // Without a market the mode falls back to ByQty. A market with isInverse equal to "1"
            // is passed as inverse to the calculator.
            if(currentMarket == null){
                positionMode = OrderTypeDialog.OrderType.ByQty;
            }else {
                positionMode = ContractCalc.getSavedOrderQuantityType("1".equals(currentMarket.getIsInverse()));
            }
        } catch (Exception ignored) {
        }
        // This also covers an exception thrown while resolving the mode, so amountTypeField is
        // never set to null here.
        if (positionMode == null) {
            positionMode = OrderTypeDialog.OrderType.ByQty;
        }

        amountTypeField.set(positionMode);
        contractType = positionMode;
    }

    public void applyPercentAmount(int percent) {
        // Nothing is updated until initAmountType has set a mode.
        if (contractType != null) {
            double balance = NumberUtils.toDouble(longAvailableText.get()) ;
            double maxInBuy = NumberUtils.toDouble(shortAvailableText.get()) ;
            // Each side is a percentage of its available text, capped by that side's max cost. For
            // example, 50 percent of 200 is 100, which becomes 80 if longMaxCost is 80. The float
            // division can add tiny rounding errors before formatting.
            double resultComboA = balance * (percent / 100F);
            double resultComboB = maxInBuy * (percent / 100f);
            resultComboA = Math.min(resultComboA, longMaxCost);
            resultComboB = Math.min(resultComboB, shortMaxCost);
            String amountComboA;
            String amountComboB;
            switch (contractType) {
                // Quantity amounts are rounded to the decimals of the contract unit value, USDT
                // and cost amounts to priceDecimals, and any other mode to whole numbers.
                case ByQty:
                    amountComboA = NumberUtils.format(resultComboA, ContractCalc.countDecimals(ContractCalc.getContractMultiplier(currentMarket)));
                    amountComboB = NumberUtils.format(resultComboB, ContractCalc.countDecimals(ContractCalc.getContractMultiplier(currentMarket)));
                    break;
                case ByUsdt:
                case ByCost:
                    amountComboA = NumberUtils.format(resultComboA, priceDecimals);
                    amountComboB = NumberUtils.format(resultComboB, priceDecimals);
                    break;
                default:
                    amountComboA = NumberUtils.format(resultComboA, 0);
                     amountComboB = NumberUtils.format(resultComboB, 0);
            }
            positionText.set(ContractCalc.getMarketUnit(currentMarket, contractType));
            longAmount.set(amountComboA);
            shortAmount.set(amountComboB);
            amountDisplayA.set(DecimalUtils.formatDisplay(amountComboA));
            amountDisplayB.set(DecimalUtils.formatDisplay(amountComboB));
        }
    }

    @SuppressLint("CheckResult")
    public void subscribeOrders() {
        ApiClient.getInstance().create(FavoriteApi.class).fetch("2")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    handleInstrumentResponse(response);

                }, throwable -> {
                    ignoreError(throwable);
                });
    }
    private Disposable loginDisposable;
    private Disposable pendingOrdersDisposable;
    private Disposable tokenDisposable;
    public AdjustMarginDialog marginDialog;
    private Disposable tradeEventDisposable;
    public String subtitleText;
    private Disposable orderEventDisposable;
    public AgentLinkViewModel orderPanel;
    public double available;
    public OrderEvent orderEvent;
    public MarketBean lastMarket;
    public ObservableField<String> nameField;
    public ObservableField<String> volumeField;
    public ObservableField<String> rateTextField;
    public ObservableField<String> settlePriceField = new ObservableField<>();
    public ObservableBoolean marketListChanged = new ObservableBoolean();
    public ObservableField<String> upperLimitPriceField = new ObservableField<>();
    public ObservableField<String> lowerLimitPriceField = new ObservableField<>();
    public String upperLimitPrice;
    public String lowerLimitPrice;
    public String markPrice;
    public String inputPrice;
    public String inputAmount;
    public long updateTime;
    public ObservableBoolean loading = new ObservableBoolean();
    public ObservableBoolean zeroFlag = new ObservableBoolean();
    public ObservableBoolean tryFlag = new ObservableBoolean();
    public ObservableBoolean demoMode = new ObservableBoolean();
    public ObservableBoolean expanded = new ObservableBoolean();
    public ObservableBoolean loggedIn = new ObservableBoolean();
    public ObservableBoolean orderEventChanged = new ObservableBoolean();
    public ObservableBoolean rising = new ObservableBoolean();
    public int marginDecimals;
    public ObservableField<String> longPositionField = new ObservableField<>();
    public ObservableField<String> shortPositionField = new ObservableField<>();
    public ObservableField<String> longAvailableField = new ObservableField<>();
    public ObservableField<String> shortAvailableField = new ObservableField<>();
    public ObservableField<String> longCostField = new ObservableField<>();
    public ObservableField<String> shortCostField = new ObservableField<>();
    public String shortCloseable;
    public String longCloseable;
    public ObservableField<String> availableAmountField = new ObservableField<>();
    public ObservableField<String> noticeField = new ObservableField<>();
    public ObservableBoolean agreed;
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand;
    public ObservableBoolean showDepth;
    public ObservableBoolean showTrades;
    public ObservableBoolean showKline;
    public ObservableBoolean planOrderChanged;
    public boolean closeFlag;
    public boolean reverseFlag;
    public ObservableBoolean adjustRequested = new ObservableBoolean();
    public ObservableField<String> rateField = new ObservableField<>();
    public ObservableBoolean positionSelected = new ObservableBoolean();
    public ObservableBoolean fundingRateFixed = new ObservableBoolean();
    public int klineUpdateType;
    public MutableLiveData<String> klineEvent = new MutableLiveData<>();
    public long positionUpdateTime;
    public ObservableField<String> currencyField = new ObservableField<>();
    public ObservableField<String> currencyNameField = new ObservableField<>();
    public ObservableField<String> equityValueField = new ObservableField<>();
    public ObservableField<String> frozenField = new ObservableField<>();
    public ObservableBoolean pnlNegative = new ObservableBoolean();
    public ObservableBoolean showAccount = new ObservableBoolean();
    public ObservableField<String> dialogAvailableField = new ObservableField<>();
    public ObservableField<String> dialogProfitField = new ObservableField<>();
    public ObservableBoolean closeAllRequested = new ObservableBoolean();
    public ObservableBoolean hasOrders = new ObservableBoolean();
    public ObservableBoolean positionClosed = new ObservableBoolean();

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscribePositionCount();
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(loginDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(events.LoginEvent.class).subscribe(new io.reactivex.functions.Consumer<events.LoginEvent>() {
            @Override
            public void accept(events.LoginEvent event) {
                // A login is handled only once a market is set. The user channel is subscribed
                // only when the stored login flag is also true, and trade data is reloaded in both
                // cases.
                if (event.isLogin() && DrvTransactionViewModel.this.currentMarket != null) {
                    if (com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) {
                        SwapSocketClient.getInstance().changeAccount(DrvTransactionViewModel.this.currentMarket.getMarketId());
                    }
                    DrvTransactionViewModel.this.initPage();
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(depthDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyDepthBean.class).subscribe(new io.reactivex.functions.Consumer<HyDepthBean>() {
            @Override
            public void accept(HyDepthBean bean) {
                try {
                    // Depth is applied only when this market is the selected one, the instrument
                    // matches, and the event is the current depth topic. A null market throws and
                    // the exception is logged.
                    if (DrvTransactionViewModel.this.currentMarket.isSelf()
                            && DrvTransactionViewModel.this.currentMarket.getMarketId().equals(bean.getInstrument_id())
                            && bean.getEvent().equals(SwapSocketClient.getInstance().depth.getEvent())) {
                        DrvTransactionViewModel.this.updateDepth(bean);
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("test", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(pendingOrdersDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyPendingOrdersBean.class).subscribe(new io.reactivex.functions.Consumer<HyPendingOrdersBean>() {
            @Override
            public void accept(HyPendingOrdersBean bean) {
                try {
                    // One pending-orders stream carries several topics: funding rate, price limit,
                    // mark, index and settle price. Each topic is recognised by comparing the
                    // event name with the channel events of SwapSocketClient.
                    if (DrvTransactionViewModel.this.currentMarket.isSelf()
                            && DrvTransactionViewModel.this.currentMarket.getMarketId().equals(bean.getInstrument_id())) {
                        if (bean.getEvent().equals(SwapSocketClient.getInstance().fundRate.getEvent())) {
                            if (!DrvTransactionViewModel.this.fundingRateFixed.get()) {
                                // The funding rate arrives as a fraction and is shown as a
                                // percentage with 5 decimals. For example, 0.0001 becomes 0.01
                                // followed by "%". While fundingRateFixed is set, pushed updates
                                // leave the field alone.
                                DrvTransactionViewModel.this.fundingRateField.set(NumberUtils.format(NumberUtils.toDouble(bean.getNext_funding_rate()) * 100.0,
                                        5) + "%");
                            }
                        } else if (bean.getEvent().equals(SwapSocketClient.getInstance().priceRange.getEvent())) {
                            DrvTransactionViewModel.this.currentMarket.setUpperLimitPrice(bean.getHighest());
                            DrvTransactionViewModel.this.currentMarket.setLowerLimitPrice(bean.getLowest());
                            String highest = bean.getHighest();
                            // Limit prices are aligned to the market's price step and decimals
                            // before display. The raw values are still stored on the market.
                            DrvTransactionViewModel.this.upperLimitPrice = AppUtils.alignPrice(highest, DrvTransactionViewModel.this.priceStep, DrvTransactionViewModel.this.priceDecimals);
                            String lowest = bean.getLowest();
                            DrvTransactionViewModel.this.lowerLimitPrice = AppUtils.alignPrice(lowest, DrvTransactionViewModel.this.priceStep, DrvTransactionViewModel.this.priceDecimals);
                            DrvTransactionViewModel.this.upperLimitPriceField.set(DecimalUtils.formatDisplay(DrvTransactionViewModel.this.upperLimitPrice));
                            DrvTransactionViewModel.this.lowerLimitPriceField.set(DecimalUtils.formatDisplay(DrvTransactionViewModel.this.lowerLimitPrice));
                        } else if (bean.getEvent().equals(SwapSocketClient.getInstance().markPrice.getEvent())) {
                            DrvTransactionViewModel.this.currentMarket.setMarkPrice(bean.getMark_price());
                            ObservableField<String> field = DrvTransactionViewModel.this.markPriceField;
                            String mark_price = bean.getMark_price();
                            field.set(DecimalUtils.formatPrice(mark_price, DrvTransactionViewModel.this.priceStep, DrvTransactionViewModel.this.priceDecimals));
                            // markPrice is taken back from the formatted field, so it carries the
                            // step and decimal alignment of the display and not the raw pushed
                            // value.
                            DrvTransactionViewModel.this.markPrice = DecimalUtils.unformat(DrvTransactionViewModel.this.markPriceField.get());
                        } else if (bean.getEvent().equals(SwapSocketClient.getInstance().indexPrice.getEvent())) {
                            DrvTransactionViewModel.this.currentMarket.setIndexPrice(bean.getIndex_price());
                            ObservableField<String> field = DrvTransactionViewModel.this.indexPriceField;
                            String index_price = bean.getIndex_price();
                            field.set(AppUtils.alignPrice(index_price, DrvTransactionViewModel.this.priceStep, DrvTransactionViewModel.this.priceDecimals));
                        } else if (bean.getEvent().equals(SwapSocketClient.getInstance().estimatedSettlePrice.getEvent())) {
                            DrvTransactionViewModel.this.currentMarket.setSettlementPrice(bean.getEstimated_settle_price());
                            ObservableField<String> field = DrvTransactionViewModel.this.settlePriceField;
                            String estimated_settle_price = bean.getEstimated_settle_price();
                            field.set(DecimalUtils.formatPrice(estimated_settle_price, DrvTransactionViewModel.this.priceStep, DrvTransactionViewModel.this.priceDecimals));
                        }
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("test", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tickerDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyTickerBean.class).subscribe(new io.reactivex.functions.Consumer<HyTickerBean>() {
            @Override
            public void accept(HyTickerBean bean) {
                try {
                    if (DrvTransactionViewModel.this.currentMarket.isSelf()
                            && DrvTransactionViewModel.this.currentMarket.getMarketId().equals(bean.getInstrument_id())) {
                        DrvTransactionViewModel.this.currentMarket.setRangRate(bean.getRate());
                        DrvTransactionViewModel.this.rateField.set(DrvTransactionViewModel.this.currentMarket.getRateString());
                        DrvTransactionViewModel.this.currentMarket.setLastPrice(bean.getLast());
                        // When the USDT rate is missing or parses to 0, the default USDT rate is
                        // used, so the valuation price is never forced to zero.
                        double usdtRate = NumberUtils.toDouble(com.callalio.app.app.AppConfig.rateMap.get("USDT"));
                        double rate = usdtRate == 0.0 ? NumberUtils.getDefaultUsdtRate() : usdtRate;
                        DrvTransactionViewModel.this.rising.set(NumberUtils.toDouble(bean.getRate()) > 0.0);
                        // Valuation is last price times the USDT rate. For example, a last of 100
                        // with a rate of 7 gives "700.0".
                        DrvTransactionViewModel.this.currentMarket.setValuationPrice("" + NumberUtils.toDouble(bean.getLast()) * rate);
                        ObservableField<String> field = DrvTransactionViewModel.this.lastPriceField;
                        String last = bean.getLast();
                        field.set(DecimalUtils.formatPrice(last, DrvTransactionViewModel.this.priceStep, DrvTransactionViewModel.this.priceDecimals));
                        DrvTransactionViewModel.this.lastPriceDisplay.set(DecimalUtils.formatDisplay(last));
                        DrvTransactionViewModel.this.lastPrice = bean.getLast();
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("test", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(accountDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyAccountUpdateData.class).subscribe(new io.reactivex.functions.Consumer<HyAccountUpdateData>() {
            @Override
            public void accept(HyAccountUpdateData data) {
                try {
                    if (!com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) {
                        return;
                    }
                    // Account updates are tagged with a standard/non-standard flag. The XOR drops
                    // any update whose flag differs from this screen's current mode, so the two
                    // account books never overwrite each other's fields.
                    if (data.standardFlag ^ DrvTransactionViewModel.this.isFuturesMode.get()) {
                        return;
                    }
                    // Account data is read from the shared account map by the market's clearing
                    // currency, not taken from the event. Nothing is updated while that currency
                    // has no entry.
                    HyAccountUpdateData.DataBean bean = com.callalio.app.app.AppGlobals.accountUpdateMap.get(DrvTransactionViewModel.this.currentMarket.getClearCurrency());
                    if (bean != null) {
                        boolean defaultFlag = false;
                        double availableValue = DrvTransactionViewModel.this.calcAvailable(bean, false);
                        // Available balance is truncated (DOWN) for the trade panel, so the value
                        // shown never exceeds what is really available. The margin dialog below
                        // rounds HALF_UP instead.
                        DrvTransactionViewModel.this.availableField.set(DecimalUtils.formatRounded(availableValue, DrvTransactionViewModel.this.marginDecimals, RoundingMode.DOWN));
                        DrvTransactionViewModel.this.availableAmountField.set(DecimalUtils.formatRounded(availableValue, DrvTransactionViewModel.this.amountDecimals, RoundingMode.DOWN));
                        DrvTransactionViewModel.this.available = availableValue;
                        Dialog dialog = DrvTransactionViewModel.this.marginDialog;
                        String btcName = "BTC";
                        String usdtName = "USDT";
                        // The margin dialog is refreshed only while it is showing and only for the
                        // position whose settlement currency matches this account update.
                        if (dialog != null && dialog.isShowing()) {
                            DrvPositionBean currentPosition = DrvTransactionViewModel.this.position;
                            if (currentPosition != null && currentPosition.getClearCurrency().equals(bean.getCurrency())) {
                                String clearCurrency = DrvTransactionViewModel.this.position.getClearCurrency();
                                if (!DrvTransactionViewModel.this.demoMode.get()) {
                                    if (clearCurrency.equals("USDT2")) {
                                        clearCurrency = "USDT";
                                    }
                                    (clearCurrency.equals("BTC2") ? "BTC" : clearCurrency).equals("ETH2");
                                }
                                // Some contracts use price decimals for amounts in the dialog
                                // instead of margin decimals. ContractCalc decides this per market
                                // id and inverse flag.
                                boolean usePrice = contract.calc.ContractCalc.isInverseContract(DrvTransactionViewModel.this.currentMarket.getMarketId(),
                                        DrvTransactionViewModel.this.currentMarket.getIsInverse());
                                DrvTransactionViewModel.this.dialogAvailableField.set(DecimalUtils.formatRounded(availableValue, usePrice ? DrvTransactionViewModel.this.priceDecimals : DrvTransactionViewModel.this.marginDecimals, RoundingMode.HALF_UP));
                                DrvTransactionViewModel.this.dialogProfitField.set(DecimalUtils.formatRounded(DrvTransactionViewModel.this.calcAvailableBalance(NumberUtils.toDouble(DrvTransactionViewModel.this.position.getAccountgl())),
                                        usePrice ? DrvTransactionViewModel.this.priceDecimals : DrvTransactionViewModel.this.marginDecimals,
                                        RoundingMode.HALF_UP));
                            }
                        }
                        // Outside demo mode, the suffixed settlement codes "USDT2", "BTC2" and
                        // "ETH2" are mapped to "USDT", "BTC" and "ETH". Any other code passes
                        // through unchanged. For example, "BTC2" skips the first branch (usdtName
                        // becomes "BTC2"), matches the second (btcName stays "BTC") and ends as
                        // "BTC". In demo mode the raw currency code is shown as is.
                        String currency = bean.getCurrency();
                        if (!DrvTransactionViewModel.this.demoMode.get()) {
                            if (!currency.equals("USDT2")) {
                                usdtName = currency;
                            }
                            if (!usdtName.equals("BTC2")) {
                                btcName = usdtName;
                            }
                            if (btcName.equals("ETH2")) {
                                currency = "ETH";
                            } else {
                                currency = btcName;
                            }
                        }
                        DrvTransactionViewModel.this.currencyField.set(currency);
                        AppUtils.getLanguageText("CurrencyName_" + currency, new AppUtils.TextCallback() {
                            @Override
                            public void onResult(String name) {
                                DrvTransactionViewModel.this.currencyNameField.set("/ " + name);
                            }
                        });
                        DrvTransactionViewModel.this.equityField.set(DecimalUtils.format(bean.getEquity(), DrvTransactionViewModel.this.amountDecimals));
                        DrvTransactionViewModel.this.equityValueField.set(NumberUtils.toFiatText(bean.getEquity(), currency, "",
                                DrvTransactionViewModel.this.amountDecimals, true));
                        DrvTransactionViewModel.this.frozenField.set(DecimalUtils.format(NumberUtils.add(bean.getFrozen_margin(),
                                bean.getFrozen_transfer(), bean.getFrozen_money()), DrvTransactionViewModel.this.amountDecimals));
                        DrvTransactionViewModel.this.unrealizedPnlField.set(DecimalUtils.format(bean.getUnrealized_pnl(),
                                DrvTransactionViewModel.this.amountDecimals));
                        DrvTransactionViewModel.this.pnlNegative.set(NumberUtils.toDouble(bean.getUnrealized_pnl()) < 0.0 ? true : defaultFlag);
                        // With zero margin the ratio is shown as "0%" without calling the percent
                        // formatter on the server ratio.
                        if (NumberUtils.toDouble(bean.getMargin()) == 0.0) {
                            DrvTransactionViewModel.this.marginRatioField.set("0%");
                        } else {
                            DrvTransactionViewModel.this.marginRatioField.set(DecimalUtils.toPercent(bean.getMargin_ratio()));
                        }
                        // Recomputed after available is stored, because the maximum order amount
                        // depends on it.
                        DrvTransactionViewModel.this.updateAmountsFromMax();
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("test", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(positionDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(HyPosUpdateData.class).subscribe(new io.reactivex.functions.Consumer<HyPosUpdateData>() {
            @Override
            public void accept(HyPosUpdateData data) {
                try {
                    if (!com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) {
                        return;
                    }
                    // Position updates are applied only in standard mode. In the other mode this
                    // handler does nothing.
                    if (!DrvTransactionViewModel.this.isFuturesMode.get()) {
                        return;
                    }
                    if (DrvTransactionViewModel.this.currentMarket.isSelf()) {
                        data.getInstrument_id();
                        boolean demo = DrvTransactionViewModel.this.demoMode.get();
                        boolean defaultFlag = false;
                        ArrayList<String> instrumentIds = !demo ? AppUtils.getInstrumentIds()
                                : com.callalio.app.persistence.SpHelper.getInstance().readBoolean("sp_video", false) ? AppUtils.getVideoDemoInstrumentIds() : AppUtils.getDemoInstrumentIds();
                        // A full snapshot replaces all held positions, so the map and the list are
                        // emptied together. An incremental update only touches the holdings it
                        // carries. positions and positionMap must always hold the same objects.
                        if (data.isFull_date()) {
                            DrvTransactionViewModel.this.positionMap.clear();
                            DrvTransactionViewModel.this.positionList.clear();
                        }
                        Iterator<HyPosUpdateData.HoldingBean> iterator = data.getHolding().iterator();
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            String suffix = "2";
                            if (!hasNext) {
                                break;
                            }
                            HyPosUpdateData.HoldingBean bean = iterator.next();
                            String instrumentId = bean.getInstrument_id();
                            boolean isLong = bean.getSide().equals("long");
                            bean.setDirectionName(isLong ? DrvTransactionViewModel.this.longDirectionName
                                    : DrvTransactionViewModel.this.marginLabelE);
                            // Position map key is the instrument id plus "2" for the long side and
                            // "3" for the short side. For example, instrument "X" long gives "X2"
                            // and short gives "X3". Both sides of one instrument can therefore
                            // coexist in positionMap.
                            if (!isLong) {
                                suffix = "3";
                            }
                            String key = instrumentId + suffix;
                            DrvPositionBean existing = DrvTransactionViewModel.this.positionMap.get(key);
                            if (existing == null) {
                                // New entries are created only for instruments in the active list
                                // (real, demo or video demo) and only when the position is
                                // non-zero. A zero-size holding that was never tracked is ignored.
                                if (instrumentIds.contains(bean.getInstrument_id()) && NumberUtils.toDouble(bean.getPosition()) != 0.0) {
                                    DrvPositionBean created = new DrvPositionBean(bean,
                                            AppUtils.getPriceDecimalsMap().get(instrumentId));
                                    if (com.callalio.app.app.AppConfig.precisionMap.containsKey(instrumentId)) {
                                        created.setAssetDecimals(com.callalio.app.app.AppConfig.precisionMap.get(instrumentId)
                                                .getAsset_precision());
                                    }
                                    DrvTransactionViewModel.this.positionMap.put(key, created);
                                    DrvTransactionViewModel.this.positionList.add(created);
                                }
                                continue;
                            }
                            // A tracked holding reported with zero size has been closed. It is
                            // removed from both the list and the map so they stay in step.
                            if (NumberUtils.toDouble(bean.getPosition()) == 0.0) {
                                DrvTransactionViewModel.this.positionList.remove(existing);
                                DrvTransactionViewModel.this.positionMap.remove(key);
                                continue;
                            }
                            // A non-zero update refreshes the existing bean in place, so views
                            // holding that object see the new values without a list rebuild.
                            existing.refresh(bean, AppUtils.getPriceDecimalsMap().get(existing.getInstrumentId()));
                        }
                        DrvPositionBean bean = DrvTransactionViewModel.this.position;
                        // If the position the user had selected is no longer in the map, it was
                        // closed or dropped by a full snapshot. positionClosed is flipped to
                        // notify observers.
                        if (bean != null && !DrvTransactionViewModel.this.positionMap.containsKey(bean.getKey())) {
                            ObservableBoolean closed = DrvTransactionViewModel.this.positionClosed;
                            // The value is inverted rather than set to true, so every event
                            // changes the observable and fires its callback even when it repeats.
                            closed.set(!closed.get() ? true : defaultFlag);
                        }
                        DrvTransactionViewModel.this.positionUpdateTime = System.currentTimeMillis();
                        // Closeable amounts reset to "0" before the scan. If the current market
                        // has no position on a side, that side reports "0" instead of a stale
                        // value.
                        DrvTransactionViewModel.this.longCloseable = "0";
                        DrvTransactionViewModel.this.shortCloseable = "0";
                        for (DrvPositionBean item : DrvTransactionViewModel.this.positionList) {
                            if (item.getInstrumentId().equals(DrvTransactionViewModel.this.currentMarket.getMarketId())) {
                                // Direction "2" is treated as long here. Every other direction for
                                // this market is written to the short side.
                                if (item.getPosiDirection().equals("2")) {
                                    DrvTransactionViewModel.this.longCloseable = item.getEveningUp();
                                    continue;
                                }
                                DrvTransactionViewModel.this.shortCloseable = item.getEveningUp();
                            }
                        }
                        // These refreshes run after the maps and closeable amounts are final,
                        // because they read them.
                        DrvTransactionViewModel.this.emitPositionList();
                        DrvTransactionViewModel.this.updateAmountsFromMax();
                        DrvTransactionViewModel.this.refreshPositionSummary();
                        return;
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d(DrvTransactionViewModel.this.TAG, e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                me.goldze.mvvmhabit.utils.KLog.d("test", e);
            }
        }));
        // Sticky subscription, so the last token event is delivered at once and the
        // login-dependent fields are set when the screen opens.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tokenDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(TokenData.class).subscribe(new io.reactivex.functions.Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                DrvTransactionViewModel.this.loggedIn.set(com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login"));
                if (DrvTransactionViewModel.this.loggedIn.get()) {
                    DrvTransactionViewModel.this.loadPositionList(true);
                    DrvTransactionViewModel.this.loadPositions();
                } else {
                    // In non-standard mode a logout only broadcasts a LOGOUT refresh and returns
                    // early. onLoginStateChanged below does not run for it.
                    if (!DrvTransactionViewModel.this.isFuturesMode.get()) {
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RefreshEvent(RefreshEvent.LOGOUT));
                        return;
                    }
                    SwapSocketClient.getInstance().logout();
                    // On logout every user-specific field falls back to a dash placeholder and
                    // leverage to "20X". Cached market and order data are cleared, and toggles are
                    // flipped so bound lists redraw.
                    DrvTransactionViewModel.this.availableField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.availableAmountField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.leverageField.set("20X");
                    DrvTransactionViewModel.this.longLeverageField.set("20X");
                    DrvTransactionViewModel.this.shortLeverageField.set("20X");
                    DrvTransactionViewModel.this.clearUserData();
                    DrvTransactionViewModel.this.showAccount.set(false);
                    DrvTransactionViewModel.this.hasOrders.set(false);
                    DrvTransactionViewModel.this.tradeHelper.getVisible().set(false);
                    DrvTransactionViewModel.this.noticeField.set("");
                    DrvTransactionViewModel.this.longPositionField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.shortPositionField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.longAvailableField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.shortAvailableField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.longCostField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.shortCostField.set("\u2014\u2014");
                    DrvTransactionViewModel.this.marketList.clear();
                    DrvTransactionViewModel.this.marketListChanged.set(!DrvTransactionViewModel.this.marketListChanged.get());
                    // The user order map is shared app-wide. Clearing it here affects other
                    // screens that read it too.
                    com.callalio.app.app.AppConfig.userOrderMap.clear();
                    DrvTransactionViewModel.this.orderEventChanged.set(!DrvTransactionViewModel.this.orderEventChanged.get());
                }
                DrvTransactionViewModel.this.onLoginStateChanged();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        // UI refresh events are observed on the Android main thread, because onRefreshEvent
        // touches bound fields.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(refreshEventDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(RefreshEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent event) {
                DrvTransactionViewModel.this.onRefreshEvent(event);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(noticeDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(DnsStatusEvent.class).subscribe(new io.reactivex.functions.Consumer<DnsStatusEvent>() {
            @Override
            public void accept(DnsStatusEvent event) {
                try {
                    me.goldze.mvvmhabit.utils.KLog.d("HttpDns", "zeroFlag:" + event.zeroFlag + " tryFlag:" + DrvTransactionViewModel.this.tryFlag.get());
                    // Both DNS flags are copied from the event. The log line prints the tryFlag
                    // held before this event.
                    DrvTransactionViewModel.this.zeroFlag.set(event.zeroFlag);
                    DrvTransactionViewModel.this.tryFlag.set(event.tryFlag);
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d("HttpDns", e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        // the contract picker, a record row and the home screen post the contract to trade (tab 3)
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(MarketItem.class).subscribe(this::onRefreshEvent, e -> {}));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tradeEventDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(OrderItemHolder.class).subscribe(new io.reactivex.functions.Consumer<OrderItemHolder>() {
            @Override
            public void accept(OrderItemHolder event) {
                try {
                    // A trade event already marked handled is skipped. The subscription is sticky,
                    // so the last event would otherwise be replayed on subscribe.
                    if (event.hidden) {
                        return;
                    }
                    if (DrvTransactionViewModel.this.isFuturesMode.get() == event.enabled) {
                        int type = event.type;
                        boolean defaultFlag = false;
                        // Event types: 0 selects a position, 1 opens the position dialog with
                        // close and reverse flags, 4 opens it for the position owning an order, 2
                        // requests an adjustment, 3 requests close-all, and 5 reloads plan orders;
                        // 1 with checked set (the TP/SL sheet's success: the stop order list
                        // changed) reloads them as 5 does.
                        if (type == 0) {
                            DrvTransactionViewModel.this.selectedPosition = event.position;
                            DrvTransactionViewModel.this.position = event.position;
                            ObservableBoolean toggle = DrvTransactionViewModel.this.positionSelected;
                            toggle.set(!toggle.get() ? true : defaultFlag);
                        } else if (type == 1 && !event.checked) {
                            DrvTransactionViewModel.this.position = event.position;
                            DrvTransactionViewModel.this.closeFlag = event.selected;
                            DrvTransactionViewModel.this.reverseFlag = event.checked;
                            DrvTransactionViewModel.this.onViewClick(event.index);
                        } else if (type == 4) {
                            DrvOrderBean bean = DrvTransactionViewModel.this.currentOrder = event.order;
                            // The position is looked up by the order's position key. If that
                            // position is not tracked, the dialog is opened with a null position.
                            DrvTransactionViewModel.this.position = DrvTransactionViewModel.this.positionMap.get(bean.getPosKey());
                            DrvTransactionViewModel.this.onViewClick(event.index);
                        } else if (type == 2) {
                            DrvTransactionViewModel.this.adjustRequested.set(true);
                        } else if (type == 3) {
                            ObservableBoolean toggle = DrvTransactionViewModel.this.closeAllRequested;
                            toggle.set(!toggle.get() ? true : defaultFlag);
                        } else if (type == 5 || type == 1) {
                            DrvTransactionViewModel.this.loadPlanOrders();
                            ObservableBoolean toggle = DrvTransactionViewModel.this.planOrderChanged;
                            toggle.set(!toggle.get() ? true : defaultFlag);
                        }
                    }
                } catch (Exception e) {}
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(klineDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(KlineData.class).subscribe(new io.reactivex.functions.Consumer<KlineData>() {
            @Override
            public void accept(KlineData data) {
                try {
                    // A "FULL" k-line payload replaces the chart data (update type 0) whatever the
                    // channel. Incremental data (type 1) is accepted only for the current channel
                    // and market.
                    if ("FULL".equals(data.type)) {
                        DrvTransactionViewModel.this.klineData = data;
                        DrvTransactionViewModel.this.klineUpdateType = 0;
                        DrvTransactionViewModel.this.klineEvent.postValue(DrvTransactionViewModel.this.getString(R.string.App_1101_Z0));
                    } else {
                        String channel = DrvTransactionViewModel.this.getTimeframeCode();
                        if (data.channelId.contains(channel)) {
                            if (!DrvTransactionViewModel.this.currentMarket.getMarketId().equals(data.markId)) {
                                return;
                            }
                            DrvTransactionViewModel.this.klineData = data;
                            DrvTransactionViewModel.this.klineUpdateType = 1;
                            DrvTransactionViewModel.this.klineEvent.postValue(data.channelId);
                        }
                    }
                } catch (Exception e) {
                    me.goldze.mvvmhabit.utils.KLog.d(DrvTransactionViewModel.this.TAG, e);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(orderEventDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservableSticky(OrderEvent.class).subscribe(new io.reactivex.functions.Consumer<OrderEvent>() {
            @Override
            public void accept(OrderEvent event) {
                try {
                    // Order events for the other account mode are ignored. The rest are stored and
                    // announced by inverting orderEventChanged.
                    if (event.standardFlag ^ DrvTransactionViewModel.this.isFuturesMode.get()) {
                        return;
                    }
                    DrvTransactionViewModel.this.orderEvent = event;
                    DrvTransactionViewModel.this.orderEventChanged.set(!DrvTransactionViewModel.this.orderEventChanged.get());
                } catch (Exception e) {}
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {}
        }));
    }
    private Disposable disposableA;
    private Disposable disposableB;
    private Disposable disposableC;
    private Disposable disposableE;
    private Disposable disposableJ;
    public long countdownStartTime;
    public String unitLabelA;
    public ObservableField<String> deliveryDateText = new ObservableField<>();
    public ObservableField<String> settlementPriceText = new ObservableField<>();
    public ObservableField<String> valueTextA = new ObservableField<>();
    public ObservableField<String> valueTextB = new ObservableField<>();
    public ObservableField<String> strikePriceText = new ObservableField<>();
    public ObservableField<String> finishCountdownText = new ObservableField<>();
    public ObservableField<String> waveCountdownText = new ObservableField<>();
    public BindingCommand closeSubscription;
    public ObservableField<String> shortValueText2 = new ObservableField<>();
    public ObservableBoolean limitFlag;
    public ObservableBoolean orderListRefresh = new ObservableBoolean(false);
    public ObservableField<String> amountText3;
    public BindingCommand postOnlyToggle;
    public ObservableBoolean isLocked2;
    public ObservableBoolean costCrossMargin;
    private String askPriceRaw;
    public ObservableBoolean countdownWarning = new ObservableBoolean();
    public ObservableBoolean toggleFlag = new ObservableBoolean();
    public ObservableField<String> lastPriceText3;
    public ObservableField<String> percentTextB = new ObservableField<>();
    public boolean skipNextChange;
    public ObservableField<Integer> sliderValue = new ObservableField<>();
    public ObservableBoolean hasExtraFee = new ObservableBoolean();
    public ObservableField<String> extraFeeText = new ObservableField<>();

    /**
     * USDT3 and USDT2 both map to USDT2; the USDT2 checks must come before the plain USDT check,
     * since those names also contain USDT.
     */
    public String normalizeQuote(String raw) {
        if (raw.contains("USDT3")) {
            return "USDT2";
        }
        if (raw.contains("USDT2")) {
            return "USDT2";
        }
        // Names without USDT drop only the PERP marker and keep the rest unchanged.
        return raw.contains("USDT") ? "USDT" : raw.replace("PERP", "");
    }

    // Recomputes the long/short cost labels from the max amounts, the leverage and the price of the selected order type.
    public void updateAmountLabels() {
        // Costs are only shown when isCrossMargin2 is set; otherwise both labels are cleared in
        // the final else branch.
        boolean isInverse = ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse());
        if (isCrossMargin2.get()) {
            double maxLongQty = NumberUtils.toDouble(calcMaxAmount(true, 0));
            double maxShortQty = NumberUtils.toDouble(calcMaxAmount(false, 0));
            double volumeMultiple = ContractCalc.getContractMultiplier(currentMarket);
            double leverage;
            double shortLeverage;
            if (isCrossMargin.get()) {
                // With isCrossMargin set, one leverage value from longLeverageText applies to both
                // sides.
                leverage = NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
                shortLeverage = NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
            } else {
                leverage = NumberUtils.toDouble(shortLeverageText.get().replace("X", ""));
                shortLeverage = NumberUtils.toDouble(bothLeverageText.get().replace("X", ""));
            }
            double leverage2;
            double leverage3 = shortLeverage;
            double longCost;
            double shortCost;
            if (isInverse) {
                if (orderTypeIndex.get() == 0) {
                    double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                    // The max short quantity is copied first because maxLongQty is overwritten on
                    // the next line but one.
                    leverage2 = maxShortQty;
                    // Inverse contracts price the position in the base unit, so value is qty *
                    // contract value / price; e.g. 100 contracts * 10 / 50000 = 0.02, then cost =
                    // 0.02 / leverage + 0.02 * contractSize.
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    // maxLongQty is reused here to hold the short position value once longCost has
                    // been computed, so this line must stay after the longCost line.
                    maxLongQty = leverage2 * volumeMultiple / price;
                    shortCost = maxLongQty / leverage3 + maxLongQty * contractSize;
                } else if (orderTypeIndex.get() == 1 || orderTypeIndex.get() == 5 || orderTypeIndex.get() == 4) {
                    // Order types 1, 4 and 5 price the cost with fixedSize, which loadInstrument
                    // sets to the last market price.
                    double price = NumberUtils.toDouble(fixedSize);
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    // As in the order-type 0 branch, maxLongQty now holds the short value;
                    // longCost must be computed before this reassignment.
                    maxLongQty = maxShortQty * volumeMultiple / price;
                    shortCost = maxLongQty / leverage3 + maxLongQty * contractSize;
                } else if (orderTypeIndex.get() == 2) {
                    double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    shortCost = maxShortQty * volumeMultiple / price / leverage3 + (maxShortQty * volumeMultiple / price) * contractSize;
                } else if (orderTypeIndex.get() == 3) {
                    // Order type 3 takes its price from amountText2 rather than the last price.
                    double price = NumberUtils.toDouble(amountText2.get());
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    shortCost = maxShortQty * volumeMultiple / price / leverage3 + (maxShortQty * volumeMultiple / price) * contractSize;
                } else {
                    longCost = 0.0;
                    shortCost = 0.0;
                }
            } else if (contractType == OrderTypeDialog.OrderType.ByCost && percentText.get().isEmpty()) {
                longCost = NumberUtils.toDouble(longAmount.get());
                shortCost = NumberUtils.toDouble(shortAmount.get());
            } else if (orderTypeIndex.get() == 0) {
                double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                // Linear contracts value the position as qty * price * contract value; e.g. 2 *
                // 30000 * 0.001 = 60, so at 20X the cost is 3 plus 60 * contractSize.
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                double shortValue = maxShortQty * price * volumeMultiple;
                shortCost = shortValue / leverage3 + shortValue * contractSize;
            } else if (orderTypeIndex.get() == 1 || orderTypeIndex.get() == 5 || orderTypeIndex.get() == 4) {
                double price = NumberUtils.toDouble(fixedSize);
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                // maxLongQty is overwritten with the short position value; moving this above the
                // longCost line would make longCost use the short side.
                maxLongQty = maxShortQty * price * volumeMultiple;
                shortCost = maxLongQty / leverage3 + maxLongQty * contractSize;
            } else if (orderTypeIndex.get() == 2) {
                double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                double shortValue = maxShortQty * price * volumeMultiple;
                shortCost = shortValue / leverage3 + shortValue * contractSize;
            } else if (orderTypeIndex.get() == 3) {
                double price = NumberUtils.toDouble(amountText2.get());
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                double shortValue = maxShortQty * price * volumeMultiple;
                shortCost = shortValue / leverage3 + shortValue * contractSize;
            } else {
                longCost = 0.0;
                shortCost = 0.0;
            }
            // A zero price or zero leverage can make the division yield NaN or Infinity, which is
            // shown as an empty label instead of a number.
            if (Double.isFinite(longCost) && currencyUnit.get() != null) {
                valueTextA.set(DecimalUtils.format(longCost, amountScale, RoundingMode.HALF_UP) + " " + currencyUnit.get());
            } else {
                valueTextA.set("");
            }
            if (Double.isFinite(shortCost) && currencyUnit.get() != null) {
                valueTextB.set(DecimalUtils.format(shortCost, amountScale, RoundingMode.HALF_UP) + " " + currencyUnit.get());
            } else {
                valueTextB.set("");
            }
        } else {
            valueTextA.set("");
            valueTextB.set("");
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Each subscription is dropped from the shared registry when the view model is cleared, so
        // no callback can reach it afterward.
        RxSubscriptions.remove(disposableA);
        RxSubscriptions.remove(disposableB);
        RxSubscriptions.remove(disposableC);
        RxSubscriptions.remove(disposableE);
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(refreshEventDisposable);
        RxSubscriptions.remove(accountSubscription);
        RxSubscriptions.remove(disposableG);
        RxSubscriptions.remove(accountDisposable);
        RxSubscriptions.remove(disposableI);
        RxSubscriptions.remove(disposableJ);
        RxSubscriptions.remove(disposableK);
    }

    public void onRatioChanged(int value) {
        sliderValue.set(value);
        // One change is swallowed after skipNextChange is set, so a slider value set in code
        // updates sliderValue without clearing maxQtyField or recomputing.
        if (skipNextChange) {
            skipNextChange = false;
            return;
        }
        maxQtyField.set("");
        // A value of 0 shows an empty percent label here, while percentTextB still shows "0%".
        percentText.set((value != 0 ? value + "%" : ""));
        percentTextB.set(value + "%");
        applyPercentAmount(value);
    }

    @SuppressLint("CheckResult")
    public void loadCopyInstruments() {
        // Cached copy instruments are applied first so the list shows before the network reply,
        // which then replaces it on success.
        InstrumentCopyListData cached = CacheManager.getInstance().getObject("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {
        });
        if (cached != null) {
            loadInstrumentList(cached);
        }

        JsonObject params = new JsonObject();
        // The request body is an empty JSON object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());

        ApiClient.getInstance()
                .create(CopyApiService.class)
                .getInstrumentList(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentCopyListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentCopyListData> response) {
                        if (response.isSuccess()) {
                            loadInstrumentList(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // errors are ignored
                    }
                });
    }

    public void updateAmountsFromMax() {
        // With no max quantity there is nothing to spread over the long and short amounts, so both
        // are left as they are.
        if (maxQtyField.get() == null || maxQtyField.get().isEmpty()) {
            return;
        }
        double maxQty = NumberUtils.toDouble(maxQtyField.get());
        double low = NumberUtils.toDouble(lowPriceText.get());
        double high = NumberUtils.toDouble(highPriceText.get());
        String longVal;
        String shortVal;
        switch (contractType) {
            case ByUsdt:
            case ByCost:
                longVal = NumberUtils.format(maxQty, priceDecimals);
                shortVal = NumberUtils.format(maxQty, priceDecimals);
                break;
            case ByQty:
                // By-quantity amounts use as many decimals as the contract value has.
                longVal = NumberUtils.format(maxQty, ContractCalc.countDecimals(ContractCalc.getContractMultiplier(currentMarket)));
                shortVal = NumberUtils.format(maxQty, ContractCalc.countDecimals(ContractCalc.getContractMultiplier(currentMarket)));
                break;
            default:
                // Other position modes take whole contracts only.
                longVal = NumberUtils.format(maxQty, 0);
                shortVal = NumberUtils.format(maxQty, 0);
                break;
        }
        longAmount.set(longVal);
        shortAmount.set(shortVal);
        stopPriceText.set(DecimalUtils.formatDisplay(longVal));
        shortValueText2.set(DecimalUtils.formatDisplay(shortVal));
    }

    /**
     * Reads the leverage in force for one side; with instrumentInfo unset it always returns 20.
     */
    public int getLeverageDigits(boolean isLong) {
        if (instrumentInfo != null) {
            if (isCrossMargin.get()) {
                return NumberUtils.toInt(longLeverageText.get().replace("X", ""));
            }
            if (isLong) {
                return NumberUtils.toInt(shortLeverageText.get().replace("X", ""));
            }
            return NumberUtils.toInt(bothLeverageText.get().replace("X", ""));
        }
        return 20;
    }

    public void loadInstrument() {
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getInstrument(currentMarket.getMarketId(), 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData.ItemBean> response) {
                        if (response.isSuccess()) {
                            InstrumentListData.ItemBean instrument = response.getData();
                            // A reply for a market that is no longer selected is dropped, so a
                            // slow response cannot overwrite the state of a newer selection.
                            if (!currentMarket.getMarketId().equals(response.getData().getInstrument_id())) {
                                return;
                            }
                            // Contract type "1" marks a delivery contract, which uses the wave
                            // countdown; any other value uses the funding-style finish countdown.
                            boolean isDelivery = "1".equals(instrument.getContract_type());
                            isLocked.set(isDelivery);
                            refreshWaveLabels();
                            if (isLocked.get()) {
                                countdownStartTime = instrument.getWaveFinishTime(System.currentTimeMillis());
                                deliveryDateText.set(TimeUtils.formatMillisAsDate(NumberUtils.toLong(instrument.getDelivery_time())));
                                // Any running timer is cancelled before a new one starts, so two
                                // timers never write the same countdown fields.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // A wave finish time of zero or less means the period is already
                                // over, so the closed state is set at once with no timer.
                                if (countdownStartTime > 0) {
                                    countDownTimer = new CountDownTimer(countdownStartTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // The warning flag turns on in the last 30 minutes (30
                                            // * 60 * 1000 = 1,800,000 ms).
                                            countdownWarning.set(millisUntilFinished < 30 * 60 * 1000);
                                            waveCountdownText.set(TimeUtils.formatDurationHms((int) (millisUntilFinished / 1000)));
                                        }

                                        @Override
                                        public void onFinish() {
                                            KLog.d("onFinish");
                                            toggleFlag.set(!toggleFlag.get());
                                            settlementPriceText.set("——");
                                            leverageLimitText.set(closeLabelE);
                                        }
                                    }.start();
                                } else {
                                    settlementPriceText.set("——");
                                    leverageLimitText.set(closeLabelE);
                                }
                            } else {
                                countdownStartTime = instrument.getFinishTime(System.currentTimeMillis());
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                countDownTimer = new CountDownTimer(countdownStartTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        finishCountdownText.set(TimeUtils.formatDurationHms((int) (millisUntilFinished / 1000)));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the countdown ends, the instrument is fetched
                                        // again, which starts the next countdown.
                                        loadInstrument();
                                    }
                                }.start();
                            }
                            // currentMarket is replaced only after the id check and the timer
                            // setup, and every field below reads from the new bean.
                            currentMarket = new MarketBean(instrument, marginLabelC);
                            updateTradingState();
                            SlippageData slippageData = new SlippageData();
                            slippageData.setSlippage_default(instrument.getSlippage_default());
                            slippageData.setSlippage_max(instrument.getSlippage_max());
                            slippageData.setSlippage_min(instrument.getSlippage_min());
                            orderRepository.setSlippageData(slippageData);
                            volumeMultiple.set(currentMarket.getVolumemultiple());
                            initDecimals();
                            updateSymbolDisplay(currentMarket.getInstrumentName());
                            rateText.set(currentMarket.getRateString());
                            isInverse.set(ContractCalc.isInverseContract(currentMarket.getMarketId(), currentMarket.getIsInverse()));

                            isPriceUp.set(currentMarket.isUpFlag());
                            String price0 = AppUtils.convertPrice(currentMarket.getLastPrice(), feeRate, priceDecimals);
                            // The price input is filled from the market price only on the first
                            // successful load, so later refreshes keep what the user typed.
                            if (!isFirstLoad) {
                                isFirstLoad = true;
                                lastPriceText2.set(price0);
                            }
                            lastPriceDisplay.set(DecimalUtils.formatDisplay(price0));
                            fixedSize = currentMarket.getLastPrice();
                            indexPriceText.set(AppUtils.convertPrice(instrument.getMark_price(), feeRate, priceDecimals));
                            defaultPrice = DecimalUtils.toPlain(indexPriceText.get());
                            amountInput.set(indexPriceText.get());
                            indexPriceField.set(AppUtils.convertPrice(instrument.getIndex_price(), feeRate, priceDecimals));
                            strikePriceText.set(AppUtils.convertPrice(instrument.getStrike_price(), feeRate, priceDecimals));
                            settlementPriceText.set(AppUtils.convertPrice(instrument.getEstimated_settle_price(), feeRate, priceDecimals));
                            lastPrice = AppUtils.convertPrice(instrument.getOrder_price_limit().getBuy_max_price(), feeRate, priceDecimals);
                            lastQty = AppUtils.convertPrice(instrument.getOrder_price_limit().getSell_min_price(), feeRate, priceDecimals);
                            upperLimitText.set(DecimalUtils.formatDisplay(lastPrice));
                            lowerLimitText.set(DecimalUtils.formatDisplay(lastQty));
                            buyTopPrice = formatPrice(instrument.getTicker().getBid_price());
                            buyPriceInput = formatPrice(instrument.getTicker().getAsk_price());
                        } else if (currentMarket.isWave() && response.getErrcode().equals("310102")) {
                            nextDeliveryMarket = null;
                            loadDeliveryMarkets();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // errors are ignored
                    }
                });
    }

    public void refreshFeeValues(boolean isReverse) {
        reverseFlag = isReverse;

        // In reverse mode the entered quantity is ignored and the fee is taken from the stop-loss
        // percent text instead, with the minus sign and % removed.
        double qty = isReverse ? 0 : NumberUtils.toDouble(quantityInput.get());
        String feeText = stopLossPercentText.get().replace("-", "");
        double feeRate = 0;
        if (isReverse && feeText != null) {
            feeRate = NumberUtils.toDouble(feeText.replace("%", ""));
        }
        // The extra fee counts only when hasExtraFee is set; otherwise it is zero.
        double extra = hasExtraFee.get() ? NumberUtils.parseDouble(extraFeeText.get()) : 0;

        updateProfitValue(false, isReverse, ContractCalc.directionSign(isReduceOnly.get(), false),
                parseSelectedQuantity(), qty, feeRate, extra);
    }

    public MemberInstrumentInfoData selectedInstrumentInfo;
    public String contractInfo;
    public int positionPriceDecimals;
    public int positionAssetDecimals;
    private ScheduledExecutorService executorService;
    public double price;
    private InstrumentListData.ItemBean otherItem;
    public ObservableInt lowestSellText = new ObservableInt();
    public ArrayList<String> tabOptions = new ArrayList<>();
    private boolean hasRefreshed;
    public ObservableField<String> nextTimeText = new ObservableField<>();
    public BindingCommand marginRate;
    public ObservableBoolean isIsolatedMargin;
    public double makerFee;
    public ObservableBoolean showStopLoss = new ObservableBoolean();
    public BindingCommand couponDisposable;
    public ObservableBoolean feeRateVisible;
    public ObservableBoolean isOpenLong;
    public ObservableBoolean isLinearMode = new ObservableBoolean();
    public BindingCommand isShowAll;
    public ObservableBoolean isRising;
    public ArrayList<OrderEntity> planOrders = new ArrayList<>();
    public ObservableBoolean isShowSliding;
    public ObservableBoolean skipResetForm;
    public boolean isInverse2;
    public ObservableBoolean marginToggle = new ObservableBoolean();
    public ObservableBoolean planEditEvent = new ObservableBoolean();
    public ObservableBoolean slEditVisible = new ObservableBoolean();
    public ObservableBoolean slDialogVisible = new ObservableBoolean();
    public boolean isFullPosition;
    public boolean isReduceOnly2;
    public ArrayList<TransactionData.DataBean.OrdersBean> ordersBeans;
    public ObservableBoolean experienceVisible = new ObservableBoolean();
    public ObservableBoolean shareVisible = new ObservableBoolean();
    public ObservableBoolean customPriceEnabled = new ObservableBoolean();
    public ObservableField<String> customPriceText = new ObservableField<>();
    public boolean isMarket;

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(buyOrders);
        AppUtils.clearList(closeOrders);
        AppUtils.clearList(planOrders);
        // The subscription is disposed here because, unlike the lifecycle-bound requests, it is
        // not released by the lifecycle.
        if (subscription != null){
            subscription.dispose();
        }

        if (closePopup != null) {
            closePopup.dismiss();
        }
        // Each popup is dismissed and then its reference dropped, so a destroyed view model holds
        // no dialog. Null checks cover popups that were never created.
        closePopup = null;

        if (quickClosingPopup != null) {
            quickClosingPopup.dismiss();
        }
        quickClosingPopup = null;

        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }

    /**
     * These loads are all asynchronous, so their results can arrive in any order. Handlers must
     * not depend on one load finishing before another.
     */
    public void initPage() {
        refreshLeverage();
        loadShareConfig(false);
        loadExperienceInfo();
        loadInstrumentTabs();
        loadNextStatus();
        loadOpenPercent();
        refreshAccountData();
    }

    /**
     * otherItem is cleared before the request, so a failed or rejected response leaves no item
     * from an earlier instrument behind.
     */
    public void loadAutoInstrument(String instrumentId) {
        this.otherItem = null;
        // The offline check only records an analytics event. The request below is still sent and
        // reports its own error.
        if (!AppUtils.isNetworkAvailable()) {
            Map<String,Object> map=new HashMap<>();
            map.put("url","instrumentInfoAuto");
            AppUtils.trackEvent("error_network",map);
        }
        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentInfo(instrumentId, 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> response) {
                        if (response.isSuccess()) {
                            otherItem = response.getData();
                            updateInstrument(instrumentId);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.logError(throwable);
                        reportError(throwable, "instrumentInfoAuto");
                    }
                });


    }


    public void setAmountType(OrderTypeDialog.OrderType pos) {
        // the chosen amount type is stored separately for inverse and non-inverse markets
        if (currentMarket != null) {
            if ("1".equals(currentMarket.getIsInverse())) {
                SpHelper.getInstance().putString("sp_drv_order_type_inverse", pos.name());
            } else {
                SpHelper.getInstance().putString("sp_drv_order_type_not_inverse", pos.name());
            }
        }

        if (pos == null) {
            pos = OrderTypeDialog.OrderType.ByQty;
        }
        // ObservableField only notifies when the new value differs from the held one. Clearing it
        // first makes observers fire even when the same amount type is chosen again.
        amountTypeField.set(null);
        amountTypeField.set(pos);
        this.contractType = pos;
        updateAmountLabels();
        isFormReset.set(isFormReset.get());
        updateOrderCalc();
        // Flipping the flag is a change signal for the bound view. The true or false value itself
        // carries no meaning; only the flip does.
        isDirty.set(!isDirty.get());
    }

    public void loadInstrumentById(Context context, String instrumentId) {
        if (!AppUtils.isNetworkAvailable()) {
            Map<String,Object> map=new HashMap<>();
            map.put("url","instrumentInfoById");
            AppUtils.trackEvent("error_network",map);
        }
        // When the requested id is the current market and its member info is already loaded, that
        // info is reused instead of refetched. The public instrument request further down runs in
        // every case.
        if (currentMarket != null
                && currentMarket.getMarketId().equals(instrumentId)
                && this.instrumentInfo != null) {
            selectedInstrumentInfo = instrumentInfo;
        } else {
            ApiClient.getInstance().create(FavoriteApi.class).getMemberInstrumentInfo(instrumentId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MemberInstrumentInfoData>>() {
                        @Override
                        public void accept(me.goldze.mvvmhabit.http.BaseResponse<MemberInstrumentInfoData> response) {
                            if (response.isSuccess()) {
                                // On an unsuccessful response or an error, selectedInstrumentInfo
                                // keeps its previous value.
                                selectedInstrumentInfo = response.getData();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }

         ApiClient.getInstance().create(FavoriteApi.class).getInstrumentInfo(instrumentId, 1)
                 .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                 .compose(RxUtils.schedulersTransformer())
                 .doOnSubscribe(new Consumer<Disposable>() {
                     @Override
                     public void accept(Disposable disposable) {
                         showDialog();
                     }
                 }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
                     @Override
                     public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> response) {
                         // Loading is hidden on both the success and the error path, so the
                         // indicator never stays up after the request ends.
                         dismissDialog();
                         if (response.isSuccess()) {
                             selectedItem = response.getData();
                             showOrderConfirm(context);
                         } else {
                             ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                         }

                     }
                 }, new Consumer<Throwable>() {

                     @Override
                     public void accept(Throwable throwable) {
                         dismissDialog();
                         AppUtils.logError(throwable);
                         reportError(throwable, "instrumentInfoById");
                     }
                 });

    }

    @SuppressLint("CheckResult")
    public void loadInstruments() {
        // The isolate switch stays disabled until onIsolateSwitchResult handles the instrument
        // list.
        isolateEnabled.set(false);
        ApiClient.getInstance().create(ContractApi.class).getIsolateSwitch()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(response -> {
                    onIsolateSwitchResult(response);
                }, throwable -> {
                    logError(throwable);
                });
    }

    /**
     * Tab "1" is always loaded. The second tab is "3" when sp_video is set and "2" otherwise,
     * matching the key choice in loadNextStatus.
     */
    public void loadInstrumentTabs() {
        loadInstrumentList("1");

        if (persistenceBean.getBoolean("sp_video", false)) {
            loadInstrumentList("3");
        } else {
            loadInstrumentList("2");
        }
        loadCopyInstruments();
    }

    @SuppressLint("CheckResult")
    public void loadNextStatus() {
        // The key follows the same rule as loadInstrumentTabs: "1" when not in linear mode,
        // otherwise "3" or "2" depending on sp_video.
        String key;
        if (isLinearMode.get()) {
            if (persistenceBean.getBoolean("sp_video", false)) {
                key = "3";
            } else {
                key = "2";
            }
        } else {
            key = "1";
        }

        ApiClient.getInstance().create(FavoriteApi.class).getExperienceStatus(key)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            // A next value of 1 marks the state as unavailable. For key "1" the
                            // result goes into autoClose; for the other keys it goes into
                            // hasRefreshed.
                            boolean isUnable = response.getData().getNext() == 1;
                            if (!key.equals("1")) {
                                hasRefreshed = isUnable;
                            } else {
                                autoClose = isUnable;
                            }


                            // The experience banner is only updated while lowestSellText is 1;
                            // otherwise its visibility is left untouched.
                            if (lowestSellText.get() == 1) {
                                experienceVisible.set(isUnable);
                            }

                            // The next-time text is set only when unavailable. It is not cleared
                            // otherwise, so an earlier text can remain.
                            if (isUnable) {
                                nextTimeText.set(getString2(R.string.Web_0524_D0, TimeUtils.formatMillisDateTime(NumberUtils.toLong(response.getData().getTime()))));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    public void refreshProfit(boolean isMarket) {
        this.isMarket = isMarket;
        // A market order has no limit price, so 0 is passed. A limit order parses the sell price
        // field.
        double sellPrice = isMarket ? 0 : NumberUtils.toDouble(sellPriceField.get());
        String lastPrice = buyCostField.get();
        double lastPriceDouble = 0;
        // The last price is only used for market orders. A trailing percent sign is stripped, so
        // "12.5%" becomes 12.5.
        if (isMarket) {
            if (lastPrice != null) {
                lastPriceDouble = NumberUtils.toDouble(lastPrice.replace("%", ""));
            }
        }

        // The mark price stays 0 unless a custom price is enabled, in which case the typed value
        // is used.
        double markPrice = 0;

        if (customPriceEnabled.get()) {
            markPrice = NumberUtils.parseDouble(customPriceText.get());
        }

        // The true argument is passed here and again to updateProfitValue; the same flag is used
        // in both calls.
        int positionMode = ContractCalc.directionSign(isReduceOnly.get(), true);
        updateProfitValue(true, isMarket, positionMode, parseSelectedQuantity(), sellPrice, lastPriceDouble, markPrice);

    }

    @SuppressLint("CheckResult")
    public void loadInstrumentList(final String type) {

        // Any type other than "1", "2" or "3" finds no cache and relies only on the network
        // result.
        InstrumentListData ins = null;

        if (type.equals("1")) {
            ins = CacheManager.getInstance().getObject("sp_instrumentlist_1",
                    new TypeToken<InstrumentListData>() {
                    });
        } else if (type.equals("2")) {
            ins = CacheManager.getInstance().getObject("sp_instrumentlist_2",
                    new TypeToken<InstrumentListData>() {
                    });

        } else if (type.equals("3")) {
            ins = CacheManager.getInstance().getObject("sp_instrumentlist_3",
                    new TypeToken<InstrumentListData>() {
                    });
        }

        // Cached data is shown first for a quick display. The network result then calls
        // handleInstrumentList a second time, so that handler must accept repeated calls for the
        // same type.
        if (ins != null) {
            handleInstrumentList(type, ins);
        }


        ApiClient.getInstance().create(FavoriteApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData> response) {
                        if (response.isSuccess()) {
                            InstrumentListData data = response.getData();
                            handleInstrumentList(type, data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void onViewClick(int vId) {
        switch (vId) {
            case R.id.ll_margin: {
                // The adjust-margin sheet opens only for isolated positions; a cross position
                // ignores the tap.
                if (!position.isCross()) {
                    quickCloseEvent.set(!quickCloseEvent.get());
                }
                break;
            }

            case R.id.tv_close: {
                // Close type 0 is set before the popup opens, so the popup reads the mode for a
                // plain close. tv_loss uses 2 instead.
                setCloseType(0);
                refreshPositionView(0);
                closePopup.show();
                break;
            }

            case R.id.tv_sl: {
                // For the own-position case with sp_offer on, the quote currency value is parsed
                // as an extra decimal offset. The assignment also stores it in feeRate as a side
                // effect. Otherwise the offset is 0. For example, price decimals "2" with an
                // offset of 1 gives positionPriceDecimals 3.
                if (position.isSelf) {
                    int offset = SpHelper.getInstance().getBoolean("sp_offer", false)
                            ? NumberUtils.toInt(feeRate = CommUtils.getCurrencyPrecision(position.getInstrumentId())) : 0;
                    positionPriceDecimals = NumberUtils.parseInt(position.getPriceDecimals()) + offset;
                }else {
                    positionPriceDecimals = NumberUtils.parseInt(position.getPriceDecimals());
                }

                boolean linearInstr = ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse());
                OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(linearInstr);
                contractChooser = type;

                // Linear instruments always use 0 decimals for the amount. Other instruments take
                // decimals from the amount mode: ByQty uses the position quantity, while ByCost
                // and ByUsdt use the price decimals.
                if (linearInstr) {
                    decimalPlaces = 0;
                } else {
                    if (type == OrderTypeDialog.OrderType.ByQty) {
                        decimalPlaces = ContractCalc.countDecimals(ContractCalc.getPositionContractValue(position));
                    } else if (type == OrderTypeDialog.OrderType.ByCost) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else if (type == OrderTypeDialog.OrderType.ByUsdt) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else {
                        decimalPlaces = 0;
                    }
                }

                // Asset decimals are read on every tap, so the dialog reflects the current
                // position.
                positionAssetDecimals = position.getAssetDecimals();

                // For a full position the edit view opens directly. Otherwise the order list is
                // checked right after loadPlanOrders is called: existing strategy orders, or
                // isReduceOnly2, open the list dialog instead of the editor.
                if (isFullPosition) {

                    slEditVisible.set(!slEditVisible.get());
                } else {
                    loadPlanOrders();
                    KLog.d("test"," size:"+(orderStore.orderList.size()>0)+" show:"+isReduceOnly2);
                    if (orderStore.orderList.size() > 0 || isReduceOnly2) {
                        slDialogVisible.set(!slDialogVisible.get());

                    } else {
                        slEditVisible.set(!slEditVisible.get());
                    }
                }

                break;
            }

            case R.id.tv_loss: {
                setCloseType(2);
                closePopup.show();
                break;
            }

            case R.id.tv_edit: {
                // This repeats the tv_sl setup, but always applies the sp_offer offset, whatever
                // the position's isSelf value.
                int offset = SpHelper.getInstance().getBoolean("sp_offer", false)
                        ? NumberUtils.toInt(feeRate = CommUtils.getCurrencyPrecision(position.getInstrumentId())) : 0;
                positionPriceDecimals = NumberUtils.parseInt(position.getPriceDecimals()) + offset;

                boolean linearInstr = ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse());
                OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(linearInstr);
                contractChooser = type;
                if (linearInstr) {
                    decimalPlaces = 0;
                } else {
                    if (type == OrderTypeDialog.OrderType.ByQty) {
                        decimalPlaces = ContractCalc.countDecimals(ContractCalc.getPositionContractValue(position));
                    } else if (type == OrderTypeDialog.OrderType.ByCost) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else if (type == OrderTypeDialog.OrderType.ByUsdt) {
                        decimalPlaces = NumberUtils.parseInt(position.getPriceDecimals());
                    } else {
                        decimalPlaces = 0;
                    }
                }

                positionAssetDecimals = position.getAssetDecimals();

                // Flipping planEditEvent is the signal the bound view uses to open the
                // editor.
                planEditEvent.set(!planEditEvent.get());
                break;


            }

            case R.id.tv_quick: {
                // The notice preference defaults to true, so the confirmation shows until the user
                // turns it off. After that, the close is sent without a prompt.
                if (SpHelper.getInstance().getBoolean("sp_quick_close_notice", true)) {
                    String sideLabel = position.getPosiDirectionName();
                    String symbolPart = AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC) + " " + sideLabel + " " + position.getLever() + "X ";
                    // A posiDirection of "2" is passed to the popup as a boolean flag, controlling
                    // how the side is presented.
                    quickClosingPopup.highlightText(getString2(R.string.Web_0629_D0, symbolPart), sideLabel, position.getPosiDirection().equals("2"));
                    PopupHelper.show(quickClosingPopup);
                } else {
                    fastClose(position.getInstrumentId(), position.getPosiDirection());
                }
                break;

            }

            case R.id.iv_share: {
                // Without a loaded share config, the config is fetched first with true. The share
                // panel is only toggled once a config exists.
                if (shareConfig == null) {
                    loadShareConfig(true);
                } else {
                    shareVisible.set(!shareVisible.get());
                }

                break;
            }


            case R.id.tv_backhand: {
                // This works like the quick close: the confirmation dialog is shown by default,
                // and the order is only sent directly once the notice preference is off.
                if (SpHelper.getInstance().getBoolean("sp_market_backhand_notice", true)) {
                    String sideLabel = position.getPosiDirectionName();
                    String symbolPart = AppUtils.getInstrumentName(position.getInstrumentId(), marginLabelC) + " " + sideLabel + " " + position.getLever() + "X ";
                    confirmDialog.setHighlightedText(getString2(R.string.App_0629_D6, symbolPart), sideLabel, position.getPosiDirection().equals("2"));
                    confirmDialog.show();

                } else {
                    submitCloseOrder(position.getInstrumentId(), position.getPosiDirection());
                }


                break;
            }

            default:
                break;
        }
    }
    private ScheduledExecutorService scheduler;
    public String klineTimeframeMinutes;
    public ObservableField<String> leverageText2;
    public ArrayList<String> leverageOptions = new ArrayList<>();
    public boolean isPlanOrder;
    public ObservableBoolean showTpSl;
    public BindingCommand orderPanelSubscription;
    public BindingCommand onLeverageClick;
    public BindingCommand onModeClick;
    public BindingCommand onTransferClick;
    public ObservableField<String> lastPriceRaw = new ObservableField<>();
    public ObservableBoolean isLoggedIn;
    public int amountScale2;
    public BindingCommand onRefreshCommand;
    public ObservableBoolean isBuyEnabled;
    public ObservableBoolean isSellEnabled;
    private boolean isManualSize;
    public String selectedOrderSymbol;
    public String selectedTabText;
    public ObservableBoolean isOrderPanelOpen = new ObservableBoolean();
    public ObservableBoolean isKlineLoading;
    public int klineCount;

    /**
     * Recomputes the long and short cost fields and their maximum costs from the current leverage,
     * price and position. It then reapplies a non-zero percentage so the amount tracks the new
     * values. It does nothing while contractType is null except the percentage step.
     */
    public void updateOrderCalc() {
        if (contractType!=null){
            // Both sides default to 20x leverage until instrumentInfo supplies its own values.
            int leverageB=NumberUtils.toInt("20X".replace("X", ""));
            int leverageA=NumberUtils.toInt("20X".replace("X", ""));
            DrvPositionBean shortPosition=null;
            DrvPositionBean longPosition=null;
            // Existing positions are looked up only in isolated mode. In cross mode both stay
            // null, so costs always come from the market-based formula.
            if (!isCrossMargin2.get())
            {
                shortPosition=findPosition(false);
                longPosition=findPosition(true);
            }
            String priceA=null;
            // Order types 0 and 2 take the price from lastPriceText2, and all others from
            // amountInput. An empty result falls back further down to defaultPrice or the
            // position's mark price.
            if(orderTypeIndex.get()==0||orderTypeIndex.get()==2){
                priceA=lastPriceText2.get();
            }else{
                priceA=DecimalUtils.trimZeros(amountInput.get());
            }
            // In cross mode one leverage applies to both sides. In isolated mode long and short
            // are read separately, and each keeps the 20x default when its value is empty.
            // Integer.parseInt throws on a non-numeric value.
            if (instrumentInfo!=null){
                if (isCrossMargin.get()){
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage()))
                    {
                        leverageB=Integer.parseInt(instrumentInfo.getLeverage());
                        leverageA=Integer.parseInt(instrumentInfo.getLeverage());
                    }
                }else{
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_long()))
                        leverageB=Integer.parseInt(instrumentInfo.getLeverage_long());
                    if (!TextUtils.isEmpty(instrumentInfo.getLeverage_short()))
                        leverageA=Integer.parseInt(instrumentInfo.getLeverage_short());
                }
            }
            // the max-openable sizes (contracts) of each side, which the texts below and the order checks read
            turnoverText.set(getPriceText(leverageB, true));
            changeText.set(getPriceText(leverageA, false));
            // Without a position the cost comes from contract value, price and leverage. The
            // maximum cost always uses defaultPrice rather than the entered price.
            if (shortPosition==null){
                if (TextUtils.isEmpty(priceA))priceA=defaultPrice;
                lastPriceText.set(DecimalUtils.trimZeros(ContractCalc.drvFormatByMode(contractType,NumberUtils.toLong(turnoverText.get()),ContractCalc.getContractMultiplier(currentMarket),
                        NumberUtils.toDouble(priceA),contractSize,leverageB,priceDecimals,ContractCalc.isInverseContract(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
                lowPriceText.set(DecimalUtils.formatDisplay(lastPriceText.get()));
                longMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.drvFormatByMode(contractType,currentMarket.getMax_order_amount(),ContractCalc.getContractMultiplier(currentMarket),
                        NumberUtils.toDouble(defaultPrice),contractSize,leverageB,priceDecimals,ContractCalc.isInverseContract(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
            }else{
                // With a position the entered price is used, falling back to the position's mark
                // price. The maximum cost is computed against the market's max_order_amount.
                if (TextUtils.isEmpty(priceA))priceA=shortPosition.getMarkPrice();
                lastPriceText.set(DecimalUtils.trimZeros(ContractCalc.getPositionAmountWithMarkPrice(shortPosition,this.contractType, turnoverText.get(),priceA)));
                lowPriceText.set(DecimalUtils.formatDisplay(lastPriceText.get()));
                longMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.getPositionAmountWithMarkPrice(shortPosition,this.contractType,currentMarket.getMax_order_amount()+"",priceA)));

            }

            if (longPosition==null){
                // priceA may already have been replaced by the short-side fallback above, so the
                // long side reuses that value when the entered price was empty.
                if (TextUtils.isEmpty(priceA))priceA=defaultPrice;
                highPriceText.set(DecimalUtils.trimZeros(ContractCalc.drvFormatByMode(contractType,NumberUtils.toLong(changeText.get()),ContractCalc.getContractMultiplier(currentMarket),
                        NumberUtils.toDouble(priceA),contractSize,leverageA,priceDecimals,ContractCalc.isInverseContract(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
                volumeText.set(DecimalUtils.formatDisplay(highPriceText.get()));
                shortMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.drvFormatByMode(contractType,currentMarket.getMax_order_amount(),ContractCalc.getContractMultiplier(currentMarket),
                        NumberUtils.toDouble(defaultPrice),contractSize,leverageA,priceDecimals,ContractCalc.isInverseContract(currentMarket.getMarketId(),currentMarket.getIsInverse()))));
            }else{
                if (TextUtils.isEmpty(priceA))priceA=longPosition.getMarkPrice();
                highPriceText.set(DecimalUtils.trimZeros(ContractCalc.getPositionAmountWithMarkPrice(longPosition,this.contractType, changeText.get(),priceA)));
                volumeText.set(DecimalUtils.formatDisplay(highPriceText.get()));
                shortMaxCost=NumberUtils.toDouble(DecimalUtils.trimZeros(ContractCalc.getPositionAmountWithMarkPrice(longPosition,this.contractType,""+currentMarket.getMax_order_amount(),priceA)));
            }

            amountDisplay.set(ContractCalc.getMarketUnit(currentMarket,contractType));
        }
        // Reapplies a stored percentage such as "25%" after costs change. An empty value or 0% is
        // skipped.
        if (percentText.get()!=null&&!percentText.get().isEmpty()){
            int value= NumberUtils.toInt(percentText.get().replace("%", ""));
            if (value!=0){
                applyPercentAmount(value);
            }
        }

    }

    @SuppressLint("CheckResult")
    public void fetchAccountInfo() {
        // Requests are sent only for a logged-in user. Otherwise the method returns without any
        // network call.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The account query is sent with an empty JSON object as its body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class).queryAccount(body).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(response -> handleAccountType(response),throwable -> ignoreFailure(throwable));
    }


    @SuppressLint("CheckResult")
    public void fetchInviteInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        UserApi apiService = ApiClient.getInstance().create(UserApi.class);
        apiService.getInviteInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> data) {
                        if (data.isSuccess()) {
                            androidUrl = data.getData().getAndroidurl();
                            // The invite URL and code are stored in global AppConfig fields, so
                            // they become visible app-wide once the request succeeds.
                            AppConfig.inviteUrl = androidUrl;
                            AppConfig.inviteCode = data.getData().getInvite();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * An empty entity is ignored. A price selection copies the price into the price field and
     * marks the size as manual. Otherwise the remaining quantity is converted to an order amount
     * using the leverage for the chosen side.
     */
    public void onOrderEntitySelected(OrderEntity entity,boolean isPrce,boolean isLong) {
        if (entity.isEmpty())
            return;
        if (isPrce){
             isManualSize=true;
            lastPriceText2.set(NumberUtils.formatPrice(entity.getPrice(),priceDecimals));
        }
        else {
            double leverageA;
            double leverageB;
            if (isCrossMargin.get()) {
                leverageA=NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
                leverageB=NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
            }else{
                leverageA=NumberUtils.toDouble(shortLeverageText.get().replace("X", ""));
                leverageB=NumberUtils.toDouble(bothLeverageText.get().replace("X", ""));
            }
            // Clears the percentage so updateOrderCalc does not override the amount just derived
            // from the selected entry.
            percentText.set("");
            if (currentMarket!=null) {
                maxQtyField.set(ContractCalc.formatInstrumentAmount(currentMarket.getMarketId(),contractType,entity.getSurplusNum(),
                        NumberUtils.toDouble(DecimalUtils.trimZeros(lastPriceRaw.get())),isLong?leverageB:leverageA,amountScale2,currentMarket.getIsInverse()));
            }
        }

        // Flipping refreshFlag notifies observers even though its value carries no meaning of its
        // own.
        refreshFlag.set(!refreshFlag.get());
    }
    public void refreshDepth() {
        if (depthBean != null){
            // Resetting lastDepthSecond to 0 lets the cached depth be redrawn at once instead of
            // waiting out the throttle keyed on that timestamp.
            lastDepthSecond=0l;
            updateDepth(depthBean);
        }
    }

    @SuppressLint("CheckResult")
    public void loadOrderPage(int page) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            FavoriteApi apiService = ApiClient.getInstance().create(FavoriteApi.class);
            apiService.updateSetting(page, 1)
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
    }

    /**
     * Loads candles for the selected timeframe over the window from now minus klinePeriodMillis up
     * to now. Both bounds are sent in seconds.
     */
    public void loadKlineData(int kline,boolean enableSuccess,boolean finalNeedLoading) {
        // The timeframe code is read before klineIndex changes, so it names the old subscription
        // to drop. timeframecode2, read after, names the new one.
        String timeframecode=getTimeframeCode();
        klineIndex.set(kline);
        klineLoading.set(false);
        updateCountdownText();
        klineSet.time=klineIndex.get();
        getKlinePeriodLabel();
        long now = System.currentTimeMillis() / 1000L;
        long from = now - klinePeriodMillis;
        String timeframe=getTimeframeMinutes();
        String timeframecode2=getTimeframeCode();
        ApiClient.getInstance().create(FavoriteApi.class)
                          .getKline(currentMarket.getMarketId(),
                                  timeframe, from + "", now + "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>(){
                    @Override
                    public void accept(Disposable o) throws Exception {
                        if (finalNeedLoading){
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<KLineData>>() {
                    @Override
                    public void accept(BaseResponse<KLineData> response) {
                        if (finalNeedLoading){
                            dismissDialog();
                        }
                        {
                            if (response.isSuccess()) {
                                klineData=new KlineData(response.getData(),currentMarket.getMarketId());
                                // Resets the count of live updates so they start fresh against the
                                // new snapshot.
                                klineCount=0;
                                klineLiveData.postValue(timeframe);
                                // switch the socket subscription from the previous timeframe to the new one
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // enableSuccess tells whether an earlier timeframe
                                        // subscription exists to remove. The one-second delay runs
                                        // the socket switch after the history has been posted.
                                        if (enableSuccess){
                                            SwapSocketClient.getInstance().candle.unsubscribe(timeframecode,currentMarket.getMarketId());
                                        }
                                        SwapSocketClient.getInstance().candle.subscribe(timeframecode2,currentMarket.getMarketId());
                                    }
                                }, 1000);
                            }
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (finalNeedLoading){
                            dismissDialog();
                        }
                    }
                });
    }

    public void onTabSelected(int index) {
        isDropdownOpen.set(false);
        // The popup is dismissed on every selection. Index 0 enables auto-close, and any index
        // above 1 is treated like the stop option.
        postModelPopup.dismiss();
        selectedTabText = tabOptions.get(index);
        if (index==0){
            isAutoClose.set(true);
            triggerText2.set(firstTabLabel);
        }else if (index==1){
            isAutoClose.set(false);
            triggerText2.set(fokLabel);
        }else{
            isAutoClose.set(false);
            triggerText2.set(stopLabel);
        }
    }
    /**
     * Returns the maximum order size as a string of whole units, or "0" when no contract type is
     * set. isA picks the long-side inputs (longAmount, lastPriceText, turnoverText), otherwise the
     * short-side ones (shortAmount, highPriceText, changeText).
     */
    public String calcMaxAmount(boolean isA,int decimal_num) {
        if (this.contractType!=null){
            if (this.contractType== OrderTypeDialog.OrderType.ByCount)
                return NumberUtils.format(NumberUtils.toDouble(isA?longAmount.get():shortAmount.get()),0);
            else if (this.contractType== OrderTypeDialog.OrderType.ByUsdt)
            {
                double price=0;
                if(orderTypeIndex.get()==0||orderTypeIndex.get()==2){
                    price=NumberUtils.toDouble(lastPriceText2.get());
                }else if(orderTypeIndex.get()==1||orderTypeIndex.get()==5||orderTypeIndex.get()==4){
                    price=NumberUtils.toDouble(fixedSize);
                }else if(orderTypeIndex.get()==3){
                    price=NumberUtils.toDouble(amountText2.get());
                }
                double contractValue= ContractCalc.getContractMultiplier(currentMarket);
                // The quotient is truncated by the int cast, not rounded. For example, an amount
                // of 100, a contract value of 0.01 and a price of 3000 give 100/30 = 3.33,
                // returned as "3". A price of 0 divides by zero, and the int cast of the resulting
                // infinity or NaN yields Integer.MAX_VALUE or 0.
                return ((int)(NumberUtils.toDouble(isA?longAmount.get():shortAmount.get())/(contractValue*price)))+"";
            }else if (this.contractType== OrderTypeDialog.OrderType.ByQty)
            {
                double contractValue= ContractCalc.getContractMultiplier(currentMarket);
                return NumberUtils.format((NumberUtils.toDouble(isA?longAmount.get():shortAmount.get())/contractValue),0);
            }else {
                double price=NumberUtils.toDouble(isA?lastPriceText.get():highPriceText.get());
                double amount=NumberUtils.parseAmount(isA?turnoverText.get():changeText.get());
                // Guards the division below. A zero price or zero amount returns "0" instead of
                // producing infinity or NaN.
                if (price==0||amount==0)
                    return "0";
                double rs=NumberUtils.toDouble(isA?longAmount.get():shortAmount.get())/price*amount;
                if (Double.isNaN(rs))
                    return "0";
                // The result is never below decimal_num, because Math.max lifts a smaller quotient
                // up to it before formatting with no decimals.
                return NumberUtils.format(Math.max(rs,decimal_num),0);
            }
        }
        return "0";
    }

    @SuppressLint("CheckResult")
    public void fetchMarketDepth(String symbol,String buysize) {

        ApiClient.getInstance().create(MarketApi.class).query(symbol, buysize
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> onErrorCode(response),throwable -> ignoreStreamError(throwable));
    }

    public int getLeverageValue(){
        // Cross mode uses the long leverage text, isolated mode uses the short one. A null text
        // yields 0.
        String leverageText=isCrossMargin.get()?longLeverageText.get():shortLeverageText.get();
        return leverageText==null?0:NumberUtils.toInt(leverageText.replace("X", ""));
    }

    public void onSymbolSelected(int index) {
        isOrderPanelOpen.set(false);

        this.selectedOrderSymbol=leverageOptions.get(index);
        RxBus.getDefault().post(new MarketEvent(8, index));

    }

    public int getCrossLeverageValue(){
        // Same as getLeverageValue, except the isolated branch reads bothLeverageText.
        String leverageText=isCrossMargin.get()==true?longLeverageText.get():bothLeverageText.get();
        return leverageText==null?0:NumberUtils.toInt(leverageText.replace("X", ""));

    }

    public void placeOrder(String marketId,boolean isLong,boolean isOpen, String price,boolean isLimitOrder,String tradingAmount,String visualSize,String tpSlValue,boolean isReduceOnly,String id,String tpSlPrice,boolean needUpdateList) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // When offline, the failure is only logged as an event and the order is still submitted.
        if(!AppUtils.isNetworkAvailable()){
            //埋点
            Map<String, Object> map = new HashMap<>();
            map.put("url","applyPerpetualPlanOrderMutation");
            AppUtils.logEvent("error_network",map);
        }
        // An empty amount defaults to a size of "1". Type 1 is a limit order and 2 is a market
        // order.
        String size= TextUtils.isEmpty(tradingAmount)?"1":tradingAmount;
        String type=isLimitOrder?"1":"2";
        // 1: open long, 4: open short, 2: close long, 3: close short
        String otype=isOpen?(isLong?"1":"4"):(isLong?"2":"3");
        // With the "sp_offer" flag on and a market ratio other than "1", both size and price are
        // scaled by that ratio before sending. The ratio is also kept in feeRate.
        if (SpHelper.getInstance().getBooleanOrDefault("sp_offer", false)){
            if (!(feeRate=CommUtils.getCurrencyPrecision(currentMarket.getMarketId())).equals("1")){
                size=ContractCalc.multiply(NumberUtils.toNumber(size),NumberUtils.toNumber(feeRate))+"";
                price=ContractCalc.multiply(NumberUtils.toDouble(price),NumberUtils.toDouble(feeRate))+"";
            }
        }
        ApiClient.getInstance().create(ContractApi.class).placeOrderAlgo(marketId, id, type, otype,tpSlPrice,price, tpSlValue, size, visualSize
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showRefreshing(disposable))
                .subscribe(response -> onPlaceOrderResult(isOpen, id, needUpdateList, response),throwable -> onPlaceOrderError(throwable));
    }

    @SuppressLint("CheckResult")
    public void loadPositionList( boolean isReload) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        FavoriteApi apiService = ApiClient.getInstance().create(FavoriteApi.class);
        apiService.getOpenAmount()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>(){
                    @Override
                    public void accept(Disposable o) throws Exception {
                        if (isReload){
                            showDialog();
                        }
                    }
                })
                .subscribe(response -> handleOpenAmount(isReload,response),throwable -> onDialogError(throwable));
    }

    public ObservableBoolean isBuyMode;

    public String depositLabel;

    public ObservableBoolean isCrossMarginEnabled;

    public String detailLabel;

    public ObservableBoolean isHidden;

    public ObservableBoolean isAdvancedVisible = new ObservableBoolean();

    public ObservableBoolean isCloseLong = new ObservableBoolean();

    public ObservableBoolean isCloseShort = new ObservableBoolean();

    public ObservableBoolean isCrossMarginChecked;

    public ObservableBoolean confirmLoading = new ObservableBoolean();

    public BindingCommand longSubscription;

    public BindingCommand amountItems;

    public BindingCommand leverageItems;

    public long lastUpdateTime;

    public String leverageInfo;

    public void submitCloseOrder(String instrumentId, String posiDirection) {
        Map<String, Object> eventParams;
        // The offline case is only recorded as an analytics event. The request below is still
        // sent, so the failure then shows up through the error consumer.
        if (!CommonUtils.isNetworkConnected()) {
            eventParams = new HashMap<>();
            eventParams.put("url", "backhand");
            CommonUtils.trackEvent("error_network", eventParams);
        }

        // Position direction "2" selects action code "10" and any other value selects "9"; the direction
        // is "7" for a moved position and "8" otherwise. These are passed straight to the backhand
        // request.
        String positionActionCode = posiDirection.equals("2") ? "10" : "9";
        String positionActionDirection = position.isMove() ? "7" : "8";
        ApiClient.getInstance().create(ContractApi.class)
                .backhand(instrumentId, positionActionCode, positionActionDirection)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        // The confirm dialog is closed on every response, success or failure,
                        // before any toast or error dialog appears.
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.Web_0629_D9));
                        } else if (("310117".equals(commonDataHttpResponse.getErrcode()))
                                || ("310118".equals(commonDataHttpResponse.getErrcode()))
                                || ("310119".equals(commonDataHttpResponse.getErrcode()))
                                || ("310121".equals(commonDataHttpResponse.getErrcode()))) {
                            errorDialog.showError(errorMessageMap.get(commonDataHttpResponse.getErrcode()));
                            errorDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network and parse failures close the loading dialog, go to the shared
                    // throwable handler, and are reported under the "backhand" tag.
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommonUtils.handleThrowable(throwable);
                        reportError(throwable, "backhand");
                    }
                });
    }

    /**
     * Clears the cache and session before reloading, so every load below starts without stale
     * state. The extra data is reloaded only when reloadExtra is true. The shared refresh event fires last,
     * after every load has been started, not after they finish.
     */
    public void resetTradingState(boolean reloadExtra) {
        CommonUtils.clearCache();
        CommonUtils.clearSession();
        fetchInviteInfo();
        loadSubsidyStatus();
        loadOpenPercent();
        loadExperienceInfo();
        loadPositions();
        refreshChart();
        loadSlippage(false);
        if (reloadExtra) {
            reloadExtraData();
        }
        loadUserCouponInfo();
        loadPositionList(false);
        refreshEvent.setValue(null);
    }

    @SuppressLint("CheckResult")
    public void loadMarketDepth() {
        // The market id is captured before the request so the depth bean is tagged with the market
        // that was asked for, even if currentMarket changes before the response arrives.
        final String marketId = currentMarket.getMarketId();
        ApiClient.getInstance().create(ContractApi.class)
                .getOrderBook(marketId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<SubscribContent.DepthBean>>() {
                            @Override
                            public void accept(BaseResponse<SubscribContent.DepthBean> depthBeanHttpResponse) {
                                if (depthBeanHttpResponse.isSuccess()) {
                                    HyDepthBean hyDepthBean = new HyDepthBean();
                                    hyDepthBean.setInstrument_id(marketId);
                                    SubscribContent.DepthBean data = depthBeanHttpResponse.getData();
                                    List<OrderEntity> bids = new ArrayList<>();
                                    List<OrderEntity> asks = new ArrayList<>();
                                    // Builds running totals of size down each side of the book.
                                    // For bids of sizes 2, 3 and 5, the cumulative values are 2, 5
                                    // and 10. Each level is a list with price at index 0 and size
                                    // at index 1.
                                    double bidTotal = 0.0d;
                                    for (List<String> bidLevel : data.getBids()) {
                                        bidTotal += new BigDecimal(bidLevel.get(1)).doubleValue();
                                        bids.add(new OrderEntity(bidLevel.get(0), bidLevel.get(1), bidTotal, feeRate));
                                    }
                                    double askTotal = 0.0d;
                                    for (List<String> askLevel : data.getAsks()) {
                                        askTotal += new BigDecimal(askLevel.get(1)).doubleValue();
                                        asks.add(new OrderEntity(askLevel.get(0), askLevel.get(1), askTotal, feeRate));
                                    }
                                    hyDepthBean.setBuy(bids);
                                    hyDepthBean.setSell(asks);
                                    updateDepth(hyDepthBean);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Depth load failures are ignored, so the last depth shown stays on
                            // screen.
                            @Override
                            public void accept(Throwable throwable) {}
                        }
                );
    }

    // Runs the refresh task every 3 seconds on a single background thread.
    public void startRefreshTimer() {
        // Any earlier executor is stopped first, so repeated calls never leave two timers running.
        stopRefresh();
        refreshExecutor = new ScheduledThreadPoolExecutor(1,
                Util.threadFactory("DrvTransactionViewModelThread", false));
        if (!refreshExecutor.isShutdown()) {
            // The first run starts with no delay. RefreshTask itself skips any run that comes
            // within 3 seconds of lastRefreshTime.
            refreshExecutor.scheduleAtFixedRate(new RefreshTask(this), 0L, 3L, TimeUnit.SECONDS);
        }
    }

    @SuppressLint("CheckResult")
    public void loadOpenPercent() {
        ApiClient.getInstance().create(FavoriteApi.class)
                .getOpenPercent("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                        new Consumer<BaseResponse<CommonData>>() {
                            @Override
                            public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                                if (commonDataHttpResponse.isSuccess()) {
                                    // The server returns the open percent as a whole percentage.
                                    // For example, 80 becomes 0.8. A failed response leaves the
                                    // previous value unchanged.
                                    openPercent = NumberUtils.toDouble(commonDataHttpResponse.getData().getOrder_open_percent()) / 100.0;
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Failures are ignored, and openPercent keeps its last value.
                            @Override
                            public void accept(Throwable throwable) {}
                        }
                );
    }

    private void showLoading(Disposable disposable) throws Exception {
        confirmLoading.set(true);
    }

    private void emitPositionList() {
        eventSubject.onNext(new Event(positionList));
    }

    private String formatPrice(String symbol) {
        return DecimalUtils.toPlainString(DecimalUtils.scale(symbol, feeRate, priceDecimals));
    }

    private void onLoadError(Throwable throwable) throws Exception {
        dismissDialog();
    }

    private void logError(Throwable throwable) throws Exception {
        KLog.d(TAG, throwable);
    }

    private void showProgress(Disposable disposable) throws Exception {
        showDialog();
    }

    private void cancelTrade() {
        setTradingEnabled(false);
    }

    private static void postEvent(Event event) throws Exception {
        RxBus.getDefault().postSticky(new DrvPositionList(event.positionList));
    }

    private void onSeekChanged(SeekBar seekBar) {
        maxQtyField.set("");
    }

    private void toggleExpanded() {
        isExpanded.set(!isExpanded.get());
    }

    private static void emptyAction() {}

    private static void postRefreshEvent() {
        RxBus.getDefault().post(new RefreshEvent(RefreshEvent.REFRESH));
    }

    private void toggleAdvanced() {
        isAdvancedVisible.set(!isAdvancedVisible.get());
    }

    private void toggleStopLoss() {
        isCloseLong.set(!isCloseLong.get());
    }

    private void toggleTakeProfit() {
        isCloseShort.set(!isCloseShort.get());
    }

    private void showTradeDialog() {
        setTradingEnabled(true);
    }

    private void onDialogError(Throwable throwable) throws Exception {
        dismissDialog();
    }

    private double getMaxAmount() {
        // Clamps a negative available balance to zero, so amounts derived from it are never
        // negative.
        return Math.max(availableBalance, 0.0);
    }

    private static void ignoreError(Throwable throwable) throws Exception {}

    private static void ignoreStreamError(Throwable throwable) throws Exception {}

    private static void ignoreFailure(Throwable throwable) throws Exception {}

    private void showRefreshing(Disposable disposable) throws Exception {
        showDialog();
    }

    /**
     * Adding margin uses the available balance the sheet shows (updateBalanceLabels). Otherwise
     * the limit is calculated from the position's Accountgl value, which means position must not
     * be null in that mode.
     */
    private double calculateMaxAmount() {
        return isAddMargin.get()
                ? NumberUtils.toDouble(maxBuyText.get())
                : calcAvailableBalance(NumberUtils.toDouble(position.getAccountgl()));
    }

    public String formatValue(int i, boolean z, boolean z2) {
        return i + "X";
    }

    // The "more" button opens the more-actions menu.
    private void onMoreActionClick() {
        moreActionsEvent.set(!moreActionsEvent.get());
    }

    // A trigger price is valid once a positive number has been entered.
    private boolean isPriceValid() {
        return NumberUtils.toDouble(triggerPriceInput.get()) > 0;
    }

    // Recomputes the take-profit target from the order price: by price it fills the percent
    // (buyCostField) from the price in sellPriceField, otherwise the price from the percent.
    public void updateTakeProfit(boolean byPrice) {
        updateProfitValue(true, !byPrice, priceDecimals, amountDecimals, NumberUtils.toDouble(priceInput.get()),
                NumberUtils.toDouble(byPrice ? sellPriceField.get() : buyCostField.get()), parseSelectedQuantity());
    }

    // The stop-loss twin of updateTakeProfit: price in quantityInput, percent in stopLossPercentText.
    public void updateStopLoss(boolean byPrice) {
        updateProfitValue(false, !byPrice, priceDecimals, amountDecimals, NumberUtils.toDouble(priceInput.get()),
                NumberUtils.toDouble(byPrice ? quantityInput.get() : stopLossPercentText.get()), parseSelectedQuantity());
    }

    // Picks which side (long or short) the leverage dialog adjusts.
    private void selectLeverageSide(boolean isLong) {
        isLongSide.set(isLong);
    }

    private void toggleReduceOnly() {
        reduceOnlyChecked.set(!reduceOnlyChecked.get());
        reduceOnly = reduceOnlyChecked.get();
    }

    private void togglePostOnly() {
        postOnlyChecked.set(!postOnlyChecked.get());
        postOnly = postOnlyChecked.get();
    }

    // USDT-margined futures and coin-margined markets; picking one closes the switch menu.
    private void switchToUsdt() {
        isFuturesMode.set(true);
        showModeSwitch.set(false);
    }

    private void switchToCoin() {
        isFuturesMode.set(false);
        showModeSwitch.set(false);
    }

    private void toggleModeSwitch() {
        showModeSwitch.set(!showModeSwitch.get());
    }

    // Closes closeAmount of position at market; "2" is the long direction.
    private void closeByMarket(String instrumentId) {
        placeOrder(instrumentId, "2".equals(position.getPosiDirection()), false, closePrice.get(), false,
                closeAmount.get(), closeAmount.get(), "", true, "", "", true);
    }

    // Closes closeAmount of position with a limit order at closePrice.
    private void closeByLimit(String instrumentId) {
        placeOrder(instrumentId, "2".equals(position.getPosiDirection()), false, closePrice.get(), true,
                closeAmount.get(), closeAmount.get(), "", true, "", "", true);
    }

    // Estimated profit of closing closeAmount of position. Only the last-price close (type 0)
    // carries a real price in closePrice; the others hold the placeholder "1", so they use the
    // position's last price.
    private void updateCloseEstimate() {
        if (position == null) {
            return;
        }
        double open = NumberUtils.toDouble(position.getCost());
        double price = NumberUtils.toDouble(closePriceType.get() == 0 ? closePrice.get() : position.getLastPrice());
        double contractValue = ContractCalc.getPositionContractValue(position);
        double amount = NumberUtils.toDouble(closeAmount.get());
        // closeAmount is in the unit of closeQuantityMode; the profit is worked out in contracts.
        double count;
        if (closeQuantityMode == OrderTypeDialog.OrderType.ByQty) {
            count = amount / contractValue;
        } else if (closeQuantityMode == OrderTypeDialog.OrderType.ByUsdt || closeQuantityMode == OrderTypeDialog.OrderType.ByCost) {
            count = price == 0 ? 0 : amount / (contractValue * price);
        } else {
            count = amount;
        }
        if (open == 0 || price == 0) {
            closeProfitText.set("--");
            return;
        }
        boolean inverse = ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse());
        double profit = inverse ? (1 / open - 1 / price) * count * contractValue : (price - open) * count * contractValue;
        if (!"2".equals(position.getPosiDirection())) {
            profit = -profit;
        }
        closeProfitText.set(NumberUtils.format(profit, amountDecimals));
    }

    // 0 is a plain close and 2 the stop-loss close; the close popup reads the mode from closeType.
    private void setCloseType(int type) {
        closeType.set(type);
    }

    // The loads of initPage that resetTradingState does not repeat itself.
    private void reloadExtraData() {
        refreshLeverage();
        loadShareConfig(false);
        loadInstrumentTabs();
        loadNextStatus();
    }

    // Clears the order form's price inputs from index "from" on: the price, the price text, the
    // fluctuation and the trough percentage.
    private void resetPriceFields(int from) {
        ObservableField<?>[] fields = {priceField, priceText, fluctuationInput, troughPercentage};
        for (int i = Math.max(from, 0); i < fields.length; i++) {
            ((ObservableField<String>) fields[i]).set("");
        }
    }

    // The latest position list, at most once every 300 ms: the per-side amounts and the position
    // summary are worked out again from it.
    private void onThrottledEvent(Event event) {
        updatePositionCounts();
        refreshPositionSummary();
        updateAmountsFromMax();
    }

    // The adjust-margin dialog opens on "add" with an empty amount, its balance, margin and
    // liquidation labels read for the position.
    private void resetMarginState() {
        isAddMargin.set(true);
        marginAmount.set("");
        marginPercent.set(0);
        updateBalanceLabels();
    }

    // The amount input in USDT value.
    private void switchUnit() {
        setAmountType(OrderTypeDialog.OrderType.ByUsdt);
    }

    // The amount input in coin quantity.
    private void switchUnitCoin() {
        setAmountType(OrderTypeDialog.OrderType.ByQty);
    }

    // On logout the user's positions go; the empty list is handed on like any position update.
    private void clearUserData() {
        positionList.clear();
        emitPositionList();
    }

    public void refreshChart() {
        // the member's state in the contract (leverage, margin mode, available balance)
        loadMemberInstrumentInfo(false);
    }

    public boolean readBooleanSetting(String key) {
        return SpHelper.getInstance().getBoolean(key, true);
    }

    public void updateAmountByPercent(int percent) {
        // percent is a percentage of the maximum amount. For example, with a maximum of 250 and percent = 40,
        // the result is 100, formatted to amountDecimals places.
        marginAmount.set(NumberUtils.format((calculateMaxAmount() * percent) / 100.0, amountDecimals));
    }

    public double getLastMarketPrice() {
        return lastMarketPrice;
    }

    public double getPositionValue(HyAccountUpdateData.DataBean dataBean) {
        return calcAvailable(dataBean, true);
    }

    /**
     * Maps klineIndex to the interval code sent with requests. Indexes 0 and 1 both mean one
     * minute, 7 means one week, 24 means one day, and 7200 means five days. Any unlisted index
     * gives an empty string.
     */
    public String getTimeframeCode() {
        int i = klineIndex.get();
        String code;
        if (i == 0) {
            code = "1m";
        } else if (i == 1) {
            code = "1m";
        } else if (i == 2) {
            code = "2m";
        } else if (i == 3) {
            code = "3m";
        } else if (i == 5) {
            code = "5m";
        } else if (i != 7) {
            switch (i) {
                case 10:
                    code = "10m";
                    break;
                case 15:
                    code = "15m";
                    break;
                case 24:
                    code = "1d";
                    break;
                case 30:
                    code = "30m";
                    break;
                case 60:
                    code = "1h";
                    break;
                case 120:
                    code = "2h";
                    break;
                case 180:
                    code = "3h";
                    break;
                case 240:
                    code = "4h";
                    break;
                case 7200:
                    code = "5d";
                    break;
                default:
                    code = "";
                    break;
            }
        } else {
            code = "1w";
        }
        return code;
    }

    /**
     * Uses the same index mapping as getTimeframeCode but expresses every interval in minutes. For
     * example, 24 gives "1440m" and 7 gives "10080m". Unlisted indexes give an empty string.
     */
    public String getTimeframeMinutes() {
        String str;
        int i = klineIndex.get();
        if (i == 0) {
            str = "1m";
        } else if (i == 1) {
            str = "1m";
        } else if (i == 2) {
            str = "2m";
        } else if (i == 3) {
            str = "3m";
        } else if (i == 5) {
            str = "5m";
        } else if (i != 7) {
            switch (i) {
                case 10:
                    str = "10m";
                    break;
                case 15:
                    str = "15m";
                    break;
                case 24:
                    str = "1440m";
                    break;
                case 30:
                    str = "30m";
                    break;
                case 60:
                    str = "60m";
                    break;
                case 120:
                    str = "120m";
                    break;
                case 180:
                    str = "180m";
                    break;
                case 240:
                    str = "240m";
                    break;
                case 7200:
                    str = "7200m";
                    break;
                default:
                    str = "";
                    break;
            }
        } else {
            str = "10080m";
        }
        return str;
    }

    public boolean isInverseContract() {
        // Only the exact string "1" marks an inverse contract. A null value or any other value
        // means it is not inverse.
        return "1".equals(currentMarket.getIsInverse());
    }

    public void reloadCurrentTimeframe() {
        loadKlineData(klineIndex.get(), false, true);
    }

    /**
     * Unlike the reload methods, this passes true as the second argument for a new index.
     */
    public void switchTimeframe(int timeframeIndex) {
        loadKlineData(timeframeIndex, true, true);
    }

    public void reloadTimeframe(boolean showLoading) {
        loadKlineData(klineIndex.get(), false, showLoading);
    }

    // Reloads positions and chart data when the last refresh is older than 3 seconds and the network is up.
    @NBSInstrumented
    static class RefreshTask implements Runnable {
        WeakReference<DrvTransactionViewModel> mFragReference;

        RefreshTask(DrvTransactionViewModel drvTransactionViewModel) {
            this.mFragReference = new WeakReference<>(drvTransactionViewModel);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                DrvTransactionViewModel drvTransactionViewModel = (mFragReference).get();
                // A run does nothing unless isRefreshing is set, more than 3000 ms have passed
                // since lastRefreshTime, and the network is connected.
                if (drvTransactionViewModel != null && drvTransactionViewModel.isRefreshing && System.currentTimeMillis() - drvTransactionViewModel.lastRefreshTime > 3000L && CommonUtils.isNetworkConnected()) {
                    drvTransactionViewModel.loadPositions();
                    drvTransactionViewModel.reloadTimeframe(true);
                }
            } catch (Exception e) {
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }

    /** Raised by openCalculator; the screen opens the TP/SL calculator popup and clears it on dismiss. */
    public ObservableBoolean calcTrigger = new ObservableBoolean(false);

    // 委托记录（需登录，调用方已判断）
    private void openOrderRecord() {
        startContainerActivity(DrvOptionOrderHistoryFragment.class.getCanonicalName());
    }

    // The mode switch follows the menu entry's visibility once it has been toggled.
    private void updateModeState(boolean fromMenu) {
        showModeSwitch.set(fromMenu && showSwitchMode.get());
    }

    private void openCalculator() {
        calcTrigger.set(true);
    }

    // Tapping the latest price copies it into the price input.
    private void onPriceClick() {
        priceText.set(lastPriceText2.get());
    }

    // Latest deals come from the market channels of the swap socket for the current symbol.
    private void startDealSubscription() {
        if (currentMarket != null) {
            SwapSocketClient.getInstance().switchSymbol(currentMarket.getMarketId());
        }
    }

    private void stopDealSubscription() {
        SwapSocketClient.getInstance().resubscribeAll();
    }

    // Bound views that depend on the login state redraw on the refresh flag.
    private void onLoginStateChanged() {
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Applies the instrument fetched by loadAutoInstrument when it is the one on screen, as
     * loadInstrument does with its own response.
     */
    private void updateInstrument(String instrumentId) {
        if (otherItem != null && currentMarket != null && currentMarket.getMarketId().equals(instrumentId)) {
            currentMarket = new MarketBean(otherItem, marginLabelC);
            updateTradingState();
        }
    }

    // ---- Members the futures trade screen (bz_futures DrvTransactionFragment and its copy-trading
    // twin CopyTransactionFragment) observes or sets and that have no other counterpart here. ----

    // Screen events: the screen watches each flag and reacts to every change (popups, pages,
    // dialogs); whoever raises the event flips the flag.
    public ObservableBoolean tabBadgeVisible = new ObservableBoolean(false);
    public ObservableBoolean dismissMarginModeEvent = new ObservableBoolean(false);
    public ObservableBoolean quickCloseEvent = new ObservableBoolean(false);
    public ObservableBoolean positionInfoEvent = new ObservableBoolean(false);
    public ObservableBoolean closeOrdersChanged = new ObservableBoolean(false);
    public ObservableBoolean buyPlaceEvent = new ObservableBoolean(false);
    public ObservableBoolean sellPlaceEvent = new ObservableBoolean(false);
    public ObservableBoolean showSymbolMenu = new ObservableBoolean(false);
    public ObservableBoolean marketMenuChanged = new ObservableBoolean(false);
    public ObservableBoolean showLimitMenu = new ObservableBoolean(false);
    public ObservableBoolean moreActionsEvent = new ObservableBoolean(false);
    public ObservableBoolean extraFlagB = new ObservableBoolean(false);
    public ObservableBoolean errorDialogEvent = new ObservableBoolean(false);
    public ObservableBoolean focusClearEvent = new ObservableBoolean(false);
    public ObservableBoolean isCloseMode = new ObservableBoolean(false);
    public ObservableBoolean showCountdownTrigger = new ObservableBoolean(false);
    public ObservableBoolean commissionTrigger = new ObservableBoolean(false);
    public ObservableBoolean fundingRateTrigger = new ObservableBoolean(false);
    public ObservableBoolean gearTrigger = new ObservableBoolean(false);
    public ObservableBoolean iconTipTrigger = new ObservableBoolean(false);
    public ObservableBoolean offerTrigger = new ObservableBoolean(false);
    public ObservableBoolean hyTipTrigger = new ObservableBoolean(false);
    public ObservableBoolean isEditing = new ObservableBoolean(false);
    public ObservableBoolean confirmTrigger = new ObservableBoolean(false);
    public ObservableBoolean noticeClick = new ObservableBoolean(false);
    public ObservableBoolean hintTrigger = new ObservableBoolean(false);
    public ObservableBoolean isPositionNotFound = new ObservableBoolean(false);
    public ObservableBoolean dismissPopupTrigger = new ObservableBoolean(false);
    public ObservableBoolean posBonusTrigger = new ObservableBoolean(false);
    public ObservableBoolean orderTabActive = new ObservableBoolean(false);
    public ObservableBoolean editMode = new ObservableBoolean(false);
    public ObservableBoolean extraFlagA = new ObservableBoolean(false);
    /** The app bar is expanded (true) or collapsed; the screen resizes its header on a change. */
    public ObservableBoolean headerExpanded = new ObservableBoolean(true);
    /** The chart is busy with a favourite/loading pass; the screen clears it when done. */
    public ObservableBoolean isFavorite = new ObservableBoolean(false);

    // The six indicator slots over the K-line (MA1..MA6 of klineSet, or BOLL/UB/LB) for the highlighted
    // candle; ma5Text/ma10Text/ma30Text above are the fixed-period MA texts.
    public ObservableField<String> indicatorText1 = new ObservableField<>("");
    public ObservableField<String> indicatorText2 = new ObservableField<>("");
    public ObservableField<String> indicatorText3 = new ObservableField<>("");
    public ObservableField<String> indicatorText4 = new ObservableField<>("");
    public ObservableField<String> indicatorText5 = new ObservableField<>("");
    public ObservableField<String> indicatorText6 = new ObservableField<>("");
    public ObservableBoolean indicatorVisible1 = new ObservableBoolean(false);
    public ObservableBoolean indicatorVisible2 = new ObservableBoolean(false);
    public ObservableBoolean indicatorVisible3 = new ObservableBoolean(false);
    public ObservableBoolean indicatorVisible4 = new ObservableBoolean(false);
    public ObservableBoolean indicatorVisible5 = new ObservableBoolean(false);
    public ObservableBoolean indicatorVisible6 = new ObservableBoolean(false);

    /** Text of the price-type label, written back from the price-modify popup. */
    public ObservableField<String> labelText = new ObservableField<>("");
    /** Record tab to select on the next tab refresh; -1 when none is pending. */
    public int defaultTab = -1;
    /** Last order/position count posted for the record tab titles (type 0 open orders, 3 positions). */
    public PositionCountEvent tabRefresh;
    /** Title of the contract-rules web page. */
    public String contractTitle = "";
    /** Title of the fifth record tab (shown for delivery markets). */
    public String extraTabTitle = "";
    /** Largest balance usable for a long / a short order, passed to the calculator page. */
    public String maxBalanceLong = "";
    public String maxBalanceShort = "";
    /** The record lists' counts behind the tab titles; reset before the record tabs are rebuilt. */
    public final RecordCounts dataLoader = new RecordCounts();

    /** Counts shown in the record tab titles, restarted when the record pages are rebuilt. */
    public class RecordCounts {
        public void reset() {
            positionCount = 0;
            openCount = 0;
            orderCount = 0;
            planCount = 0;
            historyCount = 0;
            tabRefresh = null;
        }
    }
    /** Clears the order form (inputs, slider, TP/SL), as the record lists ask after an order reset. */
    public BindingCommand resetOrderCommand = new BindingCommand(() -> resetInputs());

    /**
     * The record lists post their counts (type 0 open orders, type 3 positions); the latest one is
     * kept in tabRefresh and orderListRefresh tells the screen to rewrite the tab titles.
     */
    private void subscribePositionCount() {
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(PositionCountEvent.class)
                .subscribe(event -> {
                    tabRefresh = event;
                    orderListRefresh.set(!orderListRefresh.get());
                }, e -> me.goldze.mvvmhabit.utils.KLog.d("test", e)));
    }

    /**
     * The leverage dialog hands a level of 20 or more (kept in selectedIndex) to this command: the
     * warning dialog asks first, and its confirm applies the level through confirmLeverageCommand.
     */
    public BindingCommand onTextChange = new BindingCommand(() ->
            new com.callalio.bz_futures.contract.view.dialog.AdjustLeverWarningDialog(bottomSheetDialog.getContext(), this).show());
}
