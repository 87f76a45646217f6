/*
 * Backs a screen where the user sets price alerts for one spot pair or one derivative instrument
 * and manages the alerts already saved. init reads the pair, last price and change rate from the
 * arguments, loads label and error strings, and fetches existing alerts. registerRxBus then keeps
 * lastPrice, currentRate and rateText current from market or ticker events. Each of six alert
 * inputs has a value, an error text and an enabled flag, and the set/validate methods compare the
 * value with the live price or rate to fill the error. saveAlerts sends only enabled, error-free
 * entries built by buildAlertJson, and the delete methods send bracketed id lists; both reload the
 * list afterwards.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.alert.AlertData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.google.gson.Gson;

import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.storage.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PriceAlertViewModel extends AppBaseViewModel {
    /**
     * Change rate cut to two decimals by updateRate; every change-rate check and rateText reads
     * it.
     */
    private float currentRate = 0;
    public String pageTitle;
    public String pairName;
    /**
     * Selects contract endpoints with instrumentId, or spot endpoints with the base and quote
     * symbols, throughout the class.
     */
    public boolean derivative = false;

    public ObservableField<String> lastPrice = new ObservableField<>("");
    public ObservableField<String> rateText = new ObservableField<>("");
    public ObservableBoolean rateUp = new ObservableBoolean(false);
    public ObservableField<String> priceUp = new ObservableField<>("");
    public ObservableField<String> priceUpError = new ObservableField<>("");
    public ObservableBoolean priceUpEnabled = new ObservableBoolean(false);
    public ObservableField<String> priceDown = new ObservableField<>("");
    public ObservableField<String> priceDownError = new ObservableField<>("");
    public ObservableBoolean priceDownEnabled = new ObservableBoolean(false);
    public ObservableField<String> changeUp = new ObservableField<>("");
    public ObservableField<String> changeUpError = new ObservableField<>("");
    public ObservableBoolean changeUpEnabled = new ObservableBoolean(false);
    public ObservableField<String> changeDown = new ObservableField<>("");
    public ObservableField<String> changeDownError = new ObservableField<>("");
    public ObservableBoolean changeDownEnabled = new ObservableBoolean(false);
    public ObservableField<String> volume = new ObservableField<>("");
    public ObservableField<String> volumeError = new ObservableField<>("");
    public ObservableBoolean volumeEnabled = new ObservableBoolean(false);
    public ObservableField<String> turnover = new ObservableField<>("");
    public ObservableField<String> turnoverError = new ObservableField<>("");
    public ObservableBoolean turnoverEnabled = new ObservableBoolean(false);

    public String labelPriceUp;
    public String labelPriceDown;
    public String labelChangeUp;
    public String labelChangeDown;
    public String labelVolume;
    public String labelTurnover;
    /**
     * Indexed by the type codes the server returns in saveAlerts; slots 1 to 6 match the codes 1
     * to 6 that buildAlertJson sends, and slot 0 also holds the price-up label.
     */
    private String[] typeLabels = new String[7];

    public BindingCommand saveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            saveAlerts();
        }
    });

    /**
     * Picks which endpoints loadAlerts uses: true uses the ones given this pair's symbols or
     * instrumentId, false the ones taking no arguments.
     */
    public ObservableBoolean showAllAlerts = new ObservableBoolean(true);
    public BindingCommand toggleAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showAllAlerts.set(!showAllAlerts.get());
        }
    });

    public int pricePrecision;
    public int amountPrecision;
    private FetchDialog confirmDialog;
    /**
     * Kept so removeRxBus can drop the same subscription that registerRxBus added.
     */
    private Disposable subscription;
    /**
     * Spot symbol with an underscore, built by init from pairName and compared against incoming
     * market events.
     */
    private String pairSymbol = "";
    private String baseSymbol = "";
    private String quoteSymbol = "";

    public ObservableBoolean optionsExpanded = new ObservableBoolean(false);
    public BindingCommand toggleOptionsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            optionsExpanded.set(!optionsExpanded.get());
        }
    });
    public String labelVolumeHint;
    public String labelTurnoverHint;
    public String labelPriceHint;
    public String placeholderRate;
    public String emptyLabel;
    public String equalError;
    public String upPriceBelowError;
    public String downPriceAboveError;
    public String changeUpEqualError;
    public String changeUpBelowError;
    public String changeDownEqualError;
    public String changeDownBelowError;
    public String deleteSuffix;
    public String instrumentId = "";


    public ArrayList<AlertData.ListBean> alertItems = new ArrayList<>();
    public LoadingHolder loadingHolder = new LoadingHolder();

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Flipped after each successful load; only the flip matters to observers.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public BindingCommand loadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadAlerts();
        }
    });
    /**
     * Receives true after a successful load and false after a network error; only loadAlerts sets
     * it.
     */
    public MutableLiveData<Boolean> resultLiveData = new SingleLiveEvent<>();


    public PriceAlertViewModel(Application application) {
        super(application);
    }

    /**
     * Clears all six inputs with their flags and errors after a save, so the next alert starts
     * from empty fields.
     */
    private void resetInputs() {
        priceUp.set("");
        priceDown.set("");
        changeUp.set("");
        changeDown.set("");
        volume.set("");
        turnover.set("");
        priceUpEnabled.set(false);
        priceDownEnabled.set(false);
        changeUpEnabled.set(false);
        changeDownEnabled.set(false);
        volumeEnabled.set(false);
        turnoverEnabled.set(false);
        priceUpError.set("");
        priceDownError.set("");
        changeUpError.set("");
        changeDownError.set("");
        volumeError.set("");
        turnoverError.set("");
    }

    /**
     * Builds a JSON array of alerts, each a type code and value: 1 price up, 2 price down, 3
     * volume, 4 turnover, 5 change up, 6 change down. A field counts only when non-empty and
     * enabled. If any counted field has an error, or none counts, the result is empty and
     * saveAlerts sends nothing. For example, priceUp "110" enabled without error and all else
     * empty gives a one-entry list with code 1.
     */
    private String buildAlertJson() {
        ArrayList<AlertData.ListBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(priceUp.get()) && priceUpEnabled.get()) {
            if (!TextUtils.isEmpty(priceUpError.get()))
                return "";
            list.add(new AlertData.ListBean(1, priceUp.get()));
        }
        if (!TextUtils.isEmpty(priceDown.get()) && priceDownEnabled.get()) {
            if (!TextUtils.isEmpty(priceDownError.get()))
                return "";
            list.add(new AlertData.ListBean(2, priceDown.get()));
        }
        if (!TextUtils.isEmpty(volume.get()) && volumeEnabled.get()) {
            if (!TextUtils.isEmpty(volumeError.get()))
                return "";
            list.add(new AlertData.ListBean(3, volume.get()));
        }
        if (!TextUtils.isEmpty(turnover.get()) && turnoverEnabled.get()) {
            if (!TextUtils.isEmpty(turnoverError.get()))
                return "";
            list.add(new AlertData.ListBean(4, turnover.get()));
        }
        if (!TextUtils.isEmpty(changeUp.get()) && changeUpEnabled.get()) {
            if (!TextUtils.isEmpty(changeUpError.get()))
                return "";
            list.add(new AlertData.ListBean(5, changeUp.get()));
        }
        if (!TextUtils.isEmpty(changeDown.get()) && changeDownEnabled.get()) {
            if (!TextUtils.isEmpty(changeDownError.get()))
                return "";
            list.add(new AlertData.ListBean(6, changeDown.get()));
        }
        if (list.size() == 0)
            return "";
        Gson gson = new Gson();
        String json = gson.toJson(list);
        KLog.d("test", json);
        return json;
    }

    /**
     * Reads derivative when it runs, so init must have set it first. Derivative screens use the
     * sticky stream so the last ticker posted before subscribing arrives at once, while spot
     * screens only hear new market events. Exceptions in either handler are caught so a malformed
     * event does not end the subscription.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        if (derivative) {
            subscription = RxBus.getDefault().toObservableSticky(HyTickerBean.class)
                    .subscribe(new Consumer<HyTickerBean>() {
                        @Override
                        public void accept(HyTickerBean tickerBean) {
                            try {
                                // Tickers for other instruments are ignored; the rising flag is
                                // parsed from getRate while rateText uses the numeric getRateV.
                                if (instrumentId.equals(tickerBean.getInstrument_id())) {
                                    updateRate((float) tickerBean.getRateV());
                                    rateText.set(NumberUtils.formatSignedPercentValue(currentRate));
                                    lastPrice.set(tickerBean.getLast());
                                    rateUp.set(NumberUtils.parseDecimal(tickerBean.getRate()) > 0);
                                }

                            } catch (Exception e) {
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        } else {
            subscription = RxBus.getDefault().toObservable(SubscribContent.MarketBean.class)
                    .subscribe(new Consumer<SubscribContent.MarketBean>() {
                        @Override
                        public void accept(SubscribContent.MarketBean marketBean) {
                            try {
                                onMarketUpdate(marketBean);
                            } catch (Exception e) {
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }

    /**
     * Only events whose symbol equals pairSymbol update price and rate, e.g. pairName "AAA/BBB"
     * matches "AAA_BBB". Here a zero rate counts as not rising, unlike in init.
     */
    private void onMarketUpdate(SubscribContent.MarketBean marketBean) {
        KLog.d("test", "TradeDetail processMarketBean");
        if (pairSymbol.equals(marketBean.getSymbol())) {
            lastPrice.set(marketBean.getLast());
            updateRate(AppUtils.toFloat(marketBean.getRate()));
            rateText.set(NumberUtils.formatSignedPercentValue(currentRate));
            rateUp.set(currentRate > 0);
        }
    }

    /**
     * Zero is set directly; other rates are cut to two decimals, e.g. 2.999f gives 2.99 and
     * -1.237f gives -1.23.
     */
    private void updateRate(float rate) {
        if (rate == 0) {
            currentRate = 0;
        } else {
            // ROUND_DOWN cuts toward zero, so negative rates also lose digits without rounding.
            // The float's decimal text is cut, so 1.1f stays 1.10.
            currentRate = new BigDecimal(String.valueOf(rate)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        }
    }

    /**
     * Checking an empty box prefills the last price, which then fails validation as equal, so the
     * error shows at once. The flag is set whenever a value exists, even one with an error,
     * because buildAlertJson rejects errored entries later. Unchecking clears the field only when
     * it holds an error; otherwise it returns and leaves value and flag unchanged.
     */
    public void setUpPriceEnabled(boolean isChecked) {
        if (isChecked) {
            if (TextUtils.isEmpty(priceUp.get())) {
                priceUp.set(lastPrice.get());
            }
            validateUpPrice();
            priceUpEnabled.set(!TextUtils.isEmpty(priceUp.get()));
        } else {
            if (TextUtils.isEmpty(priceUpError.get())) return;
            priceUp.set("");
            priceUpError.set("");
            priceUpEnabled.set(false);
        }
    }

    /**
     * An empty value is not checked. The target must be strictly above the last price: with last
     * 100, 100 gives the equal error, 99 the below error, and 101 clears it.
     */
    public void validateUpPrice() {
        if (TextUtils.isEmpty(priceUp.get())) return;
        if (NumberUtils.parseDecimal(priceUp.get()) == NumberUtils.parseDecimal(lastPrice.get())) {
            priceUpError.set(equalError);
        } else if (NumberUtils.parseDecimal(priceUp.get()) < NumberUtils.parseDecimal(lastPrice.get())) {
            priceUpError.set(upPriceBelowError);
        } else {
            priceUpError.set("");
        }
    }

    public void setDownPriceEnabled(boolean isChecked) {
        if (isChecked) {
            if (TextUtils.isEmpty(priceDown.get())) {
                priceDown.set(lastPrice.get());
            }
            validateDownPrice();
            priceDownEnabled.set(!TextUtils.isEmpty(priceDown.get()));
        } else {
            if (TextUtils.isEmpty(priceDownError.get())) return;
            priceDown.set("");
            priceDownError.set("");
            priceDownEnabled.set(false);
        }
    }

    /**
     * The target must be strictly below the last price: with last 100, 100 gives the equal error,
     * 101 the above error, and 99 clears it.
     */
    public void validateDownPrice() {
        if (TextUtils.isEmpty(priceDown.get())) return;
        if (NumberUtils.parseDecimal(priceDown.get()) == NumberUtils.parseDecimal(lastPrice.get())) {
            priceDownError.set(equalError);
        } else if (NumberUtils.parseDecimal(priceDown.get()) > NumberUtils.parseDecimal(lastPrice.get())) {
            priceDownError.set(downPriceAboveError);
        } else {
            priceDownError.set("");
        }
    }

    /**
     * Unlike the price boxes, nothing is prefilled, so an empty field stays disabled.
     */
    public void setChangeUpEnabled(boolean isChecked) {
        if (isChecked) {
            validateChangeUp();
            changeUpEnabled.set(!TextUtils.isEmpty(changeUp.get()));
        } else {
            if (TextUtils.isEmpty(changeUpError.get())) return;
            changeUp.set("");
            changeUpError.set("");
            changeUpEnabled.set(false);
        }
    }

    /**
     * A near-equality test runs first because currentRate is a cut float. With rate 2.50, 2.5
     * gives the equal error, 1 the below error, and 3 clears it. It also sets the enabled flag, so
     * typing re-enables a non-empty field.
     */
    public void validateChangeUp() {
        if (TextUtils.isEmpty(changeUp.get())) return;
        if (AppUtils.isNearlyEqual(NumberUtils.parseDecimal(changeUp.get()), currentRate)) {
            changeUpError.set(changeUpEqualError);
        } else if (NumberUtils.parseDecimal(changeUp.get()) < currentRate) {
            changeUpError.set(changeUpBelowError);
        } else {
            changeUpError.set("");
        }
        changeUpEnabled.set(!TextUtils.isEmpty(changeUp.get()));
    }

    public void setChangeDownEnabled(boolean isChecked) {
        if (isChecked) {
            validateChangeDown();
            changeDownEnabled.set(!TextUtils.isEmpty(changeDown.get()));
        } else {
            if (TextUtils.isEmpty(changeDownError.get())) return;
            changeDown.set("");
            changeDownError.set("");
            changeDownEnabled.set(false);
        }
    }

    /**
     * A downward target is entered as a positive number and checked only while the rate is
     * negative, against its magnitude. With rate -3.50, 3.5 gives the equal error, 2 the below
     * error, and 5 clears it. At a rate of zero or above, any value passes.
     */
    public void validateChangeDown() {
        if (TextUtils.isEmpty(changeDown.get())) return;
        if (currentRate < 0) {
            if (AppUtils.isNearlyEqual(NumberUtils.parseDecimal(changeDown.get()), -currentRate)) {
                changeDownError.set(changeDownEqualError);
            } else if (NumberUtils.parseDecimal(changeDown.get()) < -currentRate) {
                changeDownError.set(changeDownBelowError);
            } else {
                changeDownError.set("");
            }
        } else {
            changeDownError.set("");
        }
        changeDownEnabled.set(!TextUtils.isEmpty(changeDown.get()));
    }

    /**
     * Volume and turnover have no validation; typing a value is enough to enable them.
     */
    public void updateVolumeEnabled() {
        volumeEnabled.set(!TextUtils.isEmpty(volume.get()));
    }

    public void updateTurnoverEnabled() {
        turnoverEnabled.set(!TextUtils.isEmpty(turnover.get()));
    }

    /**
     * Groups flags for the view; only loading is changed in this class, by loadAlerts.
     */
    public class LoadingHolder {
        public ObservableBoolean loading = new ObservableBoolean(false);
        public ObservableBoolean secondary = new ObservableBoolean(false);
    }


    /**
     * Does nothing when logged out. The four-way choice crosses showAllAlerts (endpoint given
     * symbols or instrumentId, versus argument-free) with derivative (contract versus spot). On
     * success the list is replaced, each item's precision is set for its market kind, and
     * listChanged is flipped so the list redraws.
     */
    @SuppressLint("CheckResult")
    public void loadAlerts() {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (showAllAlerts.get()
                ? derivative
                        ? RetrofitClient.getInstance().createService(TradeService.class).getContractPriceAlert(instrumentId)
                        : RetrofitClient.getInstance().createService(TradeService.class).getPriceAlertForPair(baseSymbol, quoteSymbol)
                : derivative
                        ? RetrofitClient.getInstance().createService(TradeService.class).getContractPriceAlerts()
                        : RetrofitClient.getInstance().createService(TradeService.class).getPriceAlerts())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        // Flipped rather than set, on both success and error, so observers see a
                        // change on every reply.
                        loadingHolder.loading.set(!loadingHolder.loading.get());
                        if (response.isSuccess()) {
                            alertItems.clear();
                            AlertData data = (AlertData) response.getData();
                            alertItems.addAll(data.getList());
                            for (AlertData.ListBean item : alertItems) {
                                if (derivative)
                                    item.initDrvPrecision();
                                else
                                    item.initPrecision();
                            }
                            listChanged.set(!listChanged.get());
                            resultLiveData.setValue(true);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingHolder.loading.set(!loadingHolder.loading.get());
                        AppUtils.handleNetworkError(throwable);
                        resultLiveData.setValue(false);
                    }
                });
    }

    /**
     * ids must already be a bracketed list from deleteAllAlerts or deleteAlert. Success and
     * network errors both reload the list, but a server-side refusal only shows a toast.
     */
    @SuppressLint("CheckResult")
    public void requestDelete(String ids) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        (derivative
                ? RetrofitClient.getInstance().createService(TradeService.class).deleteContractPriceAlert(ids)
                : RetrofitClient.getInstance().createService(TradeService.class).deletePriceAlert(ids))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        if (response.isSuccess()) {
                            loadAlerts();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Delete failures show the network error, and the list is reloaded.
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleNetworkError(throwable);
                        loadAlerts();
                    }
                });
    }


    public void onTabChanged(int tab) {
    }

    /**
     * Prefixes each id with a comma, drops the first comma and wraps the rest in brackets: ids 7
     * and 9 give ",7,9", then "[7,9]". An empty list still sends "[]".
     */
    public void deleteAllAlerts() {
        StringBuffer stringBuffer = new StringBuffer();
        for (AlertData.ListBean item : alertItems) {
            stringBuffer.append(",");
            stringBuffer.append(item.getId());
        }
        String ids = stringBuffer.toString().replaceFirst(",", "");
        ids = "[" + ids + "]";
        KLog.d("test", ids);
        requestDelete(ids);
    }

    /**
     * position must be a valid index into alertItems, which each successful loadAlerts replaces.
     */
    public void deleteAlert(int position) {
        String ids = "[" + alertItems.get(position).getId() + "]";
        requestDelete(ids);
    }

    /**
     * Must run before anything reads the labels, symbols or derivative, and ends with the first
     * loadAlerts. The first and second argument strings are an instrument id for derivatives,
     * otherwise the base and quote symbols.
     */
    public void init(Context context, Bundle arguments) {
        pricePrecision = AppUtils.getRiseFallColor(context, true, 1);
        amountPrecision = AppUtils.getRiseFallColor(context, false, 1);
        pageTitle = getString(R.string.App_0615_C9);
        pairName = arguments.getString("bundle_title", "");
        derivative = arguments.getBoolean("bundle_flag", false);
        lastPrice.set(arguments.getString("bundle_price", ""));
        updateRate(arguments.getFloat("bundle_tag", 0));
        rateText.set(NumberUtils.formatSignedPercentValue(currentRate));
        if (derivative) {
            instrumentId = arguments.getString("bundle_first", "");
        } else {
            baseSymbol = arguments.getString("bundle_first", "");
            quoteSymbol = arguments.getString("bundle_second", "");
            pairSymbol = pairName.replace("/", "_");
        }
        // Uses >= so a starting rate of zero counts as rising, while the spot and derivative event
        // handlers need a positive rate.
        rateUp.set(currentRate >= 0);
        labelPriceUp = getString(R.string.App_0615_C3);
        labelPriceDown = getString(R.string.App_0615_C4);
        labelChangeUp = getString(R.string.App_0615_C7);
        labelChangeDown = getString(R.string.App_0615_C8);
        labelVolume = getString(R.string.App_0615_C5);
        labelTurnover = getString(R.string.App_0615_C6);

        // Slot order must match the type codes the server returns for the dialog in saveAlerts.
        typeLabels[0] = labelPriceUp;
        typeLabels[1] = labelPriceUp;
        typeLabels[2] = labelPriceDown;
        typeLabels[3] = labelVolume;
        typeLabels[4] = labelTurnover;
        typeLabels[5] = labelChangeUp;
        typeLabels[6] = labelChangeDown;
        labelVolumeHint = getString(R.string.App_0615_C10);
        labelTurnoverHint = getString(R.string.App_0615_C11);
        labelPriceHint = getString(derivative ? R.string.App_0615_C13 : R.string.App_0615_C12);
        placeholderRate = "0.00";
        emptyLabel = getString(R.string.App_0615_C14);
        equalError = getString(R.string.App_0615_C15);
        upPriceBelowError = getString(R.string.App_0615_C16);
        downPriceAboveError = getString(R.string.App_0615_C17);
        changeUpEqualError = getString(R.string.App_0615_C18);
        changeUpBelowError = getString(R.string.App_0615_C19);
        changeDownEqualError = getString(R.string.App_0615_C20);
        changeDownBelowError = getString(R.string.App_0615_C21);
        deleteSuffix = getString(R.string.App_0726_C0);
        // Built once here; saveAlerts only gives it new text and shows it.
        confirmDialog = DialogUtils.buildMessageDialog(context, getString(R.string.App_0726_C1), "", getString(R.string.App_Common_Confirm));

        loadAlerts();
    }


    /**
     * Does nothing when logged out or when buildAlertJson returns an empty string, meaning no
     * enabled entry or an entry with an error. Success clears the inputs and reloads the list.
     */
    @SuppressLint("CheckResult")
    public void saveAlerts() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String alerts = buildAlertJson();
        if (TextUtils.isEmpty(alerts)) return;
        (derivative
                ? RetrofitClient.getInstance().createService(TradeService.class).addContractPriceAlert(instrumentId, alerts)
                : RetrofitClient.getInstance().createService(TradeService.class).addPriceAlert(baseSymbol, quoteSymbol, alerts))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            resetInputs();
                            loadAlerts();
                        } else if ("360020".equals(response.getErrcode())) {//需要额外处理
                            if (!((CommonData) response.getData()).getTypes().isEmpty()) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (String item : ((CommonData) response.getData()).getTypes()) {
                                    stringBuffer.append("[" + typeLabels[Integer.parseInt(item)] + "]");
                                }
                                stringBuffer.append(deleteSuffix);
                                confirmDialog.setContent(stringBuffer.toString());
                                confirmDialog.show();
                            }
                            resetInputs();
                            loadAlerts();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }
}
