package com.callalio.bz_futures.contract.viewmodel;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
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
import com.callalio.bz_futures.contract.view.dialog.AppDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import app.contract.api.ContractApi;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.event.MarketItem;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.network.OptionSocketClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Screen state for option and contract trading. Bus events, instrument queries and countdown
 * timers feed the observable fields bound to the view. Several boolean and string fields are only
 * assigned, never created, here, so they must be set before registerRxBus or loadMarketInfo run.
 */
public class OptionTradeViewModel extends AppBaseViewModel {
    /**
     * Copied into dialogStatus whenever a MarketItem with total == 1 arrives, so changing it
     * changes the mode that event resets to.
     */
    public static int defaultTradeMode = 1;
    public String headerText;
    public long lastWaveTime;
    public String currencyName;
    public CountDownTimer countDownTimer;
    public String marketName;
    public MarketBean market;
    public OptionItemContent.OptionItemContentValue optionContent;
    private InstrumentListData.ItemBean instrumentItem;
    private String cachedText;
    public String noticeText;
    private AppDialog dialog;
    public String expiryText;
    private OptionTab.ListDTO optionTab;
    public int dialogStatus;
    public ObservableBoolean isSimulationSwitchOn = new ObservableBoolean(false);
    public ObservableField<String> expiryLabel = new ObservableField<>();
    public ObservableField<String> deliveryTime = new ObservableField<>(); // 交割时间
    public ObservableField<String> settlePrice = new ObservableField<>(); // 结算指数
    public List<MarketBean> marketList = new ArrayList<>(); // 市场列表
    public ObservableField<String> displayPriceText = new ObservableField<>(); // 显示价格
    public String buyLabel = ""; // 买入价格
    public String lowerLimitText = ""; // 下限价格
    public ObservableField<String> markPrice2 = new ObservableField<>(); // 标记价格
    public ObservableField<String> indexPrice = new ObservableField<>(); // 指数价格
    public ObservableField<String> midPriceText = new ObservableField<>(); // 行权价格
    public ObservableField<String> deliveryCountdown = new ObservableField<>(); // 倒计时
    public ObservableField<String> countdownText2 = new ObservableField<>(); // 倒计时文本
    public boolean firstLoad = true;
    public ObservableField<String> buyQuantityText = new ObservableField<>();
    public ObservableField<String> sellQuantityText = new ObservableField<>();
    public ObservableField<String> amountText3 = new ObservableField<>();
    public ObservableField<String> optionLabel = new ObservableField<>();
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> depthText = new ObservableField<>(); // 权益
    public ObservableField<String> orderMarginText = new ObservableField<>(); // 委托金额
    public ObservableField<String> turnoverText = new ObservableField<>(); // 未实现盈亏
    public ObservableField<String> deltaText = new ObservableField<>(); // delta
    public ObservableField<String> amountText = new ObservableField<>(); // 可用保证金
    public ArrayList<OrderOptionEntity> askOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> askEntries = new ArrayList<>();
    public ObservableField<String> indexPrice2 = new ObservableField<>(); // 指数价格
    public ArrayList<OrderEntity> openOrders;
    public ArrayList<OrderEntity> closedOrders;
    public ObservableField<String> priceText;
    public ObservableField<String> lastPrice2;
    public ObservableField<String> changeValueText;
    public ObservableBoolean experienceFlag;
    public ObservableBoolean isReduceFlag;
    public ObservableBoolean isAdvancedEnabled;
    public int pricePrecision;
    public ObservableInt leverageMode;
    public ObservableField<String> balanceText2;
    public ObservableField<String> askLabel;
    private double lastPrice;
    private boolean isMaxAmount;
    private String askPrice2;
    private String alternateOrderType;
    public SpUtils spHelper;
    public String priceUnit;
    private long lastUpdateTime;
    public ObservableField<String> rateText;
    public ObservableBoolean isBuy;
    public ObservableBoolean deliveryContractFlag;
    public ObservableBoolean isHedgeOn;
    public BindingCommand apiRepository;

    // Disposable declarations
    private Disposable eventSubscription;
    private Disposable timerSubscription;
    private Disposable tickSubscription;
    private Disposable priceSubscription;
    private Disposable orderSubscription;
    private Disposable positionSubscription;
    private Disposable balanceSubscription;
    private Disposable klineSubscription;
    private Disposable accountSubscription;
    private Disposable tokenSubscription;
    private Disposable listSubscription;
    private Disposable depthSubscription;
    private Disposable indexSubscription;
    private Disposable tradeJumpSubscription;
    private Disposable dialogCloseSubscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // This is the only subscription not passed to RxSubscriptions.add, although removeRxBus
        // still passes it to RxSubscriptions.remove.
        eventSubscription = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem marketItem) {
                try {
                    // Only total == 1 switches the screen to a new option. Any other value is
                    // ignored.
                    if (marketItem.total == 1) {
                        // Socket subscriptions for the previous option are dropped before
                        // optionContent is replaced, so the new list load does not mix updates
                        // from two instruments.
                        OptionSocketClient.getInstance().unsubscribeAll();
                        OptionTradeViewModel.this.experienceFlag.set(true);
                        OptionTradeViewModel.this.dialogStatus = OptionTradeViewModel.defaultTradeMode;
                        // Flipping the flag, not setting it to a fixed value, makes an observer
                        // fire even when the same option is chosen twice in a row.
                        OptionTradeViewModel.this.isReduceFlag.set(!OptionTradeViewModel.this.isReduceFlag.get());
                        OptionTradeViewModel.this.optionContent = marketItem.option;
                        OptionTradeViewModel.this.loadOptionList(true);
                    }
                } catch (Exception unused) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });

        // Sticky, so the last account snapshot posted before registration is delivered at once on
        // subscribe.
        accountSubscription = RxBus.getDefault().toObservableSticky(OptionAccountBean.class).subscribe(new Consumer<OptionAccountBean>() {
            @Override
            public void accept(OptionAccountBean optionAccountBean) {
                try {
                    KLog.d("OptionAccountBean" + optionAccountBean.toString());
                    // An empty stock list throws here and skips the update below
                    if (OptionTradeViewModel.this.stockList != null) {
                        // The result is discarded. With a non-null but empty stockList, get(0)
                        // throws, the catch below swallows it, and no balance fields change for
                        // that snapshot.
                        OptionTradeViewModel.this.stockList.get(0).getLeftDetail().getPricePrecision().intValue();
                    }
                    // The currency to show comes from optionTab, so balances cannot be matched
                    // until a tab is known.
                    if (OptionTradeViewModel.this.optionTab == null) {
                        return;
                    }
                    for (OptionAccountBean.DataDTO dataDTO : optionAccountBean.getData()) {
                        // When the stored mode equals 2, the row in the app's USDT currency is
                        // shown. In any other mode, including an unset key, the row in the tab's
                        // price currency is shown.
                        if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
                            if (TextUtils.equals(com.callalio.app.Utils.AppUtils.getUsdtCurrency(), dataDTO.getCurrency())) {
                                OptionTradeViewModel.this.depthText.set(NumberUtils.formatOrDash(dataDTO.getEquity(), 4));
                                OptionTradeViewModel.this.orderMarginText.set(NumberUtils.formatOrDash(dataDTO.getOrderMargin(), 4));
                                OptionTradeViewModel.this.turnoverText.set(NumberUtils.formatOrDash(dataDTO.getUnrealizedPnl(), 4));
                                OptionTradeViewModel.this.deltaText.set(NumberUtils.formatOrDash(dataDTO.getDelta(), 4));
                                // Available margin goes through formatStringDownMax, while the
                                // other four values use formatOrDash.
                                OptionTradeViewModel.this.amountText.set(NumberUtils.formatStringDownMax(dataDTO.getAvailMargin(), 4));
                            }
                        } else if (TextUtils.equals(OptionTradeViewModel.this.optionTab.getPriceCurrency(), dataDTO.getCurrency())) {
                            OptionTradeViewModel.this.depthText.set(NumberUtils.formatOrDash(dataDTO.getEquity(), 4));
                            OptionTradeViewModel.this.orderMarginText.set(NumberUtils.formatOrDash(dataDTO.getOrderMargin(), 4));
                            OptionTradeViewModel.this.turnoverText.set(NumberUtils.formatOrDash(dataDTO.getUnrealizedPnl(), 4));
                            OptionTradeViewModel.this.deltaText.set(NumberUtils.formatOrDash(dataDTO.getDelta(), 4));
                            OptionTradeViewModel.this.amountText.set(NumberUtils.formatStringDownMax(dataDTO.getAvailMargin(), 4));
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(accountSubscription);

        // Every new server token re-sends the account, position and order channel subscriptions,
        // so private data keeps flowing under the new token.
        tokenSubscription = RxBus.getDefault().toObservableSticky(OptionServerToken.class).subscribe(new Consumer<OptionServerToken>() {
            @Override
            public void accept(OptionServerToken optionServerToken) {
                try {
                    OptionSocketClient.getInstance().accountChannel.resubscribe(null);
                    OptionSocketClient.getInstance().positionChannel.resubscribe(null);
                    OptionSocketClient.getInstance().orderChannel.resubscribe(null);
                } catch (Exception unused) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(tokenSubscription);

        listSubscription = RxBus.getDefault().toObservableSticky(OptionListBean.class).subscribe(new Consumer<OptionListBean>() {
            @Override
            public void accept(OptionListBean optionListBean) {
                // Lists that arrive before an option is chosen are dropped, because nothing could
                // be matched against them.
                if (OptionTradeViewModel.this.optionContent == null) {
                    return;
                }
                OptionTradeViewModel.this.applyOptionList(optionListBean);
                // A stock row holds two instruments, left and right. Either side may match the
                // current instrument id, and each match is passed to updateOptionValue.
                for (StockBean stockBean : OptionTradeViewModel.this.stockList) {
                    if (TextUtils.equals(OptionTradeViewModel.this.optionContent.getInstrumentId(), stockBean.getStockLeftId())) {
                        OptionTradeViewModel.this.updateOptionValue(stockBean.getLeftDetail());
                    }
                    if (TextUtils.equals(OptionTradeViewModel.this.optionContent.getInstrumentId(), stockBean.getStockRightId())) {
                        OptionTradeViewModel.this.updateOptionValue(stockBean.getRightDetail());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(listSubscription);

        depthSubscription = RxBus.getDefault().toObservableSticky(OptionDepthBean.class).subscribe(new Consumer<OptionDepthBean>() {
            @Override
            public void accept(OptionDepthBean optionDepthBean) {
                try {
                    OptionTradeViewModel.this.applyOptionDepth(optionDepthBean);
                } catch (Exception unused) {
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(depthSubscription);

        indexSubscription = RxBus.getDefault().toObservableSticky(OptionIndexBean.class).subscribe(new Consumer<OptionIndexBean>() {
            @Override
            public void accept(OptionIndexBean optionIndexBean) {
                // Reads optionTab without a null check and has no try/catch, so the order of
                // events matters here. Only index updates for the current tab's underlying touch
                // indexPrice2.
                if (TextUtils.equals(OptionTradeViewModel.this.optionTab.getUnderlyingId(), optionIndexBean.getData().getUnderlyingId())) {
                    OptionTradeViewModel.this.indexPrice2.set(optionIndexBean.getData().getIndexPrice());
                    // The estimated margin depends on the index price, so it is recomputed right
                    // after each accepted update.
                    OptionTradeViewModel.this.recalcEstimatedMargin();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(indexSubscription);

        tradeJumpSubscription = RxBus.getDefault().toObservableSticky(OptionTradeJumpBean.class).subscribe(new Consumer<OptionTradeJumpBean>() {
            @Override
            public void accept(OptionTradeJumpBean optionTradeJumpBean) {
                // Every trade-jump event triggers refreshWhiteListStateF, whatever the bean holds.
                OptionTradeViewModel.this.refreshWhiteListStateF();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(tradeJumpSubscription);

        dialogCloseSubscription = RxBus.getDefault().toObservableSticky(OptionDialogCloseBean.class).subscribe(new Consumer<OptionDialogCloseBean>() {
            @Override
            public void accept(OptionDialogCloseBean optionDialogCloseBean) {
                OptionTradeViewModel.this.isSimulationSwitchOn.set(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
        RxSubscriptions.add(dialogCloseSubscription);
    }

    /**
     * Loads details of the current market's instrument with type 1 and rebuilds the price fields
     * and countdown. When the non-delivery timer finishes, the method runs again, so the screen
     * refreshes in a loop while the view model lives.
     */
    public void loadMarketInfo() {
        RetrofitClient.getInstance().createService(ContractApi.class).getInstrumentInfo(market.getMarketId(), 1).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    InstrumentListData.ItemBean data = httpResponse.getData();
                    // A contract type equal to "1" selects the delivery path. Any other value,
                    // null included, takes the perpetual path.
                    OptionTradeViewModel.this.deliveryContractFlag.set("1".equals(data.getContract_type()));
                    // The order type tabs depend on deliveryContractFlag, so they are refreshed
                    // right after it changes.
                    OptionTradeViewModel.this.refreshOrderTypeTabs();
                    if (OptionTradeViewModel.this.deliveryContractFlag.get()) {
                        // lastWaveTime is the remaining duration in milliseconds passed to
                        // CountDownTimer, derived from the current clock.
                        OptionTradeViewModel.this.lastWaveTime = data.getWaveFinishTime(System.currentTimeMillis());
                        OptionTradeViewModel.this.deliveryTime.set(TimeUtils.formatSecondsDateTime(NumberUtils.toLongOrZero(data.getDelivery_time())));
                        // Any running timer is cancelled before a new one is assigned. Otherwise
                        // repeated loads would leave several timers writing the same fields.
                        CountDownTimer countDownTimer = OptionTradeViewModel.this.countDownTimer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        OptionTradeViewModel optionTradeViewModel = OptionTradeViewModel.this;
                        // A non-positive remaining time means delivery has passed. The settle
                        // price shows a dash and the expiry text is shown at once, with no timer
                        // started.
                        if (optionTradeViewModel.lastWaveTime > 0) {
                            optionTradeViewModel.countDownTimer = new CountDownTimer(OptionTradeViewModel.this.lastWaveTime, 1000L) {
                                @Override // android.os.CountDownTimer
                                public void onFinish() {
                                    KLog.d("onFinish");
                                    OptionTradeViewModel.this.showCountDown();
                                    OptionTradeViewModel.this.settlePrice.set("——");
                                    OptionTradeViewModel.this.expiryLabel.set(OptionTradeViewModel.this.expiryText);
                                }

                                @Override
                                // android.os.CountDownTimer
                                public void onTick(long j10) {
                                    // The flag turns on in the last 30 minutes: 30 * 60 * 1000 =
                                    // 1,800,000 ms remaining.
                                    OptionTradeViewModel.this.isHedgeOn.set(j10 < 30 * 60 * 1000);
                                    // Milliseconds are truncated to whole seconds before
                                    // formatting, e.g. 90,500 ms becomes 90 s.
                                    OptionTradeViewModel.this.countdownText2.set(TimeUtils.formatDurationDhms((int) (j10 / 1000)));
                                }
                            }.start();
                        } else {
                            optionTradeViewModel.settlePrice.set("——");
                            OptionTradeViewModel.this.expiryLabel.set(OptionTradeViewModel.this.expiryText);
                        }
                    } else {
                        // The non-delivery branch counts down to the finish time. Unlike the
                        // delivery branch, it starts a timer even when the value is zero or
                        // negative.
                        OptionTradeViewModel.this.lastWaveTime = data.getFinishTime(System.currentTimeMillis()); // 获取收盘时间
                        CountDownTimer countDownTimer2 = OptionTradeViewModel.this.countDownTimer;
                        if (countDownTimer2 != null) {
                            countDownTimer2.cancel();
                        }
                        OptionTradeViewModel.this.countDownTimer = new CountDownTimer(OptionTradeViewModel.this.lastWaveTime, 1000L) {
                            @Override // android.os.CountDownTimer
                            public void onFinish() {
                                // When the countdown ends, the instrument is reloaded, which
                                // starts the next cycle's countdown.
                                OptionTradeViewModel.this.loadMarketInfo();
                            }

                            @Override // android.os.CountDownTimer
                            public void onTick(long j10) {
                                OptionTradeViewModel.this.deliveryCountdown.set(TimeUtils.formatDurationHms((int) (j10 / 1000)));
                            }
                        }.start();
                    }
                    OptionTradeViewModel optionTradeViewModel2 = OptionTradeViewModel.this;
                    // market is rebuilt from the response before refreshDecimals and the
                    // formatting below, which read it together with pricePrecision.
                    optionTradeViewModel2.market = new MarketBean(data, optionTradeViewModel2.currencyName);
                    OptionTradeViewModel.this.refreshDecimals();
                    OptionTradeViewModel optionTradeViewModel3 = OptionTradeViewModel.this;
                    optionTradeViewModel3.updateInstrumentName(optionTradeViewModel3.market.getInstrumentName());
                    OptionTradeViewModel.this.rateText.set(OptionTradeViewModel.this.market.getRateString());
                    OptionTradeViewModel.this.isAdvancedEnabled.set(OptionTradeViewModel.this.market.isUpFlag());
                    // Each price shown is the raw value scaled by priceUnit and rounded to
                    // pricePrecision.
                    String multiplyAndFormat = com.callalio.app.Utils.AppUtils.multiplyAndFormat(OptionTradeViewModel.this.market.getLastPrice(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision);
                    // The entry price field is filled from the last price only on the first
                    // successful load. Later loads leave the user's typed price alone, while
                    // lastPrice2 still updates.
                    if (!OptionTradeViewModel.this.isMaxAmount) {
                        OptionTradeViewModel.this.isMaxAmount = true;
                        OptionTradeViewModel.this.priceText.set(multiplyAndFormat);
                    }
                    OptionTradeViewModel.this.lastPrice2.set(multiplyAndFormat);
                    // The change value is computed from the last price and the valuation price,
                    // both formatted first.
                    OptionTradeViewModel.this.changeValueText.set(NumberUtils.formatCurrencyOrZero(com.callalio.app.Utils.AppUtils.multiplyAndFormat(OptionTradeViewModel.this.market.getLastPrice(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision), com.callalio.app.Utils.AppUtils.multiplyAndFormat(OptionTradeViewModel.this.market.getValuationPrice(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision), true));
                    OptionTradeViewModel.this.markPrice2.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getMark_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    OptionTradeViewModel.this.indexPrice.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getIndex_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    OptionTradeViewModel.this.midPriceText.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getStrike_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    OptionTradeViewModel.this.settlePrice.set(com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getEstimated_settle_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision));
                    // buyLabel holds the buy side's maximum allowed price and lowerLimitText the
                    // sell side's minimum. displayPriceText shows whichever matches the current
                    // side.
                    OptionTradeViewModel.this.buyLabel = com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getOrder_price_limit().getBuy_max_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision);
                    OptionTradeViewModel.this.lowerLimitText = com.callalio.app.Utils.AppUtils.multiplyAndFormat(data.getOrder_price_limit().getSell_min_price(), OptionTradeViewModel.this.priceUnit, OptionTradeViewModel.this.pricePrecision);
                    OptionTradeViewModel.this.displayPriceText.set(OptionTradeViewModel.this.isBuy.get() ? OptionTradeViewModel.this.buyLabel : OptionTradeViewModel.this.lowerLimitText);
                    // Best bid and ask from the ticker are kept in private fields for later use.
                    OptionTradeViewModel.this.alternateOrderType = data.getTicker().getBid_price();
                    OptionTradeViewModel.this.askPrice2 = data.getTicker().getAsk_price();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
            }
        });
    }


    /**
     * Clears every subscription field, including ones never assigned here, which stay null.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(eventSubscription);
        RxSubscriptions.remove(timerSubscription);
        RxSubscriptions.remove(priceSubscription);
        RxSubscriptions.remove(tickSubscription);
        RxSubscriptions.remove(orderSubscription);
        RxSubscriptions.remove(positionSubscription);
        RxSubscriptions.remove(balanceSubscription);
        RxSubscriptions.remove(klineSubscription);
        RxSubscriptions.remove(accountSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(listSubscription);
        RxSubscriptions.remove(depthSubscription);
        RxSubscriptions.remove(indexSubscription);
        RxSubscriptions.remove(tradeJumpSubscription);
        RxSubscriptions.remove(dialogCloseSubscription);
    }

    /**
     * Loads instrument details with type 2 for the given id and only submits the order after they
     * arrive. instrumentItem is cleared first, so a failed query leaves it null instead of holding
     * a different instrument's data.
     */
    public void loadInstrumentDetail(final String str) {
        this.instrumentItem = null;
        RetrofitClient.getInstance().createService(ContractApi.class).getInstrumentInfo(str, 2).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<InstrumentListData.ItemBean> httpResponse) {
                if (httpResponse.isSuccess()) {
                    OptionTradeViewModel.this.instrumentItem = httpResponse.getData();
                    OptionTradeViewModel.this.submitOrder(str);
                    return;
                }
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th2) {
                AppUtils.handleNetworkError(th2);
            }
        });
    }

    /**
     * List "1" is always loaded. The saved "sp_video" flag, default false, chooses "3" or "2" for
     * the second list.
     */
    public void initVideoSource() {
        loadInstrumentList("1");
        if (this.spHelper.getBoolean("sp_video", false)) {
            loadInstrumentList("3");
        } else {
            loadInstrumentList("2");
        }
    }

    /**
     * Releases the order lists when the view model is destroyed. openOrders and closedOrders are
     * never assigned here and may still be null when clearList gets them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearList(openOrders);
        AppUtils.clearList(closedOrders);
        AppUtils.clearList(askOrders);
        AppUtils.clearList(askEntries);
    }

}
