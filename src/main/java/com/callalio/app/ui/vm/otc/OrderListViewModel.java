/*
 * Shows OTC orders for one `orderSource`. `loadOrders` pages through server results ten at a time,
 * keeps them in `orderList` and saves each page to `OrderRepository` for the current account.
 * `loadLocalOrders` rebuilds the list from that cache, limited by a start date derived from
 * `dateRange`. `initRepository` must run before either, since it sets the repository and account.
 * The flags `refreshing`, `loadingMore` and `listChanged` are flipped, not set, so the view reacts
 * to each change rather than to a value. An `OrderStatusEvent` with a matching status triggers a
 * reload from the cache.
 */
package com.callalio.app.ui.vm.otc;

import repository.OrderRepository;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.OrderEntity;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import event.OrderCountEvent;
import event.OrderStatusEvent;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.OtcApi;

public class OrderListViewModel extends MyBaseViewModel {
    public String orderSource;
    public ObservableBoolean refreshing = new ObservableBoolean();
    public ObservableBoolean loadingMore = new ObservableBoolean();
    /**
     * Only the flip matters; true and false mean the same thing.
     */
    public ObservableBoolean listChanged = new ObservableBoolean();//指示列表数据修改
    public ObservableBoolean filterVisible = new ObservableBoolean();
    public String defaultFilterText;


    public ArrayList<OtcOrderData.ListBean> orderList = new ArrayList<>();
    private OrderRepository orderRepository;
    private String accountId;
    /**
     * The last page beyond the first that loaded successfully; load-more asks for `pageIndex + 1`.
     */
    private int pageIndex = 1;
    /**
     * Turns false once an empty page arrives, and is reset by any page-1 request.
     */
    private boolean hasMore = true;
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        pageIndex = 1;
        loadOrders(1);
    });
    public BindingCommand loadMoreCommand = new BindingCommand(() -> loadOrders(pageIndex + 1));
    private io.reactivex.disposables.Disposable eventDisposable;

    public OrderListViewModel(Application application) {
        super(application);
    }

    /**
     * Sets the account and repository used by `loadLocalOrders`, `loadOrders` and the save after
     * each page.
     */
    public void initRepository(Context context) {
        accountId = SpHelper.getInstance().getString("sp_account");
        orderRepository = OrderRepository.getInstance();
    }

    /**
     * The list is cleared and refilled from cached entities, converted back to list beans.
     */
    public void loadLocalOrders() {
        orderList.clear();
        List<OrderEntity> list = orderRepository.queryOrders(accountId, orderSource, getStartDateFilter());
        for (OrderEntity o : list) {
            orderList.add(o.toListBean());
        }
        listChanged.set(!listChanged.get());
    }

    /**
     * A `dateRange` of 0, 1 or 2 gives now minus 3, 30 or 90 days; any other value gives now. The
     * `1000l` literal keeps the product in long: 1000*60*60*24*90 = 7,776,000,000 ms, which would
     * overflow an int.
     */
    public String getStartDateFilter() {
        switch (dateRange) {
            case 0:
                return TimeUtils.formatDate(new Date(System.currentTimeMillis() - 1000l * 60 * 60 * 24 * 3));
            case 1:
                return TimeUtils.formatDate(new Date(System.currentTimeMillis() - 1000l * 60 * 60 * 24 * 30));
            case 2:
                return TimeUtils.formatDate(new Date(System.currentTimeMillis() - 1000l * 60 * 60 * 24 * 30 * 3));
            default:
        }
        return TimeUtils.formatDate(new Date(System.currentTimeMillis()));
    }

    public int payTypeFilter = 0;
    public int dateRange = 0;
    public String coinFilter = "0";
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));

    /**
     * For source `"00"`, taps on cancelled orders do nothing. Otherwise the bean gets the source
     * and is passed to the detail page under `"bundle_value"`.
     */
    public void onItemClick(int position) {
        OtcOrderData.ListBean data = orderList.get(position);
        if ("00".equals(orderSource) && data.isCancel()) {
            return;
        }
        data.setOrder_source(orderSource);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", data);
        startContainerBar(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
    }

    @SuppressLint("CheckResult")
    public void loadOrders(final int page) {
        // A page-1 request always sends a request, because it resets `hasMore` first.
        if (page == 1) {
            hasMore = true;
        }
        // With no more pages, the matching flag is flipped so the view can stop its spinner
        // without a request.
        if (!hasMore) {
            if (page == 1) {
                refreshing.set(!refreshing.get());
            } else {
                loadingMore.set(!loadingMore.get());
            }
            return;
        }
        // The page size is 10. The filters sent are `payTypeFilter`, `dateRange` and `coinFilter`.
        ApiClient.getInstance().create(OtcApi.class).listOtcOrders(page, 10, orderSource, "", payTypeFilter, dateRange, "", "", coinFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(data -> {
                    dismissDialog();
                    if (page == 1) {
                        refreshing.set(!refreshing.get());
                    } else {
                        loadingMore.set(!loadingMore.get());
                    }
                    if (data.isSuccess()) {
                        if (page == 1) {
                            //刷新操作，清空列表
                            orderList.clear();
                        } else {
                            // `pageIndex` only advances on success, so a failed load-more asks for
                            // the same page again.
                            pageIndex = page;
                        }
                        List<OtcOrderData.ListBean> list = data.getData().getList();
                        // Only an empty page ends paging, so a short last page is followed by one
                        // more request that returns empty.
                        if (list.size() == 0) {
                            hasMore = false;
                        }
                        orderList.addAll(list);
                        orderRepository.saveOrders(list, orderSource, accountId);
                        listChanged.set(!listChanged.get());
                        // The total order count is broadcast only for sources `"00"` and `"30"`.
                        if (orderSource.equals("00") || orderSource.equals("30")) {
                            RxBus.getDefault().post(new OrderCountEvent(orderSource, data.getData().getTotal_num()));
                        }
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                    }
                }, error -> {
                    dismissDialog();
                    if (page == 1) {
                        refreshing.set(!refreshing.get());
                    } else {
                        loadingMore.set(!loadingMore.get());
                    }
                    CommonUtils.handleError(error);
                });
    }

    @Override
    public void registerRxBus() {
        // Events for other sources are ignored, and errors from the bus are swallowed.
        eventDisposable = RxBus.getDefault().toObservable(OrderStatusEvent.class).subscribe(value -> {
            if (orderSource.equals(value.getStatus())) {
                loadLocalOrders();
            }
        }, throwable -> {

        });
        RxSubscriptions.add(eventDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops the same subscription that registerRxBus added, so the two must stay paired.
        RxSubscriptions.remove(eventDisposable);
    }

    //过滤布局
    public ObservableField<String> filterText = new ObservableField<>("");
    public ObservableBoolean filterOpen = new ObservableBoolean(false);
    public ObservableBoolean popupOpen = new ObservableBoolean(false);
    public int pendingDateRange = 0;
    public BindingCommand toggleFilterCommand = new BindingCommand(() -> {
        filterOpen.set(!filterOpen.get());
    });
    /**
     * Reset only closes the panel; the pending and applied date ranges keep their values.
     */
    public BindingCommand resetFilterCommand = new BindingCommand(() -> {
        filterOpen.set(false);
    });
    /**
     * Confirm copies `pendingDateRange` into `dateRange` and flips `filterVisible`. It does not
     * reload orders itself.
     */
    public BindingCommand confirmFilterCommand = new BindingCommand(() -> {
        filterOpen.set(false);
        filterText.set(defaultFilterText);
        dateRange = pendingDateRange;
        filterVisible.set(!filterVisible.get());
    });
}
