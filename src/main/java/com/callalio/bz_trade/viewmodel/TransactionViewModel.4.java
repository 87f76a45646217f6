package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import api.MarketApi;

import me.goldze.mvvmhabit.bus.RxBus;

import callback.DialogCallback;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import network.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import theme.ThemeUtils;

/**
 * View model for the leveraged trading screen, holding the labels, observables, dialogs and pair
 * limits that the bound layout reads; initViews must run before any of it is shown, since nearly
 * every field starts out unset.
 */
public class TransactionViewModel extends MyBaseViewModel {
    public ArrayList<String> buyItems;
    public ArrayList<String> sellItems;
    private CacheManager cacheStore;
    public ObservableBoolean isLongSide;
    public String initialPrice;

    public ObservableField<String> limitPrice;

    private CustomerDialog marginNoRiskDialog;
    public ArrayList<String> orderTypeItems;

    public UserInfoHelper riskDialogHelper;
    public String sizeText;
    public String amountHeader;
    public String positionHeader;
    public String orderTabText;
    public String stopLossText;
    public String takeProfitText;
    public String alertMessage;
    public String plText;
    public String plaLabel;
    public String openOrdersText;
    public String maxBuyHint;
    public String maxSellHint;
    public String buyPrice;
    public String currentTradeType;
    public String pendingOrderPrice;
    public ObservableField<MarketEntity> marketEntity;
    private LoadingDialog insufficientMarginDialog;
    private String loginText;

    public String confirmText;
    public String cancelText;
    public String positionTitle;
    public String tab0Text;
    public String tab1Text;
    public String tab2Text;
    public Drawable slideRedIcon;
    public Drawable slideGreenIcon;
    public ObservableBoolean canOrder;
    public ObservableBoolean isMargin;
    public ObservableInt amountMode;
    public String loggedOutPriceText;
    public String shortText;
    public ObservableBoolean isCrossMargin;
    public ObservableInt orderTab;
    public ObservableBoolean isFavorite;
    public int colorText0;
    public int blackColor;
    public String pairName;
    public String leverageText;
    public String pairSymbol;
    public List<String> leverageList;
    public ObservableField<String> valraTia;
    public ObservableField<String> availableLabel;
    public String buyText;
    public String sellText;
    public int currentTab;
    public int pendingCount;
    public String marginModeText;
    public String priceText;
    public String spotText;
    public String buyLabel;
    public String availableBuyText;
    public String availableSellText;
    public ObservableField<String> currencyMarkLabel;
    public ObservableInt klineIndexObservable;

    private double fallbackPriceStep;
    private double priceStep;
    private double amountStep;
    public String quoteSymbol;
    public String currencyPair;
    public String pairCode;
    public int pricePrecision;
    public int amountPrecision;
    public double minOrderAmount;
    public double maxQuantity;
    public String buyLimitText;
    public String ratioText10;
    public String ratioText15;
    public String ratioText30;
    public String kline1WeekText;
    public String ratioText1;
    public String ratioText5;
    public String sideBuyCode;
    public String ratioText2;
    public String timeText1;
    public String timeText2;
    public String timeText3;
    public String timeText4;
    public String intervalText1;
    public String intervalText5;
    public String quoteAmount;
    public String amountValue;
    public String baseAmount;
    public ObservableField<String> quantityHint;
    public ObservableField<String> quickKlineTitle;
    public BindingCommand quickKlineCommand;

    public String pairTrade;
    public String tradeHintText;
    private String cancelFavoriteToast;
    private String addFavoriteToast;
    private CustomerDialog customerDialog;
    private CustomerDialog plInfoDialog;
    public String orderHistoryText;
    public String sellLimitText;
    public String maxBuyText;
    private SpotTradePriceModelPopup priceModelPopup;
    private SpotMarketModelPopup marketModelPopup;
    public String feeRateText;
    public ObservableField<String> amountInput;
    public ObservableBoolean limitInfoRefresh;
    public ObservableField<String> leverageDisplay;

    public ObservableField<String> currencyMark;
    public ObservableField<String> quoteCoin;
    public ObservableField<Integer> leverageProgress;
    public String newestPriceText;

    public ObservableBoolean sliderDragging;
    public String shortSideLabel;
    public String longSideLabel;
    public ObservableField<String> settlementLabel;
    private Context context;
    public String lastPrice2;
    public String orderTypeLimitText;
    public String orderTypeStopText;
    public ObservableField<String> leverageText2;
    public ObservableField<String> pairTradeText;

    public int blueColor;
    public int whiteColor;

    public double leverage;

    private String percentText0;
    private String percentText1;
    private String percentText2;
    private String percentText3;

    public String detailLabel;
    public String marketOrderLabel;
    public String triggerOrderLabel;
    public String baseCurrency;
    public String numberText;
    public String limitPriceText;
    public String positionLabel;
    public String orderHintText;
    public String currentSymbol;
    private ArrayList<String> favoritePairs;
    private TransactionClosePop transactionClosePop;
    private TranWarnDialog tranWarnDialog;
    private Disposable subscription;
    public boolean isSwitched;
    public ObservableField<String> tipText;
    public BindingCommand tipCommand;
    @SuppressLint("HandlerLeak")
    Handler handler;
    public MutableLiveData<Integer> primarySliderValue;
    public MutableLiveData<Boolean> primarySliderChanged;
    public MutableLiveData<Integer> secondarySliderValue;
    public MutableLiveData<Boolean> secondarySliderChanged;

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void initViews(Context context, Bundle bundle) {
        // Leverage is built by concatenating the ratio to an empty string and parsing it, so
        // whatever type the entity returns ends up as a double; the same two assignments run again
        // before initDefaults.
        leverage = NumberUtils.parseDouble(marketEntity.get().getLeverage_ratio() + "");
        leverageText2.set(marketEntity.get().getLeverage_ratio() + "X");
        loginText = context.getString(R.string.App_Login_Login);
        confirmText = context.getString(R.string.App_0618_B5);
        settlementLabel.set(context.getString(R.string.Web_0511_D4));
        valraTia.set("(" + marketEntity.get().getTrade() + ")");
        availableLabel.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        currencyMarkLabel.set("(" + marketEntity.get().getCurrency_mark() + ")");
        cancelText = context.getString(R.string.App_Common_Cancel);

        positionTitle = context.getString(R.string.App_0912_Z3) + "：";
        tab0Text = context.getString(R.string.App_0908_B0);
        tab1Text = context.getString(R.string.App_0908_B1);
        tab2Text = context.getString(R.string.App_0908_B2);
        amountHeader = context.getString(R.string.App_DepositHistoryDetail_Amount);
        insufficientMarginDialog = AppUtils.createLoadingDialog(context, context.getString(R.string.App_0316_C0));
        slideRedIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_slid_red));
        slideGreenIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_slid_green));
        buyPrice = context.getString(R.string.App_0528_C1);
        currentTradeType = context.getString(R.string.APP_Common_ClearCache);
        pendingOrderPrice = context.getString(R.string.App_0528_C3);


        cacheStore = CacheManager.get(context);
        // Favourites are cached under "cache_favorite"; toggleFavorite writes the list back under
        // the same key, so both keys must stay the same.
        favoritePairs = cacheStore.getObject("cache_favorite", new TypeToken<ArrayList<String>>() {
        });

        // A missing cache entry gives an empty list, so toggleFavorite can add to or remove from
        // it without a null check.
        if (favoritePairs == null) {
            favoritePairs = new ArrayList<>();
        }

        // Without a bundle, canOrder, orderTab and isLongSide keep their current values.
        if (bundle != null) {
            // When ordering is allowed the screen opens on tab 0, otherwise on tab 1; a missing
            // flag counts as allowed.
            canOrder.set(bundle.getBoolean("bundle_flag", true));
            orderTab.set(canOrder.get() ? 0 : 1);
            // Position 0, which is also the default, means the long side; any other value selects
            // short.
            isLongSide.set(bundle.getInt("bundle_position", 0) == 0);
        }

        currentTab = ThemeUtils.getColor(context, R.attr.text_normal);
        pendingCount = ThemeUtils.getColor(context, R.attr.text_title);
        blueColor = ThemeUtils.getColor(context, R.attr.text_blue);
        whiteColor = ThemeUtils.getColor(context, R.attr.text_white);

        // The lists are cleared before filling, so calling initViews again does not duplicate
        // entries.
        buyItems.clear();
        buyItems.add(context.getString(R.string.App_WithdrawDetail_All));
        buyItems.add(context.getString(R.string.Web_Exchange_SpotExchange));
        buyItems.add(context.getString(R.string.Web_Exchange_MarginExchange));

        sellItems.clear();
        sellItems.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        sellItems.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        sellItems.add(context.getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));

        detailLabel = ResourceUtils.getString(R.string.NFT_0725_D13) + ">";
        marginNoRiskDialog = DialogUtils.createTipDialog(context, context.getString(R.string.Web_ExchangeMargin_NoRisk), context.getString(R.string.App_Common_Confirm));
        marginNoRiskDialog.setOnConfirmListener(new DialogCallback() {
            @Override
            public void onConfirm() {
                marginNoRiskDialog.dismiss();
            }
        });


        pairName = context.getString(R.string.App_TradeLimitPrice_Available3);

        leverageText = context.getString(R.string.Web_MarginBalance_Transfer);
        pairSymbol = context.getString(R.string.App_0924_B1);

        loggedOutPriceText = context.getString(R.string.App_ExchangeMargin_Long);

        shortText = context.getString(R.string.App_ExchangeMargin_Short);

        buyText = context.getString(R.string.App_PairDetail_Buy);
        sellText = context.getString(R.string.App_PairDetail_Sell);

        initialPrice = context.getString(R.string.Place_order_type_limit);
        marketOrderLabel = context.getString(R.string.Place_order_type_market);
        triggerOrderLabel = context.getString(R.string.Place_order_type_trigger);

        limitPrice.set(initialPrice);

        baseCurrency = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        marginModeText = context.getString(R.string.App_ExchangeMargin_CanBuy);
        priceText = context.getString(R.string.App_ExchangeMargin_CanSell);
        spotText = context.getString(R.string.App_BalanceSpot_Spot);
        quoteSymbol = context.getString(R.string.App_0618_B0);
        currencyPair = context.getString(R.string.App_0908_B10);
        pairCode = context.getString(R.string.Place_order_aval);
        buyLimitText = context.getString(R.string.App_PairDetail_RecentTrade);
        buyLabel = context.getString(R.string.App_PairDetailRecentTradeTab_Time);
        availableBuyText = context.getString(R.string.App_PairDetailRecentTradeTab_Price);
        availableSellText = context.getString(R.string.App_PairDetailRecentTradeTab_Amount);
        longSideLabel = context.getString(R.string.Web_ExchangeMargin_Long);
        shortSideLabel = context.getString(R.string.Web_ExchangeMargin_Short);

        pairTradeText.set(marketEntity.get().getPairTrade());
        quickKlineTitle.set(ResourceUtils.format(R.string.APP_quick_kline, pairTradeText.get()));

        lastPrice2 = context.getString(R.string.App_1121_A3);
        orderTypeLimitText = context.getString(R.string.App_1121_A1);
        orderTypeStopText = context.getString(R.string.App_1121_A2);

        orderTypeItems.clear();
        orderTypeItems.add(lastPrice2);
        orderTypeItems.add(orderTypeLimitText);
        orderTypeItems.add(orderTypeStopText);

        // Copies the entity's leverage options into the list that is already bound instead of
        // replacing it, so existing observers keep the same list object.
        leverageList.clear();
        leverageList.addAll(marketEntity.get().getLeverageList());
        numberText = context.getString(R.string.App_DftRewardsMyLock_Number);
        sizeText = context.getString(R.string.App_0618_B4);
        limitPriceText = context.getString(R.string.Web_ExchangeMargin_LIQPrice);


        positionHeader = context.getString(R.string.Web_ExchangeMargin_Position);

        orderTabText = context.getString(R.string.App_0908_B3);

        stopLossText = context.getString(R.string.App_0730_B3);
        takeProfitText = context.getString(R.string.App_0730_B15);
        alertMessage = context.getString(R.string.App_0730_B16);

        plText = context.getString(R.string.Web_ExchangeMargin_PL);
        plaLabel = context.getString(R.string.Web_ExchangeMargin_PLA);

        positionLabel = context.getString(R.string.App_ExchangeMargin_Position) + " >";

        quoteAmount = context.getString(R.string.Web_SpotBalance_Deposit);
        amountValue = context.getString(R.string.App_OtcMerchantApply_Transfer);
        baseAmount = context.getString(R.string.App_1121_A4);
        pairTrade = context.getString(R.string.App_1121_A6);
        tradeHintText = context.getString(R.string.App_1121_A5);
        cancelFavoriteToast = context.getString(R.string.App_PairDetail_CancelFavouriteToast);
        addFavoriteToast = context.getString(R.string.App_PairDetail_AddFavouriteToast);
        openOrdersText = context.getString(R.string.App_TradeLimitPrice_OpenOrders);
        orderHistoryText = context.getString(R.string.App_TradeLimitPrice_OrderHistory);


        sellLimitText = context.getString(R.string.App_0618_B33);
        maxBuyText = context.getString(R.string.App_0618_B26);
        feeRateText = context.getString(R.string.App_1121_A11);

        orderHintText = context.getString(R.string.Web_Exchange_OrderTotal);

        percentText0 = context.getString(R.string.Web_0918_Z0);
        percentText1 = context.getString(R.string.Web_0918_Z1);
        percentText2 = context.getString(R.string.Web_0918_Z2);
        percentText3 = context.getString(R.string.Web_0918_Z3);

        newestPriceText = context.getString(R.string.App_Exchange_NewestPrice);
        maxBuyHint = context.getString(R.string.Place_order_max_buy);
        maxSellHint = context.getString(R.string.Place_order_max_sell);

        currentSymbol = getString(R.string.OTCnew_1104_Z1);


        // The same format string is filled with 1, 5, 2, 3, 10, 15 and 30, giving one label per
        // value; the "3" result is stored in sideBuyCode.
        ratioText1 = context.getString(R.string.Web_0524_C20, "1");
        ratioText5 = context.getString(R.string.Web_0524_C20, "5");
        ratioText2 = context.getString(R.string.Web_0524_C20, "2");
        sideBuyCode = context.getString(R.string.Web_0524_C20, "3");
        ratioText10 = context.getString(R.string.Web_0524_C20, "10");
        ratioText15 = context.getString(R.string.Web_0524_C20, "15");
        ratioText30 = context.getString(R.string.Web_0524_C20, "30");
        kline1WeekText = getString(R.string.App_PairDetail_Kline1Week);

        leverage = NumberUtils.parseDouble(marketEntity.get().getLeverage_ratio() + "");
        leverageText2.set(marketEntity.get().getLeverage_ratio() + "X");
        // Runs after leverage is set for the second time, so initDefaults sees the parsed ratio.
        initDefaults(context);

        timeText1 = context.getString(R.string.Web_0524_C19, "1");
        timeText2 = context.getString(R.string.Web_0524_C19, "2");
        timeText3 = context.getString(R.string.Web_0524_C19, "3");
        timeText4 = context.getString(R.string.Web_0524_C19, "4");

        // Integers are passed here, while the other format calls above pass numeric strings.
        intervalText1 = context.getString(R.string.Web_0524_C18, 1);
        intervalText5 = context.getString(R.string.Web_0524_C18, 5);
        // Margin is on only when is_margin equals exactly 1; any other value turns it off.
        isMargin.set(marketEntity.get().is_margin == 1);
        refreshCurrencyPair();

        currencyMark.set(marketEntity.get().getCurrency_mark());
        quoteCoin.set(marketEntity.get().getTrade());

        loadCurrencyLogos();
        confirmText = context.getString(R.string.App_0618_B5);

        customerDialog = DialogUtils.createTipDialog(context, context.getString(R.string.Web_MarginBalance_MarginRateInfo), context.getString(R.string.App_Common_Ok));
        plInfoDialog = DialogUtils.createTipDialog(context, context.getString(R.string.Web_ExchangeMargin_PLInfo), context.getString(R.string.App_Common_Ok));

        // initData runs only after the labels, currency fields and dialogs above are filled in.
        initData();


        riskDialogHelper = new UserInfoHelper();
        riskDialogHelper.init(context);


        cancelText = context.getString(R.string.App_Common_Cancel);
        positionTitle = context.getString(R.string.App_0912_Z3) + "：";
        tab0Text = context.getString(R.string.App_0908_B0);
        tab1Text = context.getString(R.string.App_0908_B1);
        tab2Text = context.getString(R.string.App_0908_B2);
        amountHeader = context.getString(R.string.App_DepositHistoryDetail_Amount);
        // Built once with the builder flag set to false and kept, so the same popup instance is
        // reused every time it is shown.
        transactionClosePop = (TransactionClosePop) new XPopup.Builder(context).c(false).asCustom(new TransactionClosePop(context, this));
        tranWarnDialog = new TranWarnDialog(context);
        blackColor = ThemeUtils.getColor(context, R.attr.color_black_black);
        colorText0 = ThemeUtils.getColor(context, R.attr.color_text_0);
        settlementLabel.set(context.getString(R.string.Web_0511_D4));
        valraTia.set("(" + marketEntity.get().getTrade() + ")");
        availableLabel.set(context.getString(R.string.App_TradeLimitPrice_Available3));
        currencyMarkLabel.set("(" + marketEntity.get().getCurrency_mark() + ")");
        primaryTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        secondaryTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);

    }

    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;

    private void updateSlideValue() {
        // The quantity hint follows the slider only while klineIndexObservable is 1; with any
        // other index it keeps its last value.
        if (klineIndexObservable.get() != 1) {
            return;
        }
        // When amountMode is 0 the hint comes from leverageDisplay; any other mode copies
        // amountInput.
        if (amountMode.get() == 0) {
            quantityHint.set(leverageDisplay.get());
        } else {
            quantityHint.set(amountInput.get());
        }
    }

    private void showPricePopup() {
        // The popup is created lazily on the first call and reused after that.
        if (priceModelPopup == null) {
            priceModelPopup = (SpotTradePriceModelPopup) new XPopup.Builder(context).asCustom(new SpotTradePriceModelPopup(context, this));
        }
        priceModelPopup.show();
    }

    @SuppressLint("CheckResult")
    private void toggleFavorite() {
        // Logged-out users get no request and no message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        (isFavorite.get() ? ApiClient.getInstance().create(MarketApi.class).removeFavorite(marketEntity.get().getTradePair())
                : ApiClient.getInstance().create(MarketApi.class).addFavorite(marketEntity.get().getTradePair()))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse httpResponse) {
                        dismissDialog();
                        // isFavorite is read before it is flipped, so the toast and the list
                        // change both follow the state from before the request; flipping it any
                        // earlier would reverse both.
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(isFavorite.get() ? cancelFavoriteToast : addFavoriteToast);
                            if (isFavorite.get()) {
                                favoritePairs.remove(marketEntity.get().getTradePair());
                            } else {
                                favoritePairs.add(marketEntity.get().getTradePair());
                            }
                            isFavorite.set(!isFavorite.get());
                            // The shared AppConfig list is cleared and refilled from the local
                            // list so the two stay equal; then the new list is saved and a bus
                            // event tells other screens to refresh.
                            AppConfig.favoriteList.clear();
                            AppConfig.favoriteList.addAll(favoritePairs);
                            cacheStore.putObject("cache_favorite", favoritePairs);
                            RxBus.getDefault().post("bus_favorite_transaction");
                        } else {
                            // On a failed response the favourite state and the cache stay
                            // unchanged.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The loading dialog is closed on both paths, so a network error does not
                        // leave it on screen.
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    private void loadPairLimit() {
        // Limits come from a per-pair lookup; when it returns null the fallback below is used.
        PairLimitEntity entity = AppUtils.getPairLimit(marketEntity.get().getPair_trade());
        int netWorkResult = 1;

        if (entity != null) {
            pricePrecision = entity.getPricePrecision();
            amountPrecision = entity.getAmountPrecision();
            minOrderAmount = entity.getMinAmount();
            maxQuantity = entity.getMaxAmount();
            // Steps are derived from precision, for example precision 2 gives a step of 0.01.
            priceStep = NumberUtils.getStep(pricePrecision);
            amountStep = NumberUtils.getStep(amountPrecision);
            // Mode 0 marks the pair as cross margin.
            isCrossMargin.set(entity.getMode() == 0);
            netWorkResult = 0;
        }


        // no cached limit for this pair: fall back to the default price step
        if (netWorkResult == 1) {
            // Both branches set the fallback step; only non-USDT quotes also force the price
            // precision to 8.
            if (marketEntity.get().getTrade().equals("USDT")) {
                priceStep = fallbackPriceStep;
            } else {
                priceStep = fallbackPriceStep;
                pricePrecision = 8;
            }
        }
        // The value is flipped rather than set to true, so observers see a change on every call,
        // even when the limits are the same as before.
        limitInfoRefresh.set(!limitInfoRefresh.get());
    }

    private void onSeekBarChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user flip sliderDragging; progress set from code leaves it unchanged.
        if (fromUser) {
            sliderDragging.set(!sliderDragging.get());
        }
        // The long and short sides keep separate slider LiveData, so the side that is not selected
        // keeps its own progress.
        if (isLongSide.get()) {
            primarySliderValue.setValue(progress);
            primarySliderChanged.setValue(fromUser);
        } else {
            secondarySliderValue.setValue(progress);
            secondarySliderChanged.setValue(fromUser);
        }
        // Shared progress and percentage are updated for either side after the side-specific value
        // is set.
        leverageProgress.set(progress);
        setPercentage(progress);
    }

}
