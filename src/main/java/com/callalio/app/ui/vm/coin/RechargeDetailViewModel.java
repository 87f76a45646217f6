/*
 * Drives the detail screen for one deposit or one withdrawal order, chosen by init, which stores
 * the order id and contexts and fires the first load. Deposit details come from one request, and
 * withdrawal details from another. Each successful withdrawal load sets the explorer button, shows
 * or hides the email verification popup, and restarts a cancel countdown. When the countdown ends
 * it reloads the withdrawal without a spinner. Binding commands read whichever detail field the
 * isDeposit flag selects, so init must run before any of them. Cancelling or verifying a code
 * triggers a fresh load of the order rather than editing the held data.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.recharge.RechargeDetailData;
import com.callalio.app.http.api.recharge.WithdrawDetailData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.customer.DrawEmailVerifyPopup;
import com.lxj.xpopup.XPopup;

import app.dialog2.WithdrawCancelDialog;
import app.dialog2.WithdrawWarnDialog;
import app.withdraw.EmailVerifyViewModel;
import app.http.service.WithdrawAddressApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.livedata.SingleLiveEvent;
import app.storage.SpUtils;
import theme.ThemeUtils;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

public class RechargeDetailViewModel extends AppBaseViewModel {

    /**
     * Toolbar title, set by loadDetail to the deposit or withdrawal heading.
     */
    public ObservableField<String> titleText = new ObservableField<>();

    /**
     * Theme colours resolved from viewContext in initColors, so they stay 0 until init has run.
     */
    public int primaryColor;
    public int secondaryTextColor;

    /**
     * Despite its name, this only closes the screen; refresh() is the method that reloads data.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Holds the last successful deposit response; it stays null until loadRechargeDetail succeeds,
     * and later failed loads keep the old value.
     */
    public ObservableField<RechargeDetailData> rechargeDetail = new ObservableField<>();
    /**
     * Holds the last successful withdrawal response; loadWithdrawDetail replaces it and
     * restartCountdown reads it.
     */
    public ObservableField<WithdrawDetailData> withdrawDetail = new ObservableField<>();
    /**
     * Chooses which of the two detail fields every command reads; init sets it once per order.
     */
    public ObservableBoolean isDeposit = new ObservableBoolean(true);
    /**
     * Cancel countdown shown as "00:MM:SS", set on each tick and cleared to "" when the timer
     * ends.
     */
    public ObservableField<String> countdownText = new ObservableField<>();
    public ObservableField<String> coin = new ObservableField<>();
    public ObservableField<String> currency = new ObservableField<>();
    public ObservableField<String> remark = new ObservableField<>();
    public ObservableField<String> explorerButtonText = new ObservableField<>(LangManager.getString2(R.string.view_on_block_explorer));
    /**
     * True only when the loaded withdrawal status is 9, as set in loadWithdrawDetail.
     */
    public ObservableBoolean explorerButtonVisible = new ObservableBoolean(false);
    private Context context;
    /**
     * Both contexts get the same value in init; dialogs and popups are built on viewContext, and
     * the cancel dialog on context.
     */
    private Context viewContext;
    /**
     * Order id from init, reused by every reload, the cancel call and the countdown's onFinish.
     */
    private String orderId;

    public BindingCommand copyAddressCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Before the detail has loaded, get() returns null and a tap does nothing.
            if (isDeposit.get()) {
                if (rechargeDetail.get() == null) {
                    return;
                }
                FirebaseTracker.sendEvent("Deposit_detail_address_copy", new Bundle());
                CommUtils.copyToClipboard(rechargeDetail.get().getDeposit_address());
            } else {
                if (withdrawDetail.get() == null) {
                    return;
                }
                CommUtils.copyToClipboard(withdrawDetail.get().getTo_address());
                FirebaseTracker.sendEvent("Withdraw_detail_address_copy", new Bundle());
            }
        }
    });
    /**
     * Copies the transaction hash of the current order only when it is non-empty, and logs the
     * copy event only in that case.
     */
    public BindingCommand copyHashCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isDeposit.get()) {
                if (!StringUtils.isEmpty(rechargeDetail.get().getHash_id())) {
                    CommUtils.copyToClipboard(rechargeDetail.get().getHash_id());
                    FirebaseTracker.sendEvent("Deposit_detail_trade_id_copy", new Bundle());
                }
            } else {
                if (!StringUtils.isEmpty(withdrawDetail.get().getHash_id())) {
                    CommUtils.copyToClipboard(withdrawDetail.get().getHash_id());
                    FirebaseTracker.sendEvent("Withdraw_detail_trade_id_copy", new Bundle());
                }
            }
        }
    });

    /**
     * In withdraw mode, copies the internal verify code when one is present; in deposit mode it
     * only sends the tracking event.
     */
    public BindingCommand copyVerifyCodeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isDeposit.get()) {
                FirebaseTracker.sendEvent("Deposit_detail_trade_id_copy", new Bundle());
            } else {
                if (!StringUtils.isEmpty(withdrawDetail.get().getInternal_verify_code())) {
                    CommUtils.copyToClipboard(withdrawDetail.get().getInternal_verify_code());
                    FirebaseTracker.sendEvent("Withdraw_detail_trade_id_copy", new Bundle());
                }
            }
        }
    });


    /**
     * Carries the explorer URL to the view; as a SingleLiveEvent it fires once per value set.
     */
    public androidx.lifecycle.MutableLiveData<String> queryUrlLiveData = new SingleLiveEvent<>();
    /**
     * Acts on the explorer button: deposits always publish the query URL, while withdrawals check
     * the status first. Status 9 opens the warn dialog, status 8 reopens the email verification
     * popup, and any other status publishes the query URL. This matches the button labels that
     * loadWithdrawDetail sets for the same status values.
     */
    public BindingCommand queryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isDeposit.get()) {
                queryUrlLiveData.setValue(rechargeDetail.get().getQuery_url());
                FirebaseTracker.sendEvent("Deposit_detail_trade_id_query", new Bundle());
                FirebaseTracker.logEvent2("deposit_details_chain_explorer");
            } else {
                if (9 == withdrawDetail.get().getWithdraw_status()) {
                    showWithdrawDialog();
                    return;
                }
                if (8 == withdrawDetail.get().getWithdraw_status()) {
                    showVerifyPopup(orderId);
                    return;
                }
                queryUrlLiveData.setValue(withdrawDetail.get().getQuery_url());
                FirebaseTracker.logEvent2("withdraw_details_chain_explorer");
                FirebaseTracker.sendEvent("Withdraw_detail_trade_id_query", new Bundle());
            }
        }
    });
    /**
     * Translated text of the last failed code check; set before hasError flips, so observers of
     * hasError can read it.
     */
    public String errorMessage;
    /**
     * Flipped rather than set to true, because an ObservableBoolean notifies only when its value
     * changes; flipping fires a callback on every failure, even two in a row.
     */
    public ObservableBoolean hasError = new ObservableBoolean(false);
    /**
     * Logs both cancel events before opening the confirm dialog; the cancel request runs only
     * after the user confirms there.
     */
    public BindingCommand cancelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            FirebaseTracker.logEvent2("withdraw_details_cancel");
            FirebaseTracker.logEvent2("withdraw_details_cancel_popup");
            showCancelPopup();
        }
    });
    private WithdrawWarnDialog withdrawDialog;
    public EmailVerifyViewModel emailVerifyViewModel;
    DrawEmailVerifyPopup emailVerifyPopup;
    /**
     * At most one timer is held; stopCountdown cancels and drops it before a new one is created.
     */
    CancelCountdownTimer countdownTimer;

    public RechargeDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Stopping the timer here keeps onFinish from firing a reload after the ViewModel is gone.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        stopCountdown();
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
    }


    /**
     * Skips the request when the stored login flag is false. Otherwise it shows the loading dialog
     * on subscribe and hides it on both outcomes. Only a successful response replaces
     * rechargeDetail; an unsuccessful one is silently ignored, and a network error goes to the
     * common handler.
     */
    @SuppressLint("CheckResult")
    private void loadRechargeDetail(String id) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(WithdrawAddressApi.class).getDepositDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<RechargeDetailData>>() {
                    @Override
                    public void accept(BaseResponse<RechargeDetailData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            rechargeDetail.set(httpResponse.getData());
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
     * Needs viewContext to be set, which is why init assigns it before calling this.
     */
    private void initColors() {
        primaryColor = ThemeUtils.getAttrColor(viewContext, R.attr.color_primary_active);
        secondaryTextColor = ThemeUtils.getAttrColor(viewContext, R.attr.color_text_3);
    }


    /**
     * Sets the title for the mode and runs the matching first load; the withdrawal load shows a
     * spinner here.
     */
    private void loadDetail(boolean isDeposit) {
        if (isDeposit) {
            titleText.set(LangManager.getString2(R.string.App_DepositHistoryDetail_DepositHistoryDetail));
            loadRechargeDetail(orderId);
        } else {
            titleText.set(LangManager.getString2(R.string.App_WithdrawHistoryDetail_WithDrawHistoryDetail));
            loadWithdrawDetail(orderId, true);
        }
    }


    /**
     * Called after each successful withdrawal load. It always stops the old timer first, so a
     * reload never leaves two timers running. A new timer starts only when the type is not 9 and
     * the cancel button flag equals 1.
     */
    private void restartCountdown() {
        stopCountdown();
        if (withdrawDetail.get().getType() == 9) {
            return;
        }
        // 仅可取消的提现在提交后60秒内显示取消倒计时
        if (withdrawDetail.get().is_cancel_button() != 1) {
            return;
        }
        // Seconds left in the 60-second window since the withdrawal was added, from server
        // timestamps. Example: current 1015 and add 1000 give 60 - 15 = 45, so the timer below
        // runs 45000 ms with 1000 ms ticks.
        long countdown = 60L - (withdrawDetail.get().getCurrent_time_ts() - withdrawDetail.get().getAdd_time_ts());
        // After the window has passed, no timer starts and countdownText keeps its current value.
        // A result of exactly 0 still creates a timer.
        if (countdown < 0L) {
            return;
        }
        countdownTimer = new CancelCountdownTimer(countdown * 1000L, 1000L);
        countdownTimer.startCountdown();
    }

    /**
     * Inner class, so it writes countdownText and calls loadWithdrawDetail on the enclosing
     * ViewModel.
     */
    class CancelCountdownTimer extends CountDownTimer {
        /**
         * Gates onTick so the text stops updating as soon as stop() is called.
         */
        private boolean running;

        public void stop() {
            this.running = false;
            cancel();
        }

        public void startCountdown() {
            this.running = true;
            start();
        }

        /**
         * When the window closes, it clears the text and reloads quietly without a spinner, so the
         * screen picks up the server's new cancel state.
         */
        @Override
        public void onFinish() {
            countdownText.set("");
            loadWithdrawDetail(orderId, false);
        }

        /**
         * Formats whole seconds left as "00:MM:SS" with the hour part fixed. Example: 45000 ms
         * gives diff 45, minutes 0 and seconds 45, so the text is "00:00:45". Minutes wrap at 60,
         * which cannot happen for a 60-second window.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (this.running) {
                long diff = millisUntilFinished / 1000;

                long minutes = (diff / 60) % 60;
                long seconds = diff % 60;


                String stringMinutes = minutes < 10 ? "0" + minutes : minutes + "";

                String stringSeconds = seconds < 10 ? "0" + seconds : seconds + "";
                // In practice this is true only when diff is 0, which happens once less than a
                // second remains; the text then clears instead of showing "00:00:00".
                if (diff <= 0 && minutes <= 0 && seconds <= 0) {
                    countdownText.set("");
                } else {
                    countdownText.set("00:" + stringMinutes + ":" + stringSeconds);
                }
            }

        }


        private CancelCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }


    /**
     * Sends the cancel request for orderId. On success it reloads the withdrawal with a spinner,
     * which also restarts or stops the countdown; on failure it shows a toast with the server's
     * error message.
     */
    @SuppressLint("CheckResult")
    private void cancelWithdraw() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(WithdrawAddressApi.class).cancelWithdraw(orderId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<RechargeData>>() {
                    @Override
                    public void accept(BaseResponse<RechargeData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            loadWithdrawDetail(orderId, true);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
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
     * Creates the EmailVerifyViewModel and the popup once and reuses both. Because of that, the id
     * bundled on the first call is the one the verify model keeps. Any change to toggleVisible
     * dismisses the popup.
     */
    private void showVerifyPopup(String id) {
        if (emailVerifyViewModel == null) {
            emailVerifyViewModel = new EmailVerifyViewModel(BaseApplication.getInstance());
            Bundle bundle = new Bundle();
            bundle.putString("bundle_id", id);
            emailVerifyViewModel.initParams(viewContext, bundle);
            emailVerifyViewModel.toggleVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (emailVerifyPopup != null) {
                        emailVerifyPopup.dismiss();
                    }
                }
            });
        }

        if (emailVerifyPopup == null) {
            emailVerifyPopup = (DrawEmailVerifyPopup) new XPopup.Builder(viewContext).asCustom(new DrawEmailVerifyPopup(viewContext, emailVerifyViewModel));
        }
        emailVerifyPopup.show();
    }

    /**
     * Copies the fields the warn dialog displays from the loaded withdrawal into a CommonData. A
     * new dialog is built on each call.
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
        withdrawDialog = new WithdrawWarnDialog(viewContext, commonData);
        withdrawDialog.show();
    }

    /**
     * When isShowLoading is false, the request runs without a spinner; the countdown and refresh()
     * use this for background reloads. The login check matches the other loads.
     */
    @SuppressLint("CheckResult")
    private void loadWithdrawDetail(String id, boolean isShowLoading) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(WithdrawAddressApi.class).getWithdrawDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        if (isShowLoading) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<WithdrawDetailData>>() {
                    @Override
                    public void accept(BaseResponse<WithdrawDetailData> httpResponse) {
                        if (isShowLoading) {
                            dismissDialog();
                        }
                        if (httpResponse.isSuccess()) {
                            withdrawDetail.set(httpResponse.getData());
                            // The button label is reset to the default first, so a label from an
                            // earlier status does not remain after the status changes.
                            explorerButtonText.set(LangManager.getString2(R.string.view_on_block_explorer));
                            explorerButtonVisible.set(httpResponse.getData().getWithdraw_status() == 9);

                            // Status 8 relabels the button and opens the verification popup on
                            // every successful load. Any other status closes the popup if it is
                            // still showing.
                            if (8 == httpResponse.getData().getWithdraw_status()) {
                                explorerButtonText.set(LangManager.getString2(R.string.Web_EmailConfirmation_SeoTitle));
                                showVerifyPopup(orderId);
                            } else {
                                if (emailVerifyPopup != null && emailVerifyPopup.isShow()) {
                                    emailVerifyPopup.dismiss();
                                }
                            }
                            if (9 == httpResponse.getData().getWithdraw_status()) {
                                explorerButtonText.set(LangManager.getString2(R.string.App_1112_C4));
                            }
                            // Runs after withdrawDetail is set, since restartCountdown reads the
                            // new timestamps and flags from it.
                            restartCountdown();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (isShowLoading) {
                            dismissDialog();
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Deposit reloads always show the spinner, while withdrawal reloads run quietly.
     */
    public void refresh() {
        if (isDeposit.get()) {
            loadRechargeDetail(orderId);
        } else {
            loadWithdrawDetail(orderId, false);
        }
    }

    /**
     * Must be called before any command or load, since they all read orderId, the contexts and
     * isDeposit set here.
     */
    public void init(Context context, boolean isDeposit, String orderId) {
        this.context = context;
        this.orderId = orderId;
        viewContext = context;
        this.isDeposit.set(isDeposit);
        initColors();
        loadDetail(isDeposit);
    }

    /**
     * Verifies the email code for a pending withdrawal. There is no spinner, and network errors
     * go to the common network error handler.
     */
    @SuppressLint("CheckResult")
    public void submitVerifyCode(String orderId, String code) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }

        RetrofitClient.getInstance().createService(WithdrawAddressApi.class).verifyWithdrawCode(orderId, code)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // On success it reloads through the deposit loader with the stored
                            // order id, not the orderId parameter.
                            loadRechargeDetail(RechargeDetailViewModel.this.orderId);
                        } else {
                            errorMessage = ErrorMessages.translate(httpResponse.getErrcode());
                            hasError.set(!hasError.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });

    }


    /**
     * Shows the confirm dialog built from the current withdrawal detail; only its confirm click
     * sends the cancel request and logs the confirm event.
     */
    public void showCancelPopup() {
        new WithdrawCancelDialog(context, withdrawDetail.get(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelWithdraw();
                FirebaseTracker.logEvent2("withdraw_details_cancel_popup_confirm");
            }
        }).show();


    }

}
