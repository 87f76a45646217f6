package app.trade2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.SpotMarginMaxPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelSellBuyPopup;
import com.callalio.bz_trade.view.dialog.SpotTradeMarginRatePopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import cache.CacheManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import listener.DialogClickListener;
import app.resource.LangManager;
import theme.ThemeUtils;
import app.viewmodel.PositionShareViewModel;
import java.util.ArrayList;
import java.util.List;

// View model of the spot and margin trade screen.
public class SpotTradeViewModel extends AppBaseViewModel {
    private String marginSellConfirmTip;
    public String clearText;
    public String defaultShortTextAlt;
    public int popWidth180;
    public String cacheText;
    public String limitOrderText;
    public String marginText2;
    public int threeModelHeight;
    public String cacheLabel;
    public String marketOrderText;
    public String numberText;
    public int twoModelHeight;
    public String triggerOrderText;
    private boolean closeFlag;
    public int popHeight;
    public PositionShareViewModel chartModel;
    public String amountTitle;
    private Context context;
    private TransactionClosePop closePopup;
    private TransactionTPSLDialog tpslDialog;
    public String marginText;
    public String timeOption1;
    public String timeOption2;
    public String timeOption3;
    private SpotMarketModelPopup marketModelPopup;
    public double maxAmount;
    public Drawable upIcon;
    private TranWarnDialog warnDialog;
    public Drawable downIcon;
    private SpotTradeMarginRatePopup marginRatePopup;
    private SpotMarginMaxPopup marginMaxPopup;
    private CustomerDialog marginRateInfoDialog;
    private SpotMarginAvailablePopup marginAvailablePopup;
    public String depositText;
    private SpotMarketModelSellBuyPopup marketModelSellBuyPopup;
    public String transferText;
    public String titlePrefix;
    public String riskLabel;
    public String symbol;
    public String priceText;
    public String openOrdersText;
    public String amountText;
    public String positionText;
    public String orderHistoryText;
    public String availText;
    public String estimateLabel;
    public String amountText2;
    public String baseCurrency;
    public String recentTradeText;
    public String closeText;
    public String cancelLabel;
    public String timeTitle;
    public String closeText2;
    public String priceTitle;
    public String closeText3;
    public String amountTitle2;
    public String longLabel;
    public String shortLabel;
    private CustomerDialog noRiskDialog;
    public String hintText;
    private FetchDialog loadingDialog;
    private CustomerDialog profitInfoDialog;
    public String orderTotalText;
    public String numberText2;
    public String availableText;
    public String timeText;
    public String marginTransferText;
    public String liqPriceText;
    public String moreLabel;
    public String canBuyText;
    public String maxBuyText;
    public int blackColor;
    public String canSellText;
    public String maxSellText;
    public int colorText;
    public String spotText;
    private ArrayList<String> favoriteList;
    public int titleTextColor;
    public String profitLabel;
    public int normalTextColor;
    public String defaultLongText;
    public String newestPrice;
    private CacheManager cacheStore;
    public int blueTextColor;
    public String defaultShortText;
    public String profitAmountLabel;
    public int whiteTextColor;
    public String buyText;
    public String balanceText;
    public String sellText;
    private String spotBuyConfirmTip;
    private String loginText;
    public String cancelButton;
    private String spotSellConfirmTip;
    private String cancelFavToast;
    public String riskText;
    public String positionLabel;
    private String marginBuyConfirmTip;
    private String addFavToast;
    public String defaultLongTextAlt;
    public ObservableField<MarketEntity> marketData;
    public ObservableBoolean isMargin;
    public List<String> leverageOptions;
    public ArrayList<String> accountTypeOptions;
    public ArrayList<String> dateRangeOptions;
    public ObservableBoolean isSpotMode;
    public ObservableBoolean isEnabled;
    public ObservableBoolean isSelected;
    public BindingCommand actionCommand;
    public ObservableBoolean isBuyMode;
    public ObservableBoolean isExpanded;
    public boolean hasPositionLimit;
    public ObservableField<String> quantityInput;
    public ObservableField<String> triggerPriceInput;
    public int pricePrecision;
    public String defaultValue;
    public ObservableField<String> baseCoin;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> inputAmountData;
    public ObservableBoolean isCrossMode;
    public ObservableInt orderTypeIndex;
    public ObservableInt marketModeIndex;
    public ObservableField<String> orderTypeText;
    public double defaultLeverage;
    public ObservableInt modeTabIndex;
    public int limitCloseType;
    public int marketCloseType;
    public int marginTabId;
    public volatile PositionsBean.DetailsBean selectedPosition;
    public ObservableInt closeType;
    public ObservableField<String> pairNameText;
    public ObservableBoolean isLongPosition;
    public ObservableField<String> directionText;
    public ObservableField<String> longText;
    public ObservableField<String> orderSideText;
    public ObservableField<String> leverageText;
    public ObservableField<String> closeTypeLabel;
    public ObservableField<String> amountInputData;
    public ObservableField<String> amountInput;
    public ObservableField<String> buyLabel;
    public ObservableField<String> orderFeeDisplay;
    public ObservableInt longProgress;
    public ObservableInt orderTypeIndexValue;
    public ObservableField<String> longProgressText;
    public ObservableField<String> orderMarginText;
    public ObservableField<String> closeTypeHint;
    public int costScale;
    public int amountScale;
    public double minAmount;
    public double maxAmountLimit;
    public ObservableField<String> pairTradeText;
    public ObservableBoolean isBuySide;
    public ArrayList<String> closeOptions;
    public ObservableInt modelPopHeight;
    public ObservableField<String> leverageRatioText;
    public ObservableField<String> priceTitleText;
    public ObservableField<String> priceUnitText;
    public ObservableField<String> availableTitleText;
    public ObservableField<String> availableUnitText;
    public ObservableField<String> costText;
    public ObservableField<String> profitText;
    public ObservableBoolean isProfit;
    public ObservableBoolean isDepthPending;
    public ObservableField<String> amountLabel;
    public ObservableField<String> costPriceText;
    public ObservableField<String> depthSizeText;
    public ObservableBoolean buyLockFlag;
    public ObservableBoolean isChecked;
    public ObservableField<String> depthPriceValue;
    public ObservableField<String> countText;
    public ObservableInt depthCountIndex;
    public ObservableField<String> depthStopText;
    public ObservableField<String> depthTriggerText;
    public ObservableInt depthSortIndex;
    public KlineViewModel klineViewModel;

    private void showMarginRatePopup() {
        if (marginRatePopup == null) {
            // The popup is built on first use and then reused, so it keeps the view model it was
            // created with.
            marginRatePopup = (SpotTradeMarginRatePopup)new XPopup.Builder(context)
                    .asCustom(new SpotTradeMarginRatePopup(context, this));
        }
        marginRatePopup.show();
    }

    private void showMarketModelPopup() {
        if (marketModelPopup == null) {
            marketModelPopup = (SpotMarketModelPopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarketModelPopup(context, this));
        }
        marketModelPopup.show();
    }

    // Resets the close and TP/SL inputs for the selected position.
    private void refreshPositionData() {
        // Any exception, including a null selectedPosition or an unset closePopup or tpslDialog,
        // aborts the rest silently and leaves the fields reset up to that point.
        try {
            if (TextUtils.isEmpty(titlePrefix)) {
                titlePrefix = getString(R.string.Web_0115_D27) + ":";
            }
            isDepthPending.set(false);
            buyLabel.set(getString(R.string.Web_1116_D19));
            orderFeeDisplay.set(getString(R.string.App_0417_B6));
            // The displayed pair name is the trade pair with its slash order reversed; the limit
            // lookup below reverses it again.
            pairNameText.set(CommUtils.reversePairSlash(selectedPosition.getTrade_pair()));
            // Only the exact side "go_long" counts as long; any other side value, including
            // different casing, is treated as short.
            isLongPosition.set(selectedPosition.getSide().equals("go_long"));
            directionText.set((isLongPosition.get() ? defaultLongText : defaultShortText) + "·" + leverageRatioText.get());
            longText.set(isLongPosition.get() ? defaultLongText : defaultShortText);
            // The order side is the opposite of the position side, since closing a long sells and
            // closing a short buys.
            orderSideText.set(!isLongPosition.get() ? defaultLongText : defaultShortText);
            leverageText.set(leverageRatioText.get());
            // Without limits for this pair, both scales fall back to 8 digits and the previous
            // minAmount and maxAmountLimit are kept.
            PairLimitEntity pairLimit = CommUtils.getPairLimit(reversePairName(selectedPosition.getTrade_pair()));
            if (pairLimit != null) {
                costScale = pairLimit.getPriceScale();
                amountScale = pairLimit.getAmountScale();
                minAmount = pairLimit.getMinAmount();
                maxAmountLimit = pairLimit.getMaxAmount();
            } else {
                costScale = 8;
                amountScale = 8;
            }
            // The marginTabId close type changes neither the label nor the hint, so both keep
            // their earlier values.
            if (closeType.get() == limitCloseType) {
                closeTypeLabel.set(defaultLongTextAlt);
                closeTypeHint.set(closeText);
            } else if (closeType.get() != marginTabId) {
                if (closeType.get() == marketCloseType) {
                    closeTypeLabel.set(defaultLongTextAlt);
                    closeTypeHint.set(estimateLabel);
                } else {
                    closeTypeLabel.set(marginText2);
                    closeTypeHint.set(closeText3);
                }
            }
            // The position amount, rounded to amountScale, caps every close input; a negative
            // parse is clamped to 0 so the caps are never below zero.
            maxAmount = DigitalAmountFormatter.parseDecimal(selectedPosition.getAmount(amountScale));
            if (maxAmount < 0.0) {
                maxAmount = 0.0;
            }
            // The amount starts at the full position, which is why both progress values below are
            // set to 100 and their texts to "100%".
            amountInput.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale));
            longProgress.set(100);
            orderTypeIndexValue.set(100);
            longProgressText.set("100%");
            orderMarginText.set("100%");
            // Only a strictly positive profit gets an explicit "+" sign; zero and negative values
            // are shown as parsed, with the quote currency appended.
            if (DigitalAmountFormatter.parseDecimal(selectedPosition.getUnrealized_profit_str()) > 0.0) {
                profitText.set(NumberFormatUtils.formatWithPrecision("+" + selectedPosition.getUnrealized_profit_str(), costScale) + " " + selectedPosition.getTrade());
            } else {
                profitText.set(NumberFormatUtils.formatWithPrecision(selectedPosition.getUnrealized_profit_str(), costScale) + " " + selectedPosition.getTrade());
            }
            // The profit flag uses the same strictly-positive test as the sign above, so zero
            // counts as not in profit.
            isProfit.set(DigitalAmountFormatter.parseDecimal(selectedPosition.getUnrealized_profit_str()) > 0.0);
            costText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale) + " " + selectedPosition.getPair());
            closeFlag = false;
            amountInputData.set("");
            amountLabel.set("");
            costPriceText.set(NumberFormatUtils.formatPlain(selectedPosition.getCost_price(pricePrecision)) + " " + selectedPosition.getTrade());
            depthSizeText.set(DigitalAmountFormatter.formatDownMaxDigits(maxAmount, amountScale));
            buyLockFlag.set(true);
            depthPriceValue.set("");
            countText.set("0");
            depthCountIndex.set(0);
            isChecked.set(false);
            depthStopText.set("");
            depthTriggerText.set("0");
            depthSortIndex.set(0);
            // The popups copy state from this view model, so they are synced only after every
            // field above has been reset.
            closePopup.syncFromViewModel();
            closePopup.setAmountMax(maxAmount);
            tpslDialog.syncFromViewModel();
            tpslDialog.setAmountMax(maxAmount);
        } catch (Exception ignored) {
        }
    }

    private void initDimensionsAndDialogs(Context context) {
        popWidth180 = CommUtils.dpToPx(180.0F);
        threeModelHeight = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_three);
        twoModelHeight = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_two);
        // The popup height has one row per leverage ratio plus two more rows; for example, 3
        // ratios give 5 rows of pop_model_h.
        popHeight = context.getResources().getDimensionPixelOffset(R.dimen.pop_model_h) * (marketData.get().getLeverage_ratio_list().size() + 2);
        modelPopHeight.set(isCrossMode.get() ? threeModelHeight : twoModelHeight);
        // Margin trading is on only when is_margin is exactly 1.
        isMargin.set(marketData.get().is_margin == 1);
        baseCoin.set(marketData.get().getCurrency_mark());
        quoteCoin.set(marketData.get().getTrade());
        marginRateInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), context.getString(R.string.App_Common_Ok));
        profitInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), context.getString(R.string.App_Common_Ok));
        updateEquivalentValue();
        chartModel = new PositionShareViewModel();
        chartModel.loadDefault(context);
        warnDialog = new TranWarnDialog(context);
    }

    private void showMarginAvailablePopup() {
        if (marginAvailablePopup == null) {
            marginAvailablePopup = (SpotMarginAvailablePopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarginAvailablePopup(context, this));
        }
        marginAvailablePopup.show();
    }

    private void showMarginMaxPopup() {
        if (marginMaxPopup == null) {
            marginMaxPopup = (SpotMarginMaxPopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarginMaxPopup(context, this));
        }
        marginMaxPopup.show();
    }

    private void showMarketModelSellBuyPopup() {
        if (marketModelSellBuyPopup == null) {
            marketModelSellBuyPopup = (SpotMarketModelSellBuyPopup)new XPopup.Builder(context)
                    .asCustom(new SpotMarketModelSellBuyPopup(context, this));
        }
        marketModelSellBuyPopup.show();
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void initData(Context context, Bundle bundle) {
        // Leverage is parsed from its string form, so the text and the numeric value come from the
        // same source.
        defaultLeverage = DigitalAmountFormatter.parseDecimal("" + marketData.get().getLeverage_ratio());
        leverageRatioText.set(marketData.get().getLeverage_ratio() + "X");
        loginText = context.getString(R.string.App_Login_Login);
        amountText2 = context.getString(R.string.App_0618_B5);
        priceTitleText.set(context.getString(R.string.Web_0511_D4));
        priceUnitText.set("(" + marketData.get().getTrade() + ")");
        availableTitleText.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        availableUnitText.set("(" + marketData.get().getCurrency_mark() + ")");
        cancelButton = context.getString(R.string.App_Common_Cancel);
        riskText = context.getString(R.string.App_0912_Z3) + "：";
        defaultLongTextAlt = context.getString(R.string.App_0908_B0);
        defaultShortTextAlt = context.getString(R.string.App_0908_B1);
        marginText2 = context.getString(R.string.App_0908_B2);
        numberText = context.getString(R.string.App_DepositHistoryDetail_Amount);
        loadingDialog = CommUtils.buildWarnDialog(context, context.getString(R.string.App_0316_C0));
        int upId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_red);
        int downId = DrawableUtils.resolveThemeResourceId(context, R.attr.icon_slid_green);
        upIcon = DrawableUtils.getAppDrawableOrDefault(upId);
        downIcon = DrawableUtils.getAppDrawableOrDefault(downId);
        clearText = context.getString(R.string.App_0528_C1);
        cacheText = context.getString(R.string.APP_Common_ClearCache);
        cacheLabel = context.getString(R.string.App_0528_C3);
        cacheStore = CacheManager.getInstance(context);
        // A missing favorites cache yields an empty list, so later favorite checks never see null.
        favoriteList = cacheStore.get("cache_favorite", new TypeToken<ArrayList<String>>() {
        });
        if (favoriteList == null) {
            favoriteList = new ArrayList<>();
        }
        // With no bundle, spot mode, tab index and side keep their current values.
        if (bundle != null) {
            // Spot mode is the default; tab 0 is spot and tab 1 is margin.
            isSpotMode.set(bundle.getBoolean("bundle_flag", true));
            modeTabIndex.set(!isSpotMode.get() ? 1 : 0);
            // Position 0 in the bundle means buy; any other value means sell.
            isBuySide.set(bundle.getInt("bundle_position", 0) == 0);
        }
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        titleTextColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        whiteTextColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        // The option lists are cleared before filling so that calling this again does not
        // duplicate entries.
        accountTypeOptions.clear();
        accountTypeOptions.add(context.getString(R.string.App_WithdrawDetail_All));
        accountTypeOptions.add(context.getString(R.string.Web_Exchange_SpotExchange));
        accountTypeOptions.add(context.getString(R.string.Web_Exchange_MarginExchange));
        dateRangeOptions.clear();
        dateRangeOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateRangeOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateRangeOptions.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        moreLabel = LangManager.getString2(R.string.NFT_0725_D13) + ">";
        noRiskDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        noRiskDialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onConfirm() {
                noRiskDialog.dismiss();
            }
        });
        availableText = context.getString(R.string.App_TradeLimitPrice_Available3);
        marginTransferText = context.getString(R.string.Web_MarginBalance_Transfer);
        marginText = context.getString(R.string.App_0924_B1);
        defaultLongText = context.getString(R.string.App_ExchangeMargin_Long);
        defaultShortText = context.getString(R.string.App_ExchangeMargin_Short);
        buyText = context.getString(R.string.App_PairDetail_Buy);
        sellText = context.getString(R.string.App_PairDetail_Sell);
        limitOrderText = context.getString(R.string.Place_order_type_limit);
        marketOrderText = context.getString(R.string.Place_order_type_market);
        triggerOrderText = context.getString(R.string.Place_order_type_trigger);
        orderTypeText.set(limitOrderText);
        amountTitle = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        canBuyText = context.getString(R.string.App_ExchangeMargin_CanBuy);
        canSellText = context.getString(R.string.App_ExchangeMargin_CanSell);
        spotText = context.getString(R.string.App_BalanceSpot_Spot);
        balanceText = context.getString(R.string.App_0618_B0);
        amountText = context.getString(R.string.App_0908_B10);
        availText = context.getString(R.string.Place_order_aval);
        recentTradeText = context.getString(R.string.App_PairDetail_RecentTrade);
        timeTitle = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceTitle = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountTitle2 = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        longLabel = context.getString(R.string.Web_ExchangeMargin_Long);
        shortLabel = context.getString(R.string.Web_ExchangeMargin_Short);
        pairTradeText.set(marketData.get().getPairTrade());
        // The kline title depends on pairTradeText, so it has to be set after that value.
        klineViewModel.symbolText.set(LangManager.getFormattedString(R.string.APP_quick_kline, pairTradeText.get()));
        timeOption1 = context.getString(R.string.App_1121_A3);
        timeOption2 = context.getString(R.string.App_1121_A1);
        timeOption3 = context.getString(R.string.App_1121_A2);
        closeOptions.clear();
        closeOptions.add(timeOption1);
        closeOptions.add(timeOption2);
        closeOptions.add(timeOption3);
        leverageOptions.clear();
        // Leverage options are copied from the market data each time, replacing any earlier list.
        leverageOptions.addAll(marketData.get().getLeverageList());
        numberText2 = context.getString(R.string.App_DftRewardsMyLock_Number);
        timeText = context.getString(R.string.App_0618_B4);
        liqPriceText = context.getString(R.string.Web_ExchangeMargin_LIQPrice);
        positionText = context.getString(R.string.Web_ExchangeMargin_Position);
        estimateLabel = context.getString(R.string.App_0908_B3);
        closeText = context.getString(R.string.App_0730_B3);
        closeText2 = context.getString(R.string.App_0730_B15);
        closeText3 = context.getString(R.string.App_0730_B16);
        profitLabel = context.getString(R.string.Web_ExchangeMargin_PL);
        profitAmountLabel = context.getString(R.string.Web_ExchangeMargin_PLA);
        positionLabel = context.getString(R.string.App_ExchangeMargin_Position) + " >";
        depositText = context.getString(R.string.Web_SpotBalance_Deposit);
        transferText = context.getString(R.string.App_OtcMerchantApply_Transfer);
        riskLabel = context.getString(R.string.App_1121_A4);
        symbol = context.getString(R.string.App_1121_A6);
        priceText = context.getString(R.string.App_1121_A5);
        cancelFavToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        openOrdersText = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        orderHistoryText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);
        baseCurrency = context.getString(R.string.App_0618_B33);
        cancelLabel = context.getString(R.string.App_0618_B26);
        hintText = context.getString(R.string.App_1121_A11);
        orderTotalText = context.getString(R.string.Web_Exchange_OrderTotal);
        spotBuyConfirmTip = context.getString(R.string.Web_0918_Z0);
        marginBuyConfirmTip = context.getString(R.string.Web_0918_Z1);
        spotSellConfirmTip = context.getString(R.string.Web_0918_Z2);
        marginSellConfirmTip = context.getString(R.string.Web_0918_Z3);
        newestPrice = context.getString(R.string.App_Exchange_NewestPrice);
        maxBuyText = context.getString(R.string.Place_order_max_buy);
        maxSellText = context.getString(R.string.Place_order_max_sell);
        // Leverage and its text are set again before initViewState, so that step sees values taken
        // from the current market data.
        defaultLeverage = DigitalAmountFormatter.parseDecimal("" + marketData.get().getLeverage_ratio());
        leverageRatioText.set(marketData.get().getLeverage_ratio() + "X");
        initViewState(context);
        isMargin.set(marketData.get().is_margin == 1);
        refreshFavoriteStatus();
        baseCoin.set(marketData.get().getCurrency_mark());
        quoteCoin.set(marketData.get().getTrade());
        loadCurrencyLogos();
        amountText2 = context.getString(R.string.App_0618_B5);
        marginRateInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), context.getString(R.string.App_Common_Ok));
        profitInfoDialog = DialogUtils.buildConfirmDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), context.getString(R.string.App_Common_Ok));
        updateEquivalentValue();
        chartModel = new PositionShareViewModel();
        chartModel.loadDefault(context);
        cancelButton = context.getString(R.string.App_Common_Cancel);
        riskText = context.getString(R.string.App_0912_Z3) + "：";
        defaultLongTextAlt = context.getString(R.string.App_0908_B0);
        defaultShortTextAlt = context.getString(R.string.App_0908_B1);
        marginText2 = context.getString(R.string.App_0908_B2);
        numberText = context.getString(R.string.App_DepositHistoryDetail_Amount);
        // The close popup is built up front, unlike the lazily built popups, because
        // refreshPositionData uses it without a null check.
        closePopup = (TransactionClosePop)new XPopup.Builder(context).c(false)
                .asCustom(new TransactionClosePop(context, this));
        warnDialog = new TranWarnDialog(context);
        blackColor = ThemeUtils.getAttrColor(context, R.attr.color_black_black);
        colorText = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        priceTitleText.set(context.getString(R.string.Web_0511_D4));
        priceUnitText.set("(" + marketData.get().getTrade() + ")");
        availableTitleText.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        availableUnitText.set("(" + marketData.get().getCurrency_mark() + ")");
    }

    private void refreshSelectedValue() {
        // Only order type index 1 syncs the input; other order types leave inputAmountData
        // unchanged.
        if (orderTypeIndex.get() != 1) {
            return;
        }
        // Market mode 0 uses the default value; any other mode copies the typed quantity.
        if (marketModeIndex.get() == 0) {
            inputAmountData.set(defaultValue);
        } else {
            inputAmountData.set(quantityInput.get());
        }
    }
}
