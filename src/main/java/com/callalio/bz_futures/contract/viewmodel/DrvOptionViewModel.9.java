/*
 * Drives an Android option-trading screen. It listens on an event bus for option refresh, account,
 * list, depth, index, trade-jump and dialog-close messages, fetches instrument details over HTTP,
 * and writes the results into observable fields that views bind to. onCreate must run first
 * because it registers every bus subscription. A type 1 refresh event sets selectedOption, and the
 * list handler does nothing until that has happened. refreshMarket needs selectedMarket set on
 * entry and replaces it with the fetched market, and its countdown timer is cancelled before each
 * replacement and in onDestroy.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import api.FavoriteApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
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
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.OrderOptionEntity;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import event.OptionRefreshEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import manager.ContractManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ApiClient;
import network.ApiErrorUtils;

public class DrvOptionViewModel extends MyBaseViewModel {

    /**
     * Static, so every instance shares it; its value is copied into settlementMode each time a
     * type 1 refresh event arrives.
     */
    public static int defaultType = 1;
    /**
     * Null until the first type 1 refresh event, and the option-list handler returns early while
     * it is null. Its instrument id decides which side of a list row is passed to updateDetail.
     */
    public OptionItemContent.OptionItemContentValue selectedOption;
    public ObservableBoolean hasInstrument = new ObservableBoolean(false);

    public ObservableField<String> initialLastPrice = new ObservableField<>();
    public ObservableField<String> lastPriceDisplay = new ObservableField<>();
    public ObservableField<String> valuationText = new ObservableField<>();

    /**
     * Holds at most one running timer, because refreshMarket cancels the previous one before
     * assigning a new one and onDestroy cancels the last one.
     */
    public CountDownTimer countDownTimer;
    public ObservableBoolean loading = new ObservableBoolean(false);
    public String currencyCode ;
    public ObservableField<String> markPriceText = new ObservableField<>();
    public ObservableField<String> indexPriceText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> feeText = new ObservableField<>();
    public ObservableField<String> ratioText = new ObservableField<>();
    public String expiredText;
    public String closeTipLabel;
    public ObservableField<String> rateText = new ObservableField<>();
    public ObservableBoolean upFlag = new ObservableBoolean(false);
    public ObservableField<String> remainingTimeText = new ObservableField<>();
    public MarketBean selectedMarket;

    public ObservableField<String> fundsText = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> secondaryAmountText = new ObservableField<>();
    /**
     * Each row carries a left and a right instrument, each with its own id and detail. The account
     * handler reads price precision from the first row, and the list handler matches both sides
     * against selectedOption.
     */
    public List<StockBean> stockList = new ArrayList<>();

    private Disposable switchEventDisposable;
    private Disposable positionDisposable;
    private Disposable tickerDisposable;
    private Disposable orderDisposable;
    private Disposable klineDisposable;
    private Disposable fundingDisposable;
    private Disposable trackDisposable;
    private Disposable quoteDisposable;
    private Disposable accountDisposable;
    private Disposable tokenDisposable;
    private Disposable listDisposable;
    /**
     * Account and index messages are dropped while this is null. Outside simulation mode its price
     * currency filters account rows, and its underlying id always filters index messages.
     */
    private OptionTab.ListDTO currentTab;
    private Disposable depthDisposable;
    private Disposable indexDisposable;
    private Disposable tradeJumpDisposable;
    private Disposable dialogCloseDisposable;
    private LoadingDialog dialogHelper;
    /**
     * Copied as raw, unformatted strings from the ticker in each successful refreshMarket
     * response, together with bidPrice below.
     */
    private String askPrice;
    private String bidPrice;
    public String defaultSymbolLabel;

    public String titleText;
    /**
     * Remaining milliseconds until the finish or wave-finish time, as the response computes it for
     * the current clock; it is also the duration handed to the countdown timer.
     */
    public long lastTickTime;
    public String subtitleText;
    public String hintText;
    public SpHelper preferenceStore = SpHelper.getInstance();
    /**
     * Cleared at the start of loadInstrument so an earlier item is not seen while a new request is
     * pending.
     */
    private InstrumentListData.ItemBean currentItem;
    private String baseType;
    public int tabIndex;
    public int settlementMode;
    public double inputAmount;
    public Drawable arrowIcon;
    public ObservableBoolean dialogShowing = new ObservableBoolean(false);
    public ObservableField<String> expiryTimeText = new ObservableField<>();
    public ObservableField<String> deliveryTimeText = new ObservableField<>();
    public ObservableField<String> settlePriceText = new ObservableField<>();
    public ObservableField<String> limitPriceText = new ObservableField<>();
    public String buyMaxPrice = "";
    public String defaultText = "";
    public boolean firstLoad = true;
    public ObservableField<String> equityText = new ObservableField<>();
    public ObservableField<String> orderMarginText = new ObservableField<>();
    public ObservableField<String> unrealizedPnlText = new ObservableField<>();
    public ObservableField<String> deltaText = new ObservableField<>();
    public ObservableField<String> availMarginText = new ObservableField<>();
    public ArrayList<OrderOptionEntity> orderList = new ArrayList<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableBoolean isStopMode = new ObservableBoolean(false);
    public int priceScale;
    public ObservableBoolean showEmpty;
    /**
     * Set on the first successful refreshMarket and not cleared in this class. As a result
     * initialLastPrice keeps the first price seen, while lastPriceDisplay follows every refresh.
     */
    private boolean hasPendingOrder;
    public ObservableBoolean isBuy = new ObservableBoolean(false);
    public ObservableBoolean isBuyMode = new ObservableBoolean(false);
    public ObservableBoolean nearExpiry = new ObservableBoolean(false);


    @Override
    public void onCreate() {
        super.onCreate();
        // Sticky subscription: with this bus an event posted with postSticky before subscribing is
        // still delivered here, so a refresh sent before the screen existed takes effect.
        switchEventDisposable = RxBus.getDefault().toObservableSticky(OptionRefreshEvent.class).subscribe(new Consumer<OptionRefreshEvent>() {
            @Override
            public void accept(OptionRefreshEvent event) {
                try {
                    // Only type 1 is acted on; events of any other type pass through without
                    // effect.
                    if (event.type == 1) {
                        ContractManager.getInstance().resetOptionData();
                        hasInstrument.set(true);
                        settlementMode = defaultType;
                        // Flips the flag instead of setting a fixed value, so every refresh event
                        // changes it and bound views see a change. Two events in a row return it
                        // to where it started.
                        isStopMode.set(!isStopMode.get());
                        selectedOption = event.optionValue;

                        // Runs last, after selectedOption and settlementMode already hold the new
                        // values.
                        loadOptionTabs(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            // An error signal ends this subscription with no message or retry, since RxJava
            // delivers nothing after onError; the other empty error consumers below behave the
            // same way.
            @Override
            public void accept(Throwable throwable) {

            }
        });

        // Registered with RxSubscriptions so that onDestroy can remove it later.
        RxSubscriptions.add(switchEventDisposable);

        RxSubscriptions.add(accountDisposable =  RxBus.getDefault().toObservable(OptionAccountBean.class).subscribe(new Consumer<OptionAccountBean>() {
            @Override
            public void accept(OptionAccountBean optionAccountBean) {
                try {
                    KLog.d("OptionAccountBean"+optionAccountBean.toString());
                    // Reads the precision from the first row only when the list has one
                    int reservedValue = 0;
                    if(stockList!=null && !stockList.isEmpty()){
                        reservedValue = stockList.get(0).getLeftDetail().getPricePrecision();
                    }
                    // Returning here drops the whole update while no tab is selected; nothing is
                    // kept for later.
                    if(currentTab == null){
                       return;
                    }

                    // Every row with a matching currency overwrites the same five fields, so if
                    // several rows match, the last one wins. With no match, the fields keep their
                    // previous text.
                    for (OptionAccountBean.DataDTO datum : optionAccountBean.getData()) {
                        // When the stored setting equals 2, rows are matched against
                        // AppUtils.getSimulationCurrency(); any other value matches against the
                        // tab's price currency.
                        if(2 == SpHelper.getInstance().getInt("key_option_simulation_real")) {
                            if (TextUtils.equals(AppUtils.getSimulationCurrency(),datum.getCurrency())) {
                                // All five values use four decimal places, but available margin
                                // alone goes through formatScaleDown instead of formatScale.
                                equityText.set(NumberUtils.formatScale(datum.getEquity(),4));
                                orderMarginText.set(NumberUtils.formatScale(datum.getOrderMargin(),4));
                                unrealizedPnlText.set(NumberUtils.formatScale(datum.getUnrealizedPnl(),4));
                                deltaText.set(NumberUtils.formatScale(datum.getDelta(),4));
                                availMarginText.set(NumberUtils.formatScaleDown(datum.getAvailMargin(),4));

                            }
                        }else {
                            if (TextUtils.equals(currentTab.getPriceCurrency(),datum.getCurrency())) {
                                equityText.set(NumberUtils.formatScale(datum.getEquity(),4));
                                orderMarginText.set(NumberUtils.formatScale(datum.getOrderMargin(),4));
                                unrealizedPnlText.set(NumberUtils.formatScale(datum.getUnrealizedPnl(),4));
                                deltaText.set(NumberUtils.formatScale(datum.getDelta(),4));
                                availMarginText.set(NumberUtils.formatScaleDown(datum.getAvailMargin(),4));
                            }
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        RxSubscriptions.add(tokenDisposable =  RxBus.getDefault().toObservable(OptionServerToken.class).subscribe(new Consumer<OptionServerToken>() {
            @Override
            public void accept(OptionServerToken optionServerToken) {
                try {
                    // The three updateToken calls share one try block. If an earlier call throws,
                    // the later ones are skipped and the exception is ignored.
                    ContractManager.getInstance().firstTokenListener.updateToken(null);
                    ContractManager.getInstance().secondTokenListener.updateToken(null);
                    ContractManager.getInstance().thirdTokenListener.updateToken(null);
                } catch (Exception ignored) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

        RxSubscriptions.add(listDisposable =  RxBus.getDefault().toObservable(OptionListBean.class).subscribe(new Consumer<OptionListBean>() {
            @Override
            public void accept(OptionListBean optionListBean) {
                // List messages are dropped until a type 1 refresh event has set selectedOption.
                if (selectedOption ==null){
                    return;
                }
                // Runs before the scan below so that stockList already reflects this message when
                // it is searched.
                updateOptionList(optionListBean);

                // Left and right ids are checked independently. A row whose two sides both match
                // calls updateDetail twice, and every matching row makes its own call.
                for (StockBean stockBean : stockList) {
                    if(TextUtils.equals(selectedOption.getInstrumentId(),stockBean.getStockLeftId())){
                        updateDetail(stockBean.getLeftDetail());
                    }
                    if(TextUtils.equals(selectedOption.getInstrumentId(),stockBean.getStockRightId())){
                        updateDetail(stockBean.getRightDetail());
                    }
                }



            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        RxSubscriptions.add(depthDisposable =  RxBus.getDefault().toObservable(OptionDepthBean.class).subscribe(new Consumer<OptionDepthBean>() {
            @Override
            public void accept(OptionDepthBean optionDepthBean) {
                try {
                    // Exceptions from updateDepth are printed and swallowed so the depth
                    // subscription keeps running.
                    updateDepth(optionDepthBean);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        RxSubscriptions.add(indexDisposable =  RxBus.getDefault().toObservable(OptionIndexBean.class).subscribe(new Consumer<OptionIndexBean>() {
            @Override
            public void accept(OptionIndexBean optionIndexBean) {
                // Only index prices for the selected tab's underlying are used. The price is
                // written to availableText before updateResultAmount runs, so that call sees the
                // new value.
                if(currentTab != null && TextUtils.equals(currentTab.getUnderlyingId(),optionIndexBean.getData().getUnderlyingId())){
                    availableText.set(optionIndexBean.getData().getIndexPrice());
                    updateResultAmount();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        RxSubscriptions.add(tradeJumpDisposable =  RxBus.getDefault().toObservable(OptionTradeJumpBean.class).subscribe(new Consumer<OptionTradeJumpBean>() {
            @Override
            public void accept(OptionTradeJumpBean optionTradeJumpBean) {
                // Every trade-jump message starts this request; the message contents are not read.
                requestOptionWhiteForD();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
        RxSubscriptions.add(dialogCloseDisposable =  RxBus.getDefault().toObservable(OptionDialogCloseBean.class).subscribe(new Consumer<OptionDialogCloseBean>() {
            @Override
            public void accept(OptionDialogCloseBean optionDialogCloseBean) {
                // Lets any component that posts the close message clear the binding flag here.
                dialogShowing.set(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));

    }

    /**
     * Fetches details for selectedMarket's id with type 1, so selectedMarket must be non-null on
     * entry. On success it rebuilds the countdown state and every price field. Non-success
     * responses and errors are ignored, and all fields keep their old values.
     */
    public void refreshMarket(){
        ApiClient.getInstance().create(FavoriteApi.class)
                .getInstrument(selectedMarket.getMarketId(),1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData.ItemBean> itemBean) {
                        if (itemBean.isSuccess()) {
                            InstrumentListData.ItemBean itemBeanData = itemBean.getData();
                            // Buy mode is chosen only when the contract type equals "1". Any other
                            // value, including null, takes the else branch, because equals is
                            // called on the literal.
                            isBuyMode.set("1".equals(itemBeanData.getContract_type()));
                            updateDirectionState();
                            if(isBuyMode.get()){
                                // For example, a wave finish 90 minutes away gives 5,400,000 ms,
                                // and the timer below then ticks once per second.
                                lastTickTime = itemBeanData.getWaveFinishTime(System.currentTimeMillis());
                                deliveryTimeText.set(TimeUtils.formatDateTime(NumberUtils.parseLong(itemBeanData.getDelivery_time())));
                                // Cancelling first keeps a single timer writing to these fields.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                if (lastTickTime > 0) {
                                    countDownTimer = new CountDownTimer(lastTickTime, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            // 30*60*1000 is 1,800,000 ms, so nearExpiry turns true
                                            // once less than 30 minutes remain; for example, l =
                                            // 1,799,000 gives true. The text gets whole seconds,
                                            // so 5,399,400 ms becomes 5399.
                                            nearExpiry.set(l < 30*60*1000);
                                            remainingTimeText.set(TimeUtils.formatHms((int) (l / 1000)));
                                        }

                                        @Override
                                        public void onFinish() {
                                            KLog.d("onFinish");
                                            // When the countdown ends, the settle price shows a
                                            // placeholder and the expiry label switches to
                                            // expiredText.
                                            resetCountdown();
                                            settlePriceText.set("——");
                                            expiryTimeText.set(expiredText);
                                        }
                                    };
                                    countDownTimer.start();
                                }else {
                                    // A non-positive remaining time starts no timer and shows the
                                    // expired state at once, without calling resetCountdown.
                                    settlePriceText.set("——");
                                    expiryTimeText.set(expiredText);
                                }

                            }else {
                                lastTickTime = itemBeanData.getFinishTime(System.currentTimeMillis());

                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }

                                // As in the branch above, this timer is started only when
                                // lastTickTime is positive, and its onFinish calls
                                // refreshMarket again, so each expiry starts a new
                                // fetch-and-countdown cycle.
                                countDownTimer = new CountDownTimer(lastTickTime, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // Milliseconds are truncated to whole seconds before
                                        // formatting, so 61,999 ms is shown as 61 seconds.
                                        ratioText.set(TimeUtils.formatCountdown((int) (l / 1000)));
                                    }

                                    @Override
                                    public void onFinish() {
                                        refreshMarket();
                                    }
                                };
                                if (lastTickTime > 0) {
                                    countDownTimer.start();
                                }
                            }

                            // Replaces selectedMarket with one built from this response, so the
                            // next refreshMarket, including the one fired by the timer, uses the
                            // returned market's id.
                            selectedMarket = new MarketBean(itemBeanData,defaultSymbolLabel);
                            updateFeeSettings();

                            setMoveText(selectedMarket.getInstrumentName());


                            rateText.set(selectedMarket.getRateString());
                            upFlag.set(selectedMarket.isUpFlag());
                            String lastPrice = AppUtils.formatPrice(selectedMarket.getLastPrice(),currencyCode,priceScale);
                            // Only the first successful refresh fills initialLastPrice; later ones
                            // update lastPriceDisplay alone.
                            if (!hasPendingOrder) {
                                hasPendingOrder = true;
                                initialLastPrice.set(lastPrice);
                            }
                            lastPriceDisplay.set(lastPrice);
                            // The ratio is computed from the already formatted last and valuation
                            // prices, both rounded to priceScale, rather than from the raw values.
                            valuationText.set(NumberUtils.formatRatio(AppUtils.formatPrice(selectedMarket.getLastPrice(),currencyCode,priceScale),
                                    AppUtils.formatPrice(selectedMarket.getValuationPrice(),currencyCode,priceScale)
                                    ,true));
                            markPriceText.set(AppUtils.formatPrice(itemBeanData.getMark_price(),currencyCode,priceScale));
                            indexPriceText.set(AppUtils.formatPrice(itemBeanData.getIndex_price(),currencyCode,priceScale));
                            amountText.set(AppUtils.formatPrice(itemBeanData.getStrike_price(),currencyCode,priceScale));
                            settlePriceText.set(AppUtils.formatPrice(itemBeanData.getEstimated_settle_price(),currencyCode,priceScale));
                            // Both limits come from order_price_limit and are kept in fields.
                            // limitPriceText shows the buy maximum when isBuy is true and the sell
                            // minimum otherwise.
                            buyMaxPrice = AppUtils.formatPrice(itemBeanData.getOrder_price_limit().getBuy_max_price(),currencyCode,priceScale);
                            defaultText = AppUtils.formatPrice(itemBeanData.getOrder_price_limit().getSell_min_price(),currencyCode,priceScale);
                            limitPriceText.set(isBuy.get()?buyMaxPrice:defaultText);

                            bidPrice = itemBeanData.getTicker().getBid_price();
                            askPrice = itemBeanData.getTicker().getAsk_price();

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    /**
     * Removes each subscription slot from RxSubscriptions and cancels the timer. This stops ticks
     * and onFinish, which in one branch calls refreshMarket again, from running after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(switchEventDisposable);
        RxSubscriptions.remove(positionDisposable);
        RxSubscriptions.remove(tickerDisposable);
        RxSubscriptions.remove(orderDisposable);
        RxSubscriptions.remove(klineDisposable);
        RxSubscriptions.remove(fundingDisposable);
        RxSubscriptions.remove(trackDisposable);
        RxSubscriptions.remove(quoteDisposable);
        RxSubscriptions.remove(accountDisposable);
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(listDisposable);
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(indexDisposable);
        RxSubscriptions.remove(tradeJumpDisposable);
        RxSubscriptions.remove(dialogCloseDisposable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The parameter shadows the baseType field, so the field stays unchanged. It fetches with type
     * 2. On success it stores the item and then calls loadMarketByInstrument with the same
     * baseType. A non-success response shows the server error message as a toast, and transport
     * errors go to AppUtils.handleThrowable.
     */
    public void loadInstrument(String baseType) {
        currentItem = null;

        ApiClient.getInstance().create(FavoriteApi.class)
                .getInstrument(baseType, 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData.ItemBean> itemBeanHttpResponse) {
                        if (itemBeanHttpResponse.isSuccess()) {
                            currentItem = itemBeanHttpResponse.getData();
                            loadMarketByInstrument(baseType);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(itemBeanHttpResponse).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Always loads "1" first. It then loads "3" when the sp_video preference is true, or "2" when
     * it is false or absent, since the default passed is false.
     */
    public void initVideoState() {
        loadInstruments("1");
        if (preferenceStore.getBoolean("sp_video", false)) {
            loadInstruments("3");
        } else {
            loadInstruments("2");
        }
    }
}
