/*
 * Backs the mining and lock screen by exposing localized titles and DFT amounts as observable
 * fields for data binding. loadMiningInfo fetches mining info only for a logged-in user, fills the
 * amount fields, keeps the raw mining date for the history screen and posts the totals on RxBus.
 * Locking and unlocking go through cached AmountInputDialogs. LockHandler and UnlockHandler turn
 * the dialogs' confirm messages into lockMining or unlockMining calls, and each of these reloads
 * the info on success.
 */
package com.callalio.app.ui.vm.lock;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.lock.InfoData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.bonus.DftHisFragment;
import com.callalio.app.ui.fragment.lock.LockHisFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import dialog.AmountInputDialog;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import app.http.service.LockApi;
import app.http.service.MiningApi;
import com.callalio.app.Utils.DateUtils;

public class MiningViewModel extends MyBaseViewModel {

    public ObservableField<String> miningLockTitle = new ObservableField<>(getString(R.string.current_mining_lock));
    public ObservableField<String> lockHistoryTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_LockHistory));
    public ObservableField<String> unlockingTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Unlocking));
    public ObservableField<String> availableBalanceTitle = new ObservableField<>(getString(R.string.App_SellDfc_AvailableBalance));
    public ObservableField<String> miningQuotaTitle = new ObservableField<>(getString(R.string.mining_quota));
    public ObservableField<String> miningFinish1Title = new ObservableField<>(getString(R.string.mining_finish_1));
    public ObservableField<String> lockButtonText = new ObservableField<>(getString(R.string.App_DftRewards_LockButton));
    public ObservableField<String> unlockButtonText = new ObservableField<>(getString(R.string.App_DftRewards_UnlockButton));
    public ObservableField<String> lockMiningInfo = new ObservableField<>(getString(R.string.lock_mining_info));
    public ObservableField<String> hisMiningTitle = new ObservableField<>(getString(R.string.his_mining));
    public ObservableField<String> tradeMiningTitle = new ObservableField<>(getString(R.string.trade_mining));
    public ObservableField<String> inviteMiningTitle = new ObservableField<>(getString(R.string.invite_mining));
    public ObservableField<String> miningFinishTitle = new ObservableField<>(getString(R.string.mining_finish));
    public ObservableField<String> miningRuleTitle = new ObservableField<>(getString(R.string.mining_rule));
    public ObservableField<String> miningRule1 = new ObservableField<>(getString(R.string.mining_rule_1));
    public ObservableField<String> miningRule2 = new ObservableField<>(getString(R.string.mining_rule_2));
    public ObservableField<String> miningRule3 = new ObservableField<>(getString(R.string.mining_rule_3));
    public ObservableField<String> miningRule4 = new ObservableField<>(getString(R.string.mining_rule_4));
    public ObservableField<String> miningRule5 = new ObservableField<>(getString(R.string.mining_rule_5));
    public ObservableField<String> miningRule6 = new ObservableField<>(getString(R.string.mining_rule_6));
    /**
     * Left empty until the first successful loadMiningInfo, which sets usableNum and rewardNum to
     * the server's values unformatted and without a suffix.
     */
    public ObservableField<String> miningDate = new ObservableField<>("");
    public ObservableField<String> usableNum = new ObservableField<>("");
    public ObservableField<String> rewardNum = new ObservableField<>("");
    /**
     * Same resource as miningRule2, but with the fixed value 33739531 substituted into its format
     * placeholder.
     */
    public ObservableField<String> miningRule2WithGroup = new ObservableField<>(getString(R.string.mining_rule_2, "33739531"));

    public MiningViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    
    /**
     * These four start at "0DFT" and are replaced by loadMiningInfo, which formats each server
     * amount through NumberUtils with argument 0 and appends "DFT".
     */
    public ObservableField<String> lockedNum = new ObservableField<>("0DFT");
    public ObservableField<String> unlockedProcessNum= new ObservableField<>("0DFT");
    public ObservableField<String> balance = new ObservableField<>("0DFT");
    public ObservableField<String> miningLimit = new ObservableField<>("0DFT");

    public BindingCommand lockHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the lock history fragment in a container screen with bundle_flag set to false.
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            startContainerBar(LockHisFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * The unformatted mining date from the last successful load, passed to the DFT history screen
     * as bundle_value. It stays "" until info has loaded.
     */
    private String miningDateRaw = "";
    @SuppressLint("HandlerLeak")
    Handler lockHandler = new LockHandler(this);
    public ObservableBoolean lockDialogVisible = new ObservableBoolean(false);

    public BindingCommand toggleLockDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipping rather than setting true makes every call a real change, so the
            // ObservableBoolean notifies its observers each time.
            lockDialogVisible.set(!lockDialogVisible.get());
        }
    });

    @SuppressLint("HandlerLeak")
    Handler unlockHandler = new UnlockHandler(this);
    public ObservableBoolean unlockDialogVisible = new ObservableBoolean(false);

    public BindingCommand toggleUnlockDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            unlockDialogVisible.set(!unlockDialogVisible.get());
        }
    });

    public BindingCommand dftHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            bundle.putString("bundle_value", miningDateRaw);
            startContainerBar(DftHisFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Flipped by unlockMining when the server answers with error code 230040, so each such failure
     * notifies observers.
     */
    public ObservableBoolean unlockErrorVisible = new ObservableBoolean(false);

    /**
     * Does nothing unless the sp_login preference is true; otherwise it requests mining info. The
     * amount fields change only on a successful response, so errors leave the previous values on
     * screen.
     */
    @SuppressLint("CheckResult")
    private void loadMiningInfo() {
        //先判断是否登录
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // The request is bound to the lifecycle provider, so it is disposed with the view, and
        // then the shared scheduler transformer is applied.
        ApiClient.getInstance().create(MiningApi.class).getMiningInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InfoData>>() {
                    @Override
                    public void accept(BaseResponse<InfoData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Only the now part of the data fills the fields, while the total part
                            // is only forwarded on RxBus below.
                            InfoData.NowBean infoData = response.getData().getNow();
                            lockedNum.set(NumberUtils.formatDecimal(infoData.getLocked_num(), 0) + "DFT");
                            unlockedProcessNum.set(NumberUtils.formatDecimal(infoData.getUnlocked_process_num(), 0) +"DFT");
                            // Balance goes through formatPlain, while the other three amounts use
                            // formatDecimal, both with 0 as the second argument.
                            balance.set(NumberUtils.formatPlain(infoData.getBalance(), 0) + "DFT");
                            miningLimit.set(NumberUtils.formatDecimal(infoData.getMining_limit(), 0) + "DFT");
                            usableNum.set(infoData.getUsable_num());
                            rewardNum.set(infoData.getReward_num());
                            // DateUtils combines the raw date with the date_mini_str and mining
                            // strings for display.
                            miningDate.set(DateUtils.formatMiningDate(infoData.getMining_date(), getString(R.string.date_mini_str), getString(R.string.mining)));
                            miningDateRaw = infoData.getMining_date();
                            // Posts the total object on the default RxBus, where it reaches
                            // subscribers for its type.
                            RxBus.getDefault().post(response.getData().getTotal());
                            dismissDialog();
                        } else {
                            // A non-success response only shows the API error message and changes
                            // no field.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error from the stream closes the loading dialog and is passed to
                        // AppUtils.handleError.
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Called by LockHandler with an amount already checked to be above zero, and skipped silently
     * when not logged in. Otherwise it shows the loading dialog on subscribe and closes it on
     * every outcome. On success it shows a toast, logs an analytics event with type lock and
     * reloads the info so the amounts reflect the new lock.
     */
    @SuppressLint("CheckResult")
    final void lockMining(int num) {
        //先判断是否登录
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(LockApi.class).addLockedAmount(num)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "lock");
                            // The event is named after the runtime class's simple name, so a
                            // subclass would log under its own name.
                            AnalyticsUtils.trackEvent(getClass().getSimpleName(),bundle);
                            loadMiningInfo();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Mirrors lockMining for unlocking and is called by UnlockHandler with a positive amount. The
     * analytics type is unlock, and one server error code is handled separately.
     */
    @SuppressLint("CheckResult")
    final void unlockMining(int num) {
        //先判断是否登录
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(LockApi.class).addUnlockedAmount(num)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "unlock");
                            AnalyticsUtils.trackEvent(getClass().getSimpleName(),bundle);
                            loadMiningInfo();
                        } else if ("230040".equals(response.getErrcode())) {
                            unlockErrorVisible.set(!unlockErrorVisible.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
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

    /**
     * Each dialog is built with the Context passed in and reused while that Context stays the
     * same; the handlers read their editText, so they must exist before a confirm message arrives.
     */
    public AmountInputDialog lockDialog, unlockDialog;
    /**
     * Each field remembers the Context its dialog was built with. The check is by reference, so
     * any different Context instance, such as one from a recreated activity, causes a new dialog.
     */
    private Context lockDialogContext, unlockDialogContext;
    public void showLockDialog(Context context) {
        // Either branch ends by showing the dialog. The lock dialog passes true as the third
        // constructor argument, and the unlock dialog passes false.
        if (lockDialog == null || lockDialogContext != context) {
            lockDialogContext = context;
            lockDialog = new AmountInputDialog(context, lockHandler, true, true);
            lockDialog.show();
        } else {
            lockDialog.show();
        }
    }

    public void showUnlockDialog(Context context) {
        if (unlockDialog == null || unlockDialogContext != context) {
            unlockDialogContext = context;
            unlockDialog = new AmountInputDialog(context, unlockHandler, false, true);
            unlockDialog.show();
        } else {
            unlockDialog.show();
        }
    }

    /**
     * Public entry point for callers to reload the screen's data; it does nothing for a logged-out
     * user.
     */
    public void refreshMiningInfo() {
        loadMiningInfo();
    }
}
