/*
 * Backs the open-orders list, which is filled in two ways. Paged REST loads append 20 orders at a
 * time by trade type, and while isFirstLoad is true, websocket pushes of TransactionData replace
 * the whole list. cancelOrder removes a row and records its id in AppConfig.cancelledOrderIds,
 * which the push handler skips, so a later snapshot cannot bring the cancelled order back. Tab and
 * login events reset page to 1 and reload. ordersChanged is flipped after every change so bound
 * views redraw.
 */
package com.callalio.app.ui.vm.transaction;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.app.http.api.trade.OrderData;
import com.callalio.app.http.api.trade.TransactionData;
import app.storage.SpUtils;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.LoginStateEvent;
import event.OrdersRefreshEvent;
import event.TabChangeEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class TradeSubmitViewModel extends MyBaseViewModel {

    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();

    /**
     * Completion signals flipped after each load. ObservableBoolean notifies only on a change in
     * value, so flipping guarantees a notification.
     */
    public OpenOrderFlags flags = new OpenOrderFlags();
    public ObservableBoolean loginChanged = new ObservableBoolean(false);
    public ObservableBoolean ordersChanged = new ObservableBoolean(false);
    /**
     * Chooses between push mode and paged mode. It decides whether the websocket feed is used,
     * whether a tab change reloads or posts tabTrigger, and what refreshCommand does.
     */
    public boolean isFirstLoad = true;

    /**
     * Receives the chosen tab's type while isFirstLoad is true: an empty string for the all tab,
     * or "spot" or "margin".
     */
    public MutableLiveData<String> tabTrigger = new SingleLiveEvent<>();
    /**
     * Next page to request. loadMoreCommand advances it before loading, and a thrown error rolls
     * it back.
     */
    private int page = 1;
    /**
     * In push mode, a pull-to-refresh posts a logged-out LoginStateEvent instead of requesting.
     * Otherwise it reloads from page 1 and posts OrdersRefreshEvent.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isFirstLoad) {
                RxBus.getDefault().post(new LoginStateEvent(false));
            } else {
                page = 1;
                loadOrders();
                RxBus.getDefault().post(new OrdersRefreshEvent());
            }
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // page moves forward before the request and is rolled back on failure, so a failed
            // load-more asks for that page again next time.
            page++;
            loadOrders();
        }
    });
    private Disposable loginSubscription;
    public ArrayList<String> tabNames = new ArrayList<>();
    public MutableLiveData<Boolean> loadFinished = new SingleLiveEvent<>();
    public ObservableField<String> tabText = new ObservableField<>();
    private Disposable tabSubscription;
    private Disposable websocketSubscription;

    public TradeSubmitViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadOrders() {
        // Logged-out users get no request, and none of the flags or LiveData are touched.
        if(! SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        ApiClient.getInstance().create(ApiService.class).getOpenOrders(page, 20, tradeType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderData>>() {
                    @Override
                    public void accept(BaseResponse<OrderData> response) {
                        if (response.isSuccess()) {
                            // page 1 replaces the list, while a later page flips morePagesLoaded
                            // and is appended. page is not advanced here, because loadMoreCommand
                            // already did it.
                            if (page == 1) {
                                orders.clear();
                                flags.firstPageLoaded.set(!flags.firstPageLoaded.get());
                            } else {
                                flags.morePagesLoaded.set(!flags.morePagesLoaded.get());
                            }
                            orders.addAll(response.getData().getList());
                            ordersChanged.set(!ordersChanged.get());
                            loadFinished.setValue(true);
                        } else {
                            // A server-reported failure only shows its message. The flags, page
                            // and loadFinished are left as they were.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (page == 1) {
                            flags.firstPageLoaded.set(!flags.firstPageLoaded.get());
                        } else {
                            flags.morePagesLoaded.set(!flags.morePagesLoaded.get());
                            page--;
                        }
                        AppUtils.handleError(throwable);
                        loadFinished.setValue(false);
                    }
                });

    }

    /**
     * Label order fixes tab positions: 0 for all, 1 for spot and 2 for margin. The tab listener
     * relies on this mapping.
     */
    public void initTabs(Context context) {
        tabNames.add(translate("App_WithdrawDetail_All")); //全部
        tabNames.add(translate("Web_Exchange_SpotExchange")); //现货
        tabNames.add(translate("Web_Exchange_MarginExchange")); //杠杆
        tabText.set(tabNames.get(0));
    }


    /**
     * Ignores positions outside the list. It opens the detail screen only for orders whose parsed
     * traded amount is above zero.
     */
    public void openEntrust(int position) {
        if (position >= 0 && position < orders.size()) {
            TransactionData.DataBean.OrdersBean ordersBean = orders.get(position);
            if (AppUtils.parseDouble(ordersBean.getTrade_num()) > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", ordersBean);
                startContainerActivity(EntrustFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void cancelOrder(int position) {
        if(! SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        if (position >= 0 && position < orders.size()) {
            final String ordersId = orders.get(position).getOrders_id();
            ApiClient.getInstance().create(ApiService.class).cancelOrder(ordersId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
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
                                ToastUtils.showInfo(translate("App_TradeOpenOrders_CancelOrderSuccessToast"));
                                // The row is removed by its id after the call returns, since the
                                // list may have changed in the meantime.
                                for (int i = 0; i < orders.size(); i++) {
                                    if (ordersId.equals(orders.get(i).getOrders_id())) {
                                        orders.remove(i);
                                        break;
                                    }
                                }
                                // Recording the id makes handleWebsocketOrders drop this order
                                // from later pushed snapshots.
                                AppConfig.cancelledOrderIds.add(ordersId);
                                ordersChanged.set(!ordersChanged.get());
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    public String tradeType = "all";

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The websocket feed is only subscribed while isFirstLoad is true; removeRxBus checks
        // the same flag, so it must not change between the two calls.
        if (isFirstLoad) {
            websocketSubscription = RxBus.getDefault().toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
                @Override
                public void accept(TransactionData transactionData) {
                    // An exception thrown inside the consumer would end the RxJava subscription.
                    // Catching and logging it keeps the websocket feed alive for later pushes.
                    try {
                        handleWebsocketOrders(transactionData);
                    } catch (Exception e) {
                        KLog.e("websocket", e);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(websocketSubscription);
        }


        tabSubscription = RxBus.getDefault().toObservable(TabChangeEvent.class).subscribe(new Consumer<TabChangeEvent>() {
            @Override
            public void accept(TabChangeEvent event) {
                if (event.type == 1) { //tab选择
                    tabText.set(tabNames.get(event.position));
                    //计算出当前pager调用接口用的type
                    tradeType = "all";
                    if (event.position == 1) {
                        tradeType = "spot";
                    } else if (event.position == 2) {
                        tradeType = "margin";
                    }
                    // In push mode, the tab choice is handed to the view through tabTrigger
                    // instead of a REST reload.
                    if (isFirstLoad) {
                        String type = "";
                        if (event.position == 1) {
                            type = "spot";
                        } else if (event.position == 2) {
                            type = "margin";
                        }
                        tabTrigger.postValue(type);
                    } else {
                        page = 1;
                        loadOrders();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tabSubscription);
        // A login reloads from page 1. loginChanged is flipped on both login and logout so bound
        // views update.
        loginSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                if (tokenData.loginFlag) {
                    page = 1;
                    loadOrders();
                }
                loginChanged.set(!loginChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(loginSubscription);
    }

    /**
     * Replaces the list with the pushed snapshot rather than merging it. Orders whose ids were
     * cancelled earlier in this session are left out.
     */
    private void handleWebsocketOrders(TransactionData transactionData) {
        KLog.i("websocket", "TransactionData");
        orders.clear();
        for (TransactionData.DataBean.OrdersBean order : transactionData.getData().getOrders()) {
            if (AppConfig.cancelledOrderIds.contains(order.getOrders_id())) {
                continue;
            }
            orders.add(order);
        }
        ordersChanged.set(!ordersChanged.get());
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        if (isFirstLoad) {
            RxSubscriptions.remove(websocketSubscription);
        }
        // These two subscriptions are always added in registerRxBus, so they are removed
        // unconditionally.
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(tabSubscription);
    }

    /**
     * First-page and later-page completion flags used by the list view.
     */
    public class OpenOrderFlags {
        public ObservableBoolean firstPageLoaded = new ObservableBoolean(false);
        public ObservableBoolean morePagesLoaded = new ObservableBoolean(false);
    }


    /**
     * Posts a type-0 TabChangeEvent with the current tab label. This view model's own tab listener
     * reacts only to type 1.
     */
    public BindingCommand tabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new TabChangeEvent(0, tabText.get()));
        }
    });
}
