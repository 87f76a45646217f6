/*
 * Prepares a trading screen's view model for data binding: one initViewModel(Context) call fills
 * dozens of public fields with localized text, theme drawables, colors and pixel sizes, builds the
 * dialogs, and sets observable fields that the layout reads. It also picks the market to show: one
 * already set before the call, otherwise the cached market, otherwise a fresh default. Until
 * initViewModel runs, the plain fields are null or zero, so it must be called before the layout
 * binds. Several labels are assigned twice, first from resources and then from getLangText or
 * AppUtils.getLangTextByKey, and the later value is the one that stays.
 */
package com.callalio.app.ui.vm.drv;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionWhite;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.drv.CountDownDialog;
import com.callalio.app.ui.dialog.drv.DealConfirmDialog;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import listener.ConfirmClickListener;

/**
 * Most public fields are plain values, not observables, so the layout only sees what they hold
 * when it binds. Any value changed later needs its own refresh path to reach the screen.
 */
public class DrvOptionViewModel extends MyBaseViewModel {

    public String symbolText;
    public String labelMarginAmount;
    public String labelPositionLink;
    public String currentSymbol;
    public String marginAvailableLabel;
    public String labelLongSide;
    public String contractSymbol;
    public String buttonConfirmText;
    public String labelShortSide;
    /**
     * Despite the name, this holds a color int resolved from the up_red theme attribute, not a
     * string.
     */
    public int textLiqPrice;
    public String buttonCancelText;
    public String labelLongPair;
    public String labelSpotDeposit;
    public String labelTpSl;
    public String labelShortPair;
    public String expiryText;
    public String labelCanBuy;
    public String tipTpSlFirst;
    public String labelRecentTradeSpot;
    public String labelDepositWithdraw;
    public String labelCanSell;
    public String labelMarketBestPrice;
    /**
     * Stays as set if the host assigns it before initViewModel; in that case it is only marked
     * with setSelf(true). Otherwise it is restored from the cache database or created as a
     * default, so it is never null after initViewModel returns.
     */
    public MarketBean selectedMarket;
    public String tipTpSlSecond;
    public String labelDepthSpot;
    public String labelRewardAction;
    public String labelApproxValue;
    public String labelLimitAvailable;
    /**
     * Points to the same MarketBean instance as selectedMarket after initViewModel, so changing
     * that object through either field shows up in both.
     */
    public MarketBean leftMarket;
    public String tipTpSlThird;
    public String labelDepthMarket;
    public String amountText2;
    public String labelBalanceHint;
    public String labelRecentTrade;
    public String tipTpSlFourth;
    public String labelDepthLimit;
    /**
     * The message of this confirm dialog is the value positionPrefix held when the dialog was
     * built. Reassigning the field later does not change the dialog, because the dialog was given
     * the String and not the field.
     */
    private CustomerDialog alertDialog;
    public String sideText;
    public String labelNoRiskHint;
    public String labelRecentTime;
    public String labelPnlAction;
    public String labelDepthCount;
    /**
     * A two-button dialog. The first listener only dismisses it; the second also flips
     * advancedOrderVisible.
     */
    private CustomerDialog customerDialogCancel;
    public OptionItemContent.OptionItemContentValue selectedOption;
    public String riskText;
    public String labelSpotHint;
    public String labelRecentPrice;
    public String tipTpSlPrimary;
    public String favoriteList;
    private CustomerDialog customerDialogNoRisk;
    public String labelOpenOrders;
    public String labelTradeHint;
    public String labelRecentAmount;
    public String tipTpSlSecondary;
    public String labelDepthVolume;
    public SpUtils spCache;
    public String coinText;
    public String labelRiskHint;
    public String labelMarginLong;
    public String limitTypeLabel;
    /**
     * Its dismiss listener stops the timer and may switch the market, so every way of closing it
     * runs that logic.
     */
    private CountDownDialog countDownDialog;
    public Drawable iconCheckSelected;
    private String textAvailableTrans;
    public String labelOrderBook;
    public String labelClearCacheHint;
    public String labelMarginShort;
    public String marketTypeLabel;
    public Drawable iconCheckUnselected;
    private String iocWarningMessage;
    public String labelPositionBook;
    public String labelClearCache;
    public String labelTradeEntry;
    /**
     * Literal text, not a localized string, and the same holds for kofOrderLabel, which holds
     * "FOK". fokOrderLabel, by contrast, comes from a string resource.
     */
    public String iocOrderLabel;
    public String labelPnlNotice;
    private String kofWarningMessage;
    public String labelTradeSetting;
    public String labelCacheLimit;
    public String labelPositionTitle;
    public String kofOrderLabel;
    public Drawable backgroundRectLine;
    public String labelTradeCode;
    private String selfTradeWarningMessage;
    public String labelCancelOrder;
    public String marketOrderLabel;
    public Drawable backgroundRectLeft;
    public String labelTradeHistory;
    public String labelDayRange;
    public String labelCloseSide;
    public String fokOrderLabel;
    public Drawable backgroundRectRight;
    public String labelTradeTip;
    public String closePopup;
    public OptionWhite optionWhite;
    public String labelHoldOrder;
    public String labelAppTipTwo;
    public String labelTradeSide;
    public String labelRiskNotice;
    public String labelTimeFilter;
    public String labelCloseOrder;
    public int colorTextTitle;
    public String stopLimitOrderLabel;
    public String labelTradeAction;
    public String labelBalanceTip;
    public String labelDayList;
    public String labelPnlTab;
    public int colorTextNormal;
    public String labelAppTipFive;
    public String labelTradeMode;
    public String positionPrefix;
    public String labelWeekRange;
    public String labelPnlRecord;
    public int colorTextBlue;
    public String labelAppTipFour;
    public String labelNewestPrice;
    private Context appContext;
    public String labelBalanceRecord;
    public int colorTextBlueTran;
    public String labelLoginAction;
    public String labelEntryHint;
    public int colorTextWhite;
    public String labelAmountTitle;
    private DealConfirmDialog dealConfirmDialog;
    /**
     * A String holding the language text for AppConstants.KEY_POPUP_TIP, not a flag.
     */
    public String isWidePopup;
    private ErrorDialog errorDialog;
    public String labelComingSoon;
    public String labelLeverageAction;
    private TipDialog jobDialog;
    public String labelFeatureTip;
    public String labelRecentAction;
    public String labelMarginAction;
    public String labelRewardPrimary;
    /**
     * A String holding the language text for AppConstants.KEY_ORDER_TIP.
     */
    public String dbCacheHelper;
    public String labelRewardSecondary;
    public int colorBlueDark;
    public String labelRewardThird;
    public int colorBgTrade;
    public int tabIndex;
    public Drawable iconOtcSwitch;
    public Drawable upIcon;
    public Drawable iconSwitchWhite;
    public Drawable iconCheckNormal;
    public String labelInstrumentTip;
    public Drawable backgroundBlueRect;
    public Drawable upDrawable;
    public Drawable iconCheckNormalAlt;
    public Drawable backgroundBlueStroke;
    public String labelWebTitle;
    public Drawable downDrawable;
    public Drawable backgroundNormalLeft;
    public String labelSideText;
    public Drawable iconSlideGreen;
    public Drawable backgroundNormalRight;
    public String labelLongAction;
    public String labelCountLabel;
    public String labelTimeText;
    public String labelShortAction;
    public String labelSecondsLabel;
    public String quoteCurrency;
    public String labelBuyAction;
    public String labelMinutesLabel;
    public String lastPriceText;
    private String labelTpsl;
    public String labelSellAction;
    public String lastUnitText;
    private String labelRiskTip;
    public String labelLongText;
    public String lastPriceLabel;
    public String labelLockNumber;
    private IOCWarnDialog iocWarnDialog;
    public String labelQuantity;
    /**
     * A pixel length from AppUtils.dp2px(180.0F). Like amountDecimals, decimalScale, priceMode,
     * quantityMode and pageIndex, it holds a size rather than a count or mode.
     */
    public int decimalPlaces;
    public String labelShortText;
    public String labelNoRiskText;
    public String lastUnitLabel;
    public String labelOrderCount;
    public String currencyUnit;
    /**
     * The dimension pixel offset of pop_model_three. popupWidth uses it when priceEnabled is true
     * at init time.
     */
    public int amountDecimals;
    public String labelLiqPriceText;
    public String labelHoldingTitle;
    public int decimalScale;
    public String labelOpenTitle;
    /**
     * The dimension pixel offset of pop_model_two, the popupWidth used when priceEnabled is false
     * at init time.
     */
    public int priceMode;
    private io.reactivex.disposables.Disposable subscription;
    public String labelRewardCount;
    public int quantityMode;
    public String labelRewardNumber;
    public int pageIndex;
    public String labelLimitTitle;
    public PositionShareHelper userInfo;
    public String labelAppNameSeven;
    public String labelAppNameEight;
    public String labelNewestPriceText;
    public String labelAppNameNine;
    public String labelPlaText;
    public String labelAppNameTen;
    public String labelAppNameEleven;
    public String labelLeverageHint;
    public ObservableBoolean showLoading = new ObservableBoolean(false);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public ObservableField<String> cacheStore = new ObservableField<>();
    public ObservableField<String> amountLabel = new ObservableField<>();
    public ObservableField<String> pageTitle = new ObservableField<>();
    // Toggles the expanded state.
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Brackets the body together with sufRunMethod below. Any new early return must still
            // pass through the closing call.
            NBSRunnableInstrumentation.preRunMethod(this);
            // expandState is inherited from the base view model. Reading it and storing the
            // negation flips it on each click: false becomes true, then false again.
            ObservableBoolean state = DrvOptionViewModel.this.expandState;
            state.set(!state.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public List<MarketBean> marketList = new ArrayList<>();
    /**
     * Maps six-digit codes to language text, and some codes share one text. Because put replaces
     * the value of an existing key, a repeated init still leaves six entries.
     */
    private HashMap<String, String> priceTipMap = new HashMap<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<Boolean> refreshEvent;
    /**
     * Filled with blank TradeListBean rows during init, so the list has rows to show before real
     * trades arrive.
     */
    public List<MarketBean.TradeListBean> tradeList = new ArrayList<>();
    public ArrayList<String> expiryList2 = new ArrayList<>();
    public ArrayList<String> strikeList = new ArrayList<>();
    public boolean canReceiveBonus;
    public boolean canRecycleBonus;
    /**
     * Starts false. The second button of customerDialogCancel negates it.
     */
    public ObservableBoolean advancedOrderVisible = new ObservableBoolean(false);

    /**
     * Must run before binding, and steps later in the method depend on earlier ones. The labels
     * are read before the observables copy them, selectedMarket is resolved before anything calls
     * its getters, and quoteCurrency is set before the countdown listener can use it. Calling it
     * again rebuilds the dialogs and resets the labels.
     */
    public void initViewModel(Context context) {

        // Stored first so the context is available to the helpers called near the end of this
        // method.
        this.appContext = context;
        this.spCache = SpUtils.getDefault();
        this.labelQuantity = context.getString(R.string.App_1216_B4);
        this.currencyUnit = context.getString(R.string.App_0817_B16);
        this.labelHoldingTitle = context.getString(R.string.Web_0911_B37);
        this.labelOpenTitle = context.getString(R.string.App_0928_B2);
        this.labelRewardCount = context.getString(R.string.App_0814_B0);
        this.labelRewardNumber = context.getString(R.string.App_0814_B1);
        this.labelLimitTitle = context.getString(R.string.App_0817_B0);
        this.labelAppNameSeven = context.getString(R.string.App_0730_B8);
        this.labelAppNameEight = context.getString(R.string.App_0814_B2);
        this.labelAppNameNine = context.getString(R.string.App_0730_B10);
        this.labelAppNameTen = context.getString(R.string.App_0730_B11);
        this.labelAppNameEleven = context.getString(R.string.App_0730_B12);
        // Overwritten later in this method by getLangText("App_0730_B13"). Changing this resource
        // line has no visible effect.
        symbolText = context.getString(R.string.App_0730_B13);
        labelAppTipTwo = context.getString(R.string.App_0730_B19);
        stopLimitOrderLabel = context.getString(R.string.App_0730_B20);
        labelAppTipFour = context.getString(R.string.App_0730_B21);
        labelAppTipFive = context.getString(R.string.Web_0421_C1);
        labelTradeSide = context.getString(R.string.App_0730_B4);
        labelTradeAction = context.getString(R.string.App_0730_B6);
        labelTradeMode = context.getString(R.string.App_0730_B7);
        labelNewestPrice = context.getString(R.string.App_0730_B5);
        labelLoginAction = context.getString(R.string.App_Login_Login);
        labelSideText = context.getString(R.string.Web_1028_B0);
        labelTimeText = context.getString(R.string.Web_1028_B1);
        lastPriceLabel = context.getString(R.string.App_0417_B3);
        lastUnitLabel = context.getString(R.string.App_0417_B2);
        lastPriceText = context.getString(R.string.App_0417_B3);
        lastUnitText = context.getString(R.string.App_0417_B2);
        quoteCurrency = context.getString(R.string.App_1028_B0);
        labelWebTitle = context.getString(R.string.Web_0207_C05);
        // Reuses the list instance held in the field and clears it, so calling
        // initViewModel more than once leaves three entries rather than appending a second set.
        // The list is created with the field, so it already exists here.
        expiryList2.clear();
        expiryList2.add(context.getString(R.string.App_WithdrawDetail_All));
        expiryList2.add(context.getString(R.string.Web_Exchange_SpotExchange));
        expiryList2.add(context.getString(R.string.Web_Exchange_MarginExchange));
        // Cleared before filling for the same reason as the list above, so a repeated init keeps
        // exactly two entries. Like that list, it is created with the field.
        strikeList.clear();
        strikeList.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        strikeList.add(context.getString(R.string.App_1201_A01));
        // Private text for messages this class shows itself, unlike the public labels read by the
        // layout.
        textAvailableTrans = context.getString(R.string.Web_1028_B2);
        iocWarningMessage = context.getString(R.string.App_1216_B7);
        kofWarningMessage = context.getString(R.string.App_1216_B8);
        selfTradeWarningMessage = context.getString(R.string.App_1216_B9);
        this.labelNoRiskText = context.getString(R.string.Web_0115_C11);
        labelMarginAmount = context.getString(R.string.Web_MarginBalance_Amount);
        marginAvailableLabel = context.getString(R.string.Web_MarginBalance_Available);
        contractSymbol = context.getString(R.string.Web_MarginBalance_Transfer);
        labelLongAction = context.getString(R.string.App_ExchangeMargin_Long);
        labelShortAction = context.getString(R.string.App_ExchangeMargin_Short);
        labelBuyAction = context.getString(R.string.App_PairDetail_Buy);
        labelSellAction = context.getString(R.string.App_PairDetail_Sell);
        limitTypeLabel = context.getString(R.string.App_TradeLimitPrice_LimitPrice);
        marketTypeLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        iocOrderLabel = "IOC";
        kofOrderLabel = "FOK";
        marketOrderLabel = context.getString(R.string.App_0912_Z2);
        fokOrderLabel = context.getString(R.string.App_0826_B0);
        // Placed after limitTypeLabel and stopLimitOrderLabel are loaded. Moving these observable
        // sets above those assignments would store null.
        placeholderText.set(limitTypeLabel);
        stopHintText.set(limitTypeLabel);
        closeLabel.set(stopLimitOrderLabel);
        tabLabelSell.set(stopLimitOrderLabel);
        labelAmountTitle = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        labelCanBuy = context.getString(R.string.App_ExchangeMargin_CanBuy);
        this.labelCanSell = context.getString(R.string.App_ExchangeMargin_CanSell);
        // Appends a space, the approximately-equal sign and a space. A resource text "X" becomes
        // "X ≈ ".
        this.labelApproxValue = context.getString(R.string.App_0805_A1) + " \u2248 ";
        this.labelBalanceHint = context.getString(R.string.App_0730_B1);
        this.labelTradeHint = context.getString(R.string.Web_0917_B80);
        this.labelLongText = context.getString(R.string.Web_0829_A0);
        this.labelShortText = context.getString(R.string.Web_0829_A1);
        this.labelMarketBestPrice = context.getString(R.string.App_TradeMarketPrice_MarketBestPrice);
        labelLimitAvailable = context.getString(R.string.App_TradeLimitPrice_Available);
        labelRecentTrade = context.getString(R.string.App_PairDetail_RecentTrade);
        labelRecentTime = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        labelRecentPrice = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        labelRecentAmount = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        this.labelMarginLong = context.getString(R.string.Web_ExchangeMargin_Long);
        this.labelMarginShort = context.getString(R.string.Web_ExchangeMargin_Short);
        labelRewardPrimary = context.getString(R.string.App_1121_A3);
        labelRewardSecondary = context.getString(R.string.App_1121_A1);
        labelRewardThird = context.getString(R.string.App_1121_A2);
        labelDayRange = context.getString(R.string.Web_0107_C55);
        closePopup = context.getString(R.string.Web_0107_C56);
        labelTimeFilter = context.getString(R.string.Web_0107_C57);
        labelDayList = context.getString(R.string.Web_0107_C58);
        labelWeekRange = context.getString(R.string.Web_0107_C59);
        labelClearCacheHint = context.getString(R.string.App_0528_C1);
        labelClearCache = context.getString(R.string.APP_Common_ClearCache);
        labelCacheLimit = context.getString(R.string.App_0528_C3);
        labelLockNumber = context.getString(R.string.App_DftRewardsMyLock_Number);
        labelOrderCount = context.getString(R.string.App_0618_B4);
        labelLiqPriceText = context.getString(R.string.Web_ExchangeMargin_LIQPrice);
        labelLeverageAction = context.getString(R.string.App_0618_B26);
        labelMarginAction = context.getString(R.string.App_0618_B6);
        labelPlaText = context.getString(R.string.Web_ExchangeMargin_PLA);
        // Appends " >" to the position text. A resource text "P" becomes "P >".
        labelPositionLink = context.getString(R.string.App_ExchangeMargin_Position) + " >";
        labelSpotDeposit = context.getString(R.string.Web_SpotBalance_Deposit);
        expiryText = context.getString(R.string.App_OtcMerchantApply_Transfer);
        labelDepositWithdraw = context.getString(R.string.Web_0917_B74);
        labelRewardAction = context.getString(R.string.App_1121_A4);
        amountText2 = context.getString(R.string.App_1121_A6);
        sideText = context.getString(R.string.App_1121_A5);
        riskText = context.getString(R.string.App_1216_B2);
        labelOpenOrders = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        coinText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);
        labelOrderBook = context.getString(R.string.App_0618_B33);
        labelPositionBook = context.getString(R.string.App_1119_B0);
        labelTradeSetting = context.getString(R.string.App_1223_B1);
        labelCancelOrder = context.getString(R.string.App_1223_B2);
        labelCloseSide = context.getString(R.string.Web_0911_B34);
        // Uses getLangText with a key from AppConstants instead of a string resource, so this text
        // comes from a different source than the neighboring context.getString calls.
        dbCacheHelper = getLangText(AppConstants.KEY_ORDER_TIP);
        labelHoldOrder = context.getString(R.string.App_0624_C0);
        labelCloseOrder = context.getString(R.string.Web_0107_C58);
        labelPnlTab = context.getString(R.string.Web_0107_C59);
        labelPnlRecord = context.getString(R.string.Web_0119_C6);
        labelBalanceRecord = context.getString(R.string.Web_0119_C5);
        labelTradeEntry = context.getString(R.string.App_1121_A12);
        labelPositionTitle = context.getString(R.string.App_1121_A11);
        labelTpsl = context.getString(R.string.App_0730_B22);
        labelRiskTip = context.getString(R.string.App_0730_B23);
        labelNewestPriceText = context.getString(R.string.App_Exchange_NewestPrice);
        labelCountLabel = context.getString(R.string.App_0730_B27);
        labelSecondsLabel = context.getString(R.string.App_0730_B32);
        labelMinutesLabel = context.getString(R.string.App_0730_B33);
        labelRecentAction = context.getString(R.string.App_1216_B24);
        labelInstrumentTip = context.getString(R.string.App_0618_B5);
        currentSymbol = context.getString(R.string.App_0730_B3);
        labelLongSide = context.getString(R.string.App_0730_B15);
        labelShortSide = context.getString(R.string.App_0730_B16);
        labelTpSl = context.getString(R.string.App_0730_B14);
        // Needs labelLongSide to be set first. With "A" as the App_0730_B14 text and "B" as the
        // long side, the result is "A-B". Both pair labels are rebuilt later from language text.
        labelLongPair = context.getString(R.string.App_0730_B14) + "-" + labelLongSide;
        labelShortPair = context.getString(R.string.App_0730_B14) + "-" + labelShortSide;
        // The four tip texts come from keys in AppConstants, and the assignment order does not
        // matter among them.
        tipTpSlFirst = getLangText(AppConstants.KEY_TPSL_TIP_FIRST);
        tipTpSlThird = getLangText(AppConstants.KEY_TPSL_TIP_THIRD);
        tipTpSlSecond = getLangText(AppConstants.KEY_TPSL_TIP_SECOND);
        tipTpSlFourth = getLangText(AppConstants.KEY_TPSL_TIP_FOURTH);
        labelPnlAction = context.getString(R.string.App_1121_A13);
        // Turns each two-character backslash-n sequence in the stored text into a real line break.
        // The text a\nb, stored with a literal backslash, becomes "a", a newline, then "b".
        tipTpSlPrimary = getLangText("digi_app_exchange_tpsl_0913A").replace("\\n", "\n");
        tipTpSlSecondary = getLangText("digi_app_exchange_tpsl_0913B").replace("\\n", "\n");
        labelPnlNotice = context.getString(R.string.App_0417_B6);
        labelTradeCode = context.getString(R.string.App_0814_B127);
        labelTradeHistory = context.getString(R.string.App_0814_B92);
        labelTradeTip = context.getString(R.string.App_0817_B5);
        labelRiskNotice = context.getString(R.string.App_0716_B25);
        labelBalanceTip = context.getString(R.string.App_0817_B2);
        // Adds a trailing colon: "T" becomes "T:". A later getLangText value replaces this one.
        positionPrefix = context.getString(R.string.App_0730_B25) + ":";
        labelNoRiskHint = context.getString(R.string.Web_0917_B80);
        labelSpotHint = context.getString(R.string.App_0903_C1);
        // Both this and labelRiskHint are replaced further down by AppUtils.getLangTextByKey with
        // the same keys, and those later values are the ones that stay.
        labelEntryHint = getLangText("Web_0210_D17");
        labelRiskHint = getLangText("Web_0630_C12");
        isWidePopup = getLangText(AppConstants.KEY_POPUP_TIP);
        labelComingSoon = context.getString(R.string.App_EllaTixComing_ComingSoon);
        labelFeatureTip = getLangText(AppConstants.KEY_FEATURE_TIP);
        buttonConfirmText = context.getString(R.string.App_Common_Confirm);
        buttonCancelText = context.getString(R.string.App_Common_Cancel);
        labelEntryHint = AppUtils.getLangTextByKey("Web_0210_D17");
        labelRiskHint = AppUtils.getLangTextByKey("Web_0630_C12");
        // expiryList is the inherited list, separate from expiryList2. Clearing it first keeps
        // exactly three reward labels after a repeated init, and this step must follow the
        // assignments of those labels.
        expiryList.clear();
        expiryList.add(labelRewardPrimary);
        expiryList.add(labelRewardSecondary);
        expiryList.add(labelRewardThird);
        // Both observables start from labelNoRiskText, which is set earlier from Web_0115_C11.
        sideLabel.set(labelNoRiskText);
        priceText3.set(labelNoRiskText);
        // Replaces the earlier resource value of labelAppNameEleven with language text.
        labelAppNameEleven = getLangText("App_0730_B12");
        labelLeverageHint = getLangText("App_0824_C2");
        symbolText = getLangText("App_0730_B13");
        // Codes 310117 and 310118 share one text, 310120 and 310121 share another, and 310119 and
        // 310089 share a third.
        priceTipMap.put("310117", getLangText("Web_0629_D3"));
        priceTipMap.put("310118", getLangText("Web_0629_D3"));
        priceTipMap.put("310119", getLangText("Web_0629_D8"));
        priceTipMap.put("310120", getLangText("Web_0629_D4"));
        priceTipMap.put("310121", getLangText("Web_0629_D4"));
        priceTipMap.put("310089", getLangText("Web_0629_D8"));
        // Each of these drawables is resolved through a theme attribute of the given context, so
        // the result follows that context's theme. iconSwitchWhite below uses a fixed drawable id
        // instead.
        iconCheckNormal = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_check_n));
        iconCheckNormalAlt = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_check_s));
        iconCheckSelected = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_drv_check_s));
        iconCheckUnselected = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_drv_check_n));
        backgroundNormalLeft = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.bg_normal_left));
        backgroundNormalRight = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.bg_normal_right));
        colorBgTrade = AppUtils.getAttrColor(context, R.attr.bg_trade);
        colorBlueDark = AppUtils.getAttrColor(context, R.attr.dark_blue);
        iconOtcSwitch = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_otc_switch));
        iconSwitchWhite = AppUtils.getDrawableById(R.drawable.icon_switch_w);
        // A new tip dialog, DealConfirmDialog and ErrorDialog are created on each init and replace
        // any previous instances in the fields.
        jobDialog = AppUtils.createTipDialog(context, context.getString(R.string.App_0316_C0));
        dealConfirmDialog = new DealConfirmDialog(context);
        errorDialog = new ErrorDialog(context);
        // Restore the last market from cache, falling back to a default one.
        if (selectedMarket == null) {
            // Looks up the key "cache_market". If there is no entry, or deserializing gives null,
            // the default branch below still runs. For example, on a first launch with an empty
            // cache, a new MarketBean is built and init() is called on it.
            CacheEntity cacheEntity = CacheDatabase.getInstance().queryByKey("cache_market");
            if (cacheEntity != null) {
                selectedMarket = (MarketBean) AppUtils.deserialize(cacheEntity.getValue());
            }
            if (selectedMarket == null) {
                selectedMarket = new MarketBean();
                selectedMarket.init();
            }
        } else {
            // A market passed in by the host keeps its data and is only marked through
            // setSelf(true).
            selectedMarket.setSelf(true);
        }
        leftMarket = selectedMarket;
        // Runs after selectedMarket is guaranteed non-null, since the following lines also call
        // its getters.
        initMarketData();
        // Fills the price-with-unit template with the market's mark. The next line fills the
        // available-amount template with currencyUnit, loaded at the start of this method.
        cacheStore.set(AppUtils.formatText(context.getString(R.string.App_TradeLimitPrice_PriceWithUnit), selectedMarket.getMark()));
        amountLabel.set(AppUtils.formatText(context.getString(R.string.App_TradeLimitPrice_Available2), currencyUnit));
        // Copies the stored boolean under "sp_login" into the observable once. Later changes to
        // that stored value are not picked up here.
        showKeyboard.set(SpUtils.getDefault().getBoolean("sp_login"));
        setMoveText(selectedMarket.getInstrumentName());
        rateText.set(selectedMarket.getRateString());
        // Taken from the market's isUpFlag at init time only.
        showPostOnly.set(selectedMarket.isUpFlag());
        upIcon = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_transaction_collection));
        upDrawable = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_transaction_collection_s));
        backgroundRectLine = AppUtils.getDrawable(context, R.drawable.bg_rect_line);
        backgroundRectLeft = AppUtils.getDrawable(context, AppUtils.getSideBgRes(context, true, 3));
        backgroundRectRight = AppUtils.getDrawable(context, AppUtils.getSideBgRes(context, false, 3));
        downDrawable = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_slid_red));
        this.iconSlideGreen = AppUtils.getDrawableById(AppUtils.getAttrResId(context, R.attr.icon_slid_green));
        colorTextNormal = AppUtils.getAttrColor(context, R.attr.text_normal);
        colorTextTitle = AppUtils.getAttrColor(context, R.attr.text_title);
        textLiqPrice = AppUtils.getAttrColor(context, R.attr.up_red);
        colorTextBlue = AppUtils.getAttrColor(context, R.attr.text_blue);
        colorTextBlueTran = AppUtils.getAttrColor(context, R.attr.text_blue_tran);
        colorTextWhite = AppUtils.getAttrColor(context, R.attr.text_white);
        // Built with positionPrefix's current value. The later reassignment of positionPrefix in
        // this method does not reach this dialog.
        alertDialog = DialogUtils.buildConfirmDialog(context, positionPrefix, context.getString(R.string.App_Common_Confirm));
        alertDialog.setOnConfirmListener(new ConfirmClickListener() {
            @Override
            public void onClick() {
                alertDialog.dismiss();
            }
        });
        // The listener order follows setOnButtonListeners: the first only closes the dialog, and
        // the second closes it and then negates advancedOrderVisible.
        customerDialogCancel = DialogUtils.createChoiceDialog(context, "", context.getString(R.string.App_Common_Cancel), context.getString(R.string.Web_2002_C25));
        customerDialogCancel.setOnButtonListeners(new ConfirmClickListener() {
            @Override
            public void onClick() {
                customerDialogCancel.dismiss();
            }
        }, new ConfirmClickListener() {
            @Override
            public void onClick() {
                customerDialogCancel.dismiss();
                advancedOrderVisible.set(!advancedOrderVisible.get());
            }
        });
        customerDialogNoRisk = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        customerDialogNoRisk.setOnConfirmListener(new ConfirmClickListener() {
            @Override
            public void onClick() {
                customerDialogNoRisk.dismiss();
            }
        });
        iocWarnDialog = new IOCWarnDialog(context);
        this.initDrawables(context);
        // The sizes below are pixel offsets of dimension resources, so they already include screen
        // density.
        this.decimalPlaces = AppUtils.dp2px(180.0F);
        this.amountDecimals = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        this.decimalScale = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        this.priceMode = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        this.quantityMode = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_five_1);
        this.pageIndex = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_six);
        // Picks amountDecimals when priceEnabled is true at this moment, otherwise priceMode. It
        // is evaluated once here and not recomputed when priceEnabled changes.
        this.popupWidth.set(priceEnabled.get() ? amountDecimals : priceMode);
        rewardLabel.set(labelRewardPrimary);
        // Called after the dialogs are built, so any code that depends on them is ready.
        this.setAdvancedOrderVisible(false);
        this.loadInviteUrl();
        // A fresh helper is created on each init, and init(context, false) runs on it before it is
        // used.
        this.userInfo = new PositionShareHelper();
        userInfo.init(context, false);
        // Adds 20 empty trade rows to the list created with the field. A repeated init appends
        // another 20 rather than resetting to 20.
        for (int idx = 0; idx < 20; idx++) {
            tradeList.add(new MarketBean.TradeListBean());
        }
        this.backgroundBlueRect = AppUtils.getDrawableById(R.drawable.bg_rect_blue);
        this.backgroundBlueStroke = AppUtils.getDrawableById(R.drawable.bg_blue_stroke);
        // These getLangText values replace the resource values loaded earlier for the same fields.
        // The two pair labels are rebuilt from the new side labels, so they stay consistent with
        // them.
        currentSymbol = getLangText("App_0730_B3");
        labelLongSide = getLangText("App_0730_B15");
        labelShortSide = getLangText("App_0730_B16");
        labelLongPair = getLangText("App_0730_B14") + "-" + labelLongSide;
        labelShortPair = getLangText("App_0730_B14") + "-" + labelShortSide;
        labelRecentTradeSpot = getLangText("App_1012_C1");
        labelDepthMarket = getLangText("Web_0510_D2");
        labelDepthSpot = getLangText("Web_0510_D3");
        labelDepthLimit = getLangText("Web_0510_D4");
        // favoriteList is also pushed into pageTitle, which is the copy the layout observes.
        favoriteList = getLangText("Web_0510_D1");
        pageTitle.set(favoriteList);
        labelDepthCount = getLangText("Web_0510_D5");
        labelDepthVolume = getLangText("Web_0511_D0");
        labelPnlNotice = getLangText("App_0417_B6");
        labelTradeCode = getLangText("App_0814_B127");
        labelTradeHistory = getLangText("App_0814_B92");
        labelTradeTip = getLangText("App_0817_B5");
        labelRiskNotice = getLangText("App_0716_B25");
        labelBalanceTip = getLangText("App_0817_B2");
        // Reassigns only the field. alertDialog already holds the earlier text.
        positionPrefix = getLangText("App_0730_B25") + ":";
        countDownDialog = new CountDownDialog(context);
        // When the countdown closes, switch to the BTC perpetual market if it is listed.
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the timer before the market switch, so no tick runs while the dismiss is
                // being handled.
                countDownDialog.cancelTimer();
                dismissCommand.execute();
                // Reads the static AppConfig.instrumentMap when the dialog closes, not at init. If
                // the entry is absent then, the current market stays.
                InstrumentListData.ItemBean itemBean = AppConfig.instrumentMap.get("BTCUSDTPERP");
                if (itemBean != null) {
                    // Wraps the instrument with quoteCurrency, which is set at the start of
                    // initViewModel.
                    switchMarket(new MarketBean(itemBean, quoteCurrency));
                }
            }
        });
        // These loaders run last, after the market, labels and dialogs are in place, and
        // initLabels gets the same context.
        initFilters();
        loadTradeStatus();
        loadOpenPercent();
        loadExperienceBonus();
        this.initLabels(context);
    }
}
