/*
 * Handles taps on items in a dual product list. A logged-out user is sent to login; a logged-in
 * user triggers openDualInfo, which asks the server for a quiz status. Status "1" opens the
 * product in DualInfoFragment. Any other status opens a quiz web page and leaves the product id in
 * pendingProductId, with AppConfig.dualNavState set to dualNavTarget. A later RefreshEvent from
 * RxBus resumes with that pending id, so these two values are the state shared between the request
 * and the event handler.
 */
package com.callalio.app.ui.vm.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.dual.DualInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.ApiService;

import resource.ResourceUtils;

import event.RefreshEvent;

public class DoubleListViewModel extends MyBaseViewModel {

    /**
     * Four selection flags exposed for binding; nothing in this class changes them.
     */
    public ObservableBoolean firstSelected = new ObservableBoolean(false);
    public ObservableBoolean secondSelected = new ObservableBoolean(false);
    public ObservableBoolean thirdSelected = new ObservableBoolean(false);
    public ObservableBoolean fourthSelected = new ObservableBoolean(false);
    public String firstTitle;
    public String secondTitle;
    public String otherTitle;
    private Disposable rxSubscription;
    /**
     * An empty string means nothing is pending; each path that opens the fragment clears it.
     */
    private String pendingProductId = "";

    public DoubleListViewModel(Application application) {
        super(application);
    }

    /**
     * Must be called before the titles are read, or they stay null.
     */
    public void initTitles() {
        firstTitle = getString(R.string.App_0401_C5);
        secondTitle = getString(R.string.App_0925_B1);
        otherTitle = getString(R.string.App_Common_Other);
    }

    @SuppressLint("CheckResult")
    public void openDualInfo(Context context, String productId) {
        // Both values are set before the request so that a RefreshEvent arriving after the quiz
        // page can resume with this product.
        pendingProductId = productId;
        AppConfig.dualNavState = AppConfig.dualNavTarget;
        ApiClient.getInstance().create(ApiService.class).getDualQuizStatus()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<String>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<String> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // Only the exact string "1" counts; any other value, including null,
                            // opens the quiz page and keeps the product pending.
                            if ("1".equals(httpResponse.getData())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_string", productId);
                                // Cleared so that a later RefreshEvent does not open the same
                                // product a second time.
                                pendingProductId = "";
                                startContainerBar(DualInfoFragment.class.getCanonicalName(), bundle);
                            } else {
                                WebViewActivity.startWithEnvDomain(context, String.format("https://m.exchange.example/%s/dual-fund-quiz", ResourceUtils.getLanguage(context)), "");
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        rxSubscription = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent refreshEvent) {
                // Both conditions must hold. For example, with pendingProductId "42" and
                // dualNavState still equal to dualNavTarget, the fragment opens and the id is
                // cleared. If dualNavState was changed in the meantime, the event is ignored and
                // the id stays pending.
                if (!TextUtils.isEmpty(pendingProductId) && AppConfig.dualNavState == AppConfig.dualNavTarget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_string", pendingProductId);
                    startContainerBar(DualInfoFragment.class.getCanonicalName(), bundle);
                    pendingProductId = "";
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered so that removeRxBus can detach it.
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(rxSubscription);
    }

    public void onItemClick(Context context, TopListData.DataBean.ListBean item) {
        // A missing or false sp_login value counts as logged out.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            openDualInfo(context, item.getProduct_id());
        }
    }
}
