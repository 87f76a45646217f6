/*
 * Backs a paged order-history list. loadOrders asks the server for 20 orders per page, filtered by
 * trade type and date range, and appends each page to orders. When a market is set and
 * hideCancelled is true, it calls a per-market endpoint instead. Bound commands and RxBus events
 * (login change, tab or date choice, refresh, market switch, close-all) reset page to 1 and go
 * through loadOrders, the only path that fills the list. Each request ends by flipping observable
 * flags and posting loadFinished. initTabs must run before refreshCommand or the close-all
 * handler, since both read searchText, and every registerRxBus call needs a matching removeRxBus.
 */
package com.callalio.app.ui.vm.transaction;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import api.ApiService;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.trade.OrderData;
import com.callalio.app.http.api.trade.TransactionData;
import app.storage.SpUtils;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.CloseEvent;
import event.MarketChangeEvent;
import event.OrdersRefreshEvent;
import event.TabChangeEvent;
import event.TradeRefreshEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.RxUtils;

public class TradeHisSubmitViewModel extends MyBaseViewModel {

    public Drawable checkedIcon;
    public Drawable radioIcon;

    public Drawable uncheckedIcon;
    public ObservableField<String> cancelText = new ObservableField<>(translate("App_Common_Cancel"));
    public ObservableField<String> confirmText = new ObservableField<>(translate("App_Common_Confirm"));
    public ObservableBoolean loginChanged = new ObservableBoolean(false);
    /**
     * Holds every page loaded so far. It is cleared only when page 1 succeeds or on logout, so
     * later pages are appended after earlier ones.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();

    public ObservableField<String> dateFilter = new ObservableField<>("");
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Zero-based index into dateNames. The request sends dateIndex + 1, so the default 0 asks the
     * server for range 1.
     */
    public int dateIndex = 0; //时间选项
    /**
     * Posts a type-2 TabChangeEvent with the current date label. This view model's own tab
     * listener acts only on types 1 and 3, so the post does not reload here.
     */
    public BindingCommand queryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new TabChangeEvent(2, dateFilter.get(), allPairs));
        }
    });
    public BindingCommand stopLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loading.set(false);
        }
    });

    /**
     * Completion signals for the list view. Each flag is flipped rather than set to true, because
     * ObservableBoolean notifies observers only when its value changes.
     */
    public ListStateFlags flags = new ListStateFlags();
    public boolean allPairs = true;
    public boolean spotOnly = false;
    public ObservableBoolean hasData = new ObservableBoolean(false);
    /**
     * loadOrders returns early while this is false, so no request goes out until the flag is set.
     */
    public boolean loadedOnce = false;
    /**
     * Next page to request, starting at 1. It advances only after a successful response, so a
     * failed load asks for the same page again.
     */
    private int page = 1;
    /**
     * Clears the date filter back to the default label and index 0, then reloads from page 1. It
     * depends on initTabs having set searchText.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loading.set(false);
            dateFilter.set(searchText);
            dateIndex = 0;
            page = 1;
            reloadOrders();
        }
    });

    /**
     * Reloads from page 1. When allPairs is false, it also posts OrdersRefreshEvent so other
     * listeners refresh.
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            page = 1;
            reloadOrders();

            if (!allPairs) {
                RxBus.getDefault().post(new OrdersRefreshEvent());
            }
        }
    });
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            reloadOrders();
        }
    });
    private Disposable loginSubscription;
    public ArrayList<String> tabNames = new ArrayList<>();
    public ArrayList<String> dateNames = new ArrayList<>();
    /**
     * Posts true after a successful page and false after a server error or a thrown error.
     */
    public MutableLiveData<Boolean> loadFinished = new SingleLiveEvent<>();
    /**
     * Compared against the server's total count after every successful page.
     */
    public ObservableBoolean canLoadMore = new ObservableBoolean(true);
    public MutableLiveData<String> dateSelected = new SingleLiveEvent<>();
    public ObservableField<String> tabText = new ObservableField<>();
    private Disposable tabSubscription;
    /**
     * When null, loadOrders always uses the general history endpoint.
     */
    public MarketEntity market;
    public String allLabel;
    private Disposable refreshSubscription;
    private Disposable pairSubscription;
    private Disposable resetSubscription;

    public TradeHisSubmitViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadOrders(boolean showLoading) {
        // A logged-out user gets no request. The first-page flag is still flipped so the list view
        // stops its refresh state.
        if(! SpUtils.getDefault().getBoolean("sp_login")){
            flags.firstPageLoaded.set(!flags.firstPageLoaded.get());
            return;
        }
        if (!loadedOnce){
            return;
        }

        Observable<BaseResponse<OrderData>> observable;
        // The per-market endpoint is used only when a market is present and hideCancelled is true.
        // Otherwise the general history is queried by trade type.
        if (market == null || !hideCancelled.get()) {
            observable = ApiClient.getInstance().create(ApiService.class).getOrderHistory(page, 20, dateIndex + 1, tradeType);
        } else {
            // This endpoint takes the date index as a string and spotOnly as 1 or 0. Its page size
            // of 20 matches the general call.
            observable = ApiClient.getInstance().create(ApiService.class).getSpotOrderHistory(market.getBaseid(), market.getCurrency_id(),
                    page, 20, String.valueOf(dateIndex + 1), spotOnly ? 1 : 0, tradeType);
        }

        // Bound to the view model's lifecycle so the request is dropped with it. The schedulers
        // transformer moves the callbacks to the main thread before the fields are touched.
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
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
                            // page is read before the increment below, so page 1 replaces the list
                            // and any later page is appended.
                            if (page == 1) {
                                orders.clear();
                                flags.firstPageLoaded.set(!flags.firstPageLoaded.get());
                            } else {
                                flags.morePagesLoaded.set(!flags.morePagesLoaded.get());
                            }
                            page++;
                            if (response.getData() != null) {
                                orders.addAll(response.getData().getList());
                            }
                            // For example, with a server count of 45, the list holds 40 after
                            // pages 1 and 2, so more can load. After page 3 it holds 45, and this
                            // turns false. A null data object also gives false.
                            canLoadMore.set(response.getData() != null && orders.size() != response.getData().getCount());
                            // Flipped on every success so bound views re-read the list, whether or
                            // not it is empty.
                            hasData.set(!hasData.get());
                            loadFinished.setValue(true);
                        } else {
                            // On a server-reported failure, page stays unchanged and the matching
                            // flag is flipped so the view stops its spinner.
                            if (page == 1) {
                                flags.firstPageLoaded.set(!flags.firstPageLoaded.get());
                            } else {
                                flags.morePagesLoaded.set(!flags.morePagesLoaded.get());
                            }
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            loadFinished.setValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (page == 1) {
                            flags.firstPageLoaded.set(!flags.firstPageLoaded.get());
                        } else {
                            flags.morePagesLoaded.set(!flags.morePagesLoaded.get());
                        }
                        AppUtils.handleError(throwable);
                        loadFinished.setValue(false);
                    }
                });

    }

    /**
     * Fills the tab and date labels and resets the date filter. Tab positions 0, 1 and 2 match the
     * all, spot and margin trade types chosen in the tab listener.
     */
    public void initTabs(Context context) {
        tabNames.clear();
        tabNames.add(translate("App_WithdrawDetail_All"));
        tabNames.add(translate("Web_Exchange_SpotExchange")); //现货
        tabNames.add(translate("Web_Exchange_MarginExchange")); //杠杆
        dateNames.clear();
        // Order here sets the meaning of dateIndex: position 0 is the three-day option, which is
        // also the default.
        dateNames.add(translate("App_TradeOrderHistoryDateSelect_ThreeDay"));
        dateNames.add(translate("App_TradeOrderHistoryDateSelect_OneMonth"));
        dateNames.add(translate("App_TradeOrderHistoryDateSelect_ThreeMonth"));
        dateNames.add(translate("Web_0422_B2"));
        allLabel = translate("App_0824_D0");

        // Icons are resolved from theme attributes of the given context, so they follow the
        // current theme.
        checkedIcon = AppUtils.getDrawable(context, R.attr.ic_drv_check_checked);
        uncheckedIcon = AppUtils.getDrawable(context, R.attr.check_s);
        radioIcon = AppUtils.getDrawable(context, R.attr.check_n);

        // The default date label is kept in searchText, so refresh and close-all can restore it
        // later.
        searchText = translate("App_TradeOrderHistoryDateSelect_ThreeDay");// 默认3天
        dateIndex = 0;

        dateFilter.set(searchText);
        tabText.set(tabNames.get(0));
    }


    /**
     * Opens the order detail screen only when the order's parsed traded amount is above zero. The
     * order itself is passed in the bundle under "bundle_value".
     */
    public void openEntrust(int position) {
        TransactionData.DataBean.OrdersBean ordersBean = orders.get(position);
        if (AppUtils.parseDouble(ordersBean.getTrade_num()) > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", ordersBean);
            startContainerActivity(EntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // On login, the list reloads from page 1. On logout, it is emptied and hasData is flipped
        // so the empty state shows. loginChanged is flipped in both cases.
        loginSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                if (tokenData.loginFlag) {
                    page = 1;
                    reloadOrders();
                } else {
                    orders.clear();
                    hasData.set(!hasData.get());
                }
                loginChanged.set(!loginChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(loginSubscription);

        // Type 1 selects a trade-type tab and type 3 selects a date range. Both restart at page 1
        // with a loading dialog. Other types are ignored.
        tabSubscription = RxBus.getDefault().toObservable(TabChangeEvent.class).subscribe(new Consumer<TabChangeEvent>() {
            @Override
            public void accept(TabChangeEvent event) {
                if (event.type == 1) { //tab选择
                    // Tab position 1 maps to spot, 2 to margin, and any other position to all.
                    tabText.set(tabNames.get(event.position));
                    if (event.position == 1) {
                        tradeType = "spot";
                    } else if (event.position == 2) {
                        tradeType = "margin";
                    } else {
                        tradeType = "all";
                    }
                    page = 1;
                    loadOrders(true);
                } else if (event.type == 3) { //日期选择
                    dateFilter.set(dateNames.get(event.position));
                    dateIndex = event.position;
                    page = 1;
                    loadOrders(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tabSubscription);
        refreshSubscription = RxBus.getDefault().toObservable(TradeRefreshEvent.class).subscribe(new Consumer<TradeRefreshEvent>() {
            @Override
            public void accept(TradeRefreshEvent event) {
                // Only refresh events of type 0 reload this list.
                if (event.type == 0) {
                    reloadOrders();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(refreshSubscription);

        //交易对切换
        pairSubscription = RxBus.getDefault().toObservableSticky(MarketChangeEvent.class).subscribe(new Consumer<MarketChangeEvent>() {
            @Override
            public void accept(MarketChangeEvent event) {
                // The sticky stream delivers the last posted market change as soon as it
                // subscribes. A switch reloads only when allPairs is true, a market is already
                // held and the pair id differs. A null market is never replaced here.
                if (allPairs) {
                    if (market != null && !market.getPairId().equals(event.market.getPairId())) {
                        market = event.market;
                        page = 1;
                        reloadOrders();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        RxSubscriptions.add(pairSubscription);

        // A close-all event restores the defaults: hideCancelled true, page 1 and the three-day
        // date filter. It then reloads quietly.
        resetSubscription = RxBus.getDefault().toObservable(CloseEvent.class).subscribe(new Consumer<CloseEvent>() {
            @Override
            public void accept(CloseEvent event) {
                if (event.closeAll){
                    hideCancelled.set(true);
                    page = 1;
                    dateIndex = 0;// 默认起始日期
                    dateFilter.set(searchText);
                    reloadOrders();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        RxSubscriptions.add(resetSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes each of the five subscriptions added in registerRxBus, so these handlers stop
        // firing after the view goes away.
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(tabSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(pairSubscription);
        RxSubscriptions.remove(resetSubscription);

    }

    /**
     * Loads without a dialog. Page state is left to the caller, so callers that want a fresh list
     * set page to 1 first.
     */
    public void reloadOrders() {
        loadOrders(false);
    }

    /**
     * Pair of completion flags: one for the first page and one for later pages.
     */
    public class ListStateFlags {
        public ObservableBoolean firstPageLoaded = new ObservableBoolean(false);
        public ObservableBoolean morePagesLoaded = new ObservableBoolean(false);
    }

    public String tradeType = "all";
    /**
     * Starts true. Together with market, it selects the per-market endpoint in loadOrders.
     */
    public ObservableBoolean hideCancelled = new ObservableBoolean(true);
    /**
     * Posts a type-0 TabChangeEvent with the current tab label and the allPairs flag.
     */
    public BindingCommand tabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new TabChangeEvent(0, tabText.get(), allPairs));
        }
    });
    /**
     * Toggles hideCancelled and reloads from page 1. When a market is set, this switches between
     * the two history endpoints.
     */
    public BindingCommand radioCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            hideCancelled.set(!hideCancelled.get());
            page = 1;
            reloadOrders();
        }
    });
    public String searchText;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
