/*
 * Backs an options trading screen. It fetches one instrument's details through TradeApi and turns
 * them into formatted observable fields for data binding. It also runs a countdown to the
 * contract's finish or wave finish time, and it answers RxBus events for account balances, option
 * quotes, depth, index price, trade jumps, dialog closing and server tokens. State is shared
 * through fields: selectedMarket, selectedOption and currentTab decide which events apply and
 * which market is fetched, and pricePrecision and feeRate are passed to every price format call.
 * registerRxBus must run before any events are handled; removeRxBus removes those subscriptions
 * and stops the countdown.
 */
package com.callalio.app.ui.vm.drv;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.OptionAccountBean;
import com.callalio.app.Utils.webSocket.model.OptionDepthBean;
import com.callalio.app.Utils.webSocket.model.OptionDialogCloseBean;
import com.callalio.app.Utils.webSocket.model.OptionIndexBean;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.Utils.webSocket.model.OptionServerToken;
import com.callalio.app.Utils.webSocket.model.OptionTradeJumpBean;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import api.TradeApi;
import java.util.ArrayList;
import java.util.List;

import kline.KlineTracker;

import me.goldze.mvvmhabit.utils.RxUtils;

import event.CloseEvent;

import app.network2.ApiClient;

public class DrvOptionViewModel extends MyBaseViewModel {
    /**
     * Static, so it is shared by every instance; a type-1 CloseEvent copies it into tabIndex.
     */
    public static int defaultTabIndex = 1;
    /**
     * Each Disposable field holds one RxBus subscription so that removeRxBus can remove the same
     * handle it added.
     */
    private io.reactivex.disposables.Disposable serverTokenDisposable;
    private io.reactivex.disposables.Disposable listDisposable;
    public String contractCode;
    private io.reactivex.disposables.Disposable depthDisposable;
    private io.reactivex.disposables.Disposable indexDisposable;
    private io.reactivex.disposables.Disposable tradeJumpDisposable;
    private io.reactivex.disposables.Disposable dialogCloseDisposable;
    public MarketBean selectedMarket;
    public String contractSymbol;
    public String buyLabel;
    public String sellLabel;
    public String lastPriceText;
    /**
     * Filled only from a type-1 CloseEvent in the shown code; the OptionListBean handler does
     * nothing while it is null.
     */
    public OptionItemContent.OptionItemContentValue selectedOption;
    public String labelWeekRange;
    public String labelDepthVolume;
    public app.storage.SpUtils spCache;
    public String buyLabel2;
    /**
     * Cleared at the start of loadInstrumentItem and set from a successful response just before
     * submitOrder runs.
     */
    private InstrumentListData.ItemBean instrumentItem;
    public String changeText2;
    public OptionWhite optionWhite;
    public String marketLabel;
    private ErrorDialog errorDialog;
    /**
     * While this is null, the account and index handlers drop their events.
     */
    private OptionTab.ListDTO currentTab;
    public int tabIndex;
    public double lastPriceValue;
    public Drawable iconSlideGreen;
    public Drawable downDrawable;
    /**
     * Milliseconds until the finish or wave finish time, computed from server data and the device
     * clock; it is the length of the next countdown.
     */
    public long remainingMillis;
    public String quoteCurrency;
    /**
     * Each successful detail load cancels the previous timer before it makes a new one, so at most
     * one timer started here is live; removeRxBus cancels it too.
     */
    public CountDownTimer countDownTimer;
    public String sideText;
    private String cachedUrl;
    public String instrumentNameText;
    private String cachedSymbol;
    public int decimalScale;
    public String underlyingText;
    private io.reactivex.disposables.Disposable rxDisposable;
    private io.reactivex.disposables.Disposable couponDisposable;
    private io.reactivex.disposables.Disposable switchDisposable;
    private io.reactivex.disposables.Disposable dialogDisposable;
    private io.reactivex.disposables.Disposable requestDisposable;
    public String currentSymbol2;
    private io.reactivex.disposables.Disposable leverageDisposable;
    public String favoriteList;
    private io.reactivex.disposables.Disposable priceDisposable;
    public String displayText;
    private io.reactivex.disposables.Disposable optionDisposable;
    public String titleText;
    private io.reactivex.disposables.Disposable accountDisposable;
    public ObservableBoolean isLoadingFlag = new ObservableBoolean(false);
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    public ObservableField<String> pageTitle = new ObservableField<>();
    public ObservableField<String> expiryDate = new ObservableField<>();
    public ObservableField<String> settleText = new ObservableField<>();
    public ObservableField<String> priceInput = new ObservableField<>();
    /**
     * Formatted buy max price from the last detail load; priceInput shows it while isBuyFlag is
     * true.
     */
    public String buyPriceDefault = "";
    /**
     * Formatted sell min price from the last detail load; priceInput shows it while isBuyFlag is
     * false.
     */
    public String lowerLimitValue = "";
    public ObservableField<String> markPriceLiveText = new ObservableField<>();
    public ObservableField<String> amountInput = new ObservableField<>();
    public ObservableField<String> strikePriceText = new ObservableField<>();
    public ObservableField<String> finishCountdownText = new ObservableField<>();
    public ObservableField<String> waveCountdownText = new ObservableField<>();
    public List<StockBean> stockBeanList = new ArrayList<>();
    public ObservableField<String> priceField = new ObservableField<>();
    public ObservableField<String> quantityField = new ObservableField<>();
    public ObservableField<String> orderPrice = new ObservableField<>();
    public ObservableField<String> feeField = new ObservableField<>();
    public ObservableField<String> lotField = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public String currentKey = "";
    public ObservableField<Boolean> boolState;
    public ArrayList<String> expiryList2;
    public ArrayList<String> strikeList;
    public String expiryText;
    public long lastRefreshTime;
    private boolean hasNextActual;
    public ObservableField<String> lastPriceDisplay2;
    public ObservableField<String> amountInput2;
    public ObservableField<String> leverageInput;
    public ObservableBoolean optionChosen;
    public ObservableBoolean showAdvancedOrder;
    public ObservableBoolean showPostOnly;
    public int pricePrecision;
    public me.goldze.mvvmhabit.binding.command.BindingCommand buyCommand;
    /**
     * Guards lastPriceDisplay2 so it takes the formatted last price from the first successful
     * detail load only.
     */
    private boolean initialized;
    /**
     * Raw ticker ask and bid strings from the last detail load, kept without formatting.
     */
    private String askPrice;
    private String bidPrice;
    public me.goldze.mvvmhabit.binding.command.BindingCommand cancelCommand;
    public String feeRate;
    public ObservableInt sideIndex;
    public ObservableField<String> rateText;
    public ObservableBoolean isBuyFlag;
    public ObservableBoolean isWaveMarket;
    public ObservableBoolean isNearExpiry;



    /**
     * Requests details for selectedMarket's id with type 1. selectedMarket must be non-null,
     * because its id is read before the request is built. A success sets the contract type flag,
     * restarts the countdown, replaces selectedMarket and writes the formatted price fields. A
     * failed response and a thrown error both leave the state unchanged. The request is bound to
     * the lifecycle provider.
     */
    public void loadInstrumentDetail() {
        ApiClient.getInstance().create(TradeApi.class)
                .getInstrumentInfo(selectedMarket.getMarketId(), 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> response) {
                        if (response.isSuccess()) {
                            InstrumentListData.ItemBean data = response.getData();
                            // Contract type "1" marks a wave market. The flag is set before
                            // updateContractType and the branch below, and both depend on it.
                            isWaveMarket.set("1".equals(data.getContract_type()));

                            updateContractType();


                            if (isWaveMarket.get()) {
                                // Wave contracts count down to the wave finish time; the
                                // finish-time branch below uses getFinishTime instead.
                                remainingMillis = data.getWaveFinishTime(System.currentTimeMillis());
                                expiryDate.set(TimeUtils.formatDate(AppUtils.parseTime(data.getDelivery_time())));
                                // The old timer is cancelled first; otherwise two timers would
                                // tick and write the same countdown fields.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // A finish time already in the past starts no timer. The
                                // placeholder and title are set at once, the same as onFinish
                                // would set them.
                                if (remainingMillis > 0) {
                                    countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            {
                                                // Less than 30 minutes left
                                                isNearExpiry.set(millisUntilFinished < 1800000L);
                                                // Dividing by 1000 truncates to whole seconds. For
                                                // example, a tick at 1,799,500 ms sets isNearExpiry
                                                // to true and formats 1799 seconds.
                                                waveCountdownText.set(AppUtils.formatWaveCountdown((int) (millisUntilFinished / 1000)));
                                            }
                                        }


                                        @Override
                                        public void onFinish() {
                                            me.goldze.mvvmhabit.utils.KLog.d("onFinish");
                                            // When the wave countdown ends, the settle price is
                                            // replaced by a placeholder dash and the title falls
                                            // back to lastPriceText.
                                            showCountDownIfNeeded();
                                            settleText.set("——");
                                            pageTitle.set(lastPriceText);
                                        }


                                    }.start();
                                } else {
                                    settleText.set("——");
                                    pageTitle.set(lastPriceText);
                                }
                            } else {
                                // For non-wave contracts there is no check on remainingMillis; the
                                // timer is always rebuilt and only its finish text changes on each
                                // tick.
                                remainingMillis = data.getFinishTime(System.currentTimeMillis());
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        {
                                            finishCountdownText.set(AppUtils.formatFinishCountdown((int) (millisUntilFinished / 1000)));
                                        }

                                    }


                                    @Override
                                    public void onFinish() {
                                        // Reloading gets fresh server times and starts a new
                                        // countdown, so the contract countdowns chain one after
                                        // another.
                                        loadInstrumentDetail();
                                    }


                                }.start();
                            }

                            // The new MarketBean replaces the one this request was built from; the
                            // lines below and the next reload read from it.
                            selectedMarket = new MarketBean(data, quoteCurrency);
                            // Runs before any of the formatPrice calls below, all of which pass
                            // pricePrecision and feeRate.
                            updatePrecision();
                            setMoveText(selectedMarket.getInstrumentName());
                            rateText.set(selectedMarket.getRateString());
                            showPostOnly.set(selectedMarket.isUpFlag());
                            String lastPriceStr = selectedMarket.getLastPrice();
                            // The last price is formatted once and reused: it seeds
                            // lastPriceDisplay2 the first time and updates amountInput2 on every
                            // load.
                            String priceAmount = AppUtils.formatPrice(lastPriceStr, feeRate, pricePrecision);
                            if (!initialized) {
                                initialized = true;
                                lastPriceDisplay2.set(priceAmount);
                            }
                            amountInput2.set(priceAmount);
                            // Despite its name, leverageInput gets the difference between the
                            // formatted last price and the formatted valuation price, as computed
                            // by calcPriceDiff with the flag true.
                            leverageInput.set(AppUtils.calcPriceDiff(AppUtils.formatPrice(selectedMarket.getLastPrice(), feeRate, pricePrecision), AppUtils.formatPrice(selectedMarket.getValuationPrice(), feeRate, pricePrecision), true));

                            markPriceLiveText.set(AppUtils.formatPrice(data.getMark_price(), feeRate, pricePrecision));
                            amountInput.set(AppUtils.formatPrice(data.getIndex_price(), feeRate, pricePrecision));
                            strikePriceText.set(AppUtils.formatPrice(data.getStrike_price(), feeRate, pricePrecision));
                            settleText.set(AppUtils.formatPrice(data.getEstimated_settle_price(), feeRate, pricePrecision));
                            // The buy max and sell min limits come from order_price_limit; a
                            // missing limit object would throw here, after the fields above are
                            // already set.
                            buyPriceDefault = AppUtils.formatPrice(data.getOrder_price_limit().getBuy_max_price(), feeRate, pricePrecision);
                            lowerLimitValue = AppUtils.formatPrice(data.getOrder_price_limit().getSell_min_price(), feeRate, pricePrecision);
                            // The default order price depends on the side: the buy max price when
                            // buying, the sell min price when selling.
                            priceInput.set(isBuyFlag.get() ? buyPriceDefault : lowerLimitValue);

                            bidPrice = data.getTicker().getBid_price();
                            askPrice = data.getTicker().getAsk_price();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Loads an instrument by id with type 2 and hands the same id to submitOrder once
     * instrumentItem is set. instrumentItem is cleared first so a stale item is not used. A failed
     * response shows the server message as a toast, and thrown errors go to AppUtils.handleError.
     */
    public void loadInstrumentItem(String instrumentId) {
        instrumentItem = null;
        ApiClient.getInstance().create(TradeApi.class)
                .getInstrumentInfo(instrumentId, 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> response) {
                        if (response.isSuccess()) {
                            instrumentItem = response.getData();
                            submitOrder(instrumentId);

                        } else {
                            ToastUtils.showInfo(http.ApiErrorHelper.getErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Only CloseEvent type 1 has an effect. It resets the kline tracker, marks an option as
        // chosen, resets the tab index and flips showAdvancedOrder instead of setting it, then
        // stores the option and reloads the tabs.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(rxDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toEventObservable(CloseEvent.class).subscribe(new io.reactivex.functions.Consumer<CloseEvent>() {
            @Override
            public void accept(CloseEvent optionBean) {
                try {
                    if (optionBean.type == 1) {
                        KlineTracker.getInstance().reset();
                        optionChosen.set(true);
                        tabIndex = defaultTabIndex;
                        showAdvancedOrder.set(!showAdvancedOrder.get());
                        selectedOption = optionBean.optionValue;
                        loadOptionTabs(true);
                    }

                } catch (Exception e) {
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        // Balances are matched by currency. When the stored int "key_option_simulation_real" is 2,
        // they match AppUtils.getSimulationCurrency(); otherwise they match the current tab's
        // price currency. Each matching entry overwrites all five fields at four decimals, so if
        // several entries match, the last one wins.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(accountDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OptionAccountBean.class).subscribe(new io.reactivex.functions.Consumer<OptionAccountBean>() {
            @Override
            public void accept(OptionAccountBean optionAccountBean) {
                try {
                    me.goldze.mvvmhabit.utils.KLog.d("OptionAccountBean" + optionAccountBean.toString());
                    List<StockBean> list = stockBeanList;
                    if (list != null && !list.isEmpty()) {
                        // Read but not used; the balances below always use four decimals
                        int precision = list.get(0).getLeftDetail().getPricePrecision();
                    }
                    // Both currency paths are skipped until a tab is known, because the second
                    // path reads currentTab.
                    if (currentTab == null) return;
                    for (OptionAccountBean.DataDTO d2 : optionAccountBean.getData()) {
                        if (2 == app.storage.SpUtils.getDefault().getInt("key_option_simulation_real")) {
                            if (TextUtils.equals(AppUtils.getSimulationCurrency(), d2.getCurrency()) ) {
                                priceField.set(AppUtils.formatAmount(d2.getEquity(), 4));
                                quantityField.set(AppUtils.formatAmount(d2.getOrderMargin(), 4));
                                orderPrice.set(AppUtils.formatAmount(d2.getUnrealizedPnl(), 4));
                                feeField.set(AppUtils.formatAmount(d2.getDelta(), 4));
                                lotField.set(AppUtils.formatAvailableAmount(d2.getAvailMargin(), 4));
                            }
                        } else {
                            if (TextUtils.equals(currentTab.getPriceCurrency(), d2.getCurrency())) {
                                priceField.set(AppUtils.formatAmount(d2.getEquity(), 4));
                                quantityField.set(AppUtils.formatAmount(d2.getOrderMargin(), 4));
                                orderPrice.set(AppUtils.formatAmount(d2.getUnrealizedPnl(), 4));
                                feeField.set(AppUtils.formatAmount(d2.getDelta(), 4));
                                lotField.set(AppUtils.formatAvailableAmount(d2.getAvailMargin(), 4));
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Any server token event clears the depth, trade and kline data held by KlineTracker; the
        // token's content is not read.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(serverTokenDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OptionServerToken.class).subscribe(new io.reactivex.functions.Consumer<OptionServerToken>() {
            @Override
            public void accept(OptionServerToken s) {
                try {
                    KlineTracker.getInstance().depthData.setValue(null);
                    KlineTracker.getInstance().tradeData.setValue(null);
                    KlineTracker.getInstance().klineData.setValue(null);
                } catch (Exception e) {

                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Quotes are merged by updateStockQuotes first, so the scan below sees the new prices. The
        // selected instrument is then checked against the left and right ids of every row, and a
        // row that matches both updates twice.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(listDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OptionListBean.class).subscribe(new io.reactivex.functions.Consumer<OptionListBean>() {
            @Override
            public void accept(OptionListBean optionListBean) {
                if (selectedOption == null) return;
                updateStockQuotes(optionListBean);
                for (StockBean item : stockBeanList) {
                    if (TextUtils.equals(selectedOption.getInstrumentId(), item.getStockLeftId())) {
                        updateOptionPrices(item.getLeftDetail());
                    }
                    if (TextUtils.equals(selectedOption.getInstrumentId(), item.getStockRightId())) {
                        updateOptionPrices(item.getRightDetail());
                    }
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Depth handling is delegated whole to applyDepthSnapshot; any exception it throws is
        // dropped.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(depthDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OptionDepthBean.class).subscribe(new io.reactivex.functions.Consumer<OptionDepthBean>() {
            @Override
            public void accept(OptionDepthBean c) {
                try {
                    applyDepthSnapshot(c);
                } catch (Exception e) {
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Index prices for other underlyings are ignored. The index text is set before
        // recalculateMargin runs.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(indexDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OptionIndexBean.class).subscribe(new io.reactivex.functions.Consumer<OptionIndexBean>() {
            @Override
            public void accept(OptionIndexBean optionIndexBean) {
                if (currentTab != null && TextUtils.equals(currentTab.getUnderlyingId(), optionIndexBean.getData().getUnderlyingId())) {
                    indexPriceText.set(optionIndexBean.getData().getIndexPrice());
                    recalculateMargin();
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Every trade-jump event calls jumpToTrade; the payload is not read.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(tradeJumpDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OptionTradeJumpBean.class).subscribe(new io.reactivex.functions.Consumer<OptionTradeJumpBean>() {
            @Override
            public void accept(OptionTradeJumpBean optionTradeJumpBean) {
                jumpToTrade();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Any dialog-close event hides the dialog; the payload is not read.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(dialogCloseDisposable = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(OptionDialogCloseBean.class).subscribe(new io.reactivex.functions.Consumer<OptionDialogCloseBean>() {
            @Override
            public void accept(OptionDialogCloseBean optionLegDialog) {
                dialogVisible.set(false);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }



    /**
     * List "1" is always loaded. The second list is "3" when the cached "sp_video" flag is true
     * and "2" otherwise. spCache must be set before this is called.
     */
    public void initOptionTabs() {
        loadInstrumentList("1");
        if (spCache.getBoolean("sp_video", false)) {
            loadInstrumentList("3");
        } else {
            loadInstrumentList("2");
        }
    }


    @Override
    public void removeRxBus() {
        super.removeRxBus();
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(rxDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(couponDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(dialogDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(switchDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(requestDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(leverageDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(priceDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(optionDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(accountDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(serverTokenDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(listDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(depthDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(indexDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(tradeJumpDisposable);
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(dialogCloseDisposable);
        // The countdown is not bound to the lifecycle the way the requests are, so it is cancelled
        // here; otherwise its ticks would keep writing to the fields.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
