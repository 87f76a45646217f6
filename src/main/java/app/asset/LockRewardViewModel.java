/*
 * Shows the user's DFT lock position and its rewards, and lets the user lock, unlock and claim.
 * loadLockInfo fetches the lock info once the user is logged in. It fills the observable text
 * fields and the two reward lists, stores the fb date and the reward state, flips dataChanged, and
 * then posts the total bean on RxBus. onCreate subscribes to that same bean type and, only when
 * isMyLock is false, overwrites the list and labels with totals. Lock and unlock amounts come from
 * AmountInputDialog instances whose Handlers receive cancel or confirm codes; a confirmed amount
 * is sent to the server, and the data is reloaded on success. claimCommand works from the
 * rewardStatus and waitTradeAmount that updateRewardState caches.
 */
package app.asset;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dft.DftData;
import com.callalio.app.http.api.lock.FbInfoData;
import com.callalio.app.http.api.lock.FbReceiveData;
import com.callalio.app.ui.fragment.bonus.DftHisFragment;
import com.callalio.app.ui.fragment.lock.LockHisFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.CommUtils;

import app.http.service.LockApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.event.MarketItem;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import dialog.AmountInputDialog;

import java.util.ArrayList;

public class LockRewardViewModel extends AppBaseViewModel {
    /**
     * The label fields from here down to miningRule6 are read once from string resources at
     * construction, and nothing in this class changes them afterwards.
     */
    public ObservableField<String> currentLock = new ObservableField(getString(R.string.current_lock));
    public ObservableField<String> lockHistory = new ObservableField(getString(R.string.App_DftRewardsMyLock_LockHistory));
    public ObservableField<String> unlocking = new ObservableField(getString(R.string.App_DftRewardsMyLock_Unlocking));
    public ObservableField<String> availableBalance = new ObservableField(getString(R.string.App_SellDfc_AvailableBalance));
    public ObservableField<String> miningQuota = new ObservableField(getString(R.string.mining_quota));
    public ObservableField<String> lockButton = new ObservableField(getString(R.string.App_DftRewards_LockButton));
    public ObservableField<String> unlockButton = new ObservableField(getString(R.string.App_DftRewards_UnlockButton));
    public ObservableField<String> lockBonusInfo = new ObservableField(getString(R.string.lock_bonus_info));
    public ObservableField<String> hisDistribution = new ObservableField(getString(R.string.his_distribution));
    public ObservableField<String> autoIssue = new ObservableField(getString(R.string.auto_issue));
    public ObservableField<String> hasIssue = new ObservableField(getString(R.string.has_issue));
    public ObservableField<String> hisMining = new ObservableField(getString(R.string.his_mining));
    public ObservableField<String> tradeMining = new ObservableField(getString(R.string.trade_mining));
    public ObservableField<String> inviteMining = new ObservableField(getString(R.string.invite_mining));
    public ObservableField<String> miningRule = new ObservableField(getString(R.string.mining_rule));
    public ObservableField<String> miningRule1 = new ObservableField(getString(R.string.mining_rule_1));
    public ObservableField<String> miningRule2 = new ObservableField(getString(R.string.mining_rule_2));
    public ObservableField<String> miningRule3 = new ObservableField(getString(R.string.mining_rule_3));
    public ObservableField<String> miningRule4 = new ObservableField(getString(R.string.mining_rule_4));
    public ObservableField<String> miningRule5 = new ObservableField(getString(R.string.mining_rule_5));
    public ObservableField<String> miningRule6 = new ObservableField(getString(R.string.mining_rule_6));
    /**
     * For the own lock, loadLockInfo builds this from the fb date; when isMyLock is false, the
     * RxBus total handler replaces it with the historical-rewards label.
     */
    public ObservableField<String> holdRewardsLabel = new ObservableField("");
    public ObservableField<String> fbAmountText = new ObservableField("");
    public ObservableField<String> autoFbAmountText = new ObservableField("");
    public ObservableField<String> miningLabel = new ObservableField("");
    /**
     * Holds the raw usable number string from the server; in totals mode the RxBus handler reuses
     * it for the total reward number.
     */
    public ObservableField<String> usableNumText = new ObservableField("");
    public ObservableField<String> rewardNumText = new ObservableField("");
    /**
     * True makes refreshIfLogin load this user's own data; false lets the RxBus handler fill the
     * shared fields with totals. This class never changes it.
     */
    public ObservableBoolean isMyLock = new ObservableBoolean(true);
    /**
     * Both lists are cleared and refilled in place rather than replaced, so the same instances
     * stay exposed; dataChanged is flipped after each refill.
     */
    public ArrayList<DftData.Bean.Mining> autoFbList = new ArrayList<>();
    public ArrayList<DftData.Bean.Mining> extraFbList = new ArrayList<>();
    //刷新
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * RxBus subscription created in onCreate and registered with RxSubscriptions; onDestroy
     * removes it again.
     */
    private Disposable subscription;
    /**
     * These show server amounts formatted with zero decimals plus a "DFT" suffix, and read "0DFT"
     * until the first successful load.
     */
    public ObservableField<String> lockedNumText = new ObservableField("0DFT");
    public ObservableField<String> unlockedProcessText = new ObservableField("0DFT");
    public ObservableField<String> balanceText = new ObservableField("0DFT");
    public ObservableField<String> usableText = new ObservableField("0DFT");
    public ObservableBoolean isExtraFb = new ObservableBoolean(false);
    /**
     * The initial text runs a zero amount through the same formatter and resource that
     * loadLockInfo uses later, so the layout matches before data arrives.
     */
    public ObservableField<String> extraRewardText = new ObservableField(LangManager.getFormattedString( R.string.extra_reward, DigitalAmountFormatter.formatApproxConverted("0", "USDT", "0", 2)));
    public ObservableField<String> tradeButtonText = new ObservableField(LangManager.getString2(R.string.App_DftRewards_ButtonTrade));
    /**
     * Prefix shared by the initial tradeDateText and every reload, where the text becomes the
     * formatted trade date, then this prefix, then the deal string and "USDT".
     */
    public String completedAmountInfo = getString(R.string.App_DftRewards_CompletedAmountInfo1);
    public ObservableField<String> tradeDateText = new ObservableField(completedAmountInfo + "0/0 USDT");
    /**
     * Progress value taken from getPro(); hasProportion is true only when that value is above
     * zero.
     */
    public ObservableFloat proportion = new ObservableFloat(0.0f);
    public ObservableBoolean hasProportion = new ObservableBoolean(false);
    /**
     * 1.0 while the trade/claim button can act and 0.5 while it is dimmed; only updateRewardState
     * changes it.
     */
    public ObservableFloat buttonAlpha = new ObservableFloat(1.0f);

    //跳转锁仓历史
    public BindingCommand openLockHisCommand = new BindingCommand<>(() -> openContainerBar(LockHisFragment.class.getCanonicalName()));
    /**
     * The value itself carries no meaning. Flipping it on each update guarantees a change
     * notification, even when two updates arrive in a row.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * Last fb date from a successful load, passed as "bundle_value" to the history page; it stays
     * empty until the first load succeeds.
     */
    private String fbDate = "";
    /**
     * Both DftHis commands open the same fragment with the same date and differ only in
     * bundle_flag: true here, false in openDftHisUnlockCommand.
     */
    public BindingCommand openDftHisCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", true);
        bundle.putString("bundle_value", fbDate);
        openContainerBarWithArgs(DftHisFragment.class.getCanonicalName(), bundle);
    });
    public BindingCommand openDftHisUnlockCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", false);
        bundle.putString("bundle_value", fbDate);
        openContainerBarWithArgs(DftHisFragment.class.getCanonicalName(), bundle);
    });
    /**
     * Cached by updateRewardState and read by claimCommand. With the defaults of 0 and 0,
     * claimCommand does nothing before the first load, because 0 < 10.
     */
    private int rewardStatus = 0;
    private int waitTradeAmount = 0;

    /**
     * Created lazily by showClaimDialogView; claimHandler dereferences it, so its messages must
     * come only from a dialog that already exists.
     */
    public AmountInputDialog claimDialog;
    @SuppressLint("HandlerLeak")
    Handler claimHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case R.id.tv_cancel:
                    claimDialog.dismiss();
                    break;
                case R.id.tv_confirm:
                    // The text is parsed to an int, and any result that is not above zero keeps
                    // the dialog open with a toast. For example, "0" shows the toast, while "25"
                    // dismisses the dialog and locks 25.
                    int amount = DigitalAmountFormatter.toIntOrZero(claimDialog.amountInput.getText().toString());
                    if (amount > 0) {
                        claimDialog.dismiss();
                        lockDft(amount);
                        // Cleared after dismissing so that the reused dialog opens empty next
                        // time.
                        claimDialog.amountInput.setText("");
                    } else {
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_FeeDeduction_Amount));
                    }
                    break;
            }
        }
    };
    /**
     * toggleClaimDialogCommand flips this; an observer can react to each flip whatever the
     * resulting value.
     */
    public ObservableBoolean showClaimDialog = new ObservableBoolean(false);
    public BindingCommand toggleClaimDialogCommand = new BindingCommand<>(() -> showClaimDialog.set(!showClaimDialog.get()));
    public AmountInputDialog unlockDialog;
    @SuppressLint("HandlerLeak")
    Handler unlockHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case R.id.tv_cancel:
                    unlockDialog.dismiss();
                    break;
                case R.id.tv_confirm:
                    int amount = DigitalAmountFormatter.toIntOrZero(unlockDialog.amountInput.getText().toString());
                    if (amount > 0) {
                        unlockDialog.dismiss();
                        unlockDft(amount);
                        unlockDialog.amountInput.setText("");
                    } else {
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_FeeDeduction_Amount));
                    }
                    break;
            }
        }
    };
    public ObservableBoolean showUnlockDialog = new ObservableBoolean(false);
    public BindingCommand toggleUnlockDialogCommand = new BindingCommand<>(() -> showUnlockDialog.set(!showUnlockDialog.get()));
    /**
     * Taps act only when waitTradeAmount is at least 10, the same threshold at which
     * updateRewardState gives the button full alpha for statuses 0 and 2.
     */
    public BindingCommand claimCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (waitTradeAmount >= 10){
                // Status 0 means trading is still pending: close the page and post MarketItem(1)
                // on RxBus. Status 2 means the reward can be claimed. Statuses 1 and 3 are
                // ignored.
                if (rewardStatus == 0){
                    finish();
                    RxBus.getDefault().post(new MarketItem(1));
                }else if (rewardStatus == 2){
                    receiveExtraReward();
                }
            }
        }
    });
    /**
     * Flipped, not set, when an unlock request fails with error code 230040, so every such failure
     * produces a change notification.
     */
    public ObservableBoolean showUnlockWarning = new ObservableBoolean(false);

    public LockRewardViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void loadLockInfo() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        // Uses the access-token client, binds to the page lifecycle, and applies the shared
        // schedulers transformer before subscribing.
        RetrofitClient.withAccessToken()
                .createService(LockApi.class)
                .getFbInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FbInfoData>>() {
                    @Override
                    public void accept(BaseResponse<FbInfoData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            FbInfoData.NowBean now = response.getData().getNow();
                            lockedNumText.set(DigitalAmountFormatter.formatStringFixed(now.getLocked_num(),
                                    0) + "DFT");
                            unlockedProcessText.set(DigitalAmountFormatter.formatStringFixed(now.getUnlocked_process_num(),0) + "DFT");
                            balanceText.set(DigitalAmountFormatter.formatStringFixed(now.getBalance(), 0) + "DFT");
                            usableText.set(DigitalAmountFormatter.formatStringFixed(now.getUsable_num(), 0) + "DFT");
                            fbAmountText.set(DigitalAmountFormatter.formatApproxConverted(now.getFb_amountUsdt() + "", "USDT", now.getFb_amount() + "", 2));
                            autoFbAmountText.set(DigitalAmountFormatter.formatApproxConverted(now.getAuto_fb_amountUsdt(), "USDT", now.getAuto_fb_amount(), 2));
                            // Lists are refilled from the server before dataChanged is flipped
                            // below, so observers see the new contents.
                            autoFbList.clear();
                            autoFbList.addAll(now.getAuto_fb_list());
                            extraFbList.clear();
                            extraFbList.addAll(now.getExtra_fb_list());
                            usableNumText.set(now.getUsable_num());
                            rewardNumText.set(now.getReward_num());
                            // Both labels are built from the same fb date with different key
                            // pairs; the date is also kept in fbDate for the history commands.
                            holdRewardsLabel.set(DateUtils.formatDateWithKeys(now.getFb_date(), "date_str", "hold_rewards"));
                            miningLabel.set(DateUtils.formatDateWithKeys(now.getFb_date(), "date_mini_str", "mining"));
                            fbDate = now.getFb_date();
                            isExtraFb.set(now.getIs_extra_fb() == 1);
                            // Sets the button text and alpha, and caches the status and wait
                            // amount that claimCommand checks.
                            updateRewardState(now.getExtra_reward_status(), now.getWait_trade_amount());
                            extraRewardText.set(LangManager.getFormattedString(R.string.extra_reward,
                                    DigitalAmountFormatter.formatApproxConverted(now.getExtra_fb_amountUsdt(), "USDT", now.getExtra_fb_amount(), 2)));
                            tradeDateText.set(DateUtils.formatDateWithPattern(now.getTrade_date(), LangManager.getString2(R.string.date_str)) + completedAmountInfo + now.getDealStr() + "USDT");
                            proportion.set(now.getPro());
                            hasProportion.set(now.getPro() > 0);
                            dataChanged.set(!dataChanged.get());
                            // Posts the total bean on RxBus; subscribers registered in onCreate
                            // use it only when their isMyLock is false.
                            RxBus.getDefault().post(response.getData().getTotal());
                            dismissDialog();
                        } else {
                            // A non-success response leaves every field unchanged and shows an
                            // error message built from the response.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Transport or parsing errors go to the shared network error handler after
                        // the dialog is dismissed.
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * 锁仓
     */
    @SuppressLint("CheckResult")
    private void lockDft(int amount) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.withAccessToken()
                .createService(LockApi.class)
                .addLockedAmount(amount)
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
                            // The event is named after this class's simple name; only the "type"
                            // value tells lock apart from unlock.
                            bundle.putString("type", "lock");
                            FirebaseTracker.logEventWithParams(LockRewardViewModel.class.getSimpleName(), bundle);
                            loadLockInfo();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void receiveExtraReward() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }


        RetrofitClient.withAccessToken()
                .createService(LockApi.class)
                .receiveExtraReward()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FbReceiveData>>() {
                    @Override
                    public void accept(BaseResponse<FbReceiveData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            extraFbList.clear();
                            extraFbList.addAll(response.getData().getExtra_fb_list());
                            updateRewardState(1, 0);
                            dataChanged.set(!dataChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Stores both inputs, then maps the status to an alpha value and a text key resolved through
     * LangManager. For example, status 2 with wait 15 gives alpha 1.0 and the claim key; status 2
     * with wait 5 gives 0.5 and the same key. Any unlisted status, such as 4, keeps the previous
     * alpha and shows the trade key.
     */
    private void updateRewardState(int reward_status, int wait_trade_amount) {
        rewardStatus = reward_status;
        waitTradeAmount = wait_trade_amount;
        // Default key, kept for status 0 and for any status the switch does not list.
        String content = "App_DftRewards_ButtonTrade";
        switch (reward_status) {
            case 0:
                if (wait_trade_amount < 10) {
                    buttonAlpha.set(0.5f);
                } else {
                    buttonAlpha.set(1.0f);
                }
                break;
            case 1:
                buttonAlpha.set(0.5f);
                content = "App_DftRewards_ButtonClaimed";
                break;
            case 2:
                if (wait_trade_amount < 10) {
                    buttonAlpha.set(0.5f);
                } else {
                    buttonAlpha.set(1.0f);
                }
                content = "App_EllaTixNow_Claim";
                break;
            case 3:
                buttonAlpha.set(0.5f);
                content = "App_Common_Expired";
                break;
        }
        tradeButtonText.set(LangManager.getCrowdinString(content));
    }


    /**
     * 解锁
     */
    @SuppressLint("CheckResult")
    private void unlockDft(int amount) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.withAccessToken()
                .createService(LockApi.class)
                .addUnlockedAmount(amount)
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
                            FirebaseTracker.logEventWithParams(LockRewardViewModel.class.getSimpleName(), bundle);
                            loadLockInfo();
                        } else {
                            // This error code flips showUnlockWarning instead of showing a toast,
                            // so the view can present its own warning; any other code falls back
                            // to the toast.
                            if ("230040".equals(response.getErrcode())) {
                                showUnlockWarning.set(!showUnlockWarning.get());
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Loads only in own-lock mode; the login check itself happens inside loadLockInfo.
     */
    public void refreshIfLogin() {
        if (isMyLock.get()) {
            loadLockInfo();
        }
    }

    /**
     * The Contexts each dialog was last built with, compared by reference to decide whether the
     * dialog can be reused.
     */
    private Context claimDialogContext;
    private Context unlockDialogContext;

    /**
     * The dialog is created with the Context of the call and reused while that Context stays the
     * same.
     */
    public void showClaimDialogView(Context activity) {
        // A different Context instance, for example a recreated activity, builds a new dialog on
        // the same claimHandler, and the handler then acts on the newest dialog.
        if (claimDialog == null || claimDialogContext != activity) {
            claimDialogContext = activity;
            claimDialog = new AmountInputDialog(activity, claimHandler, true);
            claimDialog.show();
        } else {
            claimDialog.show();
        }
    }

    /**
     * Same reuse rule as showClaimDialogView, but it builds the dialog with false as the third
     * argument and uses unlockHandler.
     */
    public void showUnlockDialogView(Context activity) {
        if (unlockDialog == null || unlockDialogContext != activity) {
            unlockDialogContext = activity;
            unlockDialog = new AmountInputDialog(activity, unlockHandler, false);
            unlockDialog.show();
        } else {
            unlockDialog.show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        subscription = RxBus.getDefault().toObservable(FbInfoData.TotalBean.class)
                .subscribe(new Consumer<FbInfoData.TotalBean>() {
                               @Override
                               public void accept(FbInfoData.TotalBean bean) {
                                   // In own-lock mode totals are ignored, because loadLockInfo
                                   // fills the same fields with this user's data.
                                   if (!isMyLock.get()) {
                                       autoFbList.clear();
                                       holdRewardsLabel.set(LangManager.getString2(R.string.App_DftRewards_HistoricalRewards));
                                       miningLabel.set(LangManager.getString2(R.string.total_mining));
                                       autoFbList.addAll(bean.getFb_currency_list());
                                       usableNumText.set(bean.getTotal_reward_num());
                                       dataChanged.set(!dataChanged.get());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                );
        //将订阅者加入管理站
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Pairs with RxSubscriptions.add in onCreate, taking this subscription off the shared
        // registry.
        super.onDestroy();
        //将订阅者从管理站中删除
        RxSubscriptions.remove(subscription);
    }
}
