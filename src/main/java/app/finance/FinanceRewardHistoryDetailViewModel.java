/*
 * Backs a paged reward history list for one currency. init stores the currency, sets the title and
 * loads the page held in page, with the dialog shown until the request ends. Page 0 replaces
 * records and any other page appends to them, after which dataChanged flips and isEmpty is
 * recomputed. On success, failure and thrown error alike, firstTabChanged flips for page 0 and
 * secondTabChanged flips otherwise, so observers always get a completion signal.
 */
package app.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.http.api.finance.FinanceRewardHistoryDetailData;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.disposables.Disposable;
import app.network2.RetrofitClient;
import app.http.service.FinanceApi2;

import java.util.ArrayList;
import java.util.List;

public class FinanceRewardHistoryDetailViewModel extends AppBaseViewModel {
    public String currency;
    /**
     * Page to request, set by the caller before loadHistory. A value of 0 means a first page that
     * clears records.
     */
    public int page = 0;
    public List<FinanceRewardHistoryDetailData.ListDTO> records = new ArrayList<>();
    public ObservableBoolean dataChanged = new ObservableBoolean(false);

    /**
     * Two toggled flags. Only their flips matter, and which one flips depends on whether page is
     * 0.
     */
    public class RefreshFlags {
        public ObservableBoolean firstTabChanged = new ObservableBoolean(false);
        public ObservableBoolean secondTabChanged = new ObservableBoolean(false);
    }

    public RefreshFlags tabFlags = new RefreshFlags();
    /**
     * Starts true and is recomputed from records after every response.
     */
    public ObservableBoolean isEmpty = new ObservableBoolean(true);
    public ObservableField<String> currencyTitle = new ObservableField<>();

    public FinanceRewardHistoryDetailViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadHistory() {
        // Sends the page number as a string, so page 2 is sent as "2".
        RetrofitClient.getInstance()
                .createService(FinanceApi2.class)
                .getRewardCurrencyHistory("" + page)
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
                .subscribe(new io.reactivex.functions.Consumer<me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryDetailData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<FinanceRewardHistoryDetailData> response) {
                        // The tab flag flips before the success check, so an unsuccessful response
                        // still signals that the load ended.
                        if (page == 0) {
                            tabFlags.firstTabChanged.set(!tabFlags.firstTabChanged.get());
                        } else {
                            tabFlags.secondTabChanged.set(!tabFlags.secondTabChanged.get());
                        }
                        if (response.isSuccess()) {
                            // Example: page 0 with 10 items leaves 10 records, and page 1 with 5
                            // more then leaves 15.
                            if (page == 0) {
                                records.clear();
                            }
                            records.addAll(response.getData().getList());
                            dataChanged.set(!dataChanged.get());
                        }
                        // Checked even for unsuccessful responses, so isEmpty always reflects
                        // whatever records currently holds.
                        if (records.isEmpty()) {
                            isEmpty.set(true);
                        } else {
                            isEmpty.set(false);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path flips the same flag the success path would, while records
                        // and isEmpty keep their previous state.
                        if (page == 0) {
                            tabFlags.firstTabChanged.set(!tabFlags.firstTabChanged.get());
                        } else {
                            tabFlags.secondTabChanged.set(!tabFlags.secondTabChanged.get());
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    public me.goldze.mvvmhabit.binding.command.BindingCommand backCommand21 = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Stores the currency, shows it as the title and loads the current page at once.
     */
    public void init(Context context, String currency) {
        this.currency = currency;
        currencyTitle.set(currency);
        loadHistory();
    }

}
