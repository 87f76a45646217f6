/*
 * Loads one fund's profit records page by page for fundId and recordType, tracking the last loaded
 * page in pageIndex, and opens a detail screen for a tapped row. refreshCommand reloads page 1 and
 * replaces the list on success; loadMoreCommand asks for the following page and appends it.
 * Outcomes reach the view through flipped ObservableBoolean flags and finishLiveData. While
 * started, the view model listens on RxBus for ScoreHolder events and finishes the screen on any
 * of them.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.http.service.TorteVoApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.event.ScoreHolder;

import java.util.ArrayList;

public class OpenProfitListViewModel extends BaseViewModel {

    public ArrayList<OpenProfitListData.RecordListBean.DataBean> records;
    public ListRefreshEvents refreshEvents;
    /**
     * fundId and recordType are passed unchanged, with the page number, to fetchProfitList, so
     * both must be set before the first load.
     */
    public String fundId;
    public int recordType;
    /**
     * Last page loaded, 1 after a refresh. It moves forward only when a later page loads
     * successfully.
     */
    private int pageIndex;
    /**
     * Flipped after each successful load only to trigger a change notification.
     */
    public ObservableBoolean loadingFlag;
    /**
     * True when the list is empty after a successful load.
     */
    public ObservableBoolean emptyFlag;
    public MutableLiveData<Boolean> finishLiveData;
    public BindingCommand refreshCommand;
    public BindingCommand loadMoreCommand;
    public boolean hasMore;
    public String titleText;
    public String cancelText;
    private Disposable loginDisposable;
    public MutableLiveData<String> toastLiveData;

    /**
     * Flags flipped when a refresh or load-more ends, on every path including the one with no
     * session.
     */
    public class ListRefreshEvents {
        public ObservableBoolean refreshFlag = new ObservableBoolean(false);
        public ObservableBoolean loadMoreFlag = new ObservableBoolean(false);
    }

    public OpenProfitListViewModel(Application application) {
        super(application);
        this.records = new ArrayList<>();
        this.refreshEvents = new ListRefreshEvents();
        this.pageIndex = 1;
        this.loadingFlag = new ObservableBoolean(false);
        this.emptyFlag = new ObservableBoolean(false);
        this.finishLiveData = new SingleLiveEvent<>();
        this.refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OpenProfitListViewModel.this.pageIndex = 1;
                OpenProfitListViewModel.this.loadRecords(OpenProfitListViewModel.this.pageIndex);
            }
        });
        this.loadMoreCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // For example, with pageIndex 2 this requests page 3. pageIndex becomes 3 only if
                // that succeeds, so a failed attempt asks for page 3 again.
                OpenProfitListViewModel.this.loadRecords(OpenProfitListViewModel.this.pageIndex + 1);
            }
        });
        this.toastLiveData = new SingleLiveEvent<>();
    }

    /** Empties the list and starts paging again from the first page. */
    public void resetRecords() {
        records.clear();
        pageIndex = 1;
    }

    public void initLabels() {
        this.titleText = getString(R.string.App_0925_B43);
        this.cancelText = getString(R.string.App_0507_B5);
    }

    public void onItemClick(int position) {
        // position indexes records directly, so it must match the list the view shows.
        OpenProfitListData.RecordListBean.DataBean item = records.get(position);
        Bundle args = new Bundle();
        args.putString("bundle_string", item.getFund_id());
        torteVoContainerWithArgs(TorteVoDetailFragment.class.getCanonicalName(), args);
    }

    @SuppressLint("CheckResult")
    public void loadRecords(int page) {
        // Without a logged-in session no request is made, so the view's refresh or load-more
        // animation is ended here.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            if (page == 1) {
                this.refreshEvents.refreshFlag.set(!this.refreshEvents.refreshFlag.get());
            } else {
                this.refreshEvents.loadMoreFlag.set(!this.refreshEvents.loadMoreFlag.get());
            }
            return;
        }
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchProfitList(this.fundId, this.recordType, page).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OpenProfitListData>>() {
            @Override
            public void accept(BaseResponse<OpenProfitListData> response) {
                OpenProfitListViewModel.this.dismissDialog();
                if (page == 1) {
                    OpenProfitListViewModel.this.refreshEvents.refreshFlag.set(!OpenProfitListViewModel.this.refreshEvents.refreshFlag.get());
                } else {
                    OpenProfitListViewModel.this.refreshEvents.loadMoreFlag.set(!OpenProfitListViewModel.this.refreshEvents.loadMoreFlag.get());
                }
                if (response.isSuccess()) {
                    // Page 1 replaces the list; later pages append and record their page number.
                    if (page == 1) {
                        OpenProfitListViewModel.this.records.clear();
                    } else {
                        OpenProfitListViewModel.this.pageIndex = page;
                    }
                    OpenProfitListViewModel.this.records.addAll(response.getData().getRecordList().getData());
                    OpenProfitListViewModel.this.emptyFlag.set(OpenProfitListViewModel.this.records.size() == 0);
                    OpenProfitListViewModel.this.loadingFlag.set(!OpenProfitListViewModel.this.loadingFlag.get());
                    OpenProfitListViewModel.this.finishLiveData.setValue(true);
                    return;
                }
                // An unsuccessful response leaves records and pageIndex unchanged and shows the
                // message built from the response.
                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                OpenProfitListViewModel.this.finishLiveData.setValue(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                OpenProfitListViewModel.this.dismissDialog();
                if (page == 1) {
                    OpenProfitListViewModel.this.refreshEvents.refreshFlag.set(!OpenProfitListViewModel.this.refreshEvents.refreshFlag.get());
                } else {
                    OpenProfitListViewModel.this.refreshEvents.loadMoreFlag.set(!OpenProfitListViewModel.this.refreshEvents.loadMoreFlag.get());
                }
                AppUtils.handleNetworkError(error);
                OpenProfitListViewModel.this.finishLiveData.setValue(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any ScoreHolder posted on the bus, whatever its content, finishes the screen.
        this.loginDisposable = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(new Consumer<ScoreHolder>() {
            @Override
            public void accept(ScoreHolder value) {
                OpenProfitListViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
            }
        });
        // Handed to RxSubscriptions on start and removed from it on stop; each onStart makes a new
        // subscription.
        RxSubscriptions.add(this.loginDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(this.loginDisposable);
    }
}
