package com.callalio.bz_trade.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.ConfirmDialog2;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.SpotTradeGuidePopup;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PendingOrdersBean;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.data.model.StatementData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.view.dialog.SpotMarginAvailablePopup;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import me.goldze.mvvmhabit.utils.RxUtils;
import api.MarketApi;
import cache.CacheManager;
import network.ApiClient;

public class TransactionViewModel extends MyBaseViewModel {
    public String buyLabel;
    public String longLabel;
    public String shortLabel;
    public String currentSymbol;
    public UserInfoHelper riskDialogHelper;
    public String insufficientBalanceText;
    public String buyLimitText;
    public String sellLimitText;
    private SpotTradeGuidePopup spotTradeGuidePopup;
    public String pairLabel;
    private Context context;
    public String valraTia;
    public String coinLabel;
    private TransactionClosePop transactionClosePop;
    private TransactionTPSLDialog tpslDialog;
    private AssetTradeBean assetTrade;
    public double longOrderVolume;
    public KLineData klineData2;
    public double buyAvailable;
    private SpotMarketModelPopup marketModelPopup;
    public double maxAmount;
    private ConfirmDialog2 insufficientMarginDialog;
    private PositionsBean positionsBean;
    private SpotMarginAvailablePopup marginAvailablePopup;
    private double buyFeeRate;
    private io.reactivex.disposables.Disposable contentSubscription;
    private TranWarnDialog tranWarnDialog;
    private io.reactivex.disposables.Disposable balanceDisposable;
    private io.reactivex.disposables.Disposable accountDisposable;
    public String marketLabel;
    private ShareConfigData shareConfig;
    private CustomerDialog customerDialog;
    private io.reactivex.disposables.Disposable depthDisposable;
    private io.reactivex.disposables.Disposable loginDisposable;
    private PendingOrdersBean pendingOrder;
    public String priceLabel;
    public String amountLabel;
    public ObservableField<MarketEntity> marketEntity;
    public boolean isFirstLoad;
    public ObservableField<String> pricePlaceholder;
    public String androidDownloadUrl;
    public me.goldze.mvvmhabit.binding.command.BindingCommand onClickCommand;
    public ObservableBoolean canOrder;
    public ObservableBoolean buyOverLimit;
    public ObservableBoolean sellOverLimit;
    public boolean canPlaceOrder;
    public ObservableBoolean buyModeEnabled;
    public ObservableBoolean isStatic;
    public ObservableField<String> staticContent;
    public ObservableField<String> priceInput;
    public ObservableField<String> amountInput;
    public ObservableField<String> buyPercentInput;
    public ObservableField<String> sellPercentInput;
    public ObservableField<String> fiatPriceText;
    public ObservableField<String> amountText2;
    public ObservableField<String> availableBuy;
    public ObservableField<String> availableSell;
    public int pricePrecision;
    public int amountPrecision;
    public ObservableInt buyPercent;
    public ObservableInt sellPercent;
    public ObservableField<String> marginText;
    public double availableMargin;
    public double baseFreeBalance;
    public ObservableField<String> marginNeededText;
    public ObservableField<String> marginUsableText;
    public ObservableField<String> buyMaxText;
    public ObservableField<String> sellMaxText;
    public ObservableInt klineIndexObservable;
    public ObservableBoolean enableTrade;
    private String longPrice;
    private String shortPrice;
    public double leverage;
    private double fundingFee;
    public ArrayList<TransactionData.DataBean.OrdersBean> openOrdersList;
    /**
     * 倉位详情item对象
     */
    public PositionsBean.DetailsBean detailsBean;
    public ObservableBoolean isSpotMode;
    public volatile PositionsBean.DetailsBean positionDetails;
    public ObservableBoolean isBuyMode;
    public ObservableField<String> buyAmountInput;
    public ObservableField<String> buyAmountText;
    public ObservableInt buyRatioSlider;
    public ObservableInt sellRatioSlider;
    public ObservableField<String> buyRatioText;
    public ObservableField<String> percentInputB;
    public ObservableBoolean hasPosition;
    public ObservableBoolean isLongSide;
    public ObservableBoolean isBuyMode2;
    public ObservableField<String> marginPercentText;
    public ObservableField<String> longAmountInput;
    public ObservableField<String> longRatioText;
    public ObservableInt longRatioSlider;
    public ObservableField<String> marginInput;
    public ObservableField<String> marginFeeText;
    public ObservableInt shortRatioSlider;
    private long lastRefreshSecond;


    /**
     * Syncs slider percentages from the typed amount in whichever popup is showing: the close
     * popup first, otherwise the TP/SL dialog. Percentages are amount divided by maxAmount,
     * rounded and capped at 100, or 0 when maxAmount is not positive. Example: 2.5 / 10 gives 25%.
     */
    private void refreshRatioPercent() {
        if (transactionClosePop.x()) {
            boolean buyTab = this.isBuyMode.get();
            boolean sellTab = !buyTab;
            double selNum = NumberUtils.parseDouble(this.buyAmountText.get());
            if (NumberUtils.parseDouble(this.buyAmountInput.get()) > 0.0D) {
                if (buyTab) {
                    int maxRatioBuy = 0;
                    if (this.maxAmount > 0.0D) {
                        maxRatioBuy = (int) Math.round(selNum / this.maxAmount * 100.0D);
                        if (maxRatioBuy > 100) {
                            maxRatioBuy = 100;
                        }
                    }

                    this.buyRatioSlider.set(maxRatioBuy);
                    this.buyRatioText.set(maxRatioBuy + "%");
                }

                if (sellTab) {
                    int maxRatioSell = 0;
                    if (this.maxAmount > 0.0D) {
                        maxRatioSell = (int) Math.round(selNum / this.maxAmount * 100.0D);
                        if (maxRatioSell > 100) {
                            maxRatioSell = 100;
                        }
                    }

                    this.sellRatioSlider.set(maxRatioSell);
                    this.percentInputB.set(maxRatioSell + "%");
                }
            }
        } else if (tpslDialog.x()) {
            // tpslDialog
            boolean isB = isBuyMode2.get();
            double amount = NumberUtils.parseDouble(isB ? longAmountInput.get() : marginInput.get());
            // In the TP/SL dialog the long side only updates when marginPercentText is positive.
            // The other side always updates.
            boolean flag = isB ? NumberUtils.parseDouble(marginPercentText.get()) > 0 : true;
            if (flag) {
                int maxRatioSell = 0;
                if (maxAmount > 0.0D) {
                    maxRatioSell = (int) Math.round(amount / maxAmount * 100.0D);
                    if (maxRatioSell > 100) {
                        maxRatioSell = 100;
                    }
                }
                if (isB) {
                    longRatioSlider.set(maxRatioSell);
                    longRatioText.set(maxRatioSell + "%");

                } else {
                    shortRatioSlider.set(maxRatioSell);
                    marginFeeText.set(maxRatioSell + "%");

                }
            }

        }
    }

    /**
     * Modes 0 and 2 price the long maximum at the lower of the current price and longPrice,
     * falling back to the current price when longPrice is not positive. Mode 1 uses the fixed long
     * and short prices as given.
     */
    final void refreshOrderPreview(double currentPrice) {
        double priceValue = NumberUtils.parseDouble(this.longPrice);
        String buyMaxStr = "";
        String sellMaxStr = "";

        if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
            if (priceValue > 0.0D) {
                priceValue = Math.min(currentPrice, NumberUtils.parseDouble(this.longPrice));
            } else {
                priceValue = currentPrice;
            }
            buyMaxStr = calcMaxOrderText("go_long", priceValue);
            sellMaxStr = calcMaxOrderText("go_short", currentPrice);
        } else if (klineIndexObservable.get() == 1) {
            buyMaxStr = calcMaxOrderText("go_long", NumberUtils.parseDouble(this.longPrice));
            sellMaxStr = calcMaxOrderText("go_short", NumberUtils.parseDouble(this.shortPrice));
        }

        // Long uses the fee rate as is; short uses it negated.
        double feeRate = isLongSide.get() ? this.buyFeeRate : 0.0D - this.buyFeeRate;
        if (canOrder.get()) {
            if (klineIndexObservable.get() == 1) {
                if (isLongSide.get()) {
                    String currencyMark = marketEntity.get().getCurrency_mark();
                    // In mode 1 on the long side, these three currency marks replace the rate with
                    // a fixed 0.05.
                    if (currencyMark.equals("A50") || currencyMark.equals("A500") || currencyMark.equals("A30")) {
                        feeRate = 0.05;
                    }
                }
            }
            if (klineIndexObservable.get() == 0 || klineIndexObservable.get() == 2) {
                // The volume is the margin divided by (1 + fee) and then by price, rounded to
                // amountPrecision. Example: 1000 / 1.001 / 100 = 9.99000999, which becomes 9.99 at
                // 2 decimals.
                longOrderVolume = NumberUtils.parseDouble(NumberUtils.formatDecimal(availableMargin / (feeRate + 1) / currentPrice, amountPrecision));
            } else if (klineIndexObservable.get() == 1) {
                // Mode 1 divides by the opposite field: shortPrice when long, longPrice when
                // short.
                longOrderVolume = NumberUtils.parseDouble(NumberUtils.formatDecimal(availableMargin / (feeRate + 1) / NumberUtils.parseDouble(isLongSide.get() ? shortPrice : longPrice), amountPrecision));
            }
            buyAvailable = NumberUtils.parseDouble(NumberUtils.formatDecimal(baseFreeBalance, amountPrecision));
        } else {
            // Without canOrder, the limits come straight from the strings returned by
            // calcMaxOrderText. "——" parses through NumberUtils.
            longOrderVolume = NumberUtils.parseDouble(buyMaxStr);
            buyAvailable = NumberUtils.parseDouble(sellMaxStr);
        }


        // Logged-out users see "——" in every amount field, and the sliders are not recalculated.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            availableBuy.set("——");
            availableSell.set("——");
            buyMaxText.set("——");
            sellMaxText.set("——");
            marginNeededText.set("——");
        } else {
            availableBuy.set(canOrder.get() ? NumberUtils.formatDecimal(this.longOrderVolume,
                    this.amountPrecision) : buyMaxStr);
            availableSell.set(canOrder.get() ? NumberUtils.formatDecimal(this.baseFreeBalance,
                    this.pricePrecision) : sellMaxStr);
            if (canOrder.get()) {
                buyMaxText.set(DecimalUtils.formatAmount(
                        this.longOrderVolume, this.amountPrecision));
                sellMaxText.set(DecimalUtils.formatAmount(
                        this.buyAvailable, this.amountPrecision));
                if (klineIndexObservable.get() == 1) {
                    // Needed margin is the free balance times the entry price times (1 + fee),
                    // formatted to pricePrecision.
                    this.marginNeededText.set(DecimalUtils.formatAmount(
                            (this.baseFreeBalance * NumberUtils.parseDouble(isLongSide.get() ? shortPrice :
                                    longPrice)) * (1 + feeRate), this.pricePrecision));
                } else {
                    this.marginNeededText.set(DecimalUtils.formatAmount((this.baseFreeBalance *
                            currentPrice) * (1 + feeRate), this.pricePrecision));
                }
            } else {
                // A price that is not positive would make the limits meaningless, so placeholders
                // are shown instead.
                if (currentPrice > 0.0D) {
                    buyMaxText.set(buyMaxStr);
                    sellMaxText.set(sellMaxStr);
                } else {
                    buyMaxText.set("——");
                    sellMaxText.set("——");
                }
            }
            updateRatioSliders(true, true);
        }
    }

    /**
     * The fiat value is price times basePrice, passed as text with 6 decimals.
     */
    private void refreshPriceValue() {
        double fiatValue = NumberUtils.parseDouble(this.marketEntity.get().getPrice()) *
                this.marketEntity.get().getBasePrice();
        this.fiatPriceText.set(DecimalUtils.formatFiatPrice(
                marketEntity.get().getPrice(), marketEntity.get().getTrade(),
                fiatValue + "", 6));
    }

    /**
     * Returns the market whose currency and trade match the position, or null if none match. As a
     * side effect it copies that market's last price into the details.
     */
    private SubscribContent.MarketBean matchMarketPrice(SubscribContent content, PositionsBean.DetailsBean details) {
        SubscribContent.MarketBean markets;
        SubscribContent.MarketBean current;
        current = null;


        // current is reset to null after every unmatched entry, so only a matched break keeps a
        // value.
        for (Iterator iterator = content.getMarkets().iterator(); iterator.hasNext(); current = null) {
            markets = (SubscribContent.MarketBean) iterator.next();

            if (markets.getCurrency().equals(details.getPair()) && markets.getTrade().equals(details.getTrade())) {
                current = markets;
                details.setLastPrice(markets.getLast());
                break;
            }
        }

        return current;
    }

    // Maximum order amount for the given side at the given price; also refreshes the usable margin text
    private String calcMaxOrderText(String side, double price2) {
        TransactionData.DataBean.OrdersBean ordersBean;
        if (this.assetTrade == null)
            return "——";
        String type1 = "";
        if (side.equals("go_long")) {
            type1 = "sell";
        } else {
            type1 = "buy";
        }
        double total1 = 0; // 手数
        double total2 = 0; // 花费
        double total_num = 0;
        // Opposite-side orders add their notional (entrust amount times price) to total_num. Every
        // other order adds its amount to total1 and its notional to total2. Example: buys of 2 at
        // 10 and 1 at 12 give total1 = 3 and total2 = 32.
        for (TransactionData.DataBean.OrdersBean order : openOrdersList) {
            if ((order.getType()).equals(type1)) {
                total_num += order.getEntrustNum() * NumberUtils.parseDouble(order.getPrice());
            } else {
                total1 += order.getEntrustNum();
                total2 += order.getEntrustNum() * NumberUtils.parseDouble(order.getPrice());
            }
        }

        // When the positions bean exists but has no details, there is no position to offset. The
        // maximum is then (margin_rights times leverage minus pending notional) divided by price.
        // Example: 100 times 10 minus 200, divided by 50, gives 16.
        if (this.positionsBean != null) {
            if (this.positionsBean.getDetails().size() == 0) {
                double key111 = (NumberUtils.parseDouble(assetTrade.getMargin_rights()) * leverage
                        - total2) / price2;

                // A negative result returns "0" before marginUsableText is touched, so the text
                // keeps its previous value.
                if (key111 < 0) {
                    return "0";
                }
                if (price2 > 0.0D)
                    this.marginUsableText.set(DecimalUtils.formatBalance(NumberUtils.formatDecimalText(assetTrade.getMargin_usable(), pricePrecision)));
                else {
                    this.marginUsableText.set("——");
                }
                return NumberUtils.formatDecimal(key111, amountPrecision);
            }
        }
        // The usable margin is first formatted to pricePrecision and then multiplied by leverage.
        // Example: 55.5 with leverage 10 gives a buying power of 555.
        double key12 = leverage * NumberUtils.parseDouble(NumberUtils.formatDecimalText(assetTrade.getMargin_usable(),
                this.pricePrecision));
        String type = "";
        double executableNum = 0;
        double price = 0;
        // With no position detail the side defaults to "go_long", so a "go_long" request follows
        // the same-side branch.
        if (this.detailsBean != null) {
            type = detailsBean.getSide();
        } else {
            type = "go_long";
        }
        // Only a position on the other side contributes an amount and a cost price. On the same
        // side, both stay 0.
        if (!type.equals(side)) {
            executableNum = NumberUtils.parseDouble(this.detailsBean.getAmount());
            price = this.detailsBean.getCost_price();
        }
        double key2 = price * executableNum; // 仓位花费U
        // Only a negative funding fee is applied, and it lowers the position value. A positive fee
        // is ignored.
        double key3 = key2 + Math.min(this.fundingFee, 0.0D);
        // This caps closing at whichever is smaller, the position amount or the pending same-side
        // amount.
        double executeAmount = Math.min(executableNum, total1);

        double total = 0;
        if (!type.equals(side)) {
            if (total1 > executableNum) {
                double total_ = executableNum; // 剩余手数
                double total__ = 0; // 总额
                // Sorts openOrdersList in place, which changes its order for later readers. It
                // sorts by descending price for "go_short" and ascending price otherwise.
                Collections.sort(openOrdersList, new Comparator<TransactionData.DataBean.OrdersBean>() {
                    @Override
                    public int compare(TransactionData.DataBean.OrdersBean o1, TransactionData.DataBean.OrdersBean o2) {
                        double price1 = NumberUtils.parseDouble(o1.getPrice());
                        double price2 = NumberUtils.parseDouble(o2.getPrice());
                        if (price1 > price2) {
                            return !side.equals("go_short") ? 1 : -1;
                        } else if (NumberUtils.parseDouble(o1.getPrice()) < NumberUtils.parseDouble(o2.getPrice())) {
                            return side.equals("go_short") ? 1 : -1;
                        } else {
                            return 0;
                        }
                    }
                });
                Iterator<TransactionData.DataBean.OrdersBean> iterator = openOrdersList.iterator();

                // Walking the sorted orders, each non-type1 order first uses up the remaining
                // position amount. Once an order is larger than what is left, only its excess
                // notional is added to total__; after that, whole orders are added. Example:
                // position 5 and orders of 3 at 10 and 4 at 11 give 0 + (4 - 2) times 11 = 22.
                while (iterator.hasNext()) {
                    ordersBean = iterator.next();
                    if (!ordersBean.getType().equals(type1)) {
                        if (total_ > ordersBean.getNumDouble()) {
                            total_ -= ordersBean.getNumDouble();
                        } else {
                            total__ += total_ > 0 ? ((ordersBean.getNumDouble() - total_) * ordersBean.getPriceDouble()) : ordersBean.getNumDouble() * ordersBean.getPriceDouble();
                        }
                    }
                }
                total = total__;
            }
        }

        // This is the notional of same-side orders beyond the position, net of the position cost
        // and pending notional. It is clamped at 0 so it can never reduce the same-side maximum.
        double d = total - key2 - total2;
        if (d < 0) {
            d = 0;
        }
        double key7;
        if (type.equals(side)) {
            // Same side: (buying power plus excess) divided by price. Example: (555 + 0) / 50 =
            // 11.1.
            key7 = (key12 + d) / price2;
        } else {
            // Opposite side: buying power, position value and opposite-side notional, less the
            // excess, are divided by price. The position amount not yet covered by pending orders
            // is then added.
            key7 = (key12 + key3 + total_num - total) / price2 + executableNum - executeAmount;
        }
        if (key7 < 0) {
            return "0";
        }
        // Only the side matching isLongSide rewrites marginUsableText. It shows the rounded amount
        // times price divided by leverage, or "——" when price is not positive.
        if (isLongSide.get()) {
            if ("go_long".equals(side)) {
                if (price2 > 0.0D)
                    this.marginUsableText.set(NumberUtils.formatDecimal(NumberUtils.parseDouble(NumberUtils
                            .formatDecimal(key7, amountPrecision)) * price2 / this.leverage, this.pricePrecision));
                else {
                    this.marginUsableText.set("——");
                }
            }
        } else {
            if ("go_short".equals(side)) {
                if (price2 > 0.0D)
                    this.marginUsableText.set(NumberUtils.formatDecimal(NumberUtils.parseDouble(NumberUtils
                            .formatDecimal(key7, amountPrecision)) * price2 / this.leverage, this.pricePrecision));
                else {
                    this.marginUsableText.set("——");
                }
            }
        }
        // A price of 0 makes key7 infinite or NaN. NaN passes the earlier negative check, so both
        // cases are turned into "0" here.
        return (new Double(key7).isInfinite()) || (new Double(key7).isNaN()) ? "0" : NumberUtils.formatDecimal(key7, amountPrecision);
    }

    /**
     * Runs only once a positive price is entered. The over-limit flag is set from the unclamped
     * ratio before it is capped at 100, and it is cleared when the limit is 0. Example: amount 12
     * against a limit of 10 gives 120%, which sets the flag and shows 100%.
     */
    private void updateRatioSliders(boolean changeBuy, boolean changeSell) {
        boolean buyTab = this.isLongSide.get();
        boolean sellTab = !buyTab;
        double selNum = NumberUtils.parseDouble(this.amountInput.get());
        if (NumberUtils.parseDouble(this.priceInput.get()) > 0.0D) {
            int maxRatioBuy;
            if (buyTab) {
                maxRatioBuy = 0;
                if (this.longOrderVolume > 0.0D) {
                    maxRatioBuy = (int) Math.round(selNum / this.longOrderVolume * 100.0D);
                    this.buyOverLimit.set(maxRatioBuy > 100);
                    if (maxRatioBuy > 100) {
                        maxRatioBuy = 100;
                    }
                } else {
                    this.buyOverLimit.set(false);
                }

                this.buyPercent.set(maxRatioBuy);
                this.buyPercentInput.set(maxRatioBuy + "%");
            }

            if (sellTab) {
                maxRatioBuy = 0;
                if (this.buyAvailable > 0.0D) {
                    maxRatioBuy = (int) Math.round(selNum / this.buyAvailable * 100.0D);
                    this.sellOverLimit.set(maxRatioBuy > 100);
                    if (maxRatioBuy > 100) {
                        maxRatioBuy = 100;
                    }
                } else {
                    this.sellOverLimit.set(false);
                }

                this.sellPercent.set(maxRatioBuy);
                this.sellPercentInput.set(maxRatioBuy + "%");
            }

        }
    }

    /**
     * Both texts receive the same value formatted to the given number of decimals.
     */
    final void setAmountTexts(double currentPrice, int baseSymbol) {
        marginText.set(NumberUtils.formatDecimalText(currentPrice + "", baseSymbol));
        amountText2.set(NumberUtils.formatDecimalText(currentPrice + "", baseSymbol));
    }

    /**
     * Returns false without showing anything unless there is a position, a share config and a
     * non-empty download URL.
     */
    public boolean showTpslPopup(Context context) {
        if (!hasPosition.get() || shareConfig == null || TextUtils.isEmpty(androidDownloadUrl))
            return false;

        riskDialogHelper.sharePosition(context, positionDetails, shareConfig.getPos(positionDetails.getUnrealizedRateValue()),
                shareConfig.getDescrip(positionDetails.getUnrealizedRateValue()), androidDownloadUrl);
        return true;
    }

    /**
     * Order matters: the context is stored first, and data is initialised before views, observers
     * and defaults, which come before the pair refresh.
     */
    public void initialize(Context context2, Bundle bundle) {
        this.context = context2;
        initData(context2);
        initViews(context2, bundle);
        initObservers(context2);
        initDefaults(context2);
        this.refreshCurrencyPair();
        this.loadCurrencyLogos();
    }

    /**
     * 展示新手引导
     */
    public void showSpotTradeGuide(boolean b) {
        // When b is true, the guide is skipped once the "sp_tran_spot" flag is set. When b is
        // false, it always shows.
        if (b && SpHelper.getInstance().getBoolean("sp_tran_spot")) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // The popup is built once and reused on later calls.
        if (spotTradeGuidePopup == null) {
            spotTradeGuidePopup = (SpotTradeGuidePopup) (new XPopup.Builder(this.context).b(false).c(false)
                    .f(false)
                    .d(false)).g(com.lxj.xpopup.enums.PopupAnimation.NoAnimation).a(new SpotTradeGuidePopup(this.context, this));
        }
        spotTradeGuidePopup.E();
        spotTradeGuidePopup.A();
    }

    public void showTpslDialog() {
        // The dialog is created lazily on first use and reused afterwards.
        if (tpslDialog == null) {
            tpslDialog = (TransactionTPSLDialog) (new XPopup.Builder(context)
                    .a(new TransactionTPSLDialog(context, this)));
        }
        tpslDialog.A();
    }

    @SuppressLint("CheckResult")
    public void loadStatementData() {
        String currencyMark = this.marketEntity.get().getCurrency_mark();
        ApiClient.getInstance().create(MarketApi.class).getStatement(currencyMark)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<StatementData>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<StatementData>> data) {
                        if (data.isSuccess()) {
                            StatementData statementData = data.getData().get(0);
                            ArrayList temList;
                            // The warning dialog opens only when pop is 1 and this currency mark
                            // is not in the cached list. A missing cache counts as empty.
                            if ((data.getData().get(0)).getPop() == 1) {
                                temList = CacheManager.getInstance().get("cache_defi_list",
                                        new TypeToken<ArrayList<String>>() {

                                        });
                                if (temList == null) {
                                    temList = new ArrayList<>();
                                }
                                if (!temList.contains(currencyMark)) {
                                    tranWarnDialog.setData(statementData, currencyMark);
                                    tranWarnDialog.show();
                                }
                            }

                            // Steady and static flags are 1 for on; any other value means off.
                            buyModeEnabled.set(statementData.getSteady() == 1);
                            isStatic.set((statementData.getStatic_next() == 1));
                            staticContent.set(translate((statementData.getStatic_content_key())));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Failures are only logged, so the previous flags stay in place.
                        me.goldze.mvvmhabit.utils.KLog.d("test", e);
                    }
                });
    }

    public void resubmitPendingOrder() {
        PendingOrdersBean pendingOrder = this.pendingOrder;
        if (pendingOrder != null) {
            // lastRefreshSecond is reset to 0 before the stored order is passed on again.
            lastRefreshSecond = 0L;
            updateOrderBook(pendingOrder);
        }
    }

    @SuppressLint("CheckResult")
    public void placeOrder(String data) {
        // The first argument is "1" when canOrder is set and "2" otherwise.
        ApiClient.getInstance().create(MarketApi.class)
                .submitOrder(canOrder.get() ? "1" : "2", data)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                        // Error 350020 opens the insufficient-margin dialog. Only 350030 blocks
                        // further orders; every other code, including success, re-enables them.
                        if (data.getErrcode().equals("350020")) {
                            insufficientMarginDialog.show();
                        }
                        canPlaceOrder = !"350030".equals(data.getErrcode());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // Network errors are ignored and leave canPlaceOrder unchanged.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

}
