/*
 * Backs a derivatives and options trading screen: it loads instrument lists and per-instrument
 * metadata, fetches order book depth, the next opening time, the order-size ratio and the
 * experience bonus, and checks and places option orders. Each network call goes through ApiClient
 * with lifecycle binding and the shared scheduler transformer, then writes its result into
 * observable fields or public lists that the bound view reads. Several ObservableBoolean fields
 * are flipped instead of set, so observers get a change notification on every reload. State is
 * shared with the rest of the app through the static AppConfig collections, CacheDatabase,
 * SettingsManager, KlineTracker and RxBus. isRealTrading decides which instrument type a request
 * uses and whether a reloaded list may replace selectedMarket.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.entity.OrderOptionEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.trade.HyDepthBean;
import com.callalio.app.http.api.user.InviteData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import events.MarketEvent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import listener.ConfirmClickListener;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import realtime.KlineTracker;
import realtime.SettingsManager;

import service.InviteApi;
import api.OptionTradeApi;
import api.TradeApi;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvOptionViewModel extends MyBaseViewModel {
    public String underlyingAsset;
    public String deliveryDate;
    /**
     * Market that loadDepth requests and that real-trading instrument reloads match by id;
     * loadInstrumentList swaps in the freshly built bean with the same id, so this field must be
     * non-null whenever isRealTrading is true and a type "2" or "3" list arrives.
     */
    public MarketBean selectedMarket;
    public String optionName;
    /**
     * First delivery contract seen in a type "2" list; it is set only while null, so later reloads
     * keep the first value.
     */
    public MarketBean firstActualMarket;
    /**
     * First delivery contract seen in a type "1" list, kept across reloads in the same way as
     * firstActualMarket.
     */
    public MarketBean firstSimulationMarket;
    /**
     * Option the order form targets; confirmOrder returns at once and refreshMarketSubscription
     * stops after resetting the tracker while this is null.
     */
    public OptionItemContent.OptionItemContentValue selectedOption;
    public SpUtils spCache;
    private Context app_Context;
    private OptionTab.ListDTO currentTab;
    /**
     * Only when this equals 1 does loadTradeStatus copy its result into hasNextPage.
     */
    public int tabIndex;
    public String quoteCurrency;
    public MarketBean defaultMarket;
    public String symbolName;
    private String cachedUrl;
    public String marketName;
    private String cachedSymbol;
    public String currencyUnit;
    public int priceDepthIndex;
    public int amountDepthIndex;
    public int priceMode;
    public String baseCurrency;
    public int quantityMode;
    public PositionShareHelper userInfo;
    private Disposable requestDisposable;
    public String tradeUnit;
    public String settleCurrency;
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    public ObservableField<String> pageTitle = new ObservableField<>();

    /**
     * Lets the view clear the loading flag; the instrumentation calls bracket the body and leave
     * the flag change itself unaffected.
     */
    public BindingCommand hideLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            isLoadingFlag.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Inverse and delivery items of a type "2" or "3" list; both of those types share these two
     * lists.
     */
    public List<MarketBean> actualInverseMarkets = new ArrayList<>();
    /**
     * Normal items of a type "2" or "3" list, rebuilt from scratch on each successful load.
     */
    public List<MarketBean> actualNormalMarkets = new ArrayList<>();
    /**
     * Normal items of the type "1" list; its first entry becomes defaultMarket.
     */
    public List<MarketBean> marketList = new ArrayList<>();
    /**
     * Inverse items followed by delivery items of the type "1" list.
     */
    public List<MarketBean> simulationInverseMarkets = new ArrayList<>();
    /**
     * Only the delivery items of the type "1" list; it is cleared and refilled on each simulation
     * load and left untouched by other types.
     */
    public List<MarketBean> rightMarketList = new ArrayList<>();
    /**
     * Flipped after each successful instrument load; ObservableBoolean notifies only when the
     * value changes, so a flip always reaches observers.
     */
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);
    public ObservableBoolean isRefreshing = new ObservableBoolean(false);

    public ObservableField<String> priceInput = new ObservableField<>();
    public String buyPriceDefault = "";
    public ObservableField<String> amountInput = new ObservableField<>();
    public ObservableField<String> placeholderPrice = new ObservableField<>("——");
    public ObservableField<String> orderPrice = new ObservableField<>();
    public ObservableField<String> feeField = new ObservableField<>();

    public ObservableField<String> buyPrice = new ObservableField<>("");
    public ObservableField<String> amountField = new ObservableField<>("");

    /**
     * Option order book rows; onDestroy clears these together with bidOrders and askOrders.
     */
    public ArrayList<OrderOptionEntity> bidOrders2 = new ArrayList<>();
    public ArrayList<OrderOptionEntity> askOrders2 = new ArrayList<>();
    public ObservableField<String> askPriceText = new ObservableField<>();
    public ObservableField<String> bidPriceText = new ObservableField<>();
    public ArrayList<String> strikeList;
    public String appDownloadUrl;
    /**
     * Stored as a fraction by loadOpenPercent, so a server value of "5" becomes 0.05.
     */
    private double maxPriceRatio;
    public ObservableBoolean experienceVisible;
    public boolean canReceiveBonus;
    public boolean canRecycleBonus;
    public String currentSymbol2;
    public long lastRefreshTime;
    /**
     * Next-opening flag reported for type "2" or "3"; hasNextSimulation holds the same flag for
     * type "1".
     */
    private boolean hasNextActual;
    private boolean hasNextSimulation;
    /**
     * Written only when a next opening time exists, so a response without one leaves the earlier
     * text in place.
     */
    public ObservableField<String> countdownText;
    public BindingCommand closeCommand;
    public ObservableBoolean isRealTrading;
    public BindingCommand submitCommand;
    public ArrayList<OrderEntity> bidOrders;
    public ArrayList<OrderEntity> askOrders;
    public ObservableField<String> lastPriceDisplay2;
    public ObservableField<String> orderInputField;
    public ObservableBoolean isOptionSelected;
    public int pricePrecision;
    public int quantityPrecision;
    public ObservableField<String> priceHint;
    /**
     * Index 0 makes confirmOrder require a price and send order type "0"; any other index sends
     * "4", still passing along the current buyPrice.
     */
    public ObservableInt orderTypeIndex;
    public BindingCommand switchCommand;
    private boolean pendingRefresh;
    public BindingCommand refreshCommand;
    public String feeRate;
    /**
     * Flipped after a depth row is picked, so the view is notified even when the same row is
     * tapped twice.
     */
    public ObservableBoolean refreshToggle;
    /**
     * Set to true once a depth row's price has been copied into lastPriceDisplay2.
     */
    private boolean hasPriceSet;
    public String selectedTab;
    public MutableLiveData commonDataLive;
    public ObservableBoolean hasNextPage;
    public ObservableBoolean showTabs;
    public ObservableField<String> moveText;
    /**
     * True sends side "1" and the buy confirmation text; false sends side "2" and the sell text.
     */
    public ObservableBoolean isBuyFlag;

    // type: "1" simulation, "2" actual, "3" video
    @SuppressLint("CheckResult")
    public void loadInstrumentList(String type) {

        // The subscribe result is not kept; bindToLifecycle ends the request with the lifecycle of
        // the bound view.
        ApiClient.getInstance().create(TradeApi.class)
                .getInstrumentList(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstrumentListData>>() {
                    @Override
                    public void accept(BaseResponse<InstrumentListData> responseData) {
                        if (responseData.isSuccess()) {
                            // When the sp_hy_switch preference is off, an actual ("2") response is
                            // dropped before any list or cache is touched; type "1" and "3"
                            // responses still go through.
                            if (!spCache.getBoolean("sp_hy_switch", true) && type.equals("2")) {
                                return;
                            }

                            List<MarketBean> targetBuyList;
                            List<MarketBean> targetSellList;

                            // Type "1" fills the simulation lists; types "2" and "3" both fill the
                            // actual lists, so a video load overwrites what an actual load stored
                            // there.
                            if (type.equals("1")) {
                                targetBuyList = marketList;
                                targetSellList = simulationInverseMarkets;
                            } else {

                                targetBuyList = actualNormalMarkets;
                                targetSellList = actualInverseMarkets;
                            }

                            // Only the id set for this type is rebuilt; the price-digit,
                            // volume-multiple and instrument-info maps are only added to, so
                            // entries from other types remain.
                            if (type.equals("1")) {
                                AppConfig.simulationIds.clear();
                            } else if (type.equals("3")) {
                                AppConfig.videoIds.clear();
                            } else {
                                AppConfig.actualIds.clear();
                            }
                            targetBuyList.clear();
                            for (InstrumentListData.ItemBean itemBean : responseData.getData().getNormal()) {
                                MarketBean marketBean = new MarketBean(itemBean, quoteCurrency);
                                targetBuyList.add(marketBean);
                                if (type.equals("1")) {
                                    AppConfig.simulationIds.add(itemBean.getInstrument_id());
                                } else {
                                    if (type.equals("3")) {
                                        AppConfig.videoIds.add(itemBean.getInstrument_id());
                                    } else {
                                        AppConfig.actualIds.add(itemBean.getInstrument_id());
                                    }
                                    // For types "2" and "3", a fresh bean with the selected id
                                    // replaces selectedMarket, its prices are refreshed, and the
                                    // settings switch market only if the id differs before the
                                    // subscription is renewed.
                                    if (isRealTrading.get() && marketBean.getMarketId().equals(selectedMarket.getMarketId())) {
                                        selectedMarket = marketBean;
                                        updateMarketPrices(selectedMarket);
                                        SettingsManager settings = SettingsManager.getInstance();
                                        if (!settings.getMarketId().equals(selectedMarket.getMarketId())) {
                                            SettingsManager.getInstance().changeMarket(selectedMarket.getMarketId());
                                        }
                                        SettingsManager.getInstance().subscribeMarket(selectedMarket.getMarketId());
                                    }
                                }
                                // Per-instrument metadata keyed by instrument id, shared across
                                // types; a repeated id overwrites the earlier entry.
                                AppConfig.priceDigits.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
                                AppConfig.volumeMultiples.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
                                AppConfig.drvInfo.put(itemBean.getInstrument_id(), itemBean);
                            }

                            if (type.equals("1")) {
                                // get(0) needs at least one normal instrument in a type "1"
                                // response; that first market is selected automatically only
                                // outside real trading.
                                defaultMarket = targetBuyList.get(0);
                                if (!isRealTrading.get()) {
                                    selectMarket(defaultMarket);
                                }
                            }

                            targetSellList.clear();

                            // Inverse items go through the same per-item steps as the normal loop,
                            // into the sell-side list.
                            for (InstrumentListData.ItemBean itemBean : responseData.getData().getInverse()) {
                                MarketBean marketBean = new MarketBean(itemBean, quoteCurrency);
                                targetSellList.add(marketBean);
                                if (type.equals("1")) {
                                    AppConfig.simulationIds.add(itemBean.getInstrument_id());
                                } else {
                                    if (type.equals("3")) {
                                        AppConfig.videoIds.add(itemBean.getInstrument_id());
                                    } else {
                                        AppConfig.actualIds.add(itemBean.getInstrument_id());
                                    }
                                    if (isRealTrading.get() && marketBean.getMarketId().equals(selectedMarket.getMarketId())) {
                                        selectedMarket = marketBean;
                                        updateMarketPrices(selectedMarket);
                                        SettingsManager settings = SettingsManager.getInstance();
                                        if (!settings.getMarketId().equals(selectedMarket.getMarketId())) {
                                            SettingsManager.getInstance().changeMarket(selectedMarket.getMarketId());
                                        }
                                        SettingsManager.getInstance().subscribeMarket(selectedMarket.getMarketId());
                                    }
                                }
                                AppConfig.priceDigits.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
                                AppConfig.volumeMultiples.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
                                AppConfig.drvInfo.put(itemBean.getInstrument_id(), itemBean);
                            }

                            if (type.equals("1")) {
                                // Cleared only for type "1", because only that type refills
                                // rightMarketList in the loop below.
                                rightMarketList.clear();
                            }
                            // delivery contracts join the inverse list
                            for (InstrumentListData.ItemBean itemBean : responseData.getData().getDelivery()) {
                                MarketBean marketBean = new MarketBean(itemBean, quoteCurrency);
                                if (type.equals("1")) {
                                    // Type "3" delivery items set neither first-market field.
                                    if (firstSimulationMarket == null) {
                                        firstSimulationMarket = marketBean;
                                    }
                                } else if (type.equals("2")) {
                                    if (firstActualMarket == null) {
                                        firstActualMarket = marketBean;
                                    }
                                }
                                // Delivery contracts are appended after the inverse items in the
                                // same list, so their positions follow all inverse entries.
                                targetSellList.add(marketBean);
                                if (type.equals("1")) {
                                    AppConfig.simulationIds.add(itemBean.getInstrument_id());
                                    rightMarketList.add(marketBean);
                                } else {
                                    if (type.equals("3")) {
                                        AppConfig.videoIds.add(itemBean.getInstrument_id());
                                    } else {
                                        AppConfig.actualIds.add(itemBean.getInstrument_id());
                                    }
                                    if (isRealTrading.get() && marketBean.getMarketId().equals(selectedMarket.getMarketId())) {
                                        selectedMarket = marketBean;
                                        updateMarketPrices(selectedMarket);
                                        SettingsManager settings = SettingsManager.getInstance();
                                        if (!settings.getMarketId().equals(selectedMarket.getMarketId())) {
                                            SettingsManager.getInstance().changeMarket(selectedMarket.getMarketId());
                                        }
                                        SettingsManager.getInstance().subscribeMarket(selectedMarket.getMarketId());
                                    }
                                }
                                AppConfig.priceDigits.put(itemBean.getInstrument_id(), itemBean.getPrice_precision() + "");
                                AppConfig.volumeMultiples.put(itemBean.getInstrument_id(), itemBean.getVolume_multiple());
                                AppConfig.drvInfo.put(itemBean.getInstrument_id(), itemBean);
                            }
                            // The three shared maps are saved on every successful load, so the
                            // cache holds entries from each type loaded so far.
                            CacheDatabase.getInstance().save("cache_volume_multiple", AppConfig.volumeMultiples);
                            CacheDatabase.getInstance().save("cache_price_digits", AppConfig.priceDigits);
                            CacheDatabase.getInstance().save("cache_drv_info", AppConfig.drvInfo);
                            // Type "2" saves to the actual key; any other non-"1" type, such as
                            // "3", saves to the video key.
                            if (type.equals("1")) {
                                CacheDatabase.getInstance().save("cache_simulation_list", AppConfig.simulationIds);
                            } else if (type.equals("2")) {
                                CacheDatabase.getInstance().save("cache_actual_list", AppConfig.actualIds);
                            } else {
                                CacheDatabase.getInstance().save("cache_video_list", AppConfig.videoIds);
                            }
                            expandedFlag.set(!expandedFlag.get());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {

                    }
                });
    }


    @SuppressLint("CheckResult")
    public void loadInviteUrl() {
        // Nothing is requested for a logged-out user, so appDownloadUrl and AppConfig.inviteUrl
        // keep their earlier values.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(InviteApi.class).getInviteInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InviteData>>() {
                    @Override
                    public void accept(BaseResponse<InviteData> responseData) {
                        if (responseData.isSuccess()) {
                            // The Android download link is kept both on this view model and in
                            // AppConfig for other screens.
                            appDownloadUrl = responseData.getData().getAndroidurl();
                            AppConfig.inviteUrl = appDownloadUrl;
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(responseData).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the four order book lists once the base class has finished its own teardown.
        AppUtils.clearList(bidOrders);
        AppUtils.clearList(askOrders);
        AppUtils.clearList(bidOrders2);
        AppUtils.clearList(askOrders2);
    }

    @SuppressLint("CheckResult")
    public void loadTradeStatus() {
        // Simulation ("1") unless real trading is on, where the sp_video preference chooses "3"
        // over "2".
        String type = "1";
        if (isRealTrading.get()) {
            if (spCache.getBoolean("sp_video", false)) {
                type = "3";
            } else {
                type = "2";
            }
        }
        // Copied into a final local so the callback can tell which flag to update.
        final String finalType = type;
        ApiClient.getInstance().create(TradeApi.class)
                .getNextOpenTime(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> responseData) {
                        if (responseData.isSuccess()) {
                            boolean hasNext = false;
                            // Only a next value of exactly 1 counts as having a next opening; any
                            // other number is false.
                            if (responseData.getData().getNext() == 1) {
                                hasNext = true;
                            }
                            // Types "2" and "3" both write hasNextActual; only type "1" writes
                            // hasNextSimulation.
                            if (!finalType.equals("1")) {
                                hasNextActual = hasNext;
                            } else {
                                hasNextSimulation = hasNext;
                            }
                            if (tabIndex == 1) {
                                hasNextPage.set(hasNext);
                            }

                            if (hasNext) {
                                // The server time is parsed to a long, formatted as a date-time,
                                // and inserted into the localized next-opening text.
                                countdownText.set(getLocalFormatText(AppConstants.nextOpenTimeKey,
                                        TimeUtils.formatDateTime(AppUtils.parseLong(responseData.getData().getTime()))));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
    }

    /*
     * Parameters:
     *    isPrice: true-价格 false-数量*/
    public void updateOrderEntity(OrderEntity order, boolean isPrice) {
        // Empty rows are ignored, so tapping a blank depth level leaves the form unchanged.
        if (order.isEmpty()) return;

        if (isPrice) {
            // A price pick fills the price field at pricePrecision decimals; a quantity pick
            // copies the row's remaining amount at quantityPrecision decimals.
            hasPriceSet = true;
            lastPriceDisplay2.set(AppUtils.formatDecimal(order.getPrice(), pricePrecision));
        } else {
            orderInputField.set(AppUtils.formatDecimal(order.getSurplusNum(), quantityPrecision));
        }
        refreshToggle.set(!refreshToggle.get());

    }

    // 订单报价点击
    public void updateOptionOrderPrice(OrderOptionEntity order) {
        if (order.isEmpty()) return;
        // Only the buy price is filled from an option row; the amount field is left as it is.
        buyPrice.set(AppUtils.formatDecimal(order.getPrice(), pricePrecision));
        refreshToggle.set(!refreshToggle.get());
    }

    public void selectTab(int position) {
        // Closes the tab picker before recording the chosen strike.
        showTabs.set(false);

        // position must be a valid index into strikeList, which must be loaded before this is
        // called.
        selectedTab = strikeList.get(position);
        // Event code 8 carries the tab position to RxBus subscribers, who react to the change.
        RxBus.getDefault().post(new MarketEvent(8, position));
    }

    public void confirmOrder() {
        // Checks run in a fixed order: selected option, login, price for order type index 0, then
        // a nonzero amount; the first failure shows its message and stops.
        if (selectedOption == null) return;

        // A logged-out user is sent to login before any field is checked.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            toLogin();
            return;
        }
        if (orderTypeIndex.get() == 0 && AppUtils.parseDouble(buyPrice.get()) == 0d) {//未输入买入价格
            ToastUtils.showInfo(getLocalText("App_PriceAlert_EnterPrice"));
            return;
        }

        if (AppUtils.parseDouble(amountField.get()) == 0d) {//未输入买入数量
            // The error text is filled with a minimum of 1 and the currencyUnit.
            ToastUtils.showInfo(getLocalFormatText("ErrCode_210007", 1, currencyUnit));
            return;
        }

        String buyStatus = "App_TradeLimitPrice_ConfirmSell";
        if (isBuyFlag.get()) {
            buyStatus = "App_TradeLimitPrice_ConfirmBuy";
        }
        buyStatus = getLocalText(buyStatus);

        // The first listener only closes the dialog; the second closes it and places the order.
        CustomerDialog dialog = DialogUtils.buildTitledDialog(app_Context, buyStatus, getLocalText("App_Common_Cancel"),
                getLocalText("App_Common_Confirm"));
        // The listeners refer to this final copy, since an anonymous class can only read
        // effectively final locals.
        CustomerDialog finalDialog = dialog;
        dialog.setClickListeners(new ConfirmClickListener() {
            @Override
            public void onClick() {
                AppUtils.dismissDialog(finalDialog);
            }
        }, new ConfirmClickListener() {
            @Override
            public void onClick() {
                AppUtils.dismissDialog(finalDialog);
                // Order type and side are read when the user confirms, not when the dialog opens,
                // so changes made while it is open still apply.
                String orderType = "4";
                if (orderTypeIndex.get() == 0) {
                    orderType = "0";
                }
                String side = "1";
                if (!isBuyFlag.get()) {
                    side = "2";
                }
                String price = buyPrice.get();
                submitOrder(selectedOption.getInstrumentId(), side, amountField.get(), price, orderType);
            }
        });
        dialog.show();
    }

    public void submitOrder(String instrumentId, String side, String volume, String price, String type) {
        // Shows the loading dialog on subscribe and hides it in doFinally, which runs after
        // success, error or disposal.
        ApiClient.getInstance().create(OptionTradeApi.class)
                .placeOrder(instrumentId, side, volume, price, type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
                    @Override
                    public void accept(BaseResponse<OptionItemContent> responseData) {
                        // A successful response only shows a toast; the returned option content is
                        // not read.
                        if (responseData.isSuccess()) {
                            ToastUtils.showInfo(getLocalText("App_OtcPlaceBuyOrder_ConfirmToast"));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(responseData).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // Network failures are only logged, so the user sees no message in that
                        // case.
                        KLog.e(error.toString());
                    }
                });
    }

    public void refreshMarketSubscription() {
        // Logged-out users keep their current tracker state; otherwise the tracker is reset before
        // the option checks, so it is cleared even when no option is selected.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        KlineTracker.getInstance().reset();
        if (selectedOption == null) return;
        if (!isOptionSelected.get()) return;
        // Clears the spot market so the tracker follows only the selected option instrument.
        KlineTracker.getInstance().spotMarket.post(null);
        KlineTracker.getInstance().optionInstrument.post(selectedOption.getInstrumentId());

        // Without a current tab the option instrument is still posted, but the underlying and
        // index streams stay as reset.
        if (currentTab != null) {

            KlineTracker.getInstance().underlying.post(currentTab.getUnderlying());
            KlineTracker.getInstance().indexUnderlying.post(currentTab.getUnderlying());
        }
    }

    @SuppressLint("CheckResult")
    public void loadDepth() {
        // Captured before the request so the depth bean is labelled with the market that was asked
        // for, even if selectedMarket changes while the request runs.
        String marketId = selectedMarket.getMarketId();
        ApiClient.getInstance().create(TradeApi.class)
                .getDepth(marketId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SubscribContent.DepthBean>>() {
                    @Override
                    public void accept(BaseResponse<SubscribContent.DepthBean> responseData) {
                        if (responseData.isSuccess()) {
                            HyDepthBean hyDepthBean = new HyDepthBean();
                            hyDepthBean.setInstrument_id(marketId);
                            SubscribContent.DepthBean depthBean = responseData.getData();
                            List<OrderEntity> buyList = new ArrayList<>();
                            List<OrderEntity> sellList = new ArrayList<>();

                            // running totals of the order volumes
                            double previousAskTotal = 0d;
                            double previousBidTotal = 0d;
                            // Each level is a price at index 0 and a volume at index 1; bids
                            // [[100, "2"], [99, "3"]] yield cumulative totals 2 and 5.
                            for (List<String> value : depthBean.getBids()) {
                                double currentBid = new BigDecimal(value.get(1)).doubleValue();
                                previousBidTotal += currentBid;
                                OrderEntity bidEntity = new OrderEntity(value.get(0), value.get(1), previousBidTotal, feeRate);
                                buyList.add(bidEntity);
                            }
                            for (List<String> value : depthBean.getAsks()) {
                                // Asks add up the same way, starting from zero at the first ask
                                // level; a non-numeric volume makes BigDecimal throw
                                // NumberFormatException.
                                previousAskTotal += new BigDecimal(value.get(1)).doubleValue();
                                OrderEntity askEntity = new OrderEntity(value.get(0), value.get(1), previousAskTotal, feeRate);
                                sellList.add(askEntity);
                            }

                            hyDepthBean.setBuy(buyList);
                            hyDepthBean.setSell(sellList);
                            // Both sides are handed over together in a single update.
                            updateDepth(hyDepthBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOpenPercent() {
        ApiClient.getInstance().create(TradeApi.class)
                .getOrderConfig("1")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> responseData) {
                        if (responseData.isSuccess()) {
                            // The percent from the server is divided by 100, so "20" is stored as
                            // 0.2.
                            maxPriceRatio = AppUtils.parseDouble(responseData.getData().getOrder_open_percent()) / 100;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    @SuppressLint("CheckResult")
    public void loadExperienceBonus() {
        // The sp_drv preference defaults to true, so the request is skipped unless that preference
        // is stored as false.
        boolean isOptionsSwitchOff = SpUtils.getDefault().getBooleanOr("sp_drv", true);
        if (isOptionsSwitchOff) return;
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Skipped while an option is selected.
        if (isOptionSelected.get()) return;
        ApiClient.getInstance().create(TradeApi.class)
                .getExperienceInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> responseData) {
                        if (responseData.isSuccess()) {
                            // A successful response with no data changes nothing and does not flip
                            // experienceVisible.
                            if (responseData.getData() == null) return;
                            CommonData data = responseData.getData();
                            // The experience amount, remaining time as a long, and the receive and
                            // recycle popup flags are stored before the view is notified.
                            currentSymbol2 = data.getExperience_num();
                            lastRefreshTime = AppUtils.parseLong(data.getRest_time());
                            canReceiveBonus = data.isReceive_pop();
                            canRecycleBonus = data.isRecycle_pop();
                            // Flipped rather than set so the view refreshes even when the
                            // visibility would not otherwise change.
                            experienceVisible.set(!experienceVisible.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.d("test", throwable);
                    }
                });
    }

    private void setMoveText(String text) {
        // The text is formatted first, then a line break is inserted after every "MOVE-" in it,
        // since String.replace changes each occurrence.
        String appName = AppUtils.formatSymbol(text);
        appName = appName.replace("MOVE-", "MOVE-\n");
        moveText.set(appName);
    }

    public String formatPrice(int value) {
        // Formats with the flag false.
        return formatPriceWithFlag(value, false);
    }
}
