/*
 * Loads a user's trade order history page by page and holds the filter state that shapes each
 * request. Binding commands and RxBus events change that state (pageNo, dateIndex, typeFilter,
 * marketOnly, contractMode) and then call reload or loadOrders, which picks a pair-specific or
 * general history endpoint, appends results to orders and flips observable flags so the view
 * redraws. initOptions must run before filter events arrive, because the handlers index
 * typeOptions and dateOptions and reuse defaultDateText. Subscriptions made in registerRxBus stay
 * active until removeRxBus removes them.
 */
package com.callalio.bz_trade.viewmodel;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.trade.EntrustFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.TransactionData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import api.MarketApi;

import event.FilterEvent;
import event.MarketChangeEvent;

import event.OrderRefreshEvent;
import event.FilterResetEvent;
import event.TabSwitchEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

/**
 * 交易历史订单VM
 *
 */
public class TradeHisSubmitViewModel extends MyBaseViewModel {
    //取消标签
    public ObservableField<String> cancelLabel = new ObservableField<>(getString3(R.string.App_Common_Cancel));
    //确认标签
    public ObservableField<String> confirmLabel = new ObservableField<>(getString3(R.string.App_Common_Confirm));
    //是否刷新
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);

    // 交易历史组包信息
    public ArrayList<TransactionData.DataBean.OrdersBean> orders = new ArrayList<>();

    /**
     * Each subscription from registerRxBus is kept here so that removeRxBus can remove exactly
     * those five.
     */
    private Disposable tokenDisposable;
    private Disposable filterDisposable;
    private Disposable refreshDisposable;
    private Disposable marketDisposable;
    private Disposable resetDisposable;

    public String defaultTitle;

    /**
     * Resolved from theme attributes in initOptions and null until that method runs.
     */
    public Drawable checkedDrawable;
    public Drawable selectedDrawable;
    public Drawable uncheckedDrawable;

    //选中的日期文本
    public ObservableField<String> dateText = new ObservableField<>("");
    //是否展示Dropdown
    public ObservableBoolean dropdownOpen = new ObservableBoolean(false);
    /**
     * Zero-based index into dateOptions. Requests send dateIndex + 1, so the default 0 requests
     * range 1 and the fourth option requests range 4.
     */
    public int dateIndex = 0;
    /**
     * 日期选择
     */
    public BindingCommand dateCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Posts a FilterEvent of type 2. The filter subscriber in this class acts only on
            // types 1 and 3, so the chosen date comes back as a type 3 event.
            RxBus.getDefault().post(new FilterEvent(2, dateText.get(), isVisible));
        }
    });

    //关闭下拉框
    public BindingCommand closeDropdownCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dropdownOpen.set(false);
        }
    });


    //分页相关标记
    public OrderLoadFlags loadFlags = new OrderLoadFlags();

    /**
     * Only the change of these flags matters, not their value. Each flip marks one finished load
     * of the first page or of a later page, whether it succeeded or failed.
     */
    public class OrderLoadFlags {
        public ObservableBoolean firstPageFlag = new ObservableBoolean(false);
        public ObservableBoolean nextPageFlag = new ObservableBoolean(false);
    }


    /**
     * When false, MarketChangeEvent is ignored and resetCommand also posts OrderRefreshEvent. The
     * value is also carried in every FilterEvent this class posts.
     */
    public boolean isVisible = true;

    /**
     * Sent as 1 or 0, and only in the pair-specific request.
     */
    public boolean buyOnly = false;

    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * loadOrders returns without a request or any flag change while this is false, and nothing in
     * this class sets it to true.
     */
    public boolean canLoad = false;
    /**
     * Next page to request. A successful load increments it, and every path that wants a fresh
     * list sets it back to 1 before loading.
     */
    private int pageNo = 1;

    /**
     * 筛选
     */
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            dropdownOpen.set(false);
            // 恢复默认
            dateText.set(defaultDateText);
            // Search closes the dropdown, restores the default date text and reloads from page 1.
            // dateIndex is reset too, so the request uses the default range.
            dateIndex = 0;
            pageNo = 1;
            reload();
        }
    });

    /**
     * 重置
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Page 1 makes the response replace the list instead of being appended to it.
            pageNo = 1;
            reload();
            if (!isVisible) {
                RxBus.getDefault().post(new OrderRefreshEvent());
            }
        }
    });

    /**
     * 加载更多
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // pageNo is left as it is, so this fetches the page after the last successful one.
            // After two successful loads pageNo is 3.
            reload();
        }
    });

    public String defaultDateText;

    public ArrayList<String> typeOptions = new ArrayList<>();
    public ArrayList<String> dateOptions = new ArrayList<>();

    /**
     * Set to true on success and to false on an API error or a throwable. It is not set when
     * loadOrders returns early.
     */
    public MutableLiveData<Boolean> loadState = new SingleLiveEvent<>();
    public ObservableBoolean hasMore = new ObservableBoolean(true);

    public MutableLiveData<String> dateLiveData = new SingleLiveEvent<>();
    public MarketEntity contractMode;

    public ObservableField<String> typeText = new ObservableField<>();

    public TradeHisSubmitViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadOrders(boolean isShowDialog) {
        //加载前检查登录状态
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            // A logged-out user gets no request, but the first-page flag still flips so that
            // observers see the load end. This happens whatever pageNo is.
            loadFlags.firstPageFlag.set(!loadFlags.firstPageFlag.get());
            return;
        }
        if (!canLoad) {
            return;
        }
        Observable<BaseResponse<OrderData>> tradeOrderObservable;
        // The pair endpoint is used only when a market is set and marketOnly is on. Otherwise the
        // general endpoint is used, and it takes neither the pair ids nor buyOnly. Both request
        // pages of 20.
        if (contractMode != null && marketOnly.get()) {
            tradeOrderObservable = ApiClient.getInstance().create(MarketApi.class).getPairOrderHistory(contractMode.getBaseid(), contractMode.getCurrency_id(), pageNo, 20, dateIndex + 1, buyOnly ? 1 : 0, typeFilter);
        } else {
            tradeOrderObservable = ApiClient.getInstance().create(MarketApi.class).getOrderHistory(pageNo, 20, dateIndex + 1, typeFilter);
        }
        // Filter events call with isShowDialog true; reload passes false, so no dialog is shown.
        tradeOrderObservable
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))//设置生命周期
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable response) {
                        if (isShowDialog) { showDialog(); }
                    }
                }).subscribe(new Consumer<BaseResponse<OrderData>>() {
            @Override
            public void accept(BaseResponse<OrderData> response) {
                //关闭对话框
                dismissDialog();
                if (response.isSuccess()) {
                    // The first page clears the earlier results before the new ones are appended.
                    if (pageNo == 1) {
                        orders.clear();
                        loadFlags.firstPageFlag.set(!loadFlags.firstPageFlag.get());
                    } else {
                        loadFlags.nextPageFlag.set(!loadFlags.nextPageFlag.get());
                    }
                    // pageNo grows only on success, so the next loadMoreCommand asks for the
                    // following page.
                    pageNo++;
                    if (response.getData() != null) {
                        orders.addAll(response.getData().getList());
                    }
                    // Compares the rows gathered so far with the server's total. With a count of
                    // 45, pages add 20, 20 and 5 rows, giving sizes 20, 40 and 45, so hasMore is
                    // true, true, then false. A null data block gives false.
                    hasMore.set(response.getData() != null && orders.size() != response.getData().getCount());
                    dataChanged.set(!dataChanged.get());
                    loadState.setValue(true);
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                    // pageNo is not incremented on failure, so a retry asks for the same page, and
                    // togglePageFlag flips the flag for that page.
                    togglePageFlag();
                    loadState.setValue(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                //关闭对话框
                dismissDialog();
                // As in the failure branch, pageNo stays unchanged, so the page that failed is the
                // one whose flag flips.
                togglePageFlag();
                //处理错误
                AppUtils.handleError(throwable);
                loadState.setValue(false);
            }
        });
    }

    /**
     * Flips the flag of the page being loaded: firstPageFlag for page 1, nextPageFlag otherwise.
     */
    private void togglePageFlag() {
        // On the failure paths pageNo is still the page that was just requested, because only
        // success increments it.
        if (pageNo == 1) {
            loadFlags.firstPageFlag.set(!loadFlags.firstPageFlag.get());
        } else {
            loadFlags.nextPageFlag.set(!loadFlags.nextPageFlag.get());
        }
    }

    /**
     * The order of options matters. Type indexes 0, 1 and 2 map to typeFilter all, spot and margin
     * in the FilterEvent handler, and a date index becomes dateIndex directly. Date and type
     * labels are reset here, but typeFilter is not.
     */
    public void initOptions(Context context) {
        typeOptions.clear();
        typeOptions.add(getString3(R.string.App_WithdrawDetail_All));
        typeOptions.add(getString3(R.string.Web_Exchange_SpotExchange));
        typeOptions.add(getString3(R.string.Web_Exchange_MarginExchange));

        dateOptions.clear();
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay));
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_OneMonth));
        dateOptions.add(getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeMonth));
        dateOptions.add(getString3(R.string.Web_0422_B2));

        defaultTitle = getString3(R.string.App_0824_D0);

        checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        this.selectedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_s);
        this.uncheckedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.check_n);
        // Same string as the first date option, which matches dateIndex 0.
        defaultDateText = getString3(R.string.App_TradeOrderHistoryDateSelect_ThreeDay);
        dateIndex = 0;
        dateText.set(defaultDateText);
        typeText.set(typeOptions.get(0));
    }

    public void openEntrust(int position) {
        // position must be a valid index into orders. Only an order whose trade_num parses above
        // zero opens EntrustFragment, and it is passed whole under "bundle_value".
        TransactionData.DataBean.OrdersBean order = orders.get(position);
        if (NumberUtils.toDouble(order.getTrade_num()) > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", order);
            startContainerBar(EntrustFragment.class.getCanonicalName(), bundle);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // On login the list reloads from page 1. On logout the orders are cleared and dataChanged
        // flips without any request. Either way refreshTrigger flips.
        tokenDisposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        if (tokenData.loginFlag) {
                            pageNo = 1;
                            reload();
                        } else {
                            orders.clear();
                            dataChanged.set(!dataChanged.get());
                        }
                        refreshTrigger.set(!refreshTrigger.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(tokenDisposable);
        filterDisposable = RxBus.getDefault().toObservable(FilterEvent.class)
                .subscribe(new Consumer<FilterEvent>() {
                    @Override
                    public void accept(FilterEvent event) {
                        // Type 1 picks an order type and type 3 a date; other types are ignored.
                        // event.index is used directly on the option lists, so it must lie within
                        // them. Both branches call loadOrders(true), which shows the dialog.
                        if (event.type == 1) {
                            typeText.set(typeOptions.get(event.index));
                            if (event.index == 1) {
                                typeFilter = "spot";
                            } else if (event.index == 2) {
                                typeFilter = "margin";
                            } else {
                                // Any index other than 1 or 2, including 0, maps to "all".
                                typeFilter = "all";
                            }
                            pageNo = 1;
                            loadOrders(true);
                        } else if (event.type == 3) {
                            dateText.set(dateOptions.get(event.index));
                            dateIndex = event.index;
                            pageNo = 1;
                            loadOrders(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(filterDisposable);
        refreshDisposable = RxBus.getDefault().toObservable(TabSwitchEvent.class)
                .subscribe(new Consumer<TabSwitchEvent>() {
                    @Override
                    public void accept(TabSwitchEvent event) {
                        // Only a switch to tab 0 reloads. It restarts at page 1, so the list is
                        // refreshed rather than appended.
                        if (event.tabIndex == 0) {
                            pageNo = 1;
                            reload();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(refreshDisposable);
        // Sticky, so the most recent MarketChangeEvent is delivered as soon as this subscribes.
        // The market changes only when contractMode is already set and the pair id differs. While
        // contractMode is null, events are ignored.
        marketDisposable = RxBus.getDefault().toObservableSticky(MarketChangeEvent.class)
                .subscribe(new Consumer<MarketChangeEvent>() {
                    @Override
                    public void accept(MarketChangeEvent event) {
                        if (isVisible) {
                            if (contractMode != null && !contractMode.getPairId().equals(event.marketEntity.getPairId())) {
                                contractMode = event.marketEntity;
                                pageNo = 1;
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
        resetDisposable = RxBus.getDefault().toObservable(FilterResetEvent.class)
                .subscribe(new Consumer<FilterResetEvent>() {
                    @Override
                    public void accept(FilterResetEvent t) {
                        // Restores marketOnly and the default date before reloading from page 1.
                        // typeFilter and typeText keep their current values.
                        if (t.reset) {
                            marketOnly.set(true);
                            pageNo = 1;
                            dateIndex = 0;
                            dateText.set(defaultDateText);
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
     * 取消注册
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops the subscriptions made in registerRxBus.
        RxSubscriptions.remove(tokenDisposable);
        RxSubscriptions.remove(filterDisposable);
        RxSubscriptions.remove(refreshDisposable);
        RxSubscriptions.remove(marketDisposable);
        RxSubscriptions.remove(resetDisposable);
    }

    /**
     * Sent in both kinds of request. The filter handler sets it to "all", "spot" or "margin".
     */
    public String typeFilter = "all";

    /**
     * 过滤类型
     */
    public BindingCommand typeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Posts a FilterEvent of type 0, which the subscriber in this class does not handle.
            // The chosen type comes back as a type 1 event.
            RxBus.getDefault().post(new FilterEvent(0, typeText.get(), isVisible));
        }
    });

    /**
     * When true and contractMode is set, requests are limited to the current pair.
     */
    public ObservableBoolean marketOnly = new ObservableBoolean(true);

    /**
     * 切换只显示当前
     */
    public BindingCommand toggleMarketCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flipping the scope changes which endpoint loadOrders uses, so the list restarts at
            // page 1.
            marketOnly.set(!marketOnly.get());
            pageNo = 1;
            reload();
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Loads without a dialog and keeps pageNo as it is. Callers that want a fresh list set pageNo
     * to 1 first.
     */
    public void reload() {
        loadOrders(false);
    }
}
