package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.KLog;

import android.annotation.SuppressLint;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.http.api.lang.CurrencyInfo;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.TranWarnDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.KLineSet;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.dialog.SpotMarketModelPopup;
import com.callalio.bz_trade.view.dialog.SpotTradePriceModelPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import chart.CandleItem;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;
import api.MarketApi;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import network.ApiClient;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.http.service.IndexApi;
import app.http.service.LangApi;
import app.http.service.UserApi;

public class TransactionViewModel extends MyBaseViewModel {
    // 当前K线数据
    public KLineData klineData;
    public String currentSymbol;
    public int tradeType;
    private Disposable klineSubscription;
    public String base;
    private AssetTradeBean assetTrade;
    public String lastPrice;
    public double longOrderVolume;
    public String baseCurrency;
    private SpotTradePriceModelPopup priceModelPopup;
    // 加载更多时拉取的K线数据
    public KLineData moreKlineData;
    public double shortOrderVolume;
    private SpotMarketModelPopup marketModelPopup;
    public String quote;
    private double buyFeeRate;
    private Disposable marketSubscription;
    private Disposable depthSubscription;
    private String klineSymbol;
    private Disposable tradeSubscription;
    public long klineEndTime;
    private TranWarnDialog tranWarnDialog;
    private Disposable tickerSubscription;
    private Disposable assetSubscription;
    public String selectedInterval;
    private Disposable orderSubscription;
    private Disposable positionSubscription;
    public String androidDownloadUrl;
    private Disposable loginSubscription;
    public String quoteCurrency;
    private Disposable leverageSubscription;
    public String pairName;
    private Disposable noticeSubscription;
    private Disposable contentSubscription;
    public String marketName;
    public ObservableField<MarketEntity> marketEntity;
    public List<String> leverageList;
    public ObservableBoolean noticeVisible;
    public BindingCommand closeCommand;
    public long lastRefreshTime;
    public boolean isFirstLoad;
    public boolean dataLoaded;
    private long lastLoadMoreTime;  // 记录上次加载更多数据的时间
    public ObservableField<String> amountHintText;
    public ObservableField<String> profitText;
    public ObservableField<String> profitPercentText;
    public String tipText;
    public ObservableBoolean canOrder;
    public ObservableBoolean isLimitMode;
    public ObservableBoolean isLeverageOpen;
    public ArrayList<OrderEntity> buyOrders;
    public ArrayList<OrderEntity> sellOrders;

    public ObservableField<String> priceInput;
    public ObservableField<String> convertedAmount;
    public ObservableField<String> amountInput;
    public ObservableField<String> buyPercentInput;
    public ObservableField<String> sellPercentInput;
    public ObservableField<String> totalInput;

    public ObservableField<String> availableBuy;
    public ObservableField<String> availableSell;

    public int pricePrecision;
    public int amountPrecision;

    public ObservableInt buyPercent;
    public ObservableInt sellPercent;

    public ObservableField<String> totalText;
    public double baseFreeBalance;
    public ObservableField<String> quoteBalanceText;
    public ObservableField<String> marginNeededText;
    public ObservableField<String> marginUsableText;

    public ObservableField<String> currencyMark;
    public ObservableField<String> quoteCoin;
    public ObservableField<String> baseCoinLogo;
    public ObservableField<String> quoteCoinLogo;
    public ObservableField<String> balanceMarkLabel;
    public ObservableField<String> quantityHint;
    public ObservableField<String> buyMaxText;
    public ObservableField<String> sellMaxText;
    public ObservableInt klineIndexObservable;
    public ObservableInt amountMode;
    public ObservableInt klineIndex;
    // 每页拉取K线的时间跨度
    public long klineDuration;
    public ObservableBoolean klineLoading;
    public KLineSet kLineSet;
    public int klineLoadState;
    public MutableLiveData<String> klineTrigger;
    public ObservableField<String> openText;
    public ObservableField<String> highText;
    public ObservableField<String> lowText;
    public ObservableField<String> closeText;
    public ObservableBoolean enableTrade;
    private String longPrice;
    private String shortPrice;
    public ObservableBoolean holdToggle;
    public ObservableBoolean isSpotMode;
    public volatile PositionsBean.DetailsBean positionDetails;
    public ObservableField<String> buyRatioText;
    public double takerRate;
    public ObservableBoolean isLongSide;
    public ObservableField<String> leverageText;
    public ArrayList<NoticeData.Bean> noticeBeans;//公告
    public ObservableField<String> costPriceDisplay;
    public ObservableField<String> entryPrice;
    public ObservableField<String> marginPercentText;

    public void refreshValues(int type) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        try {
            KLog.d("test", "refreshValue:" + type);
            double amount;
            double total;
            // Price comes from the input box, but when klineIndexObservable is 1 it is replaced by
            // the stored long or short price, so typed prices are ignored in that mode.
            double price = NumberUtils.toDouble(priceInput.get());
            if (klineIndexObservable.get() == 1) {
                price = NumberUtils.toDouble(isLongSide.get() ? longPrice : shortPrice);
            }
            amount = NumberUtils.toDouble(amountInput.get());
            double margin = NumberUtils.toDouble(getDefaultPrice());
            int buyRatio = AppUtils.parseInt(buyPercentInput.get());
            int sellRatio = AppUtils.parseInt(sellPercentInput.get());
            double inputTotal = NumberUtils.toDouble(totalInput.get());
            // 做空时手续费系数取负
            double feeCoefficient = isLongSide.get() ? buyFeeRate : (0.0 - buyFeeRate);
            // The type codes name which input changed: 0 price, 1 amount, 3 buy ratio, 4 sell
            // ratio, 5 total, 8 quantity hint; codes not listed fall through and only toggle
            // holdToggle.
            switch (type) {
                case 0:
                    // Unlike the other branches this accepts a price of zero, so a zero price
                    // still refreshes previews and produces a total of 0 rather than the dash
                    // placeholders.
                    if (price >= 0) {
                        // 更新可用
                        refreshOrderPreview(price);
                        //更新总额
                        if (canOrder.get()) {
                            // With canOrder set, the total is notional plus fee; otherwise it is
                            // the margin needed, notional divided by AppConfig.leverage, e.g. 100
                            // * 2 / 10 = 20.
                            total = price * amount * (1 + feeCoefficient); // 计算总金额
                        } else {
                            // AppConfig.leverage of zero makes this division yield Infinity or NaN
                            // rather than throwing, since the operands are doubles.
                            total = price * amount / (AppConfig.leverage);
                        }
                        setAmountTexts(total, pricePrecision);//计算总额
                        updateConvertedAmount();//折合（金额）
                    } else {
                        // A negative price shows the dash placeholder in every availability and
                        // margin field instead of computed values.
                        availableBuy.set("——");
                        availableSell.set("——");
                        buyMaxText.set("——");
                        sellMaxText.set("——");
                        marginNeededText.set("——");
                    }
                    break;
                case 1:
                    if (price > 0) {
                        updateRatioSliders(true, true);
                        if (canOrder.get()) {
                            total = price * amount * (1 + feeCoefficient); // 计算总金额
                        } else {
                            total = price * amount / (AppConfig.leverage);
                        }
                        setAmountTexts(total, pricePrecision);//计算总额
                    }
                    break;
                case 3:
                    // 买入百分比改变
                    if (price > 0) {
                        double buyAmount;
                        if (canOrder.get()) {
                            // At 100 percent or more the full volume is used directly, avoiding
                            // rounding from multiplying by the ratio; e.g. 40 percent of 2.5 gives
                            // 1.0.
                            buyAmount = buyRatio >= 100 ? longOrderVolume : (longOrderVolume * buyRatio / 100.0);
                        } else {
                            // In margin mode the ratio applies to usable margin, and amount is
                            // leverage times that margin over price: 10x, 50 margin, price 100
                            // gives 5.
                            margin = buyRatio >= 100 ? NumberUtils.toDouble(marginUsableText.get()) : (NumberUtils.toDouble(marginUsableText.get()) * buyRatio / 100.0);
                            buyAmount = AppConfig.leverage * margin / (price);
                        }
                        amountInput.set(NumberUtils.format(buyAmount, amountPrecision));

                        if (canOrder.get()) {
                            // The total is recomputed from the formatted amount just written back,
                            // so it matches the precision the user sees rather than the unrounded
                            // buyAmount.
                            setAmountTexts(NumberUtils.toDouble(amountInput.get()) * price * (1 + feeCoefficient), pricePrecision);
                        } else {
                            setAmountTexts(margin, pricePrecision);
                        }
                        updateRatioSliders(false, true);

                        //已经满仓了
                        if ((buyPercent.get() >= 100) || buyRatio >= 100) {
                            if (canOrder.get()) {
                                double freeBalance = NumberUtils.toDouble(isLongSide.get() ? quoteBalanceText.get() : marginNeededText.get());
                                setAmountTexts(freeBalance, pricePrecision);

                                amountInput.set(NumberUtils.format(isLongSide.get() ? longOrderVolume : baseFreeBalance, amountPrecision));
                            } else {
                                setAmountTexts(NumberUtils.toDouble(marginUsableText.get()), pricePrecision);
                                amountInput.set(NumberUtils.format(NumberUtils.toDouble(isLongSide.get() ? buyMaxText.get() : sellMaxText.get()), amountPrecision));
                            }
                        }
                    }
                    // Unlike case 4, the slider refresh here runs even when price is not positive.
                    updateSlideValue();
                    break;
                case 4:
                    // 卖出百分比改变
                    if (price > 0) {
                        double sellAmount;
                        if (canOrder.get()) {
                            // Mirrors case 3 using the short volume and sell ratio; a ratio of 100
                            // or above takes shortOrderVolume whole.
                            sellAmount = sellRatio >= 100 ? shortOrderVolume : (shortOrderVolume * sellRatio / 100.0);
                        } else {
                            margin = sellRatio >= 100 ? NumberUtils.toDouble(marginUsableText.get()) : (NumberUtils.toDouble(marginUsableText.get()) * sellRatio / 100.0);
                            sellAmount = (AppConfig.leverage) * margin / price;
                        }
                        amountInput.set(NumberUtils.format(sellAmount, amountPrecision));

                        if (canOrder.get()) {
                            setAmountTexts(NumberUtils.toDouble(amountInput.get()) * price * (1 + feeCoefficient), pricePrecision);
                        } else {
                            setAmountTexts(margin, pricePrecision);
                        }

                        updateRatioSliders(true, false);

                        //已经满仓了
                        if ((sellPercent.get() >= 100) || sellRatio >= 100) {
                            if (canOrder.get()) {
                                double freeBalance = NumberUtils.toDouble(isLongSide.get() ? quoteBalanceText.get() : marginNeededText.get());
                                setAmountTexts(freeBalance, pricePrecision);
                                amountInput.set(NumberUtils.format(isLongSide.get() ? longOrderVolume : baseFreeBalance, amountPrecision));
                            } else {
                                setAmountTexts(NumberUtils.toDouble(marginUsableText.get()), pricePrecision);
                                amountInput.set(NumberUtils.format(NumberUtils.toDouble(isLongSide.get() ? buyMaxText.get() : sellMaxText.get()), amountPrecision));
                            }
                        }
                        // Here the slider refresh is inside the positive-price check, so a zero
                        // price leaves the slider value untouched.
                        updateSlideValue();
                    }
                    break;
                case 5:
                    if (price > 0) {
                        updateRatioSliders(true, true);
                        // 计算Amount
                        if (canOrder.get()) {
                            // Inverse of the total formula: total 200.4 at price 100 with fee
                            // 0.002 gives amount 2.
                            amount = inputTotal / price / (1 + feeCoefficient);
                        } else {
                            amount = AppConfig.leverage * inputTotal / price;
                        }
                        amountInput.set(NumberUtils.format(amount, amountPrecision));
                        // The typed total is echoed as given, not re-rounded to pricePrecision,
                        // unlike totals set through setAmountTexts.
                        totalText.set("" + inputTotal);
                    }
                    break;
                case 8:
                    // Mode 0 reads the hint as a quote-currency sum and derives amount from it;
                    // any other mode treats it as the amount itself.
                    if (amountMode.get() == 0) {
                        double baseVolume = NumberUtils.toDouble(quantityHint.get());
                        if (price > 0) {
                            if (canOrder.get()) {
                                amount = baseVolume / price / (1 + feeCoefficient);
                            } else {
                                amount = AppConfig.leverage * baseVolume / price;
                            }
                            amountInput.set(NumberUtils.format(amount, amountPrecision));

                            total = baseVolume;
                            setAmountTexts(total, pricePrecision);
                        }
                    } else {
                        double quoteInput = NumberUtils.toDouble(quantityHint.get());
                        // The raw hint string is copied into the amount field without formatting
                        // to amountPrecision.
                        amountInput.set(quantityHint.get());
                        if (price > 0) {
                            if (canOrder.get()) {
                                total = quoteInput * price * (1 + feeCoefficient);
                            } else {
                                total = price * quoteInput / (AppConfig.leverage);
                            }
                            setAmountTexts(total, pricePrecision);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            KLog.d("test", "refreshValue Exception" + e);
        }
        // Flipping this flag on every call, even on early failure, notifies observers that
        // recalculation ran; it is skipped only when not logged in.
        holdToggle.set(!holdToggle.get());
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Every stored subscription is released here so bus events stop reaching this view model
        // after it is torn down.
        RxSubscriptions.remove(marketSubscription);
        RxSubscriptions.remove(depthSubscription);
        RxSubscriptions.remove(tradeSubscription);
        RxSubscriptions.remove(tickerSubscription);
        RxSubscriptions.remove(assetSubscription);
        RxSubscriptions.remove(orderSubscription);
        RxSubscriptions.remove(positionSubscription);
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(klineSubscription);
        RxSubscriptions.remove(leverageSubscription);
        RxSubscriptions.remove(noticeSubscription);
        RxSubscriptions.remove(contentSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(buyOrders);
        AppUtils.clearList(sellOrders);
    }

    @SuppressLint("CheckResult")
    public void loadCurrencyLogos() {
        // Both codes go in one comma-separated request, and each returned currency is matched
        // against both, so a pair with equal codes gets the same logo twice.
        String symbols = currencyMark.get() + "," + quoteCoin.get();
        ApiClient.getInstance().create(LangApi.class)
                .getCurrencyInfo(symbols)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CurrencyInfo>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CurrencyInfo> c) {
                        if (c.isSuccess()) {
                            List<CurrencyInfo.Currency> list = c.getData().getList();
                            for (CurrencyInfo.Currency currency : list) {
                                if (currency.getCurrency().equals(currencyMark.get())) {
                                    baseCoinLogo.set(currency.getCurrency_logo());
                                }
                                if (currency.getCurrency().equals(quoteCoin.get())) {
                                    quoteCoinLogo.set(currency.getCurrency_logo());
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    public void initData() {
        loadFavorites();
        fetchShareConfig(false);
        fetchInviteUrl();
        subscribeDepth();
        fetchLeverage();
        loadNotices();
    }

    @SuppressLint("CheckResult")
    public void loadCommonConfig() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(UserApi.class).getCommonData()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> commonData) {
                        if (commonData.isSuccess()) {
                            // Any positive deduct count enables the flag; zero or negative clears
                            // it.
                            AppConfig.hasDeductBalance = commonData.getData().getDft_num() > 0 ? true : false;
                            AppConfig.deductSwitch = commonData.getData().isDeduct_switch();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    public void applyFeeInfo(CandleItem item) {
        openText.set(item.formatOpen(pricePrecision));
        highText.set(item.formatHigh(pricePrecision));
        lowText.set(item.formatLow(pricePrecision));
        closeText.set(item.formatClose(pricePrecision));
    }


    public void updateMarginRate() {
        if (!hasPositions()) {
            // A saved rate above zero takes priority but only updates the label;
            // AppConfig.leverage is set only in the fallback to the last list entry.
            if (NumberUtils.toInt(SpHelper.getInstance().getString("spot_margin_rate")) > 0) {
                leverageText.set(NumberUtils.toInt(SpHelper.getInstance().getString("spot_margin_rate")) + "X");
            } else {
                // 没有保存的倍数时取列表中的最后一项
                if (!leverageList.isEmpty()) {
                    leverageText.set(leverageList.get(leverageList.size() - 1));
                    // Stripping the X suffix turns a label like 10X into 10 for later margin math.
                    AppConfig.leverage = NumberUtils.toInt(leverageText.get().replace("X", ""));
                }
            }
        }
    }

    /**
     * 加载K线
     */
    @SuppressLint("CheckResult")
    public void loadKLine(int klineIndex) {
        this.klineIndex.set(klineIndex);
        klineLoading.set(false);
        updateKlineSelection();
        // The time slot is set both before and after computing the interval; the window ends now
        // and starts klineDuration seconds earlier.
        kLineSet.time = this.klineIndex.get();
        klineSymbol = getKlineInterval();
        long t = System.currentTimeMillis() / 1000;
        // lastRefreshTime marks the oldest loaded second, and loading more pages back from it.
        long last = lastRefreshTime = t - klineDuration;
        kLineSet.time = this.klineIndex.get();


        ApiClient.getInstance().create(MarketApi.class).getKLine(marketEntity.get().getPair_trade(), klineSymbol, last, t)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody c) {
                        dismissDialog();
                        try {
                            Gson g = new Gson();
                            klineData = g.fromJson(new String(c.string()), new TypeToken<KLineData>() {
                            }.getType());
                            if (klineData.isSuccess()) {
                                klineEndTime = t;
                                // State 0 marks a fresh load, and state 3 marks an appended page,
                                // so observers of klineTrigger can tell them apart.
                                klineLoadState = 0;
                                klineTrigger.postValue(klineSymbol);
                            }
                        } catch (Exception exception) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }


    /**
     * 加载更多K线
     */
    @SuppressLint("CheckResult")
    public void loadMoreKLine() {
        KLog.a("getKLineLoadMore start");
        // isFirstLoad acts as an in-flight guard set before the request and cleared on response or
        // error; dataLoaded stops paging once history runs out.
        if (isFirstLoad || dataLoaded) {
            return;
        }
        // Successive page loads are spaced at least one second apart; the timestamp is refreshed
        // only on success.
        if ((System.currentTimeMillis() - lastLoadMoreTime) < 1000) {
            return;
        }
        KLog.a("getKLineLoadMore no return ");
        isFirstLoad = true;

        long end = lastRefreshTime;

        String interval = getKlineInterval();

        // Each page covers the span just before the oldest loaded time, e.g. end 1000000 with
        // duration 18000 requests 982000 to 1000000.
        long start = end - klineDuration;
        String pairTrade = marketEntity.get().getPair_trade();
        kLineSet.time = klineIndex.get();

        ApiClient.getInstance().create(MarketApi.class).getKLine(pairTrade, interval, start, end)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody c) {
                        dismissDialog();
                        isFirstLoad = false;

                        try {
                            Gson g = new Gson();
                            moreKlineData = g.fromJson(new String(c.string()), new TypeToken<KLineData>() {
                            }.getType());
                            if (moreKlineData.isSuccess()) {
                                KLog.a("getKLineLoadMore success");
                                // Moving the boundary only on success keeps a failed page
                                // retryable over the same window.
                                lastRefreshTime = start;
                                klineEndTime = end;
                                // A full page is 300 candles; fewer means the start of history was
                                // reached and no more pages are requested.
                                if (moreKlineData.getC().size() < 300) {//不足一页代表已经到底。
                                    dataLoaded = true;
                                }
                                klineLoadState = 3;
                                klineTrigger.postValue(interval);
                                lastLoadMoreTime = System.currentTimeMillis();
                            } else {
                                KLog.a("getKLineLoadMore fail" + moreKlineData.getS());
                            }
                        } catch (Exception exception) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.a("getKLineLoadMore fail");
                        isFirstLoad = false;
                        dismissDialog();
                    }
                });

    }


    public void updateConvertedAmount() {
        if (marketEntity.get() != null) {
            double priceValue = NumberUtils.toDouble(priceInput.get());
            // 折算成法币
            convertedAmount.set(DecimalUtils.toFiat(priceInput.get(), marketEntity.get().getTrade(), "" + priceValue * marketEntity.get().getBasePrice(), 6));
        }
    }

    @SuppressLint("CheckResult")
    public void loadNotices() {
        ApiClient.getInstance().create(IndexApi.class).getNoticeList(3)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<NoticeData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<NoticeData> c) {
                        if (c.isSuccess()) {
                            noticeBeans.clear();
                            List<NoticeData.Bean> list = c.getData().getList();
                            for (NoticeData.Bean bean : list) {
                                noticeBeans.add(bean);
                                // The list is capped at five notices even if the server returns
                                // more.
                                if (noticeBeans.size() >= 5) {
                                    break;
                                }
                            }
                            noticeVisible.set(!noticeBeans.isEmpty());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    public void updateProfitLoss() {
        // The display text carries the currency label after a space, which is stripped before
        // parsing.
        double closePriceValue = NumberUtils.toDouble(costPriceDisplay.get().replace(" " + balanceMarkLabel.get(), ""));

        // Any side other than go_long is handled as short; positionDetails must be non-null here.
        if (positionDetails.getSide().equals("go_long")) {//做多
            // Values show only when the close price is on the profitable side and the size is
            // positive; otherwise dashes appear.
            if ((NumberUtils.toDouble(entryPrice.get()) < closePriceValue) && NumberUtils.toDouble(marginPercentText.get()) > 0) {
                profitText.set(DecimalUtils.format((NumberUtils.toDouble(entryPrice.get()) - closePriceValue) * NumberUtils.toDouble(marginPercentText.get()), pricePrecision) + " " + balanceMarkLabel.get());
                // The percent is relative to the close price: entry 110, close 100 gives 10.00
                // percent.
                profitPercentText.set("(" + DecimalUtils.format((NumberUtils.toDouble(entryPrice.get()) - closePriceValue) / closePriceValue * 100, 2) + "%)");
            } else {
                profitText.set("——");
                profitPercentText.set("——");
            }
        } else {//做空
            if ((NumberUtils.toDouble(entryPrice.get()) > closePriceValue) && NumberUtils.toDouble(marginPercentText.get()) > 0) {
                profitText.set(DecimalUtils.format((closePriceValue - NumberUtils.toDouble(entryPrice.get())) * NumberUtils.toDouble(marginPercentText.get()), pricePrecision) + " " + balanceMarkLabel.get());
                profitPercentText.set("(" + DecimalUtils.format((closePriceValue - NumberUtils.toDouble(entryPrice.get())) / closePriceValue * 100, 2) + "%)");

            } else {
                profitText.set("——");
                profitPercentText.set("——");
            }
        }
    }

}
