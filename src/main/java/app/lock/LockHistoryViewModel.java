/*
 * Loads a paged list of lock records for the logged-in user into lockList and signals the bound
 * view by flipping observable flags instead of setting fixed values. reloadCommand restarts at
 * page 1, and loadMoreCommand asks for the page after the last one accepted. loadData picks the
 * locked or unlocked endpoint by isCurrent, clears the list for page 1 and appends for later
 * pages. finishLoad reports the outcome of each request as a single event.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.lock.LockListData;
import com.callalio.app.ui.vm.BaseViewModel;

import app.http.service.LockApi;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

public class LockHistoryViewModel extends BaseViewModel {
    public ObservableField<String> lockHistoryTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_LockHistory));
    public ObservableField<String> dateHeader = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Date));
    public ObservableField<String> numberHeader = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Number));
    public ObservableField<String> statusHeader = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Status));

    /**
     * Last page whose results were accepted. It is reset to 1 by reloadCommand and advanced in the
     * success callback of loadData.
     */
    public int page = 1;
    /**
     * Read on every loadData call: true requests getLockedList, false requests getUnlockedList.
     */
    public boolean isCurrent = true;
    /**
     * Backing list for the view: cleared and refilled for page 1, appended to for later pages.
     */
    public ArrayList<LockListData.ListBean> lockList = new ArrayList<>();
    public LoadingState loadingState = new LoadingState();
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Only the change matters, not the value; each successful page flips it so observers refresh.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Single event carrying TRUE after a successful page and FALSE after a network error; nothing
     * is posted on a server error or an early return.
     */
    public MutableLiveData<Boolean> finishLoad = new SingleLiveEvent<>();
    /**
     * Cleared when a page comes back empty, which stops further requests until a page-1 load
     * resets it.
     */
    private boolean hasMoreData = true;
  public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      page = 1;
      loadData(page);
    }
  });
  public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      // The page field is not touched here; it only moves forward once that page succeeds, so a
      // failed load-more asks for the same page again.
      loadData(page + 1);
    }
  });

  public LockHistoryViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadData(final int page) {
        // A page-1 load resets the end marker so a refresh can fetch again after the list was
        // exhausted.
        if (page == 1) {
            hasMoreData = true;
        }
        // When logged out or at the end, no request is made, but the matching indicator flag is
        // still flipped so the view gets its completion signal.
        if (!SpUtils.getDefault().getBoolean("sp_login") || !hasMoreData) {
            if (page == 1) {
              ObservableBoolean ob = loadingState.refreshing;
              ob.set(!ob.get());
            } else {
                ObservableBoolean ob = loadingState.loadingMore;
                ob.set(!ob.get());
            }
            return;
        }
        // current locks and lock history come from different endpoints
        (isCurrent ? RetrofitClient.getInstance().createService(LockApi.class).getLockedList(page)
                : RetrofitClient.getInstance().createService(LockApi.class).getUnlockedList(page))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(new Consumer<BaseResponse<LockListData>>() {
                @Override
                public void accept(BaseResponse<LockListData> response) {
                    dismissDialog();
                    // The indicator is flipped before the success check, so it ends on both server
                    // success and server error.
                    if (page == 1) {
                        ObservableBoolean ob = loadingState.refreshing;
                        ob.set(!ob.get());
                    } else {
                        ObservableBoolean ob = loadingState.loadingMore;
                        ob.set(!ob.get());
                    }

                    if (response.isSuccess()) {
                        if (page == 1) {
                            lockList.clear();
                        } else {
                            // Example: page 2 succeeds, so the field becomes 2 and the next
                            // loadMoreCommand requests page 3.
                            LockHistoryViewModel.this.page = page;
                        }
                        // An empty page marks the end; the empty list is still appended and
                        // dataChanged still flips.
                        if (response.getData().getList().size() == 0) {
                            hasMoreData = false;
                        }
                        lockList.addAll(response.getData().getList());
                        dataChanged.set(!dataChanged.get());
                        finishLoad.setValue(Boolean.TRUE);
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    dismissDialog();
                  // Errors flip the same indicator as a response would, so the spinner state stays
                  // paired with the request.
                  if (page == 1) {
                    ObservableBoolean ob = loadingState.refreshing;
                    ob.set(!ob.get());
                  } else {
                    ObservableBoolean ob = loadingState.loadingMore;
                    ob.set(!ob.get());
                  }
                    CommUtils.handleNetworkError(e);
                    finishLoad.setValue(Boolean.FALSE);
                }
            });
    }

    public class LoadingState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }
}
