/*
 * Drives a lock-mining screen. loadInfo fetches the user's mining info and formats it into bound
 * text fields, while lock and unlock amount dialogs send requests whose success reloads that info.
 * Each dialog is an AmountInputDialog that reports button taps to its Handler by view id; a
 * positive amount dismisses the dialog, runs lockAmount or unlockAmount and clears the input. All
 * three network calls return at once when the sp_login preference is false. The mining date saved
 * from the last load is passed to the DFT history screen, and the response total is posted on
 * RxBus.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.lock.InfoData;
import com.callalio.app.ui.fragment.bonus.DftHisFragment;
import com.callalio.app.ui.fragment.lock.LockHisFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import app.http.service.MiningApi;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import dialog.AmountInputDialog;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

public class LockMiningViewModel extends BaseViewModel {
  public ObservableField<String> currentMiningLock =
      new ObservableField<>(getString(R.string.current_mining_lock));
  public ObservableField<String> lockHistoryTitle =
      new ObservableField<>(getString(R.string.App_DftRewardsMyLock_LockHistory));
  public ObservableField<String> unlockingTitle =
      new ObservableField<>(getString(R.string.App_DftRewardsMyLock_Unlocking));
  public ObservableField<String> availableBalanceLabel =
      new ObservableField<>(getString(R.string.App_SellDfc_AvailableBalance));
  public ObservableField<String> miningQuotaLabel =
      new ObservableField<>(getString(R.string.mining_quota));
  public ObservableField<String> miningFinishLabel =
      new ObservableField<>(getString(R.string.mining_finish_1));
  public ObservableField<String> lockButtonLabel =
      new ObservableField<>(getString(R.string.App_DftRewards_LockButton));
  public ObservableField<String> unlockButtonLabel =
      new ObservableField<>(getString(R.string.App_DftRewards_UnlockButton));
  public ObservableField<String> lockMiningInfo =
      new ObservableField<>(getString(R.string.lock_mining_info));
  public ObservableField<String> hisMiningLabel = new ObservableField<>(getString(R.string.his_mining));
  public ObservableField<String> tradeMiningLabel = new ObservableField<>(getString(R.string.trade_mining));
  public ObservableField<String> inviteMiningLabel = new ObservableField<>(getString(R.string.invite_mining));
  public ObservableField<String> miningFinishText = new ObservableField<>(getString(R.string.mining_finish));
  public ObservableField<String> miningRuleLabel = new ObservableField<>(getString(R.string.mining_rule));
  public ObservableField<String> miningRuleLabel1 = new ObservableField<>(getString(R.string.mining_rule_1));
  public ObservableField<String> miningRuleLabel2 = new ObservableField<>(getString(R.string.mining_rule_2));
  public ObservableField<String> miningRuleLabel3 = new ObservableField<>(getString(R.string.mining_rule_3));
  public ObservableField<String> miningRuleLabel4 = new ObservableField<>(getString(R.string.mining_rule_4));
  public ObservableField<String> miningRuleLabel5 = new ObservableField<>(getString(R.string.mining_rule_5));
  public ObservableField<String> miningRuleLabel6 = new ObservableField<>(getString(R.string.mining_rule_6));

  /**
   * These three texts start empty and are filled only by a successful loadInfo.
   */
  public ObservableField<String> miningDateText = new ObservableField<>("");
  public ObservableField<String> usableNumText = new ObservableField<>("");
  public ObservableField<String> rewardNumText = new ObservableField<>("");
  /**
   * Built once with a fixed argument; loadInfo does not change it.
   */
  public ObservableField<String> miningRuleText = new ObservableField<>(
      getStringWithArgs(R.string.mining_rule_2, "33739531"));
  public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      finish();
    }
  });
  /**
   * Placeholders until loadInfo replaces them with formatted server amounts.
   */
  public ObservableField<String> lockedAmount = new ObservableField<>("0DFT");
  public ObservableField<String> unlockedAmount = new ObservableField<>("0DFT");
  public ObservableField<String> balanceAmount = new ObservableField<>("0DFT");
  public ObservableField<String> miningLimitAmount = new ObservableField<>("0DFT");

  /**
   * Opens the lock history screen with bundle_flag false.
   */
  public BindingCommand openLockHistory = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      Bundle bundle = new Bundle();
      bundle.putBoolean("bundle_flag", false);
      openContainerBarWithArgs(LockHisFragment.class.getCanonicalName(), bundle);
    }
  });
  /**
   * Raw mining date from the last successful loadInfo, empty before that; openDftHistory passes it
   * on.
   */
  private String miningDate = "";

  public LockMiningViewModel(Application application) {
    super(application);
  }

  /**
   * refresh is the public entry point. lockAmount and unlockAmount also call this after a success,
   * so the shown amounts follow each change.
   */
  @SuppressLint("CheckResult")
  private void loadInfo() {
    if (!SpUtils.getDefault().getBoolean("sp_login")) {
      return;
    }
    RetrofitClient.getInstance().createService(MiningApi.class)
        .getMiningInfo()
        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
        .compose(RxUtils.schedulersTransformer())
        .subscribe(new Consumer<BaseResponse<InfoData>>() {
          @Override
          public void accept(BaseResponse<InfoData> response) {
            dismissDialog();
            if (response.isSuccess()) {
              InfoData.NowBean now = response.getData().getNow();
              // All four amounts use 0 as the formatter's second argument and get a DFT suffix;
              // the balance goes through formatStringFixed instead of formatFixedNoGrouping.
              lockedAmount.set(DigitalAmountFormatter.formatFixedNoGrouping(now.getLocked_num(),0) + "DFT");
              unlockedAmount.set(DigitalAmountFormatter.formatFixedNoGrouping(now.getUnlocked_process_num(),0) + "DFT");
              balanceAmount.set(DigitalAmountFormatter.formatStringFixed(now.getBalance(),0) + "DFT");
              miningLimitAmount.set(DigitalAmountFormatter.formatFixedNoGrouping(now.getMining_limit(),0) + "DFT");
              // Usable and reward numbers are shown exactly as the server sends them.
              usableNumText.set(now.getUsable_num());
              rewardNumText.set(now.getReward_num());
              // The display text is built from the raw date and two localized strings, and the raw
              // date is also kept for the history screen.
              miningDateText.set(DateUtils.formatMiningDate(now.getMining_date(),getString(R.string.date_mini_str), getString(R.string.mining)));
              miningDate = now.getMining_date();

              // Posts the total part of the response on the default RxBus, so any subscriber for
              // that type receives it.
              RxBus.getDefault().post(response.getData().getTotal());
              dismissDialog();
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
  private void lockAmount(int amount) {
    if (!SpUtils.getDefault().getBoolean("sp_login")) {
      return;
    }
    RetrofitClient.getInstance().createService(MiningApi.class)
        .lockMining(amount)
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
              bundle.putString("type","lock");
              FirebaseTracker.logEventWithParams(LockMiningViewModel.class.getSimpleName(),bundle);
              loadInfo();
            }else {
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
  private void unlockAmount(int amount) {
    if (!SpUtils.getDefault().getBoolean("sp_login")) {
      return;
    }
    RetrofitClient.getInstance().createService(MiningApi.class)
        .unlockMining(amount)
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
              bundle.putString("type","unlock");
              FirebaseTracker.logEventWithParams(LockMiningViewModel.class.getSimpleName(),bundle);
              loadInfo();
            }else {
              // For errcode 230040 the view is signalled by flipping lockLimitReached instead of
              // showing the server message; any other failure shows a toast.
              if ("230040".equals(response.getErrcode())) {
                lockLimitReached.set(!lockLimitReached.get());
              }else {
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

  public void refresh() {
    loadInfo();
  }

  /**
   * Contexts the current dialogs were built with, compared by identity to decide on reuse.
   */
  private Context lockDialogContext;
  private Context unlockDialogContext;

  public void showLockDialog(Context context) {
    // The dialog is created with the Context of the call and reused while that Context stays the
    // same.
    if (lockDialog == null || lockDialogContext != context) {
      lockDialogContext = context;
      lockDialog = new AmountInputDialog(context, lockDialogHandler, true, true);
      lockDialog.show();
    } else {
      // Reuse keeps the same dialog and its input. The input is cleared only after a confirmed
      // positive amount, so text typed before a cancel is still there.
      lockDialog.show();
    }
  }

  public void showUnlockDialog(Context context) {
    // Same caching rule as the lock dialog, tracked with its own context field.
    if (unlockDialog == null || unlockDialogContext != context) {
      unlockDialogContext = context;
      unlockDialog = new AmountInputDialog(context, unlockDialogHandler, false, true);
      unlockDialog.show();
    } else {
      unlockDialog.show();
    }
  }

  public AmountInputDialog lockDialog;
  @SuppressLint("HandlerLeak")
  Handler lockDialogHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case R.id.tv_cancel:
          lockDialog.dismiss();
          break;
        case R.id.tv_confirm:
          // With 50 entered, the dialog closes and 50 is locked; with 0 or less it stays open and
          // shows the amount toast.
          int amount = DigitalAmountFormatter.toIntOrZero(lockDialog.amountInput.getText().toString());
          if (amount > 0) {
            lockDialog.dismiss();
            lockAmount(amount);
            // Cleared after the amount was passed on, so the next show starts empty without
            // affecting the request.
            lockDialog.amountInput.setText("");
          }else {
            ToastUtils.showInfo(getString(R.string.App_FeeDeduction_Amount));
          }
          break;
        default:
          break;
      }
    }
  };
  /**
   * Flipped by toggleLockRule to show or hide the lock rules.
   */
  public ObservableBoolean lockRuleVisible = new ObservableBoolean(false);

  public BindingCommand toggleLockRule = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      lockRuleVisible.set(!lockRuleVisible.get());
    }
  });

  public AmountInputDialog unlockDialog;
  @SuppressLint("HandlerLeak")
  Handler unlockDialogHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case R.id.tv_cancel:
          unlockDialog.dismiss();
          break;
        case R.id.tv_confirm:
          // Same check as the lock handler: only an amount above 0 closes the dialog and sends the
          // unlock.
          int amount = DigitalAmountFormatter.toIntOrZero(unlockDialog.amountInput.getText().toString());
          if (amount > 0) {
            unlockDialog.dismiss();
            unlockAmount(amount);
            unlockDialog.amountInput.setText("");
          }else {
            ToastUtils.showInfo(getString(R.string.App_FeeDeduction_Amount));
          }

          break;
        default:
          break;
      }
    }
  };
  /**
   * Flipped by toggleUnlockRule to show or hide the unlock rules.
   */
  public ObservableBoolean unlockRuleVisible = new ObservableBoolean(false);

  public BindingCommand toggleUnlockRule = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      unlockRuleVisible.set(!unlockRuleVisible.get());
    }
  });

  public BindingCommand openDftHistory = new BindingCommand(new BindingAction() {
    @Override
    public void call() {
      Bundle bundle = new Bundle();
      bundle.putBoolean("bundle_flag", false);
      // The date is empty if no info load has succeeded yet.
      bundle.putString("bundle_value",miningDate);
      openContainerBarWithArgs(DftHisFragment.class.getCanonicalName(), bundle);
    }
  });
  /**
   * Only the change matters; unlockAmount flips it for errcode 230040.
   */
  public ObservableBoolean lockLimitReached = new ObservableBoolean(false);
}
