/*
 * Loads the lock list one page at a time for a pull-to-refresh list. The refresh command restarts
 * at page 1 and the load-more command moves ahead one page, and both then call requestLockList.
 * Results replace lockList on page 1 and are appended to it otherwise, and listUpdated is flipped
 * to signal the change. The commands and the network callbacks share currentPage and hasMore.
 * After each successful load, currentPage is taken from the server's reply, and it is stepped back
 * on any load-more that does not complete.
 */
package com.callalio.app.ui.vm.box;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.box.LockData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import service.BoxApi;

import me.goldze.mvvmhabit.http.BaseResponse;

public class LockListViewModel extends MyBaseViewModel {
    /**
     * Holds every item loaded so far; it is cleared only when a page-1 response succeeds, so a
     * failed refresh keeps the old rows.
     */
    public ArrayList<LockData.ListBean>lockList = new ArrayList<>();
    /**
     * Sent as the first argument of getLockList, together with currentPage.
     */
    public int pageSize = 1;
    public LoadingState loadingStates = new LoadingState();
    /**
     * Its value carries no meaning; it is flipped after each successful load, so every load
     * changes it and fires a notification.
     */
    public ObservableBoolean listUpdated = new ObservableBoolean(false);
    public class LoadingState{
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
    private int currentPage  =1;
    private boolean hasMore = true;
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Setting page 1 also makes requestLockList restore hasMore and clear the list when
            // the response succeeds.
            currentPage = 1;
            requestLockList();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public LockListViewModel(Application application) {
        super(application);

    }
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Incremented before the request; a failed or skipped load-more steps currentPage
            // back to the last page loaded.
            currentPage++;
            requestLockList();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    @SuppressLint("CheckResult")
    public void requestLockList() {
        // A refresh starts over, so a list that earlier reached its last page can load more again.
        if(currentPage == 1){
            hasMore = true;
        }
        // With no login or no further pages, no request is sent. The active loading flag is still
        // flipped rather than set to false, so its observers always see a change.
        if(!SpHelper.getInstance().getBoolean("sp_login") || !hasMore){
            if(currentPage == 1){
                loadingStates.refreshing.set(!loadingStates.refreshing.get());
            }else{
                loadingStates.loadingMore.set(!loadingStates.loadingMore.get());
                // Undoes the increment from onLoadMoreCommand. Example: with all 3 pages loaded,
                // load-more raises currentPage to 4 and this puts it back to 3.
                currentPage--;
            }
            return;
        }

        ApiClient.getInstance().create(BoxApi.class).getLockList(pageSize,currentPage)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LockData>>() {
                    @Override
                    public void accept(BaseResponse<LockData> lockDataHttpResponse) {
                         // The loading flag is flipped before the result is checked, so it changes
                         // on both success and error responses.
                         if (currentPage == 1){
                            loadingStates.refreshing.set(!loadingStates.refreshing.get());
                        }else{
                            loadingStates.loadingMore.set(!loadingStates.loadingMore.get());
                        }
                        if (lockDataHttpResponse.isSuccess()){
                             if(currentPage == 1){
                                 lockList.clear();
                             }
                             // The server's page number replaces the local counter, so later
                             // increments continue from the page it actually returned.
                             currentPage = lockDataHttpResponse.getData().getN_page();
                             int totalPage = lockDataHttpResponse.getData().getTotal_page();
                            // Example: n_page 3 of total_page 3 sets hasMore to false, so the next
                            // load-more returns early without a request.
                            if (currentPage >= totalPage){
                                hasMore = false;
                            }
                             lockList.addAll(lockDataHttpResponse.getData().getList());
                             listUpdated.set(!listUpdated.get());

                        }else {

                            // Only a load-more is rolled back; a failed page 1 stays at 1.
                            if (currentPage > 1){
                                currentPage--;
                            }
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(lockDataHttpResponse).toString());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.reportError(throwable);
                        // A network failure unwinds the same way as a refused request: the active
                        // flag is flipped and, for a load-more, the previous page is restored.
                        if (currentPage == 1){
                            loadingStates.refreshing.set(!loadingStates.refreshing.get());
                        }else{
                            loadingStates.loadingMore.set(!loadingStates.loadingMore.get());
                            currentPage--;
                        }
                    }
                });
    }
}
