/*
 * Drives a paged list of fund records fetched from FundApi, along with taps that open the finance,
 * login, subscription and detail screens. The screen must call initTexts first. It fills the
 * display strings, builds the dialog that onSubscribeItem shows, and loads page 1. The refresh and
 * load-more commands both go through loadRecords, which shares currentPage and hasMoreData with
 * them. Each reply or error flips refreshingState or loadingMoreState so bound views end their
 * spinner, and a successful reply flips dataLoadedFlag after recordList changes. Item handlers
 * read recordList by adapter position.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.FundApi;

public class NewExclusiveViewModel extends MyBaseViewModel {

    public String titleText;
    public String descriptionText;
    public String tipText;
    public String noticeText;
    public String buttonText;
    /**
     * Built in initTexts; shown when the tapped item is already subscribed.
     */
    private CustomerDialog subscribeDialog;

    public NewExclusiveViewModel(Application application) {
        super(application);
    }

    /*刷新*/
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Calls finish() rather than reloading anything.
            finish();
        }
    });

    /**
     * 资金账户
     */
    public BindingCommand financeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Users whose "sp_login" preference is not true go to the login step; others open the
            // finance fragment in a container.
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                startLoginStep();
            } else {
                startContainerBar(FinanceCurrentFragment.class.getCanonicalName());
            }
        }
    });

    /**
     * Page last loaded successfully; it changes only inside a successful reply, so a failed
     * load-more asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Set false once a page returns no items, and set true again only by a request for page 1.
     */
    private boolean hasMoreData = true;

    /*刷新列表*/
    public BindingCommand refreshListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reset before the request, so a later load-more asks for page 2 even if this refresh
            // fails.
            currentPage = 1;
            loadRecords(1);
        }
    });

    /*加载更多 */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Asks for the page after the last successful one: with currentPage 3 it requests page
            // 4.
            loadRecords(currentPage + 1);
        }
    });
    public ArrayList<OpenProfitListData.RecordListBean.DataBean> recordList = new ArrayList<>();
    /**
     * Toggled rather than set to true, so every successful load changes the value and notifies
     * observers, even two loads in a row.
     */
    public ObservableBoolean dataLoadedFlag = new ObservableBoolean(false);

    public ObservableBoolean refreshingState = new ObservableBoolean();
    public ObservableBoolean loadingMoreState = new ObservableBoolean();

    @SuppressLint("CheckResult")
    public void loadRecords(int page) {
        if (page == 1) {
            hasMoreData = true;
        }


        // After an empty page no request is sent, but the matching state is still flipped so the
        // view stops loading.
        if (!hasMoreData) {
            if (page == 1) {
                refreshingState.set(!refreshingState.get());
            } else {
                loadingMoreState.set(!loadingMoreState.get());
            }
            return;
        }

        ApiClient
                .getInstance()
                .create(FundApi.class)
                .getOpenProfitList("4", page, 3, 0, 2, 0)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OpenProfitListData.RecordListBean>>() {
                    @Override
                    public void accept(BaseResponse<OpenProfitListData.RecordListBean> response) {
                        dismissDialog();

                        // The state flips before the success check, so the spinner ends even when
                        // the reply reports failure.
                        if (page == 1) {
                            refreshingState.set(!refreshingState.get());
                        } else {
                            loadingMoreState.set(!loadingMoreState.get());
                        }

                        if (response.isSuccess()) {
                            if (page == 1) {
                                // A refresh replaces the list, while later pages append and
                                // advance currentPage.
                                recordList.clear();
                            } else {
                                currentPage = page;
                            }
                            List<OpenProfitListData.RecordListBean.DataBean> data = response.getData().getData();

                            // An empty page ends paging. For example, if page 5 returns 0 items,
                            // currentPage becomes 5, hasMoreData becomes false, and the next
                            // load-more returns early without asking for page 6.
                            if (data.size() == 0) {
                                hasMoreData = false;
                            }

                            recordList.addAll(data);
                            dataLoadedFlag.set(!dataLoadedFlag.get());
                        } else {
                            // On a failed reply the list stays as it was and the server's message
                            // is shown.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (page == 1) {
                            refreshingState.set(!refreshingState.get());
                        } else {
                            loadingMoreState.set(!loadingMoreState.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    public void initTexts(Context context) {
        titleText = getString3(R.string.Web_1228_C3);
        descriptionText = getString3(R.string.App_0925_B11);
        tipText = getString3(R.string.App_1123_B0);
        // The resource holds a literal backslash followed by n, and this turns it into a real line
        // break.
        noticeText = getString3(R.string.App_0925_B12).replace("\\n", "\n");
        buttonText = getString3(R.string.Web_1228_C1);

        subscribeDialog = DialogUtils.buildConfirmDialog(context,
                getString3(R.string.Web_0126_D0),
                getString3(R.string.App_Common_Confirm));
        // Loads the first page once the strings and dialog are ready.
        loadRecords(1);
    }

    /******************************* 事件 ********************************/
    public void onSubscribeItem(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean item = recordList.get(position);

        // Taps on items whose subscription is disabled are ignored. Items marked "1" as subscribed
        // show the dialog, and the rest open the subscription screen.
        if (item.getSubEnable()) {
            if ("1".equals(item.getIs_subscribed())) {
                subscribeDialog.show();
            } else {
                Bundle bundle = new Bundle();
                // Sets manage_type on the item held in recordList itself before it is serialized
                // into the bundle.
                item.setManage_type("4");
                bundle.putSerializable("bundle_value", item);
                startFundThemeContainer(OpenInfoFragment.class.getCanonicalName(), bundle);
            }
        }
    }

    /**
     * item 基金详情
     */
    public void torteVoDetail(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean item = recordList.get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives only the fund id, not the whole item.
        bundle.putString("bundle_string", item.getFund_id());
        startFundThemeContainer(TorteVoDetailFragment.class.getCanonicalName(), bundle);
    }
}
