/*
 * Backs a paged order-history list that the user can filter by order type and date range, and
 * optionally narrow to one market. loadOrders asks TradeService for 20 orders at a time, using the
 * general endpoint when market is null and the market-specific one otherwise. A successful page 1
 * replaces orders, and later pages are appended; pageIndex then moves on. Filter choices and login
 * changes arrive as RxBus events, which set the filter fields, reset to page 1 and reload.
 * Observable booleans are flipped rather than set, so bindings see every change, even when the
 * value repeats.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.event.IndexHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.livedata.SingleLiveEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import event.PositionTabEvent;
import app.http.service2.TradeService;

/**
 * 订单历史
 */
public class OrderHistoryViewModel extends AppBaseViewModel {
    public OrderHistoryViewModel(Application application) {
        super(application);

    }

    /**
     * Flipped on every TokenData event, login or logout; only the change matters, not the value.
     */
    public ObservableBoolean loginChanged = new ObservableBoolean(false);

    /**
     * Holds the rows shown in the list; openOrderDetail reads from it by position, and logout
     * empties it.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();

    public ObservableField<String> selectedDate = new ObservableField<>("");

    public ObservableBoolean dateDialogVisible = new ObservableBoolean(false);

    /**
     * Zero-based position in dateNames, sent to the server plus one: index 0 goes out as 1.
     */
    public int selectedDateIndex = 0;

    /**
     * Broadcasts the current date label as a PositionTabEvent with code 2.
     */
    public BindingCommand dateConfirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new PositionTabEvent(2, selectedDate.get()));
        }
    });

    /**
     * Only hides the dialog; the filter and the list stay as they were.
     */
    public BindingCommand dateCancelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dateDialogVisible.set(false);
        }
    });

    public LoadTriggers loadTriggers = new LoadTriggers();

    /**
     * Flipped whenever orders changes, so the view can re-check whether to show its empty state.
     */
    public ObservableBoolean emptyChanged = new ObservableBoolean(false);

    /**
     * The next page to request, counted from 1; it advances only after a successful response, so a
     * failed page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Counts started requests; only the response of the latest one is applied to the list.
     */
    private int requestSeq = 0;

    /**
     * Each flag is flipped to tell the view a load has ended: refreshTrigger for page 1 or a
     * skipped load, loadMoreTrigger for later pages.
     */
    public class LoadTriggers {
        public ObservableBoolean refreshTrigger = new ObservableBoolean(false);

        public ObservableBoolean loadMoreTrigger = new ObservableBoolean(false);
    }

    /**
     * Restores the first date option (sent as 1) and page 1, then reloads without a progress
     * dialog; no PositionTabEvent is posted.
     */
    public BindingCommand dateResetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dateDialogVisible.set(false);
            selectedDate.set(defaultDate);
            selectedDateIndex = 0;
            pageIndex = 1;
            refresh();
        }
    });

    /**
     * Does not reset pageIndex, so after a page has loaded this fetches the following page and
     * appends it.
     */
    public void refresh() {
        loadOrders(false);
    }

    /**
     * Resetting to page 1 first makes a successful response replace the list instead of extending
     * it.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 1;
            refresh();
        }
    });

    /**
     * Keeps pageIndex, so it requests whatever page is next.
     */
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            refresh();
        }
    });

    /**
     * Positions match typeFilter values: 0 all, 1 spot, 2 margin.
     */
    public ArrayList<String> typeNames = new ArrayList<>();

    public ArrayList<String> dateNames = new ArrayList<>();

    public String defaultDate;

    public String cancelText;

    /**
     * Set to true after a page loads and to false on a server error or a thrown failure.
     */
    public MutableLiveData<Boolean> finishLoadLiveData = new SingleLiveEvent<>();

    public MutableLiveData<String> toastLiveData = new SingleLiveEvent<>();

    public ObservableField<String> typeName = new ObservableField<>();

    /**
     * 类型筛选：all、spot、margin
     */
    public String typeFilter = "all";

    /**
     * Broadcasts the current type label as a PositionTabEvent with code 0.
     */
    public BindingCommand typeConfirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            RxBus.getDefault().post(new PositionTabEvent(0, typeName.get()));
        }
    });

    public String confirmText;

    /**
     * 币对
     */
    public MarketEntity market;

    /**
     * Without the "sp_login" flag no request is made; refreshTrigger is still flipped so the
     * view's refresh indicator stops.
     */
    @SuppressLint("CheckResult")
    public void loadOrders(boolean showProgress) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            loadTriggers.refreshTrigger.set(!loadTriggers.refreshTrigger.get());
            return;
        }
        // Each call takes a new number. If call 1 answers after call 2 has started, its seq 1 no
        // longer matches requestSeq 2, and the success handler drops it.
        final int seq = ++requestSeq;
        (market == null
                ? RetrofitClient.getInstance().createService(TradeService.class)
                        .getOrderHistory(pageIndex, 20, (selectedDateIndex + 1), typeFilter)
                : RetrofitClient.getInstance().createService(TradeService.class)
                        .getOrderHistoryWithTrade(market.getBaseid(), market.getCurrency_id(), pageIndex, 20, (selectedDateIndex + 1), 1, typeFilter))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Only filter events pass true; refresh paths load silently.
                        if (showProgress) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OrderData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OrderData> response) {
                        // A dropped stale response also leaves the dialog alone, so only the
                        // latest request closes it.
                        if (seq != requestSeq) {
                            return;
                        }
                        dismissDialog();
                        if (response.isSuccess()) {
                            // pageIndex is read when the response arrives, so page 1 clears the
                            // old rows before the new ones are added.
                            if (pageIndex == 1) {
                                orders.clear();
                                loadTriggers.refreshTrigger.set(!loadTriggers.refreshTrigger.get());
                            } else {
                                loadTriggers.loadMoreTrigger.set(!loadTriggers.loadMoreTrigger.get());
                            }
                            // After page 1 loads, pageIndex becomes 2, so the next refresh() asks
                            // for page 2.
                            pageIndex += 1;
                            orders.addAll(response.getData().getList());
                            emptyChanged.set(!emptyChanged.get());
                            finishLoadLiveData.setValue(true);
                        } else {
                            // pageIndex is not advanced here, so a retry requests the same page.
                            if (pageIndex == 1) {
                                loadTriggers.refreshTrigger.set(!loadTriggers.refreshTrigger.get());
                            } else {
                                loadTriggers.loadMoreTrigger.set(!loadTriggers.loadMoreTrigger.get());
                            }
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            finishLoadLiveData.setValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path does not compare seq, so a failure from an older request
                        // still closes the dialog and flips a trigger.
                        dismissDialog();
                        if (pageIndex == 1) {
                            loadTriggers.refreshTrigger.set(!loadTriggers.refreshTrigger.get());
                        } else {
                            loadTriggers.loadMoreTrigger.set(!loadTriggers.loadMoreTrigger.get());
                        }
                        CommUtils.handleThrowable(throwable);
                        finishLoadLiveData.setValue(false);
                    }
                });
    }

    /**
     * Must run before any PositionTabEvent arrives, because the handler indexes typeNames and
     * dateNames by event.index. It resets the date choice to its first entry and the type label to
     * "all", but leaves typeFilter as it was.
     */
    public void initFilters(Context context) {
        typeNames.clear();
        typeNames.add(getString(R.string.App_WithdrawDetail_All));
        typeNames.add(getString(R.string.Web_Exchange_SpotExchange));
        typeNames.add(getString(R.string.Web_Exchange_MarginExchange));

        dateNames.clear();
        dateNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateNames.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateNames.add(getString(R.string.Web_0422_B2));

        defaultDate = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);
        selectedDateIndex = 0;
        selectedDate.set(defaultDate);
        typeName.set(getString(R.string.App_WithdrawDetail_All));
    }

    /**
     * Opens the detail screen only when the order's trade_num parses above zero; an order with "0"
     * does nothing. position must be a valid index into orders.
     */
    public void openOrderDetail(int position) {
        TransactionData.DataBean.OrdersBean order = orders.get(position);
        if (DigitalAmountFormatter.parseDecimal(order.getTrade_num()) > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", order);
            openContainerBarWithArgs(EntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Kept so that removeRxBus can take each subscription out of RxSubscriptions.
     */
    private Disposable tokenSubscription;
    private Disposable eventSubscription;
    private Disposable refreshSubscription;
    private Disposable extraSubscription;

    /**
     * Subscribes to login changes, filter events and IndexHolder refresh requests; the error
     * consumers swallow failures silently.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();

        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // Login reloads from page 1; logout clears the list locally without a request.
                if (data.loginFlag) {
                    pageIndex =1;
                    refresh();
                } else {
                    orders.clear();
                    emptyChanged.set(!emptyChanged.get());
                }
                loginChanged.set(!loginChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(tokenSubscription);

        // Code 1 selects a type and code 3 selects a date range; other codes, including the 0 and
        // 2 posted by the confirm commands here, change nothing in this handler.
        eventSubscription  = RxBus.getDefault().toObservable(PositionTabEvent.class).subscribe(new Consumer<PositionTabEvent>() {
            @Override
            public void accept(PositionTabEvent event) {
                // 1：类型筛选，3：时间筛选
                if (event.type == 1) {
                    typeName.set(typeNames.get(event.index));
                    // The index is looked up in typeNames first, so an index beyond the list
                    // throws before the mapping. Any in-range index other than 1 or 2 falls back
                    // to "all".
                    if (event.index == 1) {
                        typeFilter = "spot";
                    } else if (event.index == 2) {
                        typeFilter = "margin";
                    } else {
                        typeFilter = "all";
                    }
                    pageIndex =1;
                    loadOrders(true);
                } else if (event.type == 3) {
                    selectedDate.set(dateNames.get(event.index));
                    // The stored index becomes the date value sent to the server: index 2 is sent
                    // as 3.
                    selectedDateIndex = event.index;
                    pageIndex = 1;
                    loadOrders(true);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        RxSubscriptions.add(eventSubscription);

        // Index 0 triggers a silent refresh that keeps the current pageIndex.
        refreshSubscription = RxBus.getDefault().toObservable(IndexHolder.class).subscribe(new Consumer<IndexHolder>() {
            @Override
            public void accept(IndexHolder holder) {
                if (holder.index == 0) {
                    refresh();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

        RxSubscriptions.add(refreshSubscription);
    }

    /**
     * Removes the subscriptions added in registerRxBus.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(eventSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(extraSubscription);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
