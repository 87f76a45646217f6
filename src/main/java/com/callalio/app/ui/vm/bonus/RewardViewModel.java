/*
 * Backs a rewards screen. loadRewardInfo fetches the reward summary, keeps it in trInfo, and
 * pushes formatted strings, progress, both reward lists and the action button state into
 * observable fields the layout binds to. Lock and unlock go through an InputDialog whose
 * LockHandler or UnlockHandler parses the typed amount and calls lockReward or unlockReward, and
 * each success reloads the summary. The claim button reads extraRewardStatus and waitTradeAmount,
 * which only updateButtonState writes, and either leaves to trade or calls claimExtraReward. Each
 * of the four requests is skipped when the stored login flag is false.
 */
package com.callalio.app.ui.vm.bonus;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.lock.TrInfoData;
import com.callalio.app.http.api.lock.TrReceiveData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.lock.MyLockFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent3;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import service.RewardApi;

import widget.InputDialog;

public class RewardViewModel extends MyBaseViewModel {
    /**
     * These titles are resolved once, when the view model is built, and nothing in this class sets
     * them again.
     */
    public ObservableField<String> tradeRewardsTitle = new ObservableField<>(getString3(R.string.App_DftRewards_DftTradeRewards));
    public ObservableField<String> myLockTitle = new ObservableField<>(getString3(R.string.App_DftRewards_MyLock));
    public ObservableField<String> todayRewardTitle = new ObservableField<>(getString3(R.string.App_DftRewards_TodayReward));
    public ObservableField<String> historyTitle = new ObservableField<>(getString3(R.string.App_DftRewards_HistoricalRewards));

    public ObservableField<String> unlockButtonText = new ObservableField<>(getString3(R.string.App_DftRewards_UnlockButton));
    public ObservableField<String> lockButtonText = new ObservableField<>(getString3(R.string.App_DftRewards_LockButton));
    public ObservableField<String> ruleTitle = new ObservableField<>(getString3(R.string.App_DftRewards_Rule));
    public ObservableField<String> ruleContent = new ObservableField<>(getString3(R.string.App_DftRewards_RuleContent));

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Opens MyLockFragment with the last loaded trInfo under "bundle_value". Before the first
     * successful loadRewardInfo, that value is null.
     */
    public BindingCommand lockCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", trInfo);
            startContainerBar(MyLockFragment.class.getCanonicalName(),bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * These fields start with zero placeholder values until loadRewardInfo replaces them.
     */
    public ObservableField<String> bannerInfo = new ObservableField<>(getString2(R.string.App_DftRewards_BannerInfo, "0"));
    public ObservableField<String> rewardAmount = new ObservableField<>(NumberUtils.formatAmount("0", "USDT", "0", 2));
    public ObservableField<String> lockAmount = new ObservableField<>(getString2(R.string.App_DftRewards_MyLockAmount, "0"));
    /**
     * This field must stay above completedAmount because field initializers run in textual order.
     * Moved below it, the initial text would be built from a null prefix, giving "null0/0 USDT".
     */
    public String completedAmountPrefix = getString3(R.string.App_DftRewards_CompletedAmountInfo1);
    public ObservableField<String> completedAmount = new ObservableField<>(completedAmountPrefix + "0/0 USDT");
    public ObservableField<String> buttonText = new ObservableField<>(ResourceUtils.getString(R.string.App_DftRewards_ButtonTrade));
    public ObservableFloat progress = new ObservableFloat(0.0f);
    public ObservableBoolean hasFinishedTrade = new ObservableBoolean(false);
    public ObservableFloat buttonAlpha = new ObservableFloat(1.0f);
    public ObservableField<String> totalRewardAmount = new ObservableField<>(NumberUtils.formatAmount("0","USDT", "0", 2));
    /**
     * Both lists are cleared and refilled in place rather than replaced, and listChanged is
     * flipped afterwards to signal new contents.
     */
    public ArrayList<TrInfoData.RewardListBean> rewardList = new ArrayList<>();
    public ArrayList<TrInfoData.RewardListBean> totalRewardList = new ArrayList<>();
    /**
     * The value is flipped rather than set to true because ObservableBoolean only notifies when
     * its value changes. Toggling therefore fires on every refresh.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Written only by updateButtonState and read by claimCommand. The codes match the status list
     * above updateButtonState.
     */
    private int extraRewardStatus = 0;
    private int waitTradeAmount = 0;
    /**
     * Null until the first successful loadRewardInfo. While it is null, onLockClick, onUnlockClick
     * and lockCommand cannot use real data.
     */
    private TrInfoData trInfo;
    /**
     * A new dialog is created on each lock or unlock click. The handlers reach the current
     * instance through these fields.
     */
    public InputDialog lockDialog, unlockDialog;
    public ObservableBoolean firstRuleVisible = new ObservableBoolean(false);
    /**
     * Each toggle flips only its own rule section, so the two sections open and close
     * independently.
     */
    public BindingCommand toggleFirstRule = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            firstRuleVisible.set(!firstRuleVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });
    public BindingCommand toggleSecondRule = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            secondRuleVisible.set(!secondRuleVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Toggled, not set, when unlockReward receives its special error code, so each occurrence
     * notifies observers.
     */
    public ObservableBoolean unlockErrorFlag = new ObservableBoolean(false);
    public ObservableBoolean secondRuleVisible = new ObservableBoolean(false);

    /**
     * Handed to the lock and unlock input dialogs. Each handler calls back into this view model
     * with the parsed amount.
     */
    @SuppressLint("HandlerLeak")
    Handler lockHandler = new LockHandler(this);

    @SuppressLint("HandlerLeak")
    Handler unlockHandler = new UnlockHandler(this);

    /**
     * A pending trade amount below 10 does nothing. At 10 or more, status 0 closes the screen and
     * posts RefreshEvent3(1), status 2 claims the extra reward, and statuses 1 and 3 are ignored.
     * For example, status 2 with 12 claims, while status 2 with 9 does nothing.
     */
    public BindingCommand claimCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (waitTradeAmount >= 10) {
                // status 0: go trading, status 2: extra reward can be claimed
                if (extraRewardStatus == 0) {
                    finish();
                    RxBus.getDefault().post(new RefreshEvent3(1));
                } else if (extraRewardStatus == 2) {
                    claimExtraReward();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public RewardViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    final void lockReward(int amount) {
        // No request is sent and no feedback is shown when the stored "sp_login" flag is false;
        // the other three requests check it the same way.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        // The request is bound to the view's lifecycle provider, so the subscription ends with it.
        // The loading dialog opens on subscribe and closes in both the reply and error callbacks.
        ApiClient.getInstance().create(RewardApi.class).lock(amount)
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
                        // The dialog is closed before success is checked, so it never stays up
                        // after any reply.
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_Common_OperationSuccess));
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "lock");
                            AnalyticsUtils.logEvent(getClass().getSimpleName(),bundle);
                            // Reloading the summary refreshes the locked amount, the balances and
                            // the button state after a lock.
                            loadRewardInfo();
                        } else {
                            // Failed replies show the message ApiErrorUtils extracts from the
                            // response.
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

    @SuppressLint("CheckResult")
    private void claimExtraReward() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(RewardApi.class).receiveExtraReward()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<TrReceiveData>>() {
                    @Override
                    public void accept(BaseResponse<TrReceiveData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_DftRewards_ClaimSuccessToast));
                            rewardList.clear();
                            rewardList.addAll(response.getData().getExtra_fb_list());
                            // Status 1 with a pending amount of 0 shows the claimed text at half
                            // opacity. It also makes claimCommand do nothing until the next load
                            // stores new values.
                            updateButtonState(1, 0);
                            listChanged.set(!listChanged.get());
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

    // status 0: trade, 1: claimed, 2: claimable, 3: expired
    private void updateButtonState(int status, int tradeAmount) {
        // Stores the status and pending amount for claimCommand, then picks the button text key
        // and opacity. Statuses 0 and 2 dim to 0.5 below 10 and go fully opaque from 10; statuses
        // 1 and 3 always dim; any other status shows the trade text and leaves buttonAlpha
        // unchanged. For example, (2, 15) gives the claim text at 1.0, and (0, 4) gives the trade
        // text at 0.5.
        extraRewardStatus = status;
        waitTradeAmount = tradeAmount;
        String formatted;
        switch (status) {
            case 0:
                if (tradeAmount < 10) {
                    buttonAlpha.set(0.5f);
                } else {
                    buttonAlpha.set(1.0f);
                }
                formatted = "App_DftRewards_ButtonTrade";
                break;
            case 2:
                formatted = "App_EllaTixNow_Claim";
                if (tradeAmount < 10) {
                    buttonAlpha.set(0.5f);
                } else {
                    buttonAlpha.set(1.0f);
                }
                break;
            case 1:
                formatted = "App_DftRewards_ButtonClaimed";
                buttonAlpha.set(0.5f);
                break;
            case 3:
                formatted = "App_Common_Expired";
                buttonAlpha.set(0.5f);
                break;
            default:
                formatted = "App_DftRewards_ButtonTrade";
                break;
        }
        // The text is looked up by resource key name through ResourceUtils.getStringByKey, not by
        // an R id.
        buttonText.set(ResourceUtils.getStringByKey(formatted));
    }

    /**
     * Shown instead of the lock input when the balance is zero. Cancel only closes it. Buy closes
     * it, opens TradeDetailFragment through startLandContainerBar with the fixed market entry
     * built below, and posts RefreshEvent4.
     */
    private void showInsufficientDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString3(R.string.App_DftRewards_InsufficientDft), getString3(R.string.App_Common_Cancel), getString3(R.string.App_BalanceDetail_Buy));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Every field on this entry is a fixed value, and the trade screen receives it
                // under "bundle_market".
                MarketEntity item = new MarketEntity();
                item.setBaseid("104");
                item.setCurrency_id("132");
                item.setCurrency_mark("DFT");
                item.setTrade("USDT");
                item.setPair_trade("DFT_USDT");
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", item);
                startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
                RxBus.getDefault().post(new RefreshEvent4());
            }
        });
    }

    @SuppressLint("CheckResult")
    final void unlockReward(int amount) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(RewardApi.class).unlock(amount)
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
                            ToastUtils.showInfo(getString3(R.string.App_Common_OperationSuccess));
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "unlock");
                            AnalyticsUtils.logEvent(getClass().getSimpleName(),bundle);
                            loadRewardInfo();
                        } else {
                            // For this one error code no toast is shown. unlockErrorFlag is
                            // flipped so its observers can react, and the callback returns early.
                            if ("230040".equals(response.getErrcode())) {
                                unlockErrorFlag.set(!unlockErrorFlag.get());
                                return;
                            }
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

    @SuppressLint("CheckResult")
    public void loadRewardInfo() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(RewardApi.class).getInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<TrInfoData>>() {
                    @Override
                    public void accept(BaseResponse<TrInfoData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            trInfo = response.getData();
                            // A rate that parses to 0 falls back to AppConfig.usdRate, so the
                            // banner is never formatted with a zero rate.
                            double usdRate = NumberUtils.parseDouble(trInfo.getUsd_rate());
                            if (usdRate == 0) {
                                usdRate = AppConfig.usdRate;
                            }
                            bannerInfo.set(trInfo.getRewardStr("App_DftRewards_BannerInfo", usdRate));

                            rewardList.clear();
                            rewardList.addAll(trInfo.getReward_list());
                            rewardAmount.set(NumberUtils.formatAmount(trInfo.getReward_amount_usdt(), "USDT", trInfo.getReward_amount(), 2));
                            lockAmount.set(getString2(R.string.App_DftRewards_MyLockAmount, trInfo.getLocked_num()));
                            totalRewardAmount.set(NumberUtils.formatAmount(trInfo.getTotal_reward_amount_usdt(), "USDT", trInfo.getTotal_reward_amount(), 2));
                            // Sets extraRewardStatus and waitTradeAmount, which the next claim
                            // click reads.
                            updateButtonState(trInfo.getExtra_reward_status(), trInfo.getWait_trade_amount());

                            completedAmount.set(completedAmountPrefix + trInfo.getDealStr() + "USDT");
                            progress.set(trInfo.getPro());
                            // Any nonzero finished trade amount counts as having traded.
                            hasFinishedTrade.set(trInfo.getFinish_trade_amount() != 0);

                            totalRewardList.clear();
                            totalRewardList.addAll(trInfo.getTotal_reward_list());
                            totalRewardAmount.set(NumberUtils.formatAmount(trInfo.getTotal_reward_amount_usdt(), "USDT", trInfo.getTotal_reward_amount(), 2));

                            // A single flip after both lists are refilled lets observers redraw
                            // with both lists complete.
                            listChanged.set(!listChanged.get());

                            dismissDialog();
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
     * Does nothing before trInfo is loaded. A balance that parses to 0 offers the buy dialog
     * instead. Otherwise, a new lock InputDialog is built around lockHandler and replaces any
     * earlier lockDialog.
     */
    public void onLockClick(Context context) {
        if (trInfo != null) {
            if (NumberUtils.parseDouble(trInfo.getBalance()) == 0) {
                showInsufficientDialog(context);
            } else {
                lockDialog = new InputDialog(context, lockHandler, true);
                lockDialog.show();
            }
        }

    }

    /**
     * Builds the unlock InputDialog around unlockHandler, passing the locked and virtual locked
     * amounts from trInfo. It is skipped while trInfo is null.
     */
    public void onUnlockClick(Context context) {
        if (trInfo != null) {
            unlockDialog = new InputDialog(context, unlockHandler, false, trInfo.getLocked_num(), trInfo.getVirtual_locked_num());
            unlockDialog.show();
        }
    }
}
