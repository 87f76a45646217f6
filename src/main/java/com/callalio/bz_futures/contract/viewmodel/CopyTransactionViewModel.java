/*
 * Runs the copy-trading version of the futures trade screen. It reuses the parent transaction view
 * model and overrides its account, order, leverage and margin actions so they call the copy API.
 * On init it puts the screen into copy mode with market orders selected, and it restores
 * per-market leverage from a cache that placeOrder writes back on every open. registerRxBus
 * listens for copy account, order, order-plan, position and position-plan events: account events
 * refresh the balance texts, and the other four all go to one handler that rebuilds the shared
 * position map and list. Every request except refreshChart's instrument-info call first checks the
 * stored login flag, binds to the lifecycle provider, and on success updates the observable fields
 * the layout binds to.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.persistence.SpHelper;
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
import com.networkbench.agent.impl.NBSAppAgent;

import resource.ResourceUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import event.RefreshEvent;
import copyapi.CopyApiService;
import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import event.RefreshEvent3;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import cache.CacheManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import store.TradeStore;
import app.resource.LangManager;

public class CopyTransactionViewModel extends DrvTransactionViewModel {

    /**
     * Latest operate settings from the server. Only loadOperateData assigns and reads it.
     */
    private OperateData operateData;

    /**
     * Per-market leverage settings keyed by market id. initData fills it from the "sp_leverage"
     * cache entry, and saveLeverage writes it back to the same entry.
     */
    private ArrayMap<String, LeverageData> map = new ArrayMap<>();

    /**
     * The five disposables are kept so removeRxBus can take them out of RxSubscriptions. Each call
     * to registerRxBus replaces them with new ones.
     */
    private Disposable accountSubscription2;

    private Disposable orderSubscription;

    private Disposable orderPlanSubscription;

    private Disposable positionSubscription;

    private Disposable positionPlanSubscription;

    /**
     * Does not reload anything itself. It posts a REFRESH_ACCOUNT event on the bus, and whichever
     * subscriber handles RefreshEvent does the reload.
     */
    public BindingCommand refreshAccountCommand = new BindingCommand<>(new BindingCommand() {
        @Override
        public void call() {
            RxBus.getDefault().post(new RefreshEvent(RefreshEvent.REFRESH_ACCOUNT));
        }
    });

    /**
     * Does nothing when invoked. Binding it gives a view a command with no effect.
     */
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingCommand() {
        @Override
        public void call() {
        }
    });

    /**
     * Works like refreshAccountCommand, but posts REFRESH_POSITION.
     */
    public BindingCommand refreshPositionCommand = new BindingCommand<>(new BindingCommand() {
        @Override
        public void call() {
            RxBus.getDefault().post(new RefreshEvent(RefreshEvent.REFRESH_POSITION));
        }
    });

    /**
     * All setup happens later in initData and registerRxBus, not here.
     */
    public CopyTransactionViewModel(Application application) {
        super(application);
    }

    /**
     * Replaces instrumentInfo with a new instance holding the three leverages as strings, and
     * copies them into the "X" labels. A margin_mode of 1 turns isCrossMargin on; any other value
     * turns it off. For example, leverage 20, long 10 and short 5 give the labels "20X", "10X" and
     * "5X".
     */
    private void applyLeverageData(LeverageData data) {
        instrumentInfo = new MemberInstrumentInfoData();
        instrumentInfo.setLeverage(data.getLeverage() + "");
        instrumentInfo.setLeverage_long(data.getLong_leverage() + "");
        instrumentInfo.setLeverage_short(data.getShort_leverage() + "");
        isCrossMargin.set(data.getMargin_mode() == 1);
        marLstring20.set(data.getLeverage() + "X");
        marLstring21.set(data.getLong_leverage() + "X");
        marLstring22.set(data.getShort_leverage() + "X");
    }

    /**
     * isFuturesMode and isRefreshing are set before super.initData, so the parent's setup sees
     * these values. The copy-mode flag and order-type defaults are set after it, so they replace
     * any values the parent assigned.
     */
    @Override
    public void initData(Context context) {
        isFuturesMode.set(false);
        isRefreshing = false;
        super.initData(context);
        isCopyMode.set(true);
        // Selects market price at index 1 with lastPriceText2 set to "1". loadOperateData restores
        // the same defaults whenever the server's order_type is not 0.
        orderTypeLabel.set(marketPriceLabel);
        orderTypeIndex.set(1);
        lastPriceText2.set("1");

        closeLongLabel = getString3(R.string.App_0828_D0);
        closeShortLabel = getString3(R.string.App_0828_D1);
        closePositionTitle = context.getString(R.string.Web_CopyTrading_0825_A43);

        // 读取缓存
        ArrayMap<String, LeverageData> map2 = CacheManager.getInstance().get("sp_leverage", new TypeToken<ArrayMap<String, LeverageData>>() {
        });
        // On first run there is no cached entry, so map2 is null and map stays empty.
        if (map2 != null) map.putAll(map2);

        // currentMarket is dereferenced here, so it must already be set by this point. A market
        // with no cached entry gets a fresh LeverageData, and the labels show that object's
        // default values.
        LeverageData data = map.get(currentMarket.getMarketId());
        if (data == null) {
            data = new LeverageData();
        }
        applyLeverageData(data);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // The event payload is never read. The event only triggers a refresh from the shared
        // AppConfig.accountData. The try/catch keeps an exception from leaving the consumer:
        // RxJava would otherwise end this subscription and no later account updates would arrive.
        accountSubscription2 = RxBus.getDefault().toObservable(HyCopyAccountUpdateData.class).subscribe(new Consumer<HyCopyAccountUpdateData>() {

            @Override
            public void accept(HyCopyAccountUpdateData data) {
                try {
                    if (!SpHelper.getInstance().getBoolean("sp_login")) return;
                    HyAccountUpdateData.DataBean dataBean = AppConfig.accountData;
                    if (dataBean != null) {
                        // Called with isPosition false, so the result is not clamped and can be
                        // negative.
                        double avBalance = getAvailableBalance(dataBean, false);

                        // RoundingMode.DOWN truncates toward zero, so a positive balance never
                        // shows more than it is. For example, 12.3456 at scale 2 shows as 12.34.
                        availableBalanceText.set(DecimalUtils.format(avBalance, amountScale, RoundingMode.DOWN));
                        equityBalanceText.set(DecimalUtils.format(avBalance, amountDecimals, RoundingMode.DOWN));

                        availableBalance = avBalance;
                        // The max buy and max sell labels are updated only while the leverage
                        // dialog is showing and the position's settlement currency matches the
                        // account currency. Buy uses the available balance; sell uses
                        // calcAvailableBalance applied to the unrealized PnL.
                        if (leverageDialog != null && leverageDialog.isShowing()) {
                            if (position != null && position.getClearCurrency().equals(dataBean.getCurrency())) {
                                maxBuyText.set(NumberUtils.format(avBalance, amountScale, RoundingMode.HALF_UP) + " USDT");
                                double avBalance_sell = calcAvailableBalance(NumberUtils.parseDouble(dataBean.getUnrealized_pnl()));
                                maxSellText.set(NumberUtils.format(avBalance_sell, amountScale, RoundingMode.HALF_UP) + " USDT");
                            }
                        }
                        currencyName.set("USDT");
                        currencyUnit2.set("/ " + LangManager.getLangString("CurrencyName_", "USDT"));
                        equityText2.set(NumberUtils.formatScale(dataBean.getEquity(), amountDecimals));
                        equityDisplay.set(NumberUtils.formatWithUnit(dataBean.getEquity(), "USDT", "", amountDecimals, true));
                        presentPositionsDisplay.set(NumberUtils.formatScale(dataBean.getFrozen_margin(), amountDecimals));
                        unrealizedDisplay.set(NumberUtils.formatScale(dataBean.getUnrealized_pnl(), amountDecimals));
                        isPnlNegative.set(NumberUtils.toDouble(dataBean.getUnrealized_pnl()) < 0);
                        marginRatioDisplay.set(NumberUtils.formatRatio(dataBean.getMargin_ratio()));
                        refreshLeverage();
                    }
                } catch (Exception e) {
                    KLog.e("test", e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.e("test", throwable);
            }
        });
        // Registering with RxSubscriptions is what lets removeRxBus release this subscription
        // later.
        RxSubscriptions.add(accountSubscription2);

        // All four order and position event types end up in handleOrderUpdate, so they share one
        // position rebuild. No error consumer is given for these four subscriptions.
        orderSubscription = RxBus.getDefault().toObservable(CopyOrderUpdateData.class).subscribe(data -> onOrderUpdate(data));
        RxSubscriptions.add(orderSubscription);

        orderPlanSubscription = RxBus.getDefault().toObservable(CopyOrderPlanUpdateData.class).subscribe(data -> onOrderPlanUpdate(data));
        RxSubscriptions.add(orderPlanSubscription);

        positionSubscription = RxBus.getDefault().toObservable(CopyPositionUpdateData.class).subscribe(data -> onPositionUpdate(data));
        RxSubscriptions.add(positionSubscription);

        positionPlanSubscription = RxBus.getDefault().toObservable(CopyPositionPlanUpdateData.class).subscribe(data -> onPositionPlanUpdate(data));
        RxSubscriptions.add(positionPlanSubscription);
    }

    /**
     * Calls super first, then removes exactly the five subscriptions that registerRxBus added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(accountSubscription2);
        RxSubscriptions.remove(orderSubscription);
        RxSubscriptions.remove(orderPlanSubscription);
        RxSubscriptions.remove(positionSubscription);
        RxSubscriptions.remove(positionPlanSubscription);
    }

    /**
     * Each of the four wrappers only forwards its event. Passing these types where a
     * HyCopyOrderUpdateData is expected compiles only because they are subtypes of it.
     */
    private void onOrderUpdate(CopyOrderUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onPositionUpdate(CopyPositionUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onOrderPlanUpdate(CopyOrderPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onPositionPlanUpdate(CopyPositionPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    /**
     * Empty override, so the parent's position loading never runs here. Positions change only
     * through the bus events handled in handleOrderUpdate.
     */
    @Override
    public void loadPositions() {
    }

    /**
     * Fetches the copy account and wraps its DataBean in a HyAccountUpdateData.DataBean, so the
     * shared getAvailableBalance can compute from it. Failures are only logged and leave the
     * previous balance texts unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadAssets() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        assetCurrency.set("USDT");
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JsonObject().toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .getAccount()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        double avBalance = getAvailableBalance(new HyAccountUpdateData.DataBean((HyCopyAccountUpdateData.DataBean) response.getData()), false);
                        availableBalanceText.set(DecimalUtils.format(avBalance, amountScale, RoundingMode.DOWN));
                        equityBalanceText.set(DecimalUtils.format(avBalance, amountDecimals, RoundingMode.DOWN));
                        availableBalance = avBalance;
                        refreshLeverage();
                    }
                }, throwable -> {
                    KLog.d(throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void loadOperateData() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyApiService.class).getOperateData(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        operateData = response.getData();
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
                }, throwable -> {
                    KLog.d(throwable);
                });
    }

    /**
     * This sets the same fields as applyLeverageData, but takes its values from the server's operate
     * settings instead of the local cache, and keeps an existing instrumentInfo instance.
     */
    private void applyOperateData(OperateData data) {
        if (instrumentInfo == null) instrumentInfo = new MemberInstrumentInfoData();
        instrumentInfo.setLeverage(data.getLeverage() + "");
        instrumentInfo.setLeverage_long(data.getLong_leverage() + "");
        instrumentInfo.setLeverage_short(data.getShort_leverage() + "");
        isCrossMargin.set(data.getMargin_mode() == 1);
        marLstring20.set(data.getLeverage() + "X");
        marLstring21.set(data.getLong_leverage() + "X");
        marLstring22.set(data.getShort_leverage() + "X");
    }

    /**
     * Last account info fetched by loadAccountInfo. It is handed to MyTraderFragment under the
     * "bundle_first" key.
     */
    AccountInfoData accountInfoData;

    /**
     * Sends an empty JSON body and shows the loading dialog on subscribe. The dialog is dismissed
     * on success, on a failed response and on error. Only a successful response opens
     * MyTraderFragment; a failed one shows the server message as a toast.
     */
    @SuppressLint("CheckResult")
    public void loadAccountInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        JsonObject jsonObject = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .getAccountInfo(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(response -> {
                    dismissDialog();
                    if (response.isSuccess()) {
                        accountInfoData = response.getData();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_first", accountInfoData);
                        startContainerBar(MyTraderFragment.class.getCanonicalName(), bundle);
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Acts only when mPositionFlag is set and mType is not 0. A full snapshot (isFull_date) clears
     * the map first; otherwise the orders are applied on top of what is there. An order whose
     * exit() is false is removed by key; otherwise it is stored as a DrvPositionBean. For example,
     * with map {A, B}, an incremental update holding A(exit false) and C(exit true) leaves {B, C}.
     */
    private void handleOrderUpdate(HyCopyOrderUpdateData data) {
        try {
            if (!SpHelper.getInstance().getBoolean("sp_login")) return;
            if (data.mPositionFlag && data.mType != 0) {
                if (data.isFull_date()) {
                    positionMap.clear();
                    positionList.clear();
                }
                for (OrderListData.ListBean order : data.getOrders()) {
                    if (!order.exit()) {
                        positionMap.remove(order.getKey());
                    } else {
                        positionMap.put(order.getKey(), new DrvPositionBean(order));
                    }
                }
                // positionList is rebuilt from the map values so it always mirrors positionMap. It
                // takes its order from the map's iteration order, and the counts are recomputed
                // afterwards.
                positionList.clear();
                positionList.addAll(positionMap.values());
                updatePositionCounts();
            }

        } catch (Exception e) {
            // Any exception is logged under className and swallowed, so the positions may stay
            // partly updated.
            KLog.e(className, e);
        }
    }

    /**
     * If the chosen side already has a copy order or position, a toast is shown and the parent
     * dialog never opens.
     */
    @Override
    public void refreshPositionDialog(boolean isBuy) {
        if (isCopyPosition(isBuy)) {
            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A144);
            return;
        }
        super.refreshPositionDialog(isBuy);
    }

    // true when the current market has any copy entry in either config map
    public boolean hasCopyPosition() {
        // Uses contains rather than an exact match, so a key made of the market id plus a
        // direction suffix, as isCopyPosition builds, still counts.
        if (currentMarket != null) {
            String marketId = currentMarket.getMarketId();
            for (String key : AppConfig.copyPositionMap.keySet()) {
                if (key.contains(marketId)) {
                    return true;
                }
            }
            for (String key : AppConfig.copyOrderMap.keySet()) {
                if (key.contains(marketId)) {
                    return true;
                }
            }
            return false;
        }
        // With no current market, falls back to the counters. They start at -1, so this is false
        // until one of them is set above zero.
        return buyCopyCount > 0 || sellCopyCount > 0;
    }

    /**
     * Builds the key as market id + "1" for buy or "2" for sell, so market "M" on the buy side
     * checks "M1" in both the order map and the position map.
     */
    public boolean isCopyPosition(boolean isBuy){
        if (currentMarket != null) {
            String key = currentMarket.getMarketId() + (isBuy ? "1" : "2");
            if (AppConfig.copyOrderMap.containsKey(key) || AppConfig.copyPositionMap.containsKey(key)) {
                return true;
            }
            return false;
        } else {
            // Without a market the side is not known, so a positive count on either side blocks
            // both sides.
            if(buyCopyCount > 0 || sellCopyCount > 0) return true;
        }
        return false;
    }

    /**
     * Events already marked consumed are ignored, so an event is handled by at most one view model
     * that checks this flag.
     */
    @Override
    public void onRefreshEvent(RefreshEvent3 event) {
        if (event.consumed) return;
        handleRefreshEvent(event);
    }

   /**
    * Public counters starting at -1. Both copy checks treat -1 the same as zero, because they only
    * test for values above 0.
    */
   public int buyCopyCount = -1;
   public int sellCopyCount = -1;

    /**
     * Empty override, so the parent's coupon tip logic does not run here.
     */
    @Override
    public void refreshCouponTip(boolean isBuy) {
    }

    /**
     * Returns true for every key, so any parent logic reading a boolean setting through this
     * method always sees it switched on.
     */
    @Override
    public boolean readBooleanSetting(String key) {
        return true;
    }

    /**
     * Uses the clamped form of getAvailableBalance, so a position value is never below zero.
     */
    @Override
    public double getPositionValue(HyAccountUpdateData.DataBean bean) {
        return getAvailableBalance(bean, true);
    }


    @Override
    public double getAvailableBalance(HyAccountUpdateData.DataBean dataBean, boolean isPosition) {
        if (dataBean == null) return 0;
        double isolate_balance = NumberUtils.parseDouble(dataBean.getUnrealized_pnl()) - NumberUtils.parseDouble(dataBean.getIsolate_unrealized_pnl());
        double avBalance = NumberUtils.parseDouble(dataBean.getAvail_balance());
        if (isolate_balance < 0)
            avBalance += isolate_balance;
        if (isPosition && avBalance < 0) {
            avBalance = 0;
        }
        return avBalance;
    }

    /**
     * Reloads assets, runs the empty loadPositions and refreshChart (which reloads operate and
     * instrument settings), then pushes null into TradeStore's positionData.
     */
    @Override
    public void resetTradingState(boolean isResetId) {
        loadAssets();
        loadPositions();
        refreshChart();
        TradeStore.getInstance().positionData.update(null);
    }

    @Override
    public void fetchUserCouponInfo() {

    }

    /**
     * No request is sent if the index is already tradeType. Type 0 is sent as "0" and any other
     * type as "8". The view changes only after the server accepts. isLimitOrder is flipped rather
     * than set from tradeType, so its new value depends on its previous state.
     */
    @Override
    public void changeOrderType(int tradeType, String name) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        if (orderTypeIndex.get() == tradeType) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        jsonObject.addProperty("order_type", tradeType == 0 ? "0" : "8");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyApiService.class)
                .updateSetting(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(response -> {
            dismissDialog();
            if (response.isSuccess()) {
                orderTypeIndex.set(tradeType);
                refreshBindings();
                lastPriceText2.set("");
                isLimitOrder.set(!isLimitOrder.get());
                orderTypeLabel.set(name);
            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
            }
        }, throwable -> {
            dismissDialog();
            AppUtils.handleThrowable(throwable);
        });
    }

    @Override
    public void changeUseMargin() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        String instrumentId = position.getInstrumentId();
        String direction = position.getPosiDirection();
        int adjustmentType = isCrossMarginFlag.get() ? 1 : 2;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("adjust_type", adjustmentType);
        jsonObject.addProperty("posi_direction", NumberUtils.toInt(direction));
        jsonObject.addProperty("amount", NumberUtils.toAmount(marginAmountText.get()));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .adjustMargin(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<MyPositionData>>() {
            @Override
            public void accept(BaseResponse<MyPositionData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    messageDialog.setMessage(adjustmentType == 1 ? crossLabel : isolatedLabel);
                    messageDialog.showAutoDismiss();
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleThrowable(throwable);
            }
        });
    }

    @Override
    public void changeMarginMode(boolean isCrossMode) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        if (isCrossMargin.get() == isCrossMode) return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        jsonObject.addProperty("margin_mode", isCrossMode ? 1 : 2);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .updateSetting(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(response -> {
            dismissDialog();
            if (response.isSuccess()) {
                isCrossMargin.set(isCrossMode);
                updateLeverageText(isCrossMode);
                ToastUtils.showInfo(getString3(R.string.App_0817_B9));
            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
            }
        }, throwable -> {
            dismissDialog();
            AppUtils.handleThrowable(throwable);
        });
    }

    /**
     * instrumentInfo must be non-null. initData ensures this through applyLeverageData. The labels
     * are re-read after changeLever, so they show whatever it left in place.
     */
    private void updateLeverageText(boolean isCross) {
        instrumentInfo.changeLever(isCross);
        marLstring20.set(instrumentInfo.getLeverage() + "X");
        marLstring21.set(instrumentInfo.getLeverage_long() + "X");
        marLstring22.set(instrumentInfo.getLeverage_short() + "X");
    }

    @Override
    public void changeLeverage(String marketId, String newLeverage) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        boolean isCrossMode = leverageTypeText.get().equals(labelDirection);
        String direction = isLongSelected.get() ? "2" : "3";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", marketId);
        if (isCrossMode) {
            jsonObject.addProperty("long_leverage", NumberUtils.parseInt(newLeverage));
            jsonObject.addProperty("short_leverage", NumberUtils.parseInt(newLeverage));
        } else {
            jsonObject.addProperty(isLongSelected.get() ? "long_leverage" : "short_leverage" , NumberUtils.parseInt(newLeverage));
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .updateSetting(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> confirmLoading.set(true))
                .subscribe(response -> {
                    confirmLoading.set(false);
                    if (response.isSuccess()) {
                        // The market may have changed while the request was in flight. Local
                        // leverage is updated only if the request's market is still the current
                        // one, and the cross-mode value goes to the shared leverage field.
                        if (marketId.equals(currentMarket.getMarketId())) {
                            if (instrumentInfo != null) {
                                if (isCrossMode) {
                                    instrumentInfo.setLeverage(newLeverage);
                                } else {
                                    if (direction.equals("2")) {
                                        instrumentInfo.setLeverage_long(newLeverage);
                                    } else {
                                        instrumentInfo.setLeverage_short(newLeverage);
                                    }
                                }
                            }
                        }

                        if (marketId.equals(currentMarket.getMarketId())) {
                            refreshLeverageInfo();
                            refreshLeverage();
                        }
                        // The bottom sheet closes only on success. On a failed response or a
                        // network error it stays open and shows errorText.
                        bottomSheetDialog.dismiss();
                        messageDialog.setMessage(confirmMessage);
                        messageDialog.showAutoDismiss();
                    } else {
                        loadingVisible.set(false);
                        errorVisible.set(true);
                        errorText.set(ApiErrorUtils.getErrorMessage(response.getErrcode()));
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                    }
                }, throwable -> {
                    confirmLoading.set(false);
                    errorVisible.set(true);
                    loadingVisible.set(false);
                    errorText.set(getString3(R.string.App_NetworkErrorScreen_PleaseCheckNetwork));
                    AppUtils.handleThrowable(throwable);
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshChart() {
        loadOperateData();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", currentMarket.getMarketId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .getInstrumentInfo(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if (instrumentInfo != null) {
                            instrumentInfo.setOpen_max_limits(response.getData().getOpen_max_limits());
                        }
                        teTransactionValue = NumberUtils.parseDouble(response.getData().getMaxFee());
                    }
                }, throwable -> {
                    KLog.d(throwable);
                });
    }

    @Override
    public void placeOrder(String instrumentId, boolean isOpen, boolean isBuy, String tradePrice, String amount, String type, int closeAllTag, boolean activateOnlyTag, boolean activateOnly, boolean isWebSocket) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        if (amount.equals("0")) {
            amount = "1";
        }
        String limitPrice = "1";
        if (TextUtils.isEmpty(tradePrice)) tradePrice = "1";
        if ("0".equals(type) || TextUtils.isEmpty(type)) {
            limitPrice = tradePrice;
        }

        if (SpHelper.getInstance().readBoolean("sp_offer", false)) {
            feeRate = AppUtils.getFeeRate(currentMarket.getMarketId());
            limitPrice = (NumberUtils.parseDouble(limitPrice) / NumberUtils.parseDouble(feeRate)) + "";
        }

        Map<String, String> map = new ArrayMap<>();
        int addMargin = 0;
        // addMargin is non-zero only for isolated opens with auto-add enabled. It is put into the
        // request only when isOffCurrency is true.
        if (!isCrossMargin.get() && autoAddMarginEnabled.get()) {
            if (isOpen) {
                addMargin = orderDialog.addMarginMax;
            }
        }
        Observable<BaseResponse<CommonData>> request;
        JsonObject jsonObject = new JsonObject();
        if (isOpen) {
            // isOrderDirection is true when both price fields are empty and the trigger is off.
            // Only with an existing position and some of these inputs set does the request carry
            // take-profit or stop-loss fields. Trigger settings take precedence over the two plain
            // fields, and the plain fields are sent with price type 3.
            boolean isOrderDirection = TextUtils.isEmpty(sellPriceField.get()) && TextUtils.isEmpty(quantityInput.get()) && !calculator.triggerEnabled.get();
            if (hasPosition.get() && !isOrderDirection) {
                jsonObject.addProperty("instrument_id", instrumentId);
                jsonObject.addProperty("margin_mode", isCrossMargin.get() ? 1 : 2);
                jsonObject.addProperty("type", isBuy ? 1 : 2);
                jsonObject.addProperty("leverage", getSelectedLeverage(isBuy));
                jsonObject.addProperty("order_num", NumberUtils.toInt(amount));
                jsonObject.addProperty("order_type", NumberUtils.toInt(type));
                jsonObject.addProperty("limit_price", limitPrice);

                if (calculator.triggerEnabled.get()) {
                    ChartViewModel.TriggerSetting model = calculator.triggerSetting;
                    if (!TextUtils.isEmpty(model.earnPrice)) {
                        jsonObject.addProperty("order_earn_trigger_price_type", model.earnPriceType);
                        jsonObject.addProperty("stop_earn_trigger_price", model.earnPrice);
                    }
                    if (!TextUtils.isEmpty(model.lossPrice)) {
                        jsonObject.addProperty("order_loss_trigger_price_type", model.lossPriceType);
                        jsonObject.addProperty("stop_loss_trigger_price", model.lossPrice);
                    }
                } else {
                    if (!TextUtils.isEmpty(sellPriceField.get())) {
                        jsonObject.addProperty("order_earn_trigger_price_type", 3);
                        jsonObject.addProperty("stop_earn_trigger_price", sellPriceField.get());
                    }
                    if (!TextUtils.isEmpty(quantityInput.get())) {
                        jsonObject.addProperty("order_loss_trigger_price_type", 3);
                        jsonObject.addProperty("stop_loss_trigger_price", quantityInput.get());
                    }
                }
            } else {
                jsonObject.addProperty("instrument_id", instrumentId);
                jsonObject.addProperty("margin_mode", isCrossMargin.get() ? 1 : 2);
                jsonObject.addProperty("type", isBuy ? 1 : 2);
                jsonObject.addProperty("leverage", getSelectedLeverage(isBuy));
                jsonObject.addProperty("order_num", NumberUtils.parseLong(amount));
                jsonObject.addProperty("order_type", NumberUtils.toInt(type));
                jsonObject.addProperty("limit_price", limitPrice);
            }
            if (isOffCurrency) {
                jsonObject.addProperty("add_margin_max", addMargin);
            }
            // Leverage is cached before the request is sent, so it is stored whether or not the
            // order succeeds.
            saveLeverage(isBuy);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
            request = ApiClient.getInstance().create(CopyApiService.class)
                    .openOrder(requestBody);

        } else {
            jsonObject.addProperty("openOrderIdUint", "");
            jsonObject.addProperty("open_order_id", "priceV");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
            request = ApiClient.getInstance().create(CopyApiService.class)
                    .closeOrder(requestBody);
        }

        // The success text is built before the request. Isolated opens with isOffCurrency get a
        // note appended when the same side's position, keyed by market id + "2" for buy or "3" for
        // sell, has auto-add margin on.
        String mag = getString3(isBuy ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast);
        if (isOpen && isOffCurrency && !isCrossMargin.get()) {
            DrvPositionBean position = positionMap.get(currentMarket.getMarketId() + (isBuy ? "2" : "3"));
            if (position != null && position.isAutoAddMargin()) {
                mag = mag + "\n" + ResourceUtils.getString(R.string.future_1226_C4);
            }
        }
        String finalMag = mag;
        request.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(response -> {
                    dismissDialog();
                    isLoading.set(false);
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(finalMag);
                        // When closeAllTag is 0, the whole order form and trigger setting are
                        // reset. isFormReset is flipped so its observers are notified.
                        if (closeAllTag == 0) {
                            resetInputs();
                            updateLeverageRange(contractType);
                            sellPriceField.set("");
                            quantityInput.set("");
                            amountField.set("");
                            priceTipText.set("");
                            calculator.triggerEnabled.set(false);
                            calculator.triggerSetting = null;
                            isFormReset.set(!isFormReset.get());
                        }
                        // The keyboard is hidden before the close popup is dismissed.
                        if (closePopup.isShowing()) {
                            AppUtils.hideKeyboard(closePopup.getAmountEdit());
                            closePopup.dismissOnUiThread();
                        }
                    } else if ("310092".equals(response.getErrcode())) {
                        closePopup.dismissOnUiThread();
                        int vol = NumberUtils.parseInt(isBuy ? longEveningUp : shortEveningUp);
                        if (closeAllTag == 1) {
                            vol = NumberUtils.parseInt(position.getEveningUp());
                        }
                        if (((CommonData)response.getData()).getStop() == 0) {
                            ToastUtils.showInfo(getString3(R.string.App_0207_C1));
                        } else {
                            showStopLimitTip(vol - ((CommonData)response.getData()).getStop(), activateOnly, isBuy);
                        }
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                    }
                }, throwable -> {
                    dismissDialog();
                    isLoading.set(false);
                    AppUtils.handleThrowable(throwable);
                    // Besides the usual handling, the throwable's text is reported through
                    // NBSAppAgent.
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("throwable", throwable.toString());
                    NBSAppAgent.reportError("Opening and closing positions error", map1);
                });
    }

    /**
     * Stores margin_mode as 1 for cross and 2 for isolated, matching how applyLeverageData reads
     * it, along with the chosen and per-side leverages. The whole map is written under the
     * "sp_leverage" key that initData reads, so the next initData for this market restores these
     * values.
     */
    private void saveLeverage(boolean isBuy) {
        LeverageData data = new LeverageData();
        data.setMargin_mode(isCrossMargin.get() ? 1 : 2);
        data.setLeverage(getSelectedLeverage(isBuy));
        data.setLong_leverage(getSelectedLeverage(true));
        data.setShort_leverage(getSelectedLeverage(false));
        map.put(currentMarket.getMarketId(), data);
        CacheManager.getInstance().put("sp_leverage", map);
    }
}
