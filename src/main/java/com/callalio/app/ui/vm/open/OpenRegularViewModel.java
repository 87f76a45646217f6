/*
 * Drives a fund list screen with a range filter, a currency filter and two sortable columns,
 * fetching the list page by page. initData must run first: it fills the labels, icons, range list
 * and currency-to-id map that loadProfitList reads to build its request, then loads page 1. The
 * sort and refresh commands, and any filter event other than type -1 arriving on RxBus, restart
 * from page 1, while load-more asks for the page after the last one loaded. Rows accumulate in
 * profitList. The view is told about changes through flipped ObservableBoolean flags (listChanged,
 * refreshDone, loadMoreDone) rather than through the list itself.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import cache.CacheManager;

import io.reactivex.disposables.Disposable;

import event.CurrencyEvent;
import event.CurrencyFilterEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.FundApi;

/**
 * View model for the regular fund list.
 */
public class OpenRegularViewModel extends MyBaseViewModel {
    /**
     * Confirm dialog built in initData and shown by onRecordClick for already subscribed items, so
     * onRecordClick depends on initData having run.
     */
    private CustomerDialog customerDialog;
    // Localized labels
    public String fundName;
    public String profitLabel;
    public String riskLabel;
    public String periodLabel;
    public String allLabel;

    /**
     * Sort arrow drawables resolved from theme attributes in initData; updateSortIcon picks among
     * them, so they stay null until initData runs.
     */
    public Drawable sortIconNormal;
    public Drawable sortIconUp;
    public Drawable sortIconDown;

    // Column header icons that change when sorting changes
    public ObservableField<Drawable> firstColumnIcon = new ObservableField<>();
    public ObservableField<Drawable> secondColumnIcon = new ObservableField<>();

    // Currently selected time range and currency filter
    public ObservableField<String> selectedRange = new ObservableField<>();
    public ObservableField<String> selectedCurrency = new ObservableField<>();

    // Tab state (0 for first tab, 1 for second tab, default -1 means no tab selected)
    public ObservableInt tabIndex = new ObservableInt(-1);

    /**
     * Select the first filter tab.
     */
    public BindingCommand selectTabZeroCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only a real change of tab posts a CurrencyEvent, so tapping the open tab again sends
            // nothing; a later CurrencyFilterEvent sets the index back to -1.
            if (tabIndex.get() != 0) {
                tabIndex.set(0);
                RxBus.getDefault().post(new CurrencyEvent(0));
            }
        }
    });

    /**
     * Select the second filter tab.
     */
    public BindingCommand selectTabOneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same guard as the first tab, posting CurrencyEvent(1) instead.
            if (tabIndex.get() != 1) {
                tabIndex.set(1);
                RxBus.getDefault().post(new CurrencyEvent(1));
            }
        }
    });


    // Sorting state of the two sortable columns
    public ObservableInt firstSortCount = new ObservableInt(0);
    public ObservableInt secondSortCount = new ObservableInt(0);

    /**
     * Handle presses on the first column sort icon.
     */
    public BindingCommand firstSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each tap moves this column through the cycle of unsorted, ascending and descending
            // (count mod 3), and the other column is zeroed so getSortType sees only one active
            // column. Example: taps 1, 2 and 3 give states 1, 2 and 0, ending unsorted. A new
            // order needs a fresh first page, hence loadProfitList(1).
            firstSortCount.set(firstSortCount.get() + 1);
            updateSortIcon(firstSortCount.get(), firstColumnIcon);
            // Reset other column
            secondSortCount.set(0);
            updateSortIcon(secondSortCount.get(), secondColumnIcon);
            loadProfitList(1);
        }
    });

    /**
     * Handle presses on the second column sort icon.
     */
    public BindingCommand secondSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Mirror of the first column: this column advances, the first column is reset, then
            // page 1 reloads.
            secondSortCount.set(secondSortCount.get() + 1);
            updateSortIcon(secondSortCount.get(), secondColumnIcon);
            // Reset other column
            firstSortCount.set(0);
            updateSortIcon(firstSortCount.get(), firstColumnIcon);
            loadProfitList(1);
        }
    });

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            finish();
        }
    });

    // Paging state of the profit list
    private int currentPage = 1;
    private boolean hasMorePages = true;

    /**
     * Refresh list data (used by pull-to-refresh).
     */
    public BindingCommand refreshListCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // Resetting here as well as in the callback means a following load-more asks for page
            // 2 even if this refresh fails.
            currentPage = 1;
            loadProfitList(1);
        }
    });

    /**
     * Load more data (used by pull-up load).
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // Asks for the page after currentPage, which moves only in the success callback, so a
            // failed load-more retries the same page number next time.
            loadProfitList(currentPage + 1);
        }
    });

    /**
     * Rows from all loaded pages; cleared only when page 1 succeeds. onRecordClick and
     * onFundDetailClick index into it by position.
     */
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> profitList = new ArrayList<>();

    /**
     * Flipped after each successful load instead of set to true, because ObservableBoolean
     * notifies only when its value changes; flipping makes observers fire every time.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public ArrayList<FundCurrencyData.ListBean> currencyList = new ArrayList<>();
    private Disposable rxSubscription;

    public ArrayList<String> rangeLabels = new ArrayList<>();
    public ArrayMap<String,String> tagMap = new ArrayMap<>();
    /**
     * Maps a currency label to the id sent in the request; initData seeds the all-currencies label
     * with "0", and loadFundCurrencies adds each currency mark with its id.
     */
    public ArrayMap<String,String> currencyIdMap = new ArrayMap<>();
    /**
     * Theme text colors resolved in initData.
     */
    public int blueColor;
    public int normalColor;
    public int titleColor;

    public OpenRegularViewModel(Application application) {
        super(application);
    }

    /**
     * Each is toggled once per finished load, success or failure, to end the matching refresh or
     * load-more indicator; which one depends on whether page 1 was requested.
     */
    public ObservableBoolean refreshDone = new ObservableBoolean();
    public ObservableBoolean loadMoreDone = new ObservableBoolean();

    /**
     * Update sort icon according to the click count.
     * 0 -> no sorting, 1 -> ascending, 2 -> descending
     */
    private void updateSortIcon(int count, ObservableField<Drawable> iconField) {
        // Counts keep growing with every tap, so mod 3 folds them onto the three states: a count
        // of 4 gives state 1, ascending.
        int state = count % 3;
        if (state == 0) {
            iconField.set(sortIconNormal);
        } else if (state == 1) {
            iconField.set(sortIconUp);
        } else {
            iconField.set(sortIconDown);
        }
    }

    /**
     * Load supported currencies for the fund market.
     */
    @SuppressLint("CheckResult")
    public void loadFundCurrencies() {
        // On success the list is cached, replaces currencyList, and each mark-to-id pair is added
        // to currencyIdMap without removing entries already there, such as the all-currencies
        // label; CurrencyEvent(2) then announces the new data. Failures are dropped, leaving the
        // previous list.
        ApiClient.getInstance().create(FundApi.class).getFundCurrencies()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>> response) {
                        if (response.isSuccess()) {
                            CacheManager.getInstance().put("cache_open_fund_currency", response.getData());
                            currencyList.clear();
                            currencyList.addAll(response.getData());
                            for(FundCurrencyData.ListBean bean : currencyList){
                                currencyIdMap.put(bean.getCurrency_mark(),bean.getCurrency_id());
                            }
                            RxBus.getDefault().post(new CurrencyEvent(2));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Load profit list with current filter/sort settings.
     */
    @SuppressLint("CheckResult")
    public void loadProfitList(int page) {
        // A page-1 request always clears the end-of-list state. When the end was already reached,
        // the done flag is still toggled so the view's indicator stops, and no request is sent.
        if (page == 1) {
            hasMorePages = true;
        }
        if (!hasMorePages) {
            if (page == 1) {
                refreshDone.set(!refreshDone.get());
            } else {
                loadMoreDone.set(!loadMoreDone.get());
            }
            return;
        }

        // Build parameters for API call
        String currencyId = currencyIdMap.get(selectedCurrency.get()); // "0" => all currencies
        int range = rangeLabels.indexOf(selectedRange.get());

        int tabMode = 1;

        int sortType = getSortType(); // composite of column + order


        // The other arguments are fixed values passed as they stand.
        ApiClient.getInstance().create(FundApi.class).getProfitList("4",page, 3, range, tabMode, currencyId, sortType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean> response) {
                        // The done flag is toggled before the result is checked, so the indicator
                        // stops even when the server reports an error.
                        dismissDialog();
                        if(page==1){
                            refreshDone.set(!refreshDone.get());
                        }else{
                            loadMoreDone.set(!loadMoreDone.get());
                        }
                        if (response.isSuccess()) {
                            // Page 1 replaces the rows and resets currentPage; a later page
                            // records itself as currentPage and appends. An empty page sets
                            // hasMorePages to false but still counts as loaded, so the next
                            // load-more takes the early return.
                            if(page==1){
                                profitList.clear();
                                currentPage = 1;
                            }else{
                                currentPage = page;
                            }
                            List<OpenProfitListData.RecordListBean.DataBean> list = response.getData().getData();
                            if(list.size()==0){
                                hasMorePages = false;
                            }
                            profitList.addAll(list);
                            listChanged.set(!listChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures only stop the indicator and hand the error to AppUtils;
                        // profitList and currentPage stay as they were.
                        dismissDialog();

                        if(page==1){
                            refreshDone.set(!refreshDone.get());
                        }else{
                            loadMoreDone.set(!loadMoreDone.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Map the click count of two sort icons to actual sort type.
     */
    private int getSortType() {
        // Example: first column tapped twice, second untouched, gives c1 2 and c2 0, so sort type
        // 2, first column descending. The first column is tested first, so it wins if both counts
        // were non-zero.
        int c1 = firstSortCount.get() % 3; // first column count cycle
        int c2 = secondSortCount.get() % 3; // second column count cycle
        // 0 - no sort, 1-first asc, 2-first desc, 3-second asc, 4-second desc
        if (c1 == 0 && c2 == 0) {
            return 0;
        } else if (c1 == 1) {
            return 1;
        } else if (c1 == 2) {
            return 2;
        } else if (c2 == 1) {
            return 3;
        } else if (c2 == 2) {
            return 4;
        }
        return 0;
    }

    /**
     * Must run before the other methods: loadProfitList reads the selections, rangeLabels and
     * currencyIdMap filled here, and onRecordClick uses the dialog. Icons are resolved before they
     * are placed in the column fields, and the selections start as the first range label and the
     * all-currencies label, whose id is "0".
     */
    public void initData(Context context) {
        // Localized labels / colors
        fundName = getString3(R.string.Web_1228_C1);
        profitLabel = getString3(R.string.App_0925_B15);
        riskLabel = getString3(R.string.Web_1228_C15);
        periodLabel = getString3(R.string.App_0427_B10);
        allLabel = getString3(R.string.App_0925_B11);
        customerDialog = DialogUtils.buildConfirmDialog(context,getString3(R.string.Web_0126_D0),getString3(R.string.App_Common_Confirm));

        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);

        // Solid arrow icons for columns
        sortIconNormal = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_normal));
        sortIconUp = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_up_s));
        sortIconDown = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_down_s));

        // Base state
        secondColumnIcon.set(sortIconNormal);
        firstColumnIcon.set(sortIconNormal);

        String rangeStr = getString3(R.string.App_0427_B0);
        selectedRange.set(rangeStr);
        String currencyStr = getString3(R.string.App_FinancialLogSpot_AllCoin);
        selectedCurrency.set(currencyStr);

        currencyIdMap.put(currencyStr,"0");

        // The order of these labels defines the range index sent to the server: first 0, second 1,
        // third 2.
        rangeLabels.add(getString3(R.string.App_0427_B0));
        rangeLabels.add(getString3(R.string.Web_1228_C22));
        rangeLabels.add(getString3(R.string.Web_1228_C23));

        // First load
        loadProfitList(1);
    }

    /**
     * Opens the subscription page for an item, or shows a notice if it is already subscribed.
     */
    public void onRecordClick(Context context, int position) {
        // An is_subscribed value of "1" shows the dialog instead of navigating; any other value,
        // null included, opens the info page with the item in the bundle and its manage type set
        // to "4".
        OpenProfitListData.RecordListBean.DataBean item = profitList.get(position);
        if("1".equals(item.getIs_subscribed())){
            customerDialog.show();
        }else{
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", item);
            item.setManage_type("4");
            startFundThemeContainer(OpenInfoFragment.class.getCanonicalName(), bundle);
        }

    }

    /**
     * Navigate to the fund detail page of an item.
     */
    public void onFundDetailClick(Context context, int position) {

        // Only the fund id is passed to the detail page, under the string key.
        OpenProfitListData.RecordListBean.DataBean record = profitList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", record.getFund_id());
        startFundThemeContainer(TorteVoDetailFragment.class.getCanonicalName(), bundle);

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // A type 0 event sets the range, type 1 sets the currency, and every event closes the
        // filter tabs by setting tabIndex to -1. Type -1 only closes the tabs; every other type
        // reloads page 1. Stream errors are ignored.
        rxSubscription = RxBus.getDefault().toObservable(CurrencyFilterEvent.class)
                .subscribe(new Consumer<CurrencyFilterEvent>() {
                    @Override
                    public void accept(CurrencyFilterEvent event) {
                        if (event.type == 0) {
                            selectedRange.set(event.value);
                        } else if (event.type == 1) {
                            selectedCurrency.set(event.value);
                        }
                        tabIndex.set(-1);
                        if(event.type!=-1){
                            loadProfitList(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Kept in a field so removeRxBus removes the same subscription.
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(rxSubscription);
    }
}
