/*
 * Shows one deposit or withdrawal record and the actions available on it. The host calls init with
 * a context, the mode and the record id. init stores them, reads theme colours and loads the
 * matching detail into rechargeDetail or withdrawDetail, which the copy, explorer and cancel
 * commands then read. For withdrawals, each successful load also relabels the explorer button, may
 * open the email-verify popup and restarts a countdown for the cancel window; when that countdown
 * ends it reloads the detail. Verification, cancellation and refresh all lead back into
 * loadWithdrawDetail, and onCleared stops the countdown.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.recharge.RechargeDetailData;
import com.callalio.app.http.api.recharge.WithdrawDetailData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.draw.CancelWithdrawDialog;
import com.callalio.app.ui.dialog.draw.WithdrawDetailDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.vm.draw.DrawEmailVerifyViewModel;
import com.callalio.app.ui.widget.customer.DrawEmailVerifyPopup;
import com.lxj.xpopup.XPopup;

import io.reactivex.disposables.Disposable;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import theme.ThemeUtils;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.QueryAssetApi;

public class CoinDetailViewModel extends MyBaseViewModel {
    public ObservableField<String> titleText = new ObservableField<>();

    /**
     * Bound action that closes the screen.
     */
    public BindingCommand refreshCommand26 = new BindingCommand<>(new BindingAction() {
        public void call() {
            finish();
        }
    });


    /**
     * Filled only by a successful loadRechargeDetail and null until then.
     */
    public ObservableField<RechargeDetailData> rechargeDetail = new ObservableField<>();

    /**
     * Filled by a successful loadWithdrawDetail and replaced on each reload. restartCancelTimer
     * and showWithdrawDialog read it directly, so they assume a load has already succeeded.
     */
    public ObservableField<WithdrawDetailData> withdrawDetail = new ObservableField<>();
    public ObservableBoolean isDeposit = new ObservableBoolean(true);
    /**
     * Cancel countdown shown as 00:MM:SS, cleared to empty when the last tick or onFinish arrives.
     */
    public ObservableField<String> countdownText = new ObservableField<>();
    private String recordId;
    public ObservableField<String> explorerText = new ObservableField<>(ResourceUtils.getString(R.string.view_on_block_explorer));
    /**
     * True only while the loaded withdrawal status is 9.
     */
    public ObservableBoolean isWithdrawCompleted = new ObservableBoolean(false);
    /**
     * Context stored by init and used for theme colours and for building the email popup and the
     * withdraw dialog.
     */
    private Context hostContext;
    public int primaryColor;
    public int textColor;

    public CoinDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Needs hostContext, so it works only after init has stored it.
     */
    private void initColors() {
        primaryColor = ThemeUtils.getThemeColor(hostContext, R.attr.color_primary_active);
        textColor = ThemeUtils.getThemeColor(hostContext, R.attr.color_text_3);
    }

    /**
     * Sets the title for the mode and starts the matching request; a withdrawal load started here
     * shows the loading dialog.
     */
    private void loadDetail(boolean isDeposit) {

        if (isDeposit) {
            titleText.set(ResourceUtils.getString(R.string.App_DepositHistoryDetail_DepositHistoryDetail));
            loadRechargeDetail(recordId);
        } else {
            titleText.set(ResourceUtils.getString(R.string.App_WithdrawHistoryDetail_WithDrawHistoryDetail));
            loadWithdrawDetail(recordId, true);
        }
    }

    public BindingCommand copyAddressCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            // The detail field for the current mode may still be null until its request succeeds,
            // and a tap before that does nothing.
            if (isDeposit.get()) {
                if (rechargeDetail.get() == null) {
                    return;
                }
                AnalyticsUtils.trackEvent("Deposit_detail_address_copy", new Bundle());
                AppUtils.copyToClipboard(rechargeDetail.get().getDeposit_address());
            } else {
                if (withdrawDetail.get() == null) {
                    return;
                }
                AppUtils.copyToClipboard(withdrawDetail.get().getTo_address());
                AnalyticsUtils.trackEvent("Withdraw_detail_address_copy", new Bundle());

            }
        }
    });

    /**
     * Copies the transaction hash of the current mode only when it is not empty, and logs the
     * event only after the copy.
     */
    public BindingCommand copyHashCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            if (isDeposit.get()) {
                if (!StringUtils.isEmpty(rechargeDetail.get().getHash_id())) {
                    AppUtils.copyToClipboard(rechargeDetail.get().getHash_id());
                    AnalyticsUtils.trackEvent("Deposit_detail_trade_id_copy", new Bundle());
                }
            } else {
                if (!StringUtils.isEmpty(withdrawDetail.get().getHash_id())) {
                    AppUtils.copyToClipboard(withdrawDetail.get().getHash_id());
                    AnalyticsUtils.trackEvent("Withdraw_detail_trade_id_copy", new Bundle());
                }
            }

        }
    });

    /**
     * In deposit mode this only logs an event; in withdraw mode it copies the internal verify code
     * when one is present.
     */
    public BindingCommand copyVerifyCodeCommand = new BindingCommand<>(new BindingAction() {
        public void call() {
            if (isDeposit.get()) {
                AnalyticsUtils.trackEvent("Deposit_detail_trade_id_copy", new Bundle());
            } else {
                if (!StringUtils.isEmpty(withdrawDetail.get().getInternal_verify_code())) {
                    AppUtils.copyToClipboard(withdrawDetail.get().getInternal_verify_code());
                    AnalyticsUtils.trackEvent("Withdraw_detail_trade_id_copy", new Bundle());
                }
            }

        }
    });

    /**
     * Carries the query URL chosen by explorerCommand to the observing view.
     */
    public MutableLiveData<String> explorerUrl = new SingleLiveEvent<>();


    /**
     * For deposits this always emits the query URL. For withdrawals the button follows the same
     * status that loadWithdrawDetail uses to relabel it: status 9 opens the withdraw detail
     * dialog, status 8 opens the email-verify popup, and any other status emits the query URL.
     */
    public BindingCommand explorerCommand = new BindingCommand<>(new BindingAction() {
        public void call() {

            if (isDeposit.get()) {
                explorerUrl.setValue(rechargeDetail.get().getQuery_url());
                AnalyticsUtils.trackEvent("Deposit_detail_trade_id_query", new Bundle());
                AnalyticsUtils.trackAction("deposit_details_chain_explorer");
            } else {
                if (9 == withdrawDetail.get().getWithdraw_status()) {
                    showWithdrawDialog();
                    return;
                }

                if (8 == withdrawDetail.get().getWithdraw_status()) {
                    showEmailVerify(recordId);
                    return;
                }
                explorerUrl.setValue(withdrawDetail.get().getQuery_url());
                AnalyticsUtils.trackAction("withdraw_details_chain_explorer");
                AnalyticsUtils.trackEvent("Withdraw_detail_trade_id_query", new Bundle());
            }
        }
    });
    /**
     * Set from the error code before hasError is flipped, so an observer reacting to hasError
     * reads the new message.
     */
    public String errorMessage;

    @SuppressLint("CheckResult")
    private void loadRechargeDetail(String id) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class)
                .getRechargeDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<RechargeDetailData>>() {
            public void accept(BaseResponse<RechargeDetailData> httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    rechargeDetail.set(httpResponse.getData());
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadWithdrawDetail(String id, boolean isShowLoading) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class)
                .getWithdrawDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        if (isShowLoading) {
                            showDialog();
                        }
                    }
                }).subscribe(new Consumer<BaseResponse<WithdrawDetailData>>() {
            public void accept(BaseResponse<WithdrawDetailData> httpResponse) {
                if (isShowLoading) {
                    dismissDialog();
                }
                if (httpResponse.isSuccess()) {
                    withdrawDetail.set(httpResponse.getData());
                    // The label is reset to the default first and only then overridden for status
                    // 8 or 9, so a status change between loads never leaves an old label behind.
                    explorerText.set(ResourceUtils.getString(R.string.view_on_block_explorer));
                    isWithdrawCompleted.set(httpResponse.getData().getWithdraw_status() == 9);
                    if (8 == httpResponse.getData().getWithdraw_status()) {
                        explorerText.set(ResourceUtils.getString(R.string.Web_EmailConfirmation_SeoTitle));
                        showEmailVerify(recordId);
                    } else if (emailVerifyPopup != null && emailVerifyPopup.isShow()) {
                        emailVerifyPopup.dismiss();
                    }
                    if (9 == httpResponse.getData().getWithdraw_status()) {
                        explorerText.set(ResourceUtils.getString(R.string.App_1112_C4));
                    }
                    // Runs after withdrawDetail is set, since the timer reads the new detail.
                    restartCancelTimer();
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                if (isShowLoading) {
                    dismissDialog();
                }
                AppUtils.handleError(throwable);
            }
        });
    }

    /**
     * Countdown for the cancel window. At most one exists, because restartCancelTimer and
     * onCleared stop the old one before dropping it.
     */
    CancelCountdownTimer cancelTimer;
    /**
     * Built on the first call to showEmailVerify and reused by every later call.
     */
    DrawEmailVerifyPopup emailVerifyPopup;
    public DrawEmailVerifyViewModel emailVerifyViewModel;

    /**
     * Always stops and drops any running timer first. It then starts a new one only when type is
     * not 9, is_cancel_button is 1 and the window has not yet passed.
     */
    private void restartCancelTimer() {
        if (cancelTimer != null) {
            cancelTimer.stopTimer();
            cancelTimer = null;
        }
        if (withdrawDetail.get().getType() == 9) {
            return;
        }

        if (withdrawDetail.get().is_cancel_button() != 1) {
            return;
        }
        // Remaining seconds of the 60-second cancel window
        long time = 60 - (withdrawDetail.get().getCurrent_time_ts() - withdrawDetail.get().getAdd_time_ts());
        // For example, a current time of 1000 and an add time of 970 give 60 - 30 = 30, which
        // starts a 30 000 ms timer ticking each second; a gap of 75 gives -15, and no timer
        // starts.
        if (time < 0) {
            return;
        }
        cancelTimer = new CancelCountdownTimer(time * 1000, 1000);
        cancelTimer.startTimer();
    }

    /**
     * CountDownTimer that writes the remaining time into countdownText and reloads the withdrawal
     * detail when it ends.
     */
    class CancelCountdownTimer extends CountDownTimer {
        /**
         * Cleared by stopTimer; onTick checks it so a stopped timer no longer writes text.
         */
        private boolean running;

        private CancelCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void stopTimer() {
            this.running = false;
            cancel();
        }

        public void startTimer() {
            this.running = true;
            this.start();
        }

        @Override
        public void onFinish() {
            countdownText.set("");
            // Reloads without the dialog, and the new detail decides through restartCancelTimer
            // whether another countdown starts.
            loadWithdrawDetail(recordId, false);
        }

        @Override
        public void onTick(long mss) {
            if (running) {
                // For example, mss 45 300 gives totalSeconds 45, minutes 0 and seconds 45, shown
                // as 00:00:45. Values below 10 get a leading zero, and the hour part is fixed at
                // 00, so anything beyond 59 minutes would be lost.
                long totalSeconds = mss / 1000;
                long minutes = totalSeconds / 60 % 60;
                long seconds = totalSeconds % 60;
                String strElapsedSeconds;
                String strElapsedMinutes;
                if (minutes < 10) {
                    strElapsedMinutes = "0" + minutes;
                } else {
                    strElapsedMinutes = minutes + "";
                }
                if (seconds < 10) {
                    strElapsedSeconds = "0" + seconds;
                } else {
                    strElapsedSeconds = seconds + "";
                }
                // All three are zero only on a tick with less than one second left, and then the
                // text is cleared instead of showing 00:00:00.
                if (totalSeconds <= 0 && minutes <= 0 && seconds <= 0) {
                    countdownText.set("");
                } else {
                    countdownText.set("00:" + strElapsedMinutes + ":"
                            + strElapsedSeconds);
                }
            }
        }
    }

    /**
     * Flipped rather than set on each failed verify, so observers fire on every failure even
     * though the value only alternates.
     */
    public ObservableBoolean hasError = new ObservableBoolean(false);

    @SuppressLint("CheckResult")
    public void submitVerifyCode(String email, String totp) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class)
                .verifyEmailCode(email, totp)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    public void accept(BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // After a successful verify this reloads the withdrawal detail, since
                            // verification is only offered for withdrawals.
                            loadWithdrawDetail(recordId, false);
                        } else {
                            errorMessage = ApiErrorUtils.getErrorMessage(httpResponse.getErrcode());
                            hasError.set(!hasError.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are passed to the shared error handler.
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });

    }

    /**
     * The verify view model is built once, with the record id given on that first call and a
     * listener that dismisses the popup whenever its toggleFlag changes. The popup is also built
     * once, and each call just shows it again.
     */
    private void showEmailVerify(String recordId) {
        if (emailVerifyViewModel == null) {
            emailVerifyViewModel = new DrawEmailVerifyViewModel(me.goldze.mvvmhabit.base.BaseApplication.getInstance());
            Bundle bundle = new Bundle();
            bundle.putString("bundle_id", recordId);
            emailVerifyViewModel.initWithBundle(hostContext, bundle);
            emailVerifyViewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (emailVerifyPopup != null) {
                        emailVerifyPopup.dismiss();
                    }
                }
            });
        }
        if (emailVerifyPopup == null) {
            emailVerifyPopup = (DrawEmailVerifyPopup) new XPopup.Builder(hostContext).asCustom(new DrawEmailVerifyPopup(hostContext, emailVerifyViewModel));
        }
        emailVerifyPopup.show();
    }

    private WithdrawDetailDialog withdrawDetailDialog;

    /**
     * Copies the fields the dialog needs from withdrawDetail into a CommonData, turning the
     * numeric id into a string, and builds and shows a new dialog on each call.
     */
    private void showWithdrawDialog() {
        CommonData commonData = new CommonData();
        commonData.setWithdraw_status(withdrawDetail.get().getWithdraw_status());
        commonData.setWithdraw_id(withdrawDetail.get().getId() + "");
        commonData.setWithdraw_time(withdrawDetail.get().getAdd_time());
        commonData.setCurrency_mark(withdrawDetail.get().getCurrency_mark());
        commonData.setWithdraw_num(withdrawDetail.get().getNum());
        commonData.setTo_address(withdrawDetail.get().getTo_address());
        commonData.setFee(withdrawDetail.get().getFee());
        withdrawDetailDialog = new WithdrawDetailDialog(hostContext, commonData);
        withdrawDetailDialog.show();
    }

    /**
     * Holds the same context as hostContext; init stores it and the cancel dialog uses it.
     */
    private Context popupContext;

    /**
     * Reloads the detail for the current mode. The recharge request always shows the loading
     * dialog, while the withdrawal reload here never does.
     */
    public void refresh() {
        if (isDeposit.get()) {
            loadRechargeDetail(recordId);
        } else {
            loadWithdrawDetail(recordId, false);
        }
    }

    /**
     * Must run before any command or refresh. It stores the context and the id that the colours,
     * loaders and dialogs read, and does so before the first load starts.
     */
    public void init(Context context, boolean isDeposit, String recordId) {
        popupContext = context;
        this.recordId = recordId;
        this.hostContext = context;
        this.isDeposit.set(isDeposit);
        initColors();
        loadDetail(isDeposit);
    }

    @SuppressLint("CheckResult")
    private void cancelWithdraw() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class)
                .cancelWithdraw(recordId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<RechargeData>>() {
            public void accept(BaseResponse<RechargeData> httpResponse) {
                dismissDialog();
                if (httpResponse.isSuccess()) {
                    loadWithdrawDetail(recordId,true);
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (cancelTimer != null) {
            cancelTimer.stopTimer();
            cancelTimer = null;
        }
    }

    /**
     * Logs two actions and opens the confirm dialog; the cancel request is sent only when the user
     * confirms there.
     */
    public BindingCommand cancelCommand = new BindingCommand<>(new BindingAction() {
        public void call() {

            AnalyticsUtils.trackAction("withdraw_details_cancel");
            AnalyticsUtils.trackAction("withdraw_details_cancel_popup");
            showCancelDialog();
        }
    });

    /**
     * Passes the current withdrawDetail to the dialog. The click listener sends the cancel request
     * and then logs the confirmation.
     */
    public void showCancelDialog() {
        new CancelWithdrawDialog(popupContext, withdrawDetail.get(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelWithdraw();
                AnalyticsUtils.trackAction("withdraw_details_cancel_popup_confirm");

            }
        }).show();
    }
}
