/*
 * Backs a screen of trading orders for one user, either live open orders, plan
 * (take-profit/stop-loss) orders or paged order history, depending on the type passed to init.
 * init fills labels, dialogs and helpers and then calls refreshList, which picks a data source by
 * traderType: paged server requests for types 1 and 3, or re-sorting the openOrders/planOrders
 * maps into display lists for type 0. Network results land in visibleOrders and visiblePlans, and
 * the view is told to redraw by flipping listChanged, countChanged and the LoadingState flags,
 * whose values carry no meaning beyond the change. Item clicks copy the chosen row into
 * selectedBean before popups act on it. Cancel, close and margin calls post JSON bodies through
 * CopyService and report results as toasts.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.PopupHelper;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.drv.BasePricePopup;
import com.callalio.app.ui.dialog.drv.CopyClosePopup;
import com.callalio.app.ui.dialog.drv.StopInfoDialog;
import com.callalio.app.ui.fragment.trade.CopyEntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.drv.StopLossHelper;
import com.callalio.app.ui.vm.user.PositionShareHelper;
import com.callalio.app.ui.widget.customer.CopyPlanPopup;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import api.CopyService;
import api.ShareConfigApi;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import events.MarketEvent;

import listener.ConfirmClickListener;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import event.CloseEvent;
import events.PageEvent;

import me.goldze.mvvmhabit.utils.RxUtils;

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
 * Holds all list, tab and popup state for the screen; most fields are public so data binding and
 * the hosting view can read and set them directly.
 */
public class TraderSubmitNewViewModel extends MyBaseViewModel {
    /**
     * Pull-to-refresh and load-more indicators, flipped by the loaders when a request ends,
     * whether it succeeded or failed.
     */
    public LoadingState loadState = new LoadingState();
    /**
     * Flipped, never set to a fixed value, so every change fires observers; readers must not treat
     * true or false as meaningful.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * One-based page index sent by the paged loaders; loadMoreCommand is the only code here that
     * raises it.
     */
    public int page = 1;

    public ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Resolved through translate while the view model is built, unlike the sibling labels filled
     * from the Context in init; this one is final, the other two can be replaced.
     */
    public final String dateLabelThreeDay = this.translate("App_TradeOrderHistoryDateSelect_ThreeDay");
    public String dateLabelOneMonth = this.translate("Web_FulfilledOrderHistory_1Month");
    public String dateLabelThreeMonths = this.translate("Web_FulfilledOrderHistory_3Months");

    /**
     * Filled by init with the three date-range labels, in order three days, one month, three
     * months; index 0 becomes the initial selectedDate.
     */
    public ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * Starts INVISIBLE and is set by init to GONE for trader type 1 and VISIBLE for every other
     * type.
     */
    public ObservableInt bottomVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * Last page flag from a successful paged response; failed responses leave the previous value,
     * so load-more keeps its last known answer.
     */
    private boolean hasMore = false;
    /**
     * Load-more only advances when the setting read into hyEnabled is on and the server reported
     * more data; otherwise the loadingMore flag is flipped at once so the indicator stops without
     * a request.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (hyEnabled) {
                if (hasMore) {
                    // The page is raised before refreshList so the paged loaders read the new
                    // value; for trader type 0, refreshList re-sorts local maps and ignores page.
                    page++;
                    refreshList();
                } else {
                    loadState.loadingMore.set(!loadState.loadingMore.get());
                }
            } else {
                loadState.loadingMore.set(!loadState.loadingMore.get());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean shareShown;
    /**
     * Open orders keyed by order id, the same key removeOpenOrder uses, so a duplicate id replaces
     * the earlier row rather than adding one.
     */
    public ArrayMap<String, OrderListData.ListBean> openOrders;
    /**
     * Plan orders keyed by order id; removePlanOrder drops entries by that key and cancelAllPlans
     * clears the whole map on success.
     */
    public ArrayMap<String, OrderListData.ListBean> planOrders;
    /**
     * Flipped whenever a single row is removed, separate from listChanged, so counters can react
     * only to removals.
     */
    public ObservableBoolean countChanged;
    public int defaultIndex;
    /**
     * Rows per request in both paged loaders; set to 10 in the constructor.
     */
    private int pageSize;
    /**
     * Feeds instrument search keywords into a throttled stream built in the constructor.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject;
    private Disposable throttleDisposable;
    public boolean ready;
    public boolean hyEnabled;
    public boolean copyMode;
    /**
     * Created as a SingleLiveEvent, so each value reaches an observer once.
     */
    public MutableLiveData<Boolean> flagSubject;
    public PositionShareHelper positionShareHelper;
    public StopLossHelper stopLossHelper;
    public ObservableBoolean filterEnabled;
    public String filterType;
    public ObservableBoolean openTab;
    public ObservableBoolean closeAllEnabled;
    /**
     * FALSE on the open and plan tab commands, TRUE only after selectPlanCommand; refreshList
     * resets it for trader type 3.
     */
    public Boolean selectedFlag;
    private StopInfoDialog stopInfoDialog;
    public BasePricePopup basePricePopup;
    public CopyPlanPopup planPopup;
    public CopyClosePopup closePopup;
    /**
     * Deep copy of the row last acted on through onItemAction; submitCloseOrder reads it, so a row
     * must be selected before a close is submitted.
     */
    private OrderListData.ListBean selectedBean;
    /**
     * Null until loadShareConfig succeeds; share actions use null as the signal to fetch it first.
     */
    private ShareConfigData shareConfig;
    public BindingCommand showOpenTabCommand;
    public BindingCommand showPlanTabCommand;
    public ObservableBoolean filterVisible;
    public BindingCommand toggleFilterCommand;
    public BindingCommand selectPlanCommand;
    public BindingCommand showInfoCommand;
    private CommonInfoDialog infoDialog;

    /**
     * Rows shown for the open tab and for the server lists. Copy-on-write, so a reader iterating
     * during clear and addAll keeps the older snapshot instead of failing.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> visibleOrders;
    /**
     * Rows shown for the plan tab; the history loader fills it for list type 2, and
     * cancelPlanOrder checks its bounds.
     */
    public CopyOnWriteArrayList<OrderListData.ListBean> visiblePlans;
    /**
     * Instrument id that sortDisplayList moves to the top of the plan ordering; empty means no row
     * matches it.
     */
    public String instrumentFilter;
    /**
     * User id sent as show_uid in both paged requests; set by init.
     */
    public String showUid;
    public boolean loaded;
    public ObservableField<String> selectedDate;
    /**
     * Chooses the data source in refreshList, the share format in showSharePoster and whether
     * openDetail does anything; the branches use values 0, 1 and 3.
     */
    public int traderType;
    public BindingCommand refreshCommand;
    public BindingCommand<Void> sortTimeCommand;
    public BindingCommand<Void> sortPriceCommand;
    public BindingCommand<Void> sortDirectionCommand;
    /**
     * Four slots each. init fills all four stop-loss labels, three profit and three status labels,
     * leaving the last slot of the latter two null.
     */
    private String[] stopLossLabels;
    private String[] profitLabels;
    private String[] statusLabels;

    public int orderMode;
    public String tabTitle;
    public String titleText;
    public String subtitleText;
    public String tipText;
    public int selectedPosition;
    public int primaryTextColor;
    public int secondaryTextColor;

    public TraderSubmitNewViewModel(Application application) {
        super(application);
        this.shareShown = new ObservableBoolean(false);
        this.openOrders = new ArrayMap<>();
        this.planOrders = new ArrayMap<>();
        this.countChanged = new ObservableBoolean(false);
        this.defaultIndex = -1;
        this.pageSize = 10;
        this.searchSubject = io.reactivex.subjects.PublishSubject.create();
        // throttleLast passes on only the latest keyword in each 200 ms window, so a fast run of
        // keystrokes leads to one re-sort per window; the subscription is disposed in onDestroy.
        this.throttleDisposable = this.searchSubject.throttleLast(200, TimeUnit.MILLISECONDS)
                .subscribe(keyword -> this.onInstrumentSearch(keyword));
        this.ready = true;
        this.hyEnabled = true;
        this.copyMode = false;
        this.flagSubject = new SingleLiveEvent<>();
        this.filterEnabled = new ObservableBoolean(false);
        this.filterType = "all";
        this.openTab = new ObservableBoolean(true);
        this.closeAllEnabled = new ObservableBoolean(false);
        this.selectedFlag = Boolean.FALSE;


        // Switching tabs clears the plan selection and disables close-all, so the close-all state
        // never carries over from selectPlanCommand.
        this.showOpenTabCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                selectedFlag = Boolean.FALSE;
                openTab.set(true);
                closeAllEnabled.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        this.showPlanTabCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                selectedFlag = Boolean.FALSE;
                openTab.set(false);
                closeAllEnabled.set(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        this.filterVisible = new ObservableBoolean(false);
        this.toggleFilterCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                filterVisible.set(!filterVisible.get());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // The only command that sets selectedFlag to TRUE and enables close-all, and it also moves
        // to the plan tab.
        this.selectPlanCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                selectedFlag = Boolean.TRUE;
                openTab.set(false);
                closeAllEnabled.set(true);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

        // infoDialog is created only in init, so this command works only after init has run.
        this.showInfoCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                infoDialog.show();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        this.visibleOrders = new CopyOnWriteArrayList<>();
        this.visiblePlans = new CopyOnWriteArrayList<>();
        this.instrumentFilter = "";
        this.showUid = "";
        this.loaded = false;
        this.selectedDate = new ObservableField<>();
        // Reloads by posting a PageEvent on the bus instead of calling refreshList, leaving the
        // reload to whoever handles that event.
        this.refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RxBus.getDefault().post(new PageEvent(2));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // The three sort commands call static helpers that post a MarketEvent with sub-values 0, 1
        // and 2; none of them changes local state.
        this.sortTimeCommand = new BindingCommand(() -> {
            TraderSubmitNewViewModel.postDefaultFilter();
        });
        this.sortPriceCommand = new BindingCommand<Void>(() -> TraderSubmitNewViewModel.postDirectionFilter());
        this.sortDirectionCommand = new BindingCommand<Void>(() -> TraderSubmitNewViewModel.postSortFilter());
        this.stopLossLabels = new String[4];
        this.profitLabels = new String[4];
        this.statusLabels = new String[4];
        this.orderMode = 1;
    }

    /**
     * Copies the map values so sorting leaves openOrders untouched, then replaces visibleOrders.
     * The comparator compares the second argument's order time with the first's, giving newest
     * first: times 100 and 200 sort as 200, 100.
     */
    private void sortOpenOrders() {
        ArrayList<OrderListData.ListBean> list = new ArrayList<>();
        for (OrderListData.ListBean listBean : openOrders.values()) {
            list.add(listBean);
        }
        Collections.sort(list, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean i1, OrderListData.ListBean i2) {
                Long num1 = new Long(i2.getOrder_time());
                Long num2 = new Long(i1.getOrder_time());
                return num1.compareTo(num2);
            }
        });
        // Clear and addAll are two separate writes, so an observer reading between them sees an
        // empty list; listChanged is flipped only after both.
        visibleOrders.clear();
        visibleOrders.addAll(list);
        listChanged.set(!listChanged.get());
    }

    /**
     * Same newest-first ordering by order time as sortOpenOrders, but drawn from planOrders into
     * visiblePlans.
     */
    private void sortPlanOrders() {
        ArrayList<OrderListData.ListBean> list = new ArrayList<>();
        for (OrderListData.ListBean listBean : planOrders.values()) {
            list.add(listBean);
        }
        Collections.sort(list, new Comparator<OrderListData.ListBean>() {
            @Override
            public int compare(OrderListData.ListBean i1, OrderListData.ListBean i2) {
                Long num1 = new Long(i2.getOrder_time());
                Long num2 = new Long(i1.getOrder_time());
                return num1.compareTo(num2);
            }
        });
        visiblePlans.clear();
        visiblePlans.addAll(list);
        listChanged.set(!listChanged.get());
    }

    /**
     * Sorts whichever map belongs to the current tab and always writes the result into
     * visibleOrders, for both tabs.
     */
    private void sortDisplayList() {
        ArrayList<OrderListData.ListBean> list = new ArrayList<>();
        for (OrderListData.ListBean listBean : openTab.get() ? openOrders.values() : planOrders.values()) {
            list.add(listBean);
        }
        if (openTab.get()) {
            // Open tab: newest open time first, the same reversed comparison as the order-time
            // sorts.
            Collections.sort(list, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean i1, OrderListData.ListBean i2) {
                    Long num1 = new Long(i2.getOpen_time());
                    Long num2 = new Long(i1.getOpen_time());
                    return num1.compareTo(num2);
                }
            });
        } else {
            // Plan tab: rows matching instrumentFilter first, then by instrument id, then by
            // direction ascending. Example with filter B: A dir 2, B dir 1, A dir 1 becomes B 1, A
            // 1, A 2.
            Collections.sort(list, new Comparator<OrderListData.ListBean>() {
                @Override
                public int compare(OrderListData.ListBean i1, OrderListData.ListBean i2) {
                    if (i1.getInstrumentId().equals(instrumentFilter)
                            && !i2.getInstrumentId().equals(instrumentFilter)) {
                        return -1;
                    } else if (!i1.getInstrumentId().equals(instrumentFilter)
                            && i2.getInstrumentId().equals(instrumentFilter)) {
                        return 1;
                    } else if (i1.getInstrumentId().equals(i2.getInstrumentId())) {
                        Integer num1 = new Integer(i1.getDirection());
                        Integer num2 = new Integer(i2.getDirection());
                        return num1.compareTo(num2);
                    } else {
                        return i1.getInstrumentId().compareTo(i2.getInstrumentId());
                    }
                }
            });
        }
        visibleOrders.clear();
        visibleOrders.addAll(list);
        listChanged.set(!listChanged.get());
    }

    /**
     * Removes by object equality from the visible list and by order id from the map, then flips
     * both change flags so the list and any counters refresh.
     */
    private void removeOpenOrder(OrderListData.ListBean listBean) {
        visibleOrders.remove(listBean);
        openOrders.remove(listBean.getOrder_id());
        listChanged.set(!listChanged.get());
        countChanged.set(!countChanged.get());
    }

    /**
     * Plan-side twin of removeOpenOrder, working on visiblePlans and planOrders.
     */
    private void removePlanOrder(OrderListData.ListBean listBean) {
        visiblePlans.remove(listBean);
        planOrders.remove(listBean.getOrder_id());
        listChanged.set(!listChanged.get());
        countChanged.set(!countChanged.get());
    }

    /**
     * Writes the popup's market choice only when it differs from the stored value, which defaults
     * to true. Example: stored true, popup false stores false and flips listChanged so rows
     * redraw; an unchanged choice does nothing.
     */
    public void saveBasePriceSetting() {
        if (SpUtils.getDefault().getBooleanOr("sp_base_price", true) != basePricePopup.marketSelected) {
            SpUtils.getDefault().putBoolean("sp_base_price", basePricePopup.marketSelected);
            listChanged.set(!listChanged.get());
        }
    }

    /**
     * fromPlans picks the plan list over visibleOrders, except for type 3, which always uses
     * visibleOrders. An out-of-range position or an empty instrument id posts nothing.
     */
    public void openInstrumentAt(int pos, boolean fromPlans) {
        String instrumentId = "";
        if (traderType == 3) {
            if (visibleOrders.size() > pos) {
                instrumentId = visibleOrders.get(pos).getInstrumentId();
            }
        } else {
            CopyOnWriteArrayList<OrderListData.ListBean> list = fromPlans ? visiblePlans : visibleOrders;
            if (list.size() > pos) {
                instrumentId = list.get(pos).getInstrumentId();
            }
        }
        // Rows whose instrument id is empty post nothing, and so does a position past the end,
        // since instrumentId is still empty.
        if (!TextUtils.isEmpty(instrumentId)) {
            CloseEvent closeEvent = new CloseEvent(3, instrumentId);
            closeEvent.showAnimation = false;
            closeEvent.fromCopy = true;
            // Posted sticky, so a subscriber that registers after this call still gets the event.
            RxBus.getDefault().postSticky(closeEvent);
        }
    }

    @SuppressLint("CheckResult")
    public void disableAddMargin(String instrument, String direction) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrument);
        jsonObject.addProperty("posi_direction", Integer.valueOf(AppUtils.toInt(direction)));
        // A maximum of 0 is the only difference from the enable and update requests, apart from
        // the toast text.
        jsonObject.addProperty("add_margin_max", Integer.valueOf(0));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).setAddMarginMax(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress dialog opens on subscribe and both result paths dismiss it,
                        // so it closes on failure as well as success.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        dismissDialog();
                        if (result.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getText(AppConstants.ADD_MARGIN_OFF_TIP));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
     * Unlike the other network methods there is no login check; the request is chosen by whether
     * the selected row carries an order id.
     */
    public void submitCloseOrder()
    {
        JsonObject jsonObject = new JsonObject();
        Observable<BaseResponse<CommonData>> obs;
        // No order id: close the whole position for the instrument and direction. With an id:
        // close that one open order.
        if (TextUtils.isEmpty(selectedBean.getOrder_id())) {
            jsonObject.addProperty("instrument_id", selectedBean.getInstrumentId());
            jsonObject.addProperty("direction", Integer.valueOf(selectedBean.getDirection()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString().getBytes());
            obs = ApiClient.getInstance().create(CopyService.class).closePosition(body);
        } else {
            jsonObject.addProperty("open_order_id", selectedBean.getOrder_id());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString().getBytes());
            obs = ApiClient.getInstance().create(CopyService.class).closeOrder(body);
        }
        // The toast key is inverted against the row side: closing a buy row shows the sell-success
        // text and closing a sell row shows the buy-success text.
        final String msg = translate(!selectedBean.isBuy() ? "App_TradeLimitPrice_BuySuccessToast" : "App_TradeLimitPrice_SellSuccessToast");
        obs.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        dismissDialog();
                        if (result.isSuccess()) {
                            // The close popup is dismissed only on success, so after a server
                            // error it stays open with the same row.
                            closePopup.dismissOnUiThread();
                            ToastUtils.showInfo(msg);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
    public void enableAddMargin(String instrument, String direction, int maxMargin) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrument);
        jsonObject.addProperty("posi_direction", Integer.valueOf(AppUtils.toInt(direction)));
        jsonObject.addProperty("add_margin_max", Integer.valueOf(maxMargin));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).setAddMarginMax(body)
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
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        dismissDialog();
                        if (result.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getText(AppConstants.ADD_MARGIN_ON_TIP));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
    public void loadOrderHistory(final int listType) {
        // The page is captured at call time so the response is handled as the page that was
        // requested, even if page changes before it returns.
        final int pageIndex = page;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", Integer.valueOf(pageIndex));
        jsonObject.addProperty("size", Integer.valueOf(pageSize));
        jsonObject.addProperty("show_uid", showUid);
        jsonObject.addProperty("type", Integer.valueOf(listType));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).getHistoryOrders(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> result) throws Exception {
                        CopyOnWriteArrayList<OrderListData.ListBean> targetList = listType == 1 ? visibleOrders : visiblePlans;
                        // Page 1 means a refresh, which clears the target list before appending;
                        // later pages append. Example: page 2 with 10 rows grows a 10-row list to
                        // 20.
                        if (pageIndex == 1) {
                            targetList.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (result.isSuccess()) {
                            // hasMore and the rows come only from a successful response; a failed
                            // one still ends the indicator and flips listChanged, leaving the list
                            // cleared on page 1.
                            hasMore = result.getData().getPage().hasMore();
                            targetList.addAll(result.getData().getList());
                        }
                        listChanged.set(!listChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors end the matching indicator too, so the spinner never stays on
                        // after a failed request.
                        if (pageIndex == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOrders() {
        final int pageIndex = page;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", Integer.valueOf(pageIndex));
        jsonObject.addProperty("size", Integer.valueOf(pageSize));
        jsonObject.addProperty("show_uid", showUid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).getOrders(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderListData>>() {
                    @Override
                    public void accept(BaseResponse<OrderListData> result) throws Exception {
                        if (pageIndex == 1) {
                            visibleOrders.clear();
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                        if (result.isSuccess()) {
                            hasMore = result.getData().getPage().hasMore();
                            visibleOrders.addAll(result.getData().getList());
                        }
                        listChanged.set(!listChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (pageIndex == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }
                    }
                });
    }

    /**
     * Dispatches by traderType: 3 loads history for the current tab (1 open, 2 plan), 0 re-sorts
     * local maps, 1 loads paged orders; any other type does nothing.
     */
    public void refreshList() {
        if (traderType == 3) {
            // Only the history type resets the plan selection and close-all on refresh.
            selectedFlag = Boolean.FALSE;
            closeAllEnabled.set(false);
            loadOrderHistory(openTab.get() ? 1 : 2);
        } else if (traderType == 0) {
            if (openTab.get()) {
                sortOpenOrdersIfLoggedIn();
            } else {
                sortPlanOrdersIfLoggedIn();
            }
        } else if (traderType == 1) {
            loadOrders();
        }
    }

    @SuppressLint("CheckResult")
    public void sortOpenOrdersIfLoggedIn() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        sortOpenOrders();
    }

    @SuppressLint("CheckResult")
    public void sortPlanOrdersIfLoggedIn() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        sortPlanOrders();
    }

    /**
     * Must run before the list is shown: it sets showUid and traderType, which refreshList at the
     * end depends on, and creates infoDialog, stopInfoDialog and the helpers the item actions use.
     */
    public void init(Context context,String userId , int type) {
        String allText = context.getString(R.string.App_WithdrawDetail_All);
        tabNames.clear();
        tabNames.add(allText);
        tabNames.add(context.getString(R.string.Web_Exchange_SpotExchange));
        tabNames.add(context.getString(R.string.Web_Exchange_MarginExchange));
        // Type 3 gets the copy-trading tab title; every other type gets the general one.
        tabTitle =type == 3 ?  context.getString(R.string.Web_CopyTrading_0825_A26) : context.getString(R.string.Web_Public_QuestionC12);
        dateLabels.clear();
        dateLabels.add(dateLabelThreeDay);
        dateLabels.add(dateLabelOneMonth);
        dateLabels.add(dateLabelThreeMonths);
        // The first date label, three days, is the initial selection.
        selectedDate.set(dateLabels.get(0));
        stopLossLabels[0] = context.getString(R.string.App_0730_B4);
        stopLossLabels[1] = context.getString(R.string.App_0730_B6);
        stopLossLabels[2] = context.getString(R.string.App_0730_B5);
        stopLossLabels[3] = context.getString(R.string.App_0730_B7);
        profitLabels[0] = context.getString(R.string.Web_1028_B3);
        profitLabels[1] = context.getString(R.string.Web_1028_B4);
        profitLabels[2] = context.getString(R.string.Web_1028_B5);
        statusLabels[0] = context.getString(R.string.App_TradeOrderHistory_StatusPartiallyFilled);
        statusLabels[1] = context.getString(R.string.App_TradeOrderHistory_StatusFulfilled);
        statusLabels[2] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        primaryTextColor = AppUtils.getAttrColor(context, R.attr.color_text_0);
        secondaryTextColor = AppUtils.getAttrColor(context, R.attr.color_text_2);
        stopInfoDialog = new StopInfoDialog(context);
        // Only type 3 turns on copyMode; nothing in init turns it off again.
        if (type == 3) {
            copyMode = true;
            titleText = context.getString(R.string.Web_CopyTrading_0825_A6);
            subtitleText = context.getString(R.string.Web_CopyTrading_0825_A22);
            tipText = "";
        } else {
            titleText = context.getString(R.string.App_1202_A2);
            subtitleText = context.getString(R.string.Web_0107_C55);
            tipText = "";
        }
        showUid = userId;
        traderType = type;
        // Type 1 hides the bottom area with GONE, so it takes no space; all other types show it.
        if (traderType == 1) {
            bottomVisibility.set(View.GONE);
        } else {
            bottomVisibility.set(View.VISIBLE);
        }
        positionShareHelper = new PositionShareHelper();
        positionShareHelper.init(context);
        stopLossHelper = new StopLossHelper();
        stopLossHelper.init(context, null);
        // Load-more works only while this stored setting is on; it defaults to true when nothing
        // is stored.
        hyEnabled = SpUtils.getDefault().getBooleanOr("sp_hy_switch", true);
        infoDialog = new CommonInfoDialog(context);
        // isCopy decides both the dialog text and what its confirm button does.
        boolean isCopy = traderType == 3;
        int titleId =  isCopy ? R.string.Web_CopyTrading_0825_A92 : R.string.Web_Public_QuestionC12;
        String content =  isCopy ? context.getString(R.string.Web_CopyTrading_0825_A148) : AppUtils.getText("App_0828_D5");
        infoDialog.setTextsWithSecond(context.getString(titleId), content,
                context.getString(R.string.App_Common_Confirm), context.getString(R.string.App_Common_Cancel), R.drawable.icon_dialog_warn);
        // Confirm closes the dialog first and then cancels in bulk: closing all positions for the
        // copy type, or cancelling all orders or plans for the current tab otherwise.
        infoDialog.setButtonActions(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        infoDialog.dismiss();
                        if (isCopy) {
                            cancelAllOpenOrders();
                        } else {
                            cancelAllPlans();
                        }
                    }
                },
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        infoDialog.dismiss();
                    }
                });
        refreshList();
    }

    /**
     * Routes a row action by the id of the clicked view; ids not listed are ignored.
     */
    public void handleItemClick(OrderListData.ListBean listBean, int clickType) {
        switch (clickType) {
            case R.id.tv_close: {
                // closePopup and the other popups are public and are not created in init, so they
                // must be set before these actions run.
                closePopup.setListBean(listBean);
                PopupHelper.show(closePopup);
                break;
            }
            // All three stop-loss/take-profit views open the same plan popup, seeded with the
            // row's price decimals and the row itself.
            case R.id.tv_tp_sl:
            case R.id.tv_tp_sl_v:
            case R.id.tv_sl: {
                planPopup.priceDecimals = listBean.getPriceDecimalsValue();
                stopLossHelper.setOrder(listBean);
                PopupHelper.show(planPopup);
                break;
            }
            case R.id.tv_profit:
            case R.id.tv_return_rate: {
                // The base-price popup always opens with the market flag off.
                basePricePopup.setMarketFlag(false);
                PopupHelper.show(basePricePopup);
                break;
            }
            case R.id.iv_share:
            case R.id.tv_rate: {
                // With no share config yet, this fetches it and reveals the share view when it
                // arrives; otherwise it flips shareShown at once.
                if (shareConfig == null) {
                    loadShareConfig(true);
                } else {
                    shareShown.set(!shareShown.get());
                }
                break;
            }
        }
    }

    /**
     * Types 0 and 3 have no detail page; other types open one for the row at pos.
     */
    public void openDetail(int pos) {
        if (traderType == 0) {
            // no detail page for this type
        } else if (traderType == 3) {
            // no detail page for this type
        } else {
            OrderListData.ListBean listBean = visibleOrders.get(pos);
            // Rows whose close volume converts to zero or less are skipped. Example: "0" gives 0
            // and the method returns.
            if (AppUtils.toLong(listBean.getClose_volume_traded()) <= 0) {
                return;
            }
            Bundle bundle = new Bundle();
            // The row and trader type go to the detail fragment through a Bundle, so the bean must
            // be Serializable.
            bundle.putSerializable("bundle_value", listBean);
            bundle.putInt("bundle_type", traderType);
            startContainerActivity(CopyEntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    @SuppressLint("CheckResult")
    public void updateAddMarginMax(String instrument, String direction, int maxMargin) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("instrument_id", instrument);
        jsonObject.addProperty("posi_direction", Integer.valueOf(AppUtils.toInt(direction)));
        jsonObject.addProperty("add_margin_max", Integer.valueOf(maxMargin));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).setAddMarginMax(body)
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
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        dismissDialog();
                        if (result.isSuccess()) {
                            ToastUtils.showInfo(AppUtils.getText(AppConstants.ADD_MARGIN_SET_TIP));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
    public void cancelPlanOrder(final int index) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        if (index < 0 || index >= visiblePlans.size()) {
            return;
        }
        // The row is captured before the request, so the later removal targets this row even if
        // the list is reordered while the request runs.
        final OrderListData.ListBean listBean = visiblePlans.get(index);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("order_id", listBean.getOrder_id());
        // The two flags are opposites: a profit row sends stop_profit 1 and stop_loss 0, any other
        // row the reverse.
        jsonObject.addProperty("stop_loss", Integer.valueOf(listBean.isEarn() ? 0 : 1));
        jsonObject.addProperty("stop_profit", Integer.valueOf(listBean.isEarn() ? 1 : 0));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).cancelPlanOrder(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        if (result.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removePlanOrder(listBean);
                        } else if ("310094".equals(result.getErrcode())) {
                            removePlanOrder(listBean);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
     * Acts on a deep copy of the row so popups and the close request can change it without
     * touching the displayed list.
     */
    public void onItemAction(int pos, int action) {
        try {
            selectedBean = AppUtils.deepCopy(visibleOrders.get(pos));
            handleItemClick(selectedBean, action);
        } catch (Exception e) {
            Map<String, String> map = new HashMap();
            map.put("info", visibleOrders.size() + " position:" + pos);
            map.put("exceptionMessage", e.getMessage());
            map.put("exceptionToString", e.toString());
            StackTraceElement stackTraceElement[] = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            // Keeps at most the first two stack frames to keep the logged event short.
            for (int i = 0; i < stackTraceElement.length && i < 2; i++) {
                sb.append(stackTraceElement[i].toString());
                sb.append("\n");
            }
            map.put("exceptionStackTrace", sb.toString());
            AppUtils.logEvent("error_throwable", map);
        }
    }

    /**
     * Ends the throttled search subscription, which otherwise would stay subscribed to
     * searchSubject after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (throttleDisposable != null) {
            throttleDisposable.dispose();
        }
    }

    /**
     * Cancels one open order by its index in visibleOrders, with the same login and bounds guards
     * and the same 310094 handling as cancelPlanOrder.
     */
    @SuppressLint("CheckResult")
    public void cancelOpenOrder(final int index) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        if (index < 0 || index >= visibleOrders.size()) {
            return;
        }
        final OrderListData.ListBean listBean = visibleOrders.get(index);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("order_id", listBean.getOrder_id());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).cancelOrder(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        if (result.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            removeOpenOrder(listBean);
                        } else if ("310094".equals(result.getErrcode())) {
                            removeOpenOrder(listBean);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
    public void cancelAllPlans() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        // The open tab cancels all orders, the other tab all plan orders. On success the matching
        // list and map are cleared.
        final boolean openAtCall = openTab.get();
        // The tab is read once before the request, so switching tabs while it runs still clears
        // the lists that match the request that was sent.
        Observable<BaseResponse<CommonData>> obs;
        obs = openAtCall ? ApiClient.getInstance().create(CopyService.class).cancelAllOrders(body) : ApiClient.getInstance().create(CopyService.class).cancelAllPlanOrders(body);
        obs.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        if (result.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
                            if (openAtCall) {
                                openOrders.clear();
                                visibleOrders.clear();
                            } else {
                                planOrders.clear();
                                visiblePlans.clear();
                            }
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
     * Closes all positions by sending an empty body to the same endpoint submitCloseOrder uses for
     * a single position.
     */
    @SuppressLint("CheckResult")
    public void cancelAllOpenOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString().getBytes());

        ApiClient.getInstance().create(CopyService.class).closePosition(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> result) throws Exception {
                        // Success clears only the visible rows; openOrders keeps its entries, so a
                        // later type 0 re-sort would bring them back.
                        if (result.isSuccess()) {
                            ToastUtils.showInfoRes(R.string.Web_CopyTrading_0825_A30);
                            visibleOrders.clear();
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result));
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
     * Fetches the share config, keeps it in memory and caches it; showWhenReady decides whether
     * the share view opens and whether errors are reported.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(final boolean showWhenReady) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(ShareConfigApi.class).getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(BaseResponse<ShareConfigData> result) throws Exception {
                        if (result.isSuccess()) {
                            shareConfig = result.getData();
                            // The cache key is fixed, so each successful fetch replaces the
                            // earlier cached config.
                            CacheDatabase.getInstance().putCache("cache_share_config", shareConfig);
                            if (showWhenReady) {
                                shareShown.set(!shareShown.get());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A background prefetch fails silently; only a user-triggered load reports
                        // the error.
                        if (showWhenReady) {
                            AppUtils.handleError(throwable);
                        }
                    }
                });
    }

    /**
     * Returns false while the share config is still loading or on any exception, and true
     * otherwise, including for types other than 1 and 3, which share nothing.
     */
    public boolean showSharePoster(Context context, int position) {
        this.selectedPosition = position;
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }
        try {
            if (traderType == 3) {
                OrderListData.ListBean i = (OrderListData.ListBean) visibleOrders.get(position);
                // The profit rate uses the stored base-price choice, defaulting to true, so the
                // poster matches the figure shown on the row.
                double realizedRate = AppUtils.toDouble(i.getUnrealized_profit_rate(SpUtils.getDefault().getBooleanOr("sp_base_price", true)));
                positionShareHelper.shareCopyPosition(context, i, shareConfig.getPos(realizedRate), shareConfig.getDescrip(realizedRate), AppConfig.SHARE_URL);
            } else if (traderType == 1) {
                // A row position past the end, or a direction outside -1 to 2, throws here and is
                // caught, returning false.
                OrderListData.ListBean i = (OrderListData.ListBean) visibleOrders.get(position);
                // labels are indexed by direction + 1
                String direction = stopLossLabels[i.getDirection() + 1];
                DrvOrderBean order = new DrvOrderBean(i, direction);
                positionShareHelper.shareOrder(context, order, AppConfig.SHARE_URL);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The keyword itself is unused; each throttled emission just re-sorts by the current tab and
     * instrumentFilter.
     */
    private void onInstrumentSearch(String keyword) throws Exception {
        sortDisplayList();
    }

    /**
     * These three helpers are static and only post bus events, so they work without any view-model
     * state.
     */
    private static void postDefaultFilter() {
        RxBus.getDefault().post(new MarketEvent(8, 0));
    }

    private static void postDirectionFilter() {
        RxBus.getDefault().post(new MarketEvent(8, 1));
    }

    private static void postSortFilter() {
        RxBus.getDefault().post(new MarketEvent(8, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("CheckResult")
    public void onOpenFilter(Context context, int place) {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Inner, non-static class, so each instance belongs to one view model; both flags are flipped,
     * not set, by the paged loaders.
     */
    public class LoadingState {
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
        public ObservableBoolean refreshing = new ObservableBoolean(false);
    }
}
