/*
 * Loads the signed-in user's fund profit records page by page into profitList and signals the
 * bound view through toggled observables. refreshCommand resets pageIndex to 0 before calling
 * loadProfitData, while loadMoreCommand calls it with pageIndex unchanged. pageIndex is therefore
 * shared state counting the pages already loaded, and the request always asks for pageIndex + 1.
 * Each response toggles refreshingChanged for a first-page load or loadingMoreChanged otherwise,
 * then reports success or failure through loadResultEvent.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.http.service.FundApi2;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.ProfitData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import io.reactivex.functions.Consumer;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.RetrofitClient;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

public class FundProfitViewModel2 extends AppBaseViewModel {
    public FundProfitViewModel2(Application application) {
        super(application);
    }

    public String titleAll, titleDaily, titleRecord;

    public ArrayList<ProfitData.DataBean> profitList = new ArrayList<>();

    /**
     * Number of pages loaded so far; 0 means the next load is a fresh first page that replaces
     * profitList.
     */
    private int pageIndex;

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public MutableLiveData<Boolean> loadResultEvent = new MutableLiveData<>();

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reset before loading so the response handler treats the result as page 1 and clears
            // the old list.
            pageIndex = 0;
            loadProfitData();
        }
    });


    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadProfitData();
        }
    });


    public boolean hasMoreData = false;


    public ObservableBoolean refreshingChanged = new ObservableBoolean(false);

    public ObservableBoolean loadingMoreChanged = new ObservableBoolean(false);

    public void initTitles(Bundle bundle, Context context) {
        titleAll = getString(R.string.App_0507_B6);
        titleDaily = getString(R.string.App_0507_B4);
        titleRecord = getString(R.string.App_0507_B5);
    }


    @SuppressLint("CheckResult")
    public void loadProfitData() {
        // Without the login flag no request is made, and none of the view flags or events change.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance()
                .createService(FundApi2.class)
                .getFundProfit(pageIndex + 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ProfitData>>() {
                    @Override
                    public void accept(BaseResponse<ProfitData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // pageIndex is read when the response arrives, not when the request
                            // was sent, to choose between replacing and appending.
                            if (pageIndex == 0) {
                                profitList.clear();
                                // ObservableBoolean notifies only when its value changes, so
                                // flipping it guarantees the view gets a signal on every call; the
                                // value itself carries no meaning.
                                refreshingChanged.set(!refreshingChanged.get());
                            } else {
                                loadingMoreChanged.set(!loadingMoreChanged.get());
                            }
                            // Example: after a refresh pageIndex goes from 0 to 1, so the next
                            // load-more requests page 2. It also advances when the page is empty.
                            pageIndex++;
                            // An empty page sets hasMoreData to false, marking the end of the
                            // records.
                            hasMoreData = response.getData().getData().size() != 0;
                            profitList.addAll(response.getData().getData());

                            listChanged.set(!listChanged.get());
                            loadResultEvent.setValue(true);
                        } else {
                            if (pageIndex == 0) {
                                refreshingChanged.set(!refreshingChanged.get());
                            } else {
                                loadingMoreChanged.set(!loadingMoreChanged.get());
                            }
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast));
                            loadResultEvent.setValue(false);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();

                        // On a network error pageIndex is not advanced, so the same page is
                        // requested on the next attempt.
                        if (pageIndex == 0) {
                            refreshingChanged.set(!refreshingChanged.get());
                        } else {
                            loadingMoreChanged.set(!loadingMoreChanged.get());
                        }

                        CommUtils.handleNetworkError(throwable);
                        loadResultEvent.setValue(false);

                    }
                });

    }

}
