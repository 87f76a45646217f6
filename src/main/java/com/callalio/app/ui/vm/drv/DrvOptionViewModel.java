/*
 * Holds the bindable state of a derivatives and options trading screen. It keeps observable fields
 * and plain values for prices, amounts, labels, dialogs and market lists, plus BindingCommands
 * that the layout invokes on taps. The shown commands share a few flags: optionMode decides
 * whether an amount preset writes amountField, scaled from maxOptionAmount as a double, or
 * orderInputField2, scaled from maxOrderAmount as an int, and amountPercentIndex records which of
 * the four presets ran last. In option mode the account switch command stores the chosen account
 * type in AppConfig and SpUtils and raises accountModeChanged; otherwise it opens
 * DrvChoiceActivity for the current market. Each shown command body sits between
 * NBSRunnableInstrumentation preRunMethod and sufRunMethod calls.
 */
package com.callalio.app.ui.vm.drv;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.entity.OrderOptionEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.http.api.trade.TradeData;
import com.callalio.app.http.api.trade.TransactionData;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.drv.CountDownDialog;
import com.callalio.app.ui.dialog.drv.DealConfirmDialog;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.dialog.option.OptionTimeCountJumpDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Options trading view model.
 * Handles option selection, order amounts, positions and the dialogs of the options trading screen.
 */
public class DrvOptionViewModel extends MyBaseViewModel {
    public ObservableBoolean panelVisible;
    /**
     * Static, so one value is shared by every instance of this view model and outlives any single
     * screen.
     */
    public static int pageIndex;
    /**
     * Static and shared across instances like pageIndex; it starts at 1 rather than the default 0.
     */
    public static int eventCounter = 1;
    public String titleText;
    public String optionTitle;
    public String buyOpenLabel;
    /**
     * RxJava Disposable handle; keeping the reference is what allows this subscription to be
     * disposed later instead of leaking.
     */
    private io.reactivex.disposables.Disposable quoteDisposable;
    public int buyColor;
    public String positionLabel;
    OptionTimeCountJumpDialog timeCountJumpDialog;
    public String subtitleText;
    public String sellOpenLabel;
    private io.reactivex.disposables.Disposable leverageDisposable;
    public int sellColor;
    public String markPriceLabel;
    public String buyCloseLabel;
    private io.reactivex.disposables.Disposable marginDisposable;
    public int normalColor;
    public String marginLabel;
    public String indexPriceLabel;
    private ShareConfigData shareConfig;
    private io.reactivex.disposables.Disposable tradeDisposable;
    public int hintColor;
    private DrvPositionBean currentPosition;
    public String leverageLabel;
    public String lastPriceLabel;
    public String availableLabel;
    private io.reactivex.disposables.Disposable positionDisposable;
    public Drawable buyBackground;
    private String currentCcy;
    public String maxLabel;
    public String changeLabel;
    public String transferLabel;
    public String sellCloseLabel;
    private io.reactivex.disposables.Disposable closeDisposable;
    public Drawable sellBackground;
    private String currentInstrumentId;
    public String minLabel;
    public String highLabel;
    public String depositLabel;
    public String limitLabel;
    public String settlementLabel;
    public Drawable normalBackground;
    /**
     * Read by switchAccountCommand outside option mode, where getMarketId() is called on it
     * directly, so it must be set before that command can run.
     */
    public MarketBean currentMarket;
    public String costLabel;
    public String lowLabel;
    public String feeLabel;
    public String marketLabel;
    public String exerciseLabel;
    public Drawable disabledBackground;
    public MarketBean callMarket;
    public String positionIdText;
    public String profitLabel;
    public String volumeLabel;
    public String totalLabel;
    public String postOnlyLabel;
    public String expiryLabel;
    public MarketBean putMarket;
    public String lossLabel;
    public String turnoverLabel;
    private CustomerDialog riskDialog;
    public String orderPriceLabel;
    public String iocLabel;
    public String strikeLabel;
    public MarketBean underlyingMarket;
    public String rateLabel;
    public String openInterestLabel;
    private CustomerDialog loginDialog;
    public OptionItemContent.OptionItemContentValue optionItemValue;
    public String orderAmountLabel;
    public String fokLabel;
    public String callLabel;
    public String unrealizedLabel;
    public String fundingLabel;
    private CustomerDialog confirmDialog;
    public String orderTotalLabel;
    public String triggerLabel;
    public String putLabel;
    public String realizedLabel;
    public String deliveryLabel;
    /**
     * SpUtils preference store held as a field; switchAccountCommand uses SpUtils.getDefault()
     * rather than this reference.
     */
    public SpUtils preferenceStore;
    public String optionNameText;
    public String maxBuyLabel;
    public String stopLabel;
    public String ivLabel;
    public String buyText;
    private CountDownDialog countDownDialog;
    public Drawable upArrow;
    private String riskWarningMessage;
    public String optionTypeText;
    public String maxSellLabel;
    public String takeProfitLabel;
    public String deltaLabel;
    public String sellText;
    private InstrumentListData.ItemBean instrumentItem;
    public Drawable downArrow;
    private String iocWarningMessage;
    public String expiryText;
    public String availableBuyLabel;
    public String stopLossLabel;
    public String gammaLabel;
    public String openText;
    public String entryPriceLabel;
    private String selfTradeWarningMessage;
    public String strikeText;
    public String availableSellLabel;
    public String triggerPriceLabel;
    public String thetaLabel;
    public String closeText;
    public Drawable checkedIcon;
    public String markPriceText;
    private String fokWarningMessage;
    public String marginRateLabel;
    public String confirmText;
    public Drawable uncheckedIcon;
    public String liquidationLabel;
    public String okText;
    public String maintenanceLabel;
    public String cancelText;
    public Drawable disabledIcon;
    public String closeAllLabel;
    public String cancelButtonText;
    public OptionWhite optionWhite;
    public String initialMarginLabel;
    public String submitText;
    public String emptyText;
    public String closeMarketLabel;
    public String tipTitle;
    public String equityLabel;
    public int buyTextColor;
    public String loginText;
    public String noPositionText;
    public String closeLimitLabel;
    public String tipContent;
    public String balanceLabel;
    public int sellTextColor;
    public String registerText;
    public String noOrderText;
    public String sizeLabel;
    public String knowText;
    ExerciseCountdownTimer exerciseTimer;
    public String frozenLabel;
    public int defaultTextColor;
    public String transferText;
    public String noHistoryText;
    /**
     * Android Context kept by the view model; whoever sets it decides its lifetime, so an Activity
     * context here would be held as long as the view model lives.
     */
    private Context context;
    public String bonusLabel;
    public int hintTextColor;
    public String allText;
    private PreferencesDialog preferencesDialog;
    public String unitLabel;
    public int lineColor;
    public String depositText;
    private DealConfirmDialog dealConfirmDialog;
    public String contractLabel;
    private ErrorDialog errorDialog;
    public String quantityLabel;
    public String callText;
    private TipDialog tipDialog;
    public String priceUnitLabel;
    public String buyCallText;
    public String putText;
    public String orderHistoryText;
    public String amountUnitLabel;
    public String tradeHistoryText;
    private OptionTab.ListDTO optionTab;
    public int upColor;
    public String currentOrderText;
    public int downColor;
    public int decimalCount;
    public Drawable upBackground;
    public double minPrice;
    public CommonData commonData;
    public Drawable buyButtonBackground;
    public Drawable downBackground;
    public double maxPrice;
    public Drawable callBackground;
    public String positionText;
    public Drawable profitBackground;
    public Drawable sellButtonBackground;
    public Drawable putBackground;
    public Drawable lossBackground;
    public String simulationText;
    public Drawable disabledButtonBackground;
    public Drawable selectedBackground;
    public String buyLabel;
    public String underlyingText;
    public Drawable loginButtonBackground;
    public Drawable unselectedBackground;
    public String dayText;
    public String realText;
    public String sellLabel;
    public long serverTime;
    public String indexText;
    public String hourText;
    public String switchText;
    public String priceLabel;
    /**
     * Android CountDownTimer; ticks are delivered through its onTick and onFinish callbacks until
     * it finishes or is cancelled.
     */
    public CountDownTimer countDownTimer;
    public String markText;
    public MarketBean selectedMarket;
    public String minuteText;
    public DrvPositionBean selectedPosition;
    public String resetText;
    public String amountText;
    public String lastText;
    private String buyPriceCache;
    public String secondText;
    public String totalText;
    public String changeText;
    private String sellPriceCache;
    public String marketId;
    public String weekText;
    public String sideText;
    private IOCWarnDialog iocWarnDialog;
    public String availableText;
    public int buyProgress;
    public String instrumentId;
    public String sellPutText;
    public String monthText;
    public String typeText;
    public String maxBuyText;
    public int sellProgress;
    public String statusText;
    public String maxSellText;
    public int buyMax;
    public String feeText;
    public int sellMax;
    private io.reactivex.disposables.Disposable depthDisposable;
    public String costText;
    public int leverageValue;
    private io.reactivex.disposables.Disposable tickerDisposable;
    public String marginText;
    public int maxLeverage;
    private io.reactivex.disposables.Disposable orderDisposable;
    public Drawable favoriteIcon;
    public String leverageText;
    public com.callalio.app.ui.vm.user.UserSession userSession;
    private io.reactivex.disposables.Disposable balanceDisposable;
    public String profitText;
    private io.reactivex.disposables.Disposable indexDisposable;
    public String lossText;
    private io.reactivex.disposables.Disposable klineDisposable;
    public String favoriteText;
    public String rateText;
    private io.reactivex.disposables.Disposable configDisposable;
    public String unfavoriteText;
    public String limitText;
    private io.reactivex.disposables.Disposable loginDisposable;
    public String marketText;
    public String settlementText;
    public String conditionText;
    public String expiryDateText;
    private io.reactivex.disposables.Disposable timerDisposable;
    public int selectedIndex;
    /**
     * Starts false; hideLoadingCommand sets it back to false.
     */
    public ObservableBoolean loadingShown = new ObservableBoolean(false);
    /**
     * Set to true by switchAccountCommand in option mode. ObservableBoolean.set notifies only when
     * the value changes, so a later switch reaches observers again only if the flag has been set
     * back to false in between.
     */
    public ObservableBoolean accountModeChanged = new ObservableBoolean(false);
    // In option mode switches between the two saved account types, otherwise opens the market choice screen
    public BindingCommand switchAccountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the instrumentation bracket; the matching sufRunMethod call is the last
            // statement, with no try/finally, so it runs only when the body finishes without
            // throwing.
            NBSRunnableInstrumentation.preRunMethod(this);
            // Branches on optionMode: true switches the account type in place, false navigates to
            // the market choice screen.
            if (DrvOptionViewModel.this.optionMode.get()) {
                // Maps the switch state to an account type: accountSwitch false gives 2 and true
                // gives 1. A switch that reads true therefore stores 1 both in AppConfig and in
                // storage.
                com.callalio.app.app.AppConfig.optionAccountType = !DrvOptionViewModel.this.accountSwitch.get() ? 2 : 1;
                // Persists the same value under key_option_simulation_real so the chosen account
                // type can be read back from storage after the static AppConfig field is lost.
                SpUtils.getDefault().putInt("key_option_simulation_real", com.callalio.app.app.AppConfig.optionAccountType);
                // Raised only after both the static field and the stored value hold the new type,
                // so observers that react to it see consistent state.
                DrvOptionViewModel.this.accountModeChanged.set(true);
            } else {
                Bundle bundle = new Bundle();
                // Passes the current market id under bundle_id; this line needs currentMarket to
                // be non-null.
                bundle.putString("bundle_id", DrvOptionViewModel.this.currentMarket.getMarketId());
                // Forwards the isSecond flag under bundle_second together with the market id.
                bundle.putBoolean("bundle_second", DrvOptionViewModel.this.isSecond.get());
                // Goes through the base view model's startActivity, passing the target class and
                // the bundle built above.
                DrvOptionViewModel.this.startActivity(DrvChoiceActivity.class, bundle);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableField<String> cacheStore = new ObservableField<>();
    public ObservableField<String> amountLabel = new ObservableField<>();
    public ObservableField<String> dateRangeItems = new ObservableField<>();
    /**
     * translate is called once when the object is built; Java field initializers run after the
     * MyBaseViewModel constructor, so this text stays as resolved then unless the field is set
     * again.
     */
    public ObservableField<String> textWebCol0 = new ObservableField<>(translate("App_0817_B16"));
    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Reads the flag and writes its negation, so each call flips detailExpanded; because
            // the value really changes every time, every call notifies bound views.
            DrvOptionViewModel.this.detailExpanded.set(!DrvOptionViewModel.this.detailExpanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableField<String> textWebCol1 = new ObservableField<>();
    public ObservableField<String> textWebCol3 = new ObservableField<>();
    public BindingCommand hideLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Only clears the flag; it works the same whether or not loading was showing, and an
            // already-false value triggers no notification.
            DrvOptionViewModel.this.loadingShown.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * The market lists start empty rather than null, so code can add to them or iterate them at
     * once.
     */
    public List<MarketBean> actualInverseMarkets = new ArrayList<>();
    public List<MarketBean> actualNormalMarkets = new ArrayList<>();
    public List<MarketBean> simulationInverseMarkets = new ArrayList<>();
    public List<MarketBean> rightMarketList = new ArrayList<>();
    public List<MarketBean> simulationNormalMarkets = new ArrayList<>();
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public ObservableBoolean isRefreshingFlag = new ObservableBoolean(false);
    // Fills the amount with a quarter of the maximum
    public BindingCommand quarterAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!DrvOptionViewModel.this.optionMode.get()) {
                // Integer path: the maximum is parsed with AppUtils.toInt and divided with integer
                // division, so "10" gives 10 / 4 = 2 and the field becomes "2".
                DrvOptionViewModel.this.orderInputField2.set("" + AppUtils.toInt(DrvOptionViewModel.this.maxOrderAmount.get()) / 4);
            } else {
                // Double path: "10" gives 10.0 / 4.0 = 2.5, shown as "2.5". Double.toString
                // switches to scientific notation below 0.001, so a maximum of "0.002" yields
                // "5.0E-4" in the field.
                DrvOptionViewModel.this.amountField.set("" + AppUtils.toDouble(DrvOptionViewModel.this.maxOptionAmount.get()) / 4.0);
            }
            // Records the chosen preset; quarter, half, three-quarter and full write 0, 1, 2 and 3
            // after filling the amount.
            DrvOptionViewModel.this.amountPercentIndex.set(0);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    // Fills the amount with half of the maximum
    public BindingCommand halfAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!DrvOptionViewModel.this.optionMode.get()) {
                // Integer division again truncates: a maximum of "7" gives 7 / 2 = 3, so the field
                // reads "3", not "3.5".
                DrvOptionViewModel.this.orderInputField2.set("" + AppUtils.toInt(DrvOptionViewModel.this.maxOrderAmount.get()) / 2);
            } else {
                // Option mode keeps the fraction: "7" gives 7.0 / 2.0 = 3.5.
                DrvOptionViewModel.this.amountField.set("" + AppUtils.toDouble(DrvOptionViewModel.this.maxOptionAmount.get()) / 2.0);
            }
            DrvOptionViewModel.this.amountPercentIndex.set(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    // Fills the amount with three quarters of the maximum
    public BindingCommand threeQuarterAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!DrvOptionViewModel.this.optionMode.get()) {
                // The int maximum is multiplied by 0.75 as a double and then cast back to int,
                // which truncates: "10" gives 7.5, then 7, so the field reads "7".
                DrvOptionViewModel.this.orderInputField2.set("" + (int) (AppUtils.toInt(DrvOptionViewModel.this.maxOrderAmount.get()) * 0.75));
            } else {
                // Option mode keeps the double product: "10" gives 7.5 and the field reads "7.5".
                DrvOptionViewModel.this.amountField.set("" + AppUtils.toDouble(DrvOptionViewModel.this.maxOptionAmount.get()) * 0.75);
            }
            DrvOptionViewModel.this.amountPercentIndex.set(2);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    // Fills the amount with the whole maximum
    public BindingCommand fullAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!DrvOptionViewModel.this.optionMode.get()) {
                // Copies the maximum string unchanged, with no toInt parsing, so whatever text
                // maxOrderAmount holds, including null, goes straight into the input.
                DrvOptionViewModel.this.orderInputField2.set(DrvOptionViewModel.this.maxOrderAmount.get());
            } else {
                DrvOptionViewModel.this.amountField.set(DrvOptionViewModel.this.maxOptionAmount.get());
            }
            // Index 3 marks the full-amount preset.
            DrvOptionViewModel.this.amountPercentIndex.set(3);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableField<String> sliderText = new ObservableField<>();
    /**
     * Both price defaults start as empty strings rather than null, so concatenation or comparison
     * with them needs no null check.
     */
    public String sellPriceDefault = "";
    public String buyPriceDefault = "";
    public ObservableField<String> limitSuffixText = new ObservableField<>();
    public ObservableField<String> maxAmountText = new ObservableField<>();
    public ObservableField<String> sellMaxText = new ObservableField<>();
    public ObservableField<String> marginTotalText = new ObservableField<>();
    public ObservableField<String> priceHintText = new ObservableField<>();
    public ObservableField<String> balanceHintText2 = new ObservableField<>();
    public boolean modeSelectedFlag2 = true;
    public ObservableField<String> buyTotalText2 = new ObservableField<>();
    public ObservableField<String> sellLimitPriceText = new ObservableField<>();
    public ObservableField<String> sellOrderText = new ObservableField<>();
    public ObservableField<String> underlyingLiveText = new ObservableField<>();
    /**
     * Private map from String keys to String values; it starts empty.
     */
    private HashMap<String, String> labelCache = new HashMap<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public List<StockBean> stockBeanList = new ArrayList<>();
    public ObservableField<String> placeholderText = new ObservableField<>("");
    public ObservableField<String> lastUnitText = new ObservableField<>("");
    public ObservableBoolean hasLoadedFlag = new ObservableBoolean(false);
    /**
     * Starts as two em-dash characters, a placeholder text rather than a numeric price.
     */
    public ObservableField<String> placeholderPrice = new ObservableField<>("\u2014\u2014");
    public ObservableField<String> priceField = new ObservableField<>();
    public ObservableField<String> quantityField = new ObservableField<>();
    public ObservableField<String> orderPrice = new ObservableField<>();
    public ObservableField<String> feeField = new ObservableField<>();
    public ObservableField<String> lotField = new ObservableField<>();
    /**
     * Starts empty rather than null, so a bound text view shows nothing instead of the word null.
     */
    public ObservableField<String> buyPrice = new ObservableField<>("");
    /**
     * Target of the amount presets in option mode; it starts as an empty string.
     */
    public ObservableField<String> amountField = new ObservableField<>("");
    public ArrayList<OrderOptionEntity> placeholderOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> bidOrdersList = new ArrayList<>();
    public ArrayList<OrderOptionEntity> askOrdersList = new ArrayList<>();
    public ObservableField<String> bidPriceText = new ObservableField<>();
    public ObservableField<String> askPriceText = new ObservableField<>();
    public ObservableField<String> deltaField = new ObservableField<>();
    public ObservableField<String> highestBuyField = new ObservableField<>();
    public ObservableField<String> marginRateField = new ObservableField<>();
    public ObservableField<String> amountHint = new ObservableField<>();
    public ObservableField<String> optionPriceField = new ObservableField<>();
    public ObservableField<String> maxOptionAmount = new ObservableField<>();
    public ObservableField<String> optionTotalField = new ObservableField<>();
    public String optionSymbol = "";
    public ObservableField<Boolean> buyEnabled;
    public ObservableField<Boolean> guideVisibleLive;
    public ObservableField<Boolean> sliderValue;
    public int precision;
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean loadingFlag;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDealList;
    public ArrayList<String> expiryList;
    public ArrayList<String> strikeList;
    public String appDownloadUrl;
    private double maxPriceRatio;
    public ObservableBoolean experienceVisible;
    public boolean canReceiveBonus;
    public boolean canRecycleBonus;
    public String currentSymbol2;
    public long lastRefreshTime;
    private boolean hasNextSimulation;
    private boolean hasNextActual;
    public ObservableField<String> countdownText;
    public BindingCommand coinListCommand;
    public BindingCommand coinSearchCommand;
    public BindingCommand openPositionCommand;
    public BindingCommand toggleFavoriteCommand;
    public ObservableBoolean showAdvancedPanel;
    public BindingCommand toggleAdvancedPanel;
    public ObservableBoolean advancedOrderVisible;
    public ObservableBoolean showSettingsPanel;
    public BindingCommand toggleSettingsPanel;
    public ObservableBoolean showChartPanel;
    public BindingCommand toggleChartPanel;
    public ObservableBoolean selfTradeEnabled;
    public BindingCommand openPreferencesCommand;
    public ObservableBoolean showFeeInfo;
    public BindingCommand refreshCommand;
    public BindingCommand dealConfirmCommand;
    public ObservableBoolean showPositionHelp;
    public BindingCommand togglePositionHelp;
    public ObservableBoolean showLeverageInfo;
    public BindingCommand openTransferCommand;
    public BindingCommand openOptionTransferCommand;
    public ObservableBoolean showMarginInfo;
    public ObservableBoolean hasPositionFlag;
    public BindingCommand refreshEventCommand;
    public ObservableBoolean isSelfMarket;
    public ObservableBoolean showMarketSelector;
    /**
     * Forwarded by switchAccountCommand as bundle_second when the market choice screen is opened.
     */
    public ObservableBoolean isSecond = new ObservableBoolean(false);
    /**
     * Read by switchAccountCommand in option mode to pick account type 1 when true and 2 when
     * false.
     */
    public ObservableBoolean accountSwitch = new ObservableBoolean(false);
    public ObservableBoolean showOrderBook;
    public ObservableInt selectedTabIndex;
    public BindingCommand refreshOrdersCommand;
    public BindingCommand closeCommand;
    public BindingCommand resetOptionCommand;
    public ObservableBoolean showQuickTrade;
    public ObservableBoolean showConfirmOrder;
    public BindingCommand noopCommand;
    public ObservableBoolean refreshToggleAlt;
    public ObservableBoolean showPnlCard;
    public ObservableBoolean showMarkPrice;
    public ObservableBoolean showIndexPrice;
    public ObservableField<String> orderAmount;
    public ArrayList<OrderEntity> askOrders;
    public ArrayList<OrderEntity> historyOrders;
    public ArrayList<OrderEntity> bidOrders;
    public ObservableField<String> lastPriceDisplay2;
    /**
     * Target of the amount presets outside option mode; it starts as an empty string.
     */
    public ObservableField<String> orderInputField2 = new ObservableField<>("");
    public ObservableField<String> amountInput2Text;
    public ObservableField<String> leverageInput2;
    public ObservableBoolean showTpSl;
    public ObservableBoolean isLimitMode;
    /**
     * Starts false, so until it is set the presets write orderInputField2 and the switch command
     * opens the market choice screen.
     */
    public ObservableBoolean optionMode = new ObservableBoolean(false);
    public ObservableBoolean showTriggerPrice;
    public ObservableBoolean showPostOnly;
    public ObservableBoolean showReduceOnly;
    public ObservableField<String> bidLabel;
    public ObservableField<String> askLabel;
    public int pricePrecision;
    public int amountPrecision;
    public int totalPrecision;
    public ObservableBoolean colorSwitchFlag;
    public double askPrice2;
    public double markPrice;
    public double lastPriceValue2;
    public double indexPriceValue;
    /**
     * Source for the presets outside option mode; its text is parsed with AppUtils.toInt for the
     * fractional ones and copied as-is for the full one.
     */
    public ObservableField<String> maxOrderAmount = new ObservableField<>();
    public String buyPriceInput;
    public String sellPriceInput;
    public String buyAmountInput;
    public String sellAmountInput;
    public ObservableField<String> ivText;
    public ObservableField<String> deltaText;
    public ObservableField<String> gammaText;
    public ObservableField<String> thetaText;
    public ObservableInt leverage;
    public ObservableBoolean priceEnabled;
    public ObservableInt orderType;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> placeholderText2;
    public ObservableBoolean showBalance;
    public ObservableField<String> stopHintText;
    public ObservableBoolean showFullPosition;
    public ObservableInt positionMode;
    public ObservableField<String> sideLabel;
    public ObservableBoolean showMax;
    public BindingCommand maxCommand;
    public ObservableInt priceTypeIndex;
    public ObservableField<String> priceText3;
    public ObservableBoolean showPriceMenu;
    public BindingCommand togglePriceMenuCommand;
    public ObservableBoolean showQuantityMenu;
    public BindingCommand toggleQuantityMenuCommand;
    public ObservableBoolean pendingToggle;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public BindingCommand cancelOrderCommand;
    public BindingCommand closePositionCommand;
    public ObservableBoolean showCloseAll;
    public BindingCommand marketCommand;
    public BindingCommand limitCommand;
    public BindingCommand submitCommand;
    public ObservableInt closeTypeIndex;
    public ObservableBoolean showDepthPanel;
    public ObservableField<String> closeAmountText;
    public BindingCommand orderCommand;
    public ObservableBoolean showOrderBook2;
    public ObservableBoolean showTrades;
    public ObservableBoolean showTradeDetail;
    public ObservableBoolean showHistory;
    private double totalValue;
    private double feeValue;
    private double marginValue;
    private double markPriceValue;
    public ObservableBoolean showPositions;
    public ObservableBoolean showOrders;
    public ObservableBoolean showAssets;
    public BindingCommand selectTabCommand;
    public BindingCommand selectSideCommand;
    public BindingCommand setModeCommand;
    public BindingCommand setTypeCommand;
    public BindingCommand setPriceCommand;
    public BindingCommand setAmountCommand;
    public BindingCommand setLeverageCommand;
    public BindingCommand setMarginCommand;
    private boolean hasPendingClose;
    private String askPrice;
    private String bidPrice;
    public ObservableBoolean marginMode;
    public ObservableBoolean autoMargin;
    private double availableBalance;
    private boolean hasDirtyFlag;
    public BindingCommand marginModeCommand;
    public BindingCommand leverageCommand;
    public BindingCommand closeAllCommand;
    public BindingCommand sideCommand;
    public String closeType;
    public ObservableBoolean stopVisible;
    public boolean depthChanged;
    public ObservableInt buyPercent;
    public ObservableInt sellPercent;
    public ObservableBoolean loadingVisible;
    public int retryCount;
    private int requestCount;
    private double minAmount;
    private boolean isFirstLoad;
    /**
     * Declared final with no initializer, so Java requires every constructor to assign it exactly
     * once; the same holds for typeSell.
     */
    public final int typeBuy;
    public final int typeSell;
    private boolean isClosing;
    public ObservableBoolean showStopPanel;
    public double changeRate;
    public ArrayList<TransactionData.DataBean.OrdersBean> orderList;
    private boolean isLoggedIn;
    public ObservableBoolean refreshToggle;
    public int orderCount;
    private long lastDepthTime;
    public long lastTickerTime;
    private long lastPriceTime;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> lastPriceText3;
    private String lastPriceKey2;
    private String lastMarketKey;
    private long lastOrderTime;
    public int tradeCount;
    public ObservableBoolean showCountdown;
    public double markPriceComputed;
    public String stopHintText2;
    public ObservableBoolean showTip;
    public ObservableBoolean showGuide;
    public ObservableField<String> countdownText2;
    public ObservableBoolean countdownVisible;
    public MutableLiveData liveEvent;
    public ObservableBoolean showBuyButton;
    public ObservableBoolean showSellButton;
    public BindingCommand typeCommand;
    public BindingCommand amountCommand;
    public ObservableBoolean showAmountUnit;
    public ObservableField<String> priceUnitText;
    public ObservableField<String> amountUnitText;
    public ObservableBoolean showPriceUnit;
    public BindingCommand priceCommand;
    public ObservableField<String> estimatedText;
    public ObservableField<String> feeRateText;
    public ObservableField<String> makerFeeText;
    public ObservableField<String> takerFeeText;
    public BindingCommand feeCommand;
    public ObservableBoolean showFeePanel;
    /**
     * Also a blank final: each constructor must give sideBuy and sideSell a value, and it cannot
     * change afterwards.
     */
    public final int sideBuy;
    public final int sideSell;
    public ObservableInt sideIndex;
    public BindingCommand stopCommand;
    public BindingCommand stopLimitCommand;
    public BindingCommand stopMarketCommand;
    public ObservableField<String> stopPriceText;
    public ObservableField<String> stopAmountText;
    public BindingCommand stopConfirmCommand;
    public BindingCommand stopCancelCommand;
    public ObservableBoolean showStopConfirm;
    /**
     * new ObservableInt() starts at 0, the same index the quarter preset writes, so a value of 0
     * alone does not tell an untouched state from a quarter choice.
     */
    public ObservableInt amountPercentIndex = new ObservableInt();
    public BindingCommand tpCommand;
    public BindingCommand slCommand;
    public ObservableField<String> tpSlText;
    public ArrayList<String> tabTitles;
    public ObservableBoolean showCallTab;
    public ObservableBoolean showPutTab;
    public ObservableBoolean showCallList;
    public ObservableBoolean showPutList;
    public BindingCommand callTabCommand;
    public BindingCommand putTabCommand;
    public BindingCommand expiryCommand;
    public BindingCommand strikeCommand;
    public BindingCommand chartCommand;
    public BindingCommand depthCommand;
    public BindingCommand infoCommand;
    public BindingCommand ruleCommand;
    public ObservableInt chartTabIndex;
    public ObservableBoolean showChart;
    public BindingCommand fullScreenCommand;
    public BindingCommand periodCommand;
    public BindingCommand indicatorCommand;
    public BindingCommand settingCommand;
    public ObservableInt periodIndex;
    public BindingCommand shareCommand;
    public BindingCommand helpCommand;
    public BindingCommand backCommand;
    public ObservableField<String> titleField;
    public BindingCommand titleCommand;
    public boolean isVisible;
    public ObservableBoolean showEmpty;
    public ObservableBoolean showError;
    public ObservableBoolean showNetwork;
    /**
     * Starts collapsed (false); toggleCommand flips it on each call.
     */
    public ObservableBoolean detailExpanded = new ObservableBoolean(false);
    public List<DrvPositionBean> positionList;
    /**
     * Android ArrayMap keyed by String; it suits small maps because it stores entries in arrays
     * instead of hash buckets, which makes lookups slower on large ones.
     */
    public ArrayMap<String, DrvPositionBean> positionMap;
    public ObservableBoolean showPositionList;
    public double totalProfit;
    private double totalMargin;
    private double totalEquity;
    public long positionUpdateTime;
    /**
     * Blank final like tabHistory and tabPosition: each must be set once in every constructor and
     * stays fixed for the life of the instance.
     */
    private final int tabCurrent;
    private final int tabHistory;
    private final int tabPosition;
    public ObservableInt orderTabIndex;
    public ObservableField<String> currentOrderTitle;
    public ObservableField<String> historyOrderTitle;
    public ObservableField<String> positionTitle;
    public ObservableBoolean showAllMarkets;
    public ObservableInt filterIndex;
    public ObservableBoolean showFilter;
    public ObservableInt sortIndex;
    public ObservableBoolean showSort;
    public ObservableField<String> filterText;
    public ObservableBoolean hideOthers;
    public BindingCommand filterCommand;
    public BindingCommand sortCommand;
    public BindingCommand hideOthersCommand;
    public BindingCommand cancelAllCommand;
    public BindingCommand closeAllPositionsCommand;
    public BindingCommand allOrdersCommand;
    public BindingCommand allPositionsCommand;
    public BindingCommand historyCommand;
    public BindingCommand emptyCommand;
}
