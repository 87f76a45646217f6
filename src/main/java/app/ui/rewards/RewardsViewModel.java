/*
 * Drives a rewards screen for trading rewards and token locking. It exposes observable texts,
 * amounts and flags for data binding, and fills them from a trade-reward info request.
 * refreshRewardInfo is the central step: it stores the response in trInfo, which myLockCommand,
 * showLockDialog and showUnlockDialog read, so those only pass null or return early until a
 * refresh has succeeded. Claim, lock and unlock each call the server only when the stored login
 * flag is set, show a progress dialog while subscribed, and call refreshRewardInfo again on
 * success. updateRewardStatus records the status and pending amount that claimCommand checks
 * before it acts, and AmountInputDialog instances report their button presses to the two Handlers.
 */
package app.ui.rewards;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.lock.TrInfoData;
import com.callalio.app.http.api.lock.TrReceiveData;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.LockApi;
import app.resource.LangManager;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.lock.MyLockFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.event.MarketItem;
import app.event.PayloadHolder;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import listener.DialogClickListener;

import dialog.AmountInputDialog;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * DFT奖励页面ViewModel
 * 处理DFT交易奖励、锁仓和解锁相关的功能
 */
public class RewardsViewModel extends BaseViewModel {
    /**
     * 交易奖励标题
     */
    public ObservableField<String> tradeRewardsTitle = new ObservableField<>(getString(R.string.App_DftRewards_DftTradeRewards));
    /**
     * 我的锁仓标题
     */
    public ObservableField<String> myLockTitle = new ObservableField<>(getString(R.string.App_DftRewards_MyLock));
    /**
     * 今日奖励标题
     */
    public ObservableField<String> todayRewardTitle = new ObservableField<>(getString(R.string.App_DftRewards_TodayReward));
    /**
     * 历史奖励标题
     */
    public ObservableField<String> historicalRewardsTitle = new ObservableField<>(getString(R.string.App_DftRewards_HistoricalRewards));
    /**
     * 解锁按钮文本
     */
    public ObservableField<String> unlockButtonText = new ObservableField<>(getString(R.string.App_DftRewards_UnlockButton));
    /**
     * 锁仓按钮文本
     */
    public ObservableField<String> lockButtonText = new ObservableField<>(getString(R.string.App_DftRewards_LockButton));
    /**
     * 规则标题
     */
    public ObservableField<String> ruleTitle = new ObservableField<>(getString(R.string.App_DftRewards_Rule));
    /**
     * 规则内容
     */
    public ObservableField<String> ruleContent = new ObservableField<>(getString(R.string.App_DftRewards_RuleContent));

    /**
     * 关闭页面命令
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The bound action only closes the page; no data is reloaded here.
            finish();
        }
    });
    /**
     * 我的锁仓命令
     */
    public BindingCommand myLockCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // trInfo is passed as is under "bundle_value", so before the first successful refresh
            // the lock page receives null.
            bundle.putSerializable("bundle_value", trInfo);
            openContainerBarWithArgs(MyLockFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * The last successful reward-info payload. It stays null until refreshRewardInfo succeeds, and
     * the dialog methods return early while it is null.
     */
    private TrInfoData trInfo;

    /**
     * Banner信息
     */
    public ObservableField<String> bannerInfo = new ObservableField<>(getStringWithArgs(R.string.App_DftRewards_BannerInfo, "0"));
    /**
     * 奖励DFT数量
     */
    public ObservableField<String> rewardUsdt = new ObservableField<>(DigitalAmountFormatter.formatApproxConverted("0", "USDT", "0", 2));
    /**
     * 我的锁仓数量
     */
    public ObservableField<String> myLockAmount = new ObservableField<>(getStringWithArgs(R.string.App_DftRewards_MyLockAmount, "0"));
    /**
     * 完成金额标签
     */
    public String completedAmountLabel = getString(R.string.App_DftRewards_CompletedAmountInfo1);
    /**
     * 完成金额
     */
    public ObservableField<String> completedAmount = new ObservableField<>(completedAmountLabel +
            "0/0 USDT");
    /**
     * 交易按钮文本
     */
    public ObservableField<String> tradeButtonText = new ObservableField<>(LangManager.getString2(R.string.App_DftRewards_ButtonTrade));
    /**
     * 进度
     */
    public ObservableFloat progress = new ObservableFloat(0);
    /**
     * 交易标记
     */
    public ObservableBoolean hasFinishedTrade = new ObservableBoolean(false);
    /**
     * 按钮透明度
     */
    public ObservableFloat buttonAlpha = new ObservableFloat(1f);
    /**
     * 总奖励DFT数量
     */
    public ObservableField<String> totalRewardAmount = new ObservableField<>(DigitalAmountFormatter.formatApproxConverted("0","USDT","0",2));

    /**
     * 奖励列表
     */
    public ArrayList<TrInfoData.RewardListBean> rewardList = new ArrayList<>();
    /**
     * 总奖励列表
     */
    public ArrayList<TrInfoData.RewardListBean> totalRewardList = new ArrayList<>();
    /**
     * 奖励状态
     */
    private int rewardStatus = 0;
    /**
     * 等待交易USDT数量
     */
    private int waitTradeAmount = 0;
    /**
     * 刷新标记
     */
    public ObservableBoolean refreshFlag = new ObservableBoolean(false);

    /**
     * 构造函数
     * @param application 应用上下文
     */
    public RewardsViewModel(Application application) {
        super(application);
    }

    /**
     * 更新奖励状态和按钮文本
     * @param status 奖励状态：
     *               0-交易
     *               1-已领取
     *               2-领取
     *               3-已过期
     * @param waitAmount 等待交易的USDT数量
     */
    private void updateRewardStatus(int status, int waitAmount) {
        // Both values are stored so that claimCommand can later decide whether a tap trades,
        // claims or does nothing.
        rewardStatus = status;
        waitTradeAmount = waitAmount;

        // This default key is kept for status 0 and for any status outside 0–3. An unknown status
        // also leaves buttonAlpha at its previous value.
        String buttonKey = "App_DftRewards_ButtonTrade";
        switch (status) {
            case 0: // 交易
                // Example: a pending amount of 8 dims the button to 0.5, while 12 shows it at full
                // opacity. The threshold of 10 matches the gate in claimCommand.
                if (waitAmount < 10) {
                    // USDT不足10时,按钮置灰
                    buttonAlpha.set(0.5f);
                } else {
                    // USDT满10时,按钮正常显示
                    buttonAlpha.set(1f);
                }
                break;
            case 1: // 已领取
                buttonAlpha.set(0.5f);
                buttonKey = "App_DftRewards_ButtonClaimed";
                break;
            case 2: // 领取
                if (waitAmount < 10) {
                    // USDT不足10时,按钮置灰
                    buttonAlpha.set(0.5f);
                } else {
                    // USDT满10时,按钮正常显示
                    buttonAlpha.set(1f);
                }
                // Claimable state uses the claim label. With a pending amount under 10 it is still
                // dimmed, and claimCommand ignores the tap.
                buttonKey = "App_EllaTixNow_Claim";
                break;
            case 3: // 已过期
                buttonAlpha.set(0.5f);
                buttonKey = "App_Common_Expired";
                break;
        }
        // The key is resolved through LangManager on every update, so the label follows the
        // current language.
        tradeButtonText.set(LangManager.getCrowdinString(buttonKey));
    }

    /**
     * 交易/领取按钮命令
     */
    public BindingCommand claimCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Example: status 2 with a pending amount of 12 starts a claim, but with 9 nothing
            // happens. Statuses 1 and 3 are ignored whatever the amount.
            if (waitTradeAmount >= 10) {
                if(rewardStatus==0){
                    // 交易状态：关闭页面并发送事件
                    finish();
                    // The event is posted after finish() so that RxBus subscribers elsewhere can
                    // react once the page is closing.
                    RxBus.getDefault().post(new MarketItem(1));
                }else if(rewardStatus==2){
                    claimReward();
                }
            }
        }
    });

    /**
     * 领取奖励
     */
    @SuppressLint("CheckResult")
    private void claimReward() {
        // Without the stored login flag the claim returns silently, with no toast and no dialog.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The request is bound to the lifecycle provider. doOnSubscribe shows the progress dialog
        // before the call starts, and both the success and error consumers dismiss it.
        RetrofitClient.getInstance().createService(LockApi.class).receiveTradeReward().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<TrReceiveData>>() {
            @Override
            public void accept(BaseResponse<TrReceiveData> res) {
                dismissDialog();
                if (res.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_DftRewards_ClaimSuccessToast));
                    rewardList.clear();
                    // The list is replaced with the extra list from the claim response. The
                    // refresh below replaces it again with reward_list once that request succeeds.
                    rewardList.addAll(res.getData().getExtra_fb_list());
                    // 设置状态为已领取
                    updateRewardStatus(1, 0);
                    // The flag is flipped rather than set to true because ObservableBoolean
                    // notifies observers only when the value changes. Flipping guarantees a
                    // notification on every call.
                    refreshFlag.set(!refreshFlag.get());
                    // the claimed DFT is in the balance that locking offers
                    refreshRewardInfo();
                } else {
                    // On a failed response the local status and lists are left unchanged.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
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
     * 处理锁仓弹窗的按钮消息
     */
    @SuppressLint("HandlerLeak")
    Handler lockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is compared with the confirm and cancel view ids; any other value is
            // ignored.
            switch (msg.what) {
                case R.id.tv_confirm:
                    // Example: an entry of 0 fails the check below, which shows the amount toast
                    // and keeps the dialog open for correction.
                    int amount = DigitalAmountFormatter.toIntOrZero(lockDialog.amountInput.getText().toString());
                    if (amount > 0) {
                        lockDialog.dismiss();
                        lockAmount(amount);
                        // The input is cleared only after the request has been issued, so a failed
                        // validation keeps the user's text.
                        lockDialog.amountInput.setText("");
                    } else {
                        ToastUtils.showInfo(getString(R.string.App_FeeDeduction_Amount));
                    }
                    break;
                case R.id.tv_cancel:
                    lockDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * 规则展开标记
     */
    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    public BindingCommand toggleRuleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each tap inverts the current state, so the rule section alternates between expanded
            // and collapsed.
            ruleExpanded.set(!ruleExpanded.get());
        }
    });
    /**
     * 处理解锁弹窗的按钮消息
     */
    @SuppressLint("HandlerLeak")
    Handler unlockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case R.id.tv_confirm:
                    // The same validation is used as for locking: only a positive integer amount
                    // dismisses the dialog and starts the unlock request.
                    int amount = DigitalAmountFormatter.toIntOrZero(unlockDialog.amountInput.getText().toString());
                    if (amount > 0) {
                        unlockDialog.dismiss();
                        unlockAmount(amount);
                        unlockDialog.amountInput.setText("");
                    } else {
                        ToastUtils.showInfo(getString(R.string.App_FeeDeduction_Amount));
                    }
                    break;
                case R.id.tv_cancel:
                    unlockDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * A new dialog is created on each show call. The Handlers dereference these fields, so they
     * rely on a dialog having been shown before its buttons send messages.
     */
    public AmountInputDialog lockDialog;
    public AmountInputDialog unlockDialog;
    /**
     * 详情展开标记
     */
    public ObservableBoolean detailExpanded = new ObservableBoolean(false);
    public BindingCommand toggleDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each tap inverts the detail section's expanded state.
            detailExpanded.set(!detailExpanded.get());
        }
    });
    /**
     * DFT不足标识
     */
    public ObservableBoolean insufficientFlag = new ObservableBoolean(false);

    /**
     * 展示锁仓的窗口
     */
    public void showLockDialog(Context context) {
        if (trInfo == null) {
            return;
        }
        // The balance is parsed to a double. A value of 0 sends the user to the
        // insufficient-balance dialog instead of the lock input.
        double finalAmount = NumberUtils.toDoubleOrZero(trInfo.getBalance());
        if (finalAmount == 0) {
            showInsufficientDialog(context);
        } else {
            // true marks this as the lock variant. The unlock variant passes false together with
            // the locked amounts.
            lockDialog = new AmountInputDialog(context, lockHandler, true);
            lockDialog.show();
        }
    }

    /**
     * 展示DFT余额不足弹窗
     */
    private void showInsufficientDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString(R.string.App_DftRewards_InsufficientDft),
                getString(R.string.App_Common_Cancel), getString(R.string.App_BalanceDetail_Buy));

        // The first listener, for the cancel label, only dismisses. The second dismisses and then
        // opens the trade page.
        dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                },
                new DialogClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        // The market entity for the DFT_USDT pair is built with fixed identifiers
                        // rather than taken from the reward data.
                        MarketEntity marketEntity = new MarketEntity();
                        marketEntity.setBaseid("104");
                        marketEntity.setCurrency_id("132");
                        marketEntity.setCurrency_mark("DFT");
                        marketEntity.setTrade("USDT");
                        marketEntity.setPair_trade("DFT_USDT");

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle_market", marketEntity);
                        openLandContainerBar(TradeDetailFragment.class.getCanonicalName(),bundle);
                        // The PayloadHolder event is posted after the trade page is opened, for
                        // RxBus subscribers to react.
                        RxBus.getDefault().post(new PayloadHolder());
                    }
                });
    }

    /**
     * 展示解锁的弹窗
     */
    public void showUnlockDialog(Context context) {
        if (trInfo == null) {
            return;
        }
        // The dialog receives the locked amount and the virtual locked amount from the last
        // refresh.
        unlockDialog = new AmountInputDialog(context, unlockHandler, false, trInfo.getLocked_num(), trInfo.getVirtual_locked_num());
        unlockDialog.show();
    }

    /**
     * 解锁代币
     * @param amount 解锁数量
     */
    @SuppressLint("CheckResult")
    private void unlockAmount(int amount) {
        // Without the stored login flag the unlock returns silently.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(LockApi.class).addUnlockedAmount(amount).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse res) {
                dismissDialog();
                // On success the request logs an "unlock" event and refreshes the data. Error code
                // 230040 flips insufficientFlag so observers show the insufficient-balance prompt
                // instead of a toast, and any other failure shows the translated error.
                if (res.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                    // 发送埋点，解锁
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "unlock");
                    // The event name is the runtime simple class name, and the bundle type tells
                    // lock apart from unlock.
                    FirebaseTracker.logEventWithParams(RewardsViewModel.this.getClass().getSimpleName(), bundle);
                    // 刷新数据
                    refreshRewardInfo();
                } else if ("230040".equals(res.getErrcode())) {
                    // 通知展示DFT不足弹窗
                    insufficientFlag.set(!insufficientFlag.get());
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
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
     * 锁定代币
     * @param amount 锁定数量
     */
    @SuppressLint("CheckResult")
    private void lockAmount(int amount) {
        // Without the stored login flag the lock returns silently.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(LockApi.class).addLockedAmount(amount).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse res) {
                dismissDialog();
                // Unlike unlock, no error code gets special handling here; every failure shows the
                // translated message.
                if (res.isSuccess()) {
                    ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                    // 发送埋点，锁仓
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "lock");
                    // Logged with type "lock" under the same event name as unlock.
                    FirebaseTracker.logEventWithParams(RewardsViewModel.this.getClass().getSimpleName(), bundle);
                    // 刷新数据
                    refreshRewardInfo();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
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
     * 刷新DFT奖励详情
     */
    @SuppressLint("CheckResult")
    public void refreshRewardInfo() {
        // Without the stored login flag the refresh returns silently and all observables keep
        // their defaults.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // This request has no doOnSubscribe, so it opens no progress dialog. Its dismissDialog
        // calls close the one left open by a claim, lock or unlock that triggered the refresh.
        RetrofitClient.getInstance().createService(LockApi.class).getTradeRewardInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<TrInfoData>>() {
                    @Override
                    public void accept(BaseResponse<TrInfoData> res) {
                        dismissDialog();
                        if (res.isSuccess()) {
                            // trInfo is replaced only on success, so a failed refresh keeps the
                            // previous payload for the dialogs.
                            trInfo = res.getData();

                            // 计算USD转换汇率
                            double usdRate = NumberUtils.toDoubleOrZero(trInfo.getUsd_rate());
                            // A missing or unparsable usd_rate parses to 0, so the global currency
                            // rate is used for the banner instead.
                            if (usdRate == 0) {
                                usdRate = AppGlobals.currencyRate;
                            }

                            // 更新Banner展示
                            bannerInfo.set(trInfo.getRewardStr(
                                    LangManager.getCrowdinString("App_DftRewards_BannerInfo"),
                                    usdRate
                            ));

                            // 更新奖励列表
                            rewardList.clear();
                            // The list is cleared and refilled in place, because bound adapters
                            // may hold this same list instance.
                            rewardList.addAll(trInfo.getReward_list());

                            // 更新奖励DFT数量
                            rewardUsdt.set(DigitalAmountFormatter.formatApproxConverted(trInfo.getReward_amount_usdt(),
                                    "USDT", trInfo.getReward_amount(), 2));
                            myLockAmount.set(getStringWithArgs(R.string.App_DftRewards_MyLockAmount, trInfo.getLocked_num()));
                            totalRewardAmount.set(DigitalAmountFormatter.formatApproxConverted(trInfo.getTotal_reward_amount_usdt(),
                                    "USDT", trInfo.getTotal_reward_amount(), 2));
                            // The server's status and pending amount replace the claimed state
                            // that claimReward set locally.
                            updateRewardStatus(trInfo.getExtra_reward_status(), trInfo.getWait_trade_amount());
                            // The completed text is the label, then the deal string from the
                            // payload, then the currency suffix.
                            completedAmount.set(completedAmountLabel +
                                    trInfo.getDealStr() + "USDT");
                            progress.set(trInfo.getPro());
                            // The finished flag is true for any nonzero finished trade amount.
                            hasFinishedTrade.set(trInfo.getFinish_trade_amount() != 0);

                            totalRewardList.clear();
                            totalRewardList.addAll(trInfo.getTotal_reward_list());
                            totalRewardAmount.set(DigitalAmountFormatter.formatApproxConverted(trInfo.getTotal_reward_amount_usdt(),
                                    "USDT", trInfo.getTotal_reward_amount(), 2));
                            // The flag is flipped after both lists are refilled, so observers
                            // rebuild from complete data.
                            refreshFlag.set(!refreshFlag.get());
                            dismissDialog();
                        } else {
                            // On an unsuccessful response every observable keeps its previous
                            // value.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(res));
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
}
