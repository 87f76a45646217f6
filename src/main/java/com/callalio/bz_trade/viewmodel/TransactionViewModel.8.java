package com.callalio.bz_trade.viewmodel;

import app.http.service.UserApi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import io.reactivex.functions.Consumer;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.TransactionClosePop;
import com.callalio.bz_trade.view.dialog.TransactionTPSLDialog;
import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import callback.DialogCallback;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiClient;
import network.ApiErrorUtils;

import api.MarketApi;
import service.SimulationApi;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * View model for the margin trade screen; holds form inputs, order book snapshots and leverage
 * state, and posts orders, leverage and position changes to the server.
 */
public class TransactionViewModel extends MyBaseViewModel {

    public int currentTab;

    public ObservableBoolean isRateUp;
    public ObservableField<String> rateText;
    public ObservableField<String> lastPrice;
    public ObservableField<String> leverageText2;

    public double leverage;
    public int pricePrecision;
    public int amountPrecision;
    public ObservableBoolean marginEnabled2;
    public ObservableBoolean canOrder;
    public ObservableInt klineIndexObservable;
    public ObservableField<MarketEntity> marketEntity;
    public ObservableBoolean isLongSide;
    public ObservableField<String> priceInput;
    public ObservableField<String> amountInput;//数量
    public ObservableBoolean isLimitMode;
    public ObservableBoolean isPlanMode;
    public ObservableBoolean isPositionLoaded;
    public boolean autoFillPending;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    public ObservableBoolean holdToggle;//trick set 数值 变化
    public String currencyPair;
    public int basePrecision;
    public double maxQuantity;
    public double availableBase;//exchange 有多少资产
    public String currentSymbol;
    public volatile PositionsBean.DetailsBean positionDetails;
    private String longPrice;
    private String shortPrice;
    public ObservableBoolean marginRefreshToggle;
    public String buyPrice;
    public String pendingOrderPrice;
    public String lastErrorCode;
    private TransactionClosePop transactionClosePop;
    private TransactionTPSLDialog tpslDialog;
    public String androidDownloadUrl;
    public ObservableField<String> lastTradeInput;
    public ObservableBoolean buyAddedToggle;
    public ObservableBoolean sellAddedToggle;
    public Typeface secondaryTypeface;
    private Disposable depthDisposable;
    private Disposable balanceDisposable;
    private Disposable positionDisposable;
    private SpotMarketModelPopup marketModelPopup;
    private MarketEntity cachedMarket;
    public String currentTradeType;
    public String pairSymbol;
    private ArrayList<String> favoritePairs;
    public ObservableBoolean isFavorite;

    public ObservableBoolean enableTrade;

    public BindingCommand backCommand;
    public BindingCommand favoriteCommand;
    public BindingCommand klineCommand;
    public BindingCommand marginRateCommand;
    public BindingCommand transferCommand;
    public BindingCommand orderListCommand;
    public BindingCommand depthModeCommand;
    public BindingCommand tradeModeCommand;

    /**
     * Sets the margin leverage on the server. On success it stores the value in the view model, in
     * AppConfig and in preferences, so the choice outlives this screen.
     */
    @SuppressLint("CheckResult")
    public void setMarginRate(String rate) {

        // Every server call here returns early for a logged-out user without any message.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(MarketApi.class).updateMarginRate(rate).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> commonData) {
                TransactionViewModel.this.dismissDialog();
                lastErrorCode = commonData.getErrcode();
                if (commonData.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.Place_order_margin_choose_multi_desc));
                    // The same rate string is parsed as a double for local math and as an int for
                    // AppConfig, so a fractional rate would differ between the two.
                    leverage = NumberUtils.parseDouble(rate);
                    AppConfig.marginLeverage = NumberUtils.parseInt(rate);
                    leverageText2.set(rate + "X");
                    SpHelper.getInstance().putString("spot_margin_rate", rate);

                    // Flipping the boolean notifies observers even though the value has no meaning
                    // of its own; the other toggles here work the same way.
                    marginRefreshToggle.set(!marginRefreshToggle.get());
                    marginEnabled2.set(true);
                } else if (lastErrorCode.equals("250101") || lastErrorCode.equals("250102")) {
                    marginEnabled2.set(false);
                } else {
                    marginEnabled2.set(false);
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonData).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TransactionViewModel.this.dismissDialog();
            }
        });
    }

    /**
     * Keeps the Android download link from the invite info for later use; network failures are
     * ignored without a message.
     */
    @SuppressLint("CheckResult")
    public void fetchInviteUrl() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(UserApi.class).getInviteInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<InviteData>>() {
                                                                                                                     @Override
                                                                                                                     public void accept(BaseResponse<InviteData> data) {
                                                                                                                         if (data.isSuccess()) {
                                                                                                                             androidDownloadUrl = data.getData().getAndroidurl();
                                                                                                                         } else {
                                                                                                                             ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                                                                                                                         }
                                                                                                                     }
                                                                                                                 }, new Consumer<Throwable>() {
                                                                                                                     @Override
                                                                                                                     public void accept(Throwable throwable) {
                                                                                                                     }
                                                                                                                 }
        );
    }

    /**
     * Records the best bid and best ask from the top of each book, and fills the price only once
     * per autoFillPending. A short order takes the best bid and a long order takes the best ask,
     * so the filled price crosses the spread.
     */
    public void autoFillPrice() {
        if (buyOrders.size() > 0) {
            longPrice = buyOrders.get(0).getPrice();
            if (autoFillPending && !isLongSide.get()) {
                // When klineIndexObservable is 2 the price goes into lastTradeInput instead of
                // priceInput. The preview below still reads priceInput, so in that mode it uses
                // the earlier price or skips when that price is not positive.
                if (klineIndexObservable.get() == 2) {
                    lastTradeInput.set(NumberUtils.toPrecision(buyOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.toPrecision(buyOrders.get(0).getPrice(), pricePrecision));
                }
                autoFillPending = false;
                double price = NumberUtils.parseDouble(priceInput.get());
                // A price of zero or below is not previewed.
                if (price > 0) {
                    refreshOrderPreview(price);
                }
            }
        }
        if (sellOrders.size() > 0) {
            shortPrice = sellOrders.get(0).getPrice();
            if (autoFillPending && isLongSide.get()) {
                if (klineIndexObservable.get() == 2) {
                    lastTradeInput.set(NumberUtils.toPrecision(sellOrders.get(0).getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.toPrecision(sellOrders.get(0).getPrice(), pricePrecision));
                }
                double price = NumberUtils.parseDouble(priceInput.get());
                if (price > 0) {
                    refreshOrderPreview(price);
                }
                // Here the flag is cleared after the preview, while the bid branch clears it
                // before; both leave it false once a side has filled.
                autoFillPending = false;
            }
        }
    }

    /**
     * Applies a market picked while another was shown, but only if its pair differs from the
     * current one, and then drops the cache so it is applied once. Returns true when a switch
     * happened.
     */
    public boolean checkMarketChanged() {
        if (cachedMarket != null && !cachedMarket.getPair_trade().equals(marketEntity.get().getPair_trade())) {
            switchMarket(cachedMarket);
            cachedMarket = null;
            return true;
        }
        return false;
    }

    /**
     * Loads the current leverage ratio from the server. The label shows the int-truncated value;
     * for example a ratio of "3.5" shows "3X" while leverage keeps 3.5.
     */
    @SuppressLint("CheckResult")
    public void fetchLeverage() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(SimulationApi.class).getMarginList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<MarginListData>>() {
                                                                                                                          @Override
                                                                                                                          public void accept(BaseResponse<MarginListData> marginListData) {
                                                                                                                              if (marginListData.isSuccess()) {
                                                                                                                                  leverage = NumberUtils.parseDouble(marginListData.getData().getList().getLeverage_ratio());
                                                                                                                                  AppConfig.marginLeverage = (int) leverage;
                                                                                                                                  leverageText2.set(AppConfig.marginLeverage + "X");
                                                                                                                              }
                                                                                                                          }
                                                                                                                      }, new Consumer<Throwable>() {
                                                                                                                          @Override
                                                                                                                          public void accept(Throwable throwable) {
                                                                                                                          }
                                                                                                                      }
        );
    }

    /**
     * Maps the form to server fields by orderType: 0 is limit, 1 is market, 2 is plan; any other
     * value sends empty type and side with price "0". positionDetails must be set before calling,
     * since every branch reads its ids, trade and pair.
     */
    @SuppressLint("CheckResult")
    public void placeOrder(Context context, boolean isLongSide, String price, String amount, String stopPrice, int orderType) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        String orderTypeString;
        String side;
        String total;
        String triggerPrice;
        String stopPrice2;
        String lastPriceText;
        if (orderType == 0) {
            side = isLongSide ? "buy" : "sell";
            orderTypeString = "limit";
            stopPrice2 = price;
            triggerPrice = "";
            lastPriceText = "";
            total = "0";
        } else if (orderType == 1) {
            side = isLongSide ? "buy_market" : "sell_market";
            // Market orders send price times amount as the total; for example price "2.5" and
            // amount "4" give "10.0". A price or amount that does not parse contributes whatever
            // NumberUtils.parseDouble returns for it.
            total = "" + NumberUtils.parseDouble(price) * NumberUtils.parseDouble(amount);
            stopPrice2 = "0";
            triggerPrice = "";
            lastPriceText = "";
            orderTypeString = "market";
        } else if (orderType == 2) {//计划委托
            orderTypeString = "plan";
            side = isLongSide ? "buy" : "sell";
            // A plan order sends the trigger price both as the order price and as the trigger
            // field.
            stopPrice2 = triggerPrice = stopPrice;
            // Only plan orders send the current last price, cut to basePrecision digits; the other
            // types leave it empty.
            lastPriceText = DecimalUtils.format(positionDetails.getLastPrice(), basePrecision);
            total = "0";
        } else {
            orderTypeString = "";
            side = "";
            stopPrice2 = "0";
            triggerPrice = "";
            lastPriceText = "";
            total = "0";
        }
        // This buy or sell value follows only the side flag, unlike side above, which gets a
        // "_market" suffix for market orders.
        String ordertype2 = isLongSide ? "buy" : "sell";
        // The fixed "margin" source, autoReset true and source2 1 mark every order from this path
        // as a margin order that clears the form on success.
        submitOrder(context, amount, total, stopPrice2, String.valueOf(positionDetails.getBase_id()), String.valueOf(positionDetails.getCurrency_id()), side, orderTypeString, ordertype2, "margin", DecimalUtils.normalize(lastPriceText), triggerPrice, isLongSide, true, 1, positionDetails.getTrade(), positionDetails.getPair());
    }


    /**
     * Replaces the local favorites list with the server's and marks whether the current pair is
     * one of them.
     */
    @SuppressLint("CheckResult")
    public void loadFavorites() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(MarketApi.class).getFavorites().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FavoriteData>>() {
            @Override
            public void accept(BaseResponse<FavoriteData> favoriteData) {
                if (favoriteData.isSuccess()) {
                    favoritePairs.clear();
                    favoritePairs.addAll(favoriteData.getData().getList());
                    isFavorite.set(favoritePairs.contains(marketEntity.get().getTradePair()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * After a successful position mode change, closes the close-position and TP/SL dialogs if they
     * are showing, so they do not act on the old mode. Both dialogs must already exist before this
     * runs.
     */
    @SuppressLint("CheckResult")
    public void updatePositionMode(String position2) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(SimulationApi.class).updatePosition(position2).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<PositionData>>() {
            @Override
            public void accept(BaseResponse<PositionData> positionData) {
                dismissDialog();
                if (positionData.isSuccess()) {
                    isPositionLoaded.set(true);
                    if (transactionClosePop.isShow()) {
                        transactionClosePop.dismiss();
                    }
                    if (tpslDialog.isShow()) {
                        tpslDialog.dismiss();
                    }
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(positionData).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Refreshes price and change rate for the shown market. Unless autoUpdate is set, a reply for
     * a pair other than the one now shown is dropped, so a slow reply cannot overwrite a newer
     * market.
     */
    @SuppressLint("CheckResult")
    public void refreshMarketInfo(boolean autoUpdate) {

        KLog.d("test", "marketPair:" + marketEntity.get().getTrade() + "/" + marketEntity.get().getCurrency_mark());
        ApiClient.getInstance().create(MarketApi.class).getTradeInfo(marketEntity.get().getTrade(), marketEntity.get().getCurrency_mark()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<MarketData.ListBean.TradeinfoBean>>() {
            @Override
            public void accept(BaseResponse<MarketData.ListBean.TradeinfoBean> tradeinfoBeanHttpResponse) {
                if (tradeinfoBeanHttpResponse.isSuccess()) {
                    MarketEntity marketEntity2 = new MarketEntity(tradeinfoBeanHttpResponse.getData());
                    if (autoUpdate || marketEntity2.getPairTrade().equals(marketEntity.get().getPairTrade())) {
                        // The fields are copied into the existing entity rather than replacing it,
                        // so anyone holding that object sees the new values.
                        marketEntity.get().setBaseid(marketEntity2.getBaseid());
                        marketEntity.get().setCurrency_id(marketEntity2.getCurrency_id());
                        marketEntity.get().setBaseRmb(marketEntity2.getBaseRmb());
                        marketEntity.get().setPrice(marketEntity2.getPrice());
                        rateText.set(marketEntity2.getRateString());
                        // A change rate of zero counts as up.
                        isRateUp.set(marketEntity2.getChange_rate() >= 0);
                        lastPrice.set(marketEntity2.getPrice(pricePrecision));
                        refreshPriceValue();
                        updateConvertedAmount();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler;

    /**
     * Fills the form from a tapped order book row. Empty rows are ignored, and nothing is filled
     * while klineIndexObservable is 1.
     */
    public void fillFromOrder(OrderEntity order, boolean isPrice) {
        if (order != null && !order.isEmpty()) {
            if (klineIndexObservable.get() == 1) return;
            // A price tap sets only the price; a quantity tap also sets the amount from the row's
            // remaining amount, and refreshValues gets 0 or 1 to match.
            if (isPrice) {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderPrice", bundle);
                priceInput.set(NumberUtils.formatScale(order.getPrice(), pricePrecision));
                updateConvertedAmount();
                refreshValues(0);
            } else {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderQuantity", bundle);
                priceInput.set(NumberUtils.formatScale(order.getPrice(), pricePrecision));
                updateConvertedAmount();
                amountInput.set(NumberUtils.formatScale(order.getSurplusNum(), amountPrecision));
                refreshValues(1);
            }
            // Flipped after every fill so observers redraw even when the text is unchanged.
            holdToggle.set(!holdToggle.get());
        }
    }

    /**
     * Posts the order. On success it may record the price and reset the form, closes any open
     * trade dialogs and sends analytics; known error codes get their own messages.
     */
    @SuppressLint("CheckResult")
    public void submitOrder(Context context, String amount, String amount2, String price, String baseId, String currencyId, String ordertype2, String orderType, String side, String source, String price2, String baseId2, boolean isLongSide, boolean autoReset, int source2, String currencyPairBase, String currencyPairQuote) {

        ApiClient.getInstance().create(MarketApi.class).placeOrder(amount, amount2, price, baseId, currencyId, ordertype2, orderType, side, source, price2, baseId2, source2).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                TransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<JobData>>() {
            @Override
            public void accept(BaseResponse<JobData> jobData) {
                dismissDialog();
                if (jobData.isSuccess()) {
                    ToastUtils.showInfo(getString(isLongSide ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast));
                    if (autoReset) {
                        // Prices are recorded for the book markers only outside
                        // klineIndexObservable mode 2. The value recorded is priceInput as it is
                        // now, not the price argument, and it is taken before resetOrderForm runs.
                        if (klineIndexObservable.get() != 2) {
                            if (isLongSide) {
                                AppConfig.buyOrderPrices.add(priceInput.get());
                                buyAddedToggle.set(!buyAddedToggle.get());
                            } else {
                                AppConfig.sellOrderPrices.add(priceInput.get());
                                sellAddedToggle.set(!sellAddedToggle.get());

                            }
                        }
                        resetOrderForm();
                    }
                    if (transactionClosePop.isShow()) {
                        transactionClosePop.dismiss();
                    }
                    if (tpslDialog.isShow()) {
                        tpslDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", ordertype2);
                    bundle.putString("symbol", currencyPairQuote + "/" + currencyPairBase);
                    bundle.putString("kind", source);
                    bundle.putString("type2", orderType);
                    // canOrder picks the spot or the margin analytics event name.
                    AnalyticsUtils.trackEvent(canOrder.get() ? "af_spot_number" : "af_margin_number", bundle, true);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("side", isLongSide ? "1" : "2");
                    bundle2.putString("type", "2");
                    bundle2.putString("status", "1");
                    bundle2.putString("symbol", currencyPairQuote + "/" + currencyPairBase);
                    AnalyticsUtils.logEvent(canOrder.get() ? "Spot_place_order_click" : "Margin_place_order_click", bundle2);
                } else if ("210007".equals(jobData.getErrcode())) {
                    // Error 210007 reports the available balance with 8 decimals in the quote
                    // unit; error 210030 reports the maximum quantity in the base unit.
                    ToastUtils.showInfo(formatString(R.string.ErrCode_210007, NumberUtils.formatDouble(availableBase, 8), currencyPairQuote));
                } else if ("210030".equals(jobData.getErrcode())) {
                    ToastUtils.showInfo(formatString(R.string.ErrCode_210030, NumberUtils.formatDouble(maxQuantity, 8), currencyPairBase));
                } else if ("210031".equals(jobData.getErrcode())) {
                    // The market-order info dialogs close only through their confirm button.
                    final CustomerDialog customerDialog = DialogUtils.createInfoDialog(context, getString(R.string.App_TradeMarketPrice_MarketPriceNoSupportInfo), getString(R.string.App_Common_Confirm));
                    customerDialog.setOnConfirmListener(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            AppUtils.dismissDialog(customerDialog);
                        }
                    });
                } else if ("210032".equals(jobData.getErrcode())) {
                    final CustomerDialog customerDialog = DialogUtils.createInfoDialog(context, formatString(isLongSide ? R.string.App_TradeMarketPrice_MarketPriceBuyTooMuchInfo : R.string.App_TradeMarketPrice_MarketPriceSellTooMuchInfo, ""), getString(R.string.App_Common_Confirm));
                    customerDialog.setOnConfirmListener(new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            AppUtils.dismissDialog(customerDialog);
                        }
                    });
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(jobData).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The loading indicator is dismissed on both success and error, so it never stays
                // on.
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Same as fillFromOrder, but isLimit sends the price to lastTradeInput instead of priceInput.
     */
    public void fillOrderForm(OrderEntity entity, boolean isPrice, boolean isLimit) {
        if (entity != null && !entity.isEmpty()) {
            if (klineIndexObservable.get() == 1) return;
            if (isPrice) {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderPrice", bundle);
                if (isLimit) {
                    lastTradeInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                }
                updateConvertedAmount();
                refreshValues(0);
            } else {
                Bundle bundle = new Bundle();
                AnalyticsUtils.logEvent("TradeOrderQuantity", bundle);
                if (isLimit) {
                    lastTradeInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                } else {
                    priceInput.set(NumberUtils.formatScale(entity.getPrice(), pricePrecision));
                }
                updateConvertedAmount();
                amountInput.set(NumberUtils.formatScale(entity.getSurplusNum(), amountPrecision));
                refreshValues(1);
            }
            holdToggle.set(!holdToggle.get());
        }
    }

}
