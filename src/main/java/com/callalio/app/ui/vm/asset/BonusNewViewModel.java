/*
 * Backs a lock and reward screen. It fetches the current lock and reward figures from the reward
 * API and publishes them as formatted strings in observable fields for the view. Lock and unlock
 * amounts come from an InputDialog whose buttons post messages to LockDialogHandler or
 * UnlockDialogHandler, which call lockAmount or unlockAmount; a successful call reloads the
 * figures. updateTradeButton caches the reward status and pending amount that claimCommand later
 * reads. loadFbInfo posts the totals object on RxBus; the subscriber registered in onCreate shows
 * those totals only when loadOnStart is false. onDestroy removes that subscription.
 */
package com.callalio.app.ui.vm.asset;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dft.DftData;
import com.callalio.app.http.api.lock.FbInfoData;
import com.callalio.app.http.api.lock.FbReceiveData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.bonus.DftHisFragment;
import com.callalio.app.ui.fragment.lock.LockHisFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import dialog.InputDialog;

import event.RefreshEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import service.RewardApi;

public class BonusNewViewModel extends MyBaseViewModel
{
    /**
     * Kept so that onDestroy can remove the same subscription that onCreate registered.
     */
    private Disposable subscription;
    /**
     * Titles are resolved once, when the view model is built, and are never set again in this
     * class.
     */
    public ObservableField<String> currentLockTitle = new ObservableField<>(getString(R.string.current_lock));
    public ObservableField<String> lockHistoryTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_LockHistory));
    public ObservableField<String> unlockingTitle = new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Unlocking));
    public ObservableField<String> availableBalanceTitle = new ObservableField<>(getString(R.string.App_SellDfc_AvailableBalance));
    public ObservableField<String> miningQuotaTitle = new ObservableField<>(getString(R.string.mining_quota));
    public ObservableField<String> lockButtonText = new ObservableField<>(getString(R.string.App_DftRewards_LockButton));
    public ObservableField<String> unlockButtonText = new ObservableField<>(getString(R.string.App_DftRewards_UnlockButton));
    public ObservableField<String> lockBonusInfo = new ObservableField<>(getString(R.string.lock_bonus_info));
    public ObservableField<String> hisDistributionTitle = new ObservableField<>(getString(R.string.his_distribution));
    public ObservableField<String> autoIssueTitle = new ObservableField<>(getString(R.string.auto_issue));
    public ObservableField<String> hasIssueTitle = new ObservableField<>(getString(R.string.has_issue));
    public ObservableField<String> hisMiningTitle = new ObservableField<>(getString(R.string.his_mining));
    public ObservableField<String> tradeMiningTitle = new ObservableField<>(getString(R.string.trade_mining));
    public ObservableField<String> inviteMiningTitle = new ObservableField<>(getString(R.string.invite_mining));
    public ObservableField<String> miningRuleTitle = new ObservableField<>(getString(R.string.mining_rule));
    public ObservableField<String> miningRule1Title = new ObservableField<>(getString(R.string.mining_rule_1));
    public ObservableField<String> miningRule2Title = new ObservableField<>(getString(R.string.mining_rule_2));
    public ObservableField<String> miningRule3Title = new ObservableField<>(getString(R.string.mining_rule_3));
    public ObservableField<String> miningRule4Title = new ObservableField<>(getString(R.string.mining_rule_4));
    public ObservableField<String> miningRule5Title = new ObservableField<>(getString(R.string.mining_rule_5));
    public ObservableField<String> miningRule6Title = new ObservableField<>(getString(R.string.mining_rule_6));

    /**
     * These stay empty until a successful loadFbInfo, or the totals subscriber in onCreate, fills
     * them.
     */
    public ObservableField<String> rewardDateText = new ObservableField<>("");
    public ObservableField<String> fbAmountText = new ObservableField<>("");
    public ObservableField<String> autoFbAmountText = new ObservableField<>("");
    public ObservableField<String> miningDateText = new ObservableField<>("");
    public ObservableField<String> usableNumText = new ObservableField<>("");
    public ObservableField<String> rewardNumText = new ObservableField<>("");
    /**
     * When true, refreshIfNeeded fetches the current figures and the RxBus subscriber ignores
     * totals. When false, no fetch happens here and the instance shows only the totals it receives
     * over RxBus.
     */
    public ObservableBoolean loadOnStart = new ObservableBoolean(true);
    /**
     * Both lists are changed in place, with clear and then addAll, so any holder of the same
     * reference sees the new rows. refreshFlag is flipped after each change to tell the view.
     */
    public ArrayList<DftData.Bean.Mining> autoMiningList = new ArrayList<>();
    public ArrayList<DftData.Bean.Mining> extraMiningList = new ArrayList<>();

    public BindingCommand backCommand = new BindingCommand(new BindingAction()
    {
        @Override
        public void call()
        {
            finish();
        }
    });

    /**
     * Prefix placed between the trade date and the server's deal string in tradeDateText; the
     * initial value shows it with "0/0 USDT" until data arrives.
     */
    public String completedAmountInfo = getString(R.string.App_DftRewards_CompletedAmountInfo1);
    public ObservableField<String> lockedNumText = new ObservableField<>("0DFT");
    public ObservableField<String> unlockedProcessText = new ObservableField<>("0DFT");
    public ObservableField<String> balanceText = new ObservableField<>("0DFT");
    public ObservableField<String> usableText = new ObservableField<>("0DFT");
    public ObservableBoolean isExtraReward = new ObservableBoolean(false);
    /**
     * Placeholder built from zero amounts, so the view has a well-formed string before the first
     * load.
     */
    public ObservableField<String> extraRewardText = new ObservableField<>(ResourceUtils.getFormatString(R.string.extra_reward, NumberUtils.formatAmount("0", "USDT", "0", 2)));
    public ObservableField<String> tradeButtonText = new ObservableField<>(ResourceUtils.getString(R.string.App_DftRewards_ButtonTrade));
    public ObservableField<String> tradeDateText = new ObservableField<>(completedAmountInfo + "0/0 USDT");
    public ObservableFloat progress = new ObservableFloat(0);
    /**
     * Set true only when the server's progress value is above 0.
     */
    public ObservableBoolean progressVisible = new ObservableBoolean(false);
    /**
     * updateTradeButton sets this to 1 when the trade button can act and to 0.5 when it cannot.
     */
    public ObservableFloat buttonAlpha = new ObservableFloat(1);


    public BindingCommand lockHisCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(LockHisFragment.class.getCanonicalName());
        }
    });
    /**
     * The boolean value itself carries no meaning; each flip is the signal that the lists or texts
     * were replaced.
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    /**
     * The fb_date from the last successful load, passed to the history screen. It is empty until
     * then.
     */
    private String fbDate = "";
    public BindingCommand dftHisCommand=new BindingCommand(new BindingAction()
    {
        @Override
        public void call()
        {
            // The two history commands open the same fragment and differ only in bundle_flag: true
            // here, false in the unlock variant.
            Bundle bundle=new Bundle();
            bundle.putBoolean("bundle_flag",true);
            bundle.putString("bundle_value", fbDate);
            startContainerBar(DftHisFragment.class.getCanonicalName(),bundle);
        }
    });

    public BindingCommand dftHisUnlockCommand=new BindingCommand(new BindingAction()
    {
        @Override
        public void call()
        {
            Bundle bundle=new Bundle();
            bundle.putBoolean("bundle_flag",false);
            bundle.putString("bundle_value", fbDate);

            startContainerBar(DftHisFragment.class.getCanonicalName(),bundle);
        }
    });

    /**
     * Cached by updateTradeButton so that claimCommand can decide what to do without another
     * request.
     */
    private int rewardStatus = 0;
    private int waitTradeAmount = 0;


    public BonusNewViewModel(Application application)
    {
        super(application);

    }

    /**
     * Skipped silently when the user is not logged in. On success it replaces every figure, list
     * and date text, updates the trade button, flips refreshFlag and posts the totals on RxBus. On
     * failure it shows a toast and keeps the previous values.
     */
    @SuppressLint("CheckResult")
    private void loadFbInfo()
    {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
        {
            return;
        }
        // The request is bound to the lifecycle provider, so it ends with the screen, and the
        // shared scheduler transformer decides which threads it runs and reports on.
        ApiClient.getInstance().create(RewardApi.class)
                .getFbInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FbInfoData>>()
                {
                    @Override
                    public void accept(BaseResponse<FbInfoData> data)
                    {
                        dismissDialog();
                        if (data.isSuccess())
                        {
                            FbInfoData.NowBean nowBean = data.getData().getNow();
                            // Each lock figure goes through NumberUtils.format with 0 and gets a
                            // "DFT" suffix, matching the "0DFT" placeholders.
                            lockedNumText.set(NumberUtils.format(nowBean.getLocked_num(), 0)+"DFT");
                            unlockedProcessText.set(NumberUtils.format(nowBean.getUnlocked_process_num(), 0)+"DFT");
                            balanceText.set(NumberUtils.format(nowBean.getBalance(), 0)+"DFT");
                            usableText.set(NumberUtils.format(nowBean.getUsable_num(), 0)+"DFT");
                            // The first amounts are concatenated with "" to turn them into
                            // strings; the auto amounts are passed to formatAmount as they are.
                            fbAmountText.set(NumberUtils.formatAmount(nowBean.getFb_amountUsdt()+"", "USDT", nowBean.getFb_amount() + "", 2));
                            autoFbAmountText.set(NumberUtils.formatAmount(nowBean.getAuto_fb_amountUsdt(), "USDT", nowBean.getAuto_fb_amount(), 2));
                            // Clearing first makes each reload replace the rows instead of
                            // appending to them.
                            autoMiningList.clear();
                            autoMiningList.addAll(nowBean.getAuto_fb_list());
                            extraMiningList.clear();
                            extraMiningList.addAll(nowBean.getExtra_fb_list());
                            usableNumText.set(nowBean.getUsable_num());
                            rewardNumText.set(nowBean.getReward_num());
                            // One fb_date feeds rewardDateText, miningDateText and fbDate, so all
                            // three always show the same date.
                            rewardDateText.set(TimeUtils.formatDateLocalizedSuffix(nowBean.getFb_date(), "date_str", "hold_rewards"));
                            miningDateText.set(TimeUtils.formatDateLocalizedSuffix(nowBean.getFb_date(), "date_mini_str", "mining"));
                            fbDate = nowBean.getFb_date();
                            // Only the exact value 1 turns the extra reward on; any other value
                            // turns it off.
                            isExtraReward.set(nowBean.getIs_extra_fb() == 1);

                            // Sets the button text and alpha, and caches the status and amount
                            // that claimCommand checks.
                            updateTradeButton(nowBean.getExtra_reward_status(), nowBean.getWait_trade_amount());
                            extraRewardText.set(ResourceUtils.getFormatString(R.string.extra_reward, NumberUtils.formatAmount(nowBean.getExtra_fb_amountUsdt(), "USDT", nowBean.getExtra_fb_amount(), 2)));
                            // Built as formatted trade date + completedAmountInfo + deal string +
                            // "USDT".
                            tradeDateText.set(TimeUtils.formatDate(nowBean.getTrade_date(), ResourceUtils.getString(R.string.date_str))+completedAmountInfo+nowBean.getDealStr()+"USDT");
                            progress.set(nowBean.getPro());
                            progressVisible.set(nowBean.getPro()>0);
                            // Flipped only after both lists have been refilled, so the view
                            // rebinds with complete data.
                            refreshFlag.set(!refreshFlag.get());
                            // Hands the totals object to every RxBus subscriber of its type,
                            // including the onCreate subscriber of this class. That subscriber
                            // uses it only when its loadOnStart is false.
                            RxBus.getDefault().post(data.getData().getTotal());
                            dismissDialog();
                        }
                        else
                        {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    public InputDialog lockDialog;
    public InputDialog unlockDialog;

    /**
     * Only instances with loadOnStart set fetch here; the others wait for totals over RxBus.
     */
    public void refreshIfNeeded() {
        if (loadOnStart.get()) loadFbInfo();
    }

    /**
     * Called by LockDialogHandler, which passes only amounts above 0. A loading dialog opens on
     * subscribe and closes on every outcome. On success it shows a toast, logs an analytics event
     * with type "lock" and calls loadFbInfo so the figures include the new lock.
     */
    @SuppressLint("CheckResult")
    final void lockAmount(int nums)
    {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
        {
            return;
        }
        ApiClient.getInstance().create(RewardApi.class)
                .lock(nums)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable)
                    {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>()
                {
                    @Override
                    public void accept(BaseResponse data)
                    {
                        dismissDialog();
                        if (data.isSuccess())
                        {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "lock");
                            // The event is named after the runtime class's simple name.
                            AnalyticsUtils.logEvent(BonusNewViewModel.this.getClass().getSimpleName(), bundle);
                            loadFbInfo();
                        }
                        else
                        {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Reached only from claimCommand with status 2 and at least 10 pending. On success it replaces
     * extraMiningList from the response and marks the button as claimed locally, with no full
     * reload.
     */
    @SuppressLint("CheckResult")
    private void claimReward()
    {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
        {
            return;
        }
        ApiClient.getInstance().create(RewardApi.class)
                .receiveExtraReward()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable)
                    {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FbReceiveData>>()
                {
                    @Override
                    public void accept(BaseResponse<FbReceiveData> data)
                    {
                        dismissDialog();
                        if (data.isSuccess())
                        {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            extraMiningList.clear();
                            extraMiningList.addAll(data.getData().getExtra_fb_list());
                            // Status 1 sets the claimed text and alpha 0.5. Setting the amount to
                            // 0 also keeps claimCommand from acting again.
                            updateTradeButton(1, 0);
                            refreshFlag.set(!(refreshFlag.get()));
                        }
                        else
                        {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Maps the server status to a text key and an alpha, and caches both arguments. Status 0 keeps
     * the trade text, status 2 uses the claim text, and both use alpha 1 only when the amount is
     * at least 10. Status 1 or 3 always gives 0.5. For example, status 2 with 12 gives the claim
     * text at 1, and with 5 gives the claim text at 0.5. An unlisted status keeps the trade text
     * and the previous alpha.
     */
    private void updateTradeButton(int status, int amout)
    {
        rewardStatus = status;
        waitTradeAmount = amout;
        // This default key covers status 0 and any status the switch does not handle.
        String buttonStr = "App_DftRewards_ButtonTrade";
        switch (status)
        {
            case 0:
                if (amout >= 10)
                {
                    buttonAlpha.set(1);
                }
                else
                {
                    buttonAlpha.set(0.5f);
                }
                break;
            case 1:
                buttonAlpha.set(0.5f);
                buttonStr = "App_DftRewards_ButtonClaimed";
                break;
            case 2:
                if (amout >= 10)
                {
                    buttonAlpha.set(1);
                }
                else
                {
                    buttonAlpha.set(0.5f);
                }
                buttonStr = "App_EllaTixNow_Claim";
                break;
            case 3:
                buttonAlpha.set(0.5f);
                buttonStr = "App_Common_Expired";
                break;
        }
        // The text is looked up by key name rather than by resource id.
        tradeButtonText.set(ResourceUtils.getStringByKey(buttonStr));
    }

    /**
     * Receives the lock dialog's button messages; the handler keeps a strong reference to this
     * view model.
     */
    @SuppressLint("HandlerLeak")
    Handler lockHandler = new LockDialogHandler(this);

    /**
     * Only its flips matter; toggleLockDialogCommand flips it, and nothing in this class reads it.
     */
    public ObservableBoolean lockDialogShown = new ObservableBoolean(false);

    public BindingCommand toggleLockDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            lockDialogShown.set(!lockDialogShown.get());
        }
    });

    @SuppressLint("HandlerLeak")
    Handler unlockHandler = new UnlockDialogHandler(this);

    public ObservableBoolean unlockDialogShown = new ObservableBoolean(false);

    /**
     * The dialog is created on the first call and reused afterwards, so it keeps the first context
     * it was given. The true argument marks it as the lock dialog, and lockDialog must be set
     * before LockDialogHandler gets a message.
     */
    public void showLockDialog(Context context)
    {
        if (lockDialog == null)
        {
            lockDialog = new InputDialog(context, lockHandler, true);
            lockDialog.show();
        }
        else
        {
            lockDialog.show();
        }
    }

    public BindingCommand toggleUnlockDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            unlockDialogShown.set(!unlockDialogShown.get());
        }
    });

    /**
     * Does nothing while fewer than 10 are pending. With status 0 it closes the screen and posts
     * RefreshEvent(1); with status 2 it claims the reward; statuses 1 and 3 do nothing. For
     * example, status 0 with 15 pending closes the screen and posts the event.
     */
    public BindingCommand claimCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (waitTradeAmount >= 10) {
                if (rewardStatus == 0) {
                    finish();
                    RxBus.getDefault().post(new RefreshEvent(1));
                } else {
                    if (rewardStatus == 2) {
                        claimReward();
                    }
                }
            }
        }
    });

    /**
     * Same lazy create-and-reuse as showLockDialog, with false marking the unlock dialog that
     * UnlockDialogHandler reads.
     */
    public void showUnlockDialog(Context context)
    {
        if (unlockDialog == null)
        {
            unlockDialog = new InputDialog(context, unlockHandler, false);
            unlockDialog.show();
        }
        else
        {
            unlockDialog.show();
        }
    }

    /**
     * Follows the same flow as lockAmount with analytics type "unlock". One error code takes a
     * separate path: no toast, and the view is signalled by a flag instead.
     */
    @SuppressLint("CheckResult")
    final void unlockAmount(int nums)
    {
        if (!SpHelper.getInstance().getBoolean("sp_login"))
        {
            return;
        }
        ApiClient.getInstance().create(RewardApi.class)
                .unlock(nums)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable)
                    {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>()
                {
                    @Override
                    public void accept(BaseResponse data)
                    {
                        dismissDialog();
                        if (data.isSuccess())
                        {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "unlock");
                            AnalyticsUtils.logEvent(BonusNewViewModel.this.getClass().getSimpleName(), bundle);
                            loadFbInfo();
                        }
                        else if("230040".equals(data.getErrcode()))
                        {
                            // this error code is reported to the view by toggling the flag
                            unlockErrorFlag.set(!unlockErrorFlag.get());
                        }
                        else
                        {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Only its flips matter; each one reports a failed unlock with that specific error code.
     */
    public ObservableBoolean unlockErrorFlag = new ObservableBoolean(false);

    /**
     * The subscriber must be registered before a post arrives for it to see that post. When
     * loadOnStart is false, it replaces autoMiningList and the reward texts with the totals and
     * leaves extraMiningList unchanged.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        //注册RxBus
        subscription = RxBus.getDefault().toObservable(FbInfoData.TotalBean.class)
                .subscribe(new Consumer<FbInfoData.TotalBean>()
                {
                    @Override
                    public void accept(FbInfoData.TotalBean data)
                    {
                        if(!loadOnStart.get())
                        {
                            autoMiningList.clear();
                            rewardDateText.set(ResourceUtils.getString(R.string.App_DftRewards_HistoricalRewards));
                            miningDateText.set(ResourceUtils.getString(R.string.total_mining));
                            autoMiningList.addAll(data.getFb_currency_list());
                            usableNumText.set(data.getTotal_reward_num());
                            refreshFlag.set(!refreshFlag.get());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                    }
                });
        // Adding it to RxSubscriptions lets onDestroy remove it by the same reference.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy()
    {
        // Removing the subscription stops later totals posts from reaching this destroyed
        // instance.
        super.onDestroy();
        //解除订阅
        RxSubscriptions.remove(subscription);
    }
}
