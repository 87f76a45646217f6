/*
 * Drives a fund listing screen. loadFunds fetches a page of funds filtered by the selected period
 * and currency and ordered by one of two sort columns, and loadCurrencies fills the currency
 * choices and their ids. While the screen is started, filter picks arrive as IndexedLabel events
 * on RxBus and trigger a reload of page one. Item clicks check login and fund state, then open a
 * detail or info fragment, reserve the fund, or show a dialog. initViews must run before any load
 * or click, because it fills the label maps and builds the dialogs that the callbacks show. The
 * lists are plain fields; the view learns of changes when listChanged or a refresh flag is
 * flipped.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.event.IndexedLabel;
import app.event.SizeHolder;
import app.http.service.FundApi2;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.fund.DivideFragment;
import com.callalio.app.ui.fragment.fund.FundBalanceFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundSearchFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.storage.SpUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

public class FundViewModel extends AppBaseViewModel {
    public String titleAll;
    public String titleRisk;
    public String titleCoinSort;
    public String titleRecommend;
    public String titlePurchase;
    public String titleTip;
    public String titleTerms;
    public String titleReserve;
    public String titleDetail;
    public String titleLimit;
    public String titleStatusOpen;
    public String titleStatusEnd;
    public String titleStatusWait;
    public String titleRunning;
    /**
     * Grows by one page per successful load-more and is cleared when page one loads.
     */
    public ArrayList<FundListData.ListBean> fundList = new ArrayList<>();
    public ArrayList<FundListData.ListBean> recommendList = new ArrayList<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    /**
     * Closes the screen through finish rather than reloading.
     */
    public BindingCommand refreshCommand = new BindingCommand(() -> finish());

    //点击搜索事件
    public BindingCommand searchCommand = new BindingCommand(() -> {
        // Login is read from the "sp_login" preference flag; logged-out users are sent to
        // openLoginStep instead.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            torteVoContainer(FundSearchFragment.class.getCanonicalName());
        } else {
            openLoginStep();
        }
    });

    public BindingCommand divideCommand = new BindingCommand(() -> {
        torteVoContainer(DivideFragment.class.getCanonicalName());
    });


    /**
     * Set only by onFundItemClick; detailCommand and the success path of reserveFund read this
     * field, so they act on the last fund chosen there.
     */
    private FundListData.ListBean selectedFund;
    /**
     * Last page that loaded successfully; loadMoreCommand asks for the next one, so a failed
     * load-more retries the same page.
     */
    private int pageIndex = 1;
    /**
     * These three flags are flipped, not set, so only their change is meaningful; the view reacts
     * to each inversion.
     */
    public ObservableBoolean firstPageRefreshing = new ObservableBoolean(false);
    public ObservableBoolean loadMoreRefreshing = new ObservableBoolean(false);
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public ObservableBoolean emptyFlag = new ObservableBoolean(false);
    public BindingCommand detailCommand = new BindingCommand(() -> {
        if (selectedFund != null) {
            Bundle value = new Bundle();
            value.putSerializable("bundle_value", selectedFund);
            torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), value);
        }
    });
    public BindingCommand reloadCommand = new BindingCommand(() -> loadFunds(1));

    public BindingCommand loadMoreCommand = new BindingCommand(() -> loadFunds(pageIndex + 1));
    /**
     * Becomes false once a page comes back with zero items, so that page is treated as the end of
     * the list.
     */
    public boolean hasMorePages = false;

    @SuppressLint("CheckResult")
    public void reserveFund(String fundId) {
        // Needs the access-token client, unlike the list requests. On success it marks
        // selectedFund reserved locally and flips listChanged, so the row redraws without a
        // reload.
        RetrofitClient.withAccessToken().createService(FundApi2.class)
            .reserveFund(fundId)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(disposable -> { showDialog(); })
            .subscribe(new Consumer<BaseResponse<CommonData>>() {
                @Override
                public void accept(BaseResponse<CommonData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        ToastUtils.showInfo(getString(R.string.App_0219_B18));
                        selectedFund.setIs_reserved(1);
                        listChanged.set(!listChanged.get());
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                }
            });
    }


    //币种分类数据
    public ArrayList<FundCurrencyData.ListBean> currencyList = new ArrayList<>();
    /**
     * Maps each displayed period label to the code string sent with the list request; initViews
     * fills it.
     */
    public ArrayMap<String, String> periodMap = new ArrayMap<>();
    /**
     * Maps a currency label or mark to the id sent as the currency filter. initViews adds the
     * all-currencies label and loadCurrencies adds the marks.
     */
    public ArrayMap<String, String> currencyIdMap = new ArrayMap<>();

    public BindingCommand emptyCommand = new BindingCommand(() -> {
    });

    //查看余额
    public BindingCommand balanceCommand = new BindingCommand(() -> {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            torteVoContainer(FundBalanceFragment.class.getCanonicalName());
        } else {
            openLoginStep();
        }
    });

    public ObservableBoolean selectedFlag = new ObservableBoolean(false);
    //选中的周期
    public ObservableField<String> selectedPeriod = new ObservableField<>();
    //选中的币种
    public ObservableField<String> selectedCurrency = new ObservableField<>();

    public Drawable triangleNormalIcon, triangleUpIcon, triangleDownIcon;
    public int textBlueColor, textNormalColor;
    public ObservableField<Drawable> tabOneIcon = new ObservableField<>();
    public ObservableField<Drawable> tabTwoIcon = new ObservableField<>();
    /**
     * A value of -1 means no tab is selected; the onStart handler resets it to -1 after each
     * filter pick.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    public BindingCommand tabZeroCommand = new BindingCommand(() -> {
        // Posts only when the tab actually changes, so tapping the active tab does not re-post the
        // event.
        if (selectedTab.get() != 0) {
            selectedTab.set(0);
            RxBus.getDefault().post(new SizeHolder(0));
        }
    });
    public BindingCommand tabOneCommand = new BindingCommand(() -> {
        if (selectedTab.get() != 1) {
            selectedTab.set(1);
            RxBus.getDefault().post(new SizeHolder(1));
        }
    });

    /**
     * Counts taps on the first sort column; the tap count mod 3 picks the state: 0 is unsorted, 1
     * is up and 2 is down.
     */
    public ObservableInt sortStateA = new ObservableInt(0);
    public BindingCommand sortAClickCommand = new BindingCommand(() -> {
        sortStateA.set(sortStateA.get() + 1);
        updateTabIcon(sortStateA.get(), tabOneIcon);
        // Resetting the other column means at most one column has a nonzero state after a tap; the
        // list then reloads from page one.
        this.sortStateB.set(0);
        updateTabIcon(this.sortStateB.get(), tabTwoIcon);
        loadFunds(1);
    });

    public ObservableInt sortStateB = new ObservableInt(0);
    public BindingCommand sortBClickCommand = new BindingCommand(() -> {
        sortStateB.set(sortStateB.get() + 1);
        updateTabIcon(sortStateB.get(), tabTwoIcon);
        sortStateA.set(0);
        updateTabIcon(sortStateA.get(), tabOneIcon);
        loadFunds(1);
    });

    /**
     * Example: a fourth tap gives 4 % 3 = 1, so the up icon shows again after the cycle of up,
     * down and normal.
     */
    private void updateTabIcon(int sortState, ObservableField<Drawable> icon) {
        int number = sortState % 3;
        if (number == 0) {
            icon.set(triangleNormalIcon);
        } else if (number == 1) {
            icon.set(triangleUpIcon);
        } else {
            icon.set(triangleDownIcon);
        }
    }

    /**
     * Holds the RxBus subscription made in onStart so that onStop can remove it from
     * RxSubscriptions.
     */
    private Disposable currencyRequestDisposable;
    private CustomerDialog customerDialog;

    private FetchDialog maintenanceDialog;

    public FundViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadCurrencies() {
        // Runs without a loading dialog. A failed response, null data or a thrown error returns
        // without changing anything.
        RetrofitClient.getInstance().createService(FundApi2.class)
            .getFundCurrencyList()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<FundCurrencyData>>() {
                @Override
                public void accept(BaseResponse<FundCurrencyData> response) {
                    if (!response.isSuccess() || response.getData() == null) {
                        return;
                    }
                    // Caches the whole response under "cache_fund_currency" before rebuilding the
                    // list.
                    CacheManager.getInstance().put("cache_fund_currency", response.getData());
                    currencyList.clear();
                    currencyList.addAll(response.getData().getList());
                    // Adds each mark-to-id pair; existing entries, including the all-currencies
                    // label, are kept and never removed.
                    for (FundCurrencyData.ListBean item : currencyList) {
                        currencyIdMap.put(item.getCurrency_mark(), item.getCollect_currency_id());
                    }
                    // Posts SizeHolder(2) only after currencyList and currencyIdMap are filled.
                    RxBus.getDefault().post(new SizeHolder(2));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {}
            });
    }

    @SuppressLint("CheckResult")
    public void loadFunds(int page) {
        // A label missing from either map gives null here, and that null is passed on to the
        // request.
        String period = periodMap.get(selectedPeriod.get());
        String currencyId = currencyIdMap.get(selectedCurrency.get());
        // Defaults when both sort states are multiples of 3: sortType 0 and sortOption 2.
        int sortType = 0;
        int sortOption = 2;
        // Column A is checked first. Example: sortStateA 2 gives 2 % 3 = 2, so sortType 1 and
        // sortOption 1; sortStateA 4 gives 4 % 3 = 1, so sortType 1 and sortOption stays 2.
        if ((sortStateA.get() % 3) != 0) {
            sortType = 1;
            if ((sortStateA.get() % 3) != 1) {
                sortOption = 1;
            }
        } else if ((sortStateB.get() % 3) != 0) {
            sortType = 2;
            if ((sortStateB.get() % 3) != 1) {
                sortOption = 1;
            }
        }
        // Requests 10 items per page.
        RetrofitClient.getInstance().createService(FundApi2.class)
            .getFundList(page, 10, currencyId, period, sortType, sortOption)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<FundListData>>() {
                @Override
                public void accept(BaseResponse<FundListData> response) {
                    dismissDialog();
                    // Flips the flag that matches the request kind, on both the success and the
                    // error path, so the pull-refresh or load-more indicator can stop.
                    if (page == 1) {
                        firstPageRefreshing.set(!firstPageRefreshing.get());
                    } else {
                        loadMoreRefreshing.set(!loadMoreRefreshing.get());
                    }
                    if (response.isSuccess()) {
                        // Page one replaces the list and resets pageIndex; any other page appends
                        // and records its page number. pageIndex moves only on success.
                        if (page == 1) {
                            fundList.clear();
                            pageIndex = 1;
                        } else {
                            pageIndex = page;
                        }
                        hasMorePages = response.getData().getList().size() != 0;
                        fundList.addAll(response.getData().getList());

                        // The recommended list is replaced on every successful response, load-more
                        // pages included.
                        recommendList.clear();
                        recommendList.addAll(response.getData().getRecommend());
                        listChanged.set(!listChanged.get());

                    } else if (response.getErrcode().equals("350021")) {
                        // This error code opens the maintenance dialog instead of a toast; that
                        // dialog exists only after initViews.
                        maintenanceDialog.show();
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    dismissDialog();
                    if (page == 1) {
                        firstPageRefreshing.set(!firstPageRefreshing.get());
                    } else {
                        loadMoreRefreshing.set(!loadMoreRefreshing.get());
                    }
                    CommUtils.handleNetworkError(t);
                }
            });
    }

    /**
     * Takes the fund from recommendList at this position. A running fund with open object 2 shows
     * the customer dialog; any other running fund sends a tracking event and opens
     * FundInfoFragment. A fund that is not running opens the detail page when fundType matches
     * titleStatusOpen; otherwise it shows the customer dialog for open object 2, or else it
     * reserves the fund.
     */
    public void onFundItemClick(int position, String fundType) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // Stored before the checks so that a later reserveFund success marks this same item as
            // reserved.
            selectedFund = recommendList.get(position);
            if (selectedFund != null) {
                if (selectedFund.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                } else {
                    if (selectedFund.isRunning()) {
                        if (selectedFund.getOpen_obeject() == 2) {
                            customerDialog.show();
                        } else {
                            Bundle params = new Bundle();
                            params.putString("type", "1");
                            params.putString("from", "recommd");
                            params.putString("id", selectedFund.getFund_id());
                            FirebaseTracker.sendEvent("fund_purchases_wealth", params);

                            Bundle value = new Bundle();
                            value.putSerializable("bundle_value", selectedFund);
                            torteVoContainerWithArgs(FundInfoFragment.class.getCanonicalName(), value);
                        }
                    } else {
                        // Compares the displayed status text with the localized title, so fundType
                        // must be that same string.
                        if (fundType.equals(titleStatusOpen)) {
                            Bundle value = new Bundle();
                            value.putSerializable("bundle_value", selectedFund);
                            torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), value);
                        } else {
                            if (selectedFund.getOpen_obeject() == 2) {
                                customerDialog.show();
                            } else {
                                reserveFund(selectedFund.getFund_id());
                            }
                        }
                    }
                }
            }
        } else {
            openLoginStep();
        }
    }


    /**
     * Unlike onFundItemClick, this needs no login and leaves selectedFund unchanged.
     */
    public void onRecommendClick(int position) {
        if (recommendList.get(position).getIs_maintenance() == 1) {
            maintenanceDialog.show();
        } else {
            Bundle value = new Bundle();
            value.putSerializable("bundle_value", recommendList.get(position));
            torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), value);
        }
    }

    /**
     * Reads from the paged fundList, not from recommendList; a fund under maintenance shows the
     * dialog instead of opening the detail page.
     */
    public void onListItemClick(int position) {
        FundListData.ListBean item = fundList.get(position);
        if (item.getIs_maintenance() == 1) {
            maintenanceDialog.show();
        } else {
            Bundle value = new Bundle();
            value.putSerializable("bundle_value", item);
            torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), value);
        }
    }

    public void initViews(Context mContext) {
        titleAll = getString(R.string.App_0106_B1);
        titleRisk = getString(R.string.App_0427_B14);
        titleCoinSort = getString(R.string.App_0106_B20);
        titleRecommend = getString(R.string.App_0106_B2);
        titlePurchase = getString(R.string.App_0106_B3);
        titleTip = getString(R.string.App_0427_B1);
        titleTerms = getString(R.string.App_0106_B12);
        titleReserve = getString(R.string.App_0117_B3);
        titleRunning = getString(R.string.App_0113_B18);
        titleDetail = getString(R.string.App_0106_B5);
        titleLimit = getString(R.string.App_0117_B1);
        titleStatusOpen = getString(R.string.App_0106_B22);
        titleStatusEnd = getString(R.string.App_0106_B18);
        titleStatusWait = getString(R.string.App_0106_B19);

        // Default selection is the all-periods label, which maps to "0".
        String allPeriodStr = getString(R.string.App_0427_B0);
        periodMap.put(allPeriodStr, "0");
        periodMap.put(getString(R.string.App_0106_B6), "10");
        periodMap.put(getString(R.string.App_0106_B8), "20");
        periodMap.put(getString(R.string.App_0106_B9), "30");
        periodMap.put(getString(R.string.App_0106_B10), "40");
        periodMap.put(getString(R.string.App_0106_B14), "60");
        periodMap.put(getString(R.string.App_0106_B15), "70");
        selectedPeriod.set(allPeriodStr);

        maintenanceDialog = CommUtils.buildWarnDialog(mContext, getString(R.string.App_0318_C0));

        String allCurrencyStr = getString(R.string.App_FinancialLogSpot_AllCoin);
        selectedCurrency.set(allCurrencyStr);
        // Gives the default currency label a map entry, so the first loadFunds finds it by key.
        currencyIdMap.put(allCurrencyStr, "");

        textBlueColor = ThemeUtils.getAttrColor(mContext, R.attr.text_blue);
        textNormalColor = ThemeUtils.getAttrColor(mContext, R.attr.text_normal);

        triangleNormalIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(mContext, R.attr.ico_triangle_normal));
        triangleUpIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(mContext, R.attr.ico_triangle_up_s));
        triangleDownIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(mContext, R.attr.ico_triangle_down_s));
        // Both icons start as normal, matching the initial sort states of 0.
        tabTwoIcon.set(triangleNormalIcon);
        tabOneIcon.set(triangleNormalIcon);

        customerDialog = DialogUtils.buildConfirmDialog(
            mContext,
            getString(R.string.Web_1216_B0),
            getString(R.string.App_Common_Confirm));
        // The confirm button only dismisses the dialog.
        customerDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                customerDialog.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes again on every start. Index 0 sets the period and index 1 sets the currency;
        // any event clears the tab selection, and any index other than -1 reloads page one.
        currencyRequestDisposable = RxBus.getDefault().toObservable(IndexedLabel.class)
            .subscribe(event -> {
                if (event.index == 0) {
                    selectedPeriod.set(event.label);
                } else if (event.index == 1) {
                    selectedCurrency.set(event.label);
                }
                selectedTab.set(-1);
                if (event.index != -1) {
                    loadFunds(1);
                }
                KLog.d("test", "Type:" + event.index + " choice: " + event.label);
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) { }
            });
        RxSubscriptions.add(currencyRequestDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the add in onStart, so events are not handled while the screen is stopped.
        RxSubscriptions.remove(currencyRequestDisposable);
    }

    @Override
    public void onDestroy() {
    }
}
