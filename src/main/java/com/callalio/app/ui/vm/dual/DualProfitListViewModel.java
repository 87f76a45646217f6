/*
 * Loads a product's profit records page by page and exposes them to data binding, with separate
 * flags for pull-to-refresh, load-more, an empty list and a list change. Both the refresh and
 * load-more commands go through loadProfits, which either replaces the list (page 1) or appends to
 * it and advances pageIndex. Every field and callback works on the main thread through the
 * schedulers transformer. The screen also closes itself when a LoginEvent2 arrives on the RxBus.
 */
package com.callalio.app.ui.vm.dual;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.dual.DualBalanceDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.LoginEvent2;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.ApiService;

public class DualProfitListViewModel extends MyBaseViewModel {

    /**
     * Holds the RxBus subscription so removeRxBus can pass the same object that registerRxBus
     * added.
     */
    private Disposable disposable;
    public ArrayList<ProfitDData.DataBean> profitList = new ArrayList<>();
    public LoadingState loadingState = new LoadingState();
    /**
     * Last page that loaded successfully beyond page 1; a refresh sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Toggled rather than set after each successful load, so observers see a change even when the
     * list size is the same.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);
    public ObservableBoolean isEmpty = new ObservableBoolean(false);
    /**
     * Sent with each request as a string.
     */
    public int productId;
    public MutableLiveData<Boolean> successEvent = new SingleLiveEvent<>();
    public String headerText;
    public String footerText;

    /**
     * headerText and footerText stay null until this runs.
     */
    public void initStrings() {
        headerText = getString3(R.string.App_0925_B43);
        footerText = getString3(R.string.App_0507_B5);
    }

    public DualProfitListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * position must be a valid index into profitList; the trade id of that row goes to the detail
     * screen under "bundle_value".
     */
    public void openDetail(int position) {
        ProfitDData.DataBean bean = profitList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", bean.getTrade_id());
        startFundThemeContainer(DualBalanceDetailFragment.class.getCanonicalName(), bundle);
    }

    public BindingCommand refreshCommand41 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Resets the page before the request, so a later load-more asks for page 2.
            pageIndex = 1;
            loadProfits(1);
        }
    });

    public class LoadingState {

        public LoadingState() {
        }

        public ObservableBoolean refreshing = new ObservableBoolean(false);
        public ObservableBoolean loadingMore = new ObservableBoolean(false);
    }

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Example: with pageIndex at 3 this requests page 4; pageIndex becomes 4 only if that
            // response succeeds, so after a failure the next load-more asks for 4 again.
            loadProfits(pageIndex + 1);
        }
    });

    public MutableLiveData<String> messageEvent = new SingleLiveEvent<>();

    @SuppressLint("CheckResult")
    public void loadProfits(final int page) {
        // When the user isn't logged in, no request is made and no flag or event changes,
        // including the loading flags.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(ApiService.class).getDualProfitList(productId + "", page + "")
                .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<ProfitDData>>() {
                    @Override
                    public void accept(BaseResponse<ProfitDData> response) {
                        dismissDialog();
                        if (page == 1) {
                            // Each flag is flipped rather than cleared, so the bound view is
                            // notified on every completed request.
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }
                        // On an unsuccessful response only a toast is shown: the list, pageIndex
                        // and successEvent are left as they were.
                        if (response.isSuccess()) {
                            if (page == 1) {
                                profitList.clear();
                            } else {
                                // Page 1 keeps pageIndex at 1, set by refreshCommand41.
                                pageIndex = page;
                            }
                            profitList.addAll(response.getData().getData());
                            // Checked after the new rows are added, so an empty first page or an
                            // empty list after a refresh marks the screen empty.
                            isEmpty.set(profitList.size() == 0);
                            refreshFlag.set(!refreshFlag.get());
                            successEvent.setValue(true);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (page == 1) {
                            loadingState.refreshing.set(!loadingState.refreshing.get());
                        } else {
                            loadingState.loadingMore.set(!loadingState.loadingMore.get());
                        }

                        // Unlike an unsuccessful response, a network or parsing error posts false
                        // to successEvent.
                        AppUtils.handleThrowable(throwable);
                        successEvent.setValue(false);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Closes this screen when the event arrives
        disposable = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 loginEvent2) {
                finish();
            }
        }, new Consumer<Throwable>() {
            // Errors from the bus subscription are ignored.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Kept so removeRxBus can remove the same subscription.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }

}
