/*
 * Loads the signed-in user's order history page by page and keeps the list, the filter labels and
 * the paging state for the view. loadOrders chooses the all-markets or the per-market request from
 * selectedMarket. It sends currentPage, a page size of 20, pageIndex plus one for the date range
 * and typeFilter, then appends the results and flips observable flags so the view reacts. Login,
 * filter and tab events arrive over RxBus subscriptions that onResume adds and onPause removes,
 * and each handler resets currentPage or continues from it before loading. initFilters must run
 * before any filter event arrives, because the handler indexes into marketOptions and dateOptions.
 */
package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import event.FilterEvent;
import event.OrderListChangedEvent;
import event.TabSwitchEvent;
import io.reactivex.functions.Consumer;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import api.MarketApi;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;

public class HisSubmitViewModel extends MyBaseViewModel {
    /**
     * Zero-based position in dateOptions. It is sent as pageIndex + 1, so the default three-day
     * option goes to the server as 1.
     */
    public int pageIndex = 0;
    /**
     * One-based page to request next. It rises after each successful load and is set back to 1 by
     * filters, reset, refresh-all and login.
     */
    private int currentPage = 1;

    public String defaultDateLabel;
    public String confirmText;

    private Disposable filterSubscription;
    public String cancelText;
    private Disposable extraSubscription;
    private Disposable loginSubscription;
    private Disposable refreshSubscription;

    /**
     * showLoading only decides whether a dialog opens when the request subscribes: reload passes
     * false and filter changes pass true. The first-page and later-page branches below assume
     * currentPage still holds the page that was requested.
     */
    @SuppressLint("CheckResult")
    public void loadOrders(boolean showLoading) {
        // Without a stored login key no request is made, but emptyFlag is still flipped so the
        // view receives its usual completion signal.
        if (!SpHelper.getInstance().contains("sp_login")) {
            listState.emptyFlag.set(!listState.emptyFlag.get());
            return;
        }

        (selectedMarket
                == null ? ApiClient.getInstance().create(MarketApi.class).getOrderHistory(currentPage, 20, pageIndex + 1, typeFilter)
                : ApiClient.getInstance().create(MarketApi.class).getOrderHistoryByMarket(selectedMarket.getBaseid(), selectedMarket.getCurrency_id(),
                currentPage, 20, pageIndex + 1, typeFilter))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (showLoading) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderData> response) {
                        // Called on every response, even when no dialog was opened.
                        dismissDialog();
                        // A failed response shows the server message and leaves currentPage and
                        // the list unchanged, so the next load asks for the same page again;
                        // refreshStatus is not set here.
                        if (!response.isSuccess()) {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            return;
                        }
                        // A first page replaces the old rows, while later pages append. The flags
                        // are inverted rather than set, so the view reacts to each change instead
                        // of to a value.
                        if (currentPage == 1) {
                            orders.clear();
                            listState.emptyFlag.set(!listState.emptyFlag.get());
                        } else {
                            listState.noMoreFlag.set(!listState.noMoreFlag.get());
                        }
                        // Advanced before the rows are added; after page 1 loads it becomes 2, so
                        // loadMoreCommand asks for page 2.
                        currentPage++;
                        orders.addAll(response.getData().getList());
                        // Inverted to tell the view that the list contents changed.
                        footerToggle.set(!footerToggle.get());
                        refreshStatus.setValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // On an error currentPage is not advanced, so a retry requests the same
                        // page.
                        if (currentPage == 1) {
                            listState.emptyFlag.set(!listState.emptyFlag.get());
                        } else {
                            listState.noMoreFlag.set(!listState.noMoreFlag.get());
                        }
                        CommonUtils.handleError(throwable);
                        // false tells observers that this load failed; the success path posts
                        // true.
                        refreshStatus.setValue(false);
                    }
                });
    }


    /**
     * Inverted on every TokenData event, whether the user logged in or out.
     */
    public ObservableBoolean loginToggle = new ObservableBoolean(false);
    /**
     * Rows from all loaded pages, in the order they arrived; openOrderDetail indexes into this
     * list.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();
    public ObservableField<String> dateLabel = new ObservableField<>("");
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    /**
     * Posts filter type 2 with the current date label; this class's own FilterEvent handler acts
     * only on types 1 and 3.
     */
    public BindingCommand spotCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new FilterEvent(2, dateLabel.get()));
        }
    });
    public BindingCommand hideLoadingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadingFlag.set(false);
        }
    });
    /**
     * When null, the all-markets request is used; otherwise its base id and currency id narrow the
     * query.
     */
    public MarketEntity selectedMarket;
    public ListState listState = new ListState();
    public boolean hasMore = true;
    public ObservableBoolean footerToggle = new ObservableBoolean(false);

    /**
     * Restores the default date label and page 1 before reloading. pageIndex and typeFilter keep
     * their values, so the request still uses the last chosen filters.
     */
    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadingFlag.set(false);
            dateLabel.set(defaultDateLabel);
            currentPage = 1;
            reload();
        }
    });

    /**
     * Starts again from page 1 without a dialog. OrderListChangedEvent is posted only while
     * hasMore is false.
     */
    public BindingCommand refreshAllCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            currentPage = 1;
            reload();
            if (!hasMore) {
                RxBus.getDefault().post(new OrderListChangedEvent());
            }
        }
    });

    /**
     * Does not touch currentPage, so it fetches the page after the last one loaded.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            reload();
        }
    });

    public ArrayList<String> marketOptions = new ArrayList<>();
    public ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * Receives true after a successful load and false after an error.
     */
    public MutableLiveData<Boolean> refreshStatus = new SingleLiveEvent<>();
    public MutableLiveData<String> errorMessage = new SingleLiveEvent<>();
    public ObservableField<String> typeLabel = new ObservableField<>();

    public HisSubmitViewModel(Application application) {
        super(application);
    }
    /**
     * Posts filter type 0 with the current type label for whoever listens on the bus.
     */
    public BindingCommand typeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new FilterEvent(0, typeLabel.get()));
        }
    });
    /**
     * One of "all", "spot" or "margin", chosen by the type-1 filter handler from the market option
     * index.
     */
    public String typeFilter = "all";


    /**
     * The order of options matters: market index 1 maps to spot, 2 to margin and any other to all,
     * and the chosen date index becomes pageIndex. Clearing first keeps a repeat call from
     * duplicating entries.
     */
    public void initFilters(Context context) {
        marketOptions.clear();
        marketOptions.add(getString3(R.string.App_WithdrawDetail_All));
        marketOptions.add(getString3(R.string.Web_Exchange_SpotExchange));
        marketOptions.add(getString3(R.string.Web_Exchange_MarginExchange));
        dateOptions.clear();
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateOptions.add(getString3(R.string.Web_0422_B2));
        defaultDateLabel = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        cancelText = getString3(R.string.App_Common_Cancel);
        confirmText = getString3(R.string.App_Common_Confirm);
        // Reset to 0 so the request matches the default three-day label set just below.
        pageIndex = 0;
        dateLabel.set(defaultDateLabel);
        typeLabel.set(getString3(R.string.App_WithdrawDetail_All));
    }

    /**
     * Opens the detail screen only when trade_num parses to more than zero; orders with no fills
     * do nothing. An index outside orders throws from ArrayList.get.
     */
    public void openOrderDetail(int index) {
        TransactionData.DataBean.OrdersBean order = orders.get(index);
        if (NumberFormatUtils.toDouble(order.getTrade_num()) > 0.0) {
            Bundle args = new Bundle();
            args.putSerializable("bundle_value", order);
            startContainerBar(EntrustFragment.class.getCanonicalName(), args);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A login event restarts from page 1. A logout empties the list and signals the view
        // without making a request.
        RxSubscriptions.add(loginSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                if (data.loginFlag) {
                    currentPage = 1;
                    reload();
                } else {
                    orders.clear();
                    footerToggle.set(!footerToggle.get());
                }
                loginToggle.set(!loginToggle.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Type 1 picks a market filter and type 3 a date range; both go back to page 1 and show
        // the dialog. For example, market index 2 sets the label to the third option and
        // typeFilter to "margin", then loads page 1.
        RxSubscriptions.add(filterSubscription = RxBus.getDefault().toObservable(FilterEvent.class).subscribe(new Consumer<FilterEvent>() {
            @Override
            public void accept(FilterEvent event) {
                int type = event.type;
                if (type == 1) {
                    typeLabel.set(marketOptions.get(event.index));
                    int index = event.index;
                    if (index == 1) {
                        typeFilter = "spot";
                    } else if (index == 2) {
                        typeFilter = "margin";
                    } else {
                        typeFilter = "all";
                    }
                    currentPage = 1;
                    loadOrders(true);
                } else if (type == 3) {
                    dateLabel.set(dateOptions.get(event.index));
                    pageIndex = event.index;
                    currentPage = 1;
                    loadOrders(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        // Tab position 0 reloads with the current currentPage, so after a first load it requests
        // page 2 and appends rather than restarting.
        RxSubscriptions.add(refreshSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(new Consumer<TabSwitchEvent>() {
            @Override
            public void accept(TabSwitchEvent event) {
                if (event.position == 0) {
                    reload();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the subscriptions stops events from being handled while paused, and lets
        // onResume add new ones without duplicates.
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(filterSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(extraSubscription);
    }


    /**
     * A load without the dialog, used by the commands and event handlers that continue from
     * currentPage.
     */
    public void reload() {
        loadOrders(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    // Flipped to tell the view that a first-page load or a load-more has finished
    public class ListState {
        /**
         * Inverted after a first-page load succeeds or fails, and when no login is stored.
         */
        public ObservableBoolean emptyFlag = new ObservableBoolean(false);
        /**
         * Inverted after any later page succeeds or fails.
         */
        public ObservableBoolean noMoreFlag = new ObservableBoolean(false);
    }
}
