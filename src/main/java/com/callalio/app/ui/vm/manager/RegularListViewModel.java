/*
 * Backs a paged list screen that shows either regular fund rows or product rows, chosen by
 * listType. loadData fetches a page from one of two services and writes it into the matching
 * ArrayList: page 1 replaces the contents and later pages append. It then flips dataChanged so the
 * view re-reads the list. The refresh, load-more and holding-only commands drive loadData through
 * the pageIndex and hasMore state. Item clicks check the login flag, the maintenance flag and the
 * status to open a detail screen, show a dialog or reserve a fund through subscribeFund. The
 * dialogs are built in initView, so initView has to run before any load or click can show them.
 */
package com.callalio.app.ui.vm.manager;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.ProductData;
import com.callalio.app.http.api.fund.ProductItemData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.fragment.manager.SpecialDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

import callback.DialogCallback;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.RegularFundService;
import api.ProductApi;
import com.callalio.app.Utils.CommUtils;

public class RegularListViewModel extends MyBaseViewModel {

    /**
     * Sent as 1 or 0 to both list requests, so flipping it changes which rows the server returns.
     */
    public ObservableBoolean holdingOnly = new ObservableBoolean(false);

    public BindingCommand toggleHoldingOnlyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            holdingOnly.set(!holdingOnly.get());
            // Reset because loadMoreCommand asks for pageIndex + 1; reloading page 1 also clears
            // the old rows on success.
            pageIndex = 1;
            loadData(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public String title;
    public ArrayList<RegularListData.DataBean> regularList = new ArrayList<>();
    public ArrayList<ProductData.ListBean.CheeseBean> productList = new ArrayList<>();
    // 1: regular fund list, otherwise product list
    public int listType = 1;
    /**
     * These two flags are inverted when a request ends rather than set to a value, so the view
     * reacts to the change itself, not to true or false.
     */
    public ObservableBoolean refreshing = new ObservableBoolean();
    public ObservableBoolean loadingMore = new ObservableBoolean();
    public String allLabel;
    /**
     * Passed to the product request; when it equals allLabel, an empty string is sent instead of
     * the label text.
     */
    public String coinType = "USDT";
    public String currencyFilter = "0";
    /**
     * Inverted after every successful page merge as a change signal for the view.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean();
    private FetchDialog maintenanceDialog;
    private CustomerDialog customerDialog;
    public int selectedPosition;
    /**
     * The row last clicked; product rows are wrapped in a DataBean so that both list types share
     * one click path, and subscribeFund marks this bean after a reservation.
     */
    private RegularListData.DataBean selectedBean;
    public ObservableBoolean visible = new ObservableBoolean(true);
    /**
     * Inverted after a successful reservation so the view can redraw.
     */
    public ObservableBoolean subscribed = new ObservableBoolean(false);

    public RegularListViewModel(Application application) {
        super(application);
    }

    /**
     * Last page that loaded successfully; it only moves forward on success, so a failed load-more
     * asks for the same page again (pageIndex 2, request 3 fails, next load-more asks for 3
     * again).
     */
    private int pageIndex = 1;
    /**
     * Becomes false once a page comes back empty, and is reset only when page 1 is requested.
     */
    private boolean hasMore = true;

    /**
     * Resolves the title and the all-coins label and builds both dialogs; the confirm button of
     * the customer dialog only dismisses it.
     */
    public void initView(Context context) {
        title = getString(R.string.App_0925_B18);
        allLabel = getString(R.string.App_WithdrawDetail_All);
        maintenanceDialog = CommUtils.createDialog(context, getString(R.string.App_0318_C0));
        customerDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_1216_B0), getString(R.string.App_Common_Confirm));
        customerDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                customerDialog.dismiss();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadData(int page) {
        // Page 1 always re-enables paging, so a refresh works even after the end of the list was
        // reached; a page-1 call therefore never takes the early return below.
        if (page == 1) {
            hasMore = true;
        }
        if (!hasMore) {
            // No more pages: only end the refresh / load-more state
            if (page == 1) {
                refreshing.set(!refreshing.get());
            } else {
                loadingMore.set(!loadingMore.get());
            }
            return;
        }
        if (listType == 1) {
            // Regular-fund request: holding filter as 1/0, currencyFilter, two fixed values, then
            // the page; it is bound to the lifecycle provider and passed through the shared
            // scheduler transformer.
            ApiClient.getInstance().create(RegularFundService.class).getFundList(holdingOnly.get() ? 1 : 0, currencyFilter, 0, 1, page).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<RegularListData>>() {
                @Override
                public void accept(BaseResponse<RegularListData> response) {
                    // The progress dialog and the refresh/load-more state are ended before the
                    // response is checked, so an error response still stops the indicator.
                    dismissDialog();
                    if (page == 1) {
                        refreshing.set(!refreshing.get());
                    } else {
                        loadingMore.set(!loadingMore.get());
                    }
                    if (response.isSuccess()) {
                        // Page 1 replaces the rows; a later page appends and records itself as the
                        // last loaded page.
                        if (page == 1) {
                            regularList.clear();
                        } else {
                            pageIndex = page;
                        }
                        List<RegularListData.DataBean> list = response.getData().getData();
                        // An empty page ends paging and addAll adds nothing; if page 4 returns 0
                        // items, the next load-more hits the early return without a request.
                        if (list.size() == 0) {
                            hasMore = false;
                        }
                        regularList.addAll(list);
                        dataChanged.set(!dataChanged.get());
                    } else {
                        // That one error code opens the maintenance dialog; any other code shows
                        // the server's message as a toast.
                        if (response.getErrcode().equals("350021")) {
                            maintenanceDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A transport or parse failure also ends the refresh or load-more state and
                    // leaves the list and pageIndex unchanged.
                    dismissDialog();
                    if (page == 1) {
                        refreshing.set(!refreshing.get());
                    } else {
                        loadingMore.set(!loadingMore.get());
                    }
                    AppUtils.handleError(throwable);
                }
            });
        } else {
            // A copy keeps coinType holding the label while the request gets the empty string.
            String tempType = coinType;
            if (coinType.equals(allLabel)) {
                tempType = "";
            }
            // Product request: the argument order differs from the fund request, with the page
            // first, then the holding flag, then the coin.
            ApiClient.getInstance().create(ProductApi.class).getProductList(page, holdingOnly.get() ? 1 : 0, tempType).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ProductItemData>>() {
                @Override
                public void accept(BaseResponse<ProductItemData> response) {
                    dismissDialog();
                    if (page == 1) {
                        refreshing.set(!refreshing.get());
                    } else {
                        loadingMore.set(!loadingMore.get());
                    }
                    if (response.isSuccess()) {
                        if (page == 1) {
                            productList.clear();
                        } else {
                            pageIndex = page;
                        }
                        // The product payload nests the rows one level deeper than the fund
                        // payload.
                        List<ProductData.ListBean.CheeseBean> list = response.getData().getList().getData();
                        if (list.size() == 0) {
                            hasMore = false;
                        }
                        productList.addAll(list);
                        dataChanged.set(!dataChanged.get());
                    } else {
                        if (response.getErrcode().equals("350021")) {
                            maintenanceDialog.show();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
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
    }

    /**
     * Pull-to-refresh restarts at page 1.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            pageIndex = 1;
            loadData(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Asks for the page after the last one that succeeded.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            loadData(pageIndex + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Pure view state toggled by the command below; loading never reads it.
     */
    public ObservableBoolean expanded = new ObservableBoolean(false);

    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            expanded.set(!expanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Logged-out users go to login. For logged-in users, open rows with an open_obeject of 2 get
     * the customer dialog, and other open rows log an analytics event and open
     * RegularInfoFragment. Regular rows that are not open are reserved when isReserve is set, or
     * else open the fund detail.
     */
    public void onItemClick(Context context, int position) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (listType == 1) {
                selectedBean = regularList.get(position);
                if (selectedBean.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }
            } else {
                // Product rows are wrapped so the checks below can use the same getters.
                selectedBean = new RegularListData.DataBean(productList.get(position));
                if (selectedBean.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }
                // Product rows that are not in status 10 stop here, so only regular rows can reach
                // the reserve and detail branches below.
                if (selectedBean.getStatus() != 10) {
                    return;
                }
            }
            // Only recorded once the maintenance and status checks have passed.
            selectedPosition = position;
            if (selectedBean != null) {
                if (selectedBean.getStatus() == 10) {
                    // Rows with an open_obeject of 2 get the customer dialog instead of
                    // navigation; the same check guards reservation below.
                    if (selectedBean.getOpen_obeject() == 2) {
                        customerDialog.show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    bundle.putString("from", "list");
                    bundle.putString("id", selectedBean.getFund_id());
                    AnalyticsUtils.logEvent("fund_purchases_wealth",bundle);
                    // A new Bundle keeps the analytics parameters out of the arguments passed to
                    // the next screen.
                    bundle = new Bundle();
                    // The whole bean is passed as a Serializable under bundle_value.
                    bundle.putSerializable("bundle_value", selectedBean);
                    startFundThemeContainer(RegularInfoFragment.class.getCanonicalName(), bundle);
                } else {
                    if (selectedBean.isReserve()) {
                        if (selectedBean.getOpen_obeject() == 2) {
                            customerDialog.show();
                            return;
                        }
                        // Reached only by a regular row, so selectedBean is the list element
                        // itself and the subscribed mark set later shows in regularList.
                        subscribeFund(selectedBean.getFund_id());
                    } else {
                        Bundle bundle = new Bundle();
                        // A row that is not open and not reservable opens the fund detail by id
                        // with bundle_flag false.
                        bundle.putString("bundle_string", selectedBean.getFund_id());
                        bundle.putBoolean("bundle_flag", false);
                        startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
                    }
                }
            }
        } else {
            startLoginStep();
        }
    }

    /**
     * Login is enforced only when listType is 3; other list types open details without checking
     * it. selectedPosition is set before the maintenance check here, unlike in onItemClick.
     */
    public void onItemDetailClick(Context context, int position) {
        if (listType == 3 && !SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            Bundle bundle = new Bundle();
            selectedPosition = position;
            if (listType == 1) {
                selectedBean = regularList.get(position);
                if (selectedBean.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }
                bundle.putString("bundle_string", selectedBean.getFund_id());
                bundle.putBoolean("bundle_flag", false);
                startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
            } else {
                selectedBean = new RegularListData.DataBean(productList.get(position));
                if (selectedBean.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }
                bundle.putString("bundle_string", selectedBean.getFund_id());
                // The special detail screen gets only the fund id, with no bundle_flag.
                startFundThemeContainer(SpecialDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    /**
     * Reserves a fund and, on success, marks selectedBean as subscribed, so the caller must set
     * selectedBean to the row being reserved first, as onItemClick does. A failure shows the
     * server message or the generic error handling.
     */
    @SuppressLint("CheckResult")
    public void subscribeFund(String fundId) {
        ApiClient.getInstance().create(RegularFundService.class).reserveFund(fundId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                // The progress dialog opens when the request starts and is closed in both
                // callbacks below.
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_0219_B18));
                    selectedBean.setIs_subcribe(1);
                    // Inverted rather than set, so a repeat success still signals the view.
                    subscribed.set(!subscribed.get());
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

}
