/*
 * Backs the fund list screen: it loads pages of funds and recommended funds, filtered by a type
 * code, a currency id and an optional price or change sort, and routes taps to detail, purchase,
 * reservation, search or login screens. initViews must run before any load or click handler,
 * because it fills the label-to-code maps, sets the default filter labels and builds the dialogs
 * those handlers show. Filter choices arrive as CurrencyFilterEvent over RxBus and sort toggles
 * come from bound commands; both reload page 1. Results reach the view through ObservableBoolean
 * fields that are flipped on each response, so the view treats them as change signals rather than
 * as states.
 */
package com.callalio.app.ui.vm.fund;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import cache.CacheManager;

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
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.fund.DivideFragment;
import com.callalio.app.ui.fragment.fund.FundBalanceFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundSearchFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import callback.DialogCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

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

import api.FundListApi;
import androidx.core.graphics.drawable.DrawableCompat;

public class FundViewModel extends MyBaseViewModel {
    /**
     * Main paged list; a successful page 1 replaces it and later pages append to it.
     */
    public ArrayList<FundListData.ListBean> listItems = new ArrayList<>();
    /**
     * Replaced wholesale by every successful page response, whatever the page number; onFundClick
     * and onRecommendClick index into this list.
     */
    public ArrayList<FundListData.ListBean> recommendItems = new ArrayList<>();
    public ObservableBoolean listVisible = new ObservableBoolean(false);

    public String labelPrice, labelChange, labelDaily, labelWeekly, labelReserve, labelPurchase;
    public String labelAmount, labelFundName, labelDetail, labelRedeem, labelType, labelOrder, labelEmpty;
    public String labelAllFunds;
    public Drawable triangleUp, triangleDown, triangleNormal;
    public int blueColor, normalColor;
    /**
     * Subscription to CurrencyFilterEvent made in registerRxBus and released in removeRxBus.
     */
    private Disposable disposable;

    public FundViewModel(Application application) {
        super(application);
    }

    /**
     * Created in initViews and shown for funds under maintenance and for error code "350021", so
     * every path that shows it needs initViews to have run first.
     */
    private FetchDialog reserveDialog;

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {


        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Searching needs a signed-in user; the stored "sp_login" flag chooses between the
            // login step and the search screen.
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                startLoginStep();
            } else {

                startFundThemeContainer(FundSearchFragment.class.getCanonicalName());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand divideCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startFundThemeContainer(DivideFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Last page that loaded successfully. loadMoreCommand asks for pageIndex + 1, so after a
     * failed load-more this value is unchanged and the same page is requested again.
     */
    private int pageIndex = 1;
    /**
     * refreshing, loadingMore and listLoaded are flipped rather than set. ObservableBoolean
     * notifies only when its value changes, so flipping guarantees the view hears every
     * completion.
     */
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableBoolean loadingMore = new ObservableBoolean(false);
    public ObservableBoolean listLoaded = new ObservableBoolean(false);
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);

    private CustomerDialog customerDialog;//基金相关弹窗
    /**
     * Fund last tapped through onFundClick; detailCommand opens it and a successful reserveFund
     * marks it reserved.
     */
    private FundListData.ListBean selectedFund;

    public BindingCommand detailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Does nothing until onFundClick has picked a fund.
            if (selectedFund != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", selectedFund);
                startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Reloads from page 1 with the current filters and sort.
            loadFundList(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            loadFundList(pageIndex + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Set from the size of the last successful page; stays false until a page loads.
     */
    public boolean hasMore = false;

    @SuppressLint("CheckResult")
    public void loadFundList(int page) {

        // Labels are mapped back to request codes through the maps filled in initViews; with the
        // default labels the type is "0" and the currency id is the empty string.
        String type = sortCodeMap.get(sortLabel.get());
        String currency = currencyIdMap.get(currencyLabel.get());
        // sort picks the column (0 none, 1 price, 2 change), and var is 2 or 1 depending on which
        // of the two non-zero states the counter is in. Price wins if both counters are active,
        // though the toggle commands keep at most one active. Example: priceSortState 4 gives 4 %
        // 3 = 1, so sort = 1 and var = 2; priceSortState 5 gives var = 1.
        int var = 2;
        int sort = 0;//默认关闭排序
        if (priceSortState.get() % 3 != 0) {
            sort = 1;
            var = priceSortState.get() % 3 == 1 ? 2 : 1;
        } else if (changeSortState.get() % 3 != 0) {
            sort = 2;
            var = changeSortState.get() % 3 == 1 ? 2 : 1;
        }

        // Pages hold 10 items. The request is tied to the view-model lifecycle and runs through
        // the library's scheduler transformer.
        ApiClient.getInstance().create(FundListApi.class).getFundList(page, 10, currency, type, sort, var)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundListData>>() {
                    @Override
                    public void accept(BaseResponse<FundListData> fundListDataHttpResponse) {
                        dismissDialog();
                        // The spinner that started this request, pull-to-refresh for page 1 and
                        // load-more otherwise, is signalled on success and on failure alike.
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        if (fundListDataHttpResponse.isSuccess()) {
                            if (page == 1) {
                                // A fresh first page discards earlier pages; later pages advance
                                // pageIndex only when they succeed.
                                listItems.clear();
                                pageIndex = 1;

                            } else {
                                pageIndex = page;
                            }
                            // Only an empty page ends paging. A short but non-empty page leaves
                            // hasMore true, so one more request is needed before it turns false.
                            hasMore = fundListDataHttpResponse.getData().getList().size() != 0;
                            listItems.addAll(fundListDataHttpResponse.getData().getList());

                            // Recommendations are replaced, not appended, on every successful
                            // page.
                            recommendItems.clear();
                            recommendItems.addAll(fundListDataHttpResponse.getData().getRecommend());

                            listLoaded.set(!listLoaded.get());

                        } else if (fundListDataHttpResponse.getErrcode().equals("350021")) {
                            //显示弹窗
                            reserveDialog.show();
                        } else {
                            // Any other failure shows the server's message as a toast.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(fundListDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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

    @SuppressLint("CheckResult")
    public void reserveFund(String fund_id) {
        // Shows the loading dialog when the subscription starts and dismisses it on success or
        // error.
        ApiClient.getInstance().create(FundListApi.class).reserveFund(fund_id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> commonDataHttpResponse) {
                        dismissDialog();
                        if (commonDataHttpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_0219_B18));
                            // Marks selectedFund, which onFundClick set before calling here. The
                            // flip of listLoaded makes the view redraw the fund's reservation
                            // state.
                            selectedFund.setIs_reserved(1);
                            listLoaded.set(!listLoaded.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(commonDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    public void onFundClick(int position, String currencyMark) {
        // Handles taps on recommended items only, so position indexes recommendItems, not
        // listItems. Signed-out users are sent to the login step.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            selectedFund = recommendItems.get(position);
            if (selectedFund != null) {
                // Maintenance is checked before the running state and shows the reserve dialog.
                if (selectedFund.getIs_maintenance() == 1) {
                    //点击弹窗
                    reserveDialog.show();
                } else {
                    if (selectedFund.isRunning()) {//正常状态
                        //购买
                        if (selectedFund.getOpen_obeject() == 2){
                            customerDialog.show();
                            return;
                        }
                        // Logs the purchase event with type "1", source "recommd" and the fund id,
                        // then opens the purchase screen with the fund.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type","1");
                        bundle1.putString("from","recommd");
                        bundle1.putString("id",selectedFund.getFund_id());
                        AnalyticsUtils.trackEvent("fund_purchases_wealth",bundle1);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_value", selectedFund);
                        startFundThemeContainer(FundInfoFragment.class.getCanonicalName(), bundle);
                    } else {
                        // For a fund that is not running, the caller's mark decides: equal to
                        // labelType opens details, anything else reserves the fund. currencyMark
                        // must not be null.
                        if (currencyMark.equals(labelType)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_value", selectedFund);
                            startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);

                        } else {
                            if (selectedFund.getOpen_obeject() == 2){
                                customerDialog.show();
                                return;
                            }
                            //预约
                            reserveFund(selectedFund.getFund_id());
                        }
                    }
                }
            }
        } else {
            startLoginStep();
        }
    }

    public void onRecommendClick(int position) {
        // Unlike onFundClick, this needs no login and only opens details, or the reserve dialog
        // under maintenance.
        FundListData.ListBean listBean = recommendItems.get(position);
        if (listBean.getIs_maintenance() == 1) {
            reserveDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", recommendItems.get(position));
            startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    public ArrayList<FundCurrencyData.ListBean> currencyList = new ArrayList<>();
    //名称 - id
    public ArrayMap<String, String> sortCodeMap = new ArrayMap<>();
    /**
     * Maps a display mark to a currency id. initViews seeds it with the all-currencies label
     * mapped to an empty id, and loadCurrencies adds the rest.
     */
    public ArrayMap<String, String> currencyIdMap = new ArrayMap<>();

    /**
     * Labels come from string resources and so follow the current locale. Run this once before any
     * load or click handler.
     */
    public void initViews(Context context) {
        labelPrice = getString(R.string.App_0106_B1);
        labelAllFunds = getString(R.string.App_0427_B14);
        labelChange = getString(R.string.App_0106_B20);
        labelDaily = getString(R.string.App_0106_B2);
        labelWeekly = getString(R.string.App_0106_B3);
        labelReserve = getString(R.string.App_0427_B1);
        labelPurchase = getString(R.string.App_0106_B12);
        labelAmount = getString(R.string.App_0117_B3);
        labelFundName = getString(R.string.App_0113_B18);
        labelDetail = getString(R.string.App_0106_B5);
        labelRedeem = getString(R.string.App_0117_B1);
        labelType = getString(R.string.App_0106_B22);
        labelOrder = getString(R.string.App_0106_B18);
        labelEmpty = getString(R.string.App_0106_B19);
        String allType = getString(R.string.App_0427_B0);
        sortCodeMap.put(allType, "0");
        sortCodeMap.put(getString(R.string.App_0106_B6), "10");
        sortCodeMap.put(getString(R.string.App_0106_B8), "20");
        sortCodeMap.put(getString(R.string.App_0106_B9), "30");
        sortCodeMap.put(getString(R.string.App_0106_B10), "40");
        sortCodeMap.put(getString(R.string.App_0106_B14), "60");
        sortCodeMap.put(getString(R.string.App_0106_B15), "70");


        // Starts the type filter on the all-types label, which maps to code "0".
        sortLabel.set(allType);

        reserveDialog = AppUtils.createLoadingDialog(context, getString(R.string.App_0318_C0));
        String allCurrency = getString(R.string.App_FinancialLogSpot_AllCoin);
        currencyLabel.set(allCurrency);
        currencyIdMap.put(allCurrency, "");

        // Colours and triangle icons are read from theme attributes, so they follow the current
        // theme; both sort icons start neutral.
        blueColor = ThemeUtils.getThemeColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        triangleNormal = DrawableCompat.wrap(DrawableUtils.resolveThemeDrawable(context, R.attr.ico_triangle_normal));
        triangleUp = DrawableCompat.wrap(DrawableUtils.resolveThemeDrawable(context, R.attr.ico_triangle_up_s));
        triangleDown = DrawableCompat.wrap(DrawableUtils.resolveThemeDrawable(context, R.attr.ico_triangle_down_s));
        changeIcon.set(triangleNormal);
        priceIcon.set(triangleNormal);

        customerDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_1216_B0), getString(R.string.App_Common_Confirm));
        // The dialog's single button only closes it.
        customerDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                customerDialog.dismiss();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadCurrencies() {
        // Errors are ignored, leaving the currency list and currencyIdMap as they were.
        ApiClient.getInstance().create(FundListApi.class).getCurrencies()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundCurrencyData>>() {
                    @Override
                    public void accept(BaseResponse<FundCurrencyData> fundCurrencyDataHttpResponse) {
                        // Stores the whole response data in the cache under "cache_fund_currency"
                        // before using it.
                        CacheManager.getInstance().put("cache_fund_currency", fundCurrencyDataHttpResponse.getData());
                        currencyList.clear();
                        currencyList.addAll(fundCurrencyDataHttpResponse.getData().getList());

                        // put overwrites, so a repeated mark keeps the id of its last entry. The
                        // map is not cleared, so the all-currencies entry survives.
                        for (FundCurrencyData.ListBean listBean : currencyList) {
                            currencyIdMap.put(listBean.getCurrency_mark(), listBean.getCollect_currency_id());
                        }

                        // Tells listeners that the currency list has been loaded.
                        RxBus.getDefault().post(new CurrencyEvent(2));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Same routing as onRecommendClick, but position indexes listItems.
     */
    public void onListItemClick(int position) {
        FundListData.ListBean listBean = listItems.get(position);

        if (listBean.getIs_maintenance() == 1) {
            reserveDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", listBean);
            startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand balanceCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);

            //判断登录
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                startFundThemeContainer(FundBalanceFragment.class.getCanonicalName());
            } else {
                startLoginStep();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public ObservableBoolean loginState = new ObservableBoolean(false);

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Type 0 carries a new type label and type 1 a new currency label. The choice must be a
        // key of the matching map, or the next request is sent with a null code.
        disposable = RxBus.getDefault().toObservable(CurrencyFilterEvent.class).subscribe(new Consumer<CurrencyFilterEvent>() {
            @Override
            public void accept(CurrencyFilterEvent currencyFilterEvent) {
                if (currencyFilterEvent.type == 0) {
                    sortLabel.set(currencyFilterEvent.choice);
                } else if (currencyFilterEvent.type == 1) {
                    currencyLabel.set(currencyFilterEvent.choice);
                }
                // Every event closes the open filter tab; type -1 only closes it, while any other
                // type reloads from page 1.
                selectedTabIndex.set(-1);
                if (currencyFilterEvent.type != -1) {
                    loadFundList(1);
                }
                KLog.d("test", "Type:" + currencyFilterEvent.type + " choice: " + currencyFilterEvent.choice);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered with RxSubscriptions so that removeRxBus can drop it.
        RxSubscriptions.add(disposable);
    }

    public ObservableField<String> sortLabel = new ObservableField<>();
    public ObservableField<String> currencyLabel = new ObservableField<>();

    public ObservableField<Drawable> priceIcon = new ObservableField<>();
    public ObservableField<Drawable> changeIcon = new ObservableField<>();


    /**
     * -1 means no filter tab is open; 0 and 1 are the two filter tabs.
     */
    public ObservableInt selectedTabIndex = new ObservableInt(-1);

    public BindingCommand selectTabZeroCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Tapping the tab that is already open does nothing; otherwise tab 0 is recorded and
            // announced with CurrencyEvent(0).
            if (selectedTabIndex.get() != 0) {
                selectedTabIndex.set(0);
                RxBus.getDefault().post(new CurrencyEvent(0));
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand selectTabOneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Same as tab 0, announcing CurrencyEvent(1).
            if (selectedTabIndex.get() != 1) {
                selectedTabIndex.set(1);
                RxBus.getDefault().post(new CurrencyEvent(1));
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Counts taps on the price header; only its value mod 3 matters: 0 no sort, 1 and 2 the two
     * directions.
     */
    public ObservableInt priceSortState = new ObservableInt(0);

    /**
     * Picks the icon from state mod 3: 0 neutral, 1 up triangle, 2 down triangle, matching how
     * loadFundList reads the same counter.
     */
    private void setSortIcon(int state, ObservableField<Drawable> sortImage) {
        if (state % 3 == 0) {
            sortImage.set(triangleNormal);
        } else if (state % 3 == 1) {
            sortImage.set(triangleUp);
        } else {
            sortImage.set(triangleDown);
        }
    }

    public BindingCommand togglePriceSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {//正序-逆序-无序
            NBSRunnableInstrumentation.preRunMethod(this);
            // Example: from 2, one tap gives 3 and 3 % 3 = 0, so the price sort switches off. The
            // change sort is reset so only one column sorts, then the list restarts at page 1.
            priceSortState.set(priceSortState.get() + 1);
            setSortIcon(priceSortState.get(), priceIcon);
            changeSortState.set(0);
            setSortIcon(changeSortState.get(), changeIcon);
            loadFundList(1);
            NBSRunnableInstrumentation.sufRunMethod(this);

        }
    });
    public ObservableInt changeSortState = new ObservableInt(0);


    public BindingCommand toggleChangeSortCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Mirror of the price toggle: advances the change counter, resets the price counter
            // and reloads page 1.
            changeSortState.set(changeSortState.get() + 1);
            setSortIcon(changeSortState.get(), changeIcon);
            priceSortState.set(0);
            setSortIcon(priceSortState.get(), priceIcon);
            loadFundList(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops the CurrencyFilterEvent subscription made in registerRxBus.
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {
    }
}
