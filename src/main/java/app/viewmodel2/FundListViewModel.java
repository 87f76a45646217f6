/*
 * Loads a paged fund list from one of two backend services, chosen by listType, and routes item
 * taps to detail screens, a confirm dialog, a maintenance dialog or a reserve request. The
 * refresh, load-more and filter commands drive loadPage. It tracks currentPage and hasMoreData,
 * replaces the list on page 1 and appends on later pages, and signals the view by flipping
 * dataChanged and the loading flags. initDialogs must run before any response or tap that shows
 * maintenanceDialog or customerDialog, since both are null until then. onItemClick and
 * onDetailClick set selectedItem, which subscribeFund later marks as reserved.
 */
package app.viewmodel2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.ProductData;
import com.callalio.app.http.api.fund.ProductItemData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.fragment.manager.SpecialDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.FundApi;
import app.http.service.RegularFundService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class FundListViewModel extends AppBaseViewModel {

    public String headerTitle;
    public String allLabel;
    /**
     * Sent to both list requests as 1 when on and 0 when off.
     */
    public ObservableBoolean isFilterOn = new ObservableBoolean(false);

    /**
     * Flips the filter and reloads from page 1. Resetting currentPage keeps a later load-more from
     * continuing the old filter's page count.
     */
    public BindingCommand filterClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFilterOn.set(!isFilterOn.get());
            currentPage = 1;
            loadPage(1);
        }
    });

    /**
     * Rows for listType 1, filled only by getFundList responses.
     */
    public ArrayList<RegularListData.DataBean> regularItems = new ArrayList<>();
    /**
     * Rows for any listType other than 1, filled from getFundProductList responses.
     */
    public ArrayList<ProductData.ListBean.CheeseBean> productItems = new ArrayList<>();
    /**
     * A value of 1 selects the regular service and regularItems, and any other value selects the
     * product service and productItems. onDetailClick asks for login only when it is 3.
     */
    public int listType = 1;

    /**
     * These flags are flipped, never set to a fixed value. Each finished page-1 or later-page
     * request changes one of them once and fires one change, whatever its prior value.
     */
    public ObservableBoolean isRefreshing = new ObservableBoolean();
    public ObservableBoolean isLoadingMore = new ObservableBoolean();
    /**
     * Sent as the currency of the product list. When it equals allLabel, an empty string is sent
     * instead.
     */
    public String currencyCode = "USDT";
    /**
     * Passed unchanged as the second argument of getFundList.
     */
    public String coinFilter = "0";
    private FetchDialog maintenanceDialog;
    private CustomerDialog customerDialog;
    /**
     * Flipped after each successful page merge so observers rebind the list.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean();
    public ObservableBoolean showContent = new ObservableBoolean(true);
    /**
     * Flipped by each successful subscribeFund.
     */
    public ObservableBoolean isSubscribed = new ObservableBoolean(false);
    /**
     * The last item chosen by onItemClick or onDetailClick. subscribeFund writes its reserved
     * flag.
     */
    private RegularListData.DataBean selectedItem;
    public int selectedPosition;
    /**
     * The last page loaded with success, and load-more asks for currentPage + 1. It advances only
     * when a later page succeeds, so a failed load-more retries the same number. Example: with
     * currentPage 2, load-more requests 3; on an error it stays 2, and the next load-more requests
     * 3 again.
     */
    private int currentPage = 1;
    private boolean hasMoreData = true;

    /**
     * Restarts at page 1, which also re-enables loading after an empty page.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            currentPage = 1;
            loadPage(1);
        }
    });

    /**
     * Once hasMoreData is false, this only flips isLoadingMore and sends no request (see
     * loadPage).
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            loadPage(currentPage + 1);
        }
    });

    public ObservableBoolean isPanelOpen = new ObservableBoolean(false);
    public BindingCommand togglePanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isPanelOpen.set(!isPanelOpen.get());
        }
    });
    public FundListViewModel(Application application) {
        super(application);
    }

    /**
     * Fetches one page and merges it into the list for listType. Page 1 always re-enables loading.
     * Once a page came back empty, later pages return at once without a request, still flipping
     * the loading flag so the view can end its indicator.
     */
    @SuppressLint("CheckResult")
    public void loadPage(final int page) {
        if (page == 1) {
            hasMoreData = true;
        }

        if (!hasMoreData) {
            if (page == 1) {
                isRefreshing.set(!isRefreshing.get());
            } else {
                isLoadingMore.set(!isLoadingMore.get());
            }
            return;
        }

        // The regular list takes the filter flag, coinFilter, a fixed 0 and 1, then the page
        // number.
        if (listType == 1) {
            RetrofitClient.getInstance().createService(RegularFundService.class)
                    .getFundList(isFilterOn.get() ? 1 : 0, coinFilter, 0, 1, page)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<RegularListData>>() {
                                   @Override
                                   public void accept(BaseResponse<RegularListData> response) {
                                       // Each outcome flips exactly one loading flag: isRefreshing
                                       // for page 1, isLoadingMore for any other page.
                                       dismissDialog();


                                       if (page == 1) {
                                           isRefreshing.set(!isRefreshing.get());
                                       } else {
                                           isLoadingMore.set(!isLoadingMore.get());
                                       }

                                       if (response.isSuccess()) {
                                           if (page == 1) {
                                               // Page 1 replaces the list, so a refresh never
                                               // appends to earlier rows.
                                               regularItems.clear();
                                           } else {
                                               // Update current page on successful load
                                               currentPage = page;
                                           }

                                           List<RegularListData.DataBean> newItems = response.getData().getData();

                                           // An empty page stops further load-more requests until
                                           // the next page-1 load. Example: page 4 returns 0 rows,
                                           // hasMoreData becomes false, and the next load-more
                                           // returns early.
                                           if (newItems.size() == 0) {
                                               hasMoreData = false;
                                           }



                                           regularItems.addAll(newItems);
                                           dataChanged.set(!dataChanged.get());

                                       } else if (response.getErrcode().equals("350021")) {
                                           // Error code 350021 opens the maintenance dialog
                                           // instead of a toast. Every other failed response shows
                                           // the message built from the response.
                                           maintenanceDialog.show();
                                       } else {
                                           ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       // A transport error ends the same loading flag a response
                                       // would, without touching the list, currentPage or
                                       // hasMoreData.
                                       dismissDialog();
                                       if (page == 1) {
                                           isRefreshing.set(!isRefreshing.get());
                                       } else {
                                           isLoadingMore.set(!isLoadingMore.get());
                                       }
                                       CommUtils.handleError(throwable);
                                   }
                               }


                    );
        } else {
            // A currency equal to allLabel means no currency filter and is sent as an empty
            // string. The default USDT is sent as is.
            String currency = currencyCode;
            if (currency.equals(allLabel)) {
                currency = "";
            }
            // The product list takes the page first, then the filter flag and the currency.
            RetrofitClient.getInstance().createService(FundApi.class)
                    .getFundProductList(page,
                            isFilterOn.get() ? 1 : 0,
                            currency)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<ProductItemData>>() {
                                   @Override
                                   public void accept(BaseResponse<ProductItemData> response) {
                                       dismissDialog();


                                       if (page == 1) {
                                           isRefreshing.set(!isRefreshing.get());
                                       } else {
                                           isLoadingMore.set(!isLoadingMore.get());
                                       }

                                       if (response.isSuccess()) {
                                           if (page == 1) {
                                               productItems.clear();
                                           } else {
                                               // Update current page on successful load
                                               currentPage = page;
                                           }

                                           // Product rows sit one level deeper than regular rows,
                                           // under getList().
                                           List<ProductData.ListBean.CheeseBean> newItems = response.getData().getList().getData();

                                           if (newItems.size() == 0) {
                                               hasMoreData = false;
                                           }

                                           productItems.addAll(newItems);
                                           dataChanged.set(!dataChanged.get());

                                       } else if (response.getErrcode().equals("350021")) {
                                           maintenanceDialog.show();
                                       } else {
                                           ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       dismissDialog();
                                       if (page == 1) {
                                           isRefreshing.set(!isRefreshing.get());
                                       } else {
                                           isLoadingMore.set(!isLoadingMore.get());
                                       }
                                       CommUtils.handleError(throwable);
                                   }
                               }


                    );
        }
    }

    /**
     * Resolves the header and all labels and builds both dialogs. It must run before loadPage
     * results, onItemClick or onDetailClick can show a dialog, and before loadPage compares
     * currencyCode with allLabel.
     */
    public void initDialogs(Context context) {
        this.headerTitle = getString(R.string.App_0925_B18);
        this.allLabel = getString(R.string.App_WithdrawDetail_All);
        maintenanceDialog = CommUtils.createFetchDialog(context, getString(R.string.App_0318_C0));
        customerDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_1216_B0), getString(R.string.App_Common_Confirm));
        // The confirm dialog only closes itself and starts no other action.
        customerDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                customerDialog.dismiss();
            }
        });
    }

    /**
     * Requires the sp_login flag, otherwise it opens the login step. For listType 1 the row is
     * used as is. For other types the product row is wrapped in a RegularListData.DataBean, and
     * anything whose status is not 10 is ignored, so only the status-10 branch below is reachable
     * for them. A row under maintenance shows the maintenance dialog and returns before
     * selectedPosition changes.
     */
    public void onItemClick(Context context, int position) {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            if (listType == 1) {
                selectedItem = regularItems.get(position);
                if (selectedItem.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }
            } else {
                selectedItem = new RegularListData.DataBean(productItems.get(position));
                if (selectedItem.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }

                if (selectedItem.getStatus() != 10) {
                    return;
                }
            }
            selectedPosition = position;
            RegularListData.DataBean item = selectedItem;
            if (selectedItem != null) {
                if (selectedItem.getStatus() == 10) {
                    // Rows with Open_obeject 2 show the confirm dialog instead of opening the
                    // purchase screen.
                    if (item.getOpen_obeject() == 2) {
                        customerDialog.show();
                    } else {
                        // Logs the purchase event with type 0, source list and the fund id before
                        // the bundle is replaced for navigation.
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "0");
                        bundle.putString("from", "list");
                        bundle.putString("id", item.getFund_id());
                        FirebaseTracker.logEvent("fund_purchases_wealth", bundle);

                        bundle = new Bundle();
                        // RegularInfoFragment receives the whole selected item, not just its id.
                        bundle.putSerializable("bundle_value", selectedItem);
                        startContainerActivity(RegularInfoFragment.class.getCanonicalName(), bundle);
                    }
                } else if (selectedItem.isReserve()) {
                    if (item.getOpen_obeject() == 2) {
                        customerDialog.show();
                    } else {
                        // On success, subscribeFund marks selectedItem, which here is this same
                        // item, as reserved.
                        subscribeFund(item.getFund_id());
                    }
                } else {
                    // Any other listType-1 row opens the general detail screen with bundle_flag
                    // false.
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_string", item.getFund_id());
                    bundle.putBoolean("bundle_flag", false);
                    startContainerActivity(FundDetailFragment.class.getCanonicalName(), bundle);
                }
            }
        } else {
            openLoginStep();
        }
    }

    /**
     * Opens a detail screen without the status checks of onItemClick, and asks for login only when
     * listType is 3. listType 1 opens FundDetailFragment with bundle_flag false, while any other
     * type opens SpecialDetailFragment with only the fund id. selectedPosition is set before the
     * maintenance check, so it changes even when the maintenance dialog stops navigation.
     */
    public void onDetailClick(Context context, int position) {
        if (listType == 3 && !SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        } else {
            Bundle bundle = new Bundle();
            selectedPosition = position;
            if(listType == 1) {
                selectedItem = regularItems.get(position);
                if (selectedItem.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }

                bundle.putString("bundle_string", selectedItem.getFund_id());
                bundle.putBoolean("bundle_flag", false);
                startContainerActivity(FundDetailFragment.class.getCanonicalName(), bundle);
            }else{
                selectedItem = new RegularListData.DataBean(productItems.get(position));
                if (selectedItem.getIs_maintenance() == 1) {
                    maintenanceDialog.show();
                    return;
                }

                bundle.putString("bundle_string", selectedItem.getFund_id());
                startContainerActivity(SpecialDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    /**
     * Sends a reserve request for fundId behind the progress dialog. On success it marks
     * selectedItem rather than a row looked up by fundId, so selectedItem must be the fund being
     * reserved. Failed responses show the server message, and errors go to the shared handler.
     */
    @SuppressLint("CheckResult")
    public void subscribeFund(String fundId) {
        RetrofitClient.getInstance().createService(RegularFundService.class).reserveFund(fundId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
                     @Override
                     public void accept(BaseResponse<CommonData> response) {
                         dismissDialog();
                         if (response.isSuccess()) {


                             ToastUtils.showInfo(getString(R.string.App_0219_B18));
                             selectedItem.setIs_subcribe(1);
                             // Flipped so observers redraw the reserved state.
                             isSubscribed.set(!isSubscribed.get());

                         } else {
                             ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                         }
                     }
                 }, new Consumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) {
                         dismissDialog();


                         CommUtils.handleError(throwable);
                     }
                 }
        );
    }


}
