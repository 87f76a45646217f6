/*
 * Shows the result of a submitted withdrawal. init keeps the incoming bundle and loads the
 * withdraw detail for its bundle_id; withdrawDetail is filled once the request succeeds. The
 * commands close the screen, open CoinDetailFragment with the same bundle, or go back while
 * posting RefreshEvent3(4) on the RxBus. Another command copies the internal verify code once the
 * detail has loaded.
 */
package com.callalio.app.ui.vm.draw;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.recharge.WithdrawDetailData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.coin.CoinDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent3;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.bus.RxBus;

import api.QueryAssetApi;

public class DrawSuccessViewModel extends MyBaseViewModel {

    private Context appContext;
    /**
     * The bundle passed to init, reused as the argument for CoinDetailFragment after detailCommand
     * adds bundle_flag false to it.
     */
    Bundle detailBundle;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Finishes first, then posts RefreshEvent3 with 4 for subscribers elsewhere, then
            // calls AppUtils.returnToPrevious.
            finish();
            RxBus.getDefault().post(new RefreshEvent3(4));
            AppUtils.returnToPrevious();
        }
    });

    public BindingCommand detailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the detail only when init supplied a bundle, but finishes this screen either
            // way.
            if (detailBundle != null) {
                detailBundle.putBoolean("bundle_flag", false);
                startContainerBar(CoinDetailFragment.class.getCanonicalName(), detailBundle);
                //埋点
                AnalyticsUtils.trackEvent("withdraw_internal_request_submit_detail");
            }
            finish();
        }
    });

    public BindingCommand returnCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Like closeCommand but without calling finish(), and it also logs a tracking event.
            RxBus.getDefault().post(new RefreshEvent3(4));
            AppUtils.returnToPrevious();
            //埋点
            AnalyticsUtils.trackEvent("withdraw_internal_request_submit_return");
        }
    });

    public BindingCommand copyVerifyCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // withdrawDetail is empty until the request succeeds, so this command does nothing
            // until the detail has loaded.
            WithdrawDetailData detail = withdrawDetail.get();
            if (detail != null && !StringUtils.isEmpty(detail.getInternal_verify_code())) {
                AppUtils.copyToClipboard(detail.getInternal_verify_code());
            }
        }
    });

    public ObservableField<WithdrawDetailData> withdrawDetail = new ObservableField<>();

    public DrawSuccessViewModel(Application application) {
        super(application);
    }

    /**
     * The bundle must be non-null because bundle_id is read from it directly; this path always
     * shows the loading dialog.
     */
    public void init(Context context, Bundle bundle) {
        this.appContext = context;
        this.detailBundle = bundle;
        loadWithdrawDetail(bundle.getString("bundle_id"), true);
    }

    /**
     * 获取提币详情
     */
    @SuppressLint("CheckResult")
    private void loadWithdrawDetail(String id, boolean showLoading) {
        // 没有登录，则直接返回
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        // The request is bound to the view model's lifecycle. doOnSubscribe shows the dialog when
        // showLoading is true, and both the success and error handlers dismiss it under the same
        // flag.
        ApiClient.getInstance().create(QueryAssetApi.class)
                .getWithdrawDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (showLoading) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<WithdrawDetailData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<WithdrawDetailData> httpResponse) {
                        if (showLoading) {
                            dismissDialog();
                        }
                        // An unsuccessful response leaves withdrawDetail unchanged, so the copy
                        // command stays inactive.
                        if (!httpResponse.isSuccess()) {
                            return;
                        }
                        // Setting the field notifies bound views, and copyVerifyCodeCommand can
                        // now read the verify code.
                        withdrawDetail.set(httpResponse.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        if (showLoading) {
                            dismissDialog();
                        }
                        AppUtils.handleRequestError(t);
                    }
                });
    }
}
