/*
 * Runs a paged, filtered and sortable fund list, and works with the filter dialog through the
 * RxBus. A tab tap posts SizeHolder 0 or 1 to open the dialog, and fetchCurrencies caches the
 * currency list, then posts SizeHolder 2 so the dialog can rebuild its coins. IndexedLabel replies
 * update the selected type or coin and reload page 1. loadRecords builds each request from the
 * selected labels, the currency id map and the sort state taken from two click counters, then
 * appends to or replaces recordList and flips listRefreshFlag. initTexts must run first: it fills
 * the labels, the icons, the default selections and the confirm dialog that onRecordClick shows.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import cache.CacheManager;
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
import com.callalio.app.ui.vm.BaseViewModel;
import app.event.IndexedLabel;
import app.event.SizeHolder;
import io.reactivex.disposables.Disposable;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.TorteVoApi;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenProfitListViewModel2 extends BaseViewModel {

    // Currency maps
    public ArrayMap<String, String> currencyLabelMap = new ArrayMap<>();
    /**
     * Maps a coin label to its currency id. initTexts maps the all-coin label to "0" and
     * fetchCurrencies adds the rest. A label not yet present gives a null id.
     */
    public ArrayMap<String, String> currencyIdMap = new ArrayMap<>();

    /**
     * Closes the page through finish().
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    // headers and colors
    public ObservableField<String> selectedCoinField = new ObservableField<>();
    /**
     * selectedCoinField holds a type label that is looked up in typeLabels. selectedTypeField
     * holds a coin label that is looked up in currencyIdMap. The IndexedLabel handler writes index
     * 0 replies into the first field and index 1 replies into the second.
     */
    public ObservableField<String> selectedTypeField = new ObservableField<>();
    public String tabAllText;
    public String tabRunningText;
    public String columnText;
    public String tabOtherText;
    public ObservableField<Drawable> coinIconFirst = new ObservableField<>();
    public ObservableField<Drawable> coinIconSecond = new ObservableField<>();
    /**
     * -1 means no tab is highlighted. It is reset to -1 after each dialog reply, so the same tab
     * can be tapped again.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    public int blueColor;
    public int normalColor;
    public int titleColor;
    // sorting icons
    public Drawable triangleNormalIcon;
    public Drawable triangleUpIcon;
    public Drawable triangleDownIcon;


    // tab click commands
    public me.goldze.mvvmhabit.binding.command.BindingCommand selectAllTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Posting only on a change keeps a second tap on the active tab from reopening the
            // dialog.
            if (selectedTab.get() != 0) {
                selectedTab.set(0);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new SizeHolder(0));
            }
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand selectOtherTabCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() != 1) {
                selectedTab.set(1);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new SizeHolder(1));
            }
        }
    });

    // sorting command A
    public ObservableInt clickCountA = new ObservableInt(0);
    /**
     * Each tap moves counter A through normal, up and down (count mod 3), resets B so only one
     * column sorts at a time, updates both icons and reloads page 1. Example: two taps on A give
     * A=2 and state 2; a tap on B after that gives A=0, B=1 and state 3.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand sortAscCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            int val = clickCountA.get();
            clickCountA.set(val + 1);
            applyTriangleIcon(clickCountA.get(), coinIconFirst);
            clickCountB.set(0);
            applyTriangleIcon(clickCountB.get(), coinIconSecond);
            loadRecords(1);
        }
    });

    // sorting command B
    public ObservableInt clickCountB = new ObservableInt(0);
    /**
     * Mirror of the A command for the second column, giving sort states 3 and 4.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand sortDescCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            int val = clickCountB.get();
            clickCountB.set(val + 1);
            applyTriangleIcon(clickCountB.get(), coinIconSecond);
            clickCountA.set(0);
            applyTriangleIcon(clickCountA.get(), coinIconFirst);
            loadRecords(1);
        }
    });

    /**
     * Last page loaded with success. loadMoreCommand asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty, and set again by any page 1 request.
     */
    private boolean hasMore = true;
    public me.goldze.mvvmhabit.binding.command.BindingCommand resetPageCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // loadRecords sets pageIndex only on success, so this assignment is what resets it
            // when the reload fails.
            pageIndex = 1;
            loadRecords(1);
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand loadMoreCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            loadRecords(pageIndex + 1);
        }
    });

    // List data
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> recordList = new ArrayList<>();
    /**
     * Flipped after every successful load so the bound list refreshes, since the ArrayList itself
     * sends no notifications.
     */
    public ObservableBoolean listRefreshFlag = new ObservableBoolean(false);


    /**
     * The last fetched currency list, which is also written to the cache that the filter dialog
     * reads.
     */
    public ArrayList<FundCurrencyData.ListBean> fundCurrencyList = new ArrayList<>();

    // filter labels
    public ArrayList<String> typeLabels = new ArrayList<>();


    public String hintText;
    private Disposable subscription;

    // custom dialog
    private CustomerDialog confirmDialog;
    /**
     * Flipped, not set, whenever a page 1 or later load ends, so the view can stop its refresh or
     * load-more indicator. The value itself is irrelevant.
     */
    public ObservableBoolean loadingTopFlag = new ObservableBoolean();
    public ObservableBoolean loadingBottomFlag = new ObservableBoolean();

    public OpenProfitListViewModel2(Application application) {
        super(application);
    }

    /**
     * Folds both counters into one code for the request: 0 is unsorted, 1 and 2 are column A with
     * the up and down icons, 3 and 4 are column B the same way. A is checked first, but the
     * commands always keep one counter at 0.
     */
    private int getSortState() {
        int a = clickCountA.get() % 3;
        int b = clickCountB.get() % 3;
        if (a == 0 && b == 0) {
            return 0;
        } else if (a == 1) {
            return 1;
        } else if (a == 2) {
            return 2;
        } else if (b == 1) {
            return 3;
        } else if (b == 2) {
            return 4;
        }
        return 0;
    }

    /**
     * Uses the same mod 3 cycle as the sort state. For example, count 4 gives 1 and the up icon.
     */
    private void applyTriangleIcon(int clickCount, ObservableField<Drawable> targetField) {
        if (clickCount % 3 == 0) {
            targetField.set(triangleNormalIcon);
        } else if (clickCount % 3 == 1) {
            targetField.set(triangleUpIcon);
        } else {
            targetField.set(triangleDownIcon);
        }
    }

    @SuppressLint("CheckResult")
    public void fetchCurrencies() {
        RetrofitClient.getInstance().createService(TorteVoApi.class)
                .fetchFundCurrencyList()
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>> resp) {
                        if (resp.isSuccess()) {
                            // Cached before the SizeHolder post below, because the dialog reads
                            // this cache when that event arrives.
                            CacheManager.getInstance().put("cache_open_fund_currency", resp.getData());
                            fundCurrencyList.clear();
                            fundCurrencyList.addAll(resp.getData());
                            for (FundCurrencyData.ListBean item : fundCurrencyList) {
                                // Entries are added or overwritten but never removed, so a mark
                                // dropped from a later reply keeps its old id.
                                currencyIdMap.put(item.getCurrency_mark(), item.getCurrency_id());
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

    @SuppressLint("CheckResult")
    public void loadRecords(int page) {
        // A page 1 request is a fresh start, so it turns paging back on even after an empty page.
        if (page == 1) {
            hasMore = true;
        }
        // With no more pages the request is skipped, but the matching loading flag still flips so
        // the indicator stops.
        if (!hasMore) {
            if (page == 1) {
                loadingTopFlag.set(!loadingTopFlag.get());
            }else {
                loadingBottomFlag.set(!loadingBottomFlag.get());
            }
            return;
        }

        // A coin label missing from currencyIdMap gives a null id, and a type label missing from
        // typeLabels gives index -1.
        String currencyId = currencyIdMap.get(selectedTypeField.get());
        int index = typeLabels.indexOf(selectedCoinField.get());
        int sortIndex = getSortState();

        RetrofitClient.getInstance().createService(TorteVoApi.class)
                .fetchFundList("4", page, 3, index, 1, currencyId, sortIndex)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean> response) {
                        // Runs for both successful and failed replies, before the result is
                        // checked.
                        dismissDialog();
                        if (page == 1) {
                            loadingTopFlag.set(!loadingTopFlag.get());
                        }else {
                            loadingBottomFlag.set(!loadingBottomFlag.get());
                        }
                        if (response.isSuccess()) {
                            if (page == 1) {
                                // Page 1 replaces the list, later pages append to it.
                                recordList.clear();
                            }
                            // Set only on success, so a failed load-more retries the same page
                            // next time.
                            pageIndex = page;
                            List<OpenProfitListData.RecordListBean.DataBean> data = response.getData().getData();
                            // An empty page ends paging: later load-more calls return early until
                            // a page 1 request.
                            if (data.size() == 0) {
                                hasMore = false;
                            }
                            recordList.addAll(data);
                            listRefreshFlag.set(!listRefreshFlag.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the list and pageIndex stay as they were; only the indicator is
                        // stopped.
                        dismissDialog();
                        if (page == 1) {
                            loadingTopFlag.set(!loadingTopFlag.get());
                        }else {
                            loadingBottomFlag.set(!loadingBottomFlag.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Must run before onRecordClick, which shows the dialog built here, and before the sort
     * commands, whose icons are resolved here. It ends by loading page 1 with the default
     * selections.
     */
    public void initTexts(Context context) {
        tabAllText = getString(R.string.Web_1228_C1);
        tabRunningText = getString(R.string.App_0925_B15);
        columnText = getString(R.string.Web_1228_C15);
        tabOtherText = getString(R.string.App_0427_B10);

        hintText = getString(R.string.App_0925_B11);
        confirmDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_0126_D0), getString(R.string.App_Common_Confirm));

        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);

        triangleNormalIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_normal));
        triangleUpIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_up_s));
        triangleDownIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_down_s));
        coinIconSecond.set(triangleNormalIcon);
        coinIconFirst.set(triangleNormalIcon);

        // initial selections
        String defaultType = getString(R.string.App_0427_B0);
        selectedCoinField.set(defaultType);
        String defaultCoin = getString(R.string.App_FinancialLogSpot_AllCoin);
        selectedTypeField.set(defaultCoin);
        // Lets the default all-coin selection resolve to id "0" before any currency list has been
        // fetched.
        currencyIdMap.put(defaultCoin, "0");


        // Same order as the filter dialog's options, so the index it sends back maps to the same
        // label here.
        typeLabels.add(getString(R.string.App_0427_B0));
        typeLabels.add(getString(R.string.Web_1228_C22));
        typeLabels.add(getString(R.string.Web_1228_C23));

        loadRecords(1);
    }

    public void onRecordClick(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean item = recordList.get(position);
        // A record whose subscribed flag is "1" only shows the confirm dialog. Any other record
        // opens the info page, with the record as a serializable argument and its manage type set
        // to "4".
        if ("1".equals(item.getIs_subscribed())) {
            confirmDialog.show();
        } else {
            Bundle b = new Bundle();
            b.putSerializable("bundle_value", item);
            item.setManage_type("4");
            torteVoContainerWithArgs(OpenInfoFragment.class.getCanonicalName(), b);
        }
    }

    /**
     * Opens the detail page by fund id, whatever the subscription state.
     */
    public void onRecordDetailClick(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean item = recordList.get(position);
        Bundle b = new Bundle();
        b.putString("bundle_string", item.getFund_id());
        torteVoContainerWithArgs(TorteVoDetailFragment.class.getCanonicalName(), b);
    }

    @Override
    public void onStart() {
        super.onStart();
        subscription =
                me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(IndexedLabel.class).subscribe(new io.reactivex.functions.Consumer<IndexedLabel>() {
                    @Override
                    public void accept(IndexedLabel event) {
                        // header selection
                        if (event.index == 0) {
                            selectedCoinField.set(event.label);
                        } else if (event.index == 1) {
                            selectedTypeField.set(event.label);
                        }
                        // Clears the tab highlight on every reply, including a cancel, so the next
                        // tab tap posts again.
                        selectedTab.set(-1);
                        if (event.index != -1) { // -1 means the selection was cancelled
                            loadRecords(1);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Tracked so onStop can remove it.
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(subscription);
    }
}
