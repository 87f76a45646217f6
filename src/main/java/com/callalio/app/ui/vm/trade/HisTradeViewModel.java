/*
 * Drives a paged, filterable order history list that covers all pairs, or one pair when market is
 * set. fetchOrders requests 20 orders at pageNumber; on success it clears the list for page 1 or
 * appends for later pages, then advances pageNumber. Reload commands reset pageNumber to 1 first,
 * while load-more does not. Filter choices arrive as FilterEvent on RxBus, login changes as
 * TokenData and tab switches as TabSwitchEvent, all subscribed in registerRxBus and released in
 * removeRxBus. initFilters must run before any filter event, since event positions index the name
 * lists it fills.
 */
package com.callalio.app.ui.vm.trade;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import api.MarketApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import event.FilterEvent;

import event.TabSwitchEvent;

import io.reactivex.functions.Consumer;

public class HisTradeViewModel extends MyBaseViewModel {

    public ObservableBoolean isLoggedIn = new ObservableBoolean(false);
    private Disposable rxBusSubscription;
    private Disposable tokenSubscription;
    private Disposable refreshSubscription;
    private Disposable pendingSubscription;
    public MarketEntity market;
    /**
     * The list the UI reads. It is cleared only on a page-1 success or a logout, and hasNewData is
     * flipped after each change.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();
    public ObservableField<String> dateFilterText = new ObservableField<>("");
    public ObservableBoolean reloadFlag = new ObservableBoolean(false);
    public BindingCommand dateClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posts type 2 with the current date text. This class itself handles only types 1 and
            // 3 in registerRxBus.
            RxBus.getDefault().post(new FilterEvent(2, dateFilterText.get()));
        }
    });

    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reloadFlag.set(false);
        }
    });
    public OrderPageState pageStates = new OrderPageState();
    public ObservableBoolean hasNewData = new ObservableBoolean(false);


    /**
     * Index into dateNames, sent to the server plus one, so index 0 goes out as 1.
     */
    public  int dateIndex=0;
    /**
     * The next page to request, starting at 1. Its value when the response arrives, not when the
     * request is sent, decides between replace and append.
     */
    private int pageNumber = 1;
    /**
     * Counts started requests; only the response of the latest one is applied to the list.
     */
    private int requestSeq = 0;
    /**
     * Restores the default date text and reloads from page 1. dateIndex and typeFilter keep their
     * current values.
     */
    public BindingCommand resetFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reloadFlag.set(false);
            dateFilterText.set(defaultDateText);
            pageNumber = 1;
            refreshOrders();
        }
    });
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageNumber = 1;
            refreshOrders();
        }
    });
    /**
     * Uses the current pageNumber, which the last success already advanced, so the following page
     * is appended.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refreshOrders();
        }
    });

    public ArrayList<String> typeNames = new ArrayList<>();
    public ArrayList<String> dateNames = new ArrayList<>();
    /**
     * Set to true after each applied success, and to false after a failed response or an error.
     */
    public MutableLiveData<Boolean> loadingLiveData = new SingleLiveEvent<>();
    public MutableLiveData<String> messageLiveData = new SingleLiveEvent<>();
    public ObservableField<String> typeSelectedText = new ObservableField<>();
    /**
     * Sent as the order type parameter. The FilterEvent handler sets it to "all", "spot" or
     * "margin".
     */
    public String typeFilter="all";
    public String defaultDateText;
    public String cancelText;
    public String confirmText;
    public BindingCommand typeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new FilterEvent(0, typeSelectedText.get()));
        }
    });

    public HisTradeViewModel(Application application) {
        super(application);
    }

    /**
     * isRefresh only decides whether the loading dialog is shown. Which page is fetched and
     * whether results replace or append depend on pageNumber alone.
     */
    @SuppressLint("CheckResult")
    public void fetchOrders(boolean isRefresh) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            // When logged out, refreshDone is still flipped so its observers are notified, but no
            // request is made.
            pageStates.refreshDone.set(!pageStates.refreshDone.get());
            return;
        }
        // Each call takes a new sequence number, and the success consumer drops any response whose
        // number is no longer the latest. For example, if call 4 starts before response 3 arrives,
        // response 3 is ignored. The error consumer does not check this number. A null market
        // requests history for all pairs, and otherwise the pair-specific endpoint is used.
        final int seq = ++requestSeq;
        (market == null
                ? ApiClient.getInstance().create(MarketApi.class).getOrderHistory(pageNumber,20,dateIndex+1,typeFilter)
                : ApiClient.getInstance().create(MarketApi.class).getPairOrderHistory(market.getBaseid(), market.getCurrency_id(), pageNumber,20,dateIndex+1,1,typeFilter))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (isRefresh) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<OrderData>>() {
                    @Override
                    public void accept(BaseResponse<OrderData> response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Only the latest response closes the dialog, since stale ones return
                        // above.
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Page 1 replaces the list and flips refreshDone. Later pages append
                            // and flip loadMoreDone.
                            if (pageNumber == 1) {
                                orders.clear();
                                pageStates.refreshDone.set(!pageStates.refreshDone.get());
                            }
                            else{
                                pageStates.loadMoreDone.set(!pageStates.loadMoreDone.get());
                            }
                            // Advanced before appending: a reload goes from page 1 to 2, so the
                            // next load-more requests page 2.
                            pageNumber += 1;
                            orders.addAll(response.getData().getList());
                            hasNewData.set(!hasNewData.get());
                            loadingLiveData.setValue(true);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            // Failures leave pageNumber unchanged, so a retry asks for the same
                            // page.
                            if (pageNumber == 1) {
                                pageStates.refreshDone.set(!pageStates.refreshDone.get());
                            }
                            else{
                                pageStates.loadMoreDone.set(!pageStates.loadMoreDone.get());
                            }
                            loadingLiveData.setValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (pageNumber == 1) {
                            pageStates.refreshDone.set(!pageStates.refreshDone.get());
                        }
                        else{
                            pageStates.loadMoreDone.set(!pageStates.loadMoreDone.get());
                        }
                        AppUtils.handleError(throwable);
                        loadingLiveData.setValue(false);
                    }
                });
    }



    /**
     * Fills the name lists in the order the event handler relies on: type positions 0 all, 1 spot
     * and 2 margin, and date positions 0 to 3 become dateIndex. dateIndex is reset to 0, but
     * typeFilter is left unchanged.
     */
    public void initFilters(Context ctx) {
        typeNames.clear();
        typeNames.add(getString(R.string.App_WithdrawDetail_All));
        typeNames.add(getString(R.string.Web_Exchange_SpotExchange));
        typeNames.add(getString(R.string.Web_Exchange_MarginExchange));

        dateNames.clear();
        dateNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateNames.add(getString(R.string.Web_0422_B2));
        defaultDateText = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        cancelText = (getString(R.string.App_Common_Cancel));
        confirmText = (getString(R.string.App_Common_Confirm));
        dateIndex=0;
        dateFilterText.set(defaultDateText);
        typeSelectedText.set(getString(R.string.App_WithdrawDetail_All));
    }

    /**
     * Opens the detail screen only when the order's executed amount parses above zero, passing the
     * order under "bundle_value". Any other tap does nothing, and pos must be within orders.
     */
    public void openOrderDetail(int pos) {
        TransactionData.DataBean.OrdersBean order = orders.get(pos);
        if (NumberUtils.parseDouble(order.getTrade_num()) > 0) {
            Bundle args = new Bundle();
            args.putSerializable("bundle_value", order);
            startContainerBar(EntrustFragment.class.getCanonicalName(), args);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData token) {

                // Login reloads from page 1 without the dialog, while logout empties the list and
                // notifies its observers.
                if (token.loginFlag) {
                    pageNumber = 1;
                    refreshOrders();
                } else {
                    orders.clear();
                    hasNewData.set(!hasNewData.get());
                }
                // Flipped on both login and logout, so only the change notification matters, not
                // the value.
                isLoggedIn.set(!isLoggedIn.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tokenSubscription);

        rxBusSubscription = RxBus.getDefault().toObservable(FilterEvent.class).subscribe(new Consumer<FilterEvent>() {
            @Override
            public void accept(FilterEvent filterEvent) {
                // Type 1 picks the order type: position 1 maps to spot, 2 to margin, and any other
                // position to all. The list then reloads from page 1 with the dialog.
                if (filterEvent.type == 1) {
                    typeSelectedText.set(typeNames.get(filterEvent.position));
                    if(filterEvent.position==1){
                        typeFilter="spot";
                    }else if(filterEvent.position==2){
                        typeFilter="margin";
                    }else{
                        typeFilter="all";
                    }
                    pageNumber = 1;
                    fetchOrders(true);
                } else if (filterEvent.type == 3) {
                    dateFilterText.set(dateNames.get(filterEvent.position));
                    dateIndex=filterEvent.position;
                    pageNumber = 1;
                    fetchOrders(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(rxBusSubscription);

        refreshSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent event) {
                // Type 0 refetches at the current pageNumber without the dialog, and does not
                // reset to page 1.
                if (event.type == 0) {
                    refreshOrders();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        RxSubscriptions.add(refreshSubscription);


    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(rxBusSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(pendingSubscription);
    }

    public void refreshOrders() {
        fetchOrders(false);
    }


    /**
     * The values of these flags carry no meaning. Each flip signals that a refresh or a load-more
     * has finished, whether it succeeded or failed.
     */
    public class OrderPageState
    {
        public ObservableBoolean refreshDone = new ObservableBoolean(false);
        public ObservableBoolean loadMoreDone = new ObservableBoolean(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
