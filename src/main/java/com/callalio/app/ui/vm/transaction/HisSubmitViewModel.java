/*
 * Loads the user's order history page by page, filtered by market type ("all", "spot", "margin"),
 * date range and, when market is set, one trading pair, and exposes the rows in orders. Layout
 * commands and RxBus events reset pageIndex and then call refreshOrders or loadOrders, which picks
 * the endpoint, replaces or appends rows, and signals the view. The view is signalled by negating
 * ObservableBoolean flags, so every set changes the value and notifies observers. initDefaults
 * must fill tabTitles and dateOptions before tab or date events arrive, because the handlers index
 * into those lists. registerRxBus and removeRxBus pair up to add and drop the bus subscriptions.
 */
package com.callalio.app.ui.vm.transaction;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.http.service2.TradeService;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.livedata.SingleLiveEvent;

import event.OrdersRefreshEvent;
import event.TabChangeEvent;
import event.TradeRefreshEvent;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.storage.SpUtils;

public class HisSubmitViewModel extends MyBaseViewModel {
    private Disposable loginSubscription;
    private Disposable tabSubscription;
    private Disposable tradeRefreshSubscription;
    private Disposable ordersSubscription;

    public ObservableBoolean loginChanged = new ObservableBoolean(false);
    public String cancelText;
    public String confirmText;

    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();
    // 日期
    public ObservableField<String> dateText = new ObservableField<>("");
    /**
     * Label for date option 0, restored by resetCommand.
     */
    public String defaultDate;
    public ObservableBoolean dateMenuVisible = new ObservableBoolean(false);
    /**
     * Position in dateOptions; the request sends dateIndex + 1, so options 0..3 become 1..4.
     */
    public int dateIndex = 0;
    public BindingCommand dateClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new TabChangeEvent(2, dateText.get()));
        }
    });

    public BindingCommand dateCloseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dateMenuVisible.set(false);
        }
    });

    // 重置
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dateMenuVisible.set(false);
            dateText.set(defaultDate);
            dateIndex = 0;
            pageIndex = 1;
            refreshOrders();
        }
    });

    public LoadState loadState = new LoadState();
    public boolean tabVisible = true;
    public MarketEntity market;
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Next page to request: 1 means replace the list, higher means append. Each successful load
     * adds one, so after a refresh loads page 1 it is 2, and loadMoreCommand then fetches page 2.
     */
    private int pageIndex = 1;

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 1;
            refreshOrders();
            // When the tab is hidden, other listeners are also asked to refresh through
            // OrdersRefreshEvent.
            if (!tabVisible) {
                RxBus.getDefault().post(new OrdersRefreshEvent());
            }
        }
    });

    /**
     * Does not touch pageIndex, so it requests the page after the last one loaded.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refreshOrders();
        }
    });

    public ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<String> dateOptions = new ArrayList<>();

    public MutableLiveData<Boolean> loadResult = new SingleLiveEvent<>();
    public MutableLiveData<String> messageEvent = new SingleLiveEvent<>();

    public String marketType = "all";
    public ObservableField<String> tabText = new ObservableField<>();
    public BindingCommand tabClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new TabChangeEvent(0, tabText.get()));
        }
    });

    public HisSubmitViewModel(Application application) {
        super(application);
    }

    public void initDefaults(Context context) {
        tabTitles.clear();
        tabTitles.add(translate("App_WithdrawDetail_All"));
        tabTitles.add(translate("Web_Exchange_SpotExchange"));
        tabTitles.add(translate("Web_Exchange_MarginExchange"));

        dateOptions.clear();
        dateOptions.add(translate("App_TradeOrderHistoryDateSelect_ThreeDay"));
        dateOptions.add(translate("App_TradeOrderHistoryDateSelect_OneMonth"));
        dateOptions.add(translate("App_TradeOrderHistoryDateSelect_ThreeMonth"));
        dateOptions.add(translate("Web_0422_B2"));

        defaultDate = translate("App_TradeOrderHistoryDateSelect_ThreeDay");
        cancelText = translate("App_Common_Cancel");
        confirmText = translate("App_Common_Confirm");
        dateIndex = 0;
        dateText.set(defaultDate);

        tabText.set(translate("App_WithdrawDetail_All"));
    }


    @SuppressLint("CheckResult")
    public void loadOrders(boolean isRefresh) {
        // When logged out no request is made, but refreshFlag is still flipped so the view's
        // refresh indicator gets a signal.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            loadState.refreshFlag.set(!loadState.refreshFlag.get());
            return;
        }
        (market == null ?
                ApiClient.getInstance().create(TradeService.class).getOrderHistory(pageIndex, 20, dateIndex + 1, marketType) :
                ApiClient.getInstance().create(TradeService.class).getOrderHistoryByPair(market.getBaseid(), market.getCurrency_id(), pageIndex, 20, dateIndex + 1, marketType))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(disposable -> {
                    // Only tab and date picks pass true and show a dialog; refreshOrders passes
                    // false and loads without it.
                    if (isRefresh) {
                        showDialog();
                    }
                })
                .subscribe(response -> {
                    HisSubmitViewModel.this.dismissDialog();
                    if (response.isSuccess()) {
                        // Page 1 replaces the list and ends the refresh state; any later page
                        // appends and ends the load-more state.
                        if (pageIndex == 1) {
                            orders.clear();
                            loadState.refreshFlag.set(!loadState.refreshFlag.get());
                        } else {
                            loadState.loadMoreFlag.set(!loadState.loadMoreFlag.get());
                        }
                        pageIndex += 1;
                        orders.addAll(response.getData().getList());
                        listChanged.set(!listChanged.get());
                        loadResult.setValue(true);

                    } else {
                        // On a failed response only a toast is shown: pageIndex, the flags and
                        // loadResult stay as they were.
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }, throwable -> {
                    HisSubmitViewModel.this.dismissDialog();
                    // On an error the matching flag is still flipped so the view stops loading,
                    // and pageIndex is kept so the same page is requested next time.
                    if (pageIndex == 1) {
                        loadState.refreshFlag.set(!loadState.refreshFlag.get());
                    } else {
                        loadState.loadMoreFlag.set(!loadState.loadMoreFlag.get());
                    }
                    AppUtils.handleError(throwable);
                    loadResult.setValue(false);
                });
    }

    /**
     * index must be within orders. The detail screen opens only when trade_num parses to more than
     * zero.
     */
    public void openOrderDetail(int index) {
        TransactionData.DataBean.OrdersBean item = orders.get(index);
        if (AppUtils.parseDouble(item.getTrade_num()) > 0) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("bundle_value", item);
            startContainerActivity(EntrustFragment.class.getCanonicalName(), mBundle);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        loginSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(tokenData -> {
            // Logging in reloads from page 1. Logging out empties the list locally without a
            // request. loginChanged flips in both cases.
            if (tokenData.loginFlag) {
                pageIndex = 1;
                refreshOrders();
            } else {
                orders.clear();
                listChanged.set(!listChanged.get());
            }
            loginChanged.set(!loginChanged.get());
        }, throwable -> {
        });
        RxSubscriptions.add(loginSubscription);

        // type 1: market type picked, type 3: date range picked
        tabSubscription = RxBus.getDefault().toObservable(TabChangeEvent.class).subscribe(tabEvent -> {
            // Type 1 carries an index into tabTitles, where 1 is spot, 2 is margin and any other
            // value is all. Type 3 carries an index into dateOptions. Other types are ignored.
            if (tabEvent.type == 1) {
                tabText.set(tabTitles.get(tabEvent.index));
                if (tabEvent.index == 1) {
                    marketType = "spot";
                } else if (tabEvent.index == 2) {
                    marketType = "margin";
                } else {
                    marketType = "all";
                }
                pageIndex = 1;
                // A filter change always starts again from page 1 with a dialog, so rows from the
                // old filter are replaced rather than appended to.
                loadOrders(true);
            } else if (tabEvent.type == 3) {
                dateText.set(dateOptions.get(tabEvent.index));
                dateIndex = tabEvent.index;
                pageIndex = 1;
                loadOrders(true);
            }
        }, throwable -> {
        });
        RxSubscriptions.add(tabSubscription);

        tradeRefreshSubscription = RxBus.getDefault().toObservable(TradeRefreshEvent.class).subscribe(event -> {
            // Only type 0 reloads, without a dialog and without resetting pageIndex.
            if (event.type == 0) {
                refreshOrders();
            }
        }, throwable -> {
        });
        RxSubscriptions.add(tradeRefreshSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(tabSubscription);
        RxSubscriptions.remove(tradeRefreshSubscription);
        RxSubscriptions.remove(ordersSubscription);
    }

    public void refreshOrders() {
        loadOrders(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The boolean values carry no meaning; only the fact that one was flipped tells the view a
     * refresh or a load-more has finished.
     */
    public class LoadState {
        public ObservableBoolean refreshFlag = new ObservableBoolean(false);
        public ObservableBoolean loadMoreFlag = new ObservableBoolean(false);
    }
}
