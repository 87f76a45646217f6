/*
 * Backs a screen that lists a follower's copy-trading orders and positions, and picks its data
 * source from a numeric view type. Type 3 pages open or history orders from the server by tab,
 * type 1 pages copy orders, and type 0 rebuilds the lists from two in-memory maps sorted by time.
 * initViewData must run first: it stores the follower and view type, builds the labels, helpers
 * and confirm dialog, and then starts the first load. Results land in two CopyOnWriteArrayLists,
 * and observers learn of changes through ObservableBoolean flags that are flipped rather than set.
 * Item clicks store the tapped order in selectedBean and open popups, whose actions lead to the
 * close, margin and cancel requests.
 */
package com.callalio.bz_futures.copy.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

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
import com.callalio.bz_futures.contract.viewmodel.StopLossHelper;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import events.MarketEvent;
import events.TradeEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import event.RefreshEvent3;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import cache.CacheManager;

import callback.DialogCallback;

import resource.ResourceUtils;

import copyapi.CopyApiService;

import me.goldze.mvvmhabit.http.BaseResponse;

import copyevent.ErrorEvent;

import service.SimulationApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

public class FollowSubmitViewModel extends MyBaseViewModel {
    public int totalCount;
    public int primaryTextColor;
    public int secondaryTextColor;
    /**
     * Direction captions filled by initViewData. openPositionDialog indexes this with the order
     * direction plus one, so directions -1 through 2 map to slots 0 through 3.
     */
    private String[] directionLabels = new String[4];
    /**
     * initViewData fills only the first three slots of this array and of statusLabels; the fourth
     * slot stays null.
     */
    private String[] filterLabels = new String[4];
    private String[] statusLabels = new String[4];
    public ArrayList<String> filterNames = new ArrayList<>();
    public String oneMonthLabel;
    public String threeMonthsLabel;
    public MutableLiveData<Boolean> loadingFlag;
    public ObservableBoolean showEmpty;
    public String instrumentFilter;
    public String infoTitle;
    public String infoContent;
    /**
     * Set to true only by initViewData for view type 3; nothing here sets it back to false.
     */
    public boolean isCopyMode;
    public String titleText;
    public CopyPlanPopup copyPlanPopup;
    public BasePricePopup basePricePopup;
    public CopyClosePopup copyClosePopup;
    public StopLossHelper stopLossHelper;
    public int initialTab;
    public UserInfoHelper tradeHelper;
    public ObservableBoolean isOpenTab;
    public ObservableInt filterVisibility;
    public int selectedPosition;
    public int viewType;
    public ObservableBoolean hasSelection;
    /**
     * Boxed flag reset to false, together with hasSelection, before each type-3 load.
     */
    public Boolean selectAllFlag;
    public boolean isReady;
    /**
     * Starts true in the constructor and is then read from the sp_hy_switch preference (default
     * true) in initViewData. When false, load-more never requests another page and only ends the
     * loading indicator.
     */
    public boolean hySwitchEnabled;
    /**
     * Taken from the server's page info after each successful page. Refresh clears it and the
     * ErrorEvent handler sets it to true before reloading.
     */
    private boolean hasMorePages;

    /**
     * 1-based page to request next. Each loader copies it into a local before the request, so the
     * response is handled against the page it asked for, even if this field changes in the
     * meantime.
     */
    public int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set by onItemAction before a popup opens; closePosition reads it, so a close needs an
     * earlier item action.
     */
    private OrderListData.ListBean selectedBean;
    private CommonInfoDialog commonInfoDialog;
    private StopInfoDialog stopInfoDialog;
    public BindingCommand<Void> eventTypeZeroCommand;
    public BindingCommand<Void> eventTypeOneCommand;
    public BindingCommand<Void> eventTypeTwoCommand;

    public String currentInstrumentId;
    private Disposable loginSubscription;
    public String followerUid;
    public boolean isPaused;

    /**
     * Holds the refresh and load-more indicators. The handlers flip these flags instead of setting
     * false, because ObservableBoolean notifies only when the value changes, and a flip always
     * counts as a change.
     */
    public class RefreshState {
        public ObservableBoolean refreshing;
        public ObservableBoolean loadingMore;

        public RefreshState() {
            refreshing = new ObservableBoolean(false);
            loadingMore = new ObservableBoolean(false);
        }
    }

    public RefreshState loadState = new RefreshState();
    public ObservableField<String> dateFilterLabel;
    /**
     * Flipped after every list change. Its value means nothing; observers react only to the fact
     * that it changed.
     */
    public ObservableBoolean dataChanged;
    /**
     * Receives search keywords; the throttled subscription made in the constructor turns them into
     * re-sorts of the local maps.
     */
    private PublishSubject<String> searchSubject;

    public FollowSubmitViewModel(Application app) {
        super(app);
        dataChanged = new ObservableBoolean(false);
        dateFilterLabel = new ObservableField<>();
        // 4, 8 and 0 equal View.INVISIBLE, GONE and VISIBLE. initViewData later sets 8 for view
        // type 1 and 0 for every other type.
        filterVisibility = new ObservableInt(4);
        dateLabels = new ArrayList<>();
        // Pull-to-refresh restarts at page 1 and clears hasMorePages until the first page's
        // response reports whether more exist.
        refreshCommand = new BindingCommand(new BindingAction() {
            public void call() {
                pageIndex = 1;
                hasMorePages = false;
                loadCurrentList();
            }
        });
        loadMoreCommand = new BindingCommand(new BindingAction() {
            public void call() {
                // Example: with the switch on, hasMorePages true and pageIndex 2, this moves to
                // page 3 and loads it. In every other case no request is made.
                if (hySwitchEnabled) {
                    if (hasMorePages) {
                        pageIndex++;
                        loadCurrentList();
                    } else {
                        // With no further page, flipping loadingMore lets the view leave its
                        // load-more state without waiting for a response.
                        loadState.loadingMore.set(!loadState.loadingMore.get());
                    }
                } else {
                    loadState.loadingMore.set(!loadState.loadingMore.get());
                }
            }
        });
        threeDayLabel = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        oneMonthLabel = getString(R.string.Web_FulfilledOrderHistory_1Month);
        threeMonthsLabel = getString(R.string.Web_FulfilledOrderHistory_3Months);
        searchSubject = PublishSubject.create();
        // Re-sorts at most once every 200 ms
        throttleDisposable = searchSubject
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .subscribe(keyword -> onSearchChanged(keyword));
        // hySwitchEnabled stays true only until initViewData replaces it with the stored
        // preference.
        isReady = true;
        hySwitchEnabled = true;
        isCopyMode = false;
        loadingFlag = new SingleLiveEvent<>();
        showEmpty = new ObservableBoolean(false);
        instrumentFilter = "all";
        isOpenTab = new ObservableBoolean(true);
        hasSelection = new ObservableBoolean(false);
        selectAllFlag = false;
        shareTrigger = new ObservableBoolean(false);
        // commonInfoDialog is created only in initViewData, so this command needs that call to
        // have run first.
        showDialogCommand = new BindingCommand(
                new BindingAction() {
                    public void call() {
                        commonInfoDialog.show();
                    }
                });
        // The lists are created once and afterwards cleared and refilled in place rather than
        // replaced, so anything holding these references sees the new contents.
        openOrderList = new CopyOnWriteArrayList<>();
        historyOrderList = new CopyOnWriteArrayList<>();
        currentInstrumentId = "";
        followerUid = "";
        isPaused = false;
        navigateCommand = new BindingCommand(
                new BindingAction() {
                    public void call() {
                        RxBus.getDefault().post(new TradeEvent(2));
                    }
                });
        // These three commands post a MarketEvent with the same first argument and 0, 1 or 2 as
        // the second, through the static helpers below.
        eventTypeZeroCommand = new BindingCommand(() -> {
            postEventZero();
        });
        eventTypeOneCommand = new BindingCommand(() -> {
            postEventOne();
        });
        eventTypeTwoCommand = new BindingCommand(() -> {
            postEventTwo();
        });
        initialTab = 1;
    }

    private static void postEventZero() {
        RxBus.getDefault().post(new MarketEvent(8, 0));
    }

    private static void postEventOne() {
        RxBus.getDefault().post(new MarketEvent(8, 1));
    }

    private static void postEventTwo() {
        RxBus.getDefault().post(new MarketEvent(8, 2));
    }

    /**
     * Requests one page of orders for followerUid. Type 1 fills openOrderList and any other type
     * fills historyOrderList. The page number and page size go in a JSON body, and the request is
     * bound to this view model's lifecycle provider.
     */
    @SuppressLint("CheckResult")
    public void loadOrderPage(final int type) {
        int page = pageIndex;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("size", pageSize);
        jsonObject.addProperty("follower_show_uid", followerUid);
        jsonObject.addProperty("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                .loadOrders(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    public void accept(BaseResponse<OrderListData> res) throws Exception {
                        // The target list is picked from the type captured by the request, so each
                        // tab's response goes to its own list.
                        CopyOnWriteArrayList<OrderListData.ListBean> targetList = type == 1 ? openOrderList : historyOrderList;

                        // The first page replaces the list and ends the refresh state, while later
                        // pages append and end the load-more state. The clear runs before the
                        // success check, so an unsuccessful first-page response leaves the list
                        // empty.
                        if (page == 1) {
                            targetList.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }

                        if (res.isSuccess()) {
                            hasMorePages = res.getData().getPage().hasMore();
                            targetList.addAll(res.getData().getList());
                            // initFollow runs over the whole list after each append, so beans kept
                            // from earlier pages are processed again as well.
                            for (OrderListData.ListBean bean : targetList) {
                                bean.initFollow();
                            }
                            // totalCount changes only on success and keeps its old value
                            // otherwise.
                            totalCount = res.getData().getPage().getCount();
                        }
                        // Flipped for successful and unsuccessful responses alike, so the view
                        // redraws after a first-page clear even when no data came back.
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error only ends the matching indicator. The list,
                        // hasMorePages and totalCount stay as they were.
                        if (page == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    }
                });
    }

    /**
     * Pages copy orders for followerUid the same way as loadOrderPage, but without a type field.
     * It always fills openOrderList and does not call initFollow or update totalCount.
     */
    @SuppressLint("CheckResult")
    public void loadCopyOrders() {
        int page = pageIndex;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("size", pageSize);
        jsonObject.addProperty("follower_show_uid", followerUid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                .loadCopyOrders(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    public void accept(BaseResponse<OrderListData> res) throws Exception {
                        // As in loadOrderPage, page 1 clears openOrderList before the success
                        // check and later pages append to it.
                        if (page == 1) {
                            openOrderList.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }

                        if (res.isSuccess()) {
                            hasMorePages = res.getData().getPage().hasMore();
                            openOrderList.addAll(res.getData().getList());
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        if (page == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    }
                });
    }

    /**
     * Dispatches on viewType: 3 loads from the server by tab, 0 re-sorts the local maps, 1 loads
     * copy orders, and any other value does nothing.
     */
    public void loadCurrentList() {
        KLog.d("getOrderByType:" + pageIndex);
        if (viewType == 3) {
            selectAllFlag = Boolean.valueOf(false);
            hasSelection.set(false);
            // The open tab requests type 1 and the other tab requests type 2.
            loadOrderPage(isOpenTab.get() ? 1 : 2);
        } else if (viewType == 0) {
            if (isOpenTab.get()) {
                sortOpenOrdersIfLoggedIn();
            } else {
                sortHistoryOrdersIfLoggedIn();
            }
        } else if (viewType == 1) {
            loadCopyOrders();
        }
    }

    /**
     * The keyword is not used; every throttled search event triggers a full re-sort for the
     * current tab.
     */
    private void onSearchChanged(String keyword) throws Exception {
        sortOrders();
    }

    private Disposable throttleDisposable;
    /**
     * Final and assigned in the constructor, then used as the first and default entry of
     * dateLabels.
     */
    public final String threeDayLabel;
    public BindingCommand refreshCommand;
    public BindingCommand loadMoreCommand;
    public ObservableBoolean shareTrigger;
    public ArrayList<String> dateLabels;
    /**
     * Keyed by String. Type-0 loading and sortOrders build their lists from the values of these
     * maps and never from the server.
     */
    public ArrayMap<String, OrderListData.ListBean> openOrdersMap = new ArrayMap<>();
    public ArrayMap<String, OrderListData.ListBean> historyOrdersMap = new ArrayMap<>();
    public CopyOnWriteArrayList<OrderListData.ListBean> openOrderList;
    public CopyOnWriteArrayList<OrderListData.ListBean> historyOrderList;
    public BindingCommand navigateCommand;

    /**
     * Returns without touching the list or dataChanged when the sp_login preference is false.
     */
    @SuppressLint("CheckResult")
    public void sortOpenOrdersIfLoggedIn() {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        sortOpenOrders();
    }

    @SuppressLint("CheckResult")
    public void sortHistoryOrdersIfLoggedIn() {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        sortHistoryOrders();
    }

    /**
     * Copies the open map's values into a new list, sorts it by order time newest first, and puts
     * the result in openOrderList in place.
     */
    private void sortOpenOrders() {
        ArrayList<OrderListData.ListBean> openOrders = new ArrayList<>();
        for (OrderListData.ListBean orderDetail : openOrdersMap.values()) {
            openOrders.add(orderDetail);
        }
        Collections.sort(openOrders, new Comparator<OrderListData.ListBean>() {
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                // o2 is compared with o1, which gives descending order: order times 100, 300, 200
                // come out as 300, 200, 100.
                return new Long(o2.getOrder_time()).compareTo(Long.valueOf(o1.getOrder_time()));
            }
        });
        // Clear and addAll, rather than assigning a new list, keep the same list instance for its
        // observers.
        openOrderList.clear();
        openOrderList.addAll(openOrders);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Same as sortOpenOrders, but reads historyOrdersMap and rewrites historyOrderList.
     */
    private void sortHistoryOrders() {
        ArrayList<OrderListData.ListBean> historyOrders = new ArrayList<>();
        for (OrderListData.ListBean orderDetail : historyOrdersMap.values()) {
            historyOrders.add(orderDetail);
        }
        Collections.sort(historyOrders, new Comparator<OrderListData.ListBean>() {
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                return new Long(o2.getOrder_time()).compareTo(Long.valueOf(o1.getOrder_time()));
            }
        });
        historyOrderList.clear();
        historyOrderList.addAll(historyOrders);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Sorts the current tab's map. On the open tab the order is by open time newest first; on the
     * other tab it groups by instrument. The sorted result replaces openOrderList on either tab.
     */
    private void sortOrders() {
        ArrayList<OrderListData.ListBean> sortedOrders = new ArrayList<>();
        ArrayMap<String, OrderListData.ListBean> sourceMap = isOpenTab.get() ? openOrdersMap : historyOrdersMap;
        for (OrderListData.ListBean orderDetail : sourceMap.values()) {
            sortedOrders.add(orderDetail);
        }
        if (isOpenTab.get()) {
            Collections.sort(sortedOrders, new Comparator<OrderListData.ListBean>() {
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    return new Long(o2.getOpen_time()).compareTo(Long.valueOf(o1.getOpen_time()));
                }
            });
        } else {
            // Orders of the current instrument first, then by instrument and direction
            Collections.sort(sortedOrders, new Comparator<OrderListData.ListBean>() {
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    // Example with currentInstrumentId B and orders (A, dir 1), (B, dir 2), (B,
                    // dir 0): both B orders rank first, their directions order them B0 then B2,
                    // and A1 comes last.
                    if (o1.getInstrumentId().equals(currentInstrumentId)
                            && !o2.getInstrumentId().equals(currentInstrumentId)) {
                        return -1;
                    }
                    if (!o1.getInstrumentId().equals(currentInstrumentId)
                            && o2.getInstrumentId().equals(currentInstrumentId)) {
                        return 1;
                    }
                    if (o1.getInstrumentId().equals(o2.getInstrumentId())) {
                        // Within one instrument, directions are compared as integers in ascending
                        // order.
                        return new Integer(o1.getDirection()).compareTo(Integer.valueOf(o2.getDirection()));
                    }
                    // Neither instrument is the current one: they are ordered by the String
                    // natural order of their ids.
                    return o1.getInstrumentId().compareTo(o2.getInstrumentId());
                }
            });
        }
        openOrderList.clear();
        openOrderList.addAll(sortedOrders);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Sets up the screen for a follower and a view type, then starts the first load. Must run
     * before item clicks, the dialog command or position dialogs, since the helpers, dialogs and
     * labels they use are created here.
     */
    public void initViewData(Context context,String followerUid, int viewType) {
        filterNames.clear();
        filterNames.add(context.getString(R.string.App_WithdrawDetail_All));
        filterNames.add(context.getString(R.string.Web_Exchange_SpotExchange));
        filterNames.add(context.getString(R.string.Web_Exchange_MarginExchange));
        titleText = context.getString(viewType == 3 ? R.string.Web_CopyTrading_0825_A26 : R.string.Web_Public_QuestionC12);
        dateLabels.clear();
        dateLabels.add(threeDayLabel);
        dateLabels.add(oneMonthLabel);
        dateLabels.add(threeMonthsLabel);
        // The date filter starts on the three-day label, the first of the three entries.
        dateFilterLabel.set(dateLabels.get(0));
        directionLabels[0] = context.getString(R.string.App_0730_B4);
        directionLabels[1] = context.getString(R.string.App_0730_B6);
        directionLabels[2] = context.getString(R.string.App_0730_B5);
        directionLabels[3] = context.getString(R.string.App_0730_B7);
        filterLabels[0] = context.getString(R.string.Web_1028_B3);
        filterLabels[1] = context.getString(R.string.Web_1028_B4);
        filterLabels[2] = context.getString(R.string.Web_1028_B5);
        statusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        // Text colours are resolved from theme attributes of the given context.
        primaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_2);
        stopInfoDialog = new StopInfoDialog(context);
        if (viewType == 3) {
            isCopyMode = true;
            infoTitle = context.getString(R.string.Web_CopyTrading_0825_A6);
            infoContent = context.getString(R.string.Web_CopyTrading_0825_A22);
        } else {
            infoTitle = context.getString(R.string.App_1202_A2);
            infoContent = context.getString(R.string.Web_0107_C55);
        }
        // followerUid and viewType are stored before loadCurrentList at the end, which reads both
        // to pick and build its request.
        this.followerUid = followerUid;
        this.viewType = viewType;
        if (viewType == 1) {
            filterVisibility.set(8);
        } else {
            filterVisibility.set(0);
        }
        tradeHelper = new UserInfoHelper();
        tradeHelper.init(context);
        stopLossHelper = new StopLossHelper();
        stopLossHelper.init(context, null);
        // The stored switch replaces the constructor's default of true and decides whether
        // load-more may fetch further pages.
        hySwitchEnabled = SpHelper.getInstance().getBoolean("sp_hy_switch", true);
        commonInfoDialog = new CommonInfoDialog(context);
        // Captured by the confirm callback. For view type 3 the dialog confirms closing all
        // positions; for other types it confirms cancelling all orders.
        boolean rightButtonRed = this.viewType == 3;
        String title = context.getString(rightButtonRed ? R.string.Web_CopyTrading_0825_A92 : R.string.Web_Public_QuestionC12);
        String content = rightButtonRed ?
                context.getString(R.string.Web_CopyTrading_0825_A148) :
                ResourceUtils.getString(R.string.App_0828_D5);
        commonInfoDialog.setTextsWithSecond(title,
                content,
                context.getString(R.string.App_Common_Confirm),
                context.getString(R.string.App_Common_Cancel),
                R.drawable.icon_dialog_warn);
        // The first callback is the confirm button and the second is cancel. Both dismiss the
        // dialog, and only confirm sends a request.
        commonInfoDialog.setCallbacks(new DialogCallback() {
            @Override
            public void onClick() {
                commonInfoDialog.dismiss();
                if (rightButtonRed) {
                    closeAllPositions();
                } else {
                    cancelAllOrders();
                }
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                commonInfoDialog.dismiss();
            }
        });
        // The first load runs only after every field it depends on has been set above.
        loadCurrentList();
    }

    /**
     * Routes a click on an order row by the id of the clicked view. copyClosePopup, basePricePopup
     * and copyPlanPopup are not created in this class, so they must be assigned before clicks
     * reach the cases that use them.
     */
    public void handleItemClick(OrderListData.ListBean bean, int viewId) {
        switch (viewId) {
            case R.id.iv_share:
            case R.id.tv_rate:
                {
                    // Share config is loaded first; the share is shown once it arrives
                    if (shareConfig == null) {
                        // loadShareConfig(true) flips shareTrigger once the config arrives, so the
                        // share appears without a second tap.
                        loadShareConfig(true);
                        break;
                    }
                    shareTrigger.set(!shareTrigger.get());
                    break;
                }
            // The close popup receives the bean before it is shown, so it acts on that order.
            case R.id.tv_close:
                copyClosePopup.setListBean(bean);
                DialogUtils2.showPopup(copyClosePopup);
                break;
            // The base-price popup is set to its non-market flag each time before it is shown.
            case R.id.tv_profit:
            case R.id.tv_return_rate:
                basePricePopup.setMarketFlag(false);
                DialogUtils2.showPopup(basePricePopup);
                break;
            case R.id.tv_sl:
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
                // Price decimals and the order go to the plan popup and stopLossHelper before the
                // popup is displayed.
                copyPlanPopup.decimalPlaces = bean.getPriceDecimalsValue();
                stopLossHelper.setOrderBean(bean);
                DialogUtils2.showPopup(copyPlanPopup);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void onFilterSelected(Context context, int position) {
    }

    /**
     * Writes the popup's choice only when it differs from the stored value (default true).
     * Example: stored true, popup false gives true XOR false, which is true, so false is saved and
     * dataChanged flips. Equal values write nothing.
     */
    public void saveBasePriceSetting() {
        boolean basePriceEnabled = SpHelper.getInstance().getBoolean("sp_base_price", true);
        if (basePriceEnabled ^ basePricePopup.marketSelected) {
            SpHelper.getInstance().putBoolean("sp_base_price", basePricePopup.marketSelected);
            dataChanged.set(!dataChanged.get());
        }
    }

    /**
     * Finds the instrument id of the row at the given position and posts it as a sticky
     * RefreshEvent3. View type 3 always reads openOrderList; other types choose a list from the
     * flag passed in.
     */
    public void sendOrderSelectEvent(int position, boolean isOpenTab) {
        String instrumentId = "";
        if (viewType == 3) {
            if (openOrderList.size() > position) {
                instrumentId = openOrderList.get(position).getInstrumentId();
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> list = isOpenTab ? historyOrderList : openOrderList;
            if (list.size() > position) {
                instrumentId = list.get(position).getInstrumentId();
            }
        }
        // A position past the end of the list leaves the id empty, and then nothing is posted.
        if (!TextUtils.isEmpty(instrumentId)) {
            RefreshEvent3 event = new RefreshEvent3(3, instrumentId);
            event.showMarket = false;
            event.fromFollow = true;
            RxBus.getDefault().postSticky(event);
        }
    }

    /**
     * Sends add_margin_max 0 for the instrument and position direction, and needs the sp_login
     * preference to be true. A loading dialog shows on subscribe and is dismissed on success,
     * server error and transport error alike.
     */
    @SuppressLint("CheckResult")
    public void resetAddMargin(String instrumentId, String direction) {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        // The direction string is converted by NumberUtils.toDirection before it is sent.
        jsonObject.addProperty("posi_direction", NumberUtils.toDirection(direction));
        jsonObject.addProperty("add_margin_max", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                .setAddMargin(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C3));
                        } else {
                            // A response that is not successful is shown through the message that
                            // ApiErrorUtils extracts from it.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Closes the order in selectedBean, so onItemAction must have set it. Unlike the other
     * requests, this one does not check the sp_login preference.
     */
    public void closePosition() {
        JsonObject jsonObject = new JsonObject();
        Observable<BaseResponse<CommonData>> observable;
        // With no order id, the close goes by instrument and direction through closePosition; with
        // an order id, it goes through closeOrder using open_order_id.
        if (TextUtils.isEmpty(selectedBean.getOrder_id())) {
            jsonObject.addProperty("instrument_id", selectedBean.getInstrumentId());
            jsonObject.addProperty("direction", selectedBean.getDirection());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
            observable = ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                    .closePosition(body);
        } else {
            jsonObject.addProperty("open_order_id", selectedBean.getOrder_id());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
            observable = ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                    .closeOrder(body);
        }
        // A buy order gets the sell-success message and any other order gets the buy-success
        // message.
        int messageRes = selectedBean.isBuy() ? R.string.App_TradeLimitPrice_SellSuccessToast : R.string.App_TradeLimitPrice_BuySuccessToast;
        String message = getString(messageRes);
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The close popup is dismissed only on success; after a server error
                            // it stays open with the error toast.
                            copyClosePopup.dismissOnUiThread();
                            ToastUtils.showInfo(message);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Same request as resetAddMargin, but with the caller's add_margin_max. It differs from
     * setAddMarginLimit only in its success message.
     */
    @SuppressLint("CheckResult")
    public void setAddMarginMax(String instrumentId, String direction, int addMarginMax) {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("posi_direction", NumberUtils.toDirection(direction));
        jsonObject.addProperty("add_margin_max", addMarginMax);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                .setAddMargin(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C4));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends the same request body to the same endpoint as setAddMarginMax and shows a different
     * success message.
     */
    @SuppressLint("CheckResult")
    public void setAddMarginLimit(String instrumentId, String direction, int addMarginMax) {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("posi_direction", NumberUtils.toDirection(direction));
        jsonObject.addProperty("add_margin_max", addMarginMax);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                .setAddMargin(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C2));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Opens the order detail screen for view types other than 0 and 3. The screen opens only when
     * the order has a close volume traded above zero: "0" opens nothing, while "5" passes the
     * order and the view type in a Bundle.
     */
    public void openOrderDetail(int position) {
        if (viewType == 0) {
            return;
        }
        if (viewType == 3) {
            return;
        }
        OrderListData.ListBean order = openOrderList.get(position);
        long filledVolume = NumberUtils.toLong(order.getClose_volume_traded());
        if (filledVolume > 0L) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", order);
            bundle.putInt("bundle_type", viewType);
            startContainerBar(CopyEntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    public int lastSelectedIndex = -1;

    /**
     * Stores the result of AppUtils.deepCopy of the tapped order as selectedBean, then routes the
     * click through handleItemClick. Any exception is reported instead of thrown, together with
     * the list size and the position.
     */
    public void onItemAction(int position, int actionType) {
        try {
            selectedBean = AppUtils.deepCopy(openOrderList.get(position));
            handleItemClick(selectedBean, actionType);
        } catch (Exception e) {
            Map<String, String> params = new HashMap<>();
            params.put("info", openOrderList.size() + " position:" + position);
            params.put("exceptionMessage", e.getMessage());
            params.put("exceptionToString", e.toString());
            StackTraceElement[] stackTrace = e.getStackTrace();
            StringBuilder stackTraceBuilder = new StringBuilder();
            // At most two stack frames are kept. Example: an exception with 10 frames contributes
            // 2 lines to exceptionStackTrace.
            int maxStackLength = stackTrace.length;
            if (maxStackLength > 2) {
                maxStackLength = 2;
            }
            for (int i = 0; i < maxStackLength; i++) {
                stackTraceBuilder.append(stackTrace[i].toString()).append("\n");
            }
            params.put("exceptionStackTrace", stackTraceBuilder.toString());
            AppUtils.reportEvent("error_throwable", params);
        }
    }

    /**
     * Sends an empty JSON body to one of two cancel-all endpoints chosen by the tab. It needs the
     * sp_login preference to be true. On success, openOrderList is cleared locally, with no
     * reload.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        Observable<BaseResponse<CommonData>> observable;
        if (isOpenTab.get()) {
            observable = ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                    .cancelAllOpenOrders(body);
        } else {
            observable = ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                    .cancelAllCopyOrders(body);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            openOrderList.clear();
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends an empty JSON body to the same closePosition endpoint that closePosition uses for
     * orders without an id. On success, openOrderList is cleared locally.
     */
    @SuppressLint("CheckResult")
    public void closeAllPositions() {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString().getBytes());
        ((CopyApiService) ApiClient.getInstance().create(CopyApiService.class))
                .closePosition(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        if (response.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            openOrderList.clear();
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Null until the first successful load. While it is null, share clicks and openPositionDialog
     * fetch it instead of acting.
     */
    private ShareConfigData shareConfig;

    /**
     * Fetches the share config if the sp_login preference is true, stores it in the field and the
     * cache, and flips shareTrigger when asked. Errors are ignored, so the field stays null and
     * the next tap tries again.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean showDialog) {
        boolean isLoggedIn = SpHelper.getInstance().getBoolean("sp_login");
        if (!isLoggedIn) {
            return;
        }
        ((SimulationApi) ApiClient.getInstance().create(SimulationApi.class))
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    public void accept(BaseResponse<ShareConfigData> response) throws Exception {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (showDialog) {
                                shareTrigger.set(!shareTrigger.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Records the position and opens a trade dialog for it. Returns false when the share config is
     * still missing (a load is then started) or when building the dialog throws; returns true
     * otherwise.
     */
    public boolean openPositionDialog(Context context, int position) {
        selectedPosition = position;
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }
        try {
            if (viewType == 3) {
                OrderListData.ListBean order = openOrderList.get(position);
                // The unrealized profit rate is read according to the sp_base_price preference
                // (default true) and passed to the config to get its position and description.
                double unrealizedProfitRate = NumberUtils.toDouble(order.getUnrealized_profit_rate(SpHelper.getInstance().getBoolean("sp_base_price", true)));
                tradeHelper.openCopyPosition(context, order, shareConfig.getPos(unrealizedProfitRate), shareConfig.getDescrip(unrealizedProfitRate), AppConfig.copyTradingSource);
            } else if (viewType == 1) {
                OrderListData.ListBean order = openOrderList.get(position);
                // Example: direction 0 reads directionLabels[1]. A direction outside -1 to 2
                // throws, which the catch turns into false.
                String directionText = directionLabels[order.getDirection() + 1];
                tradeHelper.openFuturesOrder(context, new DrvOrderBean(order, directionText), AppConfig.copyTradingSource);
            }
            // Also returns true for view types other than 3 and 1, which open no dialog.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public BindingCommand showDialogCommand;

    /**
     * Disposing the throttled search subscription stops sorts after the view model is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (throttleDisposable != null) {
            throttleDisposable.dispose();
        }
    }

    /**
     * The subscription is kept in loginSubscription so that removeRxBus can remove the same one.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(loginSubscription = RxBus.getDefault().toObservable(ErrorEvent.class)
                .subscribe(new Consumer<ErrorEvent>() {
                    public void accept(ErrorEvent event) throws Exception {
                        // Type 0 events apply only to view type 3, and type 1 events only to view
                        // type 1. Any other combination is ignored.
                        boolean isCopyTrade = (event.getType() == 0 && viewType == 3) || (event.getType() == 1 && viewType == 1);
                        if (isCopyTrade) {
                            pageIndex = 1;
                            // The reload restarts at page 1 and sets hasMorePages to true before
                            // the response arrives.
                            hasMorePages = true;
                            loadCurrentList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Undoes registerRxBus by removing the stored ErrorEvent subscription.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(loginSubscription);
    }
}
