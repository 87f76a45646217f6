/*
 * Backs a screen that lists positions and pending orders, either the user's own or those of the
 * account in showUid, and carries out the row actions on them. initView must run first: it fills
 * the labels, dialogs and helper models, stores listType and showUid, and then starts the first
 * load through refreshCurrentTab. Loads either fetch pages from FollowApi into positionList or
 * entrustList, or rebuild those lists from positionMap and pendingOrderMap. Lists and maps are
 * shared by every method, and the ObservableBooleans are flipped rather than set, so each flip is
 * a change signal whatever its value. Single-row and bulk actions post requests and then remove
 * rows locally.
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import cache.CacheManager;
import app.follow.api.FollowApi;
import io.reactivex.functions.Consumer;
import app.holder.OrderItemHolder;
import app.holder.SelectionState;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import listener.DialogClickListener;
import app.livedata.SingleLiveEvent;
import app.http.service2.MarginService;
import app.event.MarketItem;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.viewmodel.PositionShareViewModel;
import theme.ThemeUtils;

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
import com.callalio.bz_futures.copy.data.model.OrderListData.ListBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.callalio.app.Utils.PopupHelper;

public class CopyOrderViewModel2 extends AppBaseViewModel {
    public String emptyHint;
    /**
     * Neither this popup nor planPopup or basePricePopup is assigned in this class. They must be
     * set before onItemMenuClick or closePosition runs, because both dereference them without a
     * null check.
     */
    public CopyClosePopup closePopup;
    public CopyPlanPopup planPopup;
    public PositionStopViewModel stopLossVm;
    /**
     * Created by initView, so showInfoCommand must not fire before initView has run. Its confirm
     * button runs a bulk close or a bulk cancel, depending on listType.
     */
    private CommonInfoDialog infoDialog;
    /**
     * The code branches on the values 0, 1 and 3. Any other value makes refreshCurrentTab load
     * nothing.
     */
    public int listType;
    public String title;
    public String listTitle;
    /**
     * This colour and secondaryTextColor are resolved from theme attributes in initView and stay 0
     * until then.
     */
    public int primaryTextColor;
    public int secondaryTextColor;
    /**
     * Stays null until loadShareConfig succeeds. showShareDialog and the share menu item check it
     * and start a fetch instead of sharing.
     */
    private ShareConfigData shareConfig;
    private StopInfoDialog stopInfoDialog;
    public BasePricePopup basePricePopup;
    /**
     * Resolved once, when the field is initialised. initView puts it first in timeRangeNames and
     * uses it as the starting value of selectedSourceLabel.
     */
    public final String threeDayLabel = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
    /**
     * Recorded by showShareDialog each time it is called, even when it then returns false to wait
     * for the share config.
     */
    public int clickedPosition;
    public String subtitle;
    public PositionShareViewModel posterHelper;

    /**
     * Rebuilt by initView with three labels: all, spot exchange and margin exchange, in that
     * order.
     */
    public ArrayList<String> sourceNames = new ArrayList<>();

    /**
     * Two change signals for the list's pull-to-refresh and load-more states. Handlers flip them
     * instead of setting true or false, so an observer sees one change per finished request.
     * refreshing is used for page 1 and loadingMore for later pages.
     */
    public class ListLoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public ListLoadState loadState = new ListLoadState();
    /**
     * Flipped after every change to positionList or entrustList. Only the flip carries meaning,
     * not the boolean value.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Page number sent to the paged endpoints, starting at 1. loadMoreCommand increments it, and a
     * failed later page rolls it back.
     */
    public int pageIndex = 1;
    public String oneMonthLabel = getString(R.string.Web_FulfilledOrderHistory_1Month);
    public String threeMonthsLabel = getString(R.string.Web_FulfilledOrderHistory_3Months);
    public ArrayList<String> timeRangeNames = new ArrayList<>();
    public ObservableInt actionVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * Copied from the page info of the last successful paged response. It stays false until one
     * arrives, so load-more does nothing before the first page.
     */
    private boolean hasMore = false;
    /**
     * Loads the next page only when hySwitchOn and hasMore are both true. For example, pageIndex 1
     * with hasMore true becomes 2, and refreshCurrentTab then asks for page 2 and appends it. For
     * listType 0, refreshCurrentTab only re-sorts the local maps, so the page number has no effect
     * there.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(hySwitchOn) {
                if (hasMore) {
                    pageIndex++;
                    refreshCurrentTab();
                } else {
                    // No page is fetched, but loadingMore is still flipped so its observers see
                    // the load-more attempt finish.
                    loadState.loadingMore.set(!loadState.loadingMore.get());
                }
            } else {
                loadState.loadingMore.set(!loadState.loadingMore.get());
            }
        }
    });

    /**
     * Flipped when a share poster can be shown, either straight from the share menu item or after
     * loadShareConfig succeeds with isPoster true.
     */
    public ObservableBoolean shareTrigger = new ObservableBoolean(false);
    /**
     * Holds open positions keyed by order id. sortOpenPositions and sortCurrentList rebuild the
     * bound lists from it, and removePosition deletes by getOrder_id. No method in this class adds
     * entries to it.
     */
    public ArrayMap<String, ListBean> positionMap = new ArrayMap<>();
    /**
     * Holds pending orders keyed by order id. It is the source for sortEntrustOrders, and
     * sortCurrentList also reads it when the entrust tab is active. removeEntrust and
     * cancelAllOrders delete from it.
     */
    public ArrayMap<String, ListBean> pendingOrderMap = new ArrayMap<>();
    /**
     * Flipped only by the single-row removals, not by the bulk clears or by the page loads.
     */
    public ObservableBoolean countChanged = new ObservableBoolean(false);
    public int selectedIndex = -1;
    /**
     * Rows requested per page by loadHistoryOrders and loadCurrentOrders.
     */
    private int pageSize = 10;
    /**
     * Keywords pushed here are debounced by 200 ms: each new keyword restarts the wait, and only
     * the last one before a quiet gap reaches onSearchDebounced. The subscription starts at
     * construction, is not tied to the lifecycle and is disposed in onDestroy. RxJava's debounce
     * with a time unit emits on its computation scheduler, so the re-sort runs off the main
     * thread.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject = io.reactivex.subjects.PublishSubject.create();
    private Disposable searchDisposable = searchSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribe(this::onSearchDebounced);

    /**
     * Ignores the keyword and re-sorts whichever tab is active.
     */
    private void onSearchDebounced(String keyword) throws Exception {
        sortCurrentList();
    }

    public boolean swipeEnabled = true;
    /**
     * Reloaded by initView from the "sp_hy_switch" preference, defaulting to true. When it is
     * false, load-more never fetches.
     */
    public boolean hySwitchOn = true;
    /**
     * Set to true by initView only for listType 3. It is never reset to false.
     */
    public boolean copyMode=false;
    public MutableLiveData<Boolean> finishRefresh = new SingleLiveEvent<>();
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public String filterType = "all";
    /**
     * The tab commands keep these flags consistent. The position tab sets isPositionTab only, the
     * history tab sets isHistoryTab only, and the entrust tab clears both. historyFlag mirrors
     * isHistoryTab.
     */
    public ObservableBoolean isPositionTab = new ObservableBoolean(true);
    public ObservableBoolean isHistoryTab = new ObservableBoolean(false);
    public Boolean historyFlag = false;

    /**
     * Changes only the tab flags and reloads nothing. Callers must follow it with
     * refreshCurrentTab if new data is needed.
     */
    public BindingCommand selectPositionTab = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            historyFlag = false;
            isPositionTab.set(true);
            isHistoryTab.set(false);
        }
    });

    public BindingCommand selectEntrustTab = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            historyFlag = false;
            isPositionTab.set(false);
            isHistoryTab.set(false);
        }
    });

    public ObservableBoolean filterVisible = new ObservableBoolean(false);

    public BindingCommand toggleFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(!filterVisible.get());
        }
    });

    public BindingCommand selectHistoryTab = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            historyFlag = true;
            isPositionTab.set(false);
            isHistoryTab.set(true);
        }
    });

    /**
     * Shows the confirmation built in initView. Confirming runs closeAllPositions for listType 3
     * and cancelAllOrders otherwise.
     */
    public BindingCommand showInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            infoDialog.show();
        }
    });

    /**
     * The lists the UI binds to. positionList also receives the orders that sortCurrentList builds
     * for the entrust tab, the current orders page, and history pages of type 1.
     * CopyOnWriteArrayList iterators work on a snapshot, so a clear and refill on another thread
     * does not break an ongoing iteration.
     */
    public CopyOnWriteArrayList<ListBean> positionList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<ListBean> entrustList = new CopyOnWriteArrayList<>();
    /**
     * When sortCurrentList orders the entrust tab, rows with this instrument id sort first. With
     * the empty default, only rows whose id is also empty would match.
     */
    public String currentInstrumentId = "";

    /**
     * Sent as show_uid with every paged request. initView replaces the empty default.
     */
    public String showUid = "";
    public boolean pendingRefresh = false;

    /**
     * Despite its name, initView starts this field at the first time-range label, not at a source
     * label.
     */
    public ObservableField<String> selectedSourceLabel=new ObservableField<>();
    public BindingCommand showOrderCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new OrderItemHolder(2));
        }
    });

    /**
     * The three filter commands post a SelectionState with 8 as its first value and 0, 1 or 2 as
     * its second. These are static, so they read no instance state.
     */
    private static void postEventAll() {
        RxBus.getDefault().post(new SelectionState(8, 0));
    }

    public BindingCommand<Void> filterAllCommand = new BindingCommand<>(() -> postEventAll());

    private static void postEventSpot() {
      RxBus.getDefault().post(new SelectionState(8, 1));
    }

    public BindingCommand<Void> filterSpotCommand = new BindingCommand<>(() -> postEventSpot());

    private static void postEventMargin() {
      RxBus.getDefault().post(new SelectionState(8, 2));
    }

    public BindingCommand<Void> filterMarginCommand = new BindingCommand<>(() -> postEventMargin());
    /**
     * Each array has four slots. initView fills all four direction labels but only three side
     * labels and three status labels. showShareDialog indexes directionLabels with direction + 1,
     * so only directions -1 to 2 find a label.
     */
    private String[] directionLabels = new String[4];
    private String[] sideLabels = new String[4];
    private String[] orderStatusLabels = new String[4];
    public int displayMode = 1;
    /**
     * New instance with application context
     */
    public CopyOrderViewModel2(Application application) {
        super(application);
    }

    /**
     * Copies the position map into a new list and sorts it by order_time, newest first. It then
     * replaces positionList in place and signals dataChanged. For example, order times 100, 300
     * and 200 give the order 300, 200, 100. An empty map leaves an empty list.
     */
    private void sortOpenPositions() {
        ArrayList<ListBean> activeList = new ArrayList<>();
        for (ListBean pos : positionMap.values()) {
            activeList.add(pos);
        }
        Collections.sort(activeList, new Comparator<ListBean>() {
            @Override
            public int compare(ListBean item1, ListBean item2) {
                // Comparing item2 with item1 reverses the natural order, which gives a descending
                // sort.
                return new Long(item2.getOrder_time()).compareTo(Long.valueOf(item1.getOrder_time()));
            }
        });
        positionList.clear();
        positionList.addAll(activeList);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Same rebuild as sortOpenPositions, but it reads pendingOrderMap and fills entrustList, again
     * newest order_time first.
     */
    private void sortEntrustOrders() {
        ArrayList<ListBean> pending = new ArrayList<>();
        for (ListBean order : pendingOrderMap.values()) {
            pending.add(order);
        }
        Collections.sort(pending, new Comparator<ListBean>() {
            @Override
            public int compare(ListBean item1, ListBean item2) {
                return new Long(item2.getOrder_time()).compareTo(Long.valueOf(item1.getOrder_time()));
            }
        });
        // The list is cleared before it is refilled, so a reader in between can briefly see it
        // empty.
        entrustList.clear();
        entrustList.addAll(pending);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Reads positionMap or pendingOrderMap, depending on isPositionTab. In both cases the sorted
     * result goes into positionList.
     */
    private void sortCurrentList() {
        ArrayList<ListBean> newPositionList = new ArrayList<>();

        for (ListBean pos : (isPositionTab.get() ? positionMap : pendingOrderMap).values()) {
            newPositionList.add(pos);
        }
        // Positions: newest open time first; orders: current instrument first, then by instrument and direction
        if (isPositionTab.get()) {
            Collections.sort(newPositionList, new Comparator<ListBean>() {
                @Override
                public int compare(ListBean item1, ListBean item2) {
                    // Positions sort on open_time here, while sortOpenPositions uses order_time.
                    return new Long(item2.getOpen_time()).compareTo(Long.valueOf(item1.getOpen_time()));
                }
            });
        } else {
            Collections.sort(newPositionList, new Comparator<ListBean>() {
                @Override
                public int compare(ListBean item1, ListBean item2) {
                    // Trace with currentInstrumentId "A" and rows (B,1), (A,2), (A,1), (C,0): the
                    // A rows come first, ordered by direction, and the rest sort by instrument id.
                    // The result is (A,1), (A,2), (B,1), (C,0).
                    if (item1.getInstrumentId().equals(currentInstrumentId) && !item2.getInstrumentId().equals(currentInstrumentId)) {
                        return -1;
                    } else if (!item1.getInstrumentId().equals(currentInstrumentId) && item2.getInstrumentId().equals(currentInstrumentId)) {
                        return 1;
                    } else if (item1.getInstrumentId().equals(item2.getInstrumentId())) {
                        return new Integer(item1.getDirection()).compareTo(Integer.valueOf(item2.getDirection()));
                    } else {
                        return item1.getInstrumentId().compareTo(item2.getInstrumentId());
                    }
                }
            });
        }

        positionList.clear();
        positionList.addAll(newPositionList);
        dataChanged.set(!dataChanged.get());
    }

    /**
     * Removes the row from the list by equality and from the map by its order id, then flips both
     * the data signal and the count signal.
     */
    private void removePosition(ListBean item) {
        positionList.remove(item);
        positionMap.remove(item.getOrder_id());
        dataChanged.set(!dataChanged.get());
        countChanged.set(!countChanged.get());
    }

    private void removeEntrust(ListBean item) {
        entrustList.remove(item);
        pendingOrderMap.remove(item.getOrder_id());
        dataChanged.set(!dataChanged.get());
        countChanged.set(!countChanged.get());
    }

    /**
     * The XOR is true only when the stored preference, which defaults to true when unset, differs
     * from basePricePopup.marketSelected. For example, stored true with marketSelected false
     * writes false and redraws. When the two match, nothing is written.
     */
    public void syncBasePriceSwitch() {
        if (SpUtils.getDefault().getBooleanOr("sp_base_price", true) ^ basePricePopup.marketSelected) {
            SpUtils.getDefault().put("sp_base_price", basePricePopup.marketSelected);
            dataChanged.set(!dataChanged.get());
        }
    }

    /**
     * A position past the end of the list yields an empty id, and then no event is posted.
     * Copy-trading lists (listType 3) read the list of the active tab, whatever isEntrust says.
     */
    public void openInstrumentDetail(int position, boolean isEntrust) {
        String instrumentId;
        if (listType == 3) {
            CopyOnWriteArrayList<ListBean> copyList = isPositionTab.get() ? positionList : entrustList;
            instrumentId = copyList.size() > position ? copyList.get(position).getInstrumentId() : "";
        } else {
            CopyOnWriteArrayList<ListBean> list = isEntrust ? entrustList : positionList;
            instrumentId = list.size() > position ? list.get(position).getInstrumentId() : "";
        }

        if (!TextUtils.isEmpty(instrumentId)) {
            // A sticky post keeps the event on the bus, so a subscriber that registers later still
            // receives this selection.
            MarketItem selectionState = new MarketItem(3, instrumentId);
            selectionState.pinned = false;
            selectionState.selected = true;
            RxBus.getDefault().postSticky(selectionState);
        }
    }

    @SuppressLint("CheckResult")
    public void disableAddMargin(String instrument_id, String posi_direction) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject map = new JsonObject();
        map.addProperty("instrument_id", instrument_id);
        map.addProperty("posi_direction", DigitalAmountFormatter.toIntOrZero(posi_direction));
        map.addProperty("add_margin_max", 0);
        // The JSON object is serialised and sent as a UTF-8 JSON request body. The same pattern is
        // used by every request in this class.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        // The progress dialog opens on subscribe, and both the success and the error consumer
        // dismiss it, so it closes on every outcome. bindToLifecycle ends the request together
        // with the provided lifecycle.
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .setAddMarginMax(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        CopyOrderViewModel2.this.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        CopyOrderViewModel2.this.dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C3));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CopyOrderViewModel2.this.dismissDialog();
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    /**
     * Acts on selectedBean, which handleItemAction sets, so a row must have been picked first.
     * With an empty order id it closes by instrument and direction through closePositions.
     * Otherwise it closes that single open order through closeByOrderId.
     */
    public void closePosition() {
        Observable<BaseResponse<CommonData>> observable;
        JsonObject map = new JsonObject();
        String successMsg;
        if (TextUtils.isEmpty(selectedBean.getOrder_id())) {

            map.addProperty("instrument_id", selectedBean.getInstrumentId());
            map.addProperty("direction", selectedBean.getDirection());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
            observable = RetrofitClient.withTracking()
                    .createService(FollowApi.class)
                    .closePositions(body);
        } else {
            map.addProperty("open_order_id", selectedBean.getOrder_id());

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
            observable = RetrofitClient.withTracking()
                    .createService(FollowApi.class)
                    .closeByOrderId(body);
        }
        // The toast names the side opposite to the position. A position that is not a buy gets the
        // buy-success text, and a buy position gets the sell-success text.
        if (!selectedBean.isBuy()) {
            successMsg = getString(R.string.App_TradeLimitPrice_BuySuccessToast);
        } else {
            successMsg = getString(R.string.App_TradeLimitPrice_SellSuccessToast);
        }
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        CopyOrderViewModel2.this.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        CopyOrderViewModel2.this.dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // The close popup is dismissed only on success. On a failed response
                            // it stays open and the error is shown as a toast.
                            closePopup.dismiss();
                            ToastUtils.showInfo(successMsg);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CopyOrderViewModel2.this.dismissDialog();
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void setAddMarginMax(String instrument_id, String posi_direction, int limitNum) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject map = new JsonObject();
        map.addProperty("instrument_id", instrument_id);
        map.addProperty("posi_direction", DigitalAmountFormatter.toIntOrZero(posi_direction));
        map.addProperty("add_margin_max", limitNum);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .setAddMarginMax(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        CopyOrderViewModel2.this.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        CopyOrderViewModel2.this.dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C4));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CopyOrderViewModel2.this.dismissDialog();
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadHistoryOrders(int type) {
        int currentPage = pageIndex;
        JsonObject map = new JsonObject();
        map.addProperty("page", currentPage);
        map.addProperty("size", pageSize);
        map.addProperty("show_uid", showUid);
        map.addProperty("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .getExpertHistoryOrders(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> response) {
                        CopyOnWriteArrayList<ListBean> list;
                        if (type == 1) {
                            list = positionList;
                        } else {
                            list = entrustList;
                        }
                        // Page 1 clears the target list when the response arrives, even a failed
                        // one. Earlier rows therefore stay visible during the request, but a
                        // failed refresh leaves the list empty.
                        if (currentPage == 1) {
                            list.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            hasMore = response.getData().getPage().hasMore();
                            list.addAll(response.getData().getList());
                        } else if (currentPage > 1 && pageIndex == currentPage) {
                            pageIndex--;
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    // Network errors reset the same load-state signals and roll back the page, but
                    // they do not flip dataChanged and they leave the list untouched.
                    public void accept(Throwable th) {
                        if (currentPage == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                            if (pageIndex == currentPage) {
                                pageIndex--;
                            }
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadCurrentOrders() {
        int currentPage = pageIndex;
        JsonObject map = new JsonObject();
        map.addProperty("page", currentPage);
        map.addProperty("size", pageSize);
        map.addProperty("show_uid", showUid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .getExpertCurrentOrders(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> response) {
                        if (currentPage == 1) {
                            positionList.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            hasMore = response.getData().getPage().hasMore();
                            positionList.addAll(response.getData().getList());
                        } else if (currentPage > 1 && pageIndex == currentPage) {
                            pageIndex--;
                        }
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        if (currentPage == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                            if (pageIndex == currentPage) {
                                pageIndex--;
                            }
                        }
                    }
                });
    }

    /**
     * For listType 3 it forces the non-history state and loads history of type 1 on the position
     * tab or type 2 otherwise. listType 0 only re-sorts the local maps, with no request. listType
     * 1 loads current orders from the server.
     */
    public void refreshCurrentTab() {
        if (listType == 3) {
            historyFlag = false;
            isHistoryTab.set(false);

            loadHistoryOrders(isPositionTab.get() ? 1 : 2);
        } else {
            if (listType == 0) {
                if (isPositionTab.get()) {
                    loadPositions();
                } else {
                    loadEntrusts();
                }
            } else if (listType == 1) {

                loadCurrentOrders();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        sortOpenPositions();
    }

    @SuppressLint("CheckResult")
    public void loadEntrusts() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        sortEntrustOrders();
    }

    /**
     * The parameter listType shadows the field until it is stored further down, so every branch
     * before that point uses the argument. showUid and listType must be stored before the final
     * refreshCurrentTab, because the load dispatches on listType and sends showUid.
     */
    public void initView(Context context,String show_uid, int listType) {

        sourceNames.clear();
        sourceNames.add(context.getString(R.string.App_WithdrawDetail_All));
        sourceNames.add(context.getString(R.string.Web_Exchange_SpotExchange));
        sourceNames.add(context.getString(R.string.Web_Exchange_MarginExchange));

        listTitle=context.getString(listType == 3?  R.string.Web_CopyTrading_0825_A26: R.string.Web_Public_QuestionC12);
        timeRangeNames.clear();
        timeRangeNames.add(threeDayLabel);
        timeRangeNames.add(oneMonthLabel);
        timeRangeNames.add(threeMonthsLabel);
        selectedSourceLabel.set(timeRangeNames.get(0));
        directionLabels[0] = context.getString(R.string.App_0730_B4);
        directionLabels[1] = context.getString(R.string.App_0730_B6);
        directionLabels[2] = context.getString(R.string.App_0730_B5);
        directionLabels[3] = context.getString(R.string.App_0730_B7);
        sideLabels[0] = context.getString(R.string.Web_1028_B3);
        sideLabels[1] = context.getString(R.string.Web_1028_B4);
        // Only three side labels are set, so sideLabels[3] stays null.
        sideLabels[2] = context.getString(R.string.Web_1028_B5);

        orderStatusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        orderStatusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        orderStatusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        primaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_2);
        stopInfoDialog = new StopInfoDialog(context);

        if(listType == 3) {
            copyMode = true;
            this.title = context.getString(R.string.Web_CopyTrading_0825_A6);
            emptyHint = context.getString(R.string.Web_CopyTrading_0825_A22);
            subtitle = "";
        } else {
            this.title = context.getString(R.string.App_1202_A2);
            emptyHint = context.getString(R.string.Web_0107_C55);
            subtitle = "";
        }
        this.showUid = show_uid;
        this.listType = listType;
        // GONE hides the action area for listType 1 without reserving its space. Every other type
        // shows it.
        if(listType == 1) {
            actionVisibility.set(View.GONE);
        } else {
            actionVisibility.set(View.VISIBLE);
        }
        posterHelper = new PositionShareViewModel();
        posterHelper.loadDefault(context);
        stopLossVm = new PositionStopViewModel();
        stopLossVm.initTexts(context, null);
        hySwitchOn = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);
        infoDialog = new CommonInfoDialog(context);
        boolean isCopyTrading = listType == 3;
        // This local title shadows the field title set above, and it is used only for the
        // confirmation dialog.
        String title = isCopyTrading?context.getString(R.string.Web_CopyTrading_0825_A92):context.getString(R.string.Web_Public_QuestionC12);
        String content = isCopyTrading?context.getString(R.string.Web_CopyTrading_0825_A148):LangManager.getString2(R.string.App_0828_D5);
        infoDialog.setTextsWithSecond(title, content , context.getString(R.string.App_Common_Confirm), context.getString(R.string.App_Common_Cancel), R.drawable.icon_dialog_warn);
        // Both buttons dismiss the dialog. The confirm button then runs closeAllPositions for
        // listType 3, or cancelAllOrders otherwise, using the isCopyTrading value captured here.
        infoDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                infoDialog.dismiss();
                if (isCopyTrading) {
                    closeAllPositions();
                } else{
                    cancelAllOrders();
                }
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                infoDialog.dismiss();
            }
        });
        // Starts the first load, now that listType, showUid and hySwitchOn are in place.
        refreshCurrentTab();
    }

    /**
     * The parameter named position is the row's bean, and title is the id of the clicked view.
     * Profit and return-rate views open the base price popup with its market flag off. Share views
     * either signal a poster or fetch the share config first. The close view hands the bean to the
     * close popup. The stop views set the plan popup's decimal places and load the stop model from
     * the bean.
     */
    public void onItemMenuClick(ListBean position, int title) {
        switch (title) {
            case R.id.tv_profit:
            case R.id.tv_return_rate:
                basePricePopup.setMarketFlag(false);
                PopupHelper.show(basePricePopup);
                break;
            case R.id.iv_share:
            case R.id.tv_rate:
                if (shareConfig != null) {
                    shareTrigger.set(!shareTrigger.get());
                } else {
                    // With isPoster true, a successful fetch flips shareTrigger itself, so the
                    // poster still appears once the config arrives.
                    loadShareConfig(true);
                }
                break;
            case R.id.tv_close:
                closePopup.setListBean(position);

                PopupHelper.show(closePopup);
                break;
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
            case R.id.tv_sl:
                planPopup.decimalPlaces = position.getPriceDecimalsValue();
                stopLossVm.loadFromOrder(position);
                PopupHelper.show(planPopup);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Does nothing for listType 0 or 3. For other types it opens the detail page only when the
     * row's close volume traded parses to more than zero. For example, "0" opens nothing and "5"
     * opens CopyEntrustFragment with the row and the listType in the bundle.
     */
    public void openDetailFragment(int index) {
        int currentTab = listType;
        if (currentTab == 0) {
            return;
        }
        if (currentTab == 3) {
            return;
        }
        ListBean selectedItem = positionList.get(index);

        long filledQty = DigitalAmountFormatter.toLongOrZero(selectedItem.getClose_volume_traded());
        if (filledQty > 0) {
            Bundle args = new Bundle();
            args.putSerializable("bundle_value", selectedItem);
            args.putInt("bundle_type", listType);

            openContainerBarWithArgs(CopyEntrustFragment.class.getCanonicalName(), args);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("CheckResult")
    public void setAddMarginLimit(String instrument_id, String posi_direction, int limitNum) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject map = new JsonObject();
        map.addProperty("instrument_id", instrument_id);
        map.addProperty("posi_direction", DigitalAmountFormatter.toIntOrZero(posi_direction));
        map.addProperty("add_margin_max", limitNum);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .setAddMarginMax(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        CopyOrderViewModel2.this.showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        CopyOrderViewModel2.this.dismissDialog();
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.future_1226_C2));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CopyOrderViewModel2.this.dismissDialog();
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void onTabChanged(Context context,int index) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }

    }

    @SuppressLint("CheckResult")
    public void cancelStopOrder(int pos) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (pos < 0 || pos >= entrustList.size()) return;
        ListBean stopOrderItem = entrustList.get(pos);
        JsonObject map = new JsonObject();
        map.addProperty("order_id", stopOrderItem.getOrder_id());
        map.addProperty("stop_loss", stopOrderItem.isEarn() ? 0 : 1);
        map.addProperty("stop_profit", stopOrderItem.isEarn() ? 1 : 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .cancelStopOrder(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removeEntrust(stopOrderItem);
                        } else if ("310094".equals(httpResponse.getErrcode())) {
                            removeEntrust(stopOrderItem);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    /**
     * Set by handleItemAction to the result of CommUtils.deepCopy on the tapped row. closePosition
     * reads it.
     */
    private ListBean selectedBean;

    /**
     * Every exception is caught, including an index past the end of positionList. The failure is
     * logged as an "error_throwable" event and nothing is shown to the user. For example, a list
     * of 5 rows tapped at 7 logs the info "5 position:7".
     */
    public void handleItemAction(int position, int action) {
        try {
            selectedBean = CommUtils.deepCopy(positionList.get(position));
            onItemMenuClick(selectedBean, action);

        } catch (Exception e) {
            Map<String, String> map = new HashMap<>();
            map.put("info", positionList.size() + " position:" + position);
            map.put("exceptionMessage", e.getMessage());
            map.put("exceptionToString", e.toString());
            StackTraceElement[] elements = e.getStackTrace();
            StringBuilder builder = new StringBuilder();
            // Keeps at most the first two stack frames, each followed by a newline, and stops at
            // the third.
            for (int i = 0; i < elements.length; i++) {
                if (i < 2) {
                    builder.append(elements[i].toString());
                    builder.append("\n");
                } else {
                    break;
                }
            }
            map.put("exceptionStackTrace", builder.toString());
            CommUtils.logEvent("error_throwable", map);
        }
    }

    @SuppressLint("CheckResult")
    public void cancelOrder(int pos) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (pos < 0 || pos >= positionList.size()) return;
        ListBean orderItem = positionList.get(pos);
        JsonObject map = new JsonObject();
        map.addProperty("order_id", orderItem.getOrder_id());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .cancelOrder(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FollowData>>() {
                    @Override
                    public void accept(BaseResponse<FollowData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removePosition(orderItem);
                        } else if ("310094".equals(httpResponse.getErrcode())) {
                            removePosition(orderItem);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject map = new JsonObject();
        // Sends an empty JSON object as the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        Observable<? extends BaseResponse<?>> observable;
        // The positions tab cancels all open orders, while the entrust tab cancels all stop
        // orders. On success the matching list and map are cleared.
        final boolean positionTab = isPositionTab.get();
        if (positionTab) {
            observable = RetrofitClient.withTracking()
                    .createService(FollowApi.class)
                    .cancelAllOrders(body);
        } else {
            observable = RetrofitClient.withTracking()
                    .createService(FollowApi.class)
                    .cancelAllStopOrders(body);
        }
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<?>>() {
                    @Override
                    public void accept(BaseResponse<?> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            if (positionTab) {
                                positionMap.clear();
                                positionList.clear();
                            } else {
                                pendingOrderMap.clear();
                                entrustList.clear();
                            }
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void closeAllPositions() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject map = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toString().getBytes());
        RetrofitClient.withTracking()
                .createService(FollowApi.class)
                .closePositions(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            positionList.clear();
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        CommUtils.handleThrowable(th);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean isPoster) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken()
                .createService(MarginService.class)
                .getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            shareConfig = httpResponse.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (isPoster) {
                                shareTrigger.set(!shareTrigger.get());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        if (isPoster) {
                            CommUtils.handleThrowable(th);
                        }
                    }
                });
    }

    /**
     * Returns false and starts a poster fetch when the share config is missing, so shareTrigger
     * fires later. listType 3 binds the row's unrealized profit rate, read per the base price
     * preference, with the config's position and description for that rate. listType 1 binds a
     * DrvOrderBean, for example direction -1 using directionLabels[0]. Other types bind nothing
     * but still return true. Any exception returns false.
     */
    public boolean showShareDialog(Context context, int position) {
        clickedPosition = position;
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }
        try {
            if (listType == 3) {
                ListBean item = positionList.get(position);
                double percentage = DigitalAmountFormatter.parseDecimal(item.getUnrealized_profit_rate(SpUtils.getDefault().getBooleanOr("sp_base_price", true)));
                posterHelper.bindListItem(context, item, shareConfig.getPos(percentage), shareConfig.getDescrip(percentage), AppGlobals.registerUrl);

            } else if (listType == 1) {
                ListBean item = positionList.get(position);
                String typeLabel = directionLabels[item.getDirection() + 1];
                posterHelper.bindOrder(context, new DrvOrderBean(item, typeLabel), AppGlobals.registerUrl);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
