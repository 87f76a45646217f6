/*
 * Holds the state behind an order list screen: open limit orders go in openOrders and stop-limit
 * (plan) orders go in historyOrders, both loaded 20 rows a page from the trade API for the
 * logged-in user. setup resolves texts, colours and the cancel-all dialog, then starts the first
 * load; refreshOrders and loadOrders pick the limit or stop-limit loader by limitOrderSelected.
 * RxBus subscriptions for websocket order pushes, market changes, tab changes and login tokens,
 * plus a 30-second timer, all lead back into those loaders. The loaders fill the lists and toggle
 * observable flags the bound view watches. Single cancels remove a row locally and record its id
 * in an AppConfig set that later loads skip.
 */
package com.callalio.app.ui.vm.transaction;

import com.flyco.dialog.listener.OnBtnClickL;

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
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.app.AppConfig;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import api.ApiService;
import app.http.service2.TradeService;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import listener.ConfirmClickListener;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.internal.Util;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import event.LoginStateEvent;
import event.MarketChangeEvent;
import event.OrdersRefreshEvent;
import event.TabChangeEvent;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.callalio.app.Utils.DrawableUtils;

public class SubmitViewModel extends MyBaseViewModel {
    /** 待成交订单列表 */
    public ArrayList<TransactionData.DataBean.OrdersBean> openOrders = new ArrayList<>();
    /** 已完成订单列表 */
    public ArrayList<TransactionData.DataBean.OrdersBean> historyOrders = new ArrayList<>();
    /** 列表加载状态标志 */
    public TabState tabState = new TabState();
    /** 登录状态变化标志 */
    public ObservableBoolean loginChangedFlag = new ObservableBoolean(false);
    /** 订单列表变化标志 */
    public ObservableBoolean ordersChangedFlag = new ObservableBoolean(false);
    /** 模式标志，决定是否按当前币对查询及订阅推送 */
    public ObservableBoolean marginMode = new ObservableBoolean(true);
    public MutableLiveData<String> tabSelectedLive = new SingleLiveEvent<>();

    /** 当前页码 */
    public int pageNo = 1;
    /** 下拉刷新命令 */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The pre/post instrumentation calls bracket each command body for the runtime
            // monitoring agent, so new logic belongs between them.
            NBSRunnableInstrumentation.preRunMethod(this);
            // In margin mode a pull-to-refresh reloads nothing here and only posts a
            // LoginStateEvent built with false. In the other mode it restarts from page 1,
            // reloads, and tells other listeners through OrdersRefreshEvent.
            if (marginMode.get()) {
                RxBus.getDefault().post(new LoginStateEvent(false));
            } else {
                pageNo = 1;
                refreshOrders();
                // 通知订单刷新
                RxBus.getDefault().post(new OrdersRefreshEvent());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /** 加载更多命令 */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The page is advanced before the fetch, so the loaders see pageNo above 1 and append
            // to the existing list instead of clearing it.
            pageNo++;
            refreshOrders();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /** 定时刷新定时器 */
    private ScheduledExecutorService pollExecutor;
    /** 当前市场 */
    public MarketEntity currentMarket;
    /** 是否开启自动刷新 */
    public boolean autoRefreshEnabled = true;
    /** Tab标题 */
    public ArrayList<String> tabTitles = new ArrayList<>();
    /** 接收RxBus消息的订阅 */
    private Disposable privateDisposable, tokenDisposable, marketDisposable, tabDisposable;
    private long lastRefreshTime = 0l;
    /** 私有数据处理标记 */
    private boolean privateDataProcessing = false;
    /** 加载完成 */
    public MutableLiveData<Boolean> loadFinishedEvent = new SingleLiveEvent<>();
    /** 是否还有更多数据 */
    public ObservableBoolean hasMore = new ObservableBoolean(true);
    /** 当前选择的Tab名称 */
    public ObservableField<String> selectedTabName = new ObservableField<>();
    /** 订单类型筛选（all/spot/margin） */
    public String orderTypeFilter = "all";
    /** Tab切换命令 */
    public BindingCommand tabChangeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Posts the current tab name and mode with a leading 0. The TabChangeEvent subscriber
            // in registerRxBus acts only on events whose type is 1.
            RxBus.getDefault().post(new TabChangeEvent(0, selectedTabName.get(), marginMode.get()));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /** 是否为限价 */
    public ObservableBoolean limitOrderSelected = new ObservableBoolean(true);
    public BindingCommand limitTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Only the flag changes here; loadOrders reads it on the next load to choose between
            // limit and stop-limit orders.
            EventTracker.track("user_order_limit_order");
            limitOrderSelected.set(true);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand stopLimitTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            EventTracker.track("user_order_stop_limit");
            limitOrderSelected.set(false);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /** 一键撤单命令, 弹出确认框 */
    public BindingCommand showCancelDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // confirmDialog is created in setup, so setup must have run before this command fires.
            confirmDialog.show();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    //确认框
    public CustomerDialog confirmDialog;

    //只显示当前币种委托
    public ObservableBoolean currentPairOnly = new ObservableBoolean(true);
    public BindingCommand togglePairCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Flipping the flag also changes which query the loaders use and whether RefreshTask
            // polls. Paging restarts at 1 so the new list replaces the old one.
            currentPairOnly.set(!currentPairOnly.get());
            pageNo = 1;
            refreshOrders();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * The theme colours and texts below stay at their defaults until setup resolves them from the
     * Context.
     */
    public int colorTextPrimary;
    public int colorTextSecondary;
    public String tabSpotText;
    public String tabMarginText;
    public String cancelSuccessText;
    public String placeholderText;
    /** 选中图标 */
    public Drawable checkedDrawable;
    /**
     * The two check drawables are resolved from theme attributes in setup, one for each check
     * state.
     */
    public Drawable checkSelectedDrawable;
    public Drawable checkNormalDrawable;

    /**
     * Prepares texts, drawables and the cancel-all dialog from the given Context, stores the
     * market, and triggers the first quiet load.
     */
    public void setup(Context context, MarketEntity market) {
        Resources resources = context.getResources();

        // Clearing first keeps repeated setup calls from stacking titles. Index 0 is all, 1 is
        // spot and 2 is margin, the same indices the tab subscriber maps to orderTypeFilter.
        tabTitles.clear();
        tabTitles.add(resources.getString(R.string.App_WithdrawDetail_All));
        tabTitles.add(resources.getString(R.string.Web_Exchange_SpotExchange));
        tabTitles.add(resources.getString(R.string.Web_Exchange_MarginExchange));

        colorTextPrimary = AppUtils.getThemeColor(context, R.attr.color_text_0);
        colorTextSecondary = AppUtils.getThemeColor(context, R.attr.color_text_2);

        tabSpotText = resources.getString(R.string.App_1202_A2);
        tabMarginText = resources.getString(R.string.App_1202_A3);

        selectedTabName.set(resources.getString(R.string.App_WithdrawDetail_All));

        cancelSuccessText = resources.getString(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
        placeholderText = translate("App_0824_D0");

        checkSelectedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        checkNormalDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);

        // The dialog title is chosen from marginMode as it is when setup runs; changing the mode
        // later does not retitle an existing dialog.
        confirmDialog = DialogUtils.buildTitledDialog(context, resources.getString(marginMode.get() ? R.string.Web_Public_QuestionC15 : R.string.Web_Public_QuestionC14), resources.getString(R.string.App_Common_Cancel), resources.getString(R.string.App_Common_Confirm));
        confirmDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The dialog is dismissed before the request starts, so the loading dialog shown
                // by cancelAllOrders is not stacked under it.
                confirmDialog.dismiss();
                cancelAllOrders();
            }
        });

        // The market must be stored before refreshOrders, because the loaders read currentMarket
        // to build a pair-scoped query.
        currentMarket = market;
        refreshOrders();
    }

    /** 点击打开订单详情 */
    public void openEntrust(int index) {
        // Out-of-range indices are ignored, so stale clicks after a list change do nothing.
        if (index < 0 || index >= openOrders.size()) {
            return;
        }
        TransactionData.DataBean.OrdersBean entity = openOrders.get(index);
        // Only orders whose parsed trade_num is above zero open the detail page; zero, negative
        // and any value that fails the comparison are skipped.
        if (!(AppUtils.parseDouble(entity.getTrade_num()) > 0)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole order row travels serialized under "bundle_value" to the EntrustFragment
        // opened in a container activity.
        bundle.putSerializable("bundle_value", entity);
        startContainerActivity(EntrustFragment.class.getCanonicalName(), bundle);
    }

    /** 撤销指定的订单 */
    @SuppressLint("CheckResult")
    public void cancelStopLimitOrder(final int index) {
        // Without the stored login flag no request is made and nothing is shown.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (index < 0 || index >= historyOrders.size()) {
            return;
        }
        // This cancels a row of historyOrders, the stop-limit list, through the cancelSpotOrder
        // endpoint.
        String orderId = historyOrders.get(index).getOrders_id();
        ApiClient.getInstance().create(ApiService.class).cancelSpotOrder(orderId)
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
                    public void accept(BaseResponse<JobData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(cancelSuccessText);
                            // The row is removed by the index passed in at call time. Adding the
                            // id to cancelledStopOrderIds keeps loadStopLimitOrders from showing
                            // it again if the server still returns it.
                            historyOrders.remove(index);
                            AppConfig.cancelledStopOrderIds.add(orderId);
                            // ObservableBoolean notifies only when its value changes, so every
                            // list update is signalled by flipping the flag rather than setting
                            // true.
                            ordersChangedFlag.set(!ordersChangedFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        AppUtils.handleError(e);
                    }
                });
    }

    /** 撤销指定的订单 */
    @SuppressLint("CheckResult")
    public void cancelLimitOrder(final int index) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        if (index < 0 || index >= openOrders.size()) {
            return;
        }
        // The bean is captured now so that, after the response, the same object can be removed
        // from AppConfig.marginOrders.
        final TransactionData.DataBean.OrdersBean bean = openOrders.get(index);
        final String orderId = bean.getOrders_id();
        ApiClient.getInstance().create(ApiService.class).cancelMarginOrder(orderId)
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
                    public void accept(BaseResponse<JobData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(cancelSuccessText);
                            openOrders.remove(index);
                            if (bean.isMargin()) {
                                // Margin orders are also mirrored in AppConfig.marginOrders by
                                // loadLimitOrders, so the shared list is kept in step with the
                                // cancel.
                                AppConfig.marginOrders.remove(bean);
                            }
                            // cancelledOrderIds is consulted by loadLimitOrders, which drops
                            // matching rows from later pages and refreshes.
                            AppConfig.cancelledOrderIds.add(orderId);
                            ordersChangedFlag.set(!ordersChangedFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        AppUtils.handleError(e);
                    }
                });
    }

    /** 一键撤单 */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        Observable<BaseResponse<CommonData>> observable;
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        // In margin mode with a known market only that pair's orders are cancelled; otherwise the
        // global cancel-all endpoint is used, including when currentMarket is still null.
        if (marginMode.get() && currentMarket != null) {
            observable = api.cancelAllByPair(currentMarket.getTradePair());
        } else {
            observable = api.cancelAll();
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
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
                            // Both lists are emptied locally on success without refetching; the
                            // flag flip redraws the now empty view.
                            openOrders.clear();
                            historyOrders.clear();
                            ordersChangedFlag.set(!ordersChangedFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        AppUtils.handleError(e);
                    }
                });
    }

    /**
     *  处理Websocket返回的数据
     * */
    private void handlePrivateData(PrivateContent content) {
        //刷新数据过程中忽略新的推送
        if (privateDataProcessing) {
            // While a load started by a push is still pending, further pushes are dropped rather
            // than queued.
            return;
        }
        KLog.d(className, "processPrivateData:" + privateDataProcessing);
        // The flag is cleared only in the success and error callbacks of loadLimitOrders and
        // loadStopLimitOrders.
        privateDataProcessing = true;
        refreshOrders();
    }

    /** 注册RxBus的消息订阅 */
    @Override
    public void registerRxBus() {
        // The base class registers its own subscriptions first.
        super.registerRxBus();
        // The push and market subscriptions exist only when marginMode is true at registration.
        // removeRxBus tests the same flag, so the mode should not change between the two calls.
        if (marginMode.get()) {//私有数据推送
            privateDisposable = RxBus.getDefault().toObservable(PrivateContent.class).subscribe(new Consumer<PrivateContent>() {
                @Override
                public void accept(PrivateContent entity) {
                    try {
                        // Only order and algo-order update pushes trigger a reload; other private
                        // messages are ignored.
                        if (entity.getMethod().equals("order.update") || entity.getMethod().equals("order_algo.update")) {
                            handlePrivateData(entity);
                        }
                    } catch (Exception exception) {
                        // Catching here keeps a malformed push, such as one without a method, from
                        // ending the subscription, since an exception thrown in onNext would
                        // terminate it.
                        KLog.d(className, exception);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(privateDisposable);
            //市场变化通知
            marketDisposable = RxBus.getDefault().toObservableSticky(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
                @Override
                public void accept(MarketChangeEvent changeEvent) {
                    // The market is replaced when none is set yet or when the pair id differs. A
                    // reload follows in every case, even when the market is unchanged.
                    if (currentMarket != null) {
                        if (!currentMarket.getPairId().equals(changeEvent.market.getPairId())) {
                            currentMarket = changeEvent.market;
                        }
                    } else {
                        currentMarket = changeEvent.market;
                    }
                    refreshOrders();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(marketDisposable);
        }
        //订单类型Tab切换
        tabDisposable = RxBus.getDefault().toObservable(TabChangeEvent.class).subscribe(new Consumer<TabChangeEvent>() {
            @Override
            public void accept(TabChangeEvent event) {
                // Only type-1 events change the filter. Example: index 2 sets the tab name to
                // tabTitles[2] and orderTypeFilter to "margin"; index 0 or any other index keeps
                // "all".
                if (event.type == 1) {
                    selectedTabName.set(tabTitles.get(event.index));
                    orderTypeFilter = "all";
                    if (event.index == 1) {
                        orderTypeFilter = "spot";
                    } else if (event.index == 2) {
                        orderTypeFilter = "margin";
                    }
                    pageNo = 1;
                    // A tab switch restarts at page 1 and is the one load path here that passes
                    // true, so the loading dialog is shown.
                    loadOrders(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tabDisposable);

        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // On login the list is reloaded from page 1; on logout only openOrders is cleared
                // and the stop-limit list is left as it was.
                if (tokenData.loginFlag) {
                    pageNo = 1;
                    refreshOrders();
                } else {
                    openOrders.clear();
                    ordersChangedFlag.set(!ordersChangedFlag.get());
                }
                // loginChangedFlag is flipped for both login and logout so observers see every
                // change.
                loginChangedFlag.set(!loginChangedFlag.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // This removes the same set of subscriptions that registerRxBus added under the same
        // marginMode test.
        if (marginMode.get()) {
            RxSubscriptions.remove(privateDisposable);
            RxSubscriptions.remove(marketDisposable);
        }
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(tabDisposable);
    }

    /**
     * A refresh is a load without the loading dialog; pageNo is used as the caller left it.
     */
    public void refreshOrders() {
        loadOrders(false);
    }

    /**
     * limitOrderSelected routes to the limit-order loader, or to the stop-limit loader when it is
     * false.
     */
    public void loadOrders(boolean showLoading) {
        if (limitOrderSelected.get()) {
            loadLimitOrders(showLoading);
        } else {
            loadStopLimitOrders(showLoading);
        }
    }

    /** 静态类并持有弱引用，避免定时任务持有ViewModel */
    @NBSInstrumented
    static class RefreshTask implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Held weakly so the scheduled task does not keep the ViewModel alive; once it is
         * collected, each run does nothing.
         */
        WeakReference<SubmitViewModel> mFragReference;

        RefreshTask(SubmitViewModel fragment) {
            mFragReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Every exception is swallowed because a periodic task that throws is cancelled by the
            // scheduled executor and would never run again.
            try {
                SubmitViewModel vm = mFragReference.get();
                // Polling is skipped when autoRefreshEnabled is false or when the list is limited
                // to the current pair.
                if (vm != null && vm.autoRefreshEnabled) {
                    //仅在未限定当前币对时刷新
                    if (!vm.currentPairOnly.get()) {
                        // Each poll reloads page 1, so any pages added through load more are
                        // replaced by the first page.
                        vm.pageNo = 1;
                        vm.refreshOrders();
                    }
                }
            } catch (Exception exception) {
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public void startAutoRefresh() {
        // Stopping first ensures at most one poller exists when startAutoRefresh is called
        // repeatedly.
        stopAutoRefresh();
        // A single worker thread runs the polls; the false argument asks the factory for a
        // non-daemon thread.
        pollExecutor = new ScheduledThreadPoolExecutor(1, Util.threadFactory("SubmitViewModelThread", false));
        if (!pollExecutor.isShutdown()) {
            // With an initial delay of 0 the first refresh runs at once, then every 30 seconds
            // until stopAutoRefresh.
            pollExecutor.scheduleAtFixedRate(new RefreshTask(this), 0, 30, TimeUnit.SECONDS);//每隔30秒处理一次
        }
    }

    public void stopAutoRefresh() {
        if (pollExecutor != null) {
            // shutdownNow cancels pending runs and interrupts one already in progress.
            pollExecutor.shutdownNow();
        }
        // The reference is cleared, so calling stop twice is harmless and start always builds a
        // new executor.
        pollExecutor = null;
    }

    /**
     * Fetches a page of open limit orders, then rebuilds or extends openOrders and the shared
     * AppConfig price and margin lists. It also resets privateDataProcessing when done.
     */
    @SuppressLint("CheckResult")
    public void loadLimitOrders(final boolean showLoading) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        Observable<BaseResponse<OrderData>> observable;
        TradeService api = ApiClient.getInstance().create(TradeService.class);
        // The pair-scoped endpoint is used only when margin mode, a known market and
        // currentPairOnly all hold; otherwise all pairs are fetched with the same page, size and
        // type filter.
        if (marginMode.get() && currentMarket != null && currentPairOnly.get()) {
            observable = api.getOrdersByPair(currentMarket.getBaseid(), currentMarket.getCurrency_id(), pageNo, 20, orderTypeFilter);
        } else {
            observable = api.getOrders(pageNo, 20, orderTypeFilter);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog appears only on request, but dismissDialog is called on every
                        // outcome, which is harmless when nothing was shown.
                        if (showLoading) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<OrderData>>() {
                    @Override
                    public void accept(BaseResponse<OrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Page 1 replaces the list and toggles openOrdersFlag; later pages
                            // append and toggle historyOrdersFlag instead.
                            if (pageNo == 1) {
                                openOrders.clear();
                                // The shared margin and price lists are reset only in margin mode,
                                // before the loop refills them from this page.
                                if (marginMode.get()) {
                                    AppConfig.marginOrders.clear();
                                    AppConfig.buyPrices.clear();
                                    AppConfig.sellPrices.clear();
                                }
                                tabState.openOrdersFlag.set(!tabState.openOrdersFlag.get());
                            } else {
                                tabState.historyOrdersFlag.set(!tabState.historyOrdersFlag.get());
                            }
                            // Rows already cancelled in this session are skipped. The rest feed
                            // the buy or sell price list, the margin list in margin mode, and
                            // openOrders.
                            for (TransactionData.DataBean.OrdersBean item : response.getData().getList()) {
                                //跳过已撤销的订单
                                if (AppConfig.cancelledOrderIds.contains(item.getOrders_id())) {
                                    continue;
                                }
                                // Any type other than exactly "buy", null included, is counted as
                                // a sell price.
                                if ("buy".equals(item.getType())) {
                                    AppConfig.buyPrices.add(item.getPrice());
                                } else {
                                    AppConfig.sellPrices.add(item.getPrice());
                                }
                                if (marginMode.get() && item.isMargin()) {
                                    AppConfig.marginOrders.add(item);
                                }
                                // Precision is set up on each row before it is added, so the list
                                // never holds a row without it.
                                item.initPrecision();
                                openOrders.add(item);
                            }
                            // More pages are assumed while the pages requested so far, 20 rows
                            // each, cover less than the server's total count. Example: count 45
                            // after three pages of 20 gives 60 < 45, false, and stops.
                            hasMore.set(pageNo * 20 < response.getData().getCount());
                            ordersChangedFlag.set(!ordersChangedFlag.get());
                            // true is posted only after a successful response; a non-success
                            // response shows a toast and posts nothing.
                            loadFinishedEvent.setValue(true);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                        // Cleared after either outcome of the response, so the next websocket push
                        // can start a new load.
                        privateDataProcessing = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        // On a network error the same page-1 or later-page flag is flipped, so the
                        // view can end its loading state without new data.
                        if (pageNo == 1) {
                            tabState.openOrdersFlag.set(!tabState.openOrdersFlag.get());
                        } else {
                            tabState.historyOrdersFlag.set(!tabState.historyOrdersFlag.get());
                        }
                        AppUtils.handleError(e);
                        loadFinishedEvent.setValue(false);
                        privateDataProcessing = false;
                    }
                });
    }

    /**
     * Fetches stop-limit orders into historyOrders with the same paging, dialog, flag and
     * push-guard handling as loadLimitOrders.
     */
    @SuppressLint("CheckResult")
    public void loadStopLimitOrders(final boolean showLoading) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        Observable<BaseResponse<OrderData>> observable;
        TradeService api = ApiClient.getInstance().create(TradeService.class);
        // The same three conditions as the limit loader choose between the pair-scoped and the
        // global plan-order endpoint.
        if (marginMode.get() && currentMarket != null && currentPairOnly.get()) {
            observable = api.getPlanOrdersByPair(currentMarket.getBaseid(), currentMarket.getCurrency_id(), pageNo, 20, orderTypeFilter);
        } else {
            observable = api.getPlanOrders(pageNo, 20, orderTypeFilter);
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (showLoading) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<OrderData>>() {
                    @Override
                    public void accept(BaseResponse<OrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            if (pageNo == 1) {
                                // Only historyOrders is cleared here; the AppConfig price and
                                // margin lists belong to the limit-order loader.
                                historyOrders.clear();
                                tabState.openOrdersFlag.set(!tabState.openOrdersFlag.get());
                            } else {
                                tabState.historyOrdersFlag.set(!tabState.historyOrdersFlag.get());
                            }
                            // Rows are read from getData rather than getList, and hasMore is not
                            // recomputed for this list, so it keeps the value from the last
                            // limit-order load.
                            for (TransactionData.DataBean.OrdersBean item : response.getData().getData()) {
                                //跳过已撤销的订单
                                if (AppConfig.cancelledStopOrderIds.contains(item.getOrders_id())) {
                                    continue;
                                }
                                item.initPrecision();
                                historyOrders.add(item);
                            }
                            ordersChangedFlag.set(!ordersChangedFlag.get());
                            loadFinishedEvent.setValue(true);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                        privateDataProcessing = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        if (pageNo == 1) {
                            tabState.openOrdersFlag.set(!tabState.openOrdersFlag.get());
                        } else {
                            tabState.historyOrdersFlag.set(!tabState.historyOrdersFlag.get());
                        }
                        AppUtils.handleError(e);
                        loadFinishedEvent.setValue(false);
                        // Reset on failure too, otherwise later pushes would be dropped
                        // indefinitely.
                        privateDataProcessing = false;
                    }
                });
    }

    /**
     * The Application is passed to the base ViewModel; the Context-dependent setup happens later
     * in setup.
     */
    public SubmitViewModel(Application application) {
        super(application);
    }

    /**
     * Inner flag pair flipped by both loaders: openOrdersFlag after a page-1 load and
     * historyOrdersFlag after any later page, whether the request succeeded or failed.
     */
    public class TabState {
        /** 首页加载完成标志 */
        public ObservableBoolean openOrdersFlag = new ObservableBoolean(false);
        /** 加载更多完成标志 */
        public ObservableBoolean historyOrdersFlag = new ObservableBoolean(false);
    }
}
