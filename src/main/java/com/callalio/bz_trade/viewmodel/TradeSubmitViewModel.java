/*
 * Keeps the list of open orders for the trade screen and updates it from one of two sources. When
 * useWebSocket is true, the list is replaced by each TransactionData snapshot posted on RxBus.
 * Otherwise it is loaded page by page from the REST order endpoint, 20 orders per page. Tab
 * filters, token changes and order cancellation all go through RxBus events and the shared orders
 * list. Each change flips ordersChanged so bound views redraw. onStart subscribes to the bus
 * events and onStop removes those subscriptions, so the events are handled only between the two
 * calls.
 */
package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;
import api.MarketApi;
import event.ApiRequestHelper;
import event.FilterEvent;
import event.OrderListChangedEvent;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

/**
 * The orders list is mutated in place, so views must rebind when ordersChanged flips and not keep
 * their own copy.
 */
public class TradeSubmitViewModel extends MyBaseViewModel {

    public ArrayList<TransactionData.DataBean.OrdersBean> orders =
            new ArrayList<>();

    public LoadState loadState =
            new LoadState();

    /**
     * This flag is flipped rather than set, so each token event gives observers a new value even
     * when the value seen before was the same.
     */
    public ObservableBoolean tokenChanged =
            new ObservableBoolean(false);

    public ObservableBoolean ordersChanged =
            new ObservableBoolean(false);

    /**
     * This flag picks the order feed. It must keep the same value between onStart and onStop,
     * because both methods check it to add or remove the snapshot subscription.
     */
    public boolean useWebSocket = true;

    /**
     * SingleLiveEvent hands each posted tab type to an observer once, so a later observer does not
     * replay an old filter.
     */
    public MutableLiveData<String> tabType =
            new SingleLiveEvent<>();

    /**
     * This is the page to request next. Refreshes, tab changes and logins reset it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int pageNum = 1;

    public BindingCommand refreshCommand =
            new BindingCommand(new BindingAction() {
                @Override
                public void call() {
                    // In WebSocket mode the refresh only asks for a new feed request on the bus.
                    // The list is replaced when the next TransactionData snapshot arrives.
                    if (useWebSocket) {
                        RxBus.getDefault().post(new ApiRequestHelper(false));
                    } else {
                        pageNum = 1;
                        loadOrders();
                        RxBus.getDefault().post(new OrderListChangedEvent());
                    }
                }
            });

    public BindingCommand loadMoreCommand =
            new BindingCommand(new BindingAction() {
                @Override
                public void call() {
                    // The page is raised before the request, so loadOrders reads the new value. If
                    // the request fails, endFailedLoad restores it.
                    pageNum++;
                    loadOrders();
                }
            });

    public TradeSubmitViewModel(Application application) {
        super(application);
    }

    private Disposable transactionDisposable;

    private Disposable tokenDisposable;

    private Disposable tabDisposable;

    /**
     * The order of titles sets the tab indices that the FilterEvent handler reads: 0 is all, 1 is
     * spot and 2 is margin. This must run before any FilterEvent arrives, or tabTitles.get will
     * throw.
     */
    public void initTabs(Context context) {
        tabTitles.add(getString(R.string.App_WithdrawDetail_All));
        tabTitles.add(getString(R.string.Web_Exchange_SpotExchange));
        tabTitles.add(getString(R.string.Web_Exchange_MarginExchange));
        selectedTab.set(tabTitles.get(0));
    }

    public void openEntrustDetail(int index) {
        if (index < 0 || index >= orders.size()) {
            return;
        }
        TransactionData.DataBean.OrdersBean ordersBean =
                orders.get(index);
        // The negated comparison also rejects a NaN amount, so only orders with a positive traded
        // amount open the detail screen.
        if (!(NumberUtils.toDouble(ordersBean.getTrade_num()) > 0.0)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", ordersBean);
        startContainerBar(EntrustFragment.class.getCanonicalName(), bundle);
    }

    @SuppressLint("CheckResult")
    public void cancelOrder(final int index) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (index < 0 || index >= orders.size()) {
            return;
        }
        // The id is read before the request, so the success branch can find the order by id even
        // if a snapshot has since reordered or replaced the list.
        final String orderId =
                orders.get(index).getOrders_id();
        ApiClient.getInstance()
                .create(MarketApi.class)
                .cancelOrder(orderId)
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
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
                            ToastUtils.showInfo(getString(R.string.App_TradeOpenOrders_CancelOrderSuccessToast));
                            // Removes by id, since the list may have been replaced meanwhile.
                            for (int i = 0; i < orders.size(); i++) {
                                if (TextUtils.equals(orderId, orders.get(i).getOrders_id())) {
                                    orders.remove(i);
                                    break;
                                }
                            }
                            // Recording the id makes handleTransactionData drop this order from
                            // later snapshots that still contain it.
                            AppConfig.canceledOrderIds.add(orderId);
                            ordersChanged.set(!ordersChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Each snapshot replaces the whole list. If an order was cancelled here, it is dropped until
     * the server's snapshots stop including it.
     */
    private void handleTransactionData(TransactionData transactionData) {
        KLog.i("websocket", "TransactionData");
        orders.clear();
        for (TransactionData.DataBean.OrdersBean ordersBean :
                transactionData.getData().getOrders()) {
            if (AppConfig.canceledOrderIds.contains(ordersBean.getOrders_id())) {
                continue;
            }
            orders.add(ordersBean);
        }
        ordersChanged.set(!ordersChanged.get());
    }

    public class LoadState {

        public ObservableBoolean firstPageLoading =
                new ObservableBoolean(false);

        public ObservableBoolean morePagesLoading =
                new ObservableBoolean(false);

    }

    public ArrayList<String> tabTitles =
            new ArrayList<>();

    public MutableLiveData<Boolean> requestResult =
            new SingleLiveEvent<>();

    public ObservableField<String> selectedTab =
            new ObservableField<>();

    private String filterType = "all";

    public BindingCommand tabSelectCommand =
            new BindingCommand(new BindingAction() {
                @Override
                public void call() {
                    // This publishes the selected title on the bus. The handler in onStart acts
                    // only on events whose type is 1, so other subscribers decide what this post
                    // means.
                    RxBus.getDefault().post(new FilterEvent(0, selectedTab.get()));
                }
            });

    @Override
    public void onStart() {
        super.onStart();
        if (useWebSocket) {
            transactionDisposable = RxBus.getDefault().toObservable(TransactionData.class)
                    .subscribe(new Consumer<TransactionData>() {
                        @Override
                        public void accept(TransactionData transactionData) {
                            // An exception thrown in an RxJava onNext consumer would end the
                            // subscription. Catching it here keeps later snapshots flowing.
                            try {
                                handleTransactionData(transactionData);
                            } catch (Exception e) {
                                KLog.e("websocket", e);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                        }
                    });
            RxSubscriptions.add(transactionDisposable);
        }
        // The bus subscriptions below have empty error consumers, so an error on the bus ends that
        // stream without any message.
        tabDisposable = RxBus.getDefault()
                .toObservable(FilterEvent.class)
                .subscribe(new Consumer<FilterEvent>() {
                    @Override
                    public void accept(FilterEvent event) {
                        // For example, index 2 sets filterType to "margin". In WebSocket mode it
                        // posts "margin" to tabType, and otherwise it reloads page 1 with the
                        // margin filter. Index 0 keeps "all" and posts an empty tab type.
                        if (event.type == 1) {
                            selectedTab.set(tabTitles.get(event.index));
                            String tabTypeValue = "";
                            filterType = "all";
                            if (event.index == 1) {
                                filterType = "spot";
                                tabTypeValue = "spot";
                            } else if (event.index == 2) {
                                filterType = "margin";
                                tabTypeValue = "margin";
                            }
                            if (useWebSocket) {
                                tabType.postValue(tabTypeValue);
                            } else {
                                pageNum = 1;
                                loadOrders();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tabDisposable);
        tokenDisposable = RxBus.getDefault()
                .toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Only a login triggers a reload. tokenChanged is flipped on every token
                        // event, including logout, so views can react to both.
                        if (tokenData.loginFlag) {
                            pageNum = 1;
                            loadOrders();
                        }
                        tokenChanged.set(!tokenChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
        RxSubscriptions.add(tokenDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The condition matches the one in onStart, so only the subscription that was created is
        // removed.
        if (useWebSocket) {
            RxSubscriptions.remove(transactionDisposable);
        }
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(tabDisposable);
    }

    @SuppressLint("CheckResult")
    public void loadOrders() {
        // When the user is not logged in, it returns without posting requestResult and without
        // changing the loading flags, so observers waiting on a result get nothing.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance()
                .create(MarketApi.class)
                .fetchOrders(pageNum, 20, filterType)
                .compose(RxUtils.<BaseResponse<OrderData>>bindToLifecycle(this.<BaseResponse<OrderData>>getLifecycleProvider()))
                .compose(RxUtils.<BaseResponse<OrderData>>schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderData>>() {
                    @Override
                    public void accept(BaseResponse<OrderData> response) {
                        if (response.isSuccess()) {
                            // Page 1 replaces the list, and later pages are appended. A failed
                            // later-page request steps pageNum back.
                            if (pageNum == 1) {
                                // Page 1 clears the list first, so a refresh after a tab change
                                // does not keep orders from the previous filter.
                                orders.clear();
                                loadState.firstPageLoading.set(
                                        !loadState.firstPageLoading.get()
                                );
                            } else {
                                loadState.morePagesLoading.set(
                                        !loadState.morePagesLoading.get()
                                );
                            }
                            // The new orders are added after the possible clear. For example,
                            // loading page 2 after page 1 leaves up to 40 orders in the list.
                            orders.addAll(response.getData().getList());
                            ordersChanged.set(!ordersChanged.get());
                            // Sent on success. An error response shows a toast, flips the
                            // loading flag and posts false.
                            requestResult.setValue(true);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                            endFailedLoad();
                            requestResult.setValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        endFailedLoad();
                        AppUtils.handleThrowable(e);
                        requestResult.setValue(false);
                    }
                });
    }

    /**
     * A failed load flips the loading flag of the page it asked for and steps a later page back,
     * so the next load-more asks for it again.
     */
    private void endFailedLoad() {
        if (pageNum == 1) {
            loadState.firstPageLoading.set(
                    !loadState.firstPageLoading.get()
            );
        } else {
            loadState.morePagesLoading.set(
                    !loadState.morePagesLoading.get()
            );
            // For example, if a request for page 3 fails, morePagesLoading flips and pageNum drops
            // back to 2. The next load-more then raises it to 3 and asks for that page again.
            pageNum--;
        }
    }

}
