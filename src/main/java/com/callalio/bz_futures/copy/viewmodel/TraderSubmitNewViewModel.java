/*
 * Backs a copy-trading order screen: it holds the rows shown in openOrders and historyOrders,
 * loads them from the server page by page or re-sorts them from the two order-id maps, and sends
 * cancel, close and margin-limit requests for a chosen row. setupView must run first, because it
 * builds the labels, helpers and confirm dialog and sets tradeMode before starting the first load
 * through loadNextPage. loadNextPage picks the source by tradeMode and by the isCurrentTab flag.
 * Results reach the UI by flipping ObservableBooleans such as dataChanged, listChanged and the
 * LoadState flags, so observers react to each change rather than to a value.
 */
package com.callalio.bz_futures.copy.viewmodel;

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

import me.goldze.mvvmhabit.bus.RxBus;

import cache.CacheManager;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils2;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.trade.CopyEntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.UserInfoHelper;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.CopyClosePopup;
import com.callalio.bz_futures.contract.view.dialog.StopInfoDialog;
import com.callalio.bz_futures.contract.viewmodel.PositionHelper;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.google.gson.JsonObject;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import copyapi.CopyApiService;

import events.MarketEvent;
import events.TradeEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import event.RefreshEvent;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import service.SimulationApi;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Relies on inherited MyBaseViewModel helpers: showDialog and dismissDialog for the loading
 * indicator, getLifecycleProvider for binding requests, getString3 for resources and
 * startContainerBar for navigation.
 */
public class TraderSubmitNewViewModel extends MyBaseViewModel {
    /**
     * Built in setupView and shown by showDialogCommand, so that command must not run before
     * setupView. On confirm it calls cancelAllStopOrders when tradeMode is 3 and cancelAllOrders
     * otherwise.
     */
    private CommonInfoDialog confirmDialog;

    /**
     * Assigned in setupView. loadNextPage handles three values: 3 pages through fetchOrderHistory,
     * 0 re-sorts the local maps and 1 pages through fetchOpenOrders. Any other value loads
     * nothing.
     */
    public int tradeMode;
    /**
     * Written by shareOrder on every call, before the share config is checked, so it is set even
     * when that call returns false.
     */
    public int lastPosition;

    public String tipText;
    private StopInfoDialog stopInfoDialog;
    /**
     * Stays null until fetchShareConfig succeeds. While it is null, handleItemClick and shareOrder
     * start a fetch instead of sharing.
     */
    private ShareConfigData shareConfig;

    /**
     * Created and initialised in setupView. shareOrder uses it to show the position or order share
     * views.
     */
    public UserInfoHelper copyOrderHelper;
    /**
     * Created in setupView with a null second argument. handleItemClick hands it the tapped row
     * before showing planPopup.
     */
    public PositionHelper copyPositionHelper;


    public CopyClosePopup closePopup;
    public BasePricePopup basePricePopup;
    public CopyPlanPopup planPopup;

    /**
     * Set only by onItemAction, from AppUtils.deepCopy of the tapped row. submitClosePosition
     * reads it, so a close needs an earlier onItemAction.
     */
    private OrderListData.ListBean selectedBean;


    /**
     * Both colours are read from theme attributes in setupView, so they are zero until then.
     */
    public int profitColor;
    public int lossColor;
    public String titleText;
    public String subtitleText;
    public String remark;

    /**
     * Its two flags are flipped, not set, to end the pull-to-refresh and load-more indicators.
     */
    public LoadState loadState = new LoadState();
    /**
     * Flipped after every change to openOrders or historyOrders, so the list adapter redraws even
     * when the new value matches an older one.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * One-based page number that fetchOrderHistory and fetchOpenOrders send as page. Page 1 means
     * a refresh that replaces the list. loadMoreCommand raises it, and a failed later page lowers
     * it again.
     */
    public int pageIndex = 1;
    /**
     * Filled with three localised labels in setupView, which clears it first, so calling setupView
     * again does not append duplicates.
     */
    public ArrayList<String> accountTypeOptions = new ArrayList();

    public final String threeDayLabel = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
    public String oneMonthLabel = getString3(R.string.Web_FulfilledOrderHistory_1Month);
    public String threeMonthLabel = getString3(R.string.Web_FulfilledOrderHistory_3Months);
    /**
     * Rebuilt in setupView with the three-day, one-month and three-month labels in that order.
     * Index 0 becomes the initial dateSelection.
     */
    public ArrayList<String> timeRangeOptions = new ArrayList();
    /**
     * Starts INVISIBLE. setupView sets it to GONE for mode 1 and VISIBLE for every other mode.
     */
    public ObservableInt tabVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * Taken from the page info of the last successful fetchOrderHistory or fetchOpenOrders
     * response. Only those two methods set it.
     */
    private boolean hasMorePages = false;

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A load-more request goes out only when the sp_hy_switch preference allowed it and
            // the last page reported more. Example: pageIndex 2 with more pages becomes 3, and
            // loadNextPage asks for page 3. In every other case loadMoreState is flipped so the
            // indicator stops without a request.
            if (switchEnabled) {
                if (hasMorePages) {
                    pageIndex++;
                    loadNextPage();
                } else {
                    loadState.loadMoreState.set(!loadState.loadMoreState.get());
                }
            } else {
                loadState.loadMoreState.set(!loadState.loadMoreState.get());
            }
        }
    });

    /**
     * Flipped when a share can proceed: at once when shareConfig is already loaded, or after
     * fetchShareConfig succeeds with performShare true.
     */
    public ObservableBoolean shareRefresh = new ObservableBoolean(false);
    /**
     * Keyed by order id. sortPositionsByTime copies its values into openOrders, and so does
     * sortAndRefresh while isCurrentTab is true. removePosition and cancelAllOrders remove entries
     * from it.
     */
    public ArrayMap<String, OrderListData.ListBean> openPositionMap = new ArrayMap();
    /**
     * Keyed by order id. sortOrdersByTime copies its values into historyOrders, and sortAndRefresh
     * copies them into openOrders when isCurrentTab is false.
     */
    public ArrayMap<String, OrderListData.ListBean> openOrderMap = new ArrayMap();
    /**
     * Flipped only when removePosition or removeOrder takes out a single row, not on bulk clears.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public int selectedIndex = -1;
    /**
     * Number of rows asked for per page by both paged fetches.
     */
    private int pageSize = 10;


    /**
     * Search keys pushed into this subject are throttled by the subscription below.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * throttleLast passes on only the newest key from each 200 ms window. Example: keys at 10, 80
     * and 150 ms yield one call, with the 150 ms key, when the window closes. This subscription is
     * not bound to the lifecycle, so onDestroy disposes it.
     */
    private Disposable searchDisposable = searchSubject.throttleLast(200L, TimeUnit.MILLISECONDS)
            .subscribe(key -> onSearchChanged(key));


    /**
     * Inner class, so each instance belongs to this view model. The flags carry no meaning in
     * their value, only in being flipped.
     */
    public class LoadState {
        public ObservableBoolean refreshState = new ObservableBoolean(false);
        public ObservableBoolean loadMoreState = new ObservableBoolean(false);
    }

    public TraderSubmitNewViewModel(Application application) {
        super(application);
    }

    /**
     * Copies the map values first because Collections.sort needs a List, not the ArrayMap view.
     * The comparator puts b before a, so the newest order_time comes first. Example: times 100,
     * 300 and 200 end as 300, 200, 100. The result then replaces openOrders completely.
     */
    private void sortPositionsByTime() {
        ArrayList<OrderListData.ListBean> sortedList = new ArrayList();
        for (OrderListData.ListBean bean : openPositionMap.values()) {
            sortedList.add(bean);
        }
        Collections.sort(sortedList, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                return new Long(b.getOrder_time()).compareTo(Long.valueOf(a.getOrder_time()));
            }
        });
        openOrders.clear();
        openOrders.addAll(sortedList);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Same newest-first ordering as sortPositionsByTime, but it reads openOrderMap and replaces
     * historyOrders.
     */
    private void sortOrdersByTime() {
        ArrayList<OrderListData.ListBean> sortedList = new ArrayList();
        for (OrderListData.ListBean bean : openOrderMap.values()) {
            sortedList.add(bean);
        }
        Collections.sort(sortedList, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                return new Long(b.getOrder_time()).compareTo(Long.valueOf(a.getOrder_time()));
            }
        });
        historyOrders.clear();
        historyOrders.addAll(sortedList);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Reads openPositionMap on the current tab and openOrderMap otherwise, and in both cases
     * writes the result into openOrders.
     */
    private void sortAndRefresh() {
        ArrayList<OrderListData.ListBean> sortedList = new ArrayList();
        for (OrderListData.ListBean bean : (isCurrentTab.get() ? openPositionMap : openOrderMap).values()) {
            sortedList.add(bean);
        }
        // The current tab sorts by open_time, newest first, unlike sortPositionsByTime, which uses
        // order_time.
        if (isCurrentTab.get()) {
            Collections.sort(sortedList, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                    return new Long(b.getOpen_time()).compareTo(Long.valueOf(a.getOpen_time()));
                }
            });
        } else {
            // Rows on selectedInstrumentId come first. Rows with the same instrument are ordered
            // by direction, ascending. Everything else is ordered alphabetically by instrument id.
            // Example with selected B and rows A, B with direction 2, B with direction 0, and C:
            // the result is B with direction 0, B with direction 2, A, C.
            Collections.sort(sortedList, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                    if (a.getInstrumentId().equals(selectedInstrumentId) && !b.getInstrumentId().equals(selectedInstrumentId)) {
                        return -1;
                    }
                    if (!a.getInstrumentId().equals(selectedInstrumentId) && b.getInstrumentId().equals(selectedInstrumentId)) {
                        return 1;
                    }
                    // This check is reached only when both rows match the selected instrument or
                    // neither does, so ties within one instrument are settled by direction.
                    if (a.getInstrumentId().equals(b.getInstrumentId())) {
                        return new Integer(a.getDirection()).compareTo(Integer.valueOf(b.getDirection()));
                    }
                    return a.getInstrumentId().compareTo(b.getInstrumentId());
                }
            });
        }
        openOrders.clear();
        openOrders.addAll(sortedList);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Removes the row from both openOrders and openPositionMap, so a later sortPositionsByTime
     * does not bring it back. Both flags are flipped so the list and any count bound to
     * listChanged update.
     */
    private void removePosition(OrderListData.ListBean bean) {
        openOrders.remove(bean);
        openPositionMap.remove(bean.getOrder_id());
        dataChanged.set(!dataChanged.get());
        listChanged.set(!listChanged.get());
    }

    /**
     * Counterpart of removePosition for historyOrders and openOrderMap. cancelStopOrder uses it
     * after the server answers.
     */
    private void removeOrder(OrderListData.ListBean bean) {
        historyOrders.remove(bean);
        openOrderMap.remove(bean.getOrder_id());
        dataChanged.set(!dataChanged.get());
        listChanged.set(!listChanged.get());
    }

    public void saveBasePriceSwitch() {
        // The stored value defaults to true. XOR writes and notifies only when the popup's
        // marketSelected differs from the stored value, so an unchanged choice causes no redraw.
        if (SpHelper.getInstance().getBoolean("sp_base_price", true) ^ basePricePopup.marketSelected) {
            SpHelper.getInstance().putBoolean("sp_base_price", basePricePopup.marketSelected);
            dataChanged.set(!dataChanged.get());
        }
    }

    /**
     * In mode 3 the flag is ignored and the row comes from openOrders. Otherwise a true flag reads
     * historyOrders. A position at or past the end of the list gives an empty id, and then no
     * event is posted.
     */
    public void postInstrumentEvent(int position, boolean flag) {
        String tickerId;
        if (tradeMode == 3) {
            if (openOrders.size() > position) {
                tickerId = openOrders.get(position).getInstrumentId();
            } else {
                tickerId = "";
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> instrumentList;
            if (flag) {
                instrumentList = historyOrders;
            } else {
                instrumentList = openOrders;
            }
            if (instrumentList.size() > position) {
                tickerId = instrumentList.get(position).getInstrumentId();
            } else {
                tickerId = "";
            }
        }
        if (!TextUtils.isEmpty(tickerId)) {
            // A RefreshEvent with type 3, carrying the instrument id, is posted sticky with silent
            // off and refreshContractList on.
            RefreshEvent event = new RefreshEvent(3, tickerId);
            event.silent = false;
            event.refreshContractList = true;
            RxBus.getDefault().postSticky(event);
        }
    }

    /**
     * Sends the same margin-limit request as setAddMarginMax with add_margin_max fixed at 0 and
     * shows its own success toast. Logged-out users get no request and no message.
     */
    @SuppressLint("CheckResult")
    public void disableAddMargin(String instrumentId, String positionSide) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("instrument_id", instrumentId);
        // The position side string is converted by NumberUtils.parseDirection before it is sent as
        // posi_direction.
        json.addProperty("posi_direction", NumberUtils.parseDirection(positionSide));
        json.addProperty("add_margin_max", 0);

        // The JSON is sent as UTF-8 bytes with an application/json media type. Every request in
        // this class builds its body this way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());

        // bindToLifecycle ties the call to the screen's lifecycle, and schedulersTransformer moves
        // the work off the main thread and the results back onto it. doOnSubscribe shows the
        // loading dialog, so both the result and the error handler must dismiss it.
        ApiClient.getInstance().create(CopyApiService.class)
                .setAddMarginMax(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C3));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Requires selectedBean from onItemAction. A row without an order id is closed by instrument
     * and direction through closePosition. A row with an id is closed through closeOpenOrder with
     * that id as open_order_id.
     */
    public void submitClosePosition() {
        JsonObject json = new JsonObject();
        Observable request;
        if (TextUtils.isEmpty(selectedBean.getOrder_id())) {
            json.addProperty("instrument_id", selectedBean.getInstrumentId());
            json.addProperty("direction", selectedBean.getDirection());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());
            request = ApiClient.getInstance().create(CopyApiService.class)
                    .closePosition(requestBody);
        } else {
            json.addProperty("open_order_id", selectedBean.getOrder_id());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());
            request = ApiClient.getInstance().create(CopyApiService.class)
                    .closeOpenOrder(requestBody);
        }
        // closing trades the side opposite to the position's own side
        int stringRes;
        if (!selectedBean.isBuy()) {
            stringRes = R.string.App_TradeLimitPrice_BuySuccessToast;
        } else {
            stringRes = R.string.App_TradeLimitPrice_SellSuccessToast;
        }
        // The toast text is resolved before the request and captured by the handler, so it does
        // not depend on selectedBean changing while the request runs.
        String positionClosedMessage = getString3(stringRes);
        request.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Only a successful close dismisses closePopup. On a failed response
                            // the popup stays open and the server's message is shown.
                            closePopup.dismiss();
                            ToastUtils.showInfo(positionClosedMessage);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends the chosen margin limit for one instrument and side. Its success toast uses a
     * different string from disableAddMargin and setAddMarginMaxForSide. Logged-out users get no
     * request.
     */
    @SuppressLint("CheckResult")
    public void setAddMarginMax(String instrumentId, String direction, int margin) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("instrument_id", instrumentId);
        json.addProperty("posi_direction", NumberUtils.parseDirection(direction));
        json.addProperty("add_margin_max", margin);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());

        ApiClient.getInstance().create(CopyApiService.class)
                .setAddMarginMax(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C4));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Type 1 fills openOrders and any other type fills historyOrders. pageNum holds pageIndex as
     * it was at call time, so the handlers can tell whether pageIndex moved on while the request
     * ran.
     */
    @SuppressLint("CheckResult")
    public void fetchOrderHistory(int type) {
        int pageNum = pageIndex;
        JsonObject json = new JsonObject();
        json.addProperty("page", pageNum);
        json.addProperty("size", pageSize);
        json.addProperty("show_uid", showUid);
        json.addProperty("type", type);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());

        ApiClient.getInstance().create(CopyApiService.class)
                .getOrderHistory(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderListData> response) {
                        CopyOnWriteArrayList<OrderListData.ListBean> targetList;
                        if (type == 1) {
                            targetList = openOrders;
                        } else {
                            targetList = historyOrders;
                        }
                        // Page 1 clears the target list before the success check, so an
                        // unsuccessful refresh leaves it empty. Either way the matching LoadState
                        // flag is flipped to stop its indicator.
                        if (pageNum == 1) {
                            targetList.clear();
                            loadState.refreshState.set(!loadState.refreshState.get());
                        } else {
                            loadState.loadMoreState.set(!loadState.loadMoreState.get());
                        }
                        if (response.isSuccess()) {
                            hasMorePages = response.getData().getPage().hasMore();
                            targetList.addAll(response.getData().getList());
                        } else if (pageNum > 1 && pageIndex == pageNum) {
                            pageIndex--;
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    // On a network error the list is left as it is, the indicator is released,
                    // and a failed later page can be requested again.
                    @Override
                    public void accept(Throwable throwable) {
                        if (pageNum == 1) {
                            loadState.refreshState.set(!loadState.refreshState.get());
                        } else {
                            loadState.loadMoreState.set(!loadState.loadMoreState.get());
                            if (pageIndex == pageNum) {
                                pageIndex--;
                            }
                        }
                    }
                });
    }

    /**
     * Same paging and rollback rules as fetchOrderHistory, but with no type field, and it always
     * fills openOrders.
     */
    @SuppressLint("CheckResult")
    public void fetchOpenOrders() {
        int pageNum = pageIndex;
        JsonObject json = new JsonObject();
        json.addProperty("page", pageNum);
        json.addProperty("size", pageSize);
        json.addProperty("show_uid", showUid);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());

        ApiClient.getInstance().create(CopyApiService.class)
                .getOpenOrders(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderListData> response) {
                        if (pageNum == 1) {
                            openOrders.clear();
                            loadState.refreshState.set(!loadState.refreshState.get());
                        } else {
                            loadState.loadMoreState.set(!loadState.loadMoreState.get());
                        }
                        if (response.isSuccess()) {
                            hasMorePages = response.getData().getPage().hasMore();
                            openOrders.addAll(response.getData().getList());
                        } else if (pageNum > 1 && pageIndex == pageNum) {
                            pageIndex--;
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (pageNum == 1) {
                            loadState.refreshState.set(!loadState.refreshState.get());
                        } else {
                            loadState.loadMoreState.set(!loadState.loadMoreState.get());
                            if (pageIndex == pageNum) {
                                pageIndex--;
                            }
                        }
                    }
                });
    }

    /**
     * In mode 3 it clears filterFlag and isHistoryTab, then asks for type 2 when isCurrentTab is
     * false and type 1 when it is true. In mode 0 no request is sent: the current maps are
     * re-sorted. Mode 1 pages through fetchOpenOrders.
     */
    public void loadNextPage() {
        if (tradeMode == 3) {
            filterFlag = Boolean.valueOf(false);
            isHistoryTab.set(false);
            fetchOrderHistory(!isCurrentTab.get() ? 2 : 1);
        } else if (tradeMode == 0) {
            if (isCurrentTab.get()) {
                refreshPositions();
            } else {
                refreshOpenOrders();
            }
        } else if (tradeMode == 1) {
            fetchOpenOrders();
        }
    }

    /**
     * No network call: it rebuilds openOrders from openPositionMap, but only while the sp_login
     * preference is true.
     */
    @SuppressLint("CheckResult")
    public void refreshPositions() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        sortPositionsByTime();
    }

    /**
     * Rebuilds historyOrders from openOrderMap, again only for logged-in users.
     */
    @SuppressLint("CheckResult")
    public void refreshOpenOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        sortOrdersByTime();
    }

    /**
     * Everything except the final loadNextPage sets up state that later calls read. tradeMode,
     * showUid and the helpers must be assigned before that first load, because loadNextPage
     * branches on tradeMode and the fetches send showUid.
     */
    public void setupView(Context context, String userId, int mode) {
        accountTypeOptions.clear();
        accountTypeOptions.add(context.getString(R.string.App_WithdrawDetail_All));
        accountTypeOptions.add(context.getString(R.string.Web_Exchange_SpotExchange));
        accountTypeOptions.add(context.getString(R.string.Web_Exchange_MarginExchange));
        int tipRes = R.string.Web_Public_QuestionC12;
        // Mode 3 gets its own tip text. Every other mode shares the default question text.
        if (mode == 3) {
            tipRes = R.string.Web_CopyTrading_0825_A26;
        }
        tipText = context.getString(tipRes);
        timeRangeOptions.clear();
        timeRangeOptions.add(threeDayLabel);
        timeRangeOptions.add(oneMonthLabel);
        timeRangeOptions.add(threeMonthLabel);
        dateSelection.set(timeRangeOptions.get(0));
        // directionLabels is indexed by direction plus one in shareOrder, so its four slots line
        // up with direction values -1 through 2.
        directionLabels[0] = context.getString(R.string.App_0730_B4);
        directionLabels[1] = context.getString(R.string.App_0730_B6);
        directionLabels[2] = context.getString(R.string.App_0730_B5);
        directionLabels[3] = context.getString(R.string.App_0730_B7);
        // Only the first three slots of statusLabels and orderStatusLabels are filled, and the
        // fourth stays null.
        statusLabels[0] = context.getString(R.string.Web_1028_B3);
        statusLabels[1] = context.getString(R.string.Web_1028_B4);
        statusLabels[2] = context.getString(R.string.Web_1028_B5);
        orderStatusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        orderStatusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        orderStatusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        profitColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0);
        lossColor = ThemeUtils.getThemeColor(context, R.attr.color_text_2);
        stopInfoDialog = new StopInfoDialog(context);
        // copyTradeMode is only ever set to true here. A later setupView call with another mode
        // leaves it true.
        if (mode == 3) {
            copyTradeMode = true;
            titleText = context.getString(R.string.Web_CopyTrading_0825_A6);
            subtitleText = context.getString(R.string.Web_CopyTrading_0825_A22);
            remark = "";
        } else {
            titleText = context.getString(R.string.App_1202_A2);
            subtitleText = context.getString(R.string.Web_0107_C55);
            remark = "";
        }
        showUid = userId;
        tradeMode = mode;
        // Mode 1 hides the tab strip entirely with GONE, which removes it from layout.
        if (tradeMode == 1) {
            tabVisibility.set(View.GONE);
        } else {
            tabVisibility.set(View.VISIBLE);
        }
        copyOrderHelper = new UserInfoHelper();
        copyOrderHelper.init(context);
        copyPositionHelper = new PositionHelper();
        copyPositionHelper.init(context, null);
        // The sp_hy_switch preference defaults to true. loadMoreCommand sends no request while it
        // is false.
        switchEnabled = SpHelper.getInstance().getBoolean("sp_hy_switch", true);
        confirmDialog = new CommonInfoDialog(context);
        // Captured by the confirm callback, so the dialog's action matches the mode at setup time
        // even if tradeMode changes later.
        boolean isCopyMode = tradeMode == 3;
        int titleResId = isCopyMode ? R.string.Web_CopyTrading_0825_A92 : R.string.Web_Public_QuestionC12;
        String contentMsg = isCopyMode ? context.getString(R.string.Web_CopyTrading_0825_A148) : ResourceUtils.getString(R.string.App_0828_D5);
        confirmDialog.setTextsWithSecond(context.getString(titleResId), contentMsg,
                context.getString(R.string.App_Common_Confirm), context.getString(R.string.App_Common_Cancel), R.drawable.icon_dialog_warn);
        confirmDialog.setCallback(new DialogCallback() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                if (isCopyMode) {
                    cancelAllStopOrders();
                } else {
                    cancelAllOrders();
                }
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
        // Starts the first load for the chosen mode, either page 1 or a local re-sort.
        loadNextPage();
    }


    /**
     * Dispatches on the id of the tapped view. The close and price popups are used here without
     * null checks, so closePopup, basePricePopup and planPopup must be assigned before any tap
     * reaches this method. Ids not listed do nothing.
     */
    public void handleItemClick(OrderListData.ListBean item, int id) {
        switch (id) {
            case R.id.iv_share:
            case R.id.tv_rate:
                // With no share config loaded it fetches one with performShare true, so
                // shareRefresh flips once the config arrives. Otherwise it flips at once.
                if (shareConfig == null) {
                    fetchShareConfig(true);
                } else {
                    shareRefresh.set(!shareRefresh.get());
                }
                break;
            case R.id.tv_close:
                closePopup.setListBean(item);
                DialogUtils2.show(closePopup);
                break;
            case R.id.tv_profit:
            case R.id.tv_return_rate:
                // The base-price popup always opens with the market flag off. saveBasePriceSwitch
                // later compares the popup's choice with the stored preference.
                basePricePopup.setMarketFlag(false);
                DialogUtils2.show(basePricePopup);
                break;
            case R.id.tv_sl:
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
                // The plan popup uses the row's price precision, and copyPositionHelper gets the
                // same deep-copied row the popup edits.
                planPopup.decimalPlaces = item.getPriceDecimalsValue();
                copyPositionHelper.setPosition(item);
                DialogUtils2.show(planPopup);
                break;
        }
    }

    /**
     * Modes 0 and 3 never open the detail page. In other modes it opens only when the row's
     * close_volume_traded parses to a value above zero, and it passes the row and the mode in the
     * bundle.
     */
    public void openEntrustDetail(int position) {
        if (tradeMode == 0) {
            return;
        }
        if (tradeMode == 3) {
            return;
        }
        OrderListData.ListBean bean = openOrders.get(position);
        if (NumberUtils.parseLong(bean.getClose_volume_traded()) > 0L) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", bean);
            bundle.putInt("bundle_type", tradeMode);
            startContainerBar(CopyEntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Same endpoint and body as setAddMarginMax, differing only in its success toast. Logged-out
     * users get no request.
     */
    @SuppressLint("CheckResult")
    public void setAddMarginMaxForSide(String instrumentId, String direction, int margin) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("instrument_id", instrumentId);
        json.addProperty("posi_direction", NumberUtils.parseDirection(direction));
        json.addProperty("add_margin_max", margin);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());

        ApiClient.getInstance().create(CopyApiService.class)
                .setAddMarginMax(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C2));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * The position is checked against historyOrders before any work, so out-of-range taps do
     * nothing. Network errors are ignored with no message.
     */
    @SuppressLint("CheckResult")
    public void cancelStopOrder(int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (position < 0 || position >= historyOrders.size()) {
            return;
        }
        OrderListData.ListBean bean = historyOrders.get(position);
        JsonObject json = new JsonObject();
        json.addProperty("order_id", bean.getOrder_id());
        // The two flags are always opposite: a row whose isEarn is true sends stop_loss 0 and
        // stop_profit 1, and any other row sends stop_loss 1 and stop_profit 0.
        json.addProperty("stop_loss", bean.isEarn() ? 0 : 1);
        json.addProperty("stop_profit", bean.isEarn() ? 1 : 0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .cancelStopOrder(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removeOrder(bean);
                        } else if ("310094".equals(response.getErrcode())) {
                            removeOrder(bean);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Any exception, for example an index past the end after the list shrank, is caught and
     * reported as an error_throwable event. The report holds the list size and position, such as
     * "5 position:7", the message and at most the first two stack frames.
     */
    public void onItemAction(int position, int id) {
        try {
            OrderListData.ListBean item = openOrders.get(position);
            selectedBean = AppUtils.deepCopy(item);
            handleItemClick(selectedBean, id);
        } catch (Exception ex) {
            Map<String, String> map = new HashMap<>();
            map.put("info", openOrders.size() + " position:" + position);
            map.put("exceptionMessage", ex.getMessage());
            map.put("exceptionToString", ex.toString());
            StackTraceElement[] stackTraceElements = ex.getStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < 2 && i < stackTraceElements.length; i++) {
                stringBuilder.append(stackTraceElements[i].toString());
                stringBuilder.append("\n");
            }
            map.put("exceptionStackTrace", stringBuilder.toString());
            AppUtils.trackEvent("error_throwable", map);
        }

    }

    /**
     * Disposes the search throttle, since that subscription was made at field initialisation and
     * is not lifecycle-bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchDisposable != null) searchDisposable.dispose();
    }

    /**
     * Works on openOrders with a bounds check. Success, or error code 310094, removes the row
     * through removePosition, which also drops it from openPositionMap. Network errors go to
     * AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void cancelOpenOrder(int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (position < 0 || position >= openOrders.size()) {
            return;
        }
        OrderListData.ListBean bean = openOrders.get(position);
        JsonObject json = new JsonObject();
        json.addProperty("order_id", bean.getOrder_id());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .cancelOpenOrder(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removePosition(bean);
                        } else if ("310094".equals(response.getErrcode())) {
                            removePosition(bean);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * With an empty body, it cancels all open orders on the current tab and all stop orders on the
     * other tab. Either way, success clears openOrders and the map that feeds it on that tab.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        // The endpoint and the map to clear are chosen from isCurrentTab at call time and
        // captured. Example: if the user switches tabs while the request runs, the map cleared is
        // still the one for the tab active when the request was sent. Network errors are ignored.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject json = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());
        Observable request;
        ArrayMap<String, OrderListData.ListBean> sourceMap;
        if (isCurrentTab.get()) {
            request = ApiClient.getInstance().create(CopyApiService.class)
                    .cancelAllOpenOrders(requestBody);
            sourceMap = openPositionMap;
        } else {
            request = ApiClient.getInstance().create(CopyApiService.class)
                    .cancelAllStopOrders(requestBody);
            sourceMap = openOrderMap;
        }
        request.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            openOrders.clear();
                            sourceMap.clear();
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Sends an empty body to the closePosition endpoint. Success clears openOrders only and leaves
     * both maps as they are. Network errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void cancelAllStopOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject json = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString().getBytes());
        ApiClient.getInstance().create(CopyApiService.class)
                .closePosition(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            openOrders.clear();
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * A successful response is kept in shareConfig and also stored in CacheManager under
     * cache_share_config. Failures are ignored, so shareConfig stays null and the next share tap
     * fetches again.
     */
    @SuppressLint("CheckResult")
    public void fetchShareConfig(boolean performShare) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(SimulationApi.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (performShare) {
                                shareRefresh.set(!shareRefresh.get());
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
     * Returns false when the config is still missing and a fetch has started, or when any
     * exception is thrown. It returns true otherwise, including modes other than 3 and 1, where
     * nothing is shown.
     */
    public boolean shareOrder(Context context, int position) {
        lastPosition = position;
        if (shareConfig == null) {
            fetchShareConfig(true);
            return false;
        } else {
            try {
                if (tradeMode == 3) {
                    OrderListData.ListBean bean = openOrders.get(position);
                    // The profit rate depends on the sp_base_price preference, which defaults to
                    // true, the same default saveBasePriceSwitch uses.
                    double profit = NumberUtils.parseDouble(bean.getUnrealized_profit_rate(SpHelper.getInstance().getBoolean("sp_base_price", true)));
                    copyOrderHelper.showPositionShare(context, bean, shareConfig.getPos(profit), shareConfig.getDescrip(profit), AppConfig.COPY_TRADE_SOURCE);
                } else if (tradeMode == 1) {
                    OrderListData.ListBean bean = openOrders.get(position);
                    // The label index is direction plus one. Example: direction 0 picks
                    // directionLabels[1]. A direction outside -1 to 2 throws, and the catch makes
                    // the method return false.
                    String tag = directionLabels[bean.getDirection() + 1];
                    copyOrderHelper.showOrderShare(context, new DrvOrderBean(bean, tag), AppConfig.COPY_TRADE_SOURCE);
                }
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * The key is not used: every throttled search simply re-sorts the current list through
     * sortAndRefresh.
     */
    private void onSearchChanged(String key) throws Exception {
        sortAndRefresh();
    }

    public boolean initialized = true;
    public boolean switchEnabled = true;
    public boolean copyTradeMode = false;

    public MutableLiveData<Boolean> resultLiveData = new SingleLiveEvent<>();

    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    /**
     * Four slots filled in setupView, read by shareOrder in mode 1.
     */
    private String[] directionLabels = new String[4];
    private String[] statusLabels = new String[4];
    private String[] orderStatusLabels = new String[4];


    public String filterKey = "all";
    /**
     * Chooses the map and comparator in sortAndRefresh, the branch or request type in
     * loadNextPage, and the endpoint in cancelAllOrders.
     */
    public ObservableBoolean isCurrentTab = new ObservableBoolean(true);
    public ObservableBoolean isHistoryTab = new ObservableBoolean(false);
    public Boolean filterFlag = false;
    /**
     * The three tab commands each set a distinct pair of isCurrentTab and isHistoryTab: this one
     * sets true and false, currentTabCommand sets false and false, and historyCommand sets false
     * and true. None of them reloads data.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterFlag = false;
            isCurrentTab.set(true);
            isHistoryTab.set(false);
        }
    });
    /**
     * Despite its name it sets isCurrentTab to false, and it also clears filterFlag and
     * isHistoryTab.
     */
    public BindingCommand currentTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterFlag = false;
            isCurrentTab.set(false);
            isHistoryTab.set(false);
        }
    });
    public ObservableBoolean expandState = new ObservableBoolean(false);

    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandState.set(!expandState.get());

        }
    });
    /**
     * The only command that sets filterFlag to true. loadNextPage in mode 3 clears it again.
     */
    public BindingCommand historyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterFlag = true;
            isCurrentTab.set(false);
            isHistoryTab.set(true);
        }
    });
    /**
     * Shows confirmDialog, which is null until setupView runs.
     */
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });
    /**
     * Copy-on-write lists give iterators a snapshot, so the UI can read them while a network
     * handler clears or appends without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> openOrders = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OrderListData.ListBean> historyOrders = new CopyOnWriteArrayList<>();
    /**
     * sortAndRefresh moves rows whose instrument id equals this value to the top when isCurrentTab
     * is false. The empty default matches no row.
     */
    public String selectedInstrumentId = "";
    /**
     * Set from setupView's userId and sent as show_uid by both paged fetches.
     */
    public String showUid = "";
    public boolean flag = false;
    public ObservableField<String> dateSelection = new ObservableField<>();
    /**
     * Posts TradeEvent with code 2 on the RxBus.
     */
    public BindingCommand openHelpCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new TradeEvent(2));
        }
    });

    /**
     * Each tab command posts MarketEvent with type 8 and its own index, 0, 1 or 2, through the
     * static helpers below.
     */
    public BindingCommand<Void> tabOneCommand = new BindingCommand<>(() -> {
        postCategoryEvent0();
    });

    public BindingCommand<Void> tabTwoCommand = new BindingCommand<>(() -> {
        postCategoryEvent1();
    });

    public BindingCommand<Void> tabThreeCommand = new BindingCommand<>(() -> {
        postCategoryEvent2();

    });


    public int tabIndex = 1;

    private static void postCategoryEvent0() {
        RxBus.getDefault().post(new MarketEvent(8, 0));
    }

    private static void postCategoryEvent1() {
        RxBus.getDefault().post(new MarketEvent(8, 1));
    }

    private static void postCategoryEvent2() {
        RxBus.getDefault().post(new MarketEvent(8, 2));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("CheckResult")
    public void onItemSelected(Context context, int position) {
    }
}
