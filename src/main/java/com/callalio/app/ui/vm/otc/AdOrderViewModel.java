/*
 * Backs an OTC order list screen with a filter panel and paged loading. init reads theme colors,
 * the account id and cached coin and currency lists, sets a default date window, queries the local
 * store once, then requests page 1. Each network page is saved into the order repository, and
 * filterOrders then re-queries that store with the committed filter, so orderList is filled only
 * from stored entities, not straight from a response. Panel widgets edit observable fields;
 * confirmCommand validates and commits them into filter through saveFilter, and
 * resetAndHideCommand restores them from filter through loadFilter.
 */
package com.callalio.app.ui.vm.otc;

import cache.CacheManager;

import repository.OrderRepository;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.SelectionMask;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.DepthData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.OrderEntity;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailCoinFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.OtcApi;

import theme.ThemeUtils;

public class AdOrderViewModel extends MyBaseViewModel {

    public ArrayList<DepthData.Bean> depthList = new ArrayList<>();
    /**
     * Rows bound to the list; rebuilt from repository entities by filterOrders, and openOrder
     * indexes it by adapter position.
     */
    public ArrayList<OtcOrderData.ListBean> orderList = new ArrayList<>();
    /**
     * Coin display names from the cached country list; index i lines up with bit i of
     * coinSelection and is mapped to an id through coinCountryIds.
     */
    public ArrayList<String> coinNames = new ArrayList<>();
    /**
     * Currency names from the cache; index i lines up with bit i of currencySelection and the name
     * itself is passed to the query.
     */
    public ArrayList<String> currencyNames = new ArrayList<>();

    public String accountId;
    public int textBlueColor;
    public int textNormalColor;
    /**
     * Last page that loaded successfully through load-more; loadMoreCommand asks for page + 1, and
     * refreshCommand puts it back to 1.
     */
    private int page = 1;
    /**
     * Cleared when a response page has no rows and set back to true whenever page 1 is requested;
     * while false, loadOrders sends nothing.
     */
    private boolean hasMore = true;
    /**
     * Flipped rather than set on each page-1 completion, so observers react to the change itself
     * and not to a true or false value.
     */
    public ObservableBoolean refreshing = new ObservableBoolean();
    public ObservableBoolean loadingMore = new ObservableBoolean();
    private OrderRepository orderRepository;
    private final int pageSize = 3;
    /**
     * Flipped at the end of every filterOrders run to tell the view that orderList was rebuilt.
     */
    public ObservableBoolean listChanged = new ObservableBoolean();
    /**
     * Committed filter used by the local query; the observable panel fields hold pending edits
     * until saveFilter copies them here.
     */
    public OrderFilter filter = new OrderFilter();


    // Filter panel: selected states
    public SelectionMask coinSelection = new SelectionMask(8);
    /**
     * Replaced in init by a mask sized to the loaded currency list when the cache has one.
     */
    public SelectionMask currencySelection = new SelectionMask(8);

    /**
     * Maps each coin display string to its country id; filled in init and read by filterOrders to
     * turn selected names into query ids.
     */
    private ArrayMap<String,String> coinCountryIds = new ArrayMap<>();


    /**
     * Passed as the last argument of every listOtcOrders request and not changed in this class.
     */
    private String priceFilter = "0";

    public int textWhiteColor;
    public int textNormalColorAlt;


    /**
     * Labels are resolved once, when the view model is constructed.
     */
    public String title = getString3(R.string.App_OtcOrderListActive_Title);
    public String statusAllText = getString3(R.string.OTCnew_0925_Z0);
    public String statusPendingText = getString3(R.string.OTCnew_0925_Z1);
    public String statusDoneText = getString3(R.string.OTCnew_0925_Z2);
    public String statusCancelText = getString3(R.string.OTCnew_0925_Z3);
    public String buyTypeText = getString3(R.string.OTCnew_0326_B0);
    public String sellTypeText = getString3(R.string.OTCnew_0326_B1);
    public String bothTypeText = getString3(R.string.OTCnew_0326_B2);
    public ObservableBoolean isMoreMenuOpen = new ObservableBoolean(false);
    /**
     * Each toggle command below flips its flag; the flags double as panel selections that
     * saveFilter and loadFilter copy to and from filter.
     */
    public BindingCommand toggleMoreMenuCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isMoreMenuOpen.set(!isMoreMenuOpen.get());
        }
    });

    public ObservableBoolean isChartPanelOpen = new ObservableBoolean(false);
    public BindingCommand toggleChartPanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isChartPanelOpen.set(!isChartPanelOpen.get());
        }
    });

    public ObservableBoolean isDepthVisible = new ObservableBoolean(false);
    public ObservableBoolean isPriceExpanded = new ObservableBoolean(false);
    public ObservableBoolean isCollected = new ObservableBoolean(false);
    public BindingCommand toggleDepthCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isDepthVisible.set(!isDepthVisible.get());
        }
    });

    public ObservableField<String> startDate = new ObservableField<>("");
    public String placeholderText = translate("-");
    public ObservableField<String> endDate = new ObservableField<>("");

    public String sortAscText = getString3(R.string.OTCnew_0627_Z60);
    public String sortDescText = getString3(R.string.OTCnew_0627_Z61);

    public ObservableBoolean isSortAsc = new ObservableBoolean(false);
    public BindingCommand toggleSortAscCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSortAsc.set(!isSortAsc.get());
        }
    });
    public ObservableBoolean isSortDesc = new ObservableBoolean(false);
    public BindingCommand toggleSortDescCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSortDesc.set(!isSortDesc.get());
        }
    });

    public String timeRangeLabel = getString3(R.string.OTCnew_0627_Z15);

    public ObservableBoolean isTimeRangeOpen = new ObservableBoolean(false);
    public BindingCommand toggleTimeRangeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isTimeRangeOpen.set(!isTimeRangeOpen.get());
        }
    });
    public String statusLabel = getString3(R.string.OTCnew_0627_Z17);
    public ObservableBoolean isStatusOpen = new ObservableBoolean(false);
    public BindingCommand toggleStatusCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isStatusOpen.set(!isStatusOpen.get());
        }
    });
    public String coinLabel = getString3(R.string.OTCnew_0627_Z18);
    public ObservableBoolean isCoinOpen = new ObservableBoolean(false);
    public BindingCommand toggleCoinCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isCoinOpen.set(!isCoinOpen.get());
        }
    });
    public String typeLabel = getString3(R.string.OTCnew_0627_Z16);
    public ObservableBoolean isTypeOpen = new ObservableBoolean(false);
    public BindingCommand toggleTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isTypeOpen.set(!isTypeOpen.get());
        }
    });

    public String paymentLabel = getString3(R.string.OTCnew_0627_Z81);

    public String okText = getString3(R.string.App_Common_Ok);

    public ObservableBoolean filterVisible = new ObservableBoolean(false);
    public BindingCommand toggleFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(!filterVisible.get());
        }
    });

    /**
     * Applies the panel: a range whose start is after its end, or whose end lies more than thirty
     * days after its start, shows a message and leaves both the panel and filter unchanged.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reject an inverted or too long date range
            long startMs = TimeUtils.parseDateToSeconds(startDate.get()) * 1000;
            long endMs = TimeUtils.parseEndOfDaySeconds(endDate.get()) * 1000;
            // Both bounds and the thirty-day span limit are compared in milliseconds.
            if (startMs > endMs || endMs - startMs > 30 * DateUtils.DAY_IN_MILLIS) {
                ToastUtils.showInfo(getString3(R.string.OTCnew_1015_Z0));
                return;
            }
            // The filter is committed before the request so that filterOrders, run after the
            // response, queries with the new selections.
            saveFilter();
            // Page 1 resets hasMore, and the true flag shows the loading dialog for this reload.
            loadOrders(1, true);
            filterVisible.set(!filterVisible.get());
        }
    });

    public String hintText = getString3(R.string.OTCnew_0929_Z1);
    public String hintDetailText = getString3(R.string.OTCnew_0929_Z2);

    public AdOrderViewModel(Application application) {
        super(application);
    }

    /**
     * Discards unsaved panel edits by copying the committed filter back into the panel fields; the
     * depth, price and collected flags are not kept in filter, so they are simply cleared.
     */
    private void loadFilter() {
        startDate.set(filter.startDate);
        endDate.set(filter.endDate);
        isMoreMenuOpen.set(filter.isBuyChecked);
        isChartPanelOpen.set(filter.isSellChecked);
        isSortAsc.set(filter.isSpotChecked);
        isSortDesc.set(filter.isMarginChecked);
        isTimeRangeOpen.set(filter.isAllTypeChecked);
        isStatusOpen.set(filter.isTypeOneChecked);
        isCoinOpen.set(filter.isTypeThreeChecked);
        isTypeOpen.set(filter.isTypeOneOnlyChecked);
        coinSelection.setMask(filter.coinSelection.getMask());
        currencySelection.setMask(filter.currencySelection.getMask());
        isPriceExpanded.set(false);
        isCollected.set(false);
        isDepthVisible.set(false);
    }

    /**
     * Mirror of loadFilter; masks are copied through getMask and setMask, so the panel and filter
     * keep separate SelectionMask objects.
     */
    private void saveFilter() {
        filter.startDate = startDate.get();
        filter.endDate = endDate.get();
        filter.isBuyChecked = isMoreMenuOpen.get();
        filter.isSellChecked = isChartPanelOpen.get();
        filter.isSpotChecked = isSortAsc.get();
        filter.isMarginChecked = isSortDesc.get();
        filter.isAllTypeChecked = isTimeRangeOpen.get();
        filter.isTypeOneChecked = isStatusOpen.get();
        filter.isTypeThreeChecked = isCoinOpen.get();
        filter.isTypeOneOnlyChecked = isTypeOpen.get();
        filter.coinSelection.setMask(coinSelection.getMask());
        filter.currencySelection.setMask(currencySelection.getMask());
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Cancels the panel: restores the last committed filter, then flips panel visibility.
     */
    public BindingCommand resetAndHideCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadFilter();
            filterVisible.set(!filterVisible.get());
        }
    });

    /**
     * Pull-to-refresh restarts at page 1 without the loading dialog.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            page = 1;
            loadPage(page);
        }
    });

    /**
     * page advances only after a successful response, so a failed load-more asks for the same page
     * again.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Trigger pagination request
            loadPage(page+1);
        }
    });

    /**
     * Builds the query arrays from the committed filter and reloads orderList from the repository.
     * Each empty list falls back to every value, so no selection means no restriction. Example:
     * only isTypeOneChecked gives trade [1] and status [0]; isAllTypeChecked with
     * isTypeOneOnlyChecked gives trade [0, 2] and status [0, 1]; nothing checked gives trade [0,
     * 1, 2, 3] and status [0, 1].
     */
    public void filterOrders() {
        orderList.clear();
        String startDateStr = filter.startDate;
        String endDateStr = TimeUtils.formatEndOfDay(filter.endDate);

        ArrayList<Integer> trade = new ArrayList<>();
        ArrayList<Integer> status = new ArrayList<>();

        if (filter.isAllTypeChecked) {
            status.add(0);
            trade.add(0);
            trade.add(2);
        }
        if (filter.isTypeOneChecked) {
            // The contains check keeps status 0 from being added twice when several type flags are
            // set.
            if (!status.contains(0)) {
                status.add(0);
            }
            trade.add(1);
        }
        if (filter.isTypeThreeChecked) {
            if (!status.contains(0)) {
                status.add(0);
            }
            trade.add(3);
        }
        if (filter.isTypeOneOnlyChecked) {
            status.add(1);
        }
        if (trade.size() == 0) {
            trade.add(0);
            trade.add(1);
            trade.add(2);
            trade.add(3);
        }
        if (status.size() == 0) {
            status.add(0);
            status.add(1);
        }
        int[] tradeArr = new int[trade.size()];
        for (int i = 0; i < trade.size(); i++) {
            tradeArr[i] = trade.get(i);
        }
        int[] statusArr = new int[status.size()];
        for (int i = 0; i < status.size(); i++) {
            statusArr[i] = status.get(i);
        }

        ArrayList<Integer> otcType = new ArrayList<>();
        // otcType takes codes 1 and 2; with neither flag set both are sent.
        if (filter.isSpotChecked) {
            otcType.add(1);
        }
        if (filter.isMarginChecked) {
            otcType.add(2);
        }
        if (otcType.size() == 0) {
            otcType.add(1);
            otcType.add(2);
        }

        ArrayList<Integer> tradeType = new ArrayList<>();
        // tradeType takes codes 0 and 1; with neither flag set both are sent.
        if (filter.isBuyChecked) {
            tradeType.add(0);
        }
        if (filter.isSellChecked) {
            tradeType.add(1);
        }
        if (tradeType.size() == 0) {
            tradeType.add(0);
            tradeType.add(1);
        }

        int[] otcTypeArr = new int[otcType.size()];
        for (int i = 0; i < otcType.size(); i++) {
            otcTypeArr[i] = otcType.get(i);
        }
        int[] tradeTypeArr = new int[tradeType.size()];
        for (int i = 0; i < tradeType.size(); i++) {
            tradeTypeArr[i] = tradeType.get(i);
        }

        // Selected coin indexes become country ids through coinCountryIds; with no coin selected
        // every known id is sent, and with no cached coins the array is empty.
        ArrayList<String> coin = new ArrayList<>();
        for (int i = 0; i < coinNames.size(); i++) {
            if (filter.coinSelection.isSelected(i)) {
                coin.add(coinCountryIds.get(coinNames.get(i)));
            }
        }
        if (coin.size() == 0) {
            coin.addAll(coinCountryIds.values());
        }
        String[] coinArr = coin.toArray(new String[coin.size()]);

        ArrayList<String> currency = new ArrayList<>();
        for (int i = 0; i < currencyNames.size(); i++) {
            if (filter.currencySelection.isSelected(i)) {
                currency.add(currencyNames.get(i));
            }
        }
        // Same fallback for currencies: no selection sends every name from currencyNames.
        if (currency.size() == 0) {
            currency.addAll(currencyNames);
        }
        String[] currencyArr = currency.toArray(new String[currency.size()]);

        // The query takes the dates from the saved filter, not the panel fields startDate and
        // endDate, so unsaved panel edits do not change the date range here.
        List<OrderEntity> entities = orderRepository.queryOrders(accountId, startDateStr, endDateStr, tradeArr, otcTypeArr, coinArr, currencyArr, statusArr, tradeTypeArr);
        // Entities are converted in the order the repository returns them.
        for (OrderEntity entity : entities) {
            orderList.add(entity.toListBean());
        }
        listChanged.set(!listChanged.get());
    }

    /**
     * Must run before any load or filter call, because it sets orderRepository and accountId,
     * which filterOrders and the response handler use.
     */
    public void init(Context context) {
        textBlueColor = ThemeUtils.getColor(context,R.attr.text_blue);
        textNormalColor = ThemeUtils.getColor(context,R.attr.text_normal);
        accountId = SpHelper.getInstance().getString("sp_account");
        orderRepository = OrderRepository.getInstance();
        textWhiteColor = ThemeUtils.getColor(context,R.attr.text_white);
        textNormalColorAlt = ThemeUtils.getColor(context,R.attr.text_normal);

        // The default window starts 29 days before now and ends today, formatted as date strings
        // in the panel fields.
        startDate.set(com.callalio.app.Utils.DateUtils.formatDate(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS* 29));
        endDate.set(com.callalio.app.Utils.DateUtils.formatDate(System.currentTimeMillis()));

        // The same dates are committed so the first local query and the panel agree.
        filter.startDate = startDate.get();
        filter.endDate = endDate.get();
        //币种、法币列表
        OtcData otcData = CacheManager.getInstance().get("cache_otc_data", new TypeToken<OtcData>() {
        });
        // Without cached data the lists stay empty, the masks keep their constructed size and the
        // query gets empty coin and currency arrays.
        if (otcData != null) {
            if (otcData.getCountry_list() != null) {
                for (OtcData.CountryListBean bean : otcData.getCountry_list()) {
                    coinNames.add(bean.getCoinStr());
                    coinCountryIds.put(bean.getCoinStr(), bean.getCountry_id());
                }
                // The mask is rebuilt to one bit per coin, replacing the instance created with the
                // field.
                coinSelection = new SelectionMask(coinNames.size());
            }

            if (otcData.getOtc_currency_list() != null) {
                currencyNames.addAll(otcData.getOtc_currency_list());
                currencySelection = new SelectionMask(currencyNames.size());
            }

        }

        // Stored orders are shown at once from the local store before the first network page
        // arrives.
        filterOrders();

        loadPage(1);
    }


    /**
     * Opens the detail screen for a row, passing the bean under "bundle_value". An appeal flag of
     * 1 always opens OtcOrderDetailFragment; otherwise status 0 opens the new-order screen, status
     * 2 the coin screen and every other status the general detail screen.
     */
    public void openOrder(int position) {
        OtcOrderData.ListBean bean = orderList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", bean);
        if (bean.getIs_appeal() == 1) {
            startContainerBar(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
        } else {
            if (bean.getOrder_status() == 0) {
                startContainerBar(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);
            } else if (bean.getOrder_status() == 2) {
                startContainerBar(OtcOrderDetailCoinFragment.class.getCanonicalName(), bundle);
            } else {
                startContainerBar(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }


    @SuppressLint("CheckResult")
    public void loadOrders(int page, boolean visible) {
        if (page == 1) {
            hasMore = true;
        }
        if (!hasMore) {
            loadingMore.set(!loadingMore.get());
            return;
        }

        // Bounds are taken from the panel fields, not from filter, and sent as millisecond
        // strings.
        long startMs = TimeUtils.parseDateToSeconds(startDate.get()) * 1000;
        long endMs = TimeUtils.parseEndOfDaySeconds(endDate.get()) * 1000;

        ApiClient.getInstance()
                .create(OtcApi.class)
                .listOtcOrders(page, 10, "", "", 0, 3, "" + startMs, "" + endMs, priceFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The dialog is shown only for explicit reloads, such as confirmCommand;
                        // refresh and load-more pass false.
                        if (visible) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderData> response) {
                        // The indicator matching the requested page is flipped whether or not the
                        // response reports success.
                        dismissDialog();
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            // Only load-more pages are recorded; a page-1 response leaves page as
                            // refreshCommand or the field default set it.
                            if (page != 1) {
                                AdOrderViewModel.this.page = page;
                            }

                            List<OtcOrderData.ListBean> orders = response.getData().getList();
                            // An empty page stops further load-more requests until page 1 is
                            // requested again.
                            if (orders.size() == 0) {
                                hasMore = false;
                            }
                            // Orders are stored first, then the list is rebuilt from the store
                            // with the committed filter, so the rows shown can include earlier
                            // stored orders, not only this page.
                            orderRepository.saveOrders(orders, "", accountId);
                            filterOrders();
                        } else {
                            // The server error message is shown and the list stays as it was.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the dialog and indicator are released and page stays
                        // unchanged.
                        dismissDialog();
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Loads a page without the loading dialog; used by refresh, load-more and init.
     */
    public void loadPage(int page) {
        loadOrders(page, false);
    }
}
