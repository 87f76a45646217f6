/*
 * Backs a rewards screen for a locked token balance: it fetches lock and reward figures from the
 * server and formats them into observable fields for data binding, and it lets the user lock or
 * unlock an amount and claim an extra reward. loadRewardInfo is the central refresh:
 * refreshCommand calls it, and each successful lock or unlock calls it again so the shown balances
 * match the server. The server's extra-reward status is stored by applyExtraRewardStatus, and
 * claimCommand reads that stored value to decide between leaving the screen and claiming.
 * refreshTrigger is flipped whenever list contents change. The totals from each info response are
 * posted on RxBus and picked up by the subscriptions made in registerRxBus, which overwrite lists
 * and labels only while loadingFlag is false.
 */
package app.asset;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.dft.DftData;
import com.callalio.app.http.api.lock.FbInfoData;
import com.callalio.app.http.api.lock.FbReceiveData;
import com.callalio.app.http.api.lock.InfoData;
import com.callalio.app.ui.fragment.bonus.DftHisFragment;
import com.callalio.app.ui.fragment.lock.LockHisFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.LockApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.event.MarketItem;
import dialog.AmountInputDialog;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class DftRewardsViewModel extends AppBaseViewModel {
    public ObservableField<String> distributionTitle = new ObservableField<>(getString(R.string.his_distribution));
    public ObservableField<String> miningTitle = new ObservableField<>(getString(R.string.his_mining));
    public ObservableField<String> tradeMiningTitle = new ObservableField<>(getString(R.string.trade_mining));
    public ObservableField<String> inviteMiningTitle = new ObservableField<>(getString(R.string.invite_mining));
    /**
     * Prefix joined to the deal string and "USDT" in dealText, both for the initial "0/0 USDT"
     * value and after each successful load.
     */
    public String completedAmountInfo = getString(R.string.App_DftRewards_CompletedAmountInfo1);
    public ObservableBoolean isHeaderVisible = new ObservableBoolean(true);
    public ObservableField<String> rewardsDate  = new ObservableField<>("");
    public ObservableField<String> fbAmount  = new ObservableField<>("");
    public ObservableField<String> autoFbAmount  = new ObservableField<>("");
    public ObservableField<String> dateLabel  = new ObservableField<>("");
    public ObservableField<String> usableNum  = new ObservableField<>("");
    public ObservableField<String> rewardNum  = new ObservableField<>("");
    public ObservableBoolean loadingFlag = new ObservableBoolean(true);
    /**
     * Both lists are cleared and refilled in place rather than replaced, so references handed out
     * earlier stay valid; each change is signalled by flipping refreshTrigger.
     */
    public ArrayList<DftData.Bean.Mining> autoFbList = new ArrayList<>();
    public ArrayList<DftData.Bean.Mining> extraFbList = new ArrayList<>();
    /**
     * Reloads the info without showing a progress dialog; loadRewardInfo's callbacks only dismiss
     * one.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadRewardInfo();
        }
    });
    /**
     * These four amounts read "0DFT" until the first successful response replaces them.
     */
    public ObservableField<String> lockedAmount = new ObservableField<>("0DFT");
    public ObservableField<String> unlockedProcessAmount = new ObservableField<>("0DFT");
    public ObservableField<String> balanceAmount = new ObservableField<>("0DFT");
    public ObservableField<String> usableAmount = new ObservableField<>("0DFT");
    /**
     * Starts with zero amounts in the same formatApproxConverted form that loadRewardInfo uses for
     * the server's extra reward.
     */
    public ObservableField<String> extraRewardText = new ObservableField<>(
            LangManager.getFormattedString(R.string.extra_reward,
                    NumberUtils.formatApproxConverted("0", "USDT", "0", 2)));
    public ObservableField<String> buttonText = new ObservableField<>(
            LangManager.getString2(R.string.App_DftRewards_ButtonTrade));
    public ObservableField<String> dealText = new ObservableField<>(
            completedAmountInfo + "0/0 USDT");
    public ObservableFloat proRate = new ObservableFloat(0f);
    public ObservableBoolean hasPro = new ObservableBoolean(false);
    /**
     * Set by applyExtraRewardStatus: 0.5 for the claimed and expired states, 1 for the trade and
     * claim states.
     */
    public ObservableFloat buttonAlpha = new ObservableFloat(1f);

    /**
     * Both dialogs are created lazily on first show and reused afterwards, keeping the Context
     * passed on that first call.
     */
    public AmountInputDialog lockDialog;
    public AmountInputDialog unlockDialog;

    public BindingCommand lockHistoryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(LockHisFragment.class.getCanonicalName());
        }
    });
    /**
     * Only the flip matters, not the value: each change tells bound views that lists or labels
     * were refilled.
     */
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
    /**
     * Raw date string from the last successful load; empty until then, and handed to the history
     * screens under "bundle_value".
     */
    private String fbDate = "";

    /**
     * Opens the history fragment with bundle_flag true; miningCommand below opens the same
     * fragment with false, and both pass fbDate.
     */
    public BindingCommand rewardsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle b = new Bundle();
            b.putBoolean("bundle_flag", true);
            b.putString("bundle_value", fbDate);
            startContainerActivity(DftHisFragment.class.getCanonicalName(), b);
        }
    });
    public BindingCommand miningCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle b = new Bundle();
            b.putBoolean("bundle_flag", false);
            b.putString("bundle_value", fbDate);
            startContainerActivity(DftHisFragment.class.getCanonicalName(), b);
        }
    });

    /**
     * Values follow applyExtraRewardStatus: 0 shows the trade label, 1 claimed, 2 claim, 3
     * expired.
     */
    private int extraRewardStatus = 0;
    public ObservableBoolean expandFlag1 = new ObservableBoolean(false);
    public BindingCommand toggleCommand1 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandFlag1.set(!expandFlag1.get());
        }
    });
    public ObservableBoolean expandFlag2 = new ObservableBoolean(false);
    public BindingCommand toggleCommand2 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandFlag2.set(!expandFlag2.get());
        }
    });
    public BindingCommand claimCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Status 0 closes this screen and posts MarketItem(4) on the bus; status 2 starts the
            // claim request; 1, 3 and any other value make the tap do nothing.
            if (extraRewardStatus == 0) {
               finish();
               RxBus.getDefault().post(new MarketItem(4));
            } else if (extraRewardStatus == 2) {
                claimExtraReward();
            }
        }
    });
    /**
     * Kept so removeRxBus can remove the same subscriptions that registerRxBus added.
     */
    private Disposable subscription;
    private Disposable totalSubscription;

    public DftRewardsViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void loadRewardInfo() {
        // Without the "sp_login" flag nothing is requested and no dialog is touched.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // The request is bound to the view's lifecycle and passed through the library's scheduler
        // transformer before the callbacks below update bound fields.
        RetrofitClient.withAccessToken()
                .createService(LockApi.class)
                .getFbInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FbInfoData>>() {
                    @Override
                    public void accept(BaseResponse<FbInfoData> response) {
                        // This method shows no dialog itself; the dismiss covers a dialog that is
                        // already open when the load starts.
                        dismissDialog();
                        if (response.isSuccess()) {
                            FbInfoData.NowBean now = response.getData().getNow();
                            // Each amount is formatted with scale 0 and gets the "DFT" suffix.
                            lockedAmount.set(NumberUtils.formatStringFixed(now.getLocked_num(), 0) + "DFT");
                            unlockedProcessAmount.set(NumberUtils.formatStringFixed(now.getUnlocked_process_num(), 0) + "DFT");
                            balanceAmount.set(NumberUtils.formatStringFixed(now.getBalance(), 0) + "DFT");
                            usableAmount.set(NumberUtils.formatStringFixed(now.getUsable_num(), 0) + "DFT");
                            // Prepending "" turns both getter results into strings for
                            // formatApproxConverted; the auto amounts on the next line are passed
                            // directly.
                            fbAmount.set(NumberUtils.formatApproxConverted("" + now.getFb_amountUsdt(), "USDT", "" + now.getFb_amount(), 2));
                            autoFbAmount.set(NumberUtils.formatApproxConverted(now.getAuto_fb_amountUsdt(), "USDT", now.getAuto_fb_amount(), 2));
                            // Clearing before addAll keeps repeated loads from piling up duplicate
                            // rows.
                            autoFbList.clear();
                            autoFbList.addAll(now.getAuto_fb_list());
                            extraFbList.clear();
                            extraFbList.addAll(now.getExtra_fb_list());
                            usableNum.set(now.getUsable_num());
                            rewardNum.set(now.getReward_num());
                            // Both labels come from the same fb_date but use different format keys
                            // ("date_str" vs "date_mini_str") and suffix keys ("rewards" vs
                            // "mining").
                            rewardsDate.set(TimeUtils.formatDateLocalizedSuffix(now.getFb_date(), "date_str", "rewards"));
                            dateLabel.set(TimeUtils.formatDateLocalizedSuffix(now.getFb_date(), "date_mini_str", "mining"));
                            fbDate = now.getFb_date();

                            // Applied before the text update so claimCommand already sees the new
                            // status.
                            applyExtraRewardStatus(now.getExtra_reward_status());
                            extraRewardText.set(
                                    LangManager.getFormattedString(R.string.extra_reward,
                                            NumberUtils.formatApproxConverted(now.getExtra_fb_amountUsdt(), "USDT", now.getExtra_fb_amount(), 2)));

                            dealText.set(completedAmountInfo + now.getDealStr() + "USDT");

                            // hasPro is false when pro is zero or negative.
                            proRate.set(now.getPro());
                            hasPro.set(now.getPro() > 0);
                            refreshTrigger.set(!refreshTrigger.get());
                            // Posts the totals to every subscriber of FbInfoData.TotalBean,
                            // including this view model's own totalSubscription when registerRxBus
                            // has run.
                            RxBus.getDefault().post(response.getData().getTotal());
                            dismissDialog();
                        } else {
                            // On an unsuccessful response every field keeps its previous value and
                            // only a toast is shown.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void submitLock(int number) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(LockApi.class)
                .addLockedAmount(number)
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
                            loadRewardInfo();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void claimExtraReward() {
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
                            // After a successful claim the status is set to 1, so the button
                            // shows the claimed text; the server list replaces the local one.
                            applyExtraRewardStatus(1);
                            // Flipped after the extra list was refilled so bound views redraw it.
                            refreshTrigger.set(!refreshTrigger.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Stores the status, then picks a translation key that defaults to the trade label. For
     * example, status 3 sets alpha 0.5 and the "App_Common_Expired" label; an unknown value such
     * as 5 keeps the trade label and leaves buttonAlpha at its previous value.
     */
    private void applyExtraRewardStatus(int status) {
        extraRewardStatus = status;
        String buttonKey = "App_DftRewards_ButtonTrade";
        switch (status) {
            case 1:
                buttonAlpha.set(0.5f);
                buttonKey = "App_DftRewards_ButtonClaimed";
                break;
            case 2:
                buttonAlpha.set(1f);
                buttonKey = "App_EllaTixNow_Claim";
                break;
            case 3:
                buttonAlpha.set(0.5f);
                buttonKey = "App_Common_Expired";
                break;
            case 0:
                buttonAlpha.set(1f);
                break;
            default:
                break;
        }
        // The label is looked up by key name, not by resource id.
        buttonText.set(LangManager.getCrowdinString(buttonKey));
    }

    public void refreshLoading() {
        loadingFlag.get();
    }

    @SuppressLint("CheckResult")
    private void submitUnlock(int number) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(LockApi.class)
                .addUnlockedAmount(number)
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
                            loadRewardInfo();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * The dialog is built once and reused. On the first call it is constructed with listeners,
     * and every call shows it.
     */
    public void showLockDialog(Context context) {
        if (lockDialog == null) {
            // The second argument is true for the lock dialog and false for the unlock dialog
            // created in showUnlockDialog.
            lockDialog = new AmountInputDialog(context, true);
            lockDialog.setListeners(
                    new DialogClickListener() {
                        @Override
                        public void onClick() {
                            // The first listener only closes the dialog; the second also reads the
                            // typed amount.
                            lockDialog.dismiss();
                        }
                    },
                    new DialogClickListener() {
                        @Override
                        public void onClick() {
                            lockDialog.dismiss();
                            // Text that toIntOrZero turns into 0 or less sends no request; "150"
                            // would call submitLock(150).
                            int number = NumberUtils.toIntOrZero(lockDialog.amountInput.getText().toString());
                            if (number > 0) {
                                submitLock(number);
                            }
                        }
                    }
            );
        }
        lockDialog.show();
    }

    /**
     * Mirrors showLockDialog: the dialog is built once with the Context of the first call, and
     * every call shows it.
     */
    public void showUnlockDialog(Context context) {
        if (unlockDialog == null) {
            unlockDialog = new AmountInputDialog(context, false);
            unlockDialog.setListeners(
                    new DialogClickListener() {
                        @Override
                        public void onClick() {
                            unlockDialog.dismiss();
                        }
                    },
                    new DialogClickListener() {
                        @Override
                        public void onClick() {
                            unlockDialog.dismiss();
                            // Same check as the lock dialog: only a positive parsed amount reaches
                            // submitUnlock.
                            int number = NumberUtils.toIntOrZero(unlockDialog.amountInput.getText().toString());
                            if (number > 0) {
                                submitUnlock(number);
                            }
                        }
                    }
            );
        }
        unlockDialog.show();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each subscription is stored in its own field and added to RxSubscriptions, so
        // removeRxBus removes both.
        totalSubscription = RxBus.getDefault().toObservable(FbInfoData.TotalBean.class)
                .subscribe(new Consumer<FbInfoData.TotalBean>() {
                    @Override
                    public void accept(FbInfoData.TotalBean totals) {
                        // When active, the list is replaced with the totals' currency list and
                        // both labels switch to the historical and total texts.
                        if (!loadingFlag.get()) {
                            autoFbList.clear();
                            rewardsDate.set(LangManager.getString2(R.string.App_DftRewards_HistoricalRewards));
                            dateLabel.set(LangManager.getString2(R.string.total_mining));
                            autoFbList.addAll(totals.getFb_currency_list());
                            usableNum.set(totals.getTotal_reward_num());
                            refreshTrigger.set(!refreshTrigger.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The empty error handler ignores errors, so they do not reach RxJava's global
                    // error handler; an error still ends that subscription.
                    @Override
                    public void accept(Throwable throwable) {}
                });
        RxSubscriptions.add(totalSubscription);
        // This handler reacts to the InfoData totals type and updates only the date label and
        // usableNum, leaving the lists unchanged.
        RxSubscriptions.add(subscription =  RxBus.getDefault().toObservable(InfoData.TotalBean.class)
                .subscribe(new Consumer<InfoData.TotalBean>() {
                    @Override
                    public void accept(InfoData.TotalBean bean) {
                        if (!loadingFlag.get()) {
                            dateLabel.set(LangManager.getString2(R.string.total_mining));
                            usableNum.set(bean.getTotal_reward_num());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {}
                }));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();

        // Removes both bus subscriptions.
        RxSubscriptions.remove(totalSubscription);
        RxSubscriptions.remove(subscription);
    }
}
