/*
 * Holds the state of a contract trading screen as data-binding observables and wires dozens of
 * BindingCommands to it in one long constructor. Each command flips a visibility flag, opens
 * another page or dialog, or hands off to order, close, margin, leverage and chart methods of the
 * same class. Many menu entries are gated on the "sp_login" preference and flip moreMenuToggle
 * after acting. Actions read fields only when they are invoked. Fields assigned later in the
 * constructor, and currentMarket, position and the dialog fields assigned elsewhere, therefore
 * only need to be in place before the bound views fire those actions.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.entity.KLineSet;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.trade.TradeData;
import com.callalio.app.ui.activity.DrvChoiceActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.DrvConfirmDialog;
import com.callalio.app.ui.dialog.drv.OrderSettingDialog;
import com.callalio.app.ui.dialog.drv.PositionCloseDialog;
import com.callalio.app.ui.dialog.drv.PostModelSelectPopup;
import com.callalio.app.ui.dialog.drv.QuickClosingPopup;
import com.callalio.app.ui.dialog.drv.ReversePositionDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.lxj.xpopup.core.BasePopupView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import events.DrvEvent;
import event.TradeModeEvent;
import app.livedata.SingleLiveEvent;
import prefs.TradeSettingStore;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String shortPositionLabel;
    /**
     * Not created in the constructor, yet dismissLeverageCommand calls dismiss on it with no null
     * check. It must be assigned before that command can fire.
     */
    public PositionCloseDialog leverageDialog;
    public String clearCacheLabel;
    public String closeLabel;
    /**
     * The position that the close, quick-close, reverse and margin-reduce logic reads. Those
     * commands call its getters directly, so it must be non-null before any of them runs.
     */
    public DrvPositionBean position;
    /**
     * Read once during construction to seed periodText. Nothing earlier in the constructor assigns
     * it, so periodText starts with whatever this field holds at that moment.
     */
    public String chartInterval15m;
    public String contractName;
    public String clearCacheHint;
    public String priceTitle;
    public String amountTitle;
    public String ordersLabel;
    public String depositTitle;
    public String instrumentFilter;
    public String historyOrdersLabel;
    public String priceText;
    /**
     * Shown by iocCommand and fokCommand while their warning preference is on. It is not built
     * here, so it must be assigned before either command runs.
     */
    private IOCWarnDialog iocWarnDialog;
    public int counterType;
    public String confirmPriceLabel;
    public String fastCloseTip;
    /**
     * Target of expandPostModelCommand and collapsePostModelCommand, which call expand and
     * collapse on it without a null check.
     */
    public PostModelSelectPopup postModelPopup;
    /**
     * Read by applyLeverageCommand for the selected mode and lever, and dismissed by
     * dismissOrderDialogCommand. Both assume it has been assigned.
     */
    public OrderSettingDialog orderDialog;
    public Drawable backgroundDrawable;
    /**
     * closeSubmitCommand calls submit on it unconditionally. closeConfirmCommand checks it for
     * null before using its binding to hide the keyboard.
     */
    public ClosePopup closePopup;
    /**
     * Shown instead of switching the order type when a trigger or plan order is picked on a market
     * whose isSelf() is true while isMainAccount is false.
     */
    private CustomerDialog amountConfirmDialog;
    public String limitPriceText;
    /**
     * Shown by riskCommand, and only while canShowRisk is true. It must be assigned before
     * canShowRisk is set to true.
     */
    private CustomerDialog riskConfirmDialog;
    public String emptyPlaceholder;
    public Typeface typeface;
    public String errorTip;
    public String buyLabel;
    public String fokLabel;
    /**
     * The market the screen trades. chooseCoinCommand, tradeDetailCommand, the trigger and plan
     * order guards, and the k-line period commands that log an event all dereference it. It must
     * be set before any of them fires.
     */
    public MarketBean currentMarket;
    public String marketTypeLabel;
    public DrvEvent tradeEvent;
    public String planOrderLabel;
    public String postOnlyStrategyLabel;
    public DrvTradeHelper tradeHelper;
    public String iocStrategyLabel;
    /**
     * tpSlCommand writes its checked flag and clears selectedItem when TP/SL is switched off, so
     * it must be assigned before that toggle can turn the feature off.
     */
    public DrvStopOrderModel stopOrderModel;
    public String fokStrategyLabel;
    public String defaultStrategyLabel;
    /**
     * Upper bound used by marginIncreaseCommand. Its default of 0 leaves the stepper unbounded.
     */
    public double maxOpenAmount;
    public String openLongText;
    private TipDialog tipDialog;
    public String openShortText;
    public String closeLongText;
    public String closeShortText;
    public String amountUnitText;
    public DrvConfirmDialog stopProfitDialog;
    public String triggerTypeMarkLabel;
    public String quantityUnitText;
    public String triggerTypeLastLabel;
    /**
     * Handles for the ticker, depth and position subscriptions. The constructor does not assign
     * them, so each starts as null.
     */
    private io.reactivex.disposables.Disposable tickerDisposable;
    public String unitText;
    public QuickClosingPopup quickClosingPopup;
    private io.reactivex.disposables.Disposable depthDisposable;
    private ReversePositionDialog reverseDialog;
    public String valueUnitText;
    private io.reactivex.disposables.Disposable positionDisposable;
    public String triggerTypeIndexLabel;
    public String coinText;
    public String leverageText;
    public String marginModeText;
    public String longLabel;
    /**
     * Passed to DrvSettingDialog by settingDialogCommand. It is not assigned in the constructor
     * and must be set before that command runs.
     */
    private Context context;
    public String positionModeText;
    public String shortLabel;
    public ObservableBoolean isFlagObservable;
    public BindingCommand chooseCoinCommand;
    public ObservableField<String> lastPriceText;
    public ObservableField<String> markText;
    public ObservableField<String> priceField;
    public ObservableField<String> triggerPriceField;
    public ObservableField<String> currencyField;
    public ObservableField<String> sellPriceText;
    public ObservableField<String> settlePriceText;
    public ObservableField<String> buyAllLabel;
    public int ratioSelectedIndex;
    public BindingCommand resetDataCommand;
    public List<MarketBean> marketBeanList;
    public List<MarketBean> marketList;
    public List<MarketBean> linearMarkets;
    public List<MarketBean> actualInverseMarkets;
    public List<MarketBean> actualLinearMarkets;
    public ObservableBoolean isBuy;
    public ObservableBoolean isLongSide;
    public ObservableBoolean isCross;
    public ObservableField<String> buyPriceField;
    public ObservableField<String> amountField;
    public ObservableField<String> totalField;
    public ObservableField<String> costField;
    public String selectedCoin;
    public String selectedMarketId;
    public ObservableField<String> depthPrecisionText;
    public String depthPrecision;
    public ObservableField<String> askVolumeText;
    public ObservableField<String> bidVolumeText;
    public ObservableField<String> askPriceText;
    public ObservableField<String> bidPriceText;
    public ObservableField<String> spreadText;
    public ObservableBoolean isOpenSide;
    /**
     * Starts true at construction and is reset by no code in this constructor.
     */
    public boolean firstLoad;
    public ObservableBoolean orderConfirmEnabled;
    public ObservableField<String> takeProfitPrice;
    public ObservableField<String> stopLossPrice;
    public ObservableField<String> takeProfitTrigger;
    public ObservableField<String> stopLossTrigger;
    public ObservableField<String> takeProfitRate;
    public ObservableField<String> stopLossRate;
    /**
     * Created empty here. It is private to the class, so only code in this class fills it.
     */
    private HashMap<String, String> paramMap;
    public ObservableField<String> estimateCostText;
    public ObservableField<String> estimateMarginText;
    public String lastSymbol;
    public ObservableField<Boolean> showLongTip;
    public ObservableField<Boolean> showShortTip;
    public ObservableField<Boolean> showCloseTipFlag;
    /**
     * tradeDetailCommand copies this list into AppGlobal.tradeDetailList before opening the detail
     * page. Whatever it holds at tap time is what the detail page receives.
     */
    public List<MarketBean.TradeListBean> tradeList;
    public ObservableBoolean isTradeLoading;
    public ObservableField<MarketEntity> marketEntity;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    public ObservableInt dealTabIndex;
    public ArrayList<String> dateOptions;
    /**
     * Final, so it can only be assigned once, in the constructor through getLangString. The
     * one-month and three-month labels next to it are not final.
     */
    public final String threeDayLabel;
    public String oneMonthLabel;
    public String threeMonthLabel;
    public ArrayList<String> orderFilterList;
    public ArrayList<String> historyFilterList;
    public String filterKey;
    private double riskRatio;
    public ObservableBoolean isRefreshing;
    public boolean isPaused;
    public boolean isRequesting;
    public String lastPriceCache;
    public long lastRequestTime;
    /**
     * Both load flags start false and are private to this class.
     */
    private boolean positionLoaded;
    private boolean orderLoaded;
    public ObservableField<String> totalAssetText;
    public BindingCommand depositCommand;
    public BindingCommand depositMenuCommand;
    public BindingCommand assetCommand;
    public BindingCommand settingMenuCommand;
    public ObservableBoolean showCalculator;
    public BindingCommand calculatorCommand;
    public ObservableBoolean klineFullScreen;
    public ObservableBoolean showContractInfo;
    public BindingCommand contractInfoCommand;
    public ObservableBoolean showFundingRate;
    public BindingCommand fundingRateCommand;
    public ObservableBoolean leverageVisible;
    public BindingCommand leverageCommand;
    public ObservableBoolean showPositionMode;
    public BindingCommand positionModeCommand;
    public ObservableBoolean showMarginMode;
    public BindingCommand marginModeCommand;
    public ObservableBoolean showUnitSetting;
    public BindingCommand unitSettingCommand;
    public String balanceText;

    /**
     * Calls super first, then gives every observable its starting value and builds each
     * BindingCommand. Most commands wrap an anonymous BindingAction whose body sits between
     * NBSRunnableInstrumentation.preRunMethod and sufRunMethod, including before early returns, so
     * each entry call has a matching exit call. The lambda-based commands near the end call
     * straight into methods without that bracketing.
     */
    public DrvTransactionViewModel(Application application) {
        super(application);
        // One boxed zero seeds both marginPercent and leverageProgress, which are
        // ObservableField<Integer>. Sharing it is harmless because Integer values are immutable,
        // and each field's set replaces the reference rather than changing it.
        Integer integer = 0;
        isFlagObservable = new ObservableBoolean(false);
        // Opens DrvChoiceActivity with the current market id and the USDT-margin and swap-mode
        // flags. isUsdtMargin and isSwapMode are assigned further down in this constructor; that
        // works because the action reads them only when the command fires.
        BindingAction chooseCoinAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Bundle bundle = new Bundle();
                // getMarketId is called on currentMarket directly, so a tap before a market is
                // assigned throws NullPointerException.
                bundle.putString("bundle_id", DrvTransactionViewModel.this.currentMarket.getMarketId());
                bundle.putBoolean("bundle_second", DrvTransactionViewModel.this.isUsdtMargin.get());
                bundle.putBoolean("bundle_third", DrvTransactionViewModel.this.isSwapMode.get());
                DrvTransactionViewModel.this.startActivity(DrvChoiceActivity.class, bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        chooseCoinCommand = new BindingCommand<>(chooseCoinAction);
        lastPriceText = new ObservableField<>();
        markText = new ObservableField<>();
        priceField = new ObservableField<>();
        triggerPriceField = new ObservableField<>();
        currencyField = new ObservableField<>();
        sellPriceText = new ObservableField<>("");
        settlePriceText = new ObservableField<>();
        buyAllLabel = new ObservableField<>();
        ratioSelectedIndex = 0;
        // Only clears isFlagObservable. No other field is reset despite the command's name.
        BindingAction resetDataAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.isFlagObservable.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        resetDataCommand = new BindingCommand<>(resetDataAction);
        marketBeanList = new ArrayList<>();
        marketList = new ArrayList<>();
        linearMarkets = new ArrayList<>();
        actualInverseMarkets = new ArrayList<>();
        actualLinearMarkets = new ArrayList<>();
        isBuy = new ObservableBoolean(false);
        isLongSide = new ObservableBoolean(false);
        isCross = new ObservableBoolean(false);
        buyPriceField = new ObservableField<>();
        amountField = new ObservableField<>();
        totalField = new ObservableField<>();
        costField = new ObservableField<>();
        selectedCoin = "";
        selectedMarketId = "";
        depthPrecisionText = new ObservableField<>();
        // Held as a string, not a number, starting at "0". depthPrecisionText, by contrast, starts
        // as null.
        depthPrecision = "0";
        askVolumeText = new ObservableField<>();
        bidVolumeText = new ObservableField<>();
        askPriceText = new ObservableField<>();
        bidPriceText = new ObservableField<>();
        spreadText = new ObservableField<>();
        isOpenSide = new ObservableBoolean(false);
        firstLoad = true;
        orderConfirmEnabled = new ObservableBoolean(false);
        // The six TP/SL texts start as empty strings. The clearing done by tpSlCommand therefore
        // returns the four price and trigger fields to exactly their initial state.
        takeProfitPrice = new ObservableField<>("");
        stopLossPrice = new ObservableField<>("");
        takeProfitTrigger = new ObservableField<>("");
        stopLossTrigger = new ObservableField<>("");
        takeProfitRate = new ObservableField<>("");
        stopLossRate = new ObservableField<>("");
        paramMap = new HashMap<>();
        estimateCostText = new ObservableField<>();
        estimateMarginText = new ObservableField<>();
        lastSymbol = "";
        // A single Boolean.FALSE seeds three ObservableField<Boolean>, so their get() returns
        // false rather than null before anything sets them.
        Boolean initialFalse = Boolean.FALSE;
        showLongTip = new ObservableField<>(initialFalse);
        showShortTip = new ObservableField<>(initialFalse);
        showCloseTipFlag = new ObservableField<>(initialFalse);
        tradeList = new ArrayList<>();
        isTradeLoading = new ObservableBoolean(false);
        marketEntity = new ObservableField<>();
        latestDeals = new ArrayList<>();
        dealTabIndex = new ObservableInt(0);
        dateOptions = new ArrayList<>();
        // getLangString resolves these labels by key once, at construction, and the strings are
        // kept as they were resolved then.
        threeDayLabel = getLangString("App_TradeOrderHistoryDateSelect_ThreeDay");
        oneMonthLabel = getLangString("Web_FulfilledOrderHistory_1Month");
        threeMonthLabel = getLangString("Web_FulfilledOrderHistory_3Months");
        orderFilterList = new ArrayList<>();
        historyFilterList = new ArrayList<>();
        filterKey = "";
        riskRatio = 0.949999988079071;
        isRefreshing = new ObservableBoolean(false);
        isPaused = false;
        isRequesting = false;
        lastPriceCache = "";
        lastRequestTime = 0L;
        positionLoaded = false;
        orderLoaded = false;
        totalAssetText = new ObservableField<>();
        // Logged-in users are sent to CoinFragment in a container activity with bundle_flag true;
        // everyone else gets the login prompt. moreMenuToggle is flipped after either branch.
        BindingAction depositAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The boolean "sp_login" in the default SpUtils store is the login gate checked by
                // every login-dependent command in this constructor.
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    DrvTransactionViewModel.this.startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                // This is a flip, not a reset. A tap while the menu flag is true clears it, and a
                // tap while it is false sets it.
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        depositCommand = new BindingCommand<>(depositAction);
        // Performs the same steps as depositAction, including the login gate and the menu flip,
        // but is exposed as a separate command.
        BindingAction depositMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    DrvTransactionViewModel.this.startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        depositMenuCommand = new BindingCommand<>(depositMenuAction);
        // Opens the asset entry through showAssetEntry for logged-in users and shows the login
        // prompt otherwise. It then flips moreMenuToggle in both cases.
        BindingAction assetAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvTransactionViewModel.this.showAssetEntry();
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        assetCommand = new BindingCommand<>(assetAction);
        // settingToggle is flipped only for logged-in users, while moreMenuToggle is flipped on
        // both branches. A logged-out tap therefore still changes the menu state.
        BindingAction settingMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    ObservableBoolean ob = DrvTransactionViewModel.this.settingToggle;
                    ob.set(!ob.get());
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        settingMenuCommand = new BindingCommand<>(settingMenuAction);
        showCalculator = new ObservableBoolean(false);
        // Flips both the calculator flag and moreMenuToggle with no login check.
        BindingAction calculatorAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showCalculator;
                ob.set(!ob.get());
                ObservableBoolean menu = DrvTransactionViewModel.this.moreMenuToggle;
                menu.set(!menu.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        calculatorCommand = new BindingCommand<>(calculatorAction);
        klineFullScreen = new ObservableBoolean(false);
        showContractInfo = new ObservableBoolean(false);
        // Flips showContractInfo and moreMenuToggle with no login check.
        BindingAction contractInfoAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showContractInfo;
                flag.set(!flag.get());
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        contractInfoCommand = new BindingCommand<>(contractInfoAction);
        showFundingRate = new ObservableBoolean(false);
        // loadFundingRate(true) runs on every tap, whether the flip just showed or hid the funding
        // panel. A tap that hides the panel still triggers a load.
        BindingAction fundingRateAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showFundingRate;
                flag.set(!flag.get());
                DrvTransactionViewModel.this.loadFundingRate(true);
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        fundingRateCommand = new BindingCommand<>(fundingRateAction);
        leverageVisible = new ObservableBoolean(false);
        // Logged-in users reach showLeverageSetting and others get the login prompt.
        // moreMenuToggle is flipped afterwards either way.
        BindingAction leverageAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvTransactionViewModel.this.showLeverageSetting();
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        leverageCommand = new BindingCommand<>(leverageAction);
        showPositionMode = new ObservableBoolean(false);
        // Flips showPositionMode and moreMenuToggle with no login check.
        BindingAction positionModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showPositionMode;
                flag.set(!flag.get());
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        positionModeCommand = new BindingCommand<>(positionModeAction);
        showMarginMode = new ObservableBoolean(false);
        // Unlike the entries above, the margin-mode and unit-setting commands flip only their own
        // flag and leave moreMenuToggle untouched.
        BindingAction marginModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showMarginMode;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marginModeCommand = new BindingCommand<>(marginModeAction);
        showUnitSetting = new ObservableBoolean(false);
        BindingAction unitSettingAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showUnitSetting;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        unitSettingCommand = new BindingCommand<>(unitSettingAction);
        // For logged-in users, opens TransferFragment with bundle_flag and bundle_object both true
        // and a type chosen from the swap flag. Others get the login prompt. moreMenuToggle is
        // flipped after either branch.
        BindingAction transferAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundle_flag", true);
                    bundle.putBoolean("bundle_object", true);
                    // The type is 2 in swap mode and 5 otherwise. With isSwapMode at its default
                    // of true, a first tap passes 2.
                    bundle.putInt("bundle_type", DrvTransactionViewModel.this.isSwapMode.get() ? 2 : 5);
                    DrvTransactionViewModel.this.startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        transferCommand = new BindingCommand<>(transferAction);
        showGuide = new ObservableBoolean(false);
        showNewGuide = new ObservableBoolean(false);
        // Posts TradeModeEvent(1) on the default RxBus and does nothing else. Whatever subscribes
        // to that event performs the actual switch.
        BindingAction switchModeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new TradeModeEvent(1));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        switchModeCommand = new BindingCommand<>(switchModeAction);
        // The buy and sell commands both go through submitOrder, passing true for buy and false
        // for sell.
        BindingAction buyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.submitOrder(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        buyCommand = new BindingCommand<>(buyAction);
        BindingAction sellAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.submitOrder(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sellCommand = new BindingCommand<>(sellAction);
        // Starting values: main account true, ask and bid sides both shown, USDT margin true and
        // depthMode 0.
        isMainAccount = new ObservableBoolean(true);
        showAsk = new ObservableBoolean(true);
        showBid = new ObservableBoolean(true);
        isUsdtMargin = new ObservableBoolean(true);
        depthMode = new ObservableInt(0);
        // coinMarginCommand and usdtMarginCommand call the switch methods directly and do not
        // write TradeSettingStore. The toggle and tab commands below persist the choice first.
        BindingAction coinMarginAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.switchToCoinMargin();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        coinMarginCommand = new BindingCommand<>(coinMarginAction);
        BindingAction usdtMarginAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.switchToUsdtMargin();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        usdtMarginCommand = new BindingCommand<>(usdtMarginAction);
        // Writes the new margin choice to TradeSettingStore before switching, so the store already
        // holds the target mode while the switch method runs. For example, with isUsdtMargin true
        // it stores false and then calls switchToCoinMargin.
        BindingAction toggleMarginAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.isUsdtMargin.get()) {
                    TradeSettingStore.getInstance().setUsdtMargin(false);
                    DrvTransactionViewModel.this.switchToCoinMargin();
                } else {
                    TradeSettingStore.getInstance().setUsdtMargin(true);
                    DrvTransactionViewModel.this.switchToUsdtMargin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        toggleMarginCommand = new BindingCommand<>(toggleMarginAction);
        // Does nothing when USDT margin is already active, so repeated taps on the tab do not
        // rerun switchToUsdtMargin.
        BindingAction usdtTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!DrvTransactionViewModel.this.isUsdtMargin.get()) {
                    TradeSettingStore.getInstance().setUsdtMargin(true);
                    DrvTransactionViewModel.this.switchToUsdtMargin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        usdtTabCommand = new BindingCommand<>(usdtTabAction);
        // Switches only when USDT margin is active, mirroring usdtTabCommand. Unlike that command,
        // it also flips moreMenuToggle on every tap, even when coin margin is already selected.
        BindingAction coinTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.isUsdtMargin.get()) {
                    TradeSettingStore.getInstance().setUsdtMargin(false);
                    DrvTransactionViewModel.this.switchToCoinMargin();
                }
                ObservableBoolean ob = DrvTransactionViewModel.this.moreMenuToggle;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        coinTabCommand = new BindingCommand<>(coinTabAction);
        showDepthMenu = new ObservableBoolean(false);
        showTradeMenu = new ObservableBoolean(false);
        // Runs nothing between the instrumentation calls. emptyCommand is a command whose
        // invocation changes no state.
        BindingAction emptyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        emptyCommand = new BindingCommand<>(emptyAction);
        // Only showKline starts true; landscape, the loading flags and the index view all start
        // false.
        isLandscape = new ObservableBoolean(false);
        showKline = new ObservableBoolean(true);
        isKlineLoading = new ObservableBoolean(false);
        isDepthLoading = new ObservableBoolean(false);
        showIndex = new ObservableBoolean(false);
        priceInput = new ObservableField<>("");
        askList = new ArrayList<>();
        bidList = new ArrayList<>();
        askDepthList = new ArrayList<>();
        bidDepthList = new ArrayList<>();
        // The amount input starts as "0" while the price input starts empty. The max-long,
        // max-short, closable and max-amount texts also start at "0".
        amountInput = new ObservableField<>("0");
        amountHint = new ObservableField<>("");
        maxLongText = new ObservableField<>("0");
        maxShortText = new ObservableField<>("0");
        closableLongText = new ObservableField<>("0");
        closableShortText = new ObservableField<>("0");
        maxAmountText = new ObservableField<>("0");
        balanceText = "0";
        showMaxLong = new ObservableBoolean(false);
        showMaxShort = new ObservableBoolean(false);
        showAmountTip = new ObservableBoolean(false);
        // Starts at -1, which lies outside any list index.
        selectedDepthIndex = -1;
        isPriceFocused = new ObservableBoolean(false);
        isAmountFocused = new ObservableBoolean(false);
        // Values pushed into priceSubject reach onPriceChanged at most once per 300 ms window.
        // throttleLast emits only the last value of each window, so pushing "1", "12" and "123"
        // within one window delivers just "123". Without an explicit scheduler, throttleLast runs
        // on RxJava's computation scheduler, so onPriceChanged is called off the main thread.
        // priceDisposable holds the subscription.
        priceSubject = io.reactivex.subjects.PublishSubject.create();
        priceDisposable = priceSubject.throttleLast(300L, TimeUnit.MILLISECONDS).subscribe(value -> onPriceChanged(value));
        showFundingTip = new ObservableBoolean(false);
        showMarkTip = new ObservableBoolean(false);
        // The double-dash text is the initial display value for funding rate, countdown, TP/SL,
        // liquidation, bankruptcy, position and risk fields until real values are set.
        fundingRateText = new ObservableField<>("\u2014\u2014");
        countdownText = new ObservableField<>("\u2014\u2014");
        // Decimal places used when formatting. amountScale (2) is applied to the max-amount fill
        // and to both price stepper results. marginScale (7) is applied to every margin quick-pick
        // and margin stepper result. priceScale and rateScale start at 0 and 4.
        amountScale = 2;
        marginScale = 7;
        priceScale = 0;
        rateScale = 4;
        // The market starts flagged open, and the last, mark and index prices start at 0.0.
        isMarketOpen = new ObservableBoolean(true);
        lastPrice = 0.0;
        markPrice = 0.0;
        indexPrice = 0.0;
        longMarginText = new ObservableField<>("0");
        shortMarginText = new ObservableField<>("0");
        longCostText = new ObservableField<>("0");
        shortCostText = new ObservableField<>("0");
        longFeeText = new ObservableField<>("0");
        shortFeeText = new ObservableField<>("0");
        availableText = "0";
        frozenText = "0";
        equityText = "0";
        unrealizedText = "0";
        takeProfitText = new ObservableField<>("\u2014\u2014");
        stopLossText = new ObservableField<>("\u2014\u2014");
        leverageLabel = new ObservableField<>();
        liquidationPriceText = new ObservableField<>("\u2014\u2014");
        bankruptPriceText = new ObservableField<>("\u2014\u2014");
        // An ObservableInt built without an argument starts at 0.
        tradeTab = new ObservableInt();
        showOrderType = new ObservableBoolean(false);
        orderStrategy = new ObservableInt(0);
        orderStrategyText = new ObservableField<>();
        showTrigger = new ObservableBoolean(false);
        showTrailing = new ObservableBoolean(false);
        // 3 is the value triggerIndexCommand sets, so the index type is the starting trigger type.
        // triggerPriceTypeText still starts null rather than holding triggerTypeIndexLabel.
        triggerPriceType = new ObservableInt(3);
        triggerPriceTypeText = new ObservableField<>();
        isTpSlEnabled = new ObservableBoolean(false);
        // Flips isTpSlEnabled. Only when that turns it off does it empty the four TP/SL price and
        // trigger fields, uncheck stopOrderModel and drop its selected item. Turning it on leaves
        // any earlier values in place.
        BindingAction tpSlAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.isTpSlEnabled;
                flag.set(!flag.get());
                if (!DrvTransactionViewModel.this.isTpSlEnabled.get()) {
                    DrvTransactionViewModel.this.takeProfitPrice.set("");
                    DrvTransactionViewModel.this.stopLossPrice.set("");
                    DrvTransactionViewModel.this.takeProfitTrigger.set("");
                    DrvTransactionViewModel.this.stopLossTrigger.set("");
                    DrvTransactionViewModel.this.stopOrderModel.checked.set(false);
                    DrvTransactionViewModel.this.stopOrderModel.selectedItem = null;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        tpSlCommand = new BindingCommand<>(tpSlAction);
        showPricePopup = new ObservableBoolean(false);
        // Opens or closes the price popup only when checkPriceInput accepts the current input.
        // Otherwise it stores the Future_0404_D4 text in errorTip and posts ErrorField.Price to
        // inputError. postValue delivers on the main thread later, and errorTip is assigned before
        // the post, so observers reacting to the error already see the message.
        BindingAction pricePopupAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.checkPriceInput()) {
                    ObservableBoolean flag = DrvTransactionViewModel.this.showPricePopup;
                    flag.set(!flag.get());
                } else {
                    DrvTransactionViewModel.this.errorTip = AppUtils.getLangText("Future_0404_D4");
                    DrvTransactionViewModel.this.inputError.postValue(ErrorField.Price);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        pricePopupCommand = new BindingCommand<>(pricePopupAction);
        // Flips orderConfirmEnabled. settingDialogCommand later overwrites it from the stored
        // preference.
        BindingAction orderConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.orderConfirmEnabled;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        orderConfirmCommand = new BindingCommand<>(orderConfirmAction);
        // The stop trigger type also starts at 3, the index choice, with its label text starting
        // null.
        stopTriggerType = new ObservableInt(3);
        stopTriggerTypeText = new ObservableField<>();
        showTrailingTip = new ObservableBoolean(false);
        BindingAction trailingTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showTrailingTip;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        trailingTipCommand = new BindingCommand<>(trailingTipAction);
        showTpSlTip = new ObservableBoolean(false);
        BindingAction tpSlTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showTpSlTip;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        tpSlTipCommand = new BindingCommand<>(tpSlTipAction);
        showStopTriggerMenu = new ObservableBoolean(false);
        // Flips showStopTriggerMenu. The three stop-trigger choices below close it explicitly.
        BindingAction stopTriggerMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showStopTriggerMenu;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        stopTriggerMenuCommand = new BindingCommand<>(stopTriggerMenuAction);
        // The stop-trigger choices map last, mark and index to 1, 2 and 3. Each one sets its
        // label, closes the menu with set(false) and then stores the type.
        BindingAction stopTriggerLastAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.stopTriggerTypeText.set(model.triggerTypeLastLabel);
                DrvTransactionViewModel.this.showStopTriggerMenu.set(false);
                DrvTransactionViewModel.this.stopTriggerType.set(1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        stopTriggerLastCommand = new BindingCommand<>(stopTriggerLastAction);
        BindingAction stopTriggerMarkAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.stopTriggerTypeText.set(model.triggerTypeMarkLabel);
                DrvTransactionViewModel.this.showStopTriggerMenu.set(false);
                DrvTransactionViewModel.this.stopTriggerType.set(2);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        stopTriggerMarkCommand = new BindingCommand<>(stopTriggerMarkAction);
        BindingAction stopTriggerIndexAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.stopTriggerTypeText.set(model.triggerTypeIndexLabel);
                DrvTransactionViewModel.this.showStopTriggerMenu.set(false);
                DrvTransactionViewModel.this.stopTriggerType.set(3);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        stopTriggerIndexCommand = new BindingCommand<>(stopTriggerIndexAction);
        showTriggerMenu = new ObservableBoolean(false);
        // The order-trigger choices use the same 1, 2 and 3 mapping as the stop-trigger ones. They
        // flip showTriggerMenu instead of setting it false, so picking a choice while the menu
        // flag is false sets it to true.
        BindingAction triggerLastAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.triggerPriceTypeText.set(model.triggerTypeLastLabel);
                ObservableBoolean ob = DrvTransactionViewModel.this.showTriggerMenu;
                ob.set(!ob.get());
                DrvTransactionViewModel.this.triggerPriceType.set(1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        triggerLastCommand = new BindingCommand<>(triggerLastAction);
        BindingAction triggerMarkAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.triggerPriceTypeText.set(model.triggerTypeMarkLabel);
                ObservableBoolean ob = DrvTransactionViewModel.this.showTriggerMenu;
                ob.set(!ob.get());
                DrvTransactionViewModel.this.triggerPriceType.set(2);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        triggerMarkCommand = new BindingCommand<>(triggerMarkAction);
        BindingAction triggerIndexAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.triggerPriceTypeText.set(model.triggerTypeIndexLabel);
                ObservableBoolean ob = DrvTransactionViewModel.this.showTriggerMenu;
                ob.set(!ob.get());
                DrvTransactionViewModel.this.triggerPriceType.set(3);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        triggerIndexCommand = new BindingCommand<>(triggerIndexAction);
        // selectedUnit starts at 2. The unit menu and the time-in-force text start hidden and
        // null.
        selectedUnit = new ObservableInt(2);
        showUnitMenu = new ObservableBoolean(false);
        timeInForceText = new ObservableField<>();
        // Reads showStrategyMenu, which is assigned just after this action is built. That works
        // because the field is read only at call time.
        BindingAction strategyMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showStrategyMenu;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        strategyMenuCommand = new BindingCommand<>(strategyMenuAction);
        showStrategyMenu = new ObservableBoolean(false);
        showPlanTip = new ObservableBoolean(false);
        showMarketTip = new ObservableBoolean(false);
        showLimitTip = new ObservableBoolean(false);
        // Bounds and steps for the steppers below: priceStep 0.0001 for price, and minMargin and
        // marginStep both 1e-08 for margin.
        minPrice = 1e-08;
        priceStep = 0.0001;
        minMargin = 1e-08;
        marginStep = 1e-08;
        showPriceDetail = new ObservableBoolean(false);
        showMarginDetail = new ObservableBoolean(false);
        BindingAction priceDetailAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showPriceDetail;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        priceDetailCommand = new BindingCommand<>(priceDetailAction);
        // Copies maxAmountText into amountInput at amountScale places, skipping an empty text.
        // With TP/SL enabled, it then recomputes take-profit and stop-loss, passing tpByPrice and
        // slByPrice so each side keeps its current input mode.
        BindingAction maxAmountAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // isEmpty is called on the stored text directly, so maxAmountText must never be
                // set to null. It starts as "0".
                if (!DrvTransactionViewModel.this.maxAmountText.get().isEmpty()) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.amountInput.set(AppUtils.formatScale(model.maxAmountText.get(), DrvTransactionViewModel.this.amountScale));
                }
                if (DrvTransactionViewModel.this.isTpSlEnabled.get()) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.updateTakeProfit(model.tpByPrice);
                    DrvTransactionViewModel viewModel = DrvTransactionViewModel.this;
                    viewModel.updateStopLoss(viewModel.slByPrice);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        maxAmountCommand = new BindingCommand<>(maxAmountAction);
        // model is this, captured by the lambda-based commands and seek listeners further down,
        // which forward straight to the named methods.
        DrvTransactionViewModel model = this;
        BindingAction amountAction = () -> model.handleAmountAction();
        amountActionCommand = new BindingCommand<>(amountAction);
        // Subtracts one priceStep only when the parsed price is at least priceStep, so the stepper
        // never goes below zero. A price of 0.00005 is left unchanged, while 1 becomes 0.9999
        // before formatting to amountScale places.
        BindingAction priceDecreaseAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double value = AppUtils.parseDouble(DrvTransactionViewModel.this.priceInput.get());
                if (value >= DrvTransactionViewModel.this.priceStep) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.priceInput.set(AppUtils.formatNumber(AppUtils.subtract(value, model.priceStep), DrvTransactionViewModel.this.amountScale));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        priceDecreaseCommand = new BindingCommand<>(priceDecreaseAction);
        // Adds one priceStep with no upper bound, formatting the sum to amountScale places.
        BindingAction priceIncreaseAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double value = AppUtils.parseDouble(DrvTransactionViewModel.this.priceInput.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.priceInput.set(AppUtils.formatNumber(AppUtils.add(value, model.priceStep), DrvTransactionViewModel.this.amountScale));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        priceIncreaseCommand = new BindingCommand<>(priceIncreaseAction);
        // The price starts unedited, the last buy and sell prices start at "0", and both limit
        // checks start enabled.
        priceEdited = false;
        lastBuyPrice = "0";
        lastSellPrice = "0";
        showBuyConfirm = new ObservableBoolean(false);
        showSellConfirm = new ObservableBoolean(false);
        priceLimitRatio = 1.015;
        checkBuyLimit = true;
        checkSellLimit = true;
        isSubmitting = new ObservableBoolean(false);
        isBuySide = new ObservableBoolean(true);
        // Sets isBuySide before flipping showBuyConfirm, so the side is already recorded when the
        // confirm view reacts. The sell variant sets it to false and flips showSellConfirm.
        BindingAction buyConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.isBuySide.set(true);
                ObservableBoolean flag = DrvTransactionViewModel.this.showBuyConfirm;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        buyConfirmCommand = new BindingCommand<>(buyConfirmAction);
        BindingAction sellConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.isBuySide.set(false);
                ObservableBoolean flag = DrvTransactionViewModel.this.showSellConfirm;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        sellConfirmCommand = new BindingCommand<>(sellConfirmAction);
        // leverageValue is kept as the string "1", and autoRefresh starts true.
        this.leverageValue = "1";
        this.showLeverageTip = new ObservableBoolean(false);
        this.autoRefresh = true;
        // 8 is View.GONE, so both tips start hidden. periodVisibility is given the same value
        // further down.
        longTipVisibility = new ObservableInt(8);
        shortTipVisibility = new ObservableInt(8);
        showBonus = new ObservableBoolean(false);
        // Leverage caps at 100 by default. There is no bonus and no position yet, and paging
        // starts at page 1 with hasMore false.
        maxLeverage = 100;
        bonusAmount = 0.0;
        hasBonus = false;
        positionCount = 0;
        currentPage = 1;
        hasMore = false;
        // The chained assignment gives both closeInputType and the local quantityMode the ByQty
        // type. quantityMode is reused near the end of the constructor to seed closeQuantityType,
        // so all three start equal.
        OrderTypeDialog.OrderType quantityMode = closeInputType = OrderTypeDialog.OrderType.ByQty;
        closeAmountText = "";
        showCloseLong = new ObservableBoolean(false);
        showCloseShort = new ObservableBoolean(false);
        showCloseAll = new ObservableBoolean(false);
        showCloseTip = new ObservableBoolean(false);
        isClosing = false;
        isReversing = false;
        closeRatio = 0.0;
        closeRatioList = new ArrayList<>();
        isQuickClose = false;
        showPositionTab = new ObservableBoolean(true);
        this.positionFilterText = new ObservableField<>();
        // Ten entries per page, and the depth, trade and ticker timestamps start at 0.
        this.pageSize = 10;
        this.lastDepthTime = 0L;
        this.lastTradeTime = 0L;
        this.lastTickerTime = 0L;
        this.showDepthMerge = new ObservableBoolean(false);
        // Four depth modes, 0 through 3. depthMode itself starts at 0.
        this.depthModes = new int[]{0, 1, 2, 3};
        this.depthMergeText = "";
        this.depthMergeValue = "";
        this.showBuyDepth = new ObservableBoolean(false);
        this.showSellDepth = new ObservableBoolean(false);
        this.depthTitle = new ObservableField<>("");
        this.showDepthSetting = new ObservableBoolean(false);
        // Created as a SingleLiveEvent, like klineEvent further down.
        this.depthEvent = new SingleLiveEvent<>();
        this.showAllDepth = new ObservableBoolean(true);
        this.isDepthExpanded = new ObservableBoolean(false);
        BindingAction depthToggleAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showAllDepth;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.depthToggleCommand = new BindingCommand<>(depthToggleAction);
        // Reads showPositionTip, which is assigned on the lines after this action. This is safe
        // because the field is read only when the command fires.
        BindingAction positionTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showPositionTip;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.positionTipCommand = new BindingCommand<>(positionTipAction);
        showPositionTip = new ObservableBoolean(false);
        positionMarginText = new ObservableField<>("\u2014\u2014");
        positionProfitText = new ObservableField<>("\u2014\u2014");
        canShowRisk = new ObservableBoolean(false);
        // Does nothing unless canShowRisk is true. canShowRisk starts false, so the dialog cannot
        // appear until other code enables it.
        BindingAction riskAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.canShowRisk.get()) {
                    DrvTransactionViewModel.this.riskConfirmDialog.show();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        riskCommand = new BindingCommand<>(riskAction);
        riskRateText = new ObservableField<>("\u2014\u2014");
        maintenanceMarginText = new ObservableField<>("\u2014\u2014");
        accountEquityText = new ObservableField<>("\u2014\u2014");
        availableMarginText = new ObservableField<>("\u2014\u2014");
        // Opens MarginHoldFragment through startContainerPage with no login check and no bundle.
        BindingAction marginHoldAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.startContainerPage(MarginHoldFragment.class.getCanonicalName());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marginHoldCommand = new BindingCommand<>(marginHoldAction);
        showAccountMenu = new ObservableBoolean(false);
        // accountTypeUsdt is 0 and accountTypeCoin is 1. accountType starts at 0, the USDT value.
        accountTypeUsdt = 0;
        accountTypeCoin = 1;
        accountType = new ObservableInt(0);
        BindingAction accountMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showAccountMenu;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        accountMenuCommand = new BindingCommand<>(accountMenuAction);
        // Always sets the account menu flag to false, whereas accountMenuCommand flips it.
        BindingAction closeAccountMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.showAccountMenu.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeAccountMenuCommand = new BindingCommand<>(closeAccountMenuAction);
        accountMenuTitle = new ObservableField<>("");
        this.accountNameText = new ObservableField<>("");
        this.accountBalanceText = new ObservableField<>("");
        this.accountUnitText = new ObservableField<>("");
        this.showAccountTip = new ObservableBoolean(false);
        BindingAction marginDetailAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showMarginDetail;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.marginDetailCommand = new BindingCommand<>(marginDetailAction);
        // The market and swap flag travel in the bundle, while the trade list travels through
        // AppGlobal.tradeDetailList. The swap flag is autoboxed to Boolean for putSerializable.
        BindingAction tradeDetailAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", DrvTransactionViewModel.this.currentMarket);
                bundle.putSerializable("bundle_flag", DrvTransactionViewModel.this.isSwapMode.get());
                // The shared list is cleared before tradeList is added, so it holds exactly the
                // current trades, with no leftovers from an earlier tap.
                com.callalio.app.app.AppGlobal.tradeDetailList.clear();
                com.callalio.app.app.AppGlobal.tradeDetailList.addAll(DrvTransactionViewModel.this.tradeList);
                DrvTransactionViewModel.this.openContainerFragment(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.tradeDetailCommand = new BindingCommand<>(tradeDetailAction);
        this.showLatestTrades = new ObservableBoolean(true);
        BindingAction latestTradesAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showLatestTrades;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.latestTradesCommand = new BindingCommand<>(latestTradesAction);
        this.isSubscribed = new ObservableBoolean(false);
        this.showSubscribeTip = new ObservableBoolean(false);
        // Flips isSubscribed, then subscribes or unsubscribes according to the new value. From the
        // default of false, the first tap subscribes.
        BindingAction subscribeAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.isSubscribed;
                flag.set(!flag.get());
                if (DrvTransactionViewModel.this.isSubscribed.get()) {
                    DrvTransactionViewModel.this.subscribeTicker();
                } else {
                    DrvTransactionViewModel.this.unsubscribeTicker();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        this.subscribeCommand = new BindingCommand<>(subscribeAction);
        this.selectedPeriodText = new ObservableField<>();
        this.periodList = new ArrayList<>();
        // Assigned here, after many earlier actions that flip it. Those actions read it only when
        // they run, so the order is fine.
        moreMenuToggle = new ObservableBoolean(false);
        settingToggle = new ObservableBoolean(false);
        strategyToggle = new ObservableBoolean(false);
        // Order type codes passed to selectOrderType: limitOrderCommand uses 0 with
        // limitPriceText, marketOrderCommand 1 with emptyPlaceholder, triggerOrderCommand 2 with
        // marketTypeLabel and planOrderCommand 3 with planOrderLabel.
        BindingAction limitOrderAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.selectOrderType(0, model.limitPriceText);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        limitOrderCommand = new BindingCommand<>(limitOrderAction);
        BindingAction marketOrderAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.selectOrderType(1, model.emptyPlaceholder);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marketOrderCommand = new BindingCommand<>(marketOrderAction);
        // Sets orderStrategy to 4, turns off post-model selection, resets the input and then
        // forces amountInput to "1". Setting the amount after resetOrderInput keeps the reset from
        // overwriting it. It then flips strategyToggle and shows iocStrategyLabel.
        BindingAction iocAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // getBooleanOr falls back to true when SP_IOC_WARN has never been stored, so the
                // warning shows until something stores false under that key.
                if (app.storage.SpUtils.getDefault().getBooleanOr("SP_IOC_WARN", true)) {
                    DrvTransactionViewModel.this.iocWarnDialog.setWarnContent("SP_IOC_WARN", AppUtils.getLangText("Web_1114_B1"));
                    DrvTransactionViewModel.this.iocWarnDialog.show();
                }
                DrvTransactionViewModel.this.orderStrategy.set(4);
                DrvTransactionViewModel.this.postModelEnabled.set(false);
                DrvTransactionViewModel.this.resetOrderInput();
                DrvTransactionViewModel.this.amountInput.set("1");
                ObservableBoolean ob = DrvTransactionViewModel.this.strategyToggle;
                ob.set(!ob.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.orderStrategyText.set(model.iocStrategyLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        iocCommand = new BindingCommand<>(iocAction);
        // Follows the same steps as iocCommand, but with the SP_KOF_WARN key, strategy code 5 and
        // fokLabel. fokStrategyCommand uses fokStrategyLabel instead.
        BindingAction fokAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBooleanOr("SP_KOF_WARN", true)) {
                    DrvTransactionViewModel.this.iocWarnDialog.setWarnContent("SP_KOF_WARN", AppUtils.getLangText("Web_0113_C1"));
                    DrvTransactionViewModel.this.iocWarnDialog.show();
                }
                DrvTransactionViewModel.this.orderStrategy.set(5);
                DrvTransactionViewModel.this.postModelEnabled.set(false);
                DrvTransactionViewModel.this.resetOrderInput();
                DrvTransactionViewModel.this.amountInput.set("1");
                ObservableBoolean ob = DrvTransactionViewModel.this.strategyToggle;
                ob.set(!ob.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.orderStrategyText.set(model.fokLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        fokCommand = new BindingCommand<>(fokAction);
        // When currentMarket.isSelf() is true and isMainAccount is false, shows
        // amountConfirmDialog with confirmPriceLabel and returns without changing the order type.
        // sufRunMethod is called before that return so the instrumentation pair stays balanced.
        BindingAction triggerOrderAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.currentMarket.isSelf() && !DrvTransactionViewModel.this.isMainAccount.get()) {
                    DrvTransactionViewModel.this.amountConfirmDialog.setContent(DrvTransactionViewModel.this.confirmPriceLabel);
                    DrvTransactionViewModel.this.amountConfirmDialog.show();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.selectOrderType(2, model.marketTypeLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        triggerOrderCommand = new BindingCommand<>(triggerOrderAction);
        // Uses the same account guard as the trigger order command, then selects code 3 with
        // planOrderLabel.
        BindingAction planOrderAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.currentMarket.isSelf() && !DrvTransactionViewModel.this.isMainAccount.get()) {
                    DrvTransactionViewModel.this.amountConfirmDialog.setContent(DrvTransactionViewModel.this.confirmPriceLabel);
                    DrvTransactionViewModel.this.amountConfirmDialog.show();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.selectOrderType(3, model.planOrderLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        planOrderCommand = new BindingCommand<>(planOrderAction);
        orderTypeIndex = new ObservableInt();
        strategyMenuToggle = new ObservableBoolean(false);
        // The four time-in-force choices reset the input, flip strategyMenuToggle and relabel
        // timeInForceText. None of them changes orderStrategy, unlike iocCommand and fokCommand.
        BindingAction gtcAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.resetOrderInput();
                ObservableBoolean ob = DrvTransactionViewModel.this.strategyMenuToggle;
                ob.set(!ob.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.timeInForceText.set(model.defaultStrategyLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        gtcCommand = new BindingCommand<>(gtcAction);
        BindingAction postOnlyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.resetOrderInput();
                ObservableBoolean ob = DrvTransactionViewModel.this.strategyMenuToggle;
                ob.set(!ob.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.timeInForceText.set(model.postOnlyStrategyLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        postOnlyCommand = new BindingCommand<>(postOnlyAction);
        // Unlike the GTC and post-only choices, this one and the FOK choice also empty amountInput
        // after the reset.
        BindingAction iocStrategyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.resetOrderInput();
                DrvTransactionViewModel.this.amountInput.set("");
                ObservableBoolean ob = DrvTransactionViewModel.this.strategyMenuToggle;
                ob.set(!ob.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.timeInForceText.set(model.iocStrategyLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        iocStrategyCommand = new BindingCommand<>(iocStrategyAction);
        BindingAction fokStrategyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.resetOrderInput();
                DrvTransactionViewModel.this.amountInput.set("");
                ObservableBoolean ob = DrvTransactionViewModel.this.strategyMenuToggle;
                ob.set(!ob.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.timeInForceText.set(model.fokStrategyLabel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        fokStrategyCommand = new BindingCommand<>(fokStrategyAction);
        // The chart tab index is 0 for k-line, 1 for depth and 2 for info, set by the three
        // commands below.
        chartTab = new ObservableInt();
        BindingAction chartKlineAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.chartTab.set(0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        chartKlineCommand = new BindingCommand<>(chartKlineAction);
        BindingAction chartDepthAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.chartTab.set(1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        chartDepthCommand = new BindingCommand<>(chartDepthAction);
        BindingAction chartInfoAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.chartTab.set(2);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        chartInfoCommand = new BindingCommand<>(chartInfoAction);
        // The default leverage text "20X" matches the long, short and cross leverage texts seeded
        // further down. The leverage flags start false.
        defaultLeverageText = "20X";
        isLeverageChanged = false;
        showLeverageDialog = new ObservableBoolean(false);
        leverageLoaded = false;
        showMarginTip = new ObservableBoolean(false);
        showDeliveryTip = new ObservableBoolean(false);
        showFundTip = new ObservableBoolean(false);
        showBonusTip = new ObservableBoolean(false);
        // Indicators start with an empty list and an empty android.util.ArrayMap.
        indicatorList = new ArrayList<>();
        indicatorMap = new ArrayMap<>();
        isKlineReady = new ObservableBoolean(false);
        klineStartTime = 0L;
        // The inner assignment creates klinePeriod at 15 as a side effect, and klineRange is
        // derived from it: 15 * 150 * 60 = 135000. The constructor does not recompute klineRange
        // when the period later changes.
        klineRange = (klinePeriod = new ObservableInt(15)).get() * 150 * 60;
        moreLabel = getLangString("OTCnew_1104_Z1");
        weekLabel = getLangString("App_PairDetail_Kline1Week");
        showKlineSetting = new ObservableBoolean(false);
        klineSet = new KLineSet();
        klineRetry = 0;
        klineEvent = new SingleLiveEvent<>();
        showPeriodMenu = new ObservableBoolean(false);
        // chartInterval15m is not assigned earlier in the constructor, so periodText starts with
        // whatever that field holds at this point.
        String intervalLabel = chartInterval15m;
        periodText = new ObservableField<>(intervalLabel);
        periodVisibility = 8;
        openText = new ObservableField<>("");
        highText = new ObservableField<>("");
        lowText = new ObservableField<>("");
        closeText = new ObservableField<>("");
        changeText = new ObservableField<>("");
        changeRateText = new ObservableField<>("");
        amplitudeText = new ObservableField<>("");
        volumeText = new ObservableField<>("");
        turnoverText = new ObservableField<>("");
        timeText = new ObservableField<>("");
        showMa = new ObservableBoolean(false);
        showEma = new ObservableBoolean(false);
        showBoll = new ObservableBoolean(false);
        showMacd = new ObservableBoolean(false);
        showKdj = new ObservableBoolean(false);
        showRsi = new ObservableBoolean(false);
        indicatorText = new ObservableField<>("");
        // Each period command switches only when klinePeriod differs from its target, so tapping
        // the active period again does nothing. This one targets 0.
        BindingAction periodLineAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 0) {
                    DrvTransactionViewModel.this.switchKlinePeriod(0);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        periodLineCommand = new BindingCommand<>(periodLineAction);
        // Logs KChart1Minute with the market id under "source" before switching. Only the 1, 5,
        // 15, 30, 60 and 24 commands log an event, and those read currentMarket, so it must be
        // set.
        BindingAction period1mAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvTransactionViewModel.this.currentMarket.getMarketId());
                    EventTracker.logEvent("KChart1Minute", bundle);
                    DrvTransactionViewModel.this.switchKlinePeriod(1);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period1mCommand = new BindingCommand<>(period1mAction);
        BindingAction period2Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 2) {
                    DrvTransactionViewModel.this.switchKlinePeriod(2);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period2Command = new BindingCommand<>(period2Action);
        BindingAction period3Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 3) {
                    DrvTransactionViewModel.this.switchKlinePeriod(3);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period3Command = new BindingCommand<>(period3Action);
        BindingAction period5mAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvTransactionViewModel.this.currentMarket.getMarketId());
                    EventTracker.logEvent("KChart5Minute", bundle);
                    DrvTransactionViewModel.this.switchKlinePeriod(5);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period5mCommand = new BindingCommand<>(period5mAction);
        BindingAction period10Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 10) {
                    DrvTransactionViewModel.this.switchKlinePeriod(10);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period10Command = new BindingCommand<>(period10Action);
        BindingAction period15mAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 15) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvTransactionViewModel.this.currentMarket.getMarketId());
                    EventTracker.logEvent("KChart15Minute", bundle);
                    DrvTransactionViewModel.this.switchKlinePeriod(15);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period15mCommand = new BindingCommand<>(period15mAction);
        BindingAction period30mAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 30) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvTransactionViewModel.this.currentMarket.getMarketId());
                    EventTracker.logEvent("KChart30Minute", bundle);
                    DrvTransactionViewModel.this.switchKlinePeriod(30);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period30mCommand = new BindingCommand<>(period30mAction);
        BindingAction period1hAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 60) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvTransactionViewModel.this.currentMarket.getMarketId());
                    EventTracker.logEvent("KChart60Minute", bundle);
                    DrvTransactionViewModel.this.switchKlinePeriod(60);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period1hCommand = new BindingCommand<>(period1hAction);
        BindingAction period120Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 120) {
                    DrvTransactionViewModel.this.switchKlinePeriod(120);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period120Command = new BindingCommand<>(period120Action);
        BindingAction period180Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 180) {
                    DrvTransactionViewModel.this.switchKlinePeriod(180);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period180Command = new BindingCommand<>(period180Action);
        BindingAction period240Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 240) {
                    DrvTransactionViewModel.this.switchKlinePeriod(240);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period240Command = new BindingCommand<>(period240Action);
        // Compares against and switches to 24, logging KChartDays.
        BindingAction period1dAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 24) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", DrvTransactionViewModel.this.currentMarket.getMarketId());
                    EventTracker.logEvent("KChartDays", bundle);
                    DrvTransactionViewModel.this.switchKlinePeriod(24);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period1dCommand = new BindingCommand<>(period1dAction);
        // The 7200 and 7 commands, like the 2, 3, 10, 120, 180 and 240 ones, switch without
        // logging an event and without reading currentMarket.
        BindingAction period7200Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 7200) {
                    DrvTransactionViewModel.this.switchKlinePeriod(7200);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period7200Command = new BindingCommand<>(period7200Action);
        BindingAction period7Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.klinePeriod.get() != 7) {
                    DrvTransactionViewModel.this.switchKlinePeriod(7);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        period7Command = new BindingCommand<>(period7Action);
        // Taker and maker rates both start at 0.0005. The long and short fees and the fee
        // timestamp start at zero.
        longFee = 0.0;
        shortFee = 0.0;
        takerFeeRate = 0.0005;
        makerFeeRate = 0.0005;
        feeUpdateTime = 0L;
        showFeeTip = new ObservableBoolean(false);
        // closeTypeLimit is 0, closeTypeMarket 1 and closeTypeAll 2. closeType starts at 0, and
        // closeConfirmCommand sends any non-zero value down the trigger path.
        closeTypeLimit = 0;
        closeTypeMarket = 1;
        closeTypeAll = 2;
        closeType = new ObservableInt(0);
        closePriceText = new ObservableField<>();
        closeAmountField = new ObservableField<>();
        closeProfitText = new ObservableField<>();
        closeUnitText = new ObservableField<>();
        showCloseUnit = new ObservableBoolean(false);
        // The close price type starts at 1, the value closeMarketCommand sets. The close strategy
        // starts at 2, and closing starts enabled.
        closePriceType = new ObservableInt(1);
        showClosePriceMenu = new ObservableBoolean(false);
        closeStrategy = new ObservableInt(2);
        showCloseStrategyMenu = new ObservableBoolean(false);
        closeStrategyText = new ObservableField<>();
        closeEnabled = new ObservableBoolean(true);
        // Delegates entirely to closePopup.submit, which assumes the popup has been assigned.
        BindingAction closeSubmitAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closePopup.submit();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeSubmitCommand = new BindingCommand<>(closeSubmitAction);
        // Sets the price input to "1" and recomputes maxCloseAmountText from
        // PositionUtils.calcCloseAmount, using the position, closeQuantityType and getEveningUp.
        // It then sets price type 1 and clears the ratio choice to -1. updateCloseAmount runs
        // last, after the type and ratio have changed.
        BindingAction closeMarketAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closePriceInput.set("1");
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                ObservableField<String> maxCloseText = model.maxCloseAmountText;
                DrvPositionBean bean = model.position;
                maxCloseText.set(NumberFormatUtils.formatAmount(PositionUtils.calcCloseAmount(bean, model.closeQuantityType, bean.getEveningUp())));
                DrvTransactionViewModel.this.closePriceType.set(1);
                DrvTransactionViewModel.this.closeRatioIndex.set(-1);
                DrvTransactionViewModel.this.updateCloseAmount();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeMarketCommand = new BindingCommand<>(closeMarketAction);
        // Works like the market close command but with price type 4, and it leaves closeRatioIndex
        // as it was, so an earlier ratio pick survives.
        BindingAction closeBestFiveAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closePriceInput.set("1");
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                ObservableField<String> maxCloseText = model.maxCloseAmountText;
                DrvPositionBean bean = model.position;
                maxCloseText.set(NumberFormatUtils.formatAmount(PositionUtils.calcCloseAmount(bean, model.closeQuantityType, bean.getEveningUp())));
                DrvTransactionViewModel.this.closePriceType.set(4);
                DrvTransactionViewModel.this.updateCloseAmount();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeBestFiveCommand = new BindingCommand<>(closeBestFiveAction);
        // Sets price type 5 and, like the price-type-4 command, does not clear closeRatioIndex.
        BindingAction closeOpponentAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closePriceInput.set("1");
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                ObservableField<String> maxCloseText = model.maxCloseAmountText;
                DrvPositionBean bean = model.position;
                maxCloseText.set(NumberFormatUtils.formatAmount(PositionUtils.calcCloseAmount(bean, model.closeQuantityType, bean.getEveningUp())));
                DrvTransactionViewModel.this.closePriceType.set(5);
                DrvTransactionViewModel.this.updateCloseAmount();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeOpponentCommand = new BindingCommand<>(closeOpponentAction);
        // Sets type 0 first and seeds the price input from position.getLastPrice(). The maximum
        // then comes from calcCloseAmountWithPrice, which is given that price. It also closes the
        // strategy menu and clears the ratio choice before updateCloseAmount.
        BindingAction closeLimitAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closePriceType.set(0);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.closePriceInput.set(model.position.getLastPrice());
                DrvTransactionViewModel viewModel = DrvTransactionViewModel.this;
                ObservableField<String> maxCloseText = viewModel.maxCloseAmountText;
                DrvPositionBean bean = viewModel.position;
                maxCloseText.set(NumberFormatUtils.formatAmount(PositionUtils.calcCloseAmountWithPrice(bean, viewModel.closeQuantityType, bean.getEveningUp(), DrvTransactionViewModel.this.closePriceInput.get())));
                DrvTransactionViewModel.this.showCloseStrategyMenu.set(false);
                DrvTransactionViewModel.this.closeRatioIndex.set(-1);
                DrvTransactionViewModel.this.updateCloseAmount();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeLimitCommand = new BindingCommand<>(closeLimitAction);
        // Flips the close strategy menu. The four choices below close it with set(false).
        BindingAction closeStrategyMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showCloseStrategyMenu;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeStrategyMenuCommand = new BindingCommand<>(closeStrategyMenuAction);
        // The close strategy choices only change closeStrategyText and close the menu.
        // closeStrategy itself keeps its value.
        BindingAction closeGtcAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.closeStrategyText.set(model.defaultStrategyLabel);
                DrvTransactionViewModel.this.showCloseStrategyMenu.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeGtcCommand = new BindingCommand<>(closeGtcAction);
        BindingAction closePostOnlyAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.closeStrategyText.set(model.postOnlyStrategyLabel);
                DrvTransactionViewModel.this.showCloseStrategyMenu.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closePostOnlyCommand = new BindingCommand<>(closePostOnlyAction);
        BindingAction closeIocAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.closeStrategyText.set(model.iocStrategyLabel);
                DrvTransactionViewModel.this.showCloseStrategyMenu.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeIocCommand = new BindingCommand<>(closeIocAction);
        BindingAction closeFokAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.closeStrategyText.set(model.fokStrategyLabel);
                DrvTransactionViewModel.this.showCloseStrategyMenu.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeFokCommand = new BindingCommand<>(closeFokAction);
        // Hides the keyboard for the popup's amount field only when closePopup is non-null and its
        // x() returns true. Then closeType 0 calls closePosition and any other value calls
        // closePositionByTrigger, both with the position's instrument id.
        BindingAction closeConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                BasePopupView view = DrvTransactionViewModel.this.closePopup;
                if (view != null && view.x()) {
                    AppUtils.hideKeyboard(DrvTransactionViewModel.this.closePopup.getBinding().amountInput);
                }
                if (DrvTransactionViewModel.this.closeType.get() == 0) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.closePosition(model.position.getInstrumentId());
                } else {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.closePositionByTrigger(model.position.getInstrumentId());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeConfirmCommand = new BindingCommand<>(closeConfirmAction);
        // Resets input, flips quickCloseToggle and closes through quickClosePosition with the
        // position's instrument id and direction. quickCloseToggle is assigned just after this
        // action, which is fine at call time.
        BindingAction quickCloseAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Stores the negation of the don't-remind box, so ticking it stores false under
                // sp_quick_close_notice.
                app.storage.SpUtils.getDefault().putBoolean("sp_quick_close_notice", !DrvTransactionViewModel.this.quickClosingPopup.isDontRemindChecked());
                AppUtils.resetInput();
                ObservableBoolean toggle = DrvTransactionViewModel.this.quickCloseToggle;
                toggle.set(!toggle.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.quickClosePosition(model.position.getInstrumentId(), DrvTransactionViewModel.this.position.getPosiDirection());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        quickCloseCommand = new BindingCommand<>(quickCloseAction);
        quickCloseToggle = new ObservableBoolean(false);
        BindingAction reverseTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showReverseTip;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        reverseTipCommand = new BindingCommand<>(reverseTipAction);
        BindingAction hideAdlIndicatorAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.showAdlIndicator.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        hideAdlIndicatorCommand = new BindingCommand<>(hideAdlIndicatorAction);
        // Calls confirm and then dismiss on reverseDialog before requesting reversePosition.
        // reverseDialog is not created here and must be assigned first.
        BindingAction reverseConfirmAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.reverseDialog.confirm();
                DrvTransactionViewModel.this.reverseDialog.dismiss();
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.reversePosition(model.position.getInstrumentId(), DrvTransactionViewModel.this.position.getPosiDirection());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        reverseConfirmCommand = new BindingCommand<>(reverseConfirmAction);
        // ObservableBoolean() starts false, the close ratio index starts at -1 and the close price
        // input starts at "1".
        isCloseLoading = new ObservableBoolean();
        closeRatioIndex = new ObservableInt(-1);
        maxCloseAmountText = new ObservableField<>("");
        closeFeeText = new ObservableField<>("");
        closePriceInput = new ObservableField<>("1");
        // The four ratio commands set closeRatioIndex to 0 through 3, matching positions in
        // closeRatios. For example, closeRatio25Command picks index 0, which is 0.25, and
        // closeRatio100Command picks index 3, which is 1.0. The reset value -1 is outside the
        // array.
        BindingAction closeRatio25Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closeRatioIndex.set(0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeRatio25Command = new BindingCommand<>(closeRatio25Action);
        BindingAction closeRatio50Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closeRatioIndex.set(1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeRatio50Command = new BindingCommand<>(closeRatio50Action);
        BindingAction closeRatio75Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closeRatioIndex.set(2);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeRatio75Command = new BindingCommand<>(closeRatio75Action);
        BindingAction closeRatio100Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.closeRatioIndex.set(3);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeRatio100Command = new BindingCommand<>(closeRatio100Action);
        // Four entries, in the same order as the ratio commands' indices.
        closeRatios = new float[]{0.25F, 0.5F, 0.75F, 1.0F};
        positionSizeText = new ObservableField<>();
        positionValueText = new ObservableField<>();
        entryPriceText = new ObservableField<>();
        markPriceText = new ObservableField<>();
        liquidationText = new ObservableField<>();
        positionMarginValueText = new ObservableField<>();
        profitText = new ObservableField<>();
        profitRateText = new ObservableField<>();
        // marginRateText starts as "0%", while the other position detail texts start null.
        marginRateText = new ObservableField<>("0%");
        adlText = new ObservableField<>();
        showPositionDetail = new ObservableBoolean(false);
        detailLoaded = false;
        tpPriceText = new ObservableField<>();
        slPriceText = new ObservableField<>();
        tpTriggerText = new ObservableField<>();
        slTriggerText = new ObservableField<>("");
        tpAmountText = new ObservableField<>();
        slAmountText = new ObservableField<>();
        showTpSlDetail = new ObservableBoolean(false);
        tpSlTitle = new ObservableField<>();
        showPositionMenu = new ObservableBoolean(false);
        BindingAction positionMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showPositionMenu;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        positionMenuCommand = new BindingCommand<>(positionMenuAction);
        BindingAction positionAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.handlePositionAction();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        positionActionCommand = new BindingCommand<>(positionAction);
        // The margin panel, leverage menu and margin adjust toggles all start true.
        marginPanelVisible = new ObservableBoolean(true);
        leverageMenuToggle = new ObservableBoolean(true);
        marginAdjustToggle = new ObservableBoolean(true);
        longLeverageText = new ObservableField<>("20X");
        shortLeverageText = new ObservableField<>("20X");
        crossLeverageText = new ObservableField<>("20X");
        marginAdjustTitle = new ObservableField<>("");
        marginAdjustHint = new ObservableField<>("");
        currentMarginText = new ObservableField<>("");
        maxAddText = new ObservableField<>("");
        maxReduceText = new ObservableField<>("");
        estimateLiqText = new ObservableField<>("");
        marginUnitText = new ObservableField<>("");
        marginTipText = new ObservableField<>("");
        // Defaults to adding margin, so marginAmountWatcher compares against getMaxAddMargin until
        // a reduce path sets this false.
        isAddMargin = new ObservableBoolean(true);
        marginAmountInput = new ObservableField<>("");
        marginPercent = new ObservableField<>(integer);
        marginRatioIndex = new ObservableInt(-1);
        marginLongText = new ObservableField<>("");
        marginShortText = new ObservableField<>("");
        marginCrossText = new ObservableField<>("");
        marginIsolatedText = new ObservableField<>("");
        marginHintText = new ObservableField<>("");
        marginErrorText = new ObservableField<>("");
        marginCurrencyText = new ObservableField<>("");
        // Does nothing at all while canAdjustMargin is false, not even the login prompt.
        // canAdjustMargin starts false.
        BindingAction leverageMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.canAdjustMargin.get()) {
                    if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                        ObservableBoolean ob = DrvTransactionViewModel.this.leverageMenuToggle;
                        ob.set(!ob.get());
                    } else {
                        DrvTransactionViewModel.this.showLogin();
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        leverageMenuCommand = new BindingCommand<>(leverageMenuAction);
        // prepareMarginAdjust runs before marginAdjustToggle flips, so the add or reduce setup is
        // done by the time the toggle changes. The reduce entry passes false.
        BindingAction marginAddEntryAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvTransactionViewModel.this.prepareMarginAdjust(true);
                    ObservableBoolean ob = DrvTransactionViewModel.this.marginAdjustToggle;
                    ob.set(!ob.get());
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marginAddEntryCommand = new BindingCommand<>(marginAddEntryAction);
        BindingAction marginReduceEntryAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvTransactionViewModel.this.prepareMarginAdjust(false);
                    ObservableBoolean ob = DrvTransactionViewModel.this.marginAdjustToggle;
                    ob.set(!ob.get());
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marginReduceEntryCommand = new BindingCommand<>(marginReduceEntryAction);
        // Calls switchTradeTab(true) without touching isOpenSide or isLeverageChanged, unlike
        // openTabCommand.
        BindingAction tradeTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvTransactionViewModel.this.switchTradeTab(true);
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        tradeTabCommand = new BindingCommand<>(tradeTabAction);
        // The open and close tabs both clear isLeverageChanged and set isOpenSide before
        // switchTradeTab, passing true and false respectively.
        BindingAction openTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.isLeverageChanged = false;
                    model.isOpenSide.set(true);
                    DrvTransactionViewModel.this.switchTradeTab(true);
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        openTabCommand = new BindingCommand<>(openTabAction);
        BindingAction closeTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (app.storage.SpUtils.getDefault().getBoolean("sp_login")) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.isLeverageChanged = false;
                    model.isOpenSide.set(false);
                    DrvTransactionViewModel.this.switchTradeTab(false);
                } else {
                    DrvTransactionViewModel.this.showLogin();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        closeTabCommand = new BindingCommand<>(closeTabAction);
        showTradeTip = new ObservableBoolean(false);
        BindingAction emptyTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        emptyTipCommand = new BindingCommand<>(emptyTipAction);
        BindingAction dismissLeverageAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.leverageDialog.dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        dismissLeverageCommand = new BindingCommand<>(dismissLeverageAction);
        BindingAction dismissStopProfitAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.stopProfitDialog.dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        dismissStopProfitCommand = new BindingCommand<>(dismissStopProfitAction);
        // Sets the direction first so that refreshMarginAdjust, and later the amount watcher, use
        // the add maximum. The reduce tab sets false before the same call.
        BindingAction addMarginTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.isAddMargin.set(true);
                DrvTransactionViewModel.this.refreshMarginAdjust();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        addMarginTabCommand = new BindingCommand<>(addMarginTabAction);
        BindingAction reduceMarginTabAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.isAddMargin.set(false);
                DrvTransactionViewModel.this.refreshMarginAdjust();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        reduceMarginTabCommand = new BindingCommand<>(reduceMarginTabAction);
        // The quick picks fill marginAmountInput with a share of getMaxMarginAmount floored to
        // marginScale places, recording the pick in marginRatioIndex 0 to 4. With a maximum of 8,
        // the 10% pick gives 0.8 and the 25% pick gives 2 before formatting.
        BindingAction margin10Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.marginAmountInput.set(AppUtils.formatFloor(model.getMaxMarginAmount() / 10.0, DrvTransactionViewModel.this.marginScale));
                DrvTransactionViewModel.this.marginRatioIndex.set(0);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        margin10Command = new BindingCommand<>(margin10Action);
        BindingAction margin25Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.marginAmountInput.set(AppUtils.formatFloor(model.getMaxMarginAmount() / 4.0, DrvTransactionViewModel.this.marginScale));
                DrvTransactionViewModel.this.marginRatioIndex.set(1);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        margin25Command = new BindingCommand<>(margin25Action);
        BindingAction margin50Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.marginAmountInput.set(AppUtils.formatFloor(model.getMaxMarginAmount() / 2.0, DrvTransactionViewModel.this.marginScale));
                DrvTransactionViewModel.this.marginRatioIndex.set(2);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        margin50Command = new BindingCommand<>(margin50Action);
        BindingAction margin75Action = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.marginAmountInput.set(AppUtils.formatFloor(model.getMaxMarginAmount() * 0.75, DrvTransactionViewModel.this.marginScale));
                DrvTransactionViewModel.this.marginRatioIndex.set(3);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        margin75Command = new BindingCommand<>(margin75Action);
        // The full pick uses formatFull rather than formatFloor and records index 4.
        BindingAction marginMaxAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.marginAmountInput.set(AppUtils.formatFull(model.getMaxMarginAmount(), DrvTransactionViewModel.this.marginScale));
                DrvTransactionViewModel.this.marginRatioIndex.set(4);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marginMaxCommand = new BindingCommand<>(marginMaxAction);
        // Subtracts marginStep only when the value is at least minMargin. An input of 0.00000001
        // equals minMargin, so it passes and becomes 0.
        BindingAction marginDecreaseAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double value = AppUtils.parseDouble(DrvTransactionViewModel.this.marginAmountInput.get());
                if (value >= DrvTransactionViewModel.this.minMargin) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.marginAmountInput.set(AppUtils.formatNumber(AppUtils.subtract(value, model.marginStep), DrvTransactionViewModel.this.marginScale));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marginDecreaseCommand = new BindingCommand<>(marginDecreaseAction);
        // Steps up by marginStep. The bound test uses the value before the step is added, so
        // 0.99999999 with maxOpenAmount 1 passes and becomes 1.
        BindingAction marginIncreaseAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                double value = AppUtils.parseDouble(DrvTransactionViewModel.this.marginAmountInput.get());
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                double maxAmount = model.maxOpenAmount;
                // a max of 0 means no upper limit
                if (maxAmount == 0.0 || value < maxAmount) {
                    model.marginAmountInput.set(AppUtils.formatNumber(AppUtils.add(value, model.marginStep), DrvTransactionViewModel.this.marginScale));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        marginIncreaseCommand = new BindingCommand<>(marginIncreaseAction);
        // Clamps marginAmountInput to the current maximum and keeps marginPercent in step. It
        // ignores the Editable it receives and reads marginAmountInput instead. The maximum is
        // getMaxAddMargin when adding, or getMaxReduceMargin of the position's parsed getAccountgl
        // value when reducing.
        marginAmountWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                double value = AppUtils.parseDouble(DrvTransactionViewModel.this.marginAmountInput.get());
                double maxValue;
                if (DrvTransactionViewModel.this.isAddMargin.get()) {
                    maxValue = DrvTransactionViewModel.this.getMaxAddMargin();
                } else {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    maxValue = model.getMaxReduceMargin(AppUtils.parseDouble(model.position.getAccountgl()));
                }
                // With a maximum of 10, a value of 12 is clamped to 10 floored to marginScale with
                // percent 100. A value of 2.5 goes to the else branch, giving (int)(2.5 * 100 /
                // 10) = 25. A maximum of 0 sends any value of 0 or more here, so the division runs
                // only when the value is below the maximum.
                if (value >= maxValue) {
                    DrvTransactionViewModel model = DrvTransactionViewModel.this;
                    model.marginAmountInput.set(AppUtils.formatFloor(maxValue, model.marginScale));
                    DrvTransactionViewModel.this.marginPercent.set(100);
                } else {
                    DrvTransactionViewModel.this.marginPercent.set((int) (value * 100.0 / maxValue));
                }
                // Runs after both branches, so the estimate always reflects the clamped or
                // unchanged amount.
                DrvTransactionViewModel.this.updateMarginEstimate();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        };
        positionTipText = new ObservableField<>("");
        showPositionTipIcon = new ObservableBoolean(true);
        shareProfitText = new ObservableField<>("");
        shareRateText = new ObservableField<>("");
        showShare = new ObservableBoolean(false);
        showReverse = new ObservableBoolean(false);
        showTpSl = new ObservableBoolean(false);
        showAdjust = new ObservableBoolean(false);
        showCloseAllTip = new ObservableBoolean(false);
        showAdlIndicator = new ObservableBoolean(false);
        showLiqTip = new ObservableBoolean(false);
        showReverseTip = new ObservableBoolean(false);
        BindingAction dismissOrderDialogAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.orderDialog.dismiss();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        dismissOrderDialogCommand = new BindingCommand<>(dismissOrderDialogAction);
        // Loads KEY_ORDER_CONFIRM into orderConfirmEnabled before building DrvSettingDialog. The
        // dialog receives this view model and so can read the refreshed flag. context must be
        // assigned first.
        BindingAction settingDialogAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.orderConfirmEnabled.set(app.storage.SpUtils.getDefault().getBoolean(com.callalio.app.app.AppConstants.KEY_ORDER_CONFIRM));
                new com.callalio.app.ui.dialog.drv.DrvSettingDialog(DrvTransactionViewModel.this.context, DrvTransactionViewModel.this)
                        .show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        settingDialogCommand = new BindingCommand<>(settingDialogAction);
        // Passes the selected mode and the lever as a string, substituting 1 when getSelectedLever
        // returns 0 or less. A lever of 25 gives "25" and 0 gives "1". getSelectedLever is called
        // twice, once for the test and once for the value.
        BindingAction applyLeverageAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel model = DrvTransactionViewModel.this;
                model.updateLeverage(model.orderDialog.getSelectedMode(),
                        new StringBuilder()
                        .append(DrvTransactionViewModel.this.orderDialog.getSelectedLever() > 0 ? DrvTransactionViewModel.this.orderDialog.getSelectedLever() : 1)
                        .append("").toString());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        applyLeverageCommand = new BindingCommand<>(applyLeverageAction);
        canAdjustMargin = new ObservableBoolean(false);
        showLeverageTab = new ObservableBoolean(false);
        showMarginTab = new ObservableBoolean(false);
        showModeTab = new ObservableBoolean(false);
        leverageInput = new ObservableField<>("");
        leveragePercent = new ObservableField<>("0%");
        leverageEdited = false;
        leverageProgress = new ObservableField<>(integer);
        // The seek bar listeners and the leverage confirm command forward through model to
        // onLeverageProgress, onLeverageStop and confirmLeverage.
        leverageSeekListener = (bar, progress, fromUser) -> model.onLeverageProgress(bar, progress, fromUser);
        leverageStopListener = bar -> model.onLeverageStop(bar);
        showLeverageWarn = new ObservableBoolean();
        leverageWarnText = new ObservableField<>();
        // Takes the ByQty value captured earlier, so closeQuantityType and closeInputType start
        // equal.
        closeQuantityType = quantityMode;
        BindingAction leverageConfirmAction = () -> model.confirmLeverage();
        leverageConfirmCommand = new BindingCommand<>(leverageConfirmAction);
        maxPositionValue = 0.0;
        currentPositionValue = 0.0;
        showRiskLimit = new ObservableBoolean(false);
        riskLimitText = new ObservableField<>();
        showModeTip = new ObservableBoolean(false);
        BindingAction modeTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showModeTip;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        modeTipCommand = new BindingCommand<>(modeTipAction);
        isSingleMode = new ObservableBoolean(true);
        showHedgeTip = new ObservableBoolean(false);
        BindingAction hedgeTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showHedgeTip;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        hedgeTipCommand = new BindingCommand<>(hedgeTipAction);
        orderPriceText = new ObservableField<>("");
        orderAmountText = new ObservableField<>("");
        orderValueText = new ObservableField<>("");
        orderFeeText = new ObservableField<>("");
        showOrderCost = new ObservableBoolean(true);
        showOrderLimit = new ObservableBoolean(false);
        showOrderMarket = new ObservableBoolean(false);
        BindingAction confirmBuyAction = () -> model.confirmBuy();
        confirmBuyCommand = new BindingCommand<>(confirmBuyAction);
        BindingAction confirmSellAction = () -> model.confirmSell();
        confirmSellCommand = new BindingCommand<>(confirmSellAction);
        showTpInput = new ObservableBoolean(true);
        showSlInput = new ObservableBoolean(true);
        tpInputText = new ObservableField<>("");
        slInputText = new ObservableField<>("");
        showErrorTip = new ObservableBoolean(false);
        // inputError starts at ErrorField.NONE, so observers see NONE before pricePopupCommand
        // posts ErrorField.Price.
        ErrorField noError = ErrorField.NONE;
        inputError = new MutableLiveData<>(noError);
        BindingAction tpModeAction = () -> model.toggleTpMode();
        tpModeCommand = new BindingCommand<>(tpModeAction);
        BindingAction slModeAction = () -> model.toggleSlMode();
        slModeCommand = new BindingCommand<>(slModeAction);
        // Both TP and SL start in by-price mode. maxAmountCommand passes these flags to
        // updateTakeProfit and updateStopLoss.
        tpByPrice = true;
        slByPrice = true;
        showPostModelMenu = new ObservableBoolean(false);
        postModelEnabled = new ObservableBoolean(true);
        showPostModelTip = new ObservableBoolean(false);
        postModelText = new ObservableField<>();
        postModelExpanded = new ObservableBoolean(false);
        showPostModelGuide = new ObservableBoolean(false);
        // Toggles the menu only while postModelEnabled is true. iocCommand and fokCommand set it
        // false, after which this command leaves the menu as it is.
        BindingAction postModelMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (DrvTransactionViewModel.this.postModelEnabled.get()) {
                    ObservableBoolean flag = DrvTransactionViewModel.this.showPostModelMenu;
                    flag.set(!flag.get());
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        postModelMenuCommand = new BindingCommand<>(postModelMenuAction);
        BindingAction postModelTipAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showPostModelTip;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        postModelTipCommand = new BindingCommand<>(postModelTipAction);
        // Expands only while the post-model menu is not shown, setting postModelExpanded before
        // calling expand on the popup.
        BindingAction expandPostModelAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!DrvTransactionViewModel.this.showPostModelMenu.get()) {
                    DrvTransactionViewModel.this.postModelExpanded.set(true);
                    DrvTransactionViewModel.this.postModelPopup.expand();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        expandPostModelCommand = new BindingCommand<>(expandPostModelAction);
        // Collapses unconditionally, with no check on the menu flag.
        BindingAction collapsePostModelAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                DrvTransactionViewModel.this.postModelExpanded.set(false);
                DrvTransactionViewModel.this.postModelPopup.collapse();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        collapsePostModelCommand = new BindingCommand<>(collapsePostModelAction);
        showDisclaimer = new ObservableBoolean(false);
        BindingAction disclaimerAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean flag = DrvTransactionViewModel.this.showDisclaimer;
                flag.set(!flag.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        disclaimerCommand = new BindingCommand<>(disclaimerAction);
        isDemo = new ObservableBoolean(false);
        isDemoReady = new ObservableBoolean(false);
        showDemoTip = new ObservableBoolean(false);
        isSwapMode = new ObservableBoolean(true);
        // Runs nothing between the instrumentation calls. The demo and swap flags above start
        // false, except isSwapMode, which starts true.
        BindingAction demoAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        demoCommand = new BindingCommand<>(demoAction);
        // Posts an ActionEvent of DEFAULT_TYPE on the default RxBus and changes no state here.
        BindingAction demoPostAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new events.ActionEvent(events.ActionEvent.DEFAULT_TYPE));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        demoActionCommand = new BindingCommand<>(demoPostAction);
        // Flips showMoreMenu, which is a separate flag from the moreMenuToggle that the menu
        // entries above flip.
        showMoreMenu = new ObservableBoolean(false);
        BindingAction moreMenuAction = new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                ObservableBoolean ob = DrvTransactionViewModel.this.showMoreMenu;
                ob.set(!ob.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        moreMenuCommand = new BindingCommand<>(moreMenuAction);
        showFilter = new ObservableBoolean(false);
    }
}
