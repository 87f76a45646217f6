/*
 * Backs a copy-trading list screen. It pages orders from the follow service into two copy-on-write
 * lists, rebuilds lists from position maps held in memory, and sends single or bulk close, cancel
 * and margin-limit requests. setup must run first: it fills the label arrays, helpers and confirm
 * dialog, records followerUid and tabType, then calls loadOrders for page 1. tabType and
 * isCurrentTab decide which loader runs and which list receives the results. pageNo and
 * hasMorePages are shared by the refresh and load-more commands and the response handlers. Views
 * learn of changes when dataChanged and the loadState flags flip, not from their values.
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

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.PopupUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.bz_futures.copy.data.model.FollowData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.trade.CopyEntrustFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.view.dialog.BasePricePopup;
import com.callalio.bz_futures.contract.view.dialog.CopyClosePopup;
import com.callalio.bz_futures.contract.view.dialog.StopInfoDialog;
import com.callalio.bz_futures.contract.viewmodel.PositionStopViewModel;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.google.gson.JsonObject;

import app.follow.api.FollowApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.Observable;
import copyevent.OrderChangeEvent;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import app.http.service2.MarginService;
import cache.CacheManager;
import app.viewmodel.PositionShareViewModel;
import app.resource.LangManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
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
import app.event.MarketItem;
import app.holder.OrderItemHolder;
import app.holder.SelectionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CopyOrderViewModel extends AppBaseViewModel {

    /**
     * Set only in setup. loadOrders takes a different path for the values 0, 1 and 3, and the
     * value 3 also switches the confirm dialog, empty texts and share layout.
     */
    public int tabType;

    /**
     * Built in setup, so showInfoCommand must not fire before setup has run.
     */
    private CommonInfoDialog confirmDialog;

    /**
     * Index last passed to shareOrder. It is recorded even when the share config is still missing
     * and the call returns early.
     */
    public int clickedPosition;
    /**
     * Created in setup. onOrderAction loads the tapped order into it before copyPlanPopup is
     * shown.
     */
    public PositionStopViewModel tradeHelper;
    /**
     * Not assigned in this class. toggleBasePrice reads its marketSelected value and onOrderAction
     * shows it, so it must be set before either is used.
     */
    public BasePricePopup basePricePopup;
    /**
     * Not assigned in this class. onOrderAction hands it the tapped bean and closeOrder dismisses
     * it on success.
     */
    public CopyClosePopup closePopup;
    /**
     * Not assigned in this class. onOrderAction sets its decimalPlaces from the tapped order
     * before showing it.
     */
    public CopyPlanPopup copyPlanPopup;
    /**
     * Chosen in setup from the type argument, with one title for type 3 and another for every
     * other type.
     */
    public String orderTypeTitle;
    public PositionShareViewModel shareHelper;
    public String oneMonthLabel;
    public String threeMonthLabel;
    /**
     * Both colors are resolved from theme attributes in setup, so they keep the defaults of 0
     * until setup runs.
     */
    public int textColorSecondary;
    public int textColorPrimary;

    public LoadState loadState = new LoadState();

    /**
     * Both flags are only ever toggled and never set to a fixed value. Each flip tells observers
     * that one refresh or load-more cycle has finished.
     */
    public class LoadState {
        public ObservableBoolean refresh = new ObservableBoolean(false);
        public ObservableBoolean loadMore = new ObservableBoolean(false);
    }

    /**
     * Flipped after every list change. The current value means nothing; observers react to the
     * change itself.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * One-based page that the next load requests. Load-more increments it before loading, and a
     * failed later page steps it back.
     */
    public int pageNo = 1;

    /**
     * Cleared and then refilled in setup with three titles, so calling setup again does not add
     * duplicates.
     */
    public ArrayList<String> filterTitles = new ArrayList<>();
    public final String threeDayLabel;
    /**
     * Created empty in the constructor and filled in setup. tabTitle starts at its first entry.
     */
    public ArrayList<String> dateLabels;
    public String emptyTitle;
    public String emptySubtitle;

    /**
     * Taken from the page info of the last successful paged response. refreshCommand resets it to
     * false, and an OrderChangeEvent sets it to true just before reloading.
     */
    private boolean hasMorePages = false;

    /**
     * When hyEnabled is off or no further page exists, the loadMore flag is still flipped with no
     * request, so observers still see the cycle end. Example: with pageNo 2 and hasMorePages true,
     * pageNo becomes 3 and loadOrders asks for page 3.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (hyEnabled) {
                if (hasMorePages) {
                    pageNo++;
                    loadOrders();
                } else {
                    loadState.loadMore.set(!loadState.loadMore.get());
                }
            } else {
                loadState.loadMore.set(!loadState.loadMore.get());
            }
        }
    });

    /**
     * Resetting pageNo to 1 makes the response handlers treat the result as page 1. They then
     * clear the target list instead of appending to it.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageNo = 1;
            hasMorePages = false;
            loadOrders();
        }
    });

    /**
     * Toggled, not set. Each flip asks observers to show the share view for clickedPosition or the
     * tapped row.
     */
    public ObservableBoolean showShareFlag = new ObservableBoolean(false);

    /**
     * Null until loadShareConfig succeeds. While it is null, onOrderAction and shareOrder fetch it
     * instead of sharing.
     */
    private ShareConfigData shareConfig;
    private StopInfoDialog stopInfoDialog;
    /**
     * This class only reads the two maps. The sort methods rebuild currentOrders and followOrders
     * from their values, so the map keys never affect the order.
     */
    public ArrayMap<String, OrderListData.ListBean> positionMap = new ArrayMap<>();
    public ArrayMap<String, OrderListData.ListBean> followPositionMap = new ArrayMap<>();

    public int selectedIndex = -1;
    /**
     * A deep copy of the tapped row, set by handleItemClick. closeOrder reads it, so a tap must
     * come before any closeOrder call.
     */
    private OrderListData.ListBean selectedBean;

    /**
     * Fixed page size sent with every paged request.
     */
    private int pageSize = 10;

    /**
     * Each string pushed here is debounced and then triggers sortByOpenTime. The string itself is
     * never used.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();
    {
        // Each emission waits 200 ms before the list is re-sorted
        this.searchDisposable = searchSubject.debounce(200L, TimeUnit.MILLISECONDS)
            .subscribe(str -> {
                onFilterChanged(str);
            });
    }

    /**
     * Ignores the text and re-sorts whichever map isCurrentTab selects.
     */
    private void onFilterChanged(String str) throws Exception {
        sortByOpenTime();
    }

    /**
     * Assigned in the instance initializer, which runs before the constructor body, and disposed
     * in onDestroy.
     */
    private Disposable searchDisposable;

    public boolean initialized = true;
    /**
     * Re-read from the "sp_hy_switch" preference in setup, defaulting to true. When false,
     * load-more never requests a page.
     */
    public boolean hyEnabled = true;
    /**
     * Set to true only in setup for type 3. Nothing in this class resets it.
     */
    public boolean copyMode = false;

    public MutableLiveData<Boolean> resultEvent = new SingleLiveEvent<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public String orderTypeFilter = "all";
    /**
     * Chooses between current and follow data in loadOrders, sortByOpenTime and cancelAllOrders.
     * With tabType 3 it sends type 1 to loadOrderPage when true and type 2 otherwise.
     */
    public ObservableBoolean isCurrentTab = new ObservableBoolean(true);
    public ObservableBoolean isEmptyFlag = new ObservableBoolean(false);
    /**
     * Reset to false by loadOrders whenever tabType is 3.
     */
    public Boolean hasSelectedPosition = false;

    public BindingCommand showInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });

    /**
     * Copy-on-write, so each read sees a snapshot while a response handler clears the list or
     * appends a page.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> currentOrders = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OrderListData.ListBean> followOrders = new CopyOnWriteArrayList<>();
    /**
     * On the follow side of sortByOpenTime, rows with this instrument id sort ahead of all others.
     */
    public String selectedInstrumentId = "";
    /**
     * Sent as follower_show_uid by both paged loaders. It stays empty until setup stores the uid
     * argument.
     */
    public String followerUid = "";
    public boolean refreshing = false;
    public ObservableField<String> tabTitle = new ObservableField<>();

    /**
     * Posts an OrderItemHolder built with 2 on the RxBus. Nothing in this class subscribes to it.
     */
    public BindingCommand gotoTradeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new OrderItemHolder(2));
        }
    });

    /**
     * The three commands are built in the instance initializer below, each wrapping one static
     * method that posts a SelectionState.
     */
    public BindingCommand<Void> openAllTabCommand;
    public BindingCommand<Void> openSpotTabCommand;
    public BindingCommand<Void> openMarginTabCommand;
    {
        openAllTabCommand = new BindingCommand(() -> openAllTab());
        openSpotTabCommand = new BindingCommand(() -> openSpotTab());
        openMarginTabCommand = new BindingCommand(() -> openMarginTab());
    }
    /**
     * Four direction labels. shareOrder reads index direction + 1, so directions from -1 to 2 are
     * in range.
     */
    private String[] positionTexts = new String[4];
    /**
     * setup fills only the first three slots of this array and of statusTexts; the fourth stays
     * null.
     */
    private String[] orderTypeTexts = new String[4];
    private String[] statusTexts = new String[4];

    /**
     * Total count from the page info of the last successful loadOrderPage response.
     */
    public int totalCount = 0;
    public int pageCount = 1;

    /**
     * The three openers differ only in the second SelectionState argument, which is 0, 1 or 2.
     */
    private static void openAllTab() {
        RxBus.getDefault().post(new SelectionState(8, 0));
    }

    private static void openSpotTab() {
        RxBus.getDefault().post(new SelectionState(8, 1));
    }

    private static void openMarginTab() {
        RxBus.getDefault().post(new SelectionState(8, 2));
    }

    /**
     * Copies the positionMap values and sorts them by order_time, newest first, because l2 is
     * compared to l1. Then it replaces currentOrders and flips dataChanged. Example: times 100,
     * 300, 200 become 300, 200, 100.
     */
    private void sortPositionsByOrderTime() {
        ArrayList list = new ArrayList<>();
        for (OrderListData.ListBean bean : positionMap.values()) {
            list.add(bean);
        }

        Collections.sort(list, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                Long l1 = new Long(o1.getOrder_time());
                Long l2 = new Long(o2.getOrder_time());
                return l2.compareTo(l1);
            }
        });

        currentOrders.clear();
        currentOrders.addAll(list);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Same newest-first sort by order_time, but it reads followPositionMap and writes
     * followOrders.
     */
    private void sortFollowByOrderTime() {
        ArrayList list = new ArrayList<>();
        for (OrderListData.ListBean bean : followPositionMap.values()) {
            list.add(bean);
        }

        Collections.sort(list, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                Long l1 = new Long(o1.getOrder_time());
                Long l2 = new Long(o2.getOrder_time());
                return l2.compareTo(l1);
            }
        });

        followOrders.clear();
        followOrders.addAll(list);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * On the current tab it sorts positionMap by open_time, newest first. Otherwise it sorts
     * followPositionMap with selectedInstrumentId rows first, then by instrument id ascending, and
     * within one instrument by direction ascending. Both branches write their result into
     * currentOrders.
     */
    private void sortByOpenTime() {
        ArrayList list = new ArrayList<>();
        for (OrderListData.ListBean bean : isCurrentTab.get() ? positionMap.values() : followPositionMap.values()) {
            list.add(bean);
        }

        if (isCurrentTab.get()) {
            Collections.sort(list, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    Long l1 = new Long(o1.getOpen_time());
                    Long l2 = new Long(o2.getOpen_time());
                    return l2.compareTo(l1);
                }
            });
        } else {
            Collections.sort(list, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean o1, OrderListData.ListBean o2) {
                    // Example with selectedInstrumentId "B": rows (A,1), (B,0), (A,0) sort to
                    // (B,0), (A,0), (A,1), since B wins the first two checks and the A rows fall
                    // to the direction comparison.
                    if (o1.getInstrumentId().equals(selectedInstrumentId) && !o2.getInstrumentId().equals(selectedInstrumentId)) {
                        return -1;
                    } else if (!o1.getInstrumentId().equals(selectedInstrumentId) && o2.getInstrumentId().equals(selectedInstrumentId)) {
                        return 1;
                    } else if (o1.getInstrumentId().equals(o2.getInstrumentId())) {
                        Integer d1 = new Integer(o1.getDirection());
                        Integer d2 = new Integer(o2.getDirection());
                        return d1.compareTo(d2);
                    } else {
                        return o1.getInstrumentId().compareTo(o2.getInstrumentId());
                    }
                }
            });
        }

        currentOrders.clear();
        currentOrders.addAll(list);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * The date labels are resolved here because threeDayLabel is final. setup later copies all
     * three into dateLabels.
     */
    public CopyOrderViewModel(Application application) {
        super(application);

        threeDayLabel = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        oneMonthLabel = getString(R.string.Web_FulfilledOrderHistory_1Month);
        threeMonthLabel = getString(R.string.Web_FulfilledOrderHistory_3Months);

        dateLabels = new ArrayList<>();
    }

    /**
     * Starts INVISIBLE. setup makes it GONE for type 1 and VISIBLE for any other type.
     */
    public ObservableInt tabVisibility = new ObservableInt(View.INVISIBLE);

    /**
     * The stored "sp_base_price" preference defaults to true. The XOR is true only when the
     * popup's choice differs, so the preference is written and views are told only on a real
     * change. Example: stored true and popup false writes false and flips dataChanged; both true
     * does nothing.
     */
    public void toggleBasePrice() {
        boolean marketInUsdt = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        if (basePricePopup.marketSelected ^ marketInUsdt) {
            SpUtils.getDefault().put("sp_base_price", basePricePopup.marketSelected);
            dataChanged.set(!dataChanged.get());
        }
    }

    /**
     * With tabType 3 the followed flag is ignored and currentOrders is used. An index past the end
     * leaves the id empty and nothing is posted. postSticky keeps the item for subscribers that
     * register after the post.
     */
    public void openInstrument(int index, boolean followed) {
        String instrumentId = "";
        if (tabType == 3) {
            if (currentOrders.size() > index) {
                instrumentId = currentOrders.get(index).getInstrumentId();
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> items = followed ? followOrders : currentOrders;

            if (items.size() > index) {
                instrumentId = items.get(index).getInstrumentId();
            }
        }

        if (!TextUtils.isEmpty(instrumentId)) {
            MarketItem item = new MarketItem(3, instrumentId);
            item.pinned = false;
            item.selected = true;
            RxBus.getDefault().postSticky(item);
        }
    }

    /**
     * Sends add_margin_max 0 to the same addMarginMax endpoint that setMarginLimit and setMargin
     * use; only the value and the success toast differ. Does nothing when the sp_login flag is not
     * set.
     */
    @SuppressLint("CheckResult")
    public void resetMargin(String instrumentId, String direction) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("posi_direction", DigitalAmountFormatter.parseIntOrZero(direction));
        jsonObject.addProperty("add_margin_max", 0);

        RequestBody requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        // bindToLifecycle ties the request to this view model's lifecycle provider. The progress
        // dialog shown on subscribe is dismissed in both the success consumer and the error
        // consumer.
        RetrofitClient.withTracking().createService(FollowApi.class).addMarginMax(requestBody)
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
     * Reads selectedBean, so handleItemClick must have stored a row first. A row with an empty
     * order id is closed by instrument and direction through batchCloseOrders. Otherwise only
     * open_order_id is sent to closeOrder.
     */
    public void closeOrder() {
        JsonObject jsonObject = new JsonObject();

        Observable<BaseResponse<FollowData>> observable;
        if (TextUtils.isEmpty(selectedBean.getOrder_id())) {
            jsonObject.addProperty("instrument_id", selectedBean.getInstrumentId());
            jsonObject.addProperty("direction", selectedBean.getDirection());
            RequestBody batchRequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());
            observable = RetrofitClient.withTracking().createService(FollowApi.class).batchCloseOrders(batchRequestBody);
        } else {
            jsonObject.addProperty("open_order_id", selectedBean.getOrder_id());

            RequestBody requestBody =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString().getBytes());

            observable = RetrofitClient.withTracking().createService(FollowApi.class).closeOrder(requestBody);
        }

        // Buy rows show the sell-success toast and sell rows the buy-success toast, so the message
        // names the side opposite to the row's direction.
        int successStringId = selectedBean.isBuy() ? R.string.App_TradeLimitPrice_SellSuccessToast : R.string.App_TradeLimitPrice_BuySuccessToast;
        String successMessage = getString(successStringId);
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            })
            .subscribe(new Consumer<BaseResponse<FollowData>>() {
                @Override
                public void accept(BaseResponse<FollowData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        // The close popup is dismissed only on success. On a failure it stays
                        // open, next to the error toast.
                        closePopup.dismissOnUiThread();

                        ToastUtils.showInfo(successMessage);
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
     * Builds the same request as resetMargin but sends the caller's maxMargin, and shows its own
     * success toast.
     */
    @SuppressLint("CheckResult")
    public void setMarginLimit(String instrumentId, String direction, int maxMargin) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("posi_direction", DigitalAmountFormatter.parseIntOrZero(direction));
        jsonObject.addProperty("add_margin_max", maxMargin);

        RequestBody requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        RetrofitClient.withTracking().createService(FollowApi.class).addMarginMax(requestBody)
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
                public void accept(BaseResponse<CommonData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C4));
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
     * pn snapshots pageNo when the request is built, so the response is handled as the page it
     * asked for even if pageNo changes meanwhile. Type 1 results go to currentOrders and any other
     * type to followOrders.
     */
    @SuppressLint("CheckResult")
    public void loadOrderPage(int type) {
        int pn = pageNo;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", pn);
        jsonObject.addProperty("size", pageSize);
        jsonObject.addProperty("follower_show_uid", followerUid);
        jsonObject.addProperty("type", type);

        RequestBody requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        RetrofitClient.withTracking().createService(FollowApi.class).getFollowerCurrentOrders(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                @Override
                public void accept(BaseResponse<OrderListData> response) {
                    CopyOnWriteArrayList<OrderListData.ListBean> items = type == 1 ? currentOrders : followOrders;

                    // Page 1 clears the target list and flips refresh, even when the response is
                    // not a success. Later pages keep the list and flip loadMore.
                    if (pn == 1) {
                        items.clear();
                        loadState.refresh.set(!loadState.refresh.get());
                    } else {
                        loadState.loadMore.set(!loadState.loadMore.get());
                    }

                    if (response.isSuccess()) {
                        // initFollow runs over every item in the list after appending, including
                        // the rows from earlier pages.
                        hasMorePages = response.getData().getPage().hasMore();
                        items.addAll(response.getData().getList());

                        for (OrderListData.ListBean bean : items) {
                            bean.initFollow();
                        }

                        totalCount = response.getData().getPage().getCount();
                    } else if (pn > 1 && pageNo == pn) {
                        pageNo = pn - 1;
                    }

                    dataChanged.set(!dataChanged.get());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A network error never clears the list. For page 1 it only flips refresh and
                    // leaves pageNo unchanged.
                    if (pn == 1) {
                        loadState.refresh.set(!loadState.refresh.get());
                    } else {
                        loadState.loadMore.set(!loadState.loadMore.get());
                        if (pageNo == pn) {
                            pageNo = pn - 1;
                        }
                    }
                }
            });
    }

    /**
     * Uses the same paging and rollback scheme as loadOrderPage, but against the history endpoint
     * with no type field. Results always go into currentOrders, with no initFollow and no
     * totalCount update.
     */
    @SuppressLint("CheckResult")
    public void loadCurrentOrders() {
        int pn = pageNo;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", pn);
        jsonObject.addProperty("size", pageSize);
        jsonObject.addProperty("follower_show_uid", followerUid);

        RequestBody requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        RetrofitClient.withTracking().createService(FollowApi.class).getFollowerHistory(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                @Override
                public void accept(BaseResponse<OrderListData> response) {
                    if (pn == 1) {
                        currentOrders.clear();
                        loadState.refresh.set(!loadState.refresh.get());
                    } else {
                        loadState.loadMore.set(!loadState.loadMore.get());
                    }

                    if (response.isSuccess()) {
                        hasMorePages = response.getData().getPage().hasMore();
                        currentOrders.addAll(response.getData().getList());
                    } else if (pn > 1 && pageNo == pn) {
                        pageNo = pn - 1;
                    }

                    dataChanged.set(!dataChanged.get());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if (pn == 1) {
                        loadState.refresh.set(!loadState.refresh.get());
                    } else {
                        loadState.loadMore.set(!loadState.loadMore.get());
                        if (pageNo == pn) {
                            pageNo = pn - 1;
                        }
                    }
                }
            });
    }

    /**
     * tabType 0 sends no request and only rebuilds a list from a map. It flips refresh itself
     * because no response handler will, and it does so even when the login check makes the loader
     * return early. Any tabType other than 0, 1 or 3 loads nothing.
     */
    public void loadOrders() {
        KLog.d("getOrderByType:" + pageNo);

        if (tabType == 3) {
            hasSelectedPosition = false;
            isEmptyFlag.set(false);
            loadOrderPage(isCurrentTab.get() ? 1 : 2);
        } else if (tabType == 0) {
            if (isCurrentTab.get()) {
                loadPositions();
            } else {
                loadFollowPositions();
            }
            loadState.refresh.set(!loadState.refresh.get());
        } else if (tabType == 1) {
            loadCurrentOrders();
        }
    }

    /**
     * Without the sp_login flag the list is left as it is. Otherwise currentOrders is rebuilt from
     * positionMap.
     */
    @SuppressLint("CheckResult")
    public void loadPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        sortPositionsByOrderTime();
    }

    /**
     * Same login guard as loadPositions, but it rebuilds followOrders from followPositionMap.
     */
    @SuppressLint("CheckResult")
    public void loadFollowPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        sortFollowByOrderTime();
    }

    /**
     * Must run before any other call. Every run rebuilds the labels, helpers, dialogs and the
     * hyEnabled setting, stores uid and type, and ends with loadOrders for the current pageNo.
     */
    public void setup(Context context, String uid, int type) {
        filterTitles.clear();
        filterTitles.add(context.getString(R.string.App_WithdrawDetail_All));
        filterTitles.add(context.getString(R.string.Web_Exchange_SpotExchange));
        filterTitles.add(context.getString(R.string.Web_Exchange_MarginExchange));

        orderTypeTitle = context.getString(type == 3 ? R.string.Web_CopyTrading_0825_A26 : R.string.Web_Public_QuestionC12);

        dateLabels.clear();
        dateLabels.add(threeDayLabel);
        dateLabels.add(oneMonthLabel);
        dateLabels.add(threeMonthLabel);
        tabTitle.set(dateLabels.get(0));

        // shareOrder picks a label by direction + 1. Example: direction 0 uses slot 1 and
        // direction -1 uses slot 0.
        positionTexts[0] = context.getString(R.string.App_0730_B4);
        positionTexts[1] = context.getString(R.string.App_0730_B6);
        positionTexts[2] = context.getString(R.string.App_0730_B5);
        positionTexts[3] = context.getString(R.string.App_0730_B7);

        orderTypeTexts[0] = context.getString(R.string.Web_1028_B3);
        orderTypeTexts[1] = context.getString(R.string.Web_1028_B4);
        orderTypeTexts[2] = context.getString(R.string.Web_1028_B5);

        statusTexts[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusTexts[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusTexts[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);

        textColorPrimary = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        textColorSecondary = ThemeUtils.getAttrColor(context, R.attr.color_text_2);

        stopInfoDialog = new StopInfoDialog(context);

        if (type == 3) {
            copyMode = true;
            emptyTitle = context.getString(R.string.Web_CopyTrading_0825_A6);
            emptySubtitle = context.getString(R.string.Web_CopyTrading_0825_A22);
        } else {
            emptyTitle = context.getString(R.string.App_1202_A2);
            emptySubtitle = context.getString(R.string.Web_0107_C55);
        }

        followerUid = uid;
        // tabType must be stored before copyType is computed below and before loadOrders runs at
        // the end.
        tabType = type;

        if (type == 1) {
            tabVisibility.set(View.GONE);
        } else {
            tabVisibility.set(View.VISIBLE);
        }

        shareHelper = new PositionShareViewModel();
        shareHelper.loadDefault(context);
        tradeHelper = new PositionStopViewModel();
        tradeHelper.initTexts(context, null);

        // Read once per setup call, so a later change to the preference takes effect only after
        // setup runs again.
        hyEnabled = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);

        confirmDialog = new CommonInfoDialog(context);

        // The same tabType test picks the dialog title, the body text and the action that runs on
        // confirm.
        boolean copyType = tabType == 3;
        int titleId = copyType ? R.string.Web_CopyTrading_0825_A92 : R.string.Web_Public_QuestionC12;
        String content = copyType ? context.getString(R.string.Web_CopyTrading_0825_A148) : LangManager.getString2(R.string.App_0828_D5);
        confirmDialog.setTextsWithSecond(context.getString(titleId), content, context.getString(R.string.App_Common_Confirm),
            context.getString(R.string.App_Common_Cancel), R.drawable.icon_dialog_warn);

        // Confirming closes all copy positions on the copy tab, otherwise cancels all orders
        confirmDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                if (copyType) {
                    closeAllPositions();
                } else {
                    cancelAllOrders();
                }
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });

        loadOrders();
    }

    /**
     * Opens a popup or toggles sharing, chosen by the id of the tapped view. Unknown ids do
     * nothing.
     */
    public void onOrderAction(OrderListData.ListBean orderBean, int viewId) {
        switch (viewId) {
            case R.id.tv_profit:
            case R.id.tv_return_rate:
                // The market flag is reset to false each time before the popup is shown.
                basePricePopup.setMarketFlag(false);
                PopupUtils.showPopup(basePricePopup);
                break;
            case R.id.tv_close:
                closePopup.setListBean(orderBean);
                PopupUtils.showPopup(closePopup);
                break;
            case R.id.tv_sl:
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
                // decimalPlaces is set before tradeHelper loads the order, so the popup shows
                // prices at the order's precision.
                copyPlanPopup.decimalPlaces = orderBean.getPriceDecimalsValue();
                tradeHelper.loadFromOrder(orderBean);
                PopupUtils.showPopup(copyPlanPopup);
                break;
            case R.id.iv_share:
            case R.id.tv_rate:
                // When no config is cached, loadShareConfig(true) toggles showShareFlag itself on
                // success, so the early return avoids a second toggle.
                if (shareConfig == null) {
                    loadShareConfig(true);
                    return;
                }

                showShareFlag.set(!showShareFlag.get());
                break;
            default:
                break;
        }
    }

    /**
     * Only tabType values other than 0 and 3 continue. index must lie within currentOrders. The
     * entrust page opens only when the closed volume parses above zero; for example "0" opens
     * nothing.
     */
    public void openEntrust(int index) {
        if (tabType == 0) {
            return;
        }

        if (tabType == 3) {
            return;
        }

        OrderListData.ListBean bean = currentOrders.get(index);
        long closedVolume = DigitalAmountFormatter.parseLongOrZero(bean.getClose_volume_traded());
        if (closedVolume > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", bean);
            bundle.putInt("bundle_type", tabType);
            openContainerBarWithArgs(CopyEntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Builds the same request as setMarginLimit and differs only in its success toast.
     */
    @SuppressLint("CheckResult")
    public void setMargin(String instrumentId, String direction, int maxMargin) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrumentId);
        jsonObject.addProperty("posi_direction", DigitalAmountFormatter.parseIntOrZero(direction));
        jsonObject.addProperty("add_margin_max", maxMargin);

        RequestBody requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        RetrofitClient.withTracking().createService(FollowApi.class).addMarginMax(requestBody)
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
                public void accept(BaseResponse<CommonData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C2));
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

    private Disposable subscription;

    /**
     * Type-0 events reload when tabType is 3, and type-1 events when tabType is 1. Each reload
     * restarts at page 1, with hasMorePages set true until the response replaces it. Errors from
     * the bus are ignored.
     */
    @Override
    public void onStart() {
        super.onStart();

        subscription = RxBus.getDefault().toObservable(OrderChangeEvent.class)
            .subscribe(new Consumer<OrderChangeEvent>() {
                @Override
                public void accept(OrderChangeEvent event) {
                    boolean shouldLoad = false;
                    if (event.getType() == 0 && tabType == 3) {
                        shouldLoad = true;
                    } else if (event.getType() == 1 && tabType == 1) {
                        shouldLoad = true;
                    }

                    if (shouldLoad) {
                        pageNo = 1;
                        hasMorePages = true;
                        loadOrders();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });

        // Registered with RxSubscriptions so that onStop can remove it. Each onStart creates a new
        // subscription.
        RxSubscriptions.add(subscription);
    }

    @SuppressLint("CheckResult")
    public void onEmptyAction(Context context, int type) {
    }

    @Override
    public void onStop() {
        super.onStop();

        RxSubscriptions.remove(subscription);
    }

    /**
     * Stores CommUtils.deepCopy of the row as selectedBean, then dispatches the tap. Any
     * exception, such as a position past the end of the list, is reported through trackEvent and
     * not rethrown.
     */
    public void handleItemClick(int position, int viewId) {
        try {
            selectedBean = CommUtils.deepCopy(currentOrders.get(position));
            onOrderAction(selectedBean, viewId);
        } catch (Exception throwable) {
            Map eventParams = new HashMap<>();
            eventParams.put("info", currentOrders.size() + " position:" + position);
            eventParams.put("exceptionMessage", throwable.getMessage());
            eventParams.put("exceptionToString", throwable.toString());

            StackTraceElement[] elements = throwable.getStackTrace();
            StringBuilder builder = new StringBuilder();
            // Records at most the first two stack frames to keep the event payload small.
            for (int i = 0; i < elements.length && i < 2; i++) {
                builder.append(elements[i].toString());
                builder.append("\n");
            }
            eventParams.put("exceptionStackTrace", builder.toString());
            CommUtils.trackEvent("error_throwable", eventParams);
        }
    }

    /**
     * Sends an empty JSON body: the current tab calls cancelAllOrders and the other calls
     * cancelAllAlgos. On success currentOrders is cleared locally and nothing is reloaded. No
     * progress dialog is shown.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();

        RequestBody requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        (isCurrentTab.get() ?
            RetrofitClient.withTracking().createService(FollowApi.class).cancelAllOrders(requestBody) : RetrofitClient.withTracking().createService(FollowApi.class).cancelAllAlgos(requestBody))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<?>>() {
                @Override
                public void accept(BaseResponse<?> response) {
                    if (response.isSuccess()) {
                        ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);

                        currentOrders.clear();

                        dataChanged.set(!dataChanged.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
     * Disposes the debounce subscription from the instance initializer so that no late emission
     * triggers a sort.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
    }

    /**
     * Calls batchCloseOrders with an empty body, whereas closeOrder sends an instrument and a
     * direction. On success it clears currentOrders locally.
     */
    @SuppressLint("CheckResult")
    public void closeAllPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();

        RequestBody requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        RetrofitClient.withTracking().createService(FollowApi.class).batchCloseOrders(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<FollowData>>() {
                @Override
                public void accept(BaseResponse<FollowData> response) {
                    if (response.isSuccess()) {
                        ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);

                        currentOrders.clear();

                        dataChanged.set(!dataChanged.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
     * Keeps the config in memory and under "cache_share_config". show decides whether a success
     * toggles showShareFlag and whether network errors are reported. A response that is not a
     * success is ignored either way.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean show) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.withAccessToken().createService(MarginService.class).getShareConfig()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                @Override
                public void accept(BaseResponse<ShareConfigData> response) {
                    if (response.isSuccess()) {
                        shareConfig = response.getData();
                        CacheManager.getInstance().put("cache_share_config", shareConfig);

                        if (show) {
                            showShareFlag.set(!showShareFlag.get());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if (show) {
                        CommUtils.handleNetworkError(throwable);
                    }
                }
            });
    }

    /**
     * Returns false when the config is missing, in which case it starts a fetch, and when binding
     * throws, for example on a bad index or direction. A tabType other than 3 or 1 binds nothing
     * but still returns true.
     */
    public boolean shareOrder(Context context, int index) {
        clickedPosition = index;
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }

        try {
            if (tabType == 3) {
                OrderListData.ListBean bean = currentOrders.get(index);
                // The profit rate is read for the "sp_base_price" setting, defaulting to true. The
                // config then maps that rate to the share position and description.
                double pos = DigitalAmountFormatter.parseDecimal(bean.getUnrealized_profit_rate(SpUtils.getDefault().getBooleanOr("sp_base_price", true)));
                shareHelper.bindListItem(context, bean, shareConfig.getPos(pos), shareConfig.getDescrip(pos), AppGlobals.registerUrl);
            } else if (tabType == 1) {
                OrderListData.ListBean bean = currentOrders.get(index);
                String directionText = positionTexts[bean.getDirection() + 1];
                DrvOrderBean orderBean = new DrvOrderBean(bean, directionText);
                shareHelper.bindOrder(context, orderBean, AppGlobals.registerUrl);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
