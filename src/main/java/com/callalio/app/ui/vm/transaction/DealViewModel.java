/*
 * Runs a spot trading screen for one market pair. Observable fields hold the price, amount, total
 * and slider inputs, and RxBus handlers keep the order book, latest deals, balances and open-order
 * prices in step with the server. initMarket must run once marketEntity is set, because it loads
 * the pair's precision, steps and minimums and seeds the book with placeholder rows. Every user
 * edit goes through applySlider, which recomputes the dependent fields from price, fee rates and
 * balances. confirmOrder checks the minimums and asks for confirmation before placeOrder calls the
 * order API, and mode changes come back through PriceModeHandler.
 */
package com.callalio.app.ui.vm.transaction;

import com.flyco.dialog.listener.OnBtnClickL;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.app.http.api.trade.PendingOrdersBean;
import com.callalio.app.http.api.trade.TradeBean;
import com.callalio.app.http.api.trade.TradeData;
import com.callalio.app.http.api.trade.TransactionData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.PriceTypeDialog;
import com.callalio.app.ui.fragment.TransactionFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.js.JsTradeBean;

import api.ApiService;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import market.MarketDataManager;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import listener.ConfirmClickListener;

import event.BalanceChangeEvent;
import event.LoginStateEvent;
import event.MarketChangeEvent;
import event.TradeSyncEvent;

import network.ApiErrorUtils;
import app.network2.ApiClient;

public class DealViewModel extends MyBaseViewModel {


    /**
     * Most methods call marketEntity.get() without a null check, so it must hold a market before
     * the RxBus handlers, confirmOrder or placeOrder run; only initMarket and updateValuation
     * return early on null.
     */
    public ObservableField<MarketEntity> marketEntity;
    /**
     * The text fields are the source of truth: each method parses them again with
     * AppUtils.parseDouble when it needs a number, and numeric state such as maxAmount is derived
     * from them.
     */
    public ObservableField<String> priceText;
    public ObservableField<String> valuationText;
    public ObservableField<String> amountText;
    public ObservableField<String> percentText;
    public ObservableField<String> priceInfoText;

    public ObservableBoolean loggedIn;
    public ObservableBoolean balanceUpdated;  // 余额更新
    /**
     * Starts from the market's own up flag in initMarket, then follows whether the newest deal in
     * handleTrades has type "buy".
     */
    public ObservableBoolean upFlag;
    /**
     * Stays null until initMarket creates it with upColor.
     */
    public ObservableInt priceColor;
    public int upColor;
    public int downColor;
    public Drawable upIcon;
    public Drawable downIcon;
    /**
     * The two book lists are read by PriceModeHandler to decide whether a best price may be
     * applied, so placeholder rows already count as a non-empty book.
     */
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;
    /**
     * initMarket adds ten empty OrderEntity rows here and copies them into both book lists, so the
     * book shows rows before any depth arrives.
     */
    public ArrayList<OrderEntity> placeholderOrders;
    public ArrayList<TradeData.LatestDealBean> latestDeals;
    /**
     * Every buy/sell branch tests for 0 as buy; isBuySide treats any other value as sell, while
     * handlePendingOrders and PriceModeHandler act only for 0 or 1.
     */
    public int side = 0;
    /**
     * Formatted prices of the user's orders for each side; placeOrder appends the new price, and
     * handleTransaction replaces the list with the server's open orders.
     */
    public ArrayList<String> buyPriceHistory;
    public ArrayList<String> sellPriceHistory;
    /**
     * Both scales default to 8 digits until a PairLimitEntity for the pair is found.
     */
    public int priceScale = 8;
    public int amountScale = 8;
    /**
     * minBuyAmount holds the pair's minimum order amount and is checked against the amount;
     * minSellAmount holds its minimum total and is checked against the total, whichever side is
     * trading.
     */
    public double minBuyAmount = 0;
    public double minSellAmount = 0;
    /**
     * Percent from 0 to 100; applySlider writes 0.1 instead of a computed 0, and a placed order or
     * a mode switch resets it to 0.
     */
    public ObservableFloat sliderProgress = new ObservableFloat();
    public ObservableField<String> totalText;
    /**
     * baseBalance is what a buy spends and currencyBalance is what a sell gives up, as
     * updateMaxAmount and placeOrder use them.
     */
    public double baseBalance = 0;
    public double currencyBalance = 0;
    public ObservableField<String> baseBalanceText;   // 基础币总额
    public ObservableField<String> currencyBalanceText; // 等价币总额
    /**
     * Largest amount for the current side. It is recomputed by updateMaxAmount and
     * handleTransaction, and a value of 0 means the amount buttons set no upper bound.
     */
    public double maxAmount;
    public ObservableField<String> actionText;
    /**
     * Fee rates as fractions; handleTransaction divides the server's percent by 100, so "0.1"
     * becomes 0.001.
     */
    private double buyFeeRate;
    private double sellFeeRate;
    /**
     * True only when the pair limits report market type 0; it gates the price-type dialog.
     */
    public boolean marketSupported = false;
    /**
     * True for limit orders, false for market orders.
     */
    public ObservableBoolean limitMode = new ObservableBoolean(true);
    public ObservableField<String> priceTitle = new ObservableField<>(translate("App_TradeLimitPrice_LimitPrice"));
    /**
     * Set true when the price-type dialog opens and set false by PriceModeHandler on any message
     * it receives.
     */
    public ObservableBoolean dialogShowing = new ObservableBoolean(false);
    public ObservableField<String> amountTitle = new ObservableField<>(translate("App_PairDetailRecentTradeTab_Amount"));

    /**
     * Acts only in demo mode while online: it builds a fixed sample market, posts it as a sticky
     * MarketChangeEvent, opens TransactionFragment at position 0 with that market, and finishes
     * the current screen.
     */
    public BindingCommand onCreateTransactionClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (AppConfig.demoMode && !AppConfig.offlineMode) {
                JsTradeBean jsTradeBean = new JsTradeBean();
                jsTradeBean.setCurrency_mark("DFT");
                jsTradeBean.setCurrency_id("132");
                jsTradeBean.setBase_mark("USDT");
                jsTradeBean.setBase_id("104");
                MarketEntity entity = new MarketEntity(jsTradeBean);
                RxBus.getDefault().postSticky(new MarketChangeEvent(entity));

                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position", 0);
                bundle.putParcelable("bundle_market", entity);

                startContainerActivity(TransactionFragment.class.getCanonicalName(), bundle);
                finish();
            }
        }
    });

    /**
     * These flags are toggled, not set, so each change notifies observers; the value itself
     * carries no meaning.
     */
    public ObservableBoolean buyHistoryChanged = new ObservableBoolean(false);
    public ObservableBoolean sellHistoryChanged = new ObservableBoolean(false);
    public ObservableBoolean refreshFlag = new ObservableBoolean(true);
    /**
     * A SingleLiveEvent, so each posted value is delivered once; handlePendingOrders posts true
     * only for the first depth snapshot.
     */
    public MutableLiveData<Boolean> orderLoaded = new SingleLiveEvent<>();
    /**
     * Receives 1 for the first latest-deals snapshot and 0 for each later one.
     */
    public MutableLiveData<Integer> tradeLoaded = new SingleLiveEvent<>();
    /**
     * The price step initMarket falls back on when the pair has no stored limits.
     */
    private double defaultStep = 0.00000001;
    /**
     * Both steps are replaced by AppUtils.getStep of the matching scale when pair limits exist.
     */
    private double priceStep = 0.0001;
    private double amountStep = 0.00000001;

    /**
     * The label fields declared near the end of the class have no initializer, so they get their
     * translated values here.
     */
    public DealViewModel(Application application) {
        super(application);
        buyOrders = new ArrayList<>();
        sellOrders = new ArrayList<>();
        placeholderOrders = new ArrayList<>();
        latestDeals = new ArrayList<>();
        buyPriceHistory = new ArrayList<>();
        sellPriceHistory = new ArrayList<>();
        marketEntity = new ObservableField<>();
        totalText = new ObservableField<>("");
        baseBalanceText = new ObservableField<>("");
        currencyBalanceText = new ObservableField<>("");
        actionText = new ObservableField<>();
        amountText = new ObservableField<>("");
        priceText = new ObservableField<>("0");
        percentText = new ObservableField<>("0");
        priceInfoText = new ObservableField<>("0");
        valuationText = new ObservableField<>("0");

        marketPriceLabel = new ObservableField<>(translate("App_TradeMarketPrice_MarketBestPrice"));// 最优价格
        availableLabel = new ObservableField<>(translate("App_TradeLimitPrice_Available1"));// 可用
        recentValraTia = new ObservableField<>(translate("App_PairDetail_RecentTrade"));
        timeLabel = new ObservableField<>(translate("App_PairDetailRecentTradeTab_Time"));
        priceLabel = new ObservableField<>(translate("App_PairDetailRecentTradeTab_Price"));
        amountLabel = new ObservableField<>(translate("App_PairDetailRecentTradeTab_Amount"));

        loggedIn = new ObservableBoolean(false);
        balanceUpdated = new ObservableBoolean(false);
        upFlag = new ObservableBoolean(false);
    }

    /**
     * Needs marketEntity set: it posts a logged-out LoginStateEvent, then asks the trade and depth
     * feeds for the current pair.
     */
    public BindingCommand onPairSelect = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            RxBus.getDefault().post(new LoginStateEvent(false));
            MarketDataManager.getInstance().tradeFeed.request(marketEntity.get().getPair_trade());
            MarketDataManager.getInstance().depthFeed.request(marketEntity.get().getPair_trade());
        }
    });

    /**
     * A logged-out user is sent to login instead. In limit mode both minimums are checked. In
     * market mode only one is checked: the amount minimum if the user last edited the amount, or
     * the total minimum if they last edited the total.
     */
    public void confirmOrder(Context context) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            double amount = AppUtils.parseDouble(amountText.get());
            double price = AppUtils.parseDouble(priceText.get());
            double total = AppUtils.parseDouble(totalText.get());

            if (limitMode.get()) {
                if (amount < minBuyAmount) {
                    ToastUtils.showInfo(translateFormat("ErrCode_210007", AppUtils.toPlainString(minBuyAmount, 8), marketEntity.get().getCurrency_mark()));
                    return;
                }
                if (total < minSellAmount) {
                    ToastUtils.showInfo(translateFormat("ErrCode_210030", AppUtils.toPlainString(minSellAmount, 8), marketEntity.get().getTrade()));
                    return;
                }
                boolean buy = side == 0;
                double bestPrice = 0;
                // The side's best price is rounded to priceScale first. Any failure leaves
                // bestPrice at 0, which turns the warning off.
                try {
                    bestPrice = AppUtils.parseDouble(AppUtils.formatDecimalText(buy ? bestBuyPrice : bestSellPrice, priceScale));
                } catch (Exception e) {
                }
                // 最优价格有值，买 > 最优价格*110%  卖 < 最优价格*90%
                boolean warn = bestPrice > 0 && (buy ? price > bestPrice * 1.1 : price < bestPrice * 0.9);

                CustomerDialog currentDialog;

                // A buy warns when its price is above 110% of the best price, and a sell warns
                // when its price is below 90%. Example: with a best price of 100, a buy at 111
                // gets the warning dialog, while a buy at 110 gets the plain confirmation.
                currentDialog = (warn) ? DialogUtils.showSpannedDialog(context, getPriceWarning(price, buy), translate("App_Common_Cancel"), translate("App_Common_Confirm"))
                        : DialogUtils.showTitledDialog(context, translate(buy ? "App_TradeLimitPrice_ConfirmBuy" : "App_TradeLimitPrice_ConfirmSell"), translate("App_Common_Cancel"), translate("App_Common_Confirm"));
                // The first button only dismisses; the second dismisses and then places the order,
                // so nothing is sent until the user confirms.
                currentDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AppUtils.dismissDialog(currentDialog);
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AppUtils.dismissDialog(currentDialog);
                        placeOrder(context);
                    }
                });

            } else {
                // limitOrder here means the market order was driven by the amount (set by
                // applySlider type 1), not by the total (type 2).
                boolean ok = limitOrder ? !(amount < minBuyAmount) : !(total < minSellAmount);

                if (!ok) {
                    if (limitOrder)
                        ToastUtils.showInfo(translateFormat("ErrCode_210007", AppUtils.toPlainString(minBuyAmount, 8), marketEntity.get().getCurrency_mark()));
                    else
                        ToastUtils.showInfo(translateFormat("ErrCode_210030", AppUtils.toPlainString(minSellAmount, 8), marketEntity.get().getTrade()));

                    return;
                }

                CustomerDialog currentDialog;

                currentDialog = DialogUtils.showTitledDialog(context, translate(isBuySide() ? "App_TradeLimitPrice_ConfirmBuy" : "App_TradeLimitPrice_ConfirmSell"), translate("App_Common_Cancel"), translate("App_Common_Confirm"));
                currentDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AppUtils.dismissDialog(currentDialog);
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        AppUtils.dismissDialog(currentDialog);
                        placeOrder(context);
                    }
                });

            }
        } else  {
            // No order is placed when logged out.
            startLoginStep();
        }
    }

    private boolean isBuySide() {
        return side == 0;
    }

    /**
     * Builds three lines: a warning, the order price coloured up for a buy and down for a sell,
     * and a confirmation prompt. The colours come from initMarket, so that must have run first.
     */
    private SpannableStringBuilder getPriceWarning(double price, boolean buy) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString price_sp = new SpannableString(translateFormat("App_TradeLimitPrice_OrderPriceWithNumber", price, marketEntity.get().getTrade()));
        price_sp.setSpan(new ForegroundColorSpan(buy ? upColor : downColor), 0, price_sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(translate("App_TradeLimitPrice_OrderPriceWarning"))
                .append("\n")
                .append(price_sp)
                .append("\n")
                .append(translate("App_TradeLimitPrice_OrderPriceWarningConfirm"));
        return builder;
    }

    /**
     * Login is checked again because this runs from a dialog button, some time after
     * confirmOrder's checks.
     */
    @SuppressLint("CheckResult")
    private void placeOrder(Context context) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // A limit order sends its price with total "0". A market order sends price "0", and its
        // type gets the "_market" suffix. Example: a market buy driven by a total of 50 sends
        // total "50", price "0" and type "buy_market".
        String price = "0";
        String total = "0";
        String type = "";
        if (limitMode.get()) {
            price = priceText.get();
            type = side == 0 ? "buy" : "sell";
        } else {
            total = limitOrder ? "0" : totalText.get();
            type = side == 0 ? "buy_market" : "sell_market";
        }

        String amount = amountText.get();
        // A sell with zero known balance is stopped here. A sell amount above the balance is
        // capped to the balance, sent in plain decimal form.
        if (!isBuySide()) {
            double amountValue = AppUtils.parseDouble(amountText.get());
            if (currencyBalance == 0) {
                ToastUtils.showInfo(translate("App_TradeLimitPrice_InsufficientBalanceToast"));
                return;
            }
            // Example: with a currencyBalance of 1.5 and an entered amount of 2, the request sends
            // amount "1.5".
            if (amountValue > currencyBalance) {
                amount = BigDecimal.valueOf(currencyBalance).toPlainString();
            }
        }
        // The call is bound to the view model's lifecycle and runs through the shared scheduler
        // transformer. The loading dialog opens on subscribe and is dismissed on both the success
        // and error paths.
        ApiClient.getInstance().create(ApiService.class)
                .createOrder(amount, total, price, marketEntity.get().getBaseid(), marketEntity.get().getCurrency_id(), type, "", "spot", "","","")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<JobData>>() {
                               @Override
                               public void accept(me.goldze.mvvmhabit.http.BaseResponse<JobData> response) throws Exception {
                                   dismissDialog();
                                   // On success the price is recorded in that side's history, the
                                   // slider, amount and total reset to zero, and the side and pair
                                   // are logged as an event.
                                   if (response.isSuccess()) {
                                       ToastUtils.showInfo(translate(side == 0 ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast"));
                                       if (isBuySide()) {
                                           buyPriceHistory.add(priceText.get());
                                           buyHistoryChanged.set(!buyHistoryChanged.get());
                                       } else {
                                           sellPriceHistory.add(priceText.get());
                                           sellHistoryChanged.set(!sellHistoryChanged.get());
                                       }
                                       sliderProgress.set(0);
                                       amountText.set("0");
                                       totalText.set("0");
                                       Bundle bundle = new Bundle();
                                       bundle.putString("type", side == 0 ? "buy" : "sell");
                                       bundle.putString("pair_trade", marketEntity.get().getPairTrade());
                                       EventTracker.logEvent(getClass().getSimpleName(), bundle);

                                   } else if ("210007".equals(response.getErrcode())) {
                                       ToastUtils.showInfo(translateFormat("ErrCode_210007", AppUtils.toPlainString(minBuyAmount, 8), marketEntity.get().getCurrency_mark()));

                                   } else if ("210030".equals(response.getErrcode())) {
                                       ToastUtils.showInfo(translateFormat("ErrCode_210030", AppUtils.toPlainString(minSellAmount, 8), marketEntity.get().getTrade()));

                                   } else if ("210031".equals(response.getErrcode())) {
                                       CustomerDialog currentDialog = DialogUtils.showSingleButtonDialog(context, translate("App_TradeMarketPrice_MarketPriceNoSupportInfo"), translate("App_Common_Confirm"));
                                       currentDialog.setOnBtnClickL(new OnBtnClickL() {
                                           @Override
                                           public void onBtnClick() {
                                               AppUtils.dismissDialog(currentDialog);
                                           }
                                       });
                                   } else if ("210032".equals(response.getErrcode())) {
                                       CustomerDialog currentDialog = DialogUtils.showSingleButtonDialog(context, translateFormat(isBuySide() ? "App_TradeMarketPrice_MarketPriceBuyTooMuchInfo" : "App_TradeMarketPrice_MarketPriceSellTooMuchInfo", ""), translate("App_Common_Confirm"));
                                       currentDialog.setOnBtnClickL(new OnBtnClickL() {
                                           @Override
                                           public void onBtnClick() {
                                               AppUtils.dismissDialog(currentDialog);
                                           }
                                       });

                                   } else {
                                       // Any other failure shows the message ApiErrorUtils builds
                                       // from the response.
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                AppUtils.handleThrowable(throwable);
                            }
                        });

    }

    /**
     * Kept so that removeRxBus can remove each subscription it added.
     */
    private Disposable tradeDataDisposable;
    private Disposable tradeBeanDisposable;
    private Disposable transactionDisposable;
    private Disposable tokenDisposable;
    private Disposable balanceDisposable;
    private Disposable eventDisposable;
    private Disposable pendingOrdersDisposable;

    /**
     * TradeBean and PendingOrdersBean are read as sticky streams, so the last snapshot posted
     * before subscribing is delivered at once; the other event types arrive only after
     * subscription. Their handlers catch exceptions, so a bad message cannot end the RxJava
     * subscription with an error.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        tradeDataDisposable = RxBus.getDefault().toObservable(TradeData.class).subscribe(new Consumer<TradeData>() {
            @Override
            public void accept(TradeData tradeData) {
                handleTradeData(tradeData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tradeDataDisposable);

        tradeBeanDisposable = RxBus.getDefault().toObservableSticky(TradeBean.class).subscribe(new Consumer<TradeBean>() {
            @Override
            public void accept(TradeBean tradeBean) {
                try {
                    handleTrades(tradeBean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tradeBeanDisposable);

        transactionDisposable = RxBus.getDefault().toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
            @Override
            public void accept(TransactionData transactionData) {
                handleTransaction(transactionData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(transactionDisposable);

        // Only loginFlag is read: it switches the action button between the side's buy or sell
        // label and the login label.
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // 只需要处理是否登陆
                if (tokenData.loginFlag) {
                    actionText.set(translate(side == 0 ? "App_PairDetail_Buy" : "App_PairDetail_Sell"));
                } else {
                    actionText.set(translate("App_Login_Login"));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDisposable);

        // Any balance change only toggles refreshFlag for observers to react to.
        balanceDisposable = RxBus.getDefault().toObservable(BalanceChangeEvent.class).subscribe(new Consumer<BalanceChangeEvent>() {
            @Override
            public void accept(BalanceChangeEvent tokenData) {
                refreshFlag.set(!refreshFlag.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(balanceDisposable);


        eventDisposable = RxBus.getDefault().toObservable(TradeSyncEvent.class).subscribe(new Consumer<TradeSyncEvent>() {
            @Override
            public void accept(TradeSyncEvent event) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }

        });
        RxSubscriptions.add(eventDisposable);

        pendingOrdersDisposable = RxBus.getDefault().toObservableSticky(PendingOrdersBean.class).subscribe(new Consumer<PendingOrdersBean>() {
            @Override
            public void accept(PendingOrdersBean pendingOrdersBean) {
                try {
                    handlePendingOrders(pendingOrdersBean);
                } catch (Exception e) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        });
        RxSubscriptions.add(pendingOrdersDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the same seven subscriptions that registerRxBus added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tradeDataDisposable);
        RxSubscriptions.remove(pendingOrdersDisposable);
        RxSubscriptions.remove(tradeBeanDisposable);
        RxSubscriptions.remove(transactionDisposable);
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(balanceDisposable);
        RxSubscriptions.remove(eventDisposable);
    }

    /**
     * Each call appends ten more placeholders to placeholderOrders and both book lists, so it
     * should run once per market. It must run before getPriceWarning or PriceModeHandler use the
     * colours and scales it sets.
     */
    public void initMarket(Context context) {

        if (marketEntity.get() == null) {
            return;
        }
        upColor = AppUtils.getTrendColor(context, true, 1);
        downColor = AppUtils.getTrendColor(context, false, 1);
        upIcon = AppUtils.getDrawable(AppUtils.getAttrResource(context, R.attr.icon_up));
        downIcon = AppUtils.getDrawable(AppUtils.getAttrResource(context, R.attr.icon_down));
        priceColor = new ObservableInt(upColor);
        for (int i = 0; i < 10; i++) {
            placeholderOrders.add(new OrderEntity());
        }
        buyOrders.addAll(placeholderOrders);
        sellOrders.addAll(placeholderOrders);

        // 取出交易对的信息
        PairLimitEntity entity = AppUtils.getPairLimit(marketEntity.get().getPair_trade());

        // Without stored limits, the minimums stay 0, so every amount and total passes the checks
        // in confirmOrder.
        boolean ok = entity != null;

        if (ok) {
            // A found entity sets the scales and minimums and derives priceStep and amountStep
            // from those scales.
            priceScale = entity.getPricePrecision();
            amountScale = entity.getAmountPrecision();
            minBuyAmount = entity.getMinAmount();
            minSellAmount = entity.getMinTotal();

            priceStep = AppUtils.getStep(priceScale);
            amountStep = AppUtils.getStep(amountScale);
            marketSupported = entity.getMarketType() == 0;   // 0: 支持市价
        }

        if (!ok) {
            // Both branches set the default price step; only a non-USDT quote also forces
            // priceScale back to 8.
            if (marketEntity.get().getTrade().equals("USDT")) {
                priceStep = defaultStep;
            } else {
                priceStep = defaultStep;
                priceScale = 8;
            }
        }
        // 初始化按钮文本
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            actionText.set(translate(side == 0 ? "App_PairDetail_Buy" : "App_PairDetail_Sell"));
        } else {
            loggedIn.set(false);
            actionText.set(translate("App_Login_Login"));
        }

        // 颜色
        priceColor.set(side == 0 ? upColor : downColor);
        priceInfoText.set(marketEntity.get().getPriceInfo(priceScale));
        upFlag.set(marketEntity.get().isUpFlag());
        // Both best prices start at the market's last price until handlePendingOrders replaces
        // them with prices from the book.
        bestSellPrice = marketEntity.get().getPrice();
        bestBuyPrice = marketEntity.get().getPrice();

    }


    /**
     * Package-private so PriceModeHandler can read them. bestBuyPrice comes from the sell side of
     * the book, the price a buyer would pay, and bestSellPrice from the buy side.
     */
    String bestBuyPrice = "0";
    String bestSellPrice = "0";

    /**
     * Let the first snapshot of depth and of trades be reported differently from later ones.
     */
    private boolean firstPendingLoad = true;
    private boolean firstTradeLoad = true;

    /**
     * Ignores depth for any other pair. Buy rows are kept in the server's order, and bestSellPrice
     * takes the first one.
     */
    private void handlePendingOrders(PendingOrdersBean depth) {

        if (!marketEntity.get().getPair_trade().equals(depth.pariTrade)) {
            return;
        }
        buyOrders.clear();
        buyOrders.addAll(depth.getBuy());
        if (buyOrders.size() > 0) {
            bestSellPrice = buyOrders.get(0).getPrice();
        }

        sellOrders.clear();
        // Sell rows are stored in reverse, so the last stored row is depth.getSell().get(0) and
        // bestBuyPrice takes that price. Example: a snapshot with sells [10, 11, 12] is stored as
        // [12, 11, 10], so bestBuyPrice is 10.
        for (int i = depth.getSell().size() - 1; i >= 0; i--) {
            sellOrders.add(depth.getSell().get(i));
        }
        if (sellOrders.size() > 0) {
            bestBuyPrice = sellOrders.get(sellOrders.size() - 1).getPrice();
        }

        orderLoaded.postValue(firstPendingLoad);
        firstPendingLoad = false;

        // Seeds priceText from the side's best price the first time the book has rows for that
        // side. priceLocked is only ever set to true, so later snapshots never overwrite the
        // user's price.
        if (!priceLocked) {
            if (side == 0 && sellOrders.size() > 0) {
                priceLocked = true;
                priceText.set(AppUtils.formatDecimalText(depth.getSell().get(0).getPrice(), priceScale));
                updateValuation();
                inputChanged.set(!inputChanged.get());
            } else if (1 == side && buyOrders.size() > 0) {
                priceLocked = true;
                priceText.set(AppUtils.formatDecimalText(buyOrders.get(0).getPrice(), priceScale));
                updateValuation();
                inputChanged.set(!inputChanged.get());
            }
            // Runs only for a price above 0, as a price of 0 would give maxAmount = Infinity on the
            // buy side.
            double lockedPrice = AppUtils.parseDouble(priceText.get());
            if (lockedPrice > 0) {
                updateMaxAmount(lockedPrice);
            }

        }
    }

    // 最新成交
    private synchronized void handleTrades(TradeBean trade) {
        if (!marketEntity.get().getPair_trade().equals(trade.pariTrade)) {
            return;
        }

        latestDeals.clear();
        latestDeals.addAll(trade.getLast());


        tradeLoaded.postValue(firstTradeLoad ? 1 : 0 );
        firstTradeLoad = false;
        TradeData.LatestDealBean lastBean = latestDeals.get(0);


        priceInfoText.set(AppUtils.formatValuation(marketEntity.get().getShift2rmb(), lastBean.getPrice(priceScale), marketEntity.get().getShift2rmb(), marketEntity.get().getValuation_precision()));
        upFlag.set("buy".equals(lastBean.getType()));

    }

    // 余额
    private void handleTransaction(TransactionData transactionData) {
        if (!marketEntity.get().getPairId().equals(transactionData.getTradePair())) {
            return;
        }
        balanceUpdated.set(!balanceUpdated.get());
        TransactionData.DataBean.BalanceBean balance = transactionData.getData().getBalance();
        baseBalanceText.set(AppUtils.formatBalance(balance.getBase_num()));
        currencyBalanceText.set(AppUtils.formatBalance(balance.getCurrency_num()));
        baseBalance = AppUtils.parseDouble(balance.getBase_num());
        currencyBalance = AppUtils.parseDouble(balance.getCurrency_num());
        buyFeeRate = AppUtils.parseDouble(balance.getCurrency_buy_fee()) / 100;
        sellFeeRate = AppUtils.parseDouble(balance.getCurrency_sell_fee()) / 100;

        //side  0:buy 1:sell
        if (!isBuySide()) {
            // A sell can use the whole currency balance. A buy needs a positive price to divide
            // by, so its maxAmount keeps the old value until a price exists.
            maxAmount = AppUtils.parseDouble(balance.getCurrency_num());
        } else {
            double price = AppUtils.parseDouble(priceText.get());
            if (price > 0) {
                updateMaxAmount(price);
            }
        }
        // Rebuilds both histories from the server's open orders. The lists are replaced and the
        // flags toggled only when the content differs, so observers see only real changes.
        if (SpUtils.getDefault().getBoolean("sp_login")) {

            ArrayList<String> newBuyHistory = new ArrayList<>();
            ArrayList<String> newSellHistory = new ArrayList<>();
            List<TransactionData.DataBean.OrdersBean> ordersBeans = transactionData.getData().getOrders();
            if (ordersBeans != null && ordersBeans.size() > 0) {
                for (TransactionData.DataBean.OrdersBean ordersBean : ordersBeans) {
                    String price = AppUtils.formatOrderPrice(ordersBean.getPrice(), priceScale);
                    if ("buy".equals(ordersBean.getType())) {
                        newBuyHistory.add(price);
                    } else {
                        newSellHistory.add(price);
                    }
                }
                boolean eq = AppUtils.sameList(buyPriceHistory, newBuyHistory);
                if (!eq) {
                    buyPriceHistory.clear();
                    buyPriceHistory.addAll(newBuyHistory);
                    buyHistoryChanged.set(!buyHistoryChanged.get());
                }
                eq = AppUtils.sameList(sellPriceHistory, newSellHistory);
                if (!eq) {
                    sellPriceHistory.clear();
                    sellPriceHistory.addAll(newSellHistory);
                    sellHistoryChanged.set(!sellHistoryChanged.get());
                }
            } else {
                // With no open orders, a history is cleared and its flag toggled only if it held
                // entries.
                if (buyPriceHistory.size() > 0) {
                    buyPriceHistory.clear();
                    buyHistoryChanged.set(!buyHistoryChanged.get());
                }
                if (sellPriceHistory.size() > 0) {
                    sellPriceHistory.clear();
                    sellHistoryChanged.set(!sellHistoryChanged.get());
                }
            }
        }
    }

    /**
     * PriceTypeDialog posts the user's choice here, and PriceModeHandler applies it to this view
     * model.
     */
    @SuppressLint("HandlerLeak")
    Handler modeHandler = new PriceModeHandler(this);


    public ObservableBoolean expanded = new ObservableBoolean(false);
    public BindingCommand onToggleExpand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expanded.set(!expanded.get());
        }
    });

    /**
     * A buy returns the spendable baseBalance. A sell returns what maxAmount would bring after the
     * sell fee. Example: maxAmount 2, sellFeeRate 0.001 and price 100 give 2 × 0.999 × 100 =
     * 199.8.
     */
    public double calcSellValue() {
        if (isBuySide()) {
            return baseBalance;
        } else {
            double price = AppUtils.parseDouble(priceText.get());
            return maxAmount * (1 - sellFeeRate) * price;
        }
    }

    /**
     * 选择买卖单
     */
    public void selectOrder(OrderEntity entity, boolean first) {
        // Placeholder rows are ignored. With first set, the row's price becomes the order price
        // and applySlider(0) runs with priceFromOrder set. Otherwise the row's remaining amount is
        // used, capped at maxAmount when maxAmount > 0; for example, a maxAmount of 3 and a row
        // with 5 left enter 3.
        if (entity.isEmpty()) return;
        if (first) {
            priceFromOrder = true;
            priceText.set(AppUtils.formatDecimalText(entity.getPrice(), priceScale));
            updateValuation();
            applySlider(0);
        } else {
            if (maxAmount > 0) {
                double entityNum = AppUtils.parseDouble(entity.getSurplusNum());
                if (entityNum > maxAmount) {
                    amountText.set(AppUtils.formatDecimal(maxAmount, amountScale));
                } else {
                    amountText.set(AppUtils.formatDecimalText(entity.getSurplusNum(), amountScale));
                }
            } else {
                amountText.set(AppUtils.formatDecimalText(entity.getSurplusNum(), amountScale));
            }
            applySlider(1);
        }
        inputChanged.set(!inputChanged.get());
    }

    /**
     * A one-shot flag that selectOrder sets and the next applySlider(0) clears.
     */
    private boolean priceFromOrder = false;

    // 市价不可用时只提示
    public void showPriceTypeDialog(Context context) {
        // The dialog cannot be cancelled, so it closes only through a choice that reaches
        // modeHandler.
        if (marketSupported) {
            dialogShowing.set(true);
            Dialog dialog = new PriceTypeDialog(context, modeHandler, limitMode.get());
            dialog.setCancelable(false);
            dialog.show();
        } else {
            CustomerDialog currentDialog = DialogUtils.showSingleButtonDialog(context, translate("App_TradeMarketPrice_MarketPriceNoSupportInfo"), translate("App_Common_Confirm"));
            currentDialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    AppUtils.dismissDialog(currentDialog);
                }
            });
        }
    }

    /**
     * Example for a buy: a baseBalance of 1001, a buyFeeRate of 0.001 and a price of 10 give 1001
     * / 1.001 / 10 = 100. A price of 0 would divide by zero, so callers pass only prices above 0.
     */
    private void updateMaxAmount(double price) {
        if (side == 0) {
            maxAmount = baseBalance / (buyFeeRate + 1) / price;
        } else {
            maxAmount = currencyBalance;
        }
    }

    /**
     * The quote value is price × the market's base price, passed as a string with "USDT" as its
     * unit.
     */
    public void updateValuation() {
        if (marketEntity.get() != null) {
            double price = AppUtils.parseDouble(priceText.get());
            valuationText.set(AppUtils.formatValuation(price * marketEntity.get().getBasePrice() + "", "USDT", price * marketEntity.get().getBasePrice() + "", marketEntity.get().getValuation_precision()));
        }
    }


    /**
     * Set true by applySlider type 1 when the user edits the amount, and false by type 2 when they
     * edit the total. It decides which market-order input is checked and sent.
     */
    public boolean limitOrder = true;
    /**
     * Both views are hidden in limit mode. In market mode exactly one is shown, depending on
     * limitOrder.
     */
    public ObservableInt limitVisibility = new ObservableInt(View.GONE);
    public ObservableInt marketVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean inputChanged = new ObservableBoolean(false);

    public void updateTypeVisibility() {
        if (limitMode.get()) {
            limitVisibility.set(View.GONE);
            marketVisibility.set(View.GONE);
        } else {
            limitVisibility.set(limitOrder ? View.GONE : View.VISIBLE);
            marketVisibility.set(limitOrder ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turns a total into an amount by removing the side's fee and dividing by price. Example: a
     * total of 100.1, a fee of 0.001 and a price of 10 give 100.1 / 1.001 / 10 = 10.
     */
    private double calcAmount(double price, double totalValue) {
        return totalValue / ((isBuySide() ? buyFeeRate : sellFeeRate) + 1) / price;
    }

    private void handleTradeData(TradeData tradeData) {
        marketEntity.get().getPairId().equals(tradeData.pariTrade);
    }

    /**
     * Guards the one-time price seeding in handlePendingOrders.
     */
    private boolean priceLocked = false;


    /**
     * 0: 价格
     * 1：数量
     * 2：总价
     * 3：百分比
     */
    public void applySlider(int type) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        try {
            double price = AppUtils.parseDouble(priceText.get());
            double amount = AppUtils.parseDouble(amountText.get());
            double total = AppUtils.parseDouble(totalText.get());
            float percent = AppUtils.parseFloat(percentText.get());
            double balance = baseBalance;
            double currencyBalance = this.currencyBalance;
            if (type == 0) {
                if (price > 0) {

                    // maxAmount must follow the new price before the amount is compared with it.
                    updateMaxAmount(price);
                    if (priceFromOrder) {
                        priceFromOrder = false;
                        // When the price came from a book row and the amount no longer fits, the
                        // amount is rebuilt from the total, if there is one; otherwise the total
                        // is rebuilt from the amount.
                        if (amount > maxAmount) {
                            if (total > 0) {
                                amountText.set(AppUtils.formatDecimal(calcAmount(price, total), amountScale));
                            }
                        } else {
                            // A buy adds the fee and a sell removes it. Example: a buy of 5 at 10
                            // with a fee of 0.001 gives 10 × 1.001 × 5 = 50.05.
                            total = price * (isBuySide() ? buyFeeRate + 1 : 1 - sellFeeRate) * amount;
                            totalText.set(AppUtils.formatDecimal(total, priceScale));
                        }
                    } else {
                        if (total > 0) {
                            amount = calcAmount(price, total);
                            amountText.set(AppUtils.formatDecimal(amount, amountScale));
                        }
                    }

                }
            } else if (type == 1) {
                limitOrder = true;
                updateTypeVisibility();
                if (price > 0) {
                    if (maxAmount > 0) {
                        // The percent is truncated to a whole number, capped at 100, and a 0
                        // becomes 0.1. Example: amount 1 of a maxAmount of 3 gives 33.
                        float progress = (int) (amount / maxAmount * 100);
                        progress = progress > 100 ? 100 : progress;
                        if (progress == 0) {
                            progress = 0.1f;
                        }
                        sliderProgress.set(progress);
                    }
                    total = price * (isBuySide() ? buyFeeRate + 1 : 1 - sellFeeRate) * amount;
                    totalText.set(AppUtils.formatDecimal(total, priceScale));
                }

            } else if (type == 2) {
                limitOrder = false;
                updateTypeVisibility();
                if (price > 0) {
                    amount = calcAmount(price, total);
                    amountText.set(AppUtils.formatDecimal(amount, amountScale));
                    if (maxAmount > 0) {
                        // A buy measures the total against baseBalance; a sell measures the amount
                        // against currencyBalance.
                        float progress = isBuySide() ? (int) (total / balance * 100) : (int) (amount / currencyBalance * 100);
                        progress = progress > 100 ? 100 : progress;
                        if (progress == 0) {
                            progress = 0.1f;
                        }
                        sliderProgress.set(progress);
                    }
                }
            } else if (type == 3) {
                // Type 3 does not update maxAmount, so a sell uses the value left by the last
                // price or balance change.
                if (price > 0) {
                    if (isBuySide()) {
                        // Example: a baseBalance of 1000 at 25% sets a total of 250, which at
                        // price 10 with a fee of 0.001 gives 250 / 1.001 / 10 ≈ 24.975 as the
                        // amount.
                        balance = percent * 1.0 / 100 * balance;
                        totalText.set(AppUtils.formatDecimal(balance, priceScale));
                        amount = calcAmount(price, balance);
                        amountText.set(AppUtils.formatDecimal(amount, amountScale));
                    } else {
                        // A sell takes the percent of maxAmount as its amount, then computes the
                        // total after the sell fee.
                        amount = maxAmount * percent / 100;
                        amountText.set(AppUtils.formatDecimal(amount, amountScale));
                        balance = amount * price * (1 - sellFeeRate);
                        totalText.set(AppUtils.formatDecimal(balance, priceScale));
                    }
                }
            }
        } catch (Exception e) {
        }
        inputChanged.set(!inputChanged.get());
    }


    /**
     * Lowers priceText by one priceStep, only while the price is at least one step, so it never
     * drops below zero. It then refreshes the valuation and the dependent fields.
     */
    public BindingCommand onPriceIncrease = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            double var = AppUtils.parseDouble(priceText.get());

            if (var >= priceStep) {
                priceText.set(AppUtils.formatDecimal(AppUtils.subtract(var, priceStep), priceScale));
                updateValuation();
                applySlider(0);
            }
        }
    });


    /**
     * Raises priceText by one priceStep with no upper bound, then recomputes through
     * applySlider(0).
     */
    public BindingCommand onPriceDecrease = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            double var = AppUtils.parseDouble(priceText.get());
            priceText.set(AppUtils.formatDecimal(AppUtils.add(var, priceStep), priceScale));
            updateValuation();

            applySlider(0);
        }
    });


    /**
     * Lowers amountText by one amountStep, only while the amount is at least one step, then
     * recomputes the total and slider through applySlider(1).
     */
    public BindingCommand onAmountIncrease = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            double var = AppUtils.parseDouble(amountText.get());

            if (var >= amountStep) {
                amountText.set(AppUtils.formatDecimal(AppUtils.subtract(var, amountStep), amountScale));

                applySlider(1);
            }
        }
    });


    /**
     * Raises amountText by one amountStep while the amount is below maxAmount. The last press may
     * reach maxAmount exactly, but never goes past it by more than one step.
     */
    public BindingCommand onAmountDecrease = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            double var = AppUtils.parseDouble(amountText.get());
            // 最大值 ==0 不限制
            if (maxAmount == 0 || var < maxAmount) {
                amountText.set(AppUtils.formatDecimal(AppUtils.add(var, amountStep), amountScale));
                applySlider(1);
            }
        }
    });

    /**
     * Translated once in the constructor, so a language change does not update them here.
     */
    public ObservableField<String> marketPriceLabel;// 最优价格
    public ObservableField<String> availableLabel;// 可用
    public ObservableField<String> recentValraTia;// 最新成交
    public ObservableField<String> timeLabel;
    public ObservableField<String> priceLabel;
    public ObservableField<String> amountLabel;


    public ObservableBoolean historyExpanded = new ObservableBoolean(false);
    public BindingCommand onHistoryToggle = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            historyExpanded.set(!historyExpanded.get());
        }
    });

}
