/*
 * Loads and manages a user's open orders and plan orders. loadData sends each load to
 * requestOrders or requestHistory according to isLimitOrder. Each request fetches a 20-row page
 * chosen by pageIndex and tradeType, may scope it to currentMarket, and fills orderList or
 * historyList. Results reach the view through flipped ObservableBooleans and resultEvent. Reloads
 * come from binding commands, a 30-second polling executor, and the order-update push, market, tab
 * and token events subscribed in onStart. The cancel methods call the server, then edit the lists
 * and shared AppGlobals sets so later loads skip cancelled ids.
 */
package app.trade2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import event.RefreshEvent;
import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import event.LoginStateEvent;
import event.MarketSelectEvent;
import event.PositionTabEvent;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class OrderViewModel extends AppBaseViewModel{
    /**
     * Set in setup from theme attributes, like selectedIcon and unselectedIcon, so all three are
     * null until setup runs.
     */
    public Drawable checkedIcon;
    /**
     * The subscription handles are kept so that onStop removes exactly the subscriptions onStart
     * added.
     */
    private Disposable privateSubscription;
    private Disposable tokenSubscription;
    private Disposable eventSubscription;
    private Disposable marketSubscription;
    /**
     * Scopes loads and cancel-all to one pair; set in setup and replaced by MarketSelectEvent in
     * onStart. While it is null, every request falls back to the all-pairs endpoints.
     */
    public MarketEntity currentMarket;
    public CustomerDialog confirmDialog; //提示弹框 取消全部委托
    public int primaryTextColor;
    public int secondaryTextColor;
    public String cancelSuccessMessage;
    public String buyLabel;
    public String sellLabel;
    public String noDataText;
    public Drawable selectedIcon;
    public Drawable unselectedIcon;
    /**
     * Filled by requestOrders from the regular order endpoints; page 1 replaces its contents and
     * later pages append.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orderList = new ArrayList<>();
    /**
     * Filled by requestHistory from the plan-order endpoints, paged the same way as orderList.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> historyList = new ArrayList<>();
    public LoadingState loadingState = new LoadingState();
    public ObservableBoolean loginChanged = new ObservableBoolean(false);
    /**
     * listChanged and loginChanged hold no meaning as values: the code flips them so a bound
     * observer sees a change even when the list content is the same.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Selects pair mode. It gates the push and market subscriptions, the clearing of the
     * AppGlobals caches, the pair endpoints and the dialog title, and refreshCommand branches on
     * it.
     */
    public ObservableBoolean showAllPairs = new ObservableBoolean(true);
    public MutableLiveData<String> stringEvent = new SingleLiveEvent<>();
    /**
     * One-based page number sent with each request; 1 means a refresh that replaces the list, and
     * larger values append to it.
     */
    public int pageIndex=1;
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // In pair mode a pull-to-refresh only posts LoginStateEvent(false) and loads nothing
            // here; otherwise it reloads page 1 and posts RefreshEvent.
            if (showAllPairs.get()) {
                RxBus.getDefault().post(new LoginStateEvent(false));
            } else{
                pageIndex = 1;
                loadData();
                RxBus.getDefault().post(new RefreshEvent());
            }

        }
    });

/**
 * Holds two indicators, each flipped when a load ends: orderLoading when the request was for page
 * 1 and historyLoading for later pages, whichever list was being loaded.
 */
public class LoadingState {
    public ObservableBoolean orderLoading = new ObservableBoolean(false);
    public ObservableBoolean historyLoading = new ObservableBoolean(false);
}

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The page advances before the load so the response is appended rather than replacing
            // the list.
            pageIndex++;
            loadData();
        }
    });
    /**
     * Clearing this pauses RefreshTask runs without stopping the executor.
     */
    public boolean autoRefreshEnabled = true;
    private ScheduledExecutorService refreshExecutor;



    public ArrayList<String> tabNames = new ArrayList<>();
    private long lastRequestTime = 0;
    private boolean requesting = false;
    public MutableLiveData<Boolean> resultEvent = new SingleLiveEvent<>();
    public ObservableBoolean hasMore = new ObservableBoolean(true);
    /**
     * Label of the chosen tab; setup sets it to the first tab name and PositionTabEvent updates
     * it.
     */
    public ObservableField<String> selectedTab = new ObservableField<>();
    /**
     * Filter sent to every list endpoint; onStart maps tab positions 0, 1 and 2 to all, spot and
     * margin.
     */
    public String tradeType = "all";

    public void startPolling() {
        // Any previous executor is stopped first, so only one schedule runs. The task fires at
        // once and then every 30 seconds on a single named thread until stopPolling.
        stopPolling();

        refreshExecutor = new ScheduledThreadPoolExecutor(1, Util.threadFactory("SubmitViewModelThread", false));
        if (!refreshExecutor.isShutdown()) {
            refreshExecutor.scheduleAtFixedRate(new RefreshTask(this), 0, 30, TimeUnit.SECONDS);
        }
    }

    /**
     * Holds the view model weakly so the scheduled task does not keep a cleared model alive; once
     * the model is collected, each run does nothing.
     */
    static class RefreshTask implements Runnable {
        WeakReference<OrderViewModel> viewModelRef;

        RefreshTask(OrderViewModel viewModel) {
            viewModelRef = new WeakReference<>(viewModel);
        }

        @Override
        public void run() {
            // Exceptions are swallowed because a task that throws under scheduleAtFixedRate gets
            // no further runs.
            try {
                OrderViewModel viewModel = viewModelRef.get();
                if (viewModel != null && viewModel.autoRefreshEnabled) {
                    // no periodic refresh while the list is filtered to the current pair
                    if (viewModel.pairFilterEnabled.get()) return;

                    // Polling always reloads page 1, which drops any extra pages loaded through
                    // loadMoreCommand.
                    viewModel.pageIndex = 1;
                    viewModel.loadData();
                }
            } catch (Exception e) {
            }
        }
    }

    public void stopPolling() {
        if (refreshExecutor != null) {
            // shutdownNow interrupts a run in progress and drops pending ones; the field is then
            // nulled so startPolling builds a fresh executor.
            refreshExecutor.shutdownNow();
        }
        refreshExecutor = null;
    }

    public OrderViewModel(Application application) {
        super(application);
    }

    public BindingCommand tabClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Posts type 0, while the PositionTabEvent subscription in onStart acts only on type
            // 1, so this post does not reload this model.
            RxBus.getDefault().post(new PositionTabEvent(0, selectedTab.get(),showAllPairs.get()));
        }
    });
    /**
     * True selects regular orders (requestOrders, orderList) and false selects plan orders
     * (requestHistory, historyList). Switching does not reload by itself.
     */
    public ObservableBoolean isLimitOrder = new ObservableBoolean(true);
    public BindingCommand limitOrderCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent("user_order_limit_order");
            isLimitOrder.set(true);
        }
    });
    public BindingCommand stopLimitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent("user_order_stop_limit");
            isLimitOrder.set(false);
        }
    });

    /**
     * Reloads the current pageIndex without a progress dialog, so callers set the page first.
     */
    public void loadData() {
        reload(false);
    }

    /**
     * needProgress only controls the blocking dialog shown on subscribe.
     */
    public void reload(boolean needProgress) {
        if (isLimitOrder.get()) {
            requestOrders(needProgress);
        } else {
            requestHistory(needProgress);
        }
    }

    private void handlePrivateData(PrivateContent data) {
        // The requesting flag merges bursts of push messages: while one load is outstanding,
        // further messages are dropped. Both request methods reset the flag in their callbacks.
        if (requesting) return;
        KLog.d(className, "processPrivateData:" + requesting);
        requesting = true;
        loadData();
    }


    /**
     * Flips the loading field of the page asked for (page one: orderLoading, else historyLoading),
     * which ends that indicator.
     */
    private void endLoading() {
        if (pageIndex == 1) {
            loadingState.orderLoading.set(!loadingState.orderLoading.get());
        } else {
            loadingState.historyLoading.set(!loadingState.historyLoading.get());
        }
    }

    /**
     * When not logged in it only ends the loading indicator. The pair-scoped endpoint is used
     * only when showAllPairs is set, a market is known and the pair filter is on; otherwise every
     * pair is fetched. Page size is fixed at 20.
     */
    @SuppressLint("CheckResult")
    public void requestOrders(final boolean needProgress) {
        // The stored login flag is checked before any network call; for a logged-out user only the
        // indicator is reset.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            endLoading();
            return;
        }
        (showAllPairs.get() && currentMarket != null && pairFilterEnabled.get()
                ? RetrofitClient.withAccessToken()
                        .createService(TradeService.class)
                        .getOrdersByPair(currentMarket.getBaseid(), currentMarket.getCurrency_id(), pageIndex, 20, tradeType)
                : RetrofitClient.withAccessToken()
                        .createService(TradeService.class)
                        .getOrders(pageIndex, 20, tradeType))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // The dialog is shown only when needProgress is set, but every
                                // callback still calls dismissDialog.
                                if (needProgress) showDialog();
                            }
                        })
                .subscribe(
                        new Consumer<BaseResponse<OrderData>>() {
                            @Override
                            public void accept(BaseResponse<OrderData> data) {
                                dismissDialog();

                                // An unsuccessful response keeps the old list and posts no
                                // resultEvent.
                                if (!data.isSuccess()) {
                                    endLoading();
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                                } else {
                                    if (pageIndex == 1) {
                                        orderList.clear();
                                        // In pair mode, page 1 rebuilds the shared price and
                                        // margin caches from scratch, so they hold only this
                                        // response's orders. Later pages add to them.
                                        if (showAllPairs.get()) {
                                            AppGlobals.ordersCache.clear();
                                            AppGlobals.buyOrderPrices.clear();
                                            AppGlobals.sellOrderPrices.clear();
                                        }
                                        loadingState.orderLoading.set(!loadingState.orderLoading.get());
                                    } else {
                                        loadingState.historyLoading.set(!loadingState.historyLoading.get());
                                    }

                                    // Orders whose ids are in AppGlobals.cancelledOrderIds were cancelled from
                                    // this screen and are skipped even if the server still returns
                                    // them.
                                    for (TransactionData.DataBean.OrdersBean entity : data.getData().getList()) {
                                        // skip orders already cancelled locally
                                        if (AppGlobals.cancelledOrderIds.contains(entity.getOrders_id())){continue;}
                                        // Prices of buy orders go to buyOrderPrices and every other
                                        // type to sellOrderPrices.
                                        if("buy".equals(entity.getType())){
                                            AppGlobals.buyOrderPrices.add(entity.getPrice());
                                        }else {
                                            AppGlobals.sellOrderPrices.add(entity.getPrice());
                                        }

                                        // Only margin orders are cached, and only in pair mode.
                                        if (showAllPairs.get() && entity.isMargin() ) {
                                            AppGlobals.ordersCache.add(entity);
                                        }
                                        // Precision is set up before the row joins the list that
                                        // the view binds to.
                                        entity.initPrecision();
                                        orderList.add(entity);
                                    }
                                    // More pages are assumed while the pages requested so far, 20
                                    // rows each, cover less than the server's total; for example,
                                    // page 1 of a count of 45 leaves hasMore true, and page 3 sets
                                    // it false.
                                    hasMore.set(pageIndex * 20 < data.getData().getCount());
                                    listChanged.set(!listChanged.get());
                                    // Posts true on success; the error consumer posts false.
                                    resultEvent.setValue(true);
                                }

                                // Reset here and in the error consumer so handlePrivateData
                                // accepts the next push.
                                requesting = false;
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                endLoading();
                                CommUtils.handleNetworkError(throwable);
                                resultEvent.setValue(false);
                                requesting = false;

                            }
                        });



    }

    /**
     * Must run before showDialogCommand and any PositionTabEvent. It fills tabNames in the order
     * all, spot, margin, which onStart indexes by position, builds the confirm dialog, then stores
     * the market and loads the first list.
     */
    public void setup(Context context, MarketEntity data) {
        Resources res = context.getResources();


        tabNames.clear();

        tabNames.add(res.getString(R.string.App_WithdrawDetail_All));
        tabNames.add(res.getString(R.string.Web_Exchange_SpotExchange));
        tabNames.add(res.getString(R.string.Web_Exchange_MarginExchange));

        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        buyLabel = res.getString(R.string.App_1202_A2);
        sellLabel = res.getString(R.string.App_1202_A3);

        selectedTab.set(res.getString(R.string.App_WithdrawDetail_All));
        cancelSuccessMessage = res.getString(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
        noDataText = getString(R.string.App_0824_D0);
        selectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        unselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);
        checkedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);

        (confirmDialog = DialogUtils.buildTitledDialog(
                context,
                res.getString(showAllPairs.get() ? R.string.Web_Public_QuestionC15 : R.string.Web_Public_QuestionC14),
                res.getString(R.string.App_Common_Cancel),
                res.getString(R.string.App_Common_Confirm)
        )).setClickListeners(
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // The cancel button only dismisses; the confirm button below also cancels
                        // all orders.
                        confirmDialog.dismiss();
                    }
                },
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        confirmDialog.dismiss();
                        cancelAllOrders();
                    }
                }
        );

        // The market is stored before loadData so the first request can already use the pair
        // endpoint.
        currentMarket = data;
        loadData();
    }

    public void openOrderDetail(int position) {
        // Out-of-range positions are ignored. Only orders whose trade_num parses above zero open
        // the detail screen: 0.5 opens it and 0 does nothing. The order is passed under
        // bundle_value.
        if (position >= 0 && position < orderList.size()) {
            TransactionData.DataBean.OrdersBean order = orderList.get(position);
            double tradeNumber = NumberUtils.parseDecimal(order.getTrade_num());
            if (tradeNumber > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", order);
                openContainerBarWithArgs(EntrustFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void cancelHistoryItem(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        // An out-of-range position sends no request.
        if (position >= 0 && position < historyList.size()) {
            final String orderId = historyList.get(position).getOrders_id();

            RetrofitClient.withAccessToken()
                    .createService(TradeService.class)
                    .cancelPlanOrder(orderId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<JobData>>() {
                        @Override
                        public void accept(BaseResponse<JobData> data) {
                            dismissDialog();

                            if (!data.isSuccess()) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                            } else {
                                ToastUtils.showInfo(cancelSuccessMessage);
                                // Removes by the id captured at tap time, since the list may
                                // have changed in between. The id is recorded so the next list
                                // load skips this order.
                                removeOrder(historyList, orderId);
                                AppGlobals.favoritePairs.add(orderId);
                                listChanged.set(!listChanged.get());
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
    }

    /** Removes the row with this order id, if the list still holds it. */
    private static void removeOrder(ArrayList<TransactionData.DataBean.OrdersBean> list, String orderId) {
        // Compares by id and stops at the first match; an id that is not found leaves the list
        // unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (orderId.equals(list.get(i).getOrders_id())) {
                list.remove(i);
                return;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void cancelOrder(int position) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        // The order id is captured so the row and its margin cache entry can be removed by id
        // after the list changes.
        if (position >= 0 && position < orderList.size()) {
            // Only a position inside orderList sends a request; anything else is ignored.
            final String orderId = orderList.get(position).getOrders_id();

            RetrofitClient.withAccessToken()
                    .createService(TradeService.class)
                    .cancelOrder(orderId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<JobData>>() {
                        @Override
                        public void accept(BaseResponse<JobData> data) {
                            dismissDialog();

                            if (!data.isSuccess()) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                            } else {
                                ToastUtils.showInfo(cancelSuccessMessage);
                                removeOrder(orderList, orderId);
                                // The margin cache is cleaned here too, because requestOrders
                                // rebuilds it only on a page-1 load in pair mode.
                                removeOrder(AppGlobals.ordersCache, orderId);
                                // Recorded so that requestOrders skips this order if the server
                                // still returns it.
                                AppGlobals.cancelledOrderIds.add(orderId);
                                listChanged.set(!listChanged.get());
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

    }

    @SuppressLint("CheckResult")
    public void requestHistory(final boolean needProgress){
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            endLoading();
            return;
        }

        (showAllPairs.get() && currentMarket != null && pairFilterEnabled.get()
                ? RetrofitClient.withAccessToken()
                        .createService(TradeService.class)
                        .getPlanOrdersByPair(currentMarket.getBaseid(), currentMarket.getCurrency_id(), pageIndex, 20, tradeType)
                : RetrofitClient.withAccessToken()
                        .createService(TradeService.class)
                        .getPlanOrders(pageIndex, 20, tradeType))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                if (needProgress) showDialog();
                            }
                        })
                .subscribe(
                        new Consumer<BaseResponse<OrderData>>() {
                            @Override
                            public void accept(BaseResponse<OrderData> data) {
                                dismissDialog();

                                if (!data.isSuccess()) {
                                    endLoading();
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                                } else {
                                    // Uses the same page-1 and later-page indicator split as
                                    // requestOrders.
                                    if (pageIndex == 1) {
                                        historyList.clear();
                                        loadingState.orderLoading.set(!loadingState.orderLoading.get());
                                    } else {
                                        loadingState.historyLoading.set(!loadingState.historyLoading.get());
                                    }

                                    for (TransactionData.DataBean.OrdersBean entity : data.getData().getData()) {
                                        // skip orders already cancelled locally
                                        if (AppGlobals.favoritePairs.contains(entity.getOrders_id())){continue;}
                                        entity.initPrecision();
                                        historyList.add(entity);
                                    }

                                    listChanged.set(!listChanged.get());
                                    resultEvent.setValue(true);
                                }

                                requesting = false;
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissDialog();
                                endLoading();
                                CommUtils.handleNetworkError(throwable);
                                resultEvent.setValue(false);
                                requesting = false;

                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        (showAllPairs.get() && currentMarket != null
                ? RetrofitClient.withAccessToken().createService(TradeService.class)
                        .cancelPairOrders(currentMarket.getTradePair())
                : RetrofitClient.withAccessToken().createService(TradeService.class)
                        .cancelAllOrders())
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
                        if (!data.isSuccess()) {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        } else {
                            // Both lists are cleared locally without a reload, and the AppGlobals
                            // caches and cancelled-id sets are left as they are.
                            orderList.clear();
                            historyList.clear();
                            listChanged.set(!listChanged.get());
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
     * Shows the dialog built in setup; its confirm button runs cancelAllOrders.
     */
    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });
    /**
     * On by default. While it is on in pair mode, loads use the pair endpoints and RefreshTask
     * skips polling.
     */
    public ObservableBoolean pairFilterEnabled = new ObservableBoolean(true);
    public BindingCommand toggleFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pairFilterEnabled.set(!pairFilterEnabled.get());
            // Flipping the filter changes the endpoint, so the list restarts at page 1.
            pageIndex=1;
            loadData();
        }
    });


    @Override
    public void onStart() {
        super.onStart();
        // The push and market subscriptions are added only in pair mode; onStop removes them under
        // the same check.
        if (showAllPairs.get()) {
            RxSubscriptions.add(privateSubscription = RxBus.getDefault().toObservable(PrivateContent.class).subscribe(new Consumer<PrivateContent>() {
                @Override
                public void accept(PrivateContent privateContent) {
                    try {
                        // Only order and algo-order updates trigger a reload; a null method throws
                        // here and is only logged.
                        if (privateContent.getMethod().equals("order.update")||privateContent.getMethod().equals("order_algo.update")) {
                            handlePrivateData(privateContent);
                        }
                    } catch (Exception e) {
                        KLog.d(className, e);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            }));

            // Sticky subscription: the last posted MarketSelectEvent is delivered right away, so
            // each start restores the market and reloads.
            RxSubscriptions.add(marketSubscription = RxBus.getDefault().toObservableSticky(MarketSelectEvent.class).subscribe(new Consumer<MarketSelectEvent>() {
                @Override
                public void accept(MarketSelectEvent event) {
                        // The market is replaced only when the pair id differs, but loadData runs
                        // either way and keeps the current pageIndex.
                        if (currentMarket != null) {
                            if (!currentMarket.getPairId().equals(event.market.getPairId())) {
                                currentMarket = event.market;
                            }
                        } else {
                            currentMarket = event.market;
                        }
                        loadData();

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            }));
        }

        RxSubscriptions.add(eventSubscription = RxBus.getDefault().toObservable(PositionTabEvent.class).subscribe(new Consumer<PositionTabEvent>() {
            @Override
            public void accept(PositionTabEvent event) {
                // Only type 1 is handled. tabNames.get needs setup to have filled the list and a
                // position from 0 to 2; for example, position 2 selects the third name and
                // tradeType margin.
                if (event.type == 1) {
                    selectedTab.set(tabNames.get(event.position));

                    tradeType = "all";
                    if (event.position == 1) {
                        tradeType = "spot";
                    }else if(event.position == 2){
                        tradeType = "margin";
                    }

                    // Reloads page 1 with the progress dialog, since the filter changed.
                    pageIndex = 1;
                    reload(true);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));

        RxSubscriptions.add(tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData event) {


                // Login reloads page 1; logout clears orderList only and leaves historyList in
                // place.
                if (event.loginFlag) {
                    pageIndex = 1;
                    loadData();
                } else {
                    orderList.clear();
                    listChanged.set(!listChanged.get());
                }

                // Flipped on both login and logout.
                loginChanged.set(!loginChanged.get());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors onStart: the removals match the adds only while showAllPairs keeps the value it
        // had in onStart.
        if (showAllPairs.get()) {
            RxSubscriptions.remove(privateSubscription);
            RxSubscriptions.remove(marketSubscription);
        }
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(eventSubscription);

    }
}
