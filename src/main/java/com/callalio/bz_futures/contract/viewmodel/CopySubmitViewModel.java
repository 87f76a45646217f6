/*
 * Backs a trading screen that lists the user's open copy orders and plan orders or, when tradeType
 * is 3, positions and their plan entries. Pushed updates arrive as sticky RxBus events and are
 * merged into keyed ArrayMaps; those maps are then sorted into the CopyOnWriteArrayLists the views
 * read. Views learn of changes through ObservableBoolean fields that are flipped rather than set,
 * so each flip is one notification. tradeType picks the data path: 0 uses pushed order updates, 3
 * uses pushed position updates with re-sorts throttled to 200 ms, and 1 pages through a server
 * query. initialize must run before registerRxBus and before any user action, because it sets
 * tradeType, the dialogs, the label arrays and the helpers.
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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils2;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.trade.CopyEntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import event.Event;
import events.MarketEvent;
import events.TradeEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import event.OrderCountEvent;
import event.RefreshEvent3;
import event.SwitchEvent;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import callback.DialogCallback;
import resource.ResourceUtils;
import copyapi.CopyApiService;
import service.SimulationApi;
import event.MarketChangeEvent;
import network.ApiErrorUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import cache.CacheManager;
import app.livedata.SingleLiveEvent;

public class CopySubmitViewModel extends MyBaseViewModel {
    /**
     * Holds the two flags that loadOpenOrders flips when a first-page load or a later-page load
     * finishes; the list view reacts to each flip, not to the value.
     */
    public CopySubmitViewModel.PageState pageState = new CopySubmitViewModel.PageState();
    /**
     * Flipped after every rebuild of openOrders, and after a base-price change, so bound views
     * redraw; the boolean value itself carries no meaning.
     */
    public ObservableBoolean openOrdersChanged = new ObservableBoolean(false);
    /**
     * Flipped after every rebuild of planOrders; like openOrdersChanged, only the change matters.
     */
    public ObservableBoolean planOrdersChanged = new ObservableBoolean(false);
    /**
     * One-based page for loadOpenOrders. Every event-driven reload resets it to 1, loadMoreCommand
     * increments it, and a failed later-page request steps it back.
     */
    public int pageNumber = 1;

    /**
     * Set by showPositionDetail so later steps know whether selectedIndex refers to planOrders or
     * openOrders.
     */
    public boolean isPlanOrder = false;

    /**
     * Filled in initialize with three labels, in the same order as the filter commands' indexes 0,
     * 1 and 2.
     */
    public ArrayList<String> filterTitles = new ArrayList<>();

    public final String threeDayLabel = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);       //近三天

    public String oneMonthLabel = getString3(R.string.Web_FulfilledOrderHistory_1Month);      //近一个月

    public String threeMonthsLabel = getString3(R.string.Web_FulfilledOrderHistory_3Months);      //近三个月

    /**
     * The index of each entry must match the MarketEvent filterIndex handled in the type-8 branch
     * of registerRxBus, so initialize adds the three-day, one-month and three-month labels in that
     * order.
     */
    public ArrayList<String> dateLabels = new ArrayList<>();

    /**
     * INVISIBLE until initialize, which sets it to GONE for tradeType 1 and VISIBLE for every
     * other value.
     */
    public ObservableInt visibility = new ObservableInt(View.INVISIBLE);

    /**
     * Taken from the last successful loadOpenOrders response. It stays false until then, so an
     * early load-more only closes the spinner.
     */
    private boolean hasMorePages = false;

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (hyCopySwitch) {
                if (hasMorePages) {
                    // The page is advanced before reloadOrders and stepped back if the request
                    // errors. On screens other than tradeType 1,
                    // reloadOrders ignores pageNumber.
                    pageNumber++;
                    reloadOrders();
                } else {
                    // With no next page, flipping loadingMore closes the load-more indicator at
                    // once and sends no request.
                    pageState.loadingMore.set(!pageState.loadingMore.get());
                }
            } else {
                // When hyCopySwitch is off, paging is skipped entirely and the indicator is simply
                // closed.
                pageState.loadingMore.set(!pageState.loadingMore.get());
            }
        }
    });

    private String accountId = "";
    /**
     * Null until fetchShareConfig succeeds. showPositionDetail and handleOrderAction start a fetch
     * instead of using it while it is null.
     */
    private ShareConfigData shareConfig;
    /**
     * Flipped to ask the view to show the share UI, either directly or once a fetch started with
     * show=true succeeds.
     */
    public ObservableBoolean shareVisible = new ObservableBoolean(false);

    // 合约列表数据 用来通知变化界面数据
    public ArrayMap<String, OrderListData.ListBean> copyOrderMap = new ArrayMap<>();
    /**
     * Plan-side entries. For tradeType 0 it is keyed by plan id, and copyOrderMap above by order
     * id. For tradeType 3 both maps are keyed by position key: copyOrderMap holds mType 0
     * positions and this map holds the rest.
     */
    public ArrayMap<String, OrderListData.ListBean> planOrderMap = new ArrayMap<>();

    /**
     * Set from StrategyData when follow_expert equals 1. Together with strategyEnabled it makes
     * onPositionClick show a warning instead of acting on the tv_sl control.
     */
    public boolean followExpert = false;
    public ObservableBoolean followExpertState = new ObservableBoolean(false);

    /**
     * Flipped after a login change, after each tradeType 0 order push and after a single-row
     * removal, so views that depend on the order set can refresh.
     */
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);

    // 每页条目数量
    private int pageSize = 20;

    // 持仓列表重排的请求在 200ms 内合并处理
    private PublishSubject<String> instrumentSubject = PublishSubject.create();
    /**
     * Kept so onDestroy can dispose it. The throttle pipeline is subscribed in the constructor and
     * is not registered with RxSubscriptions, so removeRxBus leaves it running.
     */
    private Disposable throttleSubscription;

    /**
     * True until the first position refresh, which sorts at once instead of waiting for the
     * throttle window.
     */
    private boolean initialPositionSort;

    /**
     * True until the first refresh made while the plan tab is shown; that refresh also sorts at
     * once.
     */
    private boolean initialPlanSort;

    /**
     * throttleLast emits only the newest value at the end of each 200 ms window. A burst of
     * notifyPos requests therefore leads to at most one sortPositions per window, delivered on the
     * main thread; errors are logged. Both first-sort flags start true so the first refreshes skip
     * that delay.
     */
    public CopySubmitViewModel(Application application) {
        super(application);
        throttleSubscription = instrumentSubject
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleThrottledInstrument, throwable -> KLog.e("test", throwable));
        initialPositionSort = true;
        initialPlanSort = true;
    }

    /**
     * The emitted value is ignored. The method always re-sorts whichever map the current tab
     * shows, reading showOpenOrders at run time.
     */
    private void handleThrottledInstrument(String instrumentId) throws Exception {
        sortPositions();
    }

    /**
     * Both switches are replaced by MarketEvent types 5 and 6. hyCopySwitch starts from the
     * "sp_hy_switch" preference in initialize. While it is false, pushed updates still change the
     * maps but visible lists are not rebuilt, and load-more does nothing.
     */
    public boolean hedgeSwitch = true;
    public boolean hyCopySwitch = true;

    /**
     * Gates event-driven reloads and list rebuilds after pushes. initialize sets it to true for
     * tradeType 3.
     */
    public boolean isActive = false;

    public MutableLiveData<Boolean> loadingSignal = new SingleLiveEvent<>();
    public ObservableBoolean runningFlag = new ObservableBoolean(false);

    /**
     * Passed unchanged inside the TradeEvent posted for the margin action.
     */
    public boolean marginFlag = false;
    public boolean strategyEnabled = false;
    public String filterType = "all";
    /**
     * Deep copy of the row last clicked through onPositionClick. handleOrderAction's margin case
     * and cancelSelectedOrder read it, so it must be set first. Because it is a copy, later list
     * rebuilds do not alter it.
     */
    private OrderListData.ListBean selectedOrder;

    /**
     * Created in initialize; shows the follow-expert warning in onPositionClick.
     */
    private CommonInfoDialog infoDialog;


    /**
     * Created in initialize.
     */
    private StopInfoDialog stopInfoDialog;

    /**
     * The open-tab flag decides which map a push rebuilds, which list sortPositions fills and
     * which endpoint cancelAllOrders calls. closeTabCommand can leave both tab flags false, and
     * the code then takes the plan branches.
     */
    public ObservableBoolean showOpenOrders = new ObservableBoolean(true);

    public ObservableBoolean showPlanOrders = new ObservableBoolean(false);

    /**
     * Mirrors the plan tab selection. The tab commands, MarketEvent type 7 and reloadOrders write
     * it together with the two tab flags.
     */
    public Boolean planMode = false;

    /**
     * Switches the flags only; the list is not rebuilt until the next reload or push.
     */
    public BindingCommand openTabCommand = new BindingCommand<>(() -> {
        planMode = false;
        showOpenOrders.set(true);
        showPlanOrders.set(false);
    });
    public BindingCommand closeTabCommand = new BindingCommand<>(() -> {
        planMode = false;
        showOpenOrders.set(false);
        showPlanOrders.set(false);
    });

    public ObservableBoolean toggleState = new ObservableBoolean(false);

    public BindingCommand toggleCommand = new BindingCommand<>(() -> {
        toggleState.set(!toggleState.get());
    });
    public BindingCommand planTabCommand = new BindingCommand<>(() -> {
        planMode = true;
        showOpenOrders.set(false);
        showPlanOrders.set(true);
    });
    /**
     * confirmDialog is created in initialize, so this command must not fire before that.
     */
    public BindingCommand showConfirmCommand = new BindingCommand<>(() -> {
        this.confirmDialog.show();
    });
    /**
     * Its confirm button runs closeAllPositions when tradeType is 3 and cancelAllOrders otherwise.
     * The choice is fixed when initialize builds it.
     */
    private CommonInfoDialog confirmDialog;
    /**
     * Kept as fields so removeRxBus can remove each subscription it added.
     */
    private Disposable eventSubscription, userEventSubscription, loginSubscription, tradeEventSubscription, strategySubscription;
    private Disposable orderUpdateSubscription, orderPlanUpdateSubscription, positionUpdateSubscription, positionPlanUpdateSubscription;
    /**
     * The three popups are public and assigned outside this class. handleOrderAction,
     * saveBasePriceSetting and cancelSelectedOrder dereference them, so they must be set before
     * those actions run.
     */
    public CopyPlanPopup planPopup;
    public BasePricePopup pricePopup;
    public CopyClosePopup closePopup;

    /**
     * Copy-on-write lists, so any iteration sees a snapshot even while a rebuild clears and
     * refills the list.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> openOrders = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OrderListData.ListBean> planOrders = new CopyOnWriteArrayList<>();

    // 页面标题信息
    public String headerTitle;
    // 初始化数据信息
    public String currentInstrumentId;

    /**
     * Selects the data path: 0 means pushed copy and plan orders, 1 means server paging, 3 means
     * pushed positions. For any other value reloadOrders does nothing and pushes are ignored.
     */
    public int tradeType;

    /**
     * Created in initialize; showPositionDetail binds the chosen row to it.
     */
    public PositionShareViewModel tradePopupHelper;
    /**
     * Created in initialize; handleOrderAction loads the chosen order into it before showing
     * planPopup.
     */
    public PositionStopViewModel positionActionHelper;
    /**
     * Shows the selected date-range label. It starts at dateLabels index 0 and follows filterIndex
     * in the type-8 branch.
     */
    public ObservableField<String> statusLabel = new ObservableField<>();

    /**
     * Posts TradeEvent type 2 for another listener to handle; this class does not react to it.
     */
    public BindingCommand openStrategyCommand = new BindingCommand<>(() -> {
        RxBus.getDefault().post(new TradeEvent(2));
    });

    /**
     * The four typed handlers all route to handleOrderUpdate. Having one per class gives each
     * sticky stream its own subscriber.
     */
    private void handleCopyOrderUpdate(CopyOrderUpdateData data) throws Exception {
        handleOrderUpdate(data);

    }

    private void handlePlanOrderUpdate(CopyOrderPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void handlePositionUpdate(CopyPositionUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    private void handlePositionPlanUpdate(CopyPositionPlanUpdateData data) throws Exception {
        handleOrderUpdate(data);
    }

    /**
     * The three filter commands post MarketEvent type 8 with index 0, 1 or 2. This view model also
     * receives those events, and on a tradeType 1 screen they reset paging and reload.
     */
    public BindingCommand<Void> filterAllCommand = new BindingCommand<>(() -> {
        postFilterAll();
    });

    public BindingCommand<Void> filterSpotCommand = new BindingCommand<>(() -> {
        postFilterSpot();
    });

    public BindingCommand<Void> filterMarginCommand = new BindingCommand<>(() -> {
        postFilterMargin();
    });

    private static void postFilterAll() {
        RxBus.getDefault().post(new MarketEvent(8, 0));
    }

    private static void postFilterSpot() {
        RxBus.getDefault().post(new MarketEvent(8, 1));
    }

    private static void postFilterMargin() {
        RxBus.getDefault().post(new MarketEvent(8, 2));
    }

    public String positionTitle;
    public String positionSubtitle;
    public String positionNote;
    public int secondaryTextColor;
    public int primaryTextColor;
    /**
     * Indexed by direction + 1 in showPositionDetail, so directions -1 to 2 map to slots 0 to 3.
     * For example, direction 1 reads slot 2.
     */
    private String[] positionDirectionLabels = new String[4];
    private String[] orderTypeLabels = new String[4];
    /**
     * initialize fills only the first three of its four slots.
     */
    private String[] orderStatusLabels = new String[4];

    /**
     * Set in the type-8 branch: filterIndex 0 gives 1, 1 gives 3, 2 gives 4, and any other index
     * gives 2. It starts at 1.
     */
    public int statusFilter = 1;
    public int selectedIndex;

    /**
     * Subscribes to login changes, the four sticky update streams, market events and switch
     * events, plus StrategyData when strategyEnabled is true and tradeType is already 3 at this
     * point.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        RxSubscriptions.add(loginSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(tokenData -> {
                    // On login, paging restarts and the current path reloads. On logout, both maps
                    // and both lists are emptied, but only openOrdersChanged is flipped.
                    if (tokenData.loginFlag) {
                        pageNumber = 1;
                        reloadOrders();
                    } else {
                        copyOrderMap.clear();
                        planOrderMap.clear();
                        planOrders.clear();
                        openOrders.clear();
                        openOrdersChanged.set(!openOrdersChanged.get());
                    }
                    refreshTrigger.set(!refreshTrigger.get());
                }, throwable -> {
                }));

        RxSubscriptions.add(userEventSubscription = RxBus.getDefault().toObservable(MarketChangeEvent.class)
                .subscribe(changeEvent -> {

                }, throwable -> {
                }));

        // Sticky streams hand over the last posted update as soon as they are subscribed, so the
        // maps are rebuilt from the newest push without waiting for the next one.
        // handleOrderUpdate catches its own exceptions.
        RxSubscriptions.add(orderUpdateSubscription = RxBus.getDefault().toObservableSticky(CopyOrderUpdateData.class)
                .subscribe(this::handleCopyOrderUpdate));

        RxSubscriptions.add(orderPlanUpdateSubscription = RxBus.getDefault().toObservableSticky(CopyOrderPlanUpdateData.class)
                .subscribe(this::handlePlanOrderUpdate));

        RxSubscriptions.add(positionUpdateSubscription = RxBus.getDefault().toObservableSticky(CopyPositionUpdateData.class)
                .subscribe(this::handlePositionUpdate));

        RxSubscriptions.add(positionPlanUpdateSubscription = RxBus.getDefault().toObservableSticky(CopyPositionPlanUpdateData.class)
                .subscribe(this::handlePositionPlanUpdate));

        RxSubscriptions.add(eventSubscription = RxBus.getDefault().toObservable(MarketEvent.class)
                .subscribe(marketEvent -> {
                    try {
                        // A type equal to tradeType is checked first. For example, an event of
                        // type 1 on a tradeType 1 screen reloads through this branch. Each reload
                        // branch requires isActive.
                        if (marketEvent.type == tradeType) {
                            if (isActive) {
                                pageNumber = 1;
                                reloadOrders();
                            }
                        } else if (marketEvent.type == 2) {
                            if (tradeType == 1) {
                                if (isActive) {
                                    pageNumber = 1;
                                    reloadOrders();
                                }
                            }
                        } else if (marketEvent.type == 5) {
                            // A silent type-5 event changes nothing. Otherwise the instrument and
                            // both switches are replaced before the reload, so sortPositions then
                            // uses the new currentInstrumentId.
                            if (!marketEvent.silent) {
                                currentInstrumentId = marketEvent.instrumentId;
                                hedgeSwitch = marketEvent.hedgeSwitch;
                                hyCopySwitch = marketEvent.hyCopySwitch;
                                if (isActive) {
                                    pageNumber = 1;
                                    reloadOrders();
                                }
                            }
                        } else if (marketEvent.type == 6) {
                            hedgeSwitch = marketEvent.hedgeSwitch;
                            hyCopySwitch = marketEvent.hyCopySwitch;
                            if (isActive) {
                                pageNumber = 1;
                                reloadOrders();
                            }
                        } else if (marketEvent.type == 7) {
                            // Type 7 only switches to the plan tab; no rebuild happens until the
                            // next reload or push.
                            planMode = true;
                            showOpenOrders.set(false);
                            showPlanOrders.set(true);
                        } else if (marketEvent.type == 8) {
                            // Only tradeType 1 screens react. For example, filterIndex 1 sets
                            // statusFilter to 3, shows dateLabels[1] and reloads page 1. Any
                            // exception in this handler is caught and logged.
                            if (tradeType == 1) {
                                switch (marketEvent.filterIndex) {
                                    case 0:
                                        statusFilter = 1;
                                        break;
                                    case 1:
                                        statusFilter = 3;
                                        break;
                                    case 2:
                                        statusFilter = 4;
                                        break;
                                    default:
                                        statusFilter = 2;
                                        break;
                                }
                                pageNumber = 1;
                                statusLabel.set(dateLabels.get(marketEvent.filterIndex));
                                reloadOrders();
                            }
                        }
                    } catch (Exception e) {
                        KLog.e("test", e);
                    }

                }, throwable -> {
                }));
        RxSubscriptions.add(tradeEventSubscription = RxBus.getDefault().toObservable(SwitchEvent.class)
                .subscribe(switchEvent -> {
                    if (isActive) {
                        pageNumber = 1;
                        reloadOrders();
                    }
                }, throwable -> {
                }));

        // Sticky, so the most recent StrategyData is applied as soon as this is subscribed.
        if (strategyEnabled && tradeType == 3) {
            RxSubscriptions.add(strategySubscription = RxBus.getDefault().toObservableSticky(StrategyData.class)
                    .subscribe(strategyData -> {
                        try {
                            followExpert = strategyData.getFollow_expert() == 1;
                            // Flipped so bound views read the new followExpert value.
                            followExpertState.set(!followExpertState.get());
                        } catch (Exception e) {
                            KLog.e("test", e);
                        }
                    }, throwable -> {
                    }));
        }
    }

    /**
     * strategySubscription is null when the condition in registerRxBus was false, hence the check.
     * The throttle subscription is not touched here; onDestroy disposes it.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(eventSubscription);
        RxSubscriptions.remove(userEventSubscription);
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(tradeEventSubscription);
        if (strategySubscription != null) {
            RxSubscriptions.remove(strategySubscription);
        }
        RxSubscriptions.remove(orderUpdateSubscription);
        RxSubscriptions.remove(orderPlanUpdateSubscription);
        RxSubscriptions.remove(positionUpdateSubscription);
        RxSubscriptions.remove(positionPlanUpdateSubscription);

        // Clears only the sticky Event class; the sticky update classes subscribed above stay in
        // the bus.
        RxBus.getDefault().removeStickyEvent(Event.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (throttleSubscription != null) {
            throttleSubscription.dispose();
        }
    }

    /**
     * Flags flipped to end a refresh or load-more animation. Only the flip signals completion.
     */
    public class PageState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    /**
     * Pushes are ignored while the "sp_login" preference is false. tradeType 0 handles
     * non-position updates: mType 1 goes to the plan map and any other value to the copy map.
     * tradeType 3 handles position updates only. tradeType 1 ignores every push.
     */
    private void handleOrderUpdate(HyCopyOrderUpdateData baseData) {
        try {
            if (!SpHelper.getInstance().getBoolean("sp_login"))
                return;

            if (tradeType == 0) {
                if (!baseData.mPositionFlag) {
                    if (baseData.mType == 1) {
                        applyPlanOrderUpdate(baseData);
                    } else {
                        applyCopyOrderUpdate(baseData);
                    }
                    refreshTrigger.set(!refreshTrigger.get());
                }
            } else if (tradeType == 3) {
                if (baseData.mPositionFlag) {
                    applyPositionUpdate(baseData);
                }
            }
        } catch (Exception e) {
            KLog.e("test", e);
        }
    }

    /**
     * A full snapshot empties the map first. States 0 and 1 add or replace the entry keyed by
     * order id, and any other state removes it. For example, a full push holding one order in
     * state 2 leaves the map empty with changed set to 1, so the visible list is rebuilt empty.
     */
    private void applyCopyOrderUpdate(HyCopyOrderUpdateData data) {
        int changed = 0;
        ArrayMap<String, OrderListData.ListBean> orderMap = copyOrderMap;
        if (data.isFull_date()) {
            orderMap.clear();
            changed = 1;
        }

        List<OrderListData.ListBean> orders = data.getOrders();
        for (OrderListData.ListBean order : orders) {
            switch (order.getStateV()) {
                case 0:
                case 1:
                    orderMap.put(order.getOrder_id(), order);
                    changed = 1;
                    break;
                default:
                    if (null != orderMap.remove(order.getOrder_id())) {
                        changed = 1;
                    }
                    break;
            }
        }
        // The global mirrors are rebuilt from the map on every call, changed or not;
        // sumOrderAmounts reads AppConfig.copyOrderList.
        AppConfig.orderByIdAndDirection.clear();
        AppConfig.copyOrderList.clear();
        for (OrderListData.ListBean b : orderMap.values()) {
            AppConfig.orderByIdAndDirection.put(b.getIdAndDirection(), b);
            AppConfig.copyOrderList.add(b);
        }
        // A rebuild happens only when something changed, hyCopySwitch and isActive are true, and
        // the open tab is shown.
        if (changed != 0) {
            if (hyCopySwitch && isActive) {
                if (showOpenOrders.get()) {
                    sortOpenOrderList();
                }
            }
        }
    }

    /**
     * Only state 1 keeps an entry, keyed by plan id; any other state removes it. The list is
     * rebuilt only while the open tab is not shown.
     */
    private void applyPlanOrderUpdate(HyCopyOrderUpdateData data) {
        int changed = 0;
        ArrayMap<String, OrderListData.ListBean> orderMap = planOrderMap;
        if (data.isFull_date()) {
            orderMap.clear();
            changed = 1;
        }

        List<OrderListData.ListBean> orders = data.getOrders();
        for (OrderListData.ListBean order : orders) {
            if (order.getStateV() == 1) {
                orderMap.put(order.getPlanId(), order);
                changed = 1;
            } else {
                if (null != orderMap.remove(order.getPlanId())) {
                    changed = 1;
                }
            }
        }
        if (changed != 0) {
            if (hyCopySwitch && isActive) {
                if (!showOpenOrders.get()) {
                    sortPlanOrderList();
                }
            }
        }
    }

    /**
     * mType 0 updates go to copyOrderMap and all others to planOrderMap, keyed by position key. An
     * entry is kept while exit() returns true and removed otherwise.
     */
    private void applyPositionUpdate(HyCopyOrderUpdateData data) {
        boolean isCopy = data.mType == 0;
        ArrayMap<String, OrderListData.ListBean> positionMap = isCopy ? copyOrderMap : planOrderMap;
        int changed = 0;
        if (data.isFull_date()) {
            positionMap.clear();
            changed = 1;
        }

        List<OrderListData.ListBean> positions = data.getOrders();
        for (OrderListData.ListBean position : positions) {
            if (position.exit()) {
                positionMap.put(position.getKey(), position);
                changed = 1;
            } else {
                if (null != positionMap.remove(position.getKey())) {
                    changed = 1;
                }
            }
        }

        // Only the plan-side map is mirrored into AppConfig.positionByIdAndDirection, rebuilt from
        // scratch each time.
        if (!isCopy) {
            AppConfig.positionByIdAndDirection.clear();
            for (OrderListData.ListBean b : positionMap.values()) {
                AppConfig.positionByIdAndDirection.put(b.getIdAndDirection(), b);
            }
        }

        if (changed != 0) {
            if (hyCopySwitch && isActive) {
                // Refreshes only when the update's kind matches the visible tab: copy updates
                // while the open tab is shown, plan updates while it is not.
                if (isCopy == showOpenOrders.get()) {
                    requestPositionRefresh(isCopy);
                }
            }
            // Posted after any change, whether or not the screen refreshed. count is always the
            // size of copyOrderMap and plan is always false, even for plan-side updates.
            OrderCountEvent event = new OrderCountEvent();
            event.tradeType = tradeType;
            event.count = copyOrderMap.size();
            event.plan = false;
            RxBus.getDefault().post(event);
        }
    }


    /**
     * Sorts newest first by comparing the second order's time to the first. For example, times 100
     * and 200 come out as 200, then 100.
     */
    private void sortOpenOrderList() {
        ArrayList<OrderListData.ListBean> orders = new ArrayList<>();
        for (OrderListData.ListBean order : copyOrderMap.values()) {
            orders.add(order);
        }
        Collections.sort(orders, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean cn1, OrderListData.ListBean cn2) {
                return new Long(cn2.getOrder_time()).compareTo(cn1.getOrder_time());
            }
        });
        openOrders.clear();
        openOrders.addAll(orders);
        openOrdersChanged.set(!openOrdersChanged.get());
    }

    /**
     * Same newest-first ordering by order_time, applied to planOrderMap.
     */
    private void sortPlanOrderList() {
        ArrayList<OrderListData.ListBean> orders = new ArrayList<>();
        for (OrderListData.ListBean order : planOrderMap.values()) {
            orders.add(order);
        }
        Collections.sort(orders, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean cn1, OrderListData.ListBean cn2) {
                return new Long(cn2.getOrder_time()).compareTo(cn1.getOrder_time());
            }
        });
        planOrders.clear();
        planOrders.addAll(orders);
        planOrdersChanged.set(!planOrdersChanged.get());
    }

    /**
     * The first call, and the first call made while the plan tab is shown, sort at once. Later
     * calls go through the throttled subject, so the sort happens at the end of the current 200 ms
     * window. The showOpen argument is not read; showOpenOrders is.
     */
    private void requestPositionRefresh(boolean showOpen) {
        if (initialPositionSort) {
            initialPositionSort = false;
            sortPositions();
        } else if (initialPlanSort && !showOpenOrders.get()) {
            initialPlanSort = false;
            sortPositions();
        } else {
            instrumentSubject.onNext("notifyPos");
        }
    }

    /**
     * Open tab: positions sorted by open_time, newest first. Plan tab: entries for
     * currentInstrumentId come first, then the others by instrument id ascending, and within one
     * instrument by direction ascending. For example, with current B, the entries A/1, B/2 and B/1
     * sort as B/1, B/2, A/1.
     */
    private void sortPositions() {
        ArrayList<OrderListData.ListBean> positions = new ArrayList<>();
        boolean showOpen = showOpenOrders.get();
        ArrayMap<String, OrderListData.ListBean> orders = showOpen ? copyOrderMap : planOrderMap;
        for (OrderListData.ListBean position : orders.values()) {
            positions.add(position);
        }
        if (showOpen) {
            Collections.sort(positions, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean cn1, OrderListData.ListBean cn2) {
                    return new Long(cn2.getOpen_time()).compareTo(cn1.getOpen_time());
                }
            });

        } else {
            Collections.sort(positions, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean cn1, OrderListData.ListBean cn2) {
                    // equals is called on each entry's instrument id, so every entry must have a
                    // non-null id.
                    if (cn1.getInstrumentId().equals(currentInstrumentId) && !cn2.getInstrumentId().equals(currentInstrumentId)) {
                        return -1;
                    } else if (!cn1.getInstrumentId().equals(currentInstrumentId) && cn2.getInstrumentId().equals(currentInstrumentId)) {
                        return 1;
                    } else {
                        if (cn1.getInstrumentId().equals(cn2.getInstrumentId())) {
                            return new Integer(cn1.getDirection()).compareTo(cn2.getDirection());
                        } else {
                            return cn1.getInstrumentId().compareTo(cn2.getInstrumentId());
                        }
                    }
                }
            });
        }
        if (showOpen) {
            openOrders.clear();
            openOrders.addAll(positions);

            openOrdersChanged.set(!openOrdersChanged.get());
        } else {
            planOrders.clear();
            planOrders.addAll(positions);

            planOrdersChanged.set(!planOrdersChanged.get());
        }
    }

    /**
     * Removes the row by equals from the list and by order id from the map, then flips both
     * notifications.
     */
    private void removeOpenOrder(OrderListData.ListBean order) {
        openOrders.remove(order);
        copyOrderMap.remove(order.getOrder_id());
        openOrdersChanged.set(!openOrdersChanged.get());
        refreshTrigger.set(!refreshTrigger.get());
    }

    /**
     * Indexes outside openOrders are ignored. A success removes the row with a toast; error code
     * 310094 removes it without one. Other failures show the server message, and transport errors
     * go to AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void cancelOpenOrder(final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;

        if (position >= 0 && position < openOrders.size()) {
            final OrderListData.ListBean order = openOrders.get(position);
            JsonObject jsonText = new JsonObject();
            jsonText.addProperty("order_id", order.getOrder_id());
            // The request body is the JSON text encoded as UTF-8 bytes with a JSON media type;
            // every request in this class is built this way.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonText.toString()).getBytes());
            ApiClient.getInstance().create(CopyApiService.class).cancelOrder(body)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> res) {
                            if (res.isSuccess()) {
                                ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                                removeOpenOrder(order);
                            } else if ("310094".equals(res.getErrcode())) {
                                removeOpenOrder(order);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            AppUtils.handleError(throwable);
                        }
                    });

        }
    }

    private void removePlanOrder(OrderListData.ListBean order) {
        planOrders.remove(order);
        planOrderMap.remove(order.getPlanId());
        planOrdersChanged.set(!planOrdersChanged.get());
        refreshTrigger.set(!refreshTrigger.get());
    }

    /**
     * Sends setStopOrder with the flags taken from isEarn. For example, isEarn true sends
     * stop_loss 0 and stop_profit 1, and false sends 1 and 0. On success or code 310094 the entry
     * is removed by plan id. A transport error leaves the list unchanged and shows nothing.
     */
    @SuppressLint("CheckResult")
    public void cancelPlanOrder(final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;

        if (position >= 0 && position < planOrders.size()) {
            final OrderListData.ListBean order = planOrders.get(position);
            JsonObject jsonText = new JsonObject();
            jsonText.addProperty("order_id", order.getOrder_id());
            int slFlag = order.isEarn() ? 0 : 1;
            jsonText.addProperty("stop_loss", slFlag);
            int tpFlag = order.isEarn() ? 1 : 0;
            jsonText.addProperty("stop_profit", tpFlag);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonText.toString()).getBytes());
            ApiClient.getInstance().create(CopyApiService.class).setStopOrder(body)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> res) {
                            if (res.isSuccess()) {
                                ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                                removePlanOrder(order);
                            } else if ("310094".equals(res.getErrcode())) {
                                removePlanOrder(order);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });

        }
    }

    /**
     * The tab is read once and held in openTab, so switching tabs while the request runs does not
     * change which list is cleared. The open branch empties only openOrders; the plan branch also
     * empties planOrderMap.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        JsonObject jsonText = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonText.toString()).getBytes());
        Observable res;
        final boolean openTab = showOpenOrders.get();
        if (openTab) {
            res = ApiClient.getInstance().create(CopyApiService.class).cancelAllOpenOrders(body);
        } else {
            res = ApiClient.getInstance().create(CopyApiService.class).cancelAllPlanOrders(body);
        }
        res.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> res) {
                        if (res.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            if (openTab) {
                                openOrders.clear();
                                openOrdersChanged.set(!openOrdersChanged.get());
                            } else {
                                planOrders.clear();
                                planOrderMap.clear();
                                planOrdersChanged.set(!planOrdersChanged.get());
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Posts an empty body to closePosition. On success openOrders is emptied and the open
     * notification flipped; the maps are left to later pushes.
     */
    @SuppressLint("CheckResult")
    public void closeAllPositions() {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        JsonObject jsonText = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonText.toString()).getBytes());
        Observable res;
        res = ApiClient.getInstance().create(CopyApiService.class).closePosition(body);
        res.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> res) {
                        if (res.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            openOrders.clear();
                            openOrdersChanged.set(!openOrdersChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(res));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Does nothing on tradeType 0 or 3. Otherwise position must be a valid index into openOrders,
     * and the entrust screen opens only when close_volume_traded converts to a value above 0.
     */
    public void openOrderEntrust(int position) {
        if (tradeType == 0) {
            return;
        } else if (tradeType == 3) {
            return;
        } else {
            final OrderListData.ListBean order = openOrders.get(position);
            if (NumberUtils.toLong(order.getClose_volume_traded()) > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", order);
                bundle.putInt("bundle_type", tradeType);
                startContainerBar(CopyEntrustFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    /**
     * On success the config is kept in the field and stored under "cache_share_config". With show
     * true, shareVisible is then flipped. Failures leave shareConfig null, so the next caller
     * fetches again.
     */
    @SuppressLint("CheckResult")
    public void fetchShareConfig(boolean show) {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
            return;
        ApiClient.getInstance().create(SimulationApi.class).getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> res) {
                        if (res.isSuccess()) {
                            shareConfig = res.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (show) {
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
     * Returns false and starts a fetch when shareConfig is missing, so the caller has to try again
     * later. Any exception, such as a bad index, also returns false. tradeTypes other than 1 and 3
     * return true with nothing bound.
     */
    public boolean showPositionDetail(Context activity, int index, boolean plan) {
        selectedIndex = index;
        isPlanOrder = plan;
        if (shareConfig == null) {
            fetchShareConfig(true);
            return false;
        }
        try {
            if (tradeType == 3) {
                OrderListData.ListBean order = plan ? planOrders.get(index) : openOrders.get(index);
                // The profit rate follows the "sp_base_price" preference, which defaults to true,
                // and the share text is picked from that rate.
                double _profitRate = NumberUtils.parseDouble(order.getUnrealized_profit_rate(SpHelper.getInstance().getBoolean("sp_base_price", true)));
                tradePopupHelper.bindListItem(activity, order, shareConfig.getPos(_profitRate), shareConfig.getDescrip(_profitRate), AppConfig.positionMode);
            } else if (tradeType == 1) {
                OrderListData.ListBean order = openOrders.get(index);
                // Direction + 1 selects the label; direction 1, for example, reads slot 2.
                String direction = positionDirectionLabels[order.getDirection() + 1];
                tradePopupHelper.bindOrder(activity, new DrvOrderBean(order, direction), AppConfig.positionMode);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The XOR is true only when the stored choice differs from the popup's. For example, stored
     * true and selected false give true, so false is written and rows redraw; equal values skip
     * both steps.
     */
    public void saveBasePriceSetting() {
        if (SpHelper.getInstance().getBoolean("sp_base_price", true) ^ pricePopup.marketSelected) {
            SpHelper.getInstance().putBoolean("sp_base_price", pricePopup.marketSelected);
            openOrdersChanged.set(!openOrdersChanged.get());
        }
    }


    /**
     * Reads the global mirror that applyCopyOrderUpdate rebuilds. Direction 1 adds into slot 0 and
     * direction 2 into slot 1; other directions are skipped. For example, direction 1 orders of 10
     * and 5 give [15.0, 0.0].
     */
    public static double[] sumOrderAmounts(String instrumentId) {
        double[] result = new double[]{0.0, 0.0};
        for (OrderListData.ListBean order : AppConfig.copyOrderList) {
            if (order.getInstrumentId().equals(instrumentId)) {
                if (order.getDirection() == 1) {
                    result[0] += order.getOrderAmount();
                } else if (order.getDirection() == 2) {
                    result[1] += order.getOrderAmount();
                }
            }
        }
        return result;
    }

    /**
     * Both branches choose planOrders or openOrders by plan. An index past the end leaves the id
     * empty, and then nothing is posted.
     */
    public void postInstrumentSelected(int index, boolean plan) {
        String instrumentId = "";
        if (tradeType == 3) {
            if (plan) {
                if (planOrders.size() > index) {
                    instrumentId = planOrders.get(index).getInstrumentId();
                }
            } else {
                if (openOrders.size() > index) {
                    instrumentId = openOrders.get(index).getInstrumentId();
                }
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> orders = plan ? planOrders : openOrders;
            if (orders.size() > index) {
                instrumentId = orders.get(index).getInstrumentId();
            }
        }
        if (!TextUtils.isEmpty(instrumentId)) {
            RefreshEvent3 event = new RefreshEvent3(3, instrumentId);
            event.resetTab = false;
            event.fromPosition = true;
            RxBus.getDefault().post(event);
        }
    }

    @SuppressLint("CheckResult")
    public void bindPosition(Context activity, int plan) {
    }

    /**
     * Must run before registerRxBus and before any action. It builds the dialogs, labels, colours
     * and helpers, and stores tradeType. The tradeType argument drives the early branches;
     * this.tradeType is assigned partway through and used after that.
     */
    public void initialize(Context context, String instrumentId, int tradeType) {
        accountId = SpHelper.getInstance().getString("sp_account");

        infoDialog = new CommonInfoDialog(context);

        filterTitles.clear();
        filterTitles.add(context.getString(R.string.App_WithdrawDetail_All));
        filterTitles.add(context.getString(R.string.Web_Exchange_SpotExchange));
        filterTitles.add(context.getString(R.string.Web_Exchange_MarginExchange));

        int value = R.string.Web_Public_QuestionC12;
        if (tradeType == 3) {
            value = R.string.Web_CopyTrading_0825_A26;
        }
        headerTitle = context.getString(value);

        dateLabels.clear();
        dateLabels.add(threeDayLabel);
        dateLabels.add(oneMonthLabel);
        dateLabels.add(threeMonthsLabel);
        // Starts at index 0, matching filterIndex 0 and the default statusFilter of 1.
        statusLabel.set(dateLabels.get(0));

        positionDirectionLabels[0] = context.getString(R.string.App_0730_B4);
        positionDirectionLabels[1] = context.getString(R.string.App_0730_B6);
        positionDirectionLabels[2] = context.getString(R.string.App_0730_B5);
        positionDirectionLabels[3] = context.getString(R.string.App_0730_B7);
        orderTypeLabels[0] = context.getString(R.string.Web_1028_B3);
        orderTypeLabels[1] = context.getString(R.string.Web_1028_B4);
        orderTypeLabels[2] = context.getString(R.string.Web_1028_B5);
        orderTypeLabels[3] = ResourceUtils.getString(R.string.App_1102_D1);
        orderStatusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        orderStatusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        orderStatusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        primaryTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getThemeColor(context, R.attr.color_text_2);
        stopInfoDialog = new StopInfoDialog(context);
        // Only tradeType 3 marks the screen active here; other screens depend on isActive being
        // set elsewhere.
        if (tradeType == 3) {
            isActive = true;


            positionTitle = context.getString(R.string.Web_CopyTrading_0825_A6);
            positionSubtitle = context.getString(R.string.Web_CopyTrading_0825_A22);
            positionNote = "";
        } else {

            positionTitle = context.getString(R.string.App_1202_A2);
            positionSubtitle = context.getString(R.string.Web_0107_C55);
            positionNote = "";

        }
        currentInstrumentId = instrumentId;
        this.tradeType = tradeType;
        if (tradeType == 1) {
            visibility.set(View.GONE);
        } else {
            visibility.set(View.VISIBLE);
        }

        tradePopupHelper = new PositionShareViewModel();
        tradePopupHelper.loadDefault(context);

        positionActionHelper = new PositionStopViewModel();
        positionActionHelper.initTexts(context, null);


        // Defaults to true when the preference is absent.
        hyCopySwitch = SpHelper.getInstance().getBoolean("sp_hy_switch", true);
        confirmDialog = new CommonInfoDialog(context);
        int titleId = R.string.Web_Public_QuestionC12;
        String warnMsg = ResourceUtils.getString(R.string.App_0828_D5);
        // Captured in the listener below, so the confirm action stays fixed to this tradeType.
        boolean isCopyTrading = this.tradeType == 3;
        if (isCopyTrading) {
            titleId = R.string.Web_CopyTrading_0825_A92;
            warnMsg = context.getString(R.string.Web_CopyTrading_0825_A148);
        }
        confirmDialog.setTextsWithSecond(context.getString(titleId), warnMsg, context.getString(R.string.App_Common_Confirm),
                context.getString(R.string.App_Common_Cancel), R.drawable.icon_dialog_warn);
        confirmDialog.setButtonActions(new listener.DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                if (isCopyTrading) {
                    closeAllPositions();
                } else {
                    cancelAllOrders();
                }
            }
        }, new listener.DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
        // Seeds both maps from the AppConfig caches so positions can be listed before the first
        // push arrives.
        if (this.tradeType == 3) {
            copyOrderMap.putAll(AppConfig.copyOrderCache);
            planOrderMap.putAll(AppConfig.planOrderCache);
        }
    }

    /**
     * tradeType 3 hides the plan tab flag, leaves showOpenOrders as it is, and re-sorts the
     * in-memory maps. tradeType 0 re-sorts the map for the visible tab without a request.
     * tradeType 1 loads a page from the server.
     */
    public void reloadOrders() {
        if (tradeType == 3) {
            planMode = false;
            showPlanOrders.set(false);
            requestPositionRefresh(showOpenOrders.get());
        } else if (tradeType == 0) {
            if (showOpenOrders.get()) {
                refreshOpenOrders();
            } else {
                refreshPlanOrders();
            }
        } else if (tradeType == 1) {
            loadOpenOrders();
        }
    }


    /**
     * Requires login, then only re-sorts copyOrderMap into openOrders; no request is made.
     */
    @SuppressLint("CheckResult")
    public void refreshOpenOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        sortOpenOrderList();
    }

    /**
     * Requires login, then only re-sorts planOrderMap into planOrders.
     */
    @SuppressLint("CheckResult")
    public void refreshPlanOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        sortPlanOrderList();
    }

    /**
     * The page is copied into a local so both callbacks act on the page this request asked for,
     * even if pageNumber changes meanwhile. Page 1 empties the list before appending and flips
     * refreshing; later pages append and flip loadingMore.
     */
    @SuppressLint("CheckResult")
    public void loadOpenOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        int page = pageNumber;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("size", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonObject.toString()).getBytes());
        ApiClient.getInstance().create(CopyApiService.class).queryOrders(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> res) {
                        if (page == 1) {
                            openOrders.clear();
                            pageState.refreshing.set(!pageState.refreshing.get());

                        } else {
                            pageState.loadingMore.set(!pageState.loadingMore.get());
                        }
                        if (res.isSuccess()) {
                            // hasMorePages is updated only on success; a failed response keeps the
                            // earlier value while the list is still re-notified.
                            hasMorePages = res.getData().getPage().hasMore();
                            openOrders.addAll(res.getData().getList());
                        }
                        openOrdersChanged.set(!openOrdersChanged.get());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            pageState.refreshing.set(!pageState.refreshing.get());
                        } else {
                            pageState.loadingMore.set(!pageState.loadingMore.get());
                            // Rolls back only if no newer request has moved pageNumber. For
                            // example, a failed page 3 with pageNumber still 3 sets it to 2, so
                            // the next load-more asks for page 3 again.
                            if (pageNumber == page) {
                                pageNumber = page - 1;
                            }
                        }
                    }
                });

    }

    /**
     * Sends adjustMargin with needAdd as add_margin_max. The progress dialog opens on subscribe
     * and both callbacks close it before showing a toast or handling the error.
     */
    @SuppressLint("CheckResult")
    public void adjustPositionMargin(String symbol, String direction, int needAdd) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", symbol);
        jsonObject.addProperty("posi_direction", NumberUtils.toDirection(direction));
        jsonObject.addProperty("add_margin_max", needAdd);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonObject.toString()).getBytes());
        ApiClient.getInstance().create(CopyApiService.class).adjustMargin(body)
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
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C4));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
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

    public void onPositionClick(int position, int action, boolean plan) {
        try {
            // With strategyEnabled and followExpert, the tv_sl control only shows a warning. Every
            // other action works on a deep copy of the clicked row.
            if (strategyEnabled && followExpert && action == R.id.tv_sl) {
                infoDialog.setTitleInfoButtonIcon(R.string.App_0329_E72, R.string.App_0329_E73, R.string.App_Common_Ok, R.drawable.icon_dialog_warn);
                infoDialog.show();
            } else {
                if (plan) {
                    selectedOrder = AppUtils.deepCopy(planOrders.get(position));
                } else {
                    selectedOrder = AppUtils.deepCopy(openOrders.get(position));
                }
                handleOrderAction(selectedOrder, action);
            }
        } catch (Exception e) {
            // Failures, such as an index outside the list, are reported with the openOrders size,
            // the position, the message and at most the first two stack frames. The size comes
            // from openOrders even when plan is true.
            Map<String, String> ext = new HashMap<>();
            ext.put("info", openOrders.size() + " position:" + position);
            ext.put("exceptionMessage", e.getMessage());
            ext.put("exceptionToString", e.toString());
            StackTraceElement[] stackTrace = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stackTrace.length && i < 2; ++i) {
                sb.append(stackTrace[i].toString());
                sb.append("\n");
            }
            ext.put("exceptionStackTrace", sb.toString());
            AppUtils.reportError("error_throwable", ext);
        }
    }

    /**
     * The margin case reads selectedOrder rather than the order argument and posts TradeEvent type
     * 1 only when the order is not cross. The other cases load the argument into the matching
     * popup before showing it.
     */
    public void handleOrderAction(OrderListData.ListBean order, int action) {
        switch (action) {
            case R.id.iv_share:
            case R.id.tv_rate:
                if (shareConfig == null) {
                    fetchShareConfig(true);
                } else {
                    shareVisible.set(!shareVisible.get());
                }
                break;
            case R.id.ll_margin:
                if (!selectedOrder.isCross()) {   // 不为全仓
                    RxBus.getDefault().post(new TradeEvent(1, selectedOrder, action, marginFlag));
                }
                break;
            case R.id.tv_close:
                closePopup.setListBean(order);
                DialogUtils2.show(closePopup);
                break;
            case R.id.tv_profit:
            case R.id.tv_return_rate:
                pricePopup.setMarketFlag(false);
                DialogUtils2.show(pricePopup);
                break;
            case R.id.tv_sl:
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
                // The popup takes the order's price precision before the helper loads the order,
                // so its values display with the right number of decimals.
                planPopup.decimalPlaces = order.getPriceDecimalsValue();
                positionActionHelper.loadFromOrder(order);
                DialogUtils2.show(planPopup);
                break;
            default:
                break;
        }
    }


    /**
     * Same adjustMargin request as adjustPositionMargin; only the success toast differs.
     */
    @SuppressLint("CheckResult")
    public void increasePositionMargin(String symbol, String direction, int needAdd) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", symbol);
        jsonObject.addProperty("posi_direction", NumberUtils.toDirection(direction));
        jsonObject.addProperty("add_margin_max", needAdd);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonObject.toString()).getBytes());
        ApiClient.getInstance().create(CopyApiService.class).adjustMargin(body)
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
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C2));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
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
     * Sends add_margin_max 0 through the same endpoint.
     */
    @SuppressLint("CheckResult")
    public void resetPositionMargin(String symbol, String direction) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", symbol);
        jsonObject.addProperty("posi_direction", NumberUtils.toDirection(direction));
        jsonObject.addProperty("add_margin_max", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonObject.toString()).getBytes());
        ApiClient.getInstance().create(CopyApiService.class).adjustMargin(body)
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
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.future_1226_C3));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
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
     * Acts on selectedOrder, so onPositionClick must have set it; there is no login check here. An
     * empty order id closes the position by instrument and direction, and any other id cancels by
     * open_order_id.
     */
    public void cancelSelectedOrder() {
        JsonObject jsonText = new JsonObject();

        Observable res;
        if (TextUtils.isEmpty(selectedOrder.getOrder_id())) {
            jsonText.addProperty("instrument_id", selectedOrder.getInstrumentId());
            int direction = selectedOrder.getDirection();
            jsonText.addProperty("direction", direction);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonText.toString()).getBytes());
            res = ApiClient.getInstance().create(CopyApiService.class).closePosition(body);
        } else {
            jsonText.addProperty("open_order_id", selectedOrder.getOrder_id());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (jsonText.toString()).getBytes());
            res = ApiClient.getInstance().create(CopyApiService.class).cancelPositionOrder(body);
        }

        // A non-buy order uses the buy-success text, and a buy order uses the sell-success text.
        String message = getString3(!selectedOrder.isBuy()
                ? R.string.App_TradeLimitPrice_BuySuccessToast
                : R.string.App_TradeLimitPrice_SellSuccessToast);

        res.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            // closePopup is closed only on success, so after a failure it stays
                            // open for another attempt.
                            closePopup.dismissOnUiThread();
                            ToastUtils.showInfo(message);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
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
}
