/*
 * Loads a paged list from DualInvestApi into dualList and tells the bound view about each change
 * by flipping ObservableBoolean triggers. initData has to run first: it fills the display strings,
 * builds the confirm dialog and requests page 1. After that, refreshCommand and loadMoreCommand
 * drive loadDualList, which shares pageIndex and hasMoreData with them to decide which page to ask
 * for and when to stop asking. openDetail hands a loaded item to the detail screen, and
 * investCommand sends the user to login or to the finance screen depending on the stored login
 * flag.
 */
package com.callalio.app.ui.vm.dual;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dual.DualListBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.dual.DualListFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import app.http.service.DualInvestApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class DualListViewModel extends AppBaseViewModel {
    public String tipText;
    public String buttonText;
    public String emptyText;
    public String confirmText;
    public String ruleText;
    public String titleText;
    public String ruleTitle;
    /**
     * Closes the current screen; it does not repeat the failed request.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand investCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The login state is read from the stored "sp_login" flag, so a user who is not logged
            // in is sent to the login step instead of the finance screen.
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                openLoginStep();
            } else {
                openContainerBar(FinanceCurrentFragment.class.getCanonicalName());
            }
        }
    });

    /**
     * Flipped by toggleExpandCommand so the view can show or hide expandable content.
     */
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());  // 切换展开状态
        }
    });


    public DualListViewModel(Application application) {
        super(application);
    }

    private CustomerDialog customerDialog;

    public void initData(Context context) {
        titleText = getString(R.string.App_0311_D23);
        emptyText = getString(R.string.App_0311_D6);
        tipText = getString(R.string.App_0311_D2);
        ruleTitle = getString(R.string.App_0925_B11);
        confirmText = getString(R.string.App_1123_B0);
        // The resource text holds the two characters backslash and n, and they are turned into
        // real line breaks here.
        ruleText = getString(R.string.App_0925_B12).replace("\\n", "\n");
        buttonText = getString(R.string.App_0311_D1);
        customerDialog = DialogUtils.buildConfirmDialog(context, getString(R.string.Web_0126_D0), getString(R.string.App_Common_Confirm));
        // Page 1 is requested as soon as the texts and the dialog exist.
        loadDualList(1);
    }

    /**
     * This is the last page beyond the first that loaded successfully, or 1 after a refresh. A
     * failed load leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;

    // 是否还有更多数据标志，默认有更多数据
    public boolean hasMoreData = true;

    // 下拉刷新
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 1;
            loadDualList(pageIndex);
        }
    });

    // 加载更多
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // If page 3 has loaded, pageIndex is 3 and this requests page 4.
            loadDualList(pageIndex + 1);
        }
    });

    public ArrayList<DualListBean> dualList = new ArrayList<>();

    /**
     * These triggers carry no meaning in their value. Each event flips them because
     * ObservableBoolean only notifies observers when the value actually changes.
     */
    public ObservableBoolean dataChangedTrigger = new ObservableBoolean(false);
    public ObservableBoolean refreshFinishTrigger = new ObservableBoolean();
    public ObservableBoolean loadMoreFinishTrigger = new ObservableBoolean();

    // 获取理财列表
    @SuppressLint("CheckResult")
    public void loadDualList(int page) {

        // A refresh clears the end-of-list state, so a list that ran out can be reloaded from the
        // start.
        if (page == 1) {
            hasMoreData = true;
        }
        // Once an empty page has been seen, no request is sent for later pages. Only the matching
        // finish trigger is flipped so the refresh or load-more indicator stops.
        if (!hasMoreData) {
            // 没有更多数据，仅通知刷新/加载结束
            if (page == 1) {
                refreshFinishTrigger.set(!refreshFinishTrigger.get());
            } else {
                loadMoreFinishTrigger.set(!loadMoreFinishTrigger.get());
            }
            return;
        }

        // Paging ends once the server returns an empty list.
        RetrofitClient.getInstance().createService(DualInvestApi.class).getDualList(page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    dismissDialog();
                    // The finish trigger is flipped before the result is checked, so the indicator
                    // stops on both success and server-side failure.
                    if (page == 1) {
                        refreshFinishTrigger.set(!refreshFinishTrigger.get());
                    } else {
                        loadMoreFinishTrigger.set(!loadMoreFinishTrigger.get());
                    }
                    if (response.isSuccess()) {
                        // Page 1 replaces the list contents. A later page is appended and only
                        // then becomes the new pageIndex.
                        if (page == 1) {
                            dualList.clear();
                        } else {
                            pageIndex = page;
                        }

                        List<DualListBean> list = response.getData();

                        // An empty page marks the end. Later load-more calls then take the early
                        // return above.
                        if (list.size() == 0) {
                            hasMoreData = false;
                        }

                        dualList.addAll(list);

                        dataChangedTrigger.set(!dataChangedTrigger.get());
                    } else {
                        // On a failed response, dualList and pageIndex stay as they were and only
                        // a toast is shown.
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }
                }, throwable -> {
                    dismissDialog();
                    // A network error also stops the matching indicator before the error is
                    // handled.
                    if (page == 1) {
                        refreshFinishTrigger.set(!refreshFinishTrigger.get());
                    } else {
                        loadMoreFinishTrigger.set(!loadMoreFinishTrigger.get());
                    }
                    CommUtils.handleNetworkError(throwable);
                });
    }

    // 打开理财详情
    public void openDetail(Context context, int position) {
        // position must index into dualList as it is now. The chosen bean travels to
        // DualListFragment under the key "bundle_value".
        DualListBean bean = dualList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", bean);
        torteVoContainerWithArgs(DualListFragment.class.getCanonicalName(), bundle);
    }
}
