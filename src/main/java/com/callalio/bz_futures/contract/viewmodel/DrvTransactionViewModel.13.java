package com.callalio.bz_futures.contract.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.MessageDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_futures.contract.view.dialog.PreferencesDialog;
import com.callalio.bz_futures.contract.view.dialog.ConfirmDialog2;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import cache.CacheManager;
import contract.calc.ContractCalc;
import callback.DialogCallback;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import resource.ResourceUtils;
import theme.ThemeUtils;
import trade.TradeStateManager;

/**
 * View model for the futures trading screen. initViewModel must run before the view binds, because
 * it fills every label, drawable, colour, dialog and helper that the bindings read.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public Typeface mediumTypeface;
    public Drawable leftBgDrawable;
    public Drawable buyIconDrawable;
    public Typeface boldTypeface;
    public String contractCode;
    public Drawable downIconDrawable;
    public String openLongLabel;
    public String contractName;
    public String costText;
    public String liqPriceLabelA;
    public String openShortLabel;
    public String feeText;
    public String marginTransferLabel;
    public String liqPriceLabelB;
    public String closeLongLabel;
    public String sizeText;
    public String longLabel;
    public String closeShortLabel;
    public String riskTipLabel;
    public String confirmLabel;
    public String detailLabelA;
    public String canBuyLabel;
    public String shortLabel;
    public String fastLabelA;
    public String leverage2Label;
    public String cancelButtonLabel;
    public String detailLabelB;
    public String canSellLabel;
    public String buyLabel;
    public String fastLabelB;
    public String leverage3Label;
    public String limitOrderLabel;
    public PreferencesDialog preferencesDialog;
    public String balanceText;
    public String approxValueLabel;
    public String sellLabel;
    public String loginLabel;
    public String leverage10Label;
    public String marketOrderLabel;
    public String depositLabelB;
    public String bestPriceLabel;
    public String buyLabelShort;
    public String depthLabel;
    public String leverage2LabelB;
    public String stopLossLabel;
    private ConfirmDialog2 confirmDialog;
    public String leverageLabel;
    public String confirmLabelB;
    public String gtcLabel;
    public String sellLabelShort;
    public String allLabel;
    public String leverage3LabelB;
    public String takeProfitLabel;
    private ErrorDialog errorDialog;
    public String amountText;
    public String cancelLabel;
    public String spotLabel;
    public String leverage5Label;
    public String tpslLabelC;
    public String blockLabelA;
    public String marginLabelA;
    public String estimatedFeeText;
    public String unitLabel;
    public String contractName2;
    public String marginSpotLabel;
    public String leverage1Label;
    public String arrangeLabel;
    public String blockLabelB;
    public String marginLabelB;
    private Context appContext;
    public String assetLabel;
    public String openLabel;
    public String availableLabel;
    public String leverage5LabelB;
    public String tpslHintLabelA;
    public String blockLabelC;
    public String marginLabelC;
    public String assetLabelB;
    public String clearCacheLabel;
    public String recentValraTiaB;
    public String leverage15Label;
    public String tpslHintLabelB;
    public String blockLabelD;
    public String longDirectionName;
    public Drawable checkedDrawable;
    public String maxText;
    public String minText;
    public String closeText;
    public String leverage30Label;
    public String tpslHintLabelC;
    public String marginLabelE;
    public String fundLabel;
    public String instrumentName;
    public String weekKlineLabel;
    public String tpslHintLabelD;
    public String quoteCurrency;
    public String openLabel2;
    public String amountLabel;
    public String numberLabel;
    public String leverage1LabelB;
    public Drawable checkedIconDrawable;
    public String leverage2LabelC;
    public OrderPanel tradeHelper;
    public String marginLabelF;
    public String triggerText;
    public String currentSymbol;
    public String rewardLabel;
    public String leverage3LabelC;
    public Drawable uncheckedDrawable;
    public String cancelLabelB;
    public String marginLabelG;
    public String statusText;
    public int selectedTab;
    public String shortLabelB;
    public String liqPriceLabelC;
    private IOCWarnDialog iocWarnDialog;
    public String leverage1LabelC;
    public String confirmLabelC;
    public String noRiskLabelB;
    public String marginLabelH;
    public String leverageLabel2;
    public int marginProgress;
    public String timeLabelB;
    public String tpslErrorLabelB;
    public String cancelLabelC;
    public String marginLabelI;
    public Drawable collectionDrawable;
    public String depositLabelC;
    public int blueTextColor;
    public String displayUnit;
    public String tpslErrorLabelC;
    public String marginLabelJ;
    public Drawable collectionSelectedDrawable;
    public String helpLabel;
    public int decimalScale;
    public String confirmLabelD;
    public String marginLabelK;
    public Drawable redSlideDrawable;
    public String noRiskLabel;
    public int blueTranTextColor;
    public String tradeTypeLabel;
    public String marginLabelL;
    public Drawable greenSlideDrawable;
    public String comingSoonLabel;
    public int tradeDirection;
    public String confirmLabelE;
    public String marginLabelM;
    public String helpLabelB;
    public int orderStatus;
    public Drawable blueRectDrawable;
    public String tpslTitleLabel;
    public String marginLabelN;
    public String rulesLabel;
    public int textColorThree;
    public int upRedColor;
    public String helpLabelC;
    public String newestPriceLabel;
    public Drawable blueStrokeDrawable;
    public String marginLabelO;
    public String unitLabelB;
    public int whiteColorWhite;
    public String inviteLabel;
    public String plLabel;
    public String fastLabelC;
    public String unitLabelC;
    public int disabledTextColor;
    public String openLabelB;
    public String hintMessage;
    public int textColorTwo;
    public String openLabelC;
    public String noticeMessage;
    public String currencySymbol;
    private String limitLabelA;
    public String unitLabelF;
    public String positionLabel;
    public String openLabelE;
    private String limitLabelB;
    public String unitLabelG;
    public String contractName3;
    public MessageDialog messageDialog;
    public int popupWidth;
    public String unitLabelH;
    public String closeLabelA;
    private CustomerDialog confirmDialog2;
    public int popupHeightThree;
    public String defaultText;
    public String closeLabelB;
    private CustomerDialog customerDialogB;
    public int popupHeightFour;
    public String marketPriceLabel;
    public String closeLabelC;
    private CommonInfoDialog infoDialog;
    public int popupHeightTwo;
    public String firstTabLabel;
    public String closeLabelD;
    public SpHelper persistenceBean;
    public int popupHeightFive;
    public String fokLabel;
    public String clearLabel;
    public String closeLabelE;
    public String feeLabelA;
    public int amountPrecision;
    public String stopLabel;
    public MarketBean currentMarket;
    public String nftLabel;
    public String closeLabelF;
    public String feeLabelB;
    public UserInfoHelper userViewModel;
    public String tifLabel;
    public MarketBean cachedMarketBean;
    public String confirmLabelF;
    public String feeLabelC;
    public MarginHelper marginHelper;
    public String marketLabelB;
    public String confirmLabelG;
    public String feeLabelD;
    public LeverageHelper leverageHelper;
    public String limitLabelC;
    public String rateLabel;
    public String tradeHintLabel;
    public String confirmLabelH;
    public String feeLabelE;
    public OrderStore orderStore;
    public String limitLabelD;
    public String maxLabel;
    public String confirmLabelI;
    public String feeLabelF;
    public com.callalio.bz_futures.contract.viewmodel.ChartViewModel calculator;
    public String limitLabelE;
    public String minLabel;
    public String feeLabelG;
    public SlippageHelper orderRepository;
    public String limitLabelF;
    public String ratioLabel;
    public String feeLabelH;
    public String tpslLabelD;
    public String amountLabelB;
    public String bestLabel;
    public String bestLabelA;
    public Typeface boldTypefaceB;
    public String bestLabelB;
    private String[] leverageOptions2;
    public Drawable bgRectLineDrawable;
    private LoadingDialog loadingDialog;
    public Drawable leftBgDrawableB;
    public BindingCommand clickCommand;
    public ObservableField<String> tipText;

    /**
     * The context must be an Activity, since it is cast to one for the message dialog further
     * down. Themed drawables and colours are resolved once here against this context's theme.
     */
    public void initViewModel(Context context) {
        // The market mode is pushed to the shared TradeStateManager first, so anything set up
        // later in this method sees the same mode.
        TradeStateManager.getInstance().setMarketMode(marketMode.get());
        this.appContext = context;
        this.persistenceBean = SpHelper.getInstance();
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
        costText = context.getString(R.string.Web_MarginBalance_Available);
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
        checkedDrawable = DrawableUtils.getThemeDrawable(context, R.attr.ic_drv_check_checked);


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
        initOrderConfig();
        tradeHintLabel = getString(R.string.Future_0323_D1);
        // The first time-in-force tab (GTC) is the initial selection.
        triggerText2.set(firstTabLabel);
        boldTypefaceB = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
        checkedIconDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_drv_check_s));
        uncheckedDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_drv_check_n));
        leftBgDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.bg_normal_left));
        downIconDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.bg_normal_right));
        loadingDialog = AppUtils.createLoadingDialog(context, context.getString(R.string.App_0316_C0));
        this.preferencesDialog = new PreferencesDialog(context);

        // The confirm dialog gets this view model, so it should be created only after the labels
        // it may show are set.
        this.confirmDialog = new ConfirmDialog2(context, this);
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
        isInverse.set(ContractCalc.checkInverse(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        isPriceUp.set(currentMarket.isUpFlag());


        collectionDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_transaction_collection));
        collectionSelectedDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_transaction_collection_s));
        bgRectLineDrawable = DrawableUtils.loadDrawable(context, R.drawable.bg_rect_line);
        leftBgDrawableB = DrawableUtils.loadDrawable(context, AppUtils.getSideBackgroundRes(context, true, 3));
        buyIconDrawable = DrawableUtils.loadDrawable(context, AppUtils.getSideBackgroundRes(context, false, 3));
        redSlideDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_slid_red));
        greenSlideDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_slid_green));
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
        confirmDialog2 = DialogUtils.createDialog(context, tpslTitleLabel, context.getString(R.string.App_Common_Confirm));
        confirmDialog2.setOnConfirmListener(new DialogCallback() {
            @Override
            public void onClick() {
                confirmDialog2.dismiss();
            }
        });

        this.infoDialog = new CommonInfoDialog(context);
        // The arguments are, in order, three text resources and a warning icon. Confirming routes
        // to closeInfoDialog.
        this.infoDialog.setContent(R.string.digi_app_exchange_tpsl_0906C, R.string.digi_app_exchange_tpsl_0826J, R.string.digi_app_exchange_tpsl_0906D, R.drawable.icon_dialog_warn);
        this.infoDialog.setOnConfirmListener(DrvTransactionViewModel.this::closeInfoDialog);

        this.customerDialogB = DialogUtils.createDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        customerDialogB.setOnConfirmListener(new DialogCallback() {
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
        popupHeight.set(isReady.get() ? popupHeightThree : popupHeightTwo);
        assetTypeText.set(allLabel);
        // The helpers are created after the labels, dialogs and market are in place, so the fields
        // of this view model they are given are already set. The user helper is initialised with
        // false as its second argument.
        userViewModel = new UserInfoHelper();
        userViewModel.init(context, false);
        marginHelper = new MarginHelper();
        marginHelper.init(context, this);
        leverageHelper = new LeverageHelper();
        leverageHelper.init(context, this);

        orderStore = new OrderStore();
        orderStore.init(context, this);
        calculator = new com.callalio.bz_futures.contract.viewmodel.ChartViewModel();
        calculator.init(context, this);
        orderRepository = new SlippageHelper();
        orderRepository.init(context, this);

        // This appends 20 empty trade entries as placeholders for the trade list. Unlike the lists
        // above, tradeList is not cleared first.
        for (int i = 0; i < 20; i++) {
            this.tradeList.add(new MarketBean.TradeListBean());
        }

        blueRectDrawable = DrawableUtils.getDrawable(R.drawable.bg_rect_blue);
        blueStrokeDrawable = DrawableUtils.getDrawable(R.drawable.bg_blue_stroke);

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
        messageDialog = new MessageDialog((Activity) context, getString(R.string.App_1022_D24));
        helpLabelC = getString(R.string.Web_0115_D2);
        inviteLabel = context.getString(R.string.App_1022_E2);
        // Trade data and delivery markets are loaded only after all dialogs and helpers exist.
        initTradeData();
        loadDeliveryMarkets();

        blockLabelC = getString(R.string.future_1226_C1);
        blockLabelD = getString(R.string.future_1226_C5);
        blockLabelA = getString(R.string.future_1226_C7);
        blockLabelB = getString(R.string.future_1226_C6);

        // tradeHelper is created last, so it is still null while the helpers above run their init.
        tradeHelper = new OrderPanel();

    }

}
