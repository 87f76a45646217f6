/*
 * Keeps the order, trade, position and settlement lists for one tab of the derivatives trading
 * screen and exposes them to data binding. The integer mode chosen in initialize decides which
 * list is used and how loadCurrent fills it. Mode 0 rebuilds from the static order maps that live
 * updates patch. Modes 1, 2 and 4 page through the server a page at a time. Mode 3 reads a sticky
 * position event. RxBus events from other screens change the instrument, margin mode or filters
 * and trigger reloads, and each change is signalled to views by flipping an ObservableBoolean.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DialogUtils2;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.trade.HyEntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.HyOrderData;
import com.callalio.bz_futures.contract.data.model.HyOrderUpdateData;
import com.callalio.bz_futures.contract.data.model.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.SettlementData;
import com.callalio.bz_futures.contract.data.model.StopInfoData;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.StopInfoDialog;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.functions.Consumer;

import api.FavoriteApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.livedata.SingleLiveEvent;

import event.MarketChangeEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import service.SimulationApi;

import theme.ThemeUtils;

import event.Event;
import events.MarketEvent;
import events.TradeEvent;

import event.RefreshEvent3;
import event.SwitchEvent;
import com.callalio.app.Utils.CommUtils;

/**
 * Shared by the tabs of the trading screen, each with its own instance and mode. registerRxBus
 * subscribes to the bus and removeRxBus undoes it, so the two must be paired. initialize must run
 * first because the text arrays, dialogs and share helper it builds are used by the other methods.
 */
public class DrvSubmitViewModel extends MyBaseViewModel {
    public String instrumentId;

    /**
     * Views watch these flags for changes, not for their value. Each finished page load flips one
     * of them so the matching spinner stops, whether the request succeeded or failed.
     */
    public class LoadingState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public LoadingState loadingState = new LoadingState();
    /**
     * ObservableBoolean only notifies when the value really changes, so every list change negates
     * this flag to be sure the adapter is told to rebind.
     */
    public ObservableBoolean dataChangedFlag = new ObservableBoolean(false);
    /**
     * One-based page for the paged loaders. Each loader copies it before its request, so a reply
     * for page 1 can clear the list even if page has moved on since.
     */
    public int page = 1;
    public ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * The three date labels fill dateOptions in initialize. Their index matches MarketEvent type
     * 8's index, which also picks orderType.
     */
    public final String threeDayText = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
    public String oneMonthText = getString3(R.string.Web_FulfilledOrderHistory_1Month);
    public String threeMonthText = getString3(R.string.Web_FulfilledOrderHistory_3Months);
    public ArrayList<String> dateOptions = new ArrayList<>();
    public ObservableInt headerVisibility = new ObservableInt(View.INVISIBLE);
    //当前委托
    public static ArrayMap<String, DrvOrderBean> normalOrderMap = new ArrayMap<>();
    //当前计划委托
    public static ArrayMap<String, DrvOrderBean> planOrderMap = new ArrayMap<>();
    //普通委托列表
    public ArrayList<DrvOrderBean> normalOrders = new ArrayList<>();
    /**
     * Filled only by loadSettlements, which clears it when page 1 returns and appends on later
     * pages.
     */
    public ArrayList<SettlementData.SettlementListBean> settlements = new ArrayList<>();
    /**
     * Set from the size of the last page that came back: an empty page means no further page is
     * asked for.
     */
    private boolean hasMore = false;
    /**
     * The list calls this when scrolled to the end. Modes 0 and 3 rebuild from local data and
     * ignore page, so a page increase there only repeats the same rebuild.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (hyEnabled) {
                if (hasMore) {
                    page++;
                    loadCurrent();
                } else {
                    // No next page, so flipping loadingMore is enough to end the footer spinner
                    // without a request.
                    loadingState.loadingMore.set(!loadingState.loadingMore.get());
                }
            } else {
                loadingState.loadingMore.set(!loadingState.loadingMore.get());
            }
        }
    });

    /**
     * Flipped only when the share config arrives after share() had to fetch it first. The view can
     * then retry share with clickedPosition.
     */
    public ObservableBoolean shareRefreshFlag = new ObservableBoolean(false);
    public ObservableBoolean orderRefreshFlag = new ObservableBoolean(false);
    /**
     * True for real trading, false for the simulation account. It picks the instrument list used
     * to filter orders and the mode string sent to the server.
     */
    public boolean marginModeFlag = true;
    /**
     * Set from the "sp_hy_switch" preference and from MarketEvent types 5 and 6. When false, live
     * updates stop refreshing the lists and load-more only ends its spinner.
     */
    public boolean hyEnabled = true;
    /**
     * Set by the owning view. Bus events that would start a reload are ignored while it is false,
     * so hidden tabs make no network calls.
     */
    public boolean isActive = false;
    private Disposable orderSubscription;
    private Disposable contractSubscription;
    private Disposable marginSubscription;
    private Disposable tokenSubscription;
    private Disposable refreshSubscription;
    private Disposable positionSubscription;

    public DrvSubmitViewModel(Application application) {
        super(application);
    }

    /**
     * A SingleLiveEvent, so each value reaches an observer once and is not replayed after a
     * configuration change.
     */
    public MutableLiveData<Boolean> loginLiveData = new SingleLiveEvent<>();
    public String filterKey = "all";
    public ObservableBoolean isNormalMode = new ObservableBoolean(true);
    public ObservableBoolean isFilterMode = new ObservableBoolean(false);
    /**
     * Used only in plan mode. True keeps plan orders whose algo_type is "2" or "3" and asks the
     * server for type "2". False keeps all other plan orders and asks for type "1".
     */
    public Boolean isPlanFilter = false;
    /**
     * Normal-order view: resets both the plan filter and filter mode. Views then reload from the
     * chosen map.
     */
    public BindingCommand showNormalCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPlanFilter = false;
            isNormalMode.set(true);
            isFilterMode.set(false);
        }
    });
    /**
     * Plan-order view without the plan-type filter. showTriggerCommand is the same view with the
     * filter on.
     */
    public BindingCommand showPlanCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPlanFilter = false;
            isNormalMode.set(false);
            isFilterMode.set(false);
        }
    });
    public BindingCommand showTriggerCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPlanFilter = true;
            isNormalMode.set(false);
            isFilterMode.set(true);
        }
    });
    /**
     * confirmDialog is built in initialize, so this command must not run before it.
     */
    public BindingCommand showConfirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });

    /**
     * Resolves a row to its instrument and posts it as a sticky RefreshEvent3 of type 3 with flag
     * set, so a subscriber that attaches later still gets it. Mode 3 reads positions. Other modes
     * read plan or normal orders depending on isPlan. A position past the end leaves the id empty
     * and nothing is posted.
     */
    public void selectInstrument(int pos, boolean isPlan) {
        String instrumentId = "";
        if (mode == 3) {
            if (positions.size() > pos) {
                instrumentId = positions.get(pos).getInstrumentId();
            }
        } else {
            ArrayList<DrvOrderBean> list;
            if (isPlan) {
                list = planOrders;
            } else {
                list = normalOrders;
            }
            if (list.size() > pos) {
                instrumentId = list.get(pos).getInstrumentId();
            }
        }
        if (!TextUtils.isEmpty(instrumentId)) {
            RefreshEvent3 event = new RefreshEvent3(3, instrumentId);
            event.flag = true;
            RxBus.getDefault().postSticky(event);
        }
    }

    //计划委托
    public ArrayList<DrvOrderBean> planOrders = new ArrayList<>();

    //持仓
    public List<DrvPositionBean> positions = new ArrayList<>();
    /**
     * A copy-on-write list, because the sticky position handler replaces its contents while
     * refreshPositions iterates it to build positions.
     */
    public List<DrvPositionBean> allPositions = new CopyOnWriteArrayList<>();
    public ObservableField<String> tabTitle = new ObservableField<>();
    /**
     * Does not reload here: it posts TradeEvent type 2 for another subscriber to handle.
     */
    public BindingCommand refreshCommand165 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new TradeEvent(2));
        }
    });

    /**
     * These three post MarketEvent type 8 with index 0, 1 or 2. registerRxBus's own MarketEvent
     * handler receives it and, in modes 1 and 2, maps the index to orderType and reloads.
     */
    public BindingCommand<Void> selectTabZero = new BindingCommand<>(() -> RxBus.getDefault().post(new MarketEvent(8, 0)));
    public BindingCommand<Void> selectTabOne = new BindingCommand<>(() -> RxBus.getDefault().post(new MarketEvent(8, 1)));
    public BindingCommand<Void> selectTabTwo = new BindingCommand<>(() -> RxBus.getDefault().post(new MarketEvent(8, 2)));


    /**
     * Must be set by the owner before saveBasePriceSwitch, onOrderClick or onPositionAction use
     * it. Its marketSelected value is what gets stored.
     */
    public BasePricePopup basePricePopup;
    /**
     * Null until loadShareConfig succeeds. share() uses null to fetch it first and report false.
     */
    private ShareConfigData shareConfig;
    public PositionShareViewModel shareHelper;
    //当前点击的持仓序号
    public int clickedPosition;
    public int colorText0, colorText2;
    public String title, subtitle, hint, questionText;
    //0当前委托 1历史委托 2成交 3持仓 4结算
    public int mode;
    /**
     * Both dialogs are created in initialize from the Context passed there, and hold that Context.
     */
    private StopInfoDialog stopInfoDialog;
    private CustomerDialog confirmDialog;

    /**
     * Removes by object from the list and by plan order id from the static map, so the row stays
     * gone even if a later refresh rebuilds from the map. The two flags are flipped so both the
     * list and the outer order count rebind.
     */
    private void removePlanOrder(DrvOrderBean order) {
        planOrders.remove(order);
        planOrderMap.remove(order.getPlanOrderId());
        dataChangedFlag.set(!dataChangedFlag.get());
        orderRefreshFlag.set(!orderRefreshFlag.get());
    }

    /**
     * Same as removePlanOrder but for normal orders, keyed in the map by order system id.
     */
    private void removeOrder(DrvOrderBean order) {
        normalOrders.remove(order);
        normalOrderMap.remove(order.getOrderSysId());
        dataChangedFlag.set(!dataChangedFlag.get());
        orderRefreshFlag.set(!orderRefreshFlag.get());
    }

    /**
     * Applies a pushed batch to the static normal-order map. A full snapshot first clears the map.
     * Orders in state 0 or 1 are added or replaced by order id. Any other state removes them. The
     * list is only rebuilt when something changed, the feature is on, the tab is active and the
     * normal view is showing. Otherwise the map is updated quietly and used on the next
     * refreshNormalOrders.
     */
    private void handleOrderUpdate(HyOrderUpdateData data) {
        ArrayMap<String, DrvOrderBean> orderMap = normalOrderMap;
        boolean change = false;
        // A snapshot replaces everything, so the clear alone counts as a change even when the
        // batch is empty.
        if (data.isFull_date()) {
            orderMap.clear();
            change = true;
        }
        for (HyOrderUpdateData.OrdersBean order : data.getOrders()) {
            // The numeric type becomes a string for getDirectionText. Example: type 2 gives "2",
            // then directionTexts[1]. The same text is passed for both text arguments.
            if (order.getStateV() == 0 || order.getStateV() == 1) {
                orderMap.put(order.getOrder_id(), new DrvOrderBean(order, getDirectionText(order.getType() + ""), getDirectionText(order.getType() + "")));
                change = true;
            } else {
                if (order.getStateV() == -1) {
                    // A cancel that matches the last cancelled order id within 3000 ms is
                    // announced as TradeEvent type 3. Example: cancel at t and the push at t+1200
                    // ms posts the event, while the same push at t+3500 ms only records the id.
                    if (order.getOrder_id().equals(AppConfig.lastCancelOrderId) && System.currentTimeMillis() - AppConfig.lastCancelTime < 3000) {
                        RxBus.getDefault().post(new TradeEvent(3, order));
                    } else {
                        AppConfig.cancelledOrderIds.add(order.getOrder_id());
                    }
                }
                // remove returns null for an id not in the map, so a cancel push for an unknown
                // order causes no refresh.
                if (orderMap.remove(order.getOrder_id()) != null) {
                    change = true;
                }
            }
        }
        if (change && hyEnabled && isActive) {
            if (isNormalMode.get()) {
                refreshNormalOrders();
            }
        }
    }

    /**
     * Plan-order version of handleOrderUpdate, keyed by algo id: algo_status 1 keeps or adds the
     * order and any other status removes it. The plan list is rebuilt only while the plan view is
     * showing.
     */
    private void handlePlanOrderUpdate(HyOrderUpdateData data) {
        ArrayMap<String, DrvOrderBean> orderMap = planOrderMap;
        boolean change = false;
        if (data.isFull_date()) {
            orderMap.clear();
            change = true;
        }
        for (HyOrderUpdateData.OrdersBean order : data.getOrders()) {
            if (order.getAlgo_status() == 1) {
                orderMap.put(order.getAlgo_id(), new DrvOrderBean(order, getDirectionText(order.getType() + ""), getDirectionText(order.getType() + "")));
                change = true;
            } else if (orderMap.remove(order.getAlgo_id()) != null) {
                change = true;
            }
        }
        if (change && hyEnabled && isActive) {
            if (!isNormalMode.get()) {
                refreshPlanOrders();
            }
        }
        // Posted after every plan batch, even one that changed nothing.
        RxBus.getDefault().post(new TradeEvent(5));
    }

    /**
     * Adds up the amounts of open normal orders for one instrument by realDirection: index 0 holds
     * direction "1" and index 1 holds direction "2". Other directions are skipped. Example: orders
     * of 5 and 3 in direction "1" and 2 in direction "2" give {8, 2}. With no matching orders the
     * result is {0, 0}. The map is static, so this works without an instance.
     */
    public static double[] getAmountsByInstrument(String instrumentId) {
        double[] amounts = new double[]{0, 0};
        for (DrvOrderBean orderBean : normalOrderMap.values()) {
            if (orderBean.getInstrumentId().equals(instrumentId)) {
                if ("1".equals(orderBean.realDirection)) {
                    amounts[0] += orderBean.getOrderAmount();
                } else if ("2".equals(orderBean.realDirection)) {
                    amounts[1] += orderBean.getOrderAmount();
                }
            }
        }

        return amounts;
    }

    /**
     * Checked in this order because "USDT2" also contains "USDT". Example: "BTCUSDT2" gives
     * "USDT2", "BTCUSDT" gives "USDT", and "BTCPERP" has "PERP" removed and gives "BTC". Requires
     * instrumentId to be non-null.
     */
    private String getSettleCurrency() {
        return instrumentId.contains("USDT2") ? "USDT2" : instrumentId.contains("USDT") ? "USDT" : instrumentId.replace("PERP", "");
    }

    /**
     * Maps order_status to a label from statusTexts: "0" and unknown codes give an empty string.
     * "-1" chooses between two labels: an IOC order with traded volume above zero (for example
     * "0.5") gets statusTexts[3], and any other gets statusTexts[2].
     */
    private String getStatusText(HyOrderData.OrderListBean order) {
        if (order.getOrder_status().equals("0")) {
            return "";
        } else if (order.getOrder_status().equals("1")) {
            return statusTexts[0];
        } else if (order.getOrder_status().equals("2")) {
            return statusTexts[1];
        } else if (order.getOrder_status().equals("-1")) {
            if (order.isIoc() && NumberUtils.toDouble(order.getVolume_traded()) > 0) {
                return statusTexts[3];
            }
            return statusTexts[2];
        }

        return "";
    }

    /**
     * All three arrays are filled in initialize. Before that every entry is null, so the text
     * helpers would return null for known codes.
     */
    private String[] directionTexts = new String[4];
    private String[] tradeTypeTexts = new String[4];
    private String[] statusTexts = new String[4];

    /**
     * Codes "1" to "4" map to directionTexts[0] to [3]. Any other code, including an empty one,
     * gives "".
     */
    private String getDirectionText(String type) {
        if (type.equals("1")) {
            return directionTexts[0];
        } else if (type.equals("2")) {
            return directionTexts[1];
        } else if (type.equals("3")) {
            return directionTexts[2];
        } else if (type.equals("4")) {
            return directionTexts[3];
        }

        return "";
    }

    /**
     * Trade type codes "0" to "3" map to tradeTypeTexts[0] to [3]. Others give "".
     */
    private String getTradeTypeText(HyOrderData.OrderListBean order) {
        if (order.getTrade_type().equals("0")) {
            return tradeTypeTexts[0];
        } else if (order.getTrade_type().equals("1")) {
            return tradeTypeTexts[1];
        } else if (order.getTrade_type().equals("2")) {
            return tradeTypeTexts[2];
        } else if (order.getTrade_type().equals("3")) {
            return tradeTypeTexts[3];
        }

        return "";
    }

    /**
     * Rebuilds normalOrders from the static map instead of the network. Only instruments in the
     * list for the current account kind are kept, and they are sorted newest first. An empty map
     * or no matching instruments leaves the list empty.
     */
    private void refreshNormalOrders() {
        boolean supportVideo = SpHelper.getInstance().getBoolean("sp_video", false);
        ArrayList<DrvOrderBean> filteredOrders = new ArrayList<>();
        // Real trading uses the video list when the "sp_video" preference is set and the actual
        // list when not. The simulation account uses the simulation list.
        ArrayList<String> matchList = marginModeFlag ? (supportVideo ? CommUtils.getVideoList() : CommUtils.getActualList()) : CommUtils.getSimulationList();
        for (DrvOrderBean orderBean : normalOrderMap.values()) {
            if (matchList.contains(orderBean.getInstrumentId())) {
                filteredOrders.add(orderBean);
            }
        }

        // The arguments are swapped inside compareTo, which turns the natural order of
        // getOrderTime into descending order.
        Collections.sort(filteredOrders, new Comparator<DrvOrderBean>() {
            @Override
            public int compare(DrvOrderBean order, DrvOrderBean t1) {
                return t1.getOrderTime().compareTo(order.getOrderTime());
            }
        });

        // Cleared and refilled in place instead of replaced, so any adapter holding this list
        // reference sees the new rows.
        normalOrders.clear();
        normalOrders.addAll(filteredOrders);
        dataChangedFlag.set(!dataChangedFlag.get());
    }

    /**
     * Plan-order version of refreshNormalOrders. It also splits the orders by algo_type according
     * to isPlanFilter and sorts by apply time, newest first.
     */
    private void refreshPlanOrders() {
        boolean supportVideo = SpHelper.getInstance().getBoolean("sp_video", false);
        ArrayList<DrvOrderBean> filteredOrders = new ArrayList<>();
        ArrayList<String> matchList = marginModeFlag ? (supportVideo ? CommUtils.getVideoList() : CommUtils.getActualList()) : CommUtils.getSimulationList();
        for (DrvOrderBean orderBean : planOrderMap.values()) {
            if (matchList.contains(orderBean.getInstrumentId())) {
                // Example: algo_type "3" counts as plan and shows only when isPlanFilter is true.
                // algo_type "1" shows only when it is false. getAlgo_type must not return null.
                boolean plan = orderBean.getAlgo_type().equals("2") || orderBean.getAlgo_type().equals("3");
                if (isPlanFilter) {
                    if (plan) {
                        filteredOrders.add(orderBean);
                    }
                } else if (!plan) {
                    filteredOrders.add(orderBean);
                }
            }
        }

        Collections.sort(filteredOrders, new Comparator<DrvOrderBean>() {
            @Override
            public int compare(DrvOrderBean order, DrvOrderBean t1) {
                return t1.getApplyTime().compareTo(order.getApplyTime());
            }
        });

        planOrders.clear();
        planOrders.addAll(filteredOrders);
        dataChangedFlag.set(!dataChangedFlag.get());
    }

    /**
     * The normal view shows only the current instrument's positions. Direction "2" is inserted at
     * index 0 and the rest are appended. Example: "1", "2", "2" arrives as "2", "2", "1", with the
     * later "2" in front. The other view shows every position under a four-level order.
     */
    private void refreshPositions() {
        if (isNormalMode.get()) {
            positions.clear();
            for (DrvPositionBean positionBean : allPositions) {
                if (positionBean.getInstrumentId().equals(instrumentId)) {
                    if (positionBean.getPosiDirection().equals("2")) {
                        positions.add(0, positionBean);
                    } else {
                        positions.add(positionBean);
                    }
                }
            }
            dataChangedFlag.set(!dataChangedFlag.get());
        } else {
            // Comparator levels: current instrument first, then clear currency equal to the settle
            // currency, then clear currencies containing "USDT", then instrument id, and within
            // one instrument the direction string. Example on BTCUSDT: a BTCUSDT position, then
            // other USDT-settled ones A to Z, then the rest.
            positions.clear();
            positions.addAll(allPositions);
            Collections.sort(positions, new Comparator<DrvPositionBean>() {
                @Override
                public int compare(DrvPositionBean left, DrvPositionBean right) {
                    if (left.getInstrumentId().equals(instrumentId) && !right.getInstrumentId().equals(instrumentId)) {
                        return -1;
                    } else if (!left.getInstrumentId().equals(instrumentId) && right.getInstrumentId().equals(instrumentId)) {
                        return 1;
                    } else {
                        // getSettleCurrency is called again on every comparison. Its result
                        // depends only on instrumentId, so it stays the same for the whole sort.
                        if (left.getClearCurrency().equals(getSettleCurrency()) && !right.getClearCurrency().equals(getSettleCurrency())) {
                            return -1;
                        } else if (!left.getClearCurrency().equals(getSettleCurrency()) && right.getClearCurrency().equals(getSettleCurrency())) {
                            return 1;
                        } else {
                            if (left.getClearCurrency().contains("USDT") && !right.getClearCurrency().contains("USDT")) {
                                return -1;
                            } else if (!left.getClearCurrency().contains("USDT") && right.getClearCurrency().contains("USDT")) {
                                return 1;
                            } else {
                                if (left.getInstrumentId().equals(right.getInstrumentId())) {
                                    return left.getPosiDirection().compareTo(right.getPosiDirection());
                                } else {
                                    return left.getInstrumentId().compareTo(right.getInstrumentId());
                                }
                            }
                        }
                    }
                }
            });
            dataChangedFlag.set(!dataChangedFlag.get());
        }
    }

    /**
     * Cancels one normal order. The bean is taken before the request, and the reply removes that
     * object rather than whatever row is at the index by then. A logged-out user or an index out
     * of range returns at once.
     */
    @SuppressLint("CheckResult")
    public void cancelOrder(int position) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        if (position < 0 || position >= normalOrders.size()) {
            return;
        }

        DrvOrderBean orderCanceled = normalOrders.get(position);
        String orderId = orderCanceled.getOrderSysId();
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .cancelOrder(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> data) {
                        if (data.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removeOrder(orderCanceled);
                        } else if ("310094".equals(data.getErrcode())) {
                            removeOrder(orderCanceled);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        AppUtils.handleThrowable(exception);
                    }
                });
    }

    /**
     * Cancels the plan orders for the account kind from the mode string: "1" simulation, "2" real,
     * "3" real with the "sp_video" preference. On success both plan containers are emptied. The
     * normal order list is not touched. The confirm action of confirmDialog calls it.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        String mode = marginModeFlag ? (SpHelper.getInstance().getBoolean("sp_video", false) ? "3" : "2") : "1";
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .cancelAllPlanOrders(mode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> data) {
                        if (data.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            planOrders.clear();
                            planOrderMap.clear();
                            dataChangedFlag.set(!dataChangedFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {

                    }
                });
    }

    /**
     * Loads one page of settlement records. page is copied first so the reply knows whether it was
     * a refresh. The spinner flag is flipped before the success check, so the spinner stops even
     * when the server reports an error.
     */
    @SuppressLint("CheckResult")
    public void loadSettlements() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        String mode = marginModeFlag ? (SpHelper.getInstance().getBoolean("sp_video", false) ? "3" : "2") : "1";
        final int currentPage = page;
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getSettlements(currentPage, mode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<SettlementData>>() {
                    @Override
                    public void accept(BaseResponse<SettlementData> data) {
                        // On page 1 the list is cleared even when the reply is an error, so a
                        // failed refresh leaves an empty list.
                        if (currentPage == 1) {
                            settlements.clear();
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }
                        if (data.isSuccess()) {
                            // Example: page 3 comes back with 0 records, so hasMore becomes false
                            // and the next load-more only ends the spinner.
                            hasMore = data.getData().getSettlement_list().size() != 0;
                            settlements.addAll(data.getData().getSettlement_list());
                        }
                        // Settlements rebind through their own flag, not dataChangedFlag.
                        settlementRefreshFlag.set(!settlementRefreshFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        if (currentPage == 1) {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }

                    }
                });
    }

    public ObservableBoolean settlementRefreshFlag = new ObservableBoolean(false);

    /**
     * Fetches the share config, keeps it on the instance and puts it in CacheManager under
     * "cache_share_config". Passing true also flips shareRefreshFlag, which is how share() asks to
     * be retried once the data arrives.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(final boolean share) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(SimulationApi.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> data) {
                        if (data.isSuccess()) {
                            shareConfig = data.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (share) {
                                shareRefreshFlag.set(!shareRefreshFlag.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {

                    }
                });
    }

    /**
     * Only positions can be selected this way, so other modes do nothing. The position must be a
     * valid index into positions.
     */
    public void sendPositionSelected(int position) {
        if (mode == 3) {
            DrvPositionBean temp = positions.get(position);
            RxBus.getDefault().post(new TradeEvent(0, temp));
        }
    }

    /**
     * Fills the share helper for the row and returns true, or returns false if the config is not
     * loaded yet or any step throws. clickedPosition is saved first so a retry after
     * shareRefreshFlag flips can use the same row.
     */
    public boolean share(Context activity, int position) {
        clickedPosition = position;
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }
        try {
            if (mode == 3) {
                final DrvPositionBean temp = positions.get(position);
                // The same return rate is parsed twice, once for getPos and once for getDescrip.
                shareHelper.bindPosition(activity, temp, shareConfig.getPos(NumberUtils.toDouble(NumberUtils.getReturnRate(temp))), shareConfig.getDescrip(NumberUtils.toDouble(NumberUtils.getReturnRate(temp))), AppConfig.shareData);
            } else if (mode == 2) {
                final DrvOrderBean temp = normalOrders.get(position);
                // Division binds first. Example: current price 100, close profit 20, lever 10
                // gives 100 − 20 / 10 = 98.
                double price_temp = NumberUtils.toDouble(temp.getCurrentPrice(mode)) - NumberUtils.toDouble(temp.getClose_profit()) / NumberUtils.toDouble(temp.getLever());
                // The share price is read from getCurrentPrice before setCurrentPrice overwrites
                // it below. Reversing these steps would share the derived price instead. A forced
                // order uses its bankrupt price.
                if (temp.isForce()) {
                    temp.setSharePrice(temp.getBankrupt_price());
                } else {
                    temp.setSharePrice(temp.getCurrentPrice(mode));
                }
                // The derived price is rounded to getAmountDecimals places and stored on the bean
                // itself, so the list row also shows it from then on.
                temp.setCurrentPrice(NumberUtils.formatDecimal(price_temp, NumberUtils.toInt(temp.getAmountDecimals())));
                shareHelper.bindOrder(activity, temp, AppConfig.shareData);
            } else if (mode == 1) {
                if (isNormalMode.get()) {
                    if (!normalOrders.isEmpty()) {
                        final DrvOrderBean temp = normalOrders.get(position);
                        if (temp.isForce()) {
                            temp.setSharePrice(temp.getBankrupt_price());
                        } else {
                            temp.setSharePrice(temp.getCurrentPrice(mode));
                        }
                        shareHelper.bindOrder(activity, temp, AppConfig.shareData);
                    }
                } else {
                    if (!planOrders.isEmpty()) {
                        final DrvOrderBean temp = planOrders.get(position);
                        // Plan orders are shared at their set price.
                        temp.setSharePrice(temp.getPrice());
                        shareHelper.bindOrder(activity, temp, AppConfig.shareData);
                    }
                }
            }
            // Reached after mode 1 even when the chosen list was empty and nothing was bound.
            // Modes 0 and 4 bind nothing either but still return true.
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 保存基准价设置
     */
    public void saveBasePriceSwitch() {
        // Writes to the preference and rebinds only when the popup's choice differs from the
        // stored value, whose default is true.
        if (basePricePopup.marketSelected != SpHelper.getInstance().getBoolean("sp_hy_base_price", true)) {
            SpHelper.getInstance().putBoolean("sp_hy_base_price", basePricePopup.marketSelected);
            dataChangedFlag.set(!dataChangedFlag.get());
        }
    }

    /**
     * Sends the leverage with type 0 while a progress dialog shows. Both the success and error
     * paths dismiss it.
     */
    @SuppressLint("CheckResult")
    public void setLeverage(String instrumentId, String leverage) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .setLeverage(instrumentId, leverage, 0)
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
                    public void accept(BaseResponse<CommonData> data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C3));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        dismissDialog();
                        AppUtils.handleThrowable(exception);
                    }
                });
    }

    /**
     * Same request as setLeverage but with the caller's leverage type and a different success
     * text.
     */
    @SuppressLint("CheckResult")
    public void setLeverageType(String instrumentId, String leverage, int leverageType) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .setLeverage(instrumentId, leverage, leverageType)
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
                    public void accept(BaseResponse<CommonData> data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C4));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        dismissDialog();
                        AppUtils.handleThrowable(exception);
                    }
                });
    }

    /**
     * Sent to the history requests. MarketEvent type 8 maps index 0, 1 and 2 to 1, 3 and 4, and
     * any other index to 2.
     */
    public int orderType = 1;

    /**
     * Loads a page of order history. The normal view reads it into normalOrders and labels each
     * row by getStatusText. The plan view reads into planOrders and also records each instrument's
     * contract value in AppConfig.contractValueMap.
     */
    @SuppressLint("CheckResult")
    public void loadOrders() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        // Example: real trading with "sp_video" off gives "2", with it on gives "3", and the
        // simulation account gives "1".
        String mode = marginModeFlag ? (SpHelper.getInstance().getBoolean("sp_video", false) ? "3" : "2") : "1";
        final int currentPage = page;
        if (isNormalMode.get()) {
            ApiClient.getInstance()
                    .create(FavoriteApi.class)
                    .getOrderHistory("", currentPage, "-10", orderType, mode)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<HyOrderData>>() {
                        @Override
                        public void accept(BaseResponse<HyOrderData> data) {
                            // On page 1 the list is cleared before checking success, and
                            // dataChangedFlag flips either way.
                            if (currentPage == 1) {
                                normalOrders.clear();
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            if (data.isSuccess()) {
                                hasMore = data.getData().getOrder_list().size() != 0;
                                for (HyOrderData.OrderListBean bean : data.getData().getOrder_list()) {
                                    normalOrders.add(new DrvOrderBean(bean, getDirectionText(bean.getDirection()), getStatusText(bean)));
                                }
                            }
                            dataChangedFlag.set(!dataChangedFlag.get());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable exception) {
                            if (currentPage == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                        }
                    });
        } else {
            ApiClient.getInstance()
                    .create(FavoriteApi.class)
                    .getPlanOrders("", mode, String.valueOf(currentPage), isPlanFilter ? "2" : "1", "2")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<HyPlanOrderData>>() {
                        @Override
                        public void accept(BaseResponse<HyPlanOrderData> data) {
                            // In the plan-order branch the list is touched only on success. The
                            // loading flag for the requested page is toggled either way.
                            if (currentPage == 1) {
                                if (data.isSuccess()) {
                                    planOrders.clear();
                                }
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            if (data.isSuccess()) {
                                // An empty page stops further load-more requests, as in the other
                                // loaders.
                                hasMore = data.getData().getData().size() != 0;
                                for (HyPlanOrderData.DataBean bean : data.getData().getData()) {
                                    planOrders.add(new DrvOrderBean(bean, getDirectionText(bean.getDirection()), ""));
                                    AppConfig.contractValueMap.put(bean.getInstrument_id(), bean.getContract_val());
                                }
                                dataChangedFlag.set(!dataChangedFlag.get());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable exception) {
                            if (currentPage == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                        }
                    });
        }
    }

    /**
     * Loads a page of fills into normalOrders, labelled with getTradeTypeText. Paging and flag
     * handling match loadOrders' normal view.
     */
    @SuppressLint("CheckResult")
    public void loadTradeHistory() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        String mode = marginModeFlag ? (SpHelper.getInstance().getBoolean("sp_video", false) ? "3" : "2") : "1";
        final int currentPage = page;
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getTradeHistory("", currentPage, orderType, mode)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HyOrderData>>() {
                    @Override
                    public void accept(BaseResponse<HyOrderData> data) {
                        if (currentPage == 1) {
                            normalOrders.clear();
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }
                        if (data.isSuccess()) {
                            hasMore = data.getData().getTrade_list().size() != 0;
                            for (HyOrderData.OrderListBean bean : data.getData().getTrade_list()) {
                                normalOrders.add(new DrvOrderBean(bean, getDirectionText(bean.getDirection()), getTradeTypeText(bean)));
                            }
                        }
                        dataChangedFlag.set(!dataChangedFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        if (currentPage == 1) {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }
                    }
                });
    }

    /**
     * Single entry point for reloads. Mode 3 and mode 0 rebuild from local data without a request.
     * Modes 1, 2 and 4 request the current page. Any other mode does nothing.
     */
    public void loadCurrent() {
        // Positions come from the sticky event, so this only rebuilds and clears any plan filter
        // left from another view.
        if (mode == 3) {
            refreshPositions();
            isPlanFilter = false;
            isFilterMode.set(false);
        } else if (mode == 0) {
            if (isNormalMode.get()) {
                reloadNormalOrders();
            } else {
                reloadPlanOrders();
            }
        } else if (mode == 1) {
            loadOrders();
        } else if (mode == 2) {
            loadTradeHistory();
        } else if (mode == 4) {
            loadSettlements();
        }
    }

    /**
     * Rebuilds normal orders from the pushed map, but only while logged in.
     */
    @SuppressLint("CheckResult")
    public void reloadNormalOrders() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        refreshNormalOrders();
    }

    /**
     * Hooks this instance to the bus: login and logout, live order pushes, market and tab events,
     * the switch event and, in mode 3 only, the sticky positions. Each Disposable is kept in a
     * field so removeRxBus can release it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                               @Override
                               public void accept(TokenData data) {
                                   // Login reloads from page 1. Logout empties every container,
                                   // including the static maps shared with other instances.
                                   if (data.loginFlag) {
                                       page = 1;
                                       loadCurrent();
                                   } else {
                                       normalOrderMap.clear();
                                       planOrderMap.clear();
                                       normalOrders.clear();
                                       planOrders.clear();
                                       allPositions.clear();
                                       positions.clear();
                                       dataChangedFlag.set(!dataChangedFlag.get());
                                   }
                                   // Flipped on both login and logout so order counters elsewhere
                                   // rebind.
                                   orderRefreshFlag.set(!orderRefreshFlag.get());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
        RxSubscriptions.add(tokenSubscription);

        marginSubscription = RxBus.getDefault().toObservable(MarketChangeEvent.class)
                .subscribe(new Consumer<MarketChangeEvent>() {
                               @Override
                               public void accept(MarketChangeEvent data) {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
        RxSubscriptions.add(marginSubscription);
        // Mode 0 applies the pushed delta directly, with mType 1 meaning plan orders. Modes 1, 2
        // and 4 reload page 1 when active. Mode 3 ignores order pushes.
        orderSubscription = RxBus.getDefault().toObservable(HyOrderUpdateData.class)
                .subscribe(new Consumer<HyOrderUpdateData>() {
                               @Override
                               public void accept(HyOrderUpdateData data) {
                                   if (!SpHelper.getInstance().getFlag("sp_login")) {
                                       return;
                                   }
                                   if (mode == 0) {
                                       if (data.mType == 1) {
                                           handlePlanOrderUpdate(data);
                                       } else {
                                           handleOrderUpdate(data);
                                       }
                                       orderRefreshFlag.set(!orderRefreshFlag.get());
                                   } else if (mode != 3 && isActive) {
                                       page = 1;
                                       loadCurrent();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
        RxSubscriptions.add(orderSubscription);

        // Handled by type. A type equal to this mode reloads. Type 2 also reloads mode 1. Type 5
        // changes the instrument only when changeInstrument is set. Type 6 changes margin mode and
        // the feature switch. Type 7 switches to the filtered plan view. Type 8 changes the date
        // tab.
        contractSubscription = RxBus.getDefault().toObservable(MarketEvent.class)
                .subscribe(new Consumer<MarketEvent>() {
                               @Override
                               public void accept(MarketEvent event) {
                                   // Checked first, so in mode 2 a type 2 event is handled here
                                   // and the mode 1 branch below never sees it.
                                   if (event.type == mode) {
                                       if (isActive) {
                                           page = 1;
                                           loadCurrent();
                                       }
                                   } else if (event.type == 2) {
                                       if (mode == 1 && isActive) {
                                           page = 1;
                                           loadCurrent();
                                       }
                                   } else if (event.type == 5) {
                                       if (event.changeInstrument) {
                                           instrumentId = event.instrumentId;
                                           marginModeFlag = event.marginMode;
                                           hyEnabled = event.hyEnabled;
                                           if (isActive) {
                                               page = 1;
                                               loadCurrent();
                                           }
                                       }
                                   } else if (event.type == 6) {
                                       marginModeFlag = event.marginMode;
                                       hyEnabled = event.hyEnabled;
                                       if (isActive) {
                                           page = 1;
                                           loadCurrent();
                                       }
                                   } else if (event.type == 7) {
                                       isPlanFilter = true;
                                       isNormalMode.set(false);
                                       isFilterMode.set(true);
                                   } else if (event.type == 8) {
                                       if (mode == 1 || mode == 2) {
                                           orderType = switch (event.index) {
                                               case 0 -> 1;
                                               case 1 -> 3;
                                               case 2 -> 4;
                                               default -> 2;
                                           };
                                           page = 1;
                                           // dateOptions is filled in initialize with three
                                           // entries, in the same index order as the orderType
                                           // mapping above.
                                           tabTitle.set(dateOptions.get(event.index));
                                           loadCurrent();
                                       }
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
        RxSubscriptions.add(contractSubscription);

        refreshSubscription = RxBus.getDefault().toObservable(SwitchEvent.class)
                .subscribe(new Consumer<SwitchEvent>() {
                               @Override
                               public void accept(SwitchEvent event) {
                                   if (isActive){
                                       page = 1;
                                       loadCurrent();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
        RxSubscriptions.add(refreshSubscription);
        // mode is read at registration, so initialize must already have set mode 3 for positions
        // to arrive. Being sticky, the last posted Event is delivered as soon as this subscribes.
        if (mode==3){
            positionSubscription = RxBus.getDefault()
                    .toObservableSticky(Event.class)
                    .subscribe(new Consumer<Event>() {
                                   @Override
                                   public void accept(Event event) {
                                       // Type 1 only rebinds. Any other type replaces all
                                       // positions with the event's list.
                                       if (event.type==1){
                                           dataChangedFlag.set(!dataChangedFlag.get());
                                       }else {
                                           allPositions.clear();
                                           //过滤重复的合约
                                           ArrayMap<String, DrvPositionBean> fixedPositionMap = new ArrayMap<>();
                                           // Keyed by getKey, so a later position with the same
                                           // key replaces the earlier one and each key appears
                                           // once.
                                           for (DrvPositionBean positionBean : event.positionList) {
                                               fixedPositionMap.put(positionBean.getKey(), positionBean);
                                           }
                                           allPositions.addAll(fixedPositionMap.values());
                                           refreshPositions();
                                       }

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {

                                   }
                               }
                    );
            RxSubscriptions.add(positionSubscription);
        }
    }

    /**
     * Rebuilds plan orders from the pushed map, but only while logged in.
     */
    @SuppressLint("CheckResult")
    public void reloadPlanOrders() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        refreshPlanOrders();
    }

    /**
     * Releases every subscription registerRxBus made. The position one exists only in mode 3,
     * hence the null check.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        //解除订阅
        RxSubscriptions.remove(contractSubscription);
        RxSubscriptions.remove(marginSubscription);
        RxSubscriptions.remove(orderSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(refreshSubscription);
        if (positionSubscription != null){
            RxSubscriptions.remove(positionSubscription);
        }
        // Dropping the sticky Event stops a later mode 3 instance from getting an old position
        // list at once.
        RxBus.getDefault().removeStickyEvent(Event.class);
    }

    /**
     * Must run before registerRxBus and the other methods. It sets mode and the instrument, fills
     * the label and text arrays whose indices the helpers depend on, picks colours and titles, and
     * builds the dialogs and the share helper.
     */
    public void initialize(Context activity, String contractCode,int mode) {
        tabTitles.clear();
        tabTitles.add(activity.getString(R.string.App_WithdrawDetail_All));
        tabTitles.add(activity.getString(R.string.Web_Exchange_SpotExchange));
        tabTitles.add(activity.getString(R.string.Web_Exchange_MarginExchange));
        questionText = activity.getString(R.string.Web_Public_QuestionC12);
        dateOptions.clear();
        dateOptions.add(threeDayText);
        dateOptions.add(oneMonthText);
        dateOptions.add(threeMonthText);
        // The first date option is shown by default. It matches orderType's starting value of 1,
        // which is also what index 0 maps to.
        tabTitle.set(dateOptions.get(0));
        // Order matters: getDirectionText maps "1", "2", "3" and "4" to these four indices.
        directionTexts[0] = activity.getString(R.string.App_0730_B4);
        directionTexts[1] = activity.getString(R.string.App_0730_B6);
        directionTexts[2] = activity.getString(R.string.App_0730_B5);
        directionTexts[3] = activity.getString(R.string.App_0730_B7);

        tradeTypeTexts[0] = activity.getString(R.string.Web_1028_B3);
        tradeTypeTexts[1] = activity.getString(R.string.Web_1028_B4);
        tradeTypeTexts[2] = activity.getString(R.string.Web_1028_B5);
        tradeTypeTexts[3] = ResourceUtils.getString(R.string.App_1102_D1);

        // Order matters: getStatusText uses index 0 for "1", 1 for "2", and 2 or 3 for "-1".
        statusTexts[0] = activity.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusTexts[1] = activity.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusTexts[2] = activity.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        statusTexts[3] = ResourceUtils.getString(R.string.Future_0323_D8);

        colorText0 = ThemeUtils.getAttrColor(activity, R.attr.color_text_0);
        colorText2 = ThemeUtils.getAttrColor(activity,R.attr.color_text_2);
        stopInfoDialog = new StopInfoDialog(activity);
        if (mode==3){
            title = activity.getString(R.string.App_0618_B26);
            subtitle = activity.getString(R.string.App_ExchangeMargin_Position);
            hint = "";
        }else {
            title = activity.getString(R.string.App_1202_A2);
            subtitle = activity.getString(R.string.App_1202_A3);
            hint = activity.getString(R.string.Web_0107_C55);
        }

        instrumentId = contractCode;
        this.mode = mode;

        // The header is removed from layout for settlements and only hidden for fills, which keeps
        // its space.
        if (mode == 4) {
            headerVisibility.set(View.GONE);
        } else if (mode == 2) {
            headerVisibility.set(View.INVISIBLE);
        } else {
            headerVisibility.set(View.VISIBLE);
        }

        shareHelper = new PositionShareViewModel();
        shareHelper.loadDefault(activity);
        // The preference is read after the instance is created, so a MarketEvent received later
        // can still change hyEnabled.
        hyEnabled = SpHelper.getInstance().getBoolean("sp_hy_switch", true);
        confirmDialog = DialogUtils.buildTitledDialog(activity,
                activity.getString(R.string.App_0125_C16),
                activity.getString(R.string.App_Common_Cancel),
                activity.getString(R.string.App_Common_Confirm));
        // The first listener only dismisses. The second also calls cancelAllOrders.
        confirmDialog.setClickListeners(new listener.DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        }, new listener.DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                cancelAllOrders();
            }
        });
    }

    /**
     * Opens the detail fragment for a history or fill row, passing the bean and the mode in the
     * bundle. Current orders, positions and settlements never open it. Rows with nothing made, and
     * forced orders in history, are skipped.
     */
    public void openEntrust(int pos) {
        if (mode == 0 || mode == 4) {
            return;
        }
        if (mode == 3) {
            return;
        }
        DrvOrderBean order = normalOrders.get(pos);
        // The negation also stops values that are not above zero in any way, such as 0 or a
        // negative amount.
        if (!(NumberUtils.toDouble(order.getMade(mode)) > 0)) {
            return;
        }
        if (order.isForce() && mode == 1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", order);
        bundle.putInt("bundle_type", mode);
        startContainerActivity(HyEntrustFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Same request as setLeverageType, with a third success text.
     */
    @SuppressLint("CheckResult")
    public void changeLeverage(String instrumentId, String leverage, int leverageType) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .setLeverage(instrumentId, leverage, leverageType)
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
                    public void accept(BaseResponse<CommonData> data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C2));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        dismissDialog();
                        AppUtils.handleThrowable(exception);

                    }
                });
    }

    /**
     * Fetches stop details for a normal order by its system id and shows them in stopInfoDialog. A
     * progress dialog covers the request, and bad indexes or a logged-out user return early.
     */
    @SuppressLint("CheckResult")
    public void showStopInfo(Context activity,int position) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        if (position < 0 || position >= normalOrders.size()) {
            return;
        }

        String orderId = normalOrders.get(position).getOrderSysId();
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .getStopInfo(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<StopInfoData>>() {
                    @Override
                    public void accept(BaseResponse<StopInfoData> data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            stopInfoDialog.bindData(data.getData());
                            stopInfoDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        dismissDialog();
                        AppUtils.handleThrowable(exception);

                    }
                });
    }

    /**
     * Cancels one plan order by its plan order id. As in cancelOrder, the bean is captured first
     * and the same error code also removes it locally.
     */
    @SuppressLint("CheckResult")
    public void cancelPlanOrder(int position) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        if (position < 0 || position >= planOrders.size()) {
            return;
        }

        DrvOrderBean orderCanceled = planOrders.get(position);
        String orderId = orderCanceled.getPlanOrderId();
        ApiClient.getInstance()
                .create(FavoriteApi.class)
                .cancelPlanOrder(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> data) {
                        // Logs the response error code under the "test" tag before handling the
                        // reply.
                        KLog.d("test", data.getErrcode());
                        if (data.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removePlanOrder(orderCanceled);
                        } else if ("310094".equals(data.getErrcode())) {
                            removePlanOrder(orderCanceled);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable exception) {
                        AppUtils.handleThrowable(exception);
                    }
                });
    }

    /**
     * Taps on the profit or return-rate views open the base-price popup in market mode. Other taps
     * post TradeEvent type 1 with the view id and the position returned by AppUtils.deepCopy, not
     * the list element itself.
     */
    public void onOrderClick(int position, int viewId) {
        if (viewId == R.id.tv_profit || viewId == R.id.tv_return_rate) {
            basePricePopup.setMarketFlag(true);
            DialogUtils2.showPopup(basePricePopup);
        } else {
            DrvPositionBean position1 = AppUtils.deepCopy(positions.get(position));
            RxBus.getDefault().post(new TradeEvent(1, position1, viewId));
        }

    }

    /**
     * Like onOrderClick but for a given position. A close tap is ignored when getEveningUp parses
     * to 0.
     */
    public void onPositionAction(DrvPositionBean position, int viewId) {
        if (viewId == R.id.tv_profit || viewId == R.id.tv_return_rate) {
            basePricePopup.setMarketFlag(true);
            DialogUtils2.showPopup(basePricePopup);
        } else {
            if (viewId==R.id.tv_close&& NumberUtils.toLong(position.getEveningUp())==0){
                return;
            }
            DrvPositionBean position1 = AppUtils.deepCopy(position);
            RxBus.getDefault().post(new TradeEvent(1, position1, viewId));
        }
    }

    /**
     * Posts TradeEvent type 4 with the AppUtils.deepCopy result of the plan order and the tapped
     * view id. The position must be a valid index into planOrders.
     */
    public void onPlanOrderAction(int position, int viewId) {
        DrvOrderBean contract = planOrders.get(position);
        DrvOrderBean contract1 = AppUtils.deepCopy(contract);
        RxBus.getDefault().post(new TradeEvent(4, contract1, viewId));
    }



}
