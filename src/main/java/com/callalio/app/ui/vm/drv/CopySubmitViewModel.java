/*
 * Keeps open and plan entries for a list screen of copy orders and positions in keyed ArrayMaps,
 * rebuilds sorted CopyOnWriteArrayLists from them, and tells bound views to redraw by flipping
 * ObservableBoolean flags. Data comes in two ways: handleOrderUpdate merges sticky RxBus update
 * events into the maps according to tabType, and loadOpenOrders fetches paged HTTP results when
 * tabType is 1. initWithArgs must run first, because it sets tabType, the labels, the dialogs and
 * the helpers that later calls use. registerRxBus and removeRxBus open and close the event
 * subscriptions. Row actions open popups or send CopyService requests, whose results remove rows
 * or show toasts.
 */
package com.callalio.app.ui.vm.drv;

import listener.DialogClickListener;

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

import api.CopyService;
import api.ShareConfigApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.http.api.follow.StrategyData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.trade.CopyOrderPlanUpdateData;
import com.callalio.app.http.api.trade.CopyOrderUpdateData;
import com.callalio.app.http.api.trade.CopyPositionPlanUpdateData;
import com.callalio.app.http.api.trade.CopyPositionUpdateData;
import com.callalio.app.http.api.trade.HyCopyOrderUpdateData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.dialog.drv.CopyClosePopup;
import com.callalio.app.ui.dialog.drv.StopInfoDialog;
import com.callalio.app.ui.fragment.trade.CopyEntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import com.google.gson.JsonObject;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import event.CloseEvent;
import event.EventMessage;
import event.MarginEvent;
import event.MarketChangeEvent;
import event.OrderRefreshEvent;
import event.UserEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import listener.ConfirmClickListener;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import events.MarketEvent;

public class CopySubmitViewModel extends MyBaseViewModel {

    /**
     * Each subscription is kept so removeRxBus can remove it from RxSubscriptions. strategySub
     * stays null unless registerRxBus made the strategy subscription, which is why removeRxBus
     * checks it for null.
     */
    private Disposable tokenSub, orderUpdateSub, planUpdateSub, positionUpdateSub, positionPlanUpdateSub, refreshSub, strategySub;
    /**
     * Load flags for the paged list. Completion is signalled by inverting the current value, so
     * observers react to the change and not to whether the flag is true or false.
     */
    public CopySubmitViewModel.ListLoadState loadState = new CopySubmitViewModel.ListLoadState();
    /**
     * initWithArgs fills all four slots. showShare indexes by direction plus one, so a direction
     * of 1 reads slot 2.
     */
    private String[] directionLabels = new String[4];
    /**
     * initWithArgs fills three slots from resources and the fourth through
     * AppUtils.getLocalString.
     */
    private String[] orderTypeLabels = new String[4];
    /**
     * initWithArgs fills only the first three slots: partially filled, fulfilled and canceled.
     */
    private String[] orderStatusLabels = new String[4];
    /**
     * planPopup, closePopup and basePricePopup are never assigned in this class. They must be set
     * from outside before onOrderActionClick or syncBasePrice reaches them.
     */
    public CopyPlanPopup planPopup;
    public CopyClosePopup closePopup;
    /**
     * Created in initWithArgs. onOrderActionClick gives it the row chosen for the stop settings
     * popup.
     */
    public StopLossHelper stopLossHelper;
    /**
     * ObservableBoolean.set notifies only when the value changes, so inverting it is a reliable
     * way to force a redraw. This one is flipped after every rebuild or clear of openOrderList,
     * and planListToggle does the same for planOrderList.
     */
    public ObservableBoolean openListToggle = new ObservableBoolean(false);
    public ObservableBoolean planListToggle = new ObservableBoolean(false);
    /**
     * 1-based page number sent by loadOpenOrders. toggleCommand increments it, and every full
     * reload first resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * Deep copy of the row last picked in onItemAction. placeOrCancelOrder and the margin case of
     * onOrderActionClick read it, so both need onItemAction to have run first.
     */
    private OrderListData.ListBean selectedOrder;
    /**
     * Taken from the server page info in loadOpenOrders. toggleCommand requests another page only
     * while this is true.
     */
    private boolean hasMorePages = false;
    /**
     * lastPosition and isSecondList record the row and list (plan or open) of the latest showShare
     * call. They are set before any early return.
     */
    public int lastPosition;
    public boolean isSecondList = false;
    private Disposable tabEventSub;
    /**
     * Comes from initWithArgs or from a type 5 MarketEvent. The plan-side sort in sortPositions
     * moves rows with this instrument id to the top.
     */
    public String instrumentFilter;
    /**
     * Set by initWithArgs. With 0, updates go to updateHyOrders or updatePlanHyOrders. With 1,
     * rows come from loadOpenOrders pages. With 3, position updates go to updatePositionOrders.
     */
    public int tabType;
    public String titleText;
    public String remark;
    /**
     * Created in initWithArgs and shown by showConfirmCommand. Its confirm button calls
     * cancelAllCopyOrders when tabType is 3 and cancelAllOrders otherwise.
     */
    private CommonInfoDialog confirmDialog;
    private Disposable logoutSub;
    /**
     * Shown by onItemAction in place of the stop-loss popup while followExpert and
     * expertFollowEnabled are both true.
     */
    private CommonInfoDialog warnDialog;
    public ArrayList<String> filterLabels = new ArrayList<>();
    /**
     * The three date texts are resolved through translate when the instance is built. initWithArgs
     * places them in dateLabels in order 0, 1, 2, matching the index carried by the three date
     * commands.
     */
    public final String threeDayLabel = translate("App_TradeOrderHistoryDateSelect_ThreeDay");
    public String oneMonthLabel = translate("Web_FulfilledOrderHistory_1Month");
    public String threeMonthLabel = translate("Web_FulfilledOrderHistory_3Months");
    public ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * Starts at 4, the value of View.INVISIBLE. initWithArgs then sets GONE for tabType 1 and
     * VISIBLE otherwise.
     */
    public ObservableInt headerVisibility = new ObservableInt(4);

    /**
     * Load-more handler. If hySwitchOn is set and the last page reported more, it advances
     * pageIndex and reloads; for example, after page 1 said more exists, the next call requests
     * page 2. In every other case it only flips loadingMore, the same signal loadOpenOrders sends
     * when a later page arrives.
     */
    public BindingCommand toggleCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    if (hySwitchOn) {
                        if (hasMorePages) {
                            pageIndex++;
                            reloadCurrentTab();
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    } else {
                        loadState.loadingMore.set(!loadState.loadingMore.get());
                    }
                }
            });
    public BindingCommand refreshCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // Posts a MarginEvent with code 2. This class has no MarginEvent subscription,
                    // so the work happens in whichever subscriber handles it.
                    RxBus.getDefault().post(new MarginEvent(2));
                }
            });
    /**
     * Each date command posts a type 8 MarketEvent with index 0, 1 or 2. This class's own
     * MarketEvent subscription turns that index into filterRangeIndex and a reload, but only when
     * tabType is 1.
     */
    public BindingCommand<Void> threeDayCommand = new BindingCommand<>(() -> notifyTabZero());
    public BindingCommand<Void> oneMonthCommand = new BindingCommand<>(() -> notifyTabOne());
    public BindingCommand<Void> threeMonthCommand = new BindingCommand<>(() -> notifyTabTwo());
    private String accountName = "";
    public PositionShareHelper actionHelper;
    /**
     * Share settings from loadShareConfig. It stays null until the first successful load, and
     * showShare and onOrderActionClick use that null to decide whether to fetch first.
     */
    private ShareConfigData shareConfig;
    /**
     * Flipped to ask the view for the share dialog. This happens either directly from
     * onOrderActionClick or after loadShareConfig succeeds with showDialog set to true.
     */
    public ObservableBoolean shareDialogToggle = new ObservableBoolean(false);
    /**
     * Live open entries. updateHyOrders keys them by order id and updatePositionOrders by getKey.
     * The sort methods rebuild openOrderList from these values.
     */
    public ArrayMap<String, OrderListData.ListBean> openOrderMap = new ArrayMap<>();
    /**
     * Live plan entries. updatePlanHyOrders keys them by plan id and updatePositionOrders by
     * getKey. removePlanOrder removes by plan id when tabType is 0 and by order id otherwise.
     */
    public ArrayMap<String, OrderListData.ListBean> planOrderMap = new ArrayMap<>();
    private StopInfoDialog stopInfoDialog;
    /**
     * Theme colors read by initWithArgs from the color_text_0 and color_text_2 attributes.
     */
    public int textColorPrimary;
    public int textColorSecondary;
    /**
     * True when the sticky StrategyData has follow_expert equal to 1. followExpertChanged is
     * flipped after each such update.
     */
    public boolean followExpert = false;
    public ObservableBoolean followExpertChanged = new ObservableBoolean(false);
    /**
     * Flipped after update merges on tabType 0, after row removals and after login changes, to
     * tell observers the data set changed.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Sent as the size field of every loadOpenOrders request.
     */
    private int pageSize = 20;

    // Position list refreshes are throttled through this subject
    private io.reactivex.subjects.PublishSubject<String> notifySubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Subscription made in the constructor that collapses notifySubject emissions into
     * sortPositions calls. onDestroy disposes it.
     */
    private Disposable throttleDisposable;
    /**
     * Both flags start true. The first position refresh, and the first one made while the history
     * side is shown, then sort at once instead of waiting for the throttle. After that, everything
     * goes through notifySubject.
     */
    private boolean firstPosRefresh = true;
    private boolean firstPlanRefresh = true;

    /**
     * Merges an update into openOrderMap. A full snapshot (isFull_date) clears the map first, so
     * the result matches the snapshot exactly. For example, an order arriving with state 2 is
     * removed and counts as a change if it was in the map, and changes nothing if it was never
     * there.
     */
    private void updateHyOrders(HyCopyOrderUpdateData data) {
        ArrayMap<String, OrderListData.ListBean> targetMap = this.openOrderMap;
        boolean hasUpdates = false;

        if (data.isFull_date()) {
            targetMap.clear();
        }

        // Orders with state 0 or 1 are inserted or replaced under their order id. Every other
        // state removes the entry.
        for (OrderListData.ListBean order : data.getOrders()) {
            if (order.getStateV() == 0 || order.getStateV() == 1) {
                targetMap.put(order.getOrder_id(), order);
                hasUpdates = true;
            } else if (targetMap.remove(order.getOrder_id()) != null) {
                hasUpdates = true;
            }
        }

        // Sync global copy trading order state
        AppConfig.copyOrdersByDirection.clear();
        // Both global views are rebuilt from the whole map on every call, whether or not anything
        // changed. sumOrderAmounts therefore reads the current open set.
        AppConfig.copyOrders.clear();
        for (OrderListData.ListBean order : targetMap.values()) {
            AppConfig.copyOrdersByDirection.put(order.getIdAndDirection(), order);
            AppConfig.copyOrders.add(order);
        }

        // The list is re-sorted only when something changed, hySwitchOn and copyTradingMode are
        // both set, and the current side is shown. Otherwise only the map changes until the next
        // sort.
        if (hasUpdates && hySwitchOn && copyTradingMode && showCurrentTab.get()) {
            sortOpenOrders();
        }
    }

    /**
     * Same merge as updateHyOrders, but for planOrderMap. Entries are keyed by plan id, only state
     * 1 keeps an entry, and no global copy is made.
     */
    private void updatePlanHyOrders(HyCopyOrderUpdateData data) {
        ArrayMap<String, OrderListData.ListBean> targetMap = this.planOrderMap;
        boolean hasUpdates = false;

        if (data.isFull_date()) {
            targetMap.clear();
        }

        for (OrderListData.ListBean order : data.getOrders()) {
            if (order.getStateV() == 1) {
                targetMap.put(order.getPlanId(), order);
                hasUpdates = true;
            } else if (targetMap.remove(order.getPlanId()) != null) {
                hasUpdates = true;
            }
        }

        // Unlike the open side, this re-sorts only while the history side is shown (showCurrentTab
        // is false).
        if (hasUpdates && hySwitchOn && copyTradingMode && !showCurrentTab.get()) {
            sortPlanOrders();
        }
    }

    /**
     * Merges a position update. An mType of 0 targets openOrderMap and any other value targets
     * planOrderMap. Entries whose exit() returns true are kept under getKey, and all others are
     * removed.
     */
    private void updatePositionOrders(HyCopyOrderUpdateData data) {
        boolean isOpen = (data.mType == 0);
        ArrayMap<String, OrderListData.ListBean> targetMap = isOpen ? this.openOrderMap : this.planOrderMap;
        boolean hasUpdates = false;

        if (data.isFull_date()) {
            targetMap.clear();
        }

        for (OrderListData.ListBean order : data.getOrders()) {
            if (order.exit()) {
                targetMap.put(order.getKey(), order);
                hasUpdates = true;
            } else if (targetMap.remove(order.getKey()) != null) {
                hasUpdates = true;
            }
        }

        // Sync global position state
        if (!isOpen) {
            // Only the plan side is mirrored into AppConfig, and it is rebuilt from the whole plan
            // map each time.
            AppConfig.copyPlanPositionsByDirection.clear();
            for (OrderListData.ListBean order : targetMap.values()) {
                AppConfig.copyPlanPositionsByDirection.put(order.getIdAndDirection(), order);
            }
        }

        if (hasUpdates) {
            // The shown list is refreshed only when the updated side matches the visible side. For
            // example, an mType 0 update refreshes while showCurrentTab is true, and an mType 1
            // update waits until the history side is sorted.
            if (hySwitchOn && copyTradingMode && isOpen == showCurrentTab.get()) {
                notifyPositionChanged(isOpen);
            }

            // Any change posts a UserEvent for the current tabType. It carries the open map's size
            // and isPlan false, whichever side was updated.
            UserEvent userEvent = new UserEvent();
            userEvent.tab = tabType;
            userEvent.count = openOrderMap.size();
            userEvent.isPlan = false;
            RxBus.getDefault().post(userEvent);
        }
    }

    /**
     * Shared handler for all four sticky update types. It does nothing while logged out. On
     * tabType 0 it takes only updates without mPositionFlag: mType 1 goes to the plan orders and
     * anything else to the open orders. On tabType 3 it takes only position updates, and other tab
     * types ignore updates. Exceptions are caught and logged here, so a bad payload does not reach
     * RxJava and end the subscription.
     */
    private void handleOrderUpdate(HyCopyOrderUpdateData data) {
        try {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                return;
            }

            int tab = tabType;
            if (tab == 0) {
                // Not in position tab
                if (!data.mPositionFlag) {
                    if (data.mType == 1) {
                        updatePlanHyOrders(data);
                    } else {
                        updateHyOrders(data);
                    }
                    // Flipped only for tabType 0 updates that were merged.
                    dataChanged.set(!dataChanged.get());
                }
            } else if (tab == 3) {
                // Position tab
                if (data.mPositionFlag) {
                    updatePositionOrders(data);
                }
            }
        } catch (Exception e) {
            KLog.e("test", e);
        }
    }

    /**
     * Totals getOrderAmount over AppConfig.copyOrders for one instrument: direction 1 goes into
     * the first slot, direction 2 into the second, and other directions are skipped. For example,
     * direction-1 amounts of 5 and 3 plus a direction-2 amount of 2 give {8.0, 2.0}. An instrument
     * with no orders gives {0.0, 0.0}.
     */
    public static double[] sumOrderAmounts(String instrumentId) {
        double longTotal = 0.0;
        double shortTotal = 0.0;
        for (OrderListData.ListBean order : AppConfig.copyOrders) {
            if (order.getInstrumentId().equals(instrumentId)) {
                if (order.getDirection() == 1) {
                    longTotal += order.getOrderAmount();
                } else if (order.getDirection() == 2) {
                    shortTotal += order.getOrderAmount();
                }
            }
        }
        return new double[]{longTotal, shortTotal};
    }

    /**
     * Rebuilds openOrderList from the map values, newest order_time first, because b is compared
     * with a. For example, times 200, 100 and 150 come out as 200, 150, 100. It then flips
     * openListToggle.
     */
    private void sortOpenOrders() {
        ArrayList<OrderListData.ListBean> sorted = new ArrayList<>();
        for (OrderListData.ListBean bean : openOrderMap.values()) {
            sorted.add(bean);
        }
        Collections.sort(sorted, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                return new Long(b.getOrder_time()).compareTo(Long.valueOf(a.getOrder_time()));
            }
        });
        // clear and addAll are two separate writes, so a reader between them sees an empty list.
        // Because each write replaces the backing array, an iteration already in progress keeps
        // its old snapshot.
        openOrderList.clear();
        openOrderList.addAll(sorted);
        openListToggle.set(!openListToggle.get());
    }

    /**
     * Same rebuild as sortOpenOrders, applied to planOrderMap, planOrderList and planListToggle.
     */
    private void sortPlanOrders() {
        ArrayList<OrderListData.ListBean> sorted = new ArrayList<>();
        for (OrderListData.ListBean bean : planOrderMap.values()) {
            sorted.add(bean);
        }
        Collections.sort(sorted, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                return new Long(b.getOrder_time()).compareTo(Long.valueOf(a.getOrder_time()));
            }
        });
        planOrderList.clear();
        planOrderList.addAll(sorted);
        planListToggle.set(!planListToggle.get());
    }

    /**
     * Decides whether a position change sorts now or goes through the throttle. The first call
     * sorts immediately, and so does the first call made while the history side is shown. All
     * later calls emit on notifySubject, where throttleLast merges emissions within one 200 ms
     * window into a single sortPositions call at the end of that window.
     */
    private void notifyPositionChanged(boolean isOpen) {
        if (firstPosRefresh) {
            firstPosRefresh = false;
            sortPositions();
        } else if (firstPlanRefresh && !showCurrentTab.get()) {
            firstPlanRefresh = false;
            sortPositions();
        } else {
            notifySubject.onNext("notifyPos");
        }
    }

    /**
     * Sorts whichever side is shown now, which need not be the side that changed. The open side is
     * ordered newest open_time first. The plan side puts instrumentFilter rows first, then orders
     * by instrument id as strings, then by ascending direction within one instrument.
     */
    private void sortPositions() {
        ArrayList<OrderListData.ListBean> sorted = new ArrayList<>();
        boolean isOpen = showCurrentTab.get();
        ArrayMap<String, OrderListData.ListBean> map = isOpen ? this.openOrderMap : this.planOrderMap;
        for (OrderListData.ListBean bean : map.values()) {
            sorted.add(bean);
        }

        if (isOpen) {
            Collections.sort(sorted, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                    return new Long(b.getOpen_time()).compareTo(Long.valueOf(a.getOpen_time()));
                }
            });
        } else {
            // For example, with instrumentFilter "B", the rows (A,2), (B,1), (A,1) sort to (B,1),
            // (A,1), (A,2).
            Collections.sort(sorted, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean a, OrderListData.ListBean b) {
                    if (a.getInstrumentId().equals(instrumentFilter) && !b.getInstrumentId().equals(instrumentFilter)) return -1;
                    if (!a.getInstrumentId().equals(instrumentFilter) && b.getInstrumentId().equals(instrumentFilter)) return 1;
                    if (a.getInstrumentId().equals(b.getInstrumentId())) {
                        return new Integer(a.getDirection()).compareTo(b.getDirection());
                    }
                    return a.getInstrumentId().compareTo(b.getInstrumentId());
                }
            });
        }

        if (isOpen) {
            openOrderList.clear();
            openOrderList.addAll(sorted);
            openListToggle.set(!openListToggle.get());
        } else {
            planOrderList.clear();
            planOrderList.addAll(sorted);
            planListToggle.set(!planListToggle.get());
        }
    }

    /**
     * Removes the row by reference from the list and by order id from the map, the same key
     * updateHyOrders used. It then signals both the list and the data change.
     */
    private void removeOpenOrder(OrderListData.ListBean order) {
        openOrderList.remove(order);
        openOrderMap.remove(order.getOrder_id());
        openListToggle.set(!openListToggle.get());
        dataChanged.set(!dataChanged.get());
    }

    /**
     * The map key is the plan id on tabType 0, matching updatePlanHyOrders, and the order id
     * otherwise.
     */
    private void removePlanOrder(OrderListData.ListBean order) {
        planOrderList.remove(order);
        planOrderMap.remove(tabType == 0 ? order.getPlanId() : order.getOrder_id());
        planListToggle.set(!planListToggle.get());
        dataChanged.set(!dataChanged.get());
    }

    public BindingCommand showCurrentCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // Shows the current side and clears both filter flags.
                    pendingFilter = false;
                    showCurrentTab.set(true);
                    historyFilterOn.set(false);
                }
            });
    public BindingCommand showHistoryCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // Shows the history side with no filter.
                    pendingFilter = false;
                    showCurrentTab.set(false);
                    historyFilterOn.set(false);
                }
            });
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    expanded.set(!expanded.get());
                }
            });
    public BindingCommand showFilterCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // Shows the history side with the filter on. A type 7 MarketEvent does exactly
                    // the same.
                    pendingFilter = true;
                    showCurrentTab.set(false);
                    historyFilterOn.set(true);
                }
            });
    public BindingCommand showConfirmCommand = new BindingCommand<>(
            new BindingAction() {
                @Override
                public void call() {
                    // confirmDialog exists only after initWithArgs has run.
                    confirmDialog.show();
                }
            });
    /**
     * Rows bound to the view. The sort methods rebuild them from the maps, and on tabType 1
     * loadOpenOrders fills openOrderList page by page. CopyOnWriteArrayList lets the view iterate
     * while these methods replace the contents.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> openOrderList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OrderListData.ListBean> planOrderList = new CopyOnWriteArrayList<>();
    /**
     * Text of the selected date range. initWithArgs sets it to the three-day label, and type 8
     * events set it to dateLabels at the event index.
     */
    public ObservableField<String> currentDateLabel = new ObservableField<>();

    /**
     * Cancels every open order when the current side is shown, or every plan order when the
     * history side is shown. The side is read into currentTab before the request, so the list
     * cleared on success is the one that was targeted, even if the user switches sides while
     * waiting. Only the list is cleared; the keyed maps are left as they are.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject req = new JsonObject();
        // An empty JsonObject serializes to {}, so the request carries no fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req.toString().getBytes());
        final boolean currentTab = showCurrentTab.get();
        Observable<BaseResponse<CommonData>> observable =
                currentTab ?
                        ApiClient.getInstance().create(CopyService.class).cancelAllOrders(body) :
                        ApiClient.getInstance().create(CopyService.class).cancelAllPlanOrders(body);
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> resp) throws Exception {
                        if (resp.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            if (currentTab) {
                                openOrderList.clear();
                                openListToggle.set(!openListToggle.get());
                            } else {
                                planOrderList.clear();
                                planListToggle.set(!planListToggle.get());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void cancelAllCopyOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject req = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req.toString().getBytes());
        Observable<BaseResponse<CommonData>> observable =
                ApiClient.getInstance().create(CopyService.class).closePositions(body);
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> resp) throws Exception {
                        if (resp.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            openOrderList.clear();
                            openListToggle.set(!openListToggle.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadShareConfig(boolean showDialog) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        Observable<BaseResponse<ShareConfigData>> observable;
        observable = ApiClient.getInstance().create(ShareConfigApi.class).getShareConfig();
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> resp) throws Exception {
                        if (resp.isSuccess()) {
                            shareConfig = resp.getData();
                            CacheDatabase.getInstance().putCache("cache_share_config", shareConfig);
                            if (showDialog) {
                                shareDialogToggle.set(!shareDialogToggle.get());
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
     * Returns false when no share is made now. That happens when shareConfig is null (a fetch is
     * started and the dialog toggle follows later) or when reading the row throws, for example for
     * a position past the end. For tabType 3 it shares a position row; for tabType 1 it shares an
     * open order with its direction label. Any other tab type returns true without sharing.
     */
    public boolean showShare(Context ctx, int position, boolean isPlan) {
        lastPosition = position;
        isSecondList = isPlan;
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }
        try {
            if (tabType == 3) {
                OrderListData.ListBean order = (isPlan ? planOrderList : openOrderList).get(position);
                // The profit rate comes from the row, using the sp_base_price preference (default
                // true). getPos and getDescrip both receive that rate.
                double profitRate = AppUtils.toDouble(order.getUnrealized_profit_rate(
                        SpUtils.getDefault().getBooleanOr("sp_base_price", true)));
                actionHelper.sharePosition(ctx, order, shareConfig.getPos(profitRate), shareConfig.getDescrip(profitRate),
                        AppConfig.shareOption);
            } else if (tabType == 1) {
                OrderListData.ListBean order = openOrderList.get(position);
                // A direction of 1 reads directionLabels[2]. A direction of 3 or more goes past
                // the array and ends in the catch, which returns false.
                String directionLabel = directionLabels[order.getDirection() + 1];
                actionHelper.shareOrder(ctx, new DrvOrderBean(order, directionLabel), AppConfig.shareOption);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Must run before any other call that uses dialogs, labels, helpers or tabType. It builds
     * every label list from ctx, creates the dialogs and helpers, and records instrumentId and
     * type. For type 3 it also copies the cached AppConfig positions into the maps.
     */
    public void initWithArgs(Context ctx, String instrumentId, int type) {
        accountName = SpUtils.getDefault().getString("sp_account");

        warnDialog = new CommonInfoDialog(ctx);

        filterLabels.clear();
        filterLabels.add(ctx.getString(R.string.App_WithdrawDetail_All));
        filterLabels.add(ctx.getString(R.string.Web_Exchange_SpotExchange));
        filterLabels.add(ctx.getString(R.string.Web_Exchange_MarginExchange));

        // The empty-list hint differs between type 3 and every other type.
        emptyHint = ctx.getString(type == 3 ? R.string.Web_CopyTrading_0825_A26 : R.string.Web_Public_QuestionC12);

        dateLabels.clear();
        dateLabels.add(threeDayLabel);
        dateLabels.add(oneMonthLabel);
        dateLabels.add(threeMonthLabel);

        currentDateLabel.set(dateLabels.get(0));

        int colorStatusBuy = R.string.App_0730_B4;
        directionLabels[0] = ctx.getString(colorStatusBuy);
        int colorStatusSell = R.string.App_0730_B6;
        directionLabels[1] = ctx.getString(colorStatusSell);
        int colorStatusCover = R.string.App_0730_B5;
        directionLabels[2] = ctx.getString(colorStatusCover);
        int colorStatusClose = R.string.App_0730_B7;
        directionLabels[3] = ctx.getString(colorStatusClose);

        int orderTypeLimit = R.string.Web_1028_B3;
        orderTypeLabels[0] = ctx.getString(orderTypeLimit);
        int orderTypeMarket = R.string.Web_1028_B4;
        orderTypeLabels[1] = ctx.getString(orderTypeMarket);
        int orderTypeTriggerMkt = R.string.Web_1028_B5;
        orderTypeLabels[2] = ctx.getString(orderTypeTriggerMkt);
        orderTypeLabels[3] = AppUtils.getLocalString("App_1102_D1");

        int statusPartial = R.string.App_TradeOrderHistory_StatusPartiallyFilled;
        orderStatusLabels[0] = ctx.getString(statusPartial);
        int statusFull = R.string.App_TradeOrderHistory_StatusFulfilled;
        orderStatusLabels[1] = ctx.getString(statusFull);
        int statusCancelled = R.string.App_TradeOrderHistory_StatusCanceled;
        orderStatusLabels[2] = ctx.getString(statusCancelled);

        textColorPrimary = AppUtils.getThemeColor(ctx, R.attr.color_text_0);
        textColorSecondary = AppUtils.getThemeColor(ctx, R.attr.color_text_2);

        stopInfoDialog = new StopInfoDialog(ctx);

        // Only type 3 sets copyTradingMode. The open-side update merges, the MarketEvent reloads
        // and OrderRefreshEvent all require it before they touch the list.
        if (type == 3) {
            copyTradingMode = true;
            titleText = ctx.getString(R.string.Web_CopyTrading_0825_A6);
            subtitle = ctx.getString(R.string.Web_CopyTrading_0825_A22);
            remark = "";
        } else {
            titleText = ctx.getString(R.string.App_1202_A2);
            subtitle = ctx.getString(R.string.Web_0107_C55);
            remark = "";
        }

        instrumentFilter = instrumentId;
        tabType = type;

        if (type == 1) {
            headerVisibility.set(View.GONE);
        } else {
            headerVisibility.set(View.VISIBLE);
        }

        actionHelper = new PositionShareHelper();
        actionHelper.init(ctx);

        stopLossHelper = new StopLossHelper();
        stopLossHelper.init(ctx, null);

        // Read from preferences here. Type 5 and type 6 MarketEvents overwrite it later.
        hySwitchOn = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);

        confirmDialog = new CommonInfoDialog(ctx);

        // The confirm listener captures isCopyTrading, so which cancel-all call it makes is fixed
        // when initWithArgs runs.
        boolean isCopyTrading = tabType == 3;
        int titleId = isCopyTrading ? R.string.Web_CopyTrading_0825_A92 : R.string.Web_Public_QuestionC12;
        String content = isCopyTrading ? ctx.getString(R.string.Web_CopyTrading_0825_A148) : AppUtils.getLocalString("App_0828_D5");

        confirmDialog.setTextsWithSecond(
                ctx.getString(titleId),
                content,
                ctx.getString(R.string.App_Common_Confirm),
                ctx.getString(R.string.App_Common_Cancel),
                R.drawable.icon_dialog_warn);
        confirmDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                if (isCopyTrading) {
                    cancelAllCopyOrders();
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

        // Copies AppConfig's cached positions into the maps so they hold entries before the first
        // sticky update. The lists stay empty until a sort runs.
        if (tabType == 3) {
            openOrderMap.putAll(AppConfig.copyPositions);
            planOrderMap.putAll(AppConfig.copyPlanPositions);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(tokenSub = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            public void accept(TokenData data) throws Exception {
                // After login, the current tab reloads from page 1. After logout, both maps and
                // both lists are emptied. dataChanged is flipped in either case.
                if (data.loginFlag) {
                    pageIndex = 1;
                    reloadCurrentTab();
                } else {
                    openOrderMap.clear();
                    planOrderMap.clear();
                    planOrderList.clear();
                    openOrderList.clear();
                    openListToggle.set(!openListToggle.get());
                }
                dataChanged.set(!dataChanged.get());
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        }));

        RxSubscriptions.add(logoutSub = RxBus.getDefault().toObservable(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
            public void accept(MarketChangeEvent event) throws Exception {
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        }));
        // The four update streams are sticky, so the most recent posted update of each type is
        // also delivered when the subscription is made.
        RxSubscriptions.add(orderUpdateSub = RxBus.getDefault().toObservableSticky(CopyOrderUpdateData.class).subscribe(data -> onOrderUpdate(data)));
        RxSubscriptions.add(planUpdateSub = RxBus.getDefault().toObservableSticky(CopyOrderPlanUpdateData.class).subscribe(data -> onOrderPlanUpdate(data)));
        RxSubscriptions.add(positionUpdateSub = RxBus.getDefault().toObservableSticky(CopyPositionUpdateData.class).subscribe(data -> onPositionUpdate(data)));
        RxSubscriptions.add(positionPlanUpdateSub = RxBus.getDefault().toObservableSticky(CopyPositionPlanUpdateData.class).subscribe(data -> onPositionPlanUpdate(data)));
        RxSubscriptions.add(tabEventSub = RxBus.getDefault().toObservable(MarketEvent.class).subscribe(new Consumer<MarketEvent>() {
            @Override
            public void accept(MarketEvent event) throws Exception {
                try {
                    int type = event.type;
                    int tab = tabType;
                    // An event whose type equals tabType triggers a reload from page 1, but only
                    // when copyTradingMode is set.
                    if (type == tab) {
                        if (copyTradingMode) {
                            pageIndex = 1;
                            reloadCurrentTab();
                        }
                    } else if (type == 2) {
                        // Type 2 reloads only the paged list (tabType 1).
                        if (tab == 1 && copyTradingMode) {
                            pageIndex = 1;
                            reloadCurrentTab();
                        }
                    } else if (type == 5) {
                        // Type 5 takes over the instrument, tradeAllowed and hySwitch from the
                        // event unless event.skip is set. Type 6 below does the same without
                        // changing the instrument.
                        if (!event.skip) {
                            instrumentFilter = event.instrumentId;
                            tradeAllowed = event.tradeAllowed;
                            hySwitchOn = event.hySwitch;
                            if (copyTradingMode) {
                                pageIndex = 1;
                                reloadCurrentTab();
                            }
                        }
                    } else if (type == 6) {
                        tradeAllowed = event.tradeAllowed;
                        hySwitchOn = event.hySwitch;
                        if (copyTradingMode) {
                            pageIndex = 1;
                            reloadCurrentTab();
                        }
                    } else if (type == 7) {
                        pendingFilter = true;
                        showCurrentTab.set(false);
                        historyFilterOn.set(true);
                    } else if (type == 8 && tab == 1) {
                        // Maps the date index to filterRangeIndex: 0 gives 1, 1 gives 3, 2 gives
                        // 4, and any other index gives 2. For example, the three-month command
                        // posts index 2, which sets filterRangeIndex to 4 and the label to
                        // dateLabels[2] before the reload.
                        switch (event.index) {
                            case 0:
                                filterRangeIndex = 1;
                                break;
                            case 1:
                                filterRangeIndex = 3;
                                break;
                            case 2:
                                filterRangeIndex = 4;
                                break;
                            default:
                                filterRangeIndex = 2;
                                break;
                        }
                        pageIndex = 1;
                        currentDateLabel.set(dateLabels.get(event.index));
                        reloadCurrentTab();
                    }
                } catch (Exception e) {
                    KLog.e("test", e);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        }));

        // Reloads from page 1 on any OrderRefreshEvent while copyTradingMode is set.
        RxSubscriptions.add(refreshSub = RxBus.getDefault().toObservable(OrderRefreshEvent.class).subscribe(new Consumer<OrderRefreshEvent>() {
            public void accept(OrderRefreshEvent event) {
                if (copyTradingMode) {
                    pageIndex = 1;
                    reloadCurrentTab();
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        }));

        if (expertFollowEnabled && tabType == 3) {
            // Only made for tabType 3 with expertFollowEnabled, which is why strategySub can be
            // null later. Exceptions are caught here, so a bad StrategyData does not end the
            // subscription.
            RxSubscriptions.add(strategySub = RxBus.getDefault().toObservableSticky(StrategyData.class).subscribe(new Consumer<StrategyData>() {
                public void accept(StrategyData data) throws Exception {
                    try {
                        followExpert = data.getFollow_expert() == 1;
                        followExpertChanged.set(!followExpertChanged.get());
                    } catch (Exception e) {
                        KLog.e("test", e);
                    }
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                }
            }));
        }
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tabEventSub);
        RxSubscriptions.remove(logoutSub);
        RxSubscriptions.remove(tokenSub);
        RxSubscriptions.remove(refreshSub);
        if (strategySub != null) {
            RxSubscriptions.remove(strategySub);
        }
        RxSubscriptions.remove(orderUpdateSub);
        RxSubscriptions.remove(planUpdateSub);
        RxSubscriptions.remove(positionUpdateSub);
        RxSubscriptions.remove(positionPlanUpdateSub);
        RxBus.getDefault().removeStickyEvent(EventMessage.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (throttleDisposable != null) {
            throttleDisposable.dispose();
        }
    }

    /**
     * Receives notifySubject emissions on the main thread through the constructor's observeOn. The
     * emitted string plays no part.
     */
    private void onSubjectNotify(String s) throws Exception {
        sortPositions();
    }

    @SuppressLint("CheckResult")
    public void refreshOpenOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        sortOpenOrders();
    }

    /**
     * Handles a tap on a row control. The stop-loss control is blocked with a warning while
     * following an expert. Otherwise the row is deep-copied into selectedOrder and passed to
     * onOrderActionClick.
     */
    public void onItemAction(int position, int action, boolean isPlan) {
        try {
            if (expertFollowEnabled && followExpert && action == R.id.tv_sl) {
                warnDialog.setTitleInfoButtonIcon(R.string.App_0329_E72, R.string.App_0329_E73, R.string.App_Common_Ok, R.drawable.icon_dialog_warn);
                warnDialog.show();
                return;
            }
            if (isPlan) {
                // A deep copy is used, so popups that edit the order change neither the list row
                // nor the map entry.
                selectedOrder = AppUtils.deepCopy(planOrderList.get(position));
            } else {
                selectedOrder = AppUtils.deepCopy(openOrderList.get(position));
            }
            onOrderActionClick(selectedOrder, action);
        } catch (Exception ae) {
            // A failure, such as a position past the end, is reported as an error_throwable event.
            // The report carries openOrderList's size (also for plan rows), the position, the
            // exception text and at most two stack frames.
            Map errData = new HashMap<>();
            errData.put("info", openOrderList.size() + " position:" + position);
            errData.put("exceptionMessage", ae.getMessage());
            errData.put("exceptionToString", ae.toString());
            StackTraceElement[] stackTrace = ae.getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stackTrace.length && i < 2; i++) {
                sb.append(stackTrace[i].toString());
                sb.append("\n");
            }
            errData.put("exceptionStackTrace", sb.toString());
            AppUtils.reportEvent("error_throwable", errData);
        }
    }

    /**
     * Maps a control id to its popup or request. The close, profit and stop cases rely on the
     * popups having been assigned from outside. Unknown ids do nothing.
     */
    public void onOrderActionClick(OrderListData.ListBean order, int action) {
        switch (action) {
            case R.id.tv_close:
                closePopup.setListBean(order);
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
                // The stop popup gets the row's price decimals, and stopLossHelper gets the row
                // itself.
                planPopup.priceDecimals = order.getPriceDecimalsValue();
                stopLossHelper.setOrder(order);
                PopupHelper.show(planPopup);
                break;
            case R.id.iv_share:
            case R.id.tv_rate:
                if (shareConfig == null) {
                    loadShareConfig(true);
                } else {
                    shareDialogToggle.set(!shareDialogToggle.get());
                }
                break;
            case R.id.ll_margin:
                // This case reads selectedOrder rather than the order argument, so it depends on
                // onItemAction having set it. Cross-margin rows post nothing.
                if (!selectedOrder.isCross()) {
                    RxBus.getDefault().post(new MarginEvent(1, selectedOrder, action, crossMarginFlag));
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void cancelOpenOrder(int position) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        if (position < 0 || position >= openOrderList.size()) return;
        OrderListData.ListBean order = openOrderList.get(position);
        JsonObject req = new JsonObject();
        req.addProperty("order_id", order.getOrder_id());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req.toString().getBytes());
        Observable<BaseResponse<CommonData>> observable = ApiClient.getInstance().create(CopyService.class).cancelOrder(body);
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> resp) throws Exception {
                        if (resp.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removeOpenOrder(order);
                        } else if ("310094".equals(resp.getErrcode())) {

                            removeOpenOrder(order);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void updateStopSettings(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        if (position >= 0 && position < planOrderList.size()) {
            OrderListData.ListBean order = planOrderList.get(position);
            JsonObject req = new JsonObject();
            req.addProperty("order_id", order.getOrder_id());
            // isEarn true sends stop_loss 0 and stop_profit 1. isEarn false sends stop_loss 1 and
            // stop_profit 0.
            req.addProperty("stop_loss", order.isEarn() ? 0 : 1);
            req.addProperty("stop_profit", order.isEarn() ? 1 : 0);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    req.toString().getBytes());
            Observable<BaseResponse<CommonData>> observable = ApiClient.getInstance()
                    .create(CopyService.class)
                    .cancelPlanOrder(body);
            observable
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> resp) throws Exception {
                            if (resp.isSuccess()) {
                                ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);

                                removePlanOrder(order);
                            } else if ("310094".equals(resp.getErrcode())) {
                                removePlanOrder(order);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void loadOpenOrders() {

        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        final int page = pageIndex;
        JsonObject req = new JsonObject();
        req.addProperty("page", page);
        req.addProperty("size", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req.toString().getBytes());
        Observable<BaseResponse<OrderListData>> observable =
                ApiClient.getInstance().create(CopyService.class).getOrderHistory(body);
        observable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> resp) throws Exception {
                        // Page 1 replaces the list and flips refreshing; later pages append and
                        // flip loadingMore. The flag is flipped even for an unsuccessful response,
                        // and so is openListToggle.
                        if (page == 1) {
                            openOrderList.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }

                        if (resp.isSuccess()) {
                            // hasMorePages is taken from the reply and decides whether
                            // toggleCommand fetches another page.
                            hasMorePages = resp.getData().getPage().hasMore();
                            openOrderList.addAll(resp.getData().getList());
                        }
                        openListToggle.set(!openListToggle.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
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
     * Writes the popup's base-price choice to sp_base_price only when it differs from the stored
     * value (default true). Only in that case is the open list redrawn, since row profit figures
     * read that preference.
     */
    public void syncBasePrice() {
        boolean storedPref = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        if (storedPref != basePricePopup.basePriceFlag) {
            SpUtils.getDefault().putBoolean("sp_base_price", basePricePopup.basePriceFlag);
            openListToggle.set(!openListToggle.get());
        }
    }

    @SuppressLint("CheckResult")
    public void onPageVisible(Context ctx, int position) {

    }

    /**
     * Posts a sticky CloseEvent with code 3 and the row's instrument id, with animated false and
     * fromCopy true. A position at or past the list size, or an empty instrument id, posts
     * nothing.
     */
    public void postInstrumentSelected(int position, boolean isPlan) {
        String selectedId = "";
        if (tabType == 3) {
            if (isPlan) {
                if (planOrderList.size() > position) {
                    selectedId = planOrderList.get(position).getInstrumentId();
                }
            } else {
                if (openOrderList.size() > position) {
                    selectedId = openOrderList.get(position).getInstrumentId();
                }
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> orders = isPlan ? planOrderList : openOrderList;
            if (orders.size() > position) {
                selectedId = orders.get(position).getInstrumentId();
            }
        }

        if (!TextUtils.isEmpty(selectedId)) {
            CloseEvent closeEvent = new CloseEvent(3, selectedId);
            closeEvent.animated = false;
            closeEvent.fromCopy = true;
            RxBus.getDefault().postSticky(closeEvent);
        }
    }

    @SuppressLint("CheckResult")
    public void disableAutoMargin(String instrumentId, String direction) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("instrument_id", instrumentId);
        param.addProperty("posi_direction", AppUtils.toInt(direction));
        param.addProperty("add_margin_max", 0);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                param.toString().getBytes());
        ApiClient.getInstance()
                .create(CopyService.class)
                .setAutoMargin(body)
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
                    public void accept(BaseResponse<CommonData> resp) throws Exception {
                        dismissDialog();
                        if (resp.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getLocalString(AppConstants.marginAutoOffTip));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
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
     * Closes the position held in selectedOrder, so onItemAction must have set it; no login check
     * is made here. Without an order id, it closes by instrument and direction through
     * closePositions. With an order id, it goes through closeByOrderId using open_order_id.
     */
    public void placeOrCancelOrder() {
        Observable<BaseResponse<CommonData>> req = null;
        JsonObject param = new JsonObject();
        if (TextUtils.isEmpty(selectedOrder.getOrder_id())) {
            param.addProperty("instrument_id", selectedOrder.getInstrumentId());
            param.addProperty("direction", selectedOrder.getDirection());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString().getBytes());
            req = ApiClient.getInstance().create(CopyService.class).closePositions(body);
        } else {
            param.addProperty("open_order_id", selectedOrder.getOrder_id());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString().getBytes());
            req = ApiClient.getInstance().create(CopyService.class).closeByOrderId(body);
        }
        // The toast is chosen from the side of the order being closed: a buy row uses the
        // sell-success text and any other row uses the buy-success text.
        final String msg = translate(selectedOrder.isBuy() ? "App_TradeLimitPrice_SellSuccessToast" : "App_TradeLimitPrice_BuySuccessToast");
        req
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
                    public void accept(BaseResponse<CommonData> resp) throws Exception {
                        dismissDialog();
                        if (resp.isSuccess()) {
                            // closePopup is dismissed only on success, so after a failure it stays
                            // open with the error toast.
                            closePopup.dismiss();
                            ToastUtils.showInfo(msg);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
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

    @SuppressLint("CheckResult")
    public void adjustMarginAmount(String instrumentId, String direction, int amount) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("instrument_id", instrumentId);
        param.addProperty("posi_direction", AppUtils.toInt(direction));
        param.addProperty("add_margin_max", amount);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                param.toString().getBytes());
        ApiClient.getInstance()
                .create(CopyService.class)
                .setAutoMargin(body)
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
                    public void accept(BaseResponse<CommonData> resp) throws Exception {
                        dismissDialog();
                        if (resp.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getLocalString(AppConstants.marginAdjustTip));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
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

    @SuppressLint("CheckResult")
    public void setAutoMarginMax(String instrumentId, String direction, int amount) {

        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("instrument_id", instrumentId);
        param.addProperty("posi_direction", AppUtils.toInt(direction));
        param.addProperty("add_margin_max", amount);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                param.toString().getBytes());
        ApiClient.getInstance()
                .create(CopyService.class)
                .setAutoMargin(body)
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
                    public void accept(BaseResponse<CommonData> resp) throws Exception {
                        dismissDialog();
                        if (resp.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getLocalString(AppConstants.marginMaxTip));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(resp));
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
     * Opens the entrust detail page only on tabType 1 and similar modes, never on 0 or 3. The row
     * must have a close_volume_traded above 0; for example, a row with 0 opens nothing. The row
     * and tabType are passed in the bundle.
     */
    public void openOrderDetail(int position) {
        if (tabType == 0) {
            return;
        }

        if (tabType == 3) {
            return;
        }

        OrderListData.ListBean order = openOrderList.get(position);
        if (AppUtils.toLong(order.getClose_volume_traded()) > 0) {
            Bundle args = new Bundle();
            args.putSerializable("bundle_value", order);
            args.putInt("bundle_type", tabType);
            startContainerActivity(CopyEntrustFragment.class.getCanonicalName(), args);
        }
    }

    /**
     * Reloads by mode. tabType 3 clears the filter and re-sorts the positions. tabType 0 re-sorts
     * the shown side from its map. tabType 1 fetches pageIndex from the server, which is why
     * callers reset pageIndex to 1 first for a full reload.
     */
    public void reloadCurrentTab() {
        if (tabType == 3) {
            pendingFilter = false;
            historyFilterOn.set(false);
            notifyPositionChanged(showCurrentTab.get());
        } else if (tabType == 0) {
            if (showCurrentTab.get()) {
                refreshOpenOrders();
            } else {
                refreshPlanOrders();
            }
        } else if (tabType == 1) {
            loadOpenOrders();
        }
    }

    @SuppressLint("CheckResult")
    public void refreshPlanOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        sortPlanOrders();
    }

    /**
     * notifyTabZero, notifyTabOne and notifyTabTwo post a type 8 MarketEvent with date index 0, 1
     * and 2. This class's own subscription picks them up.
     */
    private static void notifyTabZero() {
        RxBus.getDefault().post(new MarketEvent(8, 0));
    }

    private static void notifyTabOne() {
        RxBus.getDefault().post(new MarketEvent(8, 1));
    }

    private static void notifyTabTwo() {
        RxBus.getDefault().post(new MarketEvent(8, 2));
    }

    /**
     * The four sticky update types all share the HyCopyOrderUpdateData shape and go through
     * handleOrderUpdate unchanged.
     */
    private void onOrderUpdate(CopyOrderUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onOrderPlanUpdate(CopyOrderPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onPositionUpdate(CopyPositionUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void onPositionPlanUpdate(CopyPositionPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    /**
     * Inner class, so each instance belongs to one view model. Both flags start false and are
     * flipped, never set directly.
     */
    public class ListLoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public CopySubmitViewModel(Application application) {
        // All field initializers, including notifySubject and the fields declared below, run
        // before this body. The throttle therefore subscribes to a ready subject. throttleLast
        // keeps only the latest emission of each 200 ms window and delivers it on the main thread.
        super(application);
        throttleDisposable = notifySubject.throttleLast(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onSubjectNotify(s));
    }

    /**
     * Defaults to 1, the value a date index of 0 (three days) maps to.
     */
    public int filterRangeIndex = 1;
    public String emptyHint;
    public ObservableBoolean showPlaceholder = new ObservableBoolean(false);
    public boolean crossMarginFlag = false;
    /**
     * Defaults to false and must be set before registerRxBus for the StrategyData subscription to
     * be made.
     */
    public boolean expertFollowEnabled = false;
    public String selectedFilter = "all";
    /**
     * True shows the current side (open orders or open positions); false shows the history side
     * (plan entries).
     */
    public ObservableBoolean showCurrentTab = new ObservableBoolean(true);
    public ObservableBoolean historyFilterOn = new ObservableBoolean(false);
    /**
     * Defaults to true. initWithArgs reads it from preferences, and type 5 and 6 MarketEvents
     * replace it. toggleCommand and the update re-sorts require it.
     */
    public boolean hySwitchOn = true;
    public boolean tradeAllowed = true;
    public boolean copyTradingMode = false;
    public MutableLiveData<Boolean> loadingLiveData = new SingleLiveEvent<>();
    public String subtitle;
    public Boolean pendingFilter = false;
    /**
     * Never assigned in this class. syncBasePrice reads its basePriceFlag, and onOrderActionClick
     * shows it for the profit controls.
     */
    public BasePricePopup basePricePopup;

}
