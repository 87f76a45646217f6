/*
 * Loads a paged list of locks for boxType from EllaTixService into lockList. refreshCommand
 * restarts at page 1 and loadMoreCommand asks for the next page; both call loadLockList, which
 * shares pageIndex and hasMore with them. The end of a load is signalled by flipping a LoadState
 * flag, and new data by flipping listRefresh, so bound views react to the change rather than to a
 * true or false value.
 */
package app.ellatix;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.box.LockData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.EllaTixService;
import app.storage.SpUtils;

import java.util.ArrayList;

public class LockListViewModel extends AppBaseViewModel {

    /**
     * Filled in place; views learn about new contents only through the listRefresh flip.
     */
    public ArrayList<LockData.ListBean> lockList = new ArrayList<>();
    public int boxType = 1;

    public LoadState loadState = new LoadState();
    public ObservableBoolean listRefresh = new ObservableBoolean(false);

    /**
     * One-based; after a successful response it holds the page number the server returned.
     */
    private int pageIndex = 1;
    /**
     * Cleared once the server reports the last page, and set again only when a page-1 load starts.
     */
    private boolean hasMore = true;

    public LockListViewModel(Application application) {
        super(application);
    }

    /**
     * When a refresh or load-more ends, the matching flag is flipped rather than set to a fixed
     * value.
     */
    public class LoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            pageIndex = 1;
            loadLockList();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The page index is advanced before the request. A load-more that fails steps it
            // back.
            pageIndex++;
            loadLockList();
        }
    });

    @SuppressLint("CheckResult")
    public void loadLockList() {
        if (pageIndex == 1) {
            hasMore = true;
        }

        // With no login or no further pages no request is made, but the matching flag is still
        // flipped so the view stops its spinner.
        if (!SpUtils.getDefault().getBoolean("sp_login") || !hasMore) {
            if (pageIndex == 1) {
                loadState.refreshing.set(!loadState.refreshing.get());
            } else {
                loadState.loadingMore.set(!loadState.loadingMore.get());
            }
            return;
        }

        RetrofitClient.getInstance().createService(EllaTixService.class)
                .getLockList(boxType, pageIndex)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<LockData>>() {
                    @Override
                    public void accept(BaseResponse<LockData> res) {
                        // The flag flips before success is checked, so the spinner stops on both
                        // outcomes.
                        if (pageIndex == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                        }

                        if (res.isSuccess()) {
                            // Only a refresh clears the list; a load-more appends to it.
                            if (pageIndex == 1) {
                                lockList.clear();
                            }

                            // Example: with n_page 3 and total_page 3, hasMore turns false and the
                            // next load-more returns early without a request.
                            pageIndex = res.getData().getN_page();
                            int totalPage = res.getData().getTotal_page();
                            if (pageIndex >= totalPage) {
                                hasMore = false;
                            }

                            lockList.addAll(res.getData().getList());
                            listRefresh.set(!listRefresh.get());
                        } else {
                            // Stepping back lets the next load-more ask for the same page again;
                            // page 1 is never lowered.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        CommUtils.handleNetworkError(t);

                        if (pageIndex == 1) {
                            loadState.refreshing.set(!loadState.refreshing.get());
                        } else {
                            loadState.loadingMore.set(!loadState.loadingMore.get());
                            // On a network error only a load-more steps back; a refresh keeps page
                            // 1.
                            pageIndex--;
                        }
                    }
                });
    }
}
