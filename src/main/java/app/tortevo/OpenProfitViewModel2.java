/*
 * Loads a paged list of fund records with filter, sort and page state, and opens a record's
 * screen. initData sets labels, drawables, colours and the default filters, then requests page 1.
 * Two sort columns, profit and rate, each cycle through three states on repeated clicks. Their
 * click counts combine into the sort code sent with every request, and clicking one column resets
 * the other. Tab commands post SizeHolder events on the bus, and IndexedLabel events coming back
 * set the coin or fund filter and reload. loadRecords tracks pageIndex and hasMore, replaces the
 * list on page 1, and toggles refreshDone or loadMoreDone so the view can stop its refresh or
 * load-more indicator.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.IndexedLabel;
import app.event.SizeHolder;
import app.http.service.TorteVoApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import cache.CacheManager;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenProfitViewModel2 extends AppBaseViewModel {

    /**
     * Holds the IndexedLabel subscription so removeRxBus can release it.
     */
    private io.reactivex.disposables.Disposable subscription;

    /**
     * Built in initData; openRecord shows it, so initData must run before openRecord.
     */
    private CustomerDialog confirmDialog;

    public int blueColor, normalColor, titleColor;

    public ArrayMap<String, String> currencyLabels = new ArrayMap<>();
    /**
     * Maps a currency mark or label to the id sent as the fund filter. initData adds the
     * all-currency label with id "0", and loadCurrencies adds one entry per currency.
     */
    public ArrayMap<String, String> currencyIdMap = new ArrayMap<>();
    public androidx.databinding.ObservableField<Drawable> sortIcon = new androidx.databinding.ObservableField<>();
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public String allTabLabel, buyTabLabel, sellTabLabel, recordTabLabel, detailTabLabel;

    public androidx.databinding.ObservableField<String> coinLabel = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<String> fundLabel = new androidx.databinding.ObservableField<>();
    public androidx.databinding.ObservableField<Drawable> profitSortIcon = new androidx.databinding.ObservableField<>(), rateSortIcon = new androidx.databinding.ObservableField<>();
    /**
     * -1 means no tab is selected; bus label events reset it to -1.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    public ObservableInt sortType = new ObservableInt(0);

    public me.goldze.mvvmhabit.binding.command.BindingCommand selectFirstTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Re-selecting the current tab neither posts an event nor changes state.
            if (selectedTab.get() != 0) {
                selectedTab.set(0);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new SizeHolder(0));
            }
        }
    });
    public me.goldze.mvvmhabit.binding.command.BindingCommand selectSecondTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() != 1) {
                selectedTab.set(1);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new SizeHolder(1));
            }
        }
    });
    /**
     * Click counter whose value mod 3 gives the column state: 0 off, 1 first order, 2 second
     * order.
     */
    public ObservableInt profitSortClicks = new ObservableInt(0);
    public me.goldze.mvvmhabit.binding.command.BindingCommand profitSortCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Counts the click, resets the rate column to 0 so only one column sorts at a time,
            // updates both icons, then reloads from page 1.
            profitSortClicks.set(profitSortClicks.get() + 1);
            updateSortIcon(profitSortClicks.get(), profitSortIcon);
            rateSortClicks.set(0);
            updateSortIcon(rateSortClicks.get(), rateSortIcon);
            loadRecords(1);
        }
    });
    public ObservableInt rateSortClicks = new ObservableInt(0);
    public me.goldze.mvvmhabit.binding.command.BindingCommand rateSortCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Mirror of the profit command, with the two columns swapped.
            rateSortClicks.set(rateSortClicks.get() + 1);
            updateSortIcon(rateSortClicks.get(), rateSortIcon);
            profitSortClicks.set(0);
            updateSortIcon(profitSortClicks.get(), profitSortIcon);
            loadRecords(1);
        }
    });
    /**
     * Last page that loaded successfully; load-more asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty and set again on every page-1 request.
     */
    private boolean hasMore = true;
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshPageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // loadRecords(1) also sets hasMore back to true.
            pageIndex = 1;
            loadRecords(1);
        }
    });
    public me.goldze.mvvmhabit.binding.command.BindingCommand loadMoreCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            loadRecords(pageIndex + 1);
        }
    });
    /**
     * Filled in place by loadRecords and read by position in openRecord and torteVoDetail.
     */
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> recordList = new ArrayList<>();
    /**
     * Toggled after each successful page so observers see a change every time.
     */
    public ObservableBoolean finishRefresh = new ObservableBoolean(false);
    public ArrayList<FundCurrencyData.ListBean> currencyList = new ArrayList<>();
    public ArrayList<String> currencyMarkList = new ArrayList<>();
    public ObservableBoolean refreshDone = new ObservableBoolean();
    public ObservableBoolean loadMoreDone = new ObservableBoolean();
    private Drawable topIconFirst, topIconSecond, topIconThird;
    public Drawable triangleNormal, triangleUp, triangleDown;

    public OpenProfitViewModel2(Application application) {
        super(application);
    }

    /**
     * Profit is checked before rate. Profit steps 1 and 2 give codes 1 and 2, rate steps give 3
     * and 4, and 0 means neither. For example, profit clicks 4 give 4 % 3 = 1, so code 1; profit 0
     * with rate clicks 5 give step 2, so code 4.
     */
    private int currentSortType() {
        int profitClick = profitSortClicks.get() % 3;
        int rateClick = rateSortClicks.get() % 3;
        if (profitClick == 0 && rateClick == 0) {
            return 0;
        }
        if (profitClick == 1) {
            return 1;
        }
        if (profitClick == 2) {
            return 2;
        }
        if (rateClick == 1) {
            return 3;
        }
        if (rateClick == 2) {
            return 4;
        }
        return 0;
    }

    /**
     * Step 0 shows the neutral triangle, 1 the up icon and 2 the down icon. For example, 5 clicks
     * give step 2, the down icon.
     */
    private void updateSortIcon(int clickCount, androidx.databinding.ObservableField<Drawable> target) {
        int step = clickCount % 3;
        if (step == 0) {
            target.set(triangleNormal);
        } else if (step == 1) {
            target.set(triangleUp);
        } else {
            target.set(triangleDown);
        }
    }

    /**
     * sortType 0 and 1 get their own icons; any other value gets the third.
     */
    public void updateSortIconByType() {
        if (sortType.get() == 0) {
            sortIcon.set(topIconFirst);
        } else if(sortType.get() == 1) {
            sortIcon.set(topIconSecond);
        } else {
            sortIcon.set(topIconThird);
        }
    }

    /**
     * Caches the currency list, rebuilds currencyIdMap from mark to id, then posts SizeHolder(2).
     * Network errors are reported to the user.
     */
    @SuppressLint({"CheckResult"})
    public void loadCurrencies() {
        // Shows no dialog. A failed response is ignored without a message.
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchFundCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>>>() {

                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            CacheManager.getInstance().put("cache_open_fund_currency", httpResponse.getData());
                            currencyList.clear();
                            currencyList.addAll(httpResponse.getData());
                            for (FundCurrencyData.ListBean currency : currencyList) {
                                // Duplicate marks keep the id of the last entry seen.
                                currencyIdMap.put(currency.getCurrency_mark(), currency.getCurrency_id());
                            }
                            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new SizeHolder(2));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint({"CheckResult"})
    public void loadRecords(final int page) {
        // A page-1 request always goes out, because hasMore is reset first.
        if (page == 1) {
            hasMore = true;
        }
        // With no more pages, no request is made; only the matching done flag is toggled so the
        // view can end its indicator.
        if (!hasMore) {
            if (page == 1) {
                refreshDone.set(!refreshDone.get());
            } else {
                loadMoreDone.set(!loadMoreDone.get());
            }
            return;
        }
        // ArrayMap.get returns null when fundLabel is not a key, and that null is sent as the fund
        // id.
        String fundCurrencyId = currencyIdMap.get(fundLabel.get());
        // The coin filter is sent as its position in currencyMarkList, -1 when absent. The default
        // coin label matches the first entry, giving 0.
        int selectedCurrencyId = currencyMarkList.indexOf(coinLabel.get());
        // sortType is 0-based while the request takes it 1-based.
        int sortOrder = sortType.get() + 1;
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchFundList("3", page, sortOrder, selectedCurrencyId, 1, fundCurrencyId, currentSortType())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())

                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean>>() {

                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean> recordListBeanHttpResponse) {
                        dismissDialog();
                        // The done flag is toggled on success and on failure alike, so the refresh
                        // or load-more indicator always stops.
                        if (page == 1) {
                            refreshDone.set(!refreshDone.get());
                        } else {
                            loadMoreDone.set(!loadMoreDone.get());
                        }
                        if (recordListBeanHttpResponse.isSuccess()) {
                            if (page == 1) {
                                recordList.clear();
                            }
                            // pageIndex only advances on success, so a failed load-more asks for
                            // the same next page again.
                            pageIndex = page;
                            List<OpenProfitListData.RecordListBean.DataBean> list = recordListBeanHttpResponse.getData().getData();
                            // An empty page ends paging until the next page-1 request.
                            if (list.size() == 0) {
                                hasMore = false;
                            }
                            recordList.addAll(list);
                            finishRefresh.set(!finishRefresh.get());
                            return;
                        }
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(recordListBeanHttpResponse));
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (page == 1) {
                            refreshDone.set(!refreshDone.get());
                        } else {
                            loadMoreDone.set(!loadMoreDone.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    public void initData(Context context) {
        allTabLabel = getString(R.string.Web_1228_C2);
        buyTabLabel = getString(R.string.Web_1228_C20);
        sellTabLabel = getString(R.string.Web_1228_C21);
        recordTabLabel = getString(R.string.App_0427_B10);
        detailTabLabel = getString(R.string.App_0925_B11);
        // Needs the context passed here.
        confirmDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_0126_D0), getString(R.string.App_Common_Confirm));
        topIconFirst = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_open_top_1);
        topIconSecond = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_open_top_2);
        topIconThird = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_open_top_3);
        sortIcon.set(topIconFirst);
        // Colour values are resolved from theme attributes, so they follow the current theme.
        blueColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_blue);
        normalColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_normal);
        titleColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_title);


        triangleNormal = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_normal));
        triangleUp = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_up_s));
        triangleDown = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_down_s));
        // Both columns start in the neutral state, matching click counts of 0.
        rateSortIcon.set(triangleNormal);
        profitSortIcon.set(triangleNormal);
        String coinName = getString(R.string.App_0427_B0);
        coinLabel.set(coinName);
        String fundAll = getString(R.string.App_FinancialLogSpot_AllCoin);
        fundLabel.set(fundAll);
        // The default fund label maps to "0", so the first request sends fund id "0".
        currencyIdMap.put(fundAll, "0");
        // Order matters: the coin filter is sent as an index into this list.
        currencyMarkList.add(getString(R.string.App_0427_B0));
        currencyMarkList.add(getString(R.string.Web_1228_C22));
        currencyMarkList.add(getString(R.string.Web_1228_C23));
        // Requests page 1 once labels, maps and icons are ready.
        loadRecords(1);
    }

    public void openRecord(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean dataBean = recordList.get(position);
        // A record with subscribed flag "1" only shows the confirm dialog. Any other record opens
        // the info screen with the record in the bundle and its manage type set to "3".
        if ("1".equals(dataBean.getIs_subscribed())) {
            confirmDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", dataBean);
            dataBean.setManage_type("3");
            torteVoContainerWithArgs(OpenInfoFragment.class.getCanonicalName(), bundle);
        }
    }
    public void torteVoDetail(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean dataBean = recordList.get(position);
        Bundle bundle = new Bundle();
        // Passes only the record's fund id to the detail screen.
        bundle.putString("bundle_string", dataBean.getFund_id());
        torteVoContainerWithArgs(TorteVoDetailFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        this.subscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(IndexedLabel.class).subscribe(new io.reactivex.functions.Consumer<IndexedLabel>() {
            @Override
            public void accept(IndexedLabel labelFilterEvent) {
                // Index 0 sets the coin filter and 1 sets the fund filter. Every event clears the
                // tab selection, and any index other than -1 reloads page 1.
                int index = labelFilterEvent.index;
                if (index == 0) {
                    coinLabel.set(labelFilterEvent.label);
                } else if (index == 1) {
                    fundLabel.set(labelFilterEvent.label);
                }
                selectedTab.set(-1);
                if (labelFilterEvent.index != -1) {
                    loadRecords(1);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            // Errors from the bus stream are ignored.
            @Override
            public void accept(Throwable throwable) {
            }
        });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(this.subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Releases the subscription added in registerRxBus.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(this.subscription);
    }
}
