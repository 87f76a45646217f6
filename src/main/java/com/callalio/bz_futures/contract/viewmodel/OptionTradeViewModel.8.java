package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cache.CacheManager;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.bz_futures.contract.view.dialog.AppDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.DealConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.google.gson.reflect.TypeToken;
import helper.TradeHelper;
import app.resource.LangManager;
import listener.DialogClickListener;
import app.storage.SpUtils;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Contract trade view model: sets up labels, drawables, colours and dialogs from a context.
public class OptionTradeViewModel extends BaseViewModel {
    private String text0730B22;
    public String sellText;
    public String descText;
    private String text0730B23;
    public String webText0829A0;
    public String text0417B3;
    public String numberText;
    private IOCWarnDialog iocWarnDialog;
    public int popupWidth;
    public String webText0829A1;
    public String webText0115C11;
    public String text0417B2;
    public String text0618B4;
    public int popModelThree;
    public String liqPriceText;
    public int popModelFour;
    public int popModelTwo;
    public int popModelFive;
    public int popModelSix;
    public TradeHelper tradeHelper;
    public String newestPriceText;
    public String plaText;
    public String webText1028B0;
    public String webText1028B1;
    public String balanceAmountText;
    public String positionEntryText;
    public String text1028B0;
    public String availableBalanceText;
    public String label0417B3;
    public String transferText;
    public String confirmText;
    public String label0417B2;
    public int upRedColor;
    public String cancelText;
    public String text1216B4;
    public String depositText;
    public String text0730B14;
    public String text0817B16;
    public String transferLabel;
    public String canBuyText;
    public String webText0714D1;
    public String webText0911B37;
    public String webText0917B74;
    public String canSellText;
    public String marketBestPriceText;
    public MarketBean market;
    public String webText0714D3;
    public String text0928B2;
    public String text1121A4;
    public String approxPrefix;
    public String availableText;
    public MarketBean selectedMarket;
    public String webText0714D2;
    public String text0814B0;
    public String text1121A6;
    public String text0730B1;
    public String recentTradeText;
    public String webText0714D4;
    public String text0814B1;
    private CustomerDialog hintDialog;
    public String text1121A5;
    public String webText0917B80;
    public String timeText;
    public String text1121A13;
    public String text0817B0;
    private CustomerDialog switchDialog;
    public String text1216B2;
    public String text0903C1;
    public String priceText;
    public String tpslHintA;
    public String text0730B8;
    private CustomerDialog noRiskDialog;
    public String openOrdersText;
    public String webLabel0917B80;
    public String amountText;
    public String tpslHintB;
    public String text0814B2;
    public SpUtils spUtils;
    public String orderHistoryText;
    public String webText0630C12;
    public String longText;
    public String limitPriceText;
    private CountDownDialog countDownDialog;
    public Drawable drvCheckSelectedIcon;
    public String text0730B10;
    private String webText1028B2;
    public String text0618B33;
    public String text0528C1;
    public String shortText;
    public String marketPriceText;
    public Drawable drvCheckNormalIcon;
    public String text0730B11;
    private String text1216B7;
    public String text1119B0;
    public String clearCacheText;
    public String text1121A12;
    public String iocText;
    public String text0417B6;
    public String text0730B12;
    private String text1216B8;
    public String text1223B1;
    public String text0528C3;
    public String text1121A11;
    public String fokText;
    public Drawable bgRectLine;
    public String text0814B127;
    public String text0824C2;
    private String text1216B9;
    public String text1223B2;
    public String text0912Z2;
    public Drawable upSideBg;
    public String text0814B92;
    public String text0730B13;
    public String webText0107C55;
    public String webText0911B34;
    public String text0826B0;
    public Drawable downSideBg;
    public String text0817B5;
    public String text0730B3;
    public String webText0107C56;
    public String text0624C0;
    public String text0730B19;
    public String text0730B4;
    public String text0716B25;
    public String text0730B15;
    public String webText0107C57;
    public String webLabel0107C58;
    public int titleTextColor;
    public String text0730B20;
    public String text0730B6;
    public String text0817B2;
    public String text0730B16;
    public String webText0107C58;
    public String webLabel0107C59;
    public int normalTextColor;
    public String webText0421C1;
    public String text0730B7;
    public String text0730B25;
    public String text0730B14WithB15;
    public String webText0107C59;
    public String webText0119C6;
    public int blueTextColor;
    public String text0730B21;
    public String text0730B5;
    public String text0730B14WithB16;
    private Context context;
    public String webText0119C5;
    public int blueTransparentColor;
    public String loginText;
    public String text1012C1;
    public String webText0210D17;
    public int whiteTextColor;
    public String amountLabel;
    public String webText0510D3;
    private DealConfirmDialog dealConfirmDialog;
    public String webText0519D1;
    public String webText0510D2;
    private ErrorDialog errorDialog;
    public String comingSoonText;
    public String text0618B26;
    public String webText0510D4;
    private AppDialog loadingDialog;
    public String webText0518D4;
    public String text1216B24;
    public String text0618B6;
    public String text1121A3;
    public String webText0510D5;
    public String webText0714D0;
    public String text1121A1;
    public String webText0510D1;
    public int darkBlueColor;
    public String text1121A2;
    public String webText0511D0;
    public int tradeBgColor;
    public Drawable otcSwitchDrawable;
    public Drawable collectionIcon;
    public Drawable switchIcon;
    public Drawable checkNormalIcon;
    public String text0618B5;
    public Drawable blueRectBg;
    public Drawable collectionSelectedIcon;
    public Drawable checkSelectedIcon;
    public Drawable blueStrokeBg;
    public String webText0207C05;
    public Drawable slidRedIcon;
    public Drawable normalLeftBg;
    public Drawable slidGreenIcon;
    public Drawable normalRightBg;
    public String longLabel;
    public String text0730B27;
    public String shortLabel;
    public String text0730B32;
    public String buyText;
    public String text0730B33;
    public ObservableField<String> priceWithUnitText = new ObservableField<>();
    public ObservableField<String> availableWithUnitText = new ObservableField<>();
    public ObservableField<String> selectedOptionText = new ObservableField<>();
    public String noteText = "";
    public ObservableField<String> firstInput = new ObservableField<>();
    public ObservableField<String> secondInput = new ObservableField<>();
    public ObservableField<String> thirdInput = new ObservableField<>();
    // Error codes mapped to the message shown for them
    private HashMap<String, String> errorMessages = new HashMap<>();
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> dashValueText = new ObservableField<>("\u2014\u2014");
    public ArrayList<OrderOptionEntity> orderOptions = new ArrayList<>();
    public ArrayList<OrderOptionEntity> planOrderOptions = new ArrayList<>();
    public List<MarketBean.TradeListBean> tradeList;
    public ArrayList<String> accountTypes;
    public ArrayList<String> dateRanges;
    public ObservableBoolean switchOn;
    public ObservableBoolean isLogin;
    public ObservableBoolean isUp;
    public ObservableBoolean isFullMode;
    public ObservableField<String> limitTypeText;
    public ObservableField<String> planLimitTypeText;
    public ObservableField<String> validityText;
    public ObservableField<String> planValidityText;
    public ObservableField<String> triggerText;
    public ObservableField<String> rateText;
    public ObservableField<String> selectedModeText;
    public ArrayList<String> modeOptions;
    public ObservableField<String> planInput;

    /**
     * Fills every label, colour, drawable and dialog from the given context, then picks the
     * starting market and starts the loads. Precondition: accountTypes, dateRanges, modeOptions,
     * tradeList and the observable fields used here (limitTypeText, triggerText, validityText,
     * rateText, isUp, isLogin, isFullMode, switchOn, selectedModeText) must already be non-null,
     * since this method only clears, adds to or sets them and never creates them.
     */
    public void initData(Context context) {
        // The context is kept in a field so later work in this view model can build strings and
        // dialogs after initData returns.
        this.context = context;
        spUtils = SpUtils.getDefault();
        text1216B4 = context.getString(R.string.App_1216_B4);
        text0817B16 = context.getString(R.string.App_0817_B16);
        webText0911B37 = context.getString(R.string.Web_0911_B37);
        text0928B2 = context.getString(R.string.App_0928_B2);
        text0814B0 = context.getString(R.string.App_0814_B0);
        text0814B1 = context.getString(R.string.App_0814_B1);
        text0817B0 = context.getString(R.string.App_0817_B0);
        text0730B8 = context.getString(R.string.App_0730_B8);
        text0814B2 = context.getString(R.string.App_0814_B2);
        text0730B10 = context.getString(R.string.App_0730_B10);
        text0730B11 = context.getString(R.string.App_0730_B11);
        text0730B12 = context.getString(R.string.App_0730_B12);
        text0730B13 = context.getString(R.string.App_0730_B13);
        text0730B19 = context.getString(R.string.App_0730_B19);
        text0730B20 = context.getString(R.string.App_0730_B20);
        text0730B21 = context.getString(R.string.App_0730_B21);
        webText0421C1 = context.getString(R.string.Web_0421_C1);
        text0730B4 = context.getString(R.string.App_0730_B4);
        text0730B6 = context.getString(R.string.App_0730_B6);
        text0730B7 = context.getString(R.string.App_0730_B7);
        text0730B5 = context.getString(R.string.App_0730_B5);
        loginText = context.getString(R.string.App_Login_Login);
        webText1028B0 = context.getString(R.string.Web_1028_B0);
        webText1028B1 = context.getString(R.string.Web_1028_B1);
        text0417B3 = context.getString(R.string.App_0417_B3);
        text0417B2 = context.getString(R.string.App_0417_B2);
        label0417B3 = context.getString(R.string.App_0417_B3);
        label0417B2 = context.getString(R.string.App_0417_B2);
        text1028B0 = context.getString(R.string.App_1028_B0);
        webText0207C05 = context.getString(R.string.Web_0207_C05);
        // Cleared before filling so a second call to initData leaves three entries instead of
        // adding three more each time.
        accountTypes.clear();
        accountTypes.add(context.getString(R.string.App_WithdrawDetail_All));
        accountTypes.add(context.getString(R.string.Web_Exchange_SpotExchange));
        accountTypes.add(context.getString(R.string.Web_Exchange_MarginExchange));
        // Cleared for the same reason; after this call the list always holds exactly two entries.
        dateRanges.clear();
        dateRanges.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateRanges.add(context.getString(R.string.App_1201_A01));
        webText1028B2 = context.getString(R.string.Web_1028_B2);
        text1216B7 = context.getString(R.string.App_1216_B7);
        text1216B8 = context.getString(R.string.App_1216_B8);
        text1216B9 = context.getString(R.string.App_1216_B9);
        webText0115C11 = context.getString(R.string.Web_0115_C11);
        balanceAmountText = context.getString(R.string.Web_MarginBalance_Amount);
        availableBalanceText = context.getString(R.string.Web_MarginBalance_Available);
        transferText = context.getString(R.string.Web_MarginBalance_Transfer);
        longLabel = context.getString(R.string.App_ExchangeMargin_Long);
        shortLabel = context.getString(R.string.App_ExchangeMargin_Short);
        buyText = context.getString(R.string.App_PairDetail_Buy);
        sellText = context.getString(R.string.App_PairDetail_Sell);
        limitPriceText = context.getString(R.string.App_TradeLimitPrice_LimitPrice);
        marketPriceText = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        // These two order-type labels are fixed literals, not resource strings, so they read the
        // same in every language.
        iocText = "IOC";
        fokText = "FOK";
        text0912Z2 = context.getString(R.string.App_0912_Z2);
        text0826B0 = context.getString(R.string.App_0826_B0);
        // The normal and plan order forms both start on the limit-price label.
        limitTypeText.set(limitPriceText);
        planLimitTypeText.set(limitPriceText);
        // Both trigger selectors start on the same label, so a later change of text0730B20 is not
        // reflected in them unless they are set again.
        triggerText.set(text0730B20);
        planTriggerText.set(text0730B20);
        amountLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        canBuyText = context.getString(R.string.App_ExchangeMargin_CanBuy);
        canSellText = context.getString(R.string.App_ExchangeMargin_CanSell);
        // The result is the resource text followed by a space, an approximately-equal sign and a
        // space, so a value can be appended straight after it.
        approxPrefix = context.getString(R.string.App_0805_A1) + " \u2248 ";
        text0730B1 = context.getString(R.string.App_0730_B1);
        webLabel0917B80 = context.getString(R.string.Web_0917_B80);
        webText0829A0 = context.getString(R.string.Web_0829_A0);
        webText0829A1 = context.getString(R.string.Web_0829_A1);
        marketBestPriceText = context.getString(R.string.App_TradeMarketPrice_MarketBestPrice);
        availableText = context.getString(R.string.App_TradeLimitPrice_Available);
        recentTradeText = context.getString(R.string.App_PairDetail_RecentTrade);
        timeText = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceText = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountText = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        longText = context.getString(R.string.Web_ExchangeMargin_Long);
        shortText = context.getString(R.string.Web_ExchangeMargin_Short);
        text1121A3 = context.getString(R.string.App_1121_A3);
        text1121A1 = context.getString(R.string.App_1121_A1);
        text1121A2 = context.getString(R.string.App_1121_A2);
        webText0107C55 = context.getString(R.string.Web_0107_C55);
        webText0107C56 = context.getString(R.string.Web_0107_C56);
        webText0107C57 = context.getString(R.string.Web_0107_C57);
        webText0107C58 = context.getString(R.string.Web_0107_C58);
        webText0107C59 = context.getString(R.string.Web_0107_C59);
        text0528C1 = context.getString(R.string.App_0528_C1);
        clearCacheText = context.getString(R.string.APP_Common_ClearCache);
        text0528C3 = context.getString(R.string.App_0528_C3);
        numberText = context.getString(R.string.App_DftRewardsMyLock_Number);
        text0618B4 = context.getString(R.string.App_0618_B4);
        liqPriceText = context.getString(R.string.Web_ExchangeMargin_LIQPrice);
        text0618B26 = context.getString(R.string.App_0618_B26);
        text0618B6 = context.getString(R.string.App_0618_B6);
        plaText = context.getString(R.string.Web_ExchangeMargin_PLA);
        // The trailing " >" is part of the stored label, so views using it show the marker without
        // adding it themselves.
        positionEntryText = context.getString(R.string.App_ExchangeMargin_Position) + " >";
        depositText = context.getString(R.string.Web_SpotBalance_Deposit);
        transferLabel = context.getString(R.string.App_OtcMerchantApply_Transfer);
        webText0917B74 = context.getString(R.string.Web_0917_B74);
        text1121A4 = context.getString(R.string.App_1121_A4);
        text1121A6 = context.getString(R.string.App_1121_A6);
        text1121A5 = context.getString(R.string.App_1121_A5);
        text1216B2 = context.getString(R.string.App_1216_B2);
        openOrdersText = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        orderHistoryText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);
        text0618B33 = context.getString(R.string.App_0618_B33);
        text1119B0 = context.getString(R.string.App_1119_B0);
        text1223B1 = context.getString(R.string.App_1223_B1);
        text1223B2 = context.getString(R.string.App_1223_B2);
        webText0911B34 = context.getString(R.string.Web_0911_B34);
        webText0714D0 = getString(R.string.Web_0714_D0);
        text0624C0 = context.getString(R.string.App_0624_C0);
        webLabel0107C58 = context.getString(R.string.Web_0107_C58);
        webLabel0107C59 = context.getString(R.string.Web_0107_C59);
        webText0119C6 = context.getString(R.string.Web_0119_C6);
        webText0119C5 = context.getString(R.string.Web_0119_C5);
        text1121A12 = context.getString(R.string.App_1121_A12);
        text1121A11 = context.getString(R.string.App_1121_A11);
        text0730B22 = context.getString(R.string.App_0730_B22);
        text0730B23 = context.getString(R.string.App_0730_B23);
        newestPriceText = context.getString(R.string.App_Exchange_NewestPrice);
        text0730B27 = context.getString(R.string.App_0730_B27);
        text0730B32 = context.getString(R.string.App_0730_B32);
        text0730B33 = context.getString(R.string.App_0730_B33);
        text1216B24 = context.getString(R.string.App_1216_B24);
        text0618B5 = context.getString(R.string.App_0618_B5);
        text0730B3 = context.getString(R.string.App_0730_B3);
        text0730B15 = context.getString(R.string.App_0730_B15);
        text0730B16 = context.getString(R.string.App_0730_B16);
        text0730B14 = context.getString(R.string.App_0730_B14);
        // Joined label, for example "A" and "B" become "A-B"; it is computed from text0730B15 and
        // text0730B16, so those must be assigned before these two lines.
        text0730B14WithB15 = context.getString(R.string.App_0730_B14) + "-" + text0730B15;
        text0730B14WithB16 = context.getString(R.string.App_0730_B14) + "-" + text0730B16;
        webText0714D1 = getString(R.string.Web_0714_D1);
        webText0714D2 = getString(R.string.Web_0714_D2);
        webText0714D3 = getString(R.string.Web_0714_D3);
        webText0714D4 = getString(R.string.Web_0714_D4);
        text1121A13 = context.getString(R.string.App_1121_A13);
        // The resource holds a literal backslash followed by n; it is swapped for a real line
        // break so the hint shows on separate lines.
        tpslHintA = getString(R.string.digi_app_exchange_tpsl_0913A).replace("\\n", "\n");
        tpslHintB = getString(R.string.digi_app_exchange_tpsl_0913B).replace("\\n", "\n");
        text0417B6 = context.getString(R.string.App_0417_B6);
        text0814B127 = context.getString(R.string.App_0814_B127);
        text0814B92 = context.getString(R.string.App_0814_B92);
        text0817B5 = context.getString(R.string.App_0817_B5);
        text0716B25 = context.getString(R.string.App_0716_B25);
        text0817B2 = context.getString(R.string.App_0817_B2);
        // A colon is appended here, and the result is also the message of hintDialog below, so
        // hintDialog shows the text with its colon.
        text0730B25 = context.getString(R.string.App_0730_B25) + ":";
        webText0917B80 = context.getString(R.string.Web_0917_B80);
        text0903C1 = context.getString(R.string.App_0903_C1);
        webText0210D17 = getString(R.string.Web_0210_D17);
        webText0630C12 = getString(R.string.Web_0630_C12);
        webText0519D1 = getString(R.string.Web_0519_D1);
        comingSoonText = context.getString(R.string.App_EllaTixComing_ComingSoon);
        webText0518D4 = getString(R.string.Web_0518_D4);
        confirmText = context.getString(R.string.App_Common_Confirm);
        cancelText = context.getString(R.string.App_Common_Cancel);
        // These two overwrite the values set a few lines earlier with the LangManager lookup, so
        // the LangManager text is what remains.
        webText0210D17 = LangManager.getString2(R.string.Web_0210_D17);
        webText0630C12 = LangManager.getString2(R.string.Web_0630_C12);
        // Cleared first so repeated calls keep exactly three mode entries; their order is the
        // order these lines add them.
        modeOptions.clear();
        modeOptions.add(text1121A3);
        modeOptions.add(text1121A1);
        modeOptions.add(text1121A2);
        validityText.set(webText0115C11);
        planValidityText.set(webText0115C11);
        text0730B12 = getString(R.string.App_0730_B12);
        text0824C2 = getString(R.string.App_0824_C2);
        text0730B13 = getString(R.string.App_0730_B13);
        // Several error codes share one message, so two codes that map to the same resource show
        // the same text; an error code not in this map yields null from get.
        errorMessages.put("310117", getString(R.string.Web_0629_D3));
        errorMessages.put("310118", getString(R.string.Web_0629_D3));
        errorMessages.put("310119", getString(R.string.Web_0629_D8));
        errorMessages.put("310120", getString(R.string.Web_0629_D4));
        errorMessages.put("310121", getString(R.string.Web_0629_D4));
        errorMessages.put("310089", getString(R.string.Web_0629_D8));
        checkNormalIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_check_n));
        checkSelectedIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_check_s));
        drvCheckSelectedIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_drv_check_s));
        drvCheckNormalIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_drv_check_n));
        normalLeftBg = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.bg_normal_left));
        normalRightBg = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.bg_normal_right));
        tradeBgColor = ThemeUtils.getColor(context, R.attr.bg_trade);
        darkBlueColor = ThemeUtils.getColor(context, R.attr.dark_blue);
        otcSwitchDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_otc_switch));
        switchIcon = DrawableUtils.getDrawable(R.drawable.icon_switch_w);
        loadingDialog = CommUtils.createLoadingDialog(context, context.getString(R.string.App_0316_C0));
        dealConfirmDialog = new DealConfirmDialog(context);
        errorDialog = new ErrorDialog(context);
        // The market is taken from the field when already set; otherwise from the cache, and only
        // if the cache has nothing, a new MarketBean set up with init(). After this block market
        // is never null.
        MarketBean bean = market;
        if (bean == null) {
            // The TypeToken carries the generic type so the cache can turn its stored data back
            // into a MarketBean.
            market = CacheManager.getInstance().get("cache_market", new TypeToken<MarketBean>() {});
            if (market == null) {
                market = new MarketBean();
                market.init();
            }
        } else {
            // Only a market already set before initData is marked with setSelf(true); a cached or
            // newly built one is not.
            bean.setSelf(true);
        }
        // selectedMarket and market refer to the same object here, so changes to one are seen
        // through the other until one is reassigned.
        selectedMarket = market;
        // Runs after the market is settled, since the lines that follow read its mark, instrument
        // name, rate and up flag.
        refreshMarket();
        priceWithUnitText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_PriceWithUnit), market.getMark()));
        availableWithUnitText.set(LangManager.format(context.getString(R.string.App_TradeLimitPrice_Available2), text0817B16));
        // The login flag is read once here from stored preferences; it does not follow later login
        // changes by itself.
        isLogin.set(SpUtils.getDefault().getBoolean("sp_login"));
        updateInstrumentName(market.getInstrumentName());
        rateText.set(market.getRateString());
        isUp.set(market.isUpFlag());
        collectionIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_transaction_collection));
        collectionSelectedIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_transaction_collection_s));
        bgRectLine = DrawableUtils.loadDrawable(context, R.drawable.bg_rect_line);
        upSideBg = DrawableUtils.loadDrawable(context, CommUtils.getSideBgRes(context, true, 3));
        downSideBg = DrawableUtils.loadDrawable(context, CommUtils.getSideBgRes(context, false, 3));
        slidRedIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_slid_red));
        slidGreenIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_slid_green));
        normalTextColor = ThemeUtils.getColor(context, R.attr.text_normal);
        titleTextColor = ThemeUtils.getColor(context, R.attr.text_title);
        upRedColor = ThemeUtils.getColor(context, R.attr.up_red);
        blueTextColor = ThemeUtils.getColor(context, R.attr.text_blue);
        blueTransparentColor = ThemeUtils.getColor(context, R.attr.text_blue_tran);
        whiteTextColor = ThemeUtils.getColor(context, R.attr.text_white);
        // A single-button dialog whose only button just closes it.
        hintDialog = DialogUtils.createSingleDialog(context, text0730B25, context.getString(R.string.App_Common_Confirm));
        hintDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                hintDialog.dismiss();
            }
        });
        // The message is empty here, so whatever text it shows has to be given to the dialog
        // before it is displayed.
        switchDialog = DialogUtils.createDoubleDialog(context, "", context.getString(R.string.App_Common_Cancel),
                context.getString(R.string.Web_2002_C25));
        // The first listener, for cancel, only closes the dialog; the second, for confirm, also
        // flips switchOn.
        switchDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                switchDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                switchDialog.dismiss();
                // Confirming flips the switch state
                switchOn.set(!switchOn.get());
            }
        });
        noRiskDialog = DialogUtils.createSingleDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk),
                context.getString(R.string.App_Common_Confirm));
        noRiskDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick() {
                noRiskDialog.dismiss();
            }
        });
        iocWarnDialog = new IOCWarnDialog(context);
        initThemeResources(context);
        popupWidth = CommUtils.dp2px(180.0F);
        popModelThree = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        popModelFour = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        popModelTwo = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        popModelFive = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_five_1);
        popModelSix = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_six);
        // The popup height depends on isFullMode as read at this moment: full mode uses the
        // pop_model_three size, otherwise pop_model_two. It does not follow later changes of
        // isFullMode unless set again.
        popWindowHeight.set(isFullMode.get() ? popModelThree : popModelTwo);
        // The mode selector starts on the first entry of modeOptions, which is also text1121A3.
        selectedModeText.set(text1121A3);
        updateTradeMode(false);
        initTradeData();
        // A new TradeHelper is made on every call, replacing any earlier one.
        tradeHelper = new TradeHelper();
        tradeHelper.init(context, false);
        // Placeholder rows for the recent trade list
        for (int i = 0; i < 20; i++) {
            tradeList.add(new MarketBean.TradeListBean());
        }
        blueRectBg = DrawableUtils.getDrawable(R.drawable.bg_rect_blue);
        blueStrokeBg = DrawableUtils.getDrawable(R.drawable.bg_blue_stroke);
        // These lines set again several fields already set above with context.getString, now
        // through getResString; the values set here are what the fields keep.
        text0730B3 = getString(R.string.App_0730_B3);
        text0730B15 = getString(R.string.App_0730_B15);
        text0730B16 = getString(R.string.App_0730_B16);
        text0730B14WithB15 = getString(R.string.App_0730_B14) + "-" + text0730B15;
        text0730B14WithB16 = getString(R.string.App_0730_B14) + "-" + text0730B16;
        text1012C1 = getString(R.string.App_1012_C1);
        webText0510D2 = getString(R.string.Web_0510_D2);
        webText0510D3 = getString(R.string.Web_0510_D3);
        webText0510D4 = getString(R.string.Web_0510_D4);
        webText0510D1 = getString(R.string.Web_0510_D1);
        // The selected option starts on webText0510D1, which must be assigned on the line before
        // this one.
        selectedOptionText.set(webText0510D1);
        webText0510D5 = getString(R.string.Web_0510_D5);
        webText0511D0 = getString(R.string.Web_0511_D0);
        text0417B6 = getString(R.string.App_0417_B6);
        text0814B127 = getString(R.string.App_0814_B127);
        text0814B92 = getString(R.string.App_0814_B92);
        text0817B5 = getString(R.string.App_0817_B5);
        text0716B25 = getString(R.string.App_0716_B25);
        text0817B2 = getString(R.string.App_0817_B2);
        // The text is set again with its colon, but hintDialog was built earlier with the previous
        // value and does not pick up this one.
        text0730B25 = getString(R.string.App_0730_B25) + ":";
        countDownDialog = new CountDownDialog(context);
        // When the countdown dialog closes, by any means, its timer is stopped before the finished
        // event fires, so no tick arrives after it.
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                countDownDialog.cancelTimer();
                countDownFinished.call();
                // After the countdown, switch to the BTC perpetual contract if it is known
                InstrumentListData.ItemBean item = AppGlobals.instrumentMap.get("BTCUSDTPERP");
                if (item != null) {
                    MarketBean marketBean = new MarketBean(item, text1028B0);
                    onMarketChanged(marketBean);
                }
            }
        });
        // The loads start last, after the market, helpers and dialogs are set, since they may use
        // any of them.
        loadMarketInfo();
        loadAccountInfo();
        loadPositions();
        loadOrders();
        // Observers are attached after the first loads have started.
        initObservers(context);
    }
}
