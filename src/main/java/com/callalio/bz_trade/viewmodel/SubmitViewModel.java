/*
 * Backs an order-list screen with two lists, open orders and order history, loaded twenty at a
 * time from MarketApi and shown through data binding. Binding commands, RxBus events (socket order
 * updates, market changes, filter choices, login changes) and a 30-second polling task all lead to
 * refresh(), which uses isLimitOrder to pick the open or history loader. The success handlers fill
 * the lists and flip listChanged so bound views redraw. The page field, requestInFlight and the
 * static AppConfig collections are shared by all these paths. initResources must run before the
 * confirm dialog is used, and registerRxBus and removeRxBus bracket the event subscriptions.
 */
package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

import me.goldze.mvvmhabit.http.BaseResponse;
import api.MarketApi;
import event.ApiRequestHelper;
import event.FilterEvent;
import event.MarketChangeEvent;
import event.OrderListChangedEvent;
import listener.DialogClickListener;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

public class SubmitViewModel extends MyBaseViewModel {
    /**
     * Created by startPolling and set back to null by stopPolling; holds at most one
     * single-threaded scheduler at a time.
     */
    private ScheduledExecutorService pollingExecutor;
    /**
     * These four handles are kept so removeRxBus can hand the same Disposable instances back to
     * RxSubscriptions.
     */
    private Disposable privateSubscription;
    private Disposable tokenSubscription;
    private Disposable filterSubscription;
    private Disposable marketSubscription;
    /**
     * Stays null until initResources builds it, so showDialogCommand must not fire before that
     * call.
     */
    public CustomerDialog confirmDialog;
    public String emptyHint;
    public MarketEntity market;
    public String cancelSuccessToast;
    public Drawable checkDrawable;
    public Drawable uncheckDrawable;

    public Drawable checkedDrawable;
    public int textColorPrimary;
    public int textColorSecondary;
    public String labelA2;
    public String labelA3;
    /**
     * Rows for the open-orders list, rebuilt when page is 1 and appended to on later pages; orders
     * whose ids are in AppConfig.cancelledOrderIds are left out.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> openOrders = new ArrayList<>();
    /**
     * Rows for the history list, filled the same way as openOrders but filtered against
     * AppConfig.cancelledHistoryOrderIds.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> historyOrders = new ArrayList<>();

    /**
     * Both flags are flipped rather than set to a value, so an observer reacts to each change and
     * not to a particular true or false.
     */
    public class TabState {
        public ObservableBoolean openOrdersLoading = new ObservableBoolean(false);
        public ObservableBoolean historyOrdersLoading = new ObservableBoolean(false);
    }
    public TabState tabState = new TabState();
    public ObservableBoolean tokenLoggedIn = new ObservableBoolean(false);

    /**
     * Flipped after every change to either list so bound adapters redraw; its value carries no
     * meaning.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Chooses between pair-scoped endpoints, the socket and market subscriptions, and the shared
     * AppConfig order caches.
     */
    public ObservableBoolean marginMode = new ObservableBoolean(true);

    public MutableLiveData<String> filterLive = new SingleLiveEvent<>();

    /**
     * One-based page index sent to the API with a fixed page size of 20; every full reload sets it
     * back to 1 before calling refresh.
     */
    public int page = 1;

    /**
     * Pull-to-refresh: in margin mode the reload is left to whoever handles ApiRequestHelper;
     * otherwise this view model reloads page 1 itself and posts OrderListChangedEvent.
     */
    public BindingCommand refreshCommand181 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (marginMode.get()) {
                RxBus.getDefault().post(new ApiRequestHelper(false));
            } else {
                page = 1;
                refresh();
                RxBus.getDefault().post(new OrderListChangedEvent());
            }
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The page is advanced before the request and is rolled back if the request fails with an error.
            page++;
            refresh();
        }
    });
    /**
     * Checked by RefreshTask on each tick, so clearing it pauses polling without stopping the
     * executor.
     */
    public boolean autoRefreshEnabled = true;

    public ArrayList<String> filterTitles = new ArrayList<>();

    private long lastLoadTime = 0L;
    /**
     * Set only by processPrivateData and cleared by both loaders' success and error callbacks, so
     * socket bursts cause one reload at a time.
     */
    private boolean requestInFlight = false;
    public MutableLiveData<Boolean> finishLoadLive = new SingleLiveEvent<>();
    public ObservableBoolean hasMore = new ObservableBoolean(true);
    public ObservableField<String> filterLabel = new ObservableField<>();
    /**
     * One of "all", "spot" or "margin", sent unchanged as the filter argument of every list
     * request.
     */
    public String filterType = "all";

    /**
     * Sends action 0 with the current label and mode; the chosen filter comes back as a
     * FilterEvent with action 1, handled in registerRxBus.
     */
    public BindingCommand filterClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new FilterEvent(0, filterLabel.get(), marginMode.get()));
        }
    });

    /**
     * True shows open orders and false shows history; loadOrders branches on it.
     */
    public ObservableBoolean isLimitOrder = new ObservableBoolean(true);

    public BindingCommand limitOrderCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("user_order_limit_order");
            isLimitOrder.set(true);
        }
    });

    public BindingCommand stopLimitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("user_order_stop_limit");
            isLimitOrder.set(false);
        }
    });

    public BindingCommand showDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });

    /**
     * When true in margin mode, requests are limited to the current market pair; it also makes
     * RefreshTask skip its reload.
     */
    public ObservableBoolean showAllPairs = new ObservableBoolean(true);

    /**
     * Switching scope makes the old pages meaningless, so page goes back to 1 before the reload.
     */
    public BindingCommand toggleAllPairsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showAllPairs.set(!showAllPairs.get());
            page = 1;
            refresh();
        }
    });

    public SubmitViewModel(Application application) {
        super(application);
    }

    /**
     * Drops socket updates while a reload started here is still pending; the first update reloads
     * page 1 and later ones are ignored until a loader callback clears the flag.
     */
    private void processPrivateData(PrivateContent content) {
        if (requestInFlight) return;
        KLog.d(className, "processPrivateData:" + requestInFlight);
        requestInFlight = true;
        page = 1;
        refresh();
    }

    public void startPolling() {
        stopPolling();
        // The thread is non-daemon and named so it can be found in thread dumps.
        pollingExecutor = new ScheduledThreadPoolExecutor(1, Util.threadFactory("SubmitViewModelThread", false));
        if (!pollingExecutor.isShutdown()) {
            // First run is immediate (delay 0), then one every 30 seconds until stopPolling calls
            // shutdownNow.
            pollingExecutor.scheduleAtFixedRate(new RefreshTask(this), 0, 30, TimeUnit.SECONDS);
        }
    }

    /**
     * Static with a WeakReference so the scheduled task does not keep a cleared view model alive;
     * once the referent is gone each tick returns at once.
     */
    static class RefreshTask implements Runnable {

        WeakReference<SubmitViewModel> mFragReference;

        RefreshTask(SubmitViewModel viewModel) {
            mFragReference = new WeakReference<>(viewModel);
        }

        public void run() {
            try {
                SubmitViewModel viewModel = mFragReference.get();
                // Polling only runs in the account-wide view; the pair-scoped view relies on
                // socket updates and market events instead.
                if (viewModel == null || !viewModel.autoRefreshEnabled) return;
                if (viewModel.showAllPairs.get()) return;
                // The reload is posted to the main looper so page and the lists are changed on the
                // same thread as the binding commands.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.page = 1;
                        viewModel.refresh();
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Safe to call when polling never started; startPolling calls it first so restarting never
     * leaves two executors running.
     */
    public void stopPolling() {
        if(pollingExecutor!=null)
            pollingExecutor.shutdownNow();
        pollingExecutor = null;
    }

    public void loadOrders(boolean showLoading) {
        if (isLimitOrder.get()) {
            loadOpenOrders(showLoading);
        } else {
            loadHistoryOrders(showLoading);
        }
    }

    /**
     * Fetches one page of open orders and merges it into openOrders and the shared AppConfig
     * caches; does nothing unless the "sp_login" preference is true.
     */
    @SuppressLint("CheckResult")
    public void loadOpenOrders(boolean showLoading) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // Pair endpoint only when margin mode, a known market and the pair-only toggle all hold;
        // otherwise the account-wide endpoint, both with page size 20 and filterType.
        Observable<BaseResponse<OrderData>> observable = (marginMode.get() && market != null && showAllPairs.get()) ?
                ApiClient.getInstance().create(MarketApi.class).getPairOpenOrders(market.getBaseid(), market.getCurrency_id(), page, 20, filterType) :
                ApiClient.getInstance().create(MarketApi.class).getOpenOrders(page, 20, filterType);

        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(    new Consumer<Disposable>() {
                public void accept(Disposable disposable) {
                    // Background reloads pass false, so only explicit actions such as a filter
                    // change show the blocking dialog.
                    if (showLoading) {
                        showDialog();
                    }
                }
            })
            .subscribe(new Consumer<BaseResponse<OrderData>>() {
                public void accept(BaseResponse<OrderData> status) {
                    dismissDialog();
                    if (status.isSuccess()) {
                        // Page 1 replaces the list, and in margin mode also the cached margin
                        // orders and buy/sell prices, so stale entries from a previous load or
                        // market do not survive.
                        if (page == 1) {
                            openOrders.clear();
                            if (marginMode.get()) {
                                AppConfig.marginOrders.clear();
                                AppConfig.buyPrices.clear();
                                AppConfig.sellPrices.clear();
                            }
                            tabState.openOrdersLoading.set(!tabState.openOrdersLoading.get());
                        } else {
                            tabState.historyOrdersLoading.set(!tabState.historyOrdersLoading.get());
                        }
                        // Orders cancelled locally are skipped even if the server still lists
                        // them; the rest add their price to the buy or sell cache by type before
                        // being shown.
                        for (TransactionData.DataBean.OrdersBean order : status.getData().getList()) {
                            if (!AppConfig.cancelledOrderIds.contains(order.getOrders_id())) {
                                if ("buy".equals(order.getType())) {
                                    AppConfig.buyPrices.add(order.getPrice());
                                } else {
                                    AppConfig.sellPrices.add(order.getPrice());
                                }

                                if (marginMode.get() && order.isMargin()) {
                                    AppConfig.marginOrders.add(order);
                                }

                                // initPrecision is run on each kept order before it is added to
                                // the list.
                                order.initPrecision();
                                openOrders.add(order);
                            }
                        }
                        // Example: a server count of 45 gives 20, 40, then 45 rows over three
                        // pages, so hasMore turns false on the third page.
                        hasMore.set((openOrders.size() != status.getData().getCount()));
                        listChanged.set(!listChanged.get());
                        finishLoadLive.setValue(true);
                    } else {
                        // A response that is not successful leaves page, the list and
                        // finishLoadLive unchanged and only shows the server's message.
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(status));
                    }
                    requestInFlight = false;
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) {
                    dismissDialog();
                    if (page == 1) {
                        tabState.openOrdersLoading.set(!tabState.openOrdersLoading.get());
                    } else {
                        tabState.historyOrdersLoading.set(!tabState.historyOrdersLoading.get());
                        // The page that failed is given back so the next load-more asks for the
                        // same page again; a failed page 1 keeps page at 1.
                        page--;
                    }
                    com.callalio.app.Utils.AppUtils.handleError(th);
                    // false tells the observer the load ended in failure, so the refresh or
                    // load-more indicator can stop.
                    finishLoadLive.setValue(false);
                    requestInFlight = false;
                }
            });
    }

    /**
     * Same flow as loadOpenOrders for history, except the rows come from getData() instead of
     * getList() and no AppConfig caches or hasMore are changed.
     */
    @SuppressLint("CheckResult")
    public void loadHistoryOrders(boolean showLoading) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // The same three conditions as for open orders pick the pair-scoped history endpoint.
        Observable<BaseResponse<OrderData>> observable = (marginMode.get() && market != null && showAllPairs.get()) ?
            ApiClient.getInstance().create(MarketApi.class).getPairHistoryOrders(market.getBaseid(), market.getCurrency_id(), page, 20, filterType) :
            ApiClient.getInstance().create(MarketApi.class).getHistoryOrders(page, 20, filterType);

        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(new Consumer<Disposable>() {
                public void accept(Disposable disposable) {
                    if (showLoading) {
                        showDialog();
                    }
                }
            })
            .subscribe(new Consumer<BaseResponse<OrderData>>() {
                public void accept(BaseResponse<OrderData> status) {
                    dismissDialog();
                    if (status.isSuccess()) {
                        if (page == 1) {
                            historyOrders.clear();
                            tabState.openOrdersLoading.set(!tabState.openOrdersLoading.get());
                        } else {
                            tabState.historyOrdersLoading.set(!tabState.historyOrdersLoading.get());
                        }
                        // History rows cancelled here earlier are kept out by their ids, so a
                        // reload does not bring them back.
                        for (TransactionData.DataBean.OrdersBean order : status.getData().getData()) {
                            if (!AppConfig.cancelledHistoryOrderIds.contains(order.getOrders_id())) {
                                order.initPrecision();
                                historyOrders.add(order);
                            }
                        }
                        listChanged.set(!listChanged.get());
                        finishLoadLive.setValue(true);
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(status));
                    }
                    requestInFlight = false;
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) {
                    dismissDialog();
                    if (page == 1) {
                        tabState.openOrdersLoading.set(!tabState.openOrdersLoading.get());
                    } else {
                        tabState.historyOrdersLoading.set(!tabState.historyOrdersLoading.get());
                        page--;
                    }
                    com.callalio.app.Utils.AppUtils.handleError(th);
                    finishLoadLive.setValue(false);
                    requestInFlight = false;
                }
            });
    }

    /** Populate filter titles and labels using the supplied context. */
    public void initResources(Context context, MarketEntity marketEntity) {
        // The order of filterTitles matters: index 0, 1 and 2 map to "all", "spot" and "margin" in
        // the FilterEvent handler.
        Resources res = context.getResources();
        filterTitles.clear();
        filterTitles.add(res.getString(R.string.App_WithdrawDetail_All));
        filterTitles.add(res.getString(R.string.Web_Exchange_SpotExchange));
        filterTitles.add(res.getString(R.string.Web_Exchange_MarginExchange));

        textColorPrimary = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        textColorSecondary = ThemeUtils.getAttrColor(context, R.attr.color_text_2);
        labelA2 = res.getString(R.string.App_1202_A2);
        labelA3 = res.getString(R.string.App_1202_A3);
        filterLabel.set(res.getString(R.string.App_WithdrawDetail_All));
        cancelSuccessToast = res.getString(R.string.App_TradeOpenOrders_CancelOrderSuccessToast);
        emptyHint = getString3(R.string.App_0824_D0);
        checkDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        uncheckDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);
        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        // The title is chosen from marginMode at this moment; changing the mode later does not
        // rebuild the dialog.
        confirmDialog = DialogUtils.buildTitledDialog(context,
                res.getString(marginMode.get() ? R.string.Web_Public_QuestionC15 : R.string.Web_Public_QuestionC14),
                res.getString(R.string.App_Common_Cancel),
                res.getString(R.string.App_Common_Confirm));
        final SubmitViewModel parent = this;
        // The first listener is the cancel button and only closes the dialog; the second confirms
        // and cancels every open order.
        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                parent.confirmDialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                parent.confirmDialog.dismiss();
                parent.cancelAllOrders();
            }
        });

        // The market is set before refresh so the first load can use the pair-scoped endpoint.
        market = marketEntity;
        refresh();
    }

    /** Open the order detail page for the entry at {@code position}. */
    public void openOrderDetail(int position) {
        if (position < 0 || position >= openOrders.size()) return;

        TransactionData.DataBean.OrdersBean order = openOrders.get(position);
        // trade_num is parsed as a number; only orders with a value above zero open
        // EntrustFragment, others do nothing.
        if (NumberUtils.toDouble(order.getTrade_num()) > 0) {
            Bundle bundle = new Bundle();
            // The whole order object is passed in the Bundle under "bundle_value" for the detail
            // screen to read.
            bundle.putSerializable("bundle_value", order);
            startContainerBar(EntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    /** Cancel the history order entry at the given list position. */
    @SuppressLint("CheckResult")
    public void deleteHistoryOrder(final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        // Out-of-range positions are ignored, for example from a click that arrives after the list
        // has shrunk.
        if (position < 0 || position >= historyOrders.size()) return;

        String orderId = historyOrders.get(position).getOrders_id();
        ApiClient.getInstance().create(MarketApi.class).cancelHistoryOrder(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JobData>>() {
                    public void accept(BaseResponse<JobData> status) {
                        dismissDialog();
                        if (status.isSuccess()) {
                            ToastUtils.showInfo(cancelSuccessToast);
                            // Removal is by order id, so a reload while the request is pending
                            // does not remove a different entry.
                            removeOrderById(historyOrders, orderId);
                            // Recording the id keeps the entry hidden on later reloads even if the
                            // server still returns it.
                            AppConfig.cancelledHistoryOrderIds.add(orderId);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(status));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        dismissDialog();
                        com.callalio.app.Utils.AppUtils.handleError(th);
                    }
                });
    }

    /** Cancel open order at {@code position}. */
    @SuppressLint("CheckResult")
    public void cancelOpenOrder(final int position) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        if (position < 0 || position >= openOrders.size()) return;

        // The order object is captured now so the success handler can remove this exact instance
        // from AppConfig.marginOrders after the list may have changed.
        TransactionData.DataBean.OrdersBean order = openOrders.get(position);
        String orderId = order.getOrders_id();
        ApiClient.getInstance().create(MarketApi.class).cancelOrder(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<JobData>>() {
                    public void accept(BaseResponse<JobData> status) {
                        dismissDialog();
                        if (status.isSuccess()) {
                            ToastUtils.showInfo(cancelSuccessToast);
                            // Removal is by id for the same reason as in deleteHistoryOrder.
                            removeOrderById(openOrders, orderId);
                            if (order.isMargin()) {
                                AppConfig.marginOrders.remove(order);
                            }
                            // Later loads skip this id, and since price caches and marginOrders
                            // are rebuilt from the filtered rows, the cancelled order drops out of
                            // them too.
                            AppConfig.cancelledOrderIds.add(orderId);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(status));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        dismissDialog();
                        com.callalio.app.Utils.AppUtils.handleError(th);
                    }
                });
    }

    /** Cancel all open orders; clears lists on success. */
    @SuppressLint("CheckResult")
    public void cancelAllOrders() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        Observable<BaseResponse<CommonData>> observable;
        // In margin mode with a known market only that trade pair's orders are cancelled;
        // otherwise the account-wide cancel is called.
        if (marginMode.get() && market != null) {
            observable = ApiClient.getInstance().create(MarketApi.class).cancelPairOrders(market.getTradePair());
        } else {
            observable = ApiClient.getInstance().create(MarketApi.class).cancelAllOrders();
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    public void accept(BaseResponse<CommonData> status) {
                        dismissDialog();
                        if (status.isSuccess()) {
                            // Both lists are cleared locally on success without asking the server
                            // again, and page stays as it was.
                            openOrders.clear();
                            historyOrders.clear();
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(status));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                        dismissDialog();
                        com.callalio.app.Utils.AppUtils.handleError(th);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Socket order updates and market changes are only followed in margin mode.
        // removeRxBus checks the same flag, so changing marginMode between register and
        // unregister leaves these subscriptions registered.
        if (marginMode.get()) {
            privateSubscription = RxBus.getDefault().toObservable(PrivateContent.class).subscribe(new Consumer<PrivateContent>() {
                public void accept(PrivateContent content) {
                    try {
                        // Only order and algo-order update messages trigger a reload; an
                        // exception, for example from a null method, is logged and the
                        // subscription stays alive.
                        if (content.getMethod().equals("order.update") || content.getMethod().equals("order_algo.update")) {
                            processPrivateData(content);
                        }
                    } catch (Exception e) {
                        KLog.d(className, e);
                    }
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) {
                }
            });
            RxSubscriptions.add(privateSubscription);
            // Sticky, so the latest MarketChangeEvent posted before registration is delivered at
            // once and triggers a first load.
            marketSubscription = RxBus.getDefault().toObservableSticky(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
                public void accept(MarketChangeEvent event) {
                    // The market is replaced when none is set or the pair id differs; a reload of
                    // page 1 follows in every case, even for the same pair.
                    if (market != null) {
                        if (!market.getPairId().equals(event.market.getPairId())) {
                            market = event.market;
                        }
                    } else {
                        market = event.market;
                    }
                    page = 1;
                    refresh();
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable th) {
                }
            });
            RxSubscriptions.add(marketSubscription);
        }

        filterSubscription = RxBus.getDefault().toObservable(FilterEvent.class).subscribe(new Consumer<FilterEvent>() {
            public void accept(FilterEvent event) {
                // Action 1 is the result of a filter choice; action 0 is the request that
                // filterClickCommand posts and is ignored here.
                if (event.action == 1) {
                    // event.index must be 0 to 2 to match filterTitles. Example: index 2 sets the
                    // margin label and filterType "margin", then loads page 1 with the dialog
                    // shown.
                    filterLabel.set(filterTitles.get(event.index));
                    filterType = "all";
                    if (event.index == 1) {
                        filterType = "spot";
                    } else if (event.index == 2) {
                        filterType = "margin";
                    }
                    page = 1;
                    loadOrders(true);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(filterSubscription);

        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData status) {
                // A login reloads page 1; a logout only clears the open-orders list and leaves
                // history as it is.
                if (status.loginFlag) {
                    page = 1;
                    refresh();
                } else {
                    openOrders.clear();
                    listChanged.set(!listChanged.get());
                }
                // Flipped on every token event, login or logout, so observers see each change.
                tokenLoggedIn.set(!tokenLoggedIn.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        RxSubscriptions.add(tokenSubscription);
    }

    @Override
    public void removeRxBus() {
        // Unsubscribes the same handles registerRxBus created, with the margin-only ones guarded
        // by marginMode.
        super.removeRxBus();
        if (marginMode.get()) {
            RxSubscriptions.remove(privateSubscription);
            RxSubscriptions.remove(marketSubscription);
        }
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(filterSubscription);
    }

    /**
     * Reloads the current page without a dialog; callers that want a full reload set page to 1
     * first.
     */
    public void refresh() {
        loadOrders(false);
    }

    /**
     * Removes only the first row whose id matches; an id that is not found, including null against
     * rows with null ids not present, leaves the list unchanged.
     */
    private static void removeOrderById(ArrayList<TransactionData.DataBean.OrdersBean> list, String orderId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(orderId, list.get(i).getOrders_id())) {
                list.remove(i);
                return;
            }
        }
    }
}
