/*
 * Loads the user's fund profit records page by page into profitList for a refreshable list.
 * reloadCommand resets pageNumber to 0, so the next success replaces the list; loadMoreCommand
 * requests the following page and appends it. After each reply the matching finish flag flips,
 * dataChanged flips on success, and loadResult reports success or failure. Nothing is requested
 * while the saved login flag is off.
 */
package com.callalio.app.ui.vm.fund;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.fund.ProfitData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import api.FundListApi;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.http.BaseResponse;

public class FundProfitViewModel extends MyBaseViewModel {

    /**
     * Shared list that the rest of the screen reads. It is cleared only when a page arrives while
     * pageNumber is 0.
     */
    public ArrayList<ProfitData.DataBean> profitList = new ArrayList<>();
    public String firstTabTitle, secondTabTitle,thirdTabTitle;
    /**
     * Count of pages loaded so far. The request asks for pageNumber + 1, so 0 fetches page 1, and
     * after two pages a load-more asks for page 3.
     */
    private int pageNumber;

    public FundProfitViewModel(Application application) {
        super(application);
    }

    public void initTitles(Bundle data, Context context) {
        firstTabTitle = getString3(R.string.App_0507_B6);
        secondTabTitle = getString3(R.string.App_0507_B4);
        thirdTabTitle = getString3(R.string.App_0507_B5);

    }

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public MutableLiveData<Boolean> loadResult = new MutableLiveData<>();

    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pageNumber = 0;
            loadProfitList();
        }
    });


    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadProfitList();
        }
    });
    /**
     * Set on each successful reply: false when the returned page has no rows.
     */
    public boolean hasMore = false;
    /**
     * These two flags are toggled rather than set to true, so each finished refresh or load-more
     * changes the value and notifies observers.
     */
    public ObservableBoolean refreshFinished = new ObservableBoolean(false);
    public ObservableBoolean loadMoreFinished = new ObservableBoolean(false);

    @SuppressLint("CheckResult")
    public void loadProfitList() {
        // Logged-out users get no request, so no finish flag flips and loadResult stays unchanged.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(FundListApi.class)
                .getProfitList(String.valueOf(pageNumber + 1))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ProfitData>>() {
                    @Override
                    public void accept(BaseResponse<ProfitData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // pageNumber 0 marks a refresh, so the old rows are dropped before the
                            // new page is appended.
                            if (pageNumber == 0) {
                                profitList.clear();
                                refreshFinished.set(!refreshFinished.get());
                            }else {
                                loadMoreFinished.set(!loadMoreFinished.get());
                            }
                            // The counter advances even for an empty page, e.g. a refresh that
                            // returns no rows leaves pageNumber at 1 and hasMore false.
                            pageNumber++;
                            hasMore = !(response.getData().getData().size() == 0);
                            profitList.addAll(response.getData().getData());
                            dataChanged.set(!dataChanged.get());
                            loadResult.setValue(true);
                        } else {
                            // An unsuccessful reply still flips the finish flag, so the pending
                            // refresh or load-more is ended. pageNumber stays put, so a retry asks
                            // for the same page.
                            if (pageNumber == 0) {
                                refreshFinished.set(!refreshFinished.get());
                            }else {
                                loadMoreFinished.set(!loadMoreFinished.get());
                            }
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast));
                            loadResult.setValue(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error takes the same path as a failed reply, except that the
                        // throwable goes to AppUtils.handleError in place of the fixed toast.
                        dismissDialog();
                        if (pageNumber == 0) {
                            refreshFinished.set(!refreshFinished.get());
                        }else {
                            loadMoreFinished.set(!loadMoreFinished.get());
                        }
                        AppUtils.handleError(throwable);
                        loadResult.setValue(false);
                    }
                });
    }

}
