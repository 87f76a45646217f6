/*
 * Backs a paged list screen. init fills the display strings, builds a single-button dialog and
 * requests page 1, and the reset and load-more commands call loadPage with 1 or page + 1. loadPage
 * and its callbacks share page, hasMore and list: page 1 clears and refills the list, and later
 * pages append to it. Completion is signalled by flipping loadingFirst or loadingMore, and new
 * content by flipping listChanged, so observers must react to any change of value rather than to
 * true or false. An item click hands the chosen bean to a detail fragment.
 */
package com.callalio.app.ui.vm.dual;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.dual.DualListBean;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.dual.DualListFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import api.ApiService;

public class DualViewModel extends MyBaseViewModel {
    /**
     * Display strings filled by init from string resources; they stay null until init runs.
     */
    public String title, prompt, emptyText, confirmText, cancelText, ruleText, successText;
    private CustomerDialog dialog;

    public DualViewModel(Application application) {
        super(application);

    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand financeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The stored "sp_login" flag decides the route: false goes to the login step instead
            // of the finance page.
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                startLoginStep();
            } else {
                startContainerBar(FinanceCurrentFragment.class.getCanonicalName());
            }
        }
    });

    public ObservableBoolean expanded = new ObservableBoolean(false);

    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Inverts the current value, so each call opens or closes the expanded section.
            expanded.set(!expanded.get());
        }
    });


    /**
     * Holds the last page loaded successfully. Load-more asks for page + 1, and page only advances
     * in the success callback, so a failed load-more asks for the same number again next time.
     */
    private int page = 1;//加载更多页数
    /**
     * Cleared when a page comes back empty and set back to true only by a page-1 request.
     */
    public boolean hasMore = true;
    /**
     * 下拉刷新
     */
    public BindingCommand resetPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Resetting page first means the next load-more starts again from page 2.
            page = 1;
            loadPage(page);
        }
    });

    /**
     * 加载更多
     */
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadPage(page + 1);
        }
    });

    public ArrayList<DualListBean> list = new ArrayList<>();

    public ObservableBoolean listChanged = new ObservableBoolean(false);


    /**
     * These flags are flipped, not set, so each completion is a change of value whichever value it
     * lands on.
     */
    public ObservableBoolean loadingFirst = new ObservableBoolean();//首页加载完成通知
    public ObservableBoolean loadingMore = new ObservableBoolean();//加载更多完成通知


    /**
     * Page 1 always requests and replaces the list; later pages append.
     */
    @SuppressLint("CheckResult")
    public void loadPage(final int pageNum) {
        // A page-1 request always re-enables loading, so a refresh still sends a request after the
        // end of the list was reached.
        if (pageNum == 1) {
            hasMore = true;
        }
        // With nothing left to load, no request is sent, but the matching completion flag is still
        // flipped so the view can end its loading indicator.
        if (!hasMore) {
            //数据加载完了，回调
            if (pageNum == 1) {
                loadingFirst.set(!loadingFirst.get());
            } else {
                loadingMore.set(!loadingMore.get());
            }
            return;
        }
        ApiClient.getInstance().create(ApiService.class)
                .list(pageNum)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                //切换线程
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<DualListBean>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<DualListBean>> response) {
                        dismissDialog();
                        // The flag flips before the success check, so completion is signalled for
                        // server errors too.
                        if (pageNum == 1) {
                            loadingFirst.set(!loadingFirst.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        if (response.isSuccess()) {
                            if (pageNum == 1) {
                                list.clear();
                            } else {
                                // Page advances only here. Example: page is 1, load-more requests
                                // 2, the call succeeds, page becomes 2, and the next load-more
                                // requests 3.
                                page = pageNum;
                            }
                            List<DualListBean> pageItems = response.getData();
                            // An empty page marks the end. A non-empty page leaves hasMore as it
                            // was.
                            if (pageItems.size() == 0) {//全部加载完了
                                hasMore = false;
                            }
                            list.addAll(pageItems);
                            listChanged.set(!listChanged.get());
                        } else {
                            // On a server error the list and page stay as they were.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // A network failure also flips the completion flag, so the loading
                        // indicator still ends.
                        if (pageNum == 1) {
                            loadingFirst.set(!loadingFirst.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }


    public void init(Context context){
        title = getString(R.string.App_0311_D23);
        prompt = getString(R.string.App_0311_D6);
        emptyText = getString(R.string.App_0311_D2);
        confirmText = getString(R.string.App_0925_B11);
        cancelText = getString(R.string.App_1123_B0);
        // Turns each literal backslash-n sequence in the resource text into a real line break.
        ruleText = getString(R.string.App_0925_B12).replace("\\n", "\n");
        successText = getString(R.string.App_0311_D1);
        dialog = DialogUtils.showSingleButtonDialog(context,getString(R.string.Web_0126_D0),getString(R.string.App_Common_Confirm));
        loadPage(1);
    }

    public void onItemClick(Context context, int position) {
        // position must be a valid index into list. The bean goes to the detail fragment under
        // "bundle_value".
        DualListBean bean = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value",bean);
        startFundThemeContainer(DualListFragment.class.getCanonicalName(), bundle);
    }

}
