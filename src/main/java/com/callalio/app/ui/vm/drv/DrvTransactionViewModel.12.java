/*
 * Backs a derivatives trading screen by loading instrument lists, invite data, derivatives info
 * and k-line history over the network, and by turning strings in bound observable fields into
 * display values such as profit rate and order volume. loadInstruments refills the market lists
 * and the shared id sets and maps in AppConfig, saves them to CacheDatabase and flips refreshFlag2
 * to tell observers. When autoSelectMarket is set, a loaded market whose id matches currentMarket
 * replaces it and the socket subscription follows it. loadKline reads currentMarket and
 * periodMillis, so both must be set first. The calculation methods read the view's input fields
 * and write results into other fields.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.drv.KlineData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.KLineSet;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.trade.KLineData;
import com.callalio.app.http.api.user.InviteData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import chart.ChartDataSet;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.EventMessage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.goldze.mvvmhabit.utils.RxUtils;

import api.DrvApi;
import service.InviteApi;
import api.TradeApi;

import socket.SettingsManager;

/**
 * Nearly all state is public so the view and other view models can read and write it directly.
 * Several fields must be assigned before the methods that use them run: position before
 * updateProfitRate, currentMarket before loadKline and formatOrderVolume, contractInfoHolder
 * before refreshCurrencyLabels, and cacheDatabase before a loadInstruments response arrives.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /**
     * Position that updateProfitRate reads for cost, margin, direction and instrument id;
     * updateProfitRate may also overwrite its volume multiple.
     */
    public DrvPositionBean position;
    public String periodLabel;
    public KlineData klineData;
    public String limitLabel;
    public String emptyPlaceholder;
    /**
     * Preference store read only for the "sp_hy_switch" flag, which gates type "2" instrument
     * responses.
     */
    public SpUtils cacheDatabase;
    public MarketBean currentMarket;
    /**
     * First delivery market from a type "2" response. It is set only while null and nothing here
     * resets it, so later loads keep the first one.
     */
    public MarketBean actualFirstMarket;
    /**
     * First delivery market from a type "1" response, kept under the same set-once rule as
     * actualFirstMarket.
     */
    public MarketBean simulationFirstMarket;
    public DrvContractViewModel contractViewModelC;
    public DrvContractInfo contractInfoHolder;
    public DrvInfoViewModel adapterHelper;
    /**
     * First normal market of the latest type "1" load; it is switched to when autoSelectMarket is
     * off.
     */
    public MarketBean lastMarket;
    public String buyButtonLabel;
    public String availableLabel;
    private TipDialog loadingDialog;
    public String buyAllLabel;
    public String baseText;
    public String amountText;
    public String closeAllButtonLabel;
    public String closeBuyButtonLabel;
    public String accountTabLabel;
    public String marginMode;
    public BindingCommand chooseCoinCommand;
    public ObservableField<String> markText;
    /**
     * Type "1" responses fill linearMarkets and simulationInverseMarkets; every other type fills
     * actualLinearMarkets and actualInverseMarkets. Each inverse list also receives that
     * response's delivery markets.
     */
    public List<MarketBean> actualInverseMarkets;
    public List<MarketBean> actualLinearMarkets;
    public List<MarketBean> linearMarkets;
    public List<MarketBean> simulationInverseMarkets;
    /**
     * Holds only the delivery markets of a type "1" response.
     */
    public List<MarketBean> secondaryMarkets;
    /**
     * Flipped after each successful instrument load so observers fire even when the list contents
     * look unchanged.
     */
    public ObservableBoolean refreshFlag2;
    public ObservableBoolean reduceFlag;
    public ObservableBoolean isFlagUpObservable;
    public ObservableField<String> amountLabel;
    public ObservableField<String> bidPriceText;
    public ObservableField<String> amountInput1;
    private HashMap<String, String> errorCodeMessages;
    public String shareMessage;
    public ObservableField<Boolean> buyEnabled;
    public ObservableField<Boolean> sellEnabled;
    public String androidDownloadUrl;
    public ObservableField<String> buyMaxPriceText;
    public ObservableBoolean isUpObservable;
    public ObservableBoolean currencyLabels;
    public BindingCommand amountSelector;
    /**
     * When true, an instrument load replaces currentMarket with the fresh bean that has the same
     * market id. When false, a type "1" load switches to its first normal market.
     */
    public ObservableBoolean autoSelectMarket;
    public BindingCommand priceSelector;
    public BindingCommand closeEvent2;
    public ObservableBoolean isVisible;
    public ObservableBoolean inverseMode;
    public ObservableField<String> lastPriceA;
    public ObservableField<String> lastPriceValue;
    public ObservableField<String> balanceText2;
    public ObservableField<String> availableField;
    public ObservableField<String> buyAllCostText;
    /**
     * Price used by the by-amount volume formula when orderMode is 1, 4 or 5.
     */
    public String lastPriceRaw;
    public ObservableBoolean closeFlag;
    private io.reactivex.subjects.PublishSubject<EventMessage> positionSubject;
    public ObservableBoolean hasSimulation;
    public ObservableBoolean errorFlag;
    public int amountPrecision;
    public ObservableField<String> availableText;
    public ObservableField<String> balanceText4;
    public ObservableField<String> amountField3;
    public ObservableField<String> estimateText;
    public ObservableInt orderMode;
    public String currencyUnit;
    public boolean clickFlag1;
    public ObservableField<Double> volumeMultiple;
    public int orderCount;
    public ObservableBoolean hasSubsidy;
    public ObservableBoolean chartEnabled;
    public ObservableInt periodIndex;
    /**
     * Span subtracted from the current Unix time in seconds to form the start of the k-line
     * request window.
     */
    public long periodMillis;
    public ObservableBoolean chartLoading;
    public KLineSet kLineSet;
    /**
     * Reset to 0 whenever a new k-line set arrives.
     */
    public int klineIndex;
    /**
     * Receives the period tag of each successful k-line load; postValue lets observers run on the
     * main thread.
     */
    public MutableLiveData<String> klineTrigger;
    public int quoteIndex;
    public ObservableField<String> quoteLast;
    public ObservableField<String> quoteHigh;
    public ObservableField<String> quoteLow;
    public ObservableField<String> quoteVolume;
    /**
     * Selects the price source for updateProfitRate: 0 reads eighthTextValue, any other value
     * reads amountField.
     */
    public ObservableInt orderType;
    /**
     * Volume used by updateProfitRate.
     */
    public ObservableField<String> maxEvenUp;
    public ObservableField<String> eighthTextValue;
    public ObservableField<String> amountField;
    public ObservableField<String> profitPercent;
    /**
     * When true, both quantity parsers read crossLeverage instead of their own fields.
     */
    public ObservableBoolean crossMode;
    public ObservableField<String> crossLeverage;
    public ObservableField<String> buyCostText;
    public ObservableField<String> fallbackDigitsText;
    public BindingCommand confirmCommand;
    /**
     * Chooses the formula used in formatOrderVolume; null makes it return "0".
     */
    public OrderTypeDialog.OrderType quantityMode;
    public ObservableField<String> fiftySecondTextValue;
    public ObservableField<String> fiftyThirdTextValue;
    public ObservableField<String> fiftyFourthTextValue;
    public ObservableField<String> fiftyFifthTextValue;
    public ObservableBoolean hasLabelA;
    public ObservableBoolean hasLabelB;

    /**
     * type "1" loads simulation markets, "3" fills the video id set, and any other value fills the
     * actual id set. The normal, inverse and delivery groups are each turned into MarketBeans and
     * registered in the shared precision, volume-multiple and info maps.
     */
    @SuppressLint("CheckResult")
    public void loadInstruments(String type) {
        ApiClient.getInstance().create(TradeApi.class).getInstrumentList(type).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
            @Override
            public void accept(BaseResponse<InstrumentListData> instrumentListDataHttpResponse) {
                if (instrumentListDataHttpResponse.isSuccess()) {
                    // With the switch off (it defaults to on), a type "2" response is dropped
                    // before anything is cleared, so lists and id sets keep their old contents.
                    if (!cacheDatabase.getBoolean("sp_hy_switch", true)) {

                        if (type.equals("2")) {
                            return;
                        }
                    }

                    List<MarketBean> linearTarget;
                    List<MarketBean> inverseTarget;

                    if (type.equals("1")) {
                        linearTarget = linearMarkets;
                        inverseTarget = simulationInverseMarkets;
                    } else {
                        linearTarget = actualLinearMarkets;
                        inverseTarget = actualInverseMarkets;
                    }

                    // The id set is emptied first so instruments missing from this response drop
                    // out. All three groups are then added back to it.
                    if (type.equals("1")) {
                        AppConfig.simulationInstrumentIds.clear();
                    } else {
                        if (type.equals("3")) {
                            AppConfig.videoInstrumentIds.clear();
                        } else {
                            AppConfig.actualInstrumentIds.clear();
                        }
                    }

                    // Only the linear list is cleared here; the inverse list is cleared just
                    // before the inverse loop.
                    linearTarget.clear();

                    InstrumentListData listData = instrumentListDataHttpResponse.getData();
                    List<InstrumentListData.ItemBean> normalItems = listData.getNormal();

                    for (InstrumentListData.ItemBean item : normalItems) {
                        MarketBean bean = new MarketBean(item, buyButtonLabel);
                        linearTarget.add(bean);

                        if (type.equals("1")) {
                            AppConfig.simulationInstrumentIds.add(item.getInstrument_id());
                        } else {
                            if (type.equals("3")) {
                                AppConfig.videoInstrumentIds.add(item.getInstrument_id());
                            } else {
                                AppConfig.actualInstrumentIds.add(item.getInstrument_id());
                            }

                            // For non-simulation types, a matching id makes the new bean the
                            // current market and refreshes its volume multiple and price. The
                            // socket switches markets only when its id differs. Only this
                            // normal-group branch also calls resubscribe before subscribing.
                            if (autoSelectMarket.get() && bean.getMarketId().equals(currentMarket.getMarketId())) {
                                currentMarket = bean;
                                onCurrentMarketChanged();

                                volumeMultiple.set(currentMarket.getVolumemultiple());
                                updatePrice(bean);

                                if (!SettingsManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                                    SettingsManager.getInstance().switchMarket(currentMarket.getMarketId());
                                }

                                SettingsManager.getInstance().resubscribe();

                                SettingsManager.getInstance().subscribeMarket(currentMarket.getMarketId());
                            }
                        }

                        // Maps are keyed by instrument id, so a later item with the same id
                        // overwrites the earlier entry.
                        AppConfig.pricePrecisionMap.put(item.getInstrument_id(), item.getPrice_precision() + "");
                        AppConfig.volumeMultipleMap.put(item.getInstrument_id(), item.getVolume_multiple());
                        AppConfig.drvInfoMap.put(item.getInstrument_id(), item);
                    }

                    // The normal group must be non-empty for type "1", because get(0) throws on an
                    // empty list.
                    if (type.equals("1")) {
                        lastMarket = linearTarget.get(0);
                        if (!autoSelectMarket.get()) {
                            changeMarket(lastMarket);
                        }
                    }

                    // Inverse and delivery markets both go into this list, and it is cleared once
                    // before both loops.
                    inverseTarget.clear();
                    List<InstrumentListData.ItemBean> reverseItems = listData.getInverse();

                    for (InstrumentListData.ItemBean item : reverseItems) {
                        MarketBean bean = new MarketBean(item, buyButtonLabel);
                        inverseTarget.add(bean);

                        if (type.equals("1")) {
                            AppConfig.simulationInstrumentIds.add(item.getInstrument_id());
                        } else {


                            if (type.equals("3")) {
                                AppConfig.videoInstrumentIds.add(item.getInstrument_id());

                            } else {
                                AppConfig.actualInstrumentIds.add(item.getInstrument_id());

                            }


                            if (autoSelectMarket.get() && bean.getMarketId().equals(currentMarket.getMarketId())) {
                                currentMarket = bean;
                                onCurrentMarketChanged();
                                volumeMultiple.set(currentMarket.getVolumemultiple());
                                updatePrice(bean);

                                if (!SettingsManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                                    SettingsManager.getInstance().switchMarket(currentMarket.getMarketId());
                                }
                                SettingsManager.getInstance().subscribeMarket(currentMarket.getMarketId());

                            }
                        }

                        AppConfig.pricePrecisionMap.put(item.getInstrument_id(), item.getPrice_precision() + "");
                        AppConfig.volumeMultipleMap.put(item.getInstrument_id(), item.getVolume_multiple());
                        AppConfig.drvInfoMap.put(item.getInstrument_id(), item);
                    }

                    // Cleared only for simulation loads, then refilled with the delivery group
                    // below.
                    if (type.equals("1")) {
                        secondaryMarkets.clear();
                    }

                    // Only the delivery group is null-checked; normal and inverse are read without
                    // a check.
                    if (instrumentListDataHttpResponse.getData() != null && instrumentListDataHttpResponse.getData().getDelivery() != null) {
                        List<InstrumentListData.ItemBean> newRes = instrumentListDataHttpResponse.getData().getDelivery();

                        for (InstrumentListData.ItemBean item : newRes) {
                            MarketBean bean = new MarketBean(item, buyButtonLabel);
                            if (type.equals("1")) {
                                // Type "3" never sets either first-market field.
                                if (simulationFirstMarket==null) {
                                    simulationFirstMarket = bean;
                                }
                            }else if (type.equals("2")) {
                                if (actualFirstMarket==null)actualFirstMarket = bean;

                            }

                            inverseTarget.add(bean);

                            if (type.equals("1")) {
                                AppConfig.simulationInstrumentIds.add(item.getInstrument_id());
                                secondaryMarkets.add(bean);
                            } else {


                                if (type.equals("3")) {
                                    AppConfig.videoInstrumentIds.add(item.getInstrument_id());

                                } else {
                                    AppConfig.actualInstrumentIds.add(item.getInstrument_id());

                                }
                                if (autoSelectMarket.get() && bean.getMarketId().equals(currentMarket.getMarketId())) {
                                    currentMarket = bean;
                                    onCurrentMarketChanged();
                                    volumeMultiple.set(currentMarket.getVolumemultiple());
                                    updatePrice(bean);

                                    if (!SettingsManager.getInstance().getMarketId().equals(currentMarket.getMarketId())) {
                                        SettingsManager.getInstance().switchMarket(currentMarket.getMarketId());
                                    }
                                    SettingsManager.getInstance().subscribeMarket(currentMarket.getMarketId());

                                }
                            }

                            AppConfig.pricePrecisionMap.put(item.getInstrument_id(), item.getPrice_precision() + "");
                            AppConfig.volumeMultipleMap.put(item.getInstrument_id(), item.getVolume_multiple());
                            AppConfig.drvInfoMap.put(item.getInstrument_id(), item);
                        }
                    }

                    // The shared maps are saved after every successful load, including entries
                    // left from other types.
                    CacheDatabase.getInstance().save("cache_volume_multiple", AppConfig.volumeMultipleMap);
                    CacheDatabase.getInstance().save("cache_price_digits", AppConfig.pricePrecisionMap);
                    CacheDatabase.getInstance().save("cache_drv_info", AppConfig.drvInfoMap);

                    // "1" saves the simulation ids, "2" the actual ids, and any other type saves
                    // the video id set.
                    if (type.equals("1")) {

                        CacheDatabase.getInstance().save("cache_simulation_list",AppConfig.simulationInstrumentIds);
                    }else if (type.equals("2")) {

                        CacheDatabase.getInstance().save("cache_actual_list",AppConfig.actualInstrumentIds);
                    }else {


                        CacheDatabase.getInstance().save("cache_video_list",AppConfig.videoInstrumentIds);
                    }

                    refreshFlag2.set(!refreshFlag2.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable _throwable) {
            }
        });
    }

    /**
     * Runs only when the "sp_login" preference is true. On success it stores the Android download
     * URL locally and publishes it and the invite code through AppConfig; otherwise it shows the
     * API error message as a toast.
     */
    @SuppressLint("CheckResult")
    public void loadInviteInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(InviteApi.class).getInviteInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<InviteData>>() {
            @Override
            public void accept(BaseResponse<InviteData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    androidDownloadUrl = httpResponse.getData().getAndroidurl();
                    AppConfig.inviteDownloadUrl = androidDownloadUrl;
                    AppConfig.inviteCode = httpResponse.getData().getInvite();
                } else {

                    ToastUtils.showInfo( ApiErrorUtils.getErrorMessage(httpResponse).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable _throwable) {
            }
        });
    }

    /**
     * Skipped when not logged in. Posts an empty JSON object as the request body and hands the
     * response or error to handleDrvInfo or handleDrvInfoError.
     */
    @SuppressLint("CheckResult")
    public void fetchDrvInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JsonObject().toString().getBytes());
        ApiClient.getInstance().create(DrvApi.class).getDrvInfo(body).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(response -> handleDrvInfo(response), error -> handleDrvInfoError(error));
    }

    @SuppressLint("CheckResult")
    public void loadKline(int index, boolean resetPreference, boolean showLoading) {

        // period subscribed before the switch, released once the new data is loaded
        String period = getShortPeriodLabel();

        // The new index must be set before the period tags are read below, so they describe the
        // new period while the tag captured above still describes the old one.
        periodIndex.set(index);

        chartLoading.set(false);

        updateTimeLabel();

        kLineSet.time = periodIndex.get();

        getPeriodLabel2();

        // The window runs from now minus periodMillis up to now, in seconds; with now 1,000,000
        // and periodMillis 3,600 the request asks for 996,400 to 1,000,000.
        long now = System.currentTimeMillis() / 1000;
        long requestPeriod = now - periodMillis;

        String periodTag ;
        String shortPeriodTag;

        periodTag = getPeriodLabel();
        shortPeriodTag =getShortPeriodLabel();

        // The loading dialog is shown on subscribe and dismissed on both success and failure, but
        // only when showLoading is true.
        ApiClient.getInstance().create(TradeApi.class).getKline(currentMarket.getMarketId(), periodTag, requestPeriod + "", now + "").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable _disposable) {
                if (showLoading) {
                    showDialog();
                }
            }
        }).subscribe(new Consumer<BaseResponse<KLineData>>() {

            @Override
            public void accept(BaseResponse<KLineData> kLineDataHttpResponse) {
                if (showLoading) {
                    dismissDialog();
                }
                if (kLineDataHttpResponse.isSuccess()) {

                    // Tagged with the market id of currentMarket at response time, not at request
                    // time.
                    klineData = new KlineData(kLineDataHttpResponse.getData(), currentMarket.getMarketId());

                    klineIndex = 0;
                    klineTrigger.postValue(periodTag);

                    // One second after a successful load, the socket drops the old period only
                    // when resetPreference is true, then subscribes the new short period for the
                    // current market.
                    new Handler().postDelayed(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (resetPreference) {
                                SettingsManager.getInstance().klineChannel.unsubscribe(period, currentMarket.getMarketId());
                            }
                            SettingsManager.getInstance().klineChannel.subscribe(shortPeriodTag, currentMarket.getMarketId());
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    }, 1000);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable _throwable) {
                if (showLoading) {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Copies the last, high, low and volume strings at quoteIndex from the chart data into the
     * quote fields.
     */
    public void updateQuoteDisplay(ChartDataSet chartDataSet) {
        quoteLast.set(chartDataSet.getLastValue(quoteIndex));
        quoteHigh.set(chartDataSet.getHighValue(quoteIndex));
        quoteLow.set(chartDataSet.getLowValue(quoteIndex));
        quoteVolume.set(chartDataSet.getVolumeValue(quoteIndex));
    }

    /**
     * Skipped when not logged in. Sends the leverage with a fixed second argument of 1, and both
     * the response and any error are ignored.
     */
    @SuppressLint("CheckResult")
    public void updateLeverage(int leverage) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(TradeApi.class).setLeverage(leverage, 1).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> httpResponse) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable _throwable) {
            }
        });
    }

    /**
     * Writes the percentage return of position at the entered price and volume, to two decimals; a
     * zero price or volume gives "0%".
     */
    public void updateProfitRate() {
        double priceValue;
        if (orderType.get() == 0) {
            priceValue = AppUtils.toDouble(eighthTextValue.get());
        } else {
            priceValue = AppUtils.toDouble(amountField.get());
        }

        double volumeValue = AppUtils.toDouble(maxEvenUp.get());
        if (priceValue == 0 || volumeValue == 0) {
            profitPercent.set("0%");
            return;
        }

        // Linear contracts use multiplier times price difference times volume; coin-margined
        // contracts use the difference of reciprocal prices times volume. Direction "3" flips the
        // sign in both cases.
        boolean isCoinM = PositionUtils.isInverseContract(position.getInstrumentId(), position.getIsInverse());
        double multiplier = 1.0;
        double yieldP;
        if (!isCoinM) {
            // The multiplier stays 1.0 unless the position is not self or currencyUnit is "1". In
            // that case the instrument's volume multiple is used and written back to position, and
            // a zero multiple falls back to 0.001 for ids containing "BTC" and 0.01 for "ETH".
            if (!position.isSelf || currencyUnit.equals("1")) {
                double tmp = AppUtils.toDouble(AppUtils.getVolumeMultiple(position.getInstrumentId()));
                position.setVolumemultiple(tmp + "");
                if (tmp == 0) {
                    if (position.getInstrumentId().contains("BTC")) {
                        multiplier = 0.001;
                    }else if (position.getInstrumentId().contains("ETH")) {
                        multiplier = 0.01;
                    }
                } else {
                    multiplier = tmp;
                }
            }

            // Example: multiplier 0.001, cost 20000, price 21000, volume 10 gives 0.001 × 1000 ×
            // 10 = 10.
            yieldP = multiplier * (priceValue - AppUtils.toDouble(position.getCost())) * volumeValue;
            if (position.getPosiDirection().equals("3")) {
                yieldP = -yieldP;
            }
        }else {
            // Example: cost 20000, price 25000, volume 100 gives (0.00005 − 0.00004) × 100 =
            // 0.001.
            yieldP =  (1 / AppUtils.toDouble(position.getCost()) - 1 / priceValue) * volumeValue;
            if (position.getPosiDirection().equals("3")) {
                yieldP = -yieldP;
            }
        }

        // Profit over used margin as a percentage, so 10 over margin 50 gives "20.00%"; a zero
        // margin yields an infinite or NaN rate before formatting.
        double rate = yieldP / AppUtils.toDouble(position.getUseMargin());
        rate = rate * 100;
        String result = AppUtils.formatFixed(rate, 2) + "%";
        profitPercent.set(result);
    }

    /**
     * Does nothing when the contract info has no currency info. Each label gets markText as a
     * suffix, so "10" with "USDT" shows "10 USDT"; an extra label shows emptyPlaceholder unless
     * its state is 0.
     */
    public void refreshCurrencyLabels() {


        DrvContractInfo.CurrencyInfo marketCurrency= contractInfoHolder.currencyInfo;
        String baseSymbol =markText.get();
        String suffix = " " + baseSymbol;

        if (marketCurrency != null) {
            // The visibility flags follow whether each text is empty, while the suffixed labels
            // are set either way.
            hasLabelA.set(!TextUtils.isEmpty(marketCurrency.firstText));
            fiftySecondTextValue.set(marketCurrency.firstText+ suffix);
            bidPriceText.set(marketCurrency.firstText);
            if (marketCurrency.firstExtraState==0){
            fiftyThirdTextValue.set(marketCurrency.firstExtraText+ suffix);
            }else{
                fiftyThirdTextValue.set(emptyPlaceholder);
            }
            hasLabelB.set(!TextUtils.isEmpty(marketCurrency.secondText));
            fiftyFourthTextValue.set(marketCurrency.secondText+ suffix);
            amountInput1.set(marketCurrency.secondText);
            if (marketCurrency.secondExtraState==0){
                fiftyFifthTextValue.set(marketCurrency.secondExtraText+ suffix);
            }else{
                fiftyFifthTextValue.set(emptyPlaceholder);
            }
        }
    }

    /**
     * Strips every "X" and parses the rest as an integer, so "20X" gives 20; a null field gives 0.
     */
    public int parseOpenQuantity() {
        String rawValue;

        if (crossMode.get()) {
            rawValue = crossLeverage.get();
        } else {
            rawValue = buyCostText.get();
        }

        if (rawValue == null) {
            return 0;
        }
        String numericValue = rawValue.replace("X", "");

        return AppUtils.toInt(numericValue);
    }

    /**
     * Same parsing as parseOpenQuantity but reads fallbackDigitsText when not in cross mode.
     */
    public int parseCloseQuantity() {
        String rawValue;
        if (crossMode.get()) {
            rawValue = crossLeverage.get();
        } else {
            rawValue = fallbackDigitsText.get();
        }
        if (rawValue == null) {
            return 0;
        }
        String numericValue = rawValue.replace("X", "");
        return AppUtils.toInt(numericValue);
    }


    /**
     * isBuyOrder picks the buy-side fields (balanceText2 and others) or the sell-side ones
     * (availableField and others); the result is a whole-number string.
     */
    public String formatOrderVolume(boolean isBuyOrder, int defaultVolume) {
        if (quantityMode == null) {
            return "0";
        }

        if (quantityMode == OrderTypeDialog.OrderType.ByCount) {
            double quantity = AppUtils.toDouble((isBuyOrder
                    ? balanceText2
                    : availableField)
                            .get()
            );
            return AppUtils.formatAmount(quantity, 0);

        } else if (quantityMode == OrderTypeDialog.OrderType.ByUsdt) {
            double price = 0;
            // qty = 下单金额/（价格*最小单位）
            switch (orderMode.get()) {
                case 1:
                case 4:
                case 5:
                    price = AppUtils.toDouble(lastPriceRaw);
                    break;
                case 2:
                case 0:
                    price = AppUtils.toDouble(lastPriceValue.get());
                    break;
                case 3:
                    price = AppUtils.toDouble(lastPriceA.get());
                    break;

                default:
                    break;
            }
            double multiplier = PositionUtils.getContractValue(currentMarket);
            double total = AppUtils.toDouble((isBuyOrder
                    ? balanceText2
                    : availableField
            ).get());
            return String.valueOf((int) (total / (multiplier * price)));

        } else if (quantityMode == OrderTypeDialog.OrderType.ByQty) {
            double multiplier = PositionUtils.getContractValue(currentMarket);
            double total = AppUtils.toDouble((isBuyOrder
                    ? balanceText2
                    : availableField
            ).get());
            return AppUtils.formatAmount(total / multiplier, 0);
        } else {
            double volumeMultiplier = AppUtils.toDouble((
                    (isBuyOrder
                            ? availableText
                            : balanceText4
                    )
                            .get())
            );
            double availableQuantity = AppUtils.parseNumber((isBuyOrder
                    ? amountField3
                    : estimateText
                    ).get()
            );
            // Either divisor source being zero returns "0" before dividing.
            if (volumeMultiplier == 0 || availableQuantity == 0) {
                return "0";
            }

            // Scales the entered value by availableQuantity / volumeMultiplier. Example: 50 / 100
            // × 30 = 15, and with defaultVolume 1 the result is "15" because the larger of the two
            // is used.
            double targetQuantity = AppUtils.toDouble((isBuyOrder
                    ? balanceText2
                    : availableField
            ).get()) / volumeMultiplier * availableQuantity;
            if (Double.isNaN(targetQuantity)) {
                return "0";
            }
            return AppUtils.formatAmount(Math.max(targetQuantity, defaultVolume), 0);


        }

    }


}
