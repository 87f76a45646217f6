/*
 * Loads the user's order history one page at a time from the trade service, keeps the rows in an
 * in-memory list, and tells the bound view about changes by toggling observable booleans. Paging
 * is driven by pageIndex: callers reset it to 1 before reload() or requestOrders, and each
 * successful response advances it, so page 1 replaces the list and later pages append to it.
 * Market-type and date-range filters arrive as PositionTabEvent messages on RxBus, login changes
 * arrive as TokenData, and an IndexHolder event triggers a refresh. registerRxBus subscribes to
 * these and removeRxBus drops them. initLabels must run before filter events are handled, because
 * the handlers index into the label lists it fills.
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

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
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
import app.event.ReloadEvent;
import app.http.service2.TradeService;
import app.livedata.SingleLiveEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import event.PositionTabEvent;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;

public class OrderHistoryViewModel extends AppBaseViewModel {

   /**
    * Flipped rather than set on every TokenData event, so observers see a change whether the user
    * logged in or out.
    */
   public ObservableBoolean loginChanged = new ObservableBoolean(false);
    private Disposable tokenSubscription;
    /**
     * Rows shown in the list. A successful first-page response or a logout clears them, and each
     * later page is appended.
     */
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();
    public ObservableField<String> dateRangeText = new ObservableField<>("");

    public String defaultDateRange;
    public String cancelText;
    public String confirmText;
    public ObservableBoolean filterOpened = new ObservableBoolean(false);

    /**
     * Zero-based index into dateLabels. The request sends it as dateIndex + 1, so the first label
     * is sent as 1.
     */
    public int dateIndex = 0;
    public BindingCommand dateSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posts a type 2 PositionTabEvent carrying the current date label. A chosen date is
            // applied by the type 3 branch in registerRxBus.
            RxBus.getDefault().post(new PositionTabEvent(2, dateRangeText.get()));
        }
    });
    public BindingCommand closeFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterOpened.set(false);
        }
    });

    public MarketEntity market;
    /**
     * Two flags the view watches to end its refresh or load-more indicator. Each one is toggled,
     * so only the change matters, not the value.
     */
    public PageFlags pageFlags = new PageFlags();
    /**
     * When false, reloadCommand also broadcasts a ReloadEvent after starting its own reload.
     */
    public boolean autoRefresh = true;
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Next page to fetch, starting at 1. It advances only after a successful response, so a failed
     * page is asked for again on the next load.
     */
    private int pageIndex = 1;
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A pull-to-refresh closes the filter and restores the default date label and
            // date range.
            filterOpened.set(false);
            dateRangeText.set(defaultDateRange);
            dateIndex = 0;
            pageIndex = 1;
            reload();

        }
    });
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Resetting to page 1 makes the response replace the list instead of appending to it.
            pageIndex = 1;
            reload();
            if (!autoRefresh) {
                RxBus.getDefault().post(new ReloadEvent());
            }
        }
    });
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Leaves pageIndex unchanged, so after a failure the same page is requested again.
            reload();
        }
    });

    private Disposable refreshSubscription;


    public ArrayList<String> marketNames = new ArrayList<>();
    public ArrayList<String> dateLabels = new ArrayList<>();
    public MutableLiveData<Boolean> loadSuccess = new SingleLiveEvent<>();
    public MutableLiveData<String> messageEvent2 = new SingleLiveEvent<>();


    /**
     * Reloads without the loading dialog, at whatever pageIndex currently holds; callers that want
     * a fresh list set it to 1 first.
     */
    public void reload() {
        requestOrders(false);
    }


    /**
     * Uses the all-markets endpoint when market is null, otherwise the per-pair endpoint with the
     * market's base and currency ids. Both ask for 20 rows of page pageIndex, with period
     * dateIndex + 1 and marketType. Only a filter selection shows the loading dialog, but every
     * outcome dismisses it.
     */
    @SuppressLint("CheckResult")
    public void requestOrders(boolean isFromSelection) {
        // When logged out, no request is made, but the refresh flag is still toggled so the view
        // stops its refresh indicator.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            pageFlags.refreshFlag.set(!pageFlags.refreshFlag.get());
            return;
        }
        (market == null
                ? RetrofitClient.getInstance().createService(TradeService.class).getOrderHistory(pageIndex, 20, dateIndex + 1, marketType)
                : RetrofitClient.getInstance().createService(TradeService.class).getOrderHistoryByPair(market.getBaseid(), market.getCurrency_id(), pageIndex, 20, dateIndex + 1, marketType))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                if (isFromSelection) {
                    showDialog();
                }

            }
        }).subscribe(new Consumer<BaseResponse<OrderData>>() {
            @Override
            public void accept(BaseResponse<OrderData> orderDataHttpResponse) {
                dismissDialog();
                if (orderDataHttpResponse.isSuccess()) {
                    // Example: with pageIndex 1 the list is cleared, the page's rows are added,
                    // and pageIndex becomes 2, so the next load-more appends page 2.
                    if (pageIndex == 1) {
                        orders.clear();
                        pageFlags.refreshFlag.set(!pageFlags.refreshFlag.get());
                    } else {
                        pageFlags.loadMoreFlag.set(!pageFlags.loadMoreFlag.get());
                    }
                    pageIndex++;
                    orders.addAll(orderDataHttpResponse.getData().getList());
                    // Toggled so the list adapter redraws after rows are added.
                    listChanged.set(!listChanged.get());
                    loadSuccess.setValue(true);
                } else {
                    // On a failed response the matching flag is still toggled to stop the
                    // indicator, and pageIndex stays where it was.
                    if (pageIndex == 1) {
                        pageFlags.refreshFlag.set(!pageFlags.refreshFlag.get());
                    } else {
                        pageFlags.loadMoreFlag.set(!pageFlags.loadMoreFlag.get());
                    }
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(orderDataHttpResponse));
                    loadSuccess.setValue(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network or parsing errors follow the same flag handling as a failed response,
                // then report the error through AppUtils.
                dismissDialog();
                if (pageIndex == 1) {
                    pageFlags.refreshFlag.set(!pageFlags.refreshFlag.get());
                } else {
                    pageFlags.loadMoreFlag.set(!pageFlags.loadMoreFlag.get());
                }
                AppUtils.handleThrowable(throwable);
                loadSuccess.setValue(false);
            }
        });

    }

    /**
     * Fills marketNames and dateLabels in the order the filter events index them: market 0 all, 1
     * spot, 2 margin, and date index 0 is the default label. It also resets the date filter and
     * sets both labels.
     */
    public void initLabels(Context context) {
        marketNames.clear();
        marketNames.add(getString(R.string.App_WithdrawDetail_All));
        marketNames.add(getString(R.string.Web_Exchange_SpotExchange));
        marketNames.add(getString(R.string.Web_Exchange_MarginExchange));
        dateLabels.clear();
        dateLabels.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateLabels.add(getString(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateLabels.add(getString(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateLabels.add(getString(R.string.Web_0422_B2));
        defaultDateRange = getString(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        cancelText = getString(R.string.App_Common_Cancel);
        confirmText = getString(R.string.App_Common_Confirm);
        dateIndex = 0;
        dateRangeText.set(defaultDateRange);
        marketLabel.set(getString(R.string.App_WithdrawDetail_All));


    }

    /**
     * Opens the detail screen only when the row's getTrade_num parses to a number above zero;
     * tapping any other row does nothing.
     */
    public void onOrderClick(int position) {
        TransactionData.DataBean.OrdersBean bean = orders.get(position);
        if (NumberUtils.toDouble(bean.getTrade_num()) > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", bean);
            openContainerBarWithArgs(EntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    private Disposable flowSubscription;
    private Disposable pendingSubscription;

    // 切换以通知界面刷新 / 加载更多已结束
    public class PageFlags {
        public ObservableBoolean refreshFlag = new ObservableBoolean(false);
        public ObservableBoolean loadMoreFlag = new ObservableBoolean(false);
    }

    public OrderHistoryViewModel(Application application) {
        super(application);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // On login, orders are fetched again from page 1. On logout, the rows are dropped and
        // listChanged is toggled so the list empties.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        if (tokenData.loginFlag) {
                            pageIndex = 1;
                            reload();
                        } else {
                            orders.clear();
                            listChanged.set(!listChanged.get());

                        }
                        loginChanged.set(!loginChanged.get());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(tokenSubscription);

        flowSubscription = RxBus.getDefault().toObservable(PositionTabEvent.class)
                .subscribe(new Consumer<PositionTabEvent>() {
                    @Override
                    public void accept(PositionTabEvent positionTabEvent) {
                        // Type 1 is a market selection: index 1 means spot, 2 means margin, and
                        // any other index means all. The label is read from marketNames at the
                        // same index, so the index must be 0 to 2.
                        if (positionTabEvent.type == 1) {
                            marketLabel.set(marketNames.get(positionTabEvent.index));
                            if (positionTabEvent.index == 1) {
                                marketType = "spot";
                            } else if (positionTabEvent.index == 2) {
                                marketType = "margin";
                            } else {
                                marketType = "all";
                            }
                            pageIndex = 1;
                            requestOrders(true);
                        } else if (positionTabEvent.type == 3) {
                            // Example: index 2 shows the third date label and sends period 3. Both
                            // filter branches restart at page 1 and show the loading dialog.
                            dateRangeText.set(dateLabels.get(positionTabEvent.index));
                            dateIndex = positionTabEvent.index;
                            pageIndex = 1;
                            requestOrders(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(flowSubscription);


        refreshSubscription = RxBus.getDefault().toObservable(IndexHolder.class).subscribe(new Consumer<IndexHolder>() {
            @Override
            public void accept(IndexHolder indexHolder) {
                // Only index 0 triggers a reload, which starts again from page 1.
                if (indexHolder.index == 0) {
                    pageIndex = 1;
                    reload();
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
        // Undoes each subscription made in registerRxBus, so events stop reaching this model.
        RxSubscriptions.remove(tokenSubscription);
        RxSubscriptions.remove(flowSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(pendingSubscription);
    }



    /**
     * Current market filter label. initLabels sets it to the all label, and type 1 events replace
     * it.
     */
    public ObservableField<String> marketLabel = new ObservableField<>();


    /**
     * Sent with every request. The type 1 handler sets it to "all", "spot" or "margin".
     */
    public String marketType = "all";
    public BindingCommand marketCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posts a type 0 PositionTabEvent with the current market label, in the same way the
            // date command posts type 2.
            RxBus.getDefault().post(new PositionTabEvent(0, marketLabel.get()));
        }
    });


}
