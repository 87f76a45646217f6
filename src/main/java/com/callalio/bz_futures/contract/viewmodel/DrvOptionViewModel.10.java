/*
 * Runs an options and derivatives trading screen. It loads instrument lists, settlement times,
 * order-book depth and an open rate from the server, and publishes the results through
 * data-binding fields the view observes. Each request is bound to the lifecycle and scheduled
 * through RxUtils, and on success it updates fields. loadInstruments fills the market lists for
 * each type and the shared AppConfig registries, caches them, and in actual mode re-selects and
 * subscribes the matching market through TradeStateManager. Prices flow from fillOrderPrice and
 * fillOptionPrice into the input fields, which submitOrder validates and confirms before
 * placeOrder sends the order.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import cache.CacheManager;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyDepthBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import app.contract.api.ContractApi;
import api.KlineApi;

import events.MarketEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import trading.ContractManager;
import trading.TradeStateManager;

import app.http.service.UserApi;

/**
 * Most state is public so the view and other components can read it. The Observable fields
 * declared without an initializer (moveText, priceRefresh, orderSideIndex, tabSelected, isBuy,
 * isActualMode, showSettlement, settlementText and the like) must be assigned before any method
 * calls get or set on them, or those calls throw NullPointerException.
 */
public class DrvOptionViewModel extends MyBaseViewModel {
    /**
     * Passed into every MarketBean that loadInstruments builds.
     */
    public String quoteCurrency;
    public String availableLabel;
    public OptionItemContent.OptionItemContentValue selectedOption;
    public ObservableField<String> nameField = new ObservableField<>();
    /**
     * Receives the inverse and delivery instruments when loadInstruments runs with type "2" or
     * "3".
     */
    public List<MarketBean> actualInverseMarkets = new ArrayList<>();
    /**
     * Receives the normal instruments when loadInstruments runs with type "2" or "3".
     */
    public List<MarketBean> actualNormalMarkets = new ArrayList<>();
    /**
     * Receives the normal instruments when loadInstruments runs with type "1".
     */
    public List<MarketBean> callList = new ArrayList<>();

    public ObservableField<String> moveText;
    public ObservableField<String> equityText = new ObservableField<>();
    public ObservableField<String> deltaText = new ObservableField<>();
    public ObservableField<String> buyPriceText = new ObservableField<>("");
    public ObservableField<String> amountOne = new ObservableField<>("");
    /**
     * Toggled, not given a value, so observers see a change on every fill even when the price text
     * is unchanged.
     */
    public ObservableBoolean priceRefresh;
    public int depthIndex;

    /**
     * Cleared in onDestroy together with buyOptionOrders and the depth entry lists.
     */
    public ArrayList<OrderOptionEntity> openOptionOrders = new ArrayList<>();
    public ArrayList<OrderOptionEntity> buyOptionOrders = new ArrayList<>();
    public int priceScale;
    public int feeDecimals;
    public int minQtyIndex;

    public double bestBidValue;
    /**
     * 0 means an entered price is required and order type "0" is sent; any other value sends order
     * type "4".
     */
    public ObservableInt orderSideIndex;
    public ObservableBoolean tabSelected;
    public BindingCommand subscriptionHandle;
    private boolean expired;
    public String selectedTab2;
    private Context context;
    public String currencyCode;
    private LoadingDialog dialogHelper;
    public ArrayList<OrderEntity> bidEntries;
    public ArrayList<OrderEntity> askEntries;
    /**
     * Indexed directly by selectTab, so the index passed there must be within this list's size.
     */
    public ArrayList<String> askList;
    /**
     * Set to true when a buy-side depth entry fills the price.
     */
    private boolean priceFromBuy;
    public SpHelper preferenceStore;
    /**
     * Must be non-null before loadDepth runs, and also before loadInstruments handles an
     * actual-mode response, because both read its market ID.
     */
    public MarketBean selectedMarket;
    /**
     * First delivery instrument from a type "2" load; kept across reloads because it is only set
     * while null.
     */
    public MarketBean actualFirstMarket;
    /**
     * First delivery instrument from a type "1" load; set only while null, like actualFirstMarket.
     */
    public MarketBean simulationFirstMarket;
    public MarketBean activeMarket;
    public String confirmText;
    /**
     * Inverse list for type "1"; it also receives the delivery instruments, after the inverse
     * ones.
     */
    public List<MarketBean> simulationInverseMarkets = new ArrayList<>();
    /**
     * Holds only the type "1" delivery markets and is cleared at the start of each type "1"
     * delivery pass.
     */
    public List<MarketBean> marketList = new ArrayList<>();
    /**
     * Flipped after every successful instrument load as a change signal, so its true or false
     * value carries no meaning by itself.
     */
    public ObservableBoolean directionFlag = new ObservableBoolean(false);
    public String selectedTime;
    /**
     * When it is 1, showSettlement follows the server's next-settlement flag.
     */
    public int settlementMode;
    /**
     * Last next-settlement flag for type "1"; hasNextActual holds the flag for types "2" and "3".
     */
    private boolean hasNextSimulation;
    private boolean hasNextActual;
    public String inviteUrl;
    public ObservableBoolean showSettlement;
    public ObservableField<String> settlementText;
    public String defaultSymbolLabel;
    private OptionTab.ListDTO currentTab;
    public String defaultText = "";
    private HashMap<String, String> cacheMap = new HashMap<>();
    public ObservableBoolean flagEnabled;
    public List<StockBean> stockList = new ArrayList<>();
    public ObservableField<String> marginText = new ObservableField<>("");
    public ObservableField<String> feeText4 = new ObservableField<>("");
    public ObservableBoolean isFlipped = new ObservableBoolean(false);
    public ObservableField<String> initialLastPrice;

    /**
     * Open percentage stored as a fraction; loadOpenRate turns "5" into 0.05.
     */
    private double contractValue;
    public String depthText;
    public String errorText;
    /**
     * Exercise date of the option that was selected when a running countdown finished.
     */
    private String currentContract;

    /**
     * Picks the confirm-dialog text and the direction sent with an order: "1" when true, "2" when
     * false.
     */
    public ObservableBoolean isBuy;
    /**
     * Chooses the settlement-time type and whether loaded instruments are matched against
     * selectedMarket.
     */
    public ObservableBoolean isActualMode;

    public String feeText1;
    public String feeText2;
    public String feeText3;

    public ObservableField<String> buyInputPrice;
    public String priceText;
    public String hint;
    /**
     * Gates refreshSubscriptions, which leaves the filters empty while this is false.
     */
    public ObservableBoolean hasInstrument;
    public ObservableField<String> maxAmount;
    public String lastPriceLabel;

    private String foreignSymbol;
    private String symbolLabel;

    public String underlyingKey;
    public String exerciseDateKey;

    // type: "1" simulation, "2" actual, "3" video
    @SuppressLint("CheckResult")
    public void loadInstruments(String type) {
        // Requests the instruments for one type. Failed results and errors leave every list and
        // registry as it was.
        ApiClient.getInstance().create(ContractApi.class).getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // With the switch preference off (it defaults to on), type "2" results are
                        // dropped before anything is cleared, so the old lists stay.
                        if (!preferenceStore.getBooleanOrDefault("sp_hy_switch", true) && type.equals("2")) {
                            return;
                        }
                        List<MarketBean> normalList;
                        List<MarketBean> inverseList;
                        // Type "1" fills the simulation lists; types "2" and "3" both write into
                        // the actual lists, so a type "3" load replaces the actual markets.
                        if (type.equals("1")) {
                            normalList = callList;
                            inverseList = simulationInverseMarkets;
                        } else {
                            normalList = actualNormalMarkets;
                            inverseList = actualInverseMarkets;
                        }
                        // Only this type's ID registry is reset; priceDigits, volumeMultiples and
                        // instrumentInfos are shared by all types and only overwritten for each
                        // instrument ID, never cleared.
                        if (type.equals("1")) {
                            AppConfig.simulationIds.clear();
                        } else if (type.equals("3")) {
                            AppConfig.videoIds.clear();
                        } else {
                            AppConfig.actualIds.clear();
                        }
                        normalList.clear();
                        for (InstrumentListData.ItemBean item : result.getData().getNormal()) {
                            MarketBean market = new MarketBean(item, quoteCurrency);
                            normalList.add(market);
                            if (type.equals("1")) {
                                AppConfig.simulationIds.add(item.getInstrument_id());
                            } else {
                                if (type.equals("3")) {
                                    AppConfig.videoIds.add(item.getInstrument_id());
                                } else {
                                    AppConfig.actualIds.add(item.getInstrument_id());
                                }
                                // In actual mode the freshly built bean with the same ID replaces
                                // selectedMarket so the screen uses the new data. changeMarket
                                // runs only when another market is subscribed, while
                                // subscribeMarket runs every time.
                                if (isActualMode.get()
                                        && market.getMarketId().equals(selectedMarket.getMarketId())) {
                                    selectedMarket = market;
                                    applyMarket(market);
                                    if (!TradeStateManager.getInstance().getSubscribedMarketId().equals(selectedMarket.getMarketId())) {
                                        TradeStateManager.getInstance().changeMarket(selectedMarket.getMarketId());
                                    }
                                    TradeStateManager.getInstance().subscribeMarket(selectedMarket.getMarketId());
                                }
                            }
                            // Precision is stored as a string, for example "2" for a precision of
                            // 2.
                            AppConfig.priceDigits.put(item.getInstrument_id(), "" + item.getPrice_precision());
                            AppConfig.volumeMultiples.put(item.getInstrument_id(), item.getVolume_multiple());
                            AppConfig.instrumentInfos.put(item.getInstrument_id(), item);
                        }
                        // Type "1" makes the first normal market active and, outside actual mode,
                        // switches to it; get(0) throws if the normal list is empty.
                        if (type.equals("1")) {
                            activeMarket = normalList.get(0);
                            if (!isActualMode.get()) {
                                switchMarket(activeMarket);
                            }
                        }
                        // Cleared once here, then filled with the inverse instruments and later
                        // the delivery ones.
                        inverseList.clear();
                        for (InstrumentListData.ItemBean item : result.getData().getInverse()) {
                            MarketBean market = new MarketBean(item, quoteCurrency);
                            inverseList.add(market);
                            if (type.equals("1")) {
                                AppConfig.simulationIds.add(item.getInstrument_id());
                            } else {
                                if (type.equals("3")) {
                                    AppConfig.videoIds.add(item.getInstrument_id());
                                } else {
                                    AppConfig.actualIds.add(item.getInstrument_id());
                                }
                                if (isActualMode.get()
                                        && market.getMarketId().equals(selectedMarket.getMarketId())) {
                                    selectedMarket = market;
                                    applyMarket(market);
                                    if (!TradeStateManager.getInstance().getSubscribedMarketId().equals(selectedMarket.getMarketId())) {
                                        TradeStateManager.getInstance().changeMarket(selectedMarket.getMarketId());
                                    }
                                    TradeStateManager.getInstance().subscribeMarket(selectedMarket.getMarketId());
                                }
                            }
                            AppConfig.priceDigits.put(item.getInstrument_id(), "" + item.getPrice_precision());
                            AppConfig.volumeMultiples.put(item.getInstrument_id(), item.getVolume_multiple());
                            AppConfig.instrumentInfos.put(item.getInstrument_id(), item);
                        }
                        // Only type "1" maintains marketList; other types leave it unchanged.
                        if (type.equals("1")) {
                            marketList.clear();
                        }
                        // Delivery instruments join inverseList after the inverse ones. Only types
                        // "1" and "2" record a first delivery market; type "3" records none.
                        for (InstrumentListData.ItemBean item : result.getData().getDelivery()) {
                            MarketBean market = new MarketBean(item, quoteCurrency);
                            if (type.equals("1")) {
                                if (simulationFirstMarket == null) {
                                    simulationFirstMarket = market;
                                }
                            } else if (type.equals("2")) {
                                if (actualFirstMarket == null) {
                                    actualFirstMarket = market;
                                }
                            }
                            inverseList.add(market);
                            if (type.equals("1")) {
                                AppConfig.simulationIds.add(item.getInstrument_id());
                                marketList.add(market);
                            } else {
                                if (type.equals("3")) {
                                    AppConfig.videoIds.add(item.getInstrument_id());
                                } else {
                                    AppConfig.actualIds.add(item.getInstrument_id());
                                }
                                // Same re-selection as for normal markets, so a selected delivery
                                // market is also refreshed and resubscribed.
                                if (isActualMode.get()
                                        && market.getMarketId().equals(selectedMarket.getMarketId())) {
                                    selectedMarket = market;
                                    applyMarket(market);
                                    if (!TradeStateManager.getInstance().getSubscribedMarketId().equals(selectedMarket.getMarketId())) {
                                        TradeStateManager.getInstance().changeMarket(selectedMarket.getMarketId());
                                    }
                                    TradeStateManager.getInstance().subscribeMarket(selectedMarket.getMarketId());
                                }
                            }
                            AppConfig.priceDigits.put(item.getInstrument_id(), "" + item.getPrice_precision());
                            AppConfig.volumeMultiples.put(item.getInstrument_id(), item.getVolume_multiple());
                            AppConfig.instrumentInfos.put(item.getInstrument_id(), item);
                        }
                        // Persists the shared maps and this type's ID list; any type other than
                        // "1" or "2" is saved as the video list.
                        CacheManager.getInstance().put("cache_volume_multiple", AppConfig.volumeMultiples);
                        CacheManager.getInstance().put("cache_price_digits", AppConfig.priceDigits);
                        CacheManager.getInstance().put("cache_drv_info", AppConfig.instrumentInfos);
                        if (type.equals("1")) {
                            CacheManager.getInstance().put("cache_simulation_list", AppConfig.simulationIds);
                        } else if (type.equals("2")) {
                            CacheManager.getInstance().put("cache_actual_list", AppConfig.actualIds);
                        } else {
                            CacheManager.getInstance().put("cache_video_list", AppConfig.videoIds);
                        }
                        // Signals observers once, after all three instrument groups are processed.
                        directionFlag.set(!directionFlag.get());
                    }
                }, throwable -> {
                    // Errors are logged and handed to the shared handler; no list is changed.
                    KLog.e(throwable.toString());
                    AppUtils.handleError(throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void loadInviteUrl() {
        // Not logged in means no request and inviteUrl keeps its value.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(UserApi.class).getInviteInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // Stored both on this instance and in AppConfig so other screens can read
                        // it.
                        inviteUrl = result.getData().getAndroidurl();
                        AppConfig.inviteUrl = inviteUrl;
                    } else {
                        // A failed result shows the server's message; a thrown error is ignored.
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result).toString());
                    }
                }, throwable -> {

                });
    }

    @Override
    public void onDestroy() {
        // Empties the order and depth lists when the view model is destroyed.
        super.onDestroy();
        AppUtils.clearList(bidEntries);
        AppUtils.clearList(askEntries);
        AppUtils.clearList(openOptionOrders);
        AppUtils.clearList(buyOptionOrders);
    }

    @SuppressLint("CheckResult")
    public void loadSettlementTime() {
        // Simulation mode uses "1". Actual mode uses "3" when the video preference is on (it
        // defaults to off), otherwise "2".
        String type = "1";
        if (isActualMode.get()) {
            if (preferenceStore.getBooleanOrDefault("sp_video", false)) {
                type = "3";
            } else {
                type = "2";
            }
        }
        // The lambda needs an effectively final copy, because type is reassigned above.
        String finalType = type;
        ApiClient.getInstance().create(ContractApi.class).getSettlementTime(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // Only a next value of exactly 1 counts as true.
                        boolean hasNext = result.getData().getNext() == 1;
                        // Both "2" and "3" results go into the actual flag.
                        if (!finalType.equals("1")) {
                            hasNextActual = hasNext;
                        } else {
                            hasNextSimulation = hasNext;
                        }
                        if (settlementMode == 1) {
                            showSettlement.set(hasNext);
                        }
                        // Without a next settlement the text is not updated, so the earlier text
                        // stays.
                        if (hasNext) {
                            settlementText.set(getFormattedString(R.string.Web_0524_D0,
                                    TimeUtils.formatDate(NumberUtils.toTimestamp(result.getData().getTime()))));
                        }
                    }
                }, throwable -> {

                });
    }

    public void fillOrderPrice(OrderEntity entity, boolean isBuy) {
        // Empty entries are ignored so tapping a blank depth row changes nothing.
        if (entity.isEmpty()) {
            return;
        }
        // A buy entry copies its price with priceScale decimals into initialLastPrice; a sell
        // entry copies its remaining quantity with feeDecimals decimals into buyInputPrice.
        if (isBuy) {
            priceFromBuy = true;
            initialLastPrice.set(NumberUtils.format(entity.getPrice(), priceScale));
        } else {
            buyInputPrice.set(NumberUtils.format(entity.getSurplusNum(), feeDecimals));
        }
        priceRefresh.set(!priceRefresh.get());
    }

    public void fillOptionPrice(OrderOptionEntity entity) {
        if (entity.isEmpty()) {
            return;
        }
        // Uses priceScale decimals, so with priceScale 2 the text shows two decimal places.
        buyPriceText.set(NumberUtils.format(entity.getPrice(), priceScale));
        priceRefresh.set(!priceRefresh.get());
    }

    public void selectTab(int index) {
        // Closes the tab chooser, remembers the chosen label, and posts event 8 with the index for
        // other listeners.
        tabSelected.set(false);
        selectedTab2 = askList.get(index);
        RxBus.getDefault().post(new MarketEvent(8, index));
    }

    /*委托下单*/
    public void submitOrder() {
        // Checks run in this order: a selected option, login, a price (only when orderSideIndex is
        // 0), then a non-zero amount for every order side.
        if (selectedOption == null) {
            return;
        }
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLogin();
            return;
        }
        if (orderSideIndex.get() == 0) {
            if (NumberUtils.toDouble(buyPriceText.get()) == 0) {
                ToastUtils.showInfo(getString(R.string.App_PriceAlert_EnterPrice));
                return;
            }
        }

        if (NumberUtils.toDouble(amountOne.get()) == 0) {
            ToastUtils.showInfo(getFormattedString(R.string.ErrCode_210007, 1, availableLabel));
            return;
        }

        // Confirm text follows isBuy: a buy wording when true, a sell wording when false.
        String content = getString(isBuy.get() ? R.string.App_TradeLimitPrice_ConfirmBuy : R.string.App_TradeLimitPrice_ConfirmSell);
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context, content,
                getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));

        // The first callback (cancel) only dismisses. The second dismisses and then places the
        // order.
        dialog.setButtonListeners(new DialogCallback() {
            @Override
            public void onClick() {
                AppUtils.dismissDialog(dialog);
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                AppUtils.dismissDialog(dialog);
                // Arguments are read when confirm is clicked, so edits made while the dialog is
                // open are the ones sent. Direction is "1" or "2", and the order type is "0" for
                // side index 0 and "4" otherwise; the price is sent in both cases.
                placeOrder(selectedOption.getInstrumentId(),
                        isBuy.get() ? "1" : "2",
                        amountOne.get(),
                        buyPriceText.get(), orderSideIndex.get() == 0 ? "0" : "4"
                );
            }
        });
    }

    public void placeOrder(String instId, String dir, String per, String price, String orderType) {
        // The loading dialog appears on subscribe, and doFinally hides it after success, error or
        // disposal. A successful order only shows a toast; the input fields keep their values.
        ApiClient.getInstance().create(KlineApi.class).placeOrder(instId, dir, per, price, orderType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> showDialog())
                .doFinally(() -> dismissDialog())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        ToastUtils.showInfo(getString(R.string.App_OtcPlaceBuyOrder_ConfirmToast));

                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result).toString());
                    }

                }, throwable -> {
                    KLog.e(throwable.toString());
                    AppUtils.handleError(throwable);
                });
    }

    /**
     * When the user is logged out nothing is cleared. When logged in, ContractManager is cleared
     * first, so its earlier state is gone even if no option or instrument is set afterwards.
     */
    public void refreshSubscriptions() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ContractManager.getInstance().clear();
        if (selectedOption == null) {
            return;
        }
        if (!hasInstrument.get()) {
            return;
        }

        // Filters by the selected option instead of a market; the underlying filters are set only
        // when a tab has been chosen.
        ContractManager.getInstance().marketFilter.setValue(null);
        ContractManager.getInstance().instrumentFilter.setValue(selectedOption.getInstrumentId());
        if (currentTab != null) {
            ContractManager.getInstance().positionUnderlyingFilter.setValue(currentTab.getUnderlying());
            ContractManager.getInstance().underlyingFilter.setValue(currentTab.getUnderlying());
        }
    }

    @SuppressLint("CheckResult")
    public void loadDepth() {
        // The ID is captured before the request, so the depth is labelled with the market that was
        // asked for even if selectedMarket changes meanwhile.
        String selectId = selectedMarket.getMarketId();
        ApiClient.getInstance().create(ContractApi.class).getDepth(selectId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        HyDepthBean bean = new HyDepthBean();
                        bean.setInstrument_id(selectId);
                        SubscribContent.DepthBean depth = result.getData();
                        List<OrderEntity> bidList = new ArrayList<>();
                        List<OrderEntity> askList = new ArrayList<>();
                        // Each entry carries a running total of sizes; bids
                        // [["100","2"],["99","3"]] give totals 2 and then 5.
                        double bidTotal = 0, askTotal = 0;
                        for (List<String> bidLine : depth.getBids()) {
                            bidTotal = bidTotal + new BigDecimal(bidLine.get(1)).doubleValue();
                            OrderEntity entity = new OrderEntity(bidLine.get(0), bidLine.get(1), bidTotal, currencyCode);
                            bidList.add(entity);
                        }
                        for (List<String> askLine : depth.getAsks()) {
                            askTotal = askTotal + new BigDecimal(askLine.get(1)).doubleValue();
                            OrderEntity entity = new OrderEntity(askLine.get(0), askLine.get(1), askTotal, currencyCode);
                            askList.add(entity);
                        }
                        bean.setBuy(bidList);
                        bean.setSell(askList);
                        // Bids become the buy side and asks the sell side; a failed result or
                        // error leaves the depth unchanged.
                        updateDepth(bean);
                    }
                }, throwable -> {

                });
    }

    @SuppressLint("CheckResult")
    public void loadOpenRate() {
        // Converts the returned percentage to a fraction, for example "5" to 0.05.
        ApiClient.getInstance().create(ContractApi.class).getOpenRate("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        contractValue = NumberUtils.toDouble(result.getData().getOrder_open_percent()) / 100.00;
                    }
                }, throwable -> {

                });
    }

    private void setMoveText(String value) {
        // replace works on every occurrence, so each "MOVE-" in the formatted symbol is followed
        // by a line break.
        moveText.set(AppUtils.formatSymbol(value).replace("MOVE-", "MOVE-\n"));
    }

    public String formatDefault(int index) {
        // Calls getMaxOrderVolume with false for the given index.
        return getMaxOrderVolume(index, false);
    }

    /* 定义一个倒计时的内部类 */
    class CountdownHelper extends CountDownTimer {

        /**
         * Field the countdown writes to; reset sets it to null.
         */
        ObservableField<String> text;
        private boolean running;
        String label;

        /**
         * Clearing running first makes onTick stop writing and stops onFinish from expiring the
         * option.
         */
        public void reset() {
            running = false;
            text = null;
            cancel();
        }

        /**
         * running must be true before start so the first tick updates the text.
         */
        public void startCountdown() {
            running = true;
            start();

        }

        /**
         * Total time and tick interval, both in milliseconds, go to CountDownTimer; the field and
         * label are stored for the callbacks.
         */
        private CountdownHelper(long millisInFuture, long countDownInterval, ObservableField<String> field, String label) {
            super(millisInFuture, countDownInterval);
            this.text = field;
            this.label = label;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (running) {
                // Remaining milliseconds are cut to whole seconds, so 125,400 ms becomes 125 and
                // formatCountdown(125) is shown.
                long i = millisUntilFinished / 1000;
                long minutes = i / 60 % 60;
                long seconds = i % 60;

                text.set(TimeUtils.formatCountdown((int) i));

            }
        }

        @Override
        public void onFinish() {
            // The placeholder is written even when the timer is not running.
            text.set("-----");
            // Only a running timer expires the option: it records the exercise date, clears the
            // selection, marks it expired and reloads the tabs with true.
            if (running) {
                if (selectedOption != null) {
                    currentContract = selectedOption.getExerciseDate();
                }
                selectedOption = null;
                expired = true;
                loadOptionTabs(true);
            }
        }
    }
}
