/*
 * Lets the user view, add and delete price and change-rate alerts for one trading symbol, which is
 * either a contract (identified by firstId) or a spot pair (firstSource and secondSource). init
 * must run first: it reads the launch Bundle, fills the display strings and label table, builds
 * the confirm dialog and makes the first loadAlerts call. Six input groups, each a value, hint and
 * enabled flag, are checked against the live lastPrice and rate by the toggle and update*Hint
 * methods. buildAlertJson turns the groups into the submit payload. Every successful add or delete
 * calls loadAlerts again. registerRxBus keeps lastPrice and rate current from ticker events.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.MarketApi;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

public class RemindViewModel extends MyBaseViewModel {

    public String headerTitle;
    /**
     * Current change rate. Only the constructor and setRate write it, so any nonzero value is cut
     * to two decimals. updateRateHint and updateDropHint compare user input against it.
     */
    private float rate;

    /**
     * True when the rate counts as rising. init treats zero as rising; the ticker handlers need a
     * strictly positive rate.
     */
    public ObservableBoolean rateUp;
    public ObservableField<String> lastPrice;
    public ObservableField<String> rateText;
    /**
     * Each alert input is a triple: the typed value, a warning hint, and an enabled flag. A
     * non-empty hint blocks the whole submission in buildAlertJson, and a disabled group is left
     * out of the payload.
     */
    public ObservableField<String> priceLowerValue;
    public ObservableField<String> priceLowerHint;
    public ObservableBoolean priceLowerEnabled;
    public ObservableField<String> riseValue;
    public ObservableField<String> riseHint;
    public ObservableBoolean riseEnabled;
    public ObservableField<String> rateLowerValue;
    public ObservableField<String> rateLowerHint;
    public ObservableBoolean rateLowerEnabled;
    public ObservableField<String> dropValue;
    public ObservableField<String> dropHint;
    public ObservableBoolean dropEnabled;

    public ObservableField<String> thresholdValue;
    public ObservableField<String> thresholdHint;
    public ObservableBoolean thresholdEnabled;


    public ObservableField<String> bandValue;
    public ObservableField<String> bandHint;
    public ObservableBoolean bandEnabled;

    /**
     * The action bound to the submit control. It does nothing when the user is logged out or
     * buildAlertJson returns an empty string.
     */
    public BindingCommand submitCommand = new BindingCommand<>(() -> {
        submitAlerts();
    });

    /**
     * When true, loadAlerts asks only for this symbol's alerts; when false it asks for all alerts
     * of the same market kind. Toggling does not reload by itself.
     */
    public ObservableBoolean isFirstMode = new ObservableBoolean(true);
    public String labelMode;

    public BindingCommand toggleModeCommand = new BindingCommand<>(() -> {
        isFirstMode.set(!isFirstMode.get());
    });

    public ObservableBoolean isExpanded = new ObservableBoolean(false);

    public BindingCommand toggleExpandCommand = new BindingCommand<>(() -> {
        isExpanded.set(!isExpanded.get());
    });

    /**
     * The list object stays the same for the life of the view model; loadAlerts replaces its
     * contents. deleteAlert indexes into it, so positions must match the last loaded result.
     */
    public ArrayList<AlertData.ListBean> alertList = new ArrayList<>();


    public boolean isContract = false;

    public LoadingState loadingState = new LoadingState();

    public class LoadingState {
        public ObservableBoolean loading = new ObservableBoolean(false);
        public ObservableBoolean refreshing = new ObservableBoolean(false);
    }

    public BindingCommand finishCommand = new BindingCommand<>(() -> {
        finish();
    });

    /**
     * Carries no meaning as a value. loadAlerts flips it after each successful load so that bound
     * views get a change notification.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    public BindingCommand loadCommand = new BindingCommand<>(() -> {
        loadAlerts();
    });

    /**
     * A single-shot event. loadAlerts posts true after a successful load and false after a failed
     * one.
     */
    public MutableLiveData<Boolean> resultLiveData = new SingleLiveEvent<>();


    // Labels indexed by alert type
    private String[] typeLabels;

    public int priceScale;
    public int amountScale;




    public String zeroPrice;


    public String title;

    public RemindViewModel(Application application) {
        super(application);
        this.rate =0f;
        // Seven slots so that the type numbers 0 to 6 parsed in submitAlerts can be used directly
        // as indexes. init fills the slots.
        typeLabels = new String[7];
        lastPrice = new ObservableField<>("");
        rateText = new ObservableField<>("");
        rateUp = new ObservableBoolean(false);

        priceLowerValue = new ObservableField<>("");
        priceLowerHint = new ObservableField<>("");
        priceLowerEnabled = new ObservableBoolean(false);

        riseValue = new ObservableField<>("");
        riseHint = new ObservableField<>("");
        riseEnabled = new ObservableBoolean(false);

        rateLowerValue = new ObservableField<>("");
        rateLowerHint = new ObservableField<>("");
        rateLowerEnabled = new ObservableBoolean(false);

        dropValue = new ObservableField<>("");
        dropHint = new ObservableField<>("");
        dropEnabled = new ObservableBoolean(false);

        thresholdValue = new ObservableField<>("");
        thresholdHint = new ObservableField<>("");
        thresholdEnabled = new ObservableBoolean(false);

        bandValue = new ObservableField<>("");
        bandHint = new ObservableField<>("");
        bandEnabled = new ObservableBoolean(false);



    }

    public String labelUp;

    public String labelDown;

    public String labelThreshold;
    public String labelBand;
    public String labelCross;
    public String labelSecondary;


    public String labelCount;
    public String labelInfo;

    private LoadingDialog confirmDialog;
    /**
     * Only the contract request path reads firstId. Only the spot path reads firstSource,
     * secondSource and symbolKey; the fields of the other market kind stay empty strings.
     */
    public String firstId = "";
    private String firstSource = "";
    private String secondSource = "";
    private String symbolKey = "";


    public String labelNotify;
    public String messageEqual;
    public String messageBelow;
    public String messageAbove;
    public String messageRateAbove;
    public String messageRateBelow;
    public String messageDropAbove;
    public String messageDropBelow;
    public String messageDeleteSuffix;


    /**
     * Resets all six input groups to empty and disabled with no hint. submitAlerts calls it after
     * the server accepts or partly rejects a submission.
     */
    private void clearInputs() {
        priceLowerValue.set("");
        riseValue.set("");
        rateLowerValue.set("");
        dropValue.set("");
        thresholdValue.set("");
        bandValue.set("");

        priceLowerEnabled.set(false);
        riseEnabled.set(false);
        rateLowerEnabled.set(false);
        dropEnabled.set(false);
        thresholdEnabled.set(false);
        bandEnabled.set(false);

        priceLowerHint.set("");
        riseHint.set("");
        rateLowerHint.set("");
        dropHint.set("");
        thresholdHint.set("");
        bandHint.set("");
    }

    /**
     * Builds the add-alert payload from the groups that are both non-empty and enabled. The type
     * codes are fixed by position: 1 priceLower, 2 rise, 3 threshold, 4 band, 5 rateLower, 6 drop.
     * Gson serialises the list as a JSON array. An empty string means there is nothing to send.
     */
    private String buildAlertJson() {
        ArrayList<AlertData.ListBean> entries = new ArrayList<>();

        if (!TextUtils.isEmpty(priceLowerValue.get()) && priceLowerEnabled.get()) {
            // One group that is included but still shows a warning cancels the entire payload, not
            // only that entry.
            if(!TextUtils.isEmpty(priceLowerHint.get())) {
                return "";
            }
            entries.add(new AlertData.ListBean(1, priceLowerValue.get()));
        }
        if (!TextUtils.isEmpty(riseValue.get()) && riseEnabled.get()) {
            if(!TextUtils.isEmpty(riseHint.get())) {
                return "";
            }
            entries.add(new AlertData.ListBean(2, riseValue.get()));
        }
        if (!TextUtils.isEmpty(thresholdValue.get()) && thresholdEnabled.get()) {
            if(!TextUtils.isEmpty(thresholdHint.get())) {
                return "";
            }
            entries.add(new AlertData.ListBean(3, thresholdValue.get()));
        }
        if (!TextUtils.isEmpty(bandValue.get()) && bandEnabled.get()) {
            if(!TextUtils.isEmpty(bandHint.get())) {
                return "";
            }
            entries.add(new AlertData.ListBean(4, bandValue.get()));
        }
        if (!TextUtils.isEmpty(rateLowerValue.get()) && rateLowerEnabled.get()) {
            if(!TextUtils.isEmpty(rateLowerHint.get())) {
                return "";
            }
            entries.add(new AlertData.ListBean(5, rateLowerValue.get()));
        }
        if (!TextUtils.isEmpty(dropValue.get()) && dropEnabled.get()) {
            if(!TextUtils.isEmpty(dropHint.get())) {
                return "";
            }
            entries.add(new AlertData.ListBean(6, dropValue.get()));
        }
        // Returned when every group is empty or disabled. submitAlerts treats this the same way as
        // a blocked payload.
        if (entries.size() == 0) {
            return "";
        }
        String json = new Gson().toJson(entries);
        KLog.d("test",json);
        return json;
    }
    /**
     * Keys read from the Bundle: bundle_title, bundle_flag (contract or spot), bundle_price,
     * bundle_tag (initial rate), bundle_first and bundle_second. A missing key falls back to an
     * empty string, false or 0.
     */
    public void init(Context ctx, Bundle args) {
        priceScale = AppUtils.getTrendValue(ctx, true, 1);
        amountScale = AppUtils.getTrendValue(ctx, false, 1);
        headerTitle = getString(R.string.App_0615_C9);
        title = args.getString("bundle_title", "");
        isContract = args.getBoolean("bundle_flag", false);
        lastPrice.set(args.getString("bundle_price", ""));
        // Sets the rate through setRate so the initial value is truncated the same way as ticker
        // updates.
        setRate(args.getFloat("bundle_tag", 0.0f));
        rateText.set(NumberUtils.formatRate(String.valueOf(rate)));
        if(isContract) {
            firstId = args.getString("bundle_first","");
        } else {
            firstSource = args.getString("bundle_first", "");
            secondSource = args.getString("bundle_second", "");
            // Turns a title such as "ABC/XYZ" into "ABC_XYZ". onMarketUpdate compares this key
            // with the symbol on incoming market events.
            symbolKey = title.replace("/", "_");
        }
        rateUp.set(rate >= 0f);
        labelUp = getString(R.string.App_0615_C3);
        labelDown = getString(R.string.App_0615_C4);
        labelThreshold = getString(R.string.App_0615_C7);
        labelBand = getString(R.string.App_0615_C8);
        labelCross = getString(R.string.App_0615_C5);
        labelSecondary = getString(R.string.App_0615_C6);
        // Slots 0 and 1 share labelUp. submitAlerts uses these labels to name the alert types in
        // the server's conflict reply.
        typeLabels[0] = typeLabels[1] = labelUp;
        typeLabels[2] = labelDown;
        typeLabels[3] = labelCross;
        typeLabels[4] = labelSecondary;
        typeLabels[5] = labelThreshold;
        typeLabels[6] = labelBand;
        labelCount = getString(R.string.App_0615_C10);
        labelInfo = getString(R.string.App_0615_C11);
        labelMode = getString(isContract ? R.string.App_0615_C13 : R.string.App_0615_C12);
        zeroPrice = "0.00";
        labelNotify = getString(R.string.App_0615_C14);
        messageEqual = getString(R.string.App_0615_C15);
        messageBelow = getString(R.string.App_0615_C16);
        messageAbove = getString(R.string.App_0615_C17);
        messageRateAbove = getString(R.string.App_0615_C18);
        messageRateBelow = getString(R.string.App_0615_C19);
        messageDropAbove = getString(R.string.App_0615_C20);
        messageDropBelow = getString(R.string.App_0615_C21);
        messageDeleteSuffix = getString(R.string.App_0726_C0);
        // Built once here with an empty body. submitAlerts fills the body before showing it, so
        // init must run before any submission.
        confirmDialog = DialogUtils.buildMessageDialog(
                ctx,
                getString(R.string.App_0726_C1),
                "",
                getString(R.string.App_Common_Confirm)
        );
        loadAlerts();
    }

    @SuppressLint("CheckResult")
    public void loadAlerts() {
        // Logged-out users get no request and no resultLiveData event.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        (isFirstMode.get()
                ? isContract
                        ? ApiClient.getInstance().create(MarketApi.class).getContractAlerts(firstId)
                        : ApiClient.getInstance().create(MarketApi.class).getSpotAlerts(firstSource, secondSource)
                : isContract
                        ? ApiClient.getInstance().create(MarketApi.class).getAllContractAlerts()
                        : ApiClient.getInstance().create(MarketApi.class).getAllSpotAlerts())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AlertData>>() {
                    @Override
                    public void accept(BaseResponse<AlertData> res) {
                        // ObservableBoolean notifies only when its value actually changes.
                        // Inverting the flag therefore fires a notification on every response,
                        // whatever the current value.
                        loadingState.loading.set(!loadingState.loading.get());
                        if (!res.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                            resultLiveData.setValue(false);
                            return;
                        }
                        // Clears the old entries before adding the new ones, so the list always
                        // mirrors the last successful response.
                        alertList.clear();
                        alertList.addAll(res.getData().getList());
                        // Each entry prepares its own display precision, with a separate routine
                        // for contracts and for spot pairs.
                        for (AlertData.ListBean e : alertList) {
                            if(isContract)
                                e.initDrvPrecision();
                            else
                                e.initPrecision();
                        }
                        // Flipping guarantees a notification, because the list reference itself
                        // never changes.
                        dataChanged.set(!dataChanged.get());
                        resultLiveData.setValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        loadingState.loading.set(!loadingState.loading.get());
                        AppUtils.handleError(e);
                        resultLiveData.setValue(false);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void submitAlerts() {
        // The login check runs before the payload is built, so logged-out taps leave the inputs
        // untouched.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        String payload = buildAlertJson();
        // The payload is empty when there are no usable inputs or when any included group shows a
        // hint. In both cases no request is sent and no feedback is given.
        if (TextUtils.isEmpty(payload)) return;
        (isContract
                ? ApiClient.getInstance().create(MarketApi.class).addContractAlerts(firstId, payload)
                : ApiClient.getInstance().create(MarketApi.class).addSpotAlerts(firstSource, secondSource, payload))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // The progress dialog appears when the request is subscribed. Both the
                        // success and the error handler dismiss it.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> res) {
                        dismissDialog();
                        if (!res.isSuccess()) {
                            // Error 360020 carries a list of type numbers. The code shows them as
                            // bracketed labels followed by messageDeleteSuffix in the confirm
                            // dialog, then clears the inputs and reloads just as on success.
                            if ("360020".equals(res.getErrcode())) {
                                if (!res.getData().getTypes().isEmpty()) {
                                    StringBuffer sb = new StringBuffer();
                                    for (String idx : res.getData().getTypes()) {
                                        // Each type string is parsed as an index into typeLabels.
                                        // A non-numeric string throws NumberFormatException, and a
                                        // value outside 0 to 6 throws
                                        // ArrayIndexOutOfBoundsException.
                                        sb.append( "[" + typeLabels[Integer.parseInt(idx)] + "]");
                                    }
                                    sb.append(messageDeleteSuffix);
                                    confirmDialog.setContent(sb.toString());
                                    confirmDialog.show();
                                }
                                // On this error code the inputs are cleared and the list reloaded
                                // even when the type list is empty and no dialog appears.
                                clearInputs();
                                loadAlerts();
                            } else {
                                // For any other error the inputs are kept, so the user can correct
                                // them and submit again.
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                            }
                        } else {
                            clearInputs();
                            loadAlerts();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        AppUtils.handleError(e);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void deleteAlerts(String ids) {
        // Deletion failures from the network go through AppUtils.handleError. A non-success
        // response shows a toast.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        (isContract
                ? ApiClient.getInstance().create(MarketApi.class).deleteContractAlerts(ids)
                : ApiClient.getInstance().create(MarketApi.class).deleteSpotAlerts(ids))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AlertData>>() {
                    @Override
                    public void accept(BaseResponse<AlertData> res) {
                        if (!res.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                            return;
                        }
                        loadAlerts();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        AppUtils.handleError(e);
                    }
                });
    }

    public void deleteAlert(int index) {
        // Sends a one-element JSON array such as "[42]" for the entry at that position. An index
        // outside alertList throws.
        String json = "[" + alertList.get(index).getId() + "]";
        deleteAlerts(json);
    }

    public void clear() {
        // Deletes every loaded alert in one request. An empty alertList still sends "[]".
        StringBuffer sb = new StringBuffer();
        for (AlertData.ListBean e : alertList) {
            sb.append(",");
            sb.append(e.getId());
        }
        // Each id is written with a leading comma and the first comma is then removed. For ids 7
        // and 9 the builder holds ",7,9", which becomes "[7,9]".
        String ids = "[" + sb.toString().replaceFirst(",", "") + "]";
        KLog.d("test",ids);
        deleteAlerts(ids);
    }

    /**
     * Checking the group computes its hint and enables it only when a value exists. Unchecking
     * resets the group only when a hint is showing; otherwise the value and the enabled flag stay
     * as they were.
     */
    public void toggleRateLower(boolean checked) {
        if (checked) {
            updateRateHint();
            rateLowerEnabled.set(!TextUtils.isEmpty(rateLowerValue.get()));
        } else if (!TextUtils.isEmpty(rateLowerHint.get())) {
            rateLowerValue.set("");
            rateLowerHint.set("");
            rateLowerEnabled.set(false);
        }
    }

    /**
     * Like toggleRateLower, but an empty value is first filled with lastPrice. That prefilled
     * value equals the last price, so updatePriceHint sets messageEqual and the entry blocks
     * submission until it is edited.
     */
    public void togglePriceLower(boolean checked) {
        if (checked) {
            if (TextUtils.isEmpty(priceLowerValue.get())) {
                priceLowerValue.set(lastPrice.get());
            }
            updatePriceHint();
            priceLowerEnabled.set(!TextUtils.isEmpty(priceLowerValue.get()));
        } else if (!TextUtils.isEmpty(priceLowerHint.get())) {
            priceLowerValue.set("");
            priceLowerHint.set("");
            priceLowerEnabled.set(false);
        }
    }

    /**
     * The value is accepted only when it is strictly above the last price. With a last price of
     * 100, an entry of 100 gets messageEqual, 95 gets messageBelow, and 105 clears the hint. An
     * empty value leaves the hint unchanged.
     */
    public void updatePriceHint() {
        if (TextUtils.isEmpty(priceLowerValue.get())) return;
        double alertPrice = NumberUtils.toDouble(priceLowerValue.get());
        double last = NumberUtils.toDouble(lastPrice.get());
        if (alertPrice == last) {
            priceLowerHint.set(messageEqual);
        } else if (alertPrice < last) {
            priceLowerHint.set(messageBelow);
        } else {
            priceLowerHint.set("");
        }
    }

    /**
     * The mirror of updatePriceHint: the value is accepted only when it is strictly below the last
     * price. With a last price of 100, 105 gets messageAbove, 100 gets messageEqual, and 95 clears
     * the hint.
     */
    public void updateRiseHint() {
        if (TextUtils.isEmpty(riseValue.get())) return;
        double alertPrice = NumberUtils.toDouble(riseValue.get());
        double last = NumberUtils.toDouble(lastPrice.get());
        if (alertPrice == last) {
            riseHint.set(messageEqual);
        } else if (alertPrice > last) {
            riseHint.set(messageAbove);
        } else {
            riseHint.set("");
        }
    }

    /**
     * The value is accepted only when it is clearly above the current rate. With a rate of 2.35,
     * an entry of 2 gets messageRateBelow, 2.35 gets messageRateAbove through the near-equality
     * check, and 3 clears the hint.
     */
    public void updateRateHint() {
        if (TextUtils.isEmpty(rateLowerValue.get())) return;
        double alertRate = NumberUtils.toDouble(rateLowerValue.get());
        // A tolerance-based comparison is used because the rate is a float truncated to two
        // decimals while the input is parsed as a double.
        if (AppUtils.isNearlyEqual(alertRate, rate)) {
            rateLowerHint.set(messageRateAbove);
        } else if (alertRate < rate) {
            rateLowerHint.set(messageRateBelow);
        } else {
            rateLowerHint.set("");
        }
        rateLowerEnabled.set(!TextUtils.isEmpty(rateLowerValue.get()));
    }

    /**
     * Compares the entry with the size of a negative rate. With a rate of -3.10, an entry of 2
     * gets messageDropBelow, 3.1 gets messageDropAbove, and 5 clears the hint. When the rate is
     * zero or positive the hint is always cleared.
     */
    public void updateDropHint() {
        if (TextUtils.isEmpty(dropValue.get())) return;
        double alertRate = NumberUtils.toDouble(dropValue.get());
        if (rate < 0f) {
            if (AppUtils.isNearlyEqual(alertRate, -rate)) {
                dropHint.set(messageDropAbove);
            } else if (alertRate < -rate) {
                dropHint.set(messageDropBelow);
            } else {
                dropHint.set("");
            }
        } else {
            dropHint.set("");
        }
        dropEnabled.set(!TextUtils.isEmpty(dropValue.get()));
    }

    /**
     * The same flow as togglePriceLower, but the hint comes from updateRiseHint, so a prefilled
     * last price gets messageEqual.
     */
    public void toggleRise(boolean checked) {
        if (checked) {
            if (TextUtils.isEmpty(riseValue.get())) {
                riseValue.set(lastPrice.get());
            }
            updateRiseHint();
            riseEnabled.set(!TextUtils.isEmpty(riseValue.get()));
        } else if (!TextUtils.isEmpty(riseHint.get())) {
            riseValue.set("");
            riseHint.set("");
            riseEnabled.set(false);
        }
    }

    /**
     * The same flow as toggleRateLower: no prefill, and unchecking resets the group only while a
     * hint is showing.
     */
    public void toggleDrop(boolean checked) {
        if (checked) {
            updateDropHint();
            dropEnabled.set(!TextUtils.isEmpty(dropValue.get()));
        } else if (!TextUtils.isEmpty(dropHint.get())) {
            dropValue.set("");
            dropHint.set("");
            dropEnabled.set(false);
        }
    }

    /**
     * Which stream is used depends on isContract, so the result depends on init having set it.
     * Contracts listen to sticky HyTickerBean events, which replay the latest ticker at once; spot
     * pairs listen to plain MarketBean events.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        if (isContract) {

            subscription = RxBus.getDefault().toObservableSticky(HyTickerBean.class).subscribe(new Consumer<HyTickerBean>() {
                @Override
                public void accept(HyTickerBean e) {
                    try {
                    // Events for other instruments are ignored. Any exception thrown while
                    // handling a matching event is caught and dropped, so the subscription stays
                    // alive.
                    if (firstId.equals(e.getInstrument_id())) {
                        setRate((float) e.getRateV());
                        rateText.set(NumberUtils.formatRate(String.valueOf(rate)));
                        lastPrice.set(e.getLast());
                        // The direction comes from the ticker's raw rate string, not from the
                        // truncated rate field.
                        rateUp.set(NumberUtils.toDouble(e.getRate()) > 0f);
                    }
                    } catch (Exception e2) {
                }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                }
            });
        } else {
            subscription = RxBus.getDefault().toObservable(SubscribContent.MarketBean.class).subscribe(new Consumer<SubscribContent.MarketBean>() {
                @Override
                public void accept(SubscribContent.MarketBean e) {
                    try {
                        onMarketUpdate(e);
                    } catch (Exception e2) {
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                }
            });
        }
        // The subscription field is overwritten on every call. removeRxBus removes only the most
        // recent subscription.
        RxSubscriptions.add(subscription);
    }


    /**
     * Holds the active ticker subscription between registerRxBus and removeRxBus.
     */
    private Disposable subscription;

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }

    /**
     * Applies a spot market event only when its symbol equals symbolKey. It updates the price,
     * truncated rate, rate text and direction. Zero counts as not rising here.
     */
    private void onMarketUpdate(SubscribContent.MarketBean marketBean) {
        KLog.d("test","TradeDetail processMarketBean");
        if (symbolKey.equals(marketBean.getSymbol())) {
                lastPrice.set(marketBean.getLast());
                setRate(NumberUtils.toFloat(marketBean.getRate()));
                rateText.set(NumberUtils.formatRate(String.valueOf(rate)));
                rateUp.set(rate > 0f);
        }
    }

    /**
     * Truncates toward zero to two decimals by going through the float's decimal string. For
     * example 1.239 becomes 1.23 and -1.239 becomes -1.23. Zero is stored directly without
     * conversion.
     */
    private void setRate(float rateValue) {
        if (rateValue == 0f) {
            this.rate = 0f;
        } else {
            this.rate = new BigDecimal(String.valueOf(rateValue)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        }
    }
    /**
     * Threshold and band have no hint rules, so each is enabled exactly when its value is
     * non-empty.
     */
    public void updateThresholdEnabled() {
        thresholdEnabled.set(!TextUtils.isEmpty(thresholdValue.get()));
    }

    public void updateBandEnabled() {
        bandEnabled.set(!TextUtils.isEmpty(bandValue.get()));
    }

    public void onTypeChanged(int type) {
    }
}
