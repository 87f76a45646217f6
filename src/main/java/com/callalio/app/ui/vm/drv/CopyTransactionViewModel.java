/*
 * Copy-trading version of the derivatives trading view model. It overrides the base hooks so that
 * leverage, margin mode, order type, margin adjustments and open/close orders go to the
 * copy-trading service, and it caches leverage settings per market. initialize restores cached
 * leverage, refreshData loads operate settings and instrument limits, and onStart subscribes to
 * RxBus streams whose updates feed the balance fields and the shared positionMap/positionList.
 * Every request except the instrument-info call in refreshData returns early when the stored login
 * flag is false. Requests are JSON bodies bound to the lifecycle, and private callbacks update
 * observable fields and dialogs.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.http.api.follow.AccountInfoData;
import com.callalio.app.http.api.follow.LeverageData;
import com.callalio.app.http.api.follow.OperateData;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.http.api.trade.CopyOrderPlanUpdateData;
import com.callalio.app.http.api.trade.CopyOrderUpdateData;
import com.callalio.app.http.api.trade.CopyPositionPlanUpdateData;
import com.callalio.app.http.api.trade.CopyPositionUpdateData;
import com.callalio.app.http.api.trade.HyAccountUpdateData;
import com.callalio.app.http.api.trade.HyCopyAccountUpdateData;
import com.callalio.app.http.api.trade.HyCopyOrderUpdateData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.ui.fragment.copy.MyTraderFragment;
import com.callalio.app.ui.vm.drv.tpsl.TpSlSettings;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.NBSAppAgent;

import api.CopyService;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import state.AppStateHolder;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.CloseEvent;
import event.OptionTabEvent;

import network.ApiErrorUtils;
import app.network2.ApiClient;
import com.callalio.app.Utils.CommonUtils;

public class CopyTransactionViewModel extends DrvTransactionViewModel {
    /**
     * Set by onAccountInfoLoaded on a successful response and passed to MyTraderFragment in the
     * launch bundle.
     */
    AccountInfoData traderAccountInfo;
    /**
     * The five disposables are kept so that disposeSubscriptions can remove exactly the RxBus
     * subscriptions created in onStart.
     */
    private Disposable accountUpdateDisposable;
    private Disposable copyOrderDisposable;
    private Disposable copyOrderPlanDisposable;
    private Disposable copyPositionDisposable;
    private Disposable copyPositionPlanDisposable;
    /**
     * Maps a market id to its last leverage settings. initialize fills it from the "sp_leverage"
     * cache, and saveLeverage updates it and writes the whole map back to that cache on every open
     * order.
     */
    private ArrayMap<String, LeverageData> leverageCache = new ArrayMap<>();
    /**
     * The last successful operate-data response, assigned in onOperateLoaded.
     */
    private OperateData operateData;
    public List<OrderListData.ListBean> copyOrders = new ArrayList<>();
    /**
     * These are read only by hasPositionForMarket and hasPositionForSide when currentMarket is
     * null. There any value above zero counts as an existing position, so the -1 default means
     * none.
     */
    public int pendingLongIndex = -1;
    public int pendingShortIndex = -1;

    public CopyTransactionViewModel(Application application) {
        super(application);
    }

    @Override
    public double calculateBeanValue(HyAccountUpdateData.DataBean bean) {

        // Passing true clamps a negative available balance to 0 for callers of this hook.
        return calcAvailableBalance(bean, true);
    }

    /**
     * Tells instrumentInfo2 to switch leverage for the new mode, then copies its three leverage
     * values into the bound labels with an "X" suffix, e.g. "20" becomes "20X". instrumentInfo2
     * must be non-null; onMarginModeChanged calls this only after a successful mode change.
     */
    private void refreshLeverageLabels(boolean isCross) {
        instrumentInfo2.changeLever(isCross);
        crossLeverage.set(instrumentInfo2.getLeverage() + "X");
        isolatedLeverage.set(instrumentInfo2.getLeverage_long() + "X");
        defaultLeverage.set(instrumentInfo2.getLeverage_short() + "X");
    }

    @Override
    public boolean getSavedFlag(String key) {
        // Ignores the key and always returns true, so any base-class check of a saved flag sees it
        // as set.
        return true;
    }

    /**
     * Shared handler for all four copy update streams. It does nothing unless the user is logged
     * in, mPositionFlag is set and mType is non-zero. Any exception is logged and swallowed, so
     * one bad message does not end the RxBus subscription that delivered it.
     */
    private void handleOrderUpdate(HyCopyOrderUpdateData data) {

        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return;
            }

            if (data.mPositionFlag) {
                if (data.mType != 0) {
                    // A full snapshot clears both collections first, so positions missing from the
                    // snapshot are dropped instead of surviving from earlier updates.
                    if (data.isFull_date()) {
                        positionMap.clear();
                        positionList.clear();
                    }

                    for (OrderListData.ListBean positionBean : data.getOrders()) {
                        // An order whose exit() is true is inserted or replaced under its key.
                        // Otherwise its key is removed, so an incremental update can delete one
                        // position without touching the rest.
                        if (positionBean.exit()) {
                            positionMap.put(positionBean.getKey(), new DrvPositionBean(positionBean));
                        } else {
                            positionMap.remove(positionBean.getKey());
                        }
                    }

                    // The list is rebuilt from the map after every update, so it never holds
                    // duplicates and follows the map's iteration order. updatePositionAmounts then
                    // runs on the new contents.
                    positionList.clear();
                    positionList.addAll(positionMap.values());
                    updatePositionAmounts();
                }
            }
        } catch (Exception e) {
            KLog.e(logTag, e);
        }
    }



    @Override
    public void initialize(Context ctx) {
        // These two fields are set before super.initialize so that the base initialization already
        // sees them.
        optionPanelVisible.set(false);
        active = false;
        super.initialize(ctx);
        // After base init, the screen is forced into limit mode (orderMode 1 with the limit
        // label). onOperateLoaded may later switch it to market mode based on the server setting.
        eventFlag.set(true);
        orderTypeText.set(limitOrderLabel);
        orderMode.set(1);
        labelShortText.set("1");
        primaryTipText = translate(AppConstants.COPY_TIP_PRIMARY_KEY);
        secondaryTipText = translate(AppConstants.COPY_TIP_SECONDARY_KEY);
        copyTipText = ctx.getString(R.string.Web_CopyTrading_0825_A43);
        // Restores the per-market leverage map written by saveLeverage. A missing cache row or a
        // null deserialized value leaves the map empty.
        CacheEntity cacheEntity = CacheDatabase.getInstance().getCache("sp_leverage");
        if (cacheEntity != null) {
            ArrayMap cachedLeverage = (ArrayMap) AppUtils.deserialize(cacheEntity.getData());
            if (cachedLeverage != null) {
                leverageCache.putAll(cachedLeverage);
            }
        }

        // With no cached entry for the current market, a fresh LeverageData is applied with
        // whatever values its constructor leaves.
        LeverageData savedLeverage = leverageCache.get(currentMarket.getMarketId());
        if (savedLeverage == null) {
            savedLeverage = new LeverageData();
        }

        applyLeverageData(savedLeverage);

    }

    /**
     * Despite its signature, this sends a leverage update for contractId using positionVal as the
     * leverage. Cross mode is detected by comparing leverageTypeText with longLabel. margin_mode
     * is "2" when the long side is displayed and "3" otherwise; onLeverageChanged uses it to pick
     * which local field to update.
     */
    @Override
    public void fetchPositions(String contractId, String positionVal) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        final boolean isCross = leverageTypeText.get().equals(longLabel);
        final String margin_mode = isLongDisplay.get()?"2":"3";
        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", contractId);
        // Cross mode sets both sides to the same value. Isolated mode sets only the displayed
        // side. Example: isolated, short displayed, positionVal "10" gives
        // {"instrument_id":id,"short_leverage":10}.
        if (isCross) {
            params.addProperty("long_leverage", Integer.valueOf(AppUtils.toInt(positionVal)));
            params.addProperty("short_leverage", Integer.valueOf(AppUtils.toInt(positionVal)));
        }else{

            params.addProperty(isLongDisplay.get()?"long_leverage":"short_leverage", Integer.valueOf(AppUtils.toInt(positionVal)));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        // onLeverageRequestStart sets firstLoaded to true, and both the success and the error
        // callback set it back to false.
        ApiClient.getInstance().create(CopyService.class).updateSettings(body).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> {
            this.onLeverageRequestStart(disposable);
        }).subscribe(response -> {
            this.onLeverageChanged(contractId, isCross, positionVal, margin_mode, response);
        }, throwable -> {
            this.onLeverageError(throwable);
        });
    }
    @SuppressLint("CheckResult")
    public void requestAccountInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        JsonObject params = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class).getAccountInfo(body).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                CopyTransactionViewModel.this.showDialog();
            }
        }).subscribe(response -> {
            this.onAccountInfoLoaded(response);
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CopyTransactionViewModel.this.dismissDialog();
                AppUtils.handleError(throwable);
            }
        });

    }
    @SuppressLint("CheckResult")
    public void requestAssets() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

            buyFeeField.set("USDT");
            JsonObject emptyParams = new JsonObject();
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), emptyParams.toString().getBytes());
            ApiClient.getInstance().create(CopyService.class).getAssets().compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(response -> {
                this.onAssetsLoaded(response);
            }, throwable -> {

                logAssetsError(throwable);
            });

    }


    @Override
    public double calcAvailableBalance(HyAccountUpdateData.DataBean bean, boolean zeroNegative) {
        if (bean == null) {
            return 0.0D;
        } else {
            double pnlDiff = AppUtils.parseDouble(bean.getUnrealized_pnl()) - AppUtils.parseDouble(bean.getIsolate_unrealized_pnl());
            double available = AppUtils.parseDouble(bean.getAvail_balance());
            if (pnlDiff < 0.0D) {
                available += pnlDiff;
            }

            return zeroNegative && available < 0.0D ? 0.0D : available;
        }
    }
    @Override
    public void placeOrder(final String instId, final boolean isOpenPosition, final boolean isLong, String count, String orderNum, final String orderType, final int actionType, final boolean ignoredFlag, final boolean assetPreviewFlag, final boolean closeCurrentPosition) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        // An order count of "0" is sent as 1; any other string passes through to the parse calls.
        String orderCount = orderNum;
        if (orderNum.equals("0")) {
            orderCount = "1";
        }

        // The entered price is used only when orderType is "0" or empty, otherwise the limit price
        // is "1". An empty price also becomes "1". Example: orderType "8" with count "25000" gives
        // limitPrice "1".
        String priceInput = TextUtils.isEmpty(count) ? "1" :count;
        String limitPrice = "0".equals(orderType) || TextUtils.isEmpty(orderType) ? priceInput : "1";


        // With the "sp_offer" flag, the limit price is divided by the market's contract unit (also
        // stored in currencyUnit) and turned into a double string. Example: "25000" with unit "10"
        // gives "2500.0".
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            currencyUnit = CommonUtils.getContractUnit(currentMarket.getMarketId());
            limitPrice = AppUtils.parseDouble(limitPrice) / AppUtils.parseDouble(currencyUnit) + "";
        }

        Observable request;
        if (isOpenPosition) {
            new ArrayMap<>();
            // The add-margin maximum comes from leverageDialog only in isolated mode with
            // dropdownFlag on, and is 0 otherwise. It is sent only when addMarginEnabled.
            int maxMargin = !crossMode.get() && dropdownFlag.get() && isOpenPosition ? this.leverageDialog.addMarginMax : 0;
            JsonObject params = new JsonObject();
            // True exactly when both inline TP/SL fields are empty and the TP/SL panel is off. So
            // the branch below adds trigger prices only when limitFlag is set and some TP/SL input
            // exists.
            boolean isTakeProfitStopLoss = TextUtils.isEmpty(bidPriceText.get()) && TextUtils.isEmpty(amountInput1.get())
                    && !contractInfoHolder.tpSlEnabled.get();

            if (limitFlag.get() && isTakeProfitStopLoss == false) {
                params.addProperty("instrument_id", instId);
                params.addProperty("margin_mode", crossMode.get() ? 1 : 2);
                params.addProperty("type", isLong ? 1 : 2);
                params.addProperty("leverage", getPrecision(isLong));
                params.addProperty("order_num", AppUtils.parseInt(orderCount));
                params.addProperty("order_type", AppUtils.parseInt(orderType));
                params.addProperty("limit_price", limitPrice);
                // Panel settings take priority over the inline fields. Each trigger price is added
                // only when non-empty, together with the price type chosen in the panel.
                if (contractInfoHolder.tpSlEnabled.get()) {
                    TpSlSettings tpSlSettings = contractInfoHolder.tpSlSettings;
                    if (!TextUtils.isEmpty(tpSlSettings.earnTriggerPrice)) {
                        params.addProperty("order_earn_trigger_price_type", tpSlSettings.earnPriceType);
                        params.addProperty("stop_earn_trigger_price", tpSlSettings.earnTriggerPrice);
                    }

                    if (!TextUtils.isEmpty(tpSlSettings.lossTriggerPrice)) {
                        params.addProperty("order_loss_trigger_price_type", tpSlSettings.lossPriceType);
                        params.addProperty("stop_loss_trigger_price", tpSlSettings.lossTriggerPrice);
                    }
                } else {
                    if (!TextUtils.isEmpty(bidPriceText.get())) {
                        // Inline TP/SL fields always send trigger price type 3.
                        params.addProperty("order_earn_trigger_price_type", 3);
                        params.addProperty("stop_earn_trigger_price", bidPriceText.get());
                    }

                    if (!TextUtils.isEmpty(amountInput1.get())) {
                        params.addProperty("order_loss_trigger_price_type", 3);
                        params.addProperty("stop_loss_trigger_price", amountInput1.get());
                    }
                }
            } else {
                // Without trigger prices the same core fields are sent, except that order_num is
                // parsed as a long here.
                params.addProperty("instrument_id", instId);
                params.addProperty("margin_mode", crossMode.get() ? 1 : 2);
                params.addProperty("type", isLong ? 1 : 2);
                params.addProperty("leverage", getPrecision(isLong));
                params.addProperty("order_num", AppUtils.parseLong(orderCount));
                params.addProperty("order_type", AppUtils.parseInt(orderType));
                params.addProperty("limit_price", limitPrice);
            }

            if (addMarginEnabled) {
                params.addProperty("add_margin_max", maxMargin);
            }

            // The leverage cache is written before the request is sent, so it is updated even when
            // the order later fails.
            this.saveLeverage(isLong);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
            request = ApiClient.getInstance().create(CopyService.class).openOrder(body);
        } else {
            // Close requests send a fixed body and do not use instId, count or orderNum.
            JsonObject closeParams = new JsonObject();
            closeParams.addProperty("openOrderIdUint", "");
            closeParams.addProperty("open_order_id", "priceV");
            RequestBody closeBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), closeParams.toString().getBytes());
            request = ApiClient.getInstance().create(CopyService.class).closeOrder(closeBody);
        }

        // The success toast key depends on direction. In isolated mode with add-margin on, a
        // second line is appended when the existing position for this side has auto add-margin.
        String successMessage = translate(isLong ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast");
        if (isOpenPosition && addMarginEnabled && !crossMode.get()) {
            // positionMap keys are the market id followed by 2 for long or 3 for short, e.g. "m1"
            // with a long order looks up "m12".
            DrvPositionBean positionBean = positionMap.get(currentMarket.getMarketId() + (isLong ? 2 : 3));
            if (positionBean != null && positionBean.isAutoAddMargin()) {
                successMessage = successMessage + "\n" + AppUtils.getLanguageText("future_1226_C4");
            }
        }

        final String toastMessage = successMessage;
        // The dialog is shown on subscribe, and both callbacks dismiss it and clear submitting so
        // the form can be used again.
        request.compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                CopyTransactionViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) throws Exception {
                CopyTransactionViewModel.this.dismissDialog();
                CopyTransactionViewModel.this.submitting.set(false);
                if (response.isSuccess()) {

                    ToastUtils.showInfo(toastMessage);
                    // actionType 0 resets the form after success: it reapplies the quantity mode,
                    // clears TP/SL inputs and ratios, turns off the panel, drops its settings and
                    // toggles expandFlag so observers notice the change.
                    if (actionType == 0) {
                        updateQuantityMode();
                        applyQuantityMode(quantityMode);
                        bidPriceText.set("");
                        amountInput1.set("");
                        tpRatioText.set("");
                        slRatioText.set("");
                        contractInfoHolder.tpSlEnabled.set(false);
                        contractInfoHolder.tpSlSettings = null;
                        expandFlag.set(!expandFlag.get());
                    }
                    // The close popup is dismissed only if it is showing, with the keyboard hidden
                    // first.
                    if (closePopup.isShow()) {
                        AppUtils.hideKeyboard(closePopup.getAmountEdit());
                        closePopup.dismissAsync();
                    }
                } else if ("310092".equals(response.getErrcode())) {
                    int price;
                    CopyTransactionViewModel.this.closePopup.dismissAsync();
                    price = AppUtils.toInt(isLong ? amountHint :buyPriceText);
                    if (actionType == 1) {
                        price = AppUtils.toInt(position.getEveningUp());
                    }
                    if (response.getData().getStop() == 0) {
                        ToastUtils.showInfo(translate("App_0207_C1"));

                    }else{
                        final int finalAssetSurplus = price - response.getData().getStop();
                        showTpSlPreview(finalAssetSurplus, assetPreviewFlag,  isLong);
                    }



                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CopyTransactionViewModel.this.dismissDialog();
                CopyTransactionViewModel.this.submitting.set(false);
                AppUtils.handleError(throwable);
                // Besides the usual error handling, the throwable text is reported to the
                // NBSAppAgent monitoring agent.
                Map<String, Object> errorInfo = new HashMap<>();
                errorInfo.put("throwable", throwable.toString());
                NBSAppAgent.reportError("Opening and closing positions error", errorInfo);
            }
        });
    }

    @Override
    public void refreshAll(boolean force) {
        requestAssets();
        onReset();
        refreshData();
        AppStateHolder.getInstance().refreshEvent.update(null);
    }

    public boolean hasPositionForMarket() {
        // Scans copyPositionKeys and then copyPlanKeys, returning true on the first key that
        // contains the current market id. The match is by substring, so any key containing the id
        // counts. Without a current market it falls back to the pending indices.
        if (currentMarket == null) {
            return this.pendingLongIndex > 0 || this.pendingShortIndex > 0;
        } else {
            String marketId = currentMarket.getMarketId();
            Iterator keys = AppConfig.copyPositionKeys.keySet().iterator();

            String key;
            do {
                if (!keys.hasNext()) {
                    keys = AppConfig.copyPlanKeys.keySet().iterator();

                    do {
                        if (!keys.hasNext()) {
                            return false;
                        }

                        key = (String) keys.next();
                    } while (!key.contains(marketId));

                    return true;
                }

                key = (String) keys.next();
            } while (!key.contains(marketId));

            return true;
        }
    }

    public boolean hasPositionForSide(boolean isLong) {
        if (currentMarket != null) {
            // The key is the market id plus "1" for long or "2" for short, matched exactly against
            // either map. Without a market, the pending indices are checked regardless of side.
            String key = currentMarket.getMarketId() + (isLong ? "1" : "2");
            return AppConfig.copyPlanKeys.containsKey(key) || AppConfig.copyPositionKeys.containsKey(key);
        } else {
            return this.pendingLongIndex > 0 || this.pendingShortIndex > 0;
        }
    }

    @Override
    public void onPositionUpdated(CloseEvent startParams) {
        // Only events not yet marked handled are passed on to handleEvent.
        if (!startParams.handled) {
            this.handleEvent(startParams);
        }
    }

    @Override
    public void onStart() {
        // After the base onStart, five RxBus subscriptions are registered with RxSubscriptions.
        // The account stream ignores the posted payload and reads AppConfig.copyAccountData
        // instead.
        super.onStart();
        RxSubscriptions.add(accountUpdateDisposable = RxBus.getDefault().toObservable(HyCopyAccountUpdateData.class).subscribe(new Consumer<HyCopyAccountUpdateData>() {
            @Override
            public void accept(HyCopyAccountUpdateData data) throws Exception {
                try {
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        return;
                    }

                    HyAccountUpdateData.DataBean accountData = AppConfig.copyAccountData;
                    if (accountData != null) {
                        // The balance is not clamped here, so a negative value is shown.
                        // buyAmountField uses leverageDigits and maxAmountText uses
                        // amountPrecision, both rounded down, while marginRate keeps the raw
                        // value.
                        double availableBalance = CopyTransactionViewModel.this.calcAvailableBalance(accountData, false);
                        buyAmountField.set(NumberFormatUtils.format(availableBalance, leverageDigits, RoundingMode.DOWN));
                        maxAmountText.set(NumberFormatUtils.format(availableBalance, amountPrecision, RoundingMode.DOWN));
                        marginRate = availableBalance;
                        // The popup's balance and PnL texts are refreshed only while the order
                        // popup is showing for a position whose clear currency matches the account
                        // currency.
                        if (CopyTransactionViewModel.this.orderPopup != null && CopyTransactionViewModel.this.orderPopup.isShowing() && position != null && position.getClearCurrency().equals(accountData.getCurrency())) {
                            accountBalanceText.set(AppUtils.formatDecimal(availableBalance, leverageDigits, RoundingMode.HALF_UP) + " " + "USDT");
                            accountGlText.set(AppUtils.formatDecimal(adjustPnl(AppUtils.parseDouble(accountData.getUnrealized_pnl())), leverageDigits, RoundingMode.HALF_UP) + " " + "USDT");
                        }

                        nineteenthTextValue.set("USDT");
                        twentiethTextValue.set("/ " + AppUtils.getPrefixedText("CurrencyName_", "USDT"));
                        twentyFirstTextValue.set(AppUtils.formatNumber(accountData.getEquity(), amountPrecision));
                        twentySecondTextValue.set(AppUtils.formatConverted(accountData.getEquity(), "USDT", "", amountPrecision, true));
                        twentyThirdTextValue.set(AppUtils.formatNumber(accountData.getFrozen_margin(), amountPrecision));
                        twentyFourthTextValue.set(AppUtils.formatNumber(accountData.getUnrealized_pnl(), amountPrecision));
                        // eighthFlag marks a negative unrealized PnL, e.g. for loss styling in the
                        // bound view.
                        eighthFlag.set(AppUtils.toDouble(accountData.getUnrealized_pnl()) < 0.0D);
                        twentyFifthTextValue.set(AppUtils.formatPercent(accountData.getMargin_ratio()));
                        updateEstimates();
                    }
                } catch (Exception e) {
                    KLog.e("test", e);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.e("test", throwable);
            }
        }));
        // All four order and position streams are routed to handleOrderUpdate. These subscriptions
        // pass no error consumer.
        RxSubscriptions.add(copyOrderDisposable = RxBus.getDefault().toObservable(CopyOrderUpdateData.class).subscribe(data -> {
            this.onCopyOrderUpdate(data);
        }));
        RxSubscriptions.add(copyOrderPlanDisposable = RxBus.getDefault().toObservable(CopyOrderPlanUpdateData.class).subscribe(data -> {
            this.onCopyOrderPlanUpdate(data);
        }));
        RxSubscriptions.add(copyPositionDisposable = RxBus.getDefault().toObservable(CopyPositionUpdateData.class).subscribe(data -> {
            this.onCopyPositionUpdate(data);
        }));
        RxSubscriptions.add(copyPositionPlanDisposable = RxBus.getDefault().toObservable(CopyPositionPlanUpdateData.class).subscribe(data -> {
            this.onCopyPositionPlanUpdate(data);
        }));

    }

    @Override
    public void disposeSubscriptions() {
        // The base subscriptions are removed first, then the five registered in onStart.
        super.disposeSubscriptions();
        RxSubscriptions.remove(accountUpdateDisposable);
        RxSubscriptions.remove(copyOrderDisposable);
        RxSubscriptions.remove(copyOrderPlanDisposable);
        RxSubscriptions.remove(copyPositionDisposable);
        RxSubscriptions.remove(copyPositionPlanDisposable);



    }
    @Override
    public void showOpenDialog(boolean isLong) {
        // Opening is refused with a toast when this side already has a copy position or plan for
        // the current market.
        if (hasPositionForSide(isLong)) {
            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A144);
        } else {
            super.showOpenDialog(isLong);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void refreshData() {
        requestOperateData();
        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", currentMarket.getMarketId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class).getInstrumentInfo(body).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MemberInstrumentInfoData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MemberInstrumentInfoData> response) throws Exception {
                if (response.isSuccess()) {
                    if (instrumentInfo2 != null) {
                        instrumentInfo2.setOpen_max_limits(response.getData().getOpen_max_limits());
                    }

                    feeRate = AppUtils.parseDouble(response.getData().getMaxFee());

                }

            }
        }, throwable -> {

        });
    }

    @Override
    public void requestChangeMode(boolean isCross) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        if (crossMode.get() == isCross) {
            return;
        }
            JsonObject params = new JsonObject();
            params.addProperty("instrument_id", currentMarket.getMarketId());
            params.addProperty("margin_mode", isCross ? 1 : 2);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
            ApiClient.getInstance().create(CopyService.class).updateSettings(body).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    CopyTransactionViewModel.this.showDialog();
                }
            }).subscribe(response -> {
                this.onMarginModeChanged(isCross, response);
            }, throwable -> {
                this.onMarginModeError(throwable);
            });

    }

    @Override
    public void requestCouponInfo() {
    }



    @Override
    public void setOrderType(int type, String label) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (orderMode.get() == type) {
            return;
        }
            JsonObject params = new JsonObject();
            params.addProperty("instrument_id", currentMarket.getMarketId());
            params.addProperty("order_type", type == 0 ? "0" : "8");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
            ApiClient.getInstance().create(CopyService.class).updateSettings(body).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    CopyTransactionViewModel.this.showDialog();
                }
            }).subscribe(response -> {
                this.onOrderTypeChanged(type, label, response);
            }, throwable -> {
                this.onOrderTypeError(throwable);
            });

    }

    /**
     * Error sink for requestOperateData; failures are only logged.
     */
    private static void logOperateError(Throwable throwable) throws Exception {
        KLog.e(throwable);
    }

    /**
     * Posts an OptionTabEvent selecting the primary tab for whatever screen listens on the bus.
     */
    public BindingCommand primaryTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TAB_PRIMARY));
        }
    });
    public BindingCommand noOpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Same as primaryTabCommand but selects the secondary tab.
     */
    public BindingCommand secondaryTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new OptionTabEvent(OptionTabEvent.TAB_SECONDARY));
        }
    });
    private static void logAssetsError(Throwable throwable) throws Exception {
        KLog.e(throwable);
    }

    /**
     * Unlike applyLeverageData, this keeps an existing instrumentInfo2, so fields such as
     * open_max_limits set by refreshData survive. It then copies leverage values and margin mode
     * (1 means cross) into the bound fields.
     */
    private void applyOperateData(OperateData data) {
        if (instrumentInfo2 == null) {
            instrumentInfo2 = new MemberInstrumentInfoData();
        }
        instrumentInfo2.setLeverage(data.getLeverage() + "");
        instrumentInfo2.setLeverage_long(data.getLong_leverage() + "");
        instrumentInfo2.setLeverage_short(data.getShort_leverage() + "");
        crossMode.set(data.getMargin_mode() == 1);
        crossLeverage.set(data.getLeverage() + "X");
        isolatedLeverage.set(data.getLong_leverage() + "X");
        defaultLeverage.set(data.getShort_leverage() + "X");
    }

    @SuppressLint("CheckResult")
    public void requestOperateData() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", currentMarket.getMarketId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class).getOperateData(body).compose(RxUtils.bindToLifecycle(this.getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(response -> {
            this.onOperateLoaded(response);
        }, throwable -> {
            logOperateError(throwable);
        });
    }
    private void applyLeverageData(LeverageData data) {
        // Always replaces instrumentInfo2, discarding any limits loaded earlier. It is used on
        // initialize with cached or default values.
        instrumentInfo2 = new MemberInstrumentInfoData();
        instrumentInfo2.setLeverage(data.getLeverage() + "");
        instrumentInfo2.setLeverage_long(data.getLong_leverage() + "");
        instrumentInfo2.setLeverage_short(data.getShort_leverage() + "");
        crossMode.set(data.getMargin_mode() == 1);
        crossLeverage.set(data.getLeverage() + "X");
        isolatedLeverage.set(data.getLong_leverage() + "X");
        defaultLeverage.set(data.getShort_leverage() + "X");
    }

    /**
     * The dialog is dismissed first in both outcomes. Success stores the account and opens
     * MyTraderFragment, passing it under "bundle_first".
     */
    private void onAccountInfoLoaded(me.goldze.mvvmhabit.http.BaseResponse<AccountInfoData> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            traderAccountInfo = response.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_first", traderAccountInfo);
            startContainerActivity(MyTraderFragment.class.getCanonicalName(), bundle);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }

    }

    /**
     * Success commits the new mode locally and refreshes the leverage labels for it, then shows a
     * confirmation toast.
     */
    private void onMarginModeChanged(boolean isCross, me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            crossMode.set(isCross);
            refreshLeverageLabels(isCross);
            ToastUtils.showInfo(translate("App_0817_B9"));
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    private void onMarginModeError(Throwable throwable) throws Exception {
        dismissDialog();
        AppUtils.handleError(throwable);
    }

    /**
     * Success stores the type, resets the order form, clears labelShortText and toggles
     * modeSwitchFlag to notify observers before setting the label.
     */
    private void onOrderTypeChanged(int type, String label, me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) throws Exception {
        dismissDialog();
        if (response.isSuccess()) {
            orderMode.set(type);
            resetOrderForm();
            labelShortText.set("");
            modeSwitchFlag.set(modeSwitchFlag.get() != true);
            orderTypeText.set(label);
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }
    }

    private void onOrderTypeError(Throwable throwable) throws Exception {
        dismissDialog();
        AppUtils.handleError(throwable);
    }

    /**
     * The copy account bean is wrapped in HyAccountUpdateData.DataBean so calcAvailableBalance can
     * be reused. Formatting matches the account stream, and unsuccessful responses are ignored.
     */
    private void onAssetsLoaded(me.goldze.mvvmhabit.http.BaseResponse<HyCopyAccountUpdateData.DataBean> response) throws Exception {
        if (response.isSuccess()) {
            HyAccountUpdateData.DataBean accountData = new HyAccountUpdateData.DataBean(response.getData());
            double availableBalance = calcAvailableBalance(accountData, false);
            buyAmountField.set(NumberFormatUtils.format(availableBalance, leverageDigits, RoundingMode.DOWN));
            maxAmountText.set(NumberFormatUtils.format(availableBalance, amountPrecision, RoundingMode.DOWN));
            marginRate = availableBalance;
            updateEstimates();
        }

    }

    @Override
    public void onReset(){}
    /**
     * order_type 0 selects market mode 0; any other value selects limit mode 1 with labelShortText
     * "1". init() runs on the data before it is applied to the leverage fields.
     */
    private void onOperateLoaded(me.goldze.mvvmhabit.http.BaseResponse<OperateData> response) throws Exception {
        if (response.isSuccess()) {
            operateData = response.getData();
            if (operateData.getOrder_type() == 0) {
                orderMode.set(0);
                orderTypeText.set(marketOrderLabel);
            } else {
                orderTypeText.set(limitOrderLabel);
                orderMode.set(1);
                labelShortText.set("1");
            }

            operateData.init();
            applyOperateData(operateData);

        }

    }

    /**
     * firstLoaded stays true while a leverage request is in flight.
     */
    private void onLeverageRequestStart(Disposable disposable) throws Exception {
        firstLoaded.set(true);
    }

    private void onCopyOrderUpdate(CopyOrderUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onCopyOrderPlanUpdate(CopyOrderPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onCopyPositionUpdate(CopyPositionUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onCopyPositionPlanUpdate(CopyPositionPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    /**
     * Local leverage is updated only if contractId is still the current market, so a reply for a
     * market the user left does not overwrite it. Cross updates the shared leverage, margin_mode
     * "2" updates long, anything else updates short. On failure the flags are set and the error
     * text is stored for display.
     */
    private void onLeverageChanged(String contractId, boolean isCross, String leverage, String margin_mode, me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) throws Exception {
        firstLoaded.set(false);
        if (response.isSuccess()) {
            if (contractId.equals(currentMarket.getMarketId())) {
                if (instrumentInfo2 != null) {
                    if (isCross) {
                        instrumentInfo2.setLeverage(leverage);
                    } else if (margin_mode.equals("2")) {
                        instrumentInfo2.setLeverage_long(leverage);
                    } else {
                        instrumentInfo2.setLeverage_short(leverage);
                    }
                }
            }
            if (contractId.equals(currentMarket.getMarketId())) {
                updateLeverage();
                updateEstimates();
            }

            // orderDialog must be non-null here; it is dismissed before marginDialog shows
            // marginText.
            orderDialog.dismiss();
            marginDialog.setContent(marginText);
            marginDialog.display();
        } else {
            nineteenthFlag.set(false);
            seventeenthFlag.set(true);
            fortySeventhTextValue.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
        }

    }

    /**
     * Network failures reset the loading flag and show the network-error message in the same
     * fields a server error uses.
     */
    private void onLeverageError(Throwable throwable) throws Exception {
        firstLoaded.set(false);
        seventeenthFlag.set(true);
        nineteenthFlag.set(false);
        fortySeventhTextValue.set(translate("App_NetworkErrorScreen_PleaseCheckNetwork"));
        AppUtils.handleError(throwable);
    }

    /**
     * Saves the margin mode (1 cross, 2 isolated), getPrecision of the given flag as the shared
     * leverage, and both side leverages under the current market. The whole map is then written to
     * "sp_leverage", which initialize reads back.
     */
    private void saveLeverage(boolean isCross) {
        LeverageData leverageData = new LeverageData();
        leverageData.setMargin_mode(crossMode.get() ? 1 : 2);
        leverageData.setLeverage(getPrecision(isCross));
        leverageData.setLong_leverage(getPrecision(true));
        leverageData.setShort_leverage(getPrecision(false));
        leverageCache.put(currentMarket.getMarketId(), leverageData);
        CacheDatabase.getInstance().putCache("sp_leverage", leverageCache);
    }

    @Override
    public void updateUseMargin() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        final String instrumentId =position.getInstrumentId();
        JsonObject jsonObject = new JsonObject();
        final int adjust_type = isAutoClose.get() ? 1 : 2;
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("adjust_type", Integer.valueOf(adjust_type));

        jsonObject.addProperty("posi_direction", Integer.valueOf(AppUtils.parseInt(position.getPosiDirection())));
        jsonObject.addProperty("amount", AppUtils.formatAmount(amountText2.get()));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).adjustMargin(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MyPositionData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<MyPositionData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            marginDialog.setContent(adjust_type==1?marketOrderText:shortLabel);
                            marginDialog.display();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @Override
    public void updateDisplay(boolean enabled) {
    }
}
