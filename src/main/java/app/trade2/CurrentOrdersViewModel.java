/*
 * Keeps the list of open orders for a trade screen, filled either by paged REST requests or by
 * live TransactionData pushes on RxBus, depending on liveUpdates. With liveUpdates off, refresh
 * and filter changes reset pageIndex to 1 and call loadOrders, which asks for 20 rows per page
 * with the current typeFilter. With it on, each pushed snapshot replaces the list and filter
 * choices go to the view through typeLive instead. Views learn of changes when ObservableBooleans
 * flip: dataChanged after the list changes, refreshTrigger or loadMoreTrigger to end a loading
 * indicator, and loginChanged after a token event. cancelOrder removes a row and records its id in
 * AppGlobals.cancelledOrderIds so later pushes leave it out.
 */
package app.trade2;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import app.http.service2.TradeService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import event.LoginStateEvent;
import event.PositionTabEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

import event.RefreshEvent;

public class CurrentOrdersViewModel extends AppBaseViewModel {

    /**
     * Handles of the bus subscriptions made in registerRxBus, kept so removeRxBus can remove the
     * same objects from RxSubscriptions; transactionDisposable stays null while liveUpdates is
     * false.
     */
    private io.reactivex.disposables.Disposable filterDisposable;
    private io.reactivex.disposables.Disposable tokenDisposable;
    private io.reactivex.disposables.Disposable transactionDisposable;

    /**
     * Rows shown by the list: replaced by pushes, appended to by paged loads and shortened by
     * cancelOrder. Each change is followed by a flip of dataChanged.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();
    public CurrentLoadState loadState = new CurrentLoadState();
    /**
     * These flags are toggled rather than set to true, because an ObservableBoolean only notifies
     * when its value changes; the value itself carries no meaning, only the flip does.
     */
    public ObservableBoolean loginChanged = new ObservableBoolean(false);
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * Chooses between live push mode and paged REST mode. refreshCommand, the filter handler,
     * registerRxBus and removeRxBus all read it, so it has to be set before registerRxBus runs and
     * left alone afterwards, or the transaction subscription would be added and removed unevenly.
     */
    public boolean liveUpdates = true;
    /**
     * Carries the chosen market kind ("", "spot" or "margin") to the view in live mode.
     */
    public MutableLiveData<String> typeLive = new SingleLiveEvent<>();

    /**
     * Next page to request, starting at 1; set back to 1 on refresh, filter change and login, and
     * raised by loadMoreCommand.
     */
    private int pageIndex = 1;

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // In live mode a pull-to-refresh makes no request from this view model; it only posts
            // LoginStateEvent(false) on the bus.
            if (liveUpdates) {
                RxBus.getDefault().post(new LoginStateEvent(false));
            } else {
                // Paged mode restarts at page 1, so a successful reply clears the list before
                // adding rows; RefreshEvent tells other bus listeners to refresh too.
                pageIndex = 1;
                loadOrders();
                RxBus.getDefault().post(new RefreshEvent());
            }
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The page is raised before loadOrders so the request picks up the new value. For
            // example, after page 1 has loaded, pageIndex becomes 2, loadOrders sends page 2 and,
            // on success, appends its rows.
            pageIndex += 1;
            loadOrders();
        }
    });

    /**
     * Labels for the filter dropdown, filled by initOptions. Index 0 is all, 1 is spot and 2 is
     * margin, which are the indices the PositionTabEvent handler maps to typeFilter.
     */
    public ArrayList<String> typeOptions = new ArrayList<>();
    public MutableLiveData<Boolean> loadFinished = new SingleLiveEvent<>();

    public ObservableField<String> typeLabel = new ObservableField<>();
    /**
     * Market kind sent to getOrders: "all", "spot" or "margin", set by the filter handler.
     */
    public String typeFilter = "all";
    public BindingCommand filterCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Posts a type-0 PositionTabEvent with the current label; the handler in this class
            // reacts only to type-1 events, which carry the picked index.
            RxBus.getDefault().post(new PositionTabEvent(0, typeLabel.get()));
        }
    });

    public CurrentOrdersViewModel(Application application) {
        super(application);
    }

    /**
     * Replaces the whole list with the pushed snapshot instead of merging, so any row missing from
     * the push disappears, then flips dataChanged once for the batch. A null data object or orders
     * list throws here, and the handler in registerRxBus catches and logs it.
     */
    private void updateTransactions(TransactionData transactionData) {
        KLog.i("websocket", "TransactionData");
        orders.clear();
        for (TransactionData.DataBean.OrdersBean element : transactionData.getData().getOrders()) {
            // skip orders already cancelled locally
            if (AppGlobals.cancelledOrderIds.contains(element.getOrders_id())) continue;
            orders.add(element);
        }
        dataChanged.set(!dataChanged.get());
    }

    /** Flips the trigger of the page asked for (page 1: refreshTrigger, else loadMoreTrigger), which ends that indicator. */
    private void endLoading(int page) {
        if (page == 1) {
            loadState.refreshTrigger.set(!loadState.refreshTrigger.get());
        } else {
            loadState.loadMoreTrigger.set(!loadState.loadMoreTrigger.get());
        }
    }

    @SuppressLint("CheckResult")
    public void loadOrders() {
        // When logged out it only flips the trigger for the current page and returns.
        final int requestPage = pageIndex;
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            endLoading(requestPage);
            return;
        }

        // Asks for 20 rows of requestPage with typeFilter; the two compose steps bind the request
        // to the lifecycle provider and apply the RxUtils scheduler transformer.
        RetrofitClient.getInstance().createService(TradeService.class)
                .getOrders(requestPage, 20, typeFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OrderData>>() {
                    @Override
                    public void accept(BaseResponse<OrderData> response) {
                        if (response.isSuccess()) {
                            // Page 1 replaces the list and ends the refresh indicator, while later
                            // pages append and end the load-more indicator. The clear happens only
                            // after a successful reply, so a failed refresh keeps the old rows.
                            if (requestPage == 1) {
                                orders.clear();
                                loadState.refreshTrigger.set(!loadState.refreshTrigger.get());
                            } else {
                                loadState.loadMoreTrigger.set(!loadState.loadMoreTrigger.get());
                            }
                            orders.addAll(response.getData().getList());
                            dataChanged.set(!dataChanged.get());
                            // loadFinished is TRUE on success and FALSE for both server errors and
                            // thrown failures, so an observer learns only whether rows arrived.
                            loadFinished.setValue(Boolean.TRUE);
                        } else {
                            // On a server error the indicator for the requested page is still
                            // ended, so its spinner stops, and the message built from the response
                            // is shown.
                            endLoading(requestPage);
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            loadFinished.setValue(Boolean.FALSE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures end the same indicator and hand the error to
                        // CommUtils.handleError.
                        endLoading(requestPage);
                        CommUtils.handleError(throwable);
                        loadFinished.setValue(Boolean.FALSE);
                    }
                });
    }

    /**
     * Fills the three filter labels in the index order the filter handler expects and shows the
     * first one, all, as the current label.
     */
    public void initOptions(Context context) {
        typeOptions.add(getString(R.string.App_WithdrawDetail_All));
        typeOptions.add(getString(R.string.Web_Exchange_SpotExchange));
        typeOptions.add(getString(R.string.Web_Exchange_MarginExchange));
        typeLabel.set(typeOptions.get(0));
    }

    /**
     * The id is captured before the request, because the list may change while the cancel is in
     * flight. On success the row with that id is removed and the id is remembered so
     * later live pushes skip it.
     */
    @SuppressLint("CheckResult")
    public void cancelOrder(final int position) {
        // A logged-out user gets no request and no feedback.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;

        // An out-of-range position, for example 5 when there are 5 rows, is ignored.
        if (position >= 0 && position < orders.size()) {
            final String id = orders.get(position).getOrders_id();

            RetrofitClient.getInstance().createService(TradeService.class)
                    .cancelOrder(id)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) {
                            // The progress dialog opens on subscribe and is dismissed in both
                            // callbacks.
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<JobData>>() {
                        @Override
                        public void accept(BaseResponse<JobData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                ToastUtils.showInfo(getString(R.string.App_TradeOpenOrders_CancelOrderSuccessToast));
                                // Only the first row with a matching id is removed. The null-aware
                                // comparison also matches a null id.
                                for (int i = 0; i < orders.size(); i++) {
                                    String rowId = orders.get(i).getOrders_id();
                                    if (id == null ? rowId == null : id.equals(rowId)) {
                                        orders.remove(i);
                                        break;
                                    }
                                }
                                // The id is recorded even when no row matched, so a later push
                                // that still lists it is filtered.
                                AppGlobals.cancelledOrderIds.add(id);
                                dataChanged.set(!dataChanged.get());
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleError(throwable);
                        }
                    });
        }
    }

    public void openOrderDetail(int position) {
        if (position < 0 || position >= orders.size()) {
            return;
        }
        TransactionData.DataBean.OrdersBean order = orders.get(position);
        // Only a row whose trade_num converts to more than zero opens EntrustFragment, with the
        // row passed as a Serializable under "bundle_value"; for any other row, and for a position
        // out of range, nothing happens.
        if (NumberUtils.toDouble(order.getTrade_num()) > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", order);
            openContainerBarWithArgs(EntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void registerRxBus() {
        // Each subscription below is stored in a field and added to RxSubscriptions, matching the
        // removals in removeRxBus.
        super.registerRxBus();

        if (liveUpdates) {
            // The exception is caught so a malformed push is only logged and does not end the
            // subscription. This subscription is added to RxSubscriptions.
            transactionDisposable = RxBus.getDefault().toObservable(TransactionData.class).subscribe(new Consumer<TransactionData>() {
                @Override
                public void accept(TransactionData transactionData) {
                    try {
                        updateTransactions(transactionData);
                    } catch (Exception e) {
                        KLog.e("websocket", e);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            });
            RxSubscriptions.add(transactionDisposable);
        }

        filterDisposable = RxBus.getDefault().toObservable(PositionTabEvent.class).subscribe(new Consumer<PositionTabEvent>() {
            @Override
            public void accept(PositionTabEvent event) {
                // Only type-1 events, which carry the picked index, change the filter; the type-0
                // events posted by filterCommand are ignored here. Index 1 maps to spot, index 2
                // to margin and any other index to all with an empty live type. For example, index
                // 2 shows typeOptions[2], sets typeFilter to "margin" and posts "margin".
                if (event.type == 1) {
                    typeLabel.set(typeOptions.get(event.index));
                    typeFilter = "all";
                    String liveType = "";
                    if (event.index == 1) {
                        liveType = "spot";
                        typeFilter = "spot";
                    } else if (event.index == 2) {
                        liveType = "margin";
                        typeFilter = "margin";
                    }
                    // Live mode passes the kind to the view through typeLive.postValue, while
                    // paged mode reloads from page 1 with the new typeFilter.
                    if (liveUpdates) {
                        typeLive.postValue(liveType);
                    } else {
                        pageIndex = 1;
                        loadOrders();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(filterDisposable);

        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData data) {
                // A login reloads from page 1, while a logout leaves the current rows in place;
                // loginChanged flips in both cases.
                if (data.loginFlag) {
                    pageIndex = 1;
                    loadOrders();
                }
                loginChanged.set(!loginChanged.get());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(tokenDisposable);
    }

    /**
     * Two triggers the view watches to end its refresh and load-more indicators; only their flips
     * matter, not their values.
     */
    public class CurrentLoadState {
        public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
        public ObservableBoolean loadMoreTrigger = new ObservableBoolean(false);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Mirrors registerRxBus: the transaction subscription is removed only in live mode, since
        // only then was it added.
        if (liveUpdates) {
            RxSubscriptions.remove(transactionDisposable);
        }
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(filterDisposable);
    }

}
