/*
 * Backs the OTC order list screen with a local-first flow: orders cached in OrderRepository are
 * queried and shown, then server pages are fetched, saved into the repository, and the list is
 * re-queried. The filter panel edits draft observables; saveFilter copies them into the committed
 * filter and resetFilter copies them back, and rebuildOrderList reads only the committed filter.
 * initData must run first, because it sets the account, repository, theme colours, default dates
 * and coin and currency lists that the query depends on. Tapping an order opens one of three
 * detail fragments depending on its appeal flag and status.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.DepthData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.persistence.database.entity.OrderEntity;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailCoinFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.http.service.OtcApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.storage.SpUtils;
import cache.CacheManager;
import repository.OrderRepository;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListViewModel extends AppBaseViewModel {
    /**
     * Index i in coinNames and currencyNames corresponds to bit i in the matching BitFlags.
     * initData replaces both flag sets with ones sized to these lists.
     */
    public ArrayList<String> coinNames = new ArrayList<>();
    public ArrayList<String> currencyNames = new ArrayList<>();
    public BitFlags           coinFilter     = new BitFlags(8);
    public BitFlags           currencyFilter = new BitFlags(8);
    /**
     * Read from preferences in initData, and used both to save fetched orders and to query them
     * back.
     */
    private String      account;

    private OrderRepository orderDao;
    /**
     * Maps a coin's display string to the id that the repository query filters on.
     */
    private ArrayMap<String, String> coinIdMap = new ArrayMap<>();


    public String title = getString(R.string.App_OtcOrderListActive_Title);
    /**
     * Closes the screen.
     */
    public BindingCommand filterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableBoolean filterOpen = new ObservableBoolean(false);
    /**
     * Discards unsaved panel edits by restoring the drafts from the committed filter, then flips
     * the panel closed.
     */
    public BindingCommand resetFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            resetFilter();
            filterOpen.set(!filterOpen.get());
        }
    });


    /**
     * Last page that loaded successfully; advanced only in the success handler.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Reloads from page 1 without a progress dialog. It does not call saveFilter, so the committed
     * filter is unchanged.
     */
    public BindingCommand confirmFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            page = 1;
            loadOrders(page);
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadOrders(page + 1);
        }
    });
    /**
     * Committed filter state; the toggles and dates below are drafts that only take effect after
     * saveFilter.
     */
    public OtcFilterState filter = new OtcFilterState();
    public ObservableBoolean refreshing = new ObservableBoolean();
    public ObservableBoolean loadingMore = new ObservableBoolean();
    public ObservableBoolean listChanged = new ObservableBoolean();
    public ArrayList<DepthData.Bean> depthList = new ArrayList<>();
    /**
     * Sent as the last argument of listOtcOrders and not changed in this class.
     */
    private String tradeTypeFilter = "0";
    public ArrayList<OtcOrderData.ListBean> orders = new ArrayList<>();
    public int blueTextColor;
    public int normalTextColor;
    public String labelAll = getString(R.string.OTCnew_0925_Z0);
    public String labelBuy = getString(R.string.OTCnew_0925_Z1);
    public String labelSell = getString(R.string.OTCnew_0925_Z2);
    public String labelOther = getString(R.string.OTCnew_0925_Z3);
    public String labelStatusAll = getString(R.string.OTCnew_0326_B0);
    public String labelStatusOpen = getString(R.string.OTCnew_0326_B1);
    public String labelStatusClosed = getString(R.string.OTCnew_0326_B2);

    /**
     * Each checked flag here is a draft copied to and from a same-purpose field of filter. Its
     * command only flips it.
     */
    public ObservableBoolean adTypeAChecked = new ObservableBoolean(false);
    public BindingCommand toggleAdTypeA = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            adTypeAChecked.set(!adTypeAChecked.get());
        }
    });
    public ObservableBoolean adTypeBChecked = new ObservableBoolean(false);
    public BindingCommand toggleAdTypeB = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            adTypeBChecked.set(!adTypeBChecked.get());
        }
    });

    public ObservableBoolean dateMenuOpen = new ObservableBoolean(false);
    public BindingCommand toggleDateMenuCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            dateMenuOpen.set(!dateMenuOpen.get());
        }
    });
    public ObservableBoolean startDateOpen = new ObservableBoolean(false);
    public ObservableBoolean endDateOpen = new ObservableBoolean(false);
    public ObservableField<String> startDate = new ObservableField<>("");
    public String dashText = getTranslation("-");
    public ObservableField<String> endDate = new ObservableField<>("");
    public int whiteTextColor;
    public int normalTextColor2;
    public String labelFilter60 = getString(R.string.OTCnew_0627_Z60);
    public String labelFilter61 = getString(R.string.OTCnew_0627_Z61);
    public ObservableBoolean buyChecked = new ObservableBoolean(false);
    public BindingCommand toggleBuyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            buyChecked.set(!buyChecked.get());
        }
    });
    public ObservableBoolean sellChecked = new ObservableBoolean(false);
    public BindingCommand toggleSellCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sellChecked.set(!sellChecked.get());
        }
    });
    public String labelFilter15 = getString(R.string.OTCnew_0627_Z15);
    public ObservableBoolean statusAChecked = new ObservableBoolean(false);
    public BindingCommand toggleStatusA = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            statusAChecked.set(!statusAChecked.get());
        }
    });
    public String labelFilter17 = getString(R.string.OTCnew_0627_Z17);
    public ObservableBoolean statusBChecked = new ObservableBoolean(false);
    public BindingCommand toggleStatusB = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            statusBChecked.set(!statusBChecked.get());
        }
    });
    public String labelFilter18 = getString(R.string.OTCnew_0627_Z18);
    public ObservableBoolean statusCChecked = new ObservableBoolean(false);
    public BindingCommand toggleStatusC = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            statusCChecked.set(!statusCChecked.get());
        }
    });
    public String labelFilter16 = getString(R.string.OTCnew_0627_Z16);
    public ObservableBoolean statusDChecked = new ObservableBoolean(false);
    public BindingCommand toggleStatusD = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            statusDChecked.set(!statusDChecked.get());
        }
    });
    public String labelFilter81 = getString(R.string.OTCnew_0627_Z81);
    public String okText = getString(R.string.App_Common_Ok);

    public BindingCommand toggleFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterOpen.set(!filterOpen.get());
        }
    });
    /**
     * Both checks use seconds: start of the start day and end of the end day. The limit is 30 ×
     * 86,400 = 2,592,000 seconds. For example, 1 to 31 of a month spans about 30 days plus 86,399
     * seconds, so it is rejected with the same toast as a reversed range.
     */
    public BindingCommand confirmFilterCommandDate = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Validate date range (start <= end)
            long startTs = DateUtils.parseDateToSeconds(startDate.get());
            long endTs = DateUtils.parseEndOfDaySeconds(endDate.get());
            if (startTs > endTs) {
                ToastUtils.showInfo(getString(R.string.OTCnew_1015_Z0));
                return;
            }
            // Validate range <= 30 days
            if (endTs - startTs > 30L * 24 * 60 * 60) {
                ToastUtils.showInfo(getString(R.string.OTCnew_1015_Z0));
                return;
            }
            // The filter must be saved before the request, because the success handler rebuilds
            // the list from filter.
            saveFilter();
            requestOrders(1, true);
            filterOpen.set(!filterOpen.get());
        }
    });
    public String labelRange1 = getString(R.string.OTCnew_0929_Z1);
    public String labelRange2 = getString(R.string.OTCnew_0929_Z2);

    /**
     * Passed as a fixed argument of listOtcOrders.
     */
    private final int maxSelection = 3;

    public OrderListViewModel(Application application) {
        super(application);
    }

    /**
     * Also closes the date pickers and the date menu, so the panel reopens in its collapsed state.
     */
    private void resetFilter() {
        startDate.set(filter.startDate);
        endDate.set(filter.endDate);
        adTypeAChecked.set(filter.adTypeA);
        adTypeBChecked.set(filter.adTypeB);
        buyChecked.set(filter.buy);
        sellChecked.set(filter.sell);
        statusAChecked.set(filter.statusA);
        statusBChecked.set(filter.statusB);
        statusCChecked.set(filter.statusC);
        statusDChecked.set(filter.statusD);

        coinFilter .setBits(filter.coinFlags.getBits());
        currencyFilter.setBits(filter.currencyFlags.getBits());
        startDateOpen.set(false);
        endDateOpen.set(false);
        dateMenuOpen.set(false);
    }

    private void saveFilter() {
        filter.startDate = startDate.get();
        filter.endDate = endDate.get();
        filter.adTypeA = adTypeAChecked.get();
        filter.adTypeB = adTypeBChecked.get();
        filter.buy = buyChecked.get();
        filter.sell = sellChecked.get();
        filter.statusA = statusAChecked.get();
        filter.statusB = statusBChecked.get();
        filter.statusC = statusCChecked.get();
        filter.statusD = statusDChecked.get();
        filter.coinFlags.setBits(coinFilter.getBits());
        filter.currencyFlags.setBits(currencyFilter.getBits());

    }


    /**
     * Builds filter arrays from the saved filter state and reloads the order list
     * from the local order repository. An empty selection falls back to all values.
     */
    public void rebuildOrderList() {
        // Reads the date range from filter, like every other criterion here.
        orders.clear();

        // End time is taken at end of day, so orders from the whole last selected day are
        // included.
        String startTime = DateUtils.formatDateStringToDateTime(filter.startDate);
        String endTime = DateUtils.formatEndOfDay(filter.endDate);

        // --- Order type ---
        ArrayList<Integer> orderTypeList = new ArrayList<>();
        // --- Order status ---
        ArrayList<Integer> orderStatusList = new ArrayList<>();
        // --- AD type ---
        ArrayList<Integer> adTypeList = new ArrayList<>();
        // --- Trade side ---
        ArrayList<Integer> tradeSideList = new ArrayList<>();

        // Order status mapping from UI filters
        if (filter.statusA) {
            // Status A adds order type 0 with statuses 0 and 2; B and C add type 0 with statuses 1
            // and 3; D adds type 1 only. For example, only D checked gives types [1], and statuses
            // fall back to [0,1,2,3] below.
            orderTypeList.add(0);
            orderStatusList.add(0);
            orderStatusList.add(2);
        }
        if (filter.statusB) {
            // The contains check keeps type 0 from being listed twice when A, B or C are combined.
            if (!orderTypeList.contains(0)) orderTypeList.add(0);
            orderStatusList.add(1);
        }
        if (filter.statusC) {
            if (!orderTypeList.contains(0)) orderTypeList.add(0);
            orderStatusList.add(3);
        }
        if (filter.statusD) {
            orderTypeList.add(1);
        }
        // Each empty list falls back to every value, so clearing a whole group means no
        // restriction rather than no results.
        if (orderStatusList.size() == 0) {
            orderStatusList.add(0);
            orderStatusList.add(1);
            orderStatusList.add(2);
            orderStatusList.add(3);
        }
        if (orderTypeList.size() == 0) {
            orderTypeList.add(0);
            orderTypeList.add(1);
        }

        // Convert order status to int[]
        int[] orderStatus = new int[orderStatusList.size()];
        for (int i = 0; i < orderStatusList.size(); i++) orderStatus[i] = orderStatusList.get(i);

        // Convert order type to int[]
        int[] orderType = new int[orderTypeList.size()];
        for (int i = 0; i < orderTypeList.size(); i++) orderType[i] = orderTypeList.get(i);

        // Trade side mapping from UI filters
        if (filter.buy) tradeSideList.add(1);
        if (filter.sell) tradeSideList.add(2);
        if (tradeSideList.size() == 0) {
            tradeSideList.add(1);
            tradeSideList.add(2);
        }

        // AD type mapping from UI filters
        if (filter.adTypeA) adTypeList.add(0);
        if (filter.adTypeB) adTypeList.add(1);
        if (adTypeList.size() == 0) {
            adTypeList.add(0);
            adTypeList.add(1);
        }

        // Convert trade side to int[]
        int[] tradeSide = new int[tradeSideList.size()];
        for (int i = 0; i < tradeSideList.size(); i++) tradeSide[i] = tradeSideList.get(i);
        // Convert ad type to int[]
        int[] adType = new int[adTypeList.size()];
        for (int i = 0; i < adTypeList.size(); i++) adType[i] = adTypeList.get(i);

        // --- Coin filter ---
        ArrayList<String> coinIdList = new ArrayList<>();
        // Bit i selects coinNames[i], which is translated to its id through coinIdMap. Bits beyond
        // the list size are never read.
        for (int i = 0; i < coinNames.size(); i++) {
            if (filter.coinFlags.isBitSet(i)) {
                coinIdList.add(coinIdMap.get(coinNames.get(i)));
            }
        }
        // Empty selection: use all coins
        if (coinIdList.size() == 0) {
            // With no coin selected, every id in coinIdMap is passed; if no coin data was cached,
            // this array is empty.
            coinIdList.addAll(coinIdMap.values());
        }
        String[] coinFilter = coinIdList.toArray(new String[coinIdList.size()]);

        // --- Currency filter ---
        ArrayList<String> currencyList = new ArrayList<>();
        for (int i = 0; i < currencyNames.size(); i++) {
            if (filter.currencyFlags.isBitSet(i)) {
                currencyList.add(currencyNames.get(i));
            }
        }
        // Empty selection: use all currencies
        if (currencyList.size() == 0) {
            currencyList.addAll(currencyNames);
        }
        String[] currencyFilter = currencyList.toArray(new String[currencyList.size()]);

        // The shown list is always this repository query, not the raw server page, so fetched
        // orders appear only if they match the committed filter.
        List<OrderEntity> entities = orderDao.queryOrders(
                account, startTime, endTime,
                orderStatus, tradeSide, coinFilter, currencyFilter, orderType, adType);
        for (OrderEntity entity : entities) {
            orders.add(entity.toListBean());
        }
        listChanged.set(!listChanged.get());
    }

    public void initData(Context cxt) {
        blueTextColor   = ThemeUtils.getColor(cxt, R.attr.text_blue);
        normalTextColor = ThemeUtils.getColor(cxt, R.attr.text_normal);
        // The account key must be present before any save or query, because both are keyed by it.
        account = SpUtils.getDefault().getString("sp_account");
        orderDao = OrderRepository.getInstance();

        whiteTextColor = ThemeUtils.getColor(cxt, R.attr.text_white);
        normalTextColor2 = ThemeUtils.getColor(cxt, R.attr.text_normal);
        // The default start is 29 days back, which keeps the default range inside the 30-day
        // limit. The 1000L makes the product long: 2,505,600 seconds × 1000 is about 2.5 billion
        // milliseconds, which overflows an int.
        startDate.set(DateUtils.formatMillisAsSlashDate(System.currentTimeMillis() - 29 * 24 * 3600 * 1000L));
        endDate.set(DateUtils.formatMillisAsSlashDate(System.currentTimeMillis()));

        // The defaults are committed straight into filter, so the first rebuildOrderList uses the
        // same range the panel shows.
        filter.startDate = startDate.get();
        filter.endDate = endDate.get();
        // Coin and currency lists come from cached OTC data. If nothing is cached, the lists stay
        // empty and the flag sets keep their initial size of 8.
        OtcData otc = CacheManager.getInstance().get("cache_otc_data", new TypeToken<OtcData>() {
        });
        if (otc != null) {
            if (otc.getCountry_list() != null) {
                for (OtcData.CountryListBean bean : otc.getCountry_list()) {
                    coinNames.add(bean.getCoinStr());
                    coinIdMap.put(bean.getCoinStr(), bean.getCountry_id());
                }
                this.coinFilter = new BitFlags(coinNames.size());
            }
            if (otc.getOtc_currency_list() != null) {
                currencyNames.addAll(otc.getOtc_currency_list());
                this.currencyFilter = new BitFlags(currencyNames.size());
            }
        }

        // Show locally stored orders first, then refresh from the server
        rebuildOrderList();

        // The server fetch starts after the local list is shown, and its success handler rebuilds
        // the list again.
        loadOrders(1);
    }

    public void onOrderClick(int pos) {
        OtcOrderData.ListBean selectedItem = orders.get(pos);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", selectedItem);
        // Orders under appeal always open the general detail fragment. Otherwise status 0 opens
        // the new-order detail, status 2 opens the coin detail, and every other status falls back
        // to the general detail.
        if (selectedItem.getIs_appeal() == 1) {
            openContainerBarWithArgs(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
        } else {
            if (selectedItem.getOrder_status() == 0) {
                openContainerBarWithArgs(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);
            } else if (selectedItem.getOrder_status() == 2) {
                openContainerBarWithArgs(OtcOrderDetailCoinFragment.class.getCanonicalName(), bundle);
            } else {
                openContainerBarWithArgs(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }


    public void loadOrders(int page) {
        requestOrders(page, false);
    }

    @SuppressLint("CheckResult")
    public void requestOrders(final int page, boolean dialog) {
        // A page-1 request restores hasMore, so the early return only happens for later pages,
        // which is why only loadingMore is flipped there.
        if (page == 1) hasMore = true;
        if (!hasMore) {
            loadingMore.set(!loadingMore.get());
            return;
        }
        // The request's time range is read from the draft date fields, not from filter.
        long startTs = DateUtils.parseDateToSeconds(startDate.get());
        long endTs = DateUtils.parseEndOfDaySeconds(endDate.get());
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .listOtcOrders(page, 10, "", "", 0, maxSelection, startTs + "", endTs + "", tradeTypeFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Only the date-confirm path passes true; loadOrders sends false, so
                        // paging shows no blocking dialog.
                        if (dialog)
                            showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderData> response) {
                        dismissDialog();
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            // An empty page sets hasMore to false, so the next load-more stops
                            // without a request.
                            OrderListViewModel.this.page = page;
                            List<OtcOrderData.ListBean> pageOrders = response.getData().getList();
                            if (pageOrders.size() == 0) {
                                hasMore = false;
                            }
                            // Fetched orders are saved under the current account, then the whole
                            // list is re-queried from the repository rather than appended.
                            orderDao.saveOrders(pageOrders, "", account);
                            rebuildOrderList();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Releases whichever indicator this request started, even when the call
                        // fails.
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

}
