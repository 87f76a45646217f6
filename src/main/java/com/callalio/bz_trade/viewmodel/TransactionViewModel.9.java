package com.callalio.bz_trade.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import api.MarketApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.SpotTradeFeaturesPopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import event.FilterEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import network.ApiClient;

import okhttp3.ResponseBody;

import io.reactivex.functions.Consumer;

public class TransactionViewModel extends MyBaseViewModel {

    public Drawable questionIcon;
    public int buyColor;
    public int sellColor;
    public Drawable buyBackground;
    public Drawable sellBackground;
    public Drawable upIcon;
    public Drawable downIcon;
    public int currentIndex;
    public Drawable triangleDownIcon;
    public Drawable triangleUpIcon;
    private AssetTradeBean assetTrade;
    public String currentSymbol;
    private SpotTradePriceModelPopup priceModelPopup;
    public KLineData klineData;
    //最大可开数量
    public double maxAmount;
    private SpotTradeFeaturesPopup featuresPopup;
    private SpotMarginAvailablePopup marginAvailablePopup;
    private io.reactivex.disposables.Disposable depthDisposable;
    private io.reactivex.disposables.Disposable accountDisposable;
    public String baseAmount;
    //计划委托确认文案模板
    private String planBuyAboveTemplate;
    private String planBuyBelowTemplate;
    public String priceText;
    private String planSellAboveTemplate;
    private String planSellBelowTemplate;
    //当前交易对信息
    public ObservableField<MarketEntity> marketEntity;
    public BindingCommand ratioCommand;
    public BindingCommand buyCommand;
    public BindingCommand sellCommand;
    public boolean firstLoad;
    private long lastLoadMoreTime;
    public BindingCommand orderCommand;
    public BindingCommand closeFeaturesCommand;
    //现货 or 杠杆
    public ObservableBoolean isSpotMode;
    public ObservableBoolean showFeatures;
    public BindingCommand rangeCommand;
    public ObservableBoolean showPriceModel;
    public ObservableField<String> tipText;
    public BindingCommand filterCommand;
    //触发价
    public ObservableField<String> triggerPriceInput;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ArrayList<OrderEntity> allOrders;
    //挂单买入价
    public ObservableField<String> priceInput;
    //挂单金额
    public ObservableField<String> amountInput;
    public ObservableField<String> lastPrice;
    public ObservableBoolean isPriceUp;
    public ObservableBoolean isRateUp;
    //价格精度
    public int pricePrecision;
    //数量精度
    public int amountPrecision;
    public ObservableBoolean colorStyleEnabled;
    /**
     * 0：限价 1：市价 2：计划
     */
    public ObservableInt amountMode;
    /**
     * 1 means the market order quantity is entered directly. Any other value means a total is
     * entered.
     */
    public ObservableInt marketInputMode;
    public ObservableBoolean enableTrade;
    @SuppressLint("HandlerLeak")
    Handler handler;
    private String longPrice;
    private String shortPrice;
    private boolean firstBookLoad;
    public ObservableInt orderTab;
    public int limitTab;
    public int marginTab;
    public volatile PositionsBean.DetailsBean positionDetails;
    public ObservableInt tradeTab;
    public ObservableBoolean isSellSide;
    public ObservableField<String> buyAmountInput;
    public ObservableField<String> buyAmountText;
    public ObservableField<String> buyRatioText;
    public ObservableField<String> percentInputB;
    public int basePrecision;
    public double availableBase;
    //挂单委托最小限制
    public double minTotal;
    public BindingCommand priceModelCommand;
    public ObservableBoolean isLoadingTab;
    public ObservableField<String> rateText;
    public BindingCommand marginAvailableCommand;
    /**
     * The number of placeholder rows created per side of the order book.
     */
    public int depthLimit;
    public ObservableBoolean isMarginLimit;
    public ObservableBoolean isMarginPlan;
    public ObservableField<String> marginPriceInput;
    public ObservableField<String> longAmountInput;
    public ObservableField<String> longRatioText;
    public ObservableField<String> planPriceInput;
    public ObservableField<String> marginPercentText;
    public ObservableField<String> marginFeeText;

    public void setMarginRatio(final String ratio){
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            setMarginRate(ratio);
            Bundle bundle ;
            bundle =  new Bundle();
            // Analytics records ratio 2, 5 and 10 as codes 1, 2 and 3. Any other ratio is logged
            // with an empty bundle, but the rate is still applied.
            if ("2".equals(ratio)){
                bundle.putString("ratio","1");
            }else if ("5".equals(ratio)){
                bundle.putString("ratio","2");
            }else if ("10".equals(ratio)){
                bundle.putString("ratio","3");
            }
            AnalyticsUtils.logEvent("Margin_select_ratio_click",bundle);

        } else {
            // When logged out, the ratio is not applied and the login flow starts instead.
            startLoginStep();
        }
    }

    /**
     * 组装下单参数并提交
     */
    @SuppressLint("CheckResult")
    public void createOrder(Context context, boolean isBuy, boolean isQuickMarket, String quantity) {
        // Nothing is submitted when logged out, and no login prompt is shown, unlike the other
        // entry points.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        String marginAccount = "margin";
        String buyMarketSide = "buy_market";
        String price = "0";
        String buySide = "buy";
        String amount;
        String accountType;
        String orderType;
        String direction;
        String triggerPrice;
        String total;
        String side;
        String stopPrice;
        // A quick market order always goes to the margin account. Its total is the price input ×
        // quantity, rounded to pricePrecision. For example, price 2.5 × quantity 4 gives 10.
        if (isQuickMarket) {
            total = NumberUtils.formatDecimal(NumberUtils.toDouble(priceInput.get()) * NumberUtils.toDouble(quantity), pricePrecision);
            amount = quantity;
            accountType = "margin";
            orderType = "market";
            direction = !isBuy ? "sell" : buySide;
            triggerPrice = "";
            side = !isBuy ? "sell_market" : buyMarketSide;
            stopPrice = "";
        } else {
            if (amountMode.get() == 0) {
                price = priceInput.get();
                side = isBuy ? "buy" : "sell";
                orderType = "limit";
                total = "0";
                triggerPrice = "";
                stopPrice = "";
            } else if (amountMode.get() == 1) {
                // In market mode the total is the default price. On margin it is first scaled by
                // AppConfig.marketRatio and rounded to pricePrecision.
                total = isSpotMode.get() ? getDefaultPrice()
                        : NumberUtils.formatDecimal(NumberUtils.toDouble(getDefaultPrice()) * AppConfig.marketRatio, pricePrecision);
                side = !isBuy ? "sell_market" : buyMarketSide;
                orderType = "market";
                stopPrice = "";
                triggerPrice = "";
            } else if (amountMode.get() == 2) {
                price = priceInput.get();
                String planPrice = lastPrice.get();
                // The plan stop price falls back to the market's current price when no last price
                // has been shown yet.
                stopPrice = TextUtils.isEmpty(planPrice) ? marketEntity.get().getPrice(pricePrecision) : planPrice;
                triggerPrice = triggerPriceInput.get();
                orderType = "plan";
                side = isBuy ? "buy" : "sell";
                total = "0";
            } else {
                total = "0";
                stopPrice = "";
                side = "";
                triggerPrice = "";
                orderType = "";
            }
            direction = !isBuy ? "sell" : buySide;
            amount = amountInput.get();
            accountType = isSpotMode.get() ? "spot" : marginAccount;
        }
        // Thousands separators are stripped from the amount, total and price before submitting, so
        // "1,234.5" is sent as "1234.5". Null or empty values are passed through unchanged.
        String cleanAmount = !StringUtils.isEmpty(amount) ? amount.replaceAll(",", "") : amount;
        String cleanPrice = !StringUtils.isEmpty(price) ? price.replaceAll(",", "") : price;
        submitOrder(context, cleanAmount, !StringUtils.isEmpty(total) ? total.replaceAll(",", "") : total, cleanPrice,
                marketEntity.get().getBaseid(), marketEntity.get().getCurrency_id(), side, orderType, direction, accountType,
                DecimalUtils.normalize(stopPrice), triggerPrice, isBuy, true, 0, marketEntity.get().getTrade(),
                marketEntity.get().getCurrency_mark());
    }

    public void selectTradeRange(int amountMode) {
        if (amountMode == 0) {
            AnalyticsUtils.logEvent("TradeThreeDays",new Bundle());
        } else if (amountMode == 1) {
            AnalyticsUtils.logEvent("TradeAMonths",new Bundle());
        } else if (amountMode == 2) {
            AnalyticsUtils.logEvent("TradeTheeeMonths",new Bundle());
        }
        // Clears the tab loading flag before the filter is broadcast.
        isLoadingTab.set(false);

        // Filter events use key 3 for the time range and key 1 for the account filter. Receivers
        // tell them apart by this key.
        FilterEvent event = new FilterEvent(3, amountMode);
        RxBus.getDefault().post(event);
    }

    public void selectTradeFilter(int tradeFilter) {
        if (tradeFilter == 0) {
            AnalyticsUtils.logEvent("TradeAll",new Bundle());
        } else if (tradeFilter == 1) {
            AnalyticsUtils.logEvent("TradeSpotSelect",new Bundle());
        } else if (tradeFilter == 2) {
            AnalyticsUtils.logEvent("TradeMarginSelect",new Bundle());
        }
        isLoadingTab.set(false);

        FilterEvent event = new FilterEvent(1, tradeFilter);
        RxBus.getDefault().post(event);
    }

    /**
     * 初始默认界面参数
     */
    public void initDefaults(Context context) {
        // Without a current market nothing is set up, including the placeholder book rows and
        // prices.
        if (marketEntity.get() == null) {
            return;
        }

        // 初始化涨跌色
        colorStyleEnabled.set(SpHelper.getInstance().getBooleanWithDefault("sp_color", true));

        // 加载颜色资源
        buyColor = AppUtils.getTrendColor(context, true, 1);
        sellColor = AppUtils.getTrendColor(context, false, 1);

        // 加载背景资源
        buyBackground = DrawableUtils.createBackground(context, AppUtils.getTrendColor(context, true,8));
        sellBackground = DrawableUtils.createBackground(context, AppUtils.getTrendColor(context,false, 8));

        // 加载图标资源（带主题适配）
        upIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_up));
        downIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.icon_down));
        triangleUpIcon = DrawableUtils.getDrawable(DrawableUtils.getAttrResId(context, R.attr.nav_ico_triangle_up));
        triangleDownIcon = DrawableUtils.getDrawable(R.drawable.nav_ico_triangle_down_1);
        questionIcon = DrawableUtils.getDrawable(R.drawable.ico_question);


        // The book is filled with depthLimit placeholder rows so it has a fixed height before data
        // arrives. Calling this twice would add the rows again.
        for (int i = 0; i < depthLimit; i++) {
            allOrders.add(new OrderEntity(i));
        }

        // Buy and sell lists start out sharing the same placeholder entity objects, so changing an
        // entity in one list changes it in the other.
        buyOrders.addAll(allOrders);
        sellOrders.addAll(allOrders);

        loadPairLimit();
        refreshLoginState();

        lastPrice.set(marketEntity.get().getPrice(pricePrecision));
        refreshPriceValue();
        isPriceUp.set(marketEntity.get().isUpFlag());
        rateText.set(marketEntity.get().getRateString());
        isRateUp.set(marketEntity.get().getChange_rate() >= 0);
        // Both reference prices for the price-deviation warning start at the market's current
        // price.
        longPrice = marketEntity.get().getPrice();
        shortPrice=marketEntity.get().getPrice();
    }


    @SuppressLint("CheckResult")
    public void subscribeDepth() {
        // Requests 12 depth levels, independent of depthLimit.
        ApiClient.getInstance().create(MarketApi.class).getDepth(marketEntity.get().getPair_trade(), 12)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            // The REST depth snapshot is applied only while firstBookLoad is set.
                            // Otherwise the response is read and dropped.
                            if (firstBookLoad){
                                Gson gson = new Gson();
                                SubscribContent.DepthBean depthBean = gson.fromJson(responseBody.string(),
                                        new TypeToken<SubscribContent.DepthBean>() {
                                        }.getType());
                                PendingOrdersBean bean = new PendingOrdersBean();
                                List<OrderEntity> buy = new ArrayList<>();
                                List<OrderEntity> sell = new ArrayList<>();
                                double value1 = 0;
                                // Bids keep their order. Each row carries the running total of the
                                // amounts so far: amounts 1, 2 and 3 give 1, 3 and 6.
                                for (List<String> strings : depthBean.getBids()) {
                                    value1 += new BigDecimal(strings.get(1)).doubleValue();
                                    OrderEntity entity = new OrderEntity(strings.get(0), strings.get(1), value1);
                                    buy.add(entity);
                                }
                                value1 = 0;
                                // Asks are walked from the end of the list, so the running total
                                // builds up from the last ask back to the first.
                                for (int i = depthBean.getAsks().size() - 1; i >= 0; i--) {
                                    List<String> strings = depthBean.getAsks().get(i);
                                    value1 += new BigDecimal(strings.get(1)).doubleValue();
                                    OrderEntity entity = new OrderEntity(strings.get(0), strings.get(1), value1);
                                    sell.add(entity);
                                }
                                bean.setBuy(buy);
                                bean.setSell(sell);
                                bean.pariTrade = marketEntity.get().getPair_trade();
                                updateOrderBook(bean);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * 按当前委托类型下单
     */
    public void submitCurrentOrder(Context context) {
        // Maps the visible tab to an order type: 0 for the limit tab, 2 for a margin plan order, 1
        // for any tab that is neither limit nor margin. On the margin tab with neither limit nor
        // plan selected, nothing is submitted.
        if (tradeTab.get() == limitTab) {
            checkAndPlaceOrder(context, !isSellSide.get(), buyAmountText.get(), buyAmountInput.get(), null, 0, tradeTab.get());
        } else if (tradeTab.get() == marginTab) {
            if (isMarginLimit.get()) {
                checkAndPlaceOrder(context, !isSellSide.get(), longAmountInput.get(), marginPriceInput.get(), null, 0, tradeTab.get());
            } else if (isMarginPlan.get()) {
                // For plan orders the trigger price field doubles as both the price and the stop
                // price.
                checkAndPlaceOrder(context, !isSellSide.get(), marginPercentText.get(), planPriceInput.get(),
                        planPriceInput.get(), 2, tradeTab.get());
            }
        } else {
            checkAndPlaceOrder(context, !isSellSide.get(), buyAmountText.get(), buyAmountInput.get(), null, 1, tradeTab.get());
        }
    }

    /**
     * 下单前校验
     */
    public void checkAndPlaceOrder(final Context context, final boolean buy, final String quantity, final String pri, final String stopPrice, final int orderType, final int closeType) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            AnalyticsUtils.logEvent(buy?"TradeBuyLong":"TradeSellShort",new Bundle());
            double quantityDouble = NumberUtils.toDouble(quantity);
            double priceDouble = NumberUtils.toDouble(pri);
            double totalPrice = quantityDouble * priceDouble;

            // A plan order (type 2) must carry a trigger price. It is rejected before any amount
            // check.
            if (orderType == 2 && TextUtils.isEmpty(stopPrice)) {
                ToastUtils.showInfo(getString(R.string.ErrCode_260009));
                return;
            }

            // Limit (0) and plan (2) orders check both the quantity against availableBase and the
            // total (quantity × price) against minTotal. Market orders (1) check only one of the
            // two, chosen by marketInputMode.
            if (orderType == 0 || orderType == 2) {
                if (quantityDouble < availableBase) {
                    ToastUtils.showInfo(getFormattedString(R.string.ErrCode_210007, NumberUtils.formatNumber(availableBase, 8), positionDetails.getPair()));
                    return;
                }

                if (totalPrice < minTotal) {
                    ToastUtils.showInfo(getFormattedString(R.string.ErrCode_210030, NumberUtils.formatNumber(minTotal, 8), positionDetails.getTrade()));
                    return;
                }

                double tradePrice = 0;
                try {
                    // The reference is longPrice for buys and shortPrice for sells, cut to
                    // basePrecision. A parse failure leaves tradePrice at 0, which turns the
                    // deviation warning off.
                    tradePrice = NumberUtils.toDouble(NumberUtils.truncate(buy ? longPrice : shortPrice, basePrecision));

                } catch (Exception ignored) {
                }
                // Warn before placing an order whose price is more than 10% away from the
                // reference price: above 110% of it when buying, below 90% when selling. With a
                // reference of 100, a buy at 111 or a sell at 89 asks for confirmation. A
                // reference of 0 (unparsable or not yet loaded) skips the check.
                if (tradePrice > 0 && (buy ? priceDouble > tradePrice * 1.1 : priceDouble < tradePrice * 0.9)) {
                    SpannableStringBuilder message = new SpannableStringBuilder();
                    SpannableString priceStr = new SpannableString(getFormattedString(R.string.App_TradeLimitPrice_OrderPriceWithNumber, pri, positionDetails.getTrade()));
                    priceStr.setSpan(new ForegroundColorSpan(buy ? buyColor : sellColor), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    message.append(getString(R.string.App_TradeLimitPrice_OrderPriceWarning))
                            .append("\n").append(priceStr).append("\n").append(getString(R.string.App_TradeLimitPrice_OrderPriceWarningConfirm));

                    final CustomerDialog dialog = DialogUtils.showSpannableDialog(context, message, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setButtonCallbacks(new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else if (orderType == 2) {
                    double value;
                    value = NumberUtils.toDouble(DecimalUtils.normalize(DecimalUtils.round(positionDetails.getLastPrice(), basePrecision)));
                    double value1 = NumberUtils.toDouble(stopPrice);
                    String dialogMessage;
                    String tradeName = " " + positionDetails.getTrade();
                    String pairName = " " + positionDetails.getPair();
                    // The trigger price is compared with the position's last price, rounded to
                    // basePrecision, to pick the "above" or "below" template. The templates take
                    // different second prices: buy-above and sell-below repeat the trigger price,
                    // while the other two use the order price.
                    if (value1 > value) {
                        if (buy) {
                            dialogMessage = translateFormat(planBuyAboveTemplate, stopPrice, tradeName, stopPrice, tradeName, quantity, pairName);
                        } else {
                            dialogMessage = translateFormat(planSellAboveTemplate, stopPrice, tradeName, pri, tradeName, quantity, pairName);
                        }
                    } else {
                        if (buy) {
                            dialogMessage = translateFormat(planBuyBelowTemplate, stopPrice, tradeName, pri, tradeName, quantity, pairName);
                        } else {
                            dialogMessage = translateFormat(planSellBelowTemplate, stopPrice, tradeName, stopPrice, tradeName, quantity, pairName);
                        }
                    }
                    final CustomerDialog dialog = DialogUtils.showConfirmDialog(context, dialogMessage, getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setButtonCallbacks(new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else if (closeType == marginTab) {
                    final CustomerDialog dialog = DialogUtils.showConfirmDialog(context, getString(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setButtonCallbacks(new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else {
                    placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                }

            } else if (orderType == 1) {
                // marketInputMode 1 means the quantity is entered directly, so only availableBase
                // is checked. Otherwise only the total against minTotal is checked.
                if (marketInputMode.get() == 1) {
                    if (quantityDouble < availableBase) {
                        ToastUtils.showInfo(getFormattedString(R.string.ErrCode_210007, NumberUtils.formatNumber(availableBase, 8), positionDetails.getPair()));
                        return;
                    }
                } else {
                    if (totalPrice < minTotal) {
                        ToastUtils.showInfo(getFormattedString(R.string.ErrCode_210030, NumberUtils.formatNumber(minTotal, 8), positionDetails.getTrade()));
                        return;
                    }
                }
                // Market orders from the margin tab also need confirmation. Every other tab places
                // them directly.
                if (closeType == marginTab) {
                    final CustomerDialog dialog = DialogUtils.showConfirmDialog(context, getString(buy ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell), getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
                    dialog.setButtonCallbacks(new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                        }
                    }, new DialogCallback() {
                        @Override
                        public void onClick() {
                            AppUtils.dismissDialog(dialog);
                            placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                        }
                    });
                } else {
                    placeOrder(context, buy, pri, quantity, stopPrice, orderType);
                }

            }

        } else {
            startLoginStep();
        }
    }

    public void dismissFeaturesPopup() {
        // The popup is only closed if it exists and x() reports it as showing.
        if (featuresPopup != null && featuresPopup.x()) {
            featuresPopup.n();
        }
    }

    public void applyPercent(int percent) {
        if (!SpHelper.getInstance().getBoolean("sp_login")){
            return;
        }
        try {
            double currentAmount = NumberUtils.toDouble(buyAmountInput.get());
            switch (percent) {
                case 1:
                    // Every case acts only when the amount input already holds a positive value.
                    // Other percent codes do nothing.
                    if (currentAmount > 0) {
                        refreshRatioPercent();
                    }
                    break;
                case 3:
                    if (currentAmount > 0) {
                        // Fills the quantity as a percentage of maxAmount, rounded to
                        // amountPrecision. maxAmount 2 at 25% gives 0.5.
                        double percentValue = maxAmount * AppUtils.parseAmount(buyRatioText.get()) / 100;
                        buyAmountText.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;
                case 4:
                    if (currentAmount > 0) {
                        double percentValue = maxAmount * AppUtils.parseAmount(percentInputB.get()) / 100;
                        buyAmountText.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;
                case 6:
                    if (currentAmount > 0) {
                        double percentValue = maxAmount * AppUtils.parseAmount(longRatioText.get()) / 100;
                        longAmountInput.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;

                case 7:
                    if (currentAmount > 0) {
                        double percentValue = maxAmount * AppUtils.parseAmount(marginFeeText.get()) / 100;
                        marginPercentText.set(NumberUtils.formatDecimal(percentValue, amountPrecision));
                        refreshRatioPercent();
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }


}
