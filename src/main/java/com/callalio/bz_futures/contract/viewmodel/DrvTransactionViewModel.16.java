package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import cache.CacheManager;
import contract.calc.ContractCalc;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.SlippageData;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.contract.view.dialog.SecondNoticeDialog;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import api.FavoriteApi;
import copyapi.CopyApiService;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import java.math.RoundingMode;
import java.util.concurrent.ScheduledExecutorService;

import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import api.ApiService;

@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {
    private Disposable disposableA;
    private Disposable disposableB;
    private Disposable disposableC;
    private Disposable depthDisposable;
    private Disposable disposableE;
    public String detailLabelA;
    private Disposable accountSubscription;
    private Disposable disposableG;
    private Disposable accountDisposable;
    private Disposable disposableI;
    private Disposable disposableJ;
    private Disposable disposableK;
    public String marginLabelC;
    public SecondNoticeDialog orderDialog;
    public String detailLabelB;
    public String closeLabelD;
    public String closeLabelF;
    public long countdownStartTime;
    public CountDownTimer countDownTimer;
    public String unitLabelA;
    public int decimalPlaces;
    public int popupHeight;
    public String closeLabelE;
    public MarketBean currentMarket;
    private ScheduledExecutorService refreshExecutor;
    public ApiService apiService;
    public MarketBean nextDeliveryMarket;
    public LeverageHelper leverageHelper;
    public SlippageHelper orderRepository;
    public MemberInstrumentInfoData instrumentInfo;
    public ObservableField<String> leverageLimitText;
    public ObservableField<String> deliveryDateText;
    public ObservableField<String> settlementPriceText;
    public ObservableField<String> upperLimitText;
    public ObservableField<String> lowerLimitText;
    public ObservableField<String> valueTextA;
    public ObservableField<String> valueTextB;
    public String lastPrice;
    public String lastQty;
    public ObservableField<String> indexPriceText;
    public String defaultPrice;
    public ObservableField<String> indexPriceField;
    public ObservableField<String> strikePriceText;
    public ObservableField<String> finishCountdownText;
    public ObservableField<String> waveCountdownText;
    public ObservableField<String> quantityInput;
    public ObservableField<String> stopLossPercentText;
    public ObservableBoolean isLimitOrder2;
    public BindingCommand closeSubscription;
    public BindingCommand klineTimer;
    public ObservableBoolean menuVisible;
    public ObservableBoolean isCrossMargin2;
    public ObservableInt leverageIndex;
    public BindingCommand assetTimer;
    public ObservableField<String> amountText2;
    public ObservableField<String> lastPriceText2;
    public ObservableField<String> maxQtyField;
    public ObservableField<String> longAmount;
    public ObservableField<String> shortAmount;
    public ObservableField<String> stopPriceText;
    public ObservableField<String> shortValueText2;
    public ObservableField<String> lastPriceDisplay;
    public String fixedSize;
    public ObservableBoolean bonusEligible;
    public ObservableBoolean limitFlag;
    public ObservableBoolean buyVisible;
    public ObservableBoolean orderListRefresh;
    public ObservableBoolean isCloseAllVisible;
    private Disposable disposable;
    public ObservableBoolean isPriceUp;
    public int priceDecimals;
    public int amountScale;
    public ObservableField<String> lowPriceText;
    public ObservableField<String> highPriceText;
    public ObservableField<String> currencyUnit;
    public ObservableInt orderTypeIndex;
    public ObservableField<String> amountText3;
    public BindingCommand postOnlyToggle;
    public ObservableBoolean showOrderSheet;
    public ObservableBoolean isLocked2;
    public ObservableBoolean costCrossMargin;
    private boolean isFirstLoad;
    private String askPriceRaw;
    private String buyTopPrice;
    public String feeRate;
    public ObservableBoolean marketOpen;
    public ObservableField<Double> volumeMultiple;
    public ObservableField<String> rateText;
    public ObservableBoolean isInverse;
    public ObservableBoolean isLocked;
    public ObservableBoolean countdownWarning;
    public ObservableBoolean toggleFlag;
    public double contractSize;
    public ObservableField<String> lastPriceText3;
    public ObservableBoolean isCrossMargin;
    public ObservableField<String> longLeverageText;
    public ObservableField<String> shortLeverageText;
    public ObservableField<String> bothLeverageText;
    public ObservableField<String> percentText;
    public ObservableField<String> percentTextB;
    public boolean skipNextChange;
    public ObservableField<Integer> sliderValue;
    public PositionModeDialog.PositionMode contractType;
    public ObservableBoolean isReduceOnly;
    public ObservableBoolean hasExtraFee;
    public ObservableField<String> extraFeeText;
    public boolean reverseFlag;

    /**
     * USDT3 and USDT2 both map to USDT2; the USDT2 checks must come before the plain USDT check,
     * since those names also contain USDT.
     */
    public String normalizeQuote(String raw) {
        if (raw.contains("USDT3")) {
            return "USDT2";
        }
        if (raw.contains("USDT2")) {
            return "USDT2";
        }
        // Names without USDT drop only the PERP marker and keep the rest unchanged.
        return raw.contains("USDT") ? "USDT" : raw.replace("PERP", "");
    }

    // Recomputes the long/short cost labels from the max amounts, the leverage and the price of the selected order type.
    public void updateAmountLabels() {
        // Costs are only shown when isCrossMargin2 is set; otherwise both labels are cleared in
        // the final else branch.
        boolean isInverse = ContractCalc.isInverse(currentMarket.getMarketId(), currentMarket.getIsInverse());
        if (isCrossMargin2.get()) {
            double maxLongQty = NumberUtils.toDouble(calcMaxAmount(true, 0));
            double maxShortQty = NumberUtils.toDouble(calcMaxAmount(false, 0));
            double volumeMultiple = ContractCalc.contractValue(currentMarket);
            double leverage;
            double shortLeverage;
            if (isCrossMargin.get()) {
                // With isCrossMargin set, one leverage value from longLeverageText applies to both
                // sides.
                leverage = NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
                shortLeverage = NumberUtils.toDouble(longLeverageText.get().replace("X", ""));
            } else {
                leverage = NumberUtils.toDouble(shortLeverageText.get().replace("X", ""));
                shortLeverage = NumberUtils.toDouble(bothLeverageText.get().replace("X", ""));
            }
            double leverage2;
            double leverage3 = shortLeverage;
            double longCost;
            double shortCost;
            if (isInverse) {
                if (orderTypeIndex.get() == 0) {
                    double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                    // The max short quantity is copied first because maxLongQty is overwritten on
                    // the next line but one.
                    leverage2 = maxShortQty;
                    // Inverse contracts price the position in the base unit, so value is qty *
                    // contract value / price; e.g. 100 contracts * 10 / 50000 = 0.02, then cost =
                    // 0.02 / leverage + 0.02 * contractSize.
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    // maxLongQty is reused here to hold the short position value once longCost has
                    // been computed, so this line must stay after the longCost line.
                    maxLongQty = leverage2 * volumeMultiple / price;
                    shortCost = maxLongQty / leverage3 + maxLongQty * contractSize;
                } else if (orderTypeIndex.get() == 1 || orderTypeIndex.get() == 5 || orderTypeIndex.get() == 4) {
                    // Order types 1, 4 and 5 price the cost with fixedSize, which loadInstrument
                    // sets to the last market price.
                    double price = NumberUtils.toDouble(fixedSize);
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    // As in the order-type 0 branch, maxLongQty now holds the short value;
                    // longCost must be computed before this reassignment.
                    maxLongQty = maxShortQty * volumeMultiple / price;
                    shortCost = maxLongQty / leverage3 + maxLongQty * contractSize;
                } else if (orderTypeIndex.get() == 2) {
                    double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    shortCost = maxShortQty * volumeMultiple / price / leverage3 + (maxShortQty * volumeMultiple / price) * contractSize;
                } else if (orderTypeIndex.get() == 3) {
                    // Order type 3 takes its price from amountText2 rather than the last price.
                    double price = NumberUtils.toDouble(amountText2.get());
                    longCost = maxLongQty * volumeMultiple / price / leverage + (maxLongQty * volumeMultiple / price) * contractSize;
                    shortCost = maxShortQty * volumeMultiple / price / leverage3 + (maxShortQty * volumeMultiple / price) * contractSize;
                } else {
                    longCost = 0.0;
                    shortCost = 0.0;
                }
            } else if (contractType == PositionModeDialog.PositionMode.ByCost && percentText.get().isEmpty()) {
                longCost = NumberUtils.toDouble(longAmount.get());
                shortCost = NumberUtils.toDouble(shortAmount.get());
            } else if (orderTypeIndex.get() == 0) {
                double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                // Linear contracts value the position as qty * price * contract value; e.g. 2 *
                // 30000 * 0.001 = 60, so at 20X the cost is 3 plus 60 * contractSize.
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                double shortValue = maxShortQty * price * volumeMultiple;
                shortCost = shortValue / leverage3 + shortValue * contractSize;
            } else if (orderTypeIndex.get() == 1 || orderTypeIndex.get() == 5 || orderTypeIndex.get() == 4) {
                double price = NumberUtils.toDouble(fixedSize);
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                // maxLongQty is overwritten with the short position value; moving this above the
                // longCost line would make longCost use the short side.
                maxLongQty = maxShortQty * price * volumeMultiple;
                shortCost = maxLongQty / leverage3 + maxLongQty * contractSize;
            } else if (orderTypeIndex.get() == 2) {
                double price = NumberUtils.toDouble(DecimalUtils.toPlain(lastPriceText2.get()));
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                double shortValue = maxShortQty * price * volumeMultiple;
                shortCost = shortValue / leverage3 + shortValue * contractSize;
            } else if (orderTypeIndex.get() == 3) {
                double price = NumberUtils.toDouble(amountText2.get());
                longCost = maxLongQty * price * volumeMultiple / leverage + maxLongQty * price * volumeMultiple * contractSize;
                double shortValue = maxShortQty * price * volumeMultiple;
                shortCost = shortValue / leverage3 + shortValue * contractSize;
            } else {
                longCost = 0.0;
                shortCost = 0.0;
            }
            // A zero price or zero leverage can make the division yield NaN, which is shown as an
            // empty label instead of a number.
            if (!Double.isNaN(longCost) && currencyUnit.get() != null) {
                valueTextA.set(DecimalUtils.format(longCost, amountScale, RoundingMode.HALF_UP) + " " + currencyUnit.get());
            } else {
                valueTextA.set("");
            }
            if (!Double.isNaN(shortCost) && currencyUnit.get() != null) {
                valueTextB.set(DecimalUtils.format(shortCost, amountScale, RoundingMode.HALF_UP) + " " + currencyUnit.get());
            } else {
                valueTextB.set("");
            }
        } else {
            valueTextA.set("");
            valueTextB.set("");
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Each subscription is dropped from the shared registry when the view model is cleared, so
        // no callback can reach it afterward.
        RxSubscriptions.remove(disposableA);
        RxSubscriptions.remove(disposableB);
        RxSubscriptions.remove(disposableC);
        RxSubscriptions.remove(disposableE);
        RxSubscriptions.remove(depthDisposable);
        RxSubscriptions.remove(accountSubscription);
        RxSubscriptions.remove(disposableG);
        RxSubscriptions.remove(accountDisposable);
        RxSubscriptions.remove(disposableI);
        RxSubscriptions.remove(disposableJ);
        RxSubscriptions.remove(disposableK);
    }

    public void onRatioChanged(int value) {
        sliderValue.set(value);
        // One change is swallowed after skipNextChange is set, so a slider value set in code
        // updates sliderValue without clearing maxQtyField or recomputing.
        if (skipNextChange) {
            skipNextChange = false;
            return;
        }
        maxQtyField.set("");
        // A value of 0 shows an empty percent label here, while percentTextB still shows "0%".
        percentText.set((value != 0 ? value + "%" : ""));
        percentTextB.set(value + "%");
        refreshRatio(value);
    }

    @SuppressLint("CheckResult")
    public void loadCopyInstruments() {
        // Cached copy instruments are applied first so the list shows before the network reply,
        // which then replaces it on success.
        InstrumentCopyListData cached = CacheManager.getInstance().getObject("sp_instrumentlist_copy", new TypeToken<InstrumentCopyListData>() {
        });
        if (cached != null) {
            applyCopyList(cached);
        }

        JsonObject params = new JsonObject();
        // The request body is an empty JSON object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());

        ApiClient.getInstance()
                .create(CopyApiService.class)
                .getInstrumentList(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentCopyListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentCopyListData> response) {
                        if (response.isSuccess()) {
                            applyCopyList(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // errors are ignored
                    }
                });
    }

    public void updateAmountsFromMax() {
        // With no max quantity there is nothing to spread over the long and short amounts, so both
        // are left as they are.
        if (maxQtyField.get() == null || maxQtyField.get().isEmpty()) {
            return;
        }
        double maxQty = NumberUtils.toDouble(maxQtyField.get());
        double low = NumberUtils.toDouble(lowPriceText.get());
        double high = NumberUtils.toDouble(highPriceText.get());
        String longVal;
        String shortVal;
        switch (contractType) {
            case ByUsdt:
            case ByCost:
                longVal = NumberUtils.format(maxQty, priceDecimals);
                shortVal = NumberUtils.format(maxQty, priceDecimals);
                break;
            case ByQty:
                // By-quantity amounts use as many decimals as the contract value has.
                longVal = NumberUtils.format(maxQty, ContractCalc.decimalsOf(ContractCalc.contractValue(currentMarket)));
                shortVal = NumberUtils.format(maxQty, ContractCalc.decimalsOf(ContractCalc.contractValue(currentMarket)));
                break;
            default:
                // Other position modes take whole contracts only.
                longVal = NumberUtils.format(maxQty, 0);
                shortVal = NumberUtils.format(maxQty, 0);
                break;
        }
        longAmount.set(longVal);
        shortAmount.set(shortVal);
        stopPriceText.set(DecimalUtils.formatDisplay(longVal));
        shortValueText2.set(DecimalUtils.formatDisplay(shortVal));
    }

    /**
     * Reads the leverage in force for one side; with instrumentInfo unset it always returns 20.
     */
    public int getLeverageDigits(boolean isLong) {
        if (instrumentInfo != null) {
            if (isCrossMargin.get()) {
                return NumberUtils.toInt(longLeverageText.get().replace("X", ""));
            }
            if (isLong) {
                return NumberUtils.toInt(shortLeverageText.get().replace("X", ""));
            }
            return NumberUtils.toInt(bothLeverageText.get().replace("X", ""));
        }
        return 20;
    }

    public void loadInstrument() {
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getInstrument(currentMarket.getMarketId(), 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData.ItemBean> response) {
                        if (response.isSuccess()) {
                            InstrumentListData.ItemBean instrument = response.getData();
                            // A reply for a market that is no longer selected is dropped, so a
                            // slow response cannot overwrite the state of a newer selection.
                            if (!currentMarket.getMarketId().equals(response.getData().getInstrument_id())) {
                                return;
                            }
                            // Contract type "1" marks a delivery contract, which uses the wave
                            // countdown; any other value uses the funding-style finish countdown.
                            boolean isDelivery = "1".equals(instrument.getContract_type());
                            isLocked.set(isDelivery);
                            refreshWaveLabels();
                            if (isLocked.get()) {
                                countdownStartTime = instrument.getWaveFinishTime(System.currentTimeMillis());
                                deliveryDateText.set(TimeUtils.formatDate(NumberUtils.toLong(instrument.getDelivery_time())));
                                // Any running timer is cancelled before a new one starts, so two
                                // timers never write the same countdown fields.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // A wave finish time of zero or less means the period is already
                                // over, so the closed state is set at once with no timer.
                                if (countdownStartTime > 0) {
                                    countDownTimer = new CountDownTimer(countdownStartTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // The warning flag turns on in the last 30 minutes (30
                                            // * 60 * 1000 = 1,800,000 ms).
                                            countdownWarning.set(millisUntilFinished < 30 * 60 * 1000);
                                            waveCountdownText.set(TimeUtils.formatHms((int) (millisUntilFinished / 1000)));
                                        }

                                        @Override
                                        public void onFinish() {
                                            KLog.d("onFinish");
                                            toggleFlag.set(!toggleFlag.get());
                                            settlementPriceText.set("——");
                                            leverageLimitText.set(closeLabelE);
                                        }
                                    }.start();
                                } else {
                                    settlementPriceText.set("——");
                                    leverageLimitText.set(closeLabelE);
                                }
                            } else {
                                countdownStartTime = instrument.getFinishTime(System.currentTimeMillis());
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                countDownTimer = new CountDownTimer(countdownStartTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        finishCountdownText.set(TimeUtils.formatCountdown((int) (millisUntilFinished / 1000)));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the countdown ends, the instrument is fetched
                                        // again, which starts the next countdown.
                                        loadInstrument();
                                    }
                                }.start();
                            }
                            // currentMarket is replaced only after the id check and the timer
                            // setup, and every field below reads from the new bean.
                            currentMarket = new MarketBean(instrument, marginLabelC);
                            updateTradingState();
                            SlippageData slippageData = new SlippageData();
                            slippageData.setSlippage_default(instrument.getSlippage_default());
                            slippageData.setSlippage_max(instrument.getSlippage_max());
                            slippageData.setSlippage_min(instrument.getSlippage_min());
                            orderRepository.setSlippage(slippageData);
                            volumeMultiple.set(currentMarket.getVolumemultiple());
                            initDecimals();
                            updateSymbolDisplay(currentMarket.getInstrumentName());
                            rateText.set(currentMarket.getRateString());
                            ObservableBoolean obs = isInverse;
                            obs.set(ContractCalc.isInverse(currentMarket.getMarketId(), currentMarket.getIsInverse()));

                            isPriceUp.set(currentMarket.isUpFlag());
                            String price0 = AppUtils.convertPrice(currentMarket.getLastPrice(), feeRate, priceDecimals);
                            // The price input is filled from the market price only on the first
                            // successful load, so later refreshes keep what the user typed.
                            if (!isFirstLoad) {
                                isFirstLoad = true;
                                lastPriceText2.set(price0);
                            }
                            lastPriceDisplay.set(DecimalUtils.formatDisplay(price0));
                            fixedSize = currentMarket.getLastPrice();
                            indexPriceText.set(DecimalUtils.convertPrice(instrument.getMark_price(), feeRate, priceDecimals));
                            defaultPrice = DecimalUtils.toPlain(indexPriceText.get());
                            indexPriceField.set(AppUtils.convertPrice(instrument.getIndex_price(), feeRate, priceDecimals));
                            strikePriceText.set(DecimalUtils.convertPrice(instrument.getStrike_price(), feeRate, priceDecimals));
                            settlementPriceText.set(DecimalUtils.convertPrice(instrument.getEstimated_settle_price(), feeRate, priceDecimals));
                            lastPrice = AppUtils.convertPrice(instrument.getOrder_price_limit().getBuy_max_price(), feeRate, priceDecimals);
                            lastQty = AppUtils.convertPrice(instrument.getOrder_price_limit().getSell_min_price(), feeRate, priceDecimals);
                            upperLimitText.set(DecimalUtils.formatDisplay(lastPrice));
                            lowerLimitText.set(DecimalUtils.formatDisplay(lastQty));
                            buyTopPrice = formatPrice(instrument.getTicker().getBid_price());
                            askPriceRaw = formatPrice(instrument.getTicker().getAsk_price());
                        } else if (currentMarket.isWave() && response.getErrcode().equals("310102")) {
                            nextDeliveryMarket = null;
                            clearLatestMarket();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // errors are ignored
                    }
                });
    }

    public void refreshFeeValues(boolean isReverse) {
        reverseFlag = isReverse;

        // In reverse mode the entered quantity is ignored and the fee is taken from the stop-loss
        // percent text instead, with the minus sign and % removed.
        double qty = isReverse ? 0 : NumberUtils.toDouble(quantityInput.get());
        String feeText = stopLossPercentText.get().replace("-", "");
        double feeRate = 0;
        if (isReverse && feeText != null) {
            feeRate = NumberUtils.toDouble(feeText.replace("%", ""));
        }
        // The extra fee counts only when hasExtraFee is set; otherwise it is zero.
        double extra = hasExtraFee.get() ? NumberUtils.parseDouble(extraFeeText.get()) : 0;

        updateProfitValue(false, isReverse, ContractCalc.toOrderType(isReduceOnly.get(), false),
                parseSelectedQuantity(), qty, feeRate, extra);
    }

}
