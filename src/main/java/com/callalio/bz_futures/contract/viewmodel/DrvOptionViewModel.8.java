/*
 * Sets up the view model behind one trading screen. init2 reads localized strings, theme colors,
 * drawables and pixel sizes from the given Context into public fields and observable properties
 * for layouts to bind to. It also sets default selections and builds the dialogs the screen shows.
 * The market to show comes from a marketBean that is already set, else from the cache, else from a
 * freshly initialized MarketBean, and selectedMarket ends up pointing at that same object. Text,
 * drawable, color and dialog fields stay null or zero until init2 runs, so init2 must run before
 * any of them is read. Dialog callbacks reach back into the view model to change shared state such
 * as switchFlag or the selected market.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import cache.CacheManager;
import callback.DialogCallback;
import resource.ResourceUtils;
import theme.ThemeUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.view.dialog.CountDownDialog;
import com.callalio.bz_futures.contract.view.dialog.DealConfirmDialog;
import com.callalio.bz_futures.contract.view.dialog.ErrorDialog;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plain String, int and Drawable fields are filled by init2 and then only read, while the
 * Observable fields hold values that change at runtime and notify bound views. Dialogs are kept in
 * private fields so their anonymous callbacks can reach them through DrvOptionViewModel.this to
 * dismiss them.
 */
public class DrvOptionViewModel extends MyBaseViewModel {
    /**
     * Pixel width from AppUtils.dp2px(180.0F) in init2, so the value depends on the device's
     * screen density rather than being a fixed pixel count.
     */
    public int popupWidth;
    public String webText0829A1;
    public String webText0115C11;
    public String appText0417B2;
    public String appText0618B4;
    /**
     * popModelThree, popModelFour, popModelTwo, popModelFiveOne and popModelSix hold pixel offsets
     * read from dimension resources; init2 copies either popModelThree or popModelTwo into
     * selectedTab, depending on largePopFlag.
     */
    public int popModelThree;
    public String liqPriceText;
    public int popModelFour;
    public int popModelTwo;
    public int popModelFiveOne;
    public int popModelSix;
    public UserInfoHelper userInfoHelper;
    public String newestPriceText;
    public String plaText;
    public String webText1028B0;
    public String webText1028B1;
    public String marginBalanceAmountText;
    public String positionLinkText;
    public String appText1028B0;
    public String marginBalanceAvailableText;
    public String appText0417B3Copy;
    public String marginBalanceTransferText;
    public String confirmText;
    public String appText0417B2Copy;
    public int upRedColor;
    public String cancelText;
    public String appText1216B4;
    public String depositText;
    public String appText0730B14;
    public String appText0817B16;
    public String transferText;
    public String canBuyText;
    public String webText0714D1;
    public String webText0911B37;
    public String webText0917B74;
    public String canSellText;
    public String marketBestPriceText;
    /**
     * Resolved in init2 in three ways: an instance already set before the call is kept and marked
     * with setSelf(true), otherwise the cached one is used, otherwise a new one is created and
     * initialized.
     */
    public MarketBean marketBean;
    public String webText0714D3;
    public String appText0928B2;
    public String appText1121A4;
    public String approxPrefixText;
    public String availableText;
    /**
     * Points to the same object as marketBean after init2, so a change made through either
     * reference is seen through both until one of them is reassigned.
     */
    public MarketBean selectedMarket;
    public String webText0714D2;
    public String appText0814B0;
    public String appText1121A6;
    public String appText0730B1;
    public String recentTradeText;
    public String webText0714D4;
    public String appText0814B1;
    private CustomerDialog tipDialog;
    public String appText1121A5;
    public String webText0917B80Copy;
    public String recentTradeTimeText;
    public String appText1121A13;
    public String appText0817B0;
    private CustomerDialog switchConfirmDialog;
    public String appText1216B2;
    public String appText0903C1;
    public String recentTradePriceText;
    public String tpslTextA;
    public String appText0730B8;
    private CustomerDialog noRiskDialog;
    public String openOrdersText;
    public String webText0917B80;
    public String recentTradeAmountText;
    public String tpslTextB;
    public String appText0814B2;
    public SpHelper spHelper;
    public String orderHistoryText;
    public String webText0630C12;
    public String webLongText;
    public String limitPriceText;
    private CountDownDialog countDownDialog;
    public Drawable drvCheckSelectedDrawable;
    public String appText0730B10;
    private String webText1028B2;
    public String appText0618B33;
    public String appText0528C1;
    public String webShortText;
    public String marketPriceText;
    public Drawable drvCheckNormalDrawable;
    public String appText0730B11;
    private String appText1216B7;
    public String appText1119B0;
    public String clearCacheText;
    public String appText1121A12;
    public String iocText;
    public String appText0417B6;
    public String appText0730B12;
    private String appText1216B8;
    public String appText1223B1;
    public String appText0528C3;
    public String appText1121A11;
    public String fokText;
    public Drawable rectLineDrawable;
    public String appText0814B127;
    public String appText0824C2;
    private String appText1216B9;
    public String appText1223B2;
    public String appText0912Z2;
    public Drawable upBgDrawable;
    public String appText0814B92;
    public String appText0730B13;
    public String webText0107C55;
    public String webText0911B34;
    public String appText0826B0;
    public Drawable downBgDrawable;
    public String appText0817B5;
    public String appText0730B3;
    public String webText0107C56;
    public String appText0624C0;
    public String appText0730B19;
    public String appText0730B4;
    public String appText0716B25;
    public String appText0730B15;
    public String webText0107C57;
    public String webText0107C58Copy;
    public int textTitleColor;
    public String appText0730B20;
    public String appText0730B6;
    public String appText0817B2;
    public String appText0730B16;
    public String webText0107C58;
    public String webText0107C59Copy;
    public int textNormalColor;
    public String webText0421C1;
    public String appText0730B7;
    public String appText0730B25Colon;
    public String appText0730B14WithB15;
    public String webText0107C59;
    public String webText0119C6;
    public int textBlueColor;
    public String appText0730B21;
    public String appText0730B5;
    public String appText0730B14WithB16;
    private Context context;
    public String webText0119C5;
    public int textBlueTranColor;
    public String loginText;
    public String appText1012C1;
    public String webText0210D17;
    public int textWhiteColor;
    public String amountText;
    public String webText0510D3;
    private DealConfirmDialog dealConfirmDialog;
    public String webText0519D1;
    public String webText0510D2;
    private ErrorDialog errorDialog;
    public String comingSoonText;
    public String appText0618B26;
    public String webText0510D4;
    private LoadingDialog loadingDialog;
    public String webText0518D4;
    public String appText1216B24;
    public String appText0618B6;
    public String appText1121A3;
    public String webText0510D5;
    public String webText0714D0;
    public String appText1121A1;
    public String webText0510D1;
    public int darkBlueColor;
    public String appText1121A2;
    public String webText0511D0;
    public int tradeBgColor;
    public Drawable otcSwitchDrawable;
    public Drawable collectionDrawable;
    public Drawable switchWhiteDrawable;
    public Drawable checkNormalDrawable;
    public String appText0618B5;
    public Drawable blueRectDrawable;
    public Drawable collectionSelectedDrawable;
    public Drawable checkSelectedDrawable;
    public Drawable blueStrokeDrawable;
    public String webText0207C05;
    public Drawable slidRedDrawable;
    public Drawable leftBgDrawable;
    public Drawable slidGreenDrawable;
    public Drawable rightBgDrawable;
    public String longText;
    public String appText0730B27;
    public String shortText;
    public String appText0730B32;
    public String buyText;
    public String appText0730B33;
    private String appText0730B22;
    public String sellText;
    public String tipText;
    private String appText0730B23;
    public String webText0829A0;
    public String appText0417B3;
    public String lockNumberText;
    private IOCWarnDialog iocWarnDialog;
    /**
     * Starts false on construction; unlike most fields it does not wait for init2 to get a value.
     */
    public ObservableBoolean visibleFlag = new ObservableBoolean(false);
    public ObservableField<String> priceWithUnitField = new ObservableField<>();
    public ObservableField<String> availableField = new ObservableField<>();
    public ObservableField<String> tabLabelField = new ObservableField<>();
    public String defaultText = "";
    public ObservableField<String> valueField = new ObservableField<>();
    public ObservableField<String> valueFieldSecond = new ObservableField<>();
    public ObservableField<String> valueFieldThird = new ObservableField<>();
    /**
     * Keys are error codes held as strings and filled in init2; a code that was never put returns
     * null from get, so callers need their own fallback text.
     */
    private HashMap<String, String> errorMessageMap = new HashMap<>();
    public List<StockBean> stockList = new ArrayList<>();
    /**
     * Starts with a fixed non-null placeholder, so a view bound to it has text before anything
     * else sets it.
     */
    public ObservableField<String> emptyPlaceholder = new ObservableField<>("\u2014\u2014");
    public ArrayList<OrderOptionEntity> orderOptionList = new ArrayList<>();
    public ArrayList<OrderOptionEntity> orderOptionListSecond = new ArrayList<>();
    /**
     * init2 fills this with 20 empty TradeListBean entries, so a reader sees 20 entries instead of
     * an empty list.
     */
    public List<MarketBean.TradeListBean> tradeList = new ArrayList<>();
    /**
     * exchangeTypeList and dateRangeList are cleared before they are filled in init2, so calling
     * init2 again replaces their entries instead of doubling them.
     */
    public ArrayList<String> exchangeTypeList = new ArrayList<>();
    public ArrayList<String> dateRangeList = new ArrayList<>();
    /**
     * The no-argument ObservableBoolean starts false; switchFlag is flipped only by the confirm
     * button of switchConfirmDialog.
     */
    public ObservableBoolean switchFlag = new ObservableBoolean();
    public ObservableBoolean isLogin = new ObservableBoolean();
    public ObservableBoolean upFlag = new ObservableBoolean();
    public ObservableBoolean largePopFlag = new ObservableBoolean();
    /**
     * Both order-type fields start at limitPriceText once init2 runs, and both selection fields
     * start at webText0115C11.
     */
    public ObservableField<String> orderTypeField = new ObservableField<>();
    public ObservableField<String> orderTypeFieldSecond = new ObservableField<>();
    public ObservableField<String> selectionField = new ObservableField<>();
    public ObservableField<String> selectionFieldSecond = new ObservableField<>();

    /**
     * Every resource lookup goes through ctx, the inherited getString or ResourceUtils.getString.
     * Statements that read a field set earlier in this method depend on their order, for example
     * the concatenated labels and the dialog texts.
     */
    public void init2(Context ctx) {
        // Kept in a private field; the rest of init2 uses the ctx parameter directly.
        context = ctx;
        spHelper = SpHelper.getInstance();
        appText1216B4 = ctx.getString(R.string.App_1216_B4);
        appText0817B16 = ctx.getString(R.string.App_0817_B16);
        webText0911B37 = ctx.getString(R.string.Web_0911_B37);
        appText0928B2 = ctx.getString(R.string.App_0928_B2);
        appText0814B0 = ctx.getString(R.string.App_0814_B0);
        appText0814B1 = ctx.getString(R.string.App_0814_B1);
        appText0817B0 = ctx.getString(R.string.App_0817_B0);
        appText0730B8 = ctx.getString(R.string.App_0730_B8);
        appText0814B2 = ctx.getString(R.string.App_0814_B2);
        appText0730B10 = ctx.getString(R.string.App_0730_B10);
        appText0730B11 = ctx.getString(R.string.App_0730_B11);
        appText0730B12 = ctx.getString(R.string.App_0730_B12);
        appText0730B13 = ctx.getString(R.string.App_0730_B13);
        appText0730B19 = ctx.getString(R.string.App_0730_B19);
        appText0730B20 = ctx.getString(R.string.App_0730_B20);
        this.appText0730B21 = ctx.getString(R.string.App_0730_B21);
        webText0421C1 = ctx.getString(R.string.Web_0421_C1);
        appText0730B4 = ctx.getString(R.string.App_0730_B4);
        appText0730B6 = ctx.getString(R.string.App_0730_B6);
        appText0730B7 = ctx.getString(R.string.App_0730_B7);
        appText0730B5 = ctx.getString(R.string.App_0730_B5);
        loginText = ctx.getString(R.string.App_Login_Login);
        webText1028B0 = ctx.getString(R.string.Web_1028_B0);
        webText1028B1 = ctx.getString(R.string.Web_1028_B1);
        appText0417B3 = ctx.getString(R.string.App_0417_B3);
        appText0417B2 = ctx.getString(R.string.App_0417_B2);
        appText0417B3Copy = ctx.getString(R.string.App_0417_B3);
        appText0417B2Copy = ctx.getString(R.string.App_0417_B2);
        appText1028B0 = ctx.getString(R.string.App_1028_B0);
        webText0207C05 = ctx.getString(R.string.Web_0207_C05);
        // After clear and the three adds, positions 0, 1 and 2 follow the add order below, so
        // anything that picks an entry by index depends on that order.
        exchangeTypeList.clear();
        exchangeTypeList.add(ctx.getString(R.string.App_WithdrawDetail_All));
        exchangeTypeList.add(ctx.getString(R.string.Web_Exchange_SpotExchange));
        exchangeTypeList.add(ctx.getString(R.string.Web_Exchange_MarginExchange));
        // Two entries, again in add order, replacing anything left from an earlier call.
        dateRangeList.clear();
        dateRangeList.add(ctx.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateRangeList.add(ctx.getString(R.string.App_1201_A01));
        webText1028B2 = ctx.getString(R.string.Web_1028_B2);
        appText1216B7 = ctx.getString(R.string.App_1216_B7);
        appText1216B8 = ctx.getString(R.string.App_1216_B8);
        appText1216B9 = ctx.getString(R.string.App_1216_B9);
        webText0115C11 = ctx.getString(R.string.Web_0115_C11);
        marginBalanceAmountText = ctx.getString(R.string.Web_MarginBalance_Amount);
        marginBalanceAvailableText = ctx.getString(R.string.Web_MarginBalance_Available);
        marginBalanceTransferText = ctx.getString(R.string.Web_MarginBalance_Transfer);
        longText = ctx.getString(R.string.App_ExchangeMargin_Long);
        shortText = ctx.getString(R.string.App_ExchangeMargin_Short);
        buyText = ctx.getString(R.string.App_PairDetail_Buy);
        sellText = ctx.getString(R.string.App_PairDetail_Sell);
        limitPriceText = ctx.getString(R.string.App_TradeLimitPrice_LimitPrice);
        marketPriceText = ctx.getString(R.string.App_TradeLimitPrice_MarketPrice);
        // These two labels are fixed literals, not resource lookups, so they do not change with
        // the device language.
        iocText = "IOC";
        fokText = "FOK";
        appText0912Z2 = ctx.getString(R.string.App_0912_Z2);
        appText0826B0 = ctx.getString(R.string.App_0826_B0);
        // limitPriceText is loaded a few statements above. Setting these fields before that
        // assignment would store null in both observables.
        orderTypeField.set(limitPriceText);
        orderTypeFieldSecond.set(limitPriceText);
        // selectedDirectionLabel and profitText both start from appText0730B20, which is assigned
        // earlier in this method and must stay before this call.
        selectedDirectionLabel.set(appText0730B20);
        profitText.set(appText0730B20);
        amountText = ctx.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        canBuyText = ctx.getString(R.string.App_ExchangeMargin_CanBuy);
        canSellText = ctx.getString(R.string.App_ExchangeMargin_CanSell);
        // Appends a space, the approximately-equal sign and a space, so a resource text "X"
        // becomes "X ≈ " and a value can be appended straight after it.
        approxPrefixText = ctx.getString(R.string.App_0805_A1) + " \u2248 ";
        appText0730B1 = ctx.getString(R.string.App_0730_B1);
        webText0917B80 = ctx.getString(R.string.Web_0917_B80);
        webText0829A0 = ctx.getString(R.string.Web_0829_A0);
        webText0829A1 = ctx.getString(R.string.Web_0829_A1);
        marketBestPriceText = ctx.getString(R.string.App_TradeMarketPrice_MarketBestPrice);
        availableText = ctx.getString(R.string.App_TradeLimitPrice_Available);
        recentTradeText = ctx.getString(R.string.App_PairDetail_RecentTrade);
        recentTradeTimeText = ctx.getString(R.string.App_PairDetailRecentTradeTab_Time);
        recentTradePriceText = ctx.getString(R.string.App_PairDetailRecentTradeTab_Price);
        recentTradeAmountText = ctx.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        webLongText = ctx.getString(R.string.Web_ExchangeMargin_Long);
        webShortText = ctx.getString(R.string.Web_ExchangeMargin_Short);
        appText1121A3 = ctx.getString(R.string.App_1121_A3);
        appText1121A1 = ctx.getString(R.string.App_1121_A1);
        appText1121A2 = ctx.getString(R.string.App_1121_A2);
        webText0107C55 = ctx.getString(R.string.Web_0107_C55);
        webText0107C56 = ctx.getString(R.string.Web_0107_C56);
        webText0107C57 = ctx.getString(R.string.Web_0107_C57);
        webText0107C58 = ctx.getString(R.string.Web_0107_C58);
        webText0107C59 = ctx.getString(R.string.Web_0107_C59);
        appText0528C1 = ctx.getString(R.string.App_0528_C1);
        clearCacheText = ctx.getString(R.string.APP_Common_ClearCache);
        appText0528C3 = ctx.getString(R.string.App_0528_C3);
        lockNumberText = ctx.getString(R.string.App_DftRewardsMyLock_Number);
        appText0618B4 = ctx.getString(R.string.App_0618_B4);
        liqPriceText = ctx.getString(R.string.Web_ExchangeMargin_LIQPrice);
        appText0618B26 = ctx.getString(R.string.App_0618_B26);
        appText0618B6 = ctx.getString(R.string.App_0618_B6);
        plaText = ctx.getString(R.string.Web_ExchangeMargin_PLA);
        // Appends " >" to the resource text, so "Y" becomes "Y >".
        positionLinkText = ctx.getString(R.string.App_ExchangeMargin_Position) + " >";
        depositText = ctx.getString(R.string.Web_SpotBalance_Deposit);
        transferText = ctx.getString(R.string.App_OtcMerchantApply_Transfer);
        webText0917B74 = ctx.getString(R.string.Web_0917_B74);
        appText1121A4 = ctx.getString(R.string.App_1121_A4);
        appText1121A6 = ctx.getString(R.string.App_1121_A6);
        appText1121A5 = ctx.getString(R.string.App_1121_A5);
        appText1216B2 = ctx.getString(R.string.App_1216_B2);
        openOrdersText = ctx.getString(R.string.App_TradeLimitPrice_OpenOrders);
        orderHistoryText = ctx.getString(R.string.App_TradeLimitPrice_OrderHistory);
        appText0618B33 = ctx.getString(R.string.App_0618_B33);
        appText1119B0 = ctx.getString(R.string.App_1119_B0);
        appText1223B1 = ctx.getString(R.string.App_1223_B1);
        appText1223B2 = ctx.getString(R.string.App_1223_B2);
        webText0911B34 = ctx.getString(R.string.Web_0911_B34);
        webText0714D0 = getString(R.string.Web_0714_D0);
        appText0624C0 = ctx.getString(R.string.App_0624_C0);
        webText0107C58Copy = ctx.getString(R.string.Web_0107_C58);
        webText0107C59Copy = ctx.getString(R.string.Web_0107_C59);
        webText0119C6 = ctx.getString(R.string.Web_0119_C6);
        webText0119C5 = ctx.getString(R.string.Web_0119_C5);
        appText1121A12 = ctx.getString(R.string.App_1121_A12);
        appText1121A11 = ctx.getString(R.string.App_1121_A11);
        appText0730B22 = ctx.getString(R.string.App_0730_B22);
        appText0730B23 = ctx.getString(R.string.App_0730_B23);
        newestPriceText = ctx.getString(R.string.App_Exchange_NewestPrice);
        appText0730B27 = ctx.getString(R.string.App_0730_B27);
        appText0730B32 = ctx.getString(R.string.App_0730_B32);
        appText0730B33 = ctx.getString(R.string.App_0730_B33);
        appText1216B24 = ctx.getString(R.string.App_1216_B24);
        appText0618B5 = ctx.getString(R.string.App_0618_B5);
        appText0730B3 = ctx.getString(R.string.App_0730_B3);
        appText0730B15 = ctx.getString(R.string.App_0730_B15);
        appText0730B16 = ctx.getString(R.string.App_0730_B16);
        appText0730B14 = ctx.getString(R.string.App_0730_B14);
        // Reads appText0730B15 and appText0730B16, assigned just above. If these lines were moved
        // before them, Java string concatenation would insert "null", giving for example "A-null".
        appText0730B14WithB15 = ctx.getString(R.string.App_0730_B14) + "-" + appText0730B15;
        appText0730B14WithB16 = ctx.getString(R.string.App_0730_B14) + "-" + appText0730B16;
        webText0714D1 = getString(R.string.Web_0714_D1);
        webText0714D2 = getString(R.string.Web_0714_D2);
        webText0714D3 = getString(R.string.Web_0714_D3);
        webText0714D4 = getString(R.string.Web_0714_D4);
        appText1121A13 = ctx.getString(R.string.App_1121_A13);
        // Turns each two-character backslash-n sequence in the resource text into a real line
        // break, so a stored "a\nb" shows on two lines; tpslTextB gets the same treatment.
        tpslTextA = getString(R.string.digi_app_exchange_tpsl_0913A).replace("\\n", "\n");
        tpslTextB = getString(R.string.digi_app_exchange_tpsl_0913B).replace("\\n", "\n");
        appText0417B6 = ctx.getString(R.string.App_0417_B6);
        appText0814B127 = ctx.getString(R.string.App_0814_B127);
        appText0814B92 = ctx.getString(R.string.App_0814_B92);
        appText0817B5 = ctx.getString(R.string.App_0817_B5);
        appText0716B25 = ctx.getString(R.string.App_0716_B25);
        appText0817B2 = ctx.getString(R.string.App_0817_B2);
        // tipDialog is built further down with this value as its text, so the colon-suffixed
        // string must be assigned before that dialog is created.
        appText0730B25Colon = ctx.getString(R.string.App_0730_B25) + ":";
        webText0917B80Copy = ctx.getString(R.string.Web_0917_B80);
        appText0903C1 = ctx.getString(R.string.App_0903_C1);
        webText0210D17 = getString(R.string.Web_0210_D17);
        webText0630C12 = getString(R.string.Web_0630_C12);
        webText0519D1 = getString(R.string.Web_0519_D1);
        comingSoonText = ctx.getString(R.string.App_EllaTixComing_ComingSoon);
        webText0518D4 = getString(R.string.Web_0518_D4);
        confirmText = ctx.getString(R.string.App_Common_Confirm);
        cancelText = ctx.getString(R.string.App_Common_Cancel);
        webText0210D17 = ResourceUtils.getString(R.string.Web_0210_D17);
        webText0630C12 = ResourceUtils.getString(R.string.Web_0630_C12);
        // Cleared first so repeated calls keep exactly three entries. selectedOptionType is later
        // set to appText1121A3, the first entry added here.
        optionTypeList.clear();
        optionTypeList.add(appText1121A3);
        optionTypeList.add(appText1121A1);
        optionTypeList.add(appText1121A2);
        selectionField.set(webText0115C11);
        selectionFieldSecond.set(webText0115C11);
        appText0730B12 = getString(R.string.App_0730_B12);
        appText0824C2 = getString(R.string.App_0824_C2);
        appText0730B13 = getString(R.string.App_0730_B13);
        //错误码对应的提示文案
        errorMessageMap.put("310117", getString(R.string.Web_0629_D3));
        // Several codes share one message: 310117 and 310118, 310119 and 310089, and 310120 and
        // 310121. Putting an existing key again would replace its message.
        errorMessageMap.put("310118", getString(R.string.Web_0629_D3));
        errorMessageMap.put("310119", getString(R.string.Web_0629_D8));
        errorMessageMap.put("310120", getString(R.string.Web_0629_D4));
        errorMessageMap.put("310121", getString(R.string.Web_0629_D4));
        errorMessageMap.put("310089", getString(R.string.Web_0629_D8));
        // These drawables and the colors below are resolved through attribute ids against ctx, so
        // they follow the theme of the Context passed to init2.
        checkNormalDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_check_n));
        checkSelectedDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_check_s));
        drvCheckSelectedDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_drv_check_s));
        drvCheckNormalDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_drv_check_n));
        leftBgDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.bg_normal_left));
        rightBgDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.bg_normal_right));
        tradeBgColor = ThemeUtils.getAttrColor(ctx, R.attr.bg_trade);
        darkBlueColor = ThemeUtils.getAttrColor(ctx, R.attr.dark_blue);
        otcSwitchDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_otc_switch));
        switchWhiteDrawable = DrawableUtils.getDrawable(R.drawable.icon_switch_w);
        // Created once here with its message text; showing and hiding it is left to other members.
        loadingDialog = AppUtils.createLoadingDialog(ctx, ctx.getString(R.string.App_0316_C0));
        dealConfirmDialog = new DealConfirmDialog(ctx);
        errorDialog = new ErrorDialog(ctx);
        // Local copy lets the existing-instance branch mark the bean without reading the field
        // again.
        MarketBean bean = marketBean;
        // Only when no market was set before init2: Gson's TypeToken anonymous subclass carries
        // the MarketBean type so the cache entry under "cache_market" can be read back as that
        // type.
        if (bean == null) {
            if ((marketBean = CacheManager.getInstance().get("cache_market", new TypeToken<MarketBean>() {})) == null) {
                (marketBean = new MarketBean()).init();
            }
        } else {
            // Only a market already present before init2 gets setSelf(true); cached and newly
            // created beans are left unmarked.
            bean.setSelf(true);
        }
        // marketBean is non-null in all three branches, so selectedMarket and the getters called
        // below on marketBean never see null.
        selectedMarket = marketBean;
        // Runs after the market is resolved and before the header fields below are filled from
        // marketBean.
        refreshMarket();
        ObservableField<String> priceField = priceWithUnitField;
        String template = ctx.getString(R.string.App_TradeLimitPrice_PriceWithUnit);
        Object[] args = new Object[1];
        String mark = marketBean.getMark();
        // This counter is declared here and reused by the trade-list loop further down, where
        // starting at 0 gives exactly 20 iterations.
        int i = 0;
        args[0] = mark;
        // The price-with-unit template gets one argument, the market's mark, so the text shows the
        // current market's unit.
        priceField.set(ResourceUtils.format(template, args));
        // Uses appText0817B16, loaded at the top of init2, as the argument of the available-amount
        // template.
        availableField.set(ResourceUtils.format(ctx.getString(R.string.App_TradeLimitPrice_Available2), appText0817B16));
        // Login state is read from the stored boolean under "sp_login" at init time; later changes
        // need an explicit set on isLogin.
        isLogin.set(SpHelper.getInstance().getBoolean("sp_login"));
        // The moving title, rate text and up flag all come from the resolved market, so they match
        // selectedMarket.
        setMoveText(marketBean.getInstrumentName());
        rateText.set(marketBean.getRateString());
        upFlag.set(marketBean.isUpFlag());
        collectionDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_transaction_collection));
        collectionSelectedDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_transaction_collection_s));
        rectLineDrawable = DrawableUtils.loadDrawable(ctx, R.drawable.bg_rect_line);
        // The same helper is called with true for the up background and false for the down
        // background, both with 3 as its last argument.
        upBgDrawable = DrawableUtils.loadDrawable(ctx, AppUtils.getUpDownBgRes(ctx, true, 3));
        downBgDrawable = DrawableUtils.loadDrawable(ctx, AppUtils.getUpDownBgRes(ctx, false, 3));
        slidRedDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_slid_red));
        slidGreenDrawable = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(ctx, R.attr.icon_slid_green));
        textNormalColor = ThemeUtils.getAttrColor(ctx, R.attr.text_normal);
        textTitleColor = ThemeUtils.getAttrColor(ctx, R.attr.text_title);
        upRedColor = ThemeUtils.getAttrColor(ctx, R.attr.up_red);
        textBlueColor = ThemeUtils.getAttrColor(ctx, R.attr.text_blue);
        textBlueTranColor = ThemeUtils.getAttrColor(ctx, R.attr.text_blue_tran);
        textWhiteColor = ThemeUtils.getAttrColor(ctx, R.attr.text_white);
        (tipDialog = DialogUtils.buildConfirmDialog(ctx, appText0730B25Colon, ctx.getString(R.string.App_Common_Confirm))).setOnConfirmListener(new DialogCallback() {
            @Override
            public void onClick() {
                // The confirm listener only closes the tip dialog and changes no state.
                DrvOptionViewModel.this.tipDialog.dismiss();
            }
        });
        (switchConfirmDialog = DialogUtils.createChoiceDialog(ctx, "", ctx.getString(R.string.App_Common_Cancel), ctx.getString(R.string.Web_2002_C25)))
                .setOnButtonListeners(new DialogCallback() {
            @Override
            public void onClick() {
                // First button: closes switchConfirmDialog and leaves switchFlag unchanged.
                DrvOptionViewModel.this.switchConfirmDialog.dismiss();
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                // Second button: closes the dialog, then inverts switchFlag, so false becomes true
                // and true becomes false on each confirmation, and views bound to it are notified.
                DrvOptionViewModel.this.switchConfirmDialog.dismiss();
                ObservableBoolean flag = DrvOptionViewModel.this.switchFlag;
                flag.set(!flag.get());
            }
        });
        (noRiskDialog = DialogUtils.buildConfirmDialog(ctx, ctx.getString(R.string.Web_ExchangeMargin_NoRisk), ctx.getString(R.string.App_Common_Confirm)))
                .setOnConfirmListener(new DialogCallback() {
            @Override
            public void onClick() {
                // The confirm listener only closes the no-risk dialog and changes no state.
                DrvOptionViewModel.this.noRiskDialog.dismiss();
            }
        });
        iocWarnDialog = new IOCWarnDialog(ctx);
        initThemeResources(ctx);
        // The dimension values below are read as pixel offsets from resources, while this width is
        // converted from density-independent units in code.
        popupWidth = AppUtils.dp2px(180.0F);
        popModelThree = ctx.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        popModelFour = ctx.getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        popModelTwo = ctx.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        popModelFiveOne = ctx.getResources().getDimensionPixelOffset(R.dimen.pop_model_five_1);
        popModelSix = ctx.getResources().getDimensionPixelOffset(R.dimen.pop_model_six);
        // largePopFlag is false unless set before init2 runs, so with the default selectedTab gets
        // popModelTwo.
        selectedTab.set(largePopFlag.get() ? popModelThree : popModelTwo);
        // Starts on appText1121A3, the same string put first into optionTypeList.
        selectedOptionType.set(appText1121A3);
        loadShareConfig(false);
        loadInviteUrl();
        (userInfoHelper = new UserInfoHelper()).init(ctx, false);
        //预先填充空的成交记录
        for (; i < 20; i++) {
            // tradeList is not cleared before this loop, so each call to init2 appends another 20
            // empty entries.
            tradeList.add(new MarketBean.TradeListBean());
        }
        blueRectDrawable = DrawableUtils.getDrawable(R.drawable.bg_rect_blue);
        blueStrokeDrawable = DrawableUtils.getDrawable(R.drawable.bg_blue_stroke);
        // Reloads these texts through the inherited getString, and the two combined labels are
        // rebuilt after their parts so they stay consistent with them.
        appText0730B3 = getString(R.string.App_0730_B3);
        appText0730B15 = getString(R.string.App_0730_B15);
        appText0730B16 = getString(R.string.App_0730_B16);
        appText0730B14WithB15 = getString(R.string.App_0730_B14) + "-" + appText0730B15;
        appText0730B14WithB16 = getString(R.string.App_0730_B14) + "-" + appText0730B16;
        appText1012C1 = getString(R.string.App_1012_C1);
        webText0510D2 = getString(R.string.Web_0510_D2);
        webText0510D3 = getString(R.string.Web_0510_D3);
        webText0510D4 = getString(R.string.Web_0510_D4);
        // The chained assignment stores the same string in webText0510D1 and tabLabelField, so the
        // tab label starts equal to that field.
        String label = webText0510D1 = getString(R.string.Web_0510_D1);
        tabLabelField.set(label);
        webText0510D5 = getString(R.string.Web_0510_D5);
        webText0511D0 = getString(R.string.Web_0511_D0);
        appText0417B6 = getString(R.string.App_0417_B6);
        appText0814B127 = getString(R.string.App_0814_B127);
        appText0814B92 = getString(R.string.App_0814_B92);
        appText0817B5 = getString(R.string.App_0817_B5);
        appText0716B25 = getString(R.string.App_0716_B25);
        appText0817B2 = getString(R.string.App_0817_B2);
        // tipDialog already received the earlier string object, so reassigning this field does not
        // change the text that dialog shows.
        appText0730B25Colon = getString(R.string.App_0730_B25) + ":";
        (countDownDialog = new CountDownDialog(ctx)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The countdown is stopped first so it does not keep running after the dialog
                // closes.
                DrvOptionViewModel.this.countDownDialog.stopCountDown();
                // Runs the back action before switching markets, so the new market is selected
                // after navigation has been triggered.
                DrvOptionViewModel.this.clickBack.execute();
                // Looks up the fixed key "BTCUSDTPERP"; if AppConfig.instrumentMap has no such
                // entry, no market is selected and only the back action happens.
                InstrumentListData.ItemBean bean = AppConfig.instrumentMap.get("BTCUSDTPERP");
                if (bean != null) {
                    // Builds the new market from the instrument entry and appText1028B0, which
                    // init2 loaded before this listener was attached.
                    MarketBean market = new MarketBean(bean, DrvOptionViewModel.this.appText1028B0);
                    DrvOptionViewModel.this.selectMarket(market);
                }
            }
        });
        // These loaders run last, after the market, the fields and the dialogs are in place.
        initVideoState();
        loadSettlementTime();
        loadOpenRate();
        checkExperience();
        initStrings(ctx);
    }
}
