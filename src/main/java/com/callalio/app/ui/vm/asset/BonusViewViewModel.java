/*
 * Backs a DFT rewards screen. loadFbInfo fetches the current reward period from RewardApi, copies
 * its figures into the observable fields and the two reward lists the layout binds to, then flips
 * listChangedFlag so list views rebuild. Lock, unlock and claim requests follow the same pattern:
 * a login check, a lifecycle-bound call with a progress dialog, and a toast with the server
 * message on a failed response. Lock and unlock reload the whole period on success, while claim
 * patches only the extra list and the button state. The period's total block is re-posted on RxBus
 * and caught by a subscriber made in onCreate, which overwrites the headings, the auto list and
 * the usable amount only while isCurrentPeriod is false.
 */
package com.callalio.app.ui.vm.asset;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dft.DftData;
import com.callalio.app.http.api.lock.FbInfoData;
import com.callalio.app.http.api.lock.FbReceiveData;
import com.callalio.app.http.api.lock.InfoData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.bonus.DftHisFragment;
import com.callalio.app.ui.fragment.lock.LockHisFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;

import event.RefreshEvent3;

import dialog.LockDialog;

import io.reactivex.disposables.Disposable;

import callback.DialogCallback;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import service.RewardApi;

public class BonusViewViewModel extends MyBaseViewModel {
    public ObservableField<String> hisDistributionTitle = new ObservableField<>(getString(R.string.his_distribution));
    public ObservableField<String> hisMiningTitle = new ObservableField<>(getString(R.string.his_mining));
    public ObservableField<String> tradeMiningTitle = new ObservableField<>(getString(R.string.trade_mining));
    public ObservableField<String> inviteMiningTitle = new ObservableField<>(getString(R.string.invite_mining));
    /**
     * Plain prefix fixed at construction; dealAmountText is always this text followed by the deal
     * string and "USDT".
     */
    public String completedAmountInfo = getString(R.string.App_DftRewards_CompletedAmountInfo1);
    public ObservableBoolean showInfo = new ObservableBoolean(true);
    /**
     * The dates and amounts below are filled by loadFbInfo and start empty, so bound text is blank
     * until the first successful response.
     */
    public ObservableField<String> rewardsDate = new ObservableField<>("");
    public ObservableField<String> fbAmountText = new ObservableField<>("");
    public ObservableField<String> autoFbAmountText = new ObservableField<>("");
    public ObservableField<String> miningDate = new ObservableField<>("");
    public ObservableField<String> usableNum = new ObservableField<>("");
    public ObservableField<String> rewardNum = new ObservableField<>("");
    /**
     * While this is true, the RxBus total subscribers in onCreate ignore every event, so only
     * period data reaches the fields.
     */
    public ObservableBoolean isCurrentPeriod = new ObservableBoolean(true);
    /**
     * Both lists are shared with the view and mutated in place; they are not observable, so every
     * change is followed by a listChangedFlag toggle.
     */
    public ArrayList<DftData.Bean.Mining> autoFbList = new ArrayList<>();
    public ArrayList<DftData.Bean.Mining> extraFbList = new ArrayList<>();

    public BonusViewViewModel(Application application) {
        super(application);
    }

    /**
     * Each dialog is built once on first use and kept, so its callbacks close over the same
     * instance for the life of this view model.
     */
    public LockDialog lockDialog;
    public LockDialog unlockDialog;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Placeholders shown until loadFbInfo succeeds; each is later a whole-number amount with "DFT"
     * appended and no space.
     */
    public ObservableField<String> lockedNum = new ObservableField<>("0DFT");
    public ObservableField<String> unlockedProcessNum = new ObservableField<>("0DFT");
    public ObservableField<String> balanceNum = new ObservableField<>("0DFT");
    public ObservableField<String> usableNumText = new ObservableField<>("0DFT");
    /**
     * Initial extra-reward line with zero amounts, formatted the same way loadFbInfo formats real
     * ones, with 2 decimals.
     */
    public ObservableField<String> extraRewardText = new ObservableField<>(ResourceUtils.getFormatString(R.string.extra_reward, NumberUtils.formatWithUnit("0", "USDT", "0", 2)));
    public ObservableField<String> tradeButtonText = new ObservableField<>(ResourceUtils.getString(R.string.App_DftRewards_ButtonTrade));
    public ObservableField<String> dealAmountText = new ObservableField<>(completedAmountInfo + "0/0 USDT");

    /**
     * Opens no progress dialog of its own, since there is no doOnSubscribe; a failed response
     * leaves every field at its previous value.
     */
    @SuppressLint("CheckResult")
    private void loadFbInfo() {
        // With no sp_login flag the method returns without a request, so all fields keep their
        // placeholders.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        RewardApi service = ApiClient.getInstance().create(RewardApi.class);
        // bindToLifecycle ties the request to the view's lifecycle provider, and the scheduler
        // transformer is applied before subscribe so the callbacks can update bound fields.
        service.getFbInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FbInfoData>>() {
                    @Override
                    public void accept(BaseResponse<FbInfoData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            FbInfoData.NowBean now = httpResponse.getData().getNow();
                            // formatNumber with 0 decimals drops any fraction before the "DFT"
                            // suffix is added.
                            lockedNum.set(NumberUtils.formatNumber(now.getLocked_num(), 0) + "DFT");
                            unlockedProcessNum.set(NumberUtils.formatNumber(now.getUnlocked_process_num(), 0) + "DFT");
                            balanceNum.set(NumberUtils.formatNumber(now.getBalance(), 0) + "DFT");
                            usableNumText.set(NumberUtils.formatNumber(now.getUsable_num(), 0) + "DFT");

                            // The USDT figure is concatenated with "" to turn it into a String for
                            // formatWithUnit, which takes the USDT value, its unit, the DFT value
                            // and 2 decimals.
                            fbAmountText.set(NumberUtils.formatWithUnit(now.getFb_amountUsdt() + "", "USDT",
                                    now.getFb_amount() + "", 2));
                            autoFbAmountText.set(NumberUtils.formatWithUnit(now.getAuto_fb_amountUsdt(), "USDT",
                                    now.getAuto_fb_amount(), 2));

                            // Clear then addAll replaces the contents but keeps the same list
                            // objects the adapters already hold.
                            autoFbList.clear();
                            autoFbList.addAll(now.getAuto_fb_list());
                            extraFbList.clear();
                            extraFbList.addAll(now.getExtra_fb_list());

                            usableNum.set(now.getUsable_num());
                            rewardNum.set(now.getReward_num());
                            // The same fb_date is formatted twice with different format keys, one
                            // for the rewards heading and one for the mining heading.
                            rewardsDate.set(DateUtils
                                    .formatDate(now.getFb_date(), "date_str", "rewards"));
                            miningDate.set(DateUtils
                                    .formatDate(now.getFb_date(), "date_mini_str", "mining"));

                            // Kept for the two history commands, which pass it to DftHisFragment;
                            // before the first load they pass an empty string.
                            fbDate = now.getFb_date();

                            // Must run before claimCommand is used, because it sets rewardStatus,
                            // which decides what the button does.
                            updateRewardStatus(now.getExtra_reward_status());
                            extraRewardText.set(ResourceUtils.getFormatString(R.string.extra_reward,NumberUtils.formatWithUnit(now.getExtra_fb_amountUsdt(),
                                    "USDT", now.getExtra_fb_amount(), 2)));

                            dealAmountText.set(completedAmountInfo + now.getDealStr() + "USDT");
                            // hasProgress is true only for a strictly positive pro, so a zero or
                            // negative value hides the progress bar.
                            progress.set(now.getPro());
                            hasProgress.set(now.getPro() > 0);

                            // An ObservableBoolean notifies only when its value changes, so
                            // inverting it forces a notification every time the lists are
                            // refreshed.
                            listChangedFlag.set(!listChangedFlag.get());

                            // Hands the period totals to the bus subscriber registered in
                            // onCreate, which applies them only when isCurrentPeriod is false.
                            RxBus.getDefault().post(httpResponse.getData().getTotal());

                            dismissDialog();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport or parsing errors close any open dialog and go to the shared
                        // handler; fields are not touched.
                        dismissDialog();
                        AppUtils.handleError(throwable);

                    }

                });
    }

    public ObservableFloat progress = new ObservableFloat(0.f);
    public ObservableBoolean hasProgress = new ObservableBoolean(false);
    /**
     * 1 for the trade and claimable states, 0.5 for claimed and expired, as set by
     * updateRewardStatus.
     */
    public ObservableFloat buttonAlpha = new ObservableFloat(1.f);

    public BindingCommand openLockHisCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(LockHisFragment.class.getCanonicalName());
        }
    });

    /**
     * Called only from the lock dialog with an amount above 0; on success it reloads the period so
     * the locked and usable figures reflect the change.
     */
    @SuppressLint("CheckResult")
    private void lockDft(int amount) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        RewardApi service = ApiClient.getInstance().create(RewardApi.class);
        service.lockDft(amount)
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
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();

                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            loadFbInfo();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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
     * Toggled rather than set, so observers treat any flip as a list change signal regardless of
     * its value.
     */
    public ObservableBoolean listChangedFlag = new ObservableBoolean(false);

    private String fbDate = "";
    /**
     * The auto and extra history commands differ only in bundle_flag (true here, false below);
     * both pass the last loaded fbDate as bundle_value.
     */
    public BindingCommand openAutoHisCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putString("bundle_value", fbDate);
            startContainerBar(DftHisFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand openExtraHisCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            bundle.putString("bundle_value", fbDate);
            startContainerBar(DftHisFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Defaults to 0, so before any load claimCommand takes the trade path.
     */
    private int rewardStatus = 0;
    // 0: trade, 1: claimed, 2: claimable, 3: expired; other states keep the alpha and show the trade text
    private void updateRewardStatus(int rewardState) {
        rewardStatus = rewardState;
        String tradeBtnText = "App_DftRewards_ButtonTrade";
        switch (rewardState) {
            case 0:
                buttonAlpha.set(1.f);
                break;
            case 2:
                buttonAlpha.set(1.f);
                tradeBtnText = "App_EllaTixNow_Claim";
                break;
            case 1:
                buttonAlpha.set(0.5f);
                tradeBtnText = "App_DftRewards_ButtonClaimed";
                break;
            case 3:
                buttonAlpha.set(0.5f);
                tradeBtnText = "App_Common_Expired";
                break;

        }

        // The text is resolved from the key name at the end, so every branch, including an unknown
        // state, sets the button text.
        tradeButtonText.set(ResourceUtils.getStringByKey(tradeBtnText));
    }

    public ObservableBoolean isAutoListExpanded = new ObservableBoolean(false);
    public BindingCommand toggleAutoListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Each tap inverts the expanded state; it starts collapsed.
            isAutoListExpanded.set(!isAutoListExpanded.get());
        }
    });

    public ObservableBoolean isExtraListExpanded = new ObservableBoolean(false);
    public BindingCommand toggleExtraListCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isExtraListExpanded.set(!isExtraListExpanded.get());
        }
    });

    /**
     * Status 0 closes this screen and posts RefreshEvent3 with 4 for other listeners; status 2
     * starts a claim; status 1, 3 or any other value does nothing.
     */
    public BindingCommand claimCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (rewardStatus == 0) {
                finish();
                RxBus.getDefault().post(new RefreshEvent3(4));

            } else if (rewardStatus == 2) {
                //can claim extra reward now
                claimReward();
            }
        }
    });


    /**
     * Unlike lock and unlock, a successful claim does not reload the period. It replaces the extra
     * list from the response and marks the status claimed locally, which dims the button and
     * blocks a second claim.
     */
    @SuppressLint("CheckResult")
    private void claimReward() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        RewardApi service = ApiClient.getInstance().create(RewardApi.class);
        service.receiveFb()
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
                    public void accept(BaseResponse<FbReceiveData> httpResponse) {
                        dismissDialog();

                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            extraFbList.clear();
                            extraFbList.addAll(httpResponse.getData().getExtra_fb_list());
                            // Forcing state 1 makes claimCommand ignore further taps until a later
                            // loadFbInfo reports another state.
                            updateRewardStatus(1);
                            listChangedFlag.set(!listChangedFlag.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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
     * Mirror of lockDft against unlockDft: shows a dialog, toasts the outcome and reloads the
     * period on success.
     */
    @SuppressLint("CheckResult")
    private void unlockDft(int amount) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        RewardApi service = ApiClient.getInstance().create(RewardApi.class);
        service.unlockDft(amount)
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
                    public void accept(BaseResponse httpResponse) {
                        dismissDialog();

                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            loadFbInfo();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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
     * The context is used only when the dialog is first built; later calls reuse that instance and
     * show it again.
     */
    public void showLockDialog(Context context) {
        if (lockDialog == null) {
            lockDialog = new LockDialog(context, true);
            lockDialog.setCallbacks(new DialogCallback() {
                @Override
                public void onClick() {
                    lockDialog.dismiss();
                }
            }, new DialogCallback() {
                @Override
                public void onClick() {
                    // The dialog is dismissed before its input is read; the typed text is still
                    // available on amountInput.
                    lockDialog.dismiss();

                    // Input that toInt turns into 0 or less sends no request, so an empty or
                    // negative entry just closes the dialog.
                    int amount = NumberUtils.toInt(lockDialog.amountInput.getText().toString());
                    if(amount > 0){
                        lockDft(amount);
                    }
                }
            });
        } else {
            lockDialog.show();
        }
    }

    public void showUnlockDialog(Context context) {
        if (unlockDialog == null) {
            // Same dialog class as the lock dialog, but built with false instead of true.
            unlockDialog = new LockDialog(context, false);
            unlockDialog.setCallbacks(new DialogCallback() {
                @Override
                public void onClick() {
                    unlockDialog.dismiss();
                }
            }, new DialogCallback() {
                @Override
                public void onClick() {
                    unlockDialog.dismiss();

                    // As with locking, only a parsed amount above 0 reaches unlockDft.
                    int amount = NumberUtils.toInt(unlockDialog.amountInput.getText().toString());
                    if(amount > 0){
                        unlockDft(amount);
                    }
                }
            });
        } else {
            unlockDialog.show();
        }
    }


    /**
     * Both disposables are kept so onDestroy can unregister them from RxSubscriptions.
     */
    private Disposable subscription;
    private Disposable fbTotalSubscription;

    @Override
    public void onCreate() {
        super.onCreate();

        // For a non-current period, replaces the auto list with the per-currency totals, switches
        // both headings to their historical texts and shows the total reward number as usableNum.
        fbTotalSubscription = RxBus.getDefault().toObservable(FbInfoData.TotalBean.class).subscribe(new Consumer<FbInfoData.TotalBean>() {
            @Override
            public void accept(FbInfoData.TotalBean totalBean) {
                if (!isCurrentPeriod.get()) {
                    autoFbList.clear();
                    rewardsDate.set(ResourceUtils.getString(R.string.App_DftRewards_HistoricalRewards));
                    miningDate.set(ResourceUtils.getString(R.string.total_mining));

                    autoFbList.addAll(totalBean.getFb_currency_list());

                    usableNum.set(totalBean.getTotal_reward_num());

                    listChangedFlag.set(!listChangedFlag.get());
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the bus stream are swallowed, so a failure does not surface to the user.
            @Override
            public void accept(Throwable throwable) {

            }
        });

        // Lighter handler for InfoData totals: it changes only the mining heading and usableNum,
        // and leaves the lists alone, so it triggers no listChangedFlag toggle.
        subscription = RxBus.getDefault().toObservable(InfoData.TotalBean.class).subscribe(new Consumer<InfoData.TotalBean>() {
            @Override
            public void accept(InfoData.TotalBean totalBean) {
                if (!isCurrentPeriod.get()) {
                    miningDate.set(ResourceUtils.getString(R.string.total_mining));

                    usableNum.set(totalBean.getTotal_reward_num());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered so the subscriptions can be removed in onDestroy.
        RxSubscriptions.add(fbTotalSubscription);
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both subscriptions stops bus events from reaching this view model after it is
        // destroyed.
        RxSubscriptions.remove(fbTotalSubscription);
        RxSubscriptions.remove(subscription);
    }

    public void refreshPeriodFlag() {
        isCurrentPeriod.get();
    }
}
