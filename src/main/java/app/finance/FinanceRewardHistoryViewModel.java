/*
 * Backs the member reward history list, loaded one page at a time, and opens a detail screen for a
 * chosen currency. loadHistory requests the page held in page and shows the dialog until the
 * request ends. Page 0 replaces records and later pages append to them. After every response or
 * error, firstTabChanged flips for page 0 and secondTabChanged flips for other pages, so bound
 * views learn the load has ended.
 */
package app.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.http.api.finance.FinanceRewardHistoryData;
import com.callalio.app.ui.fragment.finance.FinanceInviteHistoryDetailFragment;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.disposables.Disposable;
import app.network2.RetrofitClient;
import app.http.service.FinanceApi2;

import java.util.ArrayList;
import java.util.List;

public class FinanceRewardHistoryViewModel extends AppBaseViewModel {

    public FinanceRewardHistoryViewModel(Application application) {
        super(application);
    }

    /**
     * Page to request next; the caller advances it before calling loadHistory again, and setting
     * it back to 0 restarts the list.
     */
    public int page = 0;
    public List<FinanceRewardHistoryData.ListDTO> records = new ArrayList<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * Two completion flags flipped rather than set; which one flips depends only on whether page
     * is 0.
     */
    public class RefreshFlags {
        public ObservableBoolean firstTabChanged = new ObservableBoolean(false);
        public ObservableBoolean secondTabChanged = new ObservableBoolean(false);
    }

    public RefreshFlags tabFlags = new RefreshFlags();
    /**
     * Starts true and is recomputed from records after each response, successful or not.
     */
    public ObservableBoolean isEmpty = new ObservableBoolean(true);

    @SuppressLint("CheckResult")
    public void loadHistory() {
        // The page number is sent as a string, for example "0" for the first page.
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .getRewardMemberHistory("" + page)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryData> response) {
                        // Flipped before the success check, so observers are told the load ended
                        // even when the response is unsuccessful.
                        if (page == 0) {
                            tabFlags.firstTabChanged.set(!tabFlags.firstTabChanged.get());
                        } else {
                            tabFlags.secondTabChanged.set(!tabFlags.secondTabChanged.get());
                        }
                        // Only a successful response touches records. Example: page 0 with 20
                        // items leaves 20 records, and page 1 with 20 more leaves 40.
                        if (response.isSuccess()) {
                            if (page == 0) {
                                records.clear();
                            }
                            records.addAll(response.getData().getList());
                            dataChanged.set(!dataChanged.get());
                        }
                        // Evaluated on every response, so a failed page 0 keeps the earlier list
                        // and its empty state.
                        if (records.isEmpty()) {
                            isEmpty.set(true);
                        } else {
                            isEmpty.set(false);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error flips the matching flag and reports the error, leaving
                        // records unchanged.
                        if (page == 0) {
                            tabFlags.firstTabChanged.set(!tabFlags.firstTabChanged.get());
                        } else {
                            tabFlags.secondTabChanged.set(!tabFlags.secondTabChanged.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand backCommand22 = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * The context is not used; this only loads whatever page is currently set.
     */
    public void init(Context context) {
        loadHistory();
    }

    /**
     * Passes the chosen currency to the detail screen under the bundle_string key.
     */
    public void openDetail(String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", currency);
        openContainerBarWithArgs(FinanceInviteHistoryDetailFragment.class.getCanonicalName(), bundle);
    }

}
