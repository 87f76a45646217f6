/*
 * Drives the screen shown after a withdrawal request is submitted. initData stores the incoming
 * bundle and loads the withdrawal detail by its id, which fills withdrawDetail for the layout and
 * the copy command. The same bundle is kept in args so the detail command can forward it to the
 * coin detail page. Submit and return both post a MarketItem(4) event on the RxBus and close
 * non-main activities. initData must run before any command for args or withdrawDetail to hold
 * anything.
 */
package app.withdraw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.http.api.recharge.WithdrawDetailData;
import com.callalio.app.ui.fragment.coin.CoinDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.MarketItem;
import app.http.service.WithdrawAddressApi;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.bus.RxBus;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

public class WithdrawConfirmViewModel extends AppBaseViewModel {
    /**
     * Finishes this screen first, then posts the market event and closes the remaining non-main
     * activities.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawConfirmViewModel.this.finish();
            RxBus.getDefault().post(new MarketItem(4));
            CommUtils.finishNonMainActivities();
        }
    });
    public BindingCommand viewDetailCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // args is null until initData runs; in that case only the screen is finished.
            // Otherwise the stored bundle itself is changed (bundle_flag forced to false) and
            // passed on to CoinDetailFragment.
            if (WithdrawConfirmViewModel.this.args != null) {
                WithdrawConfirmViewModel.this.args.putBoolean("bundle_flag", false);
                WithdrawConfirmViewModel.this.openContainerBarWithArgs(CoinDetailFragment.class.getCanonicalName(), WithdrawConfirmViewModel.this.args);
                TrackUtils.logEvent("withdraw_internal_request_submit_detail");
            }
            // Runs on both branches, so this screen always closes.
            WithdrawConfirmViewModel.this.finish();
        }
    });
    public BindingCommand returnCommand = new BindingCommand(new BindingAction() {
        // Posts the same event as submitCommand and closes non-main activities, but never calls
        // finish on this view model directly.
        public void call() {
            RxBus.getDefault().post(new MarketItem(4));
            CommUtils.finishNonMainActivities();
            TrackUtils.logEvent("withdraw_internal_request_submit_return");
        }
    });
    /**
     * Copies the internal verification code only when the loaded detail has one. Does nothing
     * until withdrawDetail has been set by a successful load.
     */
    public BindingCommand copyVerifyCodeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawDetailData detail = WithdrawConfirmViewModel.this.withdrawDetail.get();
            if (detail != null && !StringUtils.isEmpty(detail.getInternal_verify_code())) {
                CommUtils.copyToClipboard(detail.getInternal_verify_code());
            }
        }
    });
    /**
     * Stays null until a successful response arrives; an unsuccessful or failed load leaves the
     * previous value in place.
     */
    public ObservableField<WithdrawDetailData> withdrawDetail = new ObservableField<>();
    /**
     * The bundle given to initData, later reused as the arguments for the detail page.
     */
    Bundle args;
    private Context context;

    public WithdrawConfirmViewModel(Application application) {
        super(application);
    }

    /**
     * Returns without any request, dialog or state change when sp_login is false. The request is
     * bound to the lifecycle provider, and isShowDialog decides whether a loading dialog wraps it;
     * the dialog is dismissed on both the success and error paths.
     */
    @SuppressLint("CheckResult")
    private void loadWithdrawDetail(String id, final boolean isShowDialog) {
        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
        if (!isLogin) {
            return;
        }
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class)
                .getWithdrawDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        if (isShowDialog) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<WithdrawDetailData>>() {
                    public void accept(BaseResponse<WithdrawDetailData> baseResponse) {
                        if (isShowDialog) {
                            dismissDialog();
                        }
                        // A response that arrives but is not successful only dismisses the dialog;
                        // nothing is set or reported.
                        if (baseResponse.isSuccess()) {
                            withdrawDetail.set(baseResponse.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        if (isShowDialog) {
                            dismissDialog();
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Precondition: bundle is non-null and carries bundle_id; the load starts at once with the
     * loading dialog shown.
     */
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.args = bundle;
        loadWithdrawDetail(bundle.getString("bundle_id"), true);
    }
}
