/*
 * Backs a paged list of profit records that can come from three endpoints, chosen by profitType
 * (1, 2 or 3), and sends a tapped row to one of several detail screens. Pull-to-refresh asks for
 * page 1 and load-more asks for pageIndex + 1. Each response callback clears or extends
 * profitList, updates pageIndex and flips the bound flags that tell the view to stop its spinners
 * and redraw. While the screen is started, bus events can close it, or switch profitType and
 * reload from page 1.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.fund.ProfitDetailData;
import com.callalio.app.http.api.fund.ProfitSData;
import com.callalio.app.ui.fragment.fund.FundBalanceDetailFragment;
import com.callalio.app.ui.fragment.fund.FundFailFragment;
import com.callalio.app.ui.fragment.manager.RegularBalanceDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import event.LoginEvent2;
import event.FundTabEvent;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.RegularFundService;
import api.FundListApi;
import api.ProductApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.persistence.SpHelper;

import me.goldze.mvvmhabit.http.BaseResponse;

public class ProfitListViewModel extends MyBaseViewModel {
    /**
     * Rows shown by the view. Results from all three endpoints are stored as
     * ProfitDetailData.DataBean, and type 3 items are converted one by one.
     */
    public ArrayList<ProfitDetailData.DataBean> profitList = new ArrayList<>();
    /**
     * Spinner flags for the view. Each callback flips refreshing for page 1 and loadingMore for
     * any other page.
     */
    public LoadingState loadingState = new LoadingState();
    public MutableLiveData<String> titleEvent;
    /**
     * Last page that loaded successfully. It starts at 1 and changes only when a page succeeds,
     * so a failed load-more retries the same next page.
     */
    private int pageIndex = 1;
    /**
     * Flipped after every successful page, so the bound view always sees a change. An
     * ObservableBoolean only notifies when its value differs, and the true or false value itself
     * carries no meaning.
     */
    public ObservableBoolean refreshDone = new ObservableBoolean(false);
    /**
     * True when the list is empty after a successful load, including a page-1 reply with no rows.
     */
    public ObservableBoolean isEmpty = new ObservableBoolean(false);
    /**
     * Posts true after a successful page and false after a request error. A reply the server marks
     * as failed posts nothing.
     */
    public MutableLiveData<Boolean> requestSuccess = new SingleLiveEvent<>();
    /**
     * Holds the FundTabEvent bus subscription; loginSubscription holds the LoginEvent2 one.
     * onStop removes both.
     */
    private Disposable profitSubscription;
    private Disposable loginSubscription;

    //下拉刷新
    public BindingCommand refreshCommand70 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // pageIndex is reset to 1 by the success callback once page 1 has arrived.
            requestProfits(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    /**
     * Selects the endpoint in requestProfits and the detail screen in openDetail. For any value
     * other than 1, 2 or 3, requestProfits sends nothing, and openDetail opens only the failure
     * screen, for rows with status 80 or more.
     */
    public int profitType = 1;
    public String typeTitle;
    public String subTitle;
    /**
     * Sent to types 1 and 2 as productType + 1, so 0 goes out as 1. For type 3 it picks the status
     * string instead, and openDetail forwards it as bundle_type.
     */
    public int productType;
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Example: after pages 1 and 2 have loaded, pageIndex is 2 and this asks for page 3.
            requestProfits(pageIndex + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ProfitListViewModel(Application application) {
        super(application);
        titleEvent = new SingleLiveEvent<>();
    }

    /**
     * typeTitle and subTitle are null until this runs, so call it before the view reads them.
     */
    public void loadTitles() {
        typeTitle = getString3(R.string.App_0925_B43);
        subTitle = getString3(R.string.App_0507_B5);
    }


    /**
     * position indexes profitList directly, so it must be in 0..size-1 or get throws. Rows with
     * status 80 or more go to the failure screen; all other rows go to a balance-detail screen.
     */
    public void openDetail(int position) {
        ProfitDetailData.DataBean bean = profitList.get(position);
        Bundle bundle = new Bundle();
        //是否是失败的订单
        if (bean.getStatus() >= 80) {
            bundle.putString("bundle_name", bean.getFund_name());
            bundle.putBoolean("bundle_flag", profitType == 2);
            // Maps profitType onto bundle_type for the failure screen: 2 stays 2, 1 becomes 0, 3
            // becomes 1. bundle_flag above is true only for type 2.
            if (profitType == 2) {
                bundle.putInt("bundle_type", 2);
            } else if (profitType == 1) {
                bundle.putInt("bundle_type", 0);
            }else if (profitType==3){
                bundle.putInt("bundle_type", 1);
            }
            startFundThemeContainer(FundFailFragment.class.getCanonicalName(), bundle);
        } else {
            // Non-failed rows pass the fund id and productType. Type 2 opens the fund balance
            // screen, while types 1 and 3 share the regular balance screen and are told apart by
            // bundle_id 0 or 1.
            bundle.putString("bundle_string", bean.getFund_id());
            bundle.putInt("bundle_type", productType);
            if (profitType == 2) {
                startFundThemeContainer(FundBalanceDetailFragment.class.getCanonicalName(), bundle);
            } else if (profitType == 1) {
                bundle.putInt("bundle_id", 0);
                startFundThemeContainer(RegularBalanceDetailFragment.class.getCanonicalName(), bundle);
            }else if (profitType==3){
                bundle.putInt("bundle_id", 1);
                startFundThemeContainer(RegularBalanceDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    //收益发放列表
    @SuppressLint("CheckResult")
    public void requestProfits(int pageNumber) {
        // Fetches one page for the current profitType: pageNumber 1 replaces the list and any
        // other number appends. With no login flag stored, the method returns before any request,
        // so no callback runs and the loading flags stay as they were.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // Type 2 sends productType + 1 and the page number as numbers, while type 1 below sends
        // the same values as strings. Example: productType 0 and page 3 go out as 1 and 3.
        if (profitType == 2) {
            ApiClient.getInstance().create(FundListApi.class).getFundProfitList(productType + 1, pageNumber)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<ProfitDetailData>>() {
                        @Override
                        public void accept(BaseResponse<ProfitDetailData> response) {
                            // Every callback dismisses the dialog and flips the flag for its kind
                            // of load, whether or not the server reported success, so the view
                            // always gets its stop signal.
                            dismissDialog();
                            if (pageNumber == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            // A reply flagged as failed leaves profitList, pageIndex and isEmpty
                            // untouched and only shows the server's message.
                            if (response.isSuccess()) {
                                if (pageNumber == 1) {
                                    // Page 1 replaces the list and any later page appends to it.
                                    // pageIndex always follows the page that just arrived.
                                    profitList.clear();
                                }
                                pageIndex = pageNumber;
                                // These are the page's rows. They are added after the clear above,
                                // so a refresh never mixes old and new rows.
                                profitList.addAll(response.getData().getData());
                                isEmpty.set(profitList.size() == 0);
                                refreshDone.set(!refreshDone.get());
                                requestSuccess.setValue(true);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            if (pageNumber == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            // A request error goes to the shared handler, and the list and
                            // pageIndex stay as they were.
                            AppUtils.handleError(throwable);
                            requestSuccess.setValue(false);
                        }
                    });
        } else if (profitType==1){
            // Handled the same way as type 2; only the service and the string form of the
            // arguments differ.
            ApiClient.getInstance().create(RegularFundService.class).getProfitList(productType + 1 + "", pageNumber + "")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<ProfitDetailData>>() {
                        @Override
                        public void accept(BaseResponse<ProfitDetailData> response) {
                            dismissDialog();
                            if (pageNumber == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            if (response.isSuccess()) {
                                if (pageNumber == 1) {
                                    profitList.clear();
                                }
                                pageIndex = pageNumber;
                                profitList.addAll(response.getData().getData());
                                isEmpty.set(profitList.size() == 0);
                                refreshDone.set(!refreshDone.get());
                                requestSuccess.setValue(true);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            if (pageNumber == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            AppUtils.handleError(throwable);
                            requestSuccess.setValue(false);
                        }
                    });
        }else if (profitType==3){
            // Type 3 sends a status string instead of productType + 1: productType 0 gives "1",
            // and any other value gives "0".
            String status="1";
            if (productType==0){
                status="1";
            }else {
                status="0";
            }
            ApiClient.getInstance().create(ProductApi.class).getProductProfitList(status, pageNumber + "")
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<ProfitSData>>() {
                        @Override
                        public void accept(BaseResponse<ProfitSData> response) {
                            dismissDialog();
                            if (pageNumber == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            if (response.isSuccess()) {
                                if (pageNumber == 1) {
                                    profitList.clear();
                                }
                                pageIndex = pageNumber;
                                // This reply nests its rows under getList().getData() and uses
                                // another item type. Each row is wrapped in a
                                // ProfitDetailData.DataBean so profitList keeps a single element
                                // type.
                                for (ProfitSData.ListBean.DataBean bean : response.getData().getList().getData()){
                                    profitList.add(new ProfitDetailData.DataBean(bean));
                                }

                                isEmpty.set(profitList.size() == 0);
                                refreshDone.set(!refreshDone.get());
                                requestSuccess.setValue(true);
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            if (pageNumber == 1) {
                                loadingState.refreshing.set(!loadingState.refreshing.get());
                            } else {
                                loadingState.loadingMore.set(!loadingState.loadingMore.get());
                            }
                            AppUtils.handleError(throwable);
                            requestSuccess.setValue(false);
                        }
                    });
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // A LoginEvent2 closes this screen.
        RxSubscriptions.add(loginSubscription = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
        RxSubscriptions.add(profitSubscription = RxBus.getDefault().toObservable(FundTabEvent.class).subscribe(new Consumer<FundTabEvent>() {
            @Override
            public void accept(FundTabEvent event) {
                // A tab event switches the data source and reloads page 1. The page-1 success then
                // replaces the old type's rows in profitList.
                profitType = event.type;
                requestProfits(1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(profitSubscription);
        RxSubscriptions.remove(loginSubscription);
    }

    /**
     * Pair of spinner flags the layout binds to. The response callbacks flip them rather than set
     * them, so every response produces a change notification.
     */
    public class LoadingState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}
