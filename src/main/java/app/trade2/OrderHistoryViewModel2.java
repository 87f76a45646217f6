/*
 * Loads the paged order history for a trade screen, either for the selected market through
 * getOrderHistoryWithTrade or across all markets through getOrderHistory, filtered by market kind
 * and date range. Every load goes through loadOrders, which does nothing until initialized is true
 * and the login flag is set, then sends pageIndex, 20 rows, dateIndex + 1 and typeFilter.
 * pageIndex goes up after each successful page, so a reload without a reset fetches the next page,
 * while handlers that change a filter first set it back to 1. Five bus subscriptions made in
 * registerRxBus (login, filter picks, tab index, market selection and market checkbox) drive these
 * loads and are dropped in removeRxBus. initOptions has to run before those handlers fire, since
 * they read the label lists and defaultDateText.
 */
package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import app.event.IndexHolder;
import app.event.MarketItem;
import event.RefreshEvent;
import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import event.MarketSelectEvent;
import event.PositionTabEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

public class OrderHistoryViewModel2 extends AppBaseViewModel {

    /**
     * Handles of the five bus subscriptions, kept so removeRxBus can remove from RxSubscriptions
     * the same objects that registerRxBus added.
     */
    private io.reactivex.disposables.Disposable resetDisposable;
    private io.reactivex.disposables.Disposable marketDisposable;
    private io.reactivex.disposables.Disposable refreshDisposable;
    private io.reactivex.disposables.Disposable filterDisposable;
    private io.reactivex.disposables.Disposable tokenDisposable;

    /**
     * These labels are resolved once, while the object is built.
     */
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableBoolean loginChanged = new ObservableBoolean(false);
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();
    /**
     * Text of the chosen date range; every handler that changes dateIndex also sets this text.
     */
    public ObservableField<String> dateFilterText = new ObservableField<>("");

    public ObservableBoolean dropdownOpen = new ObservableBoolean(false);
    /**
     * Index into dateOptions, sent as dateIndex + 1, so the default 0 (three days) goes out as 1
     * and index 3 as 4.
     */
    public int dateIndex = 0;
    /**
     * Market for the market-only request; while it is null, loadOrders uses the all-markets
     * request whatever marketOnly says.
     */
    public MarketEntity market;

    public BindingCommand sendFilterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Posts a type-2 PositionTabEvent with the date text and marketLinked; the handler
            // here acts only on types 1 and 3, so this post changes nothing here by itself.
            RxBus.getDefault().post(new PositionTabEvent(2, dateFilterText.get(), marketLinked));
        }
    });
    public BindingCommand closeDropdownCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dropdownOpen.set(false);
        }
    });
    public HistoryLoadState loadState = new HistoryLoadState();

    /**
     * While true, the history follows MarketSelectEvent changes and refreshCommand posts no
     * RefreshEvent.
     */
    public boolean marketLinked = true;
    /**
     * Sent as 1 or 0, and only in the market-only request; the all-markets request does not carry
     * it.
     */
    public boolean onlyCompleted = false;

    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Page the next loadOrders asks for, starting at 1; loadOrders raises it after each success.
     */
    private int pageIndex = 1;

    public String defaultDateText;
    /**
     * loadOrders returns without a request until this is true; its logged-out check runs before
     * this one.
     */
    public boolean initialized = false;

    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dropdownOpen.set(false);
            dateFilterText.set(defaultDateText);
            // The date text and dateIndex are both reset to the three-day default.
            dateIndex = 0;
            // Setting page 1 makes the reply clear the list instead of appending to it.
            pageIndex = 1;
            reload();
        }
    });
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Refresh restarts from page 1; outside market-linked mode it also posts RefreshEvent
            // for other listeners.
            pageIndex = 1;
            reload();
            if (!marketLinked) {
                RxBus.getDefault().post(new RefreshEvent());
            }
        }
    });
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // pageIndex is not reset here, so after a successful page n this requests page n + 1
            // and appends it. For example, after refresh loads page 1, pageIndex is 2 and this
            // fetches page 2.
            reload();
        }
    });

    public ArrayList<String> typeOptions = new ArrayList<>();
    public ArrayList<String> dateOptions = new ArrayList<>();
    public MutableLiveData<Boolean> loadFinished = new SingleLiveEvent<>();
    /**
     * Set after each reply with data: it stays true unless the number of loaded rows equals the
     * count in the reply. For example, 40 rows of a count of 45 gives true, and 45 of 45 gives
     * false.
     */
    public ObservableBoolean hasMore = new ObservableBoolean(true);
    public MutableLiveData<String> toastText = new SingleLiveEvent<>();

    public ObservableField<String> typeLabel = new ObservableField<>();
    public String typeFilter = "all";
    public BindingCommand typeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Posts a type-0 PositionTabEvent with the current type label and marketLinked.
            RxBus.getDefault().post(new PositionTabEvent(0, typeLabel.get(), marketLinked));
        }
    });

    /**
     * When this is true and a market is set, loadOrders asks only for that market's history.
     * toggleMarketCommand flips it and reloads from page 1.
     */
    public ObservableBoolean marketOnly = new ObservableBoolean(true);
    public BindingCommand toggleMarketCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            marketOnly.set(!marketOnly.get());
            pageIndex = 1;
            reload();
        }
    });

    /**
     * These icons and dateLabel are filled by initOptions from theme attributes of the given
     * context, and stay null until it runs.
     */
    public Drawable checkedIcon;
    public Drawable selectedIcon;
    public Drawable normalIcon;
    public String dateLabel;

    public OrderHistoryViewModel2(Application application) {
        super(application);
    }

    /**
     * reload always passes false, so no progress dialog is shown; only the filter handlers pass
     * true.
     */
    public void reload() {
        loadOrders(false);
    }

    /**
     * Uses the market-only request when a market is set and marketOnly is true, and the
     * all-markets one otherwise. Both ask for 20 rows of pageIndex with dateIndex + 1 and
     * typeFilter; for example, dateIndex 2 with spot sends date 3 and "spot". pageIndex is read
     * again inside the callbacks rather than captured, so the page branch uses its value at the
     * time the reply arrives.
     */
    @SuppressLint("CheckResult")
    public void loadOrders(boolean showLoading) {
        // When logged out, refreshTrigger flips whatever the page, ending the refresh indicator,
        // and nothing is requested.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            loadState.refreshTrigger.set(!loadState.refreshTrigger.get());
            return;
        }
        if (!initialized) return;

        (market != null && marketOnly.get()
                ? RetrofitClient.getInstance().createService(TradeService.class)
                        .getOrderHistoryWithTrade(market.getBaseid(), market.getCurrency_id(), pageIndex, 20, dateIndex + 1, onlyCompleted ? 1 : 0, typeFilter)
                : RetrofitClient.getInstance().createService(TradeService.class)
                        .getOrderHistory(pageIndex, 20, dateIndex + 1, typeFilter))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        // showLoading only controls opening the dialog; both callbacks call
                        // dismissDialog either way.
                        if (showLoading) showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OrderData>>() {
                    @Override
                    public void accept(BaseResponse<OrderData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Page 1 clears the list before appending while later pages only
                            // append, and the matching indicator ends either way.
                            if (pageIndex == 1) {
                                orders.clear();
                                loadState.refreshTrigger.set(!loadState.refreshTrigger.get());
                            } else {
                                loadState.loadMoreTrigger.set(!loadState.loadMoreTrigger.get());
                            }
                            // Raised on every success, even one with null data, so the next reload
                            // without a reset asks for the following page.
                            pageIndex++;
                            // A null data object leaves the rows and hasMore unchanged, but
                            // dataChanged and loadFinished still fire.
                            if (response.getData() != null) {
                                orders.addAll(response.getData().getList());
                                hasMore.set(orders.size() != response.getData().getCount());
                            }
                            dataChanged.set(!dataChanged.get());
                            loadFinished.setValue(Boolean.TRUE);
                        } else {
                            // A server error leaves pageIndex unchanged, so a retry asks for the
                            // same page; the indicator for that page still ends.
                            if (pageIndex == 1) {
                                loadState.refreshTrigger.set(!loadState.refreshTrigger.get());
                            } else {
                                loadState.loadMoreTrigger.set(!loadState.loadMoreTrigger.get());
                            }
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            loadFinished.setValue(Boolean.FALSE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Thrown failures end the same indicator as a server error and also leave
                        // pageIndex unchanged.
                        if (pageIndex == 1) {
                            loadState.refreshTrigger.set(!loadState.refreshTrigger.get());
                        } else {
                            loadState.loadMoreTrigger.set(!loadState.loadMoreTrigger.get());
                        }
                        CommUtils.handleError(throwable);
                        loadFinished.setValue(Boolean.FALSE);
                    }
                });
    }

    /**
     * Both lists are cleared first, so a second call does not duplicate labels. Date option order
     * 0 to 3 matches dateIndex, and the method sets the date back to index 0 and the type label to
     * all without touching typeFilter.
     */
    public void initOptions(Context context) {
        typeOptions.clear();
        typeOptions.add(getString(R.string.App_WithdrawDetail_All));
        typeOptions.add(getString(R.string.Web_Exchange_SpotExchange));
        typeOptions.add(getString(R.string.Web_Exchange_MarginExchange));

        dateOptions.clear();
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateOptions.add(getString(R.string.Web_0422_B2));

        dateLabel = getString(R.string.App_0824_D0);
        checkedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        selectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        normalIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);

        defaultDateText = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        dateIndex = 0;
        dateFilterText.set(defaultDateText);
        typeLabel.set(typeOptions.get(0));
    }

    public void openOrderDetail(int position) {
        // Only a row whose trade_num converts to more than zero opens EntrustFragment, with the
        // row passed as a Serializable under "bundle_value".
        TransactionData.DataBean.OrdersBean order = orders.get(position);
        if (NumberUtils.toDouble(order.getTrade_num()) > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", order);
            openContainerBarWithArgs(EntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // A login reloads from page 1 without a dialog; a logout clears the rows and flips
                // dataChanged. loginChanged flips in both cases.
                if (data.loginFlag) {
                    pageIndex = 1;
                    reload();
                } else {
                    orders.clear();
                    dataChanged.set(!dataChanged.get());
                }
                loginChanged.set(!loginChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDisposable);

        filterDisposable = RxBus.getDefault().toObservable(PositionTabEvent.class).subscribe(new Consumer<PositionTabEvent>() {
            @Override
            public void accept(PositionTabEvent event) {
                // Type 1 sets the market kind (index 1 is spot, 2 is margin, anything else all)
                // and type 3 sets the date range; both restart at page 1 and load with the dialog.
                // For example, a type-3 event with index 1 shows the one-month text, sets
                // dateIndex to 1 and sends date 2.
                if (event.type == 1) {
                    typeLabel.set(typeOptions.get(event.index));
                    if (event.index == 1) {
                        typeFilter = "spot";
                    } else if (event.index == 2) {
                        typeFilter = "margin";
                    } else {
                        typeFilter = "all";
                    }
                    pageIndex = 1;
                    loadOrders(true);
                } else if (event.type == 3) {
                    dateFilterText.set(dateOptions.get(event.index));
                    dateIndex = event.index;
                    pageIndex = 1;
                    loadOrders(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(filterDisposable);

        refreshDisposable = RxBus.getDefault().toObservable(IndexHolder.class).subscribe(new Consumer<IndexHolder>() {
            @Override
            public void accept(IndexHolder holder) {
                // Only index 0 reloads. pageIndex is left as it is, so after a successful load
                // this fetches the next page rather than page 1.
                if (holder.index == 0) {
                    reload();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(refreshDisposable);

        marketDisposable = RxBus.getDefault().toObservableSticky(MarketSelectEvent.class).subscribe(new Consumer<MarketSelectEvent>() {
            @Override
            public void accept(MarketSelectEvent event) {
                // Acts only while market-linked, and only replaces an already set market whose
                // pair id differs, so reselecting the same pair causes no reload. While market is
                // null the event is ignored.
                if (marketLinked) {
                    if (market != null && !market.getPairId().equals(event.market.getPairId())) {
                        market = event.market;
                        pageIndex = 1;
                        reload();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(marketDisposable);

        resetDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem value) {
                // A checked MarketItem restores the defaults (market-only on, three-day range,
                // page 1) and reloads, keeping typeFilter; unchecked items do nothing.
                if (value.checked) {
                    marketOnly.set(true);
                    pageIndex = 1;
                    dateIndex = 0;
                    dateFilterText.set(defaultDateText);
                    reload();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(resetDisposable);
    }

    /**
     * Two triggers the view watches to end its refresh and load-more indicators; only their flips
     * matter.
     */
    public class HistoryLoadState {
        public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
        public ObservableBoolean loadMoreTrigger = new ObservableBoolean(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes each of the five handles that registerRxBus added.
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(filterDisposable);
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(marketDisposable);
        RxSubscriptions.remove(resetDisposable);
    }

}
