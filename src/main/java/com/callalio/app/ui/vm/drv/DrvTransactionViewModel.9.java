/*
 * Prepares a trading screen's view model. initialize resolves localized labels, theme colors,
 * fonts and drawables into public fields that the bound layout reads, builds the dialogs and
 * popups the screen uses, and gives observable fields their defaults: a limit order type, the GTC
 * time-in-force and the margin-amount label. It then picks the market to show. It keeps a market
 * set beforehand, otherwise restores the one serialized in the cache database under cache_market,
 * otherwise creates a fresh MarketBean, and copies that market's mark, rate, instrument name,
 * price unit and up flag into observables. Helper view models are created near the end and each is
 * handed this object, after most labels, the dialogs and the market are in place. initialize needs
 * an Activity context and must run before the layout or the helpers read these fields.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConstants;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.IOCWarnDialog;
import com.callalio.app.ui.dialog.MarginDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.BackhandPopup;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.dialog.drv.PostModelSelectPopup;
import com.callalio.app.ui.dialog.drv.PreferencesDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import listener.OnConfirmListener;
import settings.SettingsManager;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    public String textA;
    public String textA2;
    public String clearCacheLabel;
    public String recentTradeTitle;
    public String chartInterval15m;
    public String tpslHintB;
    public String closeAllHintAf;
    public String textB;
    public Drawable checkedIcon;
    public String textB2;
    public String clearCacheHint;
    public String recentTradeTimeLabel;
    public String chartInterval30m;
    public String tpslHintC;
    public String textC;
    public String amountLabel;
    public String recentTradePriceLabel;
    public String chartHourLabel1;
    public String tpslHintD;
    public String textD;
    public String textD2;
    public String recentTradeAmountLabel;
    public String rewardNumberLabel;
    public String chartHourLabel4;
    public Drawable checkedSelectedIcon;
    public String textDf;
    public String textE;
    public String textE2;
    public String longLabelSpot;
    public String lockedAmountLabel;
    public String chartDayLabel1;
    public Drawable uncheckedIcon;
    public String textEf;
    public String textF;
    public String textF2;
    public int titleTextColor;
    public String shortLabelSpot;
    public String liquidationPriceLabel;
    private IOCWarnDialog iocWarnDialog;
    public String textFc;
    public String textFf;
    public String textG;
    public String textG2;
    public int normalTextColor;
    public String textG4;
    public String textGc;
    public String textGf;
    public String textH;
    public Drawable collectionIcon;
    public String textH2;
    public int blueTextColor;
    public String textH4;
    public String textHc;
    public String textI;
    public Drawable collectionSelectedIcon;
    public String amountText;
    public int warningColor;
    public String textIc;
    public String textJ;
    public Drawable redSlideIcon;
    public String clearHistoryHint;
    public int blueTranslucentColor;
    public String textJc;
    public String textK;
    public Drawable greenSlideIcon;
    public String comingSoonTip;
    public int whiteTextColor;
    public String textKc;
    public String lastQuery;
    public String openOrdersCount;
    public int primaryTextColor;
    public Drawable blueRectBackground;
    public String textLc;
    public String marketValue;
    public String textM2;
    public int tertiaryTextColor;
    public int upRedColor;
    public String marginText;
    public String newestPriceTitle;
    public Drawable blueStrokeBackground;
    public String marginLongHint;
    public int whiteOnWhiteColor;
    public String feeInfoText;
    public String profitLossAmountLabel;
    public String marginShortHint;
    public int disabledTextColor;
    public PostModelSelectPopup postModelPopup;
    public String textP2;
    public int secondaryTextColor;
    public String textQ2;
    private String textR1;
    public String currencyCode;
    public String positionLabel;
    private String textS1b;
    public String textS2;
    public MarginDialog marginDialog;
    /**
     * 180 dp converted to pixels through AppUtils.dp2px, unlike the other popup widths, which come
     * from dimension resources.
     */
    public int popupMaxWidth;
    public String textT2;
    private CustomerDialog amountConfirmDialog;
    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels. initialize uses
     * popupThreeWidth or popupTwoWidth as the starting popup width, chosen by labelTpslValue.
     */
    public int popupThreeWidth;
    public String limitPriceText;
    private CustomerDialog riskConfirmDialog;
    public int popupFourWidth;
    public String marketPriceText;
    /**
     * Medium-weight font loaded in initialize. boldTypeface and titleTypeface both load the
     * extra-bold font, as separately loaded fields.
     */
    public Typeface typeface;
    private CommonInfoDialog commonInfoDialog;
    public int popupTwoWidth;
    public String gtcLabel;
    public Typeface boldTypeface;
    /**
     * Default SpUtils store captured in initialize. The login flag is read through
     * SpUtils.getDefault() directly, not through this field.
     */
    public SpUtils preferenceStore;
    public int popupFiveWidth;
    public String iocLabel;
    public String comingSoonHint;
    public String textY0;
    public int popupSixWidth;
    public String fokLabel;
    /**
     * Market the screen shows. After initialize it holds the market that was already set, the one
     * deserialized from the cache row, or a freshly init()-ed MarketBean.
     */
    public MarketBean currentMarket;
    public String textYc;
    public String textZ0;
    public PositionShareHelper positionShareHelper;
    public String marketTypeLabel;
    /**
     * Receives the same MarketBean reference as currentMarket, not a copy, so changes made through
     * either field show through the other until one of them is reassigned.
     */
    public MarketBean cachedMarket;
    public String textA1;
    public LimitOrderHelper contractViewModelA;
    public String limitOrderLabel;
    public MarketBean actualFirstMarket;
    public String textB1;
    public ContractViewModelB contractViewModelB;
    public String marketOrderLabel;
    public String textBd;
    public String timeInForceTitle;
    public String textC1;
    public ContractViewModelC contractViewModelC;
    public String normalTitle;
    public String textCd;
    public String textD1;
    public ContractInfoHolder contractInfoHolder;
    public String marketTitle;
    public String textDd;
    public String textE1;
    public DrvInfoViewModel adapterHelper;
    public String marketSellLabel;
    public String textEd;
    public String textF1;
    public String textFd;
    public String amountColumnLabel;
    public String baseCurrency;
    public String labelWebTipOne;
    public String hintText;
    public String textI6;
    public String buyButtonLabel;
    public String latestDeal;
    public Typeface titleTypeface;
    public String contractName2;
    /**
     * Order-type labels in a fixed index order: 0 limit price, 1 market price, 2 the App_0912_Z2
     * text, 3 the App_0826_B0 text. Any lookup by position depends on this order.
     */
    private String[] orderTypeNames;
    public String lastUnit;
    public Drawable rectLineBackground;
    public String openLongLabel;
    private TipDialog loadingDialog;
    public Drawable sideBackgroundOn;
    public String openShortLabel;
    public Drawable leftNormalBackground;
    public Drawable sideBackgroundOff;
    public String closeLongLabel;
    public String marginBalanceAmountLabel;
    public Drawable rightNormalBackground;
    public String longOpenLabel;
    public String closeShortLabel;
    public String depositButtonLabel;
    public String marginBalanceAvailableLabel;
    public String textP8;
    public String shortOpenLabel;
    public String closeAllLabel;
    public String transferButtonLabel;
    public String transferLabel;
    public String textQ8;
    public String longCloseLabel;
    public String closeAllButtonLabel;
    public String depositCancelLabel;
    public String longLabel;
    public String shortCloseLabel;
    public String confirmButtonLabel;
    public String baseText;
    public String fundingFeeLabel;
    public String canBuyLabel;
    public String shortLabel;
    public String noteText;
    public String chartInterval2m;
    public String cancelButtonLabel;
    public String sellPrefixLabel;
    public String marketPriceTitle;
    public String canSellLabel;
    private io.reactivex.disposables.Disposable disposable;
    public String buyLabelText;
    public String sellCloseLabel;
    public String chartInterval3m;
    public String textTc;
    public String buyAllLabel;
    public PreferencesDialog preferencesDialog;
    public String indexPriceLabel;
    public String approxValueLabel;
    public String sellLabelText;
    public String loginLabel;
    public String chartInterval10m;
    public String textUc;
    public String textTwo;
    public String textV2;
    public String availableLabel;
    public String longLabel2;
    public String textV8;
    public String chartHourLabel2;
    public String textVc;
    public String textThree;
    private BackhandPopup backhandPopup;
    public String openOrdersLabel;
    public String comingSoonTitle;
    public String marginAmountLabel;
    public String openLabel2;
    public String sideLongLabel;
    public String chartHourLabel3;
    public String textWc;
    public String baseText2;
    private ErrorDialog errorDialog;
    public String orderHistoryLabel;
    public String amountText3;
    public String sideShortLabel;
    public String chartDayLabel5;
    public String textXc;
    public String closeAllHintXf;
    public String textY;
    public String clearHistoryLabel;
    public String marketPriceHint;
    public String marketBestPriceTitle;
    public String sideBothLabel;
    public String chartInterval1m;
    public String tipText;
    public String closeAllHintYf;
    public String textZ;
    /**
     * Context passed to initialize. It is also cast to Activity for MarginDialog, so an
     * application context would fail with a ClassCastException.
     */
    private Context context;
    public String textZ2;
    public String clearCacheTitleLabel;
    public String availableBalanceLabel;
    public String chartInterval5m;
    public String tpslHintA;
    public String closeAllHintZf;
    public ObservableBoolean toggleState;
    public BindingCommand bindingCommand;
    /**
     * Created inline, so it is non-null even before initialize sets its text.
     */
    public ObservableField<String> headerTitle = new ObservableField<>();
    /**
     * initialize copies the current market's mark in here once; the value does not follow the
     * market on its own.
     */
    public ObservableField<String> markText = new ObservableField<>();
    public int selectedIndex;
    public boolean active;

    /**
     * Fills every label, color, drawable and dialog field, then chooses the market and creates the
     * helper view models. Later steps read fields set by earlier ones (textB uses textZ,
     * amountConfirmDialog uses textLc, orderTypeNames uses four labels), so moving a step above
     * the assignments it reads would capture null. Calling it again rebuilds the dialogs and
     * helpers and clears the lists before refilling them.
     */
    public void initialize(Context context) {
        // Pushes the current autoSelectMarket value into the settings singleton once; later
        // changes to the observable are not forwarded here.
        SettingsManager.getInstance().setAutoSelectMarket(autoSelectMarket.get());
        this.context = context;
        this.preferenceStore = SpUtils.getDefault();

        this.openLongLabel = context.getString(R.string.App_1216_B4);
        this.openShortLabel = context.getString(R.string.App_0817_B16);
        this.closeLongLabel = context.getString(R.string.Web_0911_B37);
        this.closeShortLabel = context.getString(R.string.App_0928_B2);
        this.closeAllLabel = context.getString(R.string.App_0814_B0);
        this.closeAllButtonLabel = context.getString(R.string.App_0814_B1);

        // The trailing space separates baseText from whatever text is appended after it.
        this.baseText = context.getString(R.string.App_0817_B0) + " ";
        this.sellPrefixLabel = context.getString(R.string.App_0730_B10);
        this.buyAllLabel = context.getString(R.string.App_0730_B11);
        this.baseText2 = context.getString(R.string.App_0730_B13);

        this.marketOrderLabel = context.getString(R.string.App_0730_B19);
        this.normalTitle = context.getString(R.string.App_0730_B20);
        this.marketSellLabel = context.getString(R.string.App_0730_B21);
        this.marketTitle = context.getString(R.string.Web_0421_C1);

        this.longOpenLabel = context.getString(R.string.App_0730_B4);
        this.shortOpenLabel = context.getString(R.string.App_0730_B6);
        // The close labels reuse the open resources: longCloseLabel shows the same App_0730_B4
        // text as longOpenLabel, and shortCloseLabel the same App_0730_B6 text as shortOpenLabel.
        this.longCloseLabel = context.getString(R.string.App_0730_B4);
        this.shortCloseLabel = context.getString(R.string.App_0730_B6);
        this.noteText = context.getString(R.string.App_0730_B7);
        this.sellCloseLabel = context.getString(R.string.App_0730_B5);

        this.loginLabel = context.getString(R.string.App_Login_Login);
        this.baseCurrency = context.getString(R.string.Web_1028_B0);
        this.labelWebTipOne = context.getString(R.string.Web_1028_B1);

        // longLabel2 and contractName2 share App_0417_B3, and openLabel2 and lastUnit share
        // App_0417_B2, so each pair holds identical text.
        this.longLabel2 = context.getString(R.string.App_0417_B3);
        this.openLabel2 = context.getString(R.string.App_0417_B2);
        this.contractName2 = context.getString(R.string.App_0417_B3);
        this.lastUnit = context.getString(R.string.App_0417_B2);
        this.buyButtonLabel = context.getString(R.string.App_1028_B0);
        this.comingSoonHint = context.getString(R.string.Web_0207_C05);

        // Cleared first so that a repeat initialize call leaves exactly three entries rather than
        // six. Index 0 is the App_WithdrawDetail_All text, 1 the spot-exchange text and 2 the
        // margin-exchange text.
        defaultText.clear();
        defaultText.add(context.getString(R.string.App_WithdrawDetail_All));
        defaultText.add(context.getString(R.string.Web_Exchange_SpotExchange));
        defaultText.add(context.getString(R.string.Web_Exchange_MarginExchange));

        // Adding a String stores the current reference, so the list keeps the values the three tab
        // fields hold right now. Reassigning those fields later does not update the list.
        tabLabels.clear();
        tabLabels.add(firstTabLabel);
        tabLabels.add(secondTabLabel);
        tabLabels.add(thirdTabLabel);

        this.marginAmountLabel = context.getString(R.string.Web_0115_C11);

        this.marginBalanceAmountLabel = context.getString(R.string.Web_MarginBalance_Amount);
        this.marginBalanceAvailableLabel = context.getString(R.string.Web_MarginBalance_Available);
        this.transferLabel = context.getString(R.string.Web_MarginBalance_Transfer);

        this.longLabel = context.getString(R.string.App_ExchangeMargin_Long);
        this.shortLabel = context.getString(R.string.App_ExchangeMargin_Short);
        this.buyLabelText = context.getString(R.string.App_PairDetail_Buy);
        this.sellLabelText = context.getString(R.string.App_PairDetail_Sell);
        this.limitPriceText = context.getString(R.string.App_TradeLimitPrice_LimitPrice);
        this.marketPriceText = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        // The three time-in-force codes are fixed literals, not localized. Only the description
        // appended to them in tabNames comes from getLocalText.
        this.gtcLabel = "GTC";
        this.iocLabel = "IOC";
        this.fokLabel = "FOK";

        tabNames.clear();
        // Each entry is the code, an opening parenthesis and a localized description, for example
        // "GTC(" followed by the Future_0323_D2 text. Index 0 is GTC, 1 IOC and 2 FOK, which lines
        // up with the GTC default set in timeInForceValue.
        tabNames.add(gtcLabel+"("+getLocalText("Future_0323_D2"));
        tabNames.add(iocLabel+"("+getLocalText("Future_0323_D3"));
        tabNames.add(fokLabel+"("+getLocalText("Future_0323_D4"));

        this.marketTypeLabel = context.getString(R.string.App_0912_Z2);
        this.limitOrderLabel = context.getString(R.string.App_0826_B0);
        this.lastQuery = getLocalText("App_1211_D0");
        // Built only after all four labels are assigned; building it any earlier would store null
        // entries.
        String[] orderTypeName = {limitPriceText, marketPriceText, marketTypeLabel, limitOrderLabel};
        orderTypeNames = orderTypeName;

        // Starts on the limit order type, the label at index 0 of orderTypeNames.
        orderTypeText.set(limitPriceText);
        confirmMessage.set(normalTitle);
        fifthTextValue.set(normalTitle);

        this.amountColumnLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        this.canBuyLabel = context.getString(R.string.App_ExchangeMargin_CanBuy);
        this.canSellLabel = context.getString(R.string.App_ExchangeMargin_CanSell);
        // The " ≈ " suffix lets an approximate value be appended straight after the label.
        this.approxValueLabel = context.getString(R.string.App_0805_A1)+" ≈ ";

        this.availableLabel = context.getString(R.string.App_0730_B1);
        this.marketPriceHint = context.getString(R.string.Web_0917_B80);
        this.hintText = context.getString(R.string.Web_0829_A0);
        this.latestDeal = context.getString(R.string.Web_0829_A1);

        this.marketBestPriceTitle = context.getString(R.string.App_TradeMarketPrice_MarketBestPrice);
        this.availableBalanceLabel = context.getString(R.string.App_TradeLimitPrice_Available);

        this.recentTradeTitle = context.getString(R.string.App_PairDetail_RecentTrade);
        this.recentTradeTimeLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        this.recentTradePriceLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        this.recentTradeAmountLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);

        this.longLabelSpot = context.getString(R.string.Web_ExchangeMargin_Long);
        this.shortLabelSpot = context.getString(R.string.Web_ExchangeMargin_Short);

        this.sideLongLabel = context.getString(R.string.App_1121_A3);
        this.sideShortLabel = context.getString(R.string.App_1121_A1);
        this.sideBothLabel = context.getString(R.string.App_1121_A2);

        this.textY0 = context.getString(R.string.Web_0107_C55);
        this.textF1 = context.getString(R.string.Web_0115_D19);
        this.textZ0 = context.getString(R.string.App_0730_B15);
        this.textA1 = context.getString(R.string.App_0730_B16);
        this.textB1 = context.getString(R.string.Web_0107_C56);
        this.textC1 = context.getString(R.string.Web_0107_C57);
        this.textD1 = context.getString(R.string.Web_0107_C58);
        this.textE1 = context.getString(R.string.Web_0107_C59);

        this.clearCacheTitleLabel = context.getString(R.string.App_0528_C1);
        this.clearCacheLabel = context.getString(R.string.APP_Common_ClearCache);
        this.clearCacheHint = context.getString(R.string.App_0528_C3);

        this.rewardNumberLabel = context.getString(R.string.App_DftRewardsMyLock_Number);
        this.lockedAmountLabel = context.getString(R.string.App_0618_B4);
        this.liquidationPriceLabel = context.getString(R.string.Web_ExchangeMargin_LIQPrice);
        this.textP8 = context.getString(R.string.App_0618_B26);
        this.textQ8 = context.getString(R.string.App_0618_B6);
        this.profitLossAmountLabel = context.getString(R.string.Web_ExchangeMargin_PLA);
        // The " >" suffix is part of the stored label text, not drawn separately.
        this.positionLabel = context.getString(R.string.App_ExchangeMargin_Position)+" >";
        this.depositButtonLabel = context.getString(R.string.Web_SpotBalance_Deposit);
        this.transferButtonLabel = context.getString(R.string.App_OtcMerchantApply_Transfer);
        this.depositCancelLabel = context.getString(R.string.Web_0917_B74);

        this.fundingFeeLabel = context.getString(R.string.App_1121_A4);
        this.marketPriceTitle = context.getString(R.string.App_1121_A6);
        this.indexPriceLabel = context.getString(R.string.App_1121_A5);
        this.textV2 = context.getString(R.string.App_1216_B2);
        this.openOrdersLabel = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        this.orderHistoryLabel = context.getString(R.string.App_TradeLimitPrice_OrderHistory);
        this.clearHistoryLabel = context.getString(R.string.App_0618_B33);
        this.textZ2 = context.getString(R.string.App_1119_B0);
        this.textA2 = context.getString(R.string.App_1223_B1);
        this.textB2 = context.getString(R.string.App_1223_B2);
        this.amountLabel = context.getString(R.string.Web_0911_B34);
        this.textM2 = context.getString(R.string.Web_0714_D0);
        this.marginLongHint = getLocalText("App_0921_D0");
        this.marginShortHint = getLocalText("App_0921_D1");
        this.textP2 = getLocalText("App_0921_D2");
        this.textD2 = context.getString(R.string.App_0624_C0);
        this.textE2 = context.getString(R.string.Web_0107_C58);
        this.textF2 = context.getString(R.string.Web_0107_C59);
        this.textG2 = context.getString(R.string.Web_0119_C6);
        this.textH2 = context.getString(R.string.Web_0119_C5);
        this.textQ2 = context.getString(R.string.Web_0207_C01);
        this.currencyCode = context.getString(R.string.Web_0207_C03);
        this.textT2 = context.getString(R.string.Web_0207_C04);
        this.textS2 = context.getString(R.string.Web_0207_C02);
        this.textG4 = context.getString(R.string.App_1121_A12);
        this.textH4 = context.getString(R.string.App_1121_A11);
        this.textR1 = context.getString(R.string.App_0730_B22);
        this.textS1b = context.getString(R.string.App_0730_B23);
        this.newestPriceTitle = context.getString(R.string.App_Exchange_NewestPrice);
        this.textBd = context.getString(R.string.App_0730_B27);
        this.textEd = context.getString(R.string.App_0730_B32);
        this.textCd = context.getString(R.string.App_0730_B28);
        this.textDd = context.getString(R.string.App_0730_B30);
        // Joins two resources as first(second). If they read X and Y, textFd becomes "X(Y)".
        this.textFd = context.getString(R.string.App_0730_B33)+"("+ context.getString(R.string.App_1022_D1)+")";
        this.textI6 = context.getString(R.string.App_1216_B24);

        this.textV8 = context.getString(R.string.App_0618_B5);
        this.textY = context.getString(R.string.App_0730_B3);
        this.textZ = context.getString(R.string.App_0730_B15);
        this.textA = context.getString(R.string.App_0730_B16);
        this.textTc = context.getString(R.string.App_0730_B14);
        // Depends on textZ and textA assigned just above. For example, textB is the App_0730_B14
        // text, a hyphen, then the App_0730_B15 text.
        this.textB = context.getString(R.string.App_0730_B14)+"-"+textZ;
        this.textC = context.getString(R.string.App_0730_B14)+"-"+textA;
        this.textUc = context.getString(R.string.Web_0714_D1);
        this.textWc = context.getString(R.string.Web_0714_D2);
        this.textVc = context.getString(R.string.Web_0714_D3);
        this.textXc = context.getString(R.string.Web_0714_D4);

        this.tipText = context.getString(R.string.App_1121_A13);
        // replace turns the two-character text backslash-n into a real newline, so hint resources
        // that store an escaped line break wrap on screen.
        this.tpslHintA = context.getString(R.string.digi_app_exchange_tpsl_0913A).replace("\\n","\n");
        this.tpslHintB = context.getString(R.string.digi_app_exchange_tpsl_0913B).replace("\\n","\n");
        this.tpslHintC = context.getString(R.string.Web_0115_D27);
        this.tpslHintD = context.getString(R.string.Web_0115_D28);

        this.textFc = context.getString(R.string.App_0417_B6);
        this.textGc = context.getString(R.string.App_0814_B127);
        this.textHc = context.getString(R.string.App_0814_B92);
        this.textIc = context.getString(R.string.App_0817_B5);
        this.textJc = context.getString(R.string.App_0716_B25);
        this.textKc = context.getString(R.string.App_0817_B2);
        this.textLc = context.getString(R.string.App_0730_B25)+":";

        this.comingSoonTitle = context.getString(R.string.Web_0917_B80);
        this.amountText3 = context.getString(R.string.App_0903_C1);
        this.amountText =  context.getString(R.string.Web_0210_D17);
        this.clearHistoryHint = context.getString(R.string.Web_0519_D1);
        this.comingSoonTip = context.getString(R.string.App_EllaTixComing_ComingSoon);
        this.openOrdersCount = context.getString(R.string.Web_0518_D4);
        this.confirmButtonLabel = context.getString(R.string.App_Common_Confirm);
        this.cancelButtonLabel = context.getString(R.string.App_Common_Cancel);

        this.textDf = context.getString(R.string.Web_0107_C56);
        this.textEf = context.getString(R.string.Web_0115_D20);
        this.textFf = context.getString(R.string.Web_0107_C57);
        this.textGf = context.getString(R.string.Web_0115_D21);
        // Web_0524_C20 is formatted with one argument, so the seven minute labels differ only in
        // the substituted count, passed as a String.
        this.chartInterval1m = context.getString(R.string.Web_0524_C20, "1");
        this.chartInterval5m = context.getString(R.string.Web_0524_C20, "5");
        this.chartInterval2m = context.getString(R.string.Web_0524_C20, "2");
        this.chartInterval3m = context.getString(R.string.Web_0524_C20, "3");
        this.chartInterval10m = context.getString(R.string.Web_0524_C20, "10");
        this.chartInterval15m = context.getString(R.string.Web_0524_C20, "15");
        this.chartInterval30m = context.getString(R.string.Web_0524_C20, "30");
        // Hour labels pass String arguments, while the two day labels below pass int arguments 1
        // and 5. Formatting a String into a %d specifier throws IllegalFormatConversionException,
        // so each resource must use a specifier that matches the type passed.
        this.chartHourLabel1 = context.getString(R.string.Web_0524_C19,"1");
        this.chartHourLabel2 = context.getString(R.string.Web_0524_C19,"2");
        this.chartHourLabel3 = context.getString(R.string.Web_0524_C19,"3");
        this.chartHourLabel4 = context.getString(R.string.Web_0524_C19,"4");
        this.chartDayLabel1 = context.getString(R.string.Web_0524_C18,1);
        this.chartDayLabel5 = context.getString(R.string.Web_0524_C18,5);

        typeface = ResourcesCompat.g(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.g(context, R.font.manrope_extra_bold);

        // Theme-attribute drawables are resolved against the context's theme as it is when
        // initialize runs, and the fields keep those instances.
        checkedIcon = AppUtils.getAttrDrawable(context, R.attr.ic_drv_check_checked);
        this.amountText =  context.getString(R.string.Web_0210_D17);

        // Order fixes index 0 to long, 1 to short and 2 to both.
        sideNames.clear();
        sideNames.add(sideLongLabel);
        sideNames.add(sideShortLabel);
        sideNames.add(sideBothLabel);

        // Both observables start on the margin-amount label.
        limitPriceLabel2.set(marginAmountLabel);
        labelLimitValue.set(marginAmountLabel);
        this.textTwo =  context.getString(R.string.App_1223_B2);
        this.textThree =  context.getString(R.string.App_0824_C2);

        this.baseText2 = context.getString(R.string.App_0730_B13);

        // Error codes map to display messages, and some codes share one: 310117 and 310118 use
        // Web_0629_D3, 310120 and 310121 use Web_0629_D4, and 310089 uses the same Web_0629_D8
        // text as 310119.
        this.errorCodeMessages.put("310117", context.getString(R.string.Web_0629_D3));
        this.errorCodeMessages.put("310118", context.getString(R.string.Web_0629_D3));
        this.errorCodeMessages.put("310119", context.getString(R.string.Web_0629_D8));
        this.errorCodeMessages.put("310120", context.getString(R.string.Web_0629_D4));
        this.errorCodeMessages.put("310121", context.getString(R.string.Web_0629_D4));
        this.errorCodeMessages.put("310089", context.getString(R.string.Web_0629_D8));

        // Restores the value cached under AppConstants.MARKET_VALUE_KEY.
        marketValue = AppUtils.readCachedString(AppConstants.MARKET_VALUE_KEY);
        initCopyTradingKeys();
        timeInForceTitle = getLocalText("Future_0323_D1");

        // Defaults to GTC, the code at index 0 of tabNames.
        timeInForceValue.set(gtcLabel);
        titleTypeface = ResourcesCompat.g(context, R.font.manrope_extra_bold);

        checkedSelectedIcon = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.icon_drv_check_s));
        uncheckedIcon = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.icon_drv_check_n));
        leftNormalBackground = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.bg_normal_left));
        rightNormalBackground = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.bg_normal_right));

        // Each initialize call builds new dialog instances bound to this context and drops the
        // references to any earlier ones.
        loadingDialog = AppUtils.createTipDialog(context, context.getString(R.string.App_0316_C0));
        preferencesDialog = new PreferencesDialog(context);
        backhandPopup = new BackhandPopup(context, this);
        errorDialog = new ErrorDialog(context);

        // Restore the last market from the cache, or start from an empty one
        if (restoreMarket.get()) {
            // A market set before initialize is kept and flagged with setSelf(true) instead of
            // being replaced by the cached one.
            MarketBean bean = currentMarket;
            if (bean == null) {
                // A missing cache row and a null deserialize result both fall through to a fresh
                // MarketBean, so currentMarket is non-null when this branch ends.
                CacheEntity entity = CacheDatabase.getInstance().getCache("cache_market");
                if (entity != null) {
                    currentMarket = (MarketBean) AppUtils.deserialize(entity.getContent());
                }
                if (currentMarket == null) {
                    currentMarket = new MarketBean();
                    currentMarket.init();
                }
                // volumeMultiple is refreshed only on the cache path; when a market was already
                // set, it keeps its previous value.
                volumeMultiple.set(currentMarket.getVolumemultiple());
            } else {
                bean.setSelf(true);
            }
        } else {
            // Without restoreMarket, any market set earlier is discarded in favour of a fresh one.
            currentMarket = new MarketBean();
            currentMarket.init();
        }
        // Runs after currentMarket is assigned in every branch, and before cachedMarket and the
        // observables below take their values from it.
        updateMarketState();
        cachedMarket = currentMarket;

        headerTitle.set(context.getString(R.string.Web_0511_D4));
        // These observables copy the market's values once; they do not update when the market
        // object changes later.
        markText.set(currentMarket.getMark());
        availableTitle.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        tradeSideText.set(openShortLabel);
        // Login state is read from the sp_login flag in the default store at this moment only.
        isLogin.set(SpUtils.getDefault().getBoolean("sp_login"));
        setInstrumentName(currentMarket.getInstrumentName());
        rateText.set(currentMarket.getRateString());
        // The price unit depends on both the market id and its inverse flag.
        priceUnitText.set(PositionUtils.getPriceUnit(currentMarket.getMarketId(), currentMarket.getIsInverse()));
        isUp.set(currentMarket.isUpFlag());

        collectionIcon = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.icon_transaction_collection));
        collectionSelectedIcon = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.icon_transaction_collection_s));
        rectLineBackground = AppUtils.loadDrawable(context, R.drawable.bg_rect_line);
        // The same call with true and false produces the selected and unselected side backgrounds.
        sideBackgroundOn = AppUtils.loadDrawable(context, AppUtils.getSideBackgroundRes(context, true, 3));
        sideBackgroundOff = AppUtils.loadDrawable(context, AppUtils.getSideBackgroundRes(context, false, 3));
        redSlideIcon = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.icon_slid_red));
        greenSlideIcon = AppUtils.getDrawable(AppUtils.resolveAttrResId(context, R.attr.icon_slid_green));

        // Colors are resolved from theme attributes once and stored as int values.
        normalTextColor = AppUtils.getAttrColor(context, R.attr.text_normal);
        titleTextColor = AppUtils.getAttrColor(context, R.attr.text_title);
        upRedColor = AppUtils.getAttrColor(context, R.attr.up_red);
        blueTextColor = AppUtils.getAttrColor(context, R.attr.text_blue);
        warningColor = AppUtils.getAttrColor(context, R.attr.color_warning_default);
        blueTranslucentColor = AppUtils.getAttrColor(context, R.attr.text_blue_tran);
        whiteTextColor = AppUtils.getAttrColor(context, R.attr.text_white);
        primaryTextColor = AppUtils.getAttrColor(context, R.attr.color_text_0);
        tertiaryTextColor = AppUtils.getAttrColor(context, R.attr.color_text_3);
        secondaryTextColor = AppUtils.getAttrColor(context, R.attr.color_text_2);
        disabledTextColor = AppUtils.getAttrColor(context, R.attr.color_disabled_text);
        whiteOnWhiteColor = AppUtils.getAttrColor(context, R.attr.color_white_white);

        // Built after textLc was first assigned, so the dialog receives the App_0730_B25 text plus
        // a colon. Reassigning textLc further down does not reach the dialog.
        amountConfirmDialog = DialogUtils.buildConfirmDialog(context, textLc, context.getString(R.string.App_Common_Confirm));
        amountConfirmDialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming only closes the dialog; no other action is attached.
                amountConfirmDialog.dismiss();
            }
        });
        commonInfoDialog = new CommonInfoDialog(context);
        commonInfoDialog.setContent(R.string.digi_app_exchange_tpsl_0906C,
                R.string.digi_app_exchange_tpsl_0826J,
                R.string.digi_app_exchange_tpsl_0906D, R.drawable.icon_dialog_warn);
        // Confirming this info dialog runs confirmTpsl.
        commonInfoDialog.setOnConfirmClick(() -> confirmTpsl());
        riskConfirmDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk),
                context.getString(R.string.App_Common_Confirm));
        riskConfirmDialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Like the amount dialog, confirming only dismisses it.
                riskConfirmDialog.dismiss();
            }
        });
        iocWarnDialog = new IOCWarnDialog(context);
        // Called after the other dialogs exist, with the same context.
        initPopups(context);

        popupMaxWidth = AppUtils.dp2px(180.0F);
        popupThreeWidth = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        popupFourWidth = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_four);
        popupTwoWidth = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        popupFiveWidth = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_five_1);
        popupSixWidth = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_six);

        // The starting width is read once: popupThreeWidth when labelTpslValue is true,
        // popupTwoWidth when it is false.
        popupWidthObservable.set(labelTpslValue.get() ? popupThreeWidth : popupTwoWidth);
        labelNameObservable.set(sideLongLabel);

        positionShareHelper = new PositionShareHelper();
        positionShareHelper.init(context, false);

        // The helpers are created in order and each receives this object, after the labels,
        // dialogs and currentMarket above are set, so anything they read from it during init
        // already holds a value.
        contractViewModelA = new LimitOrderHelper();
        contractViewModelA.init(context, this);
        contractViewModelB = new ContractViewModelB();
        contractViewModelB.init(context, this);
        contractViewModelC = new ContractViewModelC();
        contractViewModelC.init(context, this);

        contractInfoHolder = new ContractInfoHolder();
        contractInfoHolder.init(context, this);

        adapterHelper = new DrvInfoViewModel();
        adapterHelper.init(context, this);
        // Placeholder rows for the recent trades list
        tradeList.clear();
        // Fills the list with 20 empty TradeListBean rows, replacing whatever it held before.
        for (int i = 0; i < 20; i++) {
            tradeList.add(new MarketBean.TradeListBean());
        }
        blueRectBackground = AppUtils.getDrawable(R.drawable.bg_rect_blue);
        blueStrokeBackground = AppUtils.getDrawable(R.drawable.bg_blue_stroke);

        textY = context.getString(R.string.App_0730_B3);
        textZ = context.getString(R.string.App_0730_B15);
        textA = context.getString(R.string.App_0730_B16);
        textB = context.getString(R.string.App_0730_B14)+"-"+textZ;
        textC = context.getString(R.string.App_0730_B14)+"-"+textA;

        textD = context.getString(R.string.App_1012_C1);
        textF = context.getString(R.string.Web_0510_D2);
        textE = context.getString(R.string.Web_0510_D3);
        textG = context.getString(R.string.Web_0510_D4);
        // The assignment expression stores the Web_0510_D1 text in textI and passes the same value
        // to secondaryChoice in one step.
        secondaryChoice.set(textI = context.getString(R.string.Web_0510_D1));
        textH = context.getString(R.string.Web_0510_D5);
        textJ = context.getString(R.string.Web_0511_D0);
        textK = getLocalText("App_0914_D0");

        textFc = context.getString(R.string.App_0417_B6);
        textGc = context.getString(R.string.App_0814_B127);
        textHc = context.getString(R.string.App_0814_B92);
        textIc = context.getString(R.string.App_0817_B5);
        textJc = context.getString(R.string.App_0716_B25);
        textKc = context.getString(R.string.App_0817_B2);
        textLc = context.getString(R.string.App_0730_B25)+":";
        // The ">" suffix is stored as part of the label text.
        textYc = context.getString(R.string.NFT_0725_D13)+">";

        // Requires the context to be an Activity; any other Context type throws ClassCastException
        // at this cast.
        marginDialog = new MarginDialog((Activity) context, getLocalText(AppConstants.MARGIN_DIALOG_KEY));
        marginText = getLocalText(AppConstants.MARGIN_TEXT_KEY);

        feeInfoText = context.getString(R.string.App_1022_E2);
        // Run after marginDialog and every label above are assigned.
        initTitles();
        loadDeliveryInstruments();

        // The four close-all hints come from getLocalText keys held in AppConstants rather than
        // from resource ids.
        closeAllHintZf = getLocalText(AppConstants.CLOSE_ALL_HINT_ZF);
        closeAllHintAf = getLocalText(AppConstants.CLOSE_ALL_HINT_AF);
        closeAllHintXf = getLocalText(AppConstants.CLOSE_ALL_HINT_XF);
        closeAllHintYf = getLocalText(AppConstants.CLOSE_ALL_HINT_YF);
    }

}
