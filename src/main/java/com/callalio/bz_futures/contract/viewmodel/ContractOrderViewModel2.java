/*
 * Holds the order, plan and copy-position lists for one futures trading tab, and the actions a
 * user can take on them. Sticky RxBus updates are merged into the pendingOrders and pendingPlans
 * maps, which hold the live state; the public CopyOnWriteArrayLists are sorted copies rebuilt from
 * those maps. Flipping an ObservableBoolean tells bindings to redraw. tradeType picks the path: 0
 * rebuilds directly, 3 rebuilds through a 200 ms debounce, and 1 pages history from the server.
 * initView must run before registerRxBus and before any action that opens a dialog, since it
 * creates the dialogs and sets tradeType.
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

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.PopupUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.bz_futures.copy.data.model.FollowData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.trade.CopyEntrustFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.HyCopyOrderUpdateData;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.CopyClosePopup;
import com.callalio.bz_futures.contract.view.dialog.StopInfoDialog;
import com.callalio.bz_futures.copy.data.model.CopyOrderPlanUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyOrderUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyPositionPlanUpdateData;
import com.callalio.bz_futures.copy.data.model.CopyPositionUpdateData;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_futures.copy.data.model.StrategyData;
import com.google.gson.JsonObject;

import app.follow.api.FollowApi;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import app.http.service2.MarginService;
import cache.CacheManager;
import app.viewmodel.PositionShareViewModel;
import event.MarketSelectEvent;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import event.EmptyRecordEvent;
import app.event.MarketItem;
import app.event.PagingState;
import app.holder.DrvPositionList;
import app.holder.OrderItemHolder;
import app.holder.SelectionState;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * getLifecycleProvider, showDialog, dismissDialog, getString, openContainerBarWithArgs and the
 * registerRxBus/removeRxBus hooks overridden at the end are all inherited from AppBaseViewModel.
 */
public class ContractOrderViewModel2 extends AppBaseViewModel {


    /**
     * Deep copy of the tapped row, made in onItemAction, so edits made through popups do not touch
     * the list entry. closePosition and the ll_margin menu case read it, so they may only run
     * after a tap has set it; it is null before that.
     */
    private OrderListData.ListBean selectedOrder;
    public BasePricePopup pricePopup;
    public CopyPlanPopup planPopup;
    public CopyClosePopup closePopup;

    /**
     * Tab kind set by initView. The code here acts on 0 (orders and plans rebuilt from the maps),
     * 1 (server history pages) and 3 (copy positions through the debounced rebuild); for other
     * values most handlers do nothing.
     */
    public int tradeType;
    public ObservableBoolean positionChanged = new ObservableBoolean(false);
    public ObservableBoolean planChanged = new ObservableBoolean(false);
    /**
     * One-based page number for loadOrders. Each event-driven reload in registerRxBus resets it to
     * 1, and loadMoreCommand increments it before loading the next page.
     */
    public int pageIndex = 1;
    private int pageSize = 20;
    /**
     * The first scheduleRefresh call consumes this flag and rebuilds at once instead of waiting on
     * the debounce, so the first data shows without delay. planFirstLoad does the same for the
     * first call made while the plan side is shown.
     */
    private boolean firstLoadPending = true;
    private boolean planFirstLoad = true;
    public boolean usePlanList = false;
    private boolean hasMore = false;



    /**
     * Feeds ticks into the debounce pipeline below; onRefreshTick ignores the string payload, so
     * only the timing of emissions matters. The subscription is created as a field initializer, so
     * it is live from construction and is disposed only in onDestroy.
     */
    private io.reactivex.subjects.PublishSubject<String> refreshSubject = io.reactivex.subjects.PublishSubject.create();
    // Debounces position list rebuilds triggered by frequent updates
    private io.reactivex.disposables.Disposable refreshDisposable = refreshSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::onRefreshTick);

    /**
     * Instrument set by initView and by type-5 events; rebuildList moves plan rows for this
     * instrument to the top.
     */
    public String currentInstrumentId;


    /**
     * Merges an order update into pendingOrders. A full snapshot (isFull_date) clears the map
     * first. The globals orderDirectionMap and orderList are then rebuilt from the whole map on
     * every call, even when nothing changed, and sumOrderAmounts reads orderList. The sorted list
     * is rebuilt only when something changed, the switch is on, the page is active and the order
     * side is shown.
     */
    private void applyOrderUpdates(HyCopyOrderUpdateData data) {
        boolean changed = false;
        final ArrayMap<String, OrderListData.ListBean> map = pendingOrders;
        if (data.isFull_date()) {
            map.clear();
            changed = true;
        }
        for (OrderListData.ListBean order : data.getOrders()) {
            // States 0 and 1 store the order under its order id, and any other state removes it.
            // Example: an id that arrives in state 1 is added; the same id arriving later in state
            // 2 is removed, and that counts as a change only if the id was present.
            if (order.getStateV() == 0 || order.getStateV() == 1) {
                map.put(order.getOrder_id(), order);
                changed = true;
            } else if (map.remove(order.getOrder_id()) != null) {
                changed = true;
            }
        }
        com.callalio.app.app.AppGlobals.orderDirectionMap.clear();
        com.callalio.app.app.AppGlobals.orderList.clear();
        for (OrderListData.ListBean order : map.values()) {
            com.callalio.app.app.AppGlobals.orderDirectionMap.put(order.getIdAndDirection(), order);
            com.callalio.app.app.AppGlobals.orderList.add(order);
        }
        if (changed && hySwitchOn && isPageActive && isCurrentMode.get()) {
            refreshOrderList();
        }
    }

    /**
     * Same merge for plans, but keyed by plan id and keeping only state 1. The list rebuild runs
     * only while the plan side is shown, that is when isCurrentMode is false, and no global mirror
     * is kept.
     */
    private void applyPlanUpdates(HyCopyOrderUpdateData data) {
        boolean changed = false;
        final ArrayMap<String, OrderListData.ListBean> map = pendingPlans;
        if (data.isFull_date()) {
            map.clear();
            changed = true;
        }
        for (OrderListData.ListBean order : data.getOrders()) {
            if (order.getStateV() == 1) {
                map.put(order.getPlanId(), order);
                changed = true;
            } else if (map.remove(order.getPlanId()) != null) {
                changed = true;
            }
        }
        if (changed && hySwitchOn && isPageActive && !isCurrentMode.get()) {
            refreshPlanList();
        }
    }

    /**
     * Merges a copy-position update. mType 0 targets pendingOrders and any other value targets
     * pendingPlans, keyed by getKey(); entries whose exit() is true are kept and the rest are
     * removed. For the plan map, AppGlobals.positionMap is rebuilt keyed by id and direction. On a
     * change, a refresh is scheduled only when the updated map matches the side being shown.
     */
    private void applyPositionUpdates(HyCopyOrderUpdateData data) {
        boolean changed = false;
        final boolean isOrder = data.mType == 0;
        final ArrayMap<String, OrderListData.ListBean> map = isOrder ? pendingOrders : pendingPlans;
        if (data.isFull_date()) {
            map.clear();
            changed = true;
        }
        for (OrderListData.ListBean position : data.getOrders()) {
            if (position.exit()) {
                map.put(position.getKey(), position);
                changed = true;
            } else if (map.remove(position.getKey()) != null) {
                changed = true;
            }
        }
        if (!isOrder) {
            com.callalio.app.app.AppGlobals.positionMap.clear();
            for (OrderListData.ListBean position : map.values()) {
                com.callalio.app.app.AppGlobals.positionMap.put(position.getIdAndDirection(), position);
            }
        }
        if (changed) {
            if (hySwitchOn && isPageActive && isOrder == isCurrentMode.get()) {
                scheduleRefresh(isOrder);
            }
            // The PagingState carries tradeType in pageIndex and the size of pendingOrders as
            // total in both branches, with hasMore false because these lists are not paged.
            // Example: 4 orders and 7 plans give a total of 4.
            PagingState ps = new PagingState();
            ps.pageIndex = tradeType;
            ps.total = pendingOrders.size();
            ps.hasMore = false;
            RxBus.getDefault().post(ps);
        }
    }

    /**
     * Single entry point for all four sticky update types, and nothing is applied while logged
     * out. tradeType 0 takes only non-position updates, sends mType 1 to plans and the rest to
     * orders, and flips dataChanged even when the merge changed nothing. tradeType 3 takes only
     * position updates; other tab kinds ignore updates.
     */
    private void handleTradeUpdate(HyCopyOrderUpdateData data) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) return;
            switch (tradeType) {
                case 0:
                    if (!data.mPositionFlag) {
                        if (data.mType == 1) {
                            applyPlanUpdates(data);
                        } else {
                            applyOrderUpdates(data);
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                    break;
                case 3:
                    if (data.mPositionFlag) {
                        applyPositionUpdates(data);
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed so they never reach the subscriber, which has no
            // error handler; in RxJava an exception thrown from onNext would end the sticky
            // subscription and stop all later updates.
            KLog.e("test", e);
        }
    }

    /**
     * The four handlers only forward to handleTradeUpdate. Each gives its sticky subscription a
     * typed target and declares throws Exception to match the RxJava Consumer signature.
     */
    private void onCopyOrderUpdate(CopyOrderUpdateData data) throws Exception {
        handleTradeUpdate(data);
    }

    private void onCopyOrderPlanUpdate(CopyOrderPlanUpdateData data) throws Exception {
        handleTradeUpdate(data);
    }

    private void onCopyPositionUpdate(CopyPositionUpdateData data) throws Exception {
        handleTradeUpdate(data);
    }

    private void onCopyPositionPlanUpdate(CopyPositionPlanUpdateData data) throws Exception {
        handleTradeUpdate(data);
    }

    /**
     * Chooses between an immediate rebuild and the debounced one. The first call ever, and the
     * first call while the plan side is shown, rebuild synchronously. All later calls push a tick,
     * and the debounce turns a burst into a single rebuild 200 ms after the last tick. Example:
     * updates at 0, 50 and 120 ms cause one rebuild at about 320 ms.
     */
    private void scheduleRefresh(boolean isOrderMode) {
        if (firstLoadPending) {
            firstLoadPending = false;
            rebuildList();
        } else if (planFirstLoad && !isCurrentMode.get()) {
            planFirstLoad = false;
            rebuildList();
        } else {
            refreshSubject.onNext("notifyPos");
        }
    }

    /**
     * Copies the map for the side shown at the moment it runs, which may not be the side that
     * scheduled it, sorts the copy and replaces the matching list. clear and addAll are two
     * separate writes, so a reader between them sees an empty list; the flipped flag then triggers
     * the redraw.
     */
    private void rebuildList() {
        ArrayList<OrderListData.ListBean> list = new ArrayList<>();
        boolean isOrder = isCurrentMode.get();
        ArrayMap<String, OrderListData.ListBean> map = isOrder ? pendingOrders : pendingPlans;
        for (OrderListData.ListBean order : map.values()) {
            list.add(order);
        }
        if (isOrder) {
            // Orders are sorted newest open_time first, because o2 is compared to o1 to give
            // descending order. Example: times 100, 300 and 200 come out as 300, 200, 100.
            Collections.sort(list, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    return new Long(o2.getOpen_time()).compareTo(Long.valueOf(o1.getOpen_time()));
                }
            });
        } else {
            // Plans are sorted with rows for currentInstrumentId first, then by instrument id in
            // string order, and within one instrument by direction ascending. Example with current
            // id B: (A,2), (B,2), (B,1) sort to (B,1), (B,2), (A,2).
            Collections.sort(list, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    if (o1.getInstrumentId().equals(currentInstrumentId) && !o2.getInstrumentId().equals(currentInstrumentId)) {
                        return -1;
                    } else if (!o1.getInstrumentId().equals(currentInstrumentId) && o2.getInstrumentId().equals(currentInstrumentId)) {
                        return 1;
                    } else {
                        if (o1.getInstrumentId().equals(o2.getInstrumentId())) {
                            return new Integer(o1.getDirection()).compareTo(Integer.valueOf(o2.getDirection()));
                        } else {
                            return o1.getInstrumentId().compareTo(o2.getInstrumentId());
                        }
                    }
                }
            });
        }
        if (isOrder) {
            positionList.clear();
            positionList.addAll(list);
            positionChanged.set(!positionChanged.get());
        } else {
            planList.clear();
            planList.addAll(list);
            planChanged.set(!planChanged.get());
        }
    }

    /**
     * Runs on the main thread because of observeOn in the pipeline, so list replacement and flag
     * flips happen on the thread where bindings read them.
     */
    private void onRefreshTick(String msg) throws Exception {
        rebuildList();
    }

    /**
     * Header texts set in initView according to the tab kind; modeLabel also depends on the tab
     * kind.
     */
    public String titleText;
    public String subtitleText;
    public String hintText;
    public String modeLabel;

    /**
     * Both dialogs are created in initView and are null until then.
     */
    private CommonInfoDialog infoDialog;
    private StopInfoDialog stopInfoDialog;

    public ContractOrderViewModel2(Application application) {
        super(application);
    }

    /**
     * Handles a tap on a control inside a row. With strategies on and following an expert, the
     * tv_sl control only shows a warning. Otherwise the row is deep-copied into selectedOrder and
     * dispatched. Any exception, such as an index past the end of a list, is sent as an
     * error_throwable tracking event instead of crashing the app.
     */
    public void onItemAction(int position, int itemId, boolean isPlanList) {
        try {
            if (strategyEnabled) {
                if (followExpert) {
                    if (itemId == R.id.tv_sl) {
                        infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E72, R.string.App_0329_E73, R.string.App_Common_Ok, R.drawable.icon_dialog_warn);
                        infoDialog.show();
                        return;
                    }
                }
            }
            if (isPlanList) {
                selectedOrder = CommUtils.deepCopy(planList.get(position));
            } else {
                selectedOrder = CommUtils.deepCopy(positionList.get(position));
            }
            handleMenuAction(selectedOrder, itemId);
        } catch (Exception e) {
            Map<String, String> paras = new HashMap<>();
            paras.put("info", positionList.size() + " position:" + position);
            paras.put("exceptionMessage", e.getMessage());
            paras.put("exceptionToString", e.toString());
            StackTraceElement[] stackTrace = e.getStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            // The tracked trace keeps at most two frames, each followed by a newline.
            int i = 0;
            for (StackTraceElement stack : stackTrace) {
                i++;
                stringBuilder.append(stack.toString()).append("\n");
                if (i >= 2) break;
            }
            paras.put("exceptionStackTrace", stringBuilder.toString());
            CommUtils.trackEvent("error_throwable", paras);
        }
    }

    /**
     * Cancels one order by row index, and an index outside positionList does nothing. The bean is
     * read before the request, so the response acts on that bean and not on whatever sits at the
     * index when it arrives. Success shows a toast and removes the bean, errcode 310094 removes it
     * without a toast, and other errors show the server message.
     */
    @SuppressLint("CheckResult")
    public void cancelOrder(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        if (position >= 0 && position < positionList.size()) {
            OrderListData.ListBean listBean = positionList.get(position);
            JsonObject params = new JsonObject();
            params.addProperty("order_id", listBean.getOrder_id());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
            RetrofitClient.withTracking().createService(FollowApi.class)
                    .cancelOrder(body)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<FollowData>>() {
                        @Override
                        public void accept(BaseResponse<FollowData> baseResponse) {
                            if (baseResponse.isSuccess()) {
                                ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                                removeOrder(listBean);
                            } else if ("310094".equals(baseResponse.getErrcode())) {
                                removeOrder(listBean);
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        }
    }

    /**
     * Cancels all orders, or all plans when the current mode is off. On success the list for that
     * mode is cleared.
     */
    @SuppressLint("CheckResult")
    public void cancelAll() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        JsonObject params = new JsonObject();
        // An empty JsonObject serializes to {}, so the cancel-all call sends an empty JSON body.
        byte[] bArr = params.toString().getBytes();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bArr);
        Observable<? extends BaseResponse<?>> observable;
        // Read before the request, so the result clears the list for the side that was shown when
        // the user confirmed, not the side shown when the response arrives. The plan branch also
        // empties pendingPlans.
        final boolean orderMode = isCurrentMode.get();
        if (orderMode) {
            observable = RetrofitClient.withTracking().createService(FollowApi.class)
                    .cancelAllOrders(body);
        } else {
            observable = RetrofitClient.withTracking().createService(FollowApi.class)
                    .cancelAllPlans(body);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<?>>() {
                    @Override
                    public void accept(BaseResponse<?> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            if (orderMode) {
                                positionList.clear();
                                positionChanged.set(!positionChanged.get());
                            } else {
                                planList.clear();
                                pendingPlans.clear();
                                planChanged.set(!planChanged.get());
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Called from the confirm dialog on tradeType 3. It posts an empty body to closePositions and,
     * on success, shows a toast and clears positionList. Network failures are ignored and no
     * message is shown.
     */
    @SuppressLint("CheckResult")
    public void cancelAllPlans() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        JsonObject params = new JsonObject();
        byte[] bArr = params.toString().getBytes();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bArr);
        RetrofitClient.withTracking().createService(FollowApi.class)
                .closePositions(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            positionList.clear();
                            positionChanged.set(!positionChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    /**
     * Null until fetchShareConfig succeeds. The share entry points check it and fetch on demand,
     * so after a failed fetch the next share tap tries again.
     */
    private ShareConfigData shareConfig;

    /**
     * Builds the dialogs, localized label arrays, theme colors and child view models, and records
     * the instrument and tab kind. It must run before registerRxBus, whose strategy subscription
     * checks tradeType. It must also run before onItemAction, showShareDialog or
     * showConfirmCommand, which use the objects it creates.
     */
    public void initView(Context context, String instrumentId, int tabType) {
        this.accountName = SpUtils.getDefault().getString("sp_account");


        infoDialog = new CommonInfoDialog(context);

        accountFilterOptions.clear();
        accountFilterOptions.add(context.getString(R.string.App_WithdrawDetail_All));
        accountFilterOptions.add(context.getString(R.string.Web_Exchange_SpotExchange));
        accountFilterOptions.add(context.getString(R.string.Web_Exchange_MarginExchange));

        // tabType 3 gets its own header text, and every other tab shares the second one.
        int headerTextRes = tabType == 3
                ? R.string.Web_CopyTrading_0825_A26
                : R.string.Web_Public_QuestionC12;
        modeLabel = context.getString(headerTextRes);

        // The three date labels come from field initializers, and the first one is selected by
        // default.
        dateFilterOptions.clear();
        dateFilterOptions.add(threeDayLabel);
        dateFilterOptions.add(oneMonthLabel);
        dateFilterOptions.add(threeMonthsLabel);
        dateFilter.set(dateFilterOptions.get(0));

        // Four direction labels, read in showShareDialog at index direction + 1; a direction of 1
        // reads slot 2.
        directionLabels[0] = context.getString(R.string.App_0730_B4);
        directionLabels[1] = context.getString(R.string.App_0730_B6);
        directionLabels[2] = context.getString(R.string.App_0730_B5);
        directionLabels[3] = context.getString(R.string.App_0730_B7);

        stopLabels[0] = context.getString(R.string.Web_1028_B3);
        stopLabels[1] = context.getString(R.string.Web_1028_B4);
        stopLabels[2] = context.getString(R.string.Web_1028_B5);
        stopLabels[3] = LangManager.getString2(R.string.App_1102_D1);

        statusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);

        // Theme colors are resolved once here from attributes of the given context's theme.
        textColorPrimary = ThemeUtils.getThemeColor(context, R.attr.color_text_0);
        textColorSecondary = ThemeUtils.getThemeColor(context, R.attr.color_text_2);

        stopInfoDialog = new StopInfoDialog(context);

        // Only tabType 3 marks the page active here. Other tabs leave isPageActive false, and most
        // event-driven reloads are skipped while it is false.
        if (tabType == 3) {
            isPageActive = true;

            titleText = context.getString(R.string.Web_CopyTrading_0825_A6);
            subtitleText = context.getString(R.string.Web_CopyTrading_0825_A22);
            hintText = "";
        } else {

            titleText = context.getString(R.string.App_1202_A2);
            subtitleText = context.getString(R.string.Web_0107_C55);
            hintText = "";
        }
        this.currentInstrumentId = instrumentId;
        this.tradeType = tabType;
        // The list is hidden for tradeType 1 and shown for every other tab; before this call it is
        // INVISIBLE.
        if (this.tradeType == 1) {
            listVisibility.set(View.GONE);
        } else {
            listVisibility.set(View.VISIBLE);
        }
        positionShareVm = new PositionShareViewModel();
        positionShareVm.loadDefault(context);
        positionStopVm = new PositionStopViewModel();
        positionStopVm.initTexts(context, null);
        // Read from preferences with true as the default. SelectionState types 5 and 6 later
        // overwrite it from the event's disabled flag.
        hySwitchOn = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);

        // The confirm dialog's wording and its positive action both follow the tab kind stored in
        // isCopyTrade: tabType 3 runs cancelAllPlans and other tabs run cancelAll. Both buttons
        // dismiss the dialog first.
        confirmDialog = new CommonInfoDialog(context);
        final boolean isCopyTrade = this.tradeType == 3;
        int titleRes = isCopyTrade ? R.string.Web_CopyTrading_0825_A92 : R.string.Web_Public_QuestionC12;
        String descText = isCopyTrade ? context.getString(R.string.Web_CopyTrading_0825_A148) : LangManager.getString2(R.string.App_0828_D5);
        confirmDialog.setTextsWithSecond(context.getString(titleRes), descText, context.getString(R.string.App_Common_Confirm), context.getString(R.string.App_Common_Cancel), R.drawable.icon_dialog_warn);
        confirmDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                if (isCopyTrade) {
                    cancelAllPlans();
                } else {
                    cancelAll();
                }
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });

        // The copy tab seeds both maps from the global caches, so the first rebuild can show
        // entries before any sticky update arrives. putAll overwrites entries that have equal
        // keys.
        if (this.tradeType == 3) {
            pendingOrders.putAll(AppGlobals.orderCacheMap);
            pendingPlans.putAll(AppGlobals.planCacheMap);
        }
    }

    /**
     * 分享相关
     */
    public boolean showShareDialog(Context context, int selectedIdx, boolean isPlan) {
        // Records the row and list for the share view. Without a config it starts a fetch, which
        // flips shareVisible itself, and returns false. With a config, tradeType 3 binds a list
        // row and tradeType 1 binds an order; other tab kinds bind nothing but still return true.
        // Any exception returns false.
        selectedPosition = selectedIdx;
        usePlanList = isPlan;
        if (shareConfig == null) {
            fetchShareConfig(true);
            return false;
        }
        try {
            if (tradeType == 3) {
                OrderListData.ListBean listBean = isPlan ? planList.get(selectedIdx) : positionList.get(selectedIdx);
                // The preference is passed as the flag to getUnrealized_profit_rate. The parsed
                // rate then selects the position and description from shareConfig.
                boolean hide = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
                double rateValue = DigitalAmountFormatter.parseDecimal(listBean.getUnrealized_profit_rate(hide));
                positionShareVm.bindListItem(context, listBean, shareConfig.getPos(rateValue), shareConfig.getDescrip(rateValue), AppGlobals.registerUrl);
            } else if (tradeType == 1) {
                OrderListData.ListBean listBean = positionList.get(selectedIdx);
                // The direction is shifted by one to index directionLabels, so valid directions
                // run from -1 to 2. Any other value throws, the catch below handles it, and the
                // method returns false.
                String directionText = directionLabels[listBean.getDirection() + 1];
                positionShareVm.bindOrder(context, new DrvOrderBean(listBean, directionText), AppGlobals.registerUrl);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    public void fetchShareConfig(boolean openDialog) {
        // Fetches the share config only when logged in. On success it is stored in the field and
        // in CacheManager under cache_share_config, and when openDialog is set shareVisible is
        // flipped to open the share view. Failures are dropped and the field stays null.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        RetrofitClient.withAccessToken().createService(MarginService.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (openDialog) {
                                shareVisible.set(!shareVisible.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Writes the popup's market choice to sp_base_price only when it differs from the stored
     * value, then flips positionChanged so rows redraw on the new basis. Example: stored true and
     * popup false store false and redraw; equal values do nothing. pricePopup must already be
     * assigned.
     */
    public void syncBasePrice() {
        final boolean shouldUpdate = SpUtils.getDefault().getBooleanOr("sp_base_price", true) != pricePopup.marketSelected;
        if (shouldUpdate) {
            SpUtils.getDefault().putBoolean("sp_base_price", pricePopup.marketSelected);
            positionChanged.set(!positionChanged.get());
        }
    }

    /**
     * Opens the popup or action for a tapped control id. The close and stop cases need the popups
     * assigned to the public fields. The ll_margin case reads selectedOrder, which onItemAction
     * sets to the same copy it passes here. Unknown ids do nothing.
     */
    public void handleMenuAction(OrderListData.ListBean position, int actionId) {
        switch (actionId) {
            case R.id.tv_profit:
            case R.id.tv_return_rate:
                // Both profit controls open the price popup with its market flag cleared first.
                pricePopup.setMarketFlag(false);
                PopupUtils.showPopup(pricePopup);
                break;
            case R.id.iv_share:
            case R.id.tv_rate:
                if (shareConfig == null) {
                    fetchShareConfig(true);
                } else {
                    shareVisible.set(!shareVisible.get());
                }
                break;
            case R.id.tv_close:
                closePopup.setListBean(position);
                PopupUtils.showPopup(closePopup);
                break;
            case R.id.tv_sl:
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
                // The decimal places are set before the order is loaded into positionStopVm and
                // the popup is shown.
                planPopup.decimalPlaces = position.getPriceDecimalsValue();
                positionStopVm.loadFromOrder(position);
                PopupUtils.showPopup(planPopup);
                break;
            case R.id.ll_margin:
                // Cross positions post nothing. Other positions post an OrderItemHolder carrying
                // the copy and isMarginFlag, for another subscriber to handle.
                if (!selectedOrder.isCross()) {
                    RxBus.getDefault().post(new OrderItemHolder(1, selectedOrder, actionId, isMarginFlag));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a sticky MarketItem for the instrument of the tapped row, so a subscriber that
     * registers later still receives it. Both branches read from the list chosen by isPlanList. An
     * index at or past the end of the list leaves the id empty, and nothing is posted.
     */
    public void postInstrumentSelected(int position, boolean isPlanList) {
        String instrumentId = "";
        if (tradeType == 3) {
            if (isPlanList) {
                if (planList.size() > position) {
                    instrumentId = planList.get(position).getInstrumentId();
                }
            } else {
                if (positionList.size() > position) {
                    instrumentId = positionList.get(position).getInstrumentId();
                }
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> list = isPlanList ? planList : positionList;
            if (list.size() > position) {
                instrumentId = list.get(position).getInstrumentId();
            }
        }
        if (!TextUtils.isEmpty(instrumentId)) {
            MarketItem marketItem = new MarketItem(3, instrumentId);
            marketItem.pinned = false;
            marketItem.selected = true;
            RxBus.getDefault().postSticky(marketItem);
        }
    }

    @SuppressLint("CheckResult")
    public void disableAddMargin(String instrumentId, String direction) {
        // Sets add_margin_max to 0 for the instrument and direction through setAutoAddMargin, with
        // the direction string parsed by parseIntOrZero. A progress dialog opens on subscribe, and
        // both callbacks dismiss it before reporting.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject param = new JsonObject();
        param.addProperty("instrument_id", instrumentId);
        param.addProperty("posi_direction", DigitalAmountFormatter.parseIntOrZero(direction));
        param.addProperty("add_margin_max", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class)
                .setAutoAddMargin(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C3));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Closes the selected row. Rows without an order id close by instrument and direction through
     * closePositions, and rows with an id close through closeByOrderId. selectedOrder must be set,
     * and no login check is made here. On success the close popup is dismissed on the UI thread.
     */
    public void closePosition() {
        JsonObject param = new JsonObject();
        Observable<BaseResponse<CommonData>> observable;
        if (TextUtils.isEmpty(selectedOrder.getOrder_id())) {
            param.addProperty("instrument_id", selectedOrder.getInstrumentId());
            param.addProperty("direction", selectedOrder.getDirection());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString().getBytes());
            observable = RetrofitClient.withTracking().createService(FollowApi.class)
                    .closePositions(body);
        } else {
            param.addProperty("open_order_id", selectedOrder.getOrder_id());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString().getBytes());
            observable = RetrofitClient.withTracking().createService(FollowApi.class)
                    .closeByOrderId(body);
        }
        // The toast text is chosen before the call: a row that is not a buy shows the buy-success
        // text, and a buy shows the sell-success text.
        final String resultMsg = getString(!selectedOrder.isBuy() ? R.string.App_TradeLimitPrice_BuySuccessToast : R.string.App_TradeLimitPrice_SellSuccessToast);
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            closePopup.dismissOnUiThread();
                            ToastUtils.showInfo(resultMsg);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void setAddMargin(String instrumentId, String direction, int marginMax) {
        // Same request as disableAddMargin, but with the caller's marginMax and a different
        // success text.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", instrumentId);
        params.addProperty("posi_direction", DigitalAmountFormatter.parseIntOrZero(direction));
        params.addProperty("add_margin_max", marginMax);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class)
                .setAutoAddMargin(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> baseResponse) {
                        dismissDialog();
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C4));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Both flags are flipped, not set, to tell the list view that a refresh or load-more has
     * ended; the views react to the change, not to the value.
     */
    public class LoadFlags {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public LoadFlags loadFlags = new LoadFlags();

    /**
     * Loads the next page only when the switch is on and the last page reported more. Otherwise
     * loadingMore is flipped so the footer stops at once. In this class pageIndex is read only by
     * loadOrders, so for tabs 0 and 3 the increment has no effect on their loaders.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (hySwitchOn) {
                if (hasMore) {
                    pageIndex++;
                    reloadCurrentTab();
                } else {
                    loadFlags.loadingMore.set(!loadFlags.loadingMore.get());
                }
            } else {
                loadFlags.loadingMore.set(!loadFlags.loadingMore.get());
            }
        }
    });

    @SuppressLint("CheckResult")
    public void loadOrders() {
        // Fetches one history page. The page number is copied into currentPage, so the response is
        // handled for the page that was requested even if pageIndex changes meanwhile. Page 1
        // clears positionList and ends the refresh, and later pages end load-more. On a failed
        // response nothing is added and hasMore keeps its old value.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        final int currentPage = pageIndex;
        JsonObject params = new JsonObject();
        params.addProperty("page", currentPage);
        params.addProperty("size", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class)
                .getUserCenterHistory(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> response) {
                        if (currentPage == 1) {
                            positionList.clear();
                            loadFlags.refreshing.set(!loadFlags.refreshing.get());
                        } else {
                            loadFlags.loadingMore.set(!loadFlags.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            hasMore = response.getData().getPage().hasMore();
                            positionList.addAll(response.getData().getList());
                        }
                        positionChanged.set(!positionChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network error ends the matching indicator but leaves the list and
                        // hasMore unchanged.
                        if (currentPage == 1) {
                            loadFlags.refreshing.set(!loadFlags.refreshing.get());
                        } else {
                            loadFlags.loadingMore.set(!loadFlags.loadingMore.get());
                        }
                    }
                });
    }

    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });

    /**
     * Sums getOrderAmount over AppGlobals.orderList, which applyOrderUpdates fills, for one
     * instrument. Direction 1 goes into the first slot, direction 2 into the second, and any other
     * direction is ignored. Example: amounts 2.0 and 3.0 in direction 1 and 1.5 in direction 2
     * return {5.0, 1.5}; no match returns {0.0, 0.0}.
     */
    public static double[] sumOrderAmounts(String instrumentId) {
        double long2Double = 0.0d;
        double short2Double = 0.0d;
        for (OrderListData.ListBean order : com.callalio.app.app.AppGlobals.orderList) {
            if (order.getInstrumentId().equals(instrumentId)) {
                if (order.getDirection() == 1) {
                    long2Double += order.getOrderAmount();
                } else if (order.getDirection() == 2) {
                    short2Double += order.getOrderAmount();
                }
            }
        }
        return new double[]{long2Double, short2Double};
    }

    @SuppressLint("CheckResult")
    public void cancelPlan(int position) {
        // Cancels a plan row's stop orders by index, and an index outside planList does nothing.
        // stop_loss and stop_profit are built as opposites from isEarn, so exactly one of them is
        // 1: an earn row sends stop_profit 1. The response is handled as in cancelOrder, including
        // removal on errcode 310094.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (position >= 0 && position < planList.size()) {
            OrderListData.ListBean listBean = planList.get(position);
            JsonObject params = new JsonObject();
            params.addProperty("order_id", listBean.getOrder_id());
            params.addProperty("stop_loss", listBean.isEarn() ? 0 : 1);
            params.addProperty("stop_profit", listBean.isEarn() ? 1 : 0);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
            RetrofitClient.withTracking().createService(FollowApi.class)
                    .cancelStopPlan(body)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> baseResponse) {
                            if (baseResponse.isSuccess()) {
                                ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                                removePlan(listBean);
                            } else if ("310094".equals(baseResponse.getErrcode())) {
                                removePlan(listBean);
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        }
    }

    /**
     * Removes the entry from both the list and pendingOrders, so a later rebuild from the map does
     * not bring it back, then flips both signals.
     */
    private void removeOrder(OrderListData.ListBean item) {
        positionList.remove(item);
        pendingOrders.remove(item.getOrder_id());
        positionChanged.set(!positionChanged.get());
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Plans are keyed by plan id in pendingPlans, not by order id.
     */
    private void removePlan(OrderListData.ListBean item) {
        planList.remove(item);
        pendingPlans.remove(item.getPlanId());
        planChanged.set(!planChanged.get());
        dataChanged.set(!dataChanged.get());
    }

    @SuppressLint("CheckResult")
    public void showEmptyState(Context context, int state) {
    }


    /**
     * Each command posts a SelectionState of type 8 with choice 0, 1 or 2 on RxBus, for any
     * subscriber of that event.
     */
    public BindingCommand<Void> filterAllCommand = new BindingCommand<>(() -> emitFilterAll());
    public BindingCommand<Void> filterSpotCommand = new BindingCommand<>(() -> emitFilterSpot());
    public BindingCommand<Void> filterMarginCommand = new BindingCommand<>(() -> emitFilterMargin());

    private static void emitFilterAll() {
        RxBus.getDefault().post(new SelectionState(8, 0));
    }

    private static void emitFilterSpot() {
        RxBus.getDefault().post(new SelectionState(8, 1));
    }

    private static void emitFilterMargin() {
        RxBus.getDefault().post(new SelectionState(8, 2));
    }

    @SuppressLint("CheckResult")
    public void loadPositions() {
        // Makes no network call: with a login it only rebuilds positionList from pendingOrders.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        refreshOrderList();
    }

    /**
     * Opens the entrust details screen with the row and tab kind in a Bundle. This happens only
     * for tabs other than 0 and 3, and only when the row's close_volume_traded parses above 0.
     */
    public void openEntrust(int position) {
        if (tradeType == 0) return;
        if (tradeType == 3) return;
        OrderListData.ListBean listBean = positionList.get(position);
        if (DigitalAmountFormatter.parseLongOrZero(listBean.getClose_volume_traded()) > 0) {
            Bundle args = new Bundle();
            args.putSerializable("bundle_value", listBean);
            args.putInt("bundle_type", tradeType);
            openContainerBarWithArgs(CopyEntrustFragment.class.getCanonicalName(), args);
        }
    }

    @SuppressLint("CheckResult")
    public void setAddMarginLimit(String instrumentId, String direction, int limit) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", instrumentId);
        params.addProperty("posi_direction", DigitalAmountFormatter.parseIntOrZero(direction));
        params.addProperty("add_margin_max", limit);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class)
                .setAutoAddMargin(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> baseResponse) {
                        dismissDialog();
                        if (baseResponse.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C2));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(baseResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Reloads the shown tab. tradeType 3 returns to the non-plan tab and schedules a rebuild from
     * the maps. tradeType 0 rebuilds orders or plans from the maps depending on isCurrentMode.
     * tradeType 1 fetches history page pageIndex, and any other tab kind does nothing.
     */
    public void reloadCurrentTab() {
        if (tradeType == 3) {
            planTabSelected = Boolean.FALSE;
            isPlanTab.set(false);
            scheduleRefresh(isCurrentMode.get());
        } else if (tradeType == 0) {
            if (isCurrentMode.get()) {
                loadPositions();
            } else {
                loadPlans();
            }
        } else if (tradeType == 1) {
            loadOrders();
        }
    }

    @SuppressLint("CheckResult")
    public void loadPlans() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        refreshPlanList();
    }

    /**
     * Rebuilds planList from pendingPlans, newest order_time first. Unlike rebuildList it does not
     * group rows by instrument; it serves tradeType 0.
     */
    private void refreshPlanList() {
        ArrayList<OrderListData.ListBean> sortedList = new ArrayList<>();
        for (OrderListData.ListBean bean : pendingPlans.values()) {
            sortedList.add(bean);
        }
        Collections.sort(sortedList, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                return new Long(o2.getOrder_time()).compareTo(Long.valueOf(o1.getOrder_time()));
            }
        });
        planList.clear();
        planList.addAll(sortedList);
        planChanged.set(!planChanged.get());
    }

    /**
     * Same rebuild for orders, sorted by order_time, whereas rebuildList sorts orders by
     * open_time.
     */
    private void refreshOrderList() {
        ArrayList<OrderListData.ListBean> sortedList = new ArrayList<>();
        for (OrderListData.ListBean bean : pendingOrders.values()) {
            sortedList.add(bean);
        }
        Collections.sort(sortedList, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                return new Long(o2.getOrder_time()).compareTo(Long.valueOf(o1.getOrder_time()));
            }
        });
        positionList.clear();
        positionList.addAll(sortedList);
        positionChanged.set(!positionChanged.get());
    }

    public MutableLiveData<Boolean> loginState = new SingleLiveEvent();
    public ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Passed along with margin actions inside OrderItemHolder.
     */
    public boolean isMarginFlag = false;

    /**
     * Gates the expert stop-loss warning in onItemAction. It also gates the StrategyData
     * subscription, which is made only if this flag is true when registerRxBus runs.
     */
    public boolean strategyEnabled = false;

    public String filterType = "all";

    public ArrayList<String> accountFilterOptions = new ArrayList();
    public ArrayList<String> dateFilterOptions = new ArrayList();
    public int textColorPrimary;
    public int textColorSecondary;
    /**
     * True shows the current orders. False covers both the history tab and the plan tab, and in
     * the data code it selects pendingPlans and planList; isPlanTab tells those two tabs apart.
     */
    public ObservableBoolean isCurrentMode = new ObservableBoolean(true);
    public ObservableBoolean isPlanTab = new ObservableBoolean(false);
    /**
     * The three tab commands set planTabSelected, isCurrentMode and isPlanTab together so the
     * flags agree. Type-7 events use the same values as showPlanCommand.
     */
    public BindingCommand showCurrentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            planTabSelected = false;
            isCurrentMode.set(true);
            isPlanTab.set(false);
        }
    });
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableInt listVisibility = new ObservableInt(View.INVISIBLE);
    public BindingCommand showHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            planTabSelected = false;
            isCurrentMode.set(false);
            isPlanTab.set(false);
        }
    });
    public BindingCommand showPlanCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            planTabSelected = true;
            isCurrentMode.set(false);
            isPlanTab.set(true);
        }
    });
    /**
     * confirmDialog is null until initView runs, so this command must not fire before that.
     */
    public BindingCommand showConfirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });

    private CommonInfoDialog confirmDialog = null;

    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so a view that iterates a list while a
     * rebuild clears and refills it does not get ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> positionList = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList<OrderListData.ListBean> planList = new CopyOnWriteArrayList();

    public PositionShareViewModel positionShareVm;
    public PositionStopViewModel positionStopVm;

    public ObservableField<String> dateFilter = new ObservableField<>();

    public BindingCommand openTradeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new OrderItemHolder(2));
        }
    });

    public Boolean planTabSelected = false;

    /**
     * Field initializers run after the super constructor, so getString can already reach the
     * application here.
     */
    public final String threeDayLabel = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);

    public String oneMonthLabel = getString(R.string.Web_FulfilledOrderHistory_1Month);
    public String threeMonthsLabel = getString(R.string.Web_FulfilledOrderHistory_3Months);
    private String accountName = "";

    /**
     * Sized four; initView fills every direction slot and every stop slot before they are read.
     */
    private String[] directionLabels = new String[4];


    private String[] stopLabels = new String[4];
    private String[] statusLabels = new String[4];
    public ObservableBoolean shareVisible = new ObservableBoolean(false);
    public int selectedPosition;

    /**
     * These maps hold the live state, keyed by order id, plan id or position key; the lists above
     * are sorted copies rebuilt from them. On tradeType 3, initView seeds them from the AppGlobals
     * caches.
     */
    public ArrayMap<String, OrderListData.ListBean> pendingOrders = new ArrayMap<>();
    public ArrayMap<String, OrderListData.ListBean> pendingPlans = new ArrayMap<>();
    private io.reactivex.disposables.Disposable accountSubscription;
    private io.reactivex.disposables.Disposable userInfoSubscription;
    private io.reactivex.disposables.Disposable tokenSubscription;
    /**
     * Set by type-8 events on tradeType 1: choice 0 gives 1, choice 1 gives 3, choice 2 gives 4,
     * and anything else gives 2.
     */
    public int filterIndex = 1;
    /**
     * Set from StrategyData.follow_expert == 1, and expertChanged is flipped with each update.
     */
    public boolean followExpert = false;
    public ObservableBoolean expertChanged = new ObservableBoolean(false);
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    private io.reactivex.disposables.Disposable orderEventSubscription;
    private io.reactivex.disposables.Disposable copyOrderSubscription;
    private io.reactivex.disposables.Disposable copyOrderPlanSubscription;
    private io.reactivex.disposables.Disposable copyPositionSubscription;
    private io.reactivex.disposables.Disposable copyPositionPlanSubscription;
    private io.reactivex.disposables.Disposable strategySubscription;

    public boolean followOrders = true;
    /**
     * Updated by type-5 and type-6 events. While it is false, merged updates do not rebuild the
     * lists and loadMoreCommand only ends its indicator.
     */
    public boolean hySwitchOn = true;
    /**
     * While false, reloads from login, selection and empty-record events are skipped, and merged
     * updates do not rebuild the lists.
     */
    public boolean isPageActive = false;

    /**
     * Subscribes to login, selection, empty-record and the four sticky update events, plus
     * StrategyData on strategy-enabled copy tabs. Each subscription is kept in a field and
     * registered with RxSubscriptions so removeRxBus can drop it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Login restarts at page 1. Logout empties both maps and both lists but
                        // flips only positionChanged. dataChanged is flipped in both cases.
                        if (tokenData.loginFlag) {
                            pageIndex = 1;
                            reloadCurrentTab();
                        } else {
                            pendingOrders.clear();
                            pendingPlans.clear();
                            planList.clear();
                            positionList.clear();
                            positionChanged.set(!positionChanged.get());
                        }
                        dataChanged.set(!dataChanged.get());


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tokenSubscription);

        userInfoSubscription = RxBus.getDefault().toObservable(MarketSelectEvent.class)
                .subscribe(new Consumer<MarketSelectEvent>() {
                    @Override
                    public void accept(MarketSelectEvent marketSelectEvent) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(userInfoSubscription);

        // Sticky subscriptions replay the last posted update on subscribe, so a newly registered
        // model receives the latest snapshot at once.
        copyOrderSubscription = RxBus.getDefault().toObservableSticky(CopyOrderUpdateData.class)
                .subscribe(copyData -> this.onCopyOrderUpdate(copyData));
        RxSubscriptions.add(copyOrderSubscription);

        copyOrderPlanSubscription = RxBus.getDefault().toObservableSticky(CopyOrderPlanUpdateData.class)
                .subscribe(copyData -> this.onCopyOrderPlanUpdate(copyData));
        RxSubscriptions.add(copyOrderPlanSubscription);

        copyPositionSubscription = RxBus.getDefault().toObservableSticky(CopyPositionUpdateData.class)
                .subscribe(copyData -> this.onCopyPositionUpdate(copyData));
        RxSubscriptions.add(copyPositionSubscription);

        copyPositionPlanSubscription = RxBus.getDefault().toObservableSticky(CopyPositionPlanUpdateData.class)
                .subscribe(copyData -> this.onCopyPositionPlanUpdate(copyData));
        RxSubscriptions.add(copyPositionPlanSubscription);

        orderEventSubscription = RxBus.getDefault().toObservable(SelectionState.class)
                .subscribe(new Consumer<SelectionState>() {
                    @Override
                    public void accept(SelectionState event) {

                        try {


                            // The event's position field is used as its type here. An event whose
                            // type equals tradeType reloads the tab when the page is active, and
                            // type 2 does the same only on tradeType 1.
                            final int itemId = event.position;

                            if (itemId == tradeType) {
                                if (!isPageActive) return;
                                pageIndex = 1;
                                reloadCurrentTab();
                            } else if (itemId == 2) {
                                if (tradeType == 1) {
                                    if (!isPageActive) return;
                                    pageIndex = 1;
                                    reloadCurrentTab();
                                }
                            } else if (itemId == 5) {
                                // Type 5 with expanded unset is ignored entirely. Otherwise the
                                // instrument and switches are taken before the active check, so an
                                // inactive page still keeps them.
                                boolean toggleOn = !event.expanded;
                                if (!toggleOn) {
                                    currentInstrumentId = event.label;
                                    followOrders = event.checked;
                                    hySwitchOn = event.disabled;
                                    if (!isPageActive) return;
                                    pageIndex = 1;
                                    reloadCurrentTab();
                                }
                                return;
                            } else if (itemId == 6) {
                                // Type 6 updates the switches as type 5 does, but keeps the
                                // instrument and has no expanded check.
                                followOrders = event.checked;
                                hySwitchOn = event.disabled;
                                if (!isPageActive) return;
                                pageIndex = 1;
                                reloadCurrentTab();
                            } else if (itemId == 7) {
                                // Type 7 switches to the plan tab with the same flags as
                                // showPlanCommand, whether or not the page is active.
                                planTabSelected = true;
                                isCurrentMode.set(false);
                                isPlanTab.set(true);
                            } else if (itemId == 8) {
                                if (tradeType == 1) {
                                    int subItem = event.position;
                                    switch (subItem) {
                                        case 0:
                                            filterIndex = 1;
                                            break;
                                        case 1:
                                            filterIndex = 3;
                                            break;
                                        case 2:
                                            filterIndex = 4;
                                            break;
                                        default:
                                            filterIndex = 2;
                                            break;
                                    }
                                    pageIndex = 1;
                                    // dateFilter takes the label at subItem from the options built
                                    // in initView. An index past those options throws, and the
                                    // catch below logs it.
                                    dateFilter.set(dateFilterOptions.get(subItem));
                                    reloadCurrentTab();
                                }
                            }

                        } catch (Exception e) {
                            KLog.e("test", e);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(orderEventSubscription);

        // Any EmptyRecordEvent reloads the tab from page 1 when the page is active.
        accountSubscription = RxBus.getDefault().toObservable(EmptyRecordEvent.class)
                .subscribe(new Consumer<EmptyRecordEvent>() {
                    @Override
                    public void accept(EmptyRecordEvent event) {
                        if (!isPageActive) return;
                        pageIndex = 1;
                        reloadCurrentTab();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(accountSubscription);

        // Checked once at registration, so strategyEnabled and tradeType must be set before
        // registerRxBus for this subscription to exist.
        if (strategyEnabled && this.tradeType == 3) {
            strategySubscription = RxBus.getDefault().toObservableSticky(StrategyData.class)
                    .subscribe(new Consumer<StrategyData>() {
                        @Override
                        public void accept(StrategyData strategyData) {
                            try {
                                followExpert = strategyData.getFollow_expert() == 1;
                                expertChanged.set(!expertChanged.get());
                            } catch (Exception e) {
                                KLog.e("test", e);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
            RxSubscriptions.add(strategySubscription);
        }
    }

    /**
     * Drops every subscription made in registerRxBus; the strategy one may be null because it is
     * created only conditionally. It also removes any sticky DrvPositionList event. The debounce
     * pipeline is left to onDestroy.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(orderEventSubscription);
        RxSubscriptions.remove(userInfoSubscription);
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(accountSubscription);
        if (strategySubscription != null) {
            RxSubscriptions.remove(strategySubscription);
        }

        RxSubscriptions.remove(copyOrderSubscription);
        RxSubscriptions.remove(copyOrderPlanSubscription);
        RxSubscriptions.remove(copyPositionSubscription);
        RxSubscriptions.remove(copyPositionPlanSubscription);


        RxBus.getDefault().removeStickyEvent(DrvPositionList.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending debounced ticks from rebuilding the lists after the model is
        // destroyed.
        if (refreshDisposable != null) refreshDisposable.dispose();
    }


}
