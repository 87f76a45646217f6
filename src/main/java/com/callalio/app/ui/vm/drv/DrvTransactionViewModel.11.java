/*
 * Holds the state and actions of a derivatives trading screen: observable fields bound to the UI,
 * cached instrument and leverage data, and methods that call the trade API through RxJava. Fetch
 * methods store each response in a field and then start a follow-up step, such as checkAndSubmit
 * or showCloseDialog. placeOrder builds a parameter map from its arguments and the stop-price
 * fields, picks an open or close endpoint, and on success clears the inputs and flips observable
 * flags so bound views refresh. Every request here is bound to the lifecycle provider and passed
 * through the shared scheduler transformer. When the network is down, the request is still sent
 * after a network error event is reported.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.drv.ClosePopup;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.dialog.drv.PositionCloseDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import span.CustomTypefaceSpan;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import api.TradeApi;

/**
 * Most fields are public, so state read here can also be changed from outside this class between
 * calls.
 */
@NBSInstrumented
public class DrvTransactionViewModel extends MyBaseViewModel {

    /**
     * placeOrder reads addMarginLimit from this dialog only for confirmed opens in isolated mode
     * with chartEnabled set, so it must be non-null in that case.
     */
    public PositionCloseDialog leverageDialog;

    /**
     * Supplies getEveningUp and getMax_order_amount for updateOrderAmount, and getEveningUp for
     * the maximum in the 310092 order error when orderType is 1.
     */
    public DrvPositionBean position;

    public String buyPriceText;

    public String lastUnit;

    public String emptyHint;

    /**
     * Foreground colour applied to the quantity and price inside spannableText after a successful
     * reduce-only order.
     */
    public int highlightColor;

    public int orderCount;

    public String baseCurrency;

    /**
     * Dismissed after a successful order if it is showing, and always dismissed on the 310092
     * error code.
     */
    public ClosePopup closePopup;

    /**
     * Its "sp_video" flag decides whether initOrderModes loads instrument list "3" or "2".
     */
    public SpUtils cacheDatabase;

    /**
     * loadInstrumentInfo compares its market id with the requested market; placeOrder reads its id
     * for the currency unit when "sp_offer" is on, so it must be set then.
     */
    public MarketBean currentMarket;

    /**
     * Its stopEnabled flag and stopSettings supply the stop-earn and stop-loss order parameters;
     * both are reset after a successful order with orderType 0.
     */
    public ContractInfoHolder contractInfoHolder;

    public String contractName;

    public MarketBean lastMarket;

    /**
     * Set only by loadInstrumentInfo's type 1 request, just before showCloseDialog runs.
     */
    private InstrumentListData.ItemBean instrumentInfo;

    public double balance;

    public String canBuyLabel;

    public String amountHint;

    /**
     * Cleared when fetchInstrumentInfoAuto starts and set only on success, so it stays null while
     * the request is pending or after it fails.
     */
    private InstrumentListData.ItemBean instrumentItem;

    /**
     * Rebuilt on each successful reduce-only order; it holds the formatted confirmation with the
     * quantity and price highlighted.
     */
    public SpannableString spannableText;

    public String sellButtonLabel;

    public Typeface altTypeface;

    public String buyButtonLabel;

    public String closeLongLabel;

    /**
     * When non-null, getPrecision reads leverage from the text fields, and loadInstrumentInfo
     * reuses it instead of refetching if the market is unchanged.
     */
    public MemberInstrumentInfoData instrumentInfo2;

    /**
     * Filled either from the member instrument response or by copying instrumentInfo2; a failed
     * request leaves its earlier value in place.
     */
    public MemberInstrumentInfoData inverseLeverageInfo;

    public String longLabel;

    private Disposable leverageDisposable;

    private Disposable positionsDisposable;

    public String emptyStateLabel;

    public String clearCacheTitle;

    public String amountUnit;

    public String closeTitle;

    private Context context;

    public String closeAllButtonLabel;

    public ObservableBoolean errorFlag;

    public BindingCommand closeSelector;

    public ObservableField<String> availableField;

    public List<MarketBean> linearMarkets;

    public ObservableField<String> maxAmountText;

    public String priceText;

    /**
     * These plain trigger prices are sent only when contractInfoHolder's stop settings are off,
     * with fixed price types "3" and "8" and a limit price of "1".
     */
    public ObservableField<String> stopEarnTriggerPrice;

    public ObservableField<String> stopEarnRatio;

    public ObservableField<String> stopLossTriggerPrice;

    public ObservableField<String> stopLossRatio;

    public ObservableField<String> stopEarnAmount;

    public ObservableField<String> stopLossAmount;

    public ObservableField<MarketEntity> marketEntity;

    public BindingCommand orderTypeSelector;

    public BindingCommand amountSelector;

    public ObservableBoolean isFlagObservable;

    public ObservableBoolean orderSubmitted2;

    public BindingCommand quickSelector;

    public BindingCommand closePositionCommand;

    public ObservableBoolean isBuy2;

    public ObservableBoolean isCross;

    public ObservableInt selectedPercentIndex;

    public BindingCommand sizeBinding;

    public BindingCommand priceSelector;

    public BindingCommand chooseCoinCommand;

    public BindingCommand leverageSelector;

    public ObservableBoolean dropdownFlag;

    public ObservableField<String> countInput;

    public ObservableField<String> fundingText;

    public ObservableBoolean isAutoClose2;

    public ObservableBoolean isBuy3;

    public int pendingCount;

    public ObservableBoolean isLoadingObservable;

    public double maxAmount;

    public ObservableField<String> indexText;

    /**
     * buyMaxText and sellMaxText are parsed as the maximum order count when the 310092 error code
     * comes back.
     */
    public String buyMaxText;

    public String sellMaxText;

    public ObservableField<String> bidPriceText;

    /**
     * When false, placeOrder never sends stop-earn or stop-loss parameters, whatever the trigger
     * fields hold.
     */
    public ObservableBoolean limitFlag;

    /**
     * When true, every opening order sends add_margin_max, even when its value is 0.
     */
    public boolean addMarginEnabled;

    /**
     * Refreshed from currentMarket when "sp_offer" is on and used as the divisor for the limit
     * price.
     */
    public String currencyUnit;

    /**
     * editMode and markPriceCache are passed to PositionUtils.convertAmount when updateOrderAmount
     * formats the amount.
     */
    public OrderTypeDialog.OrderType editMode;

    public String markPriceCache;

    public ObservableField<Double> volumeMultiple;

    public int buyCount;

    private long pendingTime;

    public ObservableBoolean hasPosition;

    public ObservableBoolean closeAllEnabled;

    public ObservableBoolean autoSelectMarket;

    /**
     * Flipped on each successful order; the change itself is the signal, not the true or false
     * value.
     */
    public ObservableBoolean orderSubmitted;

    /**
     * Index into priceSamples; -1 means no preset is selected and updateOrderAmount does nothing.
     */
    public ObservableInt selectedIndex;

    /**
     * Receives the formatted close amount computed by updateOrderAmount.
     */
    public ObservableField<String> evenUpText;

    /**
     * Fraction multipliers picked by selectedIndex and applied to the position's evening-up
     * amount.
     */
    private float[] priceSamples;

    public ObservableBoolean crossMode;

    /**
     * crossLeverage, isolatedLeverage and defaultLeverage hold text ending in "X" that
     * getPrecision strips before parsing.
     */
    public ObservableField<String> crossLeverage;

    public ObservableField<String> isolatedLeverage;

    public ObservableField<String> defaultLeverage;

    public BindingCommand getGoldEvent;

    /**
     * Cleared when an order response arrives, whether it succeeded or failed.
     */
    public ObservableBoolean isRequesting;

    public ObservableBoolean isPositionsLoading;

    /**
     * Toggled after a successful order with orderType 0, again as a change signal.
     */
    public ObservableBoolean expandFlag;

    public ObservableField<String> customQtyText;

    public ObservableField<Integer> percentValueField;

    /**
     * Recomputed by updateQuantityMode and then passed to setOrderType after a successful order
     * with orderType 0.
     */
    public OrderTypeDialog.OrderType quantityMode;

    /**
     * Together with isolated mode and a confirmed open, this flag lets the dialog's add-margin
     * limit into the order.
     */
    public ObservableBoolean chartEnabled;

    /**
     * Flipped when a reduce-only order's returned id is already in AppConfig.recentOrderIds.
     */
    public ObservableBoolean favorited;

    /**
     * Clears the percent choice and both quantity inputs, then runs applyPercent(0) after the
     * three fields are reset.
     */
    public void resetFilters() {
        percentValueField.set(0);
        customQtyText.set("");
        countInput.set("");
        applyPercent(0);
    }

    /**
     * Despite its name, returns a leverage: the matching text field with "X" removed and parsed,
     * so "25X" gives 25. Cross mode ignores isIsolated. Without instrumentInfo2 it returns 20 and
     * never reads the fields.
     */
    public int getPrecision(boolean isIsolated) {
        if (instrumentInfo2 != null) {
            if (crossMode.get()) {
                return AppUtils.parseInt(crossLeverage.get().replace("X", ""));
            } else {
                if (isIsolated) {
                    return AppUtils.parseInt(isolatedLeverage.get().replace("X", ""));
                }
                return AppUtils.parseInt(defaultLeverage.get().replace("X", ""));
            }
        } else {
            return 20;
        }
    }

    public void fetchInstrumentInfoAuto(String instrumentId) {
        // Reset first, so that a value from an earlier instrument is never left in place while
        // this request runs or after it fails.
        instrumentItem = null;

        // This only reports a network error event; the request below is still sent.
        if (!AppUtils.isNetworkConnected()) {
            Map<String, Object> data = new HashMap<>();
            data.put("url", "instrumentInfoAuto");
            AppUtils.reportEvent("error_network", data);
        }
        // Requests the instrument with type 2; the success path stores it and then calls
        // checkAndSubmit with the same id, so that step sees the fresh value.
        ApiClient.getInstance().create(TradeApi.class)
                .getInstrumentInfo(instrumentId, 2)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData.ItemBean> response) {
                        if (response.isSuccess()) {
                            instrumentItem = response.getData();
                            checkAndSubmit(instrumentId);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.logThrowable(throwable);
                        // Errors are logged under the "instrumentInfoAuto" tag and shown to no
                        // one; an API failure with a response shows its message instead.
                        logError(throwable, "instrumentInfoAuto");
                    }
                });
    }

    /**
     * Starts the screen's loads in this order; initOrderModes loads the instrument lists for the
     * order modes.
     */
    public void refreshAll() {
        fetchInstrumentDetail();
        fetchShareConfig(false);
        loadInviteInfo();

        initOrderModes();

        loadVideoState();
        fetchOpenPercent();
        fetchExperienceInfo();
    }

    /**
     * Sends two independent requests: one fills inverseLeverageInfo and the other fills
     * instrumentInfo and then opens the close dialog.
     */
    public void loadInstrumentInfo(Context context, String market) {
        if (!AppUtils.isNetworkConnected()) {
            Map<String, Object> data = new HashMap<>();
            data.put("url", "instrumentInfoById");
            AppUtils.reportEvent("error_network", data);
        }
        // The member data is refetched when there is no current market, the market id differs, or
        // nothing is cached; otherwise the cached instrumentInfo2 is reused without a call.
        if (currentMarket == null || !currentMarket.getMarketId().equals(market) || instrumentInfo2 == null) {
            ApiClient.getInstance().create(TradeApi.class)
                    .getMemberInstrumentInfo(market)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<MemberInstrumentInfoData>>() {
                        @Override
                        public void accept(BaseResponse<MemberInstrumentInfoData> response) {
                            if (response.isSuccess()) {
                                inverseLeverageInfo = response.getData();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // An empty error handler: a failure here shows nothing and keeps the old
                        // inverseLeverageInfo.
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        } else {
            inverseLeverageInfo = instrumentInfo2;
        }

        // The type 1 request shows the loading dialog on subscribe and dismisses it on success,
        // API failure and error alike.
        ApiClient.getInstance().create(TradeApi.class)
                .getInstrumentInfo(market, 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<InstrumentListData.ItemBean>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData.ItemBean> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            instrumentInfo = response.getData();
                            // showCloseDialog runs only after instrumentInfo holds this response.
                            showCloseDialog(context);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.logThrowable(throwable);
                        logError(throwable, "instrumentInfoById");
                    }
                });
    }

    /**
     * confirmed picks the path: true opens a position, false closes one. position true means the
     * long side: opens send type "1" or "2", closes send "4" or "3". The leverage argument is used
     * as the limit price, and percentText is the order type code.
     */
    public void placeOrder(final String market, final boolean confirmed, boolean position,
            String leverage, String quantity, String percentText, int orderType, boolean autoClose, boolean cancelRequested,
            boolean reduceOnly) {
        // A logged-out user gets no request and no message.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (!AppUtils.isNetworkConnected()) {
            Map<String, Object> data = new HashMap<>();
            data.put("url", "sendPerpetualOrderMutation");
            AppUtils.reportEvent("error_network", data);
        }
        // An empty value becomes "1". Any non-empty code other than "0", "4" or "9" also forces
        // "1"; for example, code "8" sends "1".
        String limitPriceValue = TextUtils.isEmpty(leverage) ? "1" : leverage;
        if (!"0".equals(percentText) && !"4".equals(percentText) && !"9".equals(percentText) && !TextUtils.isEmpty(percentText)) {
            limitPriceValue = "1";
        }
        // With "sp_offer" on, the price is divided by the market's currency unit, and the double
        // becomes text, so "50000" over "10" gives "5000.0".
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            currencyUnit = AppUtils.getCurrencyUnit(currentMarket.getMarketId());
            limitPriceValue = AppUtils.parseDouble(limitPriceValue) / AppUtils.parseDouble(currencyUnit) + "";
        }
        ArrayMap params = new ArrayMap<>();
        // Stays 0 unless this is a confirmed open in isolated mode with chartEnabled set.
        int addMarginMax = 0;
        if (!crossMode.get() && chartEnabled.get() && confirmed) {
            addMarginMax = leverageDialog.addMarginLimit;
        }
        Observable observable;
        if (confirmed) {
            // True only when both trigger fields are empty and the holder's stop settings are off.
            boolean triggerEmpty = TextUtils.isEmpty(stopEarnTriggerPrice.get()) && TextUtils.isEmpty(stopLossTriggerPrice.get())
                    && !contractInfoHolder.stopEnabled.get();
            // Without limit mode, or with no stop input at all, only the five base parameters are
            // sent.
            if (!limitFlag.get() || triggerEmpty) {
                params.put("instrument_id", market);
                params.put("type", position ? "1" : "2");
                params.put("order_num", quantity);
                params.put("order_type", percentText);
                params.put("limit_price", limitPriceValue);
            } else {
                params.put("instrument_id", market);
                params.put("type", position ? "1" : "2");
                params.put("order_num", quantity);
                params.put("order_type", percentText);
                params.put("limit_price", limitPriceValue);
                // Order price type 0 is sent as "0" and any other value as "8"; an empty stop
                // limit price becomes "1".
                if (contractInfoHolder.stopEnabled.get()) {
                    ContractInfoHolder.StopSettings s = contractInfoHolder.stopSettings;
                    params.put("stop_earn_trigger_price_type", s.earnTriggerType + "");
                    params.put("stop_loss_trigger_price_type", s.lossTriggerType + "");
                    params.put("stop_earn_order_price_type", s.earnOrderType == 0 ? "0" : "8");
                    params.put("stop_loss_order_price_type", s.lossOrderType == 0 ? "0" : "8");
                    params.put("stop_earn_trigger_price", s.earnTriggerPrice);
                    params.put("stop_earn_limit_price", TextUtils.isEmpty(s.earnLimitPrice) ? "1" : s.earnLimitPrice);
                    params.put("stop_loss_trigger_price", s.lossTriggerPrice);
                    params.put("stop_loss_limit_price", TextUtils.isEmpty(s.lossLimitPrice) ? "1" : s.lossLimitPrice);
                } else {
                    params.put("stop_earn_trigger_price_type", "3");
                    params.put("stop_loss_trigger_price_type", "3");
                    params.put("stop_earn_order_price_type", "8");
                    params.put("stop_loss_order_price_type", "8");
                    params.put("stop_earn_trigger_price", stopEarnTriggerPrice.get());
                    params.put("stop_earn_limit_price", "1");
                    params.put("stop_loss_trigger_price", stopLossTriggerPrice.get());
                    params.put("stop_loss_limit_price", "1");
                }
            }
            if (addMarginEnabled) {
                params.put("add_margin_max", addMarginMax + "");
            }
            // post_only mirrors reduceOnly on both the open and close paths.
            params.put("post_only", reduceOnly ? "1" : "0");
            // Code "8" uses the market endpoint, which needs neither order_type nor limit_price,
            // so both are removed first.
            if (percentText.equals("8")) {
                params.remove("order_type");
                params.remove("limit_price");
                observable = ApiClient.getInstance().create(TradeApi.class)
                        .openMarketOrder(params);
            } else {
                observable = ApiClient.getInstance().create(TradeApi.class)
                        .openOrder(params);
            }
        } else {
            // Close endpoints take plain arguments: "8" goes to market close, "0" to limit close
            // with post_only, and any other code to the general close.
            if (percentText.equals("8")) {
                observable = ApiClient.getInstance().create(TradeApi.class)
                        .closeMarketOrder(market, position ? "4" : "3", quantity);
            } else if ("0".equals(percentText)) {
                observable = ApiClient.getInstance().create(TradeApi.class)
                        .closeLimitOrder(market, position ? "4" : "3", quantity, percentText, limitPriceValue, reduceOnly ? "1" : "0");
            } else {
                observable = ApiClient.getInstance().create(TradeApi.class)
                        .closeOrder(market, position ? "4" : "3", quantity, percentText, limitPriceValue);
            }
            // Filled after the close request is built, so it does not change that request; it lets
            // the success handler read limit_price.
            params.put("instrument_id", market);
            params.put("type", position ? "4" : "3");
            params.put("order_num", quantity);
            params.put("order_type", percentText);
            params.put("limit_price", limitPriceValue);
            params.put("post_only", reduceOnly ? "1" : "0");
        }

        // The toast text depends on the side, and a confirmed isolated open with a non-zero
        // add-margin limit appends an extra localized line.
        final String successText = getString(position ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast");
        String response = successText;
        if (confirmed && addMarginEnabled && !crossMode.get() && addMarginMax != 0) {
            response = successText + "\n" + AppUtils.getLocalizedString("future_1226_C4");
        }
        final String finalResponse = response;
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        isRequesting.set(false);
                        if (response.isSuccess()) {
                            // Reduce-only success records the order id and builds a confirmation
                            // whose quantity and price are coloured and set in altTypeface.
                            if (reduceOnly) {
                                AppConfig.lastOrderId = response.getData().getOrder_id();
                                KLog.d("test", AppConfig.lastTestTime = System.currentTimeMillis());
                                String price = params.get("limit_price") == null ? "" : (String) params.get("limit_price");
                                String instrumentName = AppUtils.getInstrumentUnit(market, "");
                                String template = getFormatString("Future_0323_D7", price, quantity + " " + instrumentName, "");
                                spannableText = new SpannableString(template);
                                // Only the quantity digits are styled, not the unit name: if "3
                                // lots" starts at index 10 in the template, the span covers 10 to
                                // 11.
                                int startIndex = template.indexOf(quantity + " " + instrumentName);
                                if (startIndex != -1) {
                                    spannableText.setSpan(new ForegroundColorSpan(highlightColor), startIndex, startIndex + quantity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableText.setSpan(new CustomTypefaceSpan(altTypeface), startIndex, startIndex + quantity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // Uses the first place the price text appears in the template; an
                                // empty price is skipped.
                                int priceIndex = TextUtils.isEmpty(price) ? -1 : template.indexOf(price);
                                if (priceIndex != -1) {
                                    spannableText.setSpan(new ForegroundColorSpan(highlightColor), priceIndex, priceIndex + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableText.setSpan(new CustomTypefaceSpan(altTypeface), priceIndex, priceIndex + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                if (AppConfig.recentOrderIds.contains(response.getData().getOrder_id())) {
                                    favorited.set(!favorited.get());
                                }
                            }
                            ToastUtils.showInfo(finalResponse);
                            // orderType 0 resets the quantity mode and clears every stop input and
                            // stop setting, ready for the next order.
                            if (orderType == 0) {
                                updateQuantityMode();
                                setOrderType(quantityMode);
                                stopEarnTriggerPrice.set("");
                                stopEarnRatio.set("");
                                stopLossTriggerPrice.set("");
                                stopLossRatio.set("");
                                stopEarnAmount.set("");
                                stopLossAmount.set("");
                                contractInfoHolder.stopEnabled.set(false);
                                contractInfoHolder.stopSettings = null;
                                expandFlag.set(!expandFlag.get());
                            }

                            if ( closePopup.isShowing()) {
                                closePopup.dismissAsync();
                            }
                            orderSubmitted.set(!orderSubmitted.get());
                            // The coupon information is requested only after an opening order.
                            if (confirmed) {
                                requestCouponInfo();
                            }
                        } else if ("310092".equals(response.getErrcode())) {
                            closePopup.dismissAsync();
                            int max = AppUtils.parseInt(position ? buyMaxText : sellMaxText);
                            if (orderType == 1) {
                                max = AppUtils.parseInt(DrvTransactionViewModel.this.position.getEveningUp());
                            }
                            if (response.getData().getStop() == 0) {
                                ToastUtils.showInfo(getString("App_0207_C1"));
                                return;
                            }
                            // The preview gets the maximum minus the returned stop; for example, a
                            // max of 10 and a stop of 4 give 6.
                            showTpSlPreview(max - response.getData().getStop(), cancelRequested, position);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse failures go to onOrderError; the dialog and
                        // isRequesting are not reset in this handler.
                        onOrderError(throwable);
                    }
                });
    }

    /**
     * List "1" always loads, then "3" if the cached "sp_video" flag is set, otherwise "2",
     * followed by the copy list.
     */
    public void initOrderModes() {
        loadInstruments("1");
        if (cacheDatabase.getBoolean("sp_video", false)) {
            loadInstruments("3");
        } else {
            loadInstruments("2");
        }
        fetchInstrumentCopyList();
    }

    public void updateOrderAmount() {
        if (selectedIndex.get() != -1) {
            // The amount is the evening-up times the chosen fraction, capped at the position's max
            // order amount: 8 × 0.5 = 4 against a max of 3 gives 3.
            float percent = priceSamples[selectedIndex.get()];
            double amount = Math.min(AppUtils.toDouble(position.getEveningUp()) * percent, position.getMax_order_amount());
            evenUpText.set(NumberFormatUtils.format(PositionUtils.convertAmount(position, editMode, amount + "",
                    markPriceCache)));
        }
    }

    /**
     * The lint check is suppressed because the subscription's Disposable is discarded; its
     * lifetime comes from the lifecycle binding.
     */
    @SuppressLint("CheckResult")
    public void fetchPositions() {
        // The loading flag is cleared before the request starts; results and errors are passed to
        // onPositionsResult and onPositionsError.
        isPositionsLoading.set(false);
        ApiClient.getInstance().create(TradeApi.class)
                .getPositions()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> onPositionsResult(response), throwable -> onPositionsError(throwable));
    }


}
