/*
 * Runs the copy-trading trade screen on top of DrvTransactionViewModel, sending settings, orders
 * and margin changes to the follow API instead of the base endpoints. Actions that change
 * settings, place orders or adjust margin first check the "sp_login" flag. Each builds a JSON
 * body, posts it through a tracked Retrofit service bound to the lifecycle, and lets a private
 * handler close the loading state and update the inherited observable fields. Leverage and margin
 * mode come from a per-market cache at init and from the server's last-operate record on refresh,
 * while instrument info patches open limits and the fee rate into the same
 * MemberInstrumentInfoData. Live account and copy order pushes arrive on RxBus once registerRxBus
 * has run, and disposeSubscriptions removes them.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import com.callalio.bz_futures.copy.data.model.AccountInfoData;
import com.callalio.bz_futures.copy.data.model.CopyOrderPlanUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyOrderUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyPositionPlanUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyPositionUpdateData;
import com.callalio.bz_futures.copy.data.model.LeverageData;
import com.callalio.bz_futures.copy.data.model.OperateData;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_futures.copy.view.fragment.MyTraderFragment;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.follow.api.FollowApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.holder.CopyTradeEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import event.RefreshEvent3;
import androidx.databinding.ObservableBoolean;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.storage.SpUtils;
import io.reactivex.Observable;
import app.network.CopyWebSocketClient;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.math.RoundingMode;
import java.util.HashMap;

/**
 * The screen state it reads and writes (positionMap, positionList, memberInstrumentInfo,
 * isCrossMargin, the leverage labels, the dialogs) is inherited, so only how it is loaded and
 * changed differs here.
 */
public class ContractTradeViewModel2 extends DrvTransactionViewModel {

    /**
     * Each bus subscription is kept in its own field so that disposeSubscriptions can remove
     * exactly the ones registerRxBus added, without touching the base class's own subscriptions.
     */
    private Disposable accountUpdateSub;
    private Disposable orderUpdateSub;
    private Disposable orderPlanUpdateSub;
    private Disposable positionUpdateSub;
    private Disposable positionPlanUpdateSub;

    public ContractTradeViewModel2(Application application) {
        super(application);
    }

    @Override
    @SuppressLint("CheckResult")
    public void refreshChart() {
        // Reloads the last copy operation, then asks for instrument info for the current market.
        // The two requests run independently, so either reply can land first, which is why
        // applyOperateData carries open_max_limits over. Instrument info failures are dropped by
        // ignoreError3.
        loadOperateData();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).getInstrumentInfo(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> this.onMaxFeeLoaded(response), error -> ignoreError3(error));
    }

    @Override
    public void loadMemberInstrumentInfo(boolean init) {
        // Does nothing here, because memberInstrumentInfo on this screen is built from the
        // leverage cache (applyLeverageData) and the last-operate record (applyOperateData).
        return;
    }

    @Override
    public void requestLeverageUpdate(String marketId, String value) {
        // Signed-out users get no request and no message. The same check guards every action in
        // this class that changes leverage, margin mode, order type, margin or places an order.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // When the chosen direction equals labelDirection, one value is sent as both long and
        // short leverage. Otherwise only the side picked by isLongSide changes. leverType carries
        // that side to onLeverageUpdated: "2" for long, "3" for short.
        boolean marginModeType = currentDirection.get().equals(labelDirection);
        String leverType = isLongSide.get() ? "2" : "3";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", marketId);
        if (marginModeType) {
            jsonObject.addProperty("long_leverage", DigitalAmountFormatter.toIntOrZero(value));
            jsonObject.addProperty("short_leverage", DigitalAmountFormatter.toIntOrZero(value));
        } else {
            jsonObject.addProperty(isLongSide.get() ? "long_leverage" : "short_leverage", DigitalAmountFormatter.toIntOrZero(value));
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());
        // Leverage goes through the same updateLastOperate call as margin mode and order type.
        // showLoading2 raises confirmLoading on subscribe, and both result handlers lower it
        // again.
        RetrofitClient.withTracking().createService(FollowApi.class).updateLastOperate(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> this.showLoading2(disposable))
                .subscribe(res -> this.onLeverageUpdated(marketId, marginModeType, value, leverType, res)
                        , error -> this.onLeverageError(error));
    }

    @Override
    public void changeMarginMode(boolean position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Picking the mode already in effect sends nothing. true is sent as margin_mode 1, the
        // value that applyLeverageData and applyOperateData read as cross, so position true means
        // cross here.
        if (isCrossMargin.get() == position) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        jsonObject.addProperty("margin_mode", position ? 1 : 2);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());
        // isCrossMargin changes only in onMarginModeChanged after the server accepts, so a
        // rejected or failed request leaves the current mode on screen.
        RetrofitClient.withTracking().createService(FollowApi.class).updateLastOperate(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(res -> this.onMarginModeChanged(position, res)
                        , error -> this.onMarginModeError(error));
    }

    @Override
    public void changeOrderType(int orderType, String typeLabel) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Re-selecting the current order type sends nothing. The local index changes only in
        // onOrderTypeChanged once the server accepts.
        if (orderTypeIndex.get() == orderType) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        // Index 0 is sent as order type "0" and any other index as "8". For example, selecting
        // index 1 sends "8".
        jsonObject.addProperty("order_type", orderType == 0 ? "0" : "8");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).updateLastOperate(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(res -> this.onOrderTypeChanged(orderType, typeLabel, res)
                        , error -> this.onOrderTypeError(error));
    }

    @Override
    public void submitOrder(String marketId, boolean isOpen, boolean isLong, String price, String amount,
                           String priceType, int orderSource, boolean showConfirm, boolean canRetry,
                           boolean fromDialog) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        String orderAmount = amount;
        String limitPrice = "1";
        // An amount of "0" is replaced by 1 before sending, so the body never carries a zero order
        // count from this input.
        if (amount.equals("0")) {
            orderAmount = "1";
        }
        // limitPrice keeps its default "1" unless priceType is "0" or empty. With priceType "0"
        // and price "25000", "25000" is sent. With priceType "0" and an empty price, "1" is sent.
        // With any other priceType, "1" is sent whatever the price field holds.
        String inputPrice = TextUtils.isEmpty(price) ? "1" : price;
        if ("0".equals(priceType) || TextUtils.isEmpty(priceType)) {
            limitPrice = inputPrice;
        }
        SpUtils spUtils = SpUtils.getDefault();
        // With "sp_offer" set, the limit price is divided by the current market's contract unit
        // and sent as the double's string form. For example, 50 with a unit of 0.5 becomes
        // "100.0". faceValue is overwritten along the way.
        if (spUtils.getBoolean("sp_offer", false)) {
            faceValue = CommUtils.getContractUnit(currentMarket.getMarketId());
            limitPrice = "" + DigitalAmountFormatter.parseDecimal(limitPrice) / DigitalAmountFormatter.parseDecimal(faceValue);
        }
        new ArrayMap<>();
        // The auto-add ceiling applies only to isolated margin with auto-add switched on while
        // opening. In every other case 0 is sent, and even then only when addMarginEnabled lets
        // the field through.
        int addMarginMax = !isCrossMargin.get() && addMarginFlag.get() && isOpen ? orderDialog.marginOption : 0;
        JsonObject jsonObject = new JsonObject();
        // Opening answers with CommonData, closing with FollowData; the handler reads only the common fields.
        Observable<? extends BaseResponse<?>> observable;
        if (isOpen) {
            // noProfitLoss is true only when both inline TP and SL inputs are empty and no
            // calculator form has been applied. Trigger fields are added only when tpSlEnabled is
            // on and this is false.
            boolean noProfitLoss = TextUtils.isEmpty(takeProfitPrice.get()) && TextUtils.isEmpty(stopLossPrice.get())
                    && !calculator.tpSlApplied.get();
            if (tpSlEnabled.get() && !noProfitLoss) {
                jsonObject.addProperty("instrument_id", marketId);
                jsonObject.addProperty("margin_mode", isCrossMargin.get() ? 1 : 2);
                jsonObject.addProperty("type", isLong ? 1 : 2);
                jsonObject.addProperty("leverage", getLeverageDigits(isLong));
                jsonObject.addProperty("order_num", DigitalAmountFormatter.parseIntOrZero(orderAmount));
                jsonObject.addProperty("order_type", DigitalAmountFormatter.parseIntOrZero(priceType));
                jsonObject.addProperty("limit_price", limitPrice);
                // A form applied from the TP/SL calculator takes priority over the inline inputs.
                // Each trigger is added only if its price is non-empty, and it uses the form's own
                // trigger price type.
                if (calculator.tpSlApplied.get()) {
                    TpSlViewModel.TpSlState setting = calculator.savedForm;
                    if (!TextUtils.isEmpty(setting.takeProfitPrice)) {
                        jsonObject.addProperty("order_earn_trigger_price_type", setting.takeProfitPriceType);
                        jsonObject.addProperty("stop_earn_trigger_price", setting.takeProfitPrice);
                    }
                    if (!TextUtils.isEmpty(setting.stopLossPrice)) {
                        jsonObject.addProperty("order_loss_trigger_price_type", setting.stopLossPriceType);
                        jsonObject.addProperty("stop_loss_trigger_price", setting.stopLossPrice);
                    }
                } else {
                    // Inline TP and SL inputs are sent with a fixed trigger price type of 3. An
                    // empty input leaves both of its keys out of the body.
                    if (!TextUtils.isEmpty(takeProfitPrice.get())) {
                        jsonObject.addProperty("order_earn_trigger_price_type", 3);
                        jsonObject.addProperty("stop_earn_trigger_price", takeProfitPrice.get());
                    }
                    if (!TextUtils.isEmpty(stopLossPrice.get())) {
                        jsonObject.addProperty("order_loss_trigger_price_type", 3);
                        jsonObject.addProperty("stop_loss_trigger_price", stopLossPrice.get());
                    }
                }
            } else {
                // Without TP/SL the body holds only the core order fields, with no trigger keys at
                // all.
                jsonObject.addProperty("instrument_id", marketId);
                jsonObject.addProperty("margin_mode", isCrossMargin.get() ? 1 : 2);
                jsonObject.addProperty("type", isLong ? 1 : 2);
                jsonObject.addProperty("leverage", getLeverageDigits(isLong));
                jsonObject.addProperty("order_num", DigitalAmountFormatter.parseLongOrZero(orderAmount));
                jsonObject.addProperty("order_type", DigitalAmountFormatter.parseIntOrZero(priceType));
                jsonObject.addProperty("limit_price", limitPrice);
            }
            // When addMarginEnabled is off, add_margin_max is left out of the body entirely rather
            // than sent as 0.
            if (addMarginEnabled) {
                jsonObject.addProperty("add_margin_max", addMarginMax);
            }
            // The margin mode and leverage used for this order are written to the per-market cache
            // before the request goes out. They therefore persist even if the order then fails.
            saveLeverage(isLong);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , jsonObject.toString().getBytes());
            observable = RetrofitClient.withTracking().createService(FollowApi.class).openOrder(requestBody);
        } else {
            jsonObject.addProperty("openOrderIdUint", "");
            jsonObject.addProperty("open_order_id", "priceV");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , jsonObject.toString().getBytes());
            observable = RetrofitClient.withTracking().createService(FollowApi.class).closeOrder(requestBody);
        }
        String toast = getString(isLong ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast);
        // For isolated opens with add-margin enabled, a note is appended when the existing
        // position on that side has auto-add on. The key is the market id followed by 2 for long
        // or 3 for short, so market "M1" long looks up "M12".
        if (isOpen && addMarginEnabled && !isCrossMargin.get()) {
            DrvPositionBean bean = positionMap.get(currentMarket.getMarketId() + (isLong ? 2 : 3));
            if (bean != null && bean.isAutoAddMargin()) {
                toast = toast + "\n" + LangManager.getString2(R.string.future_1226_C4);
            }
        }
        // The finished toast is copied into a local that is never reassigned, so the lambda below
        // can capture it.
        String successToast = toast;
        // Open and close replies both go to onOrderPlaced, and transport failures go to
        // onOrderError. Both handlers close the dialog and clear isOrdering.
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(res -> this.onOrderPlaced(successToast, orderSource, isLong, canRetry, res)
                        , error -> this.onOrderError(error));
    }

    @Override
    public void loadPositions() {
        // Does nothing here, so the calls to it from resetTradingState and onLeverageUpdated have
        // no effect in this class. positionMap changes through handleCopyOrderUpdate.
        return;
    }

    @Override
    public void initViewModel(Context context) {
        // Copy mode is turned off and firstLoad is cleared before the base initialization runs.
        // hasOrders is set after it, so it holds once this method returns.
        isCopyMode.set(false);
        firstLoad = false;
        super.initViewModel(context);
        hasOrders.set(true);

        orderTypeLabel.set(marketPriceLabel);

        // The screen starts on the market order type (index 1, amount text "1"), the same state
        // onOperateDataLoaded sets for any non-zero order_type, until that record arrives.
        orderTypeIndex.set(1);
        lastPriceText2.set("1");

        longSideText = getString(R.string.App_0828_D0);
        shortSideText = getString(R.string.App_0828_D1);
        confirmLabel = context.getString(R.string.Web_CopyTrading_0825_A43);

        // The "sp_leverage" cache holds one LeverageData per market id. It is merged into
        // leverageMap, and a market with no entry falls back to a new LeverageData with its
        // default values.
        ArrayMap<String, LeverageData> tempCache = CacheManager.getInstance().get("sp_leverage"
                , new TypeToken<ArrayMap<String, LeverageData>>() {
                });

        if (tempCache != null) {
            leverageMap.putAll(tempCache);
        }

        LeverageData leverageData = leverageMap.get(currentMarket.getMarketId());
        if (leverageData == null) {
            leverageData = new LeverageData();
        }
        // memberInstrumentInfo is replaced here, and replaced again by applyOperateData when the
        // server's last-operate record loads.
        applyLeverageData(leverageData);
    }

    @Override
    public boolean readBooleanSetting(String marginMode) {
        // Returns true for any key passed.
        return true;
    }

    /**
     * Stores the current margin mode and both side leverages for the current market, with leverage
     * holding the traded side's value. It then writes the whole map back under "sp_leverage" so
     * initViewModel can restore it.
     */
    private void saveLeverage(boolean longOrShort) {

        LeverageData temp = new LeverageData();
        temp.setMargin_mode(isCrossMargin.get() ? 1 : 2);
        temp.setLeverage(getLeverageDigits(longOrShort));
        temp.setLong_leverage(getLeverageDigits(true));
        temp.setShort_leverage(getLeverageDigits(false));

        leverageMap.put(currentMarket.getMarketId(), temp);

        CacheManager.getInstance().put("sp_leverage", leverageMap);
    }

    private void applyLeverage(boolean crossOrIsolated) {
        // changeLever recomputes the leverage values in memberInstrumentInfo for the new mode.
        // Each label then gets an "X" suffix, so 20 becomes "20X".
        memberInstrumentInfo.changeLever(crossOrIsolated);
        longLeverageText.set(memberInstrumentInfo.getLeverage() + "X");
        shortLeverageText.set(memberInstrumentInfo.getLeverage_long() + "X");
        bothLeverageText.set(memberInstrumentInfo.getLeverage_short() + "X");
    }

    /**
     * Shared by all four copy bus streams. An update is dropped when signed out, when
     * mPositionFlag is false, or when mType is 0.
     */
    private void handleCopyOrderUpdate(HyCopyOrderUpdateData data) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return;
            }
            if (!data.mPositionFlag) {
                return;
            }
            if (data.mType == 0) {
                return;
            }
            // A full snapshot clears both collections first, so positions that are absent from it
            // disappear. A partial update keeps the existing entries.
            if (data.isFull_date()) {
                positionMap.clear();
                positionList.clear();
            }
            // Each order is upserted by its key when exit() is true and removed otherwise. A
            // duplicate key within one batch therefore leaves the last entry's state.
            for (OrderListData.ListBean bean : data.getOrders()) {
                if (bean.exit()) {
                    positionMap.put(bean.getKey(), new DrvPositionBean(bean));
                } else {
                    positionMap.remove(bean.getKey());
                }
            }

            // positionList is rebuilt from the map's values after every update so the list and map
            // stay in step, then the position summary is refreshed.
            positionList.clear();
            positionList.addAll(positionMap.values());
            refreshPositionSummary();
        } catch (Exception e) {
            // Any exception is logged and that update is lost. The bus subscription itself keeps
            // running because nothing is rethrown.
            KLog.e(TAG, e);
        }
    }

    private void applyLeverageData(LeverageData data) {
        // Builds a fresh MemberInstrumentInfoData from cached values, so any open_max_limits set
        // earlier is not carried over. margin_mode 1 sets isCrossMargin.
        memberInstrumentInfo = new MemberInstrumentInfoData();
        memberInstrumentInfo.setLeverage("" + data.getLeverage());
        memberInstrumentInfo.setLeverage_long("" + data.getLong_leverage());
        memberInstrumentInfo.setLeverage_short("" + data.getShort_leverage());

        isCrossMargin.set(data.getMargin_mode() == 1);
        longLeverageText.set(data.getLeverage() + "X");
        shortLeverageText.set(data.getLong_leverage() + "X");
        bothLeverageText.set(data.getShort_leverage() + "X");
    }

    private void applyOperateData(OperateData operateData) {
        // open_max_limits comes from the instrument info request, not from this record. Copying it
        // from the previous instance keeps it when that reply arrived before this one.
        MemberInstrumentInfoData previous = memberInstrumentInfo;
        memberInstrumentInfo = new MemberInstrumentInfoData();
        if (previous != null) {
            memberInstrumentInfo.setOpen_max_limits(previous.getOpen_max_limits());
        }
        memberInstrumentInfo.setLeverage("" + operateData.getLeverage());
        memberInstrumentInfo.setLeverage_long("" + operateData.getLong_leverage());
        memberInstrumentInfo.setLeverage_short("" + operateData.getShort_leverage());

        isCrossMargin.set(operateData.getMargin_mode() == 1);
        longLeverageText.set(operateData.getLeverage() + "X");
        shortLeverageText.set(operateData.getLong_leverage() + "X");
        bothLeverageText.set(operateData.getShort_leverage() + "X");
    }

    /**
     * Side labels, filled in initViewModel from string resources.
     */
    public String longSideText;
    public String shortSideText;
    /**
     * Copy position counts, used only when no market is selected. At -1 they make that fallback
     * return false.
     */
    public int longCopyCount = -1;
    public int shortCopyCount = -1;

    /**
     * Posts an open-trade CopyTradeEvent on the bus. This class does not act on the event itself.
     */
    public BindingCommand openTradeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new CopyTradeEvent(CopyTradeEvent.TYPE_OPEN_TRADE));
        }
    });

    /**
     * Keys are the market id followed by "1" for long or "2" for short, looked up in both global
     * order maps. For example, market "M1" long checks "M11". Without a market, a positive count
     * on either side is enough.
     */
    public boolean hasCopyPositionForSide(boolean isLong) {
        if (currentMarket != null) {
            String key = currentMarket.getMarketId() + (isLong ? "1" : "2");
            return AppGlobals.orderMapD.containsKey(key) || AppGlobals.orderMapC.containsKey(key);
        } else {
            return longCopyCount > 0 || shortCopyCount > 0;
        }
    }

    /**
     * Unlike the per-side check, a key matches when it contains the market id anywhere. An entry
     * for either side in either map therefore returns true.
     */
    public boolean hasCopyPosition() {
        if (currentMarket != null) {
            String marketId = currentMarket.getMarketId();
            for (String key : AppGlobals.orderMapC.keySet()) {
                if (key.contains(marketId)) {
                    return true;
                }
            }

            for (String key : AppGlobals.orderMapD.keySet()) {
                if (key.contains(marketId)) {
                    return true;
                }
            }

            return false;
        } else {
            return longCopyCount > 0 || shortCopyCount > 0;
        }
    }

    @Override
    public void refreshPositionDialog(boolean isLongModule) {
        // If a copy position exists on that side, the base dialog is not opened and an info toast
        // is shown instead.
        if (hasCopyPositionForSide(isLongModule)) {
            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A144);
            return;
        }
        super.refreshPositionDialog(isLongModule);
    }

    /**
     * Set by onAccountInfoLoaded and handed on to the trader screen.
     */
    AccountInfoData accountInfo;


    /**
     * A command with an empty action, for a binding that needs one.
     */
    public BindingCommand emptyCommand3 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });
    /**
     * Posts a close-all CopyTradeEvent on the bus.
     */
    public BindingCommand closeAllCommand2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new CopyTradeEvent(CopyTradeEvent.TYPE_CLOSE_ALL));
        }
    });

    @Override
    public void changeUseMargin() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Requires position to be set, because its instrument id and direction go into the body
        // together with the amount typed in marginAmountText. adjustType is 1 when
        // isCrossMarginFlag is on and 2 otherwise, and the same value picks the success message.
        DrvPositionBean temp = position;
        String instrumentId = temp.getInstrumentId();
        String posiDirection = temp.getPosiDirection();
        int adjustType = isCrossMarginFlag.get() ? 1 : 2;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("adjust_type", adjustType);
        jsonObject.addProperty("posi_direction", DigitalAmountFormatter.parseIntOrZero(posiDirection));
        jsonObject.addProperty("amount", DigitalAmountFormatter.parseDecimal(marginAmountText.get()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());
        // The loading dialog closes first on every outcome. Success then shows an auto-dismissing
        // message, a server error toasts the built error text, and a transport error goes to the
        // shared handler.
        RetrofitClient.withTracking().createService(FollowApi.class).adjustMargin(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            messageDialog.setMessage(adjustType == 1 ? crossLabel : isolatedLabel);
                            messageDialog.showAutoDismiss();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @Override
    public void loadUserCouponInfo() {

    }

    @SuppressLint("CheckResult")
    public void loadAccountInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).getAccountInfo(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).subscribe(response -> this.onAccountInfoLoaded(response)
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                CommUtils.handleNetworkError(throwable);
                            }
                        });
    }

    @Override
    public double getPositionValue(HyAccountUpdateData.DataBean account) {
        // Same as calcAvailable with clamping, so the result is never below 0.
        return calcAvailable(account, true);
    }

    @Override
    public double calcAvailable(HyAccountUpdateData.DataBean account, boolean clampToZero) {
        // Returns the available balance minus any net unrealized loss outside isolated positions;
        // a net gain is not added. With avail 100, unrealized 50 and isolated 80, the difference
        // is -30, giving 70. With unrealized 80 and isolated 50, it stays 100. With avail 10 and
        // -30, it gives -20, or 0 when clamped. A null account gives 0.
        if (account == null) {
            return 0;
        }
        double unrealized_pnl = DigitalAmountFormatter.parseDecimal(account.getUnrealized_pnl());
        double isolate_unrealized_pnl = DigitalAmountFormatter.parseDecimal(account.getIsolate_unrealized_pnl());

        double useBalance = unrealized_pnl - isolate_unrealized_pnl;
        double avail_balance = DigitalAmountFormatter.parseDecimal(account.getAvail_balance());
        double temp = avail_balance;

        if (useBalance < 0) {
            temp += useBalance;
        }

        // When clampToZero is true, a negative result is clamped to 0. The live account handlers pass false
        // so that a negative figure still shows.
        return clampToZero && temp < 0 ? 0 : temp;
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The pushed payload is not read. The handler uses AppGlobals.accountUpdate instead and
        // returns when signed out or when that is null.
        RxSubscriptions.add(accountUpdateSub = RxBus.getDefault().toObservable(HyCopyAccountUpdateData.class)
                .subscribe(new Consumer<HyCopyAccountUpdateData>() {
                    @Override
                    public void accept(HyCopyAccountUpdateData copyAccountUpdateData) throws Exception {
                        try {
                            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                return;
                            }

                            HyAccountUpdateData.DataBean account = AppGlobals.accountUpdate;

                            if (null == account) {
                                return;
                            }

                            // Unclamped, so a negative available balance is shown as negative.
                            // Both fields round with RoundingMode.DOWN, equityText to amountScale
                            // places and availableAmountField to amountDecimals, so 12.3456 at two
                            // places reads 12.34.
                            double canUse = calcAvailable(account, false);

                            ContractTradeViewModel2.this.equityText.set(
                                    (NumberFormatUtils.formatScale(canUse, amountScale, RoundingMode.DOWN)));
                            ContractTradeViewModel2.this.availableAmountField.set(
                                    NumberFormatUtils.formatScale(canUse, amountDecimals, RoundingMode.DOWN));

                            available = canUse;
                            // The dialog's max figures are refreshed only while the margin dialog
                            // is showing and the position settles in the account's currency. Both
                            // round half up and end in " USDT".
                            if (null != marginDialog && marginDialog.isShowing()) {
                                if (null != position && position.getClearCurrency().equals(account.getCurrency())) {
                                    maxBuyText.set(DigitalAmountFormatter.formatFixedWithMode(canUse, amountScale, RoundingMode.HALF_UP) + " USDT");
                                    double profitLoss = DigitalAmountFormatter.parseDecimal(account.getUnrealized_pnl());
                                    maxSellText.set(DigitalAmountFormatter.formatFixedWithMode(calcAvailableBalance(profitLoss), amountScale, RoundingMode.HALF_UP) + " USDT");

                                }
                            }

                            clearCurrencyLabel.set("USDT");
                            currencyNameField.set("/ " + LangManager.getLangString("CurrencyName_", "USDT"));
                            equityDisplay.set(DigitalAmountFormatter.formatStringFixed(account.getEquity(), amountDecimals));
                            equityValueField.set(DigitalAmountFormatter.formatApproxLocalized(account.getEquity(), "USDT", "", amountDecimals, true));
                            frozenField.set(DigitalAmountFormatter.formatStringFixed(account.getFrozen_margin(), amountDecimals));
                            unrealizedDisplay.set(DigitalAmountFormatter.formatStringFixed(account.getUnrealized_pnl(), amountDecimals));
                            // pnlNegative is true only for a strictly negative unrealized PnL.
                            // Zero counts as not negative.
                            pnlNegative.set(DigitalAmountFormatter.parseDoubleOrZero(account.getUnrealized_pnl()) < 0);
                            marginRatioText.set(DigitalAmountFormatter.formatPercentTwoDigits(account.getMargin_ratio()));
                            refreshLeverage();

                        } catch (Exception e) {
                            // Exceptions are logged and swallowed inside the consumer, so one bad
                            // push does not end the subscription.
                            KLog.e("test", e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("test", throwable);
                    }
                }));


        // The four copy order and position streams each route through a small handler into
        // handleCopyOrderUpdate. Their disposables are stored for disposeSubscriptions.
        RxSubscriptions.add(orderUpdateSub = RxBus.getDefault().toObservable(CopyOrderUpdateData.class)
                .subscribe(hyOrderUpdateData -> {
                    onCopyOrderUpdate(hyOrderUpdateData);
                }));

        RxSubscriptions.add(orderPlanUpdateSub = RxBus.getDefault().toObservable(CopyOrderPlanUpdateData.class)
                .subscribe(hyOrderPlanUpdateData -> {
                    onCopyOrderPlanUpdate(hyOrderPlanUpdateData);
                }));

        RxSubscriptions.add(positionUpdateSub = RxBus.getDefault().toObservable(CopyPositionUpdateData.class)
                .subscribe(hyPositionUpdateData -> {
                    onCopyPositionUpdate(hyPositionUpdateData);
                }));

        RxSubscriptions.add(positionPlanUpdateSub = RxBus.getDefault().toObservable(CopyPositionPlanUpdateData.class)
                .subscribe(hyPositionPlanUpdateData -> {
                    onCopyPositionPlanUpdate(hyPositionPlanUpdateData);
                }));
    }

    /**
     * This removes the five bus subscriptions added in registerRxBus, after the base class has
     * cleaned up its own.
     */
    @Override
    public void disposeSubscriptions() {
        super.disposeSubscriptions();
        RxSubscriptions.remove(accountUpdateSub);
        RxSubscriptions.remove(orderUpdateSub);
        RxSubscriptions.remove(orderPlanUpdateSub);
        RxSubscriptions.remove(positionUpdateSub);
        RxSubscriptions.remove(positionPlanUpdateSub);
    }

    @Override
    public void resetTradingState(boolean isPersonalTraderPage) {
        // Reloads the asset summary, then the last operation and instrument info through
        // refreshChart. loadPositions does nothing here. Afterwards, subscribe is called with null
        // on the copy socket's token subscription.
        loadAssetInfo();
        loadPositions();
        refreshChart();
        CopyWebSocketClient.getInstance().tokenSubscription.subscribe(null);
    }

    private void onOrderPlaced(String toast, int orderSource, boolean isLong, boolean canRetry, BaseResponse response) throws Exception {
        // The dialog closes and isOrdering is cleared for every reply, before the outcome is
        // checked.
        dismissDialog();
        isOrdering.set(false);
        if (response.isSuccess()) {
            ToastUtils.showInfo(toast);
            // Only orders from the main panel (orderSource 0) clear the form and the TP/SL inputs.
            // Toggling isFormReset tells observers that a reset happened.
            if (orderSource == 0) {
                resetInputs();
                setAmountType(contractType);
                takeProfitPrice.set("");
                stopLossPrice.set("");
                takeProfitRate.set("");
                stopLossRate.set("");
                calculator.tpSlApplied.set(false);
                calculator.savedForm = null;
                isFormReset.set(!isFormReset.get());
            }
            // On success, an open close popup is dismissed after its keyboard is hidden, whatever
            // the order source.
            if (closePopup.isShow()) {
                CommUtils.hideKeyboard(closePopup.getAmountEdit());
                closePopup.dismiss();
            }
        } else if ("310092".equals(response.getErrcode())) {
            // the response's stop value tells how far the leverage has to be lowered
            closePopup.dismiss();
            // The starting leverage is the side's evening-up value, or the position's own when the
            // order came from source 1. A stop of 0 shows a plain toast. Otherwise the tip
            // receives leverage minus stop, so 20 and 5 give 15.
            int leverage = DigitalAmountFormatter.toIntOrZero(isLong ? longEveningUp : shortEveningUp);
            if (orderSource == 1) {
                leverage = DigitalAmountFormatter.toIntOrZero(position.getEveningUp());
            }
            if (((CommonData) response.getData()).getStop() == 0) {
                ToastUtils.showInfo(getString(R.string.App_0207_C1));
                return;
            }
            showOrderSizeTip(leverage - ((CommonData) response.getData()).getStop(), canRetry, isLong);
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
        }
    }

    private void onOrderError(Throwable e) throws Exception {
        // Same cleanup as a reply, so isOrdering does not stay true after a transport failure; the
        // shared network handler then reports it.
        dismissDialog();
        isOrdering.set(false);
        CommUtils.handleNetworkError(e);
        new HashMap<>().put("throwable", e.toString());
    }

    private void onAccountInfoLoaded(BaseResponse response) throws Exception {
        // On success the account is stored and passed to MyTraderFragment as a serializable under
        // "bundle_first". On failure the server message is toasted.
        dismissDialog();
        if (response.isSuccess()) {
            accountInfo = (AccountInfoData) response.getData();
            Bundle bundle=new Bundle();
            bundle.putSerializable("bundle_first",accountInfo);
            startContainerBar(MyTraderFragment.class.getCanonicalName(),bundle);
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
        }
    }

    private void onMarginModeChanged(boolean crossOrIsolated, BaseResponse response) throws Exception {
        // The local mode and leverage labels change only after the server accepts the change,
        // followed by a confirmation toast.
        dismissDialog();
        if (response.isSuccess()) {
            isCrossMargin.set(crossOrIsolated);
            applyLeverage(crossOrIsolated);
            ToastUtils.showInfo(getString(R.string.App_0817_B9));
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
        }
    }

    private void onMarginModeError(Throwable e) throws Exception {
        dismissDialog();
        CommUtils.handleNetworkError(e);
    }

    private void onOrderTypeChanged(int orderType, String typeLabel, BaseResponse response) throws Exception {
        // The order type index, label and cleared amount are applied only on success. A server
        // error leaves the previous type in place and toasts the message.
        dismissDialog();
        if (response.isSuccess()) {
            // The new type is set locally only after the server accepts it. The amount is cleared
            // and isLimitOrder is flipped so views redraw.
            ContractTradeViewModel2.this.orderTypeIndex.set(orderType);
            refreshBindings();
            lastPriceText2.set("");
            isLimitOrder.set(!isLimitOrder.get());
            orderTypeLabel.set(typeLabel);
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
        }
    }

    private void onOrderTypeError(Throwable e) throws Exception {
        dismissDialog();
        CommUtils.handleNetworkError(e);
    }

    private void onAccountUpdate(BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            // The copy account bean is wrapped as a HyAccountUpdateData.DataBean so calcAvailable
            // can be reused. An unsuccessful reply is ignored without any message.
            HyAccountUpdateData.DataBean account = new HyAccountUpdateData.DataBean((HyCopyAccountUpdateData.DataBean) response.getData());
            double canUse = calcAvailable(account, false);
            equityText.set(NumberFormatUtils.formatScale(canUse, amountScale, RoundingMode.DOWN));
            availableAmountField.set(NumberFormatUtils.formatScale(canUse, amountDecimals, RoundingMode.DOWN));
            available = canUse;
            refreshLeverage();
        }
    }

    private static void logSilentError(Throwable e) {
        KLog.e(e);
    }

    private void onOperateDataLoaded(BaseResponse response) {
        // order_type 0 selects the limit type with defaultText. Any other value selects market
        // with amount text "1". init() runs before applyOperateData. An unsuccessful reply changes
        // nothing.
        if (response.isSuccess()) {
            operateData = (OperateData) response.getData();
            if (operateData.getOrder_type() == 0) {
                orderTypeIndex.set(0);
                orderTypeLabel.set(defaultText);
            } else {
                orderTypeLabel.set(marketPriceLabel);
                orderTypeIndex.set(1);
                lastPriceText2.set("1");
            }
            operateData.init();
            applyOperateData(operateData);
        }
    }

    private static void logOperateError(Throwable e) {
        KLog.e(e);
    }

    private void onMaxFeeLoaded(BaseResponse response) throws Exception {
        // On success, feeRate always takes the reply's max fee. Open limits are patched in only
        // when memberInstrumentInfo already exists, and applyOperateData preserves them from
        // there.
        if (response.isSuccess()) {
            if (null != memberInstrumentInfo) {
                memberInstrumentInfo.setOpen_max_limits(
                        ((MemberInstrumentInfoData) response.getData()).getOpen_max_limits());
            }
            feeRate = ((MemberInstrumentInfoData) response.getData()).getMaxFee();
        }
    }

    /**
     * Instrument info failures are dropped without logging.
     */
    private static void ignoreError3(Throwable e) {
    }

    /**
     * Only raises confirmLoading; the disposable is not used.
     */
    private void showLoading2(Disposable disposable) throws Exception {
        confirmLoading.set(true);
    }

    /**
     * In-memory copy of the "sp_leverage" cache keyed by market id. saveLeverage writes it back
     * whole.
     */
    private ArrayMap<String, LeverageData> leverageMap = new ArrayMap<>();
    /**
     * The last-operate record from the server, replaced by each successful loadOperateData.
     */
    private OperateData operateData;

    private void onLeverageUpdated(String marketId, boolean crossOrIsolated, String leverVal, String leverType, BaseResponse response) throws Exception {
        confirmLoading.set(false);
        if (response.isSuccess()) {

            // Values are patched only if the market is still the current one, since it can change
            // while the request is in flight. When crossOrIsolated is true the shared leverage
            // changes; otherwise leverType picks the long or short value.
            if (marketId.equals(currentMarket.getMarketId())) {
                if (null != memberInstrumentInfo) {
                    if (crossOrIsolated) {
                        memberInstrumentInfo.setLeverage(leverVal);
                    } else {
                        if (leverType.equals("2")) {
                            memberInstrumentInfo.setLeverage_long(leverVal);
                        } else {
                            memberInstrumentInfo.setLeverage_short(leverVal);
                        }
                    }
                }
            }
            if (marketId.equals(currentMarket.getMarketId())) {
                ContractTradeViewModel2.this.loadPositions();
                refreshLeverage();
            }
            // The leverage dialog closes and the confirmation shows even when the reply was for a
            // market that is no longer current.
            orderDialog.dismiss();
            messageDialog.setMessage(confirmMessage);
            messageDialog.showAutoDismiss();
        } else {
            // On a rejected change the dialog is not dismissed. It switches to its error state
            // with the translated error code, and a toast repeats the message.
            loadingVisible.set(false);
            errorVisible.set(true);
            errorText.set(ErrorMessages.translate(response.getErrcode()));
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
        }
    }

    private void onLeverageError(Throwable e) {
        // Network failures show the check-network text in the same error state, after clearing
        // confirmLoading.
        confirmLoading.set(false);
        errorVisible.set(true);
        loadingVisible.set(false);
        errorText.set(getString(R.string.App_NetworkErrorScreen_PleaseCheckNetwork));
        CommUtils.handleNetworkError(e);
    }

    private void onCopyOrderUpdate(CopyOrderUpdateData data) throws Exception {
        // Each of the four copy bus types is handled the same way, through this shared method.
        handleCopyOrderUpdate(data);
    }

    private void onCopyOrderPlanUpdate(CopyOrderPlanUpdateData data) throws Exception {
        handleCopyOrderUpdate(data);
    }

    private void onCopyPositionUpdate(CopyPositionUpdateData data) throws Exception {
        handleCopyOrderUpdate(data);
    }

    private void onCopyPositionPlanUpdate(CopyPositionPlanUpdateData data) throws Exception {
        handleCopyOrderUpdate(data);
    }

    @SuppressLint("CheckResult")
    public void loadAssetInfo() {
        // Sets the currency label first, then fetches the copy contract account. The reply goes to
        // onAccountUpdate, and errors are only logged.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        currencyField.set("USDT");
        JsonObject jsonObject = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());

        RetrofitClient.withTracking().createService(FollowApi.class).getContractAccount()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> this.onAccountUpdate(response), error -> logSilentError(error));
    }

    @Override
    public void onRefreshEvent(app.event.MarketItem event) {
        // Pinned market items (the futures screen's) are ignored here.
        if (event.pinned) return;
        super.onRefreshEvent(event);
    }

    @SuppressLint("CheckResult")
    public void loadOperateData() {
        // Needs currentMarket to be set, since its id is the key of the request. The saved
        // settings for that market go to onOperateDataLoaded, and errors are only logged.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).getLastOperate(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> this.onOperateDataLoaded(response), error -> logOperateError(error));
    }

    // ---- Members the copy-trading trade screen (CopyTransactionFragment) reads or sets and that
    // DrvTransactionViewModel has no counterpart for. ----

    /** Flipped when the copy account must be fetched again; the screen then calls reload(). */
    public ObservableBoolean reloadSignal = new ObservableBoolean(false);
    /** Counts last written into the record tab titles (positions, open orders); -1 before any. */
    public int firstTabCount = -1;
    public int secondTabCount = -1;

    /** Closes the screen's menu popups: the screen dismisses them when offerTrigger flips. */
    public void closeMenus() {
        offerTrigger.set(!offerTrigger.get());
    }

    /** Fetches the copy account, its asset summary and the last copy operation again. */
    public void reload() {
        // The three requests run independently, with no order between their replies.
        // loadAccountInfo also opens the trader screen on success, so reload navigates too.
        loadAccountInfo();
        loadAssetInfo();
        loadOperateData();
    }
}
