/*
 * Loads the user's lock history page by page and exposes it to a list view with reset and
 * load-more commands. loadLockList picks the all or filtered endpoint by showAll, replaces or
 * appends lockList, and tracks pageIndex and hasMore. Results reach the view through dataChanged
 * toggles and the one-shot loadResult event. The refreshing and loadingMore flags are toggled, not
 * set, at the end of every attempt, so the view treats any change as the end of that load. A
 * logged-out user, or paging that has run out, ends the attempt without a request.
 */
package com.callalio.app.ui.vm.lock;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.lock.LockListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import service.RewardApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.livedata.SingleLiveEvent;

public class LockHisViewModel extends MyBaseViewModel {

    public ObservableField<String> lockHistoryTitle = new ObservableField<>(getString3(R.string.App_DftRewardsMyLock_LockHistory));
    public ObservableField<String> dateTitle = new ObservableField<>(getString3(R.string.App_DftRewardsMyLock_Date));
    public ObservableField<String> numberTitle = new ObservableField<>(getString3(R.string.App_DftRewardsMyLock_Number));
    public ObservableField<String> statusTitle = new ObservableField<>(getString3(R.string.App_DftRewardsMyLock_Status));

    /**
     * The last page that loaded successfully; load-more asks for pageIndex + 1, and pageIndex only
     * moves forward when that request succeeds.
     */
    public int pageIndex = 1;
    /**
     * True selects getAllLockHistory and false selects getFilteredLockHistory; it is read again at
     * each request.
     */
    public boolean showAll = true;

    public ArrayList<LockListData.ListBean> lockList = new ArrayList<>();

    public LoadingFlags loadingFlags = new LoadingFlags();

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * Delivers each result once: true after a successful page and false after a request error; a
     * failure response from the server sets nothing.
     */
    public MutableLiveData<Boolean> loadResult = new SingleLiveEvent<>();

    /**
     * Becomes false once a page comes back empty, and stays false until a page-1 load resets it.
     */
    private boolean hasMore = true;

    public class LoadingFlags {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }


    //锁仓历史

    public LockHisViewModel(Application application) {
        super(application);
    }


    /**
     * 重置
     */
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only pageIndex is reset here; hasMore is reset inside loadLockList when the page is
            // 1.
            pageIndex = 1;
            loadLockList(1);
        }
    });

    /**
     * 加载更多锁仓列表
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Example: after pages 1 and 2 have loaded, pageIndex is 2, so this asks for page 3;
            // if page 3 fails, pageIndex stays 2 and the next load asks for 3 again.
            loadLockList(pageIndex + 1);
        }
    });

    @SuppressLint("CheckResult")
    public void loadLockList(int page) {

        if (page == 1) {
            hasMore = true;
        }
        // The matching flag is still toggled, so the view's spinner stops even though no request
        // is sent.
        if (!SpHelper.getInstance().getBoolean("sp_login") || !hasMore) {
            //未登录或没有更多数据
            if (page == 1) {
                loadingFlags.refreshing.set(!loadingFlags.refreshing.get());
            } else {
                loadingFlags.loadingMore.set(!loadingFlags.loadingMore.get());
            }
            return;
        }
        (showAll ? ApiClient.getInstance().create(RewardApi.class).getAllLockHistory(page)
                : ApiClient.getInstance().create(RewardApi.class).getFilteredLockHistory(page))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LockListData>>() {
                               @Override
                               public void accept(BaseResponse<LockListData> response) {
                                   dismissDialog();
                                   // The flag is toggled before success is checked, so the spinner
                                   // stops on every response.
                                   if (page == 1) {
                                       loadingFlags.refreshing.set(!loadingFlags.refreshing.get());
                                   } else {
                                       loadingFlags.loadingMore.set(!loadingFlags.loadingMore.get());
                                   }

                                   if (response.isSuccess()) {
                                       if (page == 1) {
                                           // Page 1 replaces the list and later pages append to
                                           // it. An empty page sets hasMore to false but still
                                           // toggles dataChanged and reports success.
                                           lockList.clear();
                                       } else {
                                           pageIndex = page;
                                       }
                                       if (response.getData().getList().size() == 0) {
                                           hasMore = false;
                                       }
                                       lockList.addAll(response.getData().getList());
                                       dataChanged.set(!dataChanged.get());
                                       loadResult.setValue(true);
                                   } else {
                                       // A failure response only shows the server's message;
                                       // lockList, pageIndex and loadResult are left as they were.
                                       ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Network or parsing errors stop the spinner the same way, then
                                // report false through loadResult.
                                dismissDialog();
                                if (page == 1) {
                                    loadingFlags.refreshing.set(!loadingFlags.refreshing.get());
                                } else {
                                    loadingFlags.loadingMore.set(!loadingFlags.loadingMore.get());
                                }
                                AppUtils.handleError(throwable);
                                loadResult.setValue(false);
                            }
                        });
    }

}
