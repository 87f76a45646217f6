/*
 * Backs a screen that lists a follower's copy-trading orders or positions and lets the user close
 * positions, set margin rules, cancel orders and share entries. initData fills labels, dialogs and
 * helpers, stores the follower uid and bizType, then calls loadOrders. loadOrders picks a source
 * by bizType: the paged copy endpoint for 3, the local order maps for 0, or the trade-order
 * endpoint for 1. Results go into openList or historyList, and the view is told to redraw by
 * toggling refreshFlag. Paging state (pageNum, hasMorePages) is shared by loadMoreCommand,
 * refreshCommand and the TabSwitchEvent handler. Row actions deep-copy the row into selectedBean
 * before showing a popup, and closeOrder later reads that copy.
 */
package com.callalio.app.ui.vm.copy;

import listener.DialogClickListener;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.http.api.margin.ShareConfigData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.dialog.drv.CopyClosePopup;
import com.callalio.app.ui.dialog.drv.StopInfoDialog;
import com.callalio.app.ui.fragment.trade.CopyEntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.drv.DrvHelper;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.google.gson.JsonObject;

import api.CopyService;
import api.ShareConfigApi;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import listener.ConfirmClickListener;

import event.CloseEvent;
import event.RefreshEvent;

import events.MarketEvent;
import event.TabSwitchEvent;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FollowSubmitViewModel extends MyBaseViewModel {
    /**
     * Holds the TabSwitchEvent subscription. registerRxBus creates it and adds it to
     * RxSubscriptions; removeRxBus takes it out again.
     */
    private Disposable eventSubscription;

    /**
     * These popups are public and are not created in this class. handleAction, closeOrder and
     * toggleBasePrice dereference them, so the owning screen must assign them before any of those
     * run.
     */
    public BasePricePopup basePricePopup;
    public CopyClosePopup closePopup;
    public CopyPlanPopup copyPlanPopup;


    public boolean spotMode;
    /**
     * Selects the data source and behaviour: 3 loads copy positions by type, 0 re-sorts the local
     * order maps, and 1 loads trade orders. initData sets it from its type argument.
     */
    public int bizType;
    public int textColorPrimary;
    public int textColorSecondary;

    /**
     * initData picks one of two titles, depending on whether the type is 3.
     */
    public String headerTitle;

    /**
     * Gates paging in loadMoreCommand: when false, load-more never requests another page. It
     * starts true, and initData then reads it from the "sp_hy_switch" preference, which also
     * defaults to true.
     */
    public boolean hySwitchOn;
    public String firstTipText;
    public String secondTipText;
    public DrvHelper drvHelper;
    public boolean copyMode;

    public PositionShareHelper shareHelper;
    /**
     * Holds the pull-to-refresh and load-more flags that the request callbacks toggle when a page
     * request finishes.
     */
    public LoadState loadState = new LoadState();

    /**
     * Works only as a change signal: every writer flips it, so each write is a real change that
     * notifies observers. Whether it is true or false carries no meaning.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    /**
     * A 1-based page number sent as "page". refreshCommand and the tab-switch handler reset it to
     * 1, and loadMoreCommand increments it before requesting.
     */
    public int pageNum = 1;

    public ArrayList<String> tradeTypes = new ArrayList<>();

    /**
     * dateItems is filled in this order (three days, one month, three months), and initData
     * preselects the first entry in selectedDateText.
     */
    public final String dateThreeDay = translate("App_TradeOrderHistoryDateSelect_ThreeDay");
    public String dateOneMonth = translate("Web_FulfilledOrderHistory_1Month");

    public String dateThreeMonths = translate("Web_FulfilledOrderHistory_3Months");

    public ArrayList<String> dateItems = new ArrayList<>();


    /**
     * A toggled signal that asks the view to open the share dialog; the value itself carries no
     * meaning.
     */
    public ObservableBoolean shareDialogFlag = new ObservableBoolean(false);
    /**
     * Built in initData. showWarnCommand calls show() on it directly, so the command works only
     * after initData has run.
     */
    private CommonInfoDialog infoDialog;

    /**
     * 当前委托map
     */
    public ArrayMap<String, OrderListData.ListBean> openOrderMap = new ArrayMap<>();

    /**
     * 委托记录map
     */
    public ArrayMap<String, OrderListData.ListBean> historyOrderMap = new ArrayMap<>();
    /**
     * 当前选择的下标
     */
    public int selectedIndex = -1;

    /**
     * Sent as "size" with every paged request, so each page asks for at most 10 rows.
     */
    private int pageSize = 10;

    /**
     * Emissions are passed through throttleLast over 200 ms, so a burst of inputs triggers a
     * single sortCurrentList call with the latest value.
     */
    private io.reactivex.subjects.PublishSubject<String> inputSubject = io.reactivex.subjects.PublishSubject.create();


    private Disposable inputDisposable;


    /**
     * Stays INVISIBLE until initData sets it: GONE for bizType 1 and VISIBLE for every other type.
     */
    public ObservableInt tabVisibility = new ObservableInt(View.INVISIBLE);

    /**
     * Taken from the server's page info after each successful response. refreshCommand resets it
     * to false, and a matching tab switch sets it to true before reloading.
     */
    private boolean hasMorePages = false;

    /**
     * When paging is on and the server reported more rows, this advances the page and loads it;
     * for example pageNum 2 becomes 3 and page 3 is requested. Otherwise no request is made and
     * loadingMore is flipped so the view ends its load-more spinner.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (hySwitchOn) {
                if (hasMorePages) {
                    pageNum++;
                    loadOrders();
                } else {
                    loadState.loadingMore.set(!loadState.loadingMore.get());
                }
            } else {
                loadState.loadingMore.set(!loadState.loadingMore.get());
            }
        }
    });
    /**
     * Restarts from page 1. A page-1 response clears the target list before appending, so old rows
     * are replaced rather than duplicated.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageNum = 1;
            hasMorePages = false;
            loadOrders();
        }
    });


    /**
     * Records the last index passed to showPositionShare.
     */
    public int position;

    /**
     * A SingleLiveEvent, so each posted value reaches an observer once rather than being replayed
     * after a configuration change.
     */
    public MutableLiveData<Boolean> cancelLiveEvent = new SingleLiveEvent<>();


    public ObservableBoolean listFlag = new ObservableBoolean(false);

    public String filterKey = "all";


    /**
     * True selects the open tab. It decides which map sortCurrentList uses, which cancel endpoint
     * cancelOrders calls, and whether requestOrdersByType receives type 1 or 2.
     */
    public ObservableBoolean openTabFlag = new ObservableBoolean(true);

    public ObservableBoolean historyTabFlag = new ObservableBoolean(false);

    /**
     * Cleared on every bizType 3 load.
     */
    public Boolean hasCurrentPage = false;

    /**
     * Shows the confirmation dialog; confirming it runs cancelCopyOrders or cancelOrders,
     * depending on the choice made in initData.
     */
    public BindingCommand showWarnCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            infoDialog.show();
        }
    });
    /**
     * Copy-on-write lists, because request callbacks replace their contents while the view may be
     * iterating them; each iterator works on a snapshot. openList also receives the output of
     * sortCurrentList for both tabs.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> openList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OrderListData.ListBean> historyList = new CopyOnWriteArrayList<>();

    /**
     * A deep copy of the row the user acted on, set by handleItemAction. closeOrder reads it, so
     * it must be set before the close popup confirms.
     */
    private OrderListData.ListBean selectedBean;
    /**
     * Posts RefreshEvent(2) on the bus for whoever listens to it.
     */
    public BindingCommand settingsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new RefreshEvent(2));
        }
    });
    private StopInfoDialog stopInfoDialog;
    /**
     * Used by sortCurrentList on the history tab to move rows of this instrument to the front.
     */
    public String selectedSymbol = "";
    /**
     * Sent as "follower_show_uid" in both paged requests; initData sets it before the first load.
     */
    public String followerUid = "";
    /**
     * Stays null until requestShareConfig succeeds. handleAction and showPositionShare fetch it on
     * demand when it is missing.
     */
    private ShareConfigData shareConfig;
    public boolean pendingFlag = false;

    public androidx.databinding.ObservableField<String> selectedDateText = new androidx.databinding.ObservableField<>();

    /**
     * Each tab command posts MarketEvent with code 8 and index 0, 1 or 2.
     */
    public BindingCommand<Void> tabAllCommand = new BindingCommand(() -> postTabAll());
    public BindingCommand<Void> tabBuyCommand = new BindingCommand(() -> postTabBuy());
    public BindingCommand<Void> tabSellCommand = new BindingCommand(() -> postTabSell());

    /**
     * initData fills all four directionNames, which showPositionShare indexes as direction + 1.
     * sideNames and statusNames are filled only at indices 0 to 2.
     */
    private String[] directionNames = new String[4];
    private String[] sideNames = new String[4];
    private String[] statusNames = new String[4];



    /**
     * Both flags are flipped rather than set, so each flip tells the view that a refresh or
     * load-more has finished.
     */
    public class LoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public FollowSubmitViewModel(Application application) {
        super(application);
        // Subscribes the throttled input stream once for the ViewModel's life; onDestroy disposes
        // of it.
        this.inputDisposable = this.inputSubject.throttleLast(200, TimeUnit.MILLISECONDS).subscribe(this::onInputChanged);
        spotMode = true;
        totalCount = 0;
        sortType = 1;
        hySwitchOn = true;
        copyMode = false;
    }


    /**
     * Copies the open-order map values and sorts them by order_time, newest first, because the
     * comparator compares o2 against o1. For example, times 100 and 200 sort as 200 then 100. The
     * result replaces openList, and refreshFlag is flipped.
     */
    private void sortOpenList() {
        ArrayList<OrderListData.ListBean> data = new ArrayList<>();
        for (OrderListData.ListBean item : openOrderMap.values()) {
            data.add(item);
        }
        Collections.sort(data, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                Long a = new Long(o2.getOrder_time());
                int index = a.compareTo(Long.valueOf(o1.getOrder_time()));
                return index;
            }
        });
        openList.clear();
        openList.addAll(data);
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Does the same as sortOpenList, but copies historyOrderMap into historyList, with the newest
     * order_time first.
     */
    private void sortHistoryList() {
        ArrayList<OrderListData.ListBean> data = new ArrayList<>();
        for (OrderListData.ListBean item : historyOrderMap.values()) {
            data.add(item);
        }
        Collections.sort(data, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                Long a = new Long(o2.getOrder_time());
                int index = a.compareTo(Long.valueOf(o1.getOrder_time()));
                return index;
            }
        });
        historyList.clear();
        historyList.addAll(data);
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * Re-sorts the current tab's map into openList, even when the history tab is active. The open
     * tab sorts by open_time, newest first.
     */
    private void sortCurrentList() {
        ArrayList<OrderListData.ListBean> data = new ArrayList<>();
        ArrayMap<String, OrderListData.ListBean> orderMap;
        if (openTabFlag.get()) {
            orderMap = openOrderMap;
        } else {
            orderMap = historyOrderMap;
        }
        for (OrderListData.ListBean item : orderMap.values()) {
            data.add(item);
        }
        if (openTabFlag.get()) {
            Collections.sort(data, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    Long a = new Long(o2.getOpen_time());
                    int index = a.compareTo(Long.valueOf(o1.getOpen_time()));
                    return index;
                }
            });
        }else {
            // On the history tab, rows of selectedSymbol come first, then the rest in ascending
            // instrument id. Rows of the same instrument are ordered by ascending direction. For
            // example, with selectedSymbol "B", the rows A/1, B/2 and A/0 sort as B/2, A/0, A/1.
            Collections.sort(data, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    if (o1.getInstrumentId().equals(selectedSymbol) && !o2.getInstrumentId().equals(selectedSymbol)) {
                        return -1;
                    }
                    if (!o1.getInstrumentId().equals(selectedSymbol) && o2.getInstrumentId().equals(selectedSymbol)) {
                        return 1;
                    }

                    if (o1.getInstrumentId().equals(o2.getInstrumentId())) {
                        return new Integer(o1.getDirection()).compareTo(o2.getDirection());
                    }

                    return o1.getInstrumentId().compareTo(o2.getInstrumentId());
                }
            });
        }
        openList.clear();
        openList.addAll(data);
        refreshFlag.set(!refreshFlag.get());
    }

    /**
     * The XOR is true only when the stored choice (default true) differs from the popup's choice.
     * Only then is the new value written and a redraw signalled. For example, stored true and
     * marketSelected false gives true, so false is stored.
     */
    public void toggleBasePrice() {
        if (SpUtils.getDefault().getBooleanOr("sp_base_price", true) ^ basePricePopup.marketSelected) {
            SpUtils.getDefault().putBoolean("sp_base_price", basePricePopup.marketSelected);
            refreshFlag.set(!refreshFlag.get());
        }
    }

    /**
     * Finds the instrument at position and posts a sticky CloseEvent with it, so a subscriber that
     * registers later still receives it. For bizType 3 the row always comes from openList,
     * whatever history says. An index past the end leaves the symbol empty, and nothing is posted.
     */
    public void postInstrumentEvent(int position, boolean history) {
        String symbol = "";
        if (bizType == 3) {
            if (openList.size() > position) {
                symbol = openList.get(position).getInstrumentId();
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> data;
            if (history) {
                data = historyList;
            } else {
                data = openList;
            }
            if (data.size() > position) {
                symbol = data.get(position).getInstrumentId();
            }
        }

        if (!TextUtils.isEmpty(symbol)) {
            CloseEvent closeEvent = new CloseEvent(3, symbol);
            closeEvent.switchToSpot = false;
            closeEvent.fromPosition = true;
            RxBus.getDefault().postSticky(closeEvent);
        }
    }

    /**
     * Sets add_margin_max to 0 for the given instrument and direction. It returns at once when
     * "sp_login" is false. A progress dialog is shown when the request is subscribed and dismissed
     * on both success and error.
     */
    @SuppressLint("CheckResult")
    public void setMarginDefault(String instrument_id, String posi_direction) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", instrument_id);
        // posi_direction arrives as a string and is converted with AppUtils.toInt before it is
        // sent as a number.
        params.addProperty("posi_direction", AppUtils.toInt(posi_direction));
        params.addProperty("add_margin_max", 0);

        // Every request in this class sends its JsonObject serialized as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class)
                .setAutoMargin(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getLanguageText(AppConstants.MARGIN_DEFAULT_SUCCESS));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    public int totalCount;
    public int sortType;

    /**
     * Closes the position held in selectedBean. When the bean has no order id, the request closes
     * by instrument and direction through closePositions; otherwise it closes that order through
     * closeByOrderId with open_order_id.
     */
    public void closeOrder() {
        JsonObject params = new JsonObject();
        Observable<BaseResponse<CommonData>> observable;
        if (TextUtils.isEmpty(selectedBean.getOrder_id())) {
            params.addProperty("instrument_id", selectedBean.getInstrumentId());
            params.addProperty("direction", selectedBean.getDirection());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
            observable = ApiClient.getInstance().create(CopyService.class)
                    .closePositions(requestBody);

        } else {
            params.addProperty("open_order_id", selectedBean.getOrder_id());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
            observable = ApiClient.getInstance().create(CopyService.class)
                    .closeByOrderId(requestBody);
        }

        // The toast text is chosen from the opposite side: a buy bean shows the sell success text,
        // and a non-buy bean shows the buy success text.
        final String successText = translate(!selectedBean.isBuy() ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast");

        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> httpResponse) throws Exception {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    // The close popup is dismissed only on success. On a failed response it stays
                    // open and shows the server's error message.
                    closePopup.dismissOnUiThread();
                    ToastUtils.showInfo(successText);
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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


    /**
     * The same request as setMarginDefault, but add_margin_max is the caller's value, and a
     * different success message is shown.
     */
    @SuppressLint("CheckResult")
    public void setMarginLimit(String instrument_id, String posi_direction, int add_margin_max) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", instrument_id);
        params.addProperty("posi_direction", AppUtils.toInt(posi_direction));
        params.addProperty("add_margin_max", add_margin_max);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class)
                .setAutoMargin(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getLanguageText(AppConstants.MARGIN_LIMIT_SUCCESS));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Loads one page of copy orders. Type 1 fills openList, and any other type fills historyList.
     * curPageNum captures the page at call time, so the callback handles the page it actually
     * asked for even if pageNum changes before the response arrives.
     */
    @SuppressLint("CheckResult")
    public void requestOrdersByType(int type) {
        int curPageNum = pageNum;
        JsonObject params = new JsonObject();
        params.addProperty("page", pageNum);
        params.addProperty("size", pageSize);
        params.addProperty("follower_show_uid", followerUid);
        params.addProperty("type", type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class)
                .getOrdersByType(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> response) throws Exception {
                        CopyOnWriteArrayList<OrderListData.ListBean> list = type == 1 ? openList : historyList;
                        // Page 1 clears the list and flips refreshing; later pages flip
                        // loadingMore. This happens before the success check, so the view leaves
                        // its loading state even when the response reports a failure.
                        if (curPageNum == 1) {
                            list.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            hasMorePages = response.getData().getPage().hasMore();
                            list.addAll(response.getData().getList());
                            // Runs initFollow on every bean in the list, including rows kept from
                            // earlier pages, not only the rows just appended.
                            for (OrderListData.ListBean bean : list) {
                                bean.initFollow();
                            }
                            // totalCount is updated only on success, from the server's page count.
                            totalCount = response.getData().getPage().getCount();
                        }
                        refreshFlag.set(!refreshFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    // On a transport error the list is left as it was, even for page 1, and only
                    // the matching loading flag is flipped.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (curPageNum == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    }
                });
    }


    /**
     * Works like requestOrdersByType, but has no type parameter. It always fills openList, and it
     * calls neither initFollow nor updates totalCount.
     */
    @SuppressLint("CheckResult")
    public void requestTradeOrders() {
        int curPageNum = pageNum;
        JsonObject params = new JsonObject();
        params.addProperty("page", pageNum);
        params.addProperty("size", pageSize);
        params.addProperty("follower_show_uid", followerUid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class)
                .getTradeOrders(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> response) throws Exception {
                        if (curPageNum == 1) {
                            openList.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            hasMorePages = response.getData().getPage().hasMore();
                            openList.addAll(response.getData().getList());
                        }
                        refreshFlag.set(!refreshFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (curPageNum == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    }
                });
    }

    /**
     * Dispatches on bizType; any value other than 3, 0 or 1 loads nothing.
     */
    public void loadOrders() {
        KLog.d("getOrderByType:" + pageNum);
        if (bizType == 3) {
            hasCurrentPage = false;
            historyTabFlag.set(false);
            // The open tab requests type 1 and the history tab requests type 2.
            requestOrdersByType(openTabFlag.get() ? 1 : 2);
        } else if (bizType == 0) {
            if (openTabFlag.get()) {
                loadOpenOrderList();
            } else {
                loadHistoryOrderList();
            }
        } else if (bizType == 1) {
            requestTradeOrders();
        }
    }


    /**
     * Makes no network call: when logged in, it rebuilds openList from openOrderMap through
     * sortOpenList.
     */
    @SuppressLint("CheckResult")
    public void loadOpenOrderList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        sortOpenList();

    }

    /**
     * When logged in, it rebuilds historyList from historyOrderMap through sortHistoryList.
     */
    @SuppressLint("CheckResult")
    public void loadHistoryOrderList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        sortHistoryList();
    }

    /**
     * Must run before most commands are used: it builds infoDialog, stopInfoDialog, shareHelper
     * and drvHelper and fills the label arrays. followerUid and bizType are stored before the
     * final loadOrders call, because the request reads both.
     */
    public void initData(Context context, String uid, int type) {
        tradeTypes.clear();
        tradeTypes.add(context.getString(R.string.App_WithdrawDetail_All));
        tradeTypes.add(context.getString(R.string.Web_Exchange_SpotExchange));
        tradeTypes.add(context.getString(R.string.Web_Exchange_MarginExchange));
        headerTitle = context.getString(type==3? R.string.Web_CopyTrading_0825_A26 :R.string.Web_Public_QuestionC12);
        dateItems.clear();
        dateItems.add(dateThreeDay);
        dateItems.add(dateOneMonth);
        dateItems.add(dateThreeMonths);
        selectedDateText.set(dateItems.get(0));

        // Stored at direction + 1, so a direction of -1 maps to index 0 and a direction of 2 maps
        // to index 3.
        directionNames[0] = context.getString(R.string.App_0730_B4);
        directionNames[1] = context.getString(R.string.App_0730_B6);
        directionNames[2] = context.getString(R.string.App_0730_B5);
        directionNames[3] = context.getString(R.string.App_0730_B7);

        sideNames[0] = context.getString(R.string.Web_1028_B3);
        sideNames[1] = context.getString(R.string.Web_1028_B4);
        sideNames[2] = context.getString(R.string.Web_1028_B5);

        statusNames[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusNames[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusNames[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);


        textColorPrimary = AppUtils.getThemeColor(context, R.attr.color_text_0);

        textColorSecondary = AppUtils.getThemeColor(context, R.attr.color_text_2);

        stopInfoDialog = new StopInfoDialog(context);
        // Type 3 turns on copyMode and uses the copy-trading tip texts; every other type uses the
        // generic pair.
        if (type == 3) {
            copyMode = true;
            firstTipText = context.getString(R.string.Web_CopyTrading_0825_A6);
            secondTipText = context.getString(R.string.Web_CopyTrading_0825_A22);
        } else {
            firstTipText = context.getString(R.string.App_1202_A2);
            secondTipText = context.getString(R.string.Web_0107_C55);
        }
        this.followerUid = uid;
        this.bizType = type;
        if (type == 1) {
            tabVisibility.set(View.GONE);
        } else {
            tabVisibility.set(View.VISIBLE);
        }
        shareHelper = new PositionShareHelper();
        shareHelper.init(context);
        drvHelper = new DrvHelper();
        drvHelper.init(context, null);
        // Read here so that loadMoreCommand follows the user's stored paging setting.
        hySwitchOn = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);
        infoDialog = new CommonInfoDialog(context);
        // isFollow is captured by the confirm listener, so the cancel path is fixed when initData
        // runs. bizType 3 closes copy positions, and any other type cancels orders.
        boolean isFollow = bizType == 3;
        int titleId = isFollow ? R.string.Web_CopyTrading_0825_A92 : R.string.Web_Public_QuestionC12;
        String msg = isFollow ? context.getString(R.string.Web_CopyTrading_0825_A148): AppUtils.getLanguageText("App_0828_D5");
        infoDialog.setTextsWithSecond(context.getString(titleId), msg,
                context.getString(R.string.App_Common_Confirm), context.getString(R.string.App_Common_Cancel), R.drawable.icon_dialog_warn);

        infoDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                infoDialog.dismiss();
                if (isFollow) {
                    cancelCopyOrders();
                } else {
                    cancelOrders();
                }
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                infoDialog.dismiss();
            }
        });


        // Runs the first load only after every field the requests and sorts depend on has been
        // set.
        loadOrders();
    }


    /**
     * Dispatches on the clicked view id. Close shows closePopup for the bean. Profit or return
     * rate opens the base-price popup with market not selected. Stop-loss and take-profit ids copy
     * the bean's price decimals and bind it to drvHelper before the plan popup shows. Share ids
     * toggle shareDialogFlag; when the config is missing, they fetch it first and toggle only on
     * success. Other ids are ignored.
     */
    public void handleAction(OrderListData.ListBean listBean, int action) {
        switch (action) {
            case R.id.tv_close:
                closePopup.setListBean(listBean);
                PopupHelper.show(closePopup);
                break;
            case R.id.tv_profit:
            case R.id.tv_return_rate:
                basePricePopup.setMarketFlag(false);
                PopupHelper.show(basePricePopup);
                break;
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
            case R.id.tv_sl:
                copyPlanPopup.priceDecimals = listBean.getPriceDecimalsValue();
                drvHelper.bindOrder(listBean);
                PopupHelper.show(copyPlanPopup);
                break;
            case R.id.iv_share:
            case R.id.tv_rate:
                if (shareConfig == null) {
                    requestShareConfig(true);
                } else {
                    shareDialogFlag.set(!shareDialogFlag.get());
                }
                break;
        }
    }

    /**
     * Only bizType values other than 0 and 3 open a detail view. A row opens CopyEntrustFragment
     * only if close_volume_traded converts to a value above 0; for example "5" opens it with the
     * row and bizType in the bundle, and "0" does nothing.
     */
    public void onItemClick(int position) {
        if (bizType == 0) {
            return;
        }
        if (bizType == 3) {
            return;
        }
        OrderListData.ListBean listBean = openList.get(position);
        long qty = AppUtils.toLong(listBean.getClose_volume_traded());
        if (qty > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", listBean);
            bundle.putInt("bundle_type", bizType);
            startContainerBar(CopyEntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * The same request as setMarginLimit, but its success message is MARGIN_MAX_SUCCESS.
     */
    @SuppressLint("CheckResult")
    public void setMarginMax(String instrument_id, String posi_direction, int add_margin_max) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("instrument_id", instrument_id);
        params.addProperty("posi_direction", AppUtils.toInt(posi_direction));
        params.addProperty("add_margin_max", add_margin_max);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class)
                .setAutoMargin(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getLanguageText(AppConstants.MARGIN_MAX_SUCCESS));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Deep-copies the row so that popups edit a copy rather than the list element. Any exception,
     * such as an index left stale after the list was reloaded, is caught and reported with the
     * list size and position. For example, size 3 and position 5 give the info text "3
     * position:5".
     */
    public void handleItemAction(int position, int action) {
        try {
            selectedBean = AppUtils.deepCopy(openList.get(position));
            handleAction(selectedBean, action);
        } catch (Exception e) {
            Map<String, String> map = new HashMap<>();
            map.put("info", openList.size() + " position:" + position);
            map.put("exceptionMessage", e.getMessage());
            map.put("exceptionToString", e.toString());
            // only the first two stack frames are reported
            StackTraceElement[] elements = e.getStackTrace();
            // Appends at most two frames, each followed by a newline.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < elements.length; i++) {
                if (i < 2) {
                    sb.append(elements[i].toString());
                    sb.append("\n");
                } else {
                    break;
                }
            }
            map.put("exceptionStackTrace", sb.toString());
            AppUtils.trackEvent("error_throwable", map);
        }
    }

    private static void postTabAll() {
        RxBus.getDefault().post(new MarketEvent(8, 0));
    }

    private static void postTabBuy() {
        RxBus.getDefault().post(new MarketEvent(8, 1));
    }

    private static void postTabSell() {
        RxBus.getDefault().post(new MarketEvent(8, 2));
    }

    public void onEmptyAction(Context context, int position) {

    }

    /**
     * Reloads from page 1 only when the event's tab matches this list: tab 0 with bizType 3, or
     * tab 1 with bizType 1. hasMorePages is set to true before the reload. Errors on the bus
     * stream are ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        eventSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class)
                .subscribe(
                        new Consumer<TabSwitchEvent>() {
                            @Override
                            public void accept(TabSwitchEvent event) {
                                boolean isVisible = (event.getTab() == 0 && bizType == 3) || (event.getTab() == 1 && bizType == 1);
                                if (isVisible) {
                                    pageNum = 1;
                                    hasMorePages = true;
                                    loadOrders();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });

        RxSubscriptions.add(eventSubscription);
    }


    /**
     * Sends an empty JSON body to the open-order or history cancel endpoint, chosen by
     * openTabFlag. On success only openList is cleared locally, and the view is signalled to
     * redraw.
     */
    @SuppressLint("CheckResult")
    public void cancelOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        JsonObject params = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        Observable<BaseResponse<CommonData>> observable;
        observable = openTabFlag.get() ? ApiClient.getInstance().create(CopyService.class)
                .cancelOpenOrders(requestBody)
                : ApiClient.getInstance().create(CopyService.class)
                .cancelHistoryOrders(requestBody);
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            openList.clear();
                            refreshFlag.set(!refreshFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(eventSubscription);
    }

    /**
     * Sends an empty body to closePositions, which closePositions in closeOrder calls with
     * instrument and direction; errors are reported through handleError.
     */
    @SuppressLint("CheckResult")
    public void cancelCopyOrders() {
        // Returns without a request when the user is not logged in; on success openList is cleared
        // and the view is signalled to redraw.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        JsonObject params = new JsonObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString().getBytes());
        ApiClient.getInstance().create(CopyService.class)
                .closePositions(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            openList.clear();
                            refreshFlag.set(!refreshFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Stores the config in memory and in the cache under "cache_share_config". It toggles the
     * share dialog only when showDialog is true. Failures are ignored, so shareConfig stays null
     * and the next share attempt fetches again.
     */
    @SuppressLint("CheckResult")
    public void requestShareConfig(boolean showDialog) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(ShareConfigApi.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> response) throws Exception {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheDatabase.getInstance().putCache("cache_share_config", shareConfig);
                            if (showDialog) {
                                shareDialogFlag.set(!shareDialogFlag.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Shares the position at the given index.
     *
     * @return false while the share config is still being loaded or when sharing fails
     */
    public boolean showPositionShare(Context context, int position) {
        this.position = position;
        if (shareConfig == null) {
            requestShareConfig(true);
            return false;
        } else {
            try {
                // bizType 3 computes the profit rate using the stored base-price choice, and
                // passes the share text the config gives for that rate. bizType 1 shares the order
                // with its direction label. Any other type shares nothing, yet still returns true.
                if (bizType == 3) {
                    OrderListData.ListBean listBean = openList.get(position);
                    double rate = AppUtils.toDouble(listBean.getUnrealized_profit_rate(SpUtils.getDefault().getBooleanOr("sp_base_price", true)));
                    shareHelper.shareCopyPosition(context, listBean, shareConfig.getPos(rate), shareConfig.getDescrip(rate), AppConfig.SHARE_SOURCE);
                } else if (bizType == 1) {
                    OrderListData.ListBean listBean = openList.get(position);
                    // For example, direction 0 reads directionNames[1]. An index outside 0 to 3
                    // throws, and the catch then turns that into false.
                    String directionValue = directionNames[listBean.getDirection()+1];
                    shareHelper.shareOrder(context, new DrvOrderBean(listBean,directionValue), AppConfig.SHARE_SOURCE);
                }
                return true;
            } catch (Exception e) {
                return false;
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.inputDisposable != null)
            this.inputDisposable.dispose();
    }


    /**
     * The emitted string is ignored: each throttled emission simply re-sorts the current tab's map
     * into openList.
     */
    private void onInputChanged(String s) throws Exception {
        sortCurrentList();
    }

}
